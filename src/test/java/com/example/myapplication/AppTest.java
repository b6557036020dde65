package com.example.myapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stubs.AstroStub;

/** Runs each test against the stubs/ stand-in, reached through the settings astro.api and update.api. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Indexed by rating minus one: rating 1 is icon_xin1, rating 5 is icon_xin5.
     */
    static final int[] HEARTS = {R.drawable.icon_xin1, R.drawable.icon_xin2, R.drawable.icon_xin3,
            R.drawable.icon_xin4, R.drawable.icon_xin5};

    private HttpServer server;

    @Before
    public void serveSameVersion() throws Exception {
        // Matches the app's own version code 1 and name "1.0", so by default no update is offered.
        serve("1", "1.0", "http://127.0.0.1/app.apk");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** (Re)starts the stand-in, publishing the given release (versionCode, versionName, url). */
    protected void serve(String... release) throws Exception {
        // A test may call serve again after @Before has, so the earlier server is stopped first.
        if (server != null) {
            server.stop(0);
        }
        // Port 0 takes any free port; the URLs below use the port actually bound.
        server = AstroStub.start(0, release);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The trailing "?" lets a query string be appended directly, as fortune does.
        System.setProperty("astro.api", base + "/astro/fortune?");
        System.setProperty("update.api", base + "/update");
    }

    /** The stand-in's fortune result for today, as the app asks for it. */
    protected JSONObject fortune(int astroid) throws Exception {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        try (InputStream in = new URL(System.getProperty("astro.api") + "astroid=" + astroid + "&date=" + date
                + "&appkey=KEY").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
        }
    }

    protected static void agreed() {
        Context context = RuntimeEnvironment.getApplication();
        // This is the flag the consent dialog writes on agreeing; set beforehand, MainActivity
        // starts without the dialog.
        context.getSharedPreferences("hei", Context.MODE_PRIVATE).edit().putString("en", "shi").commit();
    }

    /** Runs the main looper until done holds (the OkHttp answer has come back), for at most ten seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Checked before each wait, so a missing answer fails after ten seconds instead of
            // hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper for a while, long enough for an answer that changes nothing. */
    protected static void settle() throws InterruptedException {
        // 25 rounds of 20 ms, about half a second.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable that the ImageView shows. */
    protected static int heart(Activity activity, int id) {
        // Gives the resource id the drawable was loaded from, so it compares with R.drawable
        // values.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the view and returns the intent of the activity that it started. */
    protected static Intent click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Robolectric tests of how MainActivity starts and of its home tab: the consent dialog, the update
 * check against the release the AstroStub server publishes, the home fortune, and the shortcut
 * rows. Tests not about consent call agreed() first. It writes the same preference value the agree
 * button stores, so no consent dialog appears. AppTest's default release has versionCode 1, the
 * same as the installed app, so only a test that calls serve with a higher code sees an update
 * offer.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.myapplication.ui.appinfo.HQtools;
import com.example.myapplication.ui.index.MeituActivity;
import com.example.myapplication.ui.index.lianjieActivity;
import com.example.myapplication.ui.index.queryActivity;
import com.example.myapplication.ui.index.questionsActivity;
import com.example.myapplication.ui.my.PrivacyActivity;
import com.example.myapplication.ui.my.agreementActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeFragmentTest extends AppTest {

    @Test
    public void firstStartAsksConsentUntilAgreed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No preference is set yet, so the latest dialog is the consent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The spans are found by character range in the dialog text; the one in 69..75 must open
        // PrivacyActivity and the one in 76..82 must open agreementActivity.
        text.getSpans(69, 75, ClickableSpan.class)[0].onClick(content);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        text.getSpans(76, 82, ClickableSpan.class)[0].onClick(content);
        assertEquals(agreementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores "shi" under "en" in the "hei" preferences, the mark that is read on
        // later starts.
        assertEquals("shi", main.getSharedPreferences("hei", Context.MODE_PRIVATE).getString("en", null));
        // A second start with the mark set must show no new dialog, so the latest dialog is still
        // the first one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerReleaseOffersUpdate() throws Exception {
        // versionCode 2 is above the installed 1 asserted below, which is what makes the app offer
        // the update.
        serve("2", "1.1", "http://127.0.0.1/app-1.1.apk");
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, HQtools.versionCode);
        assertEquals("1.0", HQtools.versionName);
        // The update answer comes back from a background call, so the test waits for any dialog to
        // appear.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button must open the published apk URL through ACTION_VIEW.
        Intent intent = click(main, dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/app-1.1.apk"), intent.getData());
    }

    @Test
    public void sameReleaseOffersNoUpdate() throws Exception {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A filled health line shows the fortune answer has been applied; settle then gives the
        // update answer time to arrive before the test checks that no dialog came up.
        waitFor(() -> !text(main, R.id.healthy).isEmpty());
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeShowsAquariusFortuneForToday() throws Exception {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !text(main, R.id.healthy).isEmpty());
        // Home asks for astroid 11, 水瓶座 in the server's table, and today's values must match.
        JSONObject today = fortune(11).getJSONObject("today");
        assertEquals("健康指数：" + today.getString("health"), text(main, R.id.healthy));
        assertEquals("幸运颜色：" + today.getString("color"), text(main, R.id.luckColor));
        assertEquals("幸运数字：" + today.getString("number"), text(main, R.id.luckNumber));
        assertEquals("速配星座：" + today.getString("star"), text(main, R.id.matching));
        // Each rating r picks HEARTS[r - 1]; for example, a summary of 5 shows icon_xin5.
        assertEquals(HEARTS[today.getInt("summary") - 1], heart(main, R.id.xinxin1));
        assertEquals(HEARTS[today.getInt("love") - 1], heart(main, R.id.xinxin2));
        assertEquals(HEARTS[today.getInt("career") - 1], heart(main, R.id.xinxin3));
        assertEquals(HEARTS[today.getInt("money") - 1], heart(main, R.id.xinxin4));
    }

    @Test
    public void leavingHomeBeforeTheFortuneComesKeepsTheAppRunning() throws Exception {
        agreed();
        // The activity is created and started but not resumed, so the fortune request is still in
        // flight when the tab changes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        MainActivity main = controller.get();
        // the home tab is left while the fortune's answer is still on its way or queued
        main.findViewById(R.id.navigation_dashboard).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        controller.resume().visible();
        settle();
        main.findViewById(R.id.navigation_home).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Returning to home must fetch again and fill the view; getting this far without an
        // exception shows the earlier answer did not stop the app.
        waitFor(() -> !text(main, R.id.healthy).isEmpty());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] rows = {R.id.query, R.id.Anecdotes, R.id.meitu, R.id.questions};
        // The query and Anecdotes rows both open queryActivity.
        Class<?>[] screens = {queryActivity.class, queryActivity.class, MeituActivity.class, questionsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), click(main, main.findViewById(rows[i])).getComponent().getClassName());
        }
        int[] links = {R.id.xinwen1, R.id.xinwen2, R.id.xinwen3};
        String[] urls = {"http://www.qulishi.com/article/201812/309044.html",
                "https://www.xingzuo.com/shierxingzuo/xingge/748053/", "https://www.d1xz.net/astro/kaiyun/art400867.aspx"};
        for (int i = 0; i < links.length; i++) {
            Intent intent = click(main, main.findViewById(links[i]));
            assertEquals(lianjieActivity.class.getName(), intent.getComponent().getClassName());
            // Each news link opens the web viewer titled 星座知识, with its URL in "srcs".
            assertEquals("星座知识", intent.getStringExtra("name"));
            assertEquals(urls[i], intent.getStringExtra("srcs"));
        }
    }
}

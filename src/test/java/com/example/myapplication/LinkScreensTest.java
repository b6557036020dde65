/*
 * Robolectric tests of the simple screens: the privacy and agreement texts, the question list, the
 * pictures page, and lianjieActivity. lianjieActivity is the web viewer that the link rows open,
 * with a title in the "name" extra and a URL in "srcs". Each screen is also checked to finish when
 * its returnmath view is clicked.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.myapplication.ui.index.MeituActivity;
import com.example.myapplication.ui.index.lianjieActivity;
import com.example.myapplication.ui.index.questionsActivity;
import com.example.myapplication.ui.my.PrivacyActivity;
import com.example.myapplication.ui.my.agreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LinkScreensTest extends AppTest {

    /**
     * Each screen here closes through its returnmath view, and the click must finish the activity.
     */
    private static void back(Activity activity) {
        activity.findViewById(R.id.returnmath).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Starts the viewer the same way the link rows do, with the title and URL passed as extras.
     */
    private static lianjieActivity web(String name, String srcs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), lianjieActivity.class)
                .putExtra("name", name).putExtra("srcs", srcs);
        return Robolectric.buildActivity(lianjieActivity.class, intent).setup().get();
    }

    @Test
    public void privacyAndAgreementShowTheirText() {
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(privacy.getString(R.string.privacy), text(privacy, R.id.content));
        back(privacy);
        Activity agreement = Robolectric.buildActivity(agreementActivity.class).setup().get();
        assertEquals(agreement.getString(R.string.agreement), text(agreement, R.id.content));
        back(agreement);
    }

    @Test
    public void questionRowsOpenArticles() {
        questionsActivity questions = Robolectric.buildActivity(questionsActivity.class).setup().get();
        int[] rows = {R.id.questions1, R.id.questions2, R.id.questions3, R.id.questions4, R.id.questions5, R.id.questions6};
        String[] urls = {"astro/kaiyun/art382656", "astro/aiqing/art337168", "astro/shishang/art338581",
                "astro/shishang/art338596", "xp/ylxz/art336526", "xp/gongwei/art90282"};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = click(questions, questions.findViewById(rows[i]));
            assertEquals(lianjieActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("星座问答", intent.getStringExtra("name"));
            // Each row's URL is the site base, then its path, then .aspx; for example, the first
            // row puts astro/kaiyun/art382656 between them.
            assertEquals("https://www.d1xz.net/" + urls[i] + ".aspx", intent.getStringExtra("srcs"));
        }
        back(questions);
    }

    @Test
    public void webViewerLoadsItsUrlAndKeepsLinks() {
        lianjieActivity activity = web("星闻", "https://example.org/a.html");
        assertEquals("星闻", text(activity, R.id.textView));
        WebView webView = activity.findViewById(R.id.wv_webview);
        assertEquals("https://example.org/a.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The viewer's client must take over link clicks by returning true and load the target in
        // the same WebView, so the last loaded URL becomes the clicked one.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/b.html"));
        assertEquals("https://example.org/b.html", shadowOf(webView).getLastLoadedUrl());
        back(activity);

        // A missing srcs extra must load nothing instead of failing.
        WebView empty = web("星闻", null).findViewById(R.id.wv_webview);
        assertNull(shadowOf(empty).getLastLoadedUrl());
    }

    @Test
    public void picturesPageShowsAndGoesBack() {
        MeituActivity meitu = Robolectric.buildActivity(MeituActivity.class).setup().get();
        // The page has no data to check; only the back view is required.
        assertNotNull(meitu.findViewById(R.id.returnmath));
        back(meitu);
    }
}

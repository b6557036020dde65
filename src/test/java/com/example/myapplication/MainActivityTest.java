/*
 * Robolectric tests of MainActivity's bottom navigation and of the news tab. The tab helper clicks
 * a navigation item and runs the main looper so the navigation happens. It then returns whatever
 * fragment sits in nav_host_fragment.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.myapplication.ui.dashboard.DashboardFragment;
import com.example.myapplication.ui.home.HomeFragment;
import com.example.myapplication.ui.index.lianjieActivity;
import com.example.myapplication.ui.journalism.JournalismFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    /**
     * Set by each test before tab() is used.
     */
    private MainActivity main;

    private Fragment tab(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void startShowsHomeAndTabsSwitchFragments() {
        agreed();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After setup the host must show HomeFragment with its layout inflated.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(home instanceof HomeFragment);
        assertNotNull(home.getView().findViewById(R.id.query));

        Fragment dashboard = tab(R.id.navigation_dashboard);
        assertTrue(dashboard instanceof DashboardFragment);
        // The dashboard's whole view is a single TextView.
        assertEquals("Dashboard", ((TextView) dashboard.getView()).getText().toString());
        assertTrue(tab(R.id.navigation_journalism) instanceof JournalismFragment);
        assertTrue(tab(R.id.navigation_home) instanceof HomeFragment);
    }

    @Test
    public void newsTabHeaderIsSeeThroughAndRowsOpenArticles() {
        agreed();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment news = tab(R.id.navigation_journalism);
        // The header background alpha is 180 of 255, about 70 percent opaque.
        assertEquals(180, news.getView().findViewById(R.id.txt_aName).getBackground().getAlpha());

        int[] rows = {R.id.journalism1, R.id.journalism2, R.id.journalism3, R.id.journalism4};
        String[] urls = {"31839", "31786", "31785", "31684"};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = click(main, news.getView().findViewById(rows[i]));
            assertEquals(lianjieActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("星闻", intent.getStringExtra("name"));
            // Each row opens the viewer titled 星闻, with its own article number in the URL.
            assertEquals("https://www.8s8s.com/xingzuo/xingzuobagua/" + urls[i] + ".html", intent.getStringExtra("srcs"));
        }
    }
}

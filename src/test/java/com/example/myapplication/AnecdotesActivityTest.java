/*
 * Robolectric tests of the sign-fortune screen and the sign list that opens it. Each test starts
 * AnecdotesActivity with an int "number" extra. It then runs the main looper until the answer from
 * the AstroStub server started in AppTest is on screen, and compares the views with that server's
 * result for the same astroid and today's date. The server derives the result only from those two,
 * so both fetches agree.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.example.myapplication.ui.index.AnecdotesActivity;
import com.example.myapplication.ui.index.queryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AnecdotesActivityTest extends AppTest {

    /**
     * Builds the activity through create, start and resume with the astroid in the "number" extra;
     * its fetch then runs off the main thread.
     */
    private AnecdotesActivity open(int number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnecdotesActivity.class);
        return Robolectric.buildActivity(AnecdotesActivity.class, intent.putExtra("number", number)).setup().get();
    }

    /** Taps the tab, waits for its answer, and checks that only it is underlined in purple_500. */
    private static void tab(AnecdotesActivity activity, int tab, int view, String expected) throws Exception {
        activity.findViewById(tab).performClick();
        // The click starts a new request, so the looper is pumped until the expected text arrives,
        // for up to ten seconds.
        waitFor(() -> text(activity, view).equals(expected));
        for (int id : new int[] {R.id.today, R.id.tomorrow, R.id.week, R.id.month, R.id.year}) {
            TextView tv = activity.findViewById(id);
            // For each of the five tabs, the underline and colour must match whether it is the
            // tapped one: purple_500 for that tab, se for the other four.
            assertEquals(id == tab, (tv.getPaint().getFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
            assertEquals(activity.getColor(id == tab ? R.color.purple_500 : R.color.se), tv.getCurrentTextColor());
        }
    }

    @Test
    public void constellationRowsOpenTheirSign() {
        queryActivity query = Robolectric.buildActivity(queryActivity.class).setup().get();
        int[] rows = {R.id.constellation1, R.id.constellation2, R.id.constellation3, R.id.constellation4,
                R.id.constellation5, R.id.constellation6, R.id.constellation7, R.id.constellation8,
                R.id.constellation9, R.id.constellation10, R.id.constellation11, R.id.constellation12};
        // Row i must open astroid astroids[i]: the first row opens 11 and the third opens 1, so
        // this list is rotated by two against the API numbering.
        int[] astroids = {11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        for (int i = 0; i < rows.length; i++) {
            // click() returns the intent the row started, without running the new activity.
            Intent intent = click(query, query.findViewById(rows[i]));
            assertEquals(AnecdotesActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(astroids[i], intent.getIntExtra("number", 0));
        }
        query.findViewById(R.id.returnmath).performClick();
        assertTrue(query.isFinishing());
    }

    @Test
    public void tabsShowDayAndPeriodFortunes() throws Exception {
        // Astroid 3 is 双子座 in the server's name table, which is why the title is awaited as that
        // text below.
        AnecdotesActivity activity = open(3);
        // Fetched after the activity's own request with the same date, so the values match unless
        // the date rolls over between the two calls.
        JSONObject result = fortune(3);
        JSONObject today = result.getJSONObject("today");
        waitFor(() -> text(activity, R.id.title).equals("双子座"));
        assertEquals(today.getString("presummary"), text(activity, R.id.explain));
        assertEquals("幸运颜色：" + today.getString("color"), text(activity, R.id.luckColor));

        JSONObject tomorrow = result.getJSONObject("tomorrow");
        tab(activity, R.id.tomorrow, R.id.explain, tomorrow.getString("presummary"));
        assertEquals("健康指数：" + tomorrow.getString("health"), text(activity, R.id.healthy));
        assertEquals("幸运数字：" + tomorrow.getString("number"), text(activity, R.id.luckNumber));
        assertEquals("速配星座：" + tomorrow.getString("star"), text(activity, R.id.matching));
        String[] ratings = {"summary", "love", "career", "money"};
        int[] hearts = {R.id.xinxin1, R.id.xinxin2, R.id.xinxin3, R.id.xinxin4};
        for (int i = 0; i < 4; i++) {
            // A rating r from 1 to 5 shows HEARTS[r - 1]; for example, a love rating of 3 must
            // show icon_xin3.
            assertEquals(HEARTS[tomorrow.getInt(ratings[i]) - 1], heart(activity, hearts[i]));
        }

        int[] tabs = {R.id.week, R.id.month, R.id.year};
        String[] periods = {"week", "month", "year"};
        for (int i = 0; i < 3; i++) {
            JSONObject period = result.getJSONObject(periods[i]);
            // Week, month and year answers carry only money, love and career texts, so caiyun is
            // awaited and the day panel must give way to weekall.
            tab(activity, tabs[i], R.id.caiyun, period.getString("money"));
            assertEquals(period.getString("love"), text(activity, R.id.aiqing));
            assertEquals(period.getString("career"), text(activity, R.id.gongzuo));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.weekall).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.day).getVisibility());
        }
        tab(activity, R.id.today, R.id.explain, today.getString("presummary"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.day).getVisibility());

        activity.findViewById(R.id.returnmath).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorStatusLeavesScreenAsItWas() throws Exception {
        // Astroid 0 is outside 1..12, so the server answers status 201 with no result, and the
        // screen must stay as it was laid out.
        AnecdotesActivity activity = open(0);
        activity.findViewById(R.id.week).performClick();
        // Nothing will change, so there is no condition to wait for; settle just runs the looper
        // for about half a second.
        settle();
        assertEquals("", text(activity, R.id.title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.day).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.weekall).getVisibility());
    }
}

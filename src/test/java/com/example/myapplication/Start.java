package com.example.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under its host: opens the launcher MainActivity under Robolectric and prints what its
 * screen shows once home has had its answers. Not part of the tests; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        // There is no agreed() here, so the consent dialog shows and is printed below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView healthy = main.findViewById(R.id.healthy);
        // At most 100 × 50 ms = 5 s; the screen is printed as it stands even if no answer came.
        for (int i = 0; i < 100 && healthy.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(main.getWindow().getDecorView());
        // Dialogs have their own windows, outside the activity's decor view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void print(View view) {
        // isShown also checks ancestors, so views in hidden panels are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Hosts one fragment container and swaps between the home, dashboard and journalism screens when
 * the matching navigation view is tapped. Every swap goes through show, which replaces whatever
 * fragment the container currently holds.
 */
package com.example.myapplication;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.myapplication.ui.dashboard.DashboardFragment;
import com.example.myapplication.ui.home.HomeFragment;
import com.example.myapplication.ui.journalism.JournalismFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation, because after recreation the fragment manager restores the
        // previous fragment, and adding another would replace it.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
        findViewById(R.id.navigation_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new HomeFragment());
            }
        });
        findViewById(R.id.navigation_dashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new DashboardFragment());
            }
        });
        findViewById(R.id.navigation_journalism).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new JournalismFragment());
            }
        });
    }

    /**
     * replace removes the current fragment before adding the new one; the transaction is not added
     * to the back stack, so Back does not return to the previous screen.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }
}

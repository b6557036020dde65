/*
 * Shows the dashboard screen. onCreateView gets a DashboardViewModel scoped to this fragment
 * through ViewModelProvider, then inflates fragment_dashboard and returns it as the fragment's
 * view.
 */
package com.example.myapplication.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.myapplication.R;

public class DashboardFragment extends Fragment {

    private DashboardViewModel dashboardViewModel;
    private ImageView returnmath;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);

        // attachToRoot is false because the fragment manager inserts the returned view into
        // container itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }
}

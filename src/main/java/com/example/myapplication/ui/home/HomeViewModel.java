/*
 * An empty ViewModel for the home screen that holds no state.
 */
package com.example.myapplication.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}

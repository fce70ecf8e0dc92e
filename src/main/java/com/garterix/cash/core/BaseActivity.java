package com.garterix.cash.core;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

/**
 * Base of every screen. The back key, the on-screen back arrows and the dialogs that close a
 * screen all go through the one back dispatcher.
 */
public class BaseActivity extends ComponentActivity {
    /**
     * Set while the instance is constructed, so it is ready before onCreate.
     */
    public OnBackPressedDispatcher backDispatcher = getOnBackPressedDispatcher();
}

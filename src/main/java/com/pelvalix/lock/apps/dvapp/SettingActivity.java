/*
 * Shows SettingFragment as the whole content of the window.
 */
package com.pelvalix.lock.apps.dvapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Settings screen that SplashScreen opens. It holds SettingFragment.
 */
public class SettingActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).commit();
        }
    }
}

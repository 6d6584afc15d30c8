/*
 * Creates a bare activity with no content that asks the system to dismiss the keyguard over its
 * window.
 */
package com.pelvalix.lock.apps.dvapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class DemoActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    }
}

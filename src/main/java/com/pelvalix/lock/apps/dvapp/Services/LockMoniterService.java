/*
 * Listens for the screen going off while the service exists and then starts LockScreenActivity.
 * The public static isLockScreenVisible flag is shared with the lock screen and the tests. It is
 * set here before the start, so later screen-off broadcasts do nothing until something clears it.
 * The receiver lives from onCreate to onDestroy, and binding is refused with null.
 */
package com.pelvalix.lock.apps.dvapp.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.pelvalix.lock.apps.dvapp.LockScreenActivity;

/**
 * While it runs, opens LockScreenActivity each time the screen goes off, unless the lock screen
 * is already showing. LockScreenActivity clears isLockScreenVisible on unlock.
 */
public class LockMoniterService extends Service {
    public static boolean isLockScreenVisible;
    private BroadcastReceiver screenOffReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isLockScreenVisible) {
                    isLockScreenVisible = true;
                    Intent lockIntent = new Intent(LockMoniterService.this, LockScreenActivity.class);
                    // Needed because the start comes from a service context rather than from an
                    // activity.
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(lockIntent);
                }
            }
        };
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

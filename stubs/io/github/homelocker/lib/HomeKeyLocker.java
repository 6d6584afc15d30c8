package io.github.homelocker.lib;

import android.app.Activity;

/**
 * Stand-in for the home-key locking library: taking over the device's home key is not possible
 * here, so it only records which activity holds the lock.
 */
public class HomeKeyLocker {

    private Activity lockedActivity;

    public void lock(Activity activity) {
        lockedActivity = activity;
    }

    public void unlock() {
        lockedActivity = null;
    }
}

/*
 * Robolectric tests of locking: the screen-off broadcast and LockMoniterService, then unlocking
 * LockScreenActivity with a stored gesture or PIN. The static isLockScreenVisible flag links the
 * service and the lock screen, so tests set it by hand to act as the service would. Gestures and
 * PINs are stored first through the Screens helpers, which use the real setting screens.
 */
package com.pelvalix.lock.apps.dvapp;

import static com.pelvalix.lock.apps.dvapp.Screens.LINE;
import static com.pelvalix.lock.apps.dvapp.Screens.VEE;
import static com.pelvalix.lock.apps.dvapp.Screens.draw;
import static com.pelvalix.lock.apps.dvapp.Screens.nextStartedActivity;
import static com.pelvalix.lock.apps.dvapp.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvalix.lock.apps.dvapp.Services.LockMoniterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Static fields are not reset between tests, so a flag left set by an earlier test would stop
     * the service from locking.
     */
    @Before
    public void noLockScreenShowing() {
        LockMoniterService.isLockScreenVisible = false;
    }

    private LockScreenActivity openLockScreen() {
        // Set as the service would before starting the lock screen, so the unlock tests can see it
        // cleared.
        LockMoniterService.isLockScreenVisible = true;
        return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    }

    private Intent screenOff() {
        // The broadcast reaches receivers only once the main looper runs; the method then returns
        // the next started activity, or null when nothing was started.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return nextStartedActivity();
    }

    @Test
    public void screenOffLocksOnceUntilUnlocked() {
        // Only created, not started: onCreate alone registers the screen-off receiver.
        ServiceController<LockMoniterService> service = Robolectric.buildService(LockMoniterService.class).create();
        Intent lock = screenOff();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The flag set by the first lock makes the second screen-off start nothing.
        assertNull(screenOff());

        Screens.savePin("1234");
        LockScreenActivity lockScreen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        press(lockScreen, "PIN", "1", "2", "3", "4", "OK");
        // Unlocking cleared the flag, so the next screen-off locks again.
        assertEquals(LockScreenActivity.class.getName(), screenOff().getComponent().getClassName());

        service.destroy();
        LockMoniterService.isLockScreenVisible = false;
        // The flag is clear, yet nothing starts, because destroying the service unregistered its
        // receiver.
        assertNull(screenOff());
    }

    @Test
    public void showsTimeAndDateAndIgnoresKeys() {
        String before = new SimpleDateFormat("hh:mm a").format(new Date());
        LockScreenActivity activity = openLockScreen();
        TextView time = (TextView) activity.findViewById(R.id.txtTitleLock);
        // The time is read before and after setup, so the test still passes if the minute changes
        // in between.
        String after = new SimpleDateFormat("hh:mm a").format(new Date());
        assertTrue(Arrays.asList(before, after).contains(time.getText().toString()));
        assertEquals(new SimpleDateFormat("dd MMM, yyyy").format(new Date()),
                ((TextView) activity.findViewById(R.id.txtSummeryLock)).getText().toString());

        // Blanked so the check below can only pass if the time-tick broadcast rewrote it.
        time.setText("");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(time.getText().toString().isEmpty());

        activity.onBackPressed();
        // true means the back key was consumed; together with onBackPressed it must leave the
        // activity running.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedGestureUnlocksAndAnotherDoesNot() {
        Screens.saveGesture(LINE);
        LockScreenActivity activity = openLockScreen();

        draw(activity, R.id.gestureViewLockSreen, VEE);
        assertEquals("Wronge Password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        draw(activity, R.id.gestureViewLockSreen, LINE);
        assertTrue(activity.isFinishing());
        assertFalse(LockMoniterService.isLockScreenVisible);
    }

    @Test
    public void savedPinUnlocksFromTheKeypad() {
        Screens.savePin("1234");
        LockScreenActivity activity = openLockScreen();
        View keypad = activity.findViewById(R.id.keyboardContainer);
        TextView shown = (TextView) activity.findViewById(R.id.textViewPassword);
        assertEquals(View.INVISIBLE, keypad.getVisibility());

        press(activity, "PIN");
        assertEquals(View.VISIBLE, keypad.getVisibility());
        // Only four digits are taken: the 5 is kept and the 6 dropped, giving 1235.
        press(activity, "1", "2", "3", "5", "6");
        assertEquals("1235", shown.getText().toString());
        press(activity, "Clear");
        assertEquals("123", shown.getText().toString());

        press(activity, "4", "OK");
        assertTrue(activity.isFinishing());
        assertFalse(LockMoniterService.isLockScreenVisible);
    }

    @Test
    public void wrongPinDoesNotUnlock() {
        Screens.savePin("1234");
        LockScreenActivity activity = openLockScreen();
        press(activity, "PIN", "4", "3", "2", "1", "OK");
        assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A failed unlock leaves the flag set, so screen-off still does not start a second lock
        // screen.
        assertTrue(LockMoniterService.isLockScreenVisible);
    }
}

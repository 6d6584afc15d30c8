/*
 * Robolectric tests of the gesture screens. GestureActivity is driven through Screens.draw, which
 * hands a built gesture straight to the activity's listener, and the tests follow its titles and
 * toasts through the new, confirm and change steps. MainActivity is driven instead by real touch
 * events on its overlay and by clicks on its buttons. A gesture exists only where a test saves one
 * first.
 */
package com.pelvalix.lock.apps.dvapp;

import static com.pelvalix.lock.apps.dvapp.Screens.LINE;
import static com.pelvalix.lock.apps.dvapp.Screens.VEE;
import static com.pelvalix.lock.apps.dvapp.Screens.draw;
import static com.pelvalix.lock.apps.dvapp.Screens.openGestureScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.gesture.GestureOverlayView;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    private static final int OVERLAY = R.id.myGestureView;

    private static String title(GestureActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void sameGestureTwiceIsSaved() {
        // true opens the screen in new-gesture mode: the first drawing is kept and the title asks
        // for it again.
        GestureActivity activity = openGestureScreen(true);
        draw(activity, OVERLAY, LINE);
        assertEquals("Confirm Gesture", title(activity));
        draw(activity, OVERLAY, LINE);

        assertEquals("Gesture Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The saved gesture goes to a file named myGesture in the hidden .gesturelockscreen folder
        // under the app's files folder, and its path is stored under the keyPasswordFilePath
        // preference.
        File stored = new File(activity.getFilesDir() + "/.gesturelockscreen", "myGesture");
        assertTrue(stored.exists());
        assertEquals(stored.getPath(), PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(activity.getString(R.string.keyPasswordFilePath), null));
    }

    @Test
    public void differentConfirmationStartsOver() {
        GestureActivity activity = openGestureScreen(true);
        draw(activity, OVERLAY, LINE);
        draw(activity, OVERLAY, VEE);
        assertEquals("Gestures not match", ShadowToast.getTextOfLatestToast());
        // A mismatch drops the first drawing too, so the next drawing counts as a new first one
        // and is asked for again.
        assertEquals("New Gesture", title(activity));
        assertFalse(activity.isFinishing());

        draw(activity, OVERLAY, VEE);
        assertEquals("Confirm Gesture", title(activity));
    }

    @Test
    public void changeGestureNeedsTheCurrentOne() {
        // Stores LINE through the new-gesture flow, so the change flow has a current gesture to
        // check against.
        Screens.saveGesture(LINE);
        GestureActivity activity = openGestureScreen(false);
        draw(activity, OVERLAY, VEE);
        // A wrong current gesture keeps the screen on the check step; LINE then moves it on to a
        // new gesture drawn twice.
        assertEquals("Wrong Gesture", title(activity));

        draw(activity, OVERLAY, LINE);
        assertEquals("Draw New Gesture", title(activity));
        draw(activity, OVERLAY, VEE);
        draw(activity, OVERLAY, VEE);
        assertEquals("Gesture Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeGestureWithNoneSavedCloses() {
        // With no gesture stored, the first drawing closes the screen with a toast instead of
        // checking anything.
        GestureActivity activity = openGestureScreen(false);
        draw(activity, OVERLAY, LINE);
        assertTrue(ShadowToast.showedToast("Cannot find current password."));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkScreenConfirmsTheStoredGesture() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GestureOverlayView overlay = (GestureOverlayView) activity.findViewById(R.id.gestureView);
        // Confirm before anything is stored, then done after drawing, saves LINE to a file named
        // gestures; later presses of confirm check the drawing against it.
        activity.findViewById(R.id.confirm).performClick();
        drawByTouch(overlay, LINE);
        activity.findViewById(R.id.done).performClick();
        assertTrue(new File(activity.getFilesDir(), "gestures").exists());

        drawByTouch(overlay, VEE);
        activity.findViewById(R.id.confirm).performClick();
        // A drawing that does not match gives no toast at all; only a match reports Valid
        // Password.
        assertNull(ShadowToast.getTextOfLatestToast());

        drawByTouch(overlay, LINE);
        activity.findViewById(R.id.confirm).performClick();
        assertEquals("Valid Password", ShadowToast.getTextOfLatestToast());
    }

    /** Touches the overlay along the points, as a finger would. */
    private static void drawByTouch(GestureOverlayView overlay, float[] xy) {
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is the down event, the last pair the up event and the rest are moves;
            // for LINE's ten numbers, i = 0 is down, 2, 4 and 6 are moves and 8 is up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times grow by i * 20 ms, so points arrive 40 ms apart; all events share the
            // same down time, as one stroke's events do.
            overlay.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, xy[i], xy[i + 1], 0));
        }
    }
}

/*
 * Helpers the tests use to act as a user would, plus two fixed gesture shapes. draw builds a
 * Gesture from flat x,y pairs and passes it to the activity's gesture listener without touch
 * events. press clicks buttons by their label. saveGesture and savePin run the real setting
 * screens twice each, once to enter and once to confirm.
 */
package com.pelvalix.lock.apps.dvapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.view.View;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** What the tests do as a user would: draw a gesture, press keypad buttons, set a gesture or PIN. */
final class Screens {
    /**
     * Flat x,y pairs: LINE runs along y = 0, while VEE dips to y = 400 and comes back up; both
     * start at 0,0 and end at 400,0, so only the shape tells them apart.
     */
    static final float[] LINE = {0, 0, 100, 0, 200, 0, 300, 0, 400, 0};
    static final float[] VEE = {0, 0, 100, 200, 200, 400, 300, 200, 400, 0};

    static Gesture gesture(float[] xy) {
        ArrayList<GesturePoint> points = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            // Times are i * 20 ms, so for five points they run 0, 40, 80, 120 and 160.
            points.add(new GesturePoint(xy[i], xy[i + 1], i * 20L));
        }
        Gesture gesture = new Gesture();
        gesture.addStroke(new GestureStroke(points));
        return gesture;
    }

    /** Hands the gesture to the activity with the overlay holding it, as a drawing would. */
    static void draw(Activity activity, int overlayId, float[] xy) {
        GestureOverlayView overlay = (GestureOverlayView) activity.findViewById(overlayId);
        Gesture gesture = gesture(xy);
        // Put on the overlay too, so an activity that reads overlay.getGesture sees the same
        // gesture; the cast fails unless the activity itself is the listener.
        overlay.setGesture(gesture);
        ((GestureOverlayView.OnGesturePerformedListener) activity).onGesturePerformed(overlay, gesture);
    }

    /** Clicks the shown buttons with these labels, in turn. */
    static void press(Activity activity, String... labels) {
        for (String label : labels) {
            ArrayList<View> found = new ArrayList<>();
            // The search matches any text that contains the label, ignoring case, so the exact
            // match below keeps 1 from also clicking a button such as 12.
            activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
                    view.performClick();
                }
            }
        }
    }

    static GestureActivity openGestureScreen(boolean newGesture) {
        return Robolectric.buildActivity(GestureActivity.class, new Intent().putExtra(GestureActivity.IS_NEW_GESTURE, newGesture)).setup().get();
    }

    static void saveGesture(float[] xy) {
        GestureActivity activity = openGestureScreen(true);
        draw(activity, R.id.myGestureView, xy);
        // The second drawing is the confirmation, and it ends with the gesture saved.
        draw(activity, R.id.myGestureView, xy);
    }

    static void savePin(String pin) {
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        for (int round = 0; round < 2; round++) {
            // Splitting on the empty string gives one label per character, so 1234 presses 1, 2, 3
            // and 4; the second round confirms.
            press(activity, pin.split(""));
            press(activity, "OK");
        }
    }

    static Intent nextStartedActivity() {
        // Takes the oldest recorded start off the queue, or null when none is left, so each call
        // sees a different start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

/*
 * Robolectric tests of setting a four-digit PIN on SetPasswordActivity and of choosing a
 * background on SetBackgroundActvity. Both screens write to the default shared preferences: the
 * PIN under password_key and the theme number under myTheme. The background tests then open the
 * lock and gesture screens to check that they show the chosen drawable. The keypad is driven
 * through Screens.press, and the theme dialog through its buttons.
 */
package com.pelvalix.lock.apps.dvapp;

import static com.pelvalix.lock.apps.dvapp.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvalix.lock.apps.dvapp.Others.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PasswordAndBackgroundTest {

    /**
     * The same preferences the screens write to, read straight from the application so no activity
     * is needed.
     */
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static SetPasswordActivity openPasswordScreen() {
        return Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
    }

    private static String title(SetPasswordActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtTitleLock)).getText().toString();
    }

    @Test
    public void pinEnteredTwiceIsSaved() {
        SetPasswordActivity activity = openPasswordScreen();
        press(activity, "1", "2", "3", "4", "OK");
        assertEquals("Confirm Password", title(activity));
        press(activity, "1", "2", "3", "4", "OK");

        assertEquals("Password Saved", ShadowToast.getTextOfLatestToast());
        // The PIN is stored as the plain string of its digits.
        assertEquals("1234", preferences().getString("password_key", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortPinWarnsAndClearTakesTheLastDigit() {
        SetPasswordActivity activity = openPasswordScreen();
        press(activity, "1", "2", "3", "Clear");
        // Clear removed the 3, leaving two digits.
        assertEquals("12", ((TextView) activity.findViewById(R.id.textViewPassword)).getText().toString());
        press(activity, "OK");
        // OK with fewer than four digits only warns and stays on the first step.
        assertEquals("Password must have 4 digits", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter Password", title(activity));
    }

    @Test
    public void differentConfirmationStartsOver() {
        SetPasswordActivity activity = openPasswordScreen();
        press(activity, "1", "2", "3", "4", "OK", "4", "3", "2", "1", "OK");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter Password", title(activity));
        // A mismatched confirmation stores nothing, and the screen starts over from the first
        // entry.
        assertNull(preferences().getString("password_key", null));

        press(activity, "5", "6", "7", "8", "OK", "5", "6", "7", "8", "OK");
        assertEquals("5678", preferences().getString("password_key", null));
    }

    private static boolean marked(GridView grid, int position) {
        // Builds a fresh cell with no view to recycle and reads its background; this relies on the
        // adapter setting a ColorDrawable, white for the selected theme.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((ColorDrawable) cell.getBackground()).getColor() == Color.WHITE;
    }

    /** Taps a cell and answers the dialog it asks with the given button. */
    private static void choose(GridView grid, int position, int button) {
        // No view is needed for the click; the position also serves as the row id.
        grid.performItemClick(null, position, position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Set this theme ?", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(button).performClick();
        // Runs whatever the button's handler posted, so the preference and grid have changed
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenBackgroundIsStoredAndShown() {
        preferences().edit().putInt("myTheme", 3).commit();
        SetBackgroundActvity activity = Robolectric.buildActivity(SetBackgroundActvity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        assertEquals(20, grid.getAdapter().getCount());
        // Theme numbers start at 1 and cells at 0, so theme 3 is marked in cell 2.
        assertTrue(marked(grid, 2));

        choose(grid, 4, DialogInterface.BUTTON_POSITIVE);
        // Cell 4 stores theme 5, by the same offset of one.
        assertEquals(5, preferences().getInt("myTheme", -1));
        assertTrue(marked(grid, 4));
        assertFalse(marked(grid, 2));

        // A lock screen opened afterwards reads the stored theme and shows bk_5, as does the
        // gesture screen below.
        LockScreenActivity lockScreen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals(R.drawable.bk_5, shadowOf(lockScreen.findViewById(R.id.activity_lock_screen).getBackground()).getCreatedFromResId());
        GestureActivity gestureScreen = Screens.openGestureScreen(true);
        assertEquals(R.drawable.bk_5, shadowOf(gestureScreen.findViewById(R.id.activity_gesture).getBackground()).getCreatedFromResId());
    }

    @Test
    public void cancelStoresNoBackground() {
        SetBackgroundActvity activity = Robolectric.buildActivity(SetBackgroundActvity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        choose(grid, 4, DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves the preference unset, so the default of -1 comes back.
        assertEquals(-1, preferences().getInt("myTheme", -1));
        assertFalse(marked(grid, 4));
    }

    @Test
    public void eachThemeHasItsOwnBackground() {
        Set<Integer> backgrounds = new HashSet<>();
        for (int theme = 1; theme <= 20; theme++) {
            // Themes 1 to 20 must map to 20 different drawables, so no two cells look the same.
            backgrounds.add(ThemeManager.getThemeResId(theme));
        }
        assertEquals(20, backgrounds.size());
        assertEquals(R.drawable.bk_20, ThemeManager.getThemeResId(20));
        // A theme number outside 1 to 20, here -1, falls back to bk_1.
        assertEquals(R.drawable.bk_1, ThemeManager.getThemeResId(-1));
    }

    @Test
    public void demoScreenDismissesTheKeyguard() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
    }
}

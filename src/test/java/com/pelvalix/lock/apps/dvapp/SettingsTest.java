/*
 * Robolectric tests of the splash delay and of the settings screen. Each test opens
 * SettingActivity first and keeps the fragment it shows. Entries are tried by calling their
 * listeners directly, and the starts that follow are read from the application's record of started
 * activities and services.
 */
package com.pelvalix.lock.apps.dvapp;

import static com.pelvalix.lock.apps.dvapp.Screens.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.pelvalix.lock.apps.dvapp.Services.LockMoniterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private PreferenceFragment settings;

    @Before
    public void openSettings() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // SettingActivity puts its fragment into android.R.id.content, so that is where it is
        // looked up.
        settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void splashOpensSettingsAfterThreeSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // At 2900 ms nothing has started yet; the next 100 ms bring it to the 3-second mark, where
        // the settings screen opens and the splash ends.
        assertNull(nextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SettingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // Five entries: the four screens below and the lock switch.
        assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());

        Intent intent = click("keyNewGesture");
        assertEquals(GestureActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(GestureActivity.IS_NEW_GESTURE, false));

        intent = click("keyChangeGesture");
        assertEquals(GestureActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true makes sure the extra was really set to false, not left absent.
        assertFalse(intent.getBooleanExtra(GestureActivity.IS_NEW_GESTURE, true));

        assertEquals(SetPasswordActivity.class.getName(), click("keySetPassword").getComponent().getClassName());
        assertEquals(SetBackgroundActvity.class.getName(), click("keySetBackground").getComponent().getClassName());
    }

    @Test
    public void enableLockStartsAndStopsTheService() {
        CheckBoxPreference enableLock = (CheckBoxPreference) settings.findPreference("keyEnableLock");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // The listener is called directly with the new value; true means the checkbox would keep
        // it.
        assertTrue(enableLock.getOnPreferenceChangeListener().onPreferenceChange(enableLock, true));
        assertEquals(LockMoniterService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        assertTrue(enableLock.getOnPreferenceChangeListener().onPreferenceChange(enableLock, false));
        assertEquals(LockMoniterService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    private Intent click(String key) {
        Preference preference = settings.findPreference(key);
        // The listener is called directly rather than through a tap, so only its own effect is
        // tested.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return nextStartedActivity();
    }
}

/*
 * Starts the app as a launcher would, runs the clock past the splash, opens the screen it starts
 * and prints that screen's settings titles. The launch intent comes from the package manager, so
 * the activity started is whichever one the manifest marks for launch. Robolectric records starts
 * but does not open them, so the started screen is built by hand from its intent.
 */
package com.pelvalix.lock.apps.dvapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a launcher does (not part of the suite: run it with -Dtest=StartApp) and
 * prints the screen in front after the splash, with its settings entries.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher opens " + launch.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Three seconds lets the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(app).getNextStartedActivity();
        Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("In front after the splash: " + front.getClass().getSimpleName());
        // Works only while the screen in front shows a PreferenceFragment in android.R.id.content;
        // any other screen makes this cast or lookup fail.
        PreferenceScreen screen = ((PreferenceFragment) front.getFragmentManager().findFragmentById(android.R.id.content)).getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            System.out.println("  " + screen.getPreference(i).getTitle());
        }
    }
}

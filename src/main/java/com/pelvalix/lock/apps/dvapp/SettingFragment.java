/*
 * Runs the settings screen built from the setting_layout preference XML. Toggling the enable-lock
 * checkbox starts or stops LockMoniterService, and the other entries open the gesture, password or
 * background screens. onCreateView prepares three AdsManager instances, one per guarded entry, and
 * each ad's close listener opens the same screen a click would. onPreferenceClick shows the loaded
 * ad if there is one, otherwise it opens the screen directly. The listeners use pContext, which is
 * set only in onCreateView, so they rely on the view being created before any click or toggle.
 */
package com.pelvalix.lock.apps.dvapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.pelvalix.lock.apps.dvapp.Others.AdsManager;
import com.pelvalix.lock.apps.dvapp.Services.LockMoniterService;

public class SettingFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener
{
	Preference btnChangeGesture;
	Preference btnSetTheme;
	Preference btnSetPassword;
	CheckBoxPreference chkIsLockEnabled;

	Context pContext;
	AdsManager adsManagerSetBackground;
	AdsManager adsManagerChange;
	AdsManager adsManagerSetPassword;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting_layout);

		btnChangeGesture = findPreference("keyChangeGesture");
		chkIsLockEnabled = (CheckBoxPreference)findPreference("keyEnableLock");
		btnSetPassword = findPreference("keySetPassword");
		btnSetTheme = findPreference("keySetBackground");


		// Returning true lets the checkbox store the new value, so the service state follows the
		// checked state on every change.
		chkIsLockEnabled.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				boolean isEnabled = (Boolean) newValue;
				if (isEnabled)
				{
					pContext.startService(new Intent(pContext, LockMoniterService.class));
				}
				else
				{
					pContext.stopService(new Intent(pContext, LockMoniterService.class));

				}
				return true;
			}
		});

		findPreference("keyNewGesture").setOnPreferenceClickListener(this);
		btnChangeGesture.setOnPreferenceClickListener(this);
		btnSetPassword.setOnPreferenceClickListener(this);
		btnSetTheme.setOnPreferenceClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Context taken from the inflater. The preference listeners registered in onCreate read
		// this field, which is null until here.
		pContext=inflater.getContext();


		// Each manager starts loading its ad immediately, so an ad may be ready by the time the
		// user taps the matching entry.
		adsManagerSetBackground=new AdsManager(pContext);
		adsManagerSetBackground.setInterstitialAd(new AdListener() {
			@Override
			public void onAdClosed() {
				Intent intent = new Intent(pContext,SetBackgroundActvity.class);

				startActivity(intent);

			}
		});

		adsManagerChange=new AdsManager(pContext);
		adsManagerChange.setInterstitialAd(new AdListener() {
			@Override
			public void onAdClosed() {
				Intent intent = new Intent(pContext,GestureActivity.class);
				intent.putExtra(GestureActivity.IS_NEW_GESTURE, false);
				startActivity(intent);
			}
		});

		adsManagerSetPassword=new AdsManager(pContext);
		adsManagerSetPassword.setInterstitialAd(new AdListener() {
			@Override
			public void onAdClosed() {

				Intent intent = new Intent(pContext,SetPasswordActivity.class);
				startActivity(intent);

			}
		});

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Returns true for every key to mark the click as handled.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// Built up front for the gesture cases. keyNewGesture always skips the ad and opens
		// gesture creation with IS_NEW_GESTURE true.
		Intent intent = new Intent(pContext, GestureActivity.class);
		switch (preference.getKey())
		{
			case "keyNewGesture":
				intent.putExtra(GestureActivity.IS_NEW_GESTURE, true);
				startActivity(intent);
				break;
			case "keyChangeGesture":

				// isLoaded is false while the request is pending or after it failed, and the
				// screen then opens without an ad.
				if(adsManagerChange.mInterstitialAd.isLoaded()){
					adsManagerChange.mInterstitialAd.show();
				}else{

					intent.putExtra(GestureActivity.IS_NEW_GESTURE, false);
					startActivity(intent);
				}

				break;
			case "keySetPassword":

				if(adsManagerSetPassword.mInterstitialAd.isLoaded()){
					adsManagerSetPassword.mInterstitialAd.show();
				}else{

					Intent intent2 = new Intent(pContext, SetPasswordActivity.class);
					startActivity(intent2);
				}

				break;
			case "keySetBackground":

				if(adsManagerSetBackground.mInterstitialAd.isLoaded()){
					adsManagerSetBackground.mInterstitialAd.show();
				}else{
					// Replaces the gesture intent, because background selection opens a different
					// activity.
					intent = new Intent(pContext, SetBackgroundActvity.class);
					startActivity(intent);
				}
				break;

		}
		return true;
	}
}

/*
 * Shows the splash layout for three seconds while an interstitial ad loads, then opens
 * SettingActivity. If the ad is ready it is shown first and its close listener opens settings;
 * otherwise settings open at once. onDestroy cancels the pending delay.
 */
package com.pelvalix.lock.apps.dvapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.pelvalix.lock.apps.dvapp.Others.AdsManager;

public class SplashScreen extends Activity {

    AdsManager adsManager;
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        adsManager=new AdsManager(SplashScreen.this);
        adsManager.setInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {

                startActivity(new Intent(SplashScreen.this,SettingActivity.class));
                finish();
            }
        });


        // Waits a fixed 3000 ms and no longer, so an ad that is still loading at that point is
        // skipped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                /*Display InterAd then start main activity */

                if(adsManager.mInterstitialAd.isLoaded()) {
                    // finish is called from onAdClosed, so the splash stays under the ad until the
                    // user dismisses it.
                    adsManager.mInterstitialAd.show();
                }else{
                    startActivity(new Intent(SplashScreen.this,SettingActivity.class));
                    finish();
                }

            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        // Back or a rotation during the delay must not open settings from this closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

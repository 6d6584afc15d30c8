/*
 * Wraps one interstitial ad per instance. setInterstitialAd builds the ad from the unit id string
 * resource and the caller's listener, then starts loading it at once. Callers read mInterstitialAd
 * afterwards, so setInterstitialAd must run before requestNewInterstitial or any use of that
 * field.
 */
package com.pelvalix.lock.apps.dvapp.Others;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvalix.lock.apps.dvapp.R;

public class AdsManager {

    Context context;
    public  InterstitialAd mInterstitialAd;

    public  AdsManager(Context context){
        this.context=context;
    }

    public void setInterstitialAd(AdListener adListener){

        mInterstitialAd =new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.intrstital_ad_unit_id));
        mInterstitialAd.setAdListener(adListener);
        requestNewInterstitial();

    }

    /**
     * Loads a new request into the existing ad object; mInterstitialAd is null until
     * setInterstitialAd has run.
     */
    public void requestNewInterstitial(){

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

    }
}

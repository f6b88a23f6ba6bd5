/*
 * Stand-in for the StartApp SDK, which no registry here serves: an interstitial that never gets an
 * ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad
{
    public StartAppAd(Context context)
    {
    }

    public static void disableSplash()
    {
    }

    /**
     * Answers on the main thread after the call returns.
     */
    public void loadAd(final AdEventListener listener)
    {
        errorMessage = "No ad to give: the StartApp stand-in has no network";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean isReady()
    {
        return false;
    }

    public void showAd(AdDisplayListener listener)
    {
        listener.adNotDisplayed(this);
    }
}

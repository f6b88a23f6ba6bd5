/*
 * Stand-in for the AdMob SDK, which no registry here serves: an interstitial that never gets an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    private AdListener listener;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener adListener)
    {
        listener = adListener;
    }

    public void loadAd(AdRequest request)
    {
        request.answer(listener);
    }

    public boolean isLoaded()
    {
        return false;
    }

    /**
     * Nothing is loaded, so nothing shows.
     */
    public void show()
    {
    }
}

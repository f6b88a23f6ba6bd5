/*
 * Stand-in for the AdMob SDK, which no registry here serves: a banner view that never gets an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
    private AdListener listener;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdSize(AdSize adSize)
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
}

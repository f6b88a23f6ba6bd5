/*
 * Stand-in for the AdMob SDK, which no registry here serves: hears how an ad load ends.
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdClosed()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }

    public void onAdLoaded()
    {
    }
}

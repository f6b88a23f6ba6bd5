/*
 * Stand-in for the AdMob SDK, which no registry here serves: a banner's size.
 */
package com.google.android.gms.ads;

public final class AdSize
{
    public static final AdSize SMART_BANNER = new AdSize();
}

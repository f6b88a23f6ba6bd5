/*
 * Stand-in for the StartApp SDK, which no registry here serves: an ad network with no ad to give.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK
{
    public static void init(Context context, String appId, boolean returnAds)
    {
    }
}

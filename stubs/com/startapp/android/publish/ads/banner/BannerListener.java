/*
 * Stand-in for the StartApp SDK, which no registry here serves: hears how a banner load ends.
 */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener
{
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}

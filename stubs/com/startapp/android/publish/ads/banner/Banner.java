/*
 * Stand-in for the StartApp SDK, which no registry here serves: a banner view that never gets an
 * ad.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Banner extends View
{
    /**
     * Starts loading at once and tells the listener on the main thread after the call returns.
     */
    public Banner(Context context, final BannerListener listener)
    {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }
}

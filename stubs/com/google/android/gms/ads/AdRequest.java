/*
 * Stand-in for the AdMob SDK, which no registry here serves: a network with no ad to give, so
 * every load fails.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest
{
    /**
     * The network had no ad to fill the request.
     */
    static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Answers a load on the main thread after the call returns.
     */
    void answer(final AdListener listener)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}

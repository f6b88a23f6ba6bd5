/*
 * Drives the app's ads: a full-screen interstitial from AdMob with StartApp as fallback, and a
 * banner with the same fallback order. For the interstitial, a caller sets button and intent,
 * calls initial(), and later calls show(). The button stays hidden until one network has answered,
 * and closing the ad, or having no ad to show, starts intent. For the banner, banner() fills a
 * given LinearLayout, and the StartApp banner is tried only after the AdMob load fails and only
 * while the frame is still empty. All callbacks share context, the frame and the ad objects held
 * in fields.
 */
package op.operachair.minitheater;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

@SuppressWarnings("ALL")
class AdsJava
{
    /**
     * Used to build every ad view and to start intent after the interstitial.
     */
    private Context context;
    private LinearLayout adFrame;
    private AdView bannerView;

    private InterstitialAd adMOB;
    private AdDisplayListener listener;
    private StartAppAd startAppAd;
    private AdRequest adRequest;

    /**
     * Must be set before initial(), which hides it at once; onLoad() shows it again.
     */
    View button = null;
    /**
     * Screen to open once the interstitial is closed or skipped; null means nothing is started.
     */
    Intent intent;

    AdsJava(Context _this)
    {
        context = _this;
    }

    void initial()
    {
        // Stays hidden until onLoad() runs, which happens after AdMob loads or after StartApp
        // answers either way.
        button.setVisibility(View.GONE);

        // Created now but only loaded after AdMob reports a failure; see initialInterStartApp().
        startAppAd = new StartAppAd(context);

        adMOB      = new InterstitialAd(context);
        adMOB.setAdUnitId(Inc.Ai_ID);
        adMOB.setAdListener(new interList());

        // Kept in a field so request() can reload with the same request.
        adRequest = new AdRequest.Builder().build();
        adMOB.loadAd(adRequest);
    }

    public class interList extends AdListener
    {
        @Override
        public void onAdClosed() {
            onClose();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.e(Inc.TAG, "-> I_A (Failed) "+errorCode);
            initialInterStartApp();
        }

        @Override
        public void onAdLoaded() {
            onLoad();
            Log.d(Inc.TAG, "-> I_A (Loaded)");
        }
    }

    private void onClose()
    {
        if (intent!=null)
            context.startActivity(intent);
    }

    private void onLoad()
    {
        button.setVisibility(View.VISIBLE);
        Inc.fadeIn(button,0,300);
    }

    private void initialInterStartApp()
    {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                onLoad();
                Log.d(Inc.TAG, "-> I_S (Loaded)");
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                onLoad();
                Log.e(Inc.TAG, "-> I_S (Failed) "+ad.getErrorMessage());
            }
        });

        // Passed to showAd() in show(), so hiding the StartApp ad starts intent the same way
        // closing AdMob's does.
        listener = new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                onClose();
            }

            @Override
            public void adDisplayed(Ad ad) { }

            @Override
            public void adClicked(Ad ad) { }

            @Override
            public void adNotDisplayed(Ad ad) { }
        };
    }

    /**
     * Picks the first ad that is ready: AdMob, then StartApp, or else goes straight to onClose(),
     * so intent starts whether or not an ad appears.
     */
    void show()
    {
        if (adMOB.isLoaded())
        {
            adMOB.show();
        }
        else
        {
            if (startAppAd.isReady())
            {
                startAppAd.showAd(listener);
            }
            else
            {
                onClose();
            }
        }
    }

    void request()
    {
        adMOB.loadAd(adRequest);
    }

    void banner(LinearLayout containLinear)
    {
        adFrame = containLinear;

        bannerView = new AdView(context);
        bannerView.setAdUnitId(Inc.Ab_ID);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(Inc.TAG, "-> B_A (Loaded)");
                // Adds the view only when the frame is empty, so a StartApp banner already placed
                // there keeps its spot.
                if (adFrame.getChildCount() == 0)
                    adFrame.addView(bannerView);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(Inc.TAG, "-> B_A (Failed) "+errorCode);
                initialBannerStartApp();
                super.onAdFailedToLoad(errorCode);
            }
        });
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    private void initialBannerStartApp()
    {
        // Skips the fallback when the frame already holds a view.
        if (adFrame.getChildCount() == 0) {
            int minSize = 125;
            // Reserves 125 pixels of height while the StartApp banner loads, and onReceiveAd
            // resets it to 0.
            adFrame.setMinimumHeight(minSize);
            Banner banner = new Banner(context, new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    Log.d(Inc.TAG, "-> B_S (Loaded)");
                    adFrame.setMinimumHeight(0);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    Log.e(Inc.TAG, "-> B_S (Failed)");
                    // With no banner from either network, the whole frame is hidden and emptied.
                    adFrame.setVisibility(View.GONE);
                    adFrame.removeAllViews();
                }

                @Override
                public void onClick(View view) { }
            });
            adFrame.addView(banner);
        }
    }
}

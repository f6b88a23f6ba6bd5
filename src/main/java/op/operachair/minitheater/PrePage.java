/*
 * Gate screen between the splash and SelectConnection. It starts the StartApp SDK with the fetched
 * ID and hands its next button to AdsJava, which reveals the button once an interstitial is ready
 * or both networks fail. Pressing the button shows the ad, and closing the ad opens
 * SelectConnection.
 */
package op.operachair.minitheater;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

@SuppressWarnings("ALL")
public class PrePage extends AppCompatActivity
{
    private AdsJava FullAds;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needs Inc.ST_ID, which PreLoad fills before starting this screen.
        StartAppSDK.init(this, Inc.ST_ID, false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_pre_page);

        FullAds = new AdsJava(this);
        FullAds.intent = new Intent(this, SelectConnection.class);
        FullAds.button = findViewById(R.id.nextButton);
        FullAds.initial();
    }

    /**
     * Shows the next button again when the user comes back from the following screen.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        FullAds.button.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed()
    {
    }

    public void showAds(View view)
    {
        // Hidden so a second tap cannot call show() again.
        FullAds.button.setVisibility(View.GONE);
        FullAds.show();
    }
}

/*
 * Screen with a volume slider mirrored as a percentage label, a back button, and a button that
 * vibrates and plays a short bundled sound. StartApp is set up with the ID in Inc.ST_ID, with its
 * splash turned off, before the layout is loaded. The slider only drives the label; no audio
 * volume is changed anywhere in this class.
 */
package op.operachair.minitheater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

@SuppressWarnings("ALL")
public class RemoveView extends AppCompatActivity
{
    private TextView textVolume;
    private MediaPlayer mp;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, Inc.ST_ID, false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_remove_view);

        ImageButton imageButton = findViewById(R.id.imageButton);
        // Moved to the top of its parent's drawing order so it draws over, and takes taps before,
        // any overlapping sibling.
        imageButton.bringToFront();

        textVolume = findViewById(R.id.volumeSize);

        SeekBar volumeBar = findViewById(R.id.volumeBar);
        Log.d(Inc.TAG, "onCreate: "+volumeBar);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the raw progress with a percent sign, e.g. progress 40 shows "40%". The
                // range comes from the bar's maximum in the layout.
                textVolume.setText(String.valueOf(progress)+"%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Created once here, replayed by every beep and released in onDestroy().
        mp = MediaPlayer.create(this, R.raw.down);
    }

    /**
     * Takes a View so it can serve as a click handler named in the layout, and runs the activity's
     * normal back handling.
     */
    public void goBack(View view) {
        super.onBackPressed();
    }

    /**
     * Vibrates for 100 ms only when the vibrator service exists, then starts the shared player
     * created in onCreate.
     */
    public void beep(View view) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null)
            v.vibrate(100);
        mp.start();
    }

    @Override
    protected void onDestroy() {
        // MediaPlayer.create() gives null when the sound cannot be opened.
        if (mp != null)
            mp.release();
        super.onDestroy();
    }
}

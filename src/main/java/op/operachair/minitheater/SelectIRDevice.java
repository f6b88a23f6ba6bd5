/*
 * Waits for something to be plugged into the headset jack and shows a searching state, then falls
 * back to a not-found message with a retry button. Headset plug broadcasts, received only between
 * onResume and onPause, call connected or disconnected. Both share one Handler: connected posts
 * the ten-second timeout, and disconnected or the next connected call cancels any pending timeout
 * before changing the views.
 */
package op.operachair.minitheater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SelectIRDevice extends AppCompatActivity {

    private ProgressBar _load;
    private TextView _notFound;
    private TextView _title;
    private TextView _subTitle;
    private Button _btn;
    private HeadsetIntentReceiver myReceiver;
    /**
     * Holds only the timeout runnable, so removeCallbacksAndMessages(null) clears exactly that
     * pending switch.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_irdevice);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        _load = findViewById(R.id.progress);
        _btn = findViewById(R.id.retryButton);
        _notFound = findViewById(R.id.textView);
        _title = findViewById(R.id.textTitle);
        _subTitle = findViewById(R.id.textSubTitle);

        // The unplugged text is shown first, until the receiver reports the current jack state.
        disconnected();

        myReceiver = new SelectIRDevice.HeadsetIntentReceiver();

        AdsJava a = new AdsJava(this);
        LinearLayout f = findViewById(R.id.containLinear);
        a.banner(f);

    }

    /**
     * The pending timeout is cancelled first; otherwise it could still fire after an unplug and
     * show the retry button over this state.
     */
    private void disconnected() {
        handler.removeCallbacksAndMessages(null);
        _btn.setVisibility(View.INVISIBLE);
        _load.setVisibility(View.INVISIBLE);
        _notFound.setVisibility(View.INVISIBLE);
        _title.setText(getString(R.string.name04));

        _subTitle.setVisibility(View.VISIBLE);
        _title.setVisibility(View.VISIBLE);
    }

    private void connected() {
        _subTitle.setVisibility(View.INVISIBLE);
        _title.setVisibility(View.VISIBLE);

        _title.setText(getString(R.string.name05));
        _load.setVisibility(View.VISIBLE);
        _btn.setVisibility(View.INVISIBLE);
        _notFound.setVisibility(View.INVISIBLE);

        // After 10 seconds the progress bar is hidden and the retry button and text appear. A
        // pending runnable is dropped by a retry, a new plug event or an unplug.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {

                _subTitle.setVisibility(View.INVISIBLE);
                _title.setVisibility(View.INVISIBLE);
                _load.setVisibility(View.INVISIBLE);
                _btn.setVisibility(View.VISIBLE);
                _notFound.setVisibility(View.VISIBLE);

            }
        }, 10000);
    }

    @Override
    // when click back
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean flag = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                flag = false;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    /**
     * Restarts the searching state and the ten-second timeout without waiting for a new plug
     * event.
     */
    public void retry(View view) {
        connected();
    }

    public void whatIs(View view) {
        String url = "https://en.wikipedia.org/wiki/Infrared_blaster";

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));

        startActivity(i);

    }

    @Override
    protected void onResume() {
        // ACTION_HEADSET_PLUG is sticky, so registering delivers the current jack state right
        // away.
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(myReceiver, filter);

        super.onResume();
    }

    @Override
    public void onPause() {
        unregisterReceiver(myReceiver);
        super.onPause();
    }

    private class HeadsetIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction().equals(
                    Intent.ACTION_HEADSET_PLUG)) {
                // The state extra is 0 when unplugged and 1 when plugged. A missing extra gives
                // -1, which counts as plugged because only 0 leads to disconnected.
                int state = intent.getIntExtra("state", -1);

                if (state == 0) {
                    disconnected();
                } else {
                    connected();
                }

                Log.d(Inc.TAG, "RECEIVE : " + state);
            }
        }
    }

}

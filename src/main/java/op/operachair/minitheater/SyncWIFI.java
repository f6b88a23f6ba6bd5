/*
 * Shows a loading panel for a random 6 to 8 seconds, then a found panel that names the brand and
 * the device type chosen earlier, along with an uppercased hardware and board string. The device
 * type comes from Inc.DeviceType, which must be a valid index into the device string array, and
 * the brand comes from Inc.BrandName. The connect button hands control to AdsJava, which was set
 * up with RemoveView as its next screen.
 */
package op.operachair.minitheater;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Random;

public class SyncWIFI extends AppCompatActivity {
    private ConstraintLayout loadView;
    private ConstraintLayout deviceView;
    private AdsJava ads;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, Inc.ST_ID, false);

        StartAppAd.disableSplash();

        setContentView(R.layout.activity_connect_wifi);

        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Build.HARDWARE and Build.BOARD are joined with a space and uppercased, so values such as
        // qcom and msm8998 show as QCOM MSM8998.
        String serial = Build.HARDWARE + " " + Build.BOARD;

        serial = serial.toUpperCase();

        TextView textFound = findViewById(R.id.textFound);
        TextView textBrand = findViewById(R.id.textBrand);
        TextView textSerial = findViewById(R.id.textSerial);

        String[] devices = getResources().getStringArray(R.array.arrayOfDevice);

        textBrand.setText(Inc.BrandName);
        // Inc.DeviceType indexes the same string array that SelectDevices shows, so any value
        // outside its range throws here.
        textFound.setText(getResources().getString(R.string.name12, devices[Inc.DeviceType]));
        textSerial.setText(serial);

        loadView = findViewById(R.id.loading);
        deviceView = findViewById(R.id.deviceFound);

        loadView.setVisibility(View.VISIBLE);
        deviceView.setVisibility(View.GONE);

        Random rand = new Random();
        // nextInt(2000) gives 0 to 1999, so the found panel appears after 6000 to 7999 ms.
        int delay = rand.nextInt(2000) + 6000;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadView.setVisibility(View.GONE);
                deviceView.setVisibility(View.VISIBLE);
            }
        }, delay);

        ads = new AdsJava(this);
        ads.intent = new Intent(this, RemoveView.class);
        ads.button = findViewById(R.id.button2);
        ads.initial();

        LinearLayout f = findViewById(R.id.containLinear);
        ads.banner(f);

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
     * Only ads.show() is called here; AdsJava was given RemoveView and button2 in onCreate before
     * initial().
     */
    public void deviceWiFiConnect(View view) {
        ads.show();

    }

}

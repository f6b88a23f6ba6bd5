/*
 * Lets the user pick one of four device types from a grid, shows the current Wi-Fi network and IP
 * address, and passes the chosen type on through Inc.DeviceType. Tapping a grid cell highlights it
 * and records its index in current; the next button's handler chooseDevice refuses to continue
 * until an index is recorded. Between onResume and onPause a receiver listens for Wi-Fi network
 * state broadcasts and switches between the connected and disconnected panels. Connected also
 * copies the SSID and IP into Inc's static fields, where other screens can read them.
 */
package op.operachair.minitheater;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SelectDevices extends AppCompatActivity {

    /**
     * Indices into the adapter's icon array; grid position i, thumb[i] and title[i] all describe
     * the same device.
     */
    private static final int DEVICE_TV = 0;
    private static final int DEVICE_AND = 1;
    private static final int DEVICE_MS = 2;
    private static final int DEVICE_STB = 3;
    public ConstraintLayout wifiOn;
    public ConstraintLayout wifiOff;
    public TextView ipText;
    public Drawable draw_0;
    public Drawable draw_1;
    private GridView gridDevice;
    private LinearLayout linearLayout;
    /**
     * Grid position of the highlighted cell, or -1 while nothing has been tapped; chooseDevice
     * checks for -1.
     */
    private int current = -1;
    private WifiIntentReceiver myReceiver;
    private AdsJava ads;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad SDK is initialised before the layout is inflated and before AdsJava is created
        // further down.
        StartAppSDK.init(this, Inc.ST_ID, false);

        StartAppAd.disableSplash();

        setContentView(R.layout.activity_choose_device);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        wifiOn = findViewById(R.id.ifWifiOn);
        wifiOff = findViewById(R.id.ifWifiOff);
        ipText = findViewById(R.id.ipText);

        draw_0 = getResources().getDrawable(R.drawable.bg_icon_0);
        draw_1 = getResources().getDrawable(R.drawable.bg_icon_1);

        String[] devices = getResources().getStringArray(R.array.arrayOfDevice);

        gridDevice = findViewById(R.id.gridConnect);
        // The grid always shows four cells, because the adapter's count comes from its icon array
        // and not from the string array.
        gridDevice.setAdapter(new deviceList(this, devices));
        gridDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The four cases are identical: every visible cell is reset to draw_0, the tapped
                // cell gets draw_1, and its position is stored. A position outside 0..3 leaves the
                // highlight and current unchanged.
                switch (i) {
                    case 0:
                        setDefaultBG();
                        linearLayout = view.findViewById(R.id.gridContainer);
                        linearLayout.setBackground(draw_1);
                        current = i;
                        break;
                    case 1:
                        setDefaultBG();
                        linearLayout = view.findViewById(R.id.gridContainer);
                        linearLayout.setBackground(draw_1);
                        current = i;
                        break;
                    case 2:
                        setDefaultBG();
                        linearLayout = view.findViewById(R.id.gridContainer);
                        linearLayout.setBackground(draw_1);
                        current = i;
                        break;
                    case 3:
                        setDefaultBG();
                        linearLayout = view.findViewById(R.id.gridContainer);
                        linearLayout.setBackground(draw_1);
                        current = i;
                        break;
                }
            }
        });

        context = this;
        myReceiver = new WifiIntentReceiver();
        // The disconnected panel is the starting state; the receiver registered in onResume
        // replaces it once a network state broadcast arrives.
        DisConnected();
        // The emulator model string forces the connected panel at once, filled from whatever
        // WifiManager reports there.
        if (Build.MODEL.contains("Android SDK built for x86")) {
            Connected();
        }

        ads = new AdsJava(this);
        // AdsJava is given the next screen and the next button before initial() is called, so both
        // must be set first.
        ads.intent = new Intent(this, SelectBrands.class);
        ads.button = findViewById(R.id.nextButton);
        ads.initial();

        LinearLayout f = findViewById(R.id.containLinear);
        ads.banner(f);

    }

    /**
     * The Up arrow acts like the Back key and returns false; every other item goes to the default
     * handling.
     */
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
     * Only cells that currently have views are reset, since getChildCount counts child views
     * rather than adapter items.
     */
    private void setDefaultBG() {

        for (int i = 0; i < gridDevice.getChildCount(); i++) {
            linearLayout = gridDevice.getChildAt(i).findViewById(R.id.gridContainer);
            linearLayout.setBackground(draw_0);
        }

    }

    private void DisConnected() {
        wifiOff.setVisibility(View.VISIBLE);
        wifiOn.setVisibility(View.GONE);
    }

    private void Connected() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            Inc.SSID = wifiInfo.getSSID();
            Inc.IP = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        }
        wifiOn.setVisibility(View.VISIBLE);
        wifiOff.setVisibility(View.GONE);

        ipText.setText(String.format("%s\n[%s]", Inc.SSID, Inc.IP));
    }

    /**
     * With nothing selected, an alert is shown and the screen stays put. Otherwise the grid
     * position 0..3 is stored in Inc.DeviceType, which SyncWIFI uses to index the same device
     * string array.
     */
    public void chooseDevice(View view) {
        switch (current) {
            case -1:
                Inc.alert("Notice", "Please " + getString(R.string.name08), context).show();

                break;

            default:
                Inc.DeviceType = current;
                ads.show();
                ads.request();

                break;
        }
    }

    public void connectWiFi(View view) {
        Intent openSetting = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(openSetting);
    }


    /**
     * NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so registering here delivers the current
     * state at once and the panel is refreshed on every resume.
     */
    @Override
    protected void onResume() {
        IntentFilter filters = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(myReceiver, filters);

        super.onResume();
    }

    /**
     * Unregistering here pairs with the registration in onResume; the receiver is only registered
     * while the activity is resumed.
     */
    @Override
    public void onPause() {
        unregisterReceiver(myReceiver);
        super.onPause();
    }

    private class deviceList extends BaseAdapter {

        private final Context con;
        private LayoutInflater inflater = null;
        /**
         * The four zeros are replaced by drawable IDs in the constructor, and the array's length
         * fixes the grid's item count.
         */
        private Integer[] thumb = {0, 0, 0, 0};
        private String[] title;

        deviceList(Context context, String[] device) {
            con = context;

            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            thumb[DEVICE_TV] = R.drawable.ic_remote_tv;

            thumb[DEVICE_AND] = R.drawable.ic_remote_android;

            thumb[DEVICE_MS] = R.drawable.ic_remote_media;

            thumb[DEVICE_STB] = R.drawable.ic_remote_set_top_box;

            title = device;
        }

        @Override
        public int getCount() {
            return thumb.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * A new row is inflated on every call and its background is set to draw_0, so a rebuilt
         * row does not show the draw_1 highlight even when its position equals current.
         */
        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int i, View view, ViewGroup parent) {
            final Holder holder = new Holder();
            @SuppressLint("ViewHolder") View rowView;
            rowView = inflater.inflate(R.layout.choose_device, null);

            holder.thumbnail = rowView.findViewById(R.id.img_thumb);
            holder.title = rowView.findViewById(R.id.title);


            // If the title array is shorter than four entries, the index error is caught and
            // logged, and the row is left without that title.
            try {
                holder.thumbnail.setImageResource(thumb[i]);
            } catch (Exception e) {
                Log.e(Inc.TAG, "getView: " + e);
            }

            try {
                holder.title.setText(title[i]);
            } catch (Exception e) {
                Log.e(Inc.TAG, "getView: " + e + ":" + i);
            }

            holder.linearLayout = rowView.findViewById(R.id.gridContainer);
            holder.linearLayout.setBackground(draw_0);


            return rowView;
        }


        private class Holder {
            ImageView thumbnail;
            public TextView title;
            View linearLayout;
        }
    }

    /**
     * The network state comes from the broadcast's EXTRA_NETWORK_INFO; the ConnectivityManager is
     * only checked for null. A missing or not-connected NetworkInfo shows the disconnected panel.
     */
    private class WifiIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d(Inc.TAG, "onReceive: " + intent.getAction());

            ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connMgr != null) {

                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if ((networkInfo != null) && (networkInfo.isConnected())) {

                    Connected();
                } else {

                    DisConnected();
                }

            } else {
                DisConnected();
            }
        }
    }


}

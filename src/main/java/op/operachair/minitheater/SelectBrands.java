/*
 * Lists the brands for the device type chosen earlier and records the picked one before opening
 * SyncWIFI. The index in Inc.DeviceType picks both the title word from arrayOfDevice and the brand
 * list. That list's array resource is looked up by name as brand_ followed by the index. The
 * header shows Inc.SSID and Inc.IP, and AdsJava puts a banner into containLinear.
 */
package op.operachair.minitheater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

@SuppressWarnings("ALL")
public class SelectBrands extends AppCompatActivity
{
    private Context _this;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, Inc.ST_ID, false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_choose_brand);

        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);

        TextView ipText     = findViewById(R.id.ipText);
        TextView titleText  = findViewById(R.id.textTitle);

        // SSID on the first line, IP in square brackets on the second.
        ipText.setText(String.format("%s\n[%s]", Inc.SSID, Inc.IP));

        String[] devices = getResources().getStringArray(R.array.arrayOfDevice);
        // For example, Inc.DeviceType 2 takes the third entry of arrayOfDevice here and the array
        // named brand_2 below. If no array has that name, getIdentifier returns 0 and
        // getStringArray(0) throws.
        titleText.setText(String.format("Choose %s brand", devices[Inc.DeviceType]));

        int Id = getResources().getIdentifier("brand_" + Inc.DeviceType, "array", getPackageName());

        final String[] mBrand = getResources().getStringArray(Id);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1, mBrand );

        ListView listBrand = findViewById(R.id.listBrandView);
        listBrand.setAdapter(adapter);
        listBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Saved in Inc before startActivity, so the value is in place by the time SyncWIFI
                // starts.
                Inc.BrandName = mBrand[position];

                Intent brand = new Intent(_this, SyncWIFI.class);
                startActivity(brand);
            }
        });

        AdsJava adsJava = new AdsJava(this);
        LinearLayout containLinear = findViewById(R.id.containLinear);
        adsJava.banner(containLinear);

        // Assigned last, but the click listener runs only after onCreate returns, so _this is
        // always set when an item is tapped.
        _this = this;
    }
}

/*
 * Splash screen that fades in a logo and then leaves toward PrePage. When a network is reported,
 * it first reads three advertising IDs from the root of the Firebase Realtime Database into static
 * fields of Inc. Every path calls the same Inc.fadeOut with the PrePage intent: data received,
 * read cancelled, or no network. So the read changes only what Inc holds, not where the screen
 * goes. Screens that call StartAppSDK.init read Inc.ST_ID, which is set here only on a successful
 * read.
 */
package op.operachair.minitheater;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

@SuppressWarnings("ALL")
public class PreLoad extends AppCompatActivity
{
    private Context context;

    private ImageView loadIcon;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_load);

        loadIcon  = findViewById(R.id.preloadLogo);
        intent    = new Intent(this, PrePage.class);

        Inc.fadeIn(loadIcon,250,250);

        // Kept in a field because inside the anonymous listener below, this refers to the listener
        // rather than the activity. It is assigned before the listener is registered, so the
        // callbacks always find it set.
        context = this;

        if (isInternetAvailable()) {
            DatabaseReference FireBaseDataBase = FirebaseDatabase.getInstance().getReference();
            FireBaseDataBase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot data) {
                    // A missing child makes getValue() return null, and String.valueOf turns that
                    // into the text "null", so these fields never end up as null references.
                    Inc.Ab_ID = String.valueOf(data.child("ad_mob_banner").getValue());
                    Inc.ST_ID = String.valueOf(data.child("start_app_id").getValue());
                    Inc.Ai_ID = String.valueOf(data.child("ad_mob_inter").getValue());

                    Inc.fadeOut(loadIcon, 2500, 750, intent, context);

                    Log.d(Inc.TAG, "ST_ID: "+Inc.ST_ID);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled or denied read still leaves the splash, with the three IDs left
                    // as they were.
                    Inc.fadeOut(loadIcon,2500,750,intent, context);
                }
            });
        } else {
            Inc.fadeOut(loadIcon,2500,750,intent,this);
        }
    }

    /**
     * Counts a network that is still connecting as available. A missing ConnectivityManager or no
     * active network gives false, which skips the database read entirely.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null)
            networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}

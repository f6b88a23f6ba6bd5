/*
 * Lets the user pick infrared or Wi-Fi control from a two-cell grid, then opens the matching
 * screen from chooseConnect. Tapping a cell repaints every visible cell with draw_0, paints the
 * tapped one with draw_1 and stores its position in current. chooseConnect reads current: 0 opens
 * SelectIRDevice, 1 opens SelectDevices, and -1 shows an alert. The home arrow acts as back, and
 * AdsJava fills containLinear with a banner.
 */
package op.operachair.minitheater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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

@SuppressWarnings("ALL")
public class SelectConnection extends AppCompatActivity
{
    /**
     * Grid positions double as connection types. The IR cell is first and Wi-Fi second, matching
     * the order of thumb and title in conList.
     */
    private static final int TYPE_IR   = 0x0000;
    private static final int TYPE_WIFI = 0x0001;

    private LinearLayout linearLayout;
    private Context _this;

    public Drawable draw_0;
    public Drawable draw_1;
    /**
     * Stays -1 until a cell is tapped, and chooseConnect treats -1 as no choice made.
     */
    private int current = -1;

    private AdsJava adsJava;

    private GridView gridConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_connection);

        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);

        draw_0 = getResources().getDrawable(R.drawable.bg_icon_0);
        draw_1 = getResources().getDrawable(R.drawable.bg_icon_1);

        gridConnect = findViewById(R.id.gridConnect);
        gridConnect.setAdapter(new conList(this));
        gridConnect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Both cells highlight the same way; only the position stored in current tells
                // them apart.
                switch (position) {
                    case 0:
                        setDefaultBG();
                        // Runs after setDefaultBG has reset every visible cell, so only the tapped
                        // cell ends up with draw_1. In the reverse order the reset would erase the
                        // new highlight.
                        linearLayout = view.findViewById(R.id.gridContainer);
                        linearLayout.setBackground(draw_1);
                        current = position;
                        break;
                    case 1:
                        setDefaultBG();
                        linearLayout = view.findViewById(R.id.gridContainer);
                        linearLayout.setBackground(draw_1);
                        current = position;
                        break;
                }
            }
        });

        _this = this;

        adsJava = new AdsJava(this);
        LinearLayout containLinear = findViewById(R.id.containLinear);
        adsJava.banner(containLinear);
    }

    /**
     * Covers only the grid's current child views, not every adapter position; cells inflated later
     * start with draw_0 from getView anyway.
     */
    private void setDefaultBG()
    {
        for (int i=0; i<gridConnect.getChildCount(); i++) {
            linearLayout = gridConnect.getChildAt(i).findViewById(R.id.gridContainer);
            linearLayout.setBackground(draw_0);
        }
    }

    /**
     * The home arrow runs back handling and returns false; every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superback;

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                superback = false;
                break;
            default:
                superback = super.onOptionsItemSelected(item);
                break;
        }

        return superback;
    }

    private class conList extends BaseAdapter
    {
        private final Context con;
        private LayoutInflater inflater = null;
        /**
         * thumb and title are parallel arrays: index i gives the icon and label of cell i, and
         * thumb's length sets the cell count.
         */
        private Integer[] thumb = {
                R.drawable.ic_ir,
                R.drawable.ic_wifi,
        };
        /**
         * Filled from the outer activity's resources when the adapter is built, which happens in
         * onCreate after setContentView.
         */
        private String[]  title = {
                getResources().getString(R.string.CON1),
                getResources().getString(R.string.CON2),
        };

        conList(Context context)
        {
            con       = context;
            inflater  = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call and the recycled view is ignored. A redrawn
            // cell therefore comes back with draw_0, even if it was highlighted before.
            final Holder holder = new Holder();
            final View rowView  = inflater.inflate(R.layout.choose_type, null);

            holder.thumbnail    = rowView.findViewById(R.id.img_thumb);
            holder.title        = rowView.findViewById(R.id.title);
            // A failure while setting the icon or label is logged and leaves that part blank; the
            // cell is still returned.
            try {
                holder.thumbnail.setImageResource(thumb[i]);
            }
            catch (Exception e)
            {
                Log.e(Inc.TAG, "getView: "+e);
            }

            try {
                holder.title.setText(title[i]);
            }
            catch (Exception e)
            {
                Log.e(Inc.TAG, "getView: "+e+":"+i);
            }

            holder.linearLayout = rowView.findViewById(R.id.gridContainer);
            holder.linearLayout.setBackground(draw_0);

            return rowView;
        }

        private class Holder
        {
            View linearLayout;
            ImageView thumbnail;
            public TextView title;
        }
    }

    /**
     * Takes a View so the layout can name it as a click handler. Any value of current other than
     * 0, 1 or -1 falls through the switch and does nothing.
     */
    public void chooseConnect(View view) {
        Intent intent;
        switch (current)
        {
            case TYPE_IR:
                intent = new Intent(this, SelectIRDevice.class);
                startActivity(intent);
                break;
            case TYPE_WIFI:
                intent = new Intent(this, SelectDevices.class);
                startActivity(intent);
                break;
            case -1:
                // Built with _this, the activity saved in onCreate. The message is "Please "
                // followed by the name03 string.
                AlertDialog box = Inc.alert("Notice", "Please "+getString(R.string.name03), _this);
                box.show();
                break;
        }
    }
}

/*
 * Holds state shared across screens in static fields, plus small view and dialog helpers. PreLoad
 * fills the three ad IDs, SelectBrands reads DeviceType, SSID and IP and sets BrandName, and every
 * screen logs under TAG. fadeIn and fadeOut animate alpha, and fadeOut can also start the next
 * activity.
 */
package op.operachair.minitheater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class Inc
{
    static final String TAG = "Magic";

    /**
     * Empty until PreLoad reads them from Firebase; they stay empty when that read does not
     * happen.
     */
    static String ST_ID = "";
    static String Ai_ID = "";
    static String Ab_ID = "";

    /**
     * Index into the arrayOfDevice string array, and the suffix of the brand_N array name used in
     * SelectBrands.
     */
    public static int DeviceType = 0;
    public static String SSID = "Unknown";
    public static String IP = "0.0.0.0";
    public static String BrandName = "Unknown";

    /**
     * Fades alpha from 0 to 1 over Duration ms after a delay of Start ms; for example, fadeIn(v,
     * 250, 250) finishes 500 ms after it is called.
     */
    static void fadeIn(View view, long Start, long Duration)
    {
        Animation fade_start = new AlphaAnimation(0, 1);
        fade_start.setDuration(Duration);
        fade_start.setStartOffset(Start);

        view.startAnimation(fade_start);
    }

    /**
     * After a delay of Start ms, the view fades over Duration ms and is set GONE, and only then is
     * intent started, if it is not null.
     */
    static void fadeOut(final View view, long Start, long Duration, final Intent intent, final Context context)
    {
        Animation fade_start = new AlphaAnimation(1, 0);
        fade_start.setDuration(Duration);
        fade_start.setStartOffset(Start);

        fade_start.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                if (intent != null)
                    context.startActivity(intent);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(fade_start);
    }

    /**
     * Builds a dialog that cannot be cancelled and whose OK button just closes it. Returns null if
     * building throws, and the caller must call show() itself.
     */
    static AlertDialog alert(String title, String msg, Context con)
    {
        AlertDialog.Builder box;
        AlertDialog backBox = null;

        try
        {
            box = new AlertDialog.Builder(con);
            box.setTitle(title);
            box.setMessage(msg);
            box.setCancelable(false);
            box.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            backBox = box.create();
        } catch(Exception e) {
            Log.e(Inc.TAG, "alert: ",e );
        }

        return backBox;
    }
}

package op.operachair.minitheater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here (README: mvn test -Dtest=Start). On an online device, with the database
 * stand-in pointed at stubs/firebase-database.json, it launches the manifest's MAIN/LAUNCHER
 * activity, runs the main looper, starts each activity the app asks for and prints each screen's
 * name as it opens, then the buttons that the last screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void run() throws Exception
    {
        System.setProperty("firebase.database.file", "stubs/firebase-database.json");
        Context app = RuntimeEnvironment.getApplication();
        online(true);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null && intent.getComponent() != null) {
            screen = open(intent);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
            intent = shadowOf(screen).getNextStartedActivity();
        }
        printButtons(screen.getWindow().getDecorView());
    }

    /**
     * Sets the device's active network: a connected Wi-Fi, or none.
     */
    static void online(boolean online)
    {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Creates, starts and resumes the activity that the intent names, as Android would.
     */
    static Activity open(Intent intent) throws ClassNotFoundException
    {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printButtons(View view)
    {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printButtons(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof Button && view.isShown()) {
            System.out.println("  button shown: " + ((Button) view).getText());
        }
    }
}

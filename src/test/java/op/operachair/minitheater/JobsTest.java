/*
 * Drives each screen of the app through Robolectric, with one test per step of the user's path
 * from the splash to the remote and one test for the ad banner. Each test builds an activity and
 * feeds it what a device would send: network state, headset-plug broadcasts, taps and list picks.
 * It then moves the main looper's clock with runFor, because the database and ad classes on the
 * test classpath answer through tasks posted to the main thread. When a screen starts another,
 * started pops the queued intent and next builds that activity through Start.open, so the test can
 * check the hand-off. Static fields of Inc carry chosen values between screens, and reset clears
 * the IDs before each test.
 */
package op.operachair.minitheater;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of shared/JOBS.md, on the real resources and the stand-ins in stubs/. Where a
 * screen opens the next, the test builds the activity that it asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest
{
    /**
     * The Robolectric application, used for resources, system services, broadcasts and the queue
     * of started activities.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test.
     */
    @Before
    public void reset()
    {
        // The IDs are static, so a value read by one splash test would otherwise be seen by the
        // next; the offline and failed-read tests check that they stay empty.
        Inc.ST_ID = Inc.Ai_ID = Inc.Ab_ID = "";
        // One test points this property elsewhere, so each test restores the file whose tree holds
        // the three IDs the splash expects.
        System.setProperty("firebase.database.file", "stubs/firebase-database.json");
    }

    // 1. Start and splash

    @Test
    public void splashOnlineReadsTheIdsThenOpensPrePage()
    {
        // Makes a connected Wi-Fi the active network before the splash is built.
        Start.online(true);
        View logo = Robolectric.buildActivity(PreLoad.class).setup().get().findViewById(R.id.preloadLogo);
        // After 2400 ms the database answer has been delivered and the IDs are set, but no
        // activity has started yet. Another 1000 ms, 3400 in all, brings the hand-off to PrePage
        // with the logo hidden.
        runFor(2400);
        assertEquals("sample-banner-id", Inc.Ab_ID);
        assertEquals("sample-start-app-id", Inc.ST_ID);
        assertEquals("sample-interstitial-id", Inc.Ai_ID);
        // started pops the queue, so null here means nothing has been asked for yet.
        assertNull(started());
        runFor(1000);
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(PrePage.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void splashOfflineSkipsTheRead()
    {
        // With no active network the IDs stay empty, yet PrePage still opens within 3500 ms.
        Start.online(false);
        Robolectric.buildActivity(PreLoad.class).setup();
        runFor(3500);
        assertEquals("", Inc.ST_ID);
        assertEquals(PrePage.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void splashMovesOnWhenTheReadIsCancelled()
    {
        // This path is expected not to read, so DatabaseReference answers onCancelled; the splash
        // must still move on and leave the IDs empty.
        System.setProperty("firebase.database.file", "stubs/missing.json");
        Start.online(true);
        Robolectric.buildActivity(PreLoad.class).setup();
        runFor(3500);
        assertEquals("", Inc.Ab_ID);
        assertEquals(PrePage.class.getName(), started().getComponent().getClassName());
    }

    // 2. Start screen

    @Test
    public void startScreenShowsNextOnceTheAdsAnswerAndOpensTheChoice()
    {
        // Only create runs here, so Next can be seen hidden before start and resume.
        ActivityController<PrePage> controller = Robolectric.buildActivity(PrePage.class).create();
        Activity page = controller.get();
        View next = page.findViewById(R.id.nextButton);
        assertEquals(View.GONE, next.getVisibility());
        controller.start().resume();
        // Drains tasks posted to the main looper, which is where the ad classes deliver their
        // failed loads; Next shows only after that.
        runFor(0);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Back must not close the start screen.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // Clicking hides Next again and starts the connection choice.
        next.performClick();
        assertEquals(View.GONE, next.getVisibility());
        assertTrue(next() instanceof SelectConnection);

        // Back from the connection choice: Next shows again.
        controller.pause().stop().restart().start().resume();
        // The restart cycle brings Next back once the looper drains.
        runFor(0);
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    // 3. Connection choice

    @Test
    public void connectionChoiceHighlightsTheTileAndOpensItsScreen()
    {
        Activity choice = Robolectric.buildActivity(SelectConnection.class).setup().get();
        // Tapping Next with no tile picked shows the Notice dialog asking for a choice.
        tap(choice, "Next");
        assertEquals("Please " + app.getString(R.string.name03), notice());

        AdapterView<?> grid = choice.findViewById(R.id.gridConnect);
        // Tile 0 leads to the IR check and tile 1 to the Wi-Fi device list; the picked tile gets
        // bg_icon_1 and the others bg_icon_0.
        pick(grid, 0);
        assertEquals(R.drawable.bg_icon_1, background(grid, 0));
        tap(choice, "Next");
        assertTrue(next() instanceof SelectIRDevice);

        pick(grid, 1);
        assertEquals(R.drawable.bg_icon_0, background(grid, 0));
        assertEquals(R.drawable.bg_icon_1, background(grid, 1));
        tap(choice, "Next");
        assertTrue(next() instanceof SelectDevices);

        // The up arrow finishes the screen.
        shadowOf(choice).clickMenuItem(android.R.id.home);
        assertTrue(choice.isFinishing());
    }

    // 4. IR blaster check

    @Test
    public void irCheckFollowsThePlugAndOffersRetry()
    {
        // With nothing plugged, the screen shows the name04 title and hides both the spinner and
        // Retry.
        Activity ir = Robolectric.buildActivity(SelectIRDevice.class).setup().get();
        TextView title = ir.findViewById(R.id.textTitle);
        assertEquals(app.getString(R.string.name04), title.getText().toString());
        assertEquals(View.VISIBLE, ir.findViewById(R.id.textSubTitle).getVisibility());
        assertEquals(View.INVISIBLE, ir.findViewById(R.id.progress).getVisibility());
        assertEquals(View.INVISIBLE, ir.findViewById(R.id.retryButton).getVisibility());

        // A plug broadcast with state 1 switches to the name05 title and shows the spinner. After
        // 10 seconds with no result, Retry and the help text appear and the spinner hides.
        plug(1);
        assertEquals(app.getString(R.string.name05), title.getText().toString());
        assertEquals(View.VISIBLE, ir.findViewById(R.id.progress).getVisibility());
        runFor(10000);
        assertEquals(View.VISIBLE, ir.findViewById(R.id.retryButton).getVisibility());
        assertEquals(View.VISIBLE, ir.findViewById(R.id.textView).getVisibility());
        assertEquals(View.INVISIBLE, ir.findViewById(R.id.progress).getVisibility());

        // Retry shows the spinner again; unplugging with state 0 brings back the first title and
        // hides the spinner.
        tap(ir, "Retry");
        assertEquals(View.VISIBLE, ir.findViewById(R.id.progress).getVisibility());
        plug(0);
        assertEquals(app.getString(R.string.name04), title.getText().toString());
        assertEquals(View.INVISIBLE, ir.findViewById(R.id.progress).getVisibility());

        // The help link opens a VIEW intent on an article about IR blasters.
        tap(ir, "What is");
        Intent article = started();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Infrared_blaster", article.getDataString());
    }

    // 5. Wi-Fi device choice

    @Test
    public void deviceChoiceFollowsTheNetworkAndStoresTheKind() throws Exception
    {
        Activity devices = Robolectric.buildActivity(SelectDevices.class).setup().get();
        // Before any network broadcast the screen shows its Wi-Fi-off panel, whose button opens
        // the system Wi-Fi settings.
        assertEquals(View.VISIBLE, devices.findViewById(R.id.ifWifiOff).getVisibility());
        tap(devices, "Connect to Wi-Fi");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started().getAction());

        // The connection info the screen reads is an SSID and a four-byte IPv4 address; the
        // expected text shows the SSID in quotes and the address in brackets on a second line.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, 0, 2, 7}));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // A CONNECTED broadcast swaps in the Wi-Fi-on panel.
        network(true);
        assertEquals(View.VISIBLE, devices.findViewById(R.id.ifWifiOn).getVisibility());
        assertEquals(View.GONE, devices.findViewById(R.id.ifWifiOff).getVisibility());
        assertEquals("\"Home\"\n[192.0.2.7]", ((TextView) devices.findViewById(R.id.ipText)).getText().toString());

        tap(devices, "Next");
        assertEquals("Please " + app.getString(R.string.name08), notice());

        AdapterView<?> grid = devices.findViewById(R.id.gridConnect);
        // Picking tile 2 and tapping Next stores 2 in Inc.DeviceType, which the brand screen
        // reads.
        pick(grid, 2);
        assertEquals(R.drawable.bg_icon_1, background(grid, 2));
        tap(devices, "Next");
        assertEquals(2, Inc.DeviceType);
        assertTrue(next() instanceof SelectBrands);

        // A DISCONNECTED broadcast brings the off panel back.
        network(false);
        assertEquals(View.VISIBLE, devices.findViewById(R.id.ifWifiOff).getVisibility());
    }

    // 6. Brand choice

    @Test
    public void brandChoiceListsTheBrandsOfEachKind()
    {
        String[] kinds = app.getResources().getStringArray(R.array.arrayOfDevice);
        // One brand array per kind, in the order of arrayOfDevice, so kind 2 must list brand_2.
        int[] brands = {R.array.brand_0, R.array.brand_1, R.array.brand_2, R.array.brand_3};
        Activity screen = null;
        // Each pass sets the kind before building the screen, because the screen reads it during
        // setup.
        for (int kind = 0; kind < 4; kind++) {
            Inc.DeviceType = kind;
            screen = Robolectric.buildActivity(SelectBrands.class).setup().get();
            TextView title = screen.findViewById(R.id.textTitle);
            assertEquals("Choose " + kinds[kind] + " brand", title.getText().toString());
            ListView list = screen.findViewById(R.id.listBrandView);
            String[] shown = new String[list.getCount()];
            for (int i = 0; i < shown.length; i++)
                shown[i] = (String) list.getItemAtPosition(i);
            assertArrayEquals(app.getResources().getStringArray(brands[kind]), shown);
        }
        // The click is tried on the last screen built, which is kind 3; the second brand becomes
        // Inc.BrandName and the sync screen opens.
        ListView list = screen.findViewById(R.id.listBrandView);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(list.getItemAtPosition(1), Inc.BrandName);
        assertTrue(next() instanceof SyncWIFI);
    }

    // 7. Device sync

    @Test
    public void syncFindsTheDeviceAndOpensTheRemote()
    {
        // Sets the kind and brand that the earlier screens would have stored, since the sync
        // screen reads them.
        Inc.DeviceType = 1;
        Inc.BrandName = "Sony";
        Activity sync = Robolectric.buildActivity(SyncWIFI.class).setup().get();
        assertEquals(View.VISIBLE, sync.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, sync.findViewById(R.id.deviceFound).getVisibility());
        // After 8 seconds the spinner gives way to the found panel. It shows the brand, the kind's
        // name inside name12 and the device text, and its button opens the remote.
        runFor(8000);
        assertEquals(View.VISIBLE, sync.findViewById(R.id.deviceFound).getVisibility());
        assertEquals(View.GONE, sync.findViewById(R.id.loading).getVisibility());
        assertEquals("Sony", ((TextView) sync.findViewById(R.id.textBrand)).getText().toString());
        String kind = app.getResources().getStringArray(R.array.arrayOfDevice)[1];
        assertEquals(app.getString(R.string.name12, kind), ((TextView) sync.findViewById(R.id.textFound)).getText().toString());
        assertEquals("ROBOLECTRIC ROBOLECTRIC", ((TextView) sync.findViewById(R.id.textSerial)).getText().toString());
        assertEquals(View.VISIBLE, sync.findViewById(R.id.button2).getVisibility());
        sync.findViewById(R.id.button2).performClick();
        assertTrue(next() instanceof RemoveView);
    }

    // 8. Remote

    @Test
    public void remoteShowsTheVolumeBeepsAndGoesBack()
    {
        final MediaPlayer[] sound = new MediaPlayer[1];
        // The shadow player only plays data sources registered here; this one lasts 150 ms and
        // prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.down),
                new ShadowMediaPlayer.MediaInfo(150, 0));
        // Keeps the player the screen creates, so the test can ask whether it is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);
        Activity remote = Robolectric.buildActivity(RemoveView.class).setup().get();

        ((SeekBar) remote.findViewById(R.id.volumeBar)).setProgress(40);
        // Moving the bar to 40 shows 40%.
        assertEquals("40%", ((TextView) remote.findViewById(R.id.volumeSize)).getText().toString());

        // A remote key vibrates for 100 ms and plays the sound.
        tap(remote, "Power");
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(sound[0].isPlaying());

        // The back image finishes the remote.
        remote.findViewById(R.id.imageButton).performClick();
        assertTrue(remote.isFinishing());
    }

    // 9. Ads

    @Test
    public void bannerFrameWhoseAdsAllFailEndsHiddenAndEmpty()
    {
        // Every ad load fails, so the banner frame ends hidden with no child views left in it.
        Activity brands = Robolectric.buildActivity(SelectBrands.class).setup().get();
        LinearLayout frame = brands.findViewById(R.id.containLinear);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());
    }

    /**
     * Sends the Wi-Fi network-state broadcast that a screen's receiver hears; the first argument
     * of newInstance, the detailed state, is left null.
     */
    private void network(boolean connected)
    {
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        // Broadcasts reach receivers through the main looper, so this runs them before the caller
        // asserts.
        runFor(0);
    }

    private void plug(int state)
    {
        // The standard headset-plug extra, where 1 means plugged and 0 unplugged.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        runFor(0);
    }

    private static void runFor(int ms)
    {
        // Moves the looper clock forward by ms and runs each task due by then; 0 runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private Intent started()
    {
        // Pops the oldest intent not yet taken, or returns null; each call consumes one.
        return shadowOf((Application) app).getNextStartedActivity();
    }

    /**
     * Builds the activity that the app last asked for.
     */
    private Activity next()
    {
        try {
            // Consumes the intent, so a later call to started sees the one after it.
            return Start.open(started());
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
    }

    private static void tap(Activity activity, String text)
    {
        ArrayList<View> found = new ArrayList<>();
        // Matching takes any view whose text contains the given text, so the first match in the
        // decor tree is clicked; with no match, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Lets any task the click posted run.
        runFor(0);
    }

    /**
     * The message of the "Notice" dialog on screen.
     */
    private static String notice()
    {
        Dialog box = ShadowDialog.getLatestDialog();
        // Asserts that the dialog is still shown and titled Notice before its message is read.
        assertTrue(box.isShowing());
        // The AlertDialog title id comes from the appcompat library.
        TextView title = box.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Notice", title.getText().toString());
        return ((TextView) box.findViewById(android.R.id.message)).getText().toString();
    }

    private static void pick(AdapterView<?> grid, int position)
    {
        // The item id passed is 0.
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private static int background(AdapterView<?> grid, int position)
    {
        // The resource the item's background drawable was created from, which tells a picked tile
        // from the others.
        return shadowOf(grid.getChildAt(position).getBackground()).getCreatedFromResId();
    }
}

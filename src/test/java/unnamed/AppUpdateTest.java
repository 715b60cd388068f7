package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.common.R;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.widget.ui.AlertView;
import com.bridarel.server.ApiServer;
import com.renvibex.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Drives the update flows against a local ApiServer, with the map activity and a home page that
 * collects the alerts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private ApiServer server;
    private ActivityController<NewMapActivity> controller;
    private NewMapActivity activity;
    private Ajx3Page home;

    @Before
    public void start() throws Exception {
        System.clearProperty("passenger.api.port");
        server = ApiServer.start();
        AppInfo.resetState();
        // Reaches FileProvider's private static cache by reflection. If the library renames the
        // field, this setup fails.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();   // its roots are this test's folders, not an earlier one's
        controller = Robolectric.buildActivity(NewMapActivity.class).setup();
        activity = controller.get();
        // The alerts checked by the tests are shown on this page.
        home = (Ajx3Page) PageStackManager.start(null, Ajx3Page.class, new PageArguments(), -1);
        // Wi-Fi by default, so no mobile-data warning appears unless a test switches networks.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Sets both the active network type and an LTE telephony type.
     */
    private void network(int type) {
        Context context = AMapAppGlobal.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
    }

    private Intent download(String apk) {
        return new Intent(Intent.ACTION_VIEW).putExtra("appDownloadName", "Passenger")
                .putExtra("appDownloadUrl", server.baseUrl() + "/files/app/" + apk);
    }

    /**
     * Waits for an activity start and takes it off the queue. It must be an APK view intent.
     */
    private Intent awaitInstaller() throws Exception {
        ImageLoadingTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        return installer;
    }

    /**
     * The newest alert shown.
     */
    private AlertView alert() {
        return home.alerts.get(home.alerts.size() - 1);
    }

    @Test
    public void anIntentWithAnApkOnTheServerAsksOnMobileDataThenDownloadsItAndOpensTheInstaller() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        controller.newIntent(download("passenger-2.0.0.apk"));
        assertEquals(activity.getString(R.string.network_download_warn_not_wlan), alert().messageView.getText().toString());
        alert().positiveButton.performClick();
        assertFalse(home.isDialogShowing());
        assertEquals(activity.getString(R.string.app_download_begin) + "Passenger", ShareTest.lastToast());
        Intent installer = awaitInstaller();
        File apk = new File(FileHelper.getDownloadRoot(activity) + "/bridarel/apk/passenger-2.0.0.apk");
        assertEquals(server.apkSize, apk.length());
        assertTrue(installer.getData().toString().endsWith("passenger-2.0.0.apk"));
    }

    @Test
    public void anIntentWithAnHttpsLinkIsOfferedToo() {
        network(ConnectivityManager.TYPE_MOBILE);
        controller.newIntent(new Intent(Intent.ACTION_VIEW).putExtra("appDownloadName", "Passenger")
                .putExtra("appDownloadUrl", "https://www.bridarel.com/app/passenger-2.0.0.apk"));
        assertEquals(activity.getString(R.string.network_download_warn_not_wlan), alert().messageView.getText().toString());
    }

    @Test
    public void theManualCheckDownloadsTheNewerVersionAndPromptsToInstallIt() throws Exception {
        controller.newIntent(new Intent("action.autonavi.checkappupdate"));
        ImageLoadingTest.await(() -> !home.alerts.isEmpty());
        assertEquals("Passenger 2.0.0 is ready to install", alert().messageView.getText().toString());
        assertEquals("Later", alert().negativeButton.getText().toString());
        alert().positiveButton.performClick();
        assertTrue(awaitInstaller().getData().toString().endsWith("passenger-2.0.0.apk"));
        assertFalse(home.isDialogShowing());
    }

    /**
     * A forced update cannot be dismissed. Its only other button exits and finishes the activity.
     */
    @Test
    public void aForcedUpdateCanOnlyBeInstalledOrLeftByClosingTheApp() throws Exception {
        server.forceUpdate = true;
        controller.newIntent(new Intent("action.autonavi.checkappupdate"));
        ImageLoadingTest.await(() -> !home.alerts.isEmpty());
        assertFalse(alert().cancelable);
        assertEquals(activity.getString(R.string.exit_application), alert().negativeButton.getText().toString());
        alert().negativeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUpdateWithPicturesShowsThemAboveItsText() throws Exception {
        File picture = new File(activity.getCacheDir(), "new-look.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.appPictures.add(Uri.fromFile(picture).toString());
        server.appMessage = "A new look for your trips";
        controller.newIntent(new Intent("action.autonavi.checkappupdate"));
        ImageLoadingTest.await(() -> !home.alerts.isEmpty());
        assertEquals("A new look for your trips", alert().messageView.getText().toString());
        ImageView shown = (ImageView) alert().panel.getChildAt(0);
        ImageLoadingTest.await(() -> shown.getDrawable() != null);
        assertEquals(activity.getString(R.string.ignore), alert().negativeButton.getText().toString());
    }

    @Test
    public void aCancelledDownloadsLateProgressPostsNoNotification() throws Exception {
        // 1 MiB, so the download makes progress calls before it ends.
        server.apkSize = 1024 * 1024;
        AtomicBoolean cancelled = new AtomicBoolean();
        DownloadManager.getInstance().download(server.baseUrl() + "/files/app/passenger-2.0.0.apk", activity.getCacheDir() + "/p.apk.tmp",
                "Passenger", 0, false, 2, null, new DownloadListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onLoading(long current, long total) {
                        DownloadManager.getInstance().cancelAll();   // the cancel lands between a chunk and its notification
                        cancelled.set(true);
                    }
                });
        ImageLoadingTest.await(cancelled::get);
        // Gives a late notification time to surface before the check. A shorter wait could pass
        // even if one were posted.
        Thread.sleep(300);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aFailedSilentDownloadTakesItsProgressNotificationAway() throws Exception {
        AtomicBoolean failed = new AtomicBoolean();
        DownloadManager.getInstance().download(server.baseUrl() + "/files/app/passenger-2.0.0.apk", activity.getCacheDir() + "/p.apk.tmp",
                "Passenger", 0, true, 2, null, new DownloadListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed.set(true);
                    }

                    @Override
                    public void onLoading(long current, long total) {
                        throw new IllegalStateException("no room for the rest");   // the download fails midway
                    }
                });
        ImageLoadingTest.await(failed::get);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aFailedDownloadIsOfferedAgainFromItsNotification() throws Exception {
        // With the server at 2.0.1, this 2.0.0 download ends in a failure notification with two
        // actions. The first is the retry.
        server.appVersion = "2.0.1";
        controller.newIntent(download("passenger-2.0.0.apk"));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ImageLoadingTest.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification failed = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.app_download_down_fail), failed.extras.getString(Notification.EXTRA_TEXT));
        Intent retry = shadowOf(failed.actions[0].actionIntent).getSavedIntent();
        assertEquals("appDownloadfail0", retry.getAction());
        assertEquals("appDownloadfail1", shadowOf(failed.actions[1].actionIntent).getSavedIntent().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the version restored, the retry succeeds in a fresh activity started by the retry
        // intent alone.
        server.appVersion = "2.0.0";
        activity = Robolectric.buildActivity(NewMapActivity.class, retry).setup().get();   // the app was closed meanwhile
        awaitInstaller();
    }

    @Test
    public void aLinkThisVersionCannotOpenPromptsForTheNewerOne() throws Exception {
        // Without stored update data, an unsupported link only shows a toast.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bridarel://openFeature?featureName=CarPool")));
        assertEquals(activity.getString(R.string.intent_not_support_and_update).replace("XXXX", "Passenger"), ShareTest.lastToast());

        AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.SharedPreferences);
        prefs.storeString("updateUrl", "https://www.bridarel.com/app");
        prefs.storeString("updateAmapAppVersion", "2.0.0");
        // A launcher intent alone shows no update prompt.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));   // the launcher, while the app runs
        assertTrue(home.alerts.isEmpty());
        // With updateUrl and a version stored, the same link prompts. Confirming opens updateUrl.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bridarel://openFeature?featureName=CarPool")));
        assertEquals(activity.getString(R.string.update_remind), alert().titleView.getText().toString());
        alert().positiveButton.performClick();
        assertEquals(Uri.parse("https://www.bridarel.com/app"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(home.isDialogShowing());
    }

    @Test
    public void aNewerInstalledVersionIsNotPromptedToUpdateToAnOlderOne() {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.10.0";
        AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.SharedPreferences);
        prefs.storeString("updateUrl", "https://www.bridarel.com/app");
        prefs.storeString("updateAmapAppVersion", "1.9.0");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bridarel://openFeature?featureName=CarPool")));
        assertEquals(activity.getString(R.string.intent_not_support_current), ShareTest.lastToast());
        assertTrue(home.alerts.isEmpty());
    }

    @Test
    public void aPageDownloadsAnApkSilentlyAndHearsItsProgress() throws Exception {
        final List<String> states = new CopyOnWriteArrayList<>();
        String url = server.baseUrl() + "/files/app/passenger-2.0.0.apk";
        server.apkSize = 1024 * 1024;   // too small for the app: refused and not kept
        // The refused run ends with originErrorCode 13.
        ApkDownloader.silentDownload(activity, url + "?cut", values -> states.add((String) values[0]));
        ImageLoadingTest.await(() -> !states.isEmpty() && states.get(states.size() - 1).contains("fail"));
        assertEquals(13, new JSONObject(states.get(states.size() - 1)).getInt("originErrorCode"));
        server.apkSize = 21 * 1024 * 1024;
        states.clear();
        // The accepted run reports downStart, then downloading, and ends with downFinish and the
        // stored path.
        ApkDownloader.silentDownload(activity, url, values -> states.add((String) values[0]));   // a page script's call
        ImageLoadingTest.await(() -> !states.isEmpty() && states.get(states.size() - 1).contains("downFinish"));
        assertEquals("downStart", new JSONObject(states.get(0)).getString("state"));
        assertEquals("downloading", new JSONObject(states.get(1)).getString("state"));
        String path = new JSONObject(states.get(states.size() - 1)).getString("downloadDir");
        assertEquals(path, ApkDownloader.getApkPath(url));
        assertEquals(server.apkSize, new File(path).length());
        // A refused download leaves no path, so getApkPath gives "".
        assertEquals("", ApkDownloader.getApkPath(url + "?cut"));

        states.clear();
        // A file the server does not have fails at once with originErrorCode -1.
        ApkDownloader.silentDownload(activity, server.baseUrl() + "/files/app/passenger-9.apk", values -> states.add((String) values[0]));
        ImageLoadingTest.await(() -> !states.isEmpty());
        assertEquals("fail", new JSONObject(states.get(0)).getString("state"));
        assertEquals(-1, new JSONObject(states.get(0)).getInt("originErrorCode"));
    }

    @Test
    public void aSilentDownloadThatCannotBeMovedIntoPlaceFails() throws Exception {
        new File(FileHelper.getAppRootDir()).mkdirs();
        // A plain file at nativePackage blocks the folder, so moving the download into place
        // fails.
        assertTrue(new File(FileHelper.getAppRootDir(), "nativePackage").createNewFile());   // a file where its folder goes
        final List<String> states = new CopyOnWriteArrayList<>();
        ApkDownloader.silentDownload(activity, server.baseUrl() + "/files/app/passenger-2.0.0.apk", values -> states.add((String) values[0]));
        ImageLoadingTest.await(() -> !states.isEmpty() && states.get(states.size() - 1).contains("fail"));
    }
}

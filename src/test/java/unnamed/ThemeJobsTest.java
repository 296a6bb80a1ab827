/*
 * Runs Robolectric tests of the theme screen and its background jobs against a local ThemeServer.
 * Proxy system properties send every plain-HTTP request to that server, which answers by path.
 * waitFor polls while draining the main looper, so task results and handler messages get
 * delivered. The tests read and write the same "updateinfo" preferences the app uses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dxjy.screen.activity.ImageGridActivity4;
import com.dxjy.screenMode.app.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import themes.ThemeServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {
    ThemeServer server;
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("updateinfo", 0);

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; "2" is the version the server reports.
        server = new ThemeServer(0, "2");
        // With these properties, URL connections to any http host reach the local server, so the
        // app's fixed host names need no change.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) {
        // Runs at most 1000 rounds of about 10 ms each, roughly ten seconds. Each round runs
        // pending main-looper work before sleeping, and the final assert fails the test on
        // timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idleMainLooper();
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue(done.getAsBoolean());
    }

    static ImageGridActivity4 start() {
        return Robolectric.buildActivity(ImageGridActivity4.class).setup().get();
    }

    ImageGridActivity4 launch() {
        ImageGridActivity4 activity = start();
        // Waits for both signs of startup work: the grid's adapter and the stored version key.
        waitFor(() -> activity.adapter != null && prefs.contains(ThemeKeys.versionKey));
        return activity;
    }

    static View cell(ImageGridActivity4 activity, int position, int id) {
        return activity.gridView.getChildAt(position).findViewById(id);
    }

    void runConfigTask() {
        // Built with the application context, so the task runs without any activity.
        ThemeConfigTask task = new ThemeConfigTask(RuntimeEnvironment.getApplication());
        task.execute("");
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void startShowsThemesWithSelectedFirst() {
        ImageGridActivity4 activity = launch();
        String names = "";
        for (int i = 0; i < activity.gridView.getCount(); i++) {
            names += ((TextView) cell(activity, i, R.id.theme_name)).getText();
        }
        // The server lists the themes in the order 春夏秋冬; the expected string puts 1320105 (夏)
        // first and keeps the rest in server order.
        assertEquals("夏春秋冬", names);
        waitFor(() -> ((ImageView) cell(activity, 0, R.id.theme_image)).getDrawable() != null);
    }

    @Test
    public void serverDownLeavesGridEmpty() {
        // With the server stopped, every request fails and TaskUtil returns an empty string, so
        // the grid is expected to have no cells.
        server.stop();
        ImageGridActivity4 activity = start();
        waitFor(() -> activity.adapter != null);
        assertEquals(0, activity.gridView.getCount());
    }

    @Test
    public void pickMovesMarkAndSyncsPickedTheme() {
        prefs.edit().putBoolean(ThemeKeys.checkedPrefix + 0, true).commit();
        ImageGridActivity4 activity = launch();
        // Clicks position 2: in the order 夏春秋冬 that is 秋, id 1320109, which is the id expected in
        // json_url.
        activity.gridView.performItemClick(null, 2, 2);
        idleMainLooper();
        assertEquals("http://api.themes.example/getlock.php?id=1320109", prefs.getString("json_url", null));
        assertTrue(prefs.getBoolean("ischecktheme", false));
        // The default of true means the key must be present and false; a removed key would fail
        // this check.
        assertFalse(prefs.getBoolean(ThemeKeys.checkedPrefix + 0, true));
        assertEquals(View.INVISIBLE, cell(activity, 0, R.id.theme_checked).getVisibility());
        assertEquals(View.VISIBLE, cell(activity, 2, R.id.theme_checked).getVisibility());
        // The picked theme's material is fetched in the background, so its text under "0text" has
        // to be awaited.
        waitFor(() -> "秋".equals(prefs.getString(0 + ThemeKeys.materialText, null)));
    }

    @Test
    public void configTaskStoresMaterialsAdsSelectedFirstColoursAndVersion() {
        runConfigTask();
        // Joins the count, the first material's link, and the id and name at indexes 0 to 3 into
        // one string; the leading 1 expects exactly one stored material.
        String stored = prefs.getInt(ThemeKeys.materialCount, 0) + prefs.getString(0 + ThemeKeys.materialLink, "");
        for (int i = 0; i < 4; i++) {
            stored += "," + prefs.getString(i + ThemeKeys.tagId, "") + prefs.getString(i + ThemeKeys.tagName, "");
        }
        assertEquals("1http://api.themes.example/theme/1320105,1320105夏,1320101春,1320109秋,1320113冬", stored);
        // Index 1 should hold the second colour in the server's list.
        assertEquals("#33AAFF", prefs.getString(1 + ThemeKeys.color, null));
    }

    @Test
    public void lockEnabledWithoutWifiStoresNothing() {
        prefs.edit().putBoolean(ThemeKeys.lockEnabled, true).commit();
        runConfigTask();
        assertFalse(prefs.contains(ThemeKeys.materialCount) || prefs.contains(0 + ThemeKeys.tagId));
    }

    @Test
    public void dropDownButtonTogglesPopup() {
        ImageGridActivity4 activity = launch();
        activity.dropDownAnchor.performClick();
        assertTrue(ImageGridActivity4.getPopupWindow(activity).isShowing());
        activity.dropDownAnchor.performClick();
        assertFalse(ImageGridActivity4.getPopupWindow(activity).isShowing());
    }

    /**
     * Opens the popup, clicks its content view and expects the popup closed, then drains the
     * looper so the resulting dialog or toast appears.
     */
    static void checkUpdate(ImageGridActivity4 activity) {
        activity.dropDownAnchor.performClick();
        ImageGridActivity4.getPopupWindow(activity).getContentView().performClick();
        assertFalse(ImageGridActivity4.getPopupWindow(activity).isShowing());
        idleMainLooper();
    }

    @Test
    public void checkUpdateAsksOnlyForNewerVersion() {
        ImageGridActivity4 activity = launch();
        checkUpdate(activity);
        assertEquals("软件更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Lowering the served version to "1" and rerunning the config task should make the next
        // check find no newer version.
        server.version = "1";
        runConfigTask();
        checkUpdate(activity);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDownloadsAndInstallsApk() {
        ImageGridActivity4 activity = launch();
        checkUpdate(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // Taken at once so the progress dialog can still be inspected after it is dismissed.
        AlertDialog progressDialog = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must hold all 100000 bytes the server sends.
        assertEquals(ThemeServer.APK_SIZE, new File(install.getData().getPath()).length());
        // The last chunk brings count up to the content length, which gives exactly 100.
        assertEquals(100, ((ProgressBar) progressDialog.findViewById(R.id.update_progress)).getProgress());
        assertFalse(progressDialog.isShowing());
    }
}

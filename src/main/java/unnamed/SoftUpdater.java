/*
 * Checks for and installs a newer app build. checkUpdate compares the version string that
 * ThemeConfigTask stores in the "updateinfo" preferences with the installed versionCode, then
 * shows either a confirm dialog or a toast. The dialog listeners, a DownloadThread and a
 * DownloadHandler all receive this instance. showProgressDialog shows the progress bar and starts
 * the download, and installApk hands the saved APK to the system installer.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dxjy.screenMode.app.R;

import java.io.File;

public class SoftUpdater {

    private Context context;

    SharedPreferences prefs;
    ProgressBar progressBar;
    Dialog progressDialog;

    int progress;
    String savePath;
    boolean downloading = false;

    Handler handler = new DownloadHandler(this);

    public SoftUpdater(Context context) {
        this.context = context;
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so any stored version above 0 then counts as
        // newer.
        int versionCode = 0;

        try {
            String pkName = context.getPackageName();
            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    private boolean hasNewVersion() {
        prefs = context.getSharedPreferences("updateinfo", Context.MODE_MULTI_PROCESS);
        int versionCode = getVersionCode(context);
        // An empty or absent stored version means no update. Otherwise the string is parsed as a
        // decimal integer: for example, "12" against an installed 11 returns true. A non-numeric
        // value makes Integer.valueOf throw NumberFormatException.
        if (!"".equals(prefs.getString(ThemeKeys.versionKey, "")) && Integer.valueOf(prefs.getString(ThemeKeys.versionKey, "0")) > versionCode) {
            return true;
        }

        return false;
    }


    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件更新");
        builder.setMessage("检测到新版本，立即更新吗");
        builder.setPositiveButton("更新", new UpdateConfirmListener(this));
        builder.setNegativeButton("稍后更新", new UpdateLaterListener(this));
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    final void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在更新");

        View view = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
        progressBar = view.findViewById(R.id.update_progress);
        builder.setView(view);
        builder.setNegativeButton("取消", new CancelDownloadListener(this));
        builder.setCancelable(false);

        progressDialog = builder.create();
        progressDialog.show();

        startDownload();
    }

    private void startDownload() {
        new DownloadThread(this).start();
    }

    final void installApk() {
        // prefs is assigned only in hasNewVersion, so checkUpdate must have run on this instance
        // first. The file name is the stored apkName plus ".apk", and a missing file returns
        // without any message.
        File apkFile = new File(savePath, prefs.getString(ThemeKeys.apkName, "") + ".apk");
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 执行动作
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    // 检查更新
    public void checkUpdate() {
        if (hasNewVersion()) {
            showUpdateDialog();
        } else {
            Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

}

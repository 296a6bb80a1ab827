/*
 * Downloads the APK named by the apkname preference into the external download folder in 4096-byte
 * chunks and reports percentage progress through the updater's handler. The shared downloading
 * flag is set true here and cleared by the cancel button or at the end. That flag decides whether
 * reading goes on and whether the finish message, which triggers installation, is sent.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

// 下载新版本apk到savePath
public class DownloadThread extends Thread {
    final SoftUpdater updater;

    public DownloadThread(SoftUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.downloading = true;
        updater.savePath = Environment.getExternalStorageDirectory() + "/download";
        File dir = new File(updater.savePath);
        dir.mkdirs();
        String apkName = updater.prefs.getString(ThemeKeys.apkName, "");
        try {
            URLConnection conn = new URL("http://api.themes.example/apk/" + apkName + ".apk").openConnection();
            long length = conn.getContentLengthLong();
            long count = 0;
            byte[] buf = new byte[4096];
            int n;
            try (InputStream in = conn.getInputStream();
                 FileOutputStream out = new FileOutputStream(new File(dir, apkName + ".apk"))) {
                while (updater.downloading && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    count += n;
                    // count is a long, so count*100 cannot overflow; for a 100000-byte file, the
                    // first 4096 bytes give 409600/100000 = 4 percent.
                    updater.progress = (int) (count * 100 / length);
                    updater.handler.sendEmptyMessage(DownloadHandler.DOWNLOAD);
                }
            }
            // A cancelled download leaves the flag false, so the partial file is not passed on for
            // installation.
            if (updater.downloading) {
                updater.handler.sendEmptyMessage(DownloadHandler.DOWNLOAD_FINISH);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared after both success and IOException, so a later check sees no download running.
        updater.downloading = false;
    }
}

/*
 * Carries download progress to the screen on the main looper, so the progress bar and dialog are
 * touched only on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 下载进度与完成通知，在主线程更新界面
public class DownloadHandler extends Handler {
    static final int DOWNLOAD = 1;
    static final int DOWNLOAD_FINISH = 2;

    final SoftUpdater updater;

    public DownloadHandler(SoftUpdater updater) {
        super(Looper.getMainLooper());
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DOWNLOAD:
                // Reads the updater's progress when the message is handled, not when it was sent,
                // so several queued messages may all show the latest value.
                updater.progressBar.setProgress(updater.progress);
                break;
            case DOWNLOAD_FINISH:
                updater.progressDialog.dismiss();
                updater.installApk();
                break;
        }
    }
}

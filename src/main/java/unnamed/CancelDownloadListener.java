/*
 * Handles the cancel button of the download dialog. Clearing the downloading flag stops
 * DownloadThread's read loop before the next chunk and keeps it from posting the finish message.
 */
package unnamed;

import android.content.DialogInterface;

// “取消”按钮
public class CancelDownloadListener implements DialogInterface.OnClickListener {
    final SoftUpdater updater;

    public CancelDownloadListener(SoftUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updater.downloading = false;
    }
}

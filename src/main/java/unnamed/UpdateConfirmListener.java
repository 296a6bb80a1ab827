/*
 * Handles the confirm button: it closes the update dialog first and then asks the updater to show
 * its progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

// “更新”按钮
public class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final SoftUpdater updater;

    public UpdateConfirmListener(SoftUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updater.showProgressDialog();
    }
}

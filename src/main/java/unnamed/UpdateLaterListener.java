/*
 * Handles the postpone button by only closing the dialog, leaving the updater's state unchanged.
 */
package unnamed;

import android.content.DialogInterface;

// “稍后更新”按钮
public class UpdateLaterListener implements DialogInterface.OnClickListener {
    final SoftUpdater updater;

    public UpdateLaterListener(SoftUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Handles a click on the drop-down menu: it closes the popup first and then runs an update check
 * with a new SoftUpdater on every click.
 */
package unnamed;

import android.view.View;

import com.dxjy.screen.activity.ImageGridActivity4;

// 下拉菜单“检查更新”
public class DropDownMenuListener implements View.OnClickListener {
    final ImageGridActivity4 activity;

    public DropDownMenuListener(ImageGridActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageGridActivity4.getPopupWindow(activity).dismiss();
        new SoftUpdater(activity).checkUpdate();
    }
}

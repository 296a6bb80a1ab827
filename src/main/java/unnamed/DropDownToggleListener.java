/*
 * Toggles the activity's popup window on click: a showing popup is dismissed, and otherwise it
 * opens as a drop-down below the activity's dropDownAnchor view.
 */
package unnamed;

import android.view.View;

import com.dxjy.screen.activity.ImageGridActivity4;

public class DropDownToggleListener implements View.OnClickListener {
    final ImageGridActivity4 activity;

    public DropDownToggleListener(ImageGridActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ImageGridActivity4.getPopupWindow(activity).isShowing()) {
            ImageGridActivity4.getPopupWindow(activity).dismiss();
        } else {
            ImageGridActivity4.getPopupWindow(activity).showAsDropDown(activity.dropDownAnchor);
        }
    }
}

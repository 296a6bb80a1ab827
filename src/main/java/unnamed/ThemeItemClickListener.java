/*
 * Handles a tap on a grid item: stores the tapped material's tagId in json_url, marks only that
 * position as checked, refreshes the grid and reruns ThemeConfigTask to reload data for the new
 * choice.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dxjy.screen.activity.ImageGridActivity4;

public class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity4 activity;

    public ThemeItemClickListener(ImageGridActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // 锁屏广告单击时，改变选中状态
        String materialId = (String) activity.materialList.get(position).get(ThemeKeys.tagId);
        Log.e("H", "id:" + materialId
                + ",name:"
                + activity.materialList.get(position).get(ThemeKeys.tagName));
        // 新的json路径
        activity.editor.putString(
                "json_url",
                "http://api.themes.example/getlock.php?id="
                        + materialId).commit();
        // adCount is the ad array length stored by ThemeConfigTask. Each put commits at once, so
        // every checked flag from 0 to count-1 is cleared before the tapped position is set.
        int count = activity.prefs.getInt(ThemeKeys.adCount, 0);

        for (int j = 0; j < count; j++) {
            activity.editor.putBoolean(ThemeKeys.checkedPrefix + j,
                    false).commit();
        }

        activity.editor.putBoolean(ThemeKeys.checkedPrefix + position,
                true).commit();
        activity.adapter.notifyDataSetChanged();

        // 更换成功
        activity.editor.putBoolean("ischecktheme", true).commit();
        // 更换时执行ThemeConfig任务
        new ThemeConfigTask(activity).execute("");
    }
}

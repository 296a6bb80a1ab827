/*
 * Feeds the theme grid from the activity's material list, one cell per map. Each cell's picture
 * comes through Universal Image Loader and its name from the tagname field. The check mark's state
 * lives in the activity's preferences under "checked" plus the position, not in the list, so
 * changing that preference and refreshing the grid moves the mark.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxjy.screen.activity.ImageGridActivity4;
import com.dxjy.screenMode.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

// 锁屏素材网格：图片、名称、选中标记
public class ThemeGridAdapter extends BaseAdapter {
    final ImageGridActivity4 activity;
    final DisplayImageOptions displayOptions;
    final ImageLoader imageLoader;
    /**
     * The activity's list is held by reference, so entries added there appear after the grid is
     * refreshed.
     */
    final List<HashMap<String, Object>> materialList;

    public ThemeGridAdapter(ImageGridActivity4 activity, DisplayImageOptions displayOptions,
                            ImageLoader imageLoader, List<HashMap<String, Object>> materialList) {
        this.activity = activity;
        this.displayOptions = displayOptions;
        this.imageLoader = imageLoader;
        this.materialList = materialList;
    }

    @Override
    public int getCount() {
        return materialList.size();
    }

    @Override
    public Object getItem(int position) {
        return materialList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; every view below is set each time, so it keeps
        // nothing from its old position.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.theme_grid_item, parent, false);
        }
        HashMap<String, Object> map = materialList.get(position);
        imageLoader.displayImage((String) map.get(ThemeKeys.imageUrl),
                (ImageView) convertView.findViewById(R.id.theme_image), displayOptions);
        ((TextView) convertView.findViewById(R.id.theme_name)).setText((String) map.get(ThemeKeys.tagName));
        convertView.findViewById(R.id.theme_checked).setVisibility(
                activity.prefs.getBoolean(ThemeKeys.checkedPrefix + position, false) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}

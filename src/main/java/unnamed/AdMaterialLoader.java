/*
 * Fetches the ad material list over HTTP and shows it in ImageGridActivity4's grid. doInBackground
 * appends one map per "admaterial" entry to the activity's materialList, with the entry whose
 * tagid is "1320105" first. onPostExecute then runs on the UI thread, builds a ThemeGridAdapter
 * over that same list, and attaches it and the item click listener to the grid. The list is only
 * appended to, so each run adds its entries after any that are already there.
 */
package unnamed;

import android.os.AsyncTask;

import com.dxjy.screen.activity.ImageGridActivity4;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 广告素材加载任务
public class AdMaterialLoader extends AsyncTask<String, Boolean, String> {
    final ImageGridActivity4 activity;

    public AdMaterialLoader(ImageGridActivity4 activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        // 广告素材
        try {
            String url = "http://api.themes.example/lockApi/Croscreenapi.php";
            String jsonstring = TaskUtil.loadFromHttpGet(url);
            JSONObject jsonObject = new JSONObject(jsonstring);
            JSONArray ja = jsonObject.getJSONArray("admaterial");
            // Remembers the position of the entry placed first, so the second pass skips it. It
            // stays -1 when no tagid matches, and then every entry is added in server order. For
            // example, tagids [a, "1320105", b] give the list order "1320105", a, b.
            int index = -1;
            for (int i = 0; i < ja.length(); i++) {

                String tagname = ja.getJSONObject(i).getString("tagname");
                String tagid = ja.getJSONObject(i).getString("tagid");
                String imgurl = ja.getJSONObject(i).getString("imgurl");

                // 将已选中的素材移到第一个显示
                if (tagid.equals("1320105")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put(ThemeKeys.tagName, tagname);
                    map.put(ThemeKeys.tagId, tagid);
                    map.put(ThemeKeys.imageUrl, imgurl);
                    // Every map carries the total entry count, not its own position.
                    map.put(ThemeKeys.adCount, ja.length());
                    activity.materialList.add(map);
                    index = i;
                }
            }

            for (int i = 0; i < ja.length(); i++) {
                if (index != i) {
                    String tagname = ja.getJSONObject(i).getString("tagname");
                    String tagid = ja.getJSONObject(i).getString("tagid");
                    String imgurl = ja.getJSONObject(i).getString("imgurl");

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put(ThemeKeys.tagName, tagname);
                    map.put(ThemeKeys.tagId, tagid);
                    map.put(ThemeKeys.imageUrl, imgurl);
                    map.put(ThemeKeys.adCount, ja.length());
                    activity.materialList.add(map);
                }
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // 显示广告素材
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        activity.adapter = new ThemeGridAdapter(activity, activity.displayOptions, imageLoader, activity.materialList);
        activity.gridView.setAdapter(activity.adapter);
        activity.gridView.setOnItemClickListener(ImageGridActivity4.getItemClickListener(activity));
    }
}

/*
 * Refreshes the cached theme data in the "updateinfo" preferences from the server. doInBackground
 * downloads four JSON documents in turn (lock-screen material, ad material, colors and version
 * info) and queues each value on one shared editor under keys prefixed with its index.
 * onPostExecute commits the editor on the UI thread, so nothing is written until the whole
 * background pass ends. ThemeItemClickListener starts this task after a selection, and SoftUpdater
 * reads the stored version and APK name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeConfigTask extends AsyncTask<String, Boolean, String> {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public ThemeConfigTask(Context context) {
        this.context = context;
    }

    // 检测网络，返回是否连接WiFi
    private boolean isWifiConnected(Context context) {
        NetworkInfo netInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False when there is no active network, as well as when the active network is not Wi-Fi.
        return netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    protected String doInBackground(String... strings) {
        // 访问接口，更新服务器资源
        prefs = context.getSharedPreferences("updateinfo", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
        try {
            String jsonUrl = "";
            String lockThemeUrl = "";
            // json_url holds the address ThemeItemClickListener stores for the chosen material,
            // with a fixed default. The URLs are set when lockEnabled is false, or when it is true
            // only over Wi-Fi; otherwise both keep their initial values.
            if (!prefs.getBoolean(ThemeKeys.lockEnabled, false)) {
                jsonUrl = prefs.getString("json_url", "http://api.themes.example/getlock.php?id=1320105");
                lockThemeUrl = "http://api.themes.example/locktheme.php";
            } else if (isWifiConnected(context)) {
                jsonUrl = prefs.getString("json_url", "http://api.themes.example/getlock.php?id=1320105");
                lockThemeUrl = "http://api.themes.example/locktheme.php";
            }

            // 锁屏素材
            String jsonstring = TaskUtil.loadFromHttpGet(jsonUrl);
            JSONObject myJsonObject = new JSONObject(jsonstring);
            // 锁屏素材,此处JSONArray为方括号类型
            JSONArray myJsonArray = myJsonObject.getJSONArray("material");
            for (int i = 0; i < myJsonArray.length(); i++) {
                String text = myJsonArray.getJSONObject(i).getString("text");
                String image = myJsonArray.getJSONObject(i).getString("image");
                String link = myJsonArray.getJSONObject(i).getString("link");

                // Keys are the index followed by the key constant; for example, entry 2's text
                // goes under "2" + materialText. The count is rewritten with the same value on
                // every pass.
                editor.putInt(ThemeKeys.materialCount, myJsonArray.length()); // 素材数量
                editor.putString(i + ThemeKeys.materialText, text);
                editor.putString(i + ThemeKeys.materialImage, image);
                editor.putString(i + ThemeKeys.materialLink, link);

            }

            // 广告素材
            String jsonstringAd = TaskUtil
                    .loadFromHttpGet(lockThemeUrl);
            JSONObject myJsonObjectAd = new JSONObject(jsonstringAd);
            JSONArray myJsonArrayAd = myJsonObjectAd.getJSONArray("material");
            // 广告素材数量
            editor.putInt(ThemeKeys.adCount, myJsonArrayAd.length());

            // 将已选中的锁屏素材移到第一个显示
            int index = -1;
            for (int i = 0; i < myJsonArrayAd.length(); i++) {
                if (myJsonArrayAd.getJSONObject(i).getString("tagid")
                        .equals("1320105")) {
                    index = i;
                }
            }
            for (int i = 0; i < myJsonArrayAd.length(); i++) {
                String tagname = myJsonArrayAd.getJSONObject(i).getString(
                        "tagname");
                String tagid = myJsonArrayAd.getJSONObject(i).getString(
                        "tagid");
                String imgurl = myJsonArrayAd.getJSONObject(i).getString(
                        "imgurl");

                // 存入缓存————广告
                if (tagid.equals("1320105")) { // 表示索引到已选素材
                    editor.putString("0" + ThemeKeys.tagName, tagname);
                    editor.putString("0" + ThemeKeys.tagId, tagid);
                    editor.putString("0" + ThemeKeys.imageUrl, imgurl);
                    index = i;
                }

                // Trace for tagids [a, "1320105", b]: index is 1, so a goes to slot 1, the match
                // goes to slot 0 and also to slot 2, and then b overwrites slot 2. With no match,
                // index is -1 and each entry keeps its own slot.
                if (i <= index) {
                    editor.putString((i + 1) + ThemeKeys.tagName, tagname);
                    editor.putString((i + 1) + ThemeKeys.tagId, tagid);
                    editor.putString((i + 1) + ThemeKeys.imageUrl, imgurl);
                } else {
                    editor.putString(i + ThemeKeys.tagName, tagname);
                    editor.putString(i + ThemeKeys.tagId, tagid);
                    editor.putString(i + ThemeKeys.imageUrl, imgurl);
                }
            }

            String colorUrl = "http://api.themes.example/lockApi/getcolor.php";
            // 颜色值
            String colorStr = TaskUtil.loadFromHttpGet(colorUrl);
            JSONObject colorObj = new JSONObject(colorStr);
            JSONArray colorList = colorObj.getJSONArray("color");
            // Each color element is stored as its string form under its index, for example "0" +
            // color.
            for (int j = 0; j < colorList.length(); j++) {
                String color = colorList.get(j).toString();
                editor.putString(j + ThemeKeys.color, color);
            }

            String versionUrl = "http://api.themes.example/lockApi/getversion.php";
            // 版本信息
            JSONObject versionObj = new JSONObject(TaskUtil.loadFromHttpGet(versionUrl));
            editor.putString(ThemeKeys.versionKey, versionObj.getString("version"));
            editor.putString(ThemeKeys.apkName, versionObj.getString("apkname"));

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
        editor.commit();
    }
}

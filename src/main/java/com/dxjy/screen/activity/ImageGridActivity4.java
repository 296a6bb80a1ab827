/*
 * Sets up the lock-screen theme grid. It opens the shared "updateinfo" preferences, finds the grid
 * and drop-down views, and builds the popup menu and the item listener. Only then does it start
 * AdMaterialLoader and ThemeConfigTask, so every field they may read is already set. The shown
 * code never assigns adapter, so it stays null until other code does. Other classes reach the
 * private popup and item listener through the two static getters.
 */
package com.dxjy.screen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dxjy.screenMode.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AdMaterialLoader;
import unnamed.DropDownMenuListener;
import unnamed.DropDownToggleListener;
import unnamed.ThemeConfigTask;
import unnamed.ThemeGridAdapter;
import unnamed.ThemeItemClickListener;

// 锁屏主题网格（启动页）
public class ImageGridActivity4 extends Activity {
    public ArrayList<HashMap<String, Object>> materialList = new ArrayList<>();
    public ThemeGridAdapter adapter;
    public DisplayImageOptions displayOptions;
    public GridView gridView;
    public View dropDownAnchor;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private AdapterView.OnItemClickListener itemClickListener;
    private PopupWindow popupWindow;

    public static AdapterView.OnItemClickListener getItemClickListener(ImageGridActivity4 activity) {
        return activity.itemClickListener;
    }

    public static PopupWindow getPopupWindow(ImageGridActivity4 activity) {
        return activity.popupWindow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        prefs = getSharedPreferences("updateinfo", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
        gridView = findViewById(R.id.grid_view);
        dropDownAnchor = findViewById(R.id.drop_down);
        dropDownAnchor.setOnClickListener(new DropDownToggleListener(this));
        // Images are kept in the memory cache, so a cell scrolled back into view need not fetch
        // its picture again.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();

        // The menu is inflated with no parent because the popup hosts it, and the whole menu view
        // is a single click target.
        View menu = LayoutInflater.from(this).inflate(R.layout.drop_down_menu, null);
        menu.setOnClickListener(new DropDownMenuListener(this));
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemClickListener = new ThemeItemClickListener(this);

        new AdMaterialLoader(this).execute("");
        new ThemeConfigTask(this).execute("");
    }
}

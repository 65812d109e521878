package com.Telsalor.dolphin;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The gallery's detail screen: the full-screen pager over the gallery's photos, opened at
 * "index_position".
 */
public class Gallery117499_Content extends WallpaerPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> photos = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.Gallery117499_photo_files)) {
            photos.add("Gallery117499/gallery_0/" + name);
        }
        getIntent().putExtra("pos", getIntent().getIntExtra("index_position", 0))
                .putStringArrayListExtra("list", photos);
        super.onCreate(savedInstanceState);
    }
}

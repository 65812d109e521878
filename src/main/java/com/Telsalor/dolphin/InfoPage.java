package com.Telsalor.dolphin;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy policy screen, opened from the grid's privacy text.
 */
public class InfoPage extends AppCompatActivity {

    public InfoPage(){
        super(R.layout.activity_info_page);
    }
}

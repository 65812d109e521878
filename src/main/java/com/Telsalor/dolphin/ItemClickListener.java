package com.Telsalor.dolphin;

/**
 * Told which item of a list or grid was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}

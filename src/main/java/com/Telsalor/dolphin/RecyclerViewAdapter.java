package com.Telsalor.dolphin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The wallpaper grid: one cell a URL, each loading its own image. A tap counts a click for the
 * interstitial and opens the pager at that position with the whole list.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> imageList;

    public RecyclerViewAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        loadInto(holder.imageView, imageList.get(position));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Shows the cached image, or clears the view to its placeholder until the image has loaded.
     */
    static void loadInto(ImageView imageView, String url) {
        imageView.setTag(url);
        BitmapDrawable image = ImageCache.getInstance(imageView.getContext()).get(url, new ThumbnailRequest(imageView, url));
        imageView.setImageDrawable(image);
        if (image != null) {
            imageView.setTag(null);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(view -> {
                ((SecongPage) context).showInterstitial();
                Intent intent = new Intent(context, WallpaerPagerActivity.class);
                intent.putExtra("pos", getAdapterPosition());
                intent.putStringArrayListExtra("list", imageList);
                context.startActivity(intent);
            });
        }
    }
}

/*
 * Loads an image URL into an ImageView through Glide, rounding all four corners by the given
 * radius with no margin, and showing the launcher icon while loading and on failure.
 * DiskCacheStrategy.DATA caches only the fetched source on disk, so the rounded result is produced
 * again from that cached data. getInstance lazily creates one shared loader.
 */
package com.drasatia.tools.drinkminder.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drasatia.tools.drinkminder.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built loader.
     */
    private volatile static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    /**
     * The radius goes straight to RoundedCornersTransformation with margin 0; the same icon is
     * used as placeholder and as error image.
     */
    public void loadImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.mipmap.ic_launcher)
                .transform(new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

}

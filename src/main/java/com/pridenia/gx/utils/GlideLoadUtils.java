/*
 * Loads a URL into an ImageView with Glide through one lazily created shared instance, showing
 * errorRes while loading and on failure, and skipping the load when the context is null or a
 * destroyed Activity.
 */
package com.pridenia.gx.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片，页面已销毁时不加载。
 */
public class GlideLoadUtils {

    private static GlideLoadUtils instance;

    private GlideLoadUtils() {
    }

    public static synchronized GlideLoadUtils getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtils();
        }
        return instance;
    }

    public void glideLoad(Context context, String url, ImageView imageView, int errorRes) {
        // Glide.with on a destroyed Activity throws, so such loads are dropped. Non-Activity
        // contexts such as the Application always pass this check.
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(errorRes).error(errorRes))
                .into(imageView);
    }
}

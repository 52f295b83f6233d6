/*
 * Loads images through one Picasso instance shared by the whole process. picasso builds it lazily
 * on first call from the application context, so an Activity passed in is not kept alive by it.
 * LoadWithImageLoader fetches that instance, hands the request to the strategy together with the
 * target view, then adds the placeholder and starts the load into the view.
 */
package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.model.realm.Attachment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * The app's Picasso, built on the application context.
 */
public final class PicassoUtil {

    /**
     * Null until the first picasso call, and guarded by the class lock that the synchronized
     * accessor holds.
     */
    private static Picasso picasso;

    private PicassoUtil() {
    }

    public static synchronized Picasso picasso(Context context) {
        // A later call with a different context still returns the instance built from the first
        // one.
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    /**
     * Loads the attachment's image; a placeholder of 0 means none. Without an image url the
     * placeholder is shown and the callback gets an error.
     */
    public static void LoadWithImageLoader(Attachment image, ImageLoadingStrategy strategy, @DrawableRes int placeholder,
                                           @Nullable Callback callback, ImageView target) {
        String url = image == null ? null : image.getUrl();
        if (Strings.isNullOrEmpty(url)) {
            if (placeholder != 0) {
                target.setImageResource(placeholder);
            }
            if (callback != null) {
                callback.onError(new IllegalArgumentException("No image url"));
            }
            return;
        }
        // The strategy receives the target and returns the request creator that is finally loaded,
        // so placeholder and error are set on what it returns.
        RequestCreator request = strategy.apply(picasso(target.getContext()).load(url), target);
        if (placeholder != 0) {
            // The same drawable stands in while the image loads and again after a failed load.
            request.placeholder(placeholder).error(placeholder);
        }
        request.into(target, callback);
    }
}

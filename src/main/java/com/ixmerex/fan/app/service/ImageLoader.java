/*
 * Hands one attachment and a fill strategy to ImageUriLoaderFactory with no placeholder, so a
 * missing image clears the view.
 */
package com.ixmerex.fan.app.service;

import android.widget.ImageView;

import com.ixmerex.fan.model.realm.Attachment;

/**
 * Loads one attachment into a view.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Attachment attachment, ImageView target, ImageLoadingStrategy strategy) {
        ImageUriLoaderFactory.configure().source(attachment).strategy(strategy).load(target);
    }
}

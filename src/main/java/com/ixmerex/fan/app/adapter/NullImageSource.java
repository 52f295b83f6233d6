package com.ixmerex.fan.app.adapter;

import android.net.Uri;

import com.ixmerex.fan.app.model.ImageSource;

/**
 * A source that never has an image.
 */
public enum NullImageSource implements ImageSource {
    INSTANCE;

    @Override
    public Uri getImageUri() {
        return null;
    }
}

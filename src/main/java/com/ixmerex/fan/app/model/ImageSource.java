package com.ixmerex.fan.app.model;

import android.net.Uri;

/**
 * Where an image comes from; a null Uri means this source has no image.
 */
public interface ImageSource {
    Uri getImageUri();
}

package com.ixmerex.fan.app.service;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

/**
 * How a loaded image fills its view: photos are cropped to fill it, icons are shown whole inside
 * it (the view may follow their aspect ratio).
 */
public enum ImageLoadingStrategy {
    DEFAULT_STRATEGY {
        @Override
        public RequestCreator apply(RequestCreator request, ImageView target) {
            return request.fit().centerCrop();
        }
    },
    CENTER_INSIDE {
        @Override
        public RequestCreator apply(RequestCreator request, ImageView target) {
            target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return request;
        }
    };

    public abstract RequestCreator apply(RequestCreator request, ImageView target);
}

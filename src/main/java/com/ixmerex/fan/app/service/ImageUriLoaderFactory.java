/*
 * A Builder collects image sources; load then asks each source for its Uri, keeps the non-null
 * ones in order and chains Picasso requests, where each failure starts a request for the next Uri.
 * Any earlier request on the view is cancelled first, so an older load cannot land after this one.
 * Sources, placeholder and strategy must be set before load; the strategy defaults to
 * crop-to-fill.
 */
package com.ixmerex.fan.app.service;

import android.net.Uri;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.adapter.AttachmentImageSource;
import com.ixmerex.fan.app.model.ImageSource;
import com.ixmerex.fan.app.utils.PicassoUtil;
import com.ixmerex.fan.model.realm.Attachment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an image into a view from sources listed in priority order: a later source is used only
 * when the earlier ones give no image (no Uri, or a Uri that fails to load). Sources are resolved
 * when load runs.
 */
public final class ImageUriLoaderFactory {

    private ImageUriLoaderFactory() {
    }

    public static Builder configure() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Kept in the order they were added, which is the fallback order.
         */
        private final List<ImageSource> sources = new ArrayList<>();
        private int placeholder;
        private ImageLoadingStrategy strategy = ImageLoadingStrategy.DEFAULT_STRATEGY;

        private Builder() {
        }

        public Builder source(ImageSource source) {
            // A null source is dropped here, so load never meets one.
            if (source != null) {
                sources.add(source);
            }
            return this;
        }

        /**
         * Null attachments are skipped.
         */
        public Builder source(Attachment... attachments) {
            if (attachments != null) {
                for (Attachment attachment : attachments) {
                    sources.add(new AttachmentImageSource(attachment));
                }
            }
            return this;
        }

        public Builder source(final String url) {
            // Parsed only at load time; a null or empty url yields no Uri and is passed over.
            sources.add(new ImageSource() {
                @Override
                public Uri getImageUri() {
                    return Strings.isNullOrEmpty(url) ? null : Uri.parse(url);
                }
            });
            return this;
        }

        /**
         * 0 means no placeholder.
         */
        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder strategy(ImageLoadingStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public void load(ImageView target) {
            List<Uri> uris = new ArrayList<>();
            for (ImageSource source : sources) {
                Uri uri = source.getImageUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
            // Runs before either branch, so even the placeholder path stops a pending load from
            // overwriting the view.
            PicassoUtil.picasso(target.getContext()).cancelRequest(target);
            if (uris.isEmpty()) {
                // No usable Uri: show the placeholder, or clear the view when the placeholder is
                // 0.
                showPlaceholder(target);
            } else {
                load(target, uris, 0);
            }
        }

        private void showPlaceholder(ImageView target) {
            if (placeholder != 0) {
                target.setImageResource(placeholder);
            } else {
                target.setImageDrawable(null);
            }
        }

        private void load(final ImageView target, final List<Uri> uris, final int index) {
            // The strategy is applied to every request, so each fallback image is scaled the same
            // way.
            RequestCreator request = strategy.apply(PicassoUtil.picasso(target.getContext()).load(uris.get(index)), target);
            if (placeholder != 0) {
                request.placeholder(placeholder);
            }
            // Only the last Uri gets the error image; an earlier failure moves on to the next Uri
            // instead, so with 3 Uris only index 2 can show the placeholder on error.
            if (index + 1 == uris.size() && placeholder != 0) {
                request.error(placeholder);
            }
            request.into(target, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    // With no later Uri nothing more happens; Picasso has already shown the error
                    // image, if one was set.
                    if (index + 1 < uris.size()) {
                        load(target, uris, index + 1);
                    }
                }
            });
        }
    }
}

package com.ixmerex.fan.app.adapter;

import android.net.Uri;

import com.ixmerex.fan.app.model.ImageSource;
import com.ixmerex.fan.model.realm.Attachment;
import com.google.common.base.Strings;

/**
 * The image of an attachment; none when the attachment or its url is missing.
 */
public class AttachmentImageSource implements ImageSource {

    private final Attachment attachment;

    public AttachmentImageSource(Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public Uri getImageUri() {
        if (attachment == null || Strings.isNullOrEmpty(attachment.getUrl())) {
            return null;
        }
        return Uri.parse(attachment.getUrl());
    }
}

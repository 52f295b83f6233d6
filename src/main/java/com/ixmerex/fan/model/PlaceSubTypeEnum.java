package com.ixmerex.fan.model;

import android.net.Uri;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.ImageSource;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.PlaceTypeImage;
import com.ixmerex.fan.model.realm.School;

import java.util.List;

/**
 * Kinds of places on the venue map, matched with a place's subType. Each kind has its marker icon,
 * the zoom from which its markers show, and a map filter state (visibleOnMap).
 */
public enum PlaceSubTypeEnum {
    CONCESSIONS(R.drawable.ic_marker_concessions, R.dimen.place_zoom_threshold_near, true),
    MERCHANDISE(R.drawable.ic_marker_merchandise, R.dimen.place_zoom_threshold_near, true),
    RESTROOMS(R.drawable.ic_marker_restrooms, R.dimen.place_zoom_threshold_near, false),
    FIRST_AID(R.drawable.ic_marker_first_aid, R.dimen.place_zoom_threshold_near, false),
    INFORMATION(R.drawable.ic_marker_information, R.dimen.place_zoom_threshold_near, false),
    TICKETS(R.drawable.ic_marker_tickets, R.dimen.place_zoom_threshold_far, false),
    ENTRANCES(R.drawable.ic_marker_entrances, R.dimen.place_zoom_threshold_far, false),
    PARKING(R.drawable.ic_marker_parking, R.dimen.place_zoom_threshold_far, false);

    private final int iconResourceId;
    private final int zoomThresholdResourceId;
    private final boolean hasContent;
    private boolean visibleOnMap = true;

    PlaceSubTypeEnum(int iconResourceId, int zoomThresholdResourceId, boolean hasContent) {
        this.iconResourceId = iconResourceId;
        this.zoomThresholdResourceId = zoomThresholdResourceId;
        this.hasContent = hasContent;
    }

    /** The kind named by subType (case, spaces and hyphens ignored); null for null or an unknown value. */
    public static PlaceSubTypeEnum fromString(String subType) {
        if (subType != null) {
            String name = subType.trim().replace(' ', '_').replace('-', '_');
            for (PlaceSubTypeEnum type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return null;
    }

    public ImageSource getBannerImageSource(School school) {
        return image(school == null ? null : school.getPlaceTypeImages(), true);
    }

    /** Null when the arena has no images for this kind. */
    public ImageSource getBannerImageSource(Arena arena) {
        return arena == null || find(arena.getPlaceTypeImages()) == null
                ? null : image(arena.getPlaceTypeImages(), true);
    }

    /** Never null; its Uri is null when the arena has no card image for this kind. */
    public ImageSource getCardImageSource(Arena arena) {
        return image(arena == null ? null : arena.getPlaceTypeImages(), false);
    }

    public ImageSource getCardImageSource(School school) {
        return image(school == null ? null : school.getPlaceTypeImages(), false);
    }

    public int getCardPlaceholder() {
        return R.drawable.img_placeholder_map;
    }

    public int getKioskCardPlaceholder() {
        return R.drawable.img_placeholder_map;
    }

    /** True for kinds whose places have content of their own (a menu) to open. */
    public boolean hasContent() {
        return hasContent;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public boolean isVisibleOnMap() {
        return visibleOnMap;
    }

    public void setVisibleOnMap(boolean visibleOnMap) {
        this.visibleOnMap = visibleOnMap;
    }

    public int getZoomThresholdResourceId() {
        return zoomThresholdResourceId;
    }

    private PlaceTypeImage find(List<PlaceTypeImage> images) {
        if (images != null) {
            for (PlaceTypeImage image : images) {
                if (fromString(image.getSubType()) == this) {
                    return image;
                }
            }
        }
        return null;
    }

    private ImageSource image(List<PlaceTypeImage> images, boolean banner) {
        PlaceTypeImage image = find(images);
        Attachment attachment = image == null ? null : banner ? image.getBannerImage() : image.getCardImage();
        final String url = attachment == null ? null : attachment.getUrl();
        return new ImageSource() {
            @Override
            public Uri getImageUri() {
                return url == null || url.isEmpty() ? null : Uri.parse(url);
            }
        };
    }
}

// Stands in for Google Maps' com.google.android.gms.maps.model.Marker. Each marker is an ImageView on the stand-in
// map's view (its icon, with the title as content description); a click on it is a tap on the marker.
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.function.Consumer;

public final class Marker {

    private final String id;
    private final ImageView view;
    private final Consumer<Marker> infoWindow;
    private LatLng position;
    private String title;
    private String snippet;
    private boolean visible = true;
    private Object tag;

    public Marker(String id, MarkerOptions options, ImageView view, Consumer<Marker> infoWindow) {
        this.id = id;
        this.view = view;
        this.infoWindow = infoWindow;
        position = options.getPosition();
        snippet = options.getSnippet();
        setTitle(options.getTitle());
        setIcon(options.getIcon());
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        view.setContentDescription(title);
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        view.setImageResource(icon == null ? 0 : icon.resourceId);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Shows this marker's info window, built by the map's InfoWindowAdapter, when the marker is visible. */
    public void showInfoWindow() {
        if (visible && view.getParent() != null) {
            infoWindow.accept(this);
        }
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

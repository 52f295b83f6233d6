package com.ixmerex.fan.app.model;

import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.realm.Place;

import org.parceler.Parcel;

/**
 * One card of a card list: the screen it opens (view type and model id), its texts and its image.
 * It travels inside the parcelled AppContext as the current card.
 */
@Parcel
public class Card {

    ViewType viewType;
    int imageRes;
    String id;
    String title;
    String subtitle;
    int arenaIcon;
    int position;
    PlaceSubTypeEnum placeSubTypeEnum;

    public Card() {
    }

    /**
     * An icon of 0 means the card has no arena icon.
     */
    public Card(ViewType viewType, int imageRes, Model model, int arenaIcon) {
        this(viewType, imageRes, model.getName(), null, model.getId());
        this.arenaIcon = arenaIcon;
    }

    public Card(ViewType viewType, int imageRes, Place place, PlaceSubTypeEnum subType, int arenaIcon) {
        this(viewType, imageRes, place, arenaIcon);
        this.placeSubTypeEnum = subType;
    }

    public Card(ViewType viewType, int imageRes, String title, String subtitle, String id) {
        this.viewType = viewType;
        this.imageRes = imageRes;
        this.title = title;
        this.subtitle = subtitle;
        // The id keys the card in lists, so a card without a model falls back to its view type.
        this.id = id == null ? String.valueOf(viewType) : id;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getArenaIcon() {
        return arenaIcon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PlaceSubTypeEnum getPlaceSubTypeEnum() {
        return placeSubTypeEnum;
    }

    public void setPlaceSubTypeEnum(PlaceSubTypeEnum placeSubTypeEnum) {
        this.placeSubTypeEnum = placeSubTypeEnum;
    }
}

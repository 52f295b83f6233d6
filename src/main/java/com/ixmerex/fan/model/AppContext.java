/*
 * Holds one screen's navigation state: its ViewType, the id and class of the model it shows, and
 * extra selectors such as sport, parent, sub-tab and arena. Because of @Parcel, Parceler can write
 * it into intents and bundles. currentCard is @Transient, so it survives only on the same
 * in-memory instance and not across a parcel round trip. getFragmentList hands this whole object
 * to the ViewType, so viewType must be set before it is called. An instance from the no-arg
 * constructor has none.
 */
package com.ixmerex.fan.model;

import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.model.Card;
import com.ixmerex.fan.app.model.FragmentList;
import com.ixmerex.fan.app.model.ViewType;

import org.parceler.Parcel;
import org.parceler.Transient;

import javax.inject.Inject;

/**
 * Navigation context: which screen (view type) shows which model, passed in every intent and
 * fragment bundle. The current card is not parcelled; its title is copied into title before launch.
 */
@Parcel
public class AppContext {

    private ViewType viewType;
    private String id;
    private String classForId;
    private String title;
    private PlaceSubTypeEnum placeSubTypeEnum;
    private String sport;
    private String parentId;
    private String activeSubTab;
    private String arenaId;
    private boolean transitionBackground;
    /**
     * Not written to the parcel, so a screen launched from a parcelled AppContext sees null here.
     */
    @Transient
    private Card currentCard;

    /**
     * No-arg constructor for dependency injection. Every field starts null, or false for
     * transitionBackground.
     */
    @Inject
    public AppContext() {
    }

    public AppContext(ViewType viewType) {
        this.viewType = viewType;
    }

    public AppContext(ViewType viewType, String id, String classForId) {
        this.viewType = viewType;
        this.id = id;
        this.classForId = classForId;
    }

    /**
     * Copies every field one by one, including the transient currentCard. That card is shared by
     * reference, not duplicated. Any new field must be added here, or copies will silently lose
     * it.
     */
    public AppContext(AppContext other) {
        this.viewType = other.viewType;
        this.id = other.id;
        this.classForId = other.classForId;
        this.title = other.title;
        this.placeSubTypeEnum = other.placeSubTypeEnum;
        this.sport = other.sport;
        this.parentId = other.parentId;
        this.activeSubTab = other.activeSubTab;
        this.arenaId = other.arenaId;
        this.transitionBackground = other.transitionBackground;
        this.currentCard = other.currentCard;
    }

    /**
     * Delegates to the ViewType, passing this context so the fragments can read id, arena and the
     * other fields. It throws if viewType is still null.
     */
    public FragmentList getFragmentList(BaseActivity activity) {
        return viewType.getFragments(activity, this);
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassForId() {
        return classForId;
    }

    public void setClassForId(String classForId) {
        this.classForId = classForId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PlaceSubTypeEnum getPlaceSubTypeEnum() {
        return placeSubTypeEnum;
    }

    public void setPlaceSubTypeEnum(PlaceSubTypeEnum placeSubTypeEnum) {
        this.placeSubTypeEnum = placeSubTypeEnum;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getActiveSubTab() {
        return activeSubTab;
    }

    public void setActiveSubTab(String activeSubTab) {
        this.activeSubTab = activeSubTab;
    }

    public String getArenaId() {
        return arenaId;
    }

    public void setArenaId(String arenaId) {
        this.arenaId = arenaId;
    }

    public boolean isTransitionBackground() {
        return transitionBackground;
    }

    public void setTransitionBackground(boolean transitionBackground) {
        this.transitionBackground = transitionBackground;
    }

    public Card getCurrentCard() {
        return currentCard;
    }

    public void setCurrentCard(Card currentCard) {
        this.currentCard = currentCard;
    }
}

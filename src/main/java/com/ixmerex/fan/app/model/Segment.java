/*
 * Parcelable list of followable items, with a title, a drawable icon and the preference key under
 * which follows are stored. The items are copied into an ArrayList at construction. Both the
 * segment and each Item write their fields to a Parcel in a fixed order, which the parcel
 * constructor or CREATOR reads back in the same order. Items nest inside the segment's parcel
 * through writeTypedList and createTypedArrayList, so Item.CREATOR must stay consistent with
 * Item.writeToParcel.
 */
package com.ixmerex.fan.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of things the user can follow (teams and team groups, or demographics), with its title and
 * icon. Followed items are kept by SegmentManager under the segment's preference key.
 */
public class Segment implements Parcelable {

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

    private final String title;
    private final int icon;
    private final String preferenceKey;
    /**
     * Declared as ArrayList because Parcel.createTypedArrayList returns one.
     */
    private final ArrayList<Item> items;

    public Segment(String title, int icon, String preferenceKey, List<Item> items) {
        this.title = title;
        this.icon = icon;
        this.preferenceKey = preferenceKey;
        // Copies the caller's list, so later changes to it do not alter the segment; a null list
        // throws NullPointerException.
        this.items = new ArrayList<>(items);
    }

    /**
     * Reads in the exact order writeToParcel writes: title, icon, key, items; reordering either
     * side corrupts the restored segment.
     */
    private Segment(Parcel in) {
        title = in.readString();
        icon = in.readInt();
        preferenceKey = in.readString();
        items = in.createTypedArrayList(Item.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Drawable resource.
     */
    public int getIcon() {
        return icon;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public List<Item> getItems() {
        // Returns the internal list itself, so a caller that modifies it changes the segment.
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(icon);
        dest.writeString(preferenceKey);
        // Writes the item count and then each item through Item.writeToParcel;
        // createTypedArrayList in the parcel constructor reads them back with Item.CREATOR.
        dest.writeTypedList(items);
    }

    /**
     * One followable thing: its stored key (e.g. "TEAM:id", "TEAM_GROUP:id" or a demographic) and
     * the name shown.
     */
    public static class Item implements Parcelable {

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first string read becomes the key
                // and the second the name, matching writeToParcel.
                return new Item(in.readString(), in.readString());
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        private final String key;
        private final String name;

        public Item(String key, String name) {
            this.key = key;
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(name);
        }
    }
}

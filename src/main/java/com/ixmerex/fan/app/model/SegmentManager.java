/*
 * Builds a Segment of followable items from the data service and records follows as string sets in
 * shared preferences. buildSegmentsFor picks the kind: a team segment lists teams, optionally
 * mixed with team groups, while any other type lists the distinct demographics of active
 * redeemable promotions. isFollowed and setFollowed then look up each item by its key inside the
 * set stored under the segment's preference key. Items therefore match stored follows only through
 * their key strings.
 */
package com.ixmerex.fan.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.group_level.TeamBaseObject;
import com.ixmerex.fan.model.group_level.TeamGroup;
import com.ixmerex.fan.model.realm.Affiliations;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.Team;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.realm.Sort;

/**
 * Builds the followable segments and keeps what the user follows in the app's preferences
 * (file R.string.shared_preferences): teams and team groups under followed_teams_key as
 * "TEAM:id" / "TEAM_GROUP:id", demographics under followed_demographics_key.
 */
public class SegmentManager {

    private final Context context;

    public SegmentManager(Context context) {
        this.context = context;
    }

    /**
     * EVENT_TYPES: the teams to follow, with team groups as one entry each when withGroups is set.
     * DEMOGRAPHICS: the demographics the offers target (reward membership is set elsewhere).
     */
    public Segment buildSegmentsFor(UiUtil.SegmentType type, boolean withGroups) {
        List<Segment.Item> items = new ArrayList<>();
        // Any type other than EVENT_TYPES falls through to the demographics segment.
        if (type == UiUtil.SegmentType.EVENT_TYPES) {
            if (withGroups) {
                // Keeps the order the data service returns; entries that are neither a TeamGroup
                // nor a Team are skipped.
                for (TeamBaseObject entry : App.dataService().fetchAllTeamsForTeamsListWithGroups()) {
                    if (entry instanceof TeamGroup) {
                        items.add(new Segment.Item("TEAM_GROUP:" + ((TeamGroup) entry).getId(), ((TeamGroup) entry).getName()));
                    } else if (entry instanceof Team) {
                        items.add(teamItem((Team) entry));
                    }
                }
            } else {
                // Without groups, only the default arena's teams are listed, sorted by
                // displayOrder ascending.
                for (Team team : App.dataService().fetchAllTeamsForDefaultArena("displayOrder", Sort.ASCENDING)) {
                    items.add(teamItem(team));
                }
            }
            return new Segment(context.getString(R.string.event_tracking), R.drawable.ic_segment_event_types,
                    context.getString(R.string.followed_teams_key), items);
        }
        // LinkedHashSet drops demographics shared by several promotions and keeps first-seen
        // order, e.g. promotions with [A, B] and [B, C] give A, B, C.
        Set<String> demographics = new LinkedHashSet<>();
        for (Promotion promotion : App.dataService().fetchActiveRedeemablePromotions()) {
            if (promotion.getDemographics() != null) {
                demographics.addAll(promotion.getDemographics());
            }
        }
        // The reward-users demographic is never offered in this list.
        demographics.remove(Affiliations.REWARD_USERS);
        for (String demographic : demographics) {
            // A demographic serves as both the stored key and the shown name.
            items.add(new Segment.Item(demographic, demographic));
        }
        return new Segment(context.getString(R.string.demographics), R.drawable.ic_segment_demographics,
                context.getString(R.string.followed_demographics_key), items);
    }

    private static Segment.Item teamItem(Team team) {
        return new Segment.Item("TEAM:" + team.getId(), team.getName());
    }

    public boolean isFollowed(Segment segment, Segment.Item item) {
        // A missing preference reads as an empty set, so nothing is followed until setFollowed
        // stores a key.
        return preferences().getStringSet(segment.getPreferenceKey(), new HashSet<String>()).contains(item.getKey());
    }

    public void setFollowed(Segment segment, Segment.Item item, boolean followed) {
        // Copies the stored set before changing it, since the set getStringSet returns must not be
        // modified; adding a present key or removing an absent one leaves the set as it was, but
        // it is still written.
        Set<String> keys = new HashSet<>(preferences().getStringSet(segment.getPreferenceKey(), new HashSet<String>()));
        if (followed) {
            keys.add(item.getKey());
        } else {
            keys.remove(item.getKey());
        }
        // apply saves to disk in the background, while an isFollowed call right after already sees
        // the new set in memory.
        preferences().edit().putStringSet(segment.getPreferenceKey(), keys).apply();
    }

    private SharedPreferences preferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(context.getString(R.string.shared_preferences), 0);
    }
}

package com.ixmerex.fan.app.utils;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.model.rewards.fragments.Relationship;

import java.util.List;

/**
 * Forwards an app link to its screen. A link names the destination as its host and, when the
 * destination needs one, an id as its first path segment, e.g. app://TRIVIA_GAME/quiz-1 or
 * app://GAMEDAY_OFFERS; the destinations are those of DeepLinkUtil. A link without a destination
 * opens the home screen.
 */
public final class SchemaUtil {

    private SchemaUtil() {
    }

    public static void HandleSchemaLink(AppCompatActivity activity, Intent intent) {
        Relationship relationship = parse(intent == null ? null : intent.getData());
        if (relationship == null) {
            HomeActivity.launch(activity);
        } else {
            DeepLinkUtil.handleDeepLink(activity, relationship);
        }
    }

    /**
     * The link's destination as a relationship (type and id), or null when it names none.
     */
    static Relationship parse(Uri uri) {
        if (uri == null || Strings.isNullOrEmpty(uri.getHost())) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", Uri.decode(uri.getHost()));
        List<String> path = uri.getPathSegments();
        if (!path.isEmpty()) {
            json.addProperty("id", path.get(0));
        }
        return new Gson().fromJson(json, Relationship.class);
    }
}

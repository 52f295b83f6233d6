/*
 * Reads and writes the account data kept by the data service. Signed in means fetchAccountData
 * returns non-null, the profile email comes from that data when it is a JSON object, and signing
 * out stores a replacement entry. One instance serves the whole process.
 */
package com.ixmerex.fan.app.account;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;

/**
 * The rewards account of this installation. It is signed in while the data service holds the
 * account's data.
 */
public class AccountManager {

    private static final String ACCOUNT_DATA = "accountData";

    private static AccountManager instance;

    /**
     * The signed-in user's profile.
     */
    public static class Profile {
        private final String email;

        Profile(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }

    private AccountManager() {
    }

    /**
     * Created on the first call; synchronized so concurrent first calls still get one instance.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public boolean isAuthenticated() {
        return App.dataService().fetchAccountData() != null;
    }

    /**
     * Null when no one is signed in.
     */
    public Profile getProfile() {
        Object data = App.dataService().fetchAccountData();
        // Data that is not a JSON object gives no profile, though isAuthenticated still reports
        // true for it.
        if (!(data instanceof JsonObject)) {
            return null;
        }
        JsonElement email = ((JsonObject) data).get("email");
        // A missing or JSON-null email still yields a Profile, with a null email.
        return new Profile(email == null || email.isJsonNull() ? null : email.getAsString());
    }

    public boolean isRewardsEnabled() {
        return EnabledFeaturesUtil.isRewardsEnabled(App.dataService().fetchSchool());
    }

    /**
     * Forgets the stored account data.
     */
    public void signOut() {
        // Stores an empty array under the accountData key to overwrite the earlier data.
        JsonObject empty = new JsonObject();
        empty.add(ACCOUNT_DATA, new JsonArray());
        App.dataService().store(empty, false);
    }
}

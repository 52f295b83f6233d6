/*
 * Dagger members injector for ArActivity. It keeps one SharedPreferences provider. injectMembers
 * sets the preferences field declared in BaseActivity and then the activity's own field, calling
 * the provider once for each. Whether both fields receive the same instance depends on how the
 * provider is scoped.
 */
package com.ixmerex.fan.app.activity.ar;

import android.content.SharedPreferences;

import com.ixmerex.fan.app.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArActivity_MembersInjector implements MembersInjector<ArActivity> {

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public ArActivity_MembersInjector(final Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<ArActivity> create(final Provider<SharedPreferences> sharedPreferencesProvider) {
        return new ArActivity_MembersInjector(sharedPreferencesProvider);
    }

    /**
     * Static, so it can set the field without an injector instance.
     */
    public static void injectSharedPreferences(final ArActivity instance, final SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    @Override
    public void injectMembers(final ArActivity instance) {
        BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

}

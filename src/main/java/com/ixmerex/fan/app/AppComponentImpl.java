/*
 * Builds one set of providers from the given context, then hands each activity type's injector
 * only the providers it needs. Each inject call forwards the activity to its injector. The
 * providers are lambdas that run when an injector asks for a value, not here. So each injection
 * gets a newly built EndpointService and AppContext, plus whatever PreferenceManager returns for
 * the default preferences. The lambdas hold the context for as long as this component lives.
 */
package com.ixmerex.fan.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.BaseActivity_MembersInjector;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.HomeActivity_MembersInjector;
import com.ixmerex.fan.app.activity.LoadingActivity;
import com.ixmerex.fan.app.activity.LoadingActivity_MembersInjector;
import com.ixmerex.fan.app.activity.ar.ArActivity;
import com.ixmerex.fan.app.activity.ar.ArActivity_MembersInjector;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.service.EndpointService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Provides the default shared preferences, an EndpointService and a fresh AppContext, and injects
 * them through the members injectors.
 */
final class AppComponentImpl implements AppComponent {

    /**
     * Created once in the constructor and reused by every inject call of the matching type.
     */
    private final MembersInjector<BaseActivity> baseActivityInjector;
    private final MembersInjector<HomeActivity> homeActivityInjector;
    private final MembersInjector<ArActivity> arActivityInjector;
    private final MembersInjector<LoadingActivity> loadingActivityInjector;

    AppComponentImpl(final Context context) {
        Provider<SharedPreferences> sharedPreferences = () -> PreferenceManager.getDefaultSharedPreferences(context);
        Provider<EndpointService> endpointService = () -> new EndpointService(context);
        // A new AppContext on every get(), so two BaseActivity instances never share one.
        Provider<AppContext> appContext = AppContext::new;
        // The argument order follows each create method's parameters. The Provider types differ,
        // so swapping two of them does not compile.
        baseActivityInjector = BaseActivity_MembersInjector.create(appContext, sharedPreferences);
        homeActivityInjector = HomeActivity_MembersInjector.create(sharedPreferences, endpointService);
        arActivityInjector = ArActivity_MembersInjector.create(sharedPreferences);
        // LoadingActivity receives only the endpoint service.
        loadingActivityInjector = LoadingActivity_MembersInjector.create(endpointService);
    }

    @Override
    public void inject(BaseActivity activity) {
        baseActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(HomeActivity activity) {
        homeActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(ArActivity activity) {
        arActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(LoadingActivity activity) {
        loadingActivityInjector.injectMembers(activity);
    }
}

package com.hn.client;

import android.app.Application;

import com.hn.client.api2.AuthToken;
import com.hn.client.api2.BaseApi;
import com.hn.client.cache.AppContextHolder;
import com.hn.client.cache.UserStore;
import com.hn.client.city.CityDirectory;
import com.hn.client.image.loader.ImageFileNameGenerator;
import com.hn.client.image.loader.ImageUriDownloader;
import com.hn.client.prefs.UserPrefs;
import com.hn.client.session.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises what must be set up before use and puts a stored login back, so that requests after
 * a restart carry auth_token and user_id as they do after a login.
 */
public class LogisticsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        UserStore.init(this);
        CityDirectory.init(this);
        UserPrefs.init(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCacheFileNameGenerator(new ImageFileNameGenerator())
                .imageDownloader(new ImageUriDownloader(this))
                .build());

        if (UserStore.getInstance().isLoggedIn()) {
            String userId = UserPrefs.getInstance().getCurrent();
            AuthToken.setCurrent(new AuthToken(UserStore.getInstance().getSessionToken()));
            BaseApi.putSharedParam("user_id", userId);
            UserSession.getInstance().bindUser(userId);
        }
    }
}

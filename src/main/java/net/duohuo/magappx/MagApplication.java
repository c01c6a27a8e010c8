package net.duohuo.magappx;

import android.app.Application;

import net.duohuo.core.dialog.DefaultDialog;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * The app's process start: sets up Ioc and its singletons, the routes and row types, and reads
 * the configuration from the server.
 */
public class MagApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first, because later steps and classes such as BrowseRecords and SiteConfig reach
        // the application context through Ioc.
        Ioc.initApplication(this);
        Ioc.bind(IDialog.class, DefaultDialog.class);
        Ioc.get(AppPreference.class).load();
        Ioc.get(UserPreference.class).load();
        // UrlScheme resolves an app link only when its scheme equals this code, so this must be
        // set before any link is opened.
        UrlScheme.appcode = getString(R.string.app_code);
        DataViewUtil.register();
        // Runs after both preferences are loaded.
        Ioc.get(ConfigService.class).load();
    }
}

package net.duohuo.magappx;

import android.app.Application;

import net.duohuo.core.dialog.DefaultDialog;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.util.AppPreference;

/**
 * The app's process start: sets up Ioc and its singletons.
 */
public class MagApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Ioc.initApplication(this);
        Ioc.bind(IDialog.class, DefaultDialog.class);
        Ioc.get(AppPreference.class).load();
    }
}

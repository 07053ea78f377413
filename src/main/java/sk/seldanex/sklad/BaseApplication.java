/*
 * Base Application that installs MultiDex as soon as the base context is attached, before onCreate
 * or any other app code runs.
 */
package sk.seldanex.sklad;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public abstract class BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

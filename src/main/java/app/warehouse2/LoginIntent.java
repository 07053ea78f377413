/*
 * Creates the Intent for LoginActivity through its factory; MenuViewModel.checkLogin pushes it
 * onto the click stream when the session is not logged in.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.settings.LoginActivity;

final class LoginIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    /**
     * A single instance with no state.
     */
    public static final LoginIntent INSTANCE = new LoginIntent();

    LoginIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return LoginActivity.factory.create(it);
    }
}

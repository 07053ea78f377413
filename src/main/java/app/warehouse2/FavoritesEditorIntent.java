/*
 * Builds the Intent for FavoritesEditorDialogActivity, which MenuViewModel opens when a section
 * row of the menu is clicked.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.menu.FavoritesEditorDialogActivity;

final class FavoritesEditorIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final FavoritesEditorIntent INSTANCE = new FavoritesEditorIntent();

    FavoritesEditorIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The factory's Intent gets an "RC" extra of 1014, which differs from the 1013 that
        // DialogIkpIntent sets under the same key.
        Intent intent = FavoritesEditorDialogActivity.Companion.createIntent(it).putExtra("RC", 1014);
        Intrinsics.checkNotNullExpressionValue(intent, "FavoritesEditorDialogAct…utExtra(EXTRA_RC, RC_FAV)");
        return intent;
    }
}

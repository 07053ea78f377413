package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import app.functional.Function1;
import app.util.Intrinsics;
import app.util.Lambda;

import sk.seldanex.sklad.menu.FavoritesEditorDialogActivity;

/**
 * Opened by the edit-favorites row. Puts 1014 under the "RC" extra, whereas the IKP launcher puts
 * 1013 under the same key.
 */
final class FavoritesEditorIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final FavoritesEditorIntent INSTANCE = new FavoritesEditorIntent();

    FavoritesEditorIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.e(it, "it");
        Intent intent = FavoritesEditorDialogActivity.Companion.newIntent(it).putExtra("RC", 1014);
        Intrinsics.d(intent, "FavoritesEditorDialogAct…utExtra(EXTRA_RC, RC_FAV)");
        return intent;
    }
}

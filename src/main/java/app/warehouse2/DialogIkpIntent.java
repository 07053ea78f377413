/*
 * Builds an explicit Intent for DialogIKPActivity and tags it with an "RC" extra; MenuViewModel
 * uses INSTANCE for the IKP menu type.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.ikp.DialogIKPActivity;

final class DialogIkpIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final DialogIkpIntent INSTANCE = new DialogIkpIntent();

    DialogIkpIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The RC extra is 1013 here, while FavoritesEditorIntent puts 1014 under the same key, so
        // the two launches can be told apart.
        Intent intent = new Intent(it, DialogIKPActivity.class).putExtra("RC", 1013);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(it, DialogIKPActi…utExtra(EXTRA_RC, RC_IKP)");
        return intent;
    }
}

package sk.seldanex.sklad.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.Unit;

import app.extensions.ContextUtilsKt;

import app.list.EventSource;

import app.menu.MenuAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;


import rx.Observable;
import rx.functions.Func1;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.lists.MenuItem;

import androidx.core.content.ContextCompat;

/*
 * The MenuView shows a MenuItem's name and its icon on the item's background color.
 */

public final class MenuView extends RelativeLayout implements EventSource<MenuAdapter.MenuRow> {

    @Override
    public void bind(MenuAdapter.MenuRow item) { // bind to a menu row
        // The item must be a FavoriteRow, or the cast throws ClassCastException.
        MenuItem menuItem = ((MenuAdapter.MenuRow.FavoriteRow) item).getMenuItem(); // convert to Favorite Item
        // The item's color goes through resolveColor, like the theme attributes below.
        int color = ContextUtilsKt.resolveColor(getContext(), menuItem.getColor());

        ((RelativeLayout) findViewById(R.id.menu_background)).setBackgroundColor(color); // take color from MenuItem
        ((TextView) findViewById(R.id.menu_name)).setText(menuItem.getName()); // view menu name

        Drawable drawable = ContextCompat.getDrawable(getContext(), menuItem.getIcon());
        if (drawable != null) {
            // Mutating first keeps the tint from changing other drawables loaded from the same
            // resource.
            Drawable d = drawable.mutate();

            if (d != null) {
                // colorOnSurface is used here because the icon sits on the item's colored
                // background.
                DrawableCompat.setTint(d, ContextUtilsKt.resolveColor(getContext(), R.attr.colorOnSurface));

                DrawableCompat.setTintMode(d, PorterDuff.Mode.SRC_IN);
                ((ImageView) findViewById(R.id.menu_icon)).setImageDrawable(d); // change drawable from menuItem icon
            }
        }
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Applies the default values for the arguments flagged in mask.
    public MenuView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 drops attrs and bit 4 sets defStyleAttr to 0. Mask 6 gives (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public Observable<Object> getObservableEvent() {
        // The source is built on the whole tile, and each value becomes Unit.INSTANCE.
        Observable<Object> observable = com.jakewharton.rxbinding.view.RxView.clicks(this).map(
                new Func1<Void, Object>() {
                    @Override
                    public final Object call(Void it) {
                        return Unit.INSTANCE;
                    }
                });

        return observable;
    }
}

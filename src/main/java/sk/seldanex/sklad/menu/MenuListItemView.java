/*
 * A row view for regular menu entries that fills its name text and icon in bind and reports clicks
 * on the whole row through EventSource. Each call to getObservableEvent builds a new click
 * Observable for this view.
 */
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
 * Shows a MenuItem's name and its icon tinted with colorOnBackground.
 */

public final class MenuListItemView extends RelativeLayout implements EventSource<MenuAdapter.MenuRow> {

    @Override
    public void bind(MenuAdapter.MenuRow item) {
        // bind accepts only RegularRow; any other MenuRow subtype throws ClassCastException here,
        // so the adapter must pair this view with regular rows.
        MenuItem menuItem = ((MenuAdapter.MenuRow.RegularRow) item).getMenuItem();
        ((TextView) findViewById(R.id.menu_name)).setText(menuItem.getName());

        Drawable drawable = ContextCompat.getDrawable(getContext(), menuItem.getIcon());
        // If no drawable is returned, the icon view is left unchanged.
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            Drawable d = drawable.mutate();

            if (d != null) {
                // The colorOnBackground theme attribute is resolved against this view's context,
                // and SRC_IN keeps the icon's shape while replacing its colors with that tint.
                DrawableCompat.setTint(d, ContextUtilsKt.resolveColor(getContext(), R.attr.colorOnBackground));
                DrawableCompat.setTintMode(d, PorterDuff.Mode.SRC_IN);

                ((ImageView) findViewById(R.id.menu_icon)).setImageDrawable(d);
            }
        }
    }

    public MenuListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Applies the default values for the arguments flagged in mask.
    public MenuListItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 gives (context, null, defStyleAttr), and mask 6 gives (context,
        // null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MenuListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public Observable<Object> getObservableEvent() {
        // Every value from this source is replaced by Unit.INSTANCE, so subscribers learn only that an
        // event happened.
        return com.jakewharton.rxbinding.view.RxView.clicks(this)
                .map(new Func1<Void, Object>() {
                    @Override
                    public final Object call(Void it) {
                        return Unit.INSTANCE;
                    }
                });
    }
}

/*
 * Declares a RelativeLayout menu row that plugs into MenuAdapter through EventSource, with two-
 * and three-argument view constructors plus a mask-based one. bind accepts any MenuRow and leaves
 * the view as it is, and getObservableEvent returns the observableEvent field as it stands.
 */
package sk.seldanex.sklad.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.list.EventSource;

import app.menu.MenuAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.Observable;

public final class MenuInfoView extends RelativeLayout implements EventSource<MenuAdapter.MenuRow> {

    private Observable<Object> observableEvent;

    public MenuInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Applies the default values for the arguments flagged in mask.
    public MenuInfoView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 gives (context, null, 0), while mask 0 passes attrs and defStyleAttr
        // on unchanged.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MenuInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void bind(MenuAdapter.MenuRow item) {
    }

    @Override
    public Observable<Object> getObservableEvent() {
        return this.observableEvent;
    }
}

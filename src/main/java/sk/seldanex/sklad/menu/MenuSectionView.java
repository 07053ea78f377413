package sk.seldanex.sklad.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;

import app.extensions.ViewExtensionsKt;

import app.list.EventSource;

import app.menu.MenuAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import sk.seldanex.sklad.R;

import rx.Observable;
import rx.functions.Func1;

import com.jakewharton.rxbinding.view.RxView;

/*
 * Section header row: its title and an icon, shown only for editable sections,
 * whose clicks are emitted as events.
 */

public final class MenuSectionView extends RelativeLayout implements EventSource<MenuAdapter.MenuRow> {

    @Override
    public void bind(MenuAdapter.MenuRow item) {
        // The item must be a SectionRow, or the cast throws ClassCastException.
        MenuAdapter.MenuRow.SectionRow sectionRow = (MenuAdapter.MenuRow.SectionRow) item;

        ((TextView) findViewById(R.id.menu_section_title)).setText(sectionRow.getTitleRes());

        ImageView imageView = (ImageView) findViewById(R.id.menu_section_icon);
        // The icon shows only for editable sections. Since events come from the icon alone,
        // non-editable sections emit none.
        ViewExtensionsKt.setVisible(imageView, sectionRow.getEditable());
    }

    public MenuSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Applies the default values for the arguments flagged in mask.
    public MenuSectionView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 drops attrs and bit 4 sets defStyleAttr to 0. Mask 6 gives (context, null, 0).
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MenuSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public Observable<Object> getObservableEvent() {
        // The source is the section icon, not the whole row, and each value becomes Unit.INSTANCE.
        Observable<Object> observable = RxView.clicks((ImageView) this.findViewById(R.id.menu_section_icon)).map(
                new Func1<Void, Object>() {
                    @Override
                    public final Object call(Void it) {
                        return Unit.INSTANCE;
                    }
                }
        );

        return observable;
    }
}

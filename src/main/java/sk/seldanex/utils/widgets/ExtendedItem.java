/*
 * Builds a list row from the extended_item layout, with a leading icon, a label, a value and a
 * trailing icon. The constructor inflates the layout into this view and keeps references to the
 * four children. It also applies dp-based padding and a minimum height, and gives both icons a
 * default medium-emphasis tint. The public setters then change the texts, show or hide an icon and
 * replace its tint.
 */
package sk.seldanex.utils.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import sk.seldanex.sklad.R;

public final class ExtendedItem extends RelativeLayout {

    private final ImageView leadingIcon;
    private final ImageView trailingIcon;
    private final TextView label;
    private final TextView value;

    public ExtendedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated children to this layout, so the findViewById calls below find
        // them.
        inflate(context, R.layout.extended_item, this);

        View findViewById = findViewById(R.id.extended_item__leading_icon);
        this.leadingIcon = (ImageView) findViewById;

        findViewById = findViewById(R.id.extended_item__trailing_icon);
        this.trailingIcon = (ImageView) findViewById;

        findViewById = findViewById(R.id.extended_item__label);
        this.label = (TextView) findViewById;

        findViewById = findViewById(R.id.extended_item__value);
        this.value = (TextView) findViewById;
        // 16dp on the sides and 8dp on top and bottom; at density 2.0 that is 32 and 16 px.
        int horizontalPadding = this.toPixels(16);
        int verticalPadding = this.toPixels(8);
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // A 48dp minimum, which is 96 px at density 2.0.
        this.setMinimumHeight(this.toPixels(48));

        ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.on_surface_emphasis_medium));
        ImageViewCompat.setImageTintList(this.leadingIcon, color);
        ImageViewCompat.setImageTintList(this.trailingIcon, color);

        // SRC_IN keeps each icon's shape from its alpha and paints it in the tint colour.
        ImageViewCompat.setImageTintMode(this.leadingIcon, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintMode(this.trailingIcon, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; the
     * two-argument constructor passes 4, so it keeps attrs and uses style 0.
     */
    public ExtendedItem(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ExtendedItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    private final int toPixels(int dp) {
        // For example, 16dp at density 2.0 gives 32 px, and the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, this.getResources().getDisplayMetrics());
    }

    public final void hideTrailingIcon() {
        // A gone icon takes no space.
        this.trailingIcon.setVisibility(View.GONE);
    }

    public final void setLabel(String value) {
        this.label.setText(value);
    }

    public final void setLeadingIcon(int icon, int color) {
        // The given colour replaces the default tint set in the constructor.
        this.leadingIcon.setVisibility(View.VISIBLE);
        this.leadingIcon.setImageResource(icon);
        ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), color));
        ImageViewCompat.setImageTintList(this.leadingIcon, tint);
    }

    public final void setTrailingIcon(int icon, int color) {
        // Works like setLeadingIcon: the icon is made visible, and color is a colour resource id
        // resolved through the context.
        this.trailingIcon.setVisibility(View.VISIBLE);
        this.trailingIcon.setImageResource(icon);
        ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), color));
        ImageViewCompat.setImageTintList(this.trailingIcon, tint);
    }

    public final void setValue(String value) {
        this.value.setText(value);
    }
}

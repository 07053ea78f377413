/*
 * Vertical, centred LinearLayout that inflates its own icon, title, subtitle and action-button
 * children, pads itself by 16 scaled units and tints the icon with a fixed color. The constructor
 * seeds title, subtitle, icon and button text from XML attributes. A click on the button runs
 * whatever Function0 is held in action at that moment, and setAction shows the button only while
 * an action is set.
 */
package sk.seldanex.module.design;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import sk.seldanex.sklad.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyStateView extends LinearLayout {

    private final ImageView iconView;

    private final TextView titleView;

    private final TextView subtitleView;

    private final Button actionButton;

    private Function0<Unit> action;

    public EmptyStateView(Context context, AttributeSet attrs) {
        // Goes through the synthetic constructor with mask 4, which keeps attrs and forces
        // defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public EmptyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_empty_state, this);
        View icon = findViewById(R.id.empty_state__icon);
        iconView = (ImageView) icon;
        View title = findViewById(R.id.empty_state__title);
        titleView = (TextView) title;
        View subtitle = findViewById(R.id.empty_state__subtitle);
        subtitleView = (TextView) subtitle;
        View action = findViewById(R.id.empty_state__action);
        actionButton = (Button) action;
        setOrientation(LinearLayout.VERTICAL);
        // applyDimension converts 16 through the display metrics into pixels, and the truncated
        // int value is used on all four sides.
        float padding = TypedValue.applyDimension(1, 16.0F, getResources().getDisplayMetrics());
        setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        setGravity(17);
        // SRC_IN keeps the drawable's shape and replaces its colors with the tint, so any icon set
        // later is drawn in this one color.
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.empty_state_icon_tint)));
        ImageViewCompat.setImageTintMode(iconView, PorterDuff.Mode.SRC_IN);
        // The TypedArray must be recycled only after the last read. An icon attribute that is
        // absent comes back as null, and setIcon then substitutes the default drawable.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView);

        setTitle(attributes.getString(R.styleable.EmptyStateView_title));
        setSubtitle(attributes.getString(R.styleable.EmptyStateView_subtitle));
        setIcon(attributes.getDrawable(R.styleable.EmptyStateView_icon));
        // Only the button text comes from XML; its visibility is changed only by setAction.
        actionButton.setText(attributes.getString(R.styleable.EmptyStateView_actionText));
        attributes.recycle();

        actionButton.setOnClickListener(view -> onActionClicked(this, view));
    }

    /**
     * Bit 2 of mask replaces attributeSet with null, and bit 4 replaces defStyleAttr with 0. For
     * example, mask 4 keeps the attributes and uses style 0.
     */
    public EmptyStateView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The action is read at click time, so a later setAction takes effect without re-registering
     * the listener. With no action set, the click does nothing.
     */
    private static final void onActionClicked(EmptyStateView emptyStateView, View view) {
        Function0<Unit> action = emptyStateView.getAction();
        if (action != null) {
            action.invoke();
        }
    }

    public final Function0<Unit> getAction() {
        return action;
    }

    /**
     * A null action hides the button, which is removed from layout; a non-null action makes it
     * visible.
     */
    public final void setAction(Function0<Unit> action) {
        this.action = action;
        actionButton.setVisibility(action == null ? GONE : VISIBLE);
    }

    public final void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public final void setIcon(Drawable drawable) {
        // A null drawable falls back to empty_state_icon_default, so the icon view is not left
        // empty by a missing attribute.
        if (drawable == null) drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_state_icon_default);
        iconView.setImageDrawable(drawable);
    }

    public final void setSubtitle(int subtitleRes) {
        subtitleView.setText(subtitleRes);
    }

    public final void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public final void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }
}

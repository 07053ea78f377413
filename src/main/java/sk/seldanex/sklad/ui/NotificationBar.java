/*
 * Shows a horizontal, centered message bar in the theme's error color, with a text line and an
 * action icon inflated from a layout. The icon starts hidden. setAction sets its image and click
 * handler and makes it visible, and no call in this class hides it again. Text can come from a
 * string resource or a plain string.
 */
package sk.seldanex.sklad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.extensions.ContextUtilsKt;
import app.extensions.ViewExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.R;

public final class NotificationBar
extends LinearLayout {
    private final ImageView action;
    private final TextView text;

    public NotificationBar(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the attribute set and sets defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public NotificationBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout.inflate(context, R.layout.compound_view_notification_bar, this);
        View textView = this.findViewById(R.id.notification_bar__text);
        Intrinsics.checkNotNullExpressionValue(textView, "findViewById(R.id.notification_bar__text)");
        this.text = (TextView)textView;
        View actionView = this.findViewById(R.id.notification_bar__action);
        Intrinsics.checkNotNullExpressionValue(actionView, "findViewById(R.id.notification_bar__action)");
        this.action = (ImageView)actionView;
        // Orientation, padding, gravity and background are all fixed in code here, so they
        // override values set on this view through XML attributes.
        this.setOrientation(LinearLayout.HORIZONTAL);
        // At density 2.0, 16 dp gives 32 px. The cast truncates any fraction.
        int horizontalPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics());
        // Vertical padding is half the horizontal: 8 dp, which is 16 px at density 2.0.
        int verticalPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, this.getResources().getDisplayMetrics());
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        this.setGravity(Gravity.CENTER);
        // The color is resolved from the colorError theme attribute against the given context, so
        // it follows the current theme.
        this.setBackgroundColor(ContextUtilsKt.resolveColor(context, R.attr.colorError));
        ViewExtensionsKt.setHidden(this.action, true);
    }

    // Bits in the mask select the default value for the matching argument.
    public NotificationBar(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Each call replaces the icon and the click listener, and the icon stays visible from then on.
     */
    public final void setAction(int iconRes, View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        this.action.setImageResource(iconRes);
        ViewExtensionsKt.setVisible(this.action, true);
        this.action.setOnClickListener(onClickListener);
    }

    public final void setText(int textRes) {
        this.text.setText(textRes);
    }

    public final void setText(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.text.setText(title);
    }
}

/*
 * Small visibility, inflation, color and layout helpers for Android views. Every visibility helper
 * switches between VISIBLE and GONE, never INVISIBLE, so hidden views also give up their layout
 * space. setHidden and setVisible are inverses of each other.
 */
package app.extensions;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
    public static final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // A gone view takes no layout space.
        view.setVisibility(View.VISIBLE);
    }

    public static final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.GONE);
    }

    public static final void setHidden(View view, boolean value) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public static final boolean isGone(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // A view that is INVISIBLE counts as not gone here.
        return view.getVisibility() == View.GONE;
    }

    public static final void setVisible(View view, boolean value) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public static final View inflateView(ViewGroup group, int layout) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        // With attachToRoot false, the parent's layout params apply but the view is not added, so
        // the caller must add it or hand it to an adapter.
        View view = LayoutInflater.from(group.getContext()).inflate(layout, group, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(layout, this, false)");
        return view;
    }

    public static final void setTextColorRes(TextView view, int colorRes) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The resource id is resolved to a color int through the view's own Context, since
        // setTextColor takes a color, not an id.
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static final void modifyLayoutParams(View view, Function1<? super ViewGroup.LayoutParams, Unit> modifier) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(modifier, "modifier");
        // The same LayoutParams object is edited in place and then set back, because
        // setLayoutParams is what makes the view request a new layout.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        modifier.invoke(lp);
        view.setLayoutParams(lp);
    }

    /**
     * Gives the drawable a square size in pixels, as setCompoundDrawables needs bounds set; the
     * same drawable is returned.
     */
    public static final Drawable resize(Drawable drawable, int size) {
        Intrinsics.checkNotNullParameter(drawable, "<this>");
        // For example, a size of 48 gives bounds (0, 0, 48, 48).
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}

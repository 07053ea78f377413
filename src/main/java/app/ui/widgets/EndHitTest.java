package app.ui.widgets;

import android.graphics.Rect;
import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class EndHitTest extends Lambda implements Function2 {

    final Rect bounds;

    final DrawableTouchListener listener;

    final View view;

    EndHitTest(View view, DrawableTouchListener listener, Rect bounds) {
        super(2);
        this.view = view;
        this.listener = listener;
        this.bounds = bounds;
    }

    /**
     * x runs from getWidth minus paddingRight, slop and drawable width, up to getWidth minus
     * paddingLeft plus slop. For example, view width 300, both paddings 12, width 24 and slop 10 give
     * 254 to 298.
     */
    public final Boolean hitTest(int coordX, int coordY) {
        return Boolean.valueOf(coordX >= view.getWidth() - view.getPaddingRight() - DrawableTouchListener.getTouchSlop(listener) - bounds.width() && coordX <= view.getWidth() - view.getPaddingLeft() + DrawableTouchListener.getTouchSlop(listener) && coordY >= view.getPaddingTop() - DrawableTouchListener.getTouchSlop(listener) && coordY <= view.getHeight() - view.getPaddingBottom() + DrawableTouchListener.getTouchSlop(listener));
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return hitTest(((Number) obj).intValue(), ((Number) obj2).intValue());
    }
}

/*
 * Hit test for the left compound drawable, used by DrawableTouchListener for slot 0. A point hits
 * when x lies from paddingLeft minus slop to paddingLeft plus slop plus the drawable width, and y
 * lies from paddingTop minus slop to height minus paddingBottom plus slop. For example,
 * paddingLeft 12, width 24 and slop 10 give x from 2 to 46.
 */
package app.ui.widgets;

import android.graphics.Rect;
import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class StartHitTest extends Lambda implements Function2 {

    final Rect bounds;

    final DrawableTouchListener listener;

    final View view;

    StartHitTest(View view, DrawableTouchListener listener, Rect bounds) {
        super(2);
        this.view = view;
        this.listener = listener;
        this.bounds = bounds;
    }

    public final Boolean hitTest(int coordX, int coordY) {
        return Boolean.valueOf(coordX >= view.getPaddingLeft() - DrawableTouchListener.getTouchSlop(listener) && coordX <= view.getPaddingLeft() + DrawableTouchListener.getTouchSlop(listener) + bounds.width() && coordY >= view.getPaddingTop() - DrawableTouchListener.getTouchSlop(listener) && coordY <= view.getHeight() - view.getPaddingBottom() + DrawableTouchListener.getTouchSlop(listener));
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return hitTest(((Number) obj).intValue(), ((Number) obj2).intValue());
    }
}

/*
 * Reports taps on the left or right compound drawable of an EditText. The drawables are read once
 * in the constructor, so ones set on the view later are not seen. On ACTION_DOWN, onTouch checks
 * the four slots in order and picks a hit test for each slot: StartHitTest, EndHitTest or
 * NeverHitTest, each widened by touchSlop through getTouchSlop. The first hit index goes to
 * onDrawableTouched, whose result becomes the touch result.
 */
package app.ui.widgets;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;

public abstract class DrawableTouchListener implements View.OnTouchListener {
    private final Drawable[] compoundDrawables;

    /**
     * Fixed at 10 raw pixels, not scaled for screen density.
     */
    private final int touchSlop;

    static {
        new Companion(null);
    }

    public DrawableTouchListener(EditText view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Drawable[] compoundDrawables = view.getCompoundDrawables();
        Intrinsics.checkNotNullExpressionValue(compoundDrawables, "view.compoundDrawables");
        this.compoundDrawables = compoundDrawables;
        touchSlop = 10;
    }

    public static final int getTouchSlop(DrawableTouchListener listener) {
        return listener.touchSlop;
    }

    public final Drawable[] getCompoundDrawables() {
        return compoundDrawables;
    }

    /**
     * Receives the hit slot index, 0 or 2; its return value tells whether the event was consumed.
     */
    public abstract boolean onDrawableTouched(long position);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        // Every other action is left unconsumed.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // getCompoundDrawables gives left, top, right and bottom, so the inclusive range 0..3
        // covers all four slots.
        Iterator it = new IntRange(0, 3).iterator();
        Integer hitIndex = null;
        while (it.hasNext()) {
            int i = ((Number) it.next()).intValue();
            final Drawable drawable = getCompoundDrawables()[i];
            if (drawable == null) {
                continue;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect bounds = drawable.getBounds();
            // Only the start (0) and end (2) drawables can be hit
            final Function2 predicate = i != 0 ? (i != 2 ? NeverHitTest.instance : new EndHitTest(v, this, bounds)) : new StartHitTest(v, this, bounds);
            if ((Boolean) predicate.invoke(x, y)) {
                hitIndex = Integer.valueOf(i);
                break;
            }
        }
        Integer result = hitIndex;
        // With no hit the event is not consumed, so the EditText handles the tap itself.
        return result != null ? onDrawableTouched(result.intValue()) : false;
    }

    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

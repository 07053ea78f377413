/*
 * Hit test that rejects every point; DrawableTouchListener uses its shared instance for the top
 * and bottom slots, so those drawables are never reported.
 */
package app.ui.widgets;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class NeverHitTest extends Lambda implements Function2 {
    public static final NeverHitTest instance = new NeverHitTest();

    NeverHitTest() {
        super(2);
    }

    public final Boolean hitTest(int coordX, int coordY) {
        return Boolean.FALSE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return hitTest(((Number) obj).intValue(), ((Number) obj2).intValue());
    }
}

package app.ui.widgets;

import app.functional.p_2;

import app.util.m_2;

/**
 * A shared, stateless predicate for the top and bottom drawables, which never count as hit.
 */
final class NeverHitTest extends m_2 implements p_2 {
    public static final NeverHitTest instance = new NeverHitTest();

    NeverHitTest() {
        super(2);
    }

    public final Boolean hitTest(int coordX, int coordY) {
        return Boolean.FALSE;
    }

    @Override
    public Object i(Object obj, Object obj2) {
        return hitTest(((Number) obj).intValue(), ((Number) obj2).intValue());
    }
}

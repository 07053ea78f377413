/*
 * Names four UI states, each a nested subclass with one shared INSTANCE and a private constructor,
 * so states are compared by identity or instanceof and carry no data.
 */
package app.util2;

public abstract class ViewState {

    public static final class Disabled extends ViewState {
        public static final Disabled INSTANCE = new Disabled();

        private Disabled() {
            super(null);
        }
    }

    public static final class Enabled extends ViewState {
        public static final Enabled INSTANCE = new Enabled();

        private Enabled() {
            super(null);
        }
    }

    public static final class Idle extends ViewState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super(null);
        }
    }

    public static final class Pending extends ViewState {
        public static final Pending INSTANCE = new Pending();

        private Pending() {
            super(null);
        }
    }

    private ViewState() {
    }

    /**
     * The marker argument is unused; it only routes to the private constructor, and each subclass
     * passes null.
     */
    public ViewState(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}

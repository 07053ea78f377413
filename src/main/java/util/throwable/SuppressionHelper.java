package util.throwable;

import java.lang.reflect.Method;

public class SuppressionHelper {
    /**
     * Adds the specified exception to the list of exceptions that were
     * suppressed to deliver this exception.
     *
     * Does nothing when the addSuppressed method could not be found.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            // The holder class is initialized on first use, so the reflective lookup runs once, on
            // the first call.
            Method method = SuppressedMethodHolder.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Reflection failures propagate unchecked, including the InvocationTargetException
            // wrapping anything addSuppressed threw.
            throw sneakyThrow(thrown);
        }
    }

    public kotlin.random.Random createRandom() {
        return new kotlin.random.FallbackThreadLocalRandom();
    }

    // Rethrows the throwable without declaring its checked type
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so any throwable escapes unchecked; the return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    private static final class SuppressedMethodHolder {
        /**
         * Holds reference to the Throwable.addSuppressed method.
         * `null` if it is not available.
         */
        public static final Method addSuppressedMethod;

        static {
            new SuppressedMethodHolder();
            Method[] throwableMethods = Throwable.class.getMethods();
            Method addSuppressed = null;
            for (Method method : throwableMethods) {
                // Only the first match is kept, so the scan stops there.
                if (method.getName().equals("addSuppressed")
                        && kotlin.collections.ArraysKt.singleOrNull(method.getParameterTypes()) == Throwable.class) {
                    addSuppressed = method;
                    break;
                }
            }
            // Stays null when no match is found, and addSuppressed then does nothing.
            addSuppressedMethod = addSuppressed;
            // getSuppressed is looked up but not kept
            for (Method method : throwableMethods) {
                if (method.getName().equals("getSuppressed")) {
                    break;
                }
            }
        }
    }
}

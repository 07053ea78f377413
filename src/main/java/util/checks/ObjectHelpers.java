/*
 * Small helpers for writing equals, hashCode and toString. equal treats two nulls as equal, hash
 * delegates to Arrays.hashCode, and ToStringHelper collects "key=value" pairs in order to print
 * "SimpleName{...}".
 */
package util.checks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectHelpers {

    public static boolean equal(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public static int hash(Object... fields) {
        return Arrays.hashCode(fields);
    }

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self);
    }

    public static final class ToStringHelper {
        private final Object subject;
        private final List<String> collection;

        private ToStringHelper(Object subject) {
            this.subject = Preconditions.checkNotNull(subject);
            collection = new ArrayList<>();
        }

        /**
         * A null key throws NullPointerException. A null value is allowed and prints as "null".
         */
        public final ToStringHelper add(String key, Object value) {
            collection.add(Preconditions.checkNotNull(key) + "=" + value);
            return this;
        }

        /**
         * Pairs are joined with ", ". For example, a Foo subject with add("id", 5) and add("name",
         * null) prints "Foo{id=5, name=null}", and one with no pairs prints "Foo{}".
         */
        @Override
        public final String toString() {
            StringBuilder ref = new StringBuilder(100);
            ref.append(subject.getClass().getSimpleName()).append('{');

            final int listSize = collection.size();
            for (int i = 0; i < listSize; i++) {
                ref.append(collection.get(i));

                if (i < (listSize - 1)) {
                    ref.append(", ");
                }
            }
            return ref.append('}').toString();
        }
    }
}

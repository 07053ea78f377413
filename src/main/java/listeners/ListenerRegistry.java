/*
 * Keeps registered listeners in insertion order, with duplicates ignored by the set. All three
 * methods synchronize on the registry object.
 */
package listeners;

import events.Listener;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ListenerRegistry {

    private final Set<Listener> listeners = new LinkedHashSet<>();

    public synchronized void unregister(@NotNull Listener listener) {
        listeners.remove(listener);
    }

    public synchronized void register(@NotNull Listener listener) {
        listeners.add(listener);
    }

    public synchronized boolean isRegistered(@NotNull Listener listener) {
        return listeners.contains(listener);
    }

}

package events;

/**
 * Something that registers with a ListenerRegistry to be told of events.
 */
public interface Listener {
}

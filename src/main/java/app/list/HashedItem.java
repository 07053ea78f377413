/*
 * Exposes an integer hash computed from an item's values.
 */
package app.list;

public interface HashedItem {
	int valueHash();
}

/*
 * Copies the given SceneKey list, so later changes to the caller's list do not alter equality or
 * hash; getItems, however, returns the internal list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Key made of an item list and an active flag; the index is not part of equality.
 */
final class ItemListKey {

    private final List<SceneKey> items = new ArrayList<>();
    private final int index;
    private final boolean active;

    ItemListKey(List<SceneKey> items, int index, boolean active) {
        // Copies the elements into its own list; the caller's list is not kept.
        this.items.addAll(items);
        this.index = index;
        this.active = active;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ItemListKey)) {
            return false;
        }

        ItemListKey that = (ItemListKey) o;
        // List.equals compares element by element in order, so [a, b] and [b, a] are different
        // keys.
        return this.items.equals(that.getItems()) && this.active == that.active;
    }

    @Override public int hashCode() {
        // Hashes the same two fields that equals compares and leaves out index, so equal keys get
        // equal hashes.
        return items.hashCode() ^ Boolean.valueOf(active).hashCode();
    }

    @Override public String toString() {
        return "{ " + items + " }";
    }

    int getIndex() {
        return index;
    }

    boolean isActive() {
        return active;
    }

    List<SceneKey> getItems() {
        return items;
    }

    boolean itemsEqual(List<SceneKey> other) {
        return items.equals(other);
    }
}

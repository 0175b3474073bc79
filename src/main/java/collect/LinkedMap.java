package collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Insertion-ordered map kept as a doubly linked list of {@link ListNode}s.
 * Lookups are linear. Iterators are held weakly and told about removals.
 *
 * @param <K> The key for this map.
 * @param <V> The value of this map.
 */
public class LinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Iterators are weak keys, so abandoned iterators drop out of notification. The Boolean value
     * is unused.
     */
    public final WeakHashMap<Listener<K, V>, Boolean> iterators = new WeakHashMap<>();

    public int size = 0;

    public ListNode<K, V> head;
    public ListNode<K, V> tail;

    public ListNode<K, V> findNode(K key) {
        ListNode<K, V> node = head;
        // Stored keys must be non-null, because equals is called on each visited key. A null
        // lookup just returns null.
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /**
     * If the key already exists the put is ignored returning the old value.
     *
     * @param key The key if this key already exists the put is ignored.
     * @param value The value of this node, will be ignored if the key already exists.
     * @return the existing value if the key was already present, otherwise null.
     */
    public V put(K key, V value) {
        // An existing key keeps its value. The new value is discarded, not replaced.
        ListNode<K, V> existingNode = findNode(key);
        if (existingNode != null) {
            return existingNode.value;
        }

        ListNode<K, V> newEntry = new ListNode<>(key, value);
        size++;

        if (tail == null) {
            head = newEntry;
            tail = newEntry;
        } else {
            tail.next = newEntry;
            newEntry.previous = tail;
            tail = newEntry;
        }
        return null;
    }

    public V remove(K key) {
        ListNode<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }

        size --;
        // Notify iterators that this one was removed.
        if (!iterators.isEmpty()) {
            // Listeners are notified before unlinking, while the node's links still point at its
            // neighbours.
            for (Listener<K, V> listener : iterators.keySet()) {
                listener.onRemove(node);
            }
        }

        // Link previous to next.
        ListNode<K, V> prev = node.previous;
        if (prev != null) {
            prev.next = node.next;
        } else {
            head = node.next;
        }

        // Link next to prev.
        ListNode<K, V> next = node.next;
        if (next != null) {
            next.previous = prev;
        } else {
            tail = prev;
        }

        // Links are cleared only after the listeners have seen the node.
        node.next = null;
        node.previous = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkedMap)) return false;
        LinkedMap that = (LinkedMap) o;
        if (this.size != that.size) return false;
        // Each call to iterator() registers a listener, including the ones made by equals,
        // hashCode and toString.
        Iterator it = this.iterator(), thatIt = that.iterator();
        while (it.hasNext() && thatIt.hasNext()) {
            Object next = it.next(), thatNext = thatIt.next();
            if (next == null && thatNext != null || next != null && !next.equals(thatNext)) return false;
        }
        return !it.hasNext() && !thatIt.hasNext();
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        // Summing makes the hash independent of order. equals compares order, and equal maps hold
        // the same entries, so the two stay consistent.
        for (Iterator it = iterator(); it.hasNext();) hash += it.next().hashCode();
        return hash;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        MapIterator<K, V> iterator = new MapIterator<>(head, tail, 0);
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (Iterator it = iterator(); it.hasNext();) {
            sb.append(it.next().toString());
            if (it.hasNext()) sb.append(", ");
        }
        return sb.append("]").toString();
    }
}

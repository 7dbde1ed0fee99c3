package com.tf.write.model.event;

import java.lang.reflect.Array;
import java.util.EventListener;

/**
 * A list of listeners of several kinds, kept as pairs of listener class and listener in one array.
 * {@link #getListenerList()} hands out that array (never null), which is replaced on every change,
 * so that it can be walked while listeners are added or removed.
 */
public class EventListenerList {

    private static final Object[] NULL_ARRAY = new Object[0];

    /**
     * Even slots hold listener classes, odd slots the listeners. The array is never changed in
     * place: add and remove build a new one, so an array handed out stays as it was.
     */
    private transient Object[] listenerList = NULL_ARRAY;

    public Object[] getListenerList() {
        return listenerList;
    }

    /** The listeners of the given kind, in the order they were added. */
    @SuppressWarnings("unchecked")
    public <T extends EventListener> T[] getListeners(Class<T> t) {
        // Read once, so the count and the copy use the same array even if a listener is added
        // meanwhile.
        Object[] lList = listenerList;
        int n = getListenerCount(lList, t);
        T[] result = (T[]) Array.newInstance(t, n);
        int j = 0;
        for (int i = lList.length - 2; i >= 0; i -= 2) {
            // The class must match exactly: a listener added under another class, even a
            // supertype, is not returned.
            if (lList[i] == t) {
                result[j++] = (T) lList[i + 1];
            }
        }
        // the array is walked from the end; give them in the order of adding
        for (int a = 0, b = n - 1; a < b; a++, b--) {
            T tmp = result[a];
            result[a] = result[b];
            result[b] = tmp;
        }
        return result;
    }

    public int getListenerCount() {
        // Each listener takes two slots, its class and itself.
        return listenerList.length / 2;
    }

    public int getListenerCount(Class<?> t) {
        return getListenerCount(listenerList, t);
    }

    private static int getListenerCount(Object[] list, Class<?> t) {
        int count = 0;
        for (int i = 0; i < list.length; i += 2) {
            if (t == (Class<?>) list[i]) {
                count++;
            }
        }
        return count;
    }

    public synchronized <T extends EventListener> void add(Class<T> t, T l) {
        // A null listener is ignored.
        if (l == null) {
            return;
        }
        // This check backs the unchecked cast in getListeners.
        if (!t.isInstance(l)) {
            throw new IllegalArgumentException("Listener " + l + " is not of type " + t);
        }
        int i = listenerList.length;
        Object[] tmp = new Object[i + 2];
        System.arraycopy(listenerList, 0, tmp, 0, i);
        // e.g. a length of 4 becomes 6, with the new pair in slots 4 and 5.
        tmp[i] = t;
        tmp[i + 1] = l;
        listenerList = tmp;
    }

    public synchronized <T extends EventListener> void remove(Class<T> t, T l) {
        if (l == null) {
            return;
        }
        int index = -1;
        // The search runs from the end, so of equal listeners the last added is removed; listeners
        // are matched with equals, not identity.
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == t && listenerList[i + 1].equals(l)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            Object[] tmp = new Object[listenerList.length - 2];
            System.arraycopy(listenerList, 0, tmp, 0, index);
            // When the removed pair was the last one there is nothing after it to copy.
            if (index < tmp.length) {
                System.arraycopy(listenerList, index + 2, tmp, index, tmp.length - index);
            }
            // With no listeners left the shared empty array is used again.
            listenerList = (tmp.length == 0) ? NULL_ARRAY : tmp;
        }
    }
}

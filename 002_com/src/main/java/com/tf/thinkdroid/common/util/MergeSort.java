package com.tf.thinkdroid.common.util;

import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

/**
 * Stable merge sort for a {@link List}, ordered either naturally or by an
 * optional {@link Comparator}.
 */
public final class MergeSort {

    /**
     * The list is copied to an array, sorted there, and written back through a ListIterator, so
     * the list must support set(). A null comparator means natural ordering, and the elements must
     * then be Comparable.
     */
    public static <T> void sort(List<T> list, Comparator<? super T> c) {
        Object[] a = list.toArray(new Object[list.size()]);
        // The clone is the second buffer; each recursion level swaps the src and dest roles so the
        // halves never need copying back.
        Object[] aux = a.clone();

        if (c == null) {
            mergeSort(aux, a, 0, a.length, 0);
        } else {
            mergeSort(aux, a, 0, a.length, 0, c);
        }

        ListIterator<T> i = list.listIterator();
        for (int j = 0; j < a.length; j++) {
            i.next();
            /**
             * The following line may throw a checked warning. This is a rare
             * case, but if you are happen to find this, just ignore it. The 'a'
             * and 'i' are dependent, and both of them are a kind of 'List<T>'.
             */
            i.set((T)a[j]);
        }
    }

    /**
     * Sorts dest[low,high) using src as scratch; off translates dest indices to src indices when
     * the two arrays are offset.
     */
    private static void mergeSort(Object[] src, Object[] dest, int low, int high, int off) {
        int length = high - low;

        // Insertion sort on smallest arrays
        if (length < 7) {
            for (int i = low; i < high; i++) {
                for (int j = i; j > low && ((Comparable)dest[j - 1]).compareTo(dest[j]) > 0; j--) {
                    swap(dest, j, j - 1);
                }
            }
            return;
        }

        // Recursively sort halves of dest into src
        int destLow = low + off;
        int destHigh = high + off;
        // The unsigned shift halves the sum without producing a negative value if the addition
        // overflows int.
        int mid = (destLow + destHigh) >>> 1;
        mergeSort(dest, src, destLow, mid, -off);
        mergeSort(dest, src, mid, destHigh, -off);

        // If list is already sorted, just copy from src to dest. This is
        // an
        // optimization that results in faster sorts for nearly ordered
        // lists.
        if (((Comparable)src[mid - 1]).compareTo(src[mid]) <= 0) {
            System.arraycopy(src, destLow, dest, low, length);
            return;
        }

        // Merge sorted halves (now in src) into dest
        for (int i = low, p = destLow, q = mid; i < high; i++) {
            // The <= test takes the left element on ties, which keeps the sort stable.
            if (q >= destHigh || p < mid && ((Comparable)src[p]).compareTo(src[q]) <= 0) {
                dest[i] = src[p++];
            } else {
                dest[i] = src[q++];
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void mergeSort(Object[] src, Object[] dest, int low, int high, int off, Comparator c) {
        int length = high - low;

        // Insertion sort on smallest arrays
        if (length < 7) {
            for (int i = low; i < high; i++)
                for (int j = i; j > low && (c.compare(dest[j - 1], dest[j]) > 0); j--)
                    swap(dest, j, j - 1);
            return;
        }

        // Recursively sort halves of dest into src
        int destLow = low + off;
        int destHigh = high + off;
        int mid = (destLow + destHigh) >>> 1;
        mergeSort(dest, src, destLow, mid, -off, c);
        mergeSort(dest, src, mid, destHigh, -off, c);

        // If list is already sorted, just copy from src to dest. This is
        // an
        // optimization that results in faster sorts for nearly ordered
        // lists.
        if (c.compare(src[mid - 1], src[mid]) <= 0) {
            System.arraycopy(src, destLow, dest, low, length);
            return;
        }

        // Merge sorted halves (now in src) into dest
        for (int i = low, p = destLow, q = mid; i < high; i++) {
            // On ties the left half wins, which keeps equal elements in their original order.
            if (q >= destHigh || (p < mid && (c.compare(src[p], src[q]) <= 0))) {
                dest[i] = src[p++];
            } else {
                dest[i] = src[q++];
            }
        }
    }

    /**
     * Swaps x[a] with x[b].
     */
    private static void swap(Object x[], int a, int b) {
        Object t = x[a];
        x[a] = x[b];
        x[b] = t;
    }
}

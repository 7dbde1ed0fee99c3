/*
 * Sorts a double array in ascending order, in place, with a recursive quicksort that splits around
 * the middle element and returns the same array. Arrays of length 0 or 1 are returned untouched.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

public final class QSORT {

    public static final synchronized double[] sort(double a[]) {
        return 0 >= a.length - 1 ? a : QSort(a, 0, a.length - 1);
    }

    private static final synchronized double[] QSort(double a[], int p,
                                                     int r) {
        if(r > p) {
            int i = p;
            int j = r;

            // The pivot is the middle element, and the unsigned shift keeps the midpoint
            // non-negative even if i + j overflows.
            double k = a[(i + j) >>> 1];
            while(i <= j) {
                for(; i < r && a[i] < k; i++) ;
                for(; j > p && a[j] > k; j--) ;
                if(i <= j) {
                    double t = a[i];
                    a[i] = a[j];
                    a[j] = t;
                    i++;
                    j--;
                }
            }
            if(p < j)
                a = QSort(a, p, j);
            if(i < r)
                a = QSort(a, i, r);
        }
        return a;
    }
}

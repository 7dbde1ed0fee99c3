package com.tf.thinkdroid.calc.view.data;

/**
 * The columns shown in a sheet pane, from the left: {@link #count} entries of {@link #infos}, each a
 * {@link ColViewInfo}. The array is kept and reused as the pane scrolls.
 */
public final class ColViewInfos {

    public Object[] infos = new Object[0];

    public int count;

    /**
     * Makes room for the given number of columns and returns the entry at the index, reusing the
     * entries already made.
     */
    public ColViewInfo obtain(int index) {
        if (index >= infos.length) {
            // Grows to at least index + 1, otherwise doubling: a length of 4 becomes 8 for index
            // 4, and 11 for index 10.
            Object[] grown = new Object[Math.max(index + 1, infos.length * 2)];
            System.arraycopy(infos, 0, grown, 0, infos.length);
            infos = grown;
        }
        // Entries past count are kept, so a reused one holds its old index and width until the
        // caller overwrites them.
        if (infos[index] == null) {
            infos[index] = new ColViewInfo();
        }
        return (ColViewInfo) infos[index];
    }

    /**
     * The last column shown; null when no column is.
     */
    public Object getLastInfo() {
        return count > 0 ? infos[count - 1] : null;
    }
}

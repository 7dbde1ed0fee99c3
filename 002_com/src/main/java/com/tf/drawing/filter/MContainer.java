package com.tf.drawing.filter;

/**
 *
 * This class is dse container record parser.
 *
 */
public class MContainer extends MRecord implements Cloneable {

    /**
     * Starts with room for four children. Slots at or past childCount hold no live child.
     */
    protected MRecord[] children = new MRecord[4];
    protected int childCount = 0;

    public MContainer(MHeader recordHeader) {
        super(recordHeader);
    }


    /**
     *
     * @return returns the child records.
     */
    public final MRecord[] getChildren() {
        // Returns the backing array itself, which can be longer than the child count. Callers must
        // read only the first getChildCount() entries.
        return children;
    }


    /**
     *
     * @return returns the number of children.
     */
    public final int getChildCount() {
        return childCount;
    }


    /**
     * sets child records.
     */
    public void setChildren() {
    }


    /**
     *  adds child records.
     * @param child : child record.
     */
    public final void addChild(MRecord child) {
        // When the array is full its capacity doubles, e.g. 4 to 8 to 16, and the live entries are
        // copied across.
        if (childCount == children.length) {
            MRecord[] recs = new MRecord[childCount * 2];
            System.arraycopy(children, 0, recs, 0, childCount);
            children = recs;
        }

        children[childCount] = child;
        childCount++;

        // Adding always makes this container the child's parent.
        child.setParent(this);
    }


    /**
     *
     * @param child : child record
     * @param index：  child index.
     */
    public final void addChild(MRecord child, int index) {
        if (childCount == children.length) {
            MRecord[] recs = new MRecord[childCount * 2];
            System.arraycopy(children, 0, recs, 0, childCount);
            children = recs;
        }

        // Shifts the entries at index and above one slot to the right, working from the end so
        // that no entry is overwritten before it is moved.
        for (int i = childCount; i > index; i--) {
            children[i] = children[i - 1];
        }

        children[index] = child;
        childCount++;

        child.setParent(this);
    }


    /**
     * removes the child record which index is that.
     * @param index the child record's index.
     */
    public final void removeChild(int index) {
        int count = childCount;
        if (index <= count) {
            for (int i = index; i < count - 1; i++) {
                children[i] = children[i + 1];
            }

            childCount--;
        }
    }

    public final void removeAll() {
        children = new MRecord[4];
        childCount = 0;
    }


    /**
     * returns the first direct child record whose type matches value.
     * @param value : record type.
     * @return returns the child record which match value.
     */
    public final MRecord searchRecord(final int value) {
        // Scans only the direct children, in order, and returns the first match. Returns null when
        // no child matches.
        for (int i = 0, count = childCount; i < count; i++) {
            if (children[i].getRecordType() == value) {
                return children[i];
            }
        }
        return null;
    }

    /**
     * clones a MContainer.
     *
     * @return the cloned object.
     */
    @Override
    public Object clone() {
        // Clones header.
        MHeader xHeader = (MHeader) getHeader().clone();
        // Clones this MContainer.
        MContainer xCont = new MContainer(xHeader);

        // Clones all children.
        for (int i = 0, count = childCount; i < count; i++) {
            // The copy gets a clone of each child, added in the same order, so each cloned child's
            // parent is the new container.
            MRecord child = (MRecord) children[i].clone();
            xCont.addChild(child);
        }

        return xCont;
    }
}

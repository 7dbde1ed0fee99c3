package com.tf.cvcalc.doc;

/**
 * <h1>Model class to user group properties. </h1>
 * 
 */
public final class CVGroup implements Comparable{

    private int first;      // first position of group.
    private int last;       // last position of group.
    private byte level;     // the level of group. (default 1)

    /**
     * constructor.
     * @param first first position of group
     * @param last last position of group
     */
    public CVGroup(int first, int last){
        this.first = first;
        this.last = last;
        this.level = 1;
    }
    
    /**
     * @param first first position of group
     * @param last last position of group
     * @param level level of group
     */
    public CVGroup(int first, int last, byte level){
        this.first = first;
        this.last = last;
        this.level = level;
    }

    /**
     * Get the first position of group .
     * @return the first position
     */
    public final int getFirst(){
        return first;
    }
    
    public final void setFirst(int first) {
        this.first = first;
    }
    
    /**
     * Get the last position of group.
     * @return the last position
     */
    public final int getLast(){
        return last;
    }

    public final void setLast(int last) {
        this.last = last;
    }
    
    /**
     * Get the level of group.
     * @return group level
     */
    public final byte getLevel(){
        return level;
    }

    /**{@inheritDoc}*/
    @Override
    public final int compareTo(Object obj) {
        // Orders by level from high to low. Within one level it sorts by first ascending, then by
        // last descending, so an outer group comes before a group it contains.
        int ret = -1;
        CVGroup g2 = (CVGroup)obj;
        if (g2.level <= level) {
            if (g2.level == level){
                // Same level with g2.first greater than first ends in -1 through ret.
                if(g2.first <= first){
                        if ( g2.first < first ) {
                            return 1;
                        } else if ( g2.last > last ) {
                            return 1;
                        } else if ( g2.last < last ) {
                            return -1;
                        }else {
                            return 0;
                        }
                }
            }else{
                return 1;
            }
        }
        return ret;
    }

    /**
     * Check to intersect with other group.
     * @param other other group.
     * @return true if intersected with group.
     */
    public final boolean isIntersect(CVGroup other){
        // The ranges are inclusive, so groups that share a single end position count as
        // intersecting.
        return ( (first <= other.first && last >= other.first) || 
                (first <= other.last && last >= other.last) || 
                (other.first <= first && other.last >= first) || 
                (other.first <= last && other.last >= last) );
    }
    
    /**
     * Check to contains other group.
     * @param other other group.
     * @return true if contanined other group.
     */
    public final boolean isContain(CVGroup other){
        return (first <= other.first && last >= other.last);
    }

    /**
     * Check to equals with other group.
     * @param other other group.
     * @return true if equal.
     */
    public final boolean isEqual(CVGroup other){
        return (first == other.first && last == other.last);
    }
    
    /**
     * Ruturn a cloned group from this group.
     * @return cloned group from this group.
     */
    public final CVGroup cloned(){
        return new CVGroup(this.first, this.last, this.level);
    }
    
    /**
     * Get the string what means state of group.
     * Default string format is 'level -> first_rc, last_rc'
     * @return the string means state of group.
     */
    @Override
    public final String toString(){
        return ( "{" + level + "->" + first + "," + last + "}");
    }

    /**
     * It return count of position that present in group. 
     * @return count of position that present in group.
     */
    public final int size(){
        // Inclusive count, so first == last gives 1.
        return last - first + 1;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if(obj instanceof CVGroup) {
            return isEqual((CVGroup)obj);
        }
        return false;
    }
}

/*
 * Holds an ordered list of cell ranges forming one region, where some entries may be error ranges
 * (instances of IErr) that stay in the list but are skipped by most queries. A running errorCount,
 * updated by addRange(CVRange), removeRange, setRef and setRefs, lets many queries take a path
 * without type checks when it is zero and filter errors out otherwise. Index access has two views:
 * getRef and getRefCount count only non-error ranges, while the WithError variants use raw list
 * positions. Bounds, containment and intersection queries walk the list directly, and clone and
 * copy hand out cloned ranges.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.IErr;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CVBaseRegion implements Cloneable, Iterable<CVRange> {
	
    /**
     * Raw positions in this list are what getRefWithError, both setRef overloads and removeRange
     * index into; it is created by init, so constructors that go through setRefs still get one.
     */
    protected List<CVRange> list;
    
    // number of ranges in the list that are errors (IErr)
    private short errorCount; 
    
    public CVBaseRegion() {
        init();
    }
    
    /**
     * @param ranges
     */
    public CVBaseRegion(CVRange[] ranges) {
        // setRefs calls init first, which allocates the list because it is still null here; the
        // array's elements are stored themselves, not copies.
        setRefs(ranges);
    }

    protected final void init() {
    	// An existing list is cleared rather than replaced, so each set overload drops all
    	// previous ranges and resets errorCount before adding its one range.
    	if(list == null){
    		list = new LinkedList();
    	}
    	else{
    		list.clear();
    	}
    	errorCount = 0;
    }
    
    /**
     * @param col1
     * @param row1
     */
    public void set(int col1, int row1) {
        init();
        // A single cell is stored as a range whose corners coincide, e.g. set(2, 5) stores
        // (2,5)-(2,5).
        list.add(new CVRange(col1, row1, col1, row1));
    }

	/**
     * @param col1
     * @param row1
     * @param col2
     * @param row2
     */
    public void set(int col1, int row1, int col2, int row2) {
        init();
        list.add(new CVRange(col1, row1, col2, row2));
    }

    public void set(boolean abs1, int col1, boolean abs2, int row1, boolean abs3, int col2, boolean abs4, int row2) {
        init();
        list.add(new CVRange(abs1, col1, abs2, row1, abs3, col2, abs4, row2));
    }

    /**
     * @param range
     */
    public final void addRange(CVRange range) {
    	// Counting before the add keeps getRefCount equal to the list size minus the error
    	// entries.
    	if(range instanceof IErr){
    		errorCount++;
    	}
        list.add(range);
    }
    
    /**
     * @param col1
     * @param row1
     */
    public void addRange(int col1, int row1) {
        list.add(new CVRange(col1, row1, col1, row1));
    }

    /**
     * @param col1
     * @param row1
     * @param col2
     * @param row2
     */
    public void addRange(int col1, int row1, int col2, int row2) {
        list.add(new CVRange(col1, row1, col2, row2));
    }

    public void addRange(boolean abs1, int col1, boolean abs2, int row1, boolean abs3, int col2, boolean abs4, int row2) {
        list.add(new CVRange(abs1, col1, abs2, row1, abs3, col2, abs4, row2));
    }


    /**
     * Removes the range at the given index.
     * @param index
     */
    public final void removeRange(int index) {
    	// The range at index is removed, and errorCount is adjusted for that range.
    	if(((CVRange)list.get(index)) instanceof IErr){
    		errorCount--;
    	}
        // The error check above reads the entry before it is removed; an index outside the list
        // makes list.get throw before anything changes.
        list.remove(index);
    }

    public final void removeAll() {
    	errorCount = 0;
    	list.clear();
    }

    /**
     * @return
     */
    public final int getRefCount() {
        // Example: five ranges of which two are errors give 3, while getRefCountWithError gives 5.
        return list.size()-errorCount;
    }

    /**
     * @return
     */
    public final int getRefCountWithError() {
        return list.size();
    }

    /**
     * @param index
     * @return
     */
    public final CVRange getRef(int index) {
    	// With no error entries, non-error positions equal list positions, so the index is used as
    	// is.
    	if(errorCount == 0){
    		return getRefWithError(index);
    	}
    	
        CVRange ref;
    	int count = 0;
    	// Counts only non-error ranges; for [A, Err, B] and index 1 the walk skips Err and returns
    	// B.
    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
    		ref = (CVRange)iterator.next();
    		if(!(ref instanceof IErr)){
    			if(count == index){
    				return ref;
    			}
    			count++;
    		}
    	}
    	// Reached only when index is at or past the number of non-error ranges; the entry at that
    	// raw list position is then returned.
    	return list.get(index);
    }

    /**
     * @param index
     * @return
     */
    public final CVRange getRefWithError(int index) {
        return list.get(index);
    }

    /**
     * @param index
     * @param col1
     * @param row1
     * @param col2
     * @param row2
     */
    public final void setRef(int index, int col1, int row1, int col2, int row2) {
        // index is a raw list position here, unlike getRef.
        if (index < list.size()){
        	// An error entry is not updated in place; it is replaced by a new relative range and
        	// stops being counted.
        	if(((CVRange)list.get(index)) instanceof IErr){
            	errorCount--;
            	list.set(index, new CVRange(false, col1, false, row1, false, col2, false, row2));
        	}
        	else{
        		// A non-error range is updated through its own set method, so any holder of that
        		// same CVRange object sees the new corners.
        		list.get(index).set(false, col1, false, row1, false, col2, false, row2);
        	}
        }
        else {
            // An index at or past the end appends one range without padding, e.g. index 7 on a
            // three-range list adds it at position 3.
            addRange(false, col1, false, row1, false, col2, false, row2);
        }
    }
    
    /**
     * @param index
     * @param newRef
     */
    public final void setRef(int index, CVRange newRef) {
        if (index < list.size()) {
        	// Both sides are counted: the outgoing entry's error status is subtracted and the
        	// incoming one's added.
        	if(((CVRange)list.get(index)) instanceof IErr){
        		errorCount--;
        	}
        	if(newRef instanceof IErr){
        		errorCount++;
        	}
        	// Within range the list keeps a clone, so later changes to newRef do not reach this
        	// region; the append branch stores newRef itself.
        	list.set(index, newRef.clone());
        }
        else {
            addRange(newRef);
        }
    }
    
    /**
     * @return
     */
    public final CVRange[] getRefs() {
    	CVRange[] ranges;
    	// The array is new, but its elements are the same CVRange objects held in the list.
    	if(errorCount == 0){
    		ranges = new CVRange[list.size()];
            list.toArray(ranges);
    	}
    	else{
    		List workList = new LinkedList();
    		for(Iterator iterator = list.iterator(); iterator.hasNext();){
    			CVRange ref = (CVRange)iterator.next();
    			if(!(ref instanceof IErr)){
    				workList.add(ref);
    			}
    		}
    		ranges = new CVRange[workList.size()];
            workList.toArray(ranges);
    	}
    	return ranges;
    }

    /**
     * @return
     */
    private CVRange[] getClonedRefs() {
    	CVRange[] ranges;
    	if(errorCount > 0){
    		ranges = getClonedRefsWithError();
    	}
    	else{
    		List workList = new LinkedList();
    		for(Iterator iterator = list.iterator(); iterator.hasNext();){
    			CVRange ref = (CVRange)iterator.next();
    			if(!(ref instanceof IErr)){
    				workList.add(ref.clone());
    			}
    		}
    		ranges = new CVRange[workList.size()];
            workList.toArray(ranges);
    	}
    	return ranges;
    }
    
    /**
     * @return
     */
    public final CVRange[] getClonedRefsWithError() {
        // Every entry is cloned, error ranges included, keeping raw positions.
        CVRange[] clonedRanges = new CVRange[list.size()];
        int count = 0;
    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
            clonedRanges[count] = ((CVRange)iterator.next()).clone();
            count++;
        }
        return clonedRanges;
    }

    /**
     * @param rangeArray
     */
    public final void setRefs(CVRange[] rangeArray) {
        // Replaces the whole content; errorCount is rebuilt from scratch by counting the IErr
        // elements.
        init();
        for(int x=0; x<rangeArray.length; x++) {
        	if(rangeArray[x] instanceof IErr){
        		errorCount++;
        	}
            list.add(rangeArray[x]);
        }
    }

    /**
     * @param col
     * @param row
     * @return
     */
    public final boolean contains(int col, int row){
    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
    		CVRange cvRange = (CVRange)iterator.next();
    		// Error ranges never contain a cell.
    		if((cvRange instanceof IErr)){
    			continue;
    		}
    		if(cvRange.contains(col, row)){
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * @return true if any two ranges of this region intersect
     */
    public final boolean intersects() {
    	// Compares every ordered pair of distinct positions, error ranges included, and stops at
    	// the first intersecting pair; three ranges take at most six calls, and fewer than two
    	// ranges give false.
    	int count1 = 0;
    	boolean result = false;
    	for(Iterator iterator1 = list.iterator(); iterator1.hasNext();){
    		CVRange cvRange1 = (CVRange)iterator1.next();
    		int count2 = 0;
        	for(Iterator iterator2 = list.iterator(); iterator2.hasNext();){
        		CVRange cvRange2 = (CVRange)iterator2.next();
        		// Positions are compared, not objects, so one range object stored at two positions
        		// is tested against itself.
        		if(count1 != count2){
        			result = cvRange1.intersects(cvRange2);
        			if(result){
        				return result;
        			}
        		}
        		count2++;
        	}
        	count1++;
    	}
        return result;
    }

    /**
     * @return
     */
    public final CVRange getUnifiedRange() {
    	// Seeded from a clone of the first non-error range, so union never changes a stored range;
    	// an empty list makes getRef throw.
    	CVRange range = getRef(0).clone();
    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
    		CVRange next = (CVRange)iterator.next();
    		if(!(next instanceof IErr)){
    			range.union(next);
    		}
    	}
    	return range;
    }
    
    /**
     * concatenation
     * @param region
     */
    public final void concatenate(CVRegion region) {
    	// The other region's ranges are added by reference, not copied, and are read through
    	// getRef, which skips its error entries.
    	if(errorCount == 0){
    		for(int x=0; x<region.getRefCount(); x++) {
    			list.add(region.getRef(x));
            }
    	}
    	else{
    		for(int x=0; x<region.getRefCount(); x++) {
    			if(!(region.getRef(x) instanceof IErr)){
    				list.add(region.getRef(x));
    			}
            }
    		
    	}
    }
    
    /**
     * concatenation
     * @param range
     */
    public final void concatenate(CVRange range) {
    	// An error range is dropped rather than stored.
    	if(!(range instanceof IErr)){
    		list.add(range);
    	}
    }

    /**
     * @param destination
     */
    public final void copy(CVRegion destination) {
    	// The destination gets clones, so the two regions share no CVRange objects afterwards; its
    	// earlier ranges are replaced.
    	destination.setRefs(getClonedRefs());
    }
    
    /**
     * @see java.lang.Object#clone()
     */
    public CVBaseRegion clone() {
        // The new region counts its own error entries through setRefs.
        return new CVBaseRegion(getClonedRefs());
    }
    
    public boolean equals(Object obj) {
        boolean result = false;
        
        // Equal getRefCount and errorCount together imply equal full list sizes, which the
        // positional walk below relies on.
        if(obj instanceof CVBaseRegion && ((CVBaseRegion) obj).getRefCount() == getRefCount()) {
            CVBaseRegion incomes = (CVBaseRegion)obj;
            if(incomes.errorCount == errorCount){
            	int count = 0;
            	for(Iterator iterator = list.iterator(); iterator.hasNext();){
            		CVRange thisRange = (CVRange)iterator.next();
            		// Positions run over the full list in both regions, error ranges included.
            		if((thisRange instanceof IErr) == (incomes.getRefWithError(count) instanceof IErr)){
            			if(thisRange.equals(incomes.getRefWithError(count))){
                			count++;
                			continue;
                		}
            		}
            		// The first position whose error status or range differs ends the comparison
            		// with false.
            		return result;
            	}
            	
            	// return true since all regions are matched. 
            	return true;
            }
        }
        return result;
    }
    
    /**
     * @return
     */
    public final int getMinCol(ISheetBounds bounds) {
    	// -1 marks an empty list; otherwise the scan starts at the sheet's maximum column and
    	// lowers it, e.g. ranges starting at columns 3 and 7 with a maximum of 255 give 3. A list
    	// of only error ranges returns the maximum column itself.
    	int minCol = -1;
        CVRange currentRange;
        if(errorCount == 0){
	        if(list.size() != 0){
		    	minCol = bounds.getMaxCol();
		    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
		            currentRange = (CVRange)iterator.next();
		    		minCol = Math.min(minCol, currentRange.col1);
		        }
	    	}
        }
        else{
        	if(list.size() != 0){
		    	minCol = bounds.getMaxCol();
		    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
		            currentRange = (CVRange)iterator.next();
		    		if(!(currentRange instanceof IErr)){
		    			minCol = Math.min(minCol, currentRange.col1);
		    		}
		        }
	    	}
        }
        return minCol;
    }
    
    /**
     * @return
     */
    public final int getMaxCol() {
        // Starts at 0, so no sheet bounds are needed; -1 still means an empty list, and a list of
        // only error ranges gives 0.
        int maxCol = -1;
        CVRange currentRange;
        if(errorCount == 0){
        	if(list.size() != 0){
		    	maxCol = 0;
		    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
		            currentRange = (CVRange)iterator.next();
		    		maxCol = Math.max(maxCol, currentRange.col2);
		        }
	    	}
        }
        else{
        	if(list.size() != 0){
		    	maxCol = 0;
		    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
		            currentRange = (CVRange)iterator.next();
		    		if(!(currentRange instanceof IErr)){
		    			maxCol = Math.max(maxCol, currentRange.col2);
		    		}
		        }
	    	}
        }
        return maxCol;
    }
  
    /**
     * @return
     */
    public final int getMinRow(ISheetBounds bounds) {
    	// Same scheme as getMinCol over row1, seeded with the sheet's maximum row.
    	int minRow = -1;
        CVRange currentRange;
        if(errorCount == 0){
        	if(list.size() != 0){
		    	minRow = bounds.getMaxRow();
		    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
		            currentRange = (CVRange)iterator.next();
		    		minRow = Math.min(minRow, currentRange.row1);
		        }
	    	}
        }
        else{
        	if(list.size() != 0){
		    	minRow = bounds.getMaxRow();
		    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
		            currentRange = (CVRange)iterator.next();
		    		if(!(currentRange instanceof IErr)){
		    			minRow = Math.min(minRow, currentRange.row1);
		    		}
		        }
	    	}
        }
        return minRow;
    }

    /**
     * @return
     */
    public final int getMaxRow() {
        // Mirrors getMaxCol over row2: -1 for an empty list, 0 when every entry is an error.
        int maxRow = -1;
        CVRange currentRange;
        if(errorCount == 0){
        	if(list.size() != 0){
		    	maxRow = 0;
		    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
		            currentRange = (CVRange)iterator.next();
		    		maxRow = Math.max(maxRow, currentRange.row2);
		        }
	    	}
        }
        else{
        	if(list.size() != 0){
		    	maxRow = 0;
		    	for(Iterator iterator = list.iterator(); iterator.hasNext();){
		            currentRange = (CVRange)iterator.next();
		    		if(!(currentRange instanceof IErr)){
		    			maxRow = Math.max(maxRow, currentRange.row2);
		    		}
		        }
	    	}
        }
        return maxRow;
    }
    
    /**
     * @return
     */
    public final boolean containsCols(int availableStartCol, int availableEndCol) {
        CVRange currentRange;
        
        // The split on errorCount only avoids the instanceof test; either branch returns true on
        // the first range that passes and false for an empty list.
        if(errorCount == 0){
	        for(Iterator iterator = list.iterator(); iterator.hasNext();){
	        	currentRange = (CVRange)iterator.next();
	            if(currentRange.containsCols(availableStartCol, availableEndCol)){
	                return true;
	            }
	        }
        }
        else{
	        for(Iterator iterator = list.iterator(); iterator.hasNext();){
	        	currentRange = (CVRange)iterator.next();
	        	if(!(currentRange instanceof IErr)){
	        		if(currentRange.containsCols(availableStartCol, availableEndCol)){
		                return true;
		            }
	        	}
	        }
        }
        return false;
    }
    
    /**
     * @param range
     * @return
     */
    public boolean intersects(CVRange range) {
        CVRange currentRange;
        
        // Error ranges are never tested against range.
        if(errorCount == 0){
	        for(Iterator iterator = list.iterator(); iterator.hasNext();){
	        	currentRange = (CVRange)iterator.next();
	            if(currentRange.intersects(range)){
	                return true;
	            }
	        }
        }
        else{
	        for(Iterator iterator = list.iterator(); iterator.hasNext();){
	        	currentRange = (CVRange)iterator.next();
	        	if(!(currentRange instanceof IErr)){
	        		if(currentRange.intersects(range)){
		                return true;
		            }
	        	}
	        }
        }
        return false;
    }
    
    /**
     * @return
     */
    public final boolean intersectRows(int availableStartRow, int availableEndRow) {
        CVRange currentRange;
        
        // As in containsCols, a single matching non-error range is enough.
        if(errorCount == 0){
	        for(Iterator iterator = list.iterator(); iterator.hasNext();){
	        	currentRange = (CVRange)iterator.next();
	            if(currentRange.intersectRows(availableStartRow, availableEndRow)){
	                return true;
	            }
	        }
        }
        else{
	        for(Iterator iterator = list.iterator(); iterator.hasNext();){
	        	currentRange = (CVRange)iterator.next();
	        	if(!(currentRange instanceof IErr)){
	        		if(currentRange.intersectRows(availableStartRow, availableEndRow)){
		                return true;
		            }
	        	}
	        }
        }
        return false;
    }

	/**
	 * @return
	 */
	public final Iterator<CVRange> iterator() {
		// The iterator yields error ranges too, and removing through it leaves errorCount
		// unchanged.
		return list.iterator();
	}
	
    /**
     * Marks every range as absolute reference, or as relative.
     * @param abs
     */
    public final void setAbsoluteReference(boolean abs) {
    	CVRange ref;
    	// Applies to every entry, error ranges included.
    	for(int x=0; x<list.size(); x++) {
    		ref = list.get(x);
    		ref.setAbsoluteReference(abs);	
    	}
    }

	/**
	 * @return
	 */
	public boolean isAllSingleCell() {
		// Error ranges are checked as well, and an empty region counts as all single cells.
		for(Iterator iterator = list.iterator(); iterator.hasNext();){
			CVRange ref = (CVRange)iterator.next();
			if(!ref.isSingleCell()){
				return false;
			}
		}
		return true;
	}

	/**
	 * @return
	 */
	public final boolean isAbsoluteReference() {
		// True for an empty region; a single relative range makes it false.
		for(Iterator iterator = list.iterator(); iterator.hasNext();){
			CVRange ref = (CVRange)iterator.next();
			if(!ref.isAboluteReference()){
				return false;
			}
		}
		return true;
	}
}

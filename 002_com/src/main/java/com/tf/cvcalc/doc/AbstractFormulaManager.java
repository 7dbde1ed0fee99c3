package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CVFormulaCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;

import java.util.ArrayList;

/**
 * Ordered list of AbstractFormula entries. Duplicates are allowed, and lookups by cell prefer the
 * entry added last.
 */
public final class AbstractFormulaManager implements Cloneable {
    private ArrayList m_array;

    public AbstractFormulaManager(){
    	m_array = new ArrayList();
    }
    
    private AbstractFormulaManager(ArrayList arrTmp){
    	m_array = arrTmp;
    }
    
    public final void add(AbstractFormula AbsFormula){
    	m_array.add(AbsFormula);
    }
    
    public final void add(AbstractFormulaManager absFormulaManager){
    	if(absFormulaManager != null){
    		for(int i=0; i<absFormulaManager.m_array.size(); i++){
    			m_array.add(absFormulaManager.getAbstractFormula(i));
    		}
    	}
    }
    
    public final int size(){
    	return m_array.size();
    }
    
    public final void remove(int index){
    	m_array.remove(index);
    }
    
    public final void remove(int row, int col){
		int index = getAbstractFormulaIndex(row, col);
		if(index != -1){
			remove(index);
		}
	}
    
    public final Object clone(){
    	// Shallow clone: a new list holding the same AbstractFormula objects. Use copy() for
    	// independent formulas.
    	return new AbstractFormulaManager((ArrayList)m_array.clone());
    }
    
    public final AbstractFormulaManager copy(){
    	ArrayList arrayTmp = new ArrayList();
    	if(m_array.size() > 0){
    		for(int i=0; i<m_array.size(); i++){
    			arrayTmp.add(((AbstractFormula)m_array.get(i)).clone());
    		}
    	}
    	return new AbstractFormulaManager(arrayTmp);
    }
    
    public final AbstractFormula getAbstractFormula(int index){
    	return (AbstractFormula)m_array.get(index);
    }
    
    /**
     * If ArrFormula's area contains the cell(m_row, m_col),
     * return the ArrFormula, otherwise return null
     */
    public final AbstractFormula getAbstractFormula(int m_row, int m_col){
    	AbstractFormula abstractFormula = null;
    	int index = getAbstractFormulaIndex(m_row, m_col);
    	if(index != -1){
    		abstractFormula = (AbstractFormula) m_array.get(index);
    	}
    	return abstractFormula;
    }

    /**
     * If ArrFormula's area contains the cell(m_row, m_col),
     * return its index, otherwise return -1.
     */
    public final int getAbstractFormulaIndex(int m_row, int m_col){
    	for(int i=m_array.size()-1; i>=0; i--){	// searches from the tail, so the most recently added match wins.
			if(((AbstractFormula)m_array.get(i)).getRange().contains(m_row, m_col)){
				return i;
			}
    	}
    	return -1;
    }
    
    /**
     * The essential difference(against <code>getContainedFormulaManager()</code>)
	 * is that this function has a intersection concept.
	 * If you're only allowed to join cells belonging to the area,
	 * you should use <code>getContainedFormulaManager()</code>.
	 * In other case, if you're allowed to touch only outer part of the area,
	 * you should use <code>getIntersectedFormulaManager()</code>.
	 * @param selArea
	 * @param s_restrictedArea
     * @return
     */
    public final AbstractFormulaManager getIntersectedFormulaManager(CVRange selArea, CVRange s_restrictedArea){
    	ArrayList arrTmp = new ArrayList();
    	if(selArea == null){
    		// A null argument returns null rather than an empty manager, so callers must check for
    		// null.
    		return null;
    	}
    	int size = m_array.size();
    	for(int i=0; i<size; i++){
			AbstractFormula abstractFormula = (AbstractFormula)m_array.get(i);
			CVRange tmpRange = abstractFormula.getRange();
			
			// Check if the formula region intersects with the selected region.
			// And check that the formula region does not intersect the restricted region.
			if(tmpRange.intersects(selArea) && (s_restrictedArea==null || !s_restrictedArea.intersects(tmpRange))){
				arrTmp.add(abstractFormula);
			}
    	}
		return new AbstractFormulaManager(arrTmp);
    }
    
    /**
	 * Collects all formulas whose ranges intersect the given range.
	 * @param range
     * @return
     */
    public final AbstractFormulaManager getIntersectedFormulaManager(CVRange range){
    	ArrayList arrTmp = new ArrayList();
    	if(range == null){
    		return null;
    	}
    	int size = m_array.size();
    	for(int i=0; i<size; i++){
			AbstractFormula abstractFormula = (AbstractFormula)m_array.get(i);
			CVRange tmpRange = abstractFormula.getRange();
			if(tmpRange.intersects(range) ){
				arrTmp.add(abstractFormula);
			}
    	}
		return new AbstractFormulaManager(arrTmp);
    }
    
    /**
	 * Same to <code>getIntersectedFormulaManager(CVRange)</code>, but this works
	 * for a case of selected multiples.
	 * @param selection
     * @return
     */
    public final AbstractFormulaManager getIntersectedFormulaManager(CVSelection selection){
    	// The working copy has each match removed from it, so a formula touching several selected
    	// ranges is added only once.
    	ArrayList arrTmp = (ArrayList)m_array.clone();
    	ArrayList arrResult = new ArrayList();
    	if(selection == null){
    		return null;
    	}
    	int size = selection.getRefCount();
    	for(int i=0; i<size; i++){
			CVRange range = selection.getRef(i);
			// Iterating downwards keeps the remaining indexes valid after remove(j).
			for(int j=arrTmp.size()-1; j>= 0; j--){
				AbstractFormula abstractFormula = (AbstractFormula)arrTmp.get(j);
				CVRange tmpRange = abstractFormula.getRange();
				if(tmpRange.intersects(range) ){
					arrResult.add(abstractFormula);
					arrTmp.remove(j);
				}
			}
    	}
		return new AbstractFormulaManager(arrResult);
    }
    
    /**
     * This function searchs all formulas contained in the range.
     * NOTICE : If you put an ArrFormula with its range(specified by you)which does not contain
     * exactly the formula's range, it cannot be found!
     * @param range
     * @return
     */
    public final AbstractFormulaManager getContainedFormulaManager(CVRange range){
    	ArrayList arrTmp = new ArrayList();
    	if(range == null){
    		return null;
    	}
    	int size = m_array.size();
    	for(int i=0; i<size; i++){
			AbstractFormula abstractFormula = (AbstractFormula)m_array.get(i);
			CVRange tmpRange = abstractFormula.getRange();
			if(range.contains(tmpRange)){
				arrTmp.add(abstractFormula);
			}
    	}
		return new AbstractFormulaManager(arrTmp);
    }
    
    /**
     * Same to <code>getContainedFormulaManager(CVRange)</code>, but for every range of the region;
     * each formula is collected at most once.
     */
    public final AbstractFormulaManager getContainedFormulaManager(CVRegion region){
    	// The working copy has each match removed from it, so a formula contained in several of
    	// the region's ranges is added only once.
    	ArrayList arrTmp = (ArrayList) m_array.clone();
    	ArrayList arrResult = new ArrayList();
    	if(region == null){
    		return null;
    	}
    	int size = region.getRefCount();
    	for(int i=0; i<size; i++){
			CVRange range = region.getRef(i);
			for(int j=arrTmp.size()-1; j>= 0; j--){
				AbstractFormula abstractFormula = (AbstractFormula)arrTmp.get(j);
				CVRange tmpRange = abstractFormula.getRange();
				if(range.contains(tmpRange)){
					arrResult.add(abstractFormula);
					arrTmp.remove(j);
				}
			}
    	}
		return new AbstractFormulaManager(arrResult);
    }

    /**
	 * Makes this set A-B, where B is the set of <code>other</code>;
	 * formulas are matched by their ranges.
	 * @param other
	 */
	public final void remove(AbstractFormulaManager other){
		if(other != null){
			try{
				// Entries are removed from the cloned list, not from the caller's list. Since each
				// match is consumed, one entry in other cancels at most one entry here. For
				// example, two formulas here on the same range and one in other leaves one of
				// them.
				other = (AbstractFormulaManager)other.clone();
			}catch(Exception e){
			}
			// Walking downwards keeps the lower indexes valid after remove(i).
			for(int i=m_array.size()-1; i>=0; i--){
				AbstractFormula thisAF = getAbstractFormula(i);
				int afSize = other.m_array.size();
				for(int j=0; j<afSize; j++){
					AbstractFormula otherAF = other.getAbstractFormula(j);
					if(thisAF.getRange().equals(otherAF.getRange())){
						remove(i);
						other.remove(j);
						break;
					}
				}
			}
		}
	}
    
    /**
     * Returns the formula whose area has this cell as its top-left corner, or null. Only cells
     * whose formula byte at index 2 equals 1 are checked, so a shorter formula array throws.
     */
    public final AbstractFormula isTopLeftFormulaCell(CVFormulaCell fcell){
		if(fcell.getFormula()[2] == 1){
			for(int i=m_array.size()-1; i>=0; i--){
				if(( getAbstractFormula(i)).getRange().isTopLeft(fcell.getRowIndex(), fcell.getColIndex())){
					return getAbstractFormula(i);
				}
			}
		}
		return null;
	}
    
	/**
	 * Membership is tested with equals, so a copy with the same range and bytes counts as
	 * contained.
	 */
	public final boolean contains(AbstractFormula af){
		if(m_array.size() > 0){
			for(int i=0; i<m_array.size(); i++){
				if(((AbstractFormula)m_array.get(i)).equals(af)){
					return true;
				}
			}
		}
		return false;
	}
}

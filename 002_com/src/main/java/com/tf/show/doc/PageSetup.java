/*
 * Holds a presentation's page setup: a paper type, the slide size derived from it, the orientation
 * of the other views and the first slide number. PAPER_TYPE lists the accepted paper type codes,
 * checked by the first setPageProperty overload, and getPaperSize turns a code into a Dimension
 * through ShowUtil.getSlideSize, swapping width and height for portrait. The localized
 * presentation target names are loaded into a static array on the first call to
 * getTargetPresentation or getTargetPresentationCount.
 */
package com.tf.show.doc;

import com.tf.base.TFLog;
import com.tf.show.common.ShowModelResourceManager;
import com.tf.show.util.ShowUtil;

import java.awt.Dimension;
import java.util.Vector;

/**
 * pagesetup
 * 
 */
public final class PageSetup {
	
	/**
	 * setPageProperty(int, boolean, boolean) rejects any code outside this list with
	 * IllegalArgumentException.
	 */
	public static final Vector<Integer> PAPER_TYPE;
	
	static {
		PAPER_TYPE = new Vector<Integer>();
		PAPER_TYPE.add(0);
		PAPER_TYPE.add(1);
		PAPER_TYPE.add(7);
		PAPER_TYPE.add(2);
		PAPER_TYPE.add(3);
        PAPER_TYPE.add(4);
        PAPER_TYPE.add(5);
		PAPER_TYPE.add(6);	
	}
	
	private static String[] PRESENTATION_TARGET = null;
	
    private int _nFirstSlideNumber = 1;
    private int _nPaperType = 0;
    /**
     * Starts as paper type 0 in landscape, and stays null if the size lookup throws.
     */
    private Dimension _paperSize = getPaperSize(_nPaperType, false);
    private boolean _bOtherViewsPortrait = true;
    
    public final int getPaperType() {
    	return _nPaperType;
    }
    
    public static String getTargetPresentation(int nTargetNumber) {
    	if(PRESENTATION_TARGET == null) {
    		initTargetList();	
    	}
    	
    	// The index is used directly, so a value outside 0 to the count minus one throws
    	// ArrayIndexOutOfBoundsException.
    	return PRESENTATION_TARGET[nTargetNumber];
    }
    
    public static Integer getTargetPresentationCount() {
    	if(PRESENTATION_TARGET == null) {
    		initTargetList();	
    	}
    	
    	return PRESENTATION_TARGET.length;
    }
    
    /**
     * Get paper size 
     */
    public final Dimension getPaperSize() {
    	return _paperSize;
    }      
    
    public final void setOtherViewsPortrait(boolean bOtherViewsPortrait) {
    	_bOtherViewsPortrait = bOtherViewsPortrait;
    }
    
    /**
     * other view portrait1 landscape0.
     */
    public final boolean isOtherViewsPortrait() {
    	return _bOtherViewsPortrait;
    }
    
    public final boolean isSlidePortrait() {
    	// A square size counts as landscape: 20 by 20 gives false, while 10 by 20 gives true.
    	if(_paperSize.width < _paperSize.height) {
    		return true;
    	}
    	
    	return false;
    }
    
    public final void setPageProperty(int nPaperType, boolean bSlidePortrait, boolean bOtherViewsPortrait) {
    	if(!PAPER_TYPE.contains(nPaperType)) {
    		throw new IllegalArgumentException("Can not support PaperType : " + nPaperType);
    	}
    	
    	_nPaperType = nPaperType;
    	_paperSize = getPaperSize(_nPaperType, bSlidePortrait);
    	// The bOtherViewsPortrait argument sets the other-views orientation.
    	_bOtherViewsPortrait = bOtherViewsPortrait;
    }
    
    /**
     * Unlike the other overload, the paper type is not validated and the given Dimension object is
     * stored as passed instead of being derived.
     */
    public final void setPageProperty(int nPaperType, Dimension paperSize, boolean bOtherViewsPortrait) {
    	_nPaperType = nPaperType;
    	_paperSize = paperSize;
    	_bOtherViewsPortrait = bOtherViewsPortrait;
    }
    
    /**
     * Get slide size for the paper type, width and height swapped when portrait.
     * Returns null if the size cannot be determined.
     */
    private static Dimension getPaperSize(int nPaperType, boolean slidePortrait){
    	try {
    		int[] size = ShowUtil.getSlideSize(nPaperType);
    		int width = 0;
    		int height = 0;
    		
    		// For example, a size array of {960, 720} gives 720 by 960 when portrait and 960 by
    		// 720 otherwise.
    		if(slidePortrait) {
    			width = size[1];
    			height = size[0];    			
    		} else {
    			width = size[0];
    			height = size[1];
    		}
    		
    		return new Dimension(width, height);
    	} catch (Exception e) {
    		TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
    		return null;
    	}
    }
    
    public static PageSetup getDefaultPageSetup() {
    	return new PageSetup();
    }
    
	public final void setSlideNumber(int nFirstSlideNumber) {
		_nFirstSlideNumber = nFirstSlideNumber;
	}

	public final int getSlideNumber() {
		return _nFirstSlideNumber;
	}
	
    private static void initTargetList() {
    	PRESENTATION_TARGET = new String[]{
    			ShowModelResourceManager.getString("IDS_PRESENTATION_TARGET_ONSCREENSHOW"), 
    			ShowModelResourceManager.getString("IDS_PRESENTATION_TARGET_LETTERPAPER"), 
    			ShowModelResourceManager.getString("IDS_PRESENTATION_TARGET_A4PAPER"), 
    			ShowModelResourceManager.getString("IDS_PRESENTATION_TARGET_35MMSLIDES"), 
    			ShowModelResourceManager.getString("IDS_PRESENTATION_TARGET_OVERHEAD"), 
    			ShowModelResourceManager.getString("IDS_PRESENTATION_TARGET_BANNER"),
    			ShowModelResourceManager.getString("IDS_PRESENTATION_TARGET_CUSTOM"), 
    			ShowModelResourceManager.getString("IDS_PRESENTATION_TARGET_A3PAPER")};
    }
}

package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.ICellFormatedObj;

public class CVAbstractRowColInfo implements IRowColInfo {

	// size : for a row info, size means height, for a column info, size means width
	protected short size;
	
	/*
	 * 0x000F -> outlineLevel 0~15
	 * 0x0010 -> collapsed
	 * 0x0020 -> hidden
	 * 0x0400 -> resized
	 * 0x0800 -> fit to data
	 */
    protected short option;

	// this value represents formatIndex or font+numberFormat..
    protected short cellFormatIndex;
    
    public CVAbstractRowColInfo(short size, short xfIndex){
        this.size = size;
        this.cellFormatIndex = xfIndex;
        this.option = 0;
    }
    
    public CVAbstractRowColInfo(CVAbstractRowColInfo rowColInfo) {
        size = rowColInfo.size;
        cellFormatIndex = rowColInfo.cellFormatIndex;
        option = rowColInfo.option;
    }
    
    /**
	 * @return the size, or 0 when hidden
	 */
	public final short getSize() {
		// The hidden bit (0x0020) wins over the stored size, so a hidden 300-wide column reports 0
		// here.
		if((option & 0x0020) == 0x0020){
			return 0;
		}
		return size;
	}
	
	/**
	 * Returns size ignore the hidden property
	 * @return
	 */
	public final short getSizeIgnoreHidden() {
		return size;
	}
	
	/**
	 * @param size
	 */
    public final void setSize(short size) {
		this.size = size;
	}

	/**
	 *::::::::::::::::::::::::::::::::::::: API for cell Format ::::::::::::::::::::::::::::::::::::
	 */
    public final short getCellFormatIndex() {
        return cellFormatIndex;
    }
    
    public void setCellFormatIndex(short cellFormatIndex) {
		this.cellFormatIndex = cellFormatIndex;
	}
	
	/**
	 *::::::::::::::::::::::::::::::::::::: OutlineLevel & Collapse API ::::::::::::::::::::::::::::::::::::
	 */
	public final short getOption() {
		return option;
	}
	
	/**
	 * @param optionToSet The option to set.
	 */
	public final void setOption(short optionToSet) {
		this.option = optionToSet;
	}
	
	/**
	 * Get hidden flag
	 * @return
	 */
	public final boolean isHidden() {
		// A zero size counts as hidden even with the hidden bit clear, so setHidden(false) alone
		// does not make a zero-size info visible.
		return (option & 0x0020) == 0x0020 || (size == 0);
	}
	
	/**
	 * Set hidden flag
	 * @param hidden
	 */
	public final void setHidden(boolean hidden) {
		if(hidden) {
			this.option |= 0x0020;
		}
		else {
			this.option &= ~0x0020;
		}
	}
    
	/**
	 * Get outline level
	 */
	public final byte getOutlineLevel() {
		return (byte)(0x0F & option);
	}
	
	/**
	 * Set outline level
	 */
	public final void setOutlineLevel(byte outlineLevel) {
		// Only the low four bits are replaced; a level above 15 is not masked and spills into the
		// collapsed and hidden bits, e.g. level 0x12 sets collapsed.
		option = (short) ((option & 0xFFF0) | outlineLevel);
	}
    
	/**
	 * Get collapsed flag
	 */
	public final boolean isCollapsed() {
		return (option & 0x0010) == 0x0010;
	}
	
	/**
	 * Set collapsed flag
	 */
	public final void setCollapsed(boolean collapsed) {
		if(collapsed){
			option |= 0x0010;
		}
		else{
			option &= ~0x0010;
		}
	}
	
	/**
	 * @param defaultFormatIndex
	 * @return null if the info is default after clearing, otherwise this
	 */
	public ICellFormatedObj clear(short defaultFormatIndex) {
		// The format index is reset to 0, not to defaultFormatIndex, so the info counts as default
		// only when the default index is 0 and no option bit is set.
		setCellFormatIndex((short) 0);
		return isDefault(defaultFormatIndex)?null:this;
	}
	
	public Object clone(){
	    return new CVAbstractRowColInfo(this);
	}
	
	/**
	 * @param cellFormatIndex
	 * @return
	 */
	public final boolean isDefault(short cellFormatIndex) {
		// Size is not compared here; subclasses add their own size check.
		return this.cellFormatIndex == cellFormatIndex && option == 0;
	}
}

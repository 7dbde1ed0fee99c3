/*
 * Holds one table cell's layout. Grid span, vertical alignment, text flow and grid column are
 * ints; vertical and horizontal merge state, shading, margins, width, border, annotation data and
 * a cnf style string are objects; no-wrap, fit-text and row-break are flag bits. Keys follow the
 * shared scheme of kind bits (0x40000000 object, 0x20000000 flag, 0 int) over a slot index. remove
 * resets a slot through getDefaultInt or getDefaultObject, which give 1 for the grid span,
 * Vmerge.None for both merges and a new TableWidth for the width.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;

public final class TableCellProperties extends Properties {

//    ColSpan	Grid Span	No. of columns this cell spans
//    empty - no span

    public final static int GRIDSPAN = 0;
    public final static int VMERGE = 0x40000000;
    public final static int HMERGE = 0x40000001;
    public final static int SHADE = 0x40000002;
    public final static int MARGINS = 0x40000003;
    public final static int TCW = 0x40000004;
    public final static int BORDER = 0x40000005;
    public final static int ANNO_PR = 0x40000006;
    
    public final static int CNFSTYLE = 0x40000007;
    /**
     * The int slots do not follow declaration order: VALIGN is 1, TEXTFLOW 2 and GRIDCOL 3.
     */
    public final static int VALIGN = 0x00000001;
    public final static int GRIDCOL = 0x00000003;
    public final static int TEXTFLOW = 0x00000002;
    
    public final static int NOWRAP = 0x20000000;
    public final static int FITTEXT = 0x20000001;
    public final static int ROWBREAK = 0x20000002;
    
    /**
     * Serves both merge directions; getHmerge returns this same type.
     */
    public static enum Vmerge {
    	None, Continue, Restart
    }
    
	/**
	 * A new cell spans one column, is unmerged both ways and owns its own TableWidth instance.
	 */
	protected final void initFields(){
		ints[0] = 1;
		ints[1] = 0;
		objects[0] = Vmerge.None;
		objects[1] = Vmerge.None;
		objects[4] = new TableWidth();
	}
	
	public final int getGridSpan() {
		return ints[0];
	}
	
	public final void setGridSpan(int gridSpan) {
		ints[0] = gridSpan;
		definedInt(0);
	}

	public final int getValign() {
		return ints[1];
	}
		
	public final void setValign(int vAlign) {
		ints[1] = vAlign;
		definedInt(1);
	}
	
	public final int getTextFlow() {
		return ints[2];
	}
	public final void setTextFlow(int value) {
		ints[2] = value;
		definedInt(2);
	}
	
	public final int getGridCol(){
		return ints[3];
	}
	
	public final void setGridCol(int col){
		ints[3] = col;
		definedInt(3);
	}

	public final Vmerge getVmerge() {
		return (Vmerge)objects[0];
	}
	
	public final void setVmerge(Vmerge pStatus) {

		objects[0] = pStatus;
		definedObject(VMERGE);
	}

	public final Vmerge getHmerge() {
		return (Vmerge)objects[1];
	}
	
	public final void setHmerge(Vmerge pStatus) {
		objects[1] = pStatus;
		definedObject(HMERGE);
	}
	
	public final Shade getShade() {
		return (Shade)objects[2];
	}
	
	public final void setShade(Shade pShade) {
		objects[2] = pShade;
		definedObject(SHADE);
	}

	public final Margins getMargins() {
		return (Margins)objects[3];
	}

	public final void setMargins(Margins pMargins) {
		objects[3] = pMargins;
		definedObject(MARGINS);
	}
	
	public final TableWidth getTcW() {
		return (TableWidth)objects[4];
	}

	public final void setTcW(TableWidth pTcW) {
		objects[4] = pTcW;
		definedObject(TCW);
	}
	
	public final TableCellBorder getBorder(){
		return (TableCellBorder)objects[5];
	}
	
	public final void setBorder(TableCellBorder border){
		objects[5] = border;
		definedObject(BORDER);
	}
	
	public final AnnotationProperties getAnnotationProperties(){
		return (AnnotationProperties)objects[6];
	}	

	public final void setAnnotationProperties(AnnotationProperties anno_pr){
		objects[6] = anno_pr;
		definedObject(ANNO_PR);		
	}
	
	public final String getCnfStyle(){
		return (String)objects[7];
	}	

	public final void setCnfStyle(String style){
		objects[7] = style;
		definedObject(CNFSTYLE);		
	}
	
	public final boolean isNoWrap(){
		return (booleans & 0x1L) > 0;
	}	

	public final void setNoWrap(boolean b){
		booleans = b ? booleans | 0x00000001L :booleans & ~0x00000001L;
		definedBoolean(NOWRAP);
	}
	
	public final boolean isTCFitText(){
		return (booleans & 0x2L) > 0;
	}
	
	public final void setTCFitText(boolean b){
		booleans = b ? booleans | 0x00000002L :booleans & ~0x00000002L;
		definedBoolean(FITTEXT);
	}
	
	public final boolean isRowBreak(){
		return (booleans & 0x4L) > 0;
	}
	
	public final void setRowBreak(boolean b){
		// This sets bit 2 when b is true and clears it when b is false.
		booleans = b ? booleans | 0x00000004L :booleans & ~0x00000004L;
		definedBoolean(ROWBREAK);
	}
	
	/**
	 * Ignored unless the key was set; any key that is neither a flag key nor an int key falls into
	 * the object branch.
	 */
	public final void remove(int key) {
		
		if(isDefined(key)){
			if((key & 0xE0000000) == 0x20000000){ // boolean
				// e.g. ROWBREAK 0x20000002 clears 1 << 2 = 0x4.
				int flag = 0x1 << ( key & 0xDFFFFFFF);
				booleans &= ~flag;
				undefinedBoolean(key);
			}else {
				switch( key & 0xE0000000){
				case 0x00000000 : // int 
					ints[key & 0x1FFFFFFF] = getDefaultInt(key);
					undefinedInt(key);
					break;
				default : // object
					// Removing TCW puts a fresh TableWidth into slot 4, while SHADE, MARGINS,
					// BORDER and the other object keys go back to null.
					objects[key & 0x1FFFFFFF] = getDefaultObject(key);
					undefinedObject(key);
					break;
				}
			}
		}

	}

	/**
	 * Only GRIDSPAN has a non-zero default (1); every other int key gets 0.
	 */
	public static int getDefaultInt(int key){
		int defaultValue = 0;
		switch(key){
			case GRIDSPAN:
				defaultValue = 1;
				break;
		}
		return defaultValue;
	}
	
	
	public static Object getDefaultObject(int key){
		Object defaultValue = null;
		switch(key){
			case VMERGE:
			case HMERGE:
				defaultValue = Vmerge.None; 
				break;
			case TCW:
				defaultValue = new TableWidth();
				break;
		}
		return defaultValue;
	}

	public final int getBooleanKeySize(){
		return 3;
	}

	public final int getIntKeySize(){
		return 4;
	}
	
	public final int getLongKeySize(){
		return 0;
	}
	
	public final int getObjectKeySize(){
		return 8;
	}
}

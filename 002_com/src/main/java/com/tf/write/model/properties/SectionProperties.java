/*
 * Holds a document section's page layout settings (header and footer story ids, paper size and
 * margins, line and page numbering, vertical alignment, text flow, document grid, border, columns,
 * annotation data and a set of flags) in the int, object and boolean-bit storage inherited from
 * Properties. Each key constant carries its kind in its top three bits: 0 for an int, 0x20000000
 * for a flag, 0x40000000 for an object. The remaining bits hold its slot index. Each setter writes
 * the slot and then calls the matching defined* method so the key counts as explicitly set. remove
 * undoes both, restoring an int slot through getDefaultInt, nulling an object slot or clearing a
 * flag bit. initFields seeds the int slots, taking the paper values from Paper.A4.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.PageBorder;
import com.tf.write.model.struct.Paper;

/**
 * The size methods at the end report 35 int slots, 3 object slots and 5 flag bits, and the keys
 * below stay inside those counts.
 */
public final class SectionProperties extends Properties {

    // Constant Fields
	public static final int HEADERODD = 0x00000;
    /**
     * Int keys HEADERODD (0) to ENDNOTEPROP (7) index the story-id and note slots directly; int
     * keys have no kind bits, so each key equals its slot index, which lets the setters pass the
     * bare index to definedInt.
     */
    public static final int HEADEREVEN = 0x00001;
    public static final int HEADERFIRST = 0x00002;
    public static final int FOOTERODD = 0x00003;
    public static final int FOOTEREVEN = 0x00004;
    public static final int FOOTERFIRST = 0x00005;
    public static final int FOOTNOTEPROP = 0x00006;
    public static final int ENDNOTEPROP = 0x00007;
	public static final int BREAK = 0x0000A;//SectType Property

	//PgSz Property
	public static final int WIDTH = 0x0000B;
	/**
	 * WIDTH, HEIGHT and CODE default to the Paper.A4 values, while ORIENT (13) has no case in
	 * getDefaultInt and so falls back to 0.
	 */
	public static final int HEIGHT = 0x0000C;    
    public static final int ORIENT = 0x0000D;
	public static final int CODE = 0x0000E;

	//PgMar Property
	public static final int MT = 0x0000F;
	/**
	 * Margin keys MT to GUTTER occupy slots 15 to 21, and each has its own Paper.A4 default in
	 * getDefaultInt.
	 */
	public static final int ML = 0x00010;
	public static final int MB = 0x00011;
	public static final int MR = 0x00012;
	public static final int HEADER = 0x00013;
	public static final int FOOTER = 0x00014;
	public static final int GUTTER = 0x00015;

	/**
	 * Paper source slots 8 and 9 sit between the note keys and BREAK; setPaperSrcFirst and
	 * setPaperSrcOther write them, and like the story ids they default to -1.
	 */
	public static final int PAPERFIRST = 0x00008;
	public static final int PAPEROTHER = 0x00009;

    public static final int COUNTBY = 0x00016;//LineNumbering Property
    public static final int START = 0x00017;
    public static final int DIST = 0x00018;
    public static final int RESTART = 0x00019;

    public static final int FORMAT = 0x0001A;//PageNumberingType Property
    public static final int CHNSEP = 0x0001D;//Chnsep   
	
	public static final int VALIGN = 0x0001E; //TextVerticalAlign 	
	public static final int TEXTFLOW = 0x0001F;
	
	public static final int DOCGRIDTYPE = 0x00020;//DocGrid Property
	public static final int DOCGRIDLINE = 0x00021;
	public static final int DOCGRIDCHAR = 0x00022;

	/**
	 * Object keys carry 0x40000000 and their low bits give the objects slot, e.g. COLS 0x40000001
	 * masks to slot 1.
	 */
	public static final int BORDER = 0x40000000; //PageBorder Property
	public static final int COLS = 0x40000001; //Cols Property
	public static final int ANNO_PR = 0x40000002;//AnnotationProperties Property
    
    /**
     * Flag keys carry 0x20000000 and their low bits give a bit position in booleans, so TITLEPG
     * (0x20000002) maps to 1 << 2 = 4, the mask that isTitlePg and setTitlePg use.
     */
    public static final int FORMPROT = 0x20000000;
    public static final int NOENDNOTE = 0x20000001;
    public static final int TITLEPG = 0x20000002;
	public static final int BIDI = 0x20000003;
	public static final int RTLGUTTER = 0x20000004;

	/**
	 * Seeds each int slot that a getter reads, without calling any defined* method, so these
	 * values count as defaults rather than explicit settings and isDefined stays false for them.
	 */
	protected final void initFields(){
		ints[0] = -1;
		ints[1] = -1;
		ints[2] = -1;
		ints[3] = -1;
		ints[4] = -1;
		ints[5] = -1;
		ints[6] = -1;
		ints[7] = -1;
		ints[8] = -1;
		ints[9] = -1;
		// Slot 10 is BREAK; the 1 * 10 + n form reaches slots 10 to 19, and footer and gutter
		// continue as plain literals at 20 and 21.
		ints[1 * 10 + 0] = 0;
		ints[1 * 10 + 1] = Paper.A4.getWidth();
		ints[1 * 10 + 2] = Paper.A4.getHeight();
		ints[1 * 10 + 3] = 0;
		ints[1 * 10 + 4] = Paper.A4.getPaperCode();
		ints[1 * 10 + 5] = Paper.A4.getMarginTop(); // top-margin
		ints[1 * 10 + 6] = Paper.A4.getMarginLeft(); // left-margin
		ints[1 * 10 + 7] = Paper.A4.getMarginBottom(); // bottom-margin
		ints[1 * 10 + 8] = Paper.A4.getMarginRight(); // right-margin	
		ints[1 * 10 + 9] = Paper.A4.getHeader(); // header margin
		ints[20] = Paper.A4.getFooter(); // footer margin
		ints[21] = Paper.A4.getGutter(); // gutter		
		ints[22] = 1;//count field
		ints[23] = 1;//start field	
		ints[24] = 0;//Distance 
		ints[25] = 0;//restart
		ints[26] = 0;//format
		ints[27] = -1;//start value of PageNumberingType property		
		ints[30] = 0;//Vertical Align : VerticalAlignment
		ints[31] = 2;//Text Flow Property
		ints[32] = 0; //docGridType
		ints[33] = 360; //docGridLine
		ints[34] = 200; //docGridChar

	}
	
	public final int getHeaderOddStoryID() {
		return ints[0];
	}
	
	/**
	 * Every setter follows the same two steps: store the value, then mark the slot defined;
	 * without the second step remove would skip the key, because it acts only on defined keys.
	 */
	public final void setHeaderOddStoryID(int storyID) {
		ints[0] = storyID;
		definedInt(0);
	}
	
	public final int getHeaderEvenStoryID() {
		return ints[1];
	}
	
	public final void setHeaderEvenStoryID(int storyID) {
		ints[1] = storyID;
		definedInt(1);
	}

	public final int getHeaderFirstStoryID() {
		return ints[2];
	}
	
	public final void setHeaderFirstStoryID(int storyID) {
		ints[2] = storyID;
		definedInt(2);
	}

	public final int getFooterOddStoryID() {
		return ints[3];
	}
	
	public final void setFooterOddStoryID(int storyID) {
		ints[3] = storyID;
		definedInt(3);
	}

	public final int getFooterEvenStoryID() {
		return ints[4];
	}
	
	public final void setFooterEvenStoryID(int storyID) {
		ints[4] = storyID;
		definedInt(4);
	}
	
	public final int getFooterFirstStoryID() {
		return ints[5];
	}
	
	public final void setFooterFirstStoryID(int storyID) {
		ints[5] = storyID;
		definedInt(5);
	}
	
	public final int getFootnoteProp() {
		return ints[6];
	}

	public final void setFootnoteProp(int footnoteProp) {
		ints[6] = footnoteProp;
		definedInt(6);
	}

	public final int getEndnoteProp() {
		return ints[7];
	}

	public final void setEndnoteProp(int endnoteProp) {
		ints[7] = endnoteProp;
		definedInt(7);
	}

	/**
	 * Break type lives in slot 10, the same number as the BREAK key.
	 */
	public final int getBreakType() {
		return ints[1 * 10 + 0];
	}
	
	public final void setBreakType(int breakType) {
		ints[1 * 10 + 0] = breakType;
		definedInt(1 * 10 + 0);
	}
	
	public final int getWidth() {
		return ints[1 * 10 + 1];
	}
	
	public final void setWidth(int width) {
		ints[1 * 10 + 1] = width;
		definedInt(1 * 10 + 1);
	}

	public final int getHeight() {
		return ints[1 * 10 + 2];
	}
	
	public final void setHeight(int height) {
		ints[1 * 10 + 2] = height;
		definedInt(1 * 10 + 2);
	}
	
    public final int getOrient() {
        return ints[1 * 10 + 3];
    }
    public final void setOrient(int orient) {
        ints[1 * 10 + 3] = orient;
        definedInt(1 * 10 + 3);
    }
	
	public final int getCode() {
		return ints[1 * 10 + 4];
	}
	
	public final void setCode(int code) {
		ints[1 * 10 + 4] = code;
		definedInt(1 * 10 + 4);
	}
	
	public final int getPgMarginTop() {
		return ints[1 * 10 + 5];
	}
	
	public final void setPgMarginTop(int top) {
		ints[1 * 10 + 5] = top;
		definedInt(1 * 10 + 5);
	}

	public final int getPgMarginLeft() {
		return ints[1 * 10 + 6];
	}
	
	public final void setPgMarginLeft(int left) {
		ints[1 * 10 + 6] = left;
		definedInt(1 * 10 + 6);
	}

	public final int getPgMarginBottom() {
		return ints[1 * 10 + 7];
	}
	
	public final void setPgMarginBottom(int bottom) {
		ints[1 * 10 + 7] = bottom;
		definedInt(1 * 10 + 7);
	}
	
	public final int getPgMarginRight() {
		return ints[1 * 10 + 8];
	}
	
	public final void setPgMarginRight(int right) {
		ints[1 * 10 + 8] = right;
		definedInt(1 * 10 + 8);
	}
	
	public final int getPgMarginHeader() {
		return ints[1 * 10 + 9];
	}
	
	public final void setPgMarginHeader(int header) {
		ints[1 * 10 + 9] = header;
		definedInt(1 * 10 + 9);
	}
	
	public final int getPgMarginFooter() {
		return ints[20];
	}
	
	public final void setPgMarginFooter(int footer) {
		ints[20] = footer;
		definedInt(20);
	}
	
	public final int getPgMarginGutter() {
		return ints[21];
	}
	
	public final void setPgMarginGutter(int gutter) {
		ints[21] = gutter;
		definedInt(21);
	}
	
	public final void setPaperSrcFirst(int src) {
		ints[8] = src;
		definedInt(8);
	}
	
	public final void setPaperSrcOther(int src) {
		ints[9] = src;
		definedInt(9);
	}
	
	public final int getLineNumCountBy() {
		return ints[22];
	}
	
	public final void setLineNumCountBy(int countBy) {
		ints[22] = countBy;
		definedInt(22);
	}
	
	public final int getLineNumStart() {
		return ints[23];
	}
	
	public final void setLineNumStart(int start) {
		ints[23] = start;
		definedInt(23);
	}
	
	public final int getLineNumDistance() {
		return ints[24];
	}
	
	public final void setLineNumDistance(int dist) {
		ints[24] = dist;
		definedInt(24);
	}

	public final int getLineNumRestart() {
		return ints[25];
	}
	
	public final void setLineNumRestart(int restart) {
		ints[25] = restart;
		definedInt(25);
	}
		
	/**
	 * The page numbering accessors use 5 * 5 + n, placing format, start, chapter style and chapter
	 * separator at slots 26 to 29, so CHNSEP (29) names the chapter separator slot.
	 */
	public final int getPageNumTypeFormat() {
		return ints[5 * 5 + 1];
	}
	
	public final void setPageNumTypeFormat(int format) {
		ints[5 * 5 + 1] = format;
		definedInt(5 * 5 + 1);
	}

	public final int getPageNumTypeStart() {
		return ints[5 * 5 + 2];
	}
	
	public final void setPageNumTypeStart(int start) {
		ints[5 * 5 + 2] = start;
		definedInt( 5 * 5 + 2);
	}	
	
	public final int getPageNumTypeChapStyle() {
		return ints[5 * 5 + 3];
	}
	
	public final void setPageNumTypeChapStyle(int chapStyle) {
		ints[5 * 5 + 3] = chapStyle;
		definedInt(5 * 5 + 3);
	}
	
	public final int getPageNumTypeChapSep() {
		return ints[5 * 5 + 4];
	}
	
	public final void setPageNumTypeChapSep(int chapSep) {
		ints[5 * 5 + 4] = chapSep;
		definedInt(5 * 5 + 4);
	}

	
	/**
	 * Vertical alignment, text flow and the three doc grid values use 6 * 5 + n, i.e. slots 30 to
	 * 34, matching VALIGN through DOCGRIDCHAR; 34 is the last of the 35 slots getIntKeySize
	 * reports.
	 */
	public final int getVAlign() {
		return ints[6 * 5 + 0];
	}
	
	public final void setVAlign(int vAlign) {
		ints[6 * 5 + 0] = vAlign;
		definedInt(6 * 5 + 0);
	}
	
	public final int getTextFlow() {
		
		return ints[6 * 5 + 1];
	}
	
	public final void setTextFlow(int textFlow) {
		ints[6 * 5 + 1] = textFlow;
		definedInt( 6 * 5 + 1);
	}
	
	public final int getDocGridType() {
		
		return ints[6 * 5 + 2];
	}
	
	public final void setDocGridType(int docGridType) {
		ints[6 * 5 + 2] = docGridType;
		definedInt( 6 * 5 + 2);
	}

	public final int getDocGridLine() {
		
		return ints[6 * 5 + 3];
	}
	
	public final void setDocGridLine(int docGridLine) {
		ints[6 * 5 + 3] = docGridLine;
		definedInt( 6 * 5 + 3);
	}

	public final int getDocGridChar() {
		
		return ints[6 * 5 + 4];
	}
	
	public final void setDocGridChar(int docGridChar) {
		ints[6 * 5 + 4] = docGridChar;
		definedInt( 6 * 5 + 4);
	}	
	
	//BORDER
	public final PageBorder getBorder(){
		return (PageBorder)objects[0];
	}	

	/**
	 * Object setters pass the full key (BORDER rather than 0) to definedObject, while int setters
	 * pass the slot index; both forms agree for ints only because int keys have no kind bits.
	 */
	public final void setBorder(PageBorder pageBorder){
		objects[0] = pageBorder;
		definedObject(BORDER);		
	}
	//COLS
	public final Cols getCols(){
		return (Cols)objects[1];
	}	

	public final void setCols(Cols cols){
		objects[1] = cols;
		definedObject(COLS);		
	}
	
	//ANNO_PR
	public final AnnotationProperties getAnnotationProperties(){
		return (AnnotationProperties)objects[2];
	}	

	public final void setAnnotationProperties(AnnotationProperties anno_pr){
		objects[2] = anno_pr;
		definedObject(ANNO_PR);		
	}	
	
	//FORMPROT	    
	    public final void setFormProt(boolean value){
	        // Sets or clears bit 0x1 and leaves the other flags alone; e.g. with booleans = 0x4
	        // (title page), true gives 0x5 and false keeps 0x4.
	        booleans = value ? booleans |  0x00000001L : booleans & ~0x00000001L;
	        definedBoolean(FORMPROT);
	    }
	
	    public final void setNoEndNote(boolean value){
	        booleans = value ? booleans |  0x00000002L : booleans & ~0x00000002L;
	        definedBoolean(NOENDNOTE);
	    }
	
	    /**
	     * Reads the bit that setTitlePg writes; a false result does not say whether the flag was
	     * ever defined.
	     */
	    public final boolean isTitlePg(){
	        return (booleans & 0x4L) > 0;
	    }
	    public final void setTitlePg(boolean value){
	        booleans = value ? booleans |  0x4L : booleans & ~0x4L;
	        definedBoolean(TITLEPG);
	    }
	
	    public final void setBidi(boolean value){
	        booleans = value ? booleans |  0x8L : booleans & ~0x8L;
	        definedBoolean(BIDI);
	    }

	    public final void setRtlGutter(boolean value){
	        booleans = value ? booleans |  0x10L : booleans & ~0x10L;
	        definedBoolean(RTLGUTTER);
	    }

	/**
	 * Does nothing unless a setter has marked the key defined.
	 */
	public final void remove(int key) {
		if(isDefined(key)){
			// Strips the three kind bits, e.g. MT (0x0F) gives 15 and COLS (0x40000001) gives 1.
			int id = key & 0x1FFFFFFF;
			
			if( (key & 0x20000000) > 0 ){ // boolean
				// Clearing 0x20000000 leaves the bit position, e.g. RTLGUTTER 0x20000004 gives 1
				// << 4 = 0x10, the bit setRtlGutter sets.
				int flag = 0x1 << ( key & 0xDFFFFFFF);
				booleans &= ~flag;
				undefinedBoolean(key);
				
			} else {
				switch( key & 0xE0000000){
				case 0x00000000 : // int 
					// Restores the default rather than zero, e.g. removing MT puts Paper.A4's top
					// margin back into slot 15.
					ints[id] = getDefaultInt(key);
					undefinedInt(key);
					break;
				case 0x40000000 : // object
					objects[id] = null;
					undefinedObject(key);
					break;
				}
			}
		}

	}

	/**
	 * Looks up by the full key; any key without a case, such as BREAK, ORIENT or RESTART, yields
	 * 0.
	 */
	public static int getDefaultInt(int key) {
		int defaultValue = 0;
		switch (key) {
			case HEADERODD : 
			case HEADEREVEN: 
			case HEADERFIRST: 
			case FOOTERODD :
			case FOOTEREVEN: 
			case FOOTERFIRST: 
			case FOOTNOTEPROP: 
			case ENDNOTEPROP: 
			case PAPERFIRST:
	    		case PAPEROTHER:
	    			defaultValue = -1;
	    			break;			

			case WIDTH :	defaultValue = Paper.A4.getWidth(); break;
			case HEIGHT :	defaultValue = Paper.A4.getHeight(); break;
			case CODE :	defaultValue = Paper.A4.getPaperCode(); break;
			case MT : defaultValue = Paper.A4.getMarginTop(); break;
			case ML : defaultValue = Paper.A4.getMarginLeft(); break;
			case MB : defaultValue = Paper.A4.getMarginBottom(); break;
			case MR : defaultValue = Paper.A4.getMarginRight(); break;
			case HEADER : defaultValue = Paper.A4.getHeader(); break;
			case FOOTER : defaultValue = Paper.A4.getFooter(); break;
			case GUTTER : defaultValue = Paper.A4.getGutter(); break;	
			case COUNTBY:
			case START:
				defaultValue = 1;
				break;
			case TEXTFLOW : defaultValue = 2; break;
			case DOCGRIDLINE : defaultValue = 360; break;
			case DOCGRIDCHAR : defaultValue = 200; break;
			
			default :break;
		}
		return defaultValue;
	}

	public final int getBooleanKeySize(){
		return 5;
	}

	public final int getIntKeySize(){
		return 35;
	}
	
	public final int getLongKeySize(){
		return 0;
	}
	
	public final int getObjectKeySize(){
		return 3;
	}
}

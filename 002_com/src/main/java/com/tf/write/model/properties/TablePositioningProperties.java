/*
 * Holds a floating table's position: vertical and horizontal anchor, x and y spec values, x and y
 * offsets, and the four distances from surrounding text. All of these are stored in ten int slots,
 * with no flags or objects. Keys are bare slot indices, and only slots 4 to 9 have named
 * constants. initFields and remove use the same defaults, so removing a key returns its slot to
 * its starting value.
 */
package com.tf.write.model.properties;

public final class TablePositioningProperties extends Properties {

    public static final int TBLPX = 0x00004;
    public static final int TBLPY = 0x00005;
    public static final int LEFTFROMTEXT = 0x00006;
    public static final int RIGHTFROMTEXT = 0x00007;
    public static final int TOPFROMTEXT = 0x00008;
    public static final int BOTTOMFROMTEXT = 0x00009;    

	protected final void initFields(){
		// Defaults: vertical anchor 2, horizontal anchor 0, x spec 0, y spec -1, x and y 1, and 0
		// for each distance from text.
		ints[0] = 2;
		ints[1] = 0;
		ints[2] = 0;
		ints[3] = -1;
		ints[4] = 1;	
		ints[5] = 1;

		ints[6] = 0;	
		ints[7] = 0;	
		ints[8] = 0;
		ints[9] = 0;		
	}	
	
	public final int getLeftFromText() {
		return ints[6];
	}
	
	public final void setLeftFromText(int value) {
		ints[6] = value;
		definedInt(LEFTFROMTEXT);
	}
	
	public final int getRightFromText() {
		return ints[7];
	}

	public final void setRightFromText(int value) {
		ints[7] = value;
		definedInt(RIGHTFROMTEXT);
	}
	
	public final int getTopFromText() {
		return ints[8];
	}

	public final void setTopFromText(int value) {
		ints[8] = value;
		definedInt(TOPFROMTEXT);
	}

	public final int getBottomFromText() {
		return ints[9];
	}

	public final void setBottomFromText(int value) {
		ints[9] = value;
		definedInt(BOTTOMFROMTEXT);
	}
	
	public final int getVAnchorValue(){		
		return ints[0];
	}
	
	public final void setVAnchorValue(int value){
		ints[0] = value;
		definedInt(0);
	}
	
	public final int getHAnchorValue(){		
		return ints[1];
	}
	
	public final void setHAnchorValue(int value){
		ints[1] = value;
		definedInt(1);
	}

	public final int getTblpXSpec() {
		return ints[2];
	}
	
	public final void setTblpXSpec(int value) {
		ints[2] = value;
		definedInt(2);
	}
	
	public final int getTblpX() {
		return ints[4];
	}
	
	public final void setTblpX(int value) {
		ints[4] = value;
		definedInt(4);
	}

	public final int getTblpYSpec() {
		return ints[3];
	}
	
	public final void setTblpYSpec(int value) {
		ints[3] = value;
		definedInt(3);
	}

	public final int getTblpY() {
		return ints[5];
	}
	
	public final void setTblpY(int value) {
		ints[5] = value;
		definedInt(5);
	}
	
	public final int getBooleanKeySize(){
		return 0;
	}

	public final int getIntKeySize(){
		return 10;
	}
	
	public final int getLongKeySize(){
		return 0;
	}
	
	public final int getObjectKeySize(){
		return 0;
	}

	public final void remove(int key) {
		if(isDefined(key)){
			// Only int keys (no kind bits) are handled; each case repeats the matching initFields
			// value, e.g. removing TBLPY (5) sets slot 5 back to 1.
			switch( key & 0xE0000000){
			case 0x00000000 : // int 
				int id = key & 0x1FFFFFFF;
				switch(id){
					case 0: ints[id] = 2; break;
					case 1: ints[id] = 0; break;
					case 2: ints[id] = 0; break;
					case 3: ints[id] = -1; break;
					case 4:	
					case 5: ints[id] = 1; break;
					default: ints[id] = 0; break; // top, bottom, left,right from text
				}
				undefinedInt(key);
				break;
			}
		}		
	}

}

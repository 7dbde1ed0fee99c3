package com.tf.write.model.properties;

import com.tf.write.model.struct.Legacy;

/**
 * A single list level: nine int fields, two flags and four string or Legacy objects.
 */
public final class Lvl extends Properties {

	/**
	 * -1 marks an unset index or value; slot 8 (justification) defaults to 0 and slot 5 is left at
	 * the array's zero.
	 */
	protected final void initFields(){
		ints[GROUP_INT  | 0] = -1;
		ints[GROUP_INT  | 1] = -1;
		ints[GROUP_INT  | 2] = -1;
		ints[GROUP_INT  | 3] = -1;
		ints[GROUP_INT  | 8] = 0;
		ints[GROUP_INT  | 4] = -1;
		ints[GROUP_INT  | 6] = -1;
		ints[GROUP_INT  | 7] = -1;
	}
	
	/**
	 * i level.
	 */
	public final int getIlvl() {
		return ints[GROUP_INT	 | 0];
	}
	
	/**
	 * i level.
	 */
	public final void setIlvl(int value) {
		ints[GROUP_INT	 | 0] = value;
		definedInt(0);
	}
	
	/**
	 * The absolute value at which to start this list
	 */
	public final int getStart() {
		return ints[GROUP_INT	 | 1];
	}
	
	/**
	 * The absolute value at which to start this list
	 */
	public final void setStart(int value) {
		ints[GROUP_INT	 | 1] = value;
		definedInt(1);
	}
	
	/**
	 * Sum one to get the level to restart after
	 */
	public final void setLvlRestart(int value) {
		ints[GROUP_INT	 | 2] = value;
		definedInt(2);
	}
	
	/**
	 * The number format code for this list.
	 */
	public final int getNfc() {
		return ints[GROUP_INT	 | 3];
	}
	
	/**
	 * The number format code for this list.
	 */
	public final void setNfc(int value) {
		ints[GROUP_INT	 | 3] = value;
		definedInt(3);
	}
	
	/**
	 * Justification of list number (ISTD)
	 */
	public final int getLvlIJc() {
		return ints[GROUP_INT	 | 8];
	}
	
	/**
	 * Justification of list number (ISTD)
	 */
	public final void setLvlIJc(int value) {
		ints[GROUP_INT	 | 8] = value;
		definedInt(8);
	}
	
	
	/**
	 * The Index of a paragraph style to link to this level
	 */
	public final int getPStyle() {
		return ints[GROUP_INT	 | 4];
	}
	
	/**
	 * The Index of a paragraph style to link to this level
	 */
	public final void setPStyle(int value) {
		ints[GROUP_INT	 | 4] = value;
		definedInt(4);
	}
	
	/**
	 * Picture bullet ID (index), currently 0
	 */
	public final int getLvlPicBulletID() {
		return ints[GROUP_INT	 | 5];
	}
	
	/**
	 * Picture bullet ID (index), currently 0
	 */
	public final void setLvlPicBulletID(int value) {
		ints[GROUP_INT	 | 5] = value;
		definedInt(5);
	}
	
	/**
	 * paragraphProperties ID of the Bullet
	 */
	public final int getParagraphProperties() {
		// This is a pool id, and -1 means none; IndentResolver looks it up with
		// getParagraphProperties.
		return ints[GROUP_INT	 | 6];
	}
	
	/**
	 * paragraphProperties ID of the Bullet
	 */
	public final void setParagraphProperties(int value) {
		ints[GROUP_INT	 | 6] = value;
		definedInt(6);
	}
	
	
	/**
	 * runProperties ID of the Bullet
	 */
	public final int getRunProperties() {
		return ints[GROUP_INT	 | 7];
	}
	
	/**
	 * runProperties ID of the Bullet
	 */
	public final void setRunProperties(int value) {
		ints[GROUP_INT	 | 7] = value;
		definedInt(7);
	}
	
	/**
	 * Does this list follow multi-level numbering rules when determining where to start?
	 */
	public final boolean isTentative(){
		return (booleans & 1) > 0;
	}
	
	/**
	 * Does this list follow multi-level numbering rules when determining where to start?
	 */
	public final void setTentative(boolean on){
		if(on){
			booleans |= 1;
		} else {
			booleans &= ~1;
		}
		definedBoolean(GROUP_BOOL | 0);
	}
	
	/**
	 * Is lstf using only arabic numbers, instead of their ordinal type?
	 */
	public final boolean isLgl(){
		// Bit 1 of the boolean mask is the lgl flag, which is boolean key GROUP_BOOL | 1.
		return (booleans & 2) > 0;
	}
	
	/**
	 * Is lstf using only arabic numbers, instead of their ordinal type?
	 */
	public final void setLgl(boolean on){
		if(on){
			booleans |= 2;
		} else {
			booleans &= ~2;
		}
		definedBoolean(GROUP_BOOL | 1);
	}
	
	/**
	 * tplc in the LVLF record
	 */
	public final String getTplc() {
		return (String)objects[0];
	}
	
	/**
	 * tplc in the LVLF record
	 */
	public final void setTplc(String value) {
		objects[0] = value;
		definedObject(GROUP_OBJECT | 0);
	}
	
	/**
	 * lvlt field in the LVLF record
	 */
	public final String getLvlText() {
		return (String)objects[1];
	}
	
	/**
	 * lvlt field in the LVLF record
	 */
	public final void setLvlText(String value) {
		objects[1] = value;
		definedObject(GROUP_OBJECT | 1);
	}
	
	/**
	 * Specifies what character will follow this list's number
	 */
	public final String getSuff() {
		return (String)objects[2];
	}
	
	/**
	 * Specifies what character will follow this list's number
	 */
	public final void setSuff(String value) {
		objects[2] = value;
		definedObject(GROUP_OBJECT | 2);
	}
	
	/**
	 * The Legacy numbering type associated with this list
	 */
	public final Legacy getLegacy() {
		return (Legacy)objects[3];
	}

	/**
	 * The Legacy numbering type associated with this list
	 */
	public final void setLegacy(Legacy legacy) {
		objects[3] = legacy;
		definedObject(GROUP_OBJECT | 3);
	}
	
	/**
	 * Removed keys go back to the defaults set in initFields(): -1 for most slots, 0 for slot 8,
	 * and 0 for slot 5 through the default case.
	 */
	public final void remove(int key){
		if(isDefined(key)){
			switch (key & GROUP_MASK) {
			case GROUP_INT:
				switch(key){
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
				case 7: ints[key & ~GROUP_INT] = -1; break;
				case 8: ints[8] = 0; break;
					default: ints[key & ~GROUP_INT] = 0; break;
				}
				undefinedInt(key);
			break;
			case GROUP_BOOL:
				// A long shift is used, so the mask works for the whole width of the boolean
				// field.
				booleans &= ~(1L << (key & ~GROUP_BOOL));
				undefinedBoolean(key);
			break;
			case GROUP_OBJECT:
				objects[(key & ~GROUP_OBJECT)] = null;
				undefinedObject(key);
			break;
			}
		}
	}

	public final int getBooleanKeySize() {
		return 2;
	}

	public final int getLongKeySize() {
		return 0;
	}

	public final int getObjectKeySize() {
		return 4;
	}
	
	public final int getIntKeySize() {
		return 9;
	}
}

/*
 * Stores a frame's layout values (drop cap, size, anchors, spacing, position, alignment, wrap and
 * anchor lock) as fourteen int slots and one boolean bit in the arrays inherited from Properties.
 * Each setter writes its slot and then calls definedInt or definedBoolean, so isDefined reports
 * only values that were set explicitly. The getters read the slot whether or not it was defined,
 * returning whatever initFields or an earlier setter placed there. remove clears the defined mark
 * and writes back the initFields value, and the key-size methods report the slot counts: 14 ints,
 * 1 boolean, no longs or objects.
 */
package com.tf.write.model.properties;

public final class FrameProperties extends Properties {
	
	/**
	 * Slots 2, 3, 6 and 9 start at 2, slot 13 starts at 1, and the other slots written here start
	 * at 0. remove writes these same values back, so a change here needs the matching case in
	 * remove.
	 */
	protected final void initFields(){
		ints[GROUP_INT	 | 0] = 0;
		ints[GROUP_INT	 | 1] = 0;
		ints[GROUP_INT	 | 2] = 2;
		ints[GROUP_INT	 | 3] = 2;
		ints[GROUP_INT	 | 4] = 0;
		ints[GROUP_INT	 | 6] = 2;
		ints[GROUP_INT	 | 7] = 0;
		ints[GROUP_INT	 | 8] = 0;
		ints[GROUP_INT	 | 9] = 2;
		ints[GROUP_INT	 | 10] = 0;
		ints[GROUP_INT	 | 11] = 0;
		ints[GROUP_INT	 | 12] = 0;
		ints[GROUP_INT	 | 13] = 1;
	}
	
	/**
	 * [17].drop_cap_spec
	 */
	public final int getDropCap() {
		return ints[GROUP_INT	 | 0];
	}
	
	/**
	 * [17].drop_cap_spec
	 */
	public final void setDropCap(int value) {
		ints[GROUP_INT	 | 0] = value;
		// Marking the key defined lets isDefined and remove treat this slot as explicitly set;
		// writing the array alone would leave it looking unset.
		definedInt(0);
	}
	
	/**
	 * [17].height
	 */
	public final int getH() {
		return ints[GROUP_INT	 | 1];
	}
	
	/**
	 * [17].height
	 */
	public final void setH(int value) {
		ints[GROUP_INT	 | 1] = value;
		definedInt(1);
	}
	
	/**
	 * [17].height_rule
	 */
	public final int getHRule() {
		return ints[GROUP_INT	 | 2];
	}
	
	/**
	 * [17].height_rule
	 */
	public final void setHRule(int value) {
		ints[GROUP_INT	 | 2] = value;
		definedInt(2);
	}
	
	/**
	 * [17].horizontal_anchor (from table element and frame element)
	 */
	public final int getHanchor() {
		return ints[GROUP_INT	 | 3];
	}
	
	/**
	 * [17].horizontal_anchor (from table element and frame element)
	 */
	public final void setHanchor(int value) {
		ints[GROUP_INT	 | 3] = value;
		definedInt(3);
	}
	
	/**
	 * [17].horizontal_space
	 */
	public final int getHSpace() {
		return ints[GROUP_INT	 | 4];
	}
	
	/**
	 * [17].horizontal_space
	 */
	public final void setHSpace(int value) {
		ints[GROUP_INT	 | 4] = value;
		definedInt(4);
	}
	
	/**
	 * lines to drop
	 */
	public final int getLines() {
		return ints[GROUP_INT	 | 5];
	}
	
	/**
	 * lines to drop
	 */
	public final void setLines(int value) {
		ints[GROUP_INT	 | 5] = value;
		definedInt(5);
	}
	
	/**
	 * [17].vertical_anchor
	 */
	public final int getVanchor() {
		return ints[GROUP_INT	 | 6];
	}
	
	/**
	 * [17].vertical_anchor
	 */
	public final void setVanchor(int value) {
		ints[GROUP_INT	 | 6] = value;
		definedInt(6);
	}
	
	/**
	 * [17].vertical_space
	 */
	public final int getVSpace() {
		return ints[GROUP_INT	 | 7];
	}
	
	/**
	 * [17].vertical_space
	 */
	public final void setVSpace(int value) {
		ints[GROUP_INT	 | 7] = value;
		definedInt(7);
	}
	
	/**
	 * [17].width
	 */
	public final int getW() {
		return ints[GROUP_INT	 | 8];
	}
	
	/**
	 * [17].width
	 */
	public final void setW(int value) {
		ints[GROUP_INT	 | 8] = value;
		definedInt(8);
	}
	
	/**
	 * [17].wrap_type
	 */
	public final int getWrap() {
		return ints[GROUP_INT	 | 9];
	}
	
	/**
	 * [17].wrap_type
	 */
	public final void setWrap(int value) {
		ints[GROUP_INT	 | 9] = value;
		definedInt(9);
	}
	
	/**
	 * [17].x
	 */
	public final int getX() {
		return ints[GROUP_INT	 | 10];
	}
	
	/**
	 * [17].x
	 */
	public final void setX(int value) {
		ints[GROUP_INT	 | 10] = value;
		definedInt(10);
	}
	
	/**
	 * [17].y
	 */
	public final int getY() {
		return ints[GROUP_INT	 | 11];
	}
	
	/**
	 * [17].y
	 */
	public final void setY(int value) {
		ints[GROUP_INT	 | 11] = value;
		definedInt(11);
	}
	
	/**
	 * [17].xAlign
	 */
	public final int getXAlign() {
		return ints[GROUP_INT	 | 12];
	}
	
	/**
	 * [17].xAlign
	 */
	public final void setXAlign(int value) {
		ints[GROUP_INT	 | 12] = value;
		definedInt(12);
	}
	
	/**
	 * [17].yAlign
	 */
	public final int getYAlign() {
		return ints[GROUP_INT	 | 13];
	}
	
	/**
	 * [17].yAlign
	 */
	public final void setYAlign(int value) {
		ints[GROUP_INT	 | 13] = value;
		definedInt(13);
	}
	

	/**
	 * [17].anchor_lock (from frame element)
	 */
	public final boolean isAnchorLock(){
		// Bit 0 of the booleans mask holds the anchor lock; other bits do not affect the result.
		return (booleans & 1) > 0;
	}
	
	/**
	 * [17].anchor_lock (from frame element)
	 */
	public final void setAnchorLock(boolean on){
		if(on){
			booleans |= 1;
		} else {
			booleans &= ~1;
		}
		// The key is marked defined even when on is false, so an explicit false stays
		// distinguishable from a value that was never set.
		definedBoolean(GROUP_BOOL | 0);
	}
	
	public final int getBooleanKeySize() {
		return 1;
	}

	public final int getIntKeySize() {
		// Matches the int slots 0 to 13 used by the accessors above.
		return 14;
	}

	public final int getLongKeySize() {
		return 0;
	}

	public final int getObjectKeySize() {
		return 0;
	}
	
	public final void remove(int key){
		// Undefined keys are ignored, so removing an unset key, or removing the same key twice,
		// changes nothing.
		if(isDefined(key)){
			switch (key & GROUP_MASK) {
			case GROUP_BOOL: // boolean
				// The bit index is the key with its group bits stripped; for GROUP_BOOL | 0 this
				// clears bit 0, the anchor lock.
				booleans &= ~(1 << (key & ~GROUP_BOOL));
				undefinedBoolean(key);
			break;
			default:
				switch(key){
				// Each reset value mirrors the value initFields writes for the same key. For
				// example, key 9 goes back to 2 and key 13 goes back to 1.
				case 0: ints[0] = 0; break;
				case 1: ints[1] = 0; break;
				case 2: ints[2] = 2; break;
				case 3: ints[3] = 2; break;
				case 4: ints[4] = 0; break;
				case 6: ints[6] = 2; break;
				case 7: ints[7] = 0; break;
				case 8: ints[8] = 0; break;
				case 9: ints[9] = 2; break;
				case 10: ints[10] = 0; break;
				case 11: ints[11] = 0; break;
				case 12: ints[12] = 0; break;
				case 13: ints[13] = 1; break;
				}
				undefinedInt(key);
			break;
			}
		}
	}
}

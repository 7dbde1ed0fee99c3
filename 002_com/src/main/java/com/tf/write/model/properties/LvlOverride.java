/*
 * Holds an override for one list level: the level index and a start override in int slots 0 and 1,
 * and an optional replacement Lvl in object slot 0.
 */
package com.tf.write.model.properties;

public final class LvlOverride extends Properties {

	protected final void initFields(){
		
	}

	
	/**
	 * [17].ilvl
	 */
	public final int getIlvl() {
		return ints[GROUP_INT	 | 0];
	}
	
	/**
	 * [17].ilvl
	 */
	public final void setIlvl(int value) {
		ints[GROUP_INT	 | 0] = value;
		definedInt(0);
	}
	
	/**
	 * [17].start_override
	 */
	public final int getStartOverride() {
		return ints[GROUP_INT	 | 1];
	}
	
	/**
	 * [17].start_override
	 */
	public final void setStartOverride(int value) {
		ints[GROUP_INT	 | 1] = value;
		definedInt(1);
	}
	

	/**
	 * [17].lvl
	 */
	public final Lvl getLvl() {
		return (Lvl)objects[0];
	}
	
	/**
	 * [17].lvl
	 */
	public final void setLvl(Lvl lvl) {
		objects[0] = lvl;
		definedObject(GROUP_OBJECT | 0);
	}
	
	/**
	 * There are no boolean slots (getBooleanKeySize is 0), so every boolean key reads as false.
	 */
	public final boolean getBoolean(int key){
		return false;
	}
	
	public final void remove(int key){
		// Int keys reset to 0 and object keys to null; undefined keys are left alone.
		if(isDefined(key)){
			switch ((key & GROUP_MASK)) {
			case GROUP_INT:
				ints[(key & ~GROUP_INT)] = 0;
				undefinedInt(key);
			break;
			case GROUP_OBJECT:
				objects[(key & ~GROUP_OBJECT)] = null;
				undefinedObject(key);
			break;
			}
		}
	}

	public final int getBooleanKeySize() {
		return 0;
	}

	public final int getLongKeySize() {
		return 0;
	}

	public final int getObjectKeySize() {
		return 1;
	}
	
	public final int getIntKeySize() {
		return 2;
	}
}

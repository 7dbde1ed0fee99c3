/*
 * Keeps a paragraph's list membership: the level in int slot 0 and the ilfo in int slot 1, plus
 * text, font and annotation properties in object slots 0 to 2. IndentResolver reads the ilfo and
 * ilvl from here to look up the matching Lvl, and treats an ilfo of 0 as no list.
 */
package com.tf.write.model.properties;

public final class ListProperties extends Properties {

	protected final void initFields(){
	}
	
	/**
	 * [15].level
	 */
	public final int getIlvl() {
		return ints[GROUP_INT	 | 0];
	}
	
	/**
	 * [15].level
	 */
	public final void setIlvl(int value) {
		ints[GROUP_INT	 | 0] = value;
		definedInt(0);
	}
	
	/**
	 * [15].list_id
	 */
	public final int getIlfo() {
		return ints[GROUP_INT	 | 1];
	}
	
	/**
	 * [15].list_id
	 */
	public final void setIlfo(int value) {
		ints[GROUP_INT	 | 1] = value;
		definedInt(1);
	}
	
	/**
	 * [15].text
	 */
	public final String getText() {
		return (String)objects[0];
	}
	
	/**
	 * [15].text
	 */
	public final void setText(String value) {
		objects[0] = value;
		definedObject(GROUP_OBJECT | 0);
	}
	
	/**
	 * [15].font
	 */
	public final String getFont() {
		return (String)objects[1];
	}
	
	/**
	 * [15].font
	 */
	public final void setFont(String value) {
		objects[1] = value;
		definedObject(GROUP_OBJECT | 1);
	}
	
	/**
	 * annotation properties of this listProperties itself.
	 */
	public final AnnotationProperties getAnnotationProperties(){
		return (AnnotationProperties)objects[2];
	}
	
	/**
	 * annotation properties of this listProperties itself.
	 */
	public final void setAnnotationProperties(AnnotationProperties annotation){
		objects[2] = annotation;
		definedObject(GROUP_OBJECT | 2);
	}
	
	public final void remove(int key){
		// Int keys fall back to 0, which for the ilfo slot is the value IndentResolver treats as
		// not in a list, and object keys fall back to null; undefined keys are ignored.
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
		return 3;
	}
	
	public final int getIntKeySize() {
		return 2;
	}
}

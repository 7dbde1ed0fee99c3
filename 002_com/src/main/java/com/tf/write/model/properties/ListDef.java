/*
 * Holds one list definition: an int id, string attributes in object slots 0 to 5, and an ArrayList
 * of Lvl records in object slot 6. Setters store the value and mark the key defined. addLvl
 * creates the level list on first use, so getLvl returns null until a level is added. remove
 * resets int keys to 0 and object keys to null and clears the defined mark.
 */
package com.tf.write.model.properties;

import java.util.ArrayList;

public final class ListDef extends Properties {

	protected final void initFields(){
	}
	
	/**
	 * The clone gets a new ArrayList holding the same Lvl instances, not copies of them, and slot
	 * 6 is marked defined on the clone. When there are no levels, the slot is left as super.clone
	 * produced it.
	 */
	public final Properties clone(){
		final ListDef l = (ListDef)super.clone();
		
		final ArrayList<Lvl> levels = l.getLvl();
		if(levels != null){
			final ArrayList<Lvl> newLevels = new ArrayList<Lvl>(levels.size());
			final int size = levels.size();
			for(int i = 0; i < size; i++){
				newLevels.add(levels.get(i));
			}
			l.objects[6] = newLevels;
			l.definedObject(GROUP_OBJECT | 6);
		}
		return l;
	}
	
	
	public final int getListDefID() {
		return ints[GROUP_INT	 | 0];
	}
	
	public final void setListDefID(int value) {
		ints[GROUP_INT	 | 0] = value;
		definedInt(0);
	}
	
	/**
	 * [17].unique_id
	 */
	public final String getLsid() {
		return (String)objects[0];
	}
	
	/**
	 * [17].unique_id
	 */
	public final void setLsid(String value) {
		objects[0] = value;
		definedObject(GROUP_OBJECT | 0);
	}
	
	/**
	 * [17].picture_bullet
	 */
	public final String getPlt() {
		return (String)objects[1];
	}
	
	/**
	 * [17].picture_bullet
	 */
	public final void setPlt(String value) {
		objects[1] = value;
		definedObject(GROUP_OBJECT | 1);
	}
	
	/**
	 * [17].template_code
	 */
	public final String getTmpl() {
		return (String)objects[2];
	}
	
	/**
	 * [17].template_code
	 */
	public final void setTmpl(String value) {
		objects[2] = value;
		definedObject(GROUP_OBJECT | 2);
	}
	
	public final String getListStyleLink() {
		return (String)objects[3];
	}
	
	public final void setListStyleLink(String value) {
		objects[3] = value;
		definedObject(GROUP_OBJECT | 3);
	}
	
	public final void setStyleLink(String value) {
		objects[4] = value;
		definedObject(GROUP_OBJECT | 4);
	}
	
	public final void setName(String value) {
		objects[5] = value;
		definedObject(GROUP_OBJECT | 5);
	}
	
	/**
	 * [17].level (array of LVL records in the &LST record)
	 */
	public final ArrayList<Lvl> getLvl() {
		return (ArrayList<Lvl>)objects[6];
	}

	/**
	 * [17].level (array of LVL records in the &LST record)
	 */
	public final void addLvl(Lvl lvl) {
		ArrayList<Lvl> levels = getLvl();
		// The list is created and marked defined only once, so later adds append to it in
		// insertion order instead of replacing it.
		if(levels == null){
			objects[6] = levels = new ArrayList<Lvl>();
			definedObject(GROUP_OBJECT | 6);
		}
		levels.add(lvl);
	}
	
	public final void remove(int key){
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
		// Seven object slots, matching indices 0 to 6 used above.
		return 7;
	}
	
	public final int getIntKeySize() {
		return 1;
	}
}

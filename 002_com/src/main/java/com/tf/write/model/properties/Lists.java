/*
 * Collects a document's list definitions and lists in two lazily created ArrayLists, in object
 * slots 0 and 1. Each add creates its list and marks the slot defined on first use, so the getters
 * return null until then.
 */
package com.tf.write.model.properties;

import java.util.ArrayList;

public final class Lists extends Properties {

	protected final void initFields(){
	}
	
	/**
	 * [17].listDef
	 */
	public final ArrayList<ListDef> getListDef() {
		return (ArrayList<ListDef>)objects[0];
	}

	/**
	 * [17].listDef
	 */
	public final void addListDef(ListDef listDef) {
		ArrayList<ListDef> levels = getListDef();
		if(levels == null){
			objects[0] = levels = new ArrayList<ListDef>();
			definedObject(GROUP_OBJECT | 0);
		}
		levels.add(listDef);
	}
	
	/**
	 * [17].list
	 */
	public final ArrayList<List> getList() {
		return (ArrayList<List>)objects[1];
	}

	/**
	 * [17].list
	 */
	public final void addList(List list) {
		ArrayList<List> levels = getList();
		if(levels == null){
			objects[1] = levels = new ArrayList<List>();
			definedObject(GROUP_OBJECT | 1);
		}
		levels.add(list);
	}

	public final void remove(int key){
		// Only object keys exist here, so the group bits are stripped without first checking which
		// group the key belongs to.
		if(isDefined(key)){
			objects[(key & ~GROUP_OBJECT)] = null;
			undefinedObject(key);
		}
	}

	public final int getBooleanKeySize() {
		return 0;
	}

	public final int getIntKeySize() {
		return 0;
	}

	public final int getLongKeySize() {
		return 0;
	}

	public final int getObjectKeySize() {
		return 2;
	}
	
}

package com.tf.write.model.properties;

import com.tf.common.util.algo.SparseArray;

/**
 * List instance: a format override id, a list style index and optional per-level overrides keyed
 * by ilvl.
 */
public final class List extends Properties {

	protected final void initFields(){
	}
	
	/**
	 * The override map and every LvlOverride in it are cloned, so that editing a clone's overrides
	 * leaves the original unchanged.
	 */
	public final List clone(){
		final List l = (List)super.clone();
		
		final SparseArray<LvlOverride> lvlOverrides = getLvlOverrides();
		if(lvlOverrides != null){
			final int size = lvlOverrides.size();
			if(size > 0){
				final SparseArray<LvlOverride> newSparseArray = new SparseArray<LvlOverride>(lvlOverrides.size());
				for(int i = 0; i < size; i++){
					final int ilvl = lvlOverrides.keyAt(i);
					final LvlOverride lo = (LvlOverride)lvlOverrides.get(ilvl).clone();
					newSparseArray.put(ilvl, lo);
				}
				// When the map exists but is empty, the clone keeps whatever super.clone() gave it
				// for object slot 0.
				l.put(GROUP_OBJECT | 0, newSparseArray);
			}
		}
		return l;
	}
	
	
	/**
	 * Required. List Format Override (LFO) ID of this list
	 */
	public final int getIlfo() {
		return ints[GROUP_INT	 | 0];
	}
	
	/**
	 * Required. List Format Override (LFO) ID of this list
	 */
	public final void setIlfo(int value) {
		ints[GROUP_INT	 | 0] = value;
		definedInt(0);
	}
	
	/**
	 * Required. List Style Index (ISTD) of List Style associated with this
		list
	 */
	public final int getIlst() {
		return ints[GROUP_INT	 | 1];
	}
	
	/**
	 * Required. List Style Index (ISTD) of List Style associated with this
		list
	 */
	public final void setIlst(int value) {
		ints[GROUP_INT	 | 1] = value;
		definedInt(1);
	}
	
	/**
	 * The LVL elements that specify the overrides for the levels defined in the list style if any
	 * @see [17].LvlOverride
	 */
	public final SparseArray<LvlOverride> getLvlOverrides() {
		return (SparseArray<LvlOverride>)objects[0];
	}
	
	/**
	 * @return LvlOverride of the specified ilvl if exists
	 */
	public final LvlOverride getLvlOverride(int ilvl) {
		final SparseArray<LvlOverride> lvlOverrides = getLvlOverrides();
		if (lvlOverrides == null) {
			return null;
		}
		return lvlOverrides.get(ilvl);
	}
	
	/**
	 * The LVL elements that specify the overrides for the levels defined in the list style if any
	 * @see [17].LvlOverride
	 */
	public final void addLvlOverride(int ilvl, LvlOverride lvlOverride) {
		// The map is created lazily; adding an override for an ilvl that already has one replaces
		// it.
		SparseArray<LvlOverride> lvlOverrides = getLvlOverrides();
		if(lvlOverrides == null){
			objects[0] = lvlOverrides = new SparseArray<LvlOverride>();
			definedObject(GROUP_OBJECT | 0);
		}
		lvlOverrides.put(ilvl, lvlOverride);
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
	
	public final void remove(int key){
		if(isDefined(key)){
			switch ((key & GROUP_MASK)) {
			case GROUP_INT:
				// The masked key is the slot index, so GROUP_INT | 1 clears ints[1].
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
}

/*
 * Base for the style kinds, keeping name, UI name, next-style name, style id, aliases, link and
 * rsid as objects, the based-on index as its single int, and eight flags as bits of booleans. Keys
 * use the same kind bits as the other properties classes: 0x40000000 for objects, 0x20000000 for
 * flags and 0 for the int. newStyle picks the concrete subclass from a type name or code. Each
 * setter stores its value and then marks its key defined so that remove can later reset it.
 */
package com.tf.write.model.properties;

public abstract class Style extends Properties {
	
	/**
	 * These counts are static and not final, so every Style shares them; getIntKeySize and
	 * getObjectKeySize can be overridden, and the boolean count of 10 leaves two bits beyond the
	 * eight flag keys.
	 */
	protected static int OBJECT_FIELDS_SIZE = 8, INT_FIELDS_SIZE = 1, BOOLEAN_FIELDS_SIZE = 10;
	
	// Style types
	public static final int TYPEPARAGRAPH = 0;
	public static final int TYPECHARACTER = 1;
	public static final int TYPETABLE = 2;
	public static final int TYPELIST = 3;
	public static final int TYPEBALLOON = 4;
	
	// Object keys
	public static final int NAME = 0x40000000;
	/**
	 * UINAME is slot 2 and NEXT slot 1, so the keys are not in declaration order; slot 3 has no
	 * key here.
	 */
	public static final int UINAME = 0x40000002;
	public static final int NEXT = 0x40000001;
	public static final int STYLEID = 0x40000004;
	public static final int ALIASES = 0x40000005;
	public static final int LINK = 0x40000006;
	public static final int RSID = 0x40000007;
	
	//Boolean keys
	public static final int DEFAULT = 0x20000000;
	public static final int SEMIHIDDEN = 0x20000001;
	public static final int BUILTIN = 0x20000002;
	public static final int AUTOREDEFINE = 0x20000003;
	public static final int HIDDEN = 0x20000004;
	public static final int PERSONAL = 0x20000005;
	public static final int PERSONALCOMPOSE = 0x20000006;
	public static final int PERSONALREPLY = 0x20000007;
	
	//Int keys
	public static final int BASEDON = 0x00000000;	
		
	/**
	 * Only the based-on index gets a start value, -1, which is also what remove restores.
	 */
	protected void initFields() {
		ints[0] = -1;
	}
	
	/**
	 * Matching is exact and case-sensitive; any other text, null included, gives a paragraph
	 * style, and no name leads to a balloon style.
	 */
	public static Style newStyle(String type) {
		if ("character".equals(type)) {
			return newStyle(TYPECHARACTER);
		} else if ("table".equals(type)) {	
			return newStyle(TYPETABLE); 
		} else if ("list".equals(type)) {
			return newStyle(TYPELIST);		
		} else {
			return newStyle(TYPEPARAGRAPH);
		}
	}
	
	/**
	 * An unknown code throws, with the code printed in binary, e.g. 6 appears as 110.
	 */
	public static Style newStyle(int type) {
		Style style = null;
		switch (type) {
			case TYPEPARAGRAPH: 
				style = new ParagraphStyle(); 
				break;
			case TYPECHARACTER: 
				style = new CharacterStyle(); 
				break;
			case TYPETABLE: 
				style = new TableStyle(); 
				break;
			case TYPELIST: 
				style = new ListStyle(); 
				break;
			case TYPEBALLOON: 
				style = new BalloonStyle(); 
				break;
			default: 
				throw new IllegalArgumentException("unsupported style type : " + Integer.toBinaryString(type));
		}
		return style;
	}
	
	public abstract int getType();
	
	public final boolean isDefault() {
		return (booleans & 0x1L) > 0;
	}
	public final void setDefault(boolean value) {
		booleans = value ? booleans | 0x1L : booleans & ~0x1L;
		definedBoolean(DEFAULT);		
	}
	
	public final String getName() {
		return (String)objects[0];
	}	
	public final void setName(String name) {
		objects[0] = name;
		definedObject(NAME);
	}
	
	public final String getUIName() {
		return (String)objects[2];
	}	
	public final void setUIName(String uiname) {
		objects[2] = uiname;
		definedObject(UINAME);
	}
	
   	public final int getBasedOn() {
   		//idx
		return ints[0];
	}
	public final void setBasedOn(int basedOn) {
		ints[0] = basedOn;
		definedInt(BASEDON);		
	}
	
	public final String getStyleID() {
		return (String)objects[4];
	}	
	public final void setStyleID(String styleID) {
		objects[4] = styleID;
		definedObject(STYLEID);
	}

	public final boolean isBuiltIn() {
		return (booleans & 0x4L) > 0;
	}
	public final void setBuiltIn(boolean value) {
		booleans = value ? booleans | 0x4L : booleans & ~0x4L;
		definedBoolean(BUILTIN);		
	}

	public final String getNext() {
		return (String)objects[1];
	}	
	public final void setNext(String next) {
		objects[1] = next;
		definedObject(NEXT);
	}
	
	public final void setAliases(String value){
		objects[5] = value;
		definedObject(ALIASES);
	}

	public final void setLink(String value){
		objects[6] = value;
		definedObject(LINK);
	}

	public final void setAutoRedefine(boolean value){
		booleans = value ? booleans |  0x00000008L : booleans & ~0x00000008L;
		definedBoolean(AUTOREDEFINE);
	}
	
	public final boolean isSemiHidden(){
		return (booleans & 0x00000002L) > 0;
	}	
	
	public final void setSemiHidden(boolean value){
		booleans = value ? booleans |  0x00000002L : booleans & ~0x00000002L;
		definedBoolean(SEMIHIDDEN);
	}

	public final void setHidden(boolean value){
		booleans = value ? booleans |  0x00000010L : booleans & ~0x00000010L;
		definedBoolean(HIDDEN);
	}

	public final void setPersonal(boolean value){
		booleans = value ? booleans |  0x00000020L : booleans & ~0x00000020L;
		definedBoolean(PERSONAL);
	}

	public final void setPersonalCompose(boolean value){
		booleans = value ? booleans |  0x00000040L : booleans & ~0x00000040L;
		definedBoolean(PERSONALCOMPOSE);
	}

	public final void setPersonalReply(boolean value){
		booleans = value ? booleans |  0x00000080L : booleans & ~0x00000080L;
		definedBoolean(PERSONALREPLY);
	}
	
	public final void setRsid(String value){
		objects[7] = value;
		definedObject(RSID);
	}
	
	public final void remove(int key) {
		if(isDefined(key)){							
			
			// For a flag key the low bits give the bit, e.g. HIDDEN 0x20000004 clears 1 << 4 =
			// 0x10, the bit setHidden uses.
			if((key & 0xE0000000) == 0x20000000){ //boolean
				int flag = 0x1 << ( key & 0xDFFFFFFF);
				booleans &= ~flag;
				undefinedBoolean(key);
			} else if((key & 0xE0000000) == 0x00000000){ //int
				// For the int key the mask leaves the slot index unchanged, and the slot is reset
				// to -1 to match initFields.
				int id = key & 0xDFFFFFFF;
				ints[id] = -1;
				undefinedInt(key);
			}
		}
	
	}	
	
	public final int getBooleanKeySize(){
		return BOOLEAN_FIELDS_SIZE;
	}

	public int getIntKeySize(){
		return INT_FIELDS_SIZE;
	}
	
	public final int getLongKeySize(){
		return 0;
	}
	
	public int getObjectKeySize(){
		return OBJECT_FIELDS_SIZE;
	}
	
}

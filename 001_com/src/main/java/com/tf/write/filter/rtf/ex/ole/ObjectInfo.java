/*
 * Holds an OLE object's string id, shape id and type code; the type is an index into TYPE_Strings
 * for toString, so it must stay within the TYPE_ constants, 0 to 7.
 */
package com.tf.write.filter.rtf.ex.ole;

/** OLE object Reading 이후 OLE 정보 저장 class. */
public class ObjectInfo {
	
	public static final int TYPE_EMBED = 	0;
	public static final int TYPE_LINK = 	1;
	public static final int TYPE_AUTOLINK = 2;
	public static final int TYPE_SUBSCRIBER = 3;
	public static final int TYPE_PUBLISHER = 4;
	public static final int TYPE_IC_EMBED = 5;
	public static final int TYPE_HTML = 6;
	public static final int TYPE_OCX = 7;
	
	/**
	 * Order follows the TYPE_ constants, so TYPE_HTML (6) maps to "Html".
	 */
	public static final String[] TYPE_Strings = {"Embed", "Link",
		"AutoLink","Subscriber","Publisher", "IcEmbed", "Html", "Ocx"};
	
	private String id;
	private long shapeId;
	
	private int type;
	
	public ObjectInfo(String oleId, long shapeObjectId){
		
		// Without a type argument the object is treated as embedded.
		this.type = TYPE_EMBED;
		this.id = oleId;
		this.shapeId = shapeObjectId;
	}
	
	public ObjectInfo(String oleId, long shapeObjectId, int oleType){
		
		this.type = oleType;
		this.id = oleId;
		this.shapeId = shapeObjectId;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public long getShapeId() {
		return shapeId;
	}
	public void setShapeId(long shapeId) {
		this.shapeId = shapeId;
	}
	
	/**
	 * 
	 * @return OLE object type
	 */
	public int getType() {
		return type;
	}
	
	/** 파라미터로 OLE object type을 입력한다. */
	public void setType(int type) {
		// The value is stored without a range check.
		this.type = type;
	}
	
	public String toString(){
		
		// Example: id "obj1" with type 1 gives "[ObjectID]obj1:[Type]Link"; shapeId is not
		// included.
		return ("[ObjectID]"+this.id+":[Type]"+TYPE_Strings[this.type]);
	}
}

package com.tf.show.doc.table.style.factory;

import com.tf.base.TFLog;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableStyleID;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.table.style.template.TemporaryTableStyle;
import com.tf.show.util.ShowDocUtil;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Table Style List
 */
public class TableStyleList {
	/**
	 * Read and written only through isDrawGuideLine() and setDrawGuideLine(); starts out true.
	 */
	private boolean isDrawGuideLine = true;							//가이드 라인 출력여부.
	
	/**
	 * Starts as Medium_9 until setDefaultTableStyle replaces it; null is not rejected.
	 */
	private TableStyleIDList defaultTableStyleID = TableStyleIDList.Medium_9;	//기본 테이블 스타일 아이디
	private HashMap<TableStyleIDList, DefaultTableStyle> presetList;					//테이블 스타일 리스트
	
	/**
	 * Keyed by the string id from TableStyleID.getTemporaryTableStyleID(); hasTableStyle also
	 * looks here with an enum's toString().
	 */
	private HashMap<String, DefaultTableStyle> temporaryList;		//임시 생성된 테이블 스타일 리스트

	
	/**
	 * Constructor
	 */
	private TableStyleList(){
		// Both maps are set to null by dispose(), so no other member may be called on this list
		// after it.
		presetList = new HashMap<TableStyleIDList, DefaultTableStyle>();
		temporaryList = new HashMap<String, DefaultTableStyle>();
	}
	

//=========================================
// New Table Style List Create.
// Factory Method
//=========================================
	public static TableStyleList newInstance(){
		// The constructor is private, so every list is made here and starts with empty maps.
		return new TableStyleList();
	}
	

	
//=========================================
// Table Style Id Getter & Setter
//=========================================
	/**
	 * 기본 테이블 스타일 아이디를 얻는다.
	 */
	public TableStyleIDList getDefaultTableStyle(){
		return defaultTableStyleID;
	}
	
	
	/**
	 * 기본 테이블 스타일 아이디를 설정해준다.
	 */
	public void setDefaultTableStyle(TableStyleIDList tableStyleID){
		defaultTableStyleID = tableStyleID;
	}
	

	
//=========================================
// Table Style Getter & Setter
//=========================================
	/**
	 * table shape 의 DefaultTableStyle 을 반환한다.
	 */
	public DefaultTableStyle getTableStyle(ShowTableShape tableShape){
		// Lookup order: preset by enum id, then temporary by string id, then a new
		// DefaultTableStyle built from the slide's master. The result is never null.
		DefaultTableStyle style = null;
		
		TableStyleID styleID = tableShape.getTableProperties().getTableStyleId();
		if (styleID != null) {
			style = getTableStyle(styleID.getTableStyleID());
			
			if (style == null) {
				style = getTemporaryTableStyle(styleID.getTemporaryTableStyleID());

				if (style != null) {
					TFLog.info(TFLog.Category.SHOW, "Current Table Style Id(" + styleID + ") is Use Temporary TableStyle.");
					
					// Assumes the shape's container is a Slide whose drawing group container is a
					// ShowDoc; any other container throws ClassCastException.
					Slide slide = (Slide)tableShape.getContainer();
					// The master is passed on every hit, but TemporaryTableStyle applies it only
					// the first time, so the first slide's master decides the fonts for all later
					// tables.
					Master master = ShowDocUtil.getMaster((ShowDoc)slide.getDrawingGroupContainer(), slide);
					((TemporaryTableStyle)style).setMasterTextStyle(master);
				}
			}
		}
		
		// Also reached when the table has no style id at all. A fresh default style is built on
		// each call and is not cached.
		if (style == null) {
			Slide slide = (Slide)tableShape.getContainer();
			Master master = ShowDocUtil.getMaster((ShowDoc)slide.getDrawingGroupContainer(), slide);
			style = new DefaultTableStyle(master);
		}
		return style;
	}

	

	/**
	 * 테이블 스타일을 추가한다.
	 */
	public void addTableStyle(TableStyleIDList styleID, DefaultTableStyle style){
		// The first style added for an id wins; later adds for the same id are dropped without
		// notice.
		if (!presetList.containsKey(styleID)) {
			presetList.put(styleID, style);
		}
	}


	
	/**
	 * 임시 테이블 스타일을 추가한다.
	 */
	public void addTemporaryTableStyle(String styleID, DefaultTableStyle style){
		// Same first-wins rule as addTableStyle, keyed by string.
		if (!temporaryList.containsKey(styleID)) {
			temporaryList.put(styleID, style);
		}
	}
	


	/**
	 * 테이블 스타일 아이디 이터레이터를 반환한다.
	 */
	public Iterator<TableStyleIDList> getTableStyleIDIterator(){
		// Iterates the live key set, so adding styles while iterating throws
		// ConcurrentModificationException.
		return presetList.keySet().iterator();
	}
	

	
	/**
	 * 임시 테이블 스타일 아이디 이터레이터를 반환한다.
	 */
	public Iterator<String> getTemporaryTableStyleIDIterator(){
		return temporaryList.keySet().iterator();
	}
	

	
	/**
	 * 요청된 아이디에 해당하는 테이블 스타일을 반환한다.
	 */
	private DefaultTableStyle getTableStyle(TableStyleIDList styleID){
		return presetList.get(styleID);
	}
	

	
	/**
	 * 요청된 아이디에 해당하는 임시 테이블 스타일을 반환한다.
	 */
	public DefaultTableStyle getTemporaryTableStyle(String styleID){
		return temporaryList.get(styleID);
	}
	

	
//=============================
// Table Guide Line
//=============================
	public boolean isDrawGuideLine(){
		return isDrawGuideLine;
	}
	
	
	public void setDrawGuideLine(boolean isDrawGuideLine){
		this.isDrawGuideLine = isDrawGuideLine;
	}

	
	
//=============================
// Garbage Collect
//=============================
	/**
	 * Garbage Collect...
	 */
	public void dispose() {
		// Each style is cleared before the map is dropped, so a DefaultTableStyle obtained earlier
		// from this list has null styles afterwards.
		if (presetList.size() > 0) {
			for (TableStyleIDList styleID : presetList.keySet()) {
				presetList.get(styleID).clear();
			}
			
			presetList.clear();
		}
		
		presetList = null;
		
		if (temporaryList.size() > 0) {
			for (String styleID : temporaryList.keySet()) {
				temporaryList.get(styleID).clear();
			}
			
			temporaryList.clear();
		}
		
		temporaryList = null;
	}

	
	
//=============================================
// Table style has check.
//=============================================
	
	/**
	 * is have check.
	 */
	public boolean hasTableStyle(TableStyleIDList style){
		// Temporary styles are matched by the enum's toString(), so a temporary entry counts only
		// if its key string equals that name. Throws NullPointerException for a null style.
		return presetList.containsKey(style) || temporaryList.containsKey(style.toString());
	}
	
}

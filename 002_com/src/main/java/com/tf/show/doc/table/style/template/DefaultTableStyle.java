/*
 * Builds the set of per-region table style contexts from a slide master's text style. The
 * constructor hands off to initTableStyle, which first copies the master's nine text levels into
 * defaultTextStyle, then creates the styles map and runs one init hook per table region in a fixed
 * order. Here only the whole-table hook stores a context: black text, white background and solid
 * black borders, 1.0 wide inside and 3.0 wide on the outer edges. The other hooks are empty so
 * that subclasses can fill their regions. Text levels 0 to 8 are keyed by the names from
 * getLevelName, and clear releases every stored context.
 */
package com.tf.show.doc.table.style.template;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.type.STPresetLineDashVal;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 테이블 레벨 항목별 스타일을 가지는 클래스.
 */
public class DefaultTableStyle {
	/**
	 * Keys under which each MasterStyleContext holds text levels 0 to 8; getLevelName maps a level
	 * number to one of these.
	 */
	public static final String ParentTextStyle_Lv0 = "ParentTextStyle0";
	public static final String ParentTextStyle_Lv1 = "ParentTextStyle1";
	public static final String ParentTextStyle_Lv2 = "ParentTextStyle2";
	public static final String ParentTextStyle_Lv3 = "ParentTextStyle3";
	public static final String ParentTextStyle_Lv4 = "ParentTextStyle4";
	public static final String ParentTextStyle_Lv5 = "ParentTextStyle5";
	public static final String ParentTextStyle_Lv6 = "ParentTextStyle6";
	public static final String ParentTextStyle_Lv7 = "ParentTextStyle7";
	public static final String ParentTextStyle_Lv8 = "ParentTextStyle8";
	
	/**
	 * Holds the master's levels as read at construction, apart from the per-region text styles
	 * kept inside each TableStyleContext.
	 */
	protected MasterStyleContext defaultTextStyle;
	/**
	 * Has an entry only for regions whose init hook, or a subclass, stored a context; after
	 * clear() this field is null.
	 */
	protected HashMap<TableStyleElement, TableStyleContext> styles;

	/**
	 * Both background fields stay null in this class unless a subclass assigns them, as
	 * TemporaryTableStyle does through its setters.
	 */
	protected Integer backgroundFillRef = null;
	protected MSOColor backgroundFillColor = null;
	
	/**
	 * Constructor.
	 */
	public DefaultTableStyle(IMasterTextStyle masterTextStyle){
		// Init runs from the constructor, so a subclass override of any hook executes before that
		// subclass's own field initializers and constructor body.
		initTableStyle(masterTextStyle);
	}

	
	
	
//===========================================================
// Init
//===========================================================
	/**
	 * 슬라이드 마스터의 텍스트 설정정보를 통해
	 * 전체적으로 사용될 텍스트 객체의 설정을 초기화한다.
	 */
	protected void initTableStyle(IMasterTextStyle masterTextStyle) {
		// Built before the styles map exists, from the same master that the region hooks receive.
		defaultTextStyle = initTextStyle(masterTextStyle);
		// Must exist before the hooks below, because they store their contexts into it.
		styles = new HashMap<TableStyleElement, TableStyleContext>();
		
		initWholeTableStyle(masterTextStyle);
		initBand1HorizontalStyle(masterTextStyle);
		initBand2HorizontalStyle(masterTextStyle);
		initBand1VerticalStyle(masterTextStyle);
		initBand2VerticalStyle(masterTextStyle);
		initLastColumeStyle(masterTextStyle);
		initFirstColumeStyle(masterTextStyle);
		initFirstRowStyle(masterTextStyle);
		initLastRowStyle(masterTextStyle);
		initNorthEastCellStyle(masterTextStyle);
		initNorthWestCellStyle(masterTextStyle);
		initSouthEastCellStyle(masterTextStyle);
		initSouthWestCellStyle(masterTextStyle);
	}
	
	
	


//===========================================
// Background Style
//===========================================
	public Integer getBackgroundFillRef() {
		return backgroundFillRef;
	}

	public MSOColor getBackgroundFillColor() {
		return backgroundFillColor;
	}
	
	/**
	 * No effect reference or effect colour is kept, so both effect getters always return null
	 * here.
	 */
	public Integer getBackgroundEffectRef() {
		return null;
	}

	public MSOColor getBackgroundEffectColor() {
		return null;
	}


//===========================================
// Table Style Initialize Method
//===========================================
	protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
		TableStyleContext style = new TableStyleContext();
		MasterStyleContext textStyleContext = initTextStyle(masterTextStyle);
		// Overrides the font fill of all nine levels of this region's text style with black.
		initTextColor(textStyleContext, new MSOColor(Color.BLACK));
		style.setTextStyle(textStyleContext);
		
		style.setBackgroundColor(new MSOColor(Color.WHITE));

		TableLineContext lineContext = new TableLineContext();
		lineContext.setLineColor(new MSOColor(Color.BLACK));
		lineContext.setLineWidth(1.0d);
		lineContext.setLineDashVal(STPresetLineDashVal.Solid);
		
		// The two inside borders are stored while the width is still 1.0; the width is raised to
		// 3.0 only afterwards for the four outer borders. Each border receives the result of
		// copy() rather than lineContext itself.
		style.setLineContext(TableStyleContext.TableStyleBorderType.InsideHorizontalBorder, lineContext.copy());
		style.setLineContext(TableStyleContext.TableStyleBorderType.InsideVerticalBorder, lineContext.copy());
		lineContext.setLineWidth(3.0d);
		style.setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, lineContext.copy());				
		style.setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, lineContext.copy());		
		style.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, lineContext.copy());			
		style.setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, lineContext.copy());		
		
		// After construction Whole_Table is present, so hasTableStyleContext(Whole_Table) is true
		// from then on.
		styles.put(TableStyleElement.Whole_Table, style);
	}
	
	
	protected void initBand1HorizontalStyle(IMasterTextStyle masterTextStyle) {
	}
	

	protected void initBand2HorizontalStyle(IMasterTextStyle masterTextStyle) {
	}
	

	protected void initBand1VerticalStyle(IMasterTextStyle masterTextStyle) {
	}
	

	protected void initBand2VerticalStyle(IMasterTextStyle masterTextStyle) {
	}
	

	protected void initLastColumeStyle(IMasterTextStyle masterTextStyle) {
	}
	

	protected void initFirstColumeStyle(IMasterTextStyle masterTextStyle) {
	}
	

	protected void initFirstRowStyle(IMasterTextStyle masterTextStyle) {
	}
	

	protected void initLastRowStyle(IMasterTextStyle masterTextStyle) {
	}
	
	
	protected void initNorthEastCellStyle(IMasterTextStyle masterTextStyle) {
	}
	
	
	protected void initNorthWestCellStyle(IMasterTextStyle masterTextStyle) {
	}
	
	
	protected void initSouthEastCellStyle(IMasterTextStyle masterTextStyle) {
	}
	
	
	protected void initSouthWestCellStyle(IMasterTextStyle masterTextStyle) {
	}

	/**
	 * Null in this class.
	 */
	protected ColorSchemeKey getMainColor() {
		return null;
	}

	
	
	
//===========================================
// Style Putter & Getter
//===========================================
	public boolean hasTableStyleContext(TableStyleElement styleElement) {
		return styles.containsKey(styleElement);
	}
	
	
	public TableStyleContext getTableStyleContext(TableStyleElement styleElement) {
		// Returns null when no context was stored for the element, for example any band or corner
		// region of a plain DefaultTableStyle.
		return hasTableStyleContext(styleElement) ? styles.get(styleElement) : null;
	}
	
	
	public MasterStyleContext getDefaultTextStyle() {
		return defaultTextStyle;
	}
	
	
	/** 기본 텍스트 스타일을 현재 테이블 스타일의 Whole_Table 의 텍스트 스타일로 설정한다. **/
	protected void initTextStyleToWholeStyle(MasterStyleContext textStyle) {
		// Copies levels 0 to 8 from the Whole_Table context's text style into textStyle, so a
		// Whole_Table context must already be stored, since getTableStyleContext returns null
		// otherwise.
		for (int i = 0; i <= 8; i++) {
			textStyle.addStyle(getLevelName(i), getTableStyleContext(TableStyleElement.Whole_Table).getTextStyle().getStyle(getLevelName(i)));
		}
	}
	
	
	/** 마스터의 텍스트 스타일을 테이블의 텍스트 스타일로 설정한다.. **/
	protected MasterStyleContext initTextStyle(IMasterTextStyle masterTextStyle) {
		MasterStyleContext textStyle = new MasterStyleContext();
		
		for (int i = 0; i <= 8; i++) {
			// Reads master levels 0 to 8 of the OTHER text type and stores each under its level
			// name.
			textStyle.addStyle(getLevelName(i), masterTextStyle.getMasterTextStyle(MasterStyleTextType.OTHER, i));
		}
		
		return textStyle;
	}
	
	
	/** 텍스트 색상을 일괄적으로 설정해줍니다. **/
	protected void initTextColor(MasterStyleContext masterTextStyle, MSOColor fontColor) {
		for (int i = 0; i <= 8; i++) {
			// A new FillFormat per level, so the nine levels do not share one FillFormat instance.
			FillFormat fillFormat = new FillFormat();
			fillFormat.setColor(fontColor);
			ShowStyleConstants.setFillFormat(masterTextStyle.getStyle(getLevelName(i)), fillFormat);
		}
	}

	
	/** 텍스트 볼드체를 일괄적으로 설정해준다. **/
	protected void initTextBoldStyle(MasterStyleContext masterTextStyle, boolean isBold) {
		for (int i = 0; i <= 8; i++) {
			ShowStyleConstants.setBold(masterTextStyle.getStyle(getLevelName(i)), isBold);
		}
	}
	
	
	/** 텍스트 이텔릭체를 일괄적으로 설정해준다. **/
	protected void initTextItalicStyle(MasterStyleContext masterTextStyle, boolean isItalic) {
		for (int i = 0; i <= 8; i++) {
			ShowStyleConstants.setItalic(masterTextStyle.getStyle(getLevelName(i)), isItalic);
		}
	}

	

	/** 레벨 문자열을 반환한다. **/
	public static String getLevelName(int level) {
		// Levels outside 0 to 8 fall back to level 0; for example -1 or 9 both give
		// "ParentTextStyle0".
		String levelName = null;
		
		switch (level) {
		case 0: levelName = ParentTextStyle_Lv0; break;
		case 1: levelName = ParentTextStyle_Lv1; break;
		case 2: levelName = ParentTextStyle_Lv2; break;
		case 3: levelName = ParentTextStyle_Lv3; break;
		case 4: levelName = ParentTextStyle_Lv4; break;
		case 5: levelName = ParentTextStyle_Lv5; break;
		case 6: levelName = ParentTextStyle_Lv6; break;
		case 7: levelName = ParentTextStyle_Lv7; break;
		case 8: levelName = ParentTextStyle_Lv8; break;
		default: levelName = ParentTextStyle_Lv0; break;
		}
		
		return levelName;
	}
	
	
	
	
//===================================================================
// 저장기능.
//===================================================================
	public String toString() {
		return toXMLString();
	}
	

	/** TODO : 저장기능 미구현 **/
	protected String toXMLString() {
		StringBuilder buff = new StringBuilder();
		Iterator<TableStyleElement> iter = styles.keySet().iterator();
		
		while (iter.hasNext()) {
			TableStyleElement key = iter.next();
			TableStyleContext style = styles.get(key);
			style.toString();
		}
		
		return buff.toString();
	}
	
	
	/** Garbage Collect **/
	public void clear() {
		// Each context is cleared before the map is emptied and set to null; the guard makes a
		// second call a no-op, while an already empty map is left in place and not set to null.
		if (styles != null && styles.size() > 0) {
			Iterator<TableStyleElement> iter = styles.keySet().iterator();
			
			while (iter.hasNext()) {
				TableStyleElement key = iter.next();
				TableStyleContext context = styles.get(key);
				context.clear();
			}
			
			styles.clear();
			styles = null;
		}
	}
}

/*
 * A table style filled in piece by piece rather than from fixed hooks. The base constructor runs
 * against an empty DefaultStyledDocument, leaving only the Whole_Table context. Callers then add
 * region contexts and font attribute sets per element through the put methods, which reject
 * duplicates. A later setMasterTextStyle call rebuilds the text style of each element that has
 * both, using the real master plus the font overrides. It acts only on its first call, so all puts
 * must come before it.
 */
package com.tf.show.doc.table.style.template;

import com.tf.drawing.MSOColor;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 테이블 레벨 항목별 스타일을 가지는 임시 테이블 스타일 클래스.
 */
public class TemporaryTableStyle extends DefaultTableStyle {

	/**
	 * Set by the first setMasterTextStyle call and never reset, not even by clear().
	 */
	private boolean isInitiallization = false;		//초기화 유무
	private HashMap<TableStyleElement, SimpleAttributeSet> fontStyles;
	
	
	public TemporaryTableStyle(){
		// The empty DefaultStyledDocument stands in as the master text source for the base init,
		// so the Whole_Table text levels come from it until setMasterTextStyle replaces them.
		super(new DefaultStyledDocument());
		// Assigned only after super returns, so base init hooks running inside the constructor
		// cannot see this map.
		fontStyles = new HashMap<TableStyleElement, SimpleAttributeSet>();
	}

	
	
	
//===========================================================
// Init
//===========================================================
	public void setMasterTextStyle(IMasterTextStyle masterTextStyle) {
		// Later calls, even with a different master, change nothing.
		if (!isInitiallization) {
			Iterator<TableStyleElement> iter = styles.keySet().iterator();
			
			while (iter.hasNext()) {
				TableStyleElement key = iter.next();
				// Elements come from styles, so a font style put for an element with no context is
				// ignored, and an element with a context but no font style keeps its current text
				// style.
				SimpleAttributeSet fontStyle = fontStyles.get(key);
				
				if (fontStyle != null) {
					// A fresh text style from the given master, to which only the font attributes
					// actually present in fontStyle are applied.
					MasterStyleContext textStyle = initTextStyle(masterTextStyle);
					
					// 38 : 글자 채우기(색상) 속성
					if (fontStyle.getAttribute(38) != null)
						initTextColor(textStyle, ShowStyleConstants.getFillFormat(fontStyle).getColor());
					
					// 3 : 볼드 속성
					if (fontStyle.getAttribute(3) != null)
						initTextBoldStyle(textStyle, ShowStyleConstants.isBold(fontStyle));
					
					// 4 : 이텔릭 속성
					if (fontStyle.getAttribute(4) != null)
						initTextItalicStyle(textStyle, ShowStyleConstants.isItalic(fontStyle));
					
					getTableStyleContext(key).setTextStyle(textStyle);
				}
			}

			isInitiallization = true;
		}
	}
	
	

//===========================================
// Style Putter
//===========================================
	public void putTableStyleContext(TableStyleElement styleElement, TableStyleContext context) {
		// The constructor already stored Whole_Table, so putting a Whole_Table context throws too.
		if (this.hasTableStyleContext(styleElement)) {
			throw new IllegalArgumentException("Can`t put duplicate style element..");
		}

		styles.put(styleElement, context);
	}
	

	public void putFontStyleContext(TableStyleElement styleElement, SimpleAttributeSet fontStyle) {
		if (this.hasFontStyleContext(styleElement)) {
			throw new IllegalArgumentException("Can`t put duplicate style element..");
		}

		fontStyles.put(styleElement, fontStyle);
	}

	
	public void setBackgroundFillRef(Integer backgroundFillRef) {
		this.backgroundFillRef = backgroundFillRef;
	}

	public void setBackgroundFillColor(MSOColor backgroundFillColor) {
		this.backgroundFillColor = backgroundFillColor;
	}
	
	public SimpleAttributeSet getFontStyleContext(TableStyleElement styleElement) {
		return fontStyles.get(styleElement);
	}


	public boolean hasFontStyleContext(TableStyleElement styleElement) {
		return fontStyles.containsKey(styleElement);
	}

	@Override
	protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
		// Only delegates, so the whole-table defaults are the same as in the base class.
		super.initWholeTableStyle(masterTextStyle);
	}

//===================================================================
// Garbage Collect
//===================================================================
	@Override
	/** Garbage Collect **/
	public void clear() {
		// fontStyles is emptied and set to null only when it holds entries.
		super.clear();
		
		if (fontStyles != null && fontStyles.size() > 0) {
			fontStyles.clear();
			fontStyles = null;
		}
	}
}

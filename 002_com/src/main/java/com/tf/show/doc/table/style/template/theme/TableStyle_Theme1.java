/*
 * Defines a preset with only whole-table settings: tx1 text color and no border on any of the six
 * edges, with every other table element left to DefaultTableStyle.
 */
package com.tf.show.doc.table.style.template.theme;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.text.MasterStyleContext;

public class TableStyle_Theme1 extends DefaultTableStyle {

	public TableStyle_Theme1(IMasterTextStyle master) {
		super(master);
	}

	/**
	 * Sets no background on the whole-table context, so only the text color and the cleared
	 * borders come from this override.
	 */
	@Override
	protected void initWholeTableStyle(IMasterTextStyle master) {
		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		// Uses the tx1 scheme index with type 8, the same pattern the other presets use for text
		// colors.
		MSOColor textColor = new MSOColor(0);
		textColor.setType(8); // 테마 색을 사용할 때의 값 스키메이팅
		textColor.setValue(ColorSchemeKey.getKey("tx1").getIndex());
		initTextColor(textStyle, textColor);
		style.setTextStyle(textStyle);

		// 테두리 없음
		style.setLineContext(TableStyleBorderType.LeftBorder, null);
		style.setLineContext(TableStyleBorderType.RightBorder, null);
		style.setLineContext(TableStyleBorderType.TopBorder, null);
		style.setLineContext(TableStyleBorderType.BottomBorder, null);
		style.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
		style.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);

		// All six edges, the inside ones included, are set to null explicitly before the context
		// is registered.
		styles.put(TableStyleElement.Whole_Table, style);
	}
}

/*
 * Defines a preset of plain tx1 lines: the whole table gets tx1 text and a 1-wide single border in
 * tx1 on each of the six edges, with no fill, and every other element is left to
 * DefaultTableStyle.
 */
package com.tf.show.doc.table.style.template.theme;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.text.MasterStyleContext;

/**
 * Only initWholeTableStyle is overridden, so header, total, column and band elements come from the
 * base class unchanged.
 */
public class TableStyle_Theme2 extends DefaultTableStyle {

	public TableStyle_Theme2(IMasterTextStyle master) {
		super(master);
	}

	/**
	 * Text and lines both read tx1 directly rather than through getMainColor, so overriding
	 * getMainColor in a subclass would not recolor them.
	 */
	@Override
	protected void initWholeTableStyle(IMasterTextStyle master) {
		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		// Uses type 8 with the tx1 index, the same pattern as the other presets' text colors.
		MSOColor textColor = new MSOColor(0);
		textColor.setType(8); // 테마 색을 사용할 때의 값 스키메이팅
		textColor.setValue(ColorSchemeKey.getKey("tx1").getIndex());
		initTextColor(textStyle, textColor);
		style.setTextStyle(textStyle);

		// 테두리 기본 스타일 등록
		TableLineContext lineStyle = new TableLineContext();
		// Width 1 with the single compound line on the outer and inside edges alike, so the frame
		// is no heavier than the grid.
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(ColorSchemeKey.getKey("tx1"));
		style.setLineContext(TableStyleBorderType.LeftBorder, lineStyle);
		
		// A new TableLineContext for each edge keeps the six border slots independent of each
		// other.
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(ColorSchemeKey.getKey("tx1"));
		style.setLineContext(TableStyleBorderType.RightBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(ColorSchemeKey.getKey("tx1"));
		style.setLineContext(TableStyleBorderType.TopBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(ColorSchemeKey.getKey("tx1"));
		style.setLineContext(TableStyleBorderType.BottomBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(ColorSchemeKey.getKey("tx1"));
		style.setLineContext(TableStyleBorderType.InsideHorizontalBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(ColorSchemeKey.getKey("tx1"));
		style.setLineContext(TableStyleBorderType.InsideVerticalBorder, lineStyle);

		styles.put(TableStyleElement.Whole_Table, style);
	}
}

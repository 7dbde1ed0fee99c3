/*
 * Builds a table style preset that takes all of its borders and fills from the dk1 scheme color.
 * Each init method fills a fresh TableStyleContext with text, border and background settings and
 * registers it in the inherited styles table under one TableStyleElement key. The whole table gets
 * dk1 text, 1-wide single borders on all six edges and a 0.2-tinted dk1 fill. The header and total
 * rows keep that tint and make the text bold, while both kinds of band switch to a 0.4 tint.
 * getMainColor supplies the dk1 key that every border and fill reads, so changing it recolors the
 * preset in one place.
 */
package com.tf.show.doc.table.style.template.medium;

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
 * Overrides some element initializers of DefaultTableStyle; elements not overridden here keep
 * whatever the base class registers for them.
 */
public class TableStyle_Medium4 extends DefaultTableStyle {

	public TableStyle_Medium4(IMasterTextStyle master) {
		super(master);
	}

	/**
	 * Header row: the whole-table text settings made bold, over the same 0.2 tint of the main
	 * color that the whole table uses, so bold text is what sets it apart from unbanded body
	 * cells.
	 */
	@Override
	protected void initFirstRowStyle(IMasterTextStyle master) {
		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		initTextStyleToWholeStyle(textStyle);
		initTextBoldStyle(textStyle, true);
		style.setTextStyle(textStyle);

		style.setBackgroundColor(getMainColor());
		style.setTint(0.2F);
		styles.put(TableStyleElement.First_Row, style);
	}

	/**
	 * Total row: bold text and the same 0.2 tint, plus a 2-wide single top border in the main
	 * color that separates it from the body above.
	 */
	@Override
	protected void initLastRowStyle(IMasterTextStyle master) {

		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		initTextStyleToWholeStyle(textStyle);
		initTextBoldStyle(textStyle, true);
		style.setTextStyle(textStyle);

		//추가 스타일 등록
		TableLineContext lineStyle = new TableLineContext();
		// Width 2 against the width 1 of every whole-table border makes this the heaviest line in
		// the preset.
		lineStyle.setLineWidth(2);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.TopBorder, lineStyle);

		style.setBackgroundColor(getMainColor());
		style.setTint(0.2F);
		styles.put(TableStyleElement.Last_Row, style);
	}

	/**
	 * First column changes only the text, making it bold; it sets no border and no fill of its
	 * own.
	 */
	@Override
	protected void initFirstColumeStyle(IMasterTextStyle master) {

		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		initTextStyleToWholeStyle(textStyle);
		initTextBoldStyle(textStyle, true);
		style.setTextStyle(textStyle);

		styles.put(TableStyleElement.First_Colume, style);
	}

	/**
	 * Mirrors initFirstColumeStyle: bold text with no border or fill.
	 */
	@Override
	protected void initLastColumeStyle(IMasterTextStyle master) {

		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		initTextStyleToWholeStyle(textStyle);
		initTextBoldStyle(textStyle, true);
		style.setTextStyle(textStyle);

		styles.put(TableStyleElement.Last_Colume, style);
	}

	/**
	 * Vertical bands use a 0.4 tint of the main color instead of the 0.2 used by the whole table,
	 * so banded columns differ in shade from the rest.
	 */
	@Override
	protected void initBand1VerticalStyle(IMasterTextStyle master) {
		TableStyleContext style = new TableStyleContext();

		//기본 스타일 등록
		style.setBackgroundColor(getMainColor());
		style.setTint(0.4F);
		styles.put(TableStyleElement.Band_1_Vertical, style);
	}

	/**
	 * Same 0.4 tint as vertical bands, so banded rows and banded columns get the same shade.
	 */
	@Override
	protected void initBand1HorizontalStyle(IMasterTextStyle master) {
		TableStyleContext style = new TableStyleContext();

		//기본 스타일 등록
		style.setBackgroundColor(getMainColor());
		style.setTint(0.4F);
		styles.put(TableStyleElement.Band_1_Horizontal, style);
	}

	// 전체 배경 & 전체 선
	@Override
	protected void initWholeTableStyle(IMasterTextStyle master) {
		// Base layer for every cell: dk1 text, six 1-wide single borders in the main color and a
		// 0.2-tinted main-color fill.
		TableStyleContext style = new TableStyleContext();

		// 글자 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		// The text color is built as type 8 with the dk1 scheme index as its value, the same type
		// every text color in these presets uses.
		MSOColor textColor = new MSOColor(0);
		textColor.setType(8);
		textColor.setValue(ColorSchemeKey.getKey("dk1").getIndex());
		initTextColor(textStyle, textColor);
		style.setTextStyle(textStyle);

		// 선 기본 스타일 등록
		TableLineContext lineStyle = new TableLineContext();
		// Each border gets its own TableLineContext, so no two border slots share one object and a
		// later change to one edge cannot carry over to another.
		lineStyle.setLineWidth(1);
		// "sng" selects the single compound line, the same kind the total-row top border uses.
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.LeftBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.RightBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.TopBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.BottomBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.InsideHorizontalBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineWidth(1);
		lineStyle.setCompoundLine(STCompoundLine.fromValue("sng"));
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.InsideVerticalBorder, lineStyle);

		// 배경 기본 스타일 등록
		style.setBackgroundColor(getMainColor());
		style.setTint(0.2F);

		styles.put(TableStyleElement.Whole_Table, style);
	}

	/**
	 * Returns dk1, so borders, fills and tints all follow the theme's dk1 color; the text color in
	 * initWholeTableStyle looks up dk1 directly rather than through this method.
	 */
	@Override
	protected ColorSchemeKey getMainColor() {
		return ColorSchemeKey.getKey("dk1");
	}

}

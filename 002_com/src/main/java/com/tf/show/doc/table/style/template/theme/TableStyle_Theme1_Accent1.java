/*
 * Defines an accent1 preset whose borders name line references 1 and 2 instead of explicit widths,
 * with fills tied to accent1 through getMainColor. The whole table gets dk1 text and ref-1 borders
 * everywhere. First and last rows and columns add bold text and a ref-2 line on the edge facing
 * the body, and the last row also has one on its outer bottom edge. The first row is filled with
 * accent1 and uses lt1 text and an lt1 bottom line. Bands use accent1 at alpha 102, and both
 * second-band variants are overridden to register nothing, while the four getBackground methods
 * report a fill reference and an effect reference with accent1 colors.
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
import com.tf.show.doc.text.MasterStyleContext;

public class TableStyle_Theme1_Accent1 extends DefaultTableStyle {

	public TableStyle_Theme1_Accent1(IMasterTextStyle master) {
		super(master);
	}

	/**
	 * Reports a background fill reference of 2, paired with the accent1 color from
	 * getBackgroundFillColor.
	 */
	@Override
	public Integer getBackgroundFillRef() {
		return 2;
	}

	/**
	 * Builds a new type-8 MSOColor from getMainColor's scheme index on each call, so callers never
	 * share one instance.
	 */
	@Override
	public MSOColor getBackgroundFillColor() {
		MSOColor color = new MSOColor(0);
		color.setType(8);
		color.setValue(getMainColor().getIndex());
		return color;
	}

	/**
	 * Reports an effect reference of 1, paired with getBackgroundEffectColor.
	 */
	@Override
	public Integer getBackgroundEffectRef() {
		return 1;
	}

	/**
	 * Same construction as getBackgroundFillColor: a new accent1 color on each call.
	 */
	@Override
	public MSOColor getBackgroundEffectColor() {
		MSOColor color = new MSOColor(0);
		color.setType(8);
		color.setValue(getMainColor().getIndex());
		return color;
	}

	/**
	 * Base layer: dk1 text and ref-1 accent1 lines on all six edges; unlike the header row and the
	 * bands, it sets no fill.
	 */
	@Override
	protected void initWholeTableStyle(IMasterTextStyle master) {
		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		MSOColor textColor = new MSOColor(0);
		textColor.setType(8); // 테마 색을 사용할 때의 값 스키메이팅
		textColor.setValue(ColorSchemeKey.getKey("dk1").getIndex());
		initTextColor(textStyle, textColor);
		style.setTextStyle(textStyle);

		// 테두리 기본 스타일 등록
		TableLineContext lineStyle = new TableLineContext();
		// Borders here set a line reference and a color but no width or compound type, and each
		// edge gets its own context object.
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.LeftBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.RightBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.TopBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.BottomBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.InsideHorizontalBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.InsideVerticalBorder, lineStyle);

		styles.put(TableStyleElement.Whole_Table, style);
	}

	/**
	 * Horizontal band: accent1 fill at alpha 102, with no border changes.
	 */
	@Override
	protected void initBand1HorizontalStyle(IMasterTextStyle master) {

		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		style.setBackgroundColor(getMainColor());
		style.setAlpha(102);

		styles.put(TableStyleElement.Band_1_Horizontal, style);
	}

	/**
	 * Overriding with an empty body means this preset never registers a Band_2_Horizontal style,
	 * even if DefaultTableStyle's version would.
	 */
	@Override
	protected void initBand2HorizontalStyle(IMasterTextStyle master) {
		// 아무것도 정의되지 않았음.
	}

	/**
	 * Vertical band: ref-1 top and bottom lines plus the same alpha-102 accent1 fill as the
	 * horizontal band; left and right edges are left unset.
	 */
	@Override
	protected void initBand1VerticalStyle(IMasterTextStyle master) {

		TableStyleContext style = new TableStyleContext();

		// 교차 선 기본 스타일 등록
		TableLineContext lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.TopBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.BottomBorder, lineStyle);

		// 기본 스타일 등록
		style.setBackgroundColor(getMainColor());
		style.setAlpha(102);

		styles.put(TableStyleElement.Band_1_Vertical, style);
	}

	/**
	 * Empty for the same reason as initBand2HorizontalStyle: no Band_2_Vertical style is
	 * registered.
	 */
	@Override
	protected void initBand2VerticalStyle(IMasterTextStyle master) {
		// 아무것도 정의되지 않았음.
	}

	/**
	 * Last column: bold text, a ref-2 left line toward the body, and ref-1 lines on the right,
	 * top, bottom and inside horizontal edges.
	 */
	@Override
	protected void initLastColumeStyle(IMasterTextStyle master) {
		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		initTextStyleToWholeStyle(textStyle);
		initTextBoldStyle(textStyle, true);
		style.setTextStyle(textStyle);

		// 테두리 기본 스타일 등록
		TableLineContext lineStyle = new TableLineContext();
		lineStyle.setLineRef(2);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.LeftBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.RightBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.TopBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.BottomBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.InsideHorizontalBorder, lineStyle);
		
		// Inside vertical is set to null explicitly, whereas the whole-table style gives that edge
		// a ref-1 line.
		style.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);

		styles.put(TableStyleElement.Last_Colume, style);
	}

	/**
	 * First column mirrors initLastColumeStyle, with the ref-2 line moved to the right edge, which
	 * faces the body.
	 */
	@Override
	protected void initFirstColumeStyle(IMasterTextStyle master) {

		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		initTextStyleToWholeStyle(textStyle);
		initTextBoldStyle(textStyle, true);
		style.setTextStyle(textStyle);

		// 테두리 기본 스타일 등록
		TableLineContext lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.LeftBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(2);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.RightBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.TopBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.BottomBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.InsideHorizontalBorder, lineStyle);
		
		style.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);

		styles.put(TableStyleElement.First_Colume, style);
	}

	/**
	 * Last row: bold text, ref-2 lines on both top and bottom, ref-1 lines on left and right, both
	 * inside borders null, and no fill.
	 */
	@Override
	protected void initLastRowStyle(IMasterTextStyle master) {

		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		initTextStyleToWholeStyle(textStyle);
		initTextBoldStyle(textStyle, true);
		style.setTextStyle(textStyle);

		// 테두리 기본 스타일 등록
		TableLineContext lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.LeftBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.RightBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(2);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.TopBorder, lineStyle);

		lineStyle = new TableLineContext();
		lineStyle.setLineRef(2);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.BottomBorder, lineStyle);
		
		style.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
		style.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);

		styles.put(TableStyleElement.Last_Row, style);
	}

	/**
	 * First row: the only element with an accent1 fill that sets no alpha or tint, and it carries
	 * lt1 text on top of that fill.
	 */
	@Override
	protected void initFirstRowStyle(IMasterTextStyle master) {
		TableStyleContext style = new TableStyleContext();

		// 기본 스타일 등록
		MasterStyleContext textStyle = initTextStyle(master);
		initTextStyleToWholeStyle(textStyle);
		initTextBoldStyle(textStyle, true);
		// The lt1 color is applied after the whole-table text settings and bold, so it is the last
		// text color set on this style.
		MSOColor textColor = new MSOColor(0);
		textColor.setType(8); // 테마 색을 사용할 때의 값 스키메이팅
		textColor.setValue(ColorSchemeKey.getKey("lt1").getIndex());
		initTextColor(textStyle, textColor);
		style.setTextStyle(textStyle);

		// 테두리 기본 스타일 등록
		TableLineContext lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.LeftBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.RightBorder, lineStyle);
		
		lineStyle = new TableLineContext();
		lineStyle.setLineRef(1);
		lineStyle.setLineColor(getMainColor());
		style.setLineContext(TableStyleBorderType.TopBorder, lineStyle);

		lineStyle = new TableLineContext();
		// The bottom line is ref 2 in lt1 rather than accent1, unlike every other line in this
		// preset.
		lineStyle.setLineRef(2);
		lineStyle.setLineColor(ColorSchemeKey.getKey("lt1"));
		style.setLineContext(TableStyleBorderType.BottomBorder, lineStyle);
		
		style.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
		style.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);

		// 배경 기본 스타일 등록
		style.setBackgroundColor(getMainColor());

		styles.put(TableStyleElement.First_Row, style);
	}

	/**
	 * accent1 drives every border, band fill, header fill and both background colors; the text
	 * colors use dk1 and lt1 directly.
	 */
	@Override
	protected ColorSchemeKey getMainColor() {
		return ColorSchemeKey.getKey("accent1");
	}
}

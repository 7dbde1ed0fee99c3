/*
 * Defines the Light2 table style. Each override builds a TableStyleContext for one
 * TableStyleElement and stores it in the inherited styles. Most borders carry a line reference of
 * 1 plus the main colour instead of a width and compound line; the exception is the last row's top
 * line, which is 4.0 wide and "dbl". The whole table is outlined on its four outer sides,
 * horizontal band 1 gets top and bottom lines, and both vertical bands get left and right lines,
 * with no band fill. The first row is filled through fill reference 1 in the main colour with bg1
 * text, and the edge rows and columns are bold.
 */
package com.tf.show.doc.table.style.template.light;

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

public class TableStyle_Light2 extends DefaultTableStyle {

   /**
    * Forwards the master text style to DefaultTableStyle unchanged.
    */
   public TableStyle_Light2(IMasterTextStyle masterTextStyle) {
      super(masterTextStyle);
   }

   /**
    * 전체 표를 Format을 적용시킨다.
    */
   @Override
   protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
      TableStyleContext wholeTable = new TableStyleContext();

      // text Style 초기화
      MasterStyleContext textStyle = initTextStyle(masterTextStyle);
      // The text colour is the index of the tx1 key under type 8, fetched by name rather than
      // through getMainColor, so it does not follow an override of that method.
      MSOColor textColor = new MSOColor(0);
      // 8: scheme color type
      textColor.setType(8);
      textColor.setValue(ColorSchemeKey.getKey("tx1").getIndex());

      initTextColor(textStyle, textColor);
      wholeTable.setTextStyle(textStyle);

      // Table Style LineRef Index
      // Left Border
      TableLineContext leftBorder = new TableLineContext();
      // None of these borders sets a width or compound line; each gets only line reference 1 and
      // the main colour. The four outer sides are set alike, while both inside borders are given
      // null below.
      leftBorder.setLineRef(1);
      leftBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.LeftBorder, leftBorder);
      // Right Border
      TableLineContext rightBorder = new TableLineContext();
      rightBorder.setLineRef(1);
      rightBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.RightBorder, rightBorder);
      // Top Border
      TableLineContext topBorder = new TableLineContext();
      topBorder.setLineRef(1);
      topBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.TopBorder, topBorder);
      // Bottom Border
      TableLineContext bottomBorder = new TableLineContext();
      bottomBorder.setLineRef(1);
      bottomBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder);
      // InsideHorizontal Border
      wholeTable.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
      // InsideVertical Border
      wholeTable.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
      
      // Only this context sets a tx1 text colour; the first row below sets its own bg1 colour.
      styles.put(TableStyleElement.Whole_Table, wholeTable);
   }

   /**
    * Horizontal band1를 적용시킨다.
    */
   @Override
   protected void initBand1HorizontalStyle(IMasterTextStyle masterTextStyle) {
      // Unlike Light1 and Light3, horizontal band 1 has no fill here, only top and bottom lines
      // built the same way as the outer borders.
      TableStyleContext band1Horizontal = new TableStyleContext();

      // Table Style LineRef Index
      // Top Border
      TableLineContext topBorder = new TableLineContext();
      topBorder.setLineRef(1);
      topBorder.setLineColor(getMainColor());
      band1Horizontal.setLineContext(TableStyleBorderType.TopBorder, topBorder);
      // Bottom Border
      TableLineContext bottomBorder = new TableLineContext();
      bottomBorder.setLineRef(1);
      bottomBorder.setLineColor(getMainColor());
      band1Horizontal.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder);
      
      styles.put(TableStyleElement.Band_1_Horizontal, band1Horizontal);
   }

   /**
    * Vertical band1를 적용시킨다.
    */
   @Override
   protected void initBand1VerticalStyle(IMasterTextStyle masterTextStyle) {
      // Vertical band 1 gets left and right lines with line reference 1 and the main colour. Band
      // 2 vertical below is built identically, so both column bands look the same.
      TableStyleContext band1Vertical = new TableStyleContext();

      // Table Style LineRef Index 
      // Left Border 
      TableLineContext leftBorder = new TableLineContext();
      leftBorder.setLineRef(1);
      leftBorder.setLineColor(getMainColor());
      band1Vertical.setLineContext(TableStyleBorderType.LeftBorder, leftBorder);
      // Right Border
      TableLineContext rightBorder = new TableLineContext();
      rightBorder.setLineRef(1);
      rightBorder.setLineColor(getMainColor());
      band1Vertical.setLineContext(TableStyleBorderType.RightBorder, rightBorder);
      
      styles.put(TableStyleElement.Band_1_Vertical, band1Vertical);
  }

   /**
    * This is the only override in these three styles that fills Band_2_Vertical. It mirrors band 1
    * vertical exactly.
    */
   @Override
   protected void initBand2VerticalStyle(IMasterTextStyle masterTextStyle) {
      TableStyleContext band2Vertical = new TableStyleContext();
      
      // Table Style LineRef Index 
      // Left Border 
      TableLineContext leftBorder = new TableLineContext();
      leftBorder.setLineRef(1);
      leftBorder.setLineColor(getMainColor());
      band2Vertical.setLineContext(TableStyleBorderType.LeftBorder, leftBorder);
      // Right Border
      TableLineContext rightBorder = new TableLineContext();
      rightBorder.setLineRef(1);
      rightBorder.setLineColor(getMainColor());
      band2Vertical.setLineContext(TableStyleBorderType.RightBorder, rightBorder);
      
      styles.put(TableStyleElement.Band_2_Vertical, band2Vertical);      
   }
   
   /**
    * Last Column에 대한 style을 적용시킨다.
    */
   @Override
   protected void initLastColumeStyle(IMasterTextStyle masterTextStyle) {
      TableStyleContext lastColume = new TableStyleContext();
      
      // init Text Style
      MasterStyleContext textStyle = initTextStyle(masterTextStyle);
      // The sequence used for every edge row and column here: build a fresh text style, apply
      // initTextStyleToWholeStyle, set bold, then attach it.
      initTextStyleToWholeStyle(textStyle);
      initTextBoldStyle(textStyle, true);
      lastColume.setTextStyle(textStyle);
      
      styles.put(TableStyleElement.Last_Colume, lastColume);
   }

   /**
    * First Column에 대한 style을 적용시킨다.
    */
   @Override
   protected void initFirstColumeStyle(IMasterTextStyle masterTextStyle) {
      TableStyleContext firstColume = new TableStyleContext();

      // init Text Style
      MasterStyleContext textStyle = initTextStyle(masterTextStyle);
      initTextStyleToWholeStyle(textStyle);
      initTextBoldStyle(textStyle, true);
      firstColume.setTextStyle(textStyle);
      
      styles.put(TableStyleElement.First_Colume, firstColume);
   }

   /**
    * Last Row에 대한 style을 적용시킨다.
    */
   @Override
   protected void initLastRowStyle(IMasterTextStyle masterTextStyle) {
      TableStyleContext lastRow = new TableStyleContext();
      
      // init Text Style
      MasterStyleContext textStyle = initTextStyle(masterTextStyle);
      initTextStyleToWholeStyle(textStyle);
      initTextBoldStyle(textStyle, true);
      lastRow.setTextStyle(textStyle);
      
      // Top Border
      TableLineContext topBorder = new TableLineContext();
      // This is the only border in this class given an explicit width and compound line instead of
      // a line reference: 4.0 wide and "dbl", in the main colour.
      topBorder.setLineWidth(4.0);
      topBorder.setCompoundLine(STCompoundLine.fromValue("dbl"));
      topBorder.setLineColor(getMainColor());
      lastRow.setLineContext(TableStyleBorderType.TopBorder, topBorder);
      
      styles.put(TableStyleElement.Last_Row, lastRow);
   }

   /**
    * First Row에 대한 style을 적용시킨다.
    */
   @Override
   protected void initFirstRowStyle(IMasterTextStyle masterTextStyle) {
      TableStyleContext firstRow = new TableStyleContext();

      // init Text Color
      MasterStyleContext textStyle = initTextStyle(masterTextStyle);
      initTextStyleToWholeStyle(textStyle);
      initTextBoldStyle(textStyle, true);

      // The bg1 colour is applied after the whole-style and bold calls on the same textStyle, so
      // it is the last colour written to it here.
      MSOColor fontColor = new MSOColor(0);
      fontColor.setType(8);
      fontColor.setValue(ColorSchemeKey.getKey("bg1").getIndex());
      initTextColor(textStyle, fontColor);
      firstRow.setTextStyle(textStyle);

      // Table Style FillRef Index
      firstRow.setFillRef(1);
      firstRow.setBackgroundColor(getMainColor());

      styles.put(TableStyleElement.First_Row, firstRow);
   }
   
   /**
    * tx1 color값 반환 
    */
   @Override
   protected ColorSchemeKey getMainColor() {
      // Each call looks the key up by the name tx1. Every border and the first-row fill use it,
      // but the two text colours (tx1 and bg1) are looked up separately and would not follow a
      // change here.
      return ColorSchemeKey.getKey("tx1");
   }
   
}

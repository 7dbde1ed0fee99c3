/*
 * Defines the Light3 table style, which rules every cell edge. Each override builds a
 * TableStyleContext for one TableStyleElement and stores it in the inherited styles. The whole
 * table gets 1.0 "sng" lines on all six border types: four outer sides plus inside horizontal and
 * vertical. Both band-1 contexts add a main-colour fill with alpha 51. The first row adds a 2.0
 * "sng" bottom line, the last row a 4.0 "dbl" top line, and the edge rows and columns get bold
 * text. All lines and fills take their colour from getMainColor, which returns the tx1 key.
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

public class TableStyle_Light3 extends DefaultTableStyle {

   /**
    * Forwards the master text style to DefaultTableStyle unchanged.
    */
   public TableStyle_Light3(IMasterTextStyle masterTextStyle) {
      super(masterTextStyle);
   }

   @Override
   protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
      // This override has no doc comment but fills Whole_Table in the same way as the other light
      // styles, first with text and then with lines.
      TableStyleContext wholeTable = new TableStyleContext();
      
      // init Text Style
      MasterStyleContext textStyle = initTextStyle(masterTextStyle);
      // The text colour is the tx1 key index under type 8, fetched by name rather than through
      // getMainColor, so it stays tx1 even if getMainColor is overridden.
      MSOColor textColor = new MSOColor(0);
      // 8: scheme color type
      textColor.setType(8);
      textColor.setValue(ColorSchemeKey.getKey("tx1").getIndex());
      
      initTextColor(textStyle, textColor);
      wholeTable.setTextStyle(textStyle);
      
      // Left Border
      TableLineContext leftBorder = new TableLineContext();
      // Each of the six border types gets its own new TableLineContext with identical settings,
      // 1.0 wide, "sng" and the main colour; unlike Light1 and Light2, none is null.
      leftBorder.setLineWidth(1.0);
      leftBorder.setCompoundLine(STCompoundLine.fromValue("sng"));
      leftBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.LeftBorder, leftBorder);
      
      // Right Border
      TableLineContext rightBorder = new TableLineContext();
      rightBorder.setLineWidth(1.0);
      rightBorder.setCompoundLine(STCompoundLine.fromValue("sng"));
      rightBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.RightBorder, rightBorder);
      
      // Top Border
      TableLineContext topBorder = new TableLineContext();
      topBorder.setLineWidth(1.0);
      topBorder.setCompoundLine(STCompoundLine.fromValue("sng"));
      topBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.TopBorder, topBorder); 
      
      // Bottom Border 
      TableLineContext bottomBorder = new TableLineContext();
      bottomBorder.setLineWidth(1.0);
      bottomBorder.setCompoundLine(STCompoundLine.fromValue("sng"));
      bottomBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder); 
      
      // InsideHorizontal Border 
      TableLineContext insideHorizontalBorder = new TableLineContext();
      // The inside borders are what separate cells from each other; without these two, only the
      // outer frame would carry a line in the whole-table context.
      insideHorizontalBorder.setLineWidth(1.0);
      insideHorizontalBorder.setCompoundLine(STCompoundLine.fromValue("sng"));
      insideHorizontalBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.InsideHorizontalBorder, insideHorizontalBorder);
      
      // InsideVertical Border 
      TableLineContext insideVerticalBorder = new TableLineContext();
      insideVerticalBorder.setLineWidth(1.0);
      insideVerticalBorder.setCompoundLine(STCompoundLine.fromValue("sng"));
      insideVerticalBorder.setLineColor(getMainColor());
      wholeTable.setLineContext(TableStyleBorderType.InsideVerticalBorder, insideVerticalBorder); 
      
      // Only this context sets a text colour; the row and column contexts set bold text without
      // one.
      styles.put(TableStyleElement.Whole_Table, wholeTable);
   }

   /**
    * Horizontal band1를 적용시킨다.
    */
   @Override
   protected void initBand1HorizontalStyle(IMasterTextStyle masterTextStyle) {
      TableStyleContext band1Horizontal = new TableStyleContext ();
      
      // Background Color 
      band1Horizontal.setBackgroundColor(getMainColor());
      // The band fill is the main colour with alpha 51 set on the context. Band 1 vertical uses
      // the same pair, so the two band directions match.
      band1Horizontal.setAlpha(51);
      
      styles.put(TableStyleElement.Band_1_Horizontal, band1Horizontal);
   }

   /**
    * Vertical band1를 적용시킨다.
    */
   @Override
   protected void initBand1VerticalStyle(IMasterTextStyle masterTextStyle) {
      TableStyleContext band1Vertical = new TableStyleContext ();
      
      // Background Color 
      band1Vertical.setBackgroundColor(getMainColor());
      band1Vertical.setAlpha(51);
      
      styles.put(TableStyleElement.Band_1_Vertical, band1Vertical);
    }

   /**
    * Last Column에 대한 style을 적용시킨다.
    */
   @Override
   protected void initLastColumeStyle(IMasterTextStyle masterTextStyle) {
      TableStyleContext lastColume = new TableStyleContext ();
      
      // init Text Style
      MasterStyleContext textStyle = initTextStyle(masterTextStyle);
      // The same sequence is used for every edge row and column: build a fresh text style, apply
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
      // The last row's top line is 4.0 wide and "dbl", heavier than the 1.0 inside horizontal line
      // it would sit on.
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
      
      // init Text Style
      MasterStyleContext textStyle = initTextStyle(masterTextStyle);
      initTextStyleToWholeStyle(textStyle);
      initTextBoldStyle(textStyle, true);
      firstRow.setTextStyle(textStyle);
      
      // Bottom Border
      TableLineContext bottomBorder = new TableLineContext();
      // The first row's bottom line is 2.0 wide, between the 1.0 inside lines and the 4.0 double
      // line above the last row.
      bottomBorder.setLineWidth(2.0);
      bottomBorder.setCompoundLine(STCompoundLine.fromValue("sng"));
      bottomBorder.setLineColor(getMainColor());
      firstRow.setLineContext(TableStyleBorderType.BottomBorder, bottomBorder); 
      
      styles.put(TableStyleElement.First_Row, firstRow);
   }
   
   /**
    * tx1 color값 반환 
    */
   @Override
   protected ColorSchemeKey getMainColor() {
      // Each call looks the key up by the name tx1. All eight lines and both band fills in this
      // class call it, so changing this return recolours them together.
      return ColorSchemeKey.getKey("tx1");
   }
}

/*
 * Defines the Light1 table style as a DefaultTableStyle subclass. Each override builds one
 * TableStyleContext and stores it in the inherited styles under a TableStyleElement key: whole
 * table, horizontal and vertical band 1, first and last row, and first and last column. Every line
 * and band fill takes its colour from getMainColor, which returns the tx1 scheme key. The
 * whole-table text colour is built from the same key but looked up directly. Lines are 1.0 wide
 * and "sng", bands are tinted with alpha 51, and the edge rows and columns get bold text.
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

/**
 * Table Style Class Light1 Style Type
 */
public class TableStyle_Light1 extends DefaultTableStyle {
   
   /**
    * Forwards the master text style to DefaultTableStyle unchanged and adds no state of its own.
    */
   public TableStyle_Light1(IMasterTextStyle masterTextStyle) {
      super(masterTextStyle);
   }
   
   /**
    * 전체 표를 Format을 적용시킨다.
    */
   @Override
   protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
      
      TableStyleContext wholeTable = new TableStyleContext ();
      
      // initTextStyle gives a fresh MasterStyleContext to fill. The colour value is the index of
      // the tx1 scheme key rather than an RGB value. It is fetched by name here, not through
      // getMainColor, so overriding getMainColor would leave this text colour as it is.
      MasterStyleContext textStyle = initTextStyle(masterTextStyle);
      MSOColor textColor = new MSOColor(0);
      // 8: scheme color type
      textColor.setType(8);
      textColor.setValue(ColorSchemeKey.getKey("tx1").getIndex());
      
      // init Text Color
      initTextColor(textStyle, textColor);
      wholeTable.setTextStyle(textStyle);
      
      // Left Border
      wholeTable.setLineContext(TableStyleBorderType.LeftBorder, null);
      // Right Border
      wholeTable.setLineContext(TableStyleBorderType.RightBorder, null); 
      // Top Border
      TableLineContext topBorder = new TableLineContext();
      // Only the top and bottom edges receive a TableLineContext. Left, right and both inside
      // borders are given null, so this context holds lines for the top and bottom edges alone.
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
      wholeTable.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null); 
      // InsideVertical Border
      wholeTable.setLineContext(TableStyleBorderType.InsideVerticalBorder, null); 
      
      // Only this context sets a text colour. The row and column contexts below set bold text but
      // no colour of their own.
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
      // The band fill is the main colour with alpha 51 set on the context. Band 1 vertical below
      // uses the identical pair, so changing one without the other makes the two band directions
      // look different.
      band1Horizontal.setAlpha(51);
      
      styles.put(TableStyleElement.Band_1_Horizontal, band1Horizontal);
   }

   /**
    * Vertical band1를 적용시킨다.
    */
   @Override
   protected void initBand1VerticalStyle(IMasterTextStyle masterTextStyle) {
      // This context gets no border lines, only the tinted fill.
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
      // The same order is used for the first column, last row and first row: build a fresh text
      // style, apply initTextStyleToWholeStyle, then bold, then attach it.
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
      // The last row adds a top line of the same 1.0 "sng" weight and colour as the whole-table
      // outer edges.
      topBorder.setLineWidth(1.0);
      topBorder.setCompoundLine(STCompoundLine.fromValue("sng"));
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
      // The first row gets a matching 1.0 "sng" bottom line, so the header is set off by a line of
      // the same weight as the table's top and bottom edges.
      bottomBorder.setLineWidth(1.0);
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
      // Each call looks the key up by the name tx1. Every border and band fill in this class calls
      // it, so changing this return recolours all of them together.
      return ColorSchemeKey.getKey("tx1");
   }
}

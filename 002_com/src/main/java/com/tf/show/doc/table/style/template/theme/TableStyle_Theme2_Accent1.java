/*
 * Builds a table style whose colors come from the accent1 scheme key by overriding hooks of
 * DefaultTableStyle. getMainColor supplies accent1, which feeds the background fill color, the
 * background effect color and the four outer borders of the whole table. Text, banding and the
 * lines that set off the header, total row and edge columns use the lt1 key instead. Each init
 * override builds a new TableStyleContext for one table element and puts it into the inherited
 * styles map under that element's key, so a later put for the same element replaces the earlier
 * entry. Corner cells get only null border entries and no text style.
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

/**
 *  Theme2의 Accent1의 속성을 정의한다.  
 */
public class TableStyle_Theme2_Accent1 extends DefaultTableStyle {
    
    /**
     * Only forwards the master text style to the DefaultTableStyle constructor; this class
     * declares no fields of its own.
     */
    public TableStyle_Theme2_Accent1(IMasterTextStyle textStyle) {
        super(textStyle);
    }
    
    /**
     * Fixed reference 3, paired with the accent1 color that getBackgroundFillColor returns.
     */
    @Override
    public Integer getBackgroundFillRef() {
        return 3;
    }
    
    /**
     * Returns a new MSOColor on every call, with type 8 and the index of getMainColor, so a caller
     * that changes the result does not alter later results.
     */
    @Override
    public MSOColor getBackgroundFillColor() {
        MSOColor backgroundFillColor = new MSOColor(0);
        backgroundFillColor.setType(8);
        backgroundFillColor.setValue(getMainColor().getIndex());
        return backgroundFillColor;
    }
    
    /**
     * Same fixed reference 3 as the fill, paired with getBackgroundEffectColor.
     */
    @Override
    public Integer getBackgroundEffectRef() {
        return 3;
    }

    /**
     * Built exactly like the fill color, so fill and effect hold the same accent1 index but are
     * separate objects.
     */
    @Override
    public MSOColor getBackgroundEffectColor() {
        MSOColor backgroundEffectColor = new MSOColor(0);
        backgroundEffectColor.setType(8);
        backgroundEffectColor.setValue(getMainColor().getIndex());
        return backgroundEffectColor;
    }
    
    
    /**
     * Sets an lt1 text color for the whole table and draws the four outer edges with line
     * reference 1 in accent1, while both inside borders are passed null instead of a line context.
     */
    @Override
    protected void initWholeTableStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(textStyle);
        // The text color is a scheme color built the same way as the background colors, but from
        // lt1 rather than from getMainColor.
        MSOColor textColor = new MSOColor(0);
        textColor.setType(8);
        textColor.setValue(ColorSchemeKey.getKey("lt1").getIndex());
        initTextColor(textContext, textColor);
        context.setTextStyle(textContext);
        
        //---------------------------------------
        //LeftBorder
        //---------------------------------------
        TableLineContext lineContext = new TableLineContext();
        // Each edge gets its own TableLineContext instead of one shared instance, so the four
        // borders are independent objects.
        lineContext.setLineRef(1);
        lineContext.setLineColor(getMainColor());
        context.setLineContext(TableStyleBorderType.LeftBorder, lineContext);
        
        //---------------------------------------
        //RightBorder
        //---------------------------------------
        lineContext = new TableLineContext();
        lineContext.setLineRef(1);
        lineContext.setLineColor(getMainColor());
        context.setLineContext(TableStyleBorderType.RightBorder, lineContext);
        
        //---------------------------------------
        //TopBorder
        //---------------------------------------
        lineContext = new TableLineContext();
        lineContext.setLineRef(1);
        lineContext.setLineColor(getMainColor());
        context.setLineContext(TableStyleBorderType.TopBorder, lineContext);
        
        //---------------------------------------
        //BottomBorder
        //---------------------------------------
        lineContext = new TableLineContext();
        lineContext.setLineRef(1);
        lineContext.setLineColor(getMainColor());
        context.setLineContext(TableStyleBorderType.BottomBorder, lineContext);
        
        //---------------------------------------
        //InsideHorizontalBorder
        //---------------------------------------
        context.setLineContext(TableStyleBorderType.InsideHorizontalBorder, null);
        
        //---------------------------------------
        //InsideVerticalBorder
        //---------------------------------------
        context.setLineContext(TableStyleBorderType.InsideVerticalBorder, null);
        
        // Stored under Whole_Table; any context put under this key before is replaced.
        styles.put(TableStyleElement.Whole_Table, context);
    }
    
    /**
     * Horizontal banding sets only an lt1 background at alpha 51; this element carries no text
     * style and no line contexts.
     */
    @Override
    protected void initBand1HorizontalStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setBackgroundColor(ColorSchemeKey.getKey("lt1"));
        context.setAlpha(51); //20 percents.
        
        styles.put(TableStyleElement.Band_1_Horizontal, context);
    }
    
    /**
     * Same values as the horizontal band, stored under Band_1_Vertical.
     */
    @Override
    protected void initBand1VerticalStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setBackgroundColor(ColorSchemeKey.getKey("lt1"));
        context.setAlpha(51); //20 percents.
        
        styles.put(TableStyleElement.Band_1_Vertical, context);
    }
    
    /**
     * Bold text built on the whole-table text settings, plus a left border of reference 2 in lt1
     * that divides the last column from the body.
     */
    @Override
    protected void initLastColumeStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        // Same text setup as the first column, last row and first row: start from the master text
        // style, apply the whole-table settings, then turn bold on.
        MasterStyleContext textContext = initTextStyle(textStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        
        context.setTextStyle(textContext);
        //---------------------------------------
        //LeftBorder
        //---------------------------------------
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineRef(2);
        lineContext.setLineColor(ColorSchemeKey.getKey("lt1"));
        context.setLineContext(TableStyleBorderType.LeftBorder, lineContext);
        
        styles.put(TableStyleElement.Last_Colume, context);
    }
    
    /**
     * Mirror of the last column: bold text and a reference 2 lt1 line, here on the right edge.
     */
    @Override
    protected void initFirstColumeStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(textStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        
        context.setTextStyle(textContext);
        
        //---------------------------------------
        //RightBorder
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineRef(2);
        lineContext.setLineColor(ColorSchemeKey.getKey("lt1"));
        context.setLineContext(TableStyleBorderType.RightBorder, lineContext);
        
        styles.put(TableStyleElement.First_Colume, context);
    }
    
    /**
     * Bold text with a reference 2 lt1 line on the top edge, dividing the last row from the rows
     * above it.
     */
    @Override
    protected void initLastRowStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(textStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        
        context.setTextStyle(textContext);
        
        //---------------------------------------
        //TopBorder
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineRef(2);
        lineContext.setLineColor(ColorSchemeKey.getKey("lt1"));
        context.setLineContext(TableStyleBorderType.TopBorder, lineContext);
        
        styles.put(TableStyleElement.Last_Row, context);
    }
    
    /**
     * Bottom-right corner passes null for its left and top borders, the two edges it shares with
     * the last column and last row, and sets no text style.
     */
    @Override
    protected void initSouthEastCellStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        
        //---------------------------------------
        //LeftBorder
        context.setLineContext(TableStyleBorderType.LeftBorder, null);
        
        //---------------------------------------
        //TopBorder
        context.setLineContext(TableStyleBorderType.TopBorder, null);
        
        styles.put(TableStyleElement.SouthEast_Cell, context);
    }
    
    /**
     * Bottom-left corner passes null for its right and top borders, where the first column and
     * last row meet it.
     */
    @Override
    protected void initSouthWestCellStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        
        //---------------------------------------
        //RightBorder
        context.setLineContext(TableStyleBorderType.RightBorder, null);
        
        //---------------------------------------
        //TopBorder
        context.setLineContext(TableStyleBorderType.TopBorder, null);
        
        styles.put(TableStyleElement.SouthWest_Cell, context);
    }
    
    /**
     * Bold header text whose bottom line uses reference 3, unlike the reference 2 used by the last
     * row and both edge columns.
     */
    @Override
    protected void initFirstRowStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(textStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        
        context.setTextStyle(textContext);
        
        //---------------------------------------
        //BottomBorder
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineRef(3);
        lineContext.setLineColor(ColorSchemeKey.getKey("lt1"));
        context.setLineContext(TableStyleBorderType.BottomBorder, lineContext);
        
        styles.put(TableStyleElement.First_Row, context);
    }
    
    /**
     * Top-right corner sets only its bottom border, passed as null.
     */
    @Override
    protected void initNorthEastCellStyle(IMasterTextStyle textStyle) {
        TableStyleContext context = new TableStyleContext();
        
        //---------------------------------------
        //BottomBorder
        context.setLineContext(TableStyleBorderType.BottomBorder, null);
        
        styles.put(TableStyleElement.NorthEast_Cell, context);
    }
    
    /**
     * The only place in this class where accent1 is chosen; the fill, effect and whole-table
     * border colors all follow from it.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent1");
    }
    
}

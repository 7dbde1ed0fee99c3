/*
 * Builds a fixed table look from theme scheme colors, with light text (lt1) on a dark main color
 * (dk1). Each init* override creates a new TableStyleContext, fills in its text style, borders,
 * background and tint, and stores it in the inherited styles map under one TableStyleElement key.
 * Tints are set through protected hooks: 0.2 for the whole table, 0.4 for bands, and 0.6 for the
 * first/last columns and the last row, so a subclass can change a tint without rewriting the
 * method. The background comes from getMainColor, except in the first row, which hard-codes dk1.
 */
package com.tf.show.doc.table.style.template.dark;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.text.MasterStyleContext;

public class TableStyle_Dark1 extends DefaultTableStyle {
    
    
    
    public TableStyle_Dark1(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    
    /**
     * The text color is lt1, set through an MSOColor of type 8 whose value is the scheme index of
     * lt1.
     */
    @Override
    protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        MSOColor color = new MSOColor(0);
        color.setType(8);
        color.setValue(ColorSchemeKey.getKey("lt1").getIndex());
        initTextColor(textContext, color);
        context.setTextStyle(textContext);
        
        // Each of the six border kinds is explicitly given a null line context, so the whole-table
        // entry defines no border lines at all.
        context.setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.InsideHorizontalBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.InsideVerticalBorder, null);
        
        context.setBackgroundColor(getMainColor());
        // The hook runs last, after text, borders and background are set, so an override sees the
        // finished context and can change any part of it before it is stored.
        initWholeTableStyleContext(context);
        styles.put(TableStyleElement.Whole_Table, context);
    }

    /**
     * Sets the default tint of 0.2 for the whole-table background.
     */
    protected void initWholeTableStyleContext(TableStyleContext context){
        context.setTint(0.2f);
    }
    
    /**
     * The band entry sets only a background and a tint, with no text style or borders.
     */
    @Override
    protected void initBand1HorizontalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setBackgroundColor(getMainColor());
        initBandTableStyleContext(context);
        styles.put(TableStyleElement.Band_1_Horizontal, context);
    }

    /**
     * Both band methods call this hook, so one override changes horizontal and vertical bands
     * together (0.4 by default).
     */
    protected void initBandTableStyleContext(TableStyleContext context) {
        context.setTint(0.4f);
    }


    @Override
    protected void initBand1VerticalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setBackgroundColor(getMainColor());
        initBandTableStyleContext(context);
        styles.put(TableStyleElement.Band_1_Vertical, context);
    }


    /**
     * The last column gets bold text and a 2.0-wide single line in lt1 on its left border only,
     * plus the main background tinted through the column hook.
     */
    @Override
    protected void initLastColumeStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textContext);
        // Bold is applied after initTextStyleToWholeStyle, so it acts on whatever that call leaves
        // in textContext.
        initTextBoldStyle(textContext, true);
        context.setTextStyle(textContext);

        
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(2.0);
        lineContext.setCompoundLine(STCompoundLine.fromValue("sng"));
        lineContext.setLineColor(ColorSchemeKey.getKey("lt1"));
        context.setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, lineContext);
        
        context.setBackgroundColor(getMainColor());
        initColumnTableStyleContext(context);
        
        styles.put(TableStyleElement.Last_Colume, context);
    }

    

    /**
     * Both the first and last column use this hook (0.6 by default), so one override changes both
     * columns.
     */
    protected void initColumnTableStyleContext(TableStyleContext context) {
        context.setTint(0.6f);
    }
    
    /**
     * Mirrors the last column, but the 2.0 single lt1 line is placed on the right border instead
     * of the left.
     */
    @Override
    protected void initFirstColumeStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        context.setTextStyle(textContext);
        
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(2.0);
        lineContext.setCompoundLine(STCompoundLine.fromValue("sng"));
        lineContext.setLineColor(ColorSchemeKey.getKey("lt1"));
        context.setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, lineContext);
        
        context.setBackgroundColor(getMainColor());
        initColumnTableStyleContext(context);
        
        styles.put(TableStyleElement.First_Colume, context);
    }

    /**
     * The last row puts the same 2.0 single lt1 line on its top border and tints the main
     * background through the row hook.
     */
    @Override
    protected void initLastRowStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        context.setTextStyle(textContext);
        
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(2.0);
        lineContext.setCompoundLine(STCompoundLine.fromValue("sng"));
        lineContext.setLineColor(ColorSchemeKey.getKey("lt1"));
        context.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, lineContext);

        context.setBackgroundColor(getMainColor());
        
        initRowTableStyleContext(context);
        
        styles.put(TableStyleElement.Last_Row, context);
    }

    /**
     * The row hook is kept separate from the column hook even though both default to 0.6, so rows
     * and columns can be given different tints.
     */
    protected void initRowTableStyleContext(TableStyleContext context) {
        context.setTint(0.6f);
    }

    
    /**
     * The south-east corner only clears its left border; it sets no text or background.
     */
    @Override
    protected void initSouthEastCellStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, null);
        styles.put(TableStyleElement.SouthEast_Cell, context);
    }

    /**
     * The south-west corner only clears its right border, the mirror of the south-east corner.
     */
    @Override
    protected void initSouthWestCellStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, null);
        styles.put(TableStyleElement.SouthWest_Cell, context);
    }
    
    /**
     * The header row uses bold lt1 text with a 2.0 single lt1 bottom border, taking lt1 from the
     * ColorSchemeKey constant rather than from getKey("lt1").
     */
    @Override
    protected void initFirstRowStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        MSOColor color = new MSOColor(0);
        color.setType(8);
        color.setValue(ColorSchemeKey.lt1.getIndex());
        initTextColor(textContext, color);
        context.setTextStyle(textContext);
        
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(2.0);
        lineContext.setCompoundLine(STCompoundLine.fromValue("sng"));
        lineContext.setLineColor(ColorSchemeKey.lt1);
        context.setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, lineContext);

        // The background is dk1 written directly, not getMainColor(), and no tint hook is called,
        // so overriding getMainColor leaves the header unchanged.
        context.setBackgroundColor(ColorSchemeKey.dk1);
        
        styles.put(TableStyleElement.First_Row, context);
    }
    
    /**
     * The north-east corner clears only its left border, matching the south-east corner.
     */
    @Override
    protected void initNorthEastCellStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, null);
        styles.put(TableStyleElement.NorthEast_Cell, context);
    }

    @Override
    protected void initNorthWestCellStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, null);
        styles.put(TableStyleElement.NorthWest_Cell, context);
    }
    
    

    /**
     * Main color dk1, used by the whole-table, band, first/last column and last row backgrounds.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("dk1");
    }
}

/*
 * Builds a dark-theme table style in which the whole table uses dk1 both as text color and as
 * background at tint 0.2. Each init* override creates a fresh TableStyleContext and stores it in
 * the inherited styles map under a TableStyleElement key. Unlike the first dark style, the tints
 * are written inline rather than through hooks. The first and last columns get only bold text. The
 * last row gets a 4.0 double dk1 top border, and the header row takes lt1 bold text on a
 * background supplied by its own method.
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

public class TableStyle_Dark2 extends DefaultTableStyle {
    
    
    
    public TableStyle_Dark2(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    
    @Override
    protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        MSOColor color = new MSOColor(0);
        color.setType(8);
        // The text color is dk1, the same scheme key as the background set below, so within this
        // context the 0.2 tint is the only setting that differs between them.
        color.setValue(ColorSchemeKey.getKey("dk1").getIndex());
        initTextColor(textContext, color);
        context.setTextStyle(textContext);
        
        
        // All six border kinds are cleared with null, so the whole-table entry defines no border
        // lines.
        context.setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.InsideHorizontalBorder, null);
        context.setLineContext(TableStyleContext.TableStyleBorderType.InsideVerticalBorder, null);
        
        
        context.setBackgroundColor(getMainColor());
        
        // The tint is a literal here, not a hook, so changing it means overriding the whole
        // method.
        context.setTint(0.2f);
        
        styles.put(TableStyleElement.Whole_Table, context);
    }
    
    /**
     * The horizontal band uses the main color at tint 0.4 and sets no text or borders.
     */
    @Override
    protected void initBand1HorizontalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setBackgroundColor(getMainColor());
        context.setTint(0.4f);
        styles.put(TableStyleElement.Band_1_Horizontal, context);
    }
    
    /**
     * Same as the horizontal band: main color at tint 0.4.
     */
    @Override
    protected void initBand1VerticalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        context.setBackgroundColor(getMainColor());
        context.setTint(0.4f);
        styles.put(TableStyleElement.Band_1_Vertical, context);
    }

    /**
     * The last column only makes the text bold; it sets no border, background or tint.
     */
    @Override
    protected void initLastColumeStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        context.setTextStyle(textContext);
        styles.put(TableStyleElement.Last_Colume, context);
    }
    
    /**
     * Identical to the last column: bold text, nothing else.
     */
    @Override
    protected void initFirstColumeStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        context.setTextStyle(textContext);
        styles.put(TableStyleElement.First_Colume, context);
    }

    @Override
    protected void initLastRowStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        context.setTextStyle(textContext);
        
        // The last row's top border is a 4.0-wide double line ("dbl") in dk1, twice the width of
        // the single lines in the first dark style.
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineWidth(4.0);
        lineContext.setCompoundLine(STCompoundLine.fromValue("dbl"));
        lineContext.setLineColor(ColorSchemeKey.getKey("dk1"));
        context.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, lineContext);

        context.setBackgroundColor(getMainColor());
        // The last row uses the main color at tint 0.2, the same tint as the whole table.
        context.setTint(0.2f);
        
        styles.put(TableStyleElement.Last_Row, context);
    }
    
    /**
     * The header row gets bold lt1 text and no border lines.
     */
    @Override
    protected void initFirstRowStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext context = new TableStyleContext();
        MasterStyleContext textContext = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textContext);
        initTextBoldStyle(textContext, true);
        MSOColor color = new MSOColor(0);
        color.setType(8);
        color.setValue(ColorSchemeKey.getKey("lt1").getIndex());
        initTextColor(textContext, color);
        context.setTextStyle(textContext);
        // The background comes from its own method rather than getMainColor, so the header and
        // body colors can be overridden separately.
        context.setBackgroundColor(getFirstRowBackgroundColor());
        styles.put(TableStyleElement.First_Row, context);
    }
    
    

    /**
     * Main color dk1, used by the whole-table, band and last row backgrounds.
     */
    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("dk1");
    }
    
    /**
     * Returns dk1, the same as getMainColor, but as a separate method so a subclass can change
     * only the header background.
     */
    protected ColorSchemeKey getFirstRowBackgroundColor() {
        return ColorSchemeKey.getKey("dk1");
    }
}

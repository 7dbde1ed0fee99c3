/*
 * Builds a table look ruled only by horizontal lines. The base layer removes the left, right and
 * both inside lines and draws 2.0-wide dk1 lines across the top and bottom edges. Each overridden
 * init method fills one fresh TableStyleContext and puts it into the inherited styles map under
 * its TableStyleElement key. Unlike Medium1 and Medium2, it also overrides the SouthEast and
 * SouthWest cell entries. Most colors are literal dk1 and lt1 keys; getMainColor is read only for
 * the header row and the two edge-column fills.
 */
package com.tf.show.doc.table.style.template.medium;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.text.MasterStyleContext;

public class TableStyle_Medium3 extends DefaultTableStyle {

    public TableStyle_Medium3(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    /**
     * Base text is dk1, stored as a scheme index so it follows whatever the active scheme maps to
     * that key.
     */
    @Override
    protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        // set text style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        MSOColor color = new MSOColor(0);
        {
            // scheme color
            color.setType(8);
            color.setValue(ColorSchemeKey.getKey("dk1").getIndex());
        }
        initTextColor(textStyle, color);

        tableStyleContext.setTextStyle(textStyle);

        // set line style.
        // for: none.
        tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, null);
        // for: none.
        tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, null);
        // for: border.
        {
            // Only the top and bottom outer edges are ruled, each with its own 2.0-wide single dk1
            // line; the left, right and both inside kinds are stored as null.
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 2.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            // The color names dk1 directly rather than going through getMainColor, so an override
            // of the main color leaves these rules unchanged.
            borderContext.setLineColor(ColorSchemeKey.getKey("dk1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, borderContext);
        }
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 2.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(ColorSchemeKey.getKey("dk1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, borderContext);
        }
        // for: none.
        tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.InsideHorizontalBorder, null);
        // for: none.
        tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.InsideVerticalBorder, null);

        // set Background color.
        tableStyleContext.setBackgroundColor(ColorSchemeKey.getKey("lt1"));

        styles.put(TableStyleElement.Whole_Table, tableStyleContext);
    }

    /**
     * Horizontal bands are filled with literal dk1 at tint 0.2 (0.2f after the cast), which shades
     * them against the lt1 base fill.
     */
    @Override
    protected void initBand1HorizontalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        tableStyleContext.setBackgroundColor(ColorSchemeKey.getKey("dk1"));

        double persent = 0.2;
        tableStyleContext.setTint((float)persent);

        styles.put(TableStyleElement.Band_1_Horizontal, tableStyleContext);
    }

    /**
     * Vertical bands repeat the horizontal band fill exactly: dk1 at tint 0.2.
     */
    @Override
    protected void initBand1VerticalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        // set background color.
        tableStyleContext.setBackgroundColor(ColorSchemeKey.getKey("dk1"));

        double persent = 0.2;
        tableStyleContext.setTint((float)persent);

        styles.put(TableStyleElement.Band_1_Vertical, tableStyleContext);
    }

    /**
     * Edge columns: bold lt1 text on the main-color fill, the same pairing the header row uses,
     * but without any border.
     */
    @Override
    protected void initLastColumeStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();
        // set text style, here use the whole table style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true); // set Bold style.
        // Points the text at lt1 rather than the base's dk1.
        MSOColor color = new MSOColor(0);
        {
            // scheme color
            color.setType(8);
            color.setValue(ColorSchemeKey.getKey("lt1").getIndex());
        }
        initTextColor(textStyle, color);
        tableStyleContext.setTextStyle(textStyle);

        // set background color.
        tableStyleContext.setBackgroundColor(getMainColor());

        styles.put(TableStyleElement.Last_Colume, tableStyleContext);
    }

    /**
     * Identical to the last-column entry apart from the First_Colume key.
     */
    @Override
    protected void initFirstColumeStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();
        // set text style, here use the whole table style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true); // set Bold style.
        MSOColor color = new MSOColor(0);
        {
            // scheme color
            color.setType(8);
            color.setValue(ColorSchemeKey.getKey("lt1").getIndex());
        }
        initTextColor(textStyle, color);
        tableStyleContext.setTextStyle(textStyle);

        // set background color.
        tableStyleContext.setBackgroundColor(getMainColor());

        styles.put(TableStyleElement.First_Colume, tableStyleContext);
    }

    /**
     * The footer row sets bold but no text color of its own. It keeps the lt1 fill and is marked
     * off by a 4.0-wide double ("dbl") top line in dk1, twice the 2.0 outer rules.
     */
    @Override
    protected void initLastRowStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        // set text style, here use the whole table style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true); // set Bold style.
        tableStyleContext.setTextStyle(textStyle);

        // set the border style(top border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 4.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("dbl"));
            borderContext.setLineColor(ColorSchemeKey.getKey("dk1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, borderContext);
        }

        // set background color.
        tableStyleContext.setBackgroundColor(ColorSchemeKey.getKey("lt1"));

        styles.put(TableStyleElement.Last_Row, tableStyleContext);
    }
    /**
     * Corner cell of the last row: bold text with its color set explicitly back to dk1, whereas
     * the edge-column entries set lt1. No fill or lines are set here.
     */
    @Override
    protected void initSouthEastCellStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true); // set Bold style.
        MSOColor color = new MSOColor(0);
        {
            // scheme color
            color.setType(8);
            color.setValue(ColorSchemeKey.getKey("dk1").getIndex());
        }
        initTextColor(textStyle, color);
        tableStyleContext.setTextStyle(textStyle);

        styles.put(TableStyleElement.SouthEast_Cell, tableStyleContext);
    }

    /**
     * Same settings as the SouthEast entry, stored for the SouthWest corner.
     */
    @Override
    protected void initSouthWestCellStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true); // set Bold style.
        MSOColor color = new MSOColor(0);
        {
            // scheme color
            color.setType(8);
            color.setValue(ColorSchemeKey.getKey("dk1").getIndex());
        }
        initTextColor(textStyle, color);
        tableStyleContext.setTextStyle(textStyle);

        styles.put(TableStyleElement.SouthWest_Cell, tableStyleContext);
    }

    /**
     * Header row: bold lt1 text on the main-color fill, with a 2.0-wide single dk1 line under it
     * that matches the base table's outer top and bottom rules in width and style.
     */
    @Override
    protected void initFirstRowStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        // set text style, here use the whole table style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true); // set Bold style.
        MSOColor color = new MSOColor(0);
        {
            // scheme color
            color.setType(8);
            color.setValue(ColorSchemeKey.getKey("lt1").getIndex());
        }
        initTextColor(textStyle, color);
        tableStyleContext.setTextStyle(textStyle);

        // set the border style(bottom border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 2.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(ColorSchemeKey.getKey("dk1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, borderContext);
        }

        // set background color.
        tableStyleContext.setBackgroundColor(getMainColor());

        styles.put(TableStyleElement.First_Row, tableStyleContext);
    }

    /*
     * Get the MainColor.
     */
    @Override
    protected ColorSchemeKey getMainColor () {
        // A constant lookup that reads no instance state, so it returns the same key whenever it
        // is called. It is read by the header row and both edge columns; the bands and borders
        // name dk1 directly.
        return ColorSchemeKey.getKey("dk1");
    }

}

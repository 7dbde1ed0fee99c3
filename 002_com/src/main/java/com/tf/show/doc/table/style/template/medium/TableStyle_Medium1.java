/*
 * Builds a table theme from the two scheme keys dk1 and lt1 and a main color. Each overridden init
 * method creates a fresh TableStyleContext and fills in the text, border and background settings
 * for one table region. It then puts that context into the inherited styles map under the region's
 * TableStyleElement key. Borders, band fills and the header-row fill all come from getMainColor,
 * so they move together if that override changes. Regions without an override here are left to
 * DefaultTableStyle.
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

public class TableStyle_Medium1 extends DefaultTableStyle {

    public TableStyle_Medium1(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    /**
     * Sets the base layer for every cell: dk1 text, single 1.0-wide main-color lines on the four
     * outer edges and between rows, no line between columns, and an lt1 fill.
     */
    @Override
    protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        // set text style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        // The text color is stored as an index into the color scheme rather than as a fixed color
        // value, so it follows whatever the active scheme assigns to dk1.
        MSOColor color = new MSOColor(0);
        {
            // scheme color
            color.setType(8);
            color.setValue(ColorSchemeKey.getKey("dk1").getIndex());
        }
        initTextColor(textStyle, color);
        tableStyleContext.setTextStyle(textStyle);

        // set border style(left border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            // getMainColor is used here instead of a literal key, so changing that one override
            // recolors all five drawn lines together.
            borderContext.setLineColor(getMainColor());

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, borderContext);
        }

        // set border style(right border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(getMainColor());

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, borderContext);
        }

        // set border style(top border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(getMainColor());

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, borderContext);
        }

        // set border style(bottom border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(getMainColor());

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, borderContext);
        }

        // set border style(horizontal inside border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(getMainColor());

            // Rows are separated but columns are not: the next block stores null for the inside
            // vertical key instead of building a line.
            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.InsideHorizontalBorder, borderContext);
        }

        // set border style(vertical inside border).
        {
            // set the value null to inside vertical border.
            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.InsideVerticalBorder, null);
        }

        // set Background color.
        tableStyleContext.setBackgroundColor(ColorSchemeKey.getKey("lt1"));

        // The region methods below set only a subset of these properties, for example no borders
        // on the bands and no text color on the edge columns.
        styles.put(TableStyleElement.Whole_Table, tableStyleContext);
    }

    /**
     * Horizontal bands are filled with the main color at tint factor 0.2; setTint takes a float,
     * so the double is narrowed to 0.2f.
     */
    @Override
    protected void initBand1HorizontalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        tableStyleContext.setBackgroundColor(getMainColor());

        double tint = 0.2; // 20%.
        tableStyleContext.setTint((float) tint);

        styles.put(TableStyleElement.Band_1_Horizontal, tableStyleContext);
    }

    /**
     * Vertical bands get exactly the same fill and tint as the horizontal ones, so both band kinds
     * look alike.
     */
    @Override
    protected void initBand1VerticalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        // set background color.
        tableStyleContext.setBackgroundColor(getMainColor());

        double tint = 0.2; // 20%.
        tableStyleContext.setTint((float) tint);

        styles.put(TableStyleElement.Band_1_Vertical, tableStyleContext);
    }

    /**
     * The edge columns differ from the body only in bold text; they set no fill, border or text
     * color of their own.
     */
    @Override
    protected void initLastColumeStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();
        // set text style, here use the whole table style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true); // set Bold style.
        tableStyleContext.setTextStyle(textStyle);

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
        tableStyleContext.setTextStyle(textStyle);

        styles.put(TableStyleElement.First_Colume, tableStyleContext);
    }

    /**
     * The last row is set apart by a 4.0-wide double ("dbl") top line in the main color, four
     * times the 1.0 body lines, with bold text on an lt1 fill.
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
            borderContext.setLineColor(getMainColor());

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, borderContext);
        }

        // set background color.
        tableStyleContext.setBackgroundColor(ColorSchemeKey.getKey("lt1"));

        styles.put(TableStyleElement.Last_Row, tableStyleContext);
    }

    /**
     * The header row reverses the body's colors: lt1 text on a main-color fill, against the body's
     * dk1 text on an lt1 fill.
     */
    @Override
    protected void initFirstRowStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        // set text style, here use the whole table style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true); // set Bold style.

        // Built the same way as the body text color, but pointing at the scheme index of lt1.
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

        styles.put(TableStyleElement.First_Row, tableStyleContext);
    }

    /*
       * Get the MainColor.
       */
    @Override
    protected ColorSchemeKey getMainColor() {
        // Not used for the body text color, which names dk1 directly. Overriding this method alone
        // would change borders, bands and the header fill but leave body text dk1.
        return ColorSchemeKey.getKey("dk1");
    }

}

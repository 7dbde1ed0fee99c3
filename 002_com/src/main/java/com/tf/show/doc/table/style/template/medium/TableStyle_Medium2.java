/*
 * Builds a shaded table theme in which every region shown sets a main-color fill and every grid
 * line is drawn in lt1. Each overridden init method fills one fresh TableStyleContext for its
 * region and puts it into the inherited styles map under the matching TableStyleElement. Colors
 * come from two sources: getMainColor for fills and literal scheme keys for text and lines, so
 * only the fills follow that override. The header row, footer row and both edge columns share
 * lt1-on-main-color bold text. The rows add a thicker lt1 line on their inner edge and the columns
 * add none.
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

public class TableStyle_Medium2 extends DefaultTableStyle {

    public TableStyle_Medium2(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    /**
     * The base layer draws all six line kinds, inside vertical included, as single 1.0-wide lt1
     * lines, so unlike Medium1 and Medium3 every cell boundary is ruled.
     */
    @Override
    protected void initWholeTableStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        // set text style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        // Body text color is kept as a scheme index for dk1, so it follows whatever the active
        // scheme maps to that key.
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
            // The lines name lt1 directly instead of calling getMainColor, so they stay lt1 even
            // if the main color is overridden.
            borderContext.setLineColor(ColorSchemeKey.getKey("lt1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, borderContext);
        }

        // set border style(right border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(ColorSchemeKey.getKey("lt1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, borderContext);
        }

        // set border style(top border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(ColorSchemeKey.getKey("lt1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, borderContext);
        }

        // set border style(bottom border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(ColorSchemeKey.getKey("lt1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, borderContext);
        }

        // set border style(horizontal inside border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(ColorSchemeKey.getKey("lt1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.InsideHorizontalBorder, borderContext);
        }

        // set border style(vertical inside border).
        {
            // The inside vertical line is drawn too, so columns are separated by the same lt1 line
            // as rows.
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 1.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(ColorSchemeKey.getKey("lt1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.InsideVerticalBorder, borderContext);
        }

        // set Background color. and then set the tint (20%).
        tableStyleContext.setBackgroundColor(getMainColor());

        // The whole table is filled with the main color at tint 0.2; setTint takes a float, so the
        // double is narrowed to 0.2f.
        double tint = 0.2; // 20%.
        tableStyleContext.setTint((float) tint);
        styles.put(TableStyleElement.Whole_Table, tableStyleContext);
    }

    /**
     * Horizontal bands use the same main color at tint 0.4, twice the whole-table value, so banded
     * rows differ from the 0.2 base.
     */
    @Override
    protected void initBand1HorizontalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        tableStyleContext.setBackgroundColor(getMainColor());

        double tint = 0.4;
        tableStyleContext.setTint((float)tint);

        styles.put(TableStyleElement.Band_1_Horizontal, tableStyleContext);
    }

    /**
     * Vertical bands match the horizontal bands exactly: main color at tint 0.4.
     */
    @Override
    protected void initBand1VerticalStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();

        // set background color.
        tableStyleContext.setBackgroundColor(getMainColor());

        double tint = 0.4;
        tableStyleContext.setTint((float)tint);

        styles.put(TableStyleElement.Band_1_Vertical, tableStyleContext);
    }

    /**
     * The edge columns get bold lt1 text on a main-color fill. No setTint call is made here,
     * unlike the base and band entries.
     */
    @Override
    protected void initLastColumeStyle(IMasterTextStyle masterTextStyle) {
        TableStyleContext tableStyleContext = new TableStyleContext();
        // set text style, here use the whole table style.
        MasterStyleContext textStyle = initTextStyle(masterTextStyle);
        initTextStyleToWholeStyle(textStyle);
        initTextBoldStyle(textStyle, true); // set Bold style.

        // Same scheme-index construction as the body text color, pointing at lt1 instead of dk1.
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
     * Footer row: the same text and fill as the edge columns, plus a 3.0-wide single top line in
     * lt1, three times the width of the 1.0 grid lines.
     */
    @Override
    protected void initLastRowStyle(IMasterTextStyle masterTextStyle) {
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

        // set the border style(top border).
        {
            TableLineContext borderContext = new TableLineContext();

            /** here is the line width. */
            double width = 3.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(ColorSchemeKey.getKey("lt1"));

            tableStyleContext.setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, borderContext);
        }

        // set background color.
        tableStyleContext.setBackgroundColor(getMainColor());

        styles.put(TableStyleElement.Last_Row, tableStyleContext);
    }

    /**
     * The header row mirrors the footer, but its 3.0-wide lt1 line sits on the bottom edge instead
     * of the top.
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
            double width = 3.0;
            borderContext.setLineWidth(width);
            borderContext.setCompoundLine(STCompoundLine.fromValue("sng"));
            borderContext.setLineColor(ColorSchemeKey.getKey("lt1"));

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
        // Supplies only fill colors in this class: base, bands, edge columns, header and footer.
        // Text and line colors name their keys directly, so changing this return value leaves them
        // as they are.
        return ColorSchemeKey.getKey("dk1");
    }

}

package com.tf.write.model.style;
import com.tf.write.model.Document;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableWidth;

import java.awt.Color;

/**
 * Supplies built-in style definitions on top of WriteDefaultStyles. This part holds table styles,
 * each built only from literal values and the target document's pool.
 */
public class WriteDefaultStyles_en
        extends WriteDefaultStyles {
    /**
     * Registers eleven built-in table styles in a fixed order: Table Grid 4 to 8, then Table List
     * 1 to 6. The document must not be null, because its pool is first reached at the addRunFonts
     * call below, so a null document throws NullPointerException before any style is added.
     * Nothing here checks the pool for styles already present, so a second call hands every style
     * to addStyle again.
     */
    private static void initializeTableStylePart3(final Document document) {
        final TableStyle argTableStyl = new TableStyle();
        argTableStyl.setBuiltIn(true);
        final RunProperties argRunProps = new RunProperties();
        final RFonts argRFonts = new RFonts();
        {
            // Every style in this method sets only the fareast font, to "Batang"; the other RFonts
            // fields keep their constructed values.
            argRFonts.fareast = "Batang";
        }
        // Run key 1 holds the value returned by addRunFonts, so the fonts are pooled before the
        // run properties that refer to them.
        argRunProps.put(1, document.getPropertiesPool().addRunFonts(argRFonts));

        argTableStyl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(argRunProps));
        // The spaced name is stored under key 1073741826 and again under 1073741824, and the
        // spaceless form "TableGrid4" under 1073741828. Keep all three in step when renaming;
        // every style below follows the same pattern.
        argTableStyl.put(1073741826, "Table Grid 4");
        // The parent style ID is looked up by name at the moment this line runs, so the result
        // depends on what the pool holds then; "Normal Table" should be added before this method
        // is called. Every style below repeats the same lookup.
        argTableStyl.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        final TableCellProperties argTabCellProps = new TableCellProperties();
        // Key 1073741826 here is put on the cell properties, a separate map from the style, so it
        // does not clash with the name stored under the same number on the style.
        argTabCellProps.put(1073741826,
                new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
        argTableStyl.put(TableStyle.TABLE_CELL_PROPERTIES,
                document.getPropertiesPool().addTableCellProperties(argTabCellProps));
        argTableStyl.put(1073741828, "TableGrid4");
        argTableStyl.put(1073741824, "Table Grid 4");
        final TableProperties argTableProps = new TableProperties();
        final Margins argMargins = new Margins();
        {
            // Slots 1 and 3 get 108 and slots 0 and 2 get 0, all with type 2. This exact block is
            // repeated in every style in the method, so changing it in one style leaves the others
            // unchanged.
            argMargins.margins[1] = 108;
            argMargins.types[1] = 2;
            argMargins.margins[3] = 108;
            argMargins.types[3] = 2;
            argMargins.margins[0] = 0;
            argMargins.types[0] = 2;
            argMargins.margins[2] = 0;
            argMargins.types[2] = 2;
        }
        argTableProps.put(1073741826, argMargins);
        final TableBorder argBorders = new TableBorder();
        {
            // Only slots 1 and 3 get a border here; every other slot keeps whatever a new
            // TableBorder holds.
            argBorders.borders[1] = new Border(1, 12, 0, false, false, Color.black);
            argBorders.borders[3] = new Border(1, 12, 0, false, false, Color.black);
        }
        argTableProps.put(1073741827, argBorders);
        // Every style in this method uses TableWidth(0, 2), and every style from Table Grid 5 on
        // repeats it.
        argTableProps.put(1073741831, new TableWidth(0, 2));
        // Every put into argTableProps comes before this call, because the style keeps only the
        // value returned by addTableProperties, not the local object. Finish filling an object
        // before handing it to the pool; the same order holds for the run fonts, run properties
        // and cell properties above.
        argTableStyl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(argTableProps));
        // Styles enter the pool in the order of their addStyle calls, with Table Grid 4 first and
        // Table List 6 last.
        document.getPropertiesPool().addStyle(argTableStyl);
        /**************************************************************
         * Table Grid 5
         **************************************************************/
        TableStyle tableGrid5 = new TableStyle();
        // Each sub-object below sits in its own braces, so every following style can reuse the
        // names runProperties, rFonts, tableProperties, margins and borders without clashing.
        tableGrid5.setBuiltIn(true);
        {
            RunProperties runProperties = new RunProperties();
            {
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                runProperties.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tableGrid5.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties));
        }
        tableGrid5.put(1073741826, "Table Grid 5");
        tableGrid5.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tableCellProperties = new TableCellProperties();
            {
                tableCellProperties.put(1073741826,
                        new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
            }
            tableGrid5.put(TableStyle.TABLE_CELL_PROPERTIES,
                    document.getPropertiesPool().addTableCellProperties(tableCellProperties));
        }
        tableGrid5.put(1073741828, "TableGrid5");
        tableGrid5.put(1073741824, "Table Grid 5");
        {
            TableProperties tableProperties = new TableProperties();
            {
                Margins margins = new Margins();
                {
                    margins.margins[1] = 108;
                    margins.types[1] = 2;
                    margins.margins[3] = 108;
                    margins.types[3] = 2;
                    margins.margins[0] = 0;
                    margins.types[0] = 2;
                    margins.margins[2] = 0;
                    margins.types[2] = 2;
                }
                tableProperties.put(1073741826, margins);
            }
            {
                TableBorder borders = new TableBorder();
                {
                    borders.borders[0] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[1] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[2] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[3] = new Border(1, 12, 0, false, false, Color.black);
                    // Slots 4 and 5 take 6 as second argument where slots 0 to 3 take 12. Table
                    // Grid 6 below uses the same set without these two slots, and Table Grid 7
                    // repeats the full set of six.
                    borders.borders[4] = new Border(1, 6, 0, false, false, Color.black);
                    borders.borders[5] = new Border(1, 6, 0, false, false, Color.black);
                }
                tableProperties.put(1073741827, borders);
            }
            tableProperties.put(1073741831, new TableWidth(0, 2));
            tableGrid5.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tableProperties));
        }
        document.getPropertiesPool().addStyle(tableGrid5);
        /**************************************************************
         * Table Grid 6
         **************************************************************/
        TableStyle tableGrid6 = new TableStyle();
        tableGrid6.setBuiltIn(true);
        {
            RunProperties runProperties = new RunProperties();
            {
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                runProperties.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tableGrid6.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties));
        }
        tableGrid6.put(1073741826, "Table Grid 6");
        tableGrid6.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tableCellProperties = new TableCellProperties();
            {
                tableCellProperties.put(1073741826,
                        new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
            }
            tableGrid6.put(TableStyle.TABLE_CELL_PROPERTIES,
                    document.getPropertiesPool().addTableCellProperties(tableCellProperties));
        }
        tableGrid6.put(1073741828, "TableGrid6");
        tableGrid6.put(1073741824, "Table Grid 6");
        {
            TableProperties tableProperties = new TableProperties();
            {
                Margins margins = new Margins();
                {
                    margins.margins[1] = 108;
                    margins.types[1] = 2;
                    margins.margins[3] = 108;
                    margins.types[3] = 2;
                    margins.margins[0] = 0;
                    margins.types[0] = 2;
                    margins.margins[2] = 0;
                    margins.types[2] = 2;
                }
                tableProperties.put(1073741826, margins);
            }
            {
                TableBorder borders = new TableBorder();
                {
                    borders.borders[0] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[1] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[2] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[3] = new Border(1, 12, 0, false, false, Color.black);
                }
                tableProperties.put(1073741827, borders);
            }
            tableProperties.put(1073741831, new TableWidth(0, 2));
            tableGrid6.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tableProperties));
        }
        document.getPropertiesPool().addStyle(tableGrid6);
        /**************************************************************
         * Table Grid 7
         **************************************************************/
        TableStyle tableGrid7 = new TableStyle();
        tableGrid7.setBuiltIn(true);
        {
            RunProperties runProperties = new RunProperties();
            {
                // Table Grid 7 is the only style here that sets run keys 536870912 and 536870913,
                // both to true; apart from these its run properties match the other styles.
                runProperties.put(536870912, true);
                runProperties.put(536870913, true);
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                runProperties.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tableGrid7.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties));
        }
        tableGrid7.put(1073741826, "Table Grid 7");
        tableGrid7.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tableCellProperties = new TableCellProperties();
            {
                tableCellProperties.put(1073741826,
                        new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
            }
            tableGrid7.put(TableStyle.TABLE_CELL_PROPERTIES,
                    document.getPropertiesPool().addTableCellProperties(tableCellProperties));
        }
        tableGrid7.put(1073741828, "TableGrid7");
        tableGrid7.put(1073741824, "Table Grid 7");
        {
            TableProperties tableProperties = new TableProperties();
            {
                Margins margins = new Margins();
                {
                    margins.margins[1] = 108;
                    margins.types[1] = 2;
                    margins.margins[3] = 108;
                    margins.types[3] = 2;
                    margins.margins[0] = 0;
                    margins.types[0] = 2;
                    margins.margins[2] = 0;
                    margins.types[2] = 2;
                }
                tableProperties.put(1073741826, margins);
            }
            {
                TableBorder borders = new TableBorder();
                {
                    borders.borders[0] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[1] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[2] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[3] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[4] = new Border(1, 6, 0, false, false, Color.black);
                    borders.borders[5] = new Border(1, 6, 0, false, false, Color.black);
                }
                tableProperties.put(1073741827, borders);
            }
            tableProperties.put(1073741831, new TableWidth(0, 2));
            tableGrid7.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tableProperties));
        }
        document.getPropertiesPool().addStyle(tableGrid7);
        /**************************************************************
         * Table Grid 8
         **************************************************************/
        TableStyle tableGrid8 = new TableStyle();
        tableGrid8.setBuiltIn(true);
        {
            RunProperties runProperties = new RunProperties();
            {
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                runProperties.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tableGrid8.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties));
        }
        tableGrid8.put(1073741826, "Table Grid 8");
        tableGrid8.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tableCellProperties = new TableCellProperties();
            {
                tableCellProperties.put(1073741826,
                        new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
            }
            tableGrid8.put(TableStyle.TABLE_CELL_PROPERTIES,
                    document.getPropertiesPool().addTableCellProperties(tableCellProperties));
        }
        tableGrid8.put(1073741828, "TableGrid8");
        tableGrid8.put(1073741824, "Table Grid 8");
        {
            TableProperties tableProperties = new TableProperties();
            {
                Margins margins = new Margins();
                {
                    margins.margins[1] = 108;
                    margins.types[1] = 2;
                    margins.margins[3] = 108;
                    margins.types[3] = 2;
                    margins.margins[0] = 0;
                    margins.types[0] = 2;
                    margins.margins[2] = 0;
                    margins.types[2] = 2;
                }
                tableProperties.put(1073741826, margins);
            }
            {
                TableBorder borders = new TableBorder();
                {
                    // Table Grid 8 uses RGB (0, 0, 128) with 6 as second argument on all six
                    // slots, building a new Color for each slot.
                    borders.borders[0] = new Border(1, 6, 0, false, false, new Color(0, 0, 128));
                    borders.borders[1] = new Border(1, 6, 0, false, false, new Color(0, 0, 128));
                    borders.borders[2] = new Border(1, 6, 0, false, false, new Color(0, 0, 128));
                    borders.borders[3] = new Border(1, 6, 0, false, false, new Color(0, 0, 128));
                    borders.borders[4] = new Border(1, 6, 0, false, false, new Color(0, 0, 128));
                    borders.borders[5] = new Border(1, 6, 0, false, false, new Color(0, 0, 128));
                }
                tableProperties.put(1073741827, borders);
            }
            tableProperties.put(1073741831, new TableWidth(0, 2));
            tableGrid8.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tableProperties));
        }
        document.getPropertiesPool().addStyle(tableGrid8);

        // Table List 1 and Table List 2 never put TABLE_CELL_PROPERTIES, so unlike every other
        // style in this method they carry no shade entry.
        final TableStyle tabListOne = new TableStyle();
        tabListOne.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                rp.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tabListOne.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        }
        tabListOne.put(1073741826, "Table List 1");
        tabListOne.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        tabListOne.put(1073741828, "TableList1");
        tabListOne.put(1073741824, "Table List 1");
        final TableProperties tabProp = new TableProperties();
        {
            Margins margins = new Margins();
            margins.margins[1] = 108;
            margins.types[1] = 2;
            margins.margins[3] = 108;
            margins.types[3] = 2;
            margins.margins[0] = 0;
            margins.types[0] = 2;
            margins.margins[2] = 0;
            margins.types[2] = 2;
            tabProp.put(1073741826, margins);
        }
        // Table key 2 is set only by the list styles: 1 here and in Table List 6, 2 in Table List
        // 2. No grid style sets it.
        tabProp.put(2, 1);
        {
            final TableBorder borders = new TableBorder();
            // Slots 0 and 2 take 12 and slots 1 and 3 take 6, all in RGB (0, 128, 128); slots 4
            // and 5 stay unset.
            borders.borders[0] = new Border(1, 12, 0, false, false, new Color(0, 128, 128));
            borders.borders[1] = new Border(1, 6, 0, false, false, new Color(0, 128, 128));
            borders.borders[2] = new Border(1, 12, 0, false, false, new Color(0, 128, 128));
            borders.borders[3] = new Border(1, 6, 0, false, false, new Color(0, 128, 128));
            tabProp.put(1073741827, borders);
        }
        tabProp.put(1073741831, new TableWidth(0, 2));
        tabListOne.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tabProp));
        document.getPropertiesPool().addStyle(tabListOne);
        /**************************************************************
         * Table List 2 style
         **************************************************************/
        final TableStyle tableListTwo = new TableStyle();
        tableListTwo.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                rp.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tableListTwo.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        }
        tableListTwo.put(1073741826, "Table List 2");
        tableListTwo.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        tableListTwo.put(1073741828, "TableList2");
        tableListTwo.put(1073741824, "Table List 2");
        final TableProperties tabProps = new TableProperties();
        {
            Margins margins = new Margins();
            margins.margins[1] = 108;
            margins.types[1] = 2;
            margins.margins[3] = 108;
            margins.types[3] = 2;
            margins.margins[0] = 0;
            margins.types[0] = 2;
            margins.margins[2] = 0;
            margins.types[2] = 2;
            tabProps.put(1073741826, margins);
        }
        tabProps.put(2, 2);
        {
            final TableBorder borders = new TableBorder();
            // The border set is stored with no slot assigned, so every slot keeps the value of a
            // new TableBorder.
            tabProps.put(1073741827, borders);
        }
        tabProps.put(1073741831, new TableWidth(0, 2));
        tableListTwo.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tabProps));
        document.getPropertiesPool().addStyle(tableListTwo);
        /**************************************************************
         * Table List 3 style
         **************************************************************/
        final TableStyle tableListThree = new TableStyle();
        tableListThree.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                rp.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tableListThree.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        }
        tableListThree.put(1073741826, "Table List 3");
        tableListThree.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tableCellProperties = new TableCellProperties();
            {
                tableCellProperties.put(1073741826,
                        new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
            }
            tableListThree.put(TableStyle.TABLE_CELL_PROPERTIES,
                    document.getPropertiesPool().addTableCellProperties(tableCellProperties));
        }
        tableListThree.put(1073741828, "TableList3");
        tableListThree.put(1073741824, "Table List 3");
        {
            TableProperties tableProperties = new TableProperties();
            {
                Margins margins = new Margins();
                {
                    margins.margins[1] = 108;
                    margins.types[1] = 2;
                    margins.margins[3] = 108;
                    margins.types[3] = 2;
                    margins.margins[0] = 0;
                    margins.types[0] = 2;
                    margins.margins[2] = 0;
                    margins.types[2] = 2;
                }
                tableProperties.put(1073741826, margins);
            }
            {
                TableBorder borders = new TableBorder();
                {
                    borders.borders[0] = new Border(1, 12, 0, false, false, Color.black);
                    // Only slots 0 and 2 are set, both in black with 12 as second argument; slots
                    // 1, 3, 4 and 5 stay unset.
                    borders.borders[2] = new Border(1, 12, 0, false, false, Color.black);
                }
                tableProperties.put(1073741827, borders);
            }
            tableProperties.put(1073741831, new TableWidth(0, 2));
            tableListThree.put(TableStyle.TABLE_PROPERTIES,
                    document.getPropertiesPool().addTableProperties(tableProperties));
        }
        document.getPropertiesPool().addStyle(tableListThree);
        /**************************************************************
         * Table List 4 style
         **************************************************************/
        TableStyle tableList4 = new TableStyle();
        tableList4.setBuiltIn(true);
        {
            RunProperties runProperties = new RunProperties();
            {
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                runProperties.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tableList4.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties));
        }
        tableList4.put(1073741826, "Table List 4");
        tableList4.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tableCellProperties = new TableCellProperties();
            {
                tableCellProperties.put(1073741826,
                        new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
            }
            tableList4.put(TableStyle.TABLE_CELL_PROPERTIES,
                    document.getPropertiesPool().addTableCellProperties(tableCellProperties));
        }
        tableList4.put(1073741828, "TableList4");
        tableList4.put(1073741824, "Table List 4");
        {
            TableProperties tableProperties = new TableProperties();
            {
                Margins margins = new Margins();
                {
                    margins.margins[1] = 108;
                    margins.types[1] = 2;
                    margins.margins[3] = 108;
                    margins.types[3] = 2;
                    margins.margins[0] = 0;
                    margins.types[0] = 2;
                    margins.margins[2] = 0;
                    margins.types[2] = 2;
                }
                tableProperties.put(1073741826, margins);
            }
            {
                TableBorder borders = new TableBorder();
                {
                    borders.borders[0] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[1] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[2] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[3] = new Border(1, 12, 0, false, false, Color.black);
                    // Slot 4 is set but slot 5 is not, unlike Table Grid 5 and Table Grid 7, which
                    // set both.
                    borders.borders[4] = new Border(1, 6, 0, false, false, Color.black);
                }
                tableProperties.put(1073741827, borders);
            }
            tableProperties.put(1073741831, new TableWidth(0, 2));
            tableList4.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tableProperties));
        }
        document.getPropertiesPool().addStyle(tableList4);
        /**************************************************************
         * Table List 5 style
         **************************************************************/
        TableStyle tableList5 = new TableStyle();
        tableList5.setBuiltIn(true);
        {
            RunProperties runProperties = new RunProperties();
            {
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                runProperties.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tableList5.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties));
        }
        tableList5.put(1073741826, "Table List 5");
        tableList5.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tableCellProperties = new TableCellProperties();
            {
                tableCellProperties.put(1073741826,
                        new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
            }
            tableList5.put(TableStyle.TABLE_CELL_PROPERTIES,
                    document.getPropertiesPool().addTableCellProperties(tableCellProperties));
        }
        tableList5.put(1073741828, "TableList5");
        tableList5.put(1073741824, "Table List 5");
        {
            TableProperties tableProperties = new TableProperties();
            {
                Margins margins = new Margins();
                {
                    margins.margins[1] = 108;
                    margins.types[1] = 2;
                    margins.margins[3] = 108;
                    margins.types[3] = 2;
                    margins.margins[0] = 0;
                    margins.types[0] = 2;
                    margins.margins[2] = 0;
                    margins.types[2] = 2;
                }
                tableProperties.put(1073741826, margins);
            }
            {
                TableBorder borders = new TableBorder();
                {
                    // All five slots 0 to 4 take 6 as second argument; slot 5 stays unset.
                    borders.borders[0] = new Border(1, 6, 0, false, false, Color.black);
                    borders.borders[1] = new Border(1, 6, 0, false, false, Color.black);
                    borders.borders[2] = new Border(1, 6, 0, false, false, Color.black);
                    borders.borders[3] = new Border(1, 6, 0, false, false, Color.black);
                    borders.borders[4] = new Border(1, 6, 0, false, false, Color.black);
                }
                tableProperties.put(1073741827, borders);
            }
            tableProperties.put(1073741831, new TableWidth(0, 2));
            tableList5.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tableProperties));
        }
        document.getPropertiesPool().addStyle(tableList5);
        /**************************************************************
         * Table List 6 Style
         **************************************************************/
        TableStyle tableList6 = new TableStyle();
        tableList6.setBuiltIn(true);
        {
            RunProperties runProperties = new RunProperties();
            {
                RFonts rFonts = new RFonts();
                {
                    rFonts.fareast = "Batang";
                }
                runProperties.put(1, document.getPropertiesPool().addRunFonts(rFonts));
            }
            tableList6.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties));
        }
        tableList6.put(1073741826, "Table List 6");
        tableList6.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tableCellProperties = new TableCellProperties();
            {
                // This is the only shade in the method with a first argument other than 0 and with
                // explicit colors instead of AutoableColor.AUTO; the three color values are passed
                // as given.
                tableCellProperties.put(1073741826,
                        new Shade(50, new AutoableColor(0xFF000000),
                                new AutoableColor(0xFFFFFFFF), new AutoableColor(0xFF7F7F7F)));
            }
            tableList6.put(TableStyle.TABLE_CELL_PROPERTIES,
                    document.getPropertiesPool().addTableCellProperties(tableCellProperties));
        }
        tableList6.put(1073741828, "TableList6");
        tableList6.put(1073741824, "Table List 6");
        {
            TableProperties tableProperties = new TableProperties();
            {
                Margins margins = new Margins();
                {
                    margins.margins[1] = 108;
                    margins.types[1] = 2;
                    margins.margins[3] = 108;
                    margins.types[3] = 2;
                    margins.margins[0] = 0;
                    margins.types[0] = 2;
                    margins.margins[2] = 0;
                    margins.types[2] = 2;
                }
                tableProperties.put(1073741826, margins);
            }
            // The value 1 under table key 2 matches Table List 1.
            tableProperties.put(2, 1);
            {
                TableBorder borders = new TableBorder();
                {
                    // Slots 0 to 3 take 6 as second argument in black; slots 4 and 5 stay unset.
                    borders.borders[0] = new Border(1, 6, 0, false, false, Color.black);
                    borders.borders[1] = new Border(1, 6, 0, false, false, Color.black);
                    borders.borders[2] = new Border(1, 6, 0, false, false, Color.black);
                    borders.borders[3] = new Border(1, 6, 0, false, false, Color.black);
                }
                tableProperties.put(1073741827, borders);
            }
            tableProperties.put(1073741831, new TableWidth(0, 2));
            tableList6.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tableProperties));
        }
        document.getPropertiesPool().addStyle(tableList6);
    }

}

package com.tf.write.model.style;

import com.tf.write.model.Document;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableWidth;

import java.awt.Color;

/**
 * A class for English Word default styles
 */
public class WriteDefaultStyles_en extends WriteDefaultStyles {
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // initialize default styles
    // ////////////////////////////////////////////////////////////////////////////////////////////
	/**
     * Initializes the first group of built-in table styles of Word.
     *
     * @param doc a document
     */
    private static void initializeTableStylePart1(Document doc){
        // ********** Table Normal ***********
        TableStyle ts = new TableStyle();
        // Every style registered by this method is marked built in.
        ts.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rf = new RFonts();
                {
                    // Table Normal uses "Times New Roman" here; every other style in this method
                    // uses "Batang".
                    rf.fareast = "Times New Roman";
                }
                // The fonts go into the pool first, and what addRunFonts returns is stored under
                // key 1 rather than rf itself. Run, cell and table properties follow the same
                // pattern through their own pool add methods.
                rp.put(1, doc.getPropertiesPool().addRunFonts(rf));
            }
            ts.put(TableStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(rp));
        }
        // Each style stores three names. Under 1073741826 is the display name. Under 1073741828 is
        // the same name with spaces removed. Under 1073741824 is another name, which for Table
        // Normal alone differs ("Normal Table") and is the one later styles look up.
        ts.put(1073741826, "Table Normal");
        ts.put(1073741828, "TableNormal");
        ts.put(1073741824, "Normal Table");
        // Only Table Normal sets this flag, and only Table Normal has no key-0 entry. It is the
        // base that every later style in this method points to.
        ts.put(536870912, true);
        {
            TableProperties tp = new TableProperties();
            {
                Margins m = new Margins();
                // Indices 0 and 2 get 0 and indices 1 and 3 get 108, all with type 2. Every style
                // in this method repeats this block with the same values, so a change here must be
                // copied to all of them.
                m.margins[0] = 0;
                m.types[0] = 2;
                m.margins[1] = 108;
                m.types[1] = 2;
                m.margins[2] = 0;
                m.types[2] = 2;
                m.margins[3] = 108;
                m.types[3] = 2;

                // Numeric keys depend on the map they are put into. 1073741826 holds the name on
                // TableStyle, the margins here, and the shade on TableCellProperties. 1073741824
                // holds a name on TableStyle but a color on RunProperties in Table Classic 3.
                tp.put(1073741826, m);
            }
            {
                // Width 0 with type 2; every style in this method uses the same pair.
                TableWidth tw = new TableWidth(0, 2);
                tp.put(1073741831, tw);
            }
            ts.put(TableStyle.TABLE_PROPERTIES, doc.getPropertiesPool().addTableProperties(tp));
        }
        // The style is handed to the pool only after all its entries are set. The next block
        // starts a new TableStyle, so no entries carry over.
        doc.getPropertiesPool().addStyle(ts);

        // ********** Table Grid ***********
        ts = new TableStyle();
        ts.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rf = new RFonts();
                {
                    rf.fareast = "Batang";
                }
                rp.put(1, doc.getPropertiesPool().addRunFonts(rf));
            }
            ts.put(TableStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(rp));
        }
        ts.put(1073741826, "Table Grid");
        // Every style after Table Normal takes its key-0 entry from this lookup. The string
        // "Normal Table" matches the value Table Normal stored under 1073741824, not its
        // 1073741826 name "Table Normal". Table Normal is added to the pool before any of these
        // lookups run. Reordering the blocks or renaming that value changes what resolves here.
        ts.put(0, doc.getPropertiesPool().getStyleID("Normal Table", 2));
        ts.put(1073741828, "TableGrid");
        ts.put(1073741824, "Table Grid");
        {
            TableProperties tp = new TableProperties();
            {
                Margins m = new Margins();
                m.margins[0] = 0;
                m.types[0] = 2;
                m.margins[1] = 108;
                m.types[1] = 2;
                m.margins[2] = 0;
                m.types[2] = 2;
                m.margins[3] = 108;
                m.types[3] = 2;

                tp.put(1073741826, m);
            }
            {
                // All six slots get separate Border instances built from the same arguments.
                Borders b = new TableBorder();
                b.borders[0] = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
                b.borders[1] = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
                b.borders[2] = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
                b.borders[3] = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
                b.borders[4] = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
                b.borders[5] = new Border(1, 4, 0, false, false, new Color(0, 0, 0));

                tp.put(1073741827, b);
            }
            {
                TableWidth tw = new TableWidth(0, 2);
                tp.put(1073741831, tw);
            }
            ts.put(TableStyle.TABLE_PROPERTIES, doc.getPropertiesPool().addTableProperties(tp));
        }
        doc.getPropertiesPool().addStyle(ts);

        // ********** Table 3D effects 1 ***********
        ts = new TableStyle();
        ts.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rf = new RFonts();
                {
                    rf.fareast = "Batang";
                }
                rp.put(1, doc.getPropertiesPool().addRunFonts(rf));
            }
            ts.put(TableStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(rp));
        }
        ts.put(1073741826, "Table 3D effects 1");
        ts.put(0, doc.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tcp = new TableCellProperties();
            {
                // The first and last colors are equal and the middle one is -1. Table 3D effects 2
                // and Table Classic 3 use the same four arguments.
                tcp.put(1073741826, new Shade(100, new AutoableColor(0xffc0c0c0), new AutoableColor(-1), new AutoableColor(0xffc0c0c0)));
            }
            ts.put(TableStyle.TABLE_CELL_PROPERTIES, doc.getPropertiesPool().addTableCellProperties(tcp));
        }
        ts.put(1073741828, "Table3Deffects1");
        ts.put(1073741824, "Table 3D effects 1");
        {
            TableProperties tp = new TableProperties();
            {
                Margins m = new Margins();
                m.margins[0] = 0;
                m.types[0] = 2;
                m.margins[1] = 108;
                m.types[1] = 2;
                m.margins[2] = 0;
                m.types[2] = 2;
                m.margins[3] = 108;
                m.types[3] = 2;

                tp.put(1073741826, m);
            }
            {
                TableWidth tw = new TableWidth(0, 2);
                tp.put(1073741831, tw);
            }
            ts.put(TableStyle.TABLE_PROPERTIES, doc.getPropertiesPool().addTableProperties(tp));
        }
        doc.getPropertiesPool().addStyle(ts);

        // ********** Table 3D effects 2 ***********
        ts = new TableStyle();
        ts.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rf = new RFonts();
                {
                    rf.fareast = "Batang";
                }
                rp.put(1, doc.getPropertiesPool().addRunFonts(rf));
            }
            ts.put(TableStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(rp));
        }
        ts.put(1073741826, "Table 3D effects 2");
        ts.put(0, doc.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tcp = new TableCellProperties();
            {
                tcp.put(1073741826, new Shade(100, new AutoableColor(0xffc0c0c0), new AutoableColor(-1), new AutoableColor(0xffc0c0c0)));
            }
            ts.put(TableStyle.TABLE_CELL_PROPERTIES, doc.getPropertiesPool().addTableCellProperties(tcp));
        }
        ts.put(1073741828, "Table3Deffects2");
        ts.put(1073741824, "Table 3D effects 2");
        {
            TableProperties tp = new TableProperties();
            {
                Margins m = new Margins();
                m.margins[0] = 0;
                m.types[0] = 2;
                m.margins[1] = 108;
                m.types[1] = 2;
                m.margins[2] = 0;
                m.types[2] = 2;
                m.margins[3] = 108;
                m.types[3] = 2;

                tp.put(1073741826, m);
            }
            // Key 2 is set only by Table 3D effects 2 and 3, and key 3 only by Table 3D effects 3.
            tp.put(2, 1);
            {
                TableWidth tw = new TableWidth(0, 2);
                tp.put(1073741831, tw);
            }
            ts.put(TableStyle.TABLE_PROPERTIES, doc.getPropertiesPool().addTableProperties(tp));
        }
        doc.getPropertiesPool().addStyle(ts);

        // ********** Table 3D effects 3 ***********
        ts = new TableStyle();
        ts.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rf = new RFonts();
                {
                    rf.fareast = "Batang";
                }
                rp.put(1, doc.getPropertiesPool().addRunFonts(rf));
            }
            ts.put(TableStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(rp));
        }
        ts.put(1073741826, "Table 3D effects 3");
        ts.put(0, doc.getPropertiesPool().getStyleID("Normal Table", 2));
        // Unlike Table 3D effects 1 and 2, this style has no table cell properties.
        ts.put(1073741828, "Table3Deffects3");
        ts.put(1073741824, "Table 3D effects 3");
        {
            TableProperties tp = new TableProperties();
            {
                Margins m = new Margins();
                m.margins[0] = 0;
                m.types[0] = 2;
                m.margins[1] = 108;
                m.types[1] = 2;
                m.margins[2] = 0;
                m.types[2] = 2;
                m.margins[3] = 108;
                m.types[3] = 2;

                tp.put(1073741826, m);
            }
            tp.put(3, 1);
            tp.put(2, 1);
            {
                TableWidth tw = new TableWidth(0, 2);
                tp.put(1073741831, tw);
            }
            ts.put(TableStyle.TABLE_PROPERTIES, doc.getPropertiesPool().addTableProperties(tp));
        }
        doc.getPropertiesPool().addStyle(ts);

        // ********** Table Classic 1 ***********
        ts = new TableStyle();
        ts.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rf = new RFonts();
                {
                    rf.fareast = "Batang";
                }
                rp.put(1, doc.getPropertiesPool().addRunFonts(rf));
            }
            ts.put(TableStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(rp));
        }
        ts.put(1073741826, "Table Classic 1");
        ts.put(0, doc.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tcp = new TableCellProperties();
            {
                // Table Classic 1 and 2 shade with 0 and AUTO for every color, unlike the
                // 100-level shade of the 3D styles.
                tcp.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
            }
            ts.put(TableStyle.TABLE_CELL_PROPERTIES, doc.getPropertiesPool().addTableCellProperties(tcp));
        }
        ts.put(1073741828, "TableClassic1");
        ts.put(1073741824, "Table Classic 1");
        {
            TableProperties tp = new TableProperties();
            {
                Margins m = new Margins();
                m.margins[0] = 0;
                m.types[0] = 2;
                m.margins[1] = 108;
                m.types[1] = 2;
                m.margins[2] = 0;
                m.types[2] = 2;
                m.margins[3] = 108;
                m.types[3] = 2;

                tp.put(1073741826, m);
            }
            {
                Borders b = new TableBorder();
                // Only slot 0 is set, with 12 as the second argument where Table Grid uses 4. The
                // other slots keep whatever TableBorder construction gives them. Table Classic 2
                // repeats this exactly.
                b.borders[0] = new Border(1, 12, 0, false, false, new Color(0, 0, 0));

                tp.put(1073741827, b);
            }
            {
                TableWidth tw = new TableWidth(0, 2);
                tp.put(1073741831, tw);
            }
            ts.put(TableStyle.TABLE_PROPERTIES, doc.getPropertiesPool().addTableProperties(tp));
        }
        doc.getPropertiesPool().addStyle(ts);

        // ********** Table Classic 2 ***********
        ts = new TableStyle();
        ts.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rf = new RFonts();
                {
                    rf.fareast = "Batang";
                }
                rp.put(1, doc.getPropertiesPool().addRunFonts(rf));
            }
            ts.put(TableStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(rp));
        }
        ts.put(1073741826, "Table Classic 2");
        ts.put(0, doc.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tcp = new TableCellProperties();
            {
                tcp.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
            }
            ts.put(TableStyle.TABLE_CELL_PROPERTIES, doc.getPropertiesPool().addTableCellProperties(tcp));
        }
        ts.put(1073741828, "TableClassic2");
        ts.put(1073741824, "Table Classic 2");
        {
            TableProperties tp = new TableProperties();
            {
                Margins m = new Margins();
                m.margins[0] = 0;
                m.types[0] = 2;
                m.margins[1] = 108;
                m.types[1] = 2;
                m.margins[2] = 0;
                m.types[2] = 2;
                m.margins[3] = 108;
                m.types[3] = 2;

                tp.put(1073741826, m);
            }
            {
                Borders b = new TableBorder();
                b.borders[0] = new Border(1, 12, 0, false, false, new Color(0, 0, 0));

                tp.put(1073741827, b);
            }
            {
                TableWidth tw = new TableWidth(0, 2);
                tp.put(1073741831, tw);
            }
            ts.put(TableStyle.TABLE_PROPERTIES, doc.getPropertiesPool().addTableProperties(tp));
        }
        doc.getPropertiesPool().addStyle(ts);

        // ********** Table Classic 3 ***********
        ts = new TableStyle();
        ts.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                // Table Classic 3 is the only style here whose run properties carry more than
                // fonts.
                rp.put(1073741824, new AutoableColor(0xff000080));
            }
            {
                RFonts rf = new RFonts();
                {
                    rf.fareast = "Batang";
                }
                rp.put(1, doc.getPropertiesPool().addRunFonts(rf));
            }
            ts.put(TableStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(rp));
        }
        ts.put(1073741826, "Table Classic 3");
        ts.put(0, doc.getPropertiesPool().getStyleID("Normal Table", 2));
        {
            TableCellProperties tcp = new TableCellProperties();
            {
                tcp.put(1073741826, new Shade(100, new AutoableColor(0xffc0c0c0), new AutoableColor(-1), new AutoableColor(0xffc0c0c0)));
            }
            ts.put(TableStyle.TABLE_CELL_PROPERTIES, doc.getPropertiesPool().addTableCellProperties(tcp));
        }
        ts.put(1073741828, "TableClassic3");
        ts.put(1073741824, "Table Classic 3");
        {
            TableProperties tp = new TableProperties();
            {
                Margins m = new Margins();
                m.margins[0] = 0;
                m.types[0] = 2;
                m.margins[1] = 108;
                m.types[1] = 2;
                m.margins[2] = 0;
                m.types[2] = 2;
                m.margins[3] = 108;
                m.types[3] = 2;

                tp.put(1073741826, m);
            }
            {
                Borders b = new TableBorder();
                // Slots 0 to 3 are set alike; slots 4 and 5 keep what TableBorder construction
                // gives them.
                b.borders[0] = new Border(1, 12, 0, false, false, new Color(0, 0, 0));
                b.borders[1] = new Border(1, 12, 0, false, false, new Color(0, 0, 0));
                b.borders[2] = new Border(1, 12, 0, false, false, new Color(0, 0, 0));
                b.borders[3] = new Border(1, 12, 0, false, false, new Color(0, 0, 0));

                tp.put(1073741827, b);
            }
            {
                TableWidth tw = new TableWidth(0, 2);
                tp.put(1073741831, tw);
            }
            ts.put(TableStyle.TABLE_PROPERTIES, doc.getPropertiesPool().addTableProperties(tp));
        }
        doc.getPropertiesPool().addStyle(ts);

    }
}

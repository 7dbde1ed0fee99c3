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
 * Defines built-in table styles and registers them in a document's properties pool. Each style
 * pairs a display name with a matching name that has no spaces.
 */
public class WriteDefaultStyles_en
    extends WriteDefaultStyles
{
    /**
     * Registers the built-in table styles from "Table Classic 4" to "Table Grid 3".
     */
    private static void initializeTableStylePart2(Document model)
    {        
        // These locals are reassigned for every style, and each style gets freshly created
        // objects. So no step for a later style changes an object already passed to the pool.
        TableStyle style;
        RunProperties prop;
        RFonts font;
        TableCellProperties cellProp;
        TableProperties props;

        {
            // This first style sits in its own block. The Margins, Borders and Border locals are
            // declared with their types inside it, so they go out of scope at the closing brace.
            // That lets the next style declare them again with their types. Moving a declaration
            // across the block edge stops the file from compiling.
            style = new TableStyle();
            style.setBuiltIn(true);

            prop = new RunProperties();
            font = new RFonts();
            font.fareast = "Batang";

            // The fonts are handed to the pool first, and the pool's return value is what goes
            // into the run properties. Run, cell and table properties follow the same pattern
            // below. Each object is fully filled before its add call and never touched afterward,
            // so keep that order when adding entries.
            prop.put(1, model.getPropertiesPool().addRunFonts(font));
            style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
            // Keys 1073741826 and 1073741824 both receive the display name, and 1073741828
            // receives the same name with the spaces removed. For example, "Table Classic 4"
            // becomes "TableClassic4". Keep all three in step when renaming a style.
            style.put(1073741826, "Table Classic 4");
            // Every style here looks up the ID held for "Normal Table" at the moment this runs and
            // stores it under key 0.
            style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

            cellProp = new TableCellProperties();
            // A shade with first value 0 and AUTO for all three colours. Table Elegant and Table
            // Grid 1 to 3 use the same shade.
            cellProp.put(1073741826, new Shade(0, AutoableColor.AUTO,
                    AutoableColor.AUTO, AutoableColor.AUTO));
            style.put(TableStyle.TABLE_CELL_PROPERTIES, model.getPropertiesPool().addTableCellProperties(cellProp));
            style.put(1073741828, "TableClassic4");
            style.put(1073741824, "Table Classic 4");

            props = new TableProperties();

            Margins margins = new Margins();

            // Indices 1 and 3 get 108 and indices 0 and 2 get 0, and every entry's type is set to
            // 2. All fourteen styles in this method use these same margin values.
            margins.margins[1] = 108;            
            margins.types[1] = 2;

            margins.margins[3] = 108;
            margins.types[3] = 2;

            margins.margins[0] = 0;
            margins.types[0] = 2;

            margins.margins[2] = 0;
            margins.types[2] = 2;
            props.put(1073741826, margins);

            Borders borders = new TableBorder();

            // Border entries 0 and 2 use 12 as the second argument, and entries 1 and 3 use 6.
            // Entries 4 and 5 are not assigned for this style.
            Border border = new Border(1, 12, 0, false, false, new Color(0,0,0));
            borders.borders[0] = border;

            border = new Border(1, 6, 0, false, false, new Color(0,0,0));            
            borders.borders[1] = border;

            border = new Border(1, 12, 0, false, false, new Color(0,0,0));            
            borders.borders[2] = border;

            border = new Border(1, 6, 0, false, false, new Color(0,0,0));            
            borders.borders[3] = border;

            props.put(1073741827, borders);
            // Every style in this method ends its table properties with TableWidth(0, 2).
            props.put(1073741831, new TableWidth(0, 2));

            style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
            model.getPropertiesPool().addStyle(style);
        }

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        // Only Table Colorful 1 sets key 1073741824 in its run properties, using
        // AutoableColor(-1).
        prop.put(1073741824, new AutoableColor(-1));
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Colorful 1");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        cellProp = new TableCellProperties();
        // The first and last colours, 0xFF008080, carry the same RGB as the border Color(0, 128,
        // 128) below, since 0x80 is 128.
        cellProp.put(1073741826, new Shade(100, new AutoableColor(0xFF008080), new AutoableColor(-1), new AutoableColor(0xFF008080)));
        style.put(TableStyle.TABLE_CELL_PROPERTIES, model.getPropertiesPool().addTableCellProperties(cellProp));
        style.put(1073741828, "TableColorful1");
        style.put(1073741824, "Table Colorful 1");
        
        props = new TableProperties();

        Margins margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);

        Borders borders = new TableBorder();

        Border border = new Border(1, 12, 0, false, false, new Color(0,128,128));
        borders.borders[0] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,128,128));
        borders.borders[1] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,128,128));
        borders.borders[2] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,128,128));
        borders.borders[3] = border;

        // This style and Table Colorful 3 set border entry 4 but not entry 5. Table Elegant and
        // Table Grid 1 set both entries 4 and 5.
        border = new Border(1, 6, 0, false, false, new Color(0,255,255));
        borders.borders[4] = border;

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Colorful 2");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        cellProp = new TableCellProperties();
        // Shade first values differ per style: 100 for Colorful 1, 20 here and 25 for Colorful 3.
        // The styles whose shade uses only AUTO colours use 0.
        cellProp.put(1073741826, new Shade(20, new AutoableColor(0xFFFFFF00), 
                new AutoableColor(-1), new AutoableColor(0xFFFFFFEF)));
        style.put(TableStyle.TABLE_CELL_PROPERTIES, model.getPropertiesPool().addTableCellProperties(cellProp));
        style.put(1073741828, "TableColorful2");
        style.put(1073741824, "Table Colorful 2");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);

        // An empty TableBorder is still put under 1073741827 here, as in Table Contemporary and
        // Table Grid 2. Table Columns 2 and Table Columns 4 put no borders key at all. Switching a
        // style from one form to the other changes what its stored table properties contain.
        borders = new TableBorder();

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Colorful 3");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        cellProp = new TableCellProperties();
        cellProp.put(1073741826, new Shade(25, new AutoableColor(0xFF008080), new AutoableColor(-1), new AutoableColor(0xFFDDE6E6)));
        style.put(TableStyle.TABLE_CELL_PROPERTIES, model.getPropertiesPool().addTableCellProperties(cellProp));
        style.put(1073741828, "TableColorful3");
        style.put(1073741824, "Table Colorful 3");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);

        borders = new TableBorder();

        border = new Border(1, 18, 0, false, false, new Color(0,0,0));
        borders.borders[0] = border;

        border = new Border(1, 18, 0, false, false, new Color(0,0,0));
        borders.borders[1] = border;

        border = new Border(1, 18, 0, false, false, new Color(0,0,0));
        borders.borders[2] = border;

        border = new Border(1, 18, 0, false, false, new Color(0,0,0));
        borders.borders[3] = border;

        // Entries 0 to 3 use 18 as the second argument, the largest value in this method. Entry 4
        // uses 6 with Color(192, 192, 192).
        border = new Border(1, 6, 0, false, false, new Color(192,192,192));
        borders.borders[4] = border;

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        // Table Columns 1 to 3 set run keys 536870912 and 536870913 to true, while Columns 4 and 5
        // leave them unset.
        prop.put(536870912, true);
        prop.put(536870913, true);
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Columns 1");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        // The Columns styles and Table Contemporary build no TableCellProperties, so
        // TABLE_CELL_PROPERTIES is never put for them.
        style.put(1073741828, "TableColumns1");
        style.put(1073741824, "Table Columns 1");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);
        // All five Columns styles put key 3 with value 1 in their table properties. Table
        // Contemporary puts key 2 with value 1 instead.
        props.put(3, 1);

        borders = new TableBorder();

        border = new Border(1, 12, 0, false, false, new Color(0,0,0));
        borders.borders[0] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,0,0));
        borders.borders[1] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,0,0));
        borders.borders[2] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,0,0));
        borders.borders[3] = border;

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        prop.put(536870912, true);
        prop.put(536870913, true);
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Columns 2");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        style.put(1073741828, "TableColumns2");
        style.put(1073741824, "Table Columns 2");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);
        props.put(3, 1);

        // No borders are built for this style; only the margins, key 3 and the width are set.
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        prop.put(536870912, true);
        prop.put(536870913, true);
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Columns 3");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        style.put(1073741828, "TableColumns3");
        style.put(1073741824, "Table Columns 3");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);
        props.put(3, 1);

        borders = new TableBorder();

        border = new Border(1, 6, 0, false, false, new Color(0,0,128));
        borders.borders[0] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,128));
        borders.borders[1] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,128));
        borders.borders[2] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,128));
        borders.borders[3] = border;

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Columns 4");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        style.put(1073741828, "TableColumns4");
        style.put(1073741824, "Table Columns 4");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);
        props.put(3, 1);

        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Columns 5");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        style.put(1073741828, "TableColumns5");
        style.put(1073741824, "Table Columns 5");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);
        props.put(3, 1);

        borders = new TableBorder();

        border = new Border(1, 12, 0, false, false, new Color(128,128,128));
        borders.borders[0] = border;

        border = new Border(1, 12, 0, false, false, new Color(128,128,128));
        borders.borders[1] = border;

        border = new Border(1, 12, 0, false, false, new Color(128,128,128));
        borders.borders[2] = border;

        border = new Border(1, 12, 0, false, false, new Color(128,128,128));
        borders.borders[3] = border;

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Contemporary");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        style.put(1073741828, "TableContemporary");
        style.put(1073741824, "Table Contemporary");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);
        // Only this style puts key 2 in its table properties.
        props.put(2, 1);

        borders = new TableBorder();

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Elegant");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        cellProp = new TableCellProperties();
        cellProp.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
        style.put(TableStyle.TABLE_CELL_PROPERTIES, model.getPropertiesPool().addTableCellProperties(cellProp));
        style.put(1073741828, "TableElegant");
        style.put(1073741824, "Table Elegant");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);

        borders = new TableBorder();

        // Entries 0 to 3 use 3 as the first argument, where every other border in this method uses
        // 1. Entries 4 and 5 return to 1.
        border = new Border(3, 6, 0, false, false, new Color(0,0,0));
        borders.borders[0] = border;

        border = new Border(3, 6, 0, false, false, new Color(0,0,0));
        borders.borders[1] = border;

        border = new Border(3, 6, 0, false, false, new Color(0,0,0));
        borders.borders[2] = border;

        border = new Border(3, 6, 0, false, false, new Color(0,0,0));
        borders.borders[3] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[4] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[5] = border;

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Grid 1");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        cellProp = new TableCellProperties();
        cellProp.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
        style.put(TableStyle.TABLE_CELL_PROPERTIES, model.getPropertiesPool().addTableCellProperties(cellProp));
        style.put(1073741828, "TableGrid1");
        style.put(1073741824, "Table Grid 1");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);

        borders = new TableBorder();

        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[0] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[1] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[2] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[3] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[4] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[5] = border;

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Grid 2");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        cellProp = new TableCellProperties();
        cellProp.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
        style.put(TableStyle.TABLE_CELL_PROPERTIES, model.getPropertiesPool().addTableCellProperties(cellProp));
        style.put(1073741828, "TableGrid2");
        style.put(1073741824, "Table Grid 2");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);

        borders = new TableBorder();

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Grid 3");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        cellProp = new TableCellProperties();
        cellProp.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
        style.put(TableStyle.TABLE_CELL_PROPERTIES, model.getPropertiesPool().addTableCellProperties(cellProp));
        style.put(1073741828, "TableGrid3");
        style.put(1073741824, "Table Grid 3");
        
        props = new TableProperties();

        margins = new Margins();

        margins.margins[1] = 108;            
        margins.types[1] = 2;

        margins.margins[3] = 108;
        margins.types[3] = 2;

        margins.margins[0] = 0;
        margins.types[0] = 2;

        margins.margins[2] = 0;
        margins.types[2] = 2;
        props.put(1073741826, margins);

        borders = new TableBorder();

        // This reverses Table Classic 4: here entries 0 and 2 use 6 and entries 1 and 3 use 12.
        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[0] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,0,0));
        borders.borders[1] = border;

        border = new Border(1, 6, 0, false, false, new Color(0,0,0));
        borders.borders[2] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,0,0));
        borders.borders[3] = border;

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);
    }
}

package com.tf.write.model.style;
import com.tf.write.model.Document;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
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

public class WriteDefaultStyles_en extends WriteDefaultStyles {

	/**
	 * Registers fourteen built-in styles in the document's properties pool: twelve table styles
	 * and two paragraph styles (Table of Authorities, Table of Figures). Every style follows the
	 * same order. Each property set is added to the pool first, and the handle it returns is
	 * stored on the style. addStyle is called last, after every key is set.
	 */
	private static void initializeTableStylePart4(Document document) {
		TableStyle styl;
		ParagraphStyle pStyl;
		RunProperties rpr;
		RFonts rf;
		TableProperties tblPr;
		Margins margins;
		TableCellProperties tcPr;
		TableRowProperties trPr;
		Borders borders;
		ParagraphProperties pPr;
		Border b;

		// Table List 7
		styl = new TableStyle();
		styl.setBuiltIn(true);

		// New RunProperties, RFonts, TableProperties, Margins and Border objects are made for
		// every style. The locals are reused across styles, but no object already handed to the
		// pool is written to again.
		rpr = new RunProperties();
		rf = new RFonts();
		// Table styles set only the fareast font, "Batang", in their run properties. The paragraph
		// styles set no run properties at all.
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		// Each style carries three names: the spaced form under 1073741826, the same text without
		// spaces under 1073741828, and a form under 1073741824. For the two paragraph styles, that
		// last form is lower case and matches their self-lookup.
		styl.put(1073741826, "Table List 7");
		// Every table style in this method takes "Normal Table" as its base. It is always looked
		// up with 2, whereas the paragraph-style lookups use 0.
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		styl.put(1073741828, "TableList7");
		styl.put(1073741824, "Table List 7");

		tblPr = new TableProperties();
		// All four margin slots are set explicitly, each with type 2. Slots 1 and 3 get 108 and
		// slots 0 and 2 get 0. The same block repeats unchanged for every table style here.
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		// Key 2 set to 1 appears only in Table List 7, Table List 8 and Table Subtle 1.
		tblPr.put(2, 1);
		borders = new TableBorder();
		// Slots 0 and 2 take 12 as the second argument and slots 1 and 3 take 6, all in RGB (0,
		// 128, 0). Slot 4 is black with 6, and slot 5 stays as TableBorder creates it.
		b = new Border(1, 12, 0, false, false, new Color(0, 128, 0));
		borders.borders[0] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 128, 0));
		borders.borders[1] = b;
		b = new Border(1, 12, 0, false, false, new Color(0, 128, 0));
		borders.borders[2] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 128, 0));
		borders.borders[3] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[4] = b;
		tblPr.put(1073741827, borders);
		// TableWidth(0, 2) under 1073741831 is set on every table style in this method.
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		// addStyle is the last step. Any key put on this style after it would come after the style
		// is already in the pool.
		document.getPropertiesPool().addStyle(styl);

		// Table List 8
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table List 8");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		styl.put(1073741828, "TableList8");
		styl.put(1073741824, "Table List 8");

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		tblPr.put(2, 1);
		borders = new TableBorder();
		// Table List 8 sets slots 0 to 3 only, all black with 6. Slots 4 and 5 keep their
		// defaults.
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[0] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[1] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[2] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[3] = b;
		tblPr.put(1073741827, borders);
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table of Authorities
		pStyl = new ParagraphStyle();
		pStyl.setBuiltIn(true);

		pPr = new ParagraphProperties();
		// The values 240 and -240 under keys 8 and 12 are equal and opposite. Only Table of
		// Authorities sets them.
		pPr.put(8, 240);

		// The paragraph properties refer to this style's own ID. It is looked up by the lower-case
		// name stored under 1073741824 below. The lookup runs before addStyle registers the style,
		// so whatever ID the pool returns for that name at this moment is what gets stored. Keep
		// this name identical to the one under 1073741824.
		pPr.put(0, document.getPropertiesPool().getStyleID("table of authorities", 0));

		pPr.put(12, -240);
		pStyl.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(pPr));

		pStyl.put(1073741826, "Table of Authorities");
		rpr = new RunProperties();
		// The run properties are empty but still pooled, so the style always carries a
		// RUN_PROPERTIES handle.
		pStyl.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		// On the style, key 0 holds the base style. On the paragraph properties above, key 0 holds
		// this style itself. Paragraph styles here use "Normal" with 0 as their base, while table
		// styles use "Normal Table" with 2.
		pStyl.put(0, document.getPropertiesPool().getStyleID("Normal", 0));

		pStyl.put(1073741828, "TableofAuthorities");
		pStyl.put(1073741824, "table of authorities");
		document.getPropertiesPool().addStyle(pStyl);

		// Table of Figures
		pStyl = new ParagraphStyle();
		pStyl.setBuiltIn(true);

		pPr = new ParagraphProperties();

		// As with Table of Authorities, the only paragraph property is a reference to this style's
		// own ID, fetched by the lower-case name set under 1073741824 below and before addStyle.
		pPr.put(0, document.getPropertiesPool().getStyleID("table of figures", 0));

		pStyl.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(pPr));

		pStyl.put(1073741826, "Table of Figures");
		rpr = new RunProperties();
		pStyl.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		pStyl.put(0, document.getPropertiesPool().getStyleID("Normal", 0));

		pStyl.put(1073741828, "TableofFigures");
		pStyl.put(1073741824, "table of figures");
		document.getPropertiesPool().addStyle(pStyl);

		// Table Professional
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Professional");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		tcPr = new TableCellProperties();
		// This Shade, with 0 and three AUTO colours, is given to Table Professional, Simple 1,
		// Simple 3 and Web 1 to 3 as their only cell property.
		tcPr.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
		styl.put(TableStyle.TABLE_CELL_PROPERTIES, document.getPropertiesPool().addTableCellProperties(tcPr));

		styl.put(1073741828, "TableProfessional");
		styl.put(1073741824, "Table Professional");

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		borders = new TableBorder();
		// Table Professional fills all six border slots, each black with 6.
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[0] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[1] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[2] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[3] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[4] = b;
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[5] = b;
		tblPr.put(1073741827, borders);
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table Simple 1
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Simple 1");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		tcPr = new TableCellProperties();
		tcPr.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
		styl.put(TableStyle.TABLE_CELL_PROPERTIES, document.getPropertiesPool().addTableCellProperties(tcPr));

		styl.put(1073741828, "TableSimple1");
		styl.put(1073741824, "Table Simple 1");

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		borders = new TableBorder();
		// Table Simple 1 sets only slot 0, green with 12. The other slots keep TableBorder's
		// defaults.
		b = new Border(1, 12, 0, false, false, new Color(0, 128, 0));
		borders.borders[0] = b;
		tblPr.put(1073741827, borders);
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table Simple 2
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Simple 2");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		styl.put(1073741828, "TableSimple2");
		styl.put(1073741824, "Table Simple 2");

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		// Table Simple 2 stores no border set, only margins and width.
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table Simple 3
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Simple 3");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		tcPr = new TableCellProperties();
		tcPr.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
		styl.put(TableStyle.TABLE_CELL_PROPERTIES, document.getPropertiesPool().addTableCellProperties(tcPr));

		styl.put(1073741828, "TableSimple3");
		styl.put(1073741824, "Table Simple 3");

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		borders = new TableBorder();
		// Table Simple 3 sets slots 0 to 3, black with 12.
		b = new Border(1, 12, 0, false, false, new Color(0, 0, 0));
		borders.borders[0] = b;
		b = new Border(1, 12, 0, false, false, new Color(0, 0, 0));
		borders.borders[1] = b;
		b = new Border(1, 12, 0, false, false, new Color(0, 0, 0));
		borders.borders[2] = b;
		b = new Border(1, 12, 0, false, false, new Color(0, 0, 0));
		borders.borders[3] = b;
		tblPr.put(1073741827, borders);
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table Subtle 1
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Subtle 1");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		styl.put(1073741828, "TableSubtle1");
		styl.put(1073741824, "Table Subtle 1");

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		tblPr.put(2, 1);
		// Table Subtle 1 stores no border set, but does set key 2 to 1.
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table Subtle 2
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Subtle 2");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		styl.put(1073741828, "TableSubtle2");
		styl.put(1073741824, "Table Subtle 2");

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		borders = new TableBorder();
		// Table Subtle 2 sets only slot 1.
		b = new Border(1, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[1] = b;
		tblPr.put(1073741827, borders);
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table Theme
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Theme");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		styl.put(1073741828, "TableTheme");
		styl.put(1073741824, "Table Theme");

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		borders = new TableBorder();
		// Table Theme fills all six slots with 4 as the second argument.
		b = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
		borders.borders[0] = b;
		b = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
		borders.borders[1] = b;
		b = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
		borders.borders[2] = b;
		b = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
		borders.borders[3] = b;
		b = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
		borders.borders[4] = b;
		b = new Border(1, 4, 0, false, false, new Color(0, 0, 0));
		borders.borders[5] = b;
		tblPr.put(1073741827, borders);
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table Web 1
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Web 1");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		tcPr = new TableCellProperties();
		tcPr.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
		styl.put(TableStyle.TABLE_CELL_PROPERTIES, document.getPropertiesPool().addTableCellProperties(tcPr));

		styl.put(1073741828, "TableWeb1");
		styl.put(1073741824, "Table Web 1");

		trPr = new TableRowProperties();
		// In the Web styles, TableWidth(20, 2) under 1073741829 is put both in the row properties
		// and in the table properties. The two values are equal in all three Web styles.
		trPr.put(1073741829, new TableWidth(20, 2));
		styl.put(TableStyle.TABLE_ROW_PROPERTIES, document.getPropertiesPool().addTableRowProperties(trPr));

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		tblPr.put(1073741829, new TableWidth(20, 2));
		borders = new TableBorder();
		// Web 1 passes 24 as the first Border argument in all six slots, where the non-Web styles
		// pass 1. Web 2 passes 25.
		b = new Border(24, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[0] = b;
		b = new Border(24, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[1] = b;
		b = new Border(24, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[2] = b;
		b = new Border(24, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[3] = b;
		b = new Border(24, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[4] = b;
		b = new Border(24, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[5] = b;
		tblPr.put(1073741827, borders);
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table Web 2
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Web 2");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		tcPr = new TableCellProperties();
		tcPr.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
		styl.put(TableStyle.TABLE_CELL_PROPERTIES, document.getPropertiesPool().addTableCellProperties(tcPr));

		styl.put(1073741828, "TableWeb2");
		styl.put(1073741824, "Table Web 2");

		trPr = new TableRowProperties();
		trPr.put(1073741829, new TableWidth(20, 2));
		styl.put(TableStyle.TABLE_ROW_PROPERTIES, document.getPropertiesPool().addTableRowProperties(trPr));

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		tblPr.put(1073741829, new TableWidth(20, 2));
		borders = new TableBorder();
		b = new Border(25, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[0] = b;
		b = new Border(25, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[1] = b;
		b = new Border(25, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[2] = b;
		b = new Border(25, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[3] = b;
		b = new Border(25, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[4] = b;
		b = new Border(25, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[5] = b;
		tblPr.put(1073741827, borders);
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

		// Table Web 3
		styl = new TableStyle();
		styl.setBuiltIn(true);

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table Web 3");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		tcPr = new TableCellProperties();
		tcPr.put(1073741826, new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
		styl.put(TableStyle.TABLE_CELL_PROPERTIES, document.getPropertiesPool().addTableCellProperties(tcPr));

		styl.put(1073741828, "TableWeb3");
		styl.put(1073741824, "Table Web 3");

		trPr = new TableRowProperties();
		trPr.put(1073741829, new TableWidth(20, 2));
		styl.put(TableStyle.TABLE_ROW_PROPERTIES, document.getPropertiesPool().addTableRowProperties(trPr));

		tblPr = new TableProperties();
		margins = new Margins();
		margins.margins[1] = 108;
		margins.types[1] = 2;
		margins.margins[3] = 108;
		margins.types[3] = 2;
		margins.margins[0] = 0;
		margins.types[0] = 2;
		margins.margins[2] = 0;
		margins.types[2] = 2;
		tblPr.put(1073741826, margins);

		tblPr.put(1073741829, new TableWidth(20, 2));
		borders = new TableBorder();
		// Web 3 passes 24 as the second argument for slots 0 to 3 and 6 for slots 4 and 5.
		b = new Border(24, 24, 0, false, false, new Color(0, 0, 0));
		borders.borders[0] = b;
		b = new Border(24, 24, 0, false, false, new Color(0, 0, 0));
		borders.borders[1] = b;
		b = new Border(24, 24, 0, false, false, new Color(0, 0, 0));
		borders.borders[2] = b;
		b = new Border(24, 24, 0, false, false, new Color(0, 0, 0));
		borders.borders[3] = b;
		b = new Border(24, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[4] = b;
		b = new Border(24, 6, 0, false, false, new Color(0, 0, 0));
		borders.borders[5] = b;
		tblPr.put(1073741827, borders);
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
		document.getPropertiesPool().addStyle(styl);

	}

}

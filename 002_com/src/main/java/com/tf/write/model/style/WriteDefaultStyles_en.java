package com.tf.write.model.style;

import com.tf.write.model.Document;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.Compat;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.FrameProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.Font;
import com.tf.write.model.struct.Panose1;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Sig;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.util.TypeUtil;

/**
 * (<b>en</b>)<br>
 * Manager class of default styles.<br>
 * <br>
 * (<b>ko</b>)<br>
 * 역할 : 기본 스타일을 많고 있는 class<br>
 * Writer의 기본 스타일 입니다. (En 버전)<br>
 * <br>
 * 
 */
public class WriteDefaultStyles_en extends WriteDefaultStyles{

    //--------------------------------------------------------------------------
    
	/**
	 * (<b>en</b>)<br>
	 * Method applying default style to document.<br>
	 * <br>
	 * (<b>ko</b>)<br>
	 * 기본 스타일을 Document에 적용하는 작업을 합니다.<br>
	 * <br>
	 * 
	 * @param document Document that applies default styles<br>
	 */
	@Override
	public final void applyDefaultWriteStyle(Document document) {
		// Fills the document's properties pool in a fixed order: three fonts, the default run
		// fonts, document and section settings, then character, paragraph, table and list styles.
		// Any style that names a base style is built after that base, because it looks up the
		// base's ID by name at the moment it is built. sp is the read position in strTemp and
		// moves two characters per byte. Both variables are shared by the three PANOSE blocks
		// below.
		int sp;
		String strTemp = null;

		// decode the hex PANOSE string into bytes
		byte[] panoseData11 = new byte[10];
		{
			sp = 0;
			// The string needs exactly two hex digits per array slot, which is 20 characters for
			// 10 bytes. If it is shorter, substring throws StringIndexOutOfBoundsException before
			// the array is full. Any characters past the twentieth are never read.
			strTemp = "02030600000101010101";
			for(int i=0; i<panoseData11.length; i++) {
				// Each pass turns one two-digit hex pair into one byte, so "02" gives 2 and "0b"
				// gives 11. Byte.parseByte accepts only -128 to 127, so every pair must lie
				// between "00" and "7f". A pair such as "80" throws NumberFormatException here,
				// even though it would fit in a byte after a cast.
				panoseData11[i] = (byte)Byte.parseByte(String.valueOf(Integer.parseInt(strTemp.substring(sp, sp +2), 16)));
				sp+=2;
			}
		}
		Panose1 panose11 = new Panose1(panoseData11);

		// Each word goes through Long.parseLong because values such as "b00002af" are larger than
		// Integer.MAX_VALUE, and Integer.parseInt would throw on them. Any eight-digit hex string
		// fits in a long.
		Sig sig11 = new Sig(
						TypeUtil.getBytes(Long.parseLong("b00002af", 16)),
						TypeUtil.getBytes(Long.parseLong("69d77cfb", 16)),
						TypeUtil.getBytes(Long.parseLong("00000030", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16)),
						TypeUtil.getBytes(Long.parseLong("0008009f", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16))
		);
		Font font11 = new Font(
						"Batang",
						"Batang",
						129,
						"Roman",
						panose11,
						2,
						sig11
		);
		document.getPropertiesPool().fonts.addFont(font11);
		byte[] panoseData12 = new byte[10];
		{
			// sp still holds 20 from the Batang block. Resetting it here makes this block read
			// from the start of its own string instead of running off the end.
			sp = 0;
			strTemp = "020b0604030504040204";
			for(int i=0; i<panoseData12.length; i++) {
				panoseData12[i] = (byte)Byte.parseByte(String.valueOf(Integer.parseInt(strTemp.substring(sp, sp +2), 16)));
				sp+=2;
			}
		}
		Panose1 panose12 = new Panose1(panoseData12);

		// "80000000" is already one past Integer.MAX_VALUE, so this block needs Long.parseLong as
		// well.
		Sig sig12 = new Sig(
						TypeUtil.getBytes(Long.parseLong("61007a87", 16)),
						TypeUtil.getBytes(Long.parseLong("80000000", 16)),
						TypeUtil.getBytes(Long.parseLong("00000008", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16)),
						TypeUtil.getBytes(Long.parseLong("000101ff", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16))
		);
		Font font12 = new Font(
						"Tahoma",
						"null",
						0,
						"Swiss",
						panose12,
						2,
						sig12
		);
		document.getPropertiesPool().fonts.addFont(font12);
		byte[] panoseData13 = new byte[10];
		{
			// Same reset as above. Without it this third block would start at position 20 of its
			// string.
			sp = 0;
			strTemp = "02030600000101010101";
			for(int i=0; i<panoseData13.length; i++) {
				panoseData13[i] = (byte)Byte.parseByte(String.valueOf(Integer.parseInt(strTemp.substring(sp, sp +2), 16)));
				sp+=2;
			}
		}
		Panose1 panose13 = new Panose1(panoseData13);

		Sig sig13 = new Sig(
						TypeUtil.getBytes(Long.parseLong("b00002af", 16)),
						TypeUtil.getBytes(Long.parseLong("69d77cfb", 16)),
						TypeUtil.getBytes(Long.parseLong("00000030", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16)),
						TypeUtil.getBytes(Long.parseLong("0008009f", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16))
		);
		// This entry uses the same PANOSE digits and Sig words as the Batang entry. It is still
		// built from its own array and its own objects, so changing one font's data leaves the
		// other untouched.
		Font font13 = new Font(
						"@Batang",
						"null",
						129,
						"Roman",
						panose13,
						2,
						sig13
		);
		document.getPropertiesPool().fonts.addFont(font13);


		RFonts rFonts = new RFonts();
		rFonts.ascii = "Times New Roman";
		rFonts.cs = "Times New Roman";
		rFonts.fareast = "Batang";
		rFonts.hansi = "Times New Roman";
        
		// The fareast name matches the Batang entry added to the font table above. The ascii, cs
		// and hansi slots name Times New Roman, which this method does not add to the font table.
		document.getPropertiesPool().fonts.setDefaultFonts(rFonts);


		DocPr docPr = new DocPr();
		docPr.put(2, 100);
		docPr.put(0, 1);
		docPr.put(536870961, false);
		docPr.put(20, 0);
		docPr.put(536870962, false);
		docPr.put(536870959, true);
		docPr.put(9, 720);
		docPr.put(1, 0);
		docPr.put(536870948, false);
		docPr.put(7, 0);
		docPr.put(1073741826, "");
		docPr.put(536870919, false);
		
		Compat compat = new Compat();
		
		compat.put(536870958, true);
		compat.put(536870961, true);
		compat.put(536870955, true);
		compat.put(536870959, true);
		compat.put(536870954, true);
		compat.put(536870962, true);
		
		// compat is filled in completely before it is stored, so every one of its settings is
		// already in place when docPr is handed to the pool.
		docPr.put(1073741843, compat);
		docPr.put(536870951, false);
		docPr.put(536870960, false);
		docPr.put(6, 0);		
		
		// This assignment replaces whatever DocPr the pool held before. Nothing from an earlier
		// DocPr is merged in.
		document.getPropertiesPool().docPr = docPr;

		SectionProperties sp2= new SectionProperties();
		sp2.put(12, 15840);
		sp2.put(20, 708);
		sp2.put(19, 708);
		sp2.put(17, 1701);
		sp2.put(21, 0);
		sp2.put(18, 1701);
		sp2.put(11, 12240);
		sp2.put(33, 360);
		sp2.put(16, 1701);
		sp2.put(15, 1985);
		
		Cols cols = new Cols();
		cols.setNum(1);
		cols.setSep(false);
		cols.setSpace(708);
				
		sp2.put(1073741825, cols);
		document.getPropertiesPool().addSectionProperties(sp2);
		
		
		// Default Paragraph Font has to be added first. Every later character style fetches its ID
		// with getStyleID while it is being built, so moving this block down would make them look
		// up a name that is not yet in the pool. It is the only character style here with no key 0
		// entry. It is also the only one that sets key 536870912 to true.
		com.tf.write.model.properties.CharacterStyle characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Default Paragraph Font");
		characterStyle1.put(1073741828, "DefaultParagraphFont");
		characterStyle1.put(1073741824, "Default Paragraph Font");
		characterStyle1.put(536870912, true);		

            RunProperties runProperties2 = new RunProperties();
            runProperties2.setRunType(0);
            // The style stores the value returned by addRunProperties, not the RunProperties
            // object itself. For that reason every put on a run properties object in this method
            // comes before it is passed to the pool.
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties2));

		document.getPropertiesPool().addStyle(characterStyle1);

		// A new instance is created for every style so that no settings carry over from the style
		// just added. The same holds for paragraphStyle2 and listStyle83 below.
		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Comment Reference");
		// Every character style in this method passes 1 together with this name. Keep the same
		// pair when adding more styles that refer to Default Paragraph Font.
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "CommentReference");
		characterStyle1.put(1073741824, "annotation reference");		

            RunProperties runProperties4 = new RunProperties();
            runProperties4.put(11, 16);
            runProperties4.put(10, 16);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties4));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Emphasis");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "Emphasis");
		characterStyle1.put(1073741824, "Emphasis");		

            RunProperties runProperties6 = new RunProperties();
            runProperties6.put(536870915, true);
            runProperties6.put(536870914, true);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties6));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Endnote Reference");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "EndnoteReference");
		characterStyle1.put(1073741824, "endnote reference");		

            RunProperties runProperties8 = new RunProperties();
            runProperties8.put(13, 1);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties8));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "FollowedHyperlink");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "FollowedHyperlink");
		characterStyle1.put(1073741824, "FollowedHyperlink");		

            RunProperties runProperties10 = new RunProperties();
            // The text colour here is set on its own. The underline below uses AutoableColor.AUTO
            // instead of this colour, unlike Hyperlink, where text and underline share one colour.
            runProperties10.put(1073741824, new AutoableColor(0xff800080));
            
            Underline underline10 = new Underline();
            underline10.type = 2;
            underline10.color = AutoableColor.AUTO;
            
            runProperties10.put(1073741826, underline10);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties10));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Footnote Reference");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "FootnoteReference");
		characterStyle1.put(1073741824, "footnote reference");		

            RunProperties runProperties12 = new RunProperties();
            runProperties12.put(13, 1);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties12));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "HTML Acronym");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLAcronym");
		characterStyle1.put(1073741824, "HTML Acronym");		

		// HTML Acronym stores no RUN_PROPERTIES entry at all. Line Number and Page Number below do
		// the same. This differs from Footer, Header and the Index styles, which store an empty
		// RunProperties.
		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "HTML Cite");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLCite");
		characterStyle1.put(1073741824, "HTML Cite");		

            RunProperties runProperties16 = new RunProperties();
            runProperties16.put(536870915, true);
            runProperties16.put(536870914, true);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties16));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "HTML Code");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLCode");
		characterStyle1.put(1073741824, "HTML Code");		

            RunProperties runProperties18 = new RunProperties();
            runProperties18.put(11, 20);
            runProperties18.put(10, 20);
            RFonts rFonts19 = new RFonts();
            rFonts19.ascii = "Courier New";
            rFonts19.cs = "Courier New";
            rFonts19.hansi = "Courier New";
            runProperties18.put(1, document.getPropertiesPool().addRunFonts(rFonts19));
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties18));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "HTML Definition");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLDefinition");
		characterStyle1.put(1073741824, "HTML Definition");		

            RunProperties runProperties21 = new RunProperties();
            runProperties21.put(536870915, true);
            runProperties21.put(536870914, true);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties21));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "HTML Keyboard");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLKeyboard");
		characterStyle1.put(1073741824, "HTML Keyboard");		

            RunProperties runProperties23 = new RunProperties();
            runProperties23.put(11, 20);
            runProperties23.put(10, 20);
            RFonts rFonts24 = new RFonts();
            rFonts24.ascii = "Courier New";
            rFonts24.cs = "Courier New";
            rFonts24.hansi = "Courier New";
            runProperties23.put(1, document.getPropertiesPool().addRunFonts(rFonts24));
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties23));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "HTML Sample");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLSample");
		characterStyle1.put(1073741824, "HTML Sample");		

            RunProperties runProperties26 = new RunProperties();
            
            RFonts rFonts27 = new RFonts();
            rFonts27.ascii = "Courier New";
            rFonts27.cs = "Courier New";
            rFonts27.hansi = "Courier New";
            runProperties26.put(1, document.getPropertiesPool().addRunFonts(rFonts27));
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties26));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "HTML Typewriter");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLTypewriter");
		characterStyle1.put(1073741824, "HTML Typewriter");		

            RunProperties runProperties29 = new RunProperties();
            runProperties29.put(11, 20);
            runProperties29.put(10, 20);
            RFonts rFonts30 = new RFonts();
            rFonts30.ascii = "Courier New";
            rFonts30.cs = "Courier New";
            rFonts30.hansi = "Courier New";
            runProperties29.put(1, document.getPropertiesPool().addRunFonts(rFonts30));
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties29));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "HTML Variable");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLVariable");
		characterStyle1.put(1073741824, "HTML Variable");		

            RunProperties runProperties33 = new RunProperties();
            runProperties33.put(536870915, true);
            runProperties33.put(536870914, true);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties33));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Hyperlink");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "Hyperlink");
		characterStyle1.put(1073741824, "Hyperlink");		

            RunProperties runProperties35 = new RunProperties();
            // One AutoableColor instance serves as both the text colour and the underline colour,
            // so the two always carry the same value.
            AutoableColor onjectAutoForColor35 = new AutoableColor(0xff0000ff);
            runProperties35.put(1073741824, onjectAutoForColor35);
            Underline underline35 = new Underline();
            underline35.type = 2;
            underline35.color = onjectAutoForColor35;
            runProperties35.put(1073741826, underline35);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties35));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Line Number");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "LineNumber");
		characterStyle1.put(1073741824, "line number");		

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Page Number");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "PageNumber");
		characterStyle1.put(1073741824, "page number");		

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Strong");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "Strong");
		characterStyle1.put(1073741824, "Strong");		

            RunProperties runProperties43 = new RunProperties();
            runProperties43.put(536870912, true);
            runProperties43.put(536870913, true);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties43));

		document.getPropertiesPool().addStyle(characterStyle1);

        // The paragraph styles below look up "Normal" by name while they are being built. This
        // method never adds "Normal" itself, so it must be in the pool before this point.
        initializeParagraphStylePart1(document);

		com.tf.write.model.properties.ParagraphStyle paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties3 = new ParagraphProperties();
			paragraphProperties3.put(0, document.getPropertiesPool().getStyleID("endnote text", 0));
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties3));

		paragraphStyle2.put(1073741826, "Endnote Text");

            RunProperties runProperties5 = new RunProperties();
            runProperties5.put(11, 20);
            runProperties5.put(10, 20);
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties5));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "EndnoteText");
		paragraphStyle2.put(1073741824, "endnote text");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties7 = new ParagraphProperties();
			paragraphProperties7.put(8, 2880);
			paragraphProperties7.put(0, document.getPropertiesPool().getStyleID("envelope address", 0));

                // The frame settings belong only to Envelope Address. Envelope Return below shares
                // its Arial run fonts but has no frame and no key 8 entry.
                FrameProperties frameProperties8 = new FrameProperties();
                frameProperties8.put(3, 3);
                frameProperties8.put(4, 180);
                frameProperties8.put(1, 1980);
                frameProperties8.put(8, 7920);
                frameProperties8.put(2, 1);
                frameProperties8.put(9, 0);
                frameProperties8.put(12, 1);
                frameProperties8.put(13, 3);
			
                paragraphProperties7.put(1073741826,frameProperties8);
			
                paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties7));

		paragraphStyle2.put(1073741826, "Envelope Address");

            RunProperties runProperties13 = new RunProperties();
            
            RFonts rFonts14 = new RFonts();
            rFonts14.ascii = "Arial";
            rFonts14.cs = "Arial";
            rFonts14.hansi = "Arial";
            runProperties13.put(1, document.getPropertiesPool().addRunFonts(rFonts14));
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties13));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "EnvelopeAddress");
		paragraphStyle2.put(1073741824, "envelope address");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties16 = new ParagraphProperties();
			paragraphProperties16.put(0, document.getPropertiesPool().getStyleID("envelope return", 0));
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties16));

		paragraphStyle2.put(1073741826, "Envelope Return");

            // The b suffix is needed because runProperties18 and rFonts19 are already declared
            // earlier in this method's scope, and Java does not allow a second local variable with
            // the same name there. runProperties26b, 35b and 43b below are suffixed for the same
            // reason.
            RunProperties runProperties18b = new RunProperties();
            runProperties18b.put(11, 20);
            runProperties18b.put(10, 20);
            RFonts rFonts19b = new RFonts();
            rFonts19b.ascii = "Arial";
            rFonts19b.cs = "Arial";
            rFonts19b.hansi = "Arial";
            runProperties18b.put(1, document.getPropertiesPool().addRunFonts(rFonts19b));
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties18b));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "EnvelopeReturn");
		paragraphStyle2.put(1073741824, "envelope return");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties18 = new ParagraphProperties();
			paragraphProperties18.put(0, document.getPropertiesPool().getStyleID("footer", 0));
			// These are two tab stops, at 4419 and at 8838, which is 2 × 4419, with alignment
			// values 1 and 2. The Header style below uses the same positions and the same
			// alignment values.
			Tabs tabs20 = new Tabs();
			Tab tab20 = new Tab();
			tab20.setAlignment(1);
			tab20.setPosition(4419);
			tab20.setLeader(0);
			tab20.setType(0);
			tabs20.addTab(tab20);
			Tab tab21 = new Tab();
			tab21.setAlignment(2);
			tab21.setPosition(8838);
			tab21.setLeader(0);
			tab21.setType(0);
			tabs20.addTab(tab21);
			paragraphProperties18.put(1073741829, tabs20);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties18));

		paragraphStyle2.put(1073741826, "Footer");

            RunProperties runProperties22 = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties22));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Footer");
		paragraphStyle2.put(1073741824, "footer");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties24 = new ParagraphProperties();
			paragraphProperties24.put(0, document.getPropertiesPool().getStyleID("footnote text", 0));
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties24));

		paragraphStyle2.put(1073741826, "Footnote Text");

            RunProperties runProperties26b = new RunProperties();
            runProperties26b.put(11, 20);
            runProperties26b.put(10, 20);
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties26b));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "FootnoteText");
		paragraphStyle2.put(1073741824, "footnote text");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties29 = new ParagraphProperties();
			paragraphProperties29.put(0, document.getPropertiesPool().getStyleID("header", 0));
			Tabs tabs31 = new Tabs();
			Tab tab31 = new Tab();
			tab31.setAlignment(1);
			tab31.setPosition(4419);
			tab31.setLeader(0);
			tab31.setType(0);
			tabs31.addTab(tab31);
			Tab tab32 = new Tab();
			tab32.setAlignment(2);
			tab32.setPosition(8838);
			tab32.setLeader(0);
			tab32.setType(0);
			tabs31.addTab(tab32);
			paragraphProperties29.put(1073741829, tabs31);
			// Only Header adds keys 5, 15 and 4 to its paragraph properties. Footer has the same
			// tab stops but none of these keys.
			paragraphProperties29.put(5, 0);
			paragraphProperties29.put(15, 0);
			paragraphProperties29.put(4, 240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties29));

		paragraphStyle2.put(1073741826, "Header");

            RunProperties runProperties35b = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties35b));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Header");
		paragraphStyle2.put(1073741824, "header");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties36 = new ParagraphProperties();
			paragraphProperties36.put(0, document.getPropertiesPool().getStyleID("HTML Address", 0));
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties36));

		paragraphStyle2.put(1073741826, "HTML Address");

            RunProperties runProperties38 = new RunProperties();
            runProperties38.put(536870915, true);
            runProperties38.put(536870914, true);
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties38));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "HTMLAddress");
		paragraphStyle2.put(1073741824, "HTML Address");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties41 = new ParagraphProperties();
			paragraphProperties41.put(0, document.getPropertiesPool().getStyleID("HTML Preformatted", 0));
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties41));

		paragraphStyle2.put(1073741826, "HTML Preformatted");

            RunProperties runProperties43b = new RunProperties();
            runProperties43b.put(11, 20);
            runProperties43b.put(10, 20);
            RFonts rFonts44 = new RFonts();
            rFonts44.ascii = "Courier New";
            rFonts44.cs = "Courier New";
            rFonts44.hansi = "Courier New";
            runProperties43b.put(1, document.getPropertiesPool().addRunFonts(rFonts44));
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties43b));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "HTMLPreformatted");
		paragraphStyle2.put(1073741824, "HTML Preformatted");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			// The Index levels differ only in key 8, which grows by 240 per level. Level n gets
			// 240 × n, for example 240 for Index 1, 720 for Index 3 and 1920 for Index 8. Key 12
			// stays at -240 for every level. A new level added to the series should follow the
			// same rule.
			ParagraphProperties paragraphProperties46 = new ParagraphProperties();
			paragraphProperties46.put(8, 240);
			paragraphProperties46.put(0, document.getPropertiesPool().getStyleID("index 1", 0));
			paragraphProperties46.put(12, -240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties46));

		paragraphStyle2.put(1073741826, "Index 1");

            RunProperties runProperties48 = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties48));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Index1");
		paragraphStyle2.put(1073741824, "index 1");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties50 = new ParagraphProperties();
			paragraphProperties50.put(8, 480);
			paragraphProperties50.put(0, document.getPropertiesPool().getStyleID("index 2", 0));
			paragraphProperties50.put(12, -240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties50));

		paragraphStyle2.put(1073741826, "Index 2");

            RunProperties runProperties52 = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties52));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Index2");
		paragraphStyle2.put(1073741824, "index 2");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties54 = new ParagraphProperties();
			paragraphProperties54.put(8, 720);
			paragraphProperties54.put(0, document.getPropertiesPool().getStyleID("index 3", 0));
			paragraphProperties54.put(12, -240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties54));

		paragraphStyle2.put(1073741826, "Index 3");

            RunProperties runProperties56 = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties56));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Index3");
		paragraphStyle2.put(1073741824, "index 3");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties58 = new ParagraphProperties();
			paragraphProperties58.put(8, 960);
			paragraphProperties58.put(0, document.getPropertiesPool().getStyleID("index 4", 0));
			paragraphProperties58.put(12, -240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties58));

		paragraphStyle2.put(1073741826, "Index 4");

            RunProperties runProperties60 = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties60));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Index4");
		paragraphStyle2.put(1073741824, "index 4");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties62 = new ParagraphProperties();
			paragraphProperties62.put(8, 1200);
			paragraphProperties62.put(0, document.getPropertiesPool().getStyleID("index 5", 0));
			paragraphProperties62.put(12, -240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties62));

		paragraphStyle2.put(1073741826, "Index 5");

            RunProperties runProperties64 = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties64));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Index5");
		paragraphStyle2.put(1073741824, "index 5");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties66 = new ParagraphProperties();
			paragraphProperties66.put(8, 1440);
			paragraphProperties66.put(0, document.getPropertiesPool().getStyleID("index 6", 0));
			paragraphProperties66.put(12, -240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties66));

		paragraphStyle2.put(1073741826, "Index 6");

            RunProperties runProperties68 = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties68));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Index6");
		paragraphStyle2.put(1073741824, "index 6");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties70 = new ParagraphProperties();
			paragraphProperties70.put(8, 1680);
			paragraphProperties70.put(0, document.getPropertiesPool().getStyleID("index 7", 0));
			paragraphProperties70.put(12, -240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties70));

		paragraphStyle2.put(1073741826, "Index 7");

            RunProperties runProperties72 = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties72));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Index7");
		paragraphStyle2.put(1073741824, "index 7");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties74 = new ParagraphProperties();
			paragraphProperties74.put(8, 1920);
			paragraphProperties74.put(0, document.getPropertiesPool().getStyleID("index 8", 0));
			paragraphProperties74.put(12, -240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties74));

		paragraphStyle2.put(1073741826, "Index 8");

            RunProperties runProperties76 = new RunProperties();
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties76));
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "Index8");
		paragraphStyle2.put(1073741824, "index 8");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

        // The remaining paragraph styles, then the table styles, are added here, before the list
        // styles built at the end of this method.
        initializeParagraphStylePart3(document);

        initializeParagraphStylePart4(document);
        
        initializeTableStylePart1(document);

        initializeTableStylePart2(document);

        initializeTableStylePart3(document);
        
        initializeTableStylePart4(document);

		// No List has to be added before the two outline list styles after it, because both look
		// up its ID with getStyleID("No List", 3) while they are being built.
		com.tf.write.model.properties.ListStyle listStyle83 = new com.tf.write.model.properties.ListStyle();
		
		listStyle83.setBuiltIn(true);
		listStyle83.put(1073741826, "No List");
		listStyle83.put(1073741828, "NoList");
		listStyle83.put(1073741824, "No List");
		// No List has no key 0 entry and, like Default Paragraph Font, sets key 536870912 to true.
		// The list styles that follow store its ID under key 0.
		listStyle83.put(536870912, true);		

		document.getPropertiesPool().addStyle(listStyle83);

		listStyle83 = new com.tf.write.model.properties.ListStyle();
		
		listStyle83.setBuiltIn(true);
		// The displayed name, the key 1073741828 value and the key 1073741824 value differ for
		// each list style. Lookups such as the one for "No List" use the displayed name.
		listStyle83.put(1073741826, "1 / 1.1 / 1.1.1");
		listStyle83.put(0, document.getPropertiesPool().getStyleID("No List", 3));
		listStyle83.put(1073741828, "111111");
			ParagraphProperties paragraphProperties86 = new ParagraphProperties();
			ListProperties listProperties88 = new ListProperties();
			// The two outline list styles differ only in names and in this ListProperties key 1
			// value, 11 here and 13 in "1 / a / i".
			listProperties88.put(1, 11);
			paragraphProperties86.put(1073741825, listProperties88);
			listStyle83.put(ListStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties86));
		listStyle83.put(1073741824, "Outline List 2");		

		document.getPropertiesPool().addStyle(listStyle83);

		listStyle83 = new com.tf.write.model.properties.ListStyle();
		
		listStyle83.setBuiltIn(true);
		listStyle83.put(1073741826, "1 / a / i");
		listStyle83.put(0, document.getPropertiesPool().getStyleID("No List", 3));
		listStyle83.put(1073741828, "1ai");
			ParagraphProperties paragraphProperties88 = new ParagraphProperties();
			ListProperties listProperties90 = new ListProperties();
			listProperties90.put(1, 13);
			paragraphProperties88.put(1073741825, listProperties90);
			listStyle83.put(ListStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties88));
		listStyle83.put(1073741824, "Outline List 1");		

		document.getPropertiesPool().addStyle(listStyle83);
		
	}
	
}

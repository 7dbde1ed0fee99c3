/*
 * Builds the default contents of a Document's properties pool: three font entries, the default run
 * fonts, document and compatibility settings, one section layout, and a fixed set of built-in
 * character, paragraph, table and list styles. Most styles are made the same way. A run,
 * paragraph, table, cell or row properties object is filled and passed to the pool's matching add
 * method, the returned value is stored on the style, the style's three name keys and its key-0
 * parent are set, and addStyle is called. Parents are looked up by name with getStyleID while the
 * styles are being built, so call order matters: Default Paragraph Font, Normal, Normal Table and
 * No List are each added before the first lookup that names them. applyDefaultWriteStyle is the
 * only public method and calls the private helpers in the order that keeps this true.
 * initializeParagraphStylePart1 and initializeParagraphStylePart4 read
 * TFSystemInfo.isAndroidSystem() to choose platform-specific heading, title and subtitle values.
 */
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
import com.tf.common.util.TFSystemInfo;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.ParaBorder;
import java.awt.Color;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.properties.TableRowProperties;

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
		// sp is the read offset into the current hex string and is shared by the three decoding
		// blocks below. Each block resets it to 0, because after one full pass it stands at 20,
		// and a second pass starting there would make substring throw
		// StringIndexOutOfBoundsException.
		int sp;
		// strTemp holds whichever hex string is being decoded. Each block reassigns it before its
		// loop reads it, so the initial null is never used.
		String strTemp = null;

		// decode the hex PANOSE string into bytes
		byte[] panoseData11 = new byte[10];
		{
			// Start of the first decode: offset 0 of a 20-character string that must yield ten
			// bytes.
			sp = 0;
			strTemp = "02030600000101010101";
			// The loop count comes from the array length, not from the string, so the string must
			// hold exactly two hex digits per byte. Ten bytes need twenty characters; a shorter
			// string would fail in substring on the last pass.
			for(int i=0; i<panoseData11.length; i++) {
				// Each two-digit slice is read as base 16 into an int, turned back into a decimal
				// string and parsed as a byte. Byte.parseByte accepts only -128 to 127, so a slice
				// such as "7f" gives 127. No slice above 7f may appear here, because it would
				// raise NumberFormatException instead of wrapping to a negative byte.
				panoseData11[i] = Byte.parseByte(String.valueOf(Integer.parseInt(strTemp.substring(sp, sp +2), 16)));
				// Moving two characters per byte keeps the offset on pair boundaries: after byte i
				// it equals 2 * (i + 1), and it reaches 20 after the tenth byte.
				sp+=2;
			}
		}
		// Panose1 receives the array only after the loop above has filled all ten slots.
		Panose1 panose11 = new Panose1(panoseData11);

		// Each of the six words is parsed with Long.parseLong because an eight-digit hex value
		// whose first digit is 8 or higher exceeds Integer.MAX_VALUE and would make
		// Integer.parseInt throw. TypeUtil.getBytes then converts each long before it reaches Sig.
		Sig sig11 = new Sig(
						TypeUtil.getBytes(Long.parseLong("b00002af", 16)),
						TypeUtil.getBytes(Long.parseLong("69d77cfb", 16)),
						TypeUtil.getBytes(Long.parseLong("00000030", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16)),
						TypeUtil.getBytes(Long.parseLong("0008009f", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16))
		);
		// The font entry combines the face name, a second name string, the string Roman, two
		// numbers passed as they stand, the decoded PANOSE object and the signature. font13 below
		// receives the same PANOSE digits, signature words, numbers and Roman string as this one.
		Font font11 = new Font(
						"Batang",
						"Batang",
						129,
						"Roman",
						panose11,
						2,
						sig11
		);
		// Each font is added as soon as it is built, so the fonts table receives them in the order
		// Batang, Tahoma, @Batang.
		document.getPropertiesPool().fonts.addFont(font11);
		// A new ten-byte array is allocated for every font, so no Panose1 shares its backing bytes
		// with another. This holds even where the hex strings are equal, as they are for the first
		// and third fonts.
		byte[] panoseData12 = new byte[10];
		{
			// Reset for the second string; without it the loop would begin at offset 20 and fail
			// on its first substring.
			sp = 0;
			strTemp = "020b0604030504040204";
			for(int i=0; i<panoseData12.length; i++) {
				panoseData12[i] = Byte.parseByte(String.valueOf(Integer.parseInt(strTemp.substring(sp, sp +2), 16)));
				sp+=2;
			}
		}
		Panose1 panose12 = new Panose1(panoseData12);

		Sig sig12 = new Sig(
						TypeUtil.getBytes(Long.parseLong("61007a87", 16)),
						TypeUtil.getBytes(Long.parseLong("80000000", 16)),
						TypeUtil.getBytes(Long.parseLong("00000008", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16)),
						TypeUtil.getBytes(Long.parseLong("000101ff", 16)),
						TypeUtil.getBytes(Long.parseLong("00000000", 16))
		);
		// The second argument is the four-character string "null", not a null reference, so a null
		// test on that value is false. The third argument is 0 here, against 129 for the two
		// Batang entries.
		Font font12 = new Font(
						"Tahoma",
						"null",
						0,
						"Swiss",
						panose12,
						2,
						sig12
		);
		// Tahoma is the face that Balloon Text and Document Map later name in their own run fonts.
		document.getPropertiesPool().fonts.addFont(font12);
		byte[] panoseData13 = new byte[10];
		{
			// Reset for the third string, which repeats the first font's hex digits character for
			// character.
			sp = 0;
			strTemp = "02030600000101010101";
			for(int i=0; i<panoseData13.length; i++) {
				panoseData13[i] = Byte.parseByte(String.valueOf(Integer.parseInt(strTemp.substring(sp, sp +2), 16)));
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
		// Differs from font11 only in the leading @ of the name and in passing the string "null"
		// as the second argument instead of repeating the name.
		Font font13 = new Font(
						"@Batang",
						"null",
						129,
						"Roman",
						panose13,
						2,
						sig13
		);
		// After this add the pool holds all three font entries. Nothing below uses these font
		// objects again; later code names faces only as strings inside RFonts.
		document.getPropertiesPool().fonts.addFont(font13);


		// The default run fonts name one face per slot: Times New Roman for ascii, cs and hansi,
		// and Batang for fareast. Style RFonts later in this file fill only some slots: only
		// fareast on the table styles, and only ascii, cs and hansi on the Arial, Tahoma and
		// Courier New styles.
		RFonts rFonts = new RFonts();
		rFonts.ascii = "Times New Roman";
		rFonts.cs = "Times New Roman";
		rFonts.fareast = "Batang";
		rFonts.hansi = "Times New Roman";
        
		// setDefaultFonts is handed this object directly, while the style fonts below go through
		// addRunFonts and the styles store its return value.
		document.getPropertiesPool().fonts.setDefaultFonts(rFonts);


		// DocPr collects document-level values. It is assigned to the pool only after every put
		// has been made, including the nested Compat.
		DocPr docPr = new DocPr();
		// In the puts of this file, keys from 536870912 up to below 1073741824 receive booleans,
		// and keys from 1073741824 up receive strings or objects. The small keys set on docPr here
		// (2, 0, 20, 9, 1, 7 and 6) all receive ints.
		docPr.put(2, 100);
		docPr.put(0, 1);
		// 536870961, 536870962 and 536870959 are set here and again on Compat below. The two
		// objects are separate, so docPr's false values for the first two and Compat's true values
		// for them do not overwrite each other.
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
		
		// Compat gets six boolean flags, all true. It is never added to the pool on its own and
		// reaches it only as a value inside docPr.
		Compat compat = new Compat();
		
		compat.put(536870958, true);
		compat.put(536870961, true);
		compat.put(536870955, true);
		compat.put(536870959, true);
		compat.put(536870954, true);
		compat.put(536870962, true);
		
		// Nesting comes after all six Compat puts, so docPr holds the complete object when it is
		// assigned below.
		docPr.put(1073741843, compat);
		docPr.put(536870951, false);
		docPr.put(536870960, false);
		docPr.put(6, 0);		
		
		// A plain field assignment, so any DocPr the pool referenced before this call is replaced
		// by this one.
		document.getPropertiesPool().docPr = docPr;

		// sp2 is a separate name from the int sp above. It gets ten int entries plus a Cols
		// object: keys 20 and 19 share 708, keys 17, 18 and 16 share 1701, key 15 alone has 1985,
		// and 12 and 11 hold 15840 and 12240.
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
		
		// One column with no separator. Its space of 708 equals the values under section keys 19
		// and 20.
		Cols cols = new Cols();
		cols.setNum(1);
		cols.setSep(false);
		cols.setSpace(708);
				
		// The Cols object is nested under 1073741825 after all three setters have run, so it is
		// complete when the section is added.
		sp2.put(1073741825, cols);
		// This is the only section layout the method adds.
		document.getPropertiesPool().addSectionProperties(sp2);
		
		
		// The class is written fully qualified although CharacterStyle is imported; both forms
		// name the same type. characterStyle1 serves every character style below and is rebound to
		// a new object after each addStyle.
		com.tf.write.model.properties.CharacterStyle characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		// Every style in this file, of every kind, is marked built-in immediately after it is
		// constructed and before any key is set.
		characterStyle1.setBuiltIn(true);
		// Each style gets three names: the spaced display name under 1073741826, usually the same
		// letters without spaces under 1073741828, and under 1073741824 the name that the
		// getStyleID calls in this file pass. Here all three spell Default Paragraph Font.
		characterStyle1.put(1073741826, "Default Paragraph Font");
		characterStyle1.put(1073741828, "DefaultParagraphFont");
		characterStyle1.put(1073741824, "Default Paragraph Font");
		// Besides this style, 536870912 is set true on a style object only for Normal, Table
		// Normal and No List. Each of the four is the parent that the other styles of its kind
		// look up.
		characterStyle1.put(536870912, true);		

            // Even this style's run properties are registered, holding only setRunType(0). It
            // therefore gets a RUN_PROPERTIES entry like the formatted character styles below.
            RunProperties runProperties2 = new RunProperties();
            runProperties2.setRunType(0);
            // The style stores the value addRunProperties returns, not the local object.
            // runProperties2 is complete before this call and is not touched afterwards.
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties2));

		// Must be added before the seventeen character styles below, each of which looks up
		// "Default Paragraph Font" as its key-0 parent.
		document.getPropertiesPool().addStyle(characterStyle1);

		// Rebinding the variable to a new object means the puts that follow cannot change the
		// style just added.
		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Comment Reference");
		// The parent is resolved here, by name, with second argument 1, the value every
		// character-style lookup in this file uses. It relies on Default Paragraph Font having
		// been added above; moving this block ahead of that add would look up a name the pool does
		// not yet hold.
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "CommentReference");
		// Here the name under 1073741824, annotation reference, differs in wording from the
		// display name Comment Reference. Lookups elsewhere in this file pass the 1073741824 form.
		characterStyle1.put(1073741824, "annotation reference");		

            RunProperties runProperties4 = new RunProperties();
            // Keys 11 and 10 are always set as a pair to the same number in this file. Here both
            // are 16, below Normal's 24.
            runProperties4.put(11, 16);
            runProperties4.put(10, 16);
            // The run properties are registered only after both size entries are in place.
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties4));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Emphasis");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "Emphasis");
		characterStyle1.put(1073741824, "Emphasis");		

            RunProperties runProperties6 = new RunProperties();
            // 536870915 and 536870914 always appear together on run properties here. HTML Cite,
            // HTML Definition, HTML Variable, HTML Address and Heading 8 set this same pair and no
            // other run entry.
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
            // Key 13 set to 1 is the only run entry of Endnote Reference. Footnote Reference below
            // gets exactly the same single entry.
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
            // The text color is a fresh AutoableColor, while the underline below uses
            // AutoableColor.AUTO, so the two colors are separate values. Hyperlink, by contrast,
            // shares one color object for both.
            runProperties10.put(1073741824, new AutoableColor(0xff800080));
            
            Underline underline10 = new Underline();
            // Underline type 2 is the value Hyperlink uses too. The underline is filled before it
            // is put under 1073741826, and before runProperties10 goes to the pool.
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
		// HTML Acronym gets names and a parent only. Unlike Default Paragraph Font, it registers
		// no RunProperties, so no RUN_PROPERTIES key is set on it.
		characterStyle1.put(1073741826, "HTML Acronym");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLAcronym");
		characterStyle1.put(1073741824, "HTML Acronym");		

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "HTML Cite");
		characterStyle1.put(0, document.getPropertiesPool().getStyleID("Default Paragraph Font", 1));
		characterStyle1.put(1073741828, "HTMLCite");
		characterStyle1.put(1073741824, "HTML Cite");		

            RunProperties runProperties16 = new RunProperties();
            // HTML Cite repeats the Emphasis flag pair exactly.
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
            // HTML Code pairs size 20 with Courier New. The RFonts goes through addRunFonts, and
            // its result is stored under run key 1 before the run properties themselves are
            // registered.
            runProperties18.put(11, 20);
            runProperties18.put(10, 20);
            // This RFonts sets ascii, cs and hansi and assigns no fareast value, unlike the
            // default fonts, which set all four slots.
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
            // HTML Definition repeats the Emphasis flags, as HTML Cite does.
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
            // HTML Keyboard repeats HTML Code's run settings: size 20 under keys 10 and 11 and
            // Courier New in three font slots.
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
            
            // HTML Sample sets the Courier New fonts but no size pair; that missing pair is its
            // only difference from HTML Code.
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
            // HTML Typewriter has the same run settings as HTML Code and HTML Keyboard.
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
            // HTML Variable repeats the Emphasis flags.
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
            // One AutoableColor object is put as the text color and also assigned as the underline
            // color, so both entries refer to the same instance.
            AutoableColor onjectAutoForColor35 = new AutoableColor(0xff0000ff);
            runProperties35.put(1073741824, onjectAutoForColor35);
            Underline underline35 = new Underline();
            underline35.type = 2;
            underline35.color = onjectAutoForColor35;
            // The underline is complete before it is put, and the run properties go to the pool
            // only after that.
            runProperties35.put(1073741826, underline35);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties35));

		document.getPropertiesPool().addStyle(characterStyle1);

		characterStyle1 = new com.tf.write.model.properties.CharacterStyle();
		
		characterStyle1.setBuiltIn(true);
		characterStyle1.put(1073741826, "Line Number");
		// Line Number, and Page Number below, carry only names and the parent link, with no run
		// properties, as HTML Acronym does.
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
            // Strong sets 536870912 and 536870913 true. On run properties this pair always appears
            // together here, for example on Heading 1 to 6, Caption, Comment Subject, Index
            // Heading, TOA Heading and several table styles.
            runProperties43.put(536870912, true);
            runProperties43.put(536870913, true);
            characterStyle1.put(CharacterStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties43));

		// Last character style; the paragraph styles begin with the helper call below.
		document.getPropertiesPool().addStyle(characterStyle1);

        // Adds Normal and its first dependents. It must run before the paragraph blocks that
        // follow, each of which looks up "Normal" with second argument 0.
        initializeParagraphStylePart1(document);

		// paragraphStyle2 is reused for each inline paragraph style here and is rebound to a new
		// object after every addStyle.
		com.tf.write.model.properties.ParagraphStyle paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties3 = new ParagraphProperties();
			// Key 0 of the paragraph properties names the style itself by its lookup name, while
			// key 0 of the style, set further down, names the parent Normal. The self lookup runs
			// before this method has added "endnote text", so its result depends on how getStyleID
			// answers for a name not yet added.
			paragraphProperties3.put(0, document.getPropertiesPool().getStyleID("endnote text", 0));
			// Paragraph properties are registered before the names are set, and the style keeps
			// the pool's return value under PARAGRAPH_PROPERTIES.
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties3));

		paragraphStyle2.put(1073741826, "Endnote Text");

            RunProperties runProperties5 = new RunProperties();
            // Endnote Text uses size 20, the same as Footnote Text and Comment Text.
            runProperties5.put(11, 20);
            runProperties5.put(10, 20);
            paragraphStyle2.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(runProperties5));
		// This lookup comes after initializeParagraphStylePart1 added Normal.
		paragraphStyle2.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
		paragraphStyle2.put(1073741828, "EndnoteText");
		paragraphStyle2.put(1073741824, "endnote text");		

		document.getPropertiesPool().addStyle(paragraphStyle2);

		paragraphStyle2 = new com.tf.write.model.properties.ParagraphStyle();
		
		paragraphStyle2.setBuiltIn(true);

			ParagraphProperties paragraphProperties7 = new ParagraphProperties();
			// Besides 2880 under key 8, Envelope Address is the only style in this file that gets
			// FrameProperties.
			paragraphProperties7.put(8, 2880);
			paragraphProperties7.put(0, document.getPropertiesPool().getStyleID("envelope address", 0));

                // The frame gets eight int entries and is nested in the paragraph properties under
                // 1073741826 before those go to the pool.
                FrameProperties frameProperties8 = new FrameProperties();
                frameProperties8.put(3, 3);
                frameProperties8.put(4, 180);
                frameProperties8.put(1, 1980);
                frameProperties8.put(8, 7920);
                frameProperties8.put(2, 1);
                frameProperties8.put(9, 0);
                frameProperties8.put(12, 1);
                frameProperties8.put(13, 3);
			
                // On ParagraphProperties, 1073741826 holds the frame, while on a style the same
                // number holds the display name. They live in different objects, so the two uses
                // never meet.
                paragraphProperties7.put(1073741826,frameProperties8);
			
                paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties7));

		paragraphStyle2.put(1073741826, "Envelope Address");

            RunProperties runProperties13 = new RunProperties();
            
            RFonts rFonts14 = new RFonts();
            // Arial fills ascii, cs and hansi. Envelope Return below uses the same three slots and
            // adds size 20.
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

            // The b suffix keeps this name distinct from runProperties18 of HTML Code, which is
            // still in scope in the same method; reusing the plain name would not compile.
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
			// Footer, and Header below, each get two tab stops: alignment 1 at 4419 and alignment
			// 2 at 8838. The second position is exactly twice the first.
			paragraphProperties18.put(0, document.getPropertiesPool().getStyleID("footer", 0));
			Tabs tabs20 = new Tabs();
			// Each Tab is fully set before addTab, and the stops are added in increasing position
			// order.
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
			// The Tabs object goes under 1073741829. Header and Macro Text put their stops under
			// the same key.
			paragraphProperties18.put(1073741829, tabs20);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties18));

		paragraphStyle2.put(1073741826, "Footer");

            // Footer still registers an empty RunProperties, so it gets a RUN_PROPERTIES entry
            // with no run values.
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

            // runProperties26b avoids a clash with runProperties26 of HTML Sample in the same
            // method scope. Footnote Text uses size 20.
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
			// Header adds three entries that Footer lacks: 0 under 5, 0 under 15 and 240 under 4.
			// Body Text 2 later uses keys 5 and 4 with 0 and 480.
			paragraphProperties29.put(5, 0);
			paragraphProperties29.put(15, 0);
			paragraphProperties29.put(4, 240);
			paragraphStyle2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties29));

		paragraphStyle2.put(1073741826, "Header");

            // Named with b because runProperties35 of Hyperlink is still in scope.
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
            // HTML Address takes the Emphasis flag pair on its run properties.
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

            // HTML Preformatted repeats HTML Code's run settings on a paragraph style. The b
            // suffix avoids the runProperties43 name already used by Strong.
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

			ParagraphProperties paragraphProperties46 = new ParagraphProperties();
			// Index 1 to Index 9 raise key 8 by 240 per level, from 240 here to 2160 for Index 9,
			// while key 12 stays at -240. For level n, key 8 equals 240 * n.
			paragraphProperties46.put(8, 240);
			paragraphProperties46.put(0, document.getPropertiesPool().getStyleID("index 1", 0));
			// Key 8 plus key 12 is 0 for Index 1 and 240 * (n - 1) for level n, so each level's
			// sum equals the previous level's key 8.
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
			// Level 2: 2 * 240 = 480.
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
			// Level 3: 3 * 240 = 720.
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
			// Level 4: 4 * 240 = 960.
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
			// Level 5: 5 * 240 = 1200.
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
			// Level 6: 6 * 240 = 1440.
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
			// Level 7: 7 * 240 = 1680.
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
			// Level 8: 8 * 240 = 1920. Level 9 is built in initializeParagraphStylePart3.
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

		// Index 8 is the last inline paragraph style. The remaining paragraph styles come from the
		// two helpers below and from initializeTableStylePart4.
		document.getPropertiesPool().addStyle(paragraphStyle2);

        // Adds Index 9, Index Heading, the List families and Macro Text. All of them except Macro
        // Text look up Normal, so this call must stay after initializeParagraphStylePart1.
        initializeParagraphStylePart3(document);

        // Adds the letter, title and TOC paragraph styles, each of which looks up Normal.
        initializeParagraphStylePart4(document);
        
        // Adds Table Normal before any other table style. Every later table style looks it up as
        // "Normal Table" with second argument 2, so this call must stay first among the table
        // helpers.
        initializeTableStylePart1(document);

        // Adds the table styles from Table Classic 4 to Table Grid 3.
        initializeTableStylePart2(document);

        // Adds Table Grid 4 to 8 and Table List 1 to 6.
        initializeTableStylePart3(document);
        
        // Also adds the paragraph styles Table of Authorities and Table of Figures. Their Normal
        // lookup is satisfied because Normal was added at the start of the paragraph helpers.
        initializeTableStylePart4(document);

		// The list styles come last. listStyle83 is reused for all three and is written fully
		// qualified although ListStyle is imported.
		com.tf.write.model.properties.ListStyle listStyle83 = new com.tf.write.model.properties.ListStyle();
		
		listStyle83.setBuiltIn(true);
		listStyle83.put(1073741826, "No List");
		listStyle83.put(1073741828, "NoList");
		listStyle83.put(1073741824, "No List");
		// No List is the root list style: it has no key-0 parent and no paragraph properties, and
		// the two list styles below name it as parent.
		listStyle83.put(536870912, true);		

		document.getPropertiesPool().addStyle(listStyle83);

		listStyle83 = new com.tf.write.model.properties.ListStyle();
		
		listStyle83.setBuiltIn(true);
		listStyle83.put(1073741826, "1 / 1.1 / 1.1.1");
		// Second argument 3 is used only for this list lookup and the next one; character lookups
		// use 1, paragraph lookups 0 and table lookups 2.
		listStyle83.put(0, document.getPropertiesPool().getStyleID("No List", 3));
		// This compact name drops the slashes, dots and spaces of the display name, not only the
		// spaces.
		listStyle83.put(1073741828, "111111");
			ParagraphProperties paragraphProperties86 = new ParagraphProperties();
			ListProperties listProperties88 = new ListProperties();
			// ListProperties key 1 is 11 here and 13 for "1 / a / i". List Bullet uses 1 to 5 and
			// List Number 6 to 10, so 12 is the only value from 1 to 13 not set in this file.
			listProperties88.put(1, 11);
			// The ListProperties is nested under 1073741825 of a ParagraphProperties, the same key
			// the List Bullet and List Number paragraph styles use.
			paragraphProperties86.put(1073741825, listProperties88);
			listStyle83.put(ListStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(paragraphProperties86));
		// The lookup name Outline List 2 shares no words with the display name; the next style
		// pairs "1 / a / i" with Outline List 1.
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

		// Last add of the method. The pool now holds every font, setting, section and style built
		// here and in the helpers.
		document.getPropertiesPool().addStyle(listStyle83);
		
	}


	/**
	 * Adds Normal, Heading 1 to 9 and the styles from Balloon Text to E-mail Signature. Each is
	 * built as a ParagraphProperties, a RunProperties and a style carrying a parent link. The
	 * Android flag is read once at the top and changes only Heading 1 to 3.
	 */
	private static void initializeParagraphStylePart1(Document doc) {
		// Android uses different heading spacing, sizes and colors
		boolean isAndroidSystem = TFSystemInfo.isAndroidSystem();
		// Normal is built first because every other style in this method either looks it up as
		// parent or looks up a style that does, such as Body Text or Comment Text.
		final ParagraphStyle normalStyle = new ParagraphStyle();
		normalStyle.setBuiltIn(true);
		normalStyle.put(1073741826, "Normal");
		RunProperties normalRunProps = new RunProperties();
		// Taking the 14pt and 16pt notes beside the heading sizes below as the scale, 24 under
		// keys 10 and 11 gives Normal 12pt.
		normalRunProps.put(11, 24);
		normalRunProps.put(10, 24);
		normalStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(normalRunProps));
		normalStyle.put(1073741828, "Normal");
		normalStyle.put(1073741824, "Normal");
		// One of the four root styles that carry 536870912 true; it has no key-0 parent.
		normalStyle.put(536870912, true);
		// Normal registers an empty ParagraphProperties, without the self lookup under key 0 that
		// the other paragraph styles carry.
		normalStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(new ParagraphProperties()));
		// From here on, getStyleID("Normal", 0) has an added style to find.
		doc.getPropertiesPool().addStyle(normalStyle);

		/*********************************
		 *   Heading 1                 *
		 *********************************/
		final ParagraphStyle heading1Style = new ParagraphStyle();
		// Heading 1 to 3 each branch on the Android flag twice, once for spacing and once for run
		// values; Heading 4 to 9 do not branch.
		heading1Style.setBuiltIn(true);

		final ParagraphProperties heading1ParaProps = new ParagraphProperties();
		// The self lookup names "heading 1" before that style is added at the end of this block.
		heading1ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 1", 0));
		// 536870924 is set true on Heading 1 to 4 and not on Heading 5 to 9.
		heading1ParaProps.put(536870924, true);
		// Key 6 is one less than the heading number: 0 here, 1 for Heading 2, up to 8 for Heading
		// 9.
		heading1ParaProps.put(6, 0);
		// On Android the first three headings set 536870923 true and put 0 under key 15; Heading 1
		// gets 480 under key 14, and Headings 2 and 3 get 200. Outside Android all three use 240
		// and 60, the fixed values of Heading 4 to 9.
		if (isAndroidSystem) {
			heading1ParaProps.put(536870923, true);
			heading1ParaProps.put(14, 480);
			heading1ParaProps.put(15, 0);
		} else {
			heading1ParaProps.put(14, 240);
			heading1ParaProps.put(15, 60);
		}
		// The properties are registered after the branch, so whichever spacing was chosen is in
		// the object when the pool receives it.
		heading1Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading1ParaProps));
		heading1Style.put(1073741826, "Heading 1");

		RunProperties heading1RunProps = new RunProperties();
		// Heading 1 sets the 536870912/536870913 pair on both platforms.
		heading1RunProps.put(536870912, true);
		heading1RunProps.put(536870913, true);
		// The L suffix makes 32L a long literal, unlike the int values under other numeric keys.
		// Only Heading 1 and Title, with 28L, use this key.
		heading1RunProps.put(-2147483647, 32L);
		// Android adds a color and uses size 28 (the 14pt note) instead of 32 (16pt). Outside
		// Android no color entry is made.
		if (isAndroidSystem) {
			heading1RunProps.put(1073741824, new AutoableColor(0xff365f91));
			heading1RunProps.put(10, 28); // 14pt
			heading1RunProps.put(11, 28);
		} else {
			heading1RunProps.put(10, 32); // 16pt
			heading1RunProps.put(11, 32);
		}
		// Heading 1, 2, 3 and 9 each build their own Arial RFonts; Heading 4 to 8 set no fonts.
		final RFonts rfonts = new RFonts();
		rfonts.ascii = "Arial";
		rfonts.cs = "Arial";
		rfonts.hansi = "Arial";
		heading1RunProps.put(1, doc.getPropertiesPool().addRunFonts(rfonts));
		// All run entries, including the branch results and the registered font, are in place
		// before this call.
		heading1Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading1RunProps));

		// Normal was added at the top of this method, so this parent lookup comes after it.
		heading1Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading1Style.put(1073741828, "Heading1");
		// The lowercase lookup name matches the self lookup made at the start of this block.
		heading1Style.put(1073741824, "heading 1");
		doc.getPropertiesPool().addStyle(heading1Style);

		/*********************************
		 *   Heading 2                 *
		 *********************************/
		final ParagraphStyle heading2Style = new ParagraphStyle();
		heading2Style.setBuiltIn(true);

		final ParagraphProperties heading2ParaProps = new ParagraphProperties();
		heading2ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 2", 0));
		heading2ParaProps.put(536870924, true);
		// Key 6 is 1 for Heading 2.
		heading2ParaProps.put(6, 1);
		// Android Heading 2 uses 200 under key 14, where Heading 1 uses 480; the 0 under key 15 is
		// the same.
		if (isAndroidSystem) {
			heading2ParaProps.put(536870923, true);
			heading2ParaProps.put(14, 200);
			heading2ParaProps.put(15, 0);
		} else {
			heading2ParaProps.put(14, 240);
			heading2ParaProps.put(15, 60);
		}
		heading2Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading2ParaProps));
		heading2Style.put(1073741826, "Heading 2");

		RunProperties heading2RunProps = new RunProperties();
		heading2RunProps.put(536870912, true);
		heading2RunProps.put(536870913, true);
		// Heading 2 differs by platform in more than size. Outside Android it also sets 536870914
		// and 536870915, which Android omits; Android instead adds a color and uses size 26
		// against 28.
		if (isAndroidSystem) {
			heading2RunProps.put(1073741824, new AutoableColor(0xff4f81bd));
			heading2RunProps.put(10, 26);
			heading2RunProps.put(11, 26);
		} else {
			heading2RunProps.put(10, 28); // 14pt
			heading2RunProps.put(11, 28);
			heading2RunProps.put(536870914, true);
			heading2RunProps.put(536870915, true);
		}
		final RFonts rfonts2 = new RFonts();
		rfonts2.ascii = "Arial";
		rfonts2.cs = "Arial";
		rfonts2.hansi = "Arial";
		heading2RunProps.put(1, doc.getPropertiesPool().addRunFonts(rfonts2));
		heading2Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading2RunProps));

		heading2Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading2Style.put(1073741828, "Heading2");
		heading2Style.put(1073741824, "heading 2");
		doc.getPropertiesPool().addStyle(heading2Style);

		/*********************************
		 *   Heading 3                 *
		 *********************************/
		final ParagraphStyle heading3Style = new ParagraphStyle();
		heading3Style.setBuiltIn(true);

		final ParagraphProperties heading3ParaProps = new ParagraphProperties();
		heading3ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 3", 0));
		heading3ParaProps.put(536870924, true);
		heading3ParaProps.put(6, 2);
		// Heading 3 takes the same Android spacing as Heading 2: 200 under key 14 and 0 under key
		// 15.
		if (isAndroidSystem) {
			heading3ParaProps.put(536870923, true);
			heading3ParaProps.put(14, 200);
			heading3ParaProps.put(15, 0);
		} else {
			heading3ParaProps.put(14, 240);
			heading3ParaProps.put(15, 60);
		}
		heading3Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading3ParaProps));
		heading3Style.put(1073741826, "Heading 3");

		RunProperties heading3RunProps = new RunProperties();
		heading3RunProps.put(536870912, true);
		heading3RunProps.put(536870913, true);
		// Heading 3 is size 22 on Android and 26 elsewhere. Its Android color value equals the one
		// on Heading 2.
		if (isAndroidSystem) {
			heading3RunProps.put(1073741824, new AutoableColor(0xff4f81bd));
			heading3RunProps.put(10, 22);
			heading3RunProps.put(11, 22);
		} else {
			heading3RunProps.put(10, 26);
			heading3RunProps.put(11, 26);
		}
		final RFonts rfonts3 = new RFonts();
		rfonts3.ascii = "Arial";
		rfonts3.cs = "Arial";
		rfonts3.hansi = "Arial";
		heading3RunProps.put(1, doc.getPropertiesPool().addRunFonts(rfonts3));
		heading3Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading3RunProps));

		heading3Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading3Style.put(1073741828, "Heading3");
		heading3Style.put(1073741824, "heading 3");
		doc.getPropertiesPool().addStyle(heading3Style);

		/*********************************
		 *   Heading 4                 *
		 *********************************/
		final ParagraphStyle heading4Style = new ParagraphStyle();
		heading4Style.setBuiltIn(true);

		final ParagraphProperties heading4ParaProps = new ParagraphProperties();
		// From Heading 4 on there is no platform branch: spacing is always 240 under key 14 and 60
		// under key 15.
		heading4ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 4", 0));
		heading4ParaProps.put(536870924, true);
		heading4ParaProps.put(6, 3);
		heading4ParaProps.put(14, 240);
		heading4ParaProps.put(15, 60);
		heading4Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading4ParaProps));
		heading4Style.put(1073741826, "Heading 4");

		RunProperties heading4RunProps = new RunProperties();
		heading4RunProps.put(536870912, true);
		// Heading 4 is size 28, the value Heading 2 gets outside Android, with the first boolean
		// pair and no fonts.
		heading4RunProps.put(11, 28);
		heading4RunProps.put(536870913, true);
		heading4RunProps.put(10, 28);
		heading4Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading4RunProps));

		heading4Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading4Style.put(1073741828, "Heading4");
		heading4Style.put(1073741824, "heading 4");
		doc.getPropertiesPool().addStyle(heading4Style);

		/*********************************
		 *   Heading 5                 *
		 *********************************/
		final ParagraphStyle heading5Style = new ParagraphStyle();
		heading5Style.setBuiltIn(true);

		final ParagraphProperties heading5ParaProps = new ParagraphProperties();
		// Heading 5 is the first heading without the 536870924 flag.
		heading5ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 5", 0));
		heading5ParaProps.put(6, 4);
		heading5ParaProps.put(14, 240);
		heading5ParaProps.put(15, 60);
		heading5Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading5ParaProps));
		heading5Style.put(1073741826, "Heading 5");

		RunProperties heading5RunProps = new RunProperties();
		// Heading 5 sets both boolean pairs, 536870912/536870913 and 536870914/536870915, which is
		// the most flags of any heading, with size 26.
		heading5RunProps.put(536870915, true);
		heading5RunProps.put(536870912, true);
		heading5RunProps.put(11, 26);
		heading5RunProps.put(536870913, true);
		heading5RunProps.put(536870914, true);
		heading5RunProps.put(10, 26);
		heading5Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading5RunProps));

		heading5Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading5Style.put(1073741828, "Heading5");
		heading5Style.put(1073741824, "heading 5");
		doc.getPropertiesPool().addStyle(heading5Style);

		/*********************************
		 *   Heading 6                 *
		 *********************************/
		final ParagraphStyle heading6Style = new ParagraphStyle();
		heading6Style.setBuiltIn(true);

		final ParagraphProperties heading6ParaProps = new ParagraphProperties();
		heading6ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 6", 0));
		heading6ParaProps.put(6, 5);
		heading6ParaProps.put(14, 240);
		heading6ParaProps.put(15, 60);
		heading6Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading6ParaProps));
		heading6Style.put(1073741826, "Heading 6");

		RunProperties heading6RunProps = new RunProperties();
		heading6RunProps.put(536870912, true);
		// Heading 6 is size 22 with the first boolean pair.
		heading6RunProps.put(11, 22);
		heading6RunProps.put(536870913, true);
		heading6RunProps.put(10, 22);
		heading6Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading6RunProps));

		heading6Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading6Style.put(1073741828, "Heading6");
		heading6Style.put(1073741824, "heading 6");
		doc.getPropertiesPool().addStyle(heading6Style);

		/*********************************
		 *   Heading 7                 *
		 *********************************/
		final ParagraphStyle heading7Style = new ParagraphStyle();
		heading7Style.setBuiltIn(true);

		final ParagraphProperties heading7ParaProps = new ParagraphProperties();
		heading7ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 7", 0));
		heading7ParaProps.put(6, 6);
		heading7ParaProps.put(14, 240);
		heading7ParaProps.put(15, 60);
		heading7Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading7ParaProps));
		heading7Style.put(1073741826, "Heading 7");

		RunProperties heading7RunProps = new RunProperties();
		// Heading 7 registers an empty RunProperties, so it has no run entries of its own.
		heading7Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading7RunProps));

		heading7Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading7Style.put(1073741828, "Heading7");
		heading7Style.put(1073741824, "heading 7");
		doc.getPropertiesPool().addStyle(heading7Style);

		/*********************************
		 *   Heading 8                 *
		 *********************************/
		final ParagraphStyle heading8Style = new ParagraphStyle();
		heading8Style.setBuiltIn(true);

		final ParagraphProperties heading8ParaProps = new ParagraphProperties();
		heading8ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 8", 0));
		heading8ParaProps.put(6, 7);
		heading8ParaProps.put(14, 240);
		heading8ParaProps.put(15, 60);
		heading8Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading8ParaProps));
		heading8Style.put(1073741826, "Heading 8");

		RunProperties heading8RunProps = new RunProperties();
		// Heading 8 sets only the second boolean pair, as the Emphasis character style does.
		heading8RunProps.put(536870915, true);
		heading8RunProps.put(536870914, true);
		heading8Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading8RunProps));

		heading8Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading8Style.put(1073741828, "Heading8");
		heading8Style.put(1073741824, "heading 8");
		doc.getPropertiesPool().addStyle(heading8Style);

		/*********************************
		 *   Heading 9                 *
		 *********************************/
		final ParagraphStyle heading9Style = new ParagraphStyle();
		heading9Style.setBuiltIn(true);

		final ParagraphProperties heading9ParaProps = new ParagraphProperties();
		heading9ParaProps.put(0, doc.getPropertiesPool().getStyleID("heading 9", 0));
		heading9ParaProps.put(6, 8);
		heading9ParaProps.put(14, 240);
		heading9ParaProps.put(15, 60);
		heading9Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(heading9ParaProps));
		heading9Style.put(1073741826, "Heading 9");

		RunProperties heading9RunProps = new RunProperties();
		// Heading 9 is size 22 with Arial and no boolean flags.
		heading9RunProps.put(11, 22);
		heading9RunProps.put(10, 22);

		final RFonts rfonts9 = new RFonts();
		rfonts9.ascii = "Arial";
		rfonts9.cs = "Arial";
		rfonts9.hansi = "Arial";
		heading9RunProps.put(1, doc.getPropertiesPool().addRunFonts(rfonts9));

		heading9Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(heading9RunProps));

		heading9Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		heading9Style.put(1073741828, "Heading9");
		heading9Style.put(1073741824, "heading 9");
		doc.getPropertiesPool().addStyle(heading9Style);

		/*********************************
		 *   Balloon Text                *
		 *********************************/
		final ParagraphStyle balloonTextStyle = new ParagraphStyle();
		balloonTextStyle.setBuiltIn(true);

		final ParagraphProperties balloonTextParaProps = new ParagraphProperties();
		// Balloon Text's paragraph properties hold only the self lookup. Its run properties give
		// size 16 and Tahoma, the face of the second entry in the fonts table.
		balloonTextParaProps.put(0, doc.getPropertiesPool().getStyleID("Balloon Text", 0));
		balloonTextStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(balloonTextParaProps));
		balloonTextStyle.put(1073741826, "Balloon Text");

		RunProperties balloonTextRunProps = new RunProperties();
		balloonTextRunProps.put(11, 16);
		balloonTextRunProps.put(10, 16);

		final RFonts balloonTextFonts = new RFonts();
		balloonTextFonts.ascii = "Tahoma";
		balloonTextFonts.cs = "Tahoma";
		balloonTextFonts.hansi = "Tahoma";
		balloonTextRunProps.put(1, doc.getPropertiesPool().addRunFonts(balloonTextFonts));

		balloonTextStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(balloonTextRunProps));
		balloonTextStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		balloonTextStyle.put(1073741828, "BalloonText");
		balloonTextStyle.put(1073741824, "Balloon Text");
		doc.getPropertiesPool().addStyle(balloonTextStyle);

		/*********************************
		 *   Block Text                 *
		 *********************************/
		final ParagraphStyle blockTextStyle = new ParagraphStyle();
		blockTextStyle.setBuiltIn(true);

		final ParagraphProperties blockTextParaProps = new ParagraphProperties();
		// Block Text puts 1440 under both 8 and 9, and 120 under 15.
		blockTextParaProps.put(8, 1440);
		blockTextParaProps.put(0, doc.getPropertiesPool().getStyleID("Block Text", 0));
		blockTextParaProps.put(9, 1440);
		blockTextParaProps.put(15, 120);
		blockTextStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(blockTextParaProps));
		blockTextStyle.put(1073741826, "Block Text");

		RunProperties blockTextRunProps = new RunProperties();
		blockTextStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(blockTextRunProps));
		blockTextStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		blockTextStyle.put(1073741828, "BlockText");
		blockTextStyle.put(1073741824, "Block Text");
		doc.getPropertiesPool().addStyle(blockTextStyle);

		/*********************************
		 *   Body Text                   *
		 *********************************/
		final ParagraphStyle bodyTextStyle = new ParagraphStyle();
		bodyTextStyle.setBuiltIn(true);

		final ParagraphProperties bodyTextParaProps = new ParagraphProperties();
		bodyTextParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text", 0));
		// Body Text sets 120 under key 15. It must be added before Body Text First Indent, which
		// takes it as parent.
		bodyTextParaProps.put(15, 120);
		bodyTextStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyTextParaProps));
		bodyTextStyle.put(1073741826, "Body Text");

		RunProperties bodyTextRunProps = new RunProperties();
		bodyTextStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextRunProps));
		bodyTextStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyTextStyle.put(1073741828, "BodyText");
		bodyTextStyle.put(1073741824, "Body Text");
		doc.getPropertiesPool().addStyle(bodyTextStyle);

		/*********************************
		 *   Body Text 2                 *
		 *********************************/
		final ParagraphStyle bodyText2Style = new ParagraphStyle();
		bodyText2Style.setBuiltIn(true);

		final ParagraphProperties bodyText2ParaProps = new ParagraphProperties();
		// Body Text 2 uses Header's keys 5 and 4, with 0 and 480 instead of Header's 0 and 240,
		// plus Body Text's 120 under 15.
		bodyText2ParaProps.put(5, 0);
		bodyText2ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text 2", 0));
		bodyText2ParaProps.put(4, 480);
		bodyText2ParaProps.put(15, 120);
		bodyText2Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyText2ParaProps));
		bodyText2Style.put(1073741826, "Body Text 2");

		RunProperties bodyText2RunProps = new RunProperties();
		bodyText2Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyText2RunProps));
		bodyText2Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyText2Style.put(1073741828, "BodyText2");
		bodyText2Style.put(1073741824, "Body Text 2");
		doc.getPropertiesPool().addStyle(bodyText2Style);

		/*********************************
		 *   Body Text 3                 *
		 *********************************/
		final ParagraphStyle bodyText3Style = new ParagraphStyle();
		bodyText3Style.setBuiltIn(true);

		final ParagraphProperties bodyText3ParaProps = new ParagraphProperties();
		bodyText3ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text 3", 0));
		bodyText3ParaProps.put(15, 120);
		bodyText3Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyText3ParaProps));
		bodyText3Style.put(1073741826, "Body Text 3");

		RunProperties bodyText3RunProps = new RunProperties();
		// Size 16, the value Body Text Indent 3 also uses.
		bodyText3RunProps.put(11, 16);
		bodyText3RunProps.put(10, 16);
		bodyText3Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyText3RunProps));
		bodyText3Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyText3Style.put(1073741828, "BodyText3");
		bodyText3Style.put(1073741824, "Body Text 3");
		doc.getPropertiesPool().addStyle(bodyText3Style);

		/*********************************
		 *   Body Text First Indent      *
		 *********************************/
		final ParagraphStyle bodyTextFirstIndentStyle = new ParagraphStyle();
		bodyTextFirstIndentStyle.setBuiltIn(true);

		final ParagraphProperties bodyTextFirstIndentParaProps = new ParagraphProperties();
		bodyTextFirstIndentParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text First Indent", 0));
		// Both first-indent styles set 210 under key 12, a positive value where the Index and List
		// styles use negative ones.
		bodyTextFirstIndentParaProps.put(12, 210);
		bodyTextFirstIndentStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(
				bodyTextFirstIndentParaProps));
		bodyTextFirstIndentStyle.put(1073741826, "Body Text First Indent");

		RunProperties bodyTextFirstIndentRunProps = new RunProperties();
		bodyTextFirstIndentStyle
				.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextFirstIndentRunProps));
		// The parent is Body Text, not Normal; the lookup follows Body Text's add in the block
		// above.
		bodyTextFirstIndentStyle.put(0, doc.getPropertiesPool().getStyleID("Body Text", 0));
		bodyTextFirstIndentStyle.put(1073741828, "BodyTextFirstIndent");
		bodyTextFirstIndentStyle.put(1073741824, "Body Text First Indent");
		doc.getPropertiesPool().addStyle(bodyTextFirstIndentStyle);

		/*********************************
		 *   Body text indent            *
		 *********************************/
		final ParagraphStyle bodyTextIndentStyle = new ParagraphStyle();
		bodyTextIndentStyle.setBuiltIn(true);

		final ParagraphProperties bodyTextIndentParaProps = new ParagraphProperties();
		// 283 under key 8 recurs in Body Text Indent 2 and 3 and in List and List Continue.
		bodyTextIndentParaProps.put(8, 283);
		bodyTextIndentParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text Indent", 0));
		bodyTextIndentParaProps.put(15, 120);
		bodyTextIndentStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyTextIndentParaProps));
		bodyTextIndentStyle.put(1073741826, "Body Text Indent");

		RunProperties bodyTextIndentRunProps = new RunProperties();
		bodyTextIndentStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextIndentRunProps));
		bodyTextIndentStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyTextIndentStyle.put(1073741828, "BodyTextIndent");
		bodyTextIndentStyle.put(1073741824, "Body Text Indent");
		doc.getPropertiesPool().addStyle(bodyTextIndentStyle);

		/*********************************
		 *   Body Text First Indent 2    *
		 *********************************/
		final ParagraphStyle bodyTextFirstIndent2Style = new ParagraphStyle();
		bodyTextFirstIndent2Style.setBuiltIn(true);

		final ParagraphProperties bodyTextFirstIndent2ParaProps = new ParagraphProperties();
		bodyTextFirstIndent2ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text First Indent 2", 0));
		bodyTextFirstIndent2ParaProps.put(12, 210);
		bodyTextFirstIndent2Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(
				bodyTextFirstIndent2ParaProps));
		bodyTextFirstIndent2Style.put(1073741826, "Body Text First Indent 2");

		RunProperties bodyTextFirstIndent2RunProps = new RunProperties();
		bodyTextFirstIndent2Style
				.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextFirstIndent2RunProps));
		// The parent is Body Text Indent, added in the previous block, so these two blocks must
		// keep their order.
		bodyTextFirstIndent2Style.put(0, doc.getPropertiesPool().getStyleID("Body Text Indent", 0));
		bodyTextFirstIndent2Style.put(1073741828, "BodyTextFirstIndent2");
		bodyTextFirstIndent2Style.put(1073741824, "Body Text First Indent 2");
		doc.getPropertiesPool().addStyle(bodyTextFirstIndent2Style);

		/*********************************
		 *   Body text indent2           *
		 *********************************/
		final ParagraphStyle bodyTextIndent2Style = new ParagraphStyle();
		bodyTextIndent2Style.setBuiltIn(true);

		final ParagraphProperties bodyTextIndent2ParaProps = new ParagraphProperties();
		// Body Text Indent 2 combines Body Text Indent's 283 under 8 with Body Text 2's 0 under 5,
		// 480 under 4 and 120 under 15.
		bodyTextIndent2ParaProps.put(8, 283);
		bodyTextIndent2ParaProps.put(5, 0);
		bodyTextIndent2ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text Indent 2", 0));
		bodyTextIndent2ParaProps.put(4, 480);
		bodyTextIndent2ParaProps.put(15, 120);
		bodyTextIndent2Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyTextIndent2ParaProps));
		bodyTextIndent2Style.put(1073741826, "Body Text Indent 2");

		RunProperties bodyTextIndent2RunProps = new RunProperties();
		bodyTextIndent2Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextIndent2RunProps));
		bodyTextIndent2Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyTextIndent2Style.put(1073741828, "BodyTextIndent2");
		bodyTextIndent2Style.put(1073741824, "Body Text Indent 2");
		doc.getPropertiesPool().addStyle(bodyTextIndent2Style);

		/*********************************
		 *   Body Text Indent 3          *
		 *********************************/
		final ParagraphStyle bodyTextIndent3Style = new ParagraphStyle();
		bodyTextIndent3Style.setBuiltIn(true);

		final ParagraphProperties bodyTextIndent3ParaProps = new ParagraphProperties();
		bodyTextIndent3ParaProps.put(8, 283);
		bodyTextIndent3ParaProps.put(0, doc.getPropertiesPool().getStyleID("Body Text Indent 3", 0));
		bodyTextIndent3ParaProps.put(15, 120);
		bodyTextIndent3Style.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(bodyTextIndent3ParaProps));
		bodyTextIndent3Style.put(1073741826, "Body Text Indent 3");

		RunProperties bodyTextIndent3RunProps = new RunProperties();
		// Body Text Indent 3 is Body Text Indent with size 16 added.
		bodyTextIndent3RunProps.put(11, 16);
		bodyTextIndent3RunProps.put(10, 16);
		bodyTextIndent3Style.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(bodyTextIndent3RunProps));
		bodyTextIndent3Style.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		bodyTextIndent3Style.put(1073741828, "BodyTextIndent3");
		bodyTextIndent3Style.put(1073741824, "Body Text Indent 3");
		doc.getPropertiesPool().addStyle(bodyTextIndent3Style);

		/*********************************
		 *   Caption                     *
		 *********************************/
		final ParagraphStyle captionStyle = new ParagraphStyle();
		captionStyle.setBuiltIn(true);

		final ParagraphProperties captionParaProps = new ParagraphProperties();
		// The lookup name is lowercase "caption", while the display name is Caption.
		captionParaProps.put(0, doc.getPropertiesPool().getStyleID("caption", 0));
		captionStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(captionParaProps));
		captionStyle.put(1073741826, "Caption");

		RunProperties captionRunProps = new RunProperties();
		// Caption sets the first boolean pair with size 20.
		captionRunProps.put(536870912, true);
		captionRunProps.put(11, 20);
		captionRunProps.put(536870913, true);
		captionRunProps.put(10, 20);
		captionStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(captionRunProps));
		captionStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		captionStyle.put(1073741828, "Caption");
		captionStyle.put(1073741824, "caption");
		doc.getPropertiesPool().addStyle(captionStyle);

		/*********************************
		 *   Closing                     *
		 *********************************/
		final ParagraphStyle closingStyle = new ParagraphStyle();
		closingStyle.setBuiltIn(true);

		final ParagraphProperties closingParaProps = new ParagraphProperties();
		// Closing sets 4252 under key 8. Signature in initializeParagraphStylePart4 uses the same
		// value.
		closingParaProps.put(8, 4252);
		closingParaProps.put(0, doc.getPropertiesPool().getStyleID("Closing", 0));
		closingStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(closingParaProps));
		closingStyle.put(1073741826, "Closing");

		RunProperties closingRunProps = new RunProperties();
		closingStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(closingRunProps));
		closingStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		closingStyle.put(1073741828, "Closing");
		closingStyle.put(1073741824, "Closing");
		doc.getPropertiesPool().addStyle(closingStyle);

		/*********************************
		 *   Comment Text                *
		 *********************************/
		final ParagraphStyle commentTextStyle = new ParagraphStyle();
		commentTextStyle.setBuiltIn(true);

		final ParagraphProperties commentTextParaProps = new ParagraphProperties();
		// Comment Text is looked up as "annotation text", and Comment Subject below passes that
		// same name for its parent.
		commentTextParaProps.put(0, doc.getPropertiesPool().getStyleID("annotation text", 0));
		commentTextStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(commentTextParaProps));
		commentTextStyle.put(1073741826, "Comment Text");

		RunProperties commentTextRunProps = new RunProperties();
		// Comment Text is size 20.
		commentTextRunProps.put(11, 20);
		commentTextRunProps.put(10, 20);
		commentTextStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(commentTextRunProps));
		commentTextStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		commentTextStyle.put(1073741828, "CommentText");
		commentTextStyle.put(1073741824, "annotation text");
		doc.getPropertiesPool().addStyle(commentTextStyle);

		/*********************************
		 *   Comment Subject             *
		 *********************************/
		final ParagraphStyle commentSubjectStyle = new ParagraphStyle();
		commentSubjectStyle.setBuiltIn(true);

		final ParagraphProperties commentSubjectParaProps = new ParagraphProperties();
		commentSubjectParaProps.put(0, doc.getPropertiesPool().getStyleID("annotation subject", 0));
		commentSubjectStyle
				.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(commentSubjectParaProps));
		commentSubjectStyle.put(1073741826, "Comment Subject");

		RunProperties commentSubjectRunProps = new RunProperties();
		// Comment Subject adds only the first boolean pair.
		commentSubjectRunProps.put(536870912, true);
		commentSubjectRunProps.put(536870913, true);
		commentSubjectStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(commentSubjectRunProps));
		// The parent is Comment Text under its lookup name; this must run after the previous
		// block's addStyle.
		commentSubjectStyle.put(0, doc.getPropertiesPool().getStyleID("annotation text", 0));
		commentSubjectStyle.put(1073741828, "CommentSubject");
		commentSubjectStyle.put(1073741824, "annotation subject");
		doc.getPropertiesPool().addStyle(commentSubjectStyle);

		/*********************************
		 *   Date                        *
		 *********************************/
		final ParagraphStyle dateStyle = new ParagraphStyle();
		dateStyle.setBuiltIn(true);

		final ParagraphProperties dateParaProps = new ParagraphProperties();
		// Date has only the self lookup and an empty RunProperties, as E-mail Signature below
		// does.
		dateParaProps.put(0, doc.getPropertiesPool().getStyleID("Date", 0));
		dateStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(dateParaProps));
		dateStyle.put(1073741826, "Date");

		RunProperties dateRunProps = new RunProperties();
		dateStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(dateRunProps));
		dateStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		dateStyle.put(1073741828, "Date");
		dateStyle.put(1073741824, "Date");
		doc.getPropertiesPool().addStyle(dateStyle);

		/*********************************
		 *   Document Map                *
		 *********************************/
		final ParagraphStyle documentMapStyle = new ParagraphStyle();
		documentMapStyle.setBuiltIn(true);

		final ParagraphProperties documentMapParaProps = new ParagraphProperties();
		documentMapParaProps.put(0, doc.getPropertiesPool().getStyleID("Document Map", 0));
		// Document Map is the only style in this method with a Shade. The Shade is built from 0
		// and three AutoableColor values, the middle one explicit and the outer two AUTO, and is
		// stored under 1073741827.
		documentMapParaProps.put(1073741827, new Shade(0, AutoableColor.AUTO, new AutoableColor(0xff000080),
				AutoableColor.AUTO));
		documentMapStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(documentMapParaProps));
		documentMapStyle.put(1073741826, "Document Map");

		RunProperties documentMapRunProps = new RunProperties();
		// Document Map is size 20 in Tahoma, the face Balloon Text uses at size 16.
		documentMapRunProps.put(11, 20);
		documentMapRunProps.put(10, 20);

		final RFonts documentMapRfonts = new RFonts();
		documentMapRfonts.ascii = "Tahoma";
		documentMapRfonts.cs = "Tahoma";
		documentMapRfonts.hansi = "Tahoma";
		documentMapRunProps.put(1, doc.getPropertiesPool().addRunFonts(documentMapRfonts));
		documentMapStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(documentMapRunProps));
		documentMapStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		documentMapStyle.put(1073741828, "DocumentMap");
		documentMapStyle.put(1073741824, "Document Map");
		doc.getPropertiesPool().addStyle(documentMapStyle);

		/*********************************
		 *   E-mail Signature            *
		 *********************************/
		final ParagraphStyle emailSignatureStyle = new ParagraphStyle();
		emailSignatureStyle.setBuiltIn(true);

		final ParagraphProperties emailSignatureParaProps = new ParagraphProperties();
		emailSignatureParaProps.put(0, doc.getPropertiesPool().getStyleID("E-mail Signature", 0));
		emailSignatureStyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(emailSignatureParaProps));
		emailSignatureStyle.put(1073741826, "E-mail Signature");

		RunProperties emailSignatureRunProps = new RunProperties();
		emailSignatureStyle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(emailSignatureRunProps));
		emailSignatureStyle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
		// The compact name keeps the hyphen and drops only the space.
		emailSignatureStyle.put(1073741828, "E-mailSignature");
		emailSignatureStyle.put(1073741824, "E-mail Signature");
		// Last style of this method.
		doc.getPropertiesPool().addStyle(emailSignatureStyle);

	}

    /**
     * Adds Index 9, Index Heading, the List, List Bullet, List Continue and List Number families,
     * and Macro Text, reusing one set of local variables for every style.
     */
    private static void initializeParagraphStylePart3(Document document) {
        // These locals start null and are each reassigned to a new object before use, so no style
        // shares a properties object with the one before it.
        ParagraphStyle ps = null;
        ParagraphProperties pp = null;
        RunProperties rp = null;
        RFonts rFonts = null;
        Tabs tabs = null;
        Tab tab = null;
        // lp gets a new ListProperties in each list block, so no two paragraph styles share one.
        ListProperties lp = null;

        // Index9
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // Index 9 completes the sequence from the main method: 9 * 240 = 2160.
        pp.put(8, 2160);
        pp.put(0, document.getPropertiesPool().getStyleID("index 9", 0));

        pp.put(12, -240);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "Index 9");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "Index9");
        ps.put(1073741824, "index 9");
        document.getPropertiesPool().addStyle(ps);

        // IndexHeading
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // Index Heading holds only the self lookup in its paragraph properties. Its run properties
        // carry the first boolean pair and Arial.
        pp.put(0, document.getPropertiesPool().getStyleID("index heading", 0));
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "Index Heading");

        rp = new RunProperties();
        rp.put(536870912, true);
        rp.put(536870913, true);
        // <w:rFonts w:ascii="Arial" w:hAnsi="Arial" w:cs="Arial"/>
        rFonts = new RFonts();
        rFonts.ascii = "Arial";
        rFonts.hansi = "Arial";
        rFonts.cs = "Arial";
        rp.put(1, document.getPropertiesPool().addRunFonts(rFonts));
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "IndexHeading");
        ps.put(1073741824, "index heading");
        document.getPropertiesPool().addStyle(ps);

        // List
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // List to List 5 step key 8 by 283: 283, 566, 849, 1132 and 1415.
        pp.put(8, 283);
        pp.put(0, document.getPropertiesPool().getStyleID("List", 0));

        // Key 12 is -283 on every List level, so key 8 plus key 12 for level n equals key 8 of
        // level n - 1, for example 566 - 283 = 283.
        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List");
        ps.put(1073741824, "List");
        document.getPropertiesPool().addStyle(ps);

        // List2
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // Level 2: 2 * 283 = 566.
        pp.put(8, 566);
        pp.put(0, document.getPropertiesPool().getStyleID("List 2", 0));

        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List 2");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List2");
        ps.put(1073741824, "List 2");
        document.getPropertiesPool().addStyle(ps);

        // List3
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // Level 3: 3 * 283 = 849.
        pp.put(8, 849);
        pp.put(0, document.getPropertiesPool().getStyleID("List 3", 0));

        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List 3");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List3");
        ps.put(1073741824, "List 3");
        document.getPropertiesPool().addStyle(ps);

        // List4
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // Level 4: 4 * 283 = 1132.
        pp.put(8, 1132);
        pp.put(0, document.getPropertiesPool().getStyleID("List 4", 0));

        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List 4");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List4");
        ps.put(1073741824, "List 4");
        document.getPropertiesPool().addStyle(ps);

        // List5
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // Level 5: 5 * 283 = 1415, the last List level.
        pp.put(8, 1415);
        pp.put(0, document.getPropertiesPool().getStyleID("List 5", 0));

        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List 5");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List5");
        ps.put(1073741824, "List 5");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // List Bullet keeps key 12 at -357 on every level. Key 8 runs 357, 782, 1208, 1633 and
        // 2058, so the steps are 425, 426, 425 and 425.
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet", 0));
        pp.put(8, 357);
        pp.put(12, -357);
        lp = new ListProperties();
        // ListProperties key 1 equals the bullet level: 1 here, up to 5 for List Bullet 5.
        lp.put(1, 1);
        // Nested under 1073741825 before the paragraph properties go to the pool.
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet");
        ps.put(1073741824, "List Bullet");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet2
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet 2", 0));
        // 782 - 357 = 425.
        pp.put(8, 782);
        pp.put(12, -357);
        lp = new ListProperties();
        lp.put(1, 2);
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet 2");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet2");
        ps.put(1073741824, "List Bullet 2");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet3
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet 3", 0));
        // 1208 - 782 = 426, the one step that differs.
        pp.put(8, 1208);
        pp.put(12, -357);
        lp = new ListProperties();
        lp.put(1, 3);
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet 3");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet3");
        ps.put(1073741824, "List Bullet 3");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet4
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet 4", 0));
        // 1633 - 1208 = 425.
        pp.put(8, 1633);
        pp.put(12, -357);
        lp = new ListProperties();
        lp.put(1, 4);
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet 4");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet4");
        ps.put(1073741824, "List Bullet 4");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet5
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet 5", 0));
        // 2058 - 1633 = 425.
        pp.put(8, 2058);
        pp.put(12, -357);
        lp = new ListProperties();
        lp.put(1, 5);
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet 5");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet5");
        ps.put(1073741824, "List Bullet 5");
        document.getPropertiesPool().addStyle(ps);

        // listContinue
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // List Continue copies List's key 8 value level by level, from 283 to 1415, but puts 120
        // under 15 instead of a negative key 12.
        pp.put(8, 283);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue");
        ps.put(1073741824, "List Continue");
        document.getPropertiesPool().addStyle(ps);

        // listContinue2
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // 566, as for List 2.
        pp.put(8, 566);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue 2", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue 2");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue2");
        ps.put(1073741824, "List Continue 2");
        document.getPropertiesPool().addStyle(ps);

        // listContinue3
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // 849, as for List 3.
        pp.put(8, 849);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue 3", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue 3");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue3");
        ps.put(1073741824, "List Continue 3");
        document.getPropertiesPool().addStyle(ps);

        // listContinue4
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // 1132, as for List 4.
        pp.put(8, 1132);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue 4", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue 4");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue4");
        ps.put(1073741824, "List Continue 4");
        document.getPropertiesPool().addStyle(ps);

        // listContinue5
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // 1415, as for List 5.
        pp.put(8, 1415);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue 5", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue 5");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue5");
        ps.put(1073741824, "List Continue 5");
        document.getPropertiesPool().addStyle(ps);

        // listNumber
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // List Number sets neither key 8 nor key 12; besides the self lookup, its only paragraph
        // entry is the ListProperties.
        pp.put(0, document.getPropertiesPool().getStyleID("List Number", 0));

        lp = new ListProperties();
        // 6, one past List Bullet 5's value of 5; the five levels take 6 to 10.
        lp.put(1, 6);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber");
        ps.put(1073741824, "List Number");
        document.getPropertiesPool().addStyle(ps);

        // listNumber2
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Number 2", 0));

        lp = new ListProperties();
        // 7 for level 2.
        lp.put(1, 7);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number 2");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber2");
        ps.put(1073741824, "List Number 2");
        document.getPropertiesPool().addStyle(ps);

        // listNumber3
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Number 3", 0));

        lp = new ListProperties();
        // 8 for level 3.
        lp.put(1, 8);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number 3");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber3");
        ps.put(1073741824, "List Number 3");
        document.getPropertiesPool().addStyle(ps);

        // listNumber4
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Number 4", 0));

        lp = new ListProperties();
        // 9 for level 4.
        lp.put(1, 9);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number 4");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber4");
        ps.put(1073741824, "List Number 4");
        document.getPropertiesPool().addStyle(ps);

        // listNumber5
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Number 5", 0));

        lp = new ListProperties();
        // 10, the last value of this range. The outline list styles use 11 and 13.
        lp.put(1, 10);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number 5");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber5");
        ps.put(1073741824, "List Number 5");
        document.getPropertiesPool().addStyle(ps);

        // macro
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("macro", 0));

        // Macro Text gets nine stops, each with alignment 0, leader 0 and type 0, at 480 to 4320
        // in steps of 480 (9 * 480 = 4320).
        tabs = new Tabs();
        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(480);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        // tab is rebound to a new Tab before each stop, so every addTab call receives a distinct
        // object.
        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(960);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(1440);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(1920);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(2400);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(2880);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(3360);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(3840);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(4320);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        // All nine stops are in the Tabs object, in increasing order, before it is put.
        pp.put(1073741829, tabs);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        // The display name Macro Text differs from "macro", the name used in the self lookup
        // above.
        ps.put(1073741826, "Macro Text");
        rp = new RunProperties();
        rFonts = new RFonts();
        rFonts.ascii = "Courier New";
        rFonts.hansi = "Courier New";
        rFonts.cs = "Courier New";
        // Courier New in three slots, with no size pair.
        rp.put(1, document.getPropertiesPool().addRunFonts(rFonts));
        // Unlike every other style in this method, Macro Text gets no key-0 parent on the style
        // itself.
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(1073741828, "MacroText");
        ps.put(1073741824, "macro");
        document.getPropertiesPool().addStyle(ps);
    }

    /**
     * Adds the letter, title and TOC paragraph styles that follow Macro Text, building Subtitle
     * and Title differently on Android. Each style sits in its own brace block so that the locals
     * styleData and runData can be reused by name.
     */
    private static void initializeParagraphStylePart4(Document doc) {
        // Read once, so Subtitle and Title see the same answer.
        final boolean androidSys = TFSystemInfo.isAndroidSystem();

        // Added Message Header
        ParagraphStyle msgHeader = new ParagraphStyle();
        msgHeader.setBuiltIn(true);
        {
            // styleData and runData are redeclared inside each style's brace block, so the same
            // names serve every style without clashing.
            ParagraphProperties styleData = new ParagraphProperties();
            {   
                // A ParaBorder is used through the Borders type. Its array is filled at indexes 0
                // to 3, which the local names label top, left, bottom and right; this agrees with
                // Title using index 2 for its bottom border on Android.
                Borders border = new ParaBorder();
                { 
                    // All four sides get equal arguments, and each builds its own Color, so no
                    // Border object is shared between slots.
                    Border top = new Border(1, 6, 1, false, false, new Color(0,0,0));
                    border.borders[0] = top;
                    Border left = new Border(1, 6, 1, false, false, new Color(0,0,0));
                    border.borders[1] = left;
                    Border bottom = new Border(1, 6, 1, false, false, new Color(0,0,0));
                    border.borders[2] = bottom;
                    Border right = new Border(1, 6, 1, false, false, new Color(0,0,0));
                    border.borders[3] = right;
                }
                // The complete border array goes under 1073741828 of the paragraph properties.
                styleData.put(1073741828, border);
                
                // Keys 8 and 12 get 1134 and -1134, which sum to zero, the same opposite-sign
                // pairing as Index 1 and the List styles.
                styleData.put(8, 1134);
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Message Header", 0));
                styleData.put(12, -1134);

                {
                    // The shade is built from 20, two AUTO colors and one explicit color. It goes
                    // under 1073741827, the key Document Map also uses for its Shade.
                    Shade shade = new Shade(20, AutoableColor.AUTO, AutoableColor.AUTO, new AutoableColor(0xFFCCCCCC));
                    styleData.put(1073741827, shade);
                }
            }
            msgHeader.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            msgHeader.put(1073741826, "Message Header");

            RunProperties runData = new RunProperties();
            {
                RFonts font = new RFonts();
                font.ascii = "Arial";
                font.cs = "Arial";
                font.hansi = "Arial";
                // Message Header uses Arial with no size pair.
                runData.put(1, doc.getPropertiesPool().addRunFonts(font));
            }
            msgHeader.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            msgHeader.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            msgHeader.put(1073741828, "MessageHeader");
            msgHeader.put(1073741824, "Message Header");
        }
        doc.getPropertiesPool().addStyle(msgHeader);

        // Added Normal (Web) Style
        ParagraphStyle normalWeb = new ParagraphStyle();
        normalWeb.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // Normal (Web) keeps the parentheses in its lookup name; its compact name
                // NormalWeb drops them.
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Normal (Web)", 0));
            }

            normalWeb.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            normalWeb.put(1073741826, "Normal (Web)");

            RunProperties runData = new RunProperties();
            normalWeb.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            normalWeb.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            normalWeb.put(1073741828, "NormalWeb");
            normalWeb.put(1073741824, "Normal (Web)");
        }
        doc.getPropertiesPool().addStyle(normalWeb);

        // Added Normal Indent
        ParagraphStyle normalIndent = new ParagraphStyle();
        normalIndent.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // Normal Indent's only setting is 720 under key 8, the same value Index 3 and TOC
                // 4 use.
                styleData.put(8, 720);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Normal Indent", 0));
            }

            normalIndent.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            normalIndent.put(1073741826, "Normal Indent");

            RunProperties runData = new RunProperties();
            normalIndent.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            normalIndent.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            normalIndent.put(1073741828, "NormalIndent");
            normalIndent.put(1073741824, "Normal Indent");
        }
        doc.getPropertiesPool().addStyle(normalIndent);

        // Added Note Heading
        ParagraphStyle noteHeading = new ParagraphStyle();
        noteHeading.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // Note Heading, like Salutation below, has only the self lookup and an empty
                // RunProperties.
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Note Heading", 0));
            }

            noteHeading.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            noteHeading.put(1073741826, "Note Heading");

            RunProperties runData = new RunProperties();
            noteHeading.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            noteHeading.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            noteHeading.put(1073741828, "NoteHeading");
            noteHeading.put(1073741824, "Note Heading");
        }
        doc.getPropertiesPool().addStyle(noteHeading);

        // Added Plain Text
        ParagraphStyle plainText = new ParagraphStyle();
        plainText.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Plain Text", 0));
            }

            plainText.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            plainText.put(1073741826, "Plain Text");

            RunProperties runData = new RunProperties();
            {
                // Plain Text matches HTML Code and HTML Preformatted: size 20 and Courier New in
                // three slots.
                runData.put(11, 20);
                runData.put(10, 20);
                RFonts font = new RFonts();
                font.ascii = "Courier New";
                font.cs = "Courier New";
                font.hansi = "Courier New";
                runData.put(1, doc.getPropertiesPool().addRunFonts(font));
            }
            plainText.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            plainText.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            plainText.put(1073741828, "PlainText");
            plainText.put(1073741824, "Plain Text");
        }
        doc.getPropertiesPool().addStyle(plainText);

        // Added Salutation
        ParagraphStyle salutation = new ParagraphStyle();
        salutation.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Salutation", 0));
            }

            salutation.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            salutation.put(1073741826, "Salutation");

            RunProperties runData = new RunProperties();
            salutation.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            salutation.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            salutation.put(1073741828, "Salutation");
            salutation.put(1073741824, "Salutation");
        }
        doc.getPropertiesPool().addStyle(salutation);

        // Added Signature
        ParagraphStyle signature = new ParagraphStyle();
        signature.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // 4252, as in Closing.
                styleData.put(8, 4252);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Signature", 0));
            }

            signature.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            signature.put(1073741826, "Signature");

            RunProperties runData = new RunProperties();
            signature.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            signature.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            signature.put(1073741828, "Signature");
            signature.put(1073741824, "Signature");
        }
        doc.getPropertiesPool().addStyle(signature);

        // Added Subtitle
        ParagraphStyle subtitle = new ParagraphStyle();
        subtitle.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Subtitle", 0));
                // Outside Android, Subtitle's paragraph properties get 1 under 2, 1 under 6 and 60
                // under 15; on Android they hold only the self lookup.
                if (!androidSys) {
                    styleData.put(2, 1);
                    styleData.put(6, 1);
                    styleData.put(15, 60);
                }
            }

            subtitle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            subtitle.put(1073741826, "Subtitle");

            RunProperties runData = new RunProperties();
            {
                // On Android, Subtitle's run side carries the differences instead: the
                // 536870914/536870915 pair, size 24, 15 under key 2 and a color. Outside Android
                // only the Arial fonts are set.
                if(androidSys) {
                    runData.put(536870914, true);
                    runData.put(536870915, true);
                    runData.put(10, 24);
                    runData.put(11, 24);
                    runData.put(2, 15);
                    runData.put(1073741824, new AutoableColor(0xFF4F81BD));
                }
                {
                    // The Arial fonts are set on both platforms, after the Android-only entries.
                    RFonts font = new RFonts();
                    font.ascii = "Arial";
                    font.cs = "Arial";
                    font.hansi = "Arial";
                    runData.put(1, doc.getPropertiesPool().addRunFonts(font));
                }
            }
            subtitle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            subtitle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            subtitle.put(1073741828, "Subtitle");
            subtitle.put(1073741824, "Subtitle");
        }
        doc.getPropertiesPool().addStyle(subtitle);

        // Added Title
        ParagraphStyle title = new ParagraphStyle();
        title.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Title", 0));

                // On Android, Title's paragraph properties are set through setter methods rather
                // than numeric keys: a bottom border, two keep flags, spacing after of 300 and the
                // line settings.
                if(androidSys) {
                    ParaBorder bottomBorder = new ParaBorder();
                    // The border fields are assigned directly after the no-argument constructor:
                    // style 1, space 4, size 8, and a color built from one int.
                    Border border = new Border();
                    border._style = 1;
                    // new Color(0x4F81BD) reads the int as RGB in java.awt.Color, with alpha fixed
                    // at 255. It has the same six hex digits as Subtitle's Android color.
                    border._color = new Color(0x4F81BD);
                    border._space = 4;
                    border._size = 8;
                    // Slot 2 is the slot named bottom in Message Header's border array.
                    bottomBorder.addBorder(2,  border);
                    // setBorder receives the ParaBorder with only slot 2 filled through addBorder,
                    // rather than having its array written directly as Message Header does.
                    styleData.setBorder(bottomBorder);
                    styleData.setKeepNext(true);
                    styleData.setKeepLines(true);
                    styleData.setSpacingAfter(300);
                    styleData.setLineRule(0);
                    styleData.setSpacingLine(240);
                } else {
                    // Outside Android, Title uses keys 2 and 6 as Subtitle does, though with 0
                    // under 6, plus Heading 1's spacing of 240 under 14 and 60 under 15.
                    styleData.put(2, 1);
                    styleData.put(6, 0);
                    styleData.put(14, 240);
                    styleData.put(15, 60);
                }
            }

            title.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            title.put(1073741826, "Title");

            RunProperties runData = new RunProperties();
            {
                // 28L is set on both platforms before the branch, so only the sizes, flags and
                // color differ between them.
                runData.put(-2147483647, 28L);
                if(androidSys) {
                    // Android uses size 52, 5 under key 2 and a color. Outside Android, Title gets
                    // the 536870912/536870913 pair and size 32, as Heading 1 does there.
                    runData.put(10, 52);
                    runData.put(11, 52);
                    runData.put(2, 5);
                    runData.put(1073741824, new AutoableColor(0xFF17365D));
                } else {
                    runData.put(536870912, true);
                    runData.put(536870913, true);
                    runData.put(10, 32);
                    runData.put(11, 32);
                }
                {
                    RFonts font = new RFonts();
                    font.ascii = "Arial";
                    font.cs = "Arial";
                    font.hansi = "Arial";
                    runData.put(1, doc.getPropertiesPool().addRunFonts(font));
                }
            }
            title.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            title.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            title.put(1073741828, "Title");
            title.put(1073741824, "Title");
        }
        doc.getPropertiesPool().addStyle(title);

        // Added TOA Heading
        ParagraphStyle toaHeading = new ParagraphStyle();
        toaHeading.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toa heading", 0));

                // TOA Heading sets only 120 under key 14 in its paragraph properties.
                styleData.put(14, 120);
            }

            toaHeading.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toaHeading.put(1073741826, "TOA Heading");

            RunProperties runData = new RunProperties();
            {
                // TOA Heading sets the first boolean pair with Arial.
                runData.put(536870912, true);
                runData.put(536870913, true);
                {
                    RFonts font = new RFonts();
                    font.ascii = "Arial";
                    font.cs = "Arial";
                    font.hansi = "Arial";
                    runData.put(1, doc.getPropertiesPool().addRunFonts(font));
                }
            }
            toaHeading.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toaHeading.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toaHeading.put(1073741828, "TOAHeading");
            toaHeading.put(1073741824, "toa heading");
        }
        doc.getPropertiesPool().addStyle(toaHeading);

        // Added TOC 1
        ParagraphStyle toc1 = new ParagraphStyle();
        toc1.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // TOC 1 sets no key 8. TOC 2 to 9 add 240 per level, from 240 to 1920, the same
                // values as Index 1 to 8.
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 1", 0));
            }

            toc1.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc1.put(1073741826, "TOC 1");

            RunProperties runData = new RunProperties();
            toc1.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc1.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc1.put(1073741828, "TOC1");
            toc1.put(1073741824, "toc 1");
        }
        doc.getPropertiesPool().addStyle(toc1);

        // Added TOC 2
        ParagraphStyle toc2 = new ParagraphStyle();
        toc2.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // TOC 2: 240.
                styleData.put(8, 240);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 2", 0));
            }

            toc2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc2.put(1073741826, "TOC 2");

            RunProperties runData = new RunProperties();
            toc2.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc2.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc2.put(1073741828, "TOC2");
            toc2.put(1073741824, "toc 2");
        }
        doc.getPropertiesPool().addStyle(toc2);

        // Added TOC 3
        ParagraphStyle toc3 = new ParagraphStyle();
        toc3.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // TOC 3: 2 * 240 = 480.
                styleData.put(8, 480);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 3", 0));
            }

            toc3.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc3.put(1073741826, "TOC 3");

            RunProperties runData = new RunProperties();
            toc3.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc3.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc3.put(1073741828, "TOC3");
            toc3.put(1073741824, "toc 3");
        }
        doc.getPropertiesPool().addStyle(toc3);

        // Added TOC 4
        ParagraphStyle toc4 = new ParagraphStyle();
        toc4.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // TOC 4: 3 * 240 = 720.
                styleData.put(8, 720);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 4", 0));
            }

            toc4.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc4.put(1073741826, "TOC 4");

            RunProperties runData = new RunProperties();
            toc4.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc4.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc4.put(1073741828, "TOC4");
            toc4.put(1073741824, "toc 4");
        }
        doc.getPropertiesPool().addStyle(toc4);

        // Added TOC 5
        ParagraphStyle toc5 = new ParagraphStyle();
        toc5.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // TOC 5: 4 * 240 = 960.
                styleData.put(8, 960);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 5", 0));
            }

            toc5.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc5.put(1073741826, "TOC 5");

            RunProperties runData = new RunProperties();
            toc5.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc5.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc5.put(1073741828, "TOC5");
            toc5.put(1073741824, "toc 5");
        }
        doc.getPropertiesPool().addStyle(toc5);

        // Added TOC 6
        ParagraphStyle toc6 = new ParagraphStyle();
        toc6.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // TOC 6: 5 * 240 = 1200.
                styleData.put(8, 1200);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 6", 0));
            }

            toc6.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc6.put(1073741826, "TOC 6");

            RunProperties runData = new RunProperties();
            toc6.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc6.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc6.put(1073741828, "TOC6");
            toc6.put(1073741824, "toc 6");
        }
        doc.getPropertiesPool().addStyle(toc6);

        // Added TOC 7
        ParagraphStyle toc7 = new ParagraphStyle();
        toc7.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // TOC 7: 6 * 240 = 1440.
                styleData.put(8, 1440);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 7", 0));
            }

            toc7.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc7.put(1073741826, "TOC 7");

            RunProperties runData = new RunProperties();
            toc7.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc7.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc7.put(1073741828, "TOC7");
            toc7.put(1073741824, "toc 7");
        }
        doc.getPropertiesPool().addStyle(toc7);

        // Added TOC 8
        ParagraphStyle toc8 = new ParagraphStyle();
        toc8.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // TOC 8: 7 * 240 = 1680.
                styleData.put(8, 1680);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 8", 0));
            }

            toc8.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc8.put(1073741826, "TOC 8");

            RunProperties runData = new RunProperties();
            toc8.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc8.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc8.put(1073741828, "TOC8");
            toc8.put(1073741824, "toc 8");
        }
        doc.getPropertiesPool().addStyle(toc8);

        // Added TOC 9
        ParagraphStyle toc9 = new ParagraphStyle();
        toc9.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // TOC 9: 8 * 240 = 1920, the largest TOC value.
                styleData.put(8, 1920);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 9", 0));
            }

            toc9.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc9.put(1073741826, "TOC 9");

            RunProperties runData = new RunProperties();
            toc9.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc9.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc9.put(1073741828, "TOC9");
            toc9.put(1073741824, "toc 9");
        }
        // Last style of this helper. The remaining paragraph styles, Table of Authorities and
        // Table of Figures, are added from initializeTableStylePart4.
        doc.getPropertiesPool().addStyle(toc9);
    }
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
        // Table Normal is the root that every later table style names as parent. It sets no key 0
        // of its own and gets 536870912 true, like Normal and Default Paragraph Font.
        ts.setBuiltIn(true);
        {
            RunProperties rp = new RunProperties();
            {
                RFonts rf = new RFonts();
                {
                    // Table Normal's RFonts sets only fareast, to Times New Roman; every other
                    // table style in this file sets fareast to Batang instead.
                    rf.fareast = "Times New Roman";
                }
                rp.put(1, doc.getPropertiesPool().addRunFonts(rf));
            }
            ts.put(TableStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(rp));
        }
        // The display name is "Table Normal", but the lookup name under 1073741824 is "Normal
        // Table", which is the string all later table lookups pass.
        ts.put(1073741826, "Table Normal");
        ts.put(1073741828, "TableNormal");
        ts.put(1073741824, "Normal Table");
        ts.put(536870912, true);
        {
            TableProperties tp = new TableProperties();
            {
                // Every table style in this file uses these same margins: indexes 1 and 3 get 108,
                // indexes 0 and 2 get 0, and all four types are 2.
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
                // TableWidth(0, 2) under 1073741831 is likewise set on every table style in this
                // file.
                TableWidth tw = new TableWidth(0, 2);
                tp.put(1073741831, tw);
            }
            // Table properties go through addTableProperties, and the Margins and width objects
            // are put on tp before that call.
            ts.put(TableStyle.TABLE_PROPERTIES, doc.getPropertiesPool().addTableProperties(tp));
        }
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
        // Table Grid makes the first lookup of "Normal Table"; it depends on Table Normal having
        // been added just above.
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
                // A TableBorder is used through the Borders type. Table Grid fills all six slots,
                // 0 to 5, with the same arguments (1, 4, 0, false, false, black).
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
            // Table 3D effects 1 adds TableCellProperties with a Shade under 1073741826,
            // registered through addTableCellProperties and stored under TABLE_CELL_PROPERTIES.
            TableCellProperties tcp = new TableCellProperties();
            {
                // The Shade is built from 100, with two equal explicit colors on the outside and
                // AutoableColor(-1) in the middle. Table 3D effects 2 and Table Classic 3 use the
                // same four arguments.
                tcp.put(1073741826, new Shade(100, new AutoableColor(0xffc0c0c0), new AutoableColor(-1), new AutoableColor(0xffc0c0c0)));
            }
            ts.put(TableStyle.TABLE_CELL_PROPERTIES, doc.getPropertiesPool().addTableCellProperties(tcp));
        }
        // Table 3D effects 1 has no borders object; its table properties hold only margins and
        // width.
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
            // Table 3D effects 2 adds 1 under key 2 of its table properties; effects 3 adds 1
            // under both 3 and 2.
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
        // Table 3D effects 3 has neither cell properties nor borders.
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
                // A Shade of 0 with all three colors AUTO is the cell setting of Classic 1, 2 and
                // 4, Elegant, Grid 1 to 8, List 3 to 5, Professional, Simple 1 and 3, and Web 1 to
                // 3.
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
                // Table Classic 1 sets only slot 0 of the border array, with 12 as second
                // argument; the other slots stay as the TableBorder constructor leaves them.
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
                // Table Classic 2 matches Classic 1 in borders, shade, margins and width; the two
                // differ only in their names.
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
                // Table Classic 3 is the first table style with a run color, put before the
                // fareast font on the same RunProperties.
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
                // Classic 3 fills slots 0 to 3 with the same border and leaves 4 and 5 unset.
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
    /**
     * Registers the built-in table styles from "Table Classic 4" to "Table Grid 3".
     */
    private static void initializeTableStylePart2(Document model)
    {        
        // These five locals are reused for every style below. Each is reassigned to a new object
        // at the start of a style's block, so no two styles share a properties object.
        TableStyle style;
        RunProperties prop;
        RFonts font;
        TableCellProperties cellProp;
        TableProperties props;

        {
            // Only Table Classic 4 sits in its own brace block. margins, borders and border are
            // declared again at method level for Table Colorful 1, because the block's copies have
            // gone out of scope by then.
            style = new TableStyle();
            style.setBuiltIn(true);

            prop = new RunProperties();
            font = new RFonts();
            font.fareast = "Batang";

            prop.put(1, model.getPropertiesPool().addRunFonts(font));
            style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
            style.put(1073741826, "Table Classic 4");
            style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

            cellProp = new TableCellProperties();
            cellProp.put(1073741826, new Shade(0, AutoableColor.AUTO,
                    AutoableColor.AUTO, AutoableColor.AUTO));
            style.put(TableStyle.TABLE_CELL_PROPERTIES, model.getPropertiesPool().addTableCellProperties(cellProp));
            style.put(1073741828, "TableClassic4");
            style.put(1073741824, "Table Classic 4");

            props = new TableProperties();

            Margins margins = new Margins();

            // The margin slots are filled in the order 1, 3, 0, 2 here, ending with the same
            // values as in initializeTableStylePart1. These are independent array writes, so their
            // order does not matter.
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

            // Classic 4 alternates its second argument by slot: 12 on 0 and 2, and 6 on 1 and 3.
            Border border = new Border(1, 12, 0, false, false, new Color(0,0,0));
            borders.borders[0] = border;

            // border is rebound to a new Border for each slot, so the array holds four distinct
            // objects.
            border = new Border(1, 6, 0, false, false, new Color(0,0,0));            
            borders.borders[1] = border;

            border = new Border(1, 12, 0, false, false, new Color(0,0,0));            
            borders.borders[2] = border;

            border = new Border(1, 6, 0, false, false, new Color(0,0,0));            
            borders.borders[3] = border;

            props.put(1073741827, borders);
            props.put(1073741831, new TableWidth(0, 2));

            style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
            model.getPropertiesPool().addStyle(style);
        }

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        // Table Colorful 1 puts AutoableColor(-1) as its run color; the same argument is the
        // middle color of its Shade below.
        prop.put(1073741824, new AutoableColor(-1));
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Colorful 1");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

        cellProp = new TableCellProperties();
        // Colorful 1's Shade is 100, with the same explicit color first and last, like the 3D
        // effects styles but with a different color value.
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

        // Slots 0 to 3 get RGB (0,128,128) with 12, slot 4 gets RGB (0,255,255) with 6, and slot 5
        // is left unset.
        Border border = new Border(1, 12, 0, false, false, new Color(0,128,128));
        borders.borders[0] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,128,128));
        borders.borders[1] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,128,128));
        borders.borders[2] = border;

        border = new Border(1, 12, 0, false, false, new Color(0,128,128));
        borders.borders[3] = border;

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
        // Colorful 2's Shade uses 20, with two different explicit colors around AutoableColor(-1).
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

        // Colorful 2 registers an empty TableBorder, so its table properties still carry a borders
        // entry with no slots filled here.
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
        // Colorful 3 uses 25, with the same middle AutoableColor(-1).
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

        // Slots 0 to 3 use 18, the largest second argument in this method, in black; slot 4 uses 6
        // in RGB (192,192,192).
        border = new Border(1, 18, 0, false, false, new Color(0,0,0));
        borders.borders[0] = border;

        border = new Border(1, 18, 0, false, false, new Color(0,0,0));
        borders.borders[1] = border;

        border = new Border(1, 18, 0, false, false, new Color(0,0,0));
        borders.borders[2] = border;

        border = new Border(1, 18, 0, false, false, new Color(0,0,0));
        borders.borders[3] = border;

        border = new Border(1, 6, 0, false, false, new Color(192,192,192));
        borders.borders[4] = border;

        props.put(1073741827, borders);
        props.put(1073741831, new TableWidth(0, 2));

        style.put(TableStyle.TABLE_PROPERTIES, model.getPropertiesPool().addTableProperties(props));
        model.getPropertiesPool().addStyle(style);

        style = new TableStyle();
        style.setBuiltIn(true);

        prop = new RunProperties();
        // Table Columns 1 to 3 set the 536870912/536870913 pair on their run properties; Columns 4
        // and 5 do not.
        prop.put(536870912, true);
        prop.put(536870913, true);
        font = new RFonts();
        font.fareast = "Batang";

        prop.put(1, model.getPropertiesPool().addRunFonts(font));
        style.put(TableStyle.RUN_PROPERTIES, model.getPropertiesPool().addRunProperties(prop));
        style.put(1073741826, "Table Columns 1");
        style.put(0, model.getPropertiesPool().getStyleID("Normal Table", 2));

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
        // Key 3 appears on table properties only for the five Columns styles and Table 3D effects
        // 3, always with 1.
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
        // Table Columns 2 has no borders entry at all, unlike Colorful 2, which puts an empty
        // TableBorder.
        props.put(3, 1);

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

        // Columns 3 gives slots 0 to 3 RGB (0,0,128) with 6.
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
        // Columns 4, like Columns 2, has 1 under key 3 and no borders.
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

        // Columns 5 gives slots 0 to 3 RGB (128,128,128) with 12.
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
        // Table Contemporary sets 1 under key 2 and an empty TableBorder, with no cell properties.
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

        // Table Elegant uses 3 as the first Border argument on the four outer slots, the only
        // first argument other than 1 in this method, and 1 on slots 4 and 5.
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

        // Table Grid 1 fills all six slots with the same black border with 6.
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

        // Table Grid 2 puts an empty TableBorder, like Colorful 2 and Contemporary.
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

        // Table Grid 3 puts 6 on slots 0 and 2 and 12 on slots 1 and 3, the reverse of Classic 4.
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
        // The table family continues in initializeTableStylePart3 from Table Grid 4.
        model.getPropertiesPool().addStyle(style);
    }
    /**
     * Adds Table Grid 4 to 8 and Table List 1 to 6 with the same margins and width as the earlier
     * table helpers. Each style uses locals either scoped to its own block or declared at method
     * level under distinct names.
     */
    private static void initializeTableStylePart3(final Document document) {
        // Table Grid 4's locals are final and prefixed with arg; none is reused for the next
        // style.
        final TableStyle argTableStyl = new TableStyle();
        argTableStyl.setBuiltIn(true);
        final RunProperties argRunProps = new RunProperties();
        final RFonts argRFonts = new RFonts();
        {
            argRFonts.fareast = "Batang";
        }
        argRunProps.put(1, document.getPropertiesPool().addRunFonts(argRFonts));

        argTableStyl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(argRunProps));
        argTableStyl.put(1073741826, "Table Grid 4");
        argTableStyl.put(0,
                document.getPropertiesPool().getStyleID("Normal Table", 2));
        final TableCellProperties argTabCellProps = new TableCellProperties();
        argTabCellProps.put(1073741826,
                new Shade(0, AutoableColor.AUTO, AutoableColor.AUTO, AutoableColor.AUTO));
        argTableStyl.put(TableStyle.TABLE_CELL_PROPERTIES,
                document.getPropertiesPool().addTableCellProperties(argTabCellProps));
        argTableStyl.put(1073741828, "TableGrid4");
        argTableStyl.put(1073741824, "Table Grid 4");
        final TableProperties argTableProps = new TableProperties();
        final Margins argMargins = new Margins();
        {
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
            // Grid 4 sets only slots 1 and 3, using Color.black, which equals the RGB (0,0,0)
            // built elsewhere.
            argBorders.borders[1] = new Border(1, 12, 0, false, false, Color.black);
            argBorders.borders[3] = new Border(1, 12, 0, false, false, Color.black);
        }
        argTableProps.put(1073741827, argBorders);
        argTableProps.put(1073741831, new TableWidth(0, 2));
        argTableStyl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(argTableProps));
        document.getPropertiesPool().addStyle(argTableStyl);
        /**************************************************************
         * Table Grid 5
         **************************************************************/
        TableStyle tableGrid5 = new TableStyle();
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
                // Grid 5 fills all six slots: 12 on the first four and 6 on slots 4 and 5.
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
                    // Grid 6 fills slots 0 to 3 with 12 and leaves 4 and 5 unset.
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
                // Grid 7 adds the 536870912/536870913 pair to its run properties; its borders
                // equal Grid 5's.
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
                    // Grid 8 fills all six slots with 6 in RGB (0,0,128).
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

        // Table List 1 has no cell properties, and its table properties add 1 under key 2.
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
        // tabProp is declared at method level, so the next style must use a different name,
        // tabProps.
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
        tabProp.put(2, 1);
        {
            final TableBorder borders = new TableBorder();
            // List 1 alternates 12 and 6 across slots 0 to 3 in RGB (0,128,128), the same size
            // pattern as Classic 4.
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
        // Table List 2 puts 2 under key 2, the only value other than 1 under that key on table
        // properties in this file.
        tabProps.put(2, 2);
        {
            // List 2 registers an empty TableBorder.
            final TableBorder borders = new TableBorder();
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
                    // List 3 sets only slots 0 and 2.
                    borders.borders[0] = new Border(1, 12, 0, false, false, Color.black);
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
                    // List 4 sets slots 0 to 4: 12 on the first four and 6 on slot 4.
                    borders.borders[0] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[1] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[2] = new Border(1, 12, 0, false, false, Color.black);
                    borders.borders[3] = new Border(1, 12, 0, false, false, Color.black);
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
                    // List 5 sets slots 0 to 4, all with 6.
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
                // List 6's Shade is 50 with three explicit colors; it is the only Shade in this
                // file with no AUTO or -1 entry.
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
            // List 6 also sets 1 under key 2 and fills slots 0 to 3 with 6.
            tableProperties.put(2, 1);
            {
                TableBorder borders = new TableBorder();
                {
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
        // Control returns to applyDefaultWriteStyle, which calls initializeTableStylePart4 next.
        document.getPropertiesPool().addStyle(tableList6);
    }

	/**
	 * Adds Table List 7 and 8, the two table-of paragraph styles, and the Professional, Simple,
	 * Subtle, Theme and Web table styles, reusing one set of locals declared at the top.
	 */
	private static void initializeTableStylePart4(Document document) {
		// styl and pStyl hold the current table or paragraph style. The paragraph ones sit between
		// table styles but look up Normal, not Normal Table.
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

		rpr = new RunProperties();
		rf = new RFonts();
		rf.fareast = "Batang";
		rpr.put(1, document.getPropertiesPool().addRunFonts(rf));
		styl.put(TableStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		styl.put(1073741826, "Table List 7");
		styl.put(0, document.getPropertiesPool().getStyleID("Normal Table", 2));

		styl.put(1073741828, "TableList7");
		styl.put(1073741824, "Table List 7");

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

		// List 7 adds 1 under key 2 and five borders: RGB (0,128,0) on slots 0 to 3, alternating
		// 12 and 6, and black with 6 on slot 4.
		tblPr.put(2, 1);
		borders = new TableBorder();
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
		tblPr.put(1073741831, new TableWidth(0, 2));
		styl.put(TableStyle.TABLE_PROPERTIES, document.getPropertiesPool().addTableProperties(tblPr));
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
		// List 8 fills slots 0 to 3 with black and 6, and sets 1 under key 2 like List 7.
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
		// Table of Authorities uses Index 1's values: 240 under 8 and -240 under 12.
		pPr.put(8, 240);

		// The self lookup name is lowercase "table of authorities", while the display name is
		// capitalized.
		pPr.put(0, document.getPropertiesPool().getStyleID("table of authorities", 0));

		pPr.put(12, -240);
		pStyl.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool().addParagraphProperties(pPr));

		pStyl.put(1073741826, "Table of Authorities");
		rpr = new RunProperties();
		pStyl.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rpr));
		// These paragraph styles take Normal as parent with second argument 0.
		pStyl.put(0, document.getPropertiesPool().getStyleID("Normal", 0));

		pStyl.put(1073741828, "TableofAuthorities");
		pStyl.put(1073741824, "table of authorities");
		document.getPropertiesPool().addStyle(pStyl);

		// Table of Figures
		pStyl = new ParagraphStyle();
		pStyl.setBuiltIn(true);

		pPr = new ParagraphProperties();

		// Table of Figures holds only the self lookup and an empty RunProperties.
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
		// Professional fills all six slots with black and 6, like Grid 1.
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
		// Simple 1 sets only slot 0, with 12 in RGB (0,128,0).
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

		// Simple 2 has neither cell properties nor borders; it carries only margins and width.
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
		// Simple 3 fills slots 0 to 3 with black and 12.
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

		// Subtle 1 sets 1 under key 2 and no borders.
		tblPr.put(2, 1);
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
		// Subtle 2 sets only slot 1, with black and 6.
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
		// Table Theme fills all six slots with black and 4, the same border as Table Grid.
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

		// The Web styles are the only ones with TableRowProperties: a TableWidth(20, 2) under
		// 1073741829, registered through addTableRowProperties and stored under
		// TABLE_ROW_PROPERTIES.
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

		// A second TableWidth(20, 2), a separate object from the row one, also goes under
		// 1073741829 of the table properties, alongside the usual TableWidth(0, 2) under
		// 1073741831.
		tblPr.put(1073741829, new TableWidth(20, 2));
		borders = new TableBorder();
		// Web 1 fills all six slots with first argument 24 and second argument 6.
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
		// Web 2 uses first argument 25 instead of 24 and otherwise matches Web 1.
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
		// Web 3 uses 24 and 24 on slots 0 to 3, and 24 and 6 on slots 4 and 5.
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
		// This is the last table style. Control returns to applyDefaultWriteStyle, which then adds
		// the list styles.
		document.getPropertiesPool().addStyle(styl);

	}
}

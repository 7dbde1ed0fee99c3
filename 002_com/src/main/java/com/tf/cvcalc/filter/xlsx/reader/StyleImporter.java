/*
 * Reads the stylesheet part of an xlsx package through SAX callbacks and loads its fonts, fills,
 * borders, number formats, cell formats, differential formats and indexed palette colors into the
 * book. Each element name maps to a TagAction. Its start and end methods share the fields of the
 * enclosing importer, which hold the font, fill, border, cell format or differential format being
 * built. Fills and borders are collected into lists first, and xf elements under cellXfs then copy
 * them by index, so those lists must be read before cellXfs. While a dxf element is open,
 * differentialCellFormat is non-null, and the font, fill, border-color, alignment and numFmt
 * handlers write tagged properties into it instead of into the font, fill or cell format.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.i18n.TFLocale;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatBorderProperty;
import com.tf.spreadsheet.doc.format.CellFormatByteProperty;
import com.tf.spreadsheet.doc.format.CellFormatColorProperty;
import com.tf.spreadsheet.doc.format.CellFormatIntProperty;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.format.CellFormatShortProperty;
import com.tf.spreadsheet.doc.format.CellFormatStringProperty;
import com.tf.spreadsheet.doc.format.ColorValues;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.doc.format.DifferentialCellFormatMgr;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatException;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.format.Palette;
import com.tf.spreadsheet.doc.util.CVColor;
import com.tf.spreadsheet.filter.CVFormatStyler;
import com.tf.spreadsheet.filter.FormatManager;
import com.seltatec.io.DocumentSession;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Styles.xml를 담당하는 클래스이다.
 */
public final class StyleImporter extends XMLPartImporter implements ColorValues {

	/** 스타일을 적용할 book */
	private ABook book;

	/** Border */
	private Border border;

	/** CellFont */
	private CellFont cellFont;

	/** 글꼴 지시자의 컬렉션 */
	private CellFontMgr cellFontMgr;

	/** 셀의 적용된 서식의 컬렉션 */
	private CellFormatMgr cellFormatMgr;

	/** 셀이 적용된 서식 */
	private CellFormat cellFormat;

	/** Cell format string manager */
	private FormatStrMgr formatStrMgr;

	/**
	 * Filled by RgbColor and read by IndexedColors.end. Keys are each rgbColor's position as a
	 * decimal string, so the first entry is "0". It is null until an indexedColors element starts.
	 */
	HashMap<String, String> indexedColorMap = null;
	// BIFF8과의 color index 매핑을 위한 것
	private int indexedColorCount = 0;

	/** 글꼴 정보를 import 할 때, 글꼴 리스트를 다시 만들어야 하는지 여부 */
	private boolean isCellFontMgrInit = false;
	/** 셀의 서식을 저장하는 linked list를 초기화했는지, 했다면 그건 default style이다 */
	boolean isInitCellFormat = true;

	/** xlsx에서 읽은 border 목록 */
	private List <Border> borders;
	/** xlsx에서 읽은 fill 목록 */
	private List <Fill> fills;
	/** 현재 처리 중인 fill */
	private Fill fill;
	/** <xf>에 applyAlignment 속성이 있는지 여부 */
	private boolean isApplyAlignment = false;

	/** 서식 관리자 */
	private FormatManager formatMgr;
	private DifferentialCellFormatMgr	differentialCellFormatMgr;
	/**
	 * Non-null only between the start and end of a dxf element. Handlers test it to choose between
	 * the differential format and the cell font, fill or cell format.
	 */
	private DifferentialCellFormat		differentialCellFormat;


	/**
	 * constructor
	 * @param p_book
	 * @param p_importer
	 * @param p_in
	 * @param p_partName
	 * @param session
	 * @throws PartNotFoundException
	 */
	public StyleImporter(ABook p_book, XMLPartImporter p_importer, CachedZipFile p_in, String p_partName,
		DocumentSession session) throws PartNotFoundException {
		super(p_importer, p_in, p_partName, session);
		book = p_book;
		// Used only by Alignment, to convert alignment values before they are stored as dxf
		// properties.
		formatMgr = new FormatManager(true);

		differentialCellFormatMgr = new DifferentialCellFormatMgr();
	}

	/**
	 * Creates a bunch of actions for styles.xml
	 */
	protected final void initTagActions() {
		//starting elements
		actions.put("styleSheet", new StyleSheet());
		// These handlers are created once, when the actions are registered. createTagAction builds
		// the handlers for the remaining tag names.
		actions.put("fonts", new Fonts());
		actions.put("font", new Font());
		actions.put("sz", new Sz());
		actions.put("color", new Color());
		actions.put("name", new Name());
		actions.put("family", new Family());
		actions.put("scheme", new Scheme());
		actions.put("fills", new Fills());
		actions.put("fill", new _Fill());
		actions.put("patternFill", new PatternFill());
		actions.put("borders", new Borders());
		actions.put("border", new _Border());
		actions.put("left", new Left());
		actions.put("right", new Right());
		actions.put("top", new Top());
		actions.put("bottom", new Bottom());
		actions.put("diagonal", new Diagonal());
		actions.put("xf", new Xf());
		actions.put("alignment", new Alignment());
		actions.put("cellXfs", new CellXfs());
		actions.put("protection", new Protection());
		actions.put("cellStyles", new CellStyles());
		actions.put("cellStyle", new CellStyle());
		actions.put("dxf", new Dxf());
		actions.put("tableStyles", new TableStyles());
	}

	protected final TagAction createTagAction(String p_tagName) {
		// Works as a chain of name tests in which the first match wins. Any name not listed here
		// gets null.
		return p_tagName.equals("numFmts")         ? new NumFmts() :
			   p_tagName.equals("numFmt")          ? new NumFmt() :
			   p_tagName.equals("b")               ? new B() :
			   p_tagName.equals("i")               ? new I() :
			   p_tagName.equals("u")               ? new U() :
			   p_tagName.equals("fgColor")         ? new FgColor() :
			   p_tagName.equals("strike")          ? new Strike() :
		       p_tagName.equals("vertAlign")       ? new VertAlign() :
			   p_tagName.equals("fgColor")         ? new FgColor() :
			   p_tagName.equals("bgColor")         ? new BgColor() :
			   p_tagName.equals("bgColor")         ? new BgColor() :
			   p_tagName.equals("colors")          ? new Colors() :
			   p_tagName.equals("indexedColors")   ? new IndexedColors() :
			   p_tagName.equals("rgbColor")        ? new RgbColor() : null;
	}

	/**
	 * 지원하지 않는 데이터를 부모 importer에 전달한다.
	 */
	public final void fillUnsupportedList(UnSupportedData p_unSupportedData) {
		// Unsupported content is reported upward rather than kept here, so it is collected per
		// document by the parent importer.
		parent.fillUnsupportedList(p_unSupportedData);
	}

	/**
	 * <code>styleSheet</code>
	 */
	private final class StyleSheet extends TagAction {

		/**
		 * constructor
		 */
		StyleSheet() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {

			CellFormatMgr cellFormatMgr =book.m_CFormatMgr;
			DifferentialCellFormatMgr differentialCellFormatMgr = book.differentialCellFormatMgr;

			// Drops the importer's reference to the book's font manager at the end of the
			// stylesheet. Later font handlers depend on a fonts element setting it again.
			cellFontMgr = null;
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// Removes the entry at index 0 of the book's cell format manager before any xf is
			// appended under cellXfs, so that entry does not sit in front of the formats read from
			// this part.
			book.m_CFormatMgr.remove(0);
		}
	}

	/**
	 * <code>fonts</code>
	 */
	private final class Fonts extends TagAction {

		/**
		 * constructor
		 */
		Fonts() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {
			// Hands the filled manager back to the book after every font child has been appended.
			book.setCellFontMgr(cellFontMgr);
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// The fonts read here go into the book's own font manager. Its first entry is removed,
			// and fonts are then appended in document order, so a fontId on an xf indexes this
			// list.
			cellFontMgr = book.getCellFontMgr();
			cellFontMgr.remove(0);
		}
	}

	/**
	 * <code>font</code>
	 */
	private final class Font extends TagAction {

		/**
		 * constructor
		 */
		Font() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {
			// Appending in document order keeps each font's position equal to the fontId that xf
			// elements use.
			cellFontMgr.add(cellFont);
			// Cleared so the next font element starts from a fresh CellFont.
			cellFont = null;
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// Each font starts from the manager's initial font name and size 11, plus fixed flag
			// values. The child elements sz, name, b, i, u, strike and vertAlign then override
			// them.
			cellFont = new CellFont(cellFontMgr.getInitFontName(),
						  				            11f,
						  				            (byte)56,
						  				            false,
						  				            false,
						  				            (byte)0,
						  				            false,
						  				            (byte)0,
						  				            (byte)2);
		}
	}

	/**
	 * <code>name</code>
	 */
	private final class Name extends TagAction {

		/**
		 * constructor
		 */
		Name() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String name = p_attrs.getValue("val");
			if (name != null) {
				// Outside a dxf, the name goes to the font under construction, so this tag needs
				// an open font element there.
				if (differentialCellFormat == null) {
					cellFont.setName(name);
				} else {
					differentialCellFormat.set(new CellFormatStringProperty((byte)24, name));
				}
			}
		}
	}

	/**
	 * <code>sz</code>
	 */
	private final class Sz extends TagAction {

		/**
		 * constructor
		 */
		Sz() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String size = p_attrs.getValue("val");
			if (size != null) {
				// Throws NumberFormatException for non-numeric text. The font keeps fractional
				// sizes, but the dxf property truncates: "10.5" gives 10.5f on a font and 10 in a
				// dxf.
				double fontSize = Double.parseDouble(size);
				if (differentialCellFormat == null) {
					cellFont.setSize((float)fontSize);
				} else {
					differentialCellFormat.set(new CellFormatIntProperty((byte)36, (int)fontSize));
				}
			}
		}
	}

	/**
	 * <code>color</code>
	 */
	private final class Color extends TagAction {

		/**
		 * constructor
		 */
		Color() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// The enclosing tag name decides the target. Under font it sets a font color; under a
			// border side it sets that side's color.
			String name = StyleImporter.this.getParent();
			if (name != null && name.equals("font")) {
				// The color attributes are turned into a palette index byte with the help of the
				// book.
				byte color = XlsxReadUtil.getColorIndex(p_attrs, book);
				if (differentialCellFormat == null) {
					cellFont.setFontColor(color);
				} else {
					differentialCellFormat.set(new CellFormatColorProperty(
							(byte)5, new CVColor(1, color) ));
				}
			} else if(border != null) {
				if(name.equals("left")) {
					border.leftColor = XlsxReadUtil.getColorIndex(p_attrs, book);
					if (differentialCellFormat != null) {
						// The side's style has already been read by the left start handler,
						// because color is a child of left. The dxf property can therefore combine
						// both.
						differentialCellFormat.set(new CellFormatBorderProperty((byte)8,
								new CVColor(1, border.leftColor), border.leftStyle));
					}
				} else if(name.equals("right")) {
					border.rightColor = XlsxReadUtil.getColorIndex(p_attrs, book);
					if (differentialCellFormat != null) {
						differentialCellFormat.set(new CellFormatBorderProperty((byte)9,
								new CVColor(1, border.rightColor), border.rightStyle));
					}					
				} else if(name.equals("top")) {
					border.topColor = XlsxReadUtil.getColorIndex(p_attrs, book);
					if (differentialCellFormat != null) {
						differentialCellFormat.set(new CellFormatBorderProperty((byte)6,
								new CVColor(1, border.topColor), border.topStyle));
					}					
				} else if(name.equals("bottom")) {
					border.bottomColor = XlsxReadUtil.getColorIndex(p_attrs, book);
					if (differentialCellFormat != null) {
						differentialCellFormat.set(new CellFormatBorderProperty((byte)7,
								new CVColor(1, border.bottomColor), border.bottomStyle));
					}					
				} else {
					// Any other enclosing tag, diagonal included, sets the diagonal color, and no
					// dxf property is written for it.
					border.diagColor = XlsxReadUtil.getColorIndex(p_attrs, book);
				}
			}
		}
	}

	/**
	 * <code>family</code>
	 */
	private final class Family extends TagAction {

		/**
		 * constructor
		 */
		Family() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {

			if ( StyleImporter.this.getParent().equals( "fonts" ) ) {
				String family = p_attrs.getValue( "val" );
				if (family != null) {
					// Byte.parseByte throws NumberFormatException for text outside -128..127 or
					// text that is not an integer.
					byte familyByte = Byte.parseByte(family);
					cellFont.setFamily(familyByte);
				}
			}
		}
	}

	/**
	 * <code>scheme</code>
	 */
	private final class Scheme extends TagAction {

		/**
		 * constructor
		 */
		Scheme() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {

			// Scheme is recorded only inside a dxf. It maps none, major and minor to 0, 1 and 2,
			// and the early return ignores any other value.
			if (StyleImporter.this.getParent().equals("dxf")) {
				String scheme = p_attrs.getValue("val");
	
				if (scheme != null) {
					int enumValue;
					if (scheme.equals("none")) {
						enumValue = 0;
					} else if (scheme.equals("major")) {
						enumValue = 1;
					} else if (scheme.equals("minor")) {
						enumValue = 2;
					} else {
						return;
					}
					
					// Stored through setExt, not set, unlike the other dxf properties in this
					// importer.
					differentialCellFormat.setExt(new CellFormatByteProperty((byte)37, (byte)enumValue));
				}
			}
		}
	}

	/**
	 * <code>fills</code>
	 */
	private final class Fills extends TagAction {

		/**
		 * constructor
		 */
		Fills() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// Each fills element starts a new list. A fill's position in it is the fillId that xf
			// elements refer to.
			fills = new LinkedList<Fill>();
		}
	}

	/**
	 * <code>fill</code>
	 */
	private final class _Fill extends TagAction {

		/**
		 * constructor
		 */
		_Fill() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {
			// Appends the finished fill, so list order matches document order.
			fills.add(fill);
			fill = null;
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// The new fill is overwritten field by field by the patternFill, fgColor and bgColor
			// children.
			fill = new Fill((byte)57, (byte)0, (byte)56);
		}
	}

	/**
	 * <code>patternFill</code>
	 */
	private final class PatternFill extends TagAction {

		/**
		 * constructor
		 */
		PatternFill() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String patternType = p_attrs.getValue("patternType");
			// A pattern type is recorded only when one is given and a fill element is open.
			if(patternType != null && fill != null) {
				fill.patternType = XlsxReadUtil.getPatternType(patternType);
				if (differentialCellFormat != null) {
					differentialCellFormat.set(new CellFormatByteProperty((byte)0, fill.patternType));
				}
			}
		}
	}

	/**
	 * <code>fgColor</code>
	 */
	private final class FgColor extends TagAction {

		/**
		 * constructor
		 */
		FgColor() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			if(fill != null) {
				byte patternColor = XlsxReadUtil.getColorIndex(p_attrs, book);
				// The foreground color of a pattern becomes the fill's patternColor.
				fill.patternColor = patternColor;
				if (differentialCellFormat != null) {
					differentialCellFormat.set(new CellFormatColorProperty((byte)1,
							new CVColor(1, patternColor)));
				}
			}
		}
	}

	/**
	 * <code>bgColor</code>
	 */
	private final class BgColor extends TagAction {

		/**
		 * constructor
		 */
		BgColor() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			if(fill != null) {
				byte fillColor = XlsxReadUtil.getColorIndex(p_attrs, book);
				// The background color becomes the fill's fillColor, the counterpart of fgColor's
				// patternColor.
				fill.fillColor = fillColor;
				if (differentialCellFormat != null) {
					differentialCellFormat.set(new CellFormatColorProperty((byte)2,
							new CVColor(1, fillColor)));
				}
			}
		}
	}

	/**
	 * <code>borders</code>
	 */
	private final class Borders extends TagAction {

		/**
		 * constructor
		 */
		Borders() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// Each borders element starts a new list. A border's position in it is the borderId
			// that xf elements refer to.
			borders = new LinkedList<Border>();
		}
	}

	/**
	 * <code>border</code>
	 */
	private final class _Border extends TagAction {

		/**
		 * constructor
		 */
		_Border() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {
			// Appended in document order so the list index matches borderId.
			borders.add(border);
			border = null;
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			int diagGrbit = 0;
			String diagonalUpStr = p_attrs.getValue("diagonalUp");
			// Only the literal "1" sets a bit: diagonalUp gives 2 and diagonalDown gives 1, so
			// both together give 3. Other text such as "true" leaves the bit clear.
			if(diagonalUpStr != null && diagonalUpStr.equals("1")) {
				diagGrbit |= 2;
			}
			String diagonalDownStr = p_attrs.getValue("diagonalDown");
			if(diagonalDownStr != null && diagonalDownStr.equals("1")) {
				diagGrbit |= 1;
			}

			//initialization
			border = new Border((byte)0,
			                    (byte)0,
			                    (byte)0,
			                    (byte)0,
			                    (byte)0,
			                    (byte)0,
			                    (byte)0,
			                    (byte)0,
			                    (byte)0,
			                    (byte)0,
			                    (byte)diagGrbit);
		}
	}

	/**
	 * <code>left</code>
	 */
	private final class Left extends TagAction {

		/**
		 * constructor
		 */
		Left() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String leftStyleStr = p_attrs.getValue("style");
			if(leftStyleStr != null) {
				// A side without a style attribute keeps style 0. Its color child can still set
				// the color.
				border.leftStyle = XlsxReadUtil.getBorderIndex(leftStyleStr);
			}
		}
	}

	/**
	 * <code>right</code>
	 */
	private final class Right extends TagAction {

		/**
		 * constructor
		 */
		Right() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String rightStyleStr = p_attrs.getValue("style");
			if(rightStyleStr != null) {
				border.rightStyle = XlsxReadUtil.getBorderIndex(rightStyleStr);
			}
		}
	}

	/**
	 * <code>top</code>
	 */
	private final class Top extends TagAction {

		/**
		 * constructor
		 */
		Top() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String topStyleStr = p_attrs.getValue("style");
			if(topStyleStr != null) {
				border.topStyle = XlsxReadUtil.getBorderIndex(topStyleStr);
			}
		}
	}

	/**
	 * <code>bottom</code>
	 */
	private final class Bottom extends TagAction {

		/**
		 * constructor
		 */
		Bottom() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String bottomStyleStr = p_attrs.getValue("style");
			if(bottomStyleStr != null) {
				border.bottomStyle = XlsxReadUtil.getBorderIndex(bottomStyleStr);
			}
		}
	}

	/**
	 * <code>diagonal</code>
	 */
	private final class Diagonal extends TagAction {

		/**
		 * constructor
		 */
		Diagonal() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String diagStyleStr = p_attrs.getValue("style");
			if(diagStyleStr != null) {
				border.diagStyle = XlsxReadUtil.getBorderIndex(diagStyleStr);
			}
		}
	}

	/**
	 * Defines fill properties
	 */
	private final class Fill {
		/**
		 * Set from bgColor.
		 */
		byte fillColor;
		/**
		 * Set from patternFill's patternType through XlsxReadUtil.getPatternType.
		 */
		byte patternType;
		/**
		 * Set from fgColor.
		 */
		byte patternColor;

		Fill(byte p_fillColor, byte p_patternType, byte p_patternColor) {
			fillColor = 57;
			patternType = 0;
			patternColor = 56;
		}
	}

	/**
	 * Defines border properties
	 */
	private final class Border {
		/**
		 * Each side's style comes from that side's style attribute, and its color from the side's
		 * color child.
		 */
		byte topStyle;
		byte topColor;
		byte bottomStyle;
		byte bottomColor;
		byte leftStyle;
		byte leftColor;
		byte rightStyle;
		byte rightColor;
		byte diagStyle;
		byte diagColor;
		/**
		 * Diagonal direction bits set by _Border.start from diagonalUp and diagonalDown.
		 */
		byte diagGrbit;

		Border(byte p_topStyle, byte p_topColor, byte p_bottomStyle, byte p_bottomColor,
		       byte p_leftStyle, byte p_leftColor, byte p_rightStyle, byte p_rightColor,
		       byte p_diagStyle, byte p_diagColor, byte p_diagGrbit) {
			topStyle = 0;
			topColor = 0;
			bottomStyle = 0;
			bottomColor = 0;
			leftStyle = 0;
			leftColor = 0;
			rightStyle = 0;
			rightColor = 0;
			diagStyle = 0;
			diagColor = 0;
			// diagGrbit is the only field taken from the arguments; every other field starts at
			// zero.
			diagGrbit = p_diagGrbit;
		}
	}

    /*
	 * <code>cellXfs</code>
	 */
	private final class CellXfs extends TagAction {

		/**
		 * constructor
		 */
		CellXfs() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {
			// Writes the filled manager back into the book, then drops the working references. A
			// numFmt or xf appearing later can no longer reach these managers until numFmts or
			// cellXfs start again.
			book.m_CFormatMgr = cellFormatMgr;
			formatStrMgr = null;
			cellFormatMgr = null;
			// Clearing the fills list is why Dxf.start must create fresh fill and border lists for
			// its own children.
			fills = null;
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// Xf.end appends each cell format to this manager, so the book's formats follow the xf
			// order of the part.
			cellFormatMgr = book.m_CFormatMgr;
		}
	}

	/**
	 * <code>cellStyles</code>
	 */
	private final class CellStyles extends TagAction {

		/**
		 * constructor
		 */
		CellStyles() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
		}
	}

	/**
	 * <code>cellStyle</code>
	 */
	private final class CellStyle extends TagAction {

		/**
		 * constructor
		 */
		CellStyle() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
		}
	}

	/**
	 * A handler that does nothing for tableStyles.
	 */
	private final class TableStyles extends TagAction {
		/**
		 * constructor
		 */
		TableStyles() {}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {}
	}

	/**
	 * <code>dxf</code>
	 */
	private final class Dxf extends TagAction {

		/**
		 * constructor
		 */
		Dxf() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {
			// Appends the finished differential format to the book's list in document order. The
			// reset sends the font and fill handlers back to their non-dxf targets.
			book.differentialCellFormatMgr.add(differentialCellFormat);
			differentialCellFormat = null;
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// Fresh lists give _Fill.end and _Border.end somewhere to append. This is needed
			// because the cellXfs end handler sets fills to null.
			differentialCellFormat = new DifferentialCellFormat();
			fills = new LinkedList<Fill>();
			borders = new LinkedList<Border>();
		}
	}

	/**
	 * <code>xf</code>
	 */
	private final class Xf extends TagAction {

		/**
		 * constructor
		 */
		Xf() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {

			// Only xf elements directly under cellXfs become cell formats; xf elements under any
			// other parent are ignored.
			if ("cellXfs".equals(StyleImporter.this.getParent())) {
				cellFormatMgr.add(cellFormat);
				cellFormat = null;
			}
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			if ("cellXfs".equals(StyleImporter.this.getParent())) {
				// Every cell xf starts from the default cell format. Each attribute present then
				// overrides part of it.
				cellFormat = CellFormat.getDefaultCellFormat();

				String numFmtId = p_attrs.getValue("numFmtId");
				if (numFmtId != null) {
					// The id is stored as the format index and resolved against the number formats
					// that NumFmt entered into formatStrMgr.
					cellFormat.setFormat(XlsxReadUtil.parseShort(numFmtId));
				}

				String fontId = p_attrs.getValue("fontId");
				if (fontId != null) {
					short fid = XlsxReadUtil.parseShort(fontId);
					// Refers by position to the font list built by Fonts and Font.
					cellFormat.setCellFont(fid);
				}

				String fillId = p_attrs.getValue("fillId");
				if (fillId != null) {
					short fillid = XlsxReadUtil.parseShort(fillId);
					// An id outside the list, or a missing list, leaves the default fill in place.
					// With two fills read, fillId 2 is ignored.
					if(fills != null && fillid >= 0 && fillid < fills.size()) {
						Fill fill = fills.get(fillid);
						cellFormat.setFillColor(fill.fillColor);
						cellFormat.setPatternColor(fill.patternColor);
						cellFormat.setPatternType(fill.patternType);
					}
				}

				String borderId = p_attrs.getValue("borderId");
				if (borderId != null) {
					short borderid = XlsxReadUtil.parseShort(borderId);
					if(borders != null && borderid >= 0 && borderid < borders.size()) {
						// Reuses the border field to hold the looked-up border while its values
						// are copied.
						border = borders.get(borderid);
						cellFormat.setTopStyle(border.topStyle);
						cellFormat.setTopColor(border.topColor);
						cellFormat.setBottomStyle(border.bottomStyle);
						cellFormat.setBottomColor(border.bottomColor);
						cellFormat.setLeftStyle(border.leftStyle);
						cellFormat.setLeftColor(border.leftColor);
						cellFormat.setRightStyle(border.rightStyle);
						cellFormat.setRightColor(border.rightColor);
						cellFormat.setDiagStyle(border.diagStyle);
						cellFormat.setDiagColor(border.diagColor);
						cellFormat.setDiagGrbit(border.diagGrbit);
					}
				}

				String sPrefix = p_attrs.getValue("quotePrefix");
				// "true" or "1" sets the prefix, while "false" or "0" leaves it unset. Any other
				// text, such as "yes", makes Integer.parseInt throw NumberFormatException.
				if (sPrefix != null &&
					(sPrefix.equalsIgnoreCase("true")
						|| (!sPrefix.equalsIgnoreCase("false") && Integer.parseInt(sPrefix)==1)) ) {
					cellFormat.setStrPrefix(true) ;
				}

				if (p_attrs.getValue("applyAlignment") != null) {
					isApplyAlignment = true;
				}

				// Vertical alignment starts as bottom. An alignment child runs after this start
				// callback and can replace it.
				cellFormat.setVAlign(XlsxReadUtil.getAlignmentValue("bottom", false));
				isApplyAlignment = false;
			}
		}
	}

	/**
	 * <code>alignment</code>
	 */
	private final class Alignment extends TagAction {

		/**
		 * constructor
		 */
		Alignment() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// The whole element is skipped unless a cell format is being built.
			if (cellFormat != null) {
				String halign = p_attrs.getValue("horizontal");
				if(halign != null) {
					int hAlign = XlsxReadUtil.getAlignmentValue(halign, true);
					// Under xf the value goes to the cell format. Under dxf it becomes a byte
					// property converted through formatMgr. Under any other parent the return
					// skips all remaining attributes.
					if (StyleImporter.this.getParent().equals("xf")) {
						cellFormat.setHAlign(hAlign);
					} else if (StyleImporter.this.getParent().equals("dxf")) {
						differentialCellFormat.set(new CellFormatByteProperty(
								(byte)15, (byte)formatMgr.getHAlignment(hAlign)));
					} else return;
				}

				String indent = p_attrs.getValue("indent");
				if(indent != null) {
					// Integer.parseInt throws on non-numeric text; indent "2" gives 2 on either
					// path.
					int indentOfPoi = Integer.parseInt(indent);

					if (StyleImporter.this.getParent().equals("xf")) {
						cellFormat.setIndent(indentOfPoi);
					} else if (StyleImporter.this.getParent().equals("dxf")) {
						differentialCellFormat.set(new CellFormatByteProperty((byte)18, (byte)indentOfPoi));
					} else return;
				}

				String radian = p_attrs.getValue("textRotation");
				if(radian != null) {
					// The dxf path casts to byte, so values above 127 wrap: "180" becomes -76
					// there, while the cell format receives 180.
					int radianInPoi = Integer.parseInt(radian);
					if (StyleImporter.this.getParent().equals("xf")) {
						cellFormat.setRotate(radianInPoi);
					} else if (StyleImporter.this.getParent().equals("dxf")) {
						differentialCellFormat.set(new CellFormatByteProperty((byte)17, (byte)radianInPoi));
					} else return;
				}

				String valign = p_attrs.getValue("vertical");
				if(valign != null) {
					int vAlign = XlsxReadUtil.getAlignmentValue(valign, false);
					if (StyleImporter.this.getParent().equals("xf")) {
						cellFormat.setVAlign(vAlign);
					} else if (StyleImporter.this.getParent().equals("dxf")) {
						differentialCellFormat.set(new CellFormatByteProperty(
								(byte)16, (byte)formatMgr.getVAlignment(vAlign)));
					} else return;
				}

				String wrapText = p_attrs.getValue("wrapText");
				if(wrapText != null) {
					// Only the attribute's presence is tested, so any value, even "0", turns
					// wrapping on.
					if (StyleImporter.this.getParent().equals("xf")) {
						cellFormat.setWrap(true);
					} else if (StyleImporter.this.getParent().equals("dxf")) {
						differentialCellFormat.set(new CellFormatByteProperty((byte)20, (byte)20));
					} else return;
				}

				// justifyLastLine and shrinkToFit are looked at only when the parent is dxf. As
				// with wrapText, only their presence counts.
				if (StyleImporter.this.getParent().equals("dxf")) {
					if (p_attrs.getValue("justifyLastLine") != null) {
						differentialCellFormat.set(new CellFormatByteProperty((byte)21, (byte) 20));
					}
					
					if (p_attrs.getValue("shrinkToFit") != null) {
						cellFormat.setShrink(true);
						differentialCellFormat.set(new CellFormatByteProperty((byte)22, (byte) 20));
					}
				}
			}
		}
	}

	/**
	 * <code>protection</code>
	 */
	private final class Protection extends TagAction {

		/**
		 * constructor
		 */
		Protection() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			if(cellFormat != null) {
				String locked = p_attrs.getValue("locked");
				// Locked and hidden are applied only outside a dxf; inside one they are not
				// recorded.
				if(locked != null && differentialCellFormat==null) {
					cellFormat.setLocked(XlsxReadUtil.isTrue(locked));
				}

				String hidden = p_attrs.getValue("hidden");
				if(hidden != null && differentialCellFormat==null) {
					cellFormat.setHidden(XlsxReadUtil.isTrue(hidden));
				}
			}
		}
	}

	/**
	 * <code>colors</code>
	 */
	private final class Colors extends TagAction {

		/**
		 * constructor
		 */
		Colors() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {			
		}
	}

	/**
	 * <code>indexedColors</code>
	 */
	private final class IndexedColors extends TagAction {
	
		/**
		 * constructor
		 */
		IndexedColors() {
		}
	
		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {
			// Nothing happens unless an indexedColors start created the map.
			if (indexedColorMap != null) {
				Palette pa = book.getPalette();	
				// Entries 8 to 63 are copied; keys 0 to 7 are never read. For example, the ninth
				// rgbColor has key "8" and goes to palette slot CVFormatStyler.nColorMap[0].
				for (byte i = 8; i <= 63; ++i) {
					try {
						String rgb = indexedColorMap.get("" + i);
						if (rgb == null) {
							continue;
						}
						// The stored text is parsed as hexadecimal. A missing entry, or any
						// exception from parsing or writing, skips just that slot.
						pa.setRGB((byte) CVFormatStyler.nColorMap[i - 8], Integer.parseInt(rgb, 16));
					} catch (Exception e) {
						// Just continue.
					}
				}
				// Marks the palette modified once, after all slots are written, then resets the
				// counter for a later indexedColors element.
				pa.setModify();
				indexedColorCount = 0; 
			}
		}
	
		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// A new map per indexedColors element. The counter starts at 0 here because its
			// initial value is 0 and IndexedColors.end resets it.
			indexedColorMap = new HashMap<String, String>();
		}
	}

	/**
	 * <code>rgbColor</code>
	 */
	private final class RgbColor extends TagAction {

		/** constructor */
		RgbColor() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {
			// Counts every rgbColor, including one without an rgb attribute, so later entries keep
			// their position.
			++indexedColorCount;
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String rgb = p_attrs.getValue("rgb");
			if (rgb != null) {
				// The key is the element's position as a decimal string, for example "0" for the
				// first rgbColor.
				indexedColorMap.put(indexedColorCount + "", rgb);
			}
		}
	}

	/**
	 * <code>numFmts</code>
	 */
	private final class NumFmts extends TagAction {

		/**
		 * constructor
		 */
		NumFmts() {
		}

		/**
		 * Called when finish processing
		 * @param p_tagName in
		 */
		public final void end(String p_tagName) throws SAXException {

		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			// NumFmt writes custom number formats into this book manager; the cellXfs end handler
			// clears the reference.
			formatStrMgr = book.m_FormatStrMgr;
		}
	}

	/**
	 * <code>numFmt</code>
	 */
	private final class NumFmt extends TagAction {

		/**
		 * constructor
		 */
		NumFmt() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String numFmtIdStr = p_attrs.getValue("numFmtId");
			int numFmtId = XlsxReadUtil.parseInt(numFmtIdStr);
			String formatCode = p_attrs.getValue("formatCode");

			Locale locale = TFLocale.getApplicationLocale();
			// The format is flagged as unsupported only when a code is present, the application
			// locale language is "kr" and the code starts with that prefix. Flagging only reports
			// it; the format is still read below.
			boolean isSupportedFormat = (formatCode == null
											|| !locale.getLanguage().equals("kr")
											|| !formatCode.startsWith("[$-500000]"));

			if (isSupportedFormat == false) {
				fillUnsupportedList(UnSupportedData.CALC_EXCEL_2007_WORKBOOK);
			}

			// Inside a dxf, the code and id become string and short properties of the differential
			// format instead of entries in the format manager.
			if (differentialCellFormat != null) {
				if (formatCode != null) {
					formatCode.replace("&quot;", "\"");
					differentialCellFormat.set(new CellFormatStringProperty((byte)38, formatCode));
				}
				if (numFmtIdStr != null) {
					differentialCellFormat.set(new CellFormatShortProperty((byte)41, (short)numFmtId));
				}
			} else if (formatStrMgr != null && numFmtId >= 0 && numFmtId < Short.MAX_VALUE) {
				short nCount = formatStrMgr.getCount();
				formatCode.replace("&quot;", "\"");
				// Grows the manager so the id is a valid slot. With a count of 164 and id 164, the
				// count becomes 165.
				if (numFmtId >= nCount) {
					formatStrMgr.setCount(numFmtId + 1);
				}

				Format format = new Format();
				// If parsing throws, the error is traced and the Format, as left by the failed
				// call, is still stored at the id.
				try {
					format.setFormat(formatCode, book.m_FormatHandler.parseRawFormatHandleException(formatCode));
				} catch (FormatException e) {
					TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
				}

				formatStrMgr.set(numFmtId, format);				
			}
		}
	}

	/**
	 * <code>strike</code>
	 */
	private final class Strike extends TagAction {

		/**
		 * constructor
		 */
		Strike() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String val = p_attrs.getValue("val");
			// A strike element without val means strike is on.
			boolean strike = true;
			if(val != null) {
				strike = XlsxReadUtil.isTrue(val);
			}
			if (differentialCellFormat == null) {
				cellFont.setStrike(strike);
			} else {
				// The dxf property stores 1 for on and 0 for off.
				if (strike) {
					differentialCellFormat.set(new CellFormatByteProperty(
							(byte)29, (byte)1));
				} else {
					differentialCellFormat.set(new CellFormatByteProperty(
							(byte)29, (byte)0));
				}
			}
		}
	}

	/**
	 * <code>u</code>
	 */
	private final class U extends TagAction {

		/**
		 * constructor
		 */
		U() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String val = p_attrs.getValue("val");
			int underline = 0;
			// A missing val or "single" gives 1, "double" 2, "singleAccounting" 0x21 and
			// "doubleAccounting" 0x22. Any other value, for example "none", leaves 0.
			if(val != null && !val.equals("single")) {
				if(val.equals("double")) {
					underline = 0x02;
				} else if(val.equals("singleAccounting")) {
					underline = 0x21;
				} else if(val.equals("doubleAccounting")) {
					underline = 0x22;
				}
			} else {
				underline = 0x01;
			}
			if (differentialCellFormat == null) {
				cellFont.setUnderline((byte)underline);
			} else {
				// The same code goes into a short property for a dxf and into a byte on a font.
				differentialCellFormat.set(new CellFormatShortProperty((byte)26, (short)underline));
			}
		}
	}

	/**
	 * <code>i</code>
	 */
	private final class I extends TagAction {

		/**
		 * constructor
		 */
		I() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String val = p_attrs.getValue("val");
			// A missing val means italic; the dxf stores 1 or 0.
			boolean isItalic = true;
			if(val != null) {
				isItalic = XlsxReadUtil.isTrue(val);
			}
			if (differentialCellFormat == null) {
				cellFont.setItalic(isItalic);
			} else {
				int italic = (isItalic == false) ? 0 : 1;
				differentialCellFormat.set(new CellFormatByteProperty((byte)28, (byte)italic));
			}
		}
	}

	/**
	 * <code>b</code>
	 */
	private final class B extends TagAction {

		/**
		 * constructor
		 */
		B() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String val = p_attrs.getValue("val");
			// A missing val means bold. The dxf stores a weight instead of a flag: 700 when bold
			// and 400 when not.
			boolean isBold = true;
			if(val != null) {
				isBold = XlsxReadUtil.isTrue(val);
			}
			if (differentialCellFormat == null) {
				cellFont.setBold(isBold);
			} else {
				int boldness = (isBold == false) ? 400 : 700;
				differentialCellFormat.set(new CellFormatShortProperty((byte)25, (short)boldness));
			}
		}
	}

	/**
	 * <code>vertAlign</code>
	 */
	private final class VertAlign extends TagAction {

		/**
		 * constructor
		 */
		VertAlign() {
		}

		/**
		 * Called when start processing
		 * @param p_tagName in
		 * @param p_attrs in
		 */
		public final void start(String p_tagName, Attributes p_attrs) throws SAXException {
			String val = p_attrs.getValue("val");
			if(val != null) {
				int enumValue = 0;
				// Outside a dxf only subscript and superscript change the font; any other value,
				// such as "baseline", leaves it unchanged.
				if(val.equals("subscript")) {
					if (differentialCellFormat == null) {
						cellFont.setSub(true);
					} else {
						enumValue = 2;
					}
				} else if(val.equals("superscript")) {
					if (differentialCellFormat == null) {
						cellFont.setSuper(true);
					} else {
						enumValue = 1;
					}
				}
				// In a dxf a property is written for every val given: subscript gives 2,
				// superscript 1 and anything else 0.
				if (differentialCellFormat != null) {
					differentialCellFormat.set(new CellFormatShortProperty((byte)27, (short)enumValue));
				}
			}
		}
	}
}

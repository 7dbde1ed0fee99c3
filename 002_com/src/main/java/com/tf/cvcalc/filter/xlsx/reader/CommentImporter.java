package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.RangeParser;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CommentImporter parses the comments part of a worksheet and collects one CommentData per comment.
 */
public final class CommentImporter extends XMLPartImporter {
	/**
	 * Reset in Comment.start and set back to null in Comment.end, so it is non-null only between
	 * the open and close of one comment element.
	 */
	private CommentData commentData; // holds the current comment we are gathering data for
	StringBuilder m_strText; // holds the current text we are gathering data for
	Strun[] m_ayRuns; // holds the Strun array we are gathering data for
	CellFont m_CellFont;
	/**
	 * Index of the next free slot in m_ayRuns, which is also the number of runs recorded so far in
	 * the current comment.
	 */
	int strunCount = 0; // keeps the strun count
	ASheet sheet; // holds the worksheet that this comment resides
	/**
	 * Created when the commentList element opens; each finished comment is appended in document
	 * order.
	 */
	List<CommentData> commentDataList;

	/**
	 * Creates a CommentImporter to handle parsing of Comment xml parts
	 * @param parent			parent XMLPartImporter, if any
	 * @param pkgr				CachedZipFile of unzipped file
	 * @param rel_path			path of part
	 * @param sheet				worksheet the comments belong to
	 * @param session			DocumentSession
	 */
	public CommentImporter(XMLPartImporter parent, CachedZipFile pkgr, String rel_path, ASheet sheet, DocumentSession session) throws PartNotFoundException {
		super(parent, pkgr, rel_path, session);
		this.sheet = sheet;
	}

	/**
	 * initializes private variables
	 * @param rel_path		path + name of part
	 */
	protected final void init(String rel_path) throws PartNotFoundException {
		// Comment parts are resolved under "xl/" no matter which folder rel_path names; only the
		// file name is taken from rel_path.
		this.path = "xl/";
		this.name = CVBaseUtility.extractNameFromPath(rel_path);
	}

	/** {@inheritDoc} */
	@Override
	protected final void initRelationships() throws PartNotFoundException {
		// Do nothing
	}

	/** {@inheritDoc} */
	@Override
	protected final void initTagActions() {
		// Tags with no entry here have no action, since createTagAction always returns null.
		actions.put("comments", new Comments());
		actions.put("authors", new Authors());
		actions.put("author", new Author());
		actions.put("commentList", new CommentList());
		actions.put("comment", new Comment());
		actions.put("r", new R());
		actions.put("text", new Text());
		actions.put("rPr", new RPr());
		actions.put("b", new Bold());
		actions.put("i", new Italic());
		actions.put("u", new Underline2());
		actions.put("sz", new Sz());
		actions.put("color", new Color());
		actions.put("rFont", new Rfont());
		actions.put("family", new Family());
		actions.put("t", new RunText());
		actions.put("strike", new Strike());
		actions.put("vertAlign", new VertAlign());
	}

	/** {@inheritDoc} */
	@Override
	protected final TagAction createTagAction(String qname) {
		return null;
	}

	/**
	 * A comments element represents the root element of a comments part. It contains the authors and commentList elements which will
	 * specify the list of authors and the list of comments.
	 *
	 */
	//<comments/>
	private final class Comments extends TagAction {

		//<comments>
		public final void start(String qname, Attributes attributes) throws SAXException {

		} // end of start()

		//</comments>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Comments

	/**
	 * An authors element represents the list of authors recorded in this comments part.
	 *
	 */
	//<authors/>
	private final class Authors extends TagAction {

		//<authors>
		public final void start(String qname, Attributes attributes) throws SAXException {

		} // end of start()

		//</authors>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Authors

	/**
	 * An author element represents a single author.
	 *
	 */
	//<author>
	//</author>
	private final class Author extends TagAction {

		//<author>
		public final void start(String qname, Attributes attributes) throws SAXException {

		} // end of start()

		//</author>
		public final void end(String qname) throws SAXException {

		}// end of end()

	}// end of Author

	/**
	 * A commentList element represents the list of comments in this comments part.
	 *
	 */
	//<commentList>
	private final class CommentList extends TagAction {

		//<commentList>
		public final void start(String qname, Attributes attributes) throws SAXException {
			commentDataList = new ArrayList<CommentData>();
		} // end of start()

		//</commentList>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of CommentList

	/**
	 * A comment description representing a comment recorded in a worksheet.
	 *
	 */
	//<comment ref="D8" authorId="0">
	//</comment>

	private final class Comment extends TagAction {

		//<comment ref="D8" authorId="0">
		public final void start(String qname, Attributes attributes) throws SAXException {
			// Per-comment state is reset here so runs and text from the previous comment never
			// carry over into this one.
			commentData = new CommentData();
			if (m_strText == null) {
				m_strText = new StringBuilder();
			} else {
				m_strText.delete(0, m_strText.length());
			}
			// Starts with room for 100 runs; RunText grows the array by 10 when it is full, and
			// end() trims it to strunCount.
			m_ayRuns = new Strun[100];
			strunCount = 0;

			String refStr = attributes.getValue("ref");
			if (refStr != null) {
				CVRange range = new CVRange();
				// Only the top-left cell of the parsed reference is kept, so a range such as
				// "D8:E9" anchors the comment at D8.
				RangeParser.parseRefString(sheet, range, 0, 0, refStr, false);
				commentData.row = range.getRow1();
				commentData.col = range.getCol1();
			}
		} // end of start()

		//</comment>
		public final void end(String qname) throws SAXException {
			// Trims the working array to the runs actually recorded, for example 3 used slots out
			// of 100 become a 3-element array.
			Strun[] struns = new Strun[strunCount];
			System.arraycopy(m_ayRuns, 0, struns, 0, strunCount);
			m_ayRuns = struns;
			commentData.comment = m_strText.toString();
			commentData.struns = m_ayRuns;
			// Requires that commentList has already opened, because that is where commentDataList
			// is created.
			commentDataList.add(commentData);
			commentData = null;
			m_ayRuns = null;
		}// end of end()
	}// end of Comment

	/**
	 * An element representing a run of text contained in a comment description.
	 *
	 */
	//<r>
	//</r>
	private final class R extends TagAction {

		//<r>
		public final void start(String qname, Attributes attributes) throws SAXException {
			// Each run starts from a clone of font 0 of the book, so the rPr children change only
			// this copy and never the shared default font.
			m_CellFont = (CellFont) ((sheet.getBook()).getCellFontMgr().get(0)).clone();
		} // end of start()

		//</r>
		public final void end(String qname) throws SAXException {
			// The run slot is advanced when the run closes rather than when its text closes, so a
			// run's Strun written by RunText stays at this index.
			strunCount++;
			// Null marks text outside any run; RunText then records it with font index 0.
			m_CellFont = null;
		}// end of end()
	}// end of R

	/**
	 * A text element represents the text of a comment.
	 *
	 */
	//<text>
	//</text>
	private final class Text extends TagAction {

		//<text>
		public final void start(String qname, Attributes attributes) throws SAXException {

		} // end of start()

		//</text>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Text

	/**
	 * An element describing the run properties that need to be used for a run
	 * represented by  a ss:r.
	 *
	 */
	//<rPr>
	//</rPr>
	private final class RPr extends TagAction {

		//<rPr>
		public final void start(String qname, Attributes attributes) throws SAXException {

		} // end of start()

		//</rPr>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of RPr

	/**
	 * The element describing whether the text of the parent s:r is bold or not.
	 *
	 */
	//<b>
	//</b>
	private final class Bold extends TagAction {

		//<b>
		public final void start(String qname, Attributes attributes) throws SAXException {
			m_CellFont.setBold(true);
		} // end of start()

		//</b>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Bold

	/**
	 * The element describing whether the text of the parent ss:r is italic or not.
	 *
	 */
	//<i>
	//</i>
	private final class Italic extends TagAction {

		//<i>
		public final void start(String qname, Attributes attributes) throws SAXException {
			m_CellFont.setItalic(true);
		} // end of start()

		//</i>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Italic

	/**
	 * The element describing whether the text of the parent ss:r is underlined or not. It specifies two line types (single/double)
	 * as it's current possible values.
	 *
	 */
	//<u/>
	private final class Underline2 extends TagAction {

		//<u>
		public final void start(String qname, Attributes attributes) throws SAXException {
			String a = attributes.getValue("val");
			if (a != null) {
				// Only "double" changes the underline; any other val value leaves the underline as
				// it was in the cloned font.
				if (a.equalsIgnoreCase("double")) {
					m_CellFont.setUnderline((byte) 2);
				}
			} else {
				// An underline element with no val means single underline.
				m_CellFont.setUnderline((byte) 1);
			}
		} // end of start()

		//</u>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Underline2

	/**
	 * The element describing whether the text of the parent ss:r is struck through or not.
	 *
	 */
	//<strike>
	//</strike>
	private final class Strike extends TagAction {

		//<strike>
		public final void start(String qname, Attributes attributes) throws SAXException {
			m_CellFont.setStrike(true);
		} // end of start()

		//</strike>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Strike

	/**
	 * The element describing whether the text of the parent ss:r is a subscript or superscript of 
	 * the normal font position.
	 *
	 */
	//<vertAlign>
	//</vertAlign>
	private final class VertAlign extends TagAction {

		//<vertAlign>
		public final void start(String qname, Attributes attributes) throws SAXException {
			String a = attributes.getValue("val");
			// Values other than superscript and subscript, and a missing val, leave the font
			// unchanged.
			if (a != null) {
				if (a.equalsIgnoreCase("superscript")) {
					m_CellFont.setSuper(true);
				} else if (a.equalsIgnoreCase("subscript")) {
					m_CellFont.setSub(true);
				}
			}
		} // end of start()

		//</vertAlign>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of VertAlign	

	/**
	 * The element describing the size of the text of the parent ss:r.
	 */
	//<sz>
	//</sz>
	private final class Sz extends TagAction {

		//<sz>
		public final void start(String qname, Attributes attributes) throws SAXException {
			// The val attribute must be present and numeric, otherwise parsing throws.
			float a = Float.parseFloat(attributes.getValue("val"));
			m_CellFont.setSize(a);
		} // end of start()

		//</sz>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Sz

	/**
	 * The element describing the color of the text of the parent ss:r.
	 *
	 */
	//<color rgb="FFFF0000" />
	private final class Color extends TagAction {

		//<color rgb="FFFF0000" />
		public final void start(String qname, Attributes attributes) throws SAXException {
			m_CellFont.setFontColor(XlsxReadUtil.getColorIndex(attributes, sheet.getBook()));
		} // end of start()

		//</color>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Color

	/**
	 * The element describing the font name of the text of the parent ss:r.
	 *
	 */
	//<rFont val="Arial" family="2"?/>
	private final class Rfont extends TagAction {

		//<rFont val="Arial">
		public final void start(String qname, Attributes attributes) throws SAXException {
			String a = attributes.getValue("val");
			m_CellFont.setName(a);
		} // end of start()

		//</rfont>
		public final void end(String qname) throws SAXException {

		} // end of end()
	}// end of Rfont

	/**
	 * The element describing the specific text font information which specifies the family that this font is part of.
	 *
	 */
	//<family/>
	private final class Family extends TagAction {

		//<family>
		public final void start(String qname, Attributes attributes) throws SAXException {

		} // end of start()

		//</family>
		public final void end(String qname) throws SAXException {

		}// end of end()
	}// end of Family

	/**
	 * The element holding the characters of a run. The text is appended to the comment text and
	 * a Strun is recorded with the run's font.
	 *
	 */
	//<t>
	//</t>
	private final class RunText extends TagAction {
		/**
		 * Collects the characters of the current t element; it is created in start and cleared in
		 * end.
		 */
		StringBuilder t;

		//<t>
		public final void start(String qname, Attributes attributes) throws SAXException {
			t = new StringBuilder();
		} // end of start()

		//</t>
		public final void end(String qname) throws SAXException {
			CellFontMgr fontMgr = sheet.getBook().getCellFontMgr();
			// Looks for an existing font in the manager that matches this run's font so equal
			// fonts share one index.
			int fntIdx = (m_CellFont == null) ? 0 : fontMgr.findIndexOf(m_CellFont);
			if (fntIdx == -1) {
				// No matching font exists yet, so a copy is registered; a copy is used so that
				// later edits to m_CellFont cannot change the stored font.
				fntIdx = fontMgr.getIndexOf((CellFont) m_CellFont.clone());
			}
			// The run begins at the current text length, for example 5 when "Hello" is already
			// stored and " world" is about to be appended.
			short strBeginIdx = (short) (m_strText.length()); // to be used in the Strun
			if (m_CellFont == null) {
				m_strText.append(t);
				// Text outside an r element gets its own Strun at offset 0 with font 0, and the
				// slot is advanced here because no R.end follows it.
				m_ayRuns[strunCount] = new Strun((short)0, (short)0);

				strunCount++;
				return;
			}
			m_strText.append(t);
			// Grows the array by 10 slots once strunCount reaches its length, for example 100
			// slots become 110.
			if (m_ayRuns.length <= strunCount) {
				Strun[] strNewArr = new Strun[m_ayRuns.length + 10];
				System.arraycopy(m_ayRuns, 0, strNewArr, 0, m_ayRuns.length);
				m_ayRuns = strNewArr;
			}
			m_ayRuns[strunCount] = new Strun(strBeginIdx, (short) fntIdx);

			t = null;
		}// end of end()

		public final void characters(char[] src, int idx, int len) throws SAXException {
			// SAX may deliver one text node in several chunks, so the chunks are appended rather
			// than stored.
			t.append(src, idx, len);
		} // end of characters()
	}// end of RunText

}// end of CommentImporter

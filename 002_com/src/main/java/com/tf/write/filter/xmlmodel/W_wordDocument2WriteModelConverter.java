package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.xmlmodel.o.CustomProperty;
import com.tf.write.filter.xmlmodel.o.O_CustomDocumentProperties;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;
import com.tf.write.filter.xmlmodel.vml.IBgPict;
import com.tf.write.filter.xmlmodel.vml.W_binData;
import com.tf.write.filter.xmlmodel.vml.W_docOleData;
import com.tf.write.filter.xmlmodel.w.HFontsElt;
import com.tf.write.filter.xmlmodel.w.W_docPr;
import com.tf.write.filter.xmlmodel.w.W_font;
import com.tf.write.filter.xmlmodel.w.W_fonts;
import com.tf.write.filter.xmlmodel.w.W_panose_1;
import com.tf.write.filter.xmlmodel.w.W_sig;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.event.IFastDocumentLoadListener;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.CustomProperties;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.Fonts;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.Font;
import com.tf.write.model.struct.Panose1;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Sig;
import com.tf.write.model.util.StyleUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

/**
 * Converts a parsed W_wordDocument into the write-model Document: properties, fonts, styles,
 * lists, document settings and the body.
 */
public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {
	private HashMap<Integer, Integer> commentMap = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> bookMarkMap = new HashMap<Integer, Integer>();
	
	private ArrayList<Story.LeafElement> addExtraAmlRunList = new ArrayList<Story.LeafElement>();
	
	private IFastDocumentLoadListener iFastLoadingListener;
	private Integer mFilterType;
	
	private HashMap<ListDef, String> listStyleLinkMap = new HashMap<ListDef, String>();
	
	private boolean isResultText = false;
	
	private Stack<String> changedStyleIdStack = new Stack<String>();
	private HashMap<String, Integer> duplecatedStyles = new HashMap<String, Integer>();
	private HashMap<Style, String> postProcessingStyles = new HashMap<Style, String>();
	
	private HashMap<String, Integer> paraStylesIDMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> tableStyleIDMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> charStylesIDMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> listStylesIDMap = new HashMap<String, Integer>();
	/**
	 * A list reference at list 0, level 0.
	 */
	private static final ListProperties DEFAULT_LISTPR;
	
	/**
	 * These fields are static, so every converter instance shares them.
	 */
	private static W_docOleData _docOleData = null;
	private static IBgPict _bgPict = null;
	
	static {
		DEFAULT_LISTPR = new ListProperties();
		DEFAULT_LISTPR.setIlfo(0);
		DEFAULT_LISTPR.setIlvl(0);
	}
	
	public final void converter(W_wordDocument mdocument, Document wDoc, boolean forMobile) {
		
		{
			O_DocumentProperties mtmp = mdocument._oDocumentProperties;
			DocumentProperties wtmp = new DocumentProperties();
			
			{
				String title = mtmp._title;
				if (title != null) {
					wtmp.setTitle(title);
				}
				
				String subject = mtmp._subject;
				if (subject != null) {
					wtmp.setSubject(subject);
				}
				
				String author = mtmp._author;
				if (author != null) {
					wtmp.setAuthor(author);
				}
				
				String categories = mtmp._keywords;
				if (categories != null) {
					wtmp.setKeywords(categories);
				}
				
				String description = mtmp._description;
				if (description != null) {
					wtmp.setDescription(description);
				}
				
				String lastAuthor = mtmp._lastAuthor;
				if (lastAuthor != null) {
					wtmp.setLastAuthor(lastAuthor);
				}
				
				// A missing revision becomes 1, a missing total time 0, and missing created or
				// last-saved dates the current time; the other fields stay unset when absent.
				Integer revision = mtmp._revision;
				if (revision != null) {
					wtmp.setRevision(revision);
				} else {
					wtmp.setRevision(1);
				}
				
				Integer totalTime = mtmp._totalTime;
				if (totalTime != null) {
					wtmp.setTotalTime(totalTime);
				} else {
					wtmp.setTotalTime(0);
				}
				
				Date lastPrinted = mtmp._lastPrinted;
				if (lastPrinted != null) {
					wtmp.setLastPrinted(lastPrinted);
				}
				
				Date created = mtmp._created;
				if (created != null) {
					wtmp.setCreated(created);
				} else {
					wtmp.setCreated(new Date());
				}
				
				Date lastSaved = mtmp._lastSaved;
				if (lastSaved != null) {
					wtmp.setLastSaved(lastSaved);
				} else {
					wtmp.setLastSaved(new Date());
				}
				
				Integer pages = mtmp._pages;
				if (pages != null) {
					wtmp.setPages(pages);
				}
				
				Integer words = mtmp._words;
				if (words != null) {
					wtmp.setWords(words);
				}
				
				Integer characters = mtmp._characters;
				if (characters != null) {
					wtmp.setCharacters(characters);
				}
				
				String category = mtmp._category;
				if (category != null) {
					wtmp.setCategory(category);
				}
				
				String presFormat = mtmp._presentationFormat;
				if (presFormat != null) {
					wtmp.setPresentationFormat(presFormat);
				}
				
				String manager = mtmp._manager;
				if (manager != null) {
					wtmp.setManager(manager);
				}
				
				String company = mtmp._company;
				if (company != null) {
					wtmp.setCompany(company);
				}

				String hLinkBase = mtmp._hyperlinkBase;
				if (hLinkBase != null) {
					wtmp.setHyperlinkBase(hLinkBase);
				}
				
				Integer bytes = mtmp._bytes;
				if (bytes != null) {
					wtmp.setBytes(bytes);
				}
				
				Integer lines = mtmp._lines;
				if (lines != null) {
					wtmp.setLines(lines);
				}
				
				Integer paragraphs = mtmp._paragraphs;
				if (paragraphs != null) {
					wtmp.setParagraphs(paragraphs);
				}
				
				Integer charactersWithSpaces = mtmp._charactersWithSpaces;
				if (charactersWithSpaces != null) {
					wtmp.setCharactersWithSpaces(charactersWithSpaces);
				}
				
				String version = mtmp._version;
				if (version != null) {
					wtmp.setVersion(version);
				}
			}
			
			// This replaces the pool's document properties as a whole rather than merging with
			// them.
			wDoc.getPropertiesPool().documentProperties = wtmp;
		}
		
		{
			O_CustomDocumentProperties mtmp = mdocument._oCustomDocumentProperties;
			CustomProperties wtmp = new CustomProperties();
			
				for (Iterator<CustomProperty> it = mtmp.propertyIterator(); it.hasNext();) {
					CustomProperty property = it.next();
					
					property.getName();
					property.getValue();
					
					wDoc.getPropertiesPool().customPr = wtmp;
				}
		}

		{
			W_fonts mtmp = mdocument._fonts;
			// The pool's own Fonts object is filled in place, so the assignment below stores the
			// same instance.
			Fonts wtmp = wDoc.getPropertiesPool().fonts;
			
			convertFonts$63c343e(mtmp, wtmp, wDoc);
			wDoc.getPropertiesPool().fonts = wtmp;
		}

		{
			
			// The order matters: fillListStyleLink looks up style ids and list definitions in the
			// pool, so styles and lists must be converted before it runs.
			convertStyles(mdocument, wDoc, false);
			convertLists(mdocument, wDoc, false);

			fillListStyleLink(wDoc);
		}
		
		{
			W_docOleData tmp = _docOleData;
			
			if (tmp != null) {
				W_binData m_binData = tmp._binData;
				
				if ( m_binData != null) {
					switch (m_binData._nameType) {
					case 1: {
						String name = m_binData._name;
						break;
					}
					default:
						break;
					}
				}
			}
		}		

		{
			IBgPict mtmp = _bgPict;
		}
		{
			W_docPr mtmp = mdocument._docPr;
			DocPr wtmp = new DocPr();
			convertDocPr$6fde3ba5(mtmp, wtmp);
			wDoc.getPropertiesPool().docPr = wtmp;
		}
		
		
		{
			W_body mtmp = mdocument._body;

			// The body is converted after fonts, styles, lists and document settings, so those are
			// already in the pool when it runs.
			convertBody(mdocument, mtmp, wDoc, wDoc.newStory(XML.Tag.w_body), false);
		}
		
		// The listener is told the load has ended only after the body is converted; with no
		// listener this is skipped.
		if (iFastLoadingListener != null) {
			iFastLoadingListener.end();
		}
	}
	
	/**
	 * mFilterType stays null until this is called.
	 */
	public final void setFilterType(int type) {
		this.mFilterType = type;
	}
	
	private void fillListStyleLink(Document document) {
		PropertiesPool pool = document.getPropertiesPool();
		
		Iterator<ListDef> iterator = listStyleLinkMap.keySet().iterator();
		while (iterator.hasNext()) {
			ListDef listDef = iterator.next();
			
			String styleId = listStyleLinkMap.get(listDef);
			ListStyle listStyle = (ListStyle) StyleUtils.getStyleFromStyleId(pool, styleId);					
			int listStyleParaId = listStyle.getParagraphProperties();							
			// A value of -1 means the list style has no paragraph properties, so there are no
			// levels to copy.
			if(listStyleParaId != -1) {
				ListProperties listPr = pool.getParagraphProperties(listStyleParaId).getListPr();
				ListDef listStylePr = ListUtils.getListDef(pool, listPr);
				
				ArrayList<Lvl> styleLvlArr = listStylePr.getLvl();
				int styleLvlSize = styleLvlArr.size();
				
				ArrayList<Lvl> listDefLvlArr = listDef.getLvl();
				
				// A list definition with no levels takes every level of its linked list style.
				if(listDefLvlArr == null) {
					for(int i = 0; i < styleLvlSize; i++) {
						listDef.addLvl(styleLvlArr.get(i));
					}
				} else {
					// This branch expects listDef to hold at least as many level slots as the
					// style; it fills only the empty slots and keeps the levels the definition
					// already has.
					for(int i = 0; i < styleLvlSize; i++) {
						Lvl lvl = listDefLvlArr.get(i);
						
						if(lvl == null) {
							listDef.addLvl(styleLvlArr.get(i));
						}
					}
				}
			}
		}
	}

	private static void convertFonts$63c343e(W_fonts mfonts, Fonts wfonts, Document wDoc) {
		
		// Default fonts are written in place into the pool's existing RFonts; a null attribute
		// keeps the value already there.
		HFontsElt athFontsElt = mfonts._defaultFonts;
		
		if (athFontsElt != null) {
			RFonts rFonts = wDoc.getPropertiesPool().fonts.getDefaultFonts();
			
			String atChar = athFontsElt.ascii;
			if (atChar != null) {
				rFonts.ascii = atChar;
			}
			
			atChar = athFontsElt.fareast;
			if (atChar != null) {
				rFonts.fareast = atChar;
			}
			
			atChar = athFontsElt.h_ansi;
			if (atChar != null) {
				rFonts.hansi = atChar;
			}
			
			atChar = athFontsElt.cs;
			if (atChar != null) {
				rFonts.cs = atChar;
			}
		}
		
		Enumeration fonts = mfonts.__tbl.elements();
		W_font tmpFont = null;

		// The update clause clears tmpFont after each pass, and null entries in the table are
		// skipped, so no font is added for them.
		for (; fonts.hasMoreElements(); tmpFont = null) {
			tmpFont = (W_font) fonts.nextElement();

			if (tmpFont != null) {
				String fontName = tmpFont.get_name();
				Font tmp = new Font();
				tmp.name = fontName;
				
				String altName = tmpFont.get_altName();
				
				if (altName != null && altName.length() > 0) {
					tmp.altName = altName;
				}
				
				W_panose_1 panose = tmpFont.get_panose();
				
				if (panose != null) {
					int size = panose.getSize();
					byte[] bytes = new byte[size];
					
					boolean isNumberFomatException = false;
					// each byte is written as two hex digits
					for (int i = 0; i < size; i++) {
						String panoseStr = panose.toString();
						// Each pass takes the next two characters from the PANOSE text and parses
						// them as hex, so "1A" becomes 26 before it is narrowed to a byte.
						String value = panoseStr.substring(2 * i, 2 * (i + 1));
						
						try {
							bytes[i] = Byte.parseByte(String.valueOf(Integer.parseInt(value, 16)));
						} catch (NumberFormatException e) {
							TFLog.debug(TFLog.Category.WRITE, "PANOSEDestination::handleText > NumberFomratException : " + panose);
							isNumberFomatException = true;
						}
					}
					
					// The PANOSE is attached only when every pair parsed; one bad pair leaves the
					// font with no PANOSE rather than a partial one.
					if (!isNumberFomatException) {
						Panose1 panose1 = new Panose1(bytes);
						tmp.panose = panose1;
					}
				}
				
				int charset = tmpFont.get_charset();
				
				// A charset of -1 means the font gave none, and the Font keeps its own default.
				if (charset != -1) {
					tmp.charset = charset;
				}
				
				String familyName = tmpFont.get_familyName();
				
				if (familyName != null && familyName.length() > 0) {
					tmp.familyName = familyName;
				}
				
				Boolean notTrueType = tmpFont.get_notTrueType();
				
				if (notTrueType != null) {
					if (notTrueType.booleanValue()) {
						Font.setNotTrueType(true);
					} else {
						Font.setNotTrueType(false);
					}
				}
				

				int pitch = tmpFont.get_pitch();
				
				// Only pitch values 0 to 2 are copied; any other value leaves the Font default and
				// asserts only in debug builds.
				switch (pitch) {
				case 0:
				case 1:
				case 2:
					tmp.pitch = pitch;
					break;
				default:
					if (Debug.DEBUG) {
						Debug.ASSERT(false, "Invalid Pitch Value...", true);
					}
					break;
				}

				W_sig sig = tmpFont.get_sig();
				
				if (sig != null) {
					// The signature is passed as four usb values followed by two csb values, in
					// that order.
					Sig tmpSig = new Sig(sig._usb_0, sig._usb_1, sig._usb_2, sig._usb_3, sig._csb_0, sig._csb_1);		
					tmp.sig = tmpSig;
				}

				wfonts.addFont(tmp);
			}
		}
	}
	
}

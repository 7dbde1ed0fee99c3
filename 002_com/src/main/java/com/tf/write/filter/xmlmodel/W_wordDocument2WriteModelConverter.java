/*
 * Converts a parsed word-processing XML tree (W_wordDocument) into the editor's Document model by
 * filling its PropertiesPool and stories. converter sets the order: document properties, fonts,
 * styles, lists and list-style links, document settings, then the body. The body descends through
 * sections, paragraph-level elements, table rows and cells, runs and run contents. Style ids
 * mapped during style conversion are kept in instance maps that later paragraph, run and
 * list-level conversion read. Comment and bookmark starts wait in commentMap, bookMarkMap and
 * addExtraAmlRunList until their ends or the next paragraph. Text is appended at each story's end,
 * so offsets come from story length, and convertBody finally recomputes positions.
 */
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
import com.tf.write.constant.IDocPrValue;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.filter.xmlmodel.w.DocPrStyleProperty;
import com.tf.write.filter.xmlmodel.w.KinsokuProperty;
import com.tf.write.filter.xmlmodel.w.W_characterSpacingControl;
import com.tf.write.filter.xmlmodel.w.W_compat;
import com.tf.write.filter.xmlmodel.w.W_endnote;
import com.tf.write.filter.xmlmodel.w.W_endnotePr;
import com.tf.write.filter.xmlmodel.w.W_footnote;
import com.tf.write.filter.xmlmodel.w.W_footnotePr;
import com.tf.write.filter.xmlmodel.w.W_proofState;
import com.tf.write.filter.xmlmodel.w.W_revisionView;
import com.tf.write.filter.xmlmodel.w.W_targetScreenSz;
import com.tf.write.model.properties.Compat;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.FntDocProperties;
import com.tf.write.model.struct.NoLineBreaks;
import com.tf.write.model.struct.Note;
import java.util.Vector;
import com.tf.base.TFLog.Category;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.xmlmodel.aml.HParaEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HParaEndComment;
import com.tf.write.filter.xmlmodel.aml.HParaStartBookmark;
import com.tf.write.filter.xmlmodel.aml.HParaStartComment;
import com.tf.write.filter.xmlmodel.aml.HTblRowEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HTblRowEndComment;
import com.tf.write.filter.xmlmodel.aml.HTblRowStartBookmark;
import com.tf.write.filter.xmlmodel.aml.HTblRowStartComment;
import com.tf.write.filter.xmlmodel.w.Caption;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.ITblRow;
import com.tf.write.filter.xmlmodel.w.W_body;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.filter.xmlmodel.w.W_tblGrid;
import com.tf.write.filter.xmlmodel.w.W_tr;
import com.tf.write.filter.xmlmodel.w.W_trPr;
import com.tf.write.filter.xmlmodel.wx.WX_pBdrGroup;
import com.tf.write.filter.xmlmodel.wx.WX_sect;
import com.tf.write.model.CommentStory;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.Story.BranchElement;
import com.tf.write.model.Story.Element;
import com.tf.write.model.Story.LeafElement;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.struct.TblGrid;
import com.tf.write.filter.xmlmodel.aml.HCellPropContent;
import com.tf.write.filter.xmlmodel.aml.HTblCellEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HTblCellEndComment;
import com.tf.write.filter.xmlmodel.aml.HTblCellStartBookmark;
import com.tf.write.filter.xmlmodel.aml.HTblCellStartComment;
import com.tf.write.filter.xmlmodel.w.ITblCell;
import com.tf.write.filter.xmlmodel.w.W_tc;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_wAfter;
import com.tf.write.filter.xmlmodel.w.W_wBefore;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.util.Converter;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.aml.AML_content;
import com.tf.write.filter.xmlmodel.aml.HParaContent;
import com.tf.write.filter.xmlmodel.aml.HRunComment;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;
import com.tf.write.filter.xmlmodel.aml.HRunDeletion;
import com.tf.write.filter.xmlmodel.aml.HRunEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HRunEndComment;
import com.tf.write.filter.xmlmodel.aml.HRunFormatting;
import com.tf.write.filter.xmlmodel.aml.HRunInsertion;
import com.tf.write.filter.xmlmodel.aml.HRunStartBookmark;
import com.tf.write.filter.xmlmodel.aml.HRunStartComment;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.w.HHyperLinkBookmark;
import com.tf.write.filter.xmlmodel.w.HHyperLinkFile;
import com.tf.write.filter.xmlmodel.w.HHyperLinkMail;
import com.tf.write.filter.xmlmodel.w.HHyperLinkWeb;
import com.tf.write.filter.xmlmodel.w.INote;
import com.tf.write.filter.xmlmodel.w.IRunContent;
import com.tf.write.filter.xmlmodel.w.W_delInstrText;
import com.tf.write.filter.xmlmodel.w.W_delText;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_fldSimple;
import com.tf.write.filter.xmlmodel.w.W_hlink;
import com.tf.write.filter.xmlmodel.w.W_instrText2;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_rt;
import com.tf.write.filter.xmlmodel.w.W_ruby;
import com.tf.write.filter.xmlmodel.w.W_rubyBase;
import com.tf.write.filter.xmlmodel.w.W_rubyPr;
import com.tf.write.filter.xmlmodel.w.W_sym;
import com.tf.write.filter.xmlmodel.w.W_t;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.model.formfield.FFData;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.FormFieldData;
import com.tf.write.model.struct.RTab;
import com.tf.write.model.struct.Symbol;
import com.tf.write.util.WriteFontUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.tf.drawing.IShape;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.vml.V_textbox;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.filter.xmlmodel.w.W_col;
import com.tf.write.filter.xmlmodel.w.W_cols;
import com.tf.write.filter.xmlmodel.w.W_docGrid;
import com.tf.write.filter.xmlmodel.w.W_hdr;
import com.tf.write.filter.xmlmodel.w.W_lnNumType;
import com.tf.write.filter.xmlmodel.w.W_paperSrc;
import com.tf.write.filter.xmlmodel.w.W_pgBorders;
import com.tf.write.filter.xmlmodel.w.W_pgMar;
import com.tf.write.filter.xmlmodel.w.W_pgNumType;
import com.tf.write.filter.xmlmodel.w.W_pgSz;
import com.tf.write.filter.xmlmodel.w.W_textFlow;
import com.tf.write.filter.xmlmodel.w.W_vAlign;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.PageBorder;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.filter.xmlmodel.w.HTabVector;
import com.tf.write.filter.xmlmodel.w.W_framePr;
import com.tf.write.filter.xmlmodel.w.W_listPr;
import com.tf.write.filter.xmlmodel.w.W_pBdr;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.model.properties.FrameProperties;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import com.tf.write.filter.xmlmodel.w.W_tblBorders;
import com.tf.write.filter.xmlmodel.w.W_tblCellMar;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tcBorders;
import com.tf.write.filter.xmlmodel.w.W_tcMar;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.constant.IUnderLineValue;
import com.tf.write.filter.xmlmodel.aml.HParaPropContent;
import com.tf.write.filter.xmlmodel.aml.HRunPropContent;
import com.tf.write.filter.xmlmodel.aml.HSectPropContent;
import com.tf.write.filter.xmlmodel.aml.HTablePropContent;
import com.tf.write.filter.xmlmodel.aml.HTblCellPropContent;
import com.tf.write.filter.xmlmodel.aml.HTblRowPropContent;
import com.tf.write.filter.xmlmodel.w.HMargin;
import com.tf.write.filter.xmlmodel.w.HMarginSide;
import com.tf.write.filter.xmlmodel.w.W_asianLayout;
import com.tf.write.filter.xmlmodel.w.W_bdr;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.struct.AsianLayout;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Underline;
import java.awt.Color;
import com.tf.common.framework.context.ContextData;
import com.tf.common.framework.context.DocumentContext;
import com.tf.write.filter.xmlmodel.w.HFtnEdnPropsElt;
import com.tf.write.filter.xmlmodel.w.StyleCharacter;
import com.tf.write.filter.xmlmodel.w.StyleList;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.StyleTable;
import com.tf.write.filter.xmlmodel.w.W_list;
import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_lists;
import com.tf.write.filter.xmlmodel.w.W_lvlOverride;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.filter.xmlmodel.w.W_styles;
import com.tf.write.filter.xmlmodel.w.W_tblStylePr;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.Lists;
import com.tf.write.model.properties.LvlOverride;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.properties.TableStyleOverride;
import com.tf.write.model.struct.TableStyleOverrides;
import com.tf.write.filter.xmlmodel.w.W_legacy;
import com.tf.write.filter.xmlmodel.w.W_lvl;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.model.struct.Legacy;
import com.tf.write.util.ElementIterator;

/**
 * Implements IFastLoadingImporter, so a caller can register a listener with
 * addIFastLoadingListener. That listener sees top-level main-story elements as they are built and
 * gets an end() call once the whole conversion has finished.
 */
public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {
	/**
	 * Maps a source comment id, parsed from its decimal string, to the id of the CommentStory
	 * created for it. It is filled at every comment start and read by the matching ends at
	 * paragraph, row, cell and run level. An entry is removed once an HRunContentComment has
	 * supplied the comment body.
	 */
	private HashMap<Integer, Integer> commentMap = new HashMap<Integer, Integer>();
	/**
	 * Maps a source bookmark id to the index that BookmarkManager.addBookMark returned for it. An
	 * end marker whose id is absent is ignored. Once an end is processed, the bookmark is handed
	 * to the document as an annotation element and the entry is removed, so a repeated end with
	 * the same id finds nothing.
	 */
	private HashMap<Integer, Integer> bookMarkMap = new HashMap<Integer, Integer>();
	
	/**
	 * Holds marker runs created for bookmark and comment starts that sit between paragraphs. They
	 * belong to no element yet. The next W_p converted reparents them, appends their text at its
	 * front and then clears this list.
	 */
	private ArrayList<Story.LeafElement> addExtraAmlRunList = new ArrayList<Story.LeafElement>();
	
	/**
	 * Optional listener. When it is set, convertSection reports each new top-level element of the
	 * main story, and converter calls end() after the body.
	 */
	private IFastDocumentLoadListener iFastLoadingListener;
	/**
	 * Boxed so that it stays null when setFilterType was never called. Its only read compares it
	 * with 103 while binary form-field data is decoded.
	 */
	private Integer mFilterType;
	
	/**
	 * List definitions that name a list style, each mapped to that style id. convertLists fills
	 * this map, and fillListStyleLink consumes it after styles exist in the pool.
	 */
	private HashMap<ListDef, String> listStyleLinkMap = new HashMap<ListDef, String>();
	
	/**
	 * Set by a separate field char and cleared by an end field char. Text and tab contents that
	 * follow a separate are therefore tagged as visible field results. Because it is instance
	 * state, it carries across runs and paragraphs until the next end char.
	 */
	private boolean isResultText = false;
	
	/**
	 * Holds renamed style ids (the original id plus "_tfo_"). One is pushed when a source style id
	 * clashes with a pool style. convertStyles pops it right after mapping that same style, so
	 * pushes and pops stay paired per style.
	 */
	private Stack<String> changedStyleIdStack = new Stack<String>();
	/**
	 * Maps each source style id to the model style number chosen for it, for every style
	 * convertStyles has mapped. Later lookups by id (pStyle, rStyle, tblStyle, basedOn, list
	 * levels) read this map first.
	 */
	private HashMap<String, Integer> duplecatedStyles = new HashMap<String, Integer>();
	/**
	 * Styles whose basedOn id could not be resolved when they were converted, each with that id.
	 * They are resolved after all styles have been mapped.
	 */
	private HashMap<Style, String> postProcessingStyles = new HashMap<Style, String>();
	
	/**
	 * Per-type maps from a source style id to a newly generated pool style number, used by
	 * getStyleMappingID. The four fields are picked by type 1, 2, 0 and 3, in declaration order.
	 */
	private HashMap<String, Integer> paraStylesIDMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> tableStyleIDMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> charStylesIDMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> listStylesIDMap = new HashMap<String, Integer>();
	/**
	 * Shared list properties with ilfo 0 and ilvl 0. They are given to a paragraph that has no
	 * list properties of its own while its paragraph style has some.
	 */
	private static final ListProperties DEFAULT_LISTPR;
	
	private static W_docOleData _docOleData = null;
	private static IBgPict _bgPict = null;
	
	static {
		DEFAULT_LISTPR = new ListProperties();
		DEFAULT_LISTPR.setIlfo(0);
		DEFAULT_LISTPR.setIlvl(0);
	}
	
	/**
	 * Runs the whole conversion in a fixed order. Each block below writes one part of wDoc's
	 * PropertiesPool or adds stories to wDoc.
	 */
	public final void converter(W_wordDocument mdocument, Document wDoc, boolean forMobile) {
		
		{
			// Metadata is copied field by field. A null source field leaves the new
			// DocumentProperties' own value in place, except for the four fields that have
			// explicit fallbacks below.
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
				
				// A missing revision becomes 1 and a missing total time becomes 0, so both values
				// are always set.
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
				
				// Missing creation and last-saved dates fall back to the current time of
				// conversion, so both always hold a Date.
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
			
			// The pool's documentProperties is replaced by the new object; nothing from the old
			// one is merged.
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
			// convertFonts writes into this existing Fonts object (its default fonts and the added
			// fonts), so the assignment below stores the same instance back.
			Fonts wtmp = wDoc.getPropertiesPool().fonts;
			
			convertFonts(mtmp, wtmp, wDoc);
			wDoc.getPropertiesPool().fonts = wtmp;
		}

		{
			
			// Styles are converted before lists because list levels resolve pStyle and picture
			// bullet ids through duplecatedStyles, which style conversion fills.
			convertStyles(mdocument, wDoc, false);
			convertLists(mdocument, wDoc, false);

			// Runs after both conversions because it reads list styles and their paragraph
			// properties from the pool and list definitions from the new Lists.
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
			// Document settings go into a fresh DocPr, which replaces the pool's DocPr.
			W_docPr mtmp = mdocument._docPr;
			DocPr wtmp = new DocPr();
			convertDocPr(mtmp, wtmp);
			wDoc.getPropertiesPool().docPr = wtmp;
		}
		
		
		{
			W_body mtmp = mdocument._body;

			// The body goes into a new story tagged w_body. Passing false means source elements
			// are kept rather than released as they are converted.
			convertBody(mdocument, mtmp, wDoc, wDoc.newStory(XML.Tag.w_body), false);
		}
		
		// The listener is signalled only after convertBody has updated every story's positions,
		// bookmarks and annotations.
		if (iFastLoadingListener != null) {
			iFastLoadingListener.end();
		}
	}
	
	/**
	 * Stores the caller's filter type. It is read only when convertRunLevelElement decodes binary
	 * form-field data.
	 */
	public final void setFilterType(int type) {
		this.mFilterType = type;
	}
	
	/**
	 * Completes list definitions that are linked to list styles. For each entry it finds the list
	 * style, that style's paragraph properties, their list properties, and the list definition
	 * those point to. The linked definition then receives the style definition's levels it lacks.
	 * A list style whose paragraph properties id is -1 is skipped.
	 */
	private void fillListStyleLink(Document document) {
		PropertiesPool pool = document.getPropertiesPool();
		
		Iterator<ListDef> iterator = listStyleLinkMap.keySet().iterator();
		while (iterator.hasNext()) {
			ListDef listDef = iterator.next();
			
			String styleId = listStyleLinkMap.get(listDef);
			ListStyle listStyle = (ListStyle) StyleUtils.getStyleFromStyleId(pool, styleId);					
			int listStyleParaId = listStyle.getParagraphProperties();							
			if(listStyleParaId != -1) {
				ListProperties listPr = pool.getParagraphProperties(listStyleParaId).getListPr();
				ListDef listStylePr = ListUtils.getListDef(pool, listPr);
				
				ArrayList<Lvl> styleLvlArr = listStylePr.getLvl();
				int styleLvlSize = styleLvlArr.size();
				
				ArrayList<Lvl> listDefLvlArr = listDef.getLvl();
				
				// The linked definition has no levels at all, so every style level is added in
				// order; for example, a style definition with 9 levels gives the linked one 9.
				if(listDefLvlArr == null) {
					for(int i = 0; i < styleLvlSize; i++) {
						listDef.addLvl(styleLvlArr.get(i));
					}
				} else {
					// Existing levels are checked by index up to the style definition's level
					// count. Only a null slot gets the style level of the same index through
					// addLvl.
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

	/**
	 * Copies the default fonts into the pool's existing RFonts, then builds one Font per entry of
	 * the source font table and appends each to wfonts.
	 */
	private static void convertFonts(W_fonts mfonts, Fonts wfonts, Document wDoc) {
		
		HFontsElt athFontsElt = mfonts._defaultFonts;
		
		// Each default-font slot is overwritten only when the source names a font for it. Absent
		// slots keep the pool's previous defaults.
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
		
		// Fonts come from the source table's elements() enumeration, and their order in wfonts
		// follows that enumeration.
		Enumeration fonts = mfonts.__tbl.elements();
		W_font tmpFont = null;

		// tmpFont is reset before the next element is read, and the null check skips empty entries
		// in the table.
		for (; fonts.hasMoreElements(); tmpFont = null) {
			tmpFont = (W_font) fonts.nextElement();

			if (tmpFont != null) {
				String fontName = tmpFont.get_name();
				// A Font is created for every non-null entry. The optional parts below are set
				// only when they are present and valid.
				Font tmp = new Font();
				tmp.name = fontName;
				
				String altName = tmpFont.get_altName();
				
				// An empty alternative name is treated as absent.
				if (altName != null && altName.length() > 0) {
					tmp.altName = altName;
				}
				
				W_panose_1 panose = tmpFont.get_panose();
				
				if (panose != null) {
					// The panose value's string form holds two hex digits per byte, so byte i
					// comes from characters 2i and 2i+1; for example, the pair "0A" gives 10. The
					// string is rebuilt on each pass of the loop.
					int size = panose.getSize();
					byte[] bytes = new byte[size];
					
					boolean isNumberFomatException = false;
					// each byte is written as two hex digits
					for (int i = 0; i < size; i++) {
						String panoseStr = panose.toString();
						String value = panoseStr.substring(2 * i, 2 * (i + 1));
						
						// A pair that fails to parse is logged and sets the flag. The loop keeps
						// going, but the Panose1 is then dropped as a whole rather than kept with
						// gaps.
						try {
							bytes[i] = Byte.parseByte(String.valueOf(Integer.parseInt(value, 16)));
						} catch (NumberFormatException e) {
							TFLog.debug(TFLog.Category.WRITE, "PANOSEDestination::handleText > NumberFomratException : " + panose);
							isNumberFomatException = true;
						}
					}
					
					if (!isNumberFomatException) {
						Panose1 panose1 = new Panose1(bytes);
						tmp.panose = panose1;
					}
				}
				
				int charset = tmpFont.get_charset();
				
				// A charset of -1 marks it as absent, which leaves the Font's default.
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
				

				// Only pitch 0, 1 or 2 is copied. Any other value keeps the Font's default and
				// raises an assertion in debug builds.
				int pitch = tmpFont.get_pitch();
				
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
				
				// The signature's four usb fields and two csb fields are passed to Sig in that
				// order.
				if (sig != null) {
					Sig tmpSig = new Sig(sig._usb_0, sig._usb_1, sig._usb_2, sig._usb_3, sig._csb_0, sig._csb_1);		
					tmp.sig = tmpSig;
				}

				// Each font is appended as built; no de-duplication by name happens in this
				// method.
				wfonts.addFont(tmp);
			}
		}
	}

  
  
  /**
   * Converts W_docPr object to DocPr object
   * 
   * @param docPr
   *          W_docPr object to convert.
   * @param destDocPr
   *          DocPr object to convert into.
   */
  private static void convertDocPr(W_docPr docPr, DocPr destDocPr) {
    // These buffers are reused for each property in turn. Most booleans below are copied only when
    // true, so a false source value leaves the DocPr's own value.
    int bufInt = 0;
    boolean bufBool = false;
    Object bufObj = null;

    // Integers

    bufInt = docPr.get_view();
    if (bufInt != 1) {
      destDocPr.setView(bufInt);
    } else {
      destDocPr.setView(1);
    }

    bufInt = docPr.get_zoom_val();
    if (bufInt != 0) {
      destDocPr.setZoomType(bufInt);
    } else {
      destDocPr.setZoomType(0);
    }

    // Percentages outside 10..500 fall back to 100.
    bufInt = docPr.get_zoom_percent();
    if (bufInt >= 10 && bufInt <= 500) {
      destDocPr.setZoomPercent(bufInt);
    } else {
      destDocPr.setZoomPercent(100);
    }

    // Boolean values
    bufBool = docPr.is_removePersonalInformation();
    if (bufBool) {
      destDocPr.setRemovePersonalInformation(bufBool);
    }

    bufBool = docPr.is_dontDisplayPageBoundaries();
    if (bufBool) {
      destDocPr.setDontDisplayPageBoundaries(bufBool);
    }

    bufBool = docPr.is_displayBackgroundShape();
    if (bufBool) {
      destDocPr.setDisplayBackgroundShape(bufBool);
    }

    bufBool = docPr.is_printPostScriptOverText();
    if (bufBool) {
      destDocPr.setPrintPostScriptOverText(bufBool);
    }

    bufBool = docPr.is_printFractionalCharacterWidth();
    if (bufBool) {
      destDocPr.setPrintFractionalCharacterWidth(bufBool);
    }

    bufBool = docPr.is_printFormsData();
    if (bufBool) {
      destDocPr.setPrintFormsData(bufBool);
    }

    bufBool = docPr.is_embedTrueTypeFonts();
    if (bufBool) {
      destDocPr.setEmbedTrueTypeFonts(bufBool);
    }

    bufBool = docPr.is_doNotEmbedSystemFonts();
    if (bufBool) {
      destDocPr.setDoNotEmbedSystemFonts(bufBool);
    }

    bufBool = docPr.is_saveSubsetFonts();
    if (bufBool) {
      destDocPr.setSaveSubsetFonts(bufBool);
    }

    bufBool = docPr.is_saveFormsData();
    if (bufBool) {
      destDocPr.setSaveFormsData(bufBool);
    }

    bufBool = docPr.is_mirrorMargins();
    if (bufBool) {
      destDocPr.setMirrorMargins(bufBool);
    }

    bufBool = docPr.is_alignBordersAndEdges();
    if (bufBool) {
      destDocPr.setAlignBordersAndEdges(bufBool);
    }

    bufBool = docPr.is_bordersDontSurroundHeader();
    if (bufBool) {
      destDocPr.setBordersDontSurroundHeader(bufBool);
    }

    bufBool = docPr.is_bordersDontSurroundFooter();
    if (bufBool) {
      destDocPr.setBordersDontSurroundFooter(bufBool);
    }

    bufBool = docPr.is_gutterAtTop();
    if (bufBool) {
      destDocPr.setGutterAtTop(bufBool);
    }

    bufBool = docPr.is_hideSpellingErrors();
    if (bufBool) {
      destDocPr.setHideSpellingErrors(bufBool);
    }

    bufBool = docPr.is_hideGrammaticalErrors();
    if (bufBool) {
      destDocPr.setHideGrammaticalErrors(bufBool);
    }

    W_proofState proofState = docPr.get_proofState();
    if (proofState != null) {
      boolean spelling = proofState._spelling;
      boolean grammar = proofState._grammar;
      if (spelling && grammar) {
        if (spelling) {
          destDocPr.setProofStateSpelling(0);
        } else {
          destDocPr.setProofStateSpelling(1);
        }
        if (grammar) {
          destDocPr.setProofStateGrammar(0);
        } else {
          destDocPr.setProofStateGrammar(1);
        }
      }
    }
    bufBool = docPr.is_formsDesign();
    if (bufBool) {
      destDocPr.setFormsDesign(bufBool);
    }

    bufObj = docPr.get_attachedTemplate();
    if (bufObj != null) {
      destDocPr.setAttachedTemplate((String) bufObj);
    }

    bufBool = docPr.is_linkStyles();
    if (bufBool) {
      destDocPr.setLinkStyles(bufBool);
    }

    bufInt = docPr.get_documentType();
    if (bufInt != 0) {
      destDocPr.setDocumentType(bufInt);
    } else {
      destDocPr.setDocumentType(0);
    }

    // Revision view flags are copied only when false. An absent revisionView, or a flag that is
    // true, leaves the DocPr's setting untouched.
    W_revisionView revisionView = docPr.get_revisionView();
    if (revisionView != null) {
      if (!revisionView.is_markup()) {
        destDocPr.setRevisionViewMarkup(false);
      }
      if (!revisionView.is_comments()) {
        destDocPr.setRevisionViewComments(false);
      }
      if (!revisionView.is_ins_del()) {
        destDocPr.setRevisionViewInsDel(false);
      }
      if (!revisionView.is_formatting()) {
        destDocPr.setRevisionViewFormatting(false);
      }
      if (!revisionView.is_ink_annotations()) {
        destDocPr.setRevisionViewInkAnnotations(false);
      }
    }

    bufBool = docPr.is_trackRevisions();
    if (bufBool) {
      destDocPr.setTrackRevisions(bufBool);
    }
    // When a protection element is present, its mDocumentProtection value is copied as is.
    if (docPr.get_documentProtection() != null) {
      destDocPr.setDocumentProtection(docPr.get_documentProtection().mDocumentProtection);
    }

    bufBool = docPr.is_autoFormatOverride();
    if (bufBool) {
      destDocPr.setAutoFormatOverride(bufBool);
    }

    // The default tab stop is copied unconditionally, whatever its value.
    bufInt = docPr.get_defaultTabStop();
    destDocPr.setDefaultTabStop(bufInt);

    bufBool = docPr.is_autoHyphenation();
    if (bufBool) {
      destDocPr.setAutoHyphenation(bufBool);
    }

    // A consecutive hyphen limit of 0 is not copied; any other value is.
    bufInt = docPr.get_consecutiveHyphenLimit();
    if (bufInt != 0) {
      destDocPr.setConsecutiveHyphenLimit(bufInt);
    }

    // A hyphenation zone of exactly 360 is not copied. Any other value, including 0, is copied.
    bufInt = docPr.get_hyphenationZone();
    if (bufInt != 360) {
      destDocPr.setHyphenationZone(bufInt);
    }

    bufBool = docPr.is_doNotHyphenateCaps();
    if (bufBool) {
      destDocPr.setDoNotHyphenateCaps(bufBool);
    }

    bufBool = docPr.is_showEnvelope();
    if (bufBool) {
      destDocPr.setShowEnvelope(bufBool);
    }

    // Click-and-type and default-table style entries each copy sti and val separately, so either
    // one can be set without the other.
    DocPrStyleProperty docPrStyleprop = docPr.get_clickAndTypeStyle();
    if (docPrStyleprop != null) {
      String bufStr = null;
      bufStr = docPrStyleprop._sti;
      if (bufStr != null) {
        destDocPr.setClickAndTypeStyleSti(bufStr);
      }
      bufStr = docPrStyleprop._val;
      if (bufStr != null) {
        destDocPr.setClickAndTypeStyleVal(bufStr);
      }
    }
    docPrStyleprop = docPr.get_defaultTableStyle();
    if (docPrStyleprop != null) {
      String bufStr = null;
      bufStr = docPrStyleprop._sti;
      if (bufStr != null) {
        destDocPr.setDefaultTableStyleSti(bufStr);
      }
      bufStr = docPrStyleprop._val;
      if (bufStr != null) {
        destDocPr.setDefaultTableStyleVal(bufStr);
      }
    }

    bufBool = docPr.is_evenAndOddHeaders();
    if (bufBool) {
      destDocPr.setEvenAndOddHeaders(bufBool);
    }

    bufBool = docPr.is_bookFoldRevPrinting();
    if (bufBool) {
      destDocPr.setBookFoldRevPrinting(bufBool);
    }

    bufBool = docPr.is_bookFoldPrinting();
    if (bufBool) {
      destDocPr.setBookFoldPrinting(bufBool);
    }

    // A sheet count of 0 is not copied.
    bufInt = docPr.get_bookFoldPrintingSheets();
    if (bufInt != 0) {
      destDocPr.setBookFoldPrintingSheets(bufInt);
    }

    // Grid spacings of exactly 180 and display intervals of exactly 1 are skipped; every other
    // value is copied.
    bufInt = docPr.get_drawingGridHorizontalSpacing();
    if (bufInt != 180) {
      destDocPr.setDrawingGridHorizontalSpacing(bufInt);
    }

    bufInt = docPr.get_drawingGridVerticalSpacing();
    if (bufInt != 180) {
      destDocPr.setDrawingGridVerticalSpacing(bufInt);
    }

    bufInt = docPr.get_displayHorizontalDrawingGridEvery();
    if (bufInt != 1) {
      destDocPr.setDisplayHorizontalDrawingGridEvery(bufInt);
    }

    bufInt = docPr.get_displayVerticalDrawingGridEvery();
    if (bufInt != 1) {
      destDocPr.setDisplayVerticalDrawingGridEvery(bufInt);
    }

    // Grid origins are copied only when useMarginsForDrawingGridOrigin is true. Otherwise the
    // source origin values are not read.
    bufBool = docPr.is_useMarginsForDrawingGridOrigin();
    if (bufBool) {
      bufInt = docPr.get_drawingGridHorizontalOrigin();
      destDocPr.setDrawingGridHorizontalOrigin(bufInt);
      bufInt = docPr.get_drawingGridVerticalOrigin();
      destDocPr.setDrawingGridVerticalOrigin(bufInt);
    }

    bufBool = docPr.is_doNotShadeFormData();
    if (bufBool) {
      destDocPr.setDoNotShadeFormData(bufBool);
    }

    bufBool = docPr.is_punctuationKerning();
    if (bufBool) {
      destDocPr.setPunctuationKerning(bufBool);
    }

    // Character spacing control accepts 0, 1 or 2. Any other value is stored as 0, so a present
    // element always sets something.
    W_characterSpacingControl characterSpacingControl = docPr.get_characterSpacingControl();
    if (characterSpacingControl != null) {
      bufInt = characterSpacingControl._val;
      switch (bufInt) {
      case 0:
      case 1:
      case 2:
        destDocPr.setCharacterSpacingControl(bufInt);
        break;
      default:
        destDocPr.setCharacterSpacingControl(0);
      }
    }

    bufBool = docPr.is_printTwoOnOne();
    if (bufBool) {
      destDocPr.setPrintTwoOnOne(bufBool);
    }

    bufBool = docPr.is_strictFirstAndLastChars();
    if (bufBool) {
      destDocPr.setStrictFirstAndLastChars(bufBool);
    }

    // A no-line-break rule needs both its characters and its language. With either one missing,
    // nothing is stored for that rule.
    KinsokuProperty kProperty = docPr.get_noLineBreaksAfter();
    if (kProperty != null) {
      String bufVal = kProperty._val;
      String bufLang = kProperty._lang;
      if (bufVal != null && bufLang != null) {
        destDocPr.setNoLineBreaksAfter(new NoLineBreaks(NoLineBreaks.NO_LINE_BREAKS_AFTER, bufVal, bufLang));
      }
    }

    kProperty = docPr.get_noLineBreaksBefore();
    if (kProperty != null) {
      String bufVal = kProperty._val;
      String bufLang = kProperty._lang;
      if (bufVal != null && bufLang != null) {
        destDocPr.setNoLineBreaksBefore(new NoLineBreaks(NoLineBreaks.NO_LINE_BREAKS_BEFORE, bufVal, bufLang));
      }
    }

    bufBool = docPr.is_optimizeForBrowser();
    if (bufBool) {
      destDocPr.setOptimizeForBrowser(bufBool);
    }

    bufBool = docPr.is_relyOnVML();
    if (bufBool) {
      destDocPr.setRelyOnVml(bufBool);
    }

    bufBool = docPr.is_allowPNG();
    if (bufBool) {
      destDocPr.setAllowPng(bufBool);
    }

    bufBool = docPr.is_doNotRelyOnCSS();
    if (bufBool) {
      destDocPr.setDoNotRelyOnCss(bufBool);
    }

    bufBool = docPr.is_doNotSaveWebPagesAsSingleFile();
    if (bufBool) {
      destDocPr.setDoNotSaveWebPagesAsSingleFile(bufBool);
    }

    bufBool = docPr.is_doNotOrganizeInFolder();
    if (bufBool) {
      destDocPr.setDoNotOrganizeInFolder(bufBool);
    }

    bufBool = docPr.is_doNotUseLongFileNames();
    if (bufBool) {
      destDocPr.setDoNotUseLongFileNames(bufBool);
    }

    // A pixels-per-inch value equal to IDocPrValue.DEFAULT_PIXELSPERINCH is not copied.
    bufInt = docPr.get_pixelsPerInch();
    if (bufInt != IDocPrValue.DEFAULT_PIXELSPERINCH) {
      destDocPr.setPixelsPerInch(bufInt);
    }

    W_targetScreenSz targetScreenSz = docPr.get_targetScreenSz();
    if (targetScreenSz != null) {
      boolean validScreenSize = false;
      // Screen sizes 0..10 are valid.
      switch (targetScreenSz._val) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        validScreenSize = true;
        break;
      default:
        validScreenSize = false;
      }
      if (validScreenSize) {
        if (targetScreenSz._val != 3) {
          bufInt = targetScreenSz._val;
          switch (bufInt) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
            destDocPr.setCharacterSpacingControl(bufInt);
            break;
          }
        }
      }
    }

    bufBool = docPr.is_savePreviewPicture();
    if (bufBool) {
      destDocPr.setSavePreviewPicture(bufBool);
    }

    // These four flags are the reverse of those around them: they are copied only when false.
    bufBool = docPr.is_validateAgainstSchema();
    if (!bufBool) {
      destDocPr.setValidateAgainstSchema(bufBool);
    }

    bufBool = docPr.is_saveInvalidXML();
    if (!bufBool) {
      destDocPr.setSaveInvalidXml(bufBool);
    }

    bufBool = docPr.is_ignoreMixedContent();
    if (!bufBool) {
      destDocPr.setIgnoreMixedContent(bufBool);
    }

    bufBool = docPr.is_alwaysShowPlaceholderText();
    if (!bufBool) {
      destDocPr.setAlwaysShowPlaceholderText(bufBool);
    }

    bufBool = docPr.is_doNotUnderlineInvalidXML();
    if (bufBool) {
      destDocPr.setDoNotUnderlineInvalidXml(bufBool);
    }

    bufBool = docPr.is_removeWordSchemaOnSave();
    if (bufBool) {
      destDocPr.setRemoveWordSchemaOnSave(bufBool);
    }

    bufBool = docPr.is_useXSLTWhenSaving();
    if (bufBool) {
      destDocPr.setUseXsltWhenSaving(bufBool);
    }

    bufBool = docPr.is_showXMLTags();
    if (bufBool) {
      destDocPr.setShowXmlTags(bufBool);
    }

    bufBool = docPr.is_alwaysMergeEmptyNamespace();
    if (bufBool) {
      destDocPr.setAlwaysMergeEmptyNamespace(bufBool);
    }

    // Footnote properties

    W_footnotePr footnotePr = docPr.get_footnotePr();
    // Document-level footnote settings are range-checked: position 0..3, restart 0..2, and format
    // below INumberFormatValue.FMT_VALUES.length. Out-of-range values are dropped silently, and
    // the start number is copied without a check.
    if (footnotePr != null) {
      FntDocProperties fntDocProperties = new FntDocProperties();
      if (footnotePr._pos_val != null) {
        int i = footnotePr._pos_val.intValue();
        switch (i) {
        case 0:
        case 1:
        case 2:
        case 3: {
          fntDocProperties.setPos(i);
        }
        }
      }
      if (footnotePr._numFormat_val != null) {
        int i = footnotePr._numFormat_val.intValue();
        if (i < INumberFormatValue.FMT_VALUES.length) {
          fntDocProperties.setNumFmt(i);
        }
      }
      if (footnotePr._numStart_val != null) {
        fntDocProperties.setNumStart(footnotePr._numStart_val.intValue());
      }
      if (footnotePr._numRestart_val != null) {
        int i = footnotePr._numRestart_val.intValue();
        switch (i) {
        case 0:
        case 1:
        case 2: {
          fntDocProperties.setNumRestart(i);
        }
        }
      }

      // One Note is added per source footnote, in order, even when its type and suppressRef are
      // absent. A type outside 0..3 leaves the Note's default type.
      int footNoteCount = footnotePr._footnotes.size();
      Vector<W_footnote> footNotes = footnotePr._footnotes;
      for (int i = 0; i < footNoteCount; i++) {
        Note note = new Note();
        Integer type = footNotes.elementAt(i).get_type();
        if (type != null) {
          int val = type;
          switch (val) {
          case 0:
          case 1:
          case 2:
          case 3:
            note.type = val;
            break;
          default:
          }
        }
        // suppressRef is copied only when the source has a value for it.
        Boolean suppressRef = footNotes.elementAt(i)._suppressRef;
        if (suppressRef != null) {
          if (suppressRef.booleanValue()) {
            note.suppressRef = true;
          } else {
            note.suppressRef = false;
          }
        }
        fntDocProperties.addFootNote(note);
      }
      destDocPr.setFtnDocPr(fntDocProperties);
    }

    // Endnote properties

    W_endnotePr endnotePr = docPr.get_endnotePr();
    // Endnotes follow the same rules as the footnote block above, and the notes go into
    // EdnDocProperties.
    if (endnotePr != null) {
      EdnDocProperties ednDocProperties = new EdnDocProperties();
      if (endnotePr._pos_val != null) {
        int i = endnotePr._pos_val.intValue();
        switch (i) {
        case 0:
        case 1:
        case 2:
        case 3: {
          ednDocProperties.setPos(i);
        }
        }
      }
      if (endnotePr._numFormat_val != null) {
        int i = endnotePr._numFormat_val.intValue();
        if (i < INumberFormatValue.FMT_VALUES.length) {
          ednDocProperties.setNumFmt(i);
        }
      }
      if (endnotePr._numStart_val != null) {
        ednDocProperties.setNumStart(endnotePr._numStart_val.intValue());
      }
      if (endnotePr._numRestart_val != null) {
        int i = endnotePr._numRestart_val.intValue();
        switch (i) {
        case 0:
        case 1:
        case 2:
          ednDocProperties.setNumRestart(i);
        }
      }

      int endNoteCount = endnotePr._endnotes.size();
      Vector<W_endnote> endNotes = endnotePr._endnotes;
      for (int i = 0; i < endNoteCount; i++) {
        Note note = new Note();
        Integer type = endNotes.elementAt(i).get_type();
        if (type != null) {
          int val = type;
          switch (val) {
          case 0:
          case 1:
          case 2:
          case 3:
            note.type = val;
            break;
          default:
          }
        }
        Boolean suppressRef = endNotes.elementAt(i)._suppressRef;
        if (suppressRef != null) {
          if (suppressRef.booleanValue()) {
            note.suppressRef = true;
          } else {
            note.suppressRef = false;
          }
        }
        ednDocProperties.addEndNote(note);
      }
      destDocPr.setEdnDocPr(ednDocProperties);
    }

    // Compatibility

    W_compat wCompat = docPr.get_compat();
    // Each compatibility setting is one bit. is_flag1 is given the masks 1, 2, 4 … up to
    // Integer.MIN_VALUE (bits 0..31), and is_flag2 the masks 1 … 262144 (bits 0..18). Only set
    // bits are copied; for example, mask 16 in flag1 sets SpaceForUL.
    if (wCompat != null) {
      Compat compat = new Compat();
      boolean flag = wCompat.is_flag1(1);
      if (flag) {
        compat.setOrigWordTableRules(flag);
      }
      flag = wCompat.is_flag1(2);
      if (flag) {
        compat.setWpJustification(flag);
      }
      flag = wCompat.is_flag1(4);
      if (flag) {
        compat.setNoTabHangInd(flag);
      }
      flag = wCompat.is_flag1(8);
      if (flag) {
        compat.setNoLeading(flag);
      }
      flag = wCompat.is_flag1(16);
      if (flag) {
        compat.setSpaceForUL(flag);
      }
      flag = wCompat.is_flag1(32);
      if (flag) {
        compat.setNoColumnBalance(flag);
      }
      flag = wCompat.is_flag1(64);
      if (flag) {
        compat.setBalanceSingleByteDoubleByteWidth(flag);
      }
      flag = wCompat.is_flag1(128);
      if (flag) {
        compat.setTransparentMetafiles(flag);
      }
      flag = wCompat.is_flag1(256);
      if (flag) {
        compat.setNoExtraLineSpacing(flag);
      }
      flag = wCompat.is_flag1(512);
      if (flag) {
        compat.setDoNotLeaveBackslashAlone(flag);
      }
      flag = wCompat.is_flag1(1024);
      if (flag) {
        compat.setUlTrailSpace(flag);
      }
      flag = wCompat.is_flag1(2048);
      if (flag) {
        compat.setDoNotExpandShiftReturn(flag);
      }
      flag = wCompat.is_flag1(4096);
      if (flag) {
        compat.setSpacingInWholePoints(flag);
      }
      flag = wCompat.is_flag1(8192);
      if (flag) {
        compat.setLineWrapLikeWord6(flag);
      }
      flag = wCompat.is_flag1(16384);
      if (flag) {
        compat.setPrintBodyTextBeforeHeader(flag);
      }
      flag = wCompat.is_flag1(32768);
      if (flag) {
        compat.setPrintColBlack(flag);
      }
      flag = wCompat.is_flag1(65536);
      if (flag) {
        compat.setWpSpaceWidth(flag);
      }
      flag = wCompat.is_flag1(131072);
      if (flag) {
        compat.setShowBreaksInFrames(flag);
      }
      flag = wCompat.is_flag1(262144);
      if (flag) {
        compat.setSubFontBySize(flag);
      }
      flag = wCompat.is_flag1(524288);
      if (flag) {
        compat.setSuppressBottomSpacing(flag);
      }
      flag = wCompat.is_flag1(1048576);
      if (flag) {
        compat.setSuppressTopSpacing(flag);
      }
      flag = wCompat.is_flag1(2097152);
      if (flag) {
        compat.setSuppressTopSpacingMac5(flag);
      }
      flag = wCompat.is_flag1(4194304);
      if (flag) {
        compat.setSuppressTopSpacingWP(flag);
      }
      flag = wCompat.is_flag1(8388608);
      if (flag) {
        compat.setSuppressSpBfAfterPgBrk(flag);
      }
      flag = wCompat.is_flag1(16777216);
      if (flag) {
        compat.setSwapBordersFacingPages(flag);
      }
      flag = wCompat.is_flag1(33554432);
      if (flag) {
        compat.setConvMailMergeEsc(flag);
      }
      flag = wCompat.is_flag1(67108864);
      if (flag) {
        compat.setTruncateFontHeight(flag);
      }
      flag = wCompat.is_flag1(134217728);
      if (flag) {
        compat.setMwSmallCaps(flag);
      }
      flag = wCompat.is_flag1(268435456);
      if (flag) {
        compat.setUsePrinterMetrics(flag);
      }
      flag = wCompat.is_flag1(536870912);
      if (flag) {
        compat.setWw6BorderRules(flag);
      }
      flag = wCompat.is_flag1(1073741824);
      if (flag) {
        compat.setWrapTrailSpaces(flag);
      }
      flag = wCompat.is_flag1(Integer.MIN_VALUE);
      if (flag) {
        compat.setFootnoteLayoutLikeWW8(flag);
      }
      flag = wCompat.is_flag2(1);
      if (flag) {
        compat.setShapeLayoutLikeWW8(flag);
      }
      flag = wCompat.is_flag2(2);
      if (flag) {
        compat.setAlignTablesRowByRow(flag);
      }
      flag = wCompat.is_flag2(4);
      if (flag) {
        compat.setForgetLastTabAlignment(flag);
      }
      flag = wCompat.is_flag2(8);
      if (flag) {
        compat.setAdjustLineHeightInTable(flag);
      }
      flag = wCompat.is_flag2(16);
      if (flag) {
        compat.setAutoSpaceLikeWord95(flag);
      }
      flag = wCompat.is_flag2(32);
      if (flag) {
        compat.setNoSpaceRaiseLower(flag);
      }
      flag = wCompat.is_flag2(64);
      if (flag) {
        compat.setDoNotUseHTMLParagraphAutoSpacing(flag);
      }
      flag = wCompat.is_flag2(128);
      if (flag) {
        compat.setLayoutRawTableWidth(flag);
      }
      flag = wCompat.is_flag2(256);
      if (flag) {
        compat.setLayoutTableRowsApart(flag);
      }
      flag = wCompat.is_flag2(512);
      if (flag) {
        compat.setUseWord97LineBreakingRules(flag);
      }
      flag = wCompat.is_flag2(1024);
      if (flag) {
        compat.setBreakWrappedTables(flag);
      }
      flag = wCompat.is_flag2(2048);
      if (flag) {
        compat.setSnapToGridInCell(flag);
      }
      flag = wCompat.is_flag2(4096);
      if (flag) {
        compat.setDontAllowFieldEndSelect(flag);
      }
      flag = wCompat.is_flag2(8192);
      if (flag) {
        compat.setApplyBreakingRules(flag);
      }
      flag = wCompat.is_flag2(16384);
      if (flag) {
        compat.setWrapTextWithPunct(flag);
      }
      flag = wCompat.is_flag2(32768);
      if (flag) {
        compat.setUseAsianBreakRules(flag);
      }
      flag = wCompat.is_flag2(65536);
      if (flag) {
        compat.setUseWord2002TableStyleRules(flag);
      }
      flag = wCompat.is_flag2(131072);
      if (flag) {
        compat.setDontGrowAutofit(flag);
      }
      flag = wCompat.is_flag2(262144);
      if (flag) {
        compat.setUseFELayout(flag);
      }
      // The Compat object replaces the DocPr's even when no bit was set.
      destDocPr.setCompat(compat);
    }
  }

	/**
	 * Converts every section into the given story, then recomputes element positions for the main,
	 * header/footer, text box, note and comment stories. Last, the bookmark and annotation
	 * managers update their positions. Positions are fixed only after all stories exist, because
	 * converting one story creates others (notes, comments, headers, text boxes) that are filled
	 * in the same pass.
	 */
	private void convertBody(W_wordDocument provider, W_body w_body, Document newDocument, int storyId,
			boolean releaseInProvider) {
		Story story = newDocument.getStory(storyId);
		for (int i = 0, len = w_body.countSection(); i < len; i++) {
			convertSection(provider, w_body.getSection(i), story, releaseInProvider);
		}

		Story mainStory = newDocument.getStory(newDocument.getMainStory());
		updateElementPosition(mainStory);

		// Each story group is handled only when Document.getStoryIDs returns an array for it; null
		// means that group has no stories.
		if (Document.getStoryIDs(newDocument.getHdrFtrStories()) != null) {
			int[] headerFooterStoryIDs = Document.getStoryIDs(newDocument.getHdrFtrStories());
			for (int storyID : headerFooterStoryIDs) {
				Story aStory = newDocument.getStory(storyID);
				updateElementPosition(aStory);
			}
		}

		if (Document.getStoryIDs(newDocument.getTextBoxStories()) != null) {
			int[] txBxStoryIDs = Document.getStoryIDs(newDocument.getTextBoxStories());
			Story txBxStory;
			for (int storyID : txBxStoryIDs) {
				txBxStory = newDocument.getStory(storyID);
				updateElementPosition(txBxStory);
			}
		}

		// Note and comment stories also run their own updatePosition, after their elements have
		// been updated.
		if (Document.getStoryIDs(newDocument.getFntEntStories()) != null) {
			int[] fEStoryIDs = Document.getStoryIDs(newDocument.getFntEntStories());
			FtnEdnStory fEStory;
			for (int storyID : fEStoryIDs) {
				fEStory = (FtnEdnStory) newDocument.getStory(storyID);
				updateElementPosition(fEStory);
				fEStory.updatePosition();
			}
		}
		if (Document.getStoryIDs(newDocument.getCommentStories()) != null) {
			int[] comtStoryIDs = Document.getStoryIDs(newDocument.getCommentStories());
			CommentStory comtStory;
			for (int storyID : comtStoryIDs) {
				comtStory = (CommentStory) newDocument.getStory(storyID);
				updateElementPosition(comtStory);
				comtStory.updatePosition();
			}
		}
		// Bookmark and annotation positions are updated last, once every story's elements have
		// their final positions.
		newDocument.getBookmarkManager().updatePosition();
		newDocument.getAnnotationManager().updatePosition(newDocument);

	}

	/**
	 * Converts one source section into story. If the story already has content, a separator
	 * paragraph is first appended to the current content root. A new content root is then prepared
	 * and given the section properties, and the section's paragraph-level elements are converted
	 * into it. When release is true, each source element is cleared from the section's vector
	 * after conversion.
	 */
	private void convertSection(W_wordDocument provider, WX_sect w_sect, Story story, boolean release) {

		final int mainStoryId = story.document.getMainStory();
		final int currentStoryId = story.id;

		// 이전 섹션 내용이 있으면 줄바꿈 문단을 추가함
		if (story.rootElement.getElementCount() > 0) {
			Element firstParaElt;
			Element firstParaPr;
			boolean chkBlank = false;
			firstParaElt = story.getContentRootElement();
			firstParaPr = firstParaElt;

			// The separator is added only when the current content root has attributes other than
			// -1, as after a previous section that had a sectPr.
			if (firstParaPr != null && firstParaPr.getAttributes() != -1)
				chkBlank = true;
			if (chkBlank) {
				// The separator paragraph holds one newline run with run type 7, appended at the
				// story's end through addRun.
				BranchElement newlineElement = firstParaElt.getStory().createBranchElement(XML.Tag.w_p, firstParaElt);
				firstParaElt.add(newlineElement);

				LeafElement newlineRun = newlineElement.getStory().createLeafElement(XML.Tag.w_r, newlineElement);
				addRun(newlineElement, newlineRun, IDelimiterSymbols.NEW_LINE_STRING);

				RunProperties dummyrunPr = new RunProperties();
				dummyrunPr.setRunType(7);
				newlineRun.setAttributes(newlineRun.getPropertiesPool().addRunProperties(dummyrunPr));
			}
		}

		// Section properties go onto the newly prepared content root before any paragraph of this
		// section is converted into it.
		story.prepareContentRootElement();

		W_sectPr sectPr = w_sect._sectPr;

		if (sectPr != null) {
			// Headers, footers and note settings referenced by the section are converted into
			// their own stories inside createSectionPr.
			SectionProperties secProp = this.createSectionPr(provider, sectPr, story.getContentRootElement(), release);

			int sectPrAttr = story.document.getPropertiesPool().addSectionProperties(secProp);
			story.getContentRootElement().setAttributes(sectPrAttr);
		}

		story.closeContentRootElement();

		Vector<IParaLevelElement> paraLevelElts = w_sect.getParaLevelElement();
		// The vector is copied to an array so that entries can be nulled while iterating when
		// release is true.
		IParaLevelElement[] paras = paraLevelElts.toArray(new IParaLevelElement[0]);
		int currentCount = 0;
		for (int i = 0; i < paras.length; i++) {
			convertParaLevelElement(provider, paras[i], story.getContentRootElement(), release);
			// Only the main story reports to the listener, and only when the top-level element
			// count changed. Bookmark or comment starts that add nothing at top level are not
			// reported; otherwise the last top-level element is.
			if (mainStoryId == currentStoryId && iFastLoadingListener != null) {
				int count = story.getContentRootElement().getElementCount();
				if (count != currentCount) {
					currentCount = count;
					Element lastElt = story.getContentRootElement().getElement(currentCount - 1);
					iFastLoadingListener.loadedElement(lastElt);
				}
			}
			// With release, both references to the converted source element are dropped, so it can
			// be garbage collected while a long body is still being converted.
			if (release) {
				paras[i] = null;
				paraLevelElts.setElementAt(null, i);
			}
		}
	}

	/**
	 * Dispatches on the source element's class. Paragraphs, tables, nested sections and captions
	 * create elements under rootElement. Paragraph-level bookmark and comment starts only create
	 * pending marker runs and map entries, and their ends set end offsets from the current story
	 * length. Border groups are skipped.
	 */
	private void convertParaLevelElement(W_wordDocument provider, IParaLevelElement w_paraLevelElt,
			Element rootElement, boolean release) {
		if (w_paraLevelElt instanceof W_p) {
			final PropertiesPool parentPool = rootElement.getPropertiesPool();
			W_p w_p = (W_p) w_paraLevelElt;

			// The paragraph is added to rootElement before its runs, so every offset appended
			// later falls inside it.
			BranchElement paraElt = rootElement.getStory().createBranchElement(XML.Tag.w_p, rootElement);
			rootElement.add(paraElt);
			// 문단 속성
			W_pPr w_pPr = w_p.get_pPr();
			if (w_pPr != null) {
				ParagraphProperties paraPr = createParaPr(provider, rootElement.getDocument(), w_pPr, rootElement,
						null, release);
				Document document = paraElt.getDocument();
				ListProperties listPr = paraPr.getListPr();
				// Paragraphs with direct list properties are registered with the list number
				// manager. Otherwise the paragraph inherits DEFAULT_LISTPR when its paragraph
				// style's properties include list properties; those paragraphs are not registered
				// here.
				if (listPr != null) {
					document.getListNumberManager().addList(paraElt, listPr);
				} else {
					PropertiesPool pool = document.getPropertiesPool();
					int attr = paraPr.getStyle();
					if (attr != -1) {
						int stylePrAttr = ((ParagraphStyle) pool.getStyle(attr)).getParagraphProperties();
						if (stylePrAttr != -1) {
							ParagraphProperties stylePr = pool.getParagraphProperties(stylePrAttr);
							if (stylePr.getListPr() != null) {
								paraPr.setListPr(DEFAULT_LISTPR);
							}
						}
					}
				}
				// The pooled paragraph properties are read back by id to check for annotation
				// properties. A paragraph that has them is registered with the document as an
				// annotation element.
				paraElt.setAttributes(parentPool.addParagraphProperties(paraPr));
				ParagraphProperties checkProperties = paraElt.getPropertiesPool().getParagraphProperties(
						paraElt.getAttributes());
				if (checkProperties.getAnnotationProperties() != null) {
					// annotation 속성이 있는 문단을 등록한다
					paraElt.getDocument().addAnnotationElement(paraElt, false);
				}
			}
			// 모아 둔 AML annotation Run을 문단 앞에 붙인다
			if (addExtraAmlRunList.size() > 0) {
				Document doc = paraElt.getDocument();
				// Pending markers are attached in collection order, before any run of this
				// paragraph, and each takes one SPECIAL_STRING in the story.
				for (LeafElement extra : addExtraAmlRunList) {
					extra.setParentElement(paraElt);
					addRun(paraElt, extra, IDelimiterSymbols.SPECIAL_STRING);

					RunProperties runPr = doc.getPropertiesPool().getRunProperties(extra.getAttributes());
					// Markers are told apart by their properties: a bookmark id other than -1,
					// else a story id other than -1 for a comment. Any other marker is only
					// logged.
					Integer bookMarkID = runPr.getBookMarkID();
					if (bookMarkID.intValue() != -1) {
						if (bookMarkMap.get(bookMarkID) != null) {
							com.tf.write.model.bookmark.BookMark bookMark = doc.getBookmarkManager().getBookMark(
									bookMarkMap.get(bookMarkID));
							// The start becomes the story length after the marker was appended, so
							// it points just past the marker.
							bookMark.tempP0 = paraElt.getStory().getLength();
						} else {
							doc.addAnnotationElement(extra, false);
						}
					} else if (runPr.getStoryID() != -1) {
						CommentStory comment = (CommentStory) doc.getStory(runPr.getStoryID());
						comment.tempP0 = extra.getStory().getLength();
					} else {
						TFLog.error(Category.WRITE, "Sect에 이상한 Run이 들어온다!");
					}
				}
				// The list is cleared so that the same markers are not attached to a second
				// paragraph.
				addExtraAmlRunList.clear();
			}

			// w:r단위 convert
			for (int i = 0, len = w_p.countOfRun(); i < len; i++) {
				// Runs are converted in source order with no enclosing run properties (null).
				convertRunLevelElement(provider, w_p.getRunElt(i), null, paraElt, release);
			}

			// The resolved paragraph properties supply the run-properties id for the paragraph-end
			// run.
			ParagraphProperties finalProperties = ParagraphPropertiesResolver.getParagraphProperties(paraElt);
			// 문단 끝 줄바꿈 Run
			LeafElement lineEndRun = paraElt.getStory().createLeafElement(XML.Tag.w_r, paraElt);
			// Every converted W_p ends with one newline run, added after all its content.
			addRun(paraElt, lineEndRun, IDelimiterSymbols.NEW_LINE_STRING);
			lineEndRun.setAttributes(finalProperties.getRunProperties());
			PropertiesPool runPool = lineEndRun.getStory().document.getPropertiesPool();
			// Cloning leaves the pooled paragraph-mark properties shared with other runs
			// unchanged, while the end run gets its own pooled id carrying run type 5.
			if (lineEndRun.getAttributes() != -1) {
				RunProperties runProperties = runPool.getRunProperties(lineEndRun.getAttributes());
				if (runProperties != null) {
					RunProperties clonedProperties = runProperties.clone();
					clonedProperties.setRunType(5);// 줄 끝 run type
					lineEndRun.setAttributes(runPool.addRunProperties(clonedProperties));
				}
			} else { // 만약, 속성이 아예 없는 경우에도 줄 바꿈 속성을 이 run에 넣어줌.
				RunProperties clonedProperties = new RunProperties();
				clonedProperties.setRunType(5);
				lineEndRun.setAttributes(runPool.addRunProperties(clonedProperties));
			}
		} else if (w_paraLevelElt instanceof W_tbl) {
			W_tbl w_tbl = (W_tbl) w_paraLevelElt;
			Document rootDoc = rootElement.getDocument();
			// The table element is added before its rows, so it sits where the table starts in the
			// story.
			final BranchElement tbl = rootElement.getStory().createBranchElement(XML.Tag.w_tbl, rootElement);
			rootElement.add(tbl);

			// Table properties are built first but pooled only at the end, after a grid has been
			// set on them.
			TableProperties tblPr = createTableProperties(provider, rootDoc, w_tbl._tblPr, rootElement, release);

			// With an explicit, non-empty tblGrid, rows are converted directly. Without one, a
			// grid is derived from cell positions or cell widths in the else branch.
			W_tblGrid grid = w_tbl._tblGrid;
			// Table Grid 추가
			if (grid != null && grid.getTableGrid() != null && grid.getTableGrid().length > 0) {
				TblGrid tblGrid = new TblGrid(grid.getTableGrid());
				tblPr.setTblGrid(tblGrid);

				// 표인 경우 처리.
				for (int i = 0, len = w_tbl._rows.size(); i < len; i++) {
					ITblRow w_tr = w_tbl.get_row(i);

					BranchElement row = tbl.getStory().createBranchElement(XML.Tag.w_tr, tbl);

					// Annotation rows carry no cells. Comment and bookmark ends set their end
					// offset to the current story length, and starts at row level are only logged.
					if (w_tr.is_aml_annotation()) {
						// 주석, 북마크 등 부가정보
						if (w_tr instanceof HTblRowStartComment) {
							TFLog.warn(Category.WRITE, "appeared <w:tr> level comment-start");
						} else if (w_tr instanceof HTblRowEndComment) {
							HTblRowEndComment endComment = (HTblRowEndComment) w_tr;
							int commentId = Integer.valueOf(endComment._id);
							Integer storyId = commentMap.get(commentId);
							if (storyId != null) {
								CommentStory comment = (CommentStory) tbl.getDocument().getStory(storyId);
								comment.tempP1 = tbl.getStory().getLength();
							}
						} else if (w_tr instanceof HTblRowStartBookmark) {
							TFLog.warn(Category.WRITE, "appeared <w:tr> level bookmark-start");
						} else if (w_tr instanceof HTblRowEndBookmark) {
							HTblRowEndBookmark bookMarkEnd = (HTblRowEndBookmark) w_tr;
							int commentId = Integer.valueOf(bookMarkEnd._id);
							Integer bookMarkIndex = bookMarkMap.get(commentId);
							if (bookMarkIndex != null) {
								Document doc = tbl.getDocument();
								com.tf.write.model.bookmark.BookMark bookMark = doc.getBookmarkManager().getBookMark(
										bookMarkIndex);
								bookMark.tempP1 = tbl.getStory().getLength();
								doc.addAnnotationElement(bookMark);
								// Removing the entry means a second end with the same id is
								// ignored.
								bookMarkMap.remove(commentId);
							}
						}
					} else {
						W_tr tr = (W_tr) w_tr;
						{
							W_trPr w_trPr = tr.get_trPr();
							if (w_trPr != null) {
								TableRowProperties trPr = createTableRowProperties(provider, w_trPr, tbl, tbl
										.getDocument(), release);
								row.setAttributes(tbl.getPropertiesPool().addTableRowProperties(trPr));
							}
						}

						{
							for (int j = 0, len2 = tr.getCellSize(); j < len2; j++) {
								convertTableCell(provider, tr.getCell(j), row, release);
							}
						}

						// Rows that produced no cells are dropped. Each kept row gets an extra
						// trailing cell from createTableCellRun with rowBreak set.
						if (row.getElementCount() > 0) {
							tbl.add(row);
							createTableCellRun(row, true);
						}
					}
				}
				grid.get_annotation();
			} else {
				// **** 여기에서 문서에 TC 좌표를 통한 그리드 정보를 생성**** //
				ITblRow firstRow = w_tbl.get_row(0);

				// If the first row is an annotation, no rows are converted and only the table
				// properties are stored.
				if (!firstRow.is_aml_annotation()) {
					Vector<Integer> cellXPos = ((W_tr) firstRow).get_gridColPos();
					Vector<Integer> totalXPos;
					// The position-based grid is used only when the first row has at least two
					// positions and every non-annotation row has positions. Otherwise the
					// width-based makeSpanInfo_old grid is used.
					if (cellXPos != null && cellXPos.size() > 1 && hasGridColPosInAllRows(w_tbl)) {
						// 모든 행의 셀 X 포지션을 정렬해 합친 뒤, 그 간격으로 Grid 정보를 생성함
						int pos = -1, preValue = -1, elementIdx = 0;
						totalXPos = new Vector<Integer>();

						// All rows' positions are merged into one ascending list without
						// duplicates. Within a row the search resumes from the last insertion
						// point, and it restarts at index 0 for each row.
						for (int i = 0, len = w_tbl._rows.size(); i < len; i++) {
							ITblRow w_tr = w_tbl.get_row(i);
							if (!w_tr.is_aml_annotation()) {
								elementIdx = 0;

								if (((W_tr) w_tr).get_gridColPos() == null) {
									totalXPos = null;
									break;
								}

								for (int j = 0, len2 = ((W_tr) w_tr).get_gridColPos().size(); j < len2; j++) {
									pos = ((W_tr) w_tr).get_gridColPos().elementAt(j);
									for (; elementIdx < totalXPos.size(); elementIdx++) {
										preValue = totalXPos.elementAt(elementIdx);
										if (pos < preValue) {
											// insert
											totalXPos.insertElementAt(new Integer(pos), elementIdx);
											break;
										} else if (pos == preValue) {
											break;
										}
									}
									// A position beyond every existing one is appended at the end.
									if (elementIdx == totalXPos.size()) {
										totalXPos.addElement(new Integer(pos));
									}
								}
							}
						}
						// Grid column widths are the gaps between consecutive merged positions.
						// Example: rows at 0,100,300 and 0,200,300 merge to 0,100,200,300, giving
						// widths 100,100,100.
						preValue = totalXPos.get(0);
						int[] floatType = new int[totalXPos.size() - 1];
						for (int i = 1, idx = 0, len = totalXPos.size(); i < len; i++, idx++) {
							pos = totalXPos.elementAt(i);
							floatType[idx] = pos - preValue;
							preValue = pos;
						}
						TblGrid tblGrid = new TblGrid(floatType);
						tblPr.setTblGrid(tblGrid);

					} else {
						// 기존 알고리즘: span 정보로 Grid를 만든다
						totalXPos = makeSpanInfo_old(w_tbl);
						// makeSpanInfo_old returns right edges measured from 0, so widths are
						// taken from 0 onward. Example: edges 100,150,300 give widths 100,50,150.
						int[] floatType = new int[totalXPos.size()];
						int preValue = 0;

						for (int i = 0, len = totalXPos.size(); i < len; i++) {
							int newValue = totalXPos.elementAt(i);
							floatType[i] = newValue - preValue;
							preValue = newValue;
						}

						TblGrid tblGrid = new TblGrid(floatType);
						tblPr.setTblGrid(tblGrid);
					}

					// This second pass converts the rows against the grid just chosen.
					for (int i = 0, len = w_tbl._rows.size(); i < len; i++) {
						ITblRow w_tr = w_tbl.get_row(i);
						// Annotation rows are handled as in the grid branch above. Offsets come
						// from rootElement's story, which is also the table's story.
						if (w_tr.is_aml_annotation()) {
							// 주석, 북마크 등 부가정보
							if (w_tr instanceof HTblRowStartComment) {
								TFLog.warn(Category.WRITE, "appeared <w:tr> level comment-start");
							} else if (w_tr instanceof HTblRowEndComment) {
								HTblRowEndComment endComment = (HTblRowEndComment) w_tr;
								int commentId = Integer.valueOf(endComment._id);
								Integer storyId = commentMap.get(commentId);
								if (storyId != null) {
									CommentStory comment = (CommentStory) rootDoc.getStory(storyId);
									comment.tempP1 = rootElement.getStory().getLength();
								}
							} else if (w_tr instanceof HTblRowStartBookmark) {
								TFLog.warn(Category.WRITE, "appeared <w:tr> level bookmark-start");
							} else if (w_tr instanceof HTblRowEndBookmark) {
								HTblRowEndBookmark bookMarkEnd = (HTblRowEndBookmark) w_tr;
								int commentId = Integer.valueOf(bookMarkEnd._id);
								Integer bookMarkIndex = bookMarkMap.get(commentId);
								if (bookMarkIndex != null) {
									com.tf.write.model.bookmark.BookMark bookMark = rootDoc.getBookmarkManager()
											.getBookMark(bookMarkIndex);
									bookMark.tempP1 = rootElement.getStory().getLength();
									rootDoc.addAnnotationElement(bookMark);
									bookMarkMap.remove(commentId);
								}
							}
							continue;
						}

						// Each row element is created before its cells, but it is added to the
						// table only if it received cells.
						W_tr tr = (W_tr) w_tr;

						BranchElement row = tbl.getStory().createBranchElement(XML.Tag.w_tr, tbl);
						// Rows that carry positions first go through adjustGrid, which rewrites
						// their gridBefore, gridSpan and gridAfter, and then through
						// convertCellsWithoutTblGrid. Rows without positions go to
						// convertCellsWithTblGrid, which derives spans from accumulated cell
						// widths.
						if (tr.get_gridColPos() != null) {
							adjustGrid(tr, totalXPos);
							convertCellsWithoutTblGrid(provider, tr, row, tbl, release);
						} else {
							convertCellsWithTblGrid(provider, tr, row, tbl, totalXPos, release);
						}
						if (row.getElementCount() > 0) {
							tbl.add(row);
							createTableCellRun(row, true);
						}

					}
				}
			}

			// The table properties, which now hold the grid, are pooled and set on the table
			// element.
			tbl.setAttributes(rootDoc.getPropertiesPool().addTableProperties(tblPr));
		} else if (w_paraLevelElt instanceof WX_pBdrGroup) {
			// 처리하지 않음
			return;
		} else if (w_paraLevelElt instanceof WX_sect) {
			// 하위 섹션
			WX_sect section = (WX_sect) w_paraLevelElt;
			// A nested section is converted into the same story as another section, including the
			// separator paragraph logic.
			convertSection(provider, section, rootElement.getStory(), release);
		} else if (w_paraLevelElt instanceof Caption) {
			// A caption becomes an ordinary paragraph with its own properties and runs. It gets
			// none of the list handling, pending markers or paragraph-end run that a W_p gets.
			Caption caption = (Caption) w_paraLevelElt;
			W_pPr pPr = caption._pPr;
			BranchElement captionPr = rootElement.getStory().createBranchElement(XML.Tag.w_p, rootElement);
			rootElement.add(captionPr);

			if (pPr != null) {
				ParagraphProperties paraPr = createParaPr(provider, rootElement.getDocument(), pPr, rootElement, null,
						release);
				captionPr.setAttributes(captionPr.getPropertiesPool().addParagraphProperties(paraPr));
			}

			Enumeration<IRunLevelElement> runs = caption._runs.elements();
			while (runs.hasMoreElements()) {
				convertRunLevelElement(provider, runs.nextElement(), null, captionPr, release);
			}
		} else if (w_paraLevelElt instanceof HParaStartBookmark) {
			// A bookmark start outside a paragraph creates the bookmark and its marker run right
			// away. The run joins a paragraph only when the next W_p is converted.
			HParaStartBookmark bookmark = (HParaStartBookmark) w_paraLevelElt;
			// BookMark 생성
			AnnotationProperties bmAnnotProp = new AnnotationProperties();

			bmAnnotProp.setAuthor(bookmark.get_author());

			HDate date = bookmark._createdate;
			if (date != null) {
				bmAnnotProp.setCreateDate(date.toString());
			}
			String id = bookmark._id;
			bmAnnotProp.setID(id);
			bmAnnotProp.setInitials(bookmark.get_initials());
			bmAnnotProp.setName(bookmark._name);
			bmAnnotProp.setType("Word.Bookmark.Start");

			// bookMark의 시작 위치를 잡는다
			Document doc = rootElement.getDocument();
			int tempBookMark = doc.getBookmarkManager().addBookMark();
			com.tf.write.model.bookmark.BookMark tempB = doc.getBookmarkManager().getBookMark(tempBookMark);
			tempB.bookMarkAnnotProp = bmAnnotProp;
			tempB.relevantStoryID = rootElement.getStory().id;
			// Runproperty 생성
			RunProperties runPr = new RunProperties();
			runPr.setRunType(14);
			runPr.setBookMarkID(tempBookMark);
			// Run생성
			LeafElement bookMarkRun = rootElement.getStory().createLeafElement(XML.Tag.w_r, null);
			// The marker run was created with no parent; the W_p handling reparents it later.
			bookMarkRun.setAttributes(bookMarkRun.getPropertiesPool().addRunProperties(runPr));
			addExtraAmlRunList.add(bookMarkRun);

			// This start is provisional: the current length plus the marker's length, which is
			// where the marker would end if appended next. The W_p handling may overwrite it once
			// the marker is actually placed.
			tempB.tempP0 = bookMarkRun.getStory().getLength() + IDelimiterSymbols.SPECIAL_STRING.length();
			// The key is parsed from the id string, matching how ends look it up.
			bookMarkMap.put(Integer.parseInt(id), tempBookMark);

		} else if (w_paraLevelElt instanceof HParaEndBookmark) {
			Document doc = rootElement.getDocument();
			// HParaStartBookmark ==> Create Start Element
			// HParaEndBookmark ==> Create End Element

			// ID가 일치하는 시작 북마크를 찾는다. 없으면 무시한다.
			HParaEndBookmark bookmark = (HParaEndBookmark) w_paraLevelElt;
			int bookmarkId = Integer.valueOf(bookmark._id);
			Integer bookMarkIndex = bookMarkMap.get(bookmarkId);
			if (bookMarkIndex == null) {
				return;
			}
			int bookMarkID = bookMarkIndex;
			com.tf.write.model.bookmark.BookMark bookMark = doc.getBookmarkManager().getBookMark(bookMarkID);
			bookMark.tempP1 = rootElement.getStory().getLength();
			// 시작 위치가 끝 위치보다 뒤면 끝 위치를 시작 위치로 맞춘다
			int tempp0 = bookMark.getStartOffset();
			int tempp1 = bookMark.getEndOffset();
			// If the recorded start lies after this end (for example, start 120 and end 100), the
			// end is moved to the start so the range is never negative.
			if (tempp0 > tempp1) {
				bookMark.tempP1 = tempp0;
			}
			doc.addAnnotationElement(bookMark);
			bookMarkMap.remove(bookmarkId);
		} else if (w_paraLevelElt instanceof HParaStartComment) {
			HParaStartComment comment = (HParaStartComment) w_paraLevelElt;
			// Comment 생성
			AnnotationProperties comtAnnotProp = new AnnotationProperties();
			comtAnnotProp.setAuthor(comment.get_author());
			HDate date = comment._createdate;
			if (date != null) {
				comtAnnotProp.setCreateDate(date.toString());
			}
			String id = comment._id;
			comtAnnotProp.setID(id);
			comtAnnotProp.setInitials(comment.get_initials());
			comtAnnotProp.setName(comment._name);
			comtAnnotProp.setType("Word.Comment");

			// comment의 시작 위치를 잡는다
			Document doc = rootElement.getDocument();
			// A comment start creates an empty comment story at once, records where it begins in
			// the current story, and queues its marker run the same way a bookmark start does.
			int tempCommentID = doc.newStory(XML.Tag.aml_content);
			com.tf.write.model.CommentStory tempComt = (CommentStory) doc.getStory(tempCommentID);
			tempComt.relevantStoryID = rootElement.getStory().id;
			tempComt.tempP0 = rootElement.getStory().getLength();
			tempComt.commentAnnotProp = comtAnnotProp;
			// Runproperty 생성
			RunProperties runPr = new RunProperties();
			runPr.setRunType(13);
			runPr.setStoryID(tempCommentID);

			// Run생성
			LeafElement commentRun = rootElement.getStory().createLeafElement(XML.Tag.w_r, null);
			commentRun.setAttributes(commentRun.getPropertiesPool().addRunProperties(runPr));
			addExtraAmlRunList.add(commentRun);
			// comment 시작을 map에 넣는다
			commentMap.put(Integer.parseInt(id), tempCommentID);
		} else if (w_paraLevelElt instanceof HParaEndComment) {
			// HParaStartComment ==> Create Start Element
			// HParaEndComment ==> Create End Element
			Document doc = rootElement.getDocument();
			HParaEndComment commentEnd = (HParaEndComment) w_paraLevelElt;

			// The comment id is taken from createAnnotationProperties' result rather than from the
			// source element. An id with no commentMap entry ends processing without setting
			// anything.
			AnnotationProperties annotationPrs = createAnnotationProperties(provider, commentEnd, null, rootElement,
					doc, null, release);
			int commentId = Integer.parseInt(annotationPrs.getID());
			if (commentMap.get(commentId) == null) {
				return;
			}
			CommentStory comment = (CommentStory) rootElement.getDocument().getStory(commentMap.get(commentId));
			comment.tempP1 = rootElement.getStory().getLength();
		}
	}

	/**
	 * 테이블 그리드 배열 정보를 생성한다. X좌표의 배열만 리턴한다.
	 */
	private static Vector<Integer> makeSpanInfo_old(W_tbl w_tbl) {
		// Collects one ascending list of cell right edges across all rows. Each edge is the
		// running sum of gridCol widths within its row.
		Vector<Integer> gridColArray = new Vector<Integer>();

		// delta is half of Converter.convert(5, 1.0f, 0), truncated to int. Edges within ±delta of
		// an existing entry count as the same grid line.
		int delta = (int) (Converter.convert(5, 1.0f, 0) / 2.0f);

		// Annotation rows are skipped. For each cell, the running width sum gives its right edge,
		// which is merged into the sorted list.
		for (int rowIdx = 0, rowCount = w_tbl._rows.size(); rowIdx < rowCount; rowIdx++) {
			ITblRow tmpr = w_tbl.get_row(rowIdx);
			if (tmpr.is_aml_annotation()) {
				continue;
			}

			W_tr row = (W_tr) tmpr;
			int cellSize = row.getCellSize();

			// nowGridCol is not reset per cell, so within a row the search continues from the
			// previous cell's match. Both counters start again at 0 for each row.
			int nowGridCol = 0;
			int origGridCol = 0;
			for (int j = 0; j < cellSize; j++) {
				W_tc cell = (W_tc) row.getCell(j);
				if (cell.get_tcPr() != null && cell.get_tcPr().get_gridCol() != null) {
					origGridCol += cell.get_tcPr().get_gridCol().intValue();
				}

				// gridColArray의 끝에 도달할때까지...
				for (; nowGridCol < gridColArray.size(); nowGridCol++) {
					// Example, assuming delta is below 50: row widths 100,200 give edges 100,300.
					// A second row with 150,150 gives 150, inserted before 300, and 300, matched.
					// The list ends as 100,150,300.
					int x = gridColArray.elementAt(nowGridCol).intValue();
					if (!(origGridCol >= x - delta && origGridCol <= x + delta)) {
						if (origGridCol < x) {
							// x의 앞에 insert함(동일한 x가 있으면 제외하고 순서대로 정렬하기 위함)
							gridColArray.insertElementAt(new Integer(origGridCol), nowGridCol);
							break;
						}
					} else {
						break;
					}
				}

				// gridColArray의 끝에 도달하였으면 끝에다가 넣고 끝냄
				if (nowGridCol == gridColArray.size()) {
					gridColArray.addElement(new Integer(origGridCol));
				}
			} // for cell
		}
		return gridColArray;
	}

	/**
	 * Annotation이 아닌 셀의 수를 반환한다.
	 */
	private static int countCells(W_tr w_tr) {
		// Counts the cells that are not annotations; for example, two cells plus one bookmark end
		// give 2.
		int ret = 0;
		for (int i = 0; i < w_tr.getCellSize(); i++) {
			if (!w_tr.getCells().elementAt(i).is_aml_annotation()) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * Annotation이 아닌 모든 행이 셀 X 포지션을 가지고 있는지 확인한다.
	 */
	private static boolean hasGridColPosInAllRows(W_tbl w_tbl) {
		// Returns false at the first non-annotation row that lacks positions. A table made only of
		// annotation rows returns true.
		for (int i = 0, len = w_tbl._rows.size(); i < len; i++) {
			ITblRow w_tr = w_tbl.get_row(i);
			if (!w_tr.is_aml_annotation() && ((W_tr) w_tr).get_gridColPos() == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 그리드 배열 정보를 참조하여 row의 gridBefore, gridSpan, gridAfter 값을 보정한다.
	 */
	private void adjustGrid(W_tr w_tr, Vector<Integer> gridColArray) {
		// Rewrites one row's gridBefore, cell gridSpans and gridAfter so they index into
		// gridColArray, the table's merged positions. The row's own positions (grid) hold its left
		// edge followed by each cell's right edge. tmpGrid tracks the grid index of the current
		// left edge and moves to each cell's matched right edge in turn.
		W_trPr w_trPr = w_tr.get_trPr();
		Vector<Integer> grid = w_tr.get_gridColPos();

		// wBefore가 있으면 그 폭에 맞는 그리드 위치를 gridBefore로 하고,
		// 없으면 첫 셀의 위치로 gridBefore와 wBefore를 만든다.
		// 찾은 그리드 위치부터 셀의 gridSpan을 계산한다.
		int indentDelta = 0;
		int tmpGrid;
		// With a non-zero wBefore, gridBefore is the grid index that width reaches, measured from
		// the first grid line. Cell spacing of type 2 adds three times its value first; for
		// example, wBefore 100 and spacing 10 give w 130.
		if (w_trPr != null && w_trPr.get_wBefore() != null && w_trPr.get_wBefore().get_w().intValue() != 0) {
			int spacing = 0;
			if (w_trPr.get_tblCellSpacingType() != null && w_trPr.get_tblCellSpacing() != null) {
				spacing = w_trPr.get_tblCellSpacingType().intValue() == 2 ? w_trPr.get_tblCellSpacing().intValue() : 0;
			}
			spacing *= 3;
			int w = w_trPr.get_wBefore().get_w().intValue() + spacing;

			int i;
			for (i = 0; i < gridColArray.size(); i++) {
				int x = gridColArray.elementAt(i).intValue() - gridColArray.elementAt(0).intValue();
				if (w == x) {
					indentDelta = i + indentDelta;

					w_trPr.set_gridBefore(indentDelta);
					break;
				}
				// Between two grid lines the nearer one wins. With lines at 0,100,250 and w 120,
				// frag is 20 and alias is 130, so i drops back to 1 and gridBefore becomes 1.
				if (w < x) {
					// alias에 의한 오차는 허용한다.
					int fragP = i - 1;
					if (fragP < 0) {
						@SuppressWarnings("unused")
						int frag = gridColArray.elementAt(0).intValue();
					} else {
						int pos = gridColArray.elementAt(fragP).intValue();
						int frag = w - (pos - gridColArray.elementAt(0).intValue());
						int alias = x - w;
						if (frag < alias) {
							i--;
						}
					}

					indentDelta = i + indentDelta;
					w_trPr.set_gridBefore(indentDelta);
					break;
				}

			}

			// 해당하는게 없는 경우가 생길수도 있다. 그때는 0부터 시작한다.
			tmpGrid = i < gridColArray.size() ? i : 0;
		} else {
			Integer nGrid_x = grid.elementAt(0);
			int nx = nGrid_x.intValue();
			int n = 0;
			int i;
			for (i = 0; i < gridColArray.size(); i++) {
				Integer gridColIt = gridColArray.elementAt(i);
				int it = gridColIt.intValue();
				if (nx <= it) {
					if (n != 0 && w_trPr != null) {
						w_trPr.set_gridBefore(n);

						int w = gridColArray.elementAt(n).intValue()
								- gridColArray.elementAt(0).intValue();
						W_wBefore before = new W_wBefore(2, w);
						w_trPr.set_wBefore(before);
					}
					break;
				}
				if (nx > it) {
					n++;
				}
			}

			tmpGrid = i < gridColArray.size() ? i : 0;
		}

		// 그리드 위치보다 셀이 많은 경우를 처리함
		if (grid.size() < countCells(w_tr) + 1) {
			// Example: three cells with only three positions, meaning two right edges, need one
			// removal, which takes the first non-annotation cell.
			int count = countCells(w_tr) + 1 - grid.size();
			// 앞쪽 셀부터 하나씩 지워나감
			while (count > 0) {
				for (int k = 0; k < w_tr.getCellSize(); k++) {
					if (!w_tr.getCells().elementAt(k).is_aml_annotation()) {
						w_tr.getCells().removeElementAt(k);
						break;
					}
				}
				count--;
			}
		}

		// For each cell, its right edge grid[i - cellIndex + 1] (cellIndex skips annotation cells)
		// is searched exactly from tmpGrid onward. gridSpan is the distance in grid lines; for
		// example, tmpGrid 1 and an edge found at index 3 give span 2. A cell without tcPr or
		// without an exact match keeps its span, and tmpGrid stays where it was.
		int cellIndex = 0;
		int index = 0;
		for (int i = 0; i < w_tr.getCellSize(); i++) {
			if (!w_tr.getCells().elementAt(i).is_aml_annotation()) {
				W_tc w_tc = (W_tc) w_tr.getCells().elementAt(i);

				int index_grid = grid.elementAt(i - cellIndex + 1).intValue();
				for (int j = tmpGrid; j < gridColArray.size(); j++) {
					int gridColIt = gridColArray.elementAt(j).intValue();
					if (w_tc.get_tcPr() != null && index_grid == gridColIt) {
						w_tc.get_tcPr().set_gridSpan(index = j - tmpGrid);

						// XMLANN : HCellPropContent에 걸린 gridSpan도 동일하게 설정
						if (w_tc.get_tcPr().get_annotation() != null) {
							if (w_tc.get_tcPr().get_annotation().content instanceof HCellPropContent) {
								if (((HCellPropContent) w_tc.get_tcPr().get_annotation().content).tcPr != null) {
									((HCellPropContent) w_tc.get_tcPr().get_annotation().content).tcPr
											.set_gridSpan(index);
								}
							}
						}

						tmpGrid = j;

						break;
					}
				}
			} else {
				cellIndex++;
			}
		}
		if (w_trPr != null && w_trPr.get_wAfter() != null) {
			w_trPr.set_gridAfter(gridColArray.size() - 1 - tmpGrid);
		} else {
			int gridAfterNum = 0;
			int _lastPos = grid.elementAt(grid.size() - 1).intValue();
			for (int k = gridColArray.size() - 1; k >= 0; k--) {
				int it = gridColArray.elementAt(k).intValue();
				if (_lastPos >= it) {
					if (gridAfterNum != 0) {
						w_trPr.set_gridAfter(gridAfterNum);

						int w = gridColArray.elementAt(gridColArray.size() - 1).intValue()
								- gridColArray.elementAt(k).intValue();
						W_wAfter after = new W_wAfter(2, w);
						w_trPr.set_wAfter(after);
					}
					return;
				}
				if (_lastPos < it) {
					gridAfterNum++;
				}
			}
		}
	}

	/**
	 * W_tr 에 tblGrid 가 설정되어 있지 않은 경우 해당 Row에 포함된
	 * W_tc 들을 변환한다.
	 * @param headerRow true인 경우 Header Row를 의미한다.
	 */
	private void convertCellsWithoutTblGrid(W_wordDocument w, W_tr w_tr, Story.Element row, Story.Element section,
			boolean headerRow) {
		// Pools the row's properties when present and not empty, then converts every cell as it
		// stands, since adjustGrid has already set the spans. The flag named headerRow is passed
		// on as borderConflictResolution to the row properties and as headerRow to each cell.
		W_trPr w_trPr = w_tr.get_trPr();

		if (w_trPr != null && !w_trPr.isEmpty()) {
			TableRowProperties tableRowProperties = createTableRowProperties(w, w_trPr, section, section.getDocument(),
					headerRow);
			row.setAttributes(section.getPropertiesPool().addTableRowProperties(tableRowProperties));
		}

		int cellSize = w_tr.getCellSize();
		for (int j = 0; j < cellSize; j++) {
			convertTableCell(w, w_tr.getCell(j), row, headerRow);
		}
	}

	/**
	 * W_tr 에 tblGrid 가 설정되어 있는 경우 해당 Row에 포함된
	 * W_tc 들을 변환한다.
	 * @param gridColPos 테이블의 그리드 col 포지션들
	 * @param headerRow true인 경우 Header Row를 의미한다.
	 */
	private void convertCellsWithTblGrid(W_wordDocument w, W_tr w_tr, Story.Element row, Story.Element section,
			Vector<Integer> gridColPos, boolean headerRow) {
		// Matches each cell's accumulated width against gridColPos, whose entries are right edges.
		// The number of entries passed to reach a match is the cell's gridSpan, and the distance
		// from the previous match is its gridCol.
		W_trPr w_trPr = w_tr.get_trPr();

		if (w_trPr != null && !w_trPr.isEmpty()) {

			TableRowProperties tableRowProperties = createTableRowProperties(w, w_trPr, section, section.getDocument(),
					headerRow);
			row.setAttributes(section.getPropertiesPool().addTableRowProperties(tableRowProperties));
		}

		// delta has the same tolerance as in makeSpanInfo_old: half of Converter.convert(5, 1f,
		// 0), truncated.
		int delta = (int) (Converter.convert(5, 1f, 0) / 2f);

		int origGridCol = 0;
		int prevGridCol = 0;
		int origGridIdx = 0;
		int lastPos = 0;
		for (int i = 0; i < w_tr.getCellSize(); i++) {
			W_tc w_tc = (W_tc) w_tr.getCells().elementAt(i);
			// Null cells are skipped without advancing the grid search.
			if (w_tc == null) {
				continue;
			}

			origGridCol += w_tc.get_tcPr() != null && w_tc.get_tcPr().get_gridCol() != null ? w_tc.get_tcPr()
					.get_gridCol().intValue() : 0;

			// 이전 셀의 그리드 위치부터 누적 폭에 맞는 그리드 위치를 찾는다.
			int gridIdx = origGridIdx;
			int nowGridCol = lastPos;
			// Example with edges 100,150,300 and widths 100,200: the first cell matches 100 after
			// one entry (span 1, gridCol 100), and the second reaches 300 after two more (span 2,
			// gridCol 200). If nothing matches, the search stops after the last entry and the span
			// counts every entry passed.
			while (gridIdx < gridColPos.size()) {
				nowGridCol = gridColPos.elementAt(gridIdx).intValue();
				gridIdx++;
				if (origGridCol >= nowGridCol - delta && origGridCol <= nowGridCol + delta) {
					break;
				}
				lastPos = nowGridCol;
			}
			if (w_tc.get_tcPr() != null) {
				w_tc.get_tcPr().set_gridCol(nowGridCol - prevGridCol);
			}

			int gridSpan = gridIdx - origGridIdx;

			if (Debug.DEBUG) {
				Debug.ASSERT(gridSpan > 0, "gridSpan: " + gridSpan, true);
			}

			if (w_tc.get_tcPr() != null) {
				w_tc.get_tcPr().set_gridSpan(gridSpan);
			}

			// XMLANN : HCellPropContent에 걸린 gridSpan도 동일하게 설정
			if (w_tc.get_tcPr() != null && w_tc.get_tcPr().get_annotation() != null) {
				if (w_tc.get_tcPr().get_annotation().content instanceof HCellPropContent) {
					if (((HCellPropContent) w_tc.get_tcPr().get_annotation().content).tcPr != null) {
						((HCellPropContent) w_tc.get_tcPr().get_annotation().content).tcPr.set_gridSpan(gridSpan);
					}
				}
			}

			// The cell is converted after its tcPr has been updated, so the new span and column
			// reach the pooled cell properties.
			convertTableCell(w, w_tc, row, headerRow);

			lastPos = nowGridCol;
			prevGridCol = nowGridCol;
			origGridIdx = gridIdx;
		}
	}

	/**
	 * 테이블의 셀이 비어있는 경우에 사용되는 Run을 가진 셀을 생성하는 메소드
	 */
	private void createTableCellRun(Story.Element table, boolean headerRow) {
		// Appends a new cell to the element passed as table (callers pass a row). The cell holds
		// one paragraph with one newline run of run type 5. The flag sets rowBreak: true for the
		// trailing cell added after a row's cells, false when the cell stands in for an empty one.
		Story.BranchElement cell = table.getStory().createBranchElement(XML.Tag.w_tc, table);
		table.add(cell);

		TableCellProperties tcp = new TableCellProperties();
		if (headerRow) {
			tcp.setRowBreak(true);
		}
		cell.setAttributes(table.getPropertiesPool().addTableCellProperties(tcp));

		Story.BranchElement para = cell.getStory().createBranchElement(XML.Tag.w_p, cell);
		cell.add(para);

		Story.LeafElement run = cell.getStory().createLeafElement(XML.Tag.w_r, para);

		RunProperties rp = new RunProperties();
		rp.setRunType(5);
		run.setAttributes(run.getPropertiesPool().addRunProperties(rp));

		addRun(para, run, IDelimiterSymbols.NEW_LINE_STRING);
	}

	private void convertTableCell(W_wordDocument document, ITblCell tc, Story.Element parent, boolean headerRow) {
		// For a real cell, pools its properties, converts its paragraph-level content into it, and
		// only then adds it to the row. A cell that ends up empty is replaced by a fresh
		// createTableCellRun cell, so its own properties are not kept. Cell-level annotation
		// markers only close comments and bookmarks; starts are logged.
		if (tc instanceof W_tc) {
			W_tc w_tc = (W_tc) tc;

			Story.BranchElement cell = parent.getStory().createBranchElement(XML.Tag.w_tc, parent);

			W_tcPr tcPr = w_tc.get_tcPr();
			if (tcPr != null) {
				TableCellProperties tableCellProperties = createTableCellProperties(document, tcPr, parent,
						parent.getDocument(), headerRow);
				cell.setAttributes(parent.getPropertiesPool().addTableCellProperties(tableCellProperties));
			}
			int paraCount = w_tc.getParaCount();
			for (int i = 0; i < paraCount; i++) {
				// The flag named headerRow is passed on as the release argument of
				// convertParaLevelElement.
				convertParaLevelElement(document, w_tc.getParaElt(i), cell, headerRow);
			}

			if (cell.getElementCount() == 0) {
				createTableCellRun(parent, false);
			} else {
				parent.add(cell);
			}
		} else if (tc instanceof HTblCellStartComment) {
			TFLog.warn(TFLog.Category.WRITE, "appeared <w:tc> level comment-start");
		} else if (tc instanceof HTblCellEndComment) {
			int id = Integer.valueOf(((HTblCellEndComment) tc)._id).intValue();

			// A comment end whose id was never registered is ignored.
			Integer commentStoryIndex = this.commentMap.get(id);
			if (commentStoryIndex == null) {
				return;
			}
			CommentStory commentStory = (CommentStory) parent.getDocument().getStory(commentStoryIndex);
			commentStory.tempP1 = parent.getStory().getLength();
		} else if (tc instanceof HTblCellStartBookmark) {
			TFLog.warn(TFLog.Category.WRITE, "appeared <w:tc> level bookmark-start");
		} else if (tc instanceof HTblCellEndBookmark) {
			int id = Integer.valueOf(((HTblCellEndBookmark) tc)._id).intValue();
			Integer bookMarkId = this.bookMarkMap.get(id);
			if (bookMarkId == null) {
				return;
			}

			Document doc = parent.getDocument();
			BookMark _bookMark = doc.getBookmarkManager().getBookMark(bookMarkId);
			_bookMark.tempP1 = parent.getStory().getLength();

			doc.addAnnotationElement(_bookMark);
			bookMarkMap.remove(Integer.valueOf(id));
		}
	}
 

    /**
     * Converts one run-level source element into leaves under element. prop, when non-null, holds
     * properties of an enclosing insertion, deletion, hyperlink or simple field, and each W_r
     * merges them into its own. The flag named mDebug is passed on as release to nested paragraph
     * conversion and as bNewAnnotation to createRunPr.
     */
    private void convertRunLevelElement(W_wordDocument doc, IRunLevelElement ele,
                                                    RunProperties prop,
                                                    Story.Element element, boolean mDebug) {
        W_r wrun = null;

        // A leaf is created up front; only some of the branches below give it text and add it to
        // element.
        Story.LeafElement leaf = element.getStory().createLeafElement(XML.Tag.w_r, element);
        Document targetDoc = leaf.getDocument();

        if (ele instanceof W_r) {
            wrun = (W_r) ele;
            IRunContent[] contents = wrun.contents;
			W_rPr rpr = wrun.get_rPr();
            RunProperties wrProperties;
            if (rpr != null) {
                wrProperties = createRunPr(doc, targetDoc, rpr, element, mDebug);
            } else {
                wrProperties = new RunProperties();
            }
            
            // An annotation on the run's own properties is registered with the annotation manager
            // against leaf.
            AnnotationProperties annotationProperties = wrProperties.getAnnotationProperties();
            if (annotationProperties != null) {
                targetDoc.getAnnotationManager().addAnnotation(wrProperties.getAnnotationProperties(), leaf, true);
            }

            // Because put(prop) may bring in the enclosing annotation, the run's own annotation is
            // saved beforehand and set back afterwards, with the enclosing annotation as its
            // parent.
            if (prop != null) {
                AnnotationProperties aprop = wrProperties.getAnnotationProperties();
                if (aprop != null) {
                    aprop.setParentProp(prop.getAnnotationProperties());
                }
                wrProperties.put(prop);
                if (aprop != null) {
                    wrProperties.setAnnotationProperties(aprop);
                }
            }

            Boolean pbreak = wrun.get_separator();
            if (pbreak != null) {
                wrProperties.setSeparator(pbreak);
            }

            // A break maps its type to a run type: 0 to 6, 1 to 4, 2 to 8, and anything else to 4
            // with an assertion. It is placed as a SOFTBREAK_STRING before the run's other
            // contents.
            Integer pbreak_type = wrun.get_br_type();
            wrun.get_br_clear();
            if (pbreak_type != null) {
                int run_type;
                if (pbreak_type != null) {
                    switch (pbreak_type.intValue()) {
                    case 0:
                        run_type = 6;
                        break;
                    case 1:
                        run_type = 4;
                        break;
                    case 2:
                        run_type = 8;
                        break;
                    default:
                        run_type = 4;
                        Debug.ASSERT(false, true);
                    }
                } else {
                    run_type = 4;
                }
                wrProperties.setRunType(run_type);
                leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(wrProperties));
                addRun(element, leaf, IDelimiterSymbols.SOFTBREAK_STRING);
            }
            // A footnote inside the run gets a new note story filled from its paragraphs.
            // Converting those first does not shift offsets here, since they go into the note
            // story. The reference is one SPECIAL_STRING whose range becomes the story's
            // tempP0/tempP1, and a fresh leaf then replaces leaf for what follows.
            if (wrun.get_footnote() != null) {
                W_footnote footnote = wrun.get_footnote();
                wrProperties.setRunType(11);
                wrProperties.setStoryID(targetDoc.newStory(XML.Tag.w_footnote));
                leaf.setAttributes(targetDoc.getPropertiesPool().addRunProperties(wrProperties));
                
                FtnEdnStory story = (FtnEdnStory)targetDoc.getStory(wrProperties.getStoryID());
                
                Boolean suppressRef = footnote._suppressRef;
                if(suppressRef != null) 
                    story.suppressRef = suppressRef;
                
                for (IParaLevelElement para : footnote.getParaLevelElement()) {
                    convertParaLevelElement(doc, para, story.getContentRootElement(), mDebug);
                }
                
                addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
                
                story.tempP0 = leaf.getStartOffset();
                story.tempP1 = leaf.getEndOffset();
                leaf = element.getStory().createLeafElement(XML.Tag.w_r, element);
            }
            // An endnote goes through the same steps as a footnote, using run type 12 instead of
            // 11 and an endnote story.
            if (wrun.get_endnote() != null) {
                W_endnote endnote = wrun.get_endnote();
                wrProperties.setRunType(12);
                wrProperties.setStoryID(targetDoc.newStory(XML.Tag.w_endnote));
                leaf.setAttributes(targetDoc.getPropertiesPool().addRunProperties(wrProperties));
                
                FtnEdnStory story = (FtnEdnStory)targetDoc.getStory(wrProperties.getStoryID());
                
                Boolean suppressRef = endnote._suppressRef;
                if(suppressRef != null) 
                    story.suppressRef = suppressRef;
                
                for (IParaLevelElement para : endnote.getParaLevelElement()) {
                    convertParaLevelElement(doc, para, story.getContentRootElement(), mDebug);
                }
                
                addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
                
                story.tempP0 = leaf.getStartOffset();
                story.tempP1 = leaf.getEndOffset();
                leaf = element.getStory().createLeafElement(XML.Tag.w_r, element);
            }
            // Footnote and endnote reference marks are single SPECIAL_STRING runs with run types 9
            // and 10, carrying the run's other properties.
            if (wrun.get_footnoteRef() != null) {
                wrProperties.setRunType(9);
                leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(wrProperties));
                
                addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
            }
            if (wrun.get_endnoteRef() != null) {
                wrProperties.setRunType(10);
                leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(wrProperties));
                
                addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
            }

            // Each content item gets its own leaf and a clone of the run's properties, so setting
            // run type or field properties on one item leaves the others unchanged. insertText
            // stays null for items that produce no text; such a leaf is given pooled properties
            // but is not added to element.
            if (contents != null) {
                for(IRunContent content : contents) {
                    Story.LeafElement childLeaf = element.getStory().createLeafElement(XML.Tag.w_r, element);
                    String insertText = null;
                    RunProperties rprop = wrProperties.clone();
                    Document childDoc = childLeaf.getDocument();
                    // A field char marks the start (0), separate (1) or end (2) of a field as an
                    // invisible one-character run. It also switches isResultText on at separate
                    // and off at end.
                    if (content instanceof W_fldChar) {
                        W_fldChar fc = (W_fldChar) content;
                        Integer ftp = fc.get_fldCharType();
                        FieldProperties fprop = null;

                        if (ftp != null) {
                            fprop = new FieldProperties();
                            switch (ftp) {
                            case 0:
                                fprop.setType("start");
                                fprop.setVisible(false);
                                break;
                            case 2:
                                fprop.setType("end");
                                fprop.setVisible(false);
                                isResultText = false;
                                break;
                            case 1:
                                fprop.setType("separate");
                                fprop.setVisible(false);
                                isResultText = true;
                                break;
                            }
                        }

                        // The lock state is stored as the string "lock-on" or "lock-off".
                        Boolean fldlock = fc.get_fldLock();

                        if (fldlock != null) {
                            if (fprop == null)
                                fprop = new FieldProperties();

                            if (fldlock.booleanValue()) {
                                fprop.setLock("lock-on");
                            } else {
                                fprop.setLock("lock-off");
                            }
                        }

                        // When both fldData and ffData exist, the binary form data held under the
                        // "fldDataByte" property is decoded. The second FFData argument is true
                        // only when the filter type is 103.
                        FormFieldData formProp = fc.get_ffData();
                        FormFieldData formProp2 = null;
                        if (((W_fldChar) content).get_fldData() != null &&
                        		formProp != null) {
                            formProp2 = FormFieldData.ffdataBinary2FormFieldData(new FFData((byte[])((W_fldChar) content).__properties.get("fldDataByte"), (mFilterType != null && mFilterType == 103)));
                            fprop.setFormFieldData(formProp2);
                        }
                        
                        if(formProp != null) {
                            // type 1 is used when only the text value is present
                            if(formProp.statusText != null) {
                                if(formProp2 != null)
                                    formProp.statusText.type = formProp2.statusText.type;
                                else if(formProp.statusText.statusTextValue != null)
                                    formProp.statusText.type = 1;
                            }
                            
                            if(formProp.helpText != null) {
                                if(formProp2 != null)
                                    formProp.helpText.type = formProp2.helpText.type;
                                else if(formProp.helpText.helpTextValue != null)
                                    formProp.helpText.type = 1;
                            }
                            // The XML form data is stored last, so it replaces the binary-decoded
                            // data set just above. Its help and status types have already been
                            // taken from that binary data when it existed.
                            fprop.setFormFieldData(formProp);
                        }

                        // Only a field char that produced properties becomes a run; otherwise
                        // insertText stays null.
                        if (fprop != null) {
                            rprop.setFieldProperties(fprop);
                            insertText = IDelimiterSymbols.SPECIAL_STRING;
                        }
                    } else if (content instanceof W_pict) {
                        // A picture's shape id comes from the first letter-plus-digits group in
                        // the VML id. "s" followed by digits is tried first, then "i"; for
                        // example, "a_s42" gives 42. With no match or no VML content, id stays -1.
                        W_pict w_pict = (W_pict) content;
                        IPictContent pictContent = w_pict.__content;
                        long id = -1;
                        if (pictContent != null && pictContent instanceof IVmlModel) {
                            String stringId = ((IVmlModel)pictContent).getId();
                            if(stringId != null) {
                                Pattern pattern = Pattern.compile("s\\d+");
                                Matcher matcher = pattern.matcher(stringId);
                                if(matcher.find()) {
                                    id = Long.parseLong(stringId.substring(matcher.start()+1, matcher.end()));
                                } else {
                                    pattern = Pattern.compile("i\\d+");
                                    matcher = pattern.matcher(stringId);
                                    if(matcher.find()) {
                                        id = Long.parseLong(stringId.substring(matcher.start()+1, matcher.end()));
                                    }
                                }
                            }
                            // Text boxes inside the shape become their own stories before the
                            // picture run is pooled, so rprop already carries the text box story
                            // id.
                            processTextBoxStory((IVmlModel)pictContent, childLeaf, rprop, doc, mDebug);
                        }
                        
                        rprop.setShape(id);
                        rprop.setRunType(2);
                        
                        insertText = IDelimiterSymbols.SPECIAL_STRING;
                    } else if (content instanceof W_ruby) {
                        W_ruby ruby = (W_ruby) content;
                        createFieldRun(element, "start", IDelimiterSymbols.SPECIAL_STRING, rprop.clone());
                        StringBuilder builder = new StringBuilder("Eq".toUpperCase());
                        int hps = -1;
                        int rubyAlign = 0; // Default
                        W_rubyPr rubyPr = ruby._rubyPr;
                        if(rubyPr != null) {
                            Integer alignment = rubyPr.get_rubyAlign();
                            if(alignment != null)
                                rubyAlign = alignment;
                            builder.append(" \\* jc" + rubyAlign);
                            builder.append(" \\* \"Font:"+WriteFontUtils.getFontName(element.getPropertiesPool(), rprop)+"\"");
                            Float fontSize = rubyPr.get_hps();
                            if(fontSize != null)
                                hps = fontSize.intValue()*2;
                            builder.append(" \\* hps"+hps);
                            
                            Float raise = rubyPr.get_hpsRaise();
                            if(raise != null)
                                hps = raise.intValue();
                            rubyPr.get_hpsBaseText();
                            rubyPr.get_lid();
                        }
                        W_rt rt = ruby._rt;
                        if(rt != null) {
                            builder.append(" \\o");
                            // Alignments 1 and 2 both add \ad, 3 adds \al and 4 adds \ar.
                            // Alignment 0, or any other value, adds nothing.
                            switch(rubyAlign) {
                            case 0:
                                break;
                            case 1:
                            case 2:
                                builder.append("\\ad");
                                break;
                            case 3:
                                builder.append("\\al");
                                break;
                            case 4:
                                builder.append("\\ar");
                                break;
                            }
                            
                            builder.append("(\\s\\up "+hps+"(");
                            createFieldRun(element, "instruction", builder.toString(), rprop.clone());
                            // Only W_t text inside W_r runs of the ruby text is kept, each as an
                            // instruction run with that run's own properties. Other run contents
                            // are dropped.
                            for(int i=0 ; i<rt.getRunCount() ; i++) {
                                IRunLevelElement runLevelElement = rt.getRunElt(i);
                                if(runLevelElement instanceof W_r) {
                                    W_r run = (W_r)runLevelElement;
                                    RunProperties runProperties;
                                    W_rPr runRpr = run.get_rPr();
                                    if(runRpr != null)
                                        runProperties = createRunPr(doc, element.getDocument(), runRpr, element, mDebug);
                                    else
                                        runProperties = new RunProperties();
                                    
                                    IRunContent[] rtContents = run.contents;
                                    if(rtContents != null) {
                                        for(int j=0 ; j<rtContents.length ; j++) {
                                            IRunContent rtContent = rtContents[j];
                                            if(rtContent != null && rtContent instanceof W_t) {
                                                String rtText = ((W_t)rtContent).get_text();
                                                if(rtText == null)
                                                    continue;
                                                createFieldRun(element, "instruction", rtText, runProperties);
                                            }
                                        }
                                    }
                                }
                            }
                            createFieldRun(element, "instruction", "),", rprop.clone());
                        }
                        
                        W_rubyBase rubyBase = ruby._rubyBase;
                        if(rubyBase != null) {
                            for(int i=0 ; i<rubyBase.getRunCount() ; i++) {
                                IRunLevelElement runLevelElement = rubyBase.getRunElt(i);
                                if(runLevelElement instanceof W_r) {
                                    W_r run = (W_r)runLevelElement;
                                    RunProperties runProperties;
                                    W_rPr runRpr = run.get_rPr();
                                    if(runRpr != null)
                                        runProperties = createRunPr(doc, element.getDocument(), runRpr, element, mDebug);
                                    else
                                        runProperties = new RunProperties();
                                    
                                    IRunContent[] rbContents = run.contents;
                                    if(rbContents != null) {
                                        for(int j=0 ; j<rbContents.length ; j++) {
                                            IRunContent rbContent = rbContents[j];
                                            if(rbContent != null && rbContent instanceof W_t) {
                                                String rtText = ((W_t)rbContent).get_text();
                                                if(rtText == null)
                                                    continue;
                                                createFieldRun(element, "instruction", rtText, runProperties);
                                            }
                                        }
                                    }
                                }
                            }
                            createFieldRun(element, "instruction", ")", rprop.clone());
                        }
                        
                        createFieldRun(element, "end", IDelimiterSymbols.SPECIAL_STRING, rprop.clone());
                        // the ruby field is complete; the child leaf is not used
                        continue;
                    } else if (content instanceof W_sym) {
                        // A symbol is stored with its font and character, and inserted as that
                        // single character with run type 1.
                        W_sym sym = (W_sym) content;

                        String font_ = sym._font;
                        char char_ = sym._char;

                        Symbol symbol = new Symbol(font_, char_);
                        rprop.setSymbbol(symbol);
                        rprop.setRunType(1);
                        insertText = String.valueOf(sym._char);
                    } else if (content instanceof W_tab) {
                    	// Inside a field result, a tab becomes a visible result field run;
                    	// elsewhere it gets an RTab(180, "none", 2). In both cases it is a run
                    	// type 3 TAB_STRING.
                    	if(isResultText){
                    		FieldProperties fprop = new FieldProperties();
                            fprop.setType("result");
                            fprop.setVisible(true);
                            rprop.setFieldProperties(fprop);
                    	} else {
                    		RTab rtab = new RTab(180, "none", 2);
                            rprop.setRTab(rtab);
                    	}
                    	rprop.setRunType(3);
                        insertText = IDelimiterSymbols.TAB_STRING;
                    } else if (content instanceof INote) { // footnote, endnote
                        // A note among the contents gets a new footnote story (run type 11) or
                        // endnote story (run type 12), filled by convertFtnEdnStory. It is placed
                        // as one SPECIAL_STRING whose properties carry the story id.
                        int storyID = -1;
                        INote note = (INote)content;
                        if(content instanceof W_footnote) {
                            storyID = childDoc.newStory(XML.Tag.w_footnote);
                            rprop.setRunType(11);
                        } else if(content instanceof W_endnote) {
                            storyID = childDoc.newStory(XML.Tag.w_endnote);
                            rprop.setRunType(12);
                        }
                        FtnEdnStory story = (FtnEdnStory)childDoc.getStory(storyID);
                        
                        convertFtnEdnStory(story, (W_footnote)note, doc, mDebug);
                        story.tempP0 = childLeaf.getStartOffset();
                        story.tempP1 = childLeaf.getEndOffset();
                        rprop.setStoryID(storyID);
                        insertText = IDelimiterSymbols.SPECIAL_STRING;
                    } else if (content instanceof W_instrText2) {
                        // Field instruction text becomes an invisible "instruction" field run with
                        // run type 0.
                        W_instrText2 text = (W_instrText2) content;
                        insertText = text.get_instrText();
                        FieldProperties fprop = new FieldProperties();
                        fprop.setVisible(false);
                        fprop.setType("instruction");
                        rprop.setFieldProperties(fprop);
                        rprop.setRunType(0);
                    } else if (content instanceof W_delInstrText) {
                        // Deleted instruction text is kept as plain run type 0 text, with no field
                        // properties added here.
                        W_delInstrText text = (W_delInstrText) content;
                        insertText = text.get_instrText();
                        rprop.setRunType(0);
                    } else if (content instanceof W_delText) {
                        W_delText text = (W_delText) content;
                        insertText = text.get_text();
                        rprop.setRunType(0);
                    } else if (content instanceof W_t) {
                        // Ordinary text gets run type 0; while isResultText is set it is also
                        // tagged as a visible field result.
                        W_t text = (W_t) content;
                        insertText = text.get_text();
                        rprop.setRunType(0);
                        if(isResultText){
                        	FieldProperties fprop = new FieldProperties();
                            fprop.setVisible(true);
                            fprop.setType("result");
                            rprop.setFieldProperties(fprop);
                        }
                    } else if (content instanceof HRunContentComment) {
                        // An inline comment. If no start with this id was seen, a comment story
                        // and a zero-length range at the current story end are created first, with
                        // a marker run placed before this leaf. The body paragraphs are converted
                        // into the comment story, the comment is registered with the annotation
                        // manager, and the id is removed, so a later end with the same id finds no
                        // entry.
                        HRunContentComment comment = (HRunContentComment)content;
                        String id = comment._id;
                        String author = comment.get_author();
                        String name = comment._name;
                        String initial = comment.get_initials();
                        HDate date = comment._createdate;

                        if (commentMap.get(Integer.parseInt(id)) == null) {
                            AnnotationProperties aProperties = new AnnotationProperties();
                            aProperties.setID(id);
                            aProperties.setType("Word.Comment");

                            RunProperties rp = new RunProperties();
                            rp.setRunType(13);
                            int storyID = childDoc.newStory(XML.Tag.aml_content);
                            rp.setStoryID(storyID);

                            Story story = childLeaf.getStory();
                            Story.LeafElement newLeaf = story.createLeafElement(XML.Tag.w_r, childLeaf.getParentElement());
                            newLeaf.setAttributes(childLeaf.getPropertiesPool().addRunProperties(rp));

                            CommentStory cStory = (CommentStory) childDoc.getStory(storyID);
                            cStory.relevantStoryID = childLeaf.getStory().id;

                            addRun(element, newLeaf, IDelimiterSymbols.SPECIAL_STRING);
                            cStory.tempP0 = childLeaf.getStory().getLength();
                            cStory.tempP1 = childLeaf.getStory().getLength();
                            cStory.commentAnnotProp = aProperties;
                            commentMap.put(Integer.parseInt(id), storyID);
                        }

                        if (commentMap.get(Integer.parseInt(id)) != null) {
                            CommentStory cStory = (CommentStory) childDoc.getStory(commentMap.get(Integer.parseInt(id)));
                            AnnotationProperties aProperties = cStory.commentAnnotProp;

                            if (author != null) {
                                aProperties.setAuthor(author);
                            }

                            if (name != null) {
                                aProperties.setName(name);
                            }

                            if (initial != null) {
                                aProperties.setInitials(initial);
                            }

                            if (date != null) {
                                aProperties.setCreateDate(date.toString());
                            }
                            for (IParaLevelElement para : ((HParaContent)comment.content).getParaLevelElement()) {
                                convertParaLevelElement(doc, para, cStory.rootElement, false);
                            }
                            
                            childDoc.getAnnotationManager().addAnnotation(cStory);
                            commentMap.remove(Integer.parseInt(id));
                        }
                    } else {
                        TFLog.debug(TFLog.Category.WRITE, "IRunContent convert 빠진것이 있다");
                    }
                    
                    // Every content item's leaf gets pooled properties, including one that
                    // produced no text.
                    childLeaf.setAttributes(childLeaf.getPropertiesPool().addRunProperties(rprop));

                    // Text is appended, and the leaf added to element, only when its branch
                    // produced some text.
                    if (insertText != null) {
                        addRun(element, childLeaf, insertText);
                    }
                    
                    PropertiesPool pPool = childLeaf.getPropertiesPool();
                    int attr = childLeaf.getAttributes();
                    // Leaves whose pooled properties carry annotation properties are registered as
                    // annotation elements after they are placed.
                    if(attr != -1 && pPool.getRunProperties(attr).getAnnotationProperties() != null)
                        childDoc.addAnnotationElement(childLeaf, false);
                }
            }
        } else if (ele instanceof W_hlink) {
            // A hyperlink becomes a HYPERLINK field: start, instruction, separate, the link's
            // runs, then end. The instruction is ' Hyperlink "dest" \l "bookmark" \o "tip" ' with
            // only the parts present; for example, dest x and tip T give ' Hyperlink "x" \o "T" '.
            W_hlink hyplink = (W_hlink) ele;
            // bKey and tip are read here, before the subtype branches below change hyplink's
            // fields.
            String bKey = hyplink._bookmark;
            String tip = hyplink._screenTip ;
            
            if(ele instanceof HHyperLinkBookmark){
            	String id = ((HHyperLinkBookmark)ele)._id;
            	if(id != null)
            		hyplink._bookmark = id;
            } else if(ele instanceof HHyperLinkFile){
            	String filename = ((HHyperLinkFile)ele)._filename;
            	hyplink._dest = filename;
            } else if (ele instanceof HHyperLinkMail){
            	// A mail link's destination is "mailto:" plus the address, with "?subject=" and
            	// the subject appended when one is set.
            	HHyperLinkMail hyplinkMail = (HHyperLinkMail)ele;
        		String mail = "mailto:" + hyplinkMail._mailto;
        		String subject = hyplinkMail._subject;
        		
        		if(subject != null){
        			mail += "?subject=" + subject ;
        		}
        		
        		hyplink._dest = mail;
        	} else if (ele instanceof HHyperLinkWeb){
        		hyplink._dest = ((HHyperLinkWeb)ele)._address;
        	}
            String dest = hyplink._dest;
            createFieldRun(element, "start", IDelimiterSymbols.SPECIAL_STRING);
            
            StringBuffer sb = new StringBuffer();
            sb.append(' ');
            
            sb.append("Hyperlink");
            
            if (dest != null) {
                sb.append(" \"");
                sb.append(dest);
                sb.append("\"");
            }
            
            if (bKey != null) {
                sb.append(" \\l \"");
                sb.append(bKey);
                sb.append("\"");
            }
            
            if (tip != null) {
                sb.append(" \\o \"");
                sb.append(tip);
                sb.append("\"");
            }
            
            sb.append(' ');
            createFieldRun(element, "instruction", sb.toString());
            
            createFieldRun(element, "separate", IDelimiterSymbols.SPECIAL_STRING);
            int size = hyplink.getRunCount();
            for(int i=0 ; i<size ; i++) {
                convertRunLevelElement(doc, hyplink.getRunElt(i), prop, element, mDebug);
            }
            // If the last element is not yet a field run, it is turned into the visible result.
            // When the link had no runs, the last element is the separate run, which already has
            // field properties and is left alone.
            int lastIdx = element.getElementCount() - 1;
            Story.Element lastElement = element.getElement(lastIdx);
            RunProperties runProp = lastElement.getPropertiesPool().getRunProperties(lastElement.getAttributes());
            if(runProp != null && runProp.getFieldProperties() == null) {
                createFieldResultRun(lastElement, "result");
            }
            
            createFieldRun(element, "end", IDelimiterSymbols.SPECIAL_STRING);
        } else if (ele instanceof W_fldSimple) {
            // A simple field becomes start, its instruction text, separate, its converted runs,
            // and end. The last element placed before end is marked as the visible result.
            W_fldSimple simpleField = (W_fldSimple) ele;
            
            createFieldRun(element, "start", IDelimiterSymbols.SPECIAL_STRING);
            createFieldRun(element, "instruction", simpleField._instr.toString());
            createFieldRun(element, "separate", IDelimiterSymbols.SPECIAL_STRING);

            // A null run list is treated as empty.
            int rranLength = simpleField._runs == null ? 0 : simpleField._runs.size();
            
            for (int i = 0; i < rranLength; i++) {
                convertRunLevelElement(doc, simpleField._runs.get(i), prop, element, mDebug);
            }

            int lastIdx = element.getElementCount() - 1;
            Story.Element lastElement = element.getElement(lastIdx);
            
            createFieldResultRun(lastElement, "result");
            
            createFieldRun(element, "end", IDelimiterSymbols.SPECIAL_STRING);
        } else if (ele instanceof HRunDeletion) {
            // A deletion creates an empty leaf with run type 0 that anchors the annotation in the
            // manager; it gets no text and is not added to element. The deleted runs are converted
            // with planProperties as their enclosing properties, so each one's annotation is
            // chained to the deletion.
            HRunDeletion annotation = (HRunDeletion) ele;

            RunProperties planProperties = new RunProperties();
            planProperties.setRunType(0);
            
            AnnotationProperties aProp = createAnnotationProperties(doc, annotation, planProperties, element, leaf.getDocument(), null, mDebug);

            if (aProp != null) {
            	planProperties.setAnnotationProperties(aProp);
                targetDoc.getAnnotationManager().addAnnotation(aProp, leaf, true);
            }
            
            leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(planProperties));

            AML_content content = annotation.content;
            if (content instanceof HRunContent) {
                HRunContent runContent = (HRunContent) content;
                Vector<IRunLevelElement> runs = runContent.runs;
                if (runs.size() > 0) {
                    for (int i = 0; i < runs.size(); i++) {
                        convertRunLevelElement(doc, runs.get(i), planProperties, element, mDebug);
                    }
                }
            }
        } else if (ele instanceof HRunFormatting) {
            // formatting changes are not converted
        } else if (ele instanceof HRunInsertion) {
            // An insertion is handled like a deletion, except that the annotation is created for
            // the insertion.
            HRunInsertion annotation = (HRunInsertion) ele;
            RunProperties planProperties = new RunProperties();
            planProperties.setRunType(0);

            
            AnnotationProperties aProp = createAnnotationProperties(doc, annotation, planProperties, element, element.getDocument(), null, mDebug);
            
            if (aProp != null) {
            	planProperties.setAnnotationProperties(aProp);
                leaf.getDocument().getAnnotationManager().addAnnotation(aProp, leaf, true);
            }
            
            leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(planProperties));

            AML_content content = annotation.content;
            if (content instanceof HRunContent) {
                HRunContent runContent = (HRunContent) content;
                Vector<IRunLevelElement> runs = runContent.runs;
                if (runs.size() > 0) {
                    for (int i = 0; i < runs.size(); i++) {
                        convertRunLevelElement(doc, runs.get(i), planProperties, element, mDebug);
                    }
                }
            }
        } else if (ele instanceof HRunStartBookmark) {// <bookmarkStart
                                                      // w:id="0" w:name="start"
                                                      // />
            HRunStartBookmark bookmarkstart = (HRunStartBookmark) ele;
            // A run-level bookmark start creates a bookmark in the manager and places its marker
            // run (run type 14) now. Its start is therefore the story length just past the marker.
            AnnotationProperties pprop = new AnnotationProperties();
            String author = bookmarkstart.get_author();
            pprop.setAuthor(author);
            HDate dateo = bookmarkstart._createdate;
            if (dateo != null) {
                pprop.setCreateDate(dateo.toString());
            }
            String id = bookmarkstart._id;
            pprop.setID(id);
            String initial = bookmarkstart.get_initials();
            pprop.setInitials(initial);
            String name = bookmarkstart._name;
            pprop.setName(name);
            pprop.setType("Word.Bookmark.Start");

            int uniqBookMarkID = targetDoc.getBookmarkManager().addBookMark();
            BookMark bookMark = targetDoc.getBookmarkManager().getBookMark(uniqBookMarkID);
            bookMark.bookMarkAnnotProp = pprop;
            bookMark.relevantStoryID = leaf.getStory().id;
            
            RunProperties rp = new RunProperties();
            rp.setRunType(14);
            rp.setBookMarkID(uniqBookMarkID);
            
            leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(rp));
            
            addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
            bookMark.tempP0 = leaf.getStory().getLength();
            bookMarkMap.put(Integer.parseInt(id), uniqBookMarkID);
        } else if (ele instanceof HRunEndBookmark) { // <bookmarkEnd w:id="0"
                                                    // />
            String id = ((HRunEndBookmark) ele)._id;
            // An end without a recorded start is ignored. Otherwise the end is the current story
            // length, the bookmark is handed to the document, and the map entry is removed.
            int uniqBookMarkID = Integer.valueOf(id);
            Integer value = bookMarkMap.get(uniqBookMarkID);
            if (value != null) {
                BookMark bookMark = targetDoc.getBookmarkManager().getBookMark(value);
                
                bookMark.tempP1 = leaf.getStory().getLength();
                
                targetDoc.addAnnotationElement(bookMark);
                
                bookMarkMap.remove(uniqBookMarkID);
            }
        } else if (ele instanceof HRunStartComment) {
            // A run-level comment start creates its comment story and places a run type 13 marker
            // now, so the comment's range begins just past the marker.
            HRunStartComment cs = (HRunStartComment) ele;
            AnnotationProperties cprop = new AnnotationProperties();
            String author = cs.get_author();
            cprop.setAuthor(author);
            HDate dateo = cs._createdate;
            if (dateo != null) {
                cprop.setCreateDate(dateo.toString());
            }
            String id = cs._id;
            cprop.setID(id);
            String initial = cs.get_initials();
            cprop.setInitials(initial);
            String name = cs._name;
            cprop.setName(name);
            cprop.setType("Word.Comment");

            RunProperties rp = new RunProperties();
            rp.setRunType(13);
            int storyID = targetDoc.newStory(XML.Tag.aml_content);
            rp.setStoryID(storyID);
            
            leaf.setAttributes(leaf.getPropertiesPool().addRunProperties(rp));
            
            CommentStory story = (CommentStory) targetDoc.getStory(storyID);
            
            
            story.relevantStoryID = leaf.getStory().id;
            story.commentAnnotProp = cprop;
            
            addRun(element, leaf, IDelimiterSymbols.SPECIAL_STRING);
            story.tempP0 = leaf.getStory().getLength();
            commentMap.put(Integer.parseInt(id), storyID);
        } else if (ele instanceof HRunEndComment) { // <commentEnd w:id="0" />
            // The end offset is the current story length at the point the end appears.
            String id = ((HRunEndComment) ele)._id;
            int key = Integer.valueOf(id);
            CommentStory story = (CommentStory) targetDoc.getStory(commentMap.get(key));

            story.tempP1 = leaf.getStory().getLength();
        } else if (ele instanceof HRunComment) {
            // A comment reference sets the end only when its id was started, and it writes the
            // source id back onto the comment's properties.
            String id = ((HRunComment) ele)._id;

            if (commentMap.get(Integer.parseInt(id)) != null) {
                CommentStory story = (CommentStory) targetDoc.getStory(commentMap.get(Integer.parseInt(id)));
                story.tempP1 = leaf.getStory().getLength();
                story.commentAnnotProp.setID(id);
            }
        }
    }
   
    /**
     * For textboxes, just make imported textboxes as one shape in write model.
     * (ex: convert a VML textbox in tree structure in the document model into one Shape instance
     */
    private void processTextBoxStory(IVmlModel child, Story.Element wrapper, RunProperties props, W_wordDocument wDocument, boolean resetRunSize) {
        // Walks the VML tree depth first; only childless nodes that have a textbox create stories.
        // Each textbox found gets a new TextboxStory linked both ways with its shape, and its
        // story id is written into props. With several textboxes under one group, the last one's
        // id is what remains in props.
        int vmlChildCount = child.getChildCount();
        if(vmlChildCount == 0) {
            V_textbox v_txbx = child.get_textbox();
            if(v_txbx != null) {
                Document dm = wrapper.getDocument();
                int storyID = dm.newStory(XML.Tag.w_txbxContent);
                TextboxStory txbxStory = (TextboxStory) dm.getStory(storyID);
                IShape shape = child.getShape();
                DrawingClientTextBox textBox = new DrawingClientTextBox(shape);
                txbxStory.mParentShapeId = shape.getShapeID();
                txbxStory.relevantStoryID = wrapper.getStory().id;
                textBox.setTextBoxStory(storyID);
                shape.setClientTextbox(textBox);
                props.setStoryID(storyID);

                // Add story content
                for (IParaLevelElement paragraph : v_txbx.getParaLevelElement()) {
                    convertParaLevelElement(wDocument, paragraph, txbxStory.getContentRootElement(), resetRunSize);
                }

                // A text box story that received no text gets the model's default structure, so it
                // is not left empty.
                if (txbxStory.getLength() == 0) {
                    ModelUtils.createDefaultStructForStory(txbxStory);
                }
            }
        } else {
            for (int i = 0; i < vmlChildCount; i++) {
                processTextBoxStory(child.getChild(i), wrapper, props, wDocument, resetRunSize);
            }
        }
    }
    
    /**
     * Convert in lower level. (ex: create a FtnEdnStory and add paragraphs in it)
     */
    private void convertFtnEdnStory(FtnEdnStory ftn, W_footnote f, W_wordDocument wDocument, boolean resetRunSize) {
        ftn.suppressRef = f._suppressRef;

        // The note's paragraphs are converted, in order, into the note story's content root.
        for (IParaLevelElement pLv : f.getParaLevelElement()) {
            convertParaLevelElement(wDocument, pLv, ftn.getContentRootElement(), resetRunSize);
        }
    }

    /**
     * convert w_sectPr to SectionProperties
     */
    private SectionProperties createSectionPr(W_wordDocument wDocument, W_sectPr sectPr, Story.Element wrapper, boolean resetRunSize) {
        // Builds SectionProperties from a section's settings. Headers and footers are converted
        // into new stories and attached by type, and note settings go into the pool and are
        // referenced by id. Every other value is copied only when present.
        SectionProperties sectionPr = new SectionProperties();

        // header
        for (W_hdr header : sectPr.get_headers()) {
            // Each header becomes a new story whose id goes into the odd, even or first slot
            // chosen by its type. A later header of the same type replaces an earlier one's id.
            int headerStoryID = createHeaderOrFooter(wDocument, wrapper, header, XML.Tag.w_hdr, resetRunSize);
            setHdrFtrInSectPr(sectionPr, (HdrFtrStory) wrapper.getDocument().getStory(headerStoryID));
        }

        // footer
        for (W_hdr header : sectPr.get_footers()) {
            int footerStoryID = createHeaderOrFooter(wDocument, wrapper, header, XML.Tag.w_ftr, resetRunSize);
            setHdrFtrInSectPr(sectionPr, (HdrFtrStory) wrapper.getDocument().getStory(footerStoryID));
        }

        // footnotePr
        {
            W_footnotePr ftnPr = sectPr.get_footnotePr();
            if (ftnPr != null) {
                // The stored value is the pool id of the new note properties, not the object
                // itself.
                sectionPr.setFootnoteProp(createFootEndNotePr(wrapper, ftnPr, XML.Tag.w_footnotePr));
            }
        }

        // endnotePr
        {
            W_endnotePr edtPr = sectPr.get_endnotePr();
            if (edtPr != null) {
                sectionPr.setEndnoteProp(createFootEndNotePr(wrapper, edtPr, XML.Tag.w_endnotePr));
            }
        }

        {
            // The break type is copied without a range check.
            Integer type = sectPr.get_type();
            if (type != null) {
                sectionPr.setBreakType(type.intValue());
            }
        }

        {
            // Page size, margins and paper sources copy each present value one by one.
            W_pgSz pgSz = sectPr.get_pgSz();
            if (pgSz != null) {
                Integer w = pgSz.get_w();
                if (w != null) {
                    sectionPr.setWidth(w.intValue());
                }
                Integer h = pgSz.get_h();
                if (h != null) {
                    sectionPr.setHeight(h.intValue());
                }
                Integer orient = pgSz.get_orient();
                if (orient != null) {
                    sectionPr.setOrient(orient.intValue());
                }
                Integer code = pgSz.get_code();
                if (code != null) {
                    sectionPr.setCode(code.intValue());
                }
            }

            W_pgMar pgMar = sectPr.get_pgMar();
            if (pgMar != null) {
                Integer top = pgMar.get_top();
                if (top != null) {
                    sectionPr.setPgMarginTop(top.intValue());
                }
                Integer left = pgMar.get_left();
                if (left != null) {
                    sectionPr.setPgMarginLeft(left.intValue());
                }
                Integer right = pgMar.get_right();
                if (right != null) {
                    sectionPr.setPgMarginRight(right.intValue());
                }
                Integer bottom = pgMar.get_bottom();
                if (bottom != null) {
                    sectionPr.setPgMarginBottom(bottom.intValue());
                }
                Integer header = pgMar.get_header();
                if (header != null) {
                    sectionPr.setPgMarginHeader(header.intValue());
                }
                Integer footer = pgMar.get_footer();
                if (footer != null) {
                    sectionPr.setPgMarginFooter(footer.intValue());
                }
                Integer gutter = pgMar.get_gutter();
                if (gutter != null) {
                    sectionPr.setPgMarginGutter(gutter.intValue());
                }
            }

            W_paperSrc srcpr = sectPr.get_paperSrc();
            if (srcpr != null) {
                Integer first = srcpr.get_first();
                if (first != null) {
                    sectionPr.setPaperSrcFirst(first.intValue());
                }
                Integer other = srcpr.get_other();
                if (other != null) {
                    sectionPr.setPaperSrcOther(other.intValue());
                }
            }

            W_pgBorders pgBorders = sectPr.get_pgBorders();
            if (pgBorders != null) {
                // Page border sides are stored by index: 0 top, 1 left, 2 bottom, 3 right.
                PageBorder border = new PageBorder();

                Integer zorder = pgBorders.get_z_order();
                if (zorder != null) {
                    border._zorder = zorder.intValue();
                }
                Integer display = pgBorders.get_display();
                if (display != null) {
                    border._display = display.intValue();
                }
                Integer offsetFrom = pgBorders.get_offset_from();
                if (offsetFrom != null) {
                    border._offsetFrom = offsetFrom.intValue();
                }
                BorderSide border_side = null;

                // top
                border_side = pgBorders.getTopBorder();
                if (border_side != null) {
                    Border border_ = createBorder(border_side);
                    border.borders[0] = border_;
                }

                // left
                border_side = pgBorders.getLeftBorder();
                if (border_side != null) {
                    Border border_ = createBorder(border_side);
                    border.borders[1] = border_;
                }

                // bottom
                border_side = pgBorders.getBottomBorder();
                if (border_side != null) {
                    Border border_ = createBorder(border_side);
                    border.borders[2] = border_;
                }

                // right
                border_side = pgBorders.getRightBorder();
                if (border_side != null) {
                    Border border_ = createBorder(border_side);
                    border.borders[3] = border_;
                }
                sectionPr.setBorder(border);
            }

            // Line numbering values are copied individually when present, as are the page
            // numbering values that follow.
            W_lnNumType lnNumType = sectPr.get_lnNumType();
            if (lnNumType != null) {
                Integer cnt = lnNumType.get_count_by();
                if (cnt != null) {
                    sectionPr.setLineNumCountBy(cnt.intValue());
                }
                Integer start = lnNumType.get_start();
                if (start != null) {
                    sectionPr.setLineNumStart(start.intValue());
                }
                Integer distance = lnNumType.get_distance();
                if (distance != null) {
                    sectionPr.setLineNumDistance(distance.intValue());
                }
                Integer restart = lnNumType.get_restart();
                if (restart != null) {
                    sectionPr.setLineNumRestart(restart.intValue());
                }
            }

            W_pgNumType pgNumType = sectPr.get_pgNumType();
            if (pgNumType != null) {
                Integer fmt = pgNumType.get_fmt();
                if (fmt != null) {
                    sectionPr.setPageNumTypeFormat(fmt.intValue());
                }
                Integer start = pgNumType.get_start();
                if (start != null) {
                    sectionPr.setPageNumTypeStart(start.intValue());
                }
                Integer chap_style = pgNumType.get_chap_style();
                if (chap_style != null) {
                    sectionPr.setPageNumTypeChapStyle(chap_style.intValue());
                }
                Integer chap_sep = pgNumType.get_chap_sep();
                if (chap_sep != null) {
                    sectionPr.setPageNumTypeChapSep(chap_sep.intValue());
                }

            }

            W_cols cols = sectPr.get_cols();
            if (cols != null) {
                // A Cols object is created whenever the cols element exists, and a missing
                // separator flag becomes false.
                Cols _cols = new Cols();
                Integer num = cols.get_num();
                if (num != null) {
                    _cols.setNum(num.intValue());
                }
                Boolean sep = cols.get_sep();
                if (sep != null) {
                    _cols.setSep(sep.booleanValue());
                } else {
                    _cols.setSep(false);
                }
                Integer space = cols.get_space();
                if (space != null) {
                    _cols.setSpace(space.intValue());
                }
                Boolean equalWidth = cols.get_equalWidth();
                if (equalWidth != null) {
                    _cols.setEqualWidth(equalWidth.booleanValue());
                }

                // Column entries with both width and space equal to -1 are skipped. An entry with
                // only one of them at -1 is still added, carrying that -1.
                for (Enumeration enume = cols.elements(); enume.hasMoreElements();) {
                    W_col col = (W_col) enume.nextElement();
                    int w = col.get_w();
                    int space_ = col.get_space();
                    if ((w == -1) && (space_ == -1)) {
                        continue;
                    }
                    Col col_ = new Col();
                    col_.setW(w);
                    col_.setSpace(space_);
                    _cols.addCol(col_);
                }
                sectionPr.setCols(_cols);
            }

            Boolean formProt = sectPr.get_formProt();
            if (formProt != null) {
                sectionPr.setFormProt(formProt.booleanValue());
            }

            W_vAlign vAlign = sectPr.get_vAlign();
            if (vAlign != null) {
                Integer val = vAlign.get_val();
                if (val != null) {
                    sectionPr.setVAlign(val.intValue());
                } else
                // default alignment when w:val is missing
                {
                    sectionPr.setVAlign(3);
                }
            }

            Boolean noEndnote = sectPr.get_noEndnote();
            if (noEndnote != null) {
                sectionPr.setNoEndNote(noEndnote.booleanValue());
            }

            Boolean titlePg = sectPr.get_titlePg();
            if (titlePg != null) {
                sectionPr.setTitlePg(titlePg.booleanValue());
            }

            W_textFlow textFlow = sectPr.get_textFlow();
            if (textFlow != null) {
                Integer val = textFlow.get_val();
                if (val != null) {
                    sectionPr.setTextFlow(val.intValue());
                }
            }

            Boolean bidi = sectPr.get_bidi();
            if (bidi != null) {
                sectionPr.setBidi(bidi.booleanValue());
            }

            Boolean rtlGutter = sectPr.get_rtlGutter();
            if (rtlGutter != null) {
                sectionPr.setRtlGutter(rtlGutter.booleanValue());
            }

            // Document grid type, line pitch and character space are each copied when present.
            W_docGrid docGrid = sectPr.get_docGrid();
            if (docGrid != null) {
                Integer type = docGrid.get_type();
                if (type != null) {
                    sectionPr.setDocGridType(type.intValue());
                }
                Integer linePitch = docGrid.get_line_pitch();
                if (linePitch != null) {
                    sectionPr.setDocGridLine(linePitch.intValue());
                }
                Integer charSpace = docGrid.get_char_space();
                if (charSpace != null) {
                    sectionPr.setDocGridChar(charSpace.intValue());
                }
            }
        }

        {
            // annotation
            AML_annotation annotation = sectPr.get_annotation();
            // The result is not stored here. createAnnotationProperties attaches it to sectionPr
            // itself when the annotation content is section properties.
            if (annotation != null) {
                createAnnotationProperties(wDocument, annotation, sectionPr, wrapper, wrapper.getDocument(), sectPr, resetRunSize);
            }
        }
        return sectionPr;
    }

    /**
     * Creates a header or footer story with the given tag, records the source type on it, converts
     * the paragraphs into its content root, and returns the new story id.
     */
    private int createHeaderOrFooter(W_wordDocument wDocument, Story.Element wrapper, W_hdr w_hdr, XML.Tag name, boolean resetRunSize) {
        final int type = w_hdr._type;
        Document dm = wrapper.getDocument();
        final int hdrFtrStoryID = dm.newStory(name);
        HdrFtrStory hdr = (HdrFtrStory) dm.getStory(hdrFtrStoryID);
        hdr.type = type;

        Story.Element parent = hdr.getContentRootElement();
        for (IParaLevelElement parLv : w_hdr.getParaLevelElement()) {
            convertParaLevelElement(wDocument, parLv, parent, resetRunSize);
        }
        return hdrFtrStoryID;
    }

    /**
     * Builds ParagraphProperties from one pPr. Tri-state values are copied only when present, and
     * enumerated values outside their range are dropped. Styles are resolved through the style
     * maps, and paragraph-mark run properties are pooled. When paraEndSectPr is given, section
     * properties are applied to storyElement and its content root is closed.
     */
    private ParagraphProperties createParaPr(W_wordDocument wordDocument, Document wmDoc, W_pPr src, Story.Element storyElement, W_sectPr paraEndSectPr, boolean forUndo) {

	    ParagraphProperties para = new ParagraphProperties();

	    Boolean kinsoku;
	    Boolean wordWrap;
	    Boolean overflowPunct;
	    Boolean topLinePunct;
	    Boolean autoSpaceDE;
	    Boolean autoSpaceDN;
	    Integer textAlignment;
	    Boolean keepNext;
	    Boolean keepLines;
	    Boolean pageBreakBefore;
	    Boolean contextualSpacing;
	    Boolean adjustRightInd;
	    Boolean snapToGrid;
	    Boolean suppressOverlap;

	    Integer jc = null;
	    W_listPr listPr = null;

	    W_pPr.CUnitValue val = null;

	    String wStyleId = src.get_pStyle();
	    if (wStyleId != null) {
		    // The style is used only when the reference resolves and the resolved pool style is a
		    // paragraph style.
		    int strudId = changeW_styleIdToWriteModelStyleId(wStyleId, 1, wmDoc);
		    if(strudId != -1 ){
	        	    Style style = wmDoc.getPropertiesPool().getStyle(strudId);
	        	    // type 0: paragraph style
	        	    if(style != null && style.getType() == Style.TYPEPARAGRAPH) {
	        		    para.setStyle(strudId);
	        	    }
		    }
	    }

	    // Kinsoku
	    kinsoku = src.get_kinsoku();
	    if(kinsoku != null ) {

		   if(kinsoku.booleanValue()) {
	            para.setKinsoku(true);
	        } else {
	            para.setKinsoku(false);
	        }
	    }

	    // word Wrap
	    wordWrap = src.get_wordWrap();
	    if(wordWrap != null ) {

	        if(wordWrap.booleanValue()) {
	            para.setWordWrap(true);

	        } else {
	     	    para.setWordWrap(false);
	        }
	    }


	    // overflowPunct
	    overflowPunct = src.get_overflowPunct();
	    if(overflowPunct != null ) {

	        if(overflowPunct.booleanValue()) {
	            para.setOverflowPunct(true);
	        } else {
	            para.setOverflowPunct(false);
	        }
	    }


	    // topLinePunct
	    topLinePunct = src.get_topLinePunct();
	    if(topLinePunct != null ) {

	        if(topLinePunct.booleanValue()) {
	            para.setTopLinePunct(true);
	        } else {
	            para.setTopLinePunct(false);
	        }
	    }

	    // AutoSpaceDE
	    autoSpaceDE = src.get_autoSpaceDE();
	    if(autoSpaceDE != null ) {

	        if(autoSpaceDE.booleanValue()) {
	            para.setAutoSpaceDE(true);
		    } else {
		        para.setAutoSpaceDE(false);
		    }
		}

	    // AutoSpaceDN
	    autoSpaceDN = src.get_autoSpaceDN();
	    if(autoSpaceDN != null ) {

	        if(autoSpaceDN.booleanValue()) {
	            para.setAutoSpaceDN(true);
		    } else {
		        para.setAutoSpaceDN(false);
		    }
		}

		// TextAlignment
	    textAlignment = src.get_textAlignment();
	    // Text alignment 0..4 is copied; other values are dropped, with an assertion in debug
	    // builds.
	    if(textAlignment != null) {

	    	switch(textAlignment.intValue()) {
			case 0:
		    case 1:
			case 2:
			case 3:
		    case 4:
		    {
		        para.setTextAlign(textAlignment.intValue());
		    }
		    break;
		    default:
		    	if (Debug.DEBUG) Debug.ASSERT(false, true); // Not implemented
		    	break;
		    }
	    }

	    if(src.get_tabs() != null) {

	        HTabVector tabs = src.get_tabs();

	        Tabs _tabs = new Tabs();

	        // Each tab copies its alignment (0..6 unchanged), its leader and its position.
	        for(W_tab kTabs : tabs) {

	        	Tab _tab = new Tab();

	            if(kTabs.get_val() != -1) {

	            	switch(kTabs.get_val()) {
	            	case 0:
	            	    _tab.setAlignment(0);
	            	    break;
	            	case 1:
	            		_tab.setAlignment(1);
	            		break;
	            	case 2:
	            		_tab.setAlignment(2);
	            		break;
	            	case 3:
	            		_tab.setAlignment(3);
	            		break;
	            	case 4:
	            		_tab.setAlignment(4);
	            		break;
	            	case 5:
	            		_tab.setAlignment(5);
	            		break;
	            	case 6:
	            		_tab.setAlignment(6);
	            		break;
	            	default:
	            		if (Debug.DEBUG) Debug.ASSERT(false, "Invalid tab align Value=" + kTabs.get_val());
	            		break;
	            	}

	            }

	            // value 6 is a cleared tab, which carries no leader
	            if(kTabs.get_leader() != -1 && kTabs.get_val() != 6) {

		     	   // Leaders are kept unchanged except 4, which is stored as 6; for example,
		     	   // leader 2 stays 2 and leader 5 stays 5.
		     	   switch (kTabs.get_leader()) {
		     	   	   case 0:
		     	   		    _tab.setLeader(0);
		     	   		    break;
		     	   	   case 1:
		     	   		   _tab.setLeader(1);
		     	   		   break;
		     	   	   case 2:
		     	   		   _tab.setLeader(2);
		     	   		   break;
		     	   	   case 3:
		     	   		   _tab.setLeader(3);
		     	   		   break;
		     	   	   case 4:
		     	   		   _tab.setLeader(6);
		     	   		   break;
		     	   	   case 5:
		     	   		   _tab.setLeader(5);
		     	   		   break;
		     	   	   default:
		     	   		   if (Debug.DEBUG) Debug.ASSERT(false, "Invalid tab leader Value=" + kTabs.get_leader());
		     	   		   break;
		     	   }
	            }

	            // Negative positions are not set.
	            if(kTabs.get_pos() >= 0) {
	                _tab.setPosition(kTabs.get_pos());
	            }

	            _tabs.addTab(_tab);
	        }

	        // Tabs are stored only when at least one tab or cleared tab was counted.
	        if(_tabs.getTabCount()  > 0 || _tabs.getClearTabCount() > 0) {
	        	para.setTabs(_tabs);
	        }
	    }


	     // keepNext
	    keepNext = src.get_keepNext();
	    if(keepNext != null) {

	        if(keepNext.booleanValue()) {
	            para.setKeepNext(true);
	        } else {
	            para.setKeepNext(false);
	        }
	    }

	    // keepLines
	    keepLines = src.get_keepLines();
	    if(keepLines != null) {

	        if(keepLines.booleanValue()) {
	            para.setKeepLines(true);
	        } else {
	            para.setKeepLines(false);
	        }
	    }

	    // pageBreakBefore
	    pageBreakBefore = src.get_pageBreakBefore();
	    if(pageBreakBefore != null) {

	        if(pageBreakBefore.booleanValue()) {
	            para.setPageBreakBefore(true);
	        } else {
	            para.setPageBreakBefore(false);
	        }
	    }

	    Boolean widowControl = src.get_widowControl();
	    if (widowControl != null) {
    		if (widowControl.booleanValue()) {
    			para.setWidowControl(true);
            } else {
            	para.setWidowControl(false);
            }
	    }

	    Boolean suppressLineNumbers = src.get_supressLineNumbers();
	    if (suppressLineNumbers != null) {
    		if(suppressLineNumbers.booleanValue()) {
                para.setSuppressLineNumbers(true);
            } else {
        		para.setSuppressLineNumbers(false);
            }
	    }

	    Boolean suppressAutoHyphens = src.get_suppressAutoHyphens();
        if (suppressAutoHyphens != null) {
        	if(suppressAutoHyphens.booleanValue()) {
                para.setSuppressAutoHyphens(true);
            } else {
                para.setSuppressAutoHyphens(false);
            }
        }

	    // Spacing is read only when at least one spacing attribute exists.
	    boolean lineSpacingExist = ((src.get_before()!=null)||
	    			(src.get_after()!=null)||
	    			(src.get_before_autospacing()!=null)||
	    			(src.get_after_autospacing()!=null)||
	    			(src.get_line()!=null) ||
	    			(src.get_spacing_line_rule() != null)) ? true:false;

	    if(lineSpacingExist) {

	    	val = src.get_before();
		    if(val != null) {

		    	// Unit 0 values are copied as is. Unit 2 values are line-based and doubled by
		    	// getIndentCharValue, so 50 becomes 100. Other units are dropped.
		    	if(val.unit == 0) {
		    	     para.setSpacingBefore(val.value);
		    	} else if(val.unit == 2) {
					para.setSpacingBeforeLines(getIndentCharValue(val.value));
		    	}
			}

		    val = src.get_after();
		    if(val != null ) {

		    	if(val.unit == 0) {
		    	    para.setSpacingAfter(val.value);
		    	} else if(val.unit == 2) {
		    		para.setSpacingAfterLines(getIndentCharValue(val.value));
		    	}
			}

		    Boolean beforeAutoSpacing = src.get_before_autospacing();
            if(beforeAutoSpacing != null) {

                if(beforeAutoSpacing.booleanValue()) {
                    para.setBeforeAutoSpacing(true);
                } else {
                    para.setBeforeAutoSpacing(false);
                }
            }

            Boolean afterAutoSpacing = src.get_after_autospacing();
            if(afterAutoSpacing != null) {

                if(afterAutoSpacing.booleanValue()) {
                    para.setAfterAutoSpacing(true);
                } else {
                    para.setAfterAutoSpacing(false);
                }
            }

			W_pPr.CLineSpacing lineSpacing = src.get_line();
			if(lineSpacing != null) {

			    // get line spacing
				para.setSpacingLine(lineSpacing.line);

				// The line value is always set; its rule is copied only for 0..2.
				switch(lineSpacing.rule) {
					 case 0:
					 case 1:
					 case 2:
					 {
						 para.setLineRule(lineSpacing.rule);
					 }
					 break;
					 default: if (Debug.DEBUG) Debug.ASSERT(false, "invalid value - pPr line spacing", false);
				}
			}
	     }

	    // contextualSpacing
	    contextualSpacing = src.get_contextualSpacing();
	    if(contextualSpacing != null) {

	        if(contextualSpacing.booleanValue()) {
	            para.setContextualSpacing(true);
	        } else {
	            para.setContextualSpacing(false);
	        }
	    }

	    // adjustRightInd
	    adjustRightInd = src.get_adjustRightInd();
	    if(adjustRightInd != null) {

	        if(adjustRightInd.booleanValue()) {
	            para.setAdjustRightInd(true);
	        } else {
	           para.setAdjustRightInd(false);
	        }
	    }

	    // snapToGrid
	    snapToGrid = src.get_snapToGrid();
	    if(snapToGrid != null) {

	        if(snapToGrid.booleanValue()) {
	            para.setSnapToGrid(true);
	        } else {
	           para.setSnapToGrid(false);
	        }
	    }

	    // suppressOverlap

	    suppressOverlap = src.get_suppressOverlap();
	    if(suppressOverlap != null) {

	        if(suppressOverlap.booleanValue()) {
	            para.setSuppressOverlap(true);
	        } else {
	           para.setSuppressOverlap(false);
	        }
	    }

	    // jc
	    jc = src.get_jc();
	    // Justification is copied without a range check.
	    if(jc != null) {
    		para.setAlign(jc.intValue());
	    }

	    // textDirection이 사용하지 않음.
	    src.get_textDirection();


	    Integer outlineLvl = src.get_outlineLvl();
	    if (outlineLvl != null) {
	    	// Outline levels 0..9 are kept; others are dropped.
	    	if (outlineLvl >= 0 && outlineLvl < 10)
	    	{
	    	    para.setOutlineLvl(outlineLvl);
	    	}
	    }

	    // w:cnfStyle
	    String cnfStyle = src.get_cnfStyle();
	    if (cnfStyle != null) {
	        para.setCnfStyle(cnfStyle);
	    }

	    // w:bidi
	    Boolean bidi = src.get_bidi();
	    if (bidi != null) {
	    	para.setBidi(bidi.booleanValue());
	    }

	    // <framePr>
	    W_framePr framePr = src.get_framePr();
	    // Frame properties copy each present attribute, and the FrameProperties is set even when
	    // none of them is present.
	    if(framePr != null) {

	    	FrameProperties frame = new FrameProperties();

	    	Integer dropCap = framePr.get_drop_cap();
	        if(dropCap != null) {
	        	frame.setDropCap(dropCap.intValue());
	        }

	        Integer lines = framePr.get_lines();
	        if(lines != null) {
	        	frame.setLines(lines.intValue());
	        }

	        Integer w = framePr.get_w();
	        if(w != null) {
	        	frame.setW(w.intValue());
	        }

	        Integer h = framePr.get_h();
	        if(h != null) {
	        	frame.setH(h.intValue());
	        }

	        Integer vspace = framePr.get_vspace();
	        if(vspace != null) {
	        	frame.setVSpace(vspace.intValue());
	        }

	        Integer hspace = framePr.get_hspace();
	        if(hspace != null) {
	        	frame.setHSpace(hspace.intValue());
	        }

	        Integer wrap = framePr.get_wrap();
	        if(wrap != null) {
	        	frame.setWrap(wrap.intValue());
	        }

	        Integer vanchor = framePr.get_vanchor();
	        if(vanchor != null) {
	        	frame.setVanchor(vanchor.intValue());
	        }

	        Integer hanchor = framePr.get_hanchor();
	        if(hanchor != null) {
	        	frame.setHanchor(hanchor.intValue());
	        }

	        Integer x = framePr.get_x();
	        if(x != null) {
	        	frame.setX(x.intValue());
	        }

	        Integer x_align = framePr.get_x_align();
	        if(x_align != null) {
	        	frame.setXAlign(x_align.intValue());
	        }

	        Integer y = framePr.get_y();
	        if(y != null) {
	        	frame.setY(y.intValue());
	        }

	        Integer y_align = framePr.get_y_align();
	        if( y_align != null) {
	        	frame.setYAlign(y_align.intValue());
	        }

	        Integer h_rule = framePr.get_h_rule();
	        if (h_rule != null) {
	        	frame.setHRule(h_rule.intValue());
	        }

	        Boolean anchor_lock = framePr.get_anchor_lock();
	        if(anchor_lock != null) {
	        	frame.setAnchorLock(anchor_lock.booleanValue());
	        }

	        para.setFrameProperties(frame);
	    }


	    // <shd>
	    W_shd shd = src.get_shd();
        if(shd != null) {
        	para.setShdade(createShd(shd));
        }

        // <pBdr>
        W_pBdr pBdr = src.get_pBdr();
        // Paragraph borders use index 0 top, 1 left, 2 bottom and 3 right.
        if(pBdr != null) {
              ParaBorder wmBdr = new ParaBorder();

                  BorderSide topBdr = pBdr.getTopBorder();
                  if(topBdr != null) {
                     wmBdr.addBorder(0, createBorder(topBdr));
                  }

                  BorderSide bottomBdr = pBdr.getBottomBorder();
                  if(bottomBdr != null) {
                      wmBdr.addBorder(2, createBorder(bottomBdr));
                  }

                  BorderSide leftBdr = pBdr.getLeftBorder();
                  if(leftBdr != null) {
                     wmBdr.addBorder(1, createBorder(leftBdr));
                  }

                  BorderSide rightBdr = pBdr.getRightBorder();
                  if(rightBdr != null) {
                      wmBdr.addBorder(3, createBorder(rightBdr));
                  }

            para.setBorder(wmBdr);
        }

	    //rPr
	    W_rPr rPr = src.get_rPr();
	    // Paragraph-mark run properties are pooled and referenced by id.
	    if(rPr != null) {

	    	RunProperties paraMarkProperties = createRunPr(wordDocument, wmDoc, rPr, storyElement, forUndo);
	    	para.setRunProperties(wmDoc.getPropertiesPool().addRunProperties(paraMarkProperties));
	    }

	    // <listPr>
        listPr = src.get_listPr();
		// List properties are built unless both ilfo and ilvl are -1. Without an ilfo, only a
		// possible annotation is set; with one, a missing ilvl becomes 0.
		if(listPr != null) {

			int ilfo = listPr.get_ilfo();
			int ilvl = listPr.get_ilvl();

			// <ilfo> = -1 && <ilvl> = -1
			if(!(ilfo == -1 && ilvl == -1)) {

				ListProperties listPorperties = new ListProperties();
				int _val = 0;

				if((_val = listPr.get_ilfo()) != -1) {

					listPorperties.setIlfo(_val); // ilfo

					if((_val = listPr.get_ilvl()) != -1) {
						listPorperties.setIlvl(_val); // ilvl
					} else {
						listPorperties.setIlvl(0); // set the default ilvl - 0
					}

					String _t = listPr.get_t();
					if(_t != null) {
						listPorperties.setText(_t); // t
					}

					String _font = listPr.get_font();
					if(_font != null) {
						listPorperties.setFont(_font); // font
					}
				}

				AML_annotation annotation = listPr.getAnnotation();
				if(annotation != null) {
					listPorperties.setAnnotationProperties(createAnnotationProperties(wordDocument, annotation, listPorperties, storyElement, wmDoc, paraEndSectPr, forUndo));
				}

				// An empty ListProperties is not attached.
				if(!listPorperties.isEmpty()) {
					para.setListPr(listPorperties);
				}
			}
		}


        //**********************************************************
        // 여기서 부터 indent.

	    // <left>, <right>, <first_line>
	    boolean indentExist = ((src.get_left()!=null)||(src.get_right()!=null)||(src.get_first_line()!=null))?true:false;
	    if(indentExist ||    // Indent가 있거나
	      (listPr != null && listPr.get_ilfo() == 0)) // indent가 없어도 list가 있을 경우 기본 indent를 적용.
	    {

		    // A unit 0 left indent is copied as is. A unit 1 (character-based) left indent is
		    // doubled, but a value of 0 is skipped when the paragraph has list properties.
		    val = src.get_left();

		    if(val != null) {

		    	if(val.unit == 0) {
		    		para.setLeft(val.value);
		    	} else if(val.unit == 1 && (src.get_listPr() == null || val.value != 0)) {
		    		para.setLeft(getIndentCharValue(val.value));
		    	}
			}

		    W_pPr.CUnitValue rightVal = src.get_right();
		    if(rightVal != null) {

		    	if(rightVal.unit == 0) {
		    		para.setRight(rightVal.value);
		    	} else if(rightVal.unit == 1) {
		    		para.setRight(getIndentCharValue(rightVal.value));
		    	}
		    }

		    W_pPr.CUnitValue firstLineVal = src.get_first_line();
		    if(firstLineVal != null) {

		    	// A negative character-unit first line also widens a character-unit left indent:
		    	// left 400 and first line -200 give left (400 + 200) * 2 = 1200 and first line
		    	// -400. With a twip first line, the doubled left gets the raw amount: 800 + 200 =
		    	// 1000.
		    	if(firstLineVal.unit == 1) {
		    		para.setFirstLine(getIndentCharValue(firstLineVal.value));

		            // in case firstLine indent is negative value.
		            if (firstLineVal.value < 0 && para.isDefined(8) && val.unit == 1) {
		            	para.setLeft(getIndentCharValue(val.value + firstLineVal.value * -1));
		            }
		        } else if(firstLineVal.unit == 0) {
		    		para.setFirstLine(firstLineVal.value);

		            // in case firstLine indent is negative value.
		            if (firstLineVal.value < 0 && para.isDefined(8) && val.unit == 1) {
		            	para.setLeft(getIndentCharValue(val.value) + firstLineVal.value * -1);
		            }
		        }
	        }

		    // drop indents that fall outside the section's page width
		    if(storyElement!= null && storyElement.getTag().name.equals(XML.Tag.wx_sect.name))
		    {
		    	// Page width and margins come from the section's properties, or else from
		    	// SectionProperties defaults 11, 16 and 18. Example: width 12240, left margin 1800
		    	// and left indent -15000 give 12240 - 15000 + 1800 = -960, so key 8 is removed.
		    	// The right and first-line tests remove keys 9 and 12.
		    	int width = SectionProperties.getDefaultInt(11);
		    	int left = SectionProperties.getDefaultInt(16);
		    	int right = SectionProperties.getDefaultInt(18);
		    	SectionProperties props = wmDoc.getPropertiesPool().getSectionProperties(storyElement.getAttributes());
		    	if(props!=null)
		    	{
		    		width = props.getWidth();
		    		left = props.getPgMarginLeft();
		    		right = props.getPgMarginRight();
		    	}
		    	if(width - Math.abs(para.getLeft())+ left <0)
		    	{
		    		para.remove(8);
		    	}
		    	if(right + (width - Math.abs(para.getRight())) <0)
		    	{
		    		para.remove(9);
		    	}
		    	if(width - Math.abs(para.getFirstLine())+ left <0)
		    	{
		    		para.remove(12);
		    	}
		    }
	    }


		// annotation
	    AML_annotation annotation = src.get_annotation();
	    // The annotation result is not stored here. createAnnotationProperties attaches it to para
	    // when its content is paragraph properties.
	    if(annotation != null) {
	    	createAnnotationProperties(wordDocument, annotation, para, storyElement, wmDoc, paraEndSectPr, forUndo);
	    }

	/// sectPr
       SectionProperties sectProps;
       sectProps = null;

       // For a section that ends at this paragraph, its properties are pooled and set on
       // storyElement, and the story's content root is closed.
       if(paraEndSectPr != null) {

    	   sectProps = createSectionPr(wordDocument, paraEndSectPr, storyElement, forUndo);
    	   storyElement.setAttributes(wmDoc.getPropertiesPool().addSectionProperties(sectProps));
          storyElement.getStory().closeContentRootElement();

       }

        return para;
    }

	/**
	 * Builds TableProperties from a tblPr; a null tblPr gives empty properties. Style, shading,
	 * band sizes, margins, borders, widths, indent, look, layout and floating position are copied
	 * when present. The floating-position properties are pooled separately and referenced by id.
	 */
	private TableProperties createTableProperties(W_wordDocument wDoc, Document wModelDoc, W_tblPr w_tblPr, Story.Element wModelElement, boolean borderConflictResolution) {
		
		TableProperties tableProperties = new TableProperties();
		int temp_i;
		String temp_s;
		if (w_tblPr != null) {
			
			// The style is used only when the reference maps, as type 2, to a pool style of table
			// type.
			temp_s = w_tblPr.get_tblStyle();
			if (temp_s != null) {

				// 2 is the table style type
				temp_i = changeW_styleIdToWriteModelStyleId(temp_s, 2, wModelDoc);
				
				if (temp_i != -1) {
					
					Style tableStyle = wModelDoc.getPropertiesPool().getStyle(temp_i);
					if (tableStyle != null && tableStyle.getType() == Style.TYPETABLE) {
					
						tableProperties.setStyle(temp_i);
					}
				}
			}
			W_shd w_shd = w_tblPr.get_shd();
			if (w_shd != null) {
				
				tableProperties.setShade( createShd(w_shd) );
			}

			Integer int_temp;
			if ((int_temp = w_tblPr.get_tblStyleRowBandSize()) != null) {
				
				tableProperties.setRowBandSize(int_temp);
			}

			if ((int_temp = w_tblPr.get_tblStyleColBandSize()) != null) {
				
				tableProperties.setColumnBandSize(int_temp);
			}
			
			// Cell margins are set only when createMargins finds at least one side with a defined
			// type.
			W_tblCellMar w_tblCellMar;
			if ((w_tblCellMar = w_tblPr.get_tblCellMar()) != null) {
				
				Margins margins = createMargins(w_tblCellMar);
				if (margins != null)
					tableProperties.setMargins(margins);
			}

			W_tblBorders w_tblBorders;
			if ((w_tblBorders = w_tblPr.get_tblBorders()) != null) {
				
				BorderSide wBorderSide;
				
				// border indexes: 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal, 5 inside vertical
				TableBorder tableBorder = new TableBorder();
				if ((wBorderSide = w_tblBorders.getTopBorder()) != null)
					tableBorder.addBorder(0, createBorder(wBorderSide));
				if ((wBorderSide = w_tblBorders.getBottomBorder()) != null)
					tableBorder.addBorder(2, createBorder(wBorderSide));
				
				if ((wBorderSide = w_tblBorders.getLeftBorder()) != null)
					tableBorder.addBorder(1, createBorder(wBorderSide));
				if ((wBorderSide = w_tblBorders.getRightBorder()) != null)
					tableBorder.addBorder(3, createBorder(wBorderSide));
				
				if ((wBorderSide = w_tblBorders.getInsideHBorder()) != null)
					tableBorder.addBorder(4, createBorder(wBorderSide));
				if ((wBorderSide = w_tblBorders.getInsideVBorder()) != null)
					tableBorder.addBorder(5, createBorder(wBorderSide));

				tableProperties.setBorder(tableBorder);
			}

			if ((int_temp = w_tblPr.get_tblOverlap()) != null) {
				
				tableProperties.setOverlap(int_temp);
			}

			Boolean boolean_temp;
			if ((boolean_temp = w_tblPr.get_bidiVisual()) != null) {
				
				tableProperties.setBidiVisual(boolean_temp);
			}

			if ((int_temp = w_tblPr.get_tblW_type()) != null) {

				TableWidth tableWidth = new TableWidth();
				// Width types 1 and 2 copy the width value, and type 3 stores 0. Any other type
				// leaves the value unset and asserts in debug builds. The type itself is stored in
				// every case.
				switch (int_temp) {
				case 1:
				case 2:
					
					if (Debug.DEBUG) {
						
						Debug.ASSERT(w_tblPr.get_tblW_w() != null, "\ud14c\uc774\ube14 \ub108\ube44\uac12\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.", true);
					}
					tableWidth.set_value(w_tblPr.get_tblW_w().intValue());
					break;
					
				case 3:
					tableWidth.set_value(0);
					break;
					
					default:
						
						if (Debug.DEBUG) {
							
							Debug.ASSERT(false, "\ud0c0\uc785\uc774 \uc798\ubabb \ub418\uc5c8\uc2b5\ub2c8\ub2e4." + int_temp, true);
						}
				}
				tableWidth.set_type(int_temp);
				
				tableProperties.setTblW(tableWidth);
			}

			if ((int_temp = w_tblPr.get_jc()) != null) {
				
				tableProperties.setAlign(int_temp);
			}

			
			if ((int_temp = w_tblPr.get_tblCellSpacing_type()) != null) {
				
				int type = int_temp;
				Integer value = w_tblPr.get_tblCellSpacing_w();
				
				int spacing;
				// Cell spacing of type 2 is halved, so 100 becomes 50. A missing value, or any
				// other type, stores 0 together with the type.
				if (type == 2) {
					
					spacing = value == null ? 0 : value.intValue() / 2;
				}
				else {
					
					spacing = 0;
				}
				tableProperties.setTblCellSpacing(new TableWidth(spacing, type));
			}
			
			if ((int_temp = w_tblPr.get_tblInd_type()) != null) {
				
				int type = int_temp;
				Integer value = w_tblPr.get_tblInd_w();
				
				int ind;
				// Indent types 1 and 2 take the value, or 0 if it is missing; any other type
				// stores 0.
				switch (type) {
						
					case 1:
					case 2:
						ind = value == null ? 0 : value.intValue();
						break;
						
					default:
						ind = 0;
						break;
				}
				tableProperties.setIndent(new TableWidth(ind, type));
			}
			
			Long long_temp;
			// The table look is narrowed from long to int.
			if ((long_temp = w_tblPr.get_tblLook()) != null) {
				
				tableProperties.setLook(long_temp.intValue());
			}

			if ((int_temp = w_tblPr.get_tblLayout()) != null) {
				
				tableProperties.setLayout(int_temp);
			}
			
		// TablePositioining
			TablePositioningProperties tpProperty = null;
			// The TablePositioningProperties is created at the first present positioning value and
			// reused for the rest, so it exists only when at least one is present.
			if (w_tblPr != null) {
				
				if ((int_temp = w_tblPr.get_tblpPr_leftFromText()) != null) {
					
					tpProperty = new TablePositioningProperties();
					tpProperty.setLeftFromText(int_temp);
				}
				if ((int_temp = w_tblPr.get_tblpPr_rightFromText()) != null) {

					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					
					tpProperty.setRightFromText(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_topFromText()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					
					tpProperty.setTopFromText(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_bottomFromText()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					
					tpProperty.setBottomFromText(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_vertAnchor()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					
					tpProperty.setVAnchorValue(int_temp);
				}
				
				if ((int_temp = w_tblPr.get_tblpPr_horzAnchor()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setHAnchorValue(int_temp);
				}
				
				if ((int_temp = w_tblPr.get_tblpPr_tblpX()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setTblpX(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_tblpXSpec()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setTblpXSpec(int_temp);
				}
				
				if ((int_temp = w_tblPr.get_tblpPr_tblpY()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setTblpY(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_tblpYSpec()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setTblpYSpec(int_temp);
				}
			}
			
			if (tpProperty != null) {
				
				// Positioning properties are pooled on their own and referenced by id.
				tableProperties.setTablePositioningProperties( wModelDoc.getPropertiesPool().addTablePositioningProperties( tpProperty ) );
			}
			
		// Annotation
			AML_annotation w_annotation;
			// The annotation is also set on tableProperties directly, in addition to whatever
			// createAnnotationProperties does for table content.
			if ( (w_annotation = w_tblPr.get_annotation()) != null) {
				
				AnnotationProperties wordiRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableProperties, wModelElement, wModelDoc, null, borderConflictResolution );
				tableProperties.setAnnotationProperties(wordiRead_aProp);
			}
		}
		return tableProperties;
	}

	
	/**
	 * Builds TableRowProperties from a trPr, or returns null for null input. Values are copied
	 * when present. Insertion, deletion and formatting annotations are created in that order, and
	 * the later two are chained to the annotation the row holds at that moment.
	 */
	private TableRowProperties createTableRowProperties(W_wordDocument wDoc, W_trPr w_trPr, Story.Element wModelElement, Document wModelDoc, boolean borderConflictResolution) {
		
		TableRowProperties tableRowProperties;
		Integer integer;
		
		if (w_trPr != null) {
			
			tableRowProperties = new TableRowProperties();
			if ((integer = w_trPr.get_gridBefore()) != null) {
				
				tableRowProperties.setGridBefore(integer);
			}

			if ((integer = w_trPr.get_gridAfter()) != null) {
				
				tableRowProperties.setGridAfter(integer);
			}

			Integer rowHeightRule = w_trPr.get_trHeight_h_rule(); 
			Integer rowHeight = w_trPr.get_trHeight_val(); 
			// A RowHeight is created when either the rule or the value is present.
			if (rowHeightRule != null || rowHeight != null) { 
				RowHeight rh = new RowHeight();
				if (rowHeightRule != null)
					rh.rule = rowHeightRule;
				
				if (rowHeight != null && rowHeight.intValue() > 0)	// a height of 0 is left unset
					rh.height = rowHeight;
				
				tableRowProperties.setHeight(rh);
			}

			if ((integer = w_trPr.get_divId()) != null) {
				
				tableRowProperties.setDivID(integer);
			}

			// The before and after widths are each wrapped as a TableWidth(value, type), using
			// both parts of the source element.
			W_wBefore w_wBefore = w_trPr.get_wBefore(); 
			if (w_wBefore != null) {
				
				Integer type = w_wBefore.get_type();
				Integer w = w_wBefore.get_w();
				tableRowProperties.setWBefore(new TableWidth(w.intValue(), type.intValue()));
			}
			
			W_wAfter w_wAfter = w_trPr.get_wAfter(); 
			if (w_wAfter != null) {
				
				Integer type = w_wAfter.get_type();
				Integer w = w_wAfter.get_w();
				tableRowProperties.setWAfter(new TableWidth(w.intValue(), type.intValue()));
			}
			
			Boolean boolean_cantSplit = w_trPr.get_cantSplit();
			if (boolean_cantSplit != null) {
				
				tableRowProperties.setCantSplit(boolean_cantSplit);
			}

			Boolean boolean_tblHeader = w_trPr.get_tblHeader();
			if (boolean_tblHeader != null) {
				
				tableRowProperties.setTblHeader(boolean_tblHeader);
			}

			String string_cnfStyle = w_trPr.get_cnfStyle();
			if (string_cnfStyle != null) {
				
				tableRowProperties.setCnfStyle(string_cnfStyle);
			}

			if ((integer = w_trPr.get_jc()) != null) {
				tableRowProperties.setAlign(integer);
			}
			
			Integer cellSpacing = w_trPr.get_tblCellSpacing();
			Integer cellSpacingType = w_trPr.get_tblCellSpacingType();
			
			// The spacing is built only when both parts are present.
			if (cellSpacing != null && cellSpacingType != null) {
				tableRowProperties.setTblCellSpacing(new TableWidth(cellSpacing.intValue(), cellSpacingType.intValue()));
			}

		// Annotation
			AML_annotation w_annotation;
			// trPr.insertion
			if ( (w_annotation = w_trPr.get_annotation_insertion()) != null) {
				
				AnnotationProperties wordRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableRowProperties, wModelElement, wModelDoc, null, borderConflictResolution);
				
				tableRowProperties.setAnnotationProperties(wordRead_aProp);
			}
			
			// trPr.deletion
			if ( (w_annotation = w_trPr.get_annotation_deletion()) != null) {
				
				// The annotation present before this call becomes the parent of the deletion
				// annotation.
				AnnotationProperties basedAProp = tableRowProperties.getAnnotationProperties();
				AnnotationProperties wordRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableRowProperties, wModelElement, wModelDoc, null, borderConflictResolution);
				
				if (basedAProp != null) {
					wordRead_aProp.setParentProp(basedAProp);
				}
			}

			// trPr.formatting
			if ( (w_annotation = w_trPr.get_annotation_formatting()) != null) {
				
				// fetch the annotation it is based on
				AnnotationProperties basedAProp = tableRowProperties.getAnnotationProperties();
				
				AnnotationProperties wordRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableRowProperties, wModelElement, wModelDoc, null, borderConflictResolution);

				if (basedAProp != null) {
					wordRead_aProp.setParentProp(basedAProp);
				}
			}
		}
		else tableRowProperties = null;

		return tableRowProperties;
	}
	// end of private TableRowProperty

	private TableCellProperties createTableCellProperties(W_wordDocument wDoc, W_tcPr w_tcPr, Story.Element wModelElement, Document wModelDoc, boolean borderConflictResolution) {
		
		// Builds TableCellProperties from a tcPr, or null for null input. Span and column values
		// of 1 are not stored. The other values are copied when present, and borders use indexes
		// 0..7.
		TableCellProperties tableCellProperties;

		if (w_tcPr != null) {
			
			tableCellProperties = new TableCellProperties();

			Integer temp_i;
			if ((temp_i = w_tcPr.get_gridSpan()) != null && temp_i.intValue() != 1) { 

				tableCellProperties.setGridSpan(temp_i);
			}

			if ((temp_i = w_tcPr.get_gridCol()) != null && temp_i.intValue() != 1) {
				
				tableCellProperties.setGridCol(temp_i);
			}

			// Merge value 1 is Restart and 2 is Continue; anything else sets nothing. Horizontal
			// merges reuse the Vmerge enum.
			if ((temp_i = w_tcPr.get_vmerge()) != null) {
				if (temp_i.intValue() == 1) {
					tableCellProperties.setVmerge(TableCellProperties.Vmerge.Restart);
				}
				else if (temp_i.intValue() == 2) {
					tableCellProperties.setVmerge(TableCellProperties.Vmerge.Continue);
				}
			}

			if ((temp_i = w_tcPr.get_hmerge()) != null) {
				if (temp_i.intValue() == 1) {
					tableCellProperties.setHmerge(TableCellProperties.Vmerge.Restart);
				}
				else if (temp_i.intValue() == 2) {
					tableCellProperties.setHmerge(TableCellProperties.Vmerge.Continue);
				}
			}

			W_shd w_shd;
			if ((w_shd = w_tcPr.get_shd()) != null) {
				
				tableCellProperties.setShade(createShd(w_shd));
			}

			W_tcMar w_tcMar;
			if ((w_tcMar = w_tcPr.get_tcMar()) != null) {
				
				Margins margins = createMargins(w_tcMar);
				if (margins != null) {
					tableCellProperties.setMargins(margins);
				}
			}

			if ((temp_i = w_tcPr.get_vAlign_val()) != null) {
				
				tableCellProperties.setValign(temp_i);
			}

			String temp_s;
			if ((temp_s = w_tcPr.get_cnfStyle()) != null) {
				
				tableCellProperties.setCnfStyle(temp_s);
			}

			Integer tcWidth = w_tcPr.get_tcW_w();
			Integer tcWidthType = w_tcPr.get_tcW_type();
			// A width is stored only when its value exists; the type is added when present.
			if (tcWidth != null) {

				TableWidth tableWidth = new TableWidth();
				tableWidth.set_value(tcWidth);
				
				if (tcWidthType != null) {
					tableWidth.set_type(tcWidthType);
				}
				tableCellProperties.setTcW(tableWidth);
			}

			W_tcBorders w_tcBorders;
			if ((w_tcBorders = w_tcPr.get_cellBorder()) != null) {

				BorderSide borderSide;
				TableCellBorder tCellBorder = new TableCellBorder();
				
				// border indexes: 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal,
				// 5 inside vertical, 6 top-left to bottom-right, 7 top-right to bottom-left
				if ((borderSide = w_tcBorders.getTopBorder()) != null)
					tCellBorder.addBorder(0, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getLeftBorder()) != null)
					tCellBorder.addBorder(1, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getBottomBorder()) != null)
					tCellBorder.addBorder(2, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getRightBorder()) != null)
					tCellBorder.addBorder(3, createBorder(borderSide));
				
				if ((borderSide = w_tcBorders.getInsideHBorder()) != null)
					tCellBorder.addBorder(4, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getInsideVBorder()) != null)
					tCellBorder.addBorder(5, createBorder(borderSide));

				if ((borderSide = w_tcBorders.getTl2brBorder()) != null)
					tCellBorder.addBorder(6, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getTr2blBorder()) != null)
					tCellBorder.addBorder(7, createBorder(borderSide));

				tableCellProperties.setBorder(tCellBorder);
			}
	
			Boolean boolean_temp;
			if ((boolean_temp = w_tcPr.get_noWrap()) != null) {
		
				tableCellProperties.setNoWrap(boolean_temp);
			}
	
			if ((boolean_temp = w_tcPr.get_tcFitText()) != null) {
		
				tableCellProperties.setTCFitText(boolean_temp);
			}

		// Annotation
			AML_annotation w_annotation;
			if ( (w_annotation = w_tcPr.get_annotation()) != null) {
				
				AnnotationProperties wordRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableCellProperties, wModelElement, wModelDoc, null, borderConflictResolution);
				
				tableCellProperties.setAnnotationProperties(wordRead_aProp);
			}
		}
		else tableCellProperties = null;

		return tableCellProperties;
	}
    
    /**
     * Character Properties.
     * 
     * @param document
     *        the W_wordDocument.
     * @param doc
     *        the Document.
     * @param rPr
     *        Character Properties.
     * @param master
     *        TF-Write모델의 파라메터를 채우면서 필요한 Container element를 가르킨다.
     * @param bNewAnnotation
     *        createAnnotationProperties로 그대로 전달된다.
     * @return RunProperties
     */
    private RunProperties createRunPr(W_wordDocument document, Document doc, W_rPr rPr, Story.Element master, boolean bNewAnnotation) {
        // Each present attribute is copied. Font sizes and kerning are truncated and doubled,
        // colours are made opaque, and insertion and deletion annotations are registered against
        // master.
        RunProperties props = new RunProperties();

        // The style is used only when the reference maps, as type 0, to a character style in the
        // pool.
        String w_rStyle = rPr.get_rStyle();
        if(w_rStyle != null) {
            int styleID = changeW_styleIdToWriteModelStyleId(w_rStyle, 0, doc);
            if (styleID != -1) {
                Style style = doc.getPropertiesPool().getStyle(styleID);
                // 문자 스타일(type 1)만 적용한다.
                if(style != null && style.getType() == Style.TYPECHARACTER) {
                    props.setStyle(styleID);
                }
            }
        }
        HFontsElt fonts = rPr.get_rFonts();
        if(fonts != null) {
            RFonts f = new RFonts();
            f.ascii = fonts.ascii;
            f.fareast = fonts.fareast;
            f.cs = fonts.cs;
            f.hansi = fonts.h_ansi;
            f.hint = fonts.hint;
            // The fonts are pooled and referenced by id.
            props.setFonts(doc.getPropertiesPool().addRunFonts(f));
        }
        Boolean b = rPr.get_b();
        
        if(b != null) {
            props.setBold(b.booleanValue());
        }
        
        Boolean b_cs = rPr.get_b_cs();
        if (b_cs != null) {
            props.setBoldCS(b_cs.booleanValue());
        }
        
        Boolean i = rPr.get_i();
        if(i != null) {
            props.setItalic(i);
        }
        Boolean i_cs = rPr.get_i_cs();
        if (i_cs != null) {
            props.setItalicCS(i_cs.booleanValue());
        }
        
        Boolean caps = rPr.get_caps();
        if(caps != null) {
            props.setCaps(caps);
        }
        Boolean smallCaps = rPr.get_smallCaps();
        if(smallCaps != null) {
            props.setSmallCaps(smallCaps.booleanValue());
        }
        Boolean strike = rPr.get_strike();
        if(strike != null) {
            props.setStrike(strike);
        }
        
        Boolean dstrike = rPr.get_dstrike();
        if(dstrike != null) {
            props.setDStrike(dstrike);
        }
        
        Boolean outline = rPr.get_outline();
        if(outline != null) {
            props.setOutline(outline);
        }
        Boolean shadow = rPr.get_shadow();
        if(shadow != null) {
            props.setShadow(shadow);
        }
        Boolean emboss = rPr.get_emboss();
        if(emboss != null) {
            props.setEmboss(emboss);
        }
        Boolean imprint = rPr.get_imprint();
        if(imprint != null) {
            props.setImprint(imprint);
        }
        Boolean noProof = rPr.get_noProof();
        if(noProof != null) {
            props.setNoProof(noProof);
        }
        Boolean snapToGrid = rPr.get_snapToGrid();
        if(snapToGrid != null) {
            props.setSnapToGrid(snapToGrid);
        }
        Boolean vanish = rPr.get_vanish();
        if(vanish != null) {
            props.setVanish(vanish);
        }
        Boolean webHidden = rPr.get_webHidden();
        if(webHidden != null) {
            props.setWebHidden(webHidden);
        }

        // Colours go through createOpaqueColorValue, which leaves AUTO as it is.
        AutoableColor color = rPr.get_color();
        if(color != null) {
            props.setColor(createOpaqueColorValue(color));
        }
        
        Integer spacing = rPr.get_spacing();
        if(spacing != null) {
            props.setSpacing(spacing);
        }
        
        Integer w = rPr.get_w();
        if (w != null) {
            props.setW(w);
        }
        
        Float kern = rPr.get_kern();
        if(kern != null) {
            // Kerning is truncated and then doubled, so 10.5 gives 20.
            props.setKern(kern.longValue() * 2L);
        }
        
        Integer position = rPr.get_position();
        if(position != null) {
            props.setPosition(position);
        }

        Float sz = rPr.get_sz();
        if(sz != null) {
            // Sizes are truncated and then doubled: 11.0 gives 22 and 10.5 gives 20.
            props.setSize(sz.intValue() * 2);
        }
        
        Float sz_cs = rPr.get_sz_cs();
        if(sz_cs != null) {
            props.setSizeCS(sz_cs.intValue() * 2);
        }
        
        Integer highlight = rPr.get_highlight();
        if(highlight != null) {
            // The highlight index selects its name from W_rPr.HIGHLIGHT_NAMES.
            props.setHighlight(W_rPr.HIGHLIGHT_NAMES[highlight.intValue()]);
        }
        Integer uType = rPr.get_u();
        AutoableColor uColor = rPr.get_u_color();
        // An Underline is made when a type or a colour exists. An out-of-range type asserts and
        // leaves the default type.
        if(uType != null || uColor != null) {
            Underline u = new Underline();
            if(uType != null) {
                if(0 <= uType.intValue() && uType.intValue() < IUnderLineValue.UNDERLINE_NAME.length) {
                    u.type = uType;
                } else {
                    Debug.ASSERT(false, "invalue lineType="+ uType);
                }
                
            }
            if(uColor != null) {
                u.color = createOpaqueColorValue(uColor);
            }
            props.setUnderline(u);
        }
        
        Integer effect = rPr.get_effect();
        if(effect != null) {
            props.setEffect(effect);
        }
        
        W_bdr bdr = rPr.get_bdr();
        if(bdr != null) {
            props.setBdr(createBorder(bdr));
        }
        
        W_shd shd = rPr.get_shd();
        if(shd != null) {
            props.setShade(createShd(shd));
        }
        
        Integer id = rPr.get_fitText_id();
        if(id != null) {
            props.setFitTextID(id);
        }
        
        Integer val = rPr.get_fitText_val();
        if(val != null) {
            props.setFitTextVal(val);
    	}
    	
        Integer vertAlign = rPr.get_vertAlign();
        if(vertAlign != null) {
            props.setVertAlign(vertAlign);
        }
        
        Boolean rtl = rPr.get_rtl();
        if(rtl != null) {
            props.setRTL(rtl);
        }
        
        Boolean cs = rPr.get_cs();
        if(cs != null) {
            props.setCS(cs);
        }
        
        Integer em = rPr.get_em();
        if(em != null) {
            props.setEM(em);
        }
        
        String lang_bidi = rPr.get_lang_bidi();
        if(lang_bidi != null) {
            props.setLangBidi(lang_bidi);
        }
    
        String lang_fareast = rPr.get_lang_fareast();
        if(lang_fareast != null) {
            props.setLangFareast(lang_fareast);
        }
        
        String lang_val = rPr.get_lang_val();
        if(lang_val != null) {
            props.setLangVal(lang_val);
        }
        
        // An AsianLayout is created whenever the element exists, and each present part is copied
        // into it.
        W_asianLayout asianLayout = rPr.get_asianLayout();
        if(asianLayout != null) {
            AsianLayout als = new AsianLayout();
            Boolean a_combine = asianLayout.get_combine();
            if(a_combine != null) {
                als.set_combine(a_combine.booleanValue());
            }
            Integer a_combine_brackets = asianLayout.get_combine_brackets();
            if(a_combine_brackets != null) {
                als.set_combine_brackets(a_combine_brackets);
            }
            Integer a_id = asianLayout.get_id();
            if(a_id != null) {
                als.set_id(a_id.intValue());
            }
            Boolean a_vert = asianLayout.get_vert();
            if(a_vert != null) {
                als.set_vert(a_vert);
            }
            Boolean a_vert_compress = asianLayout.get_vert_compress();
            if(a_vert_compress != null) {
                als.set_vert_compress(a_vert_compress);
            }
            props.setAsianLayout(als);
        }
        
        Boolean specVanish = rPr.get_specVanish();
        if(specVanish != null) {
            props.setSpecVanish(specVanish);
        }
        
        AnnotationProperties annotationProperties;
        AML_annotation annotation_insertion = rPr.get_annotation_insertion();
        // Insertion and deletion annotations are added to the annotation manager with master. A
        // formatting annotation is only set on props, through createAnnotationProperties.
        if(annotation_insertion != null) {
            annotationProperties = createAnnotationProperties(document, annotation_insertion, props, master, doc, null, bNewAnnotation);
            doc.getAnnotationManager().addAnnotation(annotationProperties, master, true);
        }
        AML_annotation annotation_deletion = rPr.get_annotation_deletion();
        if(annotation_deletion != null) {
            annotationProperties = createAnnotationProperties(document, annotation_deletion, props, master, doc, null, bNewAnnotation);
            doc.getAnnotationManager().addAnnotation(annotationProperties, master, true);
        }
        AML_annotation annotation_formatting = rPr.get_annotation_formatting();
        if(annotation_formatting != null) {
            createAnnotationProperties(document, annotation_formatting, props, master, doc, null, bNewAnnotation);
        }
        
        return props;
    }
    
    /**
     * AUTO passes through unchanged. Any other colour is rebuilt with its top eight bits set, so
     * 0x00336699 becomes 0xff336699.
     */
    private static AutoableColor createOpaqueColorValue(AutoableColor color) {
        return (color == AutoableColor.AUTO ? AutoableColor.AUTO : new AutoableColor(0xff000000 | color.getRGB()));
    }
    
    /**
     * Copies one border side. Style 66535 leaves only the style set, and style 0 gets zero size
     * and space with black colour. Other styles take size, space, frame, shadow and colour, with
     * auto becoming black. For styles that BorderSide.isGraphicalBorder rejects, a non-negative
     * size is multiplied by 8 (1.5 gives 12) and then truncated to int.
     */
    private static Border createBorder(BorderSide bdr) {
        Border b = new Border();
        b._style = bdr.get_val();
        if(b._style != 66535) {
            double w = 0;
            if(b._style == 0) {
                b._size = 0;
                b._space = 0;
                b._shadow = bdr.get_shadow();
                b._frame = bdr.get_frame();
                b._color = Color.BLACK;
            } else {
                w =  bdr.get_sz();
                if (w >= 0) {
                    if (b._style != 0) {
                        if (!BorderSide.isGraphicalBorder(b._style)) {
                            w *= 8;
                        }
                    }
                }
                b._size = (int)w;
                b._frame = bdr.get_frame();
                b._space = bdr.get_space();
                b._shadow = bdr.get_shadow();
                AutoableColor color = bdr.get_color();
                if(color != null) {
                    if(color.isAuto()) {
                        b._color = Color.BLACK;
                    } else {
                        b._color = new Color(color.getRGB());
                    }
                }
            }
        }
        
        return b;
    }
    
    /**
     * Each present colour is made opaque, and a negative style is not set.
     */
    private Shade createShd(W_shd shd) {
        Shade s = new Shade();
        AutoableColor color = shd.get_bgcolor();
        if(color != null) {
            s.setBgColor(createOpaqueColorValue(color));
        }
        color = shd.get_color();
        if(color != null) {
            s.setColor(createOpaqueColorValue(color));
        }
        color = shd.get_fill();
        if(color != null) {
            s.setFill(createOpaqueColorValue(color));
        }
        int style = shd.get_val();
        if(style >= 0) {
            s.setStyle(style);
        }
        return s;
    }
    
    /**
     * Copies each side whose type is not -1 to its index. It returns null for null input, or when
     * no side ends up with a defined type.
     */
    private static Margins createMargins(HMargin m) {
        Margins margins = null;
        if(m != null) {
            // 배열 인덱스: 0 top, 1 left, 2 bottom, 3 right
            margins = new Margins();
            HMarginSide ms = m.bottom;
            if(ms != null && ms.get_type() != -1) {
                margins.margins[2] = ms.get_w();
                margins.types[2] = ms.get_type();
            }
            ms = m.top;
            if(ms != null && ms.get_type() != -1) {
                margins.margins[0] = ms.get_w();
                margins.types[0] = ms.get_type();
            }
            ms = m.left;
            if(ms != null && ms.get_type() != -1) {
                margins.margins[1] = ms.get_w();
                margins.types[1] = ms.get_type();
            }
            ms = m.right;
            if(ms != null && ms.get_type() != -1) {
                margins.margins[3] = ms.get_w();
                margins.types[3] = ms.get_type();
            }
        }
        if(margins != null && (margins.isTopTypeDefined() || margins.isBottomTypeDefined() || margins.isLeftTypeDefined() || margins.isRightTypeDefined()))
            return margins;
        else
            return null;
    }
    
    /**
     * AnnotationProperties를 생성한다.<br>
     * Annotation Manager에 추가 하지는 않는다.
     */
    private AnnotationProperties createAnnotationProperties(W_wordDocument document, AML_annotation wannotation, Properties props, Story.Element master, Document doc, W_sectPr sectPr, boolean bNewAnnotation) {
    	// Maps source annotation types 0..8 to type names, giving "" for anything else, and fills
    	// author, date, initials and name. It then picks an ID and builds the original properties
    	// from the annotation's content. The result is set on props when props matches the content
    	// type, and always when props is a RunProperties.
    	String writeModel_type = null;
    	int wordType = wannotation._type;
    	switch (wordType) {
	    	case 0 : writeModel_type = "Word.Comment";			break;
	    	case 1 : writeModel_type = "Word.Comment.Start";	break;
	    	case 2 : writeModel_type = "Word.Comment.End";		break;
	    	case 3 : writeModel_type = "Word.Bookmark.Start";	break;
	    	case 4 : writeModel_type = "Word.Bookmark.End";		break;
	    	case 5 : writeModel_type = "Word.Formatting";		break;
	    	case 6 : writeModel_type = "Word.Insertion";		break;
	    	case 7 : writeModel_type = "Word.Deletion";			break;
	    	case 8 : writeModel_type = "Word.Numbering";		break;
	    	default : writeModel_type=""; 
    	}
        String wannotation_author = wannotation.get_author();
        String wannotation_date = null;
        HDate hDate = wannotation._createdate;
        if(hDate != null) {
            wannotation_date = hDate.format("yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        String wannotation_initials = wannotation.get_initials();
        String wannotation_name = wannotation._name;
        
        AnnotationProperties annoProp = new AnnotationProperties();
        String wannotation_id = wannotation._id;
        // IDs above the manager's last annotation id are kept. A used id on a non-start annotation
        // is kept when a matching open comment or bookmark exists, and otherwise replaced by
        // createNewID; a used id on a start type gets no ID here. Example: with last id 5, an
        // incoming 3 for a comment end keeps 3 if commentMap holds 3.
        if(wannotation_id != null) {
            int id = Integer.valueOf(wannotation_id);
            AnnotationManager annoMgr = doc.getAnnotationManager();
            if (annoMgr.getLastAnnotationID() < id) {
                annoProp.setID(wannotation_id);
            }
            else {
            	// 이미 사용된 ID는 Start가 아닌 annotation에 대해서만 다시 정한다.
            	if(writeModel_type != null && writeModel_type.equals("Word.Comment.Start") == false && writeModel_type.equals("Word.Bookmark.Start") == false) {
            		if(writeModel_type.startsWith("Word.Comment") && commentMap.containsKey(id) ) {
            			annoProp.setID(wannotation_id);
            		} else if(writeModel_type.startsWith("Word.Bookmark") && bookMarkMap.containsKey(id)) {
            			annoProp.setID(wannotation_id);
            		} else {
            			annoProp.setID(annoMgr.createNewID());
            		}
            	}
            }
        } 
        
        if(writeModel_type != null) {
            annoProp.setType(writeModel_type);    
        }
        
        if(wannotation_author != null) {
            annoProp.setAuthor(wannotation_author);
        } else {
            // A missing author becomes a single tab character, and a missing date becomes the
            // manager's new date.
            annoProp.setAuthor("\t");
        }
        
        if(wannotation_date != null) {
            annoProp.setCreateDate(wannotation_date);
        } else {
            annoProp.setCreateDate(AnnotationManager.createNewDate());
        }
        
        if(wannotation_initials != null) {
            annoProp.setInitials(wannotation_initials);
        }
        
        if(wannotation_name != null) {
            annoProp.setName(wannotation_name);
        }
        
        // The content type decides which original properties are built: run, paragraph, section,
        // table, row or cell. Run, paragraph and section originals are pooled, with empty run or
        // paragraph sets used when the content holds none. Table, row and cell originals are kept
        // only when not empty.
        AML_content content = wannotation.content;
        if (content instanceof HRunPropContent) {
            W_rPr rPr2 = ((HRunPropContent)content).rPr;
            if (rPr2 != null) {
                RunProperties rProps = createRunPr(document, doc, rPr2, master, bNewAnnotation);
                doc.getPropertiesPool().addRunProperties(rProps);
                annoProp.setOriginal(rProps);
            } else {
            	annoProp.setOriginal(new RunProperties());
            }
            
            if(props instanceof RunProperties) {
                ((RunProperties)props).setAnnotationProperties(annoProp);
            }
        }
        else if (content instanceof HParaPropContent) {
            W_pPr pPr2 = ((HParaPropContent)content).pPr;
            if (pPr2 != null) {
                ParagraphProperties pProps = createParaPr(document, doc, pPr2, master, sectPr, bNewAnnotation);
                doc.getPropertiesPool().addParagraphProperties(pProps);
                annoProp.setOriginal(pProps);
            } else {
            	annoProp.setOriginal(new ParagraphProperties());
            }
            
            if(props instanceof ParagraphProperties) {
                ((ParagraphProperties)props).setAnnotationProperties(annoProp);
            }
        }
        else if (content instanceof HSectPropContent) {
            W_sectPr sectPr2 = ((HSectPropContent)content).sectPr;
            if (sectPr2 != null) {
                SectionProperties sProps = createSectionPr(document, sectPr2, master, bNewAnnotation);
                doc.getPropertiesPool().addSectionProperties(sProps);
                annoProp.setOriginal(sProps);
                
                if(props instanceof SectionProperties) {
                    ((SectionProperties)props).setAnnotationProperties(annoProp);
                }
            }
        }
        else if (content instanceof HTablePropContent) {
            W_tblPr tblPr = ((HTablePropContent)content).tblPr;
            if (tblPr != null) {
                TableProperties tblProps = createTableProperties(document, doc, tblPr, master, bNewAnnotation);
                if (tblProps != null && !tblProps.isEmpty()) {
                	annoProp.setOriginal(tblProps);
                }
                
                if (props instanceof TableProperties) {
                    ((TableProperties)props).setAnnotationProperties(annoProp);
                }
            }
        }
        else if (content instanceof HTblRowPropContent) {
            W_trPr trPr = ((HTblRowPropContent)content).trPr;
            if (trPr != null) {
                TableRowProperties trProps = createTableRowProperties(document, trPr, master, doc, bNewAnnotation);
                if (trProps != null && !trProps.isEmpty()) {
                	annoProp.setOriginal(trProps);
                }
                
                if (props instanceof TableRowProperties) {
                    ((TableRowProperties)props).setAnnotationProperties(annoProp);
                }
            }
        }
        else if (content instanceof HTblCellPropContent) {
            W_tcPr tcPr = ((HTblCellPropContent)content).tcPr;
            if (tcPr != null) {
                TableCellProperties tcProps = createTableCellProperties(document, tcPr, master, doc, bNewAnnotation);
                if (tcProps != null && !tcProps.isEmpty()) {
                	annoProp.setOriginal(tcProps);
                }

                if (props instanceof TableRowProperties) {
                    ((TableRowProperties)props).setAnnotationProperties(annoProp);
                }
            }
        }
            
        if(props instanceof RunProperties) {
            ((RunProperties)props).setAnnotationProperties(annoProp);
        }
        
        return annoProp;
    }
    
    /**
     * Doubles the value with integer arithmetic, so 150 becomes 300 and -75 becomes -150.
     */
    private static int getIndentCharValue(int indent) {
        return indent * 200 / 100;
    }
    
    /**
     * 보이지 않는 field run을 만들어 master에 추가한다.
     */
    private void createFieldRun(Story.Element master, String fieldType, String text, RunProperties props) {
        // Appends one invisible field run of fieldType, with run type 0 and the given text, to
        // master. props is changed in place, so callers pass a fresh or cloned set.
        PropertiesPool pool = master.getDocument().getPropertiesPool();
        FieldProperties fieldProps = new FieldProperties();
        Story.LeafElement run = master.getStory().createLeafElement(XML.Tag.w_r, master);
        fieldProps.setType(fieldType);
        fieldProps.setVisible(false);
        props.setFieldProperties(fieldProps);
        props.setRunType(0);
        run.setAttributes(pool.addRunProperties(props));
        addRun(master, run, text);
    }
    
    /**
     * Same as the four-argument form, using empty RunProperties.
     */
    private void createFieldRun(Story.Element master, String fieldType, String text) {
        createFieldRun(master, fieldType, text, new RunProperties());
    }
    
    /**
     * master의 run 속성에 field type을 설정한다. "result" type만 보이게 한다.
     */
    private static void createFieldResultRun(Story.Element master, String fieldType) {
        // Rewrites the run properties of an element already in the story. A clone, or a new set,
        // gets run type 0 if key 15 is undefined, plus field properties of fieldType that are
        // visible only for "result". It is then pooled as the element's new attributes.
        PropertiesPool pool = master.getDocument().getPropertiesPool();
        RunProperties props;
        if (master.getAttributes() == -1) {
            props = new RunProperties();
        } else {
            props = pool.getRunProperties(master.getAttributes()).clone();
        }
        if (!props.isDefined(15)) {
            props.setRunType(0);
        }
        if (props.getFieldProperties() == null) {
            props.setFieldProperties(new FieldProperties());
        }
        props.getFieldProperties().setType(fieldType);
        if ("result".equals(fieldType)) {
            props.getFieldProperties().setVisible(true);
        } else {
            props.getFieldProperties().setVisible(false);
        }
        master.setAttributes(pool.addRunProperties(props));
    }
    
    /**
     * text를 story 끝에 붙이고 그 범위를 run에 지정한 뒤 master에 추가한다.
     */
    private static void addRun(Story.Element master, Story.LeafElement run, String text) {
        // Appends text at the story's end, gives run the range [old length, old length + text
        // length) and adds it to master. For example, length 42 and a one-character marker give
        // 42..43. If a BadLocationException occurs, it is printed and the run is not added.
        try {
            int start = run.getStory().getLength();
            run.getStory().addString(text);
            int end = text.length() + start;
            run.setStartOffset(start);
            run.setEndOffset(end);
            master.add(run);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 헤더/풋터 story ID를 SectionProperties에 설정한다.
     * @param prop
     * @param storyElement
     */
    private static void setHdrFtrInSectPr(SectionProperties prop, HdrFtrStory storyElement) {
    	// Type 1 fills the odd header or footer slot, 2 the even one and 4 the first-page one; the
    	// story's root tag decides header versus footer. Other types are logged and ignored.
    	int hdrFtrReferType = storyElement.type;
		int storyID = storyElement.id;
		if(hdrFtrReferType == 1) {
			if(storyElement.rootElement.getTag().equals(XML.Tag.w_hdr)) {
        		prop.setHeaderOddStoryID(storyID);
        	} else {
        		prop.setFooterOddStoryID(storyID);
        	}
		} else if(hdrFtrReferType == 2) {
			if(storyElement.rootElement.getTag().equals(XML.Tag.w_hdr)) {
        		prop.setHeaderEvenStoryID(storyID);
        	} else {
        		prop.setFooterEvenStoryID(storyID);
        	}
		} else if(hdrFtrReferType == 4) {
			if(storyElement.rootElement.getTag().equals(XML.Tag.w_hdr)) {
        		prop.setHeaderFirstStoryID(storyID);
        	} else {
        		prop.setFooterFirstStoryID(storyID);
        	}
		} else {
			TFLog.debug(TFLog.Category.WRITE, "헤더 풋터 type이 잘못됨!");
		}
	}

	// 각주/미주 속성을 만들어 pool에 넣고 그 id를 돌려준다
	private static int createFootEndNotePr(Story.Element element, HFtnEdnPropsElt w_notePr, XML.Tag tag) {
		// The tag chooses EndNoteProperties or FootNoteProperties. Present values are copied
		// without range checks, and the pooled id is returned.
		FootNoteProperties notePr;
		if (tag == XML.Tag.w_endnotePr)
			notePr = new EndNoteProperties();
		else
			notePr = new FootNoteProperties();

		Integer pos = w_notePr._pos_val;
		if (pos != null)
			notePr.setPos(pos);

		Integer numFmt = w_notePr._numFormat_val;
		if (numFmt != null)
			notePr.setNumFmt(numFmt);

		Integer numStart = w_notePr._numStart_val;
		if (numStart != null)
			notePr.setNumStart(numStart);

		Integer numRestart = w_notePr._numRestart_val;
		if (numRestart != null)
			notePr.setNumRestart(numRestart);

		return element.getPropertiesPool().addFntEdnProperties(notePr);
	}

	/**
	 * Builds a new Lists from the source list instances and definitions, and replaces the pool's
	 * lists with it. Each instance keeps its ilfo and ilst plus level overrides. Each definition
	 * keeps its ids, its levels in order, and a list-style link, which is remembered for
	 * fillListStyleLink.
	 */
	private void convertLists(W_wordDocument wordDoc, Document document, boolean doStyle) {
		Lists lists = new Lists();

		final W_lists w_lists = wordDoc._lists;
		final Vector<W_list> w_listsV = w_lists._lists;
		final Vector<W_listDef> w_listdefsV = w_lists._listDefs;

		// List

		for (int i = 0; i < w_listsV.size(); i++) {
			final W_list w_list = w_listsV.get(i);
			List llists = new List();
			llists.setIlfo(w_list.get_ilfo());
			llists.setIlst(w_list.get_ilst());
			lists.addList(llists);

			// LVLOverride

			for (int a = 0; a < 9; a++) {
				// Overrides are looked up for levels 0..8, and a level override's lvl is kept only
				// when it is not empty.
				W_lvlOverride w_lvlOverride = w_list.get_lvlOverride(a);
				if (w_lvlOverride != null) {
					LvlOverride lvlOverride = new LvlOverride();
					lvlOverride.setIlvl(w_lvlOverride.ilvl);
					if (w_lvlOverride.startOverride != null)
						lvlOverride.setStartOverride(w_lvlOverride.startOverride);
					if (w_lvlOverride.lvl != null) {
						Lvl lvl = createLvl(w_lvlOverride.lvl, wordDoc, document, doStyle);
						// lvl - grpPrl을 가지므로 empty상황 체크
						if (!lvl.isEmpty()) {
							lvlOverride.setLvl(lvl);
						}
					}
					llists.addLvlOverride(w_lvlOverride.ilvl, lvlOverride);
				}
			}
		}

		// ListDef

		for (W_listDef w_listDef : w_listdefsV) {
			ListDef listDef = new ListDef();
			listDef.setListDefID(w_listDef._listDefId);

			// lsid and tmpl go through W_listDef.toLSID, while plt is copied as is.
			if (w_listDef.get_lsid() != null)
				listDef.setLsid(W_listDef.toLSID(w_listDef.get_lsid()));

			if (w_listDef.get_plt() != null)
				listDef.setPlt(w_listDef.get_plt());

			if (w_listDef.get_tmpl() != null)
				listDef.setTmpl(W_listDef.toLSID(w_listDef.get_tmpl()));

			w_listDef.get_name();
			final String linkStyleId = w_listDef._styleLink;
			if (w_listDef._listStyleLink != null) {
				final String style = w_listDef._listStyleLink;
				listDef.setListStyleLink(style);

				// Link style을 가진 listDef들을 hash하고 있다.

				listStyleLinkMap.put(listDef, style);
			}

			for (int j = 0; j < w_listDef._lvls.size(); j++) {
				Lvl lvl = createLvl(w_listDef.getLVL(j), wordDoc, document, doStyle);
				listDef.addLvl(lvl);
			}

			lists.addListDef(listDef);
		}

		document.getPropertiesPool().lists = lists;
	}

	/**
	 * Converts the document defaults and each style that has a styleId into the pool, under a
	 * model style number from changeW_styleIdToWriteModelStyleId. It sets names, default flags and
	 * basedOn links, and keeps a per-document list of style names in the context. basedOn ids not
	 * yet known are recorded and resolved after all styles have been added.
	 */
	private void convertStyles(W_wordDocument wordDoc, Document document, boolean doStyle) {
		// in/out parameter
		ArrayList<String> stylenameList = null;

		// The shared name list lives in the DocumentContext under "availableStyle" and is created
		// empty on first use. Without a context, no names are recorded.
		DocumentContext context = DocumentContext.getContext(document);
		if (context != null) {
			ContextData contextData = context.getProperty("availableStyle");

			if (contextData == null) {
				ArrayList<String> availableStyleList = new ArrayList<String>();
				contextData = new ContextData(availableStyleList);
				context.putProperty("availableStyle", contextData);
			}

			stylenameList = (ArrayList<String>) contextData.value;
		}

		// convert document defaults

		PropertiesPool pPool = document.getPropertiesPool();
		W_styles w_styles = wordDoc._styles;

		// Document-default paragraph and run properties are pooled, and their ids are stored on
		// the pool.
		W_pPr pPr = w_styles._defaultDocPpr;
		if (pPr != null) {
			ParagraphProperties pPPr = createParaPr(wordDoc, document, pPr, null, null, doStyle);
			pPool.docDefaultPPr = pPool.addParagraphProperties(pPPr);
		}
		W_rPr rPr = w_styles._defaultDocRpr;
		if (rPr != null) {
			RunProperties pRPr = createRunPr(wordDoc, document, rPr, null, doStyle);
			pPool.docDefaultRPr = pPool.addRunProperties(pRPr);
		}

		// convert styles

		final int styleCnt = w_styles.__styleCount;

		for (int ps = 0; ps < styleCnt; ps++) {
			W_style w_style = w_styles.getStyle(ps);

			String styleId = w_style.get_styleId();
			if (styleId != null) {
				Style docStyle = null;
				int styleId_model = -1;
				// Source type 0 becomes a model style of type 1, and source type 1 a model style
				// of type 0. Types 2 and 3 keep their numbers.
				switch (w_style._type) {

				case 0 :
					StyleCharacter w_cstyle = (StyleCharacter) w_style;

					styleId_model = this.changeW_styleIdToWriteModelStyleId(w_style, 1, document);

					pPool = document.getPropertiesPool();
					Style cstyle = Style.newStyle(1);

					if (w_cstyle._rPr != null) {
						RunProperties pRPr = createRunPr(wordDoc, document, w_cstyle._rPr, null, doStyle);
						// Empty run properties are not stored on the style.
						if (!pRPr.isEmpty())
							cstyle.put(CharacterStyle.RUN_PROPERTIES, pPool.addRunProperties(pRPr));
					}

					docStyle = cstyle;

					break;

				case 1 :
					StyleParagraph w_pstyle = (StyleParagraph) w_style;

					styleId_model = this.changeW_styleIdToWriteModelStyleId(w_style, 0, document);

					pPool = document.getPropertiesPool();
					Style pstyle = Style.newStyle(0);

					if (w_pstyle.get_next() != null)
						pstyle.setNext(w_style.get_next());

					if (w_pstyle._pPr != null) {
						pPr = w_pstyle._pPr;

						ParagraphProperties pPPr = createParaPr(wordDoc, document, pPr, null, null, doStyle);

						// Old-style list properties in the style's pPr are rebuilt, with ilvl
						// defaulting to 0 and ilfo copied only when it is not -1. They replace
						// what createParaPr set.
						W_listPr w_oldListPr = pPr.get_listPr();

						// listPr 변환

						if (w_oldListPr != null) {
							ListProperties oldListPrModel = new ListProperties();

							int ilfo = w_oldListPr.get_ilfo();
							int ilvl = w_oldListPr.get_ilvl();
							if (ilfo != -1) {
								oldListPrModel.setIlfo(ilfo);
							}

							if (ilvl != -1) {
								oldListPrModel.setIlvl(ilvl);
							} else {
								oldListPrModel.setIlvl(0);
							}
							String listText = w_oldListPr.get_t();
							if (listText != null) {
								oldListPrModel.setText(listText);
							}

							String listFont = w_oldListPr.get_font();
							if (listFont != null) {
								oldListPrModel.setFont(listFont);
							}

							pPPr.setListPr(oldListPrModel);

						}

						// Key 0 is removed before pooling, and empty paragraph properties are not
						// stored.
						if (!pPPr.isEmpty()) {
							pPPr.remove(0);
							pstyle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, pPool
									.addParagraphProperties(pPPr));
						}
					}

					if (w_pstyle._rPr != null) {
						RunProperties pRPr = createRunPr(wordDoc, document, w_pstyle._rPr, null, doStyle);

						if (!pRPr.isEmpty())
							pstyle.put(ParagraphStyle.RUN_PROPERTIES, pPool
									.addRunProperties(pRPr));
					}

					docStyle = pstyle;

					break;

				case 2 :

					styleId_model = this.changeW_styleIdToWriteModelStyleId(w_style, 2, document);

					docStyle = convertTableStyle(w_style, wordDoc, document, doStyle);

					break;
				case 3 :

					styleId_model = this.changeW_styleIdToWriteModelStyleId(w_style, 3, document);

					pPool = document.getPropertiesPool();
					Style liststyle = Style.newStyle(3);

					StyleList w_liststyle = (StyleList) w_style;
					if (w_liststyle._pPr != null) {
						pPr = w_liststyle._pPr;

						ParagraphProperties pPPr = createParaPr(wordDoc, document, pPr, null, null, doStyle);

						if (!pPPr.isEmpty()) {
							int paraID = pPool.addParagraphProperties(pPPr);
							liststyle.put(ListStyle.PARAGRAPH_PROPERTIES, paraID);
						}
					}
					docStyle = liststyle;
					break;
				}

				// A renamed id pushed while this style was being mapped replaces the source id;
				// otherwise the source id is used.
				if (!this.changedStyleIdStack.isEmpty()) {
					String styleId_ = this.changedStyleIdStack.pop();
					docStyle.setStyleID(styleId_);
				} else {

					docStyle.setStyleID(styleId);
				}

				if (w_style.is_default() != null) {
					docStyle.setDefault(w_style.is_default().booleanValue());
				}

				String styleName = w_style.get_name();
				if (styleName != null)
					docStyle.setName(styleName);

				// Without a UI name, the pool style already stored under the same number provides
				// its UI name, since addStyle runs only afterwards.
				if (w_style.get_uiName() != null) {
					docStyle.setUIName(w_style.get_uiName());
				} else {
					Style gloabalStyle = pPool.getStyle(styleId_model);

					if (gloabalStyle != null) {
						docStyle.setUIName(gloabalStyle.getUIName());
					}
				}

				// put style

				pPool.addStyle(styleId_model, docStyle);

				/************ set based on style ************/
				String baseStyleId = w_style.get_basedOn();

				// The style has already been stored with addStyle, so styles converted later can
				// resolve it. Its own parent is resolved next.
				if (w_style.get_basedOn() != null) {
					final String basedOn = baseStyleId;

					// 중복 style을 처리

					int ppId = -1;

					// The parent is looked up first among styles converted so far, then among pool
					// styles by id; -1 defers it.
					if (this.duplecatedStyles.containsKey(basedOn)) {
						ppId = this.duplecatedStyles.get(basedOn).intValue();
					} else {
						ppId = pPool.getPPIdFromStyleId(basedOn);
					}

					if (ppId == -1) {
						this.postProcessingStyles.put(docStyle, basedOn);
						// based on 처리가 되지 않은 style들은 post processing에서 처리한다.
					} else {
						docStyle.setBasedOn(ppId);
					}
				}

				// use style list

				String basedStyle_case = docStyle.getName();
				// A name is added to the shared list once, and a name already present stays at its
				// index.
				if (stylenameList != null && basedStyle_case != null) {
					int i = stylenameList.indexOf(basedStyle_case);
					if (i != -1)
						stylenameList.set(i, basedStyle_case);
					else
						stylenameList.add(basedStyle_case);
				}
			}
		}

		// Deferred basedOn ids are resolved against styles converted later; ids still unknown
		// leave basedOn unset. Example: B is based on A and A comes after B, so B gets A's number
		// here.
		Iterator<Style> styleKeys = this.postProcessingStyles.keySet().iterator();

		while (styleKeys.hasNext()) {
			Style dStyle = styleKeys.next();
			String styleId = this.postProcessingStyles.get(dStyle);
			Integer basedOnId = this.duplecatedStyles.get(styleId);
			if (basedOnId != null) {
				dStyle.setBasedOn(basedOnId.intValue());
			}
		}
	}

	/**
	 * Builds a table style (type 2) from the style's paragraph, run, table, row and cell
	 * properties, skipping empty ones. It then adds conditional overrides for indexes 1..12, each
	 * keyed by the override's own type. Table properties are marked as belonging to a style before
	 * conversion.
	 */
	private Style convertTableStyle(W_style w_style, W_wordDocument wordDoc, Document document, boolean doStyle) {
		PropertiesPool pPool = document.getPropertiesPool();
		Style tableStyle = Style.newStyle(2);
		StyleTable w_tableStyle = (StyleTable) w_style;

		if (w_tableStyle._pPr != null) {
			ParagraphProperties pPPr = createParaPr(wordDoc, document, w_tableStyle._pPr, null, null, doStyle);
			if (!pPPr.isEmpty()) {
				tableStyle.put(TableStyle.PARAGRAPH_PROPERTIES, pPool.addParagraphProperties(pPPr));
			}
		}

		if (w_tableStyle._rPr != null) {
			RunProperties pRPr = createRunPr(wordDoc, document, w_tableStyle._rPr, null, doStyle);
			if (!pRPr.isEmpty()) {
				tableStyle.put(TableStyle.RUN_PROPERTIES, pPool.addRunProperties(pRPr));
			}
		}

		if (w_tableStyle._tblPr != null) {
			W_tblPr w_tblPr = w_tableStyle._tblPr;
			w_tblPr.setInStyle(true);
			TableProperties tPr = createTableProperties(wordDoc, document, w_tblPr, null, doStyle);
			if (!tPr.isEmpty()) {
				tableStyle.put(TableStyle.TABLE_PROPERTIES, pPool.addTableProperties(tPr));
			}
		}

		if (w_tableStyle._trPr != null) {
			TableRowProperties trPr = createTableRowProperties(wordDoc, w_tableStyle._trPr, null,
					document, doStyle);
			if (!trPr.isEmpty()) {
				tableStyle.put(TableStyle.TABLE_ROW_PROPERTIES, pPool.addTableRowProperties(trPr));
			}
		}

		if (w_tableStyle._tcPr != null) {
			TableCellProperties tcPr = createTableCellProperties(wordDoc, w_tableStyle._tcPr, null,
					document, doStyle);
			if (!tcPr.isEmpty()) {
				tableStyle.put(TableStyle.TABLE_CELL_PROPERTIES, pPool.addTableCellProperties(tcPr));
			}
		}

		for (int index = 1; index < 13; ++index) {
			if (w_tableStyle.get_tblStylePr(index) != null) {
				W_tblStylePr w_tblStylePr = w_tableStyle.get_tblStylePr(index);
				TableStyleOverride tPr = new TableStyleOverride();

				// The override container is created along with the first override found.
				TableStyleOverrides tableStyleOverrides = ((TableStyle) tableStyle).getTableStyleOverrides();
				if (tableStyleOverrides == null) {
					tableStyleOverrides = new TableStyleOverrides();
					((TableStyle) tableStyle).setTableStyleOverrides(tableStyleOverrides);
				}
				tableStyleOverrides.setOverride(w_tblStylePr.get_type(), tPr);

				if (w_tblStylePr.get_pPr() != null) {
					ParagraphProperties pPPr = createParaPr(wordDoc, document, w_tblStylePr.get_pPr(), null, null, doStyle);
					if (!pPPr.isEmpty()) {
						tPr.setParagraphProperties(pPool.addParagraphProperties(pPPr));
					}
				}

				if (w_tblStylePr.get_rPr() != null) {
					RunProperties pRPr = createRunPr(wordDoc, document, w_tblStylePr.get_rPr(), null, doStyle);
					if (!pRPr.isEmpty()) {
						tPr.setRunProperties(pPool.addRunProperties(pRPr));
					}
				}

				if (w_tblStylePr.get_tblPr() != null) {
					W_tblPr tblPr = w_tblStylePr.get_tblPr();
					tblPr.setInStyle(true);
					TableProperties pPPr = createTableProperties(wordDoc, document, tblPr, null, doStyle);
					if (!pPPr.isEmpty()) {
						tPr.setTableProperties(pPool.addTableProperties(pPPr));
					}
				}

				if (w_tblStylePr.get_trPr() != null) {
					TableRowProperties trPPr = createTableRowProperties(wordDoc, w_tblStylePr
							.get_trPr(), null, document, doStyle);
					if (!trPPr.isEmpty()) {
						tPr.setTableRowProperties(pPool.addTableRowProperties(trPPr));
					}
				}

				if (w_tblStylePr.get_tcPr() != null) {
					TableCellProperties tcPPr = createTableCellProperties(wordDoc, w_tblStylePr.get_tcPr(),
							null, document, doStyle);
					if (!tcPPr.isEmpty()) {
						tPr.setTableCellProperties(pPool.addTableCellProperties(tcPPr));
					}
				}
			}
		}

		return tableStyle;
	}

	/**
	 * Returns the number mapped to styleID in the map for type 1, 2, 0 or 3. When genarate is
	 * true, it makes and records a new pool style number. Otherwise it returns -1 when the id is
	 * unknown or the type is anything else.
	 */
	private int getStyleMappingID(Document document, int type, String styleID, boolean genarate) {
		HashMap<String, Integer> hashmap = null;
		int resultID = -1;
		switch (type) {
		case 1 :
			hashmap = this.paraStylesIDMap;
			break;
		case 2 :
			hashmap = this.tableStyleIDMap;
			break;
		case 0 :
			hashmap = this.charStylesIDMap;
			break;
		case 3 :
			hashmap = this.listStylesIDMap;
			break;
		default :
			return resultID;
		}
		if (hashmap.containsKey(styleID)) {
			resultID = hashmap.get(styleID).intValue();
		} else {
			if (genarate) {
				resultID = document.getPropertiesPool().newStyleID();
				hashmap.put(styleID, resultID);
			}
		}
		return resultID;
	}

	/**
	 * Style 변환할때.. 같은 스타일 이름과 id를 가진 style이 존재할때 결과적으로 중복없이 하나의 style만 저장한다.
	 * 이를 이용해 다른 Style에서 style id를 참조할때 올바른 styleID로 부터 참조될수있도록 mapping정보를 제공한다.
	 * 이 메소드는 Style의 'Name'!!과 styleID를 통해 Write Model에 Style num(int)을 mapping한다.
	 *
	 * @param wStyle com.tf.write.filter.xmlmodel.w.W_style
	 * @param type write model style type
	 * @param document write model Document
	 * @return writemodel - style num.
	 */
	private int changeW_styleIdToWriteModelStyleId(W_style wStyle, int type, Document document) {
		int styleId_model = -1;

		PropertiesPool pPool = document.getPropertiesPool();
		// The pool is searched first by the style's name and type.
		styleId_model = pPool.getStyleID(wStyle.get_name(), type);

		if (styleId_model == -1) {
			// default style목록에 속하지 않는 style들을 참조하기 위한 새로운 모델 style
			styleId_model = getStyleMappingID(document, wStyle._type, wStyle.get_styleId(), true);
			// The mapping is recorded so that references by styleId resolve to this number.
			this.duplecatedStyles.put(wStyle.get_styleId(), styleId_model);
		} else {
			// When the pool also knows the styleId under a different number, the clash is logged.
			// A renamed id (styleId + "_tfo_", so "X" becomes "X_tfo_") is then pushed for
			// convertStyles to use.
			int sId = pPool.getPPIdFromStyleId(wStyle.get_styleId());
			String styleId = wStyle.get_styleId();
			if (sId != -1 && sId != styleId_model) {
				TFLog.warn(TFLog.Category.WRITE, "Write default-style과에 styleId가 겹치는 style이 발견되었습니다");
				String styleId_ = styleId + "_tfo_"; // 겹치지 않는 이름 생성

				TFLog.warn(TFLog.Category.WRITE, "styleId 변환 : " + styleId + " -> " + styleId_);

				this.changedStyleIdStack.push(styleId_);
			}

			// model의 style 종류와 다르면 새 style id를 할당한다

			if (pPool.getStyle(styleId_model).getType() != type) {
				// If the pool style found by name has another type, a separate number is taken
				// from the per-type map.
				styleId_model = getStyleMappingID(document, wStyle._type, wStyle.get_styleId(), true);
			}

			// 중복 style을 기록한다
			this.duplecatedStyles.put(styleId, styleId_model);
		}

		return styleId_model;

	}

	/**
	 * Resolves a style reference by id. It checks styles converted from the document first, then
	 * pool styles by id, then an existing per-type mapping without creating one, and returns -1
	 * when none applies.
	 */
	private int changeW_styleIdToWriteModelStyleId(String styleId, int type, Document document) {
		int styleId_model = -1;
		PropertiesPool pPool = document.getPropertiesPool();
		// 1. 이미 처리된 스타일인가..
		if (this.duplecatedStyles.containsKey(styleId)) {
			styleId_model = this.duplecatedStyles.get(styleId).intValue();
		} else {
			TFLog.warn(TFLog.Category.WRITE, "문서에 존재하지 않는 style(styleId=\"" + styleId
					+ "\")을 참조하는 서식이 나타났습니다. Write default-style을 지정합니다");
			// 2. write에서 builtin style인가.. ex) Normal
			styleId_model = pPool.getPPIdFromStyleId(styleId);
			if (styleId_model == -1) {
				styleId_model = getStyleMappingID(document, type, styleId, false);
			}
		}
		return styleId_model;
	}

    /**
     * Converts a <w:lvl> into a list level of the write model.
     */
    private Lvl createLvl(W_lvl w_lvl, W_wordDocument w_wordDocument, Document document, boolean modified) {
                // Copies each present level attribute into a new Lvl. Style and picture-bullet
                // references are resolved through the style maps and kept only when found, and
                // paragraph and run properties are pooled.
                Lvl lvl = new Lvl();
                //<w:lvl>
                // ilvl

                Integer value = w_lvl.get_ilvl();
                if (value != null) {
                    lvl.setIlvl(value);
                }        

                // suff
                String suffValue;
                if ((suffValue = w_lvl.get_suff()) != null) {
                    lvl.setSuff(suffValue);
                }

                // tplc
                value = w_lvl.get_tplc();
                if (value != null) {
                    lvl.setTplc(W_lvl.toTPLC(value));
                }

                //<w:start>
                value = w_lvl.get_start();
                if (value != null) {
                    lvl.setStart(value);
                }
                //<w:lvlRestart>
                value = w_lvl.get_lvlRestart();
                if (value != null) {
                    lvl.setLvlRestart(value);
                }

                // nfc
                value = w_lvl.get_nfc();
                if (value != null) {
                    lvl.setNfc(value);
                }

                // lvlJc
                value = w_lvl.get_lvlJc();
                if (value != null) {
                    lvl.setLvlIJc(value);
                }

                //<w:pStyle>
                if (w_lvl.get_pStyle() != null) {
                    // The level's paragraph style is kept only when it resolves to a paragraph
                    // style.
                    int styleId = changeW_styleIdToWriteModelStyleId(w_lvl
                        .get_pStyle(), 1, document);
                    if (styleId != -1) {
                        Style style = document.getPropertiesPool().getStyle(styleId);
                        // only a paragraph style is taken
                        if (style != null && style.getType() == Style.TYPEPARAGRAPH) {
                            lvl.setPStyle(styleId);
                        }
                    }
                }
                //<w:lvlText>
                String valueStr;
                if ((valueStr = w_lvl.get_lvlText()) != null) {
                    // A level text made of a single NUL character is not stored.
                    if (!valueStr.equals(Character.toString((char) 0x0000))) {
                        lvl.setLvlText(valueStr);
                    }
                }
                //<w:lvlPicBulletId>
                if (w_lvl.get_lvlPicBulletId() != null) {
                    // The picture bullet id is resolved like a style id of type 3 and kept only
                    // when the result is not -1.
                    Integer valueInteger = changeW_styleIdToWriteModelStyleId(String
                        .valueOf(w_lvl.get_lvlPicBulletId()), 3, document);
                    int status = valueInteger.intValue();
                    if (status != -1) {
                        lvl.setLvlPicBulletID(valueInteger);
                    }
                }
                // w:legacy
                W_legacy legacy = w_lvl.get_legacy();
                if (legacy != null) {
                    // Legacy values are copied only when the legacy flag is on; otherwise an empty
                    // Legacy is still set.
                    Legacy lvlLegacy = new Legacy();
                    if (legacy.legacy) {
                        // <w:legacy>의 경우에는 다음과 같이 decoding한다.
                        lvlLegacy.legacy = legacy.legacy;
                        lvlLegacy.legacySpace = legacy.legacySpace;
                        lvlLegacy.legacyIndent = legacy.legacyIndent;
                    }
                    lvl.setLegacy(lvlLegacy);
                }

                //<w:pPr>
                if (w_lvl.get_pPr() != null) {
                    ParagraphProperties paragraphProperties = createParaPr(w_wordDocument, document,
                        w_lvl.get_pPr(), null, null, modified);
                    lvl.setParagraphProperties(document.getPropertiesPool().addParagraphProperties(
                        paragraphProperties));
                }

                //<w:rPr>
                if (w_lvl.get_rPr() != null) {
                    RunProperties runProperties = createRunPr(w_wordDocument, document, w_lvl
                        .get_rPr(), null, modified);
                    lvl.setRunProperties(document.getPropertiesPool().addRunProperties(runProperties));
                }

                // w:tentative
                w_lvl.get_tentative();

                return lvl;
    }

    /**
         * updates the positions of the elements.
         */
    private static void updateElementPosition(Story story) {
        // Visits every element under the story's root. Leaves update their positions. At each
        // branch the memory manager is asked whether enough memory remains, and an
        // OutOfMemoryError is thrown when it says no.
        ElementIterator iterator = new ElementIterator(story.rootElement);
        Story.Element element = null;
        while ((element = iterator.next()) != null) {
            if (element instanceof Story.LeafElement) {
                ((Story.LeafElement)element).updatePosition();
            } else {
                if (!WriteMemoryManager.getInstance().isEnoughMemory()) {
                    throw new OutOfMemoryError("Out of memory on updateElementPostion - PlainTextReader");
                }
            }
        }
    }

    /**
         * Sets the listener for incremental document loading.
         * 
         * @param listener
         */
    @Override
    public final void addIFastLoadingListener(IFastDocumentLoadListener listener) {
        // Replaces any earlier listener; setting null turns notification off, since every use
        // checks for null.
        iFastLoadingListener = listener;
    }
}

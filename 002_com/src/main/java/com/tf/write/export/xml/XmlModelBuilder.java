/*
 * Turns the editor's in-memory Document into the intermediate W_wordDocument XML model that the
 * exporter writes out. buildXmlModel first copies document metadata, document settings and
 * compatibility switches, then the font table and default styles, then hands either the main story
 * root or each partial-export range root to a converter chosen by tag name, and finally adds
 * numbering and document-default paragraph and run properties. Every converter receives this
 * builder and shares its public cursor fields (section, paragraph, run, cell) and stacks,
 * appending output through addSection, addParaElt, addRun and related methods. Nested stories save
 * and restore that cursor with pushStoryCapture and popStoryCapture, which must be called in
 * matching pairs.
 */
package com.tf.write.export.xml;

import com.tf.common.framework.context.DocumentContext;
import com.tf.common.manager.NaggingManagerAbstract;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.write.export.xml.convert.ModelConversionException;
import com.tf.write.export.xml.convert.XmlCellConverter;
import com.tf.write.export.xml.convert.XmlDefaultConverter;
import com.tf.write.export.xml.convert.XmlDocPropertyConverter;
import com.tf.write.export.xml.convert.XmlElementConverter;
import com.tf.write.export.xml.convert.XmlEndnoteConverter;
import com.tf.write.export.xml.convert.XmlFootnoteConverter;
import com.tf.write.export.xml.convert.XmlHdrFtrConverter;
import com.tf.write.export.xml.convert.XmlParagraphConverter;
import com.tf.write.export.xml.convert.XmlPropertyConverter;
import com.tf.write.export.xml.convert.XmlRowConverter;
import com.tf.write.export.xml.convert.XmlRunConverter;
import com.tf.write.export.xml.convert.XmlSectionConverter;
import com.tf.write.export.xml.convert.XmlStyleSheetConverter;
import com.tf.write.export.xml.convert.XmlTableConverter;
import com.tf.write.export.xml.convert.XmlTextboxConverter;
import com.tf.write.filter.Debug;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.drawing.V_group2;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.PropertyKey;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;
import com.tf.write.filter.xmlmodel.o.O_CustomDocumentProperties;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;
import com.tf.write.filter.xmlmodel.util.XMLFilterUtil;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.w.HFontsElt;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.IParaLevelElementContainer;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.KinsokuProperty;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.W_characterSpacingControl;
import com.tf.write.filter.xmlmodel.w.W_clickAndTypeStyle;
import com.tf.write.filter.xmlmodel.w.W_compat;
import com.tf.write.filter.xmlmodel.w.W_defaultFonts;
import com.tf.write.filter.xmlmodel.w.W_defaultTableStyle;
import com.tf.write.filter.xmlmodel.w.W_docPr;
import com.tf.write.filter.xmlmodel.w.W_documentProtection;
import com.tf.write.filter.xmlmodel.w.W_endnotePr;
import com.tf.write.filter.xmlmodel.w.W_font;
import com.tf.write.filter.xmlmodel.w.W_fonts;
import com.tf.write.filter.xmlmodel.w.W_footnotePr;
import com.tf.write.filter.xmlmodel.w.W_list;
import com.tf.write.filter.xmlmodel.w.W_lists;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_panose_1;
import com.tf.write.filter.xmlmodel.w.W_proofState;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_sig;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.filter.xmlmodel.w.W_styles;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.filter.xmlmodel.w.W_tc;
import com.tf.write.filter.xmlmodel.w.W_tr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.filter.xmlmodel.wx.WX_sect;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.Compat;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.FntDocProperties;
import com.tf.write.model.properties.Fonts;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.properties.Lists;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableStyle;
import com.tf.write.model.struct.DocumentProtection;
import com.tf.write.model.struct.Font;
import com.tf.write.model.struct.NoLineBreaks;
import com.tf.write.model.struct.Panose1;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Sig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

/**
 * One builder serves one Document: the constructor creates the W_wordDocument, and buildXmlModel
 * fills and returns that same instance rather than a new one.
 */
public final class XmlModelBuilder 
{
    
    /**
     * Cursor fields shared with the converters, pointing at the paragraph properties, run,
     * paragraph, cell, row, table and section being filled. addRun, addAnnotationToParagraph,
     * addSection and the story-capture methods update some of them; currentRow and currentTable
     * are not assigned anywhere in this class.
     */
    public W_pPr current_pPr;
    public W_r currentRun;
    public W_p currentPara;
    public W_tc currentCell;
    public W_tr currentRow;
    public W_tbl currentTable;
    public WX_sect currentSect;
    /**
     * Container that receives paragraph-level elements when no cell is open. Only addSection,
     * pushStoryCapture and popStoryCapture assign it, so one of them must have run before
     * addParaElt is called outside a cell.
     */
    private IParaLevelElementContainer storyRoot;
    
    /**
     * Source of the partial-export range roots, text segments and range checks that this builder
     * delegates to.
     */
    private XmlModelExporter exporter;
    
    public Document doc;
    
    /**
     * Saved cursor states, one per nested story being converted; pushStoryCapture adds an entry
     * and popStoryCapture removes the top one.
     */
    public Stack<StoryCapture> storyCaptureStack;   // for footnote, endnote, and etc.
    
    /**
     * Stack of TableInfo snapshots, created empty in the constructor. This class never pushes or
     * pops it, and it is not part of a StoryCapture, so one stack is shared by the outer story and
     * any nested story.
     */
    public Stack<TableInfo> tableStack;
    
    /**
     * Pending bookmark ends at paragraph and at run level. The story-capture methods neither save
     * nor replace these lists, so their entries persist across nested stories.
     */
    public ArrayList <BookMark>paraLevelBookmarkEnds = new ArrayList<BookMark>();
    public ArrayList <BookMark>runLevelBookmarksEnds = new ArrayList<BookMark>();
    
    /**
     * Comment run content for the converters; like the bookmark lists, it is kept outside the
     * story capture.
     */
    public HRunContentComment comment;
    /**
     * Open insertion/deletion annotations, innermost on top. pushStoryCapture installs a fresh
     * empty stack for each nested story and popStoryCapture restores the outer one, so annotations
     * never leak between stories.
     */
    public Stack<AML_annotation> insDelAnnotStack;
    
    /**
     * Comment stories collected for the current story. pushStoryCapture installs a fresh list and
     * popStoryCapture restores the outer list, the same as for commentEndsIncludeParaMark.
     */
    public ArrayList<CommentStory> postProcessingCommentEnds = new ArrayList<CommentStory>();
    
    /**
     * 주석의 끝인 주석객체 list.
     * 단락기호도 주석에 포함시키기 위해 사용.
     */
    public ArrayList<CommentStory> commentEndsIncludeParaMark = new ArrayList<CommentStory>();

    /**
     * The model under construction; it is created in the constructor and returned by
     * buildXmlModel.
     */
    private W_wordDocument wordDocument;
    /**
     * Shared styles already converted by handleStyle, so that each style is converted once.
     * Membership uses Vector.contains, so equality follows Style.equals.
     */
    private Vector<Style> styles;
    /**
     * Fallback converter that getConverter returns for any tag not registered in eConverterMap.
     */
    private XmlDefaultConverter defaultElementConverter;

    /**
     * Story Element를 변환할 XmlElementConverter들을 등록한다.
     * 일부 elements는 같은 converter로 처리된다. (Header/Footer)
     */
    public XmlModelBuilder(XmlModelExporter exporter, Document doc)
    {
        this.exporter = exporter;
        this.doc = doc;
        // Converters are keyed by tag name, and getConverter looks them up with
        // element.getTag().name. Each one receives this builder so it can read and update the
        // shared cursor and call the output methods.
        eConverterMap = new HashMap<String, XmlElementConverter>();
        
        eConverterMap.put(XML.Tag.wx_sect.name, new XmlSectionConverter(this));
        eConverterMap.put(XML.Tag.w_p.name, new XmlParagraphConverter(this));
        eConverterMap.put(XML.Tag.w_r.name, new XmlRunConverter(this));
        eConverterMap.put(XML.Tag.w_tbl.name, new XmlTableConverter(this));
        eConverterMap.put(XML.Tag.w_tr.name, new XmlRowConverter(this));
        eConverterMap.put(XML.Tag.w_tc.name, new XmlCellConverter(this));
        eConverterMap.put(XML.Tag.w_footnote.name, new XmlFootnoteConverter(this));
        eConverterMap.put(XML.Tag.w_endnote.name, new XmlEndnoteConverter(this));
        // The header and footer tags get two separate instances of the same converter class.
        eConverterMap.put(XML.Tag.w_hdr.name, new XmlHdrFtrConverter(this));
        eConverterMap.put(XML.Tag.w_ftr.name, new XmlHdrFtrConverter(this));
        eConverterMap.put(XML.Tag.w_txbxContent.name, new XmlTextboxConverter(this));
        
        defaultElementConverter = new XmlDefaultConverter(this);
        
        this.wordDocument = new W_wordDocument();
        
        /*
         *  filter type 111, mode 2인 경우 빈 compat으로 시작한다.
         */
        if (DocumentContext.getContext(this.doc).getFilterType() == 111 && XMLFilterUtil.getMode() == 2) {
        	// The compat object installed here is the one buildXmlModel later fetches with
        	// get_compat and sets its flags on.
        	this.wordDocument._docPr.set_compat(new W_compat(0));
        }
        
        this.styles = new Vector<Style>();
        
        // The stacks start empty. insDelAnnotStack is later swapped for a new stack on every
        // pushStoryCapture.
        storyCaptureStack = new Stack<StoryCapture>();
        tableStack = new Stack<TableInfo>();
        insDelAnnotStack = new Stack<AML_annotation>();
    }
    
    /**
     * Converting process
     * 
     * @return W_wordDocument Intermediate XML model equivalent to the input 
     *                         document.
     * @exception ModelConversionException if an Exception occurs during conversion process
     */
    public final W_wordDocument buildXmlModel() throws ModelConversionException
    {
        // Conversion runs in a fixed order: metadata, document settings and compatibility, fonts,
        // default styles, story content, numbering, then document-default properties. The last
        // pass reads the styles as they stand after story and numbering conversion, so it sees any
        // style added before that point.
        PropertiesPool pPool = this.doc.getPropertiesPool();
        
        /* ============================================
         *      wordDocument 하단에 설정할 property 먼저 변환 및 설정.
         * ============================================
         */
        /**
         * documentProperties : Document 하단 property들
         */
        DocumentProperties docProp = pPool.documentProperties;
        // Metadata is copied only when the pool has a DocumentProperties object. Otherwise
        // _oDocumentProperties keeps whatever the new W_wordDocument gave it.
        if (docProp != null) {
            O_DocumentProperties oDocProp = wordDocument._oDocumentProperties;
            // Text properties are fetched through XmlDocPropertyConverter.getProperty with a
            // numeric property ID, used here as given.
            oDocProp._title = XmlDocPropertyConverter.getProperty(docProp, 1073741824);
            oDocProp._subject = XmlDocPropertyConverter.getProperty(docProp, 1073741825);

            // An explicit author wins. When the document has none, the current user's name from
            // the profile manager is used, and that name may itself be null.
            String value = docProp.getAuthor();
            oDocProp._author = value == null ? 
            		UserInformationProfileManager.getManager().getUsername() : value;
            
            oDocProp._keywords = XmlDocPropertyConverter.getProperty(docProp, 1073741827);
            oDocProp._description = XmlDocPropertyConverter.getProperty(docProp, 1073741828);
            
            
            // 현재 유저를 last author에 추가.
            String lastAuthor = UserInformationProfileManager.getManager().getUsername();
            // _lastAuthor is overwritten only with a non-empty user name. A null or empty name
            // leaves the field as the model had it.
            if (lastAuthor != null && lastAuthor.length() > 0) {
                oDocProp._lastAuthor = lastAuthor;
            }

            // The revision is copied without an isDefined check.
            oDocProp.set_revision(docProp.getRevision());

            // Each counter is copied only if its flag is defined in docProp. An undefined counter
            // is written as 0 rather than left unset.
            int totalTime = docProp.isDefined(1) ? 
            					docProp.getTotalTime() : 0;
            
            oDocProp.set_totalTime(totalTime);

            
           
            // Each date read has its own try block, so a failure reading the last-printed date
            // still lets the created date and the rest of the metadata be converted. The exception
            // is only printed.
            try {
                 Date lastPrinted = docProp.getLastPrinted();
                 
                 if (lastPrinted != null) {
                	 oDocProp._lastPrinted = lastPrinted;
                 }
            } 
            catch (Exception ex) {
            	ex.printStackTrace();
            }
            
            try {
            	Date created = docProp.getCreated(); 
            	
                if (created != null) {
                	oDocProp._created = created;
                }
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
            
            // The save time is the current time shifted by Date.getTimezoneOffset minutes, which
            // gives the UTC wall-clock time. For example, at 18:00 in a zone nine hours ahead of
            // UTC the offset is -540, so 09:00 is stored.
            Calendar now = Calendar.getInstance();
            now.add(Calendar.MINUTE, now.getTime().getTimezoneOffset());
            oDocProp._lastSaved = now.getTime();
            
            // Pages, words and characters follow the same rule: the value is taken when defined,
            // else 0.
            int pages = docProp.isDefined(2) ? 
            				docProp.getPages() : 0;
            oDocProp.set_pages(pages);

            int words = docProp.isDefined(3) ? 
            		docProp.getWords() : 0;
            oDocProp.set_words(words);
            
            int characters = docProp.isDefined(4) ? 
            		docProp.getCharacters() : 0;
            oDocProp.set_characters(characters);
            
            // Unlike the other counters, the count of characters with spaces is read without an
            // isDefined check.
            int charactersWithSpaces = docProp.getCharactersWithSpaces();
            oDocProp.set_charactersWithSpaces(charactersWithSpaces);

            oDocProp._category = XmlDocPropertyConverter.getProperty(docProp, 1073741830);
            oDocProp._manager = XmlDocPropertyConverter.getProperty(docProp, 1073741832);
            
            // A missing company falls back to the organisation name reported by the nagging
            // manager.
            String company = docProp.getCompany();
            company = (company == null) ? NaggingManagerAbstract.getManager().getOrgName() : company;
            oDocProp._company = company;
            oDocProp._hyperlinkBase = XmlDocPropertyConverter.getProperty(docProp, 1073741834);

            // The byte, line and paragraph counts are boxed into Integer fields. In debug builds a
            // negative value triggers an assertion, and in other builds it is stored unchanged.
            int bytes = docProp.isDefined(7) ? 
            				docProp.getBytes() : 0;
      
            if (Debug.DEBUG) 
            	Debug.ASSERT(bytes >= 0, "Invalid bytes...", true);
            
            oDocProp._bytes = new Integer(bytes);

            
            int lines = docProp.isDefined(5) ? 
            		docProp.getLines() : 0;
            
            if (Debug.DEBUG) 
            	Debug.ASSERT(lines >= 0, "Invalid lines...", true);
            
            oDocProp._lines = new Integer(lines);

            
            int paragraphs = docProp.isDefined(6) ? 
            					docProp.getParagraphs() : 0;
            
            if (Debug.DEBUG) 
            	Debug.ASSERT(paragraphs >= 0, "Invalid paragraphs...", true);
            
            oDocProp._paragraphs = new Integer(paragraphs);

            // A missing version is replaced by a fixed default string, so _version is never set to
            // null here.
            String version = docProp.getVersion();
            
            // 값없으면 기본값
            if (version == null)
            	version = "11.4920";
            
            oDocProp._version = version;
        }
        
        /**
         * Document Custom Property. 현재는 값을 설정하지 않는다.
         */
        if (pPool.customPr != null) {
            // 이 구문의 의미가 없음. 사용안함.
            O_CustomDocumentProperties customDocProp = 
                wordDocument._oCustomDocumentProperties;
        }
        
        /**
         * docPr : property들을 적절히 설정해줌.
         */
        DocPr docPr = pPool.docPr;
        // Document settings are copied one at a time, each guarded by isDefined with its property
        // ID. A setting the source never defined keeps the W_docPr default.
        if (docPr != null) {
            W_docPr wDocPr = wordDocument._docPr;
            
            if (docPr.isDefined(0)) 
            	wDocPr.set_view(docPr.getView());
            
            if (docPr.isDefined(2)) 
            	wDocPr.set_zoom_percent(docPr.getZoomPercent());
            
            if (docPr.isDefined(1)) 
            	wDocPr.set_zoom_val(docPr.getZoomType());
            
            if (docPr.isDefined(536870912)) 
            	wDocPr.set_removePersonalInformation(docPr.getRemovePersonalInformation());
            
            if (docPr.isDefined(536870913)) 
            	wDocPr.set_dontDisplayPageBoundaries(docPr.getDontDisplayPageBoundaries());
            
            if (docPr.isDefined(536870914)) 
            	wDocPr.set_displayBackgroundShape(docPr.getDisplayBackgroundShape());
            
            if (docPr.isDefined(536870915)) 
            	wDocPr.set_printPostScriptOverText(docPr.getPrintPostScriptOverText());
            
            if (docPr.isDefined(536870916)) 
            	wDocPr.set_printFractionalCharacterWidth(docPr.getPrintFractionalCharacterWidth());
            
            if (docPr.isDefined(536870917)) 
            	wDocPr.set_printFormsData(docPr.getPrintFormsData());
            
            if (docPr.isDefined(536870918)) 
            	wDocPr.set_embedTrueTypeFonts(docPr.getEmbedTrueTypeFonts());
            
            if (docPr.isDefined(536870919)) 
            	wDocPr.set_doNotEmbedSystemFonts(docPr.getDoNotEmbedSystemFonts());
            
            if (docPr.isDefined(536870920)) 
            	wDocPr.set_saveSubsetFonts(docPr.getSaveSubsetFonts());
            
            if (docPr.isDefined(536870921)) 
            	wDocPr.set_saveFormsData(docPr.getSaveFormsData());
            
            if (docPr.isDefined(536870922)) 
            	wDocPr.set_mirrorMargins(docPr.getMirrorMargins());
            
            if (docPr.isDefined(536870923)) 
            	wDocPr.set_alignBordersAndEdges(docPr.getAlignBordersAndEdges());
            
            if (docPr.isDefined(536870924)) 
            	wDocPr.set_bordersDontSurroundHeader(docPr.getBordersDontSurroundHeader());
            
            if (docPr.isDefined(536870925)) 
            	wDocPr.set_bordersDontSurroundFooter(docPr.getBordersDontSurroundFooter());
            
            if (docPr.isDefined(536870926)) 
            	wDocPr.set_gutterAtTop(docPr.getGutterAtTop());
            
            if (docPr.isDefined(536870927)) 
            	wDocPr.set_hideSpellingErrors(docPr.getHideSpellingErrors());
            
            if (docPr.isDefined(536870928)) 
            	wDocPr.set_hideGrammaticalErrors(docPr.getHideGrammaticalErrors());
            
            // The proof state is built only if at least one of its two properties is defined. A
            // stored value of 0 maps to true and any other value to false. For example, grammar 0
            // and spelling 2 give _grammar true and _spelling false. If only spelling is defined,
            // _grammar keeps its W_proofState default.
            W_proofState wProofState = null;
            if (docPr.isDefined(7)) {
                wProofState = new W_proofState();
                wProofState._grammar = ((docPr.getProofStateGrammar()) == 0) ? true : false;
            }
            
            if (docPr.isDefined(6)) {
                if (wProofState == null) {
                    wProofState = new W_proofState();
                }
                wProofState._spelling = ((docPr.getProofStateSpelling()) == 0) ? true : false;
            }
            
            if (wProofState != null) 
            	wDocPr.set_proofState(wProofState);
            
            if (docPr.isDefined(536870931)) 
            	wDocPr.set_formsDesign(docPr.getFormsDesign());
            
            if (docPr.isDefined(1073741826)) 
            	wDocPr.set_attachedTemplate(docPr.getAttachedTemplate());
            
            if (docPr.isDefined(536870932)) 
            	wDocPr.set_linkStyles(docPr.getLinkStyles());
            
            if (docPr.isDefined(8)) 
            	wDocPr.set_documentType(docPr.getDocumentType());
            
            if (docPr.isDefined(536870938)) 
            	wDocPr.set_trackRevisions(docPr.getTrackRevisions());
            
            // The protection element is wrapped only when the getter returns an object, so a
            // defined flag with a null value adds nothing to wDocPr.
            if (docPr.isDefined(1073741838)) {
                // documentProtection : docPr에서 따로 사용하는 별도의 property
                documentProtection : {
                	DocumentProtection documentProt = docPr.getDocumentProtection();
                    
                    if (documentProt != null) {
                        W_documentProtection wDocumentProtection =
                            new W_documentProtection(documentProt);
                        wDocPr.set_documentProtection(wDocumentProtection);
                    }
                }
            }
            
            if (docPr.isDefined(536870939)) 
            	wDocPr.set_autoFormatOverride(docPr.getAutoFormatOverride());
            
            if (docPr.isDefined(9)) 
            	wDocPr.set_defaultTabStop(docPr.getDefaultTabStop());
            
            if (docPr.isDefined(536870940)) 
            	wDocPr.set_autoHyphenation(docPr.getAutoHyphenation());
            
            if (docPr.isDefined(10)) 
            	wDocPr.set_consecutiveHyphenLimit(docPr.getConsecutiveHyphenLimit());
            
            if (docPr.isDefined(11)) 
            	wDocPr.set_hyphenationZone(docPr.getHyphenationZone());
            
            if (docPr.isDefined(536870941)) 
            	wDocPr.set_doNotHyphenateCaps(docPr.getDoNotHyphenateCaps());
            
            if (docPr.isDefined(536870942)) 
            	wDocPr.set_showEnvelope(docPr.getShowEnvelope());
            
            if (docPr.isDefined(1073741829)) {
                /**
                 * W_clickAndTypeStyle : 
                 * 설정값이 없는 (null) 경우 생성해서는 안된다. w:clickAndTypeStyle (Click and Type Options)
                 */
                clickAndTypeStyle : {
                    // The labeled break leaves the block before anything is created, so wDocPr
                    // keeps no clickAndTypeStyle at all.
                    String clickAndTypeStyleVal = docPr.getClickAndTypeStyleVal();
                    if (clickAndTypeStyleVal == null) {
                        break clickAndTypeStyle;
                    }
                    W_clickAndTypeStyle wClickAndTypeStyle = 
                        new W_clickAndTypeStyle(clickAndTypeStyleVal);
                    
                    // The style index is added only when its own property is defined. The element
                    // itself is still created from the value alone.
                    if (docPr.isDefined(1073741828)) 
                    	wClickAndTypeStyle._sti = docPr.getClickAndTypeStyleSti();

                    wDocPr.set_clickAndTypeStyle(wClickAndTypeStyle);
                }
            }
            
            if (docPr.isDefined(1073741831)) {
                /**
                 * W_defaultTableStyle : 
                 * 설정값이 없는 (null) 경우 생성해서는 안된다. w:defaultTableStyle (Default Table Style)
                 * 
                 */
                defaultTableStyle : {
                    // Uses the same pattern as clickAndTypeStyle: a null value skips the whole
                    // block and sets nothing.
                    String defaultTableStyleVal = docPr.getDefaultTableStyleVal();
                    
                    if (defaultTableStyleVal == null) {
                        break defaultTableStyle;
                    }
                    
                    W_defaultTableStyle wDefaultTableStyle = 
                        new W_defaultTableStyle(defaultTableStyleVal);
                    
                    if (docPr.isDefined(1073741828)) 
                    	wDefaultTableStyle._sti = docPr.getClickAndTypeStyleSti();

                    wDocPr.set_defaultTableStyle(wDefaultTableStyle);
                }
            }
            
            if (docPr.isDefined(536870943))
            	wDocPr.set_evenAndOddHeaders(docPr.getEvenAndOddHeaders());
            
            if (docPr.isDefined(536870944))
            	wDocPr.set_bookFoldRevPrinting(docPr.getBookFoldRevPrinting());
            
            if (docPr.isDefined(536870945))
            	wDocPr.set_bookFoldPrinting(docPr.getBookFoldPrinting());
            
            if (docPr.isDefined(13))
            	wDocPr.set_bookFoldPrintingSheets(docPr.getBookFoldPrintingSheets());
            
            if (docPr.isDefined(14))
            	wDocPr.set_drawingGridHorizontalSpacing(docPr.getDrawingGridHorizontalSpacing());
            
            if (docPr.isDefined(15))
            	wDocPr.set_drawingGridVerticalSpacing(docPr.getDrawingGridVerticalSpacing());
            
            if (docPr.isDefined(16))
            	wDocPr.set_displayHorizontalDrawingGridEvery(docPr.getDisplayHorizontalDrawingGridEvery());
            
            if (docPr.isDefined(17))
            	wDocPr.set_displayVerticalDrawingGridEvery(docPr.getDisplayVerticalDrawingGridEvery());

            if (docPr.isDefined(536870946))
            	wDocPr.set_useMarginsForDrawingGridOrigin(docPr.getUseMarginsForDrawingGridOrigin());

            if (docPr.isDefined(18))
            	wDocPr.set_drawingGridHorizontalOrigin(docPr.getDrawingGridHorizontalOrigin());
            
            if (docPr.isDefined(19))
            	wDocPr.set_drawingGridVerticalOrigin(docPr.getDrawingGridVerticalOrigin());
            
            if (docPr.isDefined(536870947))
            	wDocPr.set_doNotShadeFormData(docPr.getDoNotShadeFormData());
            
            if (docPr.isDefined(536870948))
            	wDocPr.set_punctuationKerning(docPr.getPunctuationKerning());
            
            // The spacing-control value is passed straight to the W_characterSpacingControl
            // constructor.
            if (docPr.isDefined(20)) {
                int characterSpacingCntrl = docPr.getCharacterSpacingControl();
                
                W_characterSpacingControl wCharacterSpacingControl = 
                	new W_characterSpacingControl(characterSpacingCntrl);
                
                wDocPr.set_characterSpacingControl(wCharacterSpacingControl);
            }
            
            if (docPr.isDefined(1073741839)) {
                // Both kinsoku properties take the language from the NoLineBreaks object and then
                // read its after or before value. The getter's result is used without a null
                // check, so a defined flag needs a non-null object.
                NoLineBreaks kinsokuPr = docPr.getNoLineBreaksAfter();
                KinsokuProperty wNoLineBreaksAfter = new KinsokuProperty();

                wNoLineBreaksAfter._lang = kinsokuPr.getLang();
                wNoLineBreaksAfter._val = kinsokuPr.getAfterVal();
                wDocPr.set_noLineBreaksAfter(wNoLineBreaksAfter);
            }
            
            if (docPr.isDefined(1073741840)) {
                NoLineBreaks kinsokuPr = docPr.getNoLineBreaksBefore();
                KinsokuProperty wNoLineBreaksBefore = new KinsokuProperty();
                
                wNoLineBreaksBefore._lang = kinsokuPr.getLang();
                wNoLineBreaksBefore._val = kinsokuPr.getBeforeVal();
                wDocPr.set_noLineBreaksBefore(wNoLineBreaksBefore);
            }

            if (docPr.isDefined(536870951))
            	wDocPr.set_optimizeForBrowser(docPr.getOptimizeForBrowser());
            
            if (docPr.isDefined(536870958))
            	wDocPr.set_savePreviewPicture(docPr.getSavePreviewPicture());
            
            if (docPr.isDefined(536870959))
            	wDocPr.set_validateAgainstSchema(docPr.getValidateAgainstSchema());
            
            if (docPr.isDefined(536870960))
            	wDocPr.set_saveInvalidXML(docPr.getSaveInvalidXml());
            
            if (docPr.isDefined(536870961))
            	wDocPr.set_ignoreMixedContent(docPr.getIgnoreMixedContent());

            if (docPr.isDefined(536870962))
            	wDocPr.set_alwaysShowPlaceholderText(docPr.getAlwaysShowPlaceholderText());

            /**
             * footnotePr. onItsOwn property.
             */
            if (docPr.isDefined(1073741841)) {
                // The footnote element is attached whenever its flag is defined. If the detail
                // object is null, its numbering fields stay as W_footnotePr initialised them.
                W_footnotePr wFootnotePr = new W_footnotePr();
                FntDocProperties ftnDocProp = docPr.getFtnDocPr();

                if (ftnDocProp != null) {
                    int numFmt = ftnDocProp.getNumFmt();
                    int numRestart = ftnDocProp.getNumRestart();
                    int numStart = ftnDocProp.getNumStart();
                    int pos = ftnDocProp.getPos();

                    wFootnotePr.set_numFormat_val(numFmt);
                    wFootnotePr.set_numRestart_val(numRestart);
                    wFootnotePr.set_numStart_val(numStart);
                    wFootnotePr.set_pos_val(pos);
                }
                
                wDocPr.set_footnotePr(wFootnotePr);
            }
            
            /**
             * endnotePr. onItsOwn property.
             */
            if (docPr.isDefined(1073741842)) {
                endnotePr : {
                    W_endnotePr wEndnotePr = new W_endnotePr();
                    
                    EdnDocProperties ednDocProp = docPr.getEdnDocPr();
                    if (ednDocProp != null) {
                        // The endnote detail object is checked for null, like the footnote one,
                        // so the numbering fields stay at their defaults when it is absent.
                        
                        int numRestart = ednDocProp.getNumRestart();
                        int numStart = ednDocProp.getNumStart();
                        int pos = ednDocProp.getPos();
                        int numFmt = ednDocProp.getNumFmt();
                        
                        wEndnotePr.set_numRestart_val(numRestart);
                        wEndnotePr.set_numStart_val(numStart);
                        wEndnotePr.set_pos_val(pos);
                        wEndnotePr.set_numFormat_val(numFmt);
                    }
                    
                    // The endnote element is attached even when its detail object was null.
                    wDocPr.set_endnotePr(wEndnotePr);
                }
            }
            
            /**
             * compatibility : onItsOwn property, has lots of settings related to old version compatibility
             */
            Compat compatibility = pPool.docPr.getCompat();
            
            if (compatibility != null) {
                // Flags are written onto the compat object already held by _docPr. That is the
                // default one, or the empty one the constructor installs for filter type 111 in
                // mode 2.
                W_compat wCompat = wordDocument._docPr.get_compat();
                
                // Each set_flag1 or set_flag2 call passes a power-of-two mask with a boolean, so
                // each switch maps to its own bit position. For example, the first three switches
                // use masks 1, 2 and 4, which are bits 0, 1 and 2.
                if (compatibility.isDefined(536870912)) 
                	wCompat.set_flag1(1, compatibility.isOrigWordTableRules());
                
                if (compatibility.isDefined(536870913)) 
                	wCompat.set_flag1(2, compatibility.isWpJustification());
                
                if (compatibility.isDefined(536870914)) 
                	wCompat.set_flag1(4, compatibility.isNoTabHangInd()); 

                if (compatibility.isDefined(536870915)) 
                	wCompat.set_flag1(8, compatibility.isNoLeading());

                if (compatibility.isDefined(536870916)) 
                	wCompat.set_flag1(16, compatibility.isSpaceForUL());
                
                if (compatibility.isDefined(536870917)) 
                	wCompat.set_flag1(32, (compatibility.isNoColumnBalance()));

                if (compatibility.isDefined(536870918)) 
                	wCompat.set_flag1(64, compatibility.isBalanceSingleByteDoubleByteWidth());
                
                // Between the flag1 mask runs, several switches use named setters instead of a
                // mask.
                if (compatibility.isDefined(536870919)) 
                	wCompat.set_transparentMetafiles(compatibility.isTransparentMetafiles());
                
                if (compatibility.isDefined(536870920)) 
                	wCompat.set_noExtraLineSpacing(compatibility.isNoExtraLineSpacing());

                if (compatibility.isDefined(536870921)) 
                	wCompat.set_doNotLeaveBackslashAlone(compatibility.isDoNotLeaveBackslashAlone());
                
                if (compatibility.isDefined(536870922)) 
                	wCompat.set_ulTrailSpace(compatibility.isUlTrailSpace());
                
                if (compatibility.isDefined(536870923)) 
                	wCompat.set_doNotExpandShiftReturn(compatibility.isDoNotExpandShiftReturn());
                
                if (compatibility.isDefined(536870924)) 
                	wCompat.set_spacingInWholePoints(compatibility.isSpacingInWholePoints());

                if (compatibility.isDefined(536870925)) 
                	wCompat.set_lineWrapLikeWord6(compatibility.isLineWrapLikeWord6());
                
                if (compatibility.isDefined(536870926)) 
                	wCompat.set_printBodyTextBeforeHeader(compatibility.isPrintBodyTextBeforeHeader());
                
                if (compatibility.isDefined(536870927)) 
                	wCompat.set_flag1(32768, compatibility.isPrintColBlack());
                
                if (compatibility.isDefined(536870928)) 
                	wCompat.set_flag1(65536, compatibility.isWpSpaceWidth());
                
                if (compatibility.isDefined(536870929)) 
                	wCompat.set_flag1(131072, compatibility.isShowBreaksInFrames());
                
                if (compatibility.isDefined(536870930)) 
                	wCompat.set_flag1(262144, compatibility.isSubFontBySize());
                
                if (compatibility.isDefined(536870931)) 
                	wCompat.set_flag1(524288, compatibility.isSuppressBottomSpacing());
                
                if (compatibility.isDefined(536870932)) 
                	wCompat.set_flag1(1048576, compatibility.isSuppressTopSpacing());
                
                if (compatibility.isDefined(536870933)) 
                	wCompat.set_flag1(2097152, compatibility.isSuppressTopSpacingMac5());
                
                if (compatibility.isDefined(536870934)) 
                	wCompat.set_flag1(4194304, compatibility.isSuppressTopSpacingWP());
                
                if (compatibility.isDefined(536870935)) 
                	wCompat.set_flag1(8388608, compatibility.isSuppressSpBfAfterPgBrk());
                
                if (compatibility.isDefined(536870936)) 
                	wCompat.set_flag1(16777216, compatibility.isSwapBordersFacingPages());
                
                if (compatibility.isDefined(536870937)) 
                	wCompat.set_flag1(33554432, compatibility.isConvMailMergeEsc()); 
                
                if (compatibility.isDefined(536870938)) 
                	wCompat.set_flag1(67108864, compatibility.isTruncateFontHeight());
                
                if (compatibility.isDefined(536870939)) 
                	wCompat.set_flag1(134217728, compatibility.isMwSmallCaps());
                
                if (compatibility.isDefined(536870940)) 
                	wCompat.set_flag1(268435456, compatibility.isUsePrinterMetrics());
                
                if (compatibility.isDefined(536870941)) 
                	wCompat.set_flag1(536870912, compatibility.isWw6BorderRules());
                
                if (compatibility.isDefined(536870942)) 
                	wCompat.set_flag1(1073741824, compatibility.isWrapTrailSpaces());
                
                // Integer.MIN_VALUE is 0x80000000, the sign bit, which serves as the mask for bit
                // 31 of flag1. The next switch starts again at mask 1 on flag2.
                if (compatibility.isDefined(536870943)) 
                	wCompat.set_flag1(Integer.MIN_VALUE, compatibility.isFootnoteLayoutLikeWW8());
                
                if (compatibility.isDefined(536870944)) 
                	wCompat.set_flag2(1, compatibility.isShapeLayoutLikeWW8());
                
                if (compatibility.isDefined(536870945)) 
                	wCompat.set_flag2(2, compatibility.isAlignTablesRowByRow());
                
                if (compatibility.isDefined(536870946)) 
                	wCompat.set_flag2(4, compatibility.isForgetLastTabAlignment());
                
                if (compatibility.isDefined(536870947)) 
                	wCompat.set_flag2(8, compatibility.isAdjustLineHeightInTable());
                
                if (compatibility.isDefined(536870948)) 
                	wCompat.set_flag2(16, compatibility.isAutoSpaceLikeWord95());
                
                if (compatibility.isDefined(536870949)) 
                	wCompat.set_flag2(32, compatibility.isNoSpaceRaiseLower());
                
                if (compatibility.isDefined(536870950)) 
                	wCompat.set_flag2(64, compatibility.isDoNotUseHTMLParagraphAutoSpacing());
                
                // Named setters follow again, and flag2 resumes afterwards at mask 32768.
                if (compatibility.isDefined(536870951)) 
                	wCompat.set_layoutRawTableWidth(compatibility.isLayoutRawTableWidth());
                
                if (compatibility.isDefined(536870952)) 
                	wCompat.set_layoutTableRowsApart(compatibility.isLayoutTableRowsApart());
                
                if (compatibility.isDefined(536870953)) 
                	wCompat.set_useWord97LineBreakingRules(compatibility.isUseWord97LineBreakingRules());
                
                if (compatibility.isDefined(536870954)) 
                	wCompat.set_breakWrappedTables(compatibility.isBreakWrappedTables());
                
                if (compatibility.isDefined(536870955)) 
                	wCompat.set_snapToGridInCell(compatibility.isSnapToGridInCell());
                
                if (compatibility.isDefined(536870956)) 
                	wCompat.set_dontAllowFieldEndSelect(compatibility.isDontAllowFieldEndSelect());
                
                if (compatibility.isDefined(536870957)) 
                	wCompat.set_applyBreakingRules(compatibility.isApplyBreakingRules());
                
                if (compatibility.isDefined(536870958)) 
                	wCompat.set_wrapTextWithPunct(compatibility.isWrapTextWithPunct());
                
                if (compatibility.isDefined(536870959)) 
                	wCompat.set_flag2(32768, compatibility.isUseAsianBreakRules());
                
                if (compatibility.isDefined(536870960)) 
                	wCompat.set_flag2(65536, compatibility.isUseWord2002TableStyleRules());
                
                if (compatibility.isDefined(536870961)) 
                	wCompat.set_flag2(131072, compatibility.isDontGrowAutofit());
                
                if (compatibility.isDefined(536870962)) 
                	wCompat.set_flag2(262144, compatibility.isUseFELayout());
                
                if (compatibility.isDefined(536870963)) 
                	wCompat.set_flag2(524288, compatibility.isDoNotUseIndentAsNumberingTabStop());
            }
        }
        
        /**
         * convert Default Fonts and Styles.
         */
        convertDefaultFontsStyles(doc, wordDocument);

        /* ============================================
         *      Convert PPool default styles.
         * ============================================
         */
        convertDefaultStyles(doc, wordDocument);


        /* ============================================
         *      Convert document story.
         * ============================================
         */
        if (exporter.isPartialExport()) {
            // In a partial export a new empty section is added first. addSection also makes it
            // storyRoot, so paragraph-level output from every range root lands in that one
            // section.
            addSection(new WX_sect());
            
            // partialStories.
            for (int i = 0; i < exporter.getRangeRootCount(); i++) {
                // The exporter is given the current range root before that root is converted. Each
                // root is converted by the converter matching its own tag.
                exporter.setCurrentRangeRoot(exporter.getRangeRoot(i));
                Story.Element element = exporter.getRangeRoot(i).root;
                
                XmlElementConverter converter = getConverter(element);
                converter.convert(element);
            }
        } else {
            // 전체 문서. body story.
            int mainStoryID = doc.getMainStory();
            // For a whole-document export, only the main story's root element is handed to a
            // converter here.
            Story mainStory = doc.getStory(mainStoryID);
            
            Story.Element documentElement = mainStory.rootElement;
            
            XmlElementConverter converter = getConverter(documentElement);
            converter.convert(documentElement);
        }
        
        /* ============================================
         *      Convert numbering.
         * ============================================
         */
        
        convertNumbering(this, doc, wordDocument);
        
        
        /* ==============================================================================
         *      문서에 정의된 기본 paragraph/run properties를 변환한다.
         * ==============================================================================
         */
        if (DocumentContext.getContext(doc).getFilterType() == 111) {
            
        	// Document-default paragraph and run properties are pool IDs, with -1 meaning none is
        	// defined. They are handled only for filter type 111.
        	int docDefaultPprID = pPool.docDefaultPPr;
            int docDefaultRPrID = pPool.docDefaultRPr;
        	// In mode 2 the converted defaults are stored once, on the styles element itself.
        	if (XMLFilterUtil.getMode() == 2) {
            	
            	// styles의 기본 property로 설정한다.
            	if(docDefaultPprID != -1) {
                    W_pPr convertedPPr = XmlPropertyConverter.convertParagraphProperties(pPool, pPool.getParagraphProperties(docDefaultPprID), this, false);
                    // The false argument is passed to both property conversions in this pass.
                    wordDocument._styles._defaultDocPpr = convertedPPr;
                }
                if(docDefaultRPrID != -1) {
                    W_rPr convertedRPr = XmlPropertyConverter.convertRunProperties(pPool, pPool.getRunProperties(docDefaultRPrID), this, false);
                    wordDocument._styles._defaultDocRpr = convertedRPr;
                }
            } else {
            	// paragraph style properties에 추가.
                W_styles styles = wordDocument._styles;
                // Otherwise the defaults are pushed into every style of type 1 in _styles,
                // collected as a StyleParagraph list from _styles as it stands now.
                ArrayList<StyleParagraph> paragraphStyles = new ArrayList<StyleParagraph>();
                for( int i = 0; i < styles.__styleCount; i++) {
                    W_style style = styles.getStyle(i);
                    if(style != null && style._type == 1) {
                        paragraphStyles.add((StyleParagraph)style);
                    }
                }
                
                if(docDefaultPprID != -1) {
                    W_pPr convertedPPr = XmlPropertyConverter.convertParagraphProperties(pPool, pPool.getParagraphProperties(docDefaultPprID), this, false);
                    // Each key of the converted defaults is applied to all collected paragraph
                    // styles, and a style keeps any value it already holds for that key. An empty
                    // conversion result applies nothing.
                    if(convertedPPr != null && convertedPPr.getPropertyCount() > 0) {
                        Enumeration<Object> keys = convertedPPr.getKeys();
                        while(keys.hasMoreElements()) {
                            PropertyKey key = (PropertyKey)keys.nextElement();
                            XmlModelBuilder.overridePPr(key, paragraphStyles, convertedPPr);
                        }
                    }
                }
                if(docDefaultRPrID != -1) {
                    W_rPr convertedRPr = XmlPropertyConverter.convertRunProperties(pPool, pPool.getRunProperties(docDefaultRPrID), this, false);
                    // Run defaults are merged the same way, except that an rFonts the style
                    // already has is completed slot by slot.
                    if(convertedRPr != null && convertedRPr.getPropertyCount() > 0) {
                        Enumeration<Object> keys = convertedRPr.getKeys();
                        while(keys.hasMoreElements()) {
                            PropertyKey key = (PropertyKey)keys.nextElement();
                            XmlModelBuilder.overrideRPr(key, paragraphStyles, convertedRPr);
                        }
                    }
                }
            }
        }

        return wordDocument;
    }
    

    /**
     * Copies one document-default paragraph property into every given style that lacks it, first
     * giving a style with no pPr an empty one. For example, with key K, a style already holding K
     * keeps its value, and a style with no pPr ends up with a pPr containing only K from the
     * defaults.
     */
    private static void overridePPr(PropertyKey key, ArrayList<StyleParagraph> styles, W_pPr pPr) {
        for(int i = 0; i < styles.size(); i++) {
            StyleParagraph style = styles.get(i);
            if(style._pPr == null) {
                style.set_pPr(new W_pPr());
            }
            // Only missing keys are written, so the style's own value always wins over the
            // document default.
            if(!style._pPr.containsPropertyIgnoreInheritance(key)) {
                style._pPr.setPropertyIgnoreInheritance(key, pPr.getProperty(key));
            }
        }
    }

    /**
     * Applies the fill-if-missing rule to run properties, with one merge: when a style already has
     * rFonts, each font slot it leaves null (ascii, cs, fareast, h_ansi, hint) is filled from the
     * default. For example, a style with only fareast set, against a default with ascii and
     * fareast, ends with the default's ascii and its own fareast.
     */
    private static void overrideRPr(PropertyKey key, ArrayList<StyleParagraph> styles, W_rPr rPr) {
        for(int i = 0; i < styles.size(); i++) {
            StyleParagraph style = styles.get(i);
            if(style._rPr == null) {
                W_rPr styleRPr = new W_rPr();
                // The snapToGrid entry is removed from the fresh W_rPr, so that key is present
                // only if the defaults supply it.
                styleRPr.removeProperty(W_rPr.PROP_KEY_snapToGrid);
                style._rPr = styleRPr;
            }
            if(!style._rPr.containsPropertyIgnoreInheritance(key)) {
                style._rPr.setPropertyIgnoreInheritance(key, rPr.getProperty(key));
            } else if(key == W_rPr.PROP_KEY_rFonts) {
                HFontsElt docDefaultRPrRFont = rPr.get_rFonts();
                HFontsElt styleRPrRFont = style._rPr.get_rFonts();
                if(docDefaultRPrRFont.ascii != null && styleRPrRFont.ascii == null) {
                    styleRPrRFont.ascii = docDefaultRPrRFont.ascii;
                }
                if(docDefaultRPrRFont.cs != null && styleRPrRFont.cs == null) {
                    styleRPrRFont.cs = docDefaultRPrRFont.cs;
                }
                if(docDefaultRPrRFont.fareast != null && styleRPrRFont.fareast == null) {
                    styleRPrRFont.fareast = docDefaultRPrRFont.fareast;
                }
                if(docDefaultRPrRFont.h_ansi != null && styleRPrRFont.h_ansi == null) {
                    styleRPrRFont.h_ansi = docDefaultRPrRFont.h_ansi;
                }
                if(docDefaultRPrRFont.hint != null && styleRPrRFont.hint == null) {
                    styleRPrRFont.hint = docDefaultRPrRFont.hint;
                }
            }
        }
    }
    
    
    
    /**
     * Copies the pool's default font set and its font table into _fonts. A W_defaultFonts is
     * always installed, and it stays empty when the pool defines no default fonts. The pool's
     * Fonts object is dereferenced directly, so it must not be null.
     */
    private static void convertDefaultFontsStyles(Document uDoc, W_wordDocument wordDocument) {
    	Fonts cropFont = uDoc.getPropertiesPool().fonts;
    	RFonts defaultFont = cropFont.getDefaultFonts();

    	/*
    	 * W_defaultFonts
    	 * defaultFont == null의 경우 ppool에 지정된 defaultFont가 없는 상황.
    	 */
    	W_defaultFonts wDefaultFonts = new W_defaultFonts();
    	// Each default slot is copied only when the source has a value, leaving the rest as
    	// W_defaultFonts initialised them.
    	if (defaultFont != null) {
    		if (defaultFont.ascii != null) 
    			wDefaultFonts.ascii = defaultFont.ascii;
    		
    		// The source field hansi maps to the model field h_ansi.
    		if (defaultFont.hansi != null) 
    			wDefaultFonts.h_ansi = defaultFont.hansi;

    		if (defaultFont.fareast != null) 
    			wDefaultFonts.fareast = defaultFont.fareast;
    		
    		if (defaultFont.cs != null) 
    			wDefaultFonts.cs = defaultFont.cs;
    		
    		if (defaultFont.hint != null) 
    			wDefaultFonts.hint = defaultFont.hint;
    	}
    	W_fonts wFonts = wordDocument._fonts;
    	wFonts._defaultFonts = wDefaultFonts;

    	
    	// Font들 변환.
    	ArrayList<Font> cropFonts = cropFont.getFonts();
    	
    	// A null font list adds no W_font entries. Otherwise every font is converted in list
    	// order.
    	if (cropFonts != null) {
    		int size = cropFonts.size();
    		for (int i = 0; i < size; i++) {
    			Font cropFontElement = cropFonts.get(i);
    			
				W_font wordFont = new W_font();
				
				// The name, alternate name, charset, family and pitch are copied as they are, with
				// no null checks.
				wordFont.set_altName(cropFontElement.altName);

				/*
				 * Font
				 */
				wordFont.set_name(cropFontElement.name);
				
				/*
				 * charset
				 */
				wordFont.set_charset(cropFontElement.charset);
                
				
                /*
                 * font family
                 */
                wordFont.set_familyName(cropFontElement.familyName);
                
                
                /*
                 * pitch
                 */
                wordFont.set_pitch(cropFontElement.pitch);
                
                
                // panose
                if (cropFontElement.panose != null) {
                	Panose1 panoseElt = cropFontElement.panose;
                	// The panose element is rebuilt from the source's raw bytes.
                	W_panose_1 wPanose1 = new W_panose_1(panoseElt.getBytes());
                	wordFont.set_panose(wPanose1);
                }
                
                
                // NotTrueType
                if (cropFontElement.notTrueType != null) {
                	// notTrueType is set only when the source has a value, so a null never
                	// overwrites the W_font default.
                	wordFont.set_notTrueType(cropFontElement.notTrueType);
                }
                
                
                // sig
                if (cropFontElement.sig != null) {
                	Sig sigElt = cropFontElement.sig;
                	// The signature is passed as four usb values and then two csb values, in that
                	// order.
                	W_sig w_sig = new W_sig(sigElt.usb_0, sigElt.usb_1, sigElt.usb_2, sigElt.usb_3, sigElt.csb_0, sigElt.csb_1);
                	wordFont.set_sig(w_sig);
                }
                /*
				 * W_font 추가하기.
				 */
                wFonts.addFont(wordFont);
    		}
    	}
    }
    
    /**
     * list, listDef convert 작업.
     * 
     * @param builder 
     * @param uDoc
     * @param wordDocument
     */
    private static void convertNumbering(XmlModelBuilder builder, Document uDoc, W_wordDocument wordDocument) {
    	// Converts each list and the list definition it refers to. The method returns with nothing
    	// added if either the list collection or the definition collection is null.
    	W_lists wLists = wordDocument._lists;
        Lists lists = uDoc.getPropertiesPool().getLists();
        
        // list convert
        ArrayList<List> cropLists = lists.getList();
        if (cropLists == null) 
        	return;
        
        // listDef list (순서 정렬된 상태가 아닌)
        ArrayList<ListDef> cropListDef = lists.getListDef();
        if (cropListDef == null) 
        	return;

        // A list's definition is found by matching the list's ilst value against each definition's
        // ID. usedListDefs records the IDs already handled, so a definition shared by several
        // lists is emitted once, ahead of the first list that uses it.
        Integer listDefIsUsed;
        HashMap<Integer, Object> usedListDefs = new HashMap<Integer, Object>();

        for (List cropList : cropLists) {
        	Integer listID = cropList.getIlst();
        	// A list without an ilst is skipped, so no W_list is added for it.
        	if (listID == null) 
        		continue;
        	
        	/*
        	 * W_list 생성.
        	 */
        	W_list wList = XmlStyleSheetConverter.convertList(wLists, cropList, uDoc);
        	
        	listDefIsUsed = listID;
        	
        	// list가 사용하는 listDef가 있는지 확인.
            if (!usedListDefs.containsKey(listDefIsUsed)) { // 있다면, 이미 list를 변환하는 과정에서 해당 listDef를 변환했다는 의미.
                // The ID is recorded before the search. Even if no definition matches, later lists
                // with the same ID skip the search.
                usedListDefs.put(listDefIsUsed, null);

                // 해당 list 객체가 사용하는 listDef를 찾아서 listDef 변환한다.
                int size = cropListDef.size();
                // This is a linear search: the first definition with a matching ID is converted
                // and the loop stops, so later duplicates are ignored. Definitions with a null ID
                // are passed over.
                for (int j =0; j < size; j++) {
                	ListDef listDef = cropListDef.get(j);
                	Integer cropListDefID = listDef.getListDefID();
                	
                	if (cropListDefID == null) 
                		continue;

                	// list객체가 사용하는 listDef.
                	if (listID.intValue() == cropListDefID.intValue()){
                    	// The builder is passed on to the definition conversion, unlike the style
                    	// conversions in convertDefaultStyles.
                    	wLists.add_listDef(XmlStyleSheetConverter.convertListDef(builder, wLists, listDef, listID, uDoc));
                    	break;
                	}
                }
            }
            // The W_list is added after its definition on every path, including when no definition
            // matched.
            wLists.add_list(wList);
        }
    }
    
    /**
     * PropertiesPool의 기본 style들을 변환한다.
     */
    private static void convertDefaultStyles(Document uDoc, W_wordDocument wordDocument) {
        // Converts the pool's default character, paragraph, table and numbering styles, in that
        // order. Each one is added only if it exists and has a style ID, and convertStyle gets a
        // null builder here.
        PropertiesPool propertiesPool = uDoc.getPropertiesPool();

        // character style
        CharacterStyle defaultCharacterStyle = propertiesPool.getDefaultCharacterStyle();
        if(defaultCharacterStyle != null) {
            String defaultChrStyleID = defaultCharacterStyle.getStyleID();
            if (defaultChrStyleID != null) {
                wordDocument.addStyle(XmlStyleSheetConverter.convertStyle(propertiesPool, defaultCharacterStyle, defaultChrStyleID, null));
            }
        }
        
        // paragraph style
        ParagraphStyle defaultParagraphStyle = propertiesPool.getDefaultParagraphStyle();
        if (defaultParagraphStyle != null) {
            String defaultParaStyleID = defaultParagraphStyle.getStyleID();
            if (defaultParaStyleID != null) {
                wordDocument.addStyle(XmlStyleSheetConverter.convertStyle(propertiesPool, defaultParagraphStyle, defaultParaStyleID, null));
            }
        }
        
        // table style
        TableStyle defaultTableStyle = propertiesPool.getDefaultTableStyle();
        if (defaultTableStyle != null) {
            String defaultTableStyleID = defaultTableStyle.getStyleID();
            if (defaultTableStyleID != null) {
                wordDocument.addStyle(XmlStyleSheetConverter.convertStyle(propertiesPool, defaultTableStyle, defaultTableStyleID, null));
            }
        }
        
        // numbering style
        ListStyle defaultListStyle = (ListStyle) propertiesPool.styles.get(propertiesPool.defaultList);
        // The default numbering style is looked up in the pool's styles collection under the
        // defaultList key and cast to ListStyle. A missing entry gives null and is skipped.
        if (defaultListStyle != null) {
            String defaultListStyleID = defaultListStyle.getStyleID();
            if (defaultListStyleID != null) {
                wordDocument.addStyle(XmlStyleSheetConverter.convertStyle(propertiesPool, defaultListStyle, defaultListStyleID, null));
            }
        }
       
    }
      
     /**
      * Maps tag names to converters; it is filled once in the constructor.
      */
     private HashMap<String, XmlElementConverter> eConverterMap;
    
    /**
     * Search XmlConverter object which can convert input element.
     * 
     * @return XmlElementConverter or XmlDefaultConverter
     */
    public final XmlElementConverter getConverter(Story.Element element) {
        // The lookup is by tag name with a fallback to the default converter, so this never
        // returns null for an element that has a tag.
        String name = element.getTag().name;
        
        XmlElementConverter converter = eConverterMap.get(name);
        if (converter == null) {
            converter = defaultElementConverter;
        }
        
        // For leaf elements, the exporter's static converting position is updated before the
        // converter is returned.
        if (element.isLeaf()) {
            element.getStartOffset();
            XmlModelExporter.setConvertingPosition();
        }
        return converter;
    }
    
    /**
     * Return String value from the start position to the end position
     */
    public final String getText(Story.Element element) {
        // The text comes from the exporter's segment for the element, turned into a String.
        return exporter.getSegment(element).toString();
    }
    
    
    /**
     * Section 하나 추가.
     * X_SECT은 paragraph와 table 객체들을 계속 넣어줄 수 있는 story root로도 설정된다.
     * 
     * @param section X_SECT
     */
    public final void addSection(WX_sect section) {
        // The section is appended and becomes both currentSect and storyRoot, so later
        // paragraph-level elements outside cells go into it.
        wordDocument.add_section(section);
        currentSect = section;
        storyRoot = section;
    }
    
    /**
     * PARAGRAPH나 TABLE 같은 PARA-LEVEL element객체 추가.
     * @param paraElt
     */
    public void addParaElt(IParaLevelElement paraElt) {
        // An open cell takes priority over storyRoot. pushStoryCapture clears currentCell, so a
        // nested story starts outside any cell until its converter opens one.
        if (currentCell != null) {
            currentCell.addParaLevelElement(paraElt);
            
        } else {
            storyRoot.addParaLevelElement(paraElt);

        }
    }
    
    /**
     * W_r추가.
     * @param run
     */
    public final void addRun(W_r run) {
        // The run is appended to currentPara and remembered as currentRun, which getShape uses to
        // find the run's picture.
        addRunElt(run);
        currentRun = run;
    }
    
    /**
     * annotation element를 현재 paragraph에 추가.
     * @param paraElt
     */
    public final void addAnnotationToParagraph(IRunLevelElement paraElt) {
        // Clearing currentRun makes a later getShape search the paragraph's elements again instead
        // of using a stale run.
        addRunElt(paraElt);
        currentRun = null;
    }
    
    
    /**
     * 현재 paragraph에 runLevelElement 추가.
     */
    private void addRunElt(IRunLevelElement runElt) {
        // currentPara must already be set. The assertions report a missing paragraph or a null
        // element.
        Debug.ASSERT((currentPara != null), "Paragraph to add run element does not exist!!");
        Debug.ASSERT((runElt != null), "Run element is null!!");
        currentPara.addRunLevelElement(runElt);
    }
    
    /**
     * handle shared style
     * @param pPool
     * @param style
     * @return style ID
     */
    public final String handleStyle(PropertiesPool pPool, Style style) {
        // A null style returns null. The first time a style is seen it is recorded, converted with
        // this builder and added to the document. Later calls with an equal style only return its
        // ID.
        String styleID = null;
        
        if (style == null) {
            return null;
        } else if (!styles.contains(style)) {
            styleID = style.getStyleID();
            styles.add(style);
            wordDocument.addStyle(XmlStyleSheetConverter.convertStyle(pPool, style, styleID, this));
        } else {
            styleID = style.getStyleID();
        }
        
        return styleID;
    }
    
    
    
   
    /**
     * Snapshot of the table, row and cell at one nesting level; it is the element type of
     * tableStack.
     */
    public final class TableInfo {
        public W_tbl table;
        public W_tr row;
        public W_tc cell;

        public TableInfo(W_tbl t, W_tr r, W_tc c) {
            table = t;
            row = r;
            cell = c;
        }
    }
    
    
    /**
     * Returns the innermost open annotation, or null when the stack is empty.
     */
    public final AML_annotation getInsDelCurrentAnnotation() {
    	if (insDelAnnotStack.size() == 0 || insDelAnnotStack == null)
    		return null;
    	
    	return insDelAnnotStack.peek();
    }
    
    /**
     * Opens an annotation. addRunToAnnotation directs run-level elements into it until
     * popInsDelAmlAnnotation removes it.
     */
    public final void pushInsDelAmlAnnotation(AML_annotation annot) {
    	insDelAnnotStack.push(annot);
    }
    
    /**
     * Requires a non-empty stack, because Stack.peek throws EmptyStackException otherwise. The top
     * annotation's content is created as an HRunContent on first use, and elements are appended in
     * call order.
     */
    public final void addRunToAnnotation(IRunLevelElement v) {
    	if (insDelAnnotStack.peek().content == null) {
            insDelAnnotStack.peek().content = new HRunContent();	
		}
		((HRunContent) insDelAnnotStack.peek().content).addRunLevelElement(v);
    }
    
    /**
     * Popping an empty stack does nothing rather than throwing.
     */
    public final void popInsDelAmlAnnotation() {
    	if (!insDelAnnotStack.isEmpty()) {
    		insDelAnnotStack.pop();
		}

    }
    
    /**
     * Saved builder state for one enclosing story: its root, paragraph, paragraph properties,
     * cell, run, annotation stack and both comment lists. currentRow, currentTable, currentSect,
     * tableStack and the bookmark lists are not part of it.
     */
    public final class StoryCapture {
    	public IParaLevelElementContainer storyRoot;
    	W_p p;
    	W_pPr pPr;
    	W_tc cell;
    	W_r run;
    	Stack<AML_annotation> insDelAnnotStack;
    	ArrayList<CommentStory> postProcessingComments;
    	ArrayList<CommentStory> commentEndsIncludeParaMark;
    	
    	StoryCapture(IParaLevelElementContainer storyRoot, W_p p, W_pPr pPr,
                W_tc cell, W_r run, Stack<AML_annotation> insDelAnnotStack, 
                ArrayList<CommentStory> postProcessingComments, ArrayList<CommentStory> commentEndsIncludeParaMark) {
    		this.storyRoot = storyRoot;
            this.p = p;
            this.pPr = pPr;
            this.cell = cell;
            this.run = run;
            this.insDelAnnotStack = insDelAnnotStack;
            this.postProcessingComments = postProcessingComments;
            this.commentEndsIncludeParaMark = commentEndsIncludeParaMark;
		}
    }
    
    public final void pushStoryCapture(IParaLevelElementContainer newStoryRoot) {
    	// Saves the current state, then switches to newStoryRoot with no paragraph, paragraph
    	// properties or cell, and with fresh annotation and comment collections, so the nested
    	// story never adds to the outer story's collections. currentRun is saved but left
    	// unchanged.
    	storyCaptureStack.push(new StoryCapture(storyRoot
	            , currentPara, current_pPr
	            , currentCell, currentRun, insDelAnnotStack
	            , postProcessingCommentEnds, commentEndsIncludeParaMark));

        storyRoot = newStoryRoot;
                
        currentPara = null;
        current_pPr = null;
        currentCell = null;
        
        insDelAnnotStack = new Stack<AML_annotation>();
        postProcessingCommentEnds = new ArrayList<CommentStory>();
        commentEndsIncludeParaMark = new ArrayList<CommentStory>();
    }
    
    public final void popStoryCapture() throws ModelConversionException {
        // An unmatched pop throws ModelConversionException instead of Stack's EmptyStackException.
        if (storyCaptureStack.empty()) {
            throw new ModelConversionException("Story stack is empty!!!");
        }
        
        StoryCapture storyCapture = storyCaptureStack.pop();
        
        // Every field saved by pushStoryCapture is restored, including currentRun. The builder's
        // references to the nested story's annotation stack and comment lists are replaced by the
        // outer ones.
        storyRoot = storyCapture.storyRoot;
        currentPara = storyCapture.p;
        current_pPr = storyCapture.pPr;
        currentCell = storyCapture.cell;
        currentRun = storyCapture.run;
        insDelAnnotStack = storyCapture.insDelAnnotStack;
        postProcessingCommentEnds = storyCapture.postProcessingComments;
        commentEndsIncludeParaMark = storyCapture.commentEndsIncludeParaMark;
    }
    
    public final void setInputRunAttribute(W_rPr rPr) {
      Debug.ASSERT((currentPara != null), "Input attributes\ub97c \uc124\uc815\ud560 paragraph\uac00 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
      // current_pPr is created on first use, and rPr is then set on it as the paragraph's run
      // properties. Each call sets rPr again.
      if (current_pPr == null) {
          current_pPr = new W_pPr();
      }
      
      current_pPr.set_rPr(rPr);
    }
    
    /**
     * 현재 run(없으면 paragraph의 마지막 run)의 pict에서 주어진 shape id를 가진 content를 찾는다.
     * @param id shape id
     */
    public final IPictContent getShape(long id) {
        // When currentRun is null, a run is chosen first. If an ins/del annotation is open, its
        // last run is taken. Otherwise the paragraph is scanned from the end for a W_r or for an
        // annotation with content. The chosen run, which may be null, is stored back into
        // currentRun before the search.
        if (currentRun == null) {
            W_r r = null;
            if (!insDelAnnotStack.isEmpty()) {
                r = (W_r) ((HRunContent)insDelAnnotStack.peek().content).getLastRun();
            } else {
                if(currentRun == null) {
                    AML_annotation lastAnnot = null;
	                // The scan runs from the last run-level element backwards. The first W_r found
	                // is taken, annotations with null content are skipped, and an annotation with
	                // content ends the scan so that it can be searched below.
	                for (int j = currentPara.countOfRun() - 1; j >= 0; j--) {
	                    if(currentPara.getRunElt(j) instanceof AML_annotation) {
	                        AML_annotation testAnnot = (AML_annotation)currentPara.getRunElt(j);
	                        if(testAnnot.content != null) {
	                            lastAnnot = testAnnot;
	                            break;
	                        }
	                    } else if (currentPara.getRunElt(j) instanceof W_r) {
	                        r = (W_r)currentPara.getRunElt(j);
	                        break;
	                    }
	                }
	                // When the scan stopped at an annotation, its last element is used if it is a
	                // W_r. If it is another annotation, that annotation's last run is taken, so
	                // the descent goes at most two annotation levels deep.
	                if(r == null) {
		                if(lastAnnot != null && ((HRunContent)lastAnnot.content) != null) {
		                    if(((HRunContent)lastAnnot.content).getLastRun() instanceof W_r) {
		                        r = (W_r)((HRunContent)lastAnnot.content).getLastRun();
		                    } else if (((HRunContent)lastAnnot.content).getLastRun() instanceof AML_annotation) {
		                        AML_annotation annot = (AML_annotation)((HRunContent)lastAnnot.content).getLastRun();
		                        if(((HRunContent)annot.content).getLastRun() instanceof W_r) {
		                            r = (W_r)((HRunContent)annot.content).getLastRun();
		                        } else {
		                            r = currentRun;
		                        }
		                    } else {
		                        if (Debug.DEBUG) {
		                            System.out.println("XmlFootnote Conversion error");
		                        }
		                        r = null;
		                    }
		                } else {
		                	r = null;
		                }
	                }
                } else {
                	r = currentRun;
                }
            }
            // The chosen run replaces currentRun, so later calls reuse it without scanning again.
            currentRun = r;
        }
        
        
        
        
        // Only a run whose content is a W_pict is searched, so currentRun must be non-null here.
        // The picture's own shape ID is compared first, and only then are a group's nested
        // children searched.
        if ((currentRun.getContent() instanceof W_pict)) {
            IPictContent pictContent = ((W_pict) currentRun.getContent()).__content;
            IVmlModel vmlModel = (IVmlModel)pictContent;
            
            if (vmlModel.getShape().getShapeID() == id) {
                // pict, W_pict를 찾은 경우.
                return pictContent;
            }
            
            if (pictContent instanceof V_group2) {
                return getShape((V_group2)pictContent, id);
            }
        }
        return null;
    }
    
    /**
     * Searches only along the last child of each nested group. At each level the last child is
     * compared, and the search goes deeper only if that child is itself a group. For example, if
     * group G holds [A, B] and B is a group holding [C], the ID of C is found through G, B, C, but
     * the ID of A returns null. An empty group ends the loop with null.
     */
    private IPictContent getShape(V_group2 group, long id) {
        int i = 0, size = group.__pictary.__vector.size();
        int max = size - 1;
        while (size != 0) {
            // 마지막 자식을 얻어온다.
            IVmlModel child = group.getChild(max - i);
            // A matching child is returned as it is, whether or not it is a group.
            if (child.getShape().getShapeID() == id) {
                return (IPictContent) child;
            }
            // A leaf child that does not match ends the search, because earlier siblings are never
            // visited.
            if (!(child instanceof V_group2)) {
                return null;
            }
            group = (V_group2) child;
            size = group.__pictary.__vector.size();
            max = size - 1;
            i = 0;
        }
        
        return null;
    }

    /**
     * Delegates to the exporter's range check for partial export.
     */
    public final boolean inRange(Story.Element element) {
        return exporter.inRange(element);
    }
    /**
	 * Returns whether the element is a root of the partial export.
	 * @param element
	 */
	public final boolean isCurrentRangeRootElement(Story.Element element) {
		// The exporter answers this, since it holds the range roots that buildXmlModel iterates.
		return exporter.isPartialExportRoot(element);
	}
}

package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.common.framework.context.ContextData;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.xml.XmlParserFactory;
import com.tf.write.constant.IFontValue;
import com.tf.write.constant.IJc;
import com.tf.write.constant.IListValue;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.Fonts;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.Lists;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.Font;
import com.tf.write.model.struct.Legacy;
import com.tf.write.model.struct.Panose1;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Sig;
import com.tf.write.model.util.TypeUtil;
import com.tf.write.util.ElementIterator;
import com.seltatec.io.DocumentSession;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader {

    /** 읽어 들인 내용을 담을 문서. */
    protected Document doc;
    
    private FieldProperties fieldProp;
    
    private boolean isResultField = false;
    
    private HashMap<String, Integer> errorImageMap = new HashMap<String, Integer>();
    
    private HashMap<Integer, Integer> commentMap = new HashMap<Integer, Integer>();
    
    private HashMap<Integer, Integer> bookMarkMap = new HashMap<Integer, Integer>();
    
    private ArrayList<Story.LeafElement> addExtraAmlRunList = new ArrayList<Story.LeafElement>();
    
    /** 현재 읽고 있는 Header/Footer 의 아이디. */
    private int curHdrFtrStoryID = -1;
    
    /**
     * document session.
     */
    private DocumentSession session;
    
    /** listDef 와 그 listStyleLink 값. */
    private HashMap<ListDef, String> listStyleLinkMap = new HashMap<ListDef, String>();

    /** 문서 읽기를 위한 XML 파서. */
    protected XmlPullParser parser;
    
	public boolean isEmptypara = false;

    private final boolean isVMLPreprocessed;
    private HashMap<String, Integer> stylesIDMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> paraStylesIDMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> tableStyleIDMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> charStylesIDMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> listStylesIDMap = new HashMap<String, Integer>();

    /**
     * Create DocumentReader.
     * 
     * @param doc Document.
     * @param session document session.
     * @param in xml document stream.
     */
    public DocumentReader(Document doc, DocumentSession session,
                          InputStream in, boolean isPreprocessed, boolean parserFlag) {
        this.doc = doc;
        this.session = session;
        this.isVMLPreprocessed = isPreprocessed;
        try {
            // If creating the parser or setting its input fails, the stack trace is printed and
            // the parser stays null.
            parser = XmlParserFactory.createPullParser(parserFlag, true);
            // The stream is always decoded as UTF-8, whatever the XML declaration says.
            parser.setInput(new InputStreamReader(in, "utf8"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
    
    /**
     * creates a reader. the last argument is ignored.
     */
    public static DocumentReader newReader(Document doc, DocumentSession session,
                                            InputStream in, boolean wantPractice, boolean isRead) {
        // The last argument is ignored, and the parser flag is always true.
        return new DocumentReader(doc, session, in, wantPractice, true);
    }
    
    /**
     * read document.
     * 
     * @throws IOException if an I/O error occurs.
     */
    public final void read() throws IOException, ParseException {
        try {
            int event = next();
            // The branch is taken whenever the first event is a start tag, or when the current
            // element is w:wordDocument.
            if (event == XmlPullParser.START_TAG || XML.Tag.w_wordDocument.equals(parser.getNamespace(), parser.getName())) {
                // All body and section content goes into this single main story.
                int mainStoryID = doc.newStory(XML.Tag.w_body);

                while ((event = next()) != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            String namespace = parser.getNamespace();
                            String tag = parser.getName();
                            if (XML.Tag.w_body.equals(namespace, tag) ||
                                XML.Tag.wx_sect.equals(namespace, tag)) {
                                read_story(mainStoryID);
                            } else if (XML.Tag.w_styles.equals(namespace, tag)) {
                                read_styles();
                            } else if (XML.Tag.w_fonts.equals(namespace, tag)) {
                                read_fonts();
                            } else if (XML.Tag.w_lists.equals(namespace, tag)) {
                                read_lists();
                            } else if (XML.Tag.o_DocumentProperties.equals(namespace, tag)) {
                                read_documentProperties();
                            } else if (XML.Tag.w_docPr.equals(namespace, tag)) {
                                read_docPr();
                            } else {
                                // Unrecognised top-level elements are skipped along with their
                                // whole subtree.
                                skip(namespace, tag);
                            }
                            break;
                        case XmlPullParser.END_TAG :
                            break;
                    }
                }
                
                /* listDef 의 listStyleLink 매핑 */
                fillListStyleLink(doc);

                // Positions are computed only once all stories exist.
                updatePosition();
                
                TFLog.debug(TFLog.Category.WRITE, "load completed");
            } else {
                // Parser errors are rethrown as IOException with only the message kept.
                throw new IOException("This is not a wordml format.");
            }
        } catch (XmlPullParserException ex) {
            throw new IOException(ex.getMessage());
        }
    }
    
    /**
     * init position info.
     */
    protected void updatePosition() {
        // main
        updateElementPosition(doc.getStory(doc.getMainStory()));

        // hdr/ftr
        if (Document.getStoryIDs(doc.getHdrFtrStories()) != null) {
            for (int hdrFtrStoryID : Document.getStoryIDs(doc.getHdrFtrStories())) {
                updateElementPosition(doc.getStory(hdrFtrStoryID));
            }
        }

        // textbox
        if (Document.getStoryIDs(doc.getTextBoxStories()) != null) {
            for (int textboxStoryID : Document.getStoryIDs(doc.getTextBoxStories())) {
                updateElementPosition(doc.getStory(textboxStoryID));
            }
        }
        
        // footnote/endnote
        if (Document.getStoryIDs(doc.getFntEntStories()) != null) {
            for (int storyID : Document.getStoryIDs(doc.getFntEntStories())) {
                FtnEdnStory story = (FtnEdnStory) doc.getStory(storyID);
                // Element positions must be set before the story's own positions, which are built
                // from them.
                updateElementPosition(story);
                story.updatePosition();
            }
        }

        // comment
        if (Document.getStoryIDs(doc.getCommentStories()) != null) {
            for (int storyID : Document.getStoryIDs(doc.getCommentStories())) {
                CommentStory story = (CommentStory) doc.getStory(storyID);
                updateElementPosition(story);
                story.updatePosition();
            }
        }

        // Bookmarks and annotations are updated last, after the positions of every story are
        // final.
        doc.getBookmarkManager().updatePosition();
        doc.getAnnotationManager().updatePosition(doc);
    }

    private static void updateElementPosition(Story story) {
        // The iterator returns null after the last element, and only leaf elements carry
        // positions.
        ElementIterator itr = new ElementIterator(story.rootElement);
        Story.Element e;
        for (;;) {
            e = itr.next();
            if (e == null) {
                break;
            }
            if (e instanceof Story.LeafElement) {
                ((Story.LeafElement) e).updatePosition();
            }
        }
    }
    
    private static final String TAG_WX_UI_NAME = XML.Tag.wx_uiName.name;
    private static final String ST1_NAMESPACE_URI = Namespace.st1.getURI();
    private static final String WX_NAMESPACE_URI = Namespace.wx.getURI();
    
    /**
     * moved next tag.<br>
     * ignorable whitespace, wx:uiName 을 제외한 wx 태그, st1 태그는 건너뛴다.
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    protected final int next() throws IOException, XmlPullParserException {
        // Skips ignorable whitespace, every wx start and end tag except wx:uiName, and every st1
        // start and end tag. Both halves of a pair are dropped, so the callers' depth checks stay
        // balanced, and the children of a skipped tag reach the caller as if they belonged to its
        // parent.
        int event;
        while ((event = parser.next()) == XmlPullParser.IGNORABLE_WHITESPACE ||
               (event == XmlPullParser.START_TAG || event == XmlPullParser.END_TAG) &&
                    (WX_NAMESPACE_URI.equals(parser.getNamespace()) &&
                     !parser.getName().equals(TAG_WX_UI_NAME) ||
                     ST1_NAMESPACE_URI.equals(parser.getNamespace()))) {
        }
        return event;
    }
        
    /**
     * moved next tag. check whether out of present tag or not.
     * 
     * @param depth present tag depth
     * @throws IOException
     * @throws XmlPullParserException
     */
    protected final boolean nextAndCheck(int depth) throws IOException, XmlPullParserException {
        // Returns false on any end tag, or once the parser is at or above the given depth. Loops
        // written as "while (nextAndCheck(depth))" therefore stop on the closing tag of the
        // element whose depth was captured, and also on the end tag of any child not consumed with
        // close().
        return next() != XmlPullParser.END_TAG && parser.getDepth() > depth;
    }

    /**
     * skips the present tag.
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    protected final void skip() throws XmlPullParserException, IOException {
        skip(null, null);
    }
    
    protected final void skip(String uri, String tag) throws XmlPullParserException, IOException {
        if (uri != null && tag != null) {
            // Logs only when both a namespace and a tag are given.
            TFLog.debug(TFLog.Category.WRITE, "Skip : " + uri + ":" + tag);
        }
        close();
    }
    
    /**
     * moves to the close tag of present tag.
     * 
     * @throws XmlPullParserException
     * @throws IOException
     */
    protected final void close() throws XmlPullParserException, IOException {
        // Captures the current depth and advances until an end tag at that same depth. If the
        // parser already sits on that end tag, nothing is consumed, so calling close() twice in a
        // row is harmless. It also stops at END_DOCUMENT so truncated input cannot loop forever.
        int depth = parser.getDepth();
        int event;
  	    while(!((event = parser.getEventType()) == XmlPullParser.END_TAG && 
  	    		parser.getDepth() == depth)) {
            if (next() == XmlPullParser.END_DOCUMENT) {
                break;
            }
  	    }
    }

    private void read_fonts() throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        Font font;
        Fonts fonts = null;
        String name;
        while (nextAndCheck(depth)) {
        	// Fonts is created only when w:fonts has at least one child. An empty w:fonts leaves
        	// the pool's existing fonts in place.
        	if (fonts == null){
        		fonts = new Fonts();
        	}
            name = parser.getName();
            if (XML.Tag.w_font.equals(parser.getNamespace(), name)) {
                font = new Font();
                font.name = getAttributeValue(XML.Attr.w_name);
                while (nextAndCheck(depth)) {
                    name = parser.getName();
                    if (XML.Tag.w_altName.equals(parser.getNamespace(), name)) {
                        font.altName = getAttributeValue(XML.Attr.w_val);
                        close();
                    } else if (XML.Tag.w_panose_1.equals(parser.getNamespace(), name)) {
                        String val = getAttributeValue(XML.Attr.w_val);
                        int origLength = val.length();
                        // Two hex characters make one byte. For example "020B0604" gives the bytes
                        // 02, 0B, 06 and 04. A trailing odd character is ignored.
                        int safeLength = origLength / 2;
                        byte[] value = new byte[safeLength];
                        String hex;
                        boolean parseFailed = false;
                        for (int i = 0; i < safeLength; i++) {
                            hex = val.substring(i*2, i*2+2);
                            try {
                                // Byte.parseByte accepts only -128..127, so a pair above 7F throws
                                // here the same way a non-hex pair does. Either case sets
                                // parseFailed, and then no Panose1 is stored.
                                value[i] = Byte.parseByte(String.valueOf(Integer.parseInt(hex, 16)));
                            } catch (NumberFormatException ex) {
                                parseFailed = true;
                                TFLog.debug(TFLog.Category.WRITE, "PANOSEDestination::handleText > NumberFomratException : " + val);
                            }
                        }
                        if (!parseFailed) {
                            font.panose = new Panose1(value);
                        }
                        close();
                    } else if (XML.Tag.w_charset.equals(parser.getNamespace(), name)) {
                        // The charset is hexadecimal. For example "80" becomes 128.
                        font.charset = Integer.valueOf(getAttributeValue(XML.Attr.w_val), 16);
                        close();
                    } else if (XML.Tag.w_family.equals(parser.getNamespace(), name)) {
                        font.familyName = getAttributeValue(XML.Attr.w_val);
                        close();
                    } else if (XML.Tag.w_notTrueType.equals(parser.getNamespace(), name)) {
                        Font.setNotTrueType(parseOnOffType(XML.Attr.w_val, false));
                        close();
                    } else if (XML.Tag.w_pitch.equals(parser.getNamespace(), name)) {
                        String val = getAttributeValue(XML.Attr.w_val);
                        // Stops at the first matching name.
                        for (int i = 0; i < IFontValue.PITCH_NAME.length; ++i) {
                            if (val.equals(IFontValue.PITCH_NAME[i])) {
                                // The index into PITCH_NAME is stored. An unknown name leaves
                                // pitch unchanged.
                                font.pitch = i;
                                break;
                            }
                        }
                        close();
                    } else if (XML.Tag.w_sig.equals(parser.getNamespace(), name)) {
                        String usb0 = getAttributeValue(XML.Attr.w_usb_0);
                        String usb1 = getAttributeValue(XML.Attr.w_usb_1);
                        String usb2 = getAttributeValue(XML.Attr.w_usb_2);
                        String usb3 = getAttributeValue(XML.Attr.w_usb_3);
                        String csb0 = getAttributeValue(XML.Attr.w_csb_0);
                        String csb1 = getAttributeValue(XML.Attr.w_csb_1);
                        // Each signature field is parsed as a hexadecimal long. A missing
                        // attribute makes Long.parseLong throw, and that exception is not caught
                        // here.
                        font.sig = new Sig(
                                TypeUtil.getBytes(Long.parseLong(usb0, 16)),
                                TypeUtil.getBytes(Long.parseLong(usb1, 16)),
                                TypeUtil.getBytes(Long.parseLong(usb2, 16)),
                                TypeUtil.getBytes(Long.parseLong(usb3, 16)),
                                TypeUtil.getBytes(Long.parseLong(csb0, 16)),
                                TypeUtil.getBytes(Long.parseLong(csb1, 16)));
                        close();
                    }
                }
                fonts.addFont(font);
                close();
            } else if (XML.Tag.w_defaultFonts.equals(parser.getNamespace(), name)) {
            	// The existing default RFonts from the pool is filled in place, so attributes
            	// missing here keep their earlier values before the object moves to the new Fonts.
            	RFonts defaultFonts = doc.getPropertiesPool().fonts.getDefaultFonts();
                read_rFont(defaultFonts);
                fonts.setDefaultFonts(defaultFonts);
                close();
            } else {
                skip();
            }
        }
        if (fonts != null){
        	doc.getPropertiesPool().fonts = fonts;
        }
        // w:fonts
        close();
    }

    protected void read_lists() throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        Lists lists = new Lists();
        while (nextAndCheck(depth)) {
            String name = parser.getName();
            if (XML.Tag.w_listDef.equals(parser.getNamespace(), name)) {
                read_listDef(lists);
            } else if (XML.Tag.w_list.equals(parser.getNamespace(), name)) {
                read_list(lists);
            } else {
                skip();
            }
        }
        // The pool's lists are always replaced, even by an empty Lists when w:lists has no
        // children.
        doc.getPropertiesPool().lists = lists;
    }

    protected final void read_listDef(Lists lists) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        ListDef listDef = new ListDef();
        // A result of -1 is treated as absent, and the ListDef keeps its own default ID.
        if (parseInteger(XML.Attr.w_listDefId) != -1) {
            listDef.setListDefID(parseInteger(XML.Attr.w_listDefId));
        }
        while (nextAndCheck(depth)) {
            String name = parser.getName();
            if (XML.Tag.w_lsid.equals(parser.getNamespace(), name)) {
                listDef.setLsid(getAttributeValue(XML.Attr.w_val));
                close();
            } else if (XML.Tag.w_plt.equals(parser.getNamespace(), name)) {
                listDef.setPlt(getAttributeValue(XML.Attr.w_val));
                close();
            } else if (XML.Tag.w_tmpl.equals(parser.getNamespace(), name)) {
                listDef.setTmpl(getAttributeValue(XML.Attr.w_val));
                close();
            } else if (XML.Tag.w_listStyleLink.equals(parser.getNamespace(), name)) {
                String styleLink = getAttributeValue(XML.Attr.w_val);
                listDef.setListStyleLink(styleLink);
                // Links are only recorded here. fillListStyleLink resolves them after the whole
                // document is read, because the linked style may appear later in the file.
                listStyleLinkMap.put(listDef, styleLink);
                close();
            } else if (XML.Tag.w_lvl.equals(parser.getNamespace(), name)) {
                int lvlDepth = parser.getDepth();
                Lvl lvl = new Lvl();
                if (parseInteger(XML.Attr.w_ilvl) != -1) {
                    lvl.setIlvl(parseInteger(XML.Attr.w_ilvl));
                }
                if (getAttributeValue(XML.Attr.w_tplc) != null) {
                    lvl.setTplc(getAttributeValue(XML.Attr.w_tplc));
                }
                while (nextAndCheck(lvlDepth)) {
                    String lvlDepthName = parser.getName();
                    if (XML.Tag.w_start.equals(parser.getNamespace(), lvlDepthName)) {
                        lvl.setStart(parseInteger(XML.Attr.w_val));
                        close();
                    } else if (XML.Tag.w_lvlRestart.equals(parser.getNamespace(), lvlDepthName)) {
                        if (parseInteger(XML.Attr.w_val) != -1) {
                            lvl.setLvlRestart(parseInteger(XML.Attr.w_val));
                        }
                        close();
                    } else if (XML.Tag.w_nfc.equals(parser.getNamespace(), lvlDepthName)) {
                        lvl.setNfc(parseInteger(XML.Attr.w_val));
                        close();
                    } else if (XML.Tag.w_lvlText.equals(parser.getNamespace(), lvlDepthName)) {
                        lvl.setLvlText(getAttributeValue(XML.Attr.w_val));
                        close();
                    } else if (XML.Tag.w_lvlJc.equals(parser.getNamespace(), lvlDepthName)) {
                        for (int j = 0; j < IJc.JC_NAME.length; j++) {
                            if (IJc.JC_NAME[j].equals(getAttributeValue(XML.Attr.w_val))) {
                                lvl.setLvlIJc(j);
                                // The first close() moves to the w:lvlJc end tag, and the close()
                                // after the loop then consumes nothing because the parser is
                                // already at that depth. An unmatched value leaves the
                                // justification unset.
                                close();
                                break;
                            }
                        }
                        close();
                    } else if (XML.Tag.w_pStyle.equals(parser.getNamespace(), lvlDepthName)) {
                        // Looks up an existing mapping, so a style id not yet seen yields -1 and
                        // is left unset.
                        int styleID = getStyleMappingID(0, getAttributeValue(XML.Attr.w_val), false);
                        if (styleID != -1) {
                            lvl.setPStyle(styleID);
                        }
                        close();
                    } else if (XML.Tag.w_lvlText.equals(parser.getNamespace(), lvlDepthName)) {
                        lvl.setLvlText(getAttributeValue(XML.Attr.w_val));
                        close();
                    } else if (XML.Tag.w_suff.equals(parser.getNamespace(), lvlDepthName)) {
                        String suff = getAttributeValue(XML.Attr.w_val);
                        for (int j = 0; j < IListValue.SUFF_NAME.length; j++) {
                            if (IListValue.SUFF_NAME[j].equals(suff)) {
                                lvl.setSuff(IListValue.SUFF_NAME[j]);
                                break;
                            }
                        }
                        close();
                    } else if (XML.Tag.w_lvlPicBulletId.equals(parser.getNamespace(), lvlDepthName)) {
                        int picBulletID = getStyleMappingID(3,
                                getAttributeValue(XML.Attr.w_val), false);
                        if (picBulletID != -1) {
                            lvl.setLvlPicBulletID(picBulletID);
                        }
                        close();
                    } else if (XML.Tag.w_legacy.equals(parser.getNamespace(), lvlDepthName)) {
                        Legacy legacy = new Legacy();
                        // The Legacy built here is not attached to lvl.
                        legacy.legacy = parseOnOffType(XML.Attr.w_legacy, false);
                        legacy.legacySpace = parseInteger(XML.Attr.w_legacySpace);
                        legacy.legacyIndent = parseInteger(XML.Attr.w_legacyIndent);
                        close();
                    } else if (XML.Tag.w_pPr.equals(parser.getNamespace(), lvlDepthName)) {
                        // read_pPr and read_rPr consume their own element, so no close() follows
                        // them.
                        lvl.setParagraphProperties(read_pPr(null));
                    } else if (XML.Tag.w_rPr.equals(parser.getNamespace(), lvlDepthName)) {
                        lvl.setRunProperties(read_rPr(true));
                    } else {
                        skip();
                    }
                }
                listDef.addLvl(lvl);
            } else {
                skip();
            }
        }
        lists.addListDef(listDef);
    }

    protected final void read_list(Lists lists) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        List list = new List();
        if (parseInteger(XML.Attr.w_ilfo) != -1) {
            list.setIlfo(parseInteger(XML.Attr.w_ilfo));
        }
        while (nextAndCheck(depth)) {
            String name = parser.getName();
            if (XML.Tag.w_ilst.equals(parser.getNamespace(), name)) {
                list.setIlst(parseInteger(XML.Attr.w_val));
                close();
            } else {
                skip();
            }
        }
        lists.addList(list);
    }
    
    private void read_rFont(RFonts rFont) throws IOException, XmlPullParserException {
        String intVal;
        intVal = getAttributeValue(XML.Attr.w_ascii);
        if (intVal != null) {
            rFont.ascii = intVal;
        }
        intVal = getAttributeValue(XML.Attr.w_fareast);
        if (intVal != null) {
            rFont.fareast = intVal;
        }
        intVal = getAttributeValue(XML.Attr.w_h_ansi);
        if (intVal != null) {
            rFont.hansi = intVal;
        }
        intVal = getAttributeValue(XML.Attr.w_cs);
        if (intVal != null) {
            rFont.cs = intVal;
        }
        intVal = getAttributeValue(XML.Attr.w_hint);
        if (intVal != null) {
            rFont.hint = intVal;
        }
    }
    
    protected final void read_styles() throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        while (nextAndCheck(depth)) {
            String name = parser.getName();
            if (XML.Tag.w_style.equals(parser.getNamespace(), name)) {
                read_style();
                // Moves to the w:style end tag. If read_style already stopped there, this consumes
                // nothing.
                close();
            } else {
                skip();
            }
        }
    }

    protected void read_style() throws IOException, XmlPullParserException {
        Style style = Style.newStyle(getAttributeValue(XML.Attr.w_type));
        if (isAttributeDefined(XML.Attr.w_default)) {
            style.setDefault(parseOnOffType(XML.Attr.w_default, false));
        }
        String docID = getAttributeValue(XML.Attr.w_styleId);
        // A style without w:styleId cannot be mapped, so the whole element is skipped.
        if (docID == null) {
            close();
            return;
        }
        style.setStyleID(docID);
        read_styleImpl(style);
        
        // 사용 가능한 스타일 이름 목록에 추가한다.
        {
            // Adds the style name to the "availableStyle" context list, without duplicates.
            // Nothing is added when that property or its list is missing.
            DocumentContext docContext = DocumentContext.getContext(doc);
            ContextData contextData = docContext.getProperty("availableStyle");
            if (contextData != null) {
                ArrayList<String> stylesList = (ArrayList<String>) contextData.value;
                if (stylesList != null) {
                    String styleName = style.getName();
                    if (!stylesList.contains(styleName)) {
                        stylesList.add(styleName);
                    }
                }
            }
        }
        
        // Passing true here, unlike the lookups in list levels, registers the document style id so
        // later references can resolve to it.
        int id = getStyleMappingID(style.getType(), docID, true);
        doc.getPropertiesPool().addStyle(id, style);
    }
}

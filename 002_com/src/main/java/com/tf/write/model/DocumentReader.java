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
import java.util.Arrays;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import com.tf.common.util.DateUtil;
import com.tf.write.constant.IStyleOverrideTypeValue;
import com.tf.write.model.properties.CharacterSupportedStyle;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.ParagraphSupportedStyle;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableStyleOverride;
import com.tf.write.model.properties.TableSupportedStyle;
import com.tf.write.model.struct.TableStyleOverrides;
import com.tf.write.model.struct.TblGrid;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.constant.IAlign;
import com.tf.write.constant.IAnchor;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.constant.IHeightRule;
import com.tf.write.constant.ITableValue;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.constant.IVerticalJc;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;
import java.util.Iterator;
import com.tf.write.constant.IFrameValue;
import com.tf.write.constant.IParaLineSpacingValue;
import com.tf.write.constant.ITabValue;
import com.tf.write.model.properties.FrameProperties;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import com.tf.write.constant.IHdrFtrValue;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.constant.IPaperValue;
import com.tf.write.constant.ISectionValue;
import com.tf.write.constant.ITextDirectionValue;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.PageBorder;
import com.tf.write.constant.INoteValue;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.constant.IDocPrValue;
import com.tf.write.model.properties.Compat;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.FntDocProperties;
import com.tf.write.model.struct.DocumentProtection;
import com.tf.write.model.struct.NoLineBreaks;
import com.tf.write.model.struct.Note;
import com.tf.drawing.IDrawingContainer;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.struct.Symbol;
import com.tf.write.constant.IEQConstants;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.vml.DrawingVmlStyleUtils;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.model.Fill;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlConvertUtil;
import java.awt.Point;
import java.awt.Rectangle;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.common.util.TFCommonUtil;
import com.tf.common.util.algo.Base64;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MSOColor;
import com.tf.drawing.Rule;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.write.util.Converter;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;
import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import com.tf.common.openxml.OpenXMLUtil;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.gradientmodel.GradientConvertUtil;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.openxml.vml.im.types.ST_Double;
import java.awt.geom.Point2D;
import org.xml.sax.SAXException;
import com.tf.write.constant.IEffectValue;
import com.tf.write.constant.IEmphasisValue;
import com.tf.write.constant.IRunValue;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.util.StyleUtils;
import com.tf.write.util.ColorUtil;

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
                        font.notTrueType = Boolean.valueOf(parseOnOffType(XML.Attr.w_val, false));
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
                        int styleID = getStyleMappingID(Style.TYPEPARAGRAPH, getAttributeValue(XML.Attr.w_val), false);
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

	
	/**
	 * style 요소의 하위 요소들을 읽어 style에 설정한다.
	 * 
	 * @param style
	 * @return 설정된 style
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	protected final Style read_styleImpl(Style style) throws IOException, XmlPullParserException {
		// The loop reads children until the parser returns to this depth, so the depth must be
		// captured before the first next() call.
		int depth = parser.getDepth();
		
		while (nextAndCheck(depth)) {
			String namespace = parser.getNamespace();
			String nodeName = parser.getName();
			
			if (XML.Tag.w_name.equals(namespace, nodeName)) {
				style.setName(getAttributeValue(XML.Attr.w_val));
				close();
			} else if (XML.Tag.w_basedOn.equals(namespace, nodeName)) {
				String basedOn = getAttributeValue(XML.Attr.w_val);
				if (basedOn != null) {
					// basedOn can name a style that has not been read yet, so newable is true.
					// This reserves an ID under that name, and the later definition then gets the
					// same ID.
					style.setBasedOn(getStyleMappingID(style.getType(), basedOn, true));
				}
				close();
			} else if (XML.Tag.w_next.equals(namespace, nodeName)) {
				// 문단 스타일(type 0)만 next를 가진다.
				if (style.getType() == Style.TYPEPARAGRAPH) {
					String next = getAttributeValue(XML.Attr.w_val);
					if (next != null) {
						((ParagraphStyle) style).setNext(next);
					}
				}
				close();
			} else if (XML.Tag.w_rPr.equals(namespace, nodeName)) {
				// A style type that cannot hold run properties still has to consume the element,
				// or the parser would stay inside it.
				if (style instanceof CharacterSupportedStyle) {
					((CharacterSupportedStyle) style).setRunProperties(read_rPr(true));
				} else {
					close();
				}
			} else if (XML.Tag.w_pPr.equals(namespace, nodeName)) {
				if (style instanceof ParagraphSupportedStyle) {
					((ParagraphSupportedStyle) style).setParagraphProperties(read_pPr(null));
				} else {
					close();
				}
			} else if (XML.Tag.w_tblPr.equals(namespace, nodeName)) {
				if (style instanceof TableSupportedStyle) {
					TableProperties properties = new TableProperties();
					read_tblPr(properties);
					((TableSupportedStyle) style).setTableProperties(doc.getPropertiesPool().addTableProperties(properties));
				} else {
					close();
				}
			} else if (XML.Tag.w_trPr.equals(namespace, nodeName)) {
				if (style instanceof TableSupportedStyle) {
					TableRowProperties properties = new TableRowProperties();
					read_trPr(properties);
					((TableSupportedStyle) style).setTableRowProperties(doc.getPropertiesPool().addTableRowProperties(properties));
				} else {
					close();
				}
			} else if (XML.Tag.w_tcPr.equals(namespace, nodeName)) {
				if (style instanceof TableSupportedStyle) {
					TableCellProperties properties = new TableCellProperties();
					read_tcPr(properties);
					((TableSupportedStyle) style).setTableCellProperties(doc.getPropertiesPool().addTableCellProperties(properties));
				} else {
					close();
				}
			} else if (XML.Tag.w_tblStylePr.equals(namespace, nodeName)) {
				if (style instanceof TableSupportedStyle) {
					TableSupportedStyle tableStyle = (TableSupportedStyle) style;
					TableStyleOverride override = new TableStyleOverride();
					TableStyleOverrides overrides = tableStyle.getTableStyleOverrides();
					// The overrides container is created lazily on the first tblStylePr, so styles
					// without overrides keep it null.
					if (overrides == null) {
						overrides = new TableStyleOverrides();
						tableStyle.setTableStyleOverrides(overrides);
					}
					// The w:type value is looked up by its position in
					// IStyleOverrideTypeValue.VAL_NAMES, and that position becomes the slot in the
					// overrides. An unknown value gives a negative index, and the whole element is
					// then skipped.
					int index = getIndex(IStyleOverrideTypeValue.VAL_NAMES, getAttributeValue(XML.Attr.w_type));
					if (index < 0) {
						Thread.dumpStack();
						close();
					} else {
						// The override is registered before its children are read, and the child
						// readers fill in the same object afterwards.
						overrides.setOverride(index, override);
						int innerDepth = parser.getDepth();
						while (nextAndCheck(innerDepth)) {
							String innerNamespace = parser.getNamespace();
							String innerName = parser.getName();
							if (XML.Tag.w_rPr.equals(innerNamespace, innerName)) {
								override.setRunProperties(read_rPr(true));
							} else if (XML.Tag.w_pPr.equals(innerNamespace, innerName)) {
								override.setParagraphProperties(read_pPr(null));
							} else if (XML.Tag.w_tblPr.equals(innerNamespace, innerName)) {
								TableProperties properties = new TableProperties();
								read_tblPr(properties);
								override.setTableProperties(doc.getPropertiesPool().addTableProperties(properties));
							} else if (XML.Tag.w_trPr.equals(innerNamespace, innerName)) {
								TableRowProperties properties = new TableRowProperties();
								read_trPr(properties);
								override.setTableRowProperties(doc.getPropertiesPool().addTableRowProperties(properties));
							} else if (XML.Tag.w_tcPr.equals(innerNamespace, innerName)) {
								TableCellProperties properties = new TableCellProperties();
								read_tcPr(properties);
								override.setTableCellProperties(doc.getPropertiesPool().addTableCellProperties(properties));
							} else {
								skip(innerNamespace, innerName);
							}
						}
					}
				} else {
					close();
				}
			} else if (XML.Tag.wx_uiName.equals(namespace, nodeName)) {
				style.setUIName(getAttributeValue(XML.Attr.wx_val));
				close();
			} else {
				skip(namespace, nodeName);
			}
		}
		
		// UI 이름이 없으면 스타일 이름을 사용한다.
		String uiName = style.getUIName();
		String name = style.getName();
		// An empty UI name is treated like a missing one. The style name is used instead, so a
		// display name is set whenever the style has a name.
		if (uiName == null || uiName.equals("")) {
			style.setUIName(name);
		}
		return style;
	}
	
	private void read_documentProperties() throws IOException, XmlPullParserException, ParseException {
		int depth = parser.getDepth();
		DocumentProperties documentProperties = new DocumentProperties();
		
		while (nextAndCheck(depth)) {
			String namespace = parser.getNamespace();
			String nodeName = parser.getName();
			
			if (XML.Tag.o_Title.equals(namespace, nodeName)) {
				// next() moves onto the text node and close() consumes the end tag. An empty
				// element would give getText() whatever event follows instead of text.
				next();
				documentProperties.setTitle(parser.getText());
				close();
			} else if (XML.Tag.o_Subject.equals(namespace, nodeName)) {
				next();
				documentProperties.setSubject(parser.getText());
				close();
			} else if (XML.Tag.o_Author.equals(namespace, nodeName)) {
				next();
				documentProperties.setAuthor(parser.getText());
				close();
			} else if (XML.Tag.o_Keywords.equals(namespace, nodeName)) {
				next();
				documentProperties.setKeywords(parser.getText());
				close();
			} else if (XML.Tag.o_Description.equals(namespace, nodeName)) {
				next();
				documentProperties.setDescription(parser.getText());
				close();
			} else if (XML.Tag.o_LastAuthor.equals(namespace, nodeName)) {
				next();
				documentProperties.setLastAuthor(parser.getText());
				close();
			} else if (XML.Tag.o_Revision.equals(namespace, nodeName)) {
				next();
				// Integer.valueOf throws NumberFormatException for non-numeric text, and that
				// aborts reading the whole properties block.
				documentProperties.setRevision(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_TotalTime.equals(namespace, nodeName)) {
				next();
				documentProperties.setTotalTime(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_LastPrinted.equals(namespace, nodeName)) {
				next();
				documentProperties.setLastPrinted(DateUtil.toDate(parser.getText()));
				close();
			} else if (XML.Tag.o_Created.equals(namespace, nodeName)) {
				next();
				documentProperties.setCreated(DateUtil.toDate(parser.getText()));
				close();
			} else if (XML.Tag.o_LastSaved.equals(namespace, nodeName)) {
				next();
				documentProperties.setLastSaved(DateUtil.toDate(parser.getText()));
				close();
			} else if (XML.Tag.o_Pages.equals(namespace, nodeName)) {
				next();
				documentProperties.setPages(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Words.equals(namespace, nodeName)) {
				next();
				documentProperties.setWords(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Characters.equals(namespace, nodeName)) {
				next();
				documentProperties.setCharacters(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Category.equals(namespace, nodeName)) {
				next();
				documentProperties.setCategory(parser.getText());
				close();
			} else if (XML.Tag.o_PresentationFormat.equals(namespace, nodeName)) {
				next();
				documentProperties.setPresentationFormat(parser.getText());
				close();
			} else if (XML.Tag.o_Manager.equals(namespace, nodeName)) {
				next();
				documentProperties.setManager(parser.getText());
				close();
			} else if (XML.Tag.o_Company.equals(namespace, nodeName)) {
				next();
				documentProperties.setCompany(parser.getText());
				close();
			} else if (XML.Tag.o_Bytes.equals(namespace, nodeName)) {
				next();
				documentProperties.setBytes(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Lines.equals(namespace, nodeName)) {
				next();
				documentProperties.setLines(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_Paragraphs.equals(namespace, nodeName)) {
				next();
				documentProperties.setParagraphs(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_CharactersWithSpaces.equals(namespace, nodeName)) {
				next();
				documentProperties.setCharactersWithSpaces(Integer.valueOf(parser.getText()));
				close();
			} else if (XML.Tag.o_HyperlinkBase.equals(namespace, nodeName)) {
				next();
				documentProperties.setHyperlinkBase(parser.getText());
				close();
			} else if (XML.Tag.o_Version.equals(namespace, nodeName)) {
				next();
				documentProperties.setVersion(parser.getText());
				close();
			} else {
				skip(null, null);
			}
		}
		// The pool's document properties are replaced as a whole, so fields absent from the XML
		// stay unset rather than keeping earlier values.
		doc.getPropertiesPool().documentProperties = documentProperties;
		// This consumes the end tag of the enclosing properties element once all children are
		// read.
		close();
	}
	
	/**
	 * IDs are unique per style type, and the same name in different types maps to different IDs.
	 * When the name is unknown and newable is false, the result is -1 and nothing is recorded.
	 */
	protected final int getStyleMappingID(int styleType, String styleName, boolean newable) {
		HashMap<String, Integer> map = getStyleIdMapper(styleType);
		
		int id = -1;
		if (map.containsKey(styleName)) {
			id = map.get(styleName);
		} else if (newable) {
			id = doc.getPropertiesPool().newStyleID();
			
			map.put(styleName, id);
		}
		
		return id;
	}
	
	/**
	 * Types are 0 paragraph, 1 character, 2 table and 3 list. Any other type throws
	 * UnsupportedOperationException instead of falling back to a map.
	 */
	protected final HashMap<String, Integer> getStyleIdMapper(int styleType) {
		HashMap<String, Integer> map;
		switch (styleType) {
		case Style.TYPEPARAGRAPH:
			map = paraStylesIDMap;
			break;
		case Style.TYPECHARACTER:
			map = charStylesIDMap;
			break;
		case Style.TYPETABLE:
			map = tableStyleIDMap;
			break;
		case Style.TYPELIST:
			map = listStylesIDMap;
			break;
		default:
			throw new UnsupportedOperationException();
		}
		return map;
	}
	
	private void read_story(int type) throws IOException, XmlPullParserException {
		read_story(doc.getStory(type));
	}
	/**
	 * story를 읽어들인다.
	 * 
	 * @param story
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	protected final void read_story(Story story) throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		
		while (nextAndCheck(depth)) {
			// The content root is prepared before each child is read, so every child is added
			// under a current root element even after a section was closed.
			story.prepareContentRootElement();
			String namespace = parser.getNamespace();
			String name = parser.getName();
			if (XML.Tag.w_p.equals(namespace, name)) {
				read_p(story.getContentRootElement());
			} else if (XML.Tag.w_r.equals(namespace, name)) {
				read_r(story.getContentRootElement(), null);
			} else if (XML.Tag.w_tbl.equals(namespace, name)) {
				read_tbl(story.getContentRootElement());
			}  else if (XML.Tag.w_sectPr.equals(namespace, name) && story.getContentRootElement().getTag() == XML.Tag.wx_sect) {
				// 섹션 속성을 현재 섹션 요소에 설정하고 섹션을 닫는다.
				story.getContentRootElement().setAttributes(read_sectPr());
				// Closing the section makes the next iteration's prepareContentRootElement start a
				// new root for the following content.
				story.closeContentRootElement();
			} else if (XML.Tag.aml_annotation.equals(namespace, name)) {
				read_aml_annotation(story.getContentRootElement(), null);
			}
			else {
				skip(namespace, name);
			}
			
			// section properties에 annotation이 설정되어 있으면 annotation 요소로 등록한다.
			SectionProperties sectProperties = story.getContentRootElement().getPropertiesPool().getSectionProperties(story.getContentRootElement().getAttributes());
			if (sectProperties != null && sectProperties.getAnnotationProperties() != null) {
				doc.addAnnotationElement(story.getContentRootElement(), false);
			}
		}
		
		// A story with no content still gets a default structure, so later code can rely on at
		// least a minimal element tree.
		if (story.getLength() == 0) {
			ModelUtils.createDefaultStructForStory(story);
		}
	}
	
	private void read_tbl(Story.Element parentNode) throws IOException, XmlPullParserException {
		// The table element is attached to the parent before its rows are read, so read_tr can add
		// rows under it.
		Story.BranchElement tbl = parentNode.getStory().createBranchElement(XML.Tag.w_tbl, parentNode);
		parentNode.add(tbl);
		
		TableProperties properties = new TableProperties();
		int depth = parser.getDepth();
		while (nextAndCheck(depth)) {
			String namespace = parser.getNamespace();
			String nodeName = parser.getName();
			
			if (XML.Tag.w_tblGrid.equals(namespace, nodeName)) {
				ArrayList<Integer> widthList = new ArrayList<Integer>();
				int innerDepth = parser.getDepth();
				while (nextAndCheck(innerDepth)) {
					if (XML.Tag.w_gridCol.equals(parser.getNamespace(), parser.getName())) {
						int w = parseInteger(XML.Attr.w_w, 0);
						widthList.add(w);
						close();
					} else {
						skip(null, null);
					}
				}
				// An empty w:tblGrid leaves the grid unset, so the grid is then derived from the
				// cell widths below.
				if (widthList.size() > 0) {
					int[] widths = new int[widthList.size()];
					for (int k = 0, cnt = widthList.size(); k < cnt; k++) {
						widths[k] = widthList.get(k);
					}
					properties.setTblGrid(new TblGrid(widths));
				}
			} else if (XML.Tag.w_tblPr.equals(namespace, nodeName)) {
				read_tblPr(properties);
			} else if (XML.Tag.w_tr.equals(namespace, nodeName)) {
				read_tr(tbl);
			} else {
				skip(namespace, nodeName);
			}
		}
		
		// tblGrid가 없으면 각 행 셀들의 gridSpan과 너비로 grid 치수를 계산한다.
		if (properties.getTblGrid() == null) {
			// When no grid was read, the grid columns come from each row's cumulative cell edges.
			// For example, spans 1,1 with widths 100,300 give edges [100,400] and a grid of
			// [100,300].
			int rowCount = tbl.getElementCount();
			int[] gridEdges = null;
			int gridCount = 0;
			for (int i = 0; i < rowCount; i++) {
				Story.Element tr = tbl.getElement(i);
				// Each row's last child element is not a cell, so it is excluded from the span and
				// width sums.
				int cellCount = tr.getElementCount() - 1; // 마지막 요소는 셀이 아니다.
				// The number of grid columns starts from the sum of the first row's gridSpan
				// values. A later row that covers more grid columns grows the array.
				if (i == 0) {
					// 첫 행의 gridSpan 합으로 grid 개수를 정한다.
					for (int j = 0; j < cellCount; j++) {
						Story.Element tc = tr.getElement(j);
						int tcAttr = tc.getAttributes();
						gridCount += tc.getDocument().getPropertiesPool().getTableCellProperties(tcAttr).getGridSpan();
					}
					gridEdges = new int[gridCount];
				}
				int edge = 0;
				int gridSpan = 0;
				for (int j = 0; j < cellCount; j++) {
					Story.Element tc = tr.getElement(j);
					int tcAttr = tc.getAttributes();
					TableCellProperties tcp = tc.getDocument().getPropertiesPool().getTableCellProperties(tcAttr);
					gridSpan += tcp.getGridSpan();
					// The edge is the running total of the cell widths along the row, which is
					// recorded at the last grid column the cell covers.
					edge += tcp.getTcW().getValue();
					// 셀이 끝나는 grid 위치에 누적 너비를 기록한다.
					if (gridSpan > gridEdges.length) {
						gridEdges = Arrays.copyOf(gridEdges, gridSpan);
					}
					gridEdges[gridSpan - 1] = edge;
				}
			}
			
			// gridEdges stays null only when the table has no rows. In that case no grid is set.
			if (gridEdges != null) {
				int[] grid = new int[gridEdges.length];
				// Each grid width is the difference between adjacent edges. The first column's
				// width is its edge itself.
				for (int i = 0; i < gridEdges.length; i++) {
					if (i == 0)
						grid[0] = gridEdges[0];
					else
						grid[i] = gridEdges[i] - gridEdges[i - 1];
				}
				properties.setTblGrid(new TblGrid(grid));
			}
		}
		
		// The properties are pooled and the table stores the returned pool ID as its attributes.
		tbl.setAttributes(doc.getPropertiesPool().addTableProperties(properties));
	}

    private void read_tblPr(TableProperties tblProperties) throws IOException, XmlPullParserException {
        int tblPrDepth = parser.getDepth();

        while (nextAndCheck(tblPrDepth)) {
            String name_space = parser.getNamespace();
            String name = parser.getName();

            if (XML.Tag.w_shd.equals(name_space, name)) {
                Shade shade = read_shd();
                tblProperties.setShade(shade);
                close();
            } else if (XML.Tag.w_tblStyle.equals(name_space, name)) {
                String tblStyle = getAttributeValue(XML.Attr.w_val);

                // A style that has no mapping yields -1 and the table keeps its previous style.
                int tblStyleID = getStyleMappingID(Style.TYPETABLE, tblStyle, false);
                if (tblStyleID != -1) {
                    tblProperties.setStyle(tblStyleID);
                }
                close();
            } else if (XML.Tag.w_tblStyleRowBandSize.equals(name_space, name)) {
                // Band size defaults to 1 when the value is missing.
                int tblStyleRowBandSize = parseInteger(XML.Attr.w_val, 1);

                tblProperties.setRowBandSize(tblStyleRowBandSize);
                close();
            } else if (XML.Tag.w_tblStyleColBandSize.equals(name_space, name)) {
                int tblStyleColumnBandSize = parseInteger(XML.Attr.w_val, 1);

                tblProperties.setColumnBandSize(tblStyleColumnBandSize);
                close();
            } else if (XML.Tag.w_tblCellMar.equals(name_space, name)) {
                // read_margins consumes up to the end of w:tblCellMar itself, so no close()
                // follows here.
                Margins mar = read_margins(XML.Tag.w_tblCellMar);
                tblProperties.setMargins(mar);
            } else if (XML.Tag.w_tblBorders.equals(name_space, name)) {
                int tblBorderDepth = parser.getDepth();
                TableBorder tblBorder = new TableBorder();

                // Border slots are fixed: 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal, 5
                // inside vertical. Unknown children are not skipped but just closed.
                while (nextAndCheck(tblBorderDepth)) {
                    String border_name_space = parser.getNamespace();
                    String border_name = parser.getName();

                    if (XML.Tag.w_top.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(0, read_bdr());

                    } else if (XML.Tag.w_left.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(1, read_bdr());

                    } else if (XML.Tag.w_bottom.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(2, read_bdr());

                    } else if (XML.Tag.w_right.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(3, read_bdr());

                    } else if (XML.Tag.w_insideH.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(4, read_bdr());

                    } else if (XML.Tag.w_insideV.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(5, read_bdr());
                    }

                    close();
                }

                tblProperties.setBorder(tblBorder);
            } else if (XML.Tag.w_tblOverlap.equals(name_space, name)) {
                // The attribute is reread on each pass but does not change; the first matching
                // name index is stored, and an unknown or missing value leaves the overlap unset.
                for (int i = 0; i < ITableValue.TBLOVERLAP_NAME.length; i++) {
                    String overlap = getAttributeValue(XML.Attr.w_val);

                    if (ITableValue.TBLOVERLAP_NAME[i].equals(overlap)) {
                        tblProperties.setOverlap(i);
                        break;
                    }
                }

                close();
            } else if (XML.Tag.w_shd.equals(name_space, name)) {
                Shade shade = read_shd();
                tblProperties.setShade(shade);
                close();
            } else if (XML.Tag.w_bidiVisual.equals(name_space, name)) {
                boolean bidiVisual = parseOnOffType(XML.Attr.w_val, false);

                tblProperties.setBidiVisual(bidiVisual);
                close();
            } else if (XML.Tag.w_tblW.equals(name_space, name)) {
                TableWidth tblW = read_tableWidth();
                tblProperties.setTblW(tblW);
                close();
            } else if (XML.Tag.w_jc.equals(name_space, name)) {
                String jc = getAttributeValue(XML.Attr.w_val);
                if (jc != null) {
                    // Only a name found in JC_NAME is applied; an unknown value is dropped rather
                    // than stored as -1.
                    int jcIndex = getIndex(IJc.JC_NAME, jc);
                    if (jcIndex >= 0) {
                        tblProperties.setAlign(jcIndex);
                    }
                }
                close();
            } else if (XML.Tag.w_tblCellSpacing.equals(name_space, name)) {
                TableWidth tblCellSpacing = read_tableWidth();
                tblProperties.setTblCellSpacing(tblCellSpacing);
                close();
            } else if (XML.Tag.w_tblInd.equals(name_space, name)) {
                TableWidth tblInd = read_tableWidth();
                tblProperties.setIndent(tblInd);
                close();
            } else if (XML.Tag.w_tblLook.equals(name_space, name)) {
                // the look value is written in hexadecimal
                int tblLook = Integer.parseInt(getAttributeValue(XML.Attr.w_val), 16);

                tblProperties.setLook(tblLook);
                close();
            } else if (XML.Tag.w_tblLayout.equals(name_space, name)) {
                // Same lookup as for overlap: the index into TBLLAYOUT_NAME is stored, and no
                // match leaves the layout unset.
                for (int i = 0; i < ITableValue.TBLLAYOUT_NAME.length; i++) {
                    String layout = getAttributeValue(XML.Attr.w_val);

                    if (ITableValue.TBLLAYOUT_NAME[i].equals(layout)) {
                        tblProperties.setLayout(i);
                        break;
                    }
                }

                close();
            } else if (XML.Tag.w_tblpPr.equals(name_space, name)) {
                PropertiesPool prPool = doc.getPropertiesPool();

                TablePositioningProperties positioning = new TablePositioningProperties();
                // parseInteger without a default gives -1 for a missing value, so -1 means "leave
                // the default"; a written value of -1 is therefore also ignored.
                int leftFromText = parseInteger(XML.Attr.w_leftFromText);
                if (leftFromText != -1) {
                    positioning.setLeftFromText(leftFromText);
                }

                int rightFromText = parseInteger(XML.Attr.w_rightFromText);
                if (rightFromText != -1) {
                    positioning.setRightFromText(rightFromText);
                }

                int topFromText = parseInteger(XML.Attr.w_topFromText);
                if (topFromText != -1) {
                    positioning.setTopFromText(topFromText);
                }

                int bottomFromText = parseInteger(XML.Attr.w_bottomFromText);
                if (bottomFromText != -1) {
                    positioning.setBottomFromText(bottomFromText);
                }

                String vertAnchor = getAttributeValue(XML.Attr.w_vertAnchor);
                if (vertAnchor != null) {
                    // An anchor name not in ANCHOR_NAME leaves the anchor unset; the index into
                    // the array is the value stored.
                    for (int i = 0; i < IAnchor.ANCHOR_NAME.length; i++) {
                        if (IAnchor.ANCHOR_NAME[i].equals(vertAnchor)) {
                            positioning.setVAnchorValue(i);
                            break;
                        }
                    }
                }

                String horzAnchor = getAttributeValue(XML.Attr.w_horzAnchor);
                if (horzAnchor != null) {
                    for (int i = 0; i < IAnchor.ANCHOR_NAME.length; i++) {
                        if (IAnchor.ANCHOR_NAME[i].equals(horzAnchor)) {
                            positioning.setHAnchorValue(i);
                            break;
                        }
                    }
                }

                int tblpX = parseInteger(XML.Attr.w_tblpX);
                if (tblpX != -1) {
                    positioning.setTblpX(tblpX);
                }

                String tblpXSpecVal = getAttributeValue(XML.Attr.w_tblpXSpec);
                if (tblpXSpecVal != null) {
                    for (int i = 0; i < IAlign.X_ALIGN_NAME.length; i++) {
                        if (IAlign.X_ALIGN_NAME[i].equals(tblpXSpecVal)) {
                            positioning.setTblpXSpec(i);
                            break;
                        }
                    }
                }

                int tblpY = parseInteger(XML.Attr.w_tblpY);
                if (tblpY != -1) {
                    positioning.setTblpY(tblpY);
                }

                String tblpYSpecVal = getAttributeValue(XML.Attr.w_tblpYSpec);
                if (tblpYSpecVal != null) {
                    for (int i = 0; i < IAlign.Y_ALIGN_NAME.length; i++) {
                        if (IAlign.Y_ALIGN_NAME[i].equals(tblpYSpecVal)) {
                            positioning.setTblpYSpec(i);
                            break;
                        }
                    }
                }

                // The attributes are read first and the element closed afterwards because all of
                // this tag's data lives in its attributes.
                close();
                // Pooling happens after every attribute is read, so the shared instance is only
                // built from a complete positioning object; the returned pooled copy, not the
                // local one, is stored on the table.
                int tpp = prPool.addTablePositioningProperties(positioning);
                tblProperties.setTablePositioningProperties(tpp);
            } else if (XML.Tag.aml_annotation.equals(name_space, name)) {
                // Annotations are read into the same properties object and consume their own
                // element.
                read_aml_annotation(tblProperties);
            } else {
                // Any other child is skipped whole so the loop stays at the w:tblPr depth.
                skip(name_space, name);
            }
        }
    }

    /**
     * Reads the four sides of a margin element into slots 0 top, 1 left, 2 bottom, 3 right; sides
     * that are absent keep the defaults of a new Margins. The tagName argument is not used.
     */
    private Margins read_margins(XML.Tag tagName) throws IOException, XmlPullParserException {
        Margins marTmp = new Margins();
        int marDepth = parser.getDepth();

        while (nextAndCheck(marDepth)) {
            String mar_name_space = parser.getNamespace();
            String mar_name = parser.getName();

            if (XML.Tag.w_top.equals(mar_name_space, mar_name)) {
                int topVal = 0;
                // A width of -1, missing or written, leaves that side's margin unchanged.
                if (parseInteger(XML.Attr.w_w) != -1) {
                    topVal = parseInteger(XML.Attr.w_w);
                    marTmp.margins[0] = topVal;
                }

                if (getAttributeValue(XML.Attr.w_type) != null) {
                    String w_type = getAttributeValue(XML.Attr.w_type);
                    // A type name not in W_TYPE_NAME leaves the stored type untouched.
                    for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                        if (ITableValue.W_TYPE_NAME[i].equals(w_type)) {
                            marTmp.types[0] = i;
                            break;
                        }
                    }
                }

                close();
            }

            else if (XML.Tag.w_left.equals(mar_name_space, mar_name)) {
                int leftVal = 0;
                if (parseInteger(XML.Attr.w_w) != -1) {
                    leftVal = parseInteger(XML.Attr.w_w);
                    marTmp.margins[1] = leftVal;
                }

                if (getAttributeValue(XML.Attr.w_type) != null) {
                    String w_type = getAttributeValue(XML.Attr.w_type);
                    for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                        if (ITableValue.W_TYPE_NAME[i].equals(w_type)) {
                            marTmp.types[1] = i;
                            break;
                        }
                    }
                }

                close();
            }

            else if (XML.Tag.w_bottom.equals(mar_name_space, mar_name)) {
                int bottomVal = 0;
                if (parseInteger(XML.Attr.w_w) != -1) {
                    bottomVal = parseInteger(XML.Attr.w_w);
                    marTmp.margins[2] = bottomVal;
                }

                if (getAttributeValue(XML.Attr.w_type) != null) {
                    String w_type = getAttributeValue(XML.Attr.w_type);
                    for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                        if (ITableValue.W_TYPE_NAME[i].equals(w_type)) {
                            marTmp.types[2] = i;
                            break;
                        }
                    }
                }

                close();
            }

            else if (XML.Tag.w_right.equals(mar_name_space, mar_name)) {
                int rightVal = 0;
                if (parseInteger(XML.Attr.w_w) != -1) {
                    rightVal = parseInteger(XML.Attr.w_w);
                    marTmp.margins[3] = rightVal;
                }

                if (getAttributeValue(XML.Attr.w_type) != null) {
                    String w_type = getAttributeValue(XML.Attr.w_type);
                    for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                        if (ITableValue.W_TYPE_NAME[i].equals(w_type)) {
                            marTmp.types[3] = i;
                            break;
                        }
                    }
                }

                close();
            }

            else {
                skip(mar_name_space, mar_name);
            }
        }

        return marTmp;
    }

    /**
     * Builds one row element, appends its cells in document order, then appends a trailing
     * row-break cell.
     */
    private void read_tr(Story.Element tableElement) throws IOException, XmlPullParserException {
        Story story = tableElement.getStory();
        // The row is added to the table before its children are read, so nested content sees it
        // already in place.
        Story.BranchElement rowElement = story.createBranchElement(XML.Tag.w_tr, tableElement);
        tableElement.add(rowElement);
        TableRowProperties rowProperties = new TableRowProperties();
        int trDepth = parser.getDepth();

        while (nextAndCheck(trDepth)) {

            String name_space = parser.getNamespace();
            String name = parser.getName();

            if (XML.Tag.w_trPr.equals(name_space, name)) {
                read_trPr(rowProperties);
            }

            else if (XML.Tag.w_tc.equals(name_space, name)) {
                story = rowElement.getStory();
                Story.BranchElement cellElement = story.createBranchElement(XML.Tag.w_tc, rowElement);
                rowElement.add(cellElement);
                TableCellProperties cellProperties = new TableCellProperties();
                // The cell depth bounds the inner loop, so a cell's paragraphs and nested tables
                // are read only until its own end tag.
                int tcDepth = parser.getDepth();

                while (nextAndCheck(tcDepth)) {
                    String tc_name_space = parser.getNamespace();
                    String tc_name = parser.getName();

                    if (XML.Tag.w_tcPr.equals(tc_name_space, tc_name)) {
                        read_tcPr(cellProperties);
                    }

                    else if (XML.Tag.w_p.equals(tc_name_space, tc_name)) {
                        read_p(cellElement);
                    }

                    else if (XML.Tag.w_tbl.equals(tc_name_space, tc_name)) {
                        // Nested tables recurse through read_tbl with the cell as the parent.
                        read_tbl(cellElement);
                    }

                    else {
                        skip(tc_name_space, tc_name);
                    }
                }

                // Cell properties are pooled only after the whole cell is read, since w:tcPr may
                // appear anywhere inside it.
                cellElement.setAttributes(doc.getPropertiesPool().addTableCellProperties(cellProperties));
            }

            else {
                skip(name_space, name);
            }
        }

        // Row properties are pooled after every child is read, as w:trPr need not come first.
        rowElement.setAttributes(doc.getPropertiesPool().addTableRowProperties(rowProperties));

        // Close the row with a row-break cell that holds an empty paragraph.
        story = rowElement.getStory();
        Story.BranchElement emptyParaCell = story.createBranchElement(XML.Tag.w_tc, rowElement);
        TableCellProperties emptyTCP = new TableCellProperties();
        emptyTCP.setRowBreak(true);
        // This cell's properties come from the table element's pool, while the real cells and the
        // row use doc.getPropertiesPool().
        emptyParaCell.setAttributes(tableElement.getPropertiesPool().addTableCellProperties(emptyTCP));
        // The closing cell is added only after the row's own properties are pooled, so every row
        // ends with one extra cell flagged as a row break that holds no w:tc content from the
        // file.
        rowElement.add(emptyParaCell);
        Story.BranchElement emptyParaElem = story.createBranchElement(XML.Tag.w_p, emptyParaCell);
        emptyParaCell.add(emptyParaElem);
        Story.LeafElement emptyRunElem = story.createLeafElement(XML.Tag.w_r, emptyParaElem);
        // The empty run takes the run properties resolved for its own new paragraph, so the
        // row-break mark follows that paragraph's formatting.
        int emptyParaRPr = ParagraphPropertiesResolver.getParagraphProperties(emptyParaElem).getRunProperties();
        emptyRunElem.setAttributes(emptyParaRPr);

        // The run carries a single new-line delimiter; addRun is called before setRunType so the
        // run exists in the paragraph when its type is set.
        addRun(emptyParaElem, emptyRunElem, IDelimiterSymbols.NEW_LINE_STRING);
        setRunType(emptyRunElem, 5);
    }

    private void read_trPr(TableRowProperties rowProperties) throws IOException, XmlPullParserException {
        int trPrDepth = parser.getDepth();

        while (nextAndCheck(trPrDepth)) {
            String name_space = parser.getNamespace();
            String name = parser.getName();

            if (XML.Tag.w_gridBefore.equals(name_space, name)) {
                // gridBefore defaults to 0 when missing.
                int gridBefore = parseInteger(XML.Attr.w_val, 0);

                rowProperties.setGridBefore(gridBefore);
                close();
            } else if (XML.Tag.w_trHeight.equals(name_space, name)) {
                String str_hRule = getAttributeValue(XML.Attr.w_h_rule);
                RowHeight rowHeight = new RowHeight();
                // An unknown or missing height rule leaves the rule of a new RowHeight.
                for (int i = 0; i < IHeightRule.H_RULE_NAME.length; i++) {
                    if (IHeightRule.H_RULE_NAME[i].equals(str_hRule)) {
                        rowHeight.rule = i;
                        break;
                    }
                }

                if (getAttributeValue(XML.Attr.w_val) != null) {
                    int intVal = parseInteger(XML.Attr.w_val, 0);
                    // Only a positive height is stored; 0 or a negative value keeps the default
                    // height.
                    if (intVal > 0) {
                        rowHeight.height = intVal;
                    }
                }

                rowProperties.setHeight(rowHeight);
                close();
            } else if (XML.Tag.w_gridAfter.equals(name_space, name)) {
                int gridAfter = -1;

                // A gridAfter or divId of -1 is treated as absent and not stored.
                if (parseInteger(XML.Attr.w_val) != -1) {
                    gridAfter = parseInteger(XML.Attr.w_val);
                    rowProperties.setGridAfter(gridAfter);
                }

                close();
            } else if (XML.Tag.w_divId.equals(name_space, name)) {
                int divId = -1;

                if (parseInteger(XML.Attr.w_val) != -1) {
                    divId = parseInteger(XML.Attr.w_val);
                    rowProperties.setDivID(divId);
                }

                close();
            } else if (XML.Tag.w_wBefore.equals(name_space, name)) {
                TableWidth wBefore = read_tableWidth();
                rowProperties.setWBefore(wBefore);
                close();
            } else if (XML.Tag.w_wAfter.equals(name_space, name)) {
                TableWidth wAfter = read_tableWidth();
                rowProperties.setWAfter(wAfter);
                close();
            } else if (XML.Tag.w_cantSplit.equals(name_space, name)) {
                // The element's presence alone turns the flag on; its value attribute is not read,
                // so an explicit false still sets it.
                rowProperties.setCantSplit(true);
                close();
            } else if (XML.Tag.w_tblHeader.equals(name_space, name)) {
                rowProperties.setTblHeader(true);
                close();
            } else if (XML.Tag.w_cnfStyle.equals(name_space, name)) {
                String cnfStyle = getAttributeValue(XML.Attr.w_val);

                if (cnfStyle != null) {
                    // The conditional-format string is kept as written, not parsed.
                    rowProperties.setCnfStyle(cnfStyle);
                }

                close();
            } else if (XML.Tag.w_jc.equals(name_space, name)) {
                String jc = getAttributeValue(XML.Attr.w_val);
                if (jc != null) {
                    int jcIndex = getIndex(IJc.JC_NAME, jc);
                    if (jcIndex >= 0) {
                        rowProperties.setAlign(jcIndex);
                    }
                }
                close();
            } else if (XML.Tag.w_tblCellSpacing.equals(name_space, name)) {
                TableWidth tblCellSpacing = read_tableWidth();
                rowProperties.setTblCellSpacing(tblCellSpacing);
                close();
            } else if (XML.Tag.aml_annotation.equals(name_space, name)) {
                read_aml_annotation(rowProperties);
            } else {
                skip(name_space, name);
            }
        }
    }
    private void read_tcPr(TableCellProperties tcProp) throws IOException, XmlPullParserException {
        int tag_depth = parser.getDepth();

        // The loop runs over the direct children of w:tcPr until the parser returns to tag_depth.
        // Every handled branch calls close() so that the parser stays in step.
        while (nextAndCheck(tag_depth)) {
            final String nameSpace = parser.getNamespace();
            final String tagName = parser.getName();

            if (XML.Tag.w_gridSpan.equals(nameSpace,tagName)) {
                // A gridSpan with a missing or unparsable value falls back to 1.
                tcProp.setGridSpan(parseInteger(XML.Attr.w_val, 1));
                close();
            } else if (XML.Tag.w_vmerge.equals(nameSpace,tagName )) {

                final String vMerge = getAttributeValue( XML.Attr.w_val );
                // Any w:vmerge that is not "restart", including one without a value, continues the
                // merge from the cell above.
                if( vMerge != null && vMerge.equals( "restart" ) ) {
                    tcProp.setVmerge(TableCellProperties.Vmerge.Restart );
                }else{
                    tcProp.setVmerge(TableCellProperties.Vmerge.Continue );
                }
                close();
            } else if (XML.Tag.w_shd.equals(nameSpace,tagName)) {
                final Shade shd = read_shd();
                tcProp.setShade( shd );
                close();

            } else if (XML.Tag.w_tcMar.equals(nameSpace,tagName )) {
                final Margins padding = read_margins( XML.Tag.w_tcMar  );
                tcProp.setMargins( padding );

                close();
            } else if (XML.Tag.w_vAlign.equals(nameSpace,tagName )) {

                boolean findValue = false;
                final String validValueStr = getAttributeValue( XML.Attr.w_val );
                if( validValueStr != null ) {
                    for(int i=0; i < IVerticalJc.VERTICAL_JC_NAME.length; i++) {
                        if(validValueStr.equals(IVerticalJc.VERTICAL_JC_NAME[i])) {
                            tcProp.setValign( i );
                            findValue = true;
                            break;
                        }
                    }
                }

                // An unknown or missing vAlign value falls back to index 3 of VERTICAL_JC_NAME.
                if(!findValue){
                    tcProp.setValign( 3 );
                }
                close();
            }

            else if (XML.Tag.w_hmerge.equals(nameSpace,tagName)) {

                final String hMerge = getAttributeValue( XML.Attr.w_val );
                // hmerge reuses the Vmerge enum: "restart" starts a merge, and anything else
                // continues it.
                if( hMerge != null && hMerge.equals( "restart" ) ) {

                    tcProp.setHmerge(TableCellProperties.Vmerge.Restart );
                }else{
                    tcProp.setHmerge(TableCellProperties.Vmerge.Continue );
                }
                close();
            } else if (XML.Tag.w_cnfStyle.equals(nameSpace,tagName)) {
                String cnfStyleStr = getAttributeValue(XML.Attr.w_val);

                if (cnfStyleStr != null) {

                    tcProp.setCnfStyle(cnfStyleStr);
                }

                close();
            } else if (XML.Tag.w_tcW.equals(nameSpace,tagName)) {
                TableWidth w = read_tableWidth();
                tcProp.setTcW( w );

                close();
            } else if (XML.Tag.w_tcBorders.equals(nameSpace,tagName)) {
                // The border children are read at their own depth. Unknown border tags are not
                // skipped but closed directly.
                int tcBorders_child_tag_depth = parser.getDepth();

                final TableCellBorder borders = new TableCellBorder();

                while (nextAndCheck(tcBorders_child_tag_depth)) {
                    final String nameSpace_tcBorders = parser.getNamespace();
                    final String tagName_tcBorders = parser.getName();

                    // 0..7: top, left, bottom, right, insideH, insideV, tl2br, tr2bl
                    if( XML.Tag.w_top.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 0, read_bdr() );
                    else if( XML.Tag.w_left.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 1, read_bdr() );
                    else if( XML.Tag.w_bottom.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 2, read_bdr() );
                    else if( XML.Tag.w_right.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 3, read_bdr() );

                    else if( XML.Tag.w_insideH.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 4, read_bdr() );
                    else if( XML.Tag.w_insideV.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 5, read_bdr() );
                    else if( XML.Tag.w_tl2br.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 6, read_bdr() );
                    else if( XML.Tag.w_tr2bl.equals(nameSpace_tcBorders, tagName_tcBorders)) borders.addBorder( 7, read_bdr() );

                    close();
                }
                // The borders object is set even when none of its children matched, so the cell
                // then gets an empty TableCellBorder.
                tcProp.setBorder( borders );

            } else if (XML.Tag.w_noWrap.equals(nameSpace,tagName)) {
                tcProp.setNoWrap(true );
                close();
            } else if(XML.Tag.w_tcFitText.equals( nameSpace, tagName) ) {
                tcProp.setTCFitText(true);
                close();
            } else if(XML.Tag.w_gridCol.equals( nameSpace, tagName) ) {
                int value = parseInteger(XML.Attr.w_val);
                // A value of -1 from parseInteger marks a missing attribute, and in that case the
                // grid column is left unchanged.
                if(value != -1){
                    tcProp.setGridCol(value);
                }
                close();
            } else if(XML.Tag.aml_annotation.equals(nameSpace, tagName)) {
                // The annotation reader gets no close() here, so it consumes the end of its own
                // element.
                read_aml_annotation(tcProp);
            } else {
                skip(nameSpace,tagName);
            }
        }
    }


    private TableWidth read_tableWidth() throws IOException, XmlPullParserException{
        TableWidth tw = new TableWidth();

        // The width is only set when the w attribute parsed to something other than -1.
        int value = parseInteger(XML.Attr.w);
        if(value != -1){
            tw.set_value(value);
        }

        String str = getAttributeValue(XML.Attr.w_type);
        if(str != null){
            // The type is the index of the matching name in W_TYPE_NAME. An unknown or missing
            // type leaves the default that TableWidth starts with.
            for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                if (ITableValue.W_TYPE_NAME[i].equals(str)) {
                    tw.set_type(i);
                    return tw;
                }
            }
            return tw;
        }

        return tw;
    }

    private void read_p(Story.Element parent) throws IOException, XmlPullParserException {
        int tag_depth = parser.getDepth();
        Story.BranchElement paragraph = null;
        Story.Element contentRoot = null;

        while (nextAndCheck(tag_depth)) {
            // The paragraph element is created lazily, on the first child tag, so an empty <w:p/>
            // adds nothing to the parent and only sets isEmptypara.
            if(paragraph== null){
                paragraph = parent.getStory().createBranchElement(XML.Tag.w_p, parent);
                parent.add(paragraph);

                // Runs queued in addExtraAmlRunList are flushed into the first paragraph that is
                // created, and the list is cleared afterwards so that each queued run is placed
                // once.
                if(addExtraAmlRunList.size() > 0){
                    Iterator<Story.LeafElement> iterator = addExtraAmlRunList.iterator();
                    Story.Element paraElement = paragraph;
                    while (iterator.hasNext()) {
                        Story.LeafElement runElement = iterator.next();
                        if (paraElement instanceof Story.BranchElement) {
                            
                            // If the current element is a branch that is not a w:p, a new w:p is
                            // created under it so that the run always gets a paragraph as its
                            // parent.
                            if (paraElement.getTag() != XML.Tag.w_p) {
                                Story.BranchElement pElement = paraElement.getStory()
                                        .createBranchElement(XML.Tag.w_p, paraElement);
                                paraElement.add(pElement);

                                paraElement = pElement;
                            }
                            runElement.setParentElement((Story.BranchElement) paraElement);
                        }
                        addRun( paraElement, runElement, IDelimiterSymbols.SPECIAL_STRING);
                        int attr = (runElement)
                                .getAttributes();

                        RunProperties runProp = doc.getPropertiesPool().getRunProperties(attr);

                        final Integer bookMarkId = runProp.getBookMarkID();

                        // A run with a bookmark id counts as a start only when bookMarkMap already
                        // holds that id. Otherwise it is registered as an annotation element and
                        // the offset handling is skipped.
                        if(bookMarkId != null && bookMarkId != -1){
                            final boolean isStart = bookMarkMap.get(bookMarkId) != null;
                            if(!isStart){
                                doc.addAnnotationElement(runElement, false);
                                continue;
                            }
                            // The bookmark start is placed at the last element offset of the
                            // paragraph, taken after the run has been added.
                            int startOffset = getLastElementOffset(paraElement); 
                            setBookMarkStartOffset(doc.getBookmarkManager().getBookMark(bookMarkMap.get(bookMarkId).intValue()), startOffset);
                        }else if(runProp.getStoryID() != -1){
                            setCommentStoryStartOffset((CommentStory)doc.getStory(runProp.getStoryID()), runElement.getStartOffset());
                        }else{
                            TFLog.error(TFLog.Category.WRITE, "Sect에 이상한 Run이 들어온다!");
                        }

                    }
                    addExtraAmlRunList.clear();
                }

                contentRoot = paragraph.getStory().getContentRootElement();
            }

            final String nameSpace = parser.getNamespace();
            final String XmlTagName = parser.getName();

            if (XML.Tag.w_r.equals(nameSpace,XmlTagName)) {
                read_r( paragraph, null );
            } else if (XML.Tag.w_pPr.equals(nameSpace,XmlTagName)) {
                // Paragraph properties are resolved against the story's content root, and the
                // returned pool index becomes the paragraph's attribute.
                final int paragraphAttribute = read_pPr( contentRoot );
                paragraph.setAttributes( paragraphAttribute );
                close();
            } else if (XML.Tag.w_hlink.equals(nameSpace,XmlTagName)) {

                // The depth is taken before the attribute reads, so that the run loop below stops
                // at the end of w:hlink.
                int hlink_child_depth = parser.getDepth();

                String bookmark = getAttributeValue(XML.Attr.w_bookmark);
                String tip = getAttributeValue(XML.Attr.w_screenTip);
                String dest = getAttributeValue(XML.Attr.w_dest);

                // 1. 새로운 field를 생성 시작
                createFieldRun(paragraph, "start",IDelimiterSymbols.SPECIAL_STRING);
                // 2. field의 instruction 설정
                StringBuffer instString = new StringBuffer();
                // The instruction is assembled in field-code form. For example, dest "a" and tip
                // "b" give ` Hyperlink "a" \o "b" ` with a trailing space.
                instString.append(" Hyperlink");

                if(dest != null) {
                    instString.append(" \"" + dest + "\"");
                }
                if(bookmark != null) {
                    instString.append(" \\l \"" + bookmark + "\"");
                }
                if(tip != null) {
                    instString.append(" \\o \"" + tip + "\"");
                }
                instString.append(' ');
                createFieldRun(paragraph, "instruction",instString.toString());
                createFieldRun(paragraph, "separate", IDelimiterSymbols.SPECIAL_STRING);

                // 3. result String을 추가
                while (nextAndCheck(hlink_child_depth)) {
                    // The namespace and name are read but not used, because every child of w:hlink
                    // is handed to read_r.
                    parser.getNamespace();
                    parser.getName();

                    read_r( paragraph );
                }
                {
                    // If the last element carries no field properties, it is marked as the field
                    // result so that the field has a result part before "end".
                    Story.Element lastElem = paragraph.getElement(paragraph.getElementCount()-1);
                    RunProperties prop = lastElem.getPropertiesPool().getRunProperties(lastElem.getAttributes());
                    if (prop.getFieldProperties() == null) {

                        createFieldResultRun(lastElem, "result");
                    }
                }
                createFieldRun(paragraph, "end", IDelimiterSymbols.SPECIAL_STRING);

                // The field state is reset after each hyperlink so that a later run is not taken
                // for part of this field.
                this.initFieldValues();
                close();
            } else if (XML.Tag.w_fldSimple.equals(nameSpace,XmlTagName)) {
                read_fldSimple( paragraph);
                close();
            } else if( XML.Tag.aml_annotation.equals( nameSpace, XmlTagName ) ) {
                read_aml_annotation(paragraph, null);
            } else {
                skip(nameSpace,XmlTagName);
            }
        }

        // Every non-empty paragraph ends with a newline run that takes the paragraph's resolved
        // run properties.
        if (paragraph != null) {
            final ParagraphProperties paraProp = ParagraphPropertiesResolver.getParagraphProperties(paragraph);
            Story.LeafElement newLineEle = paragraph.getStory().createLeafElement(XML.Tag.w_r, paragraph);

            addRun(paragraph, newLineEle, IDelimiterSymbols.NEW_LINE_STRING);
            newLineEle.setAttributes(paraProp.getRunProperties());

            // 7: section newline, 5: paragraph newline
            if (contentRoot.getAttributes() != -1) {
                setRunType(newLineEle, 7);
            } else {
                setRunType(newLineEle, 5);
            }

            this.initFieldValues();

            // List and annotation handling run only when the paragraph attribute resolves to
            // properties in the pool.
            if( paragraph.getPropertiesPool().getParagraphProperties(paragraph.getAttributes()) != null ) {
                this.processParaLevelListProperties(paragraph);

                if(paragraph.getPropertiesPool().getParagraphProperties(paragraph.getAttributes()).getAnnotationProperties() != null){
                    doc.addAnnotationElement(paragraph, false);
                }
            }
        } else {
            this.isEmptypara = true;
        }

    }

    protected void processParaLevelListProperties(Story.Element paragraph) {
        final ListProperties paraLevelListProp = ParagraphPropertiesResolver.getListPr( paragraph );
        if( paraLevelListProp != null )
            doc.getListNumberManager().addList(paragraph, paraLevelListProp );
    }

    private void initFieldValues() {
        this.fieldProp = null;
        this.isResultField = false;
    }

    /**
     * Reads the paragraph Properties. and applys it to the {@link Document#getPropertiesPool()}.
     * @param paraEle : the paragraph {@link Story.Element}
     * @return the id of the paragraph properties added to the pool
     * @throws IOException
     * @throws XmlPullParserException
     *
     */
    private int read_pPr(Story.Element paraEle) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        String ns = null, name = null;

        ParagraphProperties pPr = new ParagraphProperties();

        while( nextAndCheck(depth) ) {
            ns = parser.getNamespace();
            name = parser.getName();

            // Style names are mapped to an id. When the mapping yields -1, no style is set.
            if( XML.Tag.w_pStyle.equals(ns, name) ) {
                //paragraph Style
                int val = getStyleMappingID(Style.TYPEPARAGRAPH, getAttributeValue(XML.Attr.w_val), false);
                if( -1 != val )
                    pPr.setStyle(val);

                close();
            } else if( XML.Tag.w_rPr.equals(ns, name) ) {
                //run Properties
                pPr.setRunProperties( read_rPr(false) );

            } else if ( XML.Tag.w_sectPr.equals(ns,name) &&  paraEle != null ) {
                //section Properties
                final int sectPr = read_sectPr();

                paraEle.setAttributes(sectPr);
                paraEle.getStory().closeContentRootElement();
            } else if( XML.Tag.w_jc.equals(ns, name) ) {
                //alignment
                String jc = getAttributeValue(XML.Attr.w_val);

                if( jc != null ) {
                    // Alignment names that are not in IJc.JC_NAME are ignored, leaving alignment
                    // unset.
                    final int alignIndex = getIndex(IJc.JC_NAME, jc);
                    if (alignIndex >= 0) {
                        pPr.setAlign(alignIndex);
                    }
                }

                close();
            } else if( XML.Tag.w_listPr.equals(ns, name ) ) {
                //list Properties
                ListProperties listProp = read_listPr();
                // An empty list block is not attached, so the paragraph carries no list
                // properties.
                if ( !(listProp.isEmpty()) )
                    pPr.setListPr(listProp);
                close();
            } else if( XML.Tag.w_framePr.equals(ns, name) ) {
                //frame Properties
                FrameProperties fPr = new FrameProperties();

                //drop cap
                String dropCap = getAttributeValue(XML.Attr.w_drop_cap);
                if( dropCap != null ) {
                    // The matched position in DROP_CAP_NAMES becomes the stored value. An unknown
                    // name leaves dropCap unset.
                    for(int i = 0, iend = IFrameValue.DROP_CAP_NAMES.length; i < iend; i++ ) {
                        if( IFrameValue.DROP_CAP_NAMES[i].equals(dropCap) ) {
                            fPr.setDropCap(i);
                            break;
                        }
                    }
                }
                //lines w:lines
                if( parseInteger(XML.Attr.w_lines) != -1 ) {
                    fPr.setLines(parseInteger(XML.Attr.w_lines));
                }
                //w:w
                if( parseInteger(XML.Attr.w_w) != -1 ) {
                    fPr.setW(parseInteger(XML.Attr.w_w));
                }
                //w:h
                if( parseInteger(XML.Attr.w_h) != -1 ) {
                    fPr.setH(parseInteger(XML.Attr.w_h));
                }
                //w:vspace
                if( parseInteger(XML.Attr.w_vspace) != -1 ) {
                    fPr.setVSpace(parseInteger(XML.Attr.w_vspace));
                }
                //w:hspace
                if( parseInteger(XML.Attr.w_hspace) != -1 ) {
                    fPr.setHSpace(parseInteger(XML.Attr.w_hspace));
                }
                //w:wrap
                if ( getAttributeValue(XML.Attr.w_wrap) != null ) {
                    String wrap = getAttributeValue(XML.Attr.w_wrap);
                    for(int i = 0, iend = IFrameValue.WARP_STR.length; i < iend; i++ ) {
                        if( IFrameValue.WARP_STR[i].equals(wrap) ) {
                            fPr.setWrap(i);
                            break;
                        }
                    }
                }
                //w:hanchor
                if( getAttributeValue(XML.Attr.w_hanchor) != null ) {
                    String hAnchor = getAttributeValue(XML.Attr.w_hanchor);
                    for( int i = 0, iend = IAnchor.ANCHOR_NAME.length; i < iend; i++ ) {
                        if( IAnchor.ANCHOR_NAME[i].equals(hAnchor) ) {
                            fPr.setHanchor(i);
                            break;
                        }
                    }
                }
                //w:vanchor
                if( getAttributeValue(XML.Attr.w_vanchor) != null ) {
                    String vAnchor = getAttributeValue(XML.Attr.w_vanchor);
                    for( int i = 0, iend = IAnchor.ANCHOR_NAME.length; i < iend; i++ ) {
                        if( IAnchor.ANCHOR_NAME[i].equals(vAnchor) ) {
                            fPr.setVanchor(i);
                            break;
                        }
                    }
                }
                //w:x
                if( parseInteger(XML.Attr.w_x) != -1 ) {
                    fPr.setX(parseInteger(XML.Attr.w_x));
                }
                //w:xAlign
                if( getAttributeValue(XML.Attr.w_x_align) != null ) {
                    String xAlign = getAttributeValue(XML.Attr.w_x_align);

                    for(int i = 0, iend = IAlign.X_ALIGN_NAME.length; i < iend; i++ ) {
                        if( IAlign.X_ALIGN_NAME[i].equals(xAlign) ) {
                            fPr.setXAlign(i);
                            break;
                        }
                    }
                }
                //w:y
                if( parseInteger(XML.Attr.w_y) != -1 ) {
                    fPr.setY(parseInteger(XML.Attr.w_y));
                }
                //w:y_align
                if( getAttributeValue(XML.Attr.w_y_align) != null ) {
                    String yAlign = getAttributeValue(XML.Attr.w_y_align);

                    for( int i = 0, iend = IAlign.Y_ALIGN_NAME.length; i < iend; i++ ) {
                        if( IAlign.Y_ALIGN_NAME[i].equals(yAlign) ) {
                            fPr.setYAlign(i);
                            break;
                        }
                    }
                }
                // w:h_rule
                if( getAttributeValue(XML.Attr.w_h_rule) != null ) {
                    // An unknown height-rule name still sets a rule, index 2, whereas the other
                    // frame enumerations leave the value unset when nothing matches.
                    final int DEFAULT = 2;
                    String hRule = getAttributeValue(XML.Attr.w_h_rule);

                    boolean isSet = false;
                    // The attribute text is matched against the name table by index, so the table
                    // order must stay aligned with the stored codes.
                    for( int i = 0, iend = IHeightRule.H_RULE_NAME.length; i < iend; i++ ) {
                        if( IHeightRule.H_RULE_NAME[i].equals(hRule) ) {
                            fPr.setHRule(i);
                            isSet = true;
                            break;
                        }
                    }
                    if( !isSet )
                        fPr.setHRule(DEFAULT);
                }
                //w:anchor_lock
                if( parseOnOffType(XML.Attr.w_anchor_lock, false) ) {
                    fPr.setAnchorLock(true);
                }
                pPr.setFrameProperties(fPr);

                close();
            } else if( XML.Tag.w_snapToGrid.equals(ns, name) ) {
                //doc grid align
                pPr.setSnapToGrid(parseOnOffType(XML.Attr.w_val, false));

                close();
            } else if( XML.Tag.w_pBdr.equals(ns, name) ) {
                //border
                int _depth = parser.getDepth();
                ParaBorder pBdr = new ParaBorder();

                while( nextAndCheck(_depth)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if( XML.Tag.w_top.equals(ns, name ) ) {
                        pBdr.addBorder(0, read_bdr());
                    } else if( XML.Tag.w_left.equals(ns, name) ) {
                        pBdr.addBorder(1, read_bdr());
                    } else if( XML.Tag.w_bottom.equals(ns, name) ) {
                        pBdr.addBorder(2, read_bdr());
                    } else if( XML.Tag.w_right.equals(ns, name) ) {
                        pBdr.addBorder(3, read_bdr());
                    }

                    close();
                }
                pPr.setBorder(pBdr);

                close();
            } else if( XML.Tag.w_shd.equals(ns, name) ) {
                //shading
                pPr.setShdade(read_shd());

                close();
            } else if( XML.Tag.w_adjustRightInd.equals(ns, name) ) {
                //adjust right indent
                pPr.setAdjustRightInd(parseOnOffType(XML.Attr.w_val, false));

                close();
            } else if( XML.Tag.w_kinsoku.equals(ns, name) ) {
                //kinsoku
                pPr.setKinsoku(parseOnOffType(XML.Attr.w_val, false));

                close();
            } else if( XML.Tag.w_overflowPunct.equals(ns, name) ) {
                //overflow punctuation
                pPr.setOverflowPunct( parseOnOffType(XML.Attr.w_val, false) );
                close();
            } else if( XML.Tag.w_topLinePunct.equals(ns, name) ) {
                //top line punctuation
                pPr.setTopLinePunct( parseOnOffType(XML.Attr.w_val, false) );
                close();
            } else if( XML.Tag.w_bidi.equals(ns, name) ) {
                //bidirectional
                pPr.setBidi(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if( XML.Tag.w_ind.equals(ns, name) ) {
                //indent
                if(parseInteger(XML.Attr.w_left) != -1) {
                    pPr.setLeft(parseInteger(XML.Attr.w_left));
                }
                // The character-based value is applied after the plain one, so it wins when both
                // are present.
                if( parseInteger(XML.Attr.w_left_chars) != -1 ) {
                    pPr.setLeft( getIndentCharValue(parseInteger(XML.Attr.w_left_chars)) );
                }

                if( parseInteger(XML.Attr.w_right) != -1 ) {
                    pPr.setRight(parseInteger(XML.Attr.w_right));
                }
                if( parseInteger(XML.Attr.w_right_chars) != -1 ) {
                    pPr.setRight( getIndentCharValue(parseInteger(XML.Attr.w_right_chars)) );
                }

                if( parseInteger(XML.Attr.w_first_line) != -1 ) {
                    pPr.setFirstLine(parseInteger(XML.Attr.w_first_line));
                }
                // The raw char count is stored as well, and the first line is then overwritten
                // with the converted value.
                if( parseInteger(XML.Attr.w_first_line_chars) != -1 ) {
                    pPr.setFirstLineChars(parseInteger(XML.Attr.w_first_line_chars));
                    pPr.setFirstLine( getIndentCharValue(parseInteger(XML.Attr.w_first_line_chars)) );
                }

                // A hanging indent is stored as a negative first-line value. It is read after
                // firstLine and firstLineChars, so it replaces them, and hangingChars in turn
                // replaces it.
                if( parseInteger(XML.Attr.w_hanging) != -1 ) {
                    pPr.setFirstLine( -parseInteger(XML.Attr.w_hanging) );
                }
                if( parseInteger(XML.Attr.w_hanging_chars) != -1 ) {
                    pPr.setFirstLine( -getIndentCharValue(parseInteger(XML.Attr.w_hanging_chars)) );
                }

                // The bounds check needs the section of this paragraph. When no paragraph element
                // is given, the indents are kept as read.
                if(paraEle != null){
                    final SectionProperties sectionProperties = doc.getPropertiesPool().getSectionProperties(paraEle.getAttributes());
                    // When the pool has no section for these attributes, the SectionProperties
                    // defaults are used, so the check always runs against some width and margins.
                    int width = SectionProperties.getDefaultInt(11);
                    int margin = SectionProperties.getDefaultInt(16);
                    int marginRight = SectionProperties.getDefaultInt(18);

                    if(sectionProperties != null){
                        width = sectionProperties.getWidth();
                        margin = sectionProperties.getPgMarginLeft();
                        marginRight = sectionProperties.getPgMarginRight();
                    }

                    // An indent whose magnitude exceeds the page width plus the margin on that
                    // side is dropped, not clamped. With width 12000 and margin 1800, a left
                    // indent of -14000 gives 12000 - 14000 + 1800 = -200, so the left indent is
                    // removed.
                    if(width - Math.abs(pPr.getLeft()) + margin < 0)
                        pPr.remove(8);

                    // The right indent is compared with the right margin, while the left and
                    // first-line checks below use the left margin.
                    if(width - Math.abs(pPr.getRight()) + marginRight < 0)
                        pPr.remove(9);

                    // The first-line value may be negative after hanging was applied, so its
                    // absolute value is checked.
                    if(width - Math.abs(pPr.getFirstLine()) + margin < 0)
                        pPr.remove(12);
                }

                close();
            } else if(XML.Tag.w_spacing.equals(ns, name)) {
                // The value -1 from parseInteger means the attribute is absent, so no spacing of
                // exactly -1 can be stored.
                int space;
                //spacing before
                space = parseInteger(XML.Attr.w_before);
                if( space != -1 ) {
                    pPr.setSpacingBefore(space);
                }
                //space chars before
                space = parseInteger(XML.Attr.w_before_lines);
                if( space != -1 ) {
                    pPr.setSpacingBefore(getIndentCharValue( space ));
                }
                //spacing after
                space = parseInteger(XML.Attr.w_after);
                if( space != -1 ) {
                    pPr.setSpacingAfter(space);
                }
                //spacing chars after
                space = parseInteger(XML.Attr.w_after_lines);
                if( space != -1 ) {
                    pPr.setSpacingAfter(getIndentCharValue(space));
                }
                //spacing beforeAutospacing
                if( parseOnOffType(XML.Attr.w_before_autospacing, false) ) {
                    pPr.setBeforeAutoSpacing(true);
                }
                //spacing afterAutoSpacing
                if( parseOnOffType(XML.Attr.w_after_autospacing, false) ) {
                    pPr.setAfterAutoSpacing(true);
                }
                //spacing lineSpacing
                space = parseInteger(XML.Attr.w_lines);
                if( space != -1 ) {
                    pPr.setSpacingLine(space);
                }
                //spacing lineRule
                String lineRule = getAttributeValue(XML.Attr.w_lines_rule);
                if( lineRule != null ) {
                    for(int i = 0, iend = IParaLineSpacingValue.LINE_RULE_NAMES.length; i < iend; i++ ) {
                        if( lineRule.equals(IParaLineSpacingValue.LINE_RULE_NAMES[i]) ) {
                            pPr.setLineRule(i);
                            break;
                        }
                    }
                }

                close();
            } else if( XML.Tag.w_contextualSpacing.equals(ns, name) ) {
                //contexutal Spacing
                pPr.setContextualSpacing( parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_widowControl.equals(ns, name) ) {
                //widow control
                pPr.setWidowControl(parseOnOffType(XML.Attr.w_val, false));

                close();
            } else if( XML.Tag.w_autoSpaceDE.equals(ns, name) ) {
                //auto spacing DE
                pPr.setAutoSpaceDE(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_autoSpaceDN.equals(ns, name) ) {
                //auto spacing DN
                pPr.setAutoSpaceDN(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_keepLines.equals(ns, name) ) {
                //keep lines
                pPr.setKeepLines(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_keepLines.equals(ns, name) ) {
                //keep lines
                pPr.setKeepLines(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_keepNext.equals(ns, name) ) {
                //keep next
                pPr.setKeepNext(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_pageBreakBefore.equals(ns, name) ) {
                //page break before
                pPr.setPageBreakBefore(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_suppressAutoHyphens.equals(ns, name) ) {
                pPr.setSuppressAutoHyphens(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_suppressLineNumbers.equals(ns, name) ) {
                //suppress line numbers
                pPr.setSuppressLineNumbers(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_suppressOverlap.equals(ns, name) ) {
                //suppress overlap
                pPr.setSuppressOverlap(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_wordWrap.equals(ns, name) ) {
                //word wrap
                pPr.setWordWrap(parseOnOffType(XML.Attr.w_val, true));

                close();
            } else if( XML.Tag.w_outlineLvl.equals(ns, name) ) {
                //outline level
                int outlineLvl = parseInteger(XML.Attr.w_val);

                // The level is parsed again for the setter, and -1 is treated as absent.
                if( outlineLvl != -1 ) {
                    pPr.setOutlineLvl( parseInteger(XML.Attr.w_val) );
                }
                close();
            } else if( XML.Tag.w_tabs.equals(ns,name) ) {
                //tabs
                Tabs tabs = new Tabs();
                // The tab entries are read inside the w:tabs depth. Children other than w:tab are
                // skipped entirely.
                int _depth = parser.getDepth();

                while( nextAndCheck(_depth)) {
                    ns = parser.getNamespace();
                    name = parser.getName();

                    if( XML.Tag.w_tab.equals(ns,name) ) {
                        Tab tab = new Tab();

                        if( isAttributeDefined(XML.Attr.w_val)) {
                            /* align			 */
                            final String val = getAttributeValue(XML.Attr.w_val);

                            if( val != null ) {
                                // Alignment codes 0 to 6 follow this name order. An unknown value
                                // leaves the Tab default and is only logged.
                                if (val.equals("left"))
                                    tab.setAlignment(0);
                                else if (val.equals("center"))
                                    tab.setAlignment(1);
                                else if (val.equals("right"))
                                    tab.setAlignment(2);
                                else if (val.equals("decimal"))
                                    tab.setAlignment(3);
                                else if (val.equals("bar"))
                                    tab.setAlignment(4);
                                else if (val.equals("list"))
                                    tab.setAlignment(5);
                                else if (val.equals("clear"))
                                    tab.setAlignment(6);
                                else
                                    TFLog.debug(TFLog.Category.WRITE, "이상한 tab align 값이 들어온다");
                            }

                        }
                        /* leader, not read for cleared tabs */
                        if( tab.getAlignment() != 6 && isAttributeDefined(XML.Attr.w_leader) ) {
                            final String val = getAttributeValue(XML.Attr.w_leader);

                            for( int i = 0; i < ITabValue.LEAD_STR.length; i++ ) {
                                if( ITabValue.LEAD_STR[i].equals(val) ) {
                                    tab.setLeader(i);
                                    break;
                                }
                            }
                        }

                        /* position	 */
                        if( parseInteger(XML.Attr.w_pos) != -1 )
                            tab.setPosition( parseInteger(XML.Attr.w_pos) );

                        // Every w:tab is added, even one without a position or alignment.
                        tabs.addTab(tab);
                        close();
                    } else {
                        skip(null,null);
                    }
                }
                pPr.setTabs(tabs);

                close();
            } else if(XML.Tag.w_cnfStyle.equals(ns,name)){
                pPr.setCnfStyle(getAttributeValue(XML.Attr.w_val));

                close();
            } else if( XML.Tag.aml_annotation.equals(ns,name)) {
                read_aml_annotation( pPr );
            } else {
                skip(ns,name);
            }
        }

        // All collected properties go into the shared pool, and the caller receives only the pool
        // id. An empty pPr is still added.
        return doc.getPropertiesPool().addParagraphProperties(pPr);
    }

    /**
     * Converts a character or line count value into the stored indent value.
     */
    private static int getIndentCharValue(int val) {
        // Doubles the count. The integer multiply comes before the divide, so 150 gives 150 * 200
        // / 100 = 300, and odd values lose nothing. A very large count can overflow int before the
        // divide.
        return val * 200/100;
    }

    /**
     * Reads the paragraph list properties.
     *
     * @return the list properties read
     * @throws IOException
     * @throws XmlPullParserException
     */
    protected ListProperties read_listPr() throws IOException, XmlPullParserException {

        int                  depth        = parser.getDepth();
        ListProperties       pProperties  = new ListProperties();
        String               ns           = null;
        String               name         = null;

        while( nextAndCheck(depth) ) {
            ns   = parser.getNamespace();
            name = parser.getName();

            /* list indent level 	 */
            if (XML.Tag.w_ilvl.equals(ns, name)) {

                // Integer.valueOf throws NumberFormatException when w:val is missing or not
                // numeric, which aborts the read. Unlike read_pPr, this has no -1 check.
                pProperties.setIlvl(Integer.valueOf(getAttributeValue(XML.Attr.w_val)));
                close();

                    /* list number id	 */
            } else if (XML.Tag.w_ilfo.equals(ns, name)) {

                pProperties.setIlfo(Integer.valueOf(getAttributeValue(XML.Attr.w_val)));
                close();

                    /* list text	 */
            } else if (XML.Tag.wx_t.equals(ns, name)) {

                pProperties.setText(getAttributeValue(XML.Attr.wx_val));
                close();

            } else if (XML.Tag.wx_font.equals(ns, name)) {

                pProperties.setFont(getAttributeValue(XML.Attr.wx_val));
                close();
            } else {
                // Unknown children are skipped with null names.
                skip(null,null);
            }
        }

        return pProperties;
    }

    /**
     * Reads the 'fldChar';
     * First, read that text is field's instraction or not(by flag "w:fldCharType"),
     * and then set the field;
     * @param contElem : the current {@linkplain Story.Element element}.
     * @throws IOException
     * @throws XmlPullParserException
     *
     */
    private void read_fldChar( Story.Element contElem ) throws IOException, XmlPullParserException {

        parser.getNamespace();
        final String   name         = parser.getName();
        // Only a w:fldChar tag is handled. Any other tag leaves the parser where it is.
        if( name.equals(XML.Tag.w_fldChar.name) ) {
            //fldChar
            final int     depth        = parser.getDepth();
            // fldCharType must be present, because it is dereferenced directly. Values other than
            // begin, separate and end create no run.
            final String  fldCharType  = getAttributeValue(XML.Attr.w_fldCharType);

            // Each marker becomes its own run in the parent element, holding
            // IDelimiterSymbols.SPECIAL_STRING and tagged start, separate or end.
            if( fldCharType.equals("begin") ) {
                //start
                createFieldRun( contElem.getParentElement(), "start", IDelimiterSymbols.SPECIAL_STRING );

            } else if( fldCharType.equals("separate") ) {
                //separate
                createFieldRun( contElem.getParentElement(), "separate", IDelimiterSymbols.SPECIAL_STRING );

                isResultField = true;
            } else if( fldCharType.equals("end") ) {
                //end
                createFieldRun( contElem.getParentElement(), "end", IDelimiterSymbols.SPECIAL_STRING );

                initFieldValues();
            }

            while( nextAndCheck(depth) ) {
                final String _ns = parser.getNamespace();
                final String _ln = parser.getName();

                if( XML.Tag.w_fldData.equals(_ns, _ln) ) {
                    // Moves onto the text node of fldData, whose content is then read.
                    next();
                    char[] fldDataText = parser.getText().toCharArray();
                    StringBuffer result = new StringBuffer(fldDataText.length);
                    // remove all whitespace
                    for(int i = 0; i < fldDataText.length; i++){
                        if(!Character.isWhitespace(fldDataText[i])){
                            result.append(fldDataText[i]);
                        }
                    }
                    // the data belongs to the last element of the parent
                    Story.Element eleChunk = contElem.getParentElement();

                    // The data is attached to the last child of the parent, which is assumed to be
                    // the run just created by createFieldRun. The parent must therefore have at
                    // least one child.
                    int fldDataAtrs = eleChunk.getElement(eleChunk.getElementCount()-1).getAttributes();
                    contElem.getPropertiesPool().getRunProperties(fldDataAtrs).getFieldProperties().setData(result.toString());

                    close();
                }
            }

        }
    }
    
    /**
     * w:fldSimple 을 start, instruction, separate, result, end 필드런으로 나눠서 읽는다.
     *
     * @param bodyEle 필드런이 추가될 요소
     * @throws IOException
     * @throws XmlPullParserException
     */
    private void read_fldSimple(Story.Element bodyEle) throws IOException, XmlPullParserException {
        int tag = parser.getDepth();
        doc.getPropertiesPool();
        createFieldRun(bodyEle, "start", IDelimiterSymbols.SPECIAL_STRING);
        createFieldRun(bodyEle, "instruction", getAttributeValue(XML.Attr.w_instr));
        createFieldRun(bodyEle, "separate", IDelimiterSymbols.SPECIAL_STRING);
        // Every child of w:fldSimple is read as a run, whatever its tag, so the result text lands
        // between separate and end.
        while (nextAndCheck(tag)) {
            parser.getNamespace();
            parser.getName();
            read_r(bodyEle, null);
        }
        // The last child of bodyEle here is the last run read inside the field, or the separate
        // run when the field body was empty; that run is re-tagged as the visible result.
        Story.Element endEle = bodyEle.getElement(bodyEle.getElementCount() - 1);
        createFieldResultRun(endEle, "result");
        createFieldRun(bodyEle, "end", IDelimiterSymbols.SPECIAL_STRING);
        initFieldValues();

    }

    /**
     * 주어진 필드 타입의 보이지 않는 필드런을 만들어 추가한다.
     * 
     * @param bodyEle 필드런이 추가될 요소
     * @param fieldName 필드 타입
     * @param instrValue 필드런의 텍스트
     */
    private void createFieldRun(Story.Element bodyEle, String fieldName, String instrValue) {
        // Once separate is written, runs that follow belong to the field result until
        // initFieldValues resets the state.
        if (fieldName.equals("separate")) {
            isResultField = true;
        }
        PropertiesPool propertiesPool = doc.getPropertiesPool();
        fieldProp = new FieldProperties();
        Story story = bodyEle.getStory();
        Story.LeafElement tempEle = story.createLeafElement(XML.Tag.w_r, bodyEle);
        RunProperties runProp = new RunProperties();
         
        fieldProp.setType(fieldName);
        fieldProp.setVisible(false);
        // The run gets a clone, so later changes to the shared fieldProp field do not reach the
        // pooled run properties.
        runProp.setFieldProperties(fieldProp.clone());

        runProp.setRunType(0);
        tempEle.setAttributes(propertiesPool.addRunProperties(runProp));
        addRun(bodyEle, tempEle, instrValue);

    }

    private void createFieldResultRun(Story.Element childEle, String str) {
        PropertiesPool propertiesPool = doc.getPropertiesPool();

        // An attribute index of -1 means the element has no pooled run properties yet; otherwise
        // the pooled entry is cloned so other runs sharing that index are untouched.
        RunProperties runProp =
                (childEle.getAttributes() == -1) ? new RunProperties() : propertiesPool
                        .getRunProperties(childEle.getAttributes()).clone();
        if (runProp == null)
            runProp = new RunProperties();
        FieldProperties prop = runProp.getFieldProperties();
        if (prop == null) {
            runProp.setFieldProperties(new FieldProperties());
        }
        runProp.setRunType(0);
        runProp.getFieldProperties().setType(str);
        // This is a reference comparison, so it holds only when the caller passes the same string
        // instance; the call in read_fldSimple passes the literal "result".
        if (str == "result") {
            runProp.getFieldProperties().setVisible(true);
        } else {
            runProp.getFieldProperties().setVisible(false);
        }
        // The edited properties are added back to the pool and the element now points at the new
        // index.
        childEle.setAttributes(propertiesPool.addRunProperties(runProp));
    }

    /**
     * w:sectPr 를 읽어 구역 속성을 속성 풀에 추가하고 그 인덱스를 돌려준다.
     */
    private int read_sectPr() throws IOException, XmlPullParserException {
        SectionProperties prop = new SectionProperties();
        int d = parser.getDepth();
        while (nextAndCheck(d)) {
            String ns = parser.getNamespace();
            
            int storyID = -1;
            
            String n = parser.getName();
            
            // Header type values map to story types 1, 2 and 4 for odd, even and first; a type
            // outside those leaves storyID at -1.
            if (XML.Tag.w_hdr.equals(ns, n)) {
                String type = getAttributeValue(XML.Attr.w_type);
                for (int i = 0; i < IHdrFtrValue.TYPE_NAME.length; i++) {
                    if (type.equals(IHdrFtrValue.TYPE_NAME[i])) {
                        if (type.equals("odd")) {
                            storyID = doc.newStory(XML.Tag.w_hdr);
                            // curHdrFtrStoryID is set only while a header story is read and is
                            // reset to -1 right after, so code reached from read_story can tell it
                            // is inside a header.
                            curHdrFtrStoryID = storyID;
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 1;
                            read_story(story);
                        } else if (type.equals("even")) {
                            storyID = doc.newStory(XML.Tag.w_hdr);
                            curHdrFtrStoryID = storyID;
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 2;
                            read_story(story);
                        } else if (type.equals("first")) {
                            storyID = doc.newStory(XML.Tag.w_hdr);
                            curHdrFtrStoryID = storyID;
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 4;
                            read_story(story);
                        }
                        break;
                    }
                }
                curHdrFtrStoryID = -1;
                // storyID may still be -1 here when the type was not recognised, and the lookup in
                // setHdrFtrInSectPr then gets that -1.
                setHdrFtrInSectPr(prop, storyID);
                close();
            } else if (XML.Tag.w_ftr.equals(ns, n)) {
                String type = getAttributeValue(XML.Attr.w_type);
                for (int i = 0; i < IHdrFtrValue.TYPE_NAME.length; i++) {
                    if (type.equals(IHdrFtrValue.TYPE_NAME[i])) {
                        if (type.equals("odd")) {
                            storyID = doc.newStory(XML.Tag.w_ftr);
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 1;
                            read_story(story);
                        } else if (type.equals("even")) {
                            storyID = doc.newStory(XML.Tag.w_ftr);
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 2;
                            read_story(story);
                        } else if (type.equals("first")) {
                            storyID = doc.newStory(XML.Tag.w_ftr);
                            HdrFtrStory story = (HdrFtrStory) doc.getStory(storyID);
                            story.type = 4;
                            read_story(story);
                        }
                        break;
                    }
                }
                setHdrFtrInSectPr(prop, storyID);
                close();
            } else if (XML.Tag.w_footnotePr.equals(ns, n)) {
                int fProp = read_fntEdnProp(XML.Tag.w_footnotePr);
                prop.setFootnoteProp(fProp);
                close();
            } else if (XML.Tag.w_endnotePr.equals(ns, n)) {
                int eProp = read_fntEdnProp(XML.Tag.w_endnotePr);
                prop.setEndnoteProp(eProp);
                close();
            } else if (XML.Tag.w_type.equals(ns, n)) {
                String str = getAttributeValue(XML.Attr.w_val);
                if (str != null) {
                    // The break type is the index of the matching name in ISectionValue.TYPE_STR;
                    // an unmatched value leaves the break type unchanged.
                    for (int i = 0; i < ISectionValue.TYPE_STR.length; i++) {
                        if (ISectionValue.TYPE_STR[i].equals(str)) {
                            prop.setBreakType(i);
                            break;
                        }
                    }
                }
                close();
            } else if (XML.Tag.w_pgSz.equals(ns, n)) {
                if (isAttributeDefined(XML.Attr.w_w)) {
                    // The fallback passed to parseInteger is the SectionProperties default for the
                    // same field, used when the attribute text does not parse.
                    prop.setWidth(parseInteger(XML.Attr.w_w, SectionProperties.getDefaultInt(0x000b)));
                }
                if (isAttributeDefined(XML.Attr.w_h)) {
                    prop.setHeight(parseInteger(XML.Attr.w_h, SectionProperties.getDefaultInt(0x000c)));
                }
                if (isAttributeDefined(XML.Attr.w_orient)) {
                    boolean find = false;
                    String str = getAttributeValue(XML.Attr.w_orient);
                    for (int i = 0; i < IPaperValue.ORIENT_NAME.length; i++) {
                        if (IPaperValue.ORIENT_NAME[i].equalsIgnoreCase(str)) {
                            prop.setOrient(i);
                            find = true;
                            break;
                        }
                    }
                    // An orient value that is present but unknown falls back to index 0 rather
                    // than leaving the old orientation.
                    if (find == false) {
                        prop.setOrient(0);
                    }
                }
                if (isAttributeDefined(XML.Attr.w_code)) {
                    // Unlike the other sizes this uses Integer.parseInt directly, so a non-numeric
                    // code throws NumberFormatException.
                    prop.setCode(Integer.parseInt(getAttributeValue(XML.Attr.w_code)));
                }
                close();
            } else if (XML.Tag.w_pgMar.equals(ns, n)) {
                if (isAttributeDefined(XML.Attr.w_top)) {
                    prop.setPgMarginTop(parseInteger(XML.Attr.w_top, SectionProperties.getDefaultInt(0x000f)));
                }
                if (isAttributeDefined(XML.Attr.w_left)) {
                    prop.setPgMarginLeft(parseInteger(XML.Attr.w_left, SectionProperties.getDefaultInt(0x0010)));
                }
                if (isAttributeDefined(XML.Attr.w_bottom)) {
                    prop.setPgMarginBottom(parseInteger(XML.Attr.w_bottom, SectionProperties.getDefaultInt(0x0011)));
                }
                if (isAttributeDefined(XML.Attr.w_right)) {
                    prop.setPgMarginRight(parseInteger(XML.Attr.w_right, SectionProperties.getDefaultInt(0x0012)));
                }
                if (isAttributeDefined(XML.Attr.w_header)) {
                    prop.setPgMarginHeader(parseInteger(XML.Attr.w_header, SectionProperties.getDefaultInt(0x0013)));
                }
                if (isAttributeDefined(XML.Attr.w_footer)) {
                    prop.setPgMarginFooter(parseInteger(XML.Attr.w_footer, SectionProperties.getDefaultInt(0x0014)));
                }
                if (isAttributeDefined(XML.Attr.w_gutter)) {
                    prop.setPgMarginGutter(parseInteger(XML.Attr.w_gutter, SectionProperties.getDefaultInt(0x0015)));
                }
                close();
            } else if (XML.Tag.w_paperSrc.equals(ns, n)) {
                if (isAttributeDefined(XML.Attr.w_first)) {
                    prop.setPaperSrcFirst(parseInteger(XML.Attr.w_first));
                }
                if (isAttributeDefined(XML.Attr.w_other)) {
                    prop.setPaperSrcOther(parseInteger(XML.Attr.w_other));
                }
                close();
            } else if (XML.Tag.w_pgBorders.equals(ns, n)) {
                // The border children are read against the depth of w:pgBorders itself, not the
                // w:sectPr depth.
                int depth = parser.getDepth();
                PageBorder border = new PageBorder();
                String str = "";
                if (isAttributeDefined(XML.Attr.w_z_order)) {
                    str = getAttributeValue(XML.Attr.w_z_order);
                    for (int i = 0; i < ISectionValue.Z_ORDER_NAME.length; i++) {
                        if (ISectionValue.Z_ORDER_NAME[i].equals(str)) {
                            border._zorder = i;
                            break;
                        }
                    }
                }
                if (isAttributeDefined(XML.Attr.w_display)) {
                    str = getAttributeValue(XML.Attr.w_display);
                    for (int i = 0; i < ISectionValue.DISPLAY_NAME.length; i++) {
                        if (ISectionValue.DISPLAY_NAME[i].equals(str)) {
                            border._display = i;
                            break;
                        }
                    }
                }
                if (isAttributeDefined(XML.Attr.w_offset_from)) {
                    str = getAttributeValue(XML.Attr.w_offset_from);
                    for (int i = 0; i < ISectionValue.OFFSET_FROM_NAME.length; i++) {
                        if (ISectionValue.OFFSET_FROM_NAME[i].equals(str)) {
                            border._offsetFrom = i;
                            break;
                        }
                    }
                }
                while (nextAndCheck(depth)) {
                    String m = parser.getNamespace();
                    String k = parser.getName();
                
                    if (XML.Tag.w_top.equals(m, k)) {
                        // Border slots are 0 top, 1 left, 2 bottom, 3 right.
                        border.addBorder(0, read_bdr());
                    } else if (XML.Tag.w_left.equals(m, k)) {
                        border.addBorder(1, read_bdr());
                        
                    } else if (XML.Tag.w_bottom.equals(m, k)) {
                        border.addBorder(2, read_bdr());
                    } else if (XML.Tag.w_right.equals(m, k)) {
                        border.addBorder(3, read_bdr());
                    }
                    close();
                }
                prop.setBorder(border);
                close();
            } else if (XML.Tag.w_lnNumType.equals(ns, n)) {
                if(isAttributeDefined(XML.Attr.w_count_by))
                    prop.setLineNumCountBy(parseInteger(XML.Attr.w_count_by));
                if(isAttributeDefined(XML.Attr.w_start))
                    prop.setLineNumStart(parseInteger(XML.Attr.w_start));
                if(isAttributeDefined(XML.Attr.w_distance))
                    prop.setLineNumDistance(parseInteger(XML.Attr.w_distance));
                
                String str = getAttributeValue(XML.Attr.w_restart);
                if(str != null){
                    for (int i = 0; i < ISectionValue.LINE_NUM_RESTART_STR.length; i++) {
                        if (ISectionValue.LINE_NUM_RESTART_STR[i].equals(str)) {
                            prop.setLineNumRestart(i);
                            break;
                        }
                    }
                }
                close();
            } else if (XML.Tag.w_pgNumType.equals(ns, n)) {
                String str = getAttributeValue(XML.Attr.w_fmt);
                if(str != null){
                    for (int i = 0; i < INumberFormatValue.FMT_VALUES.length; i++) {
                        if (INumberFormatValue.FMT_VALUES[i].equals(str)) {
                            prop.setPageNumTypeFormat(i);
                            break;
                        }
                    }
                }
                
                // parseInteger returns -1 for an absent attribute, so -1 means "not given" and the
                // setter is skipped; a real value of -1 is therefore also ignored.
                if(parseInteger(XML.Attr.w_start) != -1){
                    prop.setPageNumTypeStart(parseInteger(XML.Attr.w_start));
                }
                
                if(parseInteger(XML.Attr.w_chap_style) != -1){
                    prop.setPageNumTypeChapStyle(parseInteger(XML.Attr.w_chap_style));
                }
                
                str = getAttributeValue(XML.Attr.w_chap_sep);
                if(str != null){
                    for (int i = 0; i < ISectionValue.CHAP_SEP_VALUES.length; i++) {
                        if (ISectionValue.CHAP_SEP_VALUES[i].equals(str)) {
                            prop.setPageNumTypeChapSep(i);
                            break;
                        }
                    }
                }
                
                close();
            } else if (XML.Tag.w_cols.equals(ns, n)) {
                Cols cols = new Cols();
                
                if(parseInteger(XML.Attr.w_num) != -1){
                    cols.setNum(parseInteger(XML.Attr.w_num));
                }
                cols.setSep(parseOnOffType(XML.Attr.w_sep, false));
                
                if(parseInteger(XML.Attr.w_space) != -1){
                    cols.setSpace(parseInteger(XML.Attr.w_space));
                }               
                
                if(getAttributeValue(XML.Attr.w_equalWidth) != null){                    
                    cols.setEqualWidth(parseOnOffType(XML.Attr.w_equalWidth, false));
                }
                // This loop is bounded by the w:sectPr depth d, not the w:cols depth, so it keeps
                // reading until the section ends and only w:col children are handled.
                while(nextAndCheck(d)){
                    String m = parser.getNamespace();
                    String k = parser.getName();
                    if (XML.Tag.w_col.equals(m, k)){
                        Col col = new Col();
                        // Width and space of each column are stored as parsed, including -1 when
                        // the attribute is missing.
                        col.setW(parseInteger(XML.Attr.w_w));
                        col.setSpace(parseInteger(XML.Attr.w_space));
                        cols.addCol(col);
                        close();
                    }
                }
                prop.setCols(cols);
                close();
                
            } else if (XML.Tag.w_formProt.equals(ns, n)) {
                prop.setFormProt(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if (XML.Tag.w_vAlign.equals(ns, n)) {
                String str = getAttributeValue(XML.Attr.w_val);
                boolean find = false;
                if(str != null){
                    for (int i = 0; i < IVerticalJc.VERTICAL_JC_NAME.length; i++) {
                        if (str.equals(IVerticalJc.VERTICAL_JC_NAME[i])) {
                            prop.setVAlign(i);
                            find = true;
                            break;
                        }
                    }
                }
                // A missing or unknown vertical alignment falls back to index 3.
                if(find == false){
                    prop.setVAlign(3);
                }
                close();
            } else if (XML.Tag.w_noEndnote.equals(ns, n)) {
                prop.setNoEndNote(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if (XML.Tag.w_titlePg.equals(ns, n)) {
                // titlePg defaults to true when its value is not given, unlike the other on/off
                // flags here which default to false.
                prop.setTitlePg(parseOnOffType(XML.Attr.w_val, true));
                close();
            } else if (XML.Tag.w_textFlow.equals(ns, n)) {
                if(isAttributeDefined(XML.Attr.w_val)){
                    String str = getAttributeValue(XML.Attr.w_val);
                    for (int i = 0; i < ITextDirectionValue.TEXT_DIRECTION_NAME.length; i++) {
                        if(str.equals(ITextDirectionValue.TEXT_DIRECTION_NAME[i])){
                            prop.setTextFlow(i);
                            break;
                        }
                    }
                }
                close();
            } else if (XML.Tag.w_bidi.equals(ns, n)) {
                prop.setBidi(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if (XML.Tag.w_rtlGutter.equals(ns, n)) {
                prop.setRtlGutter(parseOnOffType(XML.Attr.w_val, false));
                close();
            } else if (XML.Tag.w_docGrid.equals(ns, n)) {
                if(isAttributeDefined(XML.Attr.w_type)){
                    String str = getAttributeValue(XML.Attr.w_type);
                    for (int i = 0; i < ISectionValue.GRIDTYPE_NAME.length; i++) {
                        if(str.equals(ISectionValue.GRIDTYPE_NAME[i])){
                            prop.setDocGridType(i);
                            break;
                        }
                    }
                }
                
                // Grid pitch and character space are set only when present, using the same -1
                // meaning as above.
                if(parseInteger(XML.Attr.w_line_pitch) != -1)
                    prop.setDocGridLine(parseInteger(XML.Attr.w_line_pitch));
                
                if(parseInteger(XML.Attr.w_char_space) != -1)
                    prop.setDocGridChar(parseInteger(XML.Attr.w_char_space));
                
                close();
                
            } else if (XML.Tag.aml_annotation.equals(ns, n)) {
                // The annotation reader receives the section properties so tracked changes can be
                // attached to them.
                read_aml_annotation(prop);
            } else {
                // Unknown children are skipped whole so the depth loop stays aligned.
                skip(ns, n);
            }
        }
        // The result is the pool index of the new section properties, not the object itself.
        return doc.getPropertiesPool().addSectionProperties(prop);

    }

    /**
     * Maps a header or footer story to the matching slot in the section by its type and root tag:
     * 1 is odd, 2 even, 4 first.
     */
    private void setHdrFtrInSectPr(SectionProperties prop, int storyID){
        HdrFtrStory hdrFtr = (HdrFtrStory)doc.getStory(storyID);
        int type = hdrFtr.type;
        
        if(type == 1){
            if(hdrFtr.rootElement.getTag().equals(XML.Tag.w_hdr)){
                prop.setHeaderOddStoryID(storyID);
            }else{
                prop.setFooterOddStoryID(storyID);
            }
        }else if(type == 2){
            if(hdrFtr.rootElement.getTag().equals(XML.Tag.w_hdr)){
                prop.setHeaderEvenStoryID(storyID);
            }else{
                prop.setFooterEvenStoryID(storyID);
            }
        }else if(type == 4){
            if(hdrFtr.rootElement.getTag().equals(XML.Tag.w_hdr)){
                prop.setHeaderFirstStoryID(storyID);
            }else{
                prop.setFooterFirstStoryID(storyID);
            }
        }else{
            // Any other type is only logged and the story is not linked to the section.
            TFLog.debug(TFLog.Category.WRITE, "헤더 풋터 type이 잘못됨!");
        }
    }

    /* ================================================================================
     * PRIVATE METHODS
     * ================================================================================
     */
    
    /**
     * Reads foot-end note properties
     * @param endtag XML.Tag
     * @return index of the foot-end note properties in the properties pool
     * @throws IOException I/O Exception
     * @throws XmlPullParserException Parser Exception
     */
	private int read_fntEdnProp(XML.Tag endtag) throws IOException, XmlPullParserException {
    	FootNoteProperties ftEnProp;
    	// Only an end tag of w_endnotePr yields EndNoteProperties; any other tag, including null,
    	// is read as footnote properties.
    	if (endtag == XML.Tag.w_endnotePr) {
    		ftEnProp = new EndNoteProperties();
    		
    	} else {
    		ftEnProp = new FootNoteProperties(); 
    	}
    	String attrValue;
    	int depth = parser.getDepth();
    	while ( nextAndCheck(depth) ) {
    		String ns = parser.getNamespace();
        	String name = parser.getName();
        	// Values not found in the lookup tables leave the property at its default, because
        	// each loop only sets a value on an exact match.
        	if (XML.Tag.w_pos.equals(ns, name)) {
        		attrValue = getAttributeValue( XML.Attr.w_val );
        		// The stored value is the position of the match in the table, so reordering
        		// STR_POS changes the meaning of saved values.
        		for (int i=0; i<INoteValue.STR_POS.length; i++) {
        			// Comparing on attrValue throws a NullPointerException when the w_val
        			// attribute is absent.
        			if ( attrValue.equals( INoteValue.STR_POS[i] ) ) {
        				ftEnProp.setPos(i);
        				break;
        			}
        		}
        		
        	} else if (XML.Tag.w_numFmt.equals(ns, name)) {
        		attrValue = getAttributeValue( XML.Attr.w_val );
        		for (int i=0; i<INumberFormatValue.FMT_VALUES.length; i++) {
        			if ( attrValue.equals( INumberFormatValue.FMT_VALUES[i] ) ) {
        				ftEnProp.setNumFmt(i);
        				break;
        			}
        		}
        	} else if (XML.Tag.w_numStart.equals(ns, name)) {
        		int numStart = parseInteger( XML.Attr.w_val );
        		ftEnProp.setNumStart(numStart);
        		
        	} else if (XML.Tag.w_numRestart.equals(ns, name)) {
        		attrValue = getAttributeValue( XML.Attr.w_val );
        		for (int i=0; i<INoteValue.STR_RESTART.length; i++) {
        			if ( attrValue.equals( INoteValue.STR_RESTART[i] ) ) {
        				ftEnProp.setNumRestart(i);
        				break;
        			}
        		}
        	} else if (XML.Tag.w_numFmt.equals(ns, name)) {
        		attrValue = getAttributeValue( XML.Attr.w_val );
        		for (int i=0; i<INumberFormatValue.FMT_VALUES.length; i++) {
        			if ( attrValue.equals( INumberFormatValue.FMT_VALUES[i] ) ) {
        				ftEnProp.setNumFmt(i);
        				break;
        			}
        		}
        	}
    		// Runs once per child element, after its branch has read that element's attributes or
    		// nested content.
    		close();
    	}
    	// The pool returns an index rather than the object, so callers store that index in place
    	// of the properties.
    	return doc.getPropertiesPool().addFntEdnProperties(ftEnProp);
    }

    
    /**
     * Reads the annotation element properties.
     * @param prop properties the annotation belongs to
     * @throws IOException 
     * @throws XmlPullParserException 
     */
    private void read_aml_annotation(Properties prop) throws IOException, XmlPullParserException {
        // Recorded before any child is read so that nextAndCheck stops at the end of this
        // annotation element.
        int depth = parser.getDepth();
        
        // read attributes
        String id = getAttributeValue(XML.Attr.aml_id);
        String type = getAttributeValue(XML.Attr.w_type);
        String author = getAttributeValue(XML.Attr.aml_author);
        String dateString = getAttributeValue(XML.Attr.aml_createdate);

        AnnotationProperties annotation = new AnnotationProperties();
        
        if (id != null) {
            // A non-numeric id throws NumberFormatException here, which stops the whole read.
            int intId = Integer.valueOf(id);
            
            // An id at or below the last one issued counts as taken; comment and bookmark starts
            // and untyped annotations then keep no id at all.
            if (doc.getAnnotationManager().getLastAnnotationID() >= intId) {
                // The ID is already in use: a new one is created, except for
                // comment and bookmark start tags and annotations without a type.
                boolean useNewId = type != null
                        && !type.equals("Word.Comment.Start")
                        && !type.equals("Word.Bookmark.Start");

                if (useNewId) {
                    annotation.setID(doc.getAnnotationManager().createNewID());
                }
            } else {
                annotation.setID(id);
            }
        }
        
        annotation.setType(type);
        annotation.setAuthor(author);
        annotation.setCreateDate(dateString);
        
        // read sub elements
        int pprIndex;
        // Set once any inner element is seen; it decides whether the bare annotation is attached
        // to the run below.
        boolean hasChild = false;
        while (nextAndCheck(depth)) {
            // The outer element's own name is not checked; only its children are handled by the
            // inner loop.
            parser.getNamespace();
            parser.getName();
            
            while (nextAndCheck(depth)) {
                String namespace = parser.getNamespace();
                String name = parser.getName();
                
                if (XML.Tag.w_rPr.equals(namespace, name)) {
                    // Run properties are read into the pool and fetched back by index; a null
                    // result attaches nothing.
                    pprIndex = read_rPr(true);
                    
                    RunProperties rp = doc.getPropertiesPool().getRunProperties(pprIndex);
                    if (rp != null) {
                        annotation.setOriginal(rp);
                        
                        if (prop instanceof RunProperties) {
                            ((RunProperties)prop).setAnnotationProperties(annotation);
                        }
                    }
                    
                } else if (XML.Tag.w_pPr.equals(namespace, name)) {
                    pprIndex = read_pPr(null);
                    
                    ParagraphProperties pp = doc.getPropertiesPool().getParagraphProperties(pprIndex);
                    if (pp != null) {
                        annotation.setOriginal(pp);
                        
                        if (prop instanceof ParagraphProperties) {
                            ((ParagraphProperties)prop).setAnnotationProperties(annotation);
                        }
                    }
                    
                } else if (XML.Tag.w_sectPr.equals(namespace, name)) {
                    pprIndex = read_sectPr();
                    
                    SectionProperties sp = doc.getPropertiesPool().getSectionProperties(pprIndex);
                    if (sp != null) {
                        annotation.setOriginal(sp);
                        
                        // Section properties are attached only when the owner is run properties.
                        if (prop instanceof RunProperties) {
                            ((RunProperties)prop).setAnnotationProperties(annotation);
                        }
                    }
                    
                } else if (XML.Tag.aml_annotation.equals(namespace, name)) {
                    // Nested annotations take this annotation as their owner, which is not run or
                    // paragraph properties, so they do not attach themselves to it.
                    read_aml_annotation(annotation);
                    
                } else {
                    // unknown tag
                    skip(namespace, name);
                }
                
                if (!hasChild) {
                    hasChild = true;
                }
            }
        }

        // without any child element the annotation is attached to the run directly
        if (!hasChild) {
            // Annotations with no children, such as start or end markers, are still linked to run
            // properties so they are not lost.
            if (prop instanceof RunProperties) {
                ((RunProperties)prop).setAnnotationProperties(annotation);
            }
        }
        
        close();
    }

	/**
	 * Reads the children of the document-properties element into a fresh DocPr and stores it in
	 * the document's properties pool once the element ends. Each recognised child sets one field
	 * and is then closed. Anything not recognised is skipped, so unknown settings never stop the
	 * read.
	 */
	private void read_docPr() throws IllegalArgumentException, IOException, XmlPullParserException {
		// The depth of the enclosing element bounds the loop. Nested blocks below capture their
		// own depth so that their inner loops stop at their own end tag rather than this one.
		int depth = parser.getDepth();
		
		/* [start] parsing */
		DocPr docPr = new DocPr();
			
		// Each pass sees one child element. The tests are plain string matches on namespace and
		// local name, so only the first matching branch runs for a given child.
		while(this.nextAndCheck(depth)){
			
			String nsUri = parser.getNamespace();
			String localName = parser.getName();
			
			if(XML.Tag.w_view.equals(nsUri, localName)){
				// Records whether any entry of VIEW_STR matched, so a missing value and an unknown
				// value fall back to the same default.
				boolean isSet = false;
				
				String val = this.getAttributeValue(XML.Attr.w_val);
				if (val != null) {
					// The matched array index is what gets stored, so the order of VIEW_STR
					// defines the stored view codes. Reordering the array changes the meaning of
					// saved values.
					for (int i = 0; i < IDocPrValue.VIEW_STR.length; i++) {
						if (val.equals(IDocPrValue.VIEW_STR[i])) {
							docPr.setView(i);
							isSet = true;
							break;
						}
					}
				}
				
				// A missing or unrecognised view value becomes view 1, not 0. Only this branch
				// uses 1 as its fallback.
				if (!isSet) {
					docPr.setView(1);
				}

				this.close();
			}else if(XML.Tag.w_zoom.equals(nsUri, localName)){	
				
				boolean isSet = false;
				
				// The zoom value is matched the same way as the view. Here an unknown or missing
				// value falls back to index 0.
				String val = this.getAttributeValue(XML.Attr.w_val);
				if (val != null) {
					for (int i = 0; i < IDocPrValue.ZOOM_STR.length; i++) {
						if (val.equals(IDocPrValue.ZOOM_STR[i])) {
							docPr.setZoomType(i);
							isSet = true;
							break;
						}
					}
				}
				
				if (!isSet) {
					docPr.setZoomType(0);
				}
				
				// The percent is read separately from the zoom type, so a zoom element can carry a
				// percent with no type, or the reverse.
				docPr.setZoomPercent(this.parseInteger(XML.Attr.w_percent));
				
				this.close();
			}else if(XML.Tag.w_removePersonalInformation.equals(nsUri, localName)){

				// Most on/off settings below pass false as the fallback, so an absent w_val leaves
				// the setting off.
				docPr.setRemovePersonalInformation(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_dontDisplayPageBoundaries.equals(nsUri, localName)){

				docPr.setDontDisplayPageBoundaries(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_displayBackgroundShape.equals(nsUri, localName)){

				docPr.setDisplayBackgroundShape(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_printPostScriptOverText.equals(nsUri, localName)){

				docPr.setPrintPostScriptOverText(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_printFractionalCharacterWidth.equals(nsUri, localName)){

				docPr.setPrintFractionalCharacterWidth(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_printFormsData.equals(nsUri, localName)){

				docPr.setPrintFormsData(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_embedTrueTypeFonts.equals(nsUri, localName)){

				docPr.setEmbedTrueTypeFonts(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_doNotEmbedSystemFonts.equals(nsUri, localName)){

				docPr.setDoNotEmbedSystemFonts(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_saveSubsetFonts.equals(nsUri, localName)){

				docPr.setSaveSubsetFonts(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_saveFormsData.equals(nsUri, localName)){

				docPr.setSaveFormsData(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_mirrorMargins.equals(nsUri, localName)){

				docPr.setMirrorMargins(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_alignBordersAndEdges.equals(nsUri, localName)){

				docPr.setAlignBordersAndEdges(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_bordersDontSurroundHeader.equals(nsUri, localName)){

				docPr.setBordersDontSurroundHeader(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_bordersDontSurroundFooter.equals(nsUri, localName)){

				docPr.setBordersDontSurroundFooter(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_gutterAtTop.equals(nsUri, localName)){
				// When w_val is absent, the bare element alone turns the gutter-at-top setting on.
				// When w_val is present, its on/off value decides. This differs from the other
				// on/off settings, which default to false.
				if(this.getAttributeValue(XML.Attr.w_val) != null){
					
					docPr.setGutterAtTop(this
							.parseOnOffType(XML.Attr.w_val, false));
					
				}else{
					docPr.setGutterAtTop(true);
				}
				
				this.close();
			}else if(XML.Tag.w_hideSpellingErrors.equals(nsUri, localName)){

				docPr.setHideSpellingErrors(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_hideGrammaticalErrors.equals(nsUri, localName)){

				docPr.setHideGrammaticalErrors(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_activeWritingStyle.equals(nsUri, localName)){

				docPr.setActiveWritingStyleLang(this
						.getAttributeValue(XML.Attr.w_lang));
				
				docPr.setActiveWritingStyleVendorID(this
						.parseInteger(XML.Attr.w_vendorID));
				
				docPr.setActiveWritingStyleDLLVersion(this
						.parseInteger(XML.Attr.w_dllVersion));
				
				// nlCheck takes only the exact strings "on" and "off". Any other value, or no
				// attribute, leaves the setting unchanged.
				String nlCheck = this.getAttributeValue(XML.Attr.w_nlCheck);
				
				if(nlCheck != null){
					if(nlCheck.equals("on")){
						docPr.setActiveWritingStyleNlCheck(true);
					}else if(nlCheck.equals("off")){
						docPr.setActiveWritingStyleNlCheck(false);
					}
				}
				
				// The vendor id, DLL version and option set go through parseInteger with no
				// explicit fallback, whatever that helper returns for a missing attribute.
				docPr.setActiveWritingStyleOptionSet(this
						.parseInteger(XML.Attr.w_optionSet));
				
				this.close();
			}else if(XML.Tag.w_proofState.equals(nsUri, localName)){

				String spelling = this.getAttributeValue(XML.Attr.w_spelling);
				String grammar = this.getAttributeValue(XML.Attr.w_grammar);
				
				// Proof state is touched only when at least one of the two attributes exists. Each
				// side is then matched against PROOF_STR on its own.
				if (!(spelling == null && grammar == null)) {
					
					// An unmatched spelling or grammar value sets nothing, so that side keeps
					// whatever DocPr starts with.
					if (spelling != null) 
						for (int i = 0; i < IDocPrValue.PROOF_STR.length; i++) {
							if (spelling.equals(IDocPrValue.PROOF_STR[i])) {
								docPr.setProofStateSpelling(i);
								break;
							}
						}
					if (grammar != null) 
						for (int i = 0; i < IDocPrValue.PROOF_STR.length; i++) {
							if (grammar.equals(IDocPrValue.PROOF_STR[i])) {
								docPr.setProofStateGrammar(i);
								break;
							}
						}
				}
				
				this.close();
			}else if(XML.Tag.w_formsDesign.equals(nsUri, localName)){

				docPr.setFormsDesign(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_attachedTemplate.equals(nsUri, localName)){

				String val = this.getAttributeValue(XML.Attr.w_val);
				
				// A missing template path is stored as an empty string rather than null, so later
				// code can read the field without a null check.
				if(val == null){
					val = "";
				}
				
				docPr.setAttachedTemplate(val);
				
				this.close();
			}else if(XML.Tag.w_linkStyles.equals(nsUri, localName)){

				docPr.setLinkStyles(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				this.close();
			}else if(XML.Tag.w_stylePaneFormatFilter.equals(nsUri, localName)){

				docPr.setStylePaneFormatFilter(this
						.getAttributeValue(XML.Attr.w_val));
				
				this.close();
			}else if(XML.Tag.w_documentType.equals(nsUri, localName)){
				
				// Document type follows the view and zoom pattern: index into DOC_TYPE_STR, or 0
				// when absent or unknown.
				boolean isSet = false;
				
				String val = this.getAttributeValue(XML.Attr.w_val);
				if (val != null) {
					for (int i = 0; i < IDocPrValue.DOC_TYPE_STR.length; i++) {
						if (val.equals(IDocPrValue.DOC_TYPE_STR[i])) {
							docPr.setDocumentType(i);
							isSet = true;
							break;
						}
					}
				}
				
				if (!isSet) {
					docPr.setDocumentType(0);
				}
				
				this.close();
			}else if(XML.Tag.w_mailMerge.equals(nsUri, localName)){

				// The mail-merge block is consumed without reading anything from it.
				close();
			}else if(XML.Tag.w_revisionView.equals(nsUri, localName)){
				
				// isOnOffOrNull returns null when the attribute is absent. Each revision-view flag
				// is therefore set only when present, and otherwise keeps its DocPr default.
				Boolean isOn = this.isOnOffOrNull(XML.Attr.w_markup);
				if(isOn != null)
					docPr.setRevisionViewMarkup(isOn);
				isOn = this.isOnOffOrNull(XML.Attr.w_comments);
				if(isOn != null)
					docPr.setRevisionViewComments(isOn);
				isOn = this.isOnOffOrNull(XML.Attr.w_InsDel);
				if(isOn != null)
					docPr.setRevisionViewInsDel(isOn);
				isOn = this.isOnOffOrNull(XML.Attr.w_formatting);
				if(isOn != null)
					docPr.setRevisionViewFormatting(isOn);
				isOn = this.isOnOffOrNull(XML.Attr.w_inkAnnotations);
				if(isOn != null)
					docPr.setRevisionViewInkAnnotations(isOn);
				
				close();
			}else if(XML.Tag.w_trackRevisions.equals(nsUri, localName)){
				
				docPr.setTrackRevisions(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_documentProtection.equals(nsUri, localName)){
				
				// Protection settings are gathered into their own DocumentProtection object. Edit
				// mode is the index of the matching EDIT_STR entry and stays unset when nothing
				// matches.
				DocumentProtection documentProtection = new DocumentProtection();
				
				String edit = this.getAttributeValue(XML.Attr.w_edit);
				if (edit != null) 
					for (int i = 0; i < DocumentProtection.EDIT_STR.length; i++) {
						if (edit.equals(DocumentProtection.EDIT_STR[i])) {
							documentProtection.setEdit(i);
							break;
						}
					}
				
				Boolean isOn = this.isOnOffOrNull(XML.Attr.w_formatting);
				if(isOn != null)
					documentProtection.setFormatting(isOn);
				
				isOn = this.isOnOffOrNull(XML.Attr.w_enforcement);
				if(isOn != null)
					documentProtection.setEnforcement(isOn);
				
				// The unprotect password attribute is read as hexadecimal text. For example,
				// "1A2B" becomes 6699. A value that is not valid hex makes Long.parseLong throw
				// NumberFormatException, which ends this read.
				String unprotectPassword = this.getAttributeValue(XML.Attr.w_unprotectPassword);
				if(unprotectPassword != null)
					documentProtection.setUnprotectPassword(Long.parseLong(unprotectPassword,16));
				
				close();
			}else if(XML.Tag.w_autoFormatOverride.equals(nsUri, localName)){
				
				docPr.setAutoFormatOverride(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_defaultTabStop.equals(nsUri, localName)){
				
				// The fallback of 720 is in the units the file uses for tab stops. Under the usual
				// twentieths-of-a-point reading, 720 is half an inch.
				docPr.setDefaultTabStop(this.parseInteger(XML.Attr.w_val, 720));
				
				close();
			}else if(XML.Tag.w_autoHyphenation.equals(nsUri, localName)){
				
				docPr.setAutoHyphenation(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_consecutiveHyphenLimit.equals(nsUri, localName)){
				
				// A hyphen limit of 0 is the fallback for a missing value.
				docPr.setConsecutiveHyphenLimit(this.parseInteger(XML.Attr.w_val, 0));
				
				close();
			}else if(XML.Tag.w_hyphenationZone.equals(nsUri, localName)){
				
				// The hyphenation zone falls back to 360, half of the default tab stop in the same
				// units.
				docPr.setHyphenationZone(this.parseInteger(XML.Attr.w_val, 360));
				
				close();
			}else if(XML.Tag.w_doNotHyphenateCaps.equals(nsUri, localName)){
				
				docPr.setDoNotHyphenateCaps(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_showEnvelope.equals(nsUri, localName)){
				
				docPr.setShowEnvelope(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_summaryLength.equals(nsUri, localName)){
				
				docPr.setSummaryLength(this.parseInteger(XML.Attr.w_val));
				
				close();
			}else if(XML.Tag.w_clickAndTypeStyle.equals(nsUri, localName)){
				
				// The style id and the value are each stored only when present, so one can be set
				// without the other.
				String sti = this.getAttributeValue(XML.Attr.w_sti);
				if(sti != null)
					docPr.setClickAndTypeStyleSti(sti);
				
				String val = this.getAttributeValue(XML.Attr.w_val);
				if(val != null)
					docPr.setClickAndTypeStyleVal(val);
				
				close();
			}else if(XML.Tag.w_defaultTableStyle.equals(nsUri, localName)){
				
				String sti = this.getAttributeValue(XML.Attr.w_sti);
				if(sti != null)
					docPr.setDefaultTableStyleSti(sti);
				
				String val = this.getAttributeValue(XML.Attr.w_val);
				if(val != null)
					docPr.setDefaultTableStyleVal(val);
				
				close();
			}else if(XML.Tag.w_evenAndOddHeaders.equals(nsUri, localName)){
				
				// The element's presence alone turns even-and-odd headers on. Any w_val attribute
				// is not read.
				docPr.setEvenAndOddHeaders(true);
				
				close();
			}else if(XML.Tag.w_bookFoldRevPrinting.equals(nsUri, localName)){
				
				docPr.setBookFoldRevPrinting(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_bookFoldPrinting.equals(nsUri, localName)){
				
				docPr.setBookFoldPrinting(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_bookFoldPrintingSheets.equals(nsUri, localName)){
				
				// The numeric drawing-grid and book-fold settings below each give parseInteger an
				// explicit fallback, used when w_val is absent.
				docPr.setBookFoldPrintingSheets(this.parseInteger(XML.Attr.w_val, 0));
				
				close();
			}else if(XML.Tag.w_drawingGridHorizontalSpacing.equals(nsUri, localName)){
				
				docPr.setDrawingGridHorizontalSpacing(this.parseInteger(XML.Attr.w_val, 180));
				
				close();
			}else if(XML.Tag.w_drawingGridVerticalSpacing.equals(nsUri, localName)){
				
				docPr.setDrawingGridVerticalSpacing(this.parseInteger(XML.Attr.w_val, 180));
				
				close();
			}else if(XML.Tag.w_displayHorizontalDrawingGridEvery.equals(nsUri, localName)){
				
				docPr.setDisplayHorizontalDrawingGridEvery(this.parseInteger(XML.Attr.w_val, 1));
				
				close();
			}else if(XML.Tag.w_displayVerticalDrawingGridEvery.equals(nsUri, localName)){
				
				docPr.setDisplayVerticalDrawingGridEvery(this.parseInteger(XML.Attr.w_val, 1));
				
				close();
			}else if(XML.Tag.w_useMarginsForDrawingGridOrigin.equals(nsUri, localName)){
				
				docPr.setUseMarginsForDrawingGridOrigin(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_drawingGridHorizontalOrigin.equals(nsUri, localName)){
				
				// The grid origins fall back to 1701 and 1985 when the attribute is missing.
				docPr.setDrawingGridHorizontalOrigin(this.parseInteger(XML.Attr.w_val, 1701));
				
				close();
			}else if(XML.Tag.w_drawingGridVerticalOrigin.equals(nsUri, localName)){
				
				docPr.setDrawingGridVerticalOrigin(this.parseInteger(XML.Attr.w_val, 1985));
				
				close();
			}else if(XML.Tag.w_doNotShadeFormData.equals(nsUri, localName)){
				
				docPr.setDoNotShadeFormData(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_punctuationKerning.equals(nsUri, localName)){
				
				docPr.setPunctuationKerning(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_characterSpacingControl.equals(nsUri, localName)){
				String val = this.getAttributeValue(XML.Attr.w_val);
				
				// The stored spacing-control code is the index into CH_SPACING_CONTROL_STR. An
				// unmatched value sets nothing.
				for(int i = 0; i < IDocPrValue.CH_SPACING_CONTROL_STR.length; i++){
					if(val.equals(IDocPrValue.CH_SPACING_CONTROL_STR[i])){
						docPr.setCharacterSpacingControl(i);
						break;
					}
				}
				
				close();
			}else if(XML.Tag.w_printTwoOnOne.equals(nsUri, localName)){
				
				docPr.setPrintTwoOnOne(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_strictFirstAndLastChars.equals(nsUri, localName)){
				
				docPr.setStrictFirstAndLastChars(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_noLineBreaksAfter.equals(nsUri, localName)){
				
				// Language and value are passed through as read, and either may be null. The first
				// argument tells NoLineBreaks which side of a break the characters apply to.
				String lang = this.getAttributeValue(XML.Attr.w_lang);
				String val = this.getAttributeValue(XML.Attr.w_val);
				
				docPr.setNoLineBreaksAfter( new NoLineBreaks(NoLineBreaks.NO_LINE_BREAKS_AFTER, val, lang));
				
				close();
			}else if(XML.Tag.w_noLineBreaksBefore.equals(nsUri, localName)){
				
				String lang = this.getAttributeValue(XML.Attr.w_lang);
				String val = this.getAttributeValue(XML.Attr.w_val);
				
				docPr.setNoLineBreaksBefore( new NoLineBreaks(NoLineBreaks.NO_LINE_BREAKS_BEFORE, val, lang));
				
				close();
			}else if(XML.Tag.w_webPageEncoding.equals(nsUri, localName)){
				
				docPr.setWebPageEncoding(this.getAttributeValue(XML.Attr.w_val));
				
				close();
			}else if(XML.Tag.w_optimizeForBrowser.equals(nsUri, localName)){
				
				docPr.setOptimizeForBrowser(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_relyOnVML.equals(nsUri, localName)){
				
				docPr.setRelyOnVml(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_allowPNG.equals(nsUri, localName)){
				
				docPr.setAllowPng(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotRelyOnCSS.equals(nsUri, localName)){
				
				docPr.setDoNotRelyOnCss(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotSaveWebPagesAsSingleFile.equals(nsUri, localName)){
				
				docPr.setDoNotSaveWebPagesAsSingleFile(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotOrganizeInFolder.equals(nsUri, localName)){
				
				docPr.setDoNotOrganizeInFolder(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotUseLongFileNames.equals(nsUri, localName)){
				
				docPr.setDoNotUseLongFileNames(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_pixelsPerInch.equals(nsUri, localName)){
				
				// A missing pixels-per-inch value falls back to the shared DEFAULT_PIXELSPERINCH
				// constant.
				docPr.setPixelsPerInch(this.parseInteger(XML.Attr.w_val, IDocPrValue.DEFAULT_PIXELSPERINCH));
				
				close();
			}else if(XML.Tag.w_targetScreenSz.equals(nsUri, localName)){
				
				docPr.setTargetScreenSz(this.getAttributeValue(XML.Attr.w_val));
				
				close();
			}else if(XML.Tag.w_savePreviewPicture.equals(nsUri, localName)){
				
				docPr.setSavePreviewPicture(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_validateAgainstSchema.equals(nsUri, localName)){
				
				// Unlike its neighbours, schema validation defaults to true when w_val is absent.
				docPr.setValidateAgainstSchema(this
						.parseOnOffType(XML.Attr.w_val, true));
				
				close();
			}else if(XML.Tag.w_saveInvalidXML.equals(nsUri, localName)){
				
				docPr.setSaveInvalidXml(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_ignoreMixedContent.equals(nsUri, localName)){
				
				docPr.setIgnoreMixedContent(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_alwaysShowPlaceholderText.equals(nsUri, localName)){
				
				docPr.setAlwaysShowPlaceholderText(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_doNotUnderlineInvalidXML.equals(nsUri, localName)){
				
				docPr.setDoNotUnderlineInvalidXml(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_removeWordSchemaOnSave.equals(nsUri, localName)){
				
				docPr.setRemoveWordSchemaOnSave(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_useXSLTWhenSaving.equals(nsUri, localName)){
				
				docPr.setUseXsltWhenSaving(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_saveThroughXSLT.equals(nsUri, localName)){
				
				// Each XSLT attribute is stored only when present, so an earlier value is never
				// overwritten with null.
				String xslt = this.getAttributeValue(XML.Attr.w_xslt);
				if(xslt != null)
					docPr.setSaveThroughXsltXSLT(xslt);
				
				String solutionID = this.getAttributeValue(XML.Attr.w_solutionID);
				if(solutionID != null)
					docPr.setSaveThroughXsltSolutionID(solutionID);
				
				close();
			}else if(XML.Tag.w_showXMLTags.equals(nsUri, localName)){
				
				docPr.setShowXmlTags(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_alwaysMergeEmptyNamespace.equals(nsUri, localName)){
				
				docPr.setAlwaysMergeEmptyNamespace(this
						.parseOnOffType(XML.Attr.w_val, false));
				
				close();
			}else if(XML.Tag.w_hdrShapeDefaults.equals(nsUri, localName)){
				
				// The loop is bounded by the outer docPr depth, not by a depth captured for this
				// element. Only binData children are read here; any other child is skipped as a
				// whole subtree.
				while(this.nextAndCheck(depth)){
					
					String nsUri1 = parser.getNamespace();
					String localName1 = parser.getName();
					
					if(XML.Tag.w_binData.equals(nsUri1, localName1)){
						this.read_binData();
						this.close();
					}else{
						this.skip(null, null);
					}
				}
				
				close();
			}else if(XML.Tag.w_footnotePr.equals(nsUri, localName)){
				
				// The depth is captured after the parser is on the footnote-properties start tag.
				// The inner loop therefore covers only that element's children.
				int footnotePrDepth = parser.getDepth();
				
				FntDocProperties ftnDocPr = new FntDocProperties();
				
				while(this.nextAndCheck(footnotePrDepth)){
					
					String nsUri1 = parser.getNamespace();
					String localName1 = parser.getName();
					
					if(XML.Tag.w_footnote.equals(nsUri1, localName1)){
						// One Note is added per footnote child, in document order. Duplicate
						// entries are kept rather than merged.
						Note note = new Note();
						
						// Type is looked up only when the attribute exists. An unmatched type
						// leaves note.type at its default.
						if(this.isAttributeDefined(XML.Attr.w_type)){
							String type = this.getAttributeValue(XML.Attr.w_type);
							for (int i = 0; i < INoteValue.STR_TYPE.length; i++) {
								if (type.equals(INoteValue.STR_TYPE[i])) {
									note.type = i;
									break;
								}
							}
							
						}
						
						// suppressRef is only ever raised to true here, never cleared.
						if(this.parseOnOffType(XML.Attr.w_suppressRef, false)){
							note.suppressRef = true;
						}
						
						ftnDocPr.addFootNote(note);
						
						this.close();
					}else if(XML.Tag.w_pos.equals(nsUri1, localName1)){
						// Footnote position is the index into STR_POS. An unmatched value leaves
						// the position unset.
						String pos = this.getAttributeValue(XML.Attr.w_val);
						for (int i = 0; i < INoteValue.STR_POS.length; i++) {
							if (pos.equals(INoteValue.STR_POS[i])) {
								ftnDocPr.setPos(i);
								break;
							}
						}
						
						this.close();
					}else if(XML.Tag.w_numFmt.equals(nsUri1, localName1)){
						String numFmt = this.getAttributeValue(XML.Attr.w_val);
						// The number format is the index into FMT_VALUES, shared with other
						// numbering code, so the array order fixes the stored codes.
						for (int i = 0; i < INumberFormatValue.FMT_VALUES.length; i++) {
							if (numFmt.equals(INumberFormatValue.FMT_VALUES[i])) {
								ftnDocPr.setNumFmt(i);
								this.close();
								break;
							}
						}
					}else if(XML.Tag.w_numStart.equals(nsUri1, localName1)){
						// The start number goes through parseInteger without a fallback.
						ftnDocPr.setNumStart(this.parseInteger(XML.Attr.w_val));
						this.close();
					}else if(XML.Tag.w_numRestart.equals(nsUri1, localName1)){
						String numRetart = this.getAttributeValue(XML.Attr.w_val);
						// The restart rule is the index into STR_RESTART.
						for (int i = 0; i < INoteValue.STR_RESTART.length; i++) {
							if (numRetart.equals(INoteValue.STR_RESTART[i])) {
								ftnDocPr.setNumRestart(i);
								this.close();
								break;
							}
						}
					}else {
						this.skip(null, null);
					}
					
				}
				
				// The collected footnote properties replace any set on this DocPr earlier.
				docPr.setFtnDocPr(ftnDocPr);
				
				this.close();
			}else if(XML.Tag.w_endnotePr.equals(nsUri, localName)){
				
				// The endnote block mirrors the footnote block above, with the same lookups and
				// the same defaults, but fills EdnDocProperties.
				int footnotePrDepth = parser.getDepth();
				
				EdnDocProperties ednDocPr = new EdnDocProperties();
				
				while(this.nextAndCheck(footnotePrDepth)){
					
					String nsUri1 = parser.getNamespace();
					String localName1 = parser.getName();
					
					// Each endnote child becomes a Note and is appended in document order.
					if(XML.Tag.w_endnote.equals(nsUri1, localName1)){
						Note note = new Note();
						
						if(this.isAttributeDefined(XML.Attr.w_type)){
							String type = this.getAttributeValue(XML.Attr.w_type);
							for (int i = 0; i < INoteValue.STR_TYPE.length; i++) {
								if (type.equals(INoteValue.STR_TYPE[i])) {
									note.type = i;
									break;
								}
							}
							
						}
						
						if(this.parseOnOffType(XML.Attr.w_suppressRef, false)){
							note.suppressRef = true;
						}
						
						ednDocPr.addEndNote(note);
						
						this.close();
					}else if(XML.Tag.w_pos.equals(nsUri1, localName1)){
						String pos = this.getAttributeValue(XML.Attr.w_val);
						for (int i = 0; i < INoteValue.STR_POS.length; i++) {
							if (pos.equals(INoteValue.STR_POS[i])) {
								ednDocPr.setPos(i);
								break;
							}
						}
						
						this.close();
					}else if(XML.Tag.w_numFmt.equals(nsUri1, localName1)){
						String numFmt = this.getAttributeValue(XML.Attr.w_val);
						for (int i = 0; i < INumberFormatValue.FMT_VALUES.length; i++) {
							if (numFmt.equals(INumberFormatValue.FMT_VALUES[i])) {
								ednDocPr.setNumFmt(i);
								this.close();
								break;
							}
						}
					}else if(XML.Tag.w_numStart.equals(nsUri1, localName1)){
						ednDocPr.setNumStart(this.parseInteger(XML.Attr.w_val));
						this.close();
					}else if(XML.Tag.w_numRestart.equals(nsUri1, localName1)){
						String numRetart = this.getAttributeValue(XML.Attr.w_val);
						for (int i = 0; i < INoteValue.STR_RESTART.length; i++) {
							if (numRetart.equals(INoteValue.STR_RESTART[i])) {
								ednDocPr.setNumRestart(i);
								this.close();
								break;
							}
						}
					}else {
						this.skip(null, null);
					}
					
				}
				
				// The collected endnote properties are attached once the endnote element has
				// ended.
				docPr.setEdnDocPr(ednDocPr);
				
				this.close();
				
				
			}else if(XML.Tag.w_compat.equals(nsUri, localName)){
				
				// Every compatibility flag starts unset. Each matching child element turns its
				// flag on by presence alone, and any value attribute is ignored.
				Compat compat = new Compat();
				
				// The compatibility depth is captured on its own start tag so the loop stops at
				// the compat end tag.
				int compatDepth = parser.getDepth();
				
				while(this.nextAndCheck(compatDepth)){
					
					String nsUri1 = parser.getNamespace();
					String localName1 = parser.getName();
					
					if(XML.Tag.w_origWordTableRules.equals(nsUri1, localName1)){
						
						compat.setOrigWordTableRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_wpJustification.equals(nsUri1, localName1)){
						
						compat.setWpJustification(true);
						
						this.close();
						
					}else if(XML.Tag.w_origWordTableRules.equals(nsUri1, localName1)){
						
						compat.setOrigWordTableRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_noTabHangInd.equals(nsUri1, localName1)){
						
						compat.setNoTabHangInd(true);
						
						this.close();
						
					}else if(XML.Tag.w_noLeading.equals(nsUri1, localName1)){
						
						compat.setNoLeading(true);
						
						this.close();
						
					}else if(XML.Tag.w_spaceForUL.equals(nsUri1, localName1)){
						
						compat.setSpaceForUL(true);
						
						this.close();
						
					}else if(XML.Tag.w_noColumnBalance.equals(nsUri1, localName1)){
						
						compat.setNoColumnBalance(true);
						
						this.close();
						
					}else if(XML.Tag.w_balanceSingleByteDoubleByteWidth.equals(nsUri1, localName1)){
						
						compat.setBalanceSingleByteDoubleByteWidth(true);
						
						this.close();
						
					}else if(XML.Tag.w_transparentMetafiles.equals(nsUri1, localName1)){
						
						compat.setTransparentMetafiles(true);
						
						this.close();
						
					}else if(XML.Tag.w_noExtraLineSpacing.equals(nsUri1, localName1)){
						
						compat.setNoExtraLineSpacing(true);
						
						this.close();
						
					}else if(XML.Tag.w_doNotLeaveBackslashAlone.equals(nsUri1, localName1)){
						
						compat.setDoNotLeaveBackslashAlone(true);
						
						this.close();
						
					}else if(XML.Tag.w_ulTrailSpace.equals(nsUri1, localName1)){
						
						compat.setUlTrailSpace(true);
						
						this.close();
						
					}else if(XML.Tag.w_doNotExpandShiftReturn.equals(nsUri1, localName1)){
						
						compat.setDoNotExpandShiftReturn(true);
						
						this.close();
						
					}else if(XML.Tag.w_spacingInWholePoints.equals(nsUri1, localName1)){
						
						compat.setSpacingInWholePoints(true);
						
						this.close();
						
					}else if(XML.Tag.w_lineWrapLikeWord6.equals(nsUri1, localName1)){
						
						compat.setLineWrapLikeWord6(true);
						
						this.close();
						
					}else if(XML.Tag.w_printBodyTextBeforeHeader.equals(nsUri1, localName1)){
						
						compat.setPrintBodyTextBeforeHeader(true);
						
						this.close();
						
					}else if(XML.Tag.w_printColBlack.equals(nsUri1, localName1)){
						
						compat.setPrintColBlack(true);
						
						this.close();
						
					}else if(XML.Tag.w_wpSpaceWidth.equals(nsUri1, localName1)){
						
						compat.setWpSpaceWidth(true);
						
						this.close();
						
					}else if(XML.Tag.w_showBreaksInFrames.equals(nsUri1, localName1)){
						
						compat.setShowBreaksInFrames(true);
						
						this.close();
						
					}else if(XML.Tag.w_subFontBySize.equals(nsUri1, localName1)){
						
						compat.setSubFontBySize(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressBottomSpacing.equals(nsUri1, localName1)){
						
						compat.setSuppressBottomSpacing(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressTopSpacing.equals(nsUri1, localName1)){
						
						compat.setSuppressTopSpacing(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressTopSpacingMac5.equals(nsUri1, localName1)){
						
						compat.setSuppressTopSpacingMac5(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressTopSpacingWP.equals(nsUri1, localName1)){
						
						compat.setSuppressTopSpacingWP(true);
						
						this.close();
						
					}else if(XML.Tag.w_suppressSpBfAfterPgBrk.equals(nsUri1, localName1)){
						
						compat.setSuppressSpBfAfterPgBrk(true);
						
						this.close();
						
					}else if(XML.Tag.w_swapBordersFacingPages.equals(nsUri1, localName1)){
						
						compat.setSwapBordersFacingPages(true);
						
						this.close();
						
					}else if(XML.Tag.w_convMailMergeEsc.equals(nsUri1, localName1)){
						
						compat.setConvMailMergeEsc(true);
						
						this.close();
						
					}else if(XML.Tag.w_truncateFontHeight.equals(nsUri1, localName1)){
						
						compat.setTruncateFontHeight(true);
						
						this.close();
						
					}else if(XML.Tag.w_mwSmallCaps.equals(nsUri1, localName1)){
						
						compat.setMwSmallCaps(true);
						
						this.close();
						
					}else if(XML.Tag.w_usePrinterMetrics.equals(nsUri1, localName1)){
						
						compat.setUsePrinterMetrics(true);
						
						this.close();
						
					}else if(XML.Tag.w_ww6BorderRules.equals(nsUri1, localName1)){
						
						compat.setWw6BorderRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_wrapTrailSpaces.equals(nsUri1, localName1)){
						
						compat.setWrapTrailSpaces(true);
						
						this.close();
						
					}else if(XML.Tag.w_footnoteLayoutLikeWW8.equals(nsUri1, localName1)){
						
						compat.setFootnoteLayoutLikeWW8(true);
						
						this.close();
						
					}else if(XML.Tag.w_shapeLayoutLikeWW8.equals(nsUri1, localName1)){
						
						compat.setShapeLayoutLikeWW8(true);
						
						this.close();
						
					}else if(XML.Tag.w_alignTablesRowByRow.equals(nsUri1, localName1)){
						
						compat.setAlignTablesRowByRow(true);
						
						this.close();
						
					}else if(XML.Tag.w_forgetLastTabAlignment.equals(nsUri1, localName1)){
						
						compat.setForgetLastTabAlignment(true);
						
						this.close();
						
					}else if(XML.Tag.w_adjustLineHeightInTable.equals(nsUri1, localName1)){
						
						compat.setAdjustLineHeightInTable(true);
						
						this.close();
						
					}else if(XML.Tag.w_autoSpaceLikeWord95.equals(nsUri1, localName1)){
						
						compat.setAutoSpaceLikeWord95(true);
						
						this.close();
						
					}else if(XML.Tag.w_noSpaceRaiseLower.equals(nsUri1, localName1)){
						
						compat.setNoSpaceRaiseLower(true);
						
						this.close();
						
					}else if(XML.Tag.w_doNotUseHTMLParagraphAutoSpacing.equals(nsUri1, localName1)){
						
						compat.setDoNotUseHTMLParagraphAutoSpacing(true);
						
						this.close();
						
					}else if(XML.Tag.w_ayoutRawTableWidth.equals(nsUri1, localName1)){
						
						compat.setLayoutRawTableWidth(true);
						
						this.close();
						
					}else if(XML.Tag.w_layoutTableRowsApart.equals(nsUri1, localName1)){
						
						compat.setLayoutTableRowsApart(true);
						
						this.close();
						
					}else if(XML.Tag.w_useWord97LineBreakingRules.equals(nsUri1, localName1)){
						
						compat.setUseWord97LineBreakingRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_breakWrappedTables.equals(nsUri1, localName1)){
						
						compat.setBreakWrappedTables(true);
						
						this.close();
						
					}else if(XML.Tag.w_snapToGridInCell.equals(nsUri1, localName1)){
						
						compat.setSnapToGridInCell(true);
						
						this.close();
						
					}else if(XML.Tag.w_dontAllowFieldEndSelect.equals(nsUri1, localName1)){
						
						compat.setDontAllowFieldEndSelect(true);
						
						this.close();
						
					}else if(XML.Tag.w_applyBreakingRules.equals(nsUri1, localName1)){
						
						compat.setApplyBreakingRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_wrapTextWithPunct.equals(nsUri1, localName1)){
						
						compat.setWrapTextWithPunct(true);
						
						this.close();
						
					}else if(XML.Tag.w_useAsianBreakRules.equals(nsUri1, localName1)){
						
						compat.setUseAsianBreakRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_useWord2002TableStyleRules.equals(nsUri1, localName1)){
						
						compat.setUseWord2002TableStyleRules(true);
						
						this.close();
						
					}else if(XML.Tag.w_dontGrowAutofit.equals(nsUri1, localName1)){
						
						compat.setDontGrowAutofit(true);
						
						this.close();
						
					}else if(XML.Tag.w_useFELayout.equals(nsUri1, localName1)){
						
						compat.setUseFELayout(true);
						
						this.close();
						
					}else {
						// Unrecognised compatibility options are skipped by name so that newer
						// flags do not stop the read.
						skip(nsUri1, localName1);
					}
					
				}
				
				this.close();
				
				// The Compat object is attached only after all its children have been read.
				docPr.setCompat(compat);
				
				this.close();
			}else if(XML.Tag.w_docVars.equals(nsUri, localName)){
				
				// The docVars setting defaults to true when w_val is absent.
				docPr.setDocVars(this
						.parseOnOffType(XML.Attr.w_val, true));
				
				this.close();
			}else{
				
				// Any other child of the properties element is skipped together with its subtree,
				// leaving the parser ready for the next sibling.
				this.skip(nsUri, localName);
				
			}
		}
		
		/* [end] parsing */
        //store
        doc.getPropertiesPool().docPr = docPr;
		// Storing happens only after the loop, so the pool never sees a partly filled DocPr unless
		// an exception is thrown first. In that case nothing is stored.
		this.close();
	}
	
	private int read_footNote() throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		int footnote_story = doc.newStory(XML.Tag.w_footnote);
		FtnEdnStory story = (FtnEdnStory) doc.getStory(footnote_story);
		
		story.suppressRef = parseOnOffType(XML.Attr.w_suppressRef, false);
		
		for (; nextAndCheck(depth); ) {
			String namespace = parser.getNamespace();
			String name = parser.getName();
			read_p(story.getContentRootElement());
		}
		
		return footnote_story;
	}

	private int read_endNote() throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		int endnote_story = doc.newStory(XML.Tag.w_endnote);
		FtnEdnStory story =  (FtnEdnStory) doc.getStory(endnote_story);
		story.suppressRef = parseOnOffType(XML.Attr.w_suppressRef, false);
		
		for (; nextAndCheck(depth); ) {
			String namespace = parser.getNamespace();
			String name = parser.getName();
			read_p(story.getContentRootElement());
		}
		return endnote_story;
	}

	private void read_aml_annotation(Story.Element root, AnnotationProperties parentProp) throws IOException, XmlPullParserException {
		Story.LeafElement leaf;
		CommentStory commentStory;
		AnnotationProperties annotProp;
		RunProperties prop;
		
		int depth = parser.getDepth();
		
		String id = getAttributeValue(XML.Attr.aml_id);
		String type = getAttributeValue(XML.Attr.w_type);
		String author = getAttributeValue(XML.Attr.aml_author);
		String checkDate = getAttributeValue(XML.Attr.aml_createdate);
		String name = getAttributeValue(XML.Attr.w_name);
		
		annotProp = new AnnotationProperties();
		if(id != null) {
			int idInt = Integer.valueOf(id);
			if(doc.getAnnotationManager().getLastAnnotationID() >= idInt) {
				if(type != null && !(type.equals("Word.Comment.Start") || type.equals("Word.Bookmark.Start"))) {
					annotProp.setID(doc.getAnnotationManager().createNewID());
				}
			} else {
				annotProp.setID(id);
			}
		}
		if(type != null) 
			annotProp.setType(type);
		if(author != null)
			annotProp.setAuthor(author);
		if(checkDate != null)
			annotProp.setCreateDate(checkDate);
		if(name != null)
			annotProp.setName(name);
		if(parentProp != null)
			annotProp.setParentProp(parentProp);
		
		if(type.equals("Word.Comment.Start")) {
			leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
			if(root.getTag() == XML.Tag.wx_sect)
				addExtraAmlRunList.add(leaf);
			else
				addRunAndPara(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
			setRunType(leaf, 13);
	    	prop = doc.getPropertiesPool().getRunProperties(leaf.getAttributes());
	    	int storyId = doc.newStory(XML.Tag.aml_content);
	    	prop.setStoryID(storyId);
	    	commentStory = (CommentStory)doc.getStory(storyId);
	    	commentStory.relevantStoryID = root.getStory().id;
	    	setCommentStoryStartOffset(commentStory, leaf.getEndOffset());
	    	commentStory.commentAnnotProp = annotProp;
	    	commentMap.put(Integer.parseInt(id), Integer.valueOf(storyId));
	    	close();
		} else if(type.equals("Word.Comment.End")) {
			if(commentMap.get(Integer.parseInt(id)) != null) {
				commentStory = (CommentStory)doc.getStory(commentMap.get(Integer.parseInt(id)).intValue());
				setCommentStoryEndOffset(commentStory, getLastElementOffset(root));
				commentStory.commentAnnotProp.setID(annotProp.getID());
			}
			close();
		} else if(type.equals("Word.Bookmark.Start")) {
			if(name != null) {
				if(!root.getDocument().getBookmarkManager().containsName(name)) {
					leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
					if(root.getTag() == XML.Tag.wx_sect)
						addExtraAmlRunList.add(leaf);
					else
						addRunAndPara(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
					setRunType(leaf, 14);
					prop = doc.getPropertiesPool().getRunProperties(leaf.getAttributes());
					int bookMarksId = doc.getBookmarkManager().addBookMark();
					BookMark bookMark = doc.getBookmarkManager().getBookMark(bookMarksId);
					setBookMarkStartOffset(bookMark, getLastElementOffset(root));
					bookMark.bookMarkAnnotProp = annotProp;
			    	bookMark.relevantStoryID = root.getStory().id;
			    	prop.setBookMarkID(bookMarksId);
			    	bookMarkMap.put(Integer.parseInt(id), Integer.valueOf(bookMarksId));
				}
			}
			close();
		} else if(type.equals("Word.Bookmark.End")) {
			if(bookMarkMap.get(Integer.parseInt(id)) != null) {
				BookMark bm = doc.getBookmarkManager().getBookMark(bookMarkMap.get(Integer.parseInt(id)).intValue());
				bm.bookMarkAnnotProp.setID(annotProp.getID());
				setBookMarkEndOffset(bm, getLastElementOffset(root));
				
				doc.addAnnotationElement(bm);
				
				bookMarkMap.remove(Integer.valueOf(Integer.parseInt(id)));
			}
			close();
		} else {
			for (; nextAndCheck(depth); ) {
				String aml_namespace = parser.getNamespace();
				String localName = parser.getName();
				
				if(type.equals("Word.Comment")) {
					int storyId;
					String namespace = parser.getNamespace();
					String localname = parser.getName();
					if(commentMap.get(Integer.parseInt(id)) != null) {
						commentStory = (CommentStory)doc.getStory(commentMap.get(Integer.parseInt(id)).intValue());
						commentStory.commentAnnotProp = annotProp;
						commentMap.remove(Integer.valueOf(Integer.parseInt(id)));
						read_story(commentStory);
						
						doc.addAnnotationElement(commentStory);
					} else {
						leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
						addRunAndPara(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
						setRunType(leaf, 13);
				    	prop = doc.getPropertiesPool().getRunProperties(leaf.getAttributes());
				    	storyId = doc.newStory(XML.Tag.aml_content);
				    	prop.setStoryID(storyId);
				    	commentStory = (CommentStory)doc.getStory(storyId);
				    	commentStory.relevantStoryID = root.getStory().id;
				    	setCommentStoryStartOffset(commentStory, leaf.getEndOffset());
				    	setCommentStoryEndOffset(commentStory, commentStory.getStartOffset());
				    	commentStory.commentAnnotProp = annotProp;
				    	commentMap.put(Integer.parseInt(id), storyId);
				    	
				    	while (nextAndCheck(depth)) {
							String innerNamespace = parser.getNamespace();
							String innerName = parser.getName();
							if (XML.Tag.w_r.equals(innerNamespace, innerName)) {
								read_r(commentStory.getContentRootElement(), annotProp);
							} else if (XML.Tag.w_p.equals(innerNamespace, innerName)) {
								read_p(commentStory.getContentRootElement());
							} else if (XML.Tag.aml_annotation.equals(innerNamespace, innerName)) {
								read_aml_annotation(commentStory.getContentRootElement(), annotProp);
							} else {
								skip(null, null);
							}
				    	}
				    }
				} else {
					// 하위 엘레멘트들을 현재 root에 읽어 들인다
					while (nextAndCheck(depth)) {
						String contentNamespace = parser.getNamespace();
						String contentName = parser.getName();
						if (XML.Tag.w_r.equals(contentNamespace, contentName)) {
							read_r(root, annotProp);
						} else if (XML.Tag.w_p.equals(contentNamespace, contentName)) {
							read_p(root);
						} else if (XML.Tag.aml_annotation.equals(contentNamespace, contentName)) {
							read_aml_annotation(root, annotProp);
						} else {
							skip(null, null);
						}
					}
				}
			}
		}
	}
	
	private static int getLastElementOffset(Story.Element element) {
		int startOffset = 0;
		if(element instanceof Story.LeafElement) {
			startOffset = element.getEndOffset();
		} else {
			while(element != null) {
				if(element.getElementCount() > 0) {
					for(int i=element.getElementCount()-1;i>=0;--i) {
						Story.Element checkElem = element.getElement(i);
						if(checkElem instanceof Story.LeafElement) {
							startOffset = checkElem.getEndOffset();
							return startOffset;
						} else {
							if(checkElem.getElementCount() > 0) {
								startOffset = checkElem.getEndOffset();
								return startOffset;
							}
						}
					}
				}
				element = element.getParentElement();
			} 
		}
		
		return startOffset;
	}
	
	/**
	 * <p>
	 * <b>r</b> 엘레멘트를 읽는다.<br>
	 * tab 과 softbreak는 각각 하나의 run으로 구성된다 (길이 1).
	 * @param root 부모 Element
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private void read_r(Story.Element root) throws IOException, XmlPullParserException {
		read_r(root, null);
	}
	
	private void read_r(Story.Element root, Properties parentProp) throws IOException, XmlPullParserException {
		Story.LeafElement rShape;
		Story.LeafElement leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
		PropertiesPool propPool;
		int f;
		RunProperties run;
		int depth = parser.getDepth();
		
		
		StringBuilder sb = new StringBuilder();
		for (; nextAndCheck(depth);) {
			String namespace = parser.getNamespace();
			String localName = parser.getName();
			if (XML.Tag.w_t.equals(namespace, localName)) {
				if (!parser.isEmptyElementTag()) {
					next();
					if (parser.getText() != null) {
						sb.append(parser.getText());
					}
					if (fieldProp != null) {
						if (isResultField) {
							createFieldResultRun(leaf, "result");
						} else {
							createFieldResultRun(leaf, "instruction");
						}
					} else {
						propPool = doc.getPropertiesPool();
						RunProperties props = propPool.getRunProperties(leaf.getAttributes());
						if(props == null) {
							setRunType(leaf, 0);
						} else if (props.getRunType() == -1) {
							setRunType(leaf, 0);
						}
					}
				}
				close();
				
			} else if (XML.Tag.w_instrText.equals(namespace, localName)) {
				// field instruct
				next();
				
				sb.append(parser.getText());
				
				propPool = doc.getPropertiesPool();
				if(leaf.getAttributes() == -1) {
					run = new RunProperties();
				} else {
					run = propPool.getRunProperties(leaf.getAttributes()).clone();
				}
				if(fieldProp != null) {
					FieldProperties field = new FieldProperties();
					field.setType("instruction");
					field.setVisible(false);
					run.setFieldProperties(field.clone());
				}
				run.setRunType(0);
				leaf.setAttributes(propPool.addRunProperties(run));
				close();
				
			} else if (XML.Tag.w_rPr.equals(namespace, localName)) {
				leaf.setAttributes(read_rPr(true));
			} else if (XML.Tag.w_pict.equals(namespace, localName)) {
				sb.append('\u0001');
				IDrawingContainer c = getDrawingContainer(leaf.getStory());
				
				propPool = leaf.getStory().document.getPropertiesPool();
				RunProperties p;
				if (leaf.getAttributes() == -1) {
					p = new RunProperties();
				} else {
					p = RunPropertiesResolver.getRunProperties(leaf).clone();
				}
				long shapeID = read_shapelist(XML.Tag.w_pict, null, c, p);
				if (shapeID != -1) {
					p.setShape(shapeID);
					p.setRunType(2);
					leaf.setAttributes(propPool.addRunProperties(p));
				}
				close();
				
			} else if (XML.Tag.w_tab.equals(namespace, localName)) {
				rShape = root.getStory().createLeafElement(XML.Tag.w_r, root);
				if (leaf.getAttributes() != -1) {
					RunProperties p = doc.getPropertiesPool().getRunProperties(leaf.getAttributes()).clone();
					rShape.setAttributes(doc.getPropertiesPool().addRunProperties(p));
				}
				setRunType(rShape, 3);
				addRun(root, rShape, IDelimiterSymbols.TAB_STRING);
				close();
				
			} else if (XML.Tag.w_br.equals(namespace, localName)) {
				int runType = 4;
				if(isAttributeDefined(XML.Attr.w_type)) {
					String value = getAttributeValue(XML.Attr.w_type);
					if(value.equals("column")) {
						runType = 6;
					} else if(value.equals("page")) {
						runType = 8;
					}
				}
				rShape = root.getStory().createLeafElement(XML.Tag.w_r, root);
				setRunType(rShape, runType);
				addRun(root, rShape, IDelimiterSymbols.SOFTBREAK_STRING);
				close();

			} else if (XML.Tag.w_footnote.equals(namespace, localName)) {
				f = leaf.getAttributes();
				if (f != -1) {
					run = doc.getPropertiesPool().getRunProperties(leaf.getAttributes()).clone();
				} else {
					run = new RunProperties();
				}
				run.setRunType(11);
				// footnote story reading
				if (run != null) {
					run.setStoryID(read_footNote());
					leaf.setAttributes(doc.getPropertiesPool().addRunProperties(run));
					addRun(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
					
					FtnEdnStory story = (FtnEdnStory) doc.getStory(run.getStoryID());
					setFtnEdnStoryStartOffset(story, leaf.getStartOffset());
					setFtnEdnStoryEndOffset(story, leaf.getEndOffset());
					
					leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
					leaf.setAttributes(f);
				}
				close();
				
			} else if (XML.Tag.w_footnoteRef.equals(namespace, localName)) {
				sb.append('\u0001');
				setRunType(leaf, 9);
				close();
				
			} else if (XML.Tag.w_endnote.equals(namespace, localName)) {
				f = leaf.getAttributes();
				if (f != -1) {
					run = doc.getPropertiesPool().getRunProperties(leaf.getAttributes()).clone();
				} else {
					run = new RunProperties();
				}
				run.setRunType(12);
				// endnote story reading
				if (run != null) {
					run.setStoryID(read_endNote());
					leaf.setAttributes(doc.getPropertiesPool().addRunProperties(run));
					addRun(root, leaf, IDelimiterSymbols.SPECIAL_STRING);
					
					FtnEdnStory story = (FtnEdnStory) doc.getStory(run.getStoryID());
					setFtnEdnStoryStartOffset(story, leaf.getStartOffset());
					setFtnEdnStoryEndOffset(story, leaf.getEndOffset());
					
					leaf = root.getStory().createLeafElement(XML.Tag.w_r, root);
					leaf.setAttributes(f);
				}
				close();

			} else if (XML.Tag.w_endnoteRef.equals(namespace, localName)) {
				sb.append('\u0001');
				setRunType(leaf, 10);
				close();
				
			} else if (XML.Tag.w_fldChar.equals(namespace, localName)) {
				read_fldChar(leaf);
				close();
				
			} else if (XML.Tag.w_separator.equals(namespace, localName)) {
				propPool = doc.getPropertiesPool();
				if(leaf.getAttributes() != -1) {
					run = propPool.getRunProperties(leaf.getAttributes());
					if (run != null) {
						RunProperties clone = run.clone();
						clone.setSeparator(true);
						leaf.setAttributes(propPool.addRunProperties(clone));
					}
				} else {
					run = new RunProperties();
					run.setSeparator(true);
					leaf.setAttributes(propPool.addRunProperties(run));
				}
				close();
				
			} else if (XML.Tag.w_continuationSeparator.equals(namespace, localName)) {
				propPool = doc.getPropertiesPool();
				if(leaf.getAttributes() != -1) {
					run = propPool.getRunProperties(leaf.getAttributes());
					if (run != null) {
						RunProperties clone = run.clone();
						clone.setContinuatioSeparator(true);
						leaf.setAttributes(propPool.addRunProperties(clone));
					}
				} else {
					run = new RunProperties();
					run.setContinuatioSeparator(true);
					leaf.setAttributes(propPool.addRunProperties(run));
				}
				close();
			} else if (XML.Tag.w_sym.equals(namespace, localName)) {
				propPool = doc.getPropertiesPool();
				String font = getAttributeValue(XML.Attr.w_font);
				String tempCvalue = getAttributeValue(XML.Attr.w_char);
				char c = (char) Integer.parseInt(tempCvalue, 16);
				sb.append(c);
				setRunType(leaf, 1);
				if(leaf.getAttributes() != -1) {
					run = propPool.getRunProperties(leaf.getAttributes());
					if (run != null) {
						RunProperties clone = run.clone();
						Symbol symbol = new Symbol(font, c);
						clone.setSymbbol(symbol);
						leaf.setAttributes(propPool.addRunProperties(clone));
					}
				} else {
					run = new RunProperties();
					Symbol symbol = new Symbol(font, c);
					run.setSymbbol(symbol);
					leaf.setAttributes(propPool.addRunProperties(run));
				}
				close();

			} else if (XML.Tag.w_ruby.equals(namespace, localName)) {
				read_ruby(root);

			} else if (XML.Tag.w_delText.equals(namespace, localName)) {
				if (!parser.isEmptyElementTag()) {
					next();
					sb.append(parser.getText());
				}
				close();
			} else if(XML.Tag.aml_annotation.equals(namespace, localName)) {
				read_aml_annotation(root, null);
			} else {
				skip(namespace, localName);
			}
		}
		if (sb.length() > 0) {
			addRun(root, leaf, sb.toString());
			
		}
		
		if(parentProp instanceof AnnotationProperties) {
			AnnotationProperties aProp = (AnnotationProperties)parentProp;
			RunProperties prop;
			
			propPool = leaf.getStory().document.getPropertiesPool();
			if (leaf.getAttributes() == -1) {
				prop = new RunProperties();
			} else {
				prop = RunPropertiesResolver.getRunProperties(leaf).clone();
			}
			prop.setAnnotationProperties(aProp);
			leaf.setAttributes(propPool.addRunProperties(prop));
		}

		if(leaf.getAttributes() != -1 
				&& leaf.getPropertiesPool().getRunProperties(leaf.getAttributes()).getAnnotationProperties() != null) {
			doc.addAnnotationElement(leaf, false);
		}
	}

    /*
     * Reads a ruby (phonetic guide) element and writes it out as an EQ field
     * made of a begin run, an instruction run and an end run.
     */
    private void read_ruby(Story.Element element) throws IOException,
            XmlPullParserException {

        // The begin, instruction and end runs must be created in this order to form one field.
        createFieldRun(element, "start",
                IDelimiterSymbols.SPECIAL_STRING);
        // The instruction always starts with "EQ", and the rubyPr switches are appended before the
        // \o group.
        StringBuffer buf = new StringBuffer("Eq".toUpperCase());
        int hpsRaise = -1, jc = 0, sz_ht = -1;
        final int depth = parser.getDepth();
        String ns, name;
        while (nextAndCheck(depth)) { // ruby
            ns = parser.getNamespace();
            name = parser.getName();
            if (XML.Tag.w_rubyPr.equals(ns, name)) {
                while (nextAndCheck(depth)) { // rubyPr

                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (XML.Tag.w_rubyAlign.equals(ns, name)) {
                        String jcStr = getAttributeValue(XML.Attr.w_val);
                        // an unknown value keeps the previous alignment
                        for (int i = 0, len = IEQConstants.ALIGN_STRING.length; i < len; i++) {
                            if (jcStr.equals(IEQConstants.ALIGN_STRING[i])) {
                                jc = i;
                                break;
                            }
                        }
                        // The switch is written even when no value matched, using the previous or
                        // default index.
                        buf.append(" \\* jc" + jc);
                    } else if (XML.Tag.w_hps.equals(ns, name)) {
                        sz_ht = parseInteger(XML.Attr.w_val);
                        buf.append(" \\* hps" + sz_ht);
                    } else if (XML.Tag.w_hpsRaise.equals(ns, name)) {
                        hpsRaise = parseInteger(XML.Attr.w_val) / 2;
                    } else if (XML.Tag.w_hpsBaseText.equals(ns, name)) {
                        parseInteger(XML.Attr.w_val);
                    } else if (XML.Tag.w_lid.equals(ns, name)) {
                        getAttributeValue(XML.Attr.w_val);
                    }

                    // Each child element is closed before the next one is read, so the parser
                    // never stays inside it.
                    close();
                } // while (nextAndCheck(depth)) { // rubyPr

            } else if (XML.Tag.w_rt.equals(ns, name)) {
                buf.append(" \\o");
                // Alignment index 0 adds no switch; 1 and 2 both map to \ad, 3 to \al and 4 to
                // \ar.
                switch (jc) {
                    case 0:
                        break;
                    case 4:
                        buf.append("\\ar");
                        break;
                    case 1:
                    case 2:
                        buf.append("\\ad");
                        break;
                    case 3:
                        buf.append("\\al");
                        break;
                }

                buf.append("(\\s\\up ");
                buf.append(hpsRaise + "(");
                while (nextAndCheck(depth)) { // rt

                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (XML.Tag.w_r.equals(ns, name)) {
                        while (nextAndCheck(depth)) { // r
                            ns = parser.getNamespace();
                            name = parser.getName();
                            if (XML.Tag.w_t.equals(ns, name)) {
                                // An empty w:t has no text node to read, so next() and close() are
                                // skipped.
                                if (!parser.isEmptyElementTag()) {
                                    next();
                                    buf.append(parser.getText());
                                    close();
                                }
                            } else {
                                close();
                            }
                        } // while (nextAndCheck(depth)) { // r

                    }

                    close();
                } // while (nextAndCheck(depth)) { // rt
                buf.append("),");
                close();
            } else if (XML.Tag.w_rubyBase.equals(ns, name)) {

                while (nextAndCheck(depth)) { // rubyBase

                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (XML.Tag.w_r.equals(ns, name)) {
                        while (nextAndCheck(depth)) { // w_r

                            ns = parser.getNamespace();
                            name = parser.getName();

                            if (XML.Tag.w_t.equals(ns, name)) {
                                if (!parser.isEmptyElementTag()) {
                                    next();
                                    // The ")" closes the \o( group that the rt branch opened, so
                                    // the base text must follow rt in the XML.
                                    buf.append(parser.getText() + ")");
                                    close();
                                }
                            } else {
                                close();
                            }
                        } // while (nextAndCheck(depth)) { // w_r

                    }

                    close();
                } // while (nextAndCheck(depth)) { // rubyBase

            }
        } // while (nextAndCheck(depth)) { // ruby
        createFieldRun(element, "instruction", buf.toString());
        createFieldRun(element, "end", IDelimiterSymbols.SPECIAL_STRING);

        // Field state is reset only after the end run exists, ready for the next field.
        initFieldValues();
    }

    /**
     * Gives the element's run properties the run type and stores the new pool index on the
     * element.
     */
    private static void setRunType(Story.Element elem, int runType) {
        PropertiesPool propPool = elem.getStory().document.getPropertiesPool();
        // -1 means the element has no run properties yet, so a fresh set is added.
        if (elem.getAttributes() != -1) {
            RunProperties runProp = propPool.getRunProperties(elem.getAttributes());
            // When the index resolves to nothing, the element's attributes are left unchanged.
            if (runProp != null) {
                // The pooled properties are cloned so other elements that share the same pool
                // index keep their run type.
                runProp = runProp.clone();
                runProp.setRunType(runType);
                elem.setAttributes(propPool.addRunProperties(runProp));
            }
        } else {
            RunProperties run = new RunProperties();
            run.setRunType(runType);
            elem.setAttributes(propPool.addRunProperties(run));
        }
    }

    protected IDrawingContainer getDrawingContainer(Story story) {
        XML rootNode = story.rootElement.getTag();
        // header and footer stories use container 1, all others container 0
        int storyType = (rootNode == XML.Tag.w_ftr || rootNode == XML.Tag.w_hdr) ? 1 : 0;
        return this.doc.getDrawingGroupContainer().getDrawingContainer(storyType);
    }

	/**
	 * Reads the children of one VML element up to its end tag. Shape elements become shapes in the
	 * container, and stroke, image, fill, textbox and wrap children are applied to mShape. Returns
	 * the id of the last shape read, or -1 if none was read.
	 */
	private long read_shapelist(XML.Tag end, IShape mShape, IDrawingContainer container, RunProperties runProperty) throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		long id = -1;
		while (true) {
			// advance to the next child element; stop at the end of this element
			int event = next();
			// Text between child elements is skipped up to the next tag; an end tag reached that
			// way closes this element.
			if (event == XmlPullParser.TEXT) {
				while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG) {
					event = next();
				}
				if (event == XmlPullParser.END_TAG) {
					break;
				}
			} else if (event == XmlPullParser.END_TAG || parser.getDepth() <= depth) {
				break;
			}

			String namespace = parser.getNamespace();
			String name = parser.getName();

			if (XML.Tag.v_shape.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_shape, 0, runProperty);
			} else if (XML.Tag.v_group.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_group, 0, runProperty);
			} else if (XML.Tag.v_rect.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_rect,
						1, runProperty);
			} else if (XML.Tag.v_oval.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_oval,
						3, runProperty);
			} else if (XML.Tag.v_arc.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_arc,
						19, runProperty);
			} else if (XML.Tag.v_curve.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_curve, 0, runProperty);
			} else if (XML.Tag.v_line.equals(namespace, name)) {
				String from = getAttributeValue(XML.Attr.from);
				String to   = getAttributeValue(XML.Attr.to);
				id = read_shape(container, XML.Tag.v_line, 20, runProperty);
				// from and to are read before read_shape so that they come from this line's start
				// tag.
				if (from != null && to != null) {
					IShape child = container.findShape(id); // can be null
					Rectangle r = null;
					if (child != null) {
						// bounds spanned by the line's end points
						Point f = DrawingVmlStyleUtils.convertPointTwip(from);
						Point t = DrawingVmlStyleUtils.convertPointTwip(to);
						r = new Rectangle(f);
						r.add(t);
						child.setBounds(new RectangularBounds(r));
					}
					// Inside a group, bounds are stored as a ratio of the group's coordinate
					// rectangle; elsewhere they stay absolute.
					if (child != null && container instanceof GroupShape) {
						RatioBounds rb = DrawingUtil.createRatioBounds(
								((IShape)container).getCoordinateSpace().getCooridnateRectangle(), r);
						child.setBounds(new ChildBounds(rb));
					} else if (child != null) {
						RectangularBounds rb = new RectangularBounds();
						rb.setBounds(r);
						child.setBounds(rb);
					}						
				}
				close();
			} else if (XML.Tag.v_polyline.equals(namespace, name)) {
				Point[] points = null;
				if (isAttributeDefined(XML.Attr.points)) {
					points = getPoints(getAttributeValue(XML.Attr.points));
				}
				// A missing or unparsable points attribute falls back to a diagonal from 0,0 to
				// 150,150.
				if (points == null) {
					points = new Point[] { new Point(0, 0), new Point(150, 150) };
				}

				// bounding rectangle of all points
				Rectangle r = new Rectangle();
				int minX = points[0].x;
				for (int i = 1; i < points.length; i++) {
					if (points[i].x < minX)
						minX = points[i].x;
				}
				r.x = minX;
				int minY = points[0].y;
				for (int i = 1; i < points.length; i++) {
					if (points[i].y < minY)
						minY = points[i].y;
				}
				r.y = minY;
				int maxX = points[0].x;
				for (int i = 1; i < points.length; i++) {
					if (points[i].x > maxX)
						maxX = points[i].x;
				}
				r.width = maxX - r.x;
				int maxY = points[0].y;
				for (int i = 1; i < points.length; i++) {
					if (points[i].y > maxY)
						maxY = points[i].y;
				}
				r.height = maxY - r.y;

				id = read_shape(container, XML.Tag.v_polyline,
						0, runProperty);
				IShape child = container.findShape(id); // can be null
				if (child != null) {
					if (container instanceof GroupShape) {
						RatioBounds rb = DrawingUtil.createRatioBounds(
								((IShape)container).getCoordinateSpace().getCooridnateRectangle(), r);
						child.setBounds(new ChildBounds(rb));
					} else {
						RectangularBounds rb = new RectangularBounds();
						rb.setBounds(r);
						child.setBounds(rb);
					}						
					// make the points relative to the top left corner
					for (int i = 0; i < points.length; i++) {
						points[i].x -= r.x;
						points[i].y -= r.y;
					}

					// Example: those points give "m0,15l30,0e". When the first and last points are
					// equal, the path ends with "xe" instead of "e".
					StringBuffer pathBuffer = new StringBuffer();
					pathBuffer.append("m");
					pathBuffer.append(points[0].x + "," + points[0].y);
					pathBuffer.append("l");
					for (int i = 1; i < points.length; i++) {
						if (i != 1)
							pathBuffer.append(',');
						pathBuffer.append(points[i].x + "," + points[i].y);
					}
					if (points[0].equals(points[points.length-1])) {
						pathBuffer.append("xe");
					} else {
						pathBuffer.append("e");
					}

					VmlPath vmlPath = new VmlPath(pathBuffer.toString());
					((AutoShape)child).setPath(vmlPath);
				}
				close();
			} else if (XML.Tag.v_roundrect.equals(namespace, name)) {
				String arcSize = getAttributeValue(XML.Attr.arcsize);
				id = read_shape(container, XML.Tag.v_roundrect,
						2, runProperty);
				if (arcSize != null) {
					IShape child = container.findShape(id);
					if (child != null) {
						// float -> adjust value in 1/21600 units
						float adjustValue = DrawingVmlStyleUtils.convertFloat(arcSize);
						// values up to 1.0 are fractions, larger ones are 16.16 fixed point
						int iResult = (adjustValue <= 1.0F)
								? (int) (adjustValue * 21600.0F)
								: (int) (adjustValue / 65536.0F * 21600.0F);
						child.setAdjustValue(0, iResult);
					}
				}
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// v_stroke
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.v_stroke.equals(namespace, name)) {
				if (mShape != null) {
					// common
					String s_on = getAttributeValue(XML.Attr.on);
					String s_weight = getAttributeValue(XML.Attr.weight);
					String s_color = getAttributeValue(XML.Attr.color);
					String s_color2 = getAttributeValue(XML.Attr.color2);
					String s_opacity = getAttributeValue(XML.Attr.opacity);
					String s_style = getAttributeValue(XML.Attr.style);
					String s_linestyle = getAttributeValue(XML.Attr.linestyle);
					String s_miterlimit = getAttributeValue(XML.Attr.miterlimit);
					String s_joinstyle = getAttributeValue(XML.Attr.joinstyle);
					String s_endcap = getAttributeValue(XML.Attr.endcap);
					String s_dashstyle = getAttributeValue(XML.Attr.dashstyle);
					String s_filltype = getAttributeValue(XML.Attr.filltype);
					String s_src = getAttributeValue(XML.Attr.src);
					
					// arrow
					String s_startarrow = getAttributeValue(XML.Attr.startarrow);
					String s_startarrowwidth = getAttributeValue(XML.Attr.startarrowwidth);
					String s_startarrowlength = getAttributeValue(XML.Attr.startarrowlength);
					String s_endarrow = getAttributeValue(XML.Attr.endarrow);
					String s_endarrowwidth = getAttributeValue(XML.Attr.endarrowwidth);
					String s_endarrowlength = getAttributeValue(XML.Attr.endarrowlength);

					LineFormat lf = new LineFormat();
					if (s_on != null)
						lf.setStroked(DrawingVmlStyleUtils.convertBoolean(s_on));
					if (s_weight != null)
						lf.setWidth(DrawingVmlStyleUtils.convertNumber(s_weight));
					if (s_color != null)
						lf.setColor(DrawingVmlStyleUtils.convertColor(s_color));
					if (s_color2 != null)
						lf.setSecondColor(DrawingVmlStyleUtils.convertColor(s_color2));
					if (s_opacity != null)
						lf.setOpacity(DrawingVmlStyleUtils.convertFloat(s_opacity));
					
					// style takes precedence over linestyle. Only this value is lowercased before
					// lookup; the other stroke keywords are matched as written.
					if (s_style != null || s_linestyle != null) {
						if (s_style == null && s_linestyle != null) {
							s_style = s_linestyle;
						}
						int lineStyle = VmlConvertUtil.getIndexFromArray(Stroke.STYLE_STR, s_style.toLowerCase());
						if (lineStyle != -1) {
							lf.setCompoundStyle(lineStyle);
						} else {
							System.err.println("style UNKNOWN : " + s_style);
						}
					}
					
					if (s_miterlimit != null)
						lf.setMiterLimit(DrawingVmlStyleUtils.convertFloat(s_miterlimit));
					if (s_joinstyle != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.JOIN_STR, s_joinstyle);
						if (style != -1) {
							lf.setJoinStyle(style);
						} else {
							System.err.println("joinstyle UNKNOWN : " + s_joinstyle);
						}
					}

					if (s_endcap != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.CAP_STR, s_endcap);
						if (style != -1) {
							lf.setEndCapStyle(style);
						} else {
							System.err.println("endcap UNKNOWN : " + s_endcap);
						}
					}

					if (s_dashstyle != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.DASH_STR, s_dashstyle);
						if (style != -1) {
							lf.setDashStyle(style);
						} else {
							System.err.println("dashstyle UNKNOWN : " + s_dashstyle);
						}
					}

					if (s_filltype != null) { // tile or pattern
						int style = VmlConvertUtil.getIndexFromArray(Fill.FILL_STR, s_filltype);
						if (style != -1) {
							lf.setType(style);
						} else {
							System.err.println("filltype UNKNOWN : " + s_filltype);
						}
					}

					if (s_src != null) {
						// The image index is the text between the last "//" and the last "."; for
						// example "x//12.png" gives 12. Without a "." the text runs to the end.
						int dot = s_src.lastIndexOf("//");
						int endIndex = s_src.lastIndexOf(".");
						if (endIndex < 0) {
							endIndex = s_src.length();
						}
						String id_ = s_src.substring(dot + 2, endIndex);
						// A non-numeric id here throws NumberFormatException, which is not caught
						// in this method.
						int rid = Integer.parseInt(id_);
						lf.setImageIndex(rid);
					}

					if (s_startarrow != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.ARROW_STR, s_startarrow);
						if (style != -1) {
							lf.setStartArrowHead(style);
						} else {
							System.err.println("startarrow UNKNOWN : " + s_startarrow);
						}
					}

					if (s_startarrowwidth != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.WIDTH_STR, s_startarrowwidth);
						if (style != -1) {
							lf.setStartArrowWidth(style);
						} else {
							System.err.println("startarrowwidth UNKNOWN : " + s_startarrowwidth);
						}
					}

					if (s_startarrowlength != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.LENGTH_STR, s_startarrowlength);
						if (style != -1) {
							lf.setStartArrowLength(style);
						} else {
							System.err.println("startarrowlength UNKNOWN : " + s_startarrowlength);
						}
					}

					if (s_endarrow != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.ARROW_STR, s_endarrow);
						if (style != -1) {
							lf.setEndArrowHead(style);
						} else {
							System.err.println("endarrow UNKNOWN : " + s_endarrow);
						}
					}

					if (s_endarrowwidth != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.WIDTH_STR, s_endarrowwidth);
						if (style != -1) {
							lf.setEndArrowWidth(style);
						} else {
							System.err.println("endarrowwidth UNKNOWN : " + s_endarrowwidth);
						}
					}

					if (s_endarrowlength != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.LENGTH_STR, s_endarrowlength);
						if (style != -1) {
							lf.setEndArrowLength(style);
						} else {
							System.err.println("endarrowlength.equals UNKNOWN : " + s_endarrowlength);
						}
					}

					mShape.setLineFormat(lf);
					
				}
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// binData
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.w_binData.equals(namespace, name)) {
				read_binData();
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// v_imagedata
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.v_imagedata.equals(namespace, name)) {
				if (mShape != null) {
					String r_id = getAttributeValue(XML.Attr.src);
					BlipFormat bf = new BlipFormat();
					if (r_id != null) {
						int dot = r_id.lastIndexOf("//");
						int endIndex = r_id.lastIndexOf(".");
						if (endIndex < 0) {
							endIndex = r_id.length();
						}
						String imageValue = r_id.substring(dot + 2, endIndex);
						int imageIndex = -1;
						// A non-numeric id is looked up in errorImageMap. If that also yields
						// nothing, the index stays -1 and no image index is set.
						try {
							imageIndex = Integer.parseInt(imageValue);
						} catch (NumberFormatException e) {
							Integer errorId = errorImageMap.get(imageValue);
							if (errorId != null) {
								imageIndex = errorId.intValue();
							}
						}
						if (imageIndex != -1) {
							bf.setImageIndex(imageIndex);
						}
					}

					FillFormat ff = mShape.getFillFormat();
					// A fill the shape owns is kept. A constant one is replaced by a new fill with
					// opacity 0 rather than being modified.
					if (!ff.isConstant()) {
						ff.setOpacity(ff.getOpacity());
					} else {
						ff = new FillFormat();
						ff.setOpacity(0.0);
						mShape.setFillFormat(ff);
					}
					mShape.setBlipFormat(bf);
				}
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// v_fill
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.v_fill.equals(namespace, name)) {
				read_fill(mShape);
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// v_textbox
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.v_textbox.equals(namespace, name)) {
				read_textbox(mShape, runProperty);
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// w10_wrap
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.w10_wrap.equals(namespace, name)) {
				if (mShape != null) {
					ExtraFormat ef = mShape.getExtraFormat();
					// Constant formats are not modified; fresh instances are created in their
					// place.
					if (ef == null || ef.isConstant())
						ef = new ExtraFormat(false);
					PositionFormat pf = mShape.getPositionFormat();
					if (pf == null || pf.isConstant())
						pf = new PositionFormat(false);

					// Wrap type values not listed below leave the wrap type unchanged.
					if (isAttributeDefined(XML.Attr.type)) {
						String type = getAttributeValue(XML.Attr.type);
						// square, tight, through, topandbottom, none
						if (type.equalsIgnoreCase("square"))
							ef.setWrapType(1);
						else if (type.equalsIgnoreCase("tight"))
							ef.setWrapType(2);
						else if (type.equalsIgnoreCase("through"))
							ef.setWrapType(5);
						else if (type.equalsIgnoreCase("topandbottom"))
							ef.setWrapType(6);
						else if (type.equalsIgnoreCase("none"))
							ef.setWrapType(-1);
					}

					if (isAttributeDefined(XML.Attr.side)) {
						String side = getAttributeValue(XML.Attr.side);
						// both, left, right, largest
						if (side.equalsIgnoreCase("both"))
							ef.setWrapSide(0);
						else if (side.equalsIgnoreCase("left"))
							ef.setWrapSide(1);
						else if (side.equalsIgnoreCase("right"))
							ef.setWrapSide(2);
						else if (side.equalsIgnoreCase("largest"))
							ef.setWrapSide(3);
					}

					if (isAttributeDefined(XML.Attr.anchorx)) {
						String anchorx = getAttributeValue(XML.Attr.anchorx);
						// margin, page, text, char
						if (anchorx.equalsIgnoreCase("margin"))
							pf.setPositionHorizontalRelative(0);
						// These are separate ifs rather than else-ifs, but only one keyword can
						// match.
						if (anchorx.equalsIgnoreCase("page"))
							pf.setPositionHorizontalRelative(1);
						if (anchorx.equalsIgnoreCase("text"))
							pf.setPositionHorizontalRelative(2);
						if (anchorx.equalsIgnoreCase("char"))
							pf.setPositionHorizontalRelative(3);
					}

					if (isAttributeDefined(XML.Attr.anchory)) {
						String anchory = getAttributeValue(XML.Attr.anchory);
						// margin, page, text, line
						if (anchory.equalsIgnoreCase("margin"))
							pf.setPositionVerticalRelative(0);
						if (anchory.equalsIgnoreCase("page"))
							pf.setPositionVerticalRelative(1);
						if (anchory.equalsIgnoreCase("text"))
							pf.setPositionVerticalRelative(2);
						if (anchory.equalsIgnoreCase("line"))
							pf.setPositionVerticalRelative(3);
					}
				}
				close();
			}
			else
				skip(namespace, name);
		}
		return id;
	}

	/**
	 * Applies the textbox insets to mShape and reads each w:txbxContent child into a new story
	 * linked to mShape. It does nothing, and reads nothing, when mShape is null.
	 */
	private void read_textbox(IShape mShape, RunProperties runProperty)
		throws IOException, XmlPullParserException {
		if (mShape == null) {
			return;
		}
		// check insets : saved TextFormat to shape
		if (!isVMLPreprocessed) {
			String insets = getAttributeValue(XML.Attr.inset);
			// missing insets default to 142 twips left/right and 74 twips top/bottom
			String[] tempInset = DrawingVmlStyleUtils.getStringArray((insets == null) ? "" : insets, ",");
			int[] iInsets = new int[4];
			for (int i = 0; i < 4; i++) {
				// Empty or absent entries take the defaults, so "5pt,,5pt" sets only left and
				// right.
				if (i <= tempInset.length - 1 && !tempInset[i].equals(""))
					iInsets[i] = DrawingVmlStyleUtils.convertTwip(tempInset[i]);
				else
					iInsets[i] = (i == 0 || i == 2)
						? 142  // left, right
						: 74;  // top, bottom
			}
	
			TextFormat tf = mShape.getTextFormat();
			if (tf == null || tf.isConstant())
				tf = new TextFormat();
	
			// The inset list is ordered left, top, right, bottom.
			tf.setMarginTop(iInsets[1]);
			tf.setMarginLeft(iInsets[0]);
			tf.setMarginBottom(iInsets[3]);
			tf.setMarginRight(iInsets[2]);
			mShape.setTextFormat(tf);
		}

		// read the text box content
		int depth = parser.getDepth();
		// Iterates over the child elements of the textbox until its depth is left.
		while (nextAndCheck(depth)) {
			String namespace = parser.getNamespace();
			String name = parser.getName();
			if (XML.Tag.w_txbxContent.equals(namespace, name)) {
				// Each txbxContent gets its own story, which records the owning shape id. The
				// story id is given to runProperty only after the story has been read.
				int story = doc.newStory(XML.Tag.w_txbxContent);
				((TextboxStory) doc.getStory(story)).mParentShapeId = mShape.getShapeID();
				DrawingClientTextBox clientTextBox = new DrawingClientTextBox(mShape);
				clientTextBox.setTextBoxStory(story);
				mShape.setClientTextbox(clientTextBox);
				read_story(story);
				runProperty.setStoryID(story);
			} else
				skip(namespace, name);
		}
	}

    private void read_binData() throws IOException, XmlPullParserException {
        if (parser.isEmptyElementTag()) {
            return;
        }

        String name = getAttributeValue(XML.Attr.w_name);
        next();
        String base64 = parser.getText().replaceAll("\n", "");
        if (base64.length() % 4 != 0) {
            new Exception("Base64 encoding must be multiplcation of 4")
                   .printStackTrace();
            return;
        }
        byte[] bytes = Base64.base64ToByteArray(base64);
        RoBinary binary = new ByteArrayRoBinary(bytes);
        int first = name.lastIndexOf("//") + 2;
        int last = name.lastIndexOf(".");
        if (last < 0) {
            last = name.length();
        }
        String indexStr = name.substring(first, last);
        int imageType = 1;

        try {
            int formatType = TFImageFormatManager.getImageFormatType(binary);
            if (formatType != -1) {
                imageType = formatType;
            }
            // data starting with a zlib header is inflated first
            if ((imageType == 10 || imageType == 2) && binary.get(0) == 0x78) {
                binary = TFCommonUtil.getInflatedBinary(binary, session);
            } else if (imageType == 12 || imageType == 11) {
                // gzip-compressed image data
                byte[] input = binary.getBytes();
                GZIPInputStream gis = new GZIPInputStream(
                        new ByteArrayInputStream(input));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int size;
                while ((size = gis.read(buf)) != -1) {
                    baos.write(buf, 0, size);
                }
                gis.close();
                baos.close();
                byte[] inflated = baos.toByteArray();
                binary = new ByteArrayRoBinary(inflated);
            }

            int index = Integer.parseInt(indexStr);
            TFPicture tfPicture = new TFPicture(binary, imageType);
            IBlipStore blipStore = doc.getDrawingGroupContainer()
                    .getBlipStore();
            if (blipStore instanceof IWriteBlipStore) {
                ((IWriteBlipStore)blipStore).addImage(tfPicture, index);
            }
        } catch (NumberFormatException e) {
            try {
                System.err.println("Image Index is not NumberFormat : " + indexStr); 
                // register the picture under its non-numeric id
                RoBinary img = (binary == null) ? new ByteArrayRoBinary(bytes) : binary;

                TFPicture tfPicture = new TFPicture(img, 1);
                int idx = doc.getDrawingGroupContainer().getBlipStore()
                        .addImage(tfPicture);
                int dummyImageIndex = new Integer(idx);
                errorImageMap.put(indexStr, dummyImageIndex);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private int getErrorImage(String localId) {
        return errorImageMap.get(localId).intValue();
    }

    /** 찾은 도형을 대처할 때 호출된다. */
    protected IShape read_found_shape(IShape shape, IDrawingContainer container){
        return shape;
    }

    private long read_shape(IDrawingContainer container, XML.Tag root, int index, RunProperties properties) throws XmlPullParserException, IOException
    {
        long shapeID = parseShapeID(getAttributeValue(XML.Attr.id));

        if (shapeID == -1) {
            shapeID = parseShapeID(getAttributeValue(XML.Attr.o_spid));
            if (shapeID == -1) {
                close();
                return -1;
            }
        }

        IShape shape = container.findShape(shapeID);
        if (isVMLPreprocessed && shape != null) {
            shape = read_found_shape(shape, container instanceof GroupShape ? container : null);
            shapeID = shape.getShapeID();
        } else {
            shape = (root == XML.Tag.v_group) ? new GroupShape() : new AutoShape();
            shape.setShapeType(index);
            String type = getAttributeValue(XML.Attr.type);
            String _id = getAttributeValue(XML.Attr.id);
            String _o_spid = getAttributeValue(XML.Attr.o_spid);
            String coordinate = getAttributeValue(XML.Attr.coordsize);
            String origin = getAttributeValue(XML.Attr.coordorigin);
            String wrapcoords = getAttributeValue(XML.Attr.wrapcoords);
            String opacity = getAttributeValue(XML.Attr.opacity);
            String stroked = getAttributeValue(XML.Attr.stroked);
            String strokecolor = getAttributeValue(XML.Attr.strokecolor);
            String strokeweight = getAttributeValue(XML.Attr.strokeweight);
            String filled = getAttributeValue(XML.Attr.filled);
            String fillcolor = getAttributeValue(XML.Attr.fillcolor);
            String adjv = getAttributeValue(XML.Attr.adj);
            String pathv = getAttributeValue(XML.Attr.path);
            int shapeType = 0;
            if (type != null) {
                // Inferring Shape Type From The Shape Template Type
                if (type != null) {
                    Matcher m = Pattern.compile("t\\d+").matcher(type);
                    if (m.find())
                        shapeType = Integer.parseInt(type.substring(m
                                .start() + 1, m.end()));
                }
                shape.setShapeType(shapeType);
            }
            // flip an arc according to its start angle
            if (shape.getShapeType() == 19) {
                String startangle = getAttributeValue(XML.Attr.startangle);
                if (startangle != null) {
                    if (startangle.equals("90")) {
                        shape.setFlipV(true);
                    } else if (startangle.equals("180")) {
                        shape.setFlipV(true);
                        shape.setFlipH(true);
                    } else if (startangle.equals("270")) {
                        shape.setFlipH(true);
                    }
                }
            }
            if (ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
                LineFormat line = new LineFormat();
                line.setStroked(false);
                shape.setLineFormat(line);
            }
            if (_id != null) {
                if (_o_spid != null) {
                    shape.setShapeID(parseShapeID(_o_spid));
                } else {
                    shape.setShapeID(parseShapeID(_id));
                }
            }
            String style = getAttributeValue(XML.Attr.style);
            if (style != null) {
                if(shape.getBounds() == null){
                    shape.setBounds(new RectangularBounds());
                }

                PositionFormat position = shape.getPositionFormat();
                if (position == null || position.isConstant()) {
                    position = new PositionFormat();
                }

                TextFormat text = shape.getTextFormat();
                if (text == null || text.isConstant()) {
                    text = new TextFormat();
                }

                ExtraFormat extra = shape.getExtraFormat();
                if (extra == null || extra.isConstant()) {
                    extra = new ExtraFormat();
                }

                StringTokenizer stkz = new StringTokenizer(style, ";");
                String token;

                position.setAllowoverlap(false);
                while (stkz.hasMoreTokens()) {
                    token = stkz.nextToken();
                    int delimIndex = token.indexOf(":");
                    if(delimIndex == -1){
                        continue;
                    }

                    String name = token.substring(0, delimIndex);
                    String value = token.substring(delimIndex + 1);

                    if (name.equals("position")) {
                        if(value.equals("absolute")){
                            extra.setPositionAbsolute(true);
                        }
                    }
                    else if (name.equals("left")) {
                        int left = DrawingVmlStyleUtils.convertTwip(value);
                        ((RectangularBounds) shape.getBounds()).setX(left);
                    }
                    else if (name.equals("top")) {
                        int top = DrawingVmlStyleUtils.convertTwip(value);
                        ((RectangularBounds) shape.getBounds()).setY(top);
                    }
                    else if (name.equals("width")) {
                        int width = DrawingVmlStyleUtils.convertTwip(value);
                        ((RectangularBounds) shape.getBounds()).setWidth(width);
                    }
                    else if (name.equals("height")) {
                        int height = DrawingVmlStyleUtils.convertTwip(value);
                        ((RectangularBounds) shape.getBounds()).setHeight(height);
                    }
                    else if (name.equals("z-index")) {
                        int zIndex = Integer.parseInt(value);
                        if(zIndex > 0){
                            extra.setBelowText(false);
                        }else{
                            extra.setBelowText(true);
                        }
                        extra.setZ_index(zIndex);
                    }
                    else if (name.equals("rotation")) {
                        int fdIndex = value.indexOf("fd");
                        if(fdIndex != -1){
                            String tmpStr = value.substring(0, fdIndex);
                            int tmpInt = Integer.parseInt(tmpStr);
                            double angle = (double)tmpInt/(double)65536;
                            shape.setRotation(angle);
                        }else{
                            int angle = Integer.parseInt(value);
                            shape.setRotation((double)angle);
                        }
                    }
                    else if (name.equals("flip")) {
                        if (value.indexOf("y") != -1)
                            shape.setFlipV(true);
                        if (value.indexOf("x") != -1)
                            shape.setFlipH(true);
                    }
                    else if (name.equals("mso-next-textbox")) {
                        text.setNextLinkedShapeID((int)parseShapeID(value));
                    }
                    else if (name.equals("mso-fit-shape-to-text")){
                        text.setAutoFit(DrawingVmlStyleUtils.convertBoolean(value) ? 2 : 0);
                    }
                    else if (name.equals("mso-position-horizontal-relative")) {
                        if(position == null)
                            position = createPositionFormat();
                        if(value.equals("margin"))
                            position.setPositionHorizontalRelative(0);
                        else if(value.equals("page"))
                            position.setPositionHorizontalRelative(1);
                        else if(value.equals("column"))
                            position.setPositionHorizontalRelative(2);
                        else if(value.equals("char"))
                            position.setPositionHorizontalRelative(3);
                        else if(value.equals("text"))
                            position.setPositionHorizontalRelative(2);
                        else {
                            System.err.println("unknown mso-position-horizontal-relative value : " + value);
                        }
                    }
                    else if (name.equals("mso-position-vertical-relative")) {
                        if(position == null)
                            position = createPositionFormat();
                        if(value.equals("margin"))
                            position.setPositionVerticalRelative(0);
                        else if(value.equals("page"))
                            position.setPositionVerticalRelative(1);
                        else if(value.equals("para"))
                            position.setPositionVerticalRelative(2);
                        else if(value.equals("line"))
                            position.setPositionVerticalRelative(3);
                        else if(value.equals("text"))
                            position.setPositionVerticalRelative(2);
                        else {
                            System.err.println("unknown mso-position-vertical-relative value : " + value);
                        }
                    }
                    else if (name.equals("margin-left")) {
                        int left = DrawingVmlStyleUtils.convertTwip(value);
                        if(position == null)
                            position = createPositionFormat();
                        ((RectangularBounds) shape.getBounds()).setX(left);
                    }
                    else if (name.equals("margin-top")) {
                        int top = DrawingVmlStyleUtils.convertTwip(value);
                        if(position == null)
                            position = createPositionFormat();
                        ((RectangularBounds) shape.getBounds()).setY(top);
                    }
                    else if (name.equals("mso-wrap-distance-left")) {
                        shape.getWrapDistance().left = DrawingVmlStyleUtils.convertTwip(value);
                    }
                    else if (name.equals("mso-wrap-distance-right")) {
                        shape.getWrapDistance().right = DrawingVmlStyleUtils.convertTwip(value);
                    }
                    else if (name.equals("mso-wrap-distance-top")) {
                        shape.getWrapDistance().top = DrawingVmlStyleUtils.convertTwip(value);
                    }
                    else if (name.equals("mso-wrap-distance-bottom")) {
                        shape.getWrapDistance().bottom = DrawingVmlStyleUtils.convertTwip(value);
                    }
                    else if (name.equals("mso-position-horizontal")) {
                        if(value.equals("absolute"))
                            position.setPositionHorizontal(0);
                        else if(value.equals("left"))
                            position.setPositionHorizontal(1);
                        else if(value.equals("center"))
                            position.setPositionHorizontal(2);
                        else if(value.equals("right"))
                            position.setPositionHorizontal(3);
                        else if(value.equals("inside"))
                            position.setPositionHorizontal(4);
                        else if(value.equals("outside"))
                            position.setPositionHorizontal(5);
                        else
                            System.err.println("unknown mso-position-horizontal : " + value);
                    }
                    else if (name.equals("mso-position-vertical")) {
                        if(value.equals("absolute"))
                            position.setPositionVertical(0);
                        else if(value.equals("top"))
                            position.setPositionVertical(1);
                        else if(value.equals("center"))
                            position.setPositionVertical(2);
                        else if(value.equals("bottom"))
                            position.setPositionVertical(3);
                        else if(value.equals("inside"))
                            position.setPositionVertical(4);
                        else if(value.equals("outside"))
                            position.setPositionVertical(5);
                        else
                            System.err.println("unknown mso-position-vertical : " + value);
                    }else if(name.equals("mso-wrap-style")){
                        if(value.equals("none")){
                            text.setWrapMode(2);
                            position.setAllowoverlap(true);
                        }
                    }else{
                        System.err.println(name + " = " + value
                                + " 처리 되지 않았따");
                    }
                }
                shape.setPositionFormat(position);
                shape.setTextFormat(text);
                shape.setExtraFormat(extra);
                if(container instanceof GroupShape){
                    RatioBounds rb = DrawingUtil.createRatioBounds(((GroupShape)container).getCoordinateSpace().getCooridnateRectangle(), ((RectangularBounds) shape.getBounds()).toRectangle());
                    ChildBounds cb = new ChildBounds(rb);
                    shape.setBounds(cb);
                }
            }
            Rectangle coordRect = new Rectangle(0, 0, 21600, 21600);
            if (origin != null) {
                Point p = DrawingVmlStyleUtils.convertPoint(origin);
                if (p != null)
                    coordRect.setLocation(p);
            }
            if (coordinate != null) {
                Dimension dim = DrawingVmlStyleUtils
                        .convertDimension(coordinate);
                if (dim != null)
                    coordRect.setSize(dim);
            }
            shape.setCoordinateSpace(new CoordinateSpace(coordRect));
            if (wrapcoords != null) {
                TextFormat text = shape.getTextFormat();
                if (text == null) {
                    text = new TextFormat();
                }

                StringTokenizer strtkz = new StringTokenizer(wrapcoords);
                Point points[] = new Point[strtkz.countTokens() / 2];

                for (int i = 0; i < points.length && strtkz.hasMoreTokens(); i++) {
                    int x = Integer.parseInt(strtkz.nextToken());
                    int y = Integer.parseInt(strtkz.nextToken());
                    points[i] = new Point(x, y);
                }
                shape.setWrapPolygonVertices(points);
                shape.setTextFormat(text);
            }

            LineFormat line = new LineFormat();
            if (stroked != null) {
                line.setStroked(DrawingVmlStyleUtils.convertBoolean(stroked));
            }
            if (strokecolor != null) {
                line.setColor(DrawingVmlStyleUtils.convertColor(strokecolor));
            } else {
                line.setColor(new MSOColor(Color.BLACK));
            }
            if (strokeweight != null) {
                if (stroked == null)
                    line.setStroked(true);
                line
                        .setWidth(Converter
                                .convert(0,
                                         DrawingVmlStyleUtils
                                                 .convertTwip(strokeweight),
                                         1));
            }
            FillFormat fill = new FillFormat();
            if (filled != null) {
                fill.setFilled(DrawingVmlStyleUtils.convertBoolean(filled));
            }
            if (fillcolor != null) {
                fill.setColor(DrawingVmlStyleUtils.convertColor(fillcolor));
            } else {
                fill.setColor(new MSOColor(Color.WHITE));
            }
            if (opacity != null) {
                if (DrawingVmlStyleUtils.convertFloat(opacity) >= 1f) {
                    fill.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity)
                            / (float)0xffff);
                } else {
                    fill.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity));
                }
            }
            shape.setFillFormat(fill);
            shape.setLineFormat(line);

            if (adjv != null) {

                int[] adjValues = DrawingVmlStyleUtils.convertIntArray(adjv);
                for (int i = 0; i < adjValues.length; i++) {
                    shape.setAdjustValue(i, adjValues[i]);
                }
            }
            if (pathv != null) {
                ((AutoShape) shape).setPath(new VmlPath(pathv));
            }
            if (container != null) {
                shape.setContainer(container);
                IShapeList shapeList = container.getShapeList();
                int zindex = shape.getExtraFormat().getZ_index();
                if(zindex > 0){
                    int listSize = shapeList.size();
                    if(listSize != 0){
                        for (int i = 0; i < listSize; i++) {
                            IShape index_shape = shapeList.get(i);
                            ExtraFormat extra = index_shape.getExtraFormat();
                            int index_z = extra.getZ_index();
                            if (index_z == -1) {
                                shapeList.add(i, shape);
                                break;
                            } else if (zindex < index_z) {
                                shapeList.add(i, shape);
                                break;
                            } else if (i == listSize - 1) {
                                shapeList.add(shape);
                                break;
                            }
                        }
                    }else{
                        shapeList.add(shape);
                    }
                }else{
                    shapeList.add(shape);
                }
            }

        }

        if((shape != null) && ((shape.getShapeType() >= 32) &&
                (shape.getShapeType() <= 40))) {
            SolverContainer solverContainer = shape.getContainer().getSolverContainer();
            Rule.ConnectorRule rule =
                solverContainer.getConnectorRuleByConnector(shape.getShapeID());

            if(rule == null) {
                int ruleID = solverContainer.lastRuleID + 1;
                rule = new Rule.ConnectorRule(ruleID);
                rule.connectorID = shape.getShapeID();
                solverContainer.addRule(rule);
            }
        }

        if (root == XML.Tag.v_group) {
            this.read_shapelist(root, shape, (IDrawingContainer) shape, properties);
        } else {
            this.read_shapelist(root, shape, container, properties);
        }
        close();
        return shapeID;
    }

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 지정한 Shape에 Fill 정보를 설정한다.
	 */
	private void read_fill(IShape shape) throws IOException, XmlPullParserException
	{
		// A null shape is a no-op.
		if (shape == null)
		{
			return;
		}

		FillFormat fillFormat = shape.getFillFormat();
		// -1 means the type attribute was absent. The gradient branch below uses this to choose
		// between a typed path and an angle-based gradient.
		int fillType = -1;
		RatioBounds oBounds = new RatioBounds();

		// A new FillFormat is used when the shape has none. It is always stored back on the shape
		// at the end.
		if (fillFormat == null)
		{
			fillFormat = new FillFormat();
		}

		if (isAttributeDefined(XML.Attr.type))
		{
			String typeValue = getAttributeValue(XML.Attr.type);
			// A type string that is not found in Fill.FILL_STR leaves fillType at 0.
			fillType = 0;
			if (typeValue != null && Fill.FILL_STR != null)
			{
				for (int i = 0; i < Fill.FILL_STR.length; i++)
				{
					if (typeValue.equals(Fill.FILL_STR[i]))
					{
						fillType = i;
						break;
					}
				}
			}
			// the gradient kinds all map to the gradient fill type
			switch (fillType)
			{
				case 4 :
				case 5 :
				case 6 :
				case 7 :
					fillType = 10;
					break;
			}
			fillFormat.setType(fillType);
		}
		if (isAttributeDefined(XML.Attr.on))
		{
			fillFormat.setFilled(DrawingVmlStyleUtils.convertBoolean(getAttributeValue(XML.Attr.on)));
		}
		if (isAttributeDefined(XML.Attr.color))
		{
			fillFormat.setColor(DrawingVmlStyleUtils.convertColor(getAttributeValue(XML.Attr.color)));
		}
		if (isAttributeDefined(XML.Attr.opacity))
		{
			String opacity = getAttributeValue(XML.Attr.opacity);

			// Values of 1 or more are taken as a fraction of 65535. For example 32768 becomes
			// about 0.5. Smaller values are used as they are.
			if (DrawingVmlStyleUtils.convertFloat(opacity) >= 1.0f)
			{
				fillFormat.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity) / 65535f);
			}
			else
			{
				fillFormat.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity));
			}
		}
		if (isAttributeDefined(XML.Attr.color2))
		{
			MSOColor oColor2 = DrawingVmlStyleUtils.convertColor(getAttributeValue(XML.Attr.color2));

			if (oColor2 != null)
			{
				fillFormat.setSecondColor(oColor2);
			}
			else
			{
				fillFormat.setSecondColor(MSOColor.WHITE);
			}
		}
		if (isAttributeDefined(XML.Attr.opacity2))
		{
			String opacity2 = getAttributeValue(XML.Attr.opacity2);

			if (DrawingVmlStyleUtils.convertFloat(opacity2) >= 1.0f)
			{
				fillFormat.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity2) / 65535f);
			}
			else
			{
				fillFormat.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity2));
			}
		}
		if (isAttributeDefined(XML.Attr.src))
		{
			String sourceWithPath = getAttributeValue(XML.Attr.src);

			// With no '.' the name runs to the end of the string. For example ".../media//3.png"
			// gives "3".
			int dob = sourceWithPath.lastIndexOf("//");
			int dot = sourceWithPath.lastIndexOf(".");

			if (dot < 0)
				dot = sourceWithPath.length();
			String name = sourceWithPath.substring(dob + 2, dot);
			try
			{
				// A name that is not numeric falls back to getErrorImage. Any failure there is
				// only printed, so the fill is still applied.
				fillFormat.setImageIndex(Integer.parseInt(name));
			}
			catch (NumberFormatException nfe)
			{
				try
				{
					fillFormat.setImageIndex(getErrorImage(name));
					System.err.println("setFill Image Index is not NumberFormat : " + name);
				}
				catch (Throwable t)
				{
					t.printStackTrace();
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}

		ArrayList<GradientColorElement> gradiantColorInfo = null;

		// focus bounds
		int blurPercent = 0;
		if (isAttributeDefined(XML.Attr.colors))
		{
			String temp = getAttributeValue(XML.Attr.colors);
			if (temp.indexOf(",") >= 0)
			{
				// Commas are turned into ';' so that both separators split the stops the same way.
				temp = temp.replaceAll(",", ";");
			}

			String[][] elements = OpenXMLUtil.parseDelimitedString(temp, " ", ";");

			if (elements != null && elements.length > 0)
			{
				gradiantColorInfo = new ArrayList<GradientColorElement>();

				for (int i = 0; i < elements.length; i++)
				{
					// A stop with a missing or unparsable offset uses 0.0. A missing or unparsable
					// color uses white.
					double offset = 0.0;
					MSOColor color = MSOColor.WHITE;

					if (elements[i].length > 0)
					{
						try
						{
							offset = ST_Double.toDouble(elements[i][0]);
						}
						catch (SAXException e)
						{
						}
					}
					if (elements[i].length > 1)
					{
						try
						{
							color = ST_ColorType.toDrawingValue(elements[i][1]);
							if (color == null)
								color = MSOColor.WHITE;
						}
						catch (SAXException e)
						{
							color = MSOColor.WHITE;
						}
					}

					GradientColorElement colorElement = new GradientColorElement(color, offset);
					gradiantColorInfo.add(colorElement);
				}
			}
		}

		int angle = 0;
		if (isAttributeDefined(XML.Attr.angle))
		{
			String angleValue = getAttributeValue(XML.Attr.angle);
			angle = DrawingVmlStyleUtils.convertNumber(angleValue);
		}

		if (isAttributeDefined(XML.Attr.focus))
		{
			String temp = getAttributeValue(XML.Attr.focus);

			// Only a percentage is read, so "50%" gives 50. A bare "%" is ignored. A value without
			// '%' leaves blurPercent at 0.
			if (temp.length() > 1 && temp.endsWith("%"))
			{
				blurPercent = (int) Double.parseDouble(temp.substring(0, temp.lastIndexOf('%')));
			}

		}

		// bounds
		if (isAttributeDefined(XML.Attr.focusposition))
		{
			Point2D positionPoint = DrawingVmlStyleUtils.convertPoint2D(getAttributeValue(XML.Attr.focusposition));
			oBounds.setLeft(positionPoint.getX());
			oBounds.setTop(positionPoint.getY());
		}
		if (isAttributeDefined(XML.Attr.focussize))
		{
			Point2D sizePoint = DrawingVmlStyleUtils.convertPoint2D(getAttributeValue(XML.Attr.focussize));
			// Size is added to the position read above, so focusposition must be processed first.
			// For example left 0.25 and width 0.5 give right 0.75.
			oBounds.setRight(oBounds.getLeft() + sizePoint.getX());
			oBounds.setBottom(oBounds.getTop() + sizePoint.getY());
		}

		if (!fillFormat.isEmpty())
		{

			// check gradient fill format
			if (fillFormat.getType() == 10)
			{
				GradientProperty gradientProperty = new GradientProperty();

				// A typed gradient uses fillType as the path. Otherwise the angle and focus give a
				// scaled linear gradient.
				if (fillType != -1)
				{
					gradientProperty.path = fillType;
					if (fillType == 0)
					{
						// Path 0 always fills toward the center point, whatever the focus bounds
						// are.
						gradientProperty.fillToRect = new RatioBounds(0.5, 0.5, 0.5, 0.5);
						if (gradiantColorInfo != null)
						{
							gradientProperty.setColorList(gradiantColorInfo);
							// With zero focus, the stop order is reversed so that color2 comes
							// first. The two-color default below follows the same rule.
							if (blurPercent == 0)
							{
								GradientConvertUtil.reverseColorList(gradiantColorInfo);
							}
						}
						else
						{
							ArrayList<GradientColorElement> colorInfo = new ArrayList<GradientColorElement>();
							if (blurPercent == 0)
							{
								GradientColorElement firstElement = new GradientColorElement(fillFormat.getSecondColor(), 0.0);
								GradientColorElement lastElement = new GradientColorElement(fillFormat.getColor(), 1.0);
								colorInfo.add(firstElement);
								colorInfo.add(lastElement);
							}
							else
							{
								GradientColorElement firstElement = new GradientColorElement(fillFormat.getColor(), 0.0);
								GradientColorElement lastElement = new GradientColorElement(fillFormat.getSecondColor(), 1.0);
								colorInfo.add(firstElement);
								colorInfo.add(lastElement);
							}
							gradientProperty.setColorList(colorInfo);
						}
					}
					else
					{
						gradientProperty.fillToRect = GradientConvertUtil.convertFocusBoundsToFillToRect(oBounds);
						if (gradiantColorInfo != null)
						{
							gradientProperty.setColorList(gradiantColorInfo);
						}
						else
						{
							ArrayList<GradientColorElement> colorInfo = new ArrayList<GradientColorElement>();
							GradientColorElement firstElement = new GradientColorElement(fillFormat.getColor(), 0.0);
							GradientColorElement lastElement = new GradientColorElement(fillFormat.getSecondColor(), 1.0);
							colorInfo.add(firstElement);
							colorInfo.add(lastElement);
							gradientProperty.setColorList(colorInfo);
						}
					}
				}
				else
				{
					gradientProperty.scaled = true;
					gradientProperty.angle = GradientConvertUtil.convertAngleFromFillFocus(angle, blurPercent);
					if (gradiantColorInfo != null)
					{
						// Focus of 50 or -50 marks a mirrored gradient. The multi-color list is
						// converted, and it is reversed first when the angle and the focus sign
						// call for it.
						if (blurPercent == 50)
						{
							if (angle != 0)
							{
								GradientConvertUtil.reverseColorList(gradiantColorInfo);
							}
							gradientProperty.setColorList(GradientConvertUtil.convertColorListFromMultiColors(gradiantColorInfo));
						}
						else if (blurPercent == -50)
						{
							if (angle == 0)
							{
								GradientConvertUtil.reverseColorList(gradiantColorInfo);
							}
							gradientProperty.setColorList(GradientConvertUtil.convertColorListFromMultiColors(gradiantColorInfo));
						}
						else
						{
							gradientProperty.setColorList(gradiantColorInfo);
						}
					}
					else
					{
						gradientProperty.setColorList(GradientConvertUtil.convertColorListFromTwoColors(fillFormat, blurPercent, angle));
					}
				}
				fillFormat.setGradientProperty(gradientProperty);
			}
		}
		shape.setFillFormat(fillFormat);
	}

	/**
	 * PositionFormat를 생성한다.
	 */
	private static PositionFormat createPositionFormat()
	{
		PositionFormat pf = new PositionFormat();
		pf.setPositionVerticalRelative(2);
		pf.setPositionVerticalRelative(2);

		return pf;
	}

	/**
	 * 지정한 Shape id로부터 ppt의 도형 id로 변환
	 */
	private long parseShapeID(String shapeid)
	{
		long id = -1L;

		if (shapeid == null)
		{
			return id;
		}

		// Returns -1 for null or an unmatched id. Callers must treat -1 as "no id".
		String temp = "s\\d+";
		Pattern pattern = Pattern.compile(temp);
		Matcher matcher = pattern.matcher(shapeid);

		if (matcher.find())
		{
			// find() takes the first "s" followed by digits anywhere in the string. The +1 skips
			// the letter, so "_x0000_s1026" gives 1026. Only ids that are not already preprocessed
			// get the char-code prefix.
			id = Long.parseLong(shapeid.substring(matcher.start() + 1, matcher.end()));
			if (!isVMLPreprocessed)
			{
				id = getProcessedShapeID(id, 's');
			}
		}
		else
		{
			// The "i" pattern is tried only when no "s" match exists. If neither matches, -1 is
			// returned.
			temp = "i\\d+";
			pattern = Pattern.compile(temp);
			matcher = pattern.matcher(shapeid);
			if (matcher.find())
			{
				id = Long.parseLong(shapeid.substring(matcher.start() + 1, matcher.end()));
				if (!isVMLPreprocessed)
				{
					id = getProcessedShapeID(id, 'i');
				}
			}
		}

		return id;
	}

	/**
	 * shape id를 ppt id에 쓰일 수 있게 변환
	 *
	 * @param c
	 *			코드값을 shape id 앞에 붙일 문자
	 */
	private static Long getProcessedShapeID(long n, char c)
	{
		// Builds the id by putting the decimal char code of c in front of n as digits. For example
		// 's' (115) and 12 give "11512", so 11512. Long.parseLong throws NumberFormatException if
		// the joined digits overflow a long.
		String id = String.valueOf((int) c) + String.valueOf(n);
		return Long.parseLong(id);
	}

	/**
	 * VmlShapeModel에 sets되는 polygon points 가져오기.
	 */
	private Point[] getPoints(String pointsStr)
	{
		// Spaces count as separators just like commas. For example "10,20 30,40" gives (10,20) and
		// (30,40).
		pointsStr = pointsStr.replace(' ', ',');

		// split on ',' keeping empty tokens
		ArrayList<String> tokens = new ArrayList<String>();
		// Empty tokens are kept so that ",5" still pairs into x=0, y=5, and coordinates do not
		// shift.
		int start = 0;
		int comma;
		while ((comma = pointsStr.indexOf(',', start)) >= 0)
		{
			tokens.add(pointsStr.substring(start, comma));
			start = comma + 1;
		}
		tokens.add(pointsStr.substring(start));
		String[] value = tokens.toArray(new String[tokens.size()]);

		// An odd number of values, or a value that cannot be parsed, returns null instead of
		// partial points.
		if (value != null && value.length % 2 == 0)
		{
			Point[] points = new Point[value.length / 2];

			try
			{
				for (int i = 0, pointCnt = 0; i < value.length; i += 2)
				{
					// Each coordinate is converted to twips and rounded. An empty value becomes 0.
					int x = ("".equals(value[i]) ? 0 : Math.round(CSS2UnitValue.twip(value[i], CSS2UnitValue.Unit.twip)));
					int y = ("".equals(value[i + 1]) ? 0 : Math.round(CSS2UnitValue.twip(value[i + 1], CSS2UnitValue.Unit.twip)));
					points[pointCnt++] = new Point(x, y);
				}
			}
			catch (NumberFormatException e)
			{
				return null;
			}

			return points;
		}
		return null;
	}

	/**
	 * 하나의 element를 더한다.
	 */
	private static void addRun(Story.Element paragraph, Story.LeafElement runElement, String str)
	{
		try
		{
			// The run covers [p0, p0+len) of the story text it was just appended to. For example,
			// a length of 100 plus "abc" gives offsets 100..103.
			int p0 = runElement.getStory().getLength();
			runElement.getStory().addString(str);
			int p1 = p0 + str.length();
			runElement.setStartOffset(p0);
			runElement.setEndOffset(p1);
			paragraph.add(runElement);

			//Attribute가 Txbx인 Story 객체 취득
			int attrs = runElement.getAttributes();
			RunProperties prop = runElement.getPropertiesPool().getRunProperties(attrs);

			// Run type 2 points to a textbox story. That story records the run's start offset and
			// the id of the story that holds it.
			if (prop != null && prop.getRunType() == 2)
			{
				if (prop.getStoryID() != -1)
				{
					Integer scStoryID = prop.getStoryID();
					TextboxStory txtStory = (TextboxStory) runElement.getDocument().getStory(scStoryID);

					txtStory.tempP = p0;
					txtStory.relevantStoryID = runElement.getStory().id;
				}
			}
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * paragraph가 없을 경우,
	 * paragraph하나를 생성한 후, run을 더한다.
	 */
	private void addRunAndPara(Story.Element paragraph, Story.LeafElement runElement, String str)
	{
		// check whether to add runElement to p at current location
		if (paragraph instanceof Story.BranchElement)
		{
			// if the element is not a paragraph, create a new paragraph
			if (paragraph.getTag() != XML.Tag.w_p)
			{
				// A branch that is not a paragraph gets a new w_p child, and the run goes into
				// that child. A paragraph that is not a branch element gets no run at all.
				Story.Element temp = paragraph.getStory().createBranchElement(XML.Tag.w_p, paragraph);
				paragraph.add(temp);
				paragraph = temp;
			}

			// add run to current paragraph
			addRun(paragraph, runElement, str);
		}
	}
	private int read_rPr(boolean mustRTF) throws IOException, XmlPullParserException {
	    int depth = parser.getDepth();
	    RunProperties rPropsInternal = new RunProperties();
	    // In RTF mode the run type is forced to 0 before any child element is read.
	    if (mustRTF) {
	        rPropsInternal.setRunType(0);
	    }
	    // Each loop step moves to the next child element at this depth and stops when the parser
	    // leaves w:rPr. Every branch must consume its element, either by close() or by skip(), or
	    // the next iteration will misread it.
	    while (nextAndCheck(depth)) {
	        String uri = parser.getNamespace();
	        String local = parser.getName();
	
	        if (XML.Tag.w_rStyle.equals(uri, local)) {
	            // @styleID = ST_String [optional] 런 스타일.
	            String rStyleID = getAttributeValue(XML.Attr.w_val);
	            // The character style type is used for run styles. An ID that does not map to anything gives
	            // -1, and then no style is set.
	            int resofID = DocumentReader.this.getStyleMappingID(Style.TYPECHARACTER, rStyleID, false);
	            if (resofID != -1) {
	                rPropsInternal.setStyle(resofID);
	            }
	            close();
	
	        } else if (XML.Tag.w_rFonts.equals(uri, local)) {
	            // 폰트 정보.
	            RFonts rFont = new RFonts();
	            read_rFont(rFont);
	            // Fonts are interned in the properties pool, and only the returned pool index is
	            // kept on the run.
	            rPropsInternal.setFonts(doc.getPropertiesPool().addRunFonts(rFont));
	            close();
	
	        } else if (XML.Tag.w_b.equals(uri, local)) { // Bold
	            rPropsInternal.setBold(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_b_cs.equals(uri, local)) { // Complex Script B
	            rPropsInternal.setBoldCS(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_i.equals(uri, local)) { // Italic
	            rPropsInternal.setItalic(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_i_cs.equals(uri, local)) { // Complex Script I
	            rPropsInternal.setItalicCS(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_caps.equals(uri, local)) { // all capital letters
	            rPropsInternal.setCaps(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_smallCaps.equals(uri, local)) { // small capital letters
	            rPropsInternal.setSmallCaps(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_strike.equals(uri, local)) { // Single line.
	            rPropsInternal.setStrike(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_dstrike.equals(uri, local)) { // Double line.
	            rPropsInternal.setDStrike(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_outline.equals(uri, local)) { // Outline Text.
	            rPropsInternal.setOutline(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_shadow.equals(uri, local)) { // Shadow Text
	            rPropsInternal.setShadow(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_emboss.equals(uri, local)) { // embossed Text.
	            rPropsInternal.setEmboss(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_imprint.equals(uri, local)) { // engraved Text
	            rPropsInternal.setImprint(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_noProof.equals(uri, local)) { // Do not check spelling & grammar.
	            rPropsInternal.setNoProof(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_snapToGrid.equals(uri, local)) { // Snap to Document Grid
	            rPropsInternal.setSnapToGrid(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_vanish.equals(uri, local)) { // Hidden Text.
	            rPropsInternal.setVanish(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_webHidden.equals(uri, local)) { // Web-Only Hidden Text
	            rPropsInternal.setWebHidden(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_color.equals(uri, local)) { // Color.
	            AutoableColor color = AutoableColor.AUTO;
	            String wval = getAttributeValue(XML.Attr.w_val);
	            if (wval != null) color = AutoableColor.parse(wval);
	            rPropsInternal.setColor(color);
	            close();
	
	        } else if (XML.Tag.w_spacing.equals(uri, local)) { // Character Spacing Adjustment.
	            // -1 means the attribute was absent or unparsable, so a literal -1 is also
	            // ignored. The same holds for w, position and spacing.
	            int spacing = parseInteger(XML.Attr.w_val);
	            if (spacing != -1) rPropsInternal.setSpacing(spacing);
	            close();
	
	        } else if (XML.Tag.w_w.equals(uri, local)) { // Expanded/Compressed Text
	            int w = parseInteger(XML.Attr.w_val);
	            if (w != -1) rPropsInternal.setW(w);
	            close();
	
	        } else if (XML.Tag.w_kern.equals(uri, local)) { // Font Kerning.
	            Long val = parseLong(XML.Attr.w_val);
	            // parseLong returns -1 both when the attribute is absent and when it fails to
	            // parse, so an explicit kern of -1 is dropped along with missing values.
	            if (val.longValue() != -1L) rPropsInternal.setKern(val);
	            close();
	
	        } else if (XML.Tag.w_position.equals(uri, local)) { // Vertical Positioning.
	            int pos = parseInteger(XML.Attr.w_val);
	            if (pos != -1) rPropsInternal.setPosition(pos);
	            close();
	
	        } else if (XML.Tag.w_sz.equals(uri, local)) { // Text Size.
	            // @val=ST_HpsMeasure [length in Hip, 2H, point] Text Size.
	            // 지정하지 않으면 20이 된다.
	            int sz = parseInteger(XML.Attr.w_val, 20);
	            rPropsInternal.setSize(sz);
	
	            close();
	
	        } else if (XML.Tag.w_sz_cs.equals(uri, local)) { // Complex Script Font Size
	            int cs = parseInteger(XML.Attr.w_val, 20);
	            rPropsInternal.setSizeCS(cs);
	
	            close();
	
	        } else if (XML.Tag.w_highlight.equals(uri, local)) { // 강조 관련.
	            rPropsInternal.setHighlight(getAttributeValue(XML.Attr.w_val));
	            close();
	
	        } else if (XML.Tag.w_u.equals(uri, local)) { // Underline.
	            Underline underline = new Underline();
	            underline.setType(getAttributeValue(XML.Attr.w_val));
	            // AutoableColor.parse receives the raw attribute, which may be null when w:color
	            // is absent.
	            underline.color = AutoableColor.parse(getAttributeValue(XML.Attr.w_color));
	
	            rPropsInternal.setUnderline(underline);
	            close();
	
	        } else if (XML.Tag.w_effect.equals(uri, local)) { // Text Effect.
	            String val = getAttributeValue(XML.Attr.w_val);
	            if (val != null) {
	                // The stored effect is the index of the matching name. An unknown value leaves
	                // the effect unset rather than resetting it.
	                for (int i = 0; i < IEffectValue.EFFECT_NAMES.length; i++) {
	                    if (IEffectValue.EFFECT_NAMES[i].equals(val)) {
	                        rPropsInternal.setEffect(i);
	                        break;
	                    }
	                }
	            }
	
	            close();
	
	        } else if (XML.Tag.w_bdr.equals(uri, local)) { // Border
	            rPropsInternal.setBdr(read_bdr());
	            close();
	
	        } else if (XML.Tag.w_shd.equals(uri, local)) { // Shading
	            rPropsInternal.setShade(read_shd());
	            close();
	
	        } else if (XML.Tag.w_fitText.equals(uri, local)) { // Manual Run Width
	            // Manual run width is not modelled; skip consumes the whole element, so no close()
	            // follows.
	            skip(uri, local);
	
	        } else if (XML.Tag.w_vertAlign.equals(uri, local)) { // Subscript/Superscript
	            String val = getAttributeValue(XML.Attr.w_val);
	            if (val != null) {
	                for (int i = 0; i < IRunValue.VERTALIGN_NAME.length; i++) {
	                    if (IRunValue.VERTALIGN_NAME[i].equals(val)) {
	                        rPropsInternal.setVertAlign(i);
	                        break;
	                    }
	                }
	            }
	            close();
	
	        } else if (XML.Tag.w_rtl.equals(uri, local)) { // Right To Left Text
	            // Unlike the formatting toggles above, rtl, cs, hyphen and specVanish default to
	            // off when the element has no w:val.
	            rPropsInternal.setRTL(parseOnOffType(XML.Attr.w_val, false));
	            close();
	
	        } else if (XML.Tag.w_cs.equals(uri, local)) { // Use Complex Script Formatting on Run
	            rPropsInternal.setCS(parseOnOffType(XML.Attr.w_val, false));
	            close();
	
	        } else if (XML.Tag.w_em.equals(uri, local)) { // Emphasis Mark
	            String val = getAttributeValue(XML.Attr.w_val);
	            if (val != null) {
	                for (int i = 0; i < IEmphasisValue.EMPHASIS_NAME.length; i++) {
	                    if (IEmphasisValue.EMPHASIS_NAME[i].equals(val)) {
	                        rPropsInternal.setEM(i);
	                        break;
	                    }
	                }
	            }
	            close();
	
	        } else if (XML.Tag.w_hyphen.equals(uri, local)) {
	            rPropsInternal.setHyphen(parseOnOffType(XML.Attr.w_val, false));
	
	            close();
	
	        } else if (XML.Tag.w_lang.equals(uri, local)) { // Languages
	            if (getAttributeValue(XML.Attr.w_val) != null) {
	                rPropsInternal.setLangVal(getAttributeValue(XML.Attr.w_val));
	            }
	
	            if (getAttributeValue(XML.Attr.w_bidi) != null) {
	                rPropsInternal.setLangBidi(getAttributeValue(XML.Attr.w_bidi));
	            }
	
	            if (getAttributeValue(XML.Attr.w_fareast) != null) {
	                rPropsInternal.setLangFareast(getAttributeValue(XML.Attr.w_fareast));
	            }
	
	            close();
	
	        } else if (XML.Tag.w_asianLayout.equals(uri, local)) { // East Asian Typography
	            skip(uri, local);
	        } else if (XML.Tag.w_specVanish.equals(uri, local)) {
	            rPropsInternal.setSpecVanish(parseOnOffType(XML.Attr.w_val, false));
	
	            close();
	        } else if (XML.Tag.w_specVanish.equals(uri, local)) {
	            skip(uri, local);
	        } else if (XML.Tag.aml_annotation.equals(uri, local)) {
	            // The annotation reader consumes its own element, so close() is not called here.
	            read_aml_annotation(rPropsInternal);
	        } else {
	            skip(uri, local);
	        }
	    }
	
	    // The run properties are pooled and only the pool ID is returned. Callers store this
	    // integer, not the object.
	    return doc.getPropertiesPool().addRunProperties(rPropsInternal);
	}
	private Border read_bdr() throws IOException, XmlPullParserException {
        Border border = new Border();

        String bVal = getAttributeValue(XML.Attr.w_val);
        border._style = BorderSide.getStyleIndex(bVal);

        // Only a non-"nil" border reads size, frame, shadow, space and color; a "nil" border keeps
        // just its style index. bVal is dereferenced directly, so a border element without w:val
        // throws NullPointerException.
        if (!bVal.equals("nil")) {
            int nSize = parseInteger(XML.Attr.w_sz);
            boolean bFrame = parseOnOffType(XML.Attr.w_frame, false);
            boolean bShadow = parseOnOffType(XML.Attr.w_shadow, false);
            int nSpace = parseInteger(XML.Attr.w_space);

            AutoableColor bColor = null;
            String color = getAttributeValue(XML.Attr.w_color);

            // "auto" is matched case-insensitively. Any other value goes through HWordToRGB, and a
            // value it cannot map falls back to black. A missing color is treated as "auto".
            if (color == null || color.toLowerCase().equals("auto")) {
                bColor = AutoableColor.AUTO;
            } else {
                Color c = ColorUtil.HWordToRGB.getRGB(color);
                if (c == null)
                    c = Color.BLACK;
                bColor = new AutoableColor(c.getRGB());
            }

            // set properties.
            border._size = nSize;
            border._frame = bFrame;
            border._shadow = bShadow;
            border._space = nSpace;
            // An automatic border color is stored as black, so the border never keeps an "auto"
            // marker.
            if (bColor != null) {
                if (bColor.isAuto())
                    border._color = java.awt.Color.black;
                else
                    border._color = new Color(bColor.getRGB());
            }
        }

        return border;
    }
	private Shade read_shd() throws IOException, XmlPullParserException {
	    int val = 0;
	
	    String wval = getAttributeValue(XML.Attr.w_val);
	    if (wval != null) {
	        if (!wval.startsWith("pct-")) {
	            for (int i = 0; i < Shade.VAL_NAMES.length; i++) {
	                if (wval.equals(Shade.VAL_NAMES[i])) {
	                    // Named shading patterns are stored as 100 plus their index in
	                    // Shade.VAL_NAMES, so they never collide with percentage values. The first
	                    // name gives 100 and the third gives 102; an unknown name leaves val at 0.
	                    val = 100 + i;
	                    break;
	                }
	            }
	        } else {
	            // For "pct-" values the number after the prefix is the value itself, so "pct-25"
	            // gives 25. A non-numeric suffix throws NumberFormatException out of this method.
	            String num = wval.substring("pct-".length());
	            val = Integer.parseInt(num);
	        }
	    }
	
	    AutoableColor color = AutoableColor.parse(getAttributeValue(XML.Attr.w_color));
	    AutoableColor fill = AutoableColor.parse(getAttributeValue(XML.Attr.w_fill));
	    AutoableColor bgColor = AutoableColor.parse(getAttributeValue(XML.Attr.wx_bgcolor));
	
	    return new Shade(val, color, fill, bgColor);
	}
	/**
	 * A missing attribute yields the caller's default. Any present value other than "off",
	 * compared case-insensitively, counts as on, so "0" or "false" also count as on.
	 */
	protected final boolean parseOnOffType(XML.Attr attr, boolean isDefaultOn) throws IOException,
	        XmlPullParserException {
	    String s = getAttributeValue(attr);
	    if (s != null) {
	        isDefaultOn = (!s.equalsIgnoreCase("off"));
	    }
	    return isDefaultOn;
	}
	
	/**
	 * Parse failures are only traced, and the default is returned.
	 */
	private int parseInteger(XML.Attr attr, int defVal) throws IOException, XmlPullParserException {
	    int ret = defVal;
	    String s = getAttributeValue(attr);
	    if (s != null) {
	        try {
	            ret = Integer.parseInt(s);
	        } catch (NumberFormatException e) {
	            TFLog.trace(TFLog.Category.WRITE, e.getLocalizedMessage());
	        }
	    }
	    return ret;
	}
	private int parseInteger(XML.Attr attr) throws IOException, XmlPullParserException {
	    int ret = -1;
	    String s = getAttributeValue(attr);
	    if (s != null) {
	        try {
	            ret = Integer.parseInt(s);
	        } catch (NumberFormatException e) {
	            TFLog.trace(TFLog.Category.WRITE, e.getLocalizedMessage());
	        }
	    }
	    return ret;
	}
	
	private Long parseLong(XML.Attr attr) throws IOException, XmlPullParserException {
	    Long ret = -1L;
	    String s = getAttributeValue(attr);
	    if (s != null) {
	        try {
	            ret = Long.parseLong(s);
	        } catch (NumberFormatException e) {
	            TFLog.trace(TFLog.Category.WRITE, e.getLocalizedMessage());
	        }
	    }
	    return ret;
	}
	protected final String getAttributeValue(XML.Attr k) {
	    // The lookup uses the attribute's namespace URI as well as its local name, so an attribute
	    // with the same local name in another namespace is not found.
	    return parser.getAttributeValue(k.namespace.getURI(), k.name);
	}
	protected final boolean isAttributeDefined(XML.Attr k) {
	    return getAttributeValue(k) != null;
	}
	/**
	 * Returns -1 when val is not in the table. A null val never matches.
	 */
	private static int getIndex(String[] lookup, String val) {
	    for (int i = 0; i < lookup.length; i++) {
	        if (lookup[i].equals(val)) {
	            return i;
	        }
	    }
	    return -1;
	}
	
	/**
	 * Unlike parseOnOffType, only the exact strings "on" and "off" are recognised. Anything else,
	 * or a missing attribute, gives null.
	 */
	private Boolean isOnOffOrNull(XML.Attr attr) {
	    String val = getAttributeValue(attr);
	    if (val != null) {
	        if (val.equals("off")) {
	            return false;
	        } else if (val.equals("on")) {
	            return true;
	        }
	    }
	    return null;
	}
	protected void setCommentStoryStartOffset(CommentStory cmtStory, int start) {
        cmtStory.tempP0 = start;
    }
	protected void setCommentStoryEndOffset(CommentStory cmtStory, int end) {
        cmtStory.tempP1 = end;
    }
	protected void setBookMarkStartOffset(BookMark bookMark, int start) {
        bookMark.tempP0 = start;
    }
	protected void setBookMarkEndOffset(BookMark bookMark, int end) {
        bookMark.tempP1 = end;
    }
	protected void setFtnEdnStoryStartOffset(FtnEdnStory story, int start) {
	    story.tempP0 = start;
	}
	protected void setFtnEdnStoryEndOffset(FtnEdnStory story, int end) {
	    story.tempP1 = end;
	}
	/**
	 * Copies list levels from each linked list style into the ListDef that references it. A level
	 * is only filled in where the ListDef has none of its own.
	 */
	private void fillListStyleLink(Document document) {
        PropertiesPool pool = document.getPropertiesPool();
        Iterator<ListDef> iterator = listStyleLinkMap.keySet().iterator();

        while (iterator.hasNext()) {
            ListDef listDef = iterator.next();
            String styleID = listStyleLinkMap.get(listDef);

            // If a linked style ID cannot be resolved, or is not a ListStyle, this line throws.
            ListStyle listStyle = (ListStyle) StyleUtils.getStyleFromStyleId(pool, styleID);
            int listPrID = listStyle.getParagraphProperties();

            if (listPrID != -1) {
                ListDef temp = ListUtils.getListDef(pool, pool.getParagraphProperties(listPrID).getListPr());

                ArrayList<Lvl> tempLvlList = temp.getLvl();
                int tempLvlListSize = tempLvlList.size();

                ArrayList<Lvl> listDefLvlList = listDef.getLvl();
                if (listDefLvlList == null) {
                    for (int i = 0; i < tempLvlListSize; i++) {
                        // Levels are cloned so the ListDef never shares Lvl objects with the
                        // template list.
                        Lvl lvl = (Lvl) tempLvlList.get(i).clone();
                        listDef.addLvl(lvl);
                    }
                } else {
                    // The existing level list is indexed up to the template's size. Positions past
                    // the end of the ListDef's own list count as missing and are filled from the
                    // template.
                    for (int i = 0; i < tempLvlListSize; i++) {
                        Object lvl = (i < listDefLvlList.size()) ? listDefLvlList.get(i) : null;
                        if (lvl == null) {
                            lvl = tempLvlList.get(i).clone();
                            listDef.addLvl((Lvl) lvl);
                        }
                    }
                }
            }
        }
    }
}

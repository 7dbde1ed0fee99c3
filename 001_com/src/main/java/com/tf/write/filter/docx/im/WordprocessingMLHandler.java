/*
 * Imports a WordprocessingML package by receiving SAX element starts, ends and character data and
 * passing each, by local name only, to a TagAction registered in initAction. The actions share
 * this object's package-visible state: property and element stacks that follow element nesting,
 * the story stack, style-id maps, bookmark, comment and note maps, and the document's
 * PropertiesPool. As a VMLCallback it also wraps drawing shapes, gives them ids from a drawing
 * container and files them into a container chosen by the enclosing story. Images are stored in
 * the blip store either at once or by jobs queued on AsyncImportJobWorker, which repaint the story
 * and may queue the final job. The constructor registers an ImportContext and three pooled run
 * properties, element events then drive the actions, sortZOrderAndSetRules orders shapes and
 * resolves connector ids, and close finishes the import.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.TFLog;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.PackageReader;
import com.tf.common.openxml.TagAction;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.util.algo.ArrayStack;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.vml.im.VMLCallback;
import com.tf.drawing.util.DrawingUtil;
import com.tf.write.filter.docx.drawingml.im.context.WriteShapeContext;
import com.tf.write.filter.docx.types.CT_ColorSchemeMapping;
import com.tf.write.filter.docx.types.CT_Language;
import com.tf.write.filter.docx.types.CT_TrackChange;
import com.tf.write.filter.drawing.V_group2;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.im.async.AsyncImportJobWorker;
import com.tf.write.filter.im.async.FinalJob;
import com.tf.write.filter.im.async.IAsyncJob;
import com.tf.write.filter.im.async.ImportContext;
import com.tf.write.filter.im.async.RepaintJob;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.XML;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.FntDocProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.FormFieldData;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.LvlOverride;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableStyleOverride;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.TblGrid;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.model.util.StyleUtils;
import com.tf.write.util.Converter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class WordprocessingMLHandler implements NSHandler, VMLCallback{

    
    /**
     * One stateless comparator is shared by every call to sortZOrderAndSetRules, which sorts the
     * shape lists of drawing containers 0 and 1 with it.
     */
    private static final ZIndexComparator ZINDEX_COMP = new ZIndexComparator();
    
    int imageDataTitle = 0;   

    /**
     * Maps an element's local name to the action that handles it. It is built once by initAction
     * in the constructor. Names with no entry are ignored by start, end and
     * charactersForNsHandler, so unsupported elements and their attributes are skipped without
     * error.
     */
    private HashMap<String, TagAction> actionMap;

    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++
     *  Temporary variables
     */

    ArrayList<String> avStyle = null;
    
    /**
     * Ruby state shared by the ruby actions registered in initAction; rubyHpsRaise starts at -1
     * and rubyAlign at 0, and no other code shown here resets them.
     */
    boolean isRubyText = false;
    int rubyAlign = 0;
    int rubyHpsRaise = -1;
    StringBuilder rubyPrContent;
    String rubyPrlid;
    
    /**
     * Pool indexes of the four hidden field-marker run properties. Each stays -1 until
     * setDefaultFieldRunPr fills all four together.
     */
    int beginFldRunPrIndex = -1;
    int separateFldRunPrIndex = -1;
    int instrFldRunPrIndex = -1;
    int endFldRunPrIndex = -1;
    boolean onResultField = false;
    
    /**
     * Note stories keyed by an integer id, filled and read by the note actions so that a reference
     * and its note body can be matched whichever is parsed first.
     */
    HashMap<Integer, FtnEdnStory> endnoteMapping = new HashMap<Integer, FtnEdnStory>();
    HashMap<Integer, FtnEdnStory> footnoteMapping = new HashMap<Integer, FtnEdnStory>();
    
    /**
     * Filled by the clrSchemeMapping and themeFontLang actions. Both are created here, so readers
     * never see null.
     */
    CT_ColorSchemeMapping clrSchemeMapping = new CT_ColorSchemeMapping();
    CT_Language themeFontLangMapping = new CT_Language();
    
    /* ------------------------------------------
     *  End of Temporary variables
     */

    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++
     *  Temporary stack
     */
    ArrayStack<AnnotationProperties> annoPropsStack = new ArrayStack<AnnotationProperties>();
    
    /**
     * One stack per nesting level of properties. Actions push on an element's start and read the
     * top while its children are parsed, so nested tables and paragraphs in text boxes each get
     * their own entry.
     */
    ArrayStack<SectionProperties> sectPrStack = new ArrayStack<SectionProperties>();
    ArrayStack<TableProperties> tblPrStack = new ArrayStack<TableProperties>();
    ArrayStack<TableProperties> tblPrExStack = new ArrayStack<TableProperties>();
    ArrayStack<TableRowProperties> trPrStack = new ArrayStack<TableRowProperties>();
    ArrayStack<TableCellProperties> tcPrStack = new ArrayStack<TableCellProperties>();
    ArrayStack<ParagraphProperties> paraPrStack = new ArrayStack<ParagraphProperties>();
    ArrayStack<RunProperties> runPrStack = new ArrayStack<RunProperties>();

    /**
     * Story elements being built, one entry per open paragraph, table, row or cell. The top of
     * each stack is the parent that child actions append to.
     */
    ArrayStack<Story.Element> paraElementStack = new ArrayStack<Story.Element>();
    ArrayStack<Story.Element> tblElementStack = new ArrayStack<Story.Element>();
    ArrayStack<Story.Element> trElementStack = new ArrayStack<Story.Element>();
    ArrayStack<Story.Element> tcElementStack = new ArrayStack<Story.Element>();
    Story.Element refSymbol;

    /**
     * Table grids keyed by an arbitrary object, so a grid parsed before its table's rows can be
     * found again when the rows are built.
     */
    HashMap<Object, TblGrid> tblGridMapper = new HashMap<Object, TblGrid>();
    Story.Element sectionBreakParaElement;
    /**
     * Starts at 0 and is not changed by the methods shown here; the section actions keep it.
     */
    int currentSectElementIndex = 0;
    /* ------------------------------------------
     *  End of Temporary stack
     */

    DocxHandler mainHandler;
    /**
     * Taken from the main handler's document in the constructor and used by every method that
     * touches the model or the drawing containers.
     */
    Document document;
    /**
     * Holds drawing containers 0, 1 and 2 and the blip store. startShape, sortZOrderAndSetRules
     * and addBlip work only through this object.
     */
    IDrawingGroupContainer drawingGroupContainer;

    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++
     *  Drawing
     */
    DrawingMLCTOfficeStyleSheet theme = null; 
    /**
     * Frame shape context and its z value, kept between actions through the getters and setters
     * below; framez starts at 0.
     */
    WriteShapeContext frameContext = null;
    Integer framez = 0;
    /**
     * Starts at 1000, but startShape replaces it with the id taken from drawing container 0 before
     * it is used.
     */
    private long shapeid = 1000;
    /**
     * Maps an id a shape carried in its own properties to the drawing id startShape gave it.
     * sortZOrderAndSetRules uses it to rewrite connector rule ids into drawing ids.
     */
    HashMap<Long, Long> shapeidmap = new HashMap<Long, Long>();
    /**
     * Open w:pict wrappers. startShape does nothing while this stack is empty, and a top-level
     * shape becomes the content of the top entry.
     */
    ArrayStack<W_pict> picts = new ArrayStack<W_pict>();
    /**
     * Holds one wrapper per shape between startShape and endShape, so the top is always the
     * innermost shape being parsed.
     */
    ArrayStack<IPictContent> pictcontents = new ArrayStack<IPictContent>();
    
    /**
     * Open group wrappers. While a group is on top and is the current pict's content, new shapes
     * become its children instead of top-level shapes.
     */
    private ArrayStack<V_group2> groups = new ArrayStack<V_group2>();

    /**
     * Picture-bullet id being parsed, -1 when none. picBulletMapper maps that id to a Long value
     * set by the bullet actions.
     */
    int numPicBulletId = -1;
    HashMap<Integer, Long> picBulletMapper = new HashMap<Integer, Long>();

    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++
     *  Bookmark
     */
    HashMap<String, Integer> invalidBookMarkIDMap = new HashMap<String, Integer>();
    /**
     * Bookmark bookkeeping used by the bookmark actions: currentBookmarkID starts at 0, and ids
     * that can be finished only later are kept on postProcBookmarkIds.
     */
    int currentBookmarkID = 0;
    ArrayStack<Integer> postProcBookmarkIds = new ArrayStack<Integer>();
    /* ------------------------------------------
     *  End of Bookmark
     */

    ArrayStack<Story> stories = new ArrayStack<Story>();

    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++
     *  Comment
     */
    HashMap<Integer, CommentStory> commentStoryMapping = new HashMap<Integer, CommentStory>();
    /* ------------------------------------------
     *  End of Comment
     */

    /* ------------------------------------------
     *  Temporary Model Container
     * ------------------------------------------
     */
    FormFieldData ffdata;
    /**
     * Document-wide properties object taken from the pool in the constructor, so settings actions
     * write straight into the model.
     */
    DocPr docPr;
    // comment Story ID이후작업
    ArrayStack<Integer> postProcCommentIds = new ArrayStack<Integer>();
    /**
     * propsPool owns every properties object; story elements store only int indexes into it.
     * tagContext is the main handler's stack, shared rather than copied.
     */
    PropertiesPool propsPool;
    Stack<String> tagContext;
    /**
     * Header and footer relationship ids already read, mapped to an integer;
     * getHeaderOrFooterMapper picks one of the two maps by tag.
     */
    HashMap<String, Integer> processedHeaderId = new HashMap<String, Integer>();
    HashMap<String, Integer> processedFooterId = new HashMap<String, Integer>();

    /**
     * Per-element model objects, each held while its element is open so that child actions can
     * fill it.
     */
    FieldProperties currentFieldProperties;
    EdnDocProperties edndocPr;
    EndNoteProperties endnotePr;
    FntDocProperties fntdocPr;
    FootNoteProperties footnotePr;

    /**
     * List definitions that point at a list style by style id. fillListStyleLink later copies
     * levels from the list the style refers to.
     */
    HashMap<ListDef, String> listStyleLinkMap = new HashMap<ListDef, String>();

    List list; 
    ListDef listDef;
    ListProperties listPr;
    Lvl lvl;
    LvlOverride lvlOverride;

    /**
     * Receives ids with "_tfo_" appended when changeW_styleIdToDocumentStyleId finds a style id
     * already used by a different pool style.
     */
    Stack<String> changedStyleIdStack = new Stack<String>();
    /**
     * Maps a style id from the file to the pool style id chosen for it. The four-argument
     * changeW_styleIdToDocumentStyleId writes it and the three-argument form reads it.
     */
    HashMap<String, Integer> duplecatedStyles = new HashMap<String, Integer>();
    HashMap<Style, String> postProcessingStyles = new HashMap<Style, String>();

    Style style;
    TableStyleOverride tblStyleOverride;

    /**
     * One map per style type (0 paragraph, 1 character, 2 table, 3 list) used by
     * getStyleMappingID, so one style id can map to different pool ids in different types.
     */
    private HashMap<String, Integer> paraStylesIDMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> tableStyleIDMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> charStylesIDMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> listStylesIDMap = new HashMap<String, Integer>();

    
    /* ------------------------------------------
     *  End of Temporary Model Container
     */
    
    final int EMPTY_RUNPROPERITES_INDEX;
    /**
     * Pool indexes of the shared run properties made in the constructor. Actions can reuse them
     * instead of adding a new empty RunProperties for each run.
     */
    final int EMPTY_PARABREAK_RUNPROPERTIES_INDEX;
    final int EMPTY_SECTBREAK_RUNPROPERTIES_INDEX;
    
    /**
     * Must be built after the main handler's document exists. The ImportContext is registered
     * first because close, addBlip and AsyncJob fetch it by the document as key.
     */
    public WordprocessingMLHandler(DocxHandler mainHandler) {
        Document document = mainHandler.getDocument();
        
        // A fresh context is added for this document on each construction; its blip index and done
        // flag drive when the final job is queued.
        ImportContext.addContext(document, new ImportContext());
       
        this.mainHandler = mainHandler;
        this.tagContext = mainHandler.getTagContext();
        this.document = document;

        // The container and the pool are cached in fields because shape and run actions use them
        // on almost every element.
        this.drawingGroupContainer = document.getDrawingGroupContainer();
        
        propsPool = document.getPropertiesPool();

        docPr = propsPool.docPr;

        // Must run before any start, end or character event, since those look up actionMap.
        initAction(); // set action map.

        // 빈 RunProperties와 PARABREAK, SECTBREAK RunProperties 추가
        RunProperties emptyRunPr = new RunProperties();
        // The three entries differ only in run type, 0, 5 and 7, and each is added once, so the
        // indexes stay fixed for the whole import.
        emptyRunPr.setRunType(0);
        EMPTY_RUNPROPERITES_INDEX = propsPool.addRunProperties(emptyRunPr);
        RunProperties emptyParaBreakRunPr = new RunProperties();
        emptyParaBreakRunPr.setRunType(5);
        EMPTY_PARABREAK_RUNPROPERTIES_INDEX = propsPool.addRunProperties(emptyParaBreakRunPr);
        RunProperties emptySectBreakRunPr = new RunProperties();
        emptySectBreakRunPr.setRunType(7);
        EMPTY_SECTBREAK_RUNPROPERTIES_INDEX = propsPool.addRunProperties(emptySectBreakRunPr);
    }

    /**
     * Ends the import. The main handler is dropped, positions are rebuilt and the context is
     * marked done, in that order, so any job that finishes afterwards sees the done flag.
     */
    public final void close() {
        mainHandler = null;
        
        Document document = this.document;
        // Recomputes stored positions once for the whole document instead of after each insert.
        ModelUtils.updatePositionAt(document);

        // draw 작업이 남아있을 수 있다.
        ImportContext context = ImportContext.getContext(document);
        // After this, an AsyncJob finishing with the highest handed-out blip index queues the
        // final job in its finally block.
        context.done();
        // If the blip index is still at its initial value, no image index was handed out, so no
        // AsyncJob exists to queue the final job and it is queued here. If the worker is not
        // ready, no final job is queued at all.
        if (AsyncImportJobWorker.isReady() && ImportContext.INIT_BLIPIDX == context.getBlipIdx()) {
            // 이미 다 처리된 상태이다..
            AsyncImportJobWorker.execute(new FinalJob(document));
        }
    }

    public final DocxHandler getMainHandler() { return mainHandler; }
    /**
     * Any tag other than "headerReference", null included, gets the footer map.
     */
    public final HashMap<String, Integer> getHeaderOrFooterMapper(String tag) { return "headerReference".equals(tag) ? processedHeaderId : processedFooterId; }

    public final ArrayStack<Story> getStories() {
        return stories;
    }

    public final Story getWorkingStory() {
        // The top of the stack is the innermost open story, such as a text box inside the body;
        // null when none is open.
        return this.stories.size() <= 0 ? null : stories.peek();
    }

    /**
     * Resets the property, element and shape stacks between parts. The story stack, the
     * annotation-free maps and the style, bookmark and note maps are left as they are.
     */
    public final void initializeStacks() {
        annoPropsStack.clear();

        picts.clear();
        pictcontents.clear();
        groups.clear();
        runPrStack.clear();
        paraPrStack.clear();
        sectPrStack.clear();

        trPrStack.clear();
        
        trPrStack.clear();
        tblPrStack.clear();
        tblPrExStack.clear();
        
        paraElementStack.clear();
        tcElementStack.clear();
        trElementStack.clear();
        tblElementStack.clear();
    }

    /**
     * The namespace uri is ignored, so elements with the same local name in any namespace reach
     * the same action.
     */
    public final void start(String uri, String localName, Attributes attrs) throws SAXException {
        TagAction act = actionMap.get(localName);
        if (act != null) {
            act.start(localName, attrs);
        }
    }

    public final void end(String uri, String localName) throws SAXException {
        TagAction act = actionMap.get(localName);
        if (act != null) {
            act.end(localName);
        }
    }


    /**
     * Character data has no element name, so it is sent to the action registered under the
     * synthetic key "seltatec:t". The text is passed in the localName slot and attributes are
     * null.
     */
    public final void charactersForNsHandler(char[] data, int startIdx, int length) throws SAXException {
        // Only the startIdx to startIdx+length slice of the parser's buffer is copied into the new
        // String, since SAX may reuse that buffer.
        TagAction act = actionMap.get("seltatec:t");
        if (act != null) {
            act.start(new String(data, startIdx, length), null);
        }
    }

    public final Integer getFramez() {
        return framez;
    }

    public final void setFramez(Integer framez) { this.framez = framez; }

    public final void setFrameContext(WriteShapeContext frameContext) { this.frameContext = frameContext; }

    public final WriteShapeContext getFrameContext() { return this.frameContext; }

    /**
     * Orders shapes by z key, ascending. Integer.compareTo avoids the overflow that subtracting
     * two keys could cause. Any element that is not an IShape throws ClassCastException.
     */
    private static final class ZIndexComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            IShape s1 = (IShape) o1;
            IShape s2 = (IShape) o2;

            Integer k1 = Integer.valueOf(s1.getZKey());
            Integer k2 = Integer.valueOf(s2.getZKey());
            
            return k1.compareTo(k2);
        }
    }


    /**
     * Called for each shape the drawing parser starts, and only acts inside a w:pict. The shape
     * gets the next id from container 0's counter, whatever container it ends up in. It is then
     * wrapped as a V_group2 or V_shape2 and either filed as a top-level shape in a container or
     * added as a child of the innermost open group. Groups are pushed so that the shapes that
     * follow, up to the matching endShape, nest inside them.
     */
    public final void startShape(IShape shape, int wrap) {
        if (!this.picts.isEmpty()) {
            // Ids always come from container 0, so they do not collide between body and header or
            // footer shapes.
            IDrawingContainer container = drawingGroupContainer.getDrawingContainer(0);
            container.increaseLastShapeID();
            shapeid = container.getLastShapeID();
            shape.setShapeID(shapeid);

            // Shape가 ID를 갖고 있을 수도 있다.
            // Drawing에서 말하는 ID와 Word에서 말하는 ID(shapeid)의 혼용을 위해
            if (shape.isDefined(IShape.ID_KEY)) {
                // The old id is kept so that connector rules naming it can be rewritten later. It
                // is removed so that only the drawing id remains on the shape.
                shapeidmap.put((Long) shape.get(IShape.ID_KEY), shapeid);
                shape.remove(IShape.ID_KEY);
            }

            IPictContent  wshape = null;
            if(shape instanceof GroupShape) {
                wshape = new V_group2(shape, Long.toString(shapeid));
            }
            else {
                V_shape2 vshape = new V_shape2(shape, false);
                vshape.setId(Long.toString(shapeid));
                wshape = vshape;
            }

            pictcontents.push(wshape);
            // A shape is top-level when no group is open or the current pict's content is not a
            // group. For example, inside a group, a child shape takes the else branch and is added
            // to the group rather than to a container.
            if (groups.isEmpty() || !(picts.peek().__content instanceof V_group2)) {
                picts.peek().__content = wshape;
                // A non-zero wrap value becomes the z key that sortZOrderAndSetRules sorts by;
                // with wrap 0 the shape keeps any z key it already had.
                if (wrap != 0) {
                    shape.setZKey(new Integer(wrap));
                }

                // Container choice: 2 when no story is open, 1 for a header or footer, or for a
                // text box whose enclosing story is one, otherwise container 0 as fetched above.
                if (stories.isEmpty()) {
                    container = drawingGroupContainer.getDrawingContainer(2);
                }
                else
                {
                    // Shape가 존재하는 Story(머리글/바닥글 여부)에 따라 IDrawingContainer를 구분한다.
                    XML tagType = stories.peek().rootElement.getTag();
                    if (XML.Tag.w_hdr == tagType || XML.Tag.w_ftr == tagType) {
                        container = drawingGroupContainer.getDrawingContainer(1); 
                    }
                    else if (XML.Tag.w_txbxContent == tagType &&
                        ( (tagType = stories.peek(1).rootElement.getTag()) == XML.Tag.w_hdr || tagType == XML.Tag.w_ftr) ) {
                        container = drawingGroupContainer.getDrawingContainer(1); 
                    }
                }
                
                // Only top-level shapes enter a container's list; children reach the model through
                // their group's wrapper.
                container.getShapeList().add(shape);
                shape.setContainer( container );
            }
            else {
                groups.peek().addContent(wshape);
            }

            // Pushed after filing, so the group itself is placed as a sibling and only later
            // shapes nest inside it.
            if (shape instanceof GroupShape) {
                groups.add((V_group2) wshape);
            }
        }
    }

    /**
     * Must be called once for each startShape. It pops the same stacks that startShape pushed, and
     * does nothing outside a w:pict, just as startShape does.
     */
    public final void endShape(IShape shape){

        if (!picts.isEmpty()) {
            if (shape instanceof GroupShape && !groups.empty()) {
                groups.pop();
            }
            if(!pictcontents.isEmpty()) {
                pictcontents.pop();
            }
        }

    }




    public final DrawingMLCTOfficeStyleSheet getTheme() {
        return theme;
    }

    public final void setTheme(DrawingMLCTOfficeStyleSheet theme) {
        this.theme = theme;
    }


    /**
     * Returns the blip index for an image relationship id in the current stream. A relationship
     * whose processed value is 0 or more already has an index and is returned as is. Otherwise the
     * next index comes from the ImportContext, and the image is either queued as an AsyncJob or
     * loaded at once, and the new index is returned in both cases. A relationship id with no entry
     * in the relationships fails on dereference before any index is taken.
     */
    final public int addBlip(String targetRidStream) throws Throwable {
        DocxHandler handler = mainHandler;
        Document doc = document;
        IBlipStore blipStore = drawingGroupContainer.getBlipStore();
        CT_Relationships rels = handler.getCurrentStreamRelationships();
        int processed = rels.getByID(targetRidStream).processed;

        processed = Math.max(processed, Integer.MIN_VALUE);

        if (processed < 0) {
            ImportContext context = ImportContext.getContext(doc);
            // The index is reserved before loading, so the returned value is valid even while the
            // image is still queued.
            processed = context.getAndIncrementBlipIdx();

            if (AsyncImportJobWorker.isReady()) {
                // 실제 처리는 나중에..
                Story curStory = getWorkingStory();
                // With no open story the async job is still queued, but with story ID -1 so that
                // no repaint is requested for it.
                if (curStory != null) {
                    // The job records the story and its current length so that the repaint after
                    // loading targets the place the image was inserted.
                    AsyncJob ijob = new AsyncJob(curStory.id, curStory.getLength(),
                                                 doc, targetRidStream,
                                                 blipStore, processed,
                                                 handler.getCurrentStreamRelationships(), handler.getPackageReader(), handler.getSession());
                    AsyncImportJobWorker.execute(ijob);
                }
                else {
                    // With story id -1, the job's run method sends no RepaintJob.
                    AsyncImportJobWorker.execute(new AsyncJob(-1, 0, doc, targetRidStream, blipStore, processed,
                            handler.getCurrentStreamRelationships(), handler.getPackageReader(), handler.getSession()));
                }
            }
            else {
                // Synchronous path: the image is in the blip store and the relationship is marked
                // before this method returns.
                addBlip(targetRidStream, blipStore, processed,
                        handler.getCurrentStreamRelationships(), handler.getPackageReader(), handler.getSession());
            }
        }

        return processed;
    }

    /**
     * Loads one image on the worker thread. It carries its own relationships, package reader and
     * session instead of reading the handler, whose current stream may have changed by the time it
     * runs. mWhen, set at creation, orders it among other default jobs.
     */
    private static final class AsyncJob implements IAsyncJob {

        private int mStoryId;
        private int mOffset;

        private Object mContextKey;

        private String mRid;
        private IBlipStore mBlipStore;
        private int mIdx;


        private CT_Relationships mRels;
        private PackageReader mPkgReader;
        private DocumentSession mDocSess;

        private long mWhen;
        
        AsyncJob(int storyId, int offset, Object contextKey,
                String rid, IBlipStore blipStore, int idx,
                CT_Relationships rels, PackageReader pkgReader, DocumentSession docSess) {

            this.mStoryId = storyId;
            this.mOffset = offset;

            this.mContextKey = contextKey;

            this.mRid = rid;
            this.mBlipStore = blipStore;
            this.mIdx = idx;


            this.mRels = rels;
            this.mPkgReader = pkgReader;
            this.mDocSess = docSess;

            mWhen = System.currentTimeMillis();

        }

        /**
         * Load failures are logged and not rethrown, so one bad image does not stop the queue. The
         * finally block still checks whether this is the last job and always drops its references.
         */
        public void run() {

            try {
                addBlip(mRid, mBlipStore, mIdx, mRels, mPkgReader, mDocSess );
                if (mStoryId >= 0) {
                    AsyncImportJobWorker.execute(new RepaintJob(mStoryId, mOffset));
                }

            }
            catch(Throwable ex) {
                TFLog.error(TFLog.Category.WRITE, ex.getMessage(), ex);
            }
            finally {
                ImportContext context = ImportContext.getContext(mContextKey);
                // The final job is queued once: only when import is closed and this job holds the
                // highest index handed out. For example, if indexes 4, 5 and 6 were reserved,
                // getBlipIdx returns 7 and only the job with 6 queues it.
                if (context.isDone() && (context.getBlipIdx() - 1 == mIdx)) {
                    AsyncImportJobWorker.execute(new FinalJob(mContextKey));
                }

                mBlipStore = null;
                mPkgReader = null;
                mRels = null;
                mContextKey= null;
                mDocSess = null;
            }
        }

        @Override
        public Type getType() { return Type.DEFAULT; }
        
        @Override
        public long getWhen() { return mWhen; }

        public int compareTo(IAsyncJob job) {
            // Returning 1 for any repainting job orders this job after it. Otherwise
            // earlier-created jobs come first; for example, a job created 30 ms before the other
            // yields -30.
            return (Type.REPAINTING == job.getType()) ? 1 : (int) (mWhen - job.getWhen());
        }
    }
    
    /**
     * Reads the binary through the package reader's cache, detects its format, tags it with the
     * relationship target as source uri and stores it under idx. Only after success is the
     * relationship marked with idx, so a failed read leaves it unmarked. A null binary raises
     * SAXException, which AsyncJob logs.
     */
    private static void addBlip(final String targetRidStream, final IBlipStore blipStore, int idx,
                               CT_Relationships rels, PackageReader pkgReader, DocumentSession docSess) throws Throwable {
        RoBinary binary = pkgReader.mCache.getRoBinary(rels, targetRidStream, docSess);
        if (binary != null) {
            int type = TFImageFormatManager.getImageFormatType(binary);
            binary.setSourceUri(rels.getByID(targetRidStream).target.toString());
            blipStore.addImage(idx,
                               type,
                               binary,
                               0);

            // blip index setting
            rels.getByID(targetRidStream).processed = idx;
        } else {
            throw new SAXException("resouce not found");
        }
    }

    @Override
    public IClientBounds createBounds(Rectangle bounds, GroupShape parentGroup) {
        IClientBounds groupBounds;
        if (parentGroup != null) {
            RatioBounds ratio = DrawingUtil.createRatioBounds(parentGroup.getCoordinateSpace().getCooridnateRectangle(), bounds);
            groupBounds = new ChildBounds(ratio);
        }
        else {
            RectangularBounds rectBounds = new RectangularBounds();
            rectBounds.setBounds(bounds);
            groupBounds = rectBounds;
        }
        return groupBounds;
    }


    /**
     * Must run after all shapes are started, since it relies on their z keys and on shapeidmap.
     * Containers 0 and 1 are sorted by z key and the key is then removed; container 2 is left as
     * is. Connector rules are rewritten from file ids to drawing ids and added to container 0's
     * solver for wordRules and container 1's for partRules. A null list is skipped.
     */
    public final void sortZOrderAndSetRules(ArrayList<Rule.ConnectorRule> wordRules, ArrayList<Rule.ConnectorRule> partRules) {
        // shape zindex ordering.
        {
            IDrawingContainer con = drawingGroupContainer.getDrawingContainer(0);
            ShapeRange list = (ShapeRange) con.getShapeList();
            int size = list.size();

            if(size > 0) {
                list.sort(ZINDEX_COMP);

                for(int i = 0; i < size; i++) {
                    // The z key is needed only for this sort, so it is removed once the order is
                    // fixed.
                    list.get(i).remove(IShape.Z_KEY);
                }
            }

            con = drawingGroupContainer.getDrawingContainer(1);
            list = (ShapeRange) con.getShapeList();
            size = list.size();

            if(size > 0) { 
                list.sort(ZINDEX_COMP);
                
                for(int i = 0; i < size; i++) {
                    list.get(i).remove(IShape.Z_KEY);
                }           
            }                  
        }
        
        // set rules
        if (wordRules != null) {
            IDrawingContainer con = drawingGroupContainer.getDrawingContainer(0);
            // set connector's begin&end shape
            SolverContainer solver = con.getSolverContainer();

            for (Rule.ConnectorRule rule : wordRules) {
                // Ids missing from the map are kept unchanged, so a rule that already uses drawing
                // ids passes through.
                if (shapeidmap.containsKey(rule.connectorID)) {
                    rule.connectorID = shapeidmap.get(rule.connectorID);
                }
                if (shapeidmap.containsKey(rule.shapeIDA)) {
                    rule.shapeIDA = shapeidmap.get(rule.shapeIDA);
                }
                if (shapeidmap.containsKey(rule.shapeIDB)) {
                    rule.shapeIDB = shapeidmap.get(rule.shapeIDB);
                }

                solver.addRule(rule);
            }
        }

        if (partRules != null) {
            IDrawingContainer con = drawingGroupContainer.getDrawingContainer(1);
            // set connector's begin&end shape
            SolverContainer solver = con.getSolverContainer();

            for (Rule.ConnectorRule rule : partRules) {
                if (shapeidmap.containsKey(rule.connectorID)) {
                    rule.connectorID = shapeidmap.get(rule.connectorID);
                }
                if (shapeidmap.containsKey(rule.shapeIDA)) {
                    rule.shapeIDA = shapeidmap.get(rule.shapeIDA);
                }
                if (shapeidmap.containsKey(rule.shapeIDB)) {
                    rule.shapeIDB = shapeidmap.get(rule.shapeIDB);
                }

                solver.addRule(rule);
            }
        }
    }


    /**
     * Registers one action per supported local name. Several names share an action class: the
     * border sides all use DirectionAction, both spellings of hMerge and vMerge share a class, and
     * the font child tags share one W_FontChildAction. A later put for the same name replaces the
     * earlier entry.
     */
    private void initAction() {
        actionMap = new HashMap<String, TagAction>();

        actionMap.put("styles", new W_stylesAction(this));
        actionMap.put("style", new W_styleAction(this));
        actionMap.put("name", new W_nameAction(this));
        actionMap.put("aliases", new W_aliasesAction(this));
        actionMap.put("basedOn", new W_basedOnAction(this));
        actionMap.put("next", new W_nextAction(this));
        actionMap.put("link", new W_linkAction(this));
        actionMap.put("autoRedefine", new W_autoRedefineAction(this));
        actionMap.put("hidden", new W_hiddenAction(this));
        actionMap.put("semiHidden", new W_semiHiddenAction(this));
        actionMap.put("personal", new W_personalAction(this));
        actionMap.put("personalCompose", new W_personalComposeAction(this));
        actionMap.put("personalReply", new W_personalReplyAction(this));
        actionMap.put("rsid", new W_rsidAction(this));
        actionMap.put("pPr", new W_pPrAction(this));
        actionMap.put("adjustRightInd", new W_adjustRightIndAction(this));
        actionMap.put("autoSpaceDE", new W_autoSpaceDEAction(this));
        actionMap.put("autoSpaceDN", new W_autoSpaceDNAction(this));

        actionMap.put("bidi", new W_bidiAction(this));
        actionMap.put("contextualSpacing", new W_contextualSpacingAction(this));
        actionMap.put("framePr", new W_framePrAction(this));
        actionMap.put("ind", new W_indAction(this));
        
        actionMap.put("tabs", new W_tabsAction(this));
        actionMap.put("jc", new W_jcAction(this));

        actionMap.put("keepLines", new W_keepLinesAction(this));
        actionMap.put("keepNext", new W_keepNextAction(this));
        actionMap.put("kinsoku", new W_kinsokuAction(this));
        actionMap.put("mirrorIndents", new W_mirrorIndentsAction(this));

        actionMap.put("numPr", new W_numPrAction(this));
        actionMap.put("ilvl", new W_ilvlAction(this));
        actionMap.put("numId", new W_numIdAction(this));
        
        actionMap.put("outlineLvl", new W_outlineLvlAction(this));
        actionMap.put("overflowPunct", new W_overflowPunctAction(this));
        actionMap.put("pageBreakBefore", new W_pageBreakBeforeAction(this));
        
        actionMap.put("pBdr", new W_pBdrAction(this));

        actionMap.put("pStyle", new W_pStyleAction(this));

        actionMap.put("shd", new W_shdAction(this));
        actionMap.put("snapToGrid", new W_snapToGridAction(this));
        actionMap.put("spacing", new W_spacingAction(this));
        actionMap.put("suppressAutoHyphens", new W_suppressAutoHyphensAction(this));
        actionMap.put("suppressLineNumbers", new W_suppressLineNumbersAction(this));
        actionMap.put("suppressOverlap", new W_suppressOverlapAction(this));

        actionMap.put("tab", new W_tabAction(this));

        actionMap.put("textAlignment", new W_textAlignmentAction(this));
        actionMap.put("textDirection", new W_textDirectionAction(this));
        actionMap.put("topLinePunct", new W_topLinePunctAction(this));
        actionMap.put("widowControl", new W_widowControlAction(this));
        actionMap.put("wordWrap", new W_wordWrapAction(this));

        actionMap.put("rPr", new W_rPrAction(this)); 

        actionMap.put("b", new W_bAction(this));
        actionMap.put("bCs", new W_bCsAction(this));
        actionMap.put("bdr", new W_bdrAction(this));
        actionMap.put("caps", new W_capsAction(this));
        
        actionMap.put("color", new W_colorAction(this));
        actionMap.put("cs", new W_csAction(this));
        actionMap.put("dstrike", new W_dstrikeAction(this));

        actionMap.put("eastAsianLayout", new W_eastAsianLayoutAction(this));        
        actionMap.put("effect", new W_effectAction(this));
        actionMap.put("em", new W_emAction(this));
        actionMap.put("emboss", new W_embossAction(this));

        actionMap.put("fitText", new W_fitTextAction(this));

        actionMap.put("highlight", new W_highlightAction(this));

        actionMap.put("i", new W_iAction(this));
        actionMap.put("iCs", new W_iCsAction(this));
        actionMap.put("imprint", new W_imprintAction(this));
        
        actionMap.put("kern", new W_kernAction(this));

        actionMap.put("lang", new W_langAction(this));

        actionMap.put("noProof", new W_noProofAction(this));

        actionMap.put("outline", new W_outlineAction(this));

        actionMap.put("position", new W_positionAction(this));
        
        actionMap.put("rFonts", new W_rFontsAction(this));
        actionMap.put("rPrChange", new W_rPrChangeAction(this));
        actionMap.put("rStyle", new W_rStyleAction(this));
        actionMap.put("rtl", new W_rtlAction(this));

        actionMap.put("shadow", new W_shadowAction(this));
        actionMap.put("smallCaps", new W_smallCapsAction(this));
        actionMap.put("specVanish", new W_specVanishAction(this));
        actionMap.put("strike", new W_strikeAction(this));
        actionMap.put("sz", new W_szAction(this));
        actionMap.put("szCs", new W_szCsAction(this));

        actionMap.put("u", new W_uAction(this));

        actionMap.put("vanish", new W_vanishAction(this));
        actionMap.put("vertAlign", new W_vertAlignAction(this));
       
        actionMap.put("w", new W_wAction(this));
        actionMap.put("webHidden", new W_webHiddenAction(this));        

        // form s:Body
        actionMap.put("body", new W_bodyAction(this));
        actionMap.put("p", new W_pAction(this));

        // paragraph flow
        actionMap.put("r", new W_rAction(this));
        actionMap.put("br", new W_brAction(this));
        actionMap.put("cr", new W_crAction(this));
        actionMap.put("txbxContent", new W_txbxContent(this));
        actionMap.put("pict", new W_pictAction(this));
        actionMap.put("drawing", new W_drawingAction(this));

        /* Note reference, break */
        actionMap.put("endnoteRef", new W_endnoteRefAction(this));
        actionMap.put("endnoteReference", new W_endnoteReferenceAction(this));
        actionMap.put("footnoteRef", new W_footnoteRefAction(this));
        actionMap.put("footnoteReference", new W_footnoteReferenceAction(this));

        actionMap.put("noBreakHyphen", new W_noBreakHyphenAction());

        actionMap.put("object", new W_objectAction(this));
        actionMap.put("ptab", new W_ptabAction(this));

        /* Ruby */
        actionMap.put("ruby", new W_rubyAction(this));
        actionMap.put("rubyPr", new W_rubyPrAction(this));
        actionMap.put("rubyAlign", new W_rubyAlignAction(this));
        actionMap.put("hps", new W_hpsAction(this));
        actionMap.put("hpsRaise", new W_hpsRaiseAction(this));
        actionMap.put("hpsBaseText", new W_hpsBaseTextAction());
        actionMap.put("lid", new W_lidAction(this));
        actionMap.put("rt", new W_rtAction(this));
        actionMap.put("rubyBase", new W_rubyBaseAction(this));

        actionMap.put("sym", new W_symAction(this));
        // The synthetic key used by charactersForNsHandler for text content.
        actionMap.put("seltatec:t", new TextAction(this));        
        
        actionMap.put("tbl", new W_tblAction(this));        
        actionMap.put("tblGrid", new W_tblGridAction(this));
        actionMap.put("gridCol", new W_gridColAction(this));
        actionMap.put("tblPr", new W_tblPrAction(this));
        actionMap.put("tblPrEx", new W_tblPrExAction(this));
        actionMap.put("bidiVisual", new W_bidiVisualAction(this));
        actionMap.put("tblBorders", new W_tblBordersAction(this));

        // Each border side gets its own DirectionAction instance, bound to this handler like the
        // other actions.
        actionMap.put("top", new DirectionAction(this));
        actionMap.put("left", new DirectionAction(this));
        actionMap.put("bottom", new DirectionAction(this));
        actionMap.put("right", new DirectionAction(this));
        actionMap.put("insideH", new DirectionAction(this));
        actionMap.put("insideV", new DirectionAction(this));
        actionMap.put("tl2br", new DirectionAction(this));
        actionMap.put("tr2bl", new DirectionAction(this));
        actionMap.put("bar", new DirectionAction(this));
        actionMap.put("between", new DirectionAction(this));

        actionMap.put("tblCellMar", new W_tblCellMarAction(this));
        actionMap.put("tblCellSpacing", new W_tblCellSpacingAction(this));
        actionMap.put("tblInd", new W_tblIndAction(this));
        actionMap.put("tblLayout", new W_tblLayoutAction(this));
        actionMap.put("tblLook", new W_tblLookAction(this));

        actionMap.put("tblOverlap", new W_tblOverlapAction(this));

        actionMap.put("tblpPr", new W_tblpPrAction(this));
        actionMap.put("tblPrChange", new W_tblPrChangeAction(this));
        actionMap.put("tblStyle", new W_tblStyleAction(this));
        actionMap.put("tblStyleColBandSize", new W_tblStyleColBandSizeAction(this));
        actionMap.put("tblStyleRowBandSize", new W_tblStyleRowBandSizeAction(this));
        actionMap.put("tblW", new W_tblWAction(this));


        actionMap.put("tr", new W_trAction(this));
        actionMap.put("trPr", new W_trPrAction(this));
        actionMap.put("cnfStyle", new W_cnfStyleAction(this));
        actionMap.put("cantSplit", new W_cantSplitAction(this));
        actionMap.put("gridAfter", new W_gridAfterAction(this));
        actionMap.put("gridBefore", new W_gridBeforeAction(this));
        actionMap.put("tblHeader", new W_tblHeaderAction(this));
        actionMap.put("trHeight", new W_trHeightAction(this));
        actionMap.put("trPrChange", new W_trPrChangeAction(this));
        actionMap.put("wAfter", new W_wAfterAction(this));
        actionMap.put("wBefore", new W_wBeforeAction(this));

        actionMap.put("tc", new W_tcAction(this));
        actionMap.put("tcPr", new W_tcPrAction(this));
        actionMap.put("gridSpan", new W_gridSpanAction(this));
        actionMap.put("hMerge", new W_hMergeAction(this));
        actionMap.put("hmerge", new W_hMergeAction(this));
        actionMap.put("vMerge", new W_vMergeAction(this));
        actionMap.put("vmerge", new W_vMergeAction(this));
        actionMap.put("noWrap", new W_noWrapAction(this));
        actionMap.put("tcBorders", new W_tcBordersAction(this));
        actionMap.put("tcFitText", new W_tcFitTextAction(this));
        actionMap.put("tcMar", new W_tcMarAction(this));
        actionMap.put("tcW", new W_tcWAction(this));
        actionMap.put("vAlign", new W_vAlignAction(this));
        actionMap.put("tblStylePr", new W_tblStylePrAction(this));
        actionMap.put("sectPr", new W_sectPrAction(this));

        /* Section Properties */

        actionMap.put("cols", new W_colsAction(this));
        actionMap.put("col", new W_colAction(this));
        actionMap.put("docGrid", new W_docGridAction(this));
        actionMap.put("headerReference", new W_headerReferenceAction(this));
        actionMap.put("footerReference", new W_footerReferenceAction(this));
        actionMap.put("formProt", new W_formProtAction(this));
        actionMap.put("lnNumType", new W_lnNumTypeAction(this));
        actionMap.put("noEndnote", new W_noEndnoteAction(this));
        actionMap.put("paperSrc", new W_paperSrcAction(this));
        actionMap.put("pgBorders", new W_pgBordersAction(this));
        actionMap.put("pgMar", new W_pgMarAction(this));
        actionMap.put("pgNumType", new W_pgNumTypeAction(this));
        actionMap.put("pgSz", new W_pgSzAction(this));
        actionMap.put("rtlGutter", new W_rtlGutterAction(this));
        actionMap.put("titlePg", new W_titlePgAction(this));
        actionMap.put("type", new W_typeAction(this));

        /* ++++++++++++++++++++++++++++++++++++++++++++++++++++
         * Doc Properties
         */

        actionMap.put("activeWritingStyle", new W_activeWritingStyleAction(this));
        actionMap.put("alignBordersAndEdges", new W_alignBordersAndEdgesAction(this));
        actionMap.put("alwaysMergeEmptyNamespace", new W_alwaysMergeEmptyNamespaceAction(this));
        actionMap.put("alwaysShowPlaceholderText", new W_alwaysShowPlaceholderTextAction(this));
        actionMap.put("attachedTemplate", new W_attachedTemplateAction(this));
        actionMap.put("autoFormatOverride", new W_autoFormatOverrideAction(this));
        actionMap.put("autoHyphenation", new W_autoHyphenationAction(this));
        actionMap.put("bookFoldPrinting", new W_bookFoldPrintingAction(this));
        actionMap.put("bookFoldPrintingSheets", new W_bookFoldPrintingSheetsAction(this));
        actionMap.put("bookFoldRevPrinting", new W_bookFoldRevPrintingAction(this));
        actionMap.put("bordersDoNotSurroundFooter", new W_bordersDoNotSurroundFooterAction(this));
        actionMap.put("bordersDoNotSurroundHeader", new W_bordersDoNotSurroundHeaderAction(this));
        actionMap.put("characterSpacingControl", new W_characterSpacingControlAction(this));
        actionMap.put("clickAndTypeStyle", new W_clickAndTypeStyleAction(this));
        actionMap.put("clrSchemeMapping", new W_clrSchemeMappingAction(this));
        actionMap.put("consecutiveHyphenLimit", new W_consecutiveHyphenLimitAction(this));
        actionMap.put("defaultTableStyle", new W_defaultTableStyleAction(this));
        actionMap.put("defaultTabStop", new W_defaultTabStopAction(this));
        actionMap.put("displayBackgroundShape", new W_displayBackgroundShapeAction(this));
        actionMap.put("displayHorizontalDrawingGridEvery", new W_displayHorizontalDrawingGridEveryAction(this));
        actionMap.put("displayVerticalDrawingGridEvery", new W_displayVerticalDrawingGridEveryAction(this));
        actionMap.put("documentProtection", new W_documentProtectionAction(this));
        actionMap.put("documentType", new W_documentTypeAction(this));
        actionMap.put("doNotDisplayPageBoundaries", new W_doNotDisplayPageBoundariesAction(this));
        actionMap.put("doNotHyphenateCaps", new W_doNotHyphenateCapsAction(this));
        actionMap.put("doNotShadeFormData", new W_doNotShadeFormDataAction(this));
        actionMap.put("doNotValidateAgainstSchema", new W_doNotValidateAgainstSchemaAction(this));
        actionMap.put("drawingGridHorizontalOrigin", new W_drawingGridHorizontalOriginAction(this));
        actionMap.put("drawingGridHorizontalSpacing", new W_drawingGridHorizontalSpacingAction(this));
        actionMap.put("drawingGridVerticalOrigin", new W_drawingGridVerticalOriginAction(this));
        actionMap.put("drawingGridVerticalSpacing", new W_drawingGridVerticalSpacingAction(this));
        actionMap.put("embedTrueTypeFonts", new W_embedTrueTypeFontsAction(this));
        actionMap.put("endnotePr", new W_endnotePrAction(this));
        actionMap.put("numFmt", new W_numFmtAction(this));
        actionMap.put("numRestart", new W_numRestartAction(this));
        actionMap.put("numStart", new W_numStartAction(this));
        actionMap.put("pos", new W_posAction(this));
        actionMap.put("endnote", new W_endnoteAction(this));

        /* s:Footnote */
        actionMap.put("evenAndOddHeaders", new W_evenAndOddHeadersAction(this));
        actionMap.put("footnotePr", new W_footnotePrAction(this));
        actionMap.put("footnote", new W_footnoteAction(this));

        actionMap.put("formsDesign", new W_formsDesignAction(this));
        actionMap.put("gutterAtTop", new W_gutterAtTopAction(this));
        actionMap.put("hideGrammaticalErrors", new W_hideGrammaticalErrorsAction(this));
        actionMap.put("hideSpellingErrors", new W_hideSpellingErrorsAction(this));
        actionMap.put("hyphenationZone", new W_hyphenationZoneAction(this));
        actionMap.put("ignoreMixedContent", new W_ignoreMixedContentAction(this));
        actionMap.put("linkStyles", new W_linkStylesAction(this));
        actionMap.put("mirrorMargins", new W_mirrorMarginsAction(this));
        actionMap.put("noLineBreaksAfter", new W_noLineBreaksAfterAction(this));
        actionMap.put("noLineBreaksBefore", new W_noLineBreaksBeforeAction(this));
        actionMap.put("noPunctuationKerning", new W_noPunctuationKerningAction(this));
        actionMap.put("printFormsData", new W_printFormsDataAction(this));
        actionMap.put("printFractionalCharacterWidth", new W_printFractionalCharacterWidthAction(this));
        actionMap.put("printPostScriptOverText", new W_printPostScriptOverTextAction(this));
        actionMap.put("printTwoOnOne", new W_printTwoOnOneAction(this));

        actionMap.put("proofState", new W_proofStateAction(this));
        actionMap.put("removePersonalInformation", new W_removePersonalInformationAction(this));
        actionMap.put("revisionView", new W_revisionViewAction(this));
        actionMap.put("saveFormsData", new W_saveFormsDataAction(this));
        actionMap.put("saveInvalidXml", new W_saveInvalidXmlAction(this));
        actionMap.put("savePreviewPicture", new W_savePreviewPictureAction(this));
        
        actionMap.put("themeFontLang", new W_themeFontLangAction(this));
        actionMap.put("view", new W_viewAction(this));
        actionMap.put("zoom", new W_zoomAction(this));

        /* s:numPicBullet */
        actionMap.put("numPicBullet", new W_numPicBulletAction(this));
        /* ------------------------------------------------------------- */

        /* s:abstractNum */
        actionMap.put("abstractNum", new W_abstractNumAction(this));
        actionMap.put("lvl", new W_lvlAction(this));
        actionMap.put("multiLevelType", new W_multiLevelTypeAction(this));
        actionMap.put("nsid", new W_nsidAction(this));
        actionMap.put("tmpl", new W_tmplAction(this));
        actionMap.put("styleLink", new W_styleLinkAction(this));
        actionMap.put("numStyleLink", new W_numStyleLinkAction(this));
        actionMap.put("isLgl", new W_isLglAction(this));
        actionMap.put("legacy", new W_legacyAction(this));
        /* s:lvl */
        actionMap.put("lvlJc", new W_lvlJcAction(this));
        actionMap.put("lvlPicBulletId", new W_lvlPictBulletId(this));
        actionMap.put("lvlRestart", new W_lvlRestartAction(this));
        actionMap.put("lvlText", new W_lvlTextAction(this));
        actionMap.put("start", new W_startAction(this));
        actionMap.put("suff", new W_suffAction(this));
        /* /s:lvl */
        /* /s:abstractNum */

        /* s:num */
        actionMap.put("num", new W_numAction(this));
        actionMap.put("abstractNumId", new W_abstractNumIdAction(this));
        actionMap.put("lvlOverride", new W_lvlOverrideAction(this));
        actionMap.put("startOverride", new W_startOverrideAction(this));
        /* /s:num */

        /* Field */
        actionMap.put("fldChar", new W_fldCharAction(this));
        actionMap.put("fldSimple", new W_fldSimpleAction(this));
        actionMap.put("hyperlink", new W_hyperlinkAction(this));
        /* /Field */
        
        /* FFData */
        actionMap.put("ffData", new W_ffDataAction(this));
        actionMap.put("enabled", new W_enabledAction(this));
        actionMap.put("calcOnExit", new W_calcOnExitAction(this));
        actionMap.put("entryMacro", new W_entryMacroExitMacroAction(this));
        actionMap.put("exitMacro", new W_entryMacroExitMacroAction(this));
        actionMap.put("helpText", new W_helpTextAction(this));
        actionMap.put("statusText", new W_statusTextAction(this));
        actionMap.put("checkBox", new W_checkBoxAction(this));
        actionMap.put("size", new W_sizeAction(this));
        actionMap.put("sizeAuto", new W_sizeAutoAction(this));
        actionMap.put("default", new W_defaultAction(this));
        actionMap.put("checked", new W_checkedAction(this));
        actionMap.put("ddList", new W_ddListAction(this));
        actionMap.put("result", new W_resultAction(this));
        actionMap.put("listEntry", new W_listEntryAction(this));
        actionMap.put("textInput", new W_textInputAction(this));
        actionMap.put("type", new W_typeAction(this));
        actionMap.put("maxLength", new W_maxLengthAction(this));
        actionMap.put("format", new W_formatAction(this));
        /* /FFData */

        /* BookMark */
        actionMap.put("bookmarkStart", new W_bookmarkStartAction(this));
        actionMap.put("bookmarkEnd", new W_bookmarkEndAction(this));
        /* /BookMark */
        
        /* CommentStory */
        actionMap.put("commentRangeStart", new W_commentRangeStartAction(this));
        actionMap.put("commentRangeEnd", new W_commentRangeEndAction(this));
        actionMap.put("commentReference", new W_commentReferenceAction(this));
        actionMap.put("comment", new W_commentAction(this));        
        /* /CommentStory */
        
        /* NoSupport */
        actionMap.put("compat", new W_compatAction(this));
        actionMap.put("wpJustification", new W_wpJustificationAction(this));
        actionMap.put("noTabHangInd", new W_noTabHangIndAction(this));
        actionMap.put("noLeading", new W_noLeadingAction(this));
        actionMap.put("spaceForUL", new W_spaceForULAction(this));
        actionMap.put("noColumnBalance", new W_noColumnBalanceAction(this));
        actionMap.put("balanceSingleByteDoubleByteWidth", new W_balanceSingleByteDoubleByteWidthAction(this));
        actionMap.put("noExtraLineSpacing", new W_noExtraLineSpacingAction(this));
        actionMap.put("doNotLeaveBackslashAlone", new W_doNotLeaveBackslashAloneAction(this));
        actionMap.put("ulTrailSpace", new W_ulTrailSpaceAction(this));
        actionMap.put("doNotExpandShiftReturn", new W_doNotExpandShiftReturnAction(this));
        actionMap.put("spacingInWholePoints", new W_spacingInWholePointsAction(this));
        actionMap.put("lineWrapLikeWord6", new W_lineWrapLikeWord6Action(this));
        actionMap.put("printBodyTextBeforeHeader", new W_printBodyTextBeforeHeaderAction(this));
        actionMap.put("printColBlack", new W_printColBlackAction(this));
        actionMap.put("wpSpaceWidth", new W_wpSpaceWidthAction(this));
        actionMap.put("showBreaksInFrames", new W_showBreaksInFramesAction(this));
        actionMap.put("subFontBySize", new W_subFontBySizeAction(this));
        actionMap.put("suppressBottomSpacing", new W_suppressBottomSpacingAction(this));
        actionMap.put("suppressTopSpacing", new W_suppressTopSpacingAction(this));
        actionMap.put("suppressTopSpacingWP", new W_suppressTopSpacingWPAction(this));
        actionMap.put("suppressSpBfAfterPgBrk", new W_suppressSpBfAfterPgBrkAction(this));
        actionMap.put("swapBordersFacingPages", new W_swapBordersFacingPagesAction(this));
        actionMap.put("convMailMergeEsc", new W_convMailMergeEscAction(this));
        actionMap.put("truncateFontHeightsLikeWP6", new W_truncateFontHeightsLikeWP6Action(this));
        actionMap.put("mwSmallCaps", new W_mwSmallCapsAction(this));
        actionMap.put("usePrinterMetrics", new W_usePrinterMetricsAction(this));
        actionMap.put("wrapTrailSpaces", new W_wrapTrailSpacesAction(this));
        actionMap.put("footnoteLayoutLikeWW8", new W_footnoteLayoutLikeWW8Action(this));
        actionMap.put("shapeLayoutLikeWW8", new W_shapeLayoutLikeWW8Action(this));
        actionMap.put("alignTablesRowByRow", new W_alignTablesRowByRowAction(this));
        actionMap.put("forgetLastTabAlignment", new W_forgetLastTabAlignmentAction(this));
        actionMap.put("adjustLineHeightInTable", new W_adjustLineHeightInTableAction(this));
        actionMap.put("autoSpaceLikeWord95", new W_autoSpaceLikeWord95Action(this));
        actionMap.put("noSpaceRaiseLower", new W_noSpaceRaiseLowerAction(this));
        actionMap.put("doNotUseHTMLParagraphAutoSpacing", new W_doNotUseHTMLParagraphAutoSpacingAction(this));
        actionMap.put("layoutRawTableWidth", new W_layoutRawTableWidthAction(this));
        actionMap.put("layoutTableRowsApart", new W_layoutTableRowsApartAction(this));
        actionMap.put("useWord97LineBreakRules", new W_useWord97LineBreakRulesAction(this));
        actionMap.put("selectFldWithFirstOrLastChar", new W_selectFldWithFirstOrLastCharAction(this));
        actionMap.put("applyBreakingRules", new W_applyBreakingRulesAction(this));
        actionMap.put("doNotWrapTextWithPunct", new W_doNotWrapTextWithPunctAction(this));
        actionMap.put("doNotUseEastAsianBreakRules", new W_doNotUseEastAsianBreakRulesAction(this));
        actionMap.put("useWord2002TableStyleRules", new W_useWord2002TableStyleRulesAction(this));
        actionMap.put("growAutofit", new W_growAutofitAction(this));
        actionMap.put("useFELayout", new W_useFELayoutAction(this));
        actionMap.put("optimizeForBrowser", new W_optimizeForBrowserAction(this));
        actionMap.put("relyOnVML", new W_relyOnVMLAction(this));
        actionMap.put("allowPNG", new W_allowPNGAction(this));
        actionMap.put("doNotRelyOnCSS", new W_doNotRelyOnCSSAction(this));
        actionMap.put("doNotSaveAsSingleFile", new W_doNotSaveAsSingleFileAction(this));
        actionMap.put("doNotOrganizeInFolder", new W_doNotOrganizeInFolderAction(this));
        actionMap.put("doNotUseLongFileNames", new W_doNotUseLongFileNamesAction(this));
        actionMap.put("pixelsPerInch", new W_pixelsPerInchAction(this));
        actionMap.put("targetScreenSz", new W_targetScreenSzAction(this));
       
        /* s:Fonts */
        W_FontAction fntAct = new W_FontAction(this);
        actionMap.put("font", fntAct);

        W_FontChildAction fntChildAct = new W_FontChildAction(fntAct);
        actionMap.put("panose1", fntChildAct);
        actionMap.put("charset", fntChildAct);
        actionMap.put("family", fntChildAct);
        actionMap.put("pitch", fntChildAct);

        actionMap.put("sig", fntChildAct);

        actionMap.put("altName", fntChildAct);
        actionMap.put("notTrueType", fntChildAct);
        /* /s:Fonts */
        /* /NoSupport */

        /* Paragraph Change Tracking */
        actionMap.put("cellDel", new W_cellDelAction(this));
        actionMap.put("cellIns", new W_cellInsAction(this));

        actionMap.put("del", new W_delAction(this));
        actionMap.put("ins", new W_insAction(this));

        actionMap.put("moveFrom", new W_moveFromAction(this));
        actionMap.put("moveTo", new W_moveToAction(this));

        actionMap.put("numberingChange", new W_numberingChangeAction(this));
        actionMap.put("pPrChange", new W_pPrChangeAction(this));
        actionMap.put("rPrChange", new W_rPrChangeAction(this));
        actionMap.put("sectPrChange", new W_sectPrChangeAction(this));
        actionMap.put("tblPrChange", new W_tblPrChangeAction(this));
        actionMap.put("trPrChange", new W_trPrChangeAction(this));
        actionMap.put("tcPrChange", new W_tcPrChangeAction(this));
        
        actionMap.put("trackRevisions", new W_trackRevisionsAction(this));
    }

    /**
     * Built lazily on the first call; only the keys matter, so every value is null.
     */
    private HashMap<String, Void> annoParentMap;
    
    /**
     * True when the tag appears in the set below; containsKey is used because every stored value
     * is null, so get could not tell a present tag from a missing one.
     */
    final boolean isRunAnnotationParent(final String tag) {
        if (annoParentMap == null) {
            annoParentMap = new HashMap<String, Void>();
            
            annoParentMap.put("body", null);
            annoParentMap.put("p", null); 
            annoParentMap.put("num", null);
            annoParentMap.put("tbl", null);
            annoParentMap.put("tc", null);
            annoParentMap.put("tr", null);

            annoParentMap.put("ins", null);
            annoParentMap.put("del", null);
            annoParentMap.put("moveFrom", null);
            annoParentMap.put("moveTo", null);   
            annoParentMap.put("txbxContent", null);
            
            annoParentMap.put("rt", null);
            annoParentMap.put("rubyBase", null);         
            annoParentMap.put("comment", null);      
            
            annoParentMap.put("fldSimple", null);
            annoParentMap.put("deg", null);
            annoParentMap.put("den", null);
            annoParentMap.put("docPartBody", null);
            annoParentMap.put("e", null);
            annoParentMap.put("endnote", null);
            annoParentMap.put("fName", null);
            annoParentMap.put("footnote", null);
            annoParentMap.put("ftr", null);
            annoParentMap.put("hdr", null);
            annoParentMap.put("hyperlink", null);
            annoParentMap.put("lim", null);
            annoParentMap.put("oMath", null);
            annoParentMap.put("sdtContent", null);
            annoParentMap.put("smartTag", null);
            annoParentMap.put("sub", null);
            annoParentMap.put("sup", null);
        }
        
        return annoParentMap.containsKey(tag);
    }


    /**
     * Fills an annotation from track-change attributes and pushes it for the open element. The id
     * is stored as a string; author and date are set only when present. The date is formatted with
     * a literal T and Z.
     */
    final void handleNewAnnotation(AnnotationProperties ap, Attributes atts) throws SAXException
    {
        ap.setID(String.valueOf(CT_TrackChange.getId(atts)));

        if(CT_TrackChange.isAuthorDefined(atts))
        {
            ap.setAuthor( CT_TrackChange.getAuthor(atts) );
        }

        if(CT_TrackChange.isDateDefined(atts))
        {
            ap.setCreateDate( CT_TrackChange.getDate(atts).format("yyyy-MM-dd'T'HH:mm:ss'Z'") );
        }

        annoPropsStack.push(ap);
    }

    /**
     * AUTO is returned as the same constant so identity checks against it still work. Any other
     * color gets its alpha byte forced to 0xFF, for example 0x00336699 becomes 0xFF336699.
     */
    static AutoableColor createOpaqueColorValue(AutoableColor autoableColor) {
        if(autoableColor == AutoableColor.AUTO) {
          return AutoableColor.AUTO;
        }

        return new AutoableColor(autoableColor.getRGB() | 0xFF000000);
    }

    /**
     * Works out to charsUnit * 2 with exact integer division, for example 150 gives 300. Very
     * large inputs overflow in the multiplication.
     */
    static int getIndentCharValue (int charsUnit) {
        return (charsUnit * 100 * 2) / 100;
    }

    /**
     * Appends text as a run of elem. The text joins the last leaf when elem has more than one
     * child and that leaf uses the same run-properties index: the leaf's end offset grows by the
     * text length and the text is added to the story. Otherwise a new w_r leaf is made through
     * addRun. The last child must be a LeafElement, or the cast fails.
     */
    final void addOrMergeForTextRun(Story.Element elem, String text, int runPrIndex) {
        boolean merged = false;
        int count = 0;
        if ((count = elem.getElementCount()) > 1) {
            Story.LeafElement lastleaf = (Story.LeafElement) elem.getElement(count - 1);

            if (runPrIndex == lastleaf.getAttributes()) {
                try {
                    lastleaf.setEndOffset(lastleaf.getEndOffset()
                            + text.length());
                    // This relies on the leaf ending at the story's current end, so the appended
                    // text lands right after it.
                    lastleaf.getStory().addString(text);
                    merged = true;
                } catch (BadLocationException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!merged) {
            Story.LeafElement leaf = elem.getStory().createLeafElement(XML.Tag.w_r, elem);
            leaf.setAttributes(runPrIndex);
            addRun(elem, leaf, text);
        }
    }

    /**
     * Adds text at the end of the leaf's story and gives the leaf the range start to start+length.
     * For example, a story of length 40 and text "abc" gives offsets 40 to 43. The leaf is then
     * attached to elem. Runs with annotation properties are registered with the annotation
     * manager. A textbox run (type 2) with a story id records this offset and story id on its
     * TextboxStory.
     */
    final void addRun(Story.Element elem, Story.LeafElement leaf, String text) {
        try {
            int startOffset = leaf.getStory().getLength();
            leaf.getStory().addString(text);
            int endOffset = text.length() + startOffset;

            leaf.setStartOffset(startOffset);
            leaf.setEndOffset(endOffset);

            elem.add(leaf);

            RunProperties rp = propsPool.getRunProperties(leaf.getAttributes());

            if (rp != null && rp.getAnnotationProperties() != null) {
                document.getAnnotationManager().addOnlyElement(leaf, false);
            }
            // run type 2: textbox
            if (rp != null && rp.getRunType() == 2 && rp.getStoryID() != -1) {
                // Points the text box story back at where it is anchored in the enclosing story.
                Integer textboxID = rp.getStoryID();
                TextboxStory tbs = (TextboxStory) leaf.getDocument().getStory(
                        textboxID);

                tbs.tempP = startOffset;
                tbs.relevantStoryID = leaf.getStory().id;
            }

        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the hidden start, separate, instruction and end field run properties once per
     * handler. Only beginFldRunPrIndex is tested, which works because all four are set in the same
     * block.
     */
    final void setDefaultFieldRunPr() {
        if (beginFldRunPrIndex == -1) {
            RunProperties beginRunPr = new RunProperties();
            FieldProperties fldPr = new FieldProperties();
            fldPr.setVisible(false);
            fldPr.setType("start");
            beginRunPr.setFieldProperties(fldPr);
            beginFldRunPrIndex = propsPool.addRunProperties(beginRunPr);
            
            RunProperties separateRunPr = new RunProperties();
            fldPr = new FieldProperties();
            fldPr.setVisible(false);
            fldPr.setType("separate");
            separateRunPr.setFieldProperties(fldPr);
            separateFldRunPrIndex = propsPool.addRunProperties(separateRunPr);

            RunProperties instRunPr = new RunProperties();
            fldPr = new FieldProperties();
            fldPr.setVisible(false);
            fldPr.setType("instruction");
            instRunPr.setFieldProperties(fldPr);
            instrFldRunPrIndex = propsPool.addRunProperties(instRunPr);

            RunProperties endRunPr = new RunProperties();
            fldPr = new FieldProperties();
            fldPr.setVisible(false);
            fldPr.setType("end");
            endRunPr.setFieldProperties(fldPr);
            endFldRunPrIndex = propsPool.addRunProperties(endRunPr);
        }
    }

    /**
     * Builds an ascending list of column boundary positions from all rows of a table. Boundaries
     * closer than MIN_DIFF_VALUE to one already in the list are merged with it. Each row adds its
     * cells' grid values cumulatively, and r_index carries on from the last match because
     * boundaries grow along a row. A cell whose properties are null or do not define property 3
     * repeats the previous boundary.
     */
    final ArrayList<Integer> makeSpanInfo_old(Story.Element table) {
        final int MIN_DIFF_VALUE = (int)(Converter.convert(5, 1.0f, 0)/2.0f);
        ArrayList<Integer> tempGridInfo = new ArrayList<Integer>();
        int tablen = table.getElementCount();

        for (int i = 0; i < tablen; i++) {
            Story.Element tr = table.getElement(i);

            int r_index = 0;
            int r_len = tr.getElementCount()-1;
            int gridcol = 0;
            int tempcol = 0;
            for (int j=0; j< r_len; j++) {
                Story.Element tc = tr.getElement(j);
                TableCellProperties tcp = propsPool.getTableCellProperties(tc.getAttributes());

                if (tcp != null && tcp.isDefined(3)) {
                    gridcol += tcp.getGridCol(); // 좌표 갱신
                }

                for (; r_index < tempGridInfo.size(); r_index++) {
                    tempcol = tempGridInfo.get(r_index);

                    // A boundary within the tolerance matches the existing one and adds nothing. A
                    // smaller one is inserted before it, for example 200 goes between 100 and 300.
                    if(gridcol >= tempcol - MIN_DIFF_VALUE && gridcol <= tempcol + MIN_DIFF_VALUE ) {
                        break;
                    } else if(gridcol < tempcol) {
                        // 제자리에 값을 집어넣고 break
                        tempGridInfo.add(r_index, new Integer(gridcol));
                        break;
                    }
                }

                // 너무 뒷부분에 있으므로 tail-add
                if (r_index == tempGridInfo.size()) {
                    tempGridInfo.add(new Integer(gridcol));
                }
            }
        }

        return tempGridInfo;
    }

    /**
     * Registers the paragraph with the annotation manager when its own paragraph properties carry
     * a revision annotation. The properties must exist at the paragraph's index.
     */
    static void processParaLevelAnnotationProperties(Story.Element para, Document wdoc, PropertiesPool propsPool)
    {
        ParagraphProperties pp = propsPool.getParagraphProperties( para.getAttributes() );
        if (pp.getAnnotationProperties() != null) {
            wdoc.getAnnotationManager().addOnlyElement(para, false);
        }
    }

    static void processParaLevelListProperties(Story.Element para, Document wdoc, PropertiesPool propsPool)
    {
        ParagraphProperties pp = propsPool.getParagraphProperties(para.getAttributes());
        // The resolver may take the list properties from a style as well as the paragraph. Only a
        // positive list index registers the paragraph for numbering.
        ListProperties plp = ParagraphPropertiesResolver.getListPr(pp, propsPool);

        if (plp != null && plp.getIlfo() > 0) {
            wdoc.getListNumberManager().addList(para, plp);
        }
    }


    /**
     * For each list definition that links to a list style, copies levels from the list definition
     * named by the style's paragraph list properties. With no levels, all are added. Otherwise
     * only the slots that are null are filled, with the original level at the same position. This
     * needs every linked style and list definition to be in the pool already.
     */
    final void fillListStyleLink(PropertiesPool propsPool) {
        Iterator<ListDef> iter = listStyleLinkMap.keySet().iterator();
        ListDef keyList;
        while(iter.hasNext()) {
            keyList = iter.next();

            ListStyle listStyle = (ListStyle) (Object) StyleUtils.getStyleFromStyleId(propsPool, listStyleLinkMap.get(keyList));
            int linkPPIndex = listStyle.getParagraphProperties();
            
            // -1 means the style has no paragraph properties, so there is nothing to copy.
            if( linkPPIndex != -1){
                ParagraphProperties pp = propsPool.getParagraphProperties(linkPPIndex);
                ListProperties laProps = pp.getListPr();
                ArrayList<Lvl> origList = ListUtils.getListDef(propsPool, laProps.getIlfo()).getLvl();

                int size = origList.size();

                ArrayList<Lvl> keyLvl = keyList.getLvl();
                
                if(keyLvl == null) {
                    for(int i = 0; i < size; i++) {
                        keyList.addLvl(origList.get(i));
                    }
                }
                else {
                    for(int i = 0; i < size; i++) {
                        if(keyLvl.get(i) == null) {
                            keyList.addLvl(origList.get(i));
                        }
                    }
                }
            }
        }
    }

    // styletype: 0 = paragraph, 1 = character, 2 = table, 3 = list
    private int getStyleMappingID(Document doc, int styletype, String styleid, boolean create){
        int styleMappingID = -1;
        
        HashMap<String, Integer> map = null;
        
        switch(styletype) {
        case 0:
            map = paraStylesIDMap;
            break;
        case 1:
            map = charStylesIDMap;
            break;
        case 2:
            map = tableStyleIDMap;
            break;
        case 3:
            map = listStylesIDMap;
            break;
        default:
            return styleMappingID;
        }
        
        if(map.containsKey(styleid)) {
            styleMappingID = map.get(styleid);
        }
        else if(create) {
            styleMappingID = doc.getPropertiesPool().newStyleID();
            map.put(styleid, styleMappingID);
        }
        
        return styleMappingID; 
    }
    
    /**
     * Picks the pool style id for a style defined in the file. If the pool has no style with this
     * name and type, an id is taken or created through getStyleMappingID. If it does, a clash with
     * the pool style already using this style id is logged and a "_tfo_" renamed id is pushed; a
     * type mismatch gets a separate mapping. The result is always recorded in duplecatedStyles for
     * later references.
     */
    final int changeW_styleIdToDocumentStyleId(String name, String styleId,
            int type, Document doc, PropertiesPool propertiesPool) {
        int styleMappingID = propertiesPool.getStyleID(name, type);
        
        if(styleMappingID == -1) {
            styleMappingID = getStyleMappingID(doc, type, styleId, true);
            duplecatedStyles.put(styleId, styleMappingID);
        }
        else {
            int pp = propertiesPool.getPPIdFromStyleId(styleId);
            // For example, if styleId "Heading1" already names pool style 7 while the name matched
            // pool style 3, "Heading1_tfo_" is pushed.
            if(pp != -1 && pp != styleMappingID) {
                TFLog.warn(TFLog.Category.WRITE, "Write default-style과에 styleId가 겹치는 style이 발견되었습니다");
                String newStyleId = styleId + "_tfo_";
                TFLog.warn(TFLog.Category.WRITE, "styleId 변환 : " + styleId + " -> " + newStyleId);
                changedStyleIdStack.push(newStyleId);
            }

            // The name matched a style of another type, so a per-type id is used instead of
            // reusing it.
            if(propertiesPool.getStyle(styleMappingID).getType() != type) {
                styleMappingID = getStyleMappingID(doc, type, styleId, true);
            }
            
            duplecatedStyles.put(styleId, styleMappingID);
        }
        
        return styleMappingID;
    }
    
    /**
     * Resolves a style id referenced from formatting. A recorded style of the wrong type is
     * ignored and gives -1. An unrecorded id falls back to the pool's own style-id lookup and then
     * to an existing per-type mapping, never creating one, so -1 is possible.
     */
    final int changeW_styleIdToDocumentStyleId(String styleId,
                int type, Document doc, PropertiesPool propertiesPool) {
        Integer propPoolId = duplecatedStyles.get(styleId);
        
        int orgStyleId = propPoolId == null ? -1 : propPoolId.intValue();
        
        if(propPoolId != null) {
            int orgStyleType = propertiesPool.getStyle(propPoolId).getType();
            
            if(orgStyleType != type) {
                TFLog.warn(TFLog.Category.WRITE, "문서에는 style(styleId=\"" + styleId + "\")가 존재하나, 찾으려는 Type인 " 
                        + type + "이 아니라, " + orgStyleType + "으로 존재합니다. 해당 스타일을 무시합니다..");
                return -1;
            }
            
            orgStyleId = duplecatedStyles.get(styleId);
        }
        
        if(orgStyleId == -1){
            TFLog.warn(TFLog.Category.WRITE, "문서에 존재하지 않는 style(styleId=\"" + styleId + "\")을 참조하는 서식이 나타났습니다.");
            TFLog.warn(TFLog.Category.WRITE, "Write default-style을 지정합니다.");
            // Covers references to built-in styles that the file uses but does not define.
            orgStyleId = propertiesPool.getPPIdFromStyleId(styleId);
            if(orgStyleId == -1) {
                orgStyleId = getStyleMappingID(doc, type, styleId, false);
            }
        }
        
        return orgStyleId;
    }
}

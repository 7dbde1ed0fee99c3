/*
 * Builds the show document model from PresentationML parse events: each start, end and character
 * event is routed by the element's local name to a registered tag action, and those actions call
 * back into this handler to create slides, layouts, masters, shapes, text and tables. The handler
 * holds the state the actions share: the current slide, the current shape's data, a stack of open
 * group shapes, the current text document, and maps from slide, layout and master ids to
 * relationship ids and part URIs. Slide ids are collected first, then makeSlideList parses each
 * slide part in that order, and masters or layouts not yet loaded can be parsed afterwards by the
 * makeExtra methods. It also answers blip, chart and VML callbacks from the drawing code, and
 * turns a diagram shape that has separate text bounds into a group of the shape plus a text-only
 * shape.
 */
package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.types.CT_ExtendedProperties;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.chart.IChartShapeInfoLinker;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.vml.im.VMLCallback;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.ShowSystemProperties;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.common.image.ImageRegistry;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideShowSettings;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.table.TextBody;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.drawingml.im.DrawingMLContext;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.ShowUtil;
import com.tf.xcom.filleffect.PatternFillEffect;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * PresentationML Handler
 */
public class PresentationMLHandler implements NSHandler, IDrawingMLBlipManager, IChartShapeInfoLinker, VMLCallback {
    /** PptxHandler */
    PptxHandler pptxHandler;
    /** Each Tag Action List */
    HashMap<String, PptxTagAction> tagActionList = new HashMap<String, PptxTagAction>();
    /** Element Reader */
    private DocElementReader elementReader;
    /** Table Element Reader */
    private TableElementReader tableElementReader;

    /** context */
    private DrawingMLContext drawingMLContext;
    /**
     * Handler passed in through setLastDrawingHandler.
     */
    private DrawingMLTagHandler<?> lastDrawingHandler;
    
    /** store info */
    private ArrayList<IShape> vmlShapeList;
    /**
     * Text document being filled for the current shape or table cell; while it is non-null
     * isInMakeText is true, so createShowText will not start a second document for an ordinary
     * shape until clearCurrentText or clearCurrentShapeData resets it.
     */
    private DefaultStyledDocument currentText;
    /**
     * Slide, layout or master that new shapes go into; set by startMakeSlideList or
     * setCurrentSlide and cleared by endMakeSlideList or makeLayout, and the shape and style
     * methods below use it without a null check, so they must run between those calls.
     */
    Slide currentSlide = null;
    /**
     * Number of Slide objects created by makeSlide, returned by getSlideIndex.
     */
    int makedSlideIndex = 0;
    /**
     * Id given to the next Slide built by makeSlide; makeSlideList sets it from each entry of
     * slideIdList before parsing that slide's part, and toRID overwrites it too.
     */
    int currentSlideId = -1;
    /**
     * Last layout id handed out; both users pre-increment it, so the first layout gets id 1.
     */
    int layoutIndex = 0;
    /**
     * Starts at -Integer.MAX_VALUE, i.e. -2147483647; addSlideMasterIdList pre-increments, so the
     * first master registered there gets -2147483646.
     */
    int masterIndex = - Integer.MAX_VALUE;

    /**
     * Set while an alternate-content element is being handled and read back through
     * getAlternateContent.
     */
    private boolean isAlternateContent = false;
    private boolean isChoice = false;
    private boolean isFallback = false;

    /**
     * Parse state for one shape: the shape itself plus values gathered from its child elements
     * before it is finished, namely connector endpoints for makeConnection, diagram text rotation,
     * flips and text bounds for makeShapeProperty, and group fill, blip and child coordinate space
     * for endGroupShape.
     */
    public final class ShapeData {
        /**
         * Start and end shape ids and connection site indexes, copied one to one into a
         * ConnectorRule by makeConnection.
         */
        public int endId, startId;
        public int endIdx, startIdx;
        /**
         * Diagram text rotation in DrawingML angle units; -1 means none was given, and
         * makeShapeProperty then skips its text-rotation step.
         */
        public double diagramTextRotation = -1;
        /**
         * Null when the diagram gave no flip; makeShapeProperty treats null as false.
         */
        public Boolean diagramFlipV = null;
        public Boolean diagramFlipH = null;
        /**
         * Group fill and blip, set on the group by endGroupShape only when non-null.
         */
        public BlipFormat groupBlip;
        public FillFormat groupFill;
        /**
         * Child coordinate rectangle of the group, against which endGroupShape converts every
         * child's bounds to ratio bounds.
         */
        public Rectangle2D groupChildBounds;
        /**
         * Text bounds that differ from the shape; when non-null, makeShapeProperty splits the
         * shape into a group holding the shape and a separate text shape.
         */
        public IClientBounds txBounds = null;
        
        int shapeId;
        /**
         * Shape being built; changeCurrentShape and makeShapeProperty swap it for a replacement
         * while keeping the gathered data.
         */
        IShape shape;
        
        public ShapeData(IShape shape) {
            this.shape = shape;
        }
    }
    /**
     * Data of the most recently created shape; replaced by every setCurrentShape call and reset by
     * clearCurrentShapeData.
     */
    private ShapeData currentShapeData;
    /**
     * Open group shapes, innermost on top; setCurrentShape pushes each new GroupShape,
     * endGroupShape pops it, and the top decides which container receives new shapes.
     */
    private Stack<ShapeData> groupShapeStack = new Stack<ShapeData>();
    /**
     * Local name of the last started element, used to route character data; end clears it, so text
     * arriving after a closing tag is dropped.
     */
    private String lastLocalName = null;


    HashMap<String, String> slideRidList = new HashMap<String, String>();// slide ID -> relation ID
    /**
     * Slide ids in document order; makeSlideList parses the slide parts in this order.
     */
    ArrayList<String> slideIdList = new ArrayList<String>();
    /**
     * Slide id to the slide's part URI, filled together with the other slide maps by
     * addSlideIdList.
     */
    HashMap<String, URI> slideURIList = new HashMap<String, URI>();
    private HashMap<URI, String> slideTargetIdList = new HashMap<URI, String>();// part URI -> slide ID

    /**
     * Insertion order is kept so a layout's position here matches its index in the document's
     * layout list, which getLayoutFromRIdList relies on.
     */
    private LinkedHashMap<URI, PartData> layoutRidList = new LinkedHashMap<URI, PartData>();// put URI, rId, and master URI together
    /**
     * Master part URI to relationship id in declaration order; getMasterFromRIdList maps a
     * position here to the same position in the document's master list.
     */
    private LinkedHashMap<URI, String> masterRidList = new LinkedHashMap<URI, String>();

    /**
     * Layout and master part URIs already parsed, with their target ids; makeExtraLayoutList,
     * makeExtraMasterList and parseFrontMasters skip any URI found here.
     */
    private HashMap<URI, Integer> loadedLayoutList = new HashMap<URI, Integer>();
    private HashMap<URI, Integer> loadedMasterList = new HashMap<URI, Integer>();

    /**
     * Relationship ids of slides in custom shows, handed out by getCurrentCustomShowSlideRIDs.
     */
    private List<String> customShowSlideRIDs = new ArrayList<String>();
    private SlideShowSettings slideShowSettings;
    
    /**
     * Unique id of the current diagram layout; makeShapeProperty matches its prefix to choose
     * layout-specific text orientation and rotation and calls indexOf on it without a null check,
     * so it must be set before a shape with text bounds is finished.
     */
    private String uniqueId = null;

    /** GraphicFrame Drawings ID */
    public static int GRAPHICFRAME_DRAWING_MAGIC_ID = 10000;
    
    /**
     * Per-handler counter seeded from the static base; getGraphicFrameDrawingId pre-increments it,
     * so with the default base of 10000 the first id is 10001.
     */
    private int GRAPHICFRAME_DRAWING_MAGIC_NUM = GRAPHICFRAME_DRAWING_MAGIC_ID; 
    
    private boolean makeData = false;
    private boolean makeLayout = false;
    private boolean makeColor = false;
    private boolean makeLayoutNodeData = false;
    
    /**
     * Key pairing a diagram name with a style label, used by layoutList and as the value type of
     * dataNameAndStyleLabelList; two keys match when both strings are equal.
     */
    final class DiagramNameStyle {
        String name, styleLbl;
        DiagramNameStyle(String name, String styleLbl) {
            this.name = name;
            this.styleLbl = styleLbl;
        }
        
        public final boolean equals(Object o) {
            if (o instanceof DiagramNameStyle 
                    && name.equals(((DiagramNameStyle) o).name) 
                    && styleLbl.equals(((DiagramNameStyle) o).styleLbl)) {
                return true;
            } else {
                return super.equals(o);
            }
        }
        
        /**
         * XOR of the two string hashes, with a null field counting as 0, so equal name and label
         * pairs always land in the same bucket.
         */
        public final int hashCode() {
            return (name == null ? 0 : name.hashCode())
                        ^ (styleLbl == null ? 0 : styleLbl.hashCode());
        }
    }
    
    /**
     * Key under which addLayoutRotation stores the next angle; set by setCurrentKey and cleared
     * when layout-node data ends or diagram data is cleared.
     */
    private DiagramNameStyle currentKeyLayout = null;
    /**
     * Rotation angle per diagram name and style label; makeShapeProperty subtracts it from the
     * text rotation of older files.
     */
    private HashMap<DiagramNameStyle, Integer> layoutList = new HashMap<DiagramNameStyle, Integer>();

    /**
     * Set by setCurrentDiagramId; makeShapeProperty looks up the diagram's name and style label
     * under this id.
     */
    private String currentDiagramId = null;
    /**
     * Key under which addDataList stores the data name and style label pair.
     */
    private String currentModelId = null;

    /**
     * Model id to its data name and style label, filled by addDataList and read in
     * makeShapeProperty.
     */
    private HashMap<String, DiagramNameStyle> dataNameAndStyleLabelList = new HashMap<String, DiagramNameStyle>();
    /**
     * Style label id to color scheme name, filled by addColorList and used to recolor diagram
     * text.
     */
    private HashMap<String, String> colorList = new HashMap<String, String>();

    /**
     * The readers are built first because many tag names map to these same instances;
     * initTagActions runs before the puts below, so any name put in both places keeps the later
     * mapping.
     */
    public PresentationMLHandler(PptxHandler handler){
        this.elementReader = new DocElementReader(this);
        this.tableElementReader = new TableElementReader(this);
        this.pptxHandler = handler;

        initTagActions();
        
        tagActionList.put("sldAll", new SldAllAction(this));
        tagActionList.put("sldRg", new SldRgAction(this));
        tagActionList.put("custShow", new CustShowAction(this));
        tagActionList.put("custShowLst", new CustShowLstAction(this));

        // ============= element reader actions
        tagActionList.put("anim", elementReader);
        tagActionList.put("animClr", elementReader);
        tagActionList.put("animEffect", elementReader);
        tagActionList.put("animMotion", elementReader);
        tagActionList.put("animRot", elementReader);
        tagActionList.put("animScale", elementReader);
        tagActionList.put("attrName", elementReader);
        tagActionList.put("attrNameLst", elementReader);
        tagActionList.put("audio", elementReader);
        tagActionList.put("bldAsOne", elementReader);
        tagActionList.put("bldDgm", elementReader);
        tagActionList.put("bldGraphic", elementReader);
        tagActionList.put("bldLst", elementReader);
        tagActionList.put("bldOleChart", elementReader);
        tagActionList.put("bldP", elementReader);
        tagActionList.put("bldSub", elementReader);
        tagActionList.put("blinds", elementReader);
        tagActionList.put("boolVal", elementReader);
        tagActionList.put("by", elementReader);
        tagActionList.put("cBhvr", elementReader);
        tagActionList.put("charRg", elementReader);
        tagActionList.put("checker", elementReader);
        tagActionList.put("childTnLst", elementReader);
        tagActionList.put("circle", elementReader);
        tagActionList.put("clrVal", elementReader);
        tagActionList.put("cmd", elementReader);
        tagActionList.put("cMediaNode", elementReader);
        tagActionList.put("comb", elementReader);
        tagActionList.put("cond", elementReader);
        tagActionList.put("cover", elementReader);
        tagActionList.put("cTn", elementReader);
        tagActionList.put("cut", elementReader);
        tagActionList.put("diamond", elementReader);
        tagActionList.put("dissolve", elementReader);
        tagActionList.put("endCondLst", elementReader);
        tagActionList.put("endSnd", elementReader);
        tagActionList.put("endSync", elementReader);
        tagActionList.put("excl", elementReader);
        tagActionList.put("fade", elementReader);
        tagActionList.put("fltVal", elementReader);
        tagActionList.put("from", elementReader);
        tagActionList.put("graphicEl", elementReader);
        tagActionList.put("hsl", elementReader);
        tagActionList.put("inkTgt", elementReader);
        tagActionList.put("intVal", elementReader);
        tagActionList.put("iterate", elementReader);
        tagActionList.put("newsflash", elementReader);
        tagActionList.put("nextCondLst", elementReader);
        tagActionList.put("oleChartEl", elementReader);
        tagActionList.put("par", elementReader);
        tagActionList.put("plus", elementReader);
        tagActionList.put("prevCondLst", elementReader);
        tagActionList.put("pRg", elementReader);
        tagActionList.put("progress", elementReader);
        tagActionList.put("pull", elementReader);
        tagActionList.put("push", elementReader);
        tagActionList.put("random", elementReader);
        tagActionList.put("randomBar", elementReader);
        tagActionList.put("rCtr", elementReader);
        tagActionList.put("rgb", elementReader);
        tagActionList.put("rtn", elementReader);
        tagActionList.put("seq", elementReader);
        tagActionList.put("set", elementReader);
        tagActionList.put("sldTgt", elementReader);
        tagActionList.put("snd", elementReader);
        tagActionList.put("sndAc", elementReader);
        tagActionList.put("sndTgt", elementReader);
        tagActionList.put("split", elementReader);
        tagActionList.put("spTgt", elementReader);
        tagActionList.put("stCondLst", elementReader);
        tagActionList.put("strips", elementReader);
        tagActionList.put("strVal", elementReader);
        tagActionList.put("stSnd", elementReader);
        tagActionList.put("subSp", elementReader);
        tagActionList.put("subTnLst", elementReader);
        tagActionList.put("tav", elementReader);
        tagActionList.put("tavLst", elementReader);
        tagActionList.put("tgtEl", elementReader);
        tagActionList.put("tmAbs", elementReader);
        tagActionList.put("tmPct", elementReader);
        tagActionList.put("tmpl", elementReader);
        tagActionList.put("tmplLst", elementReader);
        tagActionList.put("tn", elementReader);
        tagActionList.put("tnLst", elementReader);
        tagActionList.put("to", elementReader);
        tagActionList.put("txEl", elementReader);
        tagActionList.put("val", elementReader);
        tagActionList.put("video", elementReader);
        tagActionList.put("wedge", elementReader);
        tagActionList.put("wheel", elementReader);
        tagActionList.put("wipe", elementReader);
        tagActionList.put("zoom", elementReader);
        tagActionList.put("hncExtTransition", elementReader);
        
        // Media file elements get their own actions instead of the shared element reader.
        tagActionList.put("videoFile", new VideoFileAction(this));
        tagActionList.put("audioFile", new AudioFileAction(this));
        tagActionList.put("wavAudioFile", new WavAudioFileAction(this));
    }


    /**
     * return PptxHandler
     */
    public final PptxHandler getPptxHandler(){
        return pptxHandler;
    }

    /**
     * Element Reader
     */
    public final DocElementReader getElementReader(){
        return elementReader;
    }

    /**
     * return TableElementReader
     */
    public final TableElementReader getTableElementReader(){
        return tableElementReader;
    }

    /**
     * return ShowDoc
     */
    public final ShowDoc getShowDocument(){
        // Delegates to the PptxHandler, which close sets to null, so this works only before close.
        return pptxHandler.getShowDoc();
    }

    /**
     * set Choice
     */
    public final void setChoice(boolean flag){
        isChoice = flag;
    }

    /**
     * get Choice
     */
     public final boolean isChoice(){
         return isChoice;
     }

     /**
      * set Fallback
      */
     public final void setFallback(boolean flag){
         isFallback = false;
     }

     /**
      * set Alternate Content
      */
     public final void setAlternateContent(boolean flag){
         isAlternateContent = flag;
     }

     /**
      * get Alternate Content
      */
      public final boolean getAlternateContent(){
          return isAlternateContent;
      }

    /**
     * start HandleTag
     */
      public final void start(String uri, String localName, Attributes attrList) throws SAXException{
          // Remembered so charactersForNsHandler can pass text to the action of the element that
          // is open.
          lastLocalName = localName;

          // Unregistered elements are ignored on start and end; only character data for an
          // unregistered name logs a warning.
          PptxTagAction action = getTagAction(localName);
          if(action != null){ action.start(localName, attrList); }
      }

      /**
       * end HandleTag
       */
      public final void end(String uri, String localName) throws SAXException{
          PptxTagAction action = getTagAction(localName);
          if(action != null){ action.end(localName); }

          lastLocalName = null;
      }

      /**
       * characters in HandleTag
       */
      public final void charactersForNsHandler(char[] chars, int from, int length) throws SAXException {
          // Character data after an end event, before the next start, is discarded.
          if(lastLocalName == null) return;
          PptxTagAction action = getTagAction(lastLocalName);
          if(action != null){ action.characters(chars, from, length); }
          else {
              TFLog.warn(TFLog.Category.SHOW, " no mapped action !!! " + lastLocalName);
          }
      }

      private PptxTagAction getTagAction(String tagName) {
          // <bg> directly under <spTgt> goes to the element reader
          if(tagName.equals("bg")) {
              // With bg itself on top of the tag context, the entry below it is its parent; a bg
              // anywhere else falls through to the BgAction in the table.
              Stack<String> list = pptxHandler.getTagContext();
              if(list.size() >= 2) {
                  if(list.get(list.size() - 2).equals("spTgt")) { 
                      return elementReader;
                  }
              }
          }
          // Null for any name not registered, which each caller treats as nothing to do.
          return tagActionList.get(tagName);
      }

      /**
       * init each tag action
       */
      void initTagActions(){
          tagActionList.put("id", new IdAction(this));
          tagActionList.put("r:id", new RIdAction(this));
          tagActionList.put("bold", new BoldAction(this));
          tagActionList.put("boldItalic", new BoldItalicAction(this));
          tagActionList.put("browse", new BrowseAction(this));
          tagActionList.put("clrMru", new ClrMruAction(this));
          tagActionList.put("defaultTextStyle", new DefaultTextStyleAction(this));
          tagActionList.put("embeddedFont", new EmbeddedFontAction(this));
          tagActionList.put("embeddedFontLst", new EmbeddedFontLstAction(this));
          tagActionList.put("font", new FontAction(this));
          tagActionList.put("handoutMasterId", new HandoutMasterIdAction(this));
          tagActionList.put("handoutMasterIdLst", new HandoutMasterIdLstAction(this));
          tagActionList.put("htmlPubPr", new HtmlPubPrAction(this));
          tagActionList.put("italic", new ItalicAction(this));
          tagActionList.put("kinsoku", new KinsokuAction(this));
          tagActionList.put("kiosk", new KioskAction(this));
          tagActionList.put("modifyVerifier", new ModifyVerifierAction(this));
          tagActionList.put("notesMasterId", new NotesMasterIdAction(this));
          tagActionList.put("notesMasterIdLst", new NotesMasterIdLstAction(this));
          tagActionList.put("notesSz", new NotesSzAction(this));
          tagActionList.put("penClr", new PenClrAction(this));
          tagActionList.put("photoAlbum", new PhotoAlbumAction(this));
          tagActionList.put("present", new PresentAction(this));
          tagActionList.put("presentation", new PresentationAction(this));
          tagActionList.put("presentationPr", new PresentationPrAction(this));
          tagActionList.put("prnPr", new PrnPrAction(this));
          tagActionList.put("regular", new RegularAction(this));
          tagActionList.put("showPr", new ShowPrAction(this));
          tagActionList.put("sldId", new SldIdAction(this));
          tagActionList.put("sldIdLst", new SldIdLstAction(this));
          tagActionList.put("sldLst", new SldLstAction(this));
          tagActionList.put("sldMasterId", new SldMasterIdAction(this));
          tagActionList.put("sldMasterIdLst", new SldMasterIdLstAction(this));
          tagActionList.put("sldSz", new SldSzAction(this));
          tagActionList.put("smartTags", new SmartTagAction(this));
          tagActionList.put("webPr", new WebPrAction(this));
          tagActionList.put("bg", new BgAction(this));
          tagActionList.put("bgPr", new BgPrAction(this));
          tagActionList.put("clrMap", new ClrMapAction(this));
          tagActionList.put("cNvPr", new CNvPrAction(this));
          tagActionList.put("cSld", new CSldAction(this));
          tagActionList.put("cxnSp", new CxnSpAction(this));
          tagActionList.put("graphicFrame", new GraphicFrameAction(this));
          tagActionList.put("grpSp", new GrpSpAction(this));
          tagActionList.put("grpSpPr", new GrpSpPrAction(this));
          tagActionList.put("hf", new HfAction(this));
          tagActionList.put("nvPr", new NvPrAction(this));
          tagActionList.put("oleObj", new OleObjAction(this));
          tagActionList.put("ph", new PhAction(this));
          tagActionList.put("pic", new PicAction(this));
          tagActionList.put("sld", new SldAction(this));
          tagActionList.put("sldLayout", new SldLayoutAction(this));
          tagActionList.put("sldLayoutId", new SldLayoutIdAction(this));
          tagActionList.put("sldMaster", new SldMasterAction(this));
          tagActionList.put("sp", new SpAction(this));
          tagActionList.put("timing", new TimingAction(this));
          tagActionList.put("transition", new TransitionAction(this));

          tagActionList.put("AlternateContent", new AlternateContentAction(this));
          tagActionList.put("Choice", new ChoiceAction(this));

          tagActionList.put("txBody", new TxBodyAction(this));
          tagActionList.put("txStyles", new TxStylesAction(this));

          tagActionList.put("overrideClrMapping", new OverrideClrMappingAction(this));

          tagActionList.put("grpFill", new GrpFillAction(this));    //Fill

          tagActionList.put("tbl", new TblAction(this));
          
          // ============= Table Element Reader Actions
          tagActionList.put("tblPr", tableElementReader);
          // All table child elements go to the one TableElementReader instance, whose areYouBusy
          // answer createShowText and isTableMaking use.
          tagActionList.put("tableStyleId", tableElementReader);
          tagActionList.put("tblGrid", tableElementReader);
          tagActionList.put("gridCol", tableElementReader);
          tagActionList.put("tr", tableElementReader);
          tagActionList.put("tc", tableElementReader);
          tagActionList.put("tcPr", tableElementReader);
          
          // Diagram
          tagActionList.put("relIds", new RelIdsAction(this));
          tagActionList.put("layoutDef", new LayoutDefAction(this));
          tagActionList.put("layoutNode", new LayoutNodeAction(this));
          tagActionList.put("shape", new ShapeAction(this));
          tagActionList.put("prSet", new PrSetAction(this));
          tagActionList.put("pt", new PtAction(this)); 
          // One StyleLblAction instance is registered for styleLbl, txFillClrLst and schemeClr, so
          // events for all three reach the same object.
          StyleLblAction styleLblAction = new StyleLblAction(this);
          tagActionList.put("styleLbl", styleLblAction);
          tagActionList.put("txFillClrLst", styleLblAction);
          tagActionList.put("schemeClr", styleLblAction);
      }

  	/**
  	 * Drops the handler, the tag table and both readers; any later call that reaches pptxHandler
  	 * or a reader throws NullPointerException.
  	 */
  	public void close() {
  		pptxHandler = null;
  		tagActionList.clear();
        elementReader = null;
        tableElementReader = null;
  	}

      /**
       * Start make SlideList
       * type( 0:slide 1:layout 2:master )
       */
      public final void startMakeSlideList(int type){
          if(ShowSystemProperties.DEBUG_XML) TFLog.info(TFLog.Category.SHOW, " startMakeSlideList state is ( 0:slide 1:layout 2:master ) " + type);

          // Layouts take a pre-incremented id, while a master started here takes the current
          // masterIndex and leaves it one higher; any other type leaves currentSlide unchanged.
          switch(type){
              case 0: makeSlide(); break;
              case 1: currentSlide = new Layout(pptxHandler.getShowDoc());
                      currentSlide.setSlideId(++layoutIndex);
                      break;
              case 2: currentSlide = new Master(pptxHandler.getShowDoc());
                      currentSlide.setSlideId(masterIndex++);
                      break;
              default: break;
          }
      }

      /**
       * Uses currentSlideId, which makeSlideList sets from slideIdList just before parsing the
       * slide part, and counts the slide in makedSlideIndex.
       */
      void makeSlide(){
          currentSlide = new Slide(pptxHandler.getShowDoc());
          currentSlide.setSlideId(currentSlideId);
          makedSlideIndex++;
      }

      /**
       * end make SlideList
       */
      public final void endMakeSlideList(){
          currentSlide = null;
      }

      /**
       * return current slide
       */
      public final Slide getCurrentSlide(){
          return currentSlide;
      }

      /**
       * set current slide
       */
      public final void setCurrentSlide(Slide slide){
          currentSlide = slide;
      }


      /**
       * return slide index
       */
      public final int getSlideIndex(){
          return makedSlideIndex;
      }

      /**
	   * Parse the imageIndex from relationId.
	   */
	public final int getImageIndexFromRelationId(String relationId) {
		// 0 is returned for a missing or non-image relationship, for data of unknown format and
		// after any Throwable, so it doubles as the failure result as well as a possible blip
		// index.
		int imageIndex = 0;

		CT_Relationships relations = pptxHandler.getCurrentStreamRelationships();
		CT_Relationship relationship = relations.getByID(relationId);
		try {
			if (relationship == null || !relationship.type.equals(PptxConstants.TYPE_IMAGE)) {
				return 0;
			}
			// Get DocumentSession
			boolean isOwnerSession = false;
			// When the document has no session, a temporary one is created from the current time
			// and owned by this method.
			DocumentSession ds = DocumentContext.getDocumentSessionFrom(getShowDocument());
			if (ds == null) {
				isOwnerSession = true;
				ds = DocumentSession.create(System.currentTimeMillis());
			}
			// Get RoBinary
			RoBinary binary = pptxHandler.getPackageReader().mCache.getRoBinary(relations, relationId, ds);
			if (binary != null) {
				int imgType = TFImageFormatManager.getImageFormatType(binary);
				// A format type of -1 leaves the blip store untouched and the result at 0.
				if (imgType != -1) {
					// The picture is added to the document's blip store and the relationship
					// target is recorded against the new index in ImageRegistry.
					imageIndex = getShowDocument().getBlipStore().addImage(new TFPicture(binary, imgType));
					// register image info
		            ImageRegistry.register(imageIndex, relationship.target, false);
				}
			}
			// Close DocumentSession
			else if (isOwnerSession) {
				ds.end();
			}
		} catch (Throwable t) {
			// Errors as well as exceptions are logged and swallowed; the index returned is 0
			// unless addImage had already succeeded.
			TFLog.warn(TFLog.Category.SHOW, t.getMessage(), t);
		}

		return imageIndex;
	}

      /** {@inheritDoc} */
	public final String getRelationIdFromImageIndex(int imageIndex) {
        return null;
    }

      /**
       * @param patternType
       * @return the image index which was created by the pattern image filename.
       */
      public final int getImageIndexFromPatternIndex(int patternType){
          // Every call renders the pattern's picture and adds a new blip store entry, whose index
          // is returned.
          TFPicture pict = new PatternFillEffect(patternType, null, null).getPicture();
          return getShowDocument().getBlipStore().addImage(pict);
      }

      /**
       * @param imageIndex
       * @return always 0
       */
      public final int getPatternIndexFromImageIndex(int imageIndex){
          return 0;
      }

      /**
       * create show shape
       */
      public final DefaultShape createShape(int shapeType){
          // The current slide, layout or master creates the shape for the given type, then
          // setCurrentShape attaches it to the innermost open group or to the slide.
          DefaultShape shape = (DefaultShape)((IDrawingContainer)currentSlide).create(shapeType, false, false);
          setCurrentShape(shape);
          return shape;
      }

      /**
       * create show mediaShape
       */
      public final DefaultShape createMediaShape(long shapeId) {
    	  // Media shapes are constructed directly with the given id instead of through the slide's
    	  // factory.
    	  ShowMediaShape mediaShape = new ShowMediaShape();
    	  mediaShape.setShapeID(shapeId);
    	  setCurrentShape(mediaShape);
    	  return mediaShape;
      }

      /**
       * create group shape
       */
      public final DefaultShape createGroupShape(){
          // setCurrentShape pushes the new group, so shapes created next become its children until
          // endGroupShape pops it.
          GroupShape shape = new GroupShape();
          setCurrentShape(shape);
          return shape;
      }

      /**
       * The container is resolved before the push below, so a new group is added to its parent
       * group or slide and not to itself.
       */
      private void setCurrentShape(IShape shape) {
          currentShapeData = new ShapeData(shape);

          IDrawingContainer container = getCurrentContainer();
          shape.setContainer(container);
          if(container instanceof GroupShape) {
              ((GroupShape)container).addChild(shape);
          } else if(container instanceof Slide) {
              ((Slide)container).addObject(shape);
          }

          if(shape instanceof GroupShape) {
              groupShapeStack.push(currentShapeData);
          }
      }

      /**
       * Replaces the shape held by the current ShapeData, keeping the data gathered so far; the
       * replacement is added to the same container before the old shape is removed, and a
       * replacement group is not pushed onto groupShapeStack.
       */
      public final void changeCurrentShape(IShape shape) {
          IShape before = currentShapeData.shape;
          currentShapeData.shape = shape;

          IDrawingContainer container = getCurrentContainer();
          shape.setContainer(container);
          if(container instanceof GroupShape) {
              ((GroupShape)container).addChild(shape);
              ((GroupShape)container).removeChild(before);
          } else if(container instanceof Slide) {
              ((Slide)container).addObject(shape);
              ((Slide)container).removeObject(before);
          }
      }
      
      /**
       * return current container
       */
      public final IDrawingContainer getCurrentContainer(){
          // Innermost open group, or currentSlide when no group is open.
          GroupShape groupShape = (GroupShape)getCurrentGroupShape();
          return groupShape == null
              ? currentSlide
              : groupShape;
      }

      /**
       * end group shape
       */
      public final void endGroupShape() {
          // getCurrentGroupShapeData returns null on an empty stack, so calling this with no open
          // group throws NullPointerException.
          ShapeData shapeData = getCurrentGroupShapeData();
          GroupShape groupShape = (GroupShape)shapeData.shape;
          if(shapeData.groupFill != null) {
              groupShape.setFillFormat(shapeData.groupFill);
          }
          if(shapeData.groupBlip != null) {
              groupShape.setBlipFormat(shapeData.groupBlip);
          }

          Rectangle2D child = getCurrentGroupShapeData().groupChildBounds;

          // Each child's absolute FloatRectangularBounds are converted to ratio bounds against the
          // group's child rectangle; a child with any other bounds passes null to
          // createRatioBounds.
          for (int i=0; i<groupShape.getChildren().size(); i++) {
              IShape shape2 = groupShape.getChild(i);
              Rectangle2D bounds = null;
              if (shape2.getBounds() instanceof FloatRectangularBounds) {
                  FloatRectangularBounds frb = (FloatRectangularBounds) shape2.getBounds();
                  bounds = frb.getBounds2D();
              }

              IClientBounds cb = new ChildBounds(DrawingUtil.createRatioBounds(child, bounds));
              shape2.setBounds(cb);
          }
          // Popped last so that getCurrentGroupShapeData above still returned this group.
          groupShapeStack.pop();
      }

      public final ShapeData getCurrentGroupShapeData() {
          return groupShapeStack.isEmpty() ? null : groupShapeStack.peek(); 
      }

      public final IShape getCurrentGroupShape() {
          return groupShapeStack.isEmpty() ? null : groupShapeStack.peek().shape;
      }

      public final ShapeData getCurrentShapeData() {
          return currentShapeData;
      }
      
      public final void clearCurrentText() {
          currentText = null;
      }
      
      /**
       * Unlike clearCurrentText this also forgets the shape, so getCurrentShape returns null until
       * the next shape is created.
       */
      public final void clearCurrentShapeData() {
          currentText = null;
          currentShapeData = null;
      }

      /**
       * return current shape
       */
      public final IShape getCurrentShape(){
          return currentShapeData != null ? currentShapeData.shape : null;
      }

      /**
       * set last dsp handler
       */
      public final void setLastDrawingHandler(DrawingMLTagHandler<?> lastDrawingHandler){
          this.lastDrawingHandler = lastDrawingHandler;
      }

      /**
       * get dsp context
       */
      public final DrawingMLContext getDrawingMLContext(){
          return this.drawingMLContext;
      }

      /**
       * set dsp context
       */
      public final void setDrawingMLContext(DrawingMLContext context){
          this.drawingMLContext = context;
      }

      /**
       * create show text(ShowCtrlTextShape's type)
       */
      public final DefaultStyledDocument createShowText(boolean haveTextProperty){
          // Inside a table every call starts a fresh document for the element on top of the table
          // reader; outside a table a document is created only when none is in progress, otherwise
          // the current one is returned unchanged.
          if(tableElementReader.areYouBusy()){
              currentText = new DefaultStyledDocument();
              // Cell text uses text type 4 and resolves its styles from the OTHER master style of
              // the master that owns the shape's container.
              currentText.setTextType(4);

              IDrawingContainer container = getCurrentShape().getContainer();
              IMasterTextStyle master = ShowDocUtil.getMaster(getShowDocument(), container);
              MasterStyleTextType logicTextType = MasterStyleTextType.OTHER;
              currentText.setResolverStyle(logicTextType, master, getShowDocument(), false);
              currentText.setShapeObject(getCurrentShape());

              TableElement el = tableElementReader.peekElement();
              // The cast through Object lets instanceof compare these static types; only a
              // TableCell receives a text body, named after the element now being handled.
              if((Object)el instanceof TableCell){
                  TableCell cell = (TableCell)(Object)el;
                  TextBody textBody = new TextBody(lastLocalName);
                  textBody.setDefaultStyledDocument(currentText);
                  cell.setTextBody(textBody);
              }
          } else if(!isInMakeText()) {
            // The new document is wrapped in a client textbox set on the current shape, which owns
            // it from here on.
            currentText = ShowUtil.createTextDoc(getShowDocument(), haveTextProperty);
            currentText.setShapeObject(getCurrentShape());
            ShowClientTextbox ctb = new ShowClientTextbox(currentText);
            getCurrentShape().setClientTextbox(ctb);
          } 

          return currentText;
      }

      /**
       * return current show text
       */
      public final DefaultStyledDocument getCurrentShowText(){
          return currentText;
      }

      /**
       * make layout(master style, bounds)
       */
      public final void makeLayout(){
          // Links each top-level layout placeholder to the master placeholder of the same type as
          // its resolve parent and copies the master shape's type unless that is type 1; group
          // children are not visited, and currentSlide is cleared at the end.
          Layout current = (Layout)currentSlide;
          Master master = getShowDocument().getMaster(current);

          IShapeList shapeList = current.getShapeList();
      	
          for(int i=0; i<shapeList.size(); i++) {
              IShape shape = shapeList.get(i);
              if(PlaceholderUtil.isPlaceholder(shape)){
                  IShape rel = PlaceholderUtil.findPlaceholderShape(master, PlaceholderUtil.getPlaceholderType(shape));
                  if(rel != null){
                      shape.setResolveParent(rel);
                      if(rel.getShapeType() != 1){
                          shape.setShapeType(rel.getShapeType());
                      }
                  }
              }
          }

          currentSlide = null;
      }

      /**
       * return true if current type is Master
       */
      public final boolean isMasterParse(){
          // currentSlide must be set; a slide is whatever is neither a master nor a layout.
          return currentSlide.isMaster();
      }

      /**
       * return true if current type is Slide
       */
      public final boolean isSlideParse(){
          return !currentSlide.isMaster() && !currentSlide.isLayout();
      }

      public final boolean isLayoutParse() {
          return currentSlide.isLayout();
      }

      /**
       * convert font char type and symbol chars of current text
       */
      public final void convertTextCharType(){
          DefaultStyledDocument doc = currentText;
          // Missing or empty text is left alone.
          if(doc != null && doc.getLength() > 0){
              TextDocumentUtilities.convertFontCharType(doc);
              TextDocumentUtilities.convertSymbolChar(doc);
          }
      }

      /**
       * return true if still make text
       */
      public final boolean isInMakeText(){
          return currentText != null;
      }

      /**
       * finish the properties of the current shape.
       * a shape with text bounds is split into a group of the shape and a separate text shape.
       */
      public final void makeShapeProperty(){

          // The current shape must be a ShowAutoShape, or this cast throws ClassCastException.
          ShowAutoShape shape = (ShowAutoShape)getCurrentShape();

          // A slide placeholder that is not a text placeholder loses its textbox.
          if(PlaceholderUtil.isSlidePlaceholder(shape) && !PlaceholderUtil.isTextPlaceholder(shape)){
              shape.setClientTextbox(null);
          }

          // === put blank FillFormat for no fill ===
          if(!PlaceholderUtil.isPlaceholder(shape)) {
              // Only non-placeholders get an explicit no-fill or no-line, so placeholders still
              // inherit from their layout or master, and a shape with a fill or line style
              // reference is left to that style.
              if(!shape.isDefined(IShape.FILL_FORMAT) && shape.getStyleRef(StyleType.fillRef) == null) {
                  FillFormat fillFormat = new FillFormat();
                  fillFormat.setFilled(false);
                  shape.setFillFormat(fillFormat);
              }
              
              // put blank LineFormat for no line
              StyleRef stc = shape.getStyleRef(StyleType.lnRef);
              // A line format with exactly one defined key is treated like no line format at all.
              boolean noLine = stc == null && (!shape.isDefined(IShape.LINE_FORMAT)
                      || shape.getLineFormat().getKeySet().size() == 1);
              if(noLine) {
                  LineFormat lineFormat = new LineFormat();
                  lineFormat.setStroked(false);
                  shape.setLineFormat(lineFormat);
              }
          } 
          // === end === 

          IClientBounds txBounds = currentShapeData.txBounds;
          // From here on the shape is rebuilt only when separate text bounds were recorded for it.
          if(txBounds != null)
          {
              ShowAutoShape shape2 = (ShowAutoShape)getCurrentShape();
              
              IDrawingContainer container = getCurrentContainer();
              // The container creates a type 1 shape that will carry the text, while the original
              // keeps its geometry and fill.
              ShowAutoShape txShape = (ShowAutoShape)container.create(1, false, false);
              
              // application major version above 12
              boolean isNewVersion = false;
              // The major version is the text before the first dot, e.g. appVersion "14.0000"
              // gives 14, above 12, so the file counts as new; "12.0000" does not. A value with no
              // dot makes substring throw.
              CT_ExtendedProperties refTagsOfDocProps = pptxHandler.getExtendedProperties();
              if(refTagsOfDocProps.appVersion != null){
                  int index = refTagsOfDocProps.appVersion.indexOf('.');
                  String version = refTagsOfDocProps.appVersion.substring(0, index);
                  if(Integer.valueOf(version) > 12)   isNewVersion = true;
              }
      
              // import style ref
              DiagramNameStyle style = dataNameAndStyleLabelList.get(currentDiagramId);
              
              // Fill, line and effect style references are passed to the text shape as the same
              // objects.
              StyleRef ref;
              ref = shape2.getStyleRef(StyleType.fillRef);
              if(ref != null) {
                  txShape.addStyleRef(StyleType.fillRef, ref);                  
              }
              ref = shape2.getStyleRef(StyleType.lnRef);
              if(ref != null) {
                  txShape.addStyleRef(StyleType.lnRef, ref);                  
              }
              ref = shape2.getStyleRef(StyleType.effectRef);
              if(ref != null) {
                  txShape.addStyleRef(StyleType.effectRef, ref);                  
              }
              ref = shape2.getStyleRef(StyleType.fontRef);
              if(ref != null) {
                  // The font color is changed in place on the StyleRef, which the text shape then
                  // receives as well.
                  DrawingMLMSOColor color = ref.getColor();
                  // style is null when no data pair was stored for currentDiagramId, and then the
                  // font color is not changed.
                  String colorSchemeName = style != null ? style.styleLbl : null;
                  if(colorSchemeName != null)
                  {
                      // The style label becomes a color scheme name through colorList; only for
                      // the pyramid1 and pyramid3 layout ids is the color rewritten, falling back
                      // to the revTx label when the label has no mapping.
                      colorSchemeName = colorList.get(colorSchemeName);
                      
                      // pyramid layouts take the text color from the color list
                      if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/pyramid1")==0 
                              || uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/pyramid3")==0){
                          if (colorSchemeName == null) {

                              colorSchemeName = colorList.get("revTx");
                          }
                          
                          if (colorSchemeName != null) {
                              // The color is switched to type 8 before a color scheme key index is
                              // stored as its value.
                              if(color.getType() != 8)
                              {
                                  color.setType(8);
                              }
                              
                              ColorSchemeKey key = ColorSchemeKey.getKey(colorSchemeName);
                              color.setValue(key.getIndex());                          
                          }
                      }
                  }

                  txShape.addStyleRef(StyleType.fontRef, ref);                  
              }

              // the text shape has neither fill nor line
              FillFormat ff = new FillFormat();
              ff.setFilled(false);
              txShape.setFillFormat(ff);
              LineFormat lf = new LineFormat();
              lf.setStroked(false);
              txShape.setLineFormat(lf);

              // import text format
              txShape.setTextFormat(shape2.getTextFormat());
              
              // import bounds
              IClientBounds bb;
              // When the text bounds equal the shape bounds, the text shape takes the textbox
              // rectangle computed from the shape instead of those bounds.
              IClientBounds bb2 = shape2.getBounds();
              if(bb2.equals(txBounds)) {
                  Rectangle rt = shape2.getTextboxRect().getTextBoxBounds(shape2, ShowUtil.getBounds(shape2));
                  bb = new RectangularBounds(rt);
              } else {
                  bb = txBounds;
              }
              
              txShape.setBounds(bb);
      
              // set client text box
              txShape.setClientTextbox(shape2.getClientTextbox());
              // The textbox has just moved to the text shape, so the original is left without
              // text.
              shape2.setClientTextbox(null);
      
              // rotation of the shape, mirrored when flipped in one direction only
              double rot1 = shape2.getRotation();
              // A shape flipped on exactly one axis has its rotation mirrored, so 30 becomes 330;
              // flipped on both axes or neither it stays 30.
              if(rot1 != 0d) {
                  if(shape2.isFlipH() ^ shape2.isFlipV()) {
                      rot1 = 360 - rot1;
                  }
              }

              // some layouts of older versions have vertical text
              boolean isVertical = false;
              // Only files whose major version is 12 or lower get these layout-specific turns;
              // vList5 only when the first paragraph has bullets, matrix1 only when the container
              // does not hold exactly 5 shapes.
              if(!isNewVersion) {
                  if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/vList5")==0){
                      DefaultStyledDocument textDoc = TextDocumentUtilities.getTextDoc(txShape);
                      if(textDoc != null && ShowStyleConstants.isBulletOn(textDoc.getParagraphElement(0).getAttributes())) {
                          isVertical = true;
                      }
                  } else if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/hList6")==0){
                      isVertical = true;
                  } else if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/chevron2")==0){
                      isVertical = true;
                  } else if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/matrix1")==0){
                      if(container.getShapeList().size() != 5) {
                          isVertical = true;
                      }
                  } else if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/arrow5")==0){
                      isVertical = true;
                  }

                  if(isVertical) {
                      // The shape's textbox is turned 270 degrees about its centre, so a 200x40
                      // box at (0,0) with centre (100,20) becomes a 40x200 box at (80,-80).
                      Rectangle textBoxBounds = shape2.getTextboxRect().getTextBoxBounds(shape2, ShowUtil.getBounds(shape2));
                      Rectangle rotated = AffineTransform.getRotateInstance(Math.toRadians(270d),
                              textBoxBounds.getCenterX(), textBoxBounds.getCenterY())
                              .createTransformedShape(textBoxBounds).getBounds();
                      txShape.setBounds(new RectangularBounds(rotated));
                  }
              }

              // replace the shape with a group of the shape and its text shape
              GroupShape group = new GroupShape();
              // The group takes the shape's place in currentShapeData, so later calls on the
              // current shape see the group; it is not pushed onto groupShapeStack.
              group.setContainer(container);
              currentShapeData.shape = group;

              // The original is removed from its container and the group added there, then both
              // shapes are added as the group's children.
              if(container instanceof GroupShape) {
                  ((GroupShape)container).removeChild(shape2);
                  ((GroupShape)container).addChild(group);
              } else if(container instanceof Slide) {
                  ((Slide)container).getShapeList().remove(shape2);
                  ((Slide)container).addObject(group);
              }

              group.addChild(shape2);
              group.addChild(txShape);
      
              // The group takes the original shape's bounds, which must be RectangularBounds for
              // the cast below.
              group.setBounds(bb2);
              Rectangle rect = ((RectangularBounds)bb2).toRectangle();

              // Each child gets ratio bounds relative to the group rectangle; bounds keeps the
              // last RectangularBounds value seen, so a child with other bounds reuses the
              // previous rectangle, or null for the first child.
              int size = group.getChildren().size();
              Rectangle2D bounds = null;
              for(int i=0; i < size; i++) {
                  IShape shape3 = group.getChild(i);

                  IClientBounds bounds3 = shape3.getBounds();
                  if(bounds3 instanceof RectangularBounds) {
                      RectangularBounds rb = (RectangularBounds)bounds3;
                      bounds = rb.getBounds().getBounds2D();
                  }

                  shape3.setBounds(new ChildBounds(DrawingUtil.createRatioBounds(rect, bounds)));
              }
              
              shape2.setContainer(group);
              txShape.setContainer(group);
              
              // get rotation
              double rot2 = currentShapeData.diagramTextRotation;
              Boolean flipV = currentShapeData.diagramFlipV;
              Boolean flipH = currentShapeData.diagramFlipH;
              // The text shape's own flips are cleared; the diagram flips instead decide how rot2
              // is mirrored below.
              txShape.setFlipH(false);
              txShape.setFlipV(false);
              boolean flippedV = flipV != null ? flipV.booleanValue() : false;
              boolean flippedH = flipH != null ? flipH.booleanValue() : false;

              if(rot2 != -1) { 
                  // ST_Angle counts 60000 units per degree, so 5400000 becomes 90.
                  rot2 = (rot2 != 0d) ? rot2 / DrawingMLSTAngle.UNIT_PER_DEGREE : 0d;
                  
                  // Newer files add the shape rotation to the text rotation, e.g. 90 plus 30 gives
                  // 120.
                  if(isNewVersion){
                      rot2 += rot1;
                      txShape.setRotation(rot2);
                  } else {
                      // In older files a text rotation that differs from the shape's is mirrored
                      // by the diagram flips: 90 with only flipV becomes 270 then 180-270 = -90;
                      // with only flipH it becomes 270 then -270; with both it becomes 90 then
                      // -90.
                      if(rot2 != rot1) {
                          if(flippedH ^ flippedV) {
                              rot2 = 360 - rot2;
                          }
                          if(flippedV) {
                              rot2 = 180 - rot2;
                          }
                          if(flippedH) {
                              rot2 = - rot2;
                          }
                          txShape.setRotation(rot2);
                      } else {
                          // Equal rotations move to the group and both children are set to 0; an
                          // unrotated vertically flipped shape makes the group 180.
                          double sub;
                          if(rot1 == 0 && shape2.isFlipV()){
                              sub = 180d - rot1;
                              rot1 = sub;
                          }
                          double subText = 0d;
                          group.setRotation(rot1);
                          shape2.setRotation(subText);
                          txShape.setRotation(subText);
                      }
                  }
              }
              
              // actual rotation
              if(!isNewVersion) {
                  // A rotation stored for the diagram's name and style label, or failing that for
                  // the name with an empty label, is subtracted from the text rotation.
                  Integer actualRotation = null;
                  if(currentDiagramId != null  && style != null) {
                      actualRotation = layoutList.get(style);
                      if(actualRotation == null) {
                          actualRotation = layoutList.get(new DiagramNameStyle(style.name, ""));
                      }
                  }
                  if(actualRotation != null) {
                      rot2 = txShape.getRotation();
                      txShape.setRotation(rot2 - actualRotation);
                  } else {
                      // Without a stored rotation a few layouts derive it from how many shapes the
                      // container holds, this group included; e.g. an arrow5 container with 3
                      // shapes gives 180, so text at 90 becomes -90, and counts without a case
                      // leave the rotation as it is.
                      int shapeCount;
                      // arrow5
                      if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/arrow5")==0){
                          shapeCount= container.getShapeList().size();
                          switch(shapeCount)
                          {
                          case 2:   actualRotation= 90; break;
                          case 3:
                          case 4:   actualRotation= 180; break;
                          case 5:   actualRotation= -90; break;
                          }
                      } else if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/arrow1")==0){
                          shapeCount= container.getShapeList().size();
                          switch(shapeCount)
                          {
                          case 2:   actualRotation= 90; break;
                          case 3:
                          case 4:   actualRotation= 180; break;
                          case 5:   actualRotation= -90; break;
                          }
                      } else if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/cycle4")==0){
                          shapeCount= container.getShapeList().size();
                          switch(shapeCount)
                          {
                          case 6:  actualRotation= 90; break;
                          case 7:  actualRotation= 180; break;
                          case 8:  actualRotation= 270; break;
                          }
                      } else if(uniqueId.indexOf("urn:microsoft.com/office/officeart/2005/8/layout/matrix1")==0){
                          shapeCount= container.getShapeList().size();
                          switch(shapeCount)
                          {
                          case 1:      actualRotation= 270; break;
                          case 3:      actualRotation= 180; break;
                          case 4:      actualRotation= 90; break;
                          }
                      }
                      
                      if(actualRotation != null){
                          rot2 = txShape.getRotation();
                          txShape.setRotation(rot2 - actualRotation);
                      }
                  }
              }
          }

      }

      /**
       * set color theme
       */
      public final void setTheme(IDrawingMLThemeCore resultTheme){
          // The theme is keyed by the part URI on top of the handler's part stack, the part being
          // parsed.
          URI partUri = pptxHandler.getParts().peek();
          getShowDocument().addTheme(partUri, resultTheme);
      }

      /**
       * make connection shape
       */
      public final void makeConnection(){
          // Turns the endpoints gathered in the current ShapeData into a connector rule with a new
          // id in the current slide's solver container; currentShapeData must be set.
          ShapeData shapeData = currentShapeData;

          SolverContainer solverContainer = currentSlide.getSolverContainer();
          Rule.ConnectorRule rule = new Rule.ConnectorRule(0);
          rule.connectorID = shapeData.shape.getShapeID();
          int startShapeId = shapeData.startId;
          int endShapeId = shapeData.endId;

          rule.shapeIDA = startShapeId;
          rule.connectionSiteIDA = shapeData.startIdx;
          rule.shapeIDB = endShapeId;
          rule.connectionSiteIDB = shapeData.endIdx;

          solverContainer.addRuleWithNewID(rule);
      }

      /**
       * is table maker busy?
       */
      public final boolean isTableMaking(){
          return tableElementReader.areYouBusy();
      }

      /**
       * is start make table color ?
       */
      public final boolean isStartMakeTableColor(){
          // True while a tcPr or tblPr element is being handled.
          return pptxHandler.getDefaultPptxHandler().isTagHanding("tcPr")
              || pptxHandler.getDefaultPptxHandler().isTagHanding("tblPr");
      }

      /**
       * insert table in slide
       */
      public final void insertTableToSlide(ShowTableShape table){

          // The shape read for the graphic frame is replaced on the current slide, not on an open
          // group, by the table, which keeps the shape's id and bounds; any placeholder property
          // moves to the table's client data.
          IShape shape = getCurrentShape();
          IClientBounds bounds = shape.getBounds();
          PlaceholderProperty placeHolderProperty = PlaceholderUtil.getPlaceholderProperty(shape);

          Slide slide = currentSlide;
          long oid = shape.getShapeID();

          slide.getShapeList().remove(shape);
          table.setShapeID(oid);
          slide.addObject(table);
          table.setContainer(slide);
          table.setBounds(bounds);

          if(placeHolderProperty != null){
              // The table's own client data is reused when present; otherwise a new one is
              // attached.
              ShowClientData data = (ShowClientData)table.getOwnObjectProperty(IShape.CLIENT_DATA);
              if(data == null){
                  data = new ShowClientData();
                  table.setClientData(data);
              }
              data.setPlaceholderProperty(placeHolderProperty);
          }
      }

      /**
       * Add masterIdList
       */
      public final void addSlideMasterIdList(String rId, String oid){
          // Registers the master's part URI and adds an empty Master to the document at
          // declaration time, so the document's master list follows masterRidList order; the first
          // id given out is -2147483646.
          masterRidList.put(pptxHandler.getPartName(rId, PptxConstants.TYPE_SLIDEMASTER, PptxConstants.CONTENT_SLIDEMASTER), rId);
          Master newMaster = new Master(pptxHandler.getShowDoc());
          newMaster.setSlideId(++masterIndex);

          if(oid != null){
              newMaster.setMasterID(oid);
          }
          pptxHandler.getShowDoc().addSlide(newMaster);
      }

      /**
       * Add layoutIdList
       */
      public final void addLayoutIdList(String rId){
          // The layout is stored with the master part now on top of the part stack, so
          // makeExtraLayoutList can push that master again when parsing the layout later.
          URI layoutURI = pptxHandler.getPartName(rId, PptxConstants.TYPE_SLIDELAYOUT, PptxConstants.CONTENT_SLIDELAYOUT);
          URI masterURI = pptxHandler.getParts().peek();
          layoutRidList.put(layoutURI, new PartData(rId, masterURI));

          Layout newLayout = new Layout(pptxHandler.getShowDoc());
          newLayout.setSlideId(++layoutIndex);
          pptxHandler.getShowDoc().addSlide(newLayout);
      }
  
      public void makeExtraMasterList(){
          URI type = PptxConstants.TYPE_SLIDEMASTER;
          ST_ContentType contentType = PptxConstants.CONTENT_SLIDEMASTER;

          Iterator<URI> ite = masterRidList.keySet().iterator();
          while(ite.hasNext()){
              URI uri = ite.next();
              if(!loadedMasterList.containsKey(uri)){
                  String rId = masterRidList.get(uri);
                  pptxHandler.parsePart(rId, type, contentType);
              }
          }
      }

      /**
       * make layoutList which is not in slideRelationship
       */
      public final void makeExtraLayoutList(){
          URI type = PptxConstants.TYPE_SLIDELAYOUT;
          ST_ContentType contentType = PptxConstants.CONTENT_SLIDELAYOUT;

          Iterator<URI> ite = layoutRidList.keySet().iterator();
          while(ite.hasNext()){
              URI uri = ite.next();
              if(!loadedLayoutList.containsKey(uri)){
                  PartData layoutData = layoutRidList.get(uri);
                  String rId = layoutData.rId;
                  URI masterURI = layoutData.masterPartName;
                  // The owning master is pushed so the layout's relationship id resolves from it,
                  // and popped afterwards unless parsing left the stack empty.
                  pptxHandler.getParts().push(masterURI);
                  pptxHandler.parsePart(rId, type, contentType);

                  if(!pptxHandler.getParts().isEmpty()) pptxHandler.getParts().pop();
              }
          }
      }

      /**
       * Add slideIdList(relation ID between bookmark and id)
       * Rels Cache
       */
      public final void addSlideIdList(String id, String rId){
          // Fills four lookups for one slide: the ordered id list, id to rId, part URI to id for
          // getCurrentRelationSlideId, and id to part URI; a repeated id is listed twice but
          // overwrites its map entries.
          slideIdList.add(id);
          slideRidList.put(id, rId);
          URI partName = pptxHandler.getPartName(rId, PptxConstants.TYPE_SLIDE, PptxConstants.CONTENT_SLIDE);
          slideTargetIdList.put(partName, id);
          slideURIList.put(id, partName);
      }

      public final int getSlideIdCount(){
          return slideIdList.size();
      }

      /**
       * make SlideList. SlideList is same as SlideIdList.
       */
      public boolean makeSlideList(){
    	    // When storage is not memory-only, it is told the slide count before any slide is
    	    // parsed.
    	    if(!StorageHandlerFactory.isOnlyMemory()){
    	    	StorageHandlerFactory.setUseStorage(slideIdList.size()); 
    	    }
    	  
    	    try 
    	    {	      
    	          // Each id must parse as an integer, or Integer.valueOf throws
    	          // NumberFormatException, which this method does not catch.
    	          for(int i=0;i<slideIdList.size();i++)
    	          {
    	             String id = slideIdList.get(i);
    	             currentSlideId = Integer.valueOf(id);
    	             String rId = slideRidList.get(id);
    	             pptxHandler.parsePart(rId, PptxConstants.TYPE_SLIDE, PptxConstants.CONTENT_SLIDE);
    	          }
    	    }
    	    catch(OutOfMemoryError e) 
    	    {
    	          // Running out of memory stops parsing and reports false; slides parsed so far
    	          // stay in the document.
    	          e.printStackTrace();
    	          return false;
    	    }
    	    
    	    return true;
      }
             
      /**
       * parse Front Masters( 0 - partUri )
       */
      public final void parseFrontMasters(URI masterPartUri){
          // Parses, in declaration order, masters declared before masterPartUri that are not yet
          // loaded, stopping at masterPartUri; if that URI is absent, every unloaded master is
          // parsed.
          URI type = PptxConstants.TYPE_SLIDEMASTER;
          ST_ContentType contentType = PptxConstants.CONTENT_SLIDEMASTER;

          Iterator<URI> ite = masterRidList.keySet().iterator();
          while(ite.hasNext()){
              URI uri = ite.next();
              if(!masterPartUri.equals(uri) && !loadedMasterList.containsKey(uri)){
                  String rId = masterRidList.get(uri);
                  // The root part, first on the part stack, is pushed again so the master's
                  // relationship id resolves against it, then popped after parsing.
                  URI rootURI = pptxHandler.getParts().firstElement();
                  pptxHandler.getParts().push(rootURI);
                  pptxHandler.parsePart(rId, type, contentType);

                  if(!pptxHandler.getParts().isEmpty()) pptxHandler.getParts().pop();
              } else {
                  if(masterPartUri.equals(uri)) break;
              }
          }
      }

      /** 
       * get master target id from partUri
       */
      public final Master getMasterFromRIdList(URI partUri){
          // The position of partUri in masterRidList is used as an index into the document's
          // master list, e.g. the second declared master maps to getMasterList().get(1); an absent
          // URI leaves the index at the last position, and only an empty map yields null.
          Iterator<URI> ite = masterRidList.keySet().iterator();
          int index = -1;
          while(ite.hasNext()){
              index++;
              URI uri = ite.next();
              if(partUri.equals(uri)) break;
          }
          Master master =(index != -1) ? getShowDocument().getMasterList().get(index) : null;
          return master;
      }

      /** 
       * get layout target id from partUri
       */
      public final Layout getLayoutFromRIdList(URI partUri){
          // Same position lookup as for masters, against layoutRidList and the document's layout
          // list.
          Iterator<URI> ite = layoutRidList.keySet().iterator();
          int index = -1;
          while(ite.hasNext()){
              index++;
              URI uri = ite.next();
              if(partUri.equals(uri)) break;
          }
          Layout layout = (index != -1) ? getShowDocument().getLayoutList().get(index) : null;
          return layout;
      }

      /**
       * Add loaded masteList
       */
      public final void addLoadedMasterTargetId(URI partUri, Integer targetId){
          loadedMasterList.put(partUri, targetId);
      }

      /**
       * get loaded masteList
       */
      public final Integer getLoadedMasterTargetId(URI partUri){
          return loadedMasterList.get(partUri);
      }

      /**
       * Add loaded layout
       */
      public final void addLoadedLayoutTargetId(URI partUri, Integer targetId){
          loadedLayoutList.put(partUri, targetId);
      }

      /**
       * get loaded layout
       */
      public final Integer getLoadedLayoutTargetId(URI partUri){
          return loadedLayoutList.get(partUri);
      }

      /**
       * return Slide Id from Relation ID
       */
      public final String getCurrentRelationSlideId(String rId){
          // Null when the relationship does not resolve to a slide part or that part was never
          // listed by addSlideIdList.
          URI partName = pptxHandler.getPartName(rId, PptxConstants.TYPE_SLIDE, PptxConstants.CONTENT_SLIDE);
          return partName == null ? null : slideTargetIdList.get(partName);
      }
    
      /**
       * return customShow Slide RIDList
       */
      public final List<String> getCurrentCustomShowSlideRIDs(){
          return customShowSlideRIDs;
      }

      /**
       * return slideShowSettings
       */
      public final SlideShowSettings getCurrentSlideShowSettings(){
          return slideShowSettings;
      }

      /**
       * set SlideShowSettings
       */
      public final void setCurrentSlideShowSettings(SlideShowSettings setting){
          slideShowSettings = setting;
      }

      /**
       * set master text style
       * after parse / Just for master
       */
      public final void setMasterTextStyle(){
          // Runs after a master is parsed and walks all its shapes, group children included;
          // placeholder text resolves against the master for its placeholder type, other text
          // against the document defaults.
          Master master = (Master)currentSlide;
          IShapeList albeeList = DrawingUtil.treeToLinearList(master.getShapeList());
          IShape shape;
          DefaultStyledDocument doc;
          IMasterTextStyle style;
          MasterStyleTextType type;
          for(int i=0; i<albeeList.size(); i++){
              shape = albeeList.get(i);

              if(PlaceholderUtil.isPlaceholder(shape)){   //slidePlaceholder
                  type = MasterStyleTextType.getMasterTextStyleType(PlaceholderUtil.getPlaceholderType(shape));
                  style = master;
              } else {
                  style = getShowDocument();//parent ShowDoc
                  type = MasterStyleTextType.DEFAULT;
              }
              doc = TextDocumentUtilities.getTextDoc(shape);
              if(doc != null){
                  doc.setResolverStyle(type, style, getShowDocument(), false);
              }
          }
      }

      /**
       * set master text style when isn't in makeText
       */
      public final void setMasterTextStyleForTable(){
          // currentText must be non-null; it is resolved with the OTHER style of the current
          // slide's master.
          Master master = ShowDocUtil.getMaster(getShowDocument(), currentSlide);
          currentText.setResolverStyle(MasterStyleTextType.OTHER, master, getShowDocument(), false);
      }

      /**
       * set layout text style
       * after parse / Just for layout
       */
      public final void setLayoutTextStyle(){
          // For the current shape of a layout, a placeholder resolves against the master for its
          // placeholder type and anything else against the document with type 0; the second call
          // then passes the document itself as its style source for that type.
          DefaultStyledDocument doc = currentText;
          IShape shape = getCurrentShape();
          int type = 0;
          IMasterTextStyle style;

          if(PlaceholderUtil.isPlaceholder(shape)){
              type = PlaceholderUtil.getPlaceholderType(shape);
              style = ShowDocUtil.getMaster(getShowDocument(), currentSlide);
          } else {
              style = getShowDocument();
          }

          TextDocumentUtilities.setResolver(doc, style, getShowDocument(), type);

          MasterStyleTextType tmsType = MasterStyleTextType.getMasterTextStyleType(type);
          doc.setResolverStyle(tmsType, doc, getShowDocument(), false);
      }

      /**
       * set slide text style
       * after parse / Just for slide
       */
      public final void setSlideTextStyle(){
          // Placeholder text resolves against the text of the matching placeholder on the slide's
          // layout; with no match, style keeps the previous shape's value, or null for the first
          // shape, which skips it.
          Slide slide = currentSlide;
          IShapeList albeeList = DrawingUtil.treeToLinearList(slide.getShapeList());
          IShape shape;
          DefaultStyledDocument doc;
          IMasterTextStyle style = null;
          MasterStyleTextType type;

          for(int i=0; i<albeeList.size(); i++){
              shape = albeeList.get(i);
              doc = TextDocumentUtilities.getTextDoc(shape);
              if(PlaceholderUtil.isPlaceholder(shape)){
                  type = MasterStyleTextType.getMasterTextStyleType(PlaceholderUtil.getPlaceholderType(shape));
                  IShape relShape = PlaceholderUtil.findPlaceholderShape(getShowDocument().getLayout(slide), shape);
                  if(relShape != null) {
                      style = TextDocumentUtilities.getTextDoc(relShape);
                  }
              } else {
                  style = getShowDocument();
                  type = MasterStyleTextType.DEFAULT;
              }
              if(doc != null && style != null) {
                  doc.setResolverStyle(type, style, getShowDocument(), false);
              }
          }
      }

      
      /**
       * Part name of the first relationship of the given type in the current stream, or null when
       * getByType returns null.
       */
      public final URI getCurrentPartNameURI(URI type){
          CT_Relationships rels = pptxHandler.getCurrentStreamRelationships();
          CT_Relationship[] typeList = rels.getByType(type);
          return typeList != null 
              ? typeList[0].toPartName(rels)
              : null;
      }
  
      /**
       * The group argument is not used; the result is always a plain RectangularBounds.
       */
      @Override
      public final IClientBounds createBounds(Rectangle rect, GroupShape group) {
          return new RectangularBounds(rect);
      }
  	
      public final void startShape(IShape shape, int index) {
      }
      
      /**
       * Unlike getImageIndexFromRelationId, a missing binary raises SAXException, and whatever
       * format type is detected goes straight into TFPicture.
       */
      public final int addBlip(String qname) throws Throwable {
          CT_Relationships relations = pptxHandler.getCurrentStreamRelationships();
          DocumentSession ds = DocumentContext.getDocumentSessionFrom(getShowDocument());
          RoBinary binary = pptxHandler.getPackageReader().mCache.getRoBinary(relations, qname, ds);
          if(binary == null) {
              throw new SAXException("resouce not found");
          }
          // register
          int type = TFImageFormatManager.getImageFormatType(binary);
          int id = pptxHandler.getShowDoc().getBlipStore().addImage(new TFPicture(binary, type));
          
          // register image info
          CT_Relationship info = relations.getByID(qname);
          if(info != null) {
              ImageRegistry.register(id, info.target, false);
          }
          return id;
      }
      
      /**
       * Collects finished top-level VML shapes for applyVmlShapeToCurrentShape; the list is
       * created on the first call even if that shape is skipped, and null or child shapes are not
       * kept.
       */
      public final void endShape(IShape shape) {
          if(vmlShapeList == null) {
              vmlShapeList = new ArrayList<IShape>();
          }
          if(shape == null || shape.isChild()) {
              return;
          }
          vmlShapeList.add(shape);
      }
      
      public final ArrayList<IShape> getVmlShapeList() {
          return vmlShapeList;
      }
      
      // copies the matching VML shape's blip, type, line and fill onto the current shape
      public final void applyVmlShapeToCurrentShape(long id) {
          // A VML shape matches when either its ID_KEY or its SPID_KEY equals the id; line and
          // fill flags left undefined are set off before copying, and the match is removed and the
          // loop left at once, so each VML shape is applied once and the iterator is not advanced
          // after the removal.
          if(vmlShapeList != null) {
              for(IShape v : vmlShapeList) {
                  if((v.isDefined(IShape.ID_KEY) && v.get(IShape.ID_KEY).equals(id))
                          || v.isDefined(IShape.SPID_KEY) && v.get(IShape.SPID_KEY).equals(id)) {
                      getCurrentShape().setBlipFormat(v.getBlipFormat());
                      getCurrentShape().setShapeType(v.getShapeType());
                      if(v.isDefined(IShape.LINE_FORMAT)) {
                          LineFormat format = v.getLineFormat();
                          if(!format.isDefined(LineFormat.STROKED)) {
                              format.setStroked(false);                            
                          }
                          getCurrentShape().setLineFormat(format);
                      }
                      if(v.isDefined(IShape.FILL_FORMAT)) {
                          FillFormat format = v.getFillFormat();
                          if(!format.isDefined(FillFormat.FILLED)) {
                              format.setFilled(false);
                          }
                          getCurrentShape().setFillFormat(format);
                      }
                      vmlShapeList.remove(v);
                      break;
                  }
              }
          } 
      }

      /**
       * Shows a chart as a picture: the image goes into the blip store, the current shape becomes
       * type 75 with that blip, and COMMON_CHART is recorded in the unsupported-data set if not
       * already there.
       */
      public void addImage(TFPicture picture) {
          int id = pptxHandler.getShowDoc().getBlipStore().addImage(picture);
          BlipFormat blip = new BlipFormat();
          blip.setImageIndex(id);
          getCurrentShape().setBlipFormat(blip);
          getCurrentShape().setShapeType(75);
          
          UnSupportedDataSet importInfo = pptxHandler.getShowDoc().getImportInfo();
          if(!importInfo.hasUnSupportedData(UnSupportedData.COMMON_CHART)) {
              importInfo.addUnsupportedData(UnSupportedData.COMMON_CHART);
          }
      }

    /**
     * 0 when the current shape's bounds are not RectangularBounds.
     */
    public final int getChartShapeHeight() {
        IClientBounds bounds = getCurrentShape().getBounds();
        return bounds instanceof RectangularBounds ? ((RectangularBounds) bounds).getHeight() : 0;
    }

    public final int getChartShapeWidth() {
        IClientBounds bounds = getCurrentShape().getBounds();
        return bounds instanceof RectangularBounds ? ((RectangularBounds) bounds).getWidth() : 0;
    }

    /**
     * Ids are unique per handler, starting at 10001 with the default base.
     */
    public final int getGraphicFrameDrawingId() {
        return ++GRAPHICFRAME_DRAWING_MAGIC_NUM;
    }

    public final void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
	  
    public final boolean isMakeData() {
        return makeData;
    }

    public final void setMakeData(boolean makeData) {
        this.makeData = makeData;
    }

    public final boolean isMakeLayout() {
        return makeLayout;
    }

    public final void setMakeLayout(boolean makeLayout) {
        this.makeLayout = makeLayout;
    }

    public final boolean isMakeColor() {
        return makeColor;
    }

    public final void setMakeColor(boolean makeColor) {
        this.makeColor = makeColor;
    }
    
    /**
     * Clears every diagram lookup and the rotation key so the next diagram starts empty; the
     * diagram and model ids are left as they were.
     */
    public final void clearCurrentDiagramData() {
        colorList.clear();
        layoutList.clear();
        dataNameAndStyleLabelList.clear();
        currentKeyLayout = null;
    }

    public final boolean isMakeLayoutNodeData() {
        return makeLayoutNodeData;
    }

    /**
     * Leaving layout-node data drops the rotation key, so addLayoutRotation needs a new
     * setCurrentKey first.
     */
    public final void setMakeLayoutNodeData(boolean makeLayoutNodeData) {
        this.makeLayoutNodeData = makeLayoutNodeData;
        if(!makeLayoutNodeData) currentKeyLayout = null;
    }

    /**
     * The second argument fills the style label half of the key.
     */
    public final void setCurrentKey(String key, String dataID) {
        currentKeyLayout = new DiagramNameStyle(key, dataID);
    }

    /**
     * The first angle stored for a key wins and later ones are ignored; a null currentKeyLayout is
     * accepted as a key by HashMap.
     */
    public final void addLayoutRotation(Integer angle) {
            if(!layoutList.containsKey(currentKeyLayout)) {
                layoutList.put(currentKeyLayout, angle);
            }
    }
    
    public final void setCurrentDiagramId(String id) {
        currentDiagramId = id;
    }
    
    public final void setCurrentModelId(String id) {
        currentModelId = id; 
    }
    
    public final String getCurrentModelId() {
        return currentModelId;
    }
    
    /**
     * Stored under the current model id, not under dataId, and later read back by currentDiagramId
     * in makeShapeProperty.
     */
    public final void addDataList(String dataId, String styleLblId) {
        dataNameAndStyleLabelList.put(currentModelId, new DiagramNameStyle(dataId, styleLblId));
    }

    public final void addColorList(String styleLabelId, String colorSchemeName) {
        colorList.put(styleLabelId, colorSchemeName);                                
    }

    /**
     * SlideID to RID.
     */
    public final String toRID(int slideId) {
        // Also sets currentSlideId; the id becomes its decimal string to match the slideRidList
        // keys, e.g. 256 looks up "256", and an unknown id gives null.
        currentSlideId = slideId;
        return slideRidList.get("" + currentSlideId);
    }
    
    // relation ID of a layout part with the part name of its master
    private final class PartData {
        public String rId;
        public URI masterPartName;
        
        PartData(String id, URI uri){ 
            rId = id; 
            masterPartName = uri; 
        } 
    }
}

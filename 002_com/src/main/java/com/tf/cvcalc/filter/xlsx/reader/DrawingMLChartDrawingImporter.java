package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLSchemeColorGetter;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStyles;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ASheet;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;

/**
 * Chart drawing Importer
 */
@SuppressWarnings("rawtypes")
public final class DrawingMLChartDrawingImporter
    extends DrawingMLGeneralDrawingImporter {
  /** tag action that does nothing, used for tags that are not handled. */
  private TagAction dummyAction = new TagAction();

  /** the being loading ChartDoc */
  protected CVCalcChartDoc chartDoc;

  /** the width of a chart sheet */
  protected int chartWidth;

  /** the height of a chart sheet */
  protected int chartHeight;

  /** the host of the chart shape sheet */
  protected CVHostControlShape hostControlShape;

  /** the drawing container which this importer handle */
  protected IDrawingContainer drawingContainer;

  /**
   * Constructor
   * 
   * @param parent
   * @param zipFile
   * @param path
   * @throws PartNotFoundException
   */
  public DrawingMLChartDrawingImporter(XMLPartImporter parent,
      CachedZipFile zipFile, String path, ASheet sheet, DocumentSession session)
          throws PartNotFoundException {
    super(parent, zipFile, path, sheet, session);

    // This style sheet is built and then discarded; it is not kept or passed to anything.
    new DrawingMLCTOfficeStyleSheet().themeElements = new DrawingMLCTBaseStyles();// dummy theme

    DrawingMLSchemeColorGetter schemeColorGetter = new DrawingMLSchemeColorGetter();
    DrawingMLAnyTagHandler anyTagHandler;

    DrawingMLImportContext importContext;
    DrawingMLImportContext.Type holderType = DrawingMLImportContext.Type.ELEMENT_HOLDER;
    DrawingMLImportContext.Type pictureType = DrawingMLImportContext.Type.PICTURE;

    CVDrawingMLBlipStore blipStore = new CVDrawingMLBlipStore(this,
        this.sheet.getBook());

    // A single import context and blip store serve all DrawingML main-namespace content read by
    // this importer.
    importContext = new DrawingMLImportContext(pictureType, blipStore);
    anyTagHandler = new DrawingMLAnyTagHandler(importContext);
    anyTagHandler.parentImporter = this;

    addCustomHandler("http://schemas.openxmlformats.org/drawingml/2006/main",
        new CalcDrawingMLImportHandler(importContext, anyTagHandler,
            schemeColorGetter, this));

    // If the diagram part cannot be found, the importer still works but has no diagram handler,
    // and the error is only traced.
    try {
      DrawingMLDiagramElementImporter diagramElementImporter = new DrawingMLDiagramElementImporter(
          this.parent, this.archive, this.path, this.session);
      addCustomHandler("http://schemas.openxmlformats.org/drawingml/2006/diagram", diagramElementImporter);
      // precedingImporter is set after construction; the diagram importer uses it to register
      // data-model parts.
      diagramElementImporter.precedingImporter = this;

    } catch (PartNotFoundException e) {
      // ignore
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
    }
  }

  /**
   * set the current chartDoc
   * 
   * @param doc
   *          The chartDoc to set.
   */
  public final void setChartDoc(ChartDoc doc) {
    this.chartDoc = (CVCalcChartDoc) doc;
  }

  /**
   * Setter of {@link #hostControlShape} field
   * 
   * @param shape
   *          the {@link #hostControlShape} field to set
   */
  public final void setHostControlShape(CVHostControlShape shape) {
    hostControlShape = shape;
    // drawingContainer comes from the host shape, so this setter must be called before initShape
    // creates any shapes. A null shape throws here.
    drawingContainer = hostControlShape.getHostDrawingContainer();
  }

  /**
   * Getter of {@link #drawingContainer} field
   * 
   * @return the {@link #drawingContainer} field
   */
  public final IDrawingContainer getDrawingContainer() {
    return drawingContainer;
  }

  /**
   * @return URI of this handler. always gives the chart drawing namespace URI
   */
  @Override
  public final String getURI() {
    return "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing";
  }

  /**
   * @param tagName
   * @return a appropriate tag action object for the tagName
   */
  @Override
  protected final TagAction createTagAction(String tagName) {
    if (tagName == null || tagName.length() == 0) {
      return null;
    }
    // Tags are first sorted by their first letter and then matched exactly. Names with no match,
    // and null or empty names, return null. Tags mapped to dummyAction are recognised but their
    // content is ignored.
    switch (tagName.charAt(0)) {
      case 'a':
        if (tagName.equals("absSizeAnchor"))
          return new TagChartDrawingAbsSizeAnchorAction(this);
        break;
      case 'b':
        if (tagName.equals("blipFill"))
          return new TagChartDrawingBlipFillAction(this);
        break;
      case 'c':
        if (tagName.equals("cNvCxnSpPr"))
          return new TagChartDrawingCNvCxnSpPrAction(this);
        if (tagName.equals("cNvGraphicFramePr"))
          return dummyAction;
        if (tagName.equals("cNvGrpSpPr"))
          return dummyAction;
        if (tagName.equals("cNvPicPr"))
          return dummyAction;
        if (tagName.equals("cNvPr"))
          return dummyAction;
        if (tagName.equals("cNvSpPr"))
          return dummyAction;
        if (tagName.equals("cxnSp"))
          return new TagChartDrawingCxnSpAction(this);
        break;
      case 'e':
        if (tagName.equals("ext"))
          return new TagChartDrawingExtAction(this);
        break;
      case 'g':
        if (tagName.equals("graphicFrame"))
          return new TagChartDrawingGraphicFrameAction(this);
        if (tagName.equals("grpSp"))
          return new TagChartDrawingGrpSpAction(this);
        if (tagName.equals("grpSpPr"))
          return dummyAction;
        break;
      case 'n':
        if (tagName.equals("nvCxnSpPr"))
          return dummyAction;
        if (tagName.equals("nvGraphicFramePr"))
          return dummyAction;
        if (tagName.equals("nvGrpSpPr"))
          return dummyAction;
        if (tagName.equals("nvPicPr"))
          return dummyAction;
        if (tagName.equals("nvSpPr"))
          return dummyAction;
        break;
      case 'p':
        if (tagName.equals("pic"))
          return new TagChartDrawingPicAction(this);
        break;
      case 's':
        if (tagName.equals("sp"))
          return new TagChartDrawingSpAction(this);
        if (tagName.equals("spPr"))
          return new TagChartDrawingSpPrAction(this);
        if (tagName.equals("style"))
          return new TagChartDrawingStyleAction(this);
        break;
      case 't':
        if (tagName.equals("txBody"))
          return new TagChartDrawingTxBodyAction(this);
        break;
      case 'x':
        if (tagName.equals("xfrm"))
          return dummyAction;
        break;
      default:
        break;
    }
    return null;
  }

  /**
   * put tag actions.
   */
  @Override
  protected final void initTagActions() {
    // These tags are registered once up front; createTagAction handles any tag that is not in this
    // map.
    actions.put("relSizeAnchor",
        new TagChartDrawingRelSizeAnchorAction(this));
    actions.put("from", dummyAction);
    actions.put("to", dummyAction);
    actions.put("x", new TagChartDrawingXAction(this));
    actions.put("y", new TagChartDrawingYAction(this));
  }

  /**
   * Sets bounds for drawing a shape on Chart Sheet.
   * 
   * @param anchorName
   *          name of the anchor tag, "relSizeAnchor" or "absSizeAnchor".
   */
  final void setShapeBounds(String anchorName, IShape shape) {
    if (anchorName.equals("relSizeAnchor")) {
      // Both anchor kinds store location kind 3 before setting the bounds; any other anchor name
      // leaves the shape with no location or bounds.
      shape.put(IShape.SHAPE_LOCATION, 3);
      // The from/to fractions go into a RatioBounds so the shape scales with the chart; the pixel
      // rectangle below is only its starting size. For example, with chartWidth 800, fromX 0.25
      // and toX 0.75, x is 200 and width is 400.
      RatioBounds bounds = new RatioBounds(property.fromX, property.fromY, property.toX, property.toY);
      shape.setBounds(new ChildBounds(bounds));

      Rectangle rect = new Rectangle();
      rect.x = (int) (chartWidth * property.fromX);
      rect.y = (int) (chartHeight * property.fromY);
      // The casts truncate toward zero, so a fraction that yields 399.9 pixels becomes 399.
      rect.width = (int) (chartWidth * (property.toX - property.fromX));
      rect.height = (int) (chartHeight * (property.toY - property.fromY));
      shape.put(IShape.GROUP_BOUNDS, rect);
    } else if (anchorName.equals("absSizeAnchor")) {
      shape.put(IShape.SHAPE_LOCATION, 3);
      // The extent is converted into a fraction of the chart size and added to the start fraction.
      // With chartWidth 800, fromX 0.5 and extX 600, toX would be 1.25, which is then clamped to
      // 1.0 so the shape stays within the chart.
      double toX = property.fromX + ((double)property.extX / (double)chartWidth);
      double toY = property.fromY + ((double)property.extY / (double)chartHeight);

      toX = toX > 1.0 ? 1.0 : toX;
      toY = toY > 1.0 ? 1.0 : toY;
      RatioBounds bounds = new RatioBounds(
          property.fromX, property.fromY, toX, toY);
      shape.setBounds(new ChildBounds(bounds));

      Rectangle rect = new Rectangle();
      rect.x = (int) (chartWidth * property.fromX);
      rect.y = (int) (chartHeight * property.fromY);
      // Unlike the relative anchor, width and height here are the extent itself, and the ratio
      // bounds above are clamped to 1.0 while this rectangle is not.
      rect.width = property.extX;
      rect.height = property.extY;
      shape.put(IShape.GROUP_BOUNDS, rect);
    }
  }

  /**
   * Initializes the shape of the specified type.
   * 
   * @param shapeType
   *          the shape type
   */
  final void initShape(int shapeType) {
    /* clear before use */
    styleMap = null;
    // The per-shape style, fill and line contexts are reset so that settings from the previous
    // shape do not carry over.
    fillContext = null;
    lineContext = null;

    /* default font */
    defaultFont = sheet.getCellFont(sheet.getCellFormat(
        property.fromRow, property.fromCol));

    /* make a new shape */
    shape = drawingContainer.create(shapeType, false, true);
    // Every shape gets the next shape ID from the container, so IDs increase in the order shapes
    // are created.
    long spid = drawingContainer.increaseLastShapeID();
    shape.setShapeID(spid);

    String parent = getParent();
    // A shape inside a group is attached only to the group and gets no anchor bounds here. A
    // top-level shape is sized from its anchor tag and added to the container without firing list
    // events.
    if (parent.equals("grpSp")) {
      GroupShape groupShape = getGroupShape();
      shape.setContainer(groupShape);
      groupShape.addChild(shape);
    } else {
      /* anchorName */
      setShapeBounds(getParent(), shape);

      shape.setContainer(drawingContainer);
      drawingContainer.getShapeList().addWithoutEvent(shape);
    }
  }

  /**
   * Setter of {@link #chartWidth} field
   * 
   * @param chartWidth
   *          the {@link #chartWidth} field to set
   */
  public final void setChartWidth(int chartWidth) {
    this.chartWidth = chartWidth;
  }

  /**
   * Setter of {@link #chartHeight} field
   * 
   * @param chartHeight
   *          the {@link #chartHeight} field to set
   */
  public final void setChartHeight(int chartHeight) {
    this.chartHeight = chartHeight;
  }
}

/*
 * Imports a DrawingML chart part into a ChartDoc for a spreadsheet. The XMLPartImporter base walks
 * the XML and handles each element through an action object. Frequent tags have one action kept in
 * the actions map from initTagActions; other tags get an action from createTagAction, and every
 * action is given this importer. processText routes the text object attached to shape to titles,
 * axes, data labels and legends. doPostProcessForChartDoc renumbers error bars and trend lines and
 * settles axis slots and crossing flags. The applyDefaultStyle methods fill unset lines, fills,
 * markers and font colors from the theme and the numeric style in styleValue, and doImport runs
 * the parse, registers the chart with the sheet and then runs every child importer.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDataCell;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DropBarDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.LegendExceptionDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.rec.DataFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.LegendXnRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.PosRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.SeriesTextRec;
import com.tf.cvchart.doc.rec.TextRec;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.doc.rec.charttype.ChartTypeRec;
import com.tf.cvchart.doc.rec.charttype.SurfaceRec;
import com.tf.cvchart.doc.util.ChartModelUtils;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLSchemeColorGetter;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStyles;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.format.CellFont;
import com.seltatec.io.DocumentSession;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class DrawingMLChartImporter extends XMLPartImporter {

    /**
     * Shape whose client text box processText reads; processText sets it back to null on every
     * path that finds a text object, so each text body is applied once.
     */
    protected IShape shape;

    /**
     * Parsing state shared with the tag actions and read here: current chart group, series and
     * point indexes, chart type, axis positions and crossing flags, trend line equation entries,
     * and the 3D view values that create3DRec consumes.
     */
    protected AxisInformation axisInformation;

    protected ChartDoc chartDoc;
    /**
     * Cached chart data cells for categories, values and bubble sizes, keyed by a Short index; the
     * constructor creates all three maps empty.
     */
    protected HashMap<Short, ChartDataCell> chartDataCategory, chartDataValue, chartDataBubble;
    /**
     * Importers for related parts; doImport runs each of them after this importer has parsed its
     * own part, in list order.
     */
    protected ArrayList<XMLPartImporter> childImporters;
    /**
     * Smallest and largest non-null values over all series, gathered by
     * calcSurfaceChartElementCount; both stay null until a series with values is seen, and nothing
     * in this class resets them, so they keep values from earlier calls on the same importer.
     */
    private Double orgDataMin = null, orgDataMax = null;
    /**
     * Working axis scale for the surface band count: after calcAutoAxisMinMax, axisMin and axisMax
     * are multiples of majorUnit, and majorUnit moves along the ladder of 1, 2 or 5 times a power
     * of ten.
     */
    private double axisMin, axisMax, majorUnit;
    protected ASheet sheet;
    protected ABook book;
    /**
     * Flags that record which kinds of format were reported through the setters below; in this
     * class each one only ever changes from false to true.
     */
    protected boolean hasLineFormatInformation;
    protected boolean hasBlipFillFormatInformation;
    protected boolean hasSolidFillFormatInformation; // 무지개색, 3색 기울기
    protected boolean hasGradPatternFormatInformation; // 무늬, 기울기, 그림채우기
    protected boolean hasNoFillInformation; // 채우기 효과 없음
    protected boolean hasShadowFormatInformation;
    /**
     * Color context kept by setColorContext; hasSolidFillFormatInformation tells whether it was
     * ever set, since the field alone starts as null.
     */
    protected MSOColorContext solidFillColorContext; // 무지개색, 3색 기울기
    /**
     * Fill context kept by setGradPatternFillFormatContext; hasGradPatternFormatInformation
     * becomes true together with it.
     */
    protected FillFormatContext gradPatternFillFormatContext;
    /**
     * Theme the default-style methods draw colors, line styles and fill styles from; most of them
     * return without changes while it is null, and the line and marker pass then falls back to
     * black markers.
     */
    protected IDrawingMLThemeCore theme;
    protected int chartWidth, chartHeight;
    /**
     * Numeric chart style that selects the defaults. The methods below treat it in bands of eight
     * (1-8, 9-16, 17-24, 25-32, 33-40, 41-48); within a band the first value picks dk1-based
     * colors, the second a rotating accent, and the other six a single accent from accent1 to
     * accent6.
     */
    int styleValue;
    short pointIndex = -1;
    /**
     * Highest series index over all chart groups; its value plus one serves as the color count for
     * per-series colors. The fill pass and the line and marker pass both reset it to 0 when they
     * finish, so it has to be set again before each of those passes.
     */
    int highestIdxOfAllSeriesOnAllGraphs;
    protected CVHostControlShape hostControlShape;

    /**
     * chart document 와 각종 속성값을 저장한다.
     */
    public DrawingMLChartImporter(ABook book,
            XMLPartImporter parentImporter, CachedZipFile cachedZipFile,
            String currentPartName, ASheet sheet, DocumentSession session)
            throws PartNotFoundException {
        super(parentImporter, cachedZipFile, currentPartName, session);
        this.book = book;
        this.sheet = sheet;
        this.axisInformation = new AxisInformation(this);
        // chartDoc stays null until setChartDoc is called; nearly every method that builds chart
        // content dereferences it, and doImport hands it to the sheet, so that call has to come
        // before parsing.
        this.chartDoc = null;
        this.chartDataCategory = new HashMap<Short, ChartDataCell>();
        this.chartDataValue = new HashMap<Short, ChartDataCell>();
        this.chartDataBubble = new HashMap<Short, ChartDataCell>();
        this.childImporters = new ArrayList<XMLPartImporter>();

        // 테마 만들기.
        DrawingMLCTOfficeStyleSheet officeStyleSheet = new DrawingMLCTOfficeStyleSheet();
        officeStyleSheet.themeElements = new DrawingMLCTBaseStyles();

        DrawingMLSchemeColorGetter schemeGetter = new DrawingMLSchemeColorGetter();
        DrawingMLImportContext.Type t = DrawingMLImportContext.Type.ELEMENT_HOLDER;
        DrawingMLImportContext.Type ft = DrawingMLImportContext.Type.PICTURE;
        // The blip store is built on the book reached through the sheet rather than on the book
        // argument, so sheet must be non-null here.
        ABook abook = this.sheet.getBook();
        CVDrawingMLBlipStore blipStore = new CVDrawingMLBlipStore(this, abook);
        DrawingMLImportContext context = new DrawingMLImportContext(ft, blipStore);

        // Elements in the DrawingML main namespace are handled by a ChartDrawingMLImportHandler
        // built with this importer, the scheme color getter and the picture-type import context
        // above.
        addCustomHandler("http://schemas.openxmlformats.org/drawingml/2006/main",
                new ChartDrawingMLImportHandler(context, null, schemeGetter, this));

        this.hasLineFormatInformation = false;
        this.hasBlipFillFormatInformation = false;
        this.hasSolidFillFormatInformation = false;
        this.hasNoFillInformation = false;
        this.hasShadowFormatInformation = false;
        // Default style 2: unless it is changed before the default-style passes, makeColorInfo
        // gives each point or series a different theme accent, cycling accent1 through accent6.
        this.styleValue = 2;
        this.highestIdxOfAllSeriesOnAllGraphs = 0;
    }

    /**
     * @return the shape
     */
    public final IShape getShape() {
        return shape;
    }

    /**
     * @param theme
     */
    public final void setTheme(IDrawingMLThemeCore theme) {
        // Must be set before the default-style methods run; without a theme most of them do
        // nothing.
        this.theme = theme;
    }

    /**
     * 부모객체에서 사용된 ChartDoc을 전달받는 Method
     *
     * @param chart
     */
    public final void setChartDoc(ChartDoc chart) {
        chartDoc = chart;
    }

    public final void setHostControlShape(CVHostControlShape hostControlShape) {
        this.hostControlShape = hostControlShape;
    }

    /**
     * 무지개색, 3색 기울기 속성을 위해 저장한다.
     *
     * @param solidFillColorContext
     */
    public final void setColorContext(MSOColorContext solidFillColorContext) {
        // Storing a context also raises hasSolidFillFormatInformation, and nothing here lowers it
        // again.
        this.solidFillColorContext = solidFillColorContext;
        this.hasSolidFillFormatInformation = true;
    }

    /**
     * 무늬, 기울기, 그림채우기 속성을 위해 저장한다.
     *
     * @param gradFillFormatContext
     */
    public final void setGradPatternFillFormatContext(FillFormatContext gradFillFormatContext) {
        // As with the solid fill context, the flag stays true once a context has been stored.
        this.gradPatternFillFormatContext = gradFillFormatContext;
        this.hasGradPatternFormatInformation = true;
    }

    /**
     * Builds a new action for a chart tag name. It returns the shared dummyAction for the tags
     * listed with it, and null for empty or unknown names. Matching is exact and case-sensitive.
     * The first-character ranges only reduce how many equals calls run, so a new tag must be added
     * in the branch whose range covers its first letter, or it will never match.
     */
    protected final TagAction createTagAction(String tagID) {
        TagAction action = null;
        if (tagID == null || tagID.length() == 0) return action;

        // tagID의 첫 글자로 범위를 나눠 비교한다.
        if ( tagID.charAt(0) <= 'd' ) {
            // a-b in this branch, c-d in the else branch below.
            if ( tagID.charAt(0) <= 'b' ) {
                if (tagID.equals("barChart")) {
                    action = new TagBarChartAction(this);
                } else if (tagID.equals("barDir")) {
                    action = new TagBarDirAction(this);
                } else if (tagID.equals("applyToEnd")) {
                    action = dummyAction;
                } else if (tagID.equals("applyToFront")) {
                    action = dummyAction;
                } else if (tagID.equals("applyToSides")) {
                    action = dummyAction;
                } else if (tagID.equals("area3DChart")) {
                    action = new TagArea3DChartAction(this);
                } else if (tagID.equals("areaChart")) {
                    action = new TagAreaChartAction(this);
                } else if (tagID.equals("autoTitleDeleted")) {
                    action = new TagAutoTitleDeletedAction(this);
                } else if (tagID.equals("autoUpdate")) {
                    action = dummyAction;
                } else if (tagID.equals("backWall")) {
                    action = dummyAction;
                } else if (tagID.equals("backward")) {
                    action = new TagBackwardAction(this);
                } else if (tagID.equals("bandFmt")) {
                    action = dummyAction;
                } else if (tagID.equals("bandFmts")) {
                    action = dummyAction;
                } else if (tagID.equals("bar3DChart")) {
                    action = new TagBar3DChartAction(this);
                } else if (tagID.equals("baseTimeUnit")) {
                    action = new TagBaseTimeUnitAction(this);
                } else if (tagID.equals("bubble3D")) {
                    action = new TagBubble3DAction(this);
                } else if (tagID.equals("bubbleChart")) {
                    action = new TagBubbleChartAction(this);
                } else if (tagID.equals("bubbleScale")) {
                    action = new TagBubbleScaleAction(this);
                } else if (tagID.equals("bubbleSize")) {
                    action = new TagBubbleSizeAction(this);
                } else if (tagID.equals("builtInUnit")) {
                    action = dummyAction;
                }
            } else {
                if (tagID.equals("chartObject")) {
                    action = dummyAction;
                } else if (tagID.equals("clrMapOvr")) {
                    action = dummyAction;
                } else if (tagID.equals("crossesAt")) {
                    action = new TagCrossesAtAction(this);
                } else if (tagID.equals("custSplit")) {
                    action = new TagCustSplitAction(this);
                } else if (tagID.equals("custUnit")) {
                    action = dummyAction;
                } else if (tagID.equals("data")) {
                    action = dummyAction;
                } else if (tagID.equals("date1904")) {
                    action = new TagDate1904Action(this);
                } else if (tagID.equals("dateAx")) {
                    action = dummyAction;
                } else if (tagID.equals("delete")) {
                    action = new TagDeleteAction(this);
                } else if (tagID.equals("depthPercent")) {
                    action = new TagDepthPercentAction(this);
                } else if (tagID.equals("dispBlanksAs")) {
                    action = new TagDispBlanksAsAction(this);
                } else if (tagID.equals("dispEq")) {
                    action = new TagDispEqAction(this);
                } else if (tagID.equals("dispRSqr")) {
                    action = new TagDispRSqrAction(this);
                } else if (tagID.equals("dispUnits")) {
                    action = dummyAction;
                } else if (tagID.equals("dispUnitsLbl")) {
                    action = dummyAction;
                } else if (tagID.equals("dLbl")) {
                    action = new TagDLblAction(this);
                } else if (tagID.equals("dLblPos")) {
                    action = new TagDLblPosAction(this);
                } else if (tagID.equals("dLbls")) {
                    action = new TagDLblsAction(this);
                } else if (tagID.equals("doughnutChart")) {
                    action = new TagDoughnutChartAction(this);
                } else if (tagID.equals("downBars")) {
                    action = new TagDownBarsAction(this);
                } else if (tagID.equals("dPt")) {
                    action = dummyAction;
                } else if (tagID.equals("dropLines")) {
                    action = new TagDropLinesAction(this);
                } else if (tagID.equals("dTable")) {
                    action = new TagDTableAction(this);
                }
            }
        } else if ( tagID.charAt(0) <= 'm' ) {
            // e-i in this branch, j-m in the else branch.
            if ( tagID.charAt(0) <= 'i' ) {
                if (tagID.equals("errBars")) {
                    action = new TagErrBarsAction(this);
                } else if (tagID.equals("errBarType")) {
                    action = new TagErrBarTypeAction(this);
                } else if (tagID.equals("errDir")) {
                    action = new TagErrDirAction(this);
                } else if (tagID.equals("errValType")) {
                    action = new TagErrValTypeAction(this);
                } else if (tagID.equals("evenFooter")) {
                    action = dummyAction;
                } else if (tagID.equals("evenHeader")) {
                    action = dummyAction;
                } else if (tagID.equals("explosion")) {
                    action = new TagExplosionAction(this);
                } else if (tagID.equals("ext")) {
                    action = dummyAction;
                } else if (tagID.equals("externalData")) {
                    action = dummyAction;
                } else if (tagID.equals("extLst")) {
                    action = dummyAction;
                } else if (tagID.equals("firstFooter")) {
                    action = dummyAction;
                } else if (tagID.equals("firstHeader")) {
                    action = dummyAction;
                } else if (tagID.equals("firstSliceAng")) {
                    action = new TagFirstSliceAngAction(this);
                } else if (tagID.equals("floor")) {
                    action = dummyAction;
                } else if (tagID.equals("fmtId")) {
                    action = new TagFmtIdAction(this);
                } else if (tagID.equals("formatCode")) {
                    action = new TagFormatCodeAction(this);
                } else if (tagID.equals("formatting")) {
                    action = dummyAction;
                } else if (tagID.equals("forward")) {
                    action = new TagForwardAction(this);
                } else if (tagID.equals("gapDepth")) {
                    action = new TagGapDepthAction(this);
                } else if (tagID.equals("gapWidth")) {
                    action = new TagGapWidthAction(this);
                } else if (tagID.equals("grouping")) {
                    action = new TagGroupingAction(this);
                } else if (tagID.equals("h")) {
                    action = new TagHAction(this);
                } else if (tagID.equals("hiLowLines")) {
                    action = new TagHiLowLinesAction(this);
                } else if (tagID.equals("hMode")) {
                    action = new TagHModeAction(this);
                } else if (tagID.equals("holeSize")) {
                    action = new TagHoleSizeAction(this);
                } else if (tagID.equals("hPercent")) {
                    action = new TagHPercentAction(this);
                } else if (tagID.equals("intercept")) {
                    action = new TagInterceptAction(this);
                } else if (tagID.equals("invertIfNegative")) {
                    action = dummyAction;
                }
            } else {
                if (tagID.equals("layoutTarget")) {
                    action = new TagLayoutTargetAction(this);
                } else if (tagID.equals("leaderLines")) {
                    action = new TagLeaderLinesAction(this);
                } else if (tagID.equals("legacyDrawningHF")) {
                    action = dummyAction;
                } else if (tagID.equals("line3DChart")) {
                    action = new TagLine3DChartAction(this);
                } else if (tagID.equals("lineChart")) {
                    action = new TagLineChartAction(this);
                } else if (tagID.equals("logBase")) {
                    action = new TagLogBaseAction(this);
                } else if (tagID.equals("lvl")) {
                    action = dummyAction;
                } else if (tagID.equals("majorTickMark")) {
                    action = new TagMajorTickMarkAction(this);
                } else if (tagID.equals("majorTimeUnit")) {
                    action = new TagMajorTimeUnitAction(this);
                } else if (tagID.equals("majorUnit")) {
                    action = new TagMajorUnitAction(this);
                } else if (tagID.equals("manualLayout")) {
                    action = new TagManualLayoutAction(this);
                } else if (tagID.equals("marker")) {
                    action = new TagMarkerAction(this);
                } else if (tagID.equals("max")) {
                    action = new TagMaxAction(this);
                } else if (tagID.equals("min")) {
                    action = new TagMinAction(this);
                } else if (tagID.equals("minorGridlines")) {
                    action = new TagMinorGridlinesAction(this);
                } else if (tagID.equals("minorTickMark")) {
                    action = new TagMinorTickMarkAction(this);
                } else if (tagID.equals("minorTimeUnit")) {
                    action = new TagMinorTimeUnitAction(this);
                } else if (tagID.equals("minorUnit")) {
                    action = new TagMinorUnitAction(this);
                } else if (tagID.equals("minus")) {
                    action = dummyAction;
                } else if (tagID.equals("multiLvlStrCache")) {
                    action = dummyAction;
                } else if (tagID.equals("multiLvlStrRef")) {
                    action = dummyAction;
                }
            }
        } else if ( tagID.charAt(0) <= 'r' ) {
            // n-o in this branch, p-r in the else branch.
            if ( tagID.charAt(0) <= 'o' ) {
                if (tagID.equals("name")) {
                    action = new TagNameAction(this);
                } else if (tagID.equals("noEndCap")) {
                    action = new TagNoEndCapAction(this);
                } else if (tagID.equals("noMultiLvlLbl")) {
                    action = dummyAction;
                } else if (tagID.equals("numLit")) {
                    action = new TagNumLitAction(this);
                } else if (tagID.equals("oddFooter")) {
                    action = dummyAction;
                } else if (tagID.equals("oddHeader")) {
                    action = dummyAction;
                } else if (tagID.equals("ofPieChart")) {
                    action = new TagOfPieChartAction(this);
                } else if (tagID.equals("ofPieType")) {
                    action = new TagOfPieTypeAction(this);
                } else if (tagID.equals("overlap")) {
                    action = new TagOverlapAction(this);
                } else if (tagID.equals("overlay")) {
                    action = dummyAction;
                }
            } else {
                if (tagID.equals("period")) {
                    action = new TagPeriodAction(this);
                } else if (tagID.equals("perspective")) {
                    action = new TagPerspectiveAction(this);
                } else if (tagID.equals("pictureFormat")) {
                    action = new TagPictureFormatAction(this);
                } else if (tagID.equals("pictureOptions")) {
                    action = dummyAction;
                } else if (tagID.equals("pictureStackUnit")) {
                    action = dummyAction;
                } else if (tagID.equals("pie3DChart")) {
                    action = new TagPie3DChartAction(this);
                } else if (tagID.equals("pieChart")) {
                    action = new TagPieChartAction(this);
                } else if (tagID.equals("pivotFmt")) {
                    action = dummyAction;
                } else if (tagID.equals("pivotFmts")) {
                    action = new TagPivotFmtsAction(this);
                } else if (tagID.equals("pivotSource")) {
                    action = new TagPivotSourceAction(this);
                } else if (tagID.equals("plotVisOnly")) {
                    action = new TagPlotVisOnlyAction(this);
                } else if (tagID.equals("plus")) {
                    action = dummyAction;
                } else if (tagID.equals("protection")) {
                    action = dummyAction;
                } else if (tagID.equals("radarChart")) {
                    action = new TagRadarChartAction(this);
                } else if (tagID.equals("radarStyle")) {
                    action = new TagRadarStyleAction(this);
                } else if (tagID.equals("rAngAx")) {
                    action = new TagRAngAxAction(this);
                } else if (tagID.equals("rich")) {
                    action = dummyAction;
                } else if (tagID.equals("rotX")) {
                    action = new TagRotXAction(this);
                } else if (tagID.equals("rotY")) {
                    action = new TagRotYAction(this);
                } else if (tagID.equals("roundedCorners")) {
                    action = dummyAction;
                }
            }
        } else if ( tagID.charAt(0) <= 's' ) {
            // Only names starting with 's' reach this list.
            if (tagID.equals("scatterChart")) {
                action = new TagScatterChartAction(this);
            } else if (tagID.equals("scatterStyle")) {
                action = new TagScatterStyleAction(this);
            } else if (tagID.equals("secondPiePt")) {
                action = new TagSecondPiePtAction(this);
            } else if (tagID.equals("secondPieSize")) {
                action = new TagSecondPieSizeAction(this);
            } else if (tagID.equals("selection")) {
                action = dummyAction;
            } else if (tagID.equals("separator")) {
                action = new TagSeparatorAction(this);
            } else if (tagID.equals("serAx")) {
                action = dummyAction;
            } else if (tagID.equals("serLines")) {
                action = new TagSerLinesAction(this);
            } else if (tagID.equals("shape")) {
                action = new TagShapeAction(this);
            } else if (tagID.equals("showBubbleSize")) {
                action = new TagShowBubbleSizeAction(this);
            } else if (tagID.equals("showCatName")) {
                action = new TagShowCatNameAction(this);
            } else if (tagID.equals("showDLblsOverMax")) {
                action = new TagShowDLblsOverMaxAction(this);
            } else if (tagID.equals("showHorzBorder")) {
                action = new TagShowHorzBorderAction(this);
            } else if (tagID.equals("showKeys")) {
                action = new TagShowKeysAction(this);
            } else if (tagID.equals("showLeaderLines")) {
                action = new TagShowLeaderLinesAction(this);
            } else if (tagID.equals("showLegendKey")) {
                action = new TagShowLegendKeyAction(this);
            } else if (tagID.equals("showNegBubbles")) {
                action = new TagShowNegBubblesAction(this);
            } else if (tagID.equals("showOutline")) {
                action = new TagShowOutlineAction(this);
            } else if (tagID.equals("showPercent")) {
                action = new TagShowPercentAction(this);
            } else if (tagID.equals("showSerName")) {
                action = new TagShowSerNameAction(this);
            } else if (tagID.equals("showVal")) {
                action = new TagShowValAction(this);
            } else if (tagID.equals("showVertBorder")) {
                action = new TagShowVertBorderAction(this);
            } else if (tagID.equals("sideWall")) {
                action = dummyAction;
            } else if (tagID.equals("size")) {
                action = new TagSizeAction(this);
            } else if (tagID.equals("sizeRepresents")) {
                action = new TagSizeRepresentsAction(this);
            } else if (tagID.equals("smooth")) {
                action = new TagSmoothAction(this);
            } else if (tagID.equals("splitPos")) {
                action = new TagSplitPosAction(this);
            } else if (tagID.equals("splitType")) {
                action = new TagSplitTypeAction(this);
            } else if (tagID.equals("spPr")) {
                action = new TagChartSpPrAction(this);
            } else if (tagID.equals("stockChart")) {
                action = new TagStockChartAction(this);
            } else if (tagID.equals("strLit")) {
                action = new TagStrLitAction(this);
            } else if (tagID.equals("style")) {
                action = new TagChartStyleAction(this);
            } else if (tagID.equals("surface3DChart")) {
                action = new TagSurface3DChartAction(this);
            } else if (tagID.equals("surfaceChart")) {
                action = new TagSurfaceChartAction(this);
            } else if (tagID.equals("symbol")) {
                action = new TagSymbolAction(this);
            }
        } else {
            // Any first character above 's', which covers t through z and any other character that
            // sorts after 's'.
            if (tagID.equals("thickness")) {
                action = dummyAction;
            } else if (tagID.equals("tickLblSkip")) {
                action = new TagTickLblSkipAction(this);
            } else if (tagID.equals("tickMarkSkip")) {
                action = new TagTickMarkSkipAction(this);
            } else if (tagID.equals("title")) {
                action = new TagTitleAction(this);
            } else if (tagID.equals("trendline")) {
                action = new TagTrendlineAction(this);
            } else if (tagID.equals("trendlineLbl")) {
                action = dummyAction;
            } else if (tagID.equals("trendlineType")) {
                action = new TagTrendlineTypeAction(this);
            } else if (tagID.equals("txPr")) {
                action = new TagTxPrAction(this);
            } else if (tagID.equals("upBars")) {
                action = new TagUpBarsAction(this);
            } else if (tagID.equals("upDownBars")) {
                action = new TagUpDownBarsAction(this);
            } else if (tagID.equals("userInterface")) {
                action = dummyAction;
            } else if (tagID.equals("userShapes")) {
                action = new TagUserShapesAction(this);
            } else if (tagID.equals("varyColors")) {
                action = new TagVaryColorsAction(this);
            } else if (tagID.equals("view3D")) {
                action = new TagView3DAction(this);
            } else if (tagID.equals("w")) {
                action = new TagWAction(this);
            } else if (tagID.equals("wireframe")) {
                action = new TagWireframeAction(this);
            } else if (tagID.equals("wMode")) {
                action = new TagWModeAction(this);
            } else if (tagID.equals("x")) {
                action = new TagXAction(this);
            } else if (tagID.equals("xMode")) {
                action = new TagXModeAction(this);
            } else if (tagID.equals("xVal")) {
                action = dummyAction;
            } else if (tagID.equals("y")) {
                action = new TagYAction(this);
            } else if (tagID.equals("yMode")) {
                action = new TagYModeAction(this);
            } else if (tagID.equals("yVal")) {
                action = dummyAction;
            }
        }

        // null means no action was found for the tag. dummyAction, by contrast, is one shared
        // instance that is returned for every tag in its list.
        return action;

    }

    /**
     * Registers the actions for the frequently used tags.
     */
    protected final void initTagActions() {
        // Each entry here is a single instance kept in the actions map and reused for every
        // occurrence of its tag, whereas createTagAction builds a new object on each call. The
        // chartSpace action is the only one in this list built without a reference to this
        // importer.
        actions.put("auto", new TagAutoAction(this));
        actions.put("axId", new TagAxIdAction(this));
        actions.put("axPos", new TagAxPosAction(this));
        actions.put("cat", new TagCatAction(this));
        actions.put("catAx", dummyAction);
        actions.put("chart", new TagChartAction(this));
        actions.put("chartSpace", new TagChartSpaceAction());
        actions.put("crossAx", dummyAction);
        actions.put("crossBetween", new TagCrossBetweenAction(this));
        actions.put("crosses", new TagCrossesAction(this));
        actions.put("f", new TagFAction(this));
        actions.put("headerFooter", dummyAction);
        actions.put("idx", new TagIdxAction(this));
        actions.put("lang", dummyAction);
        actions.put("layout", dummyAction);
        actions.put("lblAlgn", dummyAction);
        actions.put("lblOffset", dummyAction);
        actions.put("legend", new TagLegendAction(this));
        actions.put("legendEntry", dummyAction);
        actions.put("legendPos", new TagLegendPosAction(this));
        actions.put("majorGridlines", new TagMajorGridlinesAction(this));
        actions.put("numCache", new TagNumCacheAction(this));
        actions.put("numFmt", new TagNumFmtAction(this));
        actions.put("numRef", dummyAction);
        actions.put("order", new TagOrderAction(this));
        actions.put("orientation", new TagOrientationAction(this));
        actions.put("pageMargins", dummyAction);
        actions.put("pageSetup", dummyAction);
        actions.put("plotArea", new TagPlotAreaAction(this));
        actions.put("printSettings", dummyAction);
        actions.put("pt", new TagPtAction(this));
        actions.put("ptCount", new TagPtCountAction(this));
        actions.put("scaling", dummyAction);
        actions.put("ser", new TagSerAction(this));
        actions.put("strCache", new TagStrCacheAction(this));
        actions.put("strRef", dummyAction);
        actions.put("tickLblPos", new TagTickLblPosAction(this));
        actions.put("tx", new TagTxAction(this));
        actions.put("v", new TagVAction(this));
        actions.put("val", new TagValAction(this));
        actions.put("valAx", new TagValAxAction(this));
    }

    /**
     * Namespace of the chart part's own elements, as distinct from the DrawingML main namespace
     * that the constructor hands to the custom handler.
     */
    public final String getURI() {
        return "http://schemas.openxmlformats.org/drawingml/2006/chart";
    }

    public final boolean isPivot() {
        return this.axisInformation.isPivot;
    }

    /**
     * Builds the 3D view record from one of three presets and then lets each view value read from
     * the part replace its preset field. A value takes effect only when its is* flag in
     * AxisInformation is set.
     */
    final _3DRec create3DRec(byte type) {
        _3DRec rec = new _3DRec();

        // Right-angle axes (both the presence flag and the value set) take this preset whatever
        // the type. It also turns on 2D walls and sets deltaX, deltaY and theta, which the other
        // presets leave at the record's defaults.
        if ((this.axisInformation.isRAngAx == true) &&
                (this.axisInformation.rAngAx == true)) {
            // 2D Perspective
            rec.set2DWalls(true);
            rec.deltaX = 0;
            rec.deltaY = 0;
            rec.depth = 100;
            rec.distance = 15;
            rec.elevationAngle = 15;
            rec.gap = 150;
            rec.height = 66;
            rec.rotationAngle = 20;
            rec.theta = 0.0;
            rec.grbit = 0x14;
        } else if (type == 4) {
            rec.distance = 30;
            rec.depth = 100;
            rec.elevationAngle = 30;
            rec.rotationAngle = 20;
            rec.gap = 150;
            rec.height = 100;
            rec.grbit = 0x16;
        } else {
            rec.distance =  15;
            rec.depth = 100;
            rec.elevationAngle = 15;
            rec.rotationAngle = 20;
            rec.gap = 150;
            rec.height = 94;
            rec.grbit = 0x15;
        }

        // Overrides read from the part, applied after the preset. For example, a rotX of 40
        // replaces the preset elevation of 15 or 30.
        if (this.axisInformation.isPerspective) {
            rec.distance = this.axisInformation.perspective;
        }
        if (this.axisInformation.isDepthPercent) {
            rec.depth = this.axisInformation.depthPercent;
        }
        if (this.axisInformation.isRotX) {
            rec.elevationAngle = this.axisInformation.rotX;
        }
        if (this.axisInformation.isRotY) {
            rec.rotationAngle = this.axisInformation.rotY;
        }
        if (this.axisInformation.isGap3d) {
            rec.gap = this.axisInformation.gap3d;
        }
        // An explicit height percent also switches automatic 3D scaling off when it is on and
        // right-angle axes are in effect; without right-angle axes the scaling flag stays as the
        // record had it.
        if (this.axisInformation.isHPercent) {
            rec.height = this.axisInformation.hPercent;
            if (rec.isAuto3DScaling() &&
                    this.axisInformation.isRAngAx == true &&
                    this.axisInformation.rAngAx == true) {
                rec.set3DScaling(false);
            }
        }

        return rec;
    }

    /**
     * Creates a chart group whose axis index equals the number of groups already present (0 for
     * the first, 1 for the second) and appends it. The index therefore matches the group's
     * position in listOfCharGroup as long as groups are only added through this method.
     */
    final ChartGroupDoc addNewChartGroup() {
        ChartGroupDoc chartGroup = new ChartGroupDoc(chartDoc);
        chartGroup.axisParent.m_sAxisIndex = (short) this.chartDoc.listOfCharGroup.size();
        chartGroup.axisParent.m_nX = 0;
        chartGroup.axisParent.m_nY = 0;
        chartGroup.axisParent.m_nXLength = 0;
        chartGroup.axisParent.m_nYLength = 0;
        chartDoc.addChartGroup(chartGroup);

        return chartGroup;
    }

    /**
     * Gives a chart group a plot-area frame reset by applyDefaultStyleNoLineNoFillNoEffectToFrame.
     * For 2D charts it then adds the theme fill pattern; an importer that is a
     * DrawingMLChartImporter2 does this only for styles above 32.
     */
    final void initPlotAreaFrame(ChartGroupDoc chartGroup) {
        FrameDoc plotAreaFrame = new FrameDoc(this.chartDoc);
        applyDefaultStyleNoLineNoFillNoEffectToFrame(plotAreaFrame);
        if (! this.axisInformation.is3d) {
            // 무지개색, 무늬채우기 속성을 위해 감싸주는 PatternFormat.
            if (!(this instanceof DrawingMLChartImporter2) || this.styleValue > 32) {
                // The helper returns null without a theme or without fill style 1, so the frame
                // can end up with no pattern format even here.
                plotAreaFrame.patternFormat = makeFillEffectFormatForFloorNWallsNPlotArea2D(plotAreaFrame.areaFormat);
            }
        }
        chartGroup.plotAreaFrame = plotAreaFrame;
    }

    /**
     * Finishing pass over chartDoc. It numbers error bars and trend lines after the data series
     * and normalizes axis slots and crossing flags per chart group. It then adds equation labels
     * for trend lines and gives the chart title a font and text when it has none. Later steps read
     * the axis slots that step1 may have swapped, so the step order matters.
     */
    final void doPostProcessForChartDoc() {
        // error bars and trend lines are numbered after the data series.
        short seriesIndex = (short) this.chartDoc.getDataSeriesCount();
        SeriesDoc errorBarDoc;
        SeriesDoc trendDoc;
        // Example: with 3 data series, 2 error bars and 1 trend line, the error bars get series
        // index and number 3 and 4, and the trend line gets 5.
        for (int i = 0; i < this.chartDoc.getErrorBarList().size(); ++i) {
            errorBarDoc = this.chartDoc.getErrorBarDoc(i);
            errorBarDoc.seriesFormat.seriesPointNumber.m_sSeriesIndex = seriesIndex;
            errorBarDoc.seriesFormat.seriesPointNumber.m_sSeriesNumber = seriesIndex;
            ++seriesIndex;
        }
        for (int i = 0; i < this.chartDoc.getTrendLineList().size(); ++i) {
            trendDoc = this.chartDoc.getTrendLineDoc(i);
            trendDoc.seriesFormat.seriesPointNumber.m_sSeriesIndex = seriesIndex;
            trendDoc.seriesFormat.seriesPointNumber.m_sSeriesNumber = seriesIndex;
            ++seriesIndex;
        }

        // step1. swap the axes when the value axis is placed left/right and the other bottom/top.
        for (int i = 0; i < this.chartDoc.listOfCharGroup.size(); ++i) {
            // When a group's slot-0 axis has a value range, and the stored positions put the first
            // axis left or right and the second bottom or top, the two axes trade slots. Their
            // axisType values are then set to 1 for the axis moved to slot 1 and 0 for the one
            // moved into slot 0. axisPosition must hold an entry for every group index.
            if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0) != null &&
                    this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).valueRange != null &&
                    (this.axisInformation.axPosition[i][0] == 'l' || this.axisInformation.axPosition[i][0] == 'r') &&
                    (this.axisInformation.axPosition[i][1] == 'b' || this.axisInformation.axPosition[i][1] == 't')) {
                AxisDoc tempAxisDoc = this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0);
                tempAxisDoc.axisType = 1;
                this.chartDoc.getChartGroupAt(i).setAxisDoc((byte) 0, this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 1));
                this.chartDoc.getChartGroupAt(i).setAxisDoc((byte) 1, tempAxisDoc);
                this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).axisType = 0;
            }
        }
        // step2.
        for (int i = 0; i < this.chartDoc.listOfCharGroup.size(); ++i) {
            // A reversed axis toggles its stored at-maximum crossing flag. For slot 0, either a
            // reversed category range or a reversed value range counts; for slot 1, only a value
            // range.
            if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0) != null) {
                if ((this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange != null && this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange.isReverse) ||
                        (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).valueRange != null && this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).valueRange.isReverse)) {
                    this.axisInformation.isAxisAtMaximum[i][0] = !this.axisInformation.isAxisAtMaximum[i][0];
                }
            }
            if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 1) != null) {
                if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 1).valueRange != null && this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 1).valueRange.isReverse) {
                    this.axisInformation.isAxisAtMaximum[i][1] = !this.axisInformation.isAxisAtMaximum[i][1];
                }
            }
        }
        // step3.
        for (int i = 0; i < this.chartDoc.listOfCharGroup.size(); ++i) {
            // Copies the crossing settings into the axis records. A slot-0 category range takes
            // the cross-between and at-maximum flags, while a slot-0 value range takes only the
            // at-maximum flag and gets axisType 0. For 3D groups the slot-2 axis loses its
            // axisOption, and a slot-1 value range takes its at-maximum flag.
            if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0) != null) {
                if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange != null) {
                    this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange.crossType = this.axisInformation.isAxisCrossBetween[i];
                    this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange.maxCross = this.axisInformation.isAxisAtMaximum[i][0];
                } else if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).valueRange != null) {
                    this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).valueRange.isAtMax = this.axisInformation.isAxisAtMaximum[i][0];
                    this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).axisType = 0;
                }
                if (this.chartDoc.getChartGroupAt(i).is3DChartGroup()) {
                    if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 2) != null) {
                        this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 2).axisOption = null;
                    }
                }
                if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 1) != null) {
                    if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 1).valueRange != null) {
                        this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 1).valueRange.isAtMax = this.axisInformation.isAxisAtMaximum[i][1];
                    }
                }
            }
        }
        // step4.
        for (int i = 0; i < this.chartDoc.listOfCharGroup.size(); ++i) {
            // A group whose only chart format has type 6 or 7 gets catCross 0, and a group whose
            // first format has type 10 gets catCross 1, both with crossType false. All other
            // groups with a category range get crossType true. The first two cases assume the
            // group has a slot-0 axis with a category range.
            if (this.chartDoc.getChartGroupAt(i).chartFormatList.size() == 1 && (this.chartDoc.getChartGroupAt(i).getChartFormatItemAt(0).type == 6 ||
                    this.chartDoc.getChartGroupAt(i).getChartFormatItemAt(0).type == 7)) {
                this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange.crossType = false;
                this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange.catCross = 0;
            } else {
                if (this.chartDoc.getChartGroupAt(i).chartFormatList.size() > 0 &&
                        this.chartDoc.getChartGroupAt(i).getChartFormatItemAt(0).type == 10) {
                    this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange.crossType = false;
                    this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange.catCross = 1;
                } else {
                    if (this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0) != null &&
                            this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange != null) {
                        this.chartDoc.getChartGroupAt(i).getAxisDoc((byte) 0).catSerRange.crossType = true;
                    }
                }
            }
        }
        // With exactly two groups, the second group's category crossType follows the first's,
        // replacing what step4 set for it.
        if (this.chartDoc.listOfCharGroup.size() == 2) {
            if (this.chartDoc.getChartGroupAt(0) != null && this.chartDoc.getChartGroupAt(1) != null) {
                if (this.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0) != null &&
                        this.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0).catSerRange != null) {
                    if (this.chartDoc.getChartGroupAt(1).getAxisDoc((byte) 0) != null &&
                            this.chartDoc.getChartGroupAt(1).getAxisDoc((byte) 0).catSerRange != null) {
                        this.chartDoc.getChartGroupAt(1).getAxisDoc((byte) 0).catSerRange.crossType = this.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0).catSerRange.crossType;
                    }
                }
            }
        }
        // step5.
        boolean barGPChartAxisBug = false;
        // The flag becomes true when the first formats of groups 0 and 1 agree on being horizontal
        // bars, either both or neither. It then stops group 1 from keeping a date axis that group
        // 0 does not have. Only the first chart format of each group is compared, so each group
        // needs at least one.
        if (this.chartDoc.listOfCharGroup.size() >= 2) {
            if (this.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0) != null &&
                    this.chartDoc.getChartGroupAt(1).getAxisDoc((byte) 0) != null) {
                ChartTypeRec ctr0 = this.chartDoc.getChartGroupAt(0).getChartFormatItemAt(0).chartType;
                ChartTypeRec ctr1 = this.chartDoc.getChartGroupAt(1).getChartFormatItemAt(0).chartType;
                if (ctr0 instanceof BarRec && ((BarRec)ctr0).isHorizontalBar()) {
                    // horizontal bar chart.
                    barGPChartAxisBug = ctr1 instanceof BarRec && ((BarRec)ctr1).isHorizontalBar();
                } else {
                    // no horizontal bar chart.
                    barGPChartAxisBug = ctr1 instanceof BarRec && ((BarRec)ctr1).isHorizontalBar() ? false : true;
                }
            }
        }
        if (barGPChartAxisBug) {
            if (this.chartDoc.getChartGroupAt(1).getAxisDoc((byte) 0).axisOption != null &&
                    this.chartDoc.getChartGroupAt(1).getAxisDoc((byte) 0).axisOption.isDateAxis) {
                if (this.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0).axisOption == null ||
                        !this.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0).axisOption.isDateAxis) {
                    this.chartDoc.getChartGroupAt(1).getAxisDoc((byte) 0).axisOption.isDateAxis = false;
                }
            }
        }

        // step6. trend line 수식 label text rec 을 생성해준다.
        TextDoc textDoc;
        int index;
        // Adds one equation label per trendlineEquation entry. The label links to the entry's
        // value plus the data series count; for example, entry 1 with 4 data series links to 5.
        // The index passes through a byte cast, so values above 127 wrap to negative.
        for (int i = 0; i < this.axisInformation.trendlineEquation.size(); ++i) {
            index = this.axisInformation.trendlineEquation.get(i).intValue() + this.chartDoc.getDataSeriesCount();

            textDoc = new TextDoc(this.chartDoc, new TextRec((short)16529, (short)15504));
            applyDefaultStyleFontColorToTextDoc(textDoc);
            textDoc.textFrameDoc = FrameDoc.getDefaultFrameDoc(this.chartDoc);
            textDoc.fontIndex = new FontxRec();
            textDoc.attachedInfo = new ObjectLinkRec((short)4, (short)((byte)index), (short)-1);
            this.chartDoc.addTextDoc(textDoc);
        }

        // step7. chart title font and text.
        CellFont tempCellFont;
        int indexFont;
        // A title without a font gets an 18-point copy of the chart's default font, added to the
        // book's font manager and referenced by the index that add returns. A title with missing
        // or empty text takes the first data series' legend text when there is a series carrying
        // one.
        if (this.chartDoc.chartTitle != null) {
            if (this.chartDoc.chartTitle.fontIndex == null) {
                tempCellFont = (CellFont)this.sheet.getBook().getCellFontMgr().get(
                        this.chartDoc.defaultText.getDefaultFontIndex());
                tempCellFont = new CellFont(tempCellFont.getName(), 18.0f, tempCellFont.getFontColor(),
                        true, tempCellFont.isItalic(), tempCellFont.getUnderline(), tempCellFont.isStrike(),
                        (byte)0, tempCellFont.getFamily());
                indexFont = this.sheet.getBook().getCellFontMgr().add(tempCellFont);
                this.chartDoc.chartTitle.fontIndex = new FontxRec((short)indexFont);
            }
            if (this.chartDoc.chartTitle.seriesTextRec == null ||
                    this.chartDoc.chartTitle.seriesTextRec.m_strText == null ||
                    this.chartDoc.chartTitle.seriesTextRec.m_strText.equals("")) {
                if (this.chartDoc.getDataSeriesCount() > 0 &&
                        this.chartDoc.getDataSeriesAt(0).legendText != null &&
                        this.chartDoc.getDataSeriesAt(0).legendText.m_strText != null) {
                    if (this.chartDoc.chartTitle.seriesTextRec == null) {
                        this.chartDoc.chartTitle.seriesTextRec = new SeriesTextRec(this.chartDoc.getDataSeriesAt(0).legendText.m_strText);
                    } else {
                        this.chartDoc.chartTitle.seriesTextRec.setText(this.chartDoc.getDataSeriesAt(0).legendText.m_strText);
                    }
                }
            }
        }
    }

    /**
     * Creates a data point format copying the series format and adds it to the series.
     *
     * @param parentSerDoc
     * @return the new data point format
     */
    final DataFormatDoc makeDataPointFormat(SeriesDoc parentSerDoc) {
        DataFormatDoc dataPointFormat = new DataFormatDoc(this.chartDoc);
        // Only the parts the series has are copied, each as a separate clone; the others keep
        // whatever the new DataFormatDoc starts with.
        if (parentSerDoc.seriesFormat.attachedLabel != null) {
            dataPointFormat.attachedLabel = (AttachedLabelRec)parentSerDoc.seriesFormat.attachedLabel.clone();
        }
        if (parentSerDoc.seriesFormat.dataAreaFormat != null) {
            dataPointFormat.dataAreaFormat = (AreaFormatRec)parentSerDoc.seriesFormat.dataAreaFormat.clone();
        }
        if (parentSerDoc.seriesFormat.fillEffectFormat != null) {
            dataPointFormat.fillEffectFormat = (FillEffectFormat)parentSerDoc.seriesFormat.fillEffectFormat.clone();
        }
        if (parentSerDoc.seriesFormat.dataLineFormat != null) {
            dataPointFormat.dataLineFormat = (LineFormatRec)parentSerDoc.seriesFormat.dataLineFormat.clone();
        }
        if (parentSerDoc.seriesFormat.dataMarkerFormat != null) {
            dataPointFormat.dataMarkerFormat = (MarkerFormatRec)parentSerDoc.seriesFormat.dataMarkerFormat.clone();
        }
        if (parentSerDoc.seriesFormat.dataPieFormat != null) {
            dataPointFormat.dataPieFormat = (PieFormatRec)parentSerDoc.seriesFormat.dataPieFormat.clone();
        }

        // The point number comes from axisInformation.currentDataIdx, so callers must set it first
        // or overwrite it afterwards, as applyDefaultStyleToDataPoints_Fills does. The series
        // index and number are copied so that the point format refers to its parent series.
        DataFormatRec seriesPointNumber = dataPointFormat.seriesPointNumber;
        seriesPointNumber.m_sPointNumber = this.axisInformation.currentDataIdx;
        seriesPointNumber.m_sSeriesIndex = parentSerDoc.seriesFormat.seriesPointNumber.m_sSeriesIndex;
        seriesPointNumber.m_sSeriesNumber = parentSerDoc.seriesFormat.seriesPointNumber.m_sSeriesNumber;

        parentSerDoc.addElementFormat(dataPointFormat);
        return dataPointFormat;
    }

    public final void setHasBlipFormatInformation(boolean hasBlipFormatInformation) {
        this.hasBlipFillFormatInformation = true;
    }

    public final void setHasLineFormatInformation(boolean hasLineFormatInformation) {
        this.hasLineFormatInformation = true;
    }

    public final void setHasNoFillInformation(boolean hasNoFillInformation) {
        this.hasNoFillInformation = true;
    }

    public final void setHasShadowFormatInformation(boolean hasShadowFormatInformation) {
        this.hasShadowFormatInformation = true;
    }

    public final ASheet getSheet() {
        return this.sheet;
    }

    /**
     * Gives every legend entry text of each series in the list the fixed color index and turns off
     * its automatic color. Texts that already carry a font record are left alone.
     */
    private static void setSeriesDefaultFontColor(ArrayList listOfSeries, short colorIndex) {
        SeriesDoc seriesDoc;
        int size = listOfSeries.size();
        int exceptionSize;
        LegendExceptionDoc exception;
        TextDoc textDoc;
        for (int i = 0; i < size; ++i) {
            seriesDoc = (SeriesDoc)listOfSeries.get(i);
            exceptionSize = seriesDoc.legendExceptionList.size();
            for (int j = 0; j < exceptionSize; ++j) {
                exception = (LegendExceptionDoc)seriesDoc.legendExceptionList.get(j);
                textDoc = exception.legendXnText;
                if (textDoc != null && textDoc.fontIndex == null) {
                    textDoc.textRec.isAutoColor = false;
                    textDoc.textRec.colorIndex = colorIndex;
                }
            }
        }
    }

    /**
     * Sets the fixed color on the axis tick labels and on the axis title, each only when it has no
     * font record of its own. A null axis or title, or an axis without a tick record, is skipped.
     */
    private static void setAxisDefaultFontColorIndex(short colorIndex, AxisDoc axisDoc, TextDoc textDoc) {
        if (axisDoc != null && axisDoc.fontIndex == null && axisDoc.tickRec != null) {
            axisDoc.tickRec.colorIndex = colorIndex;
            axisDoc.tickRec.isTextColorAuto = false;
        }
        if (textDoc != null && textDoc.fontIndex == null) {
            textDoc.textRec.colorIndex = colorIndex;
            textDoc.textRec.isAutoColor = false;
        }
    }

    /**
     * Applies the text object attached to shape to the chart element named by the current parent
     * element, using the ancestor element as well for titles, and then clears shape. Nothing
     * happens when the shape has no client text box.
     */
    final void processText() {
        CVTextObject textObject = (CVTextObject)this.shape.getClientTextbox();

        if (textObject != null) {
            String parentString = this.getParent();
            String ancesterString = this.getAncestor();

            // The font is the first run's font index, or the chart's default font index when the
            // text has no runs. colorIndex is that font's color, so one color covers the whole
            // text body.
            short runSrIndex = (textObject.getStruns() == null || textObject.getStruns().length == 0)
                    ? this.chartDoc.defaultText.getDefaultFontIndex()
                    : textObject.getStruns()[0].m_sFontIndex; // 문서별 기본 폰트 인덱스를 사용한다.
            CellFont cellFont = (CellFont)this.book.getCellFontMgr().get(runSrIndex);
            short colorIndex = (short) cellFont.getFontColor();

            // Text properties on chartSpace set the chart's default text. They also recolor every
            // text that has no font record of its own: title, plot-area text, axis labels and
            // titles of each group, default label and value texts, legend, data table legend,
            // legend entry texts of series and trend lines, and data labels.
            if (parentString.equals("chartSpace")) {
                setTextDocumentFont(textObject, this.chartDoc.defaultText.textDoc, runSrIndex, colorIndex);
                if (this.chartDoc.chartTitle != null) {
                    if (this.chartDoc.chartTitle.fontIndex == null) {
                        this.chartDoc.chartTitle.textRec.isAutoColor = false;
                        this.chartDoc.chartTitle.textRec.colorIndex = colorIndex;
                    }
                }
                if (this.chartDoc.plotAreaText != null && this.chartDoc.plotAreaText.textDoc != null) {
                    if (this.chartDoc.plotAreaText.textDoc.fontIndex == null) {
                        this.chartDoc.plotAreaText.textDoc.textRec.isAutoColor = false;
                        this.chartDoc.plotAreaText.textDoc.textRec.colorIndex = colorIndex;
                    }
                }
                for (int i = 0; i < this.chartDoc.listOfCharGroup.size(); ++i) {
                    ChartGroupDoc chartGroup = this.chartDoc.getChartGroupAt(i);
                    setAxisDefaultFontColorIndex(colorIndex, chartGroup.getAxisDoc((byte)0), chartGroup.getAxisTitle((byte)0));
                    setAxisDefaultFontColorIndex(colorIndex, chartGroup.getAxisDoc((byte)1), chartGroup.getAxisTitle((byte)1));
                    setAxisDefaultFontColorIndex(colorIndex, chartGroup.getAxisDoc((byte)2), chartGroup.getAxisTitle((byte)2));
                    ChartFormatDoc chartFormat;
                    for (int j = 0; j < chartGroup.chartFormatList.size(); ++j) {
                        chartFormat = chartGroup.getChartFormatItemAt(j);
                        if (chartFormat.labelDefText != null && chartFormat.labelDefText.textDoc != null) {
                            if (chartFormat.labelDefText.textDoc.fontIndex == null) {
                                chartFormat.labelDefText.textDoc.textRec.isAutoColor = false;
                                chartFormat.labelDefText.textDoc.textRec.colorIndex = colorIndex;
                            }
                        }
                        if (chartFormat.valueDefText != null && chartFormat.valueDefText.textDoc != null) {
                            if (chartFormat.valueDefText.textDoc.fontIndex == null) {
                                chartFormat.valueDefText.textDoc.textRec.isAutoColor = false;
                                chartFormat.valueDefText.textDoc.textRec.colorIndex = colorIndex;
                            }
                        }
                    }
                }
                LegendDoc legendDoc = this.chartDoc.getLegendDoc();
                if (legendDoc != null) {
                    if (legendDoc.text != null) {
                        if (legendDoc.text.fontIndex == null) {
                            legendDoc.text.textRec.colorIndex = colorIndex;
                            legendDoc.text.textRec.isAutoColor = false;
                        }
                    }
                }
                if (this.chartDoc.dataTable != null) {
                    LegendDoc tableLegend = this.chartDoc.dataTable.tableLegend;
                    if (tableLegend != null) {
                        if (tableLegend.text != null) {
                            if (tableLegend.text.fontIndex == null) {
                                tableLegend.text.textRec.colorIndex = colorIndex;
                                tableLegend.text.textRec.isAutoColor = false;
                            }
                        }
                    }
                }
                // Trend lines are kept as SeriesDoc entries too, so their legend entry texts are
                // recolored the same way as those of the data series.
                setSeriesDefaultFontColor(this.chartDoc.getDataSeriesList(), colorIndex);
                setSeriesDefaultFontColor(this.chartDoc.getTrendLineList(), colorIndex);
                TextDoc textDoc;
                for (int i = 0; i < this.chartDoc.getDataLabelTextList().size(); ++i) {
                    textDoc = (TextDoc)this.chartDoc.getDataLabelTextList().get(i);
                    if (textDoc != null) {
                        if (textDoc.fontIndex == null) {
                            textDoc.textRec.colorIndex = colorIndex;
                            textDoc.textRec.isAutoColor = false;
                        }
                    }
                }
            } else if (parentString.equals("title")) {
                TextDoc textDoc;
                // The ancestor decides which title receives the text: the chart title, or the
                // category/date, value or series axis title of the current group. A missing title
                // is created and linked with object link type 1, 3, 2 or 7 respectively, and under
                // any other ancestor the text is dropped.
                if (ancesterString.equals("chart")) {
                    textDoc = this.chartDoc.chartTitle;
                    if(textDoc == null) {
                        textDoc = new TextDoc(this.chartDoc);
                        textDoc.attachedInfo = new ObjectLinkRec((short)1, (short)0, (short)0);
                        this.chartDoc.chartTitle = textDoc;
                    }
                } else if (ancesterString.equals("catAx") || ancesterString.equals("dateAx")) {
                    textDoc = this.chartDoc.getChartGroupAt(this.axisInformation.currentChartGroupIndex).getAxisTitle((byte)0);
                    if(textDoc == null) {
                        textDoc = new TextDoc(this.chartDoc);
                        textDoc.attachedInfo = new ObjectLinkRec((short)3, (short)0, (short)0);
                        this.chartDoc.getChartGroupAt(this.axisInformation.currentChartGroupIndex).setAxisTitle((byte)0, textDoc);
                    }
                } else if (ancesterString.equals("valAx")) {
                    textDoc = this.chartDoc.getChartGroupAt(this.axisInformation.currentChartGroupIndex).getAxisTitle((byte)1);
                    if(textDoc == null) {
                        textDoc = new TextDoc(this.chartDoc);
                        textDoc.attachedInfo = new ObjectLinkRec((short)2, (short)0, (short)0);
                        this.chartDoc.getChartGroupAt(this.axisInformation.currentChartGroupIndex).setAxisTitle((byte)1, textDoc);
                    }
                } else if (ancesterString.equals("serAx")){
                    textDoc = this.chartDoc.getChartGroupAt(this.axisInformation.currentChartGroupIndex).getAxisTitle((byte)2);
                    if(textDoc == null) {
                        textDoc = new TextDoc(this.chartDoc);
                        textDoc.attachedInfo = new ObjectLinkRec((short)7, (short)0, (short)0);
                        this.chartDoc.getChartGroupAt(this.axisInformation.currentChartGroupIndex).setAxisTitle((byte)2, textDoc);
                    }
                } else {
                    this.shape = null;
                    return;
                }

                // Option flags are cleared before the text and font are applied.
                textDoc.textRec.setOptionFlag((short)0x0000);

                SeriesTextRec seriesTextRec = textDoc.seriesTextRec;
                if (seriesTextRec == null) {
                    seriesTextRec = new SeriesTextRec();
                    textDoc.seriesTextRec = seriesTextRec;
                }
                // Text already on the title is kept and the new text appended, so repeated calls
                // for the same title build one string; for example, "Sales" followed by " by
                // region" gives "Sales by region".
                if (seriesTextRec.m_strText != null) {
                    seriesTextRec.setText(seriesTextRec.m_strText + textObject.getText());
                } else {
                    seriesTextRec.setText(textObject.getText());
                }

                setTextDocumentFont(textObject, textDoc, runSrIndex, colorIndex);

            } else if (parentString.equals("catAx") || parentString.equals("valAx") || parentString.equals("serAx") || parentString.equals("dateAx")) {
                // Axis text needs at least one run, and without runs nothing is applied. The slot
                // is 0 for category and date axes, 1 for value axes and 2 for series axes of the
                // current group, and an axis without a tick record gets a new one before its color
                // is set.
                FontxRec fontRec = new FontxRec();
                if(textObject.getStruns() == null || textObject.getStruns().length == 0) {
                    this.shape = null;
                    return;
                }
                fontRec.fontIndex = runSrIndex;
                AxisDoc axisDoc;
                if (parentString.equals("catAx") || parentString.equals("dateAx")) {
                    axisDoc = this.chartDoc.getChartGroupAt(this.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0);
                } else if (parentString.equals("valAx")) {
                    axisDoc = this.chartDoc.getChartGroupAt(this.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 1);
                } else if (parentString.equals("serAx")) {
                    axisDoc = this.chartDoc.getChartGroupAt(this.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 2);
                } else {
                    this.shape = null;
                    return;
                }
                axisDoc.fontIndex = fontRec;
                if (axisDoc.tickRec == null) {
                    axisDoc.tickRec = new TickRec((byte)0x02, (byte)0x00, (byte)0x03);
                }
                axisDoc.tickRec.isTextColorAuto = false;
                axisDoc.tickRec.colorIndex = colorIndex;
            } else if (parentString.equals("dLbls") || parentString.equals("dLbl")) {
                // dLbls uses point index -1, the series-level label, and dLbl the current point.
                // Both look up the last data series, and a missing label text is created with link
                // type 4 and point number -1.
                short index = -1;
                if (parentString.equals("dLbl")) {
                    index = this.axisInformation.currentDataIdx;
                }
                // 마지막 series의 현재 data point에 해당하는 textdoc을 가져온다.
                TextDoc textDoc = this.chartDoc.getDataLabelTextAt(this.chartDoc.getDataSeriesCount() - 1, index);
                if (textDoc == null) {
                    textDoc = makeDataLabelTextDoc((short) 4, (short) (this.chartDoc.getDataSeriesCount() - 1), (short) -1);
                }
                setTextDocumentFont(textObject, textDoc, runSrIndex, colorIndex);
            } else if (parentString.equals("ser")) {
                // series text is not applied here.
            } else if (parentString.equals("legend")) {
                // The legend branch assumes the legend document exists, and the dTable branch
                // assumes the data table does; only a missing text record is created before the
                // font is applied.
                LegendDoc legendDoc = this.chartDoc.getLegendDoc();
                if (legendDoc.text == null) {
                    legendDoc.text = new TextDoc(this.chartDoc, new TextRec(), new PosRec((short)5, (short)2), new AIRec((byte)0));
                }
                setTextDocumentFont(textObject, legendDoc.text, runSrIndex, colorIndex);
            } else if (parentString.equals("dTable")) {
                LegendDoc tableLegend = this.chartDoc.dataTable.tableLegend;
                if (tableLegend.text == null) {
                    tableLegend.text = new TextDoc(this.chartDoc, new TextRec(), new PosRec((short)5, (short)2), new AIRec((byte)0));
                }
                setTextDocumentFont(textObject, tableLegend.text, runSrIndex, colorIndex);
            } else if (parentString.equals("legendEntry")) {
                SeriesDoc parentSerDoc;
                if (this.axisInformation.currentChartType == 10) {
                    parentSerDoc = this.chartDoc.getDataSeriesAt(0);
                } else if (this.axisInformation.currentIdx < this.chartDoc.getDataSeriesCount()){
                    parentSerDoc = this.chartDoc.getDataSeriesAt(this.axisInformation.currentIdx);
                } else {
                    parentSerDoc = (SeriesDoc) this.chartDoc.getTrendLineList().get(this.axisInformation.currentIdx - this.chartDoc.getDataSeriesCount());
                }
                int ixch = -1;
                // A new legend exception is created with index -1 and the 0x0002 bit set in its
                // m_grbit. Its text gets a frame with the area values from
                // setAreaFormatDefaultParameter and is linked with type 4 to series currentIdx,
                // point -1, before the exception is added to the chosen series.
                LegendExceptionDoc ledoc = ChartModelUtils.createLegendException(this.chartDoc, ixch);
                LegendXnRec ledrec = ledoc.legendXnRecord;
                long value1 = CVDocChartMathUtils.setMaskValue(ledrec.m_grbit, (short)(0x0002), true);
                ledrec.m_grbit = (short)(value1);

                TextDoc textDoc = new TextDoc(this.chartDoc);
                textDoc.textFrameDoc = new FrameDoc(this.chartDoc);
                textDoc.textFrameDoc.areaFormat = new AreaFormatRec();
                setAreaFormatDefaultParameter(textDoc.textFrameDoc.areaFormat);
                textDoc.posRec = new PosRec((short)2, (short)2);
                textDoc.textRec.setOptionFlag((short)0);
                textDoc.attachedInfo = new ObjectLinkRec((short)4,
                              this.axisInformation.currentIdx, (short)-1);

                ledoc.legendXnText = textDoc;
                SeriesTextRec seriesTextRec = textDoc.seriesTextRec;
                if (seriesTextRec == null) {
                    seriesTextRec = new SeriesTextRec();
                    textDoc.seriesTextRec = seriesTextRec;
                }
                if (seriesTextRec.m_strText != null) {
                    seriesTextRec.setText(seriesTextRec.m_strText + textObject.getText());
                } else {
                    seriesTextRec.setText(textObject.getText());
                }

                setTextDocumentFont(textObject, textDoc, runSrIndex, colorIndex);
                parentSerDoc.addLegendException(ledoc);
            }

            // Clearing shape marks the text as consumed; the early returns above clear it as well.
            this.shape = null;
        }
    }

    /**
     * Points the text at the given font and fixes its color, creating the font record when
     * missing. A text object without runs leaves the text unchanged, so its automatic color stays.
     */
    private static void setTextDocumentFont(CVTextObject textObject,
                                            TextDoc textDoc,
                                            short runSrIndex,
                                            short colorIndex) {
        if(textObject.getStruns() != null && textObject.getStruns().length > 0) {
            FontxRec fontxRec = textDoc.fontIndex;
            if(fontxRec == null) {
                fontxRec = new FontxRec();
                textDoc.fontIndex = fontxRec;
            }
            fontxRec.fontIndex = runSrIndex;
            textDoc.textRec.isAutoColor = false;
            textDoc.textRec.colorIndex = colorIndex;
        }
    }

    /**
     * Creates a data label text and adds it to the chart document.
     *
     * @param typeObjectLink
     * @param seriesIndex
     * @param pointNumber
     */
    final TextDoc makeDataLabelTextDoc(short typeObjectLink, short seriesIndex, short pointNumber) {
        TextDoc labelText = new TextDoc(this.chartDoc);
        // The label starts with the style's font color (only styles 41-48 change it), a frame
        // reset by applyDefaultStyleNoLineNoFillNoEffectToFrame, and position values (2, 2), and
        // it is registered with chartDoc before being returned.
        applyDefaultStyleFontColorToTextDoc(labelText);
        labelText.textFrameDoc = new FrameDoc(this.chartDoc);
        applyDefaultStyleNoLineNoFillNoEffectToFrame(labelText.textFrameDoc);
        labelText.posRec = new PosRec((short) 2, (short) 2);
        labelText.attachedInfo = new ObjectLinkRec(typeObjectLink, seriesIndex, pointNumber);

        this.chartDoc.addDataLabelTextDoc(labelText);

        return labelText;
    }

    /**
     * Non-automatic area with both colors 0xFFFFFFFF, which as an ARGB int is opaque white,
     * palette index 39 for both, positive, and pattern 1.
     */
    static void setAreaFormatDefaultParameter(AreaFormatRec areaFormat) {
        areaFormat.isAuto = false;
        areaFormat.backColor = 0xFFFFFFFF;
        areaFormat.backColorIndex = 39;
        areaFormat.foreColor = 0xFFFFFFFF;
        areaFormat.foreColorIndex = 39;
        areaFormat.isNegative = false;
        areaFormat.pattern = 1;
    }

    /**
     * Styles an axis from the theme: the tick label color for styles 41-48, then the axis line and
     * the major and minor gridlines. All three line documents must be non-null, and without a
     * theme nothing changes.
     */
    final void applyDefaultStyleToAxisLine(AxisDoc axisDoc) {
        if (axisDoc != null && this.theme != null) {
            applyDefaultStyleFontColorToAxisDoc(axisDoc);
            applyDefaultStyleToAxisLine(axisDoc.axisLine);
            applyDefaultStyleToAxisLine(axisDoc.majorLine);
            applyDefaultStyleToAxisLine(axisDoc.minorLine);
        }
    }

    private void applyDefaultStyleFontColorToAxisDoc(AxisDoc axisDoc) {
        // Styles 41-48 put tick labels on palette index 39 with automatic color off; other styles
        // leave the tick color alone.
        if (41 <= this.styleValue && this.styleValue <= 48 && axisDoc.tickRec != null) {
            axisDoc.tickRec.colorIndex = 39;
            axisDoc.tickRec.isTextColorAuto = false;
        }
    }

    private void applyDefaultStyleToAxisLine(AxisLineDoc axisLine) {
        Color color;
        GroupColorOperation colorOperation;
        // Line types 0 and 1 get dk1 with tint 0.75. Type 2 gets dk1 with tint 0.5 for styles up
        // to 40 and tint 0.9 above. Any other type is left as it is.
        if (axisLine.type == 0 || axisLine.type == 1) {
            color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
            colorOperation = ColorOperationGenerator.createTint(0.75f);
        } else if (axisLine.type == 2) {
            color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
            if (this.styleValue <= 40) {
                colorOperation = ColorOperationGenerator.createTint(0.5f);
            } else {
                colorOperation = ColorOperationGenerator.createTint(0.9f);
            }
        } else {
            return;
        }
        // the dash pattern is taken from the theme only for line type 0.
        boolean applyPattern = axisLine.type != 1 && axisLine.type != 2;
        // Only type 0 reaches this call with applyPattern true, because types outside 0-2 have
        // already returned; types 1 and 2 keep their own dash pattern.
        applyDefaultStyleToLineFormatRec(axisLine.lineFormat, this.theme.getLineStyle(1), color, colorOperation, applyPattern);
    }

    /**
     * Gives the axis's 3D wall or floor a line and an area. A missing wall line is created with
     * type 3; axisType 1 takes the theme line from the floor helper, axisType 0 a default
     * non-automatic line, and other types keep theirs. For styles up to 32 the area becomes
     * non-automatic with pattern 0; above 32 it gets the theme fill.
     */
    final void applyDefaultStyleToFloorAndWalls(AxisDoc axisDoc) {
        if (axisDoc != null && this.theme != null) {
            applyDefaultStyleFontColorToAxisDoc(axisDoc);
            AxisLineDoc wallLine = axisDoc._3Dline;
            if (wallLine == null) {
                axisDoc._3Dline = new AxisLineDoc((short) 3);
                wallLine = axisDoc._3Dline;
            }
            if (axisDoc.axisType == 1) {
                applyDefaultLineStyleToFloorNChartAreaNDataTable(wallLine.lineFormat, false);
            } else if (axisDoc.axisType == 0) {
                wallLine.lineFormat.setDefaultLine();
                wallLine.lineFormat.isAuto = false;
            }
            if (axisDoc._3Darea == null) {
                axisDoc._3Darea = new AreaFormatRec();
            }
            if (this.styleValue <= 32) {
                axisDoc._3Darea.isAuto = false;
                axisDoc._3Darea.pattern = 0;
            } else {
                axisDoc._3Dfill = makeFillEffectFormatForFloorNWallsNPlotArea2D(axisDoc._3Darea);
            }
        }
    }

    /**
     * Styles up to 40 use dk1 with tint 0.75 through theme line style 1. Above 40 lt1 is used:
     * without useLineStyle it is set straight from the palette and the line reset with
     * setDefaultLine, skipping the theme line style; with useLineStyle it goes through line style
     * 1 with no extra operation.
     */
    final void applyDefaultLineStyleToFloorNChartAreaNDataTable(LineFormatRec lineFormat, boolean useLineStyle) {
        if (this.theme == null) {
            return;
        }
        GroupColorOperation colorOperation = null;
        Color color;
        if (this.styleValue <= 40) {
            color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
            colorOperation = ColorOperationGenerator.createTint(0.75f);
        } else {
            color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.lt1);
            if (!useLineStyle) {
                // getIndex picks the palette entry for the color and getRGB reads that entry back,
                // so colorIndex and color always describe the same palette color.
                byte index = this.book.getPalette().getIndex(color);
                lineFormat.colorIndex = (short) index;
                lineFormat.color = this.book.getPalette().getRGB(index);
                lineFormat.setDefaultLine();
                lineFormat.isAuto = false;
                return;
            }
        }
        applyDefaultStyleToLineFormatRec(lineFormat, this.theme.getLineStyle(1), color, colorOperation, true);
    }

    /**
     * Copies a theme line style onto a chart line record. The DrawingML properties are applied to
     * a scratch LineFormat, the color is combined with the given operation and the style's own
     * color operations, and the dash and width are translated into the record's pattern and weight
     * codes. A missing style leaves the record untouched.
     */
    private void applyDefaultStyleToLineFormatRec(LineFormatRec lineFormatRec, LineFormatContext lineFormatContext,
            Color color, GroupColorOperation colorOperation, boolean applyPattern) {
        if (lineFormatContext == null) {
            return;
        }
        LineFormat lineFormat = new LineFormat(false);
        lineFormatContext.applyProperties(lineFormat);
        lineFormatRec.isAuto = false;
        if (color != null) {
            // The combined color is stored as the palette entry getIndex returns for it, not as
            // the exact RGB value.
            Color lineColor = makeDrawingMLMSOColor(color, colorOperation, lineFormatContext.getDrawingMLMSOColor()).toRGBColor(null);
            byte index = this.book.getPalette().getIndex(lineColor);
            lineFormatRec.colorIndex = (short) index;
            lineFormatRec.color = this.book.getPalette().getRGB(index);
        }
        if (applyPattern) {
            // map the drawing dash style to the chart line pattern.
            int dashStyle = lineFormat.getDashStyle();
            // Dash styles map to the chart patterns 0-4, and dash values not listed keep the
            // record's pattern. A dash given as an image (image index above 0) takes the pattern
            // index derived from that image instead.
            if (dashStyle == 0) {
                lineFormatRec.pattern = 0;
            } else if (dashStyle == 1 || dashStyle == 6 || dashStyle == 7) {
                lineFormatRec.pattern = 1;
            } else if (dashStyle == 2 || dashStyle == 5) {
                lineFormatRec.pattern = 2;
            } else if (dashStyle == 3 || dashStyle == 9 || dashStyle == 8) {
                lineFormatRec.pattern = 3;
            } else if (dashStyle == 4 || dashStyle == 10) {
                lineFormatRec.pattern = 4;
            }
            if (lineFormat.getImageIndex() > 0) {
                lineFormatRec.pattern = XlsxReadUtil.getFillEffectPatternIndex(this.book.m_ImageDataMgr.getImage(lineFormat.getImageIndex()));
            }
        }
        int compoundStyle = lineFormat.getCompoundStyle();
        if (compoundStyle == 1) {
            lineFormatRec.weight = 1;
        } else if (compoundStyle == 2) {
            lineFormatRec.weight = 1;
        } else if (compoundStyle == 3) {
            lineFormatRec.weight = 1;
        } else if (compoundStyle == 4) {
            lineFormatRec.weight = 2;
        } else if (compoundStyle == 0) {
            lineFormatRec.weight = 0;
        }
        // Width sets the final weight: 3 or more gives 2, from 2 up to 3 gives 1, from 1 up to 2
        // gives 0, and anything thinner -1. For example, a width of 2.25 gives weight 1.
        if (lineFormat.getWidth() >= 3.0) {
            lineFormatRec.weight = 2;
        } else if (lineFormat.getWidth() >= 2.0) {
            lineFormatRec.weight = 1;
        } else if (lineFormat.getWidth() >= 1.0) {
            lineFormatRec.weight = 0;
        } else {
            lineFormatRec.weight = -1;
        }
        // An unstroked theme line resets the record with setDefaultLine after the color and weight
        // were written.
        if (!lineFormat.isStroked()) {
            lineFormatRec.setDefaultLine();
        }
    }

    /**
     * Builds the theme fill for floors, walls and 2D plot areas from fill style 1. Styles up to 32
     * use lt1. Styles 33-40 use dk1 (33, 34) or accent1-accent6 (35-40) with tint 0.2, and styles
     * above 40 use dk1 with tint 0.95. It sets the area pattern to 1 and returns the fill effect,
     * or null when there is no theme or no fill style 1.
     */
    private FillEffectFormat makeFillEffectFormatForFloorNWallsNPlotArea2D(AreaFormatRec areaFormat) {
        FillEffectFormat fillEffectFormat = null;
        if (this.theme == null) {
            return fillEffectFormat;
        }
        FillFormatContext fillFormatContext = this.theme.getFillStyle(1);
        if (fillFormatContext != null) {
            Color color;
            GroupColorOperation colorOperation;
            if (this.styleValue <= 32) {
                color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.lt1);
                colorOperation = null;
            } else if (this.styleValue <= 40) {
                switch (this.styleValue) {
                case 33: case 34: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1); break;
                case 35: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent1); break;
                case 36: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent2); break;
                case 37: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent3); break;
                case 38: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent4); break;
                case 39: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent5); break;
                case 40: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent6); break;
                default: color = null; break;
                }
                colorOperation = ColorOperationGenerator.createTint(0.2f);
            } else {
                color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
                colorOperation = ColorOperationGenerator.createTint(0.95f);
            }
            if (color != null) {
                areaFormat.pattern = 1;
                fillEffectFormat = makeFillEffectFormatNsetAreaFormatColor(fillFormatContext, color, colorOperation, areaFormat);
            }
        }
        return fillEffectFormat;
    }

    /**
     * Turns a theme fill context into a FillEffectFormat and fills the area record's colors from
     * it. The context passed in is changed in place: its base color is replaced by the combined
     * color, and its gradient stops are rebuilt on that color.
     */
    final FillEffectFormat makeFillEffectFormatNsetAreaFormatColor(FillFormatContext fillFormatContext, Color color,
            GroupColorOperation colorOperation, AreaFormatRec areaFormat) {
        DrawingMLMSOColor baseMsoColor = makeDrawingMLMSOColor(color, colorOperation, fillFormatContext.getDrawingMLMSOColor());
        fillFormatContext.setDrawingMLMSOColor(baseMsoColor);
        List gradientColorElements = fillFormatContext.getGradientColorElements();
        if (gradientColorElements != null) {
            // re-base every gradient stop on the new color.
            for (int i = 0; i < gradientColorElements.size(); i++) {
                // Each stop keeps its position and rebuilds its color from the new base color,
                // using its own color definition.
                GradientColorElement element = (GradientColorElement) gradientColorElements.get(i);
                DrawingMLMSOColor stopColor = ((DrawingMLMSOColor) element.c).generateMSOColor(baseMsoColor);
                gradientColorElements.set(i, new GradientColorElement(stopColor, element.pos));
            }
        }
        FillFormat fillFormat = new FillFormat(false);
        fillFormatContext.applyProperties(fillFormat);
        FillEffectFormat fillEffectFormat = new FillEffectFormat();
        // The fill format is carried by a DefaultShape whose container is the sheet.
        fillEffectFormat.shape = new DefaultShape();
        fillEffectFormat.shape.setContainer(this.sheet);
        fillEffectFormat.shape.setFillFormat(fillFormat);
        areaFormat.isAuto = false;
        // The area record's fore and back colors are the fill's first and second colors, each
        // stored with its palette index and automatic color off.
        Color foreColor = fillFormat.getColor().toRGBColor(null);
        areaFormat.foreColor = foreColor.getRGB();
        areaFormat.foreColorIndex = (short) this.book.getPalette().getIndex(foreColor);
        Color backColor = fillFormat.getSecondColor().toRGBColor(null);
        areaFormat.backColor = backColor.getRGB();
        areaFormat.backColorIndex = (short) this.book.getPalette().getIndex(backColor);
        return fillEffectFormat;
    }

    /**
     * Colors a line from theme line style 1: dk1 for styles up to 40, with shade 0.25 added for
     * 35-40, and lt1 above 40. Nothing changes without a theme.
     */
    final void applyDefaultStyleToOtherLines(LineFormatRec lineFormat) {
        if (this.theme == null) {
            return;
        }
        GroupColorOperation colorOperation = null;
        Color color;
        if (this.styleValue <= 32) {
            color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
        } else if (this.styleValue <= 40) {
            color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
            if (this.styleValue >= 35) {
                colorOperation = ColorOperationGenerator.createShade(0.25f);
            }
        } else {
            color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.lt1);
        }
        applyDefaultStyleToLineFormatRec(lineFormat, this.theme.getLineStyle(1), color, colorOperation, true);
    }

    /**
     * Styles an up or down bar. The border uses dk1 for styles up to 16 and for 33-34, and
     * accent1-accent6 with shade 0.25 for 35-40; otherwise it becomes a default non-automatic
     * line. The fill comes from a theme fill style, with a color that depends on the style and on
     * whether the bar is up.
     */
    final void applyDefaultStyleToUpDownBars(DropBarDoc dropBar, boolean isUpBar) {
        if (this.theme == null) {
            return;
        }
        // line
        Color lineColor = null;
        GroupColorOperation lineColorOperation = null;
        // Border colors only; fill colors are chosen separately further down.
        if (this.styleValue <= 16 || this.styleValue == 33 || this.styleValue == 34) {
            lineColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
        } else if (35 <= this.styleValue && this.styleValue <= 40) {
            switch (this.styleValue) {
            case 35: lineColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent1); break;
            case 36: lineColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent2); break;
            case 37: lineColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent3); break;
            case 38: lineColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent4); break;
            case 39: lineColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent5); break;
            case 40: lineColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent6); break;
            }
            lineColorOperation = ColorOperationGenerator.createShade(0.25f);
        } else {
            dropBar.m_dropBarLineFormat.setDefaultLine();
            dropBar.m_dropBarLineFormat.isAuto = false;
        }
        if (lineColor != null) {
            applyDefaultStyleToLineFormatRec(dropBar.m_dropBarLineFormat, this.theme.getLineStyle(1), lineColor, lineColorOperation, true);
        }

        // fill
        FillFormatContext fillFormatContext;
        // Same fill-style rule as the 2D case of applyDefaultStyleToDataFormatDoc: styles 17-32
        // and 41 upward use fill style 3, all others fill style 1.
        if (this.styleValue > 16 && (33 > this.styleValue || this.styleValue > 40)) {
            fillFormatContext = this.theme.getFillStyle(3);
        } else {
            fillFormatContext = this.theme.getFillStyle(1);
        }
        if (fillFormatContext == null) {
            return;
        }
        Color fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
        GroupColorOperation fillColorOperation = null;
        // Fill color starts as dk1. The first-column styles (1, 9, 17, 25, 41) apply tint 0.25 to
        // up bars and tint 0.85 to down bars, and the second column (2, 10, 18, 26) applies 0.05
        // and 0.95. Accent columns take accent1-accent6 with tint 0.25 up and shade 0.25 down; for
        // example, style 4 gives accent2 with tint 0.25 on an up bar.
        switch (this.styleValue) {
        case 1: case 9: case 17: case 25: case 41:
            fillColorOperation = isUpBar ? ColorOperationGenerator.createTint(0.25f) : ColorOperationGenerator.createTint(0.85f);
            break;
        case 2: case 10: case 18: case 26:
            fillColorOperation = isUpBar ? ColorOperationGenerator.createTint(0.05f) : ColorOperationGenerator.createTint(0.95f);
            break;
        case 3: case 11: case 19: case 27: case 43:
        case 4: case 12: case 20: case 28: case 44:
        case 5: case 13: case 21: case 29: case 45:
        case 6: case 14: case 22: case 30: case 46:
        case 7: case 15: case 23: case 31: case 47:
        case 8: case 16: case 24: case 32: case 48:
            switch (this.styleValue) {
            case 3: case 11: case 19: case 27: case 43: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent1); break;
            case 4: case 12: case 20: case 28: case 44: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent2); break;
            case 5: case 13: case 21: case 29: case 45: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent3); break;
            case 6: case 14: case 22: case 30: case 46: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent4); break;
            case 7: case 15: case 23: case 31: case 47: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent5); break;
            case 8: case 16: case 24: case 32: case 48: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent6); break;
            }
            fillColorOperation = isUpBar ? ColorOperationGenerator.createTint(0.25f) : ColorOperationGenerator.createShade(0.25f);
            break;
        // Styles 33-40 and 42: up bars use lt1 unmodified. Down bars keep dk1 with tint 0.85 (33)
        // or 0.95 (34), take accent1-accent6 with shade 0.25 (35-40), or stay plain dk1 (42).
        case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 42:
            if (isUpBar) {
                fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.lt1);
                fillColorOperation = null;
            } else if (this.styleValue == 33) {
                fillColorOperation = ColorOperationGenerator.createTint(0.85f);
            } else if (this.styleValue == 34) {
                fillColorOperation = ColorOperationGenerator.createTint(0.95f);
            } else if (35 <= this.styleValue && this.styleValue <= 40) {
                switch (this.styleValue) {
                case 35: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent1); break;
                case 36: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent2); break;
                case 37: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent3); break;
                case 38: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent4); break;
                case 39: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent5); break;
                case 40: fillColor = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent6); break;
                }
                fillColorOperation = ColorOperationGenerator.createShade(0.25f);
            } else {
                fillColorOperation = null;
            }
            break;
        // Any other style value leaves dk1 unmodified.
        default:
            fillColorOperation = null;
            break;
        }
        dropBar.m_dropBarFillEffectFormat = makeFillEffectFormatNsetAreaFormatColor(fillFormatContext, fillColor,
                fillColorOperation, dropBar.m_dropBarAreaFormat);
    }

    /**
     * Resets a frame to a non-automatic default line, a non-automatic area with pattern 0, and no
     * pattern format. Missing records are created first, and a null frame is ignored.
     */
    static void applyDefaultStyleNoLineNoFillNoEffectToFrame(FrameDoc frame) {
        if (frame == null) {
            return;
        }
        if (frame.lineFormat == null) {
            frame.lineFormat = new LineFormatRec();
        }
        frame.lineFormat.setDefaultLine();
        frame.lineFormat.isAuto = false;
        if (frame.areaFormat == null) {
            frame.areaFormat = new AreaFormatRec();
        }
        frame.areaFormat.isAuto = false;
        frame.areaFormat.pattern = 0;
        frame.patternFormat = null;
    }

    /**
     * The 2D and 3D variants differ only in which theme fill styles
     * applyDefaultStyleToDataFormatDoc selects.
     */
    final void applyDefaultStyleToDataPoints_Fills2D() {
        applyDefaultStyleToDataPoints_Fills(false);
    }

    final void applyDefaultStyleToDataPoints_Fills3D() {
        applyDefaultStyleToDataPoints_Fills(true);
    }

    /**
     * Applies theme fills per series or per data point, depending on whether the series' chart
     * format varies colors. Without a theme it only resets the highest series index.
     */
    private void applyDefaultStyleToDataPoints_Fills(boolean is3D) {
        if(this.theme == null) {
            this.highestIdxOfAllSeriesOnAllGraphs = 0;
            return;
        }

        // order the data series by series number.
        int dataSeriesCount = this.chartDoc.getDataSeriesCount();
        // Series are reordered by series number. A TreeMap keeps one series per number, so two
        // series with the same number leave only the later one in the list.
        if(dataSeriesCount > 1) {
            TreeMap<Short, SeriesDoc> ser_tm = new TreeMap<Short, SeriesDoc>();
            for(SeriesDoc ser : (ArrayList<SeriesDoc>) this.chartDoc.getDataSeriesList()) {
                ser_tm.put(Short.valueOf(ser.getSeriesNumber()), ser);
            }
            ArrayList<SeriesDoc> ser_al = new ArrayList<SeriesDoc>(ser_tm.values());
            this.chartDoc.setDataSeriesList(ser_al);
        }

        for(int i=0; i<dataSeriesCount; i++) {
            SeriesDoc series = this.chartDoc.getDataSeriesAt(i);

            ChartFormatDoc cft = this.chartDoc.getChartFormatDoc(series.chartGroupIndex.m_sChartGroupIndex);
            // Groups that vary colors, and chart type 10, color each point separately. Other
            // series get one color for the whole series and pass it down to points that lack their
            // own format.
            if(cft.chartFormatOption.isVaryColor() || this.axisInformation.currentChartType == 10) {
                int count;
                // For type 10 the point count is the number of value bands from
                // calcSurfaceChartElementCount; otherwise it is the series' value count.
                if (this.axisInformation.currentChartType == 10) {
                    count = calcSurfaceChartElementCount();
                } else {
                    count = series.seriesRec.valueCount;
                }
                for(short j=0; j<count; j++) {
                    // Missing point formats are created and numbered j. Point j takes color
                    // position j+1 of count, so point 0 of 5 takes position 1.
                    DataFormatDoc dataPointFormat = series.getElementFormatItemAt(j);
                    if(dataPointFormat == null) {
                        dataPointFormat = makeDataPointFormat(series);
                        dataPointFormat.seriesPointNumber.m_sPointNumber = j;
                    }
                    // For type 10 the group's chart type is cast to SurfaceRec. An unfilled
                    // surface colors only default or missing point lines, using theme line style 3
                    // for styles 18, 26 and 42 and line style 1 otherwise, and then adds the
                    // shadow effect.
                    if(this.axisInformation.currentChartType == 10 && ((SurfaceRec)cft.chartType).isFilled == false) {
                        // wireframe surface: only the lines are colored.
                        if(this.theme != null) {
                            LineFormatRec dataLineFormat = dataPointFormat.dataLineFormat;
                            if(dataLineFormat == null || dataLineFormat.isLineDefault()) {
                                if(dataLineFormat == null) {
                                    dataPointFormat.dataLineFormat = new LineFormatRec();
                                    dataLineFormat = dataPointFormat.dataLineFormat;
                                }
                                LineFormatContext lineFormatContext;
                                if(this.styleValue == 18 || this.styleValue == 26 || this.styleValue == 42) {
                                    lineFormatContext = this.theme.getLineStyle(3);
                                } else {
                                    lineFormatContext = this.theme.getLineStyle(1);
                                }
                                ColorInfo colorInfo = makeColorInfo(j + 1, count);
                                applyDefaultStyleToLineFormatRec(dataLineFormat, lineFormatContext, colorInfo.color, colorInfo.colorOperation, true);
                            }
                            applyDefaultEffectStyle(dataPointFormat);
                        }
                    } else {
                        applyDefaultStyleToDataFormatDoc(dataPointFormat, j+1, count, is3D);
                    }
                }
                // Type 15 also colors the series format, with position
                // highestIdxOfAllSeriesOnAllGraphs + 3 and count highestIdxOfAllSeriesOnAllGraphs
                // + 2.
                if(this.axisInformation.currentChartType == 15) {
                    applyDefaultStyleToDataFormatDoc(series.seriesFormat, this.highestIdxOfAllSeriesOnAllGraphs+3, this.highestIdxOfAllSeriesOnAllGraphs+2, is3D);
                }
            } else {
                // The series color position is its series index + 1, out of the highest series
                // index + 1. For example, with series indexes 0-2 the highest index is 2, so
                // series 1 gets position 2 of 3.
                applyDefaultStyleToDataFormatDoc(series.seriesFormat, series.seriesFormat.seriesPointNumber.m_sSeriesIndex+1, this.highestIdxOfAllSeriesOnAllGraphs+1, is3D);
                // A point without a line, or with a default one, takes a clone of the series line;
                // the series line always exists here, because the call above creates it when
                // missing. A point whose area is missing or still at constructor values, and that
                // has no fill effect, takes clones of the series fill and area whenever the series
                // has a fill.
                for(DataFormatDoc dataPointFormat : (ArrayList<DataFormatDoc>) series.dataFormatList) {
                    // data points without own formats take over the series format.
                    if(dataPointFormat.dataLineFormat == null || (dataPointFormat.dataLineFormat != null && dataPointFormat.dataLineFormat.isLineDefault())) {
                        dataPointFormat.dataLineFormat = (LineFormatRec) series.seriesFormat.dataLineFormat.clone();
                    }
                    if((dataPointFormat.dataAreaFormat == null || (dataPointFormat.dataAreaFormat != null && dataPointFormat.dataAreaFormat.equals(new AreaFormatRec())))
                            && dataPointFormat.fillEffectFormat == null && series.seriesFormat.fillEffectFormat != null) {
                        dataPointFormat.fillEffectFormat = (FillEffectFormat) series.seriesFormat.fillEffectFormat.clone();
                        dataPointFormat.dataAreaFormat = (AreaFormatRec) series.seriesFormat.dataAreaFormat.clone();
                    }
                }
            }
        }

        // Reset so the next pass does not reuse this chart's highest series index.
        this.highestIdxOfAllSeriesOnAllGraphs = 0;
    }

    /**
     * Counts the color bands of a surface chart. It scans every series for the smallest and
     * largest non-null values, builds an automatic axis scale over that range near 8 major units,
     * and returns the number of units between the scaled ends. It returns 8 when no extremes are
     * known, and returns 8 at once when a series has data but every value is null.
     */
    private int calcSurfaceChartElementCount() {
        for (int seriesIndex = 0; seriesIndex < this.chartDoc.getDataSeriesCount(); seriesIndex++) {
            Double[] currentSeriesData = this.chartDoc.getSeriesDataAt(seriesIndex);
            if (currentSeriesData != null) {
                ArrayList<Double> validValues = new ArrayList<Double>(currentSeriesData.length);
                for (int i = 0; i < currentSeriesData.length; i++) {
                    if (currentSeriesData[i] != null) {
                        validValues.add(currentSeriesData[i]);
                    }
                }

                int validValuesLength = validValues.size();
                if (validValuesLength == 0) {
                    return 8;
                }

                Double[] validValuesArray = currentSeriesData;
                if (currentSeriesData.length != validValuesLength) {
                    validValuesArray = validValues.toArray(new Double[validValuesLength]);
                }
                // After sorting, the first element is the smallest value and the last the largest.
                Arrays.sort(validValuesArray);

                // The extremes accumulate across series; because the fields are not reset, they
                // also carry over from earlier calls.
                if (this.orgDataMin == null && this.orgDataMax == null) {
                    this.orgDataMin = validValuesArray[0];
                    this.orgDataMax = validValuesArray[validValuesArray.length - 1];
                } else {
                    this.orgDataMin = Math.min(this.orgDataMin.doubleValue(), validValuesArray[0].doubleValue());
                    this.orgDataMax = Math.max(this.orgDataMax.doubleValue(), validValuesArray[validValuesArray.length - 1].doubleValue());
                }
            }
        }

        int surfaceDiv = 8;
        if (this.orgDataMin != null && this.orgDataMax != null) {
            findAutoSurfaceMajor();
            calcAutoAxisMinMax(orgDataMin, orgDataMax);
            fitMajorUnitCount();
            // Example: values from 3 to 47 give majorUnit 10 and an axis from 0 to 50 after
            // fitting, so the count is ceil(50 / 10) = 5.
            surfaceDiv = (int) Math.ceil((axisMax-axisMin)/majorUnit);
        }

        return surfaceDiv;
    }

    /**
     * Picks the first major unit, roughly a sixth of the spread, rounded up to 1, 2 or 5 times a
     * power of ten. When the spread is wide relative to the max, and all data lies on one side of
     * zero, a sixth of the max (or of the negated min) is used instead, and two zero extremes give
     * 0.2. Example: min 3 and max 47 give 47 / 6 = 7.83.
     */
    private void findAutoSurfaceMajor() {
        double major;
        double range = Math.abs(orgDataMax.doubleValue()-orgDataMin.doubleValue());
        if (range > Math.abs(orgDataMax.doubleValue() *(1.0f/6.0f)) || (orgDataMin.equals(orgDataMax))) {
            if (orgDataMax.doubleValue() == 0.0 && orgDataMin.doubleValue() == 0.0) {
                major = 0.2;
            } else {
                if (orgDataMin > 0.0) {
                    major = orgDataMax / 6;
                } else if (orgDataMax < 0.0) {
                    major = -orgDataMin / 6;
                } else {
                    major = range / 6;
                }
            }
        } else {
            major = range / 6;
        }

        // Exponent of the candidate; for 7.83, log10 gives about 0.89, which floors to 0.
        int exp = (int) Math.floor(CVDocChartMathUtils.log10(major));
        double powFive = Math.pow(10, (double) exp);
        majorUnit = 1 * powFive;

        // Tries 1, 2 and 5 times the current power of ten, then moves to the next power. For 7.83,
        // none of 1, 2 and 5 reaches it, so the next pass settles on 10.
        while (majorUnit < major) {
            if ((double) 1 * powFive >= major) {
                majorUnit = (double) 1 * powFive;
                break;
            }
            if ((double) 2 * powFive >= major) {
                majorUnit = (double) 2 * powFive;
                break;
            }
            if ((double) 5 * powFive >= major) {
                majorUnit = (double) 5 * powFive;
                break;
            }
            exp++;
            powFive = Math.pow(10, (double) exp);
        }
    }

    /**
     * @param orgDataMin_p
     * @param orgDataMax_p
     */
    private void calcAutoAxisMinMax(double orgDataMin_p, double orgDataMax_p) {
        // Equal extremes are widened first: both zero become 0 to 1, a negative value gets max 0,
        // and a positive value gets min 0.
        if (orgDataMin_p == orgDataMax_p) {
            if (orgDataMin_p == 0.0) {
                orgDataMax_p = 1.0;
            } else if (orgDataMin_p < 0.0) {
                orgDataMax_p = 0.0;
            } else if (orgDataMin_p > 0.0) {
                orgDataMin_p = 0.0;
            }
        }
        double range = Math.abs(orgDataMin_p - orgDataMax_p);
        // A spread no larger than a sixth of the max starts half a spread below the min; otherwise
        // the axis starts at the min or at zero, whichever is lower. For example, data from 100 to
        // 104 starts at 98 and keeps its max of 104, since 6 is within a sixth of 98. Both ends
        // are then snapped outward to multiples of majorUnit.
        if (range <= Math.abs(orgDataMax_p * (1.0f/6.0f))) {
            axisMin = orgDataMin_p - range * 0.5;
        } else {
            axisMin = Math.min(orgDataMin_p, 0);
        }
        if (Math.abs(axisMin - orgDataMax_p) <= Math.abs(axisMin * (1.0f/6.0f))) {
            axisMax = orgDataMax_p;
        } else {
            axisMax = Math.max(orgDataMax_p, 0.0);
        }
        axisMin = findMultipleNumber(axisMin, majorUnit, true);
        axisMax = findMultipleNumber(axisMax, majorUnit, false);
    }

    /**
     * @param beforeNumber
     * @param unit
     * @param flagFloor
     * @return the multiple of unit below (flagFloor) or above beforeNumber
     */
    private static double findMultipleNumber(double beforeNumber, double unit, boolean flagFloor) {
        // Divides, rounds down or up to a whole count, and multiplies back; 47 with unit 10 gives
        // 40 when flooring and 50 when ceiling.
        double afterNumber = beforeNumber / unit;
        if (flagFloor) {
            afterNumber = Math.floor(afterNumber);
        } else {
            afterNumber = Math.ceil(afterNumber);
        }
        afterNumber = afterNumber * unit;
        return afterNumber;
    }

    /**
     * Moves majorUnit along the 1, 2, 5 ladder until the axis spans about 8 units, recomputing the
     * axis ends after every change. With more than 8 units it grows the unit until at most 8
     * remain. With fewer it shrinks the unit until 8 or more fit, then grows it one step if that
     * overshoots 8. For data from 3 to 47, unit 10 gives 5 units, unit 5 gives 10, and the final
     * step back to 10 leaves 5.
     */
    private void fitMajorUnitCount() {
        double axisDiv = (axisMax - axisMin) / majorUnit;
        if (axisDiv > 8.0) {
            while (axisDiv > (double) 8) {
                adjustMajorUnit(true);
                calcAutoAxisMinMax(orgDataMin, orgDataMax);
                axisDiv = (axisMax - axisMin) / majorUnit;
            }
        } else {
            while (axisDiv < (double) 8) {
                adjustMajorUnit(false);
                calcAutoAxisMinMax(orgDataMin, orgDataMax);
                axisDiv = (axisMax - axisMin) / majorUnit;
            }
            axisDiv = (axisMax - axisMin) / majorUnit;
            if (axisDiv > (double) 8) {
                adjustMajorUnit(true);
                calcAutoAxisMinMax(orgDataMin, orgDataMax);
            }
        }
    }

    /**
     * @param flagIncrease
     */
    private void adjustMajorUnit(boolean flagIncrease) {
        // The small offset keeps an exact power of ten from flooring to the exponent below when
        // log10 returns slightly less than a whole number.
        int exp = (int) Math.floor(CVDocChartMathUtils.log10(majorUnit) + 5.0E-9);
        double fivePow = Math.pow(10, (double) exp);
        // Leading digit of the unit, which is 1, 2 or 5 for units that come from this ladder.
        double newUnit = (int) Math.floor(majorUnit / fivePow);
        // Growing goes 1 to 2, 2 to 5, and 5 to the next power of ten; shrinking goes 1 to 5 of
        // the power below, 5 to 2, and 2 to 1. For example, 10 shrinks to 5 and 5 grows back to
        // 10.
        if (flagIncrease) {
            if (newUnit == 1.0) {
                majorUnit = fivePow * 2;
            } else if (newUnit == 2.0) {
                majorUnit = fivePow * 5;
            } else if (newUnit == 5.0) {
                majorUnit = Math.pow(10, (double) (exp + 1));
            }
        } else {
            if (newUnit == 1.0) {
                majorUnit = Math.pow(10, (double) (exp - 1)) * 5;
            } else if (newUnit == 5.0) {
                majorUnit = fivePow * 2;
            } else if (newUnit == 2.0) {
                majorUnit = fivePow * 1;
            }
        }
    }

    /**
     * Fills one point or series format from the theme, leaving settings the format already has.
     * The line is styled only when missing or default, and the fill only when the area is missing
     * or at constructor values and there is no fill effect. idx_col and count_col select the fill
     * color through makeColorInfo, and the shadow for the shadowed styles is added at the end.
     */
    private void applyDefaultStyleToDataFormatDoc(DataFormatDoc dataPointFormat, int idx_col, int count_col, boolean is3D) {
        if(this.theme == null) {
            return;
        }

        LineFormatRec dataLineFormat = dataPointFormat.dataLineFormat;
        if(dataLineFormat == null || dataLineFormat.isLineDefault()) {
            Color color = null;
            GroupColorOperation colorOperation = new GroupColorOperation();
            // Border color by style: 9-16 use lt1; 33 and 35-40 use dk1 or accent1-accent6 with
            // shade 0.5; 34 uses a rotating accent with shade 0.5. Every other style gets a
            // default non-automatic line.
            switch(this.styleValue) {
            case  9: case 10: case 11: case 12: case 13: case 14: case 15: case 16:
                color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.lt1);
                break;
            case 33: case 35: case 36: case 37: case 38: case 39: case 40:
                switch(this.styleValue) {
                    case 33: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1); break;
                    case 35: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent1); break;
                    case 36: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent2); break;
                    case 37: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent3); break;
                    case 38: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent4); break;
                    case 39: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent5); break;
                    case 40: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent6); break;
                }
                colorOperation.add(ColorOperationGenerator.createShade(0.5f)); // half shade.
                break;
            case 34:
                color = makePatternColor(3, colorOperation, idx_col, count_col);
                break;
            }
            if(dataLineFormat == null) {
                dataPointFormat.dataLineFormat = new LineFormatRec();
                dataLineFormat = dataPointFormat.dataLineFormat;
            }
            if(color != null) {
                LineFormatContext lineFormatContext;
                lineFormatContext = this.theme.getLineStyle(1);
                applyDefaultStyleToLineFormatRec(dataLineFormat, lineFormatContext, color, colorOperation, true);
            } else {
                dataLineFormat.setDefaultLine();
                dataLineFormat.isAuto = false;
            }
        }
        // Comparing with a new AreaFormatRec treats an area still at its constructor values as
        // unset.
        if((dataPointFormat.dataAreaFormat == null || (dataPointFormat.dataAreaFormat != null && dataPointFormat.dataAreaFormat.equals(new AreaFormatRec()))) && dataPointFormat.fillEffectFormat == null) {
            FillFormatContext fillFormatContext;
            // 3D uses fill style 3 only for styles 18, 26 and 42. 2D uses fill style 3 for styles
            // 17-32 and 41 upward, and fill style 1 otherwise.
            if(is3D) {
                if(this.styleValue != 18 && this.styleValue != 26 && this.styleValue != 42) {
                    fillFormatContext = this.theme.getFillStyle(1);
                } else {
                    fillFormatContext = this.theme.getFillStyle(3);
                }
            } else {
                if(this.styleValue > 16 && (33 > this.styleValue || this.styleValue > 40)) {
                    fillFormatContext = this.theme.getFillStyle(3);
                } else {
                    fillFormatContext = this.theme.getFillStyle(1);
                }
            }
            if(fillFormatContext != null) {
                ColorInfo colorInfo = makeColorInfo(idx_col, count_col);
                if(dataPointFormat.dataAreaFormat == null) {
                    dataPointFormat.dataAreaFormat = new AreaFormatRec();
                }
                dataPointFormat.fillEffectFormat = makeFillEffectFormatNsetAreaFormatColor(fillFormatContext, colorInfo.color, colorInfo.colorOperation, dataPointFormat.dataAreaFormat);
            }
        }
        applyDefaultEffectStyle(dataPointFormat);
    }

    /**
     * Styles each series' line and markers at series level only. A default line gets the series
     * color from makeColorInfo and weight 1 for styles up to 8, or 2 above. Markers that are shown
     * and not automatic get their unset colors, type and size filled in; the others are reset to
     * black size-100 markers. The series format must already carry a marker record.
     */
    final void applyDefaultStyleToDataPoints_Lines_Markers() {
        for(int i=0; i<this.chartDoc.getDataSeriesCount(); i++) {
            SeriesDoc series = this.chartDoc.getDataSeriesAt(i);
            DataFormatDoc dataPointFormat = series.seriesFormat;
            LineFormatRec dataLineFormat = dataPointFormat.dataLineFormat;
            ColorInfo colorInfo = null;
            if(dataLineFormat == null || dataLineFormat.isLineDefault()) {
                if(dataLineFormat == null) {
                    dataPointFormat.dataLineFormat = new LineFormatRec();
                    dataLineFormat = dataPointFormat.dataLineFormat;
                }
                if(this.theme != null) {
                    colorInfo = makeColorInfo(dataPointFormat.seriesPointNumber.m_sSeriesIndex+1, this.highestIdxOfAllSeriesOnAllGraphs+1);
                    applyDefaultStyleToLineFormatRec(dataLineFormat, this.theme.getLineStyle(1), colorInfo.color, colorInfo.colorOperation, true);
                }
                // The weight is set even without a theme, and it replaces the weight just derived
                // from the theme line width.
                if(this.styleValue <= 8) {
                    dataLineFormat.weight = 1;
                } else {
                    dataLineFormat.weight = 2;
                }
            }

            // Marker fields still at -1 count as unset; these are the values that
            // getDefaultMarkerFormatRec produces for some chart types.
            MarkerFormatRec dataMarkerFormat = dataPointFormat.dataMarkerFormat;
            if(dataMarkerFormat.markerType != 0 && !dataMarkerFormat.isAuto) {
                // foreColor
                if(dataMarkerFormat.foreColor == -1 && dataMarkerFormat.foreColorIndex == -1) {
                    // A fore color of -1 with index -1 is unset. It copies the line color when the
                    // line was styled just above; otherwise a theme color goes through the
                    // palette, and without a theme it becomes black with index 0.
                    if(colorInfo != null) { // follow the line color.
                        dataMarkerFormat.foreColorIndex = dataLineFormat.colorIndex;
                        dataMarkerFormat.foreColor = dataLineFormat.color;
                    } else if(this.theme != null) {
                        colorInfo = makeColorInfo(dataPointFormat.seriesPointNumber.m_sSeriesIndex+1, this.highestIdxOfAllSeriesOnAllGraphs+1);
                        byte index = makeMarkerColorIndex(colorInfo);
                        dataMarkerFormat.foreColorIndex = (short)index;
                        dataMarkerFormat.foreColor = this.book.getPalette().getRGB(index);
                    } else {
                        dataMarkerFormat.foreColor = 0xff000000; // black
                        dataMarkerFormat.foreColorIndex = 0;
                    }
                }
                // backColor
                if(dataMarkerFormat.backColor == -1 && dataMarkerFormat.backColorIndex == -1) {
                    // The back color always comes from the theme series color, never from the
                    // line.
                    if(this.theme != null) {
                        colorInfo = makeColorInfo(dataPointFormat.seriesPointNumber.m_sSeriesIndex+1, this.highestIdxOfAllSeriesOnAllGraphs+1);
                        byte index = makeMarkerColorIndex(colorInfo);
                        dataMarkerFormat.backColorIndex = (short)index;
                        dataMarkerFormat.backColor = this.book.getPalette().getRGB(index);
                    } else {
                        dataMarkerFormat.backColor = 0xff000000;
                        dataMarkerFormat.backColorIndex = 0;
                    }
                }
                // Unset marker types rotate through nine shapes by series index mod 9; for
                // example, series 10 gives 10 % 9 = 1 and type 1. Types 9, 5 and 4 hide the back
                // color.
                if(dataMarkerFormat.markerType == -1) {
                    switch(dataPointFormat.seriesPointNumber.m_sSeriesIndex % 9) {
                    case 0: dataMarkerFormat.markerType = 2; break;
                    case 1: dataMarkerFormat.markerType = 1; break;
                    case 2: dataMarkerFormat.markerType = 3; break;
                    case 3: dataMarkerFormat.markerType = 4; break;
                    case 4: dataMarkerFormat.markerType = 5; break;
                    case 5: dataMarkerFormat.markerType = 8; break;
                    case 6: dataMarkerFormat.markerType = 9; break;
                    case 7: dataMarkerFormat.markerType = 6; break;
                    case 8: dataMarkerFormat.markerType = 7; break;
                    }
                    if(dataMarkerFormat.markerType == 9 || dataMarkerFormat.markerType == 5 || dataMarkerFormat.markerType == 4) {
                        dataMarkerFormat.notShowBackColor = true;
                    }
                }
                // Unset size is 140 for styles up to 8, 260 for 25-32, and 180 otherwise.
                if(dataMarkerFormat.markerSize == -1) {
                    if(this.styleValue <= 8) {
                        dataMarkerFormat.markerSize = 140;
                    } else {
                        if(25 <= this.styleValue && this.styleValue <= 32) {
                            dataMarkerFormat.markerSize = 260;
                        } else {
                            dataMarkerFormat.markerSize = 180;
                        }
                    }
                }
            } else {
                // Hidden (type 0) or automatic markers get black colors and size 100. Type 0 hides
                // both colors, and an automatic marker of any other type becomes type 0.
                dataMarkerFormat.foreColor = 0xff000000; // black
                dataMarkerFormat.foreColorIndex = 0;
                dataMarkerFormat.backColor = 0xff000000;
                dataMarkerFormat.backColorIndex = 0;
                dataMarkerFormat.markerSize = 100;
                if(dataMarkerFormat.markerType == 0) {
                    dataMarkerFormat.notShowForeColor = true;
                    dataMarkerFormat.notShowBackColor = true;
                } else if(dataMarkerFormat.isAuto) {
                    dataMarkerFormat.markerType = 0;
                }
            }

            applyDefaultEffectStyle(dataPointFormat);
        }

        this.highestIdxOfAllSeriesOnAllGraphs = 0;
    }

    /**
     * Resolves a series color the same way lines are resolved, including line style 1's own color
     * operations, and returns its palette index. It requires a theme that has line style 1.
     */
    private byte makeMarkerColorIndex(ColorInfo colorInfo) {
        DrawingMLMSOColor lineMsoColor = makeDrawingMLMSOColor(colorInfo.color, colorInfo.colorOperation, this.theme.getLineStyle(1).getDrawingMLMSOColor());
        return this.book.getPalette().getIndex(lineMsoColor.toRGBColor(null));
    }

    private void applyDefaultEffectStyle(DataFormatDoc dataPointFormat) {
        // && binds tighter than ||, so this reads styles 9-32 or 41 and up. Those styles turn the
        // shadow on, creating the series option record if needed, and other styles leave the
        // record as it is.
        if(9 <= this.styleValue && this.styleValue <= 32 || 41 <= this.styleValue) {
            if(dataPointFormat.dataSeriesOption == null) {
                dataPointFormat.dataSeriesOption = new SerFmtRec();
            }
            dataPointFormat.dataSeriesOption.setShadowExist(true);
        }
    }

    /**
     * Combines the color with the given operation and the color operations of the theme color.
     * @param color
     * @param colorOperation
     * @return the resulting RGB color
     */
    private static DrawingMLMSOColor makeDrawingMLMSOColor(Color color, GroupColorOperation colorOperation, DrawingMLMSOColor lineMsoColor_p) {
        // The given operation is set on the new color and the template's operations are added
        // after it. Rewrapping the resolved RGB means later operations on the result start from a
        // plain color, not from this chain.
        DrawingMLMSOColor msoColor = new DrawingMLMSOColor(color);
        if(colorOperation != null) {
            msoColor.setColorOperation(colorOperation);
        }
        if(lineMsoColor_p != null) {
            msoColor.addColorOperation(lineMsoColor_p.getColorOperation());
        }
        msoColor = new DrawingMLMSOColor(msoColor.toRGBColor(null));

        return msoColor;
    }

    // -----------------------------------------------------------------------------

    private ColorInfo makeColorInfo(int pointIdx_col, int serCount_col) {
        Color color = null;
        GroupColorOperation colorOperation = new GroupColorOperation();
        switch(this.styleValue) {
        case  1: case  9: case 17: case 25: case 33: color = makePatternColor(1, colorOperation, pointIdx_col, serCount_col); break;
        case  2: case 10: case 18: case 26: case 34: case 42: color = makePatternColor(2, colorOperation, pointIdx_col, serCount_col); break;
        case  3: case 11: case 19: case 27: case 35: case 43: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent1); break;
        case  4: case 12: case 20: case 28: case 36: case 44: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent2); break;
        case  5: case 13: case 21: case 29: case 37: case 45: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent3); break;
        case  6: case 14: case 22: case 30: case 38: case 46: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent4); break;
        case  7: case 15: case 23: case 31: case 39: case 47: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent5); break;
        case  8: case 16: case 24: case 32: case 40: case 48: color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent6); break;
        case 41: color = makePatternColor(4, colorOperation, pointIdx_col, serCount_col); break;
        }
        // Single-accent styles replace the operation with the fade for the position. With 3 series
        // in style 3, positions 1, 2 and 3 get shade 0.65, no operation, and tint 0.65 of accent1.
        if( (3 <= this.styleValue && this.styleValue <= 8)
         || (11 <= this.styleValue && this.styleValue <= 16)
         || (19 <= this.styleValue && this.styleValue <= 24)
         || (27 <= this.styleValue && this.styleValue <= 32)
         || (35 <= this.styleValue && this.styleValue <= 40)
         || (43 <= this.styleValue && this.styleValue <= 48)) {
            // single accent color styles are shaded per data point.
            colorOperation = makeFadePattern(pointIdx_col, serCount_col);
        }
        ColorInfo colorInfo = new ColorInfo(color, colorOperation);
        return colorInfo;
    }

    /**
     * Patterns 1 and 4 tint dk1 by position, pattern 2 takes the six accents in turn, and pattern
     * 3 uses the same accents with an added shade 0.5. The operations are appended to the
     * colorOperation passed in, and the color is returned.
     */
    private Color makePatternColor(int patternType, GroupColorOperation colorOperation, int pointIdx_col, int serCount_col) {
        Color color = null;
        switch(patternType) {
        case 1:
        case 4:
            color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.dk1);
            break;
        case 3:
            colorOperation.add(ColorOperationGenerator.createShade(0.5f)); // half shade.
            break;
        }
        // Positions start at 1, so position 1 picks case 1 (accent1 for patterns 2 and 3) and
        // position 6 picks case 0 (accent6).
        switch(pointIdx_col % 6) {
        case 0:
            switch(patternType) {
            case 1:
            case 4:
                colorOperation.add(ColorOperationGenerator.createTint(0.3f));
                break;
            default:
                color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent6);
                break;
            }
            break;
        case 1:
            switch(patternType) {
            case 1:
                colorOperation.add(ColorOperationGenerator.createTint(0.885f));
                break;
            case 4:
                colorOperation.add(ColorOperationGenerator.createTint(0.05f));
                break;
            default:
                color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent1);
                break;
            }
            break;
        case 2:
            switch(patternType) {
            case 1:
            case 4:
                colorOperation.add(ColorOperationGenerator.createTint(0.55f));
                break;
            default:
                color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent2);
                break;
            }
            break;
        case 3:
            switch(patternType) {
            case 1:
            case 4:
                colorOperation.add(ColorOperationGenerator.createTint(0.78f));
                break;
            default:
                color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent3);
                break;
            }
            break;
        case 4:
            switch(patternType) {
            case 1:
                colorOperation.add(ColorOperationGenerator.createTint(0.925f));
                break;
            case 4:
                colorOperation.add(ColorOperationGenerator.createTint(0.15f));
                break;
            default:
                color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent4);
                break;
            }
            break;
        case 5:
            switch(patternType) {
            case 1:
            case 4:
                colorOperation.add(ColorOperationGenerator.createTint(0.7f));
                break;
            default:
                color = this.theme.getColorScheme().getRGBColor(ColorSchemeKey.accent5);
                break;
            }
            break;
        }

        // every group of six points gets its own shade.
        int sequenceIdx = 1;
        // sequenceIdx is the block of six that holds the position (1-6 gives 1, 7-12 gives 2).
        // allGroups is one more than the number of full blocks of six in the count (5 gives 1, 6
        // gives 2, 12 gives 3). For example, position 7 of 10 gets block 2 of 2 and tint 0.77,
        // while a count below 6 gets no fade at all.
        while(sequenceIdx*6 < pointIdx_col) {
            sequenceIdx++;
        }
        int allGroups = 1;
        while(allGroups*6 <= serCount_col) {
            allGroups++;
        }
        GroupColorOperation fadeColorOperation = makeFadePattern(sequenceIdx, allGroups);
        if(fadeColorOperation != null) {
            colorOperation.add(fadeColorOperation);
        }
        return color;
    }

    private static GroupColorOperation makeFadePattern(int seqIdx, int allGrp) {
        // spreads the items from 70% shade to 70% tint.
        GroupColorOperation colorOperation = null;
        // fadeRate climbs from -70 toward +70 as seqIdx goes from 0 to allGrp + 1, and the
        // midpoint gives 0, which returns null. For example, seqIdx 1 of allGrp 2 gives -23.3 and
        // shade 0.77, and seqIdx 2 of 2 gives tint 0.77.
        float fadeRate = -70.0f + 140.0f * (seqIdx/(allGrp + 1.0f));
        if(fadeRate < 0) {
            colorOperation = ColorOperationGenerator.createShade((100.0f - Math.abs(fadeRate)) / 100.0f);
        } else if(fadeRate > 0){
            colorOperation = ColorOperationGenerator.createTint((100.0f - fadeRate) / 100.0f);
        }
        return colorOperation;
    }

    // -----------------------------------------------------------------------------

    final void applyDefaultStyleFontColorToChartFormatDoc(ChartFormatDoc chartFormat) {
        // Styles 41-48 give the chart format's default label and value texts palette color 39;
        // other styles change nothing.
        if(41 <= this.styleValue && this.styleValue <= 48) {
            if(chartFormat.labelDefText != null && chartFormat.labelDefText.textDoc != null) {
                applyDefaultStyleFontColorToTextDoc(chartFormat.labelDefText.textDoc);
            }
            if(chartFormat.valueDefText != null && chartFormat.valueDefText.textDoc != null) {
                applyDefaultStyleFontColorToTextDoc(chartFormat.valueDefText.textDoc);
            }
        }
    }

    final void applyDefaultStyleFontColorToTextDoc(TextDoc textDoc_p) {
        // Only styles 41-48 fix the color; the text must be non-null.
        if(41 <= this.styleValue && this.styleValue <= 48) {
            textDoc_p.textRec.isAutoColor = false;
            textDoc_p.textRec.colorIndex = 39;
        }
    }

    final MarkerFormatRec getDefaultMarkerFormatRec() {
        // For 2D type 2 charts and types 5 and 9, the record is built from -1 values (0xffffffff
        // is -1 as an int) and false flags, which applyDefaultStyleToDataPoints_Lines_Markers
        // reads as unset; other types get the record's constructor defaults.
        if((this.axisInformation.currentChartType == 2 && this.axisInformation.is3d == false)
        || (this.axisInformation.currentChartType == 5)
        || (this.axisInformation.currentChartType == 9)) {
            return new MarkerFormatRec(0xffffffff, 0xffffffff, (short)-1, (short)-1, (short)-1, -1, false, false, false);
        } else {
            return new MarkerFormatRec();
        }
    }

    final boolean isAnotherModuleSupported() {
        // True for DrawingMLChartImporter2 instances, the same test that initPlotAreaFrame makes
        // directly.
        return ((this instanceof DrawingMLChartImporter2));
    }

    final boolean haveNoXLSX() {
        return this.book.isXlsx == false;
    }

    /**
     * Parses this part through the base importer and registers the chart with the sheet's chart
     * formulas only when that succeeds.
     */
    public final boolean doImport() {
        boolean ret = super.doImport();

        if(ret) {
            this.sheet.addChartFormula(this.chartDoc);
        }

        // Child importers run whatever the outcome above. &= does not short-circuit, so every
        // child runs even after one fails, and the result is true only if all succeeded. After
        // each chart drawing child finishes, the scheme colors of its shapes are converted to RGB.
        for(int i=0; i<this.childImporters.size(); i++) {
            ret &= this.childImporters.get(i).doImport();
            if(this.childImporters.get(i) instanceof DrawingMLChartDrawingImporter) {
                XlsxReadUtil.convertShapesSchemeColorToRGB(((DrawingMLChartDrawingImporter)this.childImporters.get(i)).getDrawingContainer().getShapeList());
            }
        }
        return ret;
    }

    public final void setChartWidth(int chartWidth) {
        this.chartWidth = chartWidth;
    }

    public final void setChartHeight(int chartHeight) {
        this.chartHeight = chartHeight;
    }
}

/*
 * Converts VML drawing markup, fed as SAX start and end events, into drawing-model shapes. Each
 * element's local name selects a TagAction. Shape elements build a new shape, push it on a stack,
 * apply its attributes and inline style, and report it to the callback. Child elements such as
 * stroke, fill, imagedata, shadow and textpath then edit whatever shape is current until its end
 * tag restores the enclosing one. A stack of open groups supplies the parent for bounds and child
 * attachment. Formula lists are collected in between, and whole shapetype, background and handles
 * subtrees are skipped.
 */
package com.tf.drawing.openxml.vml.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.OpenXMLUtil;
import com.tf.common.openxml.TagAction;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Formula;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.TextFormat;
import com.tf.drawing.gradientmodel.GradientConvertUtil;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.vml.im.types.CT_Shape;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.openxml.vml.im.types.ST_Double;
import com.tf.drawing.openxml.vml.im.types.ST_InsetMode;
import com.tf.drawing.openxml.vml.im.types.ST_TrueFalse;
import com.tf.drawing.util.PictureUtil;
import com.tf.drawing.vml.DrawingVmlStyleUtils;
import com.tf.drawing.vml.VmlPath;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VMLHandler implements NSHandler {
    
    /**
     * Elements whose entire subtree is ignored. A position in this list is stored in
     * ignoringSubtreeIdx, so that only the closing tag with the same name ends the skip.
     */
    private static final ArrayList<String> ignoreSubtree = new ArrayList<String>(10);
    static {
        ignoreSubtree.add("shapetype");
        ignoreSubtree.add("background");
        ignoreSubtree.add("handles");
    }
    
    /**
     * Second shadow color used when a shadow's color2 attribute is present but converts to no
     * color.
     */
    private static final MSOColor DEFAULT_SHADOW_COLOR2 = new MSOColor(new Color(203, 203, 203));
    /**
     * Open shapes. Each shape action pushes the shape it just created, so the top is the shape
     * being built. end pops it and makes the new top, the enclosing shape or null, current again.
     */
    private Stack<IShape> shapes = new Stack<IShape>();
    /**
     * Open group elements, innermost on top. A grouped child is added to the top group, and the
     * top group is passed to the callback as the parent when bounds are created.
     */
    protected Stack<GroupShape> groups = new Stack<GroupShape>();
    protected VMLCallback callback = null;
    /**
     * Target of every property element. It is null outside any shape element, so those actions
     * return at once.
     */
    protected IShape curShape = null;
    /**
     * One flag map per open shape, pushed and popped in step with the shape. At end, the keys
     * arrowok, strokeok, fillok, shadowok and textpathok are read from it to switch parts of the
     * shape's formatting on or off.
     */
    private Stack<HashMap<String, Boolean>> paths = new Stack<HashMap<String, Boolean>>();
    /**
     * Formulas collected by f elements. A formulas start creates the list and its end hands the
     * list to the current shape.
     */
    private ArrayList<Formula> fArray = null;
    /**
     * -1 while events are dispatched normally; otherwise the index in ignoreSubtree of the element
     * whose subtree is being skipped.
     */
    private int ignoringSubtreeIdx = -1;
    /**
     * Gradient focus rectangle. Fill elements write it through focusposition and focussize, and it
     * is never reset, so values from an earlier fill stay until a later fill overwrites them.
     */
    private RatioBounds focusBounds = new RatioBounds(0,0,0,0);
    /**
     * Stack of open element names supplied by the caller. Actions read it through getNearestParent
     * to learn whether an element sits directly inside a group or a pict.
     */
    private Stack<String> tagContext;
    /**
     * Maps an element's local name to its action. It is filled once in the constructor.
     */
    private HashMap<String, TagAction> actionMap;

    public VMLHandler(VMLCallback callback, Stack<String> tagContext) {
        this.tagContext = tagContext;
        this.callback = callback;
        // Only the local name is used as the key and the uri in start and end is never consulted,
        // so an element of this name in any namespace reaches the same action.
        actionMap = new HashMap<String, TagAction>();
        actionMap.put("shape", new V_shapeAction());
        actionMap.put("group", new V_groupAction());
        actionMap.put("textbox", new V_textboxAction());
        actionMap.put("rect", new V_rectAction());
        actionMap.put("arc", new V_arcAction());
        actionMap.put("curve", new V_curveAction());
        actionMap.put("line", new V_lineAction());
        actionMap.put("oval", new V_ovalAction());
        actionMap.put("polyline", new V_polylineAction());
        actionMap.put("roundrect", new V_roundrectAction());
        actionMap.put("image", new V_imageAction());
        actionMap.put("stroke", new V_strokeAction());
        actionMap.put("fill", new V_fillAction());
        actionMap.put("imagedata", new V_imagedataAction());
        actionMap.put("shadow", new V_shadowAction());
        actionMap.put("textpath", new V_textpathAction());
        actionMap.put("formulas", new V_formulasAction());
        actionMap.put("f", new V_fAction());
        actionMap.put("path", new V_pathAction());
        actionMap.put("iscomment", new V_commentAction());
    }

    public void start(String uri, String localName, Attributes attributes) throws SAXException {
        // Starting a skip only when none is active means a nested ignored element cannot take over
        // the index. The outer element's closing tag alone ends the skip.
        if (ignoringSubtreeIdx == -1 && ignoreSubtree.contains(localName)) {
            ignoringSubtreeIdx  = ignoreSubtree.indexOf(localName);
        }
        // This check comes after the index is set, so the start tag that begins a skip is itself
        // not dispatched either.
        if (ignoringSubtreeIdx == -1) {
            TagAction action = actionMap.get(localName);
            if (action != null)
                action.start(localName, attributes);
        }
    }

    public void end(String uri, String localName) throws SAXException {
        // The first closing tag whose name matches the element that began the skip clears it, and
        // that tag is not dispatched. Any other end tag is dropped while skipping.
        if (ignoringSubtreeIdx != -1 && ignoreSubtree.contains(localName) && ignoringSubtreeIdx == ignoreSubtree.indexOf(localName)) {
            ignoringSubtreeIdx = -1;
        } else if (ignoringSubtreeIdx == -1) {
            TagAction action = actionMap.get(localName);
            if (action != null)
                action.end(localName);
        }
    }

    /**
     * Character data goes to the action registered as "seltatec:t". The constructor never
     * registers that key, so this does nothing unless a subclass or caller adds it.
     */
    public final void charactersForNsHandler(char[] ch, int start, int end) throws SAXException {
        if (ignoringSubtreeIdx == -1) {
            TagAction action = actionMap.get("seltatec:t");
            if (action != null)
                action.start(new String(ch, start, end), null);
        }
    }

    /**
     * 현재 포커스가 된 인스턴스를 반환합니다.
     */
    public final IShape getCurrentShape() {
        return curShape;
    }

    /**
     * 기본 형태를 생성해서 반환합니다.
     * @param applyPredifinedType
     *            적용할 도형 타입
     * @return 새로 생성된 Shape 인스턴스
     */
    protected IShape newShape(int applyPredifinedType) {
        // Every action that builds a shape calls this, except group, which builds a GroupShape
        // directly. Subclasses can override it to return a different shape class for the given
        // predefined type.
        return new AutoShape(applyPredifinedType);
    }

    /**
     * TextFormat 속성을 설정해 줍니다.
     * 
     * @param attrs
     *            속성 리스트
     */
    protected void setTextFormat(Attributes attrs, HashMap<String, String> css) throws SAXException {
        // Text properties need a shape. Without one, the call does nothing.
        if (curShape == null)
            return;
        TextFormat tF = curShape.getTextFormat();
        // A missing format or a constant one is never edited in place. A new non-constant
        // TextFormat is filled instead and stored only if something changes.
        if (tF == null || tF.isConstant()) {
            tF = new TextFormat(false);
        }
        // The format is written back only when at least one property was applied, so a shape with
        // no text-related style keeps its existing format.
        boolean isModified = false;
        // rtl, in any case, gives direction 1 and any other value gives 0. mso-direction-alt,
        // checked later, overrides either with 2.
        if (css.containsKey("direction")) {
            if (css.get("direction").toLowerCase().equals("rtl"))
                tF.setDirection(1);
            else
                tF.setDirection(0);
            isModified = true;
        }

        // vertical gives 5, vertical-ideographic gives 1, horizontal-ideographic gives 4, and any
        // other value gives flow type 0.
        if (css.containsKey("layout-flow")) {
            String tmpStr = css.get("layout-flow").toLowerCase();
            if (tmpStr.equals("vertical")) {
                tF.setFlowType(5);
            } else if (tmpStr.equals("vertical-ideographic")) {
                tF.setFlowType(1);
            } else if (tmpStr.equals("horizontal-ideographic")) {
                tF.setFlowType(4);
            } else // Horizontal
                tF.setFlowType(0);
            isModified = true;
        }

        // top-to-bottom gives vertical direction 0 and bottom-to-top gives 1. Other values leave
        // it unchanged.
        if (css.containsKey("mso-layout-flow-alt")) {
            String tmpStr = css.get("mso-layout-flow-alt").toLowerCase();
            if (tmpStr.equals("top-to-bottom")) {
                tF.setVertDirection(0);
            } else if (tmpStr.equals("bottom-to-top")) {
                tF.setVertDirection(1);
            }
        }

        // Only the presence of this key matters. Its value is not read.
        if (css.containsKey("mso-direction-alt")) {
            tF.setDirection(2);
            isModified = true;
        }

        // A true value sets auto-fit 2 and a false value sets 0.
        if (css.containsKey("mso-fit-shape-to-text")) {
            String tmpStr = css.get("mso-fit-shape-to-text").toLowerCase();
            if (tmpStr != null) {
                tF.setAutoFit(ST_TrueFalse.constant(tmpStr).toDrawingValue() ? 2 : 0);
            } else {
                tF.setAutoFit(0);
            }
            isModified = true;
        }

        if (css.containsKey("mso-fit-text-to-shape")) {
            String tmpStr = css.get("mso-fit-text-to-shape").toLowerCase();
            if (tmpStr != null) {
                ST_TrueFalse.constant(tmpStr).toDrawingValue();
                tF.setAutoFit(2);
            } else {
                tF.setAutoFit(0);
            }
            isModified = true;
        }

        if (css.containsKey("mso-next-textbox")) {
            // not supported
        }

        // Only 0, 90, 180 and -90 are accepted. For example, 270 or a non-number such as "abc"
        // throws SAXException and stops handling of the element.
        if (css.containsKey("mso-rotate")) {
            String tmpStr = css.get("mso-rotate").toLowerCase();
            try {
                int degree = Integer.parseInt(tmpStr);
                if (degree == 0 || degree == 90 || degree == 180 || degree == -90) {
                    tF.setFontRotation(degree);
                    isModified = true;
                } else
                    throw new SAXException("invalid text rotation value : " + tmpStr);
            } catch (NumberFormatException e) {
                throw new SAXException("invalid text rotation value : " + tmpStr);
            }
        }

        if (css.containsKey("mso-text-scale")) {
            // not supported
        }

        // Known anchors map to 0 through 9 in the order listed. An unknown value leaves the anchor
        // unchanged but still marks the format modified.
        if (css.containsKey("v-text-anchor")) {
            String tmpStr = css.get("v-text-anchor").toLowerCase();
            if (tmpStr.equals("top"))
                tF.setAnchorType(0);
            else if (tmpStr.equals("middle"))
                tF.setAnchorType(1);
            else if (tmpStr.equals("bottom"))
                tF.setAnchorType(2);
            else if (tmpStr.equals("top-center"))
                tF.setAnchorType(3);
            else if (tmpStr.equals("middle-center"))
                tF.setAnchorType(4);
            else if (tmpStr.equals("bottom-center"))
                tF.setAnchorType(5);
            else if (tmpStr.equals("top-baseline"))
                tF.setAnchorType(6);
            else if (tmpStr.equals("bottom-baseline"))
                tF.setAnchorType(7);
            else if (tmpStr.equals("top-center-baseline"))
                tF.setAnchorType(8);
            else if (tmpStr.equals("bottom-center-baseline"))
                tF.setAnchorType(9);
            isModified = true;
        }

        // none gives wrap mode 2 and any other value gives 0.
        if (css.containsKey("mso-wrap-style")) {
            String tmpStr = css.get("mso-wrap-style").toLowerCase();
            if (tmpStr.equals("none")) {
                tF.setWrapMode(2);
            } else
                tF.setWrapMode(0);
            isModified = true;
        }

        // With insetmode custom, margins are copied from the inset attribute only when it is
        // present. Any other mode switches to automatic margins, which always marks the format
        // modified.
        if (CT_Shape.getInsetmode(attrs) == ST_InsetMode.custom) {
            if (ComplexType.isDefined(null, "inset", attrs)) {
                tF.setMarginLeft(CT_Shape.getInset(attrs).left);
                tF.setMarginTop(CT_Shape.getInset(attrs).top);
                tF.setMarginRight(CT_Shape.getInset(attrs).right);
                tF.setMarginBottom(CT_Shape.getInset(attrs).bottom);
                isModified = true;
            }
        } else { // ST_InsetMode.auto
            tF.setAutoTextMargin(true);
            isModified = true;
        }
        if (isModified)
            curShape.setTextFormat(tF);
    }

    /**
     * FillFormat 속성을 설정해 줍니다.
     * 
     * @param attrs
     *            속성 리스트
     */
    protected void setFillFormat(Attributes attrs) throws SAXException {
        // Each fill attribute is checked twice. ComplexType.isDefined decides whether the property
        // is set at all, and CT_Shape.isDefined decides whether its value is read. Otherwise the
        // defaults apply: filled true, color WHITE, opacity 1.0.
        if (curShape == null)
            return;
        FillFormat fFormat = curShape.getFillFormat();
        if (fFormat == null || fFormat.isConstant()) {
            fFormat = new FillFormat(false);
        }
        boolean isModified = false;
        if (ComplexType.isDefined(null, "filled", attrs)) {
            boolean filled = true;
            if (CT_Shape.isDefined(null, "filled", attrs))
                filled = ST_TrueFalse.constant(attrs.getValue("filled")).toDrawingValue();
            fFormat.setFilled(filled);
            isModified = true;
        }

        // If the color string converts to null, the fill color is left unchanged and the attribute
        // does not count as a modification.
        if (ComplexType.isDefined(null, "fillcolor", attrs)) {
            MSOColor fillColor = MSOColor.WHITE;
            if (CT_Shape.isDefined(null, "fillcolor", attrs)) {
                fillColor = ST_ColorType.toDrawingValue(attrs.getValue("fillcolor"));
            }

            if (fillColor != null) {
                fFormat.setColor(fillColor);
                isModified = true;
            }
        }

        // An opacity that ST_Double cannot parse throws SAXException out of this method.
        if (ComplexType.isDefined(null, "opacity", attrs)) {
            double opacity = 1.0d;
            if (CT_Shape.isDefined(null, "opacity", attrs))
                opacity = ST_Double.toDouble(attrs.getValue("opacity"));
            fFormat.setOpacity(opacity);
            isModified = true;
        }
        if (isModified)
            curShape.setFillFormat(fFormat);
    }

    /**
     * LineFormat 속성을 설정해 줍니다.
     * 
     * @param attrs
     *            속성 리스트
     */
    protected void setLineFormat(Attributes attrs) throws SAXException {
        // Mirrors setFillFormat for the outline. stroked defaults to true and strokecolor to BLACK
        // when their values are not read.
        if (curShape == null)
            return;
        LineFormat lFormat = curShape.getLineFormat();
        if (lFormat == null || lFormat.isConstant()) {
            lFormat = new LineFormat(false);
        }
        boolean isModified = false;
        if (ComplexType.isDefined(null, "stroked", attrs)) {
            boolean filled = true;
            if (CT_Shape.isDefined(null, "stroked", attrs))
                filled = ST_TrueFalse.constant(attrs.getValue("stroked")).toDrawingValue();
            lFormat.setStroked(filled);
            isModified = true;
        }

        if (ComplexType.isDefined(null, "strokecolor", attrs)) {
            MSOColor lineColor = MSOColor.BLACK;
            if (CT_Shape.isDefined(null, "strokecolor", attrs))
                lineColor = ST_ColorType.toDrawingValue(attrs.getValue("strokecolor"));
            if (lineColor != null) {
                lFormat.setColor(lineColor);
                isModified = true;
            }
        }

        // The width comes straight from CT_Shape.getStrokeweight, with no default or conversion
        // here.
        if (ComplexType.isDefined(null, "strokeweight", attrs)) {
            lFormat.setWidth(CT_Shape.getStrokeweight(attrs));
            isModified = true;
        }
        if (isModified)
            curShape.setLineFormat(lFormat);
    }

    /**
     * 이미지 관련 속성을 BlipFormat에 설정합니다.
     * 
     * @param attrs
     * @throws SAXException
     */
    protected final void fillBlipFormat(Attributes attrs) throws SAXException {
        // Unlike the text, fill and line setters, this one attaches a new BlipFormat to the shape
        // before filling it. Every attribute below is then written into the format the shape
        // already holds.
        if (curShape == null)
            return;
        BlipFormat bFormat = curShape.getBlipFormat();
        if (bFormat == null || bFormat.isConstant()) {
            bFormat = new BlipFormat(false);
            curShape.setBlipFormat(bFormat);
        }

        if (ComplexType.isDefined(null, "bilevel", attrs))
            bFormat.setBiLevel(ST_TrueFalse.constant(attrs.getValue("bilevel")).toDrawingValue());
        // Brightness is the blacklevel plus 0.5, scaled to a rounded percentage. A blacklevel of
        // 0.2 gives 0.7, and 70 is passed to PictureUtil. An unparseable value gives 50.
        if (ComplexType.isDefined(null, "blacklevel", attrs))
            bFormat.setBrightness(PictureUtil.convertBrightnessPercentageToModel((int) Math.round(convertBlacklevelToBrightness(attrs.getValue("blacklevel")) * 100)));
        // Only a color of type 0 becomes a transparent color, built with new Color(int) from its
        // packed value. Other color types are ignored.
        if (ComplexType.isDefined(null, "chromakey", attrs)) {
            MSOColor tmpColor = ST_ColorType.toDrawingValue(attrs.getValue("chromakey"));
            if (tmpColor != null && tmpColor.getType() == 0)
                bFormat.setTransparentColor(new Color(tmpColor.getValue()));
        }

        // Crop edges start as the full image (0, 0, 1, 1). Bottom and right are stored as 1 minus
        // the crop fraction. For example, cropbottom 0.1 gives bottom 0.9 and cropleft 0.25 gives
        // left 0.25. An unparseable edge is set to 0.
        RatioBounds rBounds = null;
        if (ComplexType.isDefined(null, "cropbottom", attrs)) {
            rBounds = new RatioBounds(0, 0, 1, 1);
            try {
                rBounds.setBottom(1 - ST_Double.toDouble(attrs.getValue("cropbottom")));
            } catch (SAXException e) {
                rBounds.setBottom(0);
            }
        }

        if (ComplexType.isDefined(null, "cropleft", attrs)) {
            if (rBounds == null)
                rBounds = new RatioBounds(0, 0, 1, 1);
            try {
                rBounds.setLeft(ST_Double.toDouble(attrs.getValue("cropleft")));
            } catch (SAXException e) {
                rBounds.setLeft(0);
            }
        }

        if (ComplexType.isDefined(null, "cropright", attrs)) {
            if (rBounds == null)
                rBounds = new RatioBounds(0, 0, 1, 1);
            try {
                rBounds.setRight(1 - ST_Double.toDouble(attrs.getValue("cropright")));
            } catch (SAXException e) {
                rBounds.setRight(0);
            }
        }

        if (ComplexType.isDefined(null, "croptop", attrs)) {
            if (rBounds == null)
                rBounds = new RatioBounds(0, 0, 1, 1);
            try {
                rBounds.setTop(ST_Double.toDouble(attrs.getValue("croptop")));
            } catch (SAXException e) {
                rBounds.setTop(0);
            }
        }

        // Crop bounds are set only when at least one crop attribute is present.
        if (rBounds != null)
            bFormat.setCropBounds(rBounds);

        // Contrast is built the same way as brightness: a 0..1 value from convertGainToContrast,
        // rounded as a percentage, then converted by PictureUtil.
        if (ComplexType.isDefined(null, "gain", attrs))
            bFormat.setContrast(PictureUtil.convertContrastPercentageToModel((int) Math.round(convertGainToContrast(attrs.getValue("gain")) * 100)));
        // gamma는 무시됩니다.
        ComplexType.isDefined(null, "gamma", attrs);
        if (ComplexType.isDefined(null, "grayscale", attrs))
            bFormat.setGrayscale(ST_TrueFalse.constant(attrs.getValue("grayscale")).toDrawingValue());
    }

    /**
     * Adds 0.5 to the parsed blacklevel, so 0 maps to the midpoint 0.5. A parse failure also
     * returns 0.5.
     */
    private static double convertBlacklevelToBrightness(String blacklevel) {
        final double DEFAULT_RETURN_VALUE = 0.5d;
        try {
            double tempValue = ST_Double.toDouble(blacklevel);
            return tempValue + 0.5d;
        } catch (SAXException e) {
            return DEFAULT_RETURN_VALUE;
        }
    }

    /**
     * A gain that rounds to 32768 is treated as normal contrast 1.0. A gain at or below 1 is
     * halved, so 0.5 gives 0.25. A larger gain gives 1 - 1/(2*gain), so 2 gives 0.75. This keeps
     * the result below 1. Parse failures give 0.5.
     */
    private static double convertGainToContrast(String gain) {
        final double NORMAL_CONTRAST = 1.0d;
        final double DEFAULT_RETURN_VALUE = 0.5d;

        try {
            double tempValue = ST_Double.toDouble(gain);
            if (Math.round(tempValue) == 65536 / 2) {
                return NORMAL_CONTRAST;
            } else {
                return tempValue <= NORMAL_CONTRAST ? tempValue / 2 : 1d - 1d / (2 * tempValue);
            }
        } catch (SAXException e) {
            return DEFAULT_RETURN_VALUE;
        }
    }

    /**
     * 전체 Shape에 있어서 기본적인 속성 설정을 해 줍니다.
     * 
     * @param attrs
     * @param css
     * @param isGrouped
     * @throws SAXException
     */
    protected void setCommonShapeAttrs(Attributes attrs, HashMap<String, String> css, boolean isGrouped) throws SAXException {
        // Shared by every shape element and by a textbox acting as a shape. The steps run in this
        // order: ids, adjust values, path, flip, rotation, visibility, wrap distances, wrap
        // polygon, coordinate space, fill and line, and finally bounds. isGrouped selects
        // group-relative rather than page positioning.
        boolean isModified = false;
        // [id, spid]
        {
            // getLongID keeps only the trailing digits. An id without a numeric tail throws
            // NumberFormatException, and that exception is swallowed so no key is set.
            if (ComplexType.isDefined(null, "id", attrs)) {
                try {
                    curShape.setIdKey(getLongID(attrs.getValue("id")));
                } catch (NumberFormatException e) {
                }
            }

            // A plain spid attribute wins. The office-namespace spid is read only when the plain
            // one is absent.
            if (ComplexType.isDefined(null, "spid", attrs)) {
                try {
                    curShape.setSpIdKey(getLongID(attrs.getValue("spid")));
                } catch (NumberFormatException e) {
                }
            } else if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "spid", attrs)) {
                try {
                    curShape.setSpIdKey(getLongID(attrs.getValue("urn:schemas-microsoft-com:office:office", "spid")));
                } catch (NumberFormatException e) {
                }
            }
        }

        // adj
        if (ComplexType.isDefined(null, "adj", attrs) && curShape != null) {
            // Each adj position holding a number sets that adjust value. An empty position sets 0
            // only if the shape has no value there yet, so an earlier value is not wiped out.
            Integer[] adjs = CT_Shape.getAdj(attrs);
            if (adjs != null && adjs.length > 0) {
                for (int i = 0; i < adjs.length; ++i) {
                    if (adjs[i] != null) {
                        curShape.setAdjustValue(i, adjs[i]);
                    } else if (!((DefaultShape) curShape).isDefined_AdjustValue(i)) {
                        curShape.setAdjustValue(i, 0); // adj should be int value.
                    }
                }
            }
        }
        // path
        if (ComplexType.isDefined(null, "path", attrs) && curShape instanceof AutoShape) {
            // A path string is applied only to AutoShape instances. Other shapes ignore it.
            VmlPath tmpPath = null;
            if (CT_Shape.isDefined(null, "path", attrs))
                tmpPath = new VmlPath(attrs.getValue("path"));
            if (tmpPath != null)
                ((AutoShape) curShape).setPath(tmpPath);
        }

        // flip
        if (curShape != null && css.containsKey("flip")) {
            // x flips horizontally, y flips vertically, and the combined spellings set both. Any
            // other value leaves both flips unchanged.
            String tmpFlip = css.get("flip").toLowerCase();
            if (tmpFlip.equals("x"))
                curShape.setFlipH(true);
            else if (tmpFlip.equals("y"))
                curShape.setFlipV(true);
            else if (tmpFlip.equals("x y") || tmpFlip.equals("xy") || tmpFlip.equals("y x") || tmpFlip.equals("y x")) {
                curShape.setFlipH(true);
                curShape.setFlipV(true);
            }
        }

        // rotate
        if (curShape != null && css.containsKey("rotation")) {
            // A value ending in fd is divided by 65536, so "5898240fd" becomes 90.0. A plain value
            // is used as is. An unparseable number throws NumberFormatException out of this
            // method.
            String tmpRotat = css.get("rotation").toLowerCase();
            int indexOfFdString = tmpRotat.indexOf("fd");
            double rotation = 0;
            if (indexOfFdString != -1) {
                rotation = Double.parseDouble(tmpRotat.substring(0, indexOfFdString)) / 65536;
            } else {
                rotation = Double.parseDouble(tmpRotat);
            }
            curShape.setRotation(rotation);
        }

        // [visibility]
        if (curShape != null && css.containsKey("visibility")) {
            // Only hidden hides the shape. Any other visibility value makes it visible.
            String tmpVisib = css.get("visibility").toLowerCase();
            if (tmpVisib != null && tmpVisib.equals("hidden")) {
                curShape.setHidden(true);
            } else {
                curShape.setHidden(false);
            }
        }

        // setting Left/Top/Right/Bottom distances from surrounding text
        if (curShape != null) {
            // Each side present in the style is converted with CSS2UnitValue.twip, using twip as
            // the unit argument, and rounded into the Insets returned by getWrapDistance.
            Insets tmpWF = curShape.getWrapDistance();
            if (css.containsKey("mso-wrap-distance-left")) {
                tmpWF.left = Math.round(CSS2UnitValue.twip(css.get("mso-wrap-distance-left"), CSS2UnitValue.Unit.twip));
            }
            if (css.containsKey("mso-wrap-distance-top")) {
                tmpWF.top = Math.round(CSS2UnitValue.twip(css.get("mso-wrap-distance-top"), CSS2UnitValue.Unit.twip));
            }
            if (css.containsKey("mso-wrap-distance-right")) {
                tmpWF.right = Math.round(CSS2UnitValue.twip(css.get("mso-wrap-distance-right"), CSS2UnitValue.Unit.twip));
            }
            if (css.containsKey("mso-wrap-distance-bottom")) {
                tmpWF.bottom = Math.round(CSS2UnitValue.twip(css.get("mso-wrap-distance-bottom"), CSS2UnitValue.Unit.twip));
            }
        }

        // [mso-wrap-edited, wrapcoords] -> wrapping polygon
        if (curShape != null && css.containsKey("mso-wrap-edited") && ST_TrueFalse.constant(css.get("mso-wrap-edited").toLowerCase()).toDrawingValue()) {
            if (ComplexType.isDefined(null, "wrapcoords", attrs)) {
                Point[] tmpPoints = CT_Shape.getWrapcoords(attrs);
                if (tmpPoints != null)
                    curShape.setWrapPolygonVertices(tmpPoints);
            }
        }

        // [coordorigin, coordsize]
        if (curShape != null) {
            // Without coordorigin or coordsize, no coordinate space is set. With only one of them,
            // the other keeps its default: origin 0,0 or size 21600 by 21600. For example,
            // coordsize "1000,500" alone gives (0, 0, 1000, 500).
            Rectangle childBound = new Rectangle(0, 0, 21600, 21600);
            boolean coOg = false;
            if (CT_Shape.isDefined(null, "coordorigin", attrs)) {
                Point tmpCOriPoint = null;
                if (CT_Shape.isDefined(null, "coordorigin", attrs))
                    tmpCOriPoint = DrawingVmlStyleUtils.convertPoint(attrs.getValue("coordorigin"));
                if (tmpCOriPoint != null) {
                    childBound.setLocation(tmpCOriPoint);
                    coOg = true;
                }
            }

            if (CT_Shape.isDefined(null, "coordsize", attrs)) {
                Dimension tmpCSiDim = null;
                if (CT_Shape.isDefined(null, "coordsize", attrs))
                    tmpCSiDim = DrawingVmlStyleUtils.convertDimension(attrs.getValue("coordsize"));

                if (tmpCSiDim != null) {
                    childBound.setSize(tmpCSiDim);
                    coOg = true;
                }
            }
            if (coOg) {
                CoordinateSpace tmpCS = new CoordinateSpace(childBound);
                curShape.setCoordinateSpace(tmpCS);
            }
        }

        // connectortype
        if (curShape != null) {
            if (CT_Shape.isDefined("urn:schemas-microsoft-com:office:office", "connectortype", attrs)) {
                // not supported
            }
        }

        // filled, fillcolor, opacity
        setFillFormat(attrs);
        // stroked, strokecolor, strokeweight
        setLineFormat(attrs);

        // [position-related]
        if (curShape != null) {
            // A missing position counts as static.
            String position = "static";
            if (css.containsKey("position"))
                position = css.get("position").toLowerCase(); 
            
            boolean setAnchor = false;
            int left = 0;
            int top = 0;
            // Inside a group, left and top are used directly as coordinates in the group's space.
            // margin-left and margin-top are ignored there.
            if (isGrouped) {
                if (css.containsKey("left")) {// twip
                    try {
                        left = Math.round(CSS2UnitValue.twip(css.get("left"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    setAnchor = true;
                }
                if (css.containsKey("top")) {
                    try {
                        top = Math.round(CSS2UnitValue.twip(css.get("top"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    setAnchor = true;
                }
            } else if (!position.equals("static")) { // it means absolute
                // Outside a group, a static shape takes no left or top offset. Otherwise
                // margin-left and margin-top are read first, and left and top, when present,
                // replace them. For example, margin-left plus left yields the left value.
                if (css.containsKey("margin-left")) {// twip
                    try {
                        left = Math.round(CSS2UnitValue.twip(css.get("margin-left"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    setAnchor = true;
                }
                if (css.containsKey("margin-top")) {
                    try {
                        top = Math.round(CSS2UnitValue.twip(css.get("margin-top"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    setAnchor = true;
                }

                if (css.containsKey("left")) {// twip
                    try {
                        left = Math.round(CSS2UnitValue.twip(css.get("left"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    setAnchor = true;
                }
                if (css.containsKey("top")) {
                    try {
                        top = Math.round(CSS2UnitValue.twip(css.get("top"), CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                    }
                    setAnchor = true;
                }
            }

            // Width and height are read regardless of grouping. A value that fails to parse stays
            // 0 but still triggers bounds creation.
            int width = 0;
            if (css.containsKey("width")) {
                try {
                    width = Math.round(CSS2UnitValue.twip(css.get("width"), CSS2UnitValue.Unit.twip));
                } catch (NumberFormatException e) {
                }
                setAnchor = true;
            }

            int height = 0;
            if (css.containsKey("height")) {
                try {
                    height = Math.round(CSS2UnitValue.twip(css.get("height"), CSS2UnitValue.Unit.twip));
                } catch (NumberFormatException e) {
                }
                setAnchor = true;
            }

            // Bounds are replaced only when at least one of left, top, width or height appeared.
            // The callback turns the rectangle into client bounds, with the innermost group as
            // parent when grouped.
            if (setAnchor) {
                Rectangle alignment = new Rectangle(left, top, width, height);
                IClientBounds rb = callback.createBounds(alignment, (isGrouped ? groups.peek() : null));
                curShape.setBounds(rb);
            }
        }
    }

    /**
     * Returns the handler's own focus rectangle object, so later fill elements keep changing what
     * a caller has received.
     */
    public final RatioBounds getFocusBounds() {
        return focusBounds;
    }

    /**
     * Add an image to the model and return its index, or -1 if none was added.
     */
    protected final int addBlip(Attributes attrs) {
        // Relationship ids are tried in a fixed order: r:pict, then r:id, then o:relid. The first
        // that the callback accepts gives the index. If the callback throws, the next attribute is
        // tried, and only an r:id failure is logged.
        if (ComplexType.isDefined("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "pict", attrs)) {
            String rid = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "pict");
            try {
                return callback.addBlip(rid);
            } catch (Throwable t) {
            }
        }

        if (ComplexType.isDefined("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", attrs)) {
            String rid = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
            try {
                return callback.addBlip(rid);
            } catch (Throwable t) {
                TFLog.debug(TFLog.Category.DRAWING, "[VMLHandler.addBlip()]", t);
            }
        }

        if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "relid", attrs)) {
            String rid = attrs.getValue("urn:schemas-microsoft-com:office:office", "relid");
            try {
                return callback.addBlip(rid);
            } catch (Throwable t) {
            }
        }

        if (ComplexType.isDefined(null, "src", attrs)) {
            // not supported
        }
        // Reached when no attribute yielded an image, including when only src is present.
        return -1;
    }

    /**
     * ID 문자열 끝의 숫자 부분을 long으로 반환합니다.
     * 
     * @param value
     * @return
     * @throws NumberFormatException
     */
    public static long getLongID(String value) throws NumberFormatException {
        // Scans back from the end to the last non-digit and parses what follows. For example,
        // "shape12" gives 12, and an all-digit string is parsed whole. A string ending in a
        // non-digit leaves nothing to parse, and Long.parseLong throws NumberFormatException.
        int sStart = 0;
        for (int i = value.length() - 1; i >= 0; --i) {
            if (!Character.isDigit(value.charAt(i))) {
                sStart = i + 1;
                break;
            }
        }
        return Long.parseLong(value.substring(sStart));
    }

    /**
     * Base for elements that create a shape. The subclass assigns the new shape to curShape before
     * calling this start. end then finishes the shape and restores the enclosing one.
     */
    private abstract class ShapeTagAction extends TagAction {
        ShapeTagAction() {
            // These element names are handed to TagAction as the list it keeps for shape elements.
            super(new String[] { "background", "group", "object", "pict" });
        }

        public void start(String localName, Attributes attributes) throws SAXException {
            // A flag map and the new shape are pushed together, and end pops both. This keeps
            // paths and shapes the same depth.
            paths.push(new HashMap<String, Boolean>());
            shapes.add(curShape);
            // A shape counts as grouped only when its nearest parent element is group, so its
            // style positions are then read as group-relative.
            String nearestParent = getNearestParent(tagContext);
            boolean isGrouped = "group".equals(nearestParent);
            HashMap<String, String> css = CT_Shape.getStyle(attributes);
            setCommonShapeAttrs(attributes, css, isGrouped);
            if (isGrouped) {
                GroupShape gs = groups.peek();
                // The shape is attached to the innermost group after its attributes are set, so
                // its bounds already exist when the group receives it.
                gs.addChild(curShape);
                curShape.setContainer(gs);
            }

            // An unparseable z-index falls back to 0.
            int zIndex = 0;
            if (css.containsKey("z-index")) {
                try {
                    zIndex = Integer.parseInt(css.get("z-index"));
                } catch (NumberFormatException e) {
                }
            }
            // The callback is told only after attributes, bounds and group membership are in
            // place.
            callback.startShape(curShape, zIndex);
        }

        public void end(String localName) throws SAXException {
            // Flags recorded for this shape are applied before it is reported as finished.
            if (!paths.isEmpty()) {
                if (!paths.isEmpty() && curShape != null) {
                    HashMap<String, Boolean> path = paths.peek();
                    // An arrowok of false resets both arrow heads to 0 and their lengths and
                    // widths to 1. strokeok sets whether the outline is drawn. Both apply only to
                    // a non-constant line format.
                    if (path.containsKey("arrowok") || path.containsKey("strokeok")) {
                        LineFormat lformat = curShape.getLineFormat();
                        if (lformat != null && !lformat.isConstant()) {
                            if (path.containsKey("arrowok") && !path.get("arrowok")) {
                                lformat.setEndArrowHead(0);
                                lformat.setEndArrowLength(1);
                                lformat.setEndArrowWidth(1);
                                lformat.setStartArrowHead(0);
                                lformat.setStartArrowLength(1);
                                lformat.setStartArrowWidth(1);
                            }
                        }

                        if (lformat != null && !lformat.isConstant() && path.containsKey("strokeok")) {
                            lformat.setStroked(path.get("strokeok"));
                        }

                        curShape.setLineFormat(lformat);
                    }

                    // fillok sets whether the fill is drawn, again only on a non-constant fill
                    // format.
                    if (path.containsKey("fillok")) {
                        FillFormat fFormat = curShape.getFillFormat();
                        if (fFormat != null && !fFormat.isConstant()) {
                            fFormat.setFilled(path.get("fillok"));
                        }
                        curShape.setFillFormat(fFormat);
                    }

                    // shadowok switches the shadow on or off. The shadow format is edited through
                    // the reference returned by the shape and is not set back.
                    if (path.containsKey("shadowok")) {
                        OuterShadowFormat sFormat = curShape.getOuterShadowFormat();
                        if (sFormat != null && !sFormat.isConstant()) {
                            sFormat.setShadowed(path.get("shadowok"));
                        }
                    }
                    
                    // A textpathok of false removes any text-on-path formatting from the shape.
                    if(path.containsKey("textpathok") && !path.get("textpathok")) {
                        curShape.setGeoTextFormat(null);
                    }
                }
                paths.pop();
            }

            // endShape receives the finished shape before the stack is popped, while curShape
            // still refers to it.
            callback.endShape(curShape);
            // Popping makes the next shape down current again, or leaves no current shape at the
            // outermost level.
            if (!shapes.isEmpty())
                shapes.pop();
            if (!shapes.isEmpty())
                curShape = shapes.peek();
            else
                curShape = null;
        }
    }

    /**
     * Base for elements that edit the current shape rather than create one. It only passes
     * TagAction the names of the elements such properties can belong to.
     */
    private abstract class ShapePropsTagAction extends TagAction {
        ShapePropsTagAction() {
            super(new String[] { "arc", "background", //
                    "curve", "group", "image", //
                    "line", "object", "oval", "pict", //
                    "polyline", "rect", "roundrect", //
                    "shape", "shapedefaults", "shapetype" });
        }
    }

    private final class V_shapeAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            // A type reference such as "#_x0000_t202" gives predefined type 202 from the digits
            // after its 9-character prefix. Any other form, or no type, gives 0.
            String type = attributes.getValue("type");
            int applyPredifinedType = 0;
            if (type != null && type.matches("#_x0000_t[0-9]+")){
                applyPredifinedType = Integer.parseInt(type.substring(9));
            }
            curShape = newShape(applyPredifinedType);
            super.start(localName, attributes);
        }
    }
    
    private final class V_rectAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape = newShape(1);
            super.start(localName, attributes);
        }
    }

    private final class V_arcAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape = newShape(19);
            super.start(localName, attributes);
        }
    }

    private final class V_curveAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape = newShape(0);
            super.start(localName, attributes);
        }
    }
    
    private final class V_lineAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape = newShape(20);
            super.start(localName, attributes);
            
            // from and to override any bounds from the style, because they are applied after
            // super.start. If only one is present, the other defaults to 0,0.
            if (ComplexType.isDefined(null, "from", attributes) || ComplexType.isDefined(null, "to", attributes)) {
                String fromString = attributes.getValue("from");
                Point from = parsePoint(fromString);
                
                String toString = attributes.getValue("to");
                Point to = parsePoint(toString);

                // The rectangle spans the two points whatever their order. Converted points
                // (10,20) and (4,50) give x 4, y 20, width 6 and height 30.
                final int x = Math.min(to.x, from.x);
                final int y = Math.min(to.y, from.y);
                final int width = Math.max(to.x, from.x) - x;
                final int height = Math.max(to.y, from.y) - y;
                Rectangle alignment = new Rectangle(x, y, width, height);
                IClientBounds rb = callback.createBounds(alignment, "group".equals(getNearestParent(tagContext)) ? groups.peek() : null);
                curShape.setBounds(rb);
            }
        }

        /**
         * Coordinates are read as px when no group is open anywhere above, and as twip inside any
         * group, not only a direct one. A missing or unparseable coordinate stays 0.
         */
        private Point parsePoint(String p) {
            String[] poss = OpenXMLUtil.parseDelimitedString(p == null ? "0,0" : p, ",");
            Point pos = new Point(0, 0);
            CSS2UnitValue.Unit unit = CSS2UnitValue.Unit.px;
            if (!groups.isEmpty()) {
                unit = CSS2UnitValue.Unit.twip;
            }
            if (poss != null && poss.length > 0)
                try {
                    pos.x = Math.round(CSS2UnitValue.twip(poss[0], unit));
                } catch (NumberFormatException e) {
                }
            if (poss != null && poss.length > 1)
                try {
                    pos.y = Math.round(CSS2UnitValue.twip(poss[1], unit));
                } catch (NumberFormatException e) {
                }
            return pos;
        }
    }

    private final class V_ovalAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape = newShape(3);
            super.start(localName, attributes);
        }
    }

    private final class V_polylineAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape = newShape(0);
            super.start(localName, attributes);

            // Without a points attribute, or when it fails to parse, a default two-point line from
            // (0,0) to (150,150) is used.
            Point[] points = new Point[] { new Point(0, 0), new Point(150, 150) };
            if (ComplexType.isDefined(null, "points", attributes)) {
                try {
                    points = CT_Shape.getPoints(attributes);
                } catch (SAXException e) {
                }
            }

            // The bounds are the smallest rectangle around all points. For example, (10,10),
            // (30,10) and (30,40) give x 10, y 10, width 20 and height 30.
            Rectangle alignment = new Rectangle();
            int x = points[0].x;
            for (int i = 1; i < points.length; i++) {
                if (points[i].x < x) {
                    x = points[i].x;
                }
            }
            alignment.x = x;

            int y = points[0].y;
            for (int i = 1; i < points.length; i++) {
                if (points[i].y < y) {
                    y = points[i].y;
                }
            }
            alignment.y = y;
            x = points[0].x;
            for (int i = 1; i < points.length; i++) {
                if (points[i].x > x) {
                    x = points[i].x;
                }
            }
            alignment.width = x - alignment.x;
            y = points[0].y;
            for (int i = 1; i < points.length; i++) {
                if (points[i].y > y) {
                    y = points[i].y;
                }
            }

            alignment.height = y - alignment.y;
            IClientBounds rb = callback.createBounds(alignment, "group".equals(getNearestParent(tagContext)) ? groups.peek() : null);
            curShape.setBounds(rb);

            // Points are shifted so the rectangle's corner becomes the origin. The example above
            // becomes (0,0), (20,0) and (20,30).
            for (int i = 0; i < points.length; i++) {
                points[i].x -= alignment.x;
                points[i].y -= alignment.y;
            }

            // The path moves to the first point and draws lines through the rest. The example
            // gives "m0,0l20,0,20,30e".
            StringBuffer path = new StringBuffer();
            path.append("m");
            path.append(points[0].x + "," + points[0].y);
            path.append("l");
            for (int i = 1; i < points.length; i++) {
                if (i != 1)
                    path.append(',');
                path.append(points[i].x + "," + points[i].y);
            }

            // When the last point equals the first, x closes the path before it ends. Otherwise
            // the path is left open.
            if (points[0].equals(points[points.length - 1]))
                path.append("xe");
            else
                path.append("e");

            ((AutoShape) curShape).setPath(new VmlPath(path.toString()));
        }
    }

    private final class V_roundrectAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape = newShape(2);
            super.start(localName, attributes);
        }
    }

    private final class V_imageAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape = newShape(75);
            super.start(localName, attributes);

            // The image element's own attributes supply crop, color and picture adjustments. No
            // image index is set at this point.
            fillBlipFormat(attributes);
        }
    }

    private final class V_groupAction extends ShapeTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape = new GroupShape();
            super.start(localName, attributes);
            // The group is pushed after super.start. Its own bounds are therefore created relative
            // to the enclosing group, and only its children see it on top.
            groups.add((GroupShape) curShape);
        }

        public void end(String localName) throws SAXException {
            // Popping first means that, by the time super.end reports the group and restores
            // curShape, groups.peek() again refers to the enclosing group.
            if (!groups.isEmpty()) {
                groups.pop();
            }
            super.end(localName);
        }
    }

    private final class V_strokeAction extends ShapePropsTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {

            if (curShape == null)
                return;
            // Starts from the shape's line format, or from a new non-constant one when that is
            // missing or constant. The result is always stored back at the end.
            LineFormat lineFmt = curShape.getLineFormat();

            if (lineFmt == null || lineFmt.isConstant())
                lineFmt = new LineFormat(false);

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "althref", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "color", attributes)) {
                MSOColor clr = ST_ColorType.toDrawingValue(attributes.getValue("color"));
                // An unconvertible color falls back to BLACK. An unconvertible color2 leaves the
                // second color unchanged.
                lineFmt.setColor(clr == null ? MSOColor.BLACK : clr);
            }

            if (ComplexType.isDefined(null, "color2", attributes)) {
                MSOColor clr = ST_ColorType.toDrawingValue(attributes.getValue("color2"));
                if (clr != null)
                    lineFmt.setSecondColor(clr);
            }

            if (ComplexType.isDefined(null, "dashstyle", attributes)) {
                String tmpStr = attributes.getValue("dashstyle");
                // "1 1" must match exactly. The named styles are compared ignoring case, and an
                // unknown name leaves the dash style unchanged.
                if (tmpStr.equals("1 1"))
                    lineFmt.setDashStyle(2);
                else if (tmpStr.equalsIgnoreCase("solid"))
                    lineFmt.setDashStyle(0);
                else if (tmpStr.equalsIgnoreCase("dash"))
                    lineFmt.setDashStyle(6);
                else if (tmpStr.equalsIgnoreCase("dashdot"))
                    lineFmt.setDashStyle(8);
                else if (tmpStr.equalsIgnoreCase("longdash"))
                    lineFmt.setDashStyle(7);
                else if (tmpStr.equalsIgnoreCase("longdashdot"))
                    lineFmt.setDashStyle(9);
                else if (tmpStr.equalsIgnoreCase("longdashdotdot"))
                    lineFmt.setDashStyle(10);
            }

            if (ComplexType.isDefined(null, "endarrow", attributes)) {
                String tmpStr = attributes.getValue("endarrow");
                // block, classic, diamond, oval and open map to heads 1 to 5, and any other value
                // gives 0. startarrow below uses the same mapping.
                if (tmpStr.equals("block"))
                    lineFmt.setEndArrowHead(1);
                else if (tmpStr.equals("classic"))
                    lineFmt.setEndArrowHead(2);
                else if (tmpStr.equals("diamond"))
                    lineFmt.setEndArrowHead(3);
                else if (tmpStr.equals("oval"))
                    lineFmt.setEndArrowHead(4);
                else if (tmpStr.equals("open"))
                    lineFmt.setEndArrowHead(5);
                else
                    lineFmt.setEndArrowHead(0);
            }

            if (ComplexType.isDefined(null, "endarrowlength", attributes)) {
                String tmpStr = attributes.getValue("endarrowlength");
                // short gives 0, long gives 2, and anything else gives 1. Widths use narrow, wide
                // and 1 the same way.
                if (tmpStr.equals("short"))
                    lineFmt.setEndArrowLength(0);
                else if (tmpStr.equals("long"))
                    lineFmt.setEndArrowLength(2);
                else
                    lineFmt.setEndArrowLength(1);
            }

            if (ComplexType.isDefined(null, "endarrowwidth", attributes)) {
                String tmpStr = attributes.getValue("endarrowwidth");
                if (tmpStr.equals("narrow"))
                    lineFmt.setEndArrowWidth(0);
                else if (tmpStr.equals("wide"))
                    lineFmt.setEndArrowWidth(2);
                else
                    lineFmt.setEndArrowWidth(1);
            }

            if (ComplexType.isDefined(null, "endcap", attributes)) {
                String tmpStr = attributes.getValue("endcap");
                // square gives 1 and round gives 0. Any other value, including flat, gives 2.
                if (tmpStr.equals("square"))
                    lineFmt.setEndCapStyle(1);
                else if (tmpStr.equals("round"))
                    lineFmt.setEndCapStyle(0);
                else
                    lineFmt.setEndCapStyle(2);
            }

            if (ComplexType.isDefined(null, "filltype", attributes)) {
                String tmpStr = attributes.getValue("filltype");
                // tile gives 2, pattern 1 and frame 3. Any other value gives type 0.
                if (tmpStr.equals("tile"))
                    lineFmt.setType(2);
                else if (tmpStr.equals("pattern"))
                    lineFmt.setType(1);
                else if (tmpStr.equals("frame"))
                    lineFmt.setType(3);
                else
                    lineFmt.setType(0);
            }

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "forcedash", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "href", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "id", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "imagealignshape", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "imageaspect", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "imagesize", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "insetpen", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "joinstyle", attributes)) {
                String tmpStr = attributes.getValue("joinstyle");
                // bevel gives 0 and miter 1. Any other value gives join style 2.
                if (tmpStr.equals("bevel"))
                    lineFmt.setJoinStyle(0);
                else if (tmpStr.equals("miter"))
                    lineFmt.setJoinStyle(1);
                else
                    lineFmt.setJoinStyle(2);
            }

            if (ComplexType.isDefined(null, "linestyle", attributes)) {
                String tmpStr = attributes.getValue("linestyle");
                // The compound styles are compared ignoring case. An unknown value gives 0.
                if (tmpStr.equalsIgnoreCase("thinThin"))
                    lineFmt.setCompoundStyle(1);
                else if (tmpStr.equalsIgnoreCase("thinThick"))
                    lineFmt.setCompoundStyle(3);
                else if (tmpStr.equalsIgnoreCase("thickThin"))
                    lineFmt.setCompoundStyle(2);
                else if (tmpStr.equalsIgnoreCase("thickBetweenThin"))
                    lineFmt.setCompoundStyle(4);
                else
                    lineFmt.setCompoundStyle(0);
            }

            if (ComplexType.isDefined(null, "miterlimit", attributes)) {
                String tmpStr = attributes.getValue("miterlimit");
                // Only an integer is accepted. Anything else, for example "8.5", falls back to 8.
                try {
                    lineFmt.setMiterLimit(Integer.parseInt(tmpStr));
                } catch (NumberFormatException e) {
                    lineFmt.setMiterLimit(8d);
                }
            }

            if (ComplexType.isDefined(null, "on", attributes)) {
                lineFmt.setStroked(ST_TrueFalse.constant(attributes.getValue("on")).toDrawingValue());
            }

            if (ComplexType.isDefined(null, "opacity", attributes)) {
                // Unlike fill and shadow opacity, a parse failure here is not caught, and the
                // SAXException leaves start.
                lineFmt.setOpacity(ST_Double.toDouble(attributes.getValue("opacity")));
            }

            if (ComplexType.isDefined(null, "startarrow", attributes)) {
                String tmpStr = attributes.getValue("startarrow");
                if (tmpStr.equals("block"))
                    lineFmt.setStartArrowHead(1);
                else if (tmpStr.equals("classic"))
                    lineFmt.setStartArrowHead(2);
                else if (tmpStr.equals("diamond"))
                    lineFmt.setStartArrowHead(3);
                else if (tmpStr.equals("oval"))
                    lineFmt.setStartArrowHead(4);
                else if (tmpStr.equals("open"))
                    lineFmt.setStartArrowHead(5);
                else
                    lineFmt.setStartArrowHead(0);
            }

            if (ComplexType.isDefined(null, "startarrowlength", attributes)) {
                String tmpStr = attributes.getValue("startarrowlength");
                if (tmpStr.equals("short"))
                    lineFmt.setStartArrowLength(0);
                else if (tmpStr.equals("long"))
                    lineFmt.setStartArrowLength(2);
                else
                    lineFmt.setStartArrowLength(1);
            }

            if (ComplexType.isDefined(null, "startarrowwidth", attributes)) {
                String tmpStr = attributes.getValue("startarrowwidth");
                if (tmpStr.equals("narrow"))
                    lineFmt.setStartArrowWidth(0);
                else if (tmpStr.equals("wide"))
                    lineFmt.setStartArrowWidth(2);
                else
                    lineFmt.setStartArrowWidth(1);
            }

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "title", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "weight", attributes)) {
                String tmpStr = attributes.getValue("weight");
                try {
                    // The weight goes through CSS2UnitValue.point with emu as the unit argument.
                    // An unparseable weight gives 1.
                    lineFmt.setWidth(CSS2UnitValue.point(tmpStr, CSS2UnitValue.Unit.emu));
                } catch (NumberFormatException e) {
                    lineFmt.setWidth(1d);
                }
            }

            // A relationship id on the stroke, as found by addBlip, becomes the line's image
            // index. When none is found, the index is left unchanged.
            int index = addBlip(attributes);
            if (index >= 0)
                lineFmt.setImageIndex(index);

            curShape.setLineFormat(lineFmt);
        }
    }

    private final class V_fillAction extends ShapePropsTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            if (curShape == null)
                return;

            FillFormat fillFmt = curShape.getFillFormat();
            if (fillFmt == null || fillFmt.isConstant())
                fillFmt = new FillFormat(false);

            if (ComplexType.isDefined(null, "alignshape", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "althref", attributes)) {
                // not supported
            }

            // [Gradient]
            int angle = 0;
            // Angle and focus are collected first, because they are combined after the fill type
            // is known. A non-integer angle stays 0.
            if (ComplexType.isDefined(null, "angle", attributes)) {
                try {
                    angle = Integer.parseInt(attributes.getValue("angle"));
                } catch (NumberFormatException e) {
                }
            }

            if (ComplexType.isDefined(null, "aspect", attributes)) {
                // not supported
            }

            // Either color converts to WHITE when it cannot be read.
            if (ComplexType.isDefined(null, "color", attributes)) {
                MSOColor clr = ST_ColorType.toDrawingValue(attributes.getValue("color"));
                fillFmt.setColor(clr == null ? MSOColor.WHITE : clr);
            }

            if (ComplexType.isDefined(null, "color2", attributes)) {
                MSOColor clr = ST_ColorType.toDrawingValue(attributes.getValue("color2"));
                fillFmt.setSecondColor(clr == null ? MSOColor.WHITE : clr);
            }

            List<GradientColorElement> tempColorsList = null;
            // Commas are first turned into semicolons, so "0 red, 1 blue" becomes "0 red; 1 blue".
            // The result is parsed into rows with field 0 as a stop's offset and field 1 as its
            // color. A missing or bad offset gives 0.0, and a missing or bad color gives WHITE.
            if (ComplexType.isDefined(null, "colors", attributes)) {
                String tmpStringComma = attributes.getValue("colors");
                String[][] tmpStrs = OpenXMLUtil.parseDelimitedString(tmpStringComma.indexOf(",") >= 0 ? tmpStringComma.replaceAll(",", ";") : tmpStringComma, " ", ";");
                if (tmpStrs != null && tmpStrs.length > 0) {
                    tempColorsList = new ArrayList<GradientColorElement>(tmpStrs.length);
                    for (int i = 0; i < tmpStrs.length; ++i) {
                        double offset = 0.0d;
                        MSOColor color = MSOColor.WHITE;

                        if (tmpStrs[i].length > 0)
                            try {
                                offset = ST_Double.toDouble(tmpStrs[i][0]);
                            } catch (SAXException e) {
                            }

                        if (tmpStrs[i].length > 1)
                            try {
                                color = ST_ColorType.toDrawingValue(tmpStrs[i][1]);
                                if (color == null) {
                                    color = MSOColor.WHITE;
                                }
                            } catch (SAXException e) {
                                color = MSOColor.WHITE;
                            }
                        tempColorsList.add(i, new GradientColorElement(color, offset));
                    }
                }
            }

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "detectmouseclick", attributes)) {
                // not supported
            }

            double focus = 0.0d;
            // The focus is kept as a percentage. A parsed 0.5 becomes 50, and an unparseable value
            // leaves 0.
            if (ComplexType.isDefined(null, "focus", attributes)) {
                focus = 0.0d;
                try {
                    focus = ST_Double.toDouble(attributes.getValue("focus"));
                    focus = focus * 100;
                } catch (SAXException e) {
                }
            }

            // Spaces become commas, then the first value sets both left and right of the shared
            // focus rectangle and the second sets both top and bottom. A failed parse resets only
            // left or top.
            if (ComplexType.isDefined(null, "focusposition", attributes)) {
                String tmpStr = attributes.getValue("focusposition");
                String[] tmpStrs = OpenXMLUtil.parseDelimitedString(tmpStr.replace(' ', ','), ",");
                if (tmpStrs != null) {
                    if (tmpStrs.length > 0)
                        try {
                            focusBounds.setLeft(ST_Double.toDouble(tmpStrs[0]));
                            focusBounds.setRight(ST_Double.toDouble(tmpStrs[0]));
                        } catch (SAXException e) {
                            focusBounds.setLeft(0);
                        }
                    if (tmpStrs.length > 1)
                        try {
                            focusBounds.setTop(ST_Double.toDouble(tmpStrs[1]));
                            focusBounds.setBottom(ST_Double.toDouble(tmpStrs[1]));
                        } catch (SAXException e) {
                            focusBounds.setTop(0);
                        }
                }
            }

            // The size is added to the position just set. focusposition 0.25,0.25 with focussize
            // 0.5,0.5 gives left 0.25, right 0.75, top 0.25 and bottom 0.75.
            if (ComplexType.isDefined(null, "focussize", attributes)) {
                String tmpStr = attributes.getValue("focussize");
                String[] tmpStrs = OpenXMLUtil.parseDelimitedString(tmpStr.replace(' ', ','), ",");

                if (tmpStrs != null) {
                    if (tmpStrs.length > 0)
                        try {
                            focusBounds.setRight(ST_Double.toDouble(tmpStrs[0]) + focusBounds.getLeft());
                        } catch (SAXException e) {
                        }
                    if (tmpStrs.length > 1)
                        try {
                            focusBounds.setBottom(ST_Double.toDouble(tmpStrs[1]) + focusBounds.getTop());
                        } catch (SAXException e) {
                        }
                }
            }

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "href", attributes)) {
                // not supported
            }

            // Set when the fill needs an image, either from recolor true or from a tile, pattern
            // or frame type.
            boolean findBlip = false;

            if (ComplexType.isDefined(null, "id", attributes)) {
                // not supported
            }

            // The method value is read but changes nothing in the format.
            if (ComplexType.isDefined(null, "method", attributes)) {
                // Done - nothing to do
                String tmpStr = attributes.getValue("method");
                if (!tmpStr.equals("none") && !tmpStr.equals("linear") && !tmpStr.equals("any")) {
                    if (tmpStr.equals("linear sigma")) {
                    }
                }
            }

            if (ComplexType.isDefined(null, "on", attributes)) {
                fillFmt.setFilled(ST_TrueFalse.constant(attributes.getValue("on")).toDrawingValue());
            }

            // Either opacity falls back to 1 when it cannot be parsed.
            if (ComplexType.isDefined(null, "opacity", attributes)) {
                try {
                    fillFmt.setOpacity(ST_Double.toDouble(attributes.getValue("opacity")));
                } catch (SAXException e) {
                    fillFmt.setOpacity(1d);
                }
            }

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "opacity2", attributes)) {
                try {
                    fillFmt.setSecondOpacity(ST_Double.toDouble(attributes.getValue("urn:schemas-microsoft-com:office:office", "opacity2")));
                } catch (SAXException e) {
                    fillFmt.setSecondOpacity(1d);
                }
            }

            if (ComplexType.isDefined(null, "origin", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "position", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined(null, "recolor", attributes)) {
                findBlip = ST_TrueFalse.constant(attributes.getValue("recolor")).toDrawingValue();
            }

            // Only t, in any case, makes the gradient rotate with the shape.
            boolean rotateWithShape = false;
            if (ComplexType.isDefined(null, "rotate", attributes)) {
                if (attributes.getValue("rotate").toLowerCase().equals("t"))
                    rotateWithShape = true;
            }

            if (ComplexType.isDefined(null, "size", attributes)) {
                // not supported
            }

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office", "title", attributes)) {
                // not supported
            }

            // gradient gives 7 and gradientradial gives 6, and both are rewritten below. tile,
            // pattern and frame also request an image. Any other value gives 0.
            if (ComplexType.isDefined(null, "type", attributes)) {
                String tmpStr = attributes.getValue("type").toLowerCase();
                if (tmpStr.equals("gradient"))
                    fillFmt.setType(7);
                else if (tmpStr.equals("gradientradial"))
                    fillFmt.setType(6);
                else if (tmpStr.equals("tile")) {
                    findBlip = true;
                    fillFmt.setType(2);
                } else if (tmpStr.equals("pattern")) {
                    findBlip = true;
                    fillFmt.setType(1);
                } else if (tmpStr.equals("frame")) {
                    findBlip = true;
                    fillFmt.setType(3);
                } else {
                    fillFmt.setType(0);
                }
            }

            // The image index changes only when a relationship attribute resolves to an image.
            if (findBlip) {
                int blipIndex = addBlip(attributes);
                if (blipIndex >= 0)
                    fillFmt.setImageIndex(blipIndex);
            }

            // Set Gradient
            if (fillFmt.getType() == 7) {
                // A linear gradient's angle is derived from the fill angle and the focus together.
                GradientProperty gradProp = new GradientProperty();
                gradProp.setRotWithShape(rotateWithShape);
                gradProp.angle = GradientConvertUtil.convertAngleFromFillFocus(angle, (int) focus);
                if (tempColorsList != null) {
                    // The stop order depends on focus and angle. With focus 50, the list is
                    // reversed when the angle is non-zero. With focus -50, it is reversed when the
                    // angle is zero. In both cases the stops are then rebuilt by
                    // convertColorListFromMultiColors. Any other focus keeps the list as written.
                    if (focus == 50) {
                        if (angle != 0) {
                            GradientConvertUtil.reverseColorList(tempColorsList);
                        }
                        List<GradientColorElement> list = GradientConvertUtil.convertColorListFromMultiColors(tempColorsList);
                        gradProp.setColorList(list);
                    } else if (focus == -50) {
                        if (angle == 0) {
                            GradientConvertUtil.reverseColorList(tempColorsList);
                        }
                        List<GradientColorElement> list = GradientConvertUtil.convertColorListFromMultiColors(tempColorsList);
                        gradProp.setColorList(list);
                    } else {
                        gradProp.setColorList(tempColorsList);
                    }
                } else {
                    // Without a colors list, the stops come from the fill's two colors, the focus
                    // and the angle.
                    List<GradientColorElement> list = GradientConvertUtil.convertColorListFromTwoColors(fillFmt, (int) focus, angle);
                    gradProp.setColorList(list);
                }
                fillFmt.setGradientProperty(gradProp);
                // Both gradient kinds end as type 10 and keep their detail in the
                // GradientProperty.
                fillFmt.setType(10);
            } else if (fillFmt.getType() == 6) {
                // A radial gradient uses path 0 with its focus at the center (0.5 on each side).
                GradientProperty gradProp = new GradientProperty();
                gradProp.setRotWithShape(rotateWithShape);
                gradProp.path = 0;
                gradProp.fillToRect = new RatioBounds(0.5d, 0.5d, 0.5d, 0.5d);
                if (tempColorsList != null) {
                    // A focus of 0 reverses the stop order. With only two colors, it puts the
                    // second color at offset 0 and the first at 1. Any other focus keeps the first
                    // color at 0.
                    if (focus == 0) {
                        GradientConvertUtil.reverseColorList(tempColorsList);
                    }
                    gradProp.setColorList(tempColorsList);
                } else {
                    List<GradientColorElement> list = new ArrayList<GradientColorElement>();
                    if (focus == 0) {
                        list.add(new GradientColorElement(fillFmt.getSecondColor(), 0));
                        list.add(new GradientColorElement(fillFmt.getColor(), 1));
                    } else {
                        list.add(new GradientColorElement(fillFmt.getColor(), 0));
                        list.add(new GradientColorElement(fillFmt.getSecondColor(), 1));
                    }
                    gradProp.setColorList(list);
                }
                fillFmt.setGradientProperty(gradProp);
                fillFmt.setType(10);
            }

            // The fill format is stored even when no attribute changed it.
            curShape.setFillFormat(fillFmt);
            // Any earlier BlipFormat is replaced with a new one. An imagedata element handled
            // before this fill therefore loses its crop and picture settings.
            curShape.setBlipFormat(new BlipFormat(false));
        }
    }

    private final class V_imagedataAction extends ShapePropsTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            if (curShape == null)
                return;
            // The BlipFormat is attached before addBlip, so the image index and the fillBlipFormat
            // settings below both land in the same object.
            BlipFormat blipFmt = curShape.getBlipFormat();
            if (blipFmt == null || blipFmt.isConstant()) {
                blipFmt = new BlipFormat(false);
                curShape.setBlipFormat(blipFmt);
            }
            int index = addBlip(attributes);
            if (index >= 0)
                blipFmt.setImageIndex(index);

            fillBlipFormat(attributes);
        }
    }

    private final class V_shadowAction extends ShapePropsTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            if (curShape == null)
                return;
            // Starts from the shape's shadow, or from a new non-constant one when that is missing
            // or constant. The result is always stored back at the end.
            OuterShadowFormat ofmt = curShape.getOuterShadowFormat();
            if (ofmt == null || ofmt.isConstant())
                ofmt = new OuterShadowFormat(false);

            if (ComplexType.isDefined(null, "color", attributes)) {
                MSOColor clr = null;
                try {
                    clr = ST_ColorType.toDrawingValue(attributes.getValue("color"));
                } catch (SAXException e) {
                }
                // A missing or unparseable color gives WHITE. A color2 falls back to the light
                // gray DEFAULT_SHADOW_COLOR2 instead.
                ofmt.setColor(clr == null ? MSOColor.WHITE : clr);
            }

            if (ComplexType.isDefined(null, "color2", attributes)) {
                MSOColor clr = null;
                try {
                    clr = ST_ColorType.toDrawingValue(attributes.getValue("color2"));
                } catch (SAXException e) {
                }
                ofmt.setSecondColor(clr == null ? DEFAULT_SHADOW_COLOR2 : clr);
            }

            // The comma-separated matrix is read by position: horizontal scale, y-to-x, x-to-y,
            // vertical scale, then two perspective values multiplied by 256. Empty fields are
            // skipped, so "1,,,1" sets only the two scales.
            if (ComplexType.isDefined(null, "matrix", attributes)) {
                String tmpStr = attributes.getValue("matrix");
                String[] tmpStr2 = OpenXMLUtil.parseDelimitedString(tmpStr, ",");
                double dVal;
                if (tmpStr2 != null) {
                    if (tmpStr2.length > 0 && tmpStr2[0].length() > 0) {
                        dVal = getMatrixUnit(tmpStr2, 0);
                        ofmt.setHorizontalScale(dVal);
                    }

                    if (tmpStr2.length > 1 && tmpStr2[1].length() > 0) {
                        dVal = getMatrixUnit(tmpStr2, 1);
                        ofmt.setScaleYToX(dVal);
                    }

                    if (tmpStr2.length > 2 && tmpStr2[2].length() > 0) {
                        dVal = getMatrixUnit(tmpStr2, 2);
                        ofmt.setScaleXToY(dVal);
                    }

                    if (tmpStr2.length > 3 && tmpStr2[3].length() > 0) {
                        dVal = getMatrixUnit(tmpStr2, 3);
                        ofmt.setVerticalScale(dVal);
                    }

                    if (tmpStr2.length > 4 && tmpStr2[4].length() > 0) { // 256배 단위 변환
                        dVal = getMatrixUnit(tmpStr2, 4);
                        ofmt.setPerspectiveX(dVal * 256);
                    }

                    if (tmpStr2.length > 5 && tmpStr2[5].length() > 0) { // 256배 단위 변환
                        dVal = getMatrixUnit(tmpStr2, 5);
                        ofmt.setPerspectiveY(dVal * 256);
                    }
                }
            }

            if (ComplexType.isDefined(null, "obscured", attributes)) {
                ofmt.setObscured(ST_TrueFalse.constant(attributes.getValue("obscured")).toDrawingValue());
            }

            if (ComplexType.isDefined(null, "offset", attributes)) {
                String samString = attributes.getValue("offset");
                String[] sam = OpenXMLUtil.parseDelimitedString(samString, ",");
                if (sam != null) {
                    int dist;
                    // Percentage offsets are skipped. Other values are converted with
                    // CSS2UnitValue.emu and rounded. An unparseable value leaves that axis
                    // unchanged.
                    if (sam.length > 0 && !sam[0].endsWith("%")) {
                        try {
                            dist = Math.round(CSS2UnitValue.emu(sam[0], CSS2UnitValue.Unit.emu));
                            ofmt.setOffsetX(dist);
                        } catch (NumberFormatException e) {
                        }
                    }
                    if (sam.length > 1 && !sam[1].endsWith("%")) {
                        try {
                            dist = Math.round(CSS2UnitValue.emu(sam[1], CSS2UnitValue.Unit.emu));
                            ofmt.setOffsetY(dist);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }

            if (ComplexType.isDefined(null, "offset2", attributes)) {
                // Both second offsets are first set to -25400. An axis that is missing, a
                // percentage or unparseable therefore keeps that value.
                ofmt.setSecondOffsetX(-25400);
                ofmt.setSecondOffsetY(-25400);

                String samString = attributes.getValue("offset2");
                String[] sam = OpenXMLUtil.parseDelimitedString(samString, ",");
                if (sam != null) {
                    int dist;
                    if (sam.length > 0 && !sam[0].endsWith("%")) {
                        try {
                            dist = Math.round(CSS2UnitValue.emu(sam[0], CSS2UnitValue.Unit.emu));
                            ofmt.setSecondOffsetX(dist);
                        } catch (NumberFormatException e) {
                        }
                    }
                    if (sam.length > 1 && !sam[1].endsWith("%")) {
                        try {
                            dist = Math.round(CSS2UnitValue.emu(sam[1], CSS2UnitValue.Unit.emu));
                            ofmt.setSecondOffsetY(dist);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }

            if (ComplexType.isDefined(null, "on", attributes)) {
                ofmt.setShadowed(ST_TrueFalse.constant(attributes.getValue("on")).toDrawingValue());
            }

            if (ComplexType.isDefined(null, "opacity", attributes)) {
                // An unparseable opacity falls back to 1.
                double dVal = 1d;// 기본값
                try {
                    dVal = ST_Double.toDouble(attributes.getValue("opacity"));
                } catch (SAXException e) {
                }
                ofmt.setOpacity(dVal);
            }

            // Origin values are read as plain doubles. An empty or unparseable one leaves that
            // axis unchanged.
            if (ComplexType.isDefined(null, "origin", attributes)) {
                String tmpStr = attributes.getValue("origin");
                String[] tmpStr2 = OpenXMLUtil.parseDelimitedString(tmpStr, ",");

                if (tmpStr2 != null) {
                    double dVal;
                    if (tmpStr2.length > 0 && tmpStr2[0].length() > 0) {
                        try {
                            dVal = ST_Double.toDouble(tmpStr2[0]);
                            ofmt.setOriginX(dVal);
                        } catch (SAXException e) {
                        }
                    }

                    if (tmpStr2.length > 1 && tmpStr2[1].length() > 0) {
                        try {
                            dVal = ST_Double.toDouble(tmpStr2[1]);
                            ofmt.setOriginY(dVal);
                        } catch (SAXException e) {
                        }
                    }
                }
            }

            // double, perspective, shaperelative, drawingrelative and emboss map to 1 to 5,
            // compared ignoring case. Any other value gives 0.
            if (ComplexType.isDefined(null, "type", attributes)) {
                String tmpStr = attributes.getValue("type").toLowerCase();
                if (tmpStr.equals("double"))
                    ofmt.setType(1);
                else if (tmpStr.equals("perspective"))
                    ofmt.setType(2);
                else if (tmpStr.equals("shaperelative"))
                    ofmt.setType(3);
                else if (tmpStr.equals("drawingrelative"))
                    ofmt.setType(4);
                else if (tmpStr.equals("emboss"))
                    ofmt.setType(5);
                else
                    ofmt.setType(0);
            }

            curShape.setOuterShadowFormat(ofmt);
        }

        /**
         * Returns 0 when the index is past the array, the field is empty, or the number cannot be
         * parsed.
         */
        private static double getMatrixUnit(String[] values, int index) {
            final double DEFAULT_RETURN_VALUE = 0d;
            if (values != null && values.length > index && values[index].length() > 0) {
                try {
                    return ST_Double.toDouble(values[index]);
                } catch (SAXException e) {
                    return DEFAULT_RETURN_VALUE;
                }
            }
            return DEFAULT_RETURN_VALUE;
        }
    }

    private final class V_textboxAction extends ShapePropsTagAction {

        public void start(String localName, Attributes attributes) throws SAXException {
            // A textbox directly inside pict or group becomes a shape of its own, of type 202, and
            // follows the same push, attach and report steps as a shape element.
            final String nearest = getNearestParent(tagContext);
            // at <w:pict> or group
            boolean isGrouped = "group".equals(nearest);
            HashMap<String, String> css = CT_Shape.getStyle(attributes);
            if (nearest.equals("pict") || nearest.equals("group")) {
                paths.push(new HashMap<String, Boolean>());
                curShape = newShape(202);
                shapes.add(curShape);
                setCommonShapeAttrs(attributes, css, isGrouped);
                setTextFormat(attributes, css);
                if (isGrouped) {
                    GroupShape gs = groups.peek();
                    gs.addChild(curShape);
                    curShape.setContainer(gs);
                }
                int zIndex = 0;
                if (css.containsKey("z-index")) {
                    try {
                        zIndex = Integer.parseInt(css.get("z-index"));
                    } catch (NumberFormatException e) {
                    }
                }
                callback.startShape(curShape, zIndex);
            } else {
                // A textbox inside a shape creates nothing. Its style and inset attributes are
                // applied to the enclosing shape, including bounds when its style has positions.
                setCommonShapeAttrs(attributes, css, isGrouped);
                setTextFormat(attributes, css);
            }
        }

        public void end(String localName) throws SAXException {
            final String nearest = getNearestParent(tagContext);
            // at <w:pict> or group
            if (nearest.equals("pict") || nearest.equals("group")) {
                // Runs only for a textbox that created its own shape. It applies the same flags
                // and does the same pop and restore as ShapeTagAction.end.
                if (!paths.isEmpty()) {
                    if (curShape != null) {
                        HashMap<String, Boolean> path = paths.peek();
                        if (path.containsKey("arrowok") || path.containsKey("strokeok")) {
                            LineFormat lformat = curShape.getLineFormat();
                            if (lformat != null && !lformat.isConstant()) {
                                if (path.containsKey("arrowok") && !path.get("arrowok")) {
                                    lformat.setEndArrowHead(0);
                                    lformat.setEndArrowLength(1);
                                    lformat.setEndArrowWidth(1);
                                    lformat.setStartArrowHead(0);
                                    lformat.setStartArrowLength(1);
                                    lformat.setStartArrowWidth(1);
                                }
                            }

                            if (lformat != null && !lformat.isConstant() && path.containsKey("strokeok")) {
                                lformat.setStroked(path.get("strokeok"));
                            }
                            curShape.setLineFormat(lformat);
                        }

                        if (path.containsKey("fillok")) {
                            FillFormat fFormat = curShape.getFillFormat();
                            if (fFormat != null && !fFormat.isConstant()) {
                                fFormat.setFilled(path.get("fillok"));
                            }
                            curShape.setFillFormat(fFormat);
                        }

                        if (path.containsKey("shadowok")) {
                            OuterShadowFormat sFormat = curShape.getOuterShadowFormat();
                            if (sFormat != null && !sFormat.isConstant()) {
                                sFormat.setShadowed(path.get("shadowok"));
                            }
                        }
                        
                        if(path.containsKey("textpathok") && !path.get("textpathok")) {
                            curShape.setGeoTextFormat(null);
                        }
                    }
                    paths.pop();
                }

                callback.endShape(curShape);
                if (!shapes.isEmpty())
                    shapes.pop();
                if (!shapes.isEmpty())
                    curShape = shapes.peek();
                else
                    curShape = null;
            }
        }
    }

    private final class V_textpathAction extends ShapePropsTagAction {
        public void start(String localName, Attributes attributes) throws SAXException {
            if (curShape == null)
                return;
            // Text on a path is on unless the on attribute is false. An unparseable on value also
            // turns it off, and then nothing is changed.
            boolean on = true;
            if (ComplexType.isDefined(null, "on", attributes)) {
                try {
                    on = ST_TrueFalse.constant(attributes.getValue("on")).toDrawingValue();
                } catch (SAXException e) {
                    on = false;
                }
            }

            if (on) {
                GeoTextFormat gtFmt = curShape.getGeoTextFormat();
                if (gtFmt == null || gtFmt.isConstant())
                    gtFmt = new GeoTextFormat(false);
                ComplexType.isDefined(null, "fitpath", attributes);
                ComplexType.isDefined(null, "fitshape", attributes);
                if (ComplexType.isDefined(null, "string", attributes)) {
                    gtFmt.setString(attributes.getValue("string"));
                }
                HashMap<String, String> css = CT_Shape.getStyle(attributes);

                // font-family is checked after font, so it wins when both are present.
                if (css.containsKey("font")) {
                    gtFmt.setFont(css.get("font"));
                }
                if (css.containsKey("font-family")) {
                    gtFmt.setFont(css.get("font-family"));
                }
                // The size is reset to 36 on every textpath, then replaced by a font-size that
                // parses as points.
                gtFmt.setSize(36);
                if (css.containsKey("font-size")) {
                    try {
                        double fsize = CSS2UnitValue.point(css.get("font-size"), CSS2UnitValue.Unit.pt);
                        gtFmt.setSize(fsize);
                    } catch (NumberFormatException e) {
                    }
                }
                if (css.containsKey("font-style")) {
                    String fstyle = css.get("font-style").toLowerCase();
                    if (fstyle.equals("italic") || fstyle.equals("oblique")) {
                        gtFmt.setItalic(true);
                    } else {
                        gtFmt.setItalic(false);
                    }
                }
                if (css.containsKey("font-variant")) {
                    String smallcaps = css.get("font-variant").toLowerCase();
                    if (smallcaps.equals("small-caps")) {
                        // not supported
                    }
                }
                // bold and bolder turn bold on, and normal and lighter turn it off. A number turns
                // bold on from 500 upward, so 600 is bold and 400 is not. Anything else turns bold
                // off.
                if (css.containsKey("font-weight")) {
                    String bold = css.get("font-weight").toLowerCase();
                    if (bold.equals("bold") || bold.equals("bolder")) {
                        gtFmt.setBold(true);
                    } else if (bold.equals("normal") || bold.equals("lighter")) {
                        gtFmt.setBold(false);
                    } else {
                        try {
                            int intbold = Integer.parseInt(bold);
                            if (intbold < 500) {
                                gtFmt.setBold(false);
                            } else {
                                gtFmt.setBold(true);
                            }
                        } catch (NumberFormatException e) {
                            gtFmt.setBold(false);
                        }
                    }
                }
                if (css.containsKey("mso-text-shadow")) {
                    // not supported
                }
                if (css.containsKey("text-decoration")) {
                    // not supported
                }

                // Unparseable true/false style values turn the setting off.
                if (css.containsKey("v-rotate-letters")) {
                    String vertical = css.get("v-rotate-letters").toLowerCase();
                    try {
                        gtFmt.setVertical(ST_TrueFalse.constant(vertical).toDrawingValue());
                    } catch (SAXException e) {
                        gtFmt.setVertical(false);
                    }
                }

                if (css.containsKey("v-same-letter-heights")) {
                    String sameheight = css.get("v-same-letter-heights").toLowerCase();
                    try {
                        gtFmt.setSameHeight(ST_TrueFalse.constant(sameheight).toDrawingValue());
                    } catch (SAXException e) {
                        gtFmt.setSameHeight(false);
                    }
                }

                // right gives 3, center 1, justify 5, letter-justify 4 and stretch-justify 0. Any
                // other value gives 2.
                if (css.containsKey("v-text-align")) {
                    String align = css.get("v-text-align").toLowerCase();
                    if (align.equals("right")) {
                        gtFmt.setAlign(3);
                    } else if (align.equals("center")) {
                        gtFmt.setAlign(1);
                    } else if (align.equals("justify")) {
                        gtFmt.setAlign(5);
                    } else if (align.equals("letter-justify")) {
                        gtFmt.setAlign(4);
                    } else if (align.equals("stretch-justify")) {
                        gtFmt.setAlign(0);
                    } else
                        // default "left"
                        gtFmt.setAlign(2);
                }

                if (css.containsKey("v-text-kern")) {
                    String kern = css.get("v-text-kern").toLowerCase();
                    try {
                        gtFmt.setKern(ST_TrueFalse.constant(kern).toDrawingValue());
                    } catch (SAXException e) {
                        gtFmt.setKern(false);
                    }
                }

                if (css.containsKey("v-text-reverse")) {
                    // not supported
                }

                if (css.containsKey("v-text-spacing-mode")) {
                    // not supported
                }
                if (css.containsKey("v-text-spacing")) {
                    // not supported
                }
                curShape.setGeoTextFormat(gtFmt);
            }
        }
    }

    /**
     * Defines no start or end of its own. A path element only passes TagAction its list of shape
     * element names.
     */
    private final class V_pathAction extends TagAction {
        V_pathAction() {
            super(new String[] { "arc", "background", "curve", //
                    "group", "image", "line", //
                    "object", "oval", "pict", //
                    "polyline", "rect", "roundrect", "shape", "shapetype" });
        }
    }

    private final class V_fAction extends TagAction {
        V_fAction() {
            super(new String[] { "formulas" });
        }

        /**
         * Each equation is appended to the list created by the enclosing formulas start. An f
         * element with no eqn adds nothing.
         */
        public void start(String localName, Attributes attributes) throws SAXException {
            if (ComplexType.isDefined(null, "eqn", attributes)) {
                String tmpStr = attributes.getValue("eqn");
                Formula formula = new Formula();
                formula.setEquation(tmpStr);
                fArray.add(formula);
            }
        }
    }

    private final class V_formulasAction extends TagAction {
        V_formulasAction() {
            super(new String[] { "shape" });
        }

        /**
         * A new list is created for each formulas element, so equations never carry over between
         * shapes.
         */
        public void start(String localName, Attributes attributes) throws SAXException {
            fArray = new ArrayList<Formula>();
        }

        public void end(String localName) throws SAXException {
            // The collected equations are copied into an array in document order and given to the
            // shape on top of the stack. That shape must be an AutoShape.
            Formula[] formulas = new Formula[fArray.size()];
            for (int i = 0; i < formulas.length; ++i) {
                formulas[i] = fArray.get(i);
            }
            ((AutoShape) shapes.peek()).setFormulas(formulas);
        }
    }

    private final class V_commentAction extends TagAction {
        V_commentAction() {
            super(new String[] { "iscomment" });
        }

        /**
         * Marks the current shape as ink and switches its fill off through DefaultShape.
         */
        public void start(String localName, Attributes attributes) throws SAXException {
            curShape.setInkType(true);
            ((DefaultShape) curShape).setFillOK(false);
        }

    }

}

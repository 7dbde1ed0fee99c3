/*
 * Reads VML drawing markup for a word-processing document import and copies shape geometry,
 * anchoring, wrapping, text-box and image settings onto the current drawing shape. SAX start and
 * end events first go through a local-name lookup table, and names not in it fall back to the
 * inherited VML handling. setCommonShapeAttrs runs the inherited attribute handling, then fills
 * bounds, position format, extra format and finally text format from the parsed CSS style map.
 * setFillFormat and setLineFormat give the shape default colours when none was set. An imagedata
 * element registers a blip on the shape and can change an untyped shape to type 75.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.openxml.vml.im.VMLCallback;
import com.tf.drawing.openxml.vml.im.VMLHandler;
import com.tf.drawing.openxml.vml.im.types.CT_Shape;
import com.tf.drawing.openxml.vml.im.types.ST_InsetMode;
import com.tf.drawing.openxml.vml.im.types.ST_TrueFalse;
import com.tf.drawing.vml.DrawingVmlStyleUtils;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Subclass that layers document-specific rules over VMLHandler; the shape being built comes from
 * getCurrentShape or curShape, and group bounds come from the inherited groups stack.
 */
public final class WriteVMLHandler extends VMLHandler {

    /**
     * Maps an element local name to the action that handles it; the namespace URI is not part of
     * the key, so any element with a registered local name is routed here.
     */
    private HashMap<String, TagAction> mActionMap = new HashMap<String, TagAction>();

    public WriteVMLHandler(VMLCallback callback, Stack<String> groupStack) {

        super(callback, groupStack);

        // Only imagedata gets its own action; every other element goes to the superclass.
        mActionMap.put("imagedata", new V_imagedataAction());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void start(String uri, String localName, Attributes attrs) throws SAXException {

        String tagName = localName;

        // A null result means the name is not registered, which sends the event to super.start.
        TagAction action = mActionMap.get(tagName);

        if (action != null) {
            action.start(tagName, attrs);

        } else {
            super.start(uri, localName, attrs);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void end(String uri, String localName) throws SAXException {

        String tagName = localName;

        // Uses the same lookup as start, so an element registered here is always handled by the
        // same action on both start and end.
        TagAction action = mActionMap.get(tagName);

        if (action != null) {
            action.end(tagName);

        } else {
            super.end(uri, localName);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setCommonShapeAttrs(Attributes attrs, HashMap<String, String> styles,
            boolean isGroup) throws SAXException {

        // The inherited handling runs first, and the steps below then overwrite or add to what it
        // set on the current shape.
        super.setCommonShapeAttrs(attrs, styles, isGroup);
        
        int left;
        int top;
        int width;
        int height;

        // Set to true as soon as any bounds-related style key is present, even if its value fails
        // to parse and leaves the coordinate at 0.
        boolean flag = false;

        left = top = width = height = 0;

        if (getCurrentShape() != null) {
            // Position
            /// spec - position : relative, absolute, static
            /// default - static
            String pos = "static";

            if (styles.containsKey("position")) {
                // Lowercased here, so "Absolute" and "absolute" both count as non-static for the
                // margin test below.
                pos = (styles.get("position")).toLowerCase();
            }
            // Group children are positioned by left/top; plain shapes use margin-left/margin-top,
            // and only when position is not static.
            if (isGroup) {
                /// a group uses left, top
                /// ****** left ******
                if (styles.containsKey("left")) {
                    flag = true;
                    try {
                        // Converted with CSS2UnitValue.twip using twip as the unit, then rounded;
                        // an unparsable value is skipped and left stays 0.
                        left = Math.round(CSS2UnitValue.twip(styles.get("left"),
                        CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                        // ignore exception
                    }
                }
                /// ****** top ******
                if (styles.containsKey("top")) {
                    flag = true;
                    try {
                        top = Math.round(CSS2UnitValue.twip(styles.get("top")
                                , CSS2UnitValue.Unit.twip));
                    } catch (NumberFormatException e) {
                        // ignore exception
                    }
                }

            } else {
                // A shape with no position style, or position static, ignores its margins and
                // keeps left and top at 0.
                if (!pos.equals("static")) { // inline이 아닐 때에만 left, top를 사용
                    /// ****** left margin ******
                    if (styles.containsKey("margin-left")) {
                        flag = true;

                        try {
                            left = Math.round(CSS2UnitValue.twip(styles
                                                    .get("margin-left")
                                            , CSS2UnitValue.Unit.twip));
                        } catch (NumberFormatException e) {
                            // ignore exception
                        }
                    }
                    /// ****** top margin ******
                    if (styles.containsKey("margin-top")) {
                        flag = true;

                        try {
                            top = Math.round(CSS2UnitValue.twip(styles
                                                    .get("margin-top")
                                            , CSS2UnitValue.Unit.twip));
                        } catch (NumberFormatException e) {
                            // ignore exception
                        }
                    }
                }

            }
            // Width and height are read for both groups and plain shapes, whatever the position
            // value.
            if (styles.containsKey("width")) {
                flag = true;
                try {
                    width = Math.round(CSS2UnitValue.twip(styles
                                            .get("width")
                                    , CSS2UnitValue.Unit.twip));
                } catch (NumberFormatException e) {
                    // ignore exception
                }
            }
            if (styles.containsKey("height")) {
                flag = true;

                try {
                    height = Math.round(CSS2UnitValue.twip(styles
                                            .get("height")
                                    , CSS2UnitValue.Unit.twip));
                } catch (NumberFormatException e) {
                    // ignore exception
                }
            }

            if (flag) {
                // Example: an absolute shape with only margin-left gives Rectangle(left, 0, 0, 0),
                // because the other three values keep their 0 start.
                Rectangle bounds = new Rectangle(left, top, width, height);
                // For a group the enclosing group from the top of the groups stack is passed to
                // createBounds; for other shapes null is passed.
                getCurrentShape().setBounds(callback.createBounds(bounds, isGroup ? groups.peek() : null));
            }
        }

        if (getCurrentShape() != null) {
            PositionFormat posFormat = getCurrentShape().getPositionFormat();
            // A constant format is not changed in place; a new PositionFormat built with false is
            // filled instead.
            if (posFormat == null || posFormat.isConstant()) {
                posFormat = new PositionFormat(false);
            }

            // Reused to track whether any position attribute or style was found, so the format is
            // only stored when something changed.
            flag = false;

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office",
                    "allowincell", attrs)) {
                ST_TrueFalse stAllowinCell = null;
                if (CT_Shape.isDefined("urn:schemas-microsoft-com:office:office",
                        "allowincell", attrs)) {
                    stAllowinCell = ST_TrueFalse.constant(attrs.getValue(
                            "urn:schemas-microsoft-com:office:office", "allowincell"));
                    // The office-namespace allowincell value is turned into a boolean through
                    // ST_TrueFalse.
                    posFormat.setAllowincell(stAllowinCell.toDrawingValue());
                } else {
                    posFormat.setAllowincell(false);
                }
                flag = true;
            }

            if (ComplexType.isDefined("urn:schemas-microsoft-com:office:office",
                    "allowoverlap", attrs)) {
                // use value is true if attribute is not defined
                ST_TrueFalse stAllowoverLap = null;
                if (CT_Shape.isDefined("urn:schemas-microsoft-com:office:office",
                        "allowoverlap", attrs)) {
                    stAllowoverLap = ST_TrueFalse.constant(attrs.getValue(
                            "urn:schemas-microsoft-com:office:office", "allowoverlap"));
                    // Likewise for allowoverlap; the else branch falls back to true, unlike
                    // allowincell which falls back to false.
                    posFormat.setAllowoverlap(stAllowoverLap.toDrawingValue());
                } else {
                    posFormat.setAllowoverlap(true);
                }
                flag = true;
            }

            if (styles.containsKey("mso-position-horizontal")) {
                // Horizontal: SPEC
                String msoRestr_Hal = (styles
                        .get("mso-position-horizontal")).toLowerCase();

                // Mapping: left 1, center 2, right 3, inside 4, outside 5; any other value becomes
                // 0.
                if (msoRestr_Hal.equals("left")) {
                    posFormat.setPositionHorizontal(1);
                } else if (msoRestr_Hal.equals("center")) {
                    posFormat.setPositionHorizontal(2);
                } else if (msoRestr_Hal.equals("right")) {
                    posFormat.setPositionHorizontal(3);
                } else if (msoRestr_Hal.equals("inside")) {
                    posFormat.setPositionHorizontal(4);
                } else if (msoRestr_Hal.equals("outside")) {
                    posFormat.setPositionHorizontal(5);
                } else {
                    posFormat.setPositionHorizontal(0);
                }
                flag = true;
            }

            // set PositionHorizontalRelative
            if (styles.containsKey("mso-position-horizontal-relative")) {
                // Horizontal Relative: SPEC
                String msoRestr_Hal_Re = (styles
                        .get("mso-position-horizontal-relative")).toLowerCase();

                // Mapping: margin 0, page 1, char 3; any other value, including a misspelling,
                // becomes 2.
                if (msoRestr_Hal_Re.equals("margin")) {
                    posFormat.setPositionHorizontalRelative(0);
                } else if (msoRestr_Hal_Re.equals("page")) {
                    posFormat.setPositionHorizontalRelative(1);
                } else if (msoRestr_Hal_Re.equals("char")) {
                    posFormat.setPositionHorizontalRelative(3);
                } else {
                    posFormat.setPositionHorizontalRelative(2);
                }
                flag = true;

            }

            if (styles.containsKey("mso-position-vertical")) {
                // Vertical Position
                String msoRestr_ver = (styles
                        .get("mso-position-vertical")).toLowerCase();

                // Mapping: top 1, center 2, bottom 3, inside 4, outside 5; any other value becomes
                // 0.
                if (msoRestr_ver.equals("top")) {
                    posFormat.setPositionVertical(1);
                } else if (msoRestr_ver.equals("center")) {
                    posFormat.setPositionVertical(2);
                } else if (msoRestr_ver.equals("bottom")) {
                    posFormat.setPositionVertical(3);
                } else if (msoRestr_ver.equals("inside")) {
                    posFormat.setPositionVertical(4);
                } else if (msoRestr_ver.equals("outside")) {
                    posFormat.setPositionVertical(5);
                } else {
                    posFormat.setPositionVertical(0);
                }
                flag = true;
            }
            // set PositionVerticalRelative
            if (styles.containsKey("mso-position-vertical-relative")) {
                // Vertical Relative : SPEC
                String msoRestr_Ver_Re = (styles
                        .get("mso-position-vertical-relative")).toLowerCase();

                if (msoRestr_Ver_Re.equals("margin")) {
                    posFormat.setPositionVerticalRelative(0);
                } else if (msoRestr_Ver_Re.equals("page")) {
                    posFormat.setPositionVerticalRelative(1);
                } else if (msoRestr_Ver_Re.equals("line")) {
                    posFormat.setPositionVerticalRelative(3);
                } else {
                    posFormat.setPositionVerticalRelative(2);
                }
            }

            // set PositionFormat
            if (flag) {
                // Stored only when flag was set above; otherwise the shape keeps the format it
                // already had.
                getCurrentShape().setPositionFormat(posFormat);
            }
        }

        if (getCurrentShape() != null) {
            IShape shape = getCurrentShape();

            // Called before getExtraFormat so the shape is set up for VML before its extra format
            // is read and changed.
            ExtraFormat.setVMLObject(shape);
            ExtraFormat exFormat = shape.getExtraFormat();

            // get WrapType
            if (styles.containsKey("position")
                    && (styles
                            .get("position"))
                    .equals("absolute")) {
                // This comparison is case-sensitive, unlike the lowercased position test above, so
                // only exactly "absolute" sets the absolute flag and wrap type 4.
                exFormat.setPositionAbsolute(true);
                exFormat.setWrapType(4);
            }

            // get BelowText
            if (styles.containsKey("z-index")) {
                try {
                    // Example: "-5" parses and sets below-text; "auto" throws
                    // NumberFormatException, which is swallowed, so below-text stays unchanged.
                    int zIndex = Integer.parseInt(styles.get("z-index"));

                    if (zIndex < 0) {
                        exFormat.setBelowText(true);
                    }
                } catch (NumberFormatException e) {
                    // ignore exception
                }
            }
        }

        // Called even when there is no current shape; setTextFormat makes its own null check.
        setTextFormat(attrs, styles);
    }

    /**
     * Builds the text-box settings from style keys and the inset attributes; later keys can
     * override earlier ones, so the order of the checks matters.
     */
    protected final void setTextFormat(Attributes attrs, HashMap<String, String> styles)
            throws SAXException {

        boolean flag = false;
        if (getCurrentShape() != null) {
            TextFormat txtFormat = getCurrentShape().getTextFormat();
            if (txtFormat == null || txtFormat.isConstant()) {
                // As with position, a constant or missing format is swapped for a new
                // TextFormat(false).
                txtFormat = new TextFormat(false);
            }

            if (styles.containsKey("direction")) {
                if ((styles.get("direction")).toLowerCase().equals(
                                "rtl")) {
                    // Only rtl gives 1; any other direction value gives 0.
                    txtFormat.setDirection(1);
                } else {
                    txtFormat.setDirection(0);
                }
                flag = true;
            }

            if (styles.containsKey("layout-flow")) {
                String layout_flow = (styles.get("layout-flow"))
                        .toLowerCase();

                if (layout_flow.equals("vertical")) {
                    // Mapping: vertical 5, vertical-ideographic 1, horizontal-ideographic 4;
                    // anything else becomes 0.
                    txtFormat.setFlowType(5);
                } else if (layout_flow.equals("vertical-ideographic")) {
                    txtFormat.setFlowType(1);
                } else if (layout_flow.equals("horizontal-ideographic")) {
                    txtFormat.setFlowType(4);
                } else {
                    txtFormat.setFlowType(0);

                }
                flag = true;
            }

            if (styles.containsKey("mso-direction-alt")) {
                // Comes after direction, so when both keys are present the direction ends as 2
                // whatever the direction value was.
                txtFormat.setDirection(2);
                flag = true;
            }

            if (styles.containsKey("mso-fit-shape-to-text")) {
                String spec_fit_shape_to_text = (styles
                        .get("mso-fit-shape-to-text")).toLowerCase();

                if (spec_fit_shape_to_text != null) {
                    boolean result = ST_TrueFalse.constant(spec_fit_shape_to_text).toDrawingValue();
                    // A true value gives auto-fit 2 and false gives 0.
                    txtFormat.setAutoFit(result ? 2 : 0);
                } else {
                    txtFormat.setAutoFit(0);
                }

                flag = true;
            }
            if (styles.containsKey("mso-fit-text-to-shape")) {
                String spec_fit_text_to_shape = (styles
                        .get("mso-fit-text-to-shape")).toLowerCase();

                if (spec_fit_text_to_shape != null) {
                    boolean result = ST_TrueFalse.constant(spec_fit_text_to_shape).toDrawingValue();
                    // Runs after mso-fit-shape-to-text, so if both keys are present this one wins:
                    // true gives 1, false gives 0.
                    txtFormat.setAutoFit(result ? 1 : 0);
                } else {
                    txtFormat.setAutoFit(0);
                }

                flag = true;
            }

            if (styles.containsKey("mso-next-textbox")) {
                // ignored
            }
            if (styles.containsKey("mso-rotate")) {
                // Example: "90" is accepted; "45" parses but is outside 0, 90, 180 and -90, and
                // "abc" fails to parse; both end in a SAXException that stops the parse.
                String mso_rotate = (styles.get("mso-rotate")).toLowerCase();
                int fontRotation = 0;
                try {
                    fontRotation = Integer.parseInt(mso_rotate);
                    if (fontRotation == 0 || fontRotation == 90 || fontRotation == 180
                            || fontRotation == -90) {
                        txtFormat.setFontRotation(fontRotation);
                        flag = true;
                    } else {
                        throw new SAXException("invalid text rotation value : " + mso_rotate);
                    }

                } catch (NumberFormatException e) {

                    throw new SAXException("invalid text rotation value : " + mso_rotate);
                }

            }

            if (styles.containsKey("mso-text-scale")) {
                // ignored
            }

            if (styles.containsKey("v-text-anchor")) {
                String v_text_anchor = (styles.get("v-text-anchor")).toLowerCase();

                // Mapping from top 0 through bottom-center-baseline 9; an unknown value leaves the
                // anchor as it was but still sets flag.
                if (v_text_anchor.equals("top")) {
                    txtFormat.setAnchorType(0);
                } else if (v_text_anchor.equals("middle")) {
                    txtFormat.setAnchorType(1);
                } else if (v_text_anchor.equals("bottom")) {
                    txtFormat.setAnchorType(2);
                } else if (v_text_anchor.equals("top-center")) {
                    txtFormat.setAnchorType(3);
                } else if (v_text_anchor.equals("middle-center")) {
                    txtFormat.setAnchorType(4);
                } else if (v_text_anchor.equals("bottom-center")) {
                    txtFormat.setAnchorType(5);
                } else if (v_text_anchor.equals("top-baseline")) {
                    txtFormat.setAnchorType(6);
                } else if (v_text_anchor.equals("bottom-baseline")) {
                    txtFormat.setAnchorType(7);
                } else if (v_text_anchor.equals("top-center-baseline")) {
                    txtFormat.setAnchorType(8);
                } else if (v_text_anchor.equals("bottom-center-baseline")) {
                    txtFormat.setAnchorType(9);
                }
                flag = true;
            }

            if (styles.containsKey("mso-wrap-style")) {
                String mso_wrap_style = styles.get("mso-wrap-style").toLowerCase();

                if (mso_wrap_style.equals("none")) {
                    // Only none gives wrap mode 2; any other value gives 0.
                    txtFormat.setWrapMode(2);
                } else {
                    txtFormat.setWrapMode(0);
                }
                flag = true;
            }

            // A custom inset mode reads the inset attribute; any other mode turns on automatic
            // text margins.
            ST_InsetMode insetMode = CT_Shape.getInsetmode(attrs);
            if (insetMode == ST_InsetMode.custom) {
                if (ComplexType.isDefined(null, "inset", attrs)) {
                    // The returned array is ordered left, top, right, bottom, which is why index 1
                    // goes to the top margin and index 2 to the right.
                    int[] result = convertInsetValues(attrs.getValue("inset"));
                    txtFormat.setMarginTop(result[1]);
                    txtFormat.setMarginLeft(result[0]);
                    txtFormat.setMarginBottom(result[3]);
                    txtFormat.setMarginRight(result[2]);
                    // Internal Margin set
                    flag = true;
                }
            } else {
                // auto
                txtFormat.setAutoTextMargin(true);
                // Because this branch always sets flag, every shape whose inset mode is not custom
                // gets the text format stored.
                flag = true;
            }

            if (flag) {
                getCurrentShape().setTextFormat(txtFormat);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setFillFormat(Attributes attrs) throws SAXException {

        // Inherited fill parsing runs first; the block below only adds a default colour when no
        // colour was defined.
        super.setFillFormat(attrs);

        // picture frames (shape type 75) keep their fill
        if (getCurrentShape() != null
                && getCurrentShape().getShapeType() != 75) {
            FillFormat fillFormat = getCurrentShape().getFillFormat();

            if (!fillFormat.isDefined_ObjectProperty(FillFormat.COLOR)) {
                if (fillFormat == null || fillFormat.isConstant()) {
                    fillFormat = new FillFormat(false);
                } 
                // The colour is the format's own default value for COLOR, stored so the shape
                // always ends with an explicit fill colour.
                fillFormat.setColor((MSOColor) fillFormat.getObjectDefaultValue(FillFormat.COLOR));
                getCurrentShape().setFillFormat(fillFormat);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setLineFormat(Attributes attrs) throws SAXException {

        // Same pattern as the fill: inherited parsing, then a default colour when none was
        // defined, here for every shape type.
        super.setLineFormat(attrs);

        if (getCurrentShape() != null) {
            LineFormat lineFormat = getCurrentShape().getLineFormat();

            if (!lineFormat.isDefined_ObjectProperty(LineFormat.COLOR)) {
                if (lineFormat == null || lineFormat.isConstant()) {
                    lineFormat = new LineFormat(false);
                }
                lineFormat.setColor((MSOColor) lineFormat.getObjectDefaultValue(LineFormat.COLOR));
                getCurrentShape().setLineFormat(lineFormat);
            }
        }
    }

    /**
     * Splits a comma-separated inset list into four values in the order left, top, right, bottom,
     * filling missing or empty entries with fixed defaults.
     */
    private int[] convertInsetValues(String str) {
        String[] split = DrawingVmlStyleUtils.getStringArray(str, ",");

        int edge = 4;
        int[] result = new int[edge];
        for (int i = 0; i < edge; i++) {
            // Covers both a list shorter than four entries and an empty entry such as the middle
            // of "a,,b".
            if (i > split.length - 1 || split[i].equals("")) {
                int value = 0;
                switch (i) {
                    case 0:
                    case 2: {
                        // Left and right default to 142.
                        value = 142; // 建議値 : left, right = 0.1 inch
                        result[i] = value;
                        break;
                    }
                    case 1:
                    case 3: {
                        // Top and bottom default to 74; for example a list of three entries whose
                        // second is empty gets 74 at indexes 1 and 3.
                        value = 74; // 建議値 : top, bottom = 0.05 inch
                        result[i] = value;
                        break;
                    }
                }
            } else {
                // Present entries are converted through DrawingVmlStyleUtils.convertTwip.
                int unit = DrawingVmlStyleUtils.convertTwip(split[i]);
                result[i] = unit;
            }
        }

        return result;
    }

    /** [v:imagedata] Handler class */
    private final class V_imagedataAction extends TagAction {

        public V_imagedataAction() {
            // Passes TagAction a fixed list of VML element names.
            super(new String[] { "arc", "background",
                    "curve", "group", "image", "line",
                    "object", "oval", "pict",
                    "polyline", "rect", "roundrect",
                    "shape", "shapedefaults", "shapetype" });
        }

        @Override
        public final void start(String tagName, Attributes attrs) throws SAXException {

            // Without a current shape the element is ignored.
            if (curShape != null) {
                BlipFormat blipFormat = curShape.getBlipFormat();
                
                if(blipFormat == null || blipFormat.isConstant()){
                    blipFormat = new BlipFormat(false); 
                    // The new blip format is attached to the shape before addBlip, so the image
                    // index below is written to the object the shape holds.
                    curShape.setBlipFormat(blipFormat);
                }

                int blipIndex = addBlip(attrs);
                // A negative index means no image was added, so neither the image index nor the
                // shape type is changed.
                if (blipIndex >= 0) {
                    blipFormat.setImageIndex(blipIndex);
                    if (curShape.getShapeType() == 0) {
                        // An untyped shape (type 0) becomes type 75, which also exempts it from
                        // the default fill colour in setFillFormat.
                        curShape.setShapeType(75);
                    }
                }
                // Runs even when no blip index was obtained, so the remaining imagedata attributes
                // are still read.
                fillBlipFormat(attrs);
            }
        }
    }
}

/*
 * Turns SAX start events for DrawingML elements in a spreadsheet drawing into settings on the
 * shape that the preceding importer is building. start picks a tag handler for each element. At
 * the outermost level it picks by element name and makes the nested CalcDrawingMLResultHandler the
 * handler's parent. Nested elements get their handler from the top of the working-handler stack.
 * The result handler's notifyElementEnd receives each finished element name and handler, and
 * writes the parsed result into the importer's current shape. That result covers fills, lines,
 * pictures, connectors, transforms, text boxes and word art. Both classes work through shared
 * importer state: the current and group shapes, the coordinate stack, the id maps and the deferred
 * fill, line and shadow contexts.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.TextFormat;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLSchemeColorGetter;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnection;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDashStopList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualConnectorProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureLocking;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRegularTextRun;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextField;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextLineBreak;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextNoAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextNormalAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextShapeAutofit;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTBlipFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTBlipTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTEffectListTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTFontReferenceTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGradientFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGraphicalObjectTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGroupTransform2DTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTLinePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTNonVisualConnectorPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPatternFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPictureLockingTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPoint2DTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPositiveSize2DTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTRelativeRectTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTScene3DTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTShape3DTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTShapePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTShapeStyleTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTSolidColorFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTStretchInfoPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTStyleMatrixReferenceTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTTextBodyTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTTextListStyleTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTTransform2DTagHandler;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.util.TransformUtil;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.text.Strun;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Import handler bound to one DrawingMLGeneralDrawingImporter. It creates handlers on start and
 * pushes them on workingHandlers. Its nested result handler then applies their parsed objects to
 * precedingImporter's shape, so both rely on the importer having a current shape when most
 * elements close.
 */
public final class CalcDrawingMLImportHandler extends DrawingMLImportHandler {

    /** Getter of theme colors */
    IDrawingMLSchemeColorGetter schemeColorGetter = null;
    
    /** A context of blip fill. */
    private DrawingMLImportContext pictureContext = null;

    /**
     * Second context, of type ELEMENT_HOLDER, backed by a CVDrawingMLBlipStore. Only the connector
     * non-visual properties and the text body handlers are built on it; every other top-level
     * handler uses pictureContext.
     */
    private DrawingMLImportContext holderContext = null;

    /**
     * Result handler set as parent of every top-level handler, so that finished top-level elements
     * reach notifyElementEnd below.
     */
    private DrawingMLTagHandler<?> parentHandler = null;

    /**
     * Fallback handler for element names that no branch in start recognises, and for nested names
     * that the current handler does not resolve.
     */
    private DrawingMLTagHandler<?> anyTagHandler = null;

    /* package */DrawingMLGeneralDrawingImporter precedingImporter = null;

    /**
     * The importer must not be null and must already hold a sheet, because the blip store is built
     * from precedingImporter.sheet.getBook(). The atagHandler argument may be null, in which case
     * a general handler on the same context takes its place.
     */
    public CalcDrawingMLImportHandler(DrawingMLImportContext context, DrawingMLTagHandler<?> atagHandler,
            IDrawingMLSchemeColorGetter sch, DrawingMLGeneralDrawingImporter importer) {
        super(context, atagHandler);
        pictureContext = context;
        precedingImporter = importer;
        // The blip store gets the importer as well as the book, so image data read through
        // holderContext is tied to this importer's sheet.
        holderContext = new DrawingMLImportContext(
                DrawingMLImportContext.Type.ELEMENT_HOLDER,
                new CVDrawingMLBlipStore(precedingImporter, precedingImporter.sheet.getBook()));
        // Passing this lets the result handler reach precedingImporter and schemeColorGetter
        // through its owner field.
        parentHandler = new CalcDrawingMLResultHandler(this);
        schemeColorGetter = sch;
        // A caller-supplied handler wins. Otherwise a DrawingMLCTTagGeneralHandler on the picture
        // context absorbs elements that are not recognised.
        if (null != atagHandler) {
            anyTagHandler = atagHandler;
        } else {
            anyTagHandler = new DrawingMLCTTagGeneralHandler(context);
        }
    }

    /**
     * Builds or looks up the handler for one element, starts it with the attributes and pushes it.
     * The matching pop and the end notification happen outside this method. The name must be
     * non-empty, since its first character is read before any comparison.
     */
    @Override
    public final void start(final String namespace, final String name, final Attributes attributes) throws SAXException {
        DrawingMLTagHandler element = null;
        // An empty stack means this element is top-level for this handler. Only here does the name
        // decide the handler class.
        if (workingHandlers.size() == 0) {
            
            // Dispatch by first letter.
            final char firstLetter = name.charAt(0);
            // Names are split on their first character to shorten the chain of comparisons. For
            // example, "lnRef" starts with 'l' and is tested in this branch, while "noFill" and
            // "off" start at or after 'm' and fall to the else branch.
            if (firstLetter < 'm') {
                if (name.compareTo("blip") == 0) {
                    element = new DrawingMLCTBlipTagHandler(pictureContext);
                } else if (name.compareTo("blipFill") == 0) {
                    element = new DrawingMLCTBlipFillPropertiesTagHandler(pictureContext);
                } else if (name.compareTo("cNvCxnSpPr") == 0) {
                    element = new DrawingMLCTNonVisualConnectorPropertiesTagHandler(holderContext);
                } else if (name.compareTo("effectLst") == 0) {
                    element = new DrawingMLCTEffectListTagHandler(pictureContext);
                } else if (name.compareTo("ext") == 0) {
                    element =  new DrawingMLCTPositiveSize2DTagHandler(pictureContext);
                } else if (name.compareTo("fontRef") == 0) {
                    element = new DrawingMLCTFontReferenceTagHandler(pictureContext);
                } else if (name.compareTo("gradFill") == 0) {
                    element = new DrawingMLCTGradientFillPropertiesTagHandler(pictureContext);
                } else if (name.compareTo("graphic") == 0) {
                    element = new DrawingMLCTGraphicalObjectTagHandler(pictureContext, anyTagHandler);
                } else if (name.compareTo("lstStyle") == 0) {
                    element = new DrawingMLCTTextListStyleTagHandler(pictureContext);
                } else if (name.compareTo("ln") == 0) {
                    element = new DrawingMLCTLinePropertiesTagHandler(pictureContext);
                } else if (name.compareTo("lnRef") == 0 ||
                        name.compareTo("fillRef") == 0 ||
                        name.compareTo("effectRef") == 0) {
                    element = new DrawingMLCTStyleMatrixReferenceTagHandler(pictureContext);
                }
            } else {
                // noFill is applied at once, during start: the importer's shape gets an unfilled
                // FillFormat. The element is then absorbed by the fallback handler, and
                // notifyElementEnd has no branch for it.
                if (name.compareTo("noFill") == 0) {
                    element = anyTagHandler;
                    FillFormat fillFormat = new FillFormat();
                    fillFormat.setFilled(false);
                    precedingImporter.getShape().setFillFormat(fillFormat);
                } else if(name.compareTo("off") == 0) {
                    element = new DrawingMLCTPoint2DTagHandler(pictureContext);
                } else if (name.compareTo("pattFill") == 0) {
                    element = new DrawingMLCTPatternFillPropertiesTagHandler(pictureContext);
                } else if (name.compareTo("picLocks") == 0) {
                    element = new DrawingMLCTPictureLockingTagHandler(pictureContext);
                } else if (name.compareTo("scene3d") == 0) {
                    element = new DrawingMLCTScene3DTagHandler(pictureContext);
                } else if (name.compareTo("solidFill") == 0) {
                    element = new DrawingMLCTSolidColorFillPropertiesTagHandler(pictureContext);
                } else if (name.compareTo("sp3d") == 0) {
                    element = new DrawingMLCTShape3DTagHandler(pictureContext);
                } else if (name.compareTo("spPr") == 0) {
                    element = new DrawingMLCTShapePropertiesTagHandler(pictureContext);
                } else if (name.compareTo("srcRect") == 0) {
                    element = new DrawingMLCTRelativeRectTagHandler(pictureContext);
                } else if (name.compareTo("stretch") == 0) {
                    element = new DrawingMLCTStretchInfoPropertiesTagHandler(pictureContext);
                } else if (name.compareTo("style") == 0) {
                    element = new DrawingMLCTShapeStyleTagHandler(pictureContext);
                } else if (name.compareTo("txBody") == 0) {
                    element = new DrawingMLCTTextBodyTagHandler(holderContext);
                } else if (name.compareTo("xfrm") == 0) {
                    // Decided by what the importer reports as the enclosing element. Under
                    // "grpSpPr" the transform carries child offset and extent, so the group
                    // transform handler is needed. getParent() must return a non-null value here.
                    if (precedingImporter.getParent().equals("grpSpPr")) {
                        element = new DrawingMLCTGroupTransform2DTagHandler(pictureContext);
                    } else {
                        element = new DrawingMLCTTransform2DTagHandler(pictureContext);
                    }
                }
            }
            // Any top-level name not listed above is still pushed, using the fallback handler, so
            // that the stack stays balanced with the matching end events.
            if (null == element) {
                element = anyTagHandler;
            }
            
            // Only top-level handlers get the result handler as parent. Nested handlers come from
            // their enclosing handler, which keeps its own parent link.
            element.setParent(parentHandler);
        } else {
            // grpFill means the shape takes its fill from the enclosing group. The flag is set and
            // the group's saved contexts are applied as soon as the element opens, before its
            // handler is resolved.
            if ("grpFill".equals(name)) {
                precedingImporter.isGroupFill = true;
                precedingImporter.applyGroupContextsToShape();
            }
            // The current innermost handler decides how its child element is parsed. When it
            // returns null, the fallback handler keeps the stack in step.
            element = workingHandlers.lastElement().getHandler(name);
            if (null == element) {
                element = anyTagHandler;
            }
        }        
        // duotone is checked at every depth. It is recorded as unsupported, but it is still
        // started and pushed like any other element.
        if(name.compareTo("duotone") == 0){
            precedingImporter.fillUnsupportedList(UnSupportedData.COMMON_DUOTONE);
        }
        // The handler is started before it is pushed. While it starts, lastElement() therefore
        // still returns its enclosing handler.
        element.start(name, attributes);
        workingHandlers.push(element);
    }
    
    /** 
     * A final class for the handling end elements of DrawingML.
     */
    public final static class CalcDrawingMLResultHandler extends
            DrawingMLImportHandler.DrawingMLResultHandler {
        /** An owner importer object. */
        private CalcDrawingMLImportHandler owner = null;
        /**
         * Constructor
         * @param importer - Owner importer
         */
        public CalcDrawingMLResultHandler(CalcDrawingMLImportHandler importer) {
            // The superclass gets the same importer. The typed owner field is kept so the methods
            // below can reach precedingImporter and schemeColorGetter directly.
            super(importer);
            // Every method of this class reads shape state through owner.precedingImporter, so
            // owner must stay bound to the import handler that created it.
            owner = importer;
        }

        /**
         * Called with the name of a finished top-level element and the handler that parsed it. The
         * handler is cast to the class that start created for that name, so the two name lists
         * must stay in step. Names with no branch here, such as the style references or noFill,
         * are ignored on end.
         */
        @Override
        public final void notifyElementEnd(String name, DrawingMLTagHandler tagHandler) {
            // Dispatch by first letter.
            final char firstLetter = name.charAt(0);
            // Uses the same first-letter split as start. An empty name would fail on charAt(0)
            // here as well.
            if (firstLetter < 'm') { 
                // A picture element makes the shape a picture. The parsed blip format is used, or
                // an empty one when parsing produced none. Fill is switched off and stroke is
                // cleared, so that only the image shows unless later elements set them again.
                if (name.equals("blip")) {
                    BlipFormat blipFormat = 
                        ((DrawingMLCTBlipTagHandler)tagHandler).blipFormatContext.getResultBlipFormat();
                    if (blipFormat == null) {
                        blipFormat = new BlipFormat();
                    }
                    owner.precedingImporter.getShape().setBlipFormat(blipFormat);
                    FillFormat fillFormat = new FillFormat(false);
                    fillFormat.setFilled(false);
                    owner.precedingImporter.getShape().setFillFormat(fillFormat);
                    // Reset line fill information
                    LineFormat lineFormat = new LineFormat(false);
                    lineFormat.setStroked(false);
                    owner.precedingImporter.getShape().setLineFormat(lineFormat);

                } else if (name.equals("blipFill")) {
                    BlipFormatContext context = 
                        ((DrawingMLCTBlipFillPropertiesTagHandler)tagHandler).blipFormatContext;
                    IShape addedShape = owner.precedingImporter.getShape();
                    if (addedShape instanceof GroupShape) {
                        owner.precedingImporter.setGroupBlipContext(context);
                    } else {
                        BlipFormat blipFormat = context.getResultBlipFormat();
                        if (blipFormat == null) {
                            blipFormat = new BlipFormat();
                        }
                        addedShape.setBlipFormat(blipFormat);
                        FillFormat fillFormat = new FillFormat(false);
                        fillFormat.setFilled(false);
                        addedShape.setFillFormat(fillFormat);
                        // Reset line fill information
                        LineFormat lineFormat = new LineFormat(false);
                        lineFormat.setStroked(false);
                        addedShape.setLineFormat(lineFormat);
                    }
                } else if (name.equals("cNvCxnSpPr")) {
                    DrawingMLCTNonVisualConnectorProperties result =
                        ((DrawingMLCTNonVisualConnectorPropertiesTagHandler)tagHandler).getObject();
                    IShape shape = owner.precedingImporter.getShape();
                    Rule.ConnectorRule connectorRule = new Rule.ConnectorRule((int)shape.getShapeID());
                    //idA
                    DrawingMLCTConnection stCxn = result.stCxn;
                    if (null != stCxn) {
                        int idA = 0;
                        // id substitution
                        if (owner.precedingImporter.idMap.containsKey(stCxn.id.value.intValue())) {
                            idA = owner.precedingImporter.idMap.get(stCxn.id.value.intValue()).intValue();
                        } else {
                            idA = stCxn.id.value;
                            // An end that is not yet mapped is recorded against its raw file id.
                            // If both ends point to the same unmapped id, the second put only
                            // re-stores the same rule.
                            owner.precedingImporter.ruleXmlIdMap.put(idA, connectorRule);
                        }
                        connectorRule.shapeIDA = idA;
                        connectorRule.connectionSiteIDA = stCxn.idx;
                    }
                    //idB
                    DrawingMLCTConnection endCxn = result.endCxn;
                    if (null != endCxn) {
                        int idB = 0;
                        // id substitution
                        if (owner.precedingImporter.idMap.containsKey(endCxn.id.value.intValue())) {
                            idB = owner.precedingImporter.idMap.get(endCxn.id.value.intValue()).intValue();
                        } else {
                            idB = endCxn.id.value;
                            owner.precedingImporter.ruleXmlIdMap.put(idB, connectorRule);
                        }
                        connectorRule.shapeIDB = idB;
                        connectorRule.connectionSiteIDB = endCxn.idx;
                    }
                    // The rule is set on the drawing property even when neither stCxn nor endCxn
                    // is present. In that case only the shape's own ID is filled in.
                    owner.precedingImporter.getDrawingProperty().rule = connectorRule;
                } else if (name.equals("effectLst")) {
                    ShapeContext shapeContext = ((DrawingMLCTEffectListTagHandler)tagHandler).shapeContext;
                    // Effect settings go to an AutoShape directly, or through applyShapeContext to
                    // every shape nested under a group.
                    applyShapeContext(owner.precedingImporter.getShape(), shapeContext);
                } else if (name.equals("ext")/*DrawingML CT_PositiveSize2D*/) {
                    ; // nothing to do...
                } else if (name.equals("gradFill")) {
                    // Gradient fills on a group are kept on the importer as the group's fill
                    // context. Other shapes take the resulting fill format at once.
                    IShape addedShape = owner.precedingImporter.getShape();
                    FillFormatContext context = 
                        ((DrawingMLCTGradientFillPropertiesTagHandler)tagHandler).fillFormatContext;
                    if (addedShape instanceof GroupShape) {
                        owner.precedingImporter.setGroupFillContext(context);
                    } else {
                        FillFormat fillFormat = context.getResultFillFormat();
                        addedShape.setFillFormat(fillFormat);
                    }
                } else if (name.equals("ln")) {
                    ((DrawingMLCTLinePropertiesTagHandler)tagHandler).lineFormatContext.applyProperties(
                            ((AutoShape)owner.precedingImporter.getShape()).getLineFormat());
                }
            } else {
                if (name.equals("off")/*DrawingML CT_Point2D*/) {
                    ; // nothing to do...
                } else if (name.equals("pattFill")) {
                    // Handled like gradFill: a group keeps the pattern context, and any other
                    // shape receives the fill format right away.
                    IShape addedShape = owner.precedingImporter.getShape();
                    FillFormatContext context = 
                        ((DrawingMLCTPatternFillPropertiesTagHandler)tagHandler).fillFormatContext;
                    if (addedShape instanceof GroupShape) {
                        owner.precedingImporter.setGroupFillContext(context);
                    } else {
                        FillFormat fillFormat = context.getResultFillFormat();
                        addedShape.setFillFormat(fillFormat);
                    }
                } else if (name.equals("picLocks")) {
                    DrawingMLCTPictureLocking result = (DrawingMLCTPictureLocking)tagHandler.getObject();
                    // Aspect locking is changed only when the attribute was present. If it is
                    // absent, the shape keeps its current lock setting.
                    if (result.noChangeAspect != null) {
                        owner.precedingImporter.getShape().setLockAspectRatio(result.noChangeAspect);
                    }
                } else if(name.equals("scene3d") || name.equals("sp3d")) {
                    // ignored
                } else if (name.equals("spPr")) {
                    // Applies parsed shape properties. It moves the fill, line and shadow contexts
                    // to the importer, sets rotation, computes child-relative bounds inside a
                    // group, applies the remaining properties and fixes up plain white fills and
                    // picture type.
                    IShape addedShape = owner.precedingImporter.getShape();
                    // The type is read before applyProperties runs, so that a picture shape can be
                    // set back to type 75 at the end whatever the properties changed.
                    int shptype = addedShape.getShapeType();
                    // 75 is the picture shape type
                    boolean isPicture = shptype == 75 ? true:false;
                    
                    ShapeContext shapeContext = ((DrawingMLCTShapePropertiesTagHandler)tagHandler).shapeContext;
                    // Fill, line and shadow contexts are handed to the importer. They are then
                    // cleared on shapeContext, so the applyProperties call below cannot apply them
                    // a second time; the importer now owns them.
                    owner.precedingImporter.setFillContext(shapeContext.fillFormatContext);
                    owner.precedingImporter.setLineContext(shapeContext.lineFormatContext);
                    owner.precedingImporter.setShadowContext(shapeContext.shadowFormatContext);
                    shapeContext.fillFormatContext = null;
                    shapeContext.lineFormatContext = null;
                    shapeContext.shadowFormatContext = null;

                    // A missing rotation counts as 0.0, so the shape's rotation is always reset by
                    // spPr.
                    final double rotation = (shapeContext.drawingMLRotation != null) ? shapeContext.drawingMLRotation:0.0;
                    addedShape.setRotation(rotation);
                    
                    // Inside a group, bounds are stored as fractions of the group's child frame.
                    // The frame is the top of shapeCoordinate, converted from EMU to twips.
                    // Example: frame x 0 and width 1000, shape x 250 and width 500; then left =
                    // 250/1000 = 0.25 and right = 750/1000 = 0.75.
                    if (owner.precedingImporter.getGroupShape() != null) {
                        RatioBounds ratioBounds = new RatioBounds();
                        FloatRectangularBounds frb = (FloatRectangularBounds)shapeContext.bounds;
                        double childX = CSS2UnitValue.twip(Long.toString(
                                owner.precedingImporter.shapeCoordinate.peek().x), CSS2UnitValue.Unit.emu);
                        double childY = CSS2UnitValue.twip(Long.toString(
                                owner.precedingImporter.shapeCoordinate.peek().y), CSS2UnitValue.Unit.emu);
                        double childWidth = CSS2UnitValue.twip(Long.toString(
                                owner.precedingImporter.shapeCoordinate.peek().cx), CSS2UnitValue.Unit.emu);
                        double childHeight = CSS2UnitValue.twip(Long.toString(
                                owner.precedingImporter.shapeCoordinate.peek().cy), CSS2UnitValue.Unit.emu);
                        // When the rotation calls for it, the integer rectangle is first passed
                        // through TransformUtil.rotateBounds, and the same ratio arithmetic runs
                        // on the result. Otherwise the float coordinates are used as they are.
                        if (!TransformUtil.needBoundsRotation(rotation)) {
                            double top = (frb.getFloatY() -childY) / childHeight;
                            double bottom = (frb.getFloatY() + frb.getFloatHeight() -childY) / childHeight;
                            double left = (frb.getFloatX() - childX) / childWidth;
                            double right = (frb.getFloatX() + frb.getFloatWidth() -childX) / childWidth;
                            ratioBounds.setTop(top);
                            ratioBounds.setBottom(bottom);
                            ratioBounds.setLeft(left);
                            ratioBounds.setRight(right);
                            addedShape.setBounds(new ChildBounds(ratioBounds));
                        } else {
                            Rectangle rect = new Rectangle(frb.getX(), frb.getY(), frb.getWidth(), frb.getHeight());
                            TransformUtil.rotateBounds(rect);
                            double top = (rect.getY() -childY) / childHeight;
                            double bottom = (rect.getY() + rect.getHeight() -childY) / childHeight;
                            double left = (rect.getX() - childX) / childWidth;
                            double right = (rect.getX() + rect.getWidth() -childX) / childWidth;
                            ratioBounds.setTop(top);
                            ratioBounds.setBottom(bottom);
                            ratioBounds.setLeft(left);
                            ratioBounds.setRight(right);
                            addedShape.setBounds(new ChildBounds(ratioBounds));
                        }
                    }

                    // Bounds are cleared after the child ratios are taken, so that applyProperties
                    // does not also apply the absolute rectangle.
                    shapeContext.bounds = null;

                    shapeContext.applyProperties((AutoShape)addedShape);

                    // Replace a plain white fill color with a white color of type 8.
                    if (null != addedShape.getFillFormat() && null !=addedShape.getFillFormat().getColor()) {
                        if (addedShape.getFillFormat().getColor().getType() == 0 &&
                                addedShape.getFillFormat().getColor().getValue() == 0xFFFFFF) {
                            MSOColor whiteColor = new MSOColor(Color.WHITE);
                            whiteColor.setType(8);
                            whiteColor.setValue(65);
                            
                            if (addedShape.getFillFormat().isConstant()) {
                                FillFormat fillFormat = new FillFormat(false);
                                fillFormat.setColor(whiteColor);
                                addedShape.setFillFormat(fillFormat);
                            } else {
                                addedShape.getFillFormat().setColor(whiteColor);
                            }
                        }
                    }

                    // A blip with a non-negative image index registers the relationship id built
                    // from it, and makes the shape a picture. Example: index 3 registers "rId3"
                    // and sets type 75. A null or negative index registers nothing.
                    if (shapeContext.blipFormatContext != null && 
                            shapeContext.blipFormatContext.getImageIndex() != null &&
                            shapeContext.blipFormatContext.getImageIndex().intValue() >= 0) {
                        owner.precedingImporter.registerImage("rId"+ shapeContext.blipFormatContext.getImageIndex());
                        addedShape.setShapeType(75);
                    }
                    // Restores the picture type captured before applyProperties.
                    if(isPicture) {
                        addedShape.setShapeType(75);
                    }
                } else if (name.equals("srcRect")/*DrawingML CT_RelativeRect*/) {
                    // The relative source rectangle becomes ratio crop bounds. These are set on
                    // the shape's existing blip format, so blip or blipFill must already have set
                    // one.
                    final RatioBounds ratioBounds = DrawingMLFilterUtil.getRatioBounds(
                            ((DrawingMLCTRelativeRectTagHandler)tagHandler).getObject());
                    
                    owner.precedingImporter.getShape().getBlipFormat().setCropBounds(ratioBounds);
                } else if (name.equals("stretch")/*DrawingML CT_StretchInfoProperties*/) {
                    ; // nothing to do...
                } else if(name.equals("style")) {
                    // Style references are only stored on the importer here. This method resolves
                    // none of them.
                    HashMap<StyleType,StyleRef> styleMap = ((DrawingMLCTShapeStyleTagHandler) tagHandler).styleMap;
                    owner.precedingImporter.setStyleMap(styleMap);
                } else if (name.equals("txBody")) {
                    // A body with any run that carries visible effects is imported as word art.
                    // Otherwise it becomes a plain text box with runs and alignment.
                    DrawingMLCTTextBody result = ((DrawingMLCTTextBodyTagHandler)tagHandler).getObject();
                    final DrawingMLCTRegularTextRun wordArtTextRun = findWordArtTextRun(result); 
                    final CellFont defaultFont = owner.precedingImporter.getDefaultFont();
                    if (wordArtTextRun != null) {
                        processWordArt(result, wordArtTextRun, defaultFont);
                    } else {
                        processTextBox(result, defaultFont);
                    }
                } else if (name.equals("xfrm")) {
                    // Group transforms arrive before the group has a child shape, so the group
                    // shape stands in when no current shape exists.
                    IShape shape = owner.precedingImporter.getShape();
                    if (shape == null) {
                        shape = owner.precedingImporter.getGroupShape();
                    }
                    
                    if (tagHandler instanceof DrawingMLCTGroupTransform2DTagHandler) {
                        // chOff and chExt are copied into the top coordinate frame, in EMU. Later
                        // children of this group measure their ratio bounds against these four
                        // values.
                        DrawingMLCTGroupTransform2D result = ((DrawingMLCTGroupTransform2DTagHandler)tagHandler).getObject();
                        owner.precedingImporter.shapeCoordinate.peek().x = result.chOff.getX().value;
                        owner.precedingImporter.shapeCoordinate.peek().y = result.chOff.getY().value;
                        owner.precedingImporter.shapeCoordinate.peek().cx = result.chExt.getCx().value;
                        owner.precedingImporter.shapeCoordinate.peek().cy = result.chExt.getCy().value;

                        if (result.flipH != null) {
                            shape.setFlipH(result.flipH);
                        }
                        if (result.flipV != null) {
                            shape.setFlipV(result.flipV);
                        }
                        if (result.rot != null) {
                            shape.setRotation(result.rot.getFloatValue());
                        }
                        // More than one entry on the group stack means this group is nested. Its
                        // own bounds become fractions of the enclosing group's child frame, taken
                        // from getParentCoordinate. Example: parent frame x 0 and cx 2000, off x
                        // 500 and ext cx 1000; then left 0.25 and right 0.75.
                        if (owner.precedingImporter.groupShape.size() > 1 ) {
                            RatioBounds ratioBounds = new RatioBounds();
                            double childX = owner.precedingImporter.getParentCoordinate().x;
                            double childY = owner.precedingImporter.getParentCoordinate().y;
                            double childWidth = owner.precedingImporter.getParentCoordinate().cx;
                            double childHeight = owner.precedingImporter.getParentCoordinate().cy;
                            double top = (result.off.getY().value - childY) / childHeight;
                            double bottom = (result.off.getY().value + result.ext.getCy().value -childY) / childHeight;
                            double left = (result.off.getX().value - childX) / childWidth;
                            double right = (result.off.getX().value + result.ext.getCx().value -childX) / childWidth;
                            ratioBounds.setTop(top);
                            ratioBounds.setBottom(bottom);
                            ratioBounds.setLeft(left);
                            ratioBounds.setRight(right);
                            shape.setBounds(new ChildBounds(ratioBounds));
                        } else if (shape.getBounds() == null && result.ext != null && result.off != null) {
                            float zoomRatio = owner.precedingImporter.getSheet().getZoomRatio();
                            int x = (int)(zoomRatio *CSS2UnitValue.pixel(Integer.toString(
                                    result.off.getX().value.intValue()), CSS2UnitValue.Unit.emu));
                            int y = (int)(zoomRatio *CSS2UnitValue.pixel(Integer.toString(
                                    result.off.getY().value.intValue()), CSS2UnitValue.Unit.emu));
                            int width = (int)(zoomRatio *CSS2UnitValue.pixel(Integer.toString(
                                    result.ext.getCx().value.intValue()), CSS2UnitValue.Unit.emu));
                            int height =(int)(zoomRatio *CSS2UnitValue.pixel(Integer.toString(
                                    result.ext.getCy().value.intValue()), CSS2UnitValue.Unit.emu));
                            final Rectangle bound = new Rectangle(x, y, width, height);
                            shape.setBounds(owner.precedingImporter.getSheet().createClientBounds(bound));   
                        }
                    } else {
                        
                        // An ordinary shape transform. Flip and rotation are copied only when
                        // present, so absent attributes keep the shape's earlier values.
                        DrawingMLCTTransform2D result = ((DrawingMLCTTransform2DTagHandler)tagHandler).getObject();
                        if (result.getFlipH() != null) {
                            shape.setFlipH(result.getFlipH());
                        }
                        if (result.getFlipV() != null) {
                            shape.setFlipV(result.getFlipV());
                        }
                        if (result.getRot() != null) {
                            shape.setRotation(result.getRot().getFloatValue());
                        }
                        // Any open group makes bounds relative to the innermost group's child
                        // frame. Raw EMU values are used on both sides, and the child extent is
                        // also saved on the importer's property.
                        if (owner.precedingImporter.groupShape.size() > 0) {
                            RatioBounds ratioBounds = new RatioBounds();
                            double childX = owner.precedingImporter.shapeCoordinate.peek().x;
                            double childY = owner.precedingImporter.shapeCoordinate.peek().y;
                            double childWidth = owner.precedingImporter.shapeCoordinate.peek().cx;
                            double childHeight = owner.precedingImporter.shapeCoordinate.peek().cy;
                            double top = (result.getOff().getY().value - childY) / childHeight;
                            double bottom = (result.getOff().getY().value +result.getExt().getCy().value- childY) / childHeight;
                            double left = (result.getOff().getX().value - childX) / childWidth;
                            double right = (result.getOff().getX().value + result.getExt().getCx().value -childX) / childWidth;
                            
                            owner.precedingImporter.property.childCx = result.getExt().getCx().value.intValue();
                            owner.precedingImporter.property.childCy = result.getExt().getCy().value.intValue();
    
                            ratioBounds.setTop(top);
                            ratioBounds.setBottom(bottom);
                            ratioBounds.setLeft(left);
                            ratioBounds.setRight(right);
                            shape.setBounds(new ChildBounds(ratioBounds));
                            
                        } else if (shape.getBounds() == null && result.getExt() != null && result.getOff() != null) {
                            int x = (int)CSS2UnitValue.pixel(Integer.toString(
                                    result.getOff().getX().value.intValue()), CSS2UnitValue.Unit.emu);
                            int y = (int)CSS2UnitValue.pixel(Integer.toString(
                                            result.getOff().getY().value.intValue()), CSS2UnitValue.Unit.emu);
                            int width = (int)CSS2UnitValue.pixel(Integer.toString(
                                    result.getExt().getCx().value.intValue()), CSS2UnitValue.Unit.emu);
                            int height = (int)CSS2UnitValue.pixel(Integer.toString(
                                    result.getExt().getCy().value.intValue()), CSS2UnitValue.Unit.emu);
                            final Rectangle bound = new Rectangle(x, y, width, height);
                            shape.setBounds(owner.precedingImporter.getSheet().createClientBounds(bound));   
                        }
                    }
                }
            }
        }

        /**
         * Applies one shape context to an AutoShape, or recurses through every child of a group,
         * so that nested groups reach their leaf shapes. Shapes of any other type are skipped.
         */
        private void applyShapeContext (IShape shape, ShapeContext shapeContext) {
            if (shape instanceof AutoShape) {
                shapeContext.applyProperties((AutoShape)shape);
            } else if (shape instanceof GroupShape) {
                GroupShape group = (GroupShape)shape;
                int size = group.getShapeList().size();
                for (int i = 0; i < size; i++) {
                    IShape child = group.getChild(i);
                    applyShapeContext(child, shapeContext);
                }
            }
        }
        
        /**
         * Finds the text run whose text should be word art.
         * @param result - It contains shape text
         * @return It returns wordArt text run. if it's not wordArt, it returns null.
         */
        private static DrawingMLCTRegularTextRun findWordArtTextRun(DrawingMLCTTextBody result) {
            // Checks paragraphs and runs in document order and returns the first regular run that
            // qualifies. A body with no paragraphs or runs yields null.
            for (DrawingMLCTTextParagraph paragraph: result.ps) {
                for (DrawingMLEGTextRun drawingMLEGTextRun: paragraph._EG_TextRuns) {
                    if (drawingMLEGTextRun.object instanceof DrawingMLCTRegularTextRun) {
                        final DrawingMLCTRegularTextRun textRun = (DrawingMLCTRegularTextRun) drawingMLEGTextRun.object;
                        // A run qualifies only if it has text, run properties and an
                        // effect-properties holder. processWordArt relies on the holder being
                        // non-null.
                        if (textRun.t != null && textRun.rPr != null && textRun.rPr._EG_EffectProperties != null) {
                            final Object effect = textRun.rPr._EG_EffectProperties.getObject();
                            if (effect != null) {
                                if (effect instanceof DrawingMLCTEffectList) {
                                    DrawingMLCTEffectList lst = (DrawingMLCTEffectList) effect;
                                    // An effect list counts only when at least one of these eight
                                    // effects is set. An empty list does not make the text word
                                    // art.
                                    if (lst.getBlur() != null
                                            || lst.getFillOverlay() != null
                                            || lst.getGlow() != null
                                            || lst.getInnerShdw() != null
                                            || lst.getOuterShdw() != null
                                            || lst.getPrstShdw() != null
                                            || lst.getReflection() != null
                                            || lst.getSoftEdge() != null) {
                                        return textRun;                                        
                                    }
                                } else if (effect instanceof DrawingMLCTEffectContainer) {
                                    DrawingMLCTEffectContainer container = (DrawingMLCTEffectContainer) effect;
                                    // In an effect container, the first entry that holds any
                                    // effect object is enough.
                                    for (DrawingMLEGEffect effect2 : container._EG_Effects) {
                                        if (effect2.object != null) {
                                            return textRun;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
        /**
         * @param result It contains shape text
         */
        private void processTextBox(DrawingMLCTTextBody result, CellFont defaultFont) {

            final Iterator<DrawingMLCTTextParagraph> paragraphs = result.ps.iterator();
            final IShape shape = owner.precedingImporter.getShape();
            // The defaults equal the values used for anchor "t" and paragraph alignment "l", so
            // missing or unknown values leave these two in place.
            int alignment = 0;
            int aligntValue = 8388608;

            StringBuilder text = new StringBuilder();
            List<Strun> struns = new ArrayList<Strun>(4);
            final ASheet sheet = owner.precedingImporter.getSheet();
            final CellFontMgr fontMgr = sheet.getBook().getCellFontMgr();

            // Sets the vertical alignment
            if (result.bodyPr != null) {
                // set anchor
                if (result.bodyPr.anchor != null) {
                    // Each known anchor maps to one constant, for example "ctr" to 524288. Any
                    // other value keeps the default 0.
                    if (result.bodyPr.anchor.equals("b")) {
                        alignment = 1048576;
                    } else if (result.bodyPr.anchor.equals("ctr")) {
                        alignment = 524288;
                    } else if (result.bodyPr.anchor.equals("dist")) {
                        alignment = 4194304;
                    } else if (result.bodyPr.anchor.equals("just")) {
                        alignment = 2097152;
                    } else if (result.bodyPr.anchor.equals("t")) {
                        alignment = 0;
                    }
                }

                // set margin
                {
                    TextFormat format;
                    // A non-constant text format already on the shape is reused and changed.
                    // Otherwise a fresh TextFormat(false) is created, and the shape gets it only
                    // when bodyPr exists.
                    if (shape.getTextFormat() != null && !shape.getTextFormat().isConstant()) {
                        format = shape.getTextFormat();
                    } else {
                        format = new TextFormat(false); 
                    }
                    
                    //set textAdjust
                    if (result.bodyPr._EG_TextAutofit != null) {
                        // Shape autofit maps to 2, normal autofit to 1 and no autofit to 0. With
                        // no autofit element the format keeps its earlier value.
                        if (result.bodyPr._EG_TextAutofit.object instanceof DrawingMLCTTextShapeAutofit) {
                            format.setAutoFit(2);
                        } else if (result.bodyPr._EG_TextAutofit.object instanceof DrawingMLCTTextNormalAutofit) {
                            format.setAutoFit(1);
                        } else if (result.bodyPr._EG_TextAutofit.object instanceof DrawingMLCTTextNoAutofit) {
                            format.setAutoFit(0);
                        }
                    }
                    
                    // Automatic margins stay on only when none of the four insets is given. Each
                    // inset is divided by 639 with integer division, for example 91440 gives 143.
                    format.setAutoTextMargin(true);
                    if (result.bodyPr.bIns != null) {
                        format.setMarginBottom(result.bodyPr.bIns.value.intValue() / 639);
                        format.setAutoTextMargin(false);
                    }
                    if (result.bodyPr.tIns != null) {
                        format.setMarginTop(result.bodyPr.tIns.value.intValue() / 639);
                        format.setAutoTextMargin(false);
                    }
                    if (result.bodyPr.rIns != null) {
                        format.setMarginRight(result.bodyPr.rIns.value.intValue() / 639);
                        format.setAutoTextMargin(false);
                    }
                    if (result.bodyPr.lIns != null) {
                        format.setMarginLeft(result.bodyPr.lIns.value.intValue() / 639);
                        format.setAutoTextMargin(false);
                    }
                    shape.setTextFormat(format);
                }
            }

            // Text already on the shape is kept and followed by a newline. Because each paragraph
            // also adds a newline when text is non-empty, old text "A" plus paragraph "B" gives
            // "A\n\nB".
            CVTextObject textObject = (CVTextObject) owner.precedingImporter.getShape().getClientTextbox();
            if (textObject != null && textObject.getText() != null && textObject.getText().length() > 0) {
                text.append(textObject.getText()+"\n");
            }
            while (paragraphs.hasNext()) {
                DrawingMLCTTextParagraph paragraph = paragraphs.next();

                
                // Paragraphs are joined by one newline. The first paragraph gets none when there
                // is no earlier text.
                if (text.length() > 0) {
                    text.append('\n');
                }
                
                // set textParagraph
                if (paragraph.pPr != null) {
                    // aligntValue is a single variable applied to the whole object, so the last
                    // paragraph that states an alignment decides it. For example, "r" then "ctr"
                    // gives 16777216. "justLow" shares the value of "just", and "thaiDist" shares
                    // the value of "dist".
                    if (paragraph.pPr.algn != null) {
                        if (paragraph.pPr.algn.compareTo("ctr") == 0) {
                            aligntValue = 16777216;
                        } else if (paragraph.pPr.algn.compareTo("dist") == 0) {
                            aligntValue = 536870912;
                        } else if (paragraph.pPr.algn.compareTo("just") == 0) {
                            aligntValue = 134217728;
                        } else if (paragraph.pPr.algn.compareTo("justLow") == 0) {
                            aligntValue = 134217728;
                        } else if (paragraph.pPr.algn.compareTo("l") == 0) {
                            aligntValue = 8388608;
                        } else if (paragraph.pPr.algn.compareTo("r") == 0) {
                            aligntValue = 33554432;
                        } else if (paragraph.pPr.algn.compareTo("thaiDist") == 0) {
                            aligntValue = 536870912;
                        }
                    }
                }
                for (DrawingMLEGTextRun run : paragraph._EG_TextRuns) {
                    // Field runs and line breaks add text but no Strun, so they take the
                    // formatting of the Strun before them.
                    if (run.object instanceof DrawingMLCTTextField) {
                        DrawingMLCTTextField textField = (DrawingMLCTTextField) run.object;
                        text.append(textField.t);
                    } else if (run.object instanceof DrawingMLCTTextLineBreak) {
                        text.append("\n");
                    } else if (run.object instanceof DrawingMLCTRegularTextRun) {

                        DrawingMLCTRegularTextRun regularTextRun = (DrawingMLCTRegularTextRun) run.object;
                        final int strunFontIdx;
                        // A run without properties gets a font built from the default font's name,
                        // size, colour and family, with the other flags false or 0. getIndexOf
                        // gives that font's index in the book's font table.
                        if (regularTextRun.rPr == null) {
                            strunFontIdx = fontMgr.getIndexOf(new CellFont(defaultFont.getName(),
                                    defaultFont.getSize(),
                                    defaultFont.getFontColor(), false, false,
                                    (byte) 0,
                                    false, (byte) 0, defaultFont.getFamily()));
                        } else {
                            final CellFont newFont = XlsxReadUtil.getFontFromTextProperties(sheet,
                                    regularTextRun.rPr, owner.schemeColorGetter, defaultFont, false, false);
                            strunFontIdx = fontMgr.getIndexOf(newFont);
                        }
                        // The Strun starts at the current text length, before the run text is
                        // added. Example: after "Hello" and a paragraph break the start is 6. The
                        // short cast keeps only the low 16 bits of both values.
                        final Strun strun = new Strun((short) (text.length()), (short) strunFontIdx);
                        struns.add(strun);
                        text.append(regularTextRun.t);
                    }
                }
            }
            
            // sets a text.
            if (text.length() != 0) {
                // A text object is created only when there is text. A body that yields no
                // characters leaves the shape without a textbox and ignores alignment.
                if (textObject == null) {
                    textObject = new CVTextObject();
                    owner.precedingImporter.getShape().setClientTextbox(textObject);
                }
                textObject.setText(text.toString());
                textObject.setAlcH(aligntValue);
                textObject.setAlcV(alignment);
                
                final CVTextObject localWordObject = textObject; 
                
                final Strun[] strun;
                // Existing struns come first, then the new ones. The new offsets already count the
                // old text, because that text was put at the front of the buffer. With no new
                // struns, the old array stays in place.
                if (struns.size() > 0) {
                    final Strun[] localStrun = localWordObject.getStruns();
                    if (localStrun != null && localStrun.length != 0) {
                        strun = new Strun[struns.size() + localStrun.length];
                        int index = 0;
                        for (index = 0; index < localStrun.length; index ++) {
                            strun[index] = localStrun[index];
                        }
                        for (int i = 0; i < struns.size(); i++) {
                            strun[index] = struns.get(i);
                            index++;
                        }
                    } else {
                        strun = new Strun[struns.size()];
                        for (int i = 0; i < strun.length; i++) {
                            strun[i] = struns.get(i);
                        }
                    }
                    localWordObject.setStruns(strun);
                }
            }
        }

        /**
         * Sets a word-art outline colour. A solid fill gives colour and opacity, where opacity is
         * alpha over 255, so alpha 128 gives about 0.502. A gradient uses only its first stop. Any
         * other line fill leaves the format's colour unchanged.
         */
        private void setLineColor(LineFormat lineFormat, DrawingMLEGLineFillProperties egLineFill) {
            Object object = egLineFill.getObject();
            if (object instanceof DrawingMLCTSolidColorFillProperties) {
                MSOColorContext context = DrawingMLThemeUtil.convertEGColorChoice(
                        ((DrawingMLCTSolidColorFillProperties)object).getEGColorChoice(), owner.schemeColorGetter);
                lineFormat.setColor(context.getResultMSOColor());
                lineFormat.setOpacity(context.getResultAlpha() / 255.0);
                return;
            } else if (object instanceof DrawingMLCTGradientFillProperties) {
                Iterator<DrawingMLCTGradientStop> iterator = ((DrawingMLCTGradientFillProperties)object).getGsLst().getGss();
                
                if (iterator.hasNext()) {
                    MSOColorContext context = 
                        DrawingMLThemeUtil.convertEGColorChoice(iterator.next().getEGColorChoice(), owner.schemeColorGetter);
                    lineFormat.setColor(context.getResultMSOColor());
                    lineFormat.setOpacity(context.getResultAlpha() / 255.0);
                }
            }
        }

        /**
         * Fills a FillFormat from a text run's fill choice. No fill clears filled; a solid fill
         * sets an alpha-merged colour with type 0; a gradient sets type 0x0a and a
         * GradientProperty. Any other choice leaves the format as it was.
         */
        private void setFillColor(FillFormat fillFormat, DrawingMLEGFillProperties egFillProperties) {
            Object object = egFillProperties.getObject();
            if (object instanceof DrawingMLCTNoFillProperties) {
                fillFormat.setFilled(false);
            } else if (object instanceof DrawingMLCTSolidColorFillProperties) {
                MSOColorContext msoColorContext = DrawingMLThemeUtil.convertEGColorChoice(
                        ((DrawingMLCTSolidColorFillProperties)object).getEGColorChoice(), owner.schemeColorGetter);
                fillFormat.setColor(msoColorContext.getAlphaMergedMSOColor());
                fillFormat.setType(0);
                fillFormat.setFilled(true);
            } else if(object instanceof DrawingMLCTGradientFillProperties) {
                fillFormat.setFilled(true);
                fillFormat.setType(0x0000000a);
                GradientProperty gp = new GradientProperty();

                // setRotWithShape
                DrawingMLCTGradientFillProperties drawingMLCTGradFillProps = (DrawingMLCTGradientFillProperties) object;
                gp.setRotWithShape(drawingMLCTGradFillProps.getRotWithShape());

                // setFlipMode
                gp.setFlipMode(drawingMLCTGradFillProps.getFlip());

                // setTileRect
                if (drawingMLCTGradFillProps.getTileRect() != null) {
                    gp.setTileRect(DrawingMLFilterUtil.getRatioBoundsForGradation(drawingMLCTGradFillProps.getTileRect()));
                }
                
                // setColorList
                if (drawingMLCTGradFillProps.getGsLst() != null) {
                    // Each gradient stop becomes a colour element at its position. The colour is
                    // converted by DrawingMLFilterUtil without the theme colour getter that the
                    // solid branch uses.
                    Iterator<DrawingMLCTGradientStop> iterator = drawingMLCTGradFillProps.getGsLst().getGss();

                    final ArrayList<GradientColorElement> colorList = new ArrayList<GradientColorElement>();
                    while (iterator.hasNext()) {
                        DrawingMLCTGradientStop stop = iterator.next();
                        GradientColorElement element =
                            new GradientColorElement(DrawingMLFilterUtil.convertEGColorChoice(stop.getEGColorChoice())
                                    .getAlphaMergedMSOColor(), stop.getPos().value.getFloatValue());
                        colorList.add(element);
                    }
                    
                    gp.setColorList(colorList);
                }

                // setShade
                if (drawingMLCTGradFillProps.getEGShadeProperties() != null) {
                    DrawingMLEGShadeProperties shadeProperties = drawingMLCTGradFillProps.getEGShadeProperties();
                    Object shadeObject = shadeProperties.getObject();

                    // A linear shade gives angle in degrees and the scaled flag, each only when
                    // present. A path shade gives the path kind, where -1 means absent, and its
                    // fill-to rectangle as gradation ratio bounds.
                    if (shadeObject instanceof DrawingMLCTLinearShadeProperties) {
                        DrawingMLCTLinearShadeProperties shade = (DrawingMLCTLinearShadeProperties)shadeObject;

                        // setLinearAngle
                        if (shade.getAng() != null) {
                            double angle = shade.getAng().value.getValueInDegree();
                            gp.angle = angle;
                        }

                        // setScale
                        if (shade.getScaled() != null) {
                            gp.scaled = shade.getScaled();
                        }
                    } else if (shadeObject instanceof DrawingMLCTPathShadeProperties){
                        DrawingMLCTPathShadeProperties shade = (DrawingMLCTPathShadeProperties)shadeObject;

                        if (shade.getPath() != -1) {
                            gp.path = shade.getPath();
                        }

                        if (shade.getFillToRect() != null) {
                            gp.fillToRect = DrawingMLFilterUtil.getRatioBoundsForGradation(shade.getFillToRect());
                        }
                    }
                }
                fillFormat.setGradientProperty(gp);
            }
        }

        /**
         * Builds an outer shadow from a preset shadow. Colour and alpha are always set, with alpha
         * scaled by 255 as in setLineColor. Direction in degrees, distance and preset name are
         * copied only when present.
         */
        private OuterShadowFormat getShadowFormat(DrawingMLCTPresetShadowEffect presetShadowEffect) {
            final ShadowFormatContext shadowFormatContext = new ShadowFormatContext();

            MSOColorContext msoColorContext = DrawingMLThemeUtil.convertEGColorChoice(
                    presetShadowEffect.getEGColorChoice(), owner.schemeColorGetter);
            shadowFormatContext.setDrawingMLMSOColor(msoColorContext.getAlphaMergedMSOColor());
            shadowFormatContext.setAlpha(msoColorContext.getResultAlpha() / 255.0);

            if ( presetShadowEffect.getDir() != null) {
                shadowFormatContext.setDirection(presetShadowEffect.getDir().value.getValueInDegree());
            }

            if ( presetShadowEffect.getDist() != null) {
                shadowFormatContext.setDistance(presetShadowEffect.getDist().value);
            }

            if ( presetShadowEffect.getPrst() != null) {
                shadowFormatContext.setPresetShadow(presetShadowEffect.getPrst());
            }

            return shadowFormatContext.getResultShadowFormat();
        }

        /**
         * Builds an outer shadow from a full outer-shadow effect. Colour and alpha are set as in
         * the preset version. Alignment, direction, distance, horizontal and vertical skew in
         * degrees, and X and Y scale are each copied only when present.
         */
        private OuterShadowFormat getShadowFormat(DrawingMLCTOuterShadowEffect outerShadowEffect) {
            ShadowFormatContext shadowFormatContext = new ShadowFormatContext();
            
            MSOColorContext msoColorContext = DrawingMLThemeUtil.convertEGColorChoice(
                    outerShadowEffect.getEGColorChoice(), owner.schemeColorGetter);
            shadowFormatContext.setDrawingMLMSOColor(msoColorContext.getAlphaMergedMSOColor());
            shadowFormatContext.setAlpha(msoColorContext.getResultAlpha() / 255.0);

            if ( outerShadowEffect.getAlgn() != null) {
                shadowFormatContext.setAlign(outerShadowEffect.getAlgn().toString());
            }

            if ( outerShadowEffect.getDir() != null) {
                shadowFormatContext.setDirection(outerShadowEffect.getDir().value.getValueInDegree());
            }

            if ( outerShadowEffect.getDist() != null) {
                shadowFormatContext.setDistance(outerShadowEffect.getDist().value);
            }

            if ( outerShadowEffect.getKx() != null) {
                shadowFormatContext.setHorizontalSkew(outerShadowEffect.getKx().value.getValueInDegree());
            }

            if ( outerShadowEffect.getKy() != null) {
                shadowFormatContext.setVerticalSkew(outerShadowEffect.getKy().value.getValueInDegree());
            }

            if ( outerShadowEffect.getSx() != null) {
                shadowFormatContext.setScaleX(outerShadowEffect.getSx().getFloatValue());
            }

            if ( outerShadowEffect.getSy() != null) {
                shadowFormatContext.setScaleY(outerShadowEffect.getSy().getFloatValue());  
            }

            return shadowFormatContext.getResultShadowFormat();
        }

        /**
         * Turns the shape into word art. It gathers the body's text, takes font size, face, bold
         * and italic from the qualifying run, sets outline and fill from that run, picks a
         * text-warp shape type, and finally copies any outer shadow. Only this run's properties
         * are used, whatever the other runs say.
         */
        private void processWordArt(DrawingMLCTTextBody result, DrawingMLCTRegularTextRun wordArtTextRun, CellFont defaultFont) {
            if (wordArtTextRun.rPr._EG_EffectProperties != null) {
                final DrawingMLCTTextCharacterProperties prop = wordArtTextRun.rPr;
                IShape shape = owner.precedingImporter.getShape();
                // ignore arrowhead
                ((DefaultShape)shape).setArrowOK(false);
                
                GeoTextFormat geoTextFormat = new GeoTextFormat(false);

                final Iterator<DrawingMLCTTextParagraph> paragraphs = result.ps.iterator();
                final StringBuilder buffer = new StringBuilder();
                // Paragraphs are joined with no separator. Only explicit line-break runs add
                // newlines, so paragraphs "Ab" and "Cd" give "AbCd".
                while (paragraphs.hasNext()) {
                    DrawingMLCTTextParagraph paragraph = paragraphs.next();

                    for (DrawingMLEGTextRun run : paragraph._EG_TextRuns) {
                        if (run.object instanceof DrawingMLCTTextField) {
                            DrawingMLCTTextField textField = (DrawingMLCTTextField) run.object;
                            buffer.append(textField.t);
                        } else if (run.object instanceof DrawingMLCTTextLineBreak) {
                            buffer.append("\n");
                        } else if (run.object instanceof DrawingMLCTRegularTextRun) {
                            DrawingMLCTRegularTextRun regularTextRun = (DrawingMLCTRegularTextRun)run.object;
                            buffer.append(regularTextRun.t);
                        }
                    }
                }
                geoTextFormat.setString(buffer.toString());

                //Set font size
                if (prop.sz != null) {
                    // sz is read as hundredths of a point, so 3600 gives 36.0. Without sz the
                    // default font size is used.
                    geoTextFormat.setSize(prop.sz.value.intValue() / 100.0);
                } else {
                    geoTextFormat.setSize(defaultFont.getSize());
                }
                
                // Set font name
                if (prop.lang != null && !prop.lang.equals("en-US")) {
                    if (prop.cs != null) {
                        geoTextFormat.setFont(prop.cs.typeface);
                    } else if (prop.ea != null) {
                        geoTextFormat.setFont(prop.ea.typeface);
                    } else if (prop.latin != null) {
                        geoTextFormat.setFont(prop.latin.typeface);
                    } else {
                        if(owner.precedingImporter.getTheme() != null) {
                            // detect font from lang attribute
                            geoTextFormat.setFont(
                                    XlsxReadUtil.getLangFontFace(prop.lang, owner.precedingImporter.getTheme()));
                        } else {
                            // use default font
                            geoTextFormat.setFont(defaultFont.getName());
                        }
                    }
                } else {
                    // The Latin face is used only if it has a typeface. Otherwise the theme's
                    // "en-US" face is used when a theme exists, and the default font name when
                    // none does.
                    if (prop.latin != null && prop.latin.typeface != null) {
                        // use latin font
                        geoTextFormat.setFont(prop.latin.typeface);
                    } else {
                        if(owner.precedingImporter.getTheme() != null) {
                            // detect font from lang attribute
                            geoTextFormat.setFont(
                                    XlsxReadUtil.getLangFontFace("en-US", owner.precedingImporter.getTheme()));
                        } else {
                            // use default font
                            geoTextFormat.setFont(defaultFont.getName());
                        }
                    }
                }

                if (prop.b != null) {
                    geoTextFormat.setBold(prop.b.booleanValue());
                }
                if (prop.i != null) {
                    geoTextFormat.setItalic(prop.i.booleanValue());
                }
                // Kerning is always on and vertical text always off for imported word art,
                // whatever the run specifies.
                geoTextFormat.setKern(true);
                // ignore vertical
                geoTextFormat.setVertical(false);

                //Set Line
                if (prop.ln != null) {
                    // A zero outline width turns off stroking on the shape's existing line format,
                    // which must therefore be present. Any other width, or no width, builds a new
                    // line format below.
                    if (prop.ln.getW() != null && prop.ln.getW().value.value.doubleValue() == 0.0) {
                        // zero width: no line
                        shape.getLineFormat().setStroked(false);
                    } else {
                        final LineFormat lineFormat = new LineFormat(false);
                        // set line color
                        if (prop.ln.getEGLineFillProperties() != null) {
                            setLineColor(lineFormat, prop.ln.getEGLineFillProperties());
                        }
                            
                        if (prop.ln.getEGLineDashProperties() != null) {
                            DrawingMLEGLineDashProperties egLineDash = prop.ln.getEGLineDashProperties();
                            
                            // Each preset dash name maps to its own dash style number. A name not
                            // listed keeps the new format's default. A custom dash-stop list is
                            // treated like "dash", style 6.
                            if (egLineDash.getObject() instanceof DrawingMLCTPresetLineDashProperties) {
                                String presetVal = ((DrawingMLCTPresetLineDashProperties)egLineDash.getObject()).getVal();
                                if (presetVal.compareTo("dash") == 0) {
                                    lineFormat.setDashStyle(6);
                                } else if (presetVal.compareTo("dashDot") == 0) {
                                    lineFormat.setDashStyle(8);
                                } else if (presetVal.compareTo("dot") == 0) {
                                    lineFormat.setDashStyle(5);
                                } else if (presetVal.compareTo("sysDash") == 0) {
                                    lineFormat.setDashStyle(1);
                                } else if (presetVal.compareTo("sysDot") == 0) {
                                    lineFormat.setDashStyle(2);
                                } else if (presetVal.compareTo("sysDashDot") == 0) {
                                    lineFormat.setDashStyle(3);
                                } else if (presetVal.compareTo("sysDashDotDot") == 0) {
                                    lineFormat.setDashStyle(4);
                                } else if (presetVal.compareTo("lgDash") == 0) {
                                    lineFormat.setDashStyle(7);
                                } else if (presetVal.compareTo("lgDashDot") == 0) {
                                    lineFormat.setDashStyle(9);
                                } else if (presetVal.compareTo("lgDashDotDot") == 0) {
                                    lineFormat.setDashStyle(10);
                                }
                            } else if (egLineDash.getObject() instanceof DrawingMLCTDashStopList) {
                                lineFormat.setDashStyle(6);
                            }
                        }
    
                        // The width is read in EMU and divided by 12700 to give points, so 25400
                        // gives 2.0. Without a width the new format keeps its default.
                        if (prop.ln.getW() != null) {
                            lineFormat.setWidth(prop.ln.getW().value.value.doubleValue() / 12700.0);
                        }
                        lineFormat.setStroked(true);
                        shape.setLineFormat(lineFormat);
                    }
                }
                    
                // set fill color
                if (prop._EG_FillProperties != null) {
                    final FillFormat fillFormat = new FillFormat(false);
                    setFillColor(fillFormat, prop._EG_FillProperties);
                    shape.setFillFormat(fillFormat);
                }
                
                // set shape type
                if (result.bodyPr != null && result.bodyPr.prstTxWarp != null) {
                    if (result.bodyPr.prstTxWarp.prst != null) {
                        String prst = result.bodyPr.prstTxWarp.prst;
                        if (prst.compareTo("textArchDown") == 0) {
                            shape.setShapeType(145);
                        } else if (prst.compareTo("textArchDownPour") == 0) {
                            shape.setShapeType(149);
                        } else if (prst.compareTo("textArchUp") == 0) {
                            shape.setShapeType(144);
                        } else if (prst.compareTo("textArchUpPour") == 0) {
                            shape.setShapeType(148);
                        } else if (prst.compareTo("textButton") == 0) {
                            shape.setShapeType(147);
                        } else if (prst.compareTo("textButtonPour") == 0) {
                            shape.setShapeType(151);
                        } else if (prst.compareTo("textCanDown") == 0) {
                            shape.setShapeType(175);
                        } else if (prst.compareTo("textCanUp") == 0) {
                            shape.setShapeType(174);
                        } else if (prst.compareTo("textCascadeDown") == 0) {
                            shape.setShapeType(155);
                        } else if (prst.compareTo("textCascadeUp") == 0) {
                            shape.setShapeType(154);
                        } else if (prst.compareTo("textChevron") == 0) {
                            shape.setShapeType(140);
                        } else if (prst.compareTo("textChevronInverted") == 0) {
                            shape.setShapeType(141);
                        } else if (prst.compareTo("textCircle") == 0) {
                            shape.setShapeType(146);
                        } else if (prst.compareTo("textCirclePour") == 0) {
                            shape.setShapeType(150);
                        } else if (prst.compareTo("textCurveDown") == 0) {
                            shape.setShapeType(153);
                        } else if (prst.compareTo("textCurveUp") == 0) {
                            shape.setShapeType(152);
                        } else if (prst.compareTo("textDeflate") == 0) {
                            shape.setShapeType(161);
                        } else if (prst.compareTo("textDeflateBottom") == 0) {
                            shape.setShapeType(163);
                        } else if (prst.compareTo("textDeflateInflate") == 0) {
                            shape.setShapeType(166);
                        } else if (prst.compareTo("textDeflateInflateDeflate") == 0) {
                            shape.setShapeType(167);
                        } else if (prst.compareTo("textDeflateTop") == 0) {
                            shape.setShapeType(165);
                        } else if (prst.compareTo("textFadeDown") == 0) {
                            shape.setShapeType(171);
                        } else if (prst.compareTo("textFadeLeft") == 0) {
                            shape.setShapeType(169);
                        } else if (prst.compareTo("textFadeRight") == 0) {
                            shape.setShapeType(168);
                        } else if (prst.compareTo("textFadeUp") == 0) {
                            shape.setShapeType(170);
                        } else if (prst.compareTo("textInflate") == 0) {
                            shape.setShapeType(160);
                        } else if (prst.compareTo("textInflateBottom") == 0) {
                            shape.setShapeType(162);
                        } else if (prst.compareTo("textInflateTop") == 0) {
                            shape.setShapeType(164);
                        } else if (prst.compareTo("textNoShape") == 0) {
                            shape.setShapeType(24);
                        } else if (prst.compareTo("textPlain") == 0) {
                            shape.setShapeType(136);
                        } else if (prst.compareTo("textRingInside") == 0) {
                            shape.setShapeType(142);
                        } else if (prst.compareTo("textRingOutside") == 0) {
                            shape.setShapeType(143);
                        } else if (prst.compareTo("textSlantDown") == 0) {
                            shape.setShapeType(173);
                        } else if (prst.compareTo("textStop") == 0) {
                            shape.setShapeType(137);
                        } else if (prst.compareTo("textTriangle") == 0) {
                            shape.setShapeType(138);
                        } else if (prst.compareTo("textTriangleInverted") == 0) {
                            shape.setShapeType(139);
                        } else if (prst.compareTo("textWave1") == 0) {
                            shape.setShapeType(156);
                        } else if (prst.compareTo("textWave2") == 0) {
                            shape.setShapeType(157);
                        } else if (prst.compareTo("textDoubleWave1") == 0) {
                            shape.setShapeType(158);
                        } else if (prst.compareTo("textWave4") == 0) {
                            shape.setShapeType(159);
                        } else {
                            shape.setShapeType(136);
                        }
                    } else {
                        shape.setShapeType(136);
                    }
                } else {
                    shape.setShapeType(136);
                }

                // The client textbox is cleared so that the text exists only as geometric text. No
                // text box is left with the same text.
                shape.setClientTextbox(null);
                shape.setGeoTextFormat(geoTextFormat);

                // apply shadow effects
                if (prop._EG_EffectProperties.getObject() instanceof DrawingMLCTEffectList){
                    DrawingMLCTEffectList effectList = (DrawingMLCTEffectList)prop._EG_EffectProperties.getObject();
                    if (effectList.getOuterShdw() != null) {
                        shape.setOuterShadowFormat(getShadowFormat(effectList.getOuterShdw()));
                    } else if (effectList.getPrstShdw() != null) {
                        shape.setOuterShadowFormat(getShadowFormat(effectList.getPrstShdw()));
                    }                 
                } else if (prop._EG_EffectProperties.getObject() instanceof DrawingMLCTEffectContainer){
                    DrawingMLCTEffectContainer effectContainer = 
                        (DrawingMLCTEffectContainer)prop._EG_EffectProperties.getObject();
                    // In an effect container every shadow entry sets the shape's shadow in turn,
                    // so the last outer or preset shadow in document order wins.
                    for (DrawingMLEGEffect effect : effectContainer._EG_Effects) {
                        Object objEG = effect.object;
                        
                        if (objEG instanceof DrawingMLCTOuterShadowEffect) {
                            shape.setOuterShadowFormat(getShadowFormat((DrawingMLCTOuterShadowEffect)objEG));
                        } else if (objEG instanceof DrawingMLCTPresetShadowEffect) {
                            shape.setOuterShadowFormat(getShadowFormat((DrawingMLCTPresetShadowEffect)objEG));
                        }
                    }
                }
            }
        }
    }
}

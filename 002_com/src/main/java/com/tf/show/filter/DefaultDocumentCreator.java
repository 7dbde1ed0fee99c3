/*
 * Builds the default model objects a new presentation starts from. These are a master slide with
 * its text styles and five placeholder shapes, layouts of each SlideLayoutType seeded with
 * placeholder shapes and per-level text styles, and a DrawingML theme with fill, background, line
 * and effect style lists plus extra color schemes. When createLayout gets a master, it reads that
 * master's placeholders and document to link further placeholders, set the resolve parent and size
 * its own placeholders, so the master must already be built. Shapes are first made at
 * default-page-setup bounds by createShape and then scaled to the document's page set by
 * DefaultPageSetupUtil.rearrangeShapes. Text attribute sets that carry language IDs are borrowed
 * from AttributeSetCache and released after each use.
 */
package com.tf.show.filter;

import com.tf.common.font.FontManager;
import com.tf.common.i18n.LanguageCode;
import com.tf.common.i18n.TFLocale;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.TextFormat;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackgroundFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStyles;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTObjectStyleDefaults;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.util.ColorSchemeUtil;
import com.tf.show.common.ShowModelResourceManager;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.PageSetup;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;
import com.tf.show.doc.SlideLinkInfo;
import com.tf.show.doc.drawingmodel.DefaultShapeConstants;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowShapeFactory;
import com.tf.show.util.ShowUtil;
import com.tf.show.util.SlideLayoutUtil;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so no state is carried from one call to the next; every
 * factory builds new Layout, Master or theme objects.
 */
public final class DefaultDocumentCreator {
    /**
     * Builds a TITLE layout through createLayout, then removes that layout from its document's
     * drawing-ID map so the returned layout is not registered there. The document lookup can come
     * back null, for instance when createLayout got a null master, and then the map is left alone.
     */
    public static Layout createTitleLayoutForCopy(Master master) {
        Layout titleLayout = createLayout(SlideLayoutType.TITLE, master);
        ShowDoc doc = titleLayout.getDocument();
        if (doc != null) {
            doc.getDrawingIDMap().remove(titleLayout);
        }
        return titleLayout;
    }

    /**
     * Creates a layout of the given type: a bg1 background, placeholder shapes chosen by the first
     * switch, text emptied from non-text placeholders, and a localized name from the last switch.
     * With a non-null master it also attaches the master's document, links the master's
     * placeholders of types 3, 5 and 4, sets the master as resolve parent, rescales shapes to the
     * document's page set and re-bounds several multi-placeholder layouts from the master's own
     * placeholders. A null master skips all of that and returns a layout with no document.
     */
    public static Layout createLayout(SlideLayoutType layoutType, Master master) {
        Layout layout = new Layout();
        layout.layoutType = layoutType;
        layout.setLinkInfo(new SlideLinkInfo(0, 0,
                true, true, true));

        // The layout background is a fresh ShowAutoShape with its fill switched on and pointed at
        // the bg1 scheme color; it receives a shape ID only later, inside the master branch.
        IShape bgShape = new ShowAutoShape();
        MSOColor bgColor = new MSOColor(0);
        // Type 8 paired with a ColorSchemeKey index is how every scheme color in this class is
        // built; here it points the fill at the bg1 entry.
        bgColor.setType(8);
        bgColor.setValue(ColorSchemeKey.bg1.getIndex());
        FillFormat bgFill = new FillFormat();
        bgFill.setFilled(true);
        bgFill.setColor(bgColor);
        bgShape.setFillFormat(bgFill);
        layout.setBackground(bgShape);

        // Each case adds its placeholders through addDefaultLayoutShape, which creates the shape,
        // installs its text styles and appends it to the layout, and then returns it. Cases that
        // need a different placeholder type or index override the value the shape constant gave,
        // using that returned shape. BLANK and any other type without a case add no placeholders.
        switch (layoutType) {
        case TITLE: {
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.CENTER_TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.CENTER_SUBTITLE);
            break;
        }
        case TITLE_AND_OBJECT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.OBJECT);
            break;
        }
        case SECTION_HEADER: {
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.SECTION_TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.SECTION_BODY);
            break;
        }
        case TWO_OBJECTS: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.LEFT_HALF_OBJECT);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.RIGHT_HALF_OBJECT);
            break;
        }
        case TWO_TEXT_AND_TWO_OBJECTS: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_BODY_1);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_BODY_2);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_BODY_3);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_BODY_4);
            break;
        }
        case TITLE_ONLY: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            break;
        }
        case TITLE_OBJECT_AND_CAPTION: {
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.CAPTION_TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.CAPTION_BODY);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.CAPTION_HALF_BODY);
            break;
        }
        case PICTURE_AND_CAPTION: {
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.PICTURE_TITLE);
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.PICTURE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.PICTURE_BODY);
            break;
        }
        case VERTICAL_TEXT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.VERTICAL_BODY);
            break;
        }
        case VERTICAL_TITLE_AND_TEXT: {
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.VERTICAL_TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.VERTICAL_BODY_2);
            break;
        }
        case OBJECT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.OBJECT);
            break;
        }
        case OBJECT_AND_TWO_OBJECT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.LEFT_HALF_OBJECT);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_2);
            // The shape is built from QUARTER_OBJECT_4 but gets placeholder index 3 in place of
            // the index its constant carries; here it is the third object shape after
            // LEFT_HALF_OBJECT and QUARTER_OBJECT_2.
            PlaceholderUtil.setPlaceholderIndex(
                    addDefaultLayoutShape(layout, master,
                            DefaultShapeConstants.QUARTER_OBJECT_4), 0x003);
            break;
        }
        case TWO_OBJECTS_AND_OBJECT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_1);
            PlaceholderUtil.setPlaceholderIndex(
                    addDefaultLayoutShape(layout, master,
                            DefaultShapeConstants.QUARTER_OBJECT_3), 0x002);
            PlaceholderUtil.setPlaceholderIndex(
                    addDefaultLayoutShape(layout, master,
                            DefaultShapeConstants.RIGHT_HALF_OBJECT), 0x003);
            break;
        }
        case FOUR_OBJECTS: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_1);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_2);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_3);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_4);
            break;
        }
        case TEXT_AND_OBJECT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            // Uses the same left-half shape as TWO_OBJECTS, but its placeholder type is changed to
            // 2; the right half keeps the type from its constant.
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.LEFT_HALF_OBJECT), 2);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.RIGHT_HALF_OBJECT);
            break;
        }
        case OBJECT_AND_TEXT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.LEFT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.RIGHT_HALF_OBJECT), 2);
            break;
        }
        case TEXT_AND_TWO_OBJECTS: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.LEFT_HALF_OBJECT), 2);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_2);
            PlaceholderUtil.setPlaceholderIndex(
                    addDefaultLayoutShape(layout, master,
                            DefaultShapeConstants.QUARTER_OBJECT_4), 0x003);
            break;
        }
        case TWO_OBJECTS_AND_TEXT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_1);
            PlaceholderUtil.setPlaceholderIndex(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.QUARTER_OBJECT_3), 0x002);
            // The right-half shape is held in a local because two overrides apply to it, type 2
            // and index 3, where the other cases only need one.
            IShape shape = addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.RIGHT_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderType(shape, 2);
            PlaceholderUtil.setPlaceholderIndex(shape, 3);
            break;
        }
        case TEXT_OVER_OBJECT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.TOP_HALF_OBJECT), 2);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.BOTTOM_HALF_OBJECT);
            break;
        }
        case OBJECT_OVER_TEXT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.TOP_HALF_OBJECT);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.BOTTOM_HALF_OBJECT), 2);
            break;
        }
        case TWO_OBJECTS_OVER_TEXT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_1);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.QUARTER_OBJECT_2);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.BOTTOM_HALF_OBJECT), 2);
            break;
        }
        case VERTICAL_TITLE_AND_TEXT_OVER_CHART: {
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.VERTICAL_TITLE);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.VERTICAL_BODY_3);
            // The CHART constant's shape has its placeholder type set to 9 after it has been
            // added.
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.CHART), 9);
            break;
        }
        case CLIP_ART_AND_VERTICAL_TEXT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            // The clip-art and media cases reuse the left and right half-object shapes and differ
            // only in the placeholder types written on them, 12 or 14 alongside 2.
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.LEFT_HALF_OBJECT), 12);
            addDefaultLayoutShape(layout, master,
                    DefaultShapeConstants.VERTICAL_RIGHT_HALF_BODY);
            break;
        }
        case TEXT_AND_CLIP_ART: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.LEFT_HALF_OBJECT), 2);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.RIGHT_HALF_OBJECT), 12);
            break;
        }
        case CLIP_ART_AND_TEXT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.LEFT_HALF_OBJECT), 12);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.RIGHT_HALF_OBJECT), 2);
            break;
        }
        case TEXT_AND_MEDIA: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.LEFT_HALF_OBJECT), 2);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.RIGHT_HALF_OBJECT), 14);
            break;
        }
        case MEDIA_AND_TEXT: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.LEFT_HALF_OBJECT), 14);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.RIGHT_HALF_OBJECT), 2);
            break;
        }
        // The table layout reuses the OBJECT shape of TITLE_AND_OBJECT with its placeholder type
        // changed to 11.
        case TABLE: {
            addDefaultLayoutShape(layout, master, DefaultShapeConstants.TITLE);
            PlaceholderUtil.setPlaceholderType(addDefaultLayoutShape(layout,
                    master, DefaultShapeConstants.OBJECT), 11);
            break;
        }
        }

        // Clear the text of shapes that are not text placeholders
        IShapeList shapeList = layout.getShapeList();
        // Walks the whole shape list, titles included, and runs after all the type overrides
        // above, so a shape whose type was changed is judged by its new type.
        for (int i = 0; i < shapeList.size(); i++) {
            IShape shape = shapeList.get(i);
            if (!PlaceholderUtil.isTextPlaceholder(shape)) {
                DefaultStyledDocument doc1 = TextDocumentUtilities
                        .getTextDoc(shape);
                // Removes from offset 0 for the full current length, leaving the document with no
                // text; a document that is already empty gets a removal of zero characters.
                TextDocumentUtilities.removeDocumentText2(doc1, 0,
                        doc1.getLength());
            }
        }

        // All of this block depends on the master; with a null master the layout keeps
        // default-page-setup bounds, has no document and gets no linked placeholders.
        if (master != null) {
            // Set document
            layout.setDocument(master.getDocument());
            // The background shape was created without an ID; it takes the next value from the
            // layout's shape-ID counter once the document is attached.
            bgShape.setShapeID(layout.increaseLastShapeID());
            layout.setSlideId(0);
            layout.setDocument(master.getDocument());

            // Link placeholders
            IShape dtPlaceholder = PlaceholderUtil
                    .findPlaceholderShape(master, 3);
            // Placeholders of types 3, 5 and 4 are looked up on the master and added through
            // SlideLayoutUtil only when found, so a master lacking one of them yields a layout
            // without it.
            if (dtPlaceholder != null) {
                SlideLayoutUtil.addPlaceholder(layout, dtPlaceholder);
            }
            IShape dtPlaceholder2 = PlaceholderUtil
                    .findPlaceholderShape(master, 5);
            if (dtPlaceholder2 != null) {
                SlideLayoutUtil.addPlaceholder(layout, dtPlaceholder2);
            }
            IShape numPlaceholder = PlaceholderUtil.findPlaceholderShape(
                    master, 4);
            if (numPlaceholder != null) {
                SlideLayoutUtil.addPlaceholder(layout, numPlaceholder);
            }

            // Resolve default properties
            SlideLayoutUtil.setResolveParent(layout, master);

            // Rearrange the shapes
            DefaultPageSetupUtil.rearrangeShapes(layout,
                    PageSetup.getDefaultPageSetup(), master.getDocument()
                            .getPageSet());

            // Runs after rearrangeShapes, so the bounds written below, taken from the master's
            // placeholders, are not scaled a second time. The master is fetched through the
            // layout's document rather than taken from the parameter, and its placeholders of type
            // 1 and type 2 supply the reference rectangles.
            Master showMaster = layout.getDocument().getMaster(layout);
            IShape titleShape1 = PlaceholderUtil.findPlaceholderShape(
                    showMaster, 0x001);
            IShape bodyShape1 = PlaceholderUtil.findPlaceholderShape(
                    showMaster, 0x002);
            // Re-bounds layouts that hold several type-2 placeholders by cutting the master's
            // type-2 rectangle with DefaultPageSetupUtil.createLayoutPlaceholderBounds; the
            // integer argument picks the piece, and the cases differ only in which codes they hand
            // out and to how many placeholders.
            switch (layout.layoutType) {
            case TWO_OBJECTS:
            case TEXT_AND_OBJECT:
            case OBJECT_AND_TEXT:
            case CLIP_ART_AND_TEXT:
            case CLIP_ART_AND_VERTICAL_TEXT:
            case TEXT_AND_CLIP_ART:
            case TEXT_AND_MEDIA:
            case MEDIA_AND_TEXT:
                // When the master has no type-2 placeholder, the layout keeps the bounds
                // rearrangeShapes gave it. Otherwise the layout's type-2 placeholders are fetched
                // by position, so at least two must exist here.
                if (bodyShape1 != null) {
                    IShapeList placeHolderShapes = PlaceholderUtil
                            .findPlaceholderShapes(layout, 0x002);
                    IShape placeHolder1 = placeHolderShapes.get(0);
                    IShape placeHolder2 = placeHolderShapes.get(1);
                    Rectangle layoutPlaceholderBound1 = ShowUtil
                            .getBounds(bodyShape1);
                    // Codes 2 and 8 are given to the first and second type-2 placeholder; the same
                    // master rectangle is the input for both, so both pieces are cut from one
                    // reference.
                    Rectangle rect1 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 2);
                    placeHolder1.setBounds(new RectangularBounds(rect1));
                    Rectangle rect2 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 8);
                    placeHolder2.setBounds(new RectangularBounds(rect2));
                }
                break;
            // These two layout types give codes 1 and 4 to the first and second type-2
            // placeholder.
            case OBJECT_OVER_TEXT:
            case TEXT_OVER_OBJECT:
                if (bodyShape1 != null) {
                    IShapeList placeHolderShapes = PlaceholderUtil
                            .findPlaceholderShapes(layout, 0x002);
                    IShape placeHolder1 = placeHolderShapes.get(0);
                    IShape placeHolder2 = placeHolderShapes.get(1);
                    Rectangle layoutPlaceholderBound1 = ShowUtil
                            .getBounds(bodyShape1);
                    Rectangle rect1 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 1);
                    placeHolder1.setBounds(new RectangularBounds(rect1));
                    Rectangle rect2 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 4);
                    placeHolder2.setBounds(new RectangularBounds(rect2));
                }
                break;
            // Three type-2 placeholders receive codes 3, 9 and 4 in list order; the bottom-half
            // shape counts among them because the first switch set its type to 2.
            case TWO_OBJECTS_OVER_TEXT:
                if (bodyShape1 != null) {
                    IShapeList placeHolderShapes = PlaceholderUtil
                            .findPlaceholderShapes(layout, 0x002);
                    IShape placeHolder1 = placeHolderShapes.get(0);
                    IShape placeHolder2 = placeHolderShapes.get(1);
                    IShape placeHolder3 = placeHolderShapes.get(2);
                    Rectangle layoutPlaceholderBound1 = ShowUtil
                            .getBounds(bodyShape1);
                    Rectangle rect1 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 3);
                    placeHolder1.setBounds(new RectangularBounds(rect1));
                    Rectangle rect2 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 9);
                    placeHolder2.setBounds(new RectangularBounds(rect2));
                    Rectangle rect3 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 4);
                    placeHolder3.setBounds(new RectangularBounds(rect3));
                }
                break;
            // Codes 2, 9 and 12 go to the first three type-2 placeholders found in the layout.
            case OBJECT_AND_TWO_OBJECT:
            case TEXT_AND_TWO_OBJECTS:
                if (bodyShape1 != null) {
                    IShapeList placeHolderShapes = PlaceholderUtil
                            .findPlaceholderShapes(layout, 0x002);
                    IShape placeHolder1 = placeHolderShapes.get(0);
                    IShape placeHolder2 = placeHolderShapes.get(1);
                    IShape placeHolder3 = placeHolderShapes.get(2);
                    Rectangle layoutPlaceholderBound1 = ShowUtil
                            .getBounds(bodyShape1);
                    Rectangle rect1 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 2);
                    placeHolder1.setBounds(new RectangularBounds(rect1));
                    Rectangle rect2 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 9);
                    placeHolder2.setBounds(new RectangularBounds(rect2));
                    Rectangle rect3 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 12);
                    placeHolder3.setBounds(new RectangularBounds(rect3));
                }
                break;
            // Codes 3, 6 and 8 go to the first three type-2 placeholders found in the layout.
            case TWO_OBJECTS_AND_OBJECT:
            case TWO_OBJECTS_AND_TEXT:
                if (bodyShape1 != null) {
                    IShapeList placeHolderShapes = PlaceholderUtil
                            .findPlaceholderShapes(layout, 0x002);
                    IShape placeHolder1 = placeHolderShapes.get(0);
                    IShape placeHolder2 = placeHolderShapes.get(1);
                    IShape placeHolder3 = placeHolderShapes.get(2);
                    Rectangle layoutPlaceholderBound1 = ShowUtil
                            .getBounds(bodyShape1);
                    Rectangle rect1 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 3);
                    placeHolder1.setBounds(new RectangularBounds(rect1));
                    Rectangle rect2 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 6);
                    placeHolder2.setBounds(new RectangularBounds(rect2));
                    Rectangle rect3 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 8);
                    placeHolder3.setBounds(new RectangularBounds(rect3));
                }
                break;
            // Four type-2 placeholders are needed here and receive codes 3, 6, 9 and 12 in list
            // order.
            case FOUR_OBJECTS:
                if (bodyShape1 != null) {
                    IShapeList placeHolderShapes = PlaceholderUtil
                            .findPlaceholderShapes(layout, 0x002);
                    IShape placeHolder1 = placeHolderShapes.get(0);
                    IShape placeHolder2 = placeHolderShapes.get(1);
                    IShape placeHolder3 = placeHolderShapes.get(2);
                    IShape placeHolder4 = placeHolderShapes.get(3);
                    Rectangle layoutPlaceholderBound1 = ShowUtil
                            .getBounds(bodyShape1);
                    Rectangle rect1 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 3);
                    placeHolder1.setBounds(new RectangularBounds(rect1));
                    Rectangle rect2 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 6);
                    placeHolder2.setBounds(new RectangularBounds(rect2));
                    Rectangle rect3 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 9);
                    placeHolder3.setBounds(new RectangularBounds(rect3));
                    Rectangle rect4 = DefaultPageSetupUtil
                            .createLayoutPlaceholderBounds(
                                    layoutPlaceholderBound1, 12);
                    placeHolder4.setBounds(new RectangularBounds(rect4));
                }
                break;
            case VERTICAL_TITLE_AND_TEXT:
            case VERTICAL_TITLE_AND_TEXT_OVER_CHART:
                // Forms one rectangle covering the master's title and body, falling back to the
                // TITLE or BODY default bounds for whichever master placeholder is missing, then
                // splits it. The title takes the right quarter and the body the left three
                // quarters, with 240 units between them. If both master placeholders are missing,
                // the layout keeps its rearranged bounds.
                if (titleShape1 != null || bodyShape1 != null) {
                    Rectangle showBounds;
                    if (titleShape1 != null) {
                        showBounds = ShowUtil.getBounds(titleShape1);
                    } else {
                        // Without a master title, the default TITLE rectangle for the document's
                        // page set is copied field by field with int casts, since Rectangle holds
                        // ints and the default bounds come as Rectangle2D.
                        Rectangle2D titleDefaultBound = DefaultShapeConstants.TITLE
                                .getBounds(showMaster.getDocument()
                                        .getPageSet());
                        showBounds = new Rectangle();
                        showBounds.x = (int) titleDefaultBound.getX();
                        showBounds.y = (int) titleDefaultBound.getY();
                        showBounds.width = (int) titleDefaultBound.getWidth();
                        showBounds.height = (int) titleDefaultBound.getHeight();
                    }
                    // Rectangle.add grows showBounds to the smallest rectangle holding both, so
                    // the result spans title and body whatever their relative positions.
                    if (bodyShape1 != null) {
                        showBounds.add(ShowUtil.getBounds(bodyShape1));
                    } else {
                        showBounds.add(DefaultShapeConstants.BODY
                                .getBounds(showMaster.getDocument().getPageSet()));
                    }
                    IShape titlePlaceholder = PlaceholderUtil
                            .findFirstPlaceholderShape(layout, 0x001);
                    // Worked example: showBounds x=100 and width=1000 give (1000-240)*0.75 = 570,
                    // so the title starts at 100+570+240 = 910. Math.min caps the start at
                    // x+width-1 = 1099, which only wins when the width is 240 or less.
                    Rectangle titleBounds = new Rectangle(showBounds);
                    titleBounds.x = Math.min(showBounds.x
                            + (int) ((showBounds.width - 240) * 0.75) + 240,
                            (showBounds.x + showBounds.width) - 1);
                    // Same example: the title width is (1000-240)*0.25 = 190, so it runs from 910
                    // to 1100, the right edge of showBounds; Math.max keeps the width at 1 when
                    // the product drops below 1.
                    titleBounds.width = Math
                            .max(
                                    (int) ((showBounds.width - 240) * 0.25), 1);
                    titlePlaceholder
                            .setBounds(new RectangularBounds(titleBounds));
                    // The body keeps the x, y and height of showBounds and takes (width-240)*0.75
                    // as width, 570 in the example, so it ends at 670 and leaves a 240-unit gap
                    // before the title at 910.
                    Rectangle bodyBounds = new Rectangle(showBounds);
                    bodyBounds.width = Math
                            .max(
                                    (int) ((showBounds.width - 240) * 0.75), 1);
                    IShapeList placeHolderShapes = PlaceholderUtil
                            .findPlaceholderShapes(layout, 0x002);
                    // VERTICAL_TITLE_AND_TEXT gives its single first type-2 placeholder the whole
                    // body rectangle; the chart variant instead cuts that rectangle with codes 1
                    // and 4 between its first two type-2 placeholders.
                    if (layout.layoutType == SlideLayoutType.VERTICAL_TITLE_AND_TEXT) {
                        placeHolderShapes.get(0).setBounds(
                                new RectangularBounds(bodyBounds));
                    } else {
                        IShape placeHolder1 = placeHolderShapes.get(0);
                        IShape placeHolder2 = placeHolderShapes.get(1);
                        Rectangle rect1 = DefaultPageSetupUtil
                                .createLayoutPlaceholderBounds(bodyBounds, 1);
                        placeHolder1.setBounds(new RectangularBounds(rect1));
                        Rectangle rect2 = DefaultPageSetupUtil
                                .createLayoutPlaceholderBounds(bodyBounds, 4);
                        placeHolder2.setBounds(new RectangularBounds(rect2));
                    }
                }
                break;
            case TWO_TEXT_AND_TWO_OBJECTS:
                // Only the title is adjusted for this layout: when the master title's bounds
                // differ from the default TITLE bounds for the page set, the layout's first type-1
                // placeholder is reset to those defaults, and the quarter bodies keep their
                // rearranged bounds.
                if (titleShape1 != null) {
                    FloatRectangularBounds titleDefaultBound = new FloatRectangularBounds(
                            DefaultShapeConstants.TITLE.getBounds(showMaster
                                    .getDocument().getPageSet()));
                    RectangularBounds titlePlaceHolderBound = (RectangularBounds) titleShape1
                            .getBounds();
                    // The default bounds are wrapped in FloatRectangularBounds before the equals
                    // test; equal bounds leave the layout title as rearrangeShapes left it.
                    if (!titlePlaceHolderBound.equals(titleDefaultBound)) {
                        IShape titlePlaceholder = PlaceholderUtil
                                .findFirstPlaceholderShape(layout, 0x001);
                        titlePlaceholder.setBounds(titleDefaultBound);
                    }
                }
                break;
            }
        }

        String layoutName;
        // Maps each layout type to a resource-string key; a type with no case reaches default,
        // which writes layout.getName() back unchanged.
        switch (layout.layoutType) {
        case TITLE:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TITLE_SLIDE_LAYOUT");
            break;
        case TITLE_AND_OBJECT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TITLE_BODY_LAYOUT");
            break;
        case SECTION_HEADER:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_SECTION_HEAD_LAYOUT");
            break;
        case TWO_OBJECTS:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TWO_CONTENTS_LAYOUT");
            break;
        case TWO_TEXT_AND_TWO_OBJECTS:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TWO_TEXT_TWO_CONTENTS_LAYOUT");
            break;
        case TITLE_ONLY:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TITLE_ONLY_LAYOUT");
            break;
        case TITLE_OBJECT_AND_CAPTION:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_CAPTIOIN_CONTENTS_LAYOUT");
            break;
        case PICTURE_AND_CAPTION:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_CAPTION_PICTURE_LAYOUT");
            break;
        case VERTICAL_TEXT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TITLE_VERTICAL_TEXT_LAYOUT");
            break;
        case VERTICAL_TITLE_AND_TEXT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_VERTICAL_TITLE_LAYOUT");
            break;
        case OBJECT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_CONTENT_LAYOUT");
            break;
        case OBJECT_AND_TWO_OBJECT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_CONTENT_TWO_CONTENT_LAYOUT");
            break;
        case TWO_OBJECTS_AND_OBJECT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TWO_CONTENTS_CONTENT_LAYOUT");
            break;
        case FOUR_OBJECTS:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_FOUR_CONTENT_LAYOUT");
            break;
        case TEXT_AND_OBJECT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TEXT_CONTENT_LAYOUT");
            break;
        case OBJECT_AND_TEXT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_CONTENT_TEXT_LAYOUT");
            break;
        case TEXT_AND_TWO_OBJECTS:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TEXT_TWO_CONTENT_LAYOUT");
            break;
        case TWO_OBJECTS_AND_TEXT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TWO_CONTENT_TEXT_LAYOUT");
            break;
        case TEXT_OVER_OBJECT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TEXT_OVER_CONTENT_LAYOUT");
            break;
        case OBJECT_OVER_TEXT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_CONTENT_OVER_TEXT_LAYOUT");
            break;
        case TWO_OBJECTS_OVER_TEXT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TWO_CONTENT_OVER_TEXT_LAYOUT");
            break;
        case VERTICAL_TITLE_AND_TEXT_OVER_CHART:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_VERTICAL_TITLE_TEXT_OVER_CONTENT_LAYOUT");
            break;
        case CLIP_ART_AND_VERTICAL_TEXT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_CLIPART_VERTICAL_TEXT_LAYOUT");
            break;
        case TEXT_AND_CLIP_ART:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TEXT_CLIPART_LAYOUT");
            break;
        case CLIP_ART_AND_TEXT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_CLIPART_TEXT_LAYOUT");
            break;
        case TEXT_AND_MEDIA:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TEXT_MEDIA_LAYOUT");
            break;
        case MEDIA_AND_TEXT:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_MEDIA_TEXT_LAYOUT");
            break;
        case TABLE:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_TITLE_TABLE_LAYOUT");
            break;
        case BLANK:
            layoutName = ShowModelResourceManager
                    .getString("IDS_NAME_BLANK_LAYOUT");
            break;
        default:
            layoutName = layout.getName();
            break;
        }
        layout.setName(layoutName);
        return layout;
    }

    /**
     * Builds a master with a bg1 background style reference, title and nine-level body and other
     * text styles, date, footer and slide-number styles based on level 0 of the other style, and
     * five placeholder shapes. A null doc leaves the master unattached with shapes at
     * default-page-setup bounds; with a doc it takes the document, theme key and page-set scaling.
     */
    public static Master createDefaultMaster(ShowDoc doc) {
        Master master = new Master();
        master.setLinkInfo(new SlideLinkInfo(0,
                0, false, false, false));
        // The slide ID is fixed at Integer.MIN_VALUE + 1, that is -2147483647, before any shape is
        // added.
        master.setSlideId(-2147483647);
        master.setColorMap(ColorSchemeUtil.makeDefaultColorMap());

        // Add a default background shape.
        ShowAutoShape bgShape = new ShowAutoShape();
        // Unlike the layout background, this shape gets its container set directly and takes its
        // fill from a background style reference, index 1001 with a bg1 color, instead of a
        // FillFormat.
        bgShape.setContainer(master);
        StyleRef bgRef = new StyleRef();
        bgRef.setRefIdx(1001);
        DrawingMLMSOColor bgRefColor = new DrawingMLMSOColor(0);
        bgRefColor.setType(8);
        bgRefColor.setValue(ColorSchemeKey.bg1.getIndex());
        bgRef.setColor(bgRefColor);
        bgShape.addStyleRef(StyleType.bgRef, bgRef);
        master.setBackground(bgShape);

        // Set properties of default styles.
        Style defaultTitleStyle = master.addMasterTextStyle(
                MasterStyleTextType.TITLE, 0, null);
        // The title style is level 0 with no base style; loadDefaultStyleProps gives it the TITLE
        // overrides, including alignment 1, font size 44 and font indexes 1000 to 1002.
        loadDefaultStyleProps(MasterStyleTextType.TITLE, defaultTitleStyle);

        // Both arrays are indexed by body level 0 to 8, so they must keep nine entries to match
        // the loop bound.
        int[] bodyIndents = { 540, 1170, 1800, 2520, 3240, 3960, 4680, 5400,
                6120 };
        int[] bulletCodes = { 8226, 8211, 8226, 8211, 187, 8226, 8226, 8226,
                8226 };
        // Body levels are created in order 0 to 8, and loadDefaultStyleProps runs first so the
        // per-level setters below replace its shared defaults such as indent 0 and font size 18.
        for (int i = 0; i < 9; i++) {
            Style defaultBodyStyle = master.addMasterTextStyle(
                    MasterStyleTextType.BODY, i, null);
            loadDefaultStyleProps(MasterStyleTextType.BODY, defaultBodyStyle);
            ShowStyleConstants.setLevel(defaultBodyStyle, i);
            ShowStyleConstants.setLeftMargin(defaultBodyStyle, bodyIndents[i]);
            ShowStyleConstants.setBulletChar(defaultBodyStyle, bulletCodes[i]);
            // The indent is i*90-540, giving -540, -450, -360, -270 and so on, and Math.min caps
            // it at -360, so level 0 gets -540, level 1 gets -450 and levels 2 to 8 all get -360.
            ShowStyleConstants.setIndent(defaultBodyStyle,
                    Math.min(i * 90 - 540, -360));
            // Font size drops by 4 per level from 32 and floors at 20: 32, 28, 24, then 20 for
            // levels 3 to 8.
            ShowStyleConstants.setFontSize(defaultBodyStyle, Math.max(
                    32 - i * 4, 20));
        }

        // Other-text levels get the shared defaults, their level and a left margin of i*720 (0,
        // 720, 1440 up to 5760); this loop must run before the date, footer and slide-number
        // styles, which use its level 0 as base.
        for (int i = 0; i < 9; i++) {
            Style defaultOtherStyle = master.addMasterTextStyle(
                    MasterStyleTextType.OTHER, i, null);
            loadDefaultStyleProps(MasterStyleTextType.OTHER, defaultOtherStyle);
            ShowStyleConstants.setLevel(defaultOtherStyle, i);
            ShowStyleConstants.setLeftMargin(defaultOtherStyle, i * 720);
        }
        // Level 0 of OTHER becomes the base style of the three field-type styles below, whereas
        // title and body were added with a null base.
        Style otherBaseStyle = master.getMasterTextStyle(
                MasterStyleTextType.OTHER, 0);
        Style defaultDAtStyle = master.addMasterTextStyle(
                MasterStyleTextType.DATEANDTIME, 0, otherBaseStyle);
        loadDefaultStyleProps(MasterStyleTextType.DATEANDTIME, defaultDAtStyle);
        ShowStyleConstants.setLevel(defaultDAtStyle, 0);
        Style defaultFtrStyle = master.addMasterTextStyle(
                MasterStyleTextType.FOOTER, 0, otherBaseStyle);
        loadDefaultStyleProps(MasterStyleTextType.FOOTER, defaultFtrStyle);
        ShowStyleConstants.setLevel(defaultFtrStyle, 0);
        // Footer takes alignment 1 and slide number alignment 2, replacing the 0 from
        // loadDefaultStyleProps; date and time keeps 0.
        ShowStyleConstants.setAlignment(defaultFtrStyle, 1);
        Style defaultSnumStyle = master.addMasterTextStyle(
                MasterStyleTextType.SLIDENUMBER, 0, otherBaseStyle);
        loadDefaultStyleProps(MasterStyleTextType.SLIDENUMBER,
                defaultSnumStyle);
        ShowStyleConstants.setLevel(defaultSnumStyle, 0);
        ShowStyleConstants.setAlignment(defaultSnumStyle, 2);

        // Add default shapes.
        addDefaultMasterShape(master, MasterStyleTextType.TITLE);
        // Shapes are added after all styles exist, in the order title, body, date and time,
        // footer, slide number, so each shape's resolver style finds the master styles already in
        // place.
        addDefaultMasterShape(master, MasterStyleTextType.BODY);
        addDefaultMasterShape(master, MasterStyleTextType.DATEANDTIME);
        addDefaultMasterShape(master, MasterStyleTextType.FOOTER);
        addDefaultMasterShape(master, MasterStyleTextType.SLIDENUMBER);

        // Only with a doc does the master take the document and its theme key, give the background
        // a shape ID and scale from the default page setup to the document's page set; without
        // one, shapes keep the bounds from createShape.
        if (doc != null) {
            master.setDocument(doc);
            master.setThemeKey(doc.getThemeKey());
            bgShape.setShapeID(master.increaseLastShapeID());

            // Rearrange shapes
            DefaultPageSetupUtil.rearrangeShapes(master,
                    PageSetup.getDefaultPageSetup(), doc.getPageSet());
        }
        // Runs last, after every shape holds its field character and, when a doc was given, after
        // the document is attached and shapes are scaled.
        TextDocumentUtilities.replaceFieldText(master);

        return master;
    }

    /**
     * Creates one master placeholder for a text type, gives it a new TextFormat, seeds field text
     * for date and slide number, points its text at the master's styles and appends it to the
     * master. Only TITLE, BODY, DATEANDTIME, FOOTER and SLIDENUMBER are mapped to a shape
     * constant.
     */
    private static void addDefaultMasterShape(Master master,
            MasterStyleTextType type) {
        DefaultShapeConstants shapeConst = null;
        switch (type) {
        case TITLE:
            shapeConst = DefaultShapeConstants.TITLE;
            break;
        case BODY:
            shapeConst = DefaultShapeConstants.BODY;
            break;
        case DATEANDTIME:
            shapeConst = DefaultShapeConstants.DATEANDTIME;
            break;
        case FOOTER:
            shapeConst = DefaultShapeConstants.FOOTER;
            break;
        case SLIDENUMBER:
            shapeConst = DefaultShapeConstants.SLIDENUMBER;
            break;
        }
        IShape shape = createShape(master, shapeConst);
        TextFormat textFormat = new TextFormat();
        // Every type except BODY gets anchor type 1, and all five get autofit 1; the TextFormat is
        // new for each call, so no two shapes hold the same instance.
        if (type != MasterStyleTextType.BODY) {
            textFormat.setAnchorType(1);
        }
        textFormat.setAutoFit(1);
        shape.setTextFormat(textFormat);
        DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(shape);
        if (type == MasterStyleTextType.DATEANDTIME) {
            // The attribute set is borrowed from AttributeSetCache; field data 4088 with second
            // value 0 and the application language IDs are written onto it before the insert.
            SimpleAttributeSet atSet = AttributeSetCache
                    .getSharedSimpleAttributeSet();
            ShowStyleConstants.setFieldData(atSet, new FieldData(4088, 0));
            applyLanguageId(atSet);
            // The single "*" carries the field data that replaceFieldText later turns
            // into real date or slide-number text. The field attributes ride on this character.
            TextDocumentUtilities.insertDocumentText2(doc, 0, "*", atSet);

            // Released only after insertDocumentText2 has used the set; releasing earlier would
            // insert with a set already handed back to the cache.
            AttributeSetCache.releaseSharedSegment(atSet);
        } else if (type == MasterStyleTextType.SLIDENUMBER) {
            SimpleAttributeSet atSet = AttributeSetCache
                    .getSharedSimpleAttributeSet();
            // Slide number uses field data 4056 with -1 as its second value and otherwise follows
            // the same borrow, insert and release steps as the date branch.
            ShowStyleConstants.setFieldData(atSet, new FieldData(4056, -1));
            applyLanguageId(atSet);
            TextDocumentUtilities.insertDocumentText2(doc, 0, "*", atSet);

            AttributeSetCache.releaseSharedSegment(atSet);
        }
        // Points the shape's text at the master's styles, which exist already because
        // createDefaultMaster adds styles before shapes.
        TextDocumentUtilities.setResolverStyle(shape, master);
        master.addObject(shape);
    }

    /**
     * Writes the language code of the application locale as language ID onto the given set, and as
     * alternate ID 1033 when that locale is CJK or 0 otherwise.
     */
    private static void applyLanguageId(MutableAttributeSet atSet) {
        ShowStyleConstants.setLanguageID(atSet, LanguageCode
                .getLanguageCode(ShowUtil.getApplicationLocale()));

        ShowStyleConstants
                .setAltLanguageID(atSet, TFLocale.isCJK(ShowUtil
                        .getApplicationLocale()) ? 1033 : 0);
    }

    /**
     * Applies the same language and alternate-language IDs as applyLanguageId over the text of a
     * whole document, using a set borrowed from AttributeSetCache and returned at the end.
     */
    private static void setupLanguageID(DefaultStyledDocument doc) {
        SimpleAttributeSet atSet = AttributeSetCache
                .getSharedSimpleAttributeSet();

        ShowStyleConstants
                .setLanguageID(atSet, LanguageCode
                        .getLanguageCode(ShowUtil.getApplicationLocale()));

        ShowStyleConstants
                .setAltLanguageID(atSet, TFLocale.isCJK(ShowUtil
                        .getApplicationLocale()) ? 1033 : 0);
        // The range runs from 0 to max(length, 1), so an empty document still gets attributes on
        // one position; a 12-character document gets all 12.
        doc.setCharacterAttributes1(0, Math.max(doc.getLength(), 1), atSet,
                false);

        AttributeSetCache.releaseSharedSegment(atSet);
    }

    /**
     * Creates a layout placeholder from a shape constant, drops its own bounds when the master has
     * a matching placeholder, sets text flow or anchor for some constants, installs master text
     * styles in its text document, applies language IDs and appends the shape to the layout.
     * Returns the shape so callers can override its placeholder type or index.
     */
    private static IShape addDefaultLayoutShape(Layout layout, Master master,
            DefaultShapeConstants constSet) {
        boolean useMasterBounds = false;
        IShape shape = createShape(layout, constSet);
        // Only TITLE, when the master has a type-1 placeholder, and BODY, OBJECT or VERTICAL_BODY,
        // when it has a type-2 one, qualify; other constants, and every shape when master is null,
        // keep the bounds createShape gave them.
        if (master != null) {
            switch (constSet) {
            case TITLE:
                useMasterBounds = PlaceholderUtil.findPlaceholderShape(master,
                        1) != null;
                break;
            case BODY:
            case OBJECT:
            case VERTICAL_BODY:
                useMasterBounds = PlaceholderUtil.findPlaceholderShape(master,
                        2) != null;
                break;
            }
            if (useMasterBounds) {
                // Clears the default-page-setup bounds set by createShape, so this shape carries
                // no bounds of its own.
                shape.setBounds(null);
            }
        }
        TextFormat textFormat = new TextFormat();

        // The TextFormat is installed only for the constants listed: vertical ones get flow type
        // 1, SECTION_TITLE anchor 0, and SECTION_BODY, QUARTER_BODY_1 and 3, CAPTION_TITLE and
        // PICTURE_TITLE anchor 2; other shapes keep the text format createShape left them.
        switch (constSet) {
        case VERTICAL_BODY:
        case VERTICAL_TITLE:
        case VERTICAL_BODY_2:
        case VERTICAL_BODY_3:
        case VERTICAL_RIGHT_HALF_BODY:
            textFormat.setFlowType(1);
            shape.setTextFormat(textFormat);
            break;
        case SECTION_TITLE:
            textFormat.setAnchorType(0);
            shape.setTextFormat(textFormat);
            break;
        case SECTION_BODY:
        case QUARTER_BODY_1:
        case QUARTER_BODY_3:
        case CAPTION_TITLE:
        case PICTURE_TITLE:
            textFormat.setAnchorType(2);
            shape.setTextFormat(textFormat);
            break;
        }

        DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(shape);
        // Title constants enter the style switch whatever the layout type; other constants enter
        // it only when the layout type's index is not -1 and otherwise fall to the else branch,
        // which installs the nine plain body levels.
        boolean addTitleStyle = (constSet == DefaultShapeConstants.TITLE || constSet == DefaultShapeConstants.VERTICAL_TITLE);
        if (addTitleStyle || layout.layoutType.getIndex() != -1) {
            switch (constSet) {
            case TITLE:
            case VERTICAL_TITLE:
            case CENTER_TITLE: {
                // TITLE, VERTICAL_TITLE and CENTER_TITLE add only the level-0 title style, with no
                // overrides set here.
                doc.addMasterTextStyle(MasterStyleTextType.TITLE, 0, null);
                break;
            }
            case BODY:
            case OBJECT:
            case VERTICAL_BODY:
            case VERTICAL_BODY_2: {
                setupDefaultBodyLayoutStyle(doc);
                break;
            }
            case SECTION_TITLE: {
                // SECTION_TITLE gets a level-0 title style with font size 40, alignment 0 and
                // bold.
                Style titleStyle = doc.addMasterTextStyle(
                        MasterStyleTextType.TITLE, 0, null);
                ShowStyleConstants.setLevel(titleStyle, 0);
                ShowStyleConstants.setFontSize(titleStyle, 40.0F);
                ShowStyleConstants.setAlignment(titleStyle, 0);
                ShowStyleConstants.setBold(titleStyle, true);
                break;
            }
            case SECTION_BODY: {
                // Section body levels get indent 0, left margin i*720, bullets off and sizes 20,
                // 18, 16, then 14 from level 3; each level builds its own tx1 color with a 0.75
                // tint, so levels share no color object.
                for (int i = 0; i < 9; i++) {
                    Style bodyStyle = doc.addMasterTextStyle(
                            MasterStyleTextType.BODY, i, null);
                    ShowStyleConstants.setLevel(bodyStyle, i);
                    ShowStyleConstants.setIndent(bodyStyle, 0);
                    ShowStyleConstants.setLeftMargin(bodyStyle, i * 720);
                    ShowStyleConstants.setBulletOn(bodyStyle, false);
                    ShowStyleConstants.setFontSize(bodyStyle, Math.max(
                            20 - i * 2, 14));
                    DrawingMLMSOColor textColor = new DrawingMLMSOColor(0);
                    textColor.setType(8);
                    textColor.setValue(ColorSchemeKey.tx1.getIndex());
                    textColor
                            .addColorOperation(ColorOperationGenerator
                                    .createTint(0.75f));
                    FillFormat fillFormat = new FillFormat();
                    fillFormat.setColor(textColor);
                    ShowStyleConstants.setFillFormat(bodyStyle, fillFormat);
                }
                // Keeps only the first paragraph: element 1's start offset minus 1 is where the
                // first paragraph's text ends, and everything from there on is removed. Example: a
                // first paragraph of 10 characters plus its newline puts element 1 at 11, so
                // removal starts at 10 and covers length-10 characters. A second paragraph element
                // must exist for this lookup.
                int defaultLength = doc.getDefaultRootElement().getElement(1)
                        .getStartOffset() - 1;
                TextDocumentUtilities.removeDocumentText2(doc, defaultLength,
                        doc.getLength() - defaultLength);
                break;
            }
            case QUARTER_BODY_1:
            case QUARTER_BODY_3: {
                // Quarter bodies 1 and 3 are bold with bullets off, indent 0, margin i*720 and
                // sizes 22, 20, 18, then 16 from level 3.
                for (int i = 0; i < 9; i++) {
                    Style bodyStyle = doc.addMasterTextStyle(
                            MasterStyleTextType.BODY, i, null);
                    ShowStyleConstants.setLevel(bodyStyle, i);
                    ShowStyleConstants.setIndent(bodyStyle, 0);
                    ShowStyleConstants.setLeftMargin(bodyStyle, i * 720);
                    ShowStyleConstants.setFontSize(bodyStyle, Math.max(
                            22 - i * 2, 16));
                    ShowStyleConstants.setBold(bodyStyle, true);
                    ShowStyleConstants.setBulletOn(bodyStyle, false);
                }
                // Same trim as for SECTION_BODY: only the first paragraph's text survives.
                int defaultLength = doc.getDefaultRootElement().getElement(1)
                        .getStartOffset() - 1;
                TextDocumentUtilities.removeDocumentText2(doc, defaultLength,
                        doc.getLength() - defaultLength);
                break;
            }
            case CAPTION_TITLE:
            case PICTURE_TITLE: {
                // Caption and picture titles match SECTION_TITLE except that the font size is 20
                // instead of 40.
                Style titleStyle = doc.addMasterTextStyle(
                        MasterStyleTextType.TITLE, 0, null);
                ShowStyleConstants.setLevel(titleStyle, 0);
                ShowStyleConstants.setFontSize(titleStyle, 20.0F);
                ShowStyleConstants.setAlignment(titleStyle, 0);
                ShowStyleConstants.setBold(titleStyle, true);
                break;
            }
            case CENTER_SUBTITLE: {
                // Centred subtitle levels get indent 0, margin i*720, alignment 1, bullets off and
                // the same tinted tx1 color as section bodies; no font size is set here.
                for (int i = 0; i < 9; i++) {
                    Style bodyStyle = doc.addMasterTextStyle(
                            MasterStyleTextType.BODY, i, null);
                    ShowStyleConstants.setLevel(bodyStyle, i);
                    ShowStyleConstants.setIndent(bodyStyle, 0);
                    ShowStyleConstants.setLeftMargin(bodyStyle, i * 720);
                    ShowStyleConstants.setAlignment(bodyStyle, 1);
                    ShowStyleConstants.setBulletOn(bodyStyle, false);
                    DrawingMLMSOColor textColor = new DrawingMLMSOColor(0);
                    textColor.setType(8);
                    textColor.setValue(ColorSchemeKey.tx1.getIndex());
                    textColor
                            .addColorOperation(ColorOperationGenerator
                                    .createTint(0.75f));
                    FillFormat fillFormat = new FillFormat();
                    fillFormat.setColor(textColor);
                    ShowStyleConstants.setFillFormat(bodyStyle, fillFormat);
                }
                break;
            }
            case LEFT_HALF_OBJECT:
            case RIGHT_HALF_OBJECT: {
                for (int i = 0; i < 9; i++) {
                    Style bodyStyle = doc.addMasterTextStyle(
                            MasterStyleTextType.BODY, i, null);
                    ShowStyleConstants.setLevel(bodyStyle, i);
                    // Half-object levels set only their size: 28, 24, 20, then 18 from level 3.
                    ShowStyleConstants.setFontSize(bodyStyle, Math.max(
                            28 - i * 4, 18));
                }
                break;
            }
            case QUARTER_BODY_2:
            case QUARTER_BODY_4: {
                for (int i = 0; i < 9; i++) {
                    Style bodyStyle = doc.addMasterTextStyle(
                            MasterStyleTextType.BODY, i, null);
                    ShowStyleConstants.setLevel(bodyStyle, i);
                    // Level 0 is 24, deeper levels use max(20-2i, 16), giving 18 for level 1 and
                    // 16 from level 2 on.
                    if (i == 0) {
                        ShowStyleConstants.setFontSize(bodyStyle, 24.0F);
                    } else {
                        ShowStyleConstants.setFontSize(bodyStyle, Math.max(
                                20 - i * 2, 16));
                    }
                }
                break;
            }
            case CAPTION_BODY: {
                // Caption body sizes repeat the master body sequence: 32, 28, 24, then 20 from
                // level 3.
                for (int i = 0; i < 9; i++) {
                    Style bodyStyle = doc.addMasterTextStyle(
                            MasterStyleTextType.BODY, i, null);
                    ShowStyleConstants.setLevel(bodyStyle, i);
                    ShowStyleConstants.setFontSize(bodyStyle, Math.max(
                            32 - i * 4, 20));
                }
                break;
            }
            case CAPTION_HALF_BODY:
            case PICTURE_BODY: {
                for (int i = 0; i < 9; i++) {
                    Style bodyStyle = doc.addMasterTextStyle(
                            MasterStyleTextType.BODY, i, null);
                    ShowStyleConstants.setLevel(bodyStyle, i);
                    ShowStyleConstants.setIndent(bodyStyle, 0);
                    ShowStyleConstants.setLeftMargin(bodyStyle, i * 720);
                    // Caption half-body and picture body levels get indent 0, margin i*720,
                    // bullets off and sizes 14, 12, 10, then 9 from level 3; the text is then
                    // trimmed to its first paragraph.
                    ShowStyleConstants.setFontSize(bodyStyle, Math.max(
                            14 - i * 2, 9));
                    ShowStyleConstants.setBulletOn(bodyStyle, false);
                }
                int defaultLength = doc.getDefaultRootElement().getElement(1)
                        .getStartOffset() - 1;
                TextDocumentUtilities.removeDocumentText2(doc, defaultLength,
                        doc.getLength() - defaultLength);
                break;
            }
            case PICTURE: {
                for (int i = 0; i < 9; i++) {
                    Style bodyStyle = doc.addMasterTextStyle(
                            MasterStyleTextType.BODY, i, null);
                    ShowStyleConstants.setLevel(bodyStyle, i);
                    ShowStyleConstants.setIndent(bodyStyle, 0);
                    ShowStyleConstants.setLeftMargin(bodyStyle, i * 720);
                    // Picture placeholder sizes fall by 2 per level from 32 and floor at 20: 32,
                    // 30, 28, 26, 24, 22, then 20 for levels 6 to 8.
                    ShowStyleConstants.setFontSize(bodyStyle, Math.max(
                            32 - i * 2, 20));
                    ShowStyleConstants.setBulletOn(bodyStyle, false);
                }
                break;
            }
            }
            // Language IDs are applied after the styles and after any trim, so they cover exactly
            // the text that remains.
            setupLanguageID(doc);
        } else {
            // Non-title shapes in a layout whose type index is -1 get the nine plain body levels
            // and language IDs and nothing else.
            setupDefaultBodyLayoutStyle(doc);
            setupLanguageID(doc);
        }
        // The shape is appended only after its text is fully prepared, so shape-list order follows
        // the order of calls in createLayout.
        layout.addObject(shape);
        return shape;
    }

    /**
     * Adds body levels 0 to 8 with no base style and no overrides.
     */
    private static void setupDefaultBodyLayoutStyle(DefaultStyledDocument doc) {
        for (int i = 0; i < 9; i++) {
            doc.addMasterTextStyle(MasterStyleTextType.BODY, i, null);
        }
    }

    /**
     * Creates a placeholder through ShowShapeFactory from the constant's placeholder property and
     * text type, as shape type 1 and not user-drawn, with own bounds in default-page-setup
     * coordinates; those bounds are later scaled by rearrangeShapes or cleared by
     * addDefaultLayoutShape.
     */
    private static IShape createShape(Slide slide,
            DefaultShapeConstants shapeConst) {
        ShowAutoShape shape = ShowShapeFactory.createPlaceholder(slide,
                shapeConst.getPlaceholderProp(), shapeConst.getTextType());
        shape.setShapeType(1);
        shape.setOwnBooleanProperty(IShape.USER_DRAWN, false);
        // Bounds are set as an own object property, wrapping the constant's default-page-setup
        // rectangle in FloatRectangularBounds.
        shape.setOwnObjectProperty(IShape.BOUNDS,
                new FloatRectangularBounds(shapeConst
                        .getDefaultPageSetupBounds()));
        return shape;
    }

    /**
     * Writes a full set of defaults onto one style and then applies type overrides. Shared
     * defaults are alignment 0, font indexes 1003 to 1005, indent 0, line spacing 100, tab size
     * 1440, size 18, bullet size 100 with bullet color and size flags off, no bold, italic,
     * shadow, emboss or underline, and a tx1 text fill.
     */
    public static void loadDefaultStyleProps(MasterStyleTextType type,
            Style defaultStyle) {
        ShowStyleConstants.setAlignment(defaultStyle, 0);
        ShowStyleConstants.setFontIndexLatin(defaultStyle, 1003);
        ShowStyleConstants.setFontIndexAsia(defaultStyle, 1004);
        ShowStyleConstants.setFontIndexCs(defaultStyle, 1005);
        ShowStyleConstants.setVerticalTextNumber(defaultStyle, false);
        ShowStyleConstants.setEastAsianLineBreak(defaultStyle, false);
        ShowStyleConstants.setIndent(defaultStyle, 0);
        ShowStyleConstants.setLineSpacing(defaultStyle, 100);
        ShowStyleConstants.setDefaultTabSize(defaultStyle, 1440);
        ShowStyleConstants.setFontSize(defaultStyle, 18.0F);
        ShowStyleConstants.setBulletColorOn(defaultStyle, false);
        ShowStyleConstants.setBulletSizeOn(defaultStyle, false);
        ShowStyleConstants.setBulletSize(defaultStyle, 100);
        ShowStyleConstants.setBold(defaultStyle, false);
        ShowStyleConstants.setShadow(defaultStyle, false);
        ShowStyleConstants.setEmboss(defaultStyle, false);
        ShowStyleConstants.setUnderline(defaultStyle, 0);
        ShowStyleConstants.setItalic(defaultStyle, false);
        DrawingMLMSOColor color = new DrawingMLMSOColor(0);
        color.setType(8);
        color.setValue(ColorSchemeKey.tx1.getIndex());
        FillFormat fill = new FillFormat();
        fill.setColor(color);
        ShowStyleConstants.setFillFormat(defaultStyle, fill);
        // TITLE switches to alignment 1, font indexes 1000 to 1002, no bullets, no space above,
        // level 0, margin 0 and size 44; BODY adds space above 20 and bullets on with bullet font
        // index 0; the three field types get size 12, margin 0 and a 0.75 tint. OTHER has no case
        // and keeps the shared defaults.
        switch (type) {
        case TITLE:
            ShowStyleConstants.setAlignment(defaultStyle, 1);
            ShowStyleConstants.setFontIndexLatin(defaultStyle, 1000);
            ShowStyleConstants.setFontIndexAsia(defaultStyle, 1001);
            ShowStyleConstants.setFontIndexCs(defaultStyle, 1002);
            ShowStyleConstants.setBulletOn(defaultStyle, false);
            ShowStyleConstants.setSpaceAbove(defaultStyle, 0);
            ShowStyleConstants.setLevel(defaultStyle, 0);
            ShowStyleConstants.setLeftMargin(defaultStyle, 0);
            ShowStyleConstants.setFontSize(defaultStyle, 44.0F);
            break;
        case BODY:
            ShowStyleConstants.setSpaceAbove(defaultStyle, 20);
            ShowStyleConstants.setBulletOn(defaultStyle, true);
            ShowStyleConstants.setBulletFontOn(defaultStyle, true);
            ShowStyleConstants.setBulletFontIndex(defaultStyle, 0);
            break;
        case DATEANDTIME:
        case FOOTER:
        case SLIDENUMBER:
            ShowStyleConstants.setFontSize(defaultStyle, 12.0F);
            ShowStyleConstants.setLeftMargin(defaultStyle, 0);
            // The tint is added to the same DrawingMLMSOColor that the fill built above holds,
            // after setFillFormat has already been called with it.
            color
                    .addColorOperation(ColorOperationGenerator
                            .createTint(0.75f));
            break;
        }
    }

    /**
     * Assembles an office style sheet by hand: a font scheme named Office and a format scheme with
     * three fill styles, three background fill styles, three line styles and three effect styles,
     * plus empty object defaults. It wraps these in a DrawingMLTheme with the default color
     * scheme, 21 extra color schemes and a localized name, and for a CJK locale replaces the
     * theme's fonts.
     */
    public static IDrawingMLThemeCore createDefaultTheme() {
        DrawingMLCTOfficeStyleSheet oss = new DrawingMLCTOfficeStyleSheet();
        DrawingMLCTBaseStyles bs = new DrawingMLCTBaseStyles();
        DrawingMLCTFontScheme fs = new DrawingMLCTFontScheme();
        // Major and minor fonts come from two separate calls to createDefaultFontCollection.
        fs.majorFont = DrawingMLThemeUtil.createDefaultFontCollection();
        fs.minorFont = DrawingMLThemeUtil.createDefaultFontCollection();
        fs.name = "Office";
        bs.fontScheme = fs;

        DrawingMLCTStyleMatrix sm = new DrawingMLCTStyleMatrix();

        // Fill Style List
        DrawingMLCTFillStyleList fsl = new DrawingMLCTFillStyleList();
        DrawingMLEGFillProperties sfp = new DrawingMLEGFillProperties();
        DrawingMLCTSolidColorFillProperties scfp = new DrawingMLCTSolidColorFillProperties();
        DrawingMLEGColorChoice scc = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc1 = new DrawingMLCTSchemeColor();
        // phClr is the DrawingML placeholder color, filled in by whatever color the using shape
        // supplies; the first fill style is a plain solid fill of it.
        sc1.val = "phClr";
        scc.object = sc1;
        scfp._EG_ColorChoice = scc;
        sfp.object = scfp;
        fsl.addEGFillProperties(sfp);

        // Second fill style is a three-stop linear gradient of the placeholder color, each stop a
        // tint plus saturation modulation, at positions 0, 35000 and 100000 on the
        // fixed-percentage scale, with rotWithShape on.
        DrawingMLEGFillProperties gfp1 = new DrawingMLEGFillProperties();
        DrawingMLCTGradientFillProperties gradfp1 = new DrawingMLCTGradientFillProperties();
        DrawingMLCTGradientStopList gsl1 = new DrawingMLCTGradientStopList();
        DrawingMLCTGradientStop gs1 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice gcc1 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc2 = new DrawingMLCTSchemeColor();
        sc2.val = "phClr";
        sc2.addEGColorTransform(DrawingMLThemeUtil.createTint(50000));
        sc2.addEGColorTransform(DrawingMLThemeUtil.createSatMod(300000));
        gcc1.object = sc2;
        gs1._EG_ColorChoice = gcc1;
        gs1.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(0);
        gsl1.addGs(gs1);
        DrawingMLCTGradientStop gs2 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice gcc2 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc3 = new DrawingMLCTSchemeColor();
        sc3.val = "phClr";
        sc3.addEGColorTransform(DrawingMLThemeUtil.createTint(37000));
        sc3.addEGColorTransform(DrawingMLThemeUtil.createSatMod(300000));
        gcc2.object = sc3;
        gs2._EG_ColorChoice = gcc2;
        gs2.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(35000);
        gsl1.addGs(gs2);
        DrawingMLCTGradientStop gs3 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice gcc3 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc4 = new DrawingMLCTSchemeColor();
        sc4.val = "phClr";
        sc4.addEGColorTransform(DrawingMLThemeUtil.createTint(15000));
        sc4.addEGColorTransform(DrawingMLThemeUtil.createSatMod(350000));
        gcc3.object = sc4;
        gs3._EG_ColorChoice = gcc3;
        gs3.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(100000);
        gsl1.addGs(gs3);
        gradfp1.gsLst = gsl1;
        // Both gradient fills pass the same angle value 16200000 to createLinShadeProperties and
        // differ only in the boolean, true here and false for the third fill style.
        gradfp1._EG_ShadeProperties = DrawingMLThemeUtil
                .createLinShadeProperties(16200000, true);
        gradfp1.rotWithShape = true;
        gfp1.object = gradfp1;
        fsl.addEGFillProperties(gfp1);

        // Third fill style has the same structure as the second but uses shade instead of tint,
        // with stops at 0, 80000 and 100000.
        DrawingMLEGFillProperties gfp2 = new DrawingMLEGFillProperties();
        DrawingMLCTGradientFillProperties gradfp2 = new DrawingMLCTGradientFillProperties();
        DrawingMLCTGradientStopList gsl2 = new DrawingMLCTGradientStopList();
        DrawingMLCTGradientStop gs4 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice gcc4 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc5 = new DrawingMLCTSchemeColor();
        sc5.val = "phClr";
        sc5.addEGColorTransform(DrawingMLThemeUtil.createShade(51000));
        sc5.addEGColorTransform(DrawingMLThemeUtil.createSatMod(130000));
        gcc4.object = sc5;
        gs4._EG_ColorChoice = gcc4;
        gs4.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(0);
        gsl2.addGs(gs4);
        DrawingMLCTGradientStop gs5 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice gcc5 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc6 = new DrawingMLCTSchemeColor();
        sc6.val = "phClr";
        sc6.addEGColorTransform(DrawingMLThemeUtil.createShade(93000));
        sc6.addEGColorTransform(DrawingMLThemeUtil.createSatMod(130000));
        gcc5.object = sc6;
        gs5._EG_ColorChoice = gcc5;
        gs5.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(80000);
        gsl2.addGs(gs5);
        DrawingMLCTGradientStop gs6 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice gcc6 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc7 = new DrawingMLCTSchemeColor();
        sc7.val = "phClr";
        sc7.addEGColorTransform(DrawingMLThemeUtil.createShade(94000));
        sc7.addEGColorTransform(DrawingMLThemeUtil.createSatMod(135000));
        gcc6.object = sc7;
        gs6._EG_ColorChoice = gcc6;
        gs6.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(100000);
        gsl2.addGs(gs6);
        gradfp2.gsLst = gsl2;
        gradfp2._EG_ShadeProperties = DrawingMLThemeUtil
                .createLinShadeProperties(16200000, false);
        gradfp2.rotWithShape = true;
        gfp2.object = gradfp2;
        fsl.addEGFillProperties(gfp2);

        sm.fillStyleLst = fsl;

        // BackGround Fill Style List
        DrawingMLCTBackgroundFillStyleList bgfsl = new DrawingMLCTBackgroundFillStyleList();
        // The background list mirrors the fill list: a solid placeholder-color fill first, then
        // two gradients.
        DrawingMLEGFillProperties bgsfp = new DrawingMLEGFillProperties();
        DrawingMLCTSolidColorFillProperties bgscfp = new DrawingMLCTSolidColorFillProperties();
        DrawingMLEGColorChoice bgscc = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc8 = new DrawingMLCTSchemeColor();
        sc8.val = "phClr";
        bgscc.object = sc8;
        bgscfp._EG_ColorChoice = bgscc;
        bgsfp.object = bgscfp;
        bgfsl.addEGFillProperties(bgsfp);

        // First background gradient has stops at 0, 40000 and 100000; its middle stop applies
        // tint, shade and saturation modulation in that order.
        DrawingMLEGFillProperties bggfp1 = new DrawingMLEGFillProperties();
        DrawingMLCTGradientFillProperties bggradfp1 = new DrawingMLCTGradientFillProperties();
        DrawingMLCTGradientStopList bggsl1 = new DrawingMLCTGradientStopList();
        DrawingMLCTGradientStop bggs1 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice bggcc1 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc9 = new DrawingMLCTSchemeColor();
        sc9.val = "phClr";
        sc9.addEGColorTransform(DrawingMLThemeUtil.createTint(40000));
        sc9.addEGColorTransform(DrawingMLThemeUtil.createSatMod(350000));
        bggcc1.object = sc9;
        bggs1._EG_ColorChoice = bggcc1;
        bggs1.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(0);
        bggsl1.addGs(bggs1);
        DrawingMLCTGradientStop bggs2 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice bggcc2 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc10 = new DrawingMLCTSchemeColor();
        sc10.val = "phClr";
        sc10.addEGColorTransform(DrawingMLThemeUtil.createTint(45000));
        sc10.addEGColorTransform(DrawingMLThemeUtil.createShade(99000));
        sc10.addEGColorTransform(DrawingMLThemeUtil.createSatMod(350000));
        bggcc2.object = sc10;
        bggs2._EG_ColorChoice = bggcc2;
        bggs2.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(40000);
        bggsl1.addGs(bggs2);
        DrawingMLCTGradientStop bggs3 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice bggcc3 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc11 = new DrawingMLCTSchemeColor();
        sc11.val = "phClr";
        sc11.addEGColorTransform(DrawingMLThemeUtil.createShade(20000));
        sc11.addEGColorTransform(DrawingMLThemeUtil.createSatMod(255000));
        bggcc3.object = sc11;
        bggs3._EG_ColorChoice = bggcc3;
        bggs3.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(100000);
        bggsl1.addGs(bggs3);
        bggradfp1.gsLst = bggsl1;
        bggradfp1._EG_ShadeProperties = DrawingMLThemeUtil
                .createPathShadeProperties(1, 50000, -80000, 50000,
                        180000);
        bggradfp1.rotWithShape = true;
        bggfp1.object = bggradfp1;
        bgfsl.addEGFillProperties(bggfp1);

        DrawingMLEGFillProperties bggfp2 = new DrawingMLEGFillProperties();
        DrawingMLCTGradientFillProperties bggradfp2 = new DrawingMLCTGradientFillProperties();
        DrawingMLCTGradientStopList bggsl2 = new DrawingMLCTGradientStopList();
        DrawingMLCTGradientStop bggs4 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice bggcc4 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc12 = new DrawingMLCTSchemeColor();
        sc12.val = "phClr";
        sc12.addEGColorTransform(DrawingMLThemeUtil.createTint(80000));
        sc12.addEGColorTransform(DrawingMLThemeUtil.createSatMod(300000));
        bggcc4.object = sc12;
        bggs4._EG_ColorChoice = bggcc4;
        bggs4.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(0);
        bggsl2.addGs(bggs4);
        DrawingMLCTGradientStop bggs5 = new DrawingMLCTGradientStop();
        DrawingMLEGColorChoice bggcc5 = new DrawingMLEGColorChoice();
        DrawingMLCTSchemeColor sc13 = new DrawingMLCTSchemeColor();
        sc13.val = "phClr";
        sc13.addEGColorTransform(DrawingMLThemeUtil.createShade(30000));
        sc13.addEGColorTransform(DrawingMLThemeUtil.createSatMod(200000));
        bggcc5.object = sc13;
        bggs5._EG_ColorChoice = bggcc5;
        bggs5.pos = DrawingMLThemeUtil.createSTPositiveFixedPercentage(100000);
        bggsl2.addGs(bggs5);
        bggradfp2.gsLst = bggsl2;
        // Second background gradient has two stops, 0 and 100000, and path shade arguments 1 and
        // then 50000 four times, where the first gradient used -80000 and 180000 in the last two
        // places of that list.
        bggradfp2._EG_ShadeProperties = DrawingMLThemeUtil
                .createPathShadeProperties(1, 50000, 50000, 50000, 50000);
        bggradfp2.rotWithShape = true;
        bggfp2.object = bggradfp2;
        bgfsl.addEGFillProperties(bggfp2);

        sm.bgFillStyleLst = bgfsl;

        DrawingMLCTLineStyleList lsl = new DrawingMLCTLineStyleList();
        // The first line style is edited in place after createLineProperties builds it: its fill
        // and scheme color are reached through casts, so createLineProperties must produce a solid
        // fill holding a scheme color, and shade and saturation modulation are appended to that
        // color.
        DrawingMLCTLineProperties lp1 = DrawingMLThemeUtil
                .createLineProperties(9525);
        DrawingMLCTSolidColorFillProperties scls1 = (DrawingMLCTSolidColorFillProperties) lp1
                .getEGLineFillProperties().getObject();
        DrawingMLCTSchemeColor sc14 = (DrawingMLCTSchemeColor) scls1
                .getEGColorChoice().getObject();
        sc14.addEGColorTransform(DrawingMLThemeUtil.createShade(95000));
        sc14.addEGColorTransform(DrawingMLThemeUtil.createSatMod(105000));
        lsl.addLn(lp1);
        // The second and third line styles are used as createLineProperties returns them, with
        // widths 25400 and 38100 against 9525 for the first.
        lsl.addLn(DrawingMLThemeUtil.createLineProperties(25400));
        lsl.addLn(DrawingMLThemeUtil.createLineProperties(38100));
        sm.lnStyleLst = lsl;

        // Three effect styles: the first two are plain createEffectStyleItem results, and the
        // third is extended with a 3D scene and a bevel.
        DrawingMLCTEffectStyleList esl = new DrawingMLCTEffectStyleList();
        esl.addEffectStyle(DrawingMLThemeUtil.createEffectStyleItem());
        esl.addEffectStyle(DrawingMLThemeUtil.createEffectStyleItem());
        DrawingMLCTEffectStyleItem es = DrawingMLThemeUtil
                .createEffectStyleItem();
        // The scene uses an orthographicFront camera with all rotation angles 0, and a threePt
        // light rig from direction t whose revolution is 1200000 with the other angles 0.
        DrawingMLCTScene3D s3d = new DrawingMLCTScene3D();
        DrawingMLCTCamera cam = new DrawingMLCTCamera();
        cam.prst = "orthographicFront";
        DrawingMLCTSphereCoords camRot = new DrawingMLCTSphereCoords();
        DrawingMLSTPositiveFixedAngle a1 = new DrawingMLSTPositiveFixedAngle();
        a1.setValue(0);
        camRot.lat = a1;
        DrawingMLSTPositiveFixedAngle a2 = new DrawingMLSTPositiveFixedAngle();
        a2.setValue(0);
        camRot.lon = a2;
        DrawingMLSTPositiveFixedAngle a3 = new DrawingMLSTPositiveFixedAngle();
        a3.setValue(0);
        camRot.rev = a3;
        cam.rot = camRot;
        s3d.camera = cam;
        DrawingMLCTLightRig lightRig = new DrawingMLCTLightRig();
        lightRig.rig = "threePt";
        lightRig.dir = "t";
        DrawingMLCTSphereCoords lightRigRot = new DrawingMLCTSphereCoords();
        DrawingMLSTPositiveFixedAngle a4 = new DrawingMLSTPositiveFixedAngle();
        a4.setValue(0);
        lightRigRot.lat = a4;
        DrawingMLSTPositiveFixedAngle a5 = new DrawingMLSTPositiveFixedAngle();
        a5.setValue(0);
        lightRigRot.lon = a5;
        DrawingMLSTPositiveFixedAngle a6 = new DrawingMLSTPositiveFixedAngle();
        a6.setValue(1200000);
        lightRigRot.rev = a6;
        lightRig.rot = lightRigRot;
        s3d.lightRig = lightRig;
        es.scene3d = s3d;
        DrawingMLCTShape3D sp3d = new DrawingMLCTShape3D();
        DrawingMLCTBevel bevel = new DrawingMLCTBevel();
        // The top bevel of the 3D shape gets width 63500 and height 25400.
        DrawingMLSTPositiveCoordinate c1 = new DrawingMLSTPositiveCoordinate();
        c1.value = 63500L;
        bevel.w = c1;
        DrawingMLSTPositiveCoordinate c2 = new DrawingMLSTPositiveCoordinate();
        c2.value = 25400L;
        bevel.h = c2;
        sp3d.bevelT = bevel;
        es.sp3d = sp3d;
        esl.addEffectStyle(es);
        sm.effectStyleLst = esl;

        sm.name = "Office";

        bs.fmtScheme = sm;

        oss.themeElements = bs;
        // Object defaults are set to a new, empty DrawingMLCTObjectStyleDefaults.
        oss.objectDefaults = new DrawingMLCTObjectStyleDefaults();

        DrawingMLTheme theme = new DrawingMLTheme(oss);
        // The default color scheme becomes the theme's main scheme; the list built next is held
        // separately as extra schemes.
        theme.setColorScheme(ColorSchemeUtil.makeDefaultColorScheme());
        // Twenty-one extra schemes, DEFAULT1 to DEFAULT21, are added in order; each entry gets a
        // map from its own make call, so no two entries share a map object.
        ArrayList<ExtraColorScheme> list = new ArrayList<ExtraColorScheme>();
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT1
                .getColorScheme(), ColorSchemeUtil.makeDefaultColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT2
                .getColorScheme(), ColorSchemeUtil.makeDefaultColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT3
                .getColorScheme(), ColorSchemeUtil.makeDefaultColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT4
                .getColorScheme(), ColorSchemeUtil.makeDefaultColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT5
                .getColorScheme(), ColorSchemeUtil.makeDefaultColorMap()));
        // From DEFAULT6 on, the sixteen remaining schemes are paired with
        // makeDefaultBinaryColorMap rather than makeDefaultColorMap.
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT6
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT7
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT8
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT9
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT10
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT11
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT12
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT13
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT14
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT15
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT16
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT17
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT18
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT19
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT20
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        list.add(new ExtraColorScheme(ColorSchemeUtil.ExtraColorSchemeConstants.DEFAULT21
                .getColorScheme(), ColorSchemeUtil.makeDefaultBinaryColorMap()));
        theme.setExtraColorSchemeList(list);
        theme.setName(ShowModelResourceManager.getString("IDS_NAME_DEFAULT_THEME"));

        // For a CJK application locale, the latin and east Asian slots of both major and minor
        // fonts are set to the default show font and the complex-script slots to Arial. One
        // DrawingMLCTTextFont fills all four latin and east Asian slots and another fills both
        // complex-script slots, so editing one slot's typeface later changes every slot sharing
        // that object.
        if (TFLocale.isCJK(ShowUtil.getApplicationLocale())) {
            String defaultcjk = FontManager.getDefaultFontNameForShow();
            DrawingMLCTFontScheme fn = theme.getFontScheme();
            DrawingMLCTTextFont eaFont = new DrawingMLCTTextFont();
            eaFont.typeface = defaultcjk;

            DrawingMLCTTextFont csFont = new DrawingMLCTTextFont();
            csFont.typeface = "Arial";

            fn.majorFont.latin = eaFont;
            fn.majorFont.ea = eaFont;
            fn.majorFont.cs = csFont;
            fn.minorFont.latin = eaFont;
            fn.minorFont.ea = eaFont;
            fn.minorFont.cs = csFont;
        }
        return theme;
    }
}

/*
 * Converts a show document's layouts, masters and slides into trees of binary drawing records.
 * createShapeList builds one container per drawing container. For a layout it adds the master's
 * other shapes when the layout uses master objects, then the master's title and body placeholders
 * renumbered to the layout's IDs, then the layout's own shapes. Every other container has each of
 * its shapes exported in list order. Each shape takes the effected-shape path when it has export
 * effects, a gradient line, alpha fill colours or a circle fill; otherwise its kind picks chart
 * image, group, table or plain shape creation. createDrawingGroup builds the document-level
 * record, adding a blip container only when the blip store is non-empty or checkExportShape finds
 * a shape that needs one.
 */
package com.tf.show.filter.binary.ex;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.ShapeConverter;
import com.tf.drawing.filter.ex.TFConverter;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.SlideLayoutUtil;
import com.seltatec.io.DocumentSession;

import java.io.CharArrayWriter;
import java.util.ArrayList;

/**
 * Chart and table shapes are handled by casting the inherited _converter to ShowShapeConverter
 * without a check, so this class needs a ShowShapeConverter whenever such shapes occur.
 */
public class ShowTFConverter extends TFConverter {

    /**
     * Session passed to every DFUtil.createRecord call in createShapeList; createDrawingGroup
     * takes its session from getConverter() instead.
     */
    private DocumentSession documentSession;

    /**
     * create instance.
     */
    public ShowTFConverter(ShapeConverter converter, DocumentSession documentSession) {
        super(converter);
        this.documentSession = documentSession;
    }

    /**
     * {@inheritDoc}
     */
    protected final MContainer createShapeList(final IDrawingContainer container) {

        MContainer mContainerMain = null;
        MContainer mTitleRecord = null;
        MContainer mBodyRecord = null;

        // master shapes get their shape IDs exported when a composite layout uses master objects
        boolean exportRTShapeIDForMShape = false;
        // The cast has no check, so createShapeList needs a container whose drawing group is a
        // ShowDoc.
        ShowDoc mainModel = (ShowDoc) container.getDrawingGroupContainer();
        Master master = ShowDocUtil.getMaster(mainModel, container);
        ArrayList<Integer> layoutIds = mainModel.getLayoutIdList(master);
        // Stops at the first layout of this master that is composite and uses master objects. The
        // flag then applies both to a layout's master shapes and to the master's own shapes in the
        // else branch.
        for (Integer id : layoutIds) {
            Layout layout = mainModel.findLayout(id);
            if (SlideLayoutUtil.isCompositeMaster(layout)) {
                if (layout.useMasterObject()) {
                    exportRTShapeIDForMShape = true;
                    break;
                }
            }
        }

        if (container instanceof Layout) {

            Layout layout = (Layout) container;

            // mContainerMain
            mContainerMain = (MContainer) DFUtil.createRecord(0xF003, documentSession);

            // groupShape
            MContainer groupSpContainer = createSpContainer(layout);
            mContainerMain.addChild(groupSpContainer);

            // get lastShapeID
            int lastShapeID = layout.getLastShapeID();

            // master shapes
            IShapeList tocShapeList = master.getShapeList();
            for (int i = 0, size = tocShapeList.size(); i < size; i++) {
                IShape shape = tocShapeList.get(i);

                MContainer shapeRecord = null;
                // IDs are set on the copy, so shape.getShapeID() still gives the master's own ID
                // when it is passed below.
                IShape exportShape = shape.copy();
                if (PlaceholderUtil.isMasterTitleBodyPlaceholder(shape)) {
                    // A master title or body placeholder takes the ID of the layout's first
                    // placeholder of the same type, so the two share an ID. If the layout has
                    // none, it takes the next free ID.
                    IShape layoutPlaceholder = PlaceholderUtil.findFirstPlaceholderShape(layout,
                            PlaceholderUtil.getPlaceholderType(shape));
                    if (layoutPlaceholder == null) {
                        lastShapeID++;
                        exportShape.setShapeID(lastShapeID);
                    } else {
                        exportShape.setShapeID(layoutPlaceholder.getShapeID());
                    }
                    // Title and body records are held back and appended only after all other
                    // master shapes. If several body placeholders exist, a later one replaces the
                    // earlier record.
                    MContainer placeholderRecord = _converter.createShape(exportShape);
                    if (PlaceholderUtil.isTitlePlaceholder(shape)) {
                        mTitleRecord = placeholderRecord;
                    } else {
                        mBodyRecord = placeholderRecord;
                    }
                } else if (layout.useMasterObject()) {
                    if (!PlaceholderUtil.isHeaderFooterPlaceholder(shape)) {
                        lastShapeID++;
                        exportShape.setShapeID(lastShapeID);
                        if (shape instanceof CVHostControlShape
                                && ((CVHostControlShape) shape).isChartShape()) {
                            shapeRecord = ((ShowShapeConverter) _converter)
                                    .createChartImage(exportShape);
                        } else if (shape instanceof GroupShape) {
                            shapeRecord = _converter.createGroupShape(
                                    (GroupShape) exportShape, layout, true);
                        } else if (shape instanceof ShowTableShape) {
                            shapeRecord = ((ShowShapeConverter) _converter)
                                    .createTableRecord((ShowTableShape) exportShape);
                        } else {
                            shapeRecord = _converter.createShape(exportShape);
                        }

                        if (exportRTShapeIDForMShape) {
                            // The atom gets the master shape's original ID, not the renumbered one
                            // given to the copy.
                            addRTShapeIDForMasterShape(shapeRecord, exportShape, (int) shape.getShapeID());
                        }
                    }
                }
                if (shapeRecord != null) {
                    mContainerMain.addChild(shapeRecord);
                }
            }

            if (mTitleRecord != null) {
                mContainerMain.addChild(mTitleRecord);
            }
            if (mBodyRecord != null) {
                mContainerMain.addChild(mBodyRecord);
            }

            // shapeList
            IShapeList shapeList = layout.getShapeList();
            for (int i = 0, size = shapeList.size(); i < size; i++) {
                MContainer shapeRecord = null;
                IShape shape = shapeList.get(i);

                // The layout's title and body placeholders are skipped because the master's
                // versions, carrying the layout's IDs, were already added above.
                if (!PlaceholderUtil.isTitlePlaceholder(shape)
                        && !PlaceholderUtil.isBodyPlaceholder(shape)) {

                    // The same four-part test appears in the else branch and in checkExportShape.
                    // Shapes that pass it go through createEffecedShape with the container rather
                    // than through per-kind creation.
                    if (shape.getEffectList().hasEffectsFor2003Export()
                            || shape.getLineFormat().isDefined_ObjectProperty(
                                    LineFormat.GRADIENT_PROPERTY)
                            || shape.getFillFormat().hasAlphaInColorList()
                            || shape.getFillFormat().isCircleType()) {
                        shapeRecord = _converter.createEffecedShape(shape, container);
                    } else {
                        if (shape instanceof CVHostControlShape
                                && ((CVHostControlShape) shape).isChartShape()) {
                            shapeRecord = ((ShowShapeConverter) _converter)
                                    .createChartImage(shape);
                        } else if (shape instanceof GroupShape) {
                            shapeRecord = _converter.createGroupShape(
                                    (GroupShape) shape, layout, true);
                        } else if (shape instanceof ShowTableShape) {
                            shapeRecord = ((ShowShapeConverter) _converter)
                                    .createTableRecord((ShowTableShape) shape);
                        } else {
                            shapeRecord = _converter.createShape(shape);
                        }
                    }
                    mContainerMain.addChild(shapeRecord);
                }
            }
        } else {
            // Masters, slides and any other container reach this branch, and all of their shapes
            // are exported, placeholders included.
            mContainerMain = (MContainer) DFUtil.createRecord(0xF003,
                    documentSession);
            MContainer groupSpContainer = createSpContainer(container);
            mContainerMain.addChild(groupSpContainer);

            IShapeList shapeList = container.getShapeList();
            for (int i = 0, size = shapeList.size(); i < size; i++) {
                MContainer shapeRecord = null;
                IShape shape = shapeList.get(i);
                if (shape.getEffectList().hasEffectsFor2003Export()
                        || shape.getLineFormat().isDefined_ObjectProperty(
                                LineFormat.GRADIENT_PROPERTY)
                        || shape.getFillFormat().hasAlphaInColorList()
                        || shape.getFillFormat().isCircleType()) {
                    shapeRecord = _converter.createEffecedShape(shape, container);
                } else {

                    if (shape instanceof CVHostControlShape
                            && ((CVHostControlShape) shape).isChartShape()) {
                        shapeRecord = ((ShowShapeConverter) _converter).createChartImage(shape);
                    } else if (shape instanceof GroupShape) {
                        shapeRecord = _converter.createGroupShape((GroupShape) shape,
                                container, true);
                    } else if (shape instanceof ShowTableShape) {
                        shapeRecord = ((ShowShapeConverter) _converter)
                                .createTableRecord((ShowTableShape) shape);
                    } else {
                        shapeRecord = _converter.createShape(shape);
                    }
                }

                // Only a master's shapes receive the ID atom; slide shapes never do.
                if (exportRTShapeIDForMShape && container instanceof Master) {
                    addRTShapeIDForMasterShape(shapeRecord, shape, (int) shape.getShapeID());
                }

                mContainerMain.addChild(shapeRecord);
            }
        }

        // return
        return mContainerMain;
    }

    /**
     * Adds an atom holding the given shape ID to the shape record, unless the shape is a
     * placeholder or a table.
     */
    private static void addRTShapeIDForMasterShape(MContainer shapeRecord, IShape shape, int shapeId) {
        // Reuses an existing 0xF011 container found by searchRecord. Otherwise it creates one and
        // inserts it directly after the first 0xF010 child of the shape record, or of the 0xf004
        // record found inside it for a group. Placeholders and tables get nothing.
        if (PlaceholderUtil.isPlaceholder(shape) == false
                && shape instanceof ShowTableShape == false) {
            MContainer rtContainer = (MContainer) shapeRecord.searchRecord(0xF011);
            if (rtContainer == null) {
                rtContainer = (MContainer) FilterUtilities.createRecord(0xF011);
                MContainer t = shapeRecord;
                if (shape instanceof GroupShape) {
                    t = (MContainer) shapeRecord.searchRecord(0xf004);
                }
                MRecord[] mr = t.getChildren();
                for (int i = 0; i < t.getChildCount(); i++) {
                    if (mr[i].getRecordType() == 0xF010) {
                        // Pre-incrementing i places the new container right after the matching
                        // child; breaking avoids iterating over the changed child list.
                        t.addChild(rtContainer, ++i);
                        break;
                    }
                }
            }
            CharArrayWriter charWriter1 = new CharArrayWriter();
            MAtom atom = (MAtom) FilterUtilities.createRecord(0x41f);
            // writeSInt4 writes the ID as a four-byte signed value into the char writer. Each char
            // is then widened to an int for the atom data, and the char count becomes the record
            // length.
            DFUtil.writeSInt4(charWriter1, shapeId);
            int[] a = new int[charWriter1.size()];
            char[] c = charWriter1.toCharArray();
            for (int i = 0; i < charWriter1.size(); i++) {
                a[i] = (int) c[i];
            }
            atom.data = a;
            atom.setRecordLength(charWriter1.size());
            rtContainer.addChild(atom);
            // Lengths are recomputed on the inner container first and then on the shape record
            // that contains it.
            DFUtil.recordLength(rtContainer);
            DFUtil.recordLength(shapeRecord);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MContainer createDrawingGroup(final IDrawingGroupContainer group) {

        // The top-level container uses record type 0xF000 with the session taken from the
        // converter.
        MContainer record =
                (MContainer) DFUtil.createRecord(0xF000, getConverter()
                        .getDocumentSession());

        MsofbtDgg dggRecord = createDgg(group);
        MsofbtOPT optRecord = createDefaultOPT();
        MsofbtSplitMenuColors colorsRecord = createDefaultColor();

        record.addChild(dggRecord);

        ShowDoc doc = (ShowDoc) group;
        // Despite its name, the flag means a blip container is needed. That holds when the blip
        // store is non-empty or when any master, layout or slide shape passes checkExportShape.
        boolean hasGradient =
                group.getBlipStore() != null && group.getBlipStore().size() != 0 ? true : false;
        if (!hasGradient) {
            if (checkExportShape(doc.getMasterList())
                    || checkExportShape(doc.getLayoutList())
                    || checkExportShape(doc.getSlideList())) {
                hasGradient = true;
            }
        }

        if (hasGradient) {
            MContainer mBlipContainer = createBlipContainer(group);
            record.addChild(mBlipContainer);
        }

        // Children end up in this order: Dgg, optional blip container, OPT, split menu colours.
        record.addChild(optRecord);
        record.addChild(colorsRecord);

        // Length is computed only after all children have been added.
        DFUtil.recordLength(record);

        return record;
    }

    /**
     * @param slideList
     */
    private static boolean checkExportShape(ArrayList<? extends Slide> slideList) {
        // Has effects, gradients, alpha colors or charts?
        for (Slide slide : slideList) {
            IShapeList shapeList = DrawingUtil.treeToLinearList(slide.getShapeList());
            for (int i = 0, size = shapeList.size(); i < size; i++) {
                IShape sp = shapeList.get(i);
                if (sp.getEffectList().hasEffectsFor2003Export()
                        || sp.getLineFormat().isDefined_ObjectProperty(
                                LineFormat.GRADIENT_PROPERTY) || sp.getFillFormat().hasAlphaInColorList() || sp.getFillFormat()
                                .isCircleType()
                                || (sp instanceof CVHostControlShape && ((CVHostControlShape) sp).isChartShape())) {
                    return true;
                }

                if (sp instanceof GroupShape) {
                    GroupShape g = (GroupShape) sp;
                    IShapeList groupShapeList = g.getShapeList();
                    for (int l = 0, length = groupShapeList.size(); l < length; l++) {
                        IShape groupShape = groupShapeList.get(l);
                        if (groupShape.getFillFormat().getType() == 12) {
                            return true;
                        }
                    }
                }
            }
            IShape ownBg = slide.getOwnBackground();
            if (ownBg != null) {
                if (ownBg.getEffectList().hasEffectsFor2003Export()
                        || ownBg.getLineFormat().isDefined_ObjectProperty(
                                LineFormat.GRADIENT_PROPERTY) || ownBg.getFillFormat().hasAlphaInColorList() || ownBg.getFillFormat()
                                .isCircleType()
                                || (ownBg instanceof CVHostControlShape && ((CVHostControlShape) ownBg).isChartShape())) {
                    return true;
                }
            }

        }
        return false;
    }

}

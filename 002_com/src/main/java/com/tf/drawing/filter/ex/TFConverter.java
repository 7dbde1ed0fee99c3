/*
 * Builds the drawing-group and per-drawing container records from the in-memory drawing model,
 * relying on the ShapeConverter for the session, shape counts, blip store and per-shape records.
 * createDrawingGroup assembles a MsofbtDgg, an optional blip store, a default MsofbtOPT and
 * MsofbtSplitMenuColors. createDgContainer assembles a MsofbtDg and a shape list whose first child
 * is a group container, followed by one record per top-level shape. Each container's length is
 * computed only after all of its children are attached.
 */
package com.tf.drawing.filter.ex;

import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;
import com.seltatec.io.DocumentSession;

import java.io.CharArrayWriter;

public class TFConverter {
    /**
     * Every builder here uses this converter: it supplies the DocumentSession given to each new
     * record and the shape-level conversions.
     */
    protected ShapeConverter _converter;

    public TFConverter(ShapeConverter converter) {
        _converter = converter;
    }

    public final ShapeConverter getConverter() {
        return _converter;
    }

    public MContainer createDrawingGroup(IDrawingGroupContainer container) {
        MContainer drawingGroup = (MContainer) DFUtil
                .createRecord(61440, _converter.getDocumentSession());

        MsofbtDgg dgg = createDgg(container);
        MsofbtOPT opt = createDefaultOPT();
        MsofbtSplitMenuColors smc = createDefaultColor();

        drawingGroup.addChild(dgg);

        // The blip store is added only when it exists and holds at least one entry, and it always
        // sits between the MsofbtDgg and the OPT record.
        if (container.getBlipStore() != null && container.getBlipStore().size() != 0) {
            MContainer bstoreContainer = createBlipContainer(container);
            drawingGroup.addChild(bstoreContainer);
        }

        drawingGroup.addChild(opt);
        drawingGroup.addChild(smc);

        // The length is summed from the attached children, so this must run after the last
        // addChild; a child added later would leave it stale.
        DFUtil.recordLength(drawingGroup);

        return drawingGroup;
    }

    protected final MsofbtDgg createDgg(IDrawingGroupContainer container) {
        MsofbtDgg dgg = (MsofbtDgg) DFUtil.createRecord(61446, _converter.getDocumentSession());

        DrawingIDMap drawingIDMap = container.getDrawingIDMap();

        dgg.spidMax = drawingIDMap.getMaxShapeID();
        // cidcl is one past the last cluster number, and the fidcl table gets cidcl - 1 entries,
        // one for each cluster numbered from 1.
        dgg.cidcl = drawingIDMap.getLastClusterNumber() + 1;
        dgg.cspSaved = _converter.getShapeCount(container);

        dgg.cdgSaved = drawingIDMap.getDrawingContainerNumber();
        int lookBackLength = (int) dgg.cidcl - 1;
        dgg.fidcl = new MsofbtDgg.FIDCL[lookBackLength];

        // Entry i describes cluster i + 1. For example, with a last cluster number of 2, cidcl is
        // 3 and entries 0 and 1 take the drawing index and shape ID count of clusters 1 and 2.
        for (int i = 0; i < lookBackLength; i++) {
            dgg.fidcl[i] = new MsofbtDgg.FIDCL();
            dgg.fidcl[i].dgid = drawingIDMap.getDrawingContainerIndex(i + 1);
            dgg.fidcl[i].cspidCur = drawingIDMap.getShapeIDCount(i + 1);
        }

        // The length is 16 fixed bytes plus 8 per fidcl entry, so the two-entry example gives 32.
        dgg.setRecordLength(8 * lookBackLength + 16);

        return dgg;
    }

    /**
     * Serializes six fixed property pairs, each an id written by writeSInt2 and a value written by
     * writeSInt4, then copies the written chars into the int array the record keeps.
     */
    public MsofbtOPT createDefaultOPT() {
        MsofbtOPT msofbtOPT = (MsofbtOPT) DFUtil.createRecord(61451, _converter.getDocumentSession());

        // pairs of property id and property value
        int[] props = { 0x0181, 0x08000004, 0x0183, 0x08000000, 0x01BF, 0x00100010, 0x01c0, 0x08000001, 0x01FF,
                0x00080008, 0x0201, 0x8000002 };

        int length = props.length / 2;

        ShapeConverter converter = _converter;
        CharArrayWriter out = new CharArrayWriter();
        for (int i = 0; i < length; i++) {
            int idx = i * 2;
            converter.writeSInt2(out, props[idx]);
            converter.writeSInt4(out, props[idx + 1]);
        }

        int[] data = new int[out.toCharArray().length];
        for (int i = 0; i < data.length; i++) {
            data[i] = out.toCharArray()[i];
        }

        msofbtOPT.data = data;
        // The instance carries the pair count: 12 array slots divided by 2 gives 6.
        msofbtOPT.setRecordVerInstance(3, length);
        // The length is the number of written chars, so it follows whatever widths the two writers
        // produce.
        msofbtOPT.setRecordLength(data.length);
        msofbtOPT.setChildren();

        return msofbtOPT;
    }

    protected final MsofbtSplitMenuColors createDefaultColor() {
        MsofbtSplitMenuColors smc = (MsofbtSplitMenuColors) DFUtil.createRecord(
                61726, _converter.getDocumentSession());
        smc.setRecordVerInstance(0, 4);
        smc.fillColor = 0X0800000D;
        smc.lineColor = 0X0800000C;
        smc.shadowColor = 0X08000017;
        smc._3dColor = 0X100000F7;

        return smc;
    }

    protected final MContainer createBlipContainer(IDrawingGroupContainer container) {
        return _converter.createBlipContainer(container);
    }

    public MContainer createDgContainer(IDrawingContainer container) {

        MContainer dg = (MContainer) DFUtil.createRecord(61442, _converter.getDocumentSession());
        MsofbtDg msofbtDg = createDg(container);
        MContainer shapeList = createShapeList(container);

        dg.addChild(msofbtDg);
        dg.addChild(shapeList);

        DFUtil.recordLength(dg);

        return dg;
    }

    protected final MsofbtDg createDg(IDrawingContainer container) {
        MsofbtDg dg = (MsofbtDg) DFUtil.createRecord(61448, _converter.getDocumentSession());
        // The instance is this drawing's index in the group's ID map.
        int index = container.getDrawingGroupContainer().getDrawingIDMap().getDrawingContainerIndex(container);
        dg.setRecordVerInstance(0, index);
        // This is one more than the list size, matching createShapeList, which places one group
        // container ahead of the shapes.
        dg.csp = container.getShapeList().size() + 1;
        dg.spidCur = container.getLastShapeID();

        return dg;
    }

    protected MContainer createShapeList(IDrawingContainer container) {
        MContainer shapeList = (MContainer) DFUtil.createRecord(61443, _converter
                .getDocumentSession());
        shapeList.addChild(createSpContainer(container));

        IShapeList list = container.getShapeList();
        int shapeCount = list.size();
        // Shapes keep their list order: group shapes go through createGroupShape with the
        // container and true, and any other shape goes through createShape.
        for (int i = 0; i < shapeCount; i++) {
            IShape child = list.get(i);
            if (child instanceof GroupShape) {
                // the shape was a group
                shapeList.addChild(_converter.createGroupShape((GroupShape) child, container, true));
            } else {
                shapeList.addChild(_converter.createShape(child));
            }
        }
        return shapeList;
    }

    protected final MContainer createSpContainer(IDrawingContainer container) {
        DocumentSession session = _converter.getDocumentSession();
        MContainer spContainer = (MContainer) DFUtil.createRecord(61444,
                session);
        MsofbtSpgr spgr = (MsofbtSpgr) DFUtil.createRecord(61449, session);
        spgr.m_anchor = new byte[16];
        for (int i = 0; i < 16; i++) {
            spgr.m_anchor[i] = 0x00;
        }

        MsofbtSp sp = (MsofbtSp) DFUtil.createRecord(61450, session);
        // Keeps only the middle two bytes of the last shape ID, so 0x425 becomes 0x400.
        sp.spid = 0x00FFFF00 & container.getLastShapeID();
        sp.grfPersistent = 5;

        spContainer.addChild(spgr);
        spContainer.addChild(sp);
        return spContainer;
    }
}

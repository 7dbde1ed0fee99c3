/*
 * Acts as the RecordConverter callback set that DFConverter uses while walking a chart drawing
 * container. It creates shapes from shape records and attaches the ObjData and text objects found
 * in the container's ObjectMap under the shape's object id. Client anchors become ratio bounds.
 * Other anchors become absolute rectangles, which are stored on the shape and later turned into
 * ratio bounds against the shape's current bounds. Data and extended option records are ignored.
 */
package com.tf.cvchart.filter;

import com.tf.cvchart.doc.MSODrawingContainer;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.OptManager;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordConverter;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.util.DrawingUtil;
import com.tf.spreadsheet.doc.CVChildBounds;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.ObjData;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class EscherRecordHelper extends RecordConverter {
    private IDrawingContainer sheet;
    private MSODrawingContainer dgContainer;
    private MSODrawingContainer.ObjectMap objectMap;

    public EscherRecordHelper(DocumentSession _wh, IDrawingContainer _sheet, MSODrawingContainer _dgc) {
        super(_wh);
        this.sheet = _sheet;
        this.dgContainer = _dgc;
        this.objectMap = _dgc.getObjectMap();
    }

    public final IShape createShapeInstance(MContainer container) {
        // Record type 61450 is the one cast to MsofbtSp. A record that is not a shape yields null.
        // Otherwise the shape id is mapped to an object id through the drawing group container,
        // and both the id and its ObjData (possibly null) are put on the shape.
        MsofbtSp sp = (MsofbtSp) container.searchRecord(61450);
        IShape shape = null;
        if (!sp.isShape()) {
            return null;
        } else {
            short shapeType = (short) sp.getShapeType();
            shape = this.sheet.create(shapeType, false, false);
            int shapeID = (int) sp.getSPID();
            int objectID = CVBaseFilterUtility.getObjectID(this.dgContainer.getDrawingGroupContainer(), shapeID);
            shape.put(IShape.OBJ_ID, objectID);
            ObjData objData = this.objectMap.getGraphicObjectMap().get(objectID);
            shape.put(IShape.OBJ_DATA, objData);
            shape.put(IShape.OLE_BOOL, sp.isOleShape());
            return shape;
        }
    }

    public final IClientBounds createBounds(MsofbtAnchor clientAnchor, IShape ownerShape) {
        IClientBounds bounds = null;
        ByteBuffer byteBuffer = ByteBuffer.wrap(clientAnchor.m_anchor);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        if (clientAnchor instanceof MsofbtClientAnchor) {
            // Nine shorts are read: each of left, top, right and bottom is preceded by a value
            // kept in option and discarded, and a trailing one follows. Each kept value is divided
            // by 4000, so l = 1000 gives a left ratio of 0.25.
            int option = byteBuffer.getShort();
            short l = byteBuffer.getShort();
            option = byteBuffer.getShort();
            short t = byteBuffer.getShort();
            option = byteBuffer.getShort();
            short r = byteBuffer.getShort();
            option = byteBuffer.getShort();
            short b = byteBuffer.getShort();
            option = byteBuffer.getShort();
            RatioBounds ratioBounds = new RatioBounds();
            ratioBounds.setLeft((double) l / 4000.0D);
            ratioBounds.setTop((double) t / 4000.0D);
            ratioBounds.setRight((double) r / 4000.0D);
            ratioBounds.setBottom((double) b / 4000.0D);
            bounds = new ChildBounds(ratioBounds);
        } else {
            // Four ints are read as left, top, right and bottom, and the width and height are
            // derived from them. For example, 100, 50, 300, 250 gives Rectangle(100, 50, 200,
            // 200). The rectangle is kept under GROUP_BOUNDS for a GroupShape and under
            // ROTATED_BOUNDS otherwise.
            int x = byteBuffer.getInt();
            int y = byteBuffer.getInt();
            int width = byteBuffer.getInt() - x;
            int height = byteBuffer.getInt() - y;
            Rectangle rect = new Rectangle(x, y, width, height);
            ownerShape.put(ownerShape instanceof GroupShape ? IShape.GROUP_BOUNDS : IShape.ROTATED_BOUNDS, rect);
            bounds = new CVChildBounds(rect);
        }

        return bounds;
    }

    public final void convertChildBounds(IShape shape, IClientBounds bounds) {
        // Both bounds must be CVChildBounds, which only the non-client-anchor path in createBounds
        // produces. Other bounds throw ClassCastException.
        Rectangle rotatedBounds = ((CVChildBounds) bounds).toRectangle();
        Rectangle bound = ((CVChildBounds) shape.getBounds()).toRectangle();
        RatioBounds ratioBounds = DrawingUtil.createRatioBounds(rotatedBounds, bound);
        shape.setBounds(new ChildBounds(ratioBounds));
    }

    public final void convertData(MRecord record, IShape shape) {
    }

    public final void convertOpt(MsofbtOPT opt, IShape shape) {
        // Only for shape type 75: a lock-aspect flag of -1 turns locking on, and any other value
        // leaves the current setting. The superclass then applies the remaining options.
        if (shape.getShapeType() == 75) {
            boolean lockAspectRatioFlag = OptManager.getLockAspectRatioFlag(opt) == -1;
            if (lockAspectRatioFlag) {
                shape.setLockAspectRatio(true);
            }
        }

        super.convertOpt(opt, shape);
    }

    public final void convertExOpt(MsofbtExOPT option, IShape shape) {
    }

    public final void convertTextbox(MRecord clientTextbox, IShape shape) {
        // The text object is found by the shape's object id. If there is none, the shape keeps no
        // client textbox.
        int objectID = CVBaseFilterUtility.getObjectID(this.dgContainer.getDrawingGroupContainer(), shape);
        CVTextObject textObject = this.objectMap.getTextObject(objectID);
        if (textObject != null) {
            shape.setClientTextbox(textObject);
        }

    }
}

/*
 * Shape that hosts another object, such as a chart document, through its HOST_OBJ property, along
 * with an optional host drawing container. Rotation is off unless set explicitly, and isAdjustable
 * returns false. When a CVCalcChartDoc is hosted, the shape turns off arrow, fill, stroke and
 * shadow, and keeps the chart's sheet and shape id in step with itself. Copying clones the bounds
 * and the hosted object, then rebinds a cloned chart to the new shape's id.
 */
package com.tf.cvcalc.doc;

import com.tf.cvchart.doc.MSODrawingContainer;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.spreadsheet.doc.ASheet;
import lombok.SneakyThrows;

public class CVHostControlShape extends CVAutoShape {

    /**
     * Default fill and line colors for chart shapes.
     */
    public static DefaultShape getChartDefaultProperties() {
        DefaultShape result = new DefaultShape();

        FillFormat fillFormat = new FillFormat();
        fillFormat.setColor(new MSOColor(0x0800004E));
        fillFormat.setSecondColor(new MSOColor(0x0800004D));

        LineFormat lineFormat = new LineFormat();
        lineFormat.setColor(new MSOColor(0x0800004D));

        result.setFillFormat(fillFormat);
        result.setLineFormat(lineFormat);

        return result;
    }

    public boolean getBooleanDefaultValue(Key key) {

        // Compares by flag rather than by Key identity. ROTATE_OK defaults to false here, and
        // every other key uses the parent's default.
        if (key.flag == ROTATE_OK.flag) {
            return false;
        }

        return super.getBooleanDefaultValue(key);

    }

    public int getShapeType() {
        return 201;
    }

    public boolean isRotateOK() {
        // An explicitly stored ROTATE_OK value wins; otherwise the false default above applies.
        if (isDefined_BooleanProperty(ROTATE_OK)) {
            return super.isRotateOK();
        } else {
            return getBooleanDefaultValue(ROTATE_OK);
        }
    }

    public boolean isAdjustable() {
        return false;
    }

    /**
     * ホストオブジェクトは独自に複写をする
     */
    @SneakyThrows
    public IShape copy() {
        IHostObj hostObj = getHostObj();

        // super.copy produces the new shape. Its bounds and hosted object are then set to clones
        // taken from this shape.
        CVHostControlShape sh = (CVHostControlShape) super.copy();

        // オブジェクトを複写する
        sh.setBounds((IClientBounds) getBounds().clone());

        if (hostObj != null) {
            hostObj = (IHostObj) hostObj.clone();

            // The cloned chart gets the copy's shape id, so it refers to the new shape rather than
            // this one.
            if (hostObj instanceof CVCalcChartDoc) {
                ((CVCalcChartDoc) hostObj).setShapeId(sh.getShapeID());
            }

            sh.setHostObj(hostObj);

            // IHostObjのセット、表示用のキャッシュを無効にする
            sh.removeIntProperty(OBJ_ID);

            final MSODrawingContainer drawingContainer = getHostDrawingContainer();
            // The drawing container is passed on by reference, not cloned, and only when a host
            // object exists.
            if (drawingContainer != null) {
                sh.setHostDrawingContainer(drawingContainer);
            }
        }

        return sh;

    }

    // ホストしたオブジェクト (IHostObj)
    public final IHostObj getHostObj() {
        return (IHostObj) getObjectProperty(HOST_OBJ);
    }

    public final void setHostObj(IHostObj obj) {
        setObjectProperty(HOST_OBJ, obj);

        // オブジェクトによってはShape側の機能を無効にする
        if (objectProps[HOST_OBJ.index] instanceof CVCalcChartDoc) {

            // ShapeのHostObjがChartの場合は、
            // 一応ホストしてるChartにないShape、たとえば矢印など止めとく。
            setBooleanProperty(ARROW_OK, false);
            setBooleanProperty(FILL_OK, false);
            setBooleanProperty(STROKE_OK, false);
            setBooleanProperty(SHADOW_OK, false);
        }
    }

    public final MSODrawingContainer getHostDrawingContainer() {
        return (MSODrawingContainer) getObjectProperty(HOST_DRAWING_CONTAINER);
    }

    public final void setHostDrawingContainer(MSODrawingContainer obj) {
        setObjectProperty(HOST_DRAWING_CONTAINER, obj);
    }

    public void setContainer(IDrawingContainer container) {
        super.setContainer(container);

        IHostObj hostDoc = getHostObj();

        // Whenever the shape moves into a sheet container, a hosted chart is pointed at that
        // sheet.
        if ((hostDoc instanceof CVCalcChartDoc) && (container instanceof ASheet)) {
            CVCalcChartDoc chartDoc = (CVCalcChartDoc) hostDoc;
            chartDoc.setSheet((ASheet) container);
        }
    }

    public final boolean isChartShape() {
        IHostObj obj = getHostObj();

        return (obj != null) && (obj instanceof CVCalcChartDoc);
    }
}

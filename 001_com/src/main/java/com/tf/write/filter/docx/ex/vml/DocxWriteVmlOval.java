package com.tf.write.filter.docx.ex.vml;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.vml.model.ShapeElement;
import com.tf.write.filter.drawing.exporter.model.WriteVmlOval;

public final class DocxWriteVmlOval extends WriteVmlOval {
    
    public DocxWriteVmlOval(IShape shape) {
        super(shape);
    }

    /**
     * Adds strokeweight only for a stroked line of type 1, and only when the shape attributes lack
     * it. The weight keeps its fraction, so 2.7 becomes "2.7pt". Only the first DocxStroke
     * element is used.
     */
    @Override
    protected String getAttribute() {
        String attr = super.getAttribute();
        
        // strokeweight 가 없으면 단순 선의 weight 값을 명시적으로 적어준다.
        if (super.getShapeAttrs().toVml().contains("strokeweight") == false) {
            LineFormat lf = shape.getLineFormat();
            int lineType = lf.getType();
            if (lf.isStroked() && lineType == 1) {
                ShapeElement[] shapeElements = getShapeElements();
                for (ShapeElement shapeElement : shapeElements) {
                    if (shapeElement instanceof DocxStroke) {
                        float weight = (float) ((DocxStroke) shapeElement).stroke.getWeight();
                        String addStr = " strokeweight=\"" + weight + "pt\"";
                        attr = attr != null ?  attr + addStr : addStr;
                        break;
                    }
                }
            }
        }
        return attr;
    }


}

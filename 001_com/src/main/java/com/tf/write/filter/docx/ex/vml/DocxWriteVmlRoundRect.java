/*
 * Serializes a round rectangle as a VML element for docx. The element is written as an opening tag
 * with attributes, the child elements and the client element, then a closing tag. Formulas
 * children are left out of the output. getAttribute adds an explicit strokeweight when the shape
 * attributes do not already contain one.
 */
package com.tf.write.filter.docx.ex.vml;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.vml.model.Formulas;
import com.tf.drawing.vml.model.ShapeElement;
import com.tf.write.filter.drawing.exporter.model.WriteVmlRoundRect;

public final class DocxWriteVmlRoundRect extends WriteVmlRoundRect {

    public DocxWriteVmlRoundRect(IShape shape) {
        super(shape);
    }

    /**
     * With withCoreAttrs false, the core and shape attributes and both o: flags are left out, but
     * the extra and client attributes are still written.
     */
    public String exportXML(boolean withCoreAttrs) {
        StringBuffer xml = new StringBuffer();
        
        xml.append("<" + String.valueOf(tag));
        if (withCoreAttrs) {
            xml.append(getCoreAttrs().toVml());
            xml.append(getShapeAttrs().toVml());
            
            // Each flag is written only when it is false; when it is true, nothing is written.
            if (isAllowOverlap() == false) {
                xml.append(" o:allowoverlap=\"f\"");
            }
            
            if (isAllowincell() == false) {
                xml.append(" o:allowincell=\"f\"");
            }
        }
        // A null attribute string adds nothing. A non-null string gets a leading space here, so a
        // value that already starts with a space is written after two spaces.
        if (getAttribute() != null) {
            xml.append(" " + getAttribute());
        }
        if (getClientAttribute() != null) {
            xml.append(" " + getClientAttribute());
        }
        xml.append(">");
        ShapeElement[] shapeElements = getShapeElements();
        for (int i = 0; i < shapeElements.length; i++) {
            // Formulas 요소는 내보내지 않는다.
            if (shapeElements[i] instanceof Formulas) {
                continue;
            }
            String s = shapeElements[i].toVml();
            // Children whose toVml returns null produce no output.
            if (s != null) {
                xml.append("" + s);
            }
        }
        if (this.clientElement.toVML() != null) {
            xml.append(this.clientElement.toVML());
        }
        xml.append("</" + String.valueOf(tag) + ">");
        return xml.toString();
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
                        // Because of the float cast, fewer digits are printed: a weight of 1.0/3
                        // becomes "0.33333334pt" instead of "0.3333333333333333pt".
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

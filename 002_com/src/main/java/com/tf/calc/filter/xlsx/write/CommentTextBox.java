/*
 * Builds the VML v:textbox element of a comment shape. The constructor reads the horizontal
 * alignment from the shape's client textbox, and the margins, layout flow, font rotation, auto-fit
 * and text direction from its TextFormat, and stores them as fields. toVml then joins those fields
 * into a textbox tag with a style attribute, an inset list in points and an inner div carrying
 * alignment and direction. Margins arrive in twips and are turned into points here.
 * CommentVmlShapeObject adds an instance as one of the child elements of a comment shape.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.drawing.vml.model.ShapeElement;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.util.CVUnitConverter;

/**
 * 엑셀 Comment 관련 텍스트 박스를 위한 정보를 가지고 있음
 *
 * <ul>
 * 	<li>margin값의 경우 default 값에 해당하지 않으면 해당 inset 값을 추가해 줌</li>
 * </ul>
 */
public final class CommentTextBox implements ShapeElement {
    /** "text-align" */
    private String div_style_textAlign;
    
    /**
     * Left, top, right and bottom insets in points; a side stays 0 when TextFormat does not define
     * that margin.
     */
    private double inset_L, inset_T, inset_R, inset_B;
    
    /**
     * CSS-like declarations, each ending in ";", for the textbox style attribute; set to an empty
     * string once a TextFormat is present.
     */
    private String style;
    
    /**
     * "rtl" when the TextFormat direction is 1, otherwise "ltr"; stays null when the shape has no
     * TextFormat.
     */
    private String div_style_textDirection;

    /**
     * Creates a new instance of CommentTextBox
     * 
     * @param shape     IShape
     */
    public CommentTextBox(IShape shape) {
        IClientTextbox clientTextbox = shape.getClientTextbox();
        
        // Alignment comes only from the client textbox, so a shape without one gets no text-align
        // in the inner div.
        if (clientTextbox != null) {
            // text-align
            div_style_textAlign = XlsxWriteUtil.getHAlignStr(((CVTextObject) clientTextbox).getAlcH());
        }
        
        // text format
        TextFormat textFormat = shape.getTextFormat();
        if (textFormat != null) {
            // inset
            if (textFormat.isDefined(TextFormat.MARGIN_LEFT))
                inset_L = CVUnitConverter.twipToPoint((short)textFormat.getMarginLeft());

            // Like the left margin, each remaining margin is narrowed to short before the
            // twip-to-point conversion.
            if (textFormat.isDefined(TextFormat.MARGIN_TOP))
                inset_T = CVUnitConverter.twipToPoint((short)textFormat.getMarginTop());

            if (textFormat.isDefined(TextFormat.MARGIN_RIGHT))
                inset_R = CVUnitConverter.twipToPoint((short)textFormat.getMarginRight());

            if (textFormat.isDefined(TextFormat.MARGIN_BOTTOM))
                inset_B = CVUnitConverter.twipToPoint((short)textFormat.getMarginBottom());

            // style
            style = "";
            // Flow type 0 writes no layout-flow; 1, 4 and 5 map to vertical-ideographic,
            // horizontal-ideographic and vertical, and any other nonzero value leaves the keyword
            // empty.
            if (textFormat.getFlowType() != 0) {
                style = "layout-flow:";
                switch (textFormat.getFlowType()) {
                case 1 :
                    style += "vertical-ideographic";
                    break;
                case 4 :
                    style += "horizontal-ideographic";
                    break;
                case 5 :
                    style += "vertical";
                    break;
                }
                style += ";";

                // Checked only when flow type is nonzero; vertical direction 2 adds nothing, while
                // 0 and 1 give top-to-bottom and bottom-to-top.
                if (textFormat.getVertDirection() != 2) {
                    style += "mso-layout-flow-alt:";
                    switch (textFormat.getVertDirection()) {
                    case 0 :
                        style += "top-to-bottom";
                        break;
                    case 1 :
                        style += "bottom-to-top";
                        break;
                    }
                    style += ";";
                }
            }

            // A positive font rotation appends its own mso-layout-flow-alt declaration, e.g.
            // rotation 90 adds "mso-layout-flow-alt:top-to-bottom;".
            double rotation = textFormat.getFontRotation();
            if (rotation > 0) {
                style += "mso-layout-flow-alt:";
                if (rotation == 90)
                    style += "top-to-bottom";
                else if (rotation == 180)
                    style += "bottom-to-top";
                style += ";";
            }

            // Any nonzero auto-fit value asks the shape to grow to fit its text.
            if (textFormat.getAutoFit() != 0) {
                style += "mso-fit-shape-to-text:t;";
            }
            
            // 텍스트 방향
            if (textFormat.getDirection() == 2) {
                style += "mso-direction-alt:auto;";
            }
            
            // Direction 2 has already added mso-direction-alt above but still falls to the default
            // here, so the div direction becomes ltr.
            switch (textFormat.getDirection()) {
            case 1:
                style += "direction:RTL;";
                div_style_textDirection = "rtl";
                break;
            default:
                // 글자쓰기 방향은 기본값인 LTR로 설정한다.
                div_style_textDirection = "ltr";
            }
        }
    }

    /**
     * Gets the string which represents the value of the object as VML format.
     * 
     * @return stringbuffer
     * @see com.tf.drawing.vml.model.ShapeElement#toVml()
     */
    public String toVml() {
        StringBuffer b = new StringBuffer();
        b.append("<v:textbox");

        // The style attribute is left out when no declaration was collected.
        if (!style.equals("")) 
            b.append(" style=\'" + style + "\'");

        // inset
        b.append(" inset=\"");
        // A side is written in points only when it differs from its default of 0.1 or 0.05 pt;
        // skipped sides leave empty slots, e.g. insets 0.1, 0, 0.1, 0.05 give inset=",0.0pt,,".
        if (inset_L != 0.1d) 
            b.append(inset_L + "pt");
        b.append(",");

        if (inset_T != 0.05d)
            b.append(inset_T + "pt");
        b.append(",");

        if (inset_R != 0.1d)
            b.append(inset_R + "pt");
        b.append(",");

        if (inset_B != 0.05d)
            b.append(inset_B + "pt");
        b.append("\"");

        b.append(">\n");

        // text align & text direction
        if (div_style_textAlign != null || div_style_textDirection != null) {
            b.append("<div style=\"");

            if (div_style_textAlign != null) 
                b.append("text-align:" + div_style_textAlign);
            
            // Direction is prefixed with ";", so with no alignment the style reads
            // ";direction:ltr".
            if (div_style_textDirection != null)
                b.append(";direction:" + div_style_textDirection);
            
            b.append("\"")
            .append("/>\n");
        }

        b.append("</v:textbox>");

        // A null result makes CommentVmlShapeObject.exportXML skip this element.
        return b.toString().equals("<v:textbox/>") ? null : b.toString();
    }
}

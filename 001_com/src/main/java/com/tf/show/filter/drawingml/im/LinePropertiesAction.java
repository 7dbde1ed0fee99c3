/*
 * Collects a DrawingML line properties element into a LineFormat and hands it to its owner when
 * the element ends. start parses width, cap and compound style into a new LineFormat held in the
 * context, where nested elements can reach it. end routes it by parent tag to the current shape,
 * to the run properties or to a table cell border, then clears the context field so the next line
 * starts fresh.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.table.context.TableBorder;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.text.MutableAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class LinePropertiesAction extends ShowDrawingMLAction {

    public LinePropertiesAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        LineFormat linePro = new LineFormat();

        if (atts.getValue("w") != null) {
            DrawingMLSTLineWidth wid = DrawingMLSTLineWidth.createObjectFromString(atts.getValue("w"));
            // change English Metric Unit to Pt
            double lineWidth = wid.value.value.intValue() / 12700d;
            linePro.setWidth(lineWidth);
        }
        if (atts.getValue("cap") != null) {
            String capVal = atts.getValue("cap");
            // A cap or compound value other than the listed ones is ignored and leaves that style
            // as the new LineFormat has it.
            if ("flat".equals(capVal)) {
                linePro.setEndCapStyle(2);
            } else if ("rnd".equals(capVal)) {
                linePro.setEndCapStyle(0);
            } else if ("sq".equals(capVal)) {
                linePro.setEndCapStyle(1);
            }
        }
        if (atts.getValue("cmpd") != null) {
            String cmpdVal = atts.getValue("cmpd");
            if ("sng".equals(cmpdVal)) {
                linePro.setCompoundStyle(0);
            } else if ("dbl".equals(cmpdVal)) {
                linePro.setCompoundStyle(1);
            } else if ("thickThin".equals(cmpdVal)) {
                linePro.setCompoundStyle(2);
            } else if ("thinThick".equals(cmpdVal)) {
                linePro.setCompoundStyle(3);
            } else if ("tri".equals(cmpdVal)) {
                linePro.setCompoundStyle(4);
            }
        }

        // Save to the context.
        this.getDrawingMLContext().lineFormat = linePro;
    }

    @Override
    public final void end(String localName) throws SAXException {
        LineFormat lineFormat = this.getDrawingMLContext().lineFormat;

        String parentTag = this.getParentTag();
        // Under spPr the format is put on the current shape only when it is not null.
        if (parentTag.equals("spPr")) {
            IShape currentShape = this.getCurrentShape();
            if (lineFormat != null) {
                currentShape.put(IShape.LINE_FORMAT, lineFormat);
            }
        } else if (parentTag.equals("rPr") || parentTag.equals("defRPr")) {
            MutableAttributeSet attrSet = this.getDrawingMLContext().runProperties;
            // 39 is the run property key for the line format.
            attrSet.addAttribute(39, lineFormat);
        } else if (parentTag.equals("tcPr")) {
            // For a table cell, the element name selects which border gets the line, and the cell
            // is the element returned by the table reader's peekElement.
            TableElement tableElement = this.dHandler.presentationHandler.getTableElementReader().peekElement();
            TableBorder.TableBorderType borderType = TableBorder.TableBorderType.getBorderType(localName);
            TableLineContext tableLine = TableLineContext.lineFormatToLineContext(lineFormat);
            TableBorder.createCellBorder((TableCellProperties) (Object) tableElement, tableLine,
                    new TableBorder.TableBorderType[]{borderType});
        }

        // clear the context.
        this.getDrawingMLContext().lineFormat = null;
    }
}

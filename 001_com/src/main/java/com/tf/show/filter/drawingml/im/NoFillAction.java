/*
 * Turns off fill or stroke for whichever element encloses a noFill tag. The work happens in end,
 * where the parent tag name chooses the target. Shapes, slide backgrounds, group shapes, run
 * properties and table cells or tables get a new unfilled FillFormat, and line properties get
 * their stroked flag set to false. Any other parent is left unchanged.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.FillFormat;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.text.ShowStyleConstants;

import org.xml.sax.SAXException;

final class NoFillAction extends ShowDrawingMLAction {

    public NoFillAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});
    }

    @Override
    public final void end(String localName) throws SAXException {

        // Each branch builds its own FillFormat, so no two targets share one instance.
        String parentTag = getParentTag();
        // Shape
        if (parentTag.equals("spPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(false);
            getCurrentShape().setFillFormat(fillFormat);
        }
        // Line Properties
        else if (parentTag.equals("ln") || parentTag.equals("lnL") 
                || parentTag.equals("lnR") || parentTag.equals("lnT") || parentTag.equals("lnB")
                || parentTag.equals("lnBlToTr") || parentTag.equals("lnTlToBr")) {

            // Line tags change the shared line format in the context in place, instead of
            // replacing it with a new object.
            getDrawingMLContext().lineFormat.setStroked(false);
        }
        // Background FillFormat
        else if (parentTag.equals("bgPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(false);
            dHandler.presentationHandler.getCurrentSlide().getBackground().setFillFormat(fillFormat);
        }
        // GrpSpPr Format
        else if (parentTag.equals("grpSpPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(false);
            // The group fill is stored only when group shape data is present; otherwise this
            // noFill has no effect.
            if(dHandler.presentationHandler.getCurrentGroupShapeData() != null)
            dHandler.presentationHandler.getCurrentGroupShapeData().groupFill = fillFormat;
        }
        // fill of rPr, defRPr
        else if (parentTag.equals("rPr") || parentTag.equals("defRPr")) {
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(false);
            ShowStyleConstants.setFillFormat(this.getDrawingMLContext().runProperties, fillFormat);
        }
        // fill of Table Cell
        else if (parentTag.equals("tcPr")) {
            // The cast below requires the element on top of the table reader to be
            // TableCellProperties while tcPr is open; any other type throws ClassCastException.
            TableElement tableElement = this.dHandler.presentationHandler.getTableElementReader()
                    .peekElement();
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(false);
            // Table targets take a TableFillContext, so the unfilled format is converted first.
            TableFillContext tableFillContext = TableFillContext.fillFormatToFillContext(fillFormat);

            TableCellProperties tcp = (TableCellProperties) tableElement;
            tcp.setFillContext(tableFillContext);
        } 
        else if(parentTag.equals("tblPr")){
            // Same as the cell case, except that the top element must be TableProperties.
            TableElement tableElement = this.dHandler.presentationHandler.getTableElementReader()
                    .peekElement();
            FillFormat fillFormat = new FillFormat();
            fillFormat.setFilled(false);
            TableFillContext tableFillContext = TableFillContext.fillFormatToFillContext(fillFormat);
            
            TableProperties tp = (TableProperties) tableElement;
            tp.setFillContext(tableFillContext);
        }
    }

}

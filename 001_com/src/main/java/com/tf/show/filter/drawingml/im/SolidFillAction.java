/*
 * Applies a finished solidFill element. At its end, the color and alpha that nested color elements
 * left in the shared DrawingMLContext go to the target named by the parent tag: shape, slide
 * background, group, line, text run, underline, table cell or table. The work is done in end
 * rather than start because the color child is parsed between the two. The context color is then
 * cleared so the next fill starts without one.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.text.ShowStyleConstants;

import org.xml.sax.SAXException;

final class SolidFillAction extends ShowDrawingMLAction {

    public SolidFillAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});

    }

    public final void end(String name) throws SAXException {

        String parentTag = getParentTag();

        DrawingMLMSOColor color = getDrawingMLContext().color;
        // Opacity is alpha divided by 255, so alpha 128 gives about 0.502 and 0xFF gives 1.0.
        int alpha = getDrawingMLContext().getResultAlpha();
        
        if (parentTag.equals("spPr")) {
        	FillFormat filleFormat = new FillFormat();
        	filleFormat.setFilled(true);
        	filleFormat.setColor(color);
        	
        	// Opacity is set only when alpha differs from 0xFF, so a fully opaque fill leaves
        	// opacity unset on the FillFormat; the background, group and table branches follow the
        	// same rule.
        	if (alpha != 0xFF) {
        		filleFormat.setOpacity(alpha / 255d);
        	}
            getCurrentShape().setFillFormat(filleFormat);
        } else if (parentTag.equals("bgPr")) {
        	FillFormat bkgFillFomat = new FillFormat();
        	bkgFillFomat.setFilled(true);
        	bkgFillFomat.setColor(color);
        	
        	if (alpha != 0xFF) {
        		bkgFillFomat.setOpacity(alpha / 255d);
        	}
        	// A background fill replaces the current slide background's fill format.
        	dHandler.presentationHandler.getCurrentSlide().getBackground().setFillFormat(bkgFillFomat);
        } else if (parentTag.equals("grpSpPr")) {
        	FillFormat groupFillFormat = new FillFormat();
        	groupFillFormat.setFilled(true);
        	groupFillFormat.setColor(color);
        	
        	if (alpha != 0xFF) {
        		groupFillFormat.setOpacity(alpha / 255d);
        	}
        	
        	// A group fill is kept only when group shape data exists; otherwise it is dropped.
        	if (dHandler.presentationHandler.getCurrentGroupShapeData() != null) {
        		dHandler.presentationHandler.getCurrentGroupShapeData().groupFill = groupFillFormat;
			}
			
        } else if (parentTag.equals("ln") || parentTag.equals("lnL") || parentTag.equals("lnR") || parentTag.equals("lnT") || parentTag.equals("lnB") || parentTag.equals("lnBlToTr") || parentTag.equals("lnTlToBr")) {
        	LineFormat lineFormat = getDrawingMLContext().lineFormat;
        	if (lineFormat != null) {
				lineFormat.setStroked(true);
				lineFormat.setColor(color);
				lineFormat.setOpacity(alpha / 255.0d);
			}
		} else if (parentTag.equals("rPr") || parentTag.equals("defRPr")) {
			// Run fills also always set opacity, and they go into the context's run properties
			// through ShowStyleConstants.
			FillFormat runFillFormat = new FillFormat();
			runFillFormat.setFilled(true);
			
			runFillFormat.setColor(color);
			runFillFormat.setOpacity(alpha / 255.0d);
			ShowStyleConstants.setFillFormat(getDrawingMLContext().runProperties , runFillFormat);
			
		} else if (parentTag.equals("uFill")) {
			// uFill takes only the color; alpha is ignored.
			ShowStyleConstants.setUnderlineColor(getDrawingMLContext().runProperties, color);
		} else if (parentTag.equals("tcPr")) {
			// The top element of the table element reader is cast to TableCellProperties below, so
			// under tcPr that element must be cell properties.
			TableElement tableElement = dHandler.presentationHandler.getTableElementReader().peekElement();
			
        	FillFormat filleFormat = new FillFormat();
        	filleFormat.setFilled(true);
        	filleFormat.setColor(color);
        	
        	if (alpha != 0xFF) {
        		filleFormat.setOpacity(alpha / 255.0);
        	}
        	
        	// Table elements take their fill as a TableFillContext, so the FillFormat is converted
        	// first.
        	TableFillContext tableFillContext = TableFillContext.fillFormatToFillContext(filleFormat);
			TableCellProperties tableCellProperties = (TableCellProperties) tableElement;
			tableCellProperties.setFillContext(tableFillContext);

		} else if (parentTag.equals("tblPr")) {
        	TableElement tableElement = dHandler.presentationHandler.getTableElementReader().peekElement();
			
        	FillFormat filleFormat = new FillFormat();
        	filleFormat.setFilled(true);
        	filleFormat.setColor(color);
        	
        	if (alpha != 0xFF) {
        		filleFormat.setOpacity(alpha / 255.0);
        	}
        	
        	TableFillContext tableFillContext = TableFillContext.fillFormatToFillContext(filleFormat);
			// Under tblPr, the top element must be TableProperties for this cast.
			TableProperties tableProperties = (TableProperties) tableElement;
			tableProperties.setFillContext(tableFillContext);
		}
        
        // This is cleared for every parent, including one that no branch matched, so a later
        // solidFill cannot pick up this color.
        getDrawingMLContext().color = null;
    }

}

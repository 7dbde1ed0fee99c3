/*
 * start builds a filled FillFormat of type 1 whose image index is the image mapped from the preset
 * pattern name, and leaves it in the shared context. end hands that format to its owner according
 * to the parent tag: a shape, a line of any side, a slide background, a group, run properties, a
 * table cell or a table. end then clears the shared slot.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetPatternType;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.filter.xml.im.PresentationMLHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class PattFillAction extends ShowDrawingMLAction {

	public PattFillAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[0]);
	}

	public void start(String ns, Attributes att) throws SAXException {
		// Without prst no new format is made, and end works with whatever the context already
		// holds.
		if (att.getValue("prst") != null) {
			String fillType = att.getValue("prst");
			FillFormat fillFormat = new FillFormat();
			fillFormat.setFilled(true);
			fillFormat.setType(1);
			getDrawingMLContext().fillFormat = fillFormat;
			byte imageIndex = PresetPatternType.getPatternIdFromType(fillType);
			fillFormat.setImageIndex(dHandler.presentationHandler.getImageIndexFromPatternIndex(imageIndex));

		}
	}

	public void end(String ns) throws SAXException {
		String parentTag = getParentTag();
		FillFormat fillFmt = getDrawingMLContext().fillFormat;

		if (parentTag.equals("spPr")) {
			getCurrentShape().setFillFormat(fillFmt);
		}
		else if (parentTag.equals("ln") || parentTag.equals("lnL") || parentTag.equals("lnR") || parentTag.equals("lnT") || parentTag.equals("lnB") || parentTag.equals("lnBlToTr") || parentTag.equals("lnTlToBr")) {
			LineFormat lineFormat = getDrawingMLContext().lineFormat;
			// For lines the fill's colors and image index are copied into the line format from the
			// context, not the fill object itself.
			lineFormat.setStroked(true);
			lineFormat.setType(1);
			lineFormat.setColor(fillFmt.getColor());
			lineFormat.setSecondColor(fillFmt.getSecondColor());
			int index = fillFmt.getImageIndex();
			// If no image index was defined, the line uses the image mapped from pattern index 10.
			if(!fillFmt.isDefined(FillFormat.IMAGE_INDEX)){
				index = dHandler.presentationHandler.getImageIndexFromPatternIndex(10);
			}
			lineFormat.setImageIndex(index);
		}
		else if (parentTag.equals("bgPr")) {
			PresentationMLHandler pmlHandler = dHandler.presentationHandler;
			pmlHandler.getCurrentSlide().getBackground().setFillFormat(fillFmt);
		} else if (parentTag.equals("grpSpPr")) {
			if (dHandler.presentationHandler.getCurrentGroupShapeData() != null) {
				dHandler.presentationHandler.getCurrentGroupShapeData().groupFill = fillFmt;
			}
		}
		else if(parentTag.equals("rPr") || parentTag.equals("defRPr")){
			ShowStyleConstants.setFillFormat(getDrawingMLContext().runProperties, fillFmt);
		}
		else if (parentTag.equals("tcPr")) {
			// The element on top of the table reader must be a cell here and the table properties
			// under tblPr, because of the casts.
			TableCellProperties table = (TableCellProperties)(Object)dHandler.presentationHandler.getTableElementReader()
					.peekElement();
			TableFillContext fillCxt = TableFillContext.fillFormatToFillContext(fillFmt);
			table.setFillContext(fillCxt);
		}
		else if (parentTag.equals("tblPr")) {
			TableProperties table = (TableProperties)(Object)dHandler.presentationHandler.getTableElementReader().peekElement();
			TableFillContext fillCtx = TableFillContext.fillFormatToFillContext(fillFmt);
			table.setFillContext(fillCtx);
		}

		// Cleared so the next fill element does not inherit this format.
		getDrawingMLContext().fillFormat = null;
	}
}

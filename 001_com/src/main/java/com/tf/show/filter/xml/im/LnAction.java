/*
 * Reads a line definition inside a table style border element into a new TableLineContext holding
 * its width and compound type. The context is stored in the reader's table style context under the
 * border slot named by the parent action's local name. Widths arrive in EMU and are stored in
 * points, and an absent attribute leaves that property unset.
 */
package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.type.STCompoundLine;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class LnAction extends TableStyleTagActions {

    public LnAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {
    	
    	TableLineContext context = new TableLineContext();
    	
		// w(Line Width)
		String value = attrs.getValue("w");
		String cmpd = attrs.getValue("cmpd");
		
		// For example, w="12700" gives 1.0 point and w="38100" gives 3.0 points; non-numeric text
		// throws NumberFormatException out of start.
		if(value != null) {
			// EMU to points
			context.setLineWidth(Double.valueOf(value) / 12700.0);
		}

		if (cmpd != null) {
			// The compound type is converted through STCompoundLine.fromValue.
			context.setCompoundLine(STCompoundLine.fromValue(cmpd));		
		}
		
		// Only the eight border names below are matched, and under any other parent the context is
		// built but stored nowhere.
		final String parentLocalName = parent.localName;
		if(parentLocalName.equals("top")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, context);
		} else if(parentLocalName.equals("bottom")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, context);
		} else if(parentLocalName.equals("left")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, context);
		} else if(parentLocalName.equals("right")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, context);
		} else if(parentLocalName.equals("tl2br")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.TopLefttoBottomRightBorder, context);
		} else if(parentLocalName.equals("tr2bl")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.TopRighttoBottomLeftBorder, context);
		} else if(parentLocalName.equals("insideH")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.InsideHorizontalBorder, context);
		} else if(parentLocalName.equals("insideV")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.InsideVerticalBorder, context);
		}
    }

}

/*
 * Reads a line reference index for a table style border. A new TableLineContext is stored in the
 * reader's table style context for the border slot named by the parent action's local name, and
 * the index is then set as its line reference. For example, idx="2" under an insideH parent gives
 * the InsideHorizontalBorder slot a line reference of 2.
 */
package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class LnRefAction extends TableStyleTagActions {

    public LnRefAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {    	
		String value = attrs.getValue("idx");
		// idx must be integer text; Integer.valueOf throws NumberFormatException otherwise,
		// including when the attribute is absent, and the exception leaves start before any
		// context is stored.
		Integer lineRef = Integer.valueOf(value);
		
		TableLineContext lineContext = new TableLineContext();		
		// The reference is set on the context read back from the style context after storing, so
		// it lands on whatever that slot holds after setLineContext. Parents other than the eight
		// listed border names store nothing.
		final String parentLocalName = parent.localName;
		if(parentLocalName.equals("top")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.TopBorder, lineContext);
			reader.getTableStyleContext().getLineContext(TableStyleContext.TableStyleBorderType.TopBorder).setLineRef(lineRef);
		} else if(parentLocalName.equals("bottom")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.BottomBorder, lineContext);
			reader.getTableStyleContext().getLineContext(TableStyleContext.TableStyleBorderType.BottomBorder).setLineRef(lineRef);
		} else if(parentLocalName.equals("left")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.LeftBorder, lineContext);
			reader.getTableStyleContext().getLineContext(TableStyleContext.TableStyleBorderType.LeftBorder).setLineRef(lineRef);
		} else if(parentLocalName.equals("right")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.RightBorder, lineContext);
			reader.getTableStyleContext().getLineContext(TableStyleContext.TableStyleBorderType.RightBorder).setLineRef(lineRef);
		} else if(parentLocalName.equals("tl2br")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.TopLefttoBottomRightBorder, lineContext);
			reader.getTableStyleContext().getLineContext(TableStyleContext.TableStyleBorderType.TopLefttoBottomRightBorder).setLineRef(lineRef);
		} else if(parentLocalName.equals("tr2bl")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.TopRighttoBottomLeftBorder, lineContext);
			reader.getTableStyleContext().getLineContext(TableStyleContext.TableStyleBorderType.TopRighttoBottomLeftBorder).setLineRef(lineRef);
		} else if(parentLocalName.equals("insideH")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.InsideHorizontalBorder, lineContext);
			reader.getTableStyleContext().getLineContext(TableStyleContext.TableStyleBorderType.InsideHorizontalBorder).setLineRef(lineRef);
		} else if(parentLocalName.equals("insideV")) {
			reader.getTableStyleContext().setLineContext(TableStyleContext.TableStyleBorderType.InsideVerticalBorder, lineContext);
			reader.getTableStyleContext().getLineContext(TableStyleContext.TableStyleBorderType.InsideVerticalBorder).setLineRef(lineRef);
		}
    }

}

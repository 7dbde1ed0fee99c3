/*
 * Turns a table-style schemeClr element into a color setting by checking the local names of its
 * enclosing elements. The val attribute is mapped to a ColorSchemeKey once, and the chain of
 * parent actions then picks where it goes. A solidFill under fill sets a cell or table background.
 * A solidFill under ln, or an lnRef, sets a border line color. A tcTxStyle parent sets the text
 * fill. The reader supplies the table style, table-style context and font attribute set that
 * receive the color.
 */
package com.tf.show.filter.xml.im;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.table.style.TableStyleContext.TableStyleBorderType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 테이블 스타일의 schemeClr 요소를 파싱하기 위해 사용되는 클래스  
 * 
 */
final class SchemeClrAction extends TableStyleTagActions {

    /**
     * 생성자
     * @param  param1 엘리먼트
     * @param parent 부모 엘리먼트
     * @param reader 테이블 리더
     */ 
    public SchemeClrAction(String param1, TableStyleTagActions parent, TableStyleReader reader) {
        super(param1, parent, reader);
    }

	/**
	 * The parent chain is read up to three levels, each being an enclosing element. For
	 * tcStyle/fill/solidFill/schemeClr, parent is solidFill, parent.parent is fill and
	 * parent.parent.parent is tcStyle.
	 */
	public final void start(Attributes atts) throws SAXException {	
		String schemeClrVal =  atts.getValue("val");
		// The key is looked up once and shared by every branch below: borders store the key
		// itself, while fills and text store its index.
		ColorSchemeKey colorSchemeIndex = ColorSchemeKey.getKey(schemeClrVal);
		
		
		if(parent.localName.equals("solidFill")) {
			if(parent.parent.localName.equals("fill")) {
				// Fill colors are built as an MSOColor of type 8 whose value is the scheme index.
				// This keeps the color tied to the scheme entry rather than to a fixed RGB value.
				MSOColor msoColor = new MSOColor(0);
				msoColor.setType(8);
				msoColor.setValue(colorSchemeIndex.getIndex());
				
				
				// tcStyle puts the color on the current cell-style context, while tblBg puts it on
				// the table style's background fill.
				if(parent.parent.parent.localName.equals("tcStyle")) {
					this.reader.getTableStyleContext().setBackgroundColor(msoColor);
				} else if(parent.parent.parent.localName.equals("tblBg")) {
					this.reader.getTableStyle().setBackgroundFillColor(msoColor);
				} else {
					// A solid fill under fill whose grandparent is neither tcStyle nor tblBg is
					// not handled here and goes to display().
					display();
				}
				
			} else if(parent.parent.localName.equals("ln")) {
				// Under ln, the border side comes from the element that encloses ln; for example,
				// top/ln/solidFill/schemeClr sets the top border's line color. A side name
				// matching none of these branches is ignored without calling display().
				if(parent.parent.parent.localName.equals("top")) {
					this.reader.getTableStyleContext()
								.getLineContext(TableStyleBorderType.TopBorder)
									.setLineColor(colorSchemeIndex);
				} else if(parent.parent.parent.localName.equals("bottom")) {
					this.reader.getTableStyleContext()
									.getLineContext(TableStyleBorderType.BottomBorder)
										.setLineColor(colorSchemeIndex);
				} else if(parent.parent.parent.localName.equals("left")) {
					this.reader.getTableStyleContext()
									.getLineContext(TableStyleBorderType.LeftBorder)
										.setLineColor(colorSchemeIndex);
				} else if(parent.parent.parent.localName.equals("right")) {
					this.reader.getTableStyleContext()
									.getLineContext(TableStyleBorderType.RightBorder)
										.setLineColor(colorSchemeIndex);
				} else if(parent.parent.parent.localName.equals("tl2br")) {
					this.reader.getTableStyleContext()
									.getLineContext(TableStyleBorderType.TopLefttoBottomRightBorder)
										.setLineColor(colorSchemeIndex);
				} else if(parent.parent.parent.localName.equals("tr2bl")) {
					this.reader.getTableStyleContext()
									.getLineContext(TableStyleBorderType.TopRighttoBottomLeftBorder)
										.setLineColor(colorSchemeIndex);
				} else if(parent.parent.parent.localName.equals("insideH")) {
					this.reader.getTableStyleContext()
									.getLineContext(TableStyleBorderType.InsideHorizontalBorder)
										.setLineColor(colorSchemeIndex);
				} else if(parent.parent.parent.localName.equals("insideV")) {
					this.reader.getTableStyleContext()
									.getLineContext(TableStyleBorderType.InsideVerticalBorder)
										.setLineColor(colorSchemeIndex);
				}
				
			} else  {
				display();
			}
		} else if(parent.localName.equals("tcTxStyle")) {
			
			// Cell text color is written into the reader's font attribute set as a FillFormat
			// built from the same scheme-index color.
			SimpleAttributeSet set = this.reader.getFontStyleContext();
			MSOColor color = new MSOColor(0);
			
			color.setType(8);
			color.setValue(colorSchemeIndex.getIndex());
			
			FillFormat fillFormat = new FillFormat();
			fillFormat.setColor(color);
			
			ShowStyleConstants.setFillFormat(set, fillFormat);
	
		} else if(parent.localName.equals("lnRef")) {
			
			// lnRef sits directly under the side element, so the side is found one level closer
			// here, at parent.parent, than in the solidFill case above.
			if(parent.parent.localName.equals("top")) {
				this.reader.getTableStyleContext()
								.getLineContext(TableStyleBorderType.TopBorder)
									.setLineColor(colorSchemeIndex);
			} else if(parent.parent.localName.equals("bottom")) {
				this.reader.getTableStyleContext()
								.getLineContext(TableStyleBorderType.BottomBorder)
									.setLineColor(colorSchemeIndex);
			} else if(parent.parent.localName.equals("left")) {
				this.reader.getTableStyleContext()
								.getLineContext(TableStyleBorderType.LeftBorder)
									.setLineColor(colorSchemeIndex);
			} else if(parent.parent.localName.equals("right")) {
				this.reader.getTableStyleContext()
								.getLineContext(TableStyleBorderType.RightBorder)
									.setLineColor(colorSchemeIndex);
			} else if(parent.parent.localName.equals("tl2br")) {
				this.reader.getTableStyleContext()
								.getLineContext(TableStyleBorderType.TopLefttoBottomRightBorder)
									.setLineColor(colorSchemeIndex);
			} else if(parent.parent.localName.equals("tr2bl")) {
				this.reader.getTableStyleContext()
								.getLineContext(TableStyleBorderType.TopRighttoBottomLeftBorder)
									.setLineColor(colorSchemeIndex);
			} else if(parent.parent.localName.equals("insideH")) {
				this.reader.getTableStyleContext()
								.getLineContext(TableStyleBorderType.InsideHorizontalBorder)
									.setLineColor(colorSchemeIndex);
			} else if(parent.parent.localName.equals("insideV")) {
				this.reader.getTableStyleContext()
								.getLineContext(TableStyleBorderType.InsideVerticalBorder)
									.setLineColor(colorSchemeIndex);
			}
			} else if(parent.localName.equals("fillRef") || parent.localName.equals("effectRef") || parent.localName.equals("fontRef")) {
				// no need to do any code handling. 
			} else  {
				// Any parent not listed goes to display(), while fillRef, effectRef and fontRef
				// parents just above are accepted without any change.
				display();
			}
	}
}

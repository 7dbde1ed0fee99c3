/*
 * Converts Word border records into model border objects. createBorder turns one BRC into a Border
 * with style, width in eighths of a point, spacing, shadow and color. The add methods create the
 * paragraph, table or cell border container on first use, add the converted border under the given
 * side type and return the container, so callers pass the previous result back in to collect every
 * side.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.doc.structure.BRC;
import com.tf.write.filter.doc.structure.BRC10;
import com.tf.write.filter.xmlmodel.XColorTable;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableCellBorder;

import java.awt.Color;

/** BorderConverter */
public final class XCBorder {
	/** No Contructor */
	private XCBorder() {}

    static Border createBorder(BRC brc) {
        Border border = new Border();
        int brcType = brc.getBorderType();
        border._style = brcType; // type
        if(brcType == 66535) {
        } else {
            // Type 0 gives a zero-size, zero-space black border that still keeps the record's
            // shadow flag.
            if(brcType == 0) {
                border._size = 0;
                border._space = 0;
                border._shadow = brc.isShadow();
                border._frame = false;
                border._color = Color.BLACK;
            	
            } else {
                double dwidth =  brc.get_dptLineWidth();
            	if (dwidth >= 0) {
                    // Widths of non-graphical styles are multiplied by 8 to express points as
                    // eighths of a point, e.g. 0.75 pt becomes 6; the int cast then drops any
                    // fraction, so 0.8 pt gives 6.4 and stores 6.
                    if(brcType != 0){	// 0을 제외하고는 Point를 8로 곱하여 1/8 Points 단위를 맞추어야 한다.
	                    if(!BorderSide.isGraphicalBorder(brcType)) {
	                    	dwidth *= 8;	// 1/8포인트 단위를 맞추기 위하여...
	                    }
                    }
            	}
                border._size = (int) dwidth;
                
                border._frame = false;
                border._space = brc.get_dptSpace();
                border._shadow = brc.isShadow();
                AutoableColor autoColor = null;
                // An RGB color in the record is preferred over the indexed border color; an auto
                // color maps to black, and a null result leaves _color unset.
                if(brc.get_icoRGB() != null) {
                	autoColor = XColorTable.getXColorInstance(brc.get_icoRGB());
                }
                else {
                	autoColor = XColorTable.getXColorInstance(brc.getBorderColor());
                }
                if(autoColor != null) {
                	if(autoColor.isAuto()) {
                		border._color = Color.BLACK;
                	} else {
                		border._color = new Color(autoColor.getRGB());
                	}
                }
            }
        }
        return border;
    }

    static ParaBorder addParaBorder(ParaBorder paraBorder, BRC brc, BRC10 brc10, int type) {
        // The container is created only when one of the records exists, so with both null the
        // passed value, possibly null, is returned.
        if(brc != null || brc10 != null) {
            if(paraBorder == null) {
                paraBorder = new ParaBorder();
            }

            if(brc != null) {
                paraBorder.addBorder(type, createBorder(brc));
            } else if(brc10 != null) {
                // A BRC10 record supplies no style, so the border gets style 1; a zero line width
                // yields an empty black border with no shadow.
                Border border = new Border();
                border._style = 1;
                if (brc10.get_dxpLine1Width() != 0) {
                	double dwidth =  brc10.get_sz();
                	if (dwidth >= 0) {
	                    if(BorderSide.isGraphicalBorder(1)) {
	                    	;
	                    }
	                    else {
	                    	dwidth *= 8;	// 1/8포인트 단위를 맞추기 위하여...
	                    }
                	}
                    border._size = (int) dwidth;
                    border._space = brc10.get_dxpSpace();
                    border._frame = false;
                    border._shadow = brc10.isShadow();
                    // The color is taken from the AUTO entry, not from the record.
                    AutoableColor autoColor = XColorTable.getXColorInstance(AutoableColor.AUTO);
                	if(autoColor.isAuto()) {
                		border._color = Color.BLACK;
                	} else {
                		border._color = new Color(autoColor.getRGB());
                	}
                } else {
                    border._size = 0;
                    border._space = 0;
                    border._frame = false;
                    border._shadow = false;
                    border._color = Color.BLACK;
                }
                paraBorder.addBorder(type, border);
            }
        }
        return paraBorder;
    }

    static TableBorder addTableBorder(TableBorder tableBorder, BRC brc, int type) {
        if(brc != null) {
            if(tableBorder == null) {
                tableBorder = new TableBorder();
            }
            tableBorder.addBorder(type, createBorder(brc));
        }
        return tableBorder;
    }

    static TableCellBorder addTableCellBorder(TableCellBorder tableCellBorder, BRC brc, int type) {
        // A missing record or one of type 0 adds nothing and returns the container unchanged, so a
        // table with no cell borders keeps a null container.
        if(brc == null || (brc != null) && (brc.get_brcType() == 0)) return tableCellBorder;
        
        if(tableCellBorder == null) {
            tableCellBorder = new TableCellBorder();
        }
        tableCellBorder.addBorder(type, createBorder(brc));
        return tableCellBorder;
    }
}

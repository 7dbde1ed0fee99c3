/*
 * Holds up to four border sides of one element and writes the ones present as XML. The make
 * methods create sides lazily, using the bits of __flag so that each side is created at most once
 * and the same object is returned afterwards. The set methods replace sides directly, and the
 * delete methods clear them. exportXML and equals look only at the four side fields, never at
 * __flag.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

public abstract class Borders implements IXMLExporter {

    /**
     * flag for tracking the initialized borders, which are referenced by top, bottom, left, right in order.
     */
    protected byte __flag = (byte) 0;
    
    /**
     * @see BorderSide
     */
    protected BorderSide __top_bdr = null;
    
    /**
     * @see BorderSide
     */
    protected BorderSide __bottom_bdr = null;
    
    /**
     * @see BorderSide
     */
    protected BorderSide __left_bdr = null;
    
    /**
     * @see BorderSide
     */
    protected BorderSide __right_bdr = null;
   
    public Borders() {
        super();
    }

    public final BorderSide makeTopBorder() {
        // Bit 0x01 marks top as created; bottom, left and right use 0x02, 0x04 and 0x08. After
        // makeTopBorder and makeLeftBorder the flag is 0x05, and a second makeTopBorder returns
        // the existing side without replacing it.
        if ((this.__flag & 0x01) == 0x00) {
            this.__flag |= 0x01;
            
            this.__top_bdr = new BorderSide("top");
        }
        return this.__top_bdr;
    }

    public final BorderSide makeBottomBorder() {
        if ((this.__flag & 0x02) == 0x00) {
            this.__flag |= 0x02;
        
            this.__bottom_bdr = new BorderSide("bottom");
        }
        return this.__bottom_bdr;
    }

    public final BorderSide makeLeftBorder() {
        if ((this.__flag & 0x04) == 0x00) {
            this.__flag |= 0x04;
            
            this.__left_bdr = new BorderSide("left");
        }
        return this.__left_bdr;
    }

    public final BorderSide makeRightBorder() {
        if ((this.__flag & 0x08) == 0x00) {
            this.__flag |= 0x08;
            
            this.__right_bdr = new BorderSide("right");
        }
        return this.__right_bdr;
    }
    
    /**
     * Creates whichever sides are still missing; sides already made keep their settings.
     */
    public void makeAllBorders() {
        this.makeTopBorder();
        this.makeBottomBorder();
        this.makeLeftBorder();
        this.makeRightBorder();
    }
    
    public final BorderSide getTopBorder() {
        return this.__top_bdr;
    }

    public final BorderSide getBottomBorder() {
        return this.__bottom_bdr;
    }

    public final BorderSide getLeftBorder() {
        return this.__left_bdr;
    }

    public final BorderSide getRightBorder() {
        return this.__right_bdr;
    }

    /**
     * Clears only the reference; the matching __flag bit stays set.
     */
    public final void deleteTopBorder() {
        this.__top_bdr = null;
    }

    public final void deleteBottomBorder() {
        this.__bottom_bdr = null;
    }

    public final void deleteLeftBorder() {
        this.__left_bdr = null;
    }

    public final void deleteRightBorder() {
        this.__right_bdr = null;
    }
    
    /**
     * Only sides that currently exist receive the value; absent sides are not created.
     */
    public void setAllSameVal(int val) {
        if (this.__top_bdr != null) this.__top_bdr.set_val(val);
        if (this.__bottom_bdr != null) this.__bottom_bdr.set_val(val);
        if (this.__left_bdr != null) this.__left_bdr.set_val(val);
        if (this.__right_bdr != null) this.__right_bdr.set_val(val);
    }
    
    /**
     * Sides are written in the order top, left, bottom, right, which differs from the field order.
     * Absent sides are skipped, and nothing is written when all four are null.
     */
    public void exportXML(W_wordDocument doc, SimpleXmlSerializer ser) throws IOException {
        BorderSide top_bdr = this.__top_bdr;
        BorderSide left_bdr = this.__left_bdr;
        BorderSide bottom_bdr = this.__bottom_bdr;
        BorderSide right_bdr = this.__right_bdr;
        
        if (top_bdr != null) {   
            top_bdr.exportXML(doc, ser);
        }
        if (left_bdr != null) {
            left_bdr.exportXML(doc, ser);
        }
        if (bottom_bdr != null) {
            bottom_bdr.exportXML(doc, ser);
        }
        if (right_bdr != null) {
            right_bdr.exportXML(doc, ser);
        }        
    }

    
    
    /**
     * Assigns the side without touching __flag. If the top bit was never set, a later
     * makeTopBorder still creates a new side and overwrites this one.
     */
    public final void setTopBorder(BorderSide top) {
        this.__top_bdr = top;
    }

    public final void setBottomBorder(BorderSide bot) {
        this.__bottom_bdr = bot;
    }

    public final void setLeftBorder(BorderSide left) {
        this.__left_bdr = left;
    }

    public final void setRightBorder(BorderSide right) {
        this.__right_bdr = right;
    }
    
    /**
     * Two instances are equal when each pair of sides is either both null or equal by
     * BorderSide.equals. The concrete subclass is not compared, so different Borders subclasses
     * with matching sides are equal.
     */
    public boolean equals(Object obj) {
        boolean result = false;  
        if (obj instanceof Borders) {
            Borders otherBorders = (Borders)obj;
            
            boolean top_eq = (this.__top_bdr == null) ? otherBorders.__top_bdr == null : this.__top_bdr.equals(otherBorders.__top_bdr);
            boolean bot_eq = (this.__bottom_bdr == null) ? otherBorders.__bottom_bdr == null : this.__bottom_bdr.equals(otherBorders.__bottom_bdr);
            boolean left_eq = (this.__left_bdr == null) ? otherBorders.__left_bdr == null : this.__left_bdr.equals(otherBorders.__left_bdr);
            boolean right_eq = (this.__right_bdr == null) ? otherBorders.__right_bdr == null : this.__right_bdr.equals(otherBorders.__right_bdr);
            
            if (top_eq && left_eq && bot_eq && right_eq) {
                result = true;
            }
            
        }
        return result;
    }
}

/*
 * Models the border set of a table cell and writes it as a w:tcBorders element, adding inside
 * horizontal, inside vertical and the two diagonal sides to the sides kept by Borders. Each side
 * is a BorderSide created lazily by a make method. A shared bit word __flag records which sides
 * have been made, so a second make call returns the existing object. Callers build sides with the
 * make methods or makeAllBorders, set values on them, then call exportXML; clone carries both the
 * sides and the flag word across. A static default instance with every side serves as a default
 * value elsewhere.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

public final class W_tcBorders extends Borders implements Cloneable {
    /**
     * Deep copy: each present side is cloned and its bit is ORed into the flag word (top 1, bottom
     * 2, left 4, right 8, tr2bl 0x10, tl2br 0x20, insideH 0x40, insideV 0x80). The copy then takes
     * that word whole, so its make calls hand back the cloned sides instead of replacing them.
     * Absent sides stay null in the copy.
     */
    public final Object clone() {
        W_tcBorders tcBorders = new W_tcBorders();
        if(this.__top_bdr != null){
            tcBorders.__top_bdr = (BorderSide) this.__top_bdr.clone();
            this.__flag |= 1;
        }
        
        if(this.__left_bdr != null){
            tcBorders.__left_bdr = (BorderSide) this.__left_bdr.clone();
            this.__flag |= 4;
        }
        
        if(this.__bottom_bdr != null){
            tcBorders.__bottom_bdr = (BorderSide) this.__bottom_bdr.clone();
            this.__flag |= 2;
        }
        
        if(this.__right_bdr != null){
            tcBorders.__right_bdr = (BorderSide) this.__right_bdr.clone();
            this.__flag |= 8;
        }
        
        if(this.__insideH_bdr != null){
            tcBorders.__insideH_bdr = (BorderSide) this.__insideH_bdr.clone();
            this.__flag |= 0x40;
        }
        
        if(this.__insideV_bdr != null){
            tcBorders.__insideV_bdr = (BorderSide) this.__insideV_bdr.clone();
            this.__flag |= 0x80;
        }
        
        if(this.__tl2br_bdr != null){
            tcBorders.__tl2br_bdr = (BorderSide) this.__tl2br_bdr.clone();
            this.__flag |= 0x20;
        }
        
        if(this.__tr2bl_bdr != null){
            tcBorders.__tr2bl_bdr = (BorderSide) this.__tr2bl_bdr.clone();
            this.__flag |= 0x10;
        }
        
        tcBorders.__flag = this.__flag;
        return tcBorders;
    }
    
    public W_tcBorders(){
    }
    /**
     * Whatever Borders writes comes first inside the element, then this class's sides in the order
     * insideH, insideV, tl2br, tr2bl; a null side is skipped.
     */
    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer out) throws IOException {
        out.writeStartElement("w:tcBorders");
        super.exportXML(wDoc, out);
        if(this.__insideH_bdr!=null){
            this.__insideH_bdr.exportXML(wDoc, out);
        }
        if(this.__insideV_bdr!=null){
            this.__insideV_bdr.exportXML(wDoc, out);
        }
        if(this.__tl2br_bdr!=null){
            this.__tl2br_bdr.exportXML(wDoc, out);
        }
        if(this.__tr2bl_bdr!=null){
            this.__tr2bl_bdr.exportXML(wDoc, out);
        }
        out.writeEndElement();
    }
    
    protected BorderSide __tr2bl_bdr = null;
    protected BorderSide __tl2br_bdr = null;
    protected BorderSide __insideH_bdr = null;
    protected BorderSide __insideV_bdr = null;
    
    /**
     * Bit 0x10 guards creation: the first call makes a BorderSide named tr2bl, and every later
     * call returns that same object, so settings made on it are kept. The three methods below
     * follow the same pattern with bits 0x20, 0x40 and 0x80.
     */
    public final BorderSide makeTr2blBorder() {
        if((this.__flag & 0x10) ==0){
            __flag |= 0x10;
            this.__tr2bl_bdr = new BorderSide("tr2bl");
        }
        return this.__tr2bl_bdr;
    }
    public final BorderSide makeTl2brBorder() {
        if((this.__flag & 0x20) ==0){
            __flag |= 0x20;
            this.__tl2br_bdr = new BorderSide("tl2br");
        }
        return this.__tl2br_bdr;
    }
    public final BorderSide makeInsideHBorder() {
        if((this.__flag & 0x40) ==0){
            __flag |= 0x40;
            this.__insideH_bdr = new BorderSide("insideH");
        }
        return this.__insideH_bdr;
    }
    public final BorderSide makeInsideVBorder() {
        if((this.__flag & 0x80) ==0){
            __flag |= 0x80;
            this.__insideV_bdr = new BorderSide("insideV");
        }
        return this.__insideV_bdr;
    }
    
    public final void makeAllBorders() {
        this.makeTopBorder();
        this.makeBottomBorder();
        this.makeLeftBorder();
        this.makeRightBorder();
        this.makeInsideHBorder();
        this.makeInsideVBorder();
        this.makeTr2blBorder();
        this.makeTl2brBorder();
    }
    /**
     * Built once at class load, after every make call, with each side's value set to 66535. W_tcPr
     * uses it as the default for its tcBorders key, so changing this object changes that default.
     */
    public static W_tcBorders DefaultTcBorders;
    static {
        DefaultTcBorders = new W_tcBorders();
        DefaultTcBorders.makeAllBorders();
        DefaultTcBorders.setAllSameVal(66535);
    }
    public final BorderSide getTr2blBorder() {return this.__tr2bl_bdr;}
    public final BorderSide getTl2brBorder() {return this.__tl2br_bdr;}
    public final BorderSide getInsideHBorder() {return this.__insideH_bdr;}
    public final BorderSide getInsideVBorder() {return this.__insideV_bdr;}
    /**
     * Only sides that already exist get the value; missing sides are not created, so
     * makeAllBorders must run first for the value to cover all of them.
     */
    public final void setAllSameVal(int val) {
        if(__top_bdr != null)
             this.__top_bdr.set_val(val);
        
        if(__bottom_bdr != null)
            this.__bottom_bdr.set_val(val);
        
        if(__left_bdr != null)
             this.__left_bdr.set_val(val);
        
        if(__right_bdr != null)
            this.__right_bdr.set_val(val);
        
        if(__insideH_bdr != null)
            this.__insideH_bdr.set_val(val);
        
        if(__insideV_bdr != null)
            this.__insideV_bdr.set_val(val);
        
        if(__tr2bl_bdr != null)
             this.__tr2bl_bdr.set_val(val);
        
        if(__tl2br_bdr != null)
            this.__tl2br_bdr.set_val(val);
    }
}

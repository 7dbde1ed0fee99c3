/*
 * Writes w:tblPrEx, a row's exception to the table properties, by comparing each supported
 * property with a base W_tblPr set through set_tblPr. getPropertyState classifies each key by
 * which of the two objects holds it. Each branch of exportXML and write_tblCellSpacing then writes
 * the property, writes a default that cancels the base, or writes nothing. Justification, cell
 * spacing, borders, shading and cell margins are handled in that order. Several branches change
 * this object's own properties while writing, so an export also modifies the object.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.JDebug;

import java.io.IOException;
import java.util.Enumeration;

/**
 * w:tblPrEx 요소. _tblPr과 비교해 달라진 table 속성만 export한다.
 */
public final class W_tblPrEx extends W_tblPr {

    /**
     * Base properties that this object is compared against; it starts as a fresh W_tblPr.
     */
    private W_tblPr _tblPr = new W_tblPr();

    public final void set_tblPr(W_tblPr tblPr) {
        // A null argument keeps the current base.
        if (tblPr != null) {
            this._tblPr = tblPr;
        }
    }

    @Override
    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer out) throws IOException {
        
        // When isEmptyProp reports true, not even the w:tblPrEx element is written.
        if (!this.isEmptyProp()) {
            
            out.writeStartElement("w:tblPrEx");
            
            switch (this.getPropertyState(PROP_KEY_jc)) {
                case REDUNDECE :
                    // Written unless both objects have a justification and the two are equal.
                    if (this._tblPr.get_jc() == null || this.get_jc() == null || !this._tblPr.get_jc().equals(this.get_jc())) {
                        out.writeStartElement("w:jc");
                        out.writeAttribute("w:val", JC_NAME[this.get_jc().intValue()]);
                        out.writeEndElement();
                    }
                break;
                case REMOVED :
                    // The base has a justification that this object lacks, so left is written to
                    // cancel it.
                    out.writeStartElement("w:jc");
                    out.writeAttribute("w:val", "left");
                    out.writeEndElement();
                break;
                case CHANGED :
                    out.writeStartElement("w:jc");
                    out.writeAttribute("w:val", JC_NAME[this.get_jc().intValue()]);
                    out.writeEndElement();
                break;
                case NO_CHANGED : 
                    // Nothing to do
                break;
                default:
                    if (JDebug.DEBUG) {
                        JDebug.ASSERT(false, "Invalid Value", true);
                    }
                    break;
            }
            
            write_tblCellSpacing(out);
            
            switch (this.getPropertyState(PROP_KEY_tblBorders)) {
            case REDUNDECE :
                // Sides equal to the base's are deleted from this object's borders in place, and
                // if none remain the property is removed and nothing is written. For example, if
                // the base has top and left, and this object has an equal top and a different
                // left, only left is written.
                if (this._tblPr.get_tblBorders() != null && this.get_tblBorders() != null) {
                    W_tblBorders tmp_tblPr_borders = this._tblPr.get_tblBorders(); 
                    W_tblBorders tblPrEx_borders   = this.get_tblBorders();
                    tblPrEx_borders.modifyTblPrBordersEx(tmp_tblPr_borders);
                    if (tblPrEx_borders.isEmpty()) {
                        this.remove_tblBorders();
                    }
                }
                if (this.get_tblBorders() != null) {
                    this.get_tblBorders().exportXML(doc, out);
                }
                break;
            // Borders are written only in the REDUNDECE case; the other states write nothing for
            // them.
            case REMOVED :
            case CHANGED :
            case NO_CHANGED :
                break;
            default:
                if (JDebug.DEBUG) {
                    JDebug.ASSERT(false, "Invalid Value", true);
                }
                break;
            }
            
            switch (this.getPropertyState(PROP_KEY_shd)) {
                case REDUNDECE :
                    // Written unless both shadings exist and are equal.
                    if (!(this._tblPr.get_shd() != null && this.get_shd() != null && this._tblPr.get_shd().equals(this.get_shd()))) {
                        this.get_shd().exportXML(doc, out);
                    }
                    break;
                case REMOVED :
                    // A new W_shd replaces this object's shading and is written to cancel the
                    // base's shading.
                    this.set_shd(new W_shd());
                    this.get_shd().exportXML(doc, out);
                break;
                case CHANGED : 
                    this.get_shd().exportXML(doc, out);
                    break;
                case NO_CHANGED :
                    break;
                default:
                    if (JDebug.DEBUG) {
                        JDebug.ASSERT(false, "Invalid Value", true);
                    }
                    break;
            }            
            switch(this.getPropertyState(PROP_KEY_tblCellMar)) {
                case REDUNDECE :
                    // modifyProperties compares each side with the base's matching side. If all
                    // four sides then report type -1, the margin property is removed and nothing
                    // is written.
                    if (this._tblPr.get_tblCellMar() != null && this.get_tblCellMar() != null) {
                        HMargin left_cell_margin = this.get_tblCellMar();
                        HMargin right_cell_margin = this._tblPr.get_tblCellMar();
                        
                        left_cell_margin.top.modifyProperties(right_cell_margin.top);
                        left_cell_margin.left.modifyProperties(right_cell_margin.left);
                        left_cell_margin.bottom.modifyProperties(right_cell_margin.bottom);
                        left_cell_margin.right.modifyProperties(right_cell_margin.right);
                        
                        if (this.get_tblCellMar().top.get_type() == -1 && 
                            this.get_tblCellMar().left.get_type() == -1 && 
                            this.get_tblCellMar().bottom.get_type() == -1 && 
                            this.get_tblCellMar().right.get_type() == -1 ) {
                            this.remove_tblCellMar();
                        }
                    }
                    if (this.get_tblCellMar() != null) {
                        this.get_tblCellMar().exportXML(doc, out);
                    }
                    break;
                case REMOVED :
                    // _tblPr에 값이 있는 margin은 기본값으로 설정해 export한다.
                    W_tblCellMar tmp_cellMargin = new W_tblCellMar();
                    // The new margin replaces this object's own margin before it is written, so
                    // the change persists after export.
                    HMargin tmpHMargin = this._tblPr.get_tblCellMar();
                    
                    if (tmpHMargin.top.get_type() != -1) {
                        tmp_cellMargin.top.setPropertyDefault();
                    }
                    if (tmpHMargin.left.get_type() != -1) {
                        tmp_cellMargin.left.setPropertyDefault();
                    }
                    if (tmpHMargin.bottom.get_type() != -1) {
                        tmp_cellMargin.bottom.setPropertyDefault();
                    }
                    if (tmpHMargin.right.get_type() != -1) {
                        tmp_cellMargin.right.setPropertyDefault();
                    }
                    
                    this.set_tblCellMar(tmp_cellMargin);
                    if  (this.get_tblCellMar() != null) {
                        this.get_tblCellMar().exportXML(doc, out);
                    }
                    break;
                // Cell margins that only this object has are not written.
                case CHANGED : 
                    break;
                case NO_CHANGED :
                    break;
                default:
                    if (JDebug.DEBUG) {
                        JDebug.ASSERT(false, "Invalid Value", true);
                    }
                    break;
            }            
            
            out.writeEndElement();
        }
    }

    @Override
    public final void write_tblCellSpacing(SimpleXmlSerializer out) throws IOException {
        // The state depends on the spacing type key alone; the width is checked only in the
        // REDUNDECE comparison.
        switch (this.getPropertyState(PROP_KEY_tblCellSpacing_type)) {
          
            case REDUNDECE :
                // Skipped only when the type and the width are present on both objects and both
                // match.
                if ( !(this._tblPr.get_tblCellSpacing_type() != null && this._tblPr.get_tblCellSpacing_w() != null && this.get_tblCellSpacing_type() != null && 
                        this.get_tblCellSpacing_w() != null && this._tblPr.get_tblCellSpacing_type().equals(this.get_tblCellSpacing_type()) &&
                        this._tblPr.get_tblCellSpacing_w().equals(this.get_tblCellSpacing_w()))) {
                    super.write_tblCellSpacing(out);                            
                }
                break;
            case REMOVED :
                // The type and width are reset to 0 on this object before writing, which cancels
                // the base's spacing.
                this.set_tblCellSpacing_type(0);        
                this.set_tblCellSpacing_w(0);            
                super.write_tblCellSpacing(out);
                break;
            case CHANGED :
                super.write_tblCellSpacing(out);
                break;
            case NO_CHANGED :
                // Nothing to do
                break;
            default:
                if (JDebug.DEBUG) {
                    JDebug.ASSERT(false, "Invalid Value", true);
                }
                break;
        }
    }

    // _tblPr과 이 객체가 key 속성을 가지고 있는지에 따라 상태를 구한다.
    private int getPropertyState(Object key) {
        // Example: if the base has jc and this object does not, the state is REMOVED; if neither
        // has it, NO_CHANGED. REDUNDECE means both have the key, whether or not the values match.
        boolean sameProperty = this._tblPr.containsKey(key);
        boolean hasProperty = this.containsKey(key);
        
        return (sameProperty ? (hasProperty ? REDUNDECE : REMOVED)
                  : (hasProperty ? CHANGED : NO_CHANGED));
    }
    private static final int REDUNDECE = 0x00000000;
    private static final int REMOVED   = 0x00000001;
    private static final int CHANGED   = 0x00000002;
    private static final int NO_CHANGED= 0x00000003;

    public final void copyProperties(W_tblPr tblPr) {
        // Copies into this object's own properties, not into the base. Existing keys are
        // overwritten and null values are skipped.
        Enumeration keys = tblPr.__properties.keys();
        while(keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = tblPr.__properties.get(key);
            if (value != null) {
                __properties.put(key, value);
            }
        }
    }
    
}

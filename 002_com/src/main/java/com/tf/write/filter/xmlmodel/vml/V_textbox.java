/*
 * Models a VML text box and writes it as a v:textbox element that holds a w:txbxContent body.
 * addParaLevelElement sends new paragraph-level elements to _pBdrGroup while that field is
 * non-null, and otherwise appends them to _paras. exportXML writes the optional inset and
 * fit-to-text attributes, which are kept as boxed values in a string-keyed table. It then writes
 * each element of _paras in insertion order. getTextBoxXML runs the same export into memory and
 * returns the markup as a string.
 */
package com.tf.write.filter.xmlmodel.vml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.IAddpBdrGroup;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_instrText;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.filter.xmlmodel.wx.WX_pBdrGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * represents VML textbox element.
 */
public final class V_textbox implements IAddpBdrGroup {

    /**
     * Keyed property store: "mso_fit_shape_to_text" maps to a Boolean and the four "inset_*" keys
     * map to Integers. An absent key means the property was never set.
     */
    private Hashtable<String, Object> __properities = new Hashtable<String, Object>();

    /**
     * Top-level paragraph elements, exported in insertion order.
     */
    protected Vector<IParaLevelElement> _paras = new Vector<IParaLevelElement>();

    /**
     * While this is non-null, addParaLevelElement sends new elements here instead of to _paras,
     * and isBdrGroupBegun reports true.
     */
    public WX_pBdrGroup _pBdrGroup = null;

    public V_textbox() {

    }

    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer ser) throws IOException, InvalidFormatException {
        if (Debug.DEBUG) {
            // In debug builds, exporting while _pBdrGroup is still set fails this assertion.
            Debug.ASSERT(isBdrGroupBegun() == false,
                    "The last pBdrGroup is not closed...", true);
        }

        ser.writeStartElement("v:textbox");
        // Only inset_left is tested; the other three are read without a null check, which holds
        // because set_inset stores all four together. For set_inset(5, 3, 5, 3) the attribute
        // value is "5,3,5,3,".
        if (get_inset_left() != null) {
            ser.writeAttribute("inset", get_inset_left().intValue() + ","
                    + get_inset_top().intValue() + ","
                    + get_inset_right().intValue() + ","
                    + get_inset_bottom().intValue() + ",");
        }
        if (is_mso_fit_shape_to_text()) {
            ser.writeAttribute("style", "mso-fit-shape-to-text:t");
        }

        this.exportTebxContentXML(doc, ser);
        ser.writeEndElement();
    }


    public final String getTextBoxXML(W_wordDocument doc) throws IOException, InvalidFormatException {
       // Serializes into an in-memory buffer instead of a stream supplied by the caller.
       ByteArrayOutputStream out = new ByteArrayOutputStream();
       SimpleXmlSerializer ser = new SimpleXmlSerializer(out);
       exportXML(doc, ser);
       // The serializer is flushed before the bytes are taken so that any output it still buffers
       // ends up in the array.
       ser.flush();
       out.flush();

       byte[] buf = out.toByteArray();
       if (com.tf.base.Debug.isDebug()) {
           com.tf.base.Debug.println("V_textbox.getTextBoxXML", "allocating byte[" + buf.length + "]");
       }
       return new String(buf, "UTF-8");
    }

    private void exportTebxContentXML(W_wordDocument doc, SimpleXmlSerializer ser) throws IOException, InvalidFormatException {
        ser.writeStartElement("w:txbxContent");

        // Debug-only consistency pass. One inField flag is carried across all paragraphs, so a
        // field may open in one paragraph and close in a later one. A begin requires no open
        // field, while separate and end each require one. A W_instrText run element is allowed
        // only inside a field. Example: begin, instrText, separate, end leaves inField false and
        // passes, but a second begin before the end fails.
        if (Debug.DEBUG) {
            // field chars must be balanced: begin (0), separate (1), end (2)
            boolean inField = false;
            for (int i = 0; i < this._paras.size(); i++) {
                IParaLevelElement pLevel = _paras.elementAt(i);
                // Paragraph-level elements other than W_p are not inspected by the check.
                if (pLevel instanceof W_p) {
                    Enumeration runElements = ((W_p)pLevel).runElements();
                    while (runElements.hasMoreElements()) {
                        IRunLevelElement rLevel = (IRunLevelElement) runElements.nextElement();
                        if (rLevel instanceof W_r) {
                            W_r r = (W_r)rLevel;
                            if (r.getContent() instanceof W_fldChar) {
                                W_fldChar fld = (W_fldChar)r.getContent();
                                if (fld.get_fldCharType().intValue() == 0) {
                                    Debug.ASSERT(inField == false);
                                    inField = true;
                                } else if (fld.get_fldCharType().intValue() == 2) {
                                    Debug.ASSERT(inField == true);
                                    inField = false;
                                } else if (fld.get_fldCharType().intValue() == 1) {
                                    Debug.ASSERT(inField == true);
                                }
                            }
                        } else if (rLevel instanceof W_instrText) {
                            Debug.ASSERT(inField == true);
                        }
                    }
                }
            }
            // A field still open after the last paragraph fails here.
            Debug.ASSERT(inField == false);
        }

        // Actual output: each element writes itself, in insertion order.
        for (int i = 0; i < this._paras.size(); i++) {
            IParaLevelElement paraElt = this._paras.elementAt(i);
            paraElt.exportXML(doc, ser);
        }

        ser.writeEndElement();
    }

   /**
    * adds a paragraph level element, to the current pBdrGroup if one is begun
    */
   public final void addParaLevelElement(IParaLevelElement newParaElt) {
       if (Debug.DEBUG) {
           Debug.ASSERT(!(newParaElt instanceof WX_pBdrGroup),
                           "HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement IParaElt. " +
                           "Use method beginBdrGroup in order to insert a new HPBdrGroup instance...",
                           true);
       }

       if (this.isBdrGroupBegun()) {
           this._pBdrGroup.addParaLevelElement(newParaElt);
       } else {
           this._paras.addElement(newParaElt);
       }
   }

   /**
    * Returns the live vector, not a copy, so changes made through it alter what
    * exportTebxContentXML writes.
    */
   public final Vector<IParaLevelElement> getParaLevelElement() {
       return this._paras;
   }

   /**
    * get method for shape property 'mso_fit_shape_to_text'
    */
   public final boolean is_mso_fit_shape_to_text() {
       Boolean fit = (Boolean) this.__properities.get("mso_fit_shape_to_text");
       // A missing key reads as false.
       return (fit == null) ? false : fit.booleanValue();
   }

   /**
    * set method for 'mso_fit_shape_to_text'
    */
   public final void set_mso_fit_shape_to_text(boolean fit) {
       // Stores the given value; passing false clears the flag.
       this.__properities.put("mso_fit_shape_to_text", new Boolean(fit));
   }

   /**
    * set method for 'inset'
    */
   public final void set_inset(int left, int top, int right, int bottom) {
       // All four sides are stored together; exportXML relies on this when it checks only
       // inset_left before reading the others.
       this.__properities.put("inset_left", new Integer(left));
       this.__properities.put("inset_top", new Integer(top));
       this.__properities.put("inset_right", new Integer(right));
       this.__properities.put("inset_bottom", new Integer(bottom));
   }

   /**
    * returns value for inset_left
    */
   public final Integer get_inset_left() {
       // Null until set_inset has been called.
       return (Integer) this.__properities.get("inset_left");
   }
   /**
    * returns value for inset_top
    */
   public final Integer get_inset_top() {
       return (Integer) this.__properities.get("inset_top");
   }
   /**
    * returns value for inset_right
    */
   public final Integer get_inset_right() {
       return (Integer) this.__properities.get("inset_right");
   }
   /**
    * returns value for inset_bottom
    */
   public final Integer get_inset_bottom() {
       return (Integer) this.__properities.get("inset_bottom");
   }

   ///////////////////////////////////////////////////////////////////////////
   //implementations of interface that defines construction of pBdrGroup
   ///////////////////////////////////////////////////////////////////////////
   public final boolean isBdrGroupBegun() {
       return (this._pBdrGroup != null);
   }
}

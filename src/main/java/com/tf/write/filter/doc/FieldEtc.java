package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.FLD;
import com.tf.write.filter.xmlmodel.w.W_fldChar;

/**
 * What is known about a field being read from a Word binary document, from its begin mark to
 * its end: its FLD, whether its separator was passed, the field character that receives the
 * form field data, and the id of its OLE object when it is an embedded object.
 */
public final class FieldEtc {
    /** The field descriptor. */
    public FLD _pFLD;
    /** Whether the separator was passed, so the result is being read. */
    public boolean _fPassedSeparate = false;
    /** The field character holding the field data (form field data, for form fields). */
    public W_fldChar _fldChar = new W_fldChar();
    /** The id of the field's OLE object in the object pool, or null. */
    public String _objectID = null;

    /**
     * Only the FLD is taken; every field starts before its separator, with a fresh field character
     * and no object id.
     */
    public FieldEtc(FLD pFLD) {
        this._pFLD = pFLD;
    }
}

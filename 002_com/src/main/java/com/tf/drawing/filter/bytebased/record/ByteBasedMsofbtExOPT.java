/*
 * Adapts a ByteBasedMsofbtOPT to the MsofbtExOPT type by creating one internally and forwarding
 * every overridden header, attribute, complex-value and byte-data call to it. The delegate holds
 * all the state: the header and session given to the constructor, the raw bytes from setByteData
 * and the entries that setChildren parses. Callers must supply bytes through setByteData before
 * calling setChildren, because parsing reads only those bytes.
 */
package com.tf.drawing.filter.bytebased.record;

import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.seltatec.io.DocumentSession;

/**
 * MsofbtOPT wrapper to parse on ready
 */
public final class ByteBasedMsofbtExOPT extends MsofbtExOPT {

    /**
     * Holds the record's header, session, bytes and parsed entries; the superclass part of this
     * object is built with a null header and session, and the overridden methods here never read
     * it.
     */
    private ByteBasedMsofbtOPT byteBasedExOPT;

    /**
     * Constructs the OPT.
     *
     * @param _header MHeader
     * @param _session DocumentSession
     */
    public ByteBasedMsofbtExOPT(MHeader _header, DocumentSession _session) {
        super(null, null);
        this.byteBasedExOPT = new ByteBasedMsofbtOPT(_header, _session);
    }

    public final MHeader getHeader() {
        return byteBasedExOPT.getHeader();
    }

    public final void setParent(MRecord parent) {
        byteBasedExOPT.setParent(parent);
    }

    public final int getRecordInstance() {
        return byteBasedExOPT.getRecordInstance();
    }

    public final int getRecordType() {
        return byteBasedExOPT.getRecordType();
    }

    public final long getRecordLength() {
        return byteBasedExOPT.getRecordLength();
    }

    public final void setRecordVerInstance(int _ver, int _ins) {
        byteBasedExOPT.setRecordVerInstance(_ver, _ins);
    }

    public final void setRecordLength(long _length) {
        byteBasedExOPT.setRecordLength(_length);
    }

    /**
     * Has no effect until setByteData has supplied bytes, since the delegate returns at once when
     * its byte array is null.
     */
    public final void setChildren() {
        byteBasedExOPT.setChildren();
    }

    public final Fopte[] getAttrArray() {
        return byteBasedExOPT.getAttrArray();
    }

    public final void setAttrArray(Fopte[] _opt) {
        byteBasedExOPT.setAttrArray(_opt);
    }

    public final int getAttrArraySize() {
        return byteBasedExOPT.getAttrArraySize();
    }

    public final long getAttrValue(long _pid) {
        return byteBasedExOPT.getAttrValue(_pid);
    }

    public final void setAttrValue(int _pid, long _value) {
        byteBasedExOPT.setAttrValue(_pid, _value);
    }

    public final void setAttrValue(int _pid, long _value, boolean _complex, boolean _bid) {
        byteBasedExOPT.setAttrValue(_pid, _value, _complex, _bid);
    }

    public final void removeAttrValue(int _pid) {
        byteBasedExOPT.removeAttrValue(_pid);
    }

    public final Object getComplexValue(int _pid) {
        return byteBasedExOPT.getComplexValue(_pid);
    }

    public final void setComplexValue(int _pid, Object _value) {
        byteBasedExOPT.setComplexValue(_pid, _value);
    }

    public final void removeComplexValue(int _pid) {
        byteBasedExOPT.removeComplexValue(_pid);
    }

    public final int getComplexValueSize() {
        return byteBasedExOPT.getComplexValueSize();
    }

    /**
     * Returns the delegate's own clone rather than a copy built from this wrapper.
     */
    public final Object clone() {
        return byteBasedExOPT.clone();
    }

    public final DocumentSession getDocumentSession() {
        return byteBasedExOPT.getDocumentSession();
    }

    /**
     * The bytes are parsed by the next setChildren call and released when the delegate's
     * setOPTHeader runs.
     */
    public final void setByteData(final byte[] newByteData) {
        byteBasedExOPT.setByteData(newByteData);
    }
}

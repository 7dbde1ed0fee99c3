package com.tf.drawing.filter;

/**
 * this is the base class of dse records.
 *
 *
 */
public abstract class MRecord {
    private MRecord parent;
    private MHeader header;

    public MRecord(MHeader header) {
        this.header = header;
    }

    public MHeader getHeader() {
        return header;
    }


    /**
     * set the parent of the record.
     * @param parent : parent record.
     */
    public void setParent(MRecord parent) {
        this.parent = parent;
    }


    /**
     * 
     * @return returns the instance of the record.
     */
    public int getRecordInstance() {
        return header.getInstance();
    }


    /**
     * 
     * @return returns the type of the record.
     */
    public int getRecordType() {
        return header.getType();
    }


    /**
     * 
     * @return returns the length of the record.
     */
    public long getRecordLength() {
        return header.getLength();
    }

    /**
     * This sets the version/instance of the record.
     * @param ver this will be the version
     * @param instance this will be the instance
     */
    public void setRecordVerInstance(int ver, int instance) {
        // Writes the fields directly, without the 4-bit and 12-bit masking that setVerInstance
        // applies.
        header.recVer = ver;
        header.recInstance = instance;
    }

    /**
     * this sets the record's length.
     * @param length the length to be set
     */
    public void setRecordLength(long length) {
        header.recLen = length;
    }

    /**
     * this clones a MRecord.
     *
     * @return the cloned record.
     */
    @Override
    protected Object clone() {
        // This base version returns null, so a record type that gets cloned must override it.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((header == null) ? 0 : header.hashCode());
        // The parent is included, so a record's hash and equality depend on its whole chain of
        // ancestors.
        result = prime * result + ((parent == null) ? 0 : parent.hashCode());
        
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        
        if (obj == null) { return false; }
        
        if (getClass() != obj.getClass()) { return false; }

        final MRecord other = (MRecord) obj;
        if (header == null) {
            if (other.header != null) { return false; }
        } else if (!header.equals(other.header)) { return false; }
        
        if (parent == null) {
            if (other.parent != null) { return false; }
        } else if (!parent.equals(other.parent)) { return false; }
        
        return true;
    }
}

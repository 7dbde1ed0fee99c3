package com.tf.drawing.filter;

/**
 *
 * This class represents the record header.
 *  It includes a length and type of a record.
 *
 *
 */
public final class MHeader implements Cloneable {
    protected int recVer;
    protected int recInstance;
    protected int recType;
    protected long recLen;

    public MHeader() {
    }


    /**
     * 
     * @param recVer : record version.
     * @param recInstance : record instance.
     * @param recType : record type.
     * @param recLen : record length.
     */
    public MHeader(final int recVer, final int recInstance, final int recType,
    		final long recLen) {
        this.recVer = recVer;
        this.recInstance = recInstance;
        this.recType = recType;
        this.recLen = recLen;
    }


    /**
     * 
     * @param verInstance
     * @param recType
     * @param recLen
     */
    public MHeader(final int verInstance, final int recType, final long recLen) {
        // The packed value keeps the version in the low 4 bits and the instance in the next 12
        // bits. For example, 0x012F gives version 0xF and instance 0x12.
        recVer = verInstance & 0x0F;
        recInstance = (verInstance & 0xFFF0) >> 4;
        this.recType = recType;
        this.recLen = recLen;
    }


    /**
     * 
     * @return returns version of the record.
     */
    public final int getVersion() {
        return recVer;
    }


    /**
     * 
     * @return returns instance of the record, e.g. number of children in the record
     */
    public final int getInstance() {
        return recInstance;
    }


    /**
     * 
     * @return returns the combination of record version and instance value.
     */
    public final int getVerInstance() {
        // Packs the two fields back together. This round-trips only while the version fits in 4
        // bits and the instance fits in 12 bits.
        return recVer | (recInstance << 4);
    }


    /**
     * 
     * @return returns type of the record.
     */
    public final int getType() {
        return recType;
    }


    /**
     * 
     * @return returns length of the record which is excluding header(8 bytes)
     */
    public final long getLength() {
        return recLen;
    }


    /**
     * 
     * @return returns true if the record is a container type.
     */
    public final boolean isContainer() {
        // A version nibble of 0xF marks the record as a container.
        return (recVer & 0x0F) == 0x0F;
    }


    /**
     * sets the version and instance value of the record.
     *
     * @param verInstance : the combination of version and instance entity.
     */
    public final void setVerInstance(int verInstance) {
        // Uses the same split as the three-argument constructor; bits above the low 16 are
        // dropped.
        recVer = verInstance & 0x0F;
        recInstance = (verInstance & 0xFFF0) >> 4;
    }


    /**
     * clones the MHeader
     *
     * @return the cloned header.
     */
    @Override
    public final Object clone() {
        return new MHeader(recVer, recInstance, recType, recLen);

    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + recInstance;
        // Folds the 64-bit length into 32 bits by XORing its upper and lower halves.
        result = prime * result + (int) (recLen ^ (recLen >>> 32));
        result = prime * result + recType;
        result = prime * result + recVer;

        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object obj) {
        // Equality compares the same four fields that hashCode uses, so equal headers always hash
        // alike.
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        MHeader other = (MHeader) obj;

        if (recInstance != other.recInstance) {
            return false;
        }

        if (recLen != other.recLen) {
            return false;
        }

        if (recType != other.recType) {
            return false;
        }

        if (recVer != other.recVer) {
            return false;
        }

        return true;
    }
}

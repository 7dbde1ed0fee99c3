/*
 * Identifies an indirect object by its number and generation. equals and hashCode agree, so
 * OutlineItem can keep references in a HashSet to detect /Next loops.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * An indirect reference "num gen R".
 */
public final class PDFRef {

    public int num;
    public short gen;

    public PDFRef(int num, int gen) {
        this.num = num;
        this.gen = (short) gen;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PDFRef)) {
            return false;
        }
        PDFRef ref = (PDFRef) o;
        return ref.num == num && ref.gen == gen;
    }

    public int hashCode() {
        return num * 31 + gen;
    }

    public String toString() {
        return num + " " + gen + " R";
    }
}

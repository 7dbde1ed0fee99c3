package com.tf.drawing.filter;

/**
 * One property entry (FOPTE) of an OPT record: the property id, its flags and its value. For a
 * complex property the value is the byte length of the data that follows the entries.
 */
public final class Fopte {

    /** Property id, 14 bits. */
    public int PID;

    /** Whether the value is a blip id. */
    public boolean fBid;

    /** Whether the value is the length of complex data. */
    public boolean fComplex;

    /** The value, an unsigned 32-bit number. */
    public long op;

    /**
     * All fields start at 0 or false.
     */
    public Fopte() {
    }

    /**
     * The pid is stored as given; nothing here limits it to 14 bits.
     */
    public Fopte(int pid, boolean fBid, boolean fComplex, long op) {
        this.PID = pid;
        this.fBid = fBid;
        this.fComplex = fComplex;
        this.op = op;
    }

    /**
     * Used only for display.
     */
    public final String toString() {
        return "Fopte[PID=" + PID + ",fBid=" + fBid + ",fComplex=" + fComplex + ",op=" + op + "]";
    }
}

/*
 * Static helpers that read and write numbered property attributes of an MsofbtOPT record. Most
 * setters share one pattern: if the new value equals a default and the record has no master shape,
 * the attribute is removed instead of stored. If a master is present, the value is written even
 * when it is the default. Getters cast the stored long to int. Flag setters read the current flag
 * word, change one bit through FlagSet and write the whole word back.
 */
package com.tf.drawing;

import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.FlagSet;

/**
 * MsofbtOPT record manager.
 */
final public class OptManager implements TFDrawingConstants {

    /**
     * Determines whether we already have a master shape
     */
    public static final boolean hasMaster(MsofbtOPT opt)
    {
        // Only the presence of property 769 is tested. An absent attribute reads as -1, so any
        // stored value, including 0, counts as a master.
        return (opt.getAttrValue(769L) != -1L);
    }

    /**
     * Converts a double angle to the fixed integer angle stored in the record.
     * @param angle - rotation angle
     */
    public static final void setRotation ( MsofbtOPT opt, double angle )
    {
        // Zero is tested after conversion, so any angle whose fixed form is 0 is dropped rather
        // than stored.
        long value = DrawingUtil.makeFixedData ( angle );
        if ( value == 0L && !hasMaster(opt) )
            opt.removeAttrValue(4);
        else opt.setAttrValue ( 4, value );
    }

    //
    // fill style
    //

    public static final void setFillType ( MsofbtOPT opt, int type )
    {
        // Type 0 is treated as the default fill type and is removed when there is no master.
        if ( type == 0 && !hasMaster(opt) )
            opt.removeAttrValue(384);
        else opt.setAttrValue ( 384, type );
    }

    public static final void setFillColor ( MsofbtOPT opt, int color )
    {
        // The default colours come from the TFDrawingConstants interface that this class
        // implements.
        if ( color == DEFAULT_FILL_COLOR && !hasMaster(opt) )
            opt.removeAttrValue(385);
        else opt.setAttrValue ( 385, color );
    }

    public static final void setFillBackColor ( MsofbtOPT opt, int color )
    {
        if ( color == DEFAULT_FILL_BACK_COLOR && !hasMaster(opt) )
            opt.removeAttrValue(387);
        else opt.setAttrValue ( 387, color );
    }

    public static final void setFillBlip ( MsofbtOPT opt, int index )
    {
        // A negative index is stored as 0. Unlike the default-checking setters, this one never
        // removes the attribute, with or without a master.
        opt.setAttrValue ( 390, index < 0 ? 0 : index, false, true );
    }

    public static final void setFillFocus ( MsofbtOPT opt, int focus )
    {
        if ( focus == 0 && !hasMaster(opt) )
            opt.removeAttrValue(396);
        else opt.setAttrValue ( 396, focus );
    }

    /* --- fill rectangle --- */

    public static final void setFillToLeft ( MsofbtOPT opt, double pct )
    {
        // The four fill-rectangle setters follow the same zero-after-conversion rule on properties
        // 397 to 400.
        long value = DrawingUtil.makeFixedData(pct);
        if ( value == 0L && !hasMaster(opt) )
            opt.removeAttrValue(397);
        else opt.setAttrValue ( 397, value );
    }

    public static final void setFillToTop ( MsofbtOPT opt, double pct )
    {
        long value = DrawingUtil.makeFixedData(pct);
        if ( value == 0L && !hasMaster(opt) )
            opt.removeAttrValue(398);
        else opt.setAttrValue ( 398, value );
    }

    public static final void setFillToRight ( MsofbtOPT opt, double pct )
    {
        long value = DrawingUtil.makeFixedData(pct);
        if ( value == 0L && !hasMaster(opt) )
            opt.removeAttrValue(399);
        else opt.setAttrValue ( 399, value );
    }

    public static final void setFillToBottom ( MsofbtOPT opt, double pct )
    {
        long value = DrawingUtil.makeFixedData(pct);
        if ( value == 0L && !hasMaster(opt) )
            opt.removeAttrValue(400);
        else opt.setAttrValue ( 400, value );
    }

    public static final int getNoFillHitTest(MsofbtOPT opt)
    {
        // An absent attribute comes back as -1, because the cast keeps -1L as -1.
        return (int)opt.getAttrValue(447L);
    }

    //
    // line style
    //

    public static final void setLineColor ( MsofbtOPT opt, int color )
    {
        if ( color == DEFAULT_LINE_COLOR && !hasMaster(opt) )
            opt.removeAttrValue(448);
        else opt.setAttrValue ( 448, color );
    }

    public static final void setLineBackColor ( MsofbtOPT opt, int color )
    {
        if ( color == DEFAULT_LINE_BACK_COLOR && !hasMaster(opt) )
            opt.removeAttrValue(450);
        else opt.setAttrValue ( 450, color );
    }

    public static final void setLineType ( MsofbtOPT opt, int type )
    {
        if ( type == 0 && !hasMaster(opt) )
            opt.removeAttrValue(452);
        else opt.setAttrValue ( 452, type );
    }

    //
    // Picture options
    //

    public static final void setPib ( MsofbtOPT opt, int index )
    {
        // Same clamping as setFillBlip: a negative index is stored as 0 and the attribute is never
        // removed.
        opt.setAttrValue ( 260, index < 0 ? 0 : index, false, true );
    }

    public static final int getPictureActive(MsofbtOPT opt)
    {
        return (int)opt.getAttrValue(319L);
    }

    //
    // Shape options
    //

    public static final void setAdjustValue ( MsofbtOPT opt, int index, int value )
    {
        // Adjust values occupy consecutive ids starting at 327, so index 0 writes 327 and index 2
        // writes 329. There is no bounds check on index and no default removal.
        opt.setAttrValue ( 327 + index, value );
    }

    //
    // Shadow style
    //

    public static final void setShadowColor ( MsofbtOPT opt, int color )
    {
        // The shadow defaults are literal values here rather than named constants, but the removal
        // rule is the same.
        if ( color == 8421504 && !hasMaster(opt) )
            opt.removeAttrValue(513);
        else opt.setAttrValue ( 513, color );
    }

    public static final void setShadowHighlight ( MsofbtOPT opt, int color )
    {
        if ( color == 13355979 && !hasMaster(opt) )
            opt.removeAttrValue(514);
        else opt.setAttrValue ( 514, color );
    }

    public static final int getFitTextToShape(MsofbtOPT opt)
    {
        return (int)opt.getAttrValue(191L);
    }

    public static final int getGTextFStrikethrough(MsofbtOPT opt)
    {
        return (int)opt.getAttrValue(255L);
    }

    public static final int getLockAgainstGrouping(MsofbtOPT opt)
    {
        return (int)opt.getAttrValue(127L);
    }

    public static final void setFillHarsh(MsofbtOPT opt, long value)
    {
        // The value is stored unconditionally and never removed.
        opt.setAttrValue(0x2ff, value);
    }

    public static final int getPrint(MsofbtOPT opt)
    {
        return (int)opt.getAttrValue(959L);
    }

    public static final int getLockAspectRatioFlag(MsofbtOPT opt)
    {
        // Reads bit 7 of the same property 127 word whose bit 0 setLockAgainstGroupingFlag writes.
        return FlagSet.getFlagState(getLockAgainstGrouping(opt), 7);
    }

    //
    // flag routines
    //

    public static final void setLockAgainstGroupingFlag(MsofbtOPT opt, boolean flag)
    {
        setFlag(opt, 127, 0, flag);
    }

    public static final void setNoFillTextFlag(MsofbtOPT opt, boolean flag)
    {
        // Property 447 holds more than one flag, here bit 0 and bit 4 in setFilledFlag. Because
        // setFlag reads before writing, each call changes only its own bit.
        setFlag(opt, 447, 0, flag);
    }

    public static final void setFilledFlag(MsofbtOPT opt, boolean flag)
    {
        setFlag(opt, 447, 4, flag);
    }

    public static final void setNoLineTextFlag(MsofbtOPT opt, boolean flag)
    {
        setFlag(opt, 511, 0, flag);
    }

    public static final void setLineFlag(MsofbtOPT opt, boolean flag)
    {
        setFlag(opt, 511, 3, flag);
    }

    public static final void setShadowObscuredFlag(MsofbtOPT opt, boolean flag)
    {
        setFlag(opt, 575, 0, flag);
    }

    /**
     * Sets one bit of a flag attribute; a missing attribute (-1) is
     * treated as 0.
     */
    public static final void setFlag(MsofbtOPT opt, int id, int flag, boolean state)
    {
        // The long is narrowed to int, so an absent -1L becomes the int -1.
        int tmp = (int)opt.getAttrValue(id);
        // The literal 0xffffffff is the int -1, so this catches the absent case. It also catches
        // any stored value whose low 32 bits are all ones. Starting from 0 means the new word
        // contains only the requested bit.
        if(tmp == 0xffffffff)
        {
            tmp = 0;
        }
        opt.setAttrValue(id, FlagSet.setFlagState(tmp, flag, state));
    }

}

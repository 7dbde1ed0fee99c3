/*
 * Holds the 3D-related properties of a single shape in typed slots inherited from Format: one int
 * key, eight long keys, and object keys for bevel presets, material, extension list and contour
 * colour. Each value kind has its own bit mask here. A setter stores the value through the
 * superclass and then sets the key's flag bit, while the isDefined and remove methods look only at
 * that mask. copyFormat and getKeySet walk the three key lists and use these masks to copy or
 * report just the defined keys, and the named accessors are thin wrappers over the typed set and
 * get calls.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The 3D properties that are effected on only a Shape.
 */
public class Shape3DFormat extends Format {
    private static final long serialVersionUID = 1L;

    /**
     * The only int-typed key; its flag 1 is bit 0 of the int mask, and its last constructor
     * argument 0 matches its position in SHAPE3DFORMAT_INT_VALUES.
     */
    public static final IShape.Key EXTRUSION_COLORCHOICE = new IShape.Key(1L, 2, 0);

    /**
     * The constructor sizes intProps from this list, and copyFormat and getKeySet walk it, so a
     * new int key must be added here as well.
     */
    public static final IShape.Key[] SHAPE3DFORMAT_INT_VALUES = { Shape3DFormat.EXTRUSION_COLORCHOICE };

    // ============================
    // Properties for DrawingML

    public static final IShape.Key BEVELB_H = new IShape.Key((1L << 0), 3, 0);

    /**
     * Long keys take flags 1 << 0 to 1 << 7 and a last argument equal to their position in
     * SHAPE3DFORMAT_LONG_VALUES, so BEVELB_W is bit 1 and position 1.
     */
    public static final IShape.Key BEVELB_W = new IShape.Key((1L << 1), 3, 1);

    public static final IShape.Key BEVELT_H = new IShape.Key((1L << 2), 3, 2);

    public static final IShape.Key BEVELT_W = new IShape.Key((1L << 3), 3, 3);

    public static final IShape.Key CONTOUR_W = new IShape.Key((1L << 4), 3, 4);

    public static final IShape.Key EXTRUSION_H = new IShape.Key((1L << 5), 3, 5);

    public static final IShape.Key SHAPE3D_Z = new IShape.Key((1L << 6), 3, 6);

    public static final IShape.Key FLATTEXT_Z = new IShape.Key((1L << 7), 3, 7);

    /**
     * Holds eight keys, so the constructor allocates eight longs; the order must keep matching
     * each key's last constructor argument.
     */
    public static final IShape.Key[] SHAPE3DFORMAT_LONG_VALUES = { Shape3DFormat.BEVELB_H, Shape3DFormat.BEVELB_W,
            Shape3DFormat.BEVELT_H, Shape3DFormat.BEVELT_W, Shape3DFormat.CONTOUR_W, Shape3DFormat.EXTRUSION_H,
            Shape3DFormat.SHAPE3D_Z, Shape3DFormat.FLATTEXT_Z };

    /**
     * Object flags and last arguments start at 1 because RESOLVE_PARENT sits at position 0 of
     * SHAPE3DFORMAT_OBJECT_VALUES; sharing bit values with the long keys does not clash, since
     * each value kind has its own mask.
     */
    public static final IShape.Key BEVELB_PRST = new IShape.Key((1L << 1), 0, 1);

    public static final IShape.Key BEVELT_PRST = new IShape.Key((1L << 2), 0, 2);

    public static final IShape.Key PRSTMATERIAL = new IShape.Key((1L << 3), 0, 3);

    public static final IShape.Key SHAPE3D_EXTLIST = new IShape.Key((1L << 4), 0, 4);
    
    public static final IShape.Key CONTOUR_COLORCHOICE = new IShape.Key((1L << 5), 0, 5);
    
    public static final IShape.Key[] SHAPE3DFORMAT_OBJECT_VALUES = { Shape3DFormat.RESOLVE_PARENT,
            Shape3DFormat.BEVELB_PRST, Shape3DFormat.BEVELT_PRST, Shape3DFormat.PRSTMATERIAL,
            Shape3DFormat.SHAPE3D_EXTLIST, Shape3DFormat.CONTOUR_COLORCHOICE };
    
    // end of Properties for DrawingML
    // ====================

    private byte shape3d_int_StateMask = 0;

    /**
     * Only flags 1 << 0 to 1 << 7 are ever ORed in, so a short keeps every long key's bit; the
     * byte int mask likewise only needs bit 0.
     */
    private short shape3d_long_StateMask = 0;

    /**
     * Covers BEVELB_PRST through CONTOUR_COLORCHOICE at bits 1 to 5, together with whatever flag
     * RESOLVE_PARENT carries.
     */
    private byte shape3d_object_StateMask = 0;

    /**
     * Array lengths come from the key lists, so each typed slot array has exactly one entry per
     * listed key.
     */
    public Shape3DFormat() {
        intProps = new int[Shape3DFormat.SHAPE3DFORMAT_INT_VALUES.length];
        longProps = new long[Shape3DFormat.SHAPE3DFORMAT_LONG_VALUES.length];
        objectProps = new Object[Shape3DFormat.SHAPE3DFORMAT_OBJECT_VALUES.length];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIntProperty(IShape.Key key, int newValue) {
        super.setIntProperty(key, newValue);
        // The compound assignment narrows the result back to byte, so only flags within the low
        // eight bits survive.
        shape3d_int_StateMask |= key.flag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDefined_IntProperty(IShape.Key key) {
        return (0 != (shape3d_int_StateMask & key.flag));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeIntProperty(IShape.Key key) {
        // Only the defined bit is cleared; the stored int stays in the array, but
        // isDefined_IntProperty now reports false, so copyFormat and getKeySet skip it.
        shape3d_int_StateMask &= ~key.flag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLongProperty(IShape.Key key, long value) {
        super.setLongProperty(key, value);
        // Example: with an empty mask, setting CONTOUR_W ORs in 16, so
        // isDefined_LongProperty(CONTOUR_W) sees 16 & 16 != 0 and is true, while EXTRUSION_H sees
        // 16 & 32 == 0 and is false.
        shape3d_long_StateMask |= key.flag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDefined_LongProperty(IShape.Key key) {
        return (0 != (shape3d_long_StateMask & key.flag));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeLongProperty(IShape.Key key) {
        // Continuing the example, 16 & ~16 leaves 0, so CONTOUR_W reads as undefined again.
        shape3d_long_StateMask &= ~key.flag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObjectProperty(IShape.Key key, Object value) {
        super.setObjectProperty(key, value);
        // Storing null counts as removal: the bit is cleared, so the key drops out of getKeySet
        // and is not copied by copyFormat.
        if (value != null) {
            shape3d_object_StateMask |= key.flag;
        } else {
            shape3d_object_StateMask &= ~key.flag;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (0 != (shape3d_object_StateMask & key.flag));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeObjectProperty(IShape.Key key) {
        shape3d_object_StateMask &= ~key.flag;
    }

    public final void setExtrusionColor(int value) {
        setIntProperty(EXTRUSION_COLORCHOICE, value);
    }

    public final int getExtrusionColor() {
        return getIntProperty(EXTRUSION_COLORCHOICE);
    }
    
    public final void setContourColor(Object value) {
        setObjectProperty(CONTOUR_COLORCHOICE, value);
    }
    
    
    public final Object getContourColor() {
        return getObjectProperty(CONTOUR_COLORCHOICE);
    }
    
    public final void setBevelB_H(long value) {
        setLongProperty(BEVELB_H, value);
    }

    public final long getBevelB_H() {
        return getLongProperty(BEVELB_H);
    }
    
    public final void setBevelB_W(long value) {
        setLongProperty(BEVELB_W, value);
    }

    public final long getBevelB_W() {
        return getLongProperty(BEVELB_W);
    }
    
    public final void setBevelT_H(long value) {
        setLongProperty(BEVELT_H, value);
    }

    public final long getBevelT_H() {
        return getLongProperty(BEVELT_H);
    }

    public final void setBevelT_W(long value) {
        setLongProperty(BEVELT_W, value);
    }

    public final long getBevelT_W() {
        return getLongProperty(BEVELT_W);
    }

    public final void setContour_W(long value) {
        setLongProperty(CONTOUR_W, value);
    }
    
    public final long getContour_W() {
        return getLongProperty(CONTOUR_W);
    }
    
    public final void setExtrusion_H(long value) {
        setLongProperty(EXTRUSION_H, value);
    }

    public final long getExtrusion_H() {
        return getLongProperty(EXTRUSION_H);
    }

    public final void setShape3d_Z(long value) {
        setLongProperty(SHAPE3D_Z, value);
    }

    public final long getShape3d_Z() {
        return getLongProperty(SHAPE3D_Z);
    }

    public final void setBevelBPrst(String value) {
        setObjectProperty(BEVELB_PRST, value);
    }
    
    public final String getBevelBPrst() {
        // The cast expects only Strings under BEVELB_PRST, as setBevelBPrst stores; any other
        // object set under this key through setObjectProperty would throw ClassCastException here.
        return (String) getObjectProperty(BEVELB_PRST);
    }
    
    public final void setBevelTPrst(String value) {
        setObjectProperty(BEVELT_PRST, value);
    }
    
    public final String getBevelTPrst() {
        return (String) getObjectProperty(BEVELT_PRST);
    }
    
    public final void setPrstMaterial(String value) {
        setObjectProperty(PRSTMATERIAL, value);
    }

    public final String getPrstMaterial() {
        return (String) getObjectProperty(PRSTMATERIAL);
    }

    public final void setShape3dExtLst(ArrayList<TextBodyProperties.ExtList> value) {
        setObjectProperty(SHAPE3D_EXTLIST, value);
    }
    // =========================================================================
    // Clonable objects
    // =========================================================================
    /**
     * {@inheritDoc}
     */
    @Override
    protected Format copyFormat(Format result) {
        // The cast requires super.copyFormat to hand back a Shape3DFormat for this class.
        Shape3DFormat copy = (Shape3DFormat)super.copyFormat(result);
        int count = SHAPE3DFORMAT_INT_VALUES.length;
        // Values go through the copy's own setters rather than an array copy, so the copy's masks
        // gain the same bits; undefined keys are skipped and stay unset in the copy.
        for(int i = 0; i < count; i++) {
            if(isDefined_IntProperty(SHAPE3DFORMAT_INT_VALUES[i])) {
                copy.setIntProperty(SHAPE3DFORMAT_INT_VALUES[i], 
                        getOwnIntProperty(SHAPE3DFORMAT_INT_VALUES[i]));
            }
        }
        
        count = SHAPE3DFORMAT_LONG_VALUES.length;
        for(int i = 0; i < count; i++) {
            if(isDefined_LongProperty(SHAPE3DFORMAT_LONG_VALUES[i])) {
                copy.setLongProperty(SHAPE3DFORMAT_LONG_VALUES[i], 
                        getOwnLongProperty(SHAPE3DFORMAT_LONG_VALUES[i]));
            }
        }

        count = SHAPE3DFORMAT_OBJECT_VALUES.length;
        for(int i = 0; i < count; i++) {
            // RESOLVE_PARENT is part of this list, so it is carried over too when it is defined
            // here.
            if(isDefined_ObjectProperty(SHAPE3DFORMAT_OBJECT_VALUES[i])) {
                copy.setObjectProperty(SHAPE3DFORMAT_OBJECT_VALUES[i], 
                        getOwnObjectProperty(SHAPE3DFORMAT_OBJECT_VALUES[i]));
            }
        }
        
        return copy;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Set<IShape.Key> getKeySet() {
        // A fresh set is built on each call, so callers may change it without touching this
        // format; with nothing defined it comes back empty.
        Set<IShape.Key> keyset = new HashSet<IShape.Key>();
        for (int i = 0, size = Shape3DFormat.SHAPE3DFORMAT_INT_VALUES.length; i < size; i++) {
            if (isDefined_IntProperty(Shape3DFormat.SHAPE3DFORMAT_INT_VALUES[i])) {
                keyset.add(Shape3DFormat.SHAPE3DFORMAT_INT_VALUES[i]);
            }
        }

        for (int i = 0, size = Shape3DFormat.SHAPE3DFORMAT_LONG_VALUES.length; i < size; i++) {
            if (isDefined_LongProperty(Shape3DFormat.SHAPE3DFORMAT_LONG_VALUES[i])) {
                keyset.add(Shape3DFormat.SHAPE3DFORMAT_LONG_VALUES[i]);
            }
        }

        for (int i = 0, size = Shape3DFormat.SHAPE3DFORMAT_OBJECT_VALUES.length; i < size; i++) {
            if (isDefined_ObjectProperty(Shape3DFormat.SHAPE3DFORMAT_OBJECT_VALUES[i])) {
                keyset.add(Shape3DFormat.SHAPE3DFORMAT_OBJECT_VALUES[i]);
            }
        }

        return keyset;
    }
}

/*
 * Holds the soft-edge setting of a shape as a Format with one long key, SOFT_EDGE_RADIUS, and one
 * object key, RESOLVE_PARENT. A separate byte mask for each kind records which keys are defined.
 * Setters store the value through Format and then set the key's flag bit, while removers only
 * clear the bit. copyFormat and getKeySet walk the two key tables and act only on keys marked
 * defined.
 */
package com.tf.drawing;

import java.util.HashSet;
import java.util.Set;

/**
 * This Format class is for representing the 'soft edges' effects of a shape.
 * 
 * This class has following properties.
 *   <dd> {@link #SOFT_EDGE_RADIUS}<dd>
 *   
 */
public class SoftEdgesFormat extends Format implements TFDrawingConstants {
    public static final IShape.Key SOFT_EDGE_RADIUS = new IShape.Key(1L, 3, 0);
    /**
     * The static block fills these key tables. Their lengths size the value arrays made by the
     * constructor, and copyFormat and getKeySet loop over them.
     */
    public static final IShape.Key[] SOFTEDGES_LONG_VALUES = new IShape.Key[1];
    public static final IShape.Key[] SOFTEDGES_OBJECT_VALUES = new IShape.Key[1];

    /**
     * Bit masks of defined keys, one per property kind, updated with key.flag; as they are bytes,
     * compound assignment keeps only the low eight bits of a flag.
     */
    private byte softedges_long_StateMask = (byte)0;
    private byte softedges_object_StateMask = (byte)0;
    
    static {
        SOFTEDGES_LONG_VALUES[0]      = SoftEdgesFormat.SOFT_EDGE_RADIUS;
        SOFTEDGES_OBJECT_VALUES[0]      = SoftEdgesFormat.RESOLVE_PARENT;
    }
    /**
     * Creates a new SoftEdgesFormat that has no value.
     */
    public SoftEdgesFormat(boolean predefine) {
        // The predefine argument is not used; false is passed to Format in every case.
        super(false);        
        longProps = new long[SOFTEDGES_LONG_VALUES.length];
        objectProps = new Object[SOFTEDGES_OBJECT_VALUES.length];
    }
    
    public SoftEdgesFormat() {
        this(false);
    }
    @Override
    public void setLongProperty(IShape.Key key, long value) {
        super.setLongProperty(key, value);
        softedges_long_StateMask |= key.flag;
    }
    @Override
    public boolean isDefined_LongProperty(IShape.Key key) {
        return (softedges_long_StateMask & key.flag) != 0L;
    }
    @Override
    public void removeLongProperty(IShape.Key key) {
        // Only the defined bit is cleared: the stored value stays in Format, but
        // isDefined_LongProperty now reports false.
        softedges_long_StateMask &= ~key.flag;
    }
    @Override
    public void setObjectProperty(IShape.Key key, Object value) {
        super.setObjectProperty(key, value);
        // A null value counts as removing the key, so its bit is cleared rather than set.
        if(value != null) {
            softedges_object_StateMask |= key.flag;
        }else{
            softedges_object_StateMask &= ~key.flag;
        }        
    }
    @Override
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (softedges_object_StateMask & key.flag) != 0L;
    }
    @Override
    public void removeObjectProperty(IShape.Key key) {
        softedges_object_StateMask &= ~key.flag;
    }   

    /**
     * Every long key defaults to 0, whatever key is asked for.
     */
    public long getLongDefaultValue(IShape.Key key) {
        return 0;
    }    
    public final long getSoftEdgesRadius() {
        return getLongProperty(SOFT_EDGE_RADIUS);
    }
    public final void setSoftEdgesRadius(long color) {
        setLongProperty(SOFT_EDGE_RADIUS, color);
    }
    
    protected Format copyFormat(Format copy) {
        SoftEdgesFormat copyFormat = (SoftEdgesFormat) super.copyFormat(copy);
        
        for (int i=0, length=SOFTEDGES_LONG_VALUES.length; i<length; i++) {
            // Only defined longs are copied, using this format's own value, and setLongProperty
            // gives the copy's mask the same bits.
            if (isDefined_LongProperty(SOFTEDGES_LONG_VALUES[i])) {
                copyFormat.setLongProperty(SOFTEDGES_LONG_VALUES[i], getOwnLongProperty(SOFTEDGES_LONG_VALUES[i]));
            }
        }
        
        return copyFormat;
    }
    public Set<IShape.Key> getKeySet() {
        Set<IShape.Key> keySet = new HashSet<IShape.Key>();
        
        for (int i=0, lenght=SOFTEDGES_LONG_VALUES.length; i<lenght; i++) {
            if (isDefined_LongProperty(SOFTEDGES_LONG_VALUES[i])) {
                keySet.add(SOFTEDGES_LONG_VALUES[i]);
            }
        }
        
        for (int i=0, lenght=SOFTEDGES_OBJECT_VALUES.length; i<lenght; i++) {
            if (isDefined_ObjectProperty(SOFTEDGES_OBJECT_VALUES[i])) {
                keySet.add(SOFTEDGES_OBJECT_VALUES[i]);
            }
        }
        
        return keySet;
    }
}

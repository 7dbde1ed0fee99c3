/*
 * Holds a shape's effect formats (outer and inner shadow, glow, soft edges and reflection) as
 * object properties of a Format. A bit mask built from each key's flag records which effects are
 * set locally. Setters store a value and set or clear its bit. Getters check the bit and pass a
 * locally set value through copyFormat; otherwise they defer to the inherited lookup. copyFormat
 * and getKeySet both walk EFFECTLIST_OBJECT_VALUES, so an effect key must be listed there to be
 * copied or reported.
 */
package com.tf.drawing;

import com.tf.drawing.util.ShapeTypeUtils;

import java.util.HashSet;
import java.util.Set;

public class EffectList extends Format {

    /** Key for OSF = OuterShadowFormat. */
    public static final IShape.Key OUTER_SHADOW_FORMAT = new IShape.Key(2L, 0, 1);
    public static final IShape.Key INNER_SHADOW_FORMAT = new IShape.Key(4L, 0, 2);
    public static final IShape.Key GLOW_FORMAT = new IShape.Key(8L, 0, 3);
    public static final IShape.Key SOFT_EDGES_FORMAT = new IShape.Key(16L, 0, 4);
    
    public static final IShape.Key REFLECTION_FORMAT = new IShape.Key(32L, 0, 5);
    
    /**
     * Each effect key owns one bit, taken from its flag. The flags 2 to 32 fit in a byte; for
     * example, setting a glow format ORs in 8.
     */
    private byte effectList_object_StateMask = 0;
    
    /**
     * This array sizes objectProps and sets the order in which copyFormat and getKeySet visit
     * keys.
     */
    public static final IShape.Key[] EFFECTLIST_OBJECT_VALUES = {
        RESOLVE_PARENT, 
        OUTER_SHADOW_FORMAT, 
        INNER_SHADOW_FORMAT, 
        GLOW_FORMAT, 
        SOFT_EDGES_FORMAT, 
        REFLECTION_FORMAT
    };
    
    /**
     * Allocates object property slots sized for the effect list keys.
     */
    public EffectList(boolean resolveParent) {
        super(resolveParent);
        // Replaces the slot array so that there is a slot for each key in
        // EFFECTLIST_OBJECT_VALUES; the getters address it through each key's index field.
        objectProps = new Object[EFFECTLIST_OBJECT_VALUES.length];
    }

    public EffectList() {
        this(false);
    }
    
    public void setObjectProperty(IShape.Key proID, Object value) {
        super.setObjectProperty(proID, value);
        
        // Storing null counts as unsetting. The bit is cleared, so isDefined_ObjectProperty
        // reports false and the getters fall back to the inherited lookup.
        if (value != null) {
            effectList_object_StateMask |= proID.flag;
        } else {
            effectList_object_StateMask &= ~proID.flag;
        }
    }
    
    public boolean isDefined_ObjectProperty(IShape.Key proID) {
        return ((effectList_object_StateMask & proID.flag) != 0);
    }
    
    public void removeObjectProperty(IShape.Key proID) {
        // Clearing the bit alone makes the key undefined for isDefined_ObjectProperty, getKeySet
        // and copyFormat.
        effectList_object_StateMask &= ~proID.flag;
    }

    public final boolean hasInnerShadowFormat() {
        return getInnerShadowFormat() != null;
    }

    public final boolean hasGlowFormat() {
        return getGlowFormat() != null;
    }

    public final boolean hasSoftEdgesFormat() {
        return getSoftEdgesFormat() != null;
    }
    
    public final boolean hasReflectionFormat() {
        return getReflectionFormat() != null;
    }
    
    /**
     * @return whether any effect other than the outer shadow is set.
     */
    public final boolean hasEffectsFor2003Export() {
        // The outer shadow is left out of this check. Each has-method calls its getter, which runs
        // copyFormat on a locally set value before the null test.
        return hasInnerShadowFormat() 
            || hasGlowFormat()
            || hasSoftEdgesFormat() 
            || hasReflectionFormat();
    }

    public final void setOuterShadowFormat(OuterShadowFormat osf) {
        setObjectProperty(OUTER_SHADOW_FORMAT, osf);
    }
    
    public final void setInnerShadowFormat(InnerShadowFormat isf) {
        setObjectProperty(INNER_SHADOW_FORMAT, isf);
    }
    
    public final void setGlowFormat(GlowFormat gf) {
        setObjectProperty(GLOW_FORMAT, gf);
    }
    
    public final void setSoftEdgesFormat(SoftEdgesFormat sef) {
        setObjectProperty(SOFT_EDGES_FORMAT, sef);
    }
    
    public final void setReflectionFormat(ReflectionFormat rf) {
        setObjectProperty(REFLECTION_FORMAT, rf);
    }

    public final OuterShadowFormat getOuterShadowFormat() {
        if (isDefined_ObjectProperty(OUTER_SHADOW_FORMAT)) {
            // A locally set value is passed through copyFormat instead of being returned directly;
            // otherwise getObjectProperty decides the result. The getters below follow the same
            // pattern.
            return (OuterShadowFormat) ((OuterShadowFormat) objectProps[OUTER_SHADOW_FORMAT.index]).copyFormat();
        } 
        return (OuterShadowFormat) getObjectProperty(OUTER_SHADOW_FORMAT);
    }

    public final InnerShadowFormat getInnerShadowFormat() {
        if (isDefined_ObjectProperty(INNER_SHADOW_FORMAT)) {
            return (InnerShadowFormat) ((InnerShadowFormat) objectProps[INNER_SHADOW_FORMAT.index]).copyFormat();
        } 
        return (InnerShadowFormat) getObjectProperty(INNER_SHADOW_FORMAT);
    }
    
    public final GlowFormat getGlowFormat() {
        if (isDefined_ObjectProperty(GLOW_FORMAT)) {
            return (GlowFormat) ((GlowFormat) objectProps[GLOW_FORMAT.index]).copyFormat();
        } 
        return (GlowFormat) getObjectProperty(GLOW_FORMAT);
    }
    
    public final SoftEdgesFormat getSoftEdgesFormat() {
        if (isDefined_ObjectProperty(SOFT_EDGES_FORMAT)) {
            return (SoftEdgesFormat) ((SoftEdgesFormat) objectProps[SOFT_EDGES_FORMAT.index]).copyFormat();
        } 
        return (SoftEdgesFormat) getObjectProperty(SOFT_EDGES_FORMAT);
    }
    
    public final ReflectionFormat getReflectionFormat() {
        if (isDefined_ObjectProperty(REFLECTION_FORMAT)) {
            return (ReflectionFormat) ((ReflectionFormat) objectProps[REFLECTION_FORMAT.index]).copyFormat();
        } 
        return (ReflectionFormat) getObjectProperty(REFLECTION_FORMAT);
    }

    protected Format copyFormat(Format fo) {
        // After the superclass copy, each locally defined effect is read with getOwnObjectProperty
        // and run through copyFormat. The new list therefore gets those results rather than the
        // stored objects, and setObjectProperty sets its mask bits.
        EffectList fl = (EffectList) super.copyFormat(fo);
        int size = EFFECTLIST_OBJECT_VALUES.length;
        for (int i = 0; i < size; ++i) {
            if (isDefined_ObjectProperty(EFFECTLIST_OBJECT_VALUES[i])) {
                fl.setObjectProperty(EFFECTLIST_OBJECT_VALUES[i], 
                    ((Format) getOwnObjectProperty(EFFECTLIST_OBJECT_VALUES[i])).copyFormat());
            }
        }
        
        return fl;
    }
    
    public Set<IShape.Key> getKeySet() {
        // Only keys whose bit is set on this object are listed; values reachable only through the
        // inherited lookup are left out.
        Set<IShape.Key> result = new HashSet<IShape.Key>();
        
        // object property
        int size = EFFECTLIST_OBJECT_VALUES.length;
        for (int i = 0; i < size; ++i) {
            if (isDefined_ObjectProperty(EFFECTLIST_OBJECT_VALUES[i])) {
                result.add(EFFECTLIST_OBJECT_VALUES[i]);
            }
        }
        return result;
    }
    
    public Object getObjectProperty(IShape.Key key) {
        // Format keys defined here are returned as copyFormat results. Every other key, including
        // undefined ones, goes to the superclass unchanged.
        if (ShapeTypeUtils.isFormat(key) && isDefined_ObjectProperty(key)) {
            Object format = super.getObjectProperty(key);
            return ((Format) format).copyFormat();
        } 
        
        return super.getObjectProperty(key);
    }
}

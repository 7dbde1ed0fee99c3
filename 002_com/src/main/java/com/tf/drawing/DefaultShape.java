/*
 * Keeps a drawing shape's properties in five typed arrays (boolean, int, long, double, Object),
 * each paired with a bit mask whose bit for a key is set only while the shape holds its own value
 * for that key. The named getters and setters route through the typed set*Property methods. Those
 * compare the new value with the own value, store it with setOwn*Property, and fire a
 * DrawingModelEvent carrying the old value (null when none was defined) through changeSupport.
 * Object keys that ShapeTypeUtils treats as formats are merged key by key in updateFormatProperty
 * rather than replaced. Bulk operations (putAll, putAllFrom) gather old values and fire a single
 * event. copyFormat builds a detached copy.
 */
package com.tf.drawing;

import com.tf.base.TFLog;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;

import java.awt.Insets;
import java.awt.Point;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A key's flag picks its bit in the mask of its value type, and its index picks its slot in the
 * matching array. Flags therefore only need to be distinct within one type's mask, not across
 * types.
 */
public class DefaultShape extends Format implements IShape {
	private static final long serialVersionUID = -1737361345138270340L;	
	/**
	 * Default for WRAP_DISTANCE: 0 top and bottom, 180 left and right. getObjectDefaultValue
	 * returns this one instance to every shape.
	 */
	private static final Insets defaultInset = new Insets(0,180,0,180);
	/**
	 * Shared format defaults handed out by getObjectDefaultValue. getOwnEffectList and
	 * updateFormatProperty replace a format flagged isConstant instead of writing into it.
	 */
	private static final FillFormat defaultFillFormat = new FillFormat(true);
	private static final LineFormat defaultLineFormat = new LineFormat(true);
	private static final EffectList defaultEffectList = new EffectList(true);
	private static final BlipFormat defaultBlipFormat = new BlipFormat(true);
	private static final TextFormat defaultTextFormat = new TextFormat(true);
	private static final GeoTextFormat defaultGeoTextFormat = new GeoTextFormat(true);
	private static final ExtraFormat defaultExtraFormat = new ExtraFormat(true);
	private static final PositionFormat defaultPositionFormat = new PositionFormat(true);
	
	/**
	 * Returned by getName as this format's name.
	 */
	public static final String SHAPE_PROPERTY = "ShapeProperty";
	
	/**
	 * Created in the constructor. Every setter that changes a value, and every bulk update,
	 * notifies listeners through it.
	 */
	protected transient DrawingChangeSupport changeSupport;

	/**
	 * Read by isChild, which treats the shape as a child only when this is a GroupShape. copy
	 * passes the same reference to the new shape.
	 */
	protected IDrawingContainer parent;

	
	/**
	 * Bit set means the matching array slot holds this shape's own value. The mask widths cap how
	 * many flags each type can use: 32 boolean, 16 int (shared with ADJUST_VALUES), 8 long, 8
	 * double and 64 object.
	 */
	protected int  shape_boolean_StateMask = 0;
	protected short shape_int_StateMask = 0;
	protected byte shape_long_StateMask = 0;
	protected byte shape_double_StateMask = 0;
	protected long shape_object_StateMask = 0;
	
	
    /**
     * Array sizes follow the key tables of each type. All masks start at zero, so no key counts as
     * defined until something is set.
     */
    public DefaultShape() {
    	super();
    	
    	changeSupport = new DrawingChangeSupport();
        
        booleanProps = new boolean[BOOLEAN_VALUES.length];
        intProps     = new int[INT_VALUES.length];
        longProps    = new long[LONG_VALUES.length];
        doubleProps  = new double[DOUBLE_VALUES.length];
        objectProps  = new Object[OBJECT_VALUES.length];
    }
    

	public IDrawingContainer getContainer() {
		return this.parent;
	}

	public void setContainer(IDrawingContainer container) {
		parent = container;
	}
	
	
    /**
     * Always true for this class.
     */
    public boolean isAdjustable() { return true; }
    
    
	/**
	 * The copyFormat override below copies property values only, so the container is assigned
	 * here. The copy refers to the same container, but nothing here adds it to that container.
	 */
	public IShape copy() {
	   IShape shape = (IShape)copyFormat();
	   shape.setContainer(getContainer());
	   return shape;
	}
	
	

	
	/**
	 * An absent (null) container is not a GroupShape, so an unparented shape reports false.
	 */
	public boolean isChild() {
		return getContainer() instanceof GroupShape;
	}
	

	/**
	 * Identity comparison: two distinct shapes with the same shape id are not equal, while
	 * hashCode still gives them the same hash.
	 */
	@Override
	public boolean equals(Object thatObject) {
		return this == thatObject;
	}
	
	@Override
	public int hashCode() {
		// Long.hashCode folds the id as (int)(id ^ (id >>> 32)). For example, id 5 hashes to 5 and
		// id 2^32 hashes to 1.
		long id = getShapeID();
		
		Long longID = new Long(id);
		
		return longID.hashCode();
	}

	      
	
	/**
	 * All listener registration and event firing is delegated to changeSupport. The keyed variants
	 * pass the key through with the listener.
	 */
	public void removeAllModelListener() {
		changeSupport.removeAllListener();
	}
	
	public void addModelListener(DrawingModelListener dml) {
		changeSupport.addModelListener(dml);
	}
	
	public void addModelListener(IShape.Key key, DrawingModelListener dml) {
		changeSupport.addModelListener(key, dml);
	}
	
	public void removeModelListener(DrawingModelListener dml) {
		changeSupport.removeModelListener(dml);
	}
	
	public void removeModelListener(IShape.Key key, DrawingModelListener dml) {
		changeSupport.removeModelListener(key, dml);
	}
	
	public void fireModelChange(DrawingModelEvent e) {
		changeSupport.fireModelChange(e);
	}
	
	
	public boolean isHidden() {
	    // The boolean accessors below go through getBooleanProperty/setBooleanProperty. A setter
	    // fires an event when the key had no own value or when the new value differs from the own
	    // value.
	    return getBooleanProperty(HIDDEN);
	}

    public boolean isUserDrawn() {
        return getBooleanProperty(USER_DRAWN);
    }
    
    public boolean isRotateOK() {
	    return getBooleanProperty(ROTATE_OK);
	}
	
    public boolean isArrowOK() {
        return getBooleanProperty(ARROW_OK);
    }	
	
    public boolean isFillOK() {
        return getBooleanProperty(FILL_OK);
}   
    
    public boolean isStrokeOK() {
        return getBooleanProperty(STROKE_OK);
}   
	
    public boolean isShadowOK() {
    return getBooleanProperty(SHADOW_OK);
	}	
    
	public boolean isSelected() {
		return getBooleanProperty(SELECTION);
	}
	
	public boolean isFlipV() {
		return getBooleanProperty(FLIP_V);
	}

	public boolean isFlipH() {
		return getBooleanProperty(FLIP_H);
	}
	
	
	
	public boolean isLockAspectRatio() {
		return getBooleanProperty(LOCK_ASPECT_RATIO);
	}
	
	public boolean isLockAgainstGrouping() {
		return getBooleanProperty(LOCK_AGAINST_GROUPING);
	}
	
	public boolean isBehindDocument() {
		return getBooleanProperty(BEHINDE_DOCUMENT);
	}
	
	public void setHidden(boolean hidden) {
	    setBooleanProperty(HIDDEN, hidden);
	}

    public void setUserDrawn(boolean userDrawn) {
        setBooleanProperty(USER_DRAWN, userDrawn);
    }
    
    
    public void setRotateOK(boolean ok) {
	    setBooleanProperty(ROTATE_OK, ok);
	}
	
    public void setArrowOK(boolean ok) {
        setBooleanProperty(ARROW_OK, ok);
    }	
	
    public void setFillOK(boolean ok) {
        setBooleanProperty(FILL_OK, ok);
}   
    public void setStrokeOK(boolean ok) {
        setBooleanProperty(STROKE_OK, ok);
}   
	
    public void setShadowOK(boolean ok) {
    setBooleanProperty(SHADOW_OK, ok);
	}	
    
	public void setFlipV(boolean flipV) {
		setBooleanProperty(FLIP_V, flipV);
	}

	public void setFlipH(boolean flipH) {
		setBooleanProperty(FLIP_H, flipH);
	}
    
	
    public void setSelected(boolean set) {
    	setBooleanProperty(SELECTION, set);
    }	
	
	
	public void setBehindDocument(boolean behindDocument) {
		setBooleanProperty(BEHINDE_DOCUMENT, behindDocument);
	}
	
	
	public void setLockAspectRatio(boolean lockAspectRatio) {
		setBooleanProperty(LOCK_ASPECT_RATIO, lockAspectRatio);
	}
	
	public void setLockAgainstGrouping(boolean lockAgainstGrouping) {
		setBooleanProperty(LOCK_AGAINST_GROUPING, lockAgainstGrouping);
	}
	
	

	public boolean isDiagram() {
		return getBooleanProperty(DIAGRAM);
	}
	
	public void setDiagram(boolean isDiagram) {
		setBooleanProperty(DIAGRAM, isDiagram);
	}
	
	

	/**
	 * Sets the mask bit and the array slot without firing any event. It backs the event-firing
	 * setter, copying and bulk merging.
	 */
	public void setOwnBooleanProperty(IShape.Key key, boolean value) {
		shape_boolean_StateMask |= key.flag;

		booleanProps[key.index] = value;
	}
	
	/**
	 * Reports only whether this shape holds its own value. A key answered from a default reports
	 * false.
	 */
	public boolean isDefined_BooleanProperty(IShape.Key key) {
		return ((shape_boolean_StateMask & key.flag) != 0);
	}
	
	/**
	 * Example: with FLIP_H undefined, setting false stores false and fires an event whose old
	 * value is null, even though false matches the default. Setting false again then returns early
	 * with no event. Setting true afterwards fires with old value false.
	 */
	public void setBooleanProperty(IShape.Key key, boolean value) {
		Boolean oldValue = null;
		if(isDefined_BooleanProperty(key)) {
			if (getOwnBooleanProperty(key) == value) {
				return;
			}
			oldValue = getOwnBooleanProperty(key);
		}
		setOwnBooleanProperty(key, value);

		changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));
	}
	

	/**
	 * Clearing the bit is enough. The array slot keeps its last value, but every reader checks the
	 * mask first. No event fires when the key was not defined.
	 */
	public void removeBooleanProperty(IShape.Key key) {
		if(isDefined_BooleanProperty(key)) {
			Boolean oldValue = getOwnBooleanProperty(key);
			shape_boolean_StateMask &= ~key.flag;
			
			changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));
		}
	}
	
	/**
	 * Same mask clearing as removeBooleanProperty but silent, for callers that batch their own
	 * notification.
	 */
	public void removeOwnBooleanProperty(IShape.Key key) {
		shape_boolean_StateMask &= ~key.flag;
	}
	
	
	/**
	 * do not use this method directly
	 */
	public void setOwnIntProperty(IShape.Key key, int value) {
		// Int flags share this 16-bit mask with the ADJUST_VALUES flags, so the two sets of flags
		// must not overlap.
		shape_int_StateMask |= key.flag;

		intProps[key.index] = value;
	}
	
	public boolean isDefined_IntProperty(IShape.Key key) {
		return ((shape_int_StateMask & key.flag) != 0);
	}
	
	
	/**
	 * do not use this method directly
	 */
	public void setIntProperty(IShape.Key key, int value) {
		// Same pattern as setBooleanProperty: an undefined key always fires with a null old value,
		// and a defined key fires only when the int differs.
		Integer oldValue = null;

		if(isDefined_IntProperty(key)) {
			if (getOwnIntProperty(key) == value) {
				return;
			}
			oldValue = getOwnIntProperty(key);
		}
		setOwnIntProperty(key, value);

		changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));		
	}
	
	
	/**
	 * do not use this method directly
	 */
	public void removeIntProperty(IShape.Key key) {
		// Fires only when an own value existed. The event's old value is the boxed previous int.
		if(isDefined_IntProperty(key)) {
			Integer oldValue = getOwnIntProperty(key);
			shape_int_StateMask &= ~key.flag;
			
			changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));
		}
	}
	
	public void removeOwnIntProperty(IShape.Key key) {
		shape_int_StateMask &= ~key.flag;
	}
	

	
	/**
	 * do not use this method directly
	 */
	public void setOwnLongProperty(IShape.Key key, long value) {
		// The long mask is a byte, so only eight long flags fit.
		shape_long_StateMask |= key.flag;
		
		longProps[key.index] = value;
	}	
	
	public boolean isDefined_LongProperty(IShape.Key key) {
		return ((shape_long_StateMask & key.flag) != 0);
	}
	
	
	/**
	 * do not use this method directly
	 */
	public void setLongProperty(IShape.Key key, long value) {
		// Example: the shape id is stored through this path. Changing it from 7 to 9 fires an
		// event with old value 7, and setting 9 again does nothing.
		Long oldValue = null;

		if(isDefined_LongProperty(key)) {
			if (getOwnLongProperty(key) == value) {
				return;
			}
			oldValue = getOwnLongProperty(key);
		}
		setOwnLongProperty(key, value);

		changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));
	}

	
	/**
	 * do not use this method directly
	 */
	public void removeLongProperty(IShape.Key key) {
		// No event when the key had no own value.
		if(isDefined_LongProperty(key)) {
			Long oldValue = getOwnLongProperty(key);
			shape_long_StateMask &= ~key.flag;
			
			changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));
		}
	}
	
	public void removeOwnLongProperty(IShape.Key key) {
		shape_long_StateMask &= ~key.flag;
	}
	
	
	/**
	 * do not use this method directly
	 */
	public void setOwnDoubleProperty(IShape.Key key, double value) {
		// The double mask is a byte, so only eight double flags fit.
		shape_double_StateMask |= key.flag;
		
		doubleProps[key.index] = value;
	}
	
	public boolean isDefined_DoubleProperty(IShape.Key key) {
		return ((shape_double_StateMask & key.flag) != 0);
	}
		
	
	/**
	 * do not use this method directly
	 */
	public void setDoubleProperty(IShape.Key key, double value) {
		Double oldValue = null;

		if(isDefined_DoubleProperty(key)) {
			// Uses primitive ==, so -0.0 over 0.0 is treated as unchanged and stays un-notified.
			// NaN never equals itself, so writing NaN over NaN stores it and fires again.
			if (getOwnDoubleProperty(key) == value) {
				return;
			}
			oldValue = getOwnDoubleProperty(key);
		}
		setOwnDoubleProperty(key, value);

		changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));
	}
	
	
	/**
	 * do not use this method directly
	 */
	public void removeDoubleProperty(IShape.Key key) {
		// The event carries the boxed previous double. A key with no own value is left untouched.
		if(isDefined_DoubleProperty(key)) {
			Double oldValue = getOwnDoubleProperty(key);
			shape_double_StateMask &= ~key.flag;
			
			changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));
		}
	}

	public void removeOwnDoubleProperty(IShape.Key key) {
		shape_double_StateMask &= ~key.flag;
	}

	
	
	/**
	 * do not use this method directly
	 */
	public void setOwnObjectProperty(IShape.Key key, Object value) {
		// Storing null clears the bit, so a null object and an undefined object key are the same
		// state. isDefined_ObjectProperty therefore guarantees a non-null own value.
		if (value != null) {
			shape_object_StateMask |= key.flag;
		} else {
			shape_object_StateMask &= ~key.flag;
		}

		objectProps[key.index] = value;
	}
	
	
	public boolean isDefined_ObjectProperty(IShape.Key key) {
		return ((shape_object_StateMask & key.flag) != 0);
	}
	
	
	/**
	 * do not use this method directly
	 */
	public void setObjectProperty(IShape.Key key, Object value) {
		// When the key has no own value, the value is stored and an event fires with a null old
		// value, even if the value is null and nothing is actually stored.
		Object oldValue = null;

		if(isDefined_ObjectProperty(key) == true) {
			
			// A non-null format merges into the existing own format. updateFormatProperty returns
			// null when the shape rejects the format (fill or stroke not allowed, text not allowed
			// for the shape type), and then nothing fires. The method returns without the plain
			// store either way.
			if (ShapeTypeUtils.isFormat(key) && (value != null)) {
				DrawingModelEvent evt = updateFormatProperty(key, (Format)value);
				
				if (evt != null) {
					changeSupport.fireModelChange(evt);
				}
				
				return;
			} else {
				// The own value is non-null here, so equals cannot fail on it. Passing null gives
				// false and clears the key. Arrays such as int[] or Point[] compare by identity,
				// so an equal-content new array still counts as a change.
				if(getOwnObjectProperty(key).equals(value)) {
					return;
				}
				oldValue = getOwnObjectProperty(key);
			}
		}

		setOwnObjectProperty(key, value);

		changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));
	}
	
	
	/**
	 * do not use this method directly
	 */
	public void removeObjectProperty(IShape.Key key) {
		// Goes through setOwnObjectProperty with null, which both clears the bit and releases the
		// stored reference.
		if(isDefined_ObjectProperty(key)) {
			Object oldValue = getOwnObjectProperty(key);
			
			setOwnObjectProperty(key, null);
			
			changeSupport.fireModelChange(new DrawingModelEvent(this, key, oldValue));
		}
	}
	
	public void removeOwnObjectProperty(IShape.Key key) {
		setOwnObjectProperty(key, null);
	}
	


   
		
	/**
	 * To get default value of int Property. 
	 * You can't use this method to get property value.
	 */
	public int getIntDefaultValue(Key key) {
		// Matching is by flag value only. SHAPE_TYPE and CONNECT_TYPE give 1, and every other key
		// gives 0.
		if (key.flag == IShape.SHAPE_TYPE.flag || key.flag == IShape.CONNECT_TYPE.flag) {
			return 1;
		} else {
			return 0;
		}
	}
	
	public boolean getBooleanDefaultValue(Key key) {
		// Starts false. Only ROTATE_OK, FILL_OK, STROKE_OK, SHADOW_OK, USER_DRAWN,
		// LOCK_WITH_SHEET, PRINT_WITH_SHEET and LOCK_TEXT turn it true. LOCK_ASPECT_RATIO and
		// ARROW_OK are listed but stay false.
		boolean retBool = false;
		if (key.flag == IShape.LOCK_ASPECT_RATIO.flag) {
			// retBool is false.
		} else if (key.flag == IShape.ROTATE_OK.flag){
			retBool = true;
		} else if (key.flag == IShape.ARROW_OK.flag){
			// retBool is false.
		} else if (key.flag == IShape.FILL_OK.flag){
			retBool = true;
		} else if (key.flag == IShape.STROKE_OK.flag){
			retBool = true;
		} else if (key.flag == IShape.SHADOW_OK.flag){
			retBool = true;
		} else if (key.flag == IShape.USER_DRAWN.flag){
			retBool = true;
		} else if (key.flag == IShape.LOCK_WITH_SHEET.flag){
			retBool = true;
		} else if (key.flag == IShape.PRINT_WITH_SHEET.flag){
			retBool = true;
		} else if(key.flag == IShape.LOCK_TEXT.flag) {
			retBool = true;
		}
		
		return retBool;
	}
	
	public Object getObjectDefaultValue(Key key) {
		// Returns shared instances (the static defaults above or constants from other classes),
		// not copies. Any key not listed gives null.
		Object retObject = null;
		
		if (key.flag == IShape.CONNECT_ANGLES.flag){
			retObject = TFDrawingConstants.DEFAULT_CONNECT_ANGLES;
		} else if (key.flag == IShape.WRAP_DISTANCE.flag){
			retObject = defaultInset;
		} else if (key.flag == IShape.CONNECT_LOCATION.flag){
			retObject = TFDrawingConstants.DEFAULT_CONNECT_LOCATION;
		} else if (key.flag == IShape.COORDINATE_SPACE.flag){
			retObject = CoordinateSpace.DEFAULT;
		} else if (key.flag == IShape.TEXTBOX_RECT.flag){
			retObject = TextBoxRect.SHAPE_BOUNDS_TEXTBOXRECT;
		} else if (key.flag == IShape.FILL_FORMAT.flag){
			retObject = defaultFillFormat;
		} else if (key.flag == IShape.LINE_FORMAT.flag){
			retObject = defaultLineFormat;
		} else if (key.flag == IShape.EFFECT_LIST.flag){
			retObject = defaultEffectList;
		} else if (key.flag == IShape.BLIP_FORMAT.flag){
			retObject = defaultBlipFormat;
		} else if (key.flag == IShape.TEXT_FORMAT.flag){
			retObject = defaultTextFormat;
		} else if (key.flag == IShape.GEOTEXT_FORMAT.flag){
			retObject = defaultGeoTextFormat;
		} else if (key.flag == IShape.EXTRA_FORMAT.flag){
			retObject = defaultExtraFormat;
		} else if (key.flag == IShape.POSITION_FORMAT.flag){
			retObject = defaultPositionFormat;
		} else {
			retObject = null;
		}
		
		return retObject;
	}

	/**
	 * The number indexes ADJUST_VALUES, whose flags live in the int mask. A number outside that
	 * table throws ArrayIndexOutOfBoundsException.
	 */
	public boolean isDefined_AdjustValue(int adjustValueNo) {
		return ((shape_int_StateMask & ADJUST_VALUES[adjustValueNo].flag) != 0);
	}

	/**
	 * Silent store: sets the adjust flag in the int mask and writes intProps at the given number,
	 * with no event.
	 */
	public void setOwnAdjustValue(int adjustvalueNo, int value) {
		shape_int_StateMask |= ADJUST_VALUES[adjustvalueNo].flag;
		
		intProps[adjustvalueNo] = value;
	}

	public int getOwnAdjustValue(int adjustvalueNo) {
		return intProps[adjustvalueNo];
	}

	
	/**
	 * Unlike the Own variants, these use the int property path, so reads may fall back to a
	 * default and writes fire change events.
	 */
	public int getAdjustValue(int adjustvalueNo) {
		return getIntProperty(ADJUST_VALUES[adjustvalueNo]);
	}
	
	
	public void setAdjustValue(int adjustvalueNo, int value) {
		setIntProperty(ADJUST_VALUES[adjustvalueNo], value);
	}
	
	public void removeAdjustValue(int adjustvalueNo) {
		removeIntProperty(ADJUST_VALUES[adjustvalueNo]);
	}
	
	public void removeOwnAdjustValue(int adjustvalueNo) {
		shape_int_StateMask &= ~ADJUST_VALUES[adjustvalueNo].flag;
	}

	
	
	/**
	 * Connect and shape type default to 1 through getIntDefaultValue when no own value is set.
	 */
	public int getConnectType() {
		return getIntProperty(CONNECT_TYPE);
	}
	
	
	public void setConnectType(int renderType) {
		setIntProperty(CONNECT_TYPE, renderType);
	}

	
	public void setShapeType(int shapeType) {
		setIntProperty(SHAPE_TYPE, shapeType);
	}
	
	
	public int getShapeType() {
		return getIntProperty(SHAPE_TYPE);
	}
	
	public void setPreservedProperties(SparseArray<Object> preservedObjectProperties) {
		setObjectProperty(PRESERVED_PROPERTIES, preservedObjectProperties);
	}
	
	public SparseArray<Object> getPreservedProperties() {
		// The cast is unchecked. Whatever object was stored under PRESERVED_PROPERTIES is returned
		// as a SparseArray of Object.
		return (SparseArray<Object>)getObjectProperty(PRESERVED_PROPERTIES);
	}
	
	
	/**
	 * hashCode is derived from this value.
	 */
	public long getShapeID() {
		return getLongProperty(SHAPE_ID);
	}
	
	public void setShapeID(long shapeID) {
		setLongProperty(SHAPE_ID, shapeID);
	}
	
	
	public double getRotation() {
		return getDoubleProperty(ROTATION);
	}
	
	public void setRotation(double rotation) {
		setDoubleProperty(ROTATION, rotation);
	}
	
	
	public CoordinateSpace getCoordinateSpace() {
		// The object getters and setters below all use the Object property path, so the setters'
		// change and null rules come from setObjectProperty.
		return (CoordinateSpace)getObjectProperty(COORDINATE_SPACE);
	}

	public void setCoordinateSpace(CoordinateSpace groupTrans) {
		setObjectProperty(COORDINATE_SPACE, groupTrans);
	}
	
	public IClientBounds getBounds() {
		return (IClientBounds)getObjectProperty(BOUNDS);
	}

	public void setBounds(IClientBounds bounds) {
		setObjectProperty(BOUNDS, bounds);
	}

	
	
	public IClientData getClientData() {
		return (IClientData)getObjectProperty(CLIENT_DATA);
	}

	public void setClientData(IClientData clientData) {
		setObjectProperty(CLIENT_DATA, clientData);
	}
	
	public IClientTextbox getClientTextbox() {
		return (IClientTextbox)getObjectProperty(CLIENT_TEXTBOX);
	}

	public void setClientTextbox(IClientTextbox clientTextbox) {
		setObjectProperty(CLIENT_TEXTBOX, clientTextbox);
	}
	

	
	public ArgumentPoint[] getConnectLocation() {
		return (ArgumentPoint[])getObjectProperty(CONNECT_LOCATION);
	}
	
	public void setConnectLocation(ArgumentPoint[] connectLocation) {
		setObjectProperty(CONNECT_LOCATION, connectLocation);
	}
	
	
	public int[] getConnectAngles() {
		return (int[])getObjectProperty(CONNECT_ANGLES);
	}
	
	public void setConnectAngles(int[] connectAngles) {
		setObjectProperty(CONNECT_ANGLES, connectAngles);
	}
	

	public TextBoxRect getTextboxRect() {
		return (TextBoxRect)getObjectProperty(TEXTBOX_RECT);
	}
	
	public void setTextBoxRect(TextBoxRect po) {
		setObjectProperty(TEXTBOX_RECT, po);
	}

	
	public Point[] getWrapPolygonVertices() {
		return (Point[])getObjectProperty(WRAP_POLYGON_VERTICES);
	}
	
	public void setWrapPolygonVertices(Point[] points) {
		setObjectProperty(WRAP_POLYGON_VERTICES, points);
	}
	
	
	public Insets getWrapDistance() {
		return (Insets)getObjectProperty(WRAP_DISTANCE);
	}

	public void setWrapDistance(Insets wrapDistance) {
		setObjectProperty(WRAP_DISTANCE, wrapDistance);
	}
	
	public DrawingMLCTScene3D getScene3d() {
		return (DrawingMLCTScene3D)getObjectProperty(SCENE3D);
	}

	public void setScene3d(DrawingMLCTScene3D groupTrans) {
		setObjectProperty(SCENE3D, groupTrans);
	}
	
	public DrawingMLCTShape3D getSp3d() {
		return (DrawingMLCTShape3D)getObjectProperty(SP3D);
	}
	
	public void setSp3d(DrawingMLCTShape3D groupTrans) {
		setObjectProperty(SP3D, groupTrans);
	}
	
	
	
	/**
	 * Format setters go through setObjectProperty. Once an own format exists, a non-null argument
	 * is merged into it key by key instead of replacing it.
	 */
	public FillFormat getFillFormat() {
		return (FillFormat)getObjectProperty(FILL_FORMAT);
	}

	public void setFillFormat(FillFormat fillFormat) {
		setObjectProperty(FILL_FORMAT, fillFormat);
	}
	
	public LineFormat getLineFormat() {
		return (LineFormat)getObjectProperty(LINE_FORMAT);
	}
	
	public void setLineFormat(LineFormat lineFormat) {
		setObjectProperty(LINE_FORMAT, lineFormat);
	}
	
	public BlipFormat getBlipFormat() {
		return (BlipFormat)getObjectProperty(BLIP_FORMAT);
	}
	
	public void setBlipFormat(BlipFormat blipFormat) {
		setObjectProperty(BLIP_FORMAT, blipFormat);
	}

	
	
	public TextFormat getTextFormat() {
		return (TextFormat)getObjectProperty(TEXT_FORMAT);
	}
	
	
	public void setTextFormat(TextFormat textFormat) {
		setObjectProperty(TEXT_FORMAT, textFormat);
	}
	
	public GeoTextFormat getGeoTextFormat() {
		return (GeoTextFormat)getObjectProperty(GEOTEXT_FORMAT);
	}
	
	
	public void setGeoTextFormat(GeoTextFormat geoTextFormat) {
		setObjectProperty(GEOTEXT_FORMAT, geoTextFormat);
	}
	
	public boolean isInkType() {
		return getBooleanProperty(INK_TYPE);
	}
	
	public void setInkType(boolean flag) {
		setBooleanProperty(INK_TYPE, flag);
	}
	
	
	
	@Deprecated
	public EffectList getEffectList() {
		return (EffectList)getObjectProperty(EFFECT_LIST);
	}
	
	@Deprecated
	public void setEffectList(EffectList effectList) {
		// Always merges through updateFormatProperty, even when no own effect list exists yet. A
		// rejected or unchanged result gives a null event, and nothing fires.
		DrawingModelEvent evt = this.updateFormatProperty(EFFECT_LIST, (Format)effectList);
		
		if (evt != null) {
			changeSupport.fireModelChange(evt);
		}
	}
	
	
	public OuterShadowFormat getOuterShadowFormat() {
		// Reads from getEffectList, so the shadow comes from whatever getObjectProperty yields for
		// EFFECT_LIST, which may be a shared default list.
		return this.getEffectList().getOuterShadowFormat();
	}
	
	
	public void setOuterShadowFormat(OuterShadowFormat format) {
		// The event fires before the change, carrying a copy of the current list, and no event
		// follows the edit itself. Passing null removes the outer shadow entry instead of storing
		// null.
		this.updateEffectList();
		
		EffectList list = this.getOwnEffectList();
		if (format == null) {
			list.remove(EffectList.OUTER_SHADOW_FORMAT);	
		} else {
			list.setOuterShadowFormat(format);
		}
	}
	
	
	
	public InnerShadowFormat getInnerShadowFormat() {
		return this.getEffectList().getInnerShadowFormat();
	}
	
	
	public void setInnerShadowFormat(InnerShadowFormat formatID) {
		// Same order as setOuterShadowFormat: the old-list event first, then a silent edit of the
		// owned list.
		this.updateEffectList();
		
		EffectList list = this.getOwnEffectList();
		if (formatID == null) {
			list.remove(EffectList.INNER_SHADOW_FORMAT);	
		} else {
			list.setInnerShadowFormat(formatID);
		}
	}
	
	
	public ReflectionFormat getReflectionFormat() {
		return this.getEffectList().getReflectionFormat();
	}

	
	public void setReflectionFormat(ReflectionFormat formatID) {
		// Null removes the reflection entry from the owned list.
		this.updateEffectList();
		
		EffectList list = this.getOwnEffectList();
		if (formatID == null) {
			list.remove(EffectList.REFLECTION_FORMAT);	
		} else {
			list.setReflectionFormat(formatID);
		}
	}
	

	public SoftEdgesFormat getSoftEdgesFormat() {
		return this.getEffectList().getSoftEdgesFormat();
	}
    
	
	public void setSoftEdgesFormat(SoftEdgesFormat formatID) {
		// Null removes the soft-edges entry from the owned list.
		this.updateEffectList();
		
		EffectList list = this.getOwnEffectList();
		if (formatID == null) {
			list.remove(EffectList.SOFT_EDGES_FORMAT);	
		} else {
			list.setSoftEdgesFormat(formatID);
		}
	}
	

	
	public GlowFormat getGlowFormat() {
		return this.getEffectList().getGlowFormat();
	}    
	
	
	public void setGlowFormat(GlowFormat formatID) {
		// Null removes the glow entry from the owned list.
		this.updateEffectList();
		
		EffectList list = this.getOwnEffectList();
		if (formatID == null) {
			list.remove(EffectList.GLOW_FORMAT);	
		} else {
			list.setGlowFormat(formatID);
		}
	}
	
	
	private EffectList getOwnEffectList() {
		// An own list that is missing or flagged isConstant is replaced, through Format.put, by a
		// fresh non-constant EffectList that starts empty. This way the shared default list is not
		// written into.
		EffectList list = (EffectList)this.getOwnValue(EFFECT_LIST);
		
		// If the own EffectList doesn't exist, create it.
		if ((list == null) || list.isConstant) {
			list = new EffectList(false);
			this.put(EFFECT_LIST, list);
		}
		
		return list;
	}
	
	
	private void updateEffectList() {
		// Takes a copy so the event's value keeps the list as it was before the caller's edit,
		// since the owned list is then modified in place.
		EffectList list = (EffectList)this.getEffectList().copyFormat();
		
		DrawingModelEvent evt = new DrawingModelEvent(this, EFFECT_LIST, list); 
		changeSupport.fireModelChange(evt);
	}
	
	public ExtraFormat getExtraFormat() {
		return (ExtraFormat)getObjectProperty(EXTRA_FORMAT);
	}
	

	public void setExtraFormat(ExtraFormat extraFormat) {
		setObjectProperty(EXTRA_FORMAT, extraFormat);
	}
	
	
	public PositionFormat getPositionFormat() {
		return (PositionFormat)getObjectProperty(POSITION_FORMAT);
	}
	

	public void setPositionFormat(PositionFormat positionFormat) {
		setObjectProperty(POSITION_FORMAT, positionFormat);
	}
	
	/**
	 * Sets a value of the FHDR property.
	 * @param fHdr The new value of the FHDR property to set
	 */
	public void setFHdr(boolean fHdr){
		// Stored as a boolean property, so setting it fires a change event when the value changes.
		setBooleanProperty(FHDR, fHdr);
	}
	
	/**
	 * Returns a value of the FHDR property.
	 * @return The value of the FHDR property
	 */
	public boolean getFHdr(){
		return getBooleanProperty(FHDR);
	}
	
	/******************************************************************************
	 * shape z key
	 ******************************************************************************/
	public void setZKey(int zKey) {
		// Int property path: setting an equal own value fires nothing.
		setIntProperty(Z_KEY, zKey);
	}
	
	public int getZKey() {
		return getIntProperty(Z_KEY);
	}
	
	/******************************************************************************
	 * obj id
	 ******************************************************************************/
	public long getIdKey() {
		// Long property path, separate from the shape id that feeds hashCode.
		return getLongProperty(ID_KEY);
	}
	
	public void setIdKey(long objId) {
		setLongProperty(ID_KEY, objId);
	}
	
	/******************************************************************************
	 * spid
	 ******************************************************************************/
	
	public long getSpIdKey(){
		// Long property path, separate from both the shape id and the id key.
		return getLongProperty(SPID_KEY);
	}
	
	public void setSpIdKey(long spId){
		setLongProperty(SPID_KEY, spId);
	}
	
	
	public Rule.ConnectorRule getAttachedRule() {
		// Cast of the stored object: a value of another type throws ClassCastException here.
		return (Rule.ConnectorRule) getObjectProperty(ATTACH_RULE);
	}


	public void setAttachedRule(Rule.ConnectorRule attachRule) {
		setObjectProperty(ATTACH_RULE, attachRule);
	}
	
	
	/**
	 * put value to own format properties. If value is format instance, it works like add format property.
	 * Returns an event holding the overwritten old value, or null if nothing changed.
	 */
	@SuppressWarnings("deprecation")
	protected DrawingModelEvent putProperty(Key key, Object value) {
		// Only a non-null, non-empty format takes the merge path. An empty or null format falls
		// through to a plain store or removal. A null result from updateFormatProperty (rejected
		// format) is passed straight back as "no change".
		if (ShapeTypeUtils.isFormat(key)) {
			Format f = (Format)value;
			
			if ((f != null) && !f.isEmpty()) {
				return updateFormatProperty(key, f);
			}
		}
		
		Object oldValue = this.getOwnValue(key);
		
		// Null removes the key and still returns an event, with a null old value when nothing was
		// set. An equal value returns null. Events are returned, not fired, so the caller decides
		// how to notify.
		if (value == null) {
			this.remove(key);
		} else {
			if (value.equals(oldValue)) {
				return null;
			} else {
				this.put(key, value);	
			}
		}
		
		return new DrawingModelEvent(this, key,  oldValue);
	}

	
	public void putAll(Map<IShape.Key, Object> m) {
		// Collects one old value per changed key and fires a single combined event. Example: for
		// {FLIP_H: true, ROTATION: 90.0} where FLIP_H is already true, only ROTATION enters the
		// map. A key that had no value is still recorded, with a null old value, because HashMap
		// accepts null values.
		HashMap<IShape.Key, Object> oldValues = new HashMap<IShape.Key, Object>();
		
		Iterator<IShape.Key> keySet = m.keySet().iterator();
		Key key;

		while(keySet.hasNext())	{
			key = keySet.next();
			
			DrawingModelEvent evt = putProperty(key, m.get(key));
			
			if (evt != null) {
				oldValues.put(key, evt.getOldValue());
			}
		}
		
		if (!oldValues.isEmpty()) {
			DrawingModelEvent e = new DrawingModelEvent(this, oldValues);
			changeSupport.fireModelChange(e);
		}
	}
	
	
	protected DrawingModelEvent updateFormatProperty(IShape.Key key, Format value) {
		DrawingModelEvent evt = null;
		
        // Fill formats are dropped when fill is not allowed. Text formats are dropped only when a
        // shape type is defined and that type cannot carry text. An undefined shape type lets text
        // through.
        if (((key.flag == FILL_FORMAT.flag) && !isFillOK()) 
        		|| (key.flag == TEXT_FORMAT.flag && (isDefined_IntProperty(SHAPE_TYPE) && !ShapeTypeUtils.canHaveText(getShapeType())))) {
            return evt;
        }

        // The caller's instance is copied before stripping, so removing arrow or compound
        // properties below never changes the object the caller passed in.
        value = value.copyFormat();
        
        // Line formats are rejected outright when stroke is not allowed. Otherwise arrow
        // properties and the compound style are removed when the shape cannot have them.
        if (key.equals(LINE_FORMAT)) {
            if (!this.isStrokeOK()) {
                return evt;
            }
            
            if (!ShapeTypeUtils.canHaveArrow(this)) {
                ((LineFormat)value).removeArrowProps();
            }
            
            if (!ShapeTypeUtils.canHaveCompoundStroke(this.getShapeType())) {
                ((LineFormat)value).removeIntProperty(LineFormat.COMPOUND_STYLE);
            }
        }
		
		Object oldValue = null;
		Format f = (Format)getOwnObjectProperty(key);
		// Merge: only the keys present in the incoming format (and their additional properties)
		// overwrite the existing ones, and keys absent from it remain. For example, merging
		// {color} into {color, width} keeps the width. The old value is a copy taken before
		// merging.
		if (f != null && ! f.isConstant) {
			oldValue = f.copyFormat();
			for (Iterator<?> itr = value.getKeySet().iterator(); itr.hasNext(); ) {
				Key k = (Key)itr.next();
				
				f.put(k, value.get(k));
				
				if (value.isAdditionalPropertyDefined(k)) {
					f.putAdditionalProperty(k, value.getAdditionalProperty(k));
				}
			}
			
		} else {
			// With no own format, or a constant one, the stripped copy becomes the own value and
			// the old value stays null.
			f = value;
			setOwnObjectProperty(key, f);
		}
		
		evt = new DrawingModelEvent(this, key, oldValue);
		return evt;
	}
	
	
	public void putAllFrom(Format sourceFormat) {
		Format oldFormat;
		
		try {
			// A blank instance of the runtime class receives the previous values, so a subclass
			// needs a no-argument constructor. If instantiation fails, this is logged and the
			// method returns without changing anything.
			oldFormat = (Format)getClass().newInstance();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
			return;
		}

		oldFormat = putAllProperty(oldFormat, sourceFormat);
		
		if (!oldFormat.isEmpty()) {
			// One event carries every overwritten value, and it fires only when something was
			// recorded.
			DrawingModelEvent e = new DrawingModelEvent(this, oldFormat);
			changeSupport.fireModelChange(e);
		}
	}

	
	protected Format putAllProperty(Format oldFormat, Format sourceFormat) {
		// Both arguments are cast to DefaultShape, so passing any other Format type throws
		// ClassCastException. For each key the source defines, a differing own value is saved into
		// oldProps before being overwritten. A key this shape lacked is left undefined in oldProps
		// to record that it had no own value. No events fire here.
		DefaultShape oldProps = (DefaultShape)oldFormat; 
		DefaultShape srcProps = (DefaultShape)sourceFormat;
		
		for (int i = 0, len = BOOLEAN_VALUES.length; i < len; i++) {
			Key key = BOOLEAN_VALUES[i];

			if (srcProps.isDefined_BooleanProperty(key)) {
				if (isDefined_BooleanProperty(key)) {
					// Example: own FLIP_H false, source true, so oldProps gets false and this
					// shape gets true. If both are true, the key is skipped and not recorded.
					if (getOwnBooleanProperty(key) != srcProps.getOwnBooleanProperty(key)) {
						oldProps.setOwnBooleanProperty(key, getOwnBooleanProperty(key));
						setOwnBooleanProperty(key, srcProps.getOwnBooleanProperty(key));
					}
				} else {
					oldProps.removeOwnBooleanProperty(key);
					setOwnBooleanProperty(key, srcProps.getOwnBooleanProperty(key));
				}
			}
		}
		
		for (int i = 0, len = INT_VALUES.length; i < len; i++) {
			Key key = INT_VALUES[i];

			if (srcProps.isDefined_IntProperty(key)) {
				if (isDefined_IntProperty(key)) {
					if (getOwnIntProperty(key) != srcProps.getOwnIntProperty(key)) {
						oldProps.setOwnIntProperty(key, getOwnIntProperty(key));
						setOwnIntProperty(key, srcProps.getOwnIntProperty(key));
					}
				} else {
					oldProps.removeOwnIntProperty(key);
					setOwnIntProperty(key, srcProps.getOwnIntProperty(key));
				}
			}
		}

		for (int i = 0, len = LONG_VALUES.length; i < len; i++) {
			Key key = LONG_VALUES[i];

			if (srcProps.isDefined_LongProperty(key)) {
				if (isDefined_LongProperty(key)) {
					if (getOwnLongProperty(key) != srcProps.getOwnLongProperty(key)) {
						oldProps.setOwnLongProperty(key, getOwnLongProperty(key));
						setOwnLongProperty(key, srcProps.getOwnLongProperty(key));
					}
				} else {
					oldProps.removeOwnLongProperty(key);
					setOwnLongProperty(key, srcProps.getOwnLongProperty(key));
				}
			}
		}

		for (int i = 0, len = DOUBLE_VALUES.length; i < len; i++) {
			Key key = DOUBLE_VALUES[i];

			if (srcProps.isDefined_DoubleProperty(key)) {
				if (isDefined_DoubleProperty(key)) {
					if (getOwnDoubleProperty(key) != srcProps.getOwnDoubleProperty(key)) {
						oldProps.setOwnDoubleProperty(key, getOwnDoubleProperty(key));
						setOwnDoubleProperty(key, srcProps.getOwnDoubleProperty(key));
					}
				} else {
					oldProps.removeOwnDoubleProperty(key);
					setOwnDoubleProperty(key, srcProps.getOwnDoubleProperty(key));
				}
			}
		}

		for (int i = 0, len = OBJECT_VALUES.length; i < len; i++) {
			Key key = OBJECT_VALUES[i];
			
			if (srcProps.isDefined_ObjectProperty(key)) {
				if (isDefined_ObjectProperty(key)) {
					// Object values are set without firing events; values of format keys are merged
					// into the existing format through updateFormatProperty instead of being stored.
					if (!getOwnObjectProperty(key).equals(srcProps.getOwnObjectProperty(key))) {
						Object cur = getOwnObjectProperty(key);
						oldProps.setOwnObjectProperty(key, (cur instanceof Format) ? ((Format)cur).copyFormat() : cur);

						Object v = srcProps.getOwnObjectProperty(key);

						// Format keys merge into the existing own format. The other values are
						// stored as copies for Format and DeepCloneable values, and by reference
						// otherwise.
						if (ShapeTypeUtils.isFormat(key)) {
							updateFormatProperty(key, (Format)v);
						} else if (v instanceof Format) {
							setOwnObjectProperty(key, ((Format)v).copyFormat());
						} else if (v instanceof DeepCloneable) {
							setOwnObjectProperty(key, ((DeepCloneable)v).clone());
						} else {
							setOwnObjectProperty(key, v);
						}
					}
				} else {
					oldProps.removeOwnObjectProperty(key);

					Object v = srcProps.getOwnObjectProperty(key);
					
					// A key this shape lacked is stored as a copy of the source value when it is a
					// Format or DeepCloneable, and by reference otherwise.
					if (v instanceof Format) {
						setOwnObjectProperty(key, ((Format)v).copyFormat());
					} else if (v instanceof DeepCloneable) {
						setOwnObjectProperty(key, ((DeepCloneable)v).clone());
					} else {
						setOwnObjectProperty(key, v);
					}
				}
			}
		}
		
		return oldProps;
	}

	
    protected Format copyFormat(Format copy) {
    	// Only defined keys are copied, using the silent setOwn methods, so the copy fires no
    	// events.
    	DefaultShape f = (DefaultShape)super.copyFormat(copy);
    	
        for (int i = 0, len = BOOLEAN_VALUES.length; i < len; i++) {
            Key key = BOOLEAN_VALUES[i];
            
            if (isDefined_BooleanProperty(key)) {
                f.setOwnBooleanProperty(key, getOwnBooleanProperty(key));
            }
        }
        
        for (int i = 0, len = INT_VALUES.length; i < len; i++) {
            Key key = INT_VALUES[i];

            if (isDefined_IntProperty(key)) {
                f.setOwnIntProperty(key, getOwnIntProperty(key));
            }
        }

        for (int i = 0, len = DOUBLE_VALUES.length; i < len; i++) {
            Key key = DOUBLE_VALUES[i];
            
            if (isDefined_DoubleProperty(key)) {
                f.setOwnDoubleProperty(key, getOwnDoubleProperty(key));
            }
        }

        for (int i = 0, len = LONG_VALUES.length; i < len; i++) {
        	Key key = LONG_VALUES[i];
        	
        	if (isDefined_LongProperty(key)) {
        		f.setOwnLongProperty(key, getOwnLongProperty(key));
        	}
        }

        for (int i = 0, len = OBJECT_VALUES.length; i < len; i++) {
        	Key key = OBJECT_VALUES[i];
            
            if (isDefined_ObjectProperty(key)) {
                Object value = getOwnObjectProperty(key);
                
                // Format-key values are copied and DeepCloneable values cloned. Any other object,
                // including plain arrays such as int[] or Point[], is shared by reference between
                // original and copy.
                if (ShapeTypeUtils.isFormat(key)) {
                    f.setOwnObjectProperty(key, ((Format)value).copyFormat());
                } else if (value instanceof DeepCloneable) {
                	f.setOwnObjectProperty(key, ((DeepCloneable)value).clone());
                } else {
                	f.setOwnObjectProperty(key, value);
                }
            }
        }
        
        return f;
    }
    
    
    
	public Set<IShape.Key> getKeySet() {
    	// Returns a new set of the keys that hold own values in all five types. Defaults are not
    	// included, and changing the set does not affect the shape.
    	Set<IShape.Key> set = new HashSet<IShape.Key>();
    	
    	int i, len;
    	Key key;
    	
    	for (i = 0, len = BOOLEAN_VALUES.length; i < len; i++) {
    		key = BOOLEAN_VALUES[i];
    		
    		if (isDefined_BooleanProperty(key)) {
    			set.add(key);
    		}
    	}
    	
    	for (i = 0, len = INT_VALUES.length; i < len; i++) {
    		key = INT_VALUES[i];
    		
    		if (isDefined_IntProperty(key)) {
    			set.add(key);
    		}
    	}

    	for (i = 0, len= DOUBLE_VALUES.length; i < len; i++) {
    		key = DOUBLE_VALUES[i];
    		
    		if (isDefined_DoubleProperty(key)) {
    			set.add(key);
    		}
    	}

    	for (i = 0, len = LONG_VALUES.length; i < len; i++) {
    		key = LONG_VALUES[i];
    		
    		if (isDefined_LongProperty(key)) {
    			set.add(key);
    		}
    	}

    	for (i = 0, len = OBJECT_VALUES.length; i < len; i++) {
    		key = OBJECT_VALUES[i];
    		
    		if (isDefined_ObjectProperty(key)) {
    			set.add(key);
    		}
    	}
    	
    	return set;
    }

    
    // key.type: 0 object, 1 boolean, 2 int, 3 long, 4 double
    public void putOwnValue(IShape.Key key, Object value) {
        // Dispatches on key.type and unboxes the value. A wrapper of the wrong type throws
        // ClassCastException. Null for a primitive key throws NullPointerException, while null for
        // an object key clears it. No event fires.
        switch (key.type) {
        case 0:
            setOwnObjectProperty(key, value);
            break;
        case 1:
            setOwnBooleanProperty(key, ((Boolean)value).booleanValue());
            break;
        case 2:
            setOwnIntProperty(key, ((Integer)value).intValue());
            break;
        case 3:
            setOwnLongProperty(key, ((Long)value).longValue());
            break;
        case 4:
            setOwnDoubleProperty(key, ((Double)value).doubleValue());
            break;
        default:
            throw new IllegalStateException("Wrong Key. Please check again.");
    } 
}
    

    public void removeOwnValue(IShape.Key key) {
        // Silent removal, dispatched on key.type the same way as putOwnValue. An unknown type
        // throws IllegalStateException.
        switch (key.type) {
        case 0:
            removeOwnObjectProperty(key);
            break;
        case 1:
            removeOwnBooleanProperty(key);
            break;
        case 2:
            removeOwnIntProperty(key);
            break;
        case 3:
            removeOwnLongProperty(key);
            break;
        case 4:
            removeOwnDoubleProperty(key);
            break;
        default: 
            throw new IllegalStateException("Wrong Key. Please check again.");
        } 
    }
    
    
    /**
     * Returns format name
     */
    public String getName(){
        // Always the SHAPE_PROPERTY constant.
        return SHAPE_PROPERTY;
    }
    
    
	public Scene3DFormat getScene3DFormat() {
		// Object property path under SCENE3D_FORMAT, a key separate from the SCENE3D key used by
		// getScene3d.
		return (Scene3DFormat)getObjectProperty(SCENE3D_FORMAT);
	}
	
	
	public void setScene3DFormat(Scene3DFormat scene3d) {
		// If ShapeTypeUtils counts this key as a format, a non-null value is merged into an
		// existing own one instead of replacing it.
		setObjectProperty(SCENE3D_FORMAT, scene3d);
	}
	
	
	public Shape3DFormat getShape3DFormat() {
		return (Shape3DFormat)getObjectProperty(SHAPE3D_FORMAT);
	}
	
	
	public void setShape3DFormat(Shape3DFormat sp3d) {
		// Same merge-or-store rule as setScene3DFormat, applied under SHAPE3D_FORMAT.
		setObjectProperty(SHAPE3D_FORMAT, sp3d);
	}
}

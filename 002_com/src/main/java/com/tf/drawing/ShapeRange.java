/*
 * Groups an ordered list of shapes so they can be handled as one shape. The property setters and
 * removers pass each call on to every member, while the getters report the first member's value
 * when the members agree and fall back to null, false or -1 when they disagree or the list is
 * empty. For the typed getters, agreeing means only that the key is defined on all members or on
 * none. Members are inserted, removed and replaced through methods that notify the registered
 * ShapeListChangeListener objects, and each of these has a WithoutEvent twin that changes the list
 * silently. Sub-ranges, copies and the selected subset are new ShapeRange objects holding the same
 * shape references.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

public class ShapeRange extends DefaultShape implements IShapeList{
    /**
     * Member order matters: the indexes taken by get, add, set and remove, the index in every
     * change event, and the first member used by the getters all refer to this list.
     */
    private ArrayList<IShape> shapes;
    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private Vector<ShapeListChangeListener> listeners;
    
    public ShapeRange() {
        shapes = new ArrayList<IShape>();
        listeners = new Vector<ShapeListChangeListener>();
    }
    /**
     * Copies the members one by one through add, which fires an event per shape, but no listener
     * can be registered yet, so nobody is notified; the shapes themselves are shared with the
     * source list.
     */
    public ShapeRange(IShapeList shapeList) {
        this();
        int size = shapeList.size();
        for (int i = 0; i < size; i++) {
            IShape shape = shapeList.get(i);
            add(shape);
        }
    }
    /**
     * Unlike the constructor above, addAll fills the list directly without going through add.
     */
    public ShapeRange(Collection<IShape> shapes) {
        this();
        this.shapes.addAll(shapes);
    }
    /**
     * Takes indexes from start up to but not including end, e.g. range(1, 3) on five shapes yields
     * members 1 and 2. If start is not below end the result is empty, and an index past the list
     * makes get throw IndexOutOfBoundsException.
     */
    public final ShapeRange range(int start, int end) {
        ShapeRange bean = new ShapeRange();
        for (int i = start; i < end; i++) {
            bean.add(get(i));
        }
        return bean;
    }
    /**
     * Keeps, in list order, only the members whose SELECTION boolean property is true.
     */
    public final ShapeRange rangeSelected() {
        int size;
        ShapeRange selectedBean;

        selectedBean = new ShapeRange();
        size = shapes.size();
        for (int i = 0; i < size; i++) {
            IShape shape = get(i);
            if (shape.getBooleanProperty(IShape.SELECTION)) {
                selectedBean.add(shape);
            }
        }

        return selectedBean;
    }
    /**
     * This method and the setters and removers down to removeObjectProperty apply the call to
     * every member in list order and store nothing on the range itself; on an empty range they do
     * nothing.
     */
    public void put(IShape.Key key, Object value) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.put(key, value);
        }
    }
    public void setBooleanProperty(IShape.Key key, boolean value) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.setBooleanProperty(key, value);
        }
    }
    public void setIntProperty(IShape.Key key, int value) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.setIntProperty(key, value);
        }
    }
    public void setLongProperty(IShape.Key key, long value) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.setLongProperty(key, value);
        }
    }
    public void setDoubleProperty(IShape.Key key, double value) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.setDoubleProperty(key, value);
        }
    }
    public void setObjectProperty(IShape.Key key, Object value) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.setObjectProperty(key, value);
        }
    }
    public void putAllFrom(Format format) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.putAllFrom(format);
        }
    }
    /**
     * Returns the first member's value only if every later member holds an equal value, else null;
     * an empty range also gives null. Example: A, A, B gives null at the third member, null, null
     * gives null, and both null, A and A, null return null at the second member, since
     * A.equals(null) is false.
     */
    public Object get(IShape.Key key) {
        if (shapes.size() == 0) {
            return null;
        }
        Object value = get(0).get(key);
        for (int count = 1; count < shapes.size(); count++) {
            Object value2 = get(count).get(key);
            if (value == null && value2 != null) {
                return null;
            }
            if (value != null && !value.equals(value2)) {
                return null;
            }
        }
        return value;
    }
    /**
     * Returns the first member's value unless some later member differs from the first in whether
     * the key is defined; the values themselves are not compared. So a first member defined as
     * true and a second defined as false still give true, while an empty range or a definedness
     * mismatch gives false.
     */
    public boolean getBooleanProperty(IShape.Key key) {
        if (shapes.size() == 0) {
            return false;
        }
        boolean value = get(0).getBooleanProperty(key);
        for (int count = 1; count < shapes.size(); count++) {
            if (!get(0).isDefined(key) && get(count).isDefined(key)) {
                return false;
            }
            if (get(0).isDefined(key) && !get(count).isDefined(key)) {
                return false;
            }
        }
        return value;
    }
    /**
     * Same definedness check as getBooleanProperty, with -1 for an empty range or a mismatch; the
     * long and double getters below use -1L and -1.0 the same way, and getObjectProperty uses
     * null.
     */
    public int getIntProperty(IShape.Key key) {
        if (shapes.size() == 0) {
            return -1;
        }
        int value = get(0).getIntProperty(key);
        for (int count = 1; count < shapes.size(); count++) {
            if (!get(0).isDefined(key) && get(count).isDefined(key)) {
                return -1;
            }
            if (get(0).isDefined(key) && !get(count).isDefined(key)) {
                return -1;
            }

        }
        return value;
    }
    public long getLongProperty(IShape.Key key) {
        if (shapes.size() == 0) {
            return -1L;
        }
        long value = get(0).getLongProperty(key);
        for (int count = 1; count < shapes.size(); count++) {
            if (!get(0).isDefined(key) && get(count).isDefined(key)) {
                return -1L;
            }
            if (get(0).isDefined(key) && !get(count).isDefined(key)) {
                return -1L;
            }

        }
        return value;
    }
    public double getDoubleProperty(IShape.Key key) {
        if (shapes.size() == 0) {
            return -1.0d;
        }
        double value = get(0).getDoubleProperty(key);
        for (int count = 1; count < shapes.size(); count++) {
            if (!get(0).isDefined(key) && get(count).isDefined(key)) {
                return -1.0d;
            }
            if (get(0).isDefined(key) && !get(count).isDefined(key)) {
                return -1.0d;
            }

        }
        return value;
    }
    public Object getObjectProperty(IShape.Key key) {
        if (shapes.size() == 0) {
            return null;
        }
        Object value = get(0).getObjectProperty(key);
        for (int count = 1; count < shapes.size(); count++) {
            if (!get(0).isDefined(key) && get(count).isDefined(key)) {
                return null;
            }
            if (get(0).isDefined(key) && !get(count).isDefined(key)) {
                return null;
            }
        }
        return value;
    }
    public void remove(IShape.Key key) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.remove(key);
        }
    }
    public void removeBooleanProperty(IShape.Key key) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.removeBooleanProperty(key);
        }
    }
    public void removeIntProperty(IShape.Key key) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.removeIntProperty(key);
        }
    }
    public void removeLongProperty(IShape.Key key) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.removeLongProperty(key);
        }
    }
    public void removeDoubleProperty(IShape.Key key) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.removeDoubleProperty(key);
        }
    }
    public void removeObjectProperty(IShape.Key key) {
        Iterator<IShape> iterator = shapes.iterator();
        while (iterator.hasNext()) {
            IShape shape = iterator.next();
            shape.removeObjectProperty(key);
        }
    }
    public final void add(IShape shape) {
        add(shapes.size(), shape);
    }
    /**
     * Inserts at index and shifts later members up. The index may run from 0 to size(), otherwise
     * ArrayList throws before any event. Listeners then get an event carrying the new shape, its
     * index and code 0.
     */
    public final void add(int index, IShape shape) {
        shapes.add(index, shape);
        fireShapeListChangeEvent(new ShapeListChangeEvent(this, shape, index, 0));
    }
    /**
     * Appends without notifying listeners, so anything that follows the list through events will
     * not see this shape.
     */
    public final void addWithoutEvent(IShape shape) {
        shapes.add(shapes.size(), shape);
    }
    
    /**
     * Finds the first member equal to the shape and removes it with an event; returns false when
     * the shape is null or absent.
     */
    public final boolean remove(IShape shape) {
        int removedIndex = indexOf(shape);
        return removedIndex == -1 ? false : remove(removedIndex) == null ? false : true;
    }

    /**
     * A bad index throws IndexOutOfBoundsException. The event carries the removed shape, its
     * former index and code 1, and is skipped only when the slot held null.
     */
    public final IShape remove(int removedIndex) {
        IShape removedShape = shapes.remove(removedIndex);

        if (removedShape != null) {
            fireShapeListChangeEvent(new ShapeListChangeEvent(this, removedShape, removedIndex, 1));
        }

        return removedShape;
    }
    
    public final boolean removeWithoutEvent(IShape shape) {
        int removedIndex = indexOf(shape);
        return removedIndex == -1 ? false : removeWithoutEvent(removedIndex) == null ? false : true;
    }

    public final IShape removeWithoutEvent(int removedIndex) {
        return shapes.remove(removedIndex);
    }
    
    public final void setWithoutEvent(int index, IShape shape) {
        shapes.set(index, shape);
    }
    /**
     * replace a specific shape
     * @param index
     * @param shape
     * @throws IndexOutOfBoundsException
     */
    public final void set(int index, IShape shape) {
        // The old shape is read first because the event reports the replaced shape, not the new
        // one, with code 2; a bad index throws from get before the list changes.
        IShape oldShape = get(index);
        shapes.set(index, shape);
        fireShapeListChangeEvent(new ShapeListChangeEvent(this, oldShape, index, 2));
    }
    
    public final IShape get(int index) {
        return shapes.get(index);
    }
    /**
     * ArrayList.indexOf compares with equals, so a different but equal shape object matches; null
     * gives -1 without searching.
     */
    public final int indexOf(IShape shape) {
        return shape == null ? -1 : shapes.indexOf(shape);
    }
    public final boolean contains(IShape shape) {
        return indexOf(shape) != -1;
    }
    public final int size() {
        return shapes.size();
    }
    
    /**
     * Produces a new range over the same shapes with no listeners; adding or removing members in
     * one list leaves the other unchanged.
     */
    public final IShapeList copyList() {
        return range(0, shapes.size());
    }
    /**
     * Empties the list without firing any event, unlike remove.
     */
    public final void clear() {
        shapes.clear();
    }
    
    public final Iterator<IShape> iterator() {
        return shapes.iterator();
    }
    
    /**
     * Returns the list copy as a shape, so the copied range still shares its member shapes.
     */
    public IShape copy() {
        return ((IShape) copyList());
    }
    public final int countSelected() {
        int sel;
        int shapeSize;

        sel = 0;
        shapeSize = shapes.size();
        for (int count = 0; count < shapeSize; count++) {
            sel = shapes.get(count).getBooleanProperty(IShape.SELECTION) ? sel + 1 : sel;
        }

        return sel;
    }
    
    public String toString() {
        return shapes.toString();
    }
    
    /**
     * 특정 shape를 id로 찾음. 그 shape는 container에 들어있을 수 있는데, container인 경우에는 recursive call한다.
     */
    public final IShape findShape(long shapeID) {
        // Searches depth-first in list order: each member's own id is checked before it is
        // searched as a container, and a match inside a container is returned before later members
        // are looked at. Gives null when no shape at any depth has the id.
        for(int i=0, size = this.shapes.size(); i<size; i++){
            IShape shape = this.get(i);
            
            if(shape.getShapeID() == shapeID){
                return shape;
            }else if(shape instanceof IDrawingContainer){
                if(null != (shape = ((IDrawingContainer)shape).findShape(shapeID))){
                    return shape;
                }
            }
        }
        
        return null;
    }
    /**
     * Listeners run synchronously after the list has changed. The Vector iterator is fail-fast, so
     * a listener that adds or removes listeners during the call makes this loop throw
     * ConcurrentModificationException.
     */
    private void fireShapeListChangeEvent(ShapeListChangeEvent event) {
        Iterator<ShapeListChangeListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ShapeListChangeListener listener = iterator.next();
            listener.listChanged(event);
        }
    }
    public final void addShapeListChangeListener(ShapeListChangeListener listener) {
        listeners.add(listener);
    }
    public final void removeShapeListChangeListener(ShapeListChangeListener listener) {
        listeners.remove(listener);
    }
    /**
     * Ranges are equal when their member lists are equal element by element in the same order;
     * listeners and state inherited from DefaultShape are not compared.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ShapeRange) {
            ShapeRange shapeRange = (ShapeRange) obj;
            return this.shapes.equals(shapeRange.shapes);
        }
        return false;
    }
    /**
     * Reorders the members in place with a stable sort and notifies no listener.
     */
    public final void sort(Comparator<IShape> comparator) {
        Collections.sort(shapes, comparator);
    }
}

/*
 * Keeps a small reusable pool of property-change events so that listeners can be notified without
 * allocating a new event each time. The private obtain pops an event off a linked stack or
 * constructs one, and the public obtain fills in its source and property name. recycle clears the
 * fields and pushes the event back, capped at ten entries. All pool state is static and guarded by
 * a single lock. The getters return the event's own fields, not the values given to the superclass
 * constructor.
 */
package com.tf.thinkdroid.calc.edit.util;

import com.tf.spreadsheet.doc.CVEvent;

/**
 * This event class should be used only to fire an event by which a listener just receives the modified property name.
 */
public class CVModifiableEvent extends CVEvent {
    private static final long serialVersionUID = 7253472942200156618L;

    /**
     * Passed only to the superclass constructor; getSource returns the source field set by obtain.
     */
    private static final Object FAKE_SOURCE = new Object();

    private boolean pooled;
    private Object source;
    private String propertyName;
    private Object oldValue;
    private Object newValue;

    private CVModifiableEvent() {
        super(FAKE_SOURCE, null, null, null);
    }

    /**
     * Head of a singly linked stack of recycled events chained through next; poolTop, poolSize and
     * every link are read and changed only while holding poolLock.
     */
    private static CVModifiableEvent poolTop;
    private static int poolSize;
    private CVModifiableEvent next;
    private static Object poolLock = new Object();

    private static CVModifiableEvent obtain() {
        CVModifiableEvent event;
        synchronized (poolLock) {
            if (poolTop == null) {
                event = new CVModifiableEvent();
            } else {
                event = poolTop;
                poolTop = poolTop.next;
                poolSize -= 1;
                event.pooled = false;
            }
        }
        return event;
    }

    public static CVModifiableEvent obtain(Object source, String prop, Object oldValue, Object newValue) {
        CVModifiableEvent event = obtain();
        if (event.pooled) {
            throw new IllegalStateException("this is a discarded event. please obtain or create a instance");
        } else {
            event.source = source;
            event.propertyName = prop;
            event.oldValue = null;
            event.newValue = null;
        }
        return event;
    }
    
    @Override
    public Object getNewValue() {
        return this.newValue;
    }

    @Override
    public Object getOldValue() {
        return this.oldValue;
    }
    
    @Override
    public String getPropertyName() {
        return this.propertyName;
    }

    @Override
    public Object getSource() {
        return this.source;
    }

    public final void recycle() {
        synchronized (poolLock) {
            // At most ten events are kept; when the pool is full the event is left unpooled and
            // its fields are not cleared.
            if (poolSize < 10) {
                this.source = null;
                this.propertyName = null;
                this.oldValue = null;
                this.newValue = null;
                poolSize += 1;
                this.next = poolTop;
                poolTop = this;
                this.pooled = true;
            }
        }
    }
}

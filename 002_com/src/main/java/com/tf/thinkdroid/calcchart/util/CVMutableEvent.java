package com.tf.thinkdroid.calcchart.util;

import com.tf.spreadsheet.doc.CVEvent;

/**
 * A mutable object for the re-use of events.
 * 
 * @see CVEvent
 */

public class CVMutableEvent extends CVEvent {
  private static final long serialVersionUID = 7253472942200156618L;

  private static final Object FAKE_SOURCE = new Object();

  /**
   * Maintenance of pool
   */
  private static final Object poolLock = new Object();
  private static int poolSize = 0;
  private static CVMutableEvent poolTop = null;

  private Object source;
  private CVMutableEvent next;
  private boolean pooled;

  private String propertyName;
  private Object oldValue;
  private Object newValue;

  private CVMutableEvent() {
    // The super constructor gets a placeholder source; the real source, name and values live in
    // this class's own fields and the getters are overridden to return them.
    super(FAKE_SOURCE, null, null, null);
  }

  public CVMutableEvent(Object source) {
    this();
    this.source = source;
  }

  /**
   * This pops from the pool under the lock, clearing next and pooled so the event can be mutated
   * again. It only allocates when the pool is empty.
   */
  private static CVMutableEvent obtain() {
    CVMutableEvent m;
    synchronized (poolLock) {
      if (poolTop != null) {
        m = poolTop;
        poolTop = m.next;
        m.next = null;
        m.pooled = false;
        poolSize--;
        return m;
      }
    }
    m = new CVMutableEvent();
    return m;
  }

  /**
   * Constructs an event with the specified property informations. the old and
   * the new property's value is the all.
   * {@link CVEvent#CVEvent(Object, String, Object, Object)} of same parameter
   * 
   * @param source
   * @param propertyName
   * @param oldValue
   * @param newValue
   * @return an instance
   */
  public static CVMutableEvent obtain(Object source, String propertyName,
      Object oldValue, Object newValue) {
    return obtain().mutate(source, propertyName, oldValue, newValue);
  }

  @Override
  public Object getNewValue() {
    return newValue;
  }

  @Override
  public Object getOldValue() {
    return oldValue;
  }

  @Override
  public String getPropertyName() {
    return propertyName;
  }

  @Override
  public Object getSource() {
    return source;
  }

  /**
   * It is same to {@link #mutate(String, Object, Object)} except receiving the
   * source object additionally.
   * {@link CVEvent#CVEvent(Object, String, Object, Object)} of same parameter
   * 
   * @param source
   * @param propertyName
   * @param oldValue
   * @param newValue
   * @return itself
   */
  public final CVMutableEvent mutate(Object source, String propertyName,
      Object oldValue, Object newValue) {
    // A recycled event sits in the pool, so changing it would corrupt whoever obtains it next.
    if (pooled) {
      throw new IllegalStateException("this is a discarded event. please obtain or create a instance");
    }

    this.source = source;
    this.propertyName = propertyName;
    this.oldValue = oldValue;
    this.newValue = newValue;
    // The propagation id is cleared so a reused event does not carry the id of its earlier
    // dispatch.
    setPropagationId(null);
    return this;
  }

  /**
   * Reset a members from the informational parameters. In this time, the event
   * should not be a dicarded state.
   * {@link CVEvent#CVEvent(Object, String, Object, Object)} of same parameter
   * 
   * @param propertyName
   * @param oldValue
   * @param newValue
   * @return itself
   */
  public final CVMutableEvent mutate(String propertyName, Object oldValue,
      Object newValue) {
    if (pooled) {
      throw new IllegalStateException("this is a discarded event. please obtain or create a instance");
    }
    this.propertyName = propertyName;
    // Like the four-argument form, but the source is kept.
    this.oldValue = oldValue;
    this.newValue = newValue;
    setPropagationId(null);
    return this;
  }

  /**
   * Recycles this for the re-use. <br>
   * WARNING : It'd better not use a reference of this event after recycle. <br>
   * Internal procedures :
   * <ul>
   * <li>Make source and each of values be "null".
   * <li>obtain function can return an instance which is called the recycle
   * method.
   * </ul>
   */
  public final void recycle() {

    synchronized (poolLock) {
      // The pool holds at most 10 events. Past that, the event is not pooled and stays usable, so
      // the GC reclaims it once unreferenced.
      if (poolSize < 10) {
        this.source = null;
        this.propertyName = null;
        this.oldValue = null;
        this.newValue = null;
        // This pushes onto the singly linked free list; pooled makes later mutate calls throw
        // until obtain returns it.
        next = poolTop;
        poolTop = this;
        pooled = true;
        poolSize++;
      }
    }
  }

}

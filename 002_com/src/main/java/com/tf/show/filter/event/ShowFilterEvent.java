package com.tf.show.filter.event;

import java.util.EventObject;

/**
 * <p>
 * Base event for Presentation filter.
 * </p>
 * 
 */
public class ShowFilterEvent extends EventObject {
  
  /** The element which is related with this event. */
  private final ShowFilterElement element;
  
  /** The index of the element in total elements. */
  private final int elementIndex;
  
  /** The total count of elements. */
  private final int totalCount;
  
  /** Exception object. */
  private Throwable e;

  /**
   * Makes a instance.
   * 
   * @param source
   *          the object which made this event.
   * @param element
   *          this event is related with the element.
   */
  public ShowFilterEvent(Object source, ShowFilterElement element) {
    // A single-element event is reported as index 0 of 1 elements.
    this(source, element, 0, 1);
  }

  /**
   * Makes a instance.
   * 
   * @param source
   *          the object which made this event.
   * @param element
   *          this event is related with the element.
   * @param elementIndex
   *          The index of the element within total elements.
   * @param elementCount
   *          The number of total elements.
   */
  public ShowFilterEvent(Object source, ShowFilterElement element, int elementIndex, int elementCount) {
    super(source);
    this.element = element;
    this.elementIndex = elementIndex;
    this.totalCount = elementCount;
  }

  /**
   * Makes a ShowFilterEvent. Event for Exceptions whose cause is {@link Throwable}
   * 
   * @param cause The {@link Throwable}
   */
  public ShowFilterEvent(Throwable cause) {
    // The cause also serves as the event source, and the element count is 0.
    this(cause, null, 0, 0);
    this.e = cause;
  }
  
  
  /**
   * Get an error
   * 
   * @return {@link Throwable} error which is the cause of the error that occurred
   */
  public final Throwable getError() {
    return e;
  }
}

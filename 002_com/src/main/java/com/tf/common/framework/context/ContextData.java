/*
 * Wraps one context value with a persistence flag, which the single-argument constructor leaves
 * false.
 */
package com.tf.common.framework.context;

/**
 * Context에서 사용되는 데이터 객체
 * 
 */
public final class ContextData {

  public Object value;

  public boolean persistence;

  public ContextData(Object value) {
    this.value = value;
    this.persistence = false;
  }

  public ContextData(Object value, boolean persistence) {
    this.value = value;
    this.persistence = persistence;
  }
}

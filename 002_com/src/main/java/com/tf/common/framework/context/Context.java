/*
 * Stores named ContextData entries in a HashMap and notifies PropertyChangeListeners when
 * putProperty replaces one. The typed readers are built on getProperty and accept either the boxed
 * value or its String form, which they parse. When the key is absent or its value is null, they
 * fall back to -1, false, a caller default or null. Subclasses reach the map through the protected
 * field and may reroute the accessors.
 */
package com.tf.common.framework.context;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Iterator;

abstract class Context {

  protected HashMap<String, ContextData> properties = new HashMap<String, ContextData>();

  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

  /**
   * Context 변화를 인지하도록 등록된 listener를 제거한다.
   * 
   * @param listener
   */
  public void removeContextChangeListener(PropertyChangeListener listener) {
    pcs.removePropertyChangeListener(listener);
  }

  @SuppressWarnings("boxing")
  public void putProperty(String key, ContextData value) {

    Object oldValue = properties.get(key);

    properties.put(key, value);

    // 변경사항 통지
    PropertyChangeEvent pce = new PropertyChangeEvent(this, key, oldValue, value);
    pcs.firePropertyChange(pce);
  }

	public ContextData getProperty(String key) {
		return properties.get(key);
	}

  public Iterator<String> getKeyIterator() {
    return properties.keySet().iterator();
  }

  public int getIntProperty(String key) {
    
    // Example: a value of "42" is parsed to 42 and an Integer 7 is returned as is. A null value
    // casts to null and yields -1. A non-numeric string throws NumberFormatException, and any
    // other type throws ClassCastException.
    Integer result = -1;
    ContextData data = getProperty(key);
    
    if (data != null) {
      
      Object dataObj = data.value;
      if (dataObj instanceof String) {
        result = Integer.parseInt((String)dataObj);
      } else {
        result = (Integer)data.value;        
      }
      
      if (result != null) {
        return result;
      }
    }
    
    return -1;
  }

  public int getIntProperty(String key, int defaultValue) {

    ContextData data = getProperty(key);

    if (data != null) {
      Object dataObj = data.value;
      Integer result = null;

      if (dataObj instanceof String) {
        result = Integer.parseInt((String)dataObj);
      } else {
        result = (Integer)data.value;
      }

      if (result != null) {
        return result;
      }
    }

    return defaultValue;
  }

  public boolean getBooleanProperty(String key) {
    
    Boolean result = false;
    ContextData data = getProperty(key);
    
    if (data != null) {
      
      Object dataObj = data.value;
      if (dataObj instanceof String) {
        result = Boolean.parseBoolean((String)dataObj);
      } else {
        result = (Boolean)data.value;        
      }
      
      if (result != null) {
        return result;
      }
    }
    
    return false;
  }

  public boolean getBooleanProperty(String key, boolean defaultValue) {
    ContextData data = getProperty(key);

    if (data != null) {
      Object dataObj = data.value;
      Boolean result = null;

      if (dataObj instanceof String) {
        result = Boolean.parseBoolean((String)dataObj);
      } else {
        result = (Boolean)data.value;
      }

      if (result != null) {
        return result;
      }
    }

    return defaultValue;
  }

  public String getStringProperty(String key) {
    
    String result = null;
    ContextData data = getProperty(key);

    if (data != null) {
      result = (String)data.value;
    }
    
    return result;
  }
}

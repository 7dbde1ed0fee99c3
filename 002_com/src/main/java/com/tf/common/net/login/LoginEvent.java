package com.tf.common.net.login;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * The event object which occurs during login.<br>
 * <br>
 * 
 */
public class LoginEvent extends EventObject {

    /**
     * Attribute map.
     */
    private Map<Object, Object> attrMap;

    /**
     * Constructor of this class
     * 
     * @param source
     *            The AbstractLogin object.
     * @param wasSuccess
     *            Login success or not
     */
    public LoginEvent(AbstractLogin source, boolean wasSuccess) {
        super(source);
        // The result is boxed as a Boolean under the key "success", and wasSuccess reads it back
        // from there.
        setAttribute("success", wasSuccess);

    }

    // 하나라도 set 되는 값이 있다면 map을 생성한다.
    /**
     * Sets attribute
     * 
     * @param key
     *            Attribute name
     * @param value
     *            Attribute value
     */
    public final void setAttribute(Object key, Object value) {
        if (attrMap == null) {
            attrMap = new HashMap<Object, Object>();
        }

        attrMap.put(key, value);
    }

    /**
     * Gets attribute
     * 
     * @param key
     *            Attribute name
     * @return Attribute value stored in attribute map
     */
    public final Object getAttribute(Object key) {
        if (attrMap == null) {
            return null;
        }

        return attrMap.get(key);
    }

    /**
     * Gets login result ( success tag )
     * 
     * @return The login result
     */
    public final boolean wasSuccess() {
        // Unboxing throws NullPointerException if "success" has been overwritten with null, and
        // ClassCastException if it now holds a value that is not a Boolean.
        return (Boolean) getAttribute("success");
    }
}

package com.tf.common.drm;

import java.util.ArrayList;
import java.util.List;

/**
 * The properties of a DRM protected file (rights, issuer, expiry...) as pairs of names
 * and values, in the order the DRM system gives them.
 */
public class DRMFileProperties {

    /**
     * Index i of this list names the value at index i of propertyValues; addProperty appends to
     * both so the pairs stay in step.
     */
    public List<String> propertyNames = new ArrayList<String>();

    public List<String> propertyValues = new ArrayList<String>();

    public DRMFileProperties() {
    }

    public void addProperty(String name, String value) {
        propertyNames.add(name);
        propertyValues.add(value);
    }
}

package com.tf.write.model.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The user-defined properties of a document, by name in the order added. They have no fixed
 * keys, so the keyed slots of {@link Properties} stay empty.
 */
public final class CustomProperties extends Properties {

    /**
     * LinkedHashMap keeps insertion order, and putting an existing name keeps that entry's
     * original position.
     */
    private LinkedHashMap<String, CustomProperty> properties = new LinkedHashMap<String, CustomProperty>();

    public CustomProperties() {
        super();
    }

    @Override
    protected void initFields() {
    }

    /**
     * All four key sizes are zero, so the inherited keyed tables never hold anything.
     */
    @Override
    public int getBooleanKeySize() {
        return 0;
    }

    @Override
    public int getIntKeySize() {
        return 0;
    }

    @Override
    public int getLongKeySize() {
        return 0;
    }

    @Override
    public int getObjectKeySize() {
        return 0;
    }

    /**
     * There are no keyed slots to clear; properties are removed by name.
     */
    @Override
    public void remove(int key) {
    }

    /** Adds a property, replacing one with the same name. */
    public void add(CustomProperty property) {
        properties.put(property.getName(), property);
    }

    public CustomProperty get(String name) {
        return properties.get(name);
    }

    public boolean contains(String name) {
        return properties.containsKey(name);
    }

    public CustomProperty remove(String name) {
        return properties.remove(name);
    }

    public int size() {
        return properties.size();
    }

    /** The properties in the order added. */
    public Iterator<CustomProperty> propertyIterator() {
        // Iterates a copy, so adding or removing properties during iteration neither throws nor
        // changes the walk.
        return new ArrayList<CustomProperty>(properties.values()).iterator();
    }

    @Override
    public boolean equals(Object obj) {
        // Map equality ignores order, so two sets added in different orders are equal.
        return obj instanceof CustomProperties && properties.equals(((CustomProperties) obj).properties);
    }

    @Override
    public int hashCode() {
        return properties.hashCode();
    }

    @Override
    public CustomProperties clone() {
        CustomProperties p = (CustomProperties) super.clone();
        // A fresh map holds clones, so changes to the copy's properties never reach the original.
        p.properties = new LinkedHashMap<String, CustomProperty>();
        for (CustomProperty c : properties.values()) {
            p.properties.put(c.getName(), c.clone());
        }
        return p;
    }
}

package com.tf.show.doc.table;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A node of a table: an element name as in presentation XML, attributes by name and child
 * elements. Subclasses give typed access to their attributes and children.
 */
public class TableElement {

    private final String name;

    /**
     * A linked map keeps insertion order, so attributes are copied and written in the order first
     * set. Setting an attribute again keeps its place.
     */
    private final LinkedHashMap<String, Object> attributes = new LinkedHashMap<String, Object>();

    private final TableElementList<TableElement> children = new TableElementList<TableElement>();

    public TableElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Sets an attribute; a null value removes it. */
    public void setAttribute(String key, Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public Set<String> getAttributeNames() {
        return attributes.keySet();
    }

    /**
     * Returns the live map, not a copy. Putting null through it stores null instead of removing
     * the key.
     */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Returns the live list; changes to it change this element.
     */
    public TableElementList<TableElement> getChildren() {
        return children;
    }

    public void appendChild(TableElement child) {
        children.add(child);
    }

    public void appendChild(int index, TableElement child) {
        children.add(index, child);
    }

    public void removeChild(TableElement child) {
        // No shown class overrides equals, so the child is removed by identity.
        children.remove(child);
    }

    /** Returns the first child with the element name, or null. */
    public TableElement getChild(String childName) {
        for (TableElement child : children) {
            // The name is compared exactly, and a null childName throws.
            if (childName.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Adds a child read from a file. The base appends it; subclasses file it where it belongs.
     */
    public void addChildElement(TableElement element) {
        appendChild(element);
    }

    /**
     * Returns a copy of this element: the same class and name, the attributes (values that are
     * table elements are copied too) and copies of the children.
     */
    public TableElement copyElement() {
        TableElement copy;
        try {
            // Needs a public constructor taking the name. A subclass without one is copied as a
            // plain TableElement, losing its type and fields.
            Constructor<? extends TableElement> c = getClass().getConstructor(String.class);
            copy = c.newInstance(name);
        } catch (Exception e) {
            copy = new TableElement(name);
        }
        copyContentTo(copy);
        return copy;
    }

    /** Copies the attributes and children of this element into the target. */
    protected final void copyContentTo(TableElement target) {
        for (Iterator<Map.Entry<String, Object>> it = attributes.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Object> e = it.next();
            Object value = e.getValue();
            if (value instanceof TableElement) {
                // Attribute values that are elements are copied deeply; any other value is shared
                // with the copy.
                value = ((TableElement) value).copyElement();
            }
            target.attributes.put(e.getKey(), value);
        }
        // The target's children are cleared first, so defaults it built are not duplicated.
        // Attributes already on the target stay unless overwritten.
        target.children.clear();
        for (TableElement child : children) {
            target.children.add(child.copyElement());
        }
    }

    /**
     * Appends this element as indented XML text: the start tag with the attributes, the children
     * one level deeper, then the end tag.
     */
    protected void appendXMLString(StringBuilder sb, int depth) {
        sb.append('\n');
        appendXMLStartTag(sb, depth);
        sb.append('>');
        for (TableElement child : children) {
            child.appendXMLString(sb, depth + 1);
        }
        sb.append('\n');
        appendXMLEndTag(sb, depth);
    }

    /** Appends the indent, '&lt;', the name and the attributes; the caller closes the tag. */
    protected void appendXMLStartTag(StringBuilder sb, int depth) {
        appendIndent(sb, depth);
        sb.append('<').append(name);
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            // Values are written through their toString.
            sb.append(' ').append(e.getKey()).append("=\"").append(e.getValue()).append('"');
        }
    }

    /** Appends the indent and the end tag. */
    protected void appendXMLEndTag(StringBuilder sb, int depth) {
        appendIndent(sb, depth);
        sb.append("</").append(name).append('>');
    }

    private static void appendIndent(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) {
            // Two spaces per level.
            sb.append("  ");
        }
    }

    @Override
    public String toString() {
        return name + attributes;
    }
}

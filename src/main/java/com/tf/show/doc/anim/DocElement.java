package com.tf.show.doc.anim;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of the animation and transition model, shaped like the presentation XML it is read from
 * and written to: an element name, attributes and child elements (or a text node). Subclasses
 * name their attributes and children in static constants annotated with {@link Information},
 * which the reader and writer use by reflection, and give typed access to them.
 */
public class DocElement {

    private final String name;

    /**
     * Kept in insertion order. An update keeps an attribute's position, and removal shifts the
     * later ones.
     */
    private final ArrayList<DocAttribute> attributes = new ArrayList<DocAttribute>();

    private final ArrayList<DocElement> childNodes = new ArrayList<DocElement>();

    private DocTextNode textNode;

    /**
     * Kept in step by the child methods below. Editing the getChildNodes() list directly leaves it
     * stale.
     */
    private DocElement parentNode;

    public DocElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public DocElement getParentNode() {
        return parentNode;
    }

    // ---------------------------------------------------------------------------------------------
    // attributes

    public List<DocAttribute> getAttributes() {
        // This is the live list, so changes through it bypass setAttributeValue's null handling.
        return attributes;
    }

    /** Returns the names of the attributes, in the order they were set. */
    public List<String> getAttributeNames() {
        ArrayList<String> names = new ArrayList<String>(attributes.size());
        for (DocAttribute a : attributes) {
            names.add(a.getName());
        }
        return names;
    }

    /** Returns the attribute with the name, or null. */
    public DocAttribute getAttributeNode(String attrName) {
        // Linear search. setAttributeValue replaces rather than duplicates, so names stay unique
        // through it.
        for (DocAttribute a : attributes) {
            if (a.getName().equals(attrName)) {
                return a;
            }
        }
        return null;
    }

    /** Returns the value of the attribute, or null. */
    public Object getAttributeValue(String attrName) {
        DocAttribute a = getAttributeNode(attrName);
        return a != null ? a.getValue() : null;
    }

    /** Sets the attribute; a null value removes it. */
    public void setAttributeValue(String attrName, Object value) {
        DocAttribute a = getAttributeNode(attrName);
        // A null value deletes the attribute, so no attribute set this way holds null.
        if (value == null) {
            if (a != null) {
                attributes.remove(a);
            }
        } else if (a != null) {
            a.setValue(value);
        } else {
            attributes.add(new DocAttribute(attrName, value));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // children

    public List<DocElement> getChildNodes() {
        // This is the live list; nodes added through it get no parent link.
        return childNodes;
    }

    /** Returns the children with the element name. */
    public List<DocElement> getChildNodes(String childName) {
        ArrayList<DocElement> list = new ArrayList<DocElement>();
        for (DocElement child : childNodes) {
            if (child.getName().equals(childName)) {
                list.add(child);
            }
        }
        return list;
    }

    public boolean hasChildNodes() {
        return !childNodes.isEmpty();
    }

    /** Returns the first child with the element name, or null. */
    public DocElement getChildNode(String childName) {
        for (DocElement child : childNodes) {
            if (child.getName().equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /** Returns the child at the index. */
    public DocElement getChildNode(int index) {
        return childNodes.get(index);
    }

    /**
     * Puts the node in place of the child with the element name, or appends it when there is
     * none; a null node removes that child.
     */
    public void setChildNode(String childName, DocElement node) {
        // Only the first child with the name is replaced or removed; later ones with the same name
        // remain.
        for (int i = 0; i < childNodes.size(); i++) {
            if (childNodes.get(i).getName().equals(childName)) {
                if (node == null) {
                    childNodes.remove(i).parentNode = null;
                } else {
                    // The replaced child is detached before the new node is linked, and the new
                    // node keeps the old position.
                    childNodes.set(i, node).parentNode = null;
                    node.parentNode = this;
                }
                return;
            }
        }
        if (node != null) {
            appendChildNode(node);
        }
    }

    public void appendChildNode(DocElement node) {
        // A null node is silently ignored.
        if (node != null) {
            node.parentNode = this;
            childNodes.add(node);
        }
    }

    /**
     * The index may be 0 to size(). A null node throws NullPointerException here, unlike in
     * appendChildNode.
     */
    public void insertChildNode(int index, DocElement node) {
        node.parentNode = this;
        childNodes.add(index, node);
    }

    public void removeChildNode(DocElement node) {
        // Matches by equals, which DocElement leaves as identity. The parent is cleared only when
        // the node was really a child.
        if (childNodes.remove(node)) {
            node.parentNode = null;
        }
    }

    /** Removes the child at the index. */
    public void removeChildNode(int index) {
        childNodes.remove(index).parentNode = null;
    }

    /** Removes the children with the element name. */
    public void removeChildNode(String childName) {
        // getChildNodes(childName) builds a new list, so removing while iterating it cannot
        // disturb the loop.
        for (DocElement child : getChildNodes(childName)) {
            removeChildNode(child);
        }
    }

    /** Returns the children of the given class, in order. */
    public <T extends DocElement> List<T> getChildNodes(Class<T> type) {
        ArrayList<T> list = new ArrayList<T>();
        for (DocElement child : childNodes) {
            if (type.isInstance(child)) {
                list.add(type.cast(child));
            }
        }
        // An empty result is the shared immutable empty list; only a non-empty result can be
        // modified.
        return list.isEmpty() ? Collections.<T>emptyList() : list;
    }

    // ---------------------------------------------------------------------------------------------
    // text

    public DocTextNode getTextNode() {
        return textNode;
    }

    public String getTextContent() {
        return textNode != null ? textNode.getValue() : null;
    }

    /** Sets the text of the element; null removes it. */
    public void setTextContent(String text) {
        // Each call makes a new text node rather than changing the old one.
        textNode = text != null ? new DocTextNode(text) : null;
    }

    /**
     * Returns a deep copy: the same class and name, copies of the attributes, the text and copies
     * of the children. The copy has no parent.
     */
    public DocElement cloneNode() {
        DocElement copy;
        try {
            // This needs a public constructor taking a String. Without one the copy is a plain
            // DocElement, and typed getters that cast may fail on it.
            Constructor<? extends DocElement> c = getClass().getConstructor(String.class);
            copy = c.newInstance(name);
        } catch (Exception e) {
            copy = new DocElement(name);
        }
        for (DocAttribute a : attributes) {
            Object value = a.getValue();
            // Element-valued attributes are copied deeply; other values are shared with the
            // original.
            if (value instanceof DocElement) {
                value = ((DocElement) value).cloneNode();
            }
            copy.attributes.add(new DocAttribute(a.getName(), value));
        }
        // DocTextNode has no setter, so sharing it cannot let one element change the other's text.
        copy.textNode = textNode;
        for (DocElement child : childNodes) {
            // appendChildNode sets each copied child's parent to the copy.
            copy.appendChildNode(child.cloneNode());
        }
        return copy;
    }

    @Override
    public String toString() {
        return "<" + name + " " + attributes + ">";
    }
}

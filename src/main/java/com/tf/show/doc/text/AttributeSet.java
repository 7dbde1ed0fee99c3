package com.tf.show.doc.text;

import java.util.Enumeration;

public interface AttributeSet {

    Enumeration<?> getAttributeNames();

    Integer getAttribute(int index);

    Object getAttributeCount();

    boolean containsAttribute(Object object, Object object2);

    AttributeSet getResolveParent();

    boolean isDefined(int index);

    int isEqual(AttributeSet attributeSet);
}

package com.tf.show.doc.text;

import java.util.Enumeration;

public interface MutableAttributeSet extends AttributeSet {

    void addAttributes(AttributeSet attributeSet);

    int isDefined(int index);

    int getAttribute(int index);

    void removeAttribute(int index);

    void removeAttributes(MutableAttributeSet mutableAttributeSet);

    void addAttribute(int index, String text);

    Enumeration<?> getAttributeNames();
}

package com.tf.common.openxml.types;

import org.xml.sax.Attributes;

/**
 * Base for complex types with a shared attribute presence helper.
 */
public abstract class ComplexType {
    /**************************************************************************
     * Check if the element has the attribute specified.
     *
     * @param namespaceUri		Namespace of the attribute, or null for none.
     * @param attrName			Attribute name to check.
     * @param attributes		Attributes to check if it includes the specific
     * 							attribute.
     **************************************************************************/
    public static boolean isDefined(String namespaceUri, String attrName, Attributes attributes) {
        // Null attributes count as having none.
        if (attributes == null) {
            return false;
        }

        boolean result = false;
        // Without a namespace the attribute is looked up by qualified name.
        if (namespaceUri == null) {
            if (attributes.getValue(attrName) != null) {
                result = true;
            }
        } else {
            if (attributes.getValue(namespaceUri, attrName) != null) {
                result = true;
            }
        }

        return result;
    }
}

/*
 * Turns attribute text into an enum constant by case-insensitive name match, falling back to a
 * default.
 */
package com.tf.common.openxml.types;

import org.xml.sax.SAXException;

public final class SimpleType {

    /**
     * Example: external for ST_TargetMode gives External. An unknown or null value returns the
     * default, or throws SAXException when the default is null.
     */
    public static <T extends Enum<T>> T valueOf(Class<T> enumType, String value, T defaultValue) throws SAXException {
        if (value != null) {
            T[] values = enumType.getEnumConstants();
            for (int i = 0; i < values.length; i++) {
                if (values[i].name().equalsIgnoreCase(value)) {
                    return values[i];
                }
            }
            if (defaultValue == null) {
                throw new SAXException("invalid " + enumType.getSimpleName() + " value : " + value);
            } else {
                return defaultValue;
            }
        } else {
            if (defaultValue == null) {
                throw new SAXException(enumType.getSimpleName() + "'s null.");
            } else {
                return defaultValue;
            }
        }
    }
}

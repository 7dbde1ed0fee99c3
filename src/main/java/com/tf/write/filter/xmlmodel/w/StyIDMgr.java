package com.tf.write.filter.xmlmodel.w;

import java.util.HashSet;

/**
 * Makes the style ids of a document from the style names: the name without the characters an id
 * may not have, made unique by a number where two names give the same id.
 */
public final class StyIDMgr {

    private final HashSet<String> ids = new HashSet<String>();

    public final String generateStyleID(String name) {
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                // Only letters and digits are kept, Unicode ones included: "Heading 1" gives
                // "Heading1".
                if (Character.isLetterOrDigit(c)) {
                    sb.append(c);
                }
            }
        }
        // A null name, or one that keeps no characters, becomes "Style".
        String base = sb.length() == 0 ? "Style" : sb.toString();
        String id = base;
        int n = 1;
        // Numbers start at 1: "My Style" then "My-Style" give "MyStyle" and "MyStyle1".
        while (ids.contains(id)) {
            id = base + n++;
        }
        ids.add(id);
        return id;
    }
}

/*
 * Maps file extensions and part names to content types, the two kinds of entry in a package's
 * content-types list. getContentType checks the part-name overrides first and falls back to the
 * extension default, so an override wins for its one part.
 */
package com.tf.common.openxml.types;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class CT_Types {
    private HashMap<String, CT_Default> defaultContentTypes = new HashMap<String, CT_Default>();
    private HashMap<String, CT_Override> overrideContentTypes = new HashMap<String, CT_Override>();

    public final void addDefault(CT_Default ct) {
        // Keys are lower-cased so lookups ignore case; a repeated extension replaces the earlier
        // entry.
        defaultContentTypes.put(ct.extension.toLowerCase(), ct);
    }

    public final void addOverride(CT_Override ct) {
        String key = ct.partName.toString().toLowerCase();
        // Keys always start with a slash, so word/document.xml and /word/document.xml land on the
        // same key.
        if (!key.startsWith("/")) {
            key = "/" + key;
        }
        overrideContentTypes.put(key, ct);
    }

    public final ST_ContentType getContentType(String name) {
        ST_ContentType contentType = null;
        // The name is only lower-cased, not given a leading slash, so it matches an override only
        // if the caller passes one.
        CT_ContentType ctc = overrideContentTypes.get(name.toLowerCase());
        if (ctc != null) {
            contentType = ctc.contentType;
        } else {
            int i = name.lastIndexOf('.');
            // A name with no dot or ending in a dot gets no extension lookup and yields null;
            // /docProps/thumb.JPEG looks up jpeg.
            if (i >= 0 && i + 1 < name.length()) {
                String extension = name.substring(i + 1);
                ctc = defaultContentTypes.get(extension.toLowerCase());
                if (ctc != null) {
                    contentType = ctc.contentType;
                }
            }
        }
        return contentType;
    }

    public final CT_Default[] toDefaultArray() {
        CT_Default[] ct = new CT_Default[defaultContentTypes.size()];

        Collection<CT_Default> values = defaultContentTypes.values();
        values.toArray(ct);

        return ct;
    }

    public final CT_Override[] toOverrideArray() {
        CT_Override[] ct = new CT_Override[overrideContentTypes.size()];

        Collection<CT_Override> values = overrideContentTypes.values();
        values.toArray(ct);

        return ct;
    }

    @Override
    public final String toString() {
        StringBuffer result = new StringBuffer();
        result.append("[Content Types]\n");
        Iterator<String> names = defaultContentTypes.keySet().iterator();
        Iterator<String> partNames = overrideContentTypes.keySet().iterator();

        while (names.hasNext()) {
            result.append("\t" + defaultContentTypes.get(names.next()) + "\n");
        }

        while (partNames.hasNext()) {
            result.append("\t" + overrideContentTypes.get(partNames.next()) + "\n");
        }

        return result.toString();
    }

}

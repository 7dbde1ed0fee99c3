package com.tf.write.model.annotation;

import com.tf.write.model.properties.AnnotationProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The annotations of a document by type and id: for each annotation type (such as "Word.Comment"
 * or "Word.Insertion") a map from annotation id to its {@link AnnotationInfo}. The maps of the
 * known types always exist, empty or not.
 */
public final class AnnotationList {

    /**
     * The types whose maps exist from construction on; any other type gets a map on its first
     * addAnnotation.
     */
    private static final String[] TYPES = {
        "Word.Comment", "Word.Bookmark.Start", "Word.Insertion", "Word.Deletion", "Word.Formatting",
        "Word.Numbering"
    };

    /** The annotations: type, then id. */
    public final HashMap<String, HashMap<String, AnnotationInfo>> list = new HashMap<String, HashMap<String, AnnotationInfo>>();

    public AnnotationList() {
        for (String type : TYPES) {
            // LinkedHashMap keeps the annotations of a type in the order they were added.
            list.put(type, new LinkedHashMap<String, AnnotationInfo>());
        }
    }

    /** An annotation and the ranges of the document it covers. */
    public static final class AnnotationInfo {

        private final AnnotationProperties properties;
        private final ArrayList<PositionRange> ranges = new ArrayList<PositionRange>();

        AnnotationInfo(AnnotationProperties properties) {
            this.properties = properties;
        }

        public final AnnotationProperties getProperties() {
            return properties;
        }

        public final PositionRange[] getRange() {
            // A new array on each call; changing it leaves the ranges of the annotation as they
            // are.
            return ranges.toArray(new PositionRange[ranges.size()]);
        }

        final void addRange(PositionRange range) {
            // A null range is skipped, so an annotation may have no range at all.
            if (range != null) {
                ranges.add(range);
            }
        }
    }

    private HashMap<String, AnnotationInfo> mapOf(String type) {
        // Reached for types outside TYPES; a null type gets a map too, as HashMap takes a null
        // key.
        HashMap<String, AnnotationInfo> map = list.get(type);
        if (map == null) {
            map = new LinkedHashMap<String, AnnotationInfo>();
            list.put(type, map);
        }
        return map;
    }

    /**
     * Adds an annotation; a second range of an annotation with the same type and id is added to the
     * one already there.
     */
    public final void addAnnotation(AnnotationProperties prop, PositionRange range) {
        // Null properties add nothing.
        if (prop == null) {
            return;
        }
        HashMap<String, AnnotationInfo> map = mapOf(prop.getType());
        // The properties of the first call for an id are kept; later calls with the same type and
        // id only add their range and their properties are dropped.
        AnnotationInfo info = map.get(prop.getID());
        if (info == null) {
            info = new AnnotationInfo(prop);
            map.put(prop.getID(), info);
        }
        info.addRange(range);
    }

    public final void removeAnnotation(String id, String type) {
        // An unknown type or id leaves the list unchanged.
        HashMap<String, AnnotationInfo> map = list.get(type);
        if (map != null) {
            map.remove(id);
        }
    }

    /** The annotations with the id <code>id</code>, of any type. */
    public final AnnotationInfo[] getAnnotationInfoWithID(String id) {
        ArrayList<AnnotationInfo> result = new ArrayList<AnnotationInfo>();
        // The order of the result follows the HashMap order of the types, which is not fixed.
        for (HashMap<String, AnnotationInfo> map : list.values()) {
            AnnotationInfo info = map.get(id);
            if (info != null) {
                result.add(info);
            }
        }
        return result.toArray(new AnnotationInfo[result.size()]);
    }

    /** The annotations made by <code>author</code>, of any type. */
    public final AnnotationInfo[] getAnnotationInfoWithAuthor(String author) {
        ArrayList<AnnotationInfo> result = new ArrayList<AnnotationInfo>();
        for (HashMap<String, AnnotationInfo> map : list.values()) {
            for (AnnotationInfo info : map.values()) {
                // A null author throws NullPointerException; annotations with no author never
                // match.
                if (author.equals(info.getProperties().getAuthor())) {
                    result.add(info);
                }
            }
        }
        return result.toArray(new AnnotationInfo[result.size()]);
    }
}

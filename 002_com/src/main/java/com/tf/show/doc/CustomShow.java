package com.tf.show.doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a named list of slide IDs; the name is required, the IDs are copied so later changes to
 * the caller's array do not reach this show.
 */
public class CustomShow {
    
    private final List<Integer> slideIds;
    
    private final String name;
    
    /**
     * Constructs a custom show.
     * 
     * @param name
     *            the name this instance describes. It must not be
     *            <code>null</code>.
     * @param slideIds
     *            The IDs of the slides which should be used for the custom show
     *            with the given name.
     * @throws IllegalArgumentException
     *             if <code>name</code> is <code>null</code>.
     */
    public CustomShow(String name, Integer[] slideIds) {
        
        if (name == null) {
            throw new IllegalArgumentException(
                    "The name of a custom show cannot be null.");
        }
        
        this.name = name;
        // A null slideIds array throws NullPointerException here, after the name check; null
        // elements are copied as they are.
        this.slideIds = new ArrayList<Integer>(slideIds.length);
        Collections.addAll(this.slideIds, slideIds);
    }
    
    /**
     * Returns the name identifying this custom show.
     */
    public final String getName() {
        return name;
    }
    
    /**
     * Returns the IDs of all slides to be in this custom show.
     */
    public final List<Integer> getSlideIDs() {
        return Collections.unmodifiableList(slideIds);
    }
    
    @Override
    public String toString() {
        return "CustomShow(" + name + "): " + slideIds;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CustomShow) {
            CustomShow that = (CustomShow) obj;
            // super.equals is Object identity, so two distinct instances with the same name and
            // slides are still unequal.
            return super.equals(that) && this.name.equals(that.name)
                    && this.slideIds.equals(that.slideIds);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Every instance hashes the same, which stays consistent with equals but puts all shows in
        // one hash bucket.
        return CustomShow.class.hashCode();
    }
}

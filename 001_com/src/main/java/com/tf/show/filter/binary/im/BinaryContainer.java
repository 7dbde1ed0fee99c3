package com.tf.show.filter.binary.im;

import java.util.ArrayList;
import java.util.List;

/**
 * 그 메시지가 무슨 메시지인지 모르게 특정 메시지 내에 자식 메시지가 나타나는 상황에서 사용된다. 
 *
 */
public class BinaryContainer extends BinaryRecord {
    // --------------------------------------------------------------------------
    /** 메시지 내에 메시지의 목록 */
    private final List<BinaryRecord> children = new ArrayList<BinaryRecord>();;
    // ----------------------------------------------------------------------------    
    /**
     * Returns the list of child records.
     * @return the list of child records contained in this container.
     */
    public final List<BinaryRecord> getChildren() {
        // Returns the live list, so changes made through it change this container.
        return this.children;
    }
    // ----------------------------------------------------------------------------    
    /**
     * Appends new record as a new child of the record.
     * @param newChild BinaryRecord
     * @exception IllegalArgumentException if newChild is null
     */
    public final void addChild(BinaryRecord newChild) {
        // The size is read before the null check, and adding at that index appends at the end.
        // Child order is kept as inserted.
        int idx = this.children.size();
        if (newChild == null) {
            throw new IllegalArgumentException("new child is null");
        }

        this.children.add(idx, newChild);
    }
    // ----------------------------------------------------------------------------        
    /**
     * Returns the Child whose type equals the given type.
     * @return BinaryRecord the found record.
     * @param type 
     */
    public final BinaryRecord getFirstChild(BinaryRecordType type) {        
        return this.getFirstChild(type.getRecordClass());
    }
    
    public final <T extends BinaryRecord> T getFirstChild(Class<T> clazz) {
        for (BinaryRecord child : this.children) {
            // The match is on the exact class, so subclasses of clazz are not found.
            if (child.getClass().equals(clazz)) {
                @SuppressWarnings("unchecked")
                T childOfClazz = clazz.cast(child);
                return childOfClazz;
            }
        }       
        return null;
    }
    
    public final <T extends BinaryRecord> List<T> getChildren(Class<T> clazz) {
        // Always returns a list, never null. The list is empty when nothing matches.
        List<T> result = new ArrayList<T>(1);
        for (BinaryRecord child : this.children) {
            if (child.getClass().equals(clazz)) {
                @SuppressWarnings("unchecked")
                T childOfClazz = clazz.cast(child);
                result.add(childOfClazz);
            }
        }       
        return result;
    }
    // ----------------------------------------------------------------------------        
    /**
     * @param header 
     */    
    public BinaryContainer(BinaryRecordHeader header) {
        super(header);
    }    
    // ----------------------------------------------------------------------------    
}

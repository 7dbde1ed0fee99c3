/*
 * A named key that carries a default value, for hash-based lookups.
 */
package com.tf.write.filter.xmlmodel;

/**
 * Key which has default value.
 * 
 */
public class PropertyKey{
    String name;
    Object defaultValue;
    private int hashCode;
    
    public PropertyKey(String name, Object defaultValue){
        this.name = name;
        this.defaultValue = defaultValue;

        // The hash uses only the name, which must be non-null, so keys differing only in default
        // share a hash.
        this.hashCode = this.name.hashCode();
    }
    
    public final Object getDefaultValue(){
        return defaultValue;
    }
    
    @Override
    public String toString(){
        return name;
    }

	@Override
	public boolean equals(Object obj){
		// Equality needs the exact PropertyKey class, so subclasses never match, plus equal names
		// and equal defaults, with two null defaults counting as equal.
		if(obj.getClass() == PropertyKey.class){
			PropertyKey past = (PropertyKey)obj;
			if(name.equals(past.name)){
				if(defaultValue != null)
					return defaultValue.equals(past.defaultValue);
				else if(past.defaultValue == null)
					return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode(){
		return hashCode;
	}
}

/*
 * Holds a legacy flag with its space and indent amounts, both 0 by default; equals requires all
 * three fields to match, and toString prints them on one line.
 */
package com.tf.write.model.struct;

/**
 * Legacy
 */
public final class Legacy {
    public boolean legacy = false;
    public int legacySpace = 0;
    public int legacyIndent = 0;
    
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (getClass() != obj.getClass())
            return false;
        final Legacy other = (Legacy) obj;
        
        if (this.legacy != other.legacy) {
            return false;
            
        } else if (legacySpace != other.legacySpace) {
            return false;
            
        } else if (legacyIndent != other.legacyIndent) {
            return false;
        }
        
        return true;
    }
    
    public final String toString() {
        return "legacy : "+legacy+" , space : "+legacySpace+" , indent"+legacyIndent;
    }
}

/*
 * Holds one font table entry as public fields: names, charset, family, PANOSE classification,
 * pitch, TrueType flag and signature. Unset values are marked by null, or by -1 for charset, while
 * pitch defaults to 2. toString prints only the fields that are set, and equals compares every
 * field except panose and sig.
 */
package com.tf.write.model.struct;

/**
 * font token struct
 * 
 */
public final class Font {
    public String name = null;
    public String altName = null;
    /**
     * -1 means no charset; toString skips the field in that case.
     */
    public int charset = -1;
    public String familyName = null;
    public Panose1 panose = null;
    /**
     * Defaults to 2; the full constructor stores the given pitch.
     */
    public int pitch = 2;//default 2
    /**
     * Null means unset; equals compares this field by reference rather than by value.
     */
    public Boolean notTrueType = null;
    public Sig sig = null;
    
    public static void setNotTrueType(boolean b){
        new Boolean(b).booleanValue();
    }
    
    public Font(String name, String aName, int charset, String familyName, Panose1 panose, int pitch, Sig sig){
        this.name = name;
        this.altName = aName;
        this.charset = charset;
        this.familyName = familyName;
        this.panose = panose;
        this.pitch = pitch;
        this.sig = sig;
    }
    
    public Font(){
        // Delegates with charset -1 and pitch 2 and leaves every reference field null.
        this(null, null, -1, null, null, 2, null);
    }
    
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (getClass() != obj.getClass())
            return false;
        final Font other = (Font) obj;
        
        // Name, altName and familyName may be null and are compared null-safely. Panose and sig
        // are not compared.
        if (name == null ? other.name != null : !name.equals(other.name)) {
            return false;
            
        } else if (altName == null ? other.altName != null : !altName.equals(other.altName)) {
            return false;
            
        } else if (charset != other.charset) {
            return false;
            
        } else if (familyName == null ? other.familyName != null : !familyName.equals(other.familyName)) {
            return false;
            
        } else if (pitch != other.pitch) {
            return false;
            
        } else if (notTrueType != other.notTrueType)
            return false;
        
        return true;
    }
    
    public final String toString(){
        StringBuffer sb = new StringBuffer();

        if(name != null)
            sb.append(" name : "+name+"|");

        if(altName != null)
            sb.append(" altName : "+altName+"|");

        if(charset != -1)
            sb.append(" charset :"+charset+"|");

        if(familyName != null)
            sb.append(" familyName : "+familyName+"|");

        if(panose != null)
            sb.append(" panose : "+panose.toString()+"|");

        // Only -1 suppresses pitch, so a default-constructed Font still prints pitch : 2.
        if(pitch != -1)
            sb.append(" pitch : "+pitch+"|");

        if(notTrueType != null)
            sb.append(" notTrueType : "+notTrueType+"|");

        if(sig != null)
            sb.append(" "+sig.toString());

        return sb.toString();

    }
}

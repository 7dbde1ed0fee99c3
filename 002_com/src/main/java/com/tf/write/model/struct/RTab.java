/*
 * Holds a tab description: a width defaulting to 180, tab leader characters in tlc, and a count
 * cTlc set to 2. toString prints all three fields, and equals compares them, matching tlc
 * null-safely.
 */
package com.tf.write.model.struct;

/**
 * <b>RTab</b> 
 * 
 * 
 */
public final class RTab {
    private int wTab = 180; /* default : 180 */
    private String tlc;/*Tab leading characters*/
    private int cTlc;/*always 2*/
    
    public RTab(int width, String tlc, int cTlc){
        this.tlc = tlc;
        this.cTlc = 2;
    }
    
    public final String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("wTab : ");
        sb.append(wTab);
        sb.append(" , ");
        sb.append("tlc : ");
        sb.append(tlc);
        sb.append(" , ");
        sb.append("cTlc : ");
        sb.append(cTlc);
        return sb.toString();
    }
    
    public final boolean equals(Object obj){
        if(obj == null) return false;
        if(this == obj) return true;
        if(this.getClass() != obj.getClass()) return false;
        final RTab rTabs = (RTab) obj;
        
        if(this.wTab != rTabs.wTab) return false;
        
        // A null tlc equals only another null tlc; otherwise String.equals decides.
        if(this.tlc != null){
            if(!this.tlc.equals(rTabs.tlc)){
                return false;
            }
        }else{
            if(rTabs.tlc != null){
                return false;
            }
        }
        
        if(this.cTlc != rTabs.cTlc) return false;
        
        return true;
    }
}

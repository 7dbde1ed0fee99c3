/*
 * Holds which header and footer items of a presentation are shown, along with a footer text. The
 * no-argument constructor starts with every item hidden, while the other copies the flags from a
 * HeadersFootersAtom found among a container's children. Equality looks only at the six visibility
 * flags, and the hash code is the same for every instance so that it stays consistent with that
 * equality.
 */
package com.tf.show.doc;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.show.doc.binaryrecord.HeadersFootersAtom;

public class ShowHeaderFooter {

    /**
     * Constructor for creating
     */
    public ShowHeaderFooter(){
        // All six flags start false, so a new object shows no header or footer item until the
        // setters turn them on.
        dateVisible = false;
        todayDateVisible = false;
        userDateVisible = false;
        footerVisible = false;
        headerVisible = false;
        slideNumberVisible = false;
    }
    
    /**
     * Constructor for opening
     */
    public ShowHeaderFooter(MContainer hnfContainer){
        // If there are several HeadersFootersAtom children, the last one's flags win; with none,
        // every flag keeps Java's default of false.
        for (int i = 0; i < hnfContainer.getChildCount(); i ++) {
            MRecord child = hnfContainer.getChildren()[i];
            if (child instanceof HeadersFootersAtom) {
                HeadersFootersAtom hf = (HeadersFootersAtom) child;
                
                // Each flag is read by passing its own item code to isVisibleItem; the code
                // passed, not the field order, decides which item a flag reflects, so swapping two
                // codes would swap two flags.
                dateVisible = hf.isVisibleItem(1);
                todayDateVisible = hf.isVisibleItem(2);
                userDateVisible = hf.isVisibleItem(4);
                footerVisible = hf.isVisibleItem(32); 
                headerVisible = hf.isVisibleItem(16);
                slideNumberVisible = hf.isVisibleItem(8);
            }
        }
    }
    
    // variables for PPT
    private boolean dateVisible;
    
    private boolean todayDateVisible;
    
    private boolean userDateVisible;
    
    private boolean footerVisible;
    
    private boolean headerVisible;
    
    private boolean slideNumberVisible;
    
    public final boolean isDateVisible (){
        return dateVisible;
    }

    public final void setDateVisible (boolean dateVisible){
        this.dateVisible = dateVisible;
    }
    
    public final boolean isTodayDateVisible (){
        return todayDateVisible;
    }

    public final void setTodayDateVisible (boolean todayDateVisible){
        this.todayDateVisible = todayDateVisible;
    }
    
    public final boolean isUserDateVisible (){
        return userDateVisible;
    }

    public final void setUserDateVisible (boolean userDateVisible){
        this.userDateVisible = userDateVisible;
    }
    
    public final boolean isSlideNumberVisible (){
        return slideNumberVisible;
    }

    public final void setSlideNumberVisible (boolean slideNumberVisible){
        this.slideNumberVisible = slideNumberVisible;
    }
    
    public final void setHeaderVisible (boolean headerVisible){
        this.headerVisible = headerVisible;
    }
    
    public final boolean isFooterVisible() {
        return footerVisible;
    }
    
    public final void setFooterVisible(boolean footerVisible){
        this.footerVisible = footerVisible;
    }
    
    /**
     * The footer text is kept apart from footerVisible: setting text does not make the footer
     * visible, and equals ignores the text.
     */
    private String footerString;
    
    public final void setFooterString(String str){
        this.footerString = str;
    }
    
    public final String getFooterString(){
        return footerString;
    }
    
    /**
     *  Compares this object to the specified object. The result is true if and only if the argument is a ShowHeaderFooter object that has the same visibility flags as this object.
     */
    @Override
    public boolean equals(Object obj) {
        // Any argument that is not a ShowHeaderFooter, including null, leaves the result false.
        boolean result = false;
        if (obj instanceof ShowHeaderFooter) {
            ShowHeaderFooter hf = (ShowHeaderFooter) obj;
            
            if (hf.dateVisible == dateVisible &&
                hf.footerVisible == footerVisible &&
                hf.headerVisible == headerVisible &&
                hf.slideNumberVisible == slideNumberVisible &&
                hf.todayDateVisible == todayDateVisible &&
                hf.userDateVisible == userDateVisible) {
                    result = true;
            }
        }
        
        return result;
    }
    
    @Override
    public int hashCode(){
        // Every instance returns the same value, so objects that are equal under equals always
        // share a hash code, whatever their flags.
        return ShowHeaderFooter.class.hashCode();
    }
}

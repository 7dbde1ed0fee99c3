/*
 * Reads the document zoom settings into the handler's document properties. The val and percent
 * attributes are handled independently. A val converted through ST_Zoom sets the zoom type unless
 * the result is 0. A percent is range-checked before it is stored.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_Zoom;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_zoomAction extends SettingsTagAction
{
	private final WordprocessingMLHandler wordprocessingMLHandler;
	
    W_zoomAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }


    @Override
    public final void start(final String name, final Attributes atts) throws SAXException
    {
        boolean hasVal = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val") != null;
        if (hasVal)
        {
	        	int zoomerVal = ST_Zoom.constant(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).toWriteValue();
	        	// A zoom value that converts to 0 leaves the zoom type that was set before
	        	// untouched.
	        	if( zoomerVal != 0 )
	        		wordprocessingMLHandler.docPr.setZoomType(zoomerVal);
        }
        
        boolean hasPercent = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "percent") != null;
        
        if( hasPercent )
        {
        	// For example, percent="250" is stored as 250, while "5" or "600" each store 100.
        	int zoomPercent = ST_DecimalNumber.toWriteValue( atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "percent") );
          		// percentages outside 10..500 fall back to 100
          		if( zoomPercent >= 10 && zoomPercent <= 500) 
          		{
          			wordprocessingMLHandler.docPr.setZoomPercent( zoomPercent );
          		}
          		else {
          			wordprocessingMLHandler.docPr.setZoomPercent(100);
          		}
        }
    }
}

/*
 * Registry of styles keyed by style id, with a separate list that fixes their output order, plus
 * optional document defaults and latent styles. exportXML writes all of them inside one w:styles
 * element.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.util.XMLFilterUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public final   class W_styles implements IXMLExporter
{
    /**
     * Maps styleId to W_style. __indexTbl holds the ids in output order, and every id in it must
     * be a key here; otherwise getStyle returns null and export fails on that entry.
     */
    Hashtable  __tbl        = new Hashtable();
    ArrayList  __indexTbl   = new ArrayList();
    Hashtable  __default    = new Hashtable( 4 );
    public      int             __styleCount  =   0;
    /**
     * Written as the w:versionOfBuiltInStylenames value; nothing shown changes it from 4.
     */
    private     int             _versionOfBuiltInStylenames = 4;
    
    public W_rPr _defaultDocRpr = null;
    
    public W_pPr _defaultDocPpr = null;


    public W_latentStyles _latentStyles = new W_latentStyles();
    
    public W_styles()
    {
    }

    
    public final W_style getStyle( String styleId )
    {
        return( W_style ) __tbl.get( styleId );
    }

    /**
     * Looks up the id at position idx, then the style for that id; idx must be within the list.
     */
    public final W_style getStyle( int idx )
    {
        return getStyle( ( String ) __indexTbl.get( idx ) );
    }
    

    public final void exportXML(W_wordDocument wdoc, SimpleXmlSerializer ss) throws InvalidFormatException, IOException 
    {
        ss.writeStartElement("w:styles");
        
        ss.writeStartElement("w:versionOfBuiltInStylenames");
        
        ss.writeAttribute( "w:val"   , Integer.toString(_versionOfBuiltInStylenames)  );  

        ss.writeEndElement();
        
        // docDefaults is written only when XMLFilterUtil.getMode() returns 2 and at least one
        // default exists. Inside it, paragraph defaults come before run defaults.
        if (XMLFilterUtil.getMode() == 2 
                && (_defaultDocPpr != null || _defaultDocRpr != null)) {
            ss.writeStartElement("w:docDefaults");
            
            if(_defaultDocPpr != null)
            {
                ss.writeStartElement("w:pPrDefault");

                this._defaultDocPpr.exportXML(wdoc, ss);
                
                ss.writeEndElement();
            }
            
            if(_defaultDocRpr != null)
            {
                ss.writeStartElement("w:rPrDefault");

                this._defaultDocRpr.exportXML(wdoc, ss);
                
                ss.writeEndElement();
            }
            
            ss.writeEndElement();
        }
        
        // Latent styles come before the style list.
        if (_latentStyles != null) 
        {
            _latentStyles.exportXML(wdoc, ss);
        }
        
        // Write every style in index order.
        int count = __indexTbl.size();
        for (int i = 0; i < count; i++) 
        {
            W_style style = getStyle((String) __indexTbl.get(i));
            style.exportXML(wdoc, ss);
        }
        
        ss.writeEndElement();
    }
    
    
}

package com.tf.write.filter.rtf.ex.converter;

import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfDocInfo;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.struct.DocumentProtection;

/**
 * Document header property converter.
 **/
public class RtfDocInfoConverter extends RtfConverter {
    
    public RtfDocInfoConverter(RtfWriter rtfWriter) {
        super(rtfWriter);
        
        // Caches the header's property set, so the password hash lands in the header rather than
        // in the document area.
        rtfProps = rtfWriter.getRtfFile().getHeader().getProperties();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.write.filter.rtf.ex.RtfConverter#convertElement(com.tf.write.model.Story.Element)
     */
    @Override
    public RtfElement convertElement(Story.Element wrtElement) throws DocumentStructureException {
        // This converter writes only through convertProperties, so it produces no element.
        return null;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.write.filter.rtf.ex.RtfConverter#convertOneAttribute(int, java.lang.Object)
     */
    @Override
    public boolean convertOneAttribute(int attributeConstant, Object attrValue) {
        
        boolean property_matched = false;
        
        // the value is always treated as the document protection
        DocumentProtection protection = (DocumentProtection) attrValue;
        // The value is cast without checking attributeConstant. A null value throws
        // NullPointerException here.
        String hash = protection.getHash();
        
        // Without a hash nothing is written and false is returned, so no doc-info block is
        // created.
        if (hash != null) {
            rtfProps.set("passwordhash", hash);
            property_matched = true;
        }
        
        return property_matched;
    }
    
    /**
     * Reads document properties from the WRT and captures 
     * the creation of RtfDocInfo properties
     * 
     * @param props
     *            document properties to read from
     */
    @Override
    public RtfProperties convertProperties(Properties props) {
        // converts the document protection (1073741838) from word reader data
        if (convertOneAttribute(1073741838, props
                .getObject(1073741838))) {
            // The doc-info block is attached only when a password hash was stored in the header
            // properties.
            RtfDocInfo docInfo = new RtfDocInfo(rtfWriter.getWriter(), rtfProps);
            rtfWriter.getRtfFile().getHeader().setDocInfo(docInfo);
        }
        // Results live in the header, so callers always receive null.
        return null;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.write.filter.rtf.ex.RtfConverter#initForNext()
     */
    @Override
    public void initForNext() {
        // nothing to do.
    }

}

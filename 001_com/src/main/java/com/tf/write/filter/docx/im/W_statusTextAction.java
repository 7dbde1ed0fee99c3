/*
 * Builds the status text of the form field being read from an ffData child element and stores it
 * on the handler's ffdata, replacing any earlier status text.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_InfoTextType;
import com.tf.write.model.properties.FormFieldData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_statusTextAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_statusTextAction( final WordprocessingMLHandler handler ) {
        super( new String[] { "ffData" } );
        wordprocessingMLHandler = handler;
    }

    public final void start( final String qName, final Attributes attrs )
            throws SAXException {

        // The type attribute is mapped through ST_InfoTextType to its write value.
        final int statusTextType = ST_InfoTextType.constant( attrs.getValue(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type" ) ).toWriteValue();
        String statusTextValue = attrs.getValue(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val" );

        // A missing val attribute is read as empty status text.
        if( statusTextValue == null ) {
            statusTextValue = "";
        }
        int len = statusTextValue.length();
        // Text longer than 140 characters is logged and cut; for example, a 150-character val is
        // logged as 150>140(max) and keeps only its first 140 characters.
        if( len > 140 ) {
            TFLog.debug( TFLog.Category.WRITE,
                         "Docx Importer, exceed FormField Status Text max length." + len + ">140(max)" );
            statusTextValue = statusTextValue.substring( 0, 140 );
        }

        FormFieldData.StatusText statusText =  new FormFieldData.StatusText();
        statusText.type = statusTextType;
        statusText.statusTextValue = statusTextValue;

        wordprocessingMLHandler.ffdata.statusText = statusText;
    }
}

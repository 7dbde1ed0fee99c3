package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;

import java.util.Date;

/**
 * The field of CreateDate
 * <p><BR>
 * 4.3.3 CREATEDATE (Creation Date)<BR>
 * <P>use the CREATEDATE field to place the date and time that you created the document.<BR>
 * <UL>
 * <LI><B>date-time picture</B><BR>
 *       Formats the result according to the specified date-time picture. d he date-time picture switch lists the date and/or time options.</LI>
 * </UL>
 *  <P>Example: <code>{ CREATEDATE \@ ³MMMM d, yyyy´ }</code> June 29, 1993<BR><BR>
 *
 */
public final class CCreateDate extends FieldDate {

    /**
     * Constructor
     * @param doc the document
     * @param pos field position
     */
    private CCreateDate(Story doc, RootFieldPos pos, int from){
        super(doc, "CreateDate", pos, from);
    }
    
    /**
     * Parse a CREATEDATE field.
     * 
     * @param   codes   the FIELD code String.
     * @param   doc  document for this field.
     * @param   begin   the field begin properties.
     */
    public static FObject parse(FieldCodes codes, Story doc, FieldProperties begin, int from){
        CCreateDate f = new CCreateDate(doc, codes.pos, from);
        f.begin = begin;
        
        // parse parameters
        f.parseParameters(codes);
        
        return f;
    }
    /**
     * Execute a CREATEDATE field
     * @see FObject#execute(FieldCallback,boolean)
     */
    public final String execute(FieldCallback fCallback, boolean bUpdate) {
        // Documents with no stored creation date show the current time instead.
        Date date = fCallback.getDocument().getPropertiesPool().documentProperties.getCreated();
        if(date == null) {
            date = new Date();
        }
        
        // Formatting and any write-back are left to FieldDate.
        return super.execute(fCallback, date, bUpdate);
    }
    
    /**
     * @see FieldDate#getDefaultFormat()
     */
    public final String getDefaultFormat() {
        // Format used when no date-time picture switch is given.
        return "M/d/yyyy h:mm:ss AM/PM";
    }
}

package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;

import java.util.Date;

/**
 * The field of DATE
 * <p><B>4.3.4  DATE (Date) </B><BR>
 * <P>Use the DATE field to place the current date in your document.
 * Specify the date’s display by using date-time picture switches.
 * <P>Use to \@ a dtp switch below with  DATE and TIME fields
 * <UL>
 * <LI><B>date-time picture</B><BR>
 * This switch formats the result according to the specified date-time picture. 
 * Use this switch to list the date and/or time options.</LI>
 * </UL>
 * <P>Example: <code>{ DATE \@ ´MMMM d, yyyy´ }</code> June 29, 1993<BR>
 * <code>{ DATE \@ ´MMM. d, yyyy´ }</code>: June 29, 1993<BR>
 * <code>{ DATE \@ "yyyy-MM-dd" }</code> 1999-02-08<BR>
 */
public final class CDate extends FieldDate {
    
    /**
     * Switch letters accepted by DATE, each paired by index with the flag in the second array.
     */
    private static final SpecificSwitchSpec spec = new SpecificSwitchSpec(
            new char[] {'h', 'l', 's'},
            new boolean[] {false, false, false}
    );
    
    /**
     * Constructor
     * @param doc the document
     * @param pos field position
     */
    private CDate(Story doc, RootFieldPos pos, int from){
        super(doc, "Date", pos, from);
    }
    
    /**
     * Parse a DATE field.
     * 
     * @param   codes   the FIELD code String.
     * @param   doc  document for this field.
     * @param   begin   the field begin properties.
     */
    public static FObject parse(FieldCodes codes, Story doc, FieldProperties begin, int from){
        
        CDate f = new CDate(doc, codes.pos, from);
        f.begin = begin;
        
        // parse parameters
        f.parseParameters(codes);
        
        return f;
    }
    
    /**
     * Execute a DATE field
     * @see FObject#execute(FieldCallback,boolean)
     */
    public final String execute(FieldCallback fCallback, boolean bUpdate) {
        // DATE always shows the time of evaluation, so its result changes on every update.
        Date now = new Date();
        
        return super.execute(fCallback, now, bUpdate);
    }
    
    /**
     * @see FieldDate#getDefaultFormat()
     */
    public final String getDefaultFormat() {
        // Date-only default, unlike CREATEDATE which includes the time.
        return "M/d/yyyy";
    }
    
    /**
     * Supplies the DATE-specific switch table to the shared switch handling.
     */
    protected final SpecificSwitchSpec getSpec() {
    	return spec;
    }
}

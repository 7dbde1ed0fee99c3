package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

/**
 * The field of EDITTIME
 * <p> 4.3.6  EDITTIME (Edit Time)<BR>
 * <P>The EDITTIME field displays the total editing time as a number of minutes.
 * The edit time is always reported as 0.
 * 
 * 
 */
public final class CEditTime extends Field {

 
    
    /**
     * Constructor
     * @param doc the document
     * @param pos field position
     */
    private CEditTime(Story doc, RootFieldPos pos, int from){
        super(doc, "EditTime", pos, from);
    }
    
    /**
     * Parse a EDITTIME field.
     * 
     * @param   codes   the FIELD code String.
     * @param   doc  document for this field.
     * @param   begin   the field begin properties.
     */
    public static FObject parse(FieldCodes codes, Story doc, FieldProperties begin, int from){
        CEditTime f = new CEditTime(doc, codes.pos, from);
        f.begin = begin;
        
        // parse parameters
        f.parseParameters(codes);
        
        return f;
    }
    
    /**
     * Execute a EDITTIME field
     * @see FObject#execute(FieldCallback,boolean)
     */
    public final String execute(FieldCallback fCallback, boolean bUpdate) {
        
        // The result is always the text 0 unless an error was recorded.
        String result = Long.toString(0L);
        
        // All arguments are evaluated only for their side effects; none affects the result and
        // failures are printed, not recorded.
        for(int i=0; i<args.size(); i++) {
            try {
            	args.get(i).execute(fCallback, bUpdate);
            } catch(FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }
        
        result = isError() ? cause.getMessage() : result;
        
        result = applyGeneralSwitches(fCallback, result, generalSwitches, bUpdate);
        // Written back into the document only on update.
        if(bUpdate) updateField(fCallback, result, isError());
        
        return result;
    }
    
}

package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

/**
 * The field of COMMENTS
 * <p>4.4.2 COMMENTS (Comment or Description)
 * 
 * <p>The COMMENTS field places the description from the document properties in your document.
 * <center>Syntax: < code > { COMMENTS [ New Comments Name ] } < /code > 
 * <p>Remarks: If you specify a new comment, it is shown as the field result. 
 * <p><B> Switches and Options</B><BR>
 *	<UL>
 *	<LI><code>none</code></LI>
 *	<LI>Use a backslash (\) to display characters, such as quotation marks and braces({}),
 *which have special meaning as switches.</LI>
 * </UL>
 *<P>Example: <code>{ COMMENTS }</code> displays the description of the document from the document properties.
 */
public final class CComments extends Field { 
    /**
     * Constructor
     * @param doc the document
     * @param pos field position
     */
    private CComments(Story doc, RootFieldPos pos, int from){
        super(doc, "Comments", pos, from);
    }
    
    /**
     * Parse a COMMENTS field.
     * 
     * @param   codes   the FIELD code String.
     * @param   doc  document for this field.
     * @param   begin   the field begin properties.
     */
    public static FObject parse(FieldCodes codes, Story doc, FieldProperties begin, int from){
        
        CComments f = new CComments(doc, codes.pos, from);
        f.begin = begin;
        
        // parse parameters
        f.parseParameters(codes);
        
         return f;
    }
    
    /**
     * Execute a COMMENTS field
     * @see FObject#execute(FieldCallback,boolean)
     */
    public final String execute(FieldCallback fCallback, boolean bUpdate) {
        String param = null; // the new comment name parameter.
        
        // Without an argument the description property is used; unlike AUTHOR there is no
        // fallback, so it may be null.
        if(args.size() == 0) {
            param = fCallback.getDocument().getPropertiesPool().documentProperties.getDescription();
        } else {
            // Only the first argument supplies the value; a failure keeps the first recorded
            // error.
            try {
            	param = args.get(0).execute(fCallback, bUpdate);
            } catch(FormatUtil.FieldException e) {
                if(!isError()) {
                    cause = e;
                    param = cause.getMessage();
                }
            }
        }
        
        // Remaining arguments are evaluated but their results are discarded and errors only
        // printed.
        for(int i=1; i<args.size(); i++) {
            try {
            	args.get(i).execute(fCallback, bUpdate);
            } catch(FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }
        
        // An error message replaces the description when one was recorded.
        String result = isError() ? cause.getMessage() : param;
        
        result = applyGeneralSwitches(fCallback, result, generalSwitches, bUpdate);
        if(bUpdate) updateField(fCallback, result, isError());
        
        return result;
    }
}

package com.tf.write.model.field;

import com.tf.common.manager.UserInformationProfileManager;
import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

/**
 * Field of AUTHOR
 * <BR>
 * 4.4.1 AUTHOR (Author Name)<BR>
 * 
 * <p>The AUTHOR field places the author's name from the document properties in your document.
 * If the document has no author, the user name is used.<p>
 * <center>Syntax: < code > { AUTHOR [ New Author Name ] } < /code > </center>
 * <p>Remarks: If a new author name is specified, it is shown as the field result.
 *<p><B> Switches and Options</B>
 *<UL>
 *<LI><code>none</code></LI>
 *<LI>Use a backslash (\) to display characters, such as quotation marks and braces({}), 
 *which have special meaning as switches.</LI>
 *</UL><p>
 * Example: <code>{ AUTHOR }</code> displays the author's name from the document properties.
 * 
 */
public final class CAuthor extends Field {
    
    /**
     * Constructor
     * @param doc the document
     * @param pos field position
     */
    private CAuthor(Story doc, RootFieldPos pos, int from){
        super(doc, "Author", pos, from);
    }
    
    /**
     * Parse a AUTHOR field from a string of field codes.
     * 
     * @param   codes   the FIELD code String.
     * @param   doc  document for this field.
     * @param   begin   the field begin properties.
     */
    public static FObject parse(FieldCodes codes, Story doc, FieldProperties begin, int from){
        
        CAuthor f = new CAuthor(doc, codes.pos, from);
        f.begin = begin;
        
        // parse parameters
        f.parseParameters(codes);
        
        return f;
    }

    /**
     * Execute a AUTHOR field
     * @see FObject#execute(FieldCallback,boolean)
     */
    public final String execute(FieldCallback fCallback, boolean bUpdate) {
        // With no argument the author comes from the document properties, falling back to the
        // profile user name when that is null.
        String pa = null; // the new author name parameter.
        
        if(args.size() == 0) {
            pa = fCallback.getDocument().getPropertiesPool().documentProperties.getAuthor();
            if(pa == null){
                pa = UserInformationProfileManager.getManager().getUsername();
            }
        } else {
            // An argument that fails to evaluate records the first error only; its message becomes
            // the interim value.
            try {
            	pa = args.get(0).execute(fCallback, bUpdate);
            } catch(FormatUtil.FieldException e) {
                if(!isError()) {
                    cause = e;
                    pa = cause.getMessage();
                }
            }
        }
        
        // Extra arguments are evaluated only for their side effects; their results are ignored and
        // their errors are only printed.
        for(int i=1; i<args.size(); i++) {
            try {
            	args.get(i).execute(fCallback, bUpdate);
            } catch(FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }
        
        // A recorded error always wins over the computed name.
        String result = isError() ? cause.getMessage() : pa;
        
        result = applyGeneralSwitches(fCallback, result, generalSwitches, bUpdate);
        // The field text is written back only when an update is requested.
        if(bUpdate) updateField(fCallback, result, isError());
        
        return result;
    }
}

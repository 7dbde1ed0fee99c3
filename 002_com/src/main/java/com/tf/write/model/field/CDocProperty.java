/*
 * Resolves a DOCPROPERTY field to the value of one named document property. parse builds the field
 * and lets the inherited parameter parsing fill args and switches. execute evaluates the first
 * argument to get the property name and matches it case-insensitively against a fixed list. It
 * reads the value from the document's properties pool or from the FieldCallback and formats
 * date-valued properties to text. A missing or unknown name records an error in cause, and the
 * resulting text goes through the general switches before, on update, being written back into the
 * field.
 */
package com.tf.write.model.field;

import com.tf.common.manager.MacroManager;
import com.tf.common.util.format.TFFormatException;
import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

import java.util.Date;

/**
 * <p>DOCPROPERTY (Document Property) Field  <B></B><BR>
 * <P>The DOCPROPERTY field places one of the document properties (Author,
 * Category, Comments, Company, Keywords, Manager, Subject, or Title)
 * in your document.
 * <center><BR>Syntax:<BR><code>{ DOCPROPERTY [ Author | Category| Comments | Company |
 *		Keywords | Manager | Subject | Title ] }</code></center></P>
 *<BR><BR>
 * <B> Parameters<BR>
 *   <UL>
 *     <LI>Use one of the following parameters to place one of the document properties in  the document.
 *     		<UL>
 *     			<LI>&nbsp;</LI>
 *          	<LI>Author</LI>
 *			    <LI>Category</LI>
 *			    <LI>Comments</LI>
 *			    <LI>Company</LI>
 *			    <LI>Keywords</LI>
 *			    <LI>Manager</LI>
 *			    <LI>Subject</LI>
 *			    <LI>Title</LI>
 *     		</UL>
 *     		&nbsp;&nbsp;These parameters are not case sensitive.
 *    	</LI>
 *   </UL>
 *</B><BR><BR>
 *<B>
 * Switches<BR>
 *   <UL>              
 *       <LI><B>general formatting switch</B></LI>
 *       <LI><B>\* cardtext</B></LI>
 *   </UL> 
 *</B>
 */

public final class CDocProperty extends Field {
    
    //for help
    private boolean isHelp;
    
    /**
     * Constructor
     * @param doc the document
     * @param pos field position
     */
    private CDocProperty(Story doc, RootFieldPos pos, int from){
        // Registers the name DocProperty with the Field base class together with pos and from.
        super(doc, "DocProperty", pos, from);
    }
    
    /**
     * Parse a DOCPROPERTY field.
     * 
     * @param   codes   the FIELD code String.
     * @param   doc  document for this field.
     * @param   begin   the field begin properties.
     */
    public static FObject parse(FieldCodes codes, Story doc, FieldProperties begin, int from){
        
        // The constructor is private, so parse is the way instances of this class are built.
        CDocProperty f = new CDocProperty(doc, codes.pos, from);
        f.begin = begin;
        
        // parse parameters
        f.parseParameters(codes);
        
        return f;
    }
    
    /**
     * Execute a DOCPROPERTY field
     * @see FObject#execute(FieldCallback,boolean)
     */
    public final String execute(FieldCallback fCallback, boolean bUpdate) {
        // Only the first argument names the property; if evaluating it throws, the exception
        // message is used as the name and goes through the same matching below.
        String parameter = null;
        if(args.size() > 0) {
            try {
            	parameter = args.get(0).execute(fCallback, bUpdate);
            } catch(FormatUtil.FieldException e) {
                parameter = e.getMessage();
            }
        }
        
        // Remaining arguments are still evaluated, but their results are discarded and their
        // failures are only printed.
        for(int i=1; i<args.size(); i++) {
            try {
            	args.get(i).execute(fCallback, bUpdate);
            } catch(FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }
        
        // Each branch fills either strValue or dateValue; strValue starts empty, so a date
        // property that comes back null yields an empty result.
        String strValue = "";
        java.util.Date dateValue = null;
        
        // No argument at all records an error with key IDMS_ES017; every error set in this chain
        // later replaces the result text with its message.
        if(parameter == null) {
            cause = new FormatUtil.FieldException(1, "IDMS_ES017");
            
        } else if(parameter.equalsIgnoreCase("Author")) {
            // Whatever the getter returns becomes strValue with no null check.
            strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getAuthor();
            
        } else if(parameter.equalsIgnoreCase("Bytes")){
        	// File size comes from the callback rather than from the stored properties and is
        	// shown as a plain decimal number.
        	long fileSize = fCallback.getFileSize();
        	strValue = String.valueOf(fileSize);
            
        } else if(parameter.equalsIgnoreCase("Category")) {
            strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getCategory();
            
        } else if(parameter.equalsIgnoreCase("Characters")){
        	int chars = fCallback.getDocument().getPropertiesPool().documentProperties.getCharacters();
        	strValue = String.valueOf(chars);
        	
        } else if(parameter.equalsIgnoreCase("CharactersWithSpaces")){
        	int chars = fCallback.getDocument().getPropertiesPool().documentProperties.getCharactersWithSpaces();
        	strValue = String.valueOf(chars);
        	
        } else if(parameter.equalsIgnoreCase("Comments")) {
            strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getDescription();
            
        } else if(parameter.equalsIgnoreCase("Company")) {
            strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getCompany();
            
        } else if(parameter.equalsIgnoreCase("CreateTime")){
        	// CreateTime falls back to the current time when no creation date is stored, whereas
        	// LastPrinted and LastSavedTime keep a null date and so produce an empty string.
        	dateValue = fCallback.getDocument().getPropertiesPool().documentProperties.getCreated();
        	if(dateValue == null){
        		dateValue = new java.util.Date();
        	}
        	
        } else if(parameter.equalsIgnoreCase("HyperlinkBase")){
            strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getHyperlinkBase();
            
        } else if(parameter.equalsIgnoreCase("Keywords")) {
            strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getKeywords();
            
        } else if(parameter.equalsIgnoreCase("LastPrinted")){
        	dateValue = fCallback.getDocument().getPropertiesPool().documentProperties.getLastPrinted();
        	
        } else if(parameter.equalsIgnoreCase("LastSavedBy")){
        	strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getLastAuthor();
        	
        } else if(parameter.equalsIgnoreCase("LastSavedTime")){
        	dateValue = fCallback.getDocument().getPropertiesPool().documentProperties.getLastSaved();
        	
        } else if(parameter.equalsIgnoreCase("Lines")){
        	int lines = 0; // Need lines data
        	strValue = String.valueOf(lines);
        	
        } else if(parameter.equalsIgnoreCase("Manager")) {
            strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getManager();
            
        } else if(parameter.equalsIgnoreCase("NameofApplication")){
        	// The application name comes from expanding a macro through MacroManager.
        	strValue = MacroManager.expandMacro("@@TFWRITE@@");
        	
        } else if(parameter.equalsIgnoreCase("ODMADocId")){
        	// ODMADocId records an error with its own key instead of producing a value.
        	cause = new FormatUtil.FieldException(1, "IDMS_ES018");
        	
        } else if(parameter.equalsIgnoreCase("Pages")){
        	// Page count is taken from the callback, not from the properties pool.
        	int pages = fCallback.getNumberOfPages();
        	strValue = String.valueOf(pages);
        	
        } else if(parameter.equalsIgnoreCase("Paragraphs")){
        	// Need to get paragraphs
        	int paragraphs = 0;
        	strValue = String.valueOf(paragraphs);
        	
        } else if(parameter.equalsIgnoreCase("RevisionNumber")){
        	// Revision is stored as an int and shown in decimal.
        	int revision = fCallback.getDocument().getPropertiesPool().documentProperties.getRevision();
        	strValue = String.valueOf(revision);
        	
        } else if(parameter.equalsIgnoreCase("Security")){
        	// always reported as 0
        	strValue = "0";
        } else if(parameter.equalsIgnoreCase("Subject")) {
            strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getSubject();
            
        } else if(parameter.equalsIgnoreCase("Title")) {
            strValue = fCallback.getDocument().getPropertiesPool().documentProperties.getTitle();
            
        } else if(parameter.equalsIgnoreCase("TotalEditingTime")){
        	// edit time is always reported as 0
        	long time = 0;
        	strValue = String.valueOf(time);
        	
        } else if(parameter.equalsIgnoreCase("Words")){
        	int words = 0; // No words data
        	strValue = String.valueOf(words);
        	
        } else if(parameter.equalsIgnoreCase("-HELP")) {
            // -HELP prints the recognised names to standard output and sets isHelp, giving an
            // empty result that is not written into the field.
            StringBuffer sb = new StringBuffer();
            sb
            	.append("Author\n")
            	.append("Bytes\n")
            	.append("Category\n")
            	.append("Characters\n")
            	.append("CharactersWithSpaces\n")
                .append("Comments\n")
                .append("Company\n")
                .append("CreateTime\n")
                .append("HyperlinkBase\n")
                .append("Keywords\n")
                .append("LastPrinted\n")
                .append("LastSavedBy\n")
                .append("LastSavedTime\n")
                .append("Lines\n")
                .append("Manager\n")
                .append("NameofApplication\n")
                .append("ODMADocId\n")
                .append("Pages\n")
                .append("Paragraphs\n")
                .append("RevisionNumber\n") 				
                .append("Security\n")
                .append("Subject\n")
                .append("Template\n")
                .append("Title\n")
                .append("TotalEditingTime\n")
                .append("Words\n");
            System.out.println(sb.toString());
            isHelp = true;
            strValue = "";
            
        } else {
            // Any name not matched above records the error with key IDMS_ES009.
            cause = new FormatUtil.FieldException(1, "IDMS_ES009");
        }
        
        // A date is first turned into Date.toString() text. Without a date-time pattern switch it
        // is reformatted by FormatUtil.dateTimeFormat using the field's locales; with one, the
        // Date.toString() text is what reaches applyGeneralSwitches.
        if (dateValue != null) {
        	String result = dateValue.toString();
        	strValue = result;
        	if(!hasDateTimePatternSwitch()){
        		try {
        			// Formating date
					strValue = FormatUtil.dateTimeFormat(null, result,locales,defLocale);
				} catch (TFFormatException e) {
					// A formatting failure becomes the field error only if no earlier error was
					// recorded, so the first error keeps precedence.
					if(!isError()) {
						cause = new FormatUtil.FieldException(e.getErrorType(), e.getErrorMessage());
					}
				}
        	}
        } 
        
        // Once cause is set, its message replaces the value, so errors appear as the field text.
        String result = isError() ? cause.getMessage() : strValue;
        
        // General switches are applied to error text as well as to real values.
        result = applyGeneralSwitches(fCallback, result, generalSwitches, bUpdate);
        // the help listing is not written back into the field.
        if(bUpdate && !isHelp) updateField(fCallback, result, isError());
        
        // The switched text is returned whether or not bUpdate is set; bUpdate only controls the
        // write-back.
        return result;
    } // end of execute()
}

/*
 * Evaluates an Info field: the first argument names a document property, and an optional second
 * argument replaces the stored value of the text properties. execute evaluates the arguments and
 * picks a branch by the property name, ignoring case. It reads the value from the document
 * properties or from the callback, formats date properties, then passes the text through the
 * general switches, or the error message when a cause is set. On update the result is written into
 * the field, unless the help listing was requested. parse builds the instance and parses its field
 * code parameters for execute to use.
 */
package com.tf.write.model.field;

import com.tf.common.util.format.TFFormatException;
import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

import java.io.File;
import java.util.Date;

/**
 *  This class represents an Info field.
 */
public final class CInfo extends Field {
    /**
     * Switch specification shared by every instance and returned by getSpec; its list of switch
     * characters is empty.
     */
    private static final SpecificSwitchSpec spec = 
        new SpecificSwitchSpec(
            new char[] { }, new boolean[] { false, false, false });
    
    /**
     * Property name and override value from the most recent execute. Each is reassigned only when
     * its argument exists, so with fewer arguments the earlier value, initially null, stays.
     */
    private String propertyName = null;
    private String newValue = null;
    /**
     * Set once the -HELP listing runs; from then on execute skips updateField for this instance.
     */
    private boolean isHelp;
    
    private CInfo(Story story, RootFieldPos rootFieldPos,
            int fieldType) {
        
        super(story, "Info", rootFieldPos, fieldType);
    }
    
    public static FObject parse(FieldCodes styledString, Story story,
            FieldProperties fieldSepProperties, int fieldType) {
        
        CInfo cinfo = new CInfo(story, styledString.pos, fieldType);
        cinfo.begin = fieldSepProperties;
        
        cinfo.parseParameters(styledString);
        
        return cinfo;
    }
    
    public final String execute(FieldCallback callback, boolean update) {
        try {
            // A failing argument does not stop evaluation: the exception message is used as the
            // property name or the value.
            if (args.size() > 0)
                propertyName = args.get(0).execute(callback, update);
        } catch (FormatUtil.FieldException fe) {
            propertyName = fe.getMessage();
        }
        try {
            if (args.size() > 1)
                newValue = args.get(1).execute(callback, update);
        } catch (FormatUtil.FieldException fe) {
            newValue = fe.getMessage();
        }
        
        // Arguments after the second are still evaluated, only for their side effects; their
        // failures are printed and ignored.
        for (int i = 2; i < args.size(); i++) {
            try {
                args.get(i).execute(callback, update);
            } catch (FormatUtil.FieldException fe) {
                fe.printStackTrace();
            }
        }
        
        Date date = null;
        String result = "";
        // A missing property name records a field error instead of a result, just as an unknown
        // name does in the final else.
        if (propertyName == null) {
            cause = new FormatUtil.FieldException(1,
                    "IDMS_ES020");
        } else if (propertyName.equalsIgnoreCase("Author")) {
            // For the text properties a second argument overrides the stored document value;
            // otherwise the value comes from the document properties.
            if (newValue == null) {
                result = callback.getDocument().getPropertiesPool().documentProperties.getAuthor();
            } else
                result = newValue;
            
        } else if (propertyName.equalsIgnoreCase("Comments")) {
            if (newValue == null) {
                result = callback.getDocument().getPropertiesPool().documentProperties.getDescription();
            } else
                result = newValue;
            
        } else if (propertyName.equalsIgnoreCase("CreateDate")) {
            // A missing creation date falls back to the current time, so CreateDate always has a
            // date to format below.
            date = callback.getDocument().getPropertiesPool().documentProperties.getCreated();
            if(date == null){
                date = new Date();
            }
            
        } else if (propertyName.equalsIgnoreCase("EditTime")) {
            result = String.valueOf(0L);
            
        } else if (propertyName.equalsIgnoreCase("FileName")) {
            result = callback.getFileName();
            
            // Without the p switch only the part after the last path separator is kept. If there
            // is no separator, lastIndexOf returns -1, the start becomes 0 and the whole name is
            // kept.
            if (!specificSwitches.containsSwitch('p'))
                result = result.substring(result.lastIndexOf(
                        File.separatorChar)+1, result.length());
            
        } else if (propertyName.equalsIgnoreCase("FileSize")) {
            
            // The size is scaled by the first specific switch only: k divides it by 1000, and m
            // divides it by 1000 twice.
            double fileSize = callback.getFileSize();
            
            if(specificSwitches.switches.size() > 0){
                char item = specificSwitches.getSwitchAt(0).item;
                if(item == 'k'){
                    fileSize /= 1000;
                } else if(item == 'm'){
                    fileSize /= 1000;
                    fileSize /= 1000;
                }
            }
            
            // Adding 0.5 before the int cast rounds half up. For example, 2600 bytes with k gives
            // 2.6, then 3.1, then 3.
            result = String.valueOf((int) (fileSize + 0.5));

            
        } else if (propertyName.equalsIgnoreCase("Keywords")) {
            if (newValue == null) {
                result = callback.getDocument().getPropertiesPool().documentProperties.getKeywords();
            } else
                result = newValue;
            
        } else if (propertyName.equalsIgnoreCase("LastSavedBy")) {
            result = callback.getDocument().getPropertiesPool().documentProperties.getLastAuthor();
            
        } else if (propertyName.equalsIgnoreCase("NumChars")) {
            result = String.valueOf(0);
            
        } else if (propertyName.equalsIgnoreCase("NumPages")) {
            result = String.valueOf(callback.getNumberOfPages());
            
        } else if (propertyName.equalsIgnoreCase("NumWords")) {
            result = String.valueOf(0);
            
        } else if (propertyName.equalsIgnoreCase("PrintDate")) {
            date = callback.getDocument().getPropertiesPool().documentProperties.getLastPrinted();
            
        } else if (propertyName.equalsIgnoreCase("")) {
            // An empty property name yields the document's revision number.
            result = String.valueOf(callback.getDocument().getPropertiesPool().documentProperties.getRevision());
        } else if (propertyName.equalsIgnoreCase("SaveDate")) {
            date = callback.getDocument().getPropertiesPool().documentProperties.getLastSaved();
            
        } else if (propertyName.equalsIgnoreCase("Subject")) {
            if (newValue == null) {
                result = callback.getDocument().getPropertiesPool().documentProperties.getSubject();
            } else
                result = newValue;
            
        } else if (propertyName.equalsIgnoreCase("Title")) {
            if (newValue == null) {
                result = callback.getDocument().getPropertiesPool().documentProperties.getTitle();
            } else
                result = newValue;
            
        } else if (propertyName.equalsIgnoreCase("-HELP")) {
            // Writes the recognised names to standard output instead of producing field text;
            // isHelp then suppresses the update.
            StringBuffer tf_help = new StringBuffer();
            tf_help.append("Author").append("\n");
            tf_help.append("Comments").append("\n");
            tf_help.append("CreateDate").append("\n"); 
            tf_help.append("EditTime").append("\n");
            tf_help.append("FileName").append("\n");
            tf_help.append("FileSize").append("\n");
            tf_help.append("Keywords").append("\n"); 
            tf_help.append("LastSavedBy").append("\n");
            tf_help.append("NumChars").append("\n");
            tf_help.append("NumPages").append("\n");
            tf_help.append("NumWords").append("\n");
            tf_help.append("PrintDate").append("\n"); 
            tf_help.append("");
            tf_help.append("SaveDate").append("\n");
            tf_help.append("Subject").append("\n");
            tf_help.append("Template").append("\n");
            tf_help.append("Title").append("\n");
            System.out.println(tf_help.toString());
            isHelp = true;
            
        } else {
            cause = new FormatUtil.FieldException(1,
                    "IDMS_ES020");
        }
        
        // Date properties go through date formatting. PrintDate and SaveDate enter this block even
        // when their date is null, and then null is passed on as the value.
        if (date != null || (propertyName != null &&
                (propertyName.equalsIgnoreCase("PrintDate") || 
                propertyName.equalsIgnoreCase("SaveDate")))) {
            
            if (date != null) {
                result = date.toString();
            } else {
                result = null;
            }
            
            // A date-time pattern switch takes precedence. Otherwise the date string is formatted
            // with an empty pattern and the field's locales.
            if (!hasDateTimePatternSwitch()) {
                try {
                    result = FormatUtil.dateTimeFormat("", result, locales,
                            defLocale);
                } catch (TFFormatException tfe) {
                    // Only the first error is kept, so an earlier cause is not overwritten.
                    if (!isError()) {
                        cause = new FormatUtil.FieldException(tfe.getErrorType(),
                                tfe.getErrorMessage());
                    }
                }
            }
        }
        
        // When a cause is set, the general switches are applied to its message instead of the
        // property value.
        result = applyGeneralSwitches(callback,
                isError() ? cause.getMessage() : result, generalSwitches,
                        update);
        
        if (update) {
        	if(!this.isHelp){
        		updateField(callback, result, isError());
        	}
        }
        
        return result;
    }
    
    protected final SpecificSwitchSpec getSpec() {
        return spec;
    }
}

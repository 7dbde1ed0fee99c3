/*
 * Evaluates a Page field: the callback supplies the page number at the field's start offset.
 * Unless a number format switch is present, the number is formatted with the page numbering format
 * of the section at that offset. The text, or the cause message when an error is set, passes
 * through the general switches. The arguments are evaluated afterwards, only for their side
 * effects, and an update writes the result.
 */
package com.tf.write.model.field;

import com.tf.write.constant.INumberFormatValue;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.util.FormatUtil;

/**
 *  This class represents a Page field.
 */
public final class CPage extends Field {
    
    private CPage(Story story, RootFieldPos rootFieldPos,
            int fieldType) {
        
        super(story, "Page", rootFieldPos, fieldType);
    }
    
    public static FObject parse(FieldCodes styledString, Story story,
            FieldProperties fieldSepProperties, int fieldType) {
        
        CPage cpage = new CPage(story, styledString.pos, fieldType);
        cpage.begin = fieldSepProperties;
        
        cpage.parseParameters(styledString);
        
        return cpage;
    }
    
    public final String execute(FieldCallback callback, boolean update) {
        int pageNumber = callback.getPageNumber(getStartOffset());
        String result = Integer.toString(pageNumber);
        
        // With a number format switch, the plain decimal string, such as 7, is left unchanged
        // here.
        if (!hasNumberFormatSwitch(callback)) {
            Story.Element elem = story.getMatchNameElement(getStartOffset(),
                    XML.Tag.wx_sect, false);
            
            // If no section element is found, the decimal text stays; a formatting failure is kept
            // as the cause only if none exists yet.
            if (elem != null) {
                PropertiesPool pool = elem.getPropertiesPool();
                SectionProperties sectProp = pool.getSectionProperties(
                        elem.getAttributes());
                try {
                    result = FormatUtil.formatAsNumberFormatValue(
                            INumberFormatValue.FMT_VALUES[
                                                          sectProp.getPageNumTypeFormat()],
                                                          pageNumber);
                } catch (FormatUtil.FieldException fe) {
                    if (!isError()) {
                        cause = fe;
                    }
                }
            }
        }
        
        result = applyGeneralSwitches(callback,
                isError() ? cause.getMessage() : result, generalSwitches,
                        update);
        
        // These run after the result is built, so their values never reach the text; their
        // exceptions are printed.
        for (int i = 0; i < args.size(); i++) {
            try {
                args.get(i).execute(callback, update);
            } catch (FormatUtil.FieldException fe) {
                fe.printStackTrace();
            }
        }
    
        if (update) {
            updateField(callback, result, isError());
        }
        
        return result;
    }
}

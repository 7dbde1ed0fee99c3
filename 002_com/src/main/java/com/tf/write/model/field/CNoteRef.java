/*
 * Evaluates a NoteRef field that refers to a bookmark. The first argument gives the bookmark name,
 * the bookmark manager resolves it, and the bookmark's range must contain a run of type 11 or 12,
 * otherwise a field error is recorded. createResultTag then formats the reference with the
 * footnote or endnote number format of the story's first section. On update, the h switch decides
 * the field's begin data, and the result is written and then read back. The method returns the
 * error message, the stored result, or an empty string when not updating.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.util.FormatUtil;

/**
 *  This class represents an NoteRef field.
 */
public final class CNoteRef extends IRef {
    /**
     * Switch specification shared by every instance and returned by getSpec; it lists no switch
     * characters.
     */
    private static final SpecificSwitchSpec spec = 
        new SpecificSwitchSpec(
            new char[] { }, new boolean[] { false, false, false });
    
    private CNoteRef(Story story, RootFieldPos rootFieldPos,
            String bookmarkData, int fieldType) {
        
        super(story, bookmarkData, rootFieldPos, fieldType);
    }
    
    public static FObject parse(FieldCodes styledString, Story story,
            FieldProperties fieldSepProperties, String bookmarkData,
            int fieldType) {
        
        CNoteRef cnoteRef = new CNoteRef(story, styledString.pos,
                bookmarkData, fieldType);
        cnoteRef.begin = fieldSepProperties;
        
        cnoteRef.parseParameters(styledString);
        
        return cnoteRef;
    }
    
    public final String execute(FieldCallback callback, boolean update) {
        String result = null;
        String bookmarkName = null;
        
        BookmarkManager bookmarkManager = callback.getDocument().getBookmarkManager();
        
        // Without arguments there is no bookmark name, so an error is recorded unless a cause
        // already exists.
        if (args.size() == 0) {
            if (!isError()) {
                cause = new FormatUtil.FieldException(1,
                        "IDMS_ES006");
            }
        } else {
            try {
                bookmarkName = (args.get(0).execute(callback, update));
            } catch (FormatUtil.FieldException fe) {
                if (!isError()) {
                    cause = fe;
                }
            }
        }
        
        // Extra parameters...
        for (int i = 1; i < args.size(); i++) {
            try {
                args.get(i).execute(callback, update);
            } catch (FormatUtil.FieldException fe) {
                fe.printStackTrace();
            }
        }
        
        // The lookup and the scan are skipped once any error is set, whether from a missing
        // argument or a failed one.
        if (!isError()) {
            BookMark bookMark= bookmarkManager.getBookmark(bookmarkName);
            
            if (bookMark != null) {
                // Make sure we are in the note area
                int i = bookMark.getStartOffset();
                Story story = this.story;
                boolean inNote = false;
                // Walks the bookmark range: an offset with no run element advances by one, a run
                // of another type jumps to that run's end offset, and the first run of type 11 or
                // 12 ends the scan.
                while (i < bookMark.getEndOffset()) {
                    Story.Element elem = story.getMatchNameElement(i,
                            XML.Tag.w_r, false);
                    if (elem == null) {
                        i++;
                    } else {
                        int runType = elem.getPropertiesPool().getRunProperties(
                                elem.getAttributes()).getRunType();
                        if (runType == 11 ||
                            runType == 12) {
                            inNote = true;
                            break;
                        } else
                            i = elem.getEndOffset();
                    }
                }
                
                // An unknown bookmark and a bookmark without such a run both record the same
                // error.
                if (!inNote) {
                    cause = new FormatUtil.FieldException(1,
                            "IDMS_ES008");
                } else {
                    result = createResultTag(callback, bookMark);
                }
            } else {
                cause = new FormatUtil.FieldException(1,
                        "IDMS_ES008");
            }
        }

        // Without update a successful evaluation returns an empty string; the text is only
        // produced through updateField and getResult.
        String errorResult = (isError()) ? cause.getMessage() : "";
        if (update) {
            if (isError()) {
                updateField(callback, errorResult, true);
            } else {
                // The h switch stores field data built from the bookmark name in begin; without
                // it, begin's data is cleared.
                if (specificSwitches.containsSwitch('h')) {
                    begin.setData(createFldData(bookmarkName));
                } else {
                    begin.setData(null);
                }
                updateField(callback, result, false);
                
                errorResult = getResult();
            }
        }
        
        return errorResult;
    }

    /**
     * Formats the reference number with the numbering format of the section found from offset 0 of
     * this story. The footnote properties are tried first, and the endnote properties only when
     * those are absent. The number formatted is 0.
     */
    private String createResultTag(FieldCallback callback, BookMark bookMark) {
        String res = null;
        String numberFormat = null;
        try {
            // Pick the section from the start of our story
            
            Story.Element sectElem = story.getMatchNameElement(0,
                    XML.Tag.wx_sect, false);
            PropertiesPool pool = sectElem.getPropertiesPool();
            SectionProperties sectProp = pool.getSectionProperties(
                    sectElem.getAttributes());
            
            FootNoteProperties notePr =
                pool.getFntEndProperties(sectProp.getFootnoteProp());
            
            if (notePr != null) {
                // numFmt is used as an index into FMT_VALUES to pick the format value.
                numberFormat = INumberFormatValue.FMT_VALUES[
                                                         notePr.getNumFmt()];
            } else {
                notePr = pool.getFntEndProperties(
                        sectProp.getEndnoteProp());
                
                if (notePr != null) {
                    numberFormat = INumberFormatValue.FMT_VALUES[
                                                             notePr.getNumFmt()];
                }
            }
            
            // TODO This number should be retrieved from somewhere
            int number = 0;
            
            // DO the formatting
            
            res = FormatUtil.formatAsNumberFormatValue(numberFormat, number);
        } catch (FormatUtil.FieldException fe) {
            // A formatting failure is logged, and the result falls back to the text 0.
            TFLog.warn(TFLog.Category.WRITE, fe.getMessage(), fe);
            res = String.valueOf(0);
        }

        return res;
    }
    protected final SpecificSwitchSpec getSpec() {
        return spec;
    }
}

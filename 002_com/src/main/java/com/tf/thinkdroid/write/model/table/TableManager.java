package com.tf.thinkdroid.write.model.table;

import com.tf.write.model.AndroidDocument;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TablePropertiesResolver;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.TableWidth;

/**
 * Utility class for table
 */
public final class TableManager {

    
    /**
     * Returns the usable width between page margins: page width minus left and right margins when
     * orient is 0, otherwise height minus top and bottom margins. Inside a table, the table margin
     * widths at indexes 1 and 3 are added. Returns 0 for a null document.
     */
    public static int getPaperWidth(AndroidDocument document, boolean insideTable) {
        int ret = 0;

        if (document != null) {
            Story footnoteEndnoteStory = document.getCurrentStory();
            
            // footnotes and endnotes take the section of their reference in the main story
            int offset = 0;
            if (footnoteEndnoteStory.rootElement.getTag() == XML.Tag.w_footnote
                || footnoteEndnoteStory.rootElement.getTag() == XML.Tag.w_endnote) {
                FtnEdnStory currentFtnStory = (FtnEdnStory) footnoteEndnoteStory;
                // tempP0 stands in when the reference position p0 is not set.
                offset = currentFtnStory.p0 == null ? currentFtnStory.tempP0 : currentFtnStory.p0.getOffset();
            }
            
            Story mainStory = document.getStory(document.getMainStory());
            Story.Element section = mainStory.getSectionElement(offset);
            int selectionStart = document.getSelection().current().getStartOffset();
            Story.Element tableElem = footnoteEndnoteStory.getTableElement(selectionStart, insideTable);
            
            SectionProperties sectionProperties = document.getPropertiesPool()
                    .getSectionProperties(section.getAttributes());
            
            if (tableElem != null) {
                Margins tableMarigns = TablePropertiesResolver.getMargins(tableElem);
                TableWidth tableWidth[] = null;
                if(tableMarigns!=null) {
                	tableWidth = tableMarigns.convertTableWidths();
                }
                // Four default widths keep indexes 1 and 3 readable when the table has no margins.
                if(tableWidth==null) {
                	tableWidth = new TableWidth[4];
                	for (int i = 0; i < tableWidth.length; i++) {
						tableWidth[i] = new TableWidth();
					}
                }
                
                // With width 12240, margins 1440 each and table widths 108 and 108, the result is
                // 9576.
                if (sectionProperties.getOrient() == 0) {
                    ret = sectionProperties.getWidth()
                                - sectionProperties.getPgMarginLeft()
                                - sectionProperties.getPgMarginRight()
                                + tableWidth[1].get_value() + tableWidth[3].get_value();
                } else {
                    ret = sectionProperties.getHeight()
                                - sectionProperties.getPgMarginTop()
                                - sectionProperties.getPgMarginBottom()
                                + tableWidth[1].get_value() + tableWidth[3].get_value();
                }
            } else {
                if (sectionProperties.getOrient() == 0) {
                    ret = sectionProperties.getWidth()
                                - sectionProperties.getPgMarginLeft()
                                - sectionProperties.getPgMarginRight();
                } else {
                    ret = sectionProperties.getHeight()
                                - sectionProperties.getPgMarginTop()
                                - sectionProperties.getPgMarginBottom();
                }
            }
        }

        return ret;
    }

    /**
     * Gets a row index of an offset. If a selected range reaches outside the table found
     * for the offset and that table is nested in another table, the outer table is used.
     * @param document the application document.
     * @param offset start offset.
     * @param insideTable passed on to the lookup of the table element at the offset.
     * @return the index of the row containing the given offset, or -1 if there is no table.
     */
    public static int getRowIndexOfOffset(AndroidDocument document, int offset, boolean insideTable) {
    	Story currentStory = document.getCurrentStory();
    	Story.Element rowElement = currentStory.getTableElement(offset, insideTable);
        
    	Range[] ranges = document.getSelection().getRanges();
    	
    	if(rowElement != null && ranges.length>0) {
    		for (int i = 0; i < ranges.length; i++) {
        		// When a range starts before or ends after the element, it is replaced by the
        		// element three parent levels up, if that is a table. Since each range is checked
        		// against the already-replaced element, several ranges can climb several nesting
        		// levels.
        		if((rowElement.getStartOffset()>ranges[i].getStartOffset() || ranges[i].getEndOffset()>rowElement.getEndOffset())
        			&& rowElement.getParentElement().getParentElement().getParentElement().getTag() == XML.Tag.w_tbl) {
					rowElement = rowElement.getParentElement().getParentElement().getParentElement();
        		}
        	}
    	}
        // The index is taken within whichever element was finally chosen.
        return rowElement!=null ? rowElement.getElementIndex(offset) : -1;
    }
    
    /**
     * Gets a column index of an offset.
     * @param document the application document.
     * @param offset start offset.
     * @param insideTable passed on to the lookup of the row element at the offset.
     * @return the index of the cell containing the given offset, or 0 if there is no row.
     */    
    public static int getCellIndexOfOffset(AndroidDocument document, int offset, boolean insideTable) {
        int ret = 0;
        Story currentStory = document.getCurrentStory();
        
    	// The row element's child index at the offset is the cell index.
    	Story.Element cellElement = currentStory.getRowElement(offset, insideTable);
    	
    	if (cellElement != null) {
    	    ret = cellElement.getElementIndex(offset);
        } 
    	return ret;
    }
}

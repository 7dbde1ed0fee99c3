package com.tf.write.model.properties;

import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;

/**
 * Resolves footnote and endnote settings: first the section's note element, then the document
 * endnote properties (position only), then the default.
 */
public final class NotePropertiesResolver {
	
	/**
	 * Footnote and Endnote Position resolution
	 * getPos ==> Attribute in section's footnote/endnote element. 
	 * For endnotes, if not, the document's endnote properties, then 3.
	 */
	public static final int getPos(Story.Element element, boolean isEndnote){
		// For footnotes, a null default makes resolve use FootNoteProperties.getDefaultInt.
		return resolve(isEndnote, element, 0, isEndnote? 3: null);
	}
	
	/**
	 * Footnote and Endnote Numbering restart resolution
	 * numRestart ==> Attribute in section's footnote/endnote element. 
	 * A resolved value of 2 is reported as 1.
	 */
	public static final int getNumRestart(Story.Element element, boolean isEndnote){
		final int numRestart = resolve(isEndnote, element, 2, null);
		// Example: a section value of 2 is returned as 1, and any other value is returned
		// unchanged.
		return numRestart == 2 ? 1 : numRestart;
	}
	
	public static final int resolve(boolean isEndnote, Story.Element element, int key, Object defaultValue){
		final PropertiesPool stPool = element.getDocument().getPropertiesPool();
		
		FootNoteProperties footNoteProperties = null;
		if(stPool != null){
			final SectionProperties defPr = stPool.getSectionProperties(element.getAttributes());
			
			if(defPr != null){
				footNoteProperties = stPool.getFntEndProperties(isEndnote ? defPr.getEndnoteProp() : defPr.getFootnoteProp());
			}
			
			// Only the endnote position (key 0) falls back to the document endnote properties; no
			// other key does.
			if(isEndnote && key == 0 &&
					(footNoteProperties == null || footNoteProperties.isDefined(key) == false)){
				footNoteProperties = stPool.docPr.getEdnDocPr();
			}
		}
		
		// The explicit default wins over FootNoteProperties.getDefaultInt; an Integer default is
		// unboxed here.
		return footNoteProperties != null && footNoteProperties.isDefined(key) ? 
					footNoteProperties.getInt(key) : 
					defaultValue != null ? 
							(Integer)defaultValue : 
								FootNoteProperties.getDefaultInt(key);
	}
}

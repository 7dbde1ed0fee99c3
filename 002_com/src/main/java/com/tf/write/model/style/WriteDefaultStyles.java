/*
 * Sets up the default state of a newly prepared document. applyStyles first runs the subclass hook
 * applyDefaultWriteStyle, then does the shared steps in a fixed order. It records the initial list
 * of available style names in the document context. It fills in missing footnote and endnote
 * settings on the first section of the main story and adds a default balloon style if the pool
 * lacks one. Last, it resets the document properties.
 */
package com.tf.write.model.style;

import com.tf.common.framework.context.ContextData;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.properties.BalloonStyle;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;

import java.util.ArrayList;
import java.util.Date;

/**
 * default style들을 적용하는 클래스.
 */
public abstract class WriteDefaultStyles {

	/**
	 * Declared final so subclasses change the result only through applyDefaultWriteStyle, which
	 * runs before every shared step below.
	 */
	final public void applyStyles(Document doc) {
		applyDefaultWriteStyle(doc);
		
        // install initial styles
        DocumentContext context = DocumentContext.getContext(doc);
        // Copying the names into a new ArrayList means changes to the context's list never reach
        // the static INITIAL_AVAILABLES array.
        ArrayList<String> availableStyle = new ArrayList<String>();
        for(String styleName : INITIAL_AVAILABLES){
        	availableStyle.add(styleName);
        }
            
        context.putProperty("availableStyle", new ContextData(availableStyle));
		
        PropertiesPool pool = doc.getPropertiesPool();
        
        // 첫 section 에 footnote / endnote 속성이 없으면 기본 값을 넣는다.
        if(doc.getStory(doc.getMainStory()) != null) {
	        // Only section element 0 of the main story is checked; a value of -1 means the section
	        // holds no index into the pool's footnote or endnote entries.
	        SectionProperties sectProps = pool.getSectionProperties(doc.getStory(doc.getMainStory()).getSectionElement(0).getAttributes());
	        if(sectProps.getFootnoteProp() == -1){
	        	FootNoteProperties fntProperties = new FootNoteProperties();
				fntProperties.setNumFmt(0);
				fntProperties.setPos(0);
				fntProperties.setNumStart(1);
				fntProperties.setNumRestart(0);
				// The pool returns the index of the stored entry, and the section keeps that index
				// rather than the object; endnotes below go through the same method.
				int index = pool.addFntEdnProperties(fntProperties);
				sectProps.setFootnoteProp(index);
	        }
	        if(sectProps.getEndnoteProp() == -1){
				EndNoteProperties docEdnProps = new EndNoteProperties();
				docEdnProps.setNumFmt(2);
				docEdnProps.setPos(3);
				docEdnProps.setNumStart(1);
				docEdnProps.setNumRestart(0);
				int index = pool.addFntEdnProperties(docEdnProps);
				sectProps.setEndnoteProp(index);
	        }
        }
        
        // 기본 balloon 스타일이 없으면 하나 넣는다.
        if(pool.styles.get(pool.defaultBallon) == null){
	        BalloonStyle ballStyle = new BalloonStyle();
	        ballStyle.setDefault(true);
	        ballStyle.setParagraphProperties(pool.getDefaultParagraphStyle().getParagraphProperties());
	        
	        RunProperties runProp = new RunProperties();
	        // Fonts and run properties are registered in the pool, and the style keeps the indexes
	        // the pool returns.
	        runProp.setFonts(pool.addRunFonts(pool.fonts.getDefaultFonts()));
	        runProp.setRunType(0);
	        runProp.setSize(18);
	        ballStyle.setRunProperties(pool.addRunProperties(runProp));
	        pool.addStyle(ballStyle);
        }

        // document properties 기본 값 넣기.
        DocumentProperties docProps = doc.getPropertiesPool().documentProperties;
        // Title and last author are blanked, the author comes from the current user profile, and
        // the revision, total time and creation time start fresh.
        docProps.setTitle("");
        docProps.setLastAuthor("");
        docProps.setAuthor(UserInformationProfileManager.getManager().getUsername());
        docProps.setRevision(1);
        docProps.setTotalTime(0);
        docProps.setCreated(new Date());
        docProps.remove(1073741838);
  	}
	
	protected abstract void applyDefaultWriteStyle(Document doc);
	
	
    private static final String[] INITIAL_AVAILABLES = {
            "Normal",
            "heading 1",
            "heading 2",
            "heading 3",
            "Default Paragraph Font",
            "No List",
            "Normal Table",
            "header",
            "footer"};
    
}

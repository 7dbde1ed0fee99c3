package com.tf.write.model;
import com.tf.write.constant.INoteValue;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader {

    /**
     * Current parsing document.
     */
    protected Document doc;
    
    protected XmlPullParser parser;

    /* ================================================================================
     * PRIVATE METHODS
     * ================================================================================
     */
    
    /**
     * Reads foot-end note properties
     * @param endtag XML.Tag
     * @return index of the foot-end note properties in the properties pool
     * @throws IOException I/O Exception
     * @throws XmlPullParserException Parser Exception
     */
	private int read_fntEdnProp(XML.Tag endtag) throws IOException, XmlPullParserException {
    	FootNoteProperties ftEnProp;
    	// Only an end tag of w_endnotePr yields EndNoteProperties; any other tag, including null,
    	// is read as footnote properties.
    	if (endtag == XML.Tag.w_endnotePr) {
    		ftEnProp = new EndNoteProperties();
    		
    	} else {
    		ftEnProp = new FootNoteProperties(); 
    	}
    	String attrValue;
    	int depth = parser.getDepth();
    	while ( nextAndCheck$47f3fd0f(depth) ) {
    		String ns = parser.getNamespace();
        	String name = parser.getName();
        	// Values not found in the lookup tables leave the property at its default, because
        	// each loop only sets a value on an exact match.
        	if (XML.Tag.w_pos.equals(ns, name)) {
        		attrValue = getAttributeValue( XML.Attr.w_val );
        		// The stored value is the position of the match in the table, so reordering
        		// STR_POS changes the meaning of saved values.
        		for (int i=0; i<INoteValue.STR_POS.length; i++) {
        			// Comparing on attrValue throws a NullPointerException when the w_val
        			// attribute is absent.
        			if ( attrValue.equals( INoteValue.STR_POS[i] ) ) {
        				ftEnProp.setPos(i);
        				break;
        			}
        		}
        		
        	} else if (XML.Tag.w_numFmt.equals(ns, name)) {
        		attrValue = getAttributeValue( XML.Attr.w_val );
        		for (int i=0; i<INumberFormatValue.FMT_VALUES.length; i++) {
        			if ( attrValue.equals( INumberFormatValue.FMT_VALUES[i] ) ) {
        				ftEnProp.setNumFmt(i);
        				break;
        			}
        		}
        	} else if (XML.Tag.w_numStart.equals(ns, name)) {
        		int numStart = parseInteger( XML.Attr.w_val );
        		ftEnProp.setNumStart(numStart);
        		
        	} else if (XML.Tag.w_numRestart.equals(ns, name)) {
        		attrValue = getAttributeValue( XML.Attr.w_val );
        		for (int i=0; i<INoteValue.STR_RESTART.length; i++) {
        			if ( attrValue.equals( INoteValue.STR_RESTART[i] ) ) {
        				ftEnProp.setNumRestart(i);
        				break;
        			}
        		}
        	} else if (XML.Tag.w_numFmt.equals(ns, name)) {
        		attrValue = getAttributeValue( XML.Attr.w_val );
        		for (int i=0; i<INumberFormatValue.FMT_VALUES.length; i++) {
        			if ( attrValue.equals( INumberFormatValue.FMT_VALUES[i] ) ) {
        				ftEnProp.setNumFmt(i);
        				break;
        			}
        		}
        	}
    		// Runs once per child element, after its branch has read that element's attributes or
    		// nested content.
    		close();
    	}
    	// The pool returns an index rather than the object, so callers store that index in place
    	// of the properties.
    	return doc.getPropertiesPool().addFntEdnProperties(ftEnProp);
    }

    
    /**
     * Reads the annotation element properties.
     * @param prop properties the annotation belongs to
     * @throws IOException 
     * @throws XmlPullParserException 
     */
    private void read_aml_annotation(Properties prop) throws IOException, XmlPullParserException {
        // Recorded before any child is read so that nextAndCheck stops at the end of this
        // annotation element.
        int depth = parser.getDepth();
        
        // read attributes
        String id = getAttributeValue(XML.Attr.aml_id);
        String type = getAttributeValue(XML.Attr.w_type);
        String author = getAttributeValue(XML.Attr.aml_author);
        String dateString = getAttributeValue(XML.Attr.aml_createdate);

        AnnotationProperties annotation = new AnnotationProperties();
        
        if (id != null) {
            // A non-numeric id throws NumberFormatException here, which stops the whole read.
            int intId = Integer.valueOf(id);
            
            // An id at or below the last one issued counts as taken; comment and bookmark starts
            // and untyped annotations then keep no id at all.
            if (doc.getAnnotationManager().getLastAnnotationID() >= intId) {
                // The ID is already in use: a new one is created, except for
                // comment and bookmark start tags and annotations without a type.
                boolean useNewId = type != null
                        && !type.equals("Word.Comment.Start")
                        && !type.equals("Word.Bookmark.Start");

                if (useNewId) {
                    annotation.setID(doc.getAnnotationManager().createNewID());
                }
            } else {
                annotation.setID(id);
            }
        }
        
        annotation.setType(type);
        annotation.setAuthor(author);
        annotation.setCreateDate(dateString);
        
        // read sub elements
        int pprIndex;
        // Set once any inner element is seen; it decides whether the bare annotation is attached
        // to the run below.
        boolean hasChild = false;
        while (nextAndCheck$47f3fd0f(depth)) {
            // The outer element's own name is not checked; only its children are handled by the
            // inner loop.
            parser.getNamespace();
            parser.getName();
            
            while (nextAndCheck$47f3fd0f(depth)) {
                String namespace = parser.getNamespace();
                String name = parser.getName();
                
                if (XML.Tag.w_rPr.equals(namespace, name)) {
                    // Run properties are read into the pool and fetched back by index; a null
                    // result attaches nothing.
                    pprIndex = read_rPr(true);
                    
                    RunProperties rp = doc.getPropertiesPool().getRunProperties(pprIndex);
                    if (rp != null) {
                        annotation.setOriginal(rp);
                        
                        if (prop instanceof RunProperties) {
                            ((RunProperties)prop).setAnnotationProperties(annotation);
                        }
                    }
                    
                } else if (XML.Tag.w_pPr.equals(namespace, name)) {
                    pprIndex = read_pPr(null);
                    
                    ParagraphProperties pp = doc.getPropertiesPool().getParagraphProperties(pprIndex);
                    if (pp != null) {
                        annotation.setOriginal(pp);
                        
                        if (prop instanceof ParagraphProperties) {
                            ((ParagraphProperties)prop).setAnnotationProperties(annotation);
                        }
                    }
                    
                } else if (XML.Tag.w_sectPr.equals(namespace, name)) {
                    pprIndex = read_sectPr();
                    
                    SectionProperties sp = doc.getPropertiesPool().getSectionProperties(pprIndex);
                    if (sp != null) {
                        annotation.setOriginal(sp);
                        
                        // Section properties are attached only when the owner is run properties.
                        if (prop instanceof RunProperties) {
                            ((RunProperties)prop).setAnnotationProperties(annotation);
                        }
                    }
                    
                } else if (XML.Tag.aml_annotation.equals(namespace, name)) {
                    // Nested annotations take this annotation as their owner, which is not run or
                    // paragraph properties, so they do not attach themselves to it.
                    read_aml_annotation(annotation);
                    
                } else {
                    // unknown tag
                    skip(namespace, name);
                }
                
                if (!hasChild) {
                    hasChild = true;
                }
            }
        }

        // without any child element the annotation is attached to the run directly
        if (!hasChild) {
            // Annotations with no children, such as start or end markers, are still linked to run
            // properties so they are not lost.
            if (prop instanceof RunProperties) {
                ((RunProperties)prop).setAnnotationProperties(annotation);
            }
        }
        
        close();
    }
}

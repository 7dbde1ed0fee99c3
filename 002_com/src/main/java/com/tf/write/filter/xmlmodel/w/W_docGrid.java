/*
 * Keeps up to three optional integers for a w:docGrid element: a grid type, a line pitch and a
 * character spacing. exportXML writes each value that has been set as an attribute, and leaves out
 * the attribute for any field still null. clone builds a new grid by passing the non-null values
 * through the setters again.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.ISectionValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * This class is a portion of elements as "w:docGrid".
 */
public final class W_docGrid implements IXMLExporter, Cloneable {

    /**
     * {@inheritDoc}
     */
    @Override
    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer ds) throws InvalidFormatException, IOException {
	ds.writeStartElement("w:" + W_docGrid.TAG_NAME);
	
	if(_type != null) {
	    // Only types 0 to 3 are written, as the name at that index in ISectionValue.GRIDTYPE_NAME.
	    // Any other stored type drops the attribute; it asserts only in debug builds.
	    switch(_type.intValue()) {
	      case 0:
	      case 1:
	      case 2:
	      case 3:
		  ds.writeAttribute(ATTR_type, ISectionValue.GRIDTYPE_NAME[_type.intValue()]);
		  break;
	    default:
                if(Debug.DEBUG) {
                    Debug.ASSERT(false, "invalid", true);
                }
                break;
	    }
	}
	// Pitch and spacing are written as their decimal text with no range check, so a negative or
	// zero value is written as is.
	if(_line_pitch != null) ds.writeAttribute(ATTR_line_pitch, _line_pitch.toString());
	if(_char_space != null) ds.writeAttribute(ATTR_char_space, _char_space.toString());
	
	ds.writeEndElement();
    }

    public final void set_type(int type) {
	// The range check runs only when Debug.DEBUG is on. Otherwise any int is stored, and exportXML
	// later omits it.
	if(Debug.DEBUG) {
	    Debug.ASSERT(type==0 || type==2 || 
		    		type==1 || type==3, 
		    	"invalid type("+type+")", true);
	}
	
	_type = type;
    }
    public final void set_line_pitch(int line_pitch) {
	_line_pitch = line_pitch;
    }
    public final void set_char_space(int char_space) {
	_char_space = char_space;
    }

    public final Integer get_type() { return _type; }
    public final Integer get_line_pitch() { return _line_pitch; }
    public final Integer get_char_space() { return _char_space; }

    /**
     * Shallow clones this grid.
     */
    @Override
    public final Object clone() {
	W_docGrid cloneGrid = new W_docGrid();

	// Copying through set_type means a stored out-of-range type triggers the same debug assert
	// again during cloning.
	if(_type != null) cloneGrid.set_type(_type);
	if(_line_pitch != null) cloneGrid.set_line_pitch(_line_pitch);
	if(_char_space != null) cloneGrid.set_char_space(_char_space);
	
	return cloneGrid;
    }
    
    
    
    /**
     * Element name.
     */
    public static final String TAG_NAME = "docGrid";

    public static final String ATTR_type = "w:type";
    private Integer _type;
    public static final String ATTR_line_pitch = "w:line-pitch";
    private Integer _line_pitch;
    public static final String ATTR_char_space = "w:char-space";
    private Integer _char_space;
}

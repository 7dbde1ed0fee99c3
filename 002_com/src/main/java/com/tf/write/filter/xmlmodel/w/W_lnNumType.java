package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.ISectionValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * w:lnNumType
 */
public final class W_lnNumType implements IXMLExporter, Cloneable{
	private Integer _count_by;
	private Integer _distance;
	private Integer _restart;
	private Integer _start;
	
	public final void exportXML(W_wordDocument exportContext, SimpleXmlSerializer w) throws InvalidFormatException, IOException{

		w.writeStartElement("w:lnNumType");

		if(_count_by != null){
			w.writeAttribute("w:count-by", ""+_count_by);
		}
		if(_start != null){
			w.writeAttribute("w:start", ""+_start);
		}
		if(_distance != null){
			w.writeAttribute("w:distance", ""+_distance);
		}
		if(_restart != null){
			// Only restart codes 0 to 2 index the name table; any other stored value leaves the
			// attribute out.
			switch(_restart.intValue()){
				case 0:
				case 1:
				case 2:
					w.writeAttribute("w:restart", ISectionValue.LINE_NUM_RESTART_STR[_restart.intValue()]);
					break;
			}
		}
		w.writeEndElement();
	}

	// setter/getter
	/**
			Specifies a value of 1,2,3 etc. should be applied for every 
			COUNT_BY number of lines. 
		 */
	public final void set_count_by(int _count_by) {
    	// Out-of-range values are only asserted in debug builds and are still stored.
    	if(Debug.DEBUG)Debug.ASSERT(_count_by > 0 && _count_by <= 32767, 
    	        "out of bounds : count_by("+_count_by+")", true);
		this._count_by = _count_by;
	}
	
	/**
			Specifies the starting line number to be placed at the current section. 
	 */
	public final void set_start(int _start) {
    	if(Debug.DEBUG)Debug.ASSERT(_start >= 0 && _start <= 32766, 
    	        "out of bounds : start("+_start+")", true);
		this._start = _start;
	}
	
	/**
			Specifies the distance (in twentieths of a point) between 
			the text extents and the position to place the line number.
	 */
	public final void set_distance(int _distance) {
	    if(Debug.DEBUG)Debug.ASSERT(_distance >= 0, 
                "out of bounds : distance("+_distance+")", true);
		this._distance = _distance;
	}
	
	/**
			Specifies when the line numbering should be restarted. 
			Restarting runs only within the current section. 
	 */
	public final void set_restart(int _restart) {
    	if(Debug.DEBUG)Debug.ASSERT(_restart == 0 || 
    	        _restart == 1 ||
    	        _restart == 2, 
    	        "invalid restart("+_restart+")", true);
		this._restart = _restart;
	}
	public final Integer get_count_by() { return _count_by; }	
	public final Integer get_start() { return _start; }
	public final Integer get_distance() { return _distance; }
	public final Integer get_restart() { return _restart; }
	public final Object clone(){
    	// The copy goes through the setters, so the debug range checks run again on the copied
    	// values.
    	W_lnNumType w = new W_lnNumType();
    	if(_count_by != null){
    		w.set_count_by(_count_by.intValue());
    	}
    	if(_start != null){
    		w.set_start(_start.intValue());
    	}
    	if(_distance != null){
    		w.set_distance(_distance.intValue());
    	}
    	if(_restart != null){
    		w.set_restart(_restart.intValue());
    	}
    	return w;
    }
}

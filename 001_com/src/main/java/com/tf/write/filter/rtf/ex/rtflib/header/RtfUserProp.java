package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * RTF User Properties
 */
public class RtfUserProp extends RtfElement {
	
	private String propName;
	private String propVal;
	
	public RtfUserProp(RtfContainer parent, Writer writer) {
		this (parent, writer, null);
	}
	public RtfUserProp(RtfContainer parent, Writer writer, RtfProperties props) {
		super(parent, writer, props);
		addPropertiesOrder(PropertiesOrder.getOrderTable("UserProp"));
	}	

	/**
	 * Write User Property prefix 
	 */
	protected void writePrefix() throws IOException {
		// does nothing
	}

	/**
	 * Write User Property suffix 
	 */
	protected void writeSuffix () throws IOException {
		// does nothing
	}
	
	/**
	 * Write User Property content
	 */
	protected void writeContent() throws IOException {
		// A property with no name is skipped entirely, and nothing is written for it.
		if (propName == null) {
			TFLog.debug(TFLog.Category.WRITE, "custom property\ufffd\ufffd name\ufffd\ufffd null\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
			return;
		}
		// A null value is only logged, and writing still goes on with it.
		if (propVal == null) {
			TFLog.debug(TFLog.Category.WRITE, "custom property\ufffd\ufffd value\ufffd\ufffd null\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		}
		
		// The order of output is the name destination, then the properties such as proptype, then
		// the static value.
		writeTextDestination("propname", propName);
		writeProperties();
		
		// static value
		writeTextDestination("staticval", propVal);
	}	
	
	/**
	 * Set the property type
	 */
	public void setPropType(int type) {
		// The type is stored as the "proptype" property and written by writeProperties.
		props.set("proptype", type);
	}

	/**
	 * Get the property name
	 */
	public String getPropName() {
		return propName;
	}
	
	/**
	 * Set the property name
	 */
	public void setPropName(String propName) {
		this.propName = propName;
	}
	
	/**
	 * Get the property value 
	 */
	public String getPropVal() {
		return propVal;
	}
	
	/**
	 * Set the property value
	 */
	public void setPropVal(String propVal) {
		this.propVal = propVal;
	}
}

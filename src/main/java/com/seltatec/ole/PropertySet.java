package com.seltatec.ole;

import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.util.Date;

/**
 * A property set stream (summary information, document summary information) of a
 * compound file: values by property id.
 */
public abstract class PropertySet {

	/**
	 * @return the value of the property in the first section, or null
	 */
	public abstract Object getProperty(int id);

	/**
	 * Sets a property of the first section. String, Integer, Short, Long, Boolean and Date
	 * values are supported.
	 */
	public abstract void setProperty(int id, Object value);

	/**
	 * @return the property set in its stream form
	 */
	public abstract RoBinary createRoBinary() throws IOException;

	public abstract boolean isDocumentSummaryInformation();

	/**
	 * @return the value as text, or null if there is no such property
	 */
	public String getPropertyString(int id) {
		Object obj = getProperty(id);
		// Any value type becomes text through toString, so a Date comes out in its default form.
		return (obj != null) ? obj.toString() : null;
	}

	/**
	 * @return the value if it is an integer, else null
	 */
	public Integer getPropertyInt(int id) {
		Object obj = getProperty(id);
		if (obj instanceof Integer) {
			return (Integer) obj;
		}
		// Short values are widened to Integer; Long and other number types give null.
		if (obj instanceof Short) {
			return Integer.valueOf(((Short) obj).intValue());
		}
		return null;
	}

	/**
	 * @return the value if it is a date, else null
	 */
	public Date getPropertyDate(int id) {
		Object obj = getProperty(id);
		// A value of another type gives null, the same as a missing property.
		return (obj instanceof Date) ? (Date) obj : null;
	}

	/**
	 * @return the value if it is a boolean, else null
	 */
	public Boolean getPropertyBoolean(int id) {
		Object obj = getProperty(id);
		return (obj instanceof Boolean) ? (Boolean) obj : null;
	}
}

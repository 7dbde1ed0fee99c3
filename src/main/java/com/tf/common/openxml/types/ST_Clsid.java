package com.tf.common.openxml.types;

import com.tf.common.openxml.exceptions.InvalidClassIdException;

import java.util.regex.Pattern;

/**
 * The ST_Clsid simple type: a class id written as <code>{XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}</code>.
 */
public final class ST_Clsid {

	/** the format id of the custom (user defined) document properties */
	public static final String DEFAULT_CLSID = "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}";

	/**
	 * Braces are required, and hex digits may be either case.
	 */
	private static final Pattern PATTERN = Pattern
			.compile("\\{[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}\\}");

	private final String clsid;

	public ST_Clsid(String clsid) throws InvalidClassIdException {
		// A null or malformed value throws, so an instance always holds a matching string, kept as
		// given without case change.
		if (clsid == null || !PATTERN.matcher(clsid).matches()) {
			throw new InvalidClassIdException("invalid class id : " + clsid);
		}
		this.clsid = clsid;
	}

	public String getClsid() {
		return clsid;
	}

	@Override
	public String toString() {
		return clsid;
	}
}

package com.tf.write.filter.rtf.ex;

import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.model.Story;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;

/**
 * This class represent the base converter. All sub classes extend this class must implements all abstract
 * methods. Base class can maintain a {@link RtfProperties }, and can attach this properties to the
 * destination element.
 * 
 */
public abstract class RtfConverter {

	/** The destination writer */
	protected RtfWriter rtfWriter;
	
	/** The rtf properties */
	protected RtfProperties rtfProps;

	/**
	 * The constructor of this class.
	 * 
	 * @param writer the writer
	 */
	public RtfConverter(RtfWriter writer) {
		this(writer, null);
	}

	/**
	 * The constructor of this class.
	 * 
	 * @param writer the writer
	 * @param props the rtf properties
	 */
	public RtfConverter(RtfWriter writer, RtfProperties props) {
		this.rtfWriter = writer;
		this.rtfProps = props;
	}

	/**
	 * Convert the source element to destination element.
	 * 
	 * @param e the source element
	 * @return the destination element
	 * @throws DocumentStructureException
	 */
	public abstract RtfElement convertElement(Story.Element e)
			throws DocumentStructureException;

	/**
	 * Return the properties could be directly added to the destination element.
	 * 
	 * @param props the source properties
	 * @return the destination properties
	 */
	public abstract RtfProperties convertProperties(Properties props);

	/**
	 * Convert one attribute of latent properties, and return the result.
	 * 
	 * @param id the attribute id
	 * @param value the latent properties attribute value
	 * @return the conversion result
	 * @see Properties#getBoolean(int)
	 * @see Properties#getInt(int)
	 * @see Properties#getLong(int)
	 * @see Properties#getObject(int)
	 */
	public abstract boolean convertOneAttribute(int id, Object value);

	/**
	 * Call this method when the destination element ends.
	 */
	public void handleElementEnd(){};
	
	/**
	 * Return the current rtf properties.
	 * 
	 * @return the current rtf properties
	 */
	public RtfProperties getRtfProps(){
		return rtfProps;
	}

	/**
	 * Change some initialize settings of current converter for next element.
	 */
	public abstract void initForNext();
	
	/**
	 * An utility method for convert properties of source element.
	 * 
	 * @param originalProps the original properties
	 * @param finalProps the final properties
	 * @return the converting result as a run properties
	 */
	protected static Properties getOriginalAttrsComparedWithFinal(Properties originalProps,
			Properties finalProps) {
		// boolean attributes
		// each id carries a type bit, which is masked off to compare it with the key size
		RunProperties props = new RunProperties();
		// Each loop walks ids from a type base up to the key size of finalProps, so ids beyond it
		// that are defined only in originalProps are never visited.
		int length = finalProps.getBooleanKeySize();
		boolean isUnDefinedFinal;
		// Boolean ids start at 0x20000000; masking that bit off gives the plain index, so the loop
		// covers indices 0 to length-1.
		for (int i = 0x20000000; (i & 0xdfffffff) < length; ++i) {
			isUnDefinedFinal = true;
			if (finalProps.isDefinedBoolean(i)) {
				// attributes ignored in formatting reviewing are not converted
				if(RtfConvertUtil.ignoreAttributeInFormattingReviewing(finalProps, i))
					continue;
				
				props.put(i, finalProps.getBoolean(i));
				isUnDefinedFinal = false;
			}
			// This block only writes when the final value is undefined and differs from the
			// original; the key then gets the type default, so the result records that the
			// attribute went back to its default.
			if (originalProps.isDefinedBoolean(i)) {
				// When isUnDefinedFinal is false the final value is already in props, and the
				// isDefinedBoolean check below keeps it from being overwritten.
				if (!isUnDefinedFinal // its value is already added in final property
						|| !RtfConvertUtil.ignoreAttributeInFormattingReviewing(originalProps, i)) {
					if (finalProps.getBoolean(i) != originalProps.getBoolean(i)
									&& !finalProps.isDefinedBoolean(i)) {
						props.put(i, getDefaultBoolean(finalProps, i));
					}
				}
			}
		}

		// integer attributes
		length = finalProps.getIntKeySize();
		// Int ids have no type bit, so the mask leaves the value unchanged and the loop runs from
		// 0 to length-1.
		for (int i = 0; (i & 0xffffffff) < length; ++i) {
			isUnDefinedFinal = true;
			if (finalProps.isDefinedInt(i)) {

				if(RtfConvertUtil.ignoreAttributeInFormattingReviewing(finalProps, i))
					continue;
				props.put(i, finalProps.getInt(i));
				isUnDefinedFinal = false;
			}
			if (originalProps.isDefinedInt(i)) {
				if (!isUnDefinedFinal
						|| !RtfConvertUtil.ignoreAttributeInFormattingReviewing(originalProps, i)) {
					if (finalProps.getInt(i) != originalProps.getInt(i)
									&& !finalProps.isDefinedInt(i)) {
						props.put(i, getDefaultInt(finalProps, i));
					}
				}
			}
		}

		// long attributes
		length = finalProps.getLongKeySize();
		// Long ids carry the sign bit, so i starts negative; masking with 0x7fffffff gives the
		// index, e.g. 0x80000002 gives 2.
		for (int i = 0x80000000; (i & 0x7fffffff) < length; ++i) {
			isUnDefinedFinal = true;
			if (finalProps.isDefinedLong(i)) {
				if(RtfConvertUtil.ignoreAttributeInFormattingReviewing(finalProps, i))
					continue;
				props.put(i, finalProps.getLong(i));
				isUnDefinedFinal = false;
			}
			if (originalProps.isDefinedLong(i)) {
				if (!isUnDefinedFinal
						|| !RtfConvertUtil.ignoreAttributeInFormattingReviewing(originalProps, i)) {
					if (finalProps.getLong(i) != originalProps.getLong(i)
									&& !finalProps.isDefinedLong(i)) {
						props.put(i, getDefaultLong(finalProps, i));
					}
				}
			}
		}

		// object attributes
		length = finalProps.getObjectKeySize();
		// Object ids carry bit 0x40000000, which the mask clears to give the index.
		for (int i = 0x40000000; (i & 0xbfffffff) < length; ++i) {
			isUnDefinedFinal = true;
			if (finalProps.isDefinedObject(i)) {

				if(RtfConvertUtil.ignoreAttributeInFormattingReviewing(finalProps, i))
					continue;
				props.put(i, finalProps.getObject(i));
				isUnDefinedFinal = false;
			}
			if (originalProps.isDefinedObject(i)) {
				if (!isUnDefinedFinal
						|| !RtfConvertUtil.ignoreAttributeInFormattingReviewing(originalProps, i)) {
					// The original object is defined here and is the receiver of equals; a null
					// final value just counts as different.
					if (!(originalProps.getObject(i)
							.equals(finalProps.getObject(i)))
								&& !finalProps.isDefinedObject(i)) {
											props.put(i, getDefaultObject(finalProps, i));
									
					}
				}
			}
		}
		// The result is always a new RunProperties, whatever the subtype of the inputs.
		return props;
	}
	
	/**
	 * Falls back to false for property types with no boolean defaults here.
	 */
	private static boolean getDefaultBoolean(Properties prop, int id) {
		if(prop instanceof RunProperties)
			return RunProperties.getDefaultBoolean(id);
		else if(prop instanceof ParagraphProperties)
			return ParagraphProperties.getDefaultBoolean(id);
		
		return false;
	}

	/**
	 * Only run properties supply long defaults; every other type gets 0.
	 */
	private static long getDefaultLong(Properties prop, int id) {
		if(prop instanceof RunProperties)
			return RunProperties.getDefaultLong(id);
		
		return 0;
	}

	/**
	 * Returns null for property types not listed, so the stored default can be null.
	 */
	private static Object getDefaultObject(Properties prop, int id) {
		if(prop instanceof RunProperties)
			return RunProperties.getDefaultObject(id);
		else if(prop instanceof ParagraphProperties)
			return ParagraphProperties.getDefaultObject(id);
		else if(prop instanceof TableProperties)
			return TableProperties.getDefaultObject(id);
		else if(prop instanceof TableCellProperties)
			return TableCellProperties.getDefaultObject(id);
		
		return null;
	}

	/**
	 * Returns 0 for property types not listed.
	 */
	private static int getDefaultInt(Properties prop, int id) {
		if(prop instanceof RunProperties) 
			return RunProperties.getDefaultInt(id);
		else if(prop instanceof ParagraphProperties)
			return ParagraphProperties.getDefaultInt(id);
		else if(prop instanceof TableProperties)
			return TableProperties.getDefaultInt(id);
		else if(prop instanceof TableCellProperties)
			return TableCellProperties.getDefaultInt(id);
		else if(prop instanceof SectionProperties)
			return SectionProperties.getDefaultInt(id);
		
		return 0;
	}
}

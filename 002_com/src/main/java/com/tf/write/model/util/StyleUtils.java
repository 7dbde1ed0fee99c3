package com.tf.write.model.util;

import com.tf.write.model.PropertiesPool;
import com.tf.write.model.properties.CharacterSupportedStyle;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.Style;

/**
 * A class with static methods related to styles.
 */
public final class StyleUtils {
	private StyleUtils() {}
	
	/**
	 * checks if the style is heading and retrieves the level.
	 * find level first, then in based-on styles.
	 * 
	 * @param propertiesPool
	 * @param style - Style to check heading
	 * @return if style is heading, returns level or return -1. 
	 */
	public static int getHeadingStyleLevel(PropertiesPool propertiesPool, Style style) {
		int outlineLevel = -1;
		for (Style tmpStyle = style; tmpStyle != null && tmpStyle.getType() == Style.TYPEPARAGRAPH;) {

			// The paragraph type is what permits the cast to ParagraphStyle here.
			ParagraphProperties properties = propertiesPool.getParagraphProperties(((ParagraphStyle) tmpStyle).getParagraphProperties());

			if (properties != null && properties.isDefined(6)) {
				outlineLevel = properties.getOutlineLvl();
				break;
			}

			tmpStyle = propertiesPool.getStyle(tmpStyle.getBasedOn());
		}

		return outlineLevel;
	}
	
	/**
	 * It returns properties as RunProperties from given style, merged with its based-on styles. 
	 * If the style has no run properties, the run properties of the default paragraph style fill in values not set by its based-on styles.
	 *
	 * @param style
	 * @param pool
	 * @return RunProperties which defined for style
	 */
	public static RunProperties getRunPropertiesFromStyle(Style style, PropertiesPool pool) {
		CharacterSupportedStyle stylez = (CharacterSupportedStyle) style;
		RunProperties finalProp = pool.getRunProperties(stylez.getRunProperties());
		boolean useDefault = finalProp == null;
		if (!useDefault) {
			// A style without run properties takes the default paragraph style's run properties
			// after its based-on styles.
			finalProp = finalProp.clone();
		}

		// retrieve final properties from there.
		Style basedOn = pool.getStyle(style.getBasedOn());
		// Ancestors are merged nearest first, following getBasedOn until no style is found.
		while (basedOn != null) {
			stylez = (CharacterSupportedStyle) basedOn;
			RunProperties prop = pool.getRunProperties(stylez.getRunProperties());
			if (prop != null) {
				// Each ancestor's properties are merged with the flag false, or copied when none are held yet.
				if (finalProp == null) {
					finalProp = prop.clone();
				} else {
					finalProp.put(prop, false);
				}
			}
			basedOn = pool.getStyle(basedOn.getBasedOn());
		}
		if (useDefault) {
			RunProperties defaultProp = RunPropertiesResolver.getRunPrFromDefaultParagraphStyle(pool);
			if (finalProp == null) {
				finalProp = defaultProp.clone();
			} else {
				finalProp.put(defaultProp, false);
			}
		}
		return finalProp;
	}
	
	/** returns a Style instance having the given styleId. */
	public static Style getStyleFromStyleId(PropertiesPool propertiesPool, String styleId) {
		// the most recently added style has higher priority.
		int len = propertiesPool.styles.size();
		// The search runs backward from the end, so when ids are duplicated the style with the
		// highest index wins.
		for (int i = len - 1; i >= 0; i--) {
			Style style = propertiesPool.getStyle(i);
			String styleID = style.getStyleID();

			// Styles whose id is null are skipped.
			if (styleID != null && styleID.equals(styleId))
				return style;
		}

		return null;
	}
}

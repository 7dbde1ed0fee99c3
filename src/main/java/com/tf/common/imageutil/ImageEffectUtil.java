package com.tf.common.imageutil;

/**
 * Helpers for the color effects of pictures.
 */
public final class ImageEffectUtil {

	private ImageEffectUtil() {
	}

	/**
	 * @return true if the properties ask for no color effect (gray scale, black and white,
	 *         duotone, brightness, contrast, color replacement, soft edge, glow), so the
	 *         picture can be drawn as it is; cropping doesn't count
	 */
	public static boolean isDefaultEffect(TFImageProperties properties) {
		// No properties means there is no effect to apply.
		if (properties == null) {
			return true;
		}
		// 50 is the neutral brightness and contrast; any other value counts as an effect.
		return !properties.getGrayEffect() && !properties.getBlackAndWhite() && !properties.getDuotoneEffect()
				&& properties.getBrightnessEffect() == 50 && properties.getContrastEffect() == 50
				&& properties.getDstColor() == null && !properties.isSofted && !properties.isGlowed;
	}
}

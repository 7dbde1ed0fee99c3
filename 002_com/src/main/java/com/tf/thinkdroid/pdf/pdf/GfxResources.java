/*
 * Holds one level of a resource dictionary and links to the enclosing level through next, forming
 * a chain that is searched innermost first. The constructor takes the font, XObject, color space,
 * pattern, shading and ExtGState subdictionaries, and each lookup method walks the chain until a
 * level answers. Device gray, RGB and CMYK color spaces are cached per instance, and referenced
 * color spaces are cached in the XRef object cache by object number.
 */
package com.tf.thinkdroid.pdf.pdf;

final class GfxResources {
	private GfxDeviceGrayColorSpace deviceGrayColorSpace;
	private GfxDeviceRGBColorSpace deviceRGBColorSpace;
	private GfxDeviceCMYKColorSpace deviceCMYKColorSpace;
	XRef xref;
	GfxFontDict fonts;
	PDFDict xObjDict;
	private PDFDict colorSpaceDict;
	private PDFDict patternDict;
	PDFDict shadingDict;
	PDFDict gStateDict;
	private boolean bNoImages;
	GfxResources next;

	GfxResources(XRef xref, PDFDict dict, GfxResources next,
			OutputDev dev, int level, int fontLevel) {
		this.xref = xref;
		this.fonts = null;
		this.xObjDict = null;
		this.colorSpaceDict = null;
		this.patternDict = null;
		this.shadingDict = null;
		this.gStateDict = null;
		this.bNoImages = false;
		if (dict != null) {
			// Progress is reported only when an output device is given and fontLevel is positive.
			if ((dev != null) && (fontLevel > 0)) {
				dev.updateProgress(6, 3);
			}
			Object value;
			// The font entry is read without resolving references, so a reference can be fetched
			// here and also passed to GfxFontDict. The level passed is capped at 3.
			if ((value = dict.lookupNF("/Font")) != null) {
				if ((value instanceof PDFRef)) {
					Object fontDict = this.xref.fetch((PDFRef) value);
					if ((fontDict instanceof PDFDict)) {
						this.fonts = new GfxFontDict(this.xref, (PDFRef) value, (PDFDict) fontDict,
								dev, Math.min(3, fontLevel), fontLevel);
					}
				} else if ((value instanceof PDFDict)) {
					this.fonts = new GfxFontDict(this.xref, null, (PDFDict) value, dev,
							Math.min(3, fontLevel), fontLevel);
				}
			}
			if (((value = dict.lookup("/XObject")) != null)
					&& ((value instanceof PDFDict))) {
				this.xObjDict = ((PDFDict) value);
				// An XObject dictionary with 50 or more entries sets bNoImages.
				if (this.xObjDict.size() >= 50) {
					this.bNoImages = true;
				}
			}
			if (((value = dict.lookup("/ColorSpace")) != null)
					&& ((value instanceof PDFDict))) {
				this.colorSpaceDict = ((PDFDict) value);
			}
			if (((value = dict.lookup("/Pattern")) != null)
					&& ((value instanceof PDFDict))) {
				this.patternDict = ((PDFDict) value);
			}
			if (((value = dict.lookup("/Shading")) != null)
					&& ((value instanceof PDFDict))) {
				this.shadingDict = ((PDFDict) value);
			}
			if (((value = dict.lookup("/ExtGState")) != null)
					&& ((value instanceof PDFDict))) {
				this.gStateDict = ((PDFDict) value);
			}
		}
		this.next = next;
	}

	/**
	 * The first parsed instance of each device color space is kept and returned for every later
	 * request of that family, so callers share one object and later parses are dropped. Other
	 * spaces are returned as freshly parsed.
	 */
	final GfxColorSpace getColorSpaceViaNameCache(Object obj) {
		GfxColorSpace space = GfxColorSpace.parse(obj);
		if ((space instanceof GfxDeviceGrayColorSpace)) {
			if (this.deviceGrayColorSpace == null) {
				this.deviceGrayColorSpace = ((GfxDeviceGrayColorSpace) space);
			} else {
				space = this.deviceGrayColorSpace;
			}
		} else if ((space instanceof GfxDeviceRGBColorSpace)) {
			if (this.deviceRGBColorSpace == null) {
				this.deviceRGBColorSpace = ((GfxDeviceRGBColorSpace) space);
			} else {
				space = this.deviceRGBColorSpace;
			}
		} else if ((space instanceof GfxDeviceCMYKColorSpace)) {
			if (this.deviceCMYKColorSpace == null) {
				this.deviceCMYKColorSpace = ((GfxDeviceCMYKColorSpace) space);
			} else {
				space = this.deviceCMYKColorSpace;
			}
		}
		return space;
	}

	final GfxColorSpace getColorSpaceViaRefCache(PDFRef ref) {
		GfxColorSpace space = null;
		for (GfxResources resources = this; resources != null;
				resources = resources.next) {
			if (resources.colorSpaceDict != null) {
				// The cache key is only the object number, and the lookup uses this level's xref,
				// so every level with a color space dictionary leads to the same lookup. The chain
				// only decides whether the cache is used at all.
				space = (GfxColorSpace) this.xref.objCacheGet(ref.num);
				if (space == null) {
					space = GfxColorSpace.parse(this.xref.fetch(ref));
					if (space != null) {
						this.xref.objCachePut(ref.num, space);
					}
				}
				if (space != null) {
					break;
				}
			}
		}
		// When no level in the chain has a color space dictionary, or when parsing failed, the
		// reference is parsed again without caching.
		if (space == null) {
			space = GfxColorSpace.parse(this.xref.fetch(ref));
		}
		return space;
	}

	final Object lookupColorSpaceNF(String name) {
		for (GfxResources resources = this; resources != null;
				resources = resources.next) {
			if (resources.colorSpaceDict != null) {
				Object value;
				if ((value = resources.colorSpaceDict.lookupNF(name)) != null)
					return value;
			}
		}
		return null;
	}

	final GfxFont lookupFont(String name) {
		for (GfxResources resources = this; resources != null;
				resources = resources.next) {
			if (resources.fonts != null) {
				GfxFont font;
				if ((font = resources.fonts.lookup(name)) != null)
					return font;
			}
		}
		// Misses for fonts, patterns and XObjects are logged, while a color space miss returns
		// null silently.
		PDFError.error(-1, "Unknown font tag '" + name + "'");
		return null;
	}

	final GfxPattern lookupPattern(String name) {
		for (GfxResources resources = this; resources != null;
				resources = resources.next) {
			if (resources.patternDict != null) {
				Object value;
				// The pattern is parsed again on every lookup, and nothing is cached.
				if ((value = resources.patternDict.lookup(name)) != null)
					return GfxPattern.parse(value);
			}
		}
		PDFError.error(-1, "Unknown pattern '" + name + "'");
		return null;
	}

	final Object lookupXObjectNF(String name) {
		for (GfxResources resources = this; resources != null;
				resources = resources.next) {
			if (resources.xObjDict != null) {
				Object value;
				if ((value = resources.xObjDict.lookupNF(name)) != null)
					return value;
			}
		}
		PDFError.error(-1, "XObject '" + name + "' is unknown");
		return null;
	}
}

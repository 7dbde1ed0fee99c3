/*
 * Builds a pattern object from a PDF pattern resource, choosing by the /PatternType entry: type 1
 * yields a GfxTilingPattern and must be a stream, type 2 yields a GfxShadingPattern and must be a
 * plain dictionary, and any other value gives null. Missing or malformed entries mostly fall back
 * to defaults after being logged through PDFError, so parsing goes on instead of failing. The type
 * field is copied into clones through the protected clone(GfxPattern) helper.
 */
package com.tf.thinkdroid.pdf.pdf;

abstract class GfxPattern implements Cloneable {
	private int type;

	GfxPattern() {}

	GfxPattern(int type) {
		this.type = type;
	}

	/**
	 * Accepts a PDFDict, or a PDFStream whose dictionary holds the entries; any other object
	 * returns null before a key is read.
	 */
	static GfxPattern parse(Object obj) {
		Object patternType;
		float[] bbox;
		GfxPattern pattern;
		int tilingType;
		PDFDict dict;
		int paintType;
		Object value;
		if ((obj instanceof PDFDict)) {
			patternType = ((PDFDict) obj).lookup("/PatternType");
		} else {
			if ((obj instanceof PDFStream)) {
				patternType = ((PDFStream) obj).getDict().lookup("/PatternType");
			} else {
				return null;
			}
		}
		if (((patternType instanceof Integer)) && (((Integer) patternType).intValue() == 1)) {
			bbox = new float[4];
			float[] matrix = new float[6];
			tilingType = 1;
			paintType = 1;

			// A tiling pattern needs its own content stream, so an object that is only a
			// dictionary is rejected even with PatternType 1.
			if (!(obj instanceof PDFStream)) {
				return null;
			}
			dict = ((PDFStream) obj).getDict();

			if (((value = dict.lookup("/PaintType")) instanceof Integer)) {
				paintType = ((Integer) value).intValue();
			} else {
				PDFError.error(-1, "Invalid or missing PaintType in pattern");
			}
			if (((value = dict.lookup("/TilingType")) instanceof Integer)) {
				tilingType = ((Integer) value).intValue();
			} else {
				PDFError.error(-1, "Invalid or missing TilingType in pattern");
			}
			// The bounding box defaults to the unit square [0 0 1 1]. A /BBox is used only with
			// exactly four entries, and a non-numeric element keeps its default, so [0 0 (x) 5]
			// gives [0 0 1 5].
			bbox[1] = 0.0F;
			bbox[0] = 0.0F;
			bbox[3] = 1.0F;
			bbox[2] = 1.0F;
			if (((value = dict.lookup("/BBox")) instanceof PDFArray)
					&& (((PDFArray) value).v.size() == 4)) {
				for (int k = 0; k < 4; k++) {
					Object item = ((PDFArray) value).get(k);
					if ((item instanceof Number)) {
						bbox[k] = ((Number) item).floatValue();
					}
				}
			} else {
				PDFError.error(-1, "Invalid or missing BBox in pattern");
			}
			float xStep = 1.0F;
			if (((value = dict.lookup("/XStep")) instanceof Number)) {
				xStep = ((Number) value).floatValue();
			} else {
				PDFError.error(-1, "Invalid or missing XStep in pattern");
			}
			float yStep = 1.0F;
			if (((value = dict.lookup("/YStep")) instanceof Number)) {
				yStep = ((Number) value).floatValue();
			} else {
				PDFError.error(-1, "Invalid or missing YStep in pattern");
			}
			PDFDict resources = null;
			if (((value = dict.lookup("/Resources")) instanceof PDFDict)) {
				resources = (PDFDict) value;
			} else {
				resources = null;
				PDFError.error(-1, "Invalid or missing Resources in pattern");
			}
			// The matrix defaults to identity [1 0 0 1 0 0]. Unlike the other keys, a missing or
			// wrongly sized /Matrix is not reported.
			matrix[0] = 1.0F;
			matrix[1] = 0.0F;
			matrix[2] = 0.0F;
			matrix[3] = 1.0F;
			matrix[4] = 0.0F;
			matrix[5] = 0.0F;
			if (((value = dict.lookup("/Matrix")) instanceof PDFArray)
					&& (((PDFArray) value).v.size() == 6)) {
				for (int k = 0; k < 6; k++) {
					Object item = ((PDFArray) value).get(k);
					if ((item instanceof Number)) {
						matrix[k] = ((Number) item).floatValue();
					}
				}
			}
			pattern = new GfxTilingPattern(paintType, tilingType, bbox, xStep, yStep, resources, matrix,
					(PDFStream) obj);
		} else {
			if (((patternType instanceof Integer)) && (((Integer) patternType).intValue() == 2)) {
				bbox = new float[6];
				// A shading pattern must be a dictionary. If GfxShading.parse rejects the /Shading
				// entry, the whole pattern becomes null.
				if (!(obj instanceof PDFDict)) {
					return null;
				}
				dict = (PDFDict) obj;
				GfxShading shading;
				if ((shading = GfxShading.parse(dict.lookup("/Shading"))) == null) {
					return null;
				}
				// Here bbox holds the pattern matrix. It defaults to identity and is filled from a
				// six-entry /Matrix the same way as in the tiling branch.
				bbox[0] = 1.0F;
				bbox[1] = 0.0F;
				bbox[2] = 0.0F;
				bbox[3] = 1.0F;
				bbox[4] = 0.0F;
				bbox[5] = 0.0F;
				if (((value = dict.lookup("/Matrix")) instanceof PDFArray)
						&& (((PDFArray) value).v.size() == 6)) {
					for (tilingType = 0; tilingType < 6; tilingType++) {
						Object item = ((PDFArray) value).get(tilingType);
						if ((item instanceof Number)) {
							bbox[tilingType] = ((Number) item).floatValue();
						}
					}
				}
				pattern = new GfxShadingPattern(shading, bbox);
			} else {
				pattern = null;
			}
		}
		return pattern;
	}

	public Object clone() {
		return null;
	}

	protected final void clone(GfxPattern pattern) {
		pattern.type = type;
	}

	final int getType() {
		return type;
	}
}

/*
 * Builds a list of Bezier patches, each a 4x4 grid of control points with four corner colors, from
 * a shading dictionary and a packed bit stream. parse first checks the bit widths and the Decode
 * array, then reads the optional color functions. It then loops over the stream: each round reads
 * one flag, then points, then colors, and appends a patch. Any nonzero flag copies one edge and
 * two corner colors from the patch before it, so patches must be built in stream order. For type 6
 * the interior points are derived after the loop, then init runs on the finished shading. clone
 * rebuilds the patch list and the function array for a new instance.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * This class implements patch mesh shadings.
 */
final class GfxPatchMeshShading extends GfxShading {
	/**
	 * The shading's color function
	 */
	private Function[] funcs;

	/**
	 * The number of color function
	 */
	private int nFuncs;

	/**
	 * Patches constructing the mesh.
	 */
	private Vector<GfxPatch> patches;

	/**
	 * Gets the number of patches in the patch mesh.
	 * 
	 * @return the number of patches in the patch mesh
	 */
	final int getNPatches() {
		// Counts every patch kept by parse, including those that took an edge from the patch
		// before them.
		return patches.size();
	}

	/**
	 * Gets a patch from patches.
	 * 
	 * @param i
	 *            - the index of the patch to be get
	 * @return a patch indexed i
	 */
	final GfxPatch getPatch(int i) {
		// Valid indices run from 0 to getNPatches() - 1; Vector.get throws for any other index.
		return patches.get(i);
	}

	/**
	 * Creates a new <code>GfxPatchMeshShading</code> instance.
	 */
	GfxPatchMeshShading() {
		// Used by clone, which sets every field of this class after construction.
		super();
	}

	/**
	 * Creates a new <code>GfxPatchMeshShading</code> instance.
	 * 
	 * @param type
	 *            - the patch mesh type(T6, T7 Type)
	 * @param p
	 *            - the patch mesh
	 * @param f
	 *            - the color function
	 * @param n
	 *            - the number of function
	 */
	private GfxPatchMeshShading(int type, Vector<GfxPatch> p, Function[] f, int n) {
		// The vector and the function array are stored as given, not copied, so the shading owns
		// them from here on.
		super(type);

		patches = p;
		funcs = f;
		nFuncs = n;
	}

	/**
	 * Makes a new patch mesh shading object with the specified dictionary and
	 * stream.
	 * 
	 * @param type
	 *            - the shading type
	 * @param shadingDict
	 *            - the shading dictionary
	 * @param str
	 *            - the stream
	 * @return a new patch mesh shading object, or null on error
	 */
	static GfxPatchMeshShading parse(int type, PDFDict shadingDict, PDFStream str) {
		// The sizes set the limits: at most 32 functions and 32 color components. A patch has at
		// most 16 points (type 7, flag 0) and at most four corner colors.
		Function[] f = new Function[32];
		int nFuncs = 0;
		float[] cMin = new float[32];
		float[] cMax = new float[32];
		float[] total = new float[32];
		float[] x = new float[16];
		float[] y = new float[16];
		int pColor[][] = new int[4][32];
		Object obj1;
		int bitsPerCoord, bitsPerComp, bitsPerFlag;
		int nComps, nPts, nColors;
		int flag, i, j;

		Vector<GfxPatch> patches = new Vector<GfxPatch>();

		// Each of the three bit widths must be an Integer within its range; otherwise an error is
		// logged and parse returns null before any stream data is read.
		if (!((obj1 = shadingDict.lookup("/BitsPerCoordinate")) instanceof Integer)) {
			PDFError.error(-1, "Missing or invalid BitsPerCoordinate in shading dictionary");
			return null;
		}
		bitsPerCoord = ((Integer) obj1).intValue();
		if (bitsPerCoord < 1 || bitsPerCoord > 32) {
			PDFError.error(-1, "Invalid BitsPerCoordinate in shading dictionary");
			return null;
		}
		if (!((obj1 = shadingDict.lookup("/BitsPerComponent")) instanceof Integer)) {
			PDFError.error(-1, "Missing or invalid BitsPerComponent in shading dictionary");
			return null;
		}
		bitsPerComp = ((Integer) obj1).intValue();
		if (bitsPerComp < 1 || bitsPerComp > 16) {
			PDFError.error(-1, "Invalid BitsPerComponent in shading dictionary");
			return null;
		}
		if (!((obj1 = shadingDict.lookup("/BitsPerFlag")) instanceof Integer)) {
			PDFError.error(-1, "Missing or invalid BitsPerFlag in shading dictionary");
			return null;
		}
		bitsPerFlag = ((Integer) obj1).intValue();
		if (bitsPerFlag < 1 || bitsPerFlag > 8) {
			PDFError.error(-1, "Invalid BitsPerFlag in shading dictionary");
			return null;
		}
		// Six entries are the minimum: an x range, a y range and the range of one color component.
		if (!((obj1 = shadingDict.lookup("/Decode")) instanceof PDFArray) || ((PDFArray) obj1).v.size() < 6) {
			PDFError.error(-1, "Missing or invalid Decode array in shading dictionary");
			return null;
		}

		final float decodeX0 = ((Number) ((PDFArray) obj1).get(0)).floatValue();
		// Maps a raw code to user space as x0 + raw * (x1 - x0) / (2^bits - 1). Math.pow is used
		// because 1 << 32 in int arithmetic would give 1, not 2^32, when bitsPerCoord is 32.
		// Example: Decode x range [0 100] with 8 bits gives a scale of 100/255, so raw 255 maps to
		// 100.
		final float decodeXScale = (float) ((((Number) ((PDFArray) obj1).get(1)).floatValue() - decodeX0)
				/ (Math.pow(2.0, bitsPerCoord) - 1.0));
		final float decodeY0 = ((Number) ((PDFArray) obj1).get(2)).floatValue();
		final float decodeYScale = (float) ((((Number) ((PDFArray) obj1).get(3)).floatValue() - decodeY0)
				/ (Math.pow(2.0, bitsPerCoord) - 1.0));

		// Reads component ranges in pairs from index 4. A Decode of 10 entries yields nComps 3
		// (indices 4..9); an odd trailing entry is ignored and at most 32 components are read.
		for (nComps = 0; nComps * 2 + 5 < ((PDFArray) obj1).v.size() && nComps < 32; ++nComps) {
			cMin[nComps] = ((Number) ((PDFArray) obj1).get(nComps * 2 + 4)).floatValue();
			cMax[nComps] = ((Number) ((PDFArray) obj1).get(nComps * 2 + 5)).floatValue();

			// Step per raw code for this component. bitsPerComp is at most 16, so the int shift
			// cannot overflow; for 8 bits and range 0..1 the step is 1/255.
			total[nComps] = (cMax[nComps] - cMin[nComps]) / ((1 << bitsPerComp) - 1);
		}

		// Function is optional; if it is absent nFuncs stays 0. Every function must parse, or the
		// whole shading is rejected with null.
		if ((obj1 = shadingDict.lookup("/Function")) != null) {
			if (obj1 instanceof PDFArray) {
				nFuncs = ((PDFArray) obj1).v.size();
				if (nFuncs > 32) {
					PDFError.error(-1, "Invalid Function array in shading dictionary");
					return null;
				}
				for (int k = 0; k < nFuncs; ++k) {
					if ((f[k] = Function.parse(((PDFArray) obj1).get(k))) == null) {
						return null;
					}
				}
			} else {
				if ((f[0] = Function.parse(obj1)) == null) {
					return null;
				}
				nFuncs = 1;
			}
		}

		// getBits returns null once the stream runs out of data, and every read below checks for
		// that.
		GfxShadingBitBuf bitBuf = new GfxShadingBitBuf(str);

		// The loop ends at the end of the data or at the first short or invalid patch. Patches
		// already built are kept and the partial one is dropped.
		for (;;) {
			Long tmpLong = bitBuf.getBits(bitsPerFlag);
			if (tmpLong == null) {
				break;
			}
			flag = (int) tmpLong.longValue();
			// A nonzero flag copies an edge from patches.lastElement(), so it cannot be the first
			// patch in the stream.
			if (flag != 0 && patches.isEmpty()) {
				PDFError.error(-1, "Invalid patch in patch mesh shading");
				break;
			}

			// get the edge or corner points
			if (type == 6) {
				// type 6
				switch (flag) {
				case 0:
					nPts = 12;
					nColors = 4;
					break;
				default:
					nPts = 8;
					nColors = 2;
					break;
				}
			} else {
				// type 7
				switch (flag) {
				case 0:
					nPts = 16;
					nColors = 4;
					break;
				default:
					nPts = 12;
					nColors = 2;
					break;
				}
			}
			// Reads x then y for each point; a missing value leaves i below nPts.
			for (i = 0; i < nPts; ++i) {
				Long xLong = bitBuf.getBits(bitsPerCoord);
				if (xLong == null) {
					break;
				}
				Long yLong = bitBuf.getBits(bitsPerCoord);
				if (yLong == null) {
					break;
				}
				// Example: with x0 = 0 and a scale of 100/255, raw 51 decodes to 20.
				x[i] = xLong.floatValue() * decodeXScale + decodeX0;
				y[i] = yLong.floatValue() * decodeYScale + decodeY0;
			}
			// A patch with missing points ends parsing; it is never added.
			if (i < nPts) {
				break;
			}

			// get the corner colors
			for (i = 0; i < nColors; ++i) {
				for (j = 0; j < nComps; ++j) {
					Long tmpLong2 = bitBuf.getBits(bitsPerComp);
					if (tmpLong2 == null) {
						break;
					}
					// Colors are kept as fixed point with 16 fractional bits. Example: raw 128
					// with step 1/255 and cMin 0 gives 0.50196 * 65536, truncated to 32896.
					pColor[i][j] = (int) ((tmpLong2.floatValue() * total[j] + cMin[j]) * 65536.0);
				}
				// A missing component ends the color loop early; the check below then abandons the
				// patch.
				if (j < nComps) {
					break;
				}
			}
			if (i < nColors) {
				break;
			}

			// construct the patch
			GfxPatch newPatch = new GfxPatch();
			// Stream points run clockwise around the boundary: along row 0 from [0][0] to [0][3],
			// down column 3 to [3][3], back along row 3 to [3][0], then up column 0 to [1][0].
			// color[a][b] sits at corner point [3a][3b], so the four colors follow the same corner
			// order.
			if (type == 6) {
				// type 6
				switch (flag) {
				case 0:
					newPatch.x[0][0] = x[0];
					newPatch.y[0][0] = y[0];
					newPatch.x[0][1] = x[1];
					newPatch.y[0][1] = y[1];
					newPatch.x[0][2] = x[2];
					newPatch.y[0][2] = y[2];
					newPatch.x[0][3] = x[3];
					newPatch.y[0][3] = y[3];
					newPatch.x[1][3] = x[4];
					newPatch.y[1][3] = y[4];
					newPatch.x[2][3] = x[5];
					newPatch.y[2][3] = y[5];
					newPatch.x[3][3] = x[6];
					newPatch.y[3][3] = y[6];
					newPatch.x[3][2] = x[7];
					newPatch.y[3][2] = y[7];
					newPatch.x[3][1] = x[8];
					newPatch.y[3][1] = y[8];
					newPatch.x[3][0] = x[9];
					newPatch.y[3][0] = y[9];
					newPatch.x[2][0] = x[10];
					newPatch.y[2][0] = y[10];
					newPatch.x[1][0] = x[11];
					newPatch.y[1][0] = y[11];
					for (j = 0; j < nComps; ++j) {
						newPatch.color[0][0].c[j] = pColor[0][j];
						newPatch.color[0][1].c[j] = pColor[1][j];
						newPatch.color[1][1].c[j] = pColor[2][j];
						newPatch.color[1][0].c[j] = pColor[3][j];
					}
					break;
				// Flag 1: the previous patch's column 3, from [0][3] to [3][3], becomes row 0
				// here. Its colors at [0][1] and [1][1] become this patch's first two corners.
				case 1:
					newPatch.x[0][0] = patches.lastElement().x[0][3];
					newPatch.y[0][0] = patches.lastElement().y[0][3];
					newPatch.x[0][1] = patches.lastElement().x[1][3];
					newPatch.y[0][1] = patches.lastElement().y[1][3];
					newPatch.x[0][2] = patches.lastElement().x[2][3];
					newPatch.y[0][2] = patches.lastElement().y[2][3];
					newPatch.x[0][3] = patches.lastElement().x[3][3];
					newPatch.y[0][3] = patches.lastElement().y[3][3];
					// The 8 new points fill the other three sides in the same clockwise order as
					// flag 0, starting at [1][3].
					newPatch.x[1][3] = x[0];
					newPatch.y[1][3] = y[0];
					newPatch.x[2][3] = x[1];
					newPatch.y[2][3] = y[1];
					newPatch.x[3][3] = x[2];
					newPatch.y[3][3] = y[2];
					newPatch.x[3][2] = x[3];
					newPatch.y[3][2] = y[3];
					newPatch.x[3][1] = x[4];
					newPatch.y[3][1] = y[4];
					newPatch.x[3][0] = x[5];
					newPatch.y[3][0] = y[5];
					newPatch.x[2][0] = x[6];
					newPatch.y[2][0] = y[6];
					newPatch.x[1][0] = x[7];
					newPatch.y[1][0] = y[7];
					for (j = 0; j < nComps; ++j) {
						newPatch.color[0][0].c[j] = patches.lastElement().color[0][1].c[j];
						newPatch.color[0][1].c[j] = patches.lastElement().color[1][1].c[j];
						newPatch.color[1][1].c[j] = pColor[0][j];
						newPatch.color[1][0].c[j] = pColor[1][j];
					}
					break;
				// Flag 2: the previous row 3, read backwards from [3][3] to [3][0], becomes row 0.
				// Its colors [1][1] and [1][0] are carried over.
				case 2:
					newPatch.x[0][0] = patches.lastElement().x[3][3];
					newPatch.y[0][0] = patches.lastElement().y[3][3];
					newPatch.x[0][1] = patches.lastElement().x[3][2];
					newPatch.y[0][1] = patches.lastElement().y[3][2];
					newPatch.x[0][2] = patches.lastElement().x[3][1];
					newPatch.y[0][2] = patches.lastElement().y[3][1];
					newPatch.x[0][3] = patches.lastElement().x[3][0];
					newPatch.y[0][3] = patches.lastElement().y[3][0];
					newPatch.x[1][3] = x[0];
					newPatch.y[1][3] = y[0];
					newPatch.x[2][3] = x[1];
					newPatch.y[2][3] = y[1];
					newPatch.x[3][3] = x[2];
					newPatch.y[3][3] = y[2];
					newPatch.x[3][2] = x[3];
					newPatch.y[3][2] = y[3];
					newPatch.x[3][1] = x[4];
					newPatch.y[3][1] = y[4];
					newPatch.x[3][0] = x[5];
					newPatch.y[3][0] = y[5];
					newPatch.x[2][0] = x[6];
					newPatch.y[2][0] = y[6];
					newPatch.x[1][0] = x[7];
					newPatch.y[1][0] = y[7];
					for (j = 0; j < nComps; ++j) {
						newPatch.color[0][0].c[j] = patches.lastElement().color[1][1].c[j];
						newPatch.color[0][1].c[j] = patches.lastElement().color[1][0].c[j];
						newPatch.color[1][1].c[j] = pColor[0][j];
						newPatch.color[1][0].c[j] = pColor[1][j];
					}
					break;
				// Flag 3: the previous column 0, read upwards from [3][0] to [0][0], becomes row
				// 0. Its colors [1][0] and [0][0] are carried over.
				case 3:
					newPatch.x[0][0] = patches.lastElement().x[3][0];
					newPatch.y[0][0] = patches.lastElement().y[3][0];
					newPatch.x[0][1] = patches.lastElement().x[2][0];
					newPatch.y[0][1] = patches.lastElement().y[2][0];
					newPatch.x[0][2] = patches.lastElement().x[1][0];
					newPatch.y[0][2] = patches.lastElement().y[1][0];
					newPatch.x[0][3] = patches.lastElement().x[0][0];
					newPatch.y[0][3] = patches.lastElement().y[0][0];
					newPatch.x[1][3] = x[0];
					newPatch.y[1][3] = y[0];
					newPatch.x[2][3] = x[1];
					newPatch.y[2][3] = y[1];
					newPatch.x[3][3] = x[2];
					newPatch.y[3][3] = y[2];
					newPatch.x[3][2] = x[3];
					newPatch.y[3][2] = y[3];
					newPatch.x[3][1] = x[4];
					newPatch.y[3][1] = y[4];
					newPatch.x[3][0] = x[5];
					newPatch.y[3][0] = y[5];
					newPatch.x[2][0] = x[6];
					newPatch.y[2][0] = y[6];
					newPatch.x[1][0] = x[7];
					newPatch.y[1][0] = y[7];
					for (j = 0; j < nComps; ++j) {
						newPatch.color[0][0].c[j] = patches.lastElement().color[1][0].c[j];
						newPatch.color[0][1].c[j] = patches.lastElement().color[0][0].c[j];
						newPatch.color[1][1].c[j] = pColor[0][j];
						newPatch.color[1][0].c[j] = pColor[1][j];
					}
					break;
				}
			} else {
				// type 7
				switch (flag) {
				case 0:
					newPatch.x[0][0] = x[0];
					newPatch.y[0][0] = y[0];
					newPatch.x[0][1] = x[1];
					newPatch.y[0][1] = y[1];
					newPatch.x[0][2] = x[2];
					newPatch.y[0][2] = y[2];
					newPatch.x[0][3] = x[3];
					newPatch.y[0][3] = y[3];
					newPatch.x[1][3] = x[4];
					newPatch.y[1][3] = y[4];
					newPatch.x[2][3] = x[5];
					newPatch.y[2][3] = y[5];
					newPatch.x[3][3] = x[6];
					newPatch.y[3][3] = y[6];
					newPatch.x[3][2] = x[7];
					newPatch.y[3][2] = y[7];
					newPatch.x[3][1] = x[8];
					newPatch.y[3][1] = y[8];
					newPatch.x[3][0] = x[9];
					newPatch.y[3][0] = y[9];
					newPatch.x[2][0] = x[10];
					newPatch.y[2][0] = y[10];
					newPatch.x[1][0] = x[11];
					newPatch.y[1][0] = y[11];
					// internal points
					newPatch.x[1][1] = x[12];
					newPatch.y[1][1] = y[12];
					newPatch.x[1][2] = x[13];
					newPatch.y[1][2] = y[13];
					newPatch.x[2][2] = x[14];
					newPatch.y[2][2] = y[14];
					newPatch.x[2][1] = x[15];
					newPatch.y[2][1] = y[15];
					for (i = 0; i < nComps; ++i) {
						newPatch.color[0][0].c[i] = pColor[0][i];
						newPatch.color[0][1].c[i] = pColor[1][i];
						newPatch.color[1][1].c[i] = pColor[2][i];
						newPatch.color[1][0].c[i] = pColor[3][i];
					}
					break;
				// The shared edge and colors follow the same rules as type 6 flag 1. Points
				// x[8..11] are the interior points in the same clockwise order.
				case 1:
					newPatch.x[0][0] = patches.lastElement().x[0][3];
					newPatch.y[0][0] = patches.lastElement().y[0][3];
					newPatch.x[0][1] = patches.lastElement().x[1][3];
					newPatch.y[0][1] = patches.lastElement().y[1][3];
					newPatch.x[0][2] = patches.lastElement().x[2][3];
					newPatch.y[0][2] = patches.lastElement().y[2][3];
					newPatch.x[0][3] = patches.lastElement().x[3][3];
					newPatch.y[0][3] = patches.lastElement().y[3][3];
					newPatch.x[1][3] = x[0];
					newPatch.y[1][3] = y[0];
					newPatch.x[2][3] = x[1];
					newPatch.y[2][3] = y[1];
					newPatch.x[3][3] = x[2];
					newPatch.y[3][3] = y[2];
					newPatch.x[3][2] = x[3];
					newPatch.y[3][2] = y[3];
					newPatch.x[3][1] = x[4];
					newPatch.y[3][1] = y[4];
					newPatch.x[3][0] = x[5];
					newPatch.y[3][0] = y[5];
					newPatch.x[2][0] = x[6];
					newPatch.y[2][0] = y[6];
					newPatch.x[1][0] = x[7];
					newPatch.y[1][0] = y[7];
					newPatch.x[1][1] = x[8];
					newPatch.y[1][1] = y[8];
					newPatch.x[1][2] = x[9];
					newPatch.y[1][2] = y[9];
					newPatch.x[2][2] = x[10];
					newPatch.y[2][2] = y[10];
					newPatch.x[2][1] = x[11];
					newPatch.y[2][1] = y[11];
					for (i = 0; i < nComps; ++i) {
						newPatch.color[0][0].c[i] = patches.lastElement().color[0][1].c[i];
						newPatch.color[0][1].c[i] = patches.lastElement().color[1][1].c[i];
						newPatch.color[1][1].c[i] = pColor[0][i];
						newPatch.color[1][0].c[i] = pColor[1][i];
					}
					break;
				// Shares the previous row 3 reversed, as type 6 flag 2 does, and adds interior
				// points from x[8..11].
				case 2:
					newPatch.x[0][0] = patches.lastElement().x[3][3];
					newPatch.y[0][0] = patches.lastElement().y[3][3];
					newPatch.x[0][1] = patches.lastElement().x[3][2];
					newPatch.y[0][1] = patches.lastElement().y[3][2];
					newPatch.x[0][2] = patches.lastElement().x[3][1];
					newPatch.y[0][2] = patches.lastElement().y[3][1];
					newPatch.x[0][3] = patches.lastElement().x[3][0];
					newPatch.y[0][3] = patches.lastElement().y[3][0];
					newPatch.x[1][3] = x[0];
					newPatch.y[1][3] = y[0];
					newPatch.x[2][3] = x[1];
					newPatch.y[2][3] = y[1];
					newPatch.x[3][3] = x[2];
					newPatch.y[3][3] = y[2];
					newPatch.x[3][2] = x[3];
					newPatch.y[3][2] = y[3];
					newPatch.x[3][1] = x[4];
					newPatch.y[3][1] = y[4];
					newPatch.x[3][0] = x[5];
					newPatch.y[3][0] = y[5];
					newPatch.x[2][0] = x[6];
					newPatch.y[2][0] = y[6];
					newPatch.x[1][0] = x[7];
					newPatch.y[1][0] = y[7];
					newPatch.x[1][1] = x[8];
					newPatch.y[1][1] = y[8];
					newPatch.x[1][2] = x[9];
					newPatch.y[1][2] = y[9];
					newPatch.x[2][2] = x[10];
					newPatch.y[2][2] = y[10];
					newPatch.x[2][1] = x[11];
					newPatch.y[2][1] = y[11];
					for (i = 0; i < nComps; ++i) {
						newPatch.color[0][0].c[i] = patches.lastElement().color[1][1].c[i];
						newPatch.color[0][1].c[i] = patches.lastElement().color[1][0].c[i];
						newPatch.color[1][1].c[i] = pColor[0][i];
						newPatch.color[1][0].c[i] = pColor[1][i];
					}
					break;
				// Shares the previous column 0 upwards, as type 6 flag 3 does, and adds interior
				// points from x[8..11].
				case 3:
					newPatch.x[0][0] = patches.lastElement().x[3][0];
					newPatch.y[0][0] = patches.lastElement().y[3][0];
					newPatch.x[0][1] = patches.lastElement().x[2][0];
					newPatch.y[0][1] = patches.lastElement().y[2][0];
					newPatch.x[0][2] = patches.lastElement().x[1][0];
					newPatch.y[0][2] = patches.lastElement().y[1][0];
					newPatch.x[0][3] = patches.lastElement().x[0][0];
					newPatch.y[0][3] = patches.lastElement().y[0][0];
					newPatch.x[1][3] = x[0];
					newPatch.y[1][3] = y[0];
					newPatch.x[2][3] = x[1];
					newPatch.y[2][3] = y[1];
					newPatch.x[3][3] = x[2];
					newPatch.y[3][3] = y[2];
					newPatch.x[3][2] = x[3];
					newPatch.y[3][2] = y[3];
					newPatch.x[3][1] = x[4];
					newPatch.y[3][1] = y[4];
					newPatch.x[3][0] = x[5];
					newPatch.y[3][0] = y[5];
					newPatch.x[2][0] = x[6];
					newPatch.y[2][0] = y[6];
					newPatch.x[1][0] = x[7];
					newPatch.y[1][0] = y[7];
					newPatch.x[1][1] = x[8];
					newPatch.y[1][1] = y[8];
					newPatch.x[1][2] = x[9];
					newPatch.y[1][2] = y[9];
					newPatch.x[2][2] = x[10];
					newPatch.y[2][2] = y[10];
					newPatch.x[2][1] = x[11];
					newPatch.y[2][1] = y[11];
					for (i = 0; i < nComps; ++i) {
						newPatch.color[0][0].c[i] = patches.lastElement().color[1][0].c[i];
						newPatch.color[0][1].c[i] = patches.lastElement().color[0][0].c[i];
						newPatch.color[1][1].c[i] = pColor[0][i];
						newPatch.color[1][0].c[i] = pColor[1][i];
					}
					break;
				}
			}
			// A patch is appended only after all its points and colors were read, so a later flag
			// can copy from it.
			patches.add(newPatch);

			bitBuf.flushBits();
		}

		// Reached after the end of data, a short patch or an invalid first flag; the stream is
		// closed in every one of these cases.
		bitBuf.str.close();

		// type 6 patches carry no internal points; derive them from the edges
		if (type == 6) {
			// Derives each interior point from the twelve boundary points with weights -4, 6, 6,
			// -2, -2, 3, 3, -1 over 9. The weights sum to 9, so equal boundary points give that
			// same point. Example: if every x equals its column index 0..3, x[1][1] = (0 + 6·1 -
			// 2·3 + 3·4 - 3)/9 = 1, so a flat, evenly spaced grid stays flat.
			for (int k = 0; k < patches.size(); ++k) {
				GfxPatch patch = patches.get(k);
				patch.x[1][1] = (-4 * patch.x[0][0] + 6 * (patch.x[0][1] + patch.x[1][0]) - 2
						* (patch.x[0][3] + patch.x[3][0]) + 3 * (patch.x[3][1] + patch.x[1][3]) - patch.x[3][3]) / 9;
				patch.y[1][1] = (-4 * patch.y[0][0] + 6 * (patch.y[0][1] + patch.y[1][0]) - 2
						* (patch.y[0][3] + patch.y[3][0]) + 3 * (patch.y[3][1] + patch.y[1][3]) - patch.y[3][3]) / 9;
				patch.x[1][2] = (-4 * patch.x[0][3] + 6 * (patch.x[0][2] + patch.x[1][3]) - 2
						* (patch.x[0][0] + patch.x[3][3]) + 3 * (patch.x[3][2] + patch.x[1][0]) - patch.x[3][0]) / 9;
				patch.y[1][2] = (-4 * patch.y[0][3] + 6 * (patch.y[0][2] + patch.y[1][3]) - 2
						* (patch.y[0][0] + patch.y[3][3]) + 3 * (patch.y[3][2] + patch.y[1][0]) - patch.y[3][0]) / 9;
				patch.x[2][1] = (-4 * patch.x[3][0] + 6 * (patch.x[3][1] + patch.x[2][0]) - 2
						* (patch.x[3][3] + patch.x[0][0]) + 3 * (patch.x[0][1] + patch.x[2][3]) - patch.x[0][3]) / 9;
				patch.y[2][1] = (-4 * patch.y[3][0] + 6 * (patch.y[3][1] + patch.y[2][0]) - 2
						* (patch.y[3][3] + patch.y[0][0]) + 3 * (patch.y[0][1] + patch.y[2][3]) - patch.y[0][3]) / 9;
				patch.x[2][2] = (-4 * patch.x[3][3] + 6 * (patch.x[3][2] + patch.x[2][3]) - 2
						* (patch.x[3][0] + patch.x[0][3]) + 3 * (patch.x[0][2] + patch.x[2][0]) - patch.x[0][0]) / 9;
				patch.y[2][2] = (-4 * patch.y[3][3] + 6 * (patch.y[3][2] + patch.y[2][3]) - 2
						* (patch.y[3][0] + patch.y[0][3]) + 3 * (patch.y[0][2] + patch.y[2][0]) - patch.y[0][0]) / 9;
			}
		}

		// init receives the shading dictionary; if it returns false the parsed patches are
		// discarded and parse returns null.
		GfxPatchMeshShading shading = new GfxPatchMeshShading(type, patches, f, nFuncs);
		if (!shading.init(shadingDict)) {
			return null;
		}
		return shading;
	}

	@Override
	public final Object clone() {
		// The superclass clone overload is handed the new instance before this class's fields are
		// filled in.
		GfxPatchMeshShading copy = new GfxPatchMeshShading();
		super.clone(copy);
		// The new vector is given the same capacity as the source, and each patch is rebuilt in
		// index order so getPatch(i) matches.
		copy.patches = new Vector<GfxPatch>(patches.capacity());
		for (int i = 0, size = this.patches.size(); i < size; i++) {
			GfxPatch patch = patches.get(i);
			GfxPatch copyPatch = new GfxPatch();
			copyPatch.x = patch.x.clone();
			copyPatch.y = patch.y.clone();
			// Each corner color is cloned separately, so changing a copy's color objects leaves
			// the source patch's colors untouched.
			copyPatch.color[0][0] = (GfxColor) patch.color[0][0].clone();
			copyPatch.color[0][1] = (GfxColor) patch.color[0][1].clone();
			copyPatch.color[1][0] = (GfxColor) patch.color[1][0].clone();
			copyPatch.color[1][1] = (GfxColor) patch.color[1][1].clone();
			copy.patches.add(copyPatch);
		}

		// Keeps the full array length (32 after parse); entries past nFuncs are null and stay null
		// in the copy.
		copy.funcs = new Function[funcs.length];
		for (int i = funcs.length - 1; i >= 0; --i)
			if (this.funcs[i] != null) {
				copy.funcs[i] = (Function) this.funcs[i].clone();
			}

		copy.nFuncs = this.nFuncs;

		return copy;
	}

	// internal class for patches.

	static final class GfxPatch {

		/**
		 * A 4x4 grid of control points, with row 0 as the first edge read. color is 2x2, one color
		 * per corner, where color[a][b] belongs to point [3a][3b] and its c values use 16
		 * fractional bits.
		 */
		float x[][];
		float y[][];
		GfxColor color[][];

		/**
		 * Allocates all arrays and all four colors up front, so parse can write into
		 * color[..][..].c directly without null checks.
		 */
		GfxPatch() {
			x = new float[4][4];
			y = new float[4][4];
			color = new GfxColor[2][2];
			color[0][0] = new GfxColor();
			color[0][1] = new GfxColor();
			color[1][0] = new GfxColor();
			color[1][1] = new GfxColor();
		}
	}
}

package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * Ink annotation class.
 */
public final class PdfInkAnnot extends PdfDrawingAnnot {

	/** Scalar ratio */
	private static final float INK_RATIO = 4.166666667f/* = 300 / 72 */;

	/** The path data (in device space). */
	protected Vector<float[]> devInkList;
	/** The path data (in user space). */
	protected Vector<float[]> userInkList;
	/** The original line width before scaling. */
	protected float unscaledBorderWidth;
	/** The path data (in device space) before scaling. */
	protected Vector<float[]> unscaledDevInkList;
	/** The dev rect before scaling. */
	protected XYRect unscaledDevRect;

	/**
	 * Creates a new instance for PdfInkAnnot.
	 * 
	 * @param inkList
	 *        a Vector of Vectors of XYPoint (in device space)
	 * @param borderWidth
	 *        the border width
	 * @param pdfAnnots
	 *        the PdfAnnotList that this annotation belongs to
	 */
	protected PdfInkAnnot(final int type, final String contents, final Vector inkList,
			final int color, final int opacity, final String oid,
			final int flags, final float borderWidth,
			final com.tf.thinkdroid.pdf.cpdf.PdfAnnotList pdfAnnots) {
		super(type, contents, inkList, color, opacity, oid, flags, borderWidth,
				pdfAnnots);
		final Vector<float[]> newInkList = new Vector<float[]>();
		for (final Object element : inkList) {
			final Vector points = (Vector) element;
			final int n = points.size();
			final float[] path = new float[Math.max(n, 2) * 2];
			// Assumes every stroke has at least one point; an empty stroke throws here.
			XYPoint prev = (XYPoint) points.elementAt(0);
			path[0] = prev.x;
			path[1] = prev.y;
			int ip = 2;
			for (int i = 1; i < n; i++) {
				final XYPoint p = (XYPoint) points.elementAt(i);
				// Distances are measured from the last kept point, not the previous input point,
				// so slow strokes still advance once they drift more than 3 units.
				final int dx = Math.abs(p.x - prev.x);
				final int dy = Math.abs(p.y - prev.y);
				// Points within 3 units of the last kept point are dropped.
				if (dx > 3 || dy > 3) {
					path[ip++] = p.x;
					path[ip++] = p.y;
					prev = p;
				}
			}
			// A single kept point is repeated so the path has two points.
			if (ip == 2) {
				path[ip++] = prev.x;
				path[ip++] = prev.y;
			}
			final float[] trimmed;
			// The buffer was sized for every point; shrink it so later code can rely on length
			// being exactly the kept points times two.
			if (ip < path.length) {
				trimmed = new float[ip];
				System.arraycopy(path, 0, trimmed, 0, ip);
			} else {
				trimmed = path;
			}
			newInkList.addElement(trimmed);
		}
		devInkList = newInkList;
	}

	/**
	 * Creates a new instance for PdfInkAnnot.
	 * 
	 * @param annotDict
	 *        the PDFDict object of the dictionary of this annotation
	 * @param annotRef
	 *        the PDFRef object of this annotation itself
	 * @param pdfAnnots
	 *        the PdfAnnotList that this annotation belongs to
	 * @throws Exception
	 *         if the ink list is malformed
	 */
	protected PdfInkAnnot(final int objNum, final PDFDict annotDict,
			final PDFRef annotRef, final int extra, final int rawSubType,
			final PdfAnnotList pdfAnnots) throws Exception {
		super(objNum, annotDict, annotRef, extra, rawSubType, pdfAnnots);

		// InkList
		Object listObj = annotDict.lookup("/InkList");
		// Any non-array entry at either level, or a non-numeric coordinate, rejects the whole
		// annotation instead of dropping the bad stroke.
		if (!(listObj instanceof PDFArray)) {
			throw new Exception("Malformed ink list array");
		}
		final Vector inkList = new Vector();
		final PDFArray arrayObj = (PDFArray) listObj;
		for (int i = 0, n = arrayObj.v.size(); i < n; i++) {
			listObj = arrayObj.get(i);
			if (!(listObj instanceof PDFArray)) {
				throw new Exception("Malformed ink list array");
			}
			final PDFArray arrayObj2 = (PDFArray) listObj;
			if (arrayObj2.v.size() == 0) {
				continue;
			}
			final float[] f = new float[arrayObj2.v.size()];
			for (int j = 0; j < f.length; j++) {
				listObj = arrayObj2.get(j);
				if (!(listObj instanceof Number)) {
					throw new Exception("Malformed ink list array");
				}
				f[j] = ((Number) listObj).floatValue();
			}
			inkList.addElement(f);
		}
		userInkList = inkList;
	}

	/**
	 * Converts the given array of points to PointF array.
	 * 
	 * @param pts
	 *        the array of points that is to be converted
	 * @return PointF array
	 */
	private static PointF[] convertPoints(final float[] pts) {
		final int numPoints = pts.length / 2;
		final PointF[] pf = new PointF[numPoints];
		for (int i = 0, p = 0; i < numPoints; i++) {
			final float x = pts[p++];
			final float y = pts[p++];
			pf[i] = new PointF(x, y);
		}
		return pf;
	}

	/**
	 * Rewrites the ink path so that it only uses Bezier curves.
	 * 
	 * @param inkList
	 *        the ink path that is to be rewritten
	 * @return the list of paths made of a start point followed by triples of
	 *         Bezier points
	 */
	private static Vector<float[]> createBezierFromInkList(
			final Vector<float[]> inkList) {
		final Vector<float[]> bezierInkList = new Vector<float[]>();

		for (final float[] inkPath : inkList) {
			final int numPoints = inkPath.length;
			// Each pair of input points becomes three Bezier points, plus one start point and one
			// closing triple. For 3 points (6 floats) this gives (6/2*3+1)*2 = 20 floats, and the
			// loop writes exactly 2 + 2*6 + 6 = 20.
			final float[] newInkPath = new float[(numPoints / 2 * 3 + 1) * 2];
			float xp = inkPath[0];
			float yp = inkPath[1];
			float midX = 0;
			float midY = 0;
			float prevMidX = xp;
			float prevMidY = yp;
			int ip = 0;

			newInkPath[ip++] = xp;
			newInkPath[ip++] = yp;

			for (int i = 2; i < numPoints; i += 2) {
				final float nextX = inkPath[i];
				final float nextY = inkPath[i + 1];

				// The midpoint between consecutive samples becomes a curve end point, so each
				// segment runs midpoint to midpoint with the sample itself as the control region.
				// This smooths corners but the curve does not pass through interior samples.
				midX = (nextX + xp) / 2.0f;
				midY = (nextY + yp) / 2.0f;

				newInkPath[ip++] = (prevMidX + xp) / 2.0f;
				newInkPath[ip++] = (prevMidY + yp) / 2.0f;

				newInkPath[ip++] = (xp + midX) / 2.0f;
				newInkPath[ip++] = (yp + midY) / 2.0f;

				newInkPath[ip++] = midX;
				newInkPath[ip++] = midY;

				xp = nextX;
				yp = nextY;
				prevMidX = midX;
				prevMidY = midY;
			}
			// The closing triple runs from the last midpoint to the final sample, so the curve
			// ends exactly on the last input point.
			newInkPath[ip++] = (prevMidX + xp) / 2.0f;
			newInkPath[ip++] = (prevMidY + yp) / 2.0f;

			newInkPath[ip++] = (midX + xp) / 2.0f;
			newInkPath[ip++] = (midY + yp) / 2.0f;

			newInkPath[ip++] = xp;
			newInkPath[ip++] = yp;
			bezierInkList.addElement(newInkPath);
		}
		return bezierInkList;
	}

	/**
	 * Returns the path points translated to device space.
	 */
	private Vector<float[]> getDevInkList() {
		// Device coordinates are computed lazily and only when the page has a CTM. Without one,
		// an empty uncached list is returned and userInkList is kept, so a later call retries.
		if (devInkList == null) {
			int i;
			final int n = userInkList.size();
			final Vector<float[]> newInkList = new Vector<float[]>(n);
			devInkList = newInkList;
			if (annotList.getPdfRender().hasCTM(pageNum)) {
				if (!userInkList.isEmpty()) {
					float prevX, prevY, currX, currY;
					for (final float[] element : userInkList) {
						final float[] userInkList = element;
						final int nInt = userInkList.length;
						final float[] devInkList = new float[nInt];
						for (i = 0; i < nInt; i += 2) {
							final CpdfRender pdfRender = annotList.getPdfRender();
							prevX = userInkList[i];
							prevY = userInkList[i + 1];
							final float[] ctm = pdfRender.pageCache.getDefCTM(pageNum);
							// Applies the affine matrix [a b c d e f] as x' = a*x + c*y + e, y' =
							// b*x + d*y + f.
							currX = ctm[0] * prevX + ctm[2] * prevY + ctm[4];
							currY = prevX * ctm[1] + prevY * ctm[3] + ctm[5];
							devInkList[i] = currX;
							devInkList[i + 1] = currY;
						}
						newInkList.addElement(devInkList);
					}
				}
				// After conversion only the device copy is kept; getUserInkList rebuilds user
				// space from it on demand.
				userInkList = null;
			} else {
				devInkList = null;
				return newInkList;
			}
		}
		return devInkList;
	}

	/**
	 * Returns the path points translated to user space.
	 */
	private Vector<float[]> getUserInkList() {
		Vector<float[]> inkList;
		// This assumes devInkList is already set; it is the inverse of getDevInkList and uses the
		// inverse CTM.
		if (userInkList == null) {
			float prevX, prevY, currX, currY;
			int i;
			final int n = devInkList.size();
			final Vector<float[]> newInkList = new Vector<float[]>(n);
			inkList = newInkList;
			userInkList = inkList;
			if (!devInkList.isEmpty()) {
				for (final float[] element : devInkList) {
					final float[] devInkList = element;
					final int nInt = devInkList.length;
					final float[] userInkList = new float[nInt];
					for (i = 0; i < nInt; i += 2) {
						final CpdfRender pdfRender = annotList.getPdfRender();
						prevX = devInkList[i];
						prevY = devInkList[i + 1];
						final float[] inverseCTM = pdfRender.getInverseCTM(pageNum);
						currX = inverseCTM[0] * prevX + inverseCTM[2] * prevY + inverseCTM[4];
						currY = prevX * inverseCTM[1] + prevY * inverseCTM[3] + inverseCTM[5];
						userInkList[i] = currX;
						userInkList[i + 1] = currY;
					}
					inkList.addElement(userInkList);
				}
			}
		}
		return userInkList;
	}

	@Override
	protected final XYRect calcBoundingRect(final Vector inkList,
			final float borderWidth) {
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (final Iterator i = inkList.iterator(); i.hasNext();) {
			for (final Iterator k = ((Vector) i.next()).iterator(); k
					.hasNext();) {
				final XYPoint p = (XYPoint) k.next();
				minX = Math.min(minX, p.x);
				minY = Math.min(minY, p.y);
				maxX = Math.max(maxX, p.x);
				maxY = Math.max(maxY, p.y);
			}
		}
		// The border width is scaled by INK_RATIO before padding, so a width of 1.2 pads each side
		// by (int)(4.1667*1.2) = 5 units.
		final int b = (int) (INK_RATIO * borderWidth);
		minX -= b;
		minY -= b;
		maxX += b;
		maxY += b;
		return new XYRect(minX, minY, maxX - minX, maxY - minY);
	}

	@Override
	protected final String createAppearanceStream() {
		final StringBuffer sb = new StringBuffer();
		if (color.isValid()) {
			sb.append(color);
			sb.append(" RG\n");
		}
		sb.append(borderWidth);
		sb.append(" w\n");
		if (opacity != 100) {
			sb.append("/R0 gs\n");
		}
		// The appearance stream is written in user space, so it must use the user-space ink list,
		// not the device one.
		final Vector<float[]> transformedInkList = createBezierFromInkList(getUserInkList());
		for (final float[] samples : transformedInkList) {
			final int n = samples.length;
			// Each path is written as one moveto followed by groups of six numbers, one curveto
			// per Bezier triple.
			sb.append(fltToFloatString(samples[0], 4));
			sb.append(' ');
			sb.append(fltToFloatString(samples[1], 4));
			sb.append(" m\n");
			for (int i = 2; i < n; i += 6) {
				sb.append(fltToFloatString(samples[i], 4));
				sb.append(' ');
				sb.append(fltToFloatString(samples[i + 1], 4));
				sb.append(' ');
				sb.append(fltToFloatString(samples[i + 2], 4));
				sb.append(' ');
				sb.append(fltToFloatString(samples[i + 3], 4));
				sb.append(' ');
				sb.append(fltToFloatString(samples[i + 4], 4));
				sb.append(' ');
				sb.append(fltToFloatString(samples[i + 5], 4));
				sb.append(" c\n");
			}
			sb.append("S\n");
		}
		return sb.toString();
	}

	@Override
	public final Vector<RenderObj> createRenderObjs(final XYRect boundRect,
			final int sourcePart, final boolean isSmallBorder) {
		final Vector<RenderObj> renderObjs = new Vector<RenderObj>();
		// Set up ink coordinates in device space.

		final float b = borderWidth * INK_RATIO;
		final Vector inkPaths = createBezierFromInkList(getDevInkList());
		for (int i = 0, count = inkPaths.size(); i < count; i++) {
			final float[] samples = (float[]) inkPaths.elementAt(i);
			final int n = samples.length;
			// Paranoid sanity check. We must have at least 8 values,
			// and n-2 must be a multiple of 6 to be a valid Bezier line.
			if (n < 8 || n % 6 != 2) {
				continue;
			}
			// Create the path to render ink on.
			final PointF[] pp = convertPoints(samples);
			final int size = pp.length;
			final Path inkPath = new Path();
			inkPath.moveTo(pp[0].x, pp[0].y);
			for (int j = 1; j < size; j += 3) {
				inkPath.cubicTo(pp[j].x, pp[j].y, pp[j + 1].x, pp[j + 1].y, pp[j + 2].x, pp[j + 2].y);
			}
			final RectF r = new RectF();
			inkPath.computeBounds(r, true);
			final XYRect pathRect = createClipBox(r.left, r.top, r.right,
					r.bottom, 0);
			final PathObj ink = new PathObj(pathRect, color.intValue(), b, inkPath, 10, size, null, null, null);
			if (opacity != 100) {
				ink.setFillOpacity(opacity / 100.0);
				ink.setBlendMode(0);
			}
			renderObjs.addElement(ink);
			DebugPathObj.addClipBox(renderObjs, pathRect);
		}
		DebugPathObj.addObjectRect();
		return renderObjs;
	}

	@Override
	protected final int getSubtype(final int subtype) {
		return 15;
	}

	@Override
	protected final String getSubtypeName() {
		return "Ink";
	}

	@Override
	protected final int getType(final int subtype) {
		return 18;
	}

	@Override
	public final boolean isSupported() {
		return true;
	}

	/**
	 * Sets the dev rect.
	 * 
	 * @param newDevRect
	 *        the new dev rect
	 */
	@Override
	public final void setDevRect(final XYRect newDevRect) {
		final XYRect rect = makeScalarRect(newDevRect);

		/*
		 * Scale and translate the lines (if any) of the ink annotation.
		 */
		if (unscaledDevInkList == null) {
			// Copy the original.
			final Vector<float[]> devInkList = getDevInkList();
			final Vector<float[]> tempDevInkList = new Vector<float[]>(devInkList.size());
			for (final float[] element : devInkList) {
				final float[] path = element;
				final int n = path.length;
				final float[] newPath = new float[n];
				for (int i = 0; i < n; i += 2) {
					newPath[i] = path[i];
					newPath[i + 1] = path[i + 1];
				}
				tempDevInkList.addElement(newPath);
			}
			unscaledDevInkList = tempDevInkList;
		}
		final Vector<float[]> srcPath = unscaledDevInkList;
		if (!srcPath.isEmpty()) {
			// First, empty the current track.
			devInkList.removeAllElements();

			// Rect and border width are captured together on first resize so the scale baseline
			// stays consistent with the snapshot.
			if (unscaledDevRect == null) {
				unscaledDevRect = new XYRect(getDevRect());
				// Remember the border width before scaling.
				unscaledBorderWidth = borderWidth;
			}

			final XYRect src = unscaledDevRect;

			// The stroke extends half its scaled width beyond the points on each side, so the full
			// width is taken off the rect before scaling. For example, a width of 1 gives
			// 4.1667*2, about 8.33.
			final float srcLineWidth = unscaledBorderWidth * INK_RATIO * 2.0f;
			final float dstLineWidth = borderWidth * INK_RATIO * 2.0f;

			final float deltaX = rect.x + dstLineWidth / 2.0f
					- (src.x + srcLineWidth / 2.0f);
			final float deltaY = rect.y + dstLineWidth / 2.0f
					- (src.y + srcLineWidth / 2.0f);

			// No scaling: only translate.
			if (rect.width == src.width && rect.height == src.height) {
				for (final float[] element : srcPath) {
					// Move the track, but don't resize.
					final float[] path = element;
					final int n = path.length;
					final float[] destPath = new float[n];
					for (int i = 0; i < n; i += 2) {
						final float newX = path[i] + deltaX;
						final float newY = path[i + 1] + deltaY;
						destPath[i] = newX;
						destPath[i + 1] = newY;
					}
					// Now add the track (path) to the list of same.
					devInkList.addElement(destPath);
				}
			} else {
				// Adjust the size of the track (path), and move by (deltaX,
				// deltaY).
				float factorX = src.width - srcLineWidth;
				// Guards against division by zero when the source rect is no wider than its
				// stroke; the scale then becomes the raw destination width.
				if (factorX == 0) {
					factorX = 1;
				}
				float factorY = src.height - srcLineWidth;
				if (factorY == 0) {
					factorY = 1;
				}
				final float deltaWidth = rect.width - dstLineWidth;
				final float deltaHeight = rect.height - dstLineWidth;
				final float xScale = deltaWidth / factorX;
				final float yScale = deltaHeight / factorY;
				// Points are scaled about the inner top-left corner of the source rect and then
				// shifted by the delta, so that corner lands on the inner corner of the new rect.
				final float origX = src.x + srcLineWidth / 2.0f;
				final float origY = src.y + srcLineWidth / 2.0f;

				// Change the size of the ink rectangle to the new size.
				for (final float[] element : srcPath) {
					final float[] path = element;
					final int n = path.length;
					final float[] destPath = new float[n];
					for (int i = 0; i < n;) {
						final float newX = ((path[i] - origX) * xScale)
								+ origX + deltaX;
						destPath[i++] = newX;
						final float newY = ((path[i] - origY) * yScale)
								+ origY + deltaY;
						destPath[i++] = newY;
					}
					// Now add the track (path) to the list of same.
					devInkList.addElement(destPath);
				}
			}
		}

		// Force the user space to be recalculated.
		userInkList = null;

		super.setDevRect(rect);
	}

	@Override
	protected final void writeDictEntries(final DataOutputStream fsOut)
			throws Exception {
		super.writeDictEntries(fsOut);
		// A width of 1 is the default and is not written, so only non-default widths get a /BS
		// entry.
		if (borderWidth != 1) {
			fsOut.writeBytes("/BS<<");
			fsOut.writeBytes("/W ");
			fsOut.writeBytes(fltToNumberString(borderWidth, 3));
			fsOut.writeBytes(">>");
		}
		// Write the ink list in user space.
		final Vector<float[]> lists = getUserInkList();
		// An empty ink list writes no /InkList at all, although the parsing constructor requires
		// one when the file is read back.
		if (!lists.isEmpty()) {
			fsOut.writeBytes("/InkList[");
			float[] list;
			for (final float[] element : lists) {
				list = element;
				fsOut.writeBytes("[");
				for (int i = 0, n = list.length; i < n; i += 2) {
					if (i != 0) {
						fsOut.write(' ');
					}
					fsOut.writeBytes(fltToFloatString(list[i], 3));
					fsOut.write(' ');
					fsOut.writeBytes(fltToFloatString(list[i + 1], 3));
				}
				fsOut.writeBytes("]");
			}
			fsOut.writeBytes("]");
		}
	}
}

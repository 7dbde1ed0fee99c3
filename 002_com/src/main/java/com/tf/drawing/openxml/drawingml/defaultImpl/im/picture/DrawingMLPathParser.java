/*
 * Collects path segments in insertion order on top of the VML parser and renders them back into
 * one path string by joining the text of each segment that carries parameters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

import com.tf.drawing.vml.PathSegment;
import com.tf.drawing.vml.VmlPathParser;

import java.util.ArrayList;

public class DrawingMLPathParser extends VmlPathParser {
	private ArrayList<PathSegment> segments = new ArrayList<PathSegment>();

	public DrawingMLPathParser() {
		// The parent gets an empty path string, so segments come in only through addSegment.
		super("");
	}

	public final void addSegment(PathSegment path) {
		segments.add(path);
	}

	public final PathSegment[] getAllSegment() {
		PathSegment[] returnSegments;
		returnSegments = segments.toArray(new PathSegment[segments.size()]);
		return returnSegments;
	}

	public final String getPathString() {
		StringBuffer sb = new StringBuffer();
		for (PathSegment item : segments) {
			// A segment whose getParams() is null adds nothing to the output string.
			if (item.getParams() != null) {
				sb.append(item.toString());
			}
		}
		return sb.toString();
	}

}

package com.tf.write.model;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.vml.DrawingVmlStyleUtils;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.model.Fill;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlConvertUtil;
import com.tf.write.model.properties.RunProperties;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader {

	protected Document doc;
	
	protected XmlPullParser parser;
	
	private final boolean isVMLPreprocessed;

	/**
	 * Reads the children of one VML element up to its end tag. Shape elements become shapes in the
	 * container, and stroke, image, fill, textbox and wrap children are applied to mShape. Returns
	 * the id of the last shape read, or -1 if none was read.
	 */
	private long read_shapelist(XML.Tag end, IShape mShape, IDrawingContainer container, RunProperties runProperty) throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		long id = -1;
		while (true) {
			// advance to the next child element; stop at the end of this element
			int event = next();
			// Text between child elements is skipped up to the next tag; an end tag reached that
			// way closes this element.
			if (event == XmlPullParser.TEXT) {
				while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG) {
					event = next();
				}
				if (event == XmlPullParser.END_TAG) {
					break;
				}
			} else if (event == XmlPullParser.END_TAG || parser.getDepth() <= depth) {
				break;
			}

			String namespace = parser.getNamespace();
			String name = parser.getName();

			if (XML.Tag.v_shape.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_shape, 0, runProperty);
			} else if (XML.Tag.v_group.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_group, 0, runProperty);
			} else if (XML.Tag.v_rect.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_rect,
						1, runProperty);
			} else if (XML.Tag.v_oval.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_oval,
						3, runProperty);
			} else if (XML.Tag.v_arc.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_arc,
						19, runProperty);
			} else if (XML.Tag.v_curve.equals(namespace, name)) {
				id = read_shape(container, XML.Tag.v_curve, 0, runProperty);
			} else if (XML.Tag.v_line.equals(namespace, name)) {
				String from = getAttributeValue(XML.Attr.from);
				String to   = getAttributeValue(XML.Attr.to);
				id = read_shape(container, XML.Tag.v_line, 20, runProperty);
				// from and to are read before read_shape so that they come from this line's start
				// tag.
				if (from != null && to != null) {
					IShape child = container.findShape(id); // can be null
					Rectangle r = null;
					if (child != null) {
						// bounds spanned by the line's end points
						Point f = DrawingVmlStyleUtils.convertPointTwip(from);
						Point t = DrawingVmlStyleUtils.convertPointTwip(to);
						r = new Rectangle(f);
						r.add(t);
						child.setBounds(new RectangularBounds(r));
					}
					// Inside a group, bounds are stored as a ratio of the group's coordinate
					// rectangle; elsewhere they stay absolute.
					if (container instanceof GroupShape) {
						RatioBounds rb = DrawingUtil.createRatioBounds(
								((IShape)container).getCoordinateSpace().getCooridnateRectangle(), r);
						child.setBounds(new ChildBounds(rb));
					} else {
						RectangularBounds rb = new RectangularBounds();
						rb.setBounds(r);
						child.setBounds(rb);
					}						
				}
				close();
			} else if (XML.Tag.v_polyline.equals(namespace, name)) {
				Point[] points = null;
				if (isAttributeDefined(XML.Attr.points)) {
					points = getPoints(getAttributeValue(XML.Attr.points));
				}
				// A missing or unparsable points attribute falls back to a diagonal from 0,0 to
				// 150,150.
				if (points == null) {
					points = new Point[] { new Point(0, 0), new Point(150, 150) };
				}

				// bounding rectangle of all points
				Rectangle r = new Rectangle();
				int minX = points[0].x;
				for (int i = 1; i < points.length; i++) {
					if (points[i].x < minX)
						minX = points[i].x;
				}
				r.x = minX;
				int minY = points[0].y;
				for (int i = 1; i < points.length; i++) {
					if (points[i].y < minY)
						minY = points[i].y;
				}
				r.y = minY;
				int maxX = points[0].x;
				for (int i = 1; i < points.length; i++) {
					if (points[i].x > maxX)
						maxX = points[i].x;
				}
				r.width = maxX - r.x;
				int maxY = points[0].y;
				for (int i = 1; i < points.length; i++) {
					if (points[i].y > maxY)
						maxY = points[i].y;
				}
				r.height = maxY - r.y;

				id = read_shape(container, XML.Tag.v_polyline,
						0, runProperty);
				IShape child = container.findShape(id); // can be null
				if (child != null) {
					if (container instanceof GroupShape) {
						RatioBounds rb = DrawingUtil.createRatioBounds(
								((IShape)container).getCoordinateSpace().getCooridnateRectangle(), r);
						child.setBounds(new ChildBounds(rb));
					} else {
						RectangularBounds rb = new RectangularBounds();
						rb.setBounds(r);
						child.setBounds(rb);
					}						
					// make the points relative to the top left corner
					for (int i = 0; i < points.length; i++) {
						points[i].x -= r.x;
						points[i].y -= r.y;
					}

					// Example: those points give "m0,15l30,0e". When the first and last points are
					// equal, the path ends with "xe" instead of "e".
					StringBuffer pathBuffer = new StringBuffer();
					pathBuffer.append("m");
					pathBuffer.append(points[0].x + "," + points[0].y);
					pathBuffer.append("l");
					for (int i = 1; i < points.length; i++) {
						if (i != 1)
							pathBuffer.append(',');
						pathBuffer.append(points[i].x + "," + points[i].y);
					}
					if (points[0].equals(points[points.length-1])) {
						pathBuffer.append("xe");
					} else {
						pathBuffer.append("e");
					}

					VmlPath vmlPath = new VmlPath(pathBuffer.toString());
					((AutoShape)child).setPath(vmlPath);
				}
				close();
			} else if (XML.Tag.v_roundrect.equals(namespace, name)) {
				String arcSize = getAttributeValue(XML.Attr.arcsize);
				id = read_shape(container, XML.Tag.v_roundrect,
						2, runProperty);
				if (arcSize != null) {
					IShape child = container.findShape(id);
					if (child != null) {
						// float -> adjust value in 1/21600 units
						float adjustValue = DrawingVmlStyleUtils.convertFloat(arcSize);
						// values up to 1.0 are fractions, larger ones are 16.16 fixed point
						int iResult = (adjustValue <= 1.0F)
								? (int) (adjustValue * 21600.0F)
								: (int) (adjustValue / 65536.0F * 21600.0F);
						child.setAdjustValue(0, iResult);
					}
				}
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// v_stroke
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.v_stroke.equals(namespace, name)) {
				if (mShape != null) {
					// common
					String s_on = getAttributeValue(XML.Attr.on);
					String s_weight = getAttributeValue(XML.Attr.weight);
					String s_color = getAttributeValue(XML.Attr.color);
					String s_color2 = getAttributeValue(XML.Attr.color2);
					String s_opacity = getAttributeValue(XML.Attr.opacity);
					String s_style = getAttributeValue(XML.Attr.style);
					String s_linestyle = getAttributeValue(XML.Attr.linestyle);
					String s_miterlimit = getAttributeValue(XML.Attr.miterlimit);
					String s_joinstyle = getAttributeValue(XML.Attr.joinstyle);
					String s_endcap = getAttributeValue(XML.Attr.endcap);
					String s_dashstyle = getAttributeValue(XML.Attr.dashstyle);
					String s_filltype = getAttributeValue(XML.Attr.filltype);
					String s_src = getAttributeValue(XML.Attr.src);
					
					// arrow
					String s_startarrow = getAttributeValue(XML.Attr.startarrow);
					String s_startarrowwidth = getAttributeValue(XML.Attr.startarrowwidth);
					String s_startarrowlength = getAttributeValue(XML.Attr.startarrowlength);
					String s_endarrow = getAttributeValue(XML.Attr.endarrow);
					String s_endarrowwidth = getAttributeValue(XML.Attr.endarrowwidth);
					String s_endarrowlength = getAttributeValue(XML.Attr.endarrowlength);

					LineFormat lf = new LineFormat();
					if (s_on != null)
						lf.setStroked(DrawingVmlStyleUtils.convertBoolean(s_on));
					if (s_weight != null)
						lf.setWidth(DrawingVmlStyleUtils.convertNumber(s_weight));
					if (s_color != null)
						lf.setColor(DrawingVmlStyleUtils.convertColor(s_color));
					if (s_color2 != null)
						lf.setSecondColor(DrawingVmlStyleUtils.convertColor(s_color2));
					if (s_opacity != null)
						lf.setOpacity(DrawingVmlStyleUtils.convertFloat(s_opacity));
					
					// style takes precedence over linestyle. Only this value is lowercased before
					// lookup; the other stroke keywords are matched as written.
					if (s_style != null || s_linestyle != null) {
						if (s_style == null && s_linestyle != null) {
							s_style = s_linestyle;
						}
						int lineStyle = VmlConvertUtil.getIndexFromArray(Stroke.STYLE_STR, s_style.toLowerCase());
						if (lineStyle != -1) {
							lf.setCompoundStyle(lineStyle);
						} else {
							System.err.println("style UNKNOWN : " + s_style);
						}
					}
					
					if (s_miterlimit != null)
						lf.setMiterLimit(DrawingVmlStyleUtils.convertFloat(s_miterlimit));
					if (s_joinstyle != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.JOIN_STR, s_joinstyle);
						if (style != -1) {
							lf.setJoinStyle(style);
						} else {
							System.err.println("joinstyle UNKNOWN : " + s_joinstyle);
						}
					}

					if (s_endcap != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.CAP_STR, s_endcap);
						if (style != -1) {
							lf.setEndCapStyle(style);
						} else {
							System.err.println("endcap UNKNOWN : " + s_endcap);
						}
					}

					if (s_dashstyle != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.DASH_STR, s_dashstyle);
						if (style != -1) {
							lf.setDashStyle(style);
						} else {
							System.err.println("dashstyle UNKNOWN : " + s_dashstyle);
						}
					}

					if (s_filltype != null) { // tile or pattern
						int style = VmlConvertUtil.getIndexFromArray(Fill.FILL_STR, s_filltype);
						if (style != -1) {
							lf.setType(style);
						} else {
							System.err.println("filltype UNKNOWN : " + s_filltype);
						}
					}

					if (s_src != null) {
						// The image index is the text between the last "//" and the last "."; for
						// example "x//12.png" gives 12. Without a "." the text runs to the end.
						int dot = s_src.lastIndexOf("//");
						int end = s_src.lastIndexOf(".");
						if (end < 0) {
							end = s_src.length();
						}
						String id_ = s_src.substring(dot + 2, end);
						// A non-numeric id here throws NumberFormatException, which is not caught
						// in this method.
						int rid = Integer.parseInt(id_);
						lf.setImageIndex(rid);
					}

					if (s_startarrow != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.ARROW_STR, s_startarrow);
						if (style != -1) {
							lf.setStartArrowHead(style);
						} else {
							System.err.println("startarrow UNKNOWN : " + s_startarrow);
						}
					}

					if (s_startarrowwidth != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.WIDTH_STR, s_startarrowwidth);
						if (style != -1) {
							lf.setStartArrowWidth(style);
						} else {
							System.err.println("startarrowwidth UNKNOWN : " + s_startarrowwidth);
						}
					}

					if (s_startarrowlength != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.LENGTH_STR, s_startarrowlength);
						if (style != -1) {
							lf.setStartArrowLength(style);
						} else {
							System.err.println("startarrowlength UNKNOWN : " + s_startarrowlength);
						}
					}

					if (s_endarrow != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.ARROW_STR, s_endarrow);
						if (style != -1) {
							lf.setEndArrowHead(style);
						} else {
							System.err.println("endarrow UNKNOWN : " + s_endarrow);
						}
					}

					if (s_endarrowwidth != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.WIDTH_STR, s_endarrowwidth);
						if (style != -1) {
							lf.setEndArrowWidth(style);
						} else {
							System.err.println("endarrowwidth UNKNOWN : " + s_endarrowwidth);
						}
					}

					if (s_endarrowlength != null) {
						int style = VmlConvertUtil.getIndexFromArray(Stroke.LENGTH_STR, s_endarrowlength);
						if (style != -1) {
							lf.setEndArrowLength(style);
						} else {
							System.err.println("endarrowlength.equals UNKNOWN : " + s_endarrowlength);
						}
					}

					mShape.setLineFormat(lf);
					
				}
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// binData
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.w_binData.equals(namespace, name)) {
				read_binData();
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// v_imagedata
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.v_imagedata.equals(namespace, name)) {
				if (mShape != null) {
					String r_id = getAttributeValue(XML.Attr.src);
					BlipFormat bf = new BlipFormat();
					if (r_id != null) {
						int dot = r_id.lastIndexOf("//");
						int end = r_id.lastIndexOf(".");
						if (end < 0) {
							end = r_id.length();
						}
						String imageValue = r_id.substring(dot + 2, end);
						int imageIndex = -1;
						// A non-numeric id is looked up through getErrorImage. If that also yields
						// nothing, the index stays -1 and no image index is set.
						try {
							imageIndex = Integer.parseInt(imageValue);
						} catch (NumberFormatException e) {
							Integer errorId = getErrorImage(imageValue);
							if (errorId != null) {
								imageIndex = errorId.intValue();
							}
						}
						if (imageIndex != -1) {
							bf.setImageIndex(imageIndex);
						}
					}

					FillFormat ff = mShape.getFillFormat();
					// A fill the shape owns is kept. A constant one is replaced by a new fill with
					// opacity 0 rather than being modified.
					if (!ff.isConstant()) {
						ff.setOpacity(ff.getOpacity());
					} else {
						ff = new FillFormat();
						ff.setOpacity(0.0);
						mShape.setFillFormat(ff);
					}
					mShape.setBlipFormat(bf);
				}
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// v_fill
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.v_fill.equals(namespace, name)) {
				read_fill(mShape);
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// v_textbox
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.v_textbox.equals(namespace, name)) {
				read_textbox(mShape, runProperty);
				close();
			}

			// //////////////////////////////////////////////////////////////////////////////////////
			// w10_wrap
			// //////////////////////////////////////////////////////////////////////////////////////
			else if (XML.Tag.w10_wrap.equals(namespace, name)) {
				if (mShape != null) {
					ExtraFormat ef = mShape.getExtraFormat();
					// Constant formats are not modified; fresh instances are created in their
					// place.
					if (ef == null || ef.isConstant())
						ef = new ExtraFormat(false);
					PositionFormat pf = mShape.getPositionFormat();
					if (pf == null || pf.isConstant())
						pf = new PositionFormat(false);

					// Wrap type values not listed below leave the wrap type unchanged.
					if (isAttributeDefined(XML.Attr.type)) {
						String type = getAttributeValue(XML.Attr.type);
						// square, tight, through, topandbottom, none
						if (type.equalsIgnoreCase("square"))
							ef.setWrapType(1);
						else if (type.equalsIgnoreCase("tight"))
							ef.setWrapType(2);
						else if (type.equalsIgnoreCase("through"))
							ef.setWrapType(5);
						else if (type.equalsIgnoreCase("topandbottom"))
							ef.setWrapType(6);
						else if (type.equalsIgnoreCase("none"))
							ef.setWrapType(-1);
					}

					if (isAttributeDefined(XML.Attr.side)) {
						String side = getAttributeValue(XML.Attr.side);
						// both, left, right, largest
						if (side.equalsIgnoreCase("both"))
							ef.setWrapSide(0);
						else if (side.equalsIgnoreCase("left"))
							ef.setWrapSide(1);
						else if (side.equalsIgnoreCase("right"))
							ef.setWrapSide(2);
						else if (side.equalsIgnoreCase("largest"))
							ef.setWrapSide(3);
					}

					if (isAttributeDefined(XML.Attr.anchorx)) {
						String anchorx = getAttributeValue(XML.Attr.anchorx);
						// margin, page, text, char
						if (anchorx.equalsIgnoreCase("margin"))
							pf.setPositionHorizontalRelative(0);
						// These are separate ifs rather than else-ifs, but only one keyword can
						// match.
						if (anchorx.equalsIgnoreCase("page"))
							pf.setPositionHorizontalRelative(1);
						if (anchorx.equalsIgnoreCase("text"))
							pf.setPositionHorizontalRelative(2);
						if (anchorx.equalsIgnoreCase("char"))
							pf.setPositionHorizontalRelative(3);
					}

					if (isAttributeDefined(XML.Attr.anchory)) {
						String anchory = getAttributeValue(XML.Attr.anchory);
						// margin, page, text, line
						if (anchory.equalsIgnoreCase("margin"))
							pf.setPositionVerticalRelative(0);
						if (anchory.equalsIgnoreCase("page"))
							pf.setPositionVerticalRelative(1);
						if (anchory.equalsIgnoreCase("text"))
							pf.setPositionVerticalRelative(2);
						if (anchory.equalsIgnoreCase("line"))
							pf.setPositionVerticalRelative(3);
					}
				}
				close();
			}
			else
				skip(namespace, name);
		}
		return id;
	}

	/**
	 * Applies the textbox insets to mShape and reads each w:txbxContent child into a new story
	 * linked to mShape. It does nothing, and reads nothing, when mShape is null.
	 */
	private void read_textbox(IShape mShape, RunProperties runProperty)
		throws IOException, XmlPullParserException {
		if (mShape == null) {
			return;
		}
		// check insets : saved TextFormat to shape
		if (!isVMLPreprocessed) {
			String insets = getAttributeValue(XML.Attr.inset);
			// missing insets default to 142 twips left/right and 74 twips top/bottom
			String[] tempInset = DrawingVmlStyleUtils.getStringArray((insets == null) ? "" : insets, ",");
			int[] iInsets = new int[4];
			for (int i = 0; i < 4; i++) {
				// Empty or absent entries take the defaults, so "5pt,,5pt" sets only left and
				// right.
				if (i <= tempInset.length - 1 && !tempInset[i].equals(""))
					iInsets[i] = DrawingVmlStyleUtils.convertTwip(tempInset[i]);
				else
					iInsets[i] = (i == 0 || i == 2)
						? 142  // left, right
						: 74;  // top, bottom
			}
	
			TextFormat tf = mShape.getTextFormat();
			if (tf == null || tf.isConstant())
				tf = new TextFormat();
	
			// The inset list is ordered left, top, right, bottom.
			tf.setMarginTop(iInsets[1]);
			tf.setMarginLeft(iInsets[0]);
			tf.setMarginBottom(iInsets[3]);
			tf.setMarginRight(iInsets[2]);
			mShape.setTextFormat(tf);
		}

		// read the text box content
		int depth = parser.getDepth();
		// Iterates over the child elements of the textbox until its depth is left.
		while (nextAndCheck$47f3fd0f(depth)) {
			String namespace = parser.getNamespace();
			String name = parser.getName();
			if (XML.Tag.w_txbxContent.equals(namespace, name)) {
				// Each txbxContent gets its own story, which records the owning shape id. The
				// story id is given to runProperty only after the story has been read.
				int story = doc.newStory(XML.Tag.w_txbxContent);
				((TextboxStory) doc.getStory(story)).mParentShapeId = mShape.getShapeID();
				DrawingClientTextBox clientTextBox = new DrawingClientTextBox(mShape);
				clientTextBox.setTextBoxStory(story);
				mShape.setClientTextbox(clientTextBox);
				read_story(story);
				runProperty.setStoryID(story);
			} else
				skip(namespace, name);
		}
	}
}

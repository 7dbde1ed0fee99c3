package com.tf.write.model;

import com.tf.common.openxml.OpenXMLUtil;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientConvertUtil;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.openxml.vml.im.types.ST_Double;
import com.tf.drawing.vml.DrawingVmlStyleUtils;
import com.tf.drawing.vml.model.Fill;
import com.tf.write.model.properties.RunProperties;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader
{
	private final boolean isVMLPreprocessed;

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 지정한 Shape에 Fill 정보를 설정한다.
	 */
	private void read_fill(IShape shape) throws IOException, XmlPullParserException
	{
		// A null shape is a no-op.
		if (shape == null)
		{
			return;
		}

		FillFormat fillFormat = shape.getFillFormat();
		// -1 means the type attribute was absent. The gradient branch below uses this to choose
		// between a typed path and an angle-based gradient.
		int fillType = -1;
		RatioBounds oBounds = new RatioBounds();

		// A new FillFormat is used when the shape has none. It is always stored back on the shape
		// at the end.
		if (fillFormat == null)
		{
			fillFormat = new FillFormat();
		}

		if (isAttributeDefined(XML.Attr.type))
		{
			String typeValue = getAttributeValue(XML.Attr.type);
			// A type string that is not found in Fill.FILL_STR leaves fillType at 0.
			fillType = 0;
			if (typeValue != null && Fill.FILL_STR != null)
			{
				for (int i = 0; i < Fill.FILL_STR.length; i++)
				{
					if (typeValue.equals(Fill.FILL_STR[i]))
					{
						fillType = i;
						break;
					}
				}
			}
			// the gradient kinds all map to the gradient fill type
			switch (fillType)
			{
				case 4 :
				case 5 :
				case 6 :
				case 7 :
					fillType = 10;
					break;
			}
			fillFormat.setType(fillType);
		}
		if (isAttributeDefined(XML.Attr.on))
		{
			fillFormat.setFilled(DrawingVmlStyleUtils.convertBoolean(getAttributeValue(XML.Attr.on)));
		}
		if (isAttributeDefined(XML.Attr.color))
		{
			fillFormat.setColor(DrawingVmlStyleUtils.convertColor(getAttributeValue(XML.Attr.color)));
		}
		if (isAttributeDefined(XML.Attr.opacity))
		{
			String opacity = getAttributeValue(XML.Attr.opacity);

			// Values of 1 or more are taken as a fraction of 65535. For example 32768 becomes
			// about 0.5. Smaller values are used as they are.
			if (DrawingVmlStyleUtils.convertFloat(opacity) >= 1.0f)
			{
				fillFormat.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity) / 65535f);
			}
			else
			{
				fillFormat.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity));
			}
		}
		if (isAttributeDefined(XML.Attr.color2))
		{
			MSOColor oColor2 = DrawingVmlStyleUtils.convertColor(getAttributeValue(XML.Attr.color2));

			if (oColor2 != null)
			{
				fillFormat.setSecondColor(oColor2);
			}
			else
			{
				fillFormat.setSecondColor(MSOColor.WHITE);
			}
		}
		if (isAttributeDefined(XML.Attr.opacity2))
		{
			String opacity2 = getAttributeValue(XML.Attr.opacity2);

			if (DrawingVmlStyleUtils.convertFloat(opacity2) >= 1.0f)
			{
				fillFormat.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity2) / 65535f);
			}
			else
			{
				fillFormat.setOpacity(DrawingVmlStyleUtils.convertFloat(opacity2));
			}
		}
		if (isAttributeDefined(XML.Attr.src))
		{
			String sourceWithPath = getAttributeValue(XML.Attr.src);

			// With no '.' the name runs to the end of the string. For example ".../media//3.png"
			// gives "3".
			int dob = sourceWithPath.lastIndexOf("//");
			int dot = sourceWithPath.lastIndexOf(".");

			if (dot < 0)
				dot = sourceWithPath.length();
			String name = sourceWithPath.substring(dob + 2, dot);
			try
			{
				// A name that is not numeric falls back to getErrorImage. Any failure there is
				// only printed, so the fill is still applied.
				fillFormat.setImageIndex(Integer.parseInt(name));
			}
			catch (NumberFormatException nfe)
			{
				try
				{
					fillFormat.setImageIndex(getErrorImage(name));
					System.err.println("setFill Image Index is not NumberFormat : " + name);
				}
				catch (Throwable t)
				{
					t.printStackTrace();
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}

		ArrayList<GradientColorElement> gradiantColorInfo = null;

		// focus bounds
		int blurPercent = 0;
		if (isAttributeDefined(XML.Attr.colors))
		{
			String temp = getAttributeValue(XML.Attr.colors);
			if (temp.indexOf(",") >= 0)
			{
				// Commas are turned into ';' so that both separators split the stops the same way.
				temp = temp.replaceAll(",", ";");
			}

			String[][] elements = OpenXMLUtil.parseDelimitedString(temp, " ", ";");

			if (elements != null && elements.length > 0)
			{
				gradiantColorInfo = new ArrayList<GradientColorElement>();

				for (int i = 0; i < elements.length; i++)
				{
					// A stop with a missing or unparsable offset uses 0.0. A missing or unparsable
					// color uses white.
					double offset = 0.0;
					MSOColor color = MSOColor.WHITE;

					if (elements[i].length > 0)
					{
						try
						{
							offset = ST_Double.toDouble(elements[i][0]);
						}
						catch (SAXException e)
						{
						}
					}
					if (elements[i].length > 1)
					{
						try
						{
							color = ST_ColorType.toDrawingValue(elements[i][1]);
							if (color == null)
								color = MSOColor.WHITE;
						}
						catch (SAXException e)
						{
							color = MSOColor.WHITE;
						}
					}

					GradientColorElement colorElement = new GradientColorElement(color, offset);
					gradiantColorInfo.add(colorElement);
				}
			}
		}

		int angle = 0;
		if (isAttributeDefined(XML.Attr.angle))
		{
			String angleValue = getAttributeValue(XML.Attr.angle);
			angle = DrawingVmlStyleUtils.convertNumber(angleValue);
		}

		if (isAttributeDefined(XML.Attr.focus))
		{
			String temp = getAttributeValue(XML.Attr.focus);

			// Only a percentage is read, so "50%" gives 50. A bare "%" is ignored. A value without
			// '%' leaves blurPercent at 0.
			if (temp.length() > 1 && temp.endsWith("%"))
			{
				blurPercent = (int) Double.parseDouble(temp.substring(0, temp.lastIndexOf('%')));
			}

		}

		// bounds
		if (isAttributeDefined(XML.Attr.focusposition))
		{
			Point2D positionPoint = DrawingVmlStyleUtils.convertPoint2D(getAttributeValue(XML.Attr.focusposition));
			oBounds.setLeft(positionPoint.getX());
			oBounds.setTop(positionPoint.getY());
		}
		if (isAttributeDefined(XML.Attr.focussize))
		{
			Point2D sizePoint = DrawingVmlStyleUtils.convertPoint2D(getAttributeValue(XML.Attr.focussize));
			// Size is added to the position read above, so focusposition must be processed first.
			// For example left 0.25 and width 0.5 give right 0.75.
			oBounds.setRight(oBounds.getLeft() + sizePoint.getX());
			oBounds.setBottom(oBounds.getTop() + sizePoint.getY());
		}

		if (!fillFormat.isEmpty())
		{

			// check gradient fill format
			if (fillFormat.getType() == 10)
			{
				GradientProperty gradientProperty = new GradientProperty();

				// A typed gradient uses fillType as the path. Otherwise the angle and focus give a
				// scaled linear gradient.
				if (fillType != -1)
				{
					gradientProperty.path = fillType;
					if (fillType == 0)
					{
						// Path 0 always fills toward the center point, whatever the focus bounds
						// are.
						gradientProperty.fillToRect = new RatioBounds(0.5, 0.5, 0.5, 0.5);
						if (gradiantColorInfo != null)
						{
							gradientProperty.setColorList(gradiantColorInfo);
							// With zero focus, the stop order is reversed so that color2 comes
							// first. The two-color default below follows the same rule.
							if (blurPercent == 0)
							{
								GradientConvertUtil.reverseColorList(gradiantColorInfo);
							}
						}
						else
						{
							ArrayList<GradientColorElement> colorInfo = new ArrayList<GradientColorElement>();
							if (blurPercent == 0)
							{
								GradientColorElement firstElement = new GradientColorElement(fillFormat.getSecondColor(), 0.0);
								GradientColorElement lastElement = new GradientColorElement(fillFormat.getColor(), 1.0);
								colorInfo.add(firstElement);
								colorInfo.add(lastElement);
							}
							else
							{
								GradientColorElement firstElement = new GradientColorElement(fillFormat.getColor(), 0.0);
								GradientColorElement lastElement = new GradientColorElement(fillFormat.getSecondColor(), 1.0);
								colorInfo.add(firstElement);
								colorInfo.add(lastElement);
							}
							gradientProperty.setColorList(colorInfo);
						}
					}
					else
					{
						gradientProperty.fillToRect = GradientConvertUtil.convertFocusBoundsToFillToRect(oBounds);
						if (gradiantColorInfo != null)
						{
							gradientProperty.setColorList(gradiantColorInfo);
						}
						else
						{
							ArrayList<GradientColorElement> colorInfo = new ArrayList<GradientColorElement>();
							GradientColorElement firstElement = new GradientColorElement(fillFormat.getColor(), 0.0);
							GradientColorElement lastElement = new GradientColorElement(fillFormat.getSecondColor(), 1.0);
							colorInfo.add(firstElement);
							colorInfo.add(lastElement);
							gradientProperty.setColorList(colorInfo);
						}
					}
				}
				else
				{
					gradientProperty.scaled = true;
					gradientProperty.angle = GradientConvertUtil.convertAngleFromFillFocus(angle, blurPercent);
					if (gradiantColorInfo != null)
					{
						// Focus of 50 or -50 marks a mirrored gradient. The multi-color list is
						// converted, and it is reversed first when the angle and the focus sign
						// call for it.
						if (blurPercent == 50)
						{
							if (angle != 0)
							{
								GradientConvertUtil.reverseColorList(gradiantColorInfo);
							}
							gradientProperty.setColorList(GradientConvertUtil.convertColorListFromMultiColors(gradiantColorInfo));
						}
						else if (blurPercent == -50)
						{
							if (angle == 0)
							{
								GradientConvertUtil.reverseColorList(gradiantColorInfo);
							}
							gradientProperty.setColorList(GradientConvertUtil.convertColorListFromMultiColors(gradiantColorInfo));
						}
						else
						{
							gradientProperty.setColorList(gradiantColorInfo);
						}
					}
					else
					{
						gradientProperty.setColorList(GradientConvertUtil.convertColorListFromTwoColors(fillFormat, blurPercent, angle));
					}
				}
				fillFormat.setGradientProperty(gradientProperty);
			}
		}
		shape.setFillFormat(fillFormat);
	}

	/**
	 * PositionFormat를 생성한다.
	 */
	private static PositionFormat createPositionFormat()
	{
		PositionFormat pf = new PositionFormat();
		pf.setPositionVerticalRelative(2);
		pf.setPositionVerticalRelative(2);

		return pf;
	}

	/**
	 * 지정한 Shape id로부터 ppt의 도형 id로 변환
	 */
	private long parseShapeID(String shapeid)
	{
		long id = -1L;

		if (shapeid == null)
		{
			return id;
		}

		// Returns -1 for null or an unmatched id. Callers must treat -1 as "no id".
		String temp = "s\\d+";
		Pattern pattern = Pattern.compile(temp);
		Matcher matcher = pattern.matcher(shapeid);

		if (matcher.find())
		{
			// find() takes the first "s" followed by digits anywhere in the string. The +1 skips
			// the letter, so "_x0000_s1026" gives 1026. Only ids that are not already preprocessed
			// get the char-code prefix.
			id = Long.parseLong(shapeid.substring(matcher.start() + 1, matcher.end()));
			if (!isVMLPreprocessed)
			{
				id = getProcessedShapeID(id, 's');
			}
		}
		else
		{
			// The "i" pattern is tried only when no "s" match exists. If neither matches, -1 is
			// returned.
			temp = "i\\d+";
			pattern = Pattern.compile(temp);
			matcher = pattern.matcher(shapeid);
			if (matcher.find())
			{
				id = Long.parseLong(shapeid.substring(matcher.start() + 1, matcher.end()));
				if (!isVMLPreprocessed)
				{
					id = getProcessedShapeID(id, 'i');
				}
			}
		}

		return id;
	}

	/**
	 * shape id를 ppt id에 쓰일 수 있게 변환
	 *
	 * @param c
	 *			코드값을 shape id 앞에 붙일 문자
	 */
	private static Long getProcessedShapeID(long n, char c)
	{
		// Builds the id by putting the decimal char code of c in front of n as digits. For example
		// 's' (115) and 12 give "11512", so 11512. Long.parseLong throws NumberFormatException if
		// the joined digits overflow a long.
		String id = String.valueOf((int) c) + String.valueOf(n);
		return Long.parseLong(id);
	}

	/**
	 * VmlShapeModel에 sets되는 polygon points 가져오기.
	 */
	private Point[] getPoints(String pointsStr)
	{
		// Spaces count as separators just like commas. For example "10,20 30,40" gives (10,20) and
		// (30,40).
		pointsStr = pointsStr.replace(' ', ',');

		// split on ',' keeping empty tokens
		ArrayList<String> tokens = new ArrayList<String>();
		// Empty tokens are kept so that ",5" still pairs into x=0, y=5, and coordinates do not
		// shift.
		int start = 0;
		int comma;
		while ((comma = pointsStr.indexOf(',', start)) >= 0)
		{
			tokens.add(pointsStr.substring(start, comma));
			start = comma + 1;
		}
		tokens.add(pointsStr.substring(start));
		String[] value = tokens.toArray(new String[tokens.size()]);

		// An odd number of values, or a value that cannot be parsed, returns null instead of
		// partial points.
		if (value != null && value.length % 2 == 0)
		{
			Point[] points = new Point[value.length / 2];

			try
			{
				for (int i = 0, pointCnt = 0; i < value.length; i += 2)
				{
					// Each coordinate is converted to twips and rounded. An empty value becomes 0.
					int x = ("".equals(value[i]) ? 0 : Math.round(CSS2UnitValue.twip(value[i], CSS2UnitValue.Unit.twip)));
					int y = ("".equals(value[i + 1]) ? 0 : Math.round(CSS2UnitValue.twip(value[i + 1], CSS2UnitValue.Unit.twip)));
					points[pointCnt++] = new Point(x, y);
				}
			}
			catch (NumberFormatException e)
			{
				return null;
			}

			return points;
		}
		return null;
	}

	/**
	 * 하나의 element를 더한다.
	 */
	private static void addRun(Story.Element paragraph, Story.LeafElement runElement, String str)
	{
		try
		{
			// The run covers [p0, p0+len) of the story text it was just appended to. For example,
			// a length of 100 plus "abc" gives offsets 100..103.
			int p0 = runElement.getStory().getLength();
			runElement.getStory().addString(str);
			int p1 = p0 + str.length();
			runElement.setStartOffset(p0);
			runElement.setEndOffset(p1);
			paragraph.add(runElement);

			//Attribute가 Txbx인 Story 객체 취득
			int attrs = runElement.getAttributes();
			RunProperties prop = runElement.getPropertiesPool().getRunProperties(attrs);

			// Run type 2 points to a textbox story. That story records the run's start offset and
			// the id of the story that holds it.
			if (prop != null && prop.getRunType() == 2)
			{
				if (prop.getStoryID() != -1)
				{
					Integer scStoryID = prop.getStoryID();
					TextboxStory txtStory = (TextboxStory) runElement.getDocument().getStory(scStoryID);

					txtStory.tempP = p0;
					txtStory.relevantStoryID = runElement.getStory().id;
				}
			}
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * paragraph가 없을 경우,
	 * paragraph하나를 생성한 후, run을 더한다.
	 */
	private void addRunAndPara(Story.Element paragraph, Story.LeafElement runElement, String str)
	{
		// check whether to add runElement to p at current location
		if (paragraph instanceof Story.BranchElement)
		{
			// if the element is not a paragraph, create a new paragraph
			if (paragraph.getTag() != XML.Tag.w_p)
			{
				// A branch that is not a paragraph gets a new w_p child, and the run goes into
				// that child. A paragraph that is not a branch element gets no run at all.
				Story.Element temp = paragraph.getStory().createBranchElement(XML.Tag.w_p, paragraph);
				paragraph.add(temp);
				paragraph = temp;
			}

			// add run to current paragraph
			addRun(paragraph, runElement, str);
		}
	}
}

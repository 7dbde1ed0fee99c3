/*
 * Converts one drawing shape, either an auto shape or a group, into an RTF shape element.
 * convert() builds an RtfShape or RtfShapeGroup, caches that element's instruction, property table
 * and attribute set, then runs a fixed sequence of setters that fill them. Outside copy mode, a
 * chart host shape is first rendered to an image and swapped in its container for an auto shape
 * holding that image. The bounds read by setBasicProperty and setBlipFormat are computed once in
 * convert() and stored in mBounds, so those setters depend on convert() having set it first. Fill
 * is written only when setBlipFormat reports no effect image.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xls.chart.ChartImageMaker;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.IMsoArray;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.drawing.filter.ex.ShapeImageCreator;
import com.tf.drawing.util.PathUtils;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.vml.PathParser;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.util.VmlToBin;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.filter.rtf.drawing.RtfPathInfo;
import com.tf.write.filter.rtf.drawing.SPArray;
import com.tf.write.filter.rtf.drawing.VmlPathToRtfPath;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.drawing.DrawingElement;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfPicture;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfShape;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfShapeGroup;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfShapeInstruction;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfShapeText;
import com.tf.write.filter.rtf.ex.rtflib.drawing.ShapeElement;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.IWriteBlipStore;
import com.tf.write.model.Story;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Each instance is built for one shape and keeps per-shape state in fields, so convert() is meant
 * to run once per instance.
 */
public class RtfDrawingConverter extends RtfShapeConverter {
		
	/**
	 * Set in convert(): an RtfShape for an AutoShape, an RtfShapeGroup for a GroupShape;
	 * setExtraFormat branches on its concrete type.
	 */
	private DrawingElement rtfShape;

	/**
	 * Shape bounds after the quarter-turn swap done in convert(); read when writing position,
	 * relative bounds, picture goal size and crop values.
	 */
	private Rectangle mBounds;

	/**
	 * Taken from rtfShape in convert(); its SP table is cached in spTable and its properties in
	 * instrAttrs, and every setter writes into those two.
	 */
	private RtfShapeInstruction instruction = null;
	private RtfProperties instrAttrs = null; // properties of the instruction

	/**
	 * Constructor
	 * 
	 * @param writer
	 *            RTF Writer
	 * @param shape
	 *            binary shape
	 */
	RtfDrawingConverter(RtfWriter writer, IShape shape) {
		super(writer, shape);
	}
	
	protected ShapeElement convert() {
		
		// Only AutoShape and GroupShape are supported; the element type picked here decides
		// whether the output is a single shape or a group.
		if (mShape instanceof AutoShape) {
			rtfShape = new RtfShape(mRtfWriter.getWriter());
		} else if (mShape instanceof GroupShape) {
			rtfShape = new RtfShapeGroup(mRtfWriter.getWriter());
		} else {
			TFLog.debug(TFLog.Category.WRITE, "AutoShape\ub3c4 GroupShape\ub3c4 \uc544\ub2c8\uba74 \ub3c4\ub300\uccb4 \ubb34\uc5c7\uc774\ub780 \ub9d0\uc774\uc950??");
			// Any other shape yields null, so no RTF is produced for it.
			return null;
		}		

		// These must be fetched before any setter runs, because every setter writes through
		// spTable and instrAttrs.
		instruction = rtfShape.getInstruction();
		spTable = instruction.getSPTable();
		instrAttrs = instruction.getProperties();

		// A chart is exported as a picture shape holding the rendered chart image.
		if (!mRtfWriter.isCopyMode() && mShape instanceof CVHostControlShape
				&& ((CVHostControlShape) mShape).isChartShape()) {
			// Rendering may return null; then nothing is added to the blip store.
			TFPicture picture = ChartImageMaker.makeChartImage((CVHostControlShape) mShape, mShape.getBounds());			
			// If no image was made, the index stays 0 and the replacement shape still refers to
			// index 0.
			int imageIdx = 0;			
			if(picture != null){
				IWriteBlipStore imageManager = (IWriteBlipStore) getWriter().getDocument().getDrawingGroupContainer().getBlipStore();
				imageIdx = imageManager.addImage(picture);
			}

			BlipFormat blipFormat = new BlipFormat();
			blipFormat.setImageIndex(imageIdx);

			// The replacement copies bounds, id, container, extra format and position format, so
			// the later setters see the same geometry and anchoring as the chart.
			AutoShape autoShape = new AutoShape();
			autoShape.setBlipFormat(blipFormat);
			autoShape.setBounds(mShape.getBounds());
			autoShape.setShapeID(mShape.getShapeID());
			autoShape.setContainer(mShape.getContainer());
			autoShape.setExtraFormat(mShape.getExtraFormat());
			autoShape.setPositionFormat(mShape.getPositionFormat());
			autoShape.setShapeType(0x4B);// 75

			// replace the chart shape in its container
			ShapeRange shapeRange = (ShapeRange) mShape.getContainer().getShapeList();
			// Swapping the shape inside its container keeps indexOf(mShape) in setExtraFormat
			// working; without it the lookup would not find the new shape.
			shapeRange.set(shapeRange.indexOf(mShape), autoShape);
			mShape = autoShape;
		}

		// bring a negative rotation into the positive range
		double rotate = mShape.getRotation();
		// Adds full turns until the angle is non-negative, e.g. -30 becomes 330 and -400 becomes
		// 320.
		while (rotate < 0) {
			rotate += 360;
		}

		Rectangle bounds = DrawingUtilities.getBounds(mShape);

		// a shape turned by about 90 degrees has its bounding box swapped
		if (((rotate >= 45) && (rotate < 135)) || ((rotate >= 225) && (rotate < 315))) {
			// Example at 90 degrees: bounds (0,0,100,40) have centre (50,20); rotating the outline
			// about that centre gives (30,-30,40,100), which becomes the stored bounds.
			AffineTransform t = AffineTransform.getRotateInstance(Math.PI / 2, bounds.getCenterX(), bounds.getCenterY());
			GeneralPath path = new GeneralPath(bounds.getBounds());
			path.transform(t);
			bounds.setBounds(path.getBounds());
		}

		mBounds = bounds;

		// Basic properties come first; setBlipFormat later overwrites shpright/shpbottom or
		// relRight/relBottom when it writes an effect image.
		setBasicProperty();
		setPositionFormat();
		
		setTextFormat();
		setLineFormat();
		setShadowFormat();
		setCoordinateSpace();
		// setBlipFormat returns true only when an effect image was written; in every other case
		// the fill format is written as well.
		if (!setBlipFormat()) {
			setFillFormat();
		}
		setShapePath();
		setGeoTextFormat();

		setPreservedProperties();
		setOleObject();
		setTextBox();
		setExtraFormat();

		// effect formats are written only on partial export
		if(getWriter().isPartialExport()) {
			setGlowFormat();
			setInnerShwdowFormat();
			setReflectionFormat();
			setSoftEdgesFormat();
		}
		
		// If rtfObj is non-null once the setters have run, it wraps the shape element and is
		// returned in its place.
		if (rtfObj != null) {
			rtfObj.setShapeElement(rtfShape);
			return rtfObj;
		} else {
			return rtfShape;
		}
	}

	/** Writes the content of the shape's client text box. */
	private void setTextBox() {

		IClientTextbox textBox = null;

		// A null shape, or a shape with no client text box, writes no shape text.
		if (mShape != null) {
			textBox = mShape.getClientTextbox();

		}

		if (textBox != null) {
			// The text box is cast to DrawingClientTextBox to get the index of the story that
			// holds its text.
			DrawingClientTextBox cTextBox = (DrawingClientTextBox) textBox;
			RtfShapeText textInst = instruction.createShptxt();
			int storyIdx = cTextBox.getTextBoxStory();
			Story story = mRtfWriter.getDocument().getStory(storyIdx);

			Story.Element rootEltm = story.getContentRootElement();

			// Pushing textInst makes it the target for convertSubElement output; the pop
			// afterwards restores the previous target for the rest of the document.
			mRtfWriter.pushRtfElement(textInst);

			// Each child of the story's content root is converted in order, so the paragraphs keep
			// their story order.
			for (int idx = 0; idx < rootEltm.getElementCount(); idx++) {
				Story.Element child = rootEltm.getElement(idx);
				mRtfWriter.convertSubElement(child);
			}
			mRtfWriter.popRtfElement();
		}
	}
	
	/** Writes the path, adjust handles and formulas of the shape. */
	protected void setShapePath() {
		// Groups have no path of their own; returning here also avoids the AutoShape casts below.
		if(mShape instanceof GroupShape) return;
		int shapeType = ((AutoShape)mShape).getShapeType();
		// The path is written only for a VML path on shape type 0, polyline, custom-shape or
		// shown-custom-shape types, or type 19; other preset shapes write no vertices.
		if((((AutoShape)mShape).getPath() instanceof VmlPath)
			&& (
				(shapeType == 0)
				|| ShapeTypeUtils.isPolylineShape(shapeType)
				|| ShapeTypeUtils.isShowCustomShape(shapeType)
				|| ShapeTypeUtils.isCustomShape(shapeType)
				|| (shapeType == 19)
			)
		) {
			PathParser parser = PathUtils.createResolvedPath((AutoShape)mShape).getParser();
			// Returning here also skips the adjust handles and formulas below, not just the path.
			if (parser == null) return;
			// Segment info and vertices are converted from all segments of the resolved path and
			// stored as two separate SP arrays.
			RtfPathInfo path = VmlPathToRtfPath.getRtfPathInfo(parser.getAllSegment());
			
			spTable.addProperty(SP_pSegmentInfo,
					new SPArray(2, path.pSegmentInfo));
			spTable.addProperty(SP_pVerticies,
					new SPArray(8, path.pVertices));
		}

		// Adjust Handle
		if (ShapeTypeUtils.isCustomShape(shapeType)) {
			if (((AutoShape) mShape).getAdjustHandles() != null) {
				IMsoArray adjustHandlesArray = VmlToBin.createBinAdjustHandles(((AutoShape)mShape).getAdjustHandles());
				
				int[] handles = adjustHandlesArray.getData();
				
				StringBuilder adjust = new StringBuilder();
				
				// The string starts with bytes per element and the element count, then hex bytes;
				// e.g. byte length 78 with 2 elements gives "36;2;". The 6 removed is the array
				// header.
				adjust.append((adjustHandlesArray.getByteLength() - 6) / adjustHandlesArray.size()).append(';');
				adjust.append(adjustHandlesArray.size()).append(';');
				
				for(int k = 0; k < handles.length; k++) {
					// Pads each value to two hex digits, e.g. 5 becomes "05" and 0x1F becomes
					// "1f". The loop starts at 0, so the 6 header bytes are written in hex too.
					if(handles[k] <= 0x0F) {
						adjust.append('0');
					}
					adjust.append(Integer.toHexString(handles[k]));
				}
				
				spTable.addProperty(SP_pAdjustHandles, adjust.toString());
			}
			
			// Formula
			if (((AutoShape) mShape).getFormulas() != null) {
				IMsoArray guideArray = VmlToBin.createBinFormulas(((AutoShape)mShape).getFormulas());
				
				int[] guides = guideArray.getData();
				
				StringBuilder guide = new StringBuilder();
				
				// Same header as the adjust handles, but the pairs that follow are written in
				// decimal rather than hex.
				guide.append((guideArray.getByteLength() - 6) / guideArray.size()).append(';');
				guide.append(guideArray.size());
				
				// each entry is 8 bytes, written as two little-endian ints
				for(int k = 6; k < guides.length; k += 8) {
					int first = (((guides[k] + 1) & 0xff) | ((guides[k+1] & 0xff) << 8) | ((guides[k+2] & 0xff) << 16) | ((guides[k+3] & 0xff) << 24));
					int second = ((guides[k+4] & 0xff) | ((guides[k+5] & 0xff) << 8) | ((guides[k+6] & 0xff) << 16) | ((guides[k+7] & 0xff) << 24));
					
					guide.append(';').append('(').append(first).append(',').append(second);
					guide.append(')');
				}
				
				spTable.addProperty(SP_pGuides, guide.toString());
			}
		}
	}
	
	
	/**
	 * After the inherited basic properties, writes the shape id and the bounds: relative bounds in
	 * the SP table for a group child, and shpleft/shptop/shpright/shpbottom attributes for a
	 * top-level shape.
	 */
	protected void setBasicProperty() {
		super.setBasicProperty();
		instrAttrs.set("shplid", Long.valueOf(mShape.getShapeID()));

		if (mShape.getContainer() instanceof GroupShape) {
			// Right and bottom are computed from the left/top edge plus width/height, e.g. mBounds
			// (100,200,50,30) gives relLeft 100, relRight 150, relTop 200, relBottom 230.
			spTable.addProperty(SP_relLeft, getStringValue(mBounds.getX()));
			spTable.addProperty(SP_relRight, getStringValue(mBounds.getX() + mBounds.getWidth()));
			spTable.addProperty(SP_relTop, getStringValue(mBounds.getY()));
			spTable.addProperty(SP_relBottom, getStringValue(mBounds.getY() + mBounds.getHeight()));
		} else {
			instrAttrs.set("shpleft", (int) mBounds.getX());
			instrAttrs.set("shptop", (int) mBounds.getY());

			// The extra format is read through the generic get and cast; it decides whether right
			// and bottom are clamped.
			ExtraFormat extraFormat = (ExtraFormat) mShape.get(IShape.EXTRA_FORMAT);
			if (extraFormat.isPositionAbsolute()) {
				instrAttrs.set("shpright", (int) (mBounds.getX() + mBounds.getWidth()));
				instrAttrs.set("shpbottom", (int) (mBounds.getY() + mBounds.getHeight()));
			} else {
				// A shape whose position is not absolute gets right and bottom of at least 1, e.g.
				// empty bounds at (0,0) give shpright 1 and shpbottom 1; an absolute shape would
				// keep 0.
				instrAttrs.set("shpright", Math.max(1, (int) (mBounds.getX() + mBounds.getWidth())));
				instrAttrs.set("shpbottom", Math.max(1, (int) (mBounds.getY() + mBounds.getHeight())));
			}
		}

		// a group also carries the coordinate space of its children
		if (mShape instanceof GroupShape) {
			// The group coordinate space comes from freshly read bounds, so the quarter-turn swap
			// applied to mBounds does not affect it.
			Rectangle bounds = DrawingUtilities.getBounds(mShape);
			spTable.addProperty(SP_groupLeft, getStringValue(bounds.getX()));
			spTable.addProperty(SP_groupRight, getStringValue(bounds.getX() + bounds.getWidth()));
			spTable.addProperty(SP_groupTop, getStringValue(bounds.getY()));
			spTable.addProperty(SP_groupBottom, getStringValue(bounds.getY() + bounds.getHeight()));
		}
	}

	/**
	 * Sets the horizontal and vertical anchor reference of a top-level shape.
	 */
	protected void setPositionFormat() {

		super.setPositionFormat();

		// Only shapes outside any group get an anchor reference; nested shapes are placed by the
		// relative bounds set in setBasicProperty.
		if (mRtfWriter.getGroupLevel() <= 0) {

			PositionFormat positionFormat = mShape.getPositionFormat();

			// Relative values 2 and 3 both map to the column; an unknown value is logged and no
			// horizontal anchor is set.
			switch (positionFormat.getPositionHorizontalRelative()) {
			case 0:
				instrAttrs.set("shpbxmargin");
				break;
			case 1:
				instrAttrs.set("shpbxpage");
				break;
			case 2:
				instrAttrs.set("shpbxcolumn");
				break;
			case 3:
				instrAttrs.set("shpbxcolumn");
				break;
			default:
				TFLog.debug(TFLog.Category.WRITE, "invalid shape horizontal relative value : " + positionFormat.getPositionHorizontalRelative());
				break;
			}
			// The ignore flag is set after whichever horizontal anchor was chosen, including after
			// an unknown value.
			instrAttrs.set("shpbxignore");

			// Vertical values 2 and 3 both map to the paragraph; an unknown value is logged and no
			// vertical anchor is set.
			switch (positionFormat.getPositionVerticalRelative()) {
			case 0:
				instrAttrs.set("shpbymargin");
				break;
			case 1:
				instrAttrs.set("shpbypage");
				break;
			case 2:
				instrAttrs.set("shpbypara");
				break;
			case 3:
				instrAttrs.set("shpbypara");
				break;
			default:
				TFLog.debug(TFLog.Category.WRITE, "invalid shape vertical relative value : "
						+ positionFormat.getPositionVerticalRelative());
				break;
			}
			instrAttrs.set("shpbyignore");

		}
	}

	/**
	 * Sets anchoring, inline state, wrapping and z-order of the shape.
	 */
	protected void setExtraFormat() {

		super.setExtraFormat();

		ExtraFormat extrFormat = mShape.getExtraFormat();
		
		// The anchor-lock flag follows the model here; a shape that is not absolute gets
		// shplockanchor set again below.
		RtfConvertUtil.setFlagType(instrAttrs, extrFormat.isAnchorlock(), "shplockanchor");
		// A shape whose position is not absolute is marked pseudo-inline in the SP table.
		spTable.addProperty(SP_fPseudoInline, booleanToString(!extrFormat.isPositionAbsolute()));

		// A group child is never made inline, even when its position is not absolute.
		if (mShape.getContainer() instanceof GroupShape) {
			if (rtfShape instanceof RtfShape)
				((RtfShape) rtfShape).setInline(false);
		} else if (!extrFormat.isPositionAbsolute()) {

			// A top-level group that is not absolutely positioned gets dgmt set to false before it
			// is marked inline.
			if (rtfShape instanceof RtfShapeGroup) {
				spTable.addProperty(SP_dgmt, booleanToString(false));
			}

			rtfShape.setInline(true);
			// An inline shape is written inside a field only when the export is neither partial
			// nor already inside a field.
			if (!mRtfWriter.isPartialExport() && !mRtfWriter.isInField()) {
				rtfShape.setFieldWrite(true);
			}
			instrAttrs.set("shplockanchor");
		}

		if (mRtfWriter.getGroupLevel() > 0) {
			// Inside a group, z-order is the shape's index in its container's list.
			instrAttrs.set("shpz", mShape.getContainer().getShapeList().indexOf(mShape));
		} else {

			// For top-level shapes, below-text is written twice: as the shpfblwtxt attribute and
			// as fBehindDocument.
			if (extrFormat.isBelowText()) {
				instrAttrs.set("shpfblwtxt", 1);
				spTable.addProperty(SP_fBehindDocument, booleanToString(true));
			} else {
				instrAttrs.set("shpfblwtxt", 0);
				spTable.addProperty(SP_fBehindDocument, booleanToString(false));
			}

			int shpwr = 0;

			// Wrap type -1, 0, 3 and 4 map to 3; 1 to 2; 2 to 4; 5 to 5; 6 to 1. An unknown value
			// is logged and written as 0.
			switch (extrFormat.getWrapType()) {
			case -1:
			case 0:
			case 3:
			case 4:
				shpwr = 3;
				break;
			case 1:
				shpwr = 2;
				break;
			case 2:
				shpwr = 4;
				break;
			case 5:
				shpwr = 5;
				break;
			case 6:
				shpwr = 1;
				break;
			default:
				TFLog.debug(TFLog.Category.WRITE, "invalid wrap type value : " + extrFormat.getWrapType());
				break;
			}
			instrAttrs.set("shpwr", shpwr);

			int shpwrk = 0;

			// Wrap side values 0 to 3 pass through unchanged; anything else is logged and written
			// as 0.
			switch (extrFormat.getWrapSide()) {
			case 0:
				shpwrk = 0;
				break;
			case 1:
				shpwrk = 1;
				break;
			case 2:
				shpwrk = 2;
				break;
			case 3:
				shpwrk = 3;
				break;
			default:
				TFLog.debug(TFLog.Category.WRITE, "invalid wrap side value : " + extrFormat.getWrapSide());
				break;
			}
			instrAttrs.set("shpwrk", shpwrk);

			// The top-level z-order index is handed to the writer together with the element rather
			// than written as an attribute here.
			int zOrder = mShape.getContainer().getShapeList().indexOf(mShape);
			mRtfWriter.putZOrder2Drawing(zOrder, rtfShape);
		}
	}

	/**
	 * Writes the picture of the shape. Returns true only when an effect image
	 * was written in place of the original picture.
	 */
	protected boolean setBlipFormat() {

		IShape ishape = mShape;
		BlipFormat blipFormat = ishape.getBlipFormat();
		// With no picture at this image index, nothing is written and false is returned, so
		// convert() then writes the fill.
		TFPicture tfPic = getBlip(blipFormat.getImageIndex());
		if (tfPic != null) {
				boolean effectApplied = false;

				RtfPicture rtfPicture = new RtfPicture(mRtfWriter.getWriter());
				RtfProperties pictProps = rtfPicture.getProperties();

				int picType = tfPic.type;

				// With effects, a rendered effect image replaces the stored picture; its goal size
				// comes from the blip format's bounds property, and the shape's right and bottom
				// are rewritten to that size.
				if(isEffectsAppliedShape(ishape)) {
					tfPic = new TFPicture(ShapeImageCreator.createEffectedShapeImage(ishape));

					RectangularBounds rect = (RectangularBounds) blipFormat
							.getAdditionalProperty(IShape.BOUNDS);
					int width = rect.getWidth();
					int height = rect.getHeight();

					pictProps.set("picwgoal", width);
					pictProps.set("pichgoal", height);

					if (ishape.getContainer() instanceof GroupShape) {
						spTable.addProperty(SP_relRight, getStringValue(mBounds.getX() + width));
						spTable.addProperty(SP_relBottom, getStringValue(mBounds.getY() + height));
					} else {
						// This overwrites the shpright/shpbottom values that setBasicProperty
						// wrote earlier in convert().
						instrAttrs.set("shpright", (int) (mBounds.getX() + width));
						instrAttrs.set("shpbottom", (int) (mBounds.getY() + height));
					}
					effectApplied = true;
				} else {
					pictProps.set("picwgoal", (int) mBounds.getWidth());
					pictProps.set("pichgoal", (int) mBounds.getHeight());

					// Picture type 3 is converted to PNG and re-tagged as type 4 before the data
					// is written.
					if (3 == picType) {
						tfPic = new TFPicture(ImageConverter.convertToPNG(tfPic.binary), 4);
					}
				}

				// Data and blip type are taken from the final picture, so an effect image or PNG
				// conversion is what gets written.
				setPicData(tfPic, rtfPicture);
				setBlipType(pictProps, tfPic);
				spTable.addProperty(SP_pib, rtfPicture);

				// cropping
				RatioBounds ratioBounds = blipFormat.getCropBounds();
				if (ratioBounds != null) {
					// The ratio is the visible fraction of the width. Example: left 0.1, right
					// 0.9, width 800 give ratio 0.8, full width 1000, piccropl 100 and piccropr
					// 100.
					double ratio = 1 - (ratioBounds.getLeft() + 1 - ratioBounds.getRight());
					
					int twipsWidth = (int) (mBounds.getWidth() / ratio);
					
					ratio = 1 - (ratioBounds.getTop() + 1 - ratioBounds.getBottom());
					int twipsHeight = (int) (mBounds.getHeight() / ratio);
					
					pictProps.set("piccropl", (int) (ratioBounds.getLeft() * twipsWidth));
					pictProps.set("piccropr", (int) ((1 - ratioBounds.getRight()) * twipsWidth));
					pictProps.set("piccropt", (int) (ratioBounds.getTop() * twipsHeight));
					pictProps.set("piccropb", (int) ((1 - ratioBounds.getBottom()) * twipsHeight));

					// SP crop values are added only for non-zero edges and are passed through
					// multiply65536; the right and bottom amounts are 1 minus the stored edge.
					if (ratioBounds.getLeft() != 0)
						spTable.addProperty(SP_cropFromLeft, multiply65536(ratioBounds.getLeft()));
					if (ratioBounds.getRight() != 0)
						spTable.addProperty(SP_cropFromRight, multiply65536(1 - ratioBounds.getRight()));
					if (ratioBounds.getTop() != 0)
						spTable.addProperty(SP_cropFromTop, multiply65536(ratioBounds.getTop()));
					if (ratioBounds.getBottom() != 0)
						spTable.addProperty(SP_cropFromBottom, multiply65536(1 - ratioBounds.getBottom()));
				}

				// Contrast and brightness are always written, passed through multiply65536;
				// grayscale and bi-level are written as booleans.
				spTable.addProperty(SP_pictureContrast, multiply65536(blipFormat.getContrast()));
				spTable.addProperty(SP_PictureBrightness, multiply65536(blipFormat.getBrightness()));
				spTable.addProperty(SP_pictureGray, booleanToString(blipFormat.isGrayscale()));
				spTable.addProperty(SP_pictureBiLevel, booleanToString(blipFormat.isBiLevel()));

				// A transparent colour is written only when it is explicitly defined; its red,
				// green and blue are packed into one int with a zero fourth byte.
				if (blipFormat.isDefined_ObjectProperty(BlipFormat.TRANSPARENT_COLOR)) {
					Color transparentColor = blipFormat.getTransparentColor();
					int colorValue = DFUtil.readSInt4(transparentColor.getRed(), transparentColor
							.getGreen(), transparentColor.getBlue(), 0);
					spTable.addProperty(SP_pictureTransparent, getStringValue(colorValue));
				}
			return effectApplied;
		}
		return false;
	}

}

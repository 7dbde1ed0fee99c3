/*
 * Holds the fill settings of a table cell and converts them to and from the drawing layer's
 * FillFormat. Fields stay null until set, and the alpha and blip-index getters turn null into 255
 * and -1, so callers get defaults without null checks. fillFormatToFillContext reads a
 * FillFormat's filled flag and numeric type into a FillType. fillContextToFillFormat maps the
 * FillType back to the same type numbers.
 */
package com.tf.show.doc.table.context;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.gradientmodel.GradientProperty;

public class TableFillContext {
	/**
	 * TableStyleFill is the initial fillType. TableStyleFill and NoFill have no FillFormat type
	 * number; both are written as unfilled.
	 */
	public enum FillType {
		TableStyleFill, NoFill, SolidFill, GradientFill, PatternFill, PictureFill, TextureFill
	}

	private FillType fillType = FillType.TableStyleFill;

	private MSOColor firstColor;

	private MSOColor secondColor;

	/**
	 * Range 0 to 255, as produced from opacity. Null means unset and reads as 255, the value
	 * opacity 1.0 would give.
	 */
	private Integer alpha;

	private Integer secondAlpha;

	/**
	 * Image index used by picture, pattern and texture fills. Null reads as -1.
	 */
	private Integer blipIndex;

	private GradientProperty gradientProperty;

	public FillType getFillType() {
		return fillType;
	}

	public void setFillType(FillType fillType) {
		this.fillType = fillType;
	}

	public MSOColor getFirstColor() {
		return firstColor;
	}

	public void setFirstColor(MSOColor firstColor) {
		this.firstColor = firstColor;
	}

	public MSOColor getSecondColor() {
		return secondColor;
	}

	public void setSecondColor(MSOColor _2ndColor) {
		this.secondColor = _2ndColor;
	}

	public int getAlpha() {
		return alpha == null ? 255 : alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getSecondAlpha() {
		return secondAlpha == null ? 255 : secondAlpha;
	}

	public void setSecondAlpha(int _2ndAlpha) {
		this.secondAlpha = _2ndAlpha;
	}

	public int getBlipIndex() {
		return blipIndex == null ? -1 : blipIndex;
	}

	public void setBlipIndex(int blipIndex) {
		this.blipIndex = blipIndex;
	}

	public GradientProperty getTableGradientProperty() {
		return gradientProperty;
	}

	public void setTableGradientProperty(GradientProperty tableGradientProperty) {
		this.gradientProperty = tableGradientProperty;
	}

	/**
	 * Null-safe, field-by-field comparison: each pair must be both null or both non-null, and then
	 * equal.
	 */
	public boolean equals(Object obj) {
		boolean equals = false;

		if (obj instanceof TableFillContext) {
			TableFillContext with = (TableFillContext) obj;

			equals = ((fillType != null || with.fillType == null)
					&& (fillType == null || with.fillType != null) && (fillType == null || fillType
					.equals(with.fillType)))
					&& ((firstColor != null || with.firstColor == null)
							&& (firstColor == null || with.firstColor != null) && (firstColor == null || firstColor
							.equals(with.firstColor)))
					&& ((secondColor != null || with.secondColor == null)
							&& (secondColor == null || with.secondColor != null) && (secondColor == null || secondColor
							.equals(with.secondColor)))
					&& ((alpha != null || with.alpha == null) && (alpha == null || with.alpha != null))
					&& (alpha == null || alpha.equals(with.alpha))
					&& ((blipIndex != null || with.blipIndex == null) && (blipIndex == null || with.blipIndex != null))
					&& (blipIndex == null || blipIndex.equals(with.blipIndex))
					&& ((gradientProperty != null || with.gradientProperty == null) && (gradientProperty == null || with.gradientProperty != null))
					&& (gradientProperty == null || gradientProperty.equals(with.gradientProperty));
		}

		return equals;
	}

	/**
	 * fillType is rebuilt through valueOf(name()), which yields the same enum constant. Colors and
	 * the gradient property are assigned by reference, so the copy shares those objects with this
	 * one.
	 */
	public TableFillContext copy() {
		TableFillContext copy = new TableFillContext();

		copy.fillType = FillType.valueOf(fillType.name());

		copy.firstColor = firstColor;
		copy.secondColor = secondColor;

		copy.alpha = alpha;
		copy.blipIndex = blipIndex;

		copy.gradientProperty = gradientProperty;

		return copy;
	}

	/**
	 * The result is a picture fill that holds only the format's image index. Colors and alpha stay
	 * unset.
	 */
	public static TableFillContext blipFormatToFillContext(BlipFormat format) {
		TableFillContext context = new TableFillContext();
		context.setFillType(FillType.PictureFill);
		context.setBlipIndex(format.getImageIndex());

		return context;
	}

	/**
	 * Returns null for a null format. An unfilled format gives NoFill with nothing else set. For a
	 * filled format, opacities in 0..1 are scaled to 0..255 and truncated, so 0.5 becomes
	 * (int)127.5 = 127.
	 */
	public static TableFillContext fillFormatToFillContext(FillFormat format) {
		if (format == null) {
			return null;
		}

		TableFillContext context = new TableFillContext();

		if (!format.isFilled()) {
			context.setFillType(FillType.NoFill);

		} else {
			context.setFirstColor(format.getColor());
			context.setSecondColor(format.getSecondColor());
			context.setAlpha((int) (format.getOpacity() * 255));
			context.setSecondAlpha((int) (format.getSecondOpacity() * 255));
			
			context.setBlipIndex(format.getImageIndex());
			
			// A type number with no case leaves fillType at TableStyleFill, while the colors,
			// alphas and blip index set above are kept.
			switch (format.getType()) {
			case 0:
				context.setFillType(FillType.SolidFill);
				break;

			case 10:
				context.setFillType(FillType.GradientFill);
				context.setTableGradientProperty(format.getGradientProperty());
				break;

			case 1:
				context.setFillType(FillType.PatternFill);
				break;

			case 3:
				context.setFillType(FillType.PictureFill);
				break;

			case 2:
				context.setFillType(FillType.TextureFill);
				break;
			}
		}

		return context;
	}

	/**
	 * Expects a non-null context. Only the first alpha goes back as opacity: alpha 127 gives
	 * 127/255 ≈ 0.498, so a round trip through both converters can shift opacity a little. Image
	 * indexes are written only for pattern, picture and texture fills.
	 */
	public static FillFormat fillContextToFillFormat(TableFillContext fillContext) {
		FillFormat format = new FillFormat();

		format.setColor(fillContext.getFirstColor());
		format.setSecondColor(fillContext.getSecondColor());
		format.setOpacity(fillContext.getAlpha() / (double) 255);
		
		switch (fillContext.getFillType()) {
		case NoFill:
			format.setFilled(false);
			break;
			
		case SolidFill:
			format.setType(0);
			break;
		
		case PatternFill:
			format.setType(1);
			format.setImageIndex(fillContext.getBlipIndex());
			break;
		
		case PictureFill:
			format.setType(3);
			format.setImageIndex(fillContext.getBlipIndex());
			break;
		
		case TextureFill:
			format.setType(2);
			format.setImageIndex(fillContext.getBlipIndex());
			break;
		case GradientFill:	
			format.setType(10);
			format.setGradientProperty(fillContext.getTableGradientProperty());
			break;
		case TableStyleFill :
			//table style fill is written as unfilled.
			format.setFilled(false);
			break;
		}
		
		return format;
	}
}

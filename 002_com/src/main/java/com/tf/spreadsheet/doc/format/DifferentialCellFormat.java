/*
 * Holds one differential cell format as a sorted set of typed CellFormatProperty objects, plus a
 * separate ext set and category flags that set() raises from each property's type number. apply()
 * walks the main set in its ordering and skips any type that the shared
 * CellFormatPropertyApplyInfo marks as already applied. For the rest it writes pattern, color,
 * border and font values onto the given CellFormat and CellFont, and marks the type as applied.
 * Because apply() reads and writes the same info object, passing it through several calls lets
 * formats applied earlier win over later ones. clone() and equals() both work through the flags
 * and the property sets.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CcObj;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * A set of CellFormatProperty
 * 
 */

public final class DifferentialCellFormat extends CcObj implements ColorValues
{

	/**
	 * If the colors are already swapped, the value is true.
	 */
	private boolean isColorSwapped = false;
	
	private boolean isRangeBorder = false;
	/**
	 * The flags from isFormatString through isProtect are raised only by set(), from the property
	 * type number, and they take part in clone() and equals().
	 */
	private boolean isFormatString = false;
	private boolean isFont = false;
	private boolean isAlignment = false;
	private boolean isBorder = false;
	private boolean isPattern = false;
	private boolean isProtect = false;

	/**
	 * Contains property information.
	 */
	private Set<CellFormatProperty> properties = new TreeSet<CellFormatProperty>();
	/**
	 * Contains ext property information.
	 */
	private Set<CellFormatProperty> extProperties = new TreeSet<CellFormatProperty>();

	/**
	 * Returns the clone of this instances
	 * @return The object which has the same values with this
	 */
	public final Object clone()
	{
		// The flags, main properties and ext properties are copied.
		DifferentialCellFormat diffCellFormat = new DifferentialCellFormat();

		diffCellFormat.isAlignment = this.isAlignment;
		diffCellFormat.isBorder = this.isBorder;
		diffCellFormat.isColorSwapped = this.isColorSwapped;
		diffCellFormat.isFont = this.isFont;
		diffCellFormat.isFormatString = this.isFormatString;
		diffCellFormat.isPattern = this.isPattern;
		diffCellFormat.isProtect = this.isProtect;
		diffCellFormat.isRangeBorder = this.isRangeBorder;

		// Each property is cloned and added to the copy's own TreeSet, so the copy keeps its sets
		// as separate objects ordered by the same element ordering.
		CellFormatProperty format = null;
		for (CellFormatProperty property : properties)
		{
			format = property.clone();
			diffCellFormat.properties.add(format);
		}
		for (CellFormatProperty property : extProperties)
		{
			format = property.clone();
			diffCellFormat.extProperties.add(format);
		}

		return diffCellFormat;
	}

	/**
	 * Checks whether the given object is equal or not.
	 * 
	 * @param obj The object
	 * @return If the given objects is equal, returns true.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public final boolean equals(Object obj)
	{
		// A non-DifferentialCellFormat argument, null too, returns false.
		if (obj instanceof DifferentialCellFormat)
		{
			DifferentialCellFormat propSet = (DifferentialCellFormat) obj;

			if (propSet.isAlignment != isAlignment)
			{
				return false;
			}
			if (propSet.isBorder != isBorder)
			{
				return false;
			}
			if (propSet.isColorSwapped != isColorSwapped)
			{
				return false;
			}
			if (propSet.isFont != isFont)
			{
				return false;
			}
			if (propSet.isFormatString != isFormatString)
			{
				return false;
			}
			if (propSet.isPattern != isPattern)
			{
				return false;
			}
			if (propSet.isProtect != isProtect)
			{
				return false;
			}
			if (propSet.isRangeBorder != isRangeBorder)
			{
				return false;
			}
			// Equal sizes ensure it2.next() cannot run out while it1 still has elements.
			if (propSet.properties.size() != properties.size())
			{
				return false;
			}

			// Both sets are TreeSets ordered by the element ordering, so matching contents line up
			// pair by pair in iteration order.
			Iterator<CellFormatProperty> it1 = propSet.properties.iterator();
			Iterator<CellFormatProperty> it2 = properties.iterator();
			while (it1.hasNext())
			{
				if (!it1.next().equals(it2.next()))
				{
					return false;
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Stores ext related property.
	 * @param prop The specified property to be set
	 */
	public final void setExt(CellFormatProperty prop)
	{
		// TreeSet.contains decides by the element ordering, so a property that compares equal to a
		// stored one is ignored.
		if (!(extProperties.contains(prop)))
		{
			extProperties.add(prop);
		}
	}

	/**
	 * Stores related property. It automatically set isAlignment, isBorder, .....
	 * @param prop The specified property to be set
	 */
	public final void set(CellFormatProperty prop)
	{
		// A duplicate by ordering leaves both the set and the flags unchanged.
		if (!(properties.contains(prop)))
		{
			// Traced: type 3 raises isPattern, 42 raises isAlignment, and 39 raises no flag. Type
			// 5 also raises no flag, yet every type is still stored at the add below.
			byte propType = prop.getType();
			if (propType >= 0
				&& propType <= 4)
			{
				isPattern = true;
			}
			else if (propType >= 6
				&& propType <= 14)
			{
				isBorder = true;
			}
			else if ((propType >= 15
				&& propType <= 23)
				|| propType == 42)
			{
				isAlignment = true;
			}
			else if (propType >= 43
				&& propType <= 44)
			{
				isProtect = true;
			}
			else if (propType >= 24
				&& propType <= 37)
			{
				isFont = true;
			}
			else if (propType == 38
				|| propType == 41)
			{
				isFormatString = true;
			}

			properties.add(prop);
		}

		return;
	}

	/**
	 * Returns the number of contained CellFormatProperty
	 * 
	 * @return The number of contained CellFormatProperty.
	 */
	public final int size()
	{
		return properties.size();
	}

	/**
	 * Returns the number of contained ext CellFormatProperty
	 * 
	 * @return The number of contained ext CellFormatProperty.
	 */
	public final int extSize()
	{
		return extProperties.size();
	}

	/**
	 * Applies the properties to the given format and font.
	 * The DifferentialCellFormat applies the property values 
	 * to the given formats only when the same property of 
	 * the given format is not applied.
	 */
	public final void apply(CellFormat	originalFormat,
							CellFont	font,
							CellFormatPropertyApplyInfo appInfo)
	{
		// Becomes true once a type 25 property has been handled in this call, and it changes how a
		// later type 28 is treated.
		boolean isFontStyle = false;
		// These capture appInfo as it was on entry, so the checks after the loop can tell what
		// this call newly applied; a null appInfo throws here.
		boolean isPatternType = appInfo.isFillPatternApplied;
		boolean isBackColor = appInfo.isBackColorApplied;
		boolean isProper = false;
		
		// Order matters: case 2 reads isFillPatternApplied and isForeColorApplied, which earlier
		// properties of this same call may have set.
		Iterator<CellFormatProperty> itor = properties.iterator();
		
		while (itor.hasNext())
		{
			CellFormatProperty prop = itor.next();
			
			// Whether the same kind of property has already been applied
			switch (prop.getType())
			{
			case 0:
				isProper = appInfo.isFillPatternApplied;
				break;
			case 1:
				isProper = appInfo.isForeColorApplied;
				break;
			case 2:
				isProper = appInfo.isBackColorApplied;
				break;
			case 3:
			case 4:
				isProper = appInfo.isGradientApplied;
				break;
			case 5:
				isProper = appInfo.isTextColorApplied;
				break;
			case 6:
				isProper = appInfo.isBorderTopApplied;
				break;
			case 7:
				isProper = appInfo.isBorderBottomApplied;
				break;
			case 8:
				isProper = appInfo.isBorderLeftApplied;
				break;
			case 9:
				isProper = appInfo.isBorderRightApplied;
				break;
			case 10:
			case 13:
			case 14:
				isProper = appInfo.isBorderDiagApplied;					
				break;					
			case 11:
				isProper = appInfo.isBorderVerticalApplied;
				break;
			case 12:
				isProper = appInfo.isBorderHorizontalApplied;
				break;
			case 15:
				isProper = appInfo.isAlignHorizontalApplied;
				break;
			case 16:
				isProper = appInfo.isAlignVerticalApplied;
				break;
			case 17:
				isProper = appInfo.isAlignTextRotationApplied;
				break;
			case 19:
				isProper = appInfo.isAlignReadingOrderApplied;
				break;
			case 20:
				isProper = appInfo.isAlignWrapTextApplied;
				break;
			case 21:
				isProper = appInfo.isAlignJustifyTextApplied;
				break;
			case 22:
				isProper = appInfo.isAlignShrinkToFitApplied;
				break;
			case 23:
				isProper = appInfo.isAlignMergeCellApplied;
				break;
			case 18:
			case 42:
				isProper = appInfo.isAlignTextIndentApplied;
				break;
			case 24:
				isProper = appInfo.isFontTextNameApplied;
				break;
			case 25:
			case 28:
				isProper = appInfo.isFontStyleApplied;
				break;
			case 26:
				isProper = appInfo.isFontUnderlineApplied;
				break;
			case 27:
				isProper = appInfo.isFontSuperSubApplied;
				break;
			case 29:
				isProper = appInfo.isFontStrikeThruApplied;
				break;
			case 34:
				isProper = appInfo.isFontCharsetApplied;
				break;
			case 35:
				isProper = appInfo.isFontFamilyApplied;
				break;						
			case 36:
				isProper = appInfo.isFontSizeApplied;
				break;						
			case 37:
				isProper = appInfo.isFontSchemeApplied;
				break;						
			case 38:
			case 41:
				isProper = appInfo.isNumberFormatApplied;
				break;						
			case 43:
				isProper = appInfo.isProtectLockedApplied;
				break;
			case 44:
				isProper = appInfo.isProtectHiddenApplied;
				break;
			// Types 30 to 33, 39 and 40 count as not applied and match no case in any switch
			// below, so they change nothing.
			default:
				isProper = false;
				break;
			}
			// Skip applied properties, except a font style that follows a font weight of this set
			if (isProper)
			{
				// A type 28 property is still handled when a weight came earlier in this call, so
				// weight and style from the same set are applied together.
				if (!isFontStyle || prop.getType() != 28)
				{
					continue;
				}
			}
			
			// Each handled type is recorded in appInfo, so a later apply() call with the same info
			// skips it; a property whose class does not match its type number throws
			// ClassCastException at its cast.
			switch (prop.getType())
			{
			case 0:
				originalFormat.setPatternType(((CellFormatByteProperty) prop).getValue());
				appInfo.appliedPatternType = ((CellFormatByteProperty) prop).getValue();
				appInfo.isFillPatternApplied = true;
				break;
			case 1:
				// Traced with color type 1 and value 20 over pattern type 2 with pattern color 10:
				// fill becomes 10 and pattern color becomes 20. A pattern color of 56 gives fill
				// 57 instead, and a pattern color of 57 changes nothing.
				CellFormatColorProperty colProp = (CellFormatColorProperty) prop;

				// A pattern color over a non-solid pattern moves the old pattern color to the fill color
				if (colProp.getColor().type == 1
					&& originalFormat.getPatternType() > 1
					&& originalFormat.getPatternColor() != 57)
				{
					if (originalFormat.getPatternColor() == 56)
					{
						originalFormat.setFillColor((byte) 57);
					}
					else
					{
						originalFormat.setFillColor(originalFormat.getPatternColor());
					}
					originalFormat.setPatternColor((byte) colProp.getColor().value);
				}
				appInfo.isForeColorApplied = true;
				break;
			case 2:
				colProp = (CellFormatColorProperty) prop;

				// Traced with value 20: pattern type 0 with pattern color 56 becomes pattern type
				// 1, pattern color 20 and fill 56. Pattern type 1 keeps its type and gets pattern
				// color 20 and fill 56. Any other case only sets fill to 20.
				if (colProp.getColor().type == 1)
				{
					if (originalFormat.getPatternType() == 0
						&& (originalFormat.getPatternColor() == 56))
					{
						if ((byte) colProp.getColor().value != 57)
						{
							originalFormat.setPatternType((byte) 1);
							originalFormat.setPatternColor((byte) colProp.getColor().value);
							originalFormat.setFillColor((byte) 56);
						}
					}
					else
					{
						if (originalFormat.getPatternType() == 1)
						{
							originalFormat.setPatternColor((byte) colProp.getColor().value);
							originalFormat.setFillColor((byte) 56);//keep the pattern type
						}
						else
						{
							originalFormat.setFillColor((byte) colProp.getColor().value);
						}
					}
				}
				// A transparent back color over an applied empty pattern cancels the pattern
				if (appInfo.isFillPatternApplied
					&& !appInfo.isForeColorApplied
					&& appInfo.appliedPatternType == 0
					&& colProp.getColor().type == 1
					&& colProp.getColor().value == 57)
				{
					appInfo.isFillPatternApplied = false;
				}
				else
				{
					// The flag is set even when the color type is not 1 and nothing was written.
					appInfo.isBackColorApplied = true;
				}
				break;
			case 3:
			case 4:
				appInfo.isGradientApplied = true;
				break;
			case 5:
				colProp = (CellFormatColorProperty) prop;

				if (colProp.getColor().type == 1)
				{
					font.setFontColor((byte) colProp.getColor().value);
				}
				appInfo.isTextColorApplied = true;
				break;
			case 6:
				CellFormatBorderProperty borderProp = (CellFormatBorderProperty) prop;

				// The border style is always copied; the color is copied only when its type is 1.
				originalFormat.m_btTopStyle = borderProp.getBorder();
				if (borderProp.getColor().type == 1)
				{
					originalFormat.m_btTopColor = (byte) borderProp.getColor().value;
				}
				appInfo.isBorderTopApplied = true;
				break;
			case 7:
				borderProp = (CellFormatBorderProperty) prop;

				originalFormat.m_btBottomStyle = borderProp.getBorder();
				if (borderProp.getColor().type == 1)
				{
					originalFormat.m_btBottomColor = (byte) borderProp.getColor().value;
				}
				appInfo.isBorderBottomApplied = true;
				break;
			case 8:
				borderProp = (CellFormatBorderProperty) prop;

				originalFormat.m_btLeftStyle = borderProp.getBorder();
				if (borderProp.getColor().type == 1)
				{
					originalFormat.m_btLeftColor = (byte) borderProp.getColor().value;
				}
				appInfo.isBorderLeftApplied = true;
				break;
			case 9:
				borderProp = (CellFormatBorderProperty) prop;

				originalFormat.m_btRightStyle = borderProp.getBorder();
				if (borderProp.getColor().type == 1)
				{
					originalFormat.m_btRightColor = (byte) borderProp.getColor().value;
				}
				appInfo.isBorderRightApplied = true;
				break;
			// Diagonal, vertical and horizontal borders and the alignment and font-name types
			// below are only recorded as applied; no value is written.
			case 10:
				appInfo.isBorderDiagApplied = true;
				break;
			case 13:
				appInfo.isBorderDiagApplied = true;
				break;
			case 14:
				appInfo.isBorderDiagApplied = true;
				break;					
			case 11:
				appInfo.isBorderVerticalApplied = true;
				break;
			case 12:
				appInfo.isBorderHorizontalApplied = true;
				break;
			case 15:
				appInfo.isAlignHorizontalApplied = true;
				break;
			case 16:
				appInfo.isAlignVerticalApplied = true;
				break;
			case 17:
				appInfo.isAlignTextRotationApplied = true;
				break;
			case 19:
				appInfo.isAlignReadingOrderApplied = true;
				break;
			case 20:
				appInfo.isAlignWrapTextApplied = true;
				break;
			case 21:
				appInfo.isAlignJustifyTextApplied = true;
				break;
			case 22:
				appInfo.isAlignShrinkToFitApplied = true;
				break;
			case 23:
				appInfo.isAlignMergeCellApplied = true;
				break;
			case 18:
			case 42:
				appInfo.isAlignTextIndentApplied = true;
				break;
			case 24:
				appInfo.isFontTextNameApplied = true;
				break;
			case 25:
			case 28:
				appInfo.isFontStyleApplied = true;
				break;
			case 26:
				appInfo.isFontUnderlineApplied = true;
				break;
			case 27:
				appInfo.isFontSuperSubApplied = true;
				break;
			case 29:
				appInfo.isFontStrikeThruApplied = true;
				break;
			case 34:
				appInfo.isFontCharsetApplied = true;
				break;
			case 35:
				appInfo.isFontFamilyApplied = true;
				break;						
			case 36:
				appInfo.isFontSizeApplied = true;
				break;						
			case 37:
				appInfo.isFontSchemeApplied = true;
				break;						
			case 38:
			case 41:
				appInfo.isNumberFormatApplied = true;
				break;						
			case 43:
				appInfo.isProtectLockedApplied = true;
				break;
			case 44:
				appInfo.isProtectHiddenApplied = true;
				break;
			default:
				break;
			}
				
			// Writes the font values for properties that were not skipped, after the applied flags
			// above have already been set.
			switch (prop.getType())
			{
			case 25:
				// font weight
				font.setItalic(false);
				// Only 400 and 700 change bold; any other weight leaves it unchanged, but italic
				// is still cleared.
				int bold = ((CellFormatShortProperty) prop).getValue();
				if (bold == 400)
				{
					font.setBold(false);
				}
				else if (bold == 700)
				{
					font.setBold(true);
				}

				break;
			case 26:
				int fontUnderline = ((CellFormatShortProperty) prop).getValue();
				// The short value is narrowed to a byte, so values outside the byte range wrap.
				font.setUnderline((byte) fontUnderline);
				break;
			case 29:
				CellFormatByteProperty cfProp = (CellFormatByteProperty) prop;
				// Values other than 1 and 0 leave the strike setting as it was.
				if (cfProp.getValue() == 1)
				{
					font.setStrike(true);
				}
				else if (cfProp.getValue() == 0)
				{
					font.setStrike(false);
				}
				break;
			case 28:
				// font style
				if (isFontStyle == false)
				{
					// Without an earlier weight in this call, the style alone resets bold, so only
					// the italic state comes from this property.
					font.setBold(false);
				}
				cfProp = (CellFormatByteProperty) prop;
				if (cfProp.getValue() == 1)
				{
					font.setItalic(true);
				}
				else if (cfProp.getValue() == 0)
				{
					font.setItalic(false);
				}
				break;
			default:
				break;
			}
			
			if (prop.getType() == 25)
			{
				// Set after the switch, so the weight's own handling still sees the old value.
				isFontStyle = true;
			}
		}

		// A back color newly applied in this call over an applied pattern of type 1 clears
		// isFillPatternApplied. The next check then does not run, and a later format may still set
		// the pattern.
		if ((isBackColor == false)
			&& appInfo.isBackColorApplied
			&& appInfo.isFillPatternApplied
			&& (originalFormat.getPatternType() == 1))
		{
			appInfo.isFillPatternApplied = false;
		}
		
		// Runs only when this call applied the pattern. Traced: pattern type 1, fill 57, pattern
		// color 30 gives fill 30 and pattern color 57; pattern type 3 with fill 56 swaps the same
		// way, leaving pattern color 56.
		if (isPatternType == false && appInfo.isFillPatternApplied)
		{
			if (originalFormat.getPatternType() == 1
				&& originalFormat.getFillColor() == 57)
			{
				originalFormat.setFillColor(originalFormat.getPatternColor());
				originalFormat.setPatternColor((byte) 57);
			}
			else if (originalFormat.getPatternType() > 1
				&& originalFormat.getFillColor() == 56)
			{
				originalFormat.setFillColor(originalFormat.getPatternColor());
				originalFormat.setPatternColor((byte) 56);
			}
				
		}
		return;
	}

	/**
	 * Returns the CellFormatProperty iterator
	 * 
	 * @return CellFormatProperty iterator.
	 */
	public final Iterator<CellFormatProperty> iterator()
	{
		// The iterator runs over the live set, so removing through it leaves the category flags
		// unchanged.
		return properties.iterator();
	}

	/**
	 * Returns the ext CellFormatProperty iterator
	 * 
	 * @return ext CellFormatProperty iterator.
	 */
	public final Iterator<CellFormatProperty> extIterator()
	{
		return extProperties.iterator();
	}

	/**
	 * Returns the CellFormatProperty which has specified type
	 * 
	 * @param type CellFormatProperty type.
	 * @return The CellFormatProperty which has specified type.
	 */

	public final CellFormatProperty get(byte type)
	{
		// A linear scan in set order that returns the first property whose type matches, or null
		// when none does.
		Iterator<CellFormatProperty> itor = properties.iterator();
		CellFormatProperty prop = null;
		while (itor.hasNext())
		{
			CellFormatProperty p = itor.next();
			if (p.getType() == type)
			{
				prop = p;
				break;
			}
		}
		return prop;
	}

}

/*
 * Plain holder of flags, each saying whether one property of a cell format is applied. The
 * properties cover number format, colors, font, alignment, fill, gradient, each border side and
 * protection. It also holds a package-private pattern type.
 */
package com.tf.spreadsheet.doc.format;

/**
 * Flags telling which properties of a CellFormat are applied.
 */
public final class CellFormatPropertyApplyInfo {
  /**
   * Every flag defaults to false, so a new instance marks no property as applied until a caller
   * sets it.
   */
  public boolean isNumberFormatApplied;
  public boolean isTextColorApplied;
  public boolean isBackColorApplied;
  public boolean isFontStyleApplied;
  public boolean isFontSizeApplied;
  public boolean isFontFamilyApplied;
  public boolean isFontTextNameApplied;
  public boolean isFontSchemeApplied;
  public boolean isFontCharsetApplied;
  public boolean isFontUnderlineApplied;
  public boolean isFontStrikeThruApplied;
  public boolean isFontSuperSubApplied;
  public boolean isAlignHorizontalApplied;
  public boolean isAlignVerticalApplied;
  public boolean isAlignWrapTextApplied;
  public boolean isAlignTextIndentApplied;
  public boolean isAlignReadingOrderApplied;
  public boolean isAlignShrinkToFitApplied;
  public boolean isAlignMergeCellApplied;
  public boolean isAlignTextRotationApplied;
  public boolean isAlignJustifyTextApplied;
  public boolean isFillPatternApplied;
  public boolean isForeColorApplied;
  public boolean isGradientApplied;
  public boolean isBorderLeftApplied;
  public boolean isBorderRightApplied;
  public boolean isBorderTopApplied;
  public boolean isBorderBottomApplied;
  public boolean isBorderHorizontalApplied;
  public boolean isBorderVerticalApplied;
  public boolean isBorderDiagApplied;
  public boolean isProtectLockedApplied;
  public boolean isProtectHiddenApplied;

  /**
   * Only code in this package can read or set this value, and it starts at 0.
   */
  byte appliedPatternType;
}

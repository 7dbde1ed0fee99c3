package com.tf.write.model.properties;

import com.tf.common.util.TFColorUtils;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story.Element;
import com.tf.write.model.XML;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.TableStyleOverrides;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.util.TableUtilities;

/**
 * Holds only static members, and the private constructor blocks instantiation. Callers therefore
 * use the resolvers directly with a story Element, with no setup or teardown between calls.
 */
public final class RunPropertiesResolver {

    /**
     * Fallback properties handed out by getRunProperties when the pool is missing or has no entry
     * for the run's ID, and by getRunPrFromDefaultParagraphStyle in its last case. Every such
     * caller receives this same instance, so a change made to it through a returned reference
     * would alter what every unformatted run reports.
     */
    private static final RunProperties DEFAULT_RUNPR;
    static {
        DEFAULT_RUNPR = new RunProperties();
    }

    /**
     * Darkness threshold for automatic text color. It is computed once from a fixed ARGB constant
     * with the same TFColorUtils conversion that is applied to fill and pattern colors, so both
     * sides of each comparison are in grayscale-percent units. A background whose value is
     * strictly greater than this turns automatic text white; an equal value keeps it black.
     */
    private static final double MAX_GRAYSCALE = TFColorUtils.RGB2GrayscalePercent(0xFFCC0000);

    private RunPropertiesResolver() {
    }

    /**
     * Reads the run type from the unresolved properties only, so a break type is never inherited
     * from a style, a table style or the document defaults. Run types 4 through 8 inclusive count
     * as breaks; any other value returns false.
     */
    public static boolean isBreak(final Element e) {
        int runType = RunPropertiesResolver.getRunProperties(e).getRunType();
        switch (runType) {
            case 4 :
            case 5 :
            case 6 :
            case 7 :
            case 8 :
                return true;
            default :
                return false;
        }
    }

    /**
     * Looks at exactly one character: the one in the story text at the element's start offset,
     * compared with the newline delimiter string. A run whose first character is anything else
     * returns false, even if the delimiter appears later in the run. When the offset is out of
     * range, the BadLocationException is printed and swallowed, so callers see false instead of an
     * exception.
     */
    public static boolean isParagraphBreak(Element e) {
        try {
            String delimiter = e.getStory().getText(e.getStartOffset(), 1);
            if (IDelimiterSymbols.NEW_LINE_STRING.equals(delimiter)) {
                return true;
            }
        } catch (BadLocationException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * Gets the unresolved run properties of given Element.
     * @param e
     * @return the unresolved run properties of Element.
     */
    public static RunProperties getRunProperties(final Element e) {
        // The pool is reached through the story's document, and both the paragraph fallback and
        // the final lookup below depend on it.
        PropertiesPool pool = e.getStory().document.getPropertiesPool();
        int runPrID = e.getAttributes();
        // -1 marks a run without its own properties entry. Such a run borrows the run properties
        // ID stored on its parent paragraph's properties, so unformatted text takes on the
        // paragraph mark's formatting. With no parent, or when the pool has no paragraph
        // properties for the parent, the ID stays -1.
        if (runPrID == -1 /* No direct formatting */ && e.getParentElement() != null) {
            // When no direct formatting is applied to run, use mark formatting from paragraph.
            ParagraphProperties paraPr = pool.getParagraphProperties(e.getParentElement().getAttributes());
            if (paraPr != null) {
                 runPrID = paraPr.getRunProperties();
            }
        }
        // A null pool, or an ID the pool does not know, leaves runPr null, and the ternary below
        // then substitutes DEFAULT_RUNPR. This method therefore never returns null, and the
        // resolvers rely on that when they call getAnnotationProperties on its result without a
        // check.
        RunProperties runPr = null;
        if (pool != null) {
            runPr = pool.getRunProperties(runPrID);
        }
        return (runPr == null) ? DEFAULT_RUNPR : runPr;
    }

    /**
     * Finds the style where a run's style walk begins. With flagOriginal set and an annotation
     * original present, the style ID is read from the original properties instead of the current
     * ones, so callers can ask for the style as it was before the annotated change.
     */
    private static Style getStyle(final Element e, final boolean flagOriginal) {
        RunProperties runPr = RunPropertiesResolver.getRunProperties(e);
        if (flagOriginal) {
            final AnnotationProperties annotPr = runPr.getAnnotationProperties();
            if (annotPr != null) {
                Properties prop = annotPr.getOriginal();
                if (prop != null) {
                    runPr = (RunProperties)prop;
                }
            }
        }

        // Stays null when the pool is missing. Callers pass the result straight to the style
        // walkers, which treat a null style as nothing found.
        Style style = null;
        final PropertiesPool pPool = e.getStory().document.getPropertiesPool();
        if (pPool != null) {
            style = pPool.getStyle(runPr.getStyle());
            // When the pool cannot resolve the run's style ID, the document's default character
            // style is used instead. This happens only when document default run properties exist
            // (docDefaultRPr is not -1); otherwise null is returned and the character-style layer
            // contributes nothing.
            if (style == null && pPool.docDefaultRPr != -1) { // run without style
                style = pPool.getDefaultCharacterStyle();
            }
        }
        return style;
    }

    /**
     * Gets the resolved rFonts of given Element.
     * @param e
     * @return the resolved rFonts of Element.
     */
    public static RFonts getFonts(final Element e) {
        // Passes flagOriginal as false. In annotation-original mode, resolveInt still reads the
        // annotation's original properties for the direct step, whatever this flag says.
        return getFonts(e, false);
    }

    public static RFonts getFonts(final Element e, final boolean flagOriginal) {
        // Fonts are resolved as the int property 1 through the full int chain. The resolved number
        // is then used as an index into the pool's run-font table, not as a font itself, so a
        // style or table part that defines fonts supplies an index into the same table.
        int index = resolveInt(e, 1, flagOriginal);

        RFonts result = e.getStory().document.getPropertiesPool().getRunFonts(index);
        // When the pool has no fonts for the resolved index, the default fonts held by the pool's
        // font table are returned instead.
        if (result == null) {
            result = e.getStory().document.getPropertiesPool().fonts.getDefaultFonts();
        }
        return result;
    }

    /**
     * Gets the resolved bold status of given Element.
     * @param e
     * @return true if the given Element is bold.
     */
    public static boolean isBold(final Element e) {
        // Each boolean getter passes a fixed property ID to resolveBoolean, so bold follows the
        // full chain: direct or original formatting, character style, paragraph style, table style
        // parts, document defaults and finally RunProperties.getDefaultBoolean. The first layer
        // that defines the property wins, so an explicit false early in the chain beats a true set
        // later in it.
        return resolveBoolean(e, 536870912);
    }

    /**
     * Gets the resolved italic status of given Element.
     * @param e
     * @return true if the given Element is italic.
     */
    public static boolean isItalic(final Element e) {
        // Italic has its own ID and its own walk, so its result never depends on how bold
        // resolved; a run can be bold, italic, both or neither.
        return resolveBoolean(e, 536870914);
    }

    /**
     * Gets the resolved caps status of given Element.
     * @param e
     * @return true if the given Element is caps.
     */
    public static boolean isCaps(final Element e) {
        // Caps and small caps use separate IDs and separate walks, so both can resolve to true for
        // the same run. Nothing in this class makes one suppress the other, and any precedence
        // between them is left to the caller.
        return resolveBoolean(e, 536870916);
    }

    /**
     * Gets the resolved smallCaps status of given Element.
     * @param e
     * @return true if the given Element is smallCaps.
     */
    public static boolean isSmallCaps(final Element e) {
        // Like every boolean getter, this stops at the first layer that defines the property, even
        // when that layer defines it as false.
        return resolveBoolean(e, 536870917);
    }

    /**
     * Gets the resolved strike status of given Element.
     * @param e
     * @return true if the given Element is strike.
     */
    public static boolean isStrike(final Element e) {
        // Single and double strike are resolved independently of each other, just as caps and
        // small caps are; a run can report both.
        return resolveBoolean(e, 536870918);
    }

    /**
     * Gets the resolved dstrike status of given Element.
     * @param e
     * @return true if the given Element is dstrike.
     */
    public static boolean isDStrike(final Element e) {
        // Resolved through its own walk; the result of isStrike has no effect on it.
        return resolveBoolean(e, 536870919);
    }

    /**
     * Gets the resolved outline status of given Element.
     * @param e
     * @return true if the given Element is outline.
     */
    public static boolean isOutline(final Element e) {
        // Outline, shadow, emboss and imprint are each resolved on their own. A table style part
        // can switch any of them on for a cell even when no style of the run or paragraph sets it.
        return resolveBoolean(e, 536870920);
    }

    /**
     * Gets the resolved shadow status of given Element.
     * @param e
     * @return true if the given Element is shadow.
     */
    public static boolean isShadow(final Element e) {
        // Resolved through the same chain as the other effects, including the tblLook-driven table
        // parts.
        return resolveBoolean(e, 536870921);
    }

    /**
     * Gets the resolved emboss status of given Element.
     * @param e
     * @return true if the given Element is emboss.
     */
    public static boolean isEmboss(final Element e) {
        // A value defined directly on the run, true or false, settles this before any style is
        // consulted.
        return resolveBoolean(e, 536870922);
    }

    /**
     * Gets the resolved imprint status of given Element.
     * @param e
     * @return true if the given Element is imprint.
     */
    public static boolean isImprint(final Element e) {
        // Falls back to RunProperties.getDefaultBoolean when no layer defines imprint.
        return resolveBoolean(e, 536870923);
    }

    /**
     * Gets the resolved color of given Element.
     * @param e
     * @return the resolved color of Element.
     */
    public static int getColor(final Element e) {
        // Color is an object property. A null result or the AUTO sentinel (compared by identity)
        // selects an automatic color derived from the nearest shading, while any other color is
        // returned as stored.
        AutoableColor color = (AutoableColor)resolveObject(e, 1073741824);
        if (color == null || color == AutoableColor.AUTO) {
            Element element = e;
            Element tableCellElement = null;
            // Walks outward through enclosing table cells, so nested tables are handled: the
            // innermost cell that has a shading decides the color. A shaded cell ends the search
            // even if its fill is light, in which case the shading test gives black.
            while ((tableCellElement = element.getParentElementByTag(XML.Tag.w_tc)) != null) {
                Shade shade = TableCellPropertiesResolver.getShade(tableCellElement);
                if (shade != null) {
                    return getAutoColorRelativeToShading(shade);
                }
                // Steps from the cell up to its row and then to the table, so the next tag search
                // starts above the current table and can reach the cell of an outer table.
                // Example: a run in an unshaded cell of a table nested inside an outer cell with a
                // fill dark enough to pass the threshold finds nothing on the first pass, then
                // finds the outer cell's shade and gets white.
                element = tableCellElement.getParentElement().getParentElement();
            }
            // The run's own shading is consulted only after every enclosing cell lacked one, so
            // cell shading takes priority over run shading for automatic color.
            Shade shade = getShade(e);
            if (shade != null) {
                return getAutoColorRelativeToShading(shade);
            }
            // Opaque black when no shading is found at any level.
            return 0xFF000000;
        } else {
            // An explicit color is returned as stored, with no contrast adjustment against any
            // shading behind it.
            return color.getRGB();
        }
    }

    /**
     * Chooses opaque black or opaque white for automatic text from a shading's fill and, for some
     * shading styles, its pattern color. Each of the two tests can only switch the result to
     * white, and neither switches it back, so a dark fill alone or a dark pattern alone is enough.
     */
    private static int getAutoColorRelativeToShading(Shade shadeParams) {
        int autoColorRGB = 0xFF000000; // Default color is black.

        // Auto color turns white if shading's fill color is too dark.
        AutoableColor fillColor = shadeParams.getFill();
        // A null fill skips the fill test entirely, while an AUTO fill is measured as white.
        if (fillColor != null) {
            double grayLevel = TFColorUtils.RGB2GrayscalePercent(fillColor == AutoableColor.AUTO
                    ? 0xFFFFFFFF  // Fill: Auto -> White.
                    : fillColor.getRGB());
            if (grayLevel > MAX_GRAYSCALE) {
                autoColorRGB = 0xFFFFFFFF;
            }
        }

        // Auto color turns white if the pattern color is too dark.
        if (shadeParams.getStyle() >= 25 && shadeParams.getStyle() <= 100) {
            AutoableColor patternColor = shadeParams.getColor();
            double grayLevel = TFColorUtils.RGB2GrayscalePercent((patternColor == null || patternColor == AutoableColor.AUTO)
                    ? 0xFF000000  // Pattern: Auto -> Black.
                    : patternColor.getRGB());
            if (grayLevel > MAX_GRAYSCALE) {
                autoColorRGB = 0xFFFFFFFF;
            }
        }

        return autoColorRGB;
    }

    /**
     * Gets the resolved size of given Element.
     * @param e
     * @return the resolved size of Element.
     */
    public static int getSize(final Element e) {
        // Size is the int property 10, resolved from current formatting. The stored value is
        // returned in whatever units RunProperties keeps, with no conversion here.
        return resolveInt(e, 10, false);
    }

    /**
     * Gets the resolved size of given Element.
     * @param e
     * @return the resolved size of Element.
     */
    public static int getSize(final Element e, final boolean flagOriginal) {
        return resolveInt(e, 10, true);
    }

    /**
     * Gets the resolved underline of given Element.
     * @param e
     * @return the resolved underline of Element.
     */
    public static Underline getUnderline(final Element e) {
        // Underline is resolved as an object and cast to Underline, so every layer that stores
        // this ID must store an Underline, or the cast throws.
        return (Underline)resolveObject(e, 1073741826);
    }

    /**
     * Gets the resolved shading of given Element.
     * @param e
     * @return the resolved shading of Element.
     */
    public static Shade getShade(final Element e) {
        // Besides its public use, getColor calls this for the run's own shading when no enclosing
        // cell is shaded. Like other object properties, it can come from a style or a table style
        // part, not only from direct formatting.
        return (Shade)resolveObject(e, 1073741828);
    }

    /**
     * Gets the resolved vertAlign of given Element.
     * @param e
     * @return the resolved vertAlign of Element.
     */
    public static int getVertAlign(final Element e) {
        // Int property 13, resolved with flagOriginal false; the stored code is returned without
        // translation.
        return resolveInt(e, 13, false);
    }

    /**
     * Gets the resolved lang of given Element.
     * @param e
     * @return the resolved lang of Element.
     */
    public static String getLangVal(final Element e) {
        // The resolved object is cast to String, so a non-String stored under this ID at any layer
        // would throw ClassCastException here.
        return (String)resolveObject(e, 1073741830);
    }

    /**
     * Gets the resolved highlight color of given Element.
     * @param e
     * @return the resolved highlight color of Element.
     */
    public static String getHighlight(final Element e) {
        // Highlight is resolved as a plain String object. Unlike color, no automatic value or
        // shading logic applies to it.
        return (String)resolveObject(e, 1073741825);
    }

    /**
     * Gets the resolved shape of given Element.
     * @param e
     * @return the resolved shape id of Element.
     */
    public static long getShape(final Element e) {
        // The shape ID comes from the run's own properties, or DEFAULT_RUNPR for a run without
        // pooled ones. Styles, table styles and document defaults are never consulted for it.
        RunProperties unresolved = RunPropertiesResolver.getRunProperties(e);
        // Definedness is tested for the long stored under Integer.MIN_VALUE. When that long is
        // absent, -1 is returned instead of reading the shape.
        if (unresolved.isDefinedLong(Integer.MIN_VALUE)) {
            return unresolved.getShape();
        } else {
            return -1; // Target shape is not decided.
        }
    }

    /**
     * Field properties come straight from the unresolved run properties, with no style or table
     * inheritance.
     */
    public static FieldProperties getFieldProperties(final Element e) {
        RunProperties runPr = RunPropertiesResolver.getRunProperties(e);
        return runPr.getFieldProperties();
    }

    /**
     * Resolves an object-valued run property through direct formatting, styles,
     * table style overrides and document defaults.
     */
    private static Object resolveObject(final Element e, final int propID) {
        // An object value counts as found only when it is non-null, so a layer that stores null
        // for the ID lets the search continue. The pool is dereferenced without a check in the
        // document-default step near the end, so the document must have a pool.
        final PropertiesPool pool = e.getStory().document.getPropertiesPool();

        RunProperties unResolvedProps = RunPropertiesResolver.getRunProperties(e);
        Object value;
        // In annotation-original mode, which is a document-wide flag, the annotation's original
        // properties stand in for the run's direct formatting.
        if (e.getDocument().isAnnotationOriginal()) {
            final AnnotationProperties annotProps = unResolvedProps.getAnnotationProperties();
            if (annotProps != null) {
                Properties p = annotProps.getOriginal();
                if (p instanceof RunProperties) {
                    value = p.getObject(propID);
                    if (value != null) {
                        return value;
                    }
                    // When the original has no value but the current run defines one, the built-in
                    // default is returned at once. Both the run's current value and all inherited
                    // layers are bypassed in that case.
                    if (unResolvedProps != null && unResolvedProps.isDefinedObject(propID)) {
                        value = RunProperties.getDefaultObject(propID);
                        return value;
                    }
                }
            }
        } else if (unResolvedProps != null && unResolvedProps.isDefinedObject(propID)) {
            // Outside annotation-original mode, a value defined directly on the run wins over
            // every inherited layer.
            return unResolvedProps.getObject(propID);
        }

        // The run's character style chain comes next. getStyle is called with flagOriginal false,
        // so the current style ID is used here even in annotation-original mode.
        value = resolve_style_rPr(RunPropertiesResolver.getStyle(e, false), propID, pool);
        if (value != null) return value;

        // Then the parent paragraph's style chain, so a character style setting beats the same
        // setting in the paragraph style.
        value = resolve_style_rPr(ParagraphPropertiesResolver.getStyle(e.getParentElement()), propID, pool);
        if (value != null) return value;

        // Table styles apply only when the run sits inside a table cell. The row and table are
        // taken as the cell's parent and grandparent, which requires the cell, row and table
        // nesting in the element tree.
        Element tableCell = e.getParentElementByTag(XML.Tag.w_tc);
        if (tableCell != null) {
            // The run is in the table cell.
            Element tableRow = tableCell.getParentElement();
            Element tableElement = tableRow.getParentElement();

            // Without a table style, the search goes straight to the document defaults.
            TableStyle tableStyle = TablePropertiesResolver.getStyle(tableElement);
            if (tableStyle != null) {
                // Overrides hold the table style's per-part formatting, indexed by part number.
                // When they are missing, only the table style's own run properties and basedOn
                // chain are consulted further down.
                final TableStyleOverrides overrides = tableStyle.getTableStyleOverrides();
                if (overrides != null) {
                    // tblLook is a bit set read from the table's own properties. Below, it decides
                    // which position-based parts are considered and can switch row or column
                    // banding off.
                    int tblLook = TablePropertiesResolver.getTableProperties(tableElement).getLook();
                    // Run properties for the cnfStyle parts are fetched from the cell's pool. The
                    // tblLook-driven parts further down go through resolve_tblStylePr_rPr with the
                    // document pool instead.
                    PropertiesPool tableStylePool = tableCell.getPropertiesPool();

                    String rowCnfTag = null;
                    // A row's cnfStyle tag is read only when the row has its own attributes entry;
                    // a row at -1 leaves rowCnfTag null. The cell tag just below follows the same
                    // rule.
                    if (tableRow.getAttributes() != -1) {
                        TableRowProperties rowProp = TableRowPropertiesResolver.getTableRowProperties(tableCell.getParentElement());
                        rowCnfTag = rowProp.getCnfStyle();
                    }

                    String colCnfTag = null;
                    if (tableCell.getAttributes() != -1) {
                        TableCellProperties colProp = TableCellPropertiesResolver.getTableCellProperties(tableCell);
                        colCnfTag = colProp.getCnfStyle();
                    }

                    // Conditional formatting given by the cnfStyle of row and cell
                    if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 1)) {
                        // Example: with a row tag matching 1 and a cell tag matching 10, part 10's
                        // run properties are tried first. If part 10 does not define the property,
                        // the search moves on to part 1 and never tries part 9.
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 10)) {
                            int ctx = overrides.getOverride(10).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 9)) {
                            int ctx = overrides.getOverride(9).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        }
                        // The row part is tried after the corner and before any column part, so in
                        // this branch row formatting beats column formatting.
                        int ctx = overrides.getOverride(1).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                        // Only the first column part the cell tag matches is tried: a cell tag
                        // matching both 3 and 5 consults part 3 alone.
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx2 = overrides.getOverride(3).getRunProperties();
                            if (ctx2 != -1) {
                                value = tableStylePool.getRunProperties(ctx2).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 4)) {
                            int ctx2 = overrides.getOverride(4).getRunProperties();
                            if (ctx2 != -1) {
                                value = tableStylePool.getRunProperties(ctx2).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx2 = overrides.getOverride(5).getRunProperties();
                            if (ctx2 != -1) {
                                value = tableStylePool.getRunProperties(ctx2).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx2 = overrides.getOverride(6).getRunProperties();
                            if (ctx2 != -1) {
                                value = tableStylePool.getRunProperties(ctx2).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 2)) {
                        // Mirrors the part 1 branch for part 2, with corners 12 and 11 in place of
                        // 10 and 9.
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 12)) {
                            int ctx = overrides.getOverride(12).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 11)) {
                            int ctx = overrides.getOverride(11).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        }
                        // As in the part 1 branch, the row part comes after the corner and before
                        // the column parts.
                        int ctx = overrides.getOverride(2).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx2 = overrides.getOverride(3).getRunProperties();
                            if (ctx2 != -1) {
                                value = tableStylePool.getRunProperties(ctx2).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 4)) {
                            int ctx2 = overrides.getOverride(4).getRunProperties();
                            if (ctx2 != -1) {
                                value = tableStylePool.getRunProperties(ctx2).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx2 = overrides.getOverride(5).getRunProperties();
                            if (ctx2 != -1) {
                                value = tableStylePool.getRunProperties(ctx2).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx2 = overrides.getOverride(6).getRunProperties();
                            if (ctx2 != -1) {
                                value = tableStylePool.getRunProperties(ctx2).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 7)) {
                        // For row part 7 the order flips: a matching column part (3, 5 or 6) is
                        // tried before the row part itself, so column formatting beats this row
                        // part. Part 4 is not among the column parts tested in this branch.
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx = overrides.getOverride(3).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx = overrides.getOverride(5).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx = overrides.getOverride(6).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        }
                        // The row part comes last in this branch and is still reached when a
                        // column part matched but did not define the property.
                        int ctx = overrides.getOverride(7).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 8)) {
                        // Row part 8 follows the same column-first order as part 7.
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx = overrides.getOverride(3).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx = overrides.getOverride(5).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx = overrides.getOverride(6).getRunProperties();
                            if (ctx != -1) {
                                value = tableStylePool.getRunProperties(ctx).getObject(propID);
                                if (value != null) {
                                    return value;
                                }
                            }
                        }
                        // Reached whether or not a column part matched, as long as none of them
                        // supplied a value.
                        int ctx = overrides.getOverride(8).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 5)) {
                        // Row parts 5 and 6 each consult a single part, with no combination with
                        // the cell tag.
                        int ctx = overrides.getOverride(5).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 6)) {
                        int ctx = overrides.getOverride(6).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 1)) {
                        // Reached only when the row tag is null or matched none of the parts
                        // above. The cell tag alone then decides, testing parts 1 through 8 in
                        // order and consulting only the first one it matches.
                        int ctx = overrides.getOverride(1).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 2)) {
                        // If the matched part lacks the property, no later cell-tag part is tried;
                        // the search goes on to the whole-table step.
                        int ctx = overrides.getOverride(2).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                        int ctx = overrides.getOverride(3).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 4)) {
                        int ctx = overrides.getOverride(4).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                        int ctx = overrides.getOverride(5).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                        int ctx = overrides.getOverride(6).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 7)) {
                        int ctx = overrides.getOverride(7).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 8)) {
                        int ctx = overrides.getOverride(8).getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    }

                    // Whole Table
                    TableStyleOverride wholeTable = overrides.getOverride(0);
                    // The whole-table part 0 is tried once the cnfStyle stage gives nothing and
                    // before any tblLook-driven part. Its run formatting therefore outranks
                    // first-row or banding formatting chosen from tblLook.
                    if (wholeTable != null) {
                        int ctx = wholeTable.getRunProperties();
                        if (ctx != -1) {
                            value = tableStylePool.getRunProperties(ctx).getObject(propID);
                            if (value != null) {
                                return value;
                            }
                        }
                    }

                    // Conditional formatting selected by tblLook and the cell position
                    if (((tblLook & 0xa0) > 0)
                            && (TableUtilities.isNorthWestCell(tableCell))) {
                        // Corner parts come first in the tblLook stage. The mask 0xa0 is 0x20 |
                        // 0x80, the two bits that gate the first-row and first-column checks
                        // below, so the north-west part 10 is tried when either bit is set.
                        // Example: with tblLook 0x20 and a top-left cell, part 10 is tried, the
                        // first-column step is skipped because 0x20 & 0x80 is 0, and part 1 comes
                        // in through the first-row step.
                        value = resolve_tblStylePr_rPr(10, propID, overrides, pool);
                        if (value != null) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x120) > 0)
                            && (TableUtilities.isNorthEastCell(tableCell))) {
                        // 0x120 combines the first-row bit 0x20 with the last-column bit 0x100 for
                        // the north-east part 9.
                        value = resolve_tblStylePr_rPr(9, propID, overrides, pool);
                        if (value != null) {
                            return value;
                        }
                    }

                    if (((tblLook & 0xc0) > 0)
                            && (TableUtilities.isSouthWestCell(tableCell))) {
                        // 0xc0 combines the last-row bit 0x40 with the first-column bit 0x80 for
                        // the south-west part 12.
                        value = resolve_tblStylePr_rPr(12, propID, overrides, pool);
                        if (value != null) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x140) > 0)
                            && (TableUtilities.isSouthEastCell(tableCell))) {
                        // 0x140 combines 0x40 and 0x100, the last-row and last-column bits, for
                        // the south-east part 11.
                        value = resolve_tblStylePr_rPr(11, propID, overrides, pool);
                        if (value != null) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x80) > 0)
                            && (TableUtilities.isFirstColumn(tableCell))) {
                        // Column parts are tried before row parts in this stage. A cell in both
                        // the first column and the first row therefore takes a value defined in
                        // part 3 before part 1 is looked at.
                        value = resolve_tblStylePr_rPr(3, propID, overrides, pool);
                        if (value != null) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x100) > 0)
                            && (TableUtilities.isLastColumn(tableCell))) {
                        // Part 4 applies to a cell in the last column when bit 0x100 is set.
                        value = resolve_tblStylePr_rPr(4, propID, overrides, pool);
                        if (value != null) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x20) > 0)
                            && (TableUtilities.isFirstRow(tableCell))) {
                        // Part 1 applies to the first row when bit 0x20 is set. It is reached only
                        // when no corner or column part supplied the property.
                        value = resolve_tblStylePr_rPr(1, propID, overrides, pool);
                        if (value != null) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x40) > 0)
                            && (TableUtilities.isLastRow(tableCell))) {
                        // Part 2 applies to the last row when bit 0x40 is set.
                        value = resolve_tblStylePr_rPr(2, propID, overrides, pool);
                        if (value != null) {
                            return value;
                        }
                    }

                    // Unlike the bits above, a set 0x200 switches row banding off. Example:
                    // tblLook 0x220 still allows first-row formatting, but parts 7 and 8 are
                    // skipped.
                    if ((tblLook & 0x200) != 0x200) { // row banding not disabled
                        if (TableUtilities.isOddRowBand(tableCell)) {
                            // Odd and even bands exclude each other: a cell in an odd band never
                            // consults the even-band part, even when the odd part lacks the
                            // property.
                            value = resolve_tblStylePr_rPr(7, propID, overrides, pool);
                            if (value != null) {
                                return value;
                            }
                        } else if (TableUtilities.isEvenRowBand(tableCell)) {
                            value = resolve_tblStylePr_rPr(8, propID, overrides, pool);
                            if (value != null) {
                                return value;
                            }
                        }
                    }

                    // Column banding uses bit 0x400 the same way and comes after row banding, so a
                    // row band value beats a column band value.
                    if ((tblLook & 0x400) != 0x400) { // column banding not disabled
                        if (TableUtilities.isOddColumnBand(tableCell)) {
                            value = resolve_tblStylePr_rPr(5, propID, overrides, pool);
                            if (value != null) {
                                return value;
                            }
                        } else if (TableUtilities.isEvenColumnBand(tableCell)) {
                            value = resolve_tblStylePr_rPr(6, propID, overrides, pool);
                            if (value != null) {
                                return value;
                            }
                        }
                    }
                    // Part 0 is tried again here, through the document pool, as the last
                    // conditional step.
                    value = resolve_tblStylePr_rPr(0, propID, overrides, pool);
                    if (value != null) {
                        return value;
                    }
                }

                // Then the table style itself with its basedOn chain. This step runs whether or
                // not overrides existed.
                value = resolve_style_rPr((Style)tableStyle, propID, pool);
                if (value != null) return value;
            }
        }

        // Document default run properties apply to every run, in a table or not, after all styles.
        // The value is taken whenever it is non-null, without an isDefinedObject check.
        if (pool.docDefaultRPr != -1) {
            value = pool.getRunProperties(pool.docDefaultRPr).getObject(propID);
            if (value != null) return value;
        }

        // Built-in default for the ID; whatever it gives, null included, is returned.
        value = RunProperties.getDefaultObject(propID);
        return value;
    }

    /**
     * Same precedence as resolveObject, but a layer counts as found when it defines the boolean,
     * so an explicit false stops the search. Example: if a character style defines bold as false
     * and the paragraph style defines it as true, the result is false, because the character style
     * chain is walked first.
     */
    private static boolean resolveBoolean(final Element e, final int propID ) {
        final PropertiesPool pool = e.getStory().document.getPropertiesPool();

        RunProperties unResolvedProps = RunPropertiesResolver.getRunProperties(e);
        // Carries the found flag out of the typed walkers, since their false return cannot tell a
        // value defined as false from no value. One helper serves the whole call, and it is
        // checked right after each walker.
        ResolvedValueHelper helper = new ResolvedValueHelper();
        boolean value = false;
        // In annotation-original mode, the original's own definedness decides first. If only the
        // current run defines the value, the built-in default is returned.
        if (e.getDocument().isAnnotationOriginal()) {
            final AnnotationProperties annotProps = unResolvedProps.getAnnotationProperties();
            if (annotProps != null) {
                Properties p = annotProps.getOriginal();
                if (p instanceof RunProperties) {
                    if (p.isDefinedBoolean(propID)) {
                        return p.getBoolean(propID);
                    }
                    if (unResolvedProps != null && unResolvedProps.isDefinedBoolean(propID)) {
                        value = RunProperties.getDefaultBoolean(propID);
                        return value;
                    }
                }
            }
        } else if (unResolvedProps != null && unResolvedProps.isDefinedBoolean(propID)) {
            // Direct formatting that defines the property, as true or false, ends the search.
            return unResolvedProps.getBoolean(propID);
        }

        // helper.isResolved, not the returned false, tells whether some style in the chain defined
        // the property.
        value = resolve_style_rPr_boolean(RunPropertiesResolver.getStyle(e, false), propID, pool, helper);
        if (helper.isResolved) return value;

        // Paragraph style chain, consulted only when the run's character style chain defined
        // nothing.
        value = resolve_style_rPr_boolean(ParagraphPropertiesResolver.getStyle(e.getParentElement()), propID, pool, helper);
        if (helper.isResolved) return value;

        // The table-style steps mirror resolveObject step for step; only the test for a found
        // value differs.
        Element tableCell = e.getParentElementByTag(XML.Tag.w_tc);
        if (tableCell != null) {
            // The run is in the table cell.
            Element tableRow = tableCell.getParentElement();
            Element tableElement = tableRow.getParentElement();

            TableStyle tableStyle = TablePropertiesResolver.getStyle(tableElement);
            if (tableStyle != null) {
                final TableStyleOverrides overrides = tableStyle.getTableStyleOverrides();
                if (overrides != null) {
                    int tblLook = TablePropertiesResolver.getTableProperties(tableElement).getLook();
                    PropertiesPool tableStylePool = tableCell.getPropertiesPool();

                    String rowCnfTag = null;
                    String colCnfTag = null;

                    if (tableRow.getAttributes() != -1) {
                        TableRowProperties rowProp = TableRowPropertiesResolver.getTableRowProperties(tableCell.getParentElement());
                        rowCnfTag = rowProp.getCnfStyle();
                    }

                    if (tableCell.getAttributes() != -1) {
                        TableCellProperties colProp = TableCellPropertiesResolver.getTableCellProperties(tableCell);
                        colCnfTag = colProp.getCnfStyle();
                    }

                    // Conditional formatting given by the cnfStyle of row and cell
                    if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 1)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 10)) {
                            int ctx = overrides.getOverride(10).getRunProperties();
                            // In the cnfStyle stage, a part counts only when its run properties in
                            // the cell's pool define the boolean; a part without it falls through
                            // exactly as a null object does in resolveObject.
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 9)) {
                            int ctx = overrides.getOverride(9).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        }
                        int ctx = overrides.getOverride(1).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx2 = overrides.getOverride(3).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 4)) {
                            int ctx2 = overrides.getOverride(4).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx2 = overrides.getOverride(5).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx2 = overrides.getOverride(6).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getBoolean(propID);
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 2)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 12)) {
                            int ctx = overrides.getOverride(12).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 11)) {
                            int ctx = overrides.getOverride(11).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        }
                        int ctx = overrides.getOverride(2).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx2 = overrides.getOverride(3).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 4)) {
                            int ctx2 = overrides.getOverride(4).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx2 = overrides.getOverride(5).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx2 = overrides.getOverride(6).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getBoolean(propID);
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 7)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx = overrides.getOverride(3).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx = overrides.getOverride(5).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx = overrides.getOverride(6).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        }
                        int ctx = overrides.getOverride(7).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 8)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx = overrides.getOverride(3).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx = overrides.getOverride(5).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx = overrides.getOverride(6).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                            }
                        }
                        int ctx = overrides.getOverride(8).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 5)) {
                        int ctx = overrides.getOverride(5).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 6)) {
                        int ctx = overrides.getOverride(6).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 1)) {
                        // Cell-tag-only branch: as in resolveObject, only the first part the cell
                        // tag matches is consulted.
                        int ctx = overrides.getOverride(1).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 2)) {
                        int ctx = overrides.getOverride(2).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                        int ctx = overrides.getOverride(3).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 4)) {
                        int ctx = overrides.getOverride(4).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                        int ctx = overrides.getOverride(5).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                        int ctx = overrides.getOverride(6).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 7)) {
                        int ctx = overrides.getOverride(7).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 8)) {
                        int ctx = overrides.getOverride(8).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    }

                    // Whole Table
                    TableStyleOverride wholeTable = overrides.getOverride(0);
                    if (wholeTable != null) {
                        int ctx = wholeTable.getRunProperties();
                        // Whole-table part 0, tried after the cnfStyle stage and before the
                        // position-based parts.
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedBoolean(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getBoolean(propID);
                        }
                    }

                    // Conditional formatting selected by tblLook and the cell position
                    if (((tblLook & 0xa0) > 0) && (TableUtilities.isNorthWestCell(tableCell))) {
                        // The tblLook stage uses the same masks and order as resolveObject, with
                        // resolve_tblStylePr_rPr_boolean reporting success through the helper.
                        value = resolve_tblStylePr_rPr_boolean(10, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x120) > 0) && (TableUtilities.isNorthEastCell(tableCell))) {
                        value = resolve_tblStylePr_rPr_boolean(9, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0xc0) > 0) && (TableUtilities.isSouthWestCell(tableCell))) {
                        value = resolve_tblStylePr_rPr_boolean(12, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x140) > 0) && (TableUtilities.isSouthEastCell(tableCell))) {
                        value = resolve_tblStylePr_rPr_boolean(11, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x80) > 0) && (TableUtilities.isFirstColumn(tableCell))) {
                        value = resolve_tblStylePr_rPr_boolean(3, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x100) > 0) && (TableUtilities.isLastColumn(tableCell))) {
                        value = resolve_tblStylePr_rPr_boolean(4, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x20) > 0) && (TableUtilities.isFirstRow(tableCell))) {
                        value = resolve_tblStylePr_rPr_boolean(1, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x40) > 0) && (TableUtilities.isLastRow(tableCell))) {
                        value = resolve_tblStylePr_rPr_boolean(2, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if ((tblLook & 0x200) != 0x200) { // row banding not disabled
                        if (TableUtilities.isOddRowBand(tableCell)) {
                            // The odd and even row band parts exclude each other here as in
                            // resolveObject, and bit 0x200 disables both.
                            value = resolve_tblStylePr_rPr_boolean(7, propID, overrides, pool, helper);
                            if (helper.isResolved) {
                                return value;
                            }
                        } else if (TableUtilities.isEvenRowBand(tableCell)) {
                            value = resolve_tblStylePr_rPr_boolean(8, propID, overrides, pool, helper);
                            if (helper.isResolved) {
                                return value;
                            }
                        }
                    }

                    if ((tblLook & 0x400) != 0x400) { // column banding not disabled
                        if (TableUtilities.isOddColumnBand(tableCell)) {
                            // Column bands are consulted only after row bands gave nothing, and
                            // only while bit 0x400 is clear.
                            value = resolve_tblStylePr_rPr_boolean(5, propID, overrides, pool, helper);
                            if (helper.isResolved) {
                                return value;
                            }
                        } else if (TableUtilities.isEvenColumnBand(tableCell)) {
                            value = resolve_tblStylePr_rPr_boolean(6, propID, overrides, pool, helper);
                            if (helper.isResolved) {
                                return value;
                            }
                        }
                    }

                    // Part 0 again, through the document pool, as the last conditional step.
                    value = resolve_tblStylePr_rPr_boolean(0, propID, overrides, pool, helper);
                    if (helper.isResolved) {
                        return value;
                    }
                }
                // The table style's own basedOn chain comes after all of its parts.
                value = resolve_style_rPr_boolean((Style)tableStyle, propID, pool, helper);
                if (helper.isResolved) return value;
            }
        }

        // Unlike the object variant, document defaults are checked with isDefinedBoolean, so a
        // document default of false is honoured rather than passed over.
        if (pool.docDefaultRPr != -1) {
            RunProperties docRPr = pool.getRunProperties(pool.docDefaultRPr);
            if (docRPr.isDefinedBoolean(propID)) {
                return docRPr.getBoolean(propID);
            }
        }
        // No layer defined the property, so the RunProperties built-in boolean default is
        // returned.
        value = RunProperties.getDefaultBoolean(propID);
        return value;
    }

    /**
     * Int counterpart of resolveBoolean. flagOriginal lets callers such as getFonts ask for the
     * value held in the annotation's original properties even when the document is not in
     * annotation-original mode.
     */
    private static int resolveInt(final Element e, final int propID, final boolean flagOriginal) {
        final PropertiesPool pool = e.getStory().document.getPropertiesPool();

        RunProperties unResolvedProps = RunPropertiesResolver.getRunProperties(e);
        ResolvedValueHelper helper = new ResolvedValueHelper();
        int value = 0;
        // Document-wide annotation-original mode takes precedence over flagOriginal for the direct
        // step; the flag has no effect there.
        if (e.getDocument().isAnnotationOriginal()) {
            final AnnotationProperties annotProps = unResolvedProps.getAnnotationProperties();
            if (annotProps != null) {
                Properties p = annotProps.getOriginal();
                if (p instanceof RunProperties) {
                    if (p.isDefinedInt(propID)) {
                        return p.getInt(propID);
                    }
                    if (unResolvedProps != null && unResolvedProps.isDefinedInt(propID)) {
                        value = RunProperties.getDefaultInt(propID);
                        return value;
                    }
                }
            }
        } else if (unResolvedProps != null) {
            RunProperties prop = unResolvedProps;
            if (flagOriginal) {
                final AnnotationProperties annotPr = unResolvedProps.getAnnotationProperties();
                if (annotPr != null) {
                    Properties origPr = annotPr.getOriginal();
                    if (origPr instanceof RunProperties) {
                        prop = (RunProperties)origPr;
                    }
                }
            }
            // A defined int wins even when it is 0; only undefined IDs fall through to the styles.
            if (prop.isDefinedInt(propID)) {
                return prop.getInt(propID);
            }
        }

        // flagOriginal also selects the original's character style, while the paragraph style
        // below is the same whatever the flag.
        value = resolve_style_rPr_int(RunPropertiesResolver.getStyle(e, flagOriginal), propID, pool, helper);
        if (helper.isResolved) return value;

        value = resolve_style_rPr_int(ParagraphPropertiesResolver.getStyle(e.getParentElement()), propID, pool, helper);
        if (helper.isResolved) return value;

        // From here the table-style steps match resolveBoolean, with isDefinedInt as the test for
        // a found value.
        Element tableCell = e.getParentElementByTag(XML.Tag.w_tc);
        if (tableCell != null) {
            // The run is in the table cell.
            Element tableRow = tableCell.getParentElement();
            Element tableElement = tableRow.getParentElement();

            TableStyle tableStyle = TablePropertiesResolver.getStyle(tableElement);
            if (tableStyle != null) {
                final TableStyleOverrides overrides = tableStyle.getTableStyleOverrides();
                if (overrides != null) {
                    int tblLook = TablePropertiesResolver.getTableProperties(tableElement).getLook();
                    PropertiesPool tableStylePool = tableCell.getPropertiesPool();

                    String rowCnfTag = null;
                    String colCnfTag = null;

                    if (tableRow.getAttributes() != -1) {
                        TableRowProperties rowProp = TableRowPropertiesResolver.getTableRowProperties(tableCell.getParentElement());
                        rowCnfTag = rowProp.getCnfStyle();
                    }

                    if (tableCell.getAttributes() != -1) {
                        TableCellProperties colProp = TableCellPropertiesResolver.getTableCellProperties(tableCell);
                        colCnfTag = colProp.getCnfStyle();
                    }

                    // Conditional formatting given by the cnfStyle of row and cell
                    if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 1)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 10)) {
                            // As in the other resolvers, a corner part is tried before the row
                            // part, and only the first corner the cell tag matches.
                            int ctx = overrides.getOverride(10).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 9)) {
                            int ctx = overrides.getOverride(9).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        }
                        int ctx = overrides.getOverride(1).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx2 = overrides.getOverride(3).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 4)) {
                            int ctx2 = overrides.getOverride(4).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx2 = overrides.getOverride(5).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx2 = overrides.getOverride(6).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getInt(propID);
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 2)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 12)) {
                            int ctx = overrides.getOverride(12).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 11)) {
                            int ctx = overrides.getOverride(11).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        }
                        int ctx = overrides.getOverride(2).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx2 = overrides.getOverride(3).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 4)) {
                            int ctx2 = overrides.getOverride(4).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx2 = overrides.getOverride(5).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx2 = overrides.getOverride(6).getRunProperties();
                            if (ctx2 != -1 && tableStylePool.getRunProperties(ctx2).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx2).getInt(propID);
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 7)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx = overrides.getOverride(3).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx = overrides.getOverride(5).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx = overrides.getOverride(6).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        }
                        int ctx = overrides.getOverride(7).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 8)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                            int ctx = overrides.getOverride(3).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                            int ctx = overrides.getOverride(5).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                            int ctx = overrides.getOverride(6).getRunProperties();
                            if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                                helper.isResolved = true;
                                return tableStylePool.getRunProperties(ctx).getInt(propID);
                            }
                        }
                        int ctx = overrides.getOverride(8).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 5)) {
                        int ctx = overrides.getOverride(5).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnfTag, 6)) {
                        int ctx = overrides.getOverride(6).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 1)) {
                        // Cell-tag-only branch, reached when the row tag matched none of the row
                        // parts tested above.
                        int ctx = overrides.getOverride(1).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 2)) {
                        int ctx = overrides.getOverride(2).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 3)) {
                        int ctx = overrides.getOverride(3).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 4)) {
                        int ctx = overrides.getOverride(4).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 5)) {
                        int ctx = overrides.getOverride(5).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 6)) {
                        int ctx = overrides.getOverride(6).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 7)) {
                        int ctx = overrides.getOverride(7).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(colCnfTag, 8)) {
                        int ctx = overrides.getOverride(8).getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    }

                    // Whole Table
                    TableStyleOverride wholeTable = overrides.getOverride(0);
                    // Whole-table part 0 comes after the cnfStyle stage, as in the other
                    // resolvers.
                    if (wholeTable != null) {
                        int ctx = wholeTable.getRunProperties();
                        if (ctx != -1 && tableStylePool.getRunProperties(ctx).isDefinedInt(propID)) {
                            helper.isResolved = true;
                            return tableStylePool.getRunProperties(ctx).getInt(propID);
                        }
                    }

                    // Conditional formatting selected by tblLook and the cell position
                    if (((tblLook & 0xa0) > 0) && (TableUtilities.isNorthWestCell(tableCell))) {
                        // resolve_tblStylePr_rPr_int returns 0 when a part lacks the value, so
                        // only helper.isResolved separates a defined 0 from no value.
                        value = resolve_tblStylePr_rPr_int(10, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x120) > 0) && (TableUtilities.isNorthEastCell(tableCell))) {
                        value = resolve_tblStylePr_rPr_int(9, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0xc0) > 0) && (TableUtilities.isSouthWestCell(tableCell))) {
                        value = resolve_tblStylePr_rPr_int(12, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x140) > 0) && (TableUtilities.isSouthEastCell(tableCell))) {
                        value = resolve_tblStylePr_rPr_int(11, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x80) > 0) && (TableUtilities.isFirstColumn(tableCell))) {
                        value = resolve_tblStylePr_rPr_int(3, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x100) > 0) && (TableUtilities.isLastColumn(tableCell))) {
                        value = resolve_tblStylePr_rPr_int(4, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x20) > 0) && (TableUtilities.isFirstRow(tableCell))) {
                        value = resolve_tblStylePr_rPr_int(1, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    if (((tblLook & 0x40) > 0) && (TableUtilities.isLastRow(tableCell))) {
                        value = resolve_tblStylePr_rPr_int(2, propID, overrides, pool, helper);
                        if (helper.isResolved) {
                            return value;
                        }
                    }

                    // Row banding is skipped when bit 0x200 is set, exactly as for objects and
                    // booleans.
                    if ((tblLook & 0x200) != 0x200) { // row banding not disabled
                        if (TableUtilities.isOddRowBand(tableCell)) {
                            value = resolve_tblStylePr_rPr_int(7, propID, overrides, pool, helper);
                            if (helper.isResolved) {
                                return value;
                            }
                        } else if (TableUtilities.isEvenRowBand(tableCell)) {
                            value = resolve_tblStylePr_rPr_int(8, propID, overrides, pool, helper);
                            if (helper.isResolved) {
                                return value;
                            }
                        }
                    }

                    if ((tblLook & 0x400) != 0x400) { // column banding not disabled
                        if (TableUtilities.isOddColumnBand(tableCell)) {
                            value = resolve_tblStylePr_rPr_int(5, propID, overrides, pool, helper);
                            if (helper.isResolved) {
                                return value;
                            }
                        } else if (TableUtilities.isEvenColumnBand(tableCell)) {
                            value = resolve_tblStylePr_rPr_int(6, propID, overrides, pool, helper);
                            if (helper.isResolved) {
                                return value;
                            }
                        }
                    }

                    // Part 0 is the last conditional step before the table style's own chain.
                    value = resolve_tblStylePr_rPr_int(0, propID, overrides, pool, helper);
                    if (helper.isResolved) {
                        return value;
                    }
                }
                value = resolve_style_rPr_int((Style)tableStyle, propID, pool, helper);
                if (helper.isResolved) return value;
            }
        }

        // Document defaults are honoured only when they define the int, so an undefined ID falls
        // through to the built-in default.
        if (pool.docDefaultRPr != -1) {
            RunProperties docRPr = pool.getRunProperties(pool.docDefaultRPr);
            if (docRPr.isDefinedInt(propID)) {
                return docRPr.getInt(propID);
            }
        }
        // Built-in int default from RunProperties for the ID.
        value = RunProperties.getDefaultInt(propID);
        return value;
    }

    /**
     * Looks up one table-style part's run properties in the given pool and returns the object
     * stored under the property. It returns null when the part, its run properties ID, or the
     * pooled properties are missing, or when the ID is undefined. Callers in this class pass the
     * document pool.
     */
    private static Object resolve_tblStylePr_rPr(final int partType, final int propertyID, final TableStyleOverrides overrides,
                                                 final PropertiesPool pool) {
        if (overrides.getOverride(partType) != null) {
            int ctx = overrides.getOverride(partType).getRunProperties();
            if (ctx != -1) {
                RunProperties p = pool.getRunProperties(ctx);
                if (p != null && p.isDefinedObject(propertyID)) return p.getObject(propertyID);
            }
        }
        return null;
    }

    /**
     * Int version: on success it sets helper.isResolved and returns the value. On any miss it
     * returns 0 and leaves the helper as it was, so callers must read the flag, not the value.
     */
    private static int resolve_tblStylePr_rPr_int(final int partType, final int propertyID, final TableStyleOverrides overrides,
                                                  final PropertiesPool pool, final ResolvedValueHelper helper) {
        if (overrides.getOverride(partType) != null) {
            int ctx = overrides.getOverride(partType).getRunProperties();
            if (ctx != -1) {
                RunProperties p = pool.getRunProperties(ctx);
                if (p != null && p.isDefinedInt(propertyID)) {
                    helper.isResolved = true;
                    return p.getInt(propertyID);
                }
            }
        }
        return 0;
    }

    /**
     * Boolean version: a miss gives false and leaves the helper as it was. A part that defines
     * false sets the flag and returns false, which callers then accept as the answer.
     */
    private static boolean resolve_tblStylePr_rPr_boolean(final int partType, final int propertyID,
                                                          final TableStyleOverrides overrides, final PropertiesPool pool,
                                                          final ResolvedValueHelper helper) {
        if (overrides.getOverride(partType) != null) {
            int ctx = overrides.getOverride(partType).getRunProperties();
            if (ctx != -1) {
                RunProperties p = pool.getRunProperties(ctx);
                if (p != null && p.isDefinedBoolean(propertyID)) {
                    helper.isResolved = true;
                    return p.getBoolean(propertyID);
                }
            }
        }
        return false;
    }

    /**
     * Walks a style and its basedOn ancestors, nearest first, and returns the first defined
     * object. Only CharacterSupportedStyle instances carry run properties; other styles contribute
     * nothing, but their basedOn link is still followed. Example: a style with no run properties,
     * based on one that defines the ID, yields the base style's value.
     */
    private static Object resolve_style_rPr(final Style s, final int propID, final PropertiesPool pool) {
        Style style = s;
        while (style != null) {
            if (style instanceof CharacterSupportedStyle) {
                int runPrID = ((CharacterSupportedStyle)style).getRunProperties();
                // -1 means the style has no run properties of its own, so the walk moves straight
                // on to the base style.
                if (runPrID != -1) {
                    RunProperties runPr = pool.getRunProperties(runPrID);
                    if (runPr != null && runPr.isDefinedObject(propID)) {
                        return runPr.getObject(propID);
                    }
                }
            }

            int styleID = style.getBasedOn();
            // A basedOn of -1 ends the chain, and so does an ID the pool cannot resolve; in both
            // cases null is returned.
            if (styleID == -1) break;
            else style = pool.getStyle(styleID);
            if (style == null) break;
        }
        return null;
    }

    /**
     * Same walk as resolve_style_rPr, for ints. A return of 0 with the helper unset means no style
     * in the chain defines the ID.
     */
    private static int resolve_style_rPr_int(final Style s, final int propID, final PropertiesPool pool, final ResolvedValueHelper helper) {
        Style style = s;
        while (style != null) {
            if (style instanceof CharacterSupportedStyle) {
                int runPrID = ((CharacterSupportedStyle)style).getRunProperties();
                if (runPrID != -1) {
                    RunProperties runPr = pool.getRunProperties(runPrID);
                    if (runPr != null && runPr.isDefinedInt(propID)) {
                        helper.isResolved = true;
                        return runPr.getInt(propID);
                    }
                }
            }

            int styleID = style.getBasedOn();
            if (styleID == -1) break;
            else style = pool.getStyle(styleID);
            if (style == null) break;
        }
        return 0;
    }

    /**
     * Boolean walk; the helper is set only when a style in the chain actually defines the
     * property, whatever its value.
     */
    private static boolean resolve_style_rPr_boolean(final Style s, final int propID, final PropertiesPool pool, final ResolvedValueHelper helper) {
        Style style = s;
        while (style != null) {
            if (style instanceof CharacterSupportedStyle) {
                int runPrID = ((CharacterSupportedStyle)style).getRunProperties();
                if (runPrID != -1) {
                    RunProperties runPr = pool.getRunProperties(runPrID);
                    if (runPr != null && runPr.isDefinedBoolean(propID)) {
                        helper.isResolved = true;
                        return runPr.getBoolean(propID);
                    }
                }
            }

            // Continues with the base style, ending at -1 or at a style ID the pool cannot
            // resolve.
            int styleID = style.getBasedOn();
            if (styleID == -1) break;
            else style = pool.getStyle(styleID);
            if (style == null) break;
        }
        return false;
    }

    /**
     * Gets run properies from the default paragraph style.
     * If the default paragraph style has no run properties, the run properties specified by docDefaults
     * are returned.
     * And if there is no run properties, specified by docDefaults,  DEFAULT_RUNPR is gotten.
     *
     * @param pPool
     * @return RunProperties
     */
    public static RunProperties getRunPrFromDefaultParagraphStyle(PropertiesPool pPool) {
        // The default paragraph style is dereferenced without a check, so the pool must supply
        // one.
        ParagraphStyle style = pPool.getDefaultParagraphStyle();

        // The style's run properties ID may be one the pool does not know, which gives null.
        RunProperties runPr = pPool.getRunProperties(style.getRunProperties());
        if (runPr == null) {
            // Without style run properties, the document default run properties are returned
            // directly whenever docDefaultRPr is set, without passing through the DEFAULT_RUNPR
            // step below.
            if (pPool.docDefaultRPr != -1)  return pPool.getRunProperties(pPool.docDefaultRPr);
        }
        // Reached with null only when the style has no pooled run properties and docDefaultRPr is
        // -1.
        if (runPr == null) {
            runPr = DEFAULT_RUNPR;
        }

        return runPr;
    }
}

/*
 * Works out the value a paragraph property actually takes for a story element by following a fixed
 * order of sources. That order is: the annotation original when the document shows originals, the
 * element's own pooled properties, its list level, its paragraph style and basedOn ancestors, any
 * table style of the enclosing cell, and finally the document-default properties. resolveInt,
 * resolveBoolean and resolveObject each run that walk for one value type. They share helpers that
 * follow basedOn chains, table style overrides and list definitions. The public getters only fix
 * the key and, for integers and booleans, which style values may be replaced by table styles.
 * Every method is static and reads the element's PropertiesPool.
 */
package com.tf.write.model.properties;

import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.TableStyleOverrides;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.util.TableUtilities;

import java.util.ArrayList;

/**
 * Holds no per-instance state, and every method works only on the pool reached through the element
 * or passed in, so the calls need no particular order.
 */
public final class ParagraphPropertiesResolver {

    /**
     * Fallback that getDefaultpPr returns when the pool has no document-default paragraph
     * properties. The same instance is handed to every caller, and the resolvers here only read
     * from it. A value read from it is whatever an empty ParagraphProperties reports for that key.
     */
    private static final ParagraphProperties DEFAULT_PROPERTIES = new ParagraphProperties();

    /**
     * Style values that resolveInt compares against the style-chain result for key 2. If the style
     * chain resolves the key to 0 or 3, that value is not returned at once. It is held back while
     * table styles are searched and is used only if no table style defines the key. For example, a
     * paragraph whose style gives 3 inside a table whose style overrides the key gets the table's
     * value, while outside any table it still gets 3.
     */
    private static final int[] ALIGN_STYLE_DEFAULTS = new int[] { 0, 3 };

    /**
     * Held-back style values for key 4. A style value of 240 lets a table style take over and is
     * returned only if no table defines the key. A style value such as 360 matches neither entry
     * and is returned immediately.
     */
    private static final int[] SPACING_LINE_STYLE_DEFAULTS = new int[] { 4, 240 };

    /**
     * Held-back style values for key 14. A style value of 0 yields to any table style value and
     * survives only when no table supplies one.
     */
    private static final int[] SPACING_BEFORE_DEFAULTS = new int[] { 14, 0 };

    /**
     * Held-back style values for key 15. They work the same way as for key 14, so a style value of
     * 0 is only a fallback.
     */
    private static final int[] SPACING_AFTER_DEFAULTS = new int[] { 15, 0 };

    /**
     * Held-back style values for key 5. A style value of 0 or 5 does not shadow a table style
     * definition.
     */
    private static final int[] LINE_RULE_STYLE_DEFAULTS = new int[] { 5, 0 };

    /**
     * Held-back style values for key 12. A style value of 0 for this key is only a fallback behind
     * table styles.
     */
    private static final int[] FIRST_LINE_STYLE_DEFAULTS = new int[] { 12, 0 };

    /**
     * Held-back style values for key 8. Only 8 and 0 are parked; any other style value ends the
     * lookup before tables are checked.
     */
    private static final int[] LEFT_STYLE_DEFAULTS = new int[] { 8, 0 };

    /**
     * Held-back style values for key 9. They follow the same rule as for key 8.
     */
    private static final int[] RIGHT_STYLE_DEFAULTS = new int[] { 9, 0 };

    /**
     * Held-back style values for key 6. Because -1 is listed, a style that resolves the key to -1
     * lets a table style supply the value, and -1 is returned only when none does.
     */
    private static final int[] OUTLINE_LEVEL_DEFAULTS = new int[] { 6, -1 };

    /**
     * Blocks instantiation; all access goes through the static methods.
     */
    private ParagraphPropertiesResolver() {
    }

    /**
     * Looks up the document-default paragraph properties by the pool's docDefaultPPr id. When the
     * pool has none, the shared DEFAULT_PROPERTIES is returned. The result is therefore never
     * null, and the last fallback of each resolver can read a key from it without a null check.
     */
    private static ParagraphProperties getDefaultpPr(PropertiesPool pool) {
        ParagraphProperties xmlPr = pool.getParagraphProperties(pool.docDefaultPPr);
        if (xmlPr == null) {
            xmlPr = DEFAULT_PROPERTIES;
        }
        return xmlPr;
    }

    /**
     * Returns the pooled properties whose id is the element's attributes value, or the document
     * defaults when the pool has none for that id. No style, list or table lookup happens here.
     * The result is the raw direct or default properties and is never null, which getStyle and
     * getListPr rely on.
     */
    public static ParagraphProperties getParagraphProperties(Story.Element element) {
        PropertiesPool pool = element.getStory().document.getPropertiesPool();
        ParagraphProperties xmlPr = pool.getParagraphProperties(element.getAttributes());
        if (xmlPr == null) {
            xmlPr = getDefaultpPr(pool);
        }

        return xmlPr;
    }

    /**
     * Resolves the style from the element's current properties, not from an annotation original.
     */
    public static ParagraphStyle getStyle(Story.Element element) {
        return getStyle(element, false);
    }

    /**
     * When bOriginal is set and the properties carry an annotation original, the style id is read
     * from that original instead. If the id does not resolve to a ParagraphStyle, the pool's
     * default paragraph style is used. Callers therefore get a non-null style whenever the pool
     * supplies a default.
     */
    private static ParagraphStyle getStyle(Story.Element element, boolean bOriginal) {
        ParagraphProperties xmlPr = getParagraphProperties(element);

        AnnotationProperties ap = null;
        if (bOriginal) {
            ap = xmlPr.getAnnotationProperties();
            if (ap != null) {
                // The cast assumes a paragraph annotation stores a ParagraphProperties as its
                // original; any other Properties subtype raises ClassCastException here.
                ParagraphProperties tmpXmlPr = (ParagraphProperties) ap.getOriginal();
                if (tmpXmlPr != null) {
                    xmlPr = tmpXmlPr;
                }
            }
        }
        PropertiesPool pool = element.getStory().document.getPropertiesPool();
        Style style = pool.getStyle(xmlPr.getStyle());
        ParagraphStyle pStyle = null;
        // instanceof is also false for null, so an unknown style id and a style of another kind
        // take the same default path.
        if (style instanceof ParagraphStyle) {
            pStyle = (ParagraphStyle) style;
        }
        if (pStyle == null) {
            pStyle = element.getStory().document.getPropertiesPool().getDefaultParagraphStyle();
        }
        return pStyle;
    }

    /**
     * The integer getters all delegate to resolveInt with their key and the array of style values
     * that must not shadow table styles; resolveInt documents the full search order.
     */
    public static int getAlign(Story.Element element) {
        return resolveInt(element, 2, ALIGN_STYLE_DEFAULTS);
    }

    /**
     * Example: a paragraph with no direct value, no list, and a style chain giving 240 gets 240
     * outside tables. Inside a table whose whole-table override defines the key, it gets the
     * override's value, because 240 is in SPACING_LINE_STYLE_DEFAULTS.
     */
    public static int getSpacingLine(Story.Element element) {
        return resolveInt(element, 4, SPACING_LINE_STYLE_DEFAULTS);
    }

    /**
     * A direct value of 0 on the paragraph still wins, because the held-back comparison applies
     * only to values found on the style chain, not to direct or list-level values.
     */
    public static int getSpacingBefore(Story.Element element) {
        return resolveInt(element, 14, SPACING_BEFORE_DEFAULTS);
    }

    /**
     * Same lookup as getSpacingBefore with key 15; a direct or list-level definition ends the
     * search before styles or tables are read.
     */
    public static int getSpacingAfter(Story.Element element) {
        return resolveInt(element, 15, SPACING_AFTER_DEFAULTS);
    }

    /**
     * Key 5 resolved through resolveInt; a style-chain 0 or 5 is parked behind table styles.
     */
    public static int getLineRule(Story.Element element) {
        return resolveInt(element, 5, LINE_RULE_STYLE_DEFAULTS);
    }

    /**
     * Key 12; the result is 0 when nothing defines it and the document defaults report 0.
     */
    public static int getFirstLine(Story.Element element) {
        return resolveInt(element, 12, FIRST_LINE_STYLE_DEFAULTS);
    }

    /**
     * Key 8 through resolveInt; direct properties first, then list level, style chain, table style
     * and document defaults.
     */
    public static int getLeft(Story.Element element) {
        return resolveInt(element, 8, LEFT_STYLE_DEFAULTS);
    }

    /**
     * Key 9 through resolveInt, with the same order as getLeft.
     */
    public static int getRight(Story.Element element) {
        return resolveInt(element, 9, RIGHT_STYLE_DEFAULTS);
    }

    /**
     * Key 6 through resolveInt. A style value of -1 is treated as not set for the purpose of table
     * overrides.
     */
    public static int getOutlineLvl(Story.Element element) {
        return resolveInt(element, 6, OUTLINE_LEVEL_DEFAULTS);
    }

    /**
     * Object lookup with no held-back values. The first non-null value from the element, its list
     * level or its style chain is returned as is, and table styles are consulted only when none of
     * these supply one. The cast assumes the values stored under this key are ParaBorder
     * instances.
     */
    public static ParaBorder getBorder(Story.Element element) {
        return (ParaBorder) resolveObject(element, 1073741828, null);
    }

    /**
     * When the list properties lack key 1, they are cloned before key 1 is filled with
     * getilfo, so the pooled instance is left unchanged.
     */
    public static ListProperties getListPr(Story.Element element) {
        ListProperties listPr = (ListProperties) resolveObject(element, 1073741825, null);

        // isDefined(1), not a null check, decides whether the list number has to be derived. The
        // number is taken from the element's direct or default properties via getilfo, which walks
        // the style chain when the paragraph has no list properties of its own.
        if (listPr != null && !listPr.isDefined(1)) {
            listPr = (ListProperties) listPr.clone();
            listPr.put(1, getilfo(getParagraphProperties(element), element.getPropertiesPool()));
        }

        return listPr;
    }

    /**
     * Same object path as getBorder for key 1073741826; the cast assumes FrameProperties values.
     */
    public static FrameProperties getFrameProperties(Story.Element element) {
        return (FrameProperties) resolveObject(element, 1073741826, null);
    }

    /**
     * Passes no default, so any value found on the style chain is final, even one equal to the
     * built-in default. Table styles are reached only when neither the element, its list level nor
     * its styles define the key.
     */
    public static boolean isWordWrap(Story.Element element) {
        return resolveBoolean(element, 536870929, null);
    }

    /**
     * Passes the built-in default for the key. A style value equal to it is parked so a table
     * style can replace it, while a differing style value is returned at once. For example, if the
     * default is true and the style says true, a table whose whole-table override says false makes
     * the result false; with no table, true is returned.
     */
    public static boolean isSnapToGrid(Story.Element element) {
        return resolveBoolean(element, 536870930, ParagraphProperties.getDefaultBoolean(536870930));
    }

    /**
     * Finds a boolean key by the shared order: annotation original, direct properties, list level,
     * paragraph style chain, the enclosing cell's table style, then either a parked style value or
     * the document default. The helper flag records whether a step found a definition, because a
     * returned false cannot tell a defined false from a miss. A non-null defaultValue marks the
     * style value that is parked rather than returned.
     */
    private static boolean resolveBoolean(Story.Element element, int key, Boolean defaultValue) {
        PropertiesPool pool = element.getPropertiesPool();
        ParagraphProperties xmlPrStyle;
        ParagraphProperties xmlPr = pool.getParagraphProperties(element.getAttributes());
        // One helper travels through the whole call. Each step that finds the key sets isResolved,
        // and later steps and the final fallback test that flag rather than the returned value.
        ResolvedValueHelper helper = new ResolvedValueHelper();
        // These two locals remember a style value that matched defaultValue, so it can be returned
        // last if no table style decides the key.
        boolean shouldResolveFromDocDefault = false;
        boolean docDefaultVal = false;
        if (xmlPr != null) {
            // When the document displays annotation originals, the original properties come first.
            // If the original defines the key, its value wins. If only the current properties
            // define it, the built-in default is returned instead of the annotated value, because
            // the original state did not set it. If neither defines it, resolution continues with
            // the current properties.
            if (element.getDocument().isAnnotationOriginal()) {
                AnnotationProperties ap = xmlPr.getAnnotationProperties();
                if (ap != null) {
                    Properties xmlPrOriginal = ap.getOriginal();
                    if (xmlPrOriginal != null) {
                        if (xmlPrOriginal.isDefined(key)) {
                            return xmlPrOriginal.getBoolean(key);
                        } else if (xmlPr.isDefined(key)) {
                            return ParagraphProperties.getDefaultBoolean(key);
                        }
                    }
                }
            }

            // A key set directly on the paragraph takes precedence over every style, list and
            // table source.
            if (xmlPr.isDefined(key)) {
                return xmlPr.getBoolean(key);
            }

            // The list level's properties come next. resolve_list_pPr returns null when the
            // paragraph has no list properties, their ilfo is not above 0, or no matching level is
            // found.
            xmlPrStyle = resolve_list_pPr(xmlPr, pool);
            if (xmlPrStyle != null && xmlPrStyle.isDefined(key)) {
                return xmlPrStyle.getBoolean(key);
            }

            // Searches the chain of the paragraph's current style; getStyle(element) does not
            // switch to an annotation original here.
            docDefaultVal = resolve_style_pPr_boolean(getStyle(element), key, pool, helper);

            if (helper.isResolved) {
                // With defaultValue null, every resolved style value is final. Otherwise a value
                // equal to the default is parked: the flag is cleared so the table lookup runs,
                // and docDefaultVal is returned at the end only if no table step resolves. Example
                // with defaultValue false: a style value of false is parked and a style value of
                // true is returned.
                if (defaultValue == null || defaultValue.booleanValue() != docDefaultVal) {
                    return docDefaultVal;
                } else {
                    shouldResolveFromDocDefault = true;
                    helper.isResolved = false;
                }
            }

        } else { // document default style
            // Without direct properties there is no list membership to read, so the list step is
            // skipped and the pool's default paragraph style chain is searched. A value found
            // there is final; defaultValue plays no part in this branch.
            docDefaultVal = resolve_style_pPr_boolean(pool.getDefaultParagraphStyle(), key, pool, helper);
            if (helper.isResolved) {
                return docDefaultVal;
            }
        }
        boolean result = false;
        // for table style properties
        Story.Element cellElement = element.getParentElementByTag(XML.Tag.w_tc);

        // The labelled block lets each position-based step that resolves the key skip the
        // remaining table checks with break tableLookup.
        tableLookup:
        if (cellElement != null) {
            // The cell's parent is taken as the row, and the row's parent as the table whose style
            // supplies the conditional overrides.
            TableStyle tableStyle = TablePropertiesResolver.getStyle(cellElement.getParentElement().getParentElement());
            if (tableStyle != null) {
                TableStyleOverrides tovs = tableStyle.getTableStyleOverrides();
                if (tovs != null) {
                    // xmlPr is reused to hold the override properties picked by the cnfStyle
                    // checks. Clearing it first keeps the paragraph's own properties from being
                    // mistaken for a table hit in the checks below.
                    xmlPr = null;
                    PropertiesPool p = cellElement.getPropertiesPool();

                    String rowCnf = null;
                    // A row whose attributes are -1 has no properties of its own, so rowCnf stays
                    // null; the cell is handled the same way just below.
                    if (cellElement.getParentElement().getAttributes() != -1)
                        rowCnf = TableRowPropertiesResolver.getTableRowProperties(cellElement.getParentElement()).getCnfStyle();
                    String cellCnf = null;
                    if (cellElement.getAttributes() != -1)
                        cellCnf = TableCellPropertiesResolver.getTableCellProperties(cellElement).getCnfStyle();

                    // conditional formatting given by the row and cell cnfStyle
                    cnfLookup: {
                        // Row flag 1 branch: corner override 10 or 9 first, then override 1
                        // itself, then one of the column or band overrides 3, 4, 5 or 6 chosen by
                        // the first cell flag present.
                        if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 1)) {
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 10)) {
                                int styleID = tovs.getOverride(10).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 9)) {
                                int styleID = tovs.getOverride(9).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            }
                            // Checked whatever the corner checks found, so a definition in
                            // override 1 replaces a corner value.
                            int styleID = tovs.getOverride(1).getParagraphProperties();
                            if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                xmlPr = p.getParagraphProperties(styleID);
                            }

                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 4)) {
                                styleID = tovs.getOverride(4).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            }
                            if (xmlPr != null && xmlPr.isDefined(key)) {
                                helper.isResolved = true;
                                result = xmlPr.getBoolean(key);
                                break cnfLookup;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 2)) {
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 12)) {
                                int styleID = tovs.getOverride(12).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 11)) {
                                int styleID = tovs.getOverride(11).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            }
                            if (xmlPr != null && xmlPr.isDefined(key)) {
                                helper.isResolved = true;
                                result = xmlPr.getBoolean(key);
                                break cnfLookup;
                            }
                            int styleID = tovs.getOverride(2).getParagraphProperties();
                            if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                result = p.getParagraphProperties(styleID).getBoolean(key);
                                break cnfLookup;
                            }
                            // The remaining candidates here form one else-if chain: cell flags 3
                            // to 6, then row flags 7, 8, 5 and 6, then cell flags 1 to 8. Only the
                            // first flag present in that order is examined.
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 4)) {
                                styleID = tovs.getOverride(4).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 7)) {
                                if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                    styleID = tovs.getOverride(3).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                    styleID = tovs.getOverride(5).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                    styleID = tovs.getOverride(6).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                }
                                if (xmlPr != null && xmlPr.isDefined(key)) {
                                    helper.isResolved = true;
                                    result = xmlPr.getBoolean(key);
                                    break cnfLookup;
                                }
                                styleID = tovs.getOverride(7).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 8)) {
                                if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                    styleID = tovs.getOverride(3).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                    styleID = tovs.getOverride(5).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                    styleID = tovs.getOverride(6).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                }
                                if (xmlPr != null && xmlPr.isDefined(key)) {
                                    helper.isResolved = true;
                                    result = xmlPr.getBoolean(key);
                                    break cnfLookup;
                                }
                                styleID = tovs.getOverride(8).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 1)) {
                                styleID = tovs.getOverride(1).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 2)) {
                                styleID = tovs.getOverride(2).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 4)) {
                                styleID = tovs.getOverride(4).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 7)) {
                                styleID = tovs.getOverride(7).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 8)) {
                                styleID = tovs.getOverride(8).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefined(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            }
                        }
                        // Shared exit of the flag checks: a defined xmlPr resolves the key,
                        // otherwise the whole-table override 0 is tried. This is the only place in
                        // the block where the override object is checked for null before use.
                        if (xmlPr != null && xmlPr.isDefined(key)) {
                            helper.isResolved = true;
                            result = xmlPr.getBoolean(key);
                        } else {
                            TableStyleOverride override = tovs.getOverride(0);
                            int styleID;
                            if (override != null && (styleID = override.getParagraphProperties()) != -1
                                    && p.getParagraphProperties(styleID).isDefined(key)) {
                                helper.isResolved = true;
                                result = p.getParagraphProperties(styleID).getBoolean(key);
                            } else {
                                // Nothing in the flags or override 0 defines the key; helper stays
                                // unresolved, so this false is not final and the position checks
                                // run next.
                                result = false;
                            }
                        }
                    }
                    // conditional formatting given by the cell position
                    if (!helper.isResolved) {
                        if (TableUtilities.isNorthWestCell(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(10, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isNorthEastCell(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(9, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isSouthWestCell(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(12, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isSouthEastCell(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(11, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isFirstColumn(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(3, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isLastColumn(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(4, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isFirstRow(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(1, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isLastRow(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(2, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        // Odd and even bands exclude each other through else-if, so at most one
                        // row-band override is read; the column bands below work the same way.
                        if (TableUtilities.isOddRowBand(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(7, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        } else if (TableUtilities.isEvenRowBand(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(8, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isOddColumnBand(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(5, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        } else if (TableUtilities.isEvenColumnBand(cellElement)) {
                            result = resolve_tblStylePr_pPr_boolean(6, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        // Override 0 applies to every cell. If it does not define the key, the
                        // table style and its basedOn ancestors are searched with the same walk
                        // used for paragraph styles.
                        result = resolve_tblStylePr_pPr_boolean(0, key, tovs, pool, helper);
                        if (!helper.isResolved) {
                            result = resolve_style_pPr_boolean(tableStyle, key, pool, helper);
                        }
                    }
                } else {
                    // A table style without overrides contributes only its own paragraph
                    // properties and its basedOn chain.
                    result = resolve_style_pPr_boolean(tableStyle, key, pool, helper);
                }
            }
        }
        // Last resort: a parked style value wins over the document default, so a style that set
        // the key to its default still counts when tables add nothing. Otherwise the key is read
        // from getDefaultpPr, which never returns null.
        if (!helper.isResolved) {
            if (shouldResolveFromDocDefault) {
                result = docDefaultVal;
            } else {
                result = getDefaultpPr(pool).getBoolean(key);
            }
        }

        return result;
    }

    /**
     * Integer counterpart of resolveBoolean, with the same order of sources. The style-chain value
     * is parked when it equals any entry of defaults rather than a single value. The flag checks
     * and style chains test isDefinedInt, while the direct, list-level and position-override steps
     * use isDefined, so only integer definitions count in the former.
     */
    private static int resolveInt(Story.Element element, int key, int[] defaults) {
        PropertiesPool pool = element.getPropertiesPool();
        ParagraphProperties xmlPr = pool.getParagraphProperties(element.getAttributes());
        ResolvedValueHelper helper = new ResolvedValueHelper();
        int docDefaultVal = 0;
        boolean shouldResolveFromDocDefault = false;
        if (xmlPr != null) {
            // Annotation originals take precedence when the document shows them. Example: if the
            // original defines the key as 720, 720 is returned. If only the current properties
            // define it, getDefaultInt(key) is returned. If neither does, the normal lookup
            // continues.
            if (element.getDocument().isAnnotationOriginal()) {
                AnnotationProperties ap = xmlPr.getAnnotationProperties();
                if (ap != null) {
                    Properties xmlPrOriginal = ap.getOriginal();
                    if (xmlPrOriginal != null) {
                        if (xmlPrOriginal.isDefined(key)) {
                            return xmlPrOriginal.getInt(key);
                        } else if (xmlPr.isDefined(key)) {
                            return ParagraphProperties.getDefaultInt(key);
                        }
                    }
                }
            }

            if (xmlPr.isDefined(key)) {
                return xmlPr.getInt(key);
            }

            // xmlPr is overwritten with the list-level properties, so from here on it no longer
            // refers to the paragraph's own properties.
            xmlPr = resolve_list_pPr(xmlPr, pool);
            if (xmlPr != null && xmlPr.isDefined(key)) {
                return xmlPr.getInt(key);
            }

            // Searches the style chain; the value lands in docDefaultVal so it can serve as the
            // parked fallback.
            docDefaultVal = resolve_style_pPr_int(getStyle(element), key, pool, helper);

            if (helper.isResolved) {
                // For checking override Default value
                if (defaults != null) {
                    for (int i = 0; i < defaults.length; i++) {
                        if (defaults[i] == docDefaultVal) {
                            shouldResolveFromDocDefault = true;
                            helper.isResolved = false;
                        }
                    }
                }

                if (!shouldResolveFromDocDefault) {
                    return docDefaultVal;
                }
            }

        } else { // document default style
            // Elements with no direct properties use the pool's default paragraph style chain,
            // skipping the list step. A value found there is returned without the held-back
            // comparison.
            docDefaultVal = resolve_style_pPr_int(pool.getDefaultParagraphStyle(), key, pool, helper);
            if (helper.isResolved) {
                return docDefaultVal;
            }
        }
        // Starts at 0 so that, if nothing below assigns it, the final fallback decides the value.
        int result = 0;
        // for table style properties
        Story.Element cellElement = element.getParentElementByTag(XML.Tag.w_tc);

        // Same table search as resolveBoolean: the nearest w_tc ancestor's table style, flag-based
        // overrides first, then position-based overrides, then the table style chain.
        tableLookup:
        if (cellElement != null) {
            TableStyle tableStyle = TablePropertiesResolver.getStyle(cellElement.getParentElement().getParentElement());
            if (tableStyle != null) {
                TableStyleOverrides tovs = tableStyle.getTableStyleOverrides();
                if (tovs != null) {
                    // Cleared so only an override that defines the key as an integer can leave
                    // xmlPr non-null for the checks below.
                    xmlPr = null;
                    PropertiesPool p = cellElement.getPropertiesPool();

                    String rowCnf = null;
                    if (cellElement.getParentElement().getAttributes() != -1)
                        rowCnf = TableRowPropertiesResolver.getTableRowProperties(cellElement.getParentElement()).getCnfStyle();
                    String cellCnf = null;
                    if (cellElement.getAttributes() != -1)
                        cellCnf = TableCellPropertiesResolver.getTableCellProperties(cellElement).getCnfStyle();

                    // conditional formatting given by the row and cell cnfStyle
                    cnfLookup: {
                        if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 1)) {
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 10)) {
                                int styleID = tovs.getOverride(10).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 9)) {
                                int styleID = tovs.getOverride(9).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            }
                            int styleID = tovs.getOverride(1).getParagraphProperties();
                            if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                xmlPr = p.getParagraphProperties(styleID);
                            }

                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 4)) {
                                styleID = tovs.getOverride(4).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            }
                            if (xmlPr != null && xmlPr.isDefinedInt(key)) {
                                helper.isResolved = true;
                                result = xmlPr.getInt(key);
                                break cnfLookup;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 2)) {
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 12)) {
                                int styleID = tovs.getOverride(12).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 11)) {
                                int styleID = tovs.getOverride(11).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            }
                            if (xmlPr != null && xmlPr.isDefinedInt(key)) {
                                helper.isResolved = true;
                                result = xmlPr.getInt(key);
                                break cnfLookup;
                            }
                            int styleID = tovs.getOverride(2).getParagraphProperties();
                            if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                result = p.getParagraphProperties(styleID).getInt(key);
                                break cnfLookup;
                            }
                            // From here the candidates form one else-if chain: cell flags 3 to 6,
                            // row flags 7, 8, 5 and 6, then cell flags 1 to 8. The first flag
                            // present selects the override.
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 4)) {
                                styleID = tovs.getOverride(4).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 7)) {
                                if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                    styleID = tovs.getOverride(3).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                    styleID = tovs.getOverride(5).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                    styleID = tovs.getOverride(6).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                }
                                if (xmlPr != null && xmlPr.isDefinedInt(key)) {
                                    helper.isResolved = true;
                                    result = xmlPr.getInt(key);
                                    break cnfLookup;
                                }
                                styleID = tovs.getOverride(7).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 8)) {
                                if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                    styleID = tovs.getOverride(3).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                    styleID = tovs.getOverride(5).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                    styleID = tovs.getOverride(6).getParagraphProperties();
                                    if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                        xmlPr = p.getParagraphProperties(styleID);
                                    }
                                }
                                if (xmlPr != null && xmlPr.isDefinedInt(key)) {
                                    helper.isResolved = true;
                                    result = xmlPr.getInt(key);
                                    break cnfLookup;
                                }
                                styleID = tovs.getOverride(8).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 1)) {
                                styleID = tovs.getOverride(1).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 2)) {
                                styleID = tovs.getOverride(2).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 4)) {
                                styleID = tovs.getOverride(4).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 7)) {
                                styleID = tovs.getOverride(7).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 8)) {
                                styleID = tovs.getOverride(8).getParagraphProperties();
                                if (styleID != -1 && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                    xmlPr = p.getParagraphProperties(styleID);
                                }
                            }
                        }
                        // Common exit of the flag checks: a defined xmlPr is final, otherwise the
                        // whole-table override 0 is tried.
                        if (xmlPr != null && xmlPr.isDefinedInt(key)) {
                            helper.isResolved = true;
                            result = xmlPr.getInt(key);
                        } else {
                            TableStyleOverride override = tovs.getOverride(0);
                            int styleID;
                            if (override != null && (styleID = override.getParagraphProperties()) != -1
                                    && p.getParagraphProperties(styleID).isDefinedInt(key)) {
                                helper.isResolved = true;
                                result = p.getParagraphProperties(styleID).getInt(key);
                            } else {
                                // No flag or whole-table definition; helper stays unresolved, so
                                // this 0 is replaced by the position checks or the final fallback.
                                result = 0;
                            }
                        }
                    }
                    // conditional formatting given by the cell position
                    if (!helper.isResolved) {
                        if (TableUtilities.isNorthWestCell(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(10, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isNorthEastCell(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(9, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isSouthWestCell(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(12, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isSouthEastCell(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(11, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isFirstColumn(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(3, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isLastColumn(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(4, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isFirstRow(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(1, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isLastRow(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(2, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isOddRowBand(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(7, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        } else if (TableUtilities.isEvenRowBand(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(8, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isOddColumnBand(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(5, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        } else if (TableUtilities.isEvenColumnBand(cellElement)) {
                            result = resolve_tblStylePr_pPr_int(6, key, tovs, pool, helper);
                            if (helper.isResolved) {
                                break tableLookup;
                            }
                        }
                        // Whole-table override, then the table style's own basedOn chain via
                        // resolve_style_pPr_int.
                        result = resolve_tblStylePr_pPr_int(0, key, tovs, pool, helper);
                        if (!helper.isResolved) {
                            result = resolve_style_pPr_int(tableStyle, key, pool, helper);
                        }
                    }
                } else {
                    result = resolve_style_pPr_int(tableStyle, key, pool, helper);
                }
            }
        }
        // A parked style value, one that matched an entry of defaults, wins over the document
        // default. Example: a style value of 0 for getSpacingBefore that no table overrides is
        // returned as 0 here.
        if (!helper.isResolved) {
            if (shouldResolveFromDocDefault) {
                result = docDefaultVal;
            } else {
                result = getDefaultpPr(pool).getInt(key);
            }
        }
        return result;
    }

    /**
     * Object counterpart of resolveInt. At the direct, list and style steps a value counts as
     * found when it is non-null, while helper is set only by resolve_tblStylePr_pPr. A non-null
     * defaults array lists values compared with equals against the style result; a match is parked
     * in matchedDefault. The getters in this class pass null.
     */
    private static Object resolveObject(Story.Element element, int key, Object[] defaults) {
        PropertiesPool pool = element.getPropertiesPool();
        ParagraphProperties xmlPr = pool.getParagraphProperties(element.getAttributes());
        ResolvedValueHelper helper = new ResolvedValueHelper();
        Object docDefaultVal = null;
        Object matchedDefault = null;
        if (xmlPr != null) {
            if (element.getDocument().isAnnotationOriginal()) {
                AnnotationProperties ap = xmlPr.getAnnotationProperties();
                if (ap != null) {
                    Properties xmlPrOriginal = ap.getOriginal();
                    if (xmlPrOriginal != null) {

                        // For objects, the original's value is read first and a non-null value
                        // wins. Only when it is null is the current definition checked, and then
                        // the built-in default object is returned.
                        Object val = xmlPrOriginal.getObject(key);
                        if (val != null) {
                            return val;
                        } else if (xmlPr.isDefined(key)) {
                            return ParagraphProperties.getDefaultObject(key);
                        }
                    }
                }
            }

            Object obj = xmlPr.getObject(key);
            // Both isDefinedObject and a non-null value are required, so a key present with a null
            // value falls through to the list level and styles.
            if (xmlPr.isDefinedObject(key) && obj != null) {
                return obj;
            }

            xmlPr = resolve_list_pPr(xmlPr, pool);
            if (xmlPr != null) {
                obj = xmlPr.getObject(key);
                if (xmlPr.isDefinedObject(key) && obj != null) {
                    return obj;
                }
            }

            // resolve_style_pPr returns the first definition on the style chain without touching
            // helper, so the null test below decides.
            docDefaultVal = resolve_style_pPr(getStyle(element), key, pool, helper);

            if (docDefaultVal != null) {
                // For checking override Default value
                if (defaults != null) {
                    for (int i = 0; i < defaults.length; i++) {
                        // equals is called on each entry, so every entry of defaults must be
                        // non-null.
                        if (defaults[i].equals(docDefaultVal)) {
                            matchedDefault = docDefaultVal;
                            helper.isResolved = false;
                        }
                    }
                }

                if (matchedDefault == null) {
                    return docDefaultVal;
                }
            }
        } else { // document default style
            docDefaultVal = resolve_style_pPr(pool.getDefaultParagraphStyle(), key, pool, helper);
            if (helper.isResolved) {
                return docDefaultVal;
            }
        }
        Object obj = null;
        // for table style properties
        Story.Element cellElement = element.getParentElementByTag(XML.Tag.w_tc);

        tableLookup:
        if (cellElement != null) {
            TableStyle tableStyle = TablePropertiesResolver.getStyle(cellElement.getParentElement().getParentElement());
            if (tableStyle != null) {
                TableStyleOverrides tovs = tableStyle.getTableStyleOverrides();
                if (tovs != null) {
                    PropertiesPool p = cellElement.getPropertiesPool();

                    String rowCnf = null;
                    if (cellElement.getParentElement().getAttributes() != -1)
                        rowCnf = TableRowPropertiesResolver.getTableRowProperties(cellElement.getParentElement()).getCnfStyle();
                    String cellCnf = null;
                    if (cellElement.getAttributes() != -1)
                        cellCnf = TableCellPropertiesResolver.getTableCellProperties(cellElement).getCnfStyle();

                    // conditional formatting given by the row and cell cnfStyle
                    cnfLookup: {
                        // Unlike the int and boolean versions, each candidate here ends the block
                        // as soon as it yields a non-null object, so earlier candidates win. With
                        // row flag 1 and cell flags 10 and 3, override 10's value is used even if
                        // overrides 1 and 3 also define the key. Row flags 7, 8, 5 and 6 and cell
                        // flags 1 to 8 are tested at this level, after the row flag 1 and 2
                        // branches.
                        if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 1)) {
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 10)) {
                                int styleID = tovs.getOverride(10).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 9)) {
                                int styleID = tovs.getOverride(9).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            }
                            int styleID = tovs.getOverride(1).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }

                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 4)) {
                                styleID = tovs.getOverride(4).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 2)) {
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 12)) {
                                int styleID = tovs.getOverride(12).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 11)) {
                                int styleID = tovs.getOverride(11).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            }
                            int styleID = tovs.getOverride(2).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }

                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 4)) {
                                styleID = tovs.getOverride(4).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 7)) {
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                int styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                int styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                int styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            }
                            int styleID = tovs.getOverride(7).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 8)) {
                            if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                                int styleID = tovs.getOverride(3).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                                int styleID = tovs.getOverride(5).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                                int styleID = tovs.getOverride(6).getParagraphProperties();
                                if (styleID != -1) {
                                    obj = p.getParagraphProperties(styleID).getObject(key);
                                    if (obj != null) {
                                        break cnfLookup;
                                    }
                                }
                            }
                            int styleID = tovs.getOverride(8).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 5)) {
                            int styleID = tovs.getOverride(5).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(rowCnf, 6)) {
                            int styleID = tovs.getOverride(6).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 1)) {
                            int styleID = tovs.getOverride(1).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 2)) {
                            int styleID = tovs.getOverride(2).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 3)) {
                            int styleID = tovs.getOverride(3).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 4)) {
                            int styleID = tovs.getOverride(4).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 5)) {
                            int styleID = tovs.getOverride(5).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 6)) {
                            int styleID = tovs.getOverride(6).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 7)) {
                            int styleID = tovs.getOverride(7).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(cellCnf, 8)) {
                            int styleID = tovs.getOverride(8).getParagraphProperties();
                            if (styleID != -1) {
                                obj = p.getParagraphProperties(styleID).getObject(key);
                                if (obj != null) {
                                    break cnfLookup;
                                }
                            }
                        }
                        // Reached only when no flag candidate produced a value. Override 0 is
                        // tried, and obj is reset to null when override 0 cannot supply one, so
                        // the position checks start from null.
                        TableStyleOverride override = tovs.getOverride(0);
                        int styleID;
                        if (override == null || (styleID = override.getParagraphProperties()) == -1
                                || (obj = p.getParagraphProperties(styleID).getObject(key)) == null) {
                            obj = null;
                        }
                    }
                    // conditional formatting given by the cell position
                    if (obj == null) {
                        if (TableUtilities.isNorthWestCell(cellElement)) {
                            obj = resolve_tblStylePr_pPr(10, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isNorthEastCell(cellElement)) {
                            obj = resolve_tblStylePr_pPr(9, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isSouthWestCell(cellElement)) {
                            obj = resolve_tblStylePr_pPr(12, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isSouthEastCell(cellElement)) {
                            obj = resolve_tblStylePr_pPr(11, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isFirstColumn(cellElement)) {
                            obj = resolve_tblStylePr_pPr(3, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isLastColumn(cellElement)) {
                            obj = resolve_tblStylePr_pPr(4, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isFirstRow(cellElement)) {
                            obj = resolve_tblStylePr_pPr(1, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isLastRow(cellElement)) {
                            obj = resolve_tblStylePr_pPr(2, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isOddRowBand(cellElement)) {
                            obj = resolve_tblStylePr_pPr(7, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        } else if (TableUtilities.isEvenRowBand(cellElement)) {
                            obj = resolve_tblStylePr_pPr(8, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        if (TableUtilities.isOddColumnBand(cellElement)) {
                            obj = resolve_tblStylePr_pPr(5, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        } else if (TableUtilities.isEvenColumnBand(cellElement)) {
                            obj = resolve_tblStylePr_pPr(6, key, tovs, pool, helper);
                            if (obj != null) {
                                break tableLookup;
                            }
                        }
                        // Whole-table override, then the table style's basedOn chain;
                        // resolve_style_pPr returns null when no style in it defines the key.
                        obj = resolve_tblStylePr_pPr(0, key, tovs, pool, helper);
                        if (obj == null) {
                            obj = resolve_style_pPr(tableStyle, key, pool, helper);
                        }
                    }
                } else {
                    obj = resolve_style_pPr(tableStyle, key, pool, helper);
                }
            }
        }
        // When no step marked the key resolved, a parked default wins; otherwise the
        // document-default properties supply the object.
        if (!helper.isResolved) {
            if (matchedDefault != null) {
                obj = matchedDefault;
            } else {
                obj = getDefaultpPr(pool).getObject(key);
            }
        }

        return obj;
    }

    /**
     * Reads the paragraph properties attached to one table style override. On a miss it returns
     * null and leaves helper untouched: the override is missing, its properties id is -1, the id
     * is not in the pool, or the key is not defined. A hit sets helper.isResolved and returns the
     * stored object.
     */
    private static Object resolve_tblStylePr_pPr(int styleType, int key, TableStyleOverrides tovs, PropertiesPool pool, ResolvedValueHelper helper) {
        if (tovs.getOverride(styleType) != null) {
            int styleID = tovs.getOverride(styleType).getParagraphProperties();
            if (styleID != -1) {
                ParagraphProperties xmlPr = pool.getParagraphProperties(styleID);
                if (xmlPr != null && xmlPr.isDefined(key)) {
                    helper.isResolved = true;
                    return xmlPr.getObject(key);
                }
            }
        }
        return null;
    }

    /**
     * Integer form of resolve_tblStylePr_pPr. A miss returns 0, which looks the same as a defined
     * 0, so callers must read helper.isResolved rather than the return value.
     */
    private static int resolve_tblStylePr_pPr_int(int styleType, int key, TableStyleOverrides tovs, PropertiesPool pool, ResolvedValueHelper helper) {
        if (tovs.getOverride(styleType) != null) {
            int styleID = tovs.getOverride(styleType).getParagraphProperties();
            if (styleID != -1 && pool.getParagraphProperties(styleID) != null && pool.getParagraphProperties(styleID).isDefined(key)) {
                helper.isResolved = true;
                return pool.getParagraphProperties(styleID).getInt(key);
            }
        }
        return 0;
    }

    /**
     * Boolean form. A miss returns false without setting helper, so callers rely on the flag to
     * tell a defined false from no definition.
     */
    private static boolean resolve_tblStylePr_pPr_boolean(int styleType, int key, TableStyleOverrides tovs, PropertiesPool pool, ResolvedValueHelper helper) {
        if (tovs.getOverride(styleType) != null) {
            int styleID = tovs.getOverride(styleType).getParagraphProperties();
            if (styleID != -1 && pool.getParagraphProperties(styleID) != null && pool.getParagraphProperties(styleID).isDefined(key)) {
                helper.isResolved = true;
                return pool.getParagraphProperties(styleID).getBoolean(key);
            }
        }
        return false;
    }

    /**
     * Walks a style and its basedOn ancestors, nearest first, and returns the key's value from the
     * first style whose paragraph properties define it. Styles that are not
     * ParagraphSupportedStyle, or have no properties id, are skipped, but their basedOn link is
     * still followed. The walk stops at basedOn -1 or an id the pool does not resolve. Helper is
     * not set here, so callers test the result for null.
     */
    private static Object resolve_style_pPr(Style style, int key, PropertiesPool pool, ResolvedValueHelper helper) {
        Style curStyle = style;
        while (curStyle != null) {
            if (curStyle instanceof ParagraphSupportedStyle) {
                int paragraphProperiesId = ((ParagraphSupportedStyle) curStyle).getParagraphProperties();
                if (paragraphProperiesId != -1) {
                    ParagraphProperties xmlPr = pool.getParagraphProperties(paragraphProperiesId);
                    if (xmlPr != null && xmlPr.isDefined(key)) {
                        return xmlPr.getObject(key);
                    }
                }
            }

            if (curStyle.getBasedOn() != -1) {
                curStyle = pool.getStyle(curStyle.getBasedOn());
            } else {
                break;
            }

            if (curStyle == null) {
                break;
            }
        }
        return null;
    }

    /**
     * Same walk as resolve_style_pPr, but only isDefinedBoolean definitions count, a hit sets
     * helper.isResolved, and false is returned on a miss.
     */
    private static boolean resolve_style_pPr_boolean(Style style, int key, PropertiesPool pool, ResolvedValueHelper helper) {
        Style curStyle = style;
        while (curStyle != null) {
            if (curStyle instanceof ParagraphSupportedStyle) {
                int paragraphProperiesId = ((ParagraphSupportedStyle) curStyle).getParagraphProperties();
                if (paragraphProperiesId != -1) {
                    ParagraphProperties xmlPr = pool.getParagraphProperties(paragraphProperiesId);
                    if (xmlPr != null && xmlPr.isDefinedBoolean(key)) {
                        helper.isResolved = true;
                        return xmlPr.getBoolean(key);
                    }
                }
            }

            if (curStyle.getBasedOn() != -1) {
                curStyle = pool.getStyle(curStyle.getBasedOn());
            } else {
                break;
            }
            if (curStyle == null) {
                break;
            }
        }
        return false;
    }

    /**
     * Same walk for integers, counting only isDefinedInt definitions. Example: if style A lacks
     * the key, its base B defines 240 and B's base C defines 0, the walk returns 240 from B and
     * never reaches C.
     */
    private static int resolve_style_pPr_int(Style style, int key, PropertiesPool pool, ResolvedValueHelper helper) {
        Style curStyle = style;
        while (curStyle != null) {
            if (curStyle instanceof ParagraphSupportedStyle) {
                int paragraphProperiesId = ((ParagraphSupportedStyle) curStyle).getParagraphProperties();
                if (paragraphProperiesId != -1) {
                    ParagraphProperties xmlPr = pool.getParagraphProperties(paragraphProperiesId);
                    if (xmlPr != null && xmlPr.isDefinedInt(key)) {
                        helper.isResolved = true;
                        return xmlPr.getInt(key);
                    }
                }
            }

            if (curStyle.getBasedOn() != -1) {
                curStyle = pool.getStyle(curStyle.getBasedOn());
            } else {
                break;
            }
            if (curStyle == null) {
                break;
            }
        }
        return 0;
    }

    /**
     * Finds the paragraph properties of the list level a paragraph is in; only list properties
     * with an ilfo above 0 are considered. For each List record that defines key 1 and has a
     * matching ilfo, a level override for the paragraph's ilvl wins. Otherwise the list definition
     * whose id equals the record's ilst supplies the level at index ilvl. Returns null when
     * nothing matches.
     */
    private static ParagraphProperties resolve_list_pPr(ParagraphProperties xmlPr, PropertiesPool pool) {
        ListProperties list_pr = xmlPr.getListPr();
        if (list_pr != null && (list_pr.getIlfo() > 0)) {
            ArrayList<List> listRecord = pool.getLists().getList();
            ArrayList<ListDef> listDefs = pool.getLists().getListDef();
            if (listRecord != null && listDefs != null) {
                for (List list : listRecord) {
                    if (list.isDefined(1) && list.getIlfo() == list_pr.getIlfo()) {
                        LvlOverride lvlOverride = list.getLvlOverride(list_pr.getIlvl());
                        Lvl lvl = null;
                        if (lvlOverride != null) {
                            lvl = lvlOverride.getLvl();
                            if (lvl != null) {
                                // A level override whose Lvl is null falls through to the list
                                // definition, so an override entry alone does not hide the
                                // definition's level.
                                return pool.getParagraphProperties(lvl.getParagraphProperties());
                            }
                        }

                        int listDefId = list.getIlst();
                        for (ListDef listDef : listDefs) {
                            if (listDef.getListDefID() == listDefId) {
                                ArrayList<Lvl> lvls = listDef.getLvl();
                                if (lvls != null) {
                                    int level = list_pr.getIlvl();

                                    // A level index at or past the definition's level count yields
                                    // nothing from this definition, and the search continues with
                                    // the remaining definitions and list records.
                                    if (level < lvls.size()) {
                                        lvl = lvls.get(level);
                                        return pool.getParagraphProperties(lvl.getParagraphProperties());
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the tab set for the element. The tabs found by resolveObject are merged with the list
     * level's tabs and those of every style on the basedOn chain. A tab from those sources is
     * added unless the result's clear-tab list has one at the same position. The result is cloned
     * before the first addition, so the Tabs object that resolveObject returned is not modified
     * here.
     */
    public static Tabs getValidTabs(Story.Element element) {

        Tabs result = (Tabs) resolveObject(element, 1073741829, null);
        PropertiesPool pool = element.getPropertiesPool();

        boolean tabsCloned = false;
        if (result != null) {
            // getListPr fills a missing key 1 before ListUtils.getlvl looks up the level for the
            // list's ilfo and ilvl.
            ListProperties listProperties = getListPr(element);
            if (listProperties != null) {
                Lvl lvl = ListUtils.getlvl(pool, listProperties.getIlfo(), listProperties.getIlvl());
                if (lvl != null) {
                    int paragraphId = lvl.getParagraphProperties();
                    if (paragraphId != -1) {
                        ParagraphProperties p = pool.getParagraphProperties(paragraphId);

                        Tabs listTabs = p.getTabs();
                        // Identity, not equality, is compared. This skips the case where the
                        // resolved tabs are the very object held by the level, which would
                        // otherwise be merged into a copy of itself.
                        if (listTabs != null && listTabs != result) {
                            tabsCloned = true;
                            result = result.clone();

                            for (int i = 0; i < listTabs.getTabCount(); i++) {
                                Tab tab1 = listTabs.getTab(i);
                                boolean isCleared = false;
                                for (int j = 0; j < result.getClearTabCount(); j++) {
                                    Tab tab2 = result.getClearTab(j);
                                    // Positions are compared with ==, so a clear tab suppresses
                                    // only a tab at exactly the same position, and only the
                                    // result's clear tabs are consulted, not the source's.
                                    if (tab1.getPosition() == tab2.getPosition()) {
                                        isCleared = true;
                                        break;
                                    }
                                }

                                if (!isCleared) {
                                    result.addTab(tab1.clone());
                                }
                            }
                        }
                    }
                }
            }
        }

        // The walk starts at the paragraph's current style and follows basedOn until the pool
        // returns null. Only the clear-tab list is checked before adding; positions already
        // present in the result are not tested here.
        ParagraphStyle ps = getStyle(element);
        for (; ps != null; ps = (ParagraphStyle) pool.getStyle(ps.getBasedOn())) {
            int paragraphPropertyId = ps.getParagraphProperties();
            ParagraphProperties pr = pool.getParagraphProperties(paragraphPropertyId);

            if (pr != null) {
                Tabs styleTabs = pr.getTabs();
                // Before any cloning this identity test skips the style whose tabs are the
                // resolved value itself. After cloning, result is a new object, so every later
                // style's tabs are merged.
                if (styleTabs != null && styleTabs != result) {
                    if (!tabsCloned) {
                        tabsCloned = true;
                        result = result.clone();
                    }
                    for (int i = 0; i < styleTabs.getTabCount(); i++) {
                        Tab tab1 = styleTabs.getTab(i);
                        boolean isCleared = false;
                        for (int j = 0; j < result.getClearTabCount(); j++) {
                            Tab tab2 = result.getClearTab(j);
                            if (tab1.getPosition() == tab2.getPosition()) {
                                isCleared = true;
                                break;
                            }
                        }
                        if (!isCleared) {
                            result.addTab(styleTabs.getTab(i).clone());
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the list number for a paragraph. If the paragraph has its own list properties, it
     * returns their ilfo. Otherwise it returns key 1 from the first style on the basedOn chain
     * whose list properties define it, and 0 when none do. Example: a paragraph without list
     * properties, style S1 with list properties lacking key 1, based on S2 whose list properties
     * hold key 1 = 5, gives 5.
     */
    public static int getilfo(ParagraphProperties xmlPr, PropertiesPool pool) {
        int level = 0;
        ListProperties list_pr = xmlPr.getListPr();
        if (list_pr != null) {
            level = list_pr.getIlfo();
        } else {
            int styleID = xmlPr.getStyle();
            while (styleID != -1) {
                // The cast assumes every style on the chain is a ParagraphStyle; the loop ends
                // only when a style's basedOn is -1.
                ParagraphStyle paragraphStyle = (ParagraphStyle) pool.getStyle(styleID);
                int paragraphPrId = paragraphStyle.getParagraphProperties();
                if (paragraphPrId != -1) {
                    ListProperties listpr = pool.getParagraphProperties(paragraphPrId).getListPr();
                    if (listpr != null && listpr.isDefined(1)) {
                        level = listpr.getInt(1);
                        break;
                    }
                }
                styleID = paragraphStyle.getBasedOn();
            }
        }

        return level;
    }

    /**
     * Works from a ParagraphProperties rather than an element. It uses the paragraph's own list
     * properties, or else the first list properties found on its style chain, read through each
     * style's PARAGRAPH_PROPERTIES entry. It returns null when neither the paragraph nor any style
     * has list properties.
     */
    public static ListProperties getListPr(ParagraphProperties paragraphProperties, PropertiesPool pool) {
        ListProperties list_pr = paragraphProperties.getListPr();
        if (list_pr == null) {
            int styleID = paragraphProperties.getStyle();

            while (styleID != -1) {
                Style paragraphStyle = pool.getStyle(styleID);
                // Styles without a PARAGRAPH_PROPERTIES entry are skipped, but their basedOn link
                // is still followed, so an ancestor can supply the list properties.
                if (paragraphStyle.isDefined(ParagraphStyle.PARAGRAPH_PROPERTIES)) {
                    list_pr = pool.getParagraphProperties(paragraphStyle.getInt(ParagraphStyle.PARAGRAPH_PROPERTIES)).getListPr();
                    if (list_pr != null) {
                        break;
                    }
                }
                styleID = paragraphStyle.getBasedOn();
            }
        }

        // The clone keeps the pooled object free of key 1. Example: a style supplies list
        // properties without key 1, and an ancestor style's list properties define key 1 as 3. The
        // caller receives a clone holding key 1 = 3, while the style's own object still has no key
        // 1.
        if (list_pr != null && !list_pr.isDefined(1)) {
            list_pr = (ListProperties) list_pr.clone();
            list_pr.put(1, getilfo(paragraphProperties, pool));
        }
        return list_pr;
    }

}

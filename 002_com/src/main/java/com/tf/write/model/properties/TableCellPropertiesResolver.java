/*
 * Resolves the effective formatting of a table cell element by walking a fixed precedence chain
 * and returning the first level that supplies the requested property. Object-valued properties go
 * through the private resolve, vertical alignment goes through getValign, and side borders go
 * through getTableCellBorder, while vmerge and grid span come only from the cell itself. The
 * levels are the cell's own properties, the enclosing table's properties, table style overrides
 * chosen by the row's and cell's cnf strings, the style's base properties, and a built-in default.
 * Each lookup treats the element's parent as its row and its grandparent as its table. In
 * annotation-original mode, recorded original values come first.
 */
package com.tf.write.model.properties;

import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableStyleOverrides;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.util.BorderManager;
import com.tf.write.model.util.TableUtilities;

/**
 * Holds only static methods behind a private constructor, so callers pass the cell element on
 * every call and nothing is cached between calls except the default instance below.
 */
public final class TableCellPropertiesResolver {

    /**
     * Returned by getTableCellProperties when the element has no pool or the pool has no entry for
     * its attributes. The same instance goes to every such caller, so reads from it give the
     * values of a freshly constructed TableCellProperties.
     */
    private static final TableCellProperties DEFAULT_TCPR = new TableCellProperties();

    /**
     * Blocks instantiation; the class is used only through its static methods.
     */
    private TableCellPropertiesResolver() {
    }

    /**
     * Never returns null: a missing pool and a null lookup result both yield DEFAULT_TCPR. That is
     * why the other methods here dereference the result without checking it.
     */
    public static TableCellProperties getTableCellProperties(Story.Element element) {
        PropertiesPool pool = element.getPropertiesPool();
        // The element's attributes value is the key into the pool; elsewhere in this class an
        // attributes value of -1 is treated as having no properties before a cnf string is read.
        TableCellProperties tcPr = pool != null ? pool.getTableCellProperties(element.getAttributes()) : null;
        // A null from the pool and a null pool end the same way, so callers cannot tell a cell
        // without properties from one whose entry is missing.
        return tcPr != null ? tcPr : DEFAULT_TCPR;
    }

    /**
     * Vmerge is read only from the cell's own properties, with no table or style fallback; for a
     * cell without properties it is whatever DEFAULT_TCPR carries.
     */
    public static TableCellProperties.Vmerge getVmerge(Story.Element element) {
        return getTableCellProperties(element).getVmerge();
    }

    /**
     * Like getVmerge, the grid span comes only from the cell's own properties or DEFAULT_TCPR and
     * never from the table or its style.
     */
    public static int getGridSpan(Story.Element element) {
        return getTableCellProperties(element).getGridSpan();
    }

    /**
     * Resolved through resolve with a cell-level key and a table-level key, so the table's own
     * properties and the style's table properties are consulted as well as the cell levels. The
     * cast relies on resolve returning a Shade for that cell key.
     */
    public static Shade getShade(Story.Element tcEl) {
        return (Shade) resolve(tcEl, 1073741826, 1073741825);
    }

    /**
     * Follows the same chain as getShade with its own pair of keys; both table-level steps in
     * resolve run because the table key passed here is not -1.
     */
    public static Margins getMargins(Story.Element tcEl) {
        return (Margins) resolve(tcEl, 1073741827, 1073741826);
    }

    /**
     * This is the integer counterpart of resolve for VALIGN and follows the same order, except that
     * there is no table-properties step: annotation original, cell, conditional overrides, style
     * cell properties, then the default.
     */
    public static int getValign(Story.Element element) {
        // Fetched once and reused; getTableCellProperties never returns null, so each later
        // dereference of tcPr is covered even for a cell with no properties of its own.
        TableCellProperties tcPr = getTableCellProperties(element);
        // Recorded original values take precedence only in annotation-original mode. Outside that
        // mode, or when there are no annotation or original properties, the lookup starts with the
        // cell's current properties.
        if(element.getDocument().isAnnotationOriginal()) {
            AnnotationProperties ap = tcPr.getAnnotationProperties();
            if(ap != null) {
                Properties original = ap.getOriginal();
                if(original != null) {
                    // An original that records VALIGN wins outright, even when the current cell,
                    // an override or the style holds a different value.
                    if(original.isDefined(TableCellProperties.VALIGN)) {
                        return original.getInt(TableCellProperties.VALIGN);
                    }
                    if(tcPr != null) {
                        if(tcPr.isDefined(TableCellProperties.VALIGN)) {
                            // VALIGN is missing from the original but defined now, so the default
                            // is returned as the original value.
                            return TableCellProperties.getDefaultInt(TableCellProperties.VALIGN);
                        }
                    }
                }
            }
        }

        // Outside the annotation case, or when the original neither records VALIGN nor shadows a
        // current one, a value set directly on the cell beats every table style level.
        if (tcPr.isDefined(TableCellProperties.VALIGN)) {
            return tcPr.getInt(TableCellProperties.VALIGN);
        }

        PropertiesPool pool = element.getPropertiesPool();
        // The cell's parent is taken as its row and the row's parent as its table, so the element
        // must sit two levels below a table element. getStyle's result is dereferenced at once and
        // must not be null on this path.
        Story.Element tblEl = element.getParentElement().getParentElement();
        TableStyle tblStyle = TablePropertiesResolver.getStyle(tblEl);
        TableStyleOverrides overrides = tblStyle.getTableStyleOverrides();
        // Without conditional overrides the whole cnf search is skipped and the lookup goes
        // straight to the style's base cell properties at the end.
        if (overrides != null) {
            // val alone cannot show whether a match was found, because 0 is both a possible VALIGN
            // and the placeholder assigned below; the helper's flag records a real match instead.
            ResolvedValueHelper helper = new ResolvedValueHelper();
            pool = element.getPropertiesPool();
            // A row or cell whose attributes are -1 contributes a null cnf string, which is passed
            // to hasCnfStyle instead of reading a cnf string from fallback properties.
            int trId = element.getParentElement().getAttributes();
            String trCnf = trId != -1 ? TableRowPropertiesResolver.getTableRowProperties(element.getParentElement()).getCnfStyle() : null;
            int tcId = element.getAttributes();
            String tcCnf = tcId != -1 ? getTableCellProperties(element).getCnfStyle() : null;
            int val;
            int tcStyleId;
            // The labelled block lets each successful step skip every remaining check with break
            // resolved. A step whose override has a cell properties id of -1, or whose properties
            // lack VALIGN, falls through to the next check.
            resolved: {
                // Row flags are tested first, in the order 1, 2, 7, 8, 5, 6, and only the first
                // match picks a branch. The cell's own flags 1 to 8 are examined on their own only
                // when the row matches none of them.
                if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 1)) {
                    // Example: a row with flag 1 and a cell with flags 10 and 3 tries override 10,
                    // then override 1, then override 3, then override 0 after the chains, and the
                    // first that defines VALIGN is used. Flags 10 and 9 are exclusive here, and so
                    // are 3, 4, 5 and 6, because each group is an else-if chain.
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 10)) {
                        tcStyleId = overrides.getOverride(10).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 9)) {
                        tcStyleId = overrides.getOverride(9).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    }
                    // The row override is tried after the corner overrides but before the cell's
                    // overrides 3 to 6, so it outranks them for cells in a flag 1 row.
                    tcStyleId = overrides.getOverride(1).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                    // At most one of the cell overrides 3, 4, 5 and 6 is looked at, and the first
                    // flag present in that order decides which one.
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                        tcStyleId = overrides.getOverride(3).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                        tcStyleId = overrides.getOverride(4).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                        tcStyleId = overrides.getOverride(5).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                        tcStyleId = overrides.getOverride(6).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 2)) {
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 12)) {
                        tcStyleId = overrides.getOverride(12).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 11)) {
                        tcStyleId = overrides.getOverride(11).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    }
                    // As in the flag 1 branch, the row override runs even when a corner flag was
                    // present but its override lacked VALIGN.
                    tcStyleId = overrides.getOverride(2).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                        tcStyleId = overrides.getOverride(3).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                        tcStyleId = overrides.getOverride(4).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                        tcStyleId = overrides.getOverride(5).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                        tcStyleId = overrides.getOverride(6).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 7)) {
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                        tcStyleId = overrides.getOverride(3).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                        tcStyleId = overrides.getOverride(5).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                        tcStyleId = overrides.getOverride(6).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    }
                    // Row override 7 is reached only when the cell override chosen above is absent
                    // or lacks VALIGN.
                    tcStyleId = overrides.getOverride(7).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 8)) {
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                        tcStyleId = overrides.getOverride(3).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                        tcStyleId = overrides.getOverride(5).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                        tcStyleId = overrides.getOverride(6).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                            helper.isResolved = true;
                            val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                            break resolved;
                        }
                    }
                    tcStyleId = overrides.getOverride(8).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 5)) {
                    tcStyleId = overrides.getOverride(5).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 6)) {
                    tcStyleId = overrides.getOverride(6).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 1)) {
                    tcStyleId = overrides.getOverride(1).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 2)) {
                    tcStyleId = overrides.getOverride(2).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                    tcStyleId = overrides.getOverride(3).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                    tcStyleId = overrides.getOverride(4).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                    tcStyleId = overrides.getOverride(5).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                    tcStyleId = overrides.getOverride(6).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 7)) {
                    tcStyleId = overrides.getOverride(7).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 8)) {
                    tcStyleId = overrides.getOverride(8).getTableCellProperties();
                    if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                        helper.isResolved = true;
                        val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                        break resolved;
                    }
                }
                // Whole-table override is the last conditional fallback.
                TableStyleOverride override = overrides.getOverride(0);
                // Unlike the numbered overrides above, override 0 is null-checked before use; the
                // assignment inside the condition stores its cell properties id for the lookups
                // that follow.
                if (override != null && (tcStyleId = override.getTableCellProperties()) != -1
                        && pool.getTableCellProperties(tcStyleId).isDefinedInt(TableCellProperties.VALIGN)) {
                    helper.isResolved = true;
                    val = pool.getTableCellProperties(tcStyleId).getInt(TableCellProperties.VALIGN);
                } else {
                    // val must be definitely assigned before it is read after the block. 0 here is
                    // a placeholder and is never returned, because helper.isResolved stays false
                    // on this path.
                    val = 0;
                }
            }

            // Only a value found by an override step returns here; otherwise the style's base cell
            // properties are tried next.
            if (helper.isResolved) {
                return val;
            }
        }
        // The table style's base cell properties come after every conditional override. The pool
        // is the cell's own, the same one that served the overrides.
        if (tblStyle.isDefined(TableStyle.TABLE_CELL_PROPERTIES)) {
            int tcStyleId = tblStyle.getTableCellProperties();
            TableCellProperties ncePr = pool.getTableCellProperties(tcStyleId);
            if (ncePr != null && ncePr.isDefined(TableCellProperties.VALIGN)) {
                return ncePr.getInt(TableCellProperties.VALIGN);
            }
        }
        // No level defined VALIGN, so the class-wide default from TableCellProperties is returned.
        return TableCellProperties.getDefaultInt(TableCellProperties.VALIGN);
    }

    /**
     * This overload asks for the inner fallback, so a side from 0 to 3 that the table-level border
     * sets lack for that side can be served by their side 4 or 5 border.
     */
    public static Border getTableCellBorder(Story.Element element, int side) {
        return getTableCellBorder(element, side, true);
    }

    /**
     * Returns one side's border by checking the cell's own borders, then the table's border set,
     * then override borders chosen by the row and cell cnf strings, then the style's table border
     * set, and finally a border from BorderManager. Sides 6 and 7 stop after the cell's own
     * borders and can come back null, while every other side gets a non-null border. With inner
     * false, sides 0 to 3 are looked up unchanged at the two table levels.
     */
    public static Border getTableCellBorder(Story.Element element, int side,
            boolean inner) {
        TableCellProperties tcPr = getTableCellProperties(element);
        // A cell-level border for the requested side wins over all table and style levels. If the
        // cell's border set lacks that side, the search continues instead of returning null.
        if (tcPr.isDefined(TableCellProperties.BORDER)) {
            Borders borders = tcPr.getBorder();
            if(borders.getBorder(side) !=null)
            	return  borders.getBorder(side);
        }
        // Sides 6 and 7 have no table or style fallback, so a cell without its own border on those
        // sides gets null from the final return.
        if (side != 6 && side != 7) {
            int tempSide = side;
            // The remap affects only the two table-level border sets; the conditional override
            // steps below still use the original side. Example: side 2 with inner true reads side
            // 4 from the table properties, while the override lookups still ask for side 2.
            if (inner) {
                // Outer sides fall back to the table's inside borders.
                switch (side) {
                    case 0:
                    case 2:
                        tempSide = 4;
                        break;
                    case 1:
                    case 3:
                        tempSide = 5;
                        break;
                }
            }
            // As in getValign, the table and its style are reached through the cell's row.
            Story.Element tblEl = element.getParentElement().getParentElement();
            TableProperties tblPr = TablePropertiesResolver.getTableProperties(tblEl);
            // The table's own border set is used only when its properties define the key tested
            // here, and it outranks every table style border.
            if (tblPr != null && tblPr.isDefined(1073741827)) {
                Borders borders = tblPr.getBorder();
                if (borders.getBorder(tempSide) != null) {
                    return borders.getBorder(tempSide);
                }
            }

            // getStyle's result is dereferenced without a check, so this path relies on the table
            // having a style object.
            TableStyle tblStyle = TablePropertiesResolver.getStyle(tblEl);
            TableStyleOverrides overrides = tblStyle.getTableStyleOverrides();
            if (overrides != null) {
                PropertiesPool pool = element.getPropertiesPool();
                // The cell's and row's cnf strings decide which override borders are tried. The
                // branches test row flags 1, 2, 7 and 8 first, and then the cell's own flags 3, 4,
                // 5 and 6.
                String tcCnf = getTableCellProperties(element).getCnfStyle();
                String trCnf = TableRowPropertiesResolver.getTableRowProperties(element.getParentElement()).getCnfStyle();
                Border border;
                // Row flag 1 branch: a cell with flag 3 or 4 first tries its corner override, then
                // its own override if it is the candidate cell for the side. Flags 5, 6, 9 and 10
                // try their override directly, and row override 1 is the last step.
                if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 1)) {
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                        // Corner override 10 is tried only for a cell that both carries flag 10
                        // and passes isNorthWestCell; either test alone is not enough.
                        if (TableUtilities.isNorthWestCell(element) && ConditionalFormattingResolver.hasCnfStyle(tcCnf, 10)) {
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 10, pool);
                            if (border != null) {
                                return border;
                            }
                        }
                        switch (side) {
                            case 0: {
                                // For side 0, the candidate for override 3 is normally the first
                                // element of row 0. It moves to the first element of row 1 when
                                // override 1 has a border for this side and row 0 carries flag 1.
                                // Example: if row 0 has flag 1 and override 1 supplies side 0,
                                // only cell 0 of row 1 gets override 3's side 0 border here.
                                Story.Element row0 = tblEl.getElement(0);
                                String cnfStyle = TableRowPropertiesResolver.getCnfStyle(row0);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.getChosenBorder(side, overrides, 1, pool) != null && ConditionalFormattingResolver.hasCnfStyle(cnfStyle, 1)) {
                                    cell = tblEl.getElement(1).getElement(0);
                                } else {
                                    cell = row0.getElement(0);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                            // Sides 1 and 3 use the same candidate rule as side 0, including the
                            // check of override 1's border for the requested side.
                            case 1:
                            case 3: {
                                Story.Element row0 = tblEl.getElement(0);
                                String cnfStyle = TableRowPropertiesResolver.getCnfStyle(row0);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.getChosenBorder(side, overrides, 1, pool) != null && ConditionalFormattingResolver.hasCnfStyle(cnfStyle, 1)) {
                                    cell = tblEl.getElement(1).getElement(0);
                                } else {
                                    cell = row0.getElement(0);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                // For side 2, the candidate comes from the last row, or from the
                                // row before it when the last row carries flag 2. Example: with 6
                                // rows and flag 2 on row 5, the candidate is element 0 of row 4.
                                // Override 1 plays no part in this choice, and a flag 2 last row
                                // needs at least two rows.
                                Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.hasCnfStyle(TableRowPropertiesResolver.getCnfStyle(lastRow), 2)) {
                                    cell = tblEl.getElement(tblEl.getElementCount() - 2).getElement(0);
                                } else {
                                    cell = lastRow.getElement(0);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                        // Flag 4 follows the flag 3 pattern: corner override 9 is gated by
                        // isNorthEastCell, and override 4 goes only to the candidate cell of the
                        // chosen row.
                        if (TableUtilities.isNorthEastCell(element) && ConditionalFormattingResolver.hasCnfStyle(tcCnf, 9)) {
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 9, pool);
                            if (border != null) {
                                return border;
                            }
                        }
                        switch (side) {
                            case 0: {
                                Story.Element row0 = tblEl.getElement(0);
                                String cnfStyle = TableRowPropertiesResolver.getCnfStyle(row0);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.getChosenBorder(side, overrides, 1, pool) != null && ConditionalFormattingResolver.hasCnfStyle(cnfStyle, 1)) {
                                    Story.Element row1 = tblEl.getElement(1);
                                    // The candidate index is the row's element count minus 2.
                                    // Example: a row with 5 elements gives element 3.
                                    cell = row1.getElement(row1.getElementCount() - 2);
                                } else {
                                    cell = row0.getElement(row0.getElementCount() - 2);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                            case 1:
                            case 3: {
                                Story.Element row0 = tblEl.getElement(0);
                                String cnfStyle = TableRowPropertiesResolver.getCnfStyle(row0);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.getChosenBorder(side, overrides, 1, pool) != null && ConditionalFormattingResolver.hasCnfStyle(cnfStyle, 1)) {
                                    Story.Element row1 = tblEl.getElement(1);
                                    cell = row1.getElement(row1.getElementCount() - 2);
                                } else {
                                    cell = row0.getElement(row0.getElementCount() - 2);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.hasCnfStyle(TableRowPropertiesResolver.getCnfStyle(lastRow), 2)) {
                                    Story.Element row = tblEl.getElement(tblEl.getElementCount() - 2);
                                    cell = row.getElement(row.getElementCount() - 2);
                                } else {
                                    cell = lastRow.getElement(lastRow.getElementCount() - 2);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                        // A flag 5 cell takes override 5 on side 0 only in the first row and on
                        // side 2 only in the last row, while sides 1 and 3 take it in any row.
                        switch (side) {
                            case 0:
                                if (TableUtilities.isFirstRow(element)) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 5, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            case 1:
                            case 3:
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 5, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 2:
                                if (TableUtilities.isLastRow(element)) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 5, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                        // Flag 6 follows the same side rules as flag 5, using override 6.
                        switch (side) {
                            case 0:
                                if (TableUtilities.isFirstRow(element)) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 6, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            case 1:
                            case 3:
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 6, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 2:
                                if (TableUtilities.isLastRow(element)) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 6, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 9)) {
                        // Flags 9 and 10 are tested only after flags 3, 4, 5 and 6. A cell with
                        // flags 3 and 10 therefore reaches override 10 only through the
                        // isNorthWestCell check in the flag 3 branch.
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 9, pool);
                        if (border != null) {
                            return border;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 10)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 10, pool);
                        if (border != null) {
                            return border;
                        }
                    }

                    // Row override 1 runs whenever the cell-flag steps returned nothing. Sides 0
                    // and 2 take its border for the requested side as it is.
                    switch (side) {
                        case 0:
                        case 2:
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 1, pool);
                            if (border != null) {
                                return border;
                            }
                            break;
                        // Side 1 uses override 1's side 1 border only for a cell passing
                        // isNorthWestCell, and otherwise its side 5 border. If that is also null,
                        // control falls into case 3, which calls getChosenBorder again with side
                        // still 1 and applies the isNorthEastCell test.
                        case 1:
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 1, pool);
                            if (border != null && TableUtilities.isNorthWestCell(element)) {
                                return border;
                            }
                            // The first argument 5 asks override 1 for its side 5 border instead
                            // of the cell's side, giving cells that fail the position test a
                            // fallback.
                            border = ConditionalFormattingResolver.getChosenBorder(5, overrides, 1, pool);
                            if (border != null) {
                                return border;
                            }
                            // falls through
                        case 3:
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 1, pool);
                            if (border != null && TableUtilities.isNorthEastCell(element)) {
                                return border;
                            }
                            border = ConditionalFormattingResolver.getChosenBorder(5, overrides, 1, pool);
                            if (border != null) {
                                return border;
                            }
                            break;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 2)) {
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                        if (TableUtilities.isSouthWestCell(element) && ConditionalFormattingResolver.hasCnfStyle(tcCnf, 12)) {
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 12, pool);
                            if (border != null) {
                                return border;
                            }
                        }
                        switch (side) {
                            case 0: {
                                Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                                String cnfStyle = TableRowPropertiesResolver.getCnfStyle(lastRow);
                                Story.Element cell;
                                // The side 0 candidate comes from the last row, or from the row
                                // above it when override 2 has a border for this side and the last
                                // row has flag 2.
                                if (ConditionalFormattingResolver.getChosenBorder(side, overrides, 2, pool) != null && ConditionalFormattingResolver.hasCnfStyle(cnfStyle, 2)) {
                                    cell = tblEl.getElement(tblEl.getElementCount() - 2).getElement(0);
                                } else {
                                    cell = lastRow.getElement(0);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                            case 1:
                            case 3: {
                                Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                                String cnfStyle = TableRowPropertiesResolver.getCnfStyle(lastRow);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.getChosenBorder(side, overrides, 2, pool) != null && ConditionalFormattingResolver.hasCnfStyle(cnfStyle, 2)) {
                                    cell = tblEl.getElement(tblEl.getElementCount() - 2).getElement(0);
                                } else {
                                    cell = lastRow.getElement(0);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.hasCnfStyle(TableRowPropertiesResolver.getCnfStyle(lastRow), 2)) {
                                    cell = tblEl.getElement(tblEl.getElementCount() - 2).getElement(0);
                                } else {
                                    cell = lastRow.getElement(0);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                        if (TableUtilities.isSouthEastCell(element) && ConditionalFormattingResolver.hasCnfStyle(tcCnf, 11)) {
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 11, pool);
                            if (border != null) {
                                return border;
                            }
                        }
                        switch (side) {
                            case 0: {
                                Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                                String cnfStyle = TableRowPropertiesResolver.getCnfStyle(lastRow);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.getChosenBorder(side, overrides, 2, pool) != null && ConditionalFormattingResolver.hasCnfStyle(cnfStyle, 2)) {
                                    Story.Element row = tblEl.getElement(tblEl.getElementCount() - 2);
                                    cell = row.getElement(row.getElementCount() - 2);
                                } else {
                                    cell = lastRow.getElement(lastRow.getElementCount() - 2);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                            case 1:
                            case 3: {
                                Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                                String cnfStyle = TableRowPropertiesResolver.getCnfStyle(lastRow);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.getChosenBorder(side, overrides, 2, pool) != null && ConditionalFormattingResolver.hasCnfStyle(cnfStyle, 2)) {
                                    Story.Element row = tblEl.getElement(tblEl.getElementCount() - 2);
                                    cell = row.getElement(row.getElementCount() - 2);
                                } else {
                                    cell = lastRow.getElement(lastRow.getElementCount() - 2);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                                Story.Element cell;
                                if (ConditionalFormattingResolver.hasCnfStyle(TableRowPropertiesResolver.getCnfStyle(lastRow), 2)) {
                                    Story.Element row = tblEl.getElement(tblEl.getElementCount() - 2);
                                    cell = row.getElement(row.getElementCount() - 2);
                                } else {
                                    cell = lastRow.getElement(lastRow.getElementCount() - 2);
                                }
                                if (cell == element) {
                                    border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                                    if (border != null) {
                                        return border;
                                    }
                                }
                                break;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 9)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 9, pool);
                        if (border != null) {
                            return border;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 10)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 10, pool);
                        if (border != null) {
                            return border;
                        }
                    }
                    // Row override 2 closes the branch with the same side rules as override 1:
                    // sides 0 and 2 directly, and sides 1 and 3 by corner test or side 5 fallback,
                    // with case 1 falling into case 3.
                    switch (side) {
                        case 0:
                        case 2:
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 2, pool);
                            if (border != null) {
                                return border;
                            }
                            break;
                        case 1:
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 2, pool);
                            if (border != null && TableUtilities.isSouthWestCell(element)) {
                                return border;
                            }
                            border = ConditionalFormattingResolver.getChosenBorder(5, overrides, 2, pool);
                            if (border != null) {
                                return border;
                            }
                            // falls through
                        case 3:
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 2, pool);
                            if (border != null && TableUtilities.isSouthEastCell(element)) {
                                return border;
                            }
                            border = ConditionalFormattingResolver.getChosenBorder(5, overrides, 2, pool);
                            if (border != null) {
                                return border;
                            }
                            break;
                    }

                } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 7)) {
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                        // The border for the requested side is fetched once. Sides 1 and 3 return
                        // it for any cell, while sides 0 and 2 return it only for the
                        // isNorthWestCell or isSouthWestCell cell, and otherwise fall back to the
                        // override's side 4 border.
                        switch (side) {
                            case 0:
                                if (border != null && TableUtilities.isNorthWestCell(element)) {
                                    return border;
                                }
                                border = ConditionalFormattingResolver.getChosenBorder(4, overrides, 3, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 1:
                            case 3:
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 2:
                                if (border != null && TableUtilities.isSouthWestCell(element)) {
                                    return border;
                                }
                                border = ConditionalFormattingResolver.getChosenBorder(4, overrides, 3, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                        // Flag 4 follows the flag 3 rules with override 4, using the same
                        // isNorthWestCell and isSouthWestCell tests.
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                        switch (side) {
                            case 0:
                                if (border != null && TableUtilities.isNorthWestCell(element)) {
                                    return border;
                                }
                                border = ConditionalFormattingResolver.getChosenBorder(4, overrides, 4, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 1:
                            case 3:
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 2:
                                if (border != null && TableUtilities.isSouthWestCell(element)) {
                                    return border;
                                }
                                border = ConditionalFormattingResolver.getChosenBorder(4, overrides, 4, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                        }
                    }

                    // Override 7's border applies to sides 0 and 2 for every cell in the row, but
                    // to side 1 only in the first column and to side 3 only in the last column.
                    Border bd = ConditionalFormattingResolver.getChosenBorder(side, overrides, 7, pool);
                    switch (side) {
                        case 0:
                        case 2:
                            if (bd != null) {
                                return bd;
                            }
                            break;
                        case 1:
                            if (TableUtilities.isFirstColumn(element)) {
                                if (bd != null) {
                                    return bd;
                                }
                            }
                            break;
                        case 3:
                            if (TableUtilities.isLastColumn(element)) {
                                if (bd != null) {
                                    return bd;
                                }
                            }
                            break;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 8)) {
                    if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                        switch (side) {
                            case 0:
                                if (border != null && TableUtilities.isNorthWestCell(element)) {
                                    return border;
                                }
                                border = ConditionalFormattingResolver.getChosenBorder(4, overrides, 3, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 1:
                            case 3:
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 2:
                                if (border != null && TableUtilities.isSouthWestCell(element)) {
                                    return border;
                                }
                                border = ConditionalFormattingResolver.getChosenBorder(4, overrides, 3, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                        switch (side) {
                            case 0:
                                if (border != null && TableUtilities.isNorthWestCell(element)) {
                                    return border;
                                }
                                border = ConditionalFormattingResolver.getChosenBorder(4, overrides, 4, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 1:
                            case 3:
                                if (border != null) {
                                    return border;
                                }
                                break;
                            case 2:
                                if (border != null && TableUtilities.isSouthWestCell(element)) {
                                    return border;
                                }
                                border = ConditionalFormattingResolver.getChosenBorder(4, overrides, 4, pool);
                                if (border != null) {
                                    return border;
                                }
                                break;
                        }
                    }

                    // Unlike override 7, override 8's border is returned for any side and any
                    // column.
                    Border bd = ConditionalFormattingResolver.getChosenBorder(side, overrides, 8, pool);
                    if (bd != null) {
                        return bd;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                    // A cell with flag 10 that passes isNorthWestCell takes override 10; otherwise
                    // a cell with flag 12 that passes isSouthWestCell takes override 12. The
                    // else-if keeps the two exclusive.
                    if (TableUtilities.isNorthWestCell(element) && ConditionalFormattingResolver.hasCnfStyle(tcCnf, 10)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 10, pool);
                        if (border != null) {
                            return border;
                        }
                    } else if (TableUtilities.isSouthWestCell(element) && ConditionalFormattingResolver.hasCnfStyle(tcCnf, 12)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 12, pool);
                        if (border != null) {
                            return border;
                        }
                    }
                    switch (side) {
                        case 0: {
                            // The side 0 candidate is the first element of row 0, or of row 1 when
                            // row 0 has flag 1. Here override 1's border is not checked, unlike in
                            // the row flag 1 branch.
                            Story.Element row0 = tblEl.getElement(0);
                            Story.Element cell;
                            if (ConditionalFormattingResolver.hasCnfStyle(TableRowPropertiesResolver.getCnfStyle(row0), 1)) {
                                cell = tblEl.getElement(1).getElement(0);
                            } else {
                                cell = row0.getElement(0);
                            }
                            if (cell == element) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                        }
                        case 1:
                        case 3:
                            // Sides 1 and 3 take override 3 only for a cell that passes
                            // isFirstColumn.
                            if (TableUtilities.isFirstColumn(element) && !ConditionalFormattingResolver.hasCnfStyle(trCnf, 1)) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                        case 2: {
                            Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                            Story.Element cell;
                            if (ConditionalFormattingResolver.hasCnfStyle(TableRowPropertiesResolver.getCnfStyle(lastRow), 2)) {
                                cell = tblEl.getElement(tblEl.getElementCount() - 2).getElement(0);
                            } else {
                                cell = lastRow.getElement(0);
                            }
                            if (cell == element) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 3, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                        }
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                    if (TableUtilities.isNorthEastCell(element) && ConditionalFormattingResolver.hasCnfStyle(tcCnf, 9)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 9, pool);
                        if (border != null) {
                            return border;
                        }
                    } else if (TableUtilities.isSouthEastCell(element) && ConditionalFormattingResolver.hasCnfStyle(tcCnf, 11)) {
                        border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 11, pool);
                        if (border != null) {
                            return border;
                        }
                    }
                    switch (side) {
                        case 0: {
                            Story.Element row0 = tblEl.getElement(0);
                            Story.Element cell;
                            // For flag 4, the side 0 candidate is element count minus 2 of row 0,
                            // or of row 1 when row 0 has flag 1. Example: with 4 elements per row,
                            // element 2 is the candidate.
                            if (ConditionalFormattingResolver.hasCnfStyle(TableRowPropertiesResolver.getCnfStyle(row0), 1)) {
                                Story.Element row1 = tblEl.getElement(1);
                                cell = row1.getElement(row1.getElementCount() - 2);
                            } else {
                                cell = row0.getElement(row0.getElementCount() - 2);
                            }
                            if (cell == element) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                        }
                        case 1:
                        case 3:
                            // Override 4 reaches sides 1 and 3 only for a cell that passes
                            // isLastColumn.
                            if (TableUtilities.isLastColumn(element)) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                        case 2: {
                            Story.Element lastRow = tblEl.getElement(tblEl.getElementCount() - 1);
                            Story.Element cell;
                            if (ConditionalFormattingResolver.hasCnfStyle(TableRowPropertiesResolver.getCnfStyle(lastRow), 2)) {
                                Story.Element row = tblEl.getElement(tblEl.getElementCount() - 2);
                                cell = row.getElement(row.getElementCount() - 2);
                            } else {
                                // As on the other paths, the bottom candidate is the element
                                // at count - 2 of the row.
                                cell = lastRow.getElement(lastRow.getElementCount() - 2);
                            }
                            if (cell == element) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 4, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                        }
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                    // Flags 5 and 6 follow the same side rules as inside the flag 1 branch: the
                    // first row for side 0, the last row for side 2, and any row for sides 1 and
                    // 3.
                    switch (side) {
                        case 0:
                            if (TableUtilities.isFirstRow(element)) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 5, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                        case 1:
                        case 3:
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 5, pool);
                            if (border != null) {
                                return border;
                            }
                            break;
                        case 2:
                            if (TableUtilities.isLastRow(element)) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 5, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                    }
                } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                    switch (side) {
                        case 0:
                            if (TableUtilities.isFirstRow(element)) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 6, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                        case 1:
                        case 3:
                            border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 6, pool);
                            if (border != null) {
                                return border;
                            }
                            break;
                        case 2:
                            if (TableUtilities.isLastRow(element)) {
                                border = ConditionalFormattingResolver.getChosenBorder(side, overrides, 6, pool);
                                if (border != null) {
                                    return border;
                                }
                            }
                            break;
                    }
                }
            }
            // The style's table properties are the last border source and use tempSide, like the
            // table's own border set; an id of -1 skips them.
            int tblId = tblStyle.getTableProperties();
            if (tblId != -1) {
                // The pool entry is dereferenced directly, so a style id other than -1 must
                // resolve to table properties in the cell's pool.
                TableBorder tblBdrs = element.getPropertiesPool().getTableProperties(tblId).getBorder();
                if (tblBdrs != null) {
                    if (tblBdrs.getBorder(tempSide) != null) {
                        return tblBdrs.getBorder(tempSide);
                    }
                }
            }

            // Nothing supplied a border for this side, so one made by BorderManager.makeBorder
            // with argument 0 is returned instead of null; each path for sides other than 6 and 7
            // ends in a non-null border.
            return BorderManager.makeBorder(0);
        }
        // Only sides 6 and 7 without a cell-level border reach this return.
        return null;
    }

    /**
     * Width passes -1 as the table key, so resolve skips the table properties step and the style
     * table properties step and uses only the cell, override and style cell levels.
     */
    public static TableWidth getTcW(Story.Element tcEl) {
        return (TableWidth) resolve(tcEl, 1073741828, -1);
    }

    /**
     * Shared by getShade, getMargins and getTcW. tcp is the key read from each TableCellProperties
     * level and tpp the key read from TableProperties levels, with -1 turning those off. The order
     * is annotation original, cell, table properties, overrides chosen by cnf, style cell
     * properties, style table properties, then the default object for tcp. Unlike getValign, a
     * match is shown by a non-null val, and overrides are tested with isDefinedObject.
     */
    private static Object resolve(Story.Element ele, int tcp, int tpp) {
        TableCellProperties tcPr = getTableCellProperties(ele);
        Object val = null;
        // As in getValign, an original recorded in annotation-original mode outranks everything;
        // here a non-null object counts as recorded, where getValign uses isDefined.
        if(ele.getDocument().isAnnotationOriginal()) {
            AnnotationProperties ap = tcPr.getAnnotationProperties();
            if(ap != null) {
                Properties original = ap.getOriginal();
                if(original != null) {
                    val = original.getObject(tcp);
                    if(val != null) {
                        return val;
                    }
                    if(tcPr != null) {
                        // The property is absent from the original but present now, so the default
                        // object for tcp is reported as the original value rather than the current
                        // one.
                        if(tcPr.isDefined(tcp)) {
                            return TableCellProperties.getDefaultObject(tcp);
                        }
                    }
                }
            }
        }

        // A cell value ends the search: val is returned at the end without looking at the table or
        // its style.
        if (tcPr.isDefined(tcp)) {
            val = tcPr.getObject(tcp);
        } else {
            // The table's own properties sit between the cell and the table style, so a value set
            // on the table outranks every style override, even one chosen by the cell's flags.
            if (tpp != -1) {
                // The table is the cell's grandparent, reached the same way as in getValign and
                // getTableCellBorder.
                TableProperties tblPr = TablePropertiesResolver.getTableProperties(ele.getParentElement().getParentElement());
                if (tblPr.isDefined(tpp)) {
                    return tblPr.getObject(tpp);
                }
            }
            PropertiesPool pool = ele.getPropertiesPool();
            Story.Element tblEl = ele.getParentElement().getParentElement();
            TableStyle tblStyle = TablePropertiesResolver.getStyle(tblEl);
            TableStyleOverrides overrides = tblStyle.getTableStyleOverrides();
            // The override search has the same order as getValign's: row flags 1, 2, 7, 8, 5 and 6
            // first, then cell flags 1 to 8, then override 0.
            if (overrides != null) {
                pool = ele.getPropertiesPool();
                int trId = ele.getParentElement().getAttributes();
                String trCnf = trId != -1 ? TableRowPropertiesResolver.getTableRowProperties(ele.getParentElement()).getCnfStyle() : null;
                int tcId = ele.getAttributes();
                String tcCnf = tcId != -1 ? getTableCellProperties(ele).getCnfStyle() : null;
                int tcStyleId;
                // Each successful step assigns val and leaves the block; a step whose override id
                // is -1, or whose properties lack tcp, falls through to the next check.
                resolved: {
                    if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 1)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 10)) {
                            tcStyleId = overrides.getOverride(10).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 9)) {
                            tcStyleId = overrides.getOverride(9).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        }
                        tcStyleId = overrides.getOverride(1).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                        if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                            tcStyleId = overrides.getOverride(3).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                            tcStyleId = overrides.getOverride(4).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                            tcStyleId = overrides.getOverride(5).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                            tcStyleId = overrides.getOverride(6).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 2)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 12)) {
                            tcStyleId = overrides.getOverride(12).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 11)) {
                            tcStyleId = overrides.getOverride(11).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        }
                        tcStyleId = overrides.getOverride(2).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                        if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                            tcStyleId = overrides.getOverride(3).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                            tcStyleId = overrides.getOverride(4).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                            tcStyleId = overrides.getOverride(5).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                            tcStyleId = overrides.getOverride(6).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 7)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                            tcStyleId = overrides.getOverride(3).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                            tcStyleId = overrides.getOverride(5).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                            tcStyleId = overrides.getOverride(6).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        }
                        tcStyleId = overrides.getOverride(7).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 8)) {
                        if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                            tcStyleId = overrides.getOverride(3).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                            tcStyleId = overrides.getOverride(5).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                            tcStyleId = overrides.getOverride(6).getTableCellProperties();
                            if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                                val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                                break resolved;
                            }
                        }
                        tcStyleId = overrides.getOverride(8).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 5)) {
                        tcStyleId = overrides.getOverride(5).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(trCnf, 6)) {
                        tcStyleId = overrides.getOverride(6).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 1)) {
                        tcStyleId = overrides.getOverride(1).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 2)) {
                        tcStyleId = overrides.getOverride(2).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 3)) {
                        tcStyleId = overrides.getOverride(3).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 4)) {
                        tcStyleId = overrides.getOverride(4).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 5)) {
                        tcStyleId = overrides.getOverride(5).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 6)) {
                        tcStyleId = overrides.getOverride(6).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 7)) {
                        tcStyleId = overrides.getOverride(7).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    } else if (ConditionalFormattingResolver.hasCnfStyle(tcCnf, 8)) {
                        tcStyleId = overrides.getOverride(8).getTableCellProperties();
                        if (tcStyleId != -1 && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                            val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                            break resolved;
                        }
                    }
                    // Whole-table override is the last conditional fallback.
                    TableStyleOverride override = overrides.getOverride(0);
                    // Override 0 is null-checked, and the assignment inside the condition stores
                    // its cell properties id for the lookup on the next lines.
                    if (override != null && (tcStyleId = override.getTableCellProperties()) != -1
                            && pool.getTableCellProperties(tcStyleId).isDefinedObject(tcp)) {
                        val = pool.getTableCellProperties(tcStyleId).getObject(tcp);
                    } else {
                        // Keeps val null so the check after the block falls through to the style's
                        // base properties.
                        val = null;
                    }
                }

                // A non-null val here can only come from an override step, because the cell step
                // is on the other branch of the if.
                if (val != null) {
                    return val;
                }
            }
            // The style's base cell properties come after every override and before the style's
            // table properties.
            if (tblStyle.isDefined(TableStyle.TABLE_CELL_PROPERTIES)) {
                int tcStyleId = tblStyle.getTableCellProperties();
                TableCellProperties tcp2Style = pool.getTableCellProperties(tcStyleId);
                if (tcp2Style != null && tcp2Style.isDefined(tcp)) {
                    return tcp2Style.getObject(tcp);
                }
            }
            // Only calls with a table key reach the style's table properties, so this step never
            // runs for getTcW.
            if (tpp != -1 && tblStyle.getTableProperties() != -1) {
                TableProperties tpp2Style = pool.getTableProperties(tblStyle.getTableProperties());
                if (tpp2Style != null && tpp2Style.isDefined(tpp)) {
                    return tpp2Style.getObject(tpp);
                }
            }
            // Every level failed, so the class-wide default object for tcp is the result.
            val = TableCellProperties.getDefaultObject(tcp);
        }
        // Here val is either the cell's own value or the default, since every other level returned
        // earlier.
        return val;
    }
}

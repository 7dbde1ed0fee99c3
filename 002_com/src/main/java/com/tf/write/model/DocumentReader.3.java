package com.tf.write.model;
import com.tf.write.constant.IAlign;
import com.tf.write.constant.IAnchor;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.constant.IHeightRule;
import com.tf.write.constant.IJc;
import com.tf.write.constant.ITableValue;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableBorder;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The document reader.
 */
public class DocumentReader {
    protected XmlPullParser parser;
    protected Document doc;

    private void read_tblPr(TableProperties tblProperties) throws IOException, XmlPullParserException {
        int tblPrDepth = parser.getDepth();

        while (nextAndCheck$47f3fd0f(tblPrDepth)) {
            String name_space = parser.getNamespace();
            String name = parser.getName();

            if (XML.Tag.w_shd.equals(name_space, name)) {
                Shade shade = read_shd();
                tblProperties.setShade(shade);
                close();
            } else if (XML.Tag.w_tblStyle.equals(name_space, name)) {
                String tblStyle = getAttributeValue(XML.Attr.w_val);

                // A style that has no mapping yields -1 and the table keeps its previous style.
                int tblStyleID = getStyleMappingID(2, tblStyle, false);
                if (tblStyleID != -1) {
                    tblProperties.setStyle(tblStyleID);
                }
                close();
            } else if (XML.Tag.w_tblStyleRowBandSize.equals(name_space, name)) {
                // Band size defaults to 1 when the value is missing.
                int tblStyleRowBandSize = parseInteger(XML.Attr.w_val, 1);

                tblProperties.setRowBandSize(tblStyleRowBandSize);
                close();
            } else if (XML.Tag.w_tblStyleColBandSize.equals(name_space, name)) {
                int tblStyleColumnBandSize = parseInteger(XML.Attr.w_val, 1);

                tblProperties.setColumnBandSize(tblStyleColumnBandSize);
                close();
            } else if (XML.Tag.w_tblCellMar.equals(name_space, name)) {
                // read_margins consumes up to the end of w:tblCellMar itself, so no close()
                // follows here.
                Margins mar = read_margins(XML.Tag.w_tblCellMar);
                tblProperties.setMargins(mar);
            } else if (XML.Tag.w_tblBorders.equals(name_space, name)) {
                int tblBorderDepth = parser.getDepth();
                TableBorder tblBorder = new TableBorder();

                // Border slots are fixed: 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal, 5
                // inside vertical. Unknown children are not skipped but just closed.
                while (nextAndCheck$47f3fd0f(tblBorderDepth)) {
                    String border_name_space = parser.getNamespace();
                    String border_name = parser.getName();

                    if (XML.Tag.w_top.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(0, read_bdr());

                    } else if (XML.Tag.w_left.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(1, read_bdr());

                    } else if (XML.Tag.w_bottom.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(2, read_bdr());

                    } else if (XML.Tag.w_right.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(3, read_bdr());

                    } else if (XML.Tag.w_insideH.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(4, read_bdr());

                    } else if (XML.Tag.w_insideV.equals(border_name_space, border_name)) {
                        tblBorder.addBorder(5, read_bdr());
                    }

                    close();
                }

                tblProperties.setBorder(tblBorder);
            } else if (XML.Tag.w_tblOverlap.equals(name_space, name)) {
                // The attribute is reread on each pass but does not change; the first matching
                // name index is stored, and an unknown or missing value leaves the overlap unset.
                for (int i = 0; i < ITableValue.TBLOVERLAP_NAME.length; i++) {
                    String overlap = getAttributeValue(XML.Attr.w_val);

                    if (ITableValue.TBLOVERLAP_NAME[i].equals(overlap)) {
                        tblProperties.setOverlap(i);
                        break;
                    }
                }

                close();
            } else if (XML.Tag.w_shd.equals(name_space, name)) {
                Shade shade = read_shd();
                tblProperties.setShade(shade);
                close();
            } else if (XML.Tag.w_bidiVisual.equals(name_space, name)) {
                boolean bidiVisual = parseOnOffType(XML.Attr.w_val, false);

                tblProperties.setBidiVisual(bidiVisual);
                close();
            } else if (XML.Tag.w_tblW.equals(name_space, name)) {
                TableWidth tblW = read_tableWidth();
                tblProperties.setTblW(tblW);
                close();
            } else if (XML.Tag.w_jc.equals(name_space, name)) {
                String jc = getAttributeValue(XML.Attr.w_val);
                if (jc != null) {
                    // Only a name found in JC_NAME is applied; an unknown value is dropped rather
                    // than stored as -1.
                    int jcIndex = getIndex(IJc.JC_NAME, jc);
                    if (jcIndex >= 0) {
                        tblProperties.setAlign(jcIndex);
                    }
                }
                close();
            } else if (XML.Tag.w_tblCellSpacing.equals(name_space, name)) {
                TableWidth tblCellSpacing = read_tableWidth();
                tblProperties.setTblCellSpacing(tblCellSpacing);
                close();
            } else if (XML.Tag.w_tblInd.equals(name_space, name)) {
                TableWidth tblInd = read_tableWidth();
                tblProperties.setIndent(tblInd);
                close();
            } else if (XML.Tag.w_tblLook.equals(name_space, name)) {
                // the look value is written in hexadecimal
                int tblLook = Integer.parseInt(getAttributeValue(XML.Attr.w_val), 16);

                tblProperties.setLook(tblLook);
                close();
            } else if (XML.Tag.w_tblLayout.equals(name_space, name)) {
                // Same lookup as for overlap: the index into TBLLAYOUT_NAME is stored, and no
                // match leaves the layout unset.
                for (int i = 0; i < ITableValue.TBLLAYOUT_NAME.length; i++) {
                    String layout = getAttributeValue(XML.Attr.w_val);

                    if (ITableValue.TBLLAYOUT_NAME[i].equals(layout)) {
                        tblProperties.setLayout(i);
                        break;
                    }
                }

                close();
            } else if (XML.Tag.w_tblpPr.equals(name_space, name)) {
                PropertiesPool prPool = doc.getPropertiesPool();

                TablePositioningProperties positioning = new TablePositioningProperties();
                // parseInteger without a default gives -1 for a missing value, so -1 means "leave
                // the default"; a written value of -1 is therefore also ignored.
                int leftFromText = parseInteger(XML.Attr.w_leftFromText);
                if (leftFromText != -1) {
                    positioning.setLeftFromText(leftFromText);
                }

                int rightFromText = parseInteger(XML.Attr.w_rightFromText);
                if (rightFromText != -1) {
                    positioning.setRightFromText(rightFromText);
                }

                int topFromText = parseInteger(XML.Attr.w_topFromText);
                if (topFromText != -1) {
                    positioning.setTopFromText(topFromText);
                }

                int bottomFromText = parseInteger(XML.Attr.w_bottomFromText);
                if (bottomFromText != -1) {
                    positioning.setBottomFromText(bottomFromText);
                }

                String vertAnchor = getAttributeValue(XML.Attr.w_vertAnchor);
                if (vertAnchor != null) {
                    // An anchor name not in ANCHOR_NAME leaves the anchor unset; the index into
                    // the array is the value stored.
                    for (int i = 0; i < IAnchor.ANCHOR_NAME.length; i++) {
                        if (IAnchor.ANCHOR_NAME[i].equals(vertAnchor)) {
                            positioning.setVAnchorValue(i);
                            break;
                        }
                    }
                }

                String horzAnchor = getAttributeValue(XML.Attr.w_horzAnchor);
                if (horzAnchor != null) {
                    for (int i = 0; i < IAnchor.ANCHOR_NAME.length; i++) {
                        if (IAnchor.ANCHOR_NAME[i].equals(horzAnchor)) {
                            positioning.setHAnchorValue(i);
                            break;
                        }
                    }
                }

                int tblpX = parseInteger(XML.Attr.w_tblpX);
                if (tblpX != -1) {
                    positioning.setTblpX(tblpX);
                }

                String tblpXSpecVal = getAttributeValue(XML.Attr.w_tblpXSpec);
                if (tblpXSpecVal != null) {
                    for (int i = 0; i < IAlign.X_ALIGN_NAME.length; i++) {
                        if (IAlign.X_ALIGN_NAME[i].equals(tblpXSpecVal)) {
                            positioning.setTblpXSpec(i);
                            break;
                        }
                    }
                }

                int tblpY = parseInteger(XML.Attr.w_tblpY);
                if (tblpY != -1) {
                    positioning.setTblpY(tblpY);
                }

                String tblpYSpecVal = getAttributeValue(XML.Attr.w_tblpYSpec);
                if (tblpYSpecVal != null) {
                    for (int i = 0; i < IAlign.Y_ALIGN_NAME.length; i++) {
                        if (IAlign.Y_ALIGN_NAME[i].equals(tblpYSpecVal)) {
                            positioning.setTblpYSpec(i);
                            break;
                        }
                    }
                }

                // The attributes are read first and the element closed afterwards because all of
                // this tag's data lives in its attributes.
                close();
                // Pooling happens after every attribute is read, so the shared instance is only
                // built from a complete positioning object; the returned pooled copy, not the
                // local one, is stored on the table.
                TablePositioningProperties tpp = prPool.addTablePositioningProperties(positioning);
                tblProperties.setTablePositioningProperties(tpp);
            } else if (XML.Tag.aml_annotation.equals(name_space, name)) {
                // Annotations are read into the same properties object and consume their own
                // element.
                read_aml_annotation(tblProperties);
            } else {
                // Any other child is skipped whole so the loop stays at the w:tblPr depth.
                skip(name_space, name);
            }
        }
    }

    /**
     * Reads the four sides of a margin element into slots 0 top, 1 left, 2 bottom, 3 right; sides
     * that are absent keep the defaults of a new Margins. The tagName argument is not used.
     */
    private Margins read_margins(XML.Tag tagName) throws IOException, XmlPullParserException {
        Margins marTmp = new Margins();
        int marDepth = parser.getDepth();

        while (nextAndCheck$47f3fd0f(marDepth)) {
            String mar_name_space = parser.getNamespace();
            String mar_name = parser.getName();

            if (XML.Tag.w_top.equals(mar_name_space, mar_name)) {
                int topVal = 0;
                // A width of -1, missing or written, leaves that side's margin unchanged.
                if (parseInteger(XML.Attr.w_w) != -1) {
                    topVal = parseInteger(XML.Attr.w_w);
                    marTmp.margins[0] = topVal;
                }

                if (getAttributeValue(XML.Attr.w_type) != null) {
                    String w_type = getAttributeValue(XML.Attr.w_type);
                    // A type name not in W_TYPE_NAME leaves the stored type untouched.
                    for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                        if (ITableValue.W_TYPE_NAME[i].equals(w_type)) {
                            marTmp.types[0] = i;
                            break;
                        }
                    }
                }

                close();
            }

            else if (XML.Tag.w_left.equals(mar_name_space, mar_name)) {
                int leftVal = 0;
                if (parseInteger(XML.Attr.w_w) != -1) {
                    leftVal = parseInteger(XML.Attr.w_w);
                    marTmp.margins[1] = leftVal;
                }

                if (getAttributeValue(XML.Attr.w_type) != null) {
                    String w_type = getAttributeValue(XML.Attr.w_type);
                    for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                        if (ITableValue.W_TYPE_NAME[i].equals(w_type)) {
                            marTmp.types[1] = i;
                            break;
                        }
                    }
                }

                close();
            }

            else if (XML.Tag.w_bottom.equals(mar_name_space, mar_name)) {
                int bottomVal = 0;
                if (parseInteger(XML.Attr.w_w) != -1) {
                    bottomVal = parseInteger(XML.Attr.w_w);
                    marTmp.margins[2] = bottomVal;
                }

                if (getAttributeValue(XML.Attr.w_type) != null) {
                    String w_type = getAttributeValue(XML.Attr.w_type);
                    for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                        if (ITableValue.W_TYPE_NAME[i].equals(w_type)) {
                            marTmp.types[2] = i;
                            break;
                        }
                    }
                }

                close();
            }

            else if (XML.Tag.w_right.equals(mar_name_space, mar_name)) {
                int rightVal = 0;
                if (parseInteger(XML.Attr.w_w) != -1) {
                    rightVal = parseInteger(XML.Attr.w_w);
                    marTmp.margins[3] = rightVal;
                }

                if (getAttributeValue(XML.Attr.w_type) != null) {
                    String w_type = getAttributeValue(XML.Attr.w_type);
                    for (int i = 0; i < ITableValue.W_TYPE_NAME.length; i++) {
                        if (ITableValue.W_TYPE_NAME[i].equals(w_type)) {
                            marTmp.types[3] = i;
                            break;
                        }
                    }
                }

                close();
            }

            else {
                skip(mar_name_space, mar_name);
            }
        }

        return marTmp;
    }

    /**
     * Builds one row element, appends its cells in document order, then appends a trailing
     * row-break cell.
     */
    private void read_tr(Story.Element tableElement) throws IOException, XmlPullParserException {
        Story story = tableElement.getStory();
        // The row is added to the table before its children are read, so nested content sees it
        // already in place.
        Story.BranchElement rowElement = story.createBranchElement(XML.Tag.w_tr, tableElement);
        tableElement.add(rowElement);
        TableRowProperties rowProperties = new TableRowProperties();
        int trDepth = parser.getDepth();

        while (nextAndCheck$47f3fd0f(trDepth)) {

            String name_space = parser.getNamespace();
            String name = parser.getName();

            if (XML.Tag.w_trPr.equals(name_space, name)) {
                read_trPr(rowProperties);
            }

            else if (XML.Tag.w_tc.equals(name_space, name)) {
                story = rowElement.getStory();
                Story.BranchElement cellElement = story.createBranchElement(XML.Tag.w_tc, rowElement);
                rowElement.add(cellElement);
                TableCellProperties cellProperties = new TableCellProperties();
                // The cell depth bounds the inner loop, so a cell's paragraphs and nested tables
                // are read only until its own end tag.
                int tcDepth = parser.getDepth();

                while (nextAndCheck$47f3fd0f(tcDepth)) {
                    String tc_name_space = parser.getNamespace();
                    String tc_name = parser.getName();

                    if (XML.Tag.w_tcPr.equals(tc_name_space, tc_name)) {
                        read_tcPr(cellProperties);
                    }

                    else if (XML.Tag.w_p.equals(tc_name_space, tc_name)) {
                        read_p(cellElement);
                    }

                    else if (XML.Tag.w_tbl.equals(tc_name_space, tc_name)) {
                        // Nested tables recurse through read_tbl with the cell as the parent.
                        read_tbl(cellElement);
                    }

                    else {
                        skip(tc_name_space, tc_name);
                    }
                }

                // Cell properties are pooled only after the whole cell is read, since w:tcPr may
                // appear anywhere inside it.
                cellElement.setAttributes(doc.getPropertiesPool().addTableCellProperties(cellProperties));
            }

            else {
                skip(name_space, name);
            }
        }

        // Row properties are pooled after every child is read, as w:trPr need not come first.
        rowElement.setAttributes(doc.getPropertiesPool().addTableRowProperties(rowProperties));

        // Close the row with a row-break cell that holds an empty paragraph.
        story = rowElement.getStory();
        Story.BranchElement emptyParaCell = story.createBranchElement(XML.Tag.w_tc, rowElement);
        TableCellProperties emptyTCP = new TableCellProperties();
        emptyTCP.setRowBreak(true);
        // This cell's properties come from the table element's pool, while the real cells and the
        // row use doc.getPropertiesPool().
        emptyParaCell.setAttributes(tableElement.getPropertiesPool().addTableCellProperties(emptyTCP));
        // The closing cell is added only after the row's own properties are pooled, so every row
        // ends with one extra cell flagged as a row break that holds no w:tc content from the
        // file.
        rowElement.add(emptyParaCell);
        Story.BranchElement emptyParaElem = story.createBranchElement(XML.Tag.w_p, emptyParaCell);
        emptyParaCell.add(emptyParaElem);
        Story.LeafElement emptyRunElem = story.createLeafElement(XML.Tag.w_r, emptyParaElem);
        // The empty run takes the run properties resolved for its own new paragraph, so the
        // row-break mark follows that paragraph's formatting.
        Properties emptyParaRPr = ParagraphPropertiesResolver.getParagraphProperties(emptyParaElem).getRunProperties();
        emptyRunElem.setAttributes(emptyParaRPr);

        // The run carries a single new-line delimiter; addRun is called before setRunType so the
        // run exists in the paragraph when its type is set.
        addRun(emptyParaElem, emptyRunElem, IDelimiterSymbols.NEW_LINE_STRING);
        setRunType(emptyRunElem, 5);
    }

    private void read_trPr(TableRowProperties rowProperties) throws IOException, XmlPullParserException {
        int trPrDepth = parser.getDepth();

        while (nextAndCheck$47f3fd0f(trPrDepth)) {
            String name_space = parser.getNamespace();
            String name = parser.getName();

            if (XML.Tag.w_gridBefore.equals(name_space, name)) {
                // gridBefore defaults to 0 when missing.
                int gridBefore = parseInteger(XML.Attr.w_val, 0);

                rowProperties.setGridBefore(gridBefore);
                close();
            } else if (XML.Tag.w_trHeight.equals(name_space, name)) {
                String str_hRule = getAttributeValue(XML.Attr.w_h_rule);
                RowHeight rowHeight = new RowHeight();
                // An unknown or missing height rule leaves the rule of a new RowHeight.
                for (int i = 0; i < IHeightRule.H_RULE_NAME.length; i++) {
                    if (IHeightRule.H_RULE_NAME[i].equals(str_hRule)) {
                        rowHeight.rule = i;
                        break;
                    }
                }

                if (getAttributeValue(XML.Attr.w_val) != null) {
                    int intVal = parseInteger(XML.Attr.w_val, 0);
                    // Only a positive height is stored; 0 or a negative value keeps the default
                    // height.
                    if (intVal > 0) {
                        rowHeight.height = intVal;
                    }
                }

                rowProperties.setHeight(rowHeight);
                close();
            } else if (XML.Tag.w_gridAfter.equals(name_space, name)) {
                int gridAfter = -1;

                // A gridAfter or divId of -1 is treated as absent and not stored.
                if (parseInteger(XML.Attr.w_val) != -1) {
                    gridAfter = parseInteger(XML.Attr.w_val);
                    rowProperties.setGridAfter(gridAfter);
                }

                close();
            } else if (XML.Tag.w_divId.equals(name_space, name)) {
                int divId = -1;

                if (parseInteger(XML.Attr.w_val) != -1) {
                    divId = parseInteger(XML.Attr.w_val);
                    rowProperties.setDivID(divId);
                }

                close();
            } else if (XML.Tag.w_wBefore.equals(name_space, name)) {
                TableWidth wBefore = read_tableWidth();
                rowProperties.setWBefore(wBefore);
                close();
            } else if (XML.Tag.w_wAfter.equals(name_space, name)) {
                TableWidth wAfter = read_tableWidth();
                rowProperties.setWAfter(wAfter);
                close();
            } else if (XML.Tag.w_cantSplit.equals(name_space, name)) {
                // The element's presence alone turns the flag on; its value attribute is not read,
                // so an explicit false still sets it.
                rowProperties.setCantSplit(true);
                close();
            } else if (XML.Tag.w_tblHeader.equals(name_space, name)) {
                rowProperties.setTblHeader(true);
                close();
            } else if (XML.Tag.w_cnfStyle.equals(name_space, name)) {
                String cnfStyle = getAttributeValue(XML.Attr.w_val);

                if (cnfStyle != null) {
                    // The conditional-format string is kept as written, not parsed.
                    rowProperties.setCnfStyle(cnfStyle);
                }

                close();
            } else if (XML.Tag.w_jc.equals(name_space, name)) {
                String jc = getAttributeValue(XML.Attr.w_val);
                if (jc != null) {
                    int jcIndex = getIndex(IJc.JC_NAME, jc);
                    if (jcIndex >= 0) {
                        rowProperties.setAlign(jcIndex);
                    }
                }
                close();
            } else if (XML.Tag.w_tblCellSpacing.equals(name_space, name)) {
                TableWidth tblCellSpacing = read_tableWidth();
                rowProperties.setTblCellSpacing(tblCellSpacing);
                close();
            } else if (XML.Tag.aml_annotation.equals(name_space, name)) {
                read_aml_annotation(rowProperties);
            } else {
                skip(name_space, name);
            }
        }
    }

}

/*
 * Handles the side elements found under border and margin containers while a WordprocessingML part
 * is parsed with SAX. start reads the nearest enclosing tag from the handler's tag context and
 * takes its target from the top of the matching property stack: table, table exception, paragraph,
 * cell or section. It then attaches a new Border at a fixed slot index or fills a Margins entry.
 * The stacks are shared with the rest of the handler, so the owning property element must already
 * be pushed.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_Border;
import com.tf.write.filter.docx.types.CT_TblWidth;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.PageBorder;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableCellBorder;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * tblBorders, pBdr, tblCellMar, tcMar, tcBorders, pgBorders,
 * divBdr
 */
final class DirectionAction extends TagAction {
    /**
     * Supplies the tag context, the property stacks, the theme and the colour scheme mapping used
     * while filling borders.
     */
    private final WordprocessingMLHandler wordprocessingMLHandler;

    DirectionAction(WordprocessingMLHandler wordprocessingmlhandler) {
        // The seven container names handed to TagAction; start branches on the same names when it
        // inspects the nearest parent.
        super(new String[]{"tblBorders", "pBdr", "tblCellMar", "tcMar", "tcBorders", "pgBorders", "divBdr"});
        this.wordprocessingMLHandler = wordprocessingmlhandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        Margins margins = null;
        Object border = null;
        // Only the nearest parent is examined, so the container must directly enclose the side
        // element being handled.
        String nearParent = getNearestParent(this.wordprocessingMLHandler.tagContext);
        if (nearParent.equals("tblBorders")) {
            Object tableProperties = null;
            // Table borders can belong either to the table properties or to a row-level table
            // property exception; the grandparent decides which stack is read.
            String grandParent = getNearestGrandParent(this.wordprocessingMLHandler.tagContext);
            if (grandParent.equals("tblPr"))
                tableProperties = this.wordprocessingMLHandler.tblPrStack.peek().getBorder();
            else if (grandParent.equals("tblPrEx"))
                tableProperties = this.wordprocessingMLHandler.tblPrExStack.peek().getBorder();
            // Thrown when the grandparent is neither tblPr nor tblPrEx, or when the chosen
            // properties return no border object.
            if (tableProperties == null)
                throw new SAXException();
            // Slot indices for table borders are top 0, left 1, bottom 2, right 3, insideH 4 and
            // insideV 5. Any other child name creates nothing.
            if (localName.equals("top")) {
                border = new Border();
                ((TableBorder) (tableProperties)).addBorder(0, ((Border) (border)));
            } else if (localName.equals("left")) {
                border = new Border();
                ((TableBorder) (tableProperties)).addBorder(1, ((Border) (border)));
            } else if (localName.equals("bottom")) {
                border = new Border();
                ((TableBorder) (tableProperties)).addBorder(2, ((Border) (border)));
            } else if (localName.equals("right")) {
                border = new Border();
                ((TableBorder) (tableProperties)).addBorder(3, ((Border) (border)));
            } else if (localName.equals("insideH")) {
                border = new Border();
                ((TableBorder) (tableProperties)).addBorder(4, ((Border) (border)));
            } else if (localName.equals("insideV")) {
                border = new Border();
                ((TableBorder) (tableProperties)).addBorder(5, ((Border) (border)));
            }
            // border stays null for names that are not recognised, so attributes are read only
            // when a slot was actually filled.
            if (border != null)
                fillBdrInfo(((Border) (border)), attributes);
        } else if (nearParent.equals("pBdr")) {
            // Paragraph borders use slots 0 to 3 for the sides and slot 4 for between. The bar
            // name is recognised but stores nothing.
            ParaBorder paraBorder = wordprocessingMLHandler.paraPrStack.peek().getBorder();
            if (localName.equals("top")) {
                border = new Border();
                paraBorder.addBorder(0, ((Border) (border)));
            } else if (localName.equals("left")) {
                border = new Border();
                paraBorder.addBorder(1, ((Border) (border)));
            } else if (localName.equals("bottom")) {
                border = new Border();
                paraBorder.addBorder(2, ((Border) (border)));
            } else if (localName.equals("right")) {
                border = new Border();
                paraBorder.addBorder(3, ((Border) (border)));
            } else if (localName.equals("bar"))
                ;
            else if (localName.equals("between")) {
                border = new Border();
                paraBorder.addBorder(4, ((Border) (border)));
            }
            if (border != null)
                fillBdrInfo(((Border) (border)), attributes);
        } else if (nearParent.equals("tblCellMar")) {
            // Table cell margins make the same tblPr or tblPrEx choice as table borders and fail
            // in the same way when neither applies.
            String grandParent = getNearestGrandParent(this.wordprocessingMLHandler.tagContext);
            if (grandParent.equals("tblPr"))
                margins = this.wordprocessingMLHandler.tblPrStack.peek().getMargins();
            else if (grandParent.equals("tblPrEx"))
                margins = this.wordprocessingMLHandler.tblPrExStack.peek().getMargins();
            if (margins == null)
                throw new SAXException();
            createMar(margins, localName, attributes);
        } else if (nearParent.equals("tcMar"))
            createMar(wordprocessingMLHandler.tcPrStack.peek().getMargins(), localName, attributes);
        else if (nearParent.equals("tcBorders")) {
            // Cell borders share the six slots used by table borders and add the two diagonals:
            // tl2br in slot 6 and tr2bl in slot 7.
            TableCellBorder cellBorder = wordprocessingMLHandler.tcPrStack.peek().getBorder();
            if (localName.equals("top")) {
                border = new Border();
                cellBorder.addBorder(0, ((Border) (border)));
            } else if (localName.equals("left")) {
                border = new Border();
                cellBorder.addBorder(1, ((Border) (border)));
            } else if (localName.equals("bottom")) {
                border = new Border();
                cellBorder.addBorder(2, ((Border) (border)));
            } else if (localName.equals("right")) {
                border = new Border();
                cellBorder.addBorder(3, ((Border) (border)));
            } else if (localName.equals("insideH")) {
                border = new Border();
                cellBorder.addBorder(4, ((Border) (border)));
            } else if (localName.equals("insideV")) {
                border = new Border();
                cellBorder.addBorder(5, ((Border) (border)));
            } else if (localName.equals("tl2br")) {
                border = new Border();
                cellBorder.addBorder(6, ((Border) (border)));
            } else if (localName.equals("tr2bl")) {
                border = new Border();
                cellBorder.addBorder(7, ((Border) (border)));
            }
            if (border != null)
                fillBdrInfo(((Border) (border)), attributes);
        } else if (nearParent.equals("pgBorders")) {
            // Page borders have only the four sides, slots 0 to 3, and are taken from the section
            // currently being built.
            PageBorder pageBorder = wordprocessingMLHandler.sectPrStack.peek().getBorder();
            if (localName.equals("top")) {
                border = new Border();
                pageBorder.addBorder(0, ((Border) (border)));
            } else if (localName.equals("left")) {
                border = new Border();
                pageBorder.addBorder(1, ((Border) (border)));
            } else if (localName.equals("bottom")) {
                border = new Border();
                pageBorder.addBorder(2, ((Border) (border)));
            } else if (localName.equals("right")) {
                border = new Border();
                pageBorder.addBorder(3, ((Border) (border)));
            }
            if (border != null)
                fillBdrInfo(((Border) (border)), attributes);
        } else
            nearParent.equals("divBdr");
    }

    /**
     * Maps top, left, bottom and right to indices 0 to 3 of both arrays. The width type is always
     * stored for a known side, but the width only when the w attribute is present, so a missing w
     * keeps the earlier value. Names that are not recognised change nothing.
     */
    private static void createMar(Margins margins, String localName, Attributes attributes) throws SAXException {
        int type = CT_TblWidth.getType(attributes);
        int width;
        if (localName.equals("top")) {
            margins.types[0] = type;
            if (CT_TblWidth.isWDefined(attributes)) {
                width = CT_TblWidth.getW(attributes);
                margins.margins[0] = width;
            }
        } else if (localName.equals("left")) {
            margins.types[1] = type;
            if (CT_TblWidth.isWDefined(attributes)) {
                width = CT_TblWidth.getW(attributes);
                margins.margins[1] = width;
            }
        } else if (localName.equals("bottom")) {
            margins.types[2] = type;
            if (CT_TblWidth.isWDefined(attributes)) {
                width = CT_TblWidth.getW(attributes);
                margins.margins[2] = width;
            }
        } else if (localName.equals("right")) {
            margins.types[3] = type;
            if (CT_TblWidth.isWDefined(attributes)) {
                width = CT_TblWidth.getW(attributes);
                margins.margins[3] = width;
            }
        }
    }

    /**
     * The style value is always copied. Size, space, shadow and frame are set only when their
     * attributes exist, so the Border keeps its defaults for the rest.
     */
    private void fillBdrInfo(Border border, Attributes attributes) throws SAXException {
        border._style = CT_Border.getVal(attributes);
        if (CT_Border.isSzDefined(attributes))
            border._size = CT_Border.getSz(attributes);
        if (CT_Border.isSpaceDefined(attributes))
            border._space = CT_Border.getSpace(attributes);
        if (CT_Border.isShadowDefined(attributes))
            border._shadow = CT_Border.getShadow(attributes);
        if (CT_Border.isFrameDefined(attributes))
            border._frame = CT_Border.getFrame(attributes);
        // The colour is resolved against the document theme and the handler's scheme mapping. An
        // automatic colour is stored as black, and any other as an opaque Color built from its RGB
        // value.
        AutoableColor autoablecolor = CT_Border.findColor(attributes, this.wordprocessingMLHandler.mainHandler.getTheme(),
                this.wordprocessingMLHandler.clrSchemeMapping);
        if (autoablecolor.isAuto())
            border._color = Color.black;
        else
            border._color = new Color(autoablecolor.getRGB());
    }

}

package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.openxml.NSHandler;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.drawing.IShape;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.List;

/**
 * Reads the VML drawing of a worksheet (its legacyDrawing) for the comment boxes: each v:shape
 * whose x:ClientData names the cell of a comment read from the comments part (commentDataList)
 * becomes the comment's box, placed at its x:Anchor (columns, rows and pixel offsets) and shown
 * when x:Visible is there.
 */
public final class CalcVmlImporter extends XMLPartImporter {

    /**
     * The namespace of x:ClientData, x:Anchor and x:Visible.
     */
    private static final String EXCEL_NS = "urn:schemas-microsoft-com:office:excel";

    /** The comments of the sheet, read from its comments part. */
    List<CommentData> commentDataList;

    private final ASheet sheet;

    /** The client data of the shape read now. */
    private NoteClientData clientData;

    public CalcVmlImporter(XMLPartImporter parent, CachedZipFile archive, String path, ASheet sheet,
            DocumentSession session) throws PartNotFoundException {
        super(parent, archive, path, session);
        this.sheet = sheet;
    }

    @Override
    public String getURI() {
        return "urn:schemas-microsoft-com:vml";
    }

    @Override
    protected void initTagActions() {
        actions.put("shape", new TagShapeAction());
    }

    @Override
    protected TagAction createTagAction(String name) {
        return dummyAction;
    }

    /** The x:ClientData of a shape: what {@link ClientDataHandler} reads, and the x:Anchor. */
    private static final class NoteClientData implements NSHandler {

        final ClientDataHandler handler = new ClientDataHandler();
        private final StringBuilder anchor = new StringBuilder();
        private boolean inAnchor;

        public void start(String nsURI, String tagName, Attributes atts) throws SAXException {
            // Every element start resets the flag, so only text directly inside x:Anchor is
            // collected.
            inAnchor = tagName.equals("Anchor");
            handler.start(nsURI, tagName, atts);
        }

        public void end(String nsURI, String tagName) throws SAXException {
            inAnchor = false;
            handler.end(nsURI, tagName);
        }

        public void charactersForNsHandler(char[] ch, int offset, int length) throws SAXException {
            if (inAnchor) {
                // Characters may arrive in several pieces, so they are appended.
                anchor.append(ch, offset, length);
            }
            // The client data handler sees all characters, anchor text included.
            handler.charactersForNsHandler(ch, offset, length);
        }

        /** @return the 8 numbers of the anchor, or null if there is none */
        int[] getAnchor() {
            // For example, "1, 15, 0, 2, 3, 15, 4, 16" gives eight values. An empty anchor splits
            // into one part and gives null. Extra parts are ignored.
            String[] parts = anchor.toString().split(",");
            if (parts.length < 8) {
                return null;
            }
            int[] values = new int[8];
            try {
                for (int i = 0; i < 8; i++) {
                    values[i] = Integer.parseInt(parts[i].trim());
                }
            } catch (NumberFormatException e) {
                // A single non-number makes the whole anchor unusable.
                return null;
            }
            return values;
        }
    }

    /** v:shape: the client data is gathered while the shape is open; at its end the box is made. */
    private final class TagShapeAction extends TagAction {

        @Override
        public final void start(String name, Attributes attributes) throws SAXException {
            // Each shape gets new client data, so nothing carries over from the previous shape.
            clientData = new NoteClientData();
            addCustomHandler(EXCEL_NS, clientData);
        }

        @Override
        public final void end(String name) throws SAXException {
            // Shapes whose cell has no comment, or a sheet with no comments part, add nothing.
            if (clientData != null && commentDataList != null) {
                CommentData data = findComment(clientData.handler.row, clientData.handler.col);
                if (data != null) {
                    addComment(data, clientData);
                }
            }
            // Cleared so that nothing from this shape reaches the next one.
            clientData = null;
        }
    }

    /**
     * A linear search, and the first match wins when a cell has two comments.
     */
    private CommentData findComment(int row, int col) {
        for (CommentData data : commentDataList) {
            if (data.row == row && data.col == col) {
                return data;
            }
        }
        return null;
    }

    private void addComment(CommentData data, NoteClientData client) {
        IShape shape = sheet.getCommentMgr().createCommentShape(sheet);
        shape.setClientTextbox(new CVTextObject(data.comment, data.struns));
        // Hidden unless x:Visible was present.
        shape.setHidden(!client.handler.visible);

        int[] anchor = client.getAnchor();
        // Without a usable anchor, the shape keeps the bounds createCommentShape gave it.
        if (anchor != null) {
            // LeftColumn, LeftOffset, TopRow, TopOffset, RightColumn, RightOffset, BottomRow,
            // BottomOffset; the offsets are pixels, kept as 1024ths of the column width and 256ths
            // of the row height.
            shape.setBounds(new CVShapeBounds(new CVRCBounds(
                    anchor[2], rowOffset(anchor[2], anchor[3]), anchor[0], colOffset(anchor[0], anchor[1]),
                    anchor[6], rowOffset(anchor[6], anchor[7]), anchor[4], colOffset(anchor[4], anchor[5]))));
        }

        long objId = CVBaseFilterUtility.getObjectID(sheet.getBook(), (int) shape.getShapeID());
        // The comments part does not keep the author of each comment.
        CVComment comment = new CVComment(objId, data.row, data.col, "", shape);
        sheet.getCommentMgr().addComment(comment, false);
    }

    private int colOffset(int col, int pixels) {
        int width = sheet.getColInfoMgr().getViewColWidth(col, 1.0F);
        // For example, a 64 px wide column with a 15 px offset gives 15 * 1024 / 64 = 240. A zero
        // width gives 0, and the result never goes past 1023.
        return width == 0 ? 0 : Math.min(1023, pixels * 1024 / width);
    }

    private int rowOffset(int row, int pixels) {
        int height = sheet.getViewRowHeight(row, 1f, true);
        // For example, a 20 px high row with a 10 px offset gives 10 * 256 / 20 = 128. A zero
        // height gives 0, and the result never goes past 255.
        return height == 0 ? 0 : Math.min(255, pixels * 0x100 / height);
    }
}

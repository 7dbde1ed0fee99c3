/*
 * Adds a comment to the active cell. It creates a comment shape and names the author from the
 * first device account. It fills the text box with a bold author label followed by regular text,
 * then places the shape beside the cell. Finally it registers the comment with an undo edit and
 * starts text editing on the shape.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.tf.common.font.FontManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.FontMap;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.CommentAddRemoveEdit;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class InsertComment extends AbstractShapeAction {
    
    public InsertComment(TFActivity activity, int actionID) {
        super(activity, R.id.calc_act_comment);
    }

    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
        CalcEditorActivity activity = getActivity();
        BookView bookView = activity.getBookView();
        
        ASheet sheet = bookView.getCurrentSheet();
        IShape cellShape = sheet.getCommentMgr().createCommentShape(sheet);
        CVSelection selection = sheet.getSelection();
        int curRow = selection.getActiveRow(); 
        int curCol = selection.getActiveCol(); 
        
        CVRange mergeRange = sheet.getMergedCells().getMergeRange(curRow, curCol);
        // For a merged cell, the comment anchors to the merge range's last column while keeping
        // the active row.
        if (mergeRange != null) {
            curCol = mergeRange.getCol2();
        }
        
        long objId = CVBaseFilterUtility.getObjectID(sheet.getBook(), (int) cellShape.getShapeID());

        // TODO: 계정을 여러개 가진 사람이면?
        AccountManager accountManager = AccountManager.get(getActivity());
        // Accounts of this type are preferred; if there are none, any account on the device is
        // used.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if(accounts.length == 0) {
            accounts = accountManager.getAccounts();
        }

        // The author is the first account's name up to its first '@', or the whole name if it has
        // no '@'. With no accounts at all, it is "User".
        String userName = (accounts.length != 0) ? accounts[0].name.split("@")[0] : "User";
        CVComment comment = new CVComment(objId, curRow, curCol, userName, cellShape);
        
        String author = comment.author + ":\n";
        CellFontMgr fontMgr = ((CVBook)sheet.getBook()).getCellFontMgr();
        // The font at index 0 is cloned so that setting bold does not change the shared entry in
        // the font manager.
        CellFont boldFont = (CellFont) ((CellFont) fontMgr.get(0)).clone();
        boldFont.setBold(true);
        short boldFontIdx = (short) (fontMgr.getIndexOf(boldFont));
        Strun [] strun = new Strun[2];
        strun[0] = new Strun((short) 0, boldFontIdx);     // 이름(ID 부분)은 bold
        fontMgr = ((CVBook)sheet.getBook()).getCellFontMgr();
        String familyName = FontManager.getDefaultFontNameForCalc();
        float heightInPoint = FontMap.getDefaultFontSize();
        boolean isBold = false;
        byte script = 0;
        boolean isItalic = false;
        boolean isUnderline = false;
        byte charset = 0;
        CellFont cellFont = new CellFont(familyName, heightInPoint, script, isBold, isItalic, (byte) 0, isUnderline, charset);
        short defaultFontIdx = (short) fontMgr.getIndexOf(cellFont);
        // The second run starts at the trailing newline. For author "kim" the text is "kim:\n" of
        // length 5, so indices 0 to 3 are bold and the run from index 4 uses the regular default
        // font.
        strun[1] = new Strun((short) (author.length() - 1), defaultFontIdx); // 나머지 부분은 레귤러(보통)
        
        CVTextObject clientTextbox = new CVTextObject(author, strun);
        cellShape.setClientTextbox(clientTextbox);
        cellShape.setBounds(CalcUtils.createCommentBounds(bookView, bookView.getBook().create(curRow, curCol), -1, -1));

        // 코멘트 추가.
        sheet.getCommentMgr().addComment(comment);

        // undo
        CommentAddRemoveEdit addEdit = new CommentAddRemoveEdit((CVCommentMgr)sheet.getCommentMgr(), comment, true);
        // Posting the add edit lets undo remove the comment just added to the comment manager.
        activity.getEditorBookView().postEdit(addEdit);
        
        // The shape is selected before the event so that text editing opens on this new comment.
        cellShape.setSelected(true);
        // 본문텍스트 편집 시작 상태를 유지
        fireEvent(sheet, "shapeTextEditStarted", null, cellShape);
    }
}

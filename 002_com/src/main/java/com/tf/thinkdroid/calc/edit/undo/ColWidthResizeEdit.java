/*
 * Records a column resize on one sheet so that it can be undone and redone. saveUndoData is called
 * before the resize and saveRedoData after it. Each one snapshots the sheet's column info manager
 * and its standard width. Each also stores the collapsed flag of the column beside every selection
 * range, on the side where the outline summary sits. undo and redo give the sheet a clone of the
 * matching snapshot. They then restore the stored selection, send a sizeChanged event to the
 * activity and move to the sheet. Both save methods must run before undo or redo, because those
 * clone the snapshots without a null check.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.util.ArrayList;

public class ColWidthResizeEdit extends SheetUndoEdit
    implements SheetCheckable, UndoRedoDataSavable{

  /**
   * Snapshots taken by saveUndoData and saveRedoData. The sheet is handed a clone of these, never
   * the snapshot object itself, so each later undo or redo still has its own snapshot to clone.
   */
  private CVColInfoMgr m_preColInfos;
  private CVColInfoMgr m_postColInfos;

  /* default width */
  private double m_preDefaultColWidth;
  /**
   * Standard column width in characters before and after the resize. It is put back separately
   * from the column infos.
   */
  private double m_postDefaultColWidth;

  /**
   * Column span of the resize, normalized so that 0 <= start <= end.
   */
  private int m_startColIndex;
  private int m_endColIndex;

  /**
   * Filled in pairs: an Integer column index, then a Boolean collapsed flag. A pair is added only
   * for a selection range whose neighbouring column has its own info.
   */
  private ArrayList m_preCollapsed;
  private ArrayList m_postCollapsed;

  private boolean isUndoRedoOperation;

  protected CVSelection m_viewportRegion;

  /**
   * Constructor of <code>ColWidthResizeEdit</code>
   * @param activity a <code>CalcEditorActivity</code>
   * @param cur current sheet
   * @param sel current selection
   * @param startIndex the starting column index that was selected
   * @param endIndex the ending column index that was selected
   */
  public ColWidthResizeEdit(CalcEditorActivity activity, Sheet cur, CVSelection sel,
      int startIndex, int endIndex) {
    // The edit has an empty presentation name.
    super("", activity, cur, sel);

    //whole sheet selection.
    if(sel.isWholeSheet(cur)){
      // A whole-sheet selection ignores the passed indices and covers column 0 through
      // getMaxCol().
      m_startColIndex = 0;
      m_endColIndex = cur.getMaxCol();
    }else{
      // The indices may come in either order. For example, startIndex 7 with endIndex 3 gives the
      // span 3..7.
      m_startColIndex = Math.min(startIndex, endIndex);
      m_endColIndex = Math.max(startIndex, endIndex);
    }

    if(m_startColIndex < 0){
      // A negative start is clamped. For example, -2..4 becomes 0..4.
      m_startColIndex = 0;
    }

    m_preCollapsed = new ArrayList(3);
    m_postCollapsed = new ArrayList(3);

    // Checked after clamping. For example, both indices at -1 give 0..-1, and that is rejected
    // with IllegalArgumentException.
    if(m_endColIndex < m_startColIndex || m_endColIndex < 0){
      throw new IllegalArgumentException();
    }
  }

  /**
   * commonOperation after undo/redo.
   */
  private void doCommonOperationAfterUndoOrRedo(){
    Sheet activeSheet = sheet;

    // Restores the selection that was recorded when the edit was built.
    activeSheet.setSelection(selection.clone());

    /* INFORM(ALL) */
    CVMutableEvent evt = CVMutableEvent.obtain(activeSheet, "sizeChanged", null, null);
    // The event carries no old or new value and only tells the activity that sizes changed on this
    // sheet.
    activity.propertyChange(evt);

    //Flag to UI
    moveToSheet();
  }

  /* utility method */
  private static int getDiffHiddenState(CVColInfoMgr infoMgr, CVColInfoMgr targetInfoMgr, int col){
    /*
     * Compares the hidden state of the column in both managers and returns
     * SHOULD_HIDE, SHOULD_SHOW or SHOULD_NOT_CARE.
     */
    int state = -1;

    // Codes returned to the caller.
    final int SHOULD_NOT_CARE = 0;
    final int SHOULD_HIDE = 1;
    final int SHOULD_SHOW = 2;

    CVColInfo aInfo = infoMgr.getColInfo(col);
    CVColInfo bInfo = targetInfoMgr.getColInfo(col);

    //current column has no own-specific col information.
    if(aInfo == null){

      // If the current manager has no own info for the column but the target's info is hidden, the
      // result is SHOULD_SHOW, whatever the standard widths are.
      if(bInfo != null && bInfo.isHidden() == true){
        return SHOULD_SHOW;
      }else{

        //if standard column width zero, should hide.
        if(infoMgr.getStandardColWidth() == 0 && targetInfoMgr.getStandardColWidth() > 0){
          // Otherwise the standard widths decide. Current 0 with target positive gives
          // SHOULD_HIDE, the reverse gives SHOULD_SHOW, and any other pair gives SHOULD_NOT_CARE.
          state = SHOULD_HIDE;
        }else if(infoMgr.getStandardColWidth() > 0 && targetInfoMgr.getStandardColWidth() == 0){
          state = SHOULD_SHOW;
        }else{
          state = SHOULD_NOT_CARE;
        }

        return state;
      }
    }
    //in this case, column info is not null.
    else{
      //target column info is null
      if(bInfo == null){
        //only the current column has its own info.
        state = aInfo.isHidden() ? SHOULD_HIDE : SHOULD_NOT_CARE;
        // Only the current manager has info, so only its hidden flag counts.
        return state;
      }
      //both of them are not null.
      else{

        // When both have info, only a differing hidden flag matters. For example, current hidden
        // and target shown gives SHOULD_HIDE.
        if(aInfo.isHidden() && !bInfo.isHidden()){
          state = SHOULD_HIDE;
        }else if(!aInfo.isHidden() && bInfo.isHidden()){
          state = SHOULD_SHOW;
        }else{
          state = SHOULD_NOT_CARE;
        }

        return state;
      }
    }
  }

  /**
   * Installs the post-resize state. m_postColInfos must already be set by saveRedoData, because it
   * is cloned here without a null check.
   */
  public final void redo(){
    super.redo();

    //initialize variable.
    Sheet sheet = this.sheet;
    CVSelection selection = this.selection;
    CVColInfoMgr colMgr = sheet.getColInfoMgr();
    sheet.getMaxRow();
    // The scan covers both snapshots: the smaller first column to the larger last column, with 0
    // standing in for a missing snapshot. For example, pre 2..5 and post 4..9 give 2..9.
    int startCol =
            (Math.min((m_preColInfos != null ? m_preColInfos.getFirstCol() : 0),
                    (m_postColInfos != null ? m_postColInfos.getFirstCol() : 0)));
    int endCol =
            (Math.max((m_preColInfos != null ? m_preColInfos.getLastCol() : 0),
                    (m_postColInfos != null ? m_postColInfos.getLastCol() : 0)));

    //process while col count changed.
    for (int col = startCol; col <= endCol; col++) {
      getDiffHiddenState(colMgr, m_postColInfos, col);
      selection.getRefs();
    }

    sheet.getColInfoMgr().setStandardColWidthInChars(m_postDefaultColWidth);
    // A clone is installed so that the stored snapshot stays unchanged for the next redo.
    sheet.setColInfos((CVColInfoMgr) m_postColInfos.clone());

    doCommonOperationAfterUndoOrRedo();


  }

  /**
   * Called after the resize. The collapsed pairs are appended, so every call adds another set of
   * pairs to the list.
   */
  public final void saveRedoData(){
    Sheet sheet = this.sheet;
    //save new state
    m_postDefaultColWidth = sheet.getColInfoMgr().getStandardColWidthInChars();

    m_postColInfos = (CVColInfoMgr) sheet.getColInfoMgr().clone();

    Sheet activeSheet;
    activeSheet = sheet;
    CVSelection selection = this.selection;
    CVColInfoMgr colMgr = activeSheet.getColInfoMgr();
    for(int i=0; i < selection.getRefCount(); i++){
      CVRange ref = selection.getRef(i);

      // colSumsRight chooses the neighbour: col2 + 1 when true, col1 - 1 otherwise. For example,
      // range 3..5 checks column 6 in the first case and column 2 in the second.
      if(activeSheet.getWsBool().colSumsRight) {
        //get right column prop(isCollapsed)
        CVColInfo colInfo = colMgr.getColInfo(ref.getCol2() + 1);

        // A neighbour without its own info adds nothing, so the list can hold fewer pairs than
        // there are ranges.
        if(colInfo != null) {
          m_postCollapsed.add(new Integer(ref.getCol2() + 1));

          if(colInfo.isCollapsed()) {

            m_postCollapsed.add(Boolean.TRUE);
          } else {
            m_postCollapsed.add(Boolean.FALSE);
          }
        }
      } else {
        //get left column prop(isCollapsed)
        CVColInfo colInfo = colMgr.getColInfo(ref.getCol1() - 1);

        if(colInfo != null) {
          m_postCollapsed.add(new Integer(ref.getCol1() - 1));

          if(colInfo.isCollapsed()) {

            m_postCollapsed.add(Boolean.TRUE);
          } else {
            m_postCollapsed.add(Boolean.FALSE);
          }
        }
      }
    }
  }


  /**
   * Called before the resize. It mirrors saveRedoData but stores the pre-resize state.
   */
  public final void saveUndoData(){
    Sheet sheet = this.sheet;

    m_preDefaultColWidth = sheet.getColInfoMgr().getStandardColWidthInChars();
    m_preColInfos = (CVColInfoMgr) sheet.getColInfoMgr().clone();

    Sheet activeSheet;
    activeSheet = sheet;
    CVSelection selection = this.selection;
    CVColInfoMgr colMgr = activeSheet.getColInfoMgr();
    for(int i=0; i < selection.getRefCount(); i++){
      CVRange ref = selection.getRef(i);

      if(activeSheet.getWsBool().colSumsRight) {
        //get right column prop(isCollapsed)
        CVColInfo colInfo = colMgr.getColInfo(ref.getCol2() + 1);

        if(colInfo != null) {
          m_preCollapsed.add(new Integer(ref.getCol2() + 1));

          if(colInfo.isCollapsed()) {

            m_preCollapsed.add(Boolean.TRUE);
          } else {
            m_preCollapsed.add(Boolean.FALSE);
          }
        }
      } else {
        //get left column prop(isCollapsed)
        CVColInfo colInfo = colMgr.getColInfo(ref.getCol1() - 1);

        if(colInfo != null) {
          m_preCollapsed.add(new Integer(ref.getCol1() - 1));

          if(colInfo.isCollapsed()) {

            m_preCollapsed.add(Boolean.TRUE);
          } else {
            m_preCollapsed.add(Boolean.FALSE);
          }
        }
      }
    }
  }

  /**
   * Mirror of redo that installs the pre-resize snapshot. It needs saveUndoData to have set
   * m_preColInfos.
   */
  public final void undo(){
    super.undo();

    Sheet sheet = this.sheet;
    CVSelection selection = this.selection;
    CVColInfoMgr colMgr = sheet.getColInfoMgr();
    sheet.getMaxRow();

    int startCol =
        (Math.min((m_preColInfos != null ? m_preColInfos.getFirstCol() : 0),
            (m_postColInfos != null ? m_postColInfos.getFirstCol() : 0)));
    int endCol =
        (Math.max((m_preColInfos != null ? m_preColInfos.getLastCol() : 0),
            (m_postColInfos != null ? m_postColInfos.getLastCol() : 0)));
    //process while col is changed.
    for(int col=startCol; col<=endCol; col++){
      getDiffHiddenState(colMgr, m_preColInfos, col);
      selection.getRefs();
    }

    sheet.getColInfoMgr().setStandardColWidthInChars(m_preDefaultColWidth);
    sheet.setColInfos((CVColInfoMgr) m_preColInfos.clone());

    doCommonOperationAfterUndoOrRedo();
    // With frozen panes, the book view is also invalidated after the common refresh.
    if (sheet.isFrozen()) {
      activity.getBookView().invalidate();
    }
  }
}

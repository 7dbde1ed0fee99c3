/*
 * Adapts the drawing undo manager to the spreadsheet editor. beginEdit registers this helper as a
 * shape-list and rule-change listener on a drawing container, by default the current sheet, and
 * starts an edit with the current shape selection. endEdit can add a selection edit, then removes
 * the listeners and ends the compound edit, so each beginEdit needs a matching endEdit. Shape-list
 * changes become CalcShapeListEdit objects, which keep chart formula references and the book's
 * drawing ID map in step with the shapes. postEdit posts every edit wrapped together with a
 * RememberCurrentSheetEdit.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvchart.doc.MSODrawingContainer;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;

import javax.swing.undo.UndoableEdit;

public final class DrawingUndoHelper extends DrawingUndoManager {
  /**
   * the container being edited now  
   */
  private transient IDrawingContainer container;
  /**
   * the activity
   */
  CalcEditorActivity activity;
  
  public DrawingUndoHelper(CalcEditorActivity act) {
    activity = act;
  }

  @Override
  protected UndoableEdit createShapeListEdit(ShapeListChangeEvent shapeListEvent) {
    return new CalcShapeListEdit(shapeListEvent);
  }

  @Override
  public void beginEdit() {
    beginEdit(activity.getBookView().getCurrentSheet());
  }

  @Override
  public void beginEdit(IDrawingContainer documentContainer) {
    container = documentContainer;    
    SolverContainer solverCon = container.getSolverContainer();
    IShapeList shapeList = container.getShapeList();
    shapeList.addShapeListChangeListener(this);
    solverCon.addRuleChangeListener(this);
    
    // The selection at the start is kept so that addSelectEdit can pair it with the selection at
    // the end.
    beginEdit(shapeList.rangeSelected());
  }

  @Override
  protected void addSelectEdit() {
    IShapeList shapeList = container.getShapeList();
    
    // Pairs the selection taken at beginEdit with the current one inside the compound edit.
    compoundEdit.addEdit(new SelectEdit(beginSelection, shapeList.rangeSelected()));
  }

  protected class CalcShapeListEdit extends ShapeListEdit implements SheetCheckable {
    public CalcShapeListEdit(ShapeListChangeEvent event) {
      super(event);
    }
    
    //calc
    public boolean hasSheet(CVSheet sheet) {
      // The edit belongs to a sheet exactly when that sheet owns the changed shape list.
      return sheet.getShapeList() == e.getShapeList();
    }
    
    @Override
    protected void redoAdded() {
      // Redoing an add and undoing a remove both register the chart's formula references again.
      // The other two paths delete them.
      super.redoAdded();
      
      addChartFormulaInfo();
    }
    
    @Override
    protected void redoRemoved() {
      super.redoRemoved();      
      
      deleteChartFormulaInfo();
      
      //drawing id informations    
      IShape oldShape = e.getOldShape();
      // When a host control shape is removed, its drawing container is dropped from the book's
      // drawing ID map. undoRemove puts it back.
      if(oldShape instanceof CVHostControlShape && ((CVHostControlShape)oldShape).getHostDrawingContainer() != null) {
        activity.getEditorBookView().getBook().drawingIDMap.remove(((CVHostControlShape)oldShape).getHostDrawingContainer());
      }
    }

    @Override
    protected void undoAdded() {
      super.undoAdded();
      
      deleteChartFormulaInfo();
    }
    
    @Override
    protected void undoRemove() {
      super.undoRemove();
      
      addChartFormulaInfo();

      //drawing id informations
      IShape oldShape = e.getOldShape();
      if(oldShape instanceof CVHostControlShape && ((CVHostControlShape)oldShape).getHostDrawingContainer() != null) {
        MSODrawingContainer drawingContainer = ((CVHostControlShape)oldShape).getHostDrawingContainer();
        // The container is registered again under each of its cluster numbers. If those are null,
        // nothing is added to the map.
        int[] clusterNumbers = drawingContainer.getClusterNumbers();
        if(clusterNumbers != null) {
          for(int i=0;i<clusterNumbers.length;i++) {
            activity.getEditorBookView().getBook().drawingIDMap.put(clusterNumbers[i],drawingContainer);
          }
        }
      }
    }
    
    private void addChartFormulaInfo(){
      IShape oldShape = e.getOldShape();
      if(oldShape instanceof CVHostControlShape) {
        IHostObj host = ((CVHostControlShape) oldShape).getHostObj();

        if(host instanceof CalcChartDoc){
          activity.getEditorBookView().getBook().getFormulaRefHandler().addFormulaRefInfo((CalcChartDoc)host);
        }
      }
    }

    private void deleteChartFormulaInfo(){
      IShape oldShape = e.getOldShape();
      if(oldShape instanceof CVHostControlShape){
        IHostObj host = ((CVHostControlShape)oldShape).getHostObj();

        if(host instanceof CalcChartDoc){
          activity.getEditorBookView().getBook().getFormulaRefHandler().deleteFormulaRefInfo((CalcChartDoc)host);
        }
      }
    }
  }

  public void endEdit() {
    endEdit(true);
  }

  public void endEdit(boolean needSelectEdit) {
    if(needSelectEdit){
      // When needSelectEdit is false, the compound edit ends without a selection edit.
      addSelectEdit();
    }
    
    removeModelListeners();
    container.getShapeList().removeShapeListChangeListener(this);
    container.getSolverContainer().removeRuleChangeListener(this);
    // The start selection is cleared before the compound edit ends, so the next beginEdit starts
    // fresh.
    beginSelection = null;  
    compoundEdit.end();
  }

  /**
   * Posts the edit to the book view, together with an edit that remembers the current sheet.
   * @param edit the edit to post
   */
  public void postEdit(UndoableEdit edit) {
    /*
     * for a spreadsheet, we also add a edit that remebers which was the
     * current worksheet(because if an edit is made to a multi-worksheet
     * the current worksheet can change and we need to return to this sheet)
     * so that we can show the edits made on this page
     */
    CalcCompoundEdit theEdit = new CalcCompoundEdit();
    // The drawing edit comes first and the sheet memory second. end() closes the wrapper before it
    // is posted.
    theEdit.addEdit(edit);
    theEdit.addEdit(new RememberCurrentSheetEdit(activity.getEditorBookView()));
    theEdit.end();
    
    activity.getEditorBookView().postEdit(theEdit);
  }
  
  @Override
  public void listChanged(ShapeListChangeEvent e) {
    // Changes whose old shape has a comment property are not passed to the base manager, so
    // comment shapes create no drawing edits. Events with no old shape always pass.
    if (e.getOldShape() == null || e.getOldShape().get(IShape.CV_COMMENT) == null){
      super.listChanged(e);
    }
  }

  @Override
  public IDrawingContainer getActiveContainerDocument() {
    // The active container is always the book view's current sheet.
    EditorBookView bookView = activity.getBookView();
    
    return bookView.getCurrentSheet();
  }
}

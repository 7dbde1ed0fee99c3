/*
 * Lets the user pick an auto shape from paged grids in a popup tab view and inserts it on the
 * active slide. perform splits all ShapeType values into ShapeGridView pages of up to 16 each and
 * hands them to the popup manager. executeAction, given the chosen view, stores that view's id as
 * the shapeType extra of an intent and runs the action with it. insertShape reads the same extra
 * back and inserts that shape type into the active slide.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tf.drawing.IShape;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.util.ArrayList;

/**
 * <p>Action that pops up a tab dialog for shape choose view and inserts the chosen shape.</p>
 * @see ShapeGridView
 */
public final class InsertAutoShapeAction extends InsertShapeAction {

    /**
     * Creates an Action.
     * @param activity
     * @param actionId
     */
    public InsertAutoShapeAction(ShowEditorActivity activity, int actionId) {
        super(activity, R.id.show_action_insert_shape);
    }
    
    /**
     * Inserts the shape whose type is the id of the given view and closes the popup.
     * @param newAutoShape The view of the chosen shape.
     */
    final void executeAction(View newAutoShape) {
        TFAction.Extras extras = new TFAction.Extras();
        Intent intent = new Intent();
        intent.putExtra("shapeType", newAutoShape.getId());
        
        // 이 부분은 autoshape를 구름 선택 위젯에서 Action에 전달 하기 위해 사용
        try {
            // A failure while resetting the action bar's sub container depth is printed and does
            // not stop the insertion.
            mActivity.getActionbarManager().getSubContainer().initDepth();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The extras carry the intent, an OK result code and a request to close the popup; the
        // popup is also closed explicitly after the action runs.
        setExtraIntent(extras, intent);
        setExtraResultCode(extras, Activity.RESULT_OK);
        setExtraClosePopup(extras, true);
        this.action(extras);
        // POPUP CLOSE 처리..
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        activity.closePopup();
    }
    
    @Override
    protected final IShape insertShape(Intent intent) {
        IShape shape = null;
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        Slide activeSlide = activity.getCore().getActiveSlide();
        // A missing extra yields -1, which is passed to insertAutoShape unchanged.
        final int shapeType = intent.getIntExtra("shapeType", -1);
        activeSlide.getSize();
        shape = InsertionUtils.insertAutoShape(activeSlide, shapeType);
        return shape;
    }
    
    @Override
    public final void onClick(View v) {
        // A plain click runs the action with empty extras, so no chosen shape is carried.
        action(new TFAction.Extras());
    }
    
    /**
     * Creates a tab view for shape choose.
     */
    @Override
    protected final boolean perform(TFAction.Extras extras) {
        final ShapeType[] shapes = ShapeType.values();
        final int gridSize = 16;
        final int totalCellCount = shapes.length;
        // Ceiling division: 37 shape types give 37 / 16 = 2 plus 1 for the remainder 5, so three
        // pages of 16, 16 and 5; zero types give no pages.
        final int gridCount = totalCellCount / gridSize + (totalCellCount % gridSize > 0 ? 1 : 0);
        final ArrayList<View> views = new ArrayList<View>();
        {
            for (int i = 0, shapeCount = 0; i < gridCount; i++) {
                final ArrayList<ShapeType> inputList = new ArrayList<ShapeType>();
                {
                    for (int j = 0; j < gridSize; j++) {
                        inputList.add(shapes[shapeCount++]);
                        // Ends the last page early once every type is placed, so shapeCount never
                        // indexes past the array.
                        if (shapeCount >= totalCellCount) {
                            break;
                        }
                    }
                }
                final ShapeGridView view = new ShapeGridView(this, getActivity(), inputList); 
                view.setTag(222222222, getActivity().getResources().getString(R.string.insert_shape));
                views.add(view);
            }
        }
        
        try {
            ISPopupManager sPopupManager = getActivity().getSPopupManager();
            // Without a popup manager no picker is shown; errors from the manager are printed, and
            // perform returns false in every case.
            if (null != sPopupManager) {
                // 팝업 매니저 변경
                sPopupManager.createTabView(R.id.show_ui_auto_shape_tab_view, 
                        R.id.show_ui_default_tab, 
                        "", 
                        views
                    );
                sPopupManager.changeContent(R.id.show_ui_auto_shape_tab_view);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}

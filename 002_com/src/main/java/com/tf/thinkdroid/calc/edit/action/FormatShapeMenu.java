package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * 도형그리기의 서식 메뉴.
 */
public final class FormatShapeMenu extends CalcEditorAction {
    /**
     * @see com.tf.thinkdroid.common.app.TFAction.TFAction(TFActivity, int)
     */
    public FormatShapeMenu(TFActivity activity, int actionId, CVUIStateManager csm) {
        // The four states come from csm indices 10, 17, 7 and 32 in that order. Keep the array in
        // step with the submenu items it describes.
        super(activity, R.id.calc_act_format_shape, 
        		// checkable states of the sub menu items
        		new CVCheckableState[] {
						csm.getCheckable(10),
						csm.getCheckable(17),
						csm.getCheckable(7),
						csm.getCheckable(32)
						});
    }

    /** {@inheritDoc} */
    @Override
    protected final void doIt(TFAction.Extras extras) {
    	// 서브메뉴를 가지는 메뉴 아이템은 action를 가지고 있지 않는다.
    }
}

package com.tf.thinkdroid.calc.edit;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.IUIStateListener;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Base editor action whose enabled state follows a set of checkable conditions.
 */
public abstract class CalcEditorAction extends TFAction implements IUIStateListener {
    protected CVCheckableState[] checks;
    
    public CalcEditorAction(TFActivity activity, int actionID) {
        this(activity, actionID, null);
    }
    
    public CalcEditorAction(TFActivity activity, int actionID, CVCheckableState[] checks) {
        super(activity, actionID);
        this.checks = checks;
        initCheckables();
    }
    
    /**
     * Returns the Runnable stored under the save-callback key, or null when the extras are null or
     * that entry is not a Runnable.
     */
    protected static Runnable getExtraCallback(Extras e) {
    	Runnable cb;
    	if (e != null) {
    		Object o = e.get("thinkdroid.action.savecallback");
    		if (o instanceof Runnable) {
    			cb = (Runnable)o;
    			return cb;
    		}
    	} 
    	return null;
    }

    protected static void runCallback(Extras e) {
    	Runnable cb = getExtraCallback(e);
  		if (cb != null) {
  			cb.run();
  		}
    }

    
    protected final void checkUndoRedoUIState(){
    	CalcEditorActivity a = (CalcEditorActivity)super.getActivity();
    	CalcEditorUtils.checkUnDoReDoUIState(a);
    }
    
    /**
	 * Notifies to the listener that some event is happen.<br>
	 * @param source the source of this event (the object that notifies)
	 * @param propName the property name to make this event
	 * @param oldValue the old value of the target of the property
	 * @param newValue the new value of the target of the property
	 */
	public final void fireEvent(Object source, String propName, Object oldValue, Object newValue) {
		// The event carries both the old and the new value. It is recycled once
		// propertyChange returns, so listeners must not keep it.
		CVMutableEvent ev = CVMutableEvent.obtain(source, propName, oldValue, newValue);
		CalcEditorActivity a = (CalcEditorActivity)super.getActivity();
		a.propertyChange(ev);
		ev.recycle();
	}

	@Override
	public final CalcEditorActivity getActivity(){
		return (CalcEditorActivity)super.getActivity();
	}
	
    /**
     * Registers this action as a listener on each check so needToUpdate runs when a check changes;
     * a null array registers nothing.
     */
    protected final void initCheckables() {
    	if (checks != null) {
            for (int i=0; i < checks.length; i++) {
                checks[i].addListener(this);
            }
    	}
    }
    
    /**
     * check UI state and enabled action or disabled action
     */
    @Override
    public void needToUpdate() {
        // With no checks the action is always enabled; otherwise every check must be satisfied.
        boolean enable = true;
        
        if (checks != null) {
            for (int i = 0; i < checks.length; i++) {
                if (!checks[i].isSatisfied()) {
                    enable = false;
                    break;
                }
            }
        }

        ((CalcEditorActivity)super.getActivity()).setEnableAction(mActionID, enable);
    }

}

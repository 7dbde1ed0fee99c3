package com.tf.thinkdroid.common.app;

/**
 * Both methods return true when some state changed. The activity then redraws its actionbar.
 */
public interface IActionStateUpdater {
    
    /**
     * 해당하는 action의 상태를 변경하는 경우 사용한다. 
     * @param event
     * @return 
     */
    public boolean updateActionState(ActionStateEvent event);
    
    /**
     * 해당하는 action type의 상태를 변경하는 경우 사용한다. 
     * @param event
     * @return 
     */
    public boolean updateActionTypeState(ActionStateEvent event);
}

package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.dex.MultiDexSupport;
import com.tf.thinkdroid.common.spopup.IActionPerformer;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IActionbarContainer;
import com.tf.thinkdroid.common.widget.IActionbarManager;

/**
 * ActionFrameWork를 사용하는 Activity
 */
public abstract class ActionFrameWorkActivity extends FragmentActivity implements ITFActionListener, ISPopupActivity, IActionbarContainer{
    
    /** action map */
    private SparseArray<TFAction> mActionMap = new SparseArray<TFAction>();

    /**
     * The action ids handed to startActivityForResult, by the lower 16 bits that FragmentActivity
     * passes on as the request code.
     */
    private SparseArray<Integer> mResultActionIds = new SparseArray<Integer>();
    
    /** ui thread */
    private Thread mUiThread;
    
    /** android ui handler */
    private Handler mHandler;
    
    /** SPopup Manager */
    public ISPopupManager mSPopupManager;
    
    /** Action Performer */
    public IActionPerformer mActionPerformer;
    
    /** actionbar manager */
    protected IActionbarManager mActionbarManager;
    
    /**
     * Debugger wait and trace auto-start run before super.onCreate so that tracing covers the
     * framework's own creation work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DroidDebug.handleWaitForDebugger();
        DroidDebug.handleAutostartMethodTrace(this);
        
        super.onCreate(savedInstanceState);
        
        // Extra dex files are installed before any subclass code runs, so classes from secondary
        // dex files can load in subclass onCreate.
        MultiDexSupport.installDex(this);
        
        mHandler = new Handler();
        // The thread that runs onCreate is recorded as the UI thread; isUiThread and getUiThread
        // return null-based answers until onCreate has run.
        mUiThread = Thread.currentThread();
        // The state updater is created last, so a subclass's createStateUpdater may use the
        // handler and the UI thread.
        stateUpdater=createStateUpdater();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	DroidDebug.handleStopTrace();
    }

    /**
     * @return Activity 에 대한 handler 객체 
     */
    public Handler getHandler() {
    	// Built lazily because getHandler may be called before onCreate; the Handler then binds to
    	// the calling thread's looper.
    	if (mHandler == null) {
    		mHandler = new Handler();
    	}

    	return mHandler;
    }
    
    /**
     * @return ui thread
     */
    public final Thread getUiThread(){
        return mUiThread;
    }
    
    /**
     * @return whether current thread is the ui thread
     */
    public final boolean isUiThread(){
        return mUiThread == Thread.currentThread();
    }
    
    /**
     * action id 에 연결된 {@link TFAction}을 반환한다. 
     * @param actionId
     */
    public TFAction getAction(int actionId) {
    	return mActionMap.get(actionId);
    }
    
    /**
     * Performs the action registered under the id, with no extras.
     * @param actionId the action id
     */
    public void performAction(int actionId) {
    	doAction(actionId, null);
    }

    /**
     * Performs the action registered under the id with the extras; an unknown id does nothing.
     * @param actionId the action id
     * @param extras the extras of the action, may be null
     * @return whether an action is registered under the id
     */
    public boolean doAction(int actionId, TFAction.Extras extras) {
        TFAction action = getAction(actionId);
        if (action == null)
            return false;
        action.action(extras);
        return true;
    }
    
    /**
     * @return {@link OnMenuItemClickListener}
     */
    public MenuItem.OnMenuItemClickListener getMenuClickListener(int actionId) {
    	// The stored TFAction serves as the menu click listener; an unknown id gives null.
    	return mActionMap.get(actionId);
    }
    
    /**
     * action 에 리스너를 설정한다. 
     * @param actionId {@link IAction action}의 id
     * @param act {@link IAction action} 객체
     */
    public final void putAction(int actionId, TFAction act) {
        // Registering the same id again replaces the earlier action. This activity becomes the
        // action's listener, so its state changes reach actionPerformed.
        mActionMap.put(actionId, act);
        act.setActionListener(this);
    }
        
    @Override
    public final Object getActionbarContainer() {
        return this;
    }

    @Override
    public final void setActionbarManager(IActionbarManager actionbarManager) {
        mActionbarManager = actionbarManager;
    }

    public final IActionbarManager getActionbarManager() {
       return mActionbarManager;
    }

    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Without an actionbar manager the menu is reported as shown, but nothing is added and
        // super is skipped.
        if (mActionbarManager == null) {
            return true;
        }
        mActionbarManager.onCreateOptionsMenu(menu);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // As in onCreateOptionsMenu, no manager means no preparing and super is skipped.
        if (mActionbarManager == null) {
            return true;
        }
        mActionbarManager.onPrepareOptionsMenu(menu);
        if(mSPopupManager!=null){
            mSPopupManager.onPrepareOptionsMenu();
        }
        
        return super.onPrepareOptionsMenu(menu);
    }
    
    
    /**
     * An action starts an activity for its result with its own id (a resource id) as the request
     * code; FragmentActivity takes request codes of 16 bits only, so the lower 16 bits of the id go
     * out and onActivityResult finds the action's id again from them.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (requestCode != -1 && (requestCode & 0xffff0000) != 0 && getAction(requestCode) != null) {
            mResultActionIds.put(requestCode & 0xffff, requestCode);
            requestCode &= 0xffff;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Integer actionId = mResultActionIds.get(requestCode);
        if (actionId != null) {
            mResultActionIds.remove(requestCode);
            requestCode = actionId;
        }
        // The request code is used as the action id, so startActivityForResult must pass the id of
        // a registered action. Results for unknown ids are only passed on to super.
        TFAction.Extras inputs = new TFAction.Extras(2);
        TFAction action = getAction(requestCode);
        if(action != null) {
            TFAction.setExtraIntent(inputs, data);
            TFAction.setExtraResultCode(inputs, resultCode);
            action.action(inputs);
            
        }
    }
    
    /**
     * <p>method for toggling full screen mode
     */
    public final void toggleFullScreenMode() {
    	setFullScreenMode(!isFullScreenMode());
    }
    
    /**
     * <p>method to query the current full screen mode
     * 
     * @return true if current screen is in the full screen mode 
     */
    public boolean isFullScreenMode() {
    	// Full screen is judged only from FLAG_FULLSCREEN on this window; a view hidden some other
    	// way does not count.
    	WindowManager.LayoutParams lp = getWindow().getAttributes();
    	boolean fullScreen = (lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    	return fullScreen;
    }
    
    /**
     * <p>set full screen mode 
     * 
     * @param fullScreen - if the value is true, the window will be in full screen mode.
     */
    public void setFullScreenMode(boolean fullScreen) {
    	
    	Window window = getWindow();
		
		if (fullScreen) {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// 1) Let's find out the view which has been made as the full screen view in the Window by WindowManager.LayoutParams.FLAG_FULLSCREEN
		//    A view with id 'content' android.R.id.content will return a view which provide a clue what is the view I am looking for.
		View contentView = findViewById(android.R.id.content);
		View fullScreenView = null;
		if (contentView != null) {
			// The first child of the content view's parent, when it is not the content view
			// itself, is taken as the bar that the flag should hide. It is shown or hidden
			// together with the flag.
			ViewParent p = contentView.getParent();
			if (p instanceof ViewGroup) {
				ViewGroup group = (ViewGroup)p;
				View c = group.getChildAt(0);
				if (c != contentView) {
					fullScreenView = c;
				}
			}
		} else {
			android.util.Log.d("SeltaTec", "Cannot find view for '@android:id/content'.");
		}
		if (fullScreenView != null) {
			fullScreenView.setVisibility( fullScreen ? View.GONE : View.VISIBLE );
		}
    }
    
    /**
     * on colorpicker 
     *  
     * @param actionId
     * @param color
     */
    @SuppressWarnings("deprecation")
    public final void changeColor(int actionId, int color, Intent data) {
        // Same delivery path as onActivityResult, but the result code is always RESULT_OK.
        TFAction.Extras inputs = new TFAction.Extras(2);
        TFAction action = getAction(actionId);
        if(action != null) {
            TFAction.setExtraIntent(inputs, data);
            TFAction.setExtraResultCode(inputs, Activity.RESULT_OK);
            action.action(inputs);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
  
        // The actionbar manager gets only the orientation, while the popup manager gets the whole
        // configuration.
        final int orientation = newConfig.orientation;
        
        if (mActionbarManager != null) {
            mActionbarManager.onConfigurationChanged(orientation);
        }
        
        if(mSPopupManager!=null){
            mSPopupManager.onConfigurationChanged(newConfig);
        }
    }  

    @Override
    public final void actionPerformed(ActionStateEvent event) {
        // The event's actionType picks which updater method runs: type-wide state when set,
        // otherwise single-action state. The actionbar is redrawn only when the updater reports a
        // change.
        if(stateUpdater!=null){
            boolean updated=(event.actionType!=null)?stateUpdater.updateActionTypeState(event):stateUpdater.updateActionState(event);
            if(updated && mActionbarManager != null){
                mActionbarManager.invalidate();
            }
        }
    }
    
    /**
     * 해당 Activity에서 사용할 State Update 이벤트 객체를 생성한다.
     * @return
     */
    abstract protected IActionStateUpdater createStateUpdater();
    private IActionStateUpdater stateUpdater;
    
    
    /************* implementation for ISPopupActivity ****************************************************/

    @Override
    public void onPrepareShowSPopup() {
        // default 무 처리
    }

    @Override
    public void onFinishHideSPopup() {
        // default 무 처리
    }

    @Override
    public void handleSoftKeyboard(boolean isShown) {
        // default 무 처리    
    }
    
    public final void setSPopupManager(ISPopupManager spopupManager) {
        mSPopupManager=spopupManager;
    }

    @Override
    public final ISPopupManager getSPopupManager() {
        return mSPopupManager;
    }
    
    @Override
    public void onBackPressed() {
        // A back press taken by the popup manager does not reach super, so the activity stays
        // open.
        if(mSPopupManager!=null && mSPopupManager.handleBackPress()) {
            // skip
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void updateSPopup() {
        //do nothing!!
    }

    @Override
    public void unFoldedSPopupActionbar() {
        // do nothing!
        
    }
    
    @Override
    public int getSPopupUIType() {
        // Default popup UI type; subclasses override it to use another layout.
        return 69905;
    }

    @Override
    public void initializeSPopupContentsView(int afterUIType) {
        // do nothing!
    }
    
    @Override
    public final IActionPerformer getActionPerformer() {
        return mActionPerformer;
    }
}

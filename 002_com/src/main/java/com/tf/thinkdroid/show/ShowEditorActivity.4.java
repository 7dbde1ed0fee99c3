package com.tf.thinkdroid.show;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.app.IActionStateUpdater;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.show.event.DocumentChangeEvent;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.view.EditableSlideViewProvider;
import com.tf.thinkdroid.show.view.ISlideViewProvider;
import com.tf.thinkdroid.show.view.SlideViewProvider;
import com.tf.thinkdroid.show.widget.EditableSlideView;
import com.tf.thinkdroid.show.widget.FrontBoard;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class ShowEditorActivity extends ShowActivity implements ISelectedShapeContainer, OnPrepareOptionsMenuListener, DocumentChangeListener {

  private int actionbarDisplayOption;
  ShowModeHandler modeHandler;
  private LinkedList<Integer> modifiedSlideIndexList;

  @Override
  protected final IActionStateUpdater createStateUpdater() {
    return modeHandler;
  }

  @Override
  public final ISlideViewProvider createViewProvider() {
    return !isPreviewMode() ? new EditableSlideViewProvider(this, getCore()) : new SlideViewProvider(this, getCore());
  }

  @Override
  public final void doAfterSlideViewRefreshed() {
    final LinkedList<Integer> list = getModifiedSlideIndexList();
    if (list.size() > 0) {
      // Each queued slide is refreshed on its own, then the queue is cleared so no index is
      // refreshed twice.
      for (int i:list) {
        updateSlidesView(i, i);
      }
      list.clear();
    }
  }

  @Override
  protected final void doSaveAction(TFAction.Extras param) {
    TFAction action = getAction(com.tf.thinkdroid.common.R.id.show_action_save);
    if (action != null) {
      action.action(param);
    }
  }

  @Override
  public final void documentChanged(DocumentChangeEvent param) {
    int sIdx = param.getFromIndex();
    switch (param.getType()) {
    // Types 6 and 9 redraw the slide view; only type 9 queues the index for a later refresh. Both
    // are ignored in flow mode.
    case 6: 
    case 9: 
      if(!mFlowModeManager.mIsFlowMode) {
        EditableSlideView sv = (EditableSlideView)getSlideView(sIdx, false);
        if (sv != null) {
          // Pending render requests for this slide are cancelled before its cache is invalidated.
          views.cancelRequest(sv.getSlideId());
          if (param.getType() == 9) {
            registerModifiedSlideIndex(sIdx);
          }
          changeActiveSlideView(sv, null, null);
          sv.invalidateCache();
        }
      }
      break;
    }
  }

  @Override
  public final void endFullScreenMode() {
    ActionBar actionBar = getActionBar();
    // Tablets restore the saved display options. Phones on API 11 and up show the platform action
    // bar, and older ones go through the action bar manager.
    if (isTablet) {
      actionBar.setDisplayOptions(actionbarDisplayOption);
      actionBar.show();
    } else {
      if (11 <= Build.VERSION.SDK_INT) {
        actionBar.show();
      } else {
        IActionbarManager abm = getActionbarManager();
        if (abm != null) {
          abm.showActionbar();
        }
      }
    }
    super.endFullScreenMode();
    reloadUI();

    if (modeHandler.textEditMode) {
      InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
      View v = modeHandler.getRootView();
      if (null != v) {
        // The soft keyboard is toggled only in text edit mode and only when a root view exists to
        // supply a window token.
        imm.toggleSoftInputFromWindow(v.getWindowToken(), 0, 0);  
      }
    }
    
    Class<? extends ActionBar> cls = actionBar.getClass();
    try {
      // The method is looked up by name at runtime, so any failure, such as the method not
      // existing, is only printed and full-screen exit still completes.
      Method m = cls.getMethod("setShowHideAnimationEnabled", Boolean.TYPE);
      m.invoke(actionBar, Boolean.TRUE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void finish() {
    FrontBoard overlay = getFrontBoard();
    // When the overlay is visible, a finish request only hides it and the activity stays open.
    if (null != overlay && overlay.isShown()) {
      overlay.hide();
    } else {
      if (fileListChanged) {
        requestFileListRefresh();
      }
      final boolean docModified = core.isDocumentModified();
      if (null != mContextMenuHandler) {
        mContextMenuHandler.dismissCurrentContextMenu();
      }
      finish(docModified);
    }
  }

  public final void finish(boolean showAskDialog) {
    // Asks only when the document is modified, the mode handler is not in mode 2 and the DRM check
    // for write permission passes; otherwise the activity closes at once without saving.
    if (showAskDialog && modeHandler.mode != 2 && getCore().getDocumentController().asyncShowDoc.getDrmRestriction("drm_write_permission", true)) {
      // show "do you want to save?" dialog
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(com.tf.thinkdroid.common.R.string.exit);
      builder.setMessage(com.tf.thinkdroid.common.R.string.msg_ask_to_save);
      builder.setPositiveButton(com.tf.thinkdroid.common.R.string.yes, new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
          final TFAction.Extras param = new TFAction.Extras(1);
          param.put("finish_after_save", Boolean.TRUE);
          getAction(com.tf.thinkdroid.common.R.id.show_action_save).action(param);
          setFinishAfterSave(true);
        }
      });
      builder.setNeutralButton(com.tf.thinkdroid.common.R.string.no, new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
          // Calling with false skips the prompt and closes without saving.
          finish(false);
        }
      });
      builder.setNegativeButton(com.tf.thinkdroid.common.R.string.cancel, new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
      });
      builder.show();
    } else {
      // finish activity
      super.finish();
    }
  }

}

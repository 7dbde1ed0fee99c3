package com.tf.thinkdroid.show;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ToggleButton;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.flow.FlowModeManager;
import com.tf.thinkdroid.show.flow.FlowSlideView;
import com.tf.thinkdroid.show.flow.FlowSlideViewProvider;
import com.tf.thinkdroid.show.flow.FlowSlideViewSelectionChangeListener;
import com.tf.thinkdroid.show.flow.FlowSlideViewUIManager;
import com.tf.thinkdroid.show.spopup.view.TableEditorPopup;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.view.EditableShowUIInitializer;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import java.util.LinkedList;

public class ShowEditorActivity extends ShowActivity implements ISelectedShapeContainer,
    OnPrepareOptionsMenuListener, DocumentChangeListener {
  /**
   * Builds the line width choices in half-point steps from "0.0" to "32.0": 32 whole values times
   * 2 suffixes plus a final "32.0" gives 65 entries. Entry i*2 is "i.0" and entry i*2+1 is "i.5".
   */
  private static String[] getLineWidthList(int s) {
    String[] rewrite = {".0", ".5"};
    int rw = rewrite.length;
    String[] list = null;

    try {
      list = new String[32 * rw + 1];

      for (int i = 0; i < 32; i++) {
        list[i * rw] = new String(i + rewrite[0]);
        list[i * rw + 1] = new String(i + rewrite[1]);
      }

      list[32 * rw] = new String("32" + rewrite[0]);
    } catch (Throwable th) {
      th.printStackTrace();
    }

    return list;
  }

  protected           boolean          editable;

  protected          TableEditorPopup  tableEditorPopup;                            // for edit
                                                                                    // table

  private int actionbarDisplayOption;
  ShowModeHandler modeHandler;

  private ShowUndoSupport showUndoSupport;
  private ShowUndoSupport showDirectDrawUndoSupport;

  private LinkedList<Integer> modifiedSlideIndexList;

  protected IItemStateContainer widgetStateDelegator;
  /**
   * portrait에서 slideview가 열려있는 상태에서 landscape로 전환되는 경우 이전 열린 상태를 전환하기 위해 사용하는 변수
   */
  protected boolean mPreviousOpenedState = false;

  /**
   * Created lazily, so callers never get null.
   */
  private LinkedList<Integer> getModifiedSlideIndexList() {
    if (modifiedSlideIndexList == null) {
      modifiedSlideIndexList = new LinkedList<Integer>();
    }

    return modifiedSlideIndexList;
  }

  private void initSPopupActionbarVisiblity() {
    // Preview mode always hides the popup action bar and turns off its use, whatever the flow
    // settings.
    if (isPreviewMode()) {
      ISPopupManager manager = mSPopupManager;
      if (manager != null) {
        manager.setSPopupActionbarUsingState(false);
        manager.hideActionbar();
      }
    }
    else if (mFlowModeManager.mEnableSlideFlow) {
      ISPopupManager manager = mSPopupManager;
      boolean isFlowMode = mFlowModeManager.mIsFlowMode; 
      if (manager != null) { 
        // On phones, portrait flow mode hides the action bar. Otherwise a slide panel left open in
        // portrait keeps the bar hidden and shows the popup toggle instead; the bar is shown only
        // when neither it nor the popup content is already showing.
        if (!isTablet) {
          if (portrait && isFlowMode) {
            manager.setSPopupActionbarUsingState(false);
            manager.hideActionbar();
          } else {
            manager = mSPopupManager;
            if (manager != null) {
              if (portrait && mPreviousOpenedState) {
                manager.hideActionbar();
                ToggleButton button =
                    (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
                if (button != null) {
                  button.setVisibility(View.VISIBLE);
                  manager.setSPopupActionbarUsingState(false);
                }
              } else {
                if (!manager.isShowSPopupContent() && !manager.isShowActionbar()) {
                  manager.setSPopupActionbarUsingState(true);
                  manager.showActionbar();
                }
              }
            }
          }
        }

        // In flow mode the popup content is closed on tablets too.
        if (isFlowMode) {
          if (manager.isShowSPopupContent()) {
            manager.hideSPopupContent();
          }
        }
      }
    }
  }

  private void initializeUI_NeedForReloading() {
    // setLayerType exists only from API 11, so older devices skip this step.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      View mainView = this.findViewById(R.id.show_ui_main);
      if (mainView != null) {
        mainView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
    }

    TFScrollView zoomScroller = null;
    ShowInputHandler handler = null;
    /** flow가 enable되어 있고 현재 flow mode이면 flowmode로 보여준다. */
    boolean isFlowMode = mFlowModeManager.mIsFlowMode;
    // Flow mode is shown only in portrait. In landscape it is switched off before choosing which
    // scroller to build.
    if (!portrait && isFlowMode) {
      mFlowModeManager.toggleFlowMode();
      isFlowMode = false;
    }

    /** flow mode로 slide view를 보여줄 때 */
    if (isFlowMode) {
      EditableShowUIInitializer.initSlidesView$1584eafb(this, false);
      FlowModeManager flowModeManager = mFlowModeManager;
      FlowSlideViewUIManager uiManager = flowModeManager.mFlowSlideViewUIManager;
      FlowSlideViewProvider viewProvider = flowModeManager.mFlowSlideViewProvider;
      Show show = uiManager.mActivity.getCore();
      ZoomScrollView flowScroller =
          (ZoomScrollView) uiManager.mActivity.findViewById(R.id.show_ui_flow_scroller);
      // while the document is still loading only the provider and spacing are set
      boolean isLoading = false;
      if (show != null) {
        AsyncShowDoc asyncShowDoc = show.getDocumentController().asyncShowDoc;
        // A missing AsyncShowDoc counts as still loading, as does any state below 2.
        isLoading = asyncShowDoc == null || asyncShowDoc.state < 2;
      }
      FlowSlideView flowView = (FlowSlideView) uiManager.mActivity.findViewById(R.id.show_ui_flow);
      int touchSlop = ViewConfiguration.get(uiManager.mActivity).getScaledTouchSlop();
      flowView.setViewProvider(viewProvider);
      flowView.setViewSpace(touchSlop);
      // The selection listener is created once and reused across reloads. It is attached only
      // after loading, together with performProcess.
      if (!isLoading) {
        if (uiManager.mSelectionChangeListener == null) {
          uiManager.mSelectionChangeListener =
              new FlowSlideViewSelectionChangeListener(uiManager.mActivity);
        }
        flowView.setOnSelectionChangeListener(uiManager.mSelectionChangeListener);
        uiManager.performProcess();
      }
      // Flow mode drops the normal slide views; the normal branch clears the flow provider
      // instead, so only one set is held.
      getViewProvider().clearSlideViews();
      zoomScroller = flowScroller;
    }
    /** 그 외의 경우 */
    else {
      int mode = modeHandler.mode;
      // Modes 0 and 2 build the slides view as not editable.
      boolean isEditable = mode != 0 && mode != 2;
      handler = getInputHandler();
      EditableShowUIInitializer.initSlidesView$1584eafb(this, isEditable);
      ShowScrollView scrollerView = EditableShowUIInitializer.initScrollerView(this, handler);
      zoomScroller = scrollerView;

      ImageButton button = (ImageButton) findViewById(R.id.show_ui_keyboard);
      if (button != null) {
        button.setOnClickListener(new View.OnClickListener() {
          public final void onClick(View v) {
            ShowEditorActivity.this.getAction(R.id.show_action_edit_text_show_soft_input).onClick(v);
          }
        });
      }

      ImageButton noteBtn = (ImageButton) this.findViewById(R.id.show_ui_note_handler);
      final EditText noteContent = (EditText) this.findViewById(R.id.show_ui_note_contents);
      final ImageView noteTopPattern = (ImageView) this.findViewById(R.id.show_ui_top_pattern);
      if (noteBtn != null) {
        noteBtn.setOnClickListener(new View.OnClickListener() {
          public final void onClick(View v) {
            if (noteContent != null) {
              View noteClose = ShowEditorActivity.this.findViewById(R.id.show_ui_note_close);
              // A visible note means this click closes it; otherwise it opens the note.
              boolean isHide = noteContent.getVisibility() == View.VISIBLE;
              if (isHide) {
                clearFocusView();
                modeHandler.updateSlideNoteUI(true);
                noteContent.setVisibility(View.GONE);
                noteTopPattern.setVisibility(View.GONE);
                noteClose.setVisibility(View.GONE);
              } else {
                Slide slide = getActiveSlide();
                String noteText = (slide == null) ? null : slide.getNotesText();
                Resources res = getResources();
                String msg = res.getString(R.string.show_virtualtext_note);
                // A null or empty note shows the placeholder text rather than a blank field.
                noteContent.setText(noteText == null || "".equals(noteText) ? msg : noteText);

                if (modeHandler.isTextEditMode()) {
                  modeHandler.resetEditMode();
                }

                noteContent.setVisibility(View.VISIBLE);
                noteTopPattern.setVisibility(View.VISIBLE);
                noteClose.setVisibility(View.VISIBLE);

                // In portrait, opening the note closes an open slide panel and unchecks its
                // handler button.
                if (portrait && mPreviousOpenedState) {
                  mPreviousOpenedState = false;
                  setVisibleSlidesPreview();
                  ToggleButton button = (ToggleButton) findViewById(R.id.show_slides_handler_button);
                  button.setChecked(mPreviousOpenedState);
                }
              }

              // On phones in portrait the note and the popup action bar take turns. Closing the
              // note brings the bar back and hides the toggle; opening it hides the bar and shows
              // the toggle.
              if (portrait && isTablet == false) {
                ToggleButton button = (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
                if (isHide) {
                  ISPopupManager manager = getSPopupManager();
                  manager.setSPopupActionbarUsingState(true);
                  manager.showActionbar();
                  button.setVisibility(View.GONE);
                }
                else {
                  ISPopupManager manager = getSPopupManager();
                  manager.hideActionbar();
                  button.setVisibility(View.VISIBLE);
                }
              }
            } else {
              (getAction(R.id.show_action_view_note)).onClick(v);
            }
          }
        });
      }
      if (noteContent != null) {
        noteContent.setOnTouchListener(new View.OnTouchListener() {
          public final boolean onTouch(View v, MotionEvent event) {
            ShowEditorActivity.this.findViewById(R.id.show_ui_main).invalidate();
            // Returning false lets the EditText still handle the touch; the main view is only
            // redrawn.
            return false;
          }
        });

        noteContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          public final void onFocusChange(View v, boolean hasFocus) {
            Slide slide = ShowEditorActivity.this.core.getActiveSlide();
            String noteText = null;
            boolean isNoteExist;
            if (hasFocus) {
              if (modeHandler.isTextEditMode()) {
                modeHandler.resetEditMode();
              }
              noteText = (slide != null) ? slide.getNotesText() : null;
              // On focus the placeholder is swapped for the real note or an empty string, so the
              // placeholder is never edited.
              isNoteExist = !(noteText == null || noteText.equals(""));
              String contents = "";
              if (isNoteExist) {
                contents = noteText;
              }
              noteContent.setText(contents);

              modeHandler.updateToolbarStateForNoteEdit();
            } else {
              Editable contents = noteContent.getText();
              if (contents != null) {
                noteText = contents.toString();
              }
              Resources res = ShowEditorActivity.this.getResources();
              String msg = res.getString(R.string.show_virtualtext_note);
              // The note is stored before the placeholder is put back, so an empty note is saved
              // as empty, not as the placeholder text.
              ShowEditorActivity.this.core.getDocumentController().setSlideNote(this, slide, noteText);
              isNoteExist = !(noteText == null || "".equals(noteText));
              if (isNoteExist == false) {
                noteText = msg;
              }

              noteContent.setText(noteText);
              modeHandler.updateToolbarState();
            }

            if (portrait) {
              View slidesHandlerView = ShowEditorActivity.this.findViewById(R.id.show_slides_handler_button);
              if (slidesHandlerView != null) {
                // While the note has focus in portrait, the slides handler and, on phones, the
                // popup toggle are hidden.
                slidesHandlerView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                if (isTablet == false) {
                  ToggleButton button = (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
                  if (button != null) {
                    button.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                  }
                }
              }
            }

            int noteIconId =
                isNoteExist ?
                    (R.drawable.show_icon_quick_button_slide_note) :
                    (R.drawable.show_icon_quick_button_slide_note_empty);
            // The note icon shows whether the active slide has a note.
            noteBtn.setBackgroundResource(noteIconId);
          }
        });
      }
      if (mFlowModeManager.mEnableSlideFlow) {
        mFlowModeManager.mFlowSlideViewProvider.clearAll();
      }
    }

    View buttonImageView = findViewById(R.id.show_insert_slide_button);
    if (buttonImageView != null) {
      buttonImageView.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View v) {
          getAction(R.id.show_action_insert_slide).onClick(v);
        }
      });
    }
    buttonImageView = findViewById(R.id.show_layout_slide_button);
    if (buttonImageView != null) {
      buttonImageView.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View v) {
          getAction(R.id.show_action_slide_layout).onClick(v);
        }
      });
    }

    ToggleButton spopupButton = (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
    ToggleButton button = (ToggleButton) findViewById(R.id.show_slides_handler_button);

    if (isTablet == false && spopupButton != null) {
      spopupButton.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View v) {
          // Checking the popup toggle clears the remembered slide panel state and shows the action
          // bar. Unchecking it hides the bar and resizes the toggle to the action button
          // dimensions.
          if (spopupButton.isChecked()) {
            mPreviousOpenedState = false;
            button.setChecked(mPreviousOpenedState);
            ToggleButton button = (ToggleButton) findViewById(R.id.show_ui_spopup_btn);
            button.setBackgroundResource(R.drawable.show_icon_spopup);
            View slidesView = findViewById(R.id.show_ui_slidesview_scroller);
            if (button.isChecked()) {
              slidesView.setVisibility(View.VISIBLE);
            }
            else {
              slidesView.setVisibility(View.GONE);
            }

            hideEquipWidgets();
            getSPopupManager().showActionbar();
          }
          else {
            hideEquipWidgets();

            ((Button) v).setBackgroundResource(R.drawable.show_icon_spopup_hide);
            Resources res = getResources();
            LayoutParams params = spopupButton.getLayoutParams();
            params.width = res.getDimensionPixelSize(R.dimen.show_ui_action_button_width);
            params.height = res.getDimensionPixelSize(R.dimen.show_ui_action_button_height);

            getSPopupManager().hideActionbar();
          }
        }
      });
    }

    if (button != null) {
      button.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View v)
        {
          ((ToggleButton) v).setBackgroundResource(R.drawable.show_icon_slide);
          // slide panel이 열려있는 상태에서 note가 열린다면 note를 닫아줌(note를 닫아주지 않으면 키패드가 보이고 slide view가 보이지 않음)
          if (portrait == false || (portrait && findViewById(R.id.show_ui_note_contents).getVisibility() != View.VISIBLE)) {
            setVisibleSlidesPreview();
          } else {
            if (portrait) {
              final EditText noteContent = (EditText)findViewById(R.id.show_ui_note_contents);
              Slide slide = core.getActiveSlide();
              String noteText = null;
              noteText = (slide != null) ? slide.getNotesText() : null;
              Resources res = getResources();
              String msg = res.getString(R.string.show_virtualtext_note);

              // The slide's current note text is written back before the placeholder is put in the
              // field.
              core.getDocumentController().setSlideNote(this, slide, noteText);
              boolean isNoteExist = !(noteText == null || "".equals(noteText));
              if (!isNoteExist) {
                noteText = msg;
              }

              noteContent.setText(noteText);
              // Edit mode is re-entered in the current mode so the toolbar can switch to note
              // editing.
              modeHandler.enterEditMode(modeHandler.mode);
              modeHandler.updateToolbarStateForNoteEdit();

              if (mPreviousOpenedState) {
                mPreviousOpenedState = false;
                button.setChecked(mPreviousOpenedState);
              }
            }
          }
        }
      });
    }

    modeHandler.updateSoftInputToolbarState(false);

    DrawableSlidesView slidesView = (DrawableSlidesView) (findViewById(R.id.show_ui_slidesview));
    ZoomScrollView slidesViewWrapper =
        (ZoomScrollView) (findViewById(R.id.show_ui_slidesview_scroller));
    Drawable drawable = null;

    // On phones in portrait an unfolded action bar cancels restoring the slide panel. This keeps
    // the panel and the bar from being open together.
    if (!isTablet) {
      ISPopupManager manager = mSPopupManager;
      if ((manager != null) && portrait) {
        if (!manager.isActionbarFold()) {
          mPreviousOpenedState = false;
        }
      }
    }

    // Reopens the slide panel after a rotation when it was open before.
    if (mPreviousOpenedState) {
      if (button != null) {
        button.setChecked(mPreviousOpenedState);
        setVisibleSlidesPreview();
      }
    }

    // Selection drawables are looked up by name at runtime. Portrait uses fit type 2 and landscape
    // uses fit type 1.
    if (portrait) {
      int drawableID =
          ShowEditorActivity.this.getResources().getIdentifier(
              "show_slides_selection_portrait",
              "drawable",
              ShowEditorActivity.this.getPackageName());
      drawable = getResources().getDrawable(drawableID);
      slidesViewWrapper.setFitType(2);
    } else {
      int drawableID =
          ShowEditorActivity.this.getResources().getIdentifier(
              "show_slides_selection",
              "drawable",
              ShowEditorActivity.this.getPackageName());
      drawable = getResources().getDrawable(drawableID);
      slidesViewWrapper.setFitType(1);
    }
    slidesView.setSelectionDrawable(drawable);

    {
      View buttonView = this.findViewById(R.id.show_insert_slide_button);
      if (buttonView != null) {
        // Mode 2 hides the insert slide button; every other mode shows it.
        if (modeHandler.mode == 2) {
          buttonView.setVisibility(View.GONE);
        }
        else {
          buttonView.setVisibility(View.VISIBLE);
        }
      }
    }

    // The container is the flow scroller in flow mode, otherwise the normal slide scroller.
    setContainerView(zoomScroller);
  }
}

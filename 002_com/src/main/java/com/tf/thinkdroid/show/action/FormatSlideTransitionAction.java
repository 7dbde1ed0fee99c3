/*
 * Lets the user pick a transition for the active slide, through the base dialog on large screens
 * or a two-tab popup on small ones. The constructor measures a large title font size and creates
 * the popup only on small screens. buildDialogView stores the TransitionDialogView it creates, and
 * the positive listener later reads the user's choices from it. The listener applies them through
 * the slide show's transition controller and records an undo edit holding cloned before and after
 * properties. It then dismisses the dialog and calls doIt with RESULT_OK. commit always returns
 * false, so only the listener changes the document.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tf.show.doc.ITransitionModelController;
import com.tf.show.doc.Layout;
import com.tf.show.doc.SlideTransitionList;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.spopup.view.OptionsTab;
import com.tf.thinkdroid.show.spopup.view.SlideTransitionPopup;
import com.tf.thinkdroid.show.spopup.view.SlideTransitionPopupListener;
import com.tf.thinkdroid.show.spopup.view.TransitionTab;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTransitionEdit;

import java.util.List;

public final class FormatSlideTransitionAction extends FormatSlideAction {

	/** Small screen popup */
	private SlideTransitionPopup popup;
	
	/** Dialog View */
	private TransitionDialogView dialogView;

	/** Title Font Size */
	private final float titleFontSize;
	
	/**
	 * Constructor
	 * 
	 * @param editor Activity
	 * @param id Action id
	 */
	public FormatSlideTransitionAction(ShowEditorActivity editor, int id) {
		// The fixed action id goes to super; the id parameter is ignored.
		super(editor, R.id.show_action_slide_transition);
		// A throwaway TextView styled with the Large text appearance is used only to read that
		// style's pixel text size.
		final TextView tmp = new TextView(editor);
		tmp.setTextAppearance(editor, android.R.style.TextAppearance_Large);
		titleFontSize = tmp.getTextSize();
		// popup stays null on other screens, and showContent checks for that before using it.
		if (AndroidUtils.isSmallScreen(editor)) {
			this.popup = new SlideTransitionPopup(editor);
		}
	}
	
	/**
	 * Turns a layout id into the slide id of the layout found for it. It returns null when the id
	 * is null, when no layout is found, or when the lookup throws; an exception is printed and
	 * swallowed.
	 */
	private Integer selectionToData(Integer layout) {
		Integer slide = null;
		if (layout != null) {
			try {
				Layout lay = getActivity().getCore().getDocumentController().getAsyncShowDoc().doc.findLayout(layout);
				if (lay != null) {
					slide = lay.getSlideId();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return slide;
	}
	
	/**
	 * 초기 다이얼로그뷰 생성
	 * 
	 * @param context Context
	 * @param selection 현재 슬라이드에 적용된 transition 정보
	 * @param dialog 생성 중 다이얼로그 객체
	 * @return 다이얼로그 뷰
	 */
	@Override
	protected View buildDialogView(Context context, Object selection, AlertDialog dialog) {
		// Kept in a field because the positive listener reads the type flag, duration and
		// transition id from it; the ScrollView lets tall content scroll.
		dialogView = new TransitionDialogView(context, this);
		ScrollView scroller = new ScrollView(context);
		scroller.addView(dialogView);
		return scroller;
	}

	@Override
	protected boolean commit(List targets, Object data, Extras extras) {
		// Always false: the transition is applied in the positive button listener, not through
		// commit.
		return false;
	}

	/**
	 * 다이얼로그 Negtive 버튼 클릭 리스너(취소)
	 * 
	 * @return {@link DialogInterface.OnClickListener}
	 */
	@Override
	protected DialogInterface.OnClickListener getDialogNegativeButtonListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
	}

	/**
	 * 다이얼로그 Positive 버튼 클릭 리스너 (확인)
	 * 
	 * @return {@link DialogInterface.OnClickListener}
	 */
	@Override
	protected DialogInterface.OnClickListener getDialogPositiveButtonListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ShowEditorActivity activity = (ShowEditorActivity) getActivity();
				activity.createSlideShowController();
				ITransitionModelController transitionModelController = activity.getSlideShowController()
						.getTransitionChangeController();
				int slideId = activity.getActiveSlide().getSlideId();
				int flagType = dialogView.getTypeFlag();
				float duration = dialogView.getDuration();
				int transitionId = dialogView.getTransitionId();
				
				ShowUndoSupport showUndoSupport = activity.getUndoSupport();
				showUndoSupport.beginUpdate();
				showUndoSupport.drawingUndoManager.beginEdit();

				// set transition
				SlideTransitionList.TransitionProperty oldProperty = transitionModelController.getTransitionProperties(slideId).clone();
				transitionModelController.setTransition(slideId, transitionId, duration, flagType);
				SlideTransitionList.TransitionProperty newProperty = transitionModelController.getTransitionProperties(slideId).clone();

				// The drawing edit is closed and posted before the transition edit, and both come
				// between beginUpdate and endUpdate.
				showUndoSupport.drawingUndoManager.endEdit();
				showUndoSupport.drawingUndoManager.postEdit();
				
				ShowTransitionEdit edit = new ShowTransitionEdit(activity, transitionModelController , oldProperty, newProperty);
				showUndoSupport.postEdit(edit);
				showUndoSupport.endUpdate();
				
				dialog.dismiss();
				// Once the dialog is dismissed, the action runs again through doIt with RESULT_OK
				// in its extras.
				TFAction.Extras extras = new TFAction.Extras();
				extras.put("thinkdroid.action.result_code", Activity.RESULT_OK);
				doIt(extras);
			}
		};
	}

	/**
	 * 타이트 텍스트 id
	 * 
	 * @return 타이틀 텍스트 id
	 */
	@Override
	protected int getDialogTitleId() {
		return R.string.show_label_slide_transition;
	}

	@Override
	protected boolean performOnOK(Extras extras) {
		return super.performOnOK(extras);
	}
	
	/**
	 * Bridges the generic override to the private Integer overload, so selection must be an
	 * Integer or null.
	 */
	@Override
	protected Object selectionToData(Object selection) {
		return selectionToData((Integer)selection);
	}
	
	@Override
	protected void showContent(Context context, Object selection) {
		@SuppressWarnings("unused")
		final Integer layout = (Integer)selection;
		// Screens that are neither large nor given a popup in the constructor show nothing here.
		if (AndroidUtils.isLargeScreen(context)) {
			super.showContent(context, selection);
		} else if (popup != null) {
			try {
				ISPopupManager popupManager = popup.activity.getSPopupManager();
				if (popupManager != null) {
					// 탭 뷰가 아직 없으면 transition 탭과 options 탭을 만든다
					if (popupManager.getTabView(R.id.show_ui_slide_transition_tab_view) == null) {
						if (popup.transitionTab == null) {
							popup.transitionTab = new TransitionTab(popup.activity);
							popup.transitionTab.addOKButtonListener(popup.getOKButtonListener());
							popup.transitionTab.setOnTransitionSelectedListener(new SlideTransitionPopupListener(popup));
						}
						popupManager.createSingleTabView(R.id.show_ui_slide_transition_tab_view,
								R.id.show_ui_slide_transition_tab_view, R.string.show_label_slide_transition,
								popup.transitionTab);
						String optionsLabel = popup.activity.getResources()
								.getString(R.string.show_label_slide_transition_options);
						if (popup.optionsTab == null) {
							popup.optionsTab = new OptionsTab(popup.activity);
							popup.optionsTab.addOKButtonListener(popup.getOKButtonListener());
						}
						popupManager.addTab(R.id.show_ui_slide_transition_tab_view,
								R.id.show_ui_slide_transition_option_tab, optionsLabel, popup.optionsTab);
					}
					// On every showing, both tabs are refreshed from the current property, and the
					// options list index is derived from the transition id and its flag.
					SlideTransitionList.TransitionProperty property = popup.getTransitionProperty();
					popup.transitionTab.setSelectedTransitionId(property.getTransitionId());
					popup.optionsTab.setOptionsTab(property.getTransitionId(), property.getSpeed(),
							popup.optionsTab.convertFlagTypeToListIndex(property.getTransitionId(),
									property.getFlag()));
					popupManager.showTabSPopup(R.id.show_ui_slide_transition_tab_view);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Screen for editing a chart's data in a grid. onCreate registers the actions by id, builds the
 * toolbar or action bar icons, and reads a GridControlSheetInfo from the "gridControl" intent
 * extra. It then wires that data to a GridControlBookView and a GridControlEditText. The book view
 * reports touches through fireEvent, which keeps the edit box in step with the selected cell and
 * updates which toolbar icons are enabled. fireEvent then passes every event back to the book view
 * through a PropertyChangeSupport. Back presses run the exit action.
 */
package com.tf.thinkdroid.calcchart.gridcontrol;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.calcchart.IEventNotifier;
import com.tf.thinkdroid.calcchart.gridcontrol.action.GridControlClearEditBox;
import com.tf.thinkdroid.calcchart.gridcontrol.action.GridControlDeleteAll;
import com.tf.thinkdroid.calcchart.gridcontrol.action.GridControlDeleteColumn;
import com.tf.thinkdroid.calcchart.gridcontrol.action.GridControlDeleteRow;
import com.tf.thinkdroid.calcchart.gridcontrol.action.GridControlExit;
import com.tf.thinkdroid.calcchart.gridcontrol.action.GridControlInputCellData;
import com.tf.thinkdroid.calcchart.gridcontrol.action.GridControlInsertColumn;
import com.tf.thinkdroid.calcchart.gridcontrol.action.GridControlInsertRow;
import com.tf.thinkdroid.calcchart.gridcontrol.view.GridControlBookView;
import com.tf.thinkdroid.calcchart.gridcontrol.view.data.GridControlSheetInfo;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.IActionStateUpdater;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.util.DependencyInjector;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarManager;
import com.tf.thinkdroid.spopup.ActionPerformer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class GridControlActivity extends ActionFrameWorkActivity

implements IEventNotifier, PropertyChangeListener {

	private PropertyChangeSupport propSupport;

	private GridControlBookView bookView;

	private GridControlEditText editBox;

	private ActionToolBarManager mActBarMng;

	/**
	 * Recomputes only the three icons that depend on the range; delete row and delete column keep
	 * whatever state they were last given. For example, when the active range is at its minimum,
	 * delete all is disabled.
	 */
	public final void changeCellRange() {

		setEnableToolbarIcon(R.id.gridcontrol_act_delete_all,
				!((bookView.isMinimumActiveRange())));

		setEnableToolbarIcon(R.id.gridcontrol_act_insert_row,
				(bookView.enableInsertRow()));

		setEnableToolbarIcon(R.id.gridcontrol_act_insert_column,
				(bookView.enableInsertCol()));
	}

	@Override
	public final void fireEvent(PropertyChangeEvent p_arg) {

		String valueName = p_arg.getPropertyName();

		// A touch only drops edit focus; the edit box's focus listener then restores the cell text
		// and hides the keyboard.
		if (valueName.equals("touchDown"))

			editBox.clearFocus();

		else if (valueName.equals("selectionAdjusting")) {

			// The selection moved, so the box shows the new cell's text. If the user is editing,
			// the caret goes to the end and the cell is scrolled into view.
			editBox.setText(getTextString());
			changeCellRange();

			if (editBox.isFocused()) {

				editBox.setSelection(editBox.length());
				delayDragCell();
			}
		} else if (valueName.equals("doubleTap")) {

			// A double tap enters editing with the caret after the existing text.
			editBox.setSelection(editBox.length());
			editBox.requestFocus();
			delayDragCell();
		}
		// Every event, whether matched above or not, is forwarded to the book view, which listens
		// on propSupport.
		propertyChange(p_arg);
	}

	public final void delayDragCell() {
		// Posted to the book view's message queue to run 200 ms later rather than at once, so it
		// runs after the current event has been handled.
		bookView.postDelayed(new Runnable() {
			@Override
			public void run() {
				bookView.dragCellOntoViewport();
			}
		}, 200);
	}

	public final GridControlBookView getBookView() {
		return bookView;
	}

	public final GridControlEditText getEditBox() {
		return editBox;
	}

	public final String getTextString() {
		String s = bookView.getSheetView().getSelectionCellText();

		// A null cell text becomes an empty string, so setText callers never receive null.
		return (s == null ? "" : s);
	}

	@Override
	public final void handleSoftKeyboard(boolean forceClose) {

		InputMethodManager imm;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (bookView != null) {

			// The keyboard is hidden only when forceClose is false and an input method is active;
			// focus is cleared in both cases.
			if (!forceClose && imm.isActive())

				imm.hideSoftInputFromWindow(bookView.getWindowToken(), 0);
		}
		if (editBox != null) {

			editBox.clearFocus();
		}
	}

	@Override
	protected final IActionStateUpdater createStateUpdater() {
		// No state updater is supplied; icon state is driven by changeCellRange instead.
		return null;
	}

	@Override
	public void onBackPressed() {
		// Back goes through the exit action with a null argument, the same action the OK icon is
		// bound to.
		this.getAction(R.id.gridcontrol_action_exit).action(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Actions must be registered before any getAction call, such as the click listeners set on
		// the edit buttons below and the toolbar's click handler.
		mActionPerformer = new ActionPerformer();
		putAction(R.id.gridcontrol_action_exit, new GridControlExit(this, R.id.gridcontrol_action_exit));
		putAction(R.id.gridcontrol_act_insert_row, new GridControlInsertRow(this, R.id.gridcontrol_act_insert_row));
		putAction(R.id.gridcontrol_act_insert_column, new GridControlInsertColumn(this, R.id.gridcontrol_act_insert_column));
		putAction(R.id.gridcontrol_act_delete_row, new GridControlDeleteRow(this, R.id.gridcontrol_act_delete_row));
		putAction(R.id.gridcontrol_act_delete_column, new GridControlDeleteColumn(this, R.id.gridcontrol_act_delete_column));
		putAction(R.id.gridcontrol_act_delete_all, new GridControlDeleteAll(this, R.id.gridcontrol_act_delete_all));
		putAction(R.id.gridcontrol_act_clear_editbox, new GridControlClearEditBox(this, R.id.gridcontrol_act_clear_editbox));
		putAction(R.id.gridcontrol_act_input_cell_data, new GridControlInputCellData(this, R.id.gridcontrol_act_input_cell_data));

		// dependency inject.
		DependencyInjector.ensureInit(this);

		// Configuration
		TFConfiguration.update(this);

		// Layout
		setContentView(R.layout.gridcontrol_layout);

		//Actionbar or Toolbar
		ActionbarManager	actionbarManager;
		// Below API 11 there is no platform action bar, so a view in the layout serves as one and
		// is made visible.
		if (11 > Build.VERSION.SDK_INT) {
			actionbarManager = ActionbarManager.createTFActionbarManager(this, R.id.gridcontrol_actionbar);
			findViewById(R.id.gridcontrol_actionbar).setVisibility(View.VISIBLE);
		} else {
			actionbarManager = ActionbarManager.create(this, false);
		}
		setActionbarManager(actionbarManager);
		// toolbar
		mActBarMng = new ActionToolBarManager(this);
		Resources res = getResources();

		mActBarMng.addIconButton(R.id.gridcontrol_act_insert_row,res.getString(R.string.label_insert_row), res.getDrawable(R.drawable.insert_row));
		mActBarMng.addIconButton(R.id.gridcontrol_act_insert_column,res.getString(R.string.label_insert_column), res.getDrawable(R.drawable.insert_column));
		mActBarMng.addIconButton(R.id.gridcontrol_act_delete_row, res.getString(R.string.label_delete_row), res.getDrawable(R.drawable.delete_row));
		mActBarMng.addIconButton(R.id.gridcontrol_act_delete_column, res.getString(R.string.label_delete_column), res.getDrawable(R.drawable.delete_column));
		mActBarMng.addIconButton(R.id.gridcontrol_act_delete_all, res.getString(R.string.label_delete_all), res.getDrawable(R.drawable.delete_all));

		mActBarMng.setEnabled(R.id.gridcontrol_act_insert_row, true);
		mActBarMng.setEnabled(R.id.gridcontrol_act_insert_column, true);
		mActBarMng.setEnabled(R.id.gridcontrol_act_delete_row, true);
		mActBarMng.setEnabled(R.id.gridcontrol_act_delete_column, true);
		mActBarMng.setEnabled(R.id.gridcontrol_act_delete_all, true);

		// actionbar
		if (getActionbarManager() == null) {
			setActionbarManager(ActionbarManager.create(this, false));
		}
		IActionbarManager titleBarManager = getActionbarManager();
		res = getResources();
		titleBarManager.setActionbarTitle(res.getString(R.string.chart_edit_data));
		titleBarManager.setShowActionbarTitleOnPortrait(true);
		titleBarManager.addIconButton(R.id.gridcontrol_action_line, null, res.getDrawable(R.drawable.line));
		// The OK icon is registered under the exit action id, so tapping it runs GridControlExit.
		titleBarManager.addIconButton(R.id.gridcontrol_action_exit, res.getString(R.string.label_ok), res.getDrawable(R.drawable.ok),true);

		titleBarManager.setEnabled(R.id.gridcontrol_action_exit, true);
		titleBarManager.showActionbarItems();

		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		// getExtras returns null when the intent has no extras, so the intent must carry the
		// "gridControl" parcel or this line throws.
		GridControlSheetInfo sheetInfo = (GridControlSheetInfo) extra.getParcelable("gridControl");

		editBox = (GridControlEditText) findViewById(R.id.gridcontrol_edit_box);
		View clearInputButton = findViewById(R.id.gridcontrol_btn_clear_input);
		View inputButton = findViewById(R.id.gridcontrol_btn_input);

		// The actions themselves serve as click listeners for the two buttons beside the edit box.
		clearInputButton.setOnClickListener(this.getAction(R.id.gridcontrol_act_clear_editbox));
		inputButton.setOnClickListener(this.getAction(R.id.gridcontrol_act_input_cell_data));

		bookView = (GridControlBookView) findViewById(R.id.gridcontrol_main_view);
		bookView.setSheetInfo(sheetInfo);
		bookView.setEventNotifier(this);

		propSupport = new PropertyChangeSupport(this);
		// The book view must be subscribed before postInit and before any fireEvent call, since
		// propertyChange uses propSupport.
		propSupport.addPropertyChangeListener(bookView);
		bookView.postInit();
	}

	@Override
	public void propertyChange(PropertyChangeEvent p_event) {
		// The event is re-fired unchanged; PropertyChangeSupport skips it when its old and new
		// values are equal and not null.
		propSupport.firePropertyChange(p_event);
	}

	public final void setEnableToolbarIcon(int itemId, boolean state) {
		mActBarMng.setEnabled(itemId, state);
	}
}

package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.util.List;

/**
 * A base class of actions for show dialogs.<br>
 * An action has six values({@link #getData}, {@link #getSelection(AlertDialog)}, {@link #commit},
 * {@link #selectionToData}, {@link #dataToSelection}, {@link #onDecision}).<br>
 * A {@link Data}-typed value is an original format applied to the shapes.
 * It is set by {@link #getData} and applied by {@link #commit} later.<br>
 * A {@link Selection}-type value is selected in the popup dialog by user.
 * It is set in the dialog by {@link #dataToSelection} and taken out from the dialog by {@link #getSelection(AlertDialog)}.<br>
 * Also {@link Data} and {@link Selection} are conversible each other by {@link #dataToSelection}
 * and {@link #selectionToData}.
 * 
 *
 * @param <Target> A target type of this class
 * @param <Data>  A type of original format
 * @param <Selection>  A type of format selected in dialog
 */
public abstract class FormatAction<Target, Data, Selection> extends ShowAction {

	/** The data type object for extra data to transfer the selection value selected in the dialog. */
	private TFAction.Extras extras;

	/**
	 * The <code>Runnable</code> for applying format after the OK button is clicked that has
	 * been set in the dialog.
	 */
	private Runnable okRunner;

	/**
	 * The dialog instance for this class.
	 */
	protected AlertDialog dialog;

	/**
	 * Constructor
	 * @param activity the <code>Activity</code> which is using this class
	 * @param id each action has an unique id
	 */
	protected FormatAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	/**
	 * Creates an instance of the appropriate subclass of {@link AlertDialog}
	 * based on this action. This allows the subclass to choose the most helpful
	 * form of dialog to create based on the content. This method should not
	 * actually display the dialog or customize it other than adding the default
	 * positive and negative buttons.
	 * 
	 * @param context the context where this is being created from
	 * @param selection the current state of the selection
	 * @return a new <code>AlertDialog</code> object or a subclass as determined
	 *         by this <code>Action</code>
	 */
	protected AlertDialog createDialogInstance(Context context, Selection selection) {
		return new AlertDialog.Builder(context).create();
	}

	/**
	 * @return The resource id of the dialog title
	 */
	protected int getDialogTitleId() {
		return R.string.show_title_app;
	}

	/**
	 * Builds the dialog with its title, message, buttons and content view.
	 * 
	 * @return the built dialog
	 */
	private AlertDialog buildDialog(Context context, Selection selection) {
		AlertDialog dialog = createDialogInstance(context, selection);
		
		Resources res = context.getResources();
		
		// a title
		CharSequence title = null;
		// Falls back to the app title if a subclass returns a missing resource id.
		try {
			title = res.getText(getDialogTitleId());
		} catch (Resources.NotFoundException e) {
			title = res.getText(R.string.show_title_app);
		}
		dialog.setTitle(title);

		// a contents
		CharSequence message = null;
		try {
			// Resource id 0 never resolves, so this normally throws and no message is set.
			message = res.getText(0);
			dialog.setMessage(message);
		} catch (Resources.NotFoundException e) {
		}

		// a OK button
		DialogInterface.OnClickListener listener = getDialogPositiveButtonListener();
		// A subclass can return null to leave out the OK button.
		if (listener != null) {
			dialog.setButton(DialogInterface.BUTTON1, context.getString(R.string.ok), listener);
		}

		// a cancel button
		listener = getDialogNegativeButtonListener();
		// The cancel button is always added, even with a null listener, which just dismisses the
		// dialog.
		dialog.setButton(DialogInterface.BUTTON2, context.getString(R.string.cancel), listener);

		View content = buildDialogView(context, selection, dialog);
		if (content != null) {
			dialog.setView(content);
		}
		return dialog;
	}

	/**
	 * Creates the view for the dialog. It is ok to return null here.
	 * 
	 * @param context to be used to create the view
	 * @param selection the current state of the selection
	 * @param dialog The dialog containing this view.
	 * @return a view or null
	 */
	protected View buildDialogView(Context context, Selection selection, AlertDialog dialog) {
		return null;
	}

	/**
	 * This may be called in either the creation process or during a custom view
	 * operation. The return value of this method will be used in
	 * {@link #commit(List, Object, TFAction.Extras)} to do the drawing operation. Some custom
	 * dialogs may not use this since their {@link #commit(List, Object, TFAction.Extras)} may
	 * operation different data.
	 * 
	 * @param dialog the dialog containing the desired selection
	 * @return the selection or null
	 */
	protected Selection getSelection(AlertDialog dialog) {
		return null;
	}

	/**
	 * By default this will return a <code>DialogInterface.OnClickListener</code>,
	 * which just calls the {@link #getSelection(AlertDialog)} method and
	 * delivers that result to {@link #onDecision}. This method will need to be
	 * overridden to change the button text. i.e. for RESET buttons.
	 * 
	 * @return a <code>DialogInterface.OnClickListener</code> or null
	 */
	protected DialogInterface.OnClickListener getDialogPositiveButtonListener() {
		// Reads the selection from the dialog when OK is pressed and hands it to onDecision.
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Selection selection = getSelection((AlertDialog) dialog);
				onDecision(selection);
			}
		};
	}

	/**
	 * A default <code>DialogInterface.OnClickListener</code> is suggested here
	 * and levaes it up to the user to define it for now.
	 * 
	 * @return return a <code>DialogInterface.OnClickListener</code> or null
	 */
	protected DialogInterface.OnClickListener getDialogNegativeButtonListener() {
		return null;
	}

	/**
	 * It will be called when the OK button that has been set in the dialog is clicked.
	 * 
	 * @param selection the selection determined by the user
	 */
	protected void onDecision(Selection selection) {
		// The extras object is created once and reused on every later decision, so values from an
		// earlier call stay unless overwritten.
		if (extras == null) {
			extras = new TFAction.Extras();
		}

		// Records OK as the result code and the chosen selection. performOnOK reads the selection
		// back under the same key.
		extras.put("thinkdroid.action.result_code", DialogInterface.BUTTON_POSITIVE);
		extras.put("thinkdroid.action.selected", (Object) selection);

		setPopupCloseExtra(extras);
		ShowEditorActivity activity = (ShowEditorActivity) getActivity();
		// A preset okRunner replaces the default runner, which re-enters action with the stored
		// extras.
		Runnable runner = okRunner;
		if (runner == null) {
			runner = new Runnable() {
				@Override
				public void run() {
					FormatAction.this.action(extras);
				}
			};
		}
		// Posting to the handler lets the dialog click return before the format is applied.
		activity.getHandler().post(runner);
	}

	/**
	 * Applies our given drawing data
	 * @param targets the target shapes
	 * @param result the result of drawing operation or null
	 * @param extras extra information
	 */
	protected abstract boolean commit(List<Target> targets, Data result, TFAction.Extras extras);

	/**
	 * It creates a Data-type object from a Selection-typed object.
	 * @param selection the selected format
	 * @return {@link Data} the Data-type object related to a Selection-type object
	 * @see #dataToSelection(Object)
	 */
	protected abstract Data selectionToData(Selection selection);

	/**
	 * It creates a Selection-type object from a Data-typed object.
	 * @param data the format applied to our shapes
	 * @return {@link Selection} the Selection-type object related to your Data-type object
	 * @see #selectionToData(Object)
	 */
	protected Selection dataToSelection(Data data) {
		return null;
	}

	@Override
	protected boolean perform(TFAction.Extras extras) {
		// If extras already carry a selection, it is applied directly without showing a dialog.
		Selection selection = extras == null ? null : (Selection) extras.get("thinkdroid.action.selected");
		if (selection != null) {
			onDecision(selection);
		} else {
			List<Target> targets = getTargets();
			Data data = getData(targets);
			Selection sel = dataToSelection(data);
			showContent((ShowEditorActivity) getActivity(), sel);
		}
		return false;
	}

	@Override
	protected boolean performOnOK(TFAction.Extras extras) {
		// Expects the selection key to have been set by onDecision or the caller. A missing key
		// gives a null selection.
		Selection selection = (Selection) extras.get("thinkdroid.action.selected");
		Data data = selectionToData(selection);
		List<Target> targets = getTargets();
		return commit(targets, data, extras);
	}

	/**
	 * A new Dialog object is created and shows up.
	 * @param context the context of this action
	 * @param selection the selection that you want to set
	 */
	protected void showContent(Context context, Selection selection) {
		// A dialog that is still showing is kept, so repeated clicks do not stack dialogs.
		if (dialog == null || !dialog.isShowing()) {
			dialog = buildDialog(context, selection);
			if (dialog != null) {
				dialog.show();
			}
		}
	}
	
	/**
	 * It sets the Extras Object to respond when clicked the menu item.
	 * 
	 * @param extras
	 */
	protected void setPopupCloseExtra(TFAction.Extras extras) {
	}

	/**
	 * Gets the data sets to the shapes.
	 */
	protected Data getData(List<Target> targets) {
		return null;
	}
	
	protected abstract List<Target> getTargets();
}

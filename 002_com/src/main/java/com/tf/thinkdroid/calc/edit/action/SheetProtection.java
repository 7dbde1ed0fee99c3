/*
 * Turns protection of the active sheet on or off, keeping its step in mode so one action instance
 * walks through a cycle. Mode 0 opens SheetProtectionActivity for the settings. When that result
 * comes back, doIt applies it as mode 1: it enables protection with the chosen permissions and
 * hashed password, fixes the active cell and shape selection, clears undo history and moves to
 * mode 2. Mode 2 unprotects, first asking for the password in a dialog when one was set, and
 * returns to mode 0. After each step the popup and action bar titles are updated to offer the
 * opposite command.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.cvcalc.doc.util.CVHashing;
import com.tf.drawing.IShapeList;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.Ref;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.SheetProtectionActivity;
import com.tf.thinkdroid.calc.edit.SheetProtectionData;
import com.tf.thinkdroid.calc.edit.util.CalcShapeHelpUtil;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.calc.view.SheetView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IActionbarManager;

public final class SheetProtection extends CalcEditorAction {

    /**
     * Password field of the current dialog; set each time PasswordCheckView inflates its layout,
     * and read by the OK and show listeners.
     */
    EditText password;
    
	/**
	 * 0) open the protection settings; 1) apply the protection data;
	 * 2) remove the protection
	 */
	private int mode;

	/**
	 * the protection data for setting up sheet protection.
	 */
	private SheetProtectionData protectionData;

	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	public SheetProtection(TFActivity activity, int actionID, int mode) {
		// The actionID argument is ignored; the id is always the sheet-protection id, which doIt
		// also uses as the activity request code.
		super(activity, R.id.calc_act_sheet_protection);

		this.mode = mode;
	}
	
	/**
	 * Builds a new unprotect dialog on each call, because a wrong password reopens it through
	 * showDialog, and its view replaces password with a fresh field.
	 */
	private Dialog buildDialog(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		PasswordCheckView view = new PasswordCheckView(context);

		Resources res = context.getResources();
		CharSequence title;
		try {
			// Falls back to the app title if the unprotect string cannot be found.
			title = res.getText(R.string.calc_protection_unprotect_sheet);
		} catch (Resources.NotFoundException e) {
			title = res.getText(R.string.calc_title_app);
		}

		dialog.setTitle(title);
		
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                CVSheetProtection protection = getActivity().getBook().getActiveSheet().getProtection();
                
                // The typed text is hashed the same way mode 1 stores it and compared as a decimal
                // string with the stored password; a match unprotects, anything else shows a toast
                // and reopens the dialog.
                String inputPassword = Integer.toString(CVHashing.hash(password.getText().toString()));
                String protectPassword = protection.password;
                
                if (inputPassword == null && inputPassword.equals("")) {
                    getActivity().showToastMessage(getActivity().getString(R.string.calc_protection_password_is_not_identical), Gravity.CENTER);
                    showDialog(getActivity());
                } 
                else if (inputPassword.equals(protectPassword)) {
                    setSheetUnprotect();
                }
                else {
                    getActivity().showToastMessage(getActivity().getString(R.string.calc_protection_password_is_not_identical), Gravity.CENTER);
                    showDialog(getActivity());
                }
                
            }
        };
      
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), okListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);

        if (view != null) {
            dialog.setView(view);
        }
		
        // Requests the soft keyboard for the password field once the dialog is visible.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			public void onShow(DialogInterface dialog) {
				InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    	inputMgr.showSoftInput(password, InputMethodManager.SHOW_IMPLICIT);
		    }
		});
		
		return dialog;
	}
	
	/**
	 * Disables protection and clears its password, refreshes shape properties for a selected
	 * shape, and sets mode back to 0 so the next run offers protection again.
	 */
	private void setSheetUnprotect() {
		CVSheetProtection protection = getActivity().getBook().getActiveSheet().getProtection();
		protection.setEnabled(false);
		protection.setPassword(null, false);
		protection.isPermission(1);
		if(getActivity().getSelectedShape() != null) {
			fireEvent(this, "shapeProperties", null, getActivity().getSelectedShape());
		}
		mode = 0;
		setTitle();
	}
	
	/**
	 * Reads the protected state from the ProtectManager and sets the same title on this action's
	 * popup item and action bar item: unprotect while protected, protect otherwise.
	 */
	private void setTitle() {
		CalcEditorActivity activity = getActivity();
		ProtectManager manager = activity.getProtectManager();
		boolean protect = manager.isProtected();
		ISPopupManager popupMgr = activity.getSPopupManager();
		IActionbarManager	 abMgr = activity.getActionbarManager();
		
		String title = protect ? activity.getString(R.string.calc_protection_unprotect_sheet)
				: activity.getString(R.string.calc_protection_protect_sheet);
		
		popupMgr.changeTitleTextItem(mActionID, title);
		abMgr.setTitle(mActionID, title);
		
	}
	
	private Dialog showDialog(Context context) {
		Dialog dialog = buildDialog(context);
		dialog.show();

		return dialog;
	}
	
	/**
	 * Content of the password dialog; inflating it stores the field in the outer password.
	 */
	final class PasswordCheckView extends FrameLayout {

		public PasswordCheckView(Context context) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View passwordView = inflater.inflate(
					R.layout.calc_sheet_protection_password_dialog,
					this, true);
			password = (EditText)passwordView.findViewById(R.id.calc_sheet_protection_password_check);
			
		}
	}
	
	/**
	 * Runs the step for the current mode, then, whatever the mode, hides any open popup and
	 * refreshes the UI.
	 */
	@Override
    protected final void doIt(TFAction.Extras extras) {
		// The protection settings come back here as the result of SheetProtectionActivity, under
		// this action's id; its data (absent when the user went back) is applied as mode 1.
		Intent result = getExtraIntent(extras);
		// Switching to 1 here lets the same call fall through to the apply branch; a result
		// without this extra keeps mode 0 and runs neither branch.
		if (mode == 0 && result != null && result.hasExtra("sheetProtection")) {
			setProtectionData((SheetProtectionData) result.getParcelableExtra("sheetProtection"));
			mode = 1;
		}
		if (mode == 0 && result == null) {
			CalcViewerActivity activity = this.getActivity();
			Intent customIntent = new Intent(activity, SheetProtectionActivity.class);
			activity.startActivityForResult(customIntent, mActionID);

		} else if (mode == 1) {
			int permissions = this.protectionData.getPermissions();
			boolean isPassword = false;
			
			CVSheetProtection protection = getActivity().getBook().getActiveSheet().getProtection();
			String password = this.protectionData.getPassword();
			// An absent or empty password is hashed as the empty string and stored with the flag
			// false, so mode 2 skips the dialog.
			isPassword = password != null && !password.equals("");
			// if no password(isPassword == false), password has empty string..
			password = isPassword ? password : "";
			
			// enable the protection
			protection.permissions = permissions;
			protection.setEnabled(true);
			protection.setPassword(Integer.toString(CVHashing.hash(password)), isPassword);
			
			// Bit 0x400 is read as selecting locked cells and 0x4000 as selecting unlocked cells:
			// both set gives state 0, only unlocked gives 1 or -4142, and any other mix gives
			// -4142.
			boolean isSelectLocked = (permissions & 0x400) == 0x400;
			
			boolean isSelectUnlocked = (permissions & 0x4000) == 0x4000;
			
			if (isSelectLocked && isSelectUnlocked) {
				protection.state = 0;
			
			} else if (!isSelectLocked && isSelectUnlocked) {
				SheetView sheetView = getActivity().getBookView().getActiveCVSheetView();
				CVSelection selection = sheetView.getSheet().getSelection();
				int oldRow = selection.getActiveRow();
				int oldCol = selection.getActiveCol(); 
				// With only unlocked cells selectable, the active cell moves to the first unlocked
				// cell found from the current position; if there is none, or it is illegal for the
				// sheet, the state becomes -4142.
				Ref ref = protection.protectionBounds.getFirstUnlockedCell(oldRow, oldCol);
				
				boolean invalidSelection = (ref == null || ref.isIllegal(sheetView.getSheet()));
				if (invalidSelection) {
					protection.state = -4142;
					
				} else {
					if (ref.getRow1() == oldRow && ref.getCol1() == oldCol) {
						// don't need to move the active cell
						
					} else {
						// move selection to the first unlocked cell
						getActivity().getBook().getActiveSheet().initSelection(ref.getRow1(), ref.getCol1());
					}
					
					protection.state = 1;
				}
				
			} else {
				protection.state = -4142;
			}
			
			// When objects may be selected, the selected shape's properties are refreshed;
			// otherwise every selected shape is deselected.
			boolean selectObjects = protection.isPermission(1);
			if (selectObjects) {
				fireEvent(this, "shapeProperties", null, getActivity().getSelectedShape());
				
			} else {
				IShapeList selected = getActivity().getSelectedShapes();
				if (selected != null)
					CalcShapeHelpUtil.setSelected(selected, false);//reset selected shapes.
			}

			// discard the undo history.
			getActivity().getActiveUndoManager().discardAllEdits();
			
			// The next run of this action unprotects.
			mode = 2;
			setTitle();
	
		} else if (mode == 2) {
			CalcEditorActivity activity = this.getActivity();
			if (activity != null) {
				ProtectManager pm = activity.getProtectManager();
				// A missing protection in the ProtectManager counts as having no password, so the
				// sheet is unprotected at once.
				boolean password = pm.protection == null ? false : pm.protection.isPassword;
				if(password) {
					showDialog(activity);
				} else {
					setSheetUnprotect();
				}
			}

			
		}

		ISPopupManager popupMgr = getActivity().getSPopupManager();
		if (popupMgr.isShowSPopupContent()) {
			popupMgr.hideSPopupContent();
		}
		getActivity().refreshUI();
	}

	/**
	 * Lets callers choose which step the next doIt runs.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setProtectionData(SheetProtectionData protectionData) {
		this.protectionData = protectionData;
	}
}

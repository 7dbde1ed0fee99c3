/*
 * Edits a hyperlink's display text and address in an AlertDialog, keeping OK enabled only while
 * the address is non-empty, is not a bare web or e-mail prefix, and parses as a URI, and the text
 * is non-empty unless obj_type is 1. Callers set obj_type and link_exist, then the address and
 * text, before show(). show() runs onStart, which marks the dialog canceled, then focuses the
 * address and validates. OK copies both fields into link_text and link_addr and clears canceled.
 * The cancel and dismiss wrappers installed in init read that flag and forward to the listeners
 * kept by the overridden setters.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tf.thinkdroid.common.R;

import java.net.URI;
import java.net.URISyntaxException;

public final class HyperlinkDialog extends AlertDialog implements DialogInterface.OnClickListener {

	// OnCancelListener
	OnCancelListener cancelListener;
	// OnDismissListener
	OnDismissListener dismissListener;

	// text field
	EditText textField;
	EditText inputField;
	// link image
	ImageView imageViewText;

	// okButton
	Button okButton = null;

	// link type
	int obj_type;
	// existing link
	boolean link_exist;

	// Hyperlink text
	String link_text;
	// Hyperlink addr
	String link_addr;
	// initial address text
	private String initialText;

	// The saved address to return
	String lastInput;

	/**
	 * True from onStart until OK is clicked; the dismiss wrapper uses it to decide whether
	 * lastInput gets the address.
	 */
	boolean canceled;

	ApprovalListener approvalListener;

	public interface ApprovalListener {
	}
	
	public boolean isCanceled() {
		return canceled;
	}

	public String getLink_addr() {
		return link_addr;
	}

	public String getLink_text() {
		return link_text;
	}
	
	public void setEnableTextField(boolean enable) {
		if(textField == null) {
			return;
		}
		
		textField.setEnabled(enable);
	}

	public HyperlinkDialog(Context context) {
		super(context);
		init();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only OK is handled here; a Cancel click leaves canceled at the true set in onStart, so
		// the dismiss wrapper clears lastInput.
		case DialogInterface.BUTTON_POSITIVE:
			link_text = textField.getText().toString();
			link_addr = inputField.getText().toString();
			canceled = false;
			break;
		}
	}

	@Override
	public void show() {
		// super.show() creates the dialog and calls onStart, so the buttons exist and any initial
		// address is already in the field when the check below runs.
		super.show();

		// Show keyboard
		inputField.postDelayed(new HyperlinkDialogShowRunnable(this), 100);
		
		// init caret location
		inputField.setSelection(inputField.getText().length());
		
		String link = inputField.getText().toString();
		String text = textField.getText().toString();
		
		boolean valid = prevCheckLink(link) && prevCheck(text);
		Button btn = getButton(BUTTON_POSITIVE);
		
		if (btn != null) {
			btn.setEnabled(valid);
        }
	}
	
	private boolean prevCheck(String str) {
		// With obj_type 1 the text field is disabled, so empty text is accepted; any other type
		// needs non-empty text.
		if( obj_type == 1 ||
			!str.equals("") )
			return true;
		
		return false;
	}
	
	private boolean prevCheckLink(String str) {
		boolean bCheck = false;
		
		// An empty address, or one equal ignoring case to the web or e-mail prefix string alone,
		// counts as unfinished.
		if ( str.equalsIgnoreCase(getContext().getString(R.string.hyperlink_web_prefix))
		   || str.equalsIgnoreCase(getContext().getString(R.string.hyperlink_email_prefix))
		   || str.length() == 0 ) {
			
        	bCheck = false;			
		}
		else {
			if (str.toLowerCase().startsWith("www.")) {
				inputField.setText("http://" + inputField.getText().toString());
				inputField.setSelection(inputField.getText().length());
			}
			
			if (str != null) {
				try {
					// Only whether it parses matters and the URI object is dropped; "a b" throws,
					// so OK is disabled.
					new URI(str);
				} catch (URISyntaxException e) {
					Log.w("Hypelink", e.getMessage());
					return bCheck;
				}
			}
			
			bCheck = true;
		}
		
		return bCheck;
	}

	private void init() {
		Context context = getContext();

		View view = LayoutInflater.from(context).inflate(
				R.layout.hyperlink_dialog, null);

		setView(view);
		setTitle(context.getString(R.string.hyperlink));

		textField = (EditText) view.findViewById(R.id.hyperlink_text_edit);
		inputField = (EditText) view.findViewById(R.id.hyperlink_url_text);
		imageViewText = (ImageView) view.findViewById(R.id.hyperlink_text_label);

		// The super setters install the internal wrappers; the overridden setters below only store
		// the caller's listeners for the wrappers to forward to.
		super.setOnCancelListener(new HyperlinkDialogOnCancelListener(this));
		super.setOnDismissListener(new HyperlinkDialogOnDisMissListener(this));

		// Both buttons route to onClick, and AlertDialog dismisses after either click, which
		// reaches the dismiss wrapper.
		setButton(DialogInterface.BUTTON_POSITIVE, 
				context.getString(R.string.ok), this); 
		setButton(DialogInterface.BUTTON_NEGATIVE,
				context.getString(R.string.cancel), this);

		// Both fields run the same combined check on every edit, so OK tracks the state of the two
		// fields together.
		textField.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String link = inputField.getText().toString(); // link
				String text = textField.getText().toString(); // text

				boolean iCheck = prevCheckLink(link) && prevCheck(text);
				
				// The watchers can fire from setLink_addr or setLink_text before show(), while
				// getButton still returns null.
				Button btn = getButton(BUTTON_POSITIVE);
				
				if (btn != null) {
		            btn.setEnabled(iCheck);
                }
			}
		});

		inputField.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String link = inputField.getText().toString(); // link
				String text = textField.getText().toString(); // text

				boolean iCheck = prevCheckLink(link) && prevCheck(text);
				
				Button btn = getButton(BUTTON_POSITIVE);
				if (btn != null) {
		            btn.setEnabled(iCheck);
                }
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reset on every showing, so a dialog reused after an OK starts out canceled again.
		canceled = true;

		// A non-null initialText replaces whatever setLink_addr put in the address field.
		if (initialText != null) {
			inputField.setText(initialText);
		}
		inputField.setSelection(inputField.getText().length());
	}

	@Override
	public void setOnCancelListener(
			OnCancelListener onCancelListener) {
		this.cancelListener = onCancelListener;
	}

	@Override
	public void setOnDismissListener(
			OnDismissListener onDismissListener) {
		this.dismissListener = onDismissListener;
	}

	public void setLink_addr(String str) {
		this.link_addr = str;
		
		if (link_exist) {
			if (str == null) str = "";
			inputField.setText(str);			
		}
		else {
			inputField.setText("http://");
		}
	}

	public void setLink_exist(boolean exist) {
		this.link_exist = exist;
	}
	
	public void setLink_text(String str) {
		this.link_text = str;
		
		if (str == null) str = "";
		textField.setText(str);
	}
	
	public void setObj_type(int type) {
		this.obj_type = type;
		
		// Type 1 greys out the text field and its icon, matching prevCheck's acceptance of empty
		// text.
		if (type == 1) {
			textField.setEnabled(false);
			imageViewText.setImageResource(R.drawable.hyperlink_text_disable);
		}
		else {
			textField.setEnabled(true);
			imageViewText.setImageResource(R.drawable.hyperlink_text);
		}
	}
}

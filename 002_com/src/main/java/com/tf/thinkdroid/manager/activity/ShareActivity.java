/*
 * Collects a list of email addresses and an optional message and hands them back to the calling
 * activity as its result. Each address row is an EmailEntry, holding the row view, its text and a
 * validity flag, paired with an EmailWatcher that revalidates the entry on every edit.
 * emailEntryList and emailWatcherList grow and shrink together. Rows come from the add button,
 * from the address chooser started with request code 7, and from saved state. The share button is
 * enabled while any row holds text, but share() runs only after every row passes validation, and
 * it returns only the non-empty texts.
 */
package com.tf.thinkdroid.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tf.base.BuildConst;
import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.MessageHandler;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareActivity extends Activity 
        implements View.OnClickListener {

    /**
     * Only email goes through the parcel, so restored entries come back with no view and with
     * isValid false until addEditEmailView sets them.
     */
    private static final class EmailEntry implements Parcelable {
        View view;
        String email;
        boolean isValid; 
        
        public static final Parcelable.Creator<EmailEntry> CREATOR
                        = new Parcelable.Creator<EmailEntry>() {
                public EmailEntry createFromParcel(Parcel in) {
                    EmailEntry entry = new EmailEntry();
                    entry.email = in.readString();
                    return entry;
                }

                public EmailEntry[] newArray(int size) {
                    return new EmailEntry[size];
                }
            };
    
        @Override
        public int describeContents() {
            return 0;
        }
    
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(email);
        }
    }
    
    /**
     * One watcher per row: after every edit it writes the current text and validity into its own
     * entry and then refreshes the share button.
     */
    private final class EmailWatcher implements TextWatcher {
        Pattern pattern;
        EmailEntry emailEntry;
        
        public EmailWatcher() {
            String format = "^[_a-zA-Z0-9-]+(.[_a-zA-Z0-9-]+)*@(?:\\w+\\.)+\\w+$";
            pattern = Pattern.compile(format);
        }

        public void setEmailEntry(EmailEntry item) {
            this.emailEntry = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field counts as valid, so a blank row never blocks sharing; share() then
            // leaves it out.
            if(s.length() == 0) {
                emailEntry.isValid = true;
                
            } else {
                emailEntry.isValid = isValidEmail(s);
            }
            
            // save 
            emailEntry.email = s.toString();
            // Called after the text is stored, so the button check sees the new value.
            setShareButtonEnabled();            
        }
        
        /**
         * matches() requires the whole text to fit the pattern, not just part of it.
         */
        public boolean isValidEmail(CharSequence s) {
            Matcher matcher = pattern.matcher(s);
            return matcher.matches();
        }
    }
    
    private LayoutInflater inflater;
    private LinearLayout layout;
    private Button shareButton;
    private EditText msgEditText;
    
    private ArrayList<EmailEntry> emailEntryList;
    private ArrayList<EmailWatcher> emailWatcherList;
    
    /**
     * Holds the last result of isContactValid(); only that method reads or writes it.
     */
    private boolean isContactValid = false;
    
    /**
     * Builds one address row: inflates it without attaching it, tags it with the entry, sets the
     * entry's initial validity, registers a watcher, then adds the view and the entry and moves
     * focus to the new field.
     */
    private void addEditEmailView(final EmailEntry emailEntry, boolean needAnimation) {
        View view = inflater.inflate(R.layout.share_email_item, layout, false);
        emailEntry.view = view;

        EmailWatcher emailWatcher = new EmailWatcher();
        
        // This tag is how the delete branch in onClick walks up from a pressed button to the entry
        // it belongs to.
        view.setTag(emailEntry);
        
        EditText et = (EditText) view.findViewById(R.id.email_data);
        
        // The text is set before the watcher is attached, so filling in a saved or chosen address
        // does not trigger afterTextChanged.
        et.setText(emailEntry.email);

        // Pin-Point the validation between saved and loaded data.
        if(emailEntry.email != null)
            emailEntry.isValid = emailWatcher.isValidEmail(emailEntry.email.subSequence(0, emailEntry.email.length() - 1));
        else
            emailEntry.isValid = true;

        // The watcher must be bound to the entry before it is attached below, because
        // afterTextChanged writes through emailEntry.
        emailWatcher.setEmailEntry(emailEntry);
        emailWatcherList.add(emailWatcher);
        
        et.addTextChangedListener(emailWatcher);
        
        ImageButton removeButton = (ImageButton) view.findViewById(R.id.delete_item);
        removeButton.setOnClickListener(this);
        
        // Apply UI
        layout.addView(view);

        // The entry is added after its view; each watcher in emailWatcherList belongs to exactly
        // one entry in this list.
        emailEntryList.add(emailEntry);

        et.requestFocus();
    }
    
    /**
     * Returns false at the first entry whose isValid is false, and true when all entries pass or
     * the list is empty.
     */
    private boolean isContactValid() {
        for(EmailEntry emailItem: emailEntryList) {
            if(!emailItem.isValid) {
                isContactValid = false;
                return isContactValid;
            }
        }

        
        isContactValid = true;
        return isContactValid;
        
    }
    
    /**
     * Enables the button when at least one entry holds non-empty text and disables it otherwise;
     * validity is checked only when share is clicked.
     */
    private void setShareButtonEnabled() {
        for(EmailEntry item: emailEntryList) {
            if(item.email != null && item.email.length() != 0) {
                shareButton.setEnabled(true);
                return;
            }
        }
        
        // no emails
        shareButton.setEnabled(false);
    }
    
    private void share() {
        ArrayList<String> emails = new ArrayList<String>();
        for (int i = 0; i < emailEntryList.size(); i++) {
            EmailEntry entry = emailEntryList.get(i);
            if (entry.view != null) { 
                EditText et = (EditText) entry.view.findViewById(R.id.email_data);
                String emailStr = et.getText().toString();
                if (emailStr != null && !emailStr.equalsIgnoreCase("")) {
                    emails.add(emailStr);
                }
            }
        }
        String msg = msgEditText.getText().toString();
        // Reusing the launch intent sends its original extras back along with the two return keys;
        // a new intent is used only when there is none.
        Intent intent = getIntent();
        if(intent == null) {
            intent = new Intent();
        }
        intent.putStringArrayListExtra("return_email_list", emails);
        intent.putExtra("return_email_massage", msg);
        
        setResult(Activity.RESULT_OK, intent);
        
        finish();
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if(resultCode == Activity.RESULT_OK) {
            // Request code 7 matches the chooser started from the choose_email button.
            if(requestCode == 7) {
                // The chooser must return data carrying email_string_array_list; a null intent or
                // a null list would throw here.
                ArrayList<String> selectedEmailLit = data.getStringArrayListExtra(
                                                            "email_string_array_list");
                               
                for(int i=0; i < selectedEmailLit.size(); i++) {
                    String selectedEmailItem = selectedEmailLit.get(i);
                    // check the email is already exist. 
                    EmailEntry existEmailEntry = null;
                    for(int j=0; j < emailEntryList.size(); j++) {
                        EmailEntry emailEntry = emailEntryList.get(j);
                        String existEmail = ((EditText)emailEntry.view.findViewById(R.id.email_data)).getText().toString();
                        if(existEmail.equals(selectedEmailItem)) {
                            existEmailEntry = emailEntry;
                            break;
                        }
                        
                        // for empty email field case. 
                        if(existEmail.equalsIgnoreCase("")) {
                            // not consider if exist relaced place
                            if(existEmailEntry != null)
                                continue;
                            existEmailEntry = emailEntry;
                        }
                    }
                    
                    // The target's watcher is found with equals, which EmailEntry does not
                    // override, so the match is by identity.
                    if(existEmailEntry != null) {
                        boolean isValid = false;
                        for (EmailWatcher emailWatcher : emailWatcherList) {
                            EmailEntry watcherEntry = emailWatcher.emailEntry;
                            if(watcherEntry.equals(existEmailEntry)) {
                                isValid = emailWatcher.isValidEmail(selectedEmailItem.subSequence(0, selectedEmailItem.length() - 1));
                            }
                        }
                        
                        ((EditText)existEmailEntry.view.findViewById(R.id.email_data)).setText(selectedEmailItem);
                        // setText fires this row's watcher, which already sets email and isValid;
                        // these two lines then overwrite both with the values computed above.
                        existEmailEntry.email = selectedEmailItem;
                        existEmailEntry.isValid = isValid;
                    } else {
                        // When no row can be reused, a new row is added holding the address;
                        // addEditEmailView recomputes isValid because email is not null.
                        EmailEntry emailEntry = new EmailEntry();
                        emailEntry.email = selectedEmailItem;
                        emailEntry.isValid = false;
                        addEditEmailView(emailEntry, true);
                    }
                }
                // Refreshes the button once, after every chosen address has been placed.
                setShareButtonEnabled();
            }
        }
    }
    
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.share :
                
                // Sharing is refused with a toast when there are no rows or any row fails
                // validation, so an enabled button does not by itself lead to a share.
                if(emailEntryList.size() == 0 || !isContactValid()) {
                    MessageHandler msghandler = new MessageHandler(this);
                    msghandler.showToast(R.string.msg_share_invalid_contact);
                    return;
                }
                
                share();
                break;
            case R.id.choose_email :
                // Request code 7 sends the chosen addresses to onActivityResult; outside debug
                // builds the action can only resolve to an activity in this app's package.
                Intent intent = new Intent("com.tf.intent.action.CHOOSE_EMAIL");
                if (!Debug.isDebug()){
        			intent.setPackage(getPackageName());
        		}
                startActivityForResult(intent, 7);
                break;
            case R.id.add_item :
                // Adds a blank row, which counts as valid until text is typed into it.
                addEditEmailView(new EmailEntry(), true);
                break;
                
            case R.id.delete_item :
                EmailEntry removeItem = null;
                View v = view;
                // Walks up from the pressed button through its parents until it finds a view
                // tagged with an EmailEntry, which is the row root tagged in addEditEmailView. A
                // parent that is not a View ends the walk with removeItem null.
                while (true) {
                    Object tag = v.getTag();
                    if (tag != null && tag instanceof EmailEntry) {
                        removeItem = (EmailEntry) tag;
                        break;
                    }

                    ViewParent vp = v.getParent();
                    if (vp != null && vp instanceof View) {
                        v = (View) vp;
                    } else {
                        v = null;
                    }
                    
                    if (v == null) {
                        removeItem = null;
                        break;
                    }
                }
                // Detaching the view and clearing entry.view makes share() skip the entry even if
                // it stays in the list.
                if(removeItem != null) {
                    layout.removeView(removeItem.view);
                    removeItem.view = null;
                }
                
                // Removes the entry and its watcher together and breaks at once, so the list is
                // not iterated after it has been changed. With removeItem null, equals(null) is
                // false and nothing is removed.
                for (EmailWatcher emailWatcher : emailWatcherList) {
                    if(emailWatcher.emailEntry.equals(removeItem)) {
                        emailEntryList.remove(removeItem);
                        emailWatcherList.remove(emailWatcher);
                        break;
                    }
                }
                
                setShareButtonEnabled();
                break;
                
            default :
                break;
        }
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.share);

        // Both lists start empty on every create; onRestoreInstanceState refills them from saved
        // state after onCreate returns.
        emailEntryList = new ArrayList<EmailEntry>();
        emailWatcherList = new ArrayList<EmailWatcher>();

        String filename = getIntent().getStringExtra("filename");
        // The filename extra goes in front of the window title; for example report.doc gives
        // 'report.doc - ' followed by the current title.
        setTitle(filename + " - " + getTitle());
        
        layout = (LinearLayout) findViewById(R.id.email_list);
        
        ImageButton addItemButton = (ImageButton)findViewById(R.id.add_item);
        addItemButton.setOnClickListener(this);

        Button chooseEmailButton = (Button)findViewById(R.id.choose_email);
        chooseEmailButton.setOnClickListener(this);

        shareButton = (Button)findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        // Stays disabled until some row holds text.
        shareButton.setEnabled(false);
        
        // This product type labels the share button as publish.
        if(BuildConst.TFS_PRODUCT_TYPE == 0){
            shareButton.setText(R.string.publish_btn);
        }
        
        msgEditText = (EditText) findViewById(R.id.share_message);
        
        // The inflater must be set before the first addEditEmailView call below.
        inflater = LayoutInflater.from(this);
        
        // Add an empty email field only on a fresh start
    	if (savedInstanceState == null) {
            addEditEmailView(new EmailEntry(), true);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the entries' email text, through EmailEntry's Parcelable; rows and watchers
        // are rebuilt on restore.
        outState.putParcelableArrayList("email_entry_list", emailEntryList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ArrayList<EmailEntry> savedEntries = savedInstanceState.getParcelableArrayList("email_entry_list");
        // Each saved entry gets a new row and watcher; empty strings become null so that
        // addEditEmailView marks them valid without running the pattern.
        if (savedEntries != null) {
            for (EmailEntry entry : savedEntries) {
                if (entry.email != null && entry.email.length() == 0) {
                    entry.email = null;
                }
                addEditEmailView(entry, false);
            }
        }
        // Recomputed here because restored rows receive their text before their watchers are
        // attached.
        setShareButtonEnabled();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // Focus and the soft keyboard are requested 100 ms later through postDelayed, either for
        // the EditText that already has focus or, failing that, for the view with id email_data
        // that findViewById returns.
        if(hasFocus) {
            View focus = getCurrentFocus();
            if(focus != null && focus instanceof EditText) {
                final EditText et = (EditText)focus;
                et.postDelayed(new Runnable() {
                    public void run() {
                        et.requestFocus();
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(et, 0);
                    }
                }, 100);
            } else {
                final EditText et = (EditText) findViewById(R.id.email_data);
                if(et != null) {
                    et.postDelayed(new Runnable() {
                        public void run() {
                            et.requestFocus();
                            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(et, 0);
                        }
                    }, 100);
                }
            }
        }
    }
}

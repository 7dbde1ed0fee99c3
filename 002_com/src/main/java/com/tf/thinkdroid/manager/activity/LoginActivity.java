/*
 * Shows a login form for the online service named by the "tag" intent extra, then reports a
 * successful login back to its caller. onCreate inflates the layout, fills the id, password and
 * extra field from ManagerPreferences for that tag, and arranges the rows for the current
 * orientation. Pressing login checks the input, registers this activity as the service's login
 * listener and starts the login. The listener callbacks show or dismiss the progress dialog and
 * show toasts through the handler. On success they save or clear the stored credentials and finish
 * with RESULT_OK, and onDestroy removes the listener.
 */
package com.tf.thinkdroid.manager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LoginEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.TFProgressDialog;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.action.online.LoginAction;
import com.tf.thinkdroid.manager.online.LoginTypeOnlineService;
import com.tf.thinkdroid.manager.online.OnlineService;

import java.util.HashMap;

/**
 * Receives button clicks and, once registered in onClick, the login lifecycle callbacks of the
 * OnlineService for the current tag.
 */
public class LoginActivity extends Activity implements View.OnClickListener, LoginAction.LoginListener {
    
    /**
     * Dialog id used by showDialog and dismissDialog and matched in onCreateDialog.
     */
    private static final int DIALOG_PROCESSING = 1;
    
    /**
     * Created by a field initializer while the activity is being built on the main thread, so its
     * messages and posted runnables run on the UI thread; the callbacks use it for all toast and
     * dialog work.
     */
    private final class MessageHandler extends Handler {
        
        private static final int SHOW_TOAST = 0x02;
        
        /**
         * A single Toast is created lazily and reused, so a new message replaces the text of the
         * toast already showing instead of queueing another one.
         */
        private Toast toast;
        
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageHandler.SHOW_TOAST:
                    if(toast == null){
                        // arg1 carries a string resource id, not literal text.
                        toast = Toast.makeText(LoginActivity.this, getString(msg.arg1), Toast.LENGTH_SHORT);
                    }else{
                        toast.setText(getString(msg.arg1));
                    }
                    toast.show();
                    break;
                
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * Can be called from any thread: it only queues a SHOW_TOAST message with the resource id
         * in arg1, and the toast appears when the handler processes it.
         */
        public final void showToast(int resId) {
            Message msg = new Message();
            msg.what = MessageHandler.SHOW_TOAST;
            msg.arg1 = resId;
            this.sendMessage(msg);
        }
    }
    
    
    private TextView        idTextView;
    private TextView        pwTextView;
    private TextView        etcTextView;
    
    private CheckBox rememberCheck;
    
    private LayoutInflater inflater;
    
    private View loginView;
    
    private MessageHandler    handler = new MessageHandler();
    
    /**
     * Service key from the launching intent; it selects the OnlineService, the stored preference
     * set and the UI variant ("tfs" or "webtop" are checked below).
     */
    private String tag;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        
        // Orientation is read from the system configuration and used at the layout step below.
        int orientation = Resources.getSystem().getConfiguration().orientation;
        ManagerPreferences pref = ManagerPreferences.getInstance(this);
        tag = this.getIntent().getStringExtra("tag");
        loginView =     inflater.inflate(R.layout.login, null);
        
        // Fixes the bottom padding at 20 px, clears the outer layout's top margin and applies
        // those params to the root view.
        loginView.findViewById(R.id.bottomlayout).setPadding(0, 0, 0, 20);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) loginView.findViewById(R.id.outerLayout).getLayoutParams();
        param.topMargin = 0;
        loginView.setLayoutParams(param);

        idTextView = (TextView) loginView.findViewById(R.id.id);
        // Each field is pre-filled with what loginFinished last saved for this tag, which is empty
        // if remember was off.
        idTextView.setText(pref.getId(tag));
        pwTextView = (TextView) loginView.findViewById(R.id.password);
        pwTextView.setText(pref.getPasswd(tag));
        etcTextView = (TextView) loginView.findViewById(R.id.etc);
        etcTextView.setText(pref.getEtc(tag));

        rememberCheck = (CheckBox) loginView.findViewById(R.id.remember);
        rememberCheck.setHintTextColor(Color.GRAY);
        rememberCheck.setChecked(pref.isRemember(tag));

        Button loginButton = (Button) loginView.findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        
        // The "tfs" variant hides both banners, sets its own title and shows the extra field as a
        // server entry; other tags keep the banners and send their clicks to onClick.
        if(tag.equals("tfs")){
            loginView.findViewById(R.id.banner_signin).setVisibility(View.GONE);
            loginView.findViewById(R.id.banner_beginner).setVisibility(View.GONE);
            setTitle(R.string.manager_online_title_tfs);
           
            etcTextView.setHint(R.string.server_hint);
            etcTextView.setVisibility(View.VISIBLE);
        } else {
            loginView.findViewById(R.id.banner_signin).setOnClickListener(this);
            loginView.findViewById(R.id.banner_beginner).setOnClickListener(this);
        }
        String onlineTag = tag;
        ImageView loginLogo = (ImageView) loginView.findViewById(R.id.login_logo);
        loginLogo.setVisibility(View.GONE);
        // The logo is shown only in landscape, and its image is chosen by tag; any other tag keeps
        // the image from the layout.
        if(Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            loginLogo.setVisibility(View.VISIBLE);
            if(onlineTag.equals("webtop")){
                loginLogo.setImageResource(R.drawable.tfonline_login_logo);
             } else if(onlineTag.equals("tfs")) {
                 loginLogo.setImageResource(R.drawable.tfserver_login_logo);
             }
        }
        // Must come before the activity-level findViewById calls below, which search only the
        // content view.
        setContentView(this.loginView);
        
        // Landscape and undefined orientations put the content and banners side by side with the
        // landscape item width; any other orientation stacks them vertically.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_UNDEFINED){
            ((LinearLayout)loginView.findViewById(R.id.login_content)).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout)loginView.findViewById(R.id.login_banner)).setOrientation(LinearLayout.HORIZONTAL);
        
            // Copies the banner's current params, changes only the top margin and wraps the result
            // as LinearLayout params for its LinearLayout parent.
            ViewGroup.MarginLayoutParams bannerParams = new ViewGroup.MarginLayoutParams(findViewById(R.id.login_banner).getLayoutParams());
            bannerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.online_banner_margin_top_land);
            loginView.findViewById(R.id.login_banner).setLayoutParams(new LinearLayout.LayoutParams(bannerParams));
            // These widths change the existing params objects in place; they take effect at the
            // next layout pass.
            loginView.findViewById(R.id.login_input).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
            loginView.findViewById(R.id.banner_signin).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
            loginView.findViewById(R.id.banner_beginner).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
            loginView.findViewById(R.id.login_logo).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
        } else {
            ((LinearLayout)loginView.findViewById(R.id.login_content)).setOrientation(LinearLayout.VERTICAL);
            ((LinearLayout)loginView.findViewById(R.id.login_banner)).setOrientation(LinearLayout.VERTICAL);
            
            ViewGroup.MarginLayoutParams bannerParams = new ViewGroup.MarginLayoutParams(findViewById(R.id.login_banner).getLayoutParams());
            bannerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.online_banner_margin_top_port);
            loginView.findViewById(R.id.login_banner).setLayoutParams(new LinearLayout.LayoutParams(bannerParams));
            
            loginView.findViewById(R.id.login_input).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
            loginView.findViewById(R.id.banner_signin).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
            loginView.findViewById(R.id.banner_beginner).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
            // In portrait the logo spans the full width instead of using the item width.
            loginView.findViewById(R.id.login_logo).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
    
    @Override
    protected void onDestroy() {
        // Detaches this activity from the service it was registered on in onClick.
        OnlineService.getService(tag).removeLoginListener(this);
        super.onDestroy();
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_PROCESSING:
                TFProgressDialog pDialog = new TFProgressDialog(this);
                dialog = pDialog;
                pDialog.setMessage(getString(R.string.msg_processing));
                // Cancelling the progress dialog, for example with Back, asks the service to
                // cancel the login in progress.
                pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    
                    public void onCancel(DialogInterface dialog) {
                        OnlineService.getService(tag).cancelLogInOut();
                    }
                });
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    
    /**
     * Login validates in order id, password, then the extra field, and stops at the first empty
     * one with a toast; the banners open web pages.
     */
    public void onClick(View v){
        switch(v.getId()){
            case R.id.login :
                String id = idTextView.getText().toString();
                if(id == null || id.equals("")){
                    handler.showToast(R.string.msg_enter_username);
                    break;
                }
                
                String pass = pwTextView.getText().toString();
                if(pass == null || pass.equals("")){
                    handler.showToast(R.string.msg_enter_passwd);
                    break;
                }
                
                OnlineService service= OnlineService.getService(tag);
                
                // Registered before the extra-field check, so this activity receives loginStarted,
                // loginFinished and loginFailed for the call below.
                service.setLoginListener(this);
                
                String urlStr = etcTextView.getText().toString();
                if(urlStr == null || urlStr.equals("")){
                    handler.showToast(R.string.msg_enter_zimbra);
                    break;
                }
                // Extra login parameters: "url" is the extra field's text, and "deviceType" is 1
                // unless AndroidUtils reports a small screen.
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("url", urlStr);
                // device type: 1 for tablet, 0 for phone
                paramMap.put("deviceType", (!AndroidUtils.isSmallScreen(this)) ? 1 : 0);
                ((LoginTypeOnlineService)service).login(id, pass, paramMap);

                break;
                
            // ACTION_VIEW with a URL from string resources hands the page to whichever app handles
            // that URI.
            case R.id.banner_beginner:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.manager_online_banner_beginners_url)));
                startActivity(intent);
                break;
                
            case R.id.banner_signin:
                Intent iintent = new Intent(Intent.ACTION_VIEW);
                iintent.setData(Uri.parse(getResources().getString(R.string.manager_online_banner_signup_url)));
                startActivity(iintent);
                break;
        }
    }
    

    /**
     * Dismissing the dialog is posted to the UI thread, while the preference writes below run on
     * the calling thread. With remember checked the current field values are stored for this tag;
     * otherwise all three are reset to empty strings.
     */
    public void loginFinished(LoginEvent event) {
        handler.post(new Runnable() {
            
            public void run() {
                dismissDialog(DIALOG_PROCESSING);
            }
        });

        ManagerPreferences pref = ManagerPreferences.getInstance(this);
        
        boolean isRemember = this.rememberCheck.isChecked();
        
        pref.setRemember(tag, isRemember);
        
        if(isRemember){
            String id = this.idTextView.getText().toString();
            String passwd = this.pwTextView.getText().toString();
            String etc = this.etcTextView.getText().toString();
            pref.setId(tag, id);
            pref.setPasswd(tag, passwd);
            pref.setEtc(tag, etc);
        }else{
            pref.setId(tag, "");
            pref.setPasswd(tag, "");
            pref.setEtc(tag, "");
        }
        
        Intent intent = new Intent();
        // Copies the launching intent's extras, including "tag", into the result so the caller
        // knows which service logged in.
        intent.putExtras(getIntent());
        setResult(RESULT_OK, intent);
        finish();
    }
    
    
    public void loginFailed(LoginEvent event) {
        // Maps the service's "errorCode" attribute to a message: for example 963 gives
        // msg_not_allowed_for_mobile, and 1 gives msg_connection_refused. A missing code or any
        // unlisted value falls back to msg_login_failed.
        Integer errorCode = (Integer) event.getAttribute("errorCode");
        
        int errorMsgStringID = -1;
        if(errorCode != null){
            switch(errorCode.intValue()){
                case 0:
                    errorMsgStringID = R.string.msg_login_failed;
                    break;
                case 3:
                    errorMsgStringID = R.string.msg_invalid_logininfo;
                    break;
                case 961:
                    errorMsgStringID = R.string.msg_fail_to_get_auth_token;
                    break;
                case 962:
                    errorMsgStringID = R.string.msg_no_registration_seltatec_zimlet;
                    break;
                case 963:
                    errorMsgStringID = R.string.msg_not_allowed_for_mobile;
                    break;
                case 1:
                    errorMsgStringID = R.string.msg_connection_refused;
                    break;
                default:
                    errorMsgStringID = R.string.msg_login_failed;
            }
        }else {
            errorMsgStringID = R.string.msg_login_failed;
        }
        
        if(errorMsgStringID != -1){
            handler.showToast(errorMsgStringID);
        }
        // The dismiss is posted after the toast message, so both run in that order on the UI
        // thread.
        handler.post(new Runnable() {
            
            public void run() {
                dismissDialog(DIALOG_PROCESSING);
            }
        });
    }
    
    /**
     * The callback may not run on the UI thread, so showing the dialog is posted to the handler.
     */
    public void loginStarted(AbstractLogin login) {
        handler.post(new Runnable() {
            public void run() {
                showDialog(DIALOG_PROCESSING);
            }
        });
    }
    
    /**
     * The logout callbacks are part of LoginAction.LoginListener and do nothing here.
     */
    public void logoutFailed(LoginEvent event) {
    }
    
    public void logoutFinished(LoginEvent event) {
    }
    
    public void logoutStarted(AbstractLogin login) {
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Posted through the id field with a 100 ms delay. It then focuses the view that
            // already has focus, or the id field if none does, and opens the soft keyboard on it.
            idTextView.postDelayed(new Runnable() {
                
                public void run() {
                    View focus = LoginActivity.this.getCurrentFocus();
                    if (focus == null)
                        focus = LoginActivity.this.idTextView;
                    focus.requestFocus();
                    
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(focus, 0);
                }
            }, 100);
        }
    }
}

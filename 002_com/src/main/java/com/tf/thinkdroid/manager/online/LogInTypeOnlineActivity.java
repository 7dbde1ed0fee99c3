/*
 * Base activity for services that log in with a typed id, a password and a third field used as a
 * URL. The login view is inflated by service tag, and initLoginData fills the fields, preferring
 * text kept from an earlier instance over the saved preferences. While logged out, onPause and
 * onSaveInstanceState capture the field text and onRestoreInstanceState reads it back.
 * initLoginData uses that text once and then clears it. The login click checks all three fields
 * before calling LoginTypeOnlineService.login on the service looked up by tag. hasFocusView
 * records which field had focus, so that a rotation can restore focus and the keyboard.
 */
package com.tf.thinkdroid.manager.online;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.thinkdroid.manager.ManagerPreferences;

import java.util.HashMap;
import java.util.Map;

public abstract class LogInTypeOnlineActivity extends OnlineActivity {
	/**
	 * Text kept from an earlier pause or saved state; initLoginData uses a non-empty value once
	 * and then clears it.
	 */
	protected CharSequence idFromPreView;
	protected CharSequence pwFromPreView;
	protected CharSequence etcFromPreView;
	/**
	 * Holds "id" or "pw", set by the focus listeners in onResume; any other value makes
	 * onConfigurationChanged focus the third field.
	 */
	protected String hasFocusView;

	@Override
	protected void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns before the views have been looked up, for instance before the login view was
		// first built.
		if (idTextView == null || pwTextView == null) {
			return;
		}
		imm.hideSoftInputFromWindow(idTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(pwTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(etcTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void initLoginData() {
		ManagerPreferences prf = ManagerPreferences.getInstance(this);
		boolean remember = prf.isRemember(getOnlineTag());
		
		idTextView = (TextView) loginView.findViewById(R.id.id);
		
		// A non-empty kept value wins; for example, kept text "" falls back to the id stored for
		// this tag.
		if(idFromPreView != null && idFromPreView.toString().length() > 0){
			idTextView.setText(idFromPreView);
			idFromPreView = null;
		}else{
			idTextView.setText(prf.getId(getOnlineTag()));
		}
		
		pwTextView = (TextView) loginView.findViewById(R.id.password);
		
		if(pwFromPreView != null && pwFromPreView.toString().length() > 0){
			pwTextView.setText(pwFromPreView);
			pwFromPreView = null; 
		}else{
			pwTextView.setText(prf.getPasswd(getOnlineTag()));
		}


		
		etcTextView = (TextView) loginView.findViewById(R.id.etc);
		
		if(etcFromPreView != null && etcFromPreView.toString().length() > 0){
			etcTextView.setText(etcFromPreView);
			etcFromPreView = null;
		}else{
			etcTextView.setText(prf.getEtc(getOnlineTag()));
		}
		
		rememberCheck = ((CheckBox) loginView.findViewById(R.id.remember));
		rememberCheck.setChecked(remember);
	}

	@Override
	public void initLoginView() {
		String tag = getOnlineTag();

		// The "google" tag uses its own layout, "webtop" and "tfs" share the common one, and any
		// other tag keeps the current loginView.
		if (tag.equals("google")) {
			loginLayout.removeAllViews();
			
			loginView = null;

			// With a root given, View.inflate attaches the layout and returns loginLayout itself,
			// so later lookups search the whole login layout.
			loginView = View.inflate(this, R.layout.login_google, loginLayout);
		} else if (tag.equals("webtop") || tag.equals("tfs")) {
			loginLayout.removeAllViews();
			
			loginView = null;
			loginView = View.inflate(this, R.layout.login, loginLayout);
		}

		// 공통 작업 - 몇가지 view가 안보여야 한다.
		mainView.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		titlebarMenu.setVisibility(View.GONE);
		topMenuView.setVisibility(View.GONE);

		// Button Listener.
		((Button) loginView.findViewById(R.id.login)).setOnClickListener(this);
		

		// LOGIN view data 초기화.
		initLoginData();

		// 로고 이미지 설정
		initLogo(loginView);

		// LOGIN view 세팅
		updateLoginView(getResources().getConfiguration().orientation);
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored while TimeBombManager reports the state as not valid.
		if(TimeBombManager.isValid()){
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View target) {
		super.onClick(target);
		int id = target.getId();
		// LOGIN button.
		if (id == R.id.login) {
			String username = idTextView.getText().toString();
			// toString() on the text does not return null, so the empty check is the one that
			// matters.
			if (username == null || username.equals("")) {
				msgHandler.showToast(R.string.msg_enter_username);
				return;
			}

			String pass = pwTextView.getText().toString();
			if (pass == null || pass.equals("")) {
				msgHandler.showToast(R.string.msg_enter_passwd);
				return;
			}
			hideSoftKeyboard();
			// The service found for this tag is cast to LoginTypeOnlineService below, so it must
			// be one.
			OnlineService service = OnlineService.getService(getOnlineTag());
			String url = etcTextView.getText().toString();
			// The third field is required too; when it is empty, a toast is shown and no login
			// starts.
			if(url == null || url.equals("")){
				msgHandler.showToast(R.string.msg_enter_zimbra);
			}else{
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("url", url);

				// deviceType is 0 on a small screen and 1 otherwise.
				param.put("deviceType", AndroidUtils.isSmallScreen(this) ? 0 : 1);
				((LoginTypeOnlineService) service).login(username, pass, param);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(!onlineService.isLoggedIn()){
			updateLoginView(newConfig.orientation);
			
			// With no focus recorded yet, the id field gets focus and the keyboard.
			if(hasFocusView == null){
				hasFocusView = "id";
			}
			
			if(hasFocusView.equals("id")){
				idTextView.requestFocus();
				showSoftInput(idTextView);
			}else if(hasFocusView.equals("pw")){
				pwTextView.requestFocus();
				showSoftInput(pwTextView);
			}else{
				etcTextView.requestFocus();
				showSoftInput(etcTextView);
			}
		}else if(listView != null){
			listView.requestFocus();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared on create; onRestoreInstanceState runs later in the lifecycle, so restored text
		// still reaches initLoginData.
		idFromPreView = null;
		pwFromPreView = null;
		etcFromPreView = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		hideSoftKeyboard();
		
		// Text is kept only while logged out, so a logged-in session carries no credentials across
		// a pause.
		if(!onlineService.isLoggedIn()){		
			idFromPreView = idTextView.getText();
			pwFromPreView = pwTextView.getText();
			etcFromPreView = etcTextView.getText();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(!onlineService.isLoggedIn()){
			// These keys match the ones written in onSaveInstanceState.
			idFromPreView = savedInstanceState.getCharSequence("id");
			pwFromPreView = savedInstanceState.getCharSequence("pw");
			etcFromPreView = savedInstanceState.getCharSequence("etc");
		}
	}	

	@Override
	protected void onResume() {
		super.onResume();
		
		if(idTextView != null){
			// The focus listeners are installed again on every resume, so hasFocusView follows the
			// last field that gained focus.
			idTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						hasFocusView = "id";
					}
				}
			});
		}
		
		if(pwTextView != null){
			pwTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						hasFocusView = "pw";
					}
				}
			});
		}
		
		if(!onlineService.isLoggedIn()){
			// A remembered focus is restored by looking up its view id; without one, the id field
			// takes focus.
			if(currentFocus != null){
				findViewById(currentFocus.getId()).requestFocus();
			}else{
				idTextView.requestFocus();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if(!onlineService.isLoggedIn()){			
			// The password is written to the saved state along with the id and the third field.
			outState.putCharSequence("id", idTextView.getText());
			outState.putCharSequence("pw", pwTextView.getText());
			outState.putCharSequence("etc", etcTextView.getText());
		}
	}

	@Override
	public void showLoginView() {
		String tag = getOnlineTag();

		if (tag.equals("google")) {
			loginLayout.removeAllViews();
			
			loginView = null;			
			loginView = View.inflate(this, R.layout.login_google, loginLayout);
		} else if (tag.equals("webtop") || tag.equals("tfs")) {
			loginLayout.removeAllViews();
			
			loginView = null;		
			loginView = View.inflate(this, R.layout.login, loginLayout);
		}

		// Button Listener.
		((Button) loginView.findViewById(R.id.login)).setOnClickListener(this);

		// The banner buttons exist only in some layouts, hence the null checks.
		Button button = ((Button) loginView.findViewById(R.id.banner_signin));
		if (button != null)
			button.setOnClickListener(this);

		button = ((Button) loginView.findViewById(R.id.banner_beginner));
		if (button != null)
			button.setOnClickListener(this);		
		
		// 로고 이미지 설정
		initLogo(loginView);

		// The superclass's showLoginView runs after the buttons are wired and the logo is set, and
		// the orientation layout is applied after it.
		super.showLoginView();

		// LOGIN view 세팅
		updateLoginView(getResources().getConfiguration().orientation);
	}
	
	/**
	 * Receives a Configuration orientation value, from either the current resources or a
	 * configuration change.
	 */
	protected abstract void updateLoginView(int rotation);
}

/*
 * Base activity for online services that log in through a ticket and a web login page. When not
 * logged in, it registers as the service's connection listener, and startConnection then shows
 * dialog 10 and starts an 8-second timer. If the web page has not been marked as loaded by the
 * time the timer ends, and the activity is in the foreground, cancelConnection removes the
 * listeners, dismisses the dialog and offers retry dialog 23. A ticket success loads the login web
 * page through the subclass. An auth success stores the token and shows the title, the list and
 * the action bar.
 */
package com.tf.thinkdroid.manager.online;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.action.event.AuthEvent;
import com.tf.thinkdroid.manager.action.event.TicketEvent;

public abstract class KeyTypeOnlineActivity extends OnlineActivity implements KeyTypeOnlineService.TicketListener, 
KeyTypeOnlineService.AuthListener, KeyTypeOnlineService.ConnectionListener {
	/**
	 * Set to false before each connection attempt and again when the timer ends; it must become
	 * true before the timer fires, or the connection is cancelled.
	 */
	protected boolean isLoadingWebFinished;
	/**
	 * A one-shot timer created anew in each startConnection.
	 */
	protected CountDownTimer timer;	
	
	abstract protected void init();
	abstract protected void loadLoginWebview(String ticket);
	
	/**
	 * Removing this activity from both listener vectors stops later ticket and auth callbacks from
	 * reaching it; the retry dialog appears only in the foreground.
	 */
	protected void cancelConnection() {
		((KeyTypeOnlineService)onlineService).ticketListeners.remove(this);
		((KeyTypeOnlineService)onlineService).authListeners.remove(this);		
		finishConnection();
		if(isForeground()){
			showDialog(23);
		}
	}
	
	@Override
	public void finishConnection() {
		msgHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// dismissDialog throws when dialog 10 was never shown or is already gone, so
					// the exception is caught and logged.
					dismissDialog(10);
				} catch (Exception e) {
					Log.d("ONLINE", "종료된 다이얼로그를 다시 종료 시켰을 경우 발생하는 이슈" + e.getMessage());
				}
			}

		});
	}
	
	@Override
	public void getAuthFailed(AuthEvent e, int errorCode) {
		//실패
	}

	@Override
	public void getAuthSuccess(AuthEvent e) {
		((KeyTypeOnlineService)onlineService).setAuthToken(e.auth_token, e.user_id);
		setUserNameToTitle();
		showListView(null);
		showActionBar(true);
	}

	protected void getAuthToken(String ticket, int type) {
		((KeyTypeOnlineService)onlineService).getAuthToken(ticket, 0, this);
	}

	@Override
	public void getTicketFailed(TicketEvent e, int errorCode) {
	}

	@Override
	public void getTicketSuccess(TicketEvent e) {
		loadLoginWebview(e.ticket);
	}

	@Override
	protected void hideSoftKeyboard() {
	}

	protected void initConnection() {
		// Does nothing once the service is logged in.
		if(!onlineService.isLoggedIn()){
			isLoadingWebFinished = false;
			((KeyTypeOnlineService)onlineService).addConnectionListener(this);
			KeyTypeOnlineService.startConnection(this);
		}
	}

	@Override
	protected void initLoginData() {
		// nothing.
	}

	@Override
	public void initLoginView() {
		View login_layout = loginLayout;
		// The list view and its adapter are dropped, so a later showListView(null) has to build
		// them again.
		mainView.removeView(listView);
		listView = null;
		actionAdapter = null;
		topMenuView.setVisibility(View.GONE);
		mainView.setVisibility(View.GONE);
		login_layout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Same start-up as initConnection; the static startConnection calls back into this
		// activity's startConnection.
		if(!onlineService.isLoggedIn()){
			isLoadingWebFinished = false;
			((KeyTypeOnlineService)onlineService).addConnectionListener(this);
			KeyTypeOnlineService.startConnection(this);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result;
		switch (id) {
		case 23:
			result = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.manager_boxnet_online_title_tf))
			.setMessage(getResources().getString(R.string.msg_uploader_connection_fail))
			.setPositiveButton(getResources().getString(R.string.template_network_retry),
					new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Retry hands the work to the subclass's init(); Cancel closes the activity.
					init();
				}
			}).setNegativeButton(getResources().getString(R.string.cancel),
					new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			}).create();
			break;
		default:
			result = super.onCreateDialog(id);
			break;
		}
		return result;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case (10):
			// The progress dialog cannot be dismissed by a touch outside it.
			dialog.setCanceledOnTouchOutside(false);			
			break;
		default:
			break;
		}
	}

	protected void setFocus(OnlineService service) {
	}

	protected void showActionBar(boolean show){
		ActionBar bar = getActionBar();
		if(show){
			bar.show();
		}else{
			bar.hide();
		}
	}
	
	
	@Override
	public void startConnection() {
		msgHandler.post(new Runnable(){
			@Override
			public void run(){
				// Skipped while the activity is finishing, so no dialog or timer starts on an
				// activity that is closing.
				if(!isFinishing()){
					showDialog(10);
					// The interval equals the total time, so only onFinish does anything, after
					// 8000 ms.
					timer = new CountDownTimer(8000L, 8000L) {
						@Override
						public void onTick(long millisUntilFinished) {
						}
						
						@Override
						public void onFinish() {
							if (!isLoadingWebFinished && isForeground()) {
								cancelConnection();
							}
							isLoadingWebFinished = false;
						}
					};
					timer.start();
				}
			}
		});
	}	
}

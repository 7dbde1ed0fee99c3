package com.tf.thinkdroid.manager.online;

import com.tf.thinkdroid.manager.action.online.LoginAction;

import java.util.Map;

/**
 * Login only service
 */
public abstract class LoginTypeOnlineService extends OnlineService {
	/**
	 * create login action
	 * @return LoginAction
	 */
	protected abstract LoginAction createLoginAction();
	
	/**
	 * 로그인 중인것은 모두 취소하고 로그인 정보를 초기화한 뒤 별도 스레드에서 로그인한다.
	 */
	public final void login(final String userName, final String password, final Map extra) {
		// Any login or logout in progress is cancelled before the login state is rebuilt.
		cancelLogInOut();
		// 로그인 정보 초기화
		login = createLogin();
		loginAction = createLoginAction();
		loginAction.addLoginListener(loginListener);
		loginAction.setId(userName);
		loginAction.setPassword(password);
		if (extra != null) {
			loginAction.setExtra(extra);
		}

		// Network login runs on its own thread; results come back through loginListener.
		loginThread = new Thread(new Runnable() {
			public void run() {
				loginAction.login();
			}
		});
		loginThread.start();
	}

	@Override
	public final void logout(){
		// Clears other listeners so that only the service's own listener hears the logout result.
		loginAction.clearLoginListeners();
		loginAction.addLoginListener(loginListener);
		
		new Thread() {
			public void run() {
				loginAction.logout();
			}
		}.start();
	}
}

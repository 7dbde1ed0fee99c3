package com.tf.gdata.client;

import com.tf.gdata.util.AuthenticationException;

/**
 * AuthToken을 제공하고 세션 만료를 처리하는 인터페이스.
 *
 */
public interface AuthTokenFactory {
  
    /**
 	* 세션이 만료됐을 때 다른 타입의 예외를 외부에서 받아서 처리할 수 있도록
 	* 한다. getAuthToken메소드를 호출해서 새로운AuthToken을 받아서 다시
 	* 요청할 수 있다.
 	*
 	* @param ex
 	* SessionExpiredException
 	*/
 	public abstract void           handleSessionExpiredException(GoogleService.SessionExpiredException ex)throws GoogleService.SessionExpiredException, AuthenticationException;
  
 	/**
 	* AuthToken을 리턴한다.
 	*
 	* @return AuthToken
 	*/
 	public abstract AuthToken      getAuthToken();
    
    
	/**
	 * 요청 시 보유하고 있으면 되는 토큰 객체.
	 */
    public interface AuthToken {}; // 메소드가 없는 마커 인터페이스.
	
    /**
     * 토큰 변경을 통지받는 리스너.
     */
    public interface TokenListener {

		/**
		 * 토큰이 바뀌었을 때 호출된다.
		 */
		public abstract void 		    tokenChanged(AuthToken result);
    };
}

/*
 * Value holder for an authentication token and user id; the empty constructor leaves both null.
 */
package com.tf.thinkdroid.manager.action.event;

public final class AuthEvent {

   public String auth_token;

   public String user_id;

   public AuthEvent() {
   }

   public AuthEvent(String authToken, String userId) {
      auth_token = authToken;
      user_id = userId;
   }

}

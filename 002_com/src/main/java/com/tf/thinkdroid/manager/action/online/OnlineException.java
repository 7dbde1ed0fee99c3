/*
 * Checked exception carrying a numeric error code, which download hands on to its failure
 * listeners.
 */
package com.tf.thinkdroid.manager.action.online;

public class OnlineException extends Exception {
   public int errorCode = 0;

   public OnlineException(int errorCode) {
      this.errorCode = errorCode;
   }
}

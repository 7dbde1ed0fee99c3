package com.tf.common.net.login;

/**
 * Exception with login/out action
 * 
 * 
 */
public class LogInOutException extends Exception {

}

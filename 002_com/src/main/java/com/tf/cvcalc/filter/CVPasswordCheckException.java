/*
 * Unchecked exception that declares nothing beyond what RuntimeException provides.
 */
package com.tf.cvcalc.filter;

public class CVPasswordCheckException extends RuntimeException {

}

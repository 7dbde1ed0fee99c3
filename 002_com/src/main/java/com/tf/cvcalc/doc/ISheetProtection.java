/*
 * Sets protection permission flags, a password with a convert option, and the enabled state
 * through setEnabledWithoutEvent.
 */
package com.tf.cvcalc.doc;

public interface ISheetProtection {
	
	void setPermissions(int flags);
	void setPassword(String password, boolean convert);
	void setEnabledWithoutEvent(boolean b);

}

/*
 * Lets code ask an online activity to refresh its top menu.
 */
package com.tf.thinkdroid.manager.online;

public interface IOnlineActivity {
    public void updateTopMenu();
}

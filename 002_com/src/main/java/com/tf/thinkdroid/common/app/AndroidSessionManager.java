package com.tf.thinkdroid.common.app;

import com.tf.common.manager.SessionManager;

/**
 * Android model session manager.
 */
public final class AndroidSessionManager extends SessionManager {
}

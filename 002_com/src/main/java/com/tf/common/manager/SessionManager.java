package com.tf.common.manager;

import com.tf.common.api.ModuleApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Session object manager for user.<br>
 */
public abstract class SessionManager {

    /***************************************************************************
     * static member variables
     **************************************************************************/
	/** manager instance */
    protected static SessionManager _manager	= null;

    
    /***************************************************************************
     * member variables
     **************************************************************************/
    /** ModuleApp informations */
    protected Map<Integer, ModuleApp> moduleAppMap = new HashMap<Integer, ModuleApp>();
    
    
    /***************************************************************************
     * Setter methods for static member variables
     **************************************************************************/
    /**
     * set the session manager for user
     * @param manager	The session manager instance
     */
    public static void setManager(SessionManager manager) {
        // Only the static reference is replaced; the previous manager and its moduleAppMap are not
        // touched.
        _manager    = manager;
    }
    
    
}

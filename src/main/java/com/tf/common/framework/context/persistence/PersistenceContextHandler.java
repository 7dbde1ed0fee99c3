package com.tf.common.framework.context.persistence;

import com.tf.common.framework.context.ModuleContext;

/**
 * Keeps module contexts (recent files and other settings) beyond the run of the
 * program.
 */
public interface PersistenceContextHandler {

    /**
     * Stores the persistent properties of the module context.
     */
    void saveModulePersistenceContext(ModuleContext context);
}

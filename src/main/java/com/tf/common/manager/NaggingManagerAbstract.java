package com.tf.common.manager;

/**
 * Knows whom the program is registered to (user and organisation names shown in
 * documents and reminders). The product sets its manager; until then the names come
 * from the system properties "tfo.user.name" and "tfo.user.org".
 */
public abstract class NaggingManagerAbstract {

    private static NaggingManagerAbstract manager = null;

    /**
     * @return the registered user name, or null
     */
    public abstract String getUserName();

    /**
     * @return the registered organisation name, or null
     */
    public abstract String getOrgName();

    /**
     * The method is synchronized so that two first callers cannot each create their own fallback
     * manager.
     */
    public static synchronized NaggingManagerAbstract getManager() {
        if (manager == null) {
            // The fallback reads the system properties on every call, so later changes to them
            // still show, until setManager replaces it.
            manager = new NaggingManagerAbstract() {
                @Override
                public String getUserName() {
                    return System.getProperty("tfo.user.name");
                }

                @Override
                public String getOrgName() {
                    return System.getProperty("tfo.user.org");
                }
            };
        }
        return manager;
    }

    /**
     * Passing null makes the next getManager call create the system property fallback again.
     */
    public static synchronized void setManager(NaggingManagerAbstract naggingManager) {
        manager = naggingManager;
    }
}

package com.tf.thinkdroid.manager;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application and storage but keeps the static fields of the
 * program's classes; this clears the manager's process-wide caches (its settings and its storage
 * root), which a newly started process does not have yet.
 */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void start() throws Exception {
        clear(ManagerPreferences.class, "instance");
        clear(ManagerEnvironment.class, "localRootFile");
        clear(ManagerEnvironment.class, "preferences");
        clear(com.tf.thinkdroid.common.util.FileUtils.class, "extStorageDir");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        // A renamed field throws NoSuchFieldException here, so the test fails instead of running
        // with a stale cache.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The fields are static, so the receiver is null.
        field.set(null, null);
    }
}

package com.tf.common.manager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * A simple environment info.
 * 
 */
public class SystemEnv {
    /**
     * The package root path.
     */
    public static final String PACKAGE_DIR = System.getProperty("tfo.pkg.path", "package");
    
    
    public static final String PACKAGE_USERDIR = System.getProperty("tfo.lib.path");

    /**
     * The current environment instance.
     */
    private static SystemEnv current = null;

    /**
     * The system's user.configfolder path.
     */    
    public static final String CONFIG_DIR;
    static {
        // CONFIG_DIR is set before the environment instance is created, because the subclass
        // builds its paths from it.
        CONFIG_DIR = System.getProperty("tfo.configfolder", ".tfo4");
        
        String osName = System.getProperty("os.name");
        // The lower-case check with Locale.US makes "Mac OS X" match whatever the default locale
        // is; any other or missing os.name gets the generic environment.
        if (osName != null && osName.toLowerCase(Locale.US).indexOf("mac") >= 0) {
            current = new MacSystemEnv();
        } else {
            current = new SystemEnv();
        }
    }

    /**
     * Hidden constructor.
     */
    SystemEnv() {
    }

    /**
     * Returns the current instance of SystemEnv.
     * 
     * @return the current instance(MacSystemEnv or SystemEnv) of SystemEnv.
     */
    public static SystemEnv getCurrent() {
        return current;
    }

    /**
     * the user's config directory.
     */
    protected String userConfigDirectory = null;

    /**
     * Returns the user's configuration directory. Usually it would be the
     * "$USERHOME/.tfo4". If the target not exits then this method will create
     * it.
     * 
     * @return the user's config directory.
     */
    public String getUserConfigDirectory() {
        if (userConfigDirectory != null) {
            // already initialized.
            return userConfigDirectory;
        }

        return getUserConfigDirectoryImpl();
    }

    /**
     * the actual logic part of getting the user environment.
     * 
     * @return the user's config directory.
     */
    private String getUserConfigDirectoryImpl() {
        File file = null;
        String fn;
        if ((fn = System.getProperty("tfo.user-config-directory")) != null) {
            File upper = new File(fn);
            // If the configured parent cannot be found or created, the home directory is used
            // instead of failing.
            if (!makeSureDirectoryExists(upper)) {
                file = new File(System.getProperty("user.home"), CONFIG_DIR);
            } else {
                file = new File(upper, CONFIG_DIR);
            }
        } else {
            file = new File(System.getProperty("user.home"), CONFIG_DIR);
        }

        // Returns null when the directory cannot be created; callers have to handle a null path.
        if (!makeSureDirectoryExists(file)) {
            return null;
        }

        try {
            userConfigDirectory = file.getCanonicalPath();
            return userConfigDirectory;
        } catch (IOException e) {
            // shouldn't reach this point.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Create the directory if the target doesn't exits.
     */
    protected static boolean makeSureDirectoryExists(File file) {
        // An existing plain file also returns true here, so the result does not prove the path is
        // a directory.
        if (file.exists()) {
            return true;
        }
        return file.mkdirs();
    }

}

/*
 * Keeps one lazily created manager for the user's profile, holding the user name and initials,
 * read from a "profile" file in the user's config directory. getManager seeds the default profile
 * from the current static values and takes the owner name from tfo.online.user. It then builds the
 * manager and loads the file. Name, initials and the PROF_MODI flag live in static fields shared
 * by all instances. The private setters set profileModified only when a value changes. Any
 * throwable during creation is caught and logged except on Android, so a failure before
 * construction returns null.
 */
package com.tf.common.manager;

import com.tf.base.TFLog;
import com.tf.common.util.TFProperties;
import com.tf.common.util.TFSystemInfo;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * User Information Profile Manager<br>
 */
@SuppressWarnings("deprecation")
public final class UserInformationProfileManager {

    /** The shared manager instance. */
    static UserInformationProfileManager currentManager = null;
    
    /** Default profile values. */
    static Properties defaultProfile;

    /** PROF_MODI flag read from the profile. */
    static boolean profModi = false;

    /** User name stored in the profile. */
    static String info_username = "";

    /** User initials stored in the profile. */
    static String info_initials = "";

    static String organ = "";

    public static String GUEST_USER = "";

    /** Name of the online user owning the profile. */
    static String profileOwnerName = "";

    /** Whether the profile was modified since it was loaded. */
    boolean profileModified = false;

    /** profile */
    Properties profile;

    /**
     * init reads defaultProfile, so that must be filled first; getManager does this before calling
     * the constructor.
     */
    UserInformationProfileManager() {
        profile = new TFProperties();
        init();
        TFLog.debug(TFLog.Category.COMMON, "PFM:DUMP INITIAL PROFILE STATUS -------------");
    }

    /**
     * Applies the default profile values.
     */
    private void init() {
        TFLog.info(TFLog.Category.COMMON, "[PFM] INIT PROFILE ---");
        TFLog.info(TFLog.Category.COMMON, " *** " + info_initials);
        TFLog.info(TFLog.Category.COMMON, " *** " + defaultProfile.getProperty("INFO_INITIALS"));
        profModi = false;

        
        // defaultProfile was filled from these same static fields, so on first use these calls
        // usually find equal values and leave profileModified unchanged.
        setInfoUsername(defaultProfile.getProperty("INFO_USERNAME"));
        setInfoInitials(defaultProfile.getProperty("INFO_INITIALS"));
    }
    
    /**
     * Returns the shared manager, loading the local profile on the first call.
     * 
     * @return the shared manager
     */
    public static synchronized UserInformationProfileManager getManager() {
        // Synchronized with a null check, so only one manager is built. A failure after
        // construction still leaves currentManager set and is not retried.
        if (currentManager == null) {
            try {
                defaultProfile = new TFProperties();
                defaultProfile.put("INFO_USERNAME", info_username);
                defaultProfile.put("INFO_INITIALS",info_initials);
              
                String profileName = System.getProperty("tfo.online.user");
                
                if (profileName != null) {
                    // The owner name changes only when the property is present; otherwise its
                    // previous value stays.
                    profileOwnerName = profileName;
                }
                currentManager = new UserInformationProfileManager();
                
                TFLog.debug(TFLog.Category.COMMON, "[PFM] --- LOAD PROFILE --- ONLY LOCAL !!!");
                String localProfilePath;
                
                String localConfigdir = SystemEnv.getCurrent().getUserConfigDirectory();

                
                File localConfig = new File(localConfigdir);

                if(!localConfig.exists() || !localConfig.isDirectory()) {
                    localConfig.mkdirs();
                }
                TFLog.debug(TFLog.Category.COMMON, "[PFM:getLocalConfigdir] localConfigDir : " + localConfigdir);
                StringBuilder path = new StringBuilder();
                // For example, a config directory "/home/u/.tfo4" gives the profile path
                // "/home/u/.tfo4/profile".
                path.append(localConfigdir).append(System.getProperty("file.separator")).append("profile");
                localProfilePath = path.toString();
                TFLog.debug(TFLog.Category.COMMON, "    localProfilePath : " + localProfilePath);
                boolean res = currentManager.loadFromStream(localProfilePath);
                // The setters inside the load mark the profile modified whenever a value differs,
                // so a successful load clears the flag afterwards. A failed read leaves it marked
                // modified.
                if (res) {
                    currentManager.profileModified = false;
                }else {
                    currentManager.profileModified = true;
                }
                
            } catch (Throwable e) {
                if(TFSystemInfo.isAndroidSystem() == false) {
                    TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
                }
            } 
        }

        return currentManager;
    }
    
    /**
     * A readable file replaces the profile with its contents and applies PROF_MODI, name and
     * initials. An unreadable one reapplies the defaults through init and still counts as success.
     * False is returned only when reading or applying the file throws.
     */
    private boolean loadFromStream(String path) {
        boolean res = true;

        XFile file = new XFile(path);
        if(file.canRead()) {
            InputStream is = null;
            try {
                is = XFUtil.getInputStream(file);
    
                TFLog.debug(TFLog.Category.COMMON, "[PFM:load] loadStream START -----");
                profile = new TFProperties();
                profile.load(is);
                String modi = profile.getProperty("PROF_MODI");
                // Only the exact text "true" sets the flag: "TRUE" or a missing key both give
                // false.
                profModi    = (modi == null) ? false : modi.equals("true");
                setInfoUsername( profile.getProperty("INFO_USERNAME"));
                setInfoInitials( profile.getProperty("INFO_INITIALS"));
            } catch(Throwable e) {
                TFLog.debug(TFLog.Category.COMMON, ">>ERROR<< [PFM:loadFromStream]" + e.toString() , e);
                res = false;
            } finally {
                // Closed in finally, so the stream is released whether or not loading succeeded.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                TFLog.debug(TFLog.Category.COMMON, "---- ProfileLoad DONE : DUMP PROFILE ----");
                TFLog.debug(TFLog.Category.COMMON, ">>> " + path);
            }
        } else {
            TFLog.debug(TFLog.Category.COMMON, " ** profileLoad : FILE NOT EXIST : use default profile");
            try {
                init();
                res = true;
            } catch(Exception e) {
                TFLog.debug(TFLog.Category.COMMON, ">>ERROR<< [PFM:loadFromStream] saveFirstProfile FAIL : "+e.toString(), e);
            }
        }
        
        return res;
    }

    /**
     * Returns the user name, preferring the tfo.user.name system property.
     * @return the user name
     */
    public final String getUsername() {
        // The system property takes precedence; otherwise the owner name from tfo.online.user, or
        // "" if that was never set.
        String userName = System.getProperty("tfo.user.name");

        if (userName == null) {
            userName = profileOwnerName;
        }

        return userName;
    }

    /**
     * Sets the profile user name.
     * @param name the user name
     */
    private void setInfoUsername(String name) {
        // equals returns false for a null argument, so a null name is stored and marks the profile
        // modified.
        if (info_username == null || !info_username.equals(name)) {
            info_username = name;
            profileModified = true;
        }
    }

    /**
     * Sets the profile user initials.
     * @param name the initials
     */
    private void setInfoInitials(String name) {
        // Same change detection as the user name: an equal value leaves profileModified untouched.
        if (!info_initials.equals(name)) {
            info_initials = name;
            profileModified = true;
        }
    }
}

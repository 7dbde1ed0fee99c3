/*
 * Reads system properties once, in static initializers, and sorts the platform into an OS type
 * code (1 Windows, 2 Mac, 3 Linux, 9 Savaje, 0 otherwise) and a family code. The accessors only
 * compare these cached values. The second static block reads os_type, so it depends on the first
 * block having run; static initializers run in textual order. The Java version and vendor flags
 * are fixed string tests on properties.
 */
package com.tf.common.util;

import java.util.Locale;

/**
 * System Information
 */


public final class TFSystemInfo {

    /** OS Type */
    private static String os = null;

    /** OS Types: 1 = Windows, 2 = Macintosh, 3 = Linux, 9 = Savaje */
    private static int os_type = 0;
    
    /** OS sub families */
    private static int os_family = 0;
    
    /** VM Name */
    private static String vmName = null;
    
    /** Android VM */
    private static byte androidVM = -1;
    
    static {
        // Lowercasing with Locale.US keeps later comparisons from depending on the default locale.
        if ((vmName = System.getProperty("java.vm.name")) != null) {
            vmName = vmName.toLowerCase(Locale.US);
        }
    	
        os = System.getProperty("os.name");
        os = os.toLowerCase(Locale.US);

        // OS detection
        if (os.indexOf("windows") >= 0) {
            os_type = 1;
            // The tests run in order and the first match wins. For "windows xp" there is no
            // 95/98/me/nt/2000 match, so the family is 0x0110. For "windows 10" nothing matches,
            // so it is 0.
            if (os.indexOf("95") >= 0 || os.indexOf("98") >= 0 || os.indexOf("me") >= 0) {
                // Windows 98 family
                os_family = 0x0200;
            } else if (os.indexOf("nt") >= 0 || os.indexOf("2000") >= 0) {    
                // Windows NT / 2000
                os_family = 0x0100;                
            } else if (os.indexOf("xp") >= 0) {
                os_family = 0x0110;
            } else if (os.indexOf("vista") >= 0) {
                os_family = 0x0111;
			} else if (os.indexOf("windows 7") >= 0) {
                os_family = 0x0112;
			} else if (os.indexOf("windows 8") >= 0) {
                os_family = 0x0113;
			} else {
                os_family = 0;
            }
        } else if (os.indexOf("mac os") >= 0) {
            os_type = 2;
            // The OS X split compares os.version as a string, so "10.6.8" gives 0x310000 and
            // "10.4.11" gives 0x300000.
            if (os.indexOf("x") >= 0) {
                String os_version = System.getProperty("os.version");
				if (os_version != null && os_version.compareTo("10.5") >= 0) {
                    // Mac OS X 10.5 or later
                    os_family = 0x310000;
                } else {
                    // Mac OS X
                    os_family = 0x300000;
                }   
            } else {
                // classic Mac OS
                os_family = 0x100000;
            }
        } else if (os.indexOf("linux") >= 0) {
            os_type = 3;
        } else if (os.indexOf("savaje") >= 0) {
            os_type = 9;
        }
    }
    
    static boolean linux_os_checked = false;
    static boolean linux_os_checked_form_issue = false;

    /**
     * @return true if running on the Dalvik VM
     */
    public static boolean isAndroidSystem() {
        // The result is computed on first use and cached in a byte: -1 means not yet checked, 1
        // means Dalvik, 0 means any other VM.
        if (androidVM == -1) {
            androidVM = (byte) ((vmName != null && vmName.equals("dalvik")) ? 1 : 0);
        }
        return androidVM == 1;
    }
    
    public static boolean isWindows() {
        return os_type == 1;
    }
    
    public static boolean isWindows98Family() {
        return isWindows() && os_family == 0x0200;
    }

    public static boolean isMac() {
        return os_type == 2;
    }
    
    public static boolean isMacOSXFamily() {
        return isMac() && ((os_family & 0x300000) != 0);
    }
    
    public static boolean isLinux() {
        return os_type == 3;
    }
    
    /**
     * Returns the raw type code, which is 0 when no known OS name matched.
     */
    public static int getOSInfo() {
        return os_type;
    }
    
    /* ################## for KDE ####################*/
    private static int isKDE = -1;

    /* ################## for Java Version ####################*/
    private static final boolean _isJava13 = System.getProperty("java.version").startsWith("1.3");
    private static final boolean _isJava14 = System.getProperty("java.version").startsWith("1.4");
    /**
     * The comparisons are lexicographic string comparisons. "1.6.0_45" compared with "1.4" is
     * true, and "1.4.0" compared with "1.4.1" is false.
     */
    private static final boolean _isJava14Plus = System.getProperty("java.version").compareTo("1.4") >= 0;
    private static final boolean _isJava141Plus = System.getProperty("java.version").compareTo("1.4.1") >= 0;
    private static final boolean _isJava142Plus = System.getProperty("java.version").compareTo("1.4.2") >= 0;
    private static final boolean _isJava15Plus = System.getProperty("java.version").compareTo("1.5") >= 0;
    private static final boolean _isJava16Plus = System.getProperty("java.version").compareTo("1.6") >= 0;
    private static final boolean _isJava17Plus = System.getProperty("java.version").compareTo("1.7") >= 0;

    private static final boolean _isSunJava = System.getProperty("java.vendor").startsWith("Sun Microsystems");
    private static final boolean _isAppleJava = System.getProperty("java.vendor").startsWith("Apple Computer");
    private static final boolean _isSunOS = System.getProperty("os.name").startsWith("SunOS");
    
    private static boolean _isWindowsXPPlus = true;

    private static final boolean _isMacOSX = System.getProperty("os.name").equals("Mac OS X");
    
    static {
        // Parses os.version as a float. "5.0" gives false, while "5.1" and "6.1" give true. A
        // value that is not a number, such as "5.1.2600", throws, and the catch sets true. If
        // os.version is missing, the initial value true is kept.
        if (isWindows()) {
            String os_version = System.getProperty("os.version");
            if (os_version != null) {
                try {
                    if (Float.valueOf(os_version).floatValue() <= 5) {
                        // 5.0이하
                        _isWindowsXPPlus = false;
                    } else {
                        // 5.1이상
                        _isWindowsXPPlus = true;
                    }
                } catch (NumberFormatException e) {
                    _isWindowsXPPlus = true;
                }
            }
        } else {
            // Any OS other than Windows always reports false here.
            _isWindowsXPPlus = false;
        }
    }

}

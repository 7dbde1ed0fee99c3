/*
 * Turns a path string, or a parent FileObject plus a child name, into a FileObject whose concrete
 * class is chosen by the path's scheme. At class load, refreshCustomProtocolHandler reads the
 * tf.custom.protocols and tf.custom.protocols.typelist system properties into shared synchronized
 * maps. From there, extractScheme maps a path to a scheme name, and loadFileObjectClass turns that
 * name into a class by package naming convention and caches it. invokeNewInstance and newInstance
 * then call the class's (String) or (FileObject, String) constructor reflectively. Paths whose
 * scheme is not listed go to the local class, as do most failures in the single-path form. The
 * remaining static hooks for shell folders, name compositing and security are consulted only
 * through null checks.
 */
package com.tf.io.custom;

import com.tf.base.TFLog;
import com.tf.common.util.TFResourceBundle;
import com.tf.io.HttpUtils;
import com.tf.io.custom.provider.local.LocalFileObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * The <code>FileSystem</code> creates a <code>FileObject</code> object. It
 * automatically creates appropriate <code>FileObject</code> objects.
 * <p>
 * To initialize the <code>FileSystem</code>, first register a custom protocol
 * handler in the "tf.custom.protocols" system property. If everything is
 * successfully registered, it can be created using several methods.
 * <p>
 * Where, in the "tf.custom.protocols" system property, each protocol handler is
 * separated by character '|' and the protocol information separates with a
 * character ','.
 * <p>
 * For example, if the format is "protocol,class name,URI", then, the following
 * should be enumerated.
 * <p>
 * "nosweb,com.tf.pool.NosFileObject,http://files.example:80/nosweb|https,com.tf.pool.
 * NosFileObject,http://files.example:80/nossrv"
 */
public final class FileSystem {

    /**
     * Read once at class load: true only when the system property tfo.common.filesystem.verbose
     * equals "true", ignoring case. It gates every debug and trace log call in this class.
     */
    public static boolean verbose = Boolean.getBoolean("tfo.common.filesystem.verbose");
    private static TFResourceBundle bundle;
    private static StringCompositer compositer;
    private static ShellFolderSupport shellFolderSupport;
    private static SecurityFileSystem securityFileSystem;
    /**
     * Compared case-sensitively against the eighth comma field of a protocol entry; only an exact
     * "hide" turns the directory combo box flag off.
     */
    private static String FILE_SYSTEM_HIDE = "hide";

    // ------------------------------------------------------------------------
    // == setters and getters
    // ------------------------------------------------------------------------

    /**
     * <tt>FileSystem</tt> 클래스에서 사용될 <tt>SecurityFileSystem</tt>를 적용한다.
     * 
     * @param securityFileSystem
     */
    public static void setSecurityFileSystem(SecurityFileSystem securityFileSystem) {
        // Stored without a check; isPassACLDrive throws IllegalStateException until a non-null
        // value has been set here.
        FileSystem.securityFileSystem = securityFileSystem;
    }

    /**
     *  external 리소스 번들을 리턴한다.
     * @return 리소스 번들
     */
    public static TFResourceBundle getResourceBundle() {
        return bundle;
    }

    // ------------------------------------------------------------------------
    // == protocol handler methods
    // ------------------------------------------------------------------------
    // "protocol":"Class" 캐시
    private static Map<String, Class<? extends FileObject>> cachedClasses = Collections.synchronizedMap(new HashMap<String, Class<? extends FileObject>>(8));

    // "protocol":"CustomRootFileObject"
    private static Map<String, Class<? extends CustomRootFileObject>> cachedRootClasses = Collections
            .synchronizedMap(new HashMap<String, Class<? extends CustomRootFileObject>>(8));

    // true : tf.custom.protocols 이 있을 경우
    private static boolean useCustomFileSystem = false;

    /**
     * Registered protocol entries read by extractScheme and isShowFileDialogDirectoryComboBox.
     * Both iterate it inside a synchronized block, as the synchronized wrapper requires for
     * iteration. The TreeMap key order decides which of several matching entries is seen last and
     * therefore wins.
     */
    private static Map<String, CustomFileSystemInfo> customFileProtocolMap = Collections.synchronizedMap(new TreeMap<String, CustomFileSystemInfo>());

    /**
     * Set of accepted scheme names, with key and value the same string; extractScheme returns null
     * for any scheme not found here, ignoring case.
     */
    private static Map<String, String> customFileProtocolTypeMap = Collections.synchronizedMap(new TreeMap<String, String>());

    /**
     * Constructor signature (String) used when resolving a full path with a listed scheme.
     */
    private final static Class<?>[] C_PARAM_1;

    /**
     * Constructor signature (FileObject parent, String name) used for child paths and for every
     * local object, where parent may be null.
     */
    private final static Class<?>[] C_PARAM_2;

    static {
        // The maps above are initialised by their field declarations before this block runs
        // because they appear earlier in the source; placing this block above them would make the
        // call write into null maps. The C_PARAM arrays are not used by this call, so assigning
        // them afterwards is harmless.
        refreshCustomProtocolHandler();
        C_PARAM_1 = new Class[] { String.class };
        C_PARAM_2 = new Class[] { FileObject.class, String.class };
    }

    /**
     * <code>tf.custom.protocols</code> 시스템 속성을 읽어 커스텀 프로토콜들을 등록한다.
     * <p> 각 프로토콜은 '|' 로 구분되고, 항목은 ',' 로 구분된다.
     * <p> 항목 순서 : 프로토콜명, 클래스명, URI, realProtocol, rootPath, 화면에 표시되는 프로토콜명, options, "hide"
     * <p> "hide" : 파일 선택 창의 디렉토리 콤보박스에 보여주지 않음
     * <p> <code>tf.custom.protocols.typelist</code> 의 프로토콜들은 기본 타입 목록에 추가된다.
     */
    private static void refreshCustomProtocolHandler() {
        // Entries are separated by '|' and fields by ','. A missing or empty property leaves
        // useCustomFileSystem false, but the type list below is still built.
        String protocolhandler = System.getProperty("tf.custom.protocols");
        if (FileSystem.verbose) {
            TFLog.debug(TFLog.Category.COMMON, "=== protocol Handler : " + protocolhandler);
        }
        if (protocolhandler != null && !protocolhandler.equalsIgnoreCase("")) {
            useCustomFileSystem = true;
            // split takes a regular expression, so '|' must be escaped; an unescaped "|" would
            // split between every character.
            String protocols[] = protocolhandler.split("\\|");
            for (int i = 0; i < protocols.length; i++) {
                try {
                    // An entry with fewer than two fields throws ArrayIndexOutOfBoundsException on
                    // the className read and is skipped by the catch below, so one bad entry does
                    // not stop the rest.
                    String fileSystemInfoArray[] = protocols[i].split(",");
                    String protocol = fileSystemInfoArray[0];
                    String className = fileSystemInfoArray[1];
                    String uri = "";
                    String realProtocol = "";
                    // Optional fields default to empty strings, and each nested check reads index
                    // n only after confirming length > n. For example, "p,c,uri" sets uri and
                    // leaves realProtocol, rootPath, protocolName and options empty.
                    if (fileSystemInfoArray.length > 2) {
                        uri = fileSystemInfoArray[2];
                        if (fileSystemInfoArray.length > 3) {
                            realProtocol = fileSystemInfoArray[3];
                        }
                    }
                    String rootPath = "";
                    String protocolName = "";
                    String options = "";
                    boolean isShowFileDialogDirectoryComboBox = true;
                    if (fileSystemInfoArray.length > 4) {
                        rootPath = fileSystemInfoArray[4];
                        if (fileSystemInfoArray.length > 5) {
                            protocolName = fileSystemInfoArray[5];
                            if (fileSystemInfoArray.length > 6) {
                                options = fileSystemInfoArray[6];
                                if (fileSystemInfoArray.length > 7) {
                                    String fileDialogDirectoryComboBoxHide = fileSystemInfoArray[7];
                                    if (FILE_SYSTEM_HIDE.equals(fileDialogDirectoryComboBoxHide)) {
                                        isShowFileDialogDirectoryComboBox = false;
                                    }
                                }
                            }
                        }
                    }
                    // The result is only logged here; this method does not put it into
                    // customFileProtocolMap itself.
                    CustomFileSystemInfo info = CustomFileSystemInfo.addCustomFileSystemInfo(protocol, className, uri, realProtocol, rootPath,
                            protocolName, isShowFileDialogDirectoryComboBox, options);
                    if (FileSystem.verbose) {
                        TFLog.debug(TFLog.Category.COMMON, "FileSystemInfo : " + info.toString());
                    }
                } catch (Exception e) {
                    // A failure for one entry is swallowed and logged only in verbose mode, so a
                    // misconfigured entry shows up only as a missing protocol.
                    if (FileSystem.verbose) {
                        TFLog.debug(TFLog.Category.COMMON, "=========== Exception in set Custom Protocol Handler===");
                        TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
                    }
                }
            }
        } else
            useCustomFileSystem = false;

        // These five names are always accepted by extractScheme, whatever the property says.
        String initProtocolType = "local|http|https|nos|editorapi";
        String typeProtocolhandler = System.getProperty("tf.custom.protocols.typelist");
        if (typeProtocolhandler == null)
            typeProtocolhandler = initProtocolType;
        else {
            // The default list is always prepended. The separator is added only when the user
            // value does not already start with '|'; for example "x" becomes
            // "local|http|https|nos|editorapi|x".
            if (typeProtocolhandler.startsWith("|"))
                typeProtocolhandler = initProtocolType + typeProtocolhandler;
            else
                typeProtocolhandler = initProtocolType + "|" + typeProtocolhandler;
        }
        // Always true at this point, because the value was replaced by a non-empty string above.
        // split drops trailing empty tokens, so a typelist of "" adds nothing, while "a||b" adds
        // an empty-string key.
        if (typeProtocolhandler != null && (!(typeProtocolhandler.trim().equals("")))) {
            String typeProtocolhandlerArray[] = typeProtocolhandler.split("\\|");
            for (int i = 0; i < typeProtocolhandlerArray.length; i++) {
                // Duplicates overwrite the same key, so repeating a default name is harmless.
                customFileProtocolTypeMap.put(typeProtocolhandlerArray[i], typeProtocolhandlerArray[i]);
            }
        }
    }

    /**
     * <p><code>tf.custom.protocols</code> 에서 등록한 프로토콜들을 리턴<br> 
     * 실제 URL을 갖는 프로토콜들은 FileSystemInfo 에 함께 유지된다. 
     */
    public static final Map<String, CustomFileSystemInfo> getFileProtocolMap() {
        // Returns the live synchronized map, not a copy; callers iterating it must hold its lock,
        // as extractScheme does.
        return customFileProtocolMap;
    }

    public static final Map<String, String> getFileProtocolTypeMap() {
        // Also the live map, so keys added through it change what extractScheme accepts.
        return customFileProtocolTypeMap;
    }

    /**
     * <p> 경로의 프로토콜에 맞는 FileObject 를 생성한다.
     * <p> 생성에 실패하거나 프로토콜을 알 수 없으면 로컬 FileObject 를 생성한다.
     */
    public static FileObject resolveFile(String filePath) throws IOException {
        FileObject resultFile = null;
        if (verbose) {
            TFLog.debug(TFLog.Category.COMMON, "FileSystem : filePath : " + filePath);
        }

        // Null here means the scheme is not in the type list. With the default type list,
        // "C:\doc.txt" yields scheme "C", which is not listed, so the path goes straight to the
        // local class.
        if (extractScheme(filePath) != null) {
            try {

                Class<? extends FileObject> objectClass = loadFileObjectClass(filePath);
                if (verbose) {
                    TFLog.debug(TFLog.Category.COMMON, "파일 및 클래스 이름 : " + filePath + " : " + objectClass);
                }
                // Can return null without throwing: invokeNewInstance and newInstance swallow a
                // missing public (String) constructor and rejected arguments, and that null is
                // returned to the caller as is.
                resultFile = invokeNewInstance(objectClass, C_PARAM_1, new Object[] { filePath });

                if (verbose) {
                    TFLog.debug(TFLog.Category.COMMON, "[FileSystem].resolveFile(String) : filePath = " + filePath);
                    TFLog.debug(TFLog.Category.COMMON, "" + resultFile);
                }
            } catch (Throwable e) {

                // Any failure, including a constructor exception rewrapped as RuntimeException,
                // falls back to a local object for the same string, so the caller gets a local
                // file instead of an error.
                if (verbose) {
                    TFLog.debug(TFLog.Category.COMMON, "================ Error in FileSystem resolveFile(String)");
                    TFLog.debug(TFLog.Category.COMMON, "filePath : " + filePath);
                    TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
                }
                resultFile = getLocalFileObject(filePath);
                if (verbose) {
                    TFLog.debug(TFLog.Category.COMMON, "[FileSystem].resolveFile(String) : filePath - throw Exception = " + filePath);
                    TFLog.debug(TFLog.Category.COMMON, "" + (resultFile.getClass()));
                }
            }
        } else {
            resultFile = getLocalFileObject(filePath);
        }
        return resultFile;
    }

    //--------------------------------------------------------------------------
    // == resolvefile methods
    //--------------------------------------------------------------------------
    /**
     * 입력받은 FileObject 와 하위 경로를 <code>fileName</code> 으로 넘어온 파일/디렉토리에 대한 새로운 FileObject 를 생성한다.
     * 
     * @param parent 최상위 디렉터리
     * @param fileName 생성할 file or dir
     * @return 생성되는 new <code>FileObject</code> file or dir
     * @throws IOException FileObject 생성에 실패할 경우
     */
    public static FileObject resolveFile(FileObject parent, String fileName) throws IOException {
        FileObject file = null;
        if (verbose) {
            TFLog.debug(TFLog.Category.COMMON, "FileSystem : parent : " + parent.getAbsolutePath() + "    filePath : " + fileName);
        }
        // The scheme is taken from the parent's absolute path, not from fileName, so a child
        // always gets the class chosen for its parent.
        if (extractScheme(parent.getAbsolutePath()) != null) {
            try {
                Class<? extends FileObject> objectClass = loadFileObjectClass(parent.getAbsolutePath());
                file = getInstance(objectClass, parent, fileName);

                if (verbose) {
                    TFLog.debug(TFLog.Category.COMMON, "[FileSystem].resolveFile(FileObject,fileName) : = " + parent.getAbsolutePath() + " :: " + fileName);
                    TFLog.debug(TFLog.Category.COMMON, file.toString());
                }
            } catch (Throwable e) {
                if (verbose) {
                    TFLog.debug(TFLog.Category.COMMON, "================ Error in FileSystem resolveFile(FileObject,String)");
                    TFLog.debug(TFLog.Category.COMMON, "parent   : " + parent.getAbsolutePath());
                    TFLog.debug(TFLog.Category.COMMON, "fileName : " + fileName);
                    TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
                }
                // Unlike the single-path overload, a failure here is reported as IOException
                // rather than falling back to a local object.
                throw new IOException("can't create FileObject(parent,fileName");
            }
        } else {
            // Parent with an unlisted scheme: build a local child through the (FileObject, String)
            // constructor.
            file = getLocalFileObject(parent, fileName);
        }
        return file;
    }

    // ------------------------------------------------------------------------
    // == local methods for creating FileObject.
    // ------------------------------------------------------------------------

    /**
     * 프로토콜을 추출한다. 
    
     * @see #customFileProtocolTypeMap
     * @see #customFileProtocolMap
     * @return 프로토콜명 (protocolTypeList 에 설정되지 않은 프로토콜이면 null)
     */
    public static final String extractScheme(String fullPath) {
        if (verbose) {
            TFLog.debug(TFLog.Category.COMMON, "======================= FileSystem.extractSchema(String)");
        }
        // Used when no ':' appears before the first character that cannot belong to a scheme, e.g.
        // "/tmp/a" (stops at once) or "doc.txt" (no colon at all); an empty path also stays
        // "local".
        String original = "local";
        char c;
        int len = fullPath.length();
        for (int i = 0; i < len; i++) {
            c = fullPath.charAt(i);
            if (c == ':')
                original = fullPath.substring(0, i);
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (i > 0 && ((c >= '0' && c <= '9') || c == '+' || c == '-' || c == '.'))))
                break;
        } // end for

        if (verbose) {
            TFLog.debug(TFLog.Category.COMMON, "[FileSystem] extractScheme : FullPath Protocol = " + original);
        }

        boolean is = false;
        // The type-list match ignores case, so "HTTP" is accepted, but the original spelling is
        // kept for the steps below.
        synchronized (customFileProtocolTypeMap) {
            Iterator<String> it = customFileProtocolTypeMap.keySet().iterator();
            while (it.hasNext()) {
                String typeM = it.next();
                String orig = original;
                if (orig.equalsIgnoreCase(typeM)) {
                    is = true;
                    break;
                }
            }
        }

        String schemeStr = "";
        if (is) {
            synchronized (customFileProtocolMap) {
                Iterator<String> iter = customFileProtocolMap.keySet().iterator();

                // Local paths skip URL matching and return "local" directly.
                if (original.equals("local")) {
                    schemeStr = original;
                } else {
                    // The path returned by HttpUtils.getURLCuttedUserInfo gets a '/' appended
                    // before matching, so a path equal to a registered prefix still matches.
                    String http = HttpUtils.getURLCuttedUserInfo(fullPath);

                    while (iter.hasNext()) {
                        CustomFileSystemInfo url = customFileProtocolMap.get(iter.next());
                        schemeStr = (((http + "/").startsWith(url.getUri())) && (!url.getRealProtocol().equals("")) && ((http + "/").startsWith(url.getUri()
                                + url.getRootPath()) && (!url.getRealProtocol().equals("")))) ? url.realProtocol : schemeStr;
                    }
                    // 일치하는 등록 프로토콜이 없으면 http, https 는 abstractHttp 를 사용한다
                    if (schemeStr == null || schemeStr.equals(""))
                        if (original.equalsIgnoreCase("http") || original.equalsIgnoreCase("https"))
                            schemeStr = "abstractHttp";
                        else
                            schemeStr = original;
                }
            }
            if (verbose) {
                TFLog.debug(TFLog.Category.COMMON, "[FileSystem] extractScheme : Match Protocol = " + schemeStr);
            }
        } else
            schemeStr = null;
        // Returns null for unlisted schemes and "local" for local paths. Otherwise it returns a
        // matching realProtocol, "abstractHttp" for unmatched http or https, or the scheme itself,
        // e.g. "nos".
        return schemeStr;
    }// end extractScheme

    /**
     * <p> 사용자 로컬 환경에 대해 생성되어야 하는 LocalFileObject 리턴
     */
    // == for abstract file system
    public static FileObject toFileObject(File file) throws IOException {
        // Always uses the local class, whatever the path looks like, passing the absolute path as
        // the name.
        return getLocalFileObject(file.getAbsolutePath());

    }

    private static FileObject getLocalFileObject(FileObject parent, String fileName) throws IOException {
        try {
            // "local:" extracts to the scheme "local", so this loads
            // com.tf.io.custom.provider.local.LocalFileObject by the usual convention. Every
            // failure is wrapped in an IOException that carries the cause.
            return getInstance(loadFileObjectClass("local:"), parent, fileName);
        } catch (Throwable e) {
            IOException exe = new IOException();
            exe.initCause(e);
            throw exe;
        }
    }

    private static FileObject getLocalFileObject(String fullPath) throws IOException {
        try {
            // Uses the two-argument constructor with a null parent, so the local class must accept
            // null there.
            return getInstance(loadFileObjectClass("local:"), null, fullPath);
        } catch (Throwable e) {
            IOException exe = new IOException();
            exe.initCause(e);
            throw exe;
        }
    }

    private static FileObject getInstance(Class<? extends FileObject> objectClass, FileObject parent, String fileName) throws InstantiationException,
            IllegalAccessException, SecurityException {
        return invokeNewInstance(objectClass, C_PARAM_2, new Object[] { parent, fileName });
    }

    private static FileObject invokeNewInstance(Class<? extends FileObject> objectClass, Class<?>[] c_param, Object[] p_param) throws InstantiationException,
            IllegalAccessException {
        Constructor<? extends FileObject> constructor;
        FileObject file = null;
        try {
            // getConstructor finds only public constructors with exactly these parameter types;
            // when none exists, the NoSuchMethodException is logged and null is returned.
            constructor = objectClass.getConstructor(c_param);
            if (verbose) {
                TFLog.debug(TFLog.Category.COMMON, "[FileSystem] invokeNewInstance : constructor = " + constructor);
            }
            file = newInstance(constructor, p_param);
        } catch (java.lang.SecurityException se) {
            if (verbose) {
                TFLog.trace(TFLog.Category.COMMON, se.getMessage(), se);
            }

            throw se;
        } catch (java.lang.NoSuchMethodException noException) {
            if (verbose) {
                TFLog.trace(TFLog.Category.COMMON, noException.getMessage(), noException);
            }
        }
        return file;
    }

    private static FileObject newInstance(Constructor<? extends FileObject> constructor, Object[] p_param) throws InstantiationException,
            IllegalAccessException {
        FileObject file = null;
        try {
            // An IllegalArgumentException from mismatched arguments is swallowed and yields null.
            // An exception thrown by the constructor itself arrives as InvocationTargetException
            // and is rethrown unchecked with the original cause.
            file = (FileObject) constructor.newInstance(p_param);
        } catch (IllegalArgumentException iae) {
            if (verbose) {
                TFLog.trace(TFLog.Category.COMMON, iae.getMessage(), iae);
            }
        } catch (InstantiationException e) {
            if (verbose) {
                TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
            }
            throw e;
        } catch (IllegalAccessException ie) {
            if (verbose) {
                TFLog.trace(TFLog.Category.COMMON, ie.getMessage(), ie);
            }
            throw ie;
        } catch (InvocationTargetException it) {
            if (verbose) {
                TFLog.trace(TFLog.Category.COMMON, it.getMessage(), it);
            }
            throw new RuntimeException(it.getCause());
        }
        return file;
    }

    /**
     * 프로토콜에 해당하는 FileObject 클래스를 찾는다.
     * <p>
     * <li> {패키지}.{protocol}.{Protocol}FileObject 이름으로 찾으며, 패키지는 tfo.protocol.custom.pkgs 와 com.tf.io.custom.provider 순서로 찾는다.
     * <li> 찾지 못하면 com.tf.io.custom.provider.local.LocalFileObject 를 사용한다.
     * <p>
     @param fullPath 전체 경로
     *
     */
    private static Class<? extends FileObject> loadFileObjectClass(String fullPath) throws ClassNotFoundException, IllegalAccessException {

        // A null or empty scheme ends in the IllegalArgumentException in the else branch below.
        String findPath = extractScheme(fullPath);

        if (findPath != null && findPath.length() > 0) {
            String protocol = findPath;

            // The lookup and the later put are separate steps, so two threads may both load the
            // class; the later put overwrites the earlier.
            Class<? extends FileObject> fileObjectClass = cachedClasses.get(protocol);
            if (fileObjectClass == null) {
                String path = System.getProperty("tfo.protocol.custom.pkgs");
                // The search tries the '|'-separated packages in tfo.protocol.custom.pkgs first,
                // then com.tf.io.custom.provider. The className field of a protocol entry is not
                // used here.
                String protocolClassPaths = (path == null ? "" : path + '|') + "com.tf.io.custom.provider";

                // Capitalises only the first letter: "nos" gives "NosFileObject" and
                // "abstractHttp" gives "AbstractHttpFileObject".
                String name = protocol.toUpperCase().substring(0, 1);
                if (protocol.length() > 1) {
                    name += protocol.substring(1);
                }
                name += "FileObject";

                StringTokenizer st = new StringTokenizer(protocolClassPaths, "|");
                boolean found = false;
                fileObjectClass = null;

                while (st.hasMoreTokens() && !found) {
                    String headPath = st.nextToken().trim() + '.';
                    // The package segment keeps the scheme's own case, e.g.
                    // com.tf.io.custom.provider.nos.NosFileObject.
                    String className = headPath + protocol + "." + name;

                    try {
                        if (verbose) {
                            TFLog.debug(TFLog.Category.COMMON, "============ FileSystem loadFileObjectClass(String) : " + fullPath);
                            TFLog.debug(TFLog.Category.COMMON, "fullPath : " + fullPath);
                            TFLog.debug(TFLog.Category.COMMON, "className: " + className);
                        }

                        fileObjectClass = (Class<? extends FileObject>) Class.forName(className);
                        found = true;
                    } catch (Exception e) {
                        if (verbose) {
                            TFLog.debug(TFLog.Category.COMMON, "================ Error in FileSystem loadFileObjectClass(String)");
                            TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
                            // 내부로컬접근 에러 부분..
                            TFLog.debug(TFLog.Category.COMMON, "================ Class not found. try localFileObject");
                            // These two strings feed only the log line below.
                            String local_headPath = "com.tf.io.custom.provider.local.";
                            String local_className = local_headPath + "LocalFileObject";
                            TFLog.debug(TFLog.Category.COMMON, "find path = " + local_className);
                        }
                        try {
                            fileObjectClass = (Class<? extends FileObject>) Class.forName("com.tf.io.custom.provider.local.LocalFileObject");
                        } catch (Throwable internalLocalE) {
                            // LocalFileObject 도 찾지 못한 경우
                            if (verbose) {
                                TFLog.debug(TFLog.Category.COMMON, "뭐냐ㅐ.. 왜 안찾아 지는거냐 -_-;; 왜 클래스에 문제가 있냐 -_- 젝일 -_-;");
                                TFLog.trace(TFLog.Category.COMMON, internalLocalE.getMessage(), internalLocalE);
                            }

                        }

                    }
                } // end while
                // Reached only if the local class could not be loaded either.
                if (fileObjectClass == null) {
                    if (verbose) {
                        TFLog.debug(TFLog.Category.COMMON, "============ Class Not Found in FileSystem loadFileObjectClass(String) : " + fullPath);
                    }
                    throw new ClassNotFoundException();
                }
                if (verbose) {
                    TFLog.debug(TFLog.Category.COMMON, "[FileSystem].loadFileObjectClass(fullPath) : " + fileObjectClass);
                }
                // Cached under the scheme name, so a fallback to the local class is remembered and
                // the package search is not repeated.
                cachedClasses.put(protocol, fileObjectClass);
            }
            return fileObjectClass;
        } else
            throw new IllegalArgumentException("invalid protocol " + findPath);
    }

    // ------------------------------------------------------------------------
    // == etc.
    // ------------------------------------------------------------------------
    /**
     * 문서선택 창(FileDialog)의 Recent 생성시 이전 원격지 정보에 대한 정보를 저장할 수 있는지 여부 
     */
    public static boolean isAcceptRecentFile(String urlStr) {
        // check drives : for local
        boolean strCheck = new File(urlStr).exists();
        // check url list : for remote
        return strCheck ? true : isShowFileDialogDirectoryComboBox(urlStr);
    }

    /**
     * @return 마지막으로 일치한 등록 프로토콜의 디렉토리 콤보박스 표시 여부 (일치하는 것이 없으면 false)
     */
    private static boolean isShowFileDialogDirectoryComboBox(String urlStr) {
        // Every registered entry is checked, and the last one whose uri plus rootPath prefixes
        // urlStr + "/" decides; with no match the answer is false.
        boolean remoteCheck = false;
        synchronized (customFileProtocolMap) {
            Iterator<String> iter = customFileProtocolMap.keySet().iterator();
            while (iter.hasNext()) {
                CustomFileSystemInfo url = customFileProtocolMap.get(iter.next());
                // 보이는 드라이브에 나타나야 하는 경우에 대해서 처리
                remoteCheck = ((urlStr + "/").startsWith(url.getUri() + url.getRootPath())) ? url.isShowFileDialog() : remoteCheck;
            }
        }
        return remoteCheck;
    }

    /**
     * ACL 드라이브 정책을 통과하는지 여부를 판단
     * <p> SecurityFileSystem 이 설정되지 않았으면 IllegalStateException 을 던지고, 그 외에는 항상 true
     */
    public static boolean isPassACLDrive(String path) {
        // Only checks that a SecurityFileSystem was installed through setSecurityFileSystem; the
        // path is not inspected, and the result is true whenever one is set.
        if (securityFileSystem == null)
            throw new IllegalStateException("SecurityFileSystem");
        return true;
    }

    public static boolean isShellFolder(LocalFileObject LocalFileObjectfObj, File file) {
        // Both arguments are ignored; the answer comes from the installed ShellFolderSupport, or
        // is false when none is set.
        return (shellFolderSupport != null) ? shellFolderSupport.isShellFolder() : false;
    }

    public static String getShellFolderName(LocalFileObject LocalFileObjectfObj, File file) {
        // Falls back to the LocalFileObject's own name when no ShellFolderSupport is set, so the
        // first argument must then be non-null.
        return (shellFolderSupport != null) ? shellFolderSupport.getShellFolderName() : LocalFileObjectfObj.getName();
    }

    public static String composit(String name) {
        // With a StringCompositer installed, its result replaces name entirely; name is returned
        // only when none is set.
        return (compositer != null) ? compositer.composit() : name;
    }

    /**
     * Marker type with no methods; isPassACLDrive only checks that an instance is present.
     */
    public static interface SecurityFileSystem {

    }

    /**
     * Hook read by isShellFolder and getShellFolderName; its methods take no arguments, so an
     * implementation is not told which file is being asked about.
     */
    public static interface ShellFolderSupport {

        public String getShellFolderName();

        public boolean isShellFolder();
    }

    public static interface StringCompositer {

        /**
         * Supplies the string that composit returns in place of the given name.
         */
        public String composit();
    }
}

/*
 * Static file-system helpers for the app: they sanitize and check file names, delete, copy and
 * move files, write backup copies and create directories. They also pick unused names, parse paths
 * and extensions, report free storage space, and lay out the home, cache, font and template
 * directories. Most external paths build on getExtDir, which caches the external-storage root on
 * its first call and creates the home folder under it. getCacheBaseDirFor extends getCacheRootDir
 * with one folder per URI, using GmailAttachment to split gmail-ls URIs into account, message and
 * part folders. Copying goes through copyFile and IoUtil.copy, and move falls back to copying when
 * a rename fails.
 */
package com.tf.thinkdroid.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.tf.base.Debug;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

/**
 * This class provides some convenient methods of the file system.
 *
 */
public final class FileUtils
{
  /**
   * Cached external-storage root, ending in '/' once set; it stays null until the first getExtDir
   * call.
   */
  private static String extStorageDir = null;

  /**
   * The same list drives changeSpecialChar and isValidFileName, so a non-empty name returned by
   * changeSpecialChar always passes isValidFileName.
   */
  private static final char[] ILLEGAL_CHARACTERS = {
          '/', '\\', ':', '*', '?', '"', '<', '>', '|', '\n'
      };

  private FileUtils()
  {
  }

  /**
   * Each illegal character becomes '_', so "a/b:c" turns into "a_b_c"; a null name throws
   * NullPointerException.
   */
  public static String changeSpecialChar(String name)
  {
    for (char c : ILLEGAL_CHARACTERS)
      name = name.replace(c, '_');
    return name;
  }

  /**
   * Clean a directory or a file. if the file is a directory, the children of the
   * directory will be recursively removed. 
   * @param file
   * @return true if the file system object exists, and all its children are removed,
   * false if the file system object does not exists, or one of its child file is
   * not removable.
   */
  public static boolean clean(File file)
  {
    boolean result = false;

    if (file.exists())
    {
      // Children are removed first because File.delete fails on a non-empty directory. Their
      // results are ignored, but any child left behind makes the final delete of the directory
      // fail, and that is the value returned.
      if (file.isDirectory())
      {
        for (File child : file.listFiles())
        {
          clean(child);
        }
      }

      result = file.delete();
    }

    return result;
  }

  public static void copy(File source, File target) throws IOException
  {
    if (source.isDirectory())
    {
      // For a directory, the target is created if absent, then each direct child is passed to
      // copyFile under the same name.
      if (!target.exists())
        target.mkdir();

      String[] allChildren = source.list();
      if (allChildren != null)
      {
        // copy all file in the source directory to the target directory
        for (int i = 0; i < allChildren.length; i++)
          copyFile(new File(source, allChildren[i]), new File(target, allChildren[i]));
      }
    }
    else
    {
      copyFile(source, target);
    }
  }

  public static void copy(InputStream in, OutputStream out) throws IOException
  {
    IoUtil.copy(in, out);
  }

  public static void copyFile(File s, File t) throws IOException
  {
    // The source is opened before the target, so a missing source fails before the target file is
    // created or truncated.
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new FileInputStream(s);
      out = new FileOutputStream(t);
      IoUtil.copy(in, out);
    } catch (FileNotFoundException e) {
      if (Debug.isDebug())
        e.printStackTrace();
      // FileNotFoundException is rethrown as a plain IOException that keeps only the message.
      throw new IOException(e.getMessage());
    } catch (IOException e) {
      if (Debug.isDebug())
        e.printStackTrace();
      throw e;
    } finally {
      // Both streams, either of which may still be null, go to IoUtil.close whether or not the
      // copy succeeded.
      IoUtil.close(in);
      IoUtil.close(out);
    }
  }

  public static void createBackup(RoBinary roBinary, String path) throws Exception
  {
    InputStream in = null;
    FileOutputStream out = null;
    try {
      in = roBinary.createInputStream();
      String ext = ".";
      String name = path;
      String backupPath;
      
      // ".bak" goes in before the last dot of the path: "/docs/plan.doc" gives
      // "/docs/plan.bak.doc", and "/docs/notes" gives "/docs/notes.bak". An existing backup is
      // overwritten.
      int idx = name.lastIndexOf(ext);
      if (idx >= 0) {
        backupPath = name.substring(0, idx) + ".bak" + name.substring(idx); 
      } else {
        backupPath = name + ".bak";
      }
      out = new FileOutputStream(backupPath);
      FileUtils.copy(in, out);
    } finally {
      if (in != null)
        in.close();
      if (out != null)
        out.close();
    }
  }

  /**
   * ensure that the given directory exists
   * @param dirName
   * @return true if the directory is created or already exists
   *         false if failed to create the directory
   */
  public static boolean ensureDirectory(String dirName) {
    File file = new File(dirName);

    if (!file.exists()) {
      // mkdirs is tried first, and the segment-by-segment fallback runs only when it reports
      // failure.
      if (!file.mkdirs()) {
        return ensureDirectoryRecursive(dirName);
      }
    }

    return true;
  }

  private static boolean ensureDirectoryRecursive(String dirName) {
    File file = new File(dirName);

    if (file.exists())
      return true;

    // Each prefix is rebuilt from the root, so "/sdcard/a/b" tries "/sdcard", then "/sdcard/a",
    // then "/sdcard/a/b". The tokenizer skips empty segments from doubled slashes, and the method
    // stops with false at the first mkdir that fails.
    StringTokenizer stk = new StringTokenizer(dirName, "/");
    String path = "";

    while (stk.hasMoreTokens()) {
      path += "/" + stk.nextToken();
      file = new File(path);

      if (!file.exists()) {
        if (!file.mkdir()) {
          return false;
        }
      }
    }

    return true;
  }

  public static String getAlternativeDirectoryPath(String dirName) {
    File file = new File(dirName);

    String altDirName = dirName;
    int suffix = 1;

    // Suffixes "-1", "-2" and so on are tried until a name is free: with "out" and "out-1" present
    // the result is "out-2". That directory is then created, and the result of mkdir is not
    // checked.
    while (file.exists()) {
      altDirName = dirName + "-" + suffix;
      file = new File(altDirName);

      ++suffix;
    }

    file.mkdir();

    return altDirName;
  }

  /**
   * Returns the plain name when it is free, otherwise puts "-N" before the first dot, so a taken
   * "report.tar.gz" gives "report-1.tar.gz". A leading dot counts as no extension (key > 0), so
   * ".cfg" gives ".cfg-1". A missing directory is created, and null comes back if that fails; the
   * returned file itself is not created.
   */
  public static File getAlternativeFile(File dir, String name) {
    if (dir == null)
      throw new NullPointerException();

    if (!dir.exists() && !dir.mkdirs())
      return null;
    if (!dir.isDirectory())
      throw new IllegalArgumentException("invalid directory: "+ dir);

    File file = new File(dir, name);
    if (!file.exists())
      return file;

    String basename, ext;
    int key = name.indexOf('.');
    if (key > 0) {
      basename = name.substring(0, key);
      ext = name.substring(key);
    }
    else {
      basename = name;
      ext = "";
    }

    int suffix = 1;
    StringBuilder sb = new StringBuilder();
    sb.append(basename).append('-');
    int nameLen = sb.length();

    do {
      // The builder is cut back to "basename-" on each pass, so only the number and the extension
      // change.
      sb.setLength(nameLen);
      sb.append(suffix).append(ext);
      ++suffix;

      file = new File(dir, sb.toString());
    } while (file.exists());

    return file;
  }

  public static String getCacheBaseDirFor(ContentResolver resolver, Uri uri)
  {
    // Builds "<cache root>/<scheme>/" and then either
    // "gmail-ls/messages/<account>/<messageId>/<partId>/" or "<scheme-specific part>/".
    // getMessageId may run a resolver query first.
    StringBuilder base = new StringBuilder(FileUtils.getCacheRootDir());
    base.append('/');
    base.append(uri.getScheme()).append('/');
    if (GmailAttachment.isGmailUri(uri)) {
      GmailAttachment attachment = GmailAttachment.create(resolver, uri);
      base.append(uri.getHost()).append('/');
      base.append("messages").append('/');
      appendPathPart(base, attachment.getAccount()).append('/');
      base.append(attachment.getMessageId()).append('/');
      appendPathPart(base, attachment.getPartId()).append('/');
    } else {
      appendPathPart(base, uri.getSchemeSpecificPart()).append('/');
    }
    return base.toString();
  }

  /**
   * Throws IllegalArgumentException for any ".." segment, so a part cannot climb above the base. A
   * null part is appended as "null" by String.valueOf.
   */
  private static StringBuilder appendPathPart(StringBuilder base, String part)
  {
    String value = String.valueOf(part);
    for (String segment : value.split("/")) {
      if (segment.equals(".."))
        throw new IllegalArgumentException("invalid path part: " + value);
    }
    return base.append(value);
  }

  public static String getCacheBaseDirFor(Context context, Uri uri, boolean internal)
  {
    StringBuilder base;
    // The layout is the same as in the other overload; internal picks the app's files directory
    // instead of the external cache root.
    if (internal)
      base = new StringBuilder(context.getFilesDir().getAbsolutePath());
    else
      base = new StringBuilder(FileUtils.getCacheRootDir());

    base.append('/');
    base.append(uri.getScheme()).append('/');
    if (GmailAttachment.isGmailUri(uri)) {
      GmailAttachment attachment = GmailAttachment.create(context.getContentResolver(), uri);
      base.append(uri.getHost()).append('/');
      base.append("messages").append('/');
      appendPathPart(base, attachment.getAccount()).append('/');
      base.append(attachment.getMessageId()).append('/');
      appendPathPart(base, attachment.getPartId()).append('/');
    } else {
      appendPathPart(base, uri.getSchemeSpecificPart()).append('/');
    }
    return base.toString();
  }

  public static String getCacheRootDir()
  {
    // No separator is added because getExtDir already ends in '/', giving for example
    // "/sdcard/.seltatec".
    return getExtDir() + ".seltatec";
  }

  public static String getDownloadDefaultPath()
  {
    return Environment.getExternalStorageDirectory().getPath() + "/" + getHomeDir();
  }

  public static String getExtDir()
  {
    // The root is resolved once and cached, and later calls return it unchanged even if storage
    // state changes. The home folder is made with mkdir, so its parent must already exist.
    if (extStorageDir == null)
    {
      extStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
      if (!extStorageDir.endsWith("/"))
        extStorageDir += "/";

      // create default path
      File defaultDir = new File(extStorageDir + getHomeDir());
      if (!defaultDir.exists())
        defaultDir.mkdir();
    }
    return extStorageDir;
  }

  /**
   * @param url may be null.
   * @return file extension, empty string if the path has no file extension,
   *         or null if url is null
   */
  public static String getExtension(Uri url) {
    return url == null ? null : getExtension(url.toString());
  }

  /**
   * @param file may be null.
   * @return file extension, empty string if the path has no file extension,
   *         or null if file is null
   */
  public static String getExtension(File file) {
    return file == null ? null : getExtension(file.getName());
  }

  /**
   * This method extracts the file extension of the path. The path can be a file-name or
   * an internet address.
   *
   * @param path may be null.
   * @return file extension, empty string if the path has no file extension,
   *         or null if path is null
   */
  public static String getExtension(String path)
  {
    String filename = getFileNameFromPath(path);
    String ext = null;

    if (filename == null)
      ext = null;
    else
    {
      // Takes the last dot of the last segment, and dot > 0 means a leading dot is not an
      // extension: "a/b.tar.gz" gives "gz", ".profile" gives "", and "dir.v2/readme" gives "".
      int dot = filename.lastIndexOf('.');
      if (dot > 0)
        ext = filename.substring(dot + 1);
      else
        ext = "";
    }
    return ext;
  }

  public static long getExternalStorageSize()
  {
    StatFs stat = new StatFs(getExtDir());
    // The cast to long comes before the multiply so large volumes do not overflow int; 4096 blocks
    // of size 1,000,000 already exceed 2^31.
    long size = (long) stat.getBlockSize() * stat.getAvailableBlocks();
    return size;
  }

  public static String getFileNameFromPath(String path)
  {
    // lastIndexOf gives -1 when there is no slash, so the +1 starts at 0 and the whole string is
    // returned.
    return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
  }

  public static String getFileNameWithoutExt(String path)
  {
    if (path == null)
      return null;

    String ret = path.substring(path.lastIndexOf('/') + 1);
    int dot = ret.lastIndexOf('.');
    // Unlike getExtension this accepts dot == 0, so ".profile" becomes "".
    if (dot >= 0)
      ret = ret.substring(0, dot);

    return ret;
  }

  public static String getFontRootDir()
  {
    return getCacheRootDir() + "/fonts/";
  }

  public static String getFontRootDir(Context ctx)
  {
    return ctx.getFilesDir().getAbsolutePath() + "/fonts/";
  }

  public static String getHomeDir()
  {
    return "My Documents";
  }

  public static long getInternalStorageSize(Context ctx)
  {
    StatFs stat = new StatFs(ctx.getFilesDir().getAbsolutePath());
    long size = (long) stat.getBlockSize() * stat.getAvailableBlocks();
    return size;
  }

  public static String getLocalHomeDirPath()
  {
    return Environment.getExternalStorageDirectory().getPath() + "/" + getHomeDir();
  }

  public static String getParentPath(String path)
  {
    if (path == null)
      return null;

    String ret;

    int slash = path.lastIndexOf('/');
    // A path whose only slash is at index 0, like "/a", yields "" rather than "/".
    if (slash > 0)
      ret = path.substring(0, slash);
    else
      ret = "";

    return ret;
  }
  
  public static long getSize(ContentResolver resolver, Uri uri)
  {
    long size = 0;
    String scheme = null;
    String path;
    if (uri == null || resolver == null)
      return 0;
    scheme = uri.getScheme();
    if (scheme == null)
      return 0;
    if(scheme.equalsIgnoreCase("file")) {
      path = uri.getPath();
      File file = new File(path);
      // A missing file leaves size at 0.
      if (file.exists())
        size = file.length();
    } else if (scheme.equalsIgnoreCase("content")){
      InputStream in;
      try {
        in = resolver.openInputStream(uri);
        if (in != null) {
          try {
            final int bufferSize = 1024 * 40;
            byte[] buffer = new byte[bufferSize];
            long total = 0;
            int read;
            // The size is found by reading the whole stream in 40 KB chunks and counting bytes, so
            // the cost grows with the content. Any exception is printed and 0 is returned.
            while ((read = in.read(buffer)) >= 0 ) {
              total += read;
            }
            return total;
          } finally {
            IoUtil.close(in);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return 0;
    }
    return size;
    
  }

  public static String getTemplateRootDir()
  {
    return getCacheRootDir() + "/template";
  }

  public static String getTemplateRootDir(Context context)
  {
    return context.getFilesDir().getAbsolutePath() + "/template";
  }

  public static boolean hasContextWriteExternalPermission(Context ctx)
  {
    int perm = ctx.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    return (perm == PackageManager.PERMISSION_GRANTED);
  }

  public static boolean isSdPresent()
  {
    return Environment.getExternalStorageState().equals(
             Environment.MEDIA_MOUNTED);
  }

  /**
   * @param filename must not be null or an empty string
   * @return true if the filename does not have the following characters
   *          / \ : * ? " < > | \n
   *         otherwise false
   */
  public static boolean isValidFileName(String filename)
  {
    // Null and "" are rejected before the character scan.
    if (filename == null || filename.equals("")){
      return false;
    }

    for (char c : ILLEGAL_CHARACTERS)
    {
      if (filename.indexOf(c) >= 0){
        return false;
      }
    }
    return true;
  }

  public static boolean move(File source, File target) throws IOException
  {
    // Renaming is tried first. When it fails, for example across file systems, the source is
    // copied and then removed with IoUtil.rmdirs; errors surface only as an IOException from copy.
    if (!source.renameTo(target))
    {
      copy(source, target);
      IoUtil.rmdirs(source);
    }

    return true;
  }

  public static File replaceExtension(File f, String ext)
  {
    if (f == null)
      return null;

    File parent = f.getParentFile();
    String name = replaceExtensionOnFilename(f.getName(), ext);

    return name == null ? null : new File(parent, name);
  }

  /**
   * @param path
   * @param ext
   * @return file path that has the new extension
   */
  public static String replaceExtension(String path, String ext)
  {
    if (path == null)
      return null;

    // With no slash, slash is -1, so the prefix is empty: "/a/b.txt" with "pdf" gives "/a/b.pdf",
    // and "b.txt" gives "b.pdf".
    int slash = path.lastIndexOf('/');

    return path.substring(0, slash + 1) +
        replaceExtensionOnFilename(path.substring(slash + 1), ext);
  }

  private static String replaceExtensionOnFilename(String filename, String ext)
  {
    String ret = null;

    int dot = filename.lastIndexOf('.');
    // Text from the last dot is dropped only when dot > 0, and a null ext just strips the
    // extension: "b.txt" with null gives "b", while ".rc" with "x" gives ".rc.x".
    ret = dot > 0 ? filename.substring(0, dot) : filename;

    if (ext != null)
      ret += "." + ext;

    return ret;
  }

  public static void rmdirs(File dir)
  {
    if (dir.isDirectory())
    {
      File[] files = dir.listFiles();
      for (int i = 0; i < files.length; i++)
      {
        if (files[i].isDirectory())
        {
          rmdirs(files[i]);
        }
        else
        {
          // Files that cannot be deleted now are scheduled with deleteOnExit. The result of the
          // final dir.delete is ignored, so a directory still holding such files stays in place.
          if (!files[i].delete())
            files[i].deleteOnExit();
        }
      }
    }
    dir.delete();
  }
}

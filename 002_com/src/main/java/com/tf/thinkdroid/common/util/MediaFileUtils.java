/*
 * Keeps the device media database in step with files on storage. Each updateNewMediaFile call
 * builds its own instance, which opens a MediaScannerConnection; once connected, scanFiles walks
 * the target, queues one scan per file and counts them in pendingScans. The finished flag is set
 * only after queuing ends, and whichever callback then sees finished with no pending scans
 * disconnects. Deletion and moves look up the MediaStore row through a MIME type derived from the
 * file extension, delete it, and rescan the new location.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves one scan request and is reached only through the static methods; the scanner
 * calls its two callbacks back on the instance.
 */
public final class MediaFileUtils implements MediaScannerConnectionClient {
    /**
     * MIME types treated as audio although they lack the "audio/" prefix; they are matched
     * ignoring case in isAudioContent.
     */
    private static final String[] EXTRA_AUDIO_MIMETYPE = {
        "application/ogg", "application/vnd.ms-wpl"        
    };
    
    /**
     * Guarded by this object's lock together with pendingScans, so the disconnect test reads both
     * in one step.
     */
    private boolean finished;
    /**
     * Raised before each scan request and lowered in onScanCompleted; disconnecting needs it at
     * zero or below.
     */
    private int pendingScans;
    /**
     * Set by updateNewMediaFile and read by onMediaScannerConnected once the connection is up.
     */
    private File file;
    private Context context;
    private MediaScannerConnection mediaScannerConnection;

    /**
     * Binds through the application context; connect is asynchronous, so scanning starts only in
     * onMediaScannerConnected.
     */
    private MediaFileUtils(Context context) {
        this.context = context;
        this.mediaScannerConnection = new MediaScannerConnection(context.getApplicationContext(), this);

        mediaScannerConnection.connect();
    }

    @Override
    public final void onMediaScannerConnected() {
        // Queuing runs before finished is set, so a scan that completes early cannot disconnect:
        // if the first of two files completes before the second is queued, pendingScans goes 1 to
        // 0 but finished is still false.
        scanFiles(file);  
        boolean done;
        synchronized (this) {
            finished = true;
            // When nothing was queued, for example a directory holding no media files,
            // pendingScans is 0 and this callback disconnects itself.
            done = pendingScans <= 0;
        }
        // the connection is asked outside the lock: it calls back here holding its own
        if (done && mediaScannerConnection != null && mediaScannerConnection.isConnected()) {
            mediaScannerConnection.disconnect();
        }
    }

    /**
     * Disconnects once queuing has ended and every queued scan has completed.
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) {   
        boolean done;
        synchronized (this) {
            // With two scans queued and queuing ended, the first completion leaves 1 and keeps the
            // connection; the second leaves 0 and disconnects.
            pendingScans--;
            done = finished && pendingScans <= 0;
        }
        if (done && mediaScannerConnection != null && mediaScannerConnection.isConnected()) {               
            mediaScannerConnection.disconnect();
        }
    }
            
    public static void updateNewMediaFile(Context context, String path) {
        MediaFileUtils.updateNewMediaFile(context, new File(path));
    }
    
    /**
     * The file field is assigned after the constructor has already asked to connect; the
     * connection callback arrives later and reads it then.
     */
    public static void updateNewMediaFile(Context context, File file) {
        MediaFileUtils mediaScanner = new MediaFileUtils(context);
        mediaScanner.file = file;
        mediaScanner.mediaScannerConnection.connect();
    }
        
    /**
     * Directories are walked recursively and only their media files are scanned; a target that is
     * not a directory is scanned whatever its type. An unreadable directory (listFiles returns
     * null) queues nothing.
     */
    private void scanFiles(File file) { 
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();        
            if (subFiles == null) {
                return;
            }
            for (int i = 0; i < subFiles.length; i++) {
                File subFile = subFiles[i];          
                if (subFile != null) {
                    if (subFile.isDirectory()) {
                        scanFiles(subFile);
                    } else {
                        if (isMediaContentForMS(context, subFile)) {
                            scanFile(subFile);
                        }                                  
                    }            
                }            
            }    
        } else {
            scanFile(file);
        }
    }
    
    private void scanFile(File file) {
        // A file is counted only when its scan request is actually sent, so the count cannot stay
        // above zero for a scan that never completes.
        if (mediaScannerConnection != null && mediaScannerConnection.isConnected()) {
            // The count is raised before the request so a quick completion callback cannot lower
            // it first.
            synchronized (this) {
                pendingScans++;
            }
            mediaScannerConnection.scanFile(file.getPath(), null);
            Log.i(context.getPackageName(), "MediaFile scanFile : " + file.getPath());
        }
    }
    
    /**
     * True only when the extension maps to a non-empty image, audio or video MIME type.
     */
    private static boolean isMediaContentForMS(Context context, File file) {
        String mimeType = getOriginalMimeType(file);
        return mimeType != null && !mimeType.equalsIgnoreCase("")
                && (isImageContent(mimeType) || isAudioContent(mimeType) || isVideoContent(mimeType));
    }
    
    /**
     * Finds the row whose _data column equals the path exactly and returns the collection URI with
     * its id appended, e.g. id 42 gives ".../media/42". Returns null if the query throws, yields
     * no cursor or finds no row.
     */
    private static Uri getContentUri(Context context, Uri uri, String path) {
        String[] projection = new String[] {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA
        };
        String selection = "_data=?";
        String[] selectionArgs = new String[] { path };
        
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        // The empty cursor is closed here; the finally block below closes the cursor on the found
        // path.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        try {
            cursor.moveToFirst();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(uri, String.valueOf(id));
        } finally {
            cursor.close();
        }
    }
    
    /**
     * mp4 and 3gpp files can sit in either the audio or the video collection, so audio is tried
     * first and video second: "clip.mp4" absent from audio is looked up in video. Other types go
     * by MIME prefix, and unknown types use the generic Files collection, which exists only above
     * API level 10. Otherwise the result is null.
     */
    public static Uri getMediaContentUri(Context context, String path, String mimeType) {     
        Uri uri = null;
        String extension = FileUtils.getExtension(path);
        if (extension != null && (extension.equalsIgnoreCase("mp4") || 
                                  extension.equalsIgnoreCase("3gpp"))) {
            uri = getContentUri(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path);
            if (uri == null) {
                uri = getContentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
            }
            Log.i(context.getPackageName(), "MediaFile content uri : " + uri);
        } else {
            if (isImageContent(mimeType)) {
                uri = getContentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);            
            } else if (isAudioContent(mimeType)) {
                uri = getContentUri(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path);
            } else if (isVideoContent(mimeType)) {
                uri = getContentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                uri = getContentUri(context, MediaStore.Files.getContentUri("external"), path);
            }  
            Log.i(context.getPackageName(), "MediaFile content uri : " + uri);
        }
        return uri;
    }
    
    /**
     * Nothing happens when no row is found; resolver exceptions are printed and swallowed, so
     * callers get no failure signal.
     */
    public static void deleteMediaFile(Context context, File file) {
        String mimeType = getOriginalMimeType(file);
        String path = file.getPath();
        Uri uri = MediaFileUtils.getMediaContentUri(context, path, mimeType);
        if (uri != null) { 
            Log.i(context.getPackageName(), "MediaFile delete : " + uri);
            try {             
                context.getContentResolver().delete(uri, null, null);
                context.getContentResolver().notifyChange(uri, null);
            } catch (Exception e) { 
                e.printStackTrace();         
            }
        }
    }
    
    /**
     * Returns null for directories; the extension is lowercased with Locale.US so "JPG" maps as
     * "jpg" on any device locale.
     */
    private static String getOriginalMimeType(File file) {
        String mimeType = null;
        if (!file.isDirectory()) {
            String extension = FileUtils.getExtension(file.getName());
            mimeType = MimeTypeMapper.getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        }
        return mimeType;
    }

    /**
     * The prefix test is case-sensitive: "IMAGE/PNG" gives false.
     */
    public static boolean isImageContent(String mimeType) {
        boolean isMedia = false;
        if (mimeType != null && !mimeType.equalsIgnoreCase("")) {
            if (mimeType.startsWith("image/")) {
                isMedia = true;
            }
        }
        return isMedia;
    }

    /**
     * Either the "audio/" prefix or an exact match, ignoring case, against EXTRA_AUDIO_MIMETYPE
     * counts as audio.
     */
    private static boolean isAudioContent(String mimeType) {
        boolean isMedia = false;
        if (mimeType != null && !mimeType.equalsIgnoreCase("")) {
            if (mimeType.startsWith("audio/")) {
                isMedia = true;
            } else {
                for (int i = 0; i < EXTRA_AUDIO_MIMETYPE.length; i++) {
                    if (mimeType.equalsIgnoreCase(EXTRA_AUDIO_MIMETYPE[i])) {
                        return true;
                    }
                }
            }
        }
        
        return isMedia;
    }

    private static boolean isVideoContent(String mimeType) {
        boolean isMedia = false;
        if (mimeType != null && !mimeType.equalsIgnoreCase("")) {
            if (mimeType.startsWith("video/")) {
                isMedia = true;
            }
        }
        return isMedia;
    }
    
    /**
     * Media 경로 업데이트 처리.
     * 잘라내기의 경우 기존 경로의 media 정보를 삭제후 이동된 경로에 대한 정보를 업데이트한다.
     */
    public static void updateMediaFilePath(Context context, String oldPath, String newPath) {
        ArrayList<File> files = new ArrayList<File>();
        
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        // For a moved directory each file's old path is rebuilt by swapping the first occurrence
        // of newPath for oldPath: with newPath "/sdcard/B" and oldPath "/sdcard/A",
        // "/sdcard/B/x.jpg" becomes "/sdcard/A/x.jpg".
        if (newFile.isDirectory()) {
            files = collectMediaFiles(context, newFile);
            Iterator<File> iterator = files.iterator();
            while (iterator.hasNext()) {
                File file = iterator.next();
                // Pattern.quote and Matcher.quoteReplacement keep characters such as "." or "$" in
                // paths literal.
                String tempPath = file.getPath().replaceFirst(Pattern.quote(newPath), Matcher.quoteReplacement(oldPath));
                updateFilePath(context, new File(tempPath), file);
            }
        } else {
            updateFilePath(context, oldFile, newFile);
        }
    }
    
    /**
     * The old row is deleted before the new location is scanned.
     */
    private static void updateFilePath(Context context, File oldFile, File newFile) {
        MediaFileUtils.deleteMediaFile(context, oldFile);
        MediaFileUtils.updateNewMediaFile(context, newFile);
    }
    
    /**
     * Gathers every non-directory file below the given directory, media or not; an unreadable
     * directory contributes an empty list.
     */
    private static ArrayList<File> collectMediaFiles(Context context, File file) {
        ArrayList<File> files = new ArrayList<File>();
        File[] subFiles = file.listFiles();
        if (subFiles == null) {
            return files;
        }
        for (File subFile: subFiles) {
            if (subFile.isDirectory()) {
                ArrayList<File> subFileList = collectMediaFiles(context, subFile);
                files.addAll(subFileList);
            } else {
                files.add(subFile);
            }
        }
        
        return files;
    }
}

/*
 * Creates and removes files in the app's storage folders. createTempFile asks getTempPath for a
 * temp directory and then retries with numbered names until it can create a new file there.
 * getTempPath picks the internal files directory or a hidden folder on external storage, based on
 * free space and the two flags. createSendFile puts a file in a fresh timestamped directory from
 * getSendDir, append copies one file's bytes onto the end of another, and deleteDirectory removes
 * a tree depth-first.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileOperation {
    /** Name of the application folder on the external storage. */
    private static final String FOLDER_NAME = ".seltatec";

    /**
     * If createNewFile throws, the loop ends and the last File built is returned, whether or not
     * it exists on disk.
     */
    public static File createTempFile(Context context, String fileName, boolean outside, boolean internalOnly) {
        File newFile = null;

        try {
            int i = 0;
            boolean bAnotherFileExists = false;

            do {
                String newFileName = fileName;
                // The first pass (i == 0) uses the name unchanged. Later passes add the counter
                // before the last dot, so "report.pdf" with i = 2 becomes "report (2).pdf", and
                // "notes" becomes "(2) notes".
                if (i > 0) {
                    // add a suffix (n) for duplicated files.
                    int extPos = newFileName.lastIndexOf('.');
                    if (extPos != -1)
                        newFileName = newFileName.substring(0, extPos)  +
                                " (" + Integer.toString(i) + ")" +
                                newFileName.substring(extPos);
                    else
                        newFileName = "(" + Integer.toString(i) + ") " + newFileName;
                }


                StringBuilder builder = new StringBuilder();
                builder.append(getTempPath(context, outside, internalOnly));
                builder.append(File.separator);
                // The name is sanitized after the suffix is added, so the suffix passes through
                // sanitizeFilename too.
                builder.append(Utils.sanitizeFilename(newFileName));

                newFile = new File(builder.toString());

                i++;

                // createNewFile returns false when the file already exists, which forces another
                // pass. Because i was already incremented, the second pass uses "(1)".
                bAnotherFileExists = !newFile.createNewFile();
            } while (bAnotherFileExists);
        }
        catch (IOException e) {
        }

        return newFile;
    }

    public static File createSendFile(Context context, String fileName) {
        File sendFile = null;
        try {
            // Each call makes a new directory named after the current milliseconds, so files with
            // the same name from separate calls land in different directories.
            String sendPathWithTime = getSendDir(Long.toString(System.currentTimeMillis()));

            sendFile = new File(sendPathWithTime + File.separator + Utils.sanitizeFilename(fileName));
            // The boolean result is ignored, so an existing file at that path is returned as it
            // is.
            sendFile.createNewFile();
        } catch (IOException e) {
        }

        return sendFile;
    }

    /**
     * Appends a source file to a destination file.
     */
    public static void append(Context context, File dest, File src, boolean move) {
        try {
            FileOutputStream destStream = new FileOutputStream(dest, true);
            FileInputStream srcStream = new FileInputStream(src);

            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop. The data is copied in
            // 1024-byte chunks.
            while ((len = srcStream.read(buf)) > 0) {
                destStream.write(buf, 0, len);
            }

            srcStream.close();
            destStream.close();
        }
        catch (java.lang.Exception e) {
            // Any failure while opening, reading or writing only shows the alert; nothing is
            // returned to the caller.
            Utils.showAlertDlg(context, ResourceHelper.getStringId("tfp_err_operation_failed"), false);
        }
    }

    /**
     * @return directory path for send
     * @param subDirWithTime optional sub directory, e.g. a time string,
     * giving ".../.seltatec/send/&lt;subDirWithTime&gt;".
     */
    static String getSendDir(String subDirWithTime) {
        // Gives ".../.seltatec/send" with the sub directory appended when it is not null. The
        // directories are created on the way and the path is returned even if creation fails.
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        if (FOLDER_NAME != null) {
            storagePath += File.separator +
            FOLDER_NAME +
            File.separator + "send";
        }
        // With a null argument the path ends at the send directory itself.
        if (subDirWithTime != null) {
            storagePath += File.separator + subDirWithTime;
        }

        File file = new File(storagePath);
        file.mkdirs();
        file.mkdir();

        return storagePath;
    }

    private static String getTempPath(Context context, boolean outside, boolean internalOnly) {
        String tempPath = null;
        if (FOLDER_NAME != null) {
            String internalPath = context.getFilesDir().getAbsolutePath();
            String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();


            // 1. Check internal storage
            String internalMemoryState = android.os.Environment.getDataDirectory().getAbsolutePath();
            StatFs stat = new StatFs(internalMemoryState);
            // The cast to long comes before the multiply. For example, 1,000,000 blocks of 4096
            // bytes is 4,096,000,000 bytes, which would overflow an int.
            long internalFreeMemory = (long) stat.getAvailableBlocks() * stat.getBlockSize();

            // 2. Check external storage
            String externalMemoryState = android.os.Environment.getExternalStorageState();
            // Stays 0 when external storage is not mounted, so the external branch can then be
            // chosen only through the outside flag.
            long externalFreeMemory = 0;
            if (externalMemoryState.equals(Environment.MEDIA_MOUNTED)) {
                StatFs exStat = new StatFs(externalPath);
                externalFreeMemory = (long) exStat.getAvailableBlocks() * exStat.getBlockSize();
            }

            // 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB).
            final int THRESHOLD_SPACE = 20*1024*1024;
            // && binds tighter than ||, so internalOnly alone forces internal storage. Without it,
            // internal is used only when it has more than 20 MiB free and outside is false. With
            // outside true the external branch is taken even if the card is unmounted.
            if ( (internalFreeMemory > THRESHOLD_SPACE) && !outside || internalOnly) {
                // Case 1 - internal
                tempPath = internalPath + File.separator + "temp";
            } else if ( (externalMemoryState.equals(Environment.MEDIA_MOUNTED) && externalFreeMemory > THRESHOLD_SPACE) || outside){
                // Case 2 - external
                tempPath = externalPath +
                File.separator + FOLDER_NAME +
                File.separator + "temp";
            } else {
                // Case 3 - try internal anyway
                tempPath = internalPath + File.separator + "temp";
            }

            File file = new File(tempPath);
            // The results of mkdirs/mkdir are ignored; the path is returned even if the directory
            // could not be created.
            file.mkdirs();
            file.mkdir();
        }

        return tempPath;
    }

    /**
     * The return value only reflects deleting path itself. Results of nested deletes are ignored,
     * but path.delete fails if any child remains. For a plain file, listFiles gives null, so the
     * file is just deleted. For a path that does not exist, the result is false.
     */
    public static boolean deleteDirectory(File path) {
        if( path.exists() ) {
          File[] files = path.listFiles();
          for(int i=0; files != null && i<files.length; i++) {
               if(files[i].isDirectory()) {
                   deleteDirectory(files[i]);
               }
               else {
                   files[i].delete();
               }
          }
        }
        return( path.delete() );
      }

    public static interface FileOperationListener {
        public void onFileCopied(File outFile);
    }
}

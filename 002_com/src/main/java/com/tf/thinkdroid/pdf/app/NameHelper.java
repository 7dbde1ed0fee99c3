/*
 * Finds a display file name for a content Uri, keeping only names that end in ".pdf" in any letter
 * case. Up to three sources are tried in order: the provider's display-name column, then either a
 * mail-provider query or the Uri text itself, then the media store's data path. Each step runs
 * only while name is still null. Each step closes its cursor in finally and prints and swallows
 * exceptions, so a failure moves on to the next step. If nothing matches, the localized "unknown
 * name" string is returned.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

public final class NameHelper
{
    public static String getName(Context context, Uri uri)
    {
        ContentResolver cr = context.getContentResolver();
        // Holds the whole Uri string and is used only for its prefix and suffix tests.
        String scheme = uri.toString();
        String name = null;
        Cursor cursor = null;
        
        try
        {
            // ask the provider for the display name
            cursor = cr.query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // A null display name makes the toLowerCase below throw; the catch then leaves
                    // name null, so the next step runs.
                    name = cursor.getString(columnIndex);
                    // Example: "Report.PDF" is kept, while "report.txt" sets name back to null.
                    if (!name.toLowerCase().endsWith(".pdf"))
                    {
                        name = null;
                    }
                }
            }
        }
        catch (Exception ignore)
        {
            ignore.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        
        if (name == null)
        {
            try
            {
                // mail provider: query all columns and look for the display name
                if (scheme.startsWith("content://mail/"))
                {
                    // A null projection asks for every column, so the index is checked against -1
                    // in case there is no display-name column.
                    cursor = cr.query(uri, null, null, null, null);
                    if (cursor != null)
                    {
                        int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (columnIndex != -1 && cursor.moveToFirst())
                        {
                            String tmp = cursor.getString(columnIndex);
                            if (tmp.toLowerCase().endsWith(".pdf"))
                            {
                                name = tmp;
                            }
                        }
                    }
                }
                // the uri itself ends with the file name
                else if (scheme.toLowerCase().endsWith(".pdf"))
                {
                    // For a Uri whose path ends in /docs/a.pdf, this gives "a.pdf".
                    name = uri.getLastPathSegment();
                }
            }
            catch (Exception ignore)
            {
                ignore.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        
        if (name == null)
        {
            try
            {
                // media store: take the file name from the data path
                if (scheme.startsWith("content://media/"))
                {
                    cursor = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                    if (cursor != null)
                    {
                        if (cursor.moveToFirst())
                        {
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            String tmp = cursor.getString(columnIndex);
                            if (tmp.toLowerCase().endsWith(".pdf"))
                            {
                                // Takes the text after the last '/'; "/Download/a.pdf" gives
                                // "a.pdf", and a path with no slash is kept whole because
                                // lastIndexOf returns -1.
                                name = tmp.substring(tmp.lastIndexOf('/') + 1);
                            }
                        }
                    }
                }
            }
            catch (Exception ignore)
            {
                ignore.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        
        if (name == null)
        {
            name = context.getResources().getString(ResourceHelper.getStringId("tfp_unknown_name"));
        }
        return name;
    }
}

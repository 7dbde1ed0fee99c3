/*
 * Supplies list rows for a list of font files, each showing a thumbnail, a localized full name, a
 * size and a delete button. Each getView call starts a background decode of the font's thumbnail
 * and hands the bitmap to a per-row Handler, which updates the row on the main thread. The delete
 * button removes the font's provider record and its list entry, and finishes the activity once the
 * list is empty. The list is the caller's own object, so deleting a row changes it for the caller
 * too.
 */
package com.tf.thinkdroid.manager.font;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.provider.FontProvider;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public final class FontFileAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<FontFile> fontFiles;

    public FontFileAdapter(Activity context, ArrayList<FontFile> fontFiles) {
        activity = context;
        this.fontFiles = fontFiles;
    }

    public final int getCount() {
        return fontFiles.size();
    }

    public final Object getItem(int position) {
        return fontFiles.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Rows are recycled, so inflation happens only for a new row and every field below must be
        // reset on each call.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.font_download_item, null);
        }

        /* Thumbnail image view */
        final ImageView imageView = (ImageView)view.findViewById(R.id.font_thumbnail);

        // The handler captures this row's ImageView; a load that finishes after the row is
        // recycled is dropped, since the row's tag then names a newer handler.
        Handler handler = new Handler() {
            public final void handleMessage(Message message) {
                if(message.obj != null && imageView.getTag() == this){
                    imageView.setImageBitmap((Bitmap)message.obj);
                }
            }
        };
        imageView.setTag(handler);

        /* Load thumbnail image asynchronously */
        new LazyTask() {
            // A null result from a failed decode is still sent, and the handler ignores it, so the
            // image view is left unchanged.
            protected final void onPostExecute(Object result) {
                Bitmap bitmap = (Bitmap) result;
                Message message = new Message();
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        }.execute(fontFiles.get(position));

        /* Font name */
        TextView textView = (TextView)view.findViewById(R.id.font_name);
        Set<String> set = fontFiles.get(position).fontInfo.getFamilyMap().keySet();
        Locale locale = activity.getResources().getConfiguration().locale;
        // The device language is used only when the family map has that language as a key: with
        // language "ko" present the Korean full name is shown, otherwise the English one.
        if (set.contains(locale.getLanguage())) {
            textView.setText(fontFiles.get(position).fontInfo.getFullNameByLocale(locale));
        } else {
            textView.setText(fontFiles.get(position).fontInfo.getFullNameByLocale(Locale.ENGLISH));
        }

        /* Font size */
        textView = (TextView)view.findViewById(R.id.font_size);
        // Converts the byte count into a human-readable size for the activity's locale.
        textView.setText(Formatter.formatFileSize(activity, fontFiles.get(position).getSize()));
        
        // Set on every bind because a recycled row keeps whatever visibility it had before.
        view.findViewById(R.id.btn_delete_font_item).setVisibility(View.VISIBLE);

        view.findViewById(R.id.btn_delete_font_item).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The font id is bound to the placeholder and compared case-insensitively against
                // the provider's _id column.
                String where = "_id" + "=?" + " COLLATE NOCASE";
                String[] whereArgs = new String[] { String.valueOf(fontFiles.get(position).getId()) };
                activity.getContentResolver().delete(FontProvider.getContentUri(activity), where, whereArgs);
                // The position was captured when the row was bound; notifyDataSetChanged rebinds
                // the rows, so each listener then gets its shifted position.
                fontFiles.remove(position);
                // Deleting the last font closes the screen, and the adapter is still notified
                // afterwards.
                if(fontFiles.size()==0){
                    activity.finish();
                }
                FontFileAdapter.this.notifyDataSetChanged();
            }
        });


        return view;
    }

    /**
     * Raw AsyncTask: the first parameter must be a FontFile.
     */
    private class LazyTask extends AsyncTask {

        protected Object doInBackground(Object[] params) {
            // Each font has its own directory, named after the font, under the font root, and that
            // directory holds thumbnail.png. decodeFile returns null if the file is missing or
            // cannot be decoded.
            return BitmapFactory.decodeFile(FileUtils.getFontRootDir()+((FontFile)params[0]).getName()+"/thumbnail.png" );
        }

    }

}

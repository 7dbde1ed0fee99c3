/*
 * Text field for slide notes that intercepts the paste action. When the clipboard's first item is
 * a URI whose provider belongs to this package or to one with a matching signature, and the URI
 * has the app's copy MIME type, it reads a serialized CopyAction.SerializedData from that URI and
 * inserts the plain text of a DefaultStyledDocument. Any other paste goes to the default EditText
 * handling.
 */
package com.tf.thinkdroid.show.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tf.base.TFLog;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.common.provider.CopyProvider;
import com.tf.thinkdroid.show.action.CopyAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class ShowNoteEditView extends EditText {
  
  public ShowNoteEditView(Context context) {
    super(context);
  }

  public ShowNoteEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShowNoteEditView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onTextContextMenuItem(int id) {
    if (id == android.R.id.paste) {
      ContentResolver resolver = getContext().getContentResolver();
      ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = clipboard.getPrimaryClip();
      // getPrimaryClip can return null when the clipboard is empty; then the default paste runs.
      Uri uri = clip != null ? clip.getItemAt(0).getUri() : null;
      
      // All three checks must pass before the provider is queried; if any check fails, the method
      // falls through to the default paste.
      if (uri != null && isProviderOfSameSigner(uri) && "vnd.seltatec.cursor.item/vnd.tf.thinkdroid.copy".equals(resolver.getType(uri))) {
        Cursor cursor = resolver.query(uri, CopyProvider.READ_COPY_PROJECTION, null, null, null);
        try {
          // A null or empty cursor skips the read but still returns true, so nothing is pasted in
          // that case.
          if (cursor != null && cursor.moveToFirst()) {
            CopyAction.SerializedData Data = null;
            InputStream is = null;
            ObjectInputStream in = null;
            try {
              is = resolver.openInputStream(uri);
              in = new ObjectInputStream(is);
              // A failure while opening or reading the stream is only logged; Data then stays
              // null, so no text is inserted.
              Data = (CopyAction.SerializedData) in.readObject();
            } catch (Exception e) {
              TFLog.warn(TFLog.Category.SHOW, e.getMessage());
            } finally {
              try {
                is.close();
                in.close();
              } catch (IOException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage());
              }
            }
            
            if (Data != null) {
              String newData = null;
              // Only a DefaultStyledDocument yields text: the whole document, from offset 0 to its
              // length, is taken as plain text and its styles are dropped.
              if (CopyAction.SerializedData.getData() instanceof DefaultStyledDocument) {
                DefaultStyledDocument doc = (DefaultStyledDocument)CopyAction.SerializedData.getData();
                try {
                  newData = doc.getText(0, doc.getLength());
                } catch (BadLocationException e) {
                  TFLog.warn(TFLog.Category.SHOW, e.getMessage());
                }
              }
              
              // The selection is replaced; with no selection the text goes to the cursor position.
              if (newData != null && newData.length() != 0) {
                if (hasSelection()) {
                  // Start and end are ordered because the selection anchor can come after the
                  // cursor; for example, a backward selection from 12 to 5 becomes replace(5, 12).
                  int start = Math.min(getSelectionStart(), getSelectionEnd());
                  int end = Math.max(getSelectionStart(), getSelectionEnd());
                  getText().replace(start, end, newData);
                } else {
                  getText().insert(getSelectionStart(), newData);
                }
              }
            }
          }
        } catch(Exception e) {
          TFLog.warn(TFLog.Category.SHOW, e.getMessage());
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
        // Returning true marks the paste as handled even when no text was inserted.
        return true;
      }
    }
    return super.onTextContextMenuItem(id);
  }

  /**
   * Accepts the authority's provider only if it belongs to this package or to a package signed
   * with the same certificates; a URI without an authority, or one whose provider cannot be
   * resolved, is rejected.
   */
  private boolean isProviderOfSameSigner(Uri uri) {
    String authority = uri.getAuthority();
    if (authority == null) {
      return false;
    }
    PackageManager pm = getContext().getPackageManager();
    ProviderInfo info = pm.resolveContentProvider(authority, 0);
    if (info == null || info.packageName == null) {
      return false;
    }
    String ownPackage = getContext().getPackageName();
    return ownPackage.equals(info.packageName)
        || pm.checkSignatures(ownPackage, info.packageName) == PackageManager.SIGNATURE_MATCH;
  }
}

/*
 * Picks the character encoding for opening a binary as text. It runs a charset detector over the
 * whole stream, and a fully confident, supported match is passed straight to Callback.open without
 * any UI. Otherwise it shows a modal dialog with a spinner of every available charset, with the
 * best guess listed first, and a preview of the leading bytes decoded with the current choice. OK
 * reports the selected name through open; releasing the Back key dismisses the dialog and reports
 * cancel.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.tf.thinkdroid.common.R;
import com.seltatec.io.RoBinary;

public final class TextEncodingDialog {
	
	public interface Callback {
		public void open(String encoding);
		public void cancel();
	}
	
	private TextEncodingDialog() {}
	
    public static void show(Context context, RoBinary binary, final Callback callback) {
        com.tf.common.i18n.CharsetMatch charsetMatch = null;
        
        // An IOException leaves charsetMatch null, which leads to the dialog with the platform
        // default charset listed first.
        try {
            final java.io.InputStream is = binary.createInputStream();
            com.tf.common.i18n.CharsetDetector detector = new com.tf.common.i18n.CharsetDetector();
            detector.setText(is);
            charsetMatch = detector.detect();
            is.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        
        // Only a confidence of exactly 100 skips the dialog; any lower score asks the user.
        if (charsetMatch != null 
                && charsetMatch.getConfidence() == 100 
                && java.nio.charset.Charset.isSupported(charsetMatch.getName())) {
            callback.open(charsetMatch.getName());
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        
            java.util.Collection<java.nio.charset.Charset> charsetColl = java.nio.charset.Charset.availableCharsets().values();
            final java.util.List<String> charsetList = new java.util.ArrayList<String>();
            // The detected name is preferred only if this runtime supports it; otherwise the
            // platform default charset takes first place in the list.
            String defCharsetName = (charsetMatch != null && java.nio.charset.Charset.isSupported(charsetMatch.getName()) ? charsetMatch.getName() : java.nio.charset.Charset.defaultCharset().name());
            for (java.nio.charset.Charset charset : charsetColl) {
                if (!charset.name().equalsIgnoreCase(defCharsetName)) {
                    charsetList.add(charset.name());
                } else {
                    // Moving the preferred charset to index 0 makes it the spinner's initial
                    // selection and the name OK returns if the user changes nothing.
                    charsetList.add(0, charset.name());
                }
            }
            
            android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
            layout.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
            layout.setOrientation(android.widget.LinearLayout.VERTICAL);
            builder.setView(layout);
            
            final android.widget.Spinner spinner = new android.widget.Spinner(context);
            spinner.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            final android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, charsetList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            layout.addView(spinner);
            
            // setup preview
            final android.widget.TextView textView = new android.widget.TextView(context);
            textView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
            textView.setPadding(5, 5, 5, 5);
            layout.addView(textView);
            
            // The preview covers at most the first 200 bytes, so a multi-byte character cut at the
            // end may show as a replacement glyph.
            final byte[] text = binary.copyToBytes(0, Math.min(200, binary.getSize()));
            spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                public void onItemSelected(android.widget.AdapterView<?> parent, View v, int position, long id) {
                    try {
                        // CRLF is replaced before lone CR, so "\r\n" becomes a single newline
                        // rather than two.
                        textView.setText(new String(text, charsetList.get(position)).replaceAll("\r\n", "\n").replaceAll("\r", "\n"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                public void onNothingSelected(android.widget.AdapterView<?> parent) {}
            });
            
            builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                public void onClick(android.content.DialogInterface dialog, int which) {
                    callback.open(charsetList.get(spinner.getSelectedItemPosition()));
                }
            });
            builder.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
                
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Both key-down and key-up of Back are consumed, but only the release closes
                    // the dialog and calls cancel, so cancel fires once per press.
                    if(keyCode==KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            dialog.dismiss();
                            callback.cancel();
                        }
                        return true;
                    }
                    return false;
                }
            });

            builder.setTitle(context.getString(R.string.text_encoding));
            android.app.AlertDialog dialog = builder.create();
            // With outside touches disabled, OK and Back are the only ways the dialog closes from
            // user input.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

}

/*
 * Shows licence text from a raw resource with Accept and Decline buttons and returns the choice as
 * the boolean extra "eula_accepted". The text is read once and then carried across recreation in
 * the saved instance state. Both buttons finish with RESULT_OK, so the caller has to read the
 * extra rather than the result code.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class EULAActivity extends Activity implements View.OnClickListener {

    private TextView content;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.eula);
        
        Intent intent = getIntent();
        String title = intent.getStringExtra("app_name");
        if(title != null){
            ((TextView)findViewById(R.id.title)).setText(title);
        }
        
        ((Button)findViewById(R.id.accept)).setOnClickListener(this);
        ((Button)findViewById(R.id.decline)).setOnClickListener(this);
        
        content = (TextView) findViewById(R.id.eula_content);
        
        String contentText = null;
        // On first creation the resource is read. On recreation the text saved by
        // onSaveInstanceState is used instead of reading it again.
        if(savedInstanceState == null){
            contentText = readContent();
        } else {
            contentText = savedInstanceState.getString("content");
        }
        
        content.setText(contentText);
    }

    private String readContent() {
        InputStream is = getResources().openRawResource(R.raw.eula);
        BufferedInputStream bis = new BufferedInputStream(is, 8192);
        
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(bis, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is always supported on Java, so this default-charset fallback is not expected
            // to run.
            reader = new InputStreamReader(bis, Charset.defaultCharset());
        }
        
        StringBuffer sb = new StringBuffer();
        char[] cbuf = new char[4096];
        int len;
        try {
            // Reads in 4096-char chunks until read returns -1.
            while((len = reader.read(cbuf)) > 0){
                String str = new String(cbuf, 0, len);
                sb.append(str);
            }
        } catch (IOException e) {
            // After a read error, whatever text was read so far is returned.
            e.printStackTrace();
        }finally{
            try {
                // Closing the reader also closes the buffered and raw streams under it.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id reports false.
        boolean result = false;
        if(v.getId() == R.id.accept){
            result = true;
        } else if(v.getId() == R.id.decline){
            result = false;
        }
        
        // The launching intent is reused, so the caller's own extras come back along with the
        // answer.
        Intent resultIntent = getIntent();
        if(resultIntent == null){
            resultIntent = new Intent();
        }
        resultIntent.putExtra("eula_accepted", result);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content.getText().toString());
    }

}

package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * About screen.
 */
public class AboutActivity extends Activity {

    /**
     * Spannable that bind the onClick event
     *
     */
    private class URLSpanModify extends URLSpan{
	
	/** whether clicked by user */
	boolean isClick;
	
	/** Handler to update view */
	Handler mHandler;
	
    	protected URLSpanModify() {
			super((String) null);
		}

    	/** set the URLSpan clicked */
		@Override
		public void onClick(View widget) {
			super.onClick(widget);
			// The flag is set before postInvalidate so the redraw it schedules picks up the
			// highlight in updateDrawState.
			isClick = true;
			widget.postInvalidate();
		}
		
		@Override
		public void updateDrawState(TextPaint tp) {
			super.updateDrawState(tp);
			// After a click, every later draw paints the link background color and sends empty
			// message 0 to mHandler; before that, bgColor 0 leaves no background.
			if(isClick){
				tp.bgColor = getResources().getColor(R.color.about_link_background_color);
				mHandler.sendEmptyMessage(0);
			} else {
				tp.bgColor = 0;
			}
		}
    }
    
	/**
	 * Get serial number
	 * 
	 * @return serial number
	 */
	private String getSerialNumber() {
        // Each byte read is cast straight to a char, so the result matches the file text only for
        // single-byte characters. The file is the one Activater writes after activation. If the
        // file is missing or a read fails, whatever was read so far is returned, which is empty
        // when the file does not exist.
        StringBuffer serial = new StringBuffer();
        FileInputStream is;
        int byteSerial;
        
        try {
            is = openFileInput("license");
            while( ( byteSerial = is.read() ) != -1 ) {
                serial.append( (char)byteSerial );
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        
        return serial.toString();
    }
	
	/**
	 * Get version string
	 * 
	 * @return version string
	 */
	private String getVersionInfo() {
        String pkgName = getPackageName();
        
        try {
            String  versionInfo;
        	String versionName = getPackageManager().getPackageInfo(pkgName, 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(pkgName, 0).versionCode;
            
            // The result is versionName, then the fixed branch label, then "r" plus versionCode
            // when that is positive; versionName 2.1 with versionCode 5 gives
            // 2.1.6-0-121204-branch.r5.
            versionInfo = versionName;
            if ( "6-0-121204-branch".length() > 0 ) {
            	versionInfo += "." + "6-0-121204-branch";
            }
            
            if ( versionCode > 0 ) {
            	versionInfo += "." + "r" + versionCode;
            }
            
            return versionInfo;
        } catch (PackageManager.NameNotFoundException e) {
        	// A failed lookup of the app's own package is rethrown unchecked, so it surfaces from
        	// onCreate.
        	throw new RuntimeException(e);
        }
    }
    
	/** Product text view */
	private TextView productTextView;
	/** Version text view */
	private TextView versionTextView;
	/** Serial no text view */
	private TextView serialTextView;
	/** Copyright text view */
	private TextView copyrightTextView;
	
    /**
     * {@inheritDoc}
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        // The four views are looked up before either branch below, because both branches and
        // onSaveInstanceState use them.
        productTextView = (TextView)findViewById(R.id.label_product);
        versionTextView = (TextView)findViewById(R.id.label_version);
        serialTextView = (TextView)findViewById(R.id.label_serial);
        copyrightTextView = (TextView)findViewById(R.id.label_copyright);

        Intent intent = getIntent();

        // A null bundle means a fresh start and the values are computed here; otherwise they come
        // from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            /* Sets the product name. */
            
            String product = null;

            if (intent != null) {
            	product = intent.getStringExtra("product");
            }
            
            // An absent or empty product extra falls back to app_name, which is then used both as
            // the window title and inside the label_product format.
            if (product == null || product.equals("")) {
            	product = getString(R.string.app_name);
            }
            setTitle(product);
            
            productTextView.setText(String.format(getString(R.string.label_product), product));

            String versionInfo = getVersionInfo();
            versionTextView.setText(versionInfo);

            String serialNo = getSerialNumber();
            serialTextView.setText(serialNo);
        }
        else {
            // These keys must match the ones written in onSaveInstanceState.
            setTitle(savedInstanceState.getCharSequence("title"));

            String product = savedInstanceState.getString("about_product");
            productTextView.setText(product);

            String versionInfo = savedInstanceState.getString("about_version");
            versionTextView.setText(versionInfo);

            String serialNo = savedInstanceState.getString("about_serial");
            serialTextView.setText(serialNo);
        }
        
        /* Reads the extra copyright text. */
        String copyright = null;

        if (intent != null) {
        	copyright = intent.getStringExtra("copyright");
        }
        
        /* Sets the copyright text by appending the copy right info to the right text. */
        if (copyright != null) {
            // The extra goes on a new line after the text already in the view; layout text "A"
            // with extra "B" gives "A\nB".
            copyright = copyrightTextView.getText().toString() + "\n" + copyright;
            copyrightTextView.setText(copyright);
        }
        
		/* In portrait orientation with a non-English language, the extra links are
		 * hidden from the "links" row and shown in the separate extra table instead. */
		ViewGroup table = (ViewGroup) findViewById(R.id.links);
		// Both display names are rendered in the default locale, so this test holds for any
		// default language other than English.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !Locale.getDefault().getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
			
			for (int i = 0; i < table.getChildCount(); i++) {
				View v = table.getChildAt(i);
				if (v.getId() == R.id.about_link_extra
						|| v.getId() == R.id.about_link_separator_extra) {
					v.setVisibility(View.GONE);
				}
			}

			ViewGroup table2 = (ViewGroup) findViewById(R.id.links_extra_table);
			// The extra table is shown only if the layout contains it.
			if (table2 != null) {
				table2.setVisibility(View.VISIBLE);
			}
		}
		
        // Each link below takes its label from a txt_ string and opens the matching url_ string
        // through an ACTION_VIEW intent.
        TextView about = (TextView) findViewById(R.id.about_link_about);
        about.setText(getResources().getString(R.string.txt_about));
        findViewById(R.id.about_link_about).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_about))));
			}
		});
        
        TextView help = (TextView) findViewById(R.id.about_link_help);
        help.setText(getResources().getString(R.string.txt_help));
        findViewById(R.id.about_link_help).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_help))));
			}
		});
        
        TextView support = (TextView) findViewById(R.id.about_link_support);
        support.setText(getResources().getString(R.string.txt_support));
        findViewById(R.id.about_link_support).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_support))));
			}
		});
        
        TextView terms = (TextView) findViewById(R.id.about_link_terms);
        terms.setText(getResources().getString(R.string.txt_terms));
        findViewById(R.id.about_link_terms).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_terms))));
			}
		});
        
        TextView privacy = (TextView) findViewById(R.id.about_link_privacy);
        privacy.setText(getResources().getString(R.string.txt_privacy));
        findViewById(R.id.about_link_privacy).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_privacy))));
			}
		});
        
        TextView acknowledgement = (TextView) findViewById(R.id.about_link_acknowledgement);
        acknowledgement.setText(getResources().getString(R.string.txt_ack));
        findViewById(R.id.about_link_acknowledgement).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.url_ack))));
			}
		});
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The displayed text is saved rather than the sources, so a restore does not re-read the
        // license file or the package info.
        outState.putString("about_product", productTextView.getText().toString());
        outState.putString("about_version", versionTextView.getText().toString());
        outState.putString("about_serial", serialTextView.getText().toString());
        outState.putCharSequence("title", getTitle());
    }
    
    /**
     * URL span drawn bold in a fixed color without underline
     *
     */
    private static class URLSpanNoUnderline extends URLSpan {
    	/**
    	 * This span is built with a null URL. Its drawing override keeps the default link style
    	 * but removes the underline, sets a fixed opaque color and fakes bold.
    	 */
    	protected URLSpanNoUnderline() {
    		super((String) null);
    	}
    	
    	@Override
    	public void updateDrawState(TextPaint textPaint) {
    		super.updateDrawState(textPaint);
    		textPaint.setUnderlineText(false);
			textPaint.setColor( 0xFF482404 );
			textPaint.setFakeBoldText(true);
    	}
    }
}

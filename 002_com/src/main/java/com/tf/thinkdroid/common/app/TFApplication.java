/*
 * Sets up application-wide state at startup. An optional debug properties file turns on debug
 * mode, and a date check may show an expiry toast and then exit the process. After that, subclass
 * factory hooks create the idle handler and license manager returned by the getters. Both hooks
 * return null here, so without an override the getters return null.
 */
package com.tf.thinkdroid.common.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.license.LicenseManager;
import com.seltatec.io.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * This is the class implementing the entry point of Android application using
 * TFAndroid library.
 */
public class TFApplication extends Application {
    private IdleHandler idleHandler = null;
    
    LicenseManager licenseManager = null;

    /*
     * (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        final File rootPath = Environment.getExternalStorageDirectory();
        
        final File debugPropPath = new File(rootPath, "tfdebug.prop");
        
        // The file is looked for at the root of external storage; its keys are merged into the
        // system properties and replace any existing values.
        if (debugPropPath.isFile()) {
            Debug.setDebug(true);
            
            try {
                Debug.println("Debug mode enabled. trying to load " + debugPropPath);
                final Properties debugProps = new Properties();
                final FileInputStream propFis = new FileInputStream(debugPropPath);
                debugProps.load(propFis);
                IoUtil.close(propFis);
                System.getProperties().putAll(debugProps);
                Debug.println("Loaded 'tfdebug.prop'");
                debugProps.list(System.err);
            } catch (Exception ex) {
                // Any read or parse failure stops startup with an unchecked exception instead of
                // continuing half-configured.
                throw new RuntimeException(ex);
            }
        }
        
        SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date date = sm.parse("2112-12-31 00:00:00");
            // Runs only when the current time is past the parsed date. The toast is posted to the
            // handler, and four seconds later the process exits with status 1, which gives the
            // toast time to appear.
            if (date.compareTo(new Date(System.currentTimeMillis())) < 0){
                Handler mHandler;
                mHandler = new Handler();
                mHandler.post( new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),"The trial period for this product has expired.", Toast.LENGTH_LONG).show();
                    }
                });
                mHandler.postDelayed( new Runnable() {
                    public void run() {
                        System.exit(1);
                    }
                }, 4000);
            }
        } catch (ParseException e) {
            // A parse failure only prints the trace, so startup continues without the date check.
            e.printStackTrace();
        }
        super.onCreate();

        // Called once per application start, so each getter returns the same instance from then
        // on.
        idleHandler = createIdleHandler();
        licenseManager = createLicenseManager();
    }
    
    public BroadcastReceiver getIdleReceiver() {
        return null;
    }
    
    public final IdleHandler getIdleHandler() {
        return idleHandler;
    }

    public final LicenseManager getLicenseManager() {
        return licenseManager;
    }

    public IdleHandler createIdleHandler() {
        return null;
    }
    
    public LicenseManager createLicenseManager() {
        return null;
    }
    

    public Object lock = new Object();
}

/*
 * Runs activation off the UI thread. It shows the progress dialog through startActivation, gathers
 * brand, model, board and a hardware id, asks Registrator for a serial key and writes that key to
 * the private "license" file. Outcomes are reported through finishActivation with one of
 * ActivationActivity's status codes, which that activity shows as a dialog. Cancelling the
 * progress dialog interrupts this thread; the flag is checked only between steps, and once it is
 * set, success is not reported.
 */
package com.tf.thinkdroid.common.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tf.base.BuildConst;
import com.tf.thinkdroid.common.registration.Registrator;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

final class Activater extends Thread {
    private final ActivationActivity activationActivity;

    Activater(ActivationActivity activationActivity) {
        this.activationActivity = activationActivity;
    }

    @Override
    public final void run() {
        activationActivity.startActivation();

        String brand = Build.BRAND;
        Log.i( activationActivity.getPackageName(), "brand : " + brand );
        // BuildConst.VOLUME_LICENSE_MODEL, when non-null, replaces the device model that is sent
        // on.
        String model = (BuildConst.VOLUME_LICENSE_MODEL == null) ? Build.MODEL :  BuildConst.VOLUME_LICENSE_MODEL;
        Log.i( activationActivity.getPackageName(), "model : " + model );
        String board = Build.BOARD;
        Log.i( activationActivity.getPackageName(), "board : " + board );
        String version = "10";
        Log.i( activationActivity.getPackageName(), "version : " + version );
        String hwidType = "ADID";
        Log.i( activationActivity.getPackageName(), "hwidType : " + hwidType );
        /* HWID Geteration code */
        String hwid = null;
        // hwidType is fixed to ADID, so only the ANDROID_ID branch runs. A type that matches no
        // branch leaves hwid null, and the check below reports that as invalid hardware.
        if( ("IMEI").equals(hwidType) ) {
            TelephonyManager telephonyManager = (TelephonyManager) activationActivity.getSystemService(Context.TELEPHONY_SERVICE);
            hwid = telephonyManager.getDeviceId();
        } else if( ("WIFI").equals(hwidType) ) {
            WifiManager wifiManager = (WifiManager) activationActivity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            hwid =  info.getMacAddress();
        } else if( ("ADID").equals(hwidType) ) {
            hwid = Settings.Secure.getString(activationActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else if( hwidType.endsWith("NONE") ) {
            hwid = "";
        }
        Log.i( activationActivity.getPackageName(), "hwid : " + hwid );
        
        if( !isInterrupted() ){
            // A null id fails as invalid hardware before Registrator is called.
            if ( hwid == null ) {
                activationActivity.finishActivation(ActivationActivity.STATUS_INVALID_HARDWARE);
                return;
            }
            
            if( !isInterrupted() ){
                String serial = null;
                try {
                    serial = Registrator.registerAndGetSerialKey(brand, model, board, version, hwidType, hwid);
                } catch (Exception e) {
                    Log.e("TFM_ACTIVATION", e.getMessage());
                    // The exception message is compared as a code: "-10" maps to a network error,
                    // "9" to invalid hardware, and anything else to a server error.
                    if( e.getMessage().equals("-10") == true ){
                        activationActivity.finishActivation(ActivationActivity.STATUS_NETWORK_ERROR);
                    } else if( e.getMessage().equals("9") == true ) {
                        activationActivity.finishActivation(ActivationActivity.STATUS_INVALID_HARDWARE);
                    } else {   
                        activationActivity.finishActivation(ActivationActivity.STATUS_SERVER_ERROR);
                    }
                    return;
                }
                
                // An interrupted run, or a null or empty serial, ends here without calling
                // finishActivation, so no result dialog appears and no file is written.
                if ( isInterrupted() || ( serial == null ) || ( serial.equals("") ) ) {
                    return;
                }
                
                boolean success;
                try {
                    try {
                      // MODE_PRIVATE replaces any existing license file; this is the file
                      // isLicenseFileExist checks and AboutActivity displays.
                      FileOutputStream os = activationActivity.openFileOutput("license", Context.MODE_PRIVATE);
                      os.write((serial).getBytes(Charset.defaultCharset()));
                      os.close();
                      success = true;
                    } catch (FileNotFoundException e) {
                        Log.e("TFM_ACTIVATION", e.getMessage());
                        success = false;
                    } catch (IOException e) {
                        Log.e("TFM_ACTIVATION", e.getMessage());
                        success = false;
                    } catch (Throwable t) {
                        Log.e("TFM_ACTIVATION", t.getMessage());
                        success = false;
                    }
    			} catch (Throwable t) {
    			    activationActivity.finishActivation(ActivationActivity.STATUS_UNKNOWN_ERROR);
    			    return;
    			}
                
                // A write failure is reported even after an interrupt, but success is reported
                // only if the thread was not interrupted.
                if (success) {
                    if ( !isInterrupted() ) {
                        activationActivity.finishActivation(ActivationActivity.STATUS_OK);
                    }
                } else {
                    activationActivity.finishActivation(ActivationActivity.STATUS_UNKNOWN_ERROR);
                }
            }
        }
    }
}

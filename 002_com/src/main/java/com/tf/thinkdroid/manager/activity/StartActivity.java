/*
 * Entry screen that, after environment setup, gates the manager behind an optional hardware check
 * and end-user license acceptance. When the EULA is already accepted, onCreate opens the manager
 * and finishes at once; otherwise it starts the EULA screen with request code 9 and waits.
 * onActivityResult stores the acceptance, opens the manager for code 9 when accepted and for codes
 * 10 and 13, and finishes this activity on every result.
 */
package com.tf.thinkdroid.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tf.thinkdroid.common.activity.ActivationActivity;
import com.tf.thinkdroid.common.activity.EULAActivity;
import com.tf.thinkdroid.manager.Manager;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;

import java.lang.reflect.Field;
import java.security.InvalidParameterException;

public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ManagerEnvironment.init(this);
        
        try {
            // The list holds colon-separated NAME=value pairs that name static fields of
            // android.os.Build, and each field's value must equal the given text. For example,
            // MODEL=A1:DEVICE=b2 splits into two pairs, each divided at its first '='.
            String supportedHardwareList = "";
            boolean needCheckSupportedHardware = (supportedHardwareList != null) && (supportedHardwareList.length() > 0);
            if(needCheckSupportedHardware) {
                String[] hardwareList = supportedHardwareList.split(":");
                try {
                    for (String hardwareItem : hardwareList) {
                        int deviderIndex = hardwareItem.indexOf('=');
                        String targetName = hardwareItem.substring(0, deviderIndex);
                        String targetValue = hardwareItem.substring(deviderIndex+1);
                        
                        Field target = Build.class.getDeclaredField(targetName);
                        Object value = target.get(null);
                        if(!value.toString().equals(targetValue)) {
                            throw new InvalidParameterException("Invalid OS build");
                        }
                    }
                } catch (Exception e) {
                    // Any failure, whether a value mismatch, an unknown field name or a pair with
                    // no '=', becomes a single InvalidParameterException that the outer block
                    // catches.
                    e.printStackTrace();
                    throw new InvalidParameterException("Falid to verify hardware");
                }
            }
            
        }catch (InvalidParameterException e) {
            finish();
        }
            
        //Show EULA
        ManagerPreferences preferences = ManagerPreferences.getInstance(this);
        boolean isAccepted = preferences.isEULAAccepted();
        
        // A saved eula_accepted flag from a recreated instance can only turn acceptance on, never
        // off.
        if (savedInstanceState != null) {
            boolean retState = savedInstanceState.getBoolean("eula_accepted");
            isAccepted = isAccepted || retState;
        }
        
        if (!isAccepted) {
            // Request code 9 routes the EULA result to the first case in onActivityResult.
            startActivityForResult(new Intent(this, EULAActivity.class), 9);
        } else {
            //Check License
            ActivationActivity.isLicenseFileExist(this);
            
            startManager();
            finish();
        }
        
    }
    
    private void startManager() {
        // Forwards the launch intent, so the manager receives the action and extras that started
        // this activity.
        Intent manaIntent = getIntent();
        Manager.actionShowManager(this, manaIntent);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK skips the switch and only finishes.
        if (Activity.RESULT_OK == resultCode) {
            switch(requestCode) {
                case 9:
                    // Acceptance needs the EULA screen to return eula_accepted as true; it is
                    // saved to preferences before the manager is shown, so later launches skip the
                    // EULA.
                    boolean isAccepted = data.getBooleanExtra("eula_accepted", false);
                    if (isAccepted) {
                        ManagerPreferences preferences = ManagerPreferences.getInstance(this);
                        preferences.setEULAAccepted(true);
                        
                        ActivationActivity.isLicenseFileExist(this);
                        
                        startManager();
                    }
                    break;
                    
                case 10:
                    startManager();
                    break;

                case 13:
                    startManager();
                    break;
                    
                default:
                    break;
            }
        }
        // Reached for every request code and result, so this activity closes after any child
        // returns.
        finish();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        ManagerPreferences managerPreferences = ManagerPreferences.getInstance(StartActivity.this);
        // Writes the stored acceptance into the restored bundle under the same key that onCreate
        // reads.
        savedInstanceState.putBoolean("eula_accepted", managerPreferences.isEULAAccepted());
    }
    
}

/*
 * Keeps a market license flag in a shared preferences file and sends users to store listings.
 * showPurchaseDialog builds a dialog whose positive button opens a store page chosen by appId, and
 * goPurchaseMarket picks the store listing by API level and device type.
 */
package com.tf.thinkdroid.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.tf.thinkdroid.common.R;

public final class MarketUtils {

	public static SharedPreferences getLicensePref(final Context context) {
		// MODE_MULTI_PROCESS makes other processes of the app reload the file when they read it,
		// so the flag written by updateLicenseDBState is seen across processes.
		return context.getApplicationContext().getSharedPreferences("MarketLicenseState", Context.MODE_MULTI_PROCESS);
	}

	public static void updateLicenseDBState(Context context, boolean isLicensed) {
		SharedPreferences.Editor editor = MarketUtils.getLicensePref(context).edit();
		editor.putBoolean("MarketLicense", isLicensed);
		// commit writes before returning, so the flag is stored when this method ends.
		editor.commit();
	}
	

	public static void goPurchaseMarket(final Context context) {
		Uri otoUri;

		// API 14 and above always gets one listing; older devices choose between two by
		// AndroidUtils.getDeviceType, where type 1 gets its own listing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			otoUri = Uri.parse("market://details?id=com.tf.thinkdroid.ampro");
		} else {
			if (AndroidUtils.getDeviceType() == 1) {
				otoUri = Uri.parse("market://details?id=com.tf.thinkdroid.hdamarket");
			} else {
				otoUri = Uri.parse("market://details?id=com.tf.thinkdroid.amarket");
			}
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, otoUri));
	}

	public static void showPurchaseDialog(final Context context, final int appId) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		
        // appId 1, 2 and 4 each set a message and a positive button; any other value shows a
        // dialog with no message and only the cancel button.
        switch (appId) {
	        case 1 : {
	        	alertDialog.setMessage(context.getText(R.string.inducement_to_purchase_tfm));
	    		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE , context.getText(R.string.ok), new DialogInterface.OnClickListener() {
	    			@Override public void onClick(DialogInterface dialog, int which) {
	    				MarketUtils.goPurchaseMarket(context);
	    			}
	    		});
	
	    		break;
	        }
	        case 4 : {
	        	alertDialog.setMessage(context.getText(R.string.inducement_to_purchase_hwp));
	    		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE , context.getText(R.string.ok), new DialogInterface.OnClickListener() {
	    			@Override public void onClick(DialogInterface dialog, int which) {
						final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:LORDEDOR"));
						context.startActivity(intent);
	    			}
	    		});
	
	    		break;
	        }
	        case 2 : {
	        	alertDialog.setMessage(context.getText(R.string.inducement_to_purchase_print));
	    		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getText(R.string.ok), new DialogInterface.OnClickListener() {
	    			@Override public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.softwareimaging.seltatec"));
	    				context.startActivity(intent);
	    			}
	    		});
	    		
	    		break;
	        }
    	}
    	
		// Cancel is added for every appId; its empty listener leaves the dialog to close on the
		// click.
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getText(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
			}
		});

    	alertDialog.show();
	}
}

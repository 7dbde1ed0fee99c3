/*
 * Static helpers for the viewer: sp-to-pixel conversion, version lookup, a screen-size
 * classification that isPhone builds on, and literal string substitution. It also has filename
 * cleanup, plus alert and toast display using string resources looked up by name through
 * ResourceHelper.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

public final class Utils {
    
    /**
     * context must be an Activity because of the cast. The result follows density and the user's
     * font scale; for example, 10 sp at density 2.0 and font scale 1.0 rounds to 20 px.
     */
    public static int calcScaledPixelSize(Context context, int scaledPixels) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, scaledPixels, metrics));
    }

    public static String getAppVersionName(Context context) {

        // "?" is returned when the package lookup throws NameNotFoundException.
        String result = "?";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }
        return result;
    }

    /**
     * Estimates the diagonal in inches as the pixel diagonal divided by 160 × density. Above 6.5
     * and below 7.5 inches gives 3, and 7.5 or more gives 4. At 6.5 or less, a density of exactly
     * 2.0 gives 2 and anything else gives 1. Example: 800×1280 at density 1.0 is about 1509 px /
     * 160 ≈ 9.4 in, giving 4, while 1080×1920 at density 3.0 is about 2203 px / 480 ≈ 4.6 in,
     * giving 1.
     */
    public static int getDeviceType(Context context){

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        final double physicalDPI = 160 * metrics.density;
        final double diagonalSquare = width * width + height * height;
        final double diagonal = Math.sqrt(diagonalSquare);

        // here, diagonal inches.
        final double diagonalInch = diagonal / physicalDPI;

        if (6.5 < diagonalInch) {

            if(diagonalInch < 7.5) {
                return 3;
            } else {
                return 4;
            }

        } else {

            if (metrics.density == 2.0f) { // 2 * standard density
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Returns false when the brightness-mode setting is absent.
     */
    public static boolean isAutoBrightnessEnabled(Context context) {
        boolean autoBrightness = false;
        try {
            autoBrightness = (Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoBrightness;
    }
    
    public static boolean isPhone(Context context){

        int dev = getDeviceType(context);
        
        // Types 1 and 2 are the two outcomes for a diagonal of 6.5 inches or less.
        return dev == 1 || dev == 2;
    }

    /**
     * Looks up the string resource by name, then replaces every occurrence of target in it.
     */
    public static String replace(Context context, String resName, String target, String replace) {
        String format = context.getResources().getString(ResourceHelper.getStringId(resName));
        
        return replace(format, target, replace);
    }
    
    /**
     * Scans left to right for literal matches (not regex), copying the text between them plus the
     * replacement. Example: "a%sb%s" with target "%s" and replacement "X" matches at 1, appending
     * "a" and "X" and moving to 3. It then matches at 4, appending "b" and "X" and moving to 6,
     * and finally adds the empty tail, giving "aXbX". A null str yields "".
     */
    public static String replace(String str, String target, String replace) {
        if (str != null) {
            final int targetLength = target.length();
            
            StringBuffer buffer = new StringBuffer();
            int startIndex = 0;
            int i = -1;
            
            while (true) {
                i = str.indexOf(target, startIndex);
                
                if (-1 == i) {
                    break;    
                }
                
                buffer.append(str.substring(startIndex, i));
                buffer.append(replace);
                
                // Skipping the whole match keeps matches from overlapping, so "aaa" with target
                // "aa" is replaced once.
                startIndex = i + targetLength;
            }
            
            buffer.append(str.substring(startIndex));
            
            return buffer.toString();
            
        } else {
            return "";
        }
    }
    
    /**
     * Each of : \ / * ? | < > becomes an underscore; for example, "a/b:c" gives "a_b_c".
     */
    public static String sanitizeFilename(String filename) {
        return filename.replaceAll("[:\\\\/*?|<>]", "_");
    }
    
    public static void showAlertDlg(final Context ctx, final int resId, boolean canCancel) {
        String msg = ctx.getResources().getString(resId);
        showAlertDlg(ctx, msg, canCancel);
    }

    public static void showAlertDlg(final Context ctx, final String msg, boolean canCancel) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(ctx);
        
        builder.setTitle(ResourceHelper.getStringId("tfp_app_name"));
        builder.setMessage(msg);
        // OK cancels rather than dismisses, so it also fires the cancel listener below when one is
        // set.
        builder.setPositiveButton(ResourceHelper.getStringId("tfp_misc_ok"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // With canCancel, closing the dialog by OK or by cancelling finishes ctx, which must then
        // be an Activity; without it, closing the dialog leaves the activity running.
        if(canCancel) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                public void onCancel(DialogInterface dialog) {
                    ((Activity)ctx).finish();
                }
            });
        } 
        
        builder.show();
    }

    public static void showWaitPageLoad(Context ctx) {
        // A short toast centred on screen with zero offsets.
        Toast toast = Toast.makeText(ctx, ResourceHelper.getStringId("tfp_wait_page_load"), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
}

package com.tf.thinkdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Starts the program inside Robolectric, as Android would: the launcher activity of the manifest, or, given a
 * file, an ACTION_VIEW intent for it resolved through the manifest's intent filters. Every activity that the
 * program then starts is started in turn (up to "steps"), a finished activity's result goes back to the one
 * that started it, a screen that finishes without starting another has its next due alarm's activity started,
 * as Android would fire it, and what each screen shows is printed; a PNG of each window is saved under target/screens.
 * -Dclick=id1,id2 taps the views of those resource ids as the user would, one on the first screen that has it.
 *
 * Usage: java ... com.tf.thinkdroid.Start [file]
 */
public class Start {

    public static void main(String[] args) {
        // the program runs on Android's VM: TFSystemInfo picks the Android paths by this name
        System.setProperty("java.vm.name", "Dalvik");
        if (args.length > 0) {
            System.setProperty("start.file", new File(args[0]).getAbsolutePath());
        }
        Result result = new JUnitCore().run(Request.method(Program.class, "run"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Program {
        @Test
        public void run() throws Exception {
            String path = System.getProperty("start.file");
            Intent intent;
            if (path == null) {
                intent = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            } else {
                String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(path)),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()));
            }
            java.util.LinkedList<String> clicks = new java.util.LinkedList<>(
                    java.util.Arrays.asList(System.getProperty("click", "").split(",")));
            clicks.remove("");
            Activity caller = null; // the screen that started the next one, if a screen did
            int steps = Integer.getInteger("steps", 4);
            for (int i = 0; i < steps && intent != null; i++) {
                Activity activity = launch(intent, i);
                if (activity == null) {
                    break;
                }
                if (!clicks.isEmpty()) {
                    int id = activity.getResources().getIdentifier(clicks.peek(), "id", activity.getPackageName());
                    View view = id == 0 ? null : activity.findViewById(id);
                    if (view != null) {
                        System.out.println("   tap: " + clicks.poll());
                        view.performClick();
                        shadowOf(android.os.Looper.getMainLooper()).idle();
                    }
                }
                intent = shadowOf(activity).getNextStartedActivity();
                Activity next = activity;
                if (activity.isFinishing() && caller != null) {
                    shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                    if (intent == null) {
                        intent = shadowOf(caller).getNextStartedActivity();
                        next = caller;
                    }
                }
                if (intent == null && activity.isFinishing()) {
                    intent = dueAlarm(activity);
                    next = null;
                }
                caller = next;
            }
        }

        /** The activity intent of the next alarm that is due, which Android would start now, or null. */
        private static Intent dueAlarm(Activity activity) {
            ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            boolean wallClock = alarm != null
                    && (alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP);
            if (alarm == null || alarm.operation == null || !shadowOf(alarm.operation).isActivityIntent()
                    || alarm.triggerAtTime > (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                return null;
            }
            alarms.getNextScheduledAlarm();
            System.out.println("   due alarm starts: " + shadowOf(alarm.operation).getSavedIntent());
            return shadowOf(alarm.operation).getSavedIntent();
        }

        private static Activity launch(Intent intent, int step) throws Exception {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity of this program handles " + intent);
                return null;
            }
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            // As Android does, an activity that finished in onCreate is not started, post-created nor resumed.
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            Activity activity = controller.get();
            System.out.println("== activity: " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            try {
                File dir = new File("target/screens");
                dir.mkdirs();
                int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File(dir, step + "-" + cls.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   screen saved: " + png.getPath());
            } catch (RuntimeException e) {
                System.out.println("   no screen image: " + e);
            }
            return activity;
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("   text: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}

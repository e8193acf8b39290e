/*
 * Runs the app under Robolectric the way the system would. A queue of intents, seeded with the
 * launcher intent, is turned into activities with buildActivity(...).setup(). After each
 * main-looper idle, the intents the app started are taken from the shadow application into the
 * queue. Each pass describes the top unfinished activity with its title, any web view URL and the
 * showing dialog's texts, and prints it when it changed. Every change or new intent moves the
 * quiet deadline forward; the loop ends once it passes.
 */
package com.jalnetro.dolphin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): does the Android host's part under Robolectric. It creates the launcher
 * activity that the manifest names, runs the main looper, starts each activity that a running one
 * starts, as the system would, and prints each screen it reaches, until nothing changes for a few
 * seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Each printed change or started intent extends the run by this long, so the loop stops four
     * seconds after the last activity.
     */
    private static final long QUIET_MILLIS = 4000;

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER in the app's own package; get(0)
        // throws if none is declared.
        launcher.setClassName(application, application.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        // The LinkedList serves as a deque: pollFirst takes from the front and push adds to the
        // front.
        LinkedList<Intent> started = new LinkedList<>(Collections.singletonList(launcher));
        List<Activity> activities = new ArrayList<>();
        String shown = "";
        long quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
        while (System.currentTimeMillis() < quietUntil) {
            for (Intent next = started.pollFirst(); next != null; next = started.pollFirst()) {
                // An implicit intent, such as one for a browser or an installer, names no class to
                // build here, so it is only printed.
                if (next.getComponent() == null) {
                    print("asks the system for " + next);
                    continue;
                }
                // Printed at once: a screen may finish while it is being created.
                Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                activities.add(activity);
                shown = print(describe(activity));
            }
            // The last unfinished activity in creation order counts as the top. Activities are
            // never removed from the list; finished ones are only skipped.
            Activity top = null;
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    top = activity;
                }
            }
            // When every activity has finished, the last printed screen stands and nothing new is
            // printed.
            String screen = top == null ? shown : describe(top);
            if (!screen.equals(shown)) {
                shown = print(screen);
                quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
            }
            // Runs work posted to the main thread, such as Rx results observed there, which may
            // start activities or show dialogs.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric hands out the newest first; they are started in the order they came.
            for (Intent next = shadowOf(application).getNextStartedActivity(); next != null; next = shadowOf(application).getNextStartedActivity()) {
                started.push(next);
                quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
            }
            // Gives background threads such as the io scheduler time to deliver before the next
            // idle.
            Thread.sleep(100);
        }
    }

    private static String print(String screen) {
        System.out.println("[start] " + screen);
        return screen;
    }

    // The activity with its title (and a web view's page), and the dialog over it.
    private static String describe(Activity top) {
        String screen = top.getClass().getSimpleName() + " \"" + top.getTitle() + "\"";
        WebView webView = find(top.getWindow().getDecorView(), WebView.class);
        if (webView != null) {
            screen += " loading " + webView.getUrl();
        }
        // getLatestDialog is the most recently shown dialog anywhere in the app, not necessarily
        // one belonging to top. A dismissed dialog is skipped by isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen += ", dialog:" + texts(dialog.getWindow().getDecorView());
        }
        return screen;
    }

    /**
     * Joins the text of visible TextViews depth first. A hidden group hides all its children. A
     * TextView's children are not searched, and a Button counts as a TextView.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return " \"" + ((TextView) view).getText() + "\"";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /**
     * Depth-first search that returns the first view of the type, or null. The root itself counts.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

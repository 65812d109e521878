/*
 * Starts the app under Robolectric from one activity and follows each activity that the previous
 * one starts, then prints the visible view tree of the last one. start builds the first intent,
 * sets up each activity, idles the main looper so work posted during setup runs, and reads the
 * next started intent until none is left. print then walks the last activity's decor view depth
 * first.
 */
package com.Telsalor.dolphin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app under Robolectric as a user would and prints what the shown screen
 * holds. It starts the launcher activity, or the activity named by -Dactivity, and follows the
 * activities that the app itself starts. See README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // The empty default means the package's launch intent is used; any other value must be the
        // fully qualified class name of an activity in this app.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        Activity activity = null;
        // An intent without a component ends the chain just as a null one does, because only an
        // explicit class name can be turned into a type below.
        while (intent != null && intent.getComponent() != null) {
            System.out.println("Starting " + intent.getComponent().getClassName());
            // forName fails for an unknown name, and asSubclass throws ClassCastException for a
            // class that is not an Activity, so a mistyped -Dactivity stops here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs what the activity posted to the main looper during setup, such as a
            // deferred start of the next screen, before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The shadow hands each recorded intent out once, so when an activity starts several,
            // only the first is followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Resumed activity: " + activity.getClass().getName() + " (title: " + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Prints one line for each visible RecyclerView, ViewPager or TextView with text, at the same
     * indent whatever the depth; a view that is not VISIBLE is skipped together with its whole
     * subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of 0 or less get no suffix; a positive id is printed by its entry name, so
        // R.id.rcvMain prints as #rcvMain.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // A list prints its adapter's item count and is not descended into, since only its bound
        // rows exist as child views.
        if (view instanceof RecyclerView) {
            System.out.println(indent + "RecyclerView" + id + ": " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
            return;
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            System.out.println(indent + "RecyclerView" + id + ": " + ((android.support.v7.widget.RecyclerView) view).getAdapter().getItemCount() + " items");
            return;
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            System.out.println(indent + "ViewPager" + id + ": " + pager.getAdapter().getCount() + " pages, at " + pager.getCurrentItem());
            return;
        }
        // A TextView subclass such as a Button prints under its own simple name; a TextView with
        // empty text prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

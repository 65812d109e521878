package com.Telsalor.dolphin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the gallery screens: sets the content view, shows the title in the action bar and
 * goes Up to the first parent class that exists.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /**
     * Called when the ads are to be loaded later than onCreate; screens that show ads override it.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> parent = item.getItemId() == android.R.id.home ? FeatureHelper.parentClass(this) : null;
        if (parent != null) {
            startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class FeatureHelper {

        /**
         * Whether Up leads anywhere: one of the activity's parent classes exists.
         */
        public boolean isParentReachable(Activity activity, String style) {
            return activity instanceof AndromoActivity && parentClass((AndromoActivity) activity) != null;
        }

        static Class<?> parentClass(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // Not in this build: try the next one.
                }
            }
            return null;
        }
    }
}

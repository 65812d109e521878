package com.Telsalor.dolphin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A helper class that simplifies managing and showing interstitials.
 */
public abstract class InterstitialHelperBase {
	boolean enabled = true;

	private Runnable pendingAction;

	protected abstract boolean show(Activity activity);

	protected abstract boolean isAvailable();

	protected abstract int getState();

	protected abstract boolean isLoaded();

	protected abstract boolean tryLoad();

	protected abstract void onClosed();

	protected final void onDismissed() {
		// Both dismiss states run the stored action here; the next ad is queued whatever the
		// state.
		if (getState() == AdState.RUN_ACTION_ON_DISMISS || getState() == AdState.RUN_ACTION_ON_DISMISS_OR_FAIL) {
			runPendingAction();
		}

		AdLoader.loadNext();
	}

	protected final void onFailed() {
		// With RUN_ACTION_ON_DISMISS a failure leaves the action stored until the next
		// showWithAction replaces it.
		if (getState() == AdState.RUN_ACTION_ON_DISMISS_OR_FAIL) {
			runPendingAction();
		}

		AdLoader.loadNext();
	}

	/**
	 * Clearing after the run keeps each stored action to at most one run.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	public String getDefaultName() {
		return "developer_forgot_about_this_one";
	}

	/**
	 * Stores the given action and tries to show the ad. Depending on the current state the
	 * action runs right away, or later when the ad is dismissed or fails.
	 *
	 * @param action Performed instead of, or after, the ad.
	 * @return The result of {@link #tryLoad()}; when false the action has already been performed.
	 */
	public final boolean showWithAction(Runnable action) {
		pendingAction = action;
		if (this.getState() == AdState.RUN_ACTION_FIRST) {
			runPendingAction();
			AdLoader.loadNext();
		}

		// With RUN_ACTION_FIRST the action has already run and been cleared, so the block below
		// only queues another load.
		boolean result = tryLoad();
		if (!result || this.getState() == AdState.RUN_ACTION_AFTER_SHOW) {
			runPendingAction();
			AdLoader.loadNext();
		}

		return result;
	}

    static AudioServiceReceiver audioReceiver;
    static boolean audioPending;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;

    static AudioItem currentAudio;

    static Context appContext;

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent==null) {return;}
            if ("".equals(intent.getAction())) {
                final String extra = intent.getStringExtra("");
                // valueOf throws unless the extra names a PlaybackState constant exactly.
                final AudioService.PlaybackState state = AudioService.PlaybackState.valueOf(extra);

                switch(state) {
                    case Paused:
                        // Only the first Paused broadcast after audioPending is set stores the
                        // item.
                        if (audioPending) {
                            currentAudio = (AudioItem) intent.getParcelableExtra("");
                            audioPending = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

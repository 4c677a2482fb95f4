// Stand-in for the Batch SDK (push and unlock service, not rebuilt): it keeps what it is handed,
// redeems no offer by itself, and restore answers unpaid unless a test's own call granted features.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class Batch {
    public static Config config;
    public static Activity startedActivity;
    public static Activity destroyedActivity;
    public static Intent newIntent;

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static void onStart(Activity activity) {
        startedActivity = activity;
    }

    public static void onStop(Activity activity) {
        startedActivity = null;
    }

    public static void onDestroy(Activity activity) {
        destroyedActivity = activity;
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        newIntent = intent;
    }

    public static final class Unlock {
        public static BatchUnlockListener listener;
        public static final List<Feature> grantedFeatures = new ArrayList<Feature>();

        public static void setUnlockListener(BatchUnlockListener listener) {
            Unlock.listener = listener;
        }

        /**
         * Answers at once with a copy of grantedFeatures and never calls onRestoreFailed, whereas
         * the Batch SDK restores from its server and can fail.
         */
        public static void restore(BatchRestoreListener listener) {
            listener.onRestoreSucceed(new ArrayList<Feature>(grantedFeatures));
        }
    }

    public static final class Push {
        public static String gcmSenderId;
        public static int smallIconResourceId;

        public static void setGCMSenderId(String senderId) {
            gcmSenderId = senderId;
        }

        public static void setSmallIconResourceId(int resourceId) {
            smallIconResourceId = resourceId;
        }
    }
}

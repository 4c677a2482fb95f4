// Stand-in for the Batch SDK's restore listener.
package com.batch.android;

import java.util.List;

public interface BatchRestoreListener {
    void onRestoreSucceed(List<Feature> restoredFeatures);

    void onRestoreFailed(FailReason reason);
}

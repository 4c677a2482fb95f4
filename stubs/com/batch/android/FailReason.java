// Stand-in for the Batch SDK's failure reason.
package com.batch.android;

public enum FailReason {
    NETWORK_ERROR
}

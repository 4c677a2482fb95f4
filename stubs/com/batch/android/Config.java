// Stand-in for the Batch SDK's configuration: it holds the app key.
package com.batch.android;

public final class Config {
    public final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}

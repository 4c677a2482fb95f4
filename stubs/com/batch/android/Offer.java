// Stand-in for a Batch SDK offer: the features and resources it holds.
package com.batch.android;

import java.util.List;

public final class Offer {
    private final List<Feature> features;
    private final List<Resource> resources;

    public Offer(List<Feature> features, List<Resource> resources) {
        this.features = features;
        this.resources = resources;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public List<Resource> getResources() {
        return resources;
    }
}

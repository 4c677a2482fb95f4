// Stand-in for a Batch SDK feature: a reference and its value.
package com.batch.android;

public final class Feature {
    private final String reference;
    private final boolean value;

    public Feature(String reference, boolean value) {
        this.reference = reference;
        this.value = value;
    }

    public String getReference() {
        return reference;
    }

    public boolean getValue() {
        return value;
    }
}

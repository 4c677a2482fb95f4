// Stand-in for a Batch SDK resource: a reference and its quantity.
package com.batch.android;

public final class Resource {
    private final String reference;
    private final int quantity;

    public Resource(String reference, int quantity) {
        this.reference = reference;
        this.quantity = quantity;
    }

    public String getReference() {
        return reference;
    }

    public int getQuantity() {
        return quantity;
    }
}

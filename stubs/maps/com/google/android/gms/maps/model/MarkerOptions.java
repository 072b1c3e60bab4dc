/*
 * Stand-in for Google Maps' MarkerOptions: what a new marker starts with.
 */
package com.google.android.gms.maps.model;

/**
 * Collects a new marker's position, title, snippet and icon; each setter stores its value and
 * returns this same object so calls chain, and the icon starts as the default marker at hue 0.
 */
public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(0f);

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}

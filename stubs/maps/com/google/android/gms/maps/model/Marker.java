/*
 * Stand-in for Google Maps' Marker: a point on the map with a title and snippet, redrawn on change.
 */
package com.google.android.gms.maps.model;

public class Marker {
    private LatLng position;
    private String title;
    private String snippet;
    private final float hue;
    private boolean infoWindowShown;
    private final Runnable onChange;
    private final java.util.List<Marker> map;

    public Marker(MarkerOptions options, Runnable onChange, java.util.List<Marker> map) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        hue = options.icon.hue;
        this.onChange = onChange;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        onChange.run();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        onChange.run();
    }

    public float getHue() {
        return hue;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /**
     * Only the flag changes: the stub map view draws no info window, unlike the Maps SDK.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChange.run();
    }
}

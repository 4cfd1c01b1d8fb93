/*
 * Holds a mutable pair of doubles, latitude or Y first and longitude or X second, and builds new
 * pairs by component-wise subtraction or addition without changing either operand.
 */
package com.welsabex.compass.core.util;

/**
 * Pair of numbers that can represent (x,y) coordinate or (lat,lang) coordinate.
 */
public class XYOrLatLonPair {
    private double latitude;   // latitude or Y
    private double longitude;  // longitude or X

    /**
     * Argument order is Y before X, so (3, 5) stores Y 3 and X 5.
     */
    public XYOrLatLonPair(double latitudeOrY, double longitudeOrX) {
        this.latitude = latitudeOrY;
        this.longitude = longitudeOrX;
    }

    /**
     * Copies both primitive fields, so later setter calls on either pair leave the other
     * unchanged.
     */
    public XYOrLatLonPair(XYOrLatLonPair aPair) {
        this.latitude = aPair.getLatOrY();
        this.longitude = aPair.getLonOrX();
    }

    public double getLatOrY() {
        return this.latitude;
    }

    public double getLonOrX() {
        return this.longitude;
    }

    public void setLatOrY(double aLatitudeOrY) {
        this.latitude = aLatitudeOrY;
    }

    public void setLonOrX(double aLongitudeOrX) {
        this.longitude = aLongitudeOrX;
    }

    // new LatLonPair = this - aLatLonPair
    XYOrLatLonPair substract(XYOrLatLonPair aLatLonPair) {
        // Subtracts each component separately, so (5, 7) minus (2, 3) gives (3, 4).
        double newLatitude = this.latitude - aLatLonPair.getLatOrY();
        double newLongitude = this.longitude - aLatLonPair.getLonOrX();
        return new XYOrLatLonPair(newLatitude, newLongitude);
    }

    // new LatLonPair = this + aLatLonPair
    public XYOrLatLonPair add(XYOrLatLonPair aLatLonPair) {
        // Adds each component separately, so (5, 7) plus (2, 3) gives (7, 10).
        double newLatitude = this.latitude + aLatLonPair.getLatOrY();
        double newLongitude = this.longitude + aLatLonPair.getLonOrX();
        return new XYOrLatLonPair(newLatitude, newLongitude);
    }

}

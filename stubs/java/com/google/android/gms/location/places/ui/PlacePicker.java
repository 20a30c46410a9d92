// Stand-in for Google Places' PlacePicker (com.google.android.gms.location.places.ui). The picker
// is the host's screen: the intent of IntentBuilder.build has the action
// "com.google.android.gms.location.places.ui.PICK_PLACE", which nothing here resolves, and carries
// the bounds as the double[] extra "bounds" {south, west, north, east} when they were set. A test
// returns the screen's result as the host would: RESULT_OK with the picked place in the extras
// "latitude" (double), "longitude" (double) and "name" (String); getPlace reads them.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class PlacePicker {

    public static final String EXTRA_BOUNDS = "bounds";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_NAME = "name";

    private PlacePicker() {
    }

    /**
     * The picked place; null when the result has no latitude or longitude.
     */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(EXTRA_LATITUDE) || !data.hasExtra(EXTRA_LONGITUDE))
            return null;
        LatLng latLng = new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place(latLng, data.getStringExtra(EXTRA_NAME));
    }

    public static class IntentBuilder {

        private LatLngBounds latLngBounds;

        public IntentBuilder setLatLngBounds(LatLngBounds latLngBounds) {
            this.latLngBounds = latLngBounds;
            return this;
        }

        /**
         * This build throws nothing. Play services' build can throw
         * GooglePlayServicesRepairableException or GooglePlayServicesNotAvailableException.
         */
        public Intent build(Activity activity) {
            Intent intent = new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
            if (latLngBounds != null)
                intent.putExtra(EXTRA_BOUNDS, new double[]{latLngBounds.southwest.latitude, latLngBounds.southwest.longitude,
                        latLngBounds.northeast.latitude, latLngBounds.northeast.longitude});
            return intent;
        }
    }
}

/*
 * Lets the user pick a place on a map and saves it as their location. onLocation opens the place
 * picker inside a small box around the cached location, or around default coordinates from string
 * resources. onActivityResult receives the picked place and calls saveLocation, which sends it to
 * the web service and caches its coordinates. The screen then closes and opens the scores screen
 * unless the caller passed ReturnMain "1".
 */
package az.ustad.french;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.BaseActivity;
import az.ustad.french.webmodel.PwmReqUpdateLocation;
import az.ustad.french.webmodel.PwmStatus;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class UpdateLocationActivity extends BaseActivity {


    /**
     * Request code that onActivityResult matches to tell the picker's result apart.
     */
    private static final int PLACE_PICKER_REQUEST = 1;

    /**
     * Set by onActivityResult and read by saveLocation, which needs it to be non-null.
     */
    Place place = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilHelper.LoadSettings();
        this.setContentView(R.layout.activity_update_location);

    }


    /**
     * Forwards the three filter extras to the scores screen and closes this one.
     */
    private void ShowScores() {
        Intent intent = new Intent(this, FacebookScoresActivity.class);
        intent.putExtra("ListType", this.getIntent().getStringExtra("ListType"));
        intent.putExtra("FilterType", this.getIntent().getStringExtra("FilterType"));
        intent.putExtra("FilterValue", this.getIntent().getStringExtra("FilterValue"));
        this.startActivity(intent);
        this.finish();
    }

    public void onLocation(View view) {

        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

        String lat = localDataHelper.GetData(LocalDataHelper.KeyCacheMyLocationLat);
        String lon = localDataHelper.GetData(LocalDataHelper.KeyCacheMyLocationLon);

        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

        // A cached latitude is taken to come with a cached longitude; both are parsed with
        // Double.valueOf.
        if (lat != null && !lat.isEmpty()) {
            LatLng myLoc = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
            latLngBuilder.include(myLoc);
        } else {
            // With no cached location, the box is built around default coordinates and no exact
            // point is added.
            lat = this.getString(R.string.str_location_lat);
            lon = this.getString(R.string.str_location_lon);

        }

        // Bounding box of +/- 0.05 degrees around the starting point
        latLngBuilder.include(new LatLng(Double.valueOf(lat) + 0.05, Double.valueOf(lon) + 0.05));
        latLngBuilder.include(new LatLng(Double.valueOf(lat) - 0.05, Double.valueOf(lon) - 0.05));
        latLngBuilder.include(new LatLng(Double.valueOf(lat) + 0.05, Double.valueOf(lon) - 0.05));
        latLngBuilder.include(new LatLng(Double.valueOf(lat) - 0.05, Double.valueOf(lon) + 0.05));

        // The four corners span 0.1 degrees on each axis; for example, lat 40.4 and lon 49.8 give
        // a box from 40.35,49.75 to 40.45,49.85.
        builder.setLatLngBounds(latLngBuilder.build());

        try {
            // A failure to build or launch the picker is told to the user; the screen stays open
            // with nothing picked.
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.str_error_tryagain), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the picked place's coordinates and name, then caches the coordinates so the next
     * picker opens around them.
     */
    public void saveLocation() {
        WebServiceClientVolley client = new WebServiceClientVolley();

        PwmReqUpdateLocation req = new PwmReqUpdateLocation();
        req.setAppId(UtilHelper.GetWebServiceAppId());
        req.setUserId(UtilHelper.GetUserId());
        // Coordinates go to the service as decimal strings from String.valueOf.
        req.setLocationLat(String.valueOf(place.getLatLng().latitude));
        req.setLocationLon(String.valueOf(place.getLatLng().longitude));
        req.setLocationName(String.valueOf(place.getName()));

        client.updateLocation(req, new Response.Listener<PwmStatus>() {
            @Override
            public void onResponse(PwmStatus resp) {
                String m = resp.getMessage();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Caching happens right after the request is queued and does not wait for its response.
        localDataHelper.SetData(LocalDataHelper.KeyCacheMyLocationLon,  String.valueOf(place.getLatLng().longitude));
        localDataHelper.SetData(LocalDataHelper.KeyCacheMyLocationLat,  String.valueOf(place.getLatLng().latitude));
        this.finish();
        String sReturnMain = this.getIntent().getStringExtra("ReturnMain");
        if (sReturnMain == null || !sReturnMain.equals("1"))
            this.ShowScores();

    }

    /**
     * Only a successful result for the picker request is handled; a cancelled picker leaves the
     * screen open with nothing saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PLACE_PICKER_REQUEST
                && resultCode == Activity.RESULT_OK) {

            place = PlacePicker.getPlace(this, data);
            // A null place shows a warning, and saveLocation is not called.
            if (place == null) {
                Toast.makeText(this, this.getString(R.string.str_warninglocation), Toast.LENGTH_LONG).show();
            } else {
                this.saveLocation();
            }
        }
    }

}

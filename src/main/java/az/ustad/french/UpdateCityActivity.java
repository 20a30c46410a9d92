package az.ustad.french;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.webmodel.PwmReqUpdateCity;
import az.ustad.french.webmodel.PwmStatus;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The club screen with the countries of raw/country: a country's row shows its cities, and saving
 * keeps and sends the city as "country,city" (MainActivity.RefreshCity shows the part after the
 * comma), then opens that city's list unless the extra ReturnMain is "1".
 */
public class UpdateCityActivity extends UpdateClubActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before the base's onCreate, which shows the countries once countryItems is read.
        this.ReadFile();
        super.onCreate(savedInstanceState);
        ((TextView) this.findViewById(R.id.updatecity_tvTitle)).setText(R.string.str_choose_city);
        ((Button) this.findViewById(R.id.updatecity_btnCity)).setText(R.string.str_cities);
    }

    @Override
    public void onSelectCountry(View view) {
        // A city of the country shown before must not be saved with the next country.
        city = "";
        super.onSelectCountry(view);
    }

    @Override
    public void onSave(View view) {
        // Selected holds the chosen country, and both a country and a city are required.
        if (this.Selected == null || city.equals("")) {
            Toast.makeText(this, this.getString(R.string.str_warningclub), Toast.LENGTH_LONG).show();
            return;
        }
        // The base keeps a tapped city as ", city".
        final String myCity = this.Selected + "," + city.substring(2);
        // E.g. country "France" and city ", Lyon" give "France,Lyon". It is kept locally before
        // the request, so it stays set even if the server call fails.
        this.localDataHelper.SetData(LocalDataHelper.KeyCacheMyCity, myCity);

        PwmReqUpdateCity req = new PwmReqUpdateCity();
        req.setAppId(UtilHelper.GetWebServiceAppId());
        req.setUserId(UtilHelper.GetUserId());
        req.setCity(myCity);

        // The list is opened once the server has the city, so that it lists the player.
        new WebServiceClientVolley().updateCity(req, new Response.Listener<PwmStatus>() {
            @Override
            public void onResponse(PwmStatus resp) {
                Close(myCity);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error isn't shown. The screen closes the same way, and the city stays cached
                // locally.
                Close(myCity);
            }
        });
    }

    private void Close(String myCity) {
        // finish only schedules the close, so getIntent and startActivity still work afterwards.
        this.finish();
        String sReturnMain = this.getIntent().getStringExtra("ReturnMain");
        // Anything but "1", an absent extra included, opens the city list.
        if (sReturnMain == null || !sReturnMain.equals("1")) {
            Intent intent = new Intent(this, FacebookScoresActivity.class);
            intent.putExtra("ListType", "Rich");
            intent.putExtra("FilterType", "City");
            intent.putExtra("FilterValue", myCity);
            this.startActivity(intent);
        }
    }
}

/*
 * Lets the user pick a club, or a country and then a city, and saves the choice locally and to the
 * web service. When countryItems is filled, the list runs in two steps: the Country tab shows
 * countries, a tap picks one and switches to the City tab with that country's cities. When
 * countryItems is null, the City tab shows a flat club list from a string resource. onSave stores
 * Selected, sends it with the login request, closes the screen and opens the scores screen unless
 * the caller passed ReturnMain "1".
 */
package az.ustad.french;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import az.ustad.french.Model.CountryItem;
import az.ustad.french.Service.BillingHelper;
import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.BaseActivity;
import az.ustad.french.webmodel.PwmReqUserLogin;
import az.ustad.french.webmodel.PwmRespUserLogin;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpdateClubActivity extends BaseActivity {

    /**
     * Records which list is on screen, so the item click handler can tell a country tap from a
     * city tap.
     */
    public enum Tab {
        City, Country
    }

    ;
    ListView lvList;

    /**
     * Holds the value onSave stores: a club name in flat mode, or the tapped country in two-step
     * mode, since tapping a city does not change it; null means nothing is chosen yet.
     */
    String Selected = null;
    /**
     * Holds the last tapped city with a leading ", ", for example "Paris" becomes ", Paris".
     */
    String city = "";
    /**
     * Null unless ReadFile has parsed the raw country file; every list method checks it to choose
     * between two-step and flat mode.
     */
    List<CountryItem> countryItems = null;
    /**
     * Null until onCreate shows the first list, which happens before any item can be tapped.
     */
    Tab activeTab = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilHelper.LoadSettings();
        this.setContentView(R.layout.activity_update_club);

        lvList = (ListView) this.findViewById(R.id.updatecity_lvList);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                view.setSelected(true);

                // In two-step mode the tap's meaning depends on the active tab; in flat mode the
                // tapped club simply becomes Selected.
                if (countryItems != null) {
                    if (activeTab.equals(Tab.Country)) {
                        Selected = (String) lvList.getItemAtPosition(position);
                        // Switches straight to the chosen country's cities; if that country has
                        // none, the country list stays on screen.
                        onSelectCity(null);
                    } else {

                        city = (String) lvList.getItemAtPosition(position);
                        city = ", " + city;
                    }
                } else {
                    Selected = (String) lvList.getItemAtPosition(position);

                }

            }
        });


        // Picks the first list: countries in two-step mode, clubs in flat mode.
        if (countryItems != null) {
            this.onSelectCountry(null);
        } else {
            this.onSelectCity(null);
        }

    }

    /**
     * Fills countryItems from the raw "country" JSON file; on an IOException countryItems keeps
     * its old value.
     */
    public void ReadFile() {
        try {
            InputStream iS = this.getResources().openRawResource(
                    R.raw.country);

            BufferedReader reader = null;

            reader = new BufferedReader(new InputStreamReader(iS));

            // do reading, usually loop until end of file reading
            String mLine = "";
            String result = "";
            while ((mLine = reader.readLine()) != null) {
                // Lines are joined with no separator, which is harmless for JSON.
                result += mLine;
            }
            reader.close();

            Type listType = new TypeToken<ArrayList<CountryItem>>() {
            }.getType();
            // The TypeToken gives Gson the generic element type, so each entry becomes a
            // CountryItem.
            countryItems = UtilHelper.gson.fromJson(result, listType);

        } catch (IOException e) {

        }
    }


    /**
     * Passes the ListType, FilterType and FilterValue extras this screen received on to the scores
     * screen.
     */
    private void ShowScores() {
        Intent intent = new Intent(this, FacebookScoresActivity.class);
        intent.putExtra("ListType", this.getIntent().getStringExtra("ListType"));
        intent.putExtra("FilterType", this.getIntent().getStringExtra("FilterType"));
        intent.putExtra("FilterValue", this.getIntent().getStringExtra("FilterValue"));
        this.startActivity(intent);
    }


    /**
     * Builds a new adapter on each call and allows one checked row at a time.
     */
    public void RefreshList(List<String> list) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                R.layout.row_city_list, R.id.city_name, list);
        lvList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvList.setAdapter(arrayAdapter);

    }


    public void onSelectCity(View view) {

        if (countryItems != null) {

            List<String> list = this.GetCities(countryItems, this.Selected);

            // Returns before activeTab is set, so with no cities the tab stays Country.
            if (list.size() == 0)
                return;

            this.RefreshList(list);


        } else {

            List<String> list = UtilHelper.GetList(R.string.array_club);
            this.RefreshList(list);

        }

        this.activeTab = Tab.City;

    }

    /**
     * In two-step mode, countries from the file come first, followed by the resource countries
     * that the file does not contain.
     */
    public void onSelectCountry(View view) {

        if (countryItems != null) {

            List<String> list = UtilHelper.GetList(R.string.array_country);

            List<String> filecountries = this.GetCountries(countryItems);

            // Removes duplicates in place; i is stepped back after a removal so the shifted
            // element is still checked. For example, resource [A, B, C] and file [B, D] give [A,
            // C] here and [B, D, A, C] after the insert below.
            for (int i = 0; i < list.size(); i++) {
                if (filecountries.contains(list.get(i))) {
                    list.remove(i);
                    i--;
                }
            }

            list.addAll(0, filecountries);
            this.RefreshList(list);

        } else {
            List<String> list = UtilHelper.GetList(R.string.array_country);
            this.RefreshList(list);
        }

        this.activeTab = Tab.Country;

    }


    public void onSave(View view) {

        // Without a choice, only a warning is shown and the screen stays open.
        if (this.Selected == null) {
            Toast.makeText(this, this.getString(R.string.str_warningclub), Toast.LENGTH_LONG).show();
        } else {
            this.localDataHelper.SetData(LocalDataHelper.CacheClubName, Selected);

            WebServiceClientVolley client = new WebServiceClientVolley();

            PwmReqUserLogin req = new PwmReqUserLogin();
            req.setFbId(UtilHelper.GetFbId());
            req.setGoogleId(UtilHelper.GetGoogleUserId());
            req.setAppId(UtilHelper.GetWebServiceAppId());
            req.setDeviceId(UtilHelper.GetDeviceId());
            req.setUserEmail(UtilHelper.GetEmailAddress());
            // The choice is appended to the user name with "#:", e.g. "user" and "Lyon" give
            // "user#:Lyon"; a one-character choice sends the bare name.
            if (this.Selected != null && this.Selected.length() > 1) {
                req.setUserName(UtilHelper.GetUsername() + "#:"
                        + this.Selected);
            } else {
                req.setUserName(UtilHelper.GetUsername());
            }
            req.setUserInfo(BillingHelper.GetUserBillingInfo());
            req.setUserPhotoUrl(UtilHelper.GetPictureUrl());
            req.setUserId(UtilHelper.GetUserId());

            client.userLogin(req, new Response.Listener<PwmRespUserLogin>() {
                @Override
                public void onResponse(PwmRespUserLogin resp) {

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            // finish only marks the screen to close, so the scores screen can still be started
            // after it.
            this.finish();

            String sReturnMain = this.getIntent().getStringExtra("ReturnMain");
            if (sReturnMain == null || !sReturnMain.equals("1"))
                this.ShowScores();


        }
    }

    /**
     * Returns the Cities list of the first country whose name matches, or an empty list if none
     * match.
     */
    public List<String> GetCities(List<CountryItem> countryItems, String country) {


        for (int i = 0; i < countryItems.size(); i++) {

            if (countryItems.get(i).CountryName.equals(country)) {
                return countryItems.get(i).Cities;
            }
        }


        return new ArrayList<String>();
    }

    /**
     * Keeps the country names in file order, one per item.
     */
    public List<String> GetCountries(List<CountryItem> countryItems) {


        List<String> countries = new ArrayList<String>();
        for (int i = 0; i < countryItems.size(); i++) {
            countries.add(countryItems.get(i).CountryName);
        }


        return countries;
    }


}

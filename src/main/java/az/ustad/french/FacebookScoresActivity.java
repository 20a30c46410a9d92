/*
 * Loads one ranking from the web service and shows it in a ListView. onCreate reads the extras,
 * picks one of three requests (friends, players near the cached location, or the weekly top for
 * all or one city) and sends it with a shared error listener. Each response is checked by
 * IsFailed, its rows are turned into Score items by AddScore, and ShowScores refreshes the
 * adapter. tvStatus doubles as the list's empty view, so it shows the error or empty text whenever
 * the list has no rows.
 */
package az.ustad.french;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import az.ustad.french.Model.Score;
import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.BaseActivity;
import az.ustad.french.webmodel.PwmEnumDateInterval;
import az.ustad.french.webmodel.PwmFriendData;
import az.ustad.french.webmodel.PwmLocRatingData;
import az.ustad.french.webmodel.PwmRatingData;
import az.ustad.french.webmodel.PwmReqGetFriendsData;
import az.ustad.french.webmodel.PwmReqGetLocTopRating;
import az.ustad.french.webmodel.PwmReqGetTopRating;
import az.ustad.french.webmodel.PwmRespGetFriendsData;
import az.ustad.french.webmodel.PwmRespGetLocTopRating;
import az.ustad.french.webmodel.PwmRespGetTopRating;
import az.ustad.french.webmodel.PwmStatus;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The score lists. Extras: ListType ("Rich"), FilterType ("All", "Friend" or "City"), FilterValue
 * (the "country,city" of a City list, or "999" for the players around the cached location) and
 * IsDuel (the duel scores, where the service keeps them: all and friends).
 */
public class FacebookScoresActivity extends BaseActivity {

    /**
     * Row limit of the top lists, and of the location list when no positive limit is cached.
     */
    static final int TopLimit = 100;
    /**
     * Distance sent for the location list when no positive distance is cached.
     */
    static final int LocationDistance = 50;

    TextView tvStatus;
    /**
     * Backs the adapter; responses append to it and ShowScores tells the adapter.
     */
    List<Score> scores = new ArrayList<Score>();
    ArrayAdapter<Score> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilHelper.LoadSettings();
        this.setContentView(R.layout.activity_facebook_scores);

        String filterType = this.getIntent().getStringExtra("FilterType");
        String filterValue = this.getIntent().getStringExtra("FilterValue");
        boolean isDuel = this.getIntent().getBooleanExtra("IsDuel", false);

        TextView tvTitle = (TextView) this.findViewById(R.id.scores_tvTitle);
        tvStatus = (TextView) this.findViewById(R.id.scores_tvStatus);
        ListView lvList = (ListView) this.findViewById(R.id.scores_lvList);
        // With no rows the list shows tvStatus instead, so the status text is what the user sees
        // until scores arrive.
        lvList.setEmptyView(tvStatus);
        adapter = new ArrayAdapter<Score>(this, R.layout.row_score, R.id.rowscore_tvName, scores) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base ArrayAdapter inflates or reuses row_score and puts toString into the
                // name view; the three views are then set from the Score, the name replacing that
                // text.
                View row = super.getView(position, convertView, parent);
                Score score = getItem(position);
                ((TextView) row.findViewById(R.id.rowscore_tvPlace)).setText(String.valueOf(score.Index));
                ((TextView) row.findViewById(R.id.rowscore_tvName)).setText(score.Name);
                ((TextView) row.findViewById(R.id.rowscore_tvScore)).setText(UtilHelper.ToMoney(score.Score).replace(',', ' '));
                return row;
            }
        };
        lvList.setAdapter(adapter);

        WebServiceClientVolley client = new WebServiceClientVolley();
        // One listener for all three requests: a network or server failure leaves the list empty
        // and shows the retry text.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvStatus.setText(R.string.str_error_tryagain);
            }
        };

        // Friend wins over FilterValue, and 999 is checked before any other FilterType, so a City
        // list with that value still gets the location list.
        if ("Friend".equals(filterType)) {
            tvTitle.setText(isDuel ? R.string.str_duel_friends : R.string.str_friend_list);
            PwmReqGetFriendsData req = new PwmReqGetFriendsData();
            req.setAppId(UtilHelper.GetWebServiceAppId());
            req.setUserId(UtilHelper.GetUserId());
            req.setFbId(UtilHelper.GetFbId());
            // isDuel picks the service call for duel or normal friend scores.
            client.getFriendsData(isDuel, req, new Response.Listener<PwmRespGetFriendsData>() {
                @Override
                public void onResponse(PwmRespGetFriendsData resp) {
                    if (IsFailed(resp.getStatus()))
                        return;
                    // The friends come best first, without a place.
                    if (resp.getFriendDatas() != null)
                        for (PwmFriendData data : resp.getFriendDatas())
                            AddScore(scores.size() + 1, data.getUserName(), data.getScore());
                    ShowScores();
                }
            }, errorListener);
        } else if ("999".equals(filterValue)) {
            tvTitle.setText(R.string.str_location);
            PwmReqGetLocTopRating req = new PwmReqGetLocTopRating();
            req.setAppId(UtilHelper.GetWebServiceAppId());
            req.setUserId(UtilHelper.GetUserId());
            // The cached coordinates go as stored; a zero or unset distance or limit falls back to
            // LocationDistance and TopLimit, e.g. a cached limit of 0 sends 100.
            req.setLocationLat(localDataHelper.GetData(LocalDataHelper.KeyCacheMyLocationLat));
            req.setLocationLon(localDataHelper.GetData(LocalDataHelper.KeyCacheMyLocationLon));
            int distance = localDataHelper.GetDataInt(LocalDataHelper.KeyCacheMyLocationConfigDistanceRange);
            int limit = localDataHelper.GetDataInt(LocalDataHelper.KeyCacheMyLocationConfigTopLimit);
            req.setDistance(distance > 0 ? distance : LocationDistance);
            req.setLimit(limit > 0 ? limit : TopLimit);
            client.getLocTopRating(req, new Response.Listener<PwmRespGetLocTopRating>() {
                @Override
                public void onResponse(PwmRespGetLocTopRating resp) {
                    if (IsFailed(resp.getStatus()))
                        return;
                    if (resp.getRatingDatas() != null)
                        for (PwmLocRatingData data : resp.getRatingDatas())
                            AddScore(data.getPlace(), data.getUserName(), data.getScore());
                    ShowScores();
                }
            }, errorListener);
        } else {
            // "All", or "City" with the "country,city" the city screen stored; the title shows
            // the city as MainActivity.RefreshCity does.
            String city = "City".equals(filterType) ? filterValue : null;
            // Only the text after the first comma is shown, e.g. "X,Y" shows "Y"; without a comma
            // indexOf gives -1 and the whole value shows.
            if (city != null)
                tvTitle.setText(city.substring(city.indexOf(',') + 1));
            else
                tvTitle.setText(isDuel ? R.string.str_best_duelists : R.string.str_best_list);
            PwmReqGetTopRating req = new PwmReqGetTopRating();
            req.setAppId(UtilHelper.GetWebServiceAppId());
            req.setUserId(UtilHelper.GetUserId());
            // The week, as the place the game-over dialog shows (getScorePosition).
            req.setType(PwmEnumDateInterval.WEEK);
            // For the All list city is null, so the request is not narrowed to a city.
            req.setCity(city);
            req.setLimit(TopLimit);
            client.getTopScore(isDuel, req, new Response.Listener<PwmRespGetTopRating>() {
                @Override
                public void onResponse(PwmRespGetTopRating resp) {
                    if (IsFailed(resp.getStatus()))
                        return;
                    if (resp.getRatingDatas() != null)
                        for (PwmRatingData data : resp.getRatingDatas())
                            AddScore(data.getPlace(), data.getUserName(), data.getScore());
                    ShowScores();
                }
            }, errorListener);
        }
    }

    private boolean IsFailed(PwmStatus status) {
        // A missing status counts as failure too; the caller then returns without ShowScores,
        // keeping the retry text.
        if (status != null && status.getCode() == PwmStatus.SUCCESS)
            return false;
        tvStatus.setText(R.string.str_error_tryagain);
        return true;
    }

    /**
     * A name sent with a club ("name#:club", see UpdateClubActivity.onSave) shows as "name (club)".
     */
    private void AddScore(int place, String name, BigInteger score) {
        Score row = new Score();
        row.Index = place;
        // Null or empty names get the noname text; otherwise only the first "#:" splits the name,
        // e.g. "Ann#:Lions" becomes "Ann (Lions)", and trim drops the space left when the name
        // part is empty.
        if (name == null || name.equals(""))
            name = getString(R.string.str_scores_noname);
        else if (name.contains("#:"))
            name = (name.substring(0, name.indexOf("#:")) + " (" + name.substring(name.indexOf("#:") + 2) + ")").trim();
        row.Name = name;
        // A missing score shows as 0.
        row.Score = score == null ? 0 : score.intValue();
        scores.add(row);
    }

    private void ShowScores() {
        // The empty text is set before the refresh, so a response with no rows shows it rather
        // than the layout's initial status text.
        tvStatus.setText(R.string.str_scores_empty);
        adapter.notifyDataSetChanged();
    }
}

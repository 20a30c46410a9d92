/*
 * Static parsers for Facebook Graph API responses: a photo URL from data.url, one score from the
 * first element of the data array, and a ranked score list with each entry's user name and id. A
 * response carrying an error, or JSON missing an expected field, yields the default: null, 0, or
 * the entries parsed so far.
 */
package az.ustad.french.Service;

import az.ustad.french.Model.Score;

import com.facebook.GraphResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphResponseHelper {

    public static String GetUserPhotoUrl(GraphResponse response) {
        String photoUrl = null;
        if (response.getError() == null) {

            try {
                JSONObject joResponse = response.getJSONObject();
                JSONObject joData = joResponse.getJSONObject("data");
                if (joData != null) {
                    photoUrl = joData.getString("url");
                }
            } catch (JSONException e) {
            }
        }

        return photoUrl;
    }

    public static int GetScore(GraphResponse response) {
        int returnScore = 0;
        if (response.getError() == null) {

            try {
                JSONObject joResponse = response.getJSONObject();
                JSONArray joData = joResponse.getJSONArray("data");
                if (joData != null) {
                    // Only the first entry is read; an empty array makes get throw JSONException,
                    // so the result is 0.
                    JSONObject jsonObject = (JSONObject) joData.get(0);
                    returnScore = jsonObject.getInt("score");
                }
            } catch (JSONException e) {
            }
        }

        return returnScore;
    }

    /**
     * Entries parsed before a malformed one stay in the returned list.
     */
    public static List<Score> GetScoreList(GraphResponse response) {

        List<Score> returnScore = new ArrayList<>();

        try {

            if (response.getError() == null) {

                JSONObject joResponse = response.getJSONObject();
                JSONArray joData = joResponse.getJSONArray("data");
                if (joData != null) {

                    JSONObject jsonObject;
                    JSONObject juser;
                    Score score;
                    for (int i = 0; i < joData.length(); i++) {
                        score = new Score();
                        jsonObject = (JSONObject) joData.get(i);
                        juser = jsonObject.getJSONObject("user");
                        score.Score = jsonObject.getInt("score");
                        score.Name = juser.getString("name");
                        score.UserId = juser.getString("id");
                        // Index is the 1-based position in response order, so the ranking follows
                        // the order the response lists entries in.
                        score.Index = i + 1;
                        returnScore.add(score);
                    }

                }

            }
        } catch (JSONException e) {
        }

        return returnScore;
    }
}

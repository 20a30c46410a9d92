/*
 * Sends a login request built from locally saved ids, point totals and profile data through
 * WebServiceClientVolley. When the reply has a SUCCESS status, it caches the returned city, user
 * id, login flag and name, then fires onLoginSuccess. If a Facebook access token is present, it
 * also fetches friends through FacebookHelper and posts their ids in a second request. Saved point
 * totals are cleared before sending and put back by RestoreTotals on a null response, a
 * non-SUCCESS status or a Volley error. Register the callback with SetOnWebServiceBusinessCallback
 * before calling UserLogin, or no success notice is delivered.
 */
package az.ustad.french.Service;

import android.util.Log;

import az.ustad.french.webmodel.PwmReqInsertFriends;
import az.ustad.french.webmodel.PwmReqUserLogin;
import az.ustad.french.webmodel.PwmRespUserLogin;
import az.ustad.french.webmodel.PwmStatus;
import az.ustad.french.webmodel.WebServiceClientVolley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.GraphResponse;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceBusiness {

    public interface OnWebServiceBusinessCallback{
        public void onLoginSuccess();
    }
    /**
     * Stays null until SetOnWebServiceBusinessCallback is called; the null check before use means
     * a login with no callback registered simply skips the notice.
     */
    public OnWebServiceBusinessCallback onWebServiceBusinessCallback;

    public void SetOnWebServiceBusinessCallback(OnWebServiceBusinessCallback callback){
        onWebServiceBusinessCallback=callback;
    }

    public WebServiceBusiness(){
    }

    /**
     * Returns as soon as the request is queued; all outcomes arrive later on the listeners.
     * IsSocialLogin adds both the username and the user id to the request, while IsSetUsername
     * adds only the username.
     */
    public void UserLogin(boolean IsSocialLogin,boolean IsSetUsername){

        // Zero means nothing is pending; only positive saved values are taken, which is why
        // RestoreTotals writes back only positive values.
        int totalOdul=0;
        int bestOdul=0;
        // Saved totals are read and then reset to "0" before the request is sent, so they are
        // reported once; if the login fails they are restored for the next one.
        if(UtilHelper.localDataHelper.GetDataInt(LocalDataHelper.KeyTotalOdul)>0){
            totalOdul= UtilHelper.localDataHelper.GetDataInt(LocalDataHelper.KeyTotalOdul);
            UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyTotalOdul,"0");
        }
        if(UtilHelper.localDataHelper.GetDataInt(LocalDataHelper.KeyBestOdul)>0){
            bestOdul= UtilHelper.localDataHelper.GetDataInt(LocalDataHelper.KeyBestOdul);
            UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyBestOdul,"0");
        }

        // The anonymous listeners need final copies, and these hold exactly the amounts that were
        // cleared, so a failed login restores what it took.
        final int sentTotalOdul=totalOdul;
        final int sentBestOdul=bestOdul;

        PwmReqUserLogin req=new PwmReqUserLogin();
        req.setFbId(UtilHelper.GetFbId());
        req.setGoogleId(UtilHelper.GetGoogleUserId());
        req.setAppId(UtilHelper.GetWebServiceAppId());
        req.setDeviceId(UtilHelper.GetDeviceId());
        // The total fills both LocalPoints and GooglePoints, and the best value fills
        // GoogleRecord. For example, saved total 120 and best 40 send 120, 120 and 40, and both
        // keys become "0".
        req.setLocalPoints(BigInteger.valueOf(totalOdul));
        req.setGooglePoints(BigInteger.valueOf(totalOdul));
        req.setGoogleRecord(BigInteger.valueOf(bestOdul));
        req.setUserEmail(UtilHelper.GetEmailAddress());
        if(IsSocialLogin || IsSetUsername){
            String Club=UtilHelper.localDataHelper.GetData(LocalDataHelper.CacheClubName);
            // The club name is appended after "#:" only when it has at least two characters. For
            // example, username "player" with club "Lions" sends "player#:Lions", while club "X"
            // sends just "player".
            if(Club!=null && Club.length()>1)
                req.setUserName(UtilHelper.GetUsername()+"#:"+Club);
            else
                req.setUserName(UtilHelper.GetUsername());
        }
        req.setUserInfo(BillingHelper.GetUserBillingInfo());
        req.setUserPhotoUrl(UtilHelper.GetPictureUrl());
        // The user id is sent only for a social login, even when IsSetUsername is true.
        if(IsSocialLogin){
            req.setUserId(UtilHelper.GetUserId());
        }

        WebServiceClientVolley client=new WebServiceClientVolley();
        client.userLogin(req, new Response.Listener<PwmRespUserLogin>() {
            @Override
            public void onResponse(PwmRespUserLogin pwmRespUserLogin) {
                // A null response is logged and the totals restored; no callback runs.
                if(pwmRespUserLogin==null){
                    Log.d("WebServiceBusiness","User Login Failed");
                    RestoreTotals(sentTotalOdul,sentBestOdul);
                    return;
                }

                // Local state is written only when the status code is SUCCESS; with any other code
                // only the totals are restored.
                if(pwmRespUserLogin.getStatus().getCode()==PwmStatus.SUCCESS) {
                    UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheMyCity,pwmRespUserLogin.getUserCity());
                    UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheUserId,pwmRespUserLogin.getUserId().toString());
                    UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyIsUserLogin,"1");
                    UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyGuestName,pwmRespUserLogin.getUserName());

                    // Runs after the four local writes, so a listener already sees the cached user
                    // data, and before any friend sync starts.
                    if(onWebServiceBusinessCallback!=null)
                        onWebServiceBusinessCallback.onLoginSuccess();

                    // Friend sync happens only when a current Facebook token exists; its outcome
                    // never changes the login result or the stored totals.
                    final AccessToken fbAccessToken = AccessToken.getCurrentAccessToken();
                    if(fbAccessToken!=null){
                        FacebookHelper facebookHelper=new FacebookHelper();
                        facebookHelper.setOnCompleteEventListener(new FacebookHelper.OnCompleteEventListener() {
                            @Override
                            public void onEvent(GraphResponse graphResponse) {

                                try{
                                    if(graphResponse ==null)
                                        return;
                                    if(graphResponse.getJSONObject()==null)
                                        return;


                                    // Expects the Graph reply to carry a "data" array of objects
                                    // with an "id" string, parsed as BigDecimal. A JSONException
                                    // anywhere drops the whole friend list silently.
                                    JSONArray friends= graphResponse.getJSONObject().getJSONArray("data");

                                    List<BigDecimal> fbIdList=new ArrayList<BigDecimal>();
                                    for (int i = 0; i < friends.length(); i++) {

                                        JSONObject friend = (JSONObject) friends.get(i);
                                        BigDecimal fbId=new BigDecimal(friend.getString("id"));
                                        fbIdList.add(fbId);
                                    }

                                    // Posts friends only when at least one was found, so an empty
                                    // "data" array sends nothing.
                                    if(fbIdList.size()>0){
                                        PwmReqInsertFriends req=new PwmReqInsertFriends();
                                        req.setFriendsIdList(fbIdList);
                                        req.setFbId(UtilHelper.GetFbId());

                                        WebServiceClientVolley client=new WebServiceClientVolley();
                                        client.insertFriends(req, new Response.Listener<PwmStatus>() {
                                            @Override
                                            public void onResponse(PwmStatus pwmStatus) {
                                                // The server status is only logged; nothing is
                                                // stored or retried.
                                                Log.d("WebServiceBusiness","Insert Friend" + pwmStatus.getMessage());
                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                Log.d("WebServiceBusiness", "Insert Friend" + volleyError.toString());
                                            }
                                        });

                                    }

                                }
                                catch (JSONException e){

                                }

                            }
                        });
                        // An exception from GetFriends is logged and swallowed, so it cannot undo
                        // the login success already recorded above.
                        try{
                            facebookHelper.GetFriends();
                        }
                        catch (Exception ex){
                            Log.e("facebookHelper error",ex.toString());
                        }


                    }


                    Log.d("WebServiceBusiness","User Login Success" + pwmRespUserLogin.getUserId().toString());
                }
                else
                    RestoreTotals(sentTotalOdul,sentBestOdul);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.d("WebServiceBusiness","User Login Failed " + volleyError.toString());
                RestoreTotals(sentTotalOdul,sentBestOdul);
            }
        });
    }

    /**
     * Puts back the saved totals that a failed login did not report.
     */
    private static void RestoreTotals(int totalOdul,int bestOdul){
        // A zero argument means nothing was cleared for that key, so it is left as it is rather
        // than overwritten with "0".
        if(totalOdul>0)
            UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyTotalOdul,String.valueOf(totalOdul));
        if(bestOdul>0)
            UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyBestOdul,String.valueOf(bestOdul));
    }

}

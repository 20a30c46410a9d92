/*
 * Holds app-wide feature flags, ad settings and limits as static fields with built-in defaults.
 * GetRemoteConfig downloads a JSON document from settings.RemoteConfigUrl and picks the first
 * entry in its "config" array whose PackageName matches this app and whose version range covers
 * the installed versionCode. It stores that entry under KeyAllRemoteConfig and calls LoadConfig.
 * LoadConfig reads the stored entry back and overwrites only fields whose keys are present, so
 * absent keys keep their current values. The listener is told after success or failure, but not
 * when no entry matches.
 */
package az.ustad.french.Util;

import android.content.pm.PackageInfo;

import az.ustad.french.Model.AppItem;
import az.ustad.french.Service.HttpAsyncTask;
import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHelper {

    /**
     * Most flags are set from integer keys of the same name, where 1 means true and any other
     * value false. IsEnableShowMapButton and IsEnableShowY2016Button instead treat any nonzero
     * value as true.
     */
    public static boolean PresentBonus=false;
    public static boolean PresentBonusAd=false;
    public static boolean PresentBonusVideoAd=false;
    public static boolean AdmobBanner=false;
    public static boolean AdmobPopup=true;
    public static boolean StartappPopup=true;

    /**
     * Both are set together from QRefreshAdType: 1 turns on only QRefreshAdmobPopup, 2 only
     * QRefreshStartappPopup, 3 both, and 4 neither. Any other value leaves both unchanged.
     */
    public static boolean QRefreshAdmobPopup=true;
    public static boolean QRefreshStartappPopup=false;




    public static int NewsId=0;
    public static String NewsText="";


    /**
     * LoadConfig raises either frequency to 1 when the config gives less, so a value of 0 or -2
     * becomes 1.
     */
    public  static  int AdFrequency=4;
    public  static  int DuelloAdFrequency=2;

    /**
     * Unlike the ad frequencies, a configured value below 1 falls back to 10. For example, 0 gives
     * 10.
     */
    public static int RateBoxFrequency=10;
    public static String GiftUrl="";
    public static String ServiceUrl="";
    public static String BlackList="";
    /**
     * Stays null until a GiftApps key parses into a list.
     */
    public static List<AppItem> GiftApps=null;


    public static String FacebookAdvantageText="";

    public static boolean IsEnableInappBilling=false;
    public static boolean IsEnableLocationButton =false;
    public static boolean IsEnableDuelButton =false;
    public static boolean IsFreeLocationChange =false;
    public static boolean IsFreeCityChange =false;
    public static boolean IsEnableShowMapButton =true;
    public static boolean IsEnableQuizReview =false;
    /**
     * Taken from config exactly as given, with no clamping, so zero or negative values are kept.
     */
    public static int ShowScoreFrequency =0;


    /**
     * These limits are also copied without bounds checks.
     */
    public static int WeeklyGameLimit =0;
    public static int WeeklyDuelLimit =0;
    public static int DailyDuelLimit =0;

    public static boolean IsEnableShowY2016Button =false;

    public static boolean IsInAppCampaign =false;



    /**
     * A single static slot, so each call to setOnCompleteEventListener replaces the previous
     * listener for all later downloads.
     */
    static OnCompleteEventListener mListener;
    public static void setOnCompleteEventListener(OnCompleteEventListener eventListener){
        mListener=eventListener;
    }

    public interface OnCompleteEventListener{
        public void onEvent();
    }

    /**
     * Returns immediately; parsing, storing and notifying all run inside the HttpAsyncTask
     * response callback.
     */
    public static void GetRemoteConfig(){

        HttpAsyncTask task=new HttpAsyncTask();
        task.setOnResponse(new HttpAsyncTask.OnResponse() {
            @Override
            public void onEvent(String result) {
                try {
                    // Any exception in this block falls through to the catch, which reloads the
                    // previously saved config. This covers unparsable text, a missing "config"
                    // array, a failed package lookup, or an entry without integer version bounds.
                    JSONObject jsonObj = new JSONObject(result);

                    JSONArray jsonArray=jsonObj.getJSONArray("config");
                    JSONObject appConfig=null;

                    PackageInfo pInfo = UtilHelper.context.getPackageManager().getPackageInfo(
                            UtilHelper.context.getApplicationContext().getPackageName(), 0);
                    int verCode = pInfo.versionCode;

                    // Bounds are inclusive, and the first match wins. For example, versionCode 25
                    // with entries covering 10–20 and 21–30 selects the second entry. Entries with
                    // no PackageName or another package are skipped.
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject entry=(JSONObject) jsonArray.get(i);

                        if(entry==null)
                            continue;

                        if(!entry.has("PackageName"))
                            continue;

                        if(!entry.getString("PackageName").equals(UtilHelper.context.getApplicationContext().getPackageName()))
                            continue;

                        int MinAppVersion=entry.getInt("MinAppVersion");
                        int MaxAppVersion=entry.getInt("MaxAppVersion");
                        if(verCode>=MinAppVersion && verCode <=MaxAppVersion){
                            appConfig=entry;
                            break;
                        }
                    }

                    // With no match, nothing is saved and LoadConfig is not run. The listener is
                    // not called, and every field keeps its current value.
                    if(appConfig==null)
                        return;



                    LocalDataHelper localDataHelper=new LocalDataHelper(UtilHelper.context);
                    // Must be saved before LoadConfig, which reads only from storage. This saved
                    // copy also serves as the fallback when a later download fails.
                    localDataHelper.SetData(LocalDataHelper.KeyAllRemoteConfig,appConfig.toString());

                    LoadConfig();

                    if(mListener!=null)
                        mListener.onEvent();

                } catch (Exception e) {

                    LoadConfig(); //Önceki kaydedilmis verileri yukluyoruz

                    // Fires on failure as well, so a caller waiting for this event continues
                    // whether or not the download worked.
                    if(mListener!=null)
                        mListener.onEvent();
                }

            }
        });
        task.execute(UtilHelper.settings.RemoteConfigUrl);
    }

    /**
     * A JSONException, such as from a value getInt cannot convert, stops parsing at that key.
     * Fields handled before it keep their new values, and those after it keep their old ones.
     */
    public static void LoadConfig(){

        try {

            LocalDataHelper localDataHelper=new LocalDataHelper(UtilHelper.context);
            String config=localDataHelper.GetData(LocalDataHelper.KeyAllRemoteConfig);

            JSONObject jsonObject=new JSONObject(config);

            if(jsonObject.has("PresentBonus"))
                PresentBonus=jsonObject.getInt("PresentBonus")==1;

            if(jsonObject.has("PresentBonusAd"))
                PresentBonusAd=jsonObject.getInt("PresentBonusAd")==1;


            // Read up to four times, once per branch; each read returns the same value, so only
            // the first matching branch applies.
            if(jsonObject.has("QRefreshAdType")){
                if(jsonObject.getInt("QRefreshAdType")==1){
                    QRefreshAdmobPopup=true;
                    QRefreshStartappPopup=false;
                }
                else if(jsonObject.getInt("QRefreshAdType")==2){
                    QRefreshAdmobPopup=false;
                    QRefreshStartappPopup=true;
                }
                else if(jsonObject.getInt("QRefreshAdType")==4){
                    QRefreshStartappPopup=false;
                    QRefreshAdmobPopup=false;
                }
                else if(jsonObject.getInt("QRefreshAdType")==3){
                    QRefreshStartappPopup=true;
                    QRefreshAdmobPopup=true;
                }
            }

            if(jsonObject.has("PresentBonusVideoAd"))
                PresentBonusVideoAd=jsonObject.getInt("PresentBonusVideoAd")==1;

            if(jsonObject.has("AdmobBanner"))
                AdmobBanner=jsonObject.getInt("AdmobBanner")==1;

            if(jsonObject.has("AdmobPopup"))
                AdmobPopup=jsonObject.getInt("AdmobPopup")==1;



            if(jsonObject.has("StartappPopup"))
                StartappPopup=jsonObject.getInt("StartappPopup")==1;

            if(jsonObject.has("NewsId"))
                NewsId=jsonObject.getInt("NewsId");

            if(jsonObject.has("NewsText"))
                NewsText=jsonObject.getString("NewsText");

            if(jsonObject.has("AdFrequency")){
                AdFrequency=jsonObject.getInt("AdFrequency");

                if(AdFrequency<1)
                    AdFrequency=1;
            }

            if(jsonObject.has("DuelloAdFrequency")){
                DuelloAdFrequency=jsonObject.getInt("DuelloAdFrequency");

                if(DuelloAdFrequency<1)
                    DuelloAdFrequency=1;
            }

            if(jsonObject.has("RateBoxFrequency")){
                RateBoxFrequency=jsonObject.getInt("RateBoxFrequency");

                if(RateBoxFrequency<1)
                    RateBoxFrequency=10;
            }


            if(jsonObject.has("GiftUrl"))
                GiftUrl=jsonObject.getString("GiftUrl");

            if(jsonObject.has("GiftApps")){
                String GiftAppString= jsonObject.getString("GiftApps");
                // A TypeToken is needed to carry the generic ArrayList<AppItem> type to Gson,
                // since a plain class literal loses the element type.
                Type listType = new TypeToken<ArrayList<AppItem>>(){}.getType();
                // GiftApps is read as a JSON string holding an array and deserialized into a list
                // of AppItem. A value that is no such list keeps the current one.
                try {
                    GiftApps = UtilHelper.gson.fromJson(GiftAppString, listType);
                } catch (JsonParseException e) {
                }
            }

            if(jsonObject.has("FacebookAdvantageText"))
                FacebookAdvantageText=jsonObject.getString("FacebookAdvantageText");


            if(jsonObject.has("IsEnableInappBilling"))
                IsEnableInappBilling=jsonObject.getInt("IsEnableInappBilling")==1;

            if(jsonObject.has("IsEnableShowMapButton"))
                IsEnableShowMapButton=jsonObject.getInt("IsEnableShowMapButton")==0?false:true;

            if(jsonObject.has("IsEnableShowY2016Button"))
                IsEnableShowY2016Button=jsonObject.getInt("IsEnableShowY2016Button")==0?false:true;


            if(jsonObject.has("IsEnableLocationButton"))
                IsEnableLocationButton=jsonObject.getInt("IsEnableLocationButton")==1;

            if(jsonObject.has("IsEnableDuelButton"))
                IsEnableDuelButton=jsonObject.getInt("IsEnableDuelButton")==1;

            if(jsonObject.has("IsFreeLocationChange"))
                IsFreeLocationChange=jsonObject.getInt("IsFreeLocationChange")==1;

            if(jsonObject.has("IsFreeCityChange"))
                IsFreeCityChange=jsonObject.getInt("IsFreeCityChange")==1;


            if(jsonObject.has("IsInAppCampaign"))
                IsInAppCampaign=jsonObject.getInt("IsInAppCampaign")==1;


            if(jsonObject.has("IsEnableQuizReview"))
                IsEnableQuizReview=jsonObject.getInt("IsEnableQuizReview")==1;

            if(jsonObject.has("WeeklyGameLimit"))
                WeeklyGameLimit=jsonObject.getInt("WeeklyGameLimit");

            if(jsonObject.has("WeeklyDuelLimit"))
                WeeklyDuelLimit=jsonObject.getInt("WeeklyDuelLimit");

            if(jsonObject.has("DailyDuelLimit"))
                DailyDuelLimit=jsonObject.getInt("DailyDuelLimit");


            if(jsonObject.has("ShowScoreFrequency"))
                ShowScoreFrequency=jsonObject.getInt("ShowScoreFrequency");


            // Both strings are stored exactly as given, with no format check.
            if(jsonObject.has("ServiceUrl"))
                ServiceUrl=jsonObject.getString("ServiceUrl");

            if(jsonObject.has("BlackList"))
                BlackList=jsonObject.getString("BlackList");

        }
        catch (JSONException e){

        }


    }
}

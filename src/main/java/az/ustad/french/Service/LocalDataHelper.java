/*
 * Reads and writes app settings as strings in one SharedPreferences file named Settings, with key
 * names kept as static constants. Numeric reads parse the stored string and give 0 when the key is
 * missing or the text does not parse, while IncData lets a parse error through. Writes use commit,
 * so they reach disk before returning and block the calling thread.
 */
package az.ustad.french.Service;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalDataHelper {
    /**
     * The string values, not the field names, are the stored keys; changing a value strands data
     * saved under it. Some differ from their field, such as KeyCacheMyLocationConfigTopLimit
     * stored as CacheMyLocationConfigtopLimit and KeyLastGameGUID keeping its Key prefix.
     */
    public static String KeyBestOdul= "BestOdul";
    public static String KeyTotalOdul= "TotalOdul";

    public static String KeyCacheBillingStatus= "CacheBillingStatus";

    public static String KeyCacheUserScore= "CacheUserScore";
    public static String KeyCacheUserDuelScore= "CacheUserDuelScore";
    public static String KeyCacheFacebookName= "CacheFacebookName";
    public static String KeyCacheGoogleName= "CacheGoogleName";
    public static String KeyCacheFacebookEmail= "CacheFacebookEmail";
    public static String KeyCacheGoogleEmail= "CacheGoogleEmail";
    public static String KeyCacheGooglePictureUrl = "CacheGooglePictureUrl";
    public static String KeyCacheFacebookPictureUrl = "CacheFacebookPictureUrl";
    public static String KeyCacheGoogleUserId = "CacheGoogleUserId";
    public static String KeyCacheUserId= "CacheUserId";
    public static String KeyCacheMyCity= "CacheMyCity";
    public static String KeyCacheMyLocationLat= "CacheMyLocationLat";
    public static String KeyCacheMyLocationLon= "CacheMyLocationLon";
    public static String KeyCacheMyLocationConfigDistanceRange= "CacheMyLocationConfigDistanceRange";
    public static String KeyCacheMyLocationConfigTopLimit= "CacheMyLocationConfigtopLimit";

    public static String KeyIsUserLogin= "IsUserLogin";

    public static String KeyAllRemoteConfig= "AllRemoteConfig";

    public static String KeyLastShowNewsId= "LastShowNewsId";
    public static String KeyLastClickGiftUrl= "LastClickGiftUrl";

    public static String KeyLastGameGUID= "KeyLastGameGUID";
    public static String KeyLastPostGameGUID= "KeyLastPostGameGUID";

    public static String KeyGuestName= "KeyGuestName";
    public static String KeyGuestEmail= "KeyGuestEmail";

    public static String KeyLanguage = "KeyLanguage";
    public static String KeyIsAskLanguage = "KeyIsAskLanguage";
    public static String KeyRefreshLanguage = "KeyRefreshLanguage";

    public static String KeyCategory = "KeyCategory";
    public static String KeyIsAskCategory= "KeyIsAskCategory";

    public static String DuelWeekNumber = "DuelWeekNumber";
    public static String DuelWeekGameCounter = "DuelWeekGameCounter";
    public static String DuelDayNumber = "DuelDayNumber";
    public static String DuelDayGameCounter = "DuelDayGameCounter";
    public static String DuelGameCounter = "DuelGameCounter";

    public static String WeekNumber = "WeekNumber";
    public static String DayNumber = "DayNumber";
    public static String WeekGameCounter = "WeekGameCounter";
    public static String WeekDuelGameCounter = "WeekDuelGameCounter";
    public static String DayDuelGameCounter = "DayDuelGameCounter";
    public static String GameCounter = "GameCounter";

    public static String WeeklyGameLimit = "WeeklyGameLimit";

    public static String ScorePositionWeekALL = "ScorePositionWeekALL";

    public static String CacheServiceUrl = "CacheServiceUrl";

    public static String CacheClubName = "CacheClubName";

    private static String SettingsName = "Settings";
    /**
     * Replaced in the constructor by Context.MODE_PRIVATE before any access.
     */
    private int MODE_PRIVATE = 1;
    public Context mContext;

    public LocalDataHelper(Context context) {
        mContext = context;
        MODE_PRIVATE = mContext.MODE_PRIVATE;
    }

    public void SetData(String key,String value){
        SharedPreferences sp = mContext.getSharedPreferences(SettingsName, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Adds incValue to the stored integer, counting a missing key as 0: an absent key with 3
     * becomes "3", and "5" with 2 becomes "7". A non-numeric stored value throws
     * NumberFormatException out of this method.
     */
    public void IncData(String key,int incValue){
        String oldvalue= GetData(key);
        if (oldvalue.equals("")){
          SetData(key,"0");
          oldvalue="0";
        }
        SharedPreferences sp = mContext.getSharedPreferences(SettingsName, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, String.valueOf(Integer.parseInt(oldvalue)+incValue));
        edit.commit();
    }

    /**
     * Returns "" for a missing key and for any exception, such as a ClassCastException when the
     * key holds a non-string value.
     */
    public String GetData(String Key){
        String s = "";
        try{
            SharedPreferences sp = mContext.getSharedPreferences(SettingsName, MODE_PRIVATE);
            s = sp.getString(Key, "");
        }catch (Exception e){

        }
        return s;
    }

    /**
     * A missing key parses as "0"; text that is not an int, including "", also gives 0.
     */
    public int GetDataInt(String Key){
        int i=0;
        try{
            SharedPreferences sp = mContext.getSharedPreferences(SettingsName, MODE_PRIVATE);
            String s = sp.getString(Key, "0");
            i= Integer.parseInt(s);
        }catch (Exception e){
        }
        return i;
    }


    /**
     * Parses the text after the first '#': "abc#12" gives 12. A value with no '#', like the
     * default "0", fails the index and gives 0.
     */
    public int GetDataIntWithPrefix(String Key,String prefix){
        int i=0;
        try{
            SharedPreferences sp = mContext.getSharedPreferences(SettingsName, MODE_PRIVATE);
            String s = sp.getString(Key, "0");

            i= Integer.parseInt(s.split("#")[1]);
        }catch (Exception e){
        }
        return i;
    }


    /**
     * Same fallback as GetDataInt for long values; the boxed result is never null.
     */
    public Long GetDataLong(String Key){
        Long i;
        try{
            SharedPreferences sp = mContext.getSharedPreferences(SettingsName, MODE_PRIVATE);
            String s = sp.getString(Key, "0");
            i= Long.parseLong(s);
        }catch (Exception e){
            i= Long.parseLong("0");
        }
        return i;
    }

    /**
     * Compares the stored strings of two keys; two missing keys both read as "" and count as
     * equal.
     */
    public Boolean EqualsData(String key1,String key2){
        String val1 = GetData(key1);
        String val2 = GetData(key2);
        return val1.equals(val2);
    }


}

/*
 * Holds process-wide static state and the helpers that read it. The context, the local data store,
 * Gson and the parsed settings must be set or loaded before most methods run, since they
 * dereference them directly. LoadSettings parses a raw resource, then LoadStrings applies the
 * stored language and resolves the current category's question resources; changing category stores
 * the id and repeats that step. Identity getters choose among Facebook, Google and guest data, and
 * the limit checks keep per-week or per-day counters in local data that restart when the period
 * changes.
 */
package az.ustad.french.Service;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import az.ustad.french.Model.SettingsModel;
import az.ustad.french.R;
import az.ustad.french.Util.ConfigHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.facebook.AccessToken;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static application state and helpers: settings, language and category, the user's identity,
 * counters and limits, formatting.
 */
public class UtilHelper {

    /**
     * Must be set before any method here is called; nearly every helper reaches resources or
     * system services through it.
     */
    public static Context context;
    public static LocalDataHelper localDataHelper;
    /**
     * LoadSettings uses it, so it has to be created before settings are loaded.
     */
    public static Gson gson;
    /**
     * Null until LoadSettings succeeds, and again after it fails; LoadStrings then does nothing,
     * while GetWebServiceAppId, and GetCurrentCategoryId when it needs the default, dereference
     * it.
     */
    public static SettingsModel settings;
    public static FacebookLogin FacebookLogin;

    /**
     * Raw resource ids of the current category's question bank.
     */
    public static int DataFile;
    /**
     * Like DataFile, this is 0 when no raw resource named questions_header_ plus the category id
     * exists.
     */
    public static int HeaderFile;

    private static final String DES_KEY = "Fr4Qz8Lm";

    /**
     * Reads raw/settings into settings; leaves settings null when the file can't be read.
     */
    public static void LoadSettings() {
        try {
            InputStream is = context.getResources().openRawResource(R.raw.settings);
            // Line breaks are dropped when the lines are joined; valid JSON cannot hold a raw line
            // break inside a string, so the parsed result is the same.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            reader.close();
            settings = gson.fromJson(text.toString(), SettingsModel.class);
        } catch (Exception e) {
            Log.e("LoadSettings", e.toString());
            settings = null;
        }
    }

    /**
     * Applies the chosen language (or the default one; "local" is the device's) to the resources
     * and points DataFile and HeaderFile at the current category's question bank.
     */
    public static void LoadStrings() {
        // Nothing can be applied without settings, which also supply the default language and
        // category.
        if (settings == null)
            return;
        String language = localDataHelper.GetData(LocalDataHelper.KeyLanguage);
        if (language.equals(""))
            language = settings.IsLocalLanguage() ? "local" : settings.DefaultLanguage;

        Locale locale;
        if (language.toLowerCase().equals("local"))
            locale = Resources.getSystem().getConfiguration().locale;
        else
            locale = new Locale(language.toLowerCase());
        // The default locale changes as well, so later locale-dependent formatting follows the
        // chosen language unless it names a locale, as ToMoney does.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // A copy of the configuration gets the new locale and is pushed back, which changes the
        // strings the context's resources return from then on.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        int category = GetCurrentCategoryId();
        // Resolved after the locale change from the category id: category 2 gives questions_data_2
        // and questions_header_2, and getIdentifier gives 0 for a missing name.
        DataFile = resources.getIdentifier("questions_data_" + category, "raw", GetPackageName());
        HeaderFile = resources.getIdentifier("questions_header_" + category, "raw", GetPackageName());
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Having no active network counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String GetPackageName() {
        return context.getPackageName();
    }

    public static int GetPackageVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(GetPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any lookup failure gives version code 0.
            return 0;
        }
    }

    public static Integer GetWebServiceAppId() {
        return Integer.valueOf(settings.WebServiceAppId);
    }

    /**
     * The remote config's service URL, kept in the cache so that the next start uses it before the
     * config arrives.
     */
    public static String GetServiceUrl() {
        if (ConfigHelper.ServiceUrl != null && !ConfigHelper.ServiceUrl.equals("")) {
            // Each call that sees a remote value rewrites the cache with it; until that value is
            // there, the value cached by an earlier run is returned.
            localDataHelper.SetData(LocalDataHelper.CacheServiceUrl, ConfigHelper.ServiceUrl);
            return ConfigHelper.ServiceUrl;
        }
        return localDataHelper.GetData(LocalDataHelper.CacheServiceUrl);
    }

    /**
     * The server's user id; 0 before the first successful login.
     */
    public static int GetUserId() {
        return localDataHelper.GetDataInt(LocalDataHelper.KeyCacheUserId);
    }

    public static BigDecimal GetFbId() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Null means there is no Facebook login; otherwise the token's user id is returned as a
        // number.
        if (accessToken == null)
            return null;
        return new BigDecimal(accessToken.getUserId());
    }

    public static String GetGoogleUserId() {
        String googleUserId = localDataHelper.GetData(LocalDataHelper.KeyCacheGoogleUserId);
        // An empty stored id is reported as null, which GetIsLoginGoogle reads as not logged in.
        return googleUserId.equals("") ? null : googleUserId;
    }

    public static boolean GetIsLoginGoogle() {
        return GetGoogleUserId() != null;
    }

    public static String GetDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Facebook profile first, then the Google account, then the guest profile.
     */
    private static String GetProfileData(String facebookKey, String googleKey, String guestKey) {
        // An active Facebook token wins even when a Google id is stored as well.
        if (AccessToken.getCurrentAccessToken() != null)
            return localDataHelper.GetData(facebookKey);
        if (GetIsLoginGoogle())
            return localDataHelper.GetData(googleKey);
        // A null guest key, as GetPictureUrl passes, gives guests an empty value.
        return guestKey == null ? "" : localDataHelper.GetData(guestKey);
    }

    public static String GetEmailAddress() {
        return GetProfileData(LocalDataHelper.KeyCacheFacebookEmail, LocalDataHelper.KeyCacheGoogleEmail, LocalDataHelper.KeyGuestEmail);
    }

    public static String GetUsername() {
        return GetProfileData(LocalDataHelper.KeyCacheFacebookName, LocalDataHelper.KeyCacheGoogleName, LocalDataHelper.KeyGuestName);
    }

    public static String GetPictureUrl() {
        return GetProfileData(LocalDataHelper.KeyCacheFacebookPictureUrl, LocalDataHelper.KeyCacheGooglePictureUrl, null);
    }

    /**
     * The city part of the cached "country,city".
     */
    public static String GetUserCity() {
        String city = localDataHelper.GetData(LocalDataHelper.KeyCacheMyCity);
        // This is the text after the first comma, trimmed: "France, Lyon" gives "Lyon", and a
        // value without a comma is returned whole.
        return city.contains(",") ? city.substring(city.indexOf(',') + 1).trim() : city;
    }

    public static String[] GetCategories() {
        return context.getResources().getStringArray(R.array.array_game_categories);
    }

    public static int GetCurrentCategoryId() {
        int category = localDataHelper.GetDataInt(LocalDataHelper.KeyCategory);
        // A stored id outside 1 to the number of categories falls back to the settings' default
        // category; with 5 categories, a stored 0 or 7 both do.
        if (category < 1 || category > GetCategories().length)
            category = Integer.parseInt(settings.DefaultCategory);
        return category;
    }

    public static String GetCurrentCategoryName() {
        // Ids are 1-based, so id 1 names the first entry of the category array.
        return GetCategories()[GetCurrentCategoryId() - 1];
    }

    public static void SetCategory(int category) {
        localDataHelper.SetData(LocalDataHelper.KeyCategory, String.valueOf(category));
        // The reload resolves DataFile and HeaderFile for the new category.
        LoadStrings();
    }

    public static void SetNextCategory() {
        // Stops at the last category instead of wrapping around; SetPrevCategory likewise stops at
        // 1.
        if (GetCurrentCategoryId() < GetCategories().length)
            SetCategory(GetCurrentCategoryId() + 1);
    }

    public static void SetPrevCategory() {
        if (GetCurrentCategoryId() > 1)
            SetCategory(GetCurrentCategoryId() - 1);
    }

    /**
     * A mutable list of the comma-separated names of one string resource.
     */
    public static List<String> GetList(int stringRes) {
        List<String> list = new ArrayList<>();
        // Items are trimmed, so "a, b" gives [a, b]; an empty string still gives one empty item.
        for (String item : context.getString(stringRes).split(",")) {
            list.add(item.trim());
        }
        return list;
    }

    public static String DESDecrypt(String text) {
        try {
            // The key bytes are taken as ASCII and the input is Base64 text; the decrypted bytes
            // are read as UTF-8.
            SecretKeySpec key = new SecretKeySpec(DES_KEY.getBytes("US-ASCII"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            Log.e("DESDecrypt", e.toString());
            // Any failure, such as bad Base64 or bad padding, gives an empty string instead of an
            // exception.
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }

    public static boolean Equals(String value1, String value2) {
        // Both sides are trimmed before comparing; a null on either side, even on both, gives
        // false.
        return value1 != null && value2 != null && value1.trim().equals(value2.trim());
    }

    /**
     * Groups digits with commas, e.g. 1250000 gives "1,250,000".
     */
    public static String ToMoney(BigInteger value) {
        // Locale.US keeps the comma separator even after LoadStrings changes the default locale.
        return String.format(Locale.US, "%,d", value);
    }

    public static String ToMoney(int value) {
        return String.format(Locale.US, "%,d", value);
    }

    /**
     * Bengali digits for the two Bengali packages; other packages keep the text as it is.
     */
    public static String convertNumbersToLocale(String text) {
        if (!GetPackageName().equals(context.getString(R.string.package_bnmath)) && !GetPackageName().equals(context.getString(R.string.package_bneng)))
            return text;
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            builder.append(c >= '0' && c <= '9' ? (char) ('\u09E6' + (c - '0')) : c);
        }
        return builder.toString();
    }

    /**
     * Counts the calls made under the name and is true on every "every"th call; a counter set
     * passive is never true again.
     */
    public static boolean Counter(String name, int every) {
        String key = "Counter_" + name;
        // The passive mark replaces the count, so a passive counter also stops counting.
        if (localDataHelper.GetData(key).equals("passive"))
            return false;
        localDataHelper.IncData(key, 1);
        // The call is counted first, so with every = 3 the 3rd, 6th and 9th calls are true; an
        // every of 0 or less is never true.
        return every > 0 && localDataHelper.GetDataInt(key) % every == 0;
    }

    public static void SetPassiveCounterRateBox(String name) {
        localDataHelper.SetData("Counter_" + name, "passive");
    }

    /**
     * Adds inc to this week's game counter (and to GameCounter, all games, that
     * GameActivity.getScorePosition reads) and tells whether the weekly game limit is reached. A
     * limit of 0 means none; the bonus version lifts it.
     */
    public static boolean isOverLimit(int inc) {
        // GameCounter grows on each call, whether or not a limit applies.
        localDataHelper.IncData(LocalDataHelper.GameCounter, inc);
        return OverLimit(LocalDataHelper.WeekNumber, LocalDataHelper.WeekGameCounter, Calendar.WEEK_OF_YEAR, inc,
                ConfigHelper.WeeklyGameLimit, BillingHelper.GetCurrentStatus().IsBuyBonusVersion);
    }

    public static boolean isDuelWeekOverLimit(int inc) {
        // Weekly and daily duel limits keep separate keys, and the full duel purchase lifts both.
        return OverLimit(LocalDataHelper.DuelWeekNumber, LocalDataHelper.DuelWeekGameCounter, Calendar.WEEK_OF_YEAR, inc,
                ConfigHelper.WeeklyDuelLimit, BillingHelper.GetCurrentStatus().IsBuyFullDuel);
    }

    public static boolean isDuelDayOverLimit(int inc) {
        return OverLimit(LocalDataHelper.DuelDayNumber, LocalDataHelper.DuelDayGameCounter, Calendar.DAY_OF_YEAR, inc,
                ConfigHelper.DailyDuelLimit, BillingHelper.GetCurrentStatus().IsBuyFullDuel);
    }

    /**
     * The counter starts again at 0 when the week or day stored beside it is not the current one.
     */
    private static boolean OverLimit(String periodKey, String counterKey, int periodField, int inc, int limit, boolean bought) {
        Calendar calendar = Calendar.getInstance();
        // Year times 1000 plus the week or day number keeps periods of different years apart,
        // since day numbers stay below 1000.
        int period = calendar.get(Calendar.YEAR) * 1000 + calendar.get(periodField);
        if (localDataHelper.GetDataInt(periodKey) != period) {
            localDataHelper.SetData(periodKey, String.valueOf(period));
            localDataHelper.SetData(counterKey, "0");
        }
        localDataHelper.IncData(counterKey, inc);
        // The count is checked after adding inc: with a limit of 5 and a count of 4, adding 1
        // makes 5 and gives true; an inc of 0 only reads the count.
        return limit > 0 && !bought && localDataHelper.GetDataInt(counterKey) >= limit;
    }

    public static int Random() {
        // Gives a value from 0 to Integer.MAX_VALUE - 1, from a new generator on each call.
        return new java.util.Random().nextInt(Integer.MAX_VALUE);
    }

    public static void ErrorLog(String message, String userMessage, boolean show) {
        // valueOf lets a null message be logged as "null".
        Log.e("ErrorLog", String.valueOf(message));
        if (show)
            Toast.makeText(context, userMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Loads the picture at url into the view; the view keeps its own image when there is none.
     */
    public static void LoadProfileImage(final ImageView imageView, String url) {
        if (url == null || url.equals(""))
            return;
        // Widths and heights of 0 ask Volley for the picture at full size; a failed load is only
        // logged and leaves the view as it was.
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("LoadProfileImage", volleyError.toString());
            }
        });
        // The request goes on AppController's Volley queue, which delivers the bitmap to the
        // listener on the main thread.
        AppController.getInstance().getRequestQueue().add(request);
    }
}

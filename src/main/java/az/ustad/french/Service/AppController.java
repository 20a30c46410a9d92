/*
 * Process-wide setup: when the app starts it fills UtilHelper's static context, LocalDataHelper
 * and Gson, loads settings, and keeps the one Volley queue and instance for the rest of the code.
 */
package az.ustad.french.Service;

import android.app.Application;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

/**
 * The Application: sets up UtilHelper's shared state and holds the Volley request queue.
 */
public class AppController extends Application {

    public static final String TAG = "AppController";

    private static AppController mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;

        UtilHelper.context = this;
        UtilHelper.localDataHelper = new LocalDataHelper(this);
        UtilHelper.gson = new Gson();
        UtilHelper.LoadSettings();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Made on first use.
     */
    public synchronized RequestQueue getRequestQueue() {
        // Synchronized so concurrent first calls create one queue; the application context keeps
        // the queue from holding an activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Writes the event to the log.
     */
    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event category=" + category + " action=" + action + " label=" + label);
    }
}

/*
 * An Activity base that builds a LocalDataHelper bound to itself and calls UtilHelper.LoadStrings
 * on resume, after resume and on a configuration change.
 */
package az.ustad.french.Util;

import android.app.Activity;
import android.content.res.Configuration;

import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UtilHelper;

public class BaseActivity extends Activity {
    public LocalDataHelper localDataHelper=new LocalDataHelper(this);


    @Override
    protected void onPostResume() {
        super.onPostResume();
        UtilHelper.LoadStrings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilHelper.LoadStrings();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UtilHelper.LoadStrings();
    }
}

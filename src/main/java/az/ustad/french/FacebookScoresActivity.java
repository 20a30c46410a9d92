package az.ustad.french;

import android.os.Bundle;

import az.ustad.french.Util.BaseActivity;

public class FacebookScoresActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("issue 8");
    }
}

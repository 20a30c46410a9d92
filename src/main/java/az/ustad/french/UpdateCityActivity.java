package az.ustad.french;

import android.os.Bundle;

public class UpdateCityActivity extends UpdateClubActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("issue 8");
    }
}

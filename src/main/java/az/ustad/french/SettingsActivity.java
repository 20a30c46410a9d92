/*
 * Shows the settings screen, with a language row and a category row. Each row is hidden unless
 * settings allow it and it has data. The rows are filled by UIHelper spinners, and the screen
 * rebuilds itself when the language changes. Leaving the screen marks the language for refresh.
 */
package az.ustad.french;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UIHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.BaseActivity;

public class SettingsActivity extends BaseActivity {
    LinearLayout linearLayoutLanguage;
    LinearLayout linearLayoutCategory;
    Spinner spinnerLanguage;
    Spinner spinnerCategory;
    UIHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are loaded before GetUI reads the flags and language list from
        // UtilHelper.settings.
        UtilHelper.LoadSettings();
        setContentView(R.layout.activity_settings);

        uiHelper = new UIHelper(this);
        uiHelper.setOnUIHelper(new UIHelper.OnUIHelper() {
            @Override
            public void onLanguageChanged() {
                // A language change re-inflates the layout so the new-language strings appear.
                // GetUI must then run again to rebind the new views and spinners.
                setContentView(R.layout.activity_settings);
                GetUI();
            }
        });

        GetUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Runs on every pause, even if nothing changed, so whichever code checks
        // KeyRefreshLanguage always sees "1" afterward.
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyRefreshLanguage, "1");
        super.onPause();
    }

    public void GetUI() {
        linearLayoutLanguage = (LinearLayout)findViewById(R.id.settings_linearlayoutLanguage);
        linearLayoutCategory = (LinearLayout)findViewById(R.id.settings_linearlayoutCategory);
        spinnerLanguage = (Spinner)findViewById(R.id.settings_spinnerLanguage);
        spinnerCategory = (Spinner)findViewById(R.id.settings_spinnerCategory);

        // The language row shows only when languages exist and SelectLanguageAtSettings is true;
        // otherwise its spinner is left unfilled.
        if (UtilHelper.settings.getAppLanguages() == null ||
            !UtilHelper.settings.SelectLanguageAtSettings)
            linearLayoutLanguage.setVisibility(View.GONE);
        else {
            linearLayoutLanguage.setVisibility(View.VISIBLE);
            uiHelper.SetLanguageSpinner(spinnerLanguage);
        }

        String[] array_game_categories = getResources().getStringArray(R.array.array_game_categories);       // arrays.xml
        // The same rule applies to the category row: it needs a non-empty category array and
        // SelectCategoryAtSettings set.
        if (array_game_categories == null || array_game_categories.length <= 0 ||
            !UtilHelper.settings.SelectCategoryAtSettings)
            linearLayoutCategory.setVisibility(View.GONE);
        else {
            linearLayoutCategory.setVisibility(View.VISIBLE);
            uiHelper.SetCategorySpinner(spinnerCategory);
        }
    }

    public void onClub(View v) {
        startActivity(new Intent(this, UpdateClubActivity.class));
    }

    public void onCancelClick(View v) {
        finish();
    }
}

/*
 * Binds two spinners to app state kept in UtilHelper. One lists the languages from the settings
 * and writes the chosen code to local data; the other maps list positions to category ids. Both go
 * through SetSpinner, which sets the adapter, then the starting selection, then the listener. A
 * language change also reloads the resources and then notifies the OnUIHelper listener, if one was
 * set.
 */
package az.ustad.french.Service;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import az.ustad.french.Model.ImageTextItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Fills the language and category spinners; a choice is stored and applied at once.
 */
public class UIHelper {

    Activity activity;
    /**
     * Optional; while it is null, a language change is still applied but nobody is told.
     */
    OnUIHelper mListener;

    public interface OnUIHelper {
        void onLanguageChanged();
    }

    public UIHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnUIHelper(OnUIHelper eventListener) {
        mListener = eventListener;
    }

    /**
     * One entry per language of the settings, named in its own language. Selecting another
     * language stores it, reloads the strings and calls onLanguageChanged.
     */
    public void SetLanguageSpinner(Spinner spinner) {
        final List<ImageTextItem> items = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (String code : UtilHelper.settings.getAppLanguages()) {
            Locale locale = new Locale(code.toLowerCase());
            items.add(new ImageTextItem(locale.getDisplayLanguage(locale), code.toLowerCase(), 0, code));
            texts.add(items.get(items.size() - 1).Text);
        }

        // A language never stored falls back to the settings' default, lower-cased to match the
        // items; when nothing matches, the first entry stays selected.
        String current = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyLanguage);
        if (current.equals(""))
            current = String.valueOf(UtilHelper.settings.DefaultLanguage).toLowerCase();
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).Value.equals(current))
                selected = i;
        }

        SetSpinner(spinner, texts, selected, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String language = items.get(position).Value;
                // Choosing the language already stored does nothing, so reporting the current item
                // again causes no reload.
                if (language.equals(UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyLanguage)))
                    return;
                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyLanguage, language);
                // The new language is stored first because LoadStrings reads it from local data.
                UtilHelper.LoadStrings();
                if (mListener != null)
                    mListener.onLanguageChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Selecting a category makes it the current one (category ids are 1-based).
     */
    public void SetCategorySpinner(Spinner spinner) {
        // Positions are ids minus one: with category 3 current, position 2 is selected, and
        // picking position 0 sets category 1.
        SetSpinner(spinner, Arrays.asList(UtilHelper.GetCategories()), UtilHelper.GetCurrentCategoryId() - 1, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reselecting the current category skips SetCategory and the resource reload it
                // triggers.
                if (position + 1 != UtilHelper.GetCurrentCategoryId())
                    UtilHelper.SetCategory(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void SetSpinner(Spinner spinner, List<String> texts, int selected, AdapterView.OnItemSelectedListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, texts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selected);
        spinner.setOnItemSelectedListener(listener);
    }
}

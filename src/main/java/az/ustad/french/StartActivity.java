package az.ustad.french;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import az.ustad.french.Service.AnimationHelper;
import az.ustad.french.Service.LocalDataHelper;
import az.ustad.french.Service.UIHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.BaseActivity;

public class StartActivity extends BaseActivity {
    Spinner spinnerLanguage;
    Spinner spinnerCategory;
    TextView tvLanguage;
    TextView tvCategory;
    UIHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Start is skipped when settings failed to load, when nothing needs asking, or when each
        // question that is asked was already answered and is set to be asked only once. A
        // question that is not asked counts as answered.
        if (UtilHelper.settings == null) {
            // Setting dosyası okunamamış. Sıkıntı var anlamına geldiğinden ve daha sonra yeniden okunabileceğinden
            // varsayılan olarak main acivity açılıyor.
            StartMain();
        } else if (!UtilHelper.settings.IsAskLanguage() && !UtilHelper.settings.IsAskCategory()) {
            // Hiç birşey sormayacaksa main derleyip gönderebiliriz.
            StartMain();
        } else if ((!UtilHelper.settings.IsAskLanguage() || !localDataHelper.GetData(LocalDataHelper.KeyIsAskLanguage).equals("") &&
                   UtilHelper.settings.SelectLanguageAtStart.toLowerCase().equals("ask_once")) &&
                   (!UtilHelper.settings.IsAskCategory() || !localDataHelper.GetData(LocalDataHelper.KeyIsAskCategory).equals("") &&
                   UtilHelper.settings.SelectCategoryAtStart.toLowerCase().equals("ask_once"))) {
            // Daha önce sorulmuş ve bir daha da sorulmayacak demekdir. Geçelim main'e
            StartMain();
        } else {
            // En az birini soracak demektir. Sorma işini UI Helper'e bırakalım.
            uiHelper = new UIHelper(this);
            // After a language change the layout is inflated again so new strings apply. GetUI
            // then rebinds the spinners.
            uiHelper.setOnUIHelper(new UIHelper.OnUIHelper() {
                @Override
                public void onLanguageChanged() {
                    setContentView(R.layout.activity_start);
                    GetUI();
                }
            });

            GetUI();
        }
    }

    public void GetUI() {
        spinnerLanguage = (Spinner)findViewById(R.id.start_spinnerLanguage);
        spinnerCategory = (Spinner)findViewById(R.id.start_spinnerCategory);
        tvLanguage = (TextView)findViewById(R.id.start_tvLanguage);
        tvCategory = (TextView)findViewById(R.id.start_tvCategory);

        // Only questions that are enabled get a spinner. The others are hidden together with their
        // labels.
        if (UtilHelper.settings.IsAskLanguage()) {
            uiHelper.SetLanguageSpinner(spinnerLanguage);
        } else {
            spinnerLanguage.setVisibility(View.GONE);
            tvLanguage.setVisibility(View.GONE);
        }

        if (UtilHelper.settings.IsAskCategory()) {
            uiHelper.SetCategorySpinner(spinnerCategory);
        } else {
            spinnerCategory.setVisibility(View.GONE);
            tvCategory.setVisibility(View.GONE);
        }

        ImageView imgLogo = (ImageView)findViewById(R.id.start_imgLogo);
        AnimationHelper.StartBasicAlphaAnimationInfinite(imgLogo, 0.55f, 1.0f, 1550, 0);
    }

    public void StartMain() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // finish() removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    /**
     * Marks each question that was shown as asked. With "ask_once", the next launch then goes
     * straight to MainActivity.
     */
    public void onOk(View v) {
        if (spinnerLanguage.getVisibility() == View.VISIBLE) {
            localDataHelper.SetData(LocalDataHelper.KeyIsAskLanguage, "1");
        }

        if (spinnerCategory.getVisibility() == View.VISIBLE) {
            localDataHelper.SetData(LocalDataHelper.KeyIsAskCategory, "1");
        }

        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}

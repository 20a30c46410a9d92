/*
 * Holds app configuration strings and flags, plus helpers that interpret a few of them: the
 * language list, whether the default language is "local", and whether to prompt for language or
 * category at start. When unset, these helpers return null, true, false and false respectively.
 */
package az.ustad.french.Model;

import java.util.Arrays;
import java.util.List;

public class SettingsModel {
    public String StartappAppId;
    public String AdmobPopupId;
    public String AdmobBannerId;
    public String AdmobVideoId;
    public String AppLicenceKey;
    public String AppLanguages;
    public String DefaultLanguage;
    public String SelectLanguageAtStart;
    public String DefaultCategory;
    public String SelectCategoryAtStart;
    public boolean SelectCategoryAtSettings;
    public boolean SelectLanguageAtSettings;
    public boolean SelectCategoryAtLogo;
    public String AppFbPageUrl;
    public String FBImageUrl;
    public String FBAppLink;
    public String RemoteConfigUrl;
    public boolean IsVisibleSettingsButton;
    public String WebServiceAppId;

    /**
     * Uppercases the setting, splits it on commas and trims each part, so "en, fr" gives [EN, FR].
     * It returns null rather than an empty list when unset. The Arrays.asList result is
     * fixed-size: set works, but add and remove throw.
     */
    public List<String> getAppLanguages() {
        List<String> items = null;
        if (AppLanguages != null && !AppLanguages.equals("")) {
            items = Arrays.asList(AppLanguages.toUpperCase().split(","));
            for (int i = 0; i < items.size(); i++) {
                items.set(i, items.get(i).trim());
            }
        }
        return items;
    }

    /**
     * An unset default counts as local. Otherwise the comparison ignores case, so "Local" returns
     * true.
     */
    public boolean IsLocalLanguage() {
        if (DefaultLanguage != null && !DefaultLanguage.equals(""))
            return DefaultLanguage.toLowerCase().equals("local");
        return true;
    }

    /**
     * True for "ask_once" or "ask_always" in any letter case. An unset or any other value means no
     * prompt.
     */
    public boolean IsAskLanguage() {
        if (SelectLanguageAtStart != null && !SelectLanguageAtStart.equals(""))
            return SelectLanguageAtStart.toLowerCase().equals("ask_once") || SelectLanguageAtStart.toLowerCase().equals("ask_always");
        return false;
    }


    /**
     * Same rule, applied to SelectCategoryAtStart.
     */
    public boolean IsAskCategory() {
        if (SelectCategoryAtStart != null && !SelectCategoryAtStart.equals(""))
            return SelectCategoryAtStart.toLowerCase().equals("ask_once") || SelectCategoryAtStart.toLowerCase().equals("ask_always");
        return false;
    }
}

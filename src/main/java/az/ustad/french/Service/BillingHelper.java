package az.ustad.french.Service;

import android.app.Activity;
import android.util.Log;

import az.ustad.french.Model.InappStatusItem;

import com.android.vending.billing.BillingProcessor;

/**
 * In-app purchases. The constructor asks the store what the player owns and caches it as JSON
 * (LocalDataHelper.KeyCacheBillingStatus), so the static getters work anywhere without a store
 * connection.
 */
public class BillingHelper {

    public static final String ProductRemoveAd = "remove_ad";
    public static final String ProductBonusVersion = "bonus_version";
    public static final String ProductFullDuel = "full_duel";
    public static final String ProductCampaign = "campaign";

    public interface OnPurchaseListener {
        void onPurchaseComplete(String productId, boolean isPurchased);
    }

    Activity activity;
    BillingProcessor billingProcessor;

    public BillingHelper(Activity activity) {
        this.activity = activity;
        // Needs UtilHelper.settings loaded, which AppController.onCreate does at start.
        billingProcessor = new BillingProcessor(activity, UtilHelper.settings.AppLicenceKey);
        // Each new BillingHelper rewrites the cache from the store's answer.
        SaveStatus();
    }

    private void SaveStatus() {
        InappStatusItem status = new InappStatusItem();
        status.IsBuyRemoveAd = billingProcessor.isPurchased(ProductRemoveAd);
        status.IsBuyBonusVersion = billingProcessor.isPurchased(ProductBonusVersion);
        status.IsBuyFullDuel = billingProcessor.isPurchased(ProductFullDuel);
        status.IsBuyCampaign = billingProcessor.isPurchased(ProductCampaign);
        // All four flags are written together as one JSON object, replacing the last cache.
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheBillingStatus, UtilHelper.gson.toJson(status));
    }

    /**
     * The cached status; nothing bought while nothing is cached.
     */
    public static InappStatusItem GetCurrentStatus() {
        String cache = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus);
        InappStatusItem status = UtilHelper.gson.fromJson(cache, InappStatusItem.class);
        // Gson gives null for a missing cache, which reads as nothing bought.
        return status != null ? status : new InappStatusItem();
    }

    /**
     * The purchases for the web service's user info, e.g. "RemoveAd:0,BonusVersion:1,FullDuel:0,Campaign:0".
     */
    public static String GetUserBillingInfo() {
        InappStatusItem status = GetCurrentStatus();
        return "RemoveAd:" + (status.IsBuyRemoveAd ? 1 : 0)
                + ",BonusVersion:" + (status.IsBuyBonusVersion ? 1 : 0)
                + ",FullDuel:" + (status.IsBuyFullDuel ? 1 : 0)
                + ",Campaign:" + (status.IsBuyCampaign ? 1 : 0);
    }

    /**
     * Buys one of the Product* ids. The listener hears later, on the main thread, whether the
     * player owns it now; the cached status is refreshed first on success.
     */
    public void Purchase(String productId, final OnPurchaseListener listener) {
        billingProcessor.purchase(activity, productId, new BillingProcessor.PurchaseCallback() {
            @Override
            public void onPurchased(String productId) {
                // The cache is refreshed before the listener runs, so GetCurrentStatus already
                // sees the purchase there.
                SaveStatus();
                if (listener != null)
                    listener.onPurchaseComplete(productId, true);
            }

            @Override
            public void onPurchaseError(String productId) {
                // An error, a refusal included, reports false and leaves the cache as it was.
                Log.d("BillingHelper", "Purchase refused: " + productId);
                if (listener != null)
                    listener.onPurchaseComplete(productId, false);
            }
        });
    }
}

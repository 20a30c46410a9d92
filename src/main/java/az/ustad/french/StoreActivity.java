/*
 * Shows which of the four purchases the user already owns and starts a purchase when a store
 * button is tapped. Ownership comes from BillingHelper's current status and is read again after
 * each purchase attempt, so a completed purchase disables its button.
 */
package az.ustad.french;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import az.ustad.french.Model.InappStatusItem;
import az.ustad.french.Service.BillingHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.BaseActivity;

/**
 * The in-app purchases of InappStatusItem, each with a button that buys it, or reads "Owned".
 */
public class StoreActivity extends BaseActivity {

    BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings are loaded before the billing helper is created and the status is read.
        UtilHelper.LoadSettings();
        this.setContentView(R.layout.activity_store);
        billingHelper = new BillingHelper(this);
        RefreshStatus();
    }

    public void RefreshStatus() {
        InappStatusItem status = BillingHelper.GetCurrentStatus();
        SetOwned(R.id.store_btnRemoveAd, status.IsBuyRemoveAd);
        SetOwned(R.id.store_btnBonusVersion, status.IsBuyBonusVersion);
        SetOwned(R.id.store_btnFullDuel, status.IsBuyFullDuel);
        SetOwned(R.id.store_btnCampaign, status.IsBuyCampaign);
    }

    private void SetOwned(int buttonId, boolean owned) {
        Button button = (Button) this.findViewById(buttonId);
        button.setText(owned ? R.string.str_store_owned : R.string.str_store_buy);
        // An owned item's button is disabled so it cannot be bought again.
        button.setEnabled(!owned);
    }

    public void onBuy(View view) {
        int id = view.getId();
        // Any view id other than the first three falls through to the campaign product.
        String productId = id == R.id.store_btnRemoveAd ? BillingHelper.ProductRemoveAd
                : id == R.id.store_btnBonusVersion ? BillingHelper.ProductBonusVersion
                : id == R.id.store_btnFullDuel ? BillingHelper.ProductFullDuel
                : BillingHelper.ProductCampaign;
        billingHelper.Purchase(productId, new BillingHelper.OnPurchaseListener() {
            @Override
            public void onPurchaseComplete(String productId, boolean isPurchased) {
                // The status is read again after a refusal as well, so the buttons show what
                // BillingHelper reports.
                Toast.makeText(StoreActivity.this, isPurchased ? R.string.str_store_thanks : R.string.str_store_refused, Toast.LENGTH_LONG).show();
                RefreshStatus();
            }
        });
    }
}

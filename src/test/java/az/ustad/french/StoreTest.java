/*
 * Checks the store screen against owned purchases. With only the remove-ad product owned, its
 * button reads Owned and is disabled, while the bonus version offers Buy and a purchase attempt is
 * refused.
 */
package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import az.ustad.french.Service.BillingHelper;

import com.android.vending.billing.BillingProcessor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends AppTest {

    @Test
    public void purchasesShownABuyRefused() {
        BillingProcessor.setTestOwnedProducts(BillingHelper.ProductRemoveAd);
        MainActivity main = StartMain();
        main.findViewById(R.id.main_btnStore).performClick();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Button removeAd = store.findViewById(R.id.store_btnRemoveAd);
        Button bonus = store.findViewById(R.id.store_btnBonusVersion);
        assertEquals("Owned", removeAd.getText().toString());
        assertFalse(removeAd.isEnabled());
        assertEquals("Buy", bonus.getText().toString());

        bonus.performClick();
        // BillingProcessor posts the refusal to the main looper, so the toast appears only once
        // Wait.Until runs it.
        Wait.Until(() -> store.getString(R.string.str_store_refused).equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The refusal leaves the bonus version unbought and its button unchanged.
        assertFalse(BillingHelper.GetCurrentStatus().IsBuyBonusVersion);
        assertEquals("Buy", bonus.getText().toString());
    }
}

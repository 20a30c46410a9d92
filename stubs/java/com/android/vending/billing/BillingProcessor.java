// Stand-in for Google Play in-app billing, in the shape Service/BillingHelper calls it. It answers
// unpaid: nothing is owned and every purchase is refused, unless a test has called
// setTestOwnedProducts. Purchase answers come later, on the main thread.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

    public interface PurchaseCallback {
        void onPurchased(String productId);

        void onPurchaseError(String productId);
    }

    private static Set<String> ownedProducts = new HashSet<String>();

    /**
     * licenseKey is the app's Play licence key (settings.AppLicenceKey); the stand-in checks no
     * signature with it.
     */
    public BillingProcessor(Context context, String licenseKey) {
    }

    /**
     * TEST HOOK. The products the player owns from now on (none given: nothing owned).
     */
    public static void setTestOwnedProducts(String... productIds) {
        ownedProducts = new HashSet<String>(Arrays.asList(productIds));
    }

    public boolean isPurchased(String productId) {
        return ownedProducts.contains(productId);
    }

    /**
     * An owned product is reported as purchased; any other purchase is refused.
     */
    public void purchase(Activity activity, final String productId, final PurchaseCallback callback) {
        final boolean owned = isPurchased(productId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (owned)
                    callback.onPurchased(productId);
                else
                    callback.onPurchaseError(productId);
            }
        });
    }
}

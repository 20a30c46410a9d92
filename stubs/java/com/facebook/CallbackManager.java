// Stand-in for the Facebook Android SDK's CallbackManager (com.facebook). Activities hand it their
// results, as MainActivity and GameActivity do.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    /**
     * The stand-in's login opens no screen (LoginManager answers its callback itself), so no result
     * is ever this manager's to handle.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

// Stand-in for the Facebook Android SDK's FacebookCallback (com.facebook): how a login ends. The
// stand-in's login never fails, so there is no error case.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();
}

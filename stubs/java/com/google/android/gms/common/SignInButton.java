// Stand-in for Google Play services' SignInButton (com.google.android.gms.common), placed in a
// layout: a Button labelled "Google". The app sets its click listener.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.gms.common.api.Scope;

public class SignInButton extends Button {

    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Google");
    }

    /**
     * The stand-in has one look for every size.
     */
    public void setSize(int buttonSize) {
    }

    /**
     * The stand-in's label does not change with the scopes.
     */
    public void setScopes(Scope[] scopes) {
    }
}

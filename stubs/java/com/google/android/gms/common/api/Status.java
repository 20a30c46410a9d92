// Stand-in for Google Play services' Status (com.google.android.gms.common.api): the result of a
// sign-out. The stand-in's sign-out always succeeds and callers read nothing from it.
package com.google.android.gms.common.api;

public final class Status {
}

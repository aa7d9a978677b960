// Stand-in for the old Facebook Android SDK: the error a sign-in dialog reports.
package com.facebook.android;

public class DialogError extends Exception {
}

// Stand-in for the old Facebook Android SDK: an error answer from Facebook.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}

// Stand-in for Google's ad listener (not served here): callers override what they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

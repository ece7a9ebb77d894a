// Stand-in for Facebook Audience Network: what the listener's callbacks name.
package com.facebook.ads;

public interface Ad {
}

// Stand-in for Audience Network, which can't be had here: it only lets the app's code run.
package com.facebook.ads;

public interface Ad {
}

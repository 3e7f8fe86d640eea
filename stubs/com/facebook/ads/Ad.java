// Stand-in for the Audience Network SDK: what a listener is told about.
package com.facebook.ads;

public interface Ad {
}

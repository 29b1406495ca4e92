// Stand-in for the Facebook Audience Network SDK (not served here): the ad every listener callback names.
package com.facebook.ads;

public interface Ad {
}

// Stand-in for the Facebook Audience Network SDK (not served here): the test devices the app names.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    public static final Set<String> testDevices = new HashSet<>();

    /**
     * This stub only records the hash; the SDK also serves test ads to that device.
     */
    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}

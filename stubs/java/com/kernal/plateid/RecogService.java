// Stand-in for the Kernal plate reader's RecogService (not served on Maven Central): here a plain
// class that only holds the "province abbreviation" flag the app sets; the reader is a device.
package com.kernal.plateid;

public class RecogService {
    public static boolean recogModel;
}

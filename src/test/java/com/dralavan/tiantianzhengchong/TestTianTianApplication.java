package com.dralavan.tiantianzhengchong;

import java.io.File;

/**
 * The host's part under Robolectric: a device gives every app a nativeLibraryDir, which
 * Fresco's SoLoader reads at start; Robolectric gives none, so this sets one.
 */
public class TestTianTianApplication extends TianTianApplication {

    @Override
    public void onCreate() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "ttzc-native-libs");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        super.onCreate();
    }
}

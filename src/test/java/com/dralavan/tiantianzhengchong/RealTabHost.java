package com.dralavan.tiantianzhengchong;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: Robolectric's own TabHost shadow puts tab indicators straight into the host
 * and never shows the TabWidget; this one lets the framework's TabHost run as on a device, so
 * MainActivity's tab bar shows and its tabs are tapped as a user does.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Robolectric shadows TabSpec too; the framework's own one runs. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}

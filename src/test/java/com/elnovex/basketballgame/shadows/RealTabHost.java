package com.elnovex.basketballgame.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the framework's own TabHost run in place of Robolectric's fake. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}

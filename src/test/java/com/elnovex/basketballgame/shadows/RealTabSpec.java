package com.elnovex.basketballgame.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the framework's own TabSpec run in place of Robolectric's fake. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}

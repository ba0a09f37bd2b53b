package com.elnovex.basketballgame.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the framework's own TabActivity start its tab activities. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}

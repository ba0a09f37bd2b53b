package com.elnovex.basketballgame.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the framework's own ActivityGroup run its LocalActivityManager. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}

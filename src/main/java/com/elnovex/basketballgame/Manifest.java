/*
 * Exposes the app's push-message permission name as a compile-time constant.
 */
package com.elnovex.basketballgame;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.elnovex.basketballgame.permission.JPUSH_MESSAGE";
	}
}

/*
 * Pairs a numeric user_id with a nickname, both public, with no logic.
 */
package com.elnovex.basketballgame.domain;

public class Captain {
    public int user_id;
    public String nickname;

}

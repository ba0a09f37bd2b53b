/*
 * One ranking row with user id, nickname, a float chuan amount and add time.
 */
package com.elnovex.basketballgame.http.response;

public class RankRs {
    public String add_time;
    public float chuan;
    public String nickname;
    public String user_id;
}

package com.elnovex.basketballgame.http.response;

/**
 * 排名返回（RankFragment 只声明了该类型的字段，未使用）
 */
public class Rankn {
}

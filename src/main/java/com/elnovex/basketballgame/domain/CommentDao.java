/*
 * Holds two public String fields, num and xiang, and nothing else.
 */
package com.elnovex.basketballgame.domain;

public class CommentDao {
    public String num;
    public String xiang;
}

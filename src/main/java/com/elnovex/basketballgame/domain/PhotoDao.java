/*
 * Holds a record's id and thum as public Strings, with no logic.
 */
package com.elnovex.basketballgame.domain;

public class PhotoDao {
    public String id;
    public String thum;
}

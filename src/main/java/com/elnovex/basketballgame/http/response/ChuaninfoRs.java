package com.elnovex.basketballgame.http.response;

/**
 *
 * 传价格列表返回
 *
 */
public class ChuaninfoRs {
    public String chuan_id;
    /**
     * num is a float, so fractional chuan amounts can be represented.
     */
    public float num;
    /** 传数类型 1普通类型 2擂台专用 **/
    public int type;
    /** 擂台id **/
    public int typeid;
}

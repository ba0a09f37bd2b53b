/*
 * Holder for a server reply: success flag, message, and either one object of type T or a list of T
 * with a total count. Parsers fill it through the setters, and callers check getState before
 * reading the data.
 */
package com.framework.bean;

import java.util.List;

/**
 * 接口返回结果：状态、信息、单个对象、列表和总条数
 */
public class BaseResponseEntity<T> {

	/**
	 * Defaults to false, so a reply whose state is never set reads as a failure.
	 */
	private boolean state;

	private String msg;

	private T singleDomain;

	/**
	 * May be null; MyDialog checks for that before iterating.
	 */
	private List<T> data;

	private int totalsize;

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getSingleDomain() {
		return singleDomain;
	}

	public void setSingleDomain(T singleDomain) {
		this.singleDomain = singleDomain;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public int getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(int totalsize) {
		this.totalsize = totalsize;
	}
}

/*
 * Mutable holder of six public string fields, with no behavior of its own.
 */
package com.framework.bean;

public class AppInfo {
	public String type;

	public String versions;

	public String ver_size;

	public String add_type;

	public String url;

	public String content;
}

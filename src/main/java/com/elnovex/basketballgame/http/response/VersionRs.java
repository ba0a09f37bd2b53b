/*
 * Version-update response with type, version, content, url and size, all as strings.
 */
package com.elnovex.basketballgame.http.response;

/**
 * 版本更新返回
 *
 */
public class VersionRs {

	public String type;
	public String versions;
	public String add_type;
	public String content;
	public String url;
	public String ver_size;
}

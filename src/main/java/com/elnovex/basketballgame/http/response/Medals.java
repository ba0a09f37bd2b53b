/*
 * Holds a single medal, carrying only its image value as a string.
 */
package com.elnovex.basketballgame.http.response;

/**
 * 奖牌
 */
public class Medals {
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}

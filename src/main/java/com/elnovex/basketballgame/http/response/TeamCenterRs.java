/*
 * Team page response bundling a TeamDao with its CommentDao and PhotoDao lists; both lists start
 * null, not empty.
 */
package com.elnovex.basketballgame.http.response;

import com.elnovex.basketballgame.domain.CommentDao;
import com.elnovex.basketballgame.domain.PhotoDao;
import com.elnovex.basketballgame.domain.TeamDao;

import java.util.ArrayList;

public class TeamCenterRs {

	public TeamDao info;
	public ArrayList<CommentDao> comment;
	public ArrayList<PhotoDao> photo;
}

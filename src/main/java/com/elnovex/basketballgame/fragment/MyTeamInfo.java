/*
 * Shows the current user's team panel. onStart chooses between the no-team section, which has a
 * create button, and the team section filled from MApplication.user. The create button opens
 * CreateTeamActivity. Tapping the logo opens a dialog that starts an album pick with code 18 or a
 * camera capture with code 17. setImg lets a caller put a bitmap into the logo view. onCreateView
 * must run before onStart and setImg, because both use the views it looks up.
 */
package com.elnovex.basketballgame.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.MApplication;
import com.framework.activity.BaseFragment;
import com.framework.bean.User;
import com.framework.util.PathUtil;
import com.framework.util.TakePhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovex.basketballgame.CreateTeamActivity;
import com.elnovex.basketballgame.R;

public class MyTeamInfo extends BaseFragment {
	private LinearLayout ll_noteam;
	private LinearLayout ll_haveteam;
	private Button tv_create;
	private TextView team_members;
	private TextView team_lose;
	private TextView team_win;
	private TextView team_name;
	private ImageView iv_usertitle;
	private ImageLoader loader;

	public MyTeamInfo() {
		tag = "MyTeamInfo";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.fragment_myteam, null);
		team_members = (TextView) v.findViewById(R.id.team_members);
		ll_noteam = (LinearLayout) v.findViewById(R.id.ll_noteam);
		ll_haveteam = (LinearLayout) v.findViewById(R.id.ll_haveteam);
		team_lose = (TextView) v.findViewById(R.id.team_lose);
		team_win = (TextView) v.findViewById(R.id.team_win);
		tv_create = (Button) v.findViewById(R.id.tv_create);
		team_name = (TextView) v.findViewById(R.id.team_name);
		iv_usertitle = (ImageView) v.findViewById(R.id.iv_usertitle);
		loader = ImageLoader.getInstance();
		tv_create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						CreateTeamActivity.class);
				getActivity().startActivity(intent);
			}
		});
		iv_usertitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setHeadImg();
			}
		});
		return v;
	}

	/**
	 * Item 0 opens the album, item 1 opens the camera with a fixed file name under the image cache
	 * path, and any other index, which is the cancel item, only dismisses the dialog.
	 */
	public void setHeadImg() {
		new AlertDialog.Builder(getActivity())
				.setTitle("设置我的球队Logo")
				.setItems(new String[] { "选择手机中的照片", "拍照", "取消" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								System.out.println("arg1--->" + which);
								switch (which) {
								case 0:
									TakePhotoUtil.takePhotoAlbum(
											getActivity(),
											18);
									break;
								case 1:
									TakePhotoUtil.takePhotoByCamera(
											getActivity(),
											PathUtil.getImageCachePath()
													+ "default_user_head_img.jpg",
											17);
									break;
								default:
									dialog.dismiss();
								}
							}
						}).show();
	}

	@Override
	public void onStart() {
		// If user is null, neither section's visibility is changed, so both stay as the layout
		// sets them.
		User user = MApplication.user;
		if (user != null) {
			// A null or empty team id counts as having no team. It shows the create section and
			// hides the team section.
			if (TextUtils.isEmpty(user.getUserteamId())) {
				ll_noteam.setVisibility(View.VISIBLE);
				ll_haveteam.setVisibility(View.GONE);
			} else {
				ll_noteam.setVisibility(View.GONE);
				ll_haveteam.setVisibility(View.VISIBLE);

				// This runs on every onStart, so each return to the fragment reads
				// MApplication.user again.
				team_name.setText(user.getUserteamName());
				team_win.setText("胜：" + user.getWin());
				team_lose.setText("负：" + user.getLose());
				team_members.setText(user.getUserteamMembers());
				// The team logo path from the user is appended to a fixed host prefix to form the
				// image URL.
				loader.displayImage("http://app.example" + user.getTeamlogo(),
						iv_usertitle);
			}
		}
		super.onStart();
	}

	/**
	 * iv_usertitle is null until onCreateView has run, so this must be called after that.
	 */
	public void setImg(Bitmap bit) {
		iv_usertitle.setImageBitmap(bit);
	}
}

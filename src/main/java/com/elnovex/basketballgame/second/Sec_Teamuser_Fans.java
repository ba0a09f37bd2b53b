/*
 * Lists a team's fans by nickname and avatar URL. Both lists arrive through the starting Intent
 * under the keys "nicknames" and "fansUrls", and are handed unchanged to a FansAdapter on the
 * ListView.
 */
package com.elnovex.basketballgame.second;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.framework.activity.BaseActivity;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.adapter.FansAdapter;

import java.util.List;

public class Sec_Teamuser_Fans extends BaseActivity {
	private ListView lv_teamuser_fans;
	private List<String> nicknames;
	private List<String> fansUrls;
	private FansAdapter adapter;
	private Intent intent;
	
	@Override
	protected void initHead() {
		tv_head_title.setText("球迷");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sec_teamuser_fans);
	}

	@Override
	protected void findViewById() {
		lv_teamuser_fans = (ListView) findViewById(R.id.lv_teamuser_fansId);
	}

	@Override
	protected void setUpView() {
		intent = getIntent();
		// These are unchecked casts of Serializable extras. If an extra is absent,
		// getSerializableExtra returns null and that null goes to FansAdapter.
		nicknames = (List<String>) intent.getSerializableExtra("nicknames");
		fansUrls = (List<String>) intent.getSerializableExtra("fansUrls");
		adapter = new FansAdapter(Sec_Teamuser_Fans.this, nicknames, fansUrls);
		lv_teamuser_fans.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		
	}

	@Override
	protected void processLogic() {
		
	}

}

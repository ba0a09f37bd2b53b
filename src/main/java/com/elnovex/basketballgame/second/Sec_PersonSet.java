/*
 * Personal settings menu with three rows, which open the personal settings screen, the personal
 * team screen, or Sec_SelectPro with the extra "yuechuan" set to "2".
 */
package com.elnovex.basketballgame.second;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.activity.BaseActivity;
import com.elnovex.basketballgame.R;

public class Sec_PersonSet extends BaseActivity {
    private RelativeLayout rl_team;
    private RelativeLayout rl_single, rl_changeTeamType;
    private TextView tv_team_num;

    @Override
    protected void initHead() {
        setHeadTitle("个人设置");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.sec_personal_set);
    }

    @Override
    protected void findViewById() {
        rl_team = (RelativeLayout) findViewById(R.id.rl_team);
        tv_team_num = (TextView) findViewById(R.id.tv_team_num);
        rl_single = (RelativeLayout) findViewById(R.id.rl_single);
        rl_changeTeamType = (RelativeLayout) findViewById(R.id.rl_changeTeamTypeId);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setListener() {
        // All three rows share this activity as their listener, and onClickEvent tells them apart
        // by view id.
        rl_single.setOnClickListener(this);
        rl_team.setOnClickListener(this);
        rl_changeTeamType.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_single:
                skipActivity(Sec_Personal_Setting.class);
                break;
            case R.id.rl_team:
                skipActivity(Sec_Personal_Myteam.class);
                break;
            case R.id.rl_changeTeamTypeId:
                // Uses an explicit Intent rather than skipActivity, because this screen needs the
                // "yuechuan" extra.
                Intent intent = new Intent(this, Sec_SelectPro.class);
                intent.putExtra("yuechuan", "2");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void processLogic() {
    }
}

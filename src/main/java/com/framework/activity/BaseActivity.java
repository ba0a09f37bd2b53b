/*
 * Wraps each subclass screen in a shared frame. onCreate installs a layout holding a header bar
 * and an empty content container, then initView runs the subclass hooks in a fixed order.
 * setContentView is overridden to inflate the subclass layout into that container instead of
 * replacing the frame. findViewById is overridden to search only the inflated layout, so any
 * lookup needs setContentView called first. Header button clicks come to onClick: the left button
 * finishes the activity and every other click goes to onClickEvent.
 */
package com.framework.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.util.MyToast;
import com.meg7.widget.CircleImageView;
import com.elnovex.basketballgame.R;

public abstract class BaseActivity extends CommonActivity implements View.OnClickListener {
    private LinearLayout layout_content;
    private View contentView;
    
    protected RelativeLayout head_layout;
    /***
     * 头部标题栏
     */
    protected TextView tv_head_title;
    /**
     * 头部左边Button
     */
    protected TextView btn_head_left;
    /**
     * 头部右边Button
     */
    protected TextView btn_head_right;
    /**
     * 头部右边头像按钮
     */
    protected CircleImageView iv_head_right;
    
    /** 整个线性布局的窗体   头部虚拟窗体和内容窗体、底部虚拟窗体   布局 */
    protected LinearLayout ll_frame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super, not the override, because the override writes into layout_content, which is
        // not assigned yet.
        super.setContentView(R.layout.zfw_baseact_layout);

        // Uses super.findViewById because the override searches contentView, which is still null
        // at this point.
        ll_frame = (LinearLayout) super.findViewById(R.id.ll_frame);
        head_layout = (RelativeLayout) super.findViewById(R.id.head_layout);
        tv_head_title = (TextView) super.findViewById(R.id.tv_head_title);
        btn_head_left = (TextView) super.findViewById(R.id.btn_head_left);
        btn_head_right = (TextView) super.findViewById(R.id.btn_head_right);
        iv_head_right = (CircleImageView) super.findViewById(R.id.iv_head_right);
        
        btn_head_left.setOnClickListener(this);
        btn_head_right.setOnClickListener(this);
        
        // Only shows a toast. Creation continues the same way with or without a network.
        if (!isNetworkAvailable()) {	
        	MyToast.showToast(getApplicationContext(), "网络断开，请您设置网络");
		}
        
        
        // Must be assigned before initView, because the subclass's setContentView call during the
        // hooks adds its layout to this container.
        layout_content = (LinearLayout) super.findViewById(R.id.frame_content);
        initView();
    }
    /**
     * Returns true at the first network the ConnectivityManager reports as CONNECTED. It returns
     * false if the service is null or the list is null or empty.
     */
    public boolean isNetworkAvailable() {  
        boolean isAvailable = false;  
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (cm != null) {  
            NetworkInfo[] info = cm.getAllNetworkInfo();  
            if (info != null && info.length > 0) {  
                for (int i = 0; i < info.length; i++) {  
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
                        isAvailable = true;
                        break;
                        
                    }  
                }  
            }  
        }  
        return isAvailable;  
    }  
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so MATCH_PARENT params are supplied at addView instead.
        // removeAllViews makes a second call replace the earlier content rather than stack on it.
        contentView = getLayoutInflater().inflate(layoutResID, null);
        layout_content.removeAllViews();
        layout_content.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 重写改View，替换内容窗体的view  
     */
    @Override
    public View findViewById(int id) {
        // Header views are outside contentView and cannot be found here. Use the protected header
        // fields for them.
        return contentView.findViewById(id);
    }
    
    
    /**
     * activity启动入口
     */
    public void initView() {
        // The header is set up first, then the layout, view lookup, setup, listeners and logic.
        // Lookups in findViewById() fail unless loadViewLayout has already set the content view.
        initHead();
        loadViewLayout();
        findViewById();
        setUpView();
        setListener();
        processLogic();
    }
    
    protected abstract void loadViewLayout();

    //中间对应布局
    protected abstract void findViewById();
    
    //中间对应布局
    protected abstract void setUpView();
    
    protected abstract void setListener();

    //中间对应布局
    protected abstract void processLogic();
    
   //头部的操作
    protected abstract void initHead();
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_head_left:	//	左上角返回按钮的点击事件
            finish();
            break;
        default:
            // The right header button also lands here, since this class registers itself as its
            // listener but handles only the left one.
            onClickEvent(v);
            break;
        }
    }

    //其他点击事件
    protected abstract void onClickEvent(View v);
    
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the menu key, super.onKeyDown is skipped and false reports the key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			System.out.println("base菜单按钮点击响应");
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
    
    protected void setHeadRight(String text){
    	// Makes the right header button visible whenever text is set. Nothing in this class hides
    	// it again.
    	btn_head_right.setVisibility(View.VISIBLE);
    	btn_head_right.setText(text);
    }
    
    protected void setHeadTitle(String text){
    	tv_head_title.setText(text);
    }
}

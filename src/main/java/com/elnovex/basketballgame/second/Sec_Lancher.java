/*
 * Splash screen: it shows the splash layout, logs the display size and device build info, and
 * after five seconds opens Sec_Main if MApplication reports a login, or Sec_Login otherwise, then
 * finishes itself.
 */
package com.elnovex.basketballgame.second;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;

import com.framework.MApplication;
import com.elnovex.basketballgame.R;

/**
 * 开机动画界面
 *
 */
public class Sec_Lancher extends Activity {
	Handler handler=new Handler()
	{
		public void handleMessage(Message msg) {
			// If the splash is already finishing when the delay ends, for example because the user
			// left it, no next screen is opened.
			if (!isFinishing()) {

				if(MApplication.isLogin()){
					Intent mainInt = new Intent();
					mainInt.setClass(Sec_Lancher.this, Sec_Main.class);
					startActivity(mainInt);
				}else{
					Intent loginInt=new Intent();
					loginInt.setClass(Sec_Lancher.this, Sec_Login.class);
					startActivity(loginInt);
				}
				finish();
			}
		};
	};
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		getWindowSise();
		
		
		
		// The message's what value of 1 is not checked, so any message to this handler triggers
		// the navigation.
		handler.sendEmptyMessageDelayed(1, 5000);
	}
	
	@SuppressLint("NewApi")
	private void  getWindowSise(){
		// getSize writes the display size into the Point. The values are only printed.
		Display display =getWindowManager().getDefaultDisplay();
    	Point size = new Point();

    	display.getSize(size);
        int width = size.x;
        int height = size.y;
        System.out.println("width---->" + width+ "height--->" + height);
        System.out.println("model-->" +Build.MODEL);  
        System.out.println("release-->" +Build.VERSION.RELEASE); 
        
        
        
	}
}

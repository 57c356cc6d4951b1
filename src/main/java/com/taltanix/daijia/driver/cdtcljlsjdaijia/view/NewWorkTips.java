/*
 * Dialog-style screen that shows a title and message taken from the intent and can loop an alert
 * sound until it is dismissed. onStart creates the player each time the screen becomes visible,
 * and either onStop or the cancel button stops and releases it, so each visible period gets its
 * own player.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;

/**
 * 
 * 提示订单对话框
 * 
 * */

public class NewWorkTips extends BaseActivity implements View.OnClickListener{
	private MediaPlayer player;
    private TextView titleView;
    private TextView contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the window rejects feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.em_newwork_tips);
	    
	    findViewById(R.id.em_tips_cancel).setOnClickListener(this);
	    
	    titleView = (TextView) findViewById(R.id.em_tips_title);
	    contentView = (TextView) findViewById(R.id.em_tips_content);
	    
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// "one" selects beep_2, "two" selects beep_3, and anything else, including a missing
		// extra, selects new_msg.
		String playType = getIntent().getStringExtra("play");
		if("one".equals(playType)){
			player = MediaPlayer.create(NewWorkTips.this, R.raw.beep_2);
		}else if("two".equals(playType)){
			player = MediaPlayer.create(NewWorkTips.this, R.raw.beep_3);
		}else{
			player = MediaPlayer.create(NewWorkTips.this, R.raw.new_msg);
		}
		// MediaPlayer.create returns null on failure, so every later use checks for that.
		if(player!=null){
	    	player.setLooping(true);
	    }
		titleView.setText(getIntent().getStringExtra("title"));
		contentView.setText(getIntent().getStringExtra("content"));

		// The sound plays only when isNew is true; otherwise the dialog appears silently.
		boolean play = getIntent().getBooleanExtra("isNew", false);
		if(play && player!=null){
			player.start();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.em_tips_cancel:
			if (null != player) {
				player.stop();
				player.release();
				player = null;
			}
			finish();
			break;

		default:
			break;
		}
	}

    @Override
    protected void onStop() {
        if (null != player) {
            player.stop();
            player.release();
            player = null;
        }
        // Sets the slide animation used as this screen goes away.
        overridePendingTransition(R.anim.slideinleft, R.anim.slideoutright);
        super.onStop();
    }
}

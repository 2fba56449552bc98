/*
 * Screen where the user types feedback text and submits it. The submit handler checks the text,
 * disables the button for two seconds to block repeated taps, and starts a SendFeedbackTask. That
 * task shows a blocking progress dialog and calls FeedbackAction on a background thread. Back on
 * the UI thread, it closes the screen on success or shows a failure toast. The back button just
 * finishes the activity.
 */
package com.dramenia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvovik.DoodleClimb.R;

public class FeedbackActivity extends Activity
{
	public static boolean bTip;
	Handler timerhandler;
	private EditText mContactEdit = null;
	private EditText mContentEdit = null;
	
	private ImageView mLeftBtn = null;
	private ImageView mRightBtn = null;
	
	private Button mSubmitBtn = null;
	private Button mBackBtn = null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_main);
		
		// 初始化界面
		initView();
	
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
		bTip = true;
		// Created on the main thread, so the delayed runnable posted from the click handler runs
		// on the UI thread, where changing the button is allowed.
		timerhandler = new Handler();
	}
	
	private void initView()
	{
		this.mContentEdit = findViewById(R.id.feedback_content_edit);
		
		this.mSubmitBtn = findViewById(R.id.right_btn);
		mSubmitBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String content = mContentEdit.getText().toString().trim();
				String contact = "";
				// Disabled before validation and re-enabled 2000 ms later whatever the outcome, so
				// a second tap within two seconds does nothing even while a request is still
				// running.
				mSubmitBtn.setEnabled(false);
				timerhandler.postDelayed(new Runnable(){  
					
                    // 在Handler所属线程中执行  
                    public void run()  
                    {  
                        {  
                        	bTip = true;
                        	mSubmitBtn.setEnabled(true);
                        }  
                    }  
                }, 2000);
				// Content was trimmed first, so whitespace-only input counts as empty and no
				// request is sent.
				if (content.equals(""))
				{
					Toast.makeText(FeedbackActivity.this, R.string.request_content, Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The thanks toast appears as soon as the task starts, before the server has
					// answered.
					Toast.makeText(FeedbackActivity.this, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
					// The contact passed along is the empty string set in this handler.
					SendFeedbackTask task = new SendFeedbackTask(FeedbackActivity.this, content, contact);
					task.execute("");
				}	
			}
			
		});
        mBackBtn = findViewById(R.id.left_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener()
        {        	
			@Override
			public void onClick(View v)
			{					
				FeedbackActivity.this.finish();					
			}			
        });  
	}
	
	public native void SNSActionFeedback(String content, String contact);
	
	/**
	 * Runs the network call through AsyncTask so it stays off the main thread, where Android
	 * blocks network access; onPreExecute and onPostExecute run on the UI thread before and after
	 * doInBackground.
	 */
	private class SendFeedbackTask extends AsyncTask<Object, Object, Object>
	{
		private Context mContext = null;
		private String mContact = "";
		private String mContent = "";
		private ProgressDialog mProgDialog = null;
		
		public SendFeedbackTask(Context context, String content, String contact)
		{
			this.mContext = context;
			this.mContent = content;
			this.mContact = contact;
			Log.i("SendFeedbackTask", "SendFeedbackTask()");
		}
		
		@Override
		protected Object doInBackground(Object... params)
		{
			Log.i("SendFeedbackTask", "doInBackground");
			return new FeedbackAction(this.mContext).sendFeedbackMessage(this.mContent, this.mContact);
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			Log.i("SendFeedbackTask", "onPostExecute");
			// 关闭进度条
			if (this.mProgDialog != null)
			{
				this.mProgDialog.dismiss();
			}
			// The result is the boxed int from sendFeedbackMessage, where 0 means the server
			// replied with errcode 0; any other value, including one from an empty or unparsable
			// reply, shows the failure toast and leaves the screen open.
			if ((Integer)result == 0)
			{
				FeedbackActivity.this.finish();
				Toast.makeText(FeedbackActivity.this, R.string.feedback_success, Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(FeedbackActivity.this, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected void onPreExecute()
		{
			Log.i("SendFeedbackTask", "onPreExecute");
			// 进度条
			this.mProgDialog = new ProgressDialog(FeedbackActivity.this);
			this.mProgDialog.setMessage(getString(R.string.waiting));
			// Non-cancelable so the user cannot dismiss it and use the screen while the request is
			// pending; onPostExecute dismisses it.
			this.mProgDialog.setCancelable(false);
			this.mProgDialog.show();
		}
	}

}

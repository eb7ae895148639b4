/*
 * Runs a feedback form: it lays out name, email and comment fields and rescales their label text.
 * On a button press it either checks the input and hands off to the subclass's send_feedback, or,
 * in admin mode, calls get_comments and reveals a list view. Subclasses supply both the sending
 * and the fetching.
 */
package com.mellatro.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.corequiz.R;
import com.mellatro.others.HoloCircularProgressBar;

public  abstract class BaseFeedbackActivity extends ParentActivity {
	public int page=0;
	protected Context context;
	private Button btnFeedback;
	protected EditText etName, etEmail, etComment;
	protected TextView tvThank, tvName, tvEmail, tvComment;

	protected HoloCircularProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setTitle("Feedback");
		}

		setContentView(R.layout.activity_feedback_layout);
		btnFeedback = (Button) findViewById(R.id.btnFeedback);

		etName = (EditText) findViewById(R.id.etName);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etComment = (EditText) findViewById(R.id.etComment);

		tvThank = (TextView) findViewById(R.id.tvThank);

		tvName = (TextView) findViewById(R.id.tvName);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvComment = (TextView) findViewById(R.id.tvComment);
		// getTextSize returns pixels while setTextSize takes sp, so dividing by scaledDensity
		// recovers sp before scaling: 24 px at 1.5 is 16 sp, and a ScreenScale of 1.25 gives 20
		// sp.
		tvName.setTextSize(tvName.getTextSize() / MyGlobal.scaledDensity * MyGlobal.ScreenScale);
		tvEmail.setTextSize(tvEmail.getTextSize() / MyGlobal.scaledDensity * MyGlobal.ScreenScale);
		tvComment.setTextSize(tvComment.getTextSize() / MyGlobal.scaledDensity
				* MyGlobal.ScreenScale);
		tvThank.setTextSize(tvThank.getTextSize() / MyGlobal.scaledDensity * MyGlobal.ScreenScale);
		btnFeedback.setTextSize(btnFeedback.getTextSize() / MyGlobal.scaledDensity
				* MyGlobal.ScreenScale);
		pb = (HoloCircularProgressBar) findViewById(R.id.pb);

		btnFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Admin mode skips all validation.
				if(MyGlobal.admin_mode) get_comments();
				else{
					final Animation shake = AnimationUtils.loadAnimation(context,
							R.anim.shake);
					// Checks run in order and stop at the first failure, which shakes that field
					// and shows a centered toast.
					if (etName.getText().toString().equals("")) {
						etName.startAnimation(shake);
						Toast t = Toast.makeText(context, "Name cannot be blank",
								Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					} else if (etEmail.getText().toString().equals("")) {
						etEmail.startAnimation(shake);
						Toast t = Toast.makeText(context,
								"Email cannot be blank", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					} else if (etComment.getText().toString().equals("")) {
						etComment.startAnimation(shake);
						Toast t = Toast.makeText(context,
								"Comment cannot be blank", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					} else if (etComment.getText().toString().length() < 32) {
						etComment.startAnimation(shake);
						Toast t = Toast.makeText(context,
								"Comment must be at least 32 characters",
								Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					} else {
						// Hiding the button blocks repeat sends; this class never makes it visible
						// again.
						btnFeedback.setVisibility(View.INVISIBLE);
						send_feedback();
					}
				}
			}
		});
		// lvItem keeps its layout visibility unless admin mode makes it visible.
		if(MyGlobal.admin_mode){
			ListView lvItem= (ListView)findViewById(R.id.lvItem);
			lvItem.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Both methods are package-private, so implementing subclasses must live in
	 * com.mellatro.activity.
	 */
	abstract void send_feedback();
	abstract void get_comments();
}

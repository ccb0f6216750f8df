/*
 * Gives activities shared up and back navigation: the back key calls goUp, which looks up the
 * parent activity through NavUtils and then rebuilds the task stack, navigates up within the
 * current task, or simply finishes, followed by a transition. The three-argument goUp bypasses
 * parent lookup and can reopen MainActivity.
 */
package com.drararel.lahzenegar.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.main.MainActivity;

public abstract class BaseActivity extends AppCompatActivity {

	@Override
	public Intent getSupportParentActivityIntent() {
		final Intent intent = super.getSupportParentActivityIntent();
		if (intent == null) {
			return null;
		}

		// These flags make the parent come forward from the back stack rather than a second copy
		// being pushed on top.
		intent.setFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

		return intent;
	}

	/**
	 * A launch action other than MAIN (for example a VIEW intent from elsewhere) means the parent
	 * may not be in this task; a null action or MAIN counts as the app's own task.
	 */
	private boolean shouldUpRecreateTask(Activity srcActivity) {
		final String action = srcActivity.getIntent().getAction();
		return action != null && !action.equals(Intent.ACTION_MAIN);
	}

	protected void goUp() {
		Log.d("isOpenWhitNotification","goupppp");
		goUp(R.anim.slide_in, R.anim.slide_out);
	}

	protected void goUp(int in, int out) {
		final Intent upIntent = NavUtils.getParentActivityIntent(this);
		// With no parent declared, going up just closes this activity.
		if (upIntent == null) {
			finish();
			Log.d("onBackPreBackPressed","1");
			return;
		}

		if (shouldUpRecreateTask(this)) {
			// Starts the parent together with its own declared parents as a fresh stack, then
			// finishes this activity so it is not left above them.
			TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).startActivities();
			finish();
			Log.d("onBackPreBackPressed","2");
		} else {
			goUpFromActiveTask(upIntent);
			Log.d("onBackPreBackPressed","3");
		}

		overridePendingTransition(in, out);
	}

	protected void goUp(int in, int out,boolean isOpenWhitNotification) {
		// When true, MainActivity is started before finishing so the user still lands somewhere
		// inside the app.
		if (isOpenWhitNotification){
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
		overridePendingTransition(in, out);

	}

	protected void goUpFromActiveTask(final Intent upIntent) {
		NavUtils.navigateUpTo(BaseActivity.this, upIntent);
	}

	@Override
	public void onBackPressed(){
		Log.d("onBackPreBackPressed","ok");
		goUp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already on when any layout is inflated.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		super.onCreate(savedInstanceState);
	}
}

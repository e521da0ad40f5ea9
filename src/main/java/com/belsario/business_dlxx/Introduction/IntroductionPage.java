/*
 * On a first visit, shows the introduction pager, whose last page carries an enter image;
 * otherwise goes straight to LoadingActivity. First-visit state is a SharedPreferences boolean
 * that defaults to true, and this class only reads it. Screen width is measured before branching
 * so the enter image can be sized from it.
 */
package com.belsario.business_dlxx.Introduction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsario.business_dlxx.loading.view.LoadingActivity;
import com.belsario.DrawableIds;
import com.belsario.LayoutRes;
import com.belsario.ViewIds;

public class IntroductionPage extends Activity {

	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.intro_main);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		if (isFirstTimeIn()) {
			showIntroPages();
		} else {
			goToLoading();
		}
	}

	private void goToLoading() {
		final Intent intent = new Intent(this, LoadingActivity.class);
		startActivity(intent);
		finish();
	}

	private void showIntroPages() {
		final IntroPagerController controller = new IntroPagerController(this);

		// Two image pages come before the inflated layout, so the pager has three pages.
		int[] imagesIds = { DrawableIds.intro_info1, DrawableIds.intro_info3};

		final View v = LayoutInflater.from(this).inflate(
				LayoutRes.intro_pager_four, null);
		controller.setPages(imagesIds, v);
		final ImageView iv = (ImageView) v.findViewById(ViewIds.intro_iv_login);

		// Sizes scale with screen width. On a 1080 px screen the image is 594 x 91 px with a 216
		// px bottom margin.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) (0.55 * screenWidth),
				(int) (0.085 * screenWidth));

		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rlp.setMargins(0, 0, 0, (int) (0.2 * screenWidth));
		
		iv.setLayoutParams(rlp);

		iv.setOnClickListener(new EnterClickListener(this));

	}

	private boolean isFirstTimeIn() {
		final SharedPreferences prefs = getSharedPreferences(
				"belsarioCheckFirstTimeIn", Context.MODE_PRIVATE);
		// The same name serves as file and key; a missing key counts as a first visit.
		return prefs.getBoolean("belsarioCheckFirstTimeIn", true);
	}
}

/*
 * Receives the back button view clicked inside CommonTopBackBar.
 */
package com.belsario.core.view;

import android.view.View;

public interface BackClickListener {

	void onBackClick(View v);
}

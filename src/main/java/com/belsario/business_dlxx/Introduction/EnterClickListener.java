/*
 * Handles the click on the intro's last page by opening LoadingActivity and closing the
 * IntroductionPage that hosts it.
 */
package com.belsario.business_dlxx.Introduction;

import android.content.Intent;
import android.view.View;

import com.belsario.business_dlxx.loading.view.LoadingActivity;

class EnterClickListener implements View.OnClickListener
{
    final IntroductionPage page;

    EnterClickListener(IntroductionPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        final Intent intent = new Intent(page, LoadingActivity.class);
        page.startActivity(intent);
        // Finishing keeps the intro off the back stack.
        page.finish();
    }
}

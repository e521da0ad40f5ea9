/*
 * Shows the page_build layout with a single back button. Both that button and the hardware Back
 * key go through goBack instead of the default activity finish.
 */
package com.belsario.business_dlxx.individual.zjjt.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belsario.business_dlxx.individual.zjjt.controller.BuildFun;
import com.belsario.ViewIds;
import com.belsario.LayoutRes;

public class BuildPage extends BuildFun implements View.OnClickListener
{

    private Button backButton = null;

    public BuildPage()
    {
        super();
    }

    /**
     * Must run after setContentView, or findViewById returns null and the listener call throws.
     */
    private void initViews()
    {
        this.backButton = (Button)findViewById(ViewIds.btn_build_back);
        this.backButton.setOnClickListener(this);
    }

    public void onClick(View view)
    {
        // Only the back button is registered, and the id check leaves any other click with no
        // effect.
        if (view.getId() == ViewIds.btn_build_back)
        {
            goBack();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.page_build);
        initViews();
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Back is consumed and sent to goBack. Returning true stops the default handling, which would
     * finish the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goBack();
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}

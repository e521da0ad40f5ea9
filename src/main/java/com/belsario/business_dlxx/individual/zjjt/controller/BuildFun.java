/*
 * Abstract base activity that registers each instance through AppBaseActivity.addView when
 * constructed and exposes backView as goBack.
 */
package com.belsario.business_dlxx.individual.zjjt.controller;

import com.belsario.AppBaseActivity;

public abstract class BuildFun extends AppBaseActivity
{


    public BuildFun()
    {
        super.addView(this);
    }

    public void goBack()
    {
        super.backView();
    }







    protected void onDestroy()
    {
        super.onDestroy();
    }
}

/*
 * Shows a server-supplied web module inside an embedded web view. On creation it reads the module
 * selector from the launching intent into a static field, sets up the web view's clients, settings
 * and script bridge, then asks a remote service for the module's base address, choosing the
 * service method from the selector's group. When the reply arrives, getUrl appends the account, a
 * timestamp and a signed or encrypted key to that address and the page loads. A loading panel
 * hides the web view while a request or page load is in progress, and it also serves as a retry
 * button when the address fetch fails. Back navigation walks the web view's history before leaving
 * the screen.
 */
package com.belsario.webmodule.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsario.core.data.AccountManager;
import com.belsario.core.data.IntentKeys;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.AppConfig;
import com.belsario.core.utils.CipherUtil;
import com.belsario.core.utils.SignUtil;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.WebViewEx;
import com.belsario.util.CommonUtil;
import com.belsario.R;
import com.belsario.webmodule.login.LoginManager;
import com.belsario.webmodule.login.ResponseCallback;
import com.belsario.webmodule.controller.WebModuleOaFun;
import com.belsario.webmodule.session.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WebModuleOaActivity extends WebModuleOaFun implements View.OnClickListener, ResponseCallback
{
    /**
     * Set to null in onDestroy; most client callbacks check for null so that callbacks arriving
     * after destruction do nothing.
     */
    WebViewEx detailView = null;

    private PageInnerLoadingView pageloading = null;
    /**
     * Kept so that onDestroy can cancel the address request while it is still pending.
     */
    private BaseRequest theRpcInstance = null;
    /**
     * Base address from the service, empty until response stores it; onClick treats empty as
     * "retry needed" and shouldOverrideUrlLoading compares link hosts against it.
     */
    private String moduleUrl = "";
    /**
     * Static, so a value set through setModule outlives the instance and is shared by
     * getModuleUrlFromServer and getUrl; it stays "1" until an intent supplies a name.
     */
    private static String moduleselected = "1";

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.webmodule_oa );
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );
        // The order matters: the selector must be set before getModuleUrlFromServer picks a method
        // name, and init must create the panel and web view before the request uses
        // showProgressBar and response uses detailView.
        getModuleName();
        init();
        getModuleUrlFromServer();
    }

    private void turnOnHardwareAcceleration()
    {
        if ( CommonUtil.getSdkVersion() >= 13 )
        {
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );
        }
    }

    /**
     * Only a non-empty "StrName" extra replaces the selector; otherwise the value from an earlier
     * launch, or the default, stays in effect.
     */
    private void getModuleName()
    {
        String name = this.getIntent().getStringExtra( "StrName" );
        if ( !CommonUtil.isEmpty( name ) )
        {
            WebModuleOaActivity.setModule( name );
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        detailView.destroy();
        detailView = null;
        // Cancels an outstanding address request, if there is one, before dropping the reference.
        if ( theRpcInstance != null )
        {
            theRpcInstance.cancel();
            theRpcInstance = null;
        }
    }

    /**
     * Picks the service method in two steps: a group predicate first, then an exact match inside
     * that group. For example, a selector equal to MODULE_XNHY in the Yzh group sends
     * "getMoblieXNHYURL". In the Swzl group any unmatched selector falls back to "getMoblieXXURL";
     * in the other groups an unmatched selector, or one in no group, leaves the method name empty.
     * The reply comes back through response or errResponse.
     */
    private void getModuleUrlFromServer()
    {
        // The panel goes up first so that the web view stays hidden until an address has arrived.
        showProgressBar( "", true );
        String rpserverUrl = AppConfig.getServiceUrl( this ) + "/zfmobile_port/webservice/mobileWebUrl/MobileURLService";
        String rpcNamespace = "http://imp.service.mobileWebUrl.com/";
        String methodName = "";
        if ( IntentKeys.isGroupYzh( moduleselected ) )
        {
            if ( moduleselected.equals( IntentKeys.MODULE_YZH ) )
            {
                methodName = "getMoblieYZHYURL";
            }
            else if ( moduleselected.equals( IntentKeys.MODULE_XNHY ) )
            {
                methodName = "getMoblieXNHYURL";
            }
            else if ( moduleselected.equals( IntentKeys.MODULE_ZSJZ ) )
            {
                methodName = "getMoblieZSJZURL";
            }
        }
        else if ( IntentKeys.isGroupSwzl( moduleselected ) )
        {
            if ( moduleselected.equals( IntentKeys.MODULE_SWZL ) )
            {
                methodName = "getMobileSWZLURL";
            }
            else if ( moduleselected.equals( IntentKeys.MODULE_JLSQ ) )
            {
                methodName = "getMobileJLSQURL";
            }
            else if ( moduleselected.equals( IntentKeys.MODULE_JLSQ_ALT ) )
            {
                methodName = "getMobileJLSQURL";
            }
            else
            {
                methodName = "getMoblieXXURL";
            }
        }
        else if ( IntentKeys.isGroupXg( moduleselected ) )
        {
            methodName = "getMobileXGURL";
        }
        else if ( IntentKeys.isGroupXk( moduleselected ) )
        {
            if ( moduleselected.equals( IntentKeys.MODULE_TTKSQ ) )
            {
                methodName = "getMobileTTKSQURL";
            }
            else if ( moduleselected.equals( IntentKeys.MODULE_XKQKCX ) )
            {
                methodName = "getMobileXKQKCXURL";
            }
            else if ( moduleselected.equals( IntentKeys.MODULE_DJKSBM ) )
            {
                methodName = "getMobileDJKSBMURL";
            }
            else if ( moduleselected.equals( IntentKeys.MODULE_XK ) )
            {
                methodName = "getMoblieXKURL";
            }
        }
        // The activity is passed both as context and as the ResponseCallback that receives the
        // reply.
        theRpcInstance = LoginManager.getInstance( this, this, rpserverUrl, rpcNamespace, methodName, null );
    }

    /**
     * 初始化控件
     * 
     */
    private void init()
    {
        // loading animation
        pageloading = ( PageInnerLoadingView ) findViewById( R.id.ll_page_inner_loading_detail );
        pageloading.setOnClickListener( this );
        pageloading.setVisibility( View.GONE );
        detailView = ( WebViewEx ) findViewById( R.id.webViewContent );
        detailView.setClients( new WebChromeClient()
        {
            @Override
            public void onHideCustomView()
            {
                super.onHideCustomView();
            }

            @Override
            public boolean onJsPrompt( WebView view, String url, String message, String defaultValue,
                    JsPromptResult result )
            {
                // Prompts from a WebViewEx go first to handleJsPrompt, and the default handling
                // runs only if it returns false.
                if ( view instanceof WebViewEx )
                {
                    return detailView.handleJsPrompt( view, url, message, defaultValue, result )
                            ? true : super.onJsPrompt( view, url, message, defaultValue, result );
                }
                return super.onJsPrompt( view, url, message, defaultValue, result );
            }

            @Override
            public void onProgressChanged( WebView view, int newProgress )
            {
                if ( detailView != null )
                {
                    detailView.syncWebView( view );
                    // Each progress value below 100 calls showProgressBar again, but that call
                    // does nothing while the panel is already loading, so the animation isn't
                    // restarted.
                    if ( newProgress == 100 )
                    {
                        hideProgressBar();
                    }
                    else
                    {
                        showProgressBar( "", true );
                    }
                    super.onProgressChanged( view, newProgress );
                }
            }

            @Override
            public void onReceivedTitle( WebView view, String title )
            {
                if ( detailView != null )
                {
                    detailView.syncWebView( view );
                    super.onReceivedTitle( view, title );
                }
            }

            @Override
            public void onShowCustomView( View view, CustomViewCallback callback )
            {
                super.onShowCustomView( view, callback );
            }
        }, new WebViewClient()
        {
            @Override
            public void doUpdateVisitedHistory( WebView view, String url, boolean isReload )
            {
                if ( detailView != null )
                {
                    detailView.syncWebView( view );
                    super.doUpdateVisitedHistory( view, url, isReload );
                }
            }

            @Override
            public void onLoadResource( WebView view, String url )
            {
                if ( detailView != null )
                {
                    detailView.syncWebView( view );
                    super.onLoadResource( view, url );
                }
            }

            @Override
            public void onPageFinished( WebView view, String url )
            {
                if ( detailView != null )
                {
                    detailView.syncWebView( view );
                    super.onPageFinished( view, url );
                }
            }

            @Override
            public void onPageStarted( WebView view, String url, Bitmap favicon )
            {
                if ( detailView != null )
                {
                    detailView.syncWebView( view );
                    super.onPageStarted( view, url, favicon );
                }
            }

            // 出错时加载asset目录下的erro.html
            @Override
            public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
            {
                // Any load error replaces the page with the bundled error page.
                detailView.loadUrl( "file:///android_asset/erro.html" );
            }

            // 模块服务器的页面在本页打开，其他地址交给系统
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url )
            {
                // A link whose host matches the module base address loads in this view; any other
                // host is handed to the system with ACTION_VIEW. Returning true in both branches
                // stops the web view from loading the link on its own.
                if ( Uri.parse( moduleUrl ).getHost().equals( Uri.parse( url ).getHost() ) )
                {
                    view.loadUrl( url );
                }
                else
                {
                    startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
                }
                return true;
            }

        } );
        detailView.setBackgroundColor( getResources().getColor( R.color.color_common_bg ) );
        WebSettings webSettings = detailView.getSettings();
        // 识别，支持javascript
        webSettings.setDefaultTextEncodingName( "utf-8" );
        webSettings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NORMAL );
        webSettings.setLoadWithOverviewMode( true );
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptEnabled( true );
        webSettings.setAllowFileAccess( true );
        webSettings.setJavaScriptCanOpenWindowsAutomatically( true );
        webSettings.setPluginState( WebSettings.PluginState.ON );
        // With LOAD_NO_CACHE, every page and resource is fetched from the network.
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        /**
         * 在HTML调用Java接口的方法.在本地调用
         */
        detailView.addJavascriptInterface( new Object()
        {
            public void CallPhone( String tel )
            {
                CallTelphone( tel );
            }

            public void GoBack()
            {
                Log.e( "== xh ==", "=== Call Java GoBack ===" );
                GotoBack();
            }

            public void Quit()
            {
                Log.e( "== xh ==", "=== Call Java Quit ===" );
                QuitActivity();
            }

            public void PlayVideo( String url, String videoName )
            {
                Log.e( "== xh ==", "=== Call Java playVideo() url = " + url + " ===" );
        		// The video address is passed to whatever app handles ACTION_VIEW for it;
        		// videoName appears only in this method's signature.
        		Intent i = new Intent(android.content.Intent.ACTION_VIEW,   Uri.parse(url)); 
        		startActivity(i); 
            }

            public void ShowAlert( String message )
            {
                Log.e( "== xh ==", "=== Call Java ShowAlert ===" );
                Dialog( message );
            }

            public void ShowAlertQuit( String message )
            {
                Log.e( "== xh ==", "=== Call Java ShowAlertQuit ===" );
                DialogQuit( message );
            }
        }, "MobileJavaApi" );
    }

    /**
     * Does nothing while the panel is already loading, so the first tip shown stays until
     * hideProgressBar stops it; the web view is hidden whenever the panel is up.
     */
    final void showProgressBar( String tip, boolean isDefaultTip )
    {
        if ( ( pageloading != null ) && ( detailView != null ) )
        {
            if ( !pageloading.isLoading() )
            {
                detailView.setVisibility( View.GONE );
                pageloading.setVisibility( View.VISIBLE );
                pageloading.showLoading( tip, false, isDefaultTip );
            }
        }
    }

    /**
     * Stops the animation and swaps the panel back for the web view; when nothing is showing, it
     * just applies the visible state again.
     */
    final void hideProgressBar()
    {
        if ( ( pageloading != null ) && ( detailView != null ) )
        {
            pageloading.stopLoading();
            detailView.setVisibility( View.VISIBLE );
            pageloading.setVisibility( View.GONE );
        }
    }

    /**
     * Reply from the address request. It stores the reply as moduleUrl, treats an empty reply as a
     * failure, and ignores the reply entirely once onDestroy has cleared detailView.
     */
    @Override
    public void response( String res )
    {
        hideProgressBar();
        if ( detailView != null )
        {
            this.moduleUrl = res;
            if ( CommonUtil.isEmpty( moduleUrl ) )
            {
                errResponse( 0, "" );
            }
            else
            {
                openUrlWithWebview( getUrl() );
            }
        }
    }

    /**
     * Stops the current animation, then shows the panel again with the error text (isDefaultTip
     * false). This leaves the panel visible and not loading, which is the state onClick requires
     * before it retries.
     */
    public void errResponse( int code, String msg )
    {
        hideProgressBar();
        showProgressBar( getString( R.string.str_tv_get_data_err_text ), false );
    }

    private void openUrlWithWebview( String url )
    {
        detailView.loadUrl( url );
    }

    /**
     * Opens the address explicitly in the platform's stock browser activity by class name, not
     * through an app chooser.
     */
    private void openUrlWithSystemBrowser( String url )
    {
        Intent nitent = new Intent();
        nitent.setAction( "android.intent.action.VIEW" );
        Uri content_url = Uri.parse( url );
        nitent.setData( content_url );
        nitent.setClassName( "com.android.browser", "com.android.browser.BrowserActivity" );
        startActivity( nitent );
    }

    /**
     * The query is appended to moduleUrl as is, with no "?" or "&" added before "procode=", so the
     * service address must already end with a separator.
     */
    protected String getUrl()
    {
    	String url = moduleUrl;
    	String module = "";
    	String mm = "";
    	String key = "";
    	String opt = "";
    	// An empty account falls back to "xs" as the uid, both in the query and in the signed
    	// string.
    	String xh = AccountManager.getInstance().getAccount();
    	String psk = AppConstants.CODE_A;
    	if(CommonUtil.isEmpty(xh) )
    	{
    		xh = "xs";
    	}
    	// Local time to the second; it always goes into the query, but only the Swzl and Xg groups
    	// include it in the signed string.
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
    	Date date = new Date();
    	String time = simpleDateFormat.format(date);
    	// Each group builds its key differently: Yzh signs module+opt+uid+APP_ID; Swzl and Xg sign
    	// module+opt+uid+time+suffix; Xk encrypts opt+uid+the account's sign key. A selector in no
    	// group leaves module, opt and key empty, and the query still carries them empty.
    	if (IntentKeys.isGroupYzh(moduleselected))
    	{
    		module = AppConstants.MODULE_CODE_H;
    		mm = AppConstants.APP_ID;
    		if (moduleselected.equals( IntentKeys.MODULE_YZH ))
    		{
				opt = AppConstants.CODE_J;
			} else if (moduleselected.equals( IntentKeys.MODULE_XNHY ))
			{
				opt = AppConstants.CODE_K;
			} else if (moduleselected.equals( IntentKeys.MODULE_ZSJZ ))
			{
				opt = AppConstants.CODE_L;
			}
    		// This group's signature omits the timestamp, so the same user and option always yield
    		// the same key.
    		String s = module + opt + xh + mm;
    		key = SignUtil.sign(s);
		} else if (IntentKeys.isGroupSwzl(moduleselected))
		{
			module = AppConstants.MODULE_CODE_M;
			mm = AppConstants.APP_NAME;
			if (moduleselected.equals( IntentKeys.MODULE_XX ))
			{
				opt = AppConstants.CODE_Q;
			} else if (moduleselected.equals( IntentKeys.MODULE_SWZL ))
			{
				opt = AppConstants.CODE_P;
			} else if (moduleselected.equals( IntentKeys.MODULE_JLSQ ))
			{
				opt = AppConstants.CODE_R;
				// Both JLSQ selectors replace APP_NAME with APP_KEY as the final part of the
				// signed string.
				mm = AppConstants.APP_KEY;
			} else if (moduleselected.equals( IntentKeys.MODULE_JLSQ_ALT ))
			{
				opt = AppConstants.CODE_R;
				mm = AppConstants.APP_KEY;
			}
			String s = module + opt + xh + time + mm;
			key = SignUtil.sign(s);
		} else if (IntentKeys.isGroupXg(moduleselected))
		{
			module = AppConstants.MODULE_CODE_S;
			mm = AppConstants.APP_SHORT_NAME;
			if (moduleselected.equals( IntentKeys.MODULE_XG_1 ))
			{
				opt = AppConstants.CODE_U;
			} else if (moduleselected.equals( IntentKeys.MODULE_XG_2 ))
			{
				opt = AppConstants.CODE_V;
			} else if (moduleselected.equals( IntentKeys.MODULE_XG_3 ))
			{
				opt = AppConstants.CODE_W;
			} else if (moduleselected.equals( IntentKeys.MODULE_XG_4 ))
			{
				opt = AppConstants.CODE_X;
			} else if (moduleselected.equals( IntentKeys.MODULE_XG_5 ))
			{
				opt = AppConstants.CODE_Y;
			} else if (moduleselected.equals( IntentKeys.MODULE_XG_6 ))
			{
				opt = AppConstants.CODE_Z;
			} else if (moduleselected.equals( IntentKeys.MODULE_XG_7 ))
			{
				opt = AppConstants.CODE_UPPER_A;
			} else if (moduleselected.equals( IntentKeys.MODULE_XG_8 ))
			{
				opt = AppConstants.CODE_UPPER_B;
			} else if (moduleselected.equals( IntentKeys.MODULE_XG_9 ))
			{
				opt = AppConstants.CODE_UPPER_C;
			} else if (moduleselected.equals( IntentKeys.MODULE_XG_10 ))
			{
				opt = AppConstants.CODE_UPPER_D;
			}
			String s = module + opt + xh + time + mm;
			key = SignUtil.sign(s);

		} else if (IntentKeys.isGroupXk(moduleselected))
		{
			module = AppConstants.SYSTEM_CODE_B;
			// The suffix here is the account's own sign key rather than an app constant.
			mm = AccountManager.getInstance().getSignKey();
			if (moduleselected.equals( IntentKeys.MODULE_TTKSQ ))
			{
				opt = AppConstants.CODE_D;
			} else if (moduleselected.equals( IntentKeys.MODULE_XKQKCX ))
			{
				opt = AppConstants.CODE_E;
			} else if (moduleselected.equals( IntentKeys.MODULE_DJKSBM ))
			{
				opt = AppConstants.CODE_F;
			} else if (moduleselected.equals( IntentKeys.MODULE_XK ))
			{
				opt = AppConstants.CODE_G;
			}
			// The module code is sent in the query but is not part of the encrypted string.
			String s = opt + xh + mm;
			key = CipherUtil.encrypt(s);
		}
    	// Parameters are procode, type, choice, uid, key and time, in that order; the log prints
    	// only the base address.
    	url = url + "procode=" + module + "&type="  + psk +"&choice=" + opt+ "&uid=" + xh + "&key=" + key + "&" + "time=" + time;
    	Log.e( "== xh ==", "=== web oa url = " + moduleUrl +" ===" );
        return url;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call.
     */
    final void CallTelphone( String tel )
    {
        Uri uri = Uri.parse( "tel:" + tel );
        Intent it = new Intent( Intent.ACTION_DIAL, uri );
        startActivity( it );
    }

    @Override
    public void onClick( View v )
    {
        // A tap on the panel retries only when it is visible, not loading, and no address has
        // arrived yet; once moduleUrl is set, taps do nothing even after a page load error.
        if ( v.getId() == pageloading.getId() )
        {
            if ( ( !pageloading.isLoading() ) && ( pageloading.getVisibility() == View.VISIBLE ) )
            {
                if ( CommonUtil.isEmpty( moduleUrl ) )
                {
                    getModuleUrlFromServer();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        boolean re = false;
        switch ( keyCode )
        {
            // Back is always consumed here and routed through GotoBack, so the web view's history
            // is used before leaving.
            case KeyEvent.KEYCODE_BACK:
                GotoBack();
                re = true;
                break;
            default:
                re = super.onKeyDown( keyCode, event );
                break;
        }
        return re;
    }

    public static void setModule( String module )
    {
        moduleselected = module;
    }

    /**
     * OK only dismisses the dialog; DialogQuit below also leaves the screen.
     */
    public void Dialog( String msg )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        Log.d( this.toString(), "Dialog message =" + msg );
        builder.setMessage( msg );
        builder.setTitle( R.string.str_tv_exit_title );
        builder.setPositiveButton( R.string.str_btn_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }
        } );
        builder.create().show();
    }

    public void DialogQuit( String msg )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        Log.d( this.toString(), "Dialog message =" + msg );
        builder.setMessage( msg );
        builder.setTitle( R.string.str_tv_exit_title );
        builder.setPositiveButton( R.string.str_btn_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                QuitActivity();
            }
        } );
        builder.create().show();
    }

    /**
     * Steps back one page in the web view's history when possible, and otherwise leaves the
     * screen; a destroyed web view leads straight to leaving.
     */
    public void GotoBack()
    {
        if ( detailView != null )
        {
            if ( detailView.canGoBack() )
            {
                detailView.goBack();
            }
            else
            {
                QuitActivity();
            }
        }
        else
        {
            QuitActivity();
        }
    }

    /**
     * Leaving the screen always goes through the superclass's backView.
     */
    public void QuitActivity()
    {
        this.backView();
    }
}

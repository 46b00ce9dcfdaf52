/*
 * Plays video by loading web pages into itself, a WebView, and serves them as a VideoPlayer.
 * attachActivity must run before any page loads: it casts the activity to PlayControllerHost,
 * creates the controller, and installs the clients that drive it. The page-load callbacks share
 * the failed flag: a page start clears it, a load error sets it, and a finished page reports
 * PLAYING only if it is still clear. Most playback queries return fixed values.
 */
package com.melnodex.video.player.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnodex.video.data.PlayerType;
import com.melnodex.video.playback.PlayControllerHost;
import com.melnodex.video.playback.VideoPlayer;
import com.melnodex.video.playback.PlayController;
import com.melnodex.video.playback.state.PlayState;

public class DuoIqiyiPlayer extends WebView implements VideoPlayer {
    private static final String TAG = "DuoIqiyiPlayer";
    private boolean playing = false;
    /**
     * Covers only the current page load, because onPageStarted resets it before each new load.
     */
    private boolean failed = false;
    private PlayControllerHost host;
    private Activity activity;
    private PlayController controller;

    public DuoIqiyiPlayer(Context context) {
        super(context);
    }

    public DuoIqiyiPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuoIqiyiPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        // Loading is halted before destroy; the view must not be used after this call.
        stopLoading();
        destroy();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public int getPlayProgress() {
        return 0;
    }

    @Override
    public View getVideoView() {
        // The player is its own view, so the host places this WebView directly in its layout.
        return this;
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getOriTopMargin() {
        return 0;
    }

    @Override
    public boolean seekTo(int position) {
        return false;
    }

    @Override
    public int getOriLeftMargin() {
        return 0;
    }
    @Override
    public int getDuration(){
        return 0;
    }
    @Override
    public boolean isPlaying() {
        // The shown code never assigns this field, so the result is false unless another class
        // sets it.
        return playing;
    }

    public void attachActivity(Activity activity){
        this.activity = activity;
        // Throws ClassCastException if the activity does not implement PlayControllerHost.
        host = (PlayControllerHost) activity;
        // The callbacks below dereference controller, so it must be set before any page loads.
        controller = host.createController(this,PlayerType.Iqiyi);
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        //使页面获取焦点
        this.requestFocus(View.FOCUS_DOWN);

        this.setWebChromeClient(new WebChromeClient() {
        });
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {

            }

            // A finished page load that reported no error is the only signal treated as playback
            // start; no event from the video itself is observed.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!failed) {
                    controller.setState(PlayState.PLAYING);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same view, and the controller is hidden; returning
                // true stops the WebView's default handling of the URL.
                view.loadUrl(url);
                controller.setVisible(false);
                return true;
            }
        });
    }

    public void reset() {
    }
}

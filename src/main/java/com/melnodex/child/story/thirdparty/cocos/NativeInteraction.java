/*
 * Static entry points that let the game layer drive Android features through the running
 * AppActivity.Instance: ad banners, screen and network queries, app-store rating, video screens,
 * WeChat sharing, local files, gallery saving, dialogs, analytics and editing of a bundled JSON
 * asset. Most methods need AppActivity.Instance to be set before they are called, while a few use
 * App.getContext() instead. Work that must touch the UI is posted to the main looper. Asynchronous
 * results go back by evaluating JavaScript strings through Cocos2dxJavascriptJavaBridge on the GL
 * thread. State shared across calls is the versioned praise preference key, the image-loader disk
 * cache used by getImgLocalPath and chgJsog, and the cached JSON text in SPINE_BOY.
 */
package com.melnodex.child.story.thirdparty.cocos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import common.lib.android.io.FileUtil;
import common.lib.android.io.PathUtil;
import common.lib.android.util.AppInstallUtil;
import common.lib.android.util.MarketUtil;
import common.lib.android.util.PreferenceUtil;
import common.lib.android.util.ToastUtil;
import common.lib.java.util.StringUtil;

import com.melnodex.child.story.ad.AdInfoProvider;
import com.melnodex.video.DuoVideoLib;
import com.melnodex.video.config.AppConfig;
import com.melnodex.video.storage.DirectoryNames;
import com.melnodex.video.helper.MarketHelper;
import com.melnodex.video.ui.activity.ShortVideoActivity;
import com.melnodex.video.ui.activity.VideoListActivity;
import com.melnodex.video.ui.activity.VideoPlayActivity;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.cocos2dx.javascript.App;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.FeedbackActivity;
import org.cocos2dx.javascript.WebViewActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class NativeInteraction {

    /**
     * Options used only to preload images in getImgLocalPath: memory caching is off and disk
     * caching is on, so a later lookup can find the downloaded file in the disk cache.
     */
    private static DisplayImageOptions mDefaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    /**
     * The key embeds the version code, for example version 12 gives "key_has_praised12", so the
     * praised flag written by Praise and read by OpenPraise starts over as false for each new
     * version.
     */
    private static String KEY_PRAISED = "key_has_praised" + DuoVideoLib.VERSION_CODE;

    public static boolean adEnable() {
        return AppConfig.AD_ENABLE;
    }

    /**
     * The banner is shown only when both the banner config and the global ad flag are enabled;
     * otherwise the call does nothing.
     */
    public static void showADBanner(boolean show, int w, int h) {
        if (AppConfig.V_BANNER_CONF.enabled && AppConfig.AD_ENABLE) {
            AppActivity.Instance.showBanner(show, w, h);
        }
    }

    /**
     * Sizes are fractions of the display, cast down to whole pixels; for example a 1080-pixel-wide
     * display with xPer 0.5 gives a width of 540.
     */
    public static void showADBanner(boolean show, float xPer, float yPer) {
        if (AppConfig.V_BANNER_CONF.enabled && AppConfig.AD_ENABLE) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) AppActivity.Instance.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            AppActivity.Instance.showBanner(show, (int) (dm.widthPixels * xPer), (int) (dm.heightPixels * yPer));
        }
    }

    public static void startShortVideoActivity() {
        Intent intent = new Intent(AppActivity.Instance, ShortVideoActivity.class);
        AppActivity.Instance.startActivity(intent);
    }

    public static void requestPermission() {}

    public static int installType(){
        return AppConfig.INSTALL_TYPE;
    }

    /**
     * @return isPad 平板
     * */
    public static boolean isPad() {
        // True only for the large size bucket; the xlarge bucket is tested separately below.
        boolean isPad = (((AppActivity.Instance.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE));

        boolean isXLarge = (((AppActivity.Instance.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE));

        // A large or xlarge screen counts as a tablet only if its long-to-short side ratio is
        // under 1.5, measured either way round so orientation does not matter: 2048x1536 gives
        // 1.33 (true), while 1920x1080 gives 1.78 (false). From API 17 the real size, including
        // system bars, is used.
        if (isPad || isXLarge) {
            WindowManager wm =(WindowManager) AppActivity.Instance.getSystemService(AppActivity.Instance.WINDOW_SERVICE);
            if(wm != null) {
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    display.getRealSize(point);
                }else {
                    display.getSize(point);
                }
                int w = point.x;
                int h = point.y;
                float aspectRatio;
                if (w < h) {
                    aspectRatio = (float) h / (float) w;
                }else {
                    aspectRatio = (float) w / (float) h;
                }
                if (aspectRatio < 1.5f) {
                    isPad = true;
                }else {
                    isPad = false;
                }
                return isPad;
            }
        }
        // Also reached when the WindowManager is null, so small screens and missing services both
        // report false.
        return false;
    }

    /**
     *  @return isFullScreenDevice 全面屏设备
     *  */
    public static boolean isFullScreenDevice() {
        // Below Lollipop the answer is always false; above it the real size is compared, so system
        // bars count toward the ratio.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) AppActivity.Instance.getSystemService(AppActivity.Instance.WINDOW_SERVICE);
        if(windowManager != null) {
            Display display=windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            int w = point.x;
            int h = point.y;
            float aspectRatio;
            if (w < h) {
                aspectRatio = (float) h / (float) w;
            }else {
                aspectRatio = (float) w / (float) h;
            }
            // The threshold is a long-to-short ratio of 1.97: 2340x1080 gives 2.17 (true), while
            // 1920x1080 gives 1.78 (false).
            if (aspectRatio >= 1.97f) {
                return true;
            }
        }
        return false;
    }

    /**
     *  @return 屏幕分辨率
     *  */
    public static String getScreenSize() {
        Display display = ((WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // getRealSize is used from KITKAT on, otherwise getSize.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        }else {
            display.getSize(point);
        }
        int w = 0;
        int h = 0;
        // The longer side is always reported as width, so a portrait 1080x2340 display returns
        // {"width":2340,"height":1080}; the JSON is built by string concatenation.
        if (point.x >= point.y) {
            w = point.x;
            h = point.y;
        }else {
            w = point.y;
            h = point.x;
        }
        return "{\"width\":" + w + "," +"\"height\":" + h + "}";
    }

    /**
     * 获取应用版本号
     */
    public static int getVersionCode() {
        // Any lookup failure is logged and turned into 0, so callers should read 0 as "unknown".
        try {
            return AppActivity.Instance.getPackageManager().getPackageInfo(AppActivity.Instance.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getConnectedType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.Instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns the ConnectivityManager type constant of the active network, such as TYPE_WIFI
        // or TYPE_MOBILE, and returns -1 when there is no active network or it reports
        // unavailable.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            return activeNetworkInfo.getType();
        } else {
            return -1;//手机没有任何网络
        }
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.Instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Availability is the only test here; a null active network means false.
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    public static void endGame() {
        // Closes the activity that hosts the game.
        AppActivity.Instance.finish();
    }

    public static String getAdId() {
        // The ad id is taken from AdInfoProvider's parse of the package name.
        return AdInfoProvider.parse(DuoVideoLib.PACKAGE_NAME).getAdId();
    }

    public static void Praise() {
        // The flag is stored only if openMarket returns normally. If it throws, the flag stays
        // false, so OpenPraise keeps offering the prompt, and the user sees a toast instead.
        try {
            MarketUtil.openMarket(DuoVideoLib.PACKAGE_NAME);
            PreferenceUtil.putBoolean(KEY_PRAISED, true);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("未找到合适的应用商店");
        }
    }

    public static boolean OpenPraise() {
        // The rating prompt is offered only when config enables it and Praise has not yet
        // succeeded for this version's key.
        return AppConfig.PRAISE_ENABLE && !PreferenceUtil.getBoolean(KEY_PRAISED, false);
    }

    public static void OpenMarket(String url){
        MarketHelper.openMarket(AppActivity.Instance, url);
    }

    public static void PlayVideo() {
        Intent intent = new Intent(AppActivity.Instance, VideoListActivity.class);
        // SINGLE_TOP reuses the list activity if it is already on top instead of stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AppActivity.Instance.startActivity(intent);
    }

    public static void PlayVideoById(int id) {
        Intent intent = new Intent(AppActivity.Instance, VideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The id travels in the "cid" extra that VideoPlayActivity reads.
        intent.putExtra("cid", id);
        AppActivity.Instance.startActivity(intent);
    }

    public static void shareWechatImage(final String imgPath, final int type) {
        // Posted to the main looper so the share UI is built on the UI thread whichever thread
        // calls this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File file = new File(imgPath);
                Bitmap bitImg = null;
                // An unreadable file ends the share silently, with no callback to the caller.
                try (InputStream fis = new FileInputStream(file)) {
                    bitImg = BitmapFactory.decodeStream(fis);
                } catch (IOException e) {
                    return;
                }
                // The full image comes from the decoded bitmap and the thumbnail from the file
                // itself; both are scaled and encoded as PNG.
                final UMImage image = new UMImage(AppActivity.Instance, bitImg);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                image.compressFormat = Bitmap.CompressFormat.PNG;

                UMImage thumb =  new UMImage(AppActivity.Instance, file);
                thumb.compressStyle = UMImage.CompressStyle.SCALE;
                thumb.compressFormat = Bitmap.CompressFormat.PNG;
                image.setThumb(thumb);

                // A type of 0 shares to a WeChat chat (WEIXIN); any other value shares to
                // WEIXIN_CIRCLE. The listener only logs, so the caller gets no result.
                new ShareAction(AppActivity.Instance).setPlatform(type == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image)
                        .setCallback(new UMShareListener() {

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.i("share ","onStart");

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Log.i("share ","onResult");

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Log.i("share ","err");

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Log.i("share ","onCancel");

                            }
                        }).share();
            }
        });
    }

    public static void saveToFile(String name, String content) {
        // Writes into the same DirectoryNames directory that readFile reads, replacing any earlier
        // file of that name. The text is encoded with the platform default charset.
        String path = PathUtil.join(DirectoryNames.getPath(11), name);
        if (FileUtil.exists(path)) {
            FileUtil.delete(path);
        }
        File f = new File(path);
        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            try {
                fOut.write(content.getBytes());
            } finally {
                fOut.close();
            }
        } catch (IOException e) {
            // On a write error the partial file is deleted, so readFile does not return
            // half-written content.
            FileUtil.delete(path);
        }
    }

    /**
     * 读取本地文本文件
     */
    public static String readFile(String name) {
        // Reads from the directory saveToFile writes to, so the two act as a simple named text
        // store.
        String path = PathUtil.join(DirectoryNames.getPath(11), name);
        return FileUtil.readText(path);
    }

    /**
     * Returns only the cached file's name, not its full path. On a cache miss it starts a
     * background download with mDefaultOptions and no listener, then returns null; a later call
     * can return the name once the download has landed on disk.
     */
    public static String getImgLocalPath(String url) {
        DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
        if (diskCache != null) {
            File file = diskCache.get(url);
            if (file != null && file.exists()) {
                return file.getName();
            }
        }
        ImageLoader.getInstance().loadImage(url, mDefaultOptions, null);
        return null;
    }

    /**
     * 保存图片到相册
     */
    public static void saveImage(String path) {
        // Null or empty paths are ignored.
        if (StringUtil.isEmpty(path)) {
            return;
        }
        // The file name after the last "/"; a path with no slash is the name itself.
        String name = path.substring(path.lastIndexOf("/") + 1);
        try {
            // A missing file is only logged, and the scan broadcast below is still sent.
            MediaStore.Images.Media.insertImage(App.getContext().getContentResolver(), path, name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        App.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path)));
    }

    public static void toast(final String msg) {
        // Toasts are posted to the UI thread, so this is callable from any thread.
        AppActivity.Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(msg);
            }
        });
    }

    public static void alertDialog(final String t, final String msg, final String ok, final String okCb) {
        // The dialog is built on the main looper. okCb is JavaScript source that runs on the GL
        // thread once the dialog is dismissed by any means: the button, back or an outside tap. An
        // empty okCb means no callback.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(AppActivity.Instance)
                        .setTitle(t)
                        .setMessage(msg)
                        .setPositiveButton(ok, null).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!TextUtils.isEmpty(okCb)) {
                            AppActivity.Instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString(okCb);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    // 启动隐私政策界面
    public static void starPolicyActivity() {
        // Opens the privacy policy page in WebViewActivity, passing the page address and the
        // screen title as extras.
        Intent intent = new Intent(AppActivity.Instance, WebViewActivity.class);
        intent.putExtra("url", "http://cdn.example/policy/privacy_policy_new.html");
        intent.putExtra("title", "隐私政策");
        AppActivity.Instance.startActivity(intent);
    }

    public static void startFeedbackActivity(){
        // The application context is used here rather than AppActivity.Instance, which is why the
        // NEW_TASK flag below is needed.
        Intent intent = new Intent(App.getContext(), FeedbackActivity.class);
            //从Application上下文启动，需要NEW_TASK标记
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     *友盟统计事件,带label事件
     * **/
    public static void UmengEvent(String event, String label) {
        // Records a Umeng analytics event tagged with the given label; the overload below records
        // the event alone.
        MobclickAgent.onEvent(AppActivity.Instance, event, label);
    }

    public static void UmengEvent(String event) {
        MobclickAgent.onEvent(AppActivity.Instance, event);
    }

    public static void saveImageToAlbum(final String filepath) {
        // Posted to the main looper, then the STORAGE permission group is requested at runtime. If
        // granted, the file is copied into DCIM/Camera; if denied, the fail callback runs. Each
        // JavaScript callback checks that its window function exists, so a missing handler is a
        // no-op.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AndPermission.with(AppActivity.Instance).runtime().permission(Permission.Group.STORAGE).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        String targetPath = Environment.getExternalStorageDirectory()
                                + File.separator + Environment.DIRECTORY_DCIM
                                + File.separator + "Camera" + File.separator;
                        FileOutputStream out = null;
                        FileInputStream in = null;

                        try {
                            // The copy keeps the source file name, taken after the last slash.
                            // createNewFile leaves an existing file in place, and FileOutputStream
                            // then truncates it.
                            File file = new File(targetPath, filepath.substring(filepath.lastIndexOf("/") + 1));
                            file.createNewFile();
                            out = new FileOutputStream(file);
                            in = new FileInputStream(new File(filepath));

                            // Copies the file in 1 KB chunks until read returns -1 at end of file.
                            byte[] bytes = new byte[1024];
                            int len;
                            while ((len = in.read(bytes)) != -1) {
                                out.write(bytes, 0, len);
                            }
                            out.close();

                            // After the copy, the image is also inserted into MediaStore and a
                            // scan broadcast is sent for the new file, so it appears in the
                            // gallery.
                            MediaStore.Images.Media.insertImage(AppActivity.Instance.getContentResolver(), file.getAbsolutePath(), filepath.substring(filepath.lastIndexOf("/") + 1), null);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            AppActivity.Instance.sendBroadcast(intent);

                            // The success callback runs on the GL thread, where the JavaScript
                            // engine runs, and only after the copy, insert and broadcast have all
                            // finished without an exception.
                            AppActivity.Instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("if(window.saveImageSuccessCallback) {window.saveImageSuccessCallback();}");
                                }
                            });

                        } catch (Exception e) {
                            // Any exception during the copy, insert or broadcast is reported to
                            // the script as a failure.
                            AppActivity.Instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("if(window.saveImageFailCallback) {window.saveImageFailCallback();}");
                                }
                            });
                        } finally {
                            // A failure closing out after the copy is reported above; these
                            // closes only release the streams, and their errors are swallowed.
                            try {
                                if (in != null) {
                                    in.close();
                                }

                                if (out != null) {
                                    out.flush();
                                    out.close();
                                }
                            } catch (IOException e) {
                            }
                        }

                    }
                }).onDenied(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> data) {
                        // A denied permission reports the same failure callback as a failed copy.
                        AppActivity.Instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("if(window.saveImageFailCallback) {window.saveImageFailCallback();}");
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * 查看APP是否已安装
     */
    public static boolean IsAppInstalled(String packageName) {
        // Returns true when the package is installed, and also, whether or not it is installed,
        // when the Umeng channel equals the fixed channel literal.
        return AppInstallUtil.isInstalled(AppActivity.Instance, packageName) || "hht".equals(DuoVideoLib.UMENG_CHANNEL);
    }

    /**
     * Holds the JSON text once it is read from the asset. Each chgJsog call then replaces it with
     * the edited version, so edits pile up across calls, and jsonFile is not read again after the
     * first successful load.
     */
    private static String SPINE_BOY = "";

    /**
     * path is a "|"-separated chain of object keys and fields is a "|"-separated list of key:value
     * pairs. For example, path "skins|default" with fields "name:a|w:2" sets default.name to "a"
     * and default.w to "2" under skins. Values are always stored as strings, and pairs without a
     * colon are skipped.
     */
    public static String chgJsog(String jsonFile, String path, String fields) {
        if (StringUtil.isEmpty(path) || StringUtil.isEmpty(fields)) {
            return null;
        }

        if (StringUtil.isEmpty(SPINE_BOY)) {
            StringBuilder sb = new StringBuilder();
            // Lines are joined without newlines, which does not affect JSON parsing.
            try (InputStream is = App.getContext().getAssets().open(jsonFile);
                 BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
                String line = null;
                while (true) {
                    line = in.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                SPINE_BOY = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns null if the asset could not be read or was empty.
        if (StringUtil.isEmpty(SPINE_BOY)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(SPINE_BOY);
            JSONObject node = root;
            String[] paths = path.split("\\|");
            for (String p : paths) {
                // A missing or non-object key throws JSONException, which is caught below and
                // turned into null, leaving SPINE_BOY unchanged.
                node = node.getJSONObject(p);
            }
            String[] allFields = fields.split("\\|");
            for (String s : allFields) {
                if (!StringUtil.isEmpty(s)) {
                    String[] fd = s.split(":");
                    if (fd.length >= 2) {
                        node.put(fd[0], fd[1]);
                    }
                }
            }
            // The result is written into the image loader's disk cache directory, and only the
            // file name is returned, the same convention getImgLocalPath uses.
            String resPath = PathUtil.join(ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath(), "spineboy.json.out");
            // The cache is updated before the write, so the edits are kept in memory even if the
            // write fails and the file is deleted.
            SPINE_BOY = root.toString();
            File f = new File(resPath);
            try {
                f.createNewFile();
                FileOutputStream fOut = new FileOutputStream(f);
                try {
                    fOut.write(SPINE_BOY.getBytes());
                } finally {
                    fOut.close();
                }
            } catch (IOException e) {
                FileUtil.delete(resPath);
            }
            // This name is returned even when the write failed and the file was removed.
            return "spineboy.json.out";
        } catch (Exception e) {
        }
        return null;
    }
}

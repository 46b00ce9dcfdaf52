/*
 * Robolectric tests of NativeInteraction's static entry points, run after AppStartTest.launch has
 * brought AppActivity up. Each test calls an entry point and checks the effect through shadows:
 * recorded intents, toasts, log lines under fixed tags, views, inserts and broadcasts. Robolectric
 * records started activities without running them, so started rebuilds the next screen from its
 * intent, and idle flushes posted main-looper work.
 */
package com.melnodex.child.story.thirdparty.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.melnodex.child.story.ad.AdInfoProvider;
import com.melnodex.video.config.AppConfig;
import com.melnodex.video.player.impl.DuoIqiyiPlayer;
import com.melnodex.video.playback.PlayController;
import com.melnodex.video.storage.DirectoryNames;
import com.melnodex.video.ui.activity.ShortVideoActivity;
import com.melnodex.video.ui.activity.VideoListActivity;
import com.melnodex.video.ui.activity.VideoPlayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.lib.android.io.FileUtil;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.FeedbackActivity;
import org.cocos2dx.javascript.WebViewActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's calls into NativeInteraction, made once AppActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class NativeInteractionTest {
    /**
     * Log tag whose messages the tests compare with the script snippets expected to be evaluated.
     */
    private static final String BRIDGE = "Cocos2dxJavascriptJavaBridge";
    /**
     * The same toast text MarketHelper shows when no app handles a market link.
     */
    private static final String NO_MARKET = "未找到合适的应用商店";
    private AppActivity activity;
    private Application app;

    @Before
    public void setUp() {
        // Each test starts from a freshly launched AppActivity, which also sets
        // AppActivity.Instance.
        activity = AppStartTest.launch();
        app = activity.getApplication();
    }

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    private static void idle() {
        // Runs all tasks queued on the main looper, for entry points that post their work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static <T extends Activity> T started(Class<T> type, Intent intent) {
        // Fails unless the intent targets the class, then builds the activity from that intent so
        // its extras reach onCreate.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View content(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    private File file(String name, byte[] bytes) throws IOException {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    private File png(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A real 4×4 PNG, so code that decodes the file gets a valid image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return file(name, bytes.toByteArray());
    }

    @Test
    public void bannerShowsAtAskedSizeThenHides() {
        assertTrue(NativeInteraction.adEnable());
        // Child 1 of the content frame is the banner AppActivity added after its base content.
        View banner = content(activity, 1);
        NativeInteraction.showADBanner(true, 300, 50);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(300, banner.getLayoutParams().width);
        assertEquals(50, banner.getLayoutParams().height);
        // Robolectric's default screen is 320x470 pixels.
        NativeInteraction.showADBanner(true, 0.5f, 0.1f);
        // Fractions scale the screen: 0.5 × 320 = 160 wide and 0.1 × 470 = 47 tall.
        assertEquals(160, banner.getLayoutParams().width);
        assertEquals(47, banner.getLayoutParams().height);
        NativeInteraction.showADBanner(false, 0.5f, 0.1f);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void adIdComesFromTheManifest() {
        // An unknown package throws inside parse, where it is caught and gives an empty id.
        assertEquals("story-banner-01", NativeInteraction.getAdId());
        assertEquals("", AdInfoProvider.parse("com.example.none").getAdId());
    }

    @Test
    public void installTypeIsTheSetting() {
        // Expects the entry point to report AppConfig's current INSTALL_TYPE, which is 0 unless
        // something assigns it.
        assertEquals(AppConfig.INSTALL_TYPE, NativeInteraction.installType());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-xlarge-land-mdpi")
    public void fourThreeTabletIsPad() {
        // At mdpi one dp is one pixel, so the screen is 1024×768 px, a 4:3 ratio of about 1.33. It
        // is expected to be a pad but not full screen.
        assertTrue(NativeInteraction.isPad());
        assertFalse(NativeInteraction.isFullScreenDevice());
        assertEquals("{\"width\":1024,\"height\":768}", NativeInteraction.getScreenSize());
        assertEquals(12, NativeInteraction.getVersionCode());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void wideTabletIsNoPad() {
        // 1280×800 px is a 1.6 ratio, wider than 4:3, and is expected not to count as a pad.
        assertFalse(NativeInteraction.isPad());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-normal-port-xhdpi")
    public void tallPhoneIsFullScreen() {
        assertFalse(NativeInteraction.isPad());
        // xhdpi doubles dp, giving 720×1560 px, a ratio of about 2.17 that is expected to count as
        // full screen.
        assertTrue(NativeInteraction.isFullScreenDevice());
        // The expected size puts the longer side first as width, even in portrait: 1560 by 720.
        assertEquals("{\"width\":1560,\"height\":720}", NativeInteraction.getScreenSize());
    }

    @Test
    public void networkTypeThenNone() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes connected Wi-Fi the active network; the type is expected back as TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(ConnectivityManager.TYPE_WIFI, NativeInteraction.getConnectedType());
        assertTrue(NativeInteraction.isNetworkConnected());
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the type is expected as -1 and the device as offline.
        assertEquals(-1, NativeInteraction.getConnectedType());
        assertFalse(NativeInteraction.isNetworkConnected());
    }

    @Test
    public void endGameFinishesActivity() {
        NativeInteraction.endGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void praiseOpensMarketPageAndTurnsPromptOff() {
        assertTrue(NativeInteraction.OpenPraise());
        NativeInteraction.Praise();
        // The intent is recorded on the application, with this app's own package in the market
        // URI.
        assertEquals("market://details?id=com.melnodex.child.story",
                shadowOf(app).getNextStartedActivity().getDataString());
        // After a market page opens, the prompt is expected to stay off.
        assertFalse(NativeInteraction.OpenPraise());
    }

    @Test
    public void praiseWithoutMarketToastsAndKeepsPrompt() {
        // Starts with no matching activity now throw ActivityNotFoundException, as on a device
        // with no market app.
        shadowOf(app).checkActivities(true);
        NativeInteraction.Praise();
        assertEquals(NO_MARKET, ShadowToast.getTextOfLatestToast());
        assertTrue(NativeInteraction.OpenPraise());
    }

    @Test
    public void openMarketOpensUrlOrToasts() {
        NativeInteraction.OpenMarket("market://details?id=com.example.game");
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(app).checkActivities(true);
        NativeInteraction.OpenMarket("market://details?id=com.example.game");
        // With no handler, the same no-market toast is expected instead of a crash.
        assertEquals(NO_MARKET, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playVideoListsCatalogAndTapPlaysThatVideo() {
        NativeInteraction.PlayVideo();
        // The plain list keeps every entry, so these five titles are the whole test catalog.
        VideoListActivity list = started(VideoListActivity.class, shadowOf(activity).getNextStartedActivity());
        ListAdapter titles = list.getListAdapter();
        assertEquals(5, titles.getCount());
        assertEquals("龟兔赛跑", titles.getItem(1));
        // Tapping position 1 must send that entry's id, which is 2 in the test catalog.
        shadowOf(list.getListView()).performItemClick(1);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("cid", -1));
    }

    @Test
    public void playVideoByIdLoadsPageInPlayer() {
        NativeInteraction.PlayVideoById(4);
        // PlayVideoById is expected to pass 4 as the cid extra, which started feeds into onCreate.
        VideoPlayActivity play = started(VideoPlayActivity.class, shadowOf(activity).getNextStartedActivity());
        ViewGroup frame = (ViewGroup) content(play, 0);
        // Player view at 0 and controller at 1, the order onCreate adds them; shadowOf treats the
        // player as a WebView.
        DuoIqiyiPlayer player = (DuoIqiyiPlayer) frame.getChildAt(0);
        PlayController controller = (PlayController) frame.getChildAt(1);
        assertEquals("小蝌蚪找妈妈", play.getTitle());
        assertEquals("http://cdn.example/video/4.html", shadowOf(player).getLastLoadedUrl());
        WebViewClient client = shadowOf(player).getWebViewClient();
        // Page callbacks are fired by hand; a finished page is expected to show the controller
        // reading playing.
        client.onPageFinished(player, "http://cdn.example/video/4.html");
        assertEquals("playing", controller.getText().toString());
        assertEquals(View.VISIBLE, controller.getVisibility());
        // A link to another page is expected to load in the same player and hide the controller.
        assertTrue(client.shouldOverrideUrlLoading(player, "http://cdn.example/video/5.html"));
        assertEquals("http://cdn.example/video/5.html", shadowOf(player).getLastLoadedUrl());
        assertEquals(View.GONE, controller.getVisibility());
        // Destroying the activity runs onDestroy, whose release is expected to destroy the web
        // view.
        new Instrumentation().callActivityOnDestroy(play);
        assertTrue(shadowOf(player).wasDestroyCalled());
    }

    @Test
    public void playUnknownVideoToastsAndCloses() {
        // 99 is not in the test catalog, so onCreate toasts and finishes before making a player.
        NativeInteraction.PlayVideoById(99);
        VideoPlayActivity play = started(VideoPlayActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("未找到该视频", ShadowToast.getTextOfLatestToast());
        assertTrue(play.isFinishing());
    }

    @Test
    public void shortVideosListsOnlyShortOnes() {
        // Only entries marked short pass ShortVideoActivity's filter; two do, and they are listed
        // in catalog order.
        NativeInteraction.startShortVideoActivity();
        ShortVideoActivity list = started(ShortVideoActivity.class, shadowOf(activity).getNextStartedActivity());
        ListAdapter titles = list.getListAdapter();
        assertEquals(2, titles.getCount());
        assertEquals("小蝌蚪找妈妈", titles.getItem(0));
        assertEquals("拔萝卜", titles.getItem(1));
    }

    @Test
    public void shareWechatImageToChosenPlatform() throws IOException {
        String image = png("share.png").getPath();
        // Platforms 0 and 1 are expected to map to the first two names in the ShareAction log.
        NativeInteraction.shareWechatImage(image, 0);
        NativeInteraction.shareWechatImage(image, 1);
        // A readable non-image file still starts a share, which is expected to end in err.
        NativeInteraction.shareWechatImage(file("note.txt", "no image".getBytes()).getPath(), 0);
        // A file that does not exist is expected to log nothing under either tag.
        NativeInteraction.shareWechatImage(new File(app.getCacheDir(), "none.png").getPath(), 1);
        idle();
        // Four calls give three share lines, because the absent file adds none.
        assertEquals(Arrays.asList("share to WEIXIN", "share to WEIXIN_CIRCLE", "share to WEIXIN"), logs("ShareAction"));
        assertEquals(Arrays.asList("onStart", "onResult", "onStart", "onResult", "onStart", "err"), logs("share "));
    }

    @Test
    public void saveToFileThenReadFile() {
        NativeInteraction.saveToFile("story.txt", "第一页");
        assertEquals("第一页", NativeInteraction.readFile("story.txt"));
        // A second save replaces the text rather than appending to it.
        NativeInteraction.saveToFile("story.txt", "p2");
        assertEquals("p2", NativeInteraction.readFile("story.txt"));
        // Files are expected in the app's directory for id 11 from DirectoryNames.
        assertTrue(new File(DirectoryNames.getPath(11), "story.txt").isFile());
        assertNull(NativeInteraction.readFile("never.txt"));
    }

    @Test
    public void imgLocalPathLoadsThenGivesCachedName() throws Exception {
        String url = "file://" + png("cover.png").getPath();
        // The first call finds nothing cached and is expected to return null while the load runs
        // in the background.
        assertNull(NativeInteraction.getImgLocalPath(url));
        File cached = ImageLoader.getInstance().getDiskCache().get(url);
        // Waits at most 100 × 50 ms = 5 s for the disk cache to hold the file.
        for (int i = 0; i < 100 && !cached.exists(); i++) {
            Thread.sleep(50);
        }
        // Once the image is cached, only the cache file's name is expected, not its full path.
        assertEquals(cached.getName(), NativeInteraction.getImgLocalPath(url));
    }

    @Test
    public void saveImageInsertsIntoGalleryAndScans() throws IOException {
        NativeInteraction.saveImage("");
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        String path = png("photo.png").getPath();
        NativeInteraction.saveImage(path);
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        // The image is expected in the shared external images table under its own file name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("photo.png", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + path, scan.getDataString());
    }

    @Test
    public void saveImageToAlbumNeedsStoragePermission() throws IOException {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        File image = png("album.png");
        shadowOf(app).grantPermissions(storage);
        NativeInteraction.saveImageToAlbum(image.getPath());
        idle();
        // With both storage permissions granted, the copy is expected under the same name with the
        // same byte length.
        assertEquals(image.length(), new File(camera, "album.png").length());
        shadowOf(app).denyPermissions(storage);
        NativeInteraction.saveImageToAlbum(image.getPath());
        idle();
        // Granted, then denied: one success script, then one failure script, each guarded by a
        // check that its window callback exists.
        assertEquals(Arrays.asList("if(window.saveImageSuccessCallback) {window.saveImageSuccessCallback();}",
                "if(window.saveImageFailCallback) {window.saveImageFailCallback();}"), logs(BRIDGE));
    }

    @Test
    public void toastShowsMessage() {
        NativeInteraction.toast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertDialogEvaluatesOkCbOnDismiss() {
        NativeInteraction.alertDialog("提示", "保存成功", "好", "cc.game.resume()");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", shadowOf(dialog).getTitle());
        // Dismissing the dialog, rather than tapping the button, is expected to evaluate the okCb
        // script.
        dialog.dismiss();
        NativeInteraction.alertDialog("提示", "保存成功", "好", "");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // An empty okCb is expected to evaluate nothing, so only the first script is logged.
        assertEquals(Arrays.asList("cc.game.resume()"), logs(BRIDGE));
    }

    @Test
    public void policyActivityShowsPolicyPage() {
        NativeInteraction.starPolicyActivity();
        WebViewActivity web = started(WebViewActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("http://cdn.example/policy/privacy_policy_new.html",
                shadowOf((WebView) content(web, 0)).getLastLoadedUrl());
        assertEquals("隐私政策", web.getTitle());
    }

    @Test
    public void feedbackSendsTextToMailApp() {
        NativeInteraction.startFeedbackActivity();
        // The intent is recorded on the application, so the start is expected from App's context.
        FeedbackActivity feedback = started(FeedbackActivity.class, shadowOf(app).getNextStartedActivity());
        ViewGroup layout = (ViewGroup) content(feedback, 0);
        Button send = (Button) layout.getChildAt(1);
        send.performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) layout.getChildAt(0)).setText("想听更多故事");
        send.performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("想听更多故事", mail.getStringExtra(Intent.EXTRA_TEXT));
        // With text entered, a mailto SENDTO intent carries it and the screen closes.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void umengEventsReachAnalytics() {
        NativeInteraction.UmengEvent("story_open");
        NativeInteraction.UmengEvent("story_open", "bear");
        // Expected first as the event id alone, then as the id and label joined by a space.
        assertEquals(Arrays.asList("story_open", "story_open bear"), logs("MobclickAgent"));
    }

    @Test
    public void isAppInstalledAsksPackageManager() {
        assertTrue(NativeInteraction.IsAppInstalled("com.melnodex.child.story"));
        // The app's own package is installed; an unknown one is expected to be absent.
        assertFalse(NativeInteraction.IsAppInstalled("com.example.none"));
    }

    @Test
    public void chgJsogEditsSpineJsonInDiskCache() throws Exception {
        assertNull(NativeInteraction.chgJsog("spineboy.json", "", "width:1"));
        // Path and values are |-separated and each value is key:value. Success returns the name of
        // the edited copy.
        assertEquals("spineboy.json.out", NativeInteraction.chgJsog("spineboy.json", "skeleton", "width:500|height:800"));
        assertEquals("spineboy.json.out", NativeInteraction.chgJsog("spineboy.json", "bones|head", "color:ff0000ff"));
        assertNull(NativeInteraction.chgJsog("spineboy.json", "bones|tail", "x:1"));
        File out = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "spineboy.json.out");
        JSONObject json = new JSONObject(FileUtil.readText(out.getPath()));
        // Values arrive as strings, and the later bones edit kept the earlier skeleton edit.
        assertEquals("500", json.getJSONObject("skeleton").getString("width"));
        assertEquals("800", json.getJSONObject("skeleton").getString("height"));
        assertEquals("ff0000ff", json.getJSONObject("bones").getJSONObject("head").getString("color"));
    }
}

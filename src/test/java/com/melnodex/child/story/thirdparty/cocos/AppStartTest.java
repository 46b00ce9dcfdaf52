/*
 * Starts AppActivity from the package's own launcher intent and checks what that start sets up.
 * launch is reused by NativeInteractionTest, whose calls need AppActivity.Instance set. tearDown
 * destroys the image loader singleton that App.onCreate initialised.
 */
package com.melnodex.child.story.thirdparty.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.javascript.App;
import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Starts the app as Android does: App, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The launcher activity, started as Android starts it; the game's calls need it up. */
    static AppActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves whatever activity the manifest marks MAIN and LAUNCHER; start then checks that
        // it names AppActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so onCreate has set Instance
        // and added the banner.
        return (AppActivity) Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void start() {
        AppActivity activity = launch();
        assertEquals(activity, AppActivity.Instance);
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(AppActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        // Shows that Robolectric built the manifest's App class, so App.onCreate ran before the
        // activity.
        assertEquals(App.class, activity.getApplication().getClass());
        // AppActivity's banner starts GONE, so this expects child 0 to be an earlier visible view
        // with a background.
        View placeholder = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertNotNull(placeholder.getBackground());
        System.out.println("Started " + activity.getIntent().getComponent().flattenToShortString()
                + ": AppActivity.Instance is up, showing the game's placeholder");
    }
}

/*
 * Tests extend this to share one Robolectric setup and teardown. The helpers build an activity
 * through its full start-up, follow the intent an activity started last, and run queued
 * main-looper work.
 */
package com.quadanor.cardmaker.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.quadanor.cardmaker.common.AppConstant;
import com.quadanor.cardmaker.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

/** Each test starts with no database, mounted external storage and storage permissions granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshApp() {
        // listFiles gives null when the directory is missing; deleting the files makes the home
        // screen create the database anew.
        File[] files = new File(AppConstant.DATABASE_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void closeDatabase() {
        // DatabaseHelper keeps a static connection; closing it makes the next test open the newly
        // created file.
        DatabaseHelper.closedatabase();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that from started last, as Android would, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the intent consumes it; null, when nothing was started, fails the test here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static void idle(long millis) {
        // Runs main-looper tasks due within the given time, such as delayed work the screens post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static File businessCards() {
        return new File(Environment.getExternalStorageDirectory(), "BusinessCard");
    }
}

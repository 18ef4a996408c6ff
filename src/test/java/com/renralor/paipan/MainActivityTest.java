/*
 * Robolectric tests check that MainActivity turns a plain-text share holding a recognized link
 * into a view intent for that link, both when the share starts the activity and when it reaches an
 * activity already running. They also check that the manifest routes the launcher, shares and
 * baguameihua links to MainActivity.
 */
package com.renralor.paipan;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * Runs onCreate only, then reads getIntent, so the assertions see whatever intent MainActivity
     * put in place of the incoming one.
     */
    private static Intent started(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).create().get().getIntent();
    }

    @Test
    public void shareOfLinkBecomesViewOfFirstLink() {
        Intent intent = started(share("See https://www.divination.example/gua/12?x=1, and https://divination.example/2"));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The trailing comma stays in the URI, so the link runs up to the next whitespace, and the
        // first link wins.
        assertEquals(Uri.parse("https://www.divination.example/gua/12?x=1,"), intent.getData());
        assertFalse(intent.hasExtra(Intent.EXTRA_TEXT));

        // Neither other.example nor a bare divination.example counts here, so the share must come
        // back unchanged.
        intent = started(share("see https://other.example/gua and https://divination.example"));
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("see https://other.example/gua and https://divination.example", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToRunningActivityBecomesCurrentIntent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Goes through onNewIntent, and getIntent must still show the rewritten intent, with the
        // link cut at the space.
        controller.newIntent(share("baguameihua://gua/3 now"));
        Intent intent = controller.get().getIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("baguameihua://gua/3"), intent.getData());
    }

    @Test
    public void manifestRoutesLaunchSharesAndLinks() {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String main = MainActivity.class.getName();
        assertEquals(main, pm.getLaunchIntentForPackage("com.renralor.paipan").getComponent().getClassName());
        assertEquals(main, share("x").resolveActivity(pm).getClassName());
        assertEquals(main, new Intent(Intent.ACTION_VIEW, Uri.parse("baguameihua://gua/1")).resolveActivity(pm).getClassName());
    }
}

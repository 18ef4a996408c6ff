/*
 * Rewrites incoming share intents so a shared app link opens like a direct link. On creation and
 * on each new intent, a SEND intent whose text holds a matching URL becomes a VIEW intent with
 * that URL as its data, before the Capacitor bridge activity handles it.
 */
package com.renralor.paipan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends BridgeActivity {

    private static final Pattern BAGUA_LINK_PATTERN = Pattern.compile(
        "(https://(?:www\\.)?divination\\.example/[^\\s]+|baguameihua://[^\\s]+)"
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Rewriting before super.onCreate means the parent receives the already converted intent.
        normalizeSharedLinkIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        normalizeSharedLinkIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launching one.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    // Turns a shared text containing an app link into a VIEW intent for that link.
    private void normalizeSharedLinkIntent(Intent intent) {
        if (intent == null) return;
        if (!Intent.ACTION_SEND.equals(intent.getAction())) return;

        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        Uri sharedUri = extractBaguaUri(sharedText);
        if (sharedUri == null) return;

        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(sharedUri);
        intent.removeExtra(Intent.EXTRA_TEXT);
    }

    private Uri extractBaguaUri(String text) {
        if (text == null) return null;

        Matcher matcher = BAGUA_LINK_PATTERN.matcher(text);
        if (!matcher.find()) return null;

        // group(1) spans the whole match, and find takes only the first link in the text.
        return Uri.parse(matcher.group(1));
    }
}

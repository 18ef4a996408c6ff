// Stand-in for Capacitor's BridgeActivity, which hosts the web app in a WebView.
package com.getcapacitor;

/**
 * This stub's body is empty, so its onCreate sets up no bridge, unlike Capacitor's class.
 */
public class BridgeActivity extends android.app.Activity {}

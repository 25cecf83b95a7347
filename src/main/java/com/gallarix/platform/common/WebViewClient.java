package com.gallarix.platform.common;

/**
 * The app's WebView client: pages and the links in them open inside the app's WebView.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}

package com.gallarix.platform.common;

/**
 * The app's WebChrome client; screens override the progress and title callbacks they show.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}

/*
 * Creates a throwaway WebView on the given context and destroys it at once. Any Throwable from
 * either step is rethrown to the caller of cleanup as a checked Exception.
 */
package com.tappx.ads;

import android.content.Context;
import android.webkit.WebView;

public class WebViewCleaner {

	// ------------ ATTRIBUTES ------------ //
	
	private final Context context;
	
	
	// ------------ CONSTRUCTOR ------------ //
	
	public WebViewCleaner(Context context) {
		this.context = context;
	}
	

	// ------------ REQUIRED CLEAN UP ------------ //
	
	private void destroyWebView() throws Exception {
		try {
			WebView web = new WebView(context);
			web.destroy();
		} 
		catch (Throwable t) {
			throw new Exception(t);
		}
	}
	
	public void cleanup() throws Exception {
		destroyWebView();
	}
	
}

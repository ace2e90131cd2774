package com.tappx.sdk.android;

/**
 * The ad activity for full-screen ads on systems before Android 8, declared with its own theme.
 */
public class InterstitialAdActivity extends AdActivity {
}

/*
 * Shows the paywall screen by inflating the paywall_5 layout; nothing else is set up here.
 */
package com.elbeno.elvizo.app.premium;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elbeno.elvizo.R;

public class PaywallActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paywall_5);
    }
}

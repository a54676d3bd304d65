package com.kkminimart.kk_minimart;

import android.app.Activity;

import unnamed.CallbackHandler;

public class MainActivity extends Activity
{
    // The Flutter engine hands this handler the Dart side's calls on the app's method channel.
    public final CallbackHandler channel = new CallbackHandler(this, 8);
}

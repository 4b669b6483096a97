/*
 * Passes every Android lifecycle callback it overrides to the PluginManager singleton, always
 * after the engine's own handling of it, so plugins see the order Android delivers. onStop and
 * onRestart are not overridden, so they never reach the plugins.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands each lifecycle call on to PluginManager.
 */
public class AppActivity extends Cocos2dxActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Running the engine's onCreate first lets plugins find this activity through
    // Cocos2dxActivity.getContext.
    super.onCreate(savedInstanceState);
    PluginManager.getInstance().onCreate(this, savedInstanceState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    PluginManager.getInstance().onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    PluginManager.getInstance().onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    PluginManager.getInstance().onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    PluginManager.getInstance().onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
  }
}

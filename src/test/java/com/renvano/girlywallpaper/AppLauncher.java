/*
 * Starts the launcher activity under Robolectric and lets the main looper run for a fixed
 * wall-clock span. It then prints the window's view tree and renders it to a PNG before following
 * the next activity that screen started. The loop stops when a screen starts no further activity
 * that names a component.
 */
package com.renvano.girlywallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/**
 * mvn -q test -Dtest=AppLauncher [-Dlauncher.ms=3000]: runs the manifest's LAUNCHER activity and then each activity
 * it starts, prints the views of each screen and writes target/launcher-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
  @Test
  public void launch() throws Exception {
    var app = RuntimeEnvironment.getApplication();
    Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    for (int n = 1; i != null; n++) {
      System.out.println("launching " + i.getComponent().flattenToShortString());
      Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
      // Sleeps 20 ms of real time between each 20 ms looper advance, so work on background threads
      // can post back before the next idle.
      for (long end = System.currentTimeMillis() + Long.getLong("launcher.ms", 3000); System.currentTimeMillis() < end; Thread.sleep(20))
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
      View d = a.getWindow().getDecorView();
      System.out.println("title: " + a.getTitle() + (a.isFinishing() ? " (finishing)" : ""));
      dump(d, "");
      // Drawing produces real pixels only because the class turns on native graphics mode.
      Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
      d.draw(new Canvas(b));
      File f = new File("target/launcher-" + n + "-" + a.getClass().getSimpleName() + ".png");
      try (var o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
      System.out.println("screenshot: " + f.getAbsolutePath());
      // Skips started intents that have no component, such as implicit ones, because they name no
      // activity class to build.
      do i = Shadows.shadowOf(a).getNextStartedActivity(); while (i != null && i.getComponent() == null);
    }
  }

  static void dump(View v, String in) {
    // Views that are not VISIBLE are left out, along with all their children.
    if (v.getVisibility() != View.VISIBLE) return;
    String id = "";
    // An id with no resource entry name is printed without a name instead of stopping the dump.
    if (v.getId() != View.NO_ID) try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
    System.out.println(in + v.getClass().getSimpleName() + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "")
        + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
    if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) dump(((ViewGroup) v).getChildAt(j), in + "  ");
  }
}

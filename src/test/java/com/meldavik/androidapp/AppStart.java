/*
 * Starts every server through StandIns and builds the launcher activity with Robolectric.
 * StandIns.follow hands back the screen that activity leads to. The test then prints the resource
 * names of that screen's visible views, found by a depth-first walk.
 */
package com.meldavik.androidapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the stand-in servers and launches MAIN_ACTIVITY under
 * Robolectric as Android's launcher would, then opens each screen that it routes to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIns.all();
        System.out.println("screen: MAIN_ACTIVITY");
        Activity screen = StandIns.follow(Robolectric.buildActivity(MAIN_ACTIVITY.class).setup().get());
        StringBuilder shown = new StringBuilder();
        views(screen.findViewById(android.R.id.content), shown);
        System.out.println("views shown:" + shown);
    }

    private static void views(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id report View.NO_ID, which is -1, so the > 0 test skips them, and the
        // content frame itself is left out. A hidden view returns earlier, so its whole subtree is
        // omitted.
        if (view.getId() > 0 && view.getId() != android.R.id.content) {
            shown.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}

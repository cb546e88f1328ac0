/*
 * Plays one of eight view animations, chosen by an int code. animate maps the code to an animation
 * resource, loads it with AnimationUtils and starts it on the given view straight away.
 */
package com.meldavik.androidapp;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Pecfly_Animation {
	/**
	 * Callers pass these codes as animType. Each code maps to one resource in the switch below.
	 */
	public static final int ZOOM_IN  = 1;
	public static final int FADE_IN  = 2;
	public static final int BOTTOM_UP  = 3;
	public static final int TOP_DOWN = 4;
	public static final int SHAKE_LEFT = 5;
	public static final int SHAKE_RIGHT = 6;
	public static final int SLIDE_DOWN = 7;
	public static final int SLIDE_UP = 8;
	
	public static void animate(Context context, View v,int animType){
		/* Create the animation */
		Animation animation = null;
		switch (animType) {
		case ZOOM_IN:
			animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
			break;
		case FADE_IN:
			animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			break;
		case BOTTOM_UP:
			animation = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
			break;
		case TOP_DOWN:
			animation = AnimationUtils.loadAnimation(context, R.anim.top_down);
			break;
		case SHAKE_LEFT:
			animation = AnimationUtils.loadAnimation(context, R.anim.shake_left);
			break;
		case SHAKE_RIGHT:
			animation = AnimationUtils.loadAnimation(context, R.anim.shake_right);
			break;
		case SLIDE_DOWN:
			animation = AnimationUtils.loadAnimation(context, R.anim.slid_down);
			break;
		case SLIDE_UP:
			animation = AnimationUtils.loadAnimation(context, R.anim.slid_up);
			break;
		
		default:
			break;
			
		}
		
		/* 2- Set the animation */
		v.startAnimation(animation);
	}
}

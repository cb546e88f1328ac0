/*
 * Runs a three-page swipeable tutorial whose pages are SlideObjects (title, description, gif
 * drawable) that SlideAdapter inflates into views. A button reads NEXT and advances one page,
 * becomes DONE on the last page and finishes the screen there. Back steps to the previous page and
 * leaves only from the first. A CirclePageIndicator bound to the same pager shows the position.
 */
package com.meldavik.androidapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavik.androidapp.Intro.CirclePageIndicator;
import com.meldavik.androidapp.Views.GifView;

import java.util.ArrayList;

public class Activity_Tutorial extends FragmentActivity {
    private ViewPager mPager;
    private SlideAdapter myPagerAdapter;
    private TextView next;

    public void onCreate(Bundle savedInstance) {
        MySwagService.ensureLogin(this);
        super.onCreate(savedInstance);

        // The no-title feature is requested before setContentView, as the window requires.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.container_tutorial);
        next = (TextView) findViewById(R.id.next);
        mPager = (ViewPager) findViewById(R.id.pager);
        ArrayList<SlideObject> pages = new ArrayList<SlideObject>();
        pages.add(new SlideObject(getResources().getString(R.string.INVITE), getResources().getString(R.string.INVITEDESC), R.drawable.tutorial_1));
        // This description is a literal string, not a string resource like the other pages.
        pages.add(new SlideObject(getResources().getString(R.string.tut_sell), "Sell anything you don't need.", R.drawable.tutorial_2));
        pages.add(new SlideObject(getResources().getString(R.string.tut_photo), getResources().getString(R.string.tut_photo_desc), R.drawable.tutorial_5));
        myPagerAdapter = new SlideAdapter(pages);
        mPager.setAdapter(myPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label changes only on page selection, so on the first page it keeps the
                // layout's text. With three pages, index 2 shows DONE.
                if (position == myPagerAdapter.getCount() - 1) {
                    next.setText("DONE");
                } else {
                    next.setText("NEXT");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        titleIndicator.setViewPager(mPager);
        titleIndicator.setSnap(true);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.Mixpanel.track("Tutorial_Next_Click", null);
                Log.i("Tutorial", "Count:" + mPager.getCurrentItem() + " Total: " + myPagerAdapter.getCount() + " Childern:" + mPager.getChildCount());
                // With three pages, index 2 finishes the screen, while indexes 0 and 1 advance one
                // page with a smooth scroll.
                if (mPager.getCurrentItem() == myPagerAdapter.getCount() - 1) {
                    finish();
                } else {
                    mPager.setCurrentItem(getItem(+1), true);
                }
            }
        });


    }

    /**
     * Returns the current page plus the offset, without bounds. The click handler passes +1 only
     * when not on the last page, so the result stays in range.
     */
    private int getItem(int position) {
        return mPager.getCurrentItem() + position;
    }

    @Override
    public void onBackPressed() {
        if (mPager.getCurrentItem() == 0) {
            Utils.Mixpanel.track("Tutorial_Back_Clicked", null);
            super.onBackPressed();
        } else {
            // otherwise, select the previous step.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    /**
     * One tutorial page. The drawable id is stored as resGifName and given to
     * GifView.setMovieResource.
     */
    private class SlideObject {
        private String title = null;
        private String description = null;
        private int resGifName = 0;

        private SlideObject(String title, String description, int resImageName) {
            this.title = title;
            this.description = description;
            this.resGifName = resImageName;
        }

        public String getTitle() {
            return title;
        }

        public int getResGifName() {
            return resGifName;
        }

        public String getDescription() {
            return description;
        }

    }

    private class SlideAdapter extends PagerAdapter {
        ArrayList<SlideObject> items = null;

        public SlideAdapter(ArrayList<SlideObject> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page is keyed by its own view, which is what instantiateItem returns.
            return (view == o);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = getLayoutInflater();
            View child = inflater.inflate(R.layout.child_tutorial, null);
            GifView _GifImageView = (GifView) child.findViewById(R.id.tutGif);
            TextView tutTitle = ((TextView) child.findViewById(R.id.tutTitle));
            tutTitle.setText(items.get(position).getTitle());
            TextView tutDescription = ((TextView) child.findViewById(R.id.tutDescription));
            tutDescription.setText(items.get(position).getDescription());
            _GifImageView.setMovieResource(items.get(position).getResGifName()); // setting gif from drawable
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned by instantiateItem. The cast requires the root of
            // child_tutorial to be a LinearLayout, otherwise it throws ClassCastException.
            container.removeView((LinearLayout) object);
        }
    }
}

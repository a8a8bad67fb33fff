package de.evnodex.daisyoracle;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.bugsense.trace.BugSenseHandler;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows the pages in a {@link android.support.v4.view.ViewPager}, plays looping background sound and
 * kills the process when Back or Home is pressed.
 */
public class ScreenSlideActivity extends FragmentActivity {

    /**
     * The number of pages to show.
     */
    private static final int NUM_PAGES = 5;
    private DisplayImageOptions mOptions;

    /**
     * The pager widget, which handles animation and allows swiping horizontally between pages.
     */
    private ViewPager mPager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private ScreenSlidePagerAdapter mPagerAdapter;
    private int pageNumber = 0;
    private MediaPlayer player;

    public DisplayImageOptions getmOptions() {
        return mOptions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);

        // These options are shared with the pages through getmOptions. Resource 0 for loading,
        // empty and failed images means no placeholder is shown. Results are cached in memory and
        // on disk.
        mOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(0)
        .showImageForEmptyUri(0)
        .showImageOnFail(0)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(0))
        .build();
        BugSenseHandler.initAndStartSession(ScreenSlideActivity.this, "YOUR_BUGSENSE_API_KEY");

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.pager);
        pageNumber = getIntent().getIntExtra("page", 0);
        Log.i("page from intent", ""+pageNumber);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        // Must follow setAdapter. Without an adapter the pager ignores this; with one it clamps
        // the "page" extra to 0..4.
        mPager.setCurrentItem(pageNumber);



  // Kill the app when Home is pressed.
  HomeWatcher mHomeWatcher = new HomeWatcher(this);
 // Short and long Home presses both end the whole process.
 mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
@Override
public void onHomePressed(){
android.os.Process.killProcess(android.os.Process.myPid());
}
@Override
public void onHomeLongPressed() {
	 android.os.Process.killProcess(android.os.Process.myPid());
}
});
mHomeWatcher.startWatch();



    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
       if(getPlayer()!=null)getPlayer().pause();

    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Relies on onResume having set the player before the Activity is destroyed.
    	getPlayer().stop();
    	getPlayer().release();

    }
    @Override
	protected void onResume() {
		super.onResume();
    	// A new looping player is created on every resume. The one that onPause paused is released.
    	if(getPlayer()!=null)getPlayer().release();
    	setPlayer(MediaPlayer.create(ScreenSlideActivity.this, R.raw.sound));
		getPlayer().setLooping(true);
	}

    @Override
    public void onBackPressed() {
        // Back does not finish the Activity normally. The task moves back and the whole process is
        // ended.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());

        if(getPlayer()!=null)getPlayer().stop();
    }

  /**
   * A simple pager adapter that represents 5 {@link ScreenSlidePageFragment } objects, in
   * sequence.
   */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter may destroy off-screen pages and call this again, so each
            // call builds a fresh fragment for the position.
            return ScreenSlidePageFragment.create(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

	public MediaPlayer getPlayer() {
		return player;
	}

	public void setPlayer(MediaPlayer player) {
		this.player = player;
	}
	 @Override
	 protected void onStart() {
			super.onStart();
			FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			}
		 
			@Override
			protected void onStop() {
			super.onStop();
			// Closes the analytics session opened in onStart.
			FlurryAgent.onEndSession(this);
			}
}

/*
 * Shows one of five garden pages in a swipe pager, each with flower slots whose picture and tap
 * behaviour come from strings in a local database. The page index passed to create() selects one
 * branch of onCreateView. That branch inflates a layout, binds views through the init helpers,
 * starts the glow, beetle and watering-can frame animations, and then calls setOnClickListener
 * once per slot. setOnClickListener picks one of three outcomes for a tap: the FlowerView detail
 * screen, the BuyView purchase screen, or an in-place watering animation that unlocks the flower.
 * The database helper is opened in onCreateView, closed in onPause and reopened in onResume. The
 * page index, the welcome flag and the watering guard are state shared by these steps.
 */
package de.evnodex.daisyoracle;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per pager page; the many view fields are per-page slots, and only the group
 * matching mPageNumber is ever bound, so fields for other pages stay null in a given instance.
 */
public class ScreenSlidePageFragment extends Fragment {
	
	/**
	 * Key in the default SharedPreferences; it becomes true only after the first-run hints were
	 * started without an exception, and while false the sound row is written and the player may be
	 * stopped.
	 */
	final String welcomeScreenShownPref = "welcomeScreenShown";	
	/**
	 * Bundle key under which create stores the page index; onCreate reads it back with the same
	 * key.
	 */
	public static final String ARG_PAGE = "page";
	/**
	 * Zero-based page index, 0 to 4, read in onCreate and used to pick the layout;
	 * makeAnimationWatercan also checks it for 4, the only page that assigns the static watercan
	 * view.
	 */
	private int mPageNumber;
	/**
	 * Inflated page layout; every find-by-id helper reads from it, so those helpers may only run
	 * after the inflate call in onCreateView.
	 */
	private ViewGroup rootView = null;
	private boolean sound;
	private SharedPreferences mPrefs;
	/**
	 * Set at the start of makeAnimationWatercan and cleared at the end of its finish callback;
	 * while true, startBuyView listeners on this page ignore watering taps, so only one watering
	 * runs at a time per page.
	 */
	private boolean waterAnimationActive;
	/**
	 * Created and opened in onCreateView, closed in onPause and reopened in onResume; all slot
	 * decisions are derived from strings this helper returns.
	 */
	DBHandler handlerDatabase;
	private ImageView imageGlower1Fragment1, imageGlower2Fragment2, imageGlower1Fragment3, 
	imageGlower2Fragment3, imageGlower2Fragment4, imageGlower1Fragment5, imageGlower2Fragment1;
    private ImageView background1, background2, background3, background4, background5, beetleImageFragment1, beetleImageFragment4;
    private ImageView imageWatercan1Fragment1, imageWatercan2Fragment1,
    imageWatercan1Fragment2, imageWatercan2Fragment2,
    imageWatercan1Fragment3, imageWatercan2Fragment3,
    imageWatercan1Fragment4, imageWatercan2Fragment4,
    imageWatercan1Fragment5, imageWatercan2Fragment5, watercan;
    private ImageView imageWatercan3Fragment1, imageWatercan3Fragment2,
    imageWatercan3Fragment3, imageWatercan3Fragment4, imageWater1Fragment1, imageWater1Fragment2,
    imageWater1Fragment3, imageWater1Fragment4, imageWater1Fragment5,
    imageWater2Fragment1, imageWater2Fragment2, imageWater2Fragment3, imageWater2Fragment4, imageWater2Fragment5,
    imageWater3Fragment1, imageWater3Fragment2, imageWater3Fragment3, imageWater3Fragment4;
	private RelativeLayout layoutFlower1Fragment1, layoutFlower1Fragment2, 
	layoutFlower1Fragment3, layoutFlower1Fragment4, layoutFlower1Fragment5, 
	layoutFlower2Fragment1, layoutFlower2Fragment2, layoutFlower2Fragment3, layoutFlower2Fragment4, layoutFlower2Fragment5,      
	layoutFlower3Fragment1, layoutFlower3Fragment2, layoutFlower3Fragment3, layoutFlower3Fragment4;
    /**
     * frameAnimationWatercan is assigned both by the static can on page index 4 and by each
     * watering run, so it always refers to whichever can animation was started last.
     */
    AnimationDrawable frameAnimationWater, frameAnimationWatercan, frameAnimationGlower1Fragment1,
    frameAnimationGlower2Fragment1, frameAnimationGlower2Fragment2, frameAnimationGlower1Fragment3,
    frameAnimationGlower2Fragment3, frameAnimationGlower2Fragment4, frameAnimationGlower1Fragment5;
    private AnimationDrawable beetleAnimFragment1, beetleAnimFragment4;
    private ImageView imageFlower1Fragment1, imageFlower2Fragment1, imageFlower3Fragment1, imageFlower1Fragment2,
    imageFlower2Fragment2, imageFlower3Fragment2, imageFlower1Fragment3, imageFlower2Fragment3,
    imageFlower3Fragment3, imageFlower1Fragment4, imageFlower2Fragment4, imageFlower3Fragment4,
    imageFlower1Fragment5, imageFlower2Fragment5;
    Button infobutton_page1;
	private Button mute;

	/**
	 * Stores the page index in the arguments Bundle rather than a field, so the value survives
	 * when the framework rebuilds the fragment through the empty constructor and onCreate reads it
	 * again.
	 */
	public static ScreenSlidePageFragment create(int pageNumber) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor that the framework uses when it re-creates the fragment; all state
     * comes from the arguments set by create.
     */
    public ScreenSlidePageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments having been set by create; an instance made with the bare
        // constructor has no Bundle to read here.
        mPageNumber = getArguments().getInt(ARG_PAGE);
        
    }
	
	/**
	 * Picks a slot's picture. The layout's numeric id is turned into decimal text and searched for
	 * as a substring of the flag-1 string from the database: for example an id of 700 is looked up
	 * as "700". On a match the glow view, if any, is hidden and the picked_flower drawable is
	 * shown; otherwise the flower drawable passed in is loaded. The anim argument is not read
	 * here.
	 */
	private void initLayoutWithCorrectBackground(RelativeLayout layout, int flower, DBHandler handler,
			                                      AnimationDrawable anim, ImageView glower, DisplayImageOptions options,
			                                      ImageView flowerImageView)
	{
		String getFlags = handler.getLayoutIDFlowerAvailable(1);
		int layoutID = layout.getId();
		String id = String.valueOf(layoutID);
		
		if(getFlags.contains(id)) 
        {
        	// Slots without a glow view pass null, so the hide step is skipped for them.
        	if(glower != null)
        	{
        	glower.setVisibility(View.GONE);
        	}
        	
        	 ImageLoader.getInstance().displayImage("drawable://" + R.drawable.picked_flower, flowerImageView, options, null);
        }else
        {
        	ImageLoader.getInstance().displayImage("drawable://" + 
                    flower, flowerImageView, options, null);
        }
	}
	
	/**
	 * Binds the three slot containers of page index 0; their ids are what the database strings are
	 * matched against, so they must match the ids used when rows were stored.
	 */
	private void initLinearLayoutsFragment1()
	{
		layoutFlower1Fragment1 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower1Fragment1);
    	layoutFlower2Fragment1 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower2Fragment1);	
    	layoutFlower3Fragment1 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower3Fragment1);
	}
	
	/**
	 * Gives both glow views the animation drawable as background; onCreateView later casts
	 * getBackground() to AnimationDrawable, so this call must come before that cast.
	 */
	private void initGlowersFragment1()
	{
		 imageGlower1Fragment1 = (ImageView) rootView.findViewById(R.id.imageViewGlower1Fragment1);
		 imageGlower2Fragment1 = (ImageView) rootView.findViewById(R.id.imageViewGlower2Fragment1);
		 imageGlower1Fragment1.setBackgroundResource(R.drawable.animation);
		 imageGlower2Fragment1.setBackgroundResource(R.drawable.animation);
	}

	/**
	 * Page index 1 has a glow view only on its second slot; pages 3 and 4 below likewise bind just
	 * one glow view each.
	 */
	private void initGlowersFragment2()
	{
		imageGlower2Fragment2 = (ImageView) rootView.findViewById(R.id.imageViewGlower2Fragment2);
		imageGlower2Fragment2.setBackgroundResource(R.drawable.animation);
	}
	
	private void initGlowersFragment3()
	{
		 imageGlower1Fragment3 = (ImageView) rootView.findViewById(R.id.imageViewGlower1Fragment3);
		 imageGlower2Fragment3 = (ImageView) rootView.findViewById(R.id.imageViewGlower2Fragment3);
		 imageGlower1Fragment3.setBackgroundResource(R.drawable.animation);
		 imageGlower2Fragment3.setBackgroundResource(R.drawable.animation);	
	}
	
	private void initGlowersFragment4()
	{
		imageGlower2Fragment4 = (ImageView) rootView.findViewById(R.id.imageViewGlower2Fragment4);
		imageGlower2Fragment4.setBackgroundResource(R.drawable.animation);
	}
	
	private void initGlowersFragment5()
	{
		imageGlower1Fragment5 = (ImageView) rootView.findViewById(R.id.imageViewGlower1Fragment5);
		imageGlower1Fragment5.setBackgroundResource(R.drawable.animation);
	}

	/**
	 * Binds the image views inside each page-0 slot; these are the targets ImageLoader draws the
	 * flower or picked picture into.
	 */
	private void initFlowerImageViewLayout1()
	{
        imageFlower1Fragment1 = (ImageView) rootView.findViewById(R.id.imageFlower1Fragment1);
        imageFlower2Fragment1 = (ImageView) rootView.findViewById(R.id.imageFlower2Fragment1);
        imageFlower3Fragment1 = (ImageView) rootView.findViewById(R.id.imageFlower3Fragment1);
	}
	
	private void initFlowerImageViewLayout2()
	{	
		imageFlower1Fragment2 = (ImageView) rootView.findViewById(R.id.imageFlower1Fragment2);
		imageFlower2Fragment2 = (ImageView) rootView.findViewById(R.id.imageFlower2Fragment2);
		imageFlower3Fragment2 = (ImageView) rootView.findViewById(R.id.imageFlower3Fragment2);
	}
	
	private void initFlowerImageViewLayout3()
	{
		imageFlower1Fragment3 = (ImageView) rootView.findViewById(R.id.imageFlower1Fragment3);
		imageFlower2Fragment3 = (ImageView) rootView.findViewById(R.id.imageFlower2Fragment3);
		imageFlower3Fragment3 = (ImageView) rootView.findViewById(R.id.imageFlower3Fragment3);
	}
	
	private void initFlowerImageViewLayout4()
	{
		imageFlower1Fragment4 = (ImageView) rootView.findViewById(R.id.imageFlower1Fragment4);
		imageFlower2Fragment4 = (ImageView) rootView.findViewById(R.id.imageFlower2Fragment4);
		imageFlower3Fragment4 = (ImageView) rootView.findViewById(R.id.imageFlower3Fragment4);
	}
	
	private void initFlowerImageViewLayout5()
	{
		imageFlower1Fragment5 = (ImageView) rootView.findViewById(R.id.imageFlower1Fragment5);
		imageFlower2Fragment5 = (ImageView) rootView.findViewById(R.id.imageFlower2Fragment5);
	}
	
	/**
	 * Installs the tap listener for a slot the user does not own. Both database strings are read
	 * once here, so each tap sees the values from when the listener was installed until
	 * setOnClickListener runs again. On a tap, if the slot id is listed in the flag-1 string and
	 * the flag-2 string is not empty, the watering animation plays and the slot is rebound.
	 * Otherwise BuyView opens with the flower type, the slot id and the page index as extras.
	 */
	private void startBuyView(final RelativeLayout layout, final String flowerType,
			                     final DBHandler handler, final ImageView animationWatercan,
			                     final ImageView animationWater, final int idOfDrawableFlowerResource,
			                     final int pageNumber, final int isWatercan, final ImageView imageViewFlower,
			                     final DisplayImageOptions displayOptions)
	{
		
		final int layoutId = layout.getId();
		// This local string shadows the ImageView field of the same name for the rest of this
		// method and its listener.
		final String watercan = handler.getLayoutIDFlowerAvailable(2);
		final String idsFlowersOffline = handler.getLayoutIDFlowerAvailable(1);
	    layout.setOnClickListener(
	    		
	    		new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Both parts must hold: with an empty flag-2 string the tap opens BuyView
						// even when the slot id is listed in flag 1.
						if(idsFlowersOffline.contains(String.valueOf(layoutId)) && (watercan.length() > 0))
								
								{		
                                 // Taps during a running watering do nothing at all, neither
                                 // watering nor opening the buy screen.
                                 if(!waterAnimationActive)
                                 { 
								makeAnimationWatercan(animationWatercan, animationWater, layout, idOfDrawableFlowerResource, 
										displayOptions, imageViewFlower);
								// The database row is updated before the slot is rebound, so the
								// queries inside setOnClickListener already see the new state and
								// can choose the detail screen.
								handler.updateTableFlower(0, layout.getId());
								setOnClickListener(handler, layout, flowerType, animationWatercan, animationWater, idOfDrawableFlowerResource, pageNumber, displayOptions, imageViewFlower);
                                 }
							}
						   
						else
						    {
							// getActivity() is read at tap time; the listener assumes the fragment
							// is still attached when the user taps.
							final Intent intent = new Intent(getActivity().getApplicationContext(),
							                                 BuyView.class);
							// In can mode the extra carries the fixed type "giesskanne" instead of
							// the slot's flower type, while id and page still describe the tapped
							// slot.
							if(isWatercan == 1)
							{
								intent.putExtra("flower_type", "giesskanne");	
							} else {
							   intent.putExtra("flower_type", flowerType);
							}
							intent.putExtra("id", layoutId);
							intent.putExtra("page", pageNumber);
						    startActivity(intent);		
						}
					}
				});
	}
	
	/**
	 * Replaces the slot's click listener with one that opens FlowerView; a View keeps a single
	 * click listener, so this overrides any buy listener set earlier on the same layout.
	 */
	private void startFlowerDetailView(RelativeLayout layout, final String flowerType, final int pageNumber)
	{  
		final int layoutId = layout.getId();
		layout.setOnClickListener(
			      new View.OnClickListener() {
							
		  @Override
		  public void onClick(View v) {
				final Intent intent = new Intent(getActivity().getApplicationContext(),
				                                 FlowerView.class);
				intent.putExtra("flower_type", flowerType);
				intent.putExtra("id", layoutId);
				intent.putExtra("page", pageNumber);
				startActivity(intent);
								
		    }
		});           
	}
	
	/**
	 * Plays the watering for one slot. Both views get frame-animation backgrounds, both start
	 * through post, and the slot is made unclickable. A listener is then created on the water
	 * animation. Its onAnimationFinish stops both animations, loads the flower drawable into the
	 * slot, fades the slot in, hides and clears the animation views, restores clicks and clears
	 * the guard.
	 */
	private void makeAnimationWatercan(final ImageView imageWatercan, final ImageView imageWater,
			                           final RelativeLayout layoutFlowerBackground,
			                           final int drawableResource, final DisplayImageOptions options,
			                           final ImageView flowerImageView)
	{
		try
		{
		 // Set before any setup work so a second tap arriving while this runs is already rejected
		 // by startBuyView.
		 waterAnimationActive = true;
		 imageWatercan.setBackgroundResource(R.drawable.watercan_anim);
	     imageWater.setBackgroundResource(R.drawable.anim_water);
		 // These casts only succeed because the two resources set just above are frame-animation
		 // drawables.
		 frameAnimationWatercan = (AnimationDrawable) imageWatercan.getBackground();
	     frameAnimationWater = (AnimationDrawable) imageWater.getBackground();
	     // Starting is posted to the view's message queue, so it runs on the UI thread after the
	     // current layout pass rather than inside the click handler.
	     imageWatercan.post(new Runnable() {
	            public void run() {
	            	frameAnimationWatercan.start();
	            }
	     });
	     imageWater.post(new Runnable() {
	            public void run() {
	            	frameAnimationWater.start();
	                // The slot stays unclickable until the finish callback sets it clickable
	                // again, which blocks repeated taps on this slot in addition to the guard
	                // flag.
	                layoutFlowerBackground.setClickable(false);
	                // Only page index 4 assigns the watercan field, so this check also keeps other
	                // pages from touching that view while it is null.
	                if(mPageNumber == 4)
					 {
						 watercan.setVisibility(View.GONE);
					 }
	            }
	     });
	    AnimationDrawableListener listener = new AnimationDrawableListener(frameAnimationWater) {
			
			@Override
			void onAnimationFinish() {
				
				 frameAnimationWatercan.stop();
		         frameAnimationWater.stop();
			     // Swaps the slot picture from its previous image to the real flower drawable
			     // passed in by the caller.
			     ImageLoader.getInstance().displayImage("drawable://" + 
	            		                           drawableResource, flowerImageView, options, null);
			     // The slot fades from fully transparent to opaque over 2000 ms with
			     // ease-in-ease-out pacing, and repeat mode 0 is set on it.
			     Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			     fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
			     fadeIn.setDuration(2000);
			     fadeIn.setRepeatMode(0);
			     layoutFlowerBackground.setAnimation(fadeIn);
			     imageWatercan.setVisibility(View.GONE);
			     imageWater.setVisibility(View.GONE);
		         layoutFlowerBackground.setClickable(true);	
		         // Clearing both backgrounds and unhooking the drawable callbacks lets the frame
		         // images be dropped once the run is over.
		         imageWatercan.setBackgroundResource(0);
		         imageWater.setBackgroundResource(0);
		         if(mPageNumber == 4)
				 {
				  watercan.setVisibility(View.VISIBLE);
				 }
		         
				frameAnimationWatercan.setCallback(null);
				frameAnimationWater.setCallback(null);
		        System.gc();
			    // Cleared last, so a new watering can only begin after all views of this run are
			    // hidden and reset.
			    waterAnimationActive = false;
				
			}
		}; 
				
		listener.start();
		}
		catch(Exception e) {
	     
	     }
			}
	
	/**
	 * Chooses the tap behaviour of one slot from fresh database reads. For the five flower types
	 * listed below, the buy screen is used until the slot id is listed in the flag-0 string, and
	 * the detail screen afterwards. Any other type gets the buy screen in can mode only when its
	 * id is in getLayoutID() and missing from flag 0; otherwise it gets the detail screen. A
	 * Flurry event is logged each time this runs.
	 */
	private void setOnClickListener(DBHandler handler,RelativeLayout layout,
			                        String flowerType, ImageView animationViewWatercan,
			                        ImageView animationViewWater, int idDrawable,
			                        int pageNumber, DisplayImageOptions displayImageOptions,
			                        ImageView flowerImageView)
	{
	   final String layoutIdsFromDB = handler.getLayoutID();
	   final int layoutId = layout.getId();
	   final String availableFlowers = handler.getLayoutIDFlowerAvailable(0);
	   // The Flurry event is sent when a slot is bound, during page creation and after a watering,
	   // not when it is tapped.
	   Map<String, String> articleParams = new HashMap<String, String>();
	   articleParams.put("Flower_type", flowerType);
	   FlurryAgent.logEvent("Flower_chosen", articleParams);
	   
	   // Compares references, not contents; every caller passes a string literal, and Java interns
	   // literals, so identical literal text takes the second branch.
	   if(flowerType != "blume_rot_mit_24_bluetenblaettern" &&
		  flowerType != "blaue_blume_mit_24_bluetenblaettern" &&
		  flowerType != "magenta_blume_mit_24_bluetenblaettern" &&
		  flowerType != "gruene_blume_mit_24_bluetenblaettern" &&
		  flowerType != "gelbe_blume_mit_24_bluetenblaettern"
		  )
	   {
	  // Find flower layout id
	   if(layoutIdsFromDB.contains(String.valueOf(layoutId)))
	   {
		 // flower is not bought
		 if(!availableFlowers.contains(String.valueOf(layoutId)))
		 {
		     // start buy view
			 startBuyView(layout, flowerType, handler, animationViewWatercan, animationViewWater, 
	    			idDrawable, pageNumber, 1, flowerImageView, displayImageOptions);
		 } else {
			 // start flower detail view
			 startFlowerDetailView(layout, flowerType, pageNumber);
		 }
	   } else {
		   // start flower detail view
		   startFlowerDetailView(layout, flowerType, pageNumber);
	   }
	  } else
	  {
	    // A five-type slot opens BuyView with its real flower type until flag 0 lists its id; it
	    // never uses can mode.
	    if(!availableFlowers.contains(String.valueOf(layoutId)))
	    {
	    	// isWatercan 0 makes startBuyView send the slot's own flower type rather than
	    	// "giesskanne".
	    	startBuyView(layout, flowerType, handler, animationViewWatercan, animationViewWater, 
	    			idDrawable, pageNumber, 0, flowerImageView, displayImageOptions);
	    } else {
	    	startFlowerDetailView(layout, flowerType, pageNumber);
	    }
	  } 
	}
	
	
	private void initLinearLayoutsFragment2()
	{
	    layoutFlower1Fragment2 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower1Fragment2);
		layoutFlower2Fragment2 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower2Fragment2);
		layoutFlower3Fragment2 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower3Fragment2);
	}
	
	private void initLinearLayoutsFragment3()
	{
		layoutFlower1Fragment3 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower1Fragment3);
		layoutFlower2Fragment3 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower2Fragment3);
		layoutFlower3Fragment3 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower3Fragment3);
	}
	
	private void initLinearLayoutsFragment4()
	{
		layoutFlower1Fragment4 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower1Fragment4);
		layoutFlower2Fragment4 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower2Fragment4);
		layoutFlower3Fragment4 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower3Fragment4);
	}
	
	private void initLinearLayoutsFragment5()
	{   
		layoutFlower1Fragment5 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower1Fragment5);
	    layoutFlower2Fragment5 = (RelativeLayout) rootView.findViewById(R.id.layoutFlower2Fragment5);
	}
	
	/**
	 * Makes an animation loop by restarting it from its end callback; start and repeat callbacks
	 * are left empty. Used for both beetle movements.
	 */
	private void setAnimationListener(Animation animation)
	{
		  animation.setAnimationListener(new Animation.AnimationListener() {
		    	 
				public void onAnimationEnd(Animation animation1) {
		    	// Start animation again
		    	animation1.start();  
		     }
		     
		    	public void onAnimationRepeat(Animation animation1) {}
		 		public void onAnimationStart(Animation animation1) {}
		    });
	}
	

	/**
	 * Binds the can and water views of page 0, one pair per slot; setOnClickListener passes each
	 * pair down to makeAnimationWatercan for that slot.
	 */
	private void initWateranimationLayoutsViewFragment1()
	{
		imageWatercan1Fragment1 = (ImageView) rootView.findViewById(R.id.watercan1Fragment1);
		imageWatercan2Fragment1 = (ImageView) rootView.findViewById(R.id.watercan2Fragment1);
		imageWatercan3Fragment1 = (ImageView) rootView.findViewById(R.id.watercan3Fragment1);
		imageWater1Fragment1 = (ImageView) rootView.findViewById(R.id.water1Fragment1);
		imageWater2Fragment1 = (ImageView) rootView.findViewById(R.id.water2Fragment1);
		imageWater3Fragment1 = (ImageView) rootView.findViewById(R.id.water3Fragment1);
	}
	
	private void initWateranimationLayoutsViewFragment2()
	{
		imageWatercan1Fragment2 = (ImageView) rootView.findViewById(R.id.watercan1Fragment2);
		imageWatercan2Fragment2 = (ImageView) rootView.findViewById(R.id.watercan2Fragment2);
		imageWatercan3Fragment2 = (ImageView) rootView.findViewById(R.id.watercan3Fragment2);
		imageWater1Fragment2 = (ImageView) rootView.findViewById(R.id.water1Fragment2);
		imageWater2Fragment2 = (ImageView) rootView.findViewById(R.id.water2Fragment2);
		imageWater3Fragment2 = (ImageView) rootView.findViewById(R.id.water3Fragment2);
	}
	
	private void initWateranimationLayoutsViewFragment3()
	{
		imageWatercan1Fragment3 = (ImageView) rootView.findViewById(R.id.watercan1Fragment3);
		imageWatercan2Fragment3 = (ImageView) rootView.findViewById(R.id.watercan2Fragment3);
		imageWatercan3Fragment3 = (ImageView) rootView.findViewById(R.id.watercan3Fragment3);
		imageWater1Fragment3 = (ImageView) rootView.findViewById(R.id.water1Fragment3);
		imageWater2Fragment3 = (ImageView) rootView.findViewById(R.id.water2Fragment3);
		imageWater3Fragment3 = (ImageView) rootView.findViewById(R.id.water3Fragment3);
	}
	
	private void initWateranimationLayoutsViewFragment4()
	{
		imageWatercan1Fragment4 = (ImageView) rootView.findViewById(R.id.watercan1Fragment4);
		imageWatercan2Fragment4 = (ImageView) rootView.findViewById(R.id.watercan2Fragment4);
		imageWatercan3Fragment4 = (ImageView) rootView.findViewById(R.id.watercan3Fragment4);
		imageWater1Fragment4 = (ImageView) rootView.findViewById(R.id.water1Fragment4);
		imageWater2Fragment4 = (ImageView) rootView.findViewById(R.id.water2Fragment4);
		imageWater3Fragment4 = (ImageView) rootView.findViewById(R.id.water3Fragment4);
	}
	
	/**
	 * Page index 4 has two slots, so only two can-and-water pairs exist here.
	 */
	private void initWaterCanViewFragment5()
	{
		imageWatercan1Fragment5 = (ImageView) rootView.findViewById(R.id.watercan1Fragment5);
		imageWater1Fragment5 = (ImageView) rootView.findViewById(R.id.water1Fragment5);
		imageWatercan2Fragment5 = (ImageView) rootView.findViewById(R.id.watercan2Fragment5);
		imageWater2Fragment5 = (ImageView) rootView.findViewById(R.id.water2Fragment5);
	}
	
	/**
	 * Returns the name of the configured locale's language as rendered in the default locale, for
	 * example "English" on an English device; the info screen receives it as the "language" extra.
	 */
	private String chooseRightLanguageToDisplayImpressum()
	{
		return this.getActivity().getResources().getConfiguration().locale.getDisplayLanguage();
	}
	
	/**
	 * Runs the first-launch hints. Both texts get the asset font and their strings, and both
	 * arrows get their images. The second hint pair fades in over 4 s at once; a background thread
	 * fades in the first pair after 40 s. A Handler runnable fires after 12 s, fades out and hides
	 * all four views, and then keeps rescheduling itself. The options argument is not read.
	 */
	private void showElementsOnce(final DisplayImageOptions options)
	{
		final TextView tv1 = (TextView) rootView.findViewById(R.id.textInfo1);
		final TextView tv2 = (TextView) rootView.findViewById(R.id.textInfo2);
		// Loading the font from assets throws when the file is missing; the caller catches it,
		// which leaves the welcome flag unset so the hints are tried again next launch.
		final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Chalkduster.ttf");
		tv1.setTypeface(font);
		tv2.setTypeface(font);
		final ImageView arrow1 = (ImageView) rootView.findViewById(R.id.imageViewArrow1);
		final ImageView arrow2 = (ImageView) rootView.findViewById(R.id.imageViewArrow2);
		String info1 = getResources().getString(R.string.info1);
		String info2 = getResources().getString(R.string.info2);
		tv1.setText(info1);
		tv2.setText(info2);
		arrow1.setBackgroundResource(R.drawable.arrow1);
		arrow2.setBackgroundResource(R.drawable.arrow2);
		
		 final Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	     fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
	     fadeIn.setDuration(4000);
	     fadeIn.setRepeatMode(0);
	     // One Animation object is shared by the text and arrow so both fade in together.
	     tv2.setAnimation(fadeIn);
	     arrow2.setAnimation(fadeIn);
	     
	     // The wait runs off the UI thread so the page is not blocked; the view change must
	     // therefore go back through post.
	     new Thread(new Runnable() {
             public void run() {
            	 try {
					Thread.sleep(40000);
					tv1.post(new Runnable() {
						public void run() {
							tv1.setAnimation(fadeIn);
							arrow1.setAnimation(fadeIn);
						}
					});
				 } catch (InterruptedException e) {
					e.printStackTrace();
				 }
                }
     }).start();
	     
	     // The Handler binds to the looper of the thread creating it, here the UI thread of
	     // onCreateView, so the runnable may touch views directly.
	     final Handler handlerRunnable = new Handler();
	     Runnable r = new Runnable() {
	            public void run() {
	                // Rescheduled before doing its work, so it repeats every 12 seconds for as
	                // long as its queue runs, and later runs re-hide views that are already gone.
	                handlerRunnable.postDelayed(this, 12000);
	            // Hide the hints, repeated every 12 seconds
	                Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	                
	     	     fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
	     	     fadeOut.setDuration(3000);
	     	     fadeOut.setRepeatMode(0);
	     	    arrow1.setAnimation(fadeOut);
         	    arrow2.setAnimation(fadeOut);
         	    tv1.setAnimation(fadeOut);
         	    tv2.setAnimation(fadeOut);
         	   arrow1.setVisibility(View.GONE);
	           arrow2.setVisibility(View.GONE);
	           tv1.setVisibility(View.GONE);
        	   tv2.setVisibility(View.GONE); 
        	   // Clearing the arrow backgrounds drops their images once they are hidden.
        	   arrow1.setBackgroundResource(0);
        	   arrow2.setBackgroundResource(0);
	            }
	     };

	    // First run after 12 seconds, so the second hint pair stays on screen for about that long.
	    handlerRunnable.postDelayed(r, 12000);
	     
		 
	}
	
	/**
	 * Looks up the info button by id and, on tap, logs an "Impressum_Read" Flurry event and opens
	 * the Impressum screen with the current language name; the btn argument is not read.
	 */
	private void initInfoButton(Button btn, int id)
	{
	     Button btn1 = (Button) rootView.findViewById(id);
		 
		 btn1.setOnClickListener(new View.OnClickListener() {
		  
		  @Override
		  public void onClick(View v) {

		   Map<String, String> articleParams = new HashMap<String, String>();
		    articleParams.put("Impressum", "impressum_clicked");
		    FlurryAgent.logEvent("Impressum_Read", articleParams);
			
			final Intent intent = new Intent(getActivity(), Impressum.class);
			intent.putExtra("language", chooseRightLanguageToDisplayImpressum());
			startActivity(intent);
			
		  }
		 });
	}
	 
	/**
	 * Builds the page. The database is opened, the welcome flag and the stored sound setting are
	 * read, and the activity's player is started or stopped. A single getLayoutID() string is then
	 * read and used to choose which glow animations start. Finally the branch for mPageNumber
	 * inflates and wires its layout.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
    	// A new helper is made and opened on each view creation, before any of the queries below.
    	handlerDatabase = new DBHandler(this.getActivity());
    	handlerDatabase.openDB();
    	mPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
    	// Defaults to false, so on the very first launch this is false and the first-run branch
    	// below runs on page index 0.
    	Boolean welcomeScreenShown = mPrefs.getBoolean(welcomeScreenShownPref, false);
        sound = Boolean.valueOf(handlerDatabase.getSoundOnOrOff());
        // Start or stop the music according to the stored sound setting
        if(((ScreenSlideActivity) getActivity()).getPlayer() != null)
       	{  
    	// Sound on starts the player; sound off stops it only on the first launch, and later
    	// launches with sound off leave the player as it is.
    	if(sound) {
    		((ScreenSlideActivity) this.getActivity()).getPlayer().start();
        } else if (!sound && !welcomeScreenShown){
       	 ((ScreenSlideActivity) this.getActivity()).getPlayer().stop();
        }
       	}   
        
        // Get all flowers which are bought 
        final String buyedFlowers = handlerDatabase.getLayoutID(); 
    
        // Indices 0 to 4 each inflate their own layout; any other value inflates nothing and
        // returns rootView as it stands, which is null for a fresh fragment.
        if(mPageNumber == 0)
        {   
        	rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_1, container, false);
        	background1 = (ImageView) rootView.findViewById(R.id.imageBackground1);
            // Backgrounds are loaded through ImageLoader using the display options shared by the
            // activity rather than set directly from resources.
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.back_1, background1, ((ScreenSlideActivity) getActivity()).getmOptions(), null);
            initLinearLayoutsFragment1();
            initFlowerImageViewLayout1();
            initGlowersFragment1();
            initWateranimationLayoutsViewFragment1();
            
        // First time the app is called we insert the sound status into database 
        if(!welcomeScreenShown)
            {  	
        	    // The sound row is written as on before the hints are attempted, so it is stored
        	    // even if the hints then fail.
        	    handlerDatabase.insertTableSound(true);
        	    try {
        	     showElementsOnce(((ScreenSlideActivity) getActivity()).getmOptions());
            	 // The flag is committed only when showElementsOnce returned without an exception,
            	 // since a throw skips these lines.
            	 SharedPreferences.Editor editor = mPrefs.edit();
            	 editor.putBoolean(welcomeScreenShownPref, true);
            	 editor.commit();
                 } catch(Exception e)
                 {
                  e.printStackTrace();
                 }
            } 
        // The layout must give the beetle an animation-list background for this cast to succeed.
        beetleImageFragment1 = (ImageView) rootView.findViewById(R.id.imageViewBeetleFragment1);
        beetleAnimFragment1 = (AnimationDrawable) beetleImageFragment1.getBackground();
        beetleImageFragment1.post(new Runnable() {
               public void run() {
            	beetleAnimFragment1.start();
               }
        });    
	    // The frame animation animates the beetle in place, while this translate animation moves
	    // it; the listener restarts the movement each time it ends.
	    Animation moveBeetle = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.anim_beetle_translate);
		beetleImageFragment1.startAnimation(moveBeetle);
		setAnimationListener(moveBeetle);
        	
		// A glow starts only for slots whose decimal id is not a substring of the getLayoutID()
		// string; skipped slots keep a null animation field, which the calls below pass along
		// unused.
		if(!(buyedFlowers.contains(String.valueOf(layoutFlower1Fragment1.getId())))) {   	 
     	 frameAnimationGlower1Fragment1 = (AnimationDrawable) imageGlower1Fragment1.getBackground();
     	 imageGlower1Fragment1.post(new Runnable() { 
                public void run() {
                frameAnimationGlower1Fragment1.start();
                }
         });
		} 
        if(!(buyedFlowers.contains(String.valueOf(layoutFlower2Fragment1.getId())))) {
    	 frameAnimationGlower2Fragment1 = (AnimationDrawable) imageGlower2Fragment1.getBackground();
    	 imageGlower2Fragment1.post(new Runnable() { 
                public void run() {
                frameAnimationGlower2Fragment1.start();
                }
        });
        }   
         // These calls run after the glows were posted, so a slot already listed in flag 1 gets
         // its glow view hidden even though its animation was started.
         initLayoutWithCorrectBackground(layoutFlower1Fragment1, R.drawable.flower_9, handlerDatabase, 
   		                                          frameAnimationGlower1Fragment1, imageGlower1Fragment1,
   		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower1Fragment1);
         initLayoutWithCorrectBackground(layoutFlower2Fragment1, R.drawable.flower_12, handlerDatabase, 
  		                                          frameAnimationGlower2Fragment1, imageGlower2Fragment1,
  		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower2Fragment1);
         initLayoutWithCorrectBackground(layoutFlower3Fragment1, R.drawable.flower_6, handlerDatabase, 
 		                                          null, null,
 		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower3Fragment1); 
         // The integer before the options is the page index sent as the "page" extra; here it is 0
         // for all three slots.
         setOnClickListener(handlerDatabase, layoutFlower1Fragment1, "magenta_blume_mit_24_bluetenblaettern", imageWatercan1Fragment1, 
        		             imageWater1Fragment1, R.drawable.flower_9, 0, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower1Fragment1);
         setOnClickListener(handlerDatabase, layoutFlower2Fragment1, "blaue_blume_mit_24_bluetenblaettern", imageWatercan2Fragment1, 
        		             imageWater2Fragment1, R.drawable.flower_12, 0, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower2Fragment1);
         setOnClickListener(handlerDatabase, layoutFlower3Fragment1, "weisse_blume_mit_12_bluetenblaettern", imageWatercan3Fragment1, 
 		                     imageWater3Fragment1, R.drawable.flower_6, 0, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower3Fragment1);
        }
        else if(mPageNumber == 1)
        {
        	// Page index 1 has three slots, and only the second has a glow view.
        	rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_2, container, false);
        	background2 = (ImageView) rootView.findViewById(R.id.imageBackground2);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.back_2, background2, ((ScreenSlideActivity) getActivity()).getmOptions(), null); 
            initLinearLayoutsFragment2();
            initGlowersFragment2();
            initWateranimationLayoutsViewFragment2();
            initFlowerImageViewLayout2();
            if(!(buyedFlowers.contains(String.valueOf(layoutFlower2Fragment2.getId())))) {
        	 frameAnimationGlower2Fragment2 = (AnimationDrawable) imageGlower2Fragment2.getBackground();
        	 imageGlower2Fragment2.post(new Runnable() { 
                    public void run() {
                    frameAnimationGlower2Fragment2.start();
                    }
            });
            }
	   
            
	        initLayoutWithCorrectBackground(layoutFlower1Fragment2, R.drawable.flower_3, handlerDatabase, 
      		                                          null, null,
      		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower1Fragment2);
	        initLayoutWithCorrectBackground(layoutFlower2Fragment2, R.drawable.flower_11, handlerDatabase, 
      		                                          frameAnimationGlower2Fragment2, imageGlower2Fragment2,
      		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower2Fragment2);
	        initLayoutWithCorrectBackground(layoutFlower3Fragment2, R.drawable.flower_4, handlerDatabase, 
      		                                          null, null,
      		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower3Fragment2);   
	        // Only the second slot of this page is one of the five special types; the other two
	        // follow the getLayoutID()/flag-0 rule.
	        setOnClickListener(handlerDatabase, layoutFlower1Fragment2, "weiss_blaue_blume_mit_12_bluetenblaettern", imageWatercan1Fragment2, imageWater1Fragment2, R.drawable.flower_3, 
	        					        1, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower1Fragment2);
	        setOnClickListener(handlerDatabase, layoutFlower2Fragment2, "gruene_blume_mit_24_bluetenblaettern", imageWatercan2Fragment2, imageWater2Fragment2, R.drawable.flower_11, 
	        					        1, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower2Fragment2);
	        setOnClickListener(handlerDatabase, layoutFlower3Fragment2, "weiss_rote_blume_mit_12_bluetenblaettern", imageWatercan3Fragment2, imageWater3Fragment2, R.drawable.flower_4, 
    					         1, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower3Fragment2);	
        }
        else if(mPageNumber == 2)
        {
        	// Page index 2 has glow views on its first two slots.
        	rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_3, container, false);
        	background3 = (ImageView) rootView.findViewById(R.id.imageBackground3);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.back_3, background3, ((ScreenSlideActivity) getActivity()).getmOptions(), null);
            initLinearLayoutsFragment3();
            initGlowersFragment3();
            initWateranimationLayoutsViewFragment3();
            initFlowerImageViewLayout3();
            
            if(!(buyedFlowers.contains(String.valueOf(layoutFlower1Fragment3.getId())))) {
        	 frameAnimationGlower1Fragment3 = (AnimationDrawable) imageGlower1Fragment3.getBackground();
        	 imageGlower1Fragment3.post(new Runnable() { 
                    public void run() {
                    frameAnimationGlower1Fragment3.start();
                    }
            });
	    	}     	 
            if(!(buyedFlowers.contains(String.valueOf(layoutFlower2Fragment3.getId())))) {
            frameAnimationGlower2Fragment3 = (AnimationDrawable) imageGlower2Fragment3.getBackground();
            imageGlower2Fragment3.post(new Runnable() { 
                    public void run() {
                    frameAnimationGlower2Fragment3.start();
                    }
            });
            }
            initLayoutWithCorrectBackground(layoutFlower1Fragment3, R.drawable.flower_10, handlerDatabase, 
      		                                          frameAnimationGlower1Fragment3, imageGlower1Fragment3,
      		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower1Fragment3);
	        initLayoutWithCorrectBackground(layoutFlower2Fragment3, R.drawable.flower_13, handlerDatabase, 
      		                                          frameAnimationGlower2Fragment3, imageGlower2Fragment3,
      		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower2Fragment3);
	        initLayoutWithCorrectBackground(layoutFlower3Fragment3, R.drawable.flower_5, handlerDatabase, 
	      		                                          null , null,
	      		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower3Fragment3); 
         
            // Both of the first two slots here are special types, so they open BuyView with their
            // real type until flag 0 lists them.
            setOnClickListener(handlerDatabase, layoutFlower1Fragment3, "blume_rot_mit_24_bluetenblaettern", imageWatercan1Fragment3, imageWater1Fragment3, R.drawable.flower_10, 
    					         2, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower1Fragment3); 
            setOnClickListener(handlerDatabase, layoutFlower2Fragment3, "gelbe_blume_mit_24_bluetenblaettern", imageWatercan2Fragment3, imageWater2Fragment3, R.drawable.flower_13, 
    					         2, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower2Fragment3);
            setOnClickListener(handlerDatabase, layoutFlower3Fragment3, "gelbe_blume_mit_12_bluetenblaettern", imageWatercan3Fragment3, imageWater3Fragment3, R.drawable.flower_5, 
    					         2, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower3Fragment3);	
        }

        else if(mPageNumber == 3)
        {
        	// Page index 3 also has a beetle, moved by a different translate resource but looped
        	// the same way.
        	rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_4, container, false);
        	background4 = (ImageView) rootView.findViewById(R.id.imageBackground4);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.back_4, background4, ((ScreenSlideActivity) getActivity()).getmOptions(), null);
            initLinearLayoutsFragment4();
            initGlowersFragment4();
            initWateranimationLayoutsViewFragment4();
            initFlowerImageViewLayout4();
            
            beetleImageFragment4 = (ImageView) rootView.findViewById(R.id.imageViewBeetleFragment4);
            beetleAnimFragment4 = (AnimationDrawable) beetleImageFragment4.getBackground();
            beetleImageFragment4.post(new Runnable() {
                   public void run() {
                	beetleAnimFragment4.start();
                  
                   }
            });    
    	    // The simpler beetle path is looped through the same restart listener as on page index
    	    // 0.
    	    Animation moveBeetle = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.anim_beetle_simple);
    		beetleImageFragment4.startAnimation(moveBeetle);
    		setAnimationListener(moveBeetle);
            
	        if(!(buyedFlowers.contains(String.valueOf(layoutFlower2Fragment4.getId())))) {
        	frameAnimationGlower2Fragment4 = (AnimationDrawable) imageGlower2Fragment4.getBackground();
        	imageGlower2Fragment4.post(new Runnable() { 
                    public void run() {
                    frameAnimationGlower2Fragment4.start();
                    }
            });
	        }
	        initLayoutWithCorrectBackground(layoutFlower1Fragment4, R.drawable.flower_1, handlerDatabase, 
    		                                          null, null,
    		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower1Fragment4);
	        initLayoutWithCorrectBackground(layoutFlower2Fragment4, R.drawable.flower_12, handlerDatabase, 
    		                                          frameAnimationGlower2Fragment4, imageGlower2Fragment4,
    		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower2Fragment4);
	        initLayoutWithCorrectBackground(layoutFlower3Fragment4, R.drawable.flower_2, handlerDatabase, 
    		                                          null, null,
    		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower3Fragment4); 
	      setOnClickListener(handlerDatabase, layoutFlower1Fragment4, "blaue_blume_mit_12_bluetenblaettern", imageWatercan1Fragment4, 
                                imageWater1Fragment4, R.drawable.flower_1, 3, ((ScreenSlideActivity) getActivity()).getmOptions(),
                                imageFlower1Fragment4);
        setOnClickListener(handlerDatabase, layoutFlower2Fragment4, "blaue_blume_mit_24_bluetenblaettern", imageWatercan2Fragment4, imageWater2Fragment4, R.drawable.flower_12,
    					         3, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower2Fragment4);
        setOnClickListener(handlerDatabase, layoutFlower3Fragment4, "orangene_blume_mit_12_bluetenblaettern", imageWatercan3Fragment4, imageWater3Fragment4, R.drawable.flower_2,
					         	3, ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower3Fragment4);	
        }
        else if(mPageNumber == 4)
        {
        	// Page index 4 adds a mute button, the info button and a static watering can on top of
        	// its two slots.
        	rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_5, container, false);
        	background5 = (ImageView) rootView.findViewById(R.id.imageBackground5);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.back_5, 
            		   background5, ((ScreenSlideActivity) getActivity()).getmOptions(), null);
            
            mute = (Button) rootView.findViewById(R.id.muteButtonPage1);
	        sound = Boolean.valueOf(handlerDatabase.getSoundOnOrOff());

	        if(((ScreenSlideActivity) getActivity()).getPlayer() != null)
           	{  
	        // The button image follows the player's actual state rather than the stored setting.
	        if(((ScreenSlideActivity) getActivity()).getPlayer().isPlaying())
           	{
	        	mute.setBackgroundResource(R.drawable.ton_an);
           	}
           	else {
           	mute.setBackgroundResource(R.drawable.ton_aus);
           	}
	        }
            
	        // Each tap toggles the player and stores the new setting with insertTableSound, which
	        // the next onCreateView reads to start or leave the music.
	        mute.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(((ScreenSlideActivity) getActivity()).getPlayer() != null)
		           	{  
				   if(((ScreenSlideActivity) getActivity()).getPlayer().isPlaying())
		           {
				   	((ScreenSlideActivity) getActivity()).getPlayer().pause();
					handlerDatabase.insertTableSound(false);
					mute.setBackgroundResource(R.drawable.ton_aus);
		           }
				   else 
		           {
			       ((ScreenSlideActivity) getActivity()).getPlayer().start();
			       handlerDatabase.insertTableSound(true);
			       mute.setBackgroundResource(R.drawable.ton_an);
		           }
		          }
			    }
			});
	        
            initLinearLayoutsFragment5();
            initGlowersFragment5();
            initFlowerImageViewLayout5();
            initInfoButton(infobutton_page1, R.id.impressumButtonPage1);
            // Assigned before any slot listener on this page is set, because makeAnimationWatercan
            // hides and shows this view during a watering.
            watercan = (ImageView) rootView.findViewById(R.id.imageWatercanStaticItemFragment5);
            initWaterCanViewFragment5();
            
			if(!(buyedFlowers.contains(String.valueOf(layoutFlower1Fragment5.getId())))) {
        	frameAnimationGlower1Fragment5 = (AnimationDrawable) imageGlower1Fragment5.getBackground();
        	imageGlower1Fragment5.post(new Runnable() { 
                    public void run() {
                    frameAnimationGlower1Fragment5.start();
                    }
            });
			}
			
			// The animation is set only when the layout supplied no background, so a background
			// from XML is kept as is.
			if(watercan.getBackground() == null)
		     {
		   	watercan.setBackgroundResource(R.drawable.watercan_anim);
		     }
      	 	// Overwrites the shared field; a later watering on this page replaces it again.
      	 	frameAnimationWatercan = (AnimationDrawable) watercan.getBackground();
      	 	watercan.post(new Runnable() {
               public void run() {
            	   frameAnimationWatercan.start();
               }
      	 	});
      	 	watercan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

				 // Unlike startBuyView, this listener reads the flag-2 string at tap time, so it
				 // sees purchases made since the page was built.
				 String watercanInDatabase = handlerDatabase.getLayoutIDFlowerAvailable(2);
				// Surrounding whitespace is ignored; only an exact "12345" after trimming shows
				// the dialog.
				if(watercanInDatabase.trim().equals("12345"))
				{
				 AlertDialog dialog = new AlertDialog.Builder(getActivity())
			                              .setMessage(getResources().getString(R.string.GieskanneSchonGekauft)).create();
				 	// The dialog closes when the user touches outside it and has no buttons.
				 	dialog.setCanceledOnTouchOutside(true);
					 dialog.show();
				} else {
			    // Opens BuyView with the fixed type "giesskanne" and id 12345, and without the
			    // "page" extra that slot listeners send.
			    Intent intent = new Intent(getActivity(), BuyView.class);
				intent.putExtra("flower_type", "giesskanne");
				intent.putExtra("id", 12345);
				startActivity(intent);
				}	
				}
			});
	        initLayoutWithCorrectBackground(layoutFlower1Fragment5, R.drawable.flower_10, handlerDatabase, 
      		                                          frameAnimationGlower1Fragment5, imageGlower1Fragment5,
      		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower1Fragment5);
	        
	        initLayoutWithCorrectBackground(layoutFlower2Fragment5, R.drawable.flower_1, handlerDatabase, 
      		                                          null, null,
      		                                          ((ScreenSlideActivity) getActivity()).getmOptions(), imageFlower2Fragment5);  
            // Passes mPageNumber, which is 4 on this branch, as the page extra for both slots of
            // this page.
            setOnClickListener(handlerDatabase, layoutFlower1Fragment5, "blume_rot_mit_24_bluetenblaettern", imageWatercan1Fragment5, 
    					         imageWater1Fragment5, R.drawable.flower_10, mPageNumber, ((ScreenSlideActivity) getActivity()).getmOptions(),
    					         imageFlower1Fragment5);
		 
            setOnClickListener(handlerDatabase, layoutFlower2Fragment5, "blaue_blume_mit_12_bluetenblaettern", imageWatercan2Fragment5, 
					         imageWater2Fragment5, R.drawable.flower_1, mPageNumber, ((ScreenSlideActivity) getActivity()).getmOptions(),
					         imageFlower2Fragment5); 
        }
    
	   return rootView;
    }
	
	/**
	 * The database closes whenever the page leaves the foreground; taps can only happen while it
	 * is resumed, when onResume has reopened it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.gc();
		handlerDatabase.closeDB();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reopens only when closed, because the first onResume follows onCreateView, which has
		// already opened the helper.
		if(!handlerDatabase.getCurrentDB().isOpen())
		{
		handlerDatabase.openDB();
		}
	}

	@Override
	public void onDestroy() {	
		super.onDestroy();
		// Requests a garbage collection after the fragment is destroyed.
		System.gc();	
	}

}

/*
 * Shows a three-page intro in a ViewPager of image fragments. Each page change updates the
 * indicator dots and the two description texts, and the start button appears only on the last
 * page. Tapping start finishes the screen. When the screen was opened from the splash (extra
 * FORM_SPLASH equal to 1), the tap first restarts the main activity and passes on
 * is_need_query_ad. onStop performs the same click if the user never tapped, so leaving the screen
 * has the same effect. The screen listens to userMgr for register and logon success, which also
 * finish it. In onDestroy it unregisters and recycles the page bitmaps.
 */
package com.bririrex.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.framework.IMsgObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntroActivity extends AbsDftActivity implements IMsgObserver {
	
	private static final String TAG = "IntroActivity";
    /**
     * Must equal the size of imgs and the length of both description arrays. onPageSelected and
     * onTouchEvent use INTRO_NUM - 1 as the index of the last page.
     */
    private int INTRO_NUM = 3;
    /**
     * Caches fragments by position, filled lazily by getItem. onDestroy walks it to recycle
     * bitmaps.
     */
    private List<WelcomeFragment> pages = new ArrayList<WelcomeFragment>(INTRO_NUM);
    private List<Integer> imgs = null;
    private ViewPager viewPager;
    private ViewGroup directorLayout;
    private View startBtn;
    /**
     * Stays -1 when there are no extras or the key is missing. Only FORM_SPLASH_VALUE changes what
     * the start button does.
     */
    private int startFrom = -1;
    public static final String FORM_SPLASH = "form_splash";//起始界面标识
    public static final int FORM_SPLASH_VALUE = 1;
    public static final String ISJUMPINTRO = "isJumpIntro";
    
    /**
     * X coordinate of the last ACTION_DOWN, compared with the ACTION_UP position to decide the
     * swipe direction.
     */
    private float lastX;
    /**
     * Kept in step by onPageSelected and by the manual paging in onTouchEvent.
     */
    private int curIndex = 0;
    /**
     * Also becomes true when onStop calls performClick, because the click handler sets it first;
     * this stops the click from running again.
     */
    private boolean isUserOpt = false;//记录用户是否按了立即体验按钮
    
    private TextView tvIntroDes;
    private TextView tvIntroDesSmall;
    /**
     * Indexed by page position, so each array needs INTRO_NUM entries.
     */
    private static final int[] INTRO_DES_ID = {R.string.intro_des_1, R.string.intro_des_2, R.string.intro_des_3};
    private static final int[] INTRO_DES_SMALL_ID = {R.string.intro_des_1_small, R.string.intro_des_2_small, R.string.intro_des_3_small};
    
    /**
     * One intro page showing a background image. Only the first page receives an arguments bundle,
     * and that bundle alone triggers the layout adjustment in onCreateView.
     */
    public static class WelcomeFragment extends Fragment {
        int imgResId;
        ImageView welcomeImage;
        View rootView = null;
        View adjustWeightView;
        Bitmap bitmap = null;

        public WelcomeFragment() {
        }

        private Drawable scaleBitmap(int resId) {
            DisplayMetrics dm = getResources().getDisplayMetrics();

            int widthPixels = Math.min(dm.widthPixels, dm.heightPixels);
            int heightPixels = Math.max(dm.widthPixels, dm.heightPixels);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = heightPixels;
            options.outWidth = widthPixels;
            options.inPurgeable = true;
            options.inSampleSize = 2;

            bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
            if (bitmap == null) {
                return null;
            }
            return new BitmapDrawable(bitmap);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without a parent; the pager attaches the returned view itself.
            rootView = inflater.inflate(R.layout.intro_fragment_layout, null);
            adjustWeightView = rootView.findViewById(R.id.adjust_weight);
            welcomeImage = rootView.findViewById(R.id.welcome_img);
            welcomeImage.setBackgroundResource(imgResId);
            // The bundle is empty and works only as a marker. The first page gives its spacer a
            // weight of 0.18. It then measures the image with unspecified specs and sets the image
            // height to the measured height minus 35 pixels.
            if (getArguments() != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adjustWeightView.getLayoutParams();
                layoutParams.weight = 0.18f;
                adjustWeightView.setLayoutParams(layoutParams);
                welcomeImage.measure(0, 0);
                LinearLayout.LayoutParams imagViewParams = (LinearLayout.LayoutParams) welcomeImage.getLayoutParams();
                imagViewParams.height = welcomeImage.getMeasuredHeight() - 35;
                welcomeImage.setLayoutParams(imagViewParams);
            }
            return rootView;
        }
        
        
        /**
         * Frees the decoded bitmap if one exists and is not yet recycled, then clears the image
         * background.
         */
        public void recycleBitmap() {
            if(bitmap != null && !bitmap.isRecycled()) {
            	bitmap.recycle();
            	bitmap = null;
            }
            welcomeImage.setBackgroundResource(0);
        }

        /**
         * Must be called before the view is created, because onCreateView reads imgResId.
         */
        public void setImg(int imgResId) {
            this.imgResId = imgResId;
        }
    }

    class pagerAdapter extends FragmentPagerAdapter {
        public pagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // The count follows imgs, so initData must run before the adapter is set, as onCreate
            // does.
            return imgs.size();
        }

        @Override
        public synchronized Fragment getItem(int position) {
            WelcomeFragment fragment;
            // A fragment is created only for a position past the cache. pages.add(position, …)
            // needs position to be no greater than pages.size(), which holds when positions are
            // first requested in order from 0.
            if (position >= pages.size()) {
                fragment = new WelcomeFragment();
                if (position == 0) {
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                }
                fragment.setImg(imgs.get(position));
                pages.add(position, fragment);
            } else {
                fragment = pages.get(position);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    private void initData() {
        imgs = new ArrayList<>(INTRO_NUM);
        imgs.add(R.drawable.ic_intro_item1);
        imgs.add(R.drawable.ic_intro_item2);
        imgs.add(R.drawable.ic_intro_item3);
        // Registers this activity for both success messages; msgArrival handles them and onDestroy
        // unregisters.
        AppLib.getInstance().userMgr.register(GlobalMsgID.USER_REGISTER_SUCCESS, this);
        AppLib.getInstance().userMgr.register(GlobalMsgID.USER_LOGON_SUCCESS, this);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flag are set before super.onCreate and setContentView,
		// since a window feature must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	startFrom = bundle.getInt(FORM_SPLASH, -1);
        }
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.intro_activity_layout);
        
        this.directorLayout = findViewById(R.id.director_layout);
        this.tvIntroDes = findViewById(R.id.tv_intro_des);
        this.tvIntroDesSmall = findViewById(R.id.tv_intro_des_small);
        // Records this screen as the application's current activity.
        VApplication.getApplication().curActivity = IntroActivity.this;
        // Runs before the adapter is created because getCount reads imgs.
        initData();
        viewPager = findViewById(R.id.welcome_pager);
        pagerAdapter adapter = new pagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
            	IntroActivity.this.curIndex = position;
            	updateIndicator(position);
            	updateIntroDes(position);
            	// startBtn is assigned only after this listener is installed. This works because
            	// onPageSelected fires later, on user paging.
            	if(position == INTRO_NUM-1) {
            		startBtn.setVisibility(View.VISIBLE);
            	} else {
            		startBtn.setVisibility(View.INVISIBLE);
            	}
            }
        });
        
        startBtn = findViewById(R.id.start_button);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	IntroActivity.this.isUserOpt = true;
                // From the splash: leave fullscreen, restart the main activity with
                // is_need_query_ad (false if the extra is absent), then finish. From anywhere else
                // the screen just finishes.
                if (startFrom == FORM_SPLASH_VALUE) {
                	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("is_need_query_ad", getIntent().getBooleanExtra("is_need_query_ad", false));
                    BaseMainActivity.restartActivity(IntroActivity.this, param);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    private void updateIndicator(int currentIndex) {
        // Expects every child of directorLayout to be an ImageView, one per page. The dot at the
        // selected position gets the selected drawable, every other dot the unselected one.
        for (int i = 0; i < directorLayout.getChildCount(); i++) {
            ImageView circle = (ImageView) directorLayout.getChildAt(i);
            if (i == currentIndex) {
                circle.setImageResource(R.drawable.intro_selected_circle);
            } else {
                circle.setImageResource(R.drawable.intro_unselected_circle);
            }
        }
    }
    
    private void updateIntroDes(int currentIndex) {
    	// Throws for any position of 3 or more, because each array has three entries.
    	tvIntroDes.setText(getString(INTRO_DES_ID[currentIndex]));
    	tvIntroDesSmall.setText(getString(INTRO_DES_SMALL_ID[currentIndex]));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLib.getInstance().userMgr.unRegister(this);
        // Frees the bitmap of each fragment the adapter created.
        for (WelcomeFragment fragment: pages) {
            fragment.recycleBitmap();
        }
        System.gc();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	// Leaving without tapping start, for example by pressing Home, runs the same click path,
    	// so the screen restarts the main activity or finishes anyway.
    	if(!isUserOpt) {
        	startBtn.performClick();
    	}
    }

    @Override
    public boolean msgArrival(int who, Object msg) {
    	// Either success message closes the intro. The method always returns false.
    	switch (who) {
		case GlobalMsgID.USER_REGISTER_SUCCESS:
			finish();
			break;
		case GlobalMsgID.USER_LOGON_SUCCESS:
			finish();
			break;
		default:
			break;
		}
        return false;
    }
    
    //左右滑动切换引导页
 	@Override 
 	public boolean onTouchEvent(MotionEvent event) {
 		int action = event.getAction();
        switch(action) {
        // The activity only receives touches that its child views did not consume.
        case MotionEvent.ACTION_DOWN:
             lastX = event.getX();
             break;
        case MotionEvent.ACTION_UP:
             // A negative difference means the finger moved left, which goes to the next page. For
             // example, down at 300 and up at 120 gives -180, so page 0 moves to 1. Any other
             // result, including a tap with no movement, goes back one page.
             float x = event.getX() - lastX;
             if(x < 0) {  
                 // At the last or first page the move is refused and false is returned. Other
                 // actions fall through to return true.
                 if(curIndex == INTRO_NUM - 1) return false;  
                 curIndex ++;  
                 viewPager.setCurrentItem(curIndex);  
             } else {  
                 if(curIndex == 0) return false;  
                 curIndex --;  
                 viewPager.setCurrentItem(curIndex);  
             }  
         }  
        return true;  
     } 
}

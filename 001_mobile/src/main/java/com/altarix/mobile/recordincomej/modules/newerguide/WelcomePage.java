/*
 * Shows a four-page welcome pager. Each of the first three pages holds a full-screen asset image,
 * and these images load one after another. The fourth page has four image buttons; tapping one
 * saves its tag through DataCenter.saveHvType3_Opened and removes the welcome fragment. The page
 * indicator fades out toward the last page, and a WelcomeImageLoadedEvent is posted after the
 * pager's first global layout.
 */
package com.altarix.mobile.recordincomej.modules.newerguide;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ImageUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.WelcomeImageLoadedEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.ViewPagerCustom;
import com.altarix.mobile.recordincomej.modules.startstrategy.WelcomeStep;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

public class WelcomePage extends BaseFragment{
    private ViewPagerCustom viewPager;
    private CirclePageIndicator mPageIndicator;

    private ArrayList<ViewGroup> views = new ArrayList<ViewGroup>();//viewpager的页面

    private String[] picResFontAry;
    private String[] picResEndAry;
    /**
     * Filled in displayEndPage; list order matches the tag order and the image order.
     */
    private ArrayList<android.view.View> page4btns = new ArrayList<>();
    private RelativeLayout page1;
    private RelativeLayout page2;
    private RelativeLayout page3;
    private RelativeLayout page4;

    private ArrayList<ImageView> imgViews;
    private ArrayList<ImageView> page4Imgs;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;

    /**
     * curLoadedNum is the index of the front image being loaded; the load chain stops once it
     * reaches loadSum.
     */
    private int curLoadedNum = 0;
    private int loadSum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // Inflated without a parent; the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.welcome_picture_layout, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Runs here because init reads both getView() and getActivity().
        init();
    }

    public void init(){
        viewPager = (ViewPagerCustom)getView().findViewById(R.id.welcome_viewpager);
        mPageIndicator=(CirclePageIndicator)getView().findViewById(R.id.welcome_indicator);

        // Inflated without a parent so the pager adapter can add and remove these pages.
        page1 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.welcomepage_front, null);
        page2 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.welcomepage_front2, null);
        page3 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.welcomepage_front3, null);
        page4 = (RelativeLayout)getActivity().getLayoutInflater().inflate(R.layout.welcomepage_end, null);

        // These calls only need the page fields, so they can run before the views list is built.
        displayFrontPage();
        displayEndPage();

        views = new ArrayList<>();
        views.add(page1);
        views.add(page2);
        views.add(page3);
        views.add(page4);
        PagerAdapter pagerAdapter = new MyViewPagerAdapter(views);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setBackgroundColor(Color.WHITE);
        mPageIndicator.setViewPager(viewPager);
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
                // fade the indicator out while scrolling to the last page
                if(position == 2){
                    // At position 2, an offset of 0.25 gives alpha 0.5, and the indicator is fully
                    // hidden halfway through the scroll.
                    mPageIndicator.setAlpha(1 - 2*positionOffset);
                }else if(position == 3){
                    // Position 3 is the last page, where the indicator stays hidden.
                    mPageIndicator.setAlpha(0f);
                }else{
                    mPageIndicator.setAlpha(1);
                }
            }

            @Override
            public void onPageSelected(int position){

            }

            @Override
            public void onPageScrollStateChanged(int state){

            }
        });

        // Registered after the adapter is set, so the first layout includes the pages.
        registerMeasure();
    }

    private void registerMeasure(){
        ViewTreeObserver treeObserver = viewPager.getViewTreeObserver();
        if(treeObserver != null && treeObserver.isAlive()){
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout(){
                    // The captured observer may no longer be alive, so the pager's current
                    // observer is used for removal.
                    ViewTreeObserver aliveObserver = treeObserver;
                    if(!aliveObserver.isAlive()){
                        aliveObserver = viewPager.getViewTreeObserver();
                    }
                    if(aliveObserver != null){
                        // removeOnGlobalLayoutListener exists from API 16; older versions only
                        // have removeGlobalOnLayoutListener.
                        if(Build.VERSION.SDK_INT>=16)
                            aliveObserver.removeOnGlobalLayoutListener(this);
                        else
                            aliveObserver.removeGlobalOnLayoutListener(this);
                    }
                    // Posted only once, because the listener removes itself first.
                    EventCenter.post(new WelcomeImageLoadedEvent());
                }
            });
        }
    }

    /**
     * 首页四个（前三个）
     * */
    public void displayFrontPage(){
        picResFontAry = new String[]{"assets://picture/w1.png", "assets://picture/w2.png", "assets://picture/w3.png"};
        imageView1 = (ImageView)page1.findViewById(R.id.welcome_img);
        imageView2 = (ImageView)page2.findViewById(R.id.welcome_img);
        imageView3 = (ImageView)page3.findViewById(R.id.welcome_img);
        imgViews = new ArrayList<>();
        imgViews.add(imageView1);
        imgViews.add(imageView2);
        imgViews.add(imageView3);

        // loadSum becomes 3, and loading starts at curLoadedNum, which is 0 at this point.
        loadSum = imgViews.size();
        loadImg(curLoadedNum);
    }

    public void loadImg(int index){
        // Images are decoded at display size, use FIT_CENTER and are kept in the memory cache.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setSize(AsdUtility.getDisplayWidth(), AsdUtility.getDisplayHeight())
                .build();
        // Every call passes index equal to curLoadedNum, so the view and the URI belong to the
        // same page.
        ImageUtility.displayBigImage(imgViews.get(index), picResFontAry[curLoadedNum], imageOptions, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // The next load starts only from onFinished, so the images load one at a time in
                // order.
                imageLoaded();
            }
        });
    }

    public void imageLoaded(){
        // After image 0 finishes, curLoadedNum becomes 1, which is less than 3, so image 1 loads;
        // after image 2 it becomes 3 and the chain stops.
        if(++curLoadedNum<loadSum)
            loadImg(curLoadedNum);
    }

    /**
     * 末尾页
     * */
    public void displayEndPage(){
        // Each URI is paired by index with an entry of page4Imgs.
        picResEndAry = new String[]{"assets://picture/wz_1.png", "assets://picture/wz_4.png", "assets://picture/wz_2.png", "assets://picture/wz_3.png"};
        page4btns.add((android.view.View)page4.findViewById(R.id.welcomepage_end_btn_1));
        page4btns.add((android.view.View)page4.findViewById(R.id.welcomepage_end_btn_2));
        page4btns.add((android.view.View)page4.findViewById(R.id.welcomepage_end_btn_3));
        page4btns.add((android.view.View)page4.findViewById(R.id.welcomepage_end_btn_4));

        page4Imgs = new ArrayList<>();
        page4Imgs.add((ImageView)page4.findViewById(R.id.welcomepage_end_btn1_img));
        page4Imgs.add((ImageView)page4.findViewById(R.id.welcomepage_end_btn2_img));
        page4Imgs.add((ImageView)page4.findViewById(R.id.welcomepage_end_btn3_img));
        page4Imgs.add((ImageView)page4.findViewById(R.id.welcomepage_end_btn4_img));
        for(int i = 0; i < page4Imgs.size(); i++){
            ImageView img = page4Imgs.get(i);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Images are decoded at 120 dp square.
            org.xutils.image.ImageOptions imageOptions = new org.xutils.image.ImageOptions.Builder()
                    .setUseMemCache(true)
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .setSize(AsdUtility.dip2px(120), AsdUtility.dip2px(120))
                    .build();
            // No callback is passed, so these loads are independent of the front-page chain.
            ImageUtility.displayBigImage(img, picResEndAry[i], imageOptions, null);
        }

        // The click listener reads these tags and passes them on as strings.
        page4btns.get(0).setTag("1");
        page4btns.get(1).setTag("8");
        page4btns.get(2).setTag("2");
        page4btns.get(3).setTag("3");

        for(int i = 0; i < page4btns.size(); i++){
            page4btns.get(i).setOnClickListener(clickListener);
            page4btns.get(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(android.view.View v, MotionEvent event){
                    // Gives press feedback: the button shrinks on down and returns to full size on
                    // up.
                    switch(event.getAction()) {
                        case (MotionEvent.ACTION_DOWN):
                            v.setScaleX(0.95f);
                            v.setScaleY(0.9f);
                            break;
                        case (MotionEvent.ACTION_UP):
                            v.setScaleX(1);
                            v.setScaleY(1);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // receives the tap.
                    return false;
                }
            });
        }
    }

    OnAClickListener clickListener = new OnAClickListener(){
        @Override
        public void onClickQ(android.view.View view){
            for(int i = 0; i < page4btns.size(); i++){
                // Identity comparison finds which end-page button was tapped.
                if(page4btns.get(i) == view){
                    if(page4btns.get(i).getTag() != null){
                        DataCenter.saveHvType3_Opened((String)page4btns.get(i).getTag(), false);
                    }else{
                        // Fallback used when a button has no tag.
                        DataCenter.saveHvType3_Opened("1", false);
                    }
                    WelcomeStep.removeWelcomeFragment(getBaseActivity());
                }
            }
        }
    };

    /**
     * Serves the fixed list of pre-inflated pages, which stay in the list for reuse.
     */
    public class MyViewPagerAdapter extends PagerAdapter{
        private List<ViewGroup> mListViews;

        public MyViewPagerAdapter(List<ViewGroup> mListViews){
            this.mListViews = mListViews;
        }
        @Override
        public void destroyItem(android.view.ViewGroup container, int position, Object object){
            // Only detaches the page; it stays in the list and is added again on the next
            // instantiateItem call.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position){
            // Returns the page itself as the key, which is why isViewFromObject can compare by
            // identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount(){
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(android.view.View arg0, Object arg1){
            return arg0 == arg1;
        }
    }
}

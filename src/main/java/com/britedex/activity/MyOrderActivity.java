/*
 * Shows three fragments in a ViewPager under a titled bar, with a tab row and a colored cursor
 * view that slides to the tab of the current page. initView binds views, listeners and the adapter
 * once. Tab clicks call setCurrentItem and then cursorAnim, and page changes reach onPageSelected,
 * which recolors the tab texts and calls cursorAnim again. Tab widths are zero until layout, so
 * the first cursor placement is posted to btn_first and the widthArgs cache is filled on the first
 * page selection. The back icon finishes the activity.
 */
package com.britedex.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.MyFragmentPagerAdapter;
import com.britedex.base.BaseFragmentActivity;
import com.britedex.fragment.FinishPayFragment;
import com.britedex.fragment.MyOrderFragment;
import com.britedex.fragment.WaitPayFragment;

import java.util.ArrayList;

public class MyOrderActivity extends BaseFragmentActivity implements
    OnClickListener, OnPageChangeListener {

	private ViewPager myviewpager;
  private LinearLayout btn_first;

  private LinearLayout btn_second;
  
  private LinearLayout btn_third;


  private ImageView cursor;

  /**
   * textviews, btnArgs and the fragment list share one order, so index n is tab n and page n.
   */
  private TextView[] textviews;
  private LinearLayout[] btnArgs;

  /**
   * Cached tab widths, null until onPageSelected first runs; cursorAnim needs it for pages 1 and
   * 2.
   */
  private int[] widthArgs;
  /**
   * Reset at the start of each cursorAnim call and used only to sum the widths of the tabs before
   * the target.
   */
  float cursorX = 0;
  TextView textview_first;
  TextView textview_second;
  TextView textview_third;
  TextView textviewed;
  private ArrayList<Fragment> fragments;
  RelativeLayout relative_layout;
	ImageView images;
  @Override
  public void bindData() {
  
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_my_order);
      initView();
  }
  
  @Override
  public void initView() {
  	textviewed = (TextView)findViewById(R.id.tv_home_search);
  	myviewpager = (ViewPager) findViewById(R.id.myviewpager);
    btn_first = (LinearLayout) findViewById(R.id.btn_first);
    btn_second = (LinearLayout) findViewById(R.id.btn_second);
    btn_third = (LinearLayout) findViewById(R.id.btn_third);
    textview_first = (TextView) findViewById(R.id.textview_perinfomation);
    textview_second = (TextView) findViewById(R.id.textview_dynamic);
    textview_third = (TextView) findViewById(R.id.textview_courselive);
    btnArgs = new LinearLayout[] { btn_first, btn_second ,btn_third};
    textviews = new TextView[] {textview_first, textview_second ,textview_third};
    cursor = (ImageView) findViewById(R.id.cursor_btn);

    cursor.setBackgroundColor(getResources().getColor(R.color.ba_blue));
    textviewed.setText("我的订单");

    // Posted so it runs after btn_first is measured; while initView runs, getWidth still returns
    // 0.
    btn_first.post(new Runnable() {
        @SuppressLint("NewApi")
        public void run() {
        	//初设置滚动条的宽度
            LayoutParams lp = (LayoutParams) cursor.getLayoutParams();
            lp.width = btn_first.getWidth()-btn_first.getPaddingLeft()*2;
            
            cursor.setLayoutParams(lp);
            cursor.setX(btn_first.getPaddingLeft());
        }
    });
		// 添加监听器
    myviewpager.setOnPageChangeListener(this);
    btn_first.setOnClickListener(this);
    btn_second.setOnClickListener(this);
    btn_third.setOnClickListener(this);

    // Insertion order fixes the page index of each fragment, and it must match btnArgs and
    // textviews.
    fragments = new ArrayList<Fragment>();
    fragments.add(new MyOrderFragment());
    fragments.add(new WaitPayFragment());
    fragments.add(new FinishPayFragment());
    MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
        getSupportFragmentManager(), fragments);
    myviewpager.setAdapter(adapter);
    // The pager starts on page 0, so all tab texts go black and only the first is highlighted.
    resetButtonColor();
    textview_first.setTextColor(getResources().getColor(R.color.ba_blue));
    
    
		images = (ImageView)findViewById(R.id.iv_home_capture);
		images.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

  }

  /**
   * 重置按钮的颜色
   */
  public void resetButtonColor() {
		textview_first.setTextColor(Color.BLACK);
		textview_second.setTextColor(Color.BLACK);
		textview_third.setTextColor(Color.BLACK);
  }

  @Override
  public void onClick(View whichbtn) {
      switch (whichbtn.getId()) {
      case R.id.btn_first: {
          // setCurrentItem runs before cursorAnim so that a page change fills widthArgs through
          // onPageSelected before cursorAnim reads it.
          myviewpager.setCurrentItem(0);
          cursorAnim(0);
          break;
      }
      case R.id.btn_second: {
          myviewpager.setCurrentItem(1);
          cursorAnim(1);
          break;
      }
      case R.id.btn_third: {
          myviewpager.setCurrentItem(2);
          cursorAnim(2);
          break;
      }
	
      default:
          break;
      }
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {

  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {

  }

  @Override
  public void onPageSelected(int arg0) {
			// 动态设置滚动的图片宽度，此方法必须在onCreate方法执行结束后才能够执行
			// 放在OnCreate方法中调用（对各元素赋值） 不能得到全面的相关属性 还有
         // 数组的大小等都为值为0
				// 因此必须到此事件才开始运行
      if (widthArgs == null) {
          widthArgs = new int[] { 
          		btn_first.getWidth(),
              btn_second.getWidth()
              ,btn_third.getWidth()
              };
      }

      // All three tab texts go black, then only the selected index turns blue.
      resetButtonColor();
      textviews[arg0].setTextColor(getResources().getColor(R.color.ba_blue));
      cursorAnim(arg0);

  }

  //监听手势滚动逻辑
  @SuppressLint("NewApi")
  public void cursorAnim(int curItem) {

    // Example: three 240 px tabs with 16 px left padding; for page 2 the width is 240 - 32 = 208,
    // cursorX becomes 480 and the cursor sits at x = 496.
    cursorX = 0;

    LayoutParams lp = (LayoutParams) cursor.getLayoutParams();
    if (curItem == 0){	//第一项宽度需要特殊处理	
    	// The first tab uses its measured width, as set at startup.
    	lp.width=btnArgs[0].getWidth()-btnArgs[0].getPaddingLeft()*2;
    }
    else{
    	// Pages 1 and 2 read their width from widthArgs but subtract tab 0's padding, while the x
    	// position uses the target tab's own padding.
    	lp.width=widthArgs[curItem]-btnArgs[0].getPaddingLeft()*2;
    }

    cursor.setLayoutParams(lp);

    // Adds the live width of each tab left of curItem; page 0 skips the loop.
    for (int i = 0; i < curItem; i++){
    	cursorX += btnArgs[i].getWidth();
    }
    cursor.setX(cursorX+btnArgs[curItem].getPaddingLeft());
  }
}

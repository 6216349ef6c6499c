/*
 * Home screen that pages between four fragments with a ViewPager linked to a tab bar and a title
 * bar. Each page is built by FragmentFactory from its position. When a page is selected, the title
 * and the title bar's menu listener change to that page. Every fragment the factory returns for
 * positions 0 to 3 must implement HomeTitleView.MenuListener, or onPageSelected fails on its cast.
 */
package com.dordevel.yizhe.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dordevel.yizhe.fragment.BaseFragment;
import com.dordevel.yizhe.fragment.FragmentFactory;
import com.dordevel.yizhe.home.view.HomeTabView;
import com.dordevel.yizhe.home.view.HomeTitleView;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

public class HomeBaseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private HomeTabView tabView;
    private HomeTitleView titleView;

    @Override
    protected void onEmptyHook() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and before this activity's own layout is set.
        this.hasTitle = false;
        this.setContentView(R.layout.home_activity);
        this.titleView = (HomeTitleView) this.findViewById(R.id.home_title);
        this.viewPager = (ViewPager) this.findViewById(R.id.home_pager);
        this.tabView = (HomeTabView) this.findViewById(R.id.home_tab_view);
        // With four pages, a limit of 4 keeps every page alive, so tabs are not rebuilt when
        // switching.
        this.viewPager.setOffscreenPageLimit(4);
        this.pagerAdapter = new PagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // The pager gets its adapter before being handed to the tab view, and the page listener
        // goes through the tab view.
        this.tabView.setViewPager(this.viewPager);
        this.tabView.setOnPageChangeListener(this);
        this.tabView.selectChatTab();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        this.titleView.setTitle(i);
        // getItem asks FragmentFactory again for this position, and the result is cast to
        // MenuListener.
        HomeTitleView.MenuListener listener = (HomeTitleView.MenuListener) this.pagerAdapter.getItem(i);
        this.titleView.setOnMenuListener(listener);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment baseFragment = FragmentFactory.getInstance().createFragment(position);
            return baseFragment;
        }

        @Override
        public int getCount() {
            // Fixed at four pages, matching positions 0 to 3 passed to FragmentFactory.
            return 4;
        }
    }
}

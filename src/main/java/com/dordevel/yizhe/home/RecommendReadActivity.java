/*
 * Shows recommended articles as a list with a sliding banner as its header. onCreate draws the
 * current user's cached NewDynamicModel at once when one exists, otherwise a loading state and an
 * empty banner. It then sends a DynamicListRequest whose reply goes to RecommendDataCallback. The
 * list adapter asks for further pages through loadPage when its last row is drawn, and
 * RecommendListCallback handles those replies. The rows come from RecommendManager, which
 * refreshList reads into dynamicList. Between onStart and onStop a single-thread scheduler moves
 * currentSlide forward every five seconds and posts to RecommendReadHandler.
 */
package com.dordevel.yizhe.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.utils.RecommendManager;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.http.api.DynamicListRequest;
import com.dordevel.yizhe.util.http.model.NewDynamicModel;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 推荐文章
 * 
 * 
 */
public class RecommendReadActivity extends BaseActivity 
		implements ViewPager.OnPageChangeListener
{
	private static String userNameKey = "USER_NAME_KEY";
	private ArrayList<Object> tempList;
	RecommendListAdapter adapter;

	/**
	 * Rows the list adapter draws; refreshList swaps in the list held by RecommendManager.
	 */
	List<NewDynamicModel.DynamicInfo> dynamicList = new ArrayList<NewDynamicModel.DynamicInfo>();
	ViewPager pager;
	private LinearLayout titleLayout;
	// 滚屏
	ImageView[] dots;
	private ImageView[] dotsEnabled;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private LinearLayout dotGroup;
	private View headerView;
	/**
	 * tp value taken from the cached model in onCreate; 0 means none.
	 */
	private int lastTp = 0;
	private NewDynamicModel cachedModel;

	private ListView listView;
	/**
	 * Combined with the user id to form the cache key, so each user has a separate cached feed.
	 */
	String cacheKeyPrefix = "RECOMMENDREADACTIVITY+1";

	/*
	 * 从缓存中取出数据加载
	 */
	private void applyModel(NewDynamicModel model) {
		// The list is handed to RecommendManager first because refreshList reads it back from
		// there; the banner is rebuilt in between.
		RecommendManager.getInstance().setData(model.data.list);
		showBanner(model.data.img);
		refreshList();
	}

	/**
	 * ctx must be an Activity, since it is cast before startActivity is called.
	 */
	public static void start(Context ctx,String type) {
		Intent intent = new Intent(ctx, RecommendReadActivity.class);
		intent.putExtra(userNameKey, type);
		((Activity) ctx).startActivity(intent);
	}

	int currentSlide = 0;
	private ScheduledExecutorService scheduler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recommend_read);

		tempList = new ArrayList<Object>();

		// The adapter passes the count of rows already shown, which loadPage sends as the pageflag
		// of the next request.
		adapter = new RecommendListAdapter(new LoadMoreListener() {
			@Override
			public void onLoadMore(int entityCount) {
				loadPage(entityCount);
			}
		});

		listView = (ListView) findViewById(R.id.list);
		picsList = new ArrayList<NewDynamicModel.PicsData>();
		cachedModel = (NewDynamicModel) CacheStore.get(cacheKeyPrefix
				+ ProfileHolder.getInstance().getUser().getUserId());
		DynamicListRequest mImport = new DynamicListRequest();
		RequestParams param = mImport.getParams();
		param.put("flg", "2");
		if(lastTp!=0){
			param.put("tp", lastTp+"");
		}else{
			param.put("tp", System.currentTimeMillis()+"");
		}
		
		// 头部view一些初始化
		headerView = LayoutInflater.from(this).inflate(
				R.layout.viewpage_header, null);
		titleLayout = (LinearLayout) headerView.findViewById(R.id.title_linerlay);

		pager = (ViewPager) headerView.findViewById(R.id.guidePages);
		pager.setOnPageChangeListener(new RecommendPageChangeListener(this));
		dotGroup = (LinearLayout) headerView.findViewById(R.id.viewGroup);
		// The header is added before setAdapter, as older ListView versions reject addHeaderView
		// after an adapter is set.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		ArrayList<NewDynamicModel.PicsData> tempPicList = new ArrayList<NewDynamicModel.PicsData>();
		// Cached data is drawn at once; the network request below runs in both cases.
		if (cachedModel != null) {
			lastTp = cachedModel.tp;
			applyModel(cachedModel);
		} else {
			showLoading();
			showBanner(tempPicList);
		}
		mImport.setLoadListener(new RecommendDataCallback(this));
		// pageflag 0 requests the first page; loadPage later sends the current row count.
		param.put("pageflag", 0);
		mImport.reload();

		this.findViewById(R.id.back).setOnClickListener(
				new RecommendCloseListener(this));
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
	}



	public interface LoadMoreListener
	{
		void onLoadMore(int entityCount);
	}

	final class RecommendListAdapter extends BaseAdapter
	{
		private final class ViewHolder
		{

			ImageView image;
			TextView text;
			TextView time;
			TextView footText;
			LinearLayout footLayout;
			TextView doctorInfo;
			View itemLayout;
		}

		private LoadMoreListener loadMoreListener;
		/**
		 * Footer state from setLoadState: no more pages shows the all-loaded text, and a load
		 * error shows the failure text on the next draw of the last row.
		 */
		private boolean hasMore = true;
		private boolean loadError = false;

		public RecommendListAdapter(LoadMoreListener l)
		{
			loadMoreListener = l;
		}

		public void setLoadState(boolean hasMore, boolean loadError)
		{
			this.hasMore = hasMore;
			this.loadError = loadError;
		}

		@Override
		public int getCount()
		{
			if (dynamicList != null)
			{
				return dynamicList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int pos)
		{
			return dynamicList.get(pos);
		}

		@Override
		public long getItemId(int pos)
		{
			return pos;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (view == null)
			{
				try
				{
					view = getLayoutInflater().inflate(
							R.layout.list_item_recommend, null);
				}
				catch (Exception e)
				{
					view = null;
					return view;
				}

				holder = new ViewHolder();
				view.setTag(holder);

				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.text = (TextView) view.findViewById(R.id.text);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.footText = (TextView) view.findViewById(R.id.foot_text);
				holder.footLayout = (LinearLayout) view
						.findViewById(R.id.foot_lay);

				holder.doctorInfo = (TextView) view
						.findViewById(R.id.doctor_nicheng_vjob);

				holder.itemLayout = view.findViewById(R.id.list_item_layout);

			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}
			if (position % 2 == 0)
				holder.itemLayout
						.setBackgroundResource(R.drawable.mm_listitem_grey);
			else
				holder.itemLayout
						.setBackgroundResource(R.drawable.mm_listitem_grey);

			NewDynamicModel.DynamicInfo stData = dynamicList.get(position);
			if (stData == null)
			{
				return null;
			}
			
				if (!TextUtils.isEmpty(stData.pic))
					imageLoader2.displayImage(stData.pic, holder.image,displayOptions);
				
				if (!TextUtils.isEmpty(stData.source))
					holder.doctorInfo.setText(stData.source);
				else
					holder.doctorInfo.
							setText(R.string.big_doctor_kill_title);
				holder.text.setText(stData.info);
				try{
					SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日 HH:mm");
					// stData.time holds seconds, so it is multiplied by 1000, e.g. 1500000000
					// becomes 1500000000000 ms; a value that is not a number hides the time view.
					holder.time.setText(  sdf.format(new Date(Long.parseLong(stData.time)*1000)));
					holder.time.setVisibility(View.VISIBLE);
				}catch(NumberFormatException e){
					 holder.time.setVisibility(View.GONE);
					e.printStackTrace();
				}
				// Drawing the last row is what triggers paging. With more pages and no error it
				// shows the footer and calls onLoadMore with the list size, e.g. 20 rows asks for
				// offset 20.
				if (position == dynamicList.size() - 1)
				{
					if (hasMore)
					{
						if (loadError)
						{
							holder.footText.setText("加载更多失败");
							holder.footLayout.setVisibility(View.VISIBLE);
							// The error is cleared after being shown once, so the next draw of the
							// last row tries to load again.
							loadError = false;
						}
						else
						{
							holder.footText.setText("加载更多...");
							holder.footLayout.setVisibility(View.VISIBLE);
							loadMoreListener.onLoadMore(dynamicList.size());
						}
					}
					else
					{
						holder.footText.setText("已全部加载");
						holder.footLayout.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// Recycled views may still show a footer from an earlier last row, so other
					// rows hide it.
					holder.footLayout.setVisibility(View.GONE);
				}
			return view;
		}
	}

	/**
	 * Unlike the request in onCreate, this sets only pageflag and routes the reply to
	 * RecommendListCallback.
	 */
	protected void loadPage(int size)
	{

		DynamicListRequest mImport = new DynamicListRequest();
		RequestParams param = mImport.getParams();
		param.put("pageflag", size);
		mImport.setLoadListener(new RecommendListCallback(this));
		mImport.reload();
	}

	/* 滚屏 */

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{

		selectDot(arg0);
	}

	private ArrayList<NewDynamicModel.PicsData> picsList;
	private int currentPosition;

	private void selectDot(int positon)
	{
		// Positions outside picsList are ignored. Otherwise the new dot is enabled and the one at
		// currentPosition disabled, and re-selecting the current page changes nothing.
		if (positon < 0 || picsList == null
				|| positon > picsList.size() - 1)
		{
			return;
		}
		if (currentPosition != positon)
		{
			dotsEnabled[positon].setEnabled(true);
			dotsEnabled[currentPosition].setEnabled(false);
			currentPosition = positon;
		}
	}

	public class MyViewPagerAdapter extends PagerAdapter
	{
		/**
		 * Gives holders of this adapter, such as the per-page RecommendPicClickListener, a path to
		 * the enclosing activity.
		 */
		final RecommendReadActivity activity = RecommendReadActivity.this;

		private List<View> views;

		public MyViewPagerAdapter(List<View> mListViews)
		{
			views = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object arg2)
		{

			container.removeView(views.get(position));
		}

		@Override
		public int getCount()
		{

			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{

			View v = views.get(position);
			// The page view is inserted at index 0 and gets a click listener with its position.
			// The view itself is returned as the page key, which isViewFromObject compares by
			// identity.
			container.addView(views.get(position),0);
			v.setOnClickListener(new RecommendPicClickListener(this, position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

	}

	public class ViewPagerAdapter extends PagerAdapter
	{

		private List<View> views;

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2)
		{
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0)
		{
		}

		@Override
		public int getCount()
		{
			// With views null the adapter reports zero pages.
			if (views != null)
			{
				return views.size();
			}
			return 0;
		}

		@Override
		public Object instantiateItem(View arg0, int arg1)
		{
			((ViewPager) arg0).addView(views.get(arg1));
			return views.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1)
		{
		}

		@Override
		public Parcelable saveState()
		{
			return null;
		}

		@Override
		public void startUpdate(View arg0)
		{
		}
	}

	public void showBanner(ArrayList<NewDynamicModel.PicsData> picsData){
		try{
				// A null or empty list hides the title strip and becomes an empty list, so both
				// loops below run zero times and the pager and dot row end up empty.
				if(picsData!=null && !picsData.isEmpty()){
					titleLayout.setVisibility(View.VISIBLE);
				}else{
					picsData=new ArrayList<NewDynamicModel.PicsData>();
					titleLayout.setVisibility(View.GONE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		currentPics=picsData;
		pageViews.clear();
		for (int i = 0; i < picsData.size(); i++)
		{

			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setBackgroundResource(R.drawable.default_image);// 设置背景图
			ImageLoader.getInstance().displayImage(picsData.get(i).url, imageView,displayOptions);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// 加载每一个imageview
			pageViews.add(imageView);
		}

		// A new MyViewPagerAdapter is set over the refilled pageViews each time the banner is
		// rebuilt.
		pager.setAdapter(new MyViewPagerAdapter(pageViews));

		// One dot per slide; AutoScrollTask wraps currentSlide on dots.length, so it must match
		// the slide count.
		dots = new ImageView[picsData.size()];
		// 清空之前的加载的dots
		dotGroup.removeAllViews();
		for (int i = 0; i < picsData.size(); i++)
		{
			ImageView imageView = new ImageView(this);

			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(5, 0, 5, 0);

			dots[i] = imageView;
			// The first dot starts with the selected drawable, matching the first page.
			if (i == 0)
			{
				dots[i].setImageDrawable(getResources().getDrawable(
						R.drawable.welcome_dolt_pre));
			}
			else
			{
				dots[i].setImageDrawable(getResources().getDrawable(
						R.drawable.welcome_dolt_nor));
			}
			dotGroup.addView(dots[i]);
		}

	}

	public void refreshList()
	{
		List<NewDynamicModel.DynamicInfo> loopList = RecommendManager.getInstance().getData();
		// A null or empty list from RecommendManager keeps the current rows; the adapter is
		// notified in both cases.
		if (loopList != null && loopList.size() > 0)
		{
			System.out.println("mList" + dynamicList.size());
			if (dynamicList != null)
				dynamicList.clear();
			dynamicList = loopList;
			System.out.println("mList" + dynamicList.size());
		}

		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}

	}

	private class AutoScrollTask implements Runnable
	{
		@Override
		public void run()
		{
			// Moves one slide per tick and wraps, e.g. with 3 dots 2 goes to 0. This runs on the
			// scheduler thread, so only the index changes here and the view work is left to the
			// message sent to handler.
			if (dots.length == 0)
			{
				return;
			}
			currentSlide = (currentSlide + 1) % dots.length;
			handler.obtainMessage().sendToTarget();
		}
	}

	/**
	 * AutoScrollTask posts only an empty message here, leaving the view work to this handler.
	 */
	private Handler handler = new RecommendReadHandler(this);

	ArrayList<NewDynamicModel.PicsData> currentPics=new ArrayList<NewDynamicModel.PicsData>();
	@Override
	protected void onStart()
	{
		// A fresh executor is made on every onStart because onStop shuts the old one down, and a
		// shut-down executor accepts no new tasks. The first tick comes after 1 second, then every
		// 5.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		scheduler.shutdown();
		super.onStop();
	}
	

}

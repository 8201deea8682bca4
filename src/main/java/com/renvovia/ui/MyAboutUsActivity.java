/*
 * Shows an about page: a title bar whose left button closes the screen, a phone row, eight
 * category tiles and the app version, plus a share panel hosted in a fragment. initView fills the
 * tiles from three parallel arrays by index and registers this activity as their click listener.
 * onClick maps each tile's view id to an index, and goCategory turns that index into a
 * product-list launch. initData builds the share payload and commits a ShareFragment into the
 * page's share container.
 */
package com.renvovia.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.bean.ShareBean;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.view.TitleBar;

/**
 * 关于我们
 *
 */
public class MyAboutUsActivity extends JXBaseAct implements OnClickListener {

	private RelativeLayout about_rl_phone;//电话详情
	private RelativeLayout about_rl_img1,about_rl_img2,about_rl_img3,about_rl_img4;
	private RelativeLayout about_rl_img5,about_rl_img6,about_rl_img7,about_rl_img8;
	//设置
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private TextView about_tv_version;
	
	/**
	 * Tile titles. Index i here, in the category id array and in the image array all describe tile
	 * about_rl_img(i+1), so the three arrays must keep the same order and a length of eight.
	 */
	private String[] category_gridView_titles = {"中西药品", "滋补养生", "营养保健", "医疗器械", "男科", "妇科", "儿科", "老人"};
	/**
	 * Category id sent to the product list for each tile, matched to the titles by index; for
	 * example, index 2 pairs the title 营养保健 with id 11.
	 */
	private int[] category_gridView_titles_cfid = { 4, 3, 11, 12, 6, 5, 7, 8};//展示Gridview分类id号
	/**
	 * Icons for the tiles in the same index order. initView reads indices 0 to 7 directly, so a
	 * shorter array throws when the screen starts.
	 */
	private int[] category_gridView_images = {R.drawable.main_drug_icon, R.drawable.main_health_icon,
			R.drawable.main_care_icon,R.drawable.main_instrument_icon, R.drawable.main_male_icon,
			R.drawable.main_female_icon, R.drawable.main_pediatric_icon, R.drawable.main_old_icon};

	TitleBar tb;


	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_about_us, null);
	}

	@Override
	protected void initView() {
		tb = (TitleBar) findViewById(R.id.jx_tb);
		tb.mMiddleTv.setText("关于我们");
		tb.mRightTv2.setVisibility(View.GONE);

		tb.mLeftTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The phone row and the eight tiles share this activity's onClick, which tells them apart
		// by view id.
		about_rl_phone=(RelativeLayout)findViewById(R.id.about_rl_phone);
		about_rl_phone.setOnClickListener(this);

		about_rl_img1=(RelativeLayout)findViewById(R.id.about_rl_img1);
		about_rl_img2=(RelativeLayout)findViewById(R.id.about_rl_img2);
		about_rl_img3=(RelativeLayout)findViewById(R.id.about_rl_img3);
		about_rl_img4=(RelativeLayout)findViewById(R.id.about_rl_img4);
		about_rl_img5=(RelativeLayout)findViewById(R.id.about_rl_img5);
		about_rl_img6=(RelativeLayout)findViewById(R.id.about_rl_img6);
		about_rl_img7=(RelativeLayout)findViewById(R.id.about_rl_img7);
		about_rl_img8=(RelativeLayout)findViewById(R.id.about_rl_img8);


		ImageView about_iv_1=(ImageView)findViewById(R.id.about_iv_1);
		ImageView about_iv_2=(ImageView)findViewById(R.id.about_iv_2);
		ImageView about_iv_3=(ImageView)findViewById(R.id.about_iv_3);
		ImageView about_iv_4=(ImageView)findViewById(R.id.about_iv_4);
		ImageView about_iv_5=(ImageView)findViewById(R.id.about_iv_5);
		ImageView about_iv_6=(ImageView)findViewById(R.id.about_iv_6);
		ImageView about_iv_7=(ImageView)findViewById(R.id.about_iv_7);
		ImageView about_iv_8=(ImageView)findViewById(R.id.about_iv_8);

		TextView about_tv_1=(TextView)findViewById(R.id.about_tv_1);
		TextView about_tv_2=(TextView)findViewById(R.id.about_tv_2);
		TextView about_tv_3=(TextView)findViewById(R.id.about_tv_3);
		TextView about_tv_4=(TextView)findViewById(R.id.about_tv_4);
		TextView about_tv_5=(TextView)findViewById(R.id.about_tv_5);
		TextView about_tv_6=(TextView)findViewById(R.id.about_tv_6);
		TextView about_tv_7=(TextView)findViewById(R.id.about_tv_7);
		TextView about_tv_8=(TextView)findViewById(R.id.about_tv_8);


		about_rl_img1.setOnClickListener(this);
		about_rl_img2.setOnClickListener(this);
		about_rl_img3.setOnClickListener(this);
		about_rl_img4.setOnClickListener(this);
		about_rl_img5.setOnClickListener(this);
		about_rl_img6.setOnClickListener(this);
		about_rl_img7.setOnClickListener(this);
		about_rl_img8.setOnClickListener(this);


		about_tv_1.setText(category_gridView_titles[0]);
		about_tv_2.setText(category_gridView_titles[1]);
		about_tv_3.setText(category_gridView_titles[2]);
		about_tv_4.setText(category_gridView_titles[3]);
		about_tv_5.setText(category_gridView_titles[4]);
		about_tv_6.setText(category_gridView_titles[5]);
		about_tv_7.setText(category_gridView_titles[6]);
		about_tv_8.setText(category_gridView_titles[7]);


		about_iv_1.setImageResource(category_gridView_images[0]);
		about_iv_2.setImageResource(category_gridView_images[1]);
		about_iv_3.setImageResource(category_gridView_images[2]);
		about_iv_4.setImageResource(category_gridView_images[3]);
		about_iv_5.setImageResource(category_gridView_images[4]);
		about_iv_6.setImageResource(category_gridView_images[5]);
		about_iv_7.setImageResource(category_gridView_images[6]);
		about_iv_8.setImageResource(category_gridView_images[7]);

		about_tv_version = (TextView) findViewById(R.id.about_tv_version);
		// The version name is read from Device each time initView runs, so the label shows
		// whatever name the installed package reports.
		String version = Device.getCurrentAppVersionName(this);
		about_tv_version.setText("当前最新版本号:" + version);
	}
	

	@Override
	public void initData() {
		// The share payload carries a target link, a title, body text, a local image resource and
		// a source code of 3. It reaches the fragment as a Serializable argument under the key
		// shareBean, so the fragment must read it with that same key.
		ShareBean bean=new ShareBean();
		// 获取下载地址
		bean.setTargetUrl(RENVOVIA.H5_DOWNLOAD_URL);
		bean.setShareTitle("我正在使用[微医良药]，你也来试试吧！");
		bean.setShareContent("我正在使用[微医良药]，你也来试试吧！");
		bean.setShareImageId(R.drawable.main_app_erweima);
		bean.setSources(3);
		// 开始执行事务
		FragmentManager fragmentManger = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManger.beginTransaction();
		// 创建fragment
		ShareFragment fragment = new ShareFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("shareBean", bean);
		fragment.setArguments(bundle);
		// 替换窗口视图
		transaction.replace(R.id.about_share_linear, fragment);
		transaction.commit();
		// Loading and empty views are hidden right after the commit because nothing on this page
		// waits for network data.
		hideLoadingView();
		hideEmptyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_rl_phone:
			// The number dialed comes from the string resource tel_400, which is passed to
			// JXActionUtil.call together with this activity.
			JXActionUtil.call(this, getString(R.string.tel_400));// 调拨打电话接口;
			break;
		case R.id.about_rl_img1:
			goCategory(0);
			break;
		case R.id.about_rl_img2:
			goCategory(1);
			break;
		case R.id.about_rl_img3:
			goCategory(2);
			break;
		case R.id.about_rl_img4:
			goCategory(3);
			break;
		case R.id.about_rl_img5:
			goCategory(4);
			break;
		case R.id.about_rl_img6:
			goCategory(5);
			break;
		case R.id.about_rl_img7:
			goCategory(6);
			break;
		case R.id.about_rl_img8:
			goCategory(7);
			break;
			default:
				break;
		}
	}
	/**
	 * The index selects both the category id and the title; tapping about_rl_img5 gives value 4,
	 * so the list opens with id 6 and title 男科. The second argument is always -1 here.
	 */
	private void goCategory(int value) {
		JXActionUtil.startProductListActivityWithClassifyName(this, -1,
				category_gridView_titles_cfid[value], category_gridView_titles[value]);
	}

}

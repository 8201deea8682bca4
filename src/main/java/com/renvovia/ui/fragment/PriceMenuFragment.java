/*
 * Single-choice price filter: shows the ranges from the sort_price string array, and tapping one
 * replaces the chip in the tag row and stores its text in price, or clears both when the toggle
 * reports deselection. While resumed the fragment listens on the event bus, where action 1001
 * carries a price value that is mapped to a row index and selected. removeAllPrice resets the
 * chips, price and the adapter's selection state.
 */
package com.renvovia.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.SelectPriceAdapter;
import com.renvovia.bean.PostEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.ui.JXBaseFragment;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 价格列表筛选菜单
 */
@SuppressLint("InflateParams")
public class PriceMenuFragment extends JXBaseFragment implements android.widget.AdapterView.OnItemClickListener
{
	View view;
	public TagListView lv_tag_price;
	ListView mPriceLv;
	SelectPriceAdapter adapter;
	String[] mPriceList;
	List<Tag> list;
	/**
	 * Text of the chosen range, empty when nothing is chosen; set by onItemClick and getData,
	 * reset by removeAllPrice.
	 */
	public String price = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.fragment_price_menu, null);
		initView();
		return view;
	}
	

	private void initView()
	{
		lv_tag_price = (TagListView) view.findViewById(R.id.lv_tag_price);
		mPriceLv = (ListView) view.findViewById(R.id.lv_prce);
		mPriceList = getResources().getStringArray(R.array.sort_price);
		adapter = new SelectPriceAdapter(mPriceList, getActivity());
		mPriceLv.setAdapter(adapter);
		mPriceLv.setOnItemClickListener(this);

	}

	//价格选择事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// onItemClick switches the adapter to single mode before toggling, while getData switches
		// it off before its own selection.
		adapter.isSingle=true;
		boolean flage=adapter.setSelectedItem(position);
		Tag tag = new Tag();
		tag.setTitle(TextViewUtil.append(new TextViewUtil.StyleText(mPriceList[position], 0, Color.parseColor("#8e8d8d"))));
		tag.setId(position);
		if(flage)
		{
			// Existing chip views are removed first so only one price chip shows.
			if (lv_tag_price.getCount() >= 1)
			{
				lv_tag_price.removeAllViews();
			}
			lv_tag_price.addTag(tag);
			price = tag.getTitle()+"";
		}else
		{
			lv_tag_price.removeTag(tag);
			price="";
			// old = -1 together with an empty price marks no range chosen, the same state
			// removeAllPrice leaves.
			adapter.old=-1;
		}
		adapter.notifyDataSetChanged();
	}

	public void removeAllPrice ()
	{
		if (lv_tag_price != null && lv_tag_price.getCount() > 0)
		{
			lv_tag_price.removeAllViews();
			lv_tag_price.clearAllTag();
			price = "";
			adapter.old=-1;
			adapter.selected = new SparseBooleanArray();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		BusProvider.getDefault().register(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		BusProvider.getDefault().unregister(this);
	}

	//传递价格范围
	@Subscribe
	public void getData(PostEvent postEvent) {
		if (postEvent.getAction() == 1001)
		{
			if (postEvent.getContent() != null
					&& !postEvent.getContent().equals("")
					&& !postEvent.getContent().equals("null") )
			{
				// The content is parsed as an integer; a non-numeric string makes parseInt throw
				// NumberFormatException.
				int p = Integer.parseInt(postEvent.getContent());
				int i = 0;
				// Maps the value to a row of sort_price, e.g. 200 gives row 3; any unlisted value
				// falls through to row 0 because i starts at 0.
				switch (p)
				{
				case 0:
					i = 0;
					break;
				case 50:
					i = 1;
					break;
				case 100:
					i = 2;
					break;
				case 200:
					i = 3;
					break;
				case 500:
					i = 4;
					break;

				case 1000:
					i = 5;
					break;
				default:
					break;
				}
				Tag tag = new Tag();
				// Unlike onItemClick, the title here is the plain array string and existing chips
				// are not cleared first.
				tag.setTitle(mPriceList[i]);
				tag.setId(i);
				price = tag.getTitle()+"";
				lv_tag_price.addTag(tag);
				adapter.isSingle=false;
				adapter.old=-1;
				adapter.setSelectedItem(i);
				adapter.notifyDataSetChanged();
			}
		}
	}
}

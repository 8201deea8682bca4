/*
 * Brand filter panel: turns the brand list passed in the arguments under "list" into letter-keyed
 * Brands, sorts them by letter, and shows them in a list with sticky letter headers beside a
 * letter index. Tapping a brand toggles it and mirrors the choice as a chip in a tag row capped at
 * five, while tapping the index or the side bar scrolls to that letter's header. While resumed the
 * fragment listens on the event bus, where action 1001 rebuilds the chips from a list of brand
 * ids.
 */
package com.renvovia.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.BrandAdapter;
import com.renvovia.adapter.IndexAdapter;
import com.renvovia.bean.Brands;
import com.renvovia.bean.PostEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.ui.JXBaseFragment;
import com.renvovia.ui.ProductListActivity;
import com.renvovia.utils.CharacterParser;
import com.renvovia.view.SideBar;
import com.lorbeza.domain.BrandWithLetterTemplate;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;
import com.squareup.otto.Subscribe;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 品牌筛选列表
 */
public class BrandMenuFragment extends JXBaseFragment implements
		SideBar.OnTouchingLetterChangedListener, SectionIndexer,
		AdapterView.OnItemClickListener,IndexAdapter.OnCheckItemListener {
	//定义字母索引
	private SideBar sideBar;
	/**
	 * Row of chips for the chosen brands; its tag count enforces the five-brand cap in
	 * onItemClick.
	 */
	public TagListView lv_tag_brand;
	public List<BrandWithLetterTemplate> list_brand;
	/**
	 * Sorted brands backing the list; indices here are data positions, without the inserted header
	 * rows.
	 */
	public List<Brands> list;
	ProductListActivity productListActivity;
	View view;
	private CharacterParser mCharacterParser;
	private ListView lv_brand;
	private BrandAdapter adapter;
	private IndexAdapter indexAdapter;
	private ListView lv_index;

	//粘性标题
	private SimpleSectionedListAdapter ssladapter;
	/**
	 * One section per distinct letter, built in initView from headPosition and headName, which are
	 * parallel lists sharing indices.
	 */
	private ArrayList<SimpleSectionedListAdapter.Section> sections;
	//存储每组头的下标
	private List<Integer> headPosition;
	//存储每组头
	private List<String> headName;
	// 存储已经选择品牌
	private List<Integer> list_brandIds;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.fragment_barnd_menu,null);
		productListActivity = (ProductListActivity) getActivity();
		lv_brand = (ListView) view.findViewById(R.id.lv_brand);
		lv_tag_brand = (TagListView) view.findViewById(R.id.lv_tag_price);
		// If the "list" entry is absent, list_brand is null and initData leaves list empty, so no
		// rows or headers appear.
		list_brand = (List<BrandWithLetterTemplate>) getArguments().getSerializable("list");
		// initData must run before initView, which reads list to build the headers and adapters.
		initData();
		initView();
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registered only between onResume and onPause, so bus events posted while paused are not
		// delivered to getData.
		BusProvider.getDefault().register(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		BusProvider.getDefault().unregister(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) 
	{
		super.onHiddenChanged(hidden);
	}
	
	
	public void initData() 
	{
		//汉字转换成拼音的类
		mCharacterParser = CharacterParser.getInstance();
		list=new ArrayList<>();
		if(list_brand!=null&&list_brand.size()>0)
		{
			//根据a-z进行排序源数据
			list=filedData(list_brand);
			// Same letters compare equal, "@" goes before and "#" after every other letter, and
			// the rest compare by string order, e.g. [#, B, A] becomes [A, B, #]; Collections.sort
			// is stable, so brands sharing a letter keep their input order.
			Collections.sort(list, new Comparator<Brands>() {
				@Override
				public int compare(Brands o1, Brands o2) {
					int i = 0;
					// 首字母相同时视为相等
					if (o1.getSortLetter().equals(o2.getSortLetter())) {
						return 0;
					}
					// 字母用“@”标注排到最前
					if (o1.getSortLetter().equals("@")
							|| o2.getSortLetter().equals("#")) {
						return -1;
						// 字母用“#”标注排到最后
					} else if (o1.getSortLetter().equals("#")
							|| o2.getSortLetter().equals("@")) {
						return 1;
					} else {
						i = o1.getSortLetter().compareTo(o2.getSortLetter());
					}
					return i;
				}
			});

			
		}
	}

	
	private void initView() 
	{
		//粘性标题
		sections=new ArrayList<>();
		headPosition=new ArrayList<>();
		headName=new ArrayList<>();

		// getData fills headPosition and headName from the sorted list; the sections below are
		// built from them, so it must come first.
		getData();
		
		adapter=new BrandAdapter(list,getActivity());
		
		for(int i=0;i<headPosition.size();i++)
		{
			// Each section is a header inserted before the data row at headPosition.get(i), titled
			// with its letter.
			sections.add(new SimpleSectionedListAdapter.Section(headPosition.get(i),headName.get(i)));
		}
		ssladapter=new SimpleSectionedListAdapter(getActivity(),adapter,R.layout.list_item_header,R.id.header);
		ssladapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));

		lv_brand.setAdapter(ssladapter);

		lv_index = (ListView) view.findViewById(R.id.lv_index);
		indexAdapter = new IndexAdapter(getActivity());
		indexAdapter.setOnCheckItemListener(this);
		indexAdapter.setData(headName);
		lv_index.setAdapter(indexAdapter);
		lv_index.setOnItemClickListener(new MyListener());
		lv_brand.setOnItemClickListener(this);

	}

	// 从数据中获取每组头的下标和值，匹配粘性标题
	private void getData() 
	{
		// A row starts a group when it is the first row with its letter; because list is sorted,
		// each letter is recorded once. Example: letters A, A, B, # give headPosition 0, 2, 3 and
		// headName A, B, #.
		for(int i=0;i<list.size();i++) 
		{
			//获取字符串第一个字母的ascii码
			int section = getSectionForPosition(i);
			//判断当前位置是否为该组的第一个位置
			if(i == getPositionForSection(section))
			{
				//如果匹配成功，并添加下标和值
				headPosition.add(i);
				headName.add(list.get(i).getSortLetter());
			}
		}
	}

	/**
	 * 将品牌数据转换为带首字母的列表数据
	 * 
	 * @param list_brand
	 * @return
	 */
	private List<Brands> filedData(List<BrandWithLetterTemplate> list_brand)
	{
		List<Brands> mBrandsList = new ArrayList<Brands>();
		for (int i = 0; i < list_brand.size(); i++)
		{
			Brands brands = new Brands();
			brands.setName(list_brand.get(i).getbrandName());
			brands.setId(list_brand.get(i).getBrandID());
			// 汉字转换成拼音
			String pinyin = mCharacterParser.getSelling(brands.getName());
			// Only the first pinyin character decides the group; anything outside A to Z, such as
			// a digit, goes under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]"))
			{
				brands.setSortLetter(sortString.toUpperCase());
			} else {
				brands.setSortLetter("#");
			}
			mBrandsList.add(brands);
		}
		return mBrandsList;
	}
	

	@Override
	public void OnTouchingLetterChanged(String s) 
	{
		
		//得到该字母在列表中第一个元素的位置
		int position=getPositionForSection(s.charAt(0));
		//遍历所有头集合获取匹配内容的位置
		for(int i=0;i<sections.size();i++)
		{
			//如果匹配，设置listview显示位置
			if(s.equals(sections.get(i).getTitle()))
			{
				// In the sectioned list each header adds one row, so the i-th header sits at data
				// position plus i. Example: with groups A (rows 0, 1) and B (row 2), B is section
				// 1 and its header lands at 2 + 1 = 3. A letter with no brands matches no section
				// title, so a -1 position is never passed on.
				lv_brand.setSelection(i+position);
			}
		}
	}

	
	@Override
	 // 根据首字母的Char ascii值获取其第一次出现的位置，没有则返回-1
	public int getPositionForSection(int seaction)
	{
		// Compares the char code against each brand's sort letter in order; since list is sorted,
		// the first hit is the start of the group.
		for (int i = 0; i < list.size(); i++) 
		{
			char firstChar = list.get(i).getSortLetter().charAt(0);
			if (firstChar == seaction) 
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	 // 根据ListView的当前位置获取分类的首字母的Char ascii值
	public int getSectionForPosition(int position)
	{
		// Returns the letter's char code, e.g. 'B' gives 66, which getPositionForSection accepts
		// back.
		return list.get(position).getSortLetter().charAt(0);
	}

	@Override
	public Object[] getSections() 
	{
		// No section array is supplied here; the visible headers come from
		// SimpleSectionedListAdapter instead.
		return null;
	}
	
	//listview的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		//得到listview点击的位置
		int pos=ssladapter.sectionedPositionToPosition(position);
		//切换选中状态
		boolean flage=adapter.setSelectedItem(pos);
		// The tag carries the brand id and the name styled gray; the same construction is used
		// both to add and to remove the chip.
		Tag tag = new Tag();
		tag.setId(list.get(pos).getId());
		tag.setTitle(TextViewUtil.append(new TextViewUtil.StyleText(list.get(pos).getName(), 0, Color.parseColor("#8e8d8d"))));
		if(flage)
		{
			// At five chips the toggle is undone by calling setSelectedItem again, and the method
			// returns before notifyDataSetChanged.
			if (lv_tag_brand.getCount() >= 5)
			{
				Toast.makeText(getActivity(), "品牌最多可以选择5个", Toast.LENGTH_SHORT).show();
				adapter.setSelectedItem(pos);
				return;
			} else
			{
				
				lv_tag_brand.addTag(tag);
			} 
		}else
		{
			lv_tag_brand.removeTag(tag);
		}
		adapter.notifyDataSetChanged();
	}

	public void removeAllBrand ()
	{
		// Does nothing when no chips exist, leaving adapter selections as they are; otherwise
		// clears chip views and tags and resets both adapters' selection arrays.
		if (lv_tag_brand != null && lv_tag_brand.getCount() > 0)
		{
			lv_tag_brand.removeAllViews();
			lv_tag_brand.clearAllTag();
			adapter.selected = new SparseBooleanArray();
			indexAdapter.selected = new SparseBooleanArray();
			adapter.notifyDataSetChanged();
			indexAdapter.notifyDataSetChanged();
		}
	}
	
	//品牌已选
	@Subscribe
	public void getData(PostEvent postEvent) {
		if (postEvent.getAction() == 1001)
		{
			removeAllBrand();
			// The event object is cast to a list of brand ids; initData then rebuilds list from
			// list_brand before matching.
			list_brandIds = (List<Integer>) postEvent.getObject();
			initData();
			for (int i = 0; i < list.size(); i++)
			{
				// Each brand whose id appears in the id list gets a chip and a row selection; the
				// five-brand cap from onItemClick is not applied here.
				for (int j = 0; j < list_brandIds.size();j++)
				{
					if (list.get(i).getId().equals(list_brandIds.get(j)))
					{
						Tag tag = new Tag(list.get(i).getId(
								), list.get(i).getName());
						lv_tag_brand.addTag(tag);
						adapter.setSelectedItem(i);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void getItemName(int position)
	{
		// Index adapter callback; performs the same header jump as MyListener but leaves the index
		// highlight unchanged.
		int indexPosition=getPositionForSection(headName.get(position).charAt(0));
		//遍历所有头集合获取匹配内容的位置
		for(int i=0;i<sections.size();i++)
		{
			//如果匹配，设置listview显示位置
			if(headName.get(position).equals(sections.get(i).getTitle()))
			{
				lv_brand.setSelection(i+indexPosition);
			}
		}
	}

	//初始化品牌数据
	public void Pull(List<BrandWithLetterTemplate> list_brand)
	{
		// Replaces the source and reruns initData and initView, which create new header lists and
		// adapters, so repeated calls do not accumulate sections.
		this.list_brand = list_brand;
		initData();
		initView();
	}


	//字母索引ListView绑定的点击事件
	public class MyListener implements AdapterView.OnItemClickListener  {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
									  int position, long id)
		{
			// Marks the tapped letter in the index list, then scrolls lv_brand with the same
			// header arithmetic as OnTouchingLetterChanged.
			indexAdapter.setSelectedItem(position);
			indexAdapter.notifyDataSetChanged();
			int indexPosition=getPositionForSection(headName.get(position).charAt(0));
			//遍历所有头集合获取匹配内容的位置
			for(int i=0;i<sections.size();i++)
			{
				//如果匹配，设置listview显示位置
				if(headName.get(position).equals(sections.get(i).getTitle()))
				{
					lv_brand.setSelection(i+indexPosition);
				}

			}
		}
	}
}

/*
 * Binds a list of favorited products to list rows, each showing an image, a name joined from
 * brand, Chinese name and specification, a price, and a collected-at text. getView reuses rows
 * through a ViewHolder stored as the view's tag. It also wires each row's button to open a
 * CollectionDialog with three actions: removing the favorite, adding to the cart, or opening
 * ShareActivity. Removing and adding are not done here; they are handed, with product id and row
 * position, to the CancelCollectionListener and AddCartListener that the owner registers through
 * the two setters.
 */
package com.renvovia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.bean.ShareBean;
import com.renvovia.ui.ShareActivity;
import com.renvovia.utils.Utils;
import com.renvovia.view.CollectionDialog;
import com.lorbeza.domain.ProductFavoriteTemplate;

import java.math.BigDecimal;
import java.util.List;

@SuppressLint("InflateParams")
public class CollectionAdapter extends BaseAdapter {

	/**
	 * A null list is allowed here and is reported as zero rows by getCount.
	 */
	private List<ProductFavoriteTemplate> mFavList;
	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * Caches the five child views looked up once per inflated row, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		ImageView collection_iv_img;
		TextView collection_tv_name;
		TextView collection_tv_pic;
		TextView collection_tv_time;
		ImageView collection_iv_btn;
	}

	public CollectionAdapter(List<ProductFavoriteTemplate> mList, Context context) {
		this.mFavList = mList;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Returning 0 for a null list keeps the list view from calling getItem or getView on it.
		return mFavList != null && mFavList.size() > 0 ? mFavList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mFavList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ProductFavoriteTemplate item = mFavList.get(position);
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// holder attached as the tag; otherwise the holder saved on the earlier inflation is
		// reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.collection_list_item, null);
			holder.collection_iv_img = (ImageView) convertView.findViewById(R.id.collection_iv_img);
			holder.collection_tv_name = (TextView) convertView.findViewById(R.id.collection_tv_name);
			holder.collection_tv_pic = (TextView) convertView.findViewById(R.id.collection_tv_pic);
			holder.collection_tv_time = (TextView) convertView.findViewById(R.id.collection_tv_time);
			holder.collection_iv_btn = (ImageView) convertView.findViewById(R.id.collection_iv_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The same drawable serves as the placeholder while loading and as the fallback when
		// loading fails.
		Glide.with(mContext).load(Utils.getPicUrl(item.getImages()))
				.placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position)
				.into(holder.collection_iv_img);

		
		String brandName =item.getBrandName();
		String chinseName =item.getChineseName();
		String specificationsName =item.getSpecifications();
		
		// Builds the name from the non-empty parts and puts a space before each later part. Brand
		// "A", Chinese name "B" and specification "C" give "A B C", while an empty brand gives " B
		// C" with a leading space.
		String  nameformatter="";
		
		if(brandName!=null&&!brandName.equals("")){
			nameformatter  =brandName;
		}
		
		if(chinseName!=null&&!chinseName.equals("")){
			nameformatter +=" "+chinseName;
		}
		if(specificationsName!=null&&!specificationsName.equals("")){
			nameformatter +=" "+specificationsName;
		}
		
		holder.collection_tv_name.setText(nameformatter);

		// Rounds half up to two places, so 12.345 shows as "¥ 12.35"; a missing price leaves only
		// the currency sign.
		BigDecimal price = item.getMobilePrice();
		if (price != null) {
			holder.collection_tv_pic.setText("¥ " + price.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		} else {
			holder.collection_tv_pic.setText("¥ ");
		}

		String distance = item.getDistance();
		if (distance != null) {
			holder.collection_tv_time.setText("收藏于: " + distance);
		} else {
			holder.collection_tv_time.setText("收藏于: ");
		}

		// The listener is set again on every bind, so a recycled row's button always acts on the
		// item and position bound last.
		holder.collection_iv_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Sheet items are added in the order cancel, add to cart, share. Each ignores the
				// which index and uses the captured item.
				new CollectionDialog(mContext).builder()
						.addSheetItem(new CollectionDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Integer productID = item.getProductID();
								if (productID != null) {
									// The listener is called without a null check, so
									// setCancelCollectionListener must be called before a user can
									// tap this.
									cancelCollection.cancelCollection(productID, position);
								}
							}
						}).addSheetItem(new CollectionDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The null test must stay first in the condition below, because
								// the later comparisons unbox productType.
								Integer productType = item.getProductType();
								// Product types 0 and 3, and a missing type, get the prescription-drug
								// message and never reach the add-cart listener.
								if (productType == null || productType == 0||3 == productType) {
									Toast.makeText(mContext, "处方药不能直接加入购物车", Toast.LENGTH_SHORT).show();
								} else {
									Integer productID = item.getProductID();
									if (productID != null) {
										// addCartListener is also called without a null check and
										// must be registered before use.
										addCartListener.addCart(productID, position);
									}
								}

							}
						}).addSheetItem(new CollectionDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Title and content both take the Chinese name, and the image URL
								// is derived the same way as the row image.
								ShareBean shareBean = new ShareBean();
								shareBean.setTargetUrl(item.getShareLinks());
								shareBean.setShareTitle(item.getChineseName());
								shareBean.setShareContent(item.getChineseName());									
								shareBean.setUrl_image(Utils.getPicUrl(item.getImages()));
								Intent intent = new Intent(mContext, ShareActivity.class);
								// putExtra with an object requires ShareBean to be Serializable or
								// Parcelable.
								intent.putExtra("shareBean", shareBean);
								mContext.startActivity(intent);
							}
						}).show();

			}
		});
		return convertView;
	}

	public interface AddCartListener {
		public void addCart(int productId, int position);
	}

	public interface CancelCollectionListener {
		public void cancelCollection(int productId, int position);
	}

	/**
	 * Both stay null until their setters are called.
	 */
	private AddCartListener addCartListener;
	private CancelCollectionListener cancelCollection;

	public void setAddCartListener(AddCartListener l) {
		this.addCartListener = l;
	}

	public void setCancelCollectionListener(CancelCollectionListener l) {
		this.cancelCollection = l;
	}
}

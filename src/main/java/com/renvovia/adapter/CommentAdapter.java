/*
 * Shows a list of comments, each with avatar, user name, praise count, text, floor number and
 * time, and lets the user praise a comment once. When a comment has replies, the first reply's
 * user name is appended after the comment text in a highlight color, followed by that reply's
 * text. Praised state comes from the local PraiseDao table: select looks for rows whose post id
 * equals the comment id and caches hits in a SparseBooleanArray. Tapping praise on an unpraised
 * comment sends a request through the shared web service. On success a Praise row is stored, the
 * count is raised and the list is redrawn, so the icon switches to its solid form.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.bean.Praise;
import com.renvovia.bean.PraiseDao;
import com.renvovia.net.JXWebService;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.TipsCommentTemplate;
import com.lorbeza.domain.TipsCommentsTemplate;
import com.lorbeza.request.TipsPraiseRequest;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must be non-null, because getCount reads its size directly.
	 */
	private List<TipsCommentTemplate> list_general_comment;
	private LayoutInflater inflater;
	private JXWebService jxWebService;
	private PraiseDao dao;

	/**
	 * Scratch fields that are overwritten for every bound row; during getView they hold only the
	 * current row's replies.
	 */
	private TipsCommentsTemplate doubleTemplate;
	List<TipsCommentsTemplate> list_doublecomment;

	class ViewHolder {
		ImageView comment_persion_image;
		TextView comment_persion_name;
		ImageButton comment_praise;
		TextView comment_praise_count;
		TextView comment_content;
		TextView comment_flower;
		TextView comment_time;
	}

	public CommentAdapter(Context context, List<TipsCommentTemplate> list, PraiseDao dao) {
		super();
		this.mContext = context;
		this.list_general_comment = list;
		this.inflater = LayoutInflater.from(mContext);
		jxWebService = RENVOVIA.getService();
		this.dao = dao;
		sparseBooleanArray = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return list_general_comment.size();
	}

	@Override
	public Object getItem(int position) {
		return list_general_comment.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TipsCommentTemplate bean = list_general_comment.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent without attaching lets the row root's layout parameters take
			// effect.
			convertView = inflater.inflate(R.layout.comment_item, parent, false);
			holder.comment_persion_image = (ImageView) convertView.findViewById(R.id.comment_persion_image);
			holder.comment_persion_name = (TextView) convertView.findViewById(R.id.comment_persion_name);
			holder.comment_praise = (ImageButton) convertView.findViewById(R.id.comment_praise);
			holder.comment_praise_count = (TextView) convertView.findViewById(R.id.comment_praise_count);
			holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.comment_flower = (TextView) convertView.findViewById(R.id.comment_flower);
			holder.comment_time = (TextView) convertView.findViewById(R.id.comment_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Glide.with(mContext).load(bean.getImageUrl()).placeholder(R.drawable.default_portrait)
				.error(R.drawable.default_portrait).into(holder.comment_persion_image);
		holder.comment_persion_name.setText(bean.getUserName());
		holder.comment_praise_count.setText(String.valueOf(bean.getFavor()));
		
		list_doublecomment = bean.getClist();
		if (list_doublecomment != null && !list_doublecomment.isEmpty()) {
			// Only the first reply is shown. With contents "Nice", reply user "X" and reply text
			// "Thanks", the view reads "Nice", then a styled " @X", then "Thanks" with no
			// separator, giving "Nice @XThanks".
			doubleTemplate = list_doublecomment.get(0);
			TextViewUtil.StyleText text = new TextViewUtil.StyleText(" @" + doubleTemplate.getRuserName(), Typeface.NORMAL,
					mContext.getResources().getColor(R.color.recomment_text));
			holder.comment_content.setText(bean.getContents());
			holder.comment_content.append(TextViewUtil.append(text));
			if (doubleTemplate.getRconntent() != null)
				holder.comment_content.append(doubleTemplate.getRconntent());
		} else {
			holder.comment_content.setText(bean.getContents());
		}
		holder.comment_praise_count.setText(String.valueOf(bean.getFavor()));

		// The button tag records the state as the string "true" or "false", and the click handler
		// reads it to decide whether to send a request.
		if (select(bean.getCommentID())) {
			holder.comment_praise.setBackgroundResource(R.drawable.praise_solid);
			holder.comment_praise.setTag("true");
		} else {
			holder.comment_praise.setTag("false");
			holder.comment_praise.setBackgroundResource(R.drawable.find_praise);
		}
		holder.comment_flower.setText(bean.getFloor() + "楼");
		holder.comment_time.setText(bean.getCreateTime());
		
		holder.comment_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps that Utils.isFastDoubleClick flags are ignored.
				if (!Utils.isFastDoubleClick()) {
					// The tag is read at click time, so it reflects the comment most recently
					// bound to this holder.
					if (holder.comment_praise.getTag().equals("false")) {
					TipsPraiseRequest req = new TipsPraiseRequest();
					req.setUuid(Device.getUUID(mContext));
					req.setCommentId(bean.getCommentID());
					jxWebService.addCommentPraise(req, new CallBack<SuccessResponse>() {
						@Override
						public void onSuccess(SuccessResponse t) {
							if (t != null && t.isSucc()){
								Toast.makeText(mContext, "点赞+1", Toast.LENGTH_SHORT).show();
								// Storing the comment id as the post id is what lets select find
								// this praise on the next bind.
								final Praise praise = new Praise(null, String.valueOf(bean.getCommentID()), 0,
										Device.getUUID(mContext), null, System.currentTimeMillis());
								dao.insert(praise);
								
								// The count is raised locally instead of being fetched again.
								// notifyDataSetChanged rebinds the rows, which shows the new
								// count, and select then returns true, which shows the solid icon.
								bean.setFavor(bean.getFavor() + 1);
								notifyDataSetChanged();
							} else if(t != null && t.getMessage() != null) {
								Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onError(WaspError error) {
						}
					});

				} else {
					Toast.makeText(mContext, "您已赞过", Toast.LENGTH_SHORT).show();
				}
			}
		}

	});

		return convertView;

	}

	/**
	 * Shared scratch state that every select call overwrites.
	 */
	private long praise_count;
	QueryBuilder<Praise> builder;
	SparseBooleanArray sparseBooleanArray;

	// Praised state is cached per comment id so the database is only queried until a praise is found
	private boolean select(int commentID) {
		// SparseBooleanArray.get returns false for an absent key, so both an uncached id and an
		// unpraised id fall through to the count query.
		boolean isExist = sparseBooleanArray.get(commentID); 
		if (!isExist) {
			builder = dao.queryBuilder();
			QueryBuilder<Praise> builderCount = builder.where(PraiseDao.Properties.PostId.eq(String.valueOf(commentID)));
			praise_count = builderCount.count();
			// Nothing is cached here, so later binds query again and pick up a praise inserted
			// after a successful request.
			if (praise_count == 0) {
				return false;
			} else {
				// Once an id is cached as true, it is never queried again for the life of this
				// adapter.
				sparseBooleanArray.put(commentID, true);
			}
		}
		return true;
	}
}

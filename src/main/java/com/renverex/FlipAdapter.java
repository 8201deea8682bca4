/*
 * Drives a paged flip list whose rows are Items of four kinds, coded 1 to 4: a headline article, a
 * pair of activities, a loading placeholder and a no-more footer. Each Model handed in becomes one
 * Item. getView inflates a single layout that holds every section and shows only the section for
 * the row's type. A type-1 row uses one of two headline layouts, chosen by the article's favorite
 * flag. For paging, callers append a placeholder with addLoadView. addItems then fills that
 * placeholder with the first new entry, and addNoMoreView turns it into the footer. The
 * count-changing methods edit the shared template objects in place and then refresh the list.
 */
package com.renverex;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.bean.ShareBean;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.ShareActivity;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ActivityFirstTemplate;
import com.lorbeza.domain.HeadLinesFirstTemplate;

import java.util.ArrayList;
import java.util.List;

public class FlipAdapter extends BaseAdapter {
    /**
     * These constants name the row type codes. getView and the add methods compare against the
     * literals 1 to 4, so the two sets must keep the same values.
     */
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_HEADLINESFIRST = 1;
    public static final int TYPE_LOAD = 3;
    public static final int TYPE_NOMORE = 4;
    /**
     * This is optional. When it is null, praise taps do nothing.
     */
    private Callback callback;
    /**
     * Rows in display order. After addLoadView or addNoMoreView, the last entry is a type-3
     * placeholder or a type-4 footer.
     */
    private List<Item> items = new ArrayList();
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Receives a praise tap with the article's head id and the article's favorite flag as it stood
     * at the moment of the tap.
     */
    public interface Callback {
        void onPraiseint(int i, boolean z);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * One row of the list. Type 1 reads the headline template, type 2 reads both activity
     * templates, and types 3 and 4 read none.
     */
    static class Item {
        /**
         * The counter is static, so all Items share it across every adapter instance in the
         * process and it is never reset. For example, the first Item ever created gets id 0 and
         * the next gets 1, so the ids stay unique even when several adapters exist.
         */
        static long id = 0;
        private ActivityFirstTemplate activityFirstTemplate1;
        private ActivityFirstTemplate activityFirstTemplate2;
        HeadLinesFirstTemplate headLinesFirstTemplate;
        int type;
        // Takes the current counter value; the constructor then advances the shared counter
        long mId = id;

        public ActivityFirstTemplate getActivityFirstTemplate2() {
            return this.activityFirstTemplate2;
        }

        public void setActivityFirstTemplate2(ActivityFirstTemplate activityFirstTemplate2) {
            this.activityFirstTemplate2 = activityFirstTemplate2;
        }

        public ActivityFirstTemplate getActivityFirstTemplate1() {
            return this.activityFirstTemplate1;
        }

        public void setActivityFirstTemplate1(ActivityFirstTemplate activityFirstTemplate1) {
            this.activityFirstTemplate1 = activityFirstTemplate1;
        }

        public Item() {
            id++;
        }

        long getId() {
            return this.mId;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public HeadLinesFirstTemplate getHeadLinesFirstTemplate() {
            return this.headLinesFirstTemplate;
        }

        public void setHeadLinesFirstTemplate(HeadLinesFirstTemplate headLinesFirstTemplate) {
            this.headLinesFirstTemplate = headLinesFirstTemplate;
        }
    }

    /**
     * Copies every template field from each model whatever its type, while addItems copies only
     * the fields that match the type.
     */
    public FlipAdapter(Context context, List<Model> list) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        for (int i = 0; i < list.size(); i++) {
            Item item = new Item();
            item.setType(list.get(i).getTpye());
            item.setHeadLinesFirstTemplate(list.get(i).getHeadLinesFirstTemplate());
            item.setActivityFirstTemplate1(list.get(i).getActivityFirstTemplate1());
            item.setActivityFirstTemplate2(list.get(i).getActivityFirstTemplate2());
            this.items.add(item);
        }
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the position boxed as an Integer, not the Item. Callers of getItem therefore cannot
     * reach the row data through it.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    /**
     * Returns the id fixed when the Item was built. A placeholder that addItems fills or
     * addNoMoreView converts keeps its original id.
     */
    public long getItemId(int position) {
        return this.items.get(position).getId();
    }

    /**
     * This is true because each id stays with its Item for the Item's whole life, and no two Items
     * share one.
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Binds one row by hiding or showing five sections of a shared layout. Every branch sets all
     * five visibilities, because a recycled view may still show the section from its previous row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its views looked up only for a fresh row. A recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.find_flip_item, parent, false);
            holder.flip_activity_view = (LinearLayout) convertView.findViewById(R.id.flip_activity_view);
            holder.firstPage = (ImageView) convertView.findViewById(R.id.first_page);
            holder.lastPage = (ImageView) convertView.findViewById(R.id.last_page);
            holder.first_title = (TextView) convertView.findViewById(R.id.first_title);
            holder.last_title = (TextView) convertView.findViewById(R.id.last_title);
            holder.load_view = (LinearLayout) convertView.findViewById(R.id.load_view);
            holder.flip_nomore_view = (LinearLayout) convertView.findViewById(R.id.flip_nomore_view);
            holder.flip_head_view = (RelativeLayout) convertView.findViewById(R.id.flip_head_view);
            holder.flip_head_img = (ImageView) convertView.findViewById(R.id.flip_head_img);
            holder.flip_head_title = (TextView) convertView.findViewById(R.id.flip_head_title);
            holder.flip_head_time = (TextView) convertView.findViewById(R.id.flip_head_time);
            holder.flip_head_content = (TextView) convertView.findViewById(R.id.flip_head_content);
            holder.flip_head_clicktxt = (TextView) convertView.findViewById(R.id.flip_head_clicktxt);
            holder.flip_head_lasttxt = (TextView) convertView.findViewById(R.id.flip_head_lasttxt);
            holder.flip_head_praise = (ImageView) convertView.findViewById(R.id.flip_head_praise);
            holder.flip_head_share = (ImageView) convertView.findViewById(R.id.flip_head_share);
            holder.flip_head_comments = (ImageView) convertView.findViewById(R.id.flip_head_comments);
            holder.flip_head_view2 = (RelativeLayout) convertView.findViewById(R.id.flip_head_view2);
            holder.flip_head_img2 = (ImageView) convertView.findViewById(R.id.flip_head_img2);
            holder.flip_head_title2 = (TextView) convertView.findViewById(R.id.flip_head_title2);
            holder.flip_head_time2 = (TextView) convertView.findViewById(R.id.flip_head_time2);
            holder.flip_head_content2 = (TextView) convertView.findViewById(R.id.flip_head_content2);
            holder.flip_head_clicktxt2 = (TextView) convertView.findViewById(R.id.flip_head_clicktxt2);
            holder.flip_head_lasttxt2 = (TextView) convertView.findViewById(R.id.flip_head_lasttxt2);
            holder.flip_head_praise2 = (ImageView) convertView.findViewById(R.id.flip_head_praise2);
            holder.flip_head_share2 = (ImageView) convertView.findViewById(R.id.flip_head_share2);
            holder.flip_head_comments2 = (ImageView) convertView.findViewById(R.id.flip_head_comments2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Item item = this.items.get(position);
        final HeadLinesFirstTemplate headLinesFirstTemplate = item.getHeadLinesFirstTemplate();
        // This defaults to false, so rows without a headline template, such as placeholders and
        // activity rows, can still be tested by the conditions below.
        Boolean isFavorite = false;
        if (headLinesFirstTemplate != null) {
            isFavorite = headLinesFirstTemplate.isFavorite();
        }
        // A visibility of 0 is View.VISIBLE and 8 is View.GONE. A headline that is not a favorite
        // uses the first headline layout.
        if (item.getType() == 1 && !isFavorite.booleanValue()) {
            holder.flip_head_view.setVisibility(0);
            holder.flip_head_view2.setVisibility(8);
            holder.flip_activity_view.setVisibility(8);
            holder.load_view.setVisibility(8);
            holder.flip_nomore_view.setVisibility(8);
            // The same drawable serves as placeholder and as error image, so a failed load looks
            // like a load that has not finished.
            Glide.with(this.mContext).load(Utils.getPicUrl(headLinesFirstTemplate.getPicture())).placeholder((int) R.drawable.detonation_position).error((int) R.drawable.detonation_position).into(holder.flip_head_img);
            holder.flip_head_title.setText(headLinesFirstTemplate.getTitle());
            holder.flip_head_time.setText(headLinesFirstTemplate.getCreateTime());
            holder.flip_head_content.setText(headLinesFirstTemplate.getContents());
            // Counts that are missing show as 0 rather than null. For example, flower 3, comment
            // null and favoriteNum 2 give "3个赞.0则评论.被收藏了2次".
            Integer flower = headLinesFirstTemplate.getFlower();
            if (flower == null) {
                flower = 0;
            }
            Integer comment = headLinesFirstTemplate.getComment();
            if (comment == null) {
                comment = 0;
            }
            Integer favoriteNum = headLinesFirstTemplate.getFavoriteNum();
            if (favoriteNum == null) {
                favoriteNum = 0;
            }
            holder.flip_head_lasttxt.setText(flower + "个赞." + comment + "则评论.被收藏了" + favoriteNum + "次");
            // Listeners are reassigned on every bind, so a recycled view's buttons act on this
            // position's article and not the one it showed before.
            holder.flip_head_view.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    JXActionUtil.startHealthHeadLinesDetailActivity(FlipAdapter.this.mContext, headLinesFirstTemplate.getHeadID());
                }
            });
            holder.flip_head_comments.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Opens the same detail screen as a tap on the row, but through the PostEnd
                    // variant.
                    JXActionUtil.startHealthHeadLinesDetailActivityPostEnd(FlipAdapter.this.mContext, headLinesFirstTemplate.getHeadID());
                }
            });
            holder.flip_head_share.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTargetUrl(headLinesFirstTemplate.getH5Url());
                    shareBean.setShareTitle(headLinesFirstTemplate.getTitle());
                    shareBean.setShareContent("我在微医良药发现了一个不错的文章，赶快来看看吧！");
                    shareBean.setSources(1);
                    // The share image prefers the small picture and falls back to the full picture
                    // when the small one is null or empty.
                    if (headLinesFirstTemplate.getSmallPicture() == null || headLinesFirstTemplate.getSmallPicture().equals("")) {
                        shareBean.setUrl_image(headLinesFirstTemplate.getPicture());
                    } else {
                        shareBean.setUrl_image(headLinesFirstTemplate.getSmallPicture());
                    }
                    Intent intent = new Intent(FlipAdapter.this.mContext, ShareActivity.class);
                    intent.putExtra("shareBean", shareBean);
                    FlipAdapter.this.mContext.startActivity(intent);
                }
            });
            holder.flip_head_praise.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The current favorite flag is read at tap time, not bind time. A change made
                    // through addOrDeleteFavorite after binding is therefore what gets reported.
                    if (FlipAdapter.this.callback != null) {
                        FlipAdapter.this.callback.onPraiseint(headLinesFirstTemplate.getHeadID(), headLinesFirstTemplate.isFavorite().booleanValue());
                    }
                }
            });
        } else if (item.getType() == 1 && isFavorite.booleanValue()) {
            // A headline marked as favorite uses the second layout, which is bound the same way.
            // Toggling the flag through addOrDeleteFavorite therefore switches which layout the
            // row shows.
            holder.flip_head_view.setVisibility(8);
            holder.flip_head_view2.setVisibility(0);
            holder.flip_activity_view.setVisibility(8);
            holder.load_view.setVisibility(8);
            holder.flip_nomore_view.setVisibility(8);
            Glide.with(this.mContext).load(Utils.getPicUrl(headLinesFirstTemplate.getPicture())).placeholder((int) R.drawable.detonation_position).error((int) R.drawable.detonation_position).into(holder.flip_head_img2);
            holder.flip_head_title2.setText(headLinesFirstTemplate.getTitle());
            holder.flip_head_time2.setText(headLinesFirstTemplate.getCreateTime());
            holder.flip_head_content2.setText(headLinesFirstTemplate.getContents());
            Integer flower2 = headLinesFirstTemplate.getFlower();
            if (flower2 == null) {
                flower2 = 0;
            }
            Integer comment2 = headLinesFirstTemplate.getComment();
            if (comment2 == null) {
                comment2 = 0;
            }
            Integer favoriteNum2 = headLinesFirstTemplate.getFavoriteNum();
            if (favoriteNum2 == null) {
                favoriteNum2 = 0;
            }
            holder.flip_head_lasttxt2.setText(flower2 + "个赞." + comment2 + "则评论.被收藏了" + favoriteNum2 + "次");
            holder.flip_head_view2.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    JXActionUtil.startHealthHeadLinesDetailActivity(FlipAdapter.this.mContext, headLinesFirstTemplate.getHeadID());
                }
            });
            holder.flip_head_comments2.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    JXActionUtil.startHealthHeadLinesDetailActivityPostEnd(FlipAdapter.this.mContext, headLinesFirstTemplate.getHeadID());
                }
            });
            holder.flip_head_share2.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTargetUrl(headLinesFirstTemplate.getH5Url());
                    shareBean.setShareTitle(headLinesFirstTemplate.getTitle());
                    shareBean.setShareContent("我在微医良药发现了一个不错的文章，赶快来看看吧！");
                    shareBean.setSources(1);
                    if (headLinesFirstTemplate.getSmallPicture() == null || headLinesFirstTemplate.getSmallPicture().equals("")) {
                        shareBean.setUrl_image(headLinesFirstTemplate.getPicture());
                    } else {
                        shareBean.setUrl_image(headLinesFirstTemplate.getSmallPicture());
                    }
                    Intent intent = new Intent(FlipAdapter.this.mContext, ShareActivity.class);
                    intent.putExtra("shareBean", shareBean);
                    FlipAdapter.this.mContext.startActivity(intent);
                }
            });
            holder.flip_head_praise2.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (FlipAdapter.this.callback != null) {
                        FlipAdapter.this.callback.onPraiseint(headLinesFirstTemplate.getHeadID(), headLinesFirstTemplate.isFavorite().booleanValue());
                    }
                }
            });
        } else if (item.getType() == 2) {
            // An activity row dereferences both activity templates with no null check, so a type-2
            // Item must carry both of them.
            holder.flip_head_view.setVisibility(8);
            holder.flip_head_view2.setVisibility(8);
            holder.flip_activity_view.setVisibility(0);
            holder.load_view.setVisibility(8);
            holder.flip_nomore_view.setVisibility(8);
            final ActivityFirstTemplate activityFirstTemplate1 = item.getActivityFirstTemplate1();
            final ActivityFirstTemplate activityFirstTemplate2 = item.getActivityFirstTemplate2();
            Glide.with(this.mContext).load(Utils.getPicUrl(activityFirstTemplate1.getPicture())).placeholder((int) R.drawable.detonation_position).error((int) R.drawable.detonation_position).into(holder.firstPage);
            Glide.with(this.mContext).load(Utils.getPicUrl(activityFirstTemplate2.getPicture())).placeholder((int) R.drawable.detonation_position).error((int) R.drawable.detonation_position).into(holder.lastPage);
            holder.first_title.setText(activityFirstTemplate1.getTitle());
            holder.last_title.setText(activityFirstTemplate2.getTitle());
            holder.firstPage.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Each image opens its own activity's web page, passing that activity's title
                    // along.
                    JXActionUtil.startFindActivityDetailActivity(FlipAdapter.this.mContext, activityFirstTemplate1.getH5Url(), activityFirstTemplate1.getTitle());
                }
            });
            holder.lastPage.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    JXActionUtil.startFindActivityDetailActivity(FlipAdapter.this.mContext, activityFirstTemplate2.getH5Url(), activityFirstTemplate2.getTitle());
                }
            });
        } else if (item.getType() == 3) {
            // A loading row shows only the loading section and binds no data.
            holder.flip_head_view.setVisibility(8);
            holder.flip_head_view2.setVisibility(8);
            holder.flip_activity_view.setVisibility(8);
            holder.load_view.setVisibility(0);
            holder.flip_nomore_view.setVisibility(8);
        } else if (item.getType() == 4) {
            // A footer row shows only the no-more section.
            holder.flip_head_view.setVisibility(8);
            holder.flip_head_view2.setVisibility(8);
            holder.flip_activity_view.setVisibility(8);
            holder.load_view.setVisibility(8);
            holder.flip_nomore_view.setVisibility(0);
        }
        return convertView;
    }

    /**
     * Requires a non-empty list and an adapter that already has at least one row, because both the
     * first entry and the last row are read without a size check. Entry 0 is stored only by
     * filling a trailing type-3 placeholder, and the loop below starts at index 1. The caller is
     * therefore expected to have added a placeholder with addLoadView first.
     */
    public void addItems(List<Model> list) {
        int type = list.get(0).getTpye();
        // The trailing loading placeholder is replaced by the first new entry
        if (this.items.get(this.items.size() - 1).getType() == 3) {
            // The placeholder Item is reused rather than replaced, so it keeps its position and
            // its stable id. Only the templates matching the new type are written.
            this.items.get(this.items.size() - 1).setType(type);
            if (1 == type) {
                this.items.get(this.items.size() - 1).setHeadLinesFirstTemplate(list.get(0).getHeadLinesFirstTemplate());
            } else if (2 == type) {
                this.items.get(this.items.size() - 1).setActivityFirstTemplate1(list.get(0).getActivityFirstTemplate1());
                this.items.get(this.items.size() - 1).setActivityFirstTemplate2(list.get(0).getActivityFirstTemplate2());
            }
        }
        // Each remaining entry becomes a new Item at the end, with only the templates its type
        // reads.
        for (int i = 1; i < list.size(); i++) {
            Item item = new Item();
            item.setType(list.get(i).getTpye());
            if (1 == item.getType()) {
                item.setHeadLinesFirstTemplate(list.get(i).getHeadLinesFirstTemplate());
            } else if (2 == item.getType()) {
                item.setActivityFirstTemplate1(list.get(i).getActivityFirstTemplate1());
                item.setActivityFirstTemplate2(list.get(i).getActivityFirstTemplate2());
            }
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a type-3 placeholder, which addItems and addNoMoreView look for as the last row.
     */
    public void addLoadView() {
        Item item = new Item();
        item.setType(3);
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void addNoMoreView() {
        // The footer is produced only by converting a trailing placeholder. If the last row is
        // anything else, nothing is added and the list is just refreshed. The list must not be
        // empty.
        if (this.items.get(this.items.size() - 1).getType() == 3) {
            this.items.get(this.items.size() - 1).setType(4);
        }
        notifyDataSetChanged();
    }

    /**
     * Scans every row, so every row holding the given head id is updated, including duplicates.
     * The flag is set, and favoriteNum is moved by one from its value with null read as 0. For
     * example, null with isFavorite true stores 1, and 0 with false stores -1.
     */
    public void addOrDeleteFavorite(int headId, boolean isFavorite) {
        for (int i = 0; i < this.items.size(); i++) {
            HeadLinesFirstTemplate headLinesFirstTemplate = this.items.get(i).getHeadLinesFirstTemplate();
            if (headLinesFirstTemplate != null) {
                int myID = headLinesFirstTemplate.getHeadID();
                Integer favoriteNum = headLinesFirstTemplate.getFavoriteNum();
                if (favoriteNum == null) {
                    favoriteNum = 0;
                }
                if (myID == headId) {
                    this.items.get(i).getHeadLinesFirstTemplate().setIsFavorite(isFavorite);
                    if (isFavorite) {
                        this.items.get(i).getHeadLinesFirstTemplate().setFavoriteNum(Integer.valueOf(favoriteNum.intValue() + 1));
                    } else {
                        this.items.get(i).getHeadLinesFirstTemplate().setFavoriteNum(Integer.valueOf(favoriteNum.intValue() - 1));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one like to every row with the matching head id, treating a null count as 0. There is
     * no method here that removes a like.
     */
    public void changeLikeCount(int headId) {
        for (int i = 0; i < this.items.size(); i++) {
            HeadLinesFirstTemplate headLinesFirstTemplate = this.items.get(i).getHeadLinesFirstTemplate();
            if (headLinesFirstTemplate != null) {
                int myID = headLinesFirstTemplate.getHeadID();
                Integer flower = headLinesFirstTemplate.getFlower();
                if (flower == null) {
                    flower = 0;
                }
                if (myID == headId) {
                    this.items.get(i).getHeadLinesFirstTemplate().setFlower(Integer.valueOf(flower.intValue() + 1));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Moves the comment count up or down by one on every matching row, with null read as 0. For
     * example, a null count with isAdd false stores -1.
     */
    public void changeCommentCount(int headId, boolean isAdd) {
        for (int i = 0; i < this.items.size(); i++) {
            HeadLinesFirstTemplate headLinesFirstTemplate = this.items.get(i).getHeadLinesFirstTemplate();
            if (headLinesFirstTemplate != null) {
                int myID = headLinesFirstTemplate.getHeadID();
                Integer comment = headLinesFirstTemplate.getComment();
                if (comment == null) {
                    comment = 0;
                }
                if (myID == headId) {
                    if (isAdd) {
                        this.items.get(i).getHeadLinesFirstTemplate().setComment(Integer.valueOf(comment.intValue() + 1));
                    } else {
                        this.items.get(i).getHeadLinesFirstTemplate().setComment(Integer.valueOf(comment.intValue() - 1));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches each row's view lookups, so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView firstPage;
        TextView first_title;
        LinearLayout flip_activity_view;
        TextView flip_head_clicktxt;
        TextView flip_head_clicktxt2;
        ImageView flip_head_comments;
        ImageView flip_head_comments2;
        TextView flip_head_content;
        TextView flip_head_content2;
        ImageView flip_head_img;
        ImageView flip_head_img2;
        TextView flip_head_lasttxt;
        TextView flip_head_lasttxt2;
        ImageView flip_head_praise;
        ImageView flip_head_praise2;
        ImageView flip_head_share;
        ImageView flip_head_share2;
        TextView flip_head_time;
        TextView flip_head_time2;
        TextView flip_head_title;
        TextView flip_head_title2;
        RelativeLayout flip_head_view;
        RelativeLayout flip_head_view2;
        LinearLayout flip_nomore_view;
        ImageView lastPage;
        TextView last_title;
        LinearLayout load_view;

        ViewHolder() {
        }
    }
}

/*
 * Shows a product's images in a full-screen pager locked to portrait, with a "current/total"
 * counter. onCreate reads the image URLs, the start index, the buy state and the product detail
 * from the launching Intent, and only then builds the views, because the pager setup needs those
 * values. Each URL becomes a PlaceholderFragment through an EndlessViewPagerAdapter, and
 * onPageSelected keeps the counter in step. Selecting the page whose index equals the number of
 * images hides the counter and opens ProductImageTextActivity, then moves the pager back one page.
 * Tapping any image closes the viewer.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.EndlessViewPagerAdapter;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.view.TouchImageView;
import com.lorbeza.response.ProductBaseDetailGetResponse;

public class ShowProductImagesActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Image URLs of this viewer. Each fragment stores its index and its own URL in its arguments.
     */
    private String[] images;

    /**
     * Index of the page to open first, from the Intent (0 when the extra is absent); it also seeds
     * the counter shown before any page change.
     */
    private int position = 0;

    private EndlessViewPagerAdapter<String> adapter;

    private ViewPager viewPager;

    /**
     * Defaults to false when the extra is missing; it is only forwarded to
     * ProductImageTextActivity.
     */
    private boolean product_buy_state;  //true:可购买   false:不可购买

    /**
     * Cast from the Serializable extra and forwarded to ProductImageTextActivity.
     */
    private ProductBaseDetailGetResponse productDetail;

    private TextView tv_images_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_show_product_images);
        initData();
        initView();
    }

    private void initData() {
        // The array's length is used both as the counter's total and as the index that marks the
        // page after the last image.
        images = getIntent().getExtras().getStringArray("images");
        position = getIntent().getIntExtra("position", 0);
        product_buy_state = getIntent().getBooleanExtra("product_buy_state", false);
        productDetail = (ProductBaseDetailGetResponse) getIntent().getSerializableExtra("productDetail");
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tv_images_position = (TextView) findViewById(R.id.tv_images_position);

        // getItemFragment turns each index and URL handed over by the adapter into a
        // PlaceholderFragment, which carries both in its arguments.
        adapter = new EndlessViewPagerAdapter<String>(getSupportFragmentManager(), viewPager, images, R.layout.viewpager_load) {
            @Override
            protected Fragment getItemFragment(int position, String url) {
                return PlaceholderFragment.getInstance(position, url);
            }

            @Override
            protected void requestNext() {
            }
        };
        viewPager.setAdapter(adapter);
        // The listener is registered only at the end of initView, so this initial selection does
        // not reach onPageSelected, and the counter must be set by hand just below.
        viewPager.setCurrentItem(position);

        // The current number and slash are styled at size 14 and the total at size 12, both white;
        // for example, index 0 with 5 images shows "1/5".
        tv_images_position.setText(TextViewUtil.append(new TextViewUtil.StyleText(position + 1 + "/", 14, Color.WHITE), this)
                .append(TextViewUtil.append(new TextViewUtil.StyleText(images.length + "", 12, Color.WHITE), this)));

        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Valid image indexes run from 0 to length-1, so with 5 images, selecting page 5 means the
        // user moved past the last image.
        if (position == images.length) {
            tv_images_position.setVisibility(View.GONE);
            Intent intent = new Intent(ShowProductImagesActivity.this, ProductImageTextActivity.class);
            intent.putExtra("productDetail", productDetail);
            intent.putExtra("product_buy_state", product_buy_state);
            // The first image URL is sent as "url" along with the product data.
            intent.putExtra("url", images[0]);
            startActivity(intent);
            // Stepping back to the last image selects it again, so this method runs once more and
            // takes the else branch, which shows the counter again.
            viewPager.setCurrentItem(position - 1);
        } else {
            tv_images_position.setVisibility(View.VISIBLE);
            tv_images_position.setText(TextViewUtil.append(new TextViewUtil.StyleText(position + 1 + "/", 14, Color.WHITE), this)
                    .append(TextViewUtil.append(new TextViewUtil.StyleText(images.length + "", 12, Color.WHITE), this)));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * One page of the viewer, showing a zoomable image loaded from the URL stored in its
     * arguments.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String INDEX = "index";
        private static final String URL = "url";

        /**
         * Created in onCreateView, then filled in onActivityCreated, which runs after it.
         */
        private TouchImageView imageView;

        /**
         * The index and the URL go into the arguments. The image is loaded from the URL when the
         * view is ready.
         */
        public static Fragment getInstance(int position, String url) {
            Bundle bundle = new Bundle();
            bundle.putInt(INDEX, position);
            bundle.putString(URL, url);
            Fragment fragment = new PlaceholderFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The image view is the whole page, and a tap on it finishes the host activity.
            imageView = new TouchImageView(container.getContext());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            return imageView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The URL is read back from the arguments rather than a field, because the arguments
            // are kept when the system recreates the fragment.
            String url = getArguments().getString(URL);
            // The URL passes through CartTool.getPicUrl_O before loading, and the same drawable
            // serves as both placeholder and error image.
            Glide.with(getActivity()).load(CartTool.getPicUrl_O(url))
                    .placeholder(R.drawable.main_larger_version).error(R.drawable.main_larger_version).into(imageView);
        }
    }
}

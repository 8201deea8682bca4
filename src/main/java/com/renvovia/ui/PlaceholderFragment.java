/*
 * Shows one product image inside a pager and opens a full-screen gallery when tapped. onCreate
 * reads the image array, buy state and product detail from the arguments and caches the host,
 * which must be a ProductDetailInfoActivity or the cast throws. onCreateView inflates the item and
 * wires the click. onActivityCreated then loads the image for the "index" argument with Glide, so
 * the ImageView already exists when loading starts.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.lorbeza.response.ProductBaseDetailGetResponse;

/**
 * Fragment 承载 图片的显示
 */

public class PlaceholderFragment extends Fragment {

    /**
     * Argument key for this image's slot in images; it is read in both onCreate and
     * onActivityCreated.
     */
    private String INDEX = "index";
    public int indexs;
    private ImageView imageView;
    private int imgPosition;
    private String[] images;
    private boolean product_buy_state;

    private  ProductDetailInfoActivity activity ;
    private ProductBaseDetailGetResponse productDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ProductDetailInfoActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle!=null){
            indexs = bundle.getInt(INDEX);
            imgPosition = bundle.getInt("imgPosition");
            images = bundle.getStringArray("images");
            product_buy_state = bundle.getBoolean("product_buy_state");
            productDetail = (ProductBaseDetailGetResponse) bundle.getSerializable("productDetail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.viewpager_item, null);
        imageView = (ImageView) inflate.findViewById(R.id.iv_item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowProductImagesActivity.class);
                // The start position comes from the host activity's imgPosition field, not this
                // fragment's own copy, so the gallery opens at whatever position the host
                // currently holds.
                intent.putExtra("position",activity.imgPosition);
                intent.putExtra("images", images);
                intent.putExtra("product_buy_state", product_buy_state);
                intent.putExtra("productDetail",productDetail);
                startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        int index = args.getInt(INDEX);

        // Nothing loads when images is null or empty or the index is negative, and the ImageView
        // then stays blank. The placeholder drawable is shown while loading and also stands in on
        // failure.
        if (index>=0&&images!=null&&images.length>0){
            Glide.with(getActivity())
                    .load(CartTool.getPicUrl_O(images[index]))
                    .placeholder(R.drawable.main_larger_version)
                    .error(R.drawable.main_larger_version)
                    .into(imageView);
        }

    }


}

/*
 * Edits a cart line's quantity with minus and plus buttons and never goes below 1. The callback
 * must be set through setCartOptCallback; without it, confirming only closes the dialog. On
 * confirm, the login state picks the path: the callback for a logged-in cart, or the guest
 * database followed by a full reprice.
 */
package com.renvovia.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.db.ShoppingCart_NoLoginDB;
import com.renvovia.ui.CartOptCallback;
import com.lorbeza.domain.CartProductTemplate;

/**
 * Sets the quantity of one cart line (argument "item"), at least 1. Logged in, the new quantity
 * goes to the cart callback, which sends it; for a guest the local cart changes by the difference
 * and is priced again.
 */
public class CartChangeCountDialog extends DialogFragment implements View.OnClickListener {

    private CartOptCallback callback;
    private CartProductTemplate item;
    private EditText count;

    public void setCartOptCallback(CartOptCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        item = (CartProductTemplate) getArguments().getSerializable("item");
        View view = inflater.inflate(R.layout.cart_change_count_dialog, container, false);
        count = (EditText) view.findViewById(R.id.change_count_num);
        count.setText("" + item.getQuantity());
        view.findViewById(R.id.change_count_minus).setOnClickListener(this);
        view.findViewById(R.id.change_count_plus).setOnClickListener(this);
        view.findViewById(R.id.change_count_cancel).setOnClickListener(this);
        view.findViewById(R.id.change_count_ok).setOnClickListener(this);
        return view;
    }

    private int getCount() {
        String text = count.getText().toString().trim();
        // Blank text counts as 1, and anything below 1 is raised to 1, so "" and "0" both give 1
        // and "-4" gives 1.
        int n = TextUtils.isEmpty(text) ? 1 : Integer.parseInt(text);
        return n < 1 ? 1 : n;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_count_minus) {
            // Minus stops at 1, so pressing it at 1 leaves 1.
            count.setText("" + Math.max(1, getCount() - 1));
        } else if (id == R.id.change_count_plus) {
            count.setText("" + (getCount() + 1));
        } else if (id == R.id.change_count_cancel) {
            dismiss();
        } else if (id == R.id.change_count_ok) {
            // The dialog closes first, so it is gone even when nothing changes; an unchanged
            // quantity sends nothing.
            dismiss();
            int n = getCount();
            int old = item.getQuantity();
            if (n == old || callback == null) {
                return;
            }
            if (JXSession.getInstance().isLogin()) {
                // The item carries the new quantity into the callback, and the direction of the
                // change picks the method: 2 to 5 calls addOnePrdInCart, 5 to 2 calls
                // delOnePrdInCart.
                item.setQuantity(n);
                if (n > old) {
                    callback.addOnePrdInCart(item);
                } else {
                    callback.delOnePrdInCart(item);
                }
            } else {
                // The guest database gets the difference, not the total: 3 to 5 passes 2 and 5 to
                // 3 passes -2; the whole local cart is then read again for noLogin_cartcale.
                new ShoppingCart_NoLoginDB(getActivity()).updateProductQuantity(item.getProductID(), n - old);
                callback.noLogin_cartcale(new ShoppingCart_NoLoginDB(getActivity()).getAllProduct());
            }
        }
    }
}

/*
 * A dialog that lists the trade-in products a cart part's activity offers and swaps the chosen one
 * into the cart. onCreateView reads the "part" argument and collects products from the activity's
 * rules, up to the satisfied rule. The products go into products and their names into the list.
 * choose reaches the cart only through the CartOptCallback set by setCallback; without one, a pick
 * just closes the dialog.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.BaseProductTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 换购选择器: the products a satisfied trade-in activity (argument "part") offers, one per rule
 * reached. Picking one puts it in the cart through the callback, in place of the one chosen
 * before.
 */
public class HuanGouSelectorFragment extends DialogFragment {

    private CartOptCallback callback;
    private CartPartTemplate part;
    private CartActivityTemplate act;
    /**
     * Kept in step with names: both are added together, so a list position indexes the same
     * product.
     */
    private List<BaseProductTemplate> products = new ArrayList<BaseProductTemplate>();

    /**
     * This must be set before a pick for the pick to reach the cart.
     */
    public void setCallback(CartOptCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        part = (CartPartTemplate) getArguments().getSerializable("part");
        act = part.getCartActivityTemplate();
        List<String> names = new ArrayList<String>();
        List<ActivityRuleTemplate> rules = act.getRules();
        // An unsatisfied activity or a null rule list leaves the list empty, which shows
        // huangou_empty.
        if (act.getSatisfyActivity() && rules != null) {
            for (ActivityRuleTemplate rule : rules) {
                if (rule.getProductTemplate() != null) {
                    products.add(rule.getProductTemplate());
                    names.add(rule.getProductTemplate().getFormatName());
                }
                // Rules are walked in order, and the walk stops after the satisfied rule. With
                // rules A, B and C and B satisfied, the products of A and B show. A rule without a
                // product adds nothing but can still end the walk.
                if (rule.getRuleID() == act.getSatisfyRuleID()) {
                    break;
                }
            }
        }
        View view = inflater.inflate(R.layout.huan_gou_selector_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.huangou_list);
        list.setEmptyView(view.findViewById(R.id.huangou_empty));
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(products.get(position));
            }
        });
        view.findViewById(R.id.huangou_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void choose(BaseProductTemplate product) {
        // The dialog is dismissed first, so it closes whether or not the cart changes.
        dismiss();
        if (callback == null) {
            return;
        }
        if (part.getGiftProduct() != null) {
            // Picking the product already held as the gift changes nothing. Otherwise the old gift
            // is removed before the new one is added, so the part keeps one trade-in product.
            if (part.getGiftProduct().getProductID().equals(product.getProductID())) {
                return;
            }
            callback.removeTheHuanGouPrdFromCart(part.getGiftProduct());
        }
        callback.addTheHuanGouPrdIntoCart(act, product);
    }
}

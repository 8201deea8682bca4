/*
 * Builds the cart message for a trade-up promotion, where meeting a rule lets the shopper buy one
 * extra item. The text says either how much the cart part still lacks for the next rule or which
 * threshold it has met. get2Rule from the base class supplies the pair, whose first rule is read
 * as the met one and whose second as the next one.
 */
package com.renvovia.adapter;

import android.util.Pair;

import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

import java.math.BigDecimal;

public class HuoDongHuanGou extends IHuoDongNameMaker {
    String remainingFormat = "您还差%s满%s，即可换购1件商品";
    String reachedFormat = "您已满%s，可换购1件商品";
    CartPartTemplate item;

    public HuoDongHuanGou(CartPartTemplate item) {
        this.item = item;
    }

    @Override
    public String getName() {
        StringBuffer sb = new StringBuffer();
        CartActivityTemplate act = item.getCartActivityTemplate();
        Pair<ActivityRuleTemplate, ActivityRuleTemplate> rules = get2Rule(act);
        ActivityRuleTemplate arrived = rules.first;
        ActivityRuleTemplate next = rules.second;
        // With no next rule the reached text is used; with no arrived rule either, nothing is.
        if (next == null) {
            if (arrived == null) return "";
            // An amount that is null or equal to zero sends the rule to the quantity wording
            // instead.
            if (arrived.getAmount() != null && arrived.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 按金额
                sb.append(String.format(reachedFormat, arrived.getAmount().toString() + "元"));
            } else {// 按数量
                sb.append(String.format(reachedFormat, arrived.getQuantity() + "件"));
            }
        } else {
            if (next.getAmount() != null && next.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 按金额
            	// For example, a next amount of 200.00 and a product fee of 150.00 give
            	// 您还差50.00元满200.00元，即可换购1件商品.
            	sb.append(String.format(remainingFormat, next.getAmount().subtract(item.getProductFee()).toString() + "元", next.getAmount().toString() + "元"));
            } else {// 按数量
                // The int difference is computed before 件 is joined, so a rule of 5 with 2 in the
                // part shows 3件.
                sb.append(String.format(remainingFormat, next.getQuantity().intValue() - item.getSubQuantity() + "件", next.getQuantity() + "件"));
            }
        }
        return sb.toString();
    }
}

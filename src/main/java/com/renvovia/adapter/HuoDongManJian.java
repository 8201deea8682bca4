/*
 * Builds the cart message for a spend-and-save promotion. It fills in the rule's threshold and, as
 * the last value, its discount amount. With a next rule the text states the shortfall, and
 * otherwise it states the reached threshold. get2Rule in the base class provides the pair, read as
 * reached (first) and next (second).
 */
package com.renvovia.adapter;

import android.util.Pair;

import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

import java.math.BigDecimal;

public class HuoDongManJian extends IHuoDongNameMaker {
    String remainingFormat = "您还差%s满%s，即可享受减%s元优惠";
    String reachedFormat = "您已满%s，已享受减%s元优惠";
    CartPartTemplate item;

    public HuoDongManJian(CartPartTemplate item) {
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
            // The amount branch needs a non-null, non-zero amount; otherwise the quantity
            // threshold is shown with the same discount amount.
            if (arrived.getAmount() != null && arrived.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 金额满减
                sb.append(String.format(reachedFormat, arrived.getAmount().toString() + "元", arrived.getDiscountAmount()
                        .toString()));
            } else {// 数量满减
                sb.append(String.format(reachedFormat, arrived.getQuantity() + "件", arrived.getDiscountAmount().toString()));
            }
        } else {
            if (next.getAmount() != null && next.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 金额满减
            	// A next amount of 300.00, a product fee of 250.00 and a discount of 30 give
            	// 您还差50.00元满300.00元，即可享受减30元优惠.
            	sb.append(String.format(remainingFormat, next.getAmount().subtract(item.getProductFee()).toString() + "元", next.getAmount().toString() + "元", next.getDiscountAmount().toString()));
            } else {// 数量满减
                // The quantity difference is an int computed before 件 is joined; 5 required with 3
                // in the part shows 2件.
                sb.append(String.format(remainingFormat, next.getQuantity().intValue() - item.getSubQuantity() + "件", next.getQuantity()
                        + "件", next.getDiscountAmount().toString()));
            }
        }
        return sb.toString();
    }
}

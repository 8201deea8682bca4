/*
 * Builds the cart message for a coupon-back promotion from the cart part's activity. It says
 * either what is still missing to reach the next rule or which rule has been reached. The rule
 * pair comes from the base class's get2Rule, with first taken as reached and second as next.
 */
package com.renvovia.adapter;

import android.util.Pair;

import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

import java.math.BigDecimal;

public class HuoDongManFan extends IHuoDongNameMaker {
    String remainingFormat = "您还差%s满%s，即可享受返券优惠";
    String reachedFormat = "您已满%s，已享受返券优惠";
    CartPartTemplate item;

    public HuoDongManFan(CartPartTemplate item) {
        this.item = item;
    }

    @Override
    public String getName() {
        StringBuffer sb = new StringBuffer();
        CartActivityTemplate act = item.getCartActivityTemplate();
        Pair<ActivityRuleTemplate, ActivityRuleTemplate> rules = get2Rule(act);
        ActivityRuleTemplate arrived = rules.first;
        ActivityRuleTemplate next = rules.second;
        // A null next rule selects the reached text; with no arrived rule either, nothing is shown.
        if (next == null) {
            if (arrived == null) return "";
            // Amount wording applies only to a non-null, non-zero amount; any other rule is
            // described by its quantity.
            if (arrived.getAmount() != null && arrived.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 按金额
                sb.append(String.format(reachedFormat, arrived.getAmount().toString() + "元"));
            } else {// 按数量
                sb.append(String.format(reachedFormat, arrived.getQuantity() + "件"));
            }
        } else {
            if (next.getAmount() != null && next.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 按金额
            	// A next amount of 100.00 and a product fee of 80.00 give
            	// 您还差20.00元满100.00元，即可享受返券优惠.
            	sb.append(String.format(remainingFormat, next.getAmount().subtract(item.getProductFee()).toString() + "元", next.getAmount().toString() + "元"));
            } else {// 按数量
                // The int difference is computed before 件 is joined, so a rule of 4 with 1 in the
                // part shows 3件.
                sb.append(String.format(remainingFormat, next.getQuantity().intValue() - item.getSubQuantity() + "件", next.getQuantity() + "件"));
            }
        }
        return sb.toString();
    }
}

/*
 * Builds the cart message for a free-shipping promotion from the cart part's activity. The message
 * says either how far the part still is from the next rule or which rule it has already reached.
 * The two rules come from get2Rule in the base class, read here as the reached rule (first) and
 * the next rule (second).
 */
package com.renvovia.adapter;

import android.util.Pair;

import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

import java.math.BigDecimal;

public class HuoDongBaoYou extends IHuoDongNameMaker {
    String remainingFormat = "您还差%s满%s，即可享受包邮";
    String reachedFormat = "您已满%s，已享受包邮";
    CartPartTemplate item;

    public HuoDongBaoYou(CartPartTemplate item) {
        this.item = item;
    }

    @Override
    public String getName() {
        StringBuffer sb = new StringBuffer();
        CartActivityTemplate act = item.getCartActivityTemplate();
        Pair<ActivityRuleTemplate, ActivityRuleTemplate> rules = get2Rule(act);
        ActivityRuleTemplate arrived = rules.first;
        ActivityRuleTemplate next = rules.second;
        // No next rule means the reached text is shown; with no arrived rule either, nothing is.
        if (next == null) {
            if (arrived == null) return "";
            // A rule counts by amount only when its amount is non-null and not zero; otherwise its
            // quantity is used.
            if (arrived.getAmount() != null && arrived.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 按金额
                sb.append(String.format(reachedFormat, arrived.getAmount().toString() + "元"));
            } else {// 按数量
                sb.append(String.format(reachedFormat, arrived.getQuantity() + "件"));
            }
        } else {
            if (next.getAmount() != null && next.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 按金额
            	// The shortfall is the next amount minus the part's product fee. With 99.00 and
            	// 60.50 the text reads 您还差38.50元满99.00元，即可享受包邮.
            	sb.append(String.format(remainingFormat, next.getAmount().subtract(item.getProductFee()).toString() + "元", next.getAmount().toString() + "元"));
            } else {// 按数量
                // The subtraction runs before 件 is appended because the expression is evaluated
                // left to right; a quantity of 3 with 1 in the part gives 2件.
                sb.append(String.format(remainingFormat, next.getQuantity().intValue() - item.getSubQuantity() + "件", next.getQuantity() + "件"));
            }
        }
        return sb.toString();
    }
}

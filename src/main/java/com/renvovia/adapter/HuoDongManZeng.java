/*
 * Builds the cart message for a gift-with-purchase promotion. It names the gift by the Chinese
 * name of the rule's product template. With a next rule it states the shortfall to that rule, and
 * otherwise it states the reached threshold and the gift received. get2Rule in the base class
 * supplies the rules, read as reached (first) and next (second).
 */
package com.renvovia.adapter;

import android.util.Pair;

import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

import java.math.BigDecimal;

public class HuoDongManZeng extends IHuoDongNameMaker {
    String remainingFormat = "您还差%s满%s，即可享受获赠%s";
    String reachedFormat = "您已满%s，已获赠%s";
    CartPartTemplate item;

    public HuoDongManZeng(CartPartTemplate item) {
        this.item = item;
    }

    @Override
    public String getName() {
        StringBuffer sb = new StringBuffer();
        CartActivityTemplate act = item.getCartActivityTemplate();
        Pair<ActivityRuleTemplate, ActivityRuleTemplate> rules = get2Rule(act);
        ActivityRuleTemplate arrived = rules.first;
        ActivityRuleTemplate next = rules.second;
        // No next rule selects the reached text; with no arrived rule either, nothing is shown.
        if (next == null) {
            if (arrived == null) return "";
            // Amount wording needs a non-null, non-zero amount; any other rule uses its quantity,
            // and both wordings need the rule's product template for the gift name.
            if (arrived.getAmount() != null && arrived.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 按金额
                sb.append(String.format(reachedFormat, arrived.getAmount().toString() + "元", arrived.getProductTemplate()
                        .getChineseName()));
            } else {// 按数量
                sb.append(String.format(reachedFormat, arrived.getQuantity() + "件", arrived.getProductTemplate()
                        .getChineseName()));
            }
        } else {
            if (next.getAmount() != null && next.getAmount().compareTo(BigDecimal.ZERO) != 0) {// 按金额
            	// A next amount of 150.00 and a product fee of 120.00 give a shortfall of 30.00元,
            	// followed by 满150.00元 and the gift's Chinese name.
            	sb.append(String.format(remainingFormat, next.getAmount().subtract(item.getProductFee()).toString() + "元", next.getAmount().toString() + "元", next.getProductTemplate().getChineseName()));
            } else {// 按数量
                // The int difference is computed before 件 is joined, so a rule of 3 with 2 in the
                // part shows 1件.
                sb.append(String.format(remainingFormat, next.getQuantity().intValue() - item.getSubQuantity() + "件", next.getQuantity()
                        + "件", next.getProductTemplate().getChineseName()));
            }
        }
        return sb.toString();
    }
}

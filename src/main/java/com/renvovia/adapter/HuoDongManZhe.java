/*
 * Builds the cart hint for a threshold discount, where reaching a money amount or an item count
 * earns a discount rate. It asks get2Rule for the tier already reached and the next tier. If a
 * next tier exists, it says how far the cart still is from that tier; otherwise it reports the
 * reached tier.
 */
package com.renvovia.adapter;

import android.util.Pair;

import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

import java.math.BigDecimal;

public class HuoDongManZhe extends IHuoDongNameMaker{
	CartPartTemplate item;
	String notReachedFormat="您还差%s满%s，即可享受%s折优惠";
	String reachedFormat="您已满%s，已享受%s折优惠";
	public HuoDongManZhe(CartPartTemplate item)
	{
		this.item=item;
	}
	@Override
	public String getName() {
		StringBuffer sb=new StringBuffer();
		CartActivityTemplate act=item.getCartActivityTemplate();
		Pair<ActivityRuleTemplate, ActivityRuleTemplate> r=get2Rule(act);
		ActivityRuleTemplate arrived=r.first,next=r.second;
		// No next tier means the top tier is reached, or nothing matched; if neither rule exists,
		// the result is empty text.
		if(next==null){
			if(arrived==null) return "";
			if(arrived.getAmount()!=null&&arrived.getAmount().compareTo(BigDecimal.ZERO)!=0){
				sb.append(String.format(reachedFormat, arrived.getAmount().toString()+"元",arrived.getDiscount().multiply(BigDecimal.TEN).toString()));
			}else{
				sb.append(String.format(reachedFormat, arrived.getQuantity()+"件",arrived.getDiscount().multiply(BigDecimal.TEN).toString()));
			}

		}else{
			// A non-null, nonzero amount makes this a money threshold; otherwise the item quantity
			// is the threshold.
			if(next.getAmount()!=null&&next.getAmount().compareTo(BigDecimal.ZERO)!=0){
				// For example, next amount 100, product fee 80 and discount 0.85 give "20元",
				// "100元" and "8.50", since 0.85 times TEN keeps scale 2.
				sb.append(String.format(notReachedFormat, next.getAmount().subtract(item.getProductFee()).toString()+"元",next.getAmount().toString()+"元", next.getDiscount().multiply(BigDecimal.TEN).toString()));
			}else{
				sb.append(String.format(notReachedFormat, next.getQuantity()-item.getSubQuantity()+"件",next.getQuantity()+"件", next.getDiscount().multiply(BigDecimal.TEN).toString()));
			}

		}
		return sb.toString();
	}

}

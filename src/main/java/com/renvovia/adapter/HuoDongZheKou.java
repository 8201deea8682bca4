/*
 * Builds a promotion line from the activity's brief name and a discount rate, with the rate scaled
 * by ten. The rate is taken from the next tier when get2Rule returns one, else from the reached
 * tier.
 */
package com.renvovia.adapter;

import android.util.Pair;

import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

import java.math.BigDecimal;

public class HuoDongZheKou extends IHuoDongNameMaker{
	CartPartTemplate item;
	String format="%s活动期间专享%s折优惠";
	public HuoDongZheKou(CartPartTemplate item)
	{
		this.item=item;
	}
	@Override
	public String getName() {
		StringBuffer sb=new StringBuffer();
		CartActivityTemplate act=item.getCartActivityTemplate();
		Pair<ActivityRuleTemplate, ActivityRuleTemplate> r=get2Rule(act);
		ActivityRuleTemplate arrived=r.first,next=r.second;
		// If both rules are null, the result is empty text; a discount of 0.9 would print as
		// "9.0".
		if(next==null){
			if(arrived==null) return "";
			sb.append(String.format(format,act.getBriefName(),arrived.getDiscount().multiply(BigDecimal.TEN).toString()));
		}else{
			sb.append(String.format(format,act.getBriefName(), next.getDiscount().multiply(BigDecimal.TEN).toString()));
		}
		return sb.toString();
	}
}

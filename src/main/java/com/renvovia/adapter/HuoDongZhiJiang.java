/*
 * Builds a straight price-cut line from the activity's brief name and a rule's discount amount.
 * The rule is the next tier when get2Rule gives one, otherwise the reached tier.
 */
package com.renvovia.adapter;

import android.util.Pair;

import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

public class HuoDongZhiJiang extends IHuoDongNameMaker{
	CartPartTemplate item;
	String format="%s活动期间直降%s";
	public HuoDongZhiJiang(CartPartTemplate item)
	{
		this.item=item;
	}
	@Override
	public String getName() {
		StringBuffer sb=new StringBuffer();
		CartActivityTemplate act=item.getCartActivityTemplate();
		Pair<ActivityRuleTemplate, ActivityRuleTemplate> r=get2Rule(act);
		ActivityRuleTemplate arrived=r.first,next=r.second;
		// When both rules are null, nothing is appended and the empty buffer yields "".
		if(next==null){
			if(arrived!=null) sb.append(String.format(format,act.getBriefName(),arrived.getDiscountAmount().toString()));
		}else{
			sb.append(String.format(format,act.getBriefName(), next.getDiscountAmount().toString()));
		}
		return sb.toString();
	}

}

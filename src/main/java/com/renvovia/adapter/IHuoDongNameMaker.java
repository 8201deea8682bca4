/*
 * Base for the activity text makers: subclasses supply getName, and get2Rule picks two entries
 * from the activity's ordered rule list, the tier already satisfied and the one after it.
 */
package com.renvovia.adapter;

import android.util.Pair;

import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;

import java.util.List;

public abstract class IHuoDongNameMaker {
	public abstract String getName();
	public Pair<ActivityRuleTemplate, ActivityRuleTemplate> get2Rule(CartActivityTemplate act) {
		ActivityRuleTemplate arrived =null,next=null;
		List<ActivityRuleTemplate> rules=act.getRules();
		// When satisfied, the entry whose ID equals satisfyRuleID is taken as reached and the next
		// list entry as next (null at the end); if no ID matches, both stay null. When not
		// satisfied, the first rule is next, so the list must not be empty.
		if(act.getSatisfyActivity()){
			for (int i=0;i<rules.size();i++) {	
				if(rules.get(i).getRuleID()==act.getSatisfyRuleID()){
					arrived=rules.get(i);
					if(i!=rules.size()-1)
						next=rules.get(i+1);
					else
						next=null;
					break;
				}
			}
		}
		else{
			arrived=null;
			next=rules.get(0);
		}
		return new Pair<>(arrived,next);
	}
}

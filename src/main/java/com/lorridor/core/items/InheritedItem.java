package com.lorridor.core.items;

import com.lorridor.core.Bean;
import com.lorridor.core.Comp;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TInhrItem;

/**
 * Client item that is another component (implementing an interface); mirrors TInhrItem.
 */
public class InheritedItem extends EnumPred {

	public InheritedItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	/** The client bean of the inherited component, or null when none is selected. */
	public Bean getBean() {
		if (!(serviceItem instanceof TInhrItem))
			return null;
		TCompnt compnt = ((TInhrItem) serviceItem).getBean();
		if (compnt == null)
			return null;
		// The owner's inherited beans are searched first, matched by component number. Only when
		// none matches is the project asked, which gives null without a project.
		if (compOwner instanceof Bean) {
			for (Bean bean : ((Bean) compOwner).getInheritedBeans())
				if (bean.getCompID() == compnt.CompNumb)
					return bean;
		}
		ProjectPE project = getProject();
		return project == null ? null : project.getBean(compnt.CompNumb);
	}
}

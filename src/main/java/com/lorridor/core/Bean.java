package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.client.CompClient;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-side component (bean) of a project; mirrors a service TCompnt. Besides its properties
 * it has methods and events, and the components its inherited items select (inherited beans).
 */
public class Bean extends Comp {

	private final IComponentReference componentReference;

	/** Name of the template the bean was created from, or null. */
	private String template;

	private final InspList methods = new InspList(this);
	private final InspList events = new InspList(this);

	/** Client beans of the components selected by the inherited items. */
	private final List<Bean> inheritedBeans = new ArrayList<Bean>();

	public Bean(IPEProjectObject superClassHelper, IComponentReference componentReference) {
		super(superClassHelper);
		this.componentReference = componentReference;
		// Without a reference the type stays the empty string set by Comp.
		if (componentReference != null)
			type = componentReference.getName();
	}

	public IComponentReference getComponentReference() {
		return componentReference;
	}

	@Override
	public IComponentRepository getComponentRepository() {
		return componentReference == null ? null : componentReference.getRepository();
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	@Override
	public void setProject(IPEProject project) {
		super.setProject(project);
		// Inherited beans follow the bean into the new project. The lock keeps getInheritedBeans
		// from replacing the list during the loop.
		synchronized (inheritedBeans) {
			for (Bean bean : inheritedBeans)
				bean.setProject(project);
		}
	}

	private TCompnt getServiceCompnt() {
		TPrjNode node = getServiceNode();
		return node instanceof TCompnt ? (TCompnt) node : null;
	}

	/** The method items of the bean. */
	public InspList getMethods() {
		// Validated under the mutex because Comp.invalidate clears the same lists under that lock.
		synchronized (getMutex()) {
			TCompnt compnt = getServiceCompnt();
			return methods.validate(compnt == null ? null : compnt.MthdList);
		}
	}

	/** The event items of the bean. */
	public InspList getEvents() {
		synchronized (getMutex()) {
			TCompnt compnt = getServiceCompnt();
			return events.validate(compnt == null ? null : compnt.EvntList);
		}
	}

	/**
	 * The client beans of the components selected by the bean's inherited items. A bean is kept
	 * as long as its component stays selected, so it stays bound to its service component.
	 */
	public List<Bean> getInheritedBeans() {
		// When the bean is not bound to a service component, the previous list is returned
		// unchanged.
		TCompnt compnt = getServiceCompnt();
		synchronized (inheritedBeans) {
			if (compnt != null) {
				List<TInspItem> serviceItems = new ArrayList<TInspItem>();
				compnt.PropList.getAllItems(serviceItems, com.lorridor.core.inspector.Insp.allItemsFilter);
				List<Bean> result = new ArrayList<Bean>();
				for (TInspItem serviceItem : serviceItems) {
					if (!(serviceItem instanceof TInhrItem))
						continue;
					TCompnt inherited = ((TInhrItem) serviceItem).getBean();
					if (inherited == null)
						continue;
					Bean bean = null;
					// Beans are matched by component number. An existing bean is reused, so it
					// keeps its listeners and data.
					for (Bean known : inheritedBeans)
						if (known.getCompID() == inherited.CompNumb)
							bean = known;
					if (bean == null) {
						CompClient helper = new CompClient();
						// The helper and the bean refer to each other, so the helper gets its
						// component only once the bean exists.
						bean = new Bean(helper, inherited.getComponentReference());
						helper.setComponent(bean);
						// Keeps the service's number without moving the project's next free id.
						bean.forceSetCompID(inherited.CompNumb);
						bean.setName(inherited.getCompName());
						if (project != null)
							bean.setProject(project);
					}
					result.add(bean);
				}
				// Replacing the list drops beans whose component is no longer selected. The order
				// follows the service items.
				inheritedBeans.clear();
				inheritedBeans.addAll(result);
			}
			// A copy, so callers cannot change the kept list.
			return new ArrayList<Bean>(inheritedBeans);
		}
	}

	@Override
	protected void invalidateItems() {
		// Runs inside Comp.invalidate, under the mutex.
		methods.invalidate();
		events.invalidate();
	}
}

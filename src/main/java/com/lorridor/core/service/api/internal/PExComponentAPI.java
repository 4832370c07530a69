/*
 * Wraps a component for scripts. It answers identity, script-variable and repository queries by
 * delegation, and it builds list wrappers for the component's properties, methods and events,
 * marking itself as their parent. getPExComponentAPI returns the wrapper cached in APITable, while
 * direct construction makes an uncached one. Write access is a single readOnly flag, true for
 * every script type but estCHG. It is set at construction and reset whenever the shared wrapper is
 * handed out again. getProjectProperties reads this component's item symbols from the project's
 * recent XML content.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorItemAPI;
import com.lorridor.core.service.scriptapi.IPExListInspectorItemsAPI;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class PExComponentAPI implements IPExComponentAPI, IPackageFilter {

	@NonNull
	protected TCompnt fComponent;
	@NonNull
	protected PEtypes.TExecutingScriptType fScriptType;
	private boolean readOnly = false;

	public PExComponentAPI(@NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TCompnt component) {
		assert (component != null);
		fScriptType = scriptType;
		fComponent = component;
		setReadOnly(scriptType != PEtypes.TExecutingScriptType.estCHG);
	}

	@Nullable
	static public PExComponentAPI getPExComponentAPI(@NonNull PEtypes.TExecutingScriptType scriptType, @Nullable TCompnt component) {
		// A null component gives null and never reaches the cache.
		if (component == null)
			return null;
		return APITable.getComponentAPI(scriptType, component);
	}

	public IPExInspectorItemAPI findItemBySymbol(String symbol) {
		IPExInspectorItemAPI item = PExInspectorItemAPI.getPExInspectorItemAPI(fScriptType, fComponent.findBySymbol(symbol));
		// When no item wrapper comes back, null is returned; otherwise the item is told that this
		// wrapper is its parent component.
		if (item == null)
			return null;
		((PExInspectorItemAPI) item).setParentComponent(this);
		return item;
	}

	@Override
	public IPExProjectAPI getParentProject() {
		// Null when the component has no project; otherwise the project's cached wrapper, stamped
		// with this wrapper's script type.
		if (fComponent.peSts.Project != null)
			return APITable.getProjectAPI(fScriptType, fComponent.peSts.Project);
		return null;
	}

	public IPExListInspectorItemsAPI getAllProperties() {
		TInspList properties = fComponent.PropList;
		if (properties == null)
			return null;
		// A new list wrapper is made on every call, not cached, and it carries this wrapper's
		// current script type.
		IPExListInspectorItemsAPI propertiesAPI = new PExListInspectorItemsAPI(fScriptType, properties);
		((PExListInspectorItemsAPI) propertiesAPI).setParentComponent(this);
		return propertiesAPI;
	}

	public IPExListInspectorItemsAPI getAllMethods() {
		TMthdList allMethods = fComponent.MthdList;
		if (allMethods == null)
			return null;
		// Builds a separate list for the same component and status and empties it before filling,
		// so only the matched items end up in the result.
		TMthdList methods = new TMthdList(fComponent, allMethods.PE_Sts);
		methods.clear();
		
		
		// Keeps each method whose original name is found in MthdList and adds the MthdList entry,
		// in the order given by getAllMethodItems(false). A method with no original name or no
		// match is skipped.
		List<TMthdItem> publicMethods = fComponent.getAllMethodItems(false);
		for(TMthdItem mthd : publicMethods) {
			String mthdName = mthd.getMethodOrigName();
			if(mthdName!=null) {
				TMthdItem item = (TMthdItem)allMethods.findByName(mthdName);
				if(item!=null)
					methods.add(item);
			}
		}
		
		IPExListInspectorItemsAPI methodsAPI = new PExListInspectorItemsAPI(fScriptType, methods);
		((PExListInspectorItemsAPI) methodsAPI).setParentComponent(this);
		return methodsAPI;
	}

	public IPExListInspectorItemsAPI getAllEvents() {
		TEvntList allEvents = fComponent.EvntList;
		if (allEvents == null)
			return null;
		TEvntList events = new TEvntList(fComponent, allEvents.PE_Sts);
		events.clear();
		
		
		// Same filtering as for methods: each event from getAllEventItems(false) is replaced by
		// the EvntList entry with the same original name, and unmatched events are dropped.
		List<TEvntItem> eventsList = fComponent.getAllEventItems(false);
		for(TEvntItem evnt : eventsList) {
			TEvntItem item = (TEvntItem)allEvents.findByName(evnt.getEventOrigName());
			if(item!=null)
				events.add(item);
		}
		
		IPExListInspectorItemsAPI eventsAPI = new PExListInspectorItemsAPI(fScriptType, events);
		((PExListInspectorItemsAPI) eventsAPI).setParentComponent(this);
		return eventsAPI;
	}

	public String getName() {
		return fComponent.getNodeName();
	}

	@Override
	public String getID() {
		return fComponent.getID();
	}

	
	public String getScriptVariable(String name) {
		return fComponent.getScriptVariable(name);
	}

	public void setScriptVariable(String name, String value) {
		fComponent.setScriptVariable(name, value);
	}

	@Override
	public IComponentRepository getComponentRepository() {
		return fComponent.getComponentRepository();
	}

	@Override
	public String[] getPackageSpecificVector() {
		return fComponent.getPackageSpecificVector();
	}

	public void setReadOnly(boolean setReadOnly) {
		this.readOnly = setReadOnly;
	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	public void setScriptType(@NonNull PEtypes.TExecutingScriptType type) {
		fScriptType = type;
	}

	
	public String[] getProjectProperties() {
		ArrayList<String> result = new ArrayList<String>();
		// Expects a parent project. The symbols come from the XML of the project's client content,
		// not from the live property list.
		PExProjectAPI project = (PExProjectAPI)getParentProject();
		ProjectPEclient projectPE = project.getServiceProject().getClientProject();
		Element elementPrj = projectPE.contentRecent();
		// Only a PEproject root is read; any other or missing content yields an empty array.
		if(elementPrj!=null && "PEproject".equals(elementPrj.getName())) {
			for(Object obj : elementPrj.getChildren()) {
				if(!(obj instanceof Element))
					continue;
				Element compElement = (Element)obj;
				// CPU and Bean elements whose CompNumb text equals this component's ID count as
				// this component. Each one found adds its symbols, so duplicates stay in the
				// result.
				if("CPU".equals(compElement.getName()) || "Bean".equals(compElement.getName())) {
					String compIDstr = compElement.getChildText("CompNumb");
					if(compIDstr!=null && getID().equals(compIDstr)) {
						// Expects a matching element to have a Properties child. Each child
						// element there contributes its trimmed ItemSymbol unless that text is
						// empty.
						Element propertiesEl = compElement.getChild("Properties");
						for(Object el : propertiesEl.getChildren()) {
							if(!(el instanceof Element))
								continue;
							Element itemState = (Element)el;
							String itemSymbol = itemState.getChildTextTrim("ItemSymbol");
							if(!UtilsText.isEmpty(itemSymbol)) {
								result.add(itemSymbol);
							}
						}
					}
				}
			}
		}
		String[] strings = result.toArray(new String[0]);
		if(strings!=null)
			return strings;
		return new String[0];
	}
}

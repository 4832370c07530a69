/*
 * Wraps one inspector item for a script and checks each write against the running script type and
 * the item's parent component. Factory lookups go through APITable, which picks a subclass for the
 * item's kind. Each setter first calls hasReadOnlyAccess, which needs a parent component: one set
 * through setParentComponent, or else one built from the item's owner. Refused writes go to
 * JavaScriptOutput as internal error items instead of throwing. loadComponentItemFromProject reads
 * saved state for this item out of the client project's XML and loads it into the item.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.macrolanguage.JavaScriptOutput;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.service.Messages;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorItemAPI;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.text.MessageFormat;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class PExInspectorItemAPI implements IPExInspectorItemAPI {
	
	@NonNull
	protected TInspItem item;
	@NonNull
	protected TExecutingScriptType scriptType;
	@Nullable
	protected PExComponentAPI parentComponent;
	
	/**
	 * Use this to create specific interfaces.
	 * e.g. IPExInspectoIntegerItemAPI (Java) for TIntgItem (Delphi)
	 */
	public static @Nullable IPExInspectorItemAPI getPExInspectorItemAPI(@NonNull TExecutingScriptType scriptType, @Nullable TInspItem item) {
		// A null item gives a null API, so callers can pass lookups that may fail straight
		// through.
		if (item == null)
			return null;
		
		return APITable.getItemAPI(scriptType, item);	
		
	}
	
	public PExInspectorItemAPI(@NonNull TExecutingScriptType scriptType, @NonNull TInspItem itm) {
		assert itm != null;
		
		this.scriptType = scriptType;
		item = itm;
	}
	
	/**
	 * With no parent set, a new component API is built from the item's owner on every call and is
	 * not cached.
	 */
	public IPExComponentAPI getParentComponent() {
		if (parentComponent == null)
			return PExComponentAPI.getPExComponentAPI(scriptType, item.getOwnerComponent());
		else
			return parentComponent;			
	}
	
	public void setParentComponent(@NonNull PExComponentAPI parent) {
		parentComponent = parent;
	}

	//property name
	public @Nullable String getName() {
		return item.getItemName();
	}

	public @Nullable String getHint() {
		return item.getHint();
	}
	
	public String getTextValue() {
		return item.getTextValue();
	}
	
	public String getText() {
		return item.getText();
	}

	public boolean setText(String textVal) {
		
		// If the write is refused, the error is reported and false is returned, the same result as
		// "no change".
		if (hasReadOnlyAccess()) {
			JavaScriptOutput.addInternalErrorItem(item,
					item.getItemNameSymbol()+": not possible to set value from this type of script. Properties can be modified from CHG scripts only.");
			return false;
		}
		
		// Text equal to the current text returns false early, so do_changed is not fired.
		String curVal = item.getText().toString();
		if (curVal.contentEquals(textVal))
			return false;
		item.setEditedText(textVal);
		item.do_changed();
		// Returns true only if the text read back after do_changed differs from the old text. If
		// the item ends up keeping its old text, the result is false even though the edit was
		// applied.
		return !curVal.contentEquals(item.getText());
	}
	
	public boolean hasReadOnlyAccess() {
		// The cast means getParentComponent must return a PExComponentAPI, which both of its
		// branches do when the result is not null.
		PExComponentAPI componentAPI = (PExComponentAPI) getParentComponent();
		if (componentAPI != null) {
			// Writes are allowed only when the parent is not read-only and the script is estCHG or
			// estOTHER_CHG. Any other script type is read-only.
			if ((componentAPI.isReadOnly()) ||
				((scriptType != TExecutingScriptType.estCHG) &&
				(scriptType != TExecutingScriptType.estOTHER_CHG)))
				return true;
			else
				return false;
		}
		else {
			// With no parent component at all, the item is treated as read-only.
			return true;
		}		
	}
	
	public String getIdSymbol() {
		return item.getIdSymbol();
	}
	
	public boolean isEnabled() {
		return item.isEnabled();
	}

	public boolean isReadOnlyInUI() {
		return item.getReadOnly();
	}
	
	public boolean isValueRequiredExternally() {
		return item.isValueRequired();
	}
	
	public boolean isVisibleInUI() {
		return item.isVisibleInUI();
	}
	
	public void setError(@NonNull String error) {
		// TS2 scripts skip the read-only check and write through setError. Other scripts with
		// write access use setChgError.
		if (hasReadOnlyAccess() && (scriptType != TExecutingScriptType.estTS2))
			JavaScriptOutput.addInternalErrorItem(item,item.getItemNameSymbol() + ": not possible to set error from this type of script. It is allowed from CHG or TS2 scripts only." );
		else if(scriptType == TExecutingScriptType.estTS2)
			item.setError(error);
		else
			item.setChgError(error);

	}
	
	public @Nullable String getError() {
		// The error text is read from the item's extra text, and only after hasError has run the
		// item's check.
		if (hasError()) {
			return item.getExtraText();
		}
		else
			return null;
	}
	
	public boolean hasError() {
		// checkIt runs on every call, so hasError and getError both trigger the item's check
		// before the flag is read.
		item.checkIt();
		return item.get_Error();
	}

	public void setWarning(@NonNull String warning) {
		if (hasReadOnlyAccess()) {
			JavaScriptOutput.addInternalErrorItem(item, item.getItemNameSymbol() + ": not possible to set warning from this type of script. Properties can be modified from CHG scripts only.");
		}
		else
			item.setChgWarning(warning);
		
	}
	
	public void setExtraText(@NonNull String text) {
		if (hasReadOnlyAccess()) {
			JavaScriptOutput.addInternalErrorItem(item, item.getItemNameSymbol() + ": not possible to set extra text from this type of script. Properties can be modified from CHG scripts only.");
		}
		else
			item.setExtraTextFromScript(text);
		
	}

	public void setRecommendedValues(@NonNull String[] values) {
		
		if (!hasReadOnlyAccess()) {
			if (item.isRecommendedDropDownValuesSupportedByThePropertyType()) {
				
				// New values are added after the values the item already recommends, not in place
				// of them. Null entries are skipped.
				TStringList vals = item.getRecommendedDropDownValuesInStringList();
				
				for (String val : values) 
					if (val != null)
						vals.add(val);
				
				item.setRecommendedDropDownValuesFromStringList(vals);
				
			} else {
				JavaScriptOutput.addInternalErrorItem(item, item.getItemNameSymbol() + " doesn't support RecommendedDropDownValues feature.");
			}
		} else{
			JavaScriptOutput.addInternalErrorItem(item, item.getItemNameSymbol() + ": not possible to set recommended value from this type of script. Properties can be modified from CHG scripts only.");
		}
	}

    public @Nullable String getSymbolValue(@NonNull String symbolName) {
    	// A fresh binding set is filled from this item on each call, so repeated lookups rebuild
    	// every define.
    	TMP_Bindings mpBinding = new TMP_Bindings( true );
    	item.makeDefines( mpBinding );
    	
    	return mpBinding.getSymbolValue(symbolName);
    }

	public void setScriptType(@NonNull TExecutingScriptType type) {
		this.scriptType = type;		
	}
	
	public String loadComponentItemFromProject(IPExComponentAPI component, String propertySymbol) {
		// Loading is refused for items whose value is required.
		if (item.isValueRequired())
			return Messages.PExInspectorItemAPI_LoadStateFailedDueToRequiredValue;
		// The component's parent project must be a PExProjectAPI, or the cast throws.
		PExProjectAPI project =(PExProjectAPI ) component.getParentProject();
		ProjectPEclient projectPE = project.getServiceProject().getClientProject();
    	Element elementPrj = projectPE.content();
    	
    	if (elementPrj == null)
    		return Messages.PExInspectorItemAPI_Error_NoProject;
    	
    	// The project root element has to be named PEproject.
    	if (!"PEproject".equals(elementPrj.getName()))
    		return MessageFormat.format(Messages.PExInspectorItemAPI_Error_NoElement, "PEproject");
    	
    	List<?> elementsPrj = elementPrj.getChildren();
    	for (Object obj : elementsPrj) {
    		if (!(obj instanceof Element))
    			continue;
    		Element compElement= (Element)obj;
			// Only CPU and Bean children are searched for the component whose CompNumb text equals
			// the component's ID.
			if ("CPU".equals(compElement.getName()) || "Bean".equals(compElement.getName()) ) {
				String compIDstr = compElement.getChildText("CompNumb");
				// The first CPU or Bean without a CompNumb stops the search with an error, even if
				// a later element would match.
				if (compIDstr == null)
					return MessageFormat.format(Messages.PExInspectorItemAPI_Error_NoElement ,"CompNumb");
				if (component.getID().equals(compIDstr)) {
					Element propertiesEl = compElement.getChild("Properties");
					List<?> childrenList = propertiesEl.getChildren();
					for (Object el : childrenList) {
						if (!(el instanceof Element))
							continue;
						Element itemState= (Element)el;						
						// The item is matched by the trimmed ItemSymbol text inside the
						// component's Properties element.
						if (propertySymbol.equals(itemState.getChildTextTrim("ItemSymbol"))) {
						
							// The element is cloned and detached before being made the root of a
							// new Document. JDOM does not accept an element that still has a
							// parent, and cloning leaves the project tree unchanged.
							Element itemStateClone = (Element)itemState.clone();
							itemStateClone.detach();
							Document doc = new Document(itemStateClone);
							
							TXMLDOC_Storage storage = new TXMLDOC_Storage(doc);
							storage.loadSection();
							
							item.loadState(storage, 0);							
							// null means the load worked. Any other result is a message text.
							return null;
							
						}
					}
				}
			}
    	}
    	
    	// Reached when no component or property symbol matched.
    	return Messages.PExInspectorItemAPI_Error_NoItem;
	}
    
	//samo pre TEditorItem
	public String getEditorData(){
		return item.getEditorData();
	}

}

/*
 * Links an owner component to another component of the project through an interface: the item's
 * text is the linked component's name, and interfaceName selects the interface, which is loaded
 * lazily into compInterface. Changing the text unapplies the interface from the old linked
 * component and applies it to the new one, setting per-owner modes and scopes on its methods and
 * events and recording the result in sharedCompnentWithAppliedInterface. A "new:" text creates a
 * matching component and files it in a project user folder. check() validates the link, and the
 * item registers with the project in init() and unregisters in Destroy().
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorLinkedItem;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItemAndSpecSymbol;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.PartialComponentReference;
import com.lorridor.core.service.api.internal.PExInspectorInheritedLinkedItemAPI;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.List;

public class TInhrLinkItem extends TVrntItem implements IPEInspectorLinkedItem
{

	/** 
	 * The interface for this component.
	 * In CDE mode the interface may be a object that is not registered in
	 * the TProject object so we cannot deduce the interface by 
	 * its (string) interface name.
	 */
	private @Nullable TInterfaceObject compInterface = null;

	/**
	 * The name of the interface for this component.
	 */
	private @Nullable String           interfaceName = null;

	/**
	 * Copied from the interface by loadAssignedInterface and reset to false when no interface is
	 * loaded; _copy carries it over without reloading.
	 */
	private boolean  anyMethodOrEventModeAsOwner;

	private boolean  anyMethodOrEventOptional;

	/**
	 * Set to the component if the interface is applied to it.
	 * Cleared when the interface is removed.
	 */
	private TCompnt sharedCompnentWithAppliedInterface = null;

   public boolean isAnyMethodOrEventModeAsOwner() {
		return anyMethodOrEventModeAsOwner;
	}
   public boolean isAnyMethodOrEventOptional() {
		return anyMethodOrEventOptional;
	}

	/** 
	 *  Never use the interfaceName field for interface operations. 
	 *  For the interface object use the compInterface field.
	 *  In CDE mode the interface may be a object that is not registered 
	 *  in the TProject.
	 * 
	 * @return null if the interface cannot be loaded.
	 */
   public @Nullable TInterfaceObject getInterface() {
   	// The load is retried on every call while the cache is empty and a name is set, so a name that
   	// fails to load keeps returning null.
   	if ((this.compInterface == null)
   		 && ! UtilsText.isEmpty(this.interfaceName)) {
   		this.loadAssignedInterface();
   	}
   	return this.compInterface;
   }

   public String getDefaultComponentSubFolder() {
   	String result = defaultComponentSubFolder;
   	// A null field means no folder was set, so the getter never returns null; an explicitly set
   	// empty string disables folder placement in setText.
   	if (result == null) {
   		return "Referenced_Components";
   	}
   	return result;
   }

   public void setDefaultComponentSubFolder(String subFolder) {
   	this.defaultComponentSubFolder = subFolder;
   }
   private @Nullable String defaultComponentSubFolder;

	@Override
	public void _init() {
		// Skips the base initialization once the _init_called flag is set, so calling _init from
		// constructors twice does nothing more.
		if ( _init_called == true ) {
			return;
		}
		super._init();
	}

	public TInhrLinkItem()
	{
		this._init();
	}

		/**
		 * compInterface, defaultComponentSubFolder and the applied-component marker are not copied
		 * here; the copy loads its interface lazily from the copied name on its first getInterface
		 * call.
		 */
		public void _copy(TInhrLinkItem _origin)
	{
		super._copy(_origin);
		this.anyMethodOrEventModeAsOwner = _origin.anyMethodOrEventModeAsOwner;
		this.anyMethodOrEventOptional = _origin.anyMethodOrEventOptional;
		this.interfaceName = _origin.interfaceName;
	}
	@Override
	public Object _clone()
	{
		TInhrLinkItem dest = new TInhrLinkItem();
		dest._copy(this);
		return dest;
	}

	public TInhrLinkItem(TInspList List)
	{
		super(List);
		this._init();
	}

	@Override
	public void init() {
		super.init();

		// Line editing is turned off, so the value is picked rather than typed.
		this.setEditLine(false);
		super.FEditScndFlags = Insp.INSPII_MORE;
		this.setStatusSign(Insp.INSPII_LINKTOBEAN);

		// Registration needs the list, its status and its project; Destroy unregisters the item
		// again.
		if ((this.FList != null)
			 && (this.FList.PE_Sts != null)
			 && (this.FList.PE_Sts.Project != null)) {
			this.FList.PE_Sts.Project.registerInhrLinkItem(this);
		}
	}

	@Override
	public void Destroy()
	{
		// The interface is unapplied from the linked component before unregistering, while the
		// text still resolves to that component.
		TCompnt Bean = this.getLinkedComponent();
		if (Bean != null) {
			this.removeInterfaceFromSharedBean(Bean, getOwnerComponent());
		}
		if ((this.FList != null)
			 && (this.FList.PE_Sts.Project != null)) {
			this.FList.PE_Sts.Project.unregisterInhrLinkItem(this);
		}
		super.Destroy();
	}

	@Override
	public void loadItem(TAbstractStorage Strg)
	{
		super.loadItem(Strg);
		// Current values act as defaults, so missing keys keep what the item already has.
		this.setTypeChangeAble(Strg.loadBoolean ("TypeSpecNameChangeAble", this.getTypeChangeAble()));
		this.setDefaultComponentSubFolder(Strg.loadString ("DefaultComponentSubFolder", this.getDefaultComponentSubFolder()));
	}

	@Override
	public void saveItem(TAbstractStorage Strg, int options)
	{
		super.saveItem(Strg, options);

		// The flag is written only when true; on loading, a missing key falls back to the current
		// value.
		if (this.getTypeChangeAble()) {
			Strg.saveBoolean ("TypeSpecNameChangeAble", this.getTypeChangeAble());
		}
		Strg.saveString("DefaultComponentSubFolder", this.getDefaultComponentSubFolder());
	}

	@Override
	public void loadState(TAbstractStorage strg, int options) {
		super.loadState(strg, options);
		// The interface name is kept in the state only for items whose type can change;
		// setTypeSpecName may reload the interface.
		if ( this.getTypeChangeAble() ) {
			this.setTypeSpecName ( strg.loadString("TypeSpecNameState", this.getTypeSpecName()));
		}
	}

	@Override
	public void saveState(TAbstractStorage Strg, int options)
	{
		super.saveState(Strg, options);
		if (this.getTypeChangeAble()) {
			Strg.saveString ("TypeSpecNameState", this.getTypeSpecName());
		}
	}

	@Override
	public void setText(String newText) {

		// "new:<TypeName>" creates a new linked component of the given type.
		if (newText.startsWith("new:")) {
			// Autoconnect wins over creation: when exactly one OneInstance candidate exists, the
			// item links to it, and the recursive call with that plain name takes the change
			// branch below.
			String autoSetText = this.getTextForAutoconnect();
			if (autoSetText != null) {
				this.setText(autoSetText);
			} else {
				boolean prjNodeExists;
				// safeSubString drops the four-character prefix, so "new:TypeA" gives "TypeA";
				// createLinkedComponent sets this item's text itself.
				TCompnt newCompnt = this.createLinkedComponent(UtilsText.safeSubString(newText, 4));
				String folderName;
				if (newCompnt != null) {
					folderName = this.getDefaultComponentSubFolder();
					if (!folderName.isEmpty()) {
						TPE_Sts peSts = getPE_Sts();
						assert (peSts != null);
						TProject project = peSts.Project;
						prjNodeExists = false;
						TPrjUserFolder folder;
						// Folders are searched from the last one down and compared
						// case-insensitively; on a match the folder's own spelling is taken, so a
						// default "Referenced_Components" matching a folder
						// "referenced_components" stores the latter in FldrName.
						int folderindex = project.getUserFolderCount();
						while (--folderindex >= 0) {
							folder = project.getUserFolder(folderindex);
							if (folder.getNodeName().equalsIgnoreCase(folderName)) {
								prjNodeExists = true;
								folderName = folder.getNodeName();
								break;
							}
						}
						// A beans folder with the default name is added to the project when no
						// folder matches.
						if (!(prjNodeExists)) {
							folder = new TPrjUserFolder(Cnfgrtns.TFldrType.ftBEANS, peSts);
							folder.setNodeName(folderName);
							project.addPrjItem(folder);
						}
						newCompnt.FldrName = folderName;
					}
				}
			}
		} else if (! newText.equals(this.getText())) {
			// The old component is looked up by the current text, so the interface removal and
			// clearing of required values stored for this owner's CompNumb must run before
			// super.setText changes the name.
			TCompnt Bean = this.getLinkedComponent();
			this.removeInterfaceFromSharedBean(Bean, getOwnerComponent());
			if (Bean != null) {
				TCompnt ownerComponent = this.getOwnerComponent();
				if (ownerComponent != null) {
					Bean.removeAllRequiredItemValues(TCompnt.REMOVE_ALL_REQ_VALUES_FOR_LINKED_COMP, ownerComponent.CompNumb);
				}
			}
			super.setText(newText);
			// Runs after the text change so the interface goes to the newly named component.
			this.applyInterfaceToSharedBean();
		}
	}

	/**
	 * Used in renaming for updating to the new component name.
	 */
	public void updatedRenamedCompName( @NonNull String newName) {
		// Bypasses the overridden setText, so no interface removal, required-value clearing or
		// reapplication happens for a renamed component.
		super.setText(newName);
	}

	@Override
	public String getTextValue() {
		// An item in error shows an empty value.
		if (this.get_Error()) {
			return "";
		}
		TCompnt linkedCompnt = this.getLinkedComponent();
		if (linkedCompnt != null) {
			// A component without a template shows its type; the template is shown only when the
			// component is registered in the interface through it.
			if (linkedCompnt.getTemplate().isEmpty()) {
				return linkedCompnt.getCompType();
			}
			TInterfaceObject selInterface = getInterface();
			if ((selInterface != null)
				 && linkedCompnt.isRegisteredInTheInterface(selInterface, true)) {
				return linkedCompnt.getTemplate();
			}
			return linkedCompnt.getCompType();
		}
		return "";
	}

	public void removeInterfaceFromSharedBean(TCompnt linkedCompnt, TCompnt ownerCompnt) {
		// Returns without touching anything, the applied marker included, when there is no linked
		// component; otherwise every method and event gets meiUNDEFINED as its mode for this
		// owner.
		if (linkedCompnt == null) {
			return;
		}
		List<TMthdItem> mthds = linkedCompnt.getAllMethodItems(false);
		for (TMthdItem mtd : mthds) {
			mtd.setIntfModeForBean (ownerCompnt, ComponentItems.TMthdEvntIntfMode.meiUNDEFINED);
		}
		List<TEvntItem> evnts = linkedCompnt.getAllEventItems(false);
		for (TEvntItem evnt : evnts) {
			evnt.setIntfModeForBean(ownerCompnt, ComponentItems.TMthdEvntIntfMode.meiUNDEFINED);
		}
		this.sharedCompnentWithAppliedInterface = null;
	}

	/**
	 * Applies the methods and events of the assigned interface to the linked (shared) component.
	 */
	public void applyInterfaceToSharedBean() {
		TInterfaceObject selInterface;
		TCompnt ownerCompnt = this.getOwnerComponent();
		int Ind = 0;
		TStringList Procs = null;
		String selProcNam;
		TInspItem Itm = null;
		TInterfaceMthdEvntInfo IntfInfo = null;
		TCompnt linkedCompnt = this.getLinkedComponent();
		// Without both sides nothing can be applied, so only the marker is cleared.
		if ((linkedCompnt == null)
			 || (ownerCompnt == null)) {
			this.sharedCompnentWithAppliedInterface = null;
			return;
		} 
		// A disabled item or owner must not leave its interface on the linked component, so it is
		// removed instead.
		if ( ! this.isEnabled() || !ownerCompnt.getCompEnabled()) {
			this.removeInterfaceFromSharedBean(linkedCompnt, ownerCompnt);
			return;
		} 
		// Without a loaded interface nothing is applied and the marker keeps its old value.
		selInterface = getInterface();
		if (selInterface != null) {
			// Apply the interface to the shared component (Bean)

			Procs = selInterface.FMthds;
			if (Procs != null) {
				// Walks the interface's method names from the end; the object stored with each
				// name is its TInterfaceMthdEvntInfo.
				for (Ind = Procs.count(); --Ind >= 0;) {
					selProcNam = Procs.get(Ind);
					Itm = linkedCompnt.MthdList.findByName(selProcNam);
					IntfInfo = (TInterfaceMthdEvntInfo) Procs.getObject(Ind);
					if ((Itm != null)
						 && Itm instanceof TMthdItem) {
						// Only published and override scopes are pushed to the linked component;
						// other scopes leave its per-owner scope unchanged.
						if ((IntfInfo.Scope == ComponentItems.TMthdEvntScope.mePUBLISHED)
							 || (IntfInfo.Scope == ComponentItems.TMthdEvntScope.meOVERRIDE)) {
							((TMthdItem) Itm).setIntfScopeForBean(ownerCompnt, IntfInfo.Scope);
						}
						// The Symbol is the only thing available in interface declarations, compare if the
						// name is equal to item name.
						DelphiSystem.Assert (((TMthdItem) Itm).getDefaultMethodName().contentEquals(Itm.FSymbol),
							"TMthdItem.applyInterfaceToSharedBean: ItemName X Symbol");

						// The "if exist" modes become the matching "must exist" modes once the item is found.
						ComponentItems.TMthdEvntIntfMode mthdMode = IntfInfo.Mode;
						switch (mthdMode) {
							case meiREQUIRED_IF_EXIST:
								mthdMode = ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED;
								break;
							case meiOPTIONAL_IF_EXIST:
								mthdMode = ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST;
								break;
							case meiOWNER_IF_EXIST:
								mthdMode = ComponentItems.TMthdEvntIntfMode.meiOWNER_MUST_EXIST;
								break;
							default:
								break;
						}
						((TMthdItem) Itm).setMethodMode(ComponentItems.TMthdEvntMode.meSETTINGS);
						((TMthdItem) Itm).setIntfModeForBean(ownerCompnt, mthdMode);
					} else {
						// A missing item is an error only for the must-exist modes; for example a
						// missing meiREQUIRED_IF_EXIST method is skipped, while a missing
						// meiALWAYS_REQUIRED one reports an error.
						if ((IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED)
							 || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)
							 || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOWNER_MUST_EXIST)) {
							this.setError("Component template " + this.getText() + "[" + linkedCompnt.getCompType() + "] does not support the interface (" + this.getInterfaceName() + "). Method \"" + selProcNam + "\" not found.");
						}
					}
				}
			}
			// Now the shared component event items
			Procs = selInterface.FEvnts;
			if (Procs != null) {
				for (Ind = Procs.count(); --Ind >= 0;) {
					selProcNam = Procs.get(Ind);
					// Events are matched by symbol, whereas methods are matched by name.
					Itm = linkedCompnt.EvntList.findBySymbol(selProcNam);
					IntfInfo = (TInterfaceMthdEvntInfo) Procs.getObject(Ind);
					if ((Itm != null)
						 && Itm instanceof TEvntItem) {
						if ((IntfInfo.Scope == ComponentItems.TMthdEvntScope.mePUBLISHED)
							 || (IntfInfo.Scope == ComponentItems.TMthdEvntScope.meOVERRIDE)) {
							((TEvntItem) Itm).setIntfScopeForBean(ownerCompnt, IntfInfo.Scope);
						}
						ComponentItems.TMthdEvntIntfMode evntMode = IntfInfo.Mode;
						switch (evntMode) {
							case meiREQUIRED_IF_EXIST:
								evntMode = ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED;
								break;
							case meiOPTIONAL_IF_EXIST:
								evntMode = ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST;
								break;
							case meiOWNER_IF_EXIST:
								evntMode = ComponentItems.TMthdEvntIntfMode.meiOWNER_MUST_EXIST;
								break;
							default:
								break;
						}
						((TEvntItem) Itm).setEventMode(ComponentItems.TMthdEvntMode.meSETTINGS);
						((TEvntItem) Itm).setIntfModeForBean(ownerCompnt, evntMode);
					} else {
						if ((IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED)
							 || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)
							 || (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOWNER_MUST_EXIST)) {
							this.setError("Component template " + this.getText() + "[" + linkedCompnt.getCompType() + "] does not support the interface (" + this.getInterfaceName() + "). Event \"" + selProcNam + "\" not found.");
						}
					}
				}
			}
	
			// Runs after both lists are applied and before the marker is set; the marker is set
			// even when errors were reported above.
			ownerCompnt.applyOwnerSettingsThroughInterface();
			this.sharedCompnentWithAppliedInterface = linkedCompnt;
		}
	}

	/**
	 * Compares by identity, so only the very component the interface was last applied to matches.
	 */
	public boolean isInterfaceAppliedToSharedCompnt(TCompnt compnt) {
		if (this.sharedCompnentWithAppliedInterface == compnt) {
			return true;
		}
		return false;
	}

	/**
	 * Check the item if it has an error or a warning. Must check:
	 * -	the interface name that it is ok. Interface applied to the shared bean
	 * 	will be validated.
	 * -	the component linked to the interface.
	 */
	@Override
	public void check() {
		TCompnt linkedCompnt;
		// Checks run in order and the first failing one sets the error.
		super.check();
		TInterfaceObject selInterface = getInterface();
		if (selInterface == null) {
			this.setError("Unassigned interface");
		} else if (this.getText().length() == 0) {
			if (selInterface.getRegisteredComponentsForInterface(true).isEmpty()) {
				this.setError("Interface has no registered component");
			} else {
				this.setError("Component is not selected");
			}
		} else { 
			// Unsupported and disabled components are looked up too, so they get their own message
			// instead of "not found".
			linkedCompnt = getLinkedComponent(true);
			if (linkedCompnt == null) {
				this.setError("Selected component not found in the project");
			} else if (linkedCompnt.isUnsupported()) {
				this.setError("Referenced component is not supported/installed");
			} else if ( ! linkedCompnt.getCompEnabled()) {
				this.setError("Referenced component is disabled");
			} else if (linkedCompnt.NodeInfo.InheritsFrom != null) {
				this.setError( "Referenced component is inherited" );
			} else if ( ! linkedCompnt.isRegisteredInTheInterface(selInterface, false)) {
				this.setError("Selected component/template is not registered in the interface");
			} else {
				// A cycle exists when the linked component is the root of the owner's inheritance
				// chain; it is an error only in CDE debug, otherwise a warning and checking goes
				// on.
				if ( linkedCompnt == this.getRootOwnerComponent() ) {
					if ( PEDebug.isCDEdebug() ) {
						this.setError("{{DEVELOPMENT}} There is cyclic reference between components");
					} else {
						setWarning("There is cyclic reference between components");
					}
				}
				// The interface is reapplied on every check, so its errors are reported here too.
				this.applyInterfaceToSharedBean();
				TCompnt ownrCompnt = this.getOwnerComponent();
				if ((ownrCompnt != null)
					 && (linkedCompnt != null)
					 && (linkedCompnt.peSts.TgtCpu != null)) {
					// Every speed mode enabled in this component should be supported by the linked one.
					for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
						assert (speed != null);
						// For each speed mode enabled in the owner but not in the linked
						// component, an owner property for that mode is an error that ends the
						// check; without one it only warns and the loop continues.
						if (ownrCompnt.isSpeedEnabled(speed)
							 && ! linkedCompnt.isSpeedEnabled(speed)) {
							if (ownrCompnt.getSpeedModeProperty(speed) != null) {
								this.setError("Selected component does not support " + linkedCompnt.peSts.TgtCpu.getSpeedModeName(speed) + ", but it is supported in this component");
								return;
							}
							this.setWarning("Selected component does not support " + linkedCompnt.peSts.TgtCpu.getSpeedModeName(speed) + ", but this component supports all speed modes");
						} 
					}
				}
			}
		}
	}

	/**
	 * Follows InheritsFrom until a component that inherits from nothing: if owner A inherits from
	 * an item owned by B, and B inherits from nothing, B is returned. Null when there is no owner.
	 */
	private @Nullable TCompnt getRootOwnerComponent() {
		TCompnt result = this.getOwnerComponent();
		while (result != null) {
			if (result.NodeInfo.InheritsFrom == null) {
				return result;
			}
			result = result.NodeInfo.InheritsFrom.getOwnerComponent();
		}
		return null;
	}

	@Override
	public TStringList getItems(TImgIndxsArr imageIndexes) {
		// CDE mode and a missing interface both give an empty list.
		if (this.isCDEmode()) {
			return new TStringList();
		}
		TInterfaceObject selInterface = this.getInterface();
		if (selInterface == null) {
			return new TStringList();
		}
		TStringList result = this.FList.PE_Sts.Project.getComponentsForInterface(selInterface, getRootOwnerComponent());
		if (imageIndexes != null) {
			// Image indexes are sized to match the list; getTextForAutoconnect reads the objects
			// of this list as TCompnt.
			imageIndexes.setLen(result.count());
		}
		return result;
	}

	/**
	 * Parses the text reference, resolves it among the interface's registered components in the
	 * owner's repository and adds it to the project; null when there is no interface, owner, parse
	 * result or match.
	 */
	private @Nullable TCompnt createLinkedComponent ( @NonNull String name) {
		TCompnt result = null;
		// The component to be inserted into.
		TCompnt ownerCompnt = null;
		String prevTextValue;
		TInterfaceObject selInterface = getInterface();
		if (selInterface == null) {
			return null;
		}
		ownerCompnt = getOwnerComponent();
		if (ownerCompnt == null) {
			return null;
		}
		result = null;
		prevTextValue = this.getText();
		boolean wasGlbScript = FList.PE_Sts.GlobalScriptCheckingDisabled;
		try {
			// Global script checking is switched off while the component is added; the finally
			// block restores the previous value on every path.
			FList.PE_Sts.GlobalScriptCheckingDisabled = true;
			PartialComponentReference parsedRef
				= PartialComponentReference.parseComponentTextReference(name);
			if ( parsedRef != null) {
				// Resolve the reference
				IComponentReference compRef
					= selInterface.findRegisteredComponent(
						parsedRef,
						ownerCompnt.getComponentRepository());
				if ( compRef != null) {
					result = FList.PE_Sts.Project.addComp(
						compRef,
						"",
						Config.CnfAutoConnectBean,
						true);
				}
			}
			if (result != null) {
				// Clearing first unapplies any previous link and makes the second call differ from
				// the current text, so the change path runs even when the new name equals the old
				// text.
				this.setText("");
				this.setText(result.getCompName());
				// Restored before the change scripts run, so they see the caller's checking
				// setting.
				FList.PE_Sts.GlobalScriptCheckingDisabled = wasGlbScript;
				TCompnt ownerBean = this.getOwnerComponent();
				if (ownerBean != null) {
					// Fire the change event with a specific symbol so that the script can react.
					ownerBean.runChgScript(new ScriptRunReason_ChangedItemAndSpecSymbol ( this, prevTextValue, this.getSymbol() + "_NewLinkBeanCreated" ));
				}
				// The new component's own change script runs after the owner's, with no reason
				// given.
				result.runChgScript(null);
			}
		} finally {
			FList.PE_Sts.GlobalScriptCheckingDisabled = wasGlbScript;
		}
		return result;
	}

   /**
    * The interface name is the type spec name of this item.
    */
   public String getInterfaceName() {
		return getTypeSpecName();
	}

   public void setInterfaceName( @NonNull String aName) {
		setTypeSpecName(aName);
	}

	@Override
	public String getTypeSpecName() {
		// CDE mode returns the stored name as is.
		if (this.isCDEmode()) {
			return UtilsText.safeString(this.interfaceName);
		}
		TInterfaceObject selInterface = this.compInterface;
		if (selInterface != null) {
				return selInterface.getRelInterfaceName();
		} else {
   		// With no loaded interface, an owner of type "Foo" and the name "Bar", the file
   		// subdirectory + "Foo\Bar.int" is checked, and "Foo\Bar" is returned when it exists;
   		// otherwise the bare name is returned.
   		String curInterfaceName = this.interfaceName;
			if ((curInterfaceName != null)
				 && ! curInterfaceName.isEmpty()) {
				TCompnt ownerComnpt = this.getOwnerComponent();
				if (ownerComnpt != null) {
					if (Idea2Text.sysfileExists(
						 ownerComnpt.getSubDirectory()
						 + ownerComnpt.getCompType() + "\\"
						 + curInterfaceName + "." +
						 "int",
						 ownerComnpt)) {
						return ownerComnpt.getCompType() + "\\" + curInterfaceName;
					}
				}
   			return UtilsText.safeString(this.interfaceName);
			}
		}
		// No interface and no name give an empty string.
		return "";
	}


	/**
	 * Registers the interface named by interfaceName and updates the
	 * mode flags taken from it.
	 */
	private void loadAssignedInterface() {
		String loadIntrfcName = this.interfaceName;
		TInterfaceObject selInterface;
		assert (! this.isCDEmode());
		// Also guarded at run time, since assertions may be disabled.
		if (this.isCDEmode()
			 || (loadIntrfcName == null)
			 || loadIntrfcName.isEmpty()) {
			return;
		}
		TCompnt ownerComp = null;
		try {
			TStringList IntfEvntList = null;
			ownerComp = this.getOwnerComponent();
			if (ownerComp != null) {
				// Interfaces are looked up under the owner type's subfolder, e.g. "Foo\".
				String componentSubDir = ownerComp.getCompType() + "\\";
				if (!loadIntrfcName.isEmpty()) {
					StringBuilder failureMsg = new StringBuilder();
					this.compInterface = InhrItms.registerInterface(
						ownerComp.peSts, componentSubDir, loadIntrfcName, ownerComp,
						failureMsg);
					if (this.compInterface == null) {
						// Outside CDE debug, a disabled item fails silently; otherwise the failure
						// is logged with the collected message. Either way the mode flags keep
						// their old values.
						if (!PEDebug.isCDEdebug() && !this.isEnabled()) {
							return;
						}
						Utils_Console.logConsoleError_CDE(
							String.format(
								"Failed to set interface '%s' to %s with the following error: %s.",
								loadIntrfcName, getItemReferenceStr(),
								UtilsText.safeToString(failureMsg)));
						return;
					}
				}
				// If the interface has events while events from shared components are off, the
				// item beeps and returns; compInterface stays set but the mode flags are not
				// updated.
				if (!Config.CnfEventFromSharedBeansEnabled) {
					// Events of shared components are allowed only when enabled in the configuration.
					selInterface = getInterface();
					assert (selInterface != null);
					IntfEvntList = selInterface.getEvents();
					if ((IntfEvntList != null) && (IntfEvntList.count() > 0)){
						Insp.errorBeep(ownerComp.peSts);
						return;
					}
				}
			}
			selInterface = getInterface();
			if (selInterface != null) {
				this.anyMethodOrEventModeAsOwner = selInterface.isAnyMethodOrEventModeAsOwner();
				this.anyMethodOrEventOptional = selInterface.isAnyMethodOrEventOptional();
			} else {
				this.anyMethodOrEventModeAsOwner = false;
				this.anyMethodOrEventOptional = false;
			}
		} catch (Exception _e) {
			PEDebug.printStackTraceForDebug(_e);
		}
	}


	/**
	 * Sets the interface name. A leading "&lt;owner component type&gt;\" prefix
	 * is removed. An already loaded interface is reloaded for the new name.
	 */
	@Override
	public void setTypeSpecName( String aName) {
		//Remove the component directory: subfolder: SourceCompType\
		TCompnt ownerComnpt = this.getOwnerComponent();
		// Reverses getTypeSpecName: with owner type "Foo", "Foo\Bar" is stored as "Bar".
		if (ownerComnpt != null) {
			if (aName.startsWith(ownerComnpt.getCompType() + "\\")) {
				aName = UtilsText.safeSubString(
					aName,
					ownerComnpt.getCompType().length() + 1);
			}
		}
		// An unchanged name keeps the cached interface.
		if (aName.equals(interfaceName)) {
			return;
		}
		interfaceName = aName;
		// Only an interface that was already loaded is reloaded now; otherwise loading waits for
		// the next getInterface.
		if (this.compInterface != null) {
			this.compInterface = null;
			this.loadAssignedInterface();
		}
	}

	@Override
	public String getInternHintForUI(boolean htmlFormat, int options) {
		String Result = super.getInternHintForUI(htmlFormat, options);
		TInterfaceObject setInterface = this.getInterface();
		if (setInterface != null) {
			String intfHint = setInterface.getHint();
			if (! UtilsText.isEmpty(intfHint)) {
				if (htmlFormat) {
					// The interface hint is appended as an HTML paragraph or after a carriage
					// return, matching the requested format.
					Result += "<P/><u>Interface description</u>: " + intfHint;
				} else {
					Result += "\r" + "Interface description: " + intfHint;
				}
			}
		}
		return Result;
	}

	/**
	 * Beans are scanned from the last to the first by exact name, and the first usable match is
	 * returned. With the flag false an unsupported or disabled match is skipped, so only such
	 * matches give null; with it true the last such match scanned is returned when no usable one
	 * exists.
	 */
	private TCompnt getLinkedComponent(boolean eventUnsupportedOrDisabled) {
		TCompnt Result = null;
		TCompnt unsupportedOrDisabled = null;
		TPE_Sts peSts = this.getPE_Sts();
		TProject project = (peSts == null) ? null : peSts.Project;
		if (project != null) {
			for (int compInd = project.getBeanCount(); --compInd >= 0;) {
				Result = project.getBean(compInd);
				assert (Result != null);
				if (Result.getCompName().equals(this.getText())) {
					if (Result.isUnsupported() || ! Result.getCompEnabled()) {
						if (eventUnsupportedOrDisabled) {
							unsupportedOrDisabled = Result;
							continue;
						}
					} else {
						return Result;
					}
				}
			}
			return unsupportedOrDisabled;
		} else {
			return unsupportedOrDisabled;
		}
	}

	public @Nullable TCompnt getLinkedComponent() {
		return getLinkedComponent(false);
	}

	@Override
	public void makeDefines(TMP_Bindings mpBinding) {
		// With a symbol, the defines are the symbol itself with the linked name, plus _Template,
		// _ComponentRepositoryName and _ComponentUUID; with no linked component the symbol is
		// defined as empty.
		if (this.FSymbol.length() != 0) {
			TCompnt linkedCompnt = this.getLinkedComponent();
			if (linkedCompnt != null) {
				mpBinding.addDefine(this.getSymbol(), this.getText());
				mpBinding.addDefine(this.FSymbol + "_Template", linkedCompnt.getTemplate());
				mpBinding.addDefine(
					this.FSymbol + "_ComponentRepositoryName",
					linkedCompnt.getComponentRepository().getName());
				mpBinding.addDefine(
					this.FSymbol + "_ComponentUUID",
					linkedCompnt.getComponentReference().getUUIDorName() );
			} else {
				mpBinding.addDefine(this.getSymbol(), "");
			}
		}
		// Done whether or not the symbol is empty: linked components that are generated modules
		// add this symbol to "InhrSymbolList".
		TCompnt compnt = this.getLinkedComponent();
		if (compnt != null) {
			if (compnt.isGeneratedComponentModule()) {
				mpBinding.addToList("InhrSymbolList", this.getSymbol() );
			}
		}
	}

	/**
	 * Returns the name to link to automatically, or null. For example, two candidates, or one
	 * whose OneInstance is empty, give null.
	 */
	private @Nullable String getTextForAutoconnect() {
		TInterfaceObject selInterface;
		List<IComponentReference> suppComponents;
		TStringList itms;
		TCompnt foundComp;
		TCompnt compnt = this.getOwnerComponent();
		if ((compnt != null)
			 && compnt.getCompEnabled()
			 // if a component is already linked, do not autoconnect again:
			 && (this.getLinkedComponent() == null)) {
			selInterface = this.getInterface();
			if (selInterface != null) {
				suppComponents
					= selInterface.getRegisteredComponentsForInterface(false);
				if ((suppComponents != null)
					 && ! suppComponents.isEmpty()) {
					// Autoconnect only to a single available component that has OneInstance set.
					itms = this.getItems(null);
					if (itms != null) {
						if (itms.count() == 1) {
							foundComp = (TCompnt) itms.getObject(0);
							if ((foundComp != null)
								 && (foundComp.OneInstance.length() != 0)) {
								return itms.get(0);
							}
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public void itemChanged(TInspItem item) {
		TCompnt compnt;
		super.itemChanged(item);
		// In CDE mode nothing beyond the base handling happens.
		if (this.isCDEmode()) {
			return;
		}
		TPE_Sts peSts = this.getPE_Sts();
		assert (peSts != null);
		// Disabling the item removes its interface from the linked component.
		if (! this.isEnabled()) {
			this.removeInterfaceFromSharedBean(getLinkedComponent(), getOwnerComponent());
		} else if (item == null) {
			// A null item triggers autoconnect, but only while unlinked and not during project
			// loading.
			if ((this.getLinkedComponent() == null)
				 && (peSts.Project != null) && (peSts.Project.ProjectLoading == false)) {
				String newCompText = this.getTextForAutoconnect();
				if (newCompText != null) {
					this.setText(newCompText);
				}
			}
		}
	}

@Override
@NonNull 
public Object getPExAPI (	@NonNull PEtypes.TExecutingScriptType scriptType) {
		return new PExInspectorInheritedLinkedItemAPI(scriptType, this);
}

}

package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TInspItem;
import static com.lorridor.core.cpumodel.TAnyDevice.EMPTY_DEVICE;

import com.lorridor.core.cpumodel.TAnyDevice.TCPUDevices;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.runtime.classes.TListAssignOp;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;

import java.lang.ref.SoftReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public abstract class TDevHierarchy extends TCPUDev
{
	// Lists of parents, kids and cooperatives follows:
	TDevicesArray         FFathers;               // List of parents of this device
	TDevicesArray         FChildren;              // List of children
	TAnyDeviceArray		  FChildrenAddedDesc;	  // Descriptions of added properties for children
	TAnyDeviceArray		  FChildrenRemovedDesc;	  // Descriptions of removed properties for children
	TDevicesArray         FCooperatives;          // List of cooperative mates
	TCooperativeIndexesArray FCooperativeIndexes; // Corresponding indexes of cooperatives
	TAnyDeviceArray		  FCooperativesAddedDesc; // I.e. descriptions of added properties for cooperative mates
	TAnyDeviceArray	      FCooperativesRemovedDesc;	// Descriptions of removed properties for cooperative mates

	// Flags indicating whether a device is currently used by the Bean and by who...
	short                 FUsed;                  // Usage count of the device
	String	              FUsedBy;                // Who uses the device

	TInspItem             FOwner;                 // Inspector item owning the device
	TObjectList          	FOwnersList;          // List of items using the device
	boolean               FEngaged;               // Flag if the object is working (prevents recursion)
	
	public boolean        FTimingPossible;			  // Flag if the device provides suitable timing
	public int 			  ii,jj;				  // Device identification indexes to the names array
	public TDevHierarchy	 PreDev;				  // ...for reference to the device directly
	public TCpuModel     CPU;					  // Reference to current CPU device database
	TInspItem             FTimingItem;     		  // Item requiring the best timing values from this device
	public TTimingBoundsFunctionClass FTimBoundsFunc;   // Timing bounds function, owned by this device
	
    @NonNull
    private static final Collection<TSpecial> EMPTY_SPECIAL_REGISTERS_COLLECTION = Collections.unmodifiableCollection(new ArrayList<TSpecial>());
    
	/**
	 * Special registers that are supported by the device.<br>
	 * It is possible this references {@link #EMPTY_SPECIAL_REGISTERS_COLLECTION}, meaning we cannot
	 * clean the content before re-loading the data as that would modify the shared
	 * {@link #EMPTY_SPECIAL_REGISTERS_COLLECTION} instance.<br>
	 * In case there is no special register support this references the static
	 * {@link #EMPTY_SPECIAL_REGISTERS_COLLECTION} */
	private Collection<TSpecial> specialRegisters = EMPTY_SPECIAL_REGISTERS_COLLECTION;
	/**
	 * Cached set of uppercase special register names. Built lazily by
	 * {@link #getSpecialRegisterNamesUpperCase()}.<br>
	 * Gets cleaned every time {@link #specialRegisters} data are re-loaded. */
	private SoftReference<Set<String>> specialRegisterNamesUpperCase = null;
	
	
	public TDevHierarchy()
	{
		_init();
		// Initialize normal fields
		FUsed =0;
		FOwner = null;
		
		// Initialize the owner list
		FOwnersList = TObjectList.create();
		// Initialize the timing source
		FTimingItem = null;
		FEngaged = false;
		ii = 1; jj = 1; // Initialize indexes to the first device
		specialRegisters = EMPTY_SPECIAL_REGISTERS_COLLECTION;
		specialRegisterNamesUpperCase = null;
		PreDev = null;
		FTimingPossible = false;
		FTimBoundsFunc = null;
		
		// Intialize lists
		FChildrenAddedDesc = new TAnyDeviceArray();
		FChildrenRemovedDesc = new TAnyDeviceArray();
		FCooperativesAddedDesc = new TAnyDeviceArray();
		FCooperativesRemovedDesc = new TAnyDeviceArray();
		FFathers = new TDevicesArray();
		FChildren = new TDevicesArray();
		FCooperatives = new TDevicesArray();
		FCooperativeIndexes = new TCooperativeIndexesArray();
	}

	public void _init() {
		if (_init_called)
			return;
		super._init();
		FUsedBy = "";
	}
	
	public void _copy(TDevHierarchy _origin) {
		super._copy(_origin);
		
		// Hierarchy lists, owners and the timing bounds function are shared by reference, not
		// cloned, so Destroy on either device tears down the other's lists too.
		FFathers = _origin.FFathers;
		FChildren = _origin.FChildren;
		FChildrenAddedDesc = _origin.FChildrenAddedDesc;
		FChildrenRemovedDesc = _origin.FChildrenRemovedDesc;
		FCooperatives = _origin.FCooperatives;
		FCooperativeIndexes = _origin.FCooperativeIndexes;
		FCooperativesAddedDesc = _origin.FCooperativesAddedDesc;
		FCooperativesRemovedDesc = _origin.FCooperativesRemovedDesc;
		
		FUsed = _origin.FUsed;
		FUsedBy = _origin.FUsedBy;
		FOwner = _origin.FOwner;
		FOwnersList = _origin.FOwnersList;
		FEngaged = _origin.FEngaged;
		FTimingPossible = _origin.FTimingPossible;
		ii = _origin.ii;
		jj = _origin.jj;
		// The origin's registers are copied into a new list so the copy never shares or alters the
		// origin's collection; the copy's list stays modifiable.
		specialRegisters = new ArrayList<TSpecial>();
		specialRegisters.addAll(_origin.specialRegisters);
		// The cached name set is shared, which holds only while both devices keep the same
		// registers.
		specialRegisterNamesUpperCase = _origin.specialRegisterNamesUpperCase;
		PreDev = _origin.PreDev;
		CPU = _origin.CPU;
		FTimingItem = _origin.FTimingItem;
		FTimBoundsFunc = _origin.FTimBoundsFunc;
		
	}
	
	public abstract void writePins(TImgIndxsArrWithWrtPos pinArray);

	// Access to all the properties of the objects in vector. This method in CPU database

	public abstract Set<TCPUDevices> getCharacteristics();

	/**
	 * Gets run time characteristics of this device.
	 * @return Set of run time properties of this device or null when device does not support run time characteristics.
	 */
	@Nullable
	public Collection<TCPUDevices> getRunTimeCharacteristicks() {
		return null;
	}

	public abstract Set<TCPUDevices> getRWaccess(Set<TCPUDevices> whichOne);
	
	public abstract BigInteger getDevAddress(Set<TCPUDevices> which_one);
	
	public abstract long getDevValidityMask(Set<TCPUDevices> which_one); 	
	
	public abstract String getDevName(Set<TCPUDevices> which_one);

	public int tryTiming(TDevHierarchy ownerPresc, double ownerMin, double ownerMax, double last_prescaler) {
	    // Base implementation does not do anything
		return 0;
	}

	/**
	 * Gets reference to the appropriate owner item.
	 * @return Owning inspector item reference for this device.
	 */
	public TInspItem getOwnerItem() { return FOwner; } 

	/**
	 * Gets name of this device from current Cpu device names. If {@link #CPU} is not correctly set up,
	 * returned value will be {@code "<?>"} and assertion may be thrown in debug builds. 
	 * @return Non empty name of this device.
	 */
	public String getDeviceName() {
		if (CPU != null) {
			return CPU.FDevNames.a[this.ii].a[this.jj];			
		} else {
			assert(false);
			return "<?>";
		}
	} 
		
	/**
	 * Gets the special functional registers supported by this device.
	 * @return Non null collection of supported special registers.
	 */
    @NonNull
	public Collection<TSpecial> getSpecialRegisters() {
		return specialRegisters;
	}
	
	/**
	 * Gets the special functional registers name supported by this device in uppercase.
	 * @return Unmodifiable set of special register names in uppercase. May be null of there are
	 * no special registers defined for this device.
	 */
	@Nullable
	public Set<String> getSpecialRegisterNamesUpperCase() {
		// The set is held through a SoftReference, so under memory pressure it may be collected
		// and is then rebuilt here from the register list.
		Set<String> result = specialRegisterNamesUpperCase == null 
				? null : specialRegisterNamesUpperCase.get();
		if (result != null) {
			return result;
		}
		
		// Null, not an empty set, is returned when there are no special registers, and in that
		// case nothing is cached.
		if (getSpecialRegisters().isEmpty()) {
			return null;
		}
		
		result = new HashSet<String>();
		for (TSpecial specialReg : getSpecialRegisters())
			if (specialReg.getName().isEmpty() == false)
				result.add(StringPool.intern(specialReg.getName().toUpperCase(Locale.ENGLISH)));
		result = Collections.unmodifiableSet(result);
		specialRegisterNamesUpperCase = new SoftReference<Set<String>>(result);
		return result;
	}
	
	public void Destroy()
	{
			// Must remove all references to the other devices - the 
			// Descendants may include instances of this class
		FChildren.Destroy();
		// Fields are nulled after Destroy so a device that is still reachable cannot walk lists
		// that were already torn down.
		FChildren = null;
		FFathers.Destroy();
		FFathers = null;
		FChildrenAddedDesc = null;
		FChildrenRemovedDesc = null;
		FCooperatives.Destroy();
		FCooperatives = null;
		FCooperativesAddedDesc = null;
		FCooperativesRemovedDesc = null;
		FTimingItem = null;
		FCooperativeIndexes.Destroy();
		FCooperativeIndexes = null;
		// Setting this to null breaks getSpecialRegisters' non-null contract, so the device must
		// not be queried after Destroy.
		specialRegisters = null;
		specialRegisterNamesUpperCase = null;
			// Clear the owner item list
		if (FOwnersList != null)
		{
			SysUtils.DestroyNotNil(FOwnersList);
			FOwnersList = null;
		}
		
			// Clear specific timing
		SysUtils.DestroyNotNil(FTimBoundsFunc);
		FTimBoundsFunc = null;
		
		// Destroy self
		super.Destroy();
	}
	
	public void addOwner(TInspItem Item)
		// Adds an item in a list of owners
	{
		if (Item != null)
		{
			if (FOwner == null)
			{
				FOwner = Item;
			}
			if (FOwnersList.indexOf(Item) == -1)
			{
				FOwnersList.add(Item);
			}
		}
		else
		{
			throw ExceptionDelphi.Create("Invalid parameter for AddOwner (nil)");
		}
	}
	
	public void checkOwners(boolean SearchChilds)
		// Checks if all components still use this device according to registry
		// Useful to call from checkIt methods of components
	{
		// FEngaged marks this device as being on the current traversal path; cycles between
		// fathers and children stop here instead of recursing forever.
		int Ind = 0;
		int i = 0;
		
			// Prevention of recursion
		if (FEngaged)
		{
			return;
		}
		try
		{
			FEngaged = true;
			
				// Search children
			if (SearchChilds)
			{
				// The mismatch check always passes because childrenNum returns FChildren.len().
				if (FChildren.len() != childrenNum())
				{
					throw ExceptionDelphi.Create("Array size and number of elements does not match in checkOwners");
				}
				for (i=0;i<childrenNum();i++)
				{
					if (FChildren.a[i] != null)
					{
						(FChildren.a[i]).checkOwners(true);
					}
				}
			}
			
				// Check all owners
			for (Ind = FOwnersList.count(); Ind>0; Ind--)
			{
				((TInspItem)FOwnersList.get(Ind-1)).checkIt_Ex();
			}
			
				// Activate the checkIt on fathers only
			for (Ind = FFathers.len(); Ind>0; Ind--)
			{
				FFathers.a[Ind-1].checkOwners(false);
			}
		}
		finally
		{
			// The flag is cleared in finally so an exception from an owner check does not leave
			// the device locked against later traversals.
			FEngaged = false;
		}
	}
	
	public TObjectList getOwnerItemsDev(boolean SearchChilds, TObjectList DevicesTrack)
		// Aggregates all owners that may use this device (including the underlying ones)
		// The DevicesTrack (if non-null) collects all devices visited on the way
		// Control of self-destroying must be placed outside this proc
	{
		return getOwnerItemsDev(SearchChilds, false, DevicesTrack);
	}
	
	// Helper
	protected TObjectList getOwnerItemsDev(boolean SearchChilds, boolean insideChild, TObjectList DevicesTrack)
	{
		TObjectList Result = null;
		int Ind = 0;
		int i = 0;
		TObjectList SubList = null;
		
			// Prevention of recursion
		if (FEngaged)
		{
			// Returns null rather than an empty list when the device is already on the traversal
			// path; callers must treat null as "nothing to add".
			return Result;
		}
		
			// Aggregate the result
		Result = TObjectList.create();
		try
		{
			FEngaged = true;
			
				// Search children
			if (SearchChilds)
			{
				if (FChildren.len() != childrenNum())
				{
					throw ExceptionDelphi.Create("Array size and number of elements does not match in getOwnerItems");
				}
				for (i=0;i<childrenNum();i++)
				{
					if (FChildren.a[i] != null)
					{
						// SubList is reset to null after each merge, so a null child leaves it
						// null and nothing is merged twice.
						SubList = (FChildren.a[i]).getOwnerItemsDev(true, true, DevicesTrack);
					}
					if (SubList != null)
					{
						// laOr merges as a union, so an owner reached through several paths is
						// listed once.
						Result.assign(SubList, TListAssignOp.laOr);
						SysUtils.DestroyNotNil(SubList);
						SubList = null;
					}
				}
			}
			
				// Compile a list of owners
			Result.assign(FOwnersList, TListAssignOp.laOr);
			
				// Store self to the track
			if (DevicesTrack != null)
			{
				// A device is added to the track every time a traversal reaches it, and the same
				// device can be added more than once when reached along several father paths.
				DevicesTrack.add(this);
			}
			
				// Aggregate owners of fathers only
			for (Ind = FFathers.len(); Ind>0; Ind--)
			{
				SubList = FFathers.a[Ind-1].getOwnerItemsDev(false, false, DevicesTrack);
				if (SubList != null)
				{
					Result.assign(SubList, TListAssignOp.laOr);
					SysUtils.DestroyNotNil(SubList);
					SubList = null;
				}
			}
			
			return Result;
		}
		finally
		{
			FEngaged = false;
		}
	}
	
	public void removeOwner(TInspItem Item, TCpu cpu)
		// Removes an item from a list of owners, 
		// reassigns another one for the owner, if necessary
	{
		if (Item != null)
		{
			// Removing the primary owner promotes the oldest remaining owner, or leaves FOwner
			// null when none remain.
			FOwnersList.remove(Item);
			if (FOwner == Item)
			{
				FOwner = null;
				if (FOwnersList.count() > 0)
				{
					FOwner = (TInspItem)FOwnersList.get(0);
				}
			}
			if (getTimingItem() == Item)
			{
				setTimingItem(null);
			}
			// Remaining owners are rechecked only while the device is still counted as used.
			if (usesCnt() > 0)
			{
				checkOwners(true);
			}
		}
		else
		{
			throw ExceptionDelphi.Create("Invalid parameter for removeOwner (nil)");
		}
	}
	
	TInspItem getOwner(boolean SearchChilds, SYSTEM_PLONGINT ix, SYSTEM_PLONGINT jx, SYSTEM_PLONGINT Hops)
		// Searches the best owner - if more found, the best is the nearest
		// The Hops integer shows the minimum number of hops to the owner
		// The ix,jx set will be the indexes of owner
	{
		TInspItem Result = null;
		int i = 0;
		int ItemHop = 0;
		TInspItem Item = null;
		TInspItem ReturnItem = null;
 
			// Preset of device address
		ix.val = ii;
		jx.val = jj;
		
			// Prevention of recursion
		if (FEngaged)
		{
			// A device already on the search path yields no owner, so cycles count as "not found".
			return null;
		}
		
			// Return the best owner
		if (FOwner == null)
		{
			FEngaged = true;
			
				// Activate execution for the owners of underlying items
			if (SearchChilds)
			{
				// The first child that has any owner wins immediately; children are not compared
				// by hop count.
				for (i=0;i<childrenNum();i++)
				{
					if (FChildren.a[i] != null)
					{
						Item = FChildren.a[i].getOwner(true, ix, jx, Hops);
						if (Item != null)
						{
							Result = Item;
							// FEngaged is cleared by hand before each return here because this
							// method has no finally block; an exception thrown deeper down leaves
							// the flag set.
							FEngaged = false;
							Hops.val++;
							return Result;
						}
					}
				}
			}
			
				// Searching the Fathers
			ItemHop = 65535;
			for (i=0; i<FFathers.len(); i++)
			{
				Item = FFathers.a[i].getOwner(false, ix, jx, Hops);
				if (Item != null)
				{
					// Hops is shared across every father call and only incremented, so a later
					// father is measured on top of earlier fathers' counts; the nearest is chosen
					// from these accumulated values.
					Hops.val++;
					if (ReturnItem == null)
					{
						ReturnItem = Item;
						ItemHop = Hops.val;
					}
					else
					{	
						if (Hops.val<ItemHop)
						{
							ReturnItem = Item;
							ItemHop = Hops.val;
						}
					}
				}
			}	
			FEngaged = false;
			if (ReturnItem == null)
			{
				return null;
			}
			else
			{
				Result = ReturnItem;
				Hops.val = ItemHop;
				return Result;
			}
		}
		else
		{
			// A directly assigned owner always wins, at zero hops, without searching further.
			Result = FOwner;
			Hops.val = 0;
			return Result;
		}
	}
	
	public TInspItem getOwner(boolean SearchChilds)
		// Wrapper
	{
		SYSTEM_PLONGINT ix = new SYSTEM_PLONGINT(0);
		SYSTEM_PLONGINT jx = new SYSTEM_PLONGINT(0);
		SYSTEM_PLONGINT hops = new SYSTEM_PLONGINT(0);
		return getOwner(SearchChilds, ix, jx, hops);
	}

	public TInspItem getTrueOwner()
		// Searches the actual owner - the item that calls useDevice method.
	{
		return FOwner;
	}
 	
	void addChild(TDevHierarchy Child, int Index, Set<TCPUDevices> RequiredDescriptions, 
			Set<TCPUDevices> ProhibitedDescriptions)
		// Adds a new child to the list of children
		// This allows to easily search components for underlying requirements
	{
		int i = 0;
		if (Child == null)
		{
			return;
		}
				// Do nothing if already in the array
		if (Index < 0)
		{
			// A negative Index appends the child, unless the same instance is already present; the
			// new position is then used for its description sets.
			for (i=0; i<FChildren.len(); i++)
			{
				if (FChildren.a[i] == Child)
				{
					return;
				}
			}
			FChildren.addProp(Child);
			Index = FChildren.len() - 1;
		}
		else
		{
			// An explicit Index pads the array with null slots up to that position and replaces
			// whatever child was there, so the child arrays may contain gaps.
			while (FChildren.len() <= Index)
			{
				FChildren.addProp(null);
			}
			FChildren.a[Index] = Child;
		}
		
			// Save the requested description for cpu testing of properties
		if (!RequiredDescriptions.isEmpty())
		{
			FChildrenAddedDesc.setPropertiesAt(Index, RequiredDescriptions);
		}
		if (!ProhibitedDescriptions.isEmpty())
		{
			FChildrenRemovedDesc.setPropertiesAt(Index, ProhibitedDescriptions);
		}
	}
	
	public int childrenNum()
		// Returns number of children
	{
		return FChildren.len();
	}
	
	public TDevHierarchy getChild(int INDEX)
		// Returns the addresses for i-th child
	{
		if (INDEX >= childrenNum())
		{
			return null;
		}
		return FChildren.a[INDEX];
	}
	
	@Override
	public TStringList getChildsDev(Set<TCPUDevices> Wanted)
		// Returns a string list of the indexes of children devices with wanted properties
	{
		TStringList Result = new TStringList();
		int i = 0;
		
			// Return the record if no children
		if (childrenNum() == 0)
		{
			return Result;
		}
		// Null slots left by index-based addChild are skipped; each match adds two strings, ii
		// then jj.
		for (i=0; i<=childrenNum()-1; i++)
		{
			if (FChildren.a[i] != null)
			{
				if (testDevProperties(false, i, Wanted, EMPTY_DEVICE))
				{
					Result.add(String.valueOf(FChildren.a[i].ii));
					Result.add(String.valueOf(FChildren.a[i].jj));
				}
			}
		}		
		return Result;
	} 

	public void useDevice(int From, String UsedBy)

		// Register the usage of device - From determines the devices from
		// which we come: 1=children only, 0=all, -1=fathers only
		// to prevent recursion
	{
		int i = 0;
		
			// Prevention of recursion
		if (FEngaged)
		{
			return;
		}
		// Children are marked used unless the call came up from a child (From = -1), as
		// releaseDevice releases them; children are entered with 1, fathers with -1.
		FEngaged = true;
		FUsedBy = UsedBy;
		// FUsed is a short, so more than 32767 nested uses would wrap it negative.
		FUsed = (short) (FUsed+1);
		
		if (From >= 0)
			// Search all children
		{
			for (i=0; i<childrenNum(); i++)
			{
				if (FChildren.a[i] != null)
				{
					FChildren.a[i].useDevice(1, UsedBy);
				}
			}
		}
		
			// Search all fathers
		for (i=0; i<FFathers.len(); i++)
		{
			if (!(FFathers.a[i].FEngaged)) // prevention of recursion
			{
				FFathers.a[i].useDevice(-1, UsedBy);
			}
		}

		FEngaged = false;
	}

	public void releaseDevice(int From)

		// Release the usage of device - From determines the devices from
		// which we come: 1=children only, 0=all, -1=fathers only
		// to prevent recursion
	{
		int i = 0;
		if (FEngaged)
		{
			return;
		}
		FEngaged = true;
		FUsedBy = "";
		// The count never goes below zero; an extra release still clears FUsedBy and the timing
		// item.
		if (FUsed > 0)
		{
			FUsed = (short) (FUsed-1);
			
			// Children are released only when the call did not come from a father (From >= 0), and
			// are entered with 1 so they release their own fathers but skip their children.
			if (From >= 0)
				// Search all children
			{
				if (FChildren.len() != childrenNum())
				{
					throw ExceptionDelphi.Create("Array size and number of elements does not match in releaseDevice");
				}
				for (i=0; i<childrenNum(); i++)
				{
					if (FChildren.a[i] != null)
					{
						FChildren.a[i].releaseDevice(1);
					}
				}
			}

			for (i=0; i<FFathers.len(); i++)
			{
				if (FFathers.a[i] != null)
				{
					if (!FFathers.a[i].FEngaged)
					{
						FFathers.a[i].releaseDevice(-1);
					}
				}
			}
		}
		
		// The timing item is cleared on every release that gets past the recursion guard, even
		// when the device stays in use by other owners.
		setTimingItem(null);
		FEngaged = false;
	}

	public int usesCnt()
		// Returns the current usage count of the device
	{
		return this.FUsed;
	}
	
	public boolean usable()
		// Returns true if the device is not used
	{
		if (usesCnt() == 0)
			return true;
		else
			return false;
	}
	
	public void registerFather(TDevHierarchy Daddy)
		// Register a father of this device into the list
	{
		int i = 0;
		if (Daddy == null)
		{
			return;
		}
		
			// Do nothing if already in the array
		for (i=0;i<FFathers.len(); i++)
		{
			if (FFathers.a[i] == Daddy)
			{
				return;
			}
		}
		FFathers.addProp(Daddy);
	}
	
	TDevHierarchy  getSuchFather(Set<TCPUDevices> Wanted)
		// Searches in the list of Fathers and returns first one with specified properties
	{
		int i = 0;
		for (i=0; i<FFathers.len(); i++)
		{
			if ((FFathers.a[i]).contains(Wanted)) 
			{
				return FFathers.a[i];
			}
		}
		return null;	
	}
		
	public void getAllFathers(Set<TCPUDevices> Wanted, TStringList ResList)
		// Returns list of all fathers with the properties
	{
		int i = 0;
		
			// Correct action?
		if (ResList == null)
		{
			return;
		}
		
			// Aggregate all fathers with specified properties
		for (i=0; i<FFathers.len(); i++)
		{
			if ((FFathers.a[i]).contains(Wanted)) 
			{
				// Each match adds two entries: ii with the device attached, then jj.
				ResList.addObject(String.valueOf(FFathers.a[i].ii), FFathers.a[i]);
				ResList.add(String.valueOf(FFathers.a[i].jj));
			}
			(FFathers.a[i]).getAllFathers(Wanted, ResList);
		}
	}
	
	void registerCoop(TDevHierarchy Friend)
		// Registers a new cooperative mate of the device
	{
		registerCoopLong(Friend, -1, EMPTY_DEVICE, EMPTY_DEVICE);
	}
	
	void registerCoopLong(TDevHierarchy Friend, int INDEX, Set<TCPUDevices> RequiredDescriptions, 
			Set<TCPUDevices> ProhibitedDescriptions)
		// Registers a new cooperative mate of the device
	{
			// Adds without checkings
		FCooperatives.addProp(Friend);
		// The index array grows in step with FCooperatives so that slot n of each refers to the
		// same mate.
		FCooperativeIndexes.setLen(1+FCooperativeIndexes.len());
		FCooperativeIndexes.a[(FCooperativeIndexes.len()-1)] = INDEX;

			// Save the requested description for cpu testing of properties
		if (!RequiredDescriptions.isEmpty())
		{
			FCooperativesAddedDesc.setPropertiesAt(FCooperatives.len()-1, RequiredDescriptions);
		}
		if (!ProhibitedDescriptions.isEmpty())
		{
			FCooperativesRemovedDesc.setPropertiesAt(FCooperatives.len() - 1, ProhibitedDescriptions);			
		}
	}
	
	private boolean testDevProperties(boolean TestCoop, int Idx, Set<TCPUDevices> Wanted, 
			Set<TCPUDevices> NotWanted)
	// Checks on the properties, including those in children
	{
		boolean Result = false;
		TAnyDeviceArray AddedDesc = null;
		TAnyDeviceArray RemovedDesc = null;
		TDevicesArray Devices = null;  
		Set<TCPUDevices> tmpWanted;
		Set<TCPUDevices> tmpNotWanted;
		
		Result = false;
			// Load appropriate properties and devices
		if (TestCoop)
		{
			AddedDesc = FCooperativesAddedDesc;
			RemovedDesc = FCooperativesRemovedDesc;
			if (FCooperatives == null || Idx >= FCooperatives.len())
			{
				return Result;
			}
			Devices = FCooperatives;
		}
		else
		{
			AddedDesc = FChildrenAddedDesc;
			RemovedDesc = FChildrenRemovedDesc;
			if (Idx >= FChildren.len() || Idx >= childrenNum())
			{
				return Result;
			}
			Devices = FChildren;
		}
		
			// Test the properties
		if (Idx < AddedDesc.size())
		{
			// Properties the link already guarantees are taken out of Wanted; if the link adds a
			// property listed as NotWanted, the slot fails at once.
			tmpWanted = TAnyDevice.diff(Wanted, AddedDesc.getPropertiesAt(Idx));
			if (!TAnyDevice.isIntersectEmpty(NotWanted, AddedDesc.getPropertiesAt(Idx)))
			{
				return Result;
			}
		}
		else
		{
			tmpWanted = Wanted;
		}
		if (Idx < RemovedDesc.size())
		{
			// Properties the link removes are taken out of NotWanted; if the link removes a
			// property that is still wanted, the slot fails.
			tmpNotWanted = TAnyDevice.diff(NotWanted, RemovedDesc.getPropertiesAt(Idx));
			if (!TAnyDevice.isIntersectEmpty(tmpWanted, RemovedDesc.getPropertiesAt(Idx)))
			{
				return Result;
			}
		}
		else
		{
			tmpNotWanted = NotWanted;
		}
		
		// Only the remaining properties are checked against the device itself.
		if (Devices.a[Idx].containsYesNo(tmpWanted, tmpNotWanted))
		{
			Result = true;
		}
		return Result;
	}
	
	public TDevHierarchy  getSuchCoop(Set<TCPUDevices> Wanted, Set<TCPUDevices> NotWanted)
		// Searches in the list of Cooperatives and returns first one 
		// with specified properties/not properties
	{
		int i = 0;
		for (i=0; i<FCooperatives.len(); i++)
		{
			if (testDevProperties(true, i, Wanted, NotWanted)) 
			{
				return FCooperatives.a[i];
			}
		}
		return null;	
	}
		
	TStringList  getAllCoops(TNameField DevNames, Set<TCPUDevices> Wanted,
			Set<TCPUDevices> NotWanted)
		// Returns list of all cooperatives with the properties/not properties
	{
		TStringList Result = new TStringList(0);
		int i = 0;
			
		// FEngaged is set here without a finally block, so a failure in the loop leaves the device
		// locked against later traversals.
		FEngaged = true;
		
			// Aggregate all cooperatives with specified properties
		for (i=0; i<FCooperatives.len(); i++)
		{
			if (testDevProperties(true, i, Wanted, NotWanted)) 
			{
				Result.add(DevNames.a[(FCooperatives.a[i].ii)].a[(FCooperatives.a[i].jj)]);
			}
		}
		FEngaged = false;
		return Result;
	}
	
	public boolean isCoop(TDevHierarchy Dev)
		// Tests if there is a device in the array of mates
	{
		boolean Result = false;
		int Cnt = FCooperatives.len();
		Result = false;
		while (Cnt>0) {
			Cnt--;
			if ((FCooperatives.a[Cnt]) == Dev) {
				Result = true;
				break;
			}
		}
		return Result;
	}
	
	boolean isCoopEx(TDevHierarchy Dev, Set<TCPUDevices> Wanted,
			Set<TCPUDevices> NotWanted)
		// Tests if there is a device in the array of mates with wanted properties
	{
		int i = 0;
		for (i=0; i<FCooperatives.len(); i++)
		{
			if ((FCooperatives.a[i]) == Dev) 
			{
				if (testDevProperties(true, i, Wanted, NotWanted))
				{
					return true;
				}
			}
		}
		return false;
	}

	public int getCooperativeIndexDev(TDevHierarchy Dev)
		// Returns the index of a cooperative or -1 if not cooperative
	{
		int Result = 0;
		int Cnt = FCooperatives.len();
		Result = -1;
		while (Cnt>0) {
			Cnt--;
			// The last matching registration wins because the scan runs from the end.
			if ((FCooperatives.a[Cnt]) == Dev) {
				Result = (FCooperativeIndexes.a[Cnt]);
				break;
			}
		}
		return Result;
	}
	
	/**
	 * Gets the list of the device registers.
	 * @param includeVirtualSpecRegs whether to include the virtual special registers. Rarely, there
	 * can be special register without a specific address mapped into memory.
	 * @return Information about register names instance with no values and no addresses. Null is
	 * returned for devices with no registers.
	 */
    @Nullable
	public TStringList getDevRegisters(boolean includeVirtualSpecRegs) {
		return getDevSpecRegisters(includeVirtualSpecRegs);
	}

	/**
	 * Gets the list of the device special registers.
	 * @param includeVirtualSpecRegs whether to include the virtual special registers. Rarely, there
	 * can be special register without a specific address mapped into memory.
	 * @return Information about register names instance with no values and no addresses. Null is
	 * returned for devices with no special registers.
	 */
	@Nullable
	TStringList getDevSpecRegisters(boolean includeVirtualSpecRegs) {
		if (getSpecialRegisters().isEmpty()) {
			return null;
		}

		TStringList Result = new TStringList(2);
		for (TSpecial specialReg : getSpecialRegisters()) {
			// Virtual registers, recognised by the undefined address value, are left out unless
			// explicitly requested.
			if (includeVirtualSpecRegs || specialReg.getValue().equals(UNDEFINED_REGISTER_ADDRESS) == false) {
				Result.add(specialReg.SpecName);
			}
		}
		return Result;
	}

	public void setInterrupt(int where, TCPUDev dev)
		// Register means, where to do synchronization and how
		// device means, what is resoucing the function
	{
	}

	/** nothing for base devices */
	public void clearTimingStatus() {
	}

	/** nothing here */
	public boolean timingStatusOK() {
		return false;
	}
	
	/**
	 * Gets timing requirements from TAnyDev descendants. For most of them,
	 * there are no requirements.
	 * @return requirements; null in the base class.
	 */
	public TTimingRequirements getTimingRequirements(int ArrSize, TLimitArray PrescArr) {
		return null;
	}
	
	/**
	 * Disables timing on this device without destroying it. Nothing in the base class.
	 */
	public void disableTiming() {
	}
	
	/**
	 * Sets FTimingPossible to false.
	 */
	public void clearTimingFunctionality(boolean ClearingAll) {
		FTimingPossible = false;
	}
	
	/**
	 * Makes list of timing errors. Nothing in the base class.
	 */
	public void writeTimingErrors(TNameField DevNames, TStringList ErrList) {
	}
	
	/**
	 * Gets the timing possibilities for this device
	 * @param OwnerPresc - The reference to currently active node which is responsible for this propagation.
	 * @param ix  - i-th index of the node origin
	 * @param jx  - j-th index of the node origin
	 * @param Pres - Current prescaler on the path to the master
	 * @param MinCount,MaxCount - min and max possible count on the registers
	 * @param DevConnected Whether this device is connected to the propagation wave; set to false here.
	 * @param ownerPrs - Minimal period of the owner device
	 * @return Timing possibilities for this node; null in the base class
	 */ 
	public TPBoundariesArray getTimingPossibilities(TDevHierarchy OwnerPresc, 
			int ix, int jx, double Clock, double Pres, long MinCount, 
			long MaxCount, SYSTEM_PBOOLEAN DevConnected, double ownerPrs) 
	{
		// Result is null - Abstract treatment for device without time options
		TPBoundariesArray Result = null;
		DevConnected.val = false;
		return Result;
	}
	
	public void setTimePath(boolean isConstant) {
	// Set the correct time path to all connected devices
	// Nothing here, just fo completeness
	}
	
	public void setTimingItem(TInspItem Item)
	{
		if (Item == null)
		{
			FTimingItem = null;
		}
		else
		{
			// This debug branch has no effect; the item is always replaced.
			if (PEDebug.isFSLdebug() && this.usesCnt() <= 1)
			{
				if (FTimingItem != null)
					;
			}
			FTimingItem = Item;
		}
	}
	
	public TInspItem getTimingItem()
	{
		return FTimingItem;
	}
	
	public void setTimBoundsFunc(TTimingBoundsFunctionClass fun)
	{
			// Kill the old FTimBoundsFunc, if not nil
		
		if (FTimBoundsFunc != null)
		{
			// The previous function is destroyed before the replacement is stored; setting the
			// same instance again would destroy the one being kept.
			FTimBoundsFunc.Destroy();
		}
		
			// Assign the new one
		
		FTimBoundsFunc = fun;
	}
	
	public String toString() {
		String devDesc = getClass().getName();
		devDesc = devDesc.replace("com.lorridor.core.cpumodel.", "");
		// getDeviceName asserts when CPU is unset, so with assertions enabled toString fails for a
		// device not yet bound to a CPU.
		return String.valueOf(getDeviceName()) + " [" + devDesc +"], " +
				"[" + String.valueOf(ii) + ", "+ String.valueOf(jj) + "], " +
				"FTimingPossible=" + (FTimingPossible ? "true" : "false");
	}

	/**
	 * Loads and initializes special registers if there are any from parameters by traversing of
	 * TReadList.
	 * @param m list with possible list of special registers.
	 * @param cpudbName for debug purposes to identify the DB to query.
	 */
	public void tryLoadSpecialRegisters(TReadList m, String cpudbName) {
		if (m.isNextSpecial() == false) {
			// No special-register block was read, so the field must still hold the shared empty
			// collection; a load into an already filled device would trip this in debug builds.
			assert(specialRegisters == EMPTY_SPECIAL_REGISTERS_COLLECTION);
			return;
		}

        // A fresh list is required because the field may reference the shared unmodifiable empty
        // collection, which must never be filled or cleared.
        specialRegisters = new ArrayList<TSpecial>();
		// Read cpu device registers
		int num = m.rdWord2I(0);
		while( --num >= 0 )
		{
			TSpecial special = new TSpecial();
			special.load(m, cpudbName);
			specialRegisters.add(special);
		}
		// Wrapped as unmodifiable so callers of getSpecialRegisters cannot change the loaded set
		// and leave the cached uppercase names out of step.
		specialRegisters = Collections.unmodifiableCollection(specialRegisters);
		// The cached name set was built from the previous registers, so it is dropped and rebuilt
		// on the next getSpecialRegisterNamesUpperCase call.
		specialRegisterNamesUpperCase = null;  // Reset the cached index
	}



}

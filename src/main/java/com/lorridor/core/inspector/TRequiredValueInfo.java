package com.lorridor.core.inspector;

import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Collects the values that owners (components) require for a single item (property setting).<br><br>
 *  Multiple owners may require a value for the same item.<br><br>
 *     Required values are collected from component properties and stored in this object.<br><br> 
 *     When the requested values are in mutual conflict, getRequiredValue() returns null. */
public class TRequiredValueInfo extends TObject {
	/** Information about owner and its request */
	public class RequirmentOwnerInfo
	{
		int ownerCompNumb = 0;
		@Nullable
		private TInspItem ownerItem;
		boolean requiredToLinkedCompFrom3rdParty ;
		String required_Value;
		private String reasonDescription;
		public RequirmentOwnerInfo(int _ownerCompId, @Nullable TInspItem _ownerItem, String _requiredValue, String _reasonDescr, boolean _requiredToLinkedCompFrom3rdParty) {
			super();
			ownerCompNumb = _ownerCompId;
			requiredToLinkedCompFrom3rdParty   = _requiredToLinkedCompFrom3rdParty;
			// Item, value and reason are set through updateOwnerInfo, so a later request from the
			// same owner can replace them in place while the component number and 3rd party flag
			// stay fixed.
			updateOwnerInfo(_ownerItem,_requiredValue, _reasonDescr);
		}
		public void updateOwnerInfo(  @Nullable TInspItem _ownerItem, String _requiredValue, String _reasonDescr) {
			ownerItem = _ownerItem;
			required_Value = _requiredValue;
			reasonDescription=_reasonDescr;
		}
		public int getOwnerCompId() {
			return ownerCompNumb;
		}
		
		@Nullable public TInspItem getOwnerItem() { return ownerItem; }
		public String getRequiredValue() {return required_Value;}


		public String getReasonDescription() {
			return reasonDescription;
		}

		@Override public String toString() {
			return  required_Value+"= from component "+ownerCompNumb+(requiredToLinkedCompFrom3rdParty ? "/from 3rd party" : "") +", "+
				reasonDescription;
		}
	}
	
	@NonNull public String originalValue = "";// Original value (before the set operation was started)
	@NonNull String requiredValue="";         // Required value (from tracked component)
	boolean wasReadOnly;
	List<RequirmentOwnerInfo>   owners;  ///< List of components with their individual requests

	@Override
	public void _init()
	{
		if (_init_called) return;
		super._init();
	}

	public void _copy(TRequiredValueInfo _origin) {
		originalValue = _origin.originalValue;
		requiredValue = _origin.requiredValue;
		wasReadOnly = _origin.wasReadOnly;
		// The copy gets its own owners list holding the origin's entries, so adding a requirement
		// to either object is not seen by the other.
		owners = new ArrayList<RequirmentOwnerInfo>(_origin.owners);
	}

	public Object _clone() {
		TRequiredValueInfo dest = new TRequiredValueInfo();
		dest._copy(this);
		return dest;
	}

	public TRequiredValueInfo()
	{
		_init();
		owners = new ArrayList<RequirmentOwnerInfo>();
	}

	public void addOwnerRequirement(int _ownerCompId, @Nullable TInspItem _ownerItem, String _requiredValue, String _reasonDescr, boolean _requiredToLinkedCompFrom3rdParty) {
		owners.add(new RequirmentOwnerInfo(_ownerCompId,_ownerItem,_requiredValue,_reasonDescr,_requiredToLinkedCompFrom3rdParty));
	}

	public boolean containsAnyRequirement() {
		if (owners.size() > 0)
			return true;
		return false;
	}
	
	/** Finds a request of the given component; with 'include3rdPartyReqs' any request made on behalf of a linked 3rd party component also matches */
	@Nullable public RequirmentOwnerInfo findOwnerRequirements(int _ownerCompId,boolean include3rdPartyReqs) {
		for (RequirmentOwnerInfo i : owners) {
			// With include3rdPartyReqs set, the first 3rd party request matches whatever component
			// number it carries, so the result may belong to another component.
			if (i.ownerCompNumb == _ownerCompId || (include3rdPartyReqs && i.requiredToLinkedCompFrom3rdParty))
				return i;			
		}
		return null;
	}
	
	/** Has the given component requested some value? */
	@Nullable public RequirmentOwnerInfo findOwnerRequirement(int _ownerCompId, boolean reqToLinkedCompFrom3RdParty) {
		for (RequirmentOwnerInfo i : owners) {
			// Both the component number and the 3rd party flag must match, so one component can
			// hold two separate requests, one direct and one made for a linked component.
			if (i.ownerCompNumb == _ownerCompId && i.requiredToLinkedCompFrom3rdParty==reqToLinkedCompFrom3RdParty)
				return i;			
		}
		return null;
	}
	
	/** Returns the value required by all owners, or null if nothing is required or the requests differ */
	@Nullable public String getRequiredValue() {
		// Example: requests "A", "A" give "A"; "A", "B" give null; an empty owner list also gives
		// null, so null alone does not tell conflict from no request.
		String result = null;
		for (RequirmentOwnerInfo i : owners) {
			if (result == null)
				result = i.required_Value;
			else 
				if (!result.equals( i.required_Value ))
					return null;
		}
		return result;
	}

	public boolean getWasReadOnly() {
		return wasReadOnly;
	}

	@Override public void Destroy() {
		// After Destroy the list is null, so any later call that walks owners throws
		// NullPointerException.
		owners.clear();;
		owners = null;
		super.Destroy(); 
	}
}

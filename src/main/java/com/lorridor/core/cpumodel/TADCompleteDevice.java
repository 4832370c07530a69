/*
 * A device hierarchy node with two 1-based child arrays, resource children and mode children, and
 * an immutable characteristics set matched by contains and related queries. The traversals share
 * one pattern: FEngaged marks this node as on the current path, children are visited (res then
 * mode), and fathers are visited with flags that stop them from descending again. Owner lookup,
 * owner checking, owner collection and use counting all follow that route. The node has no
 * register, address, name or timing of its own.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.runtime.classes.TListAssignOp;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;

import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TADCompleteDevice extends TDevHierarchy
{
/**
 * numRes/numMode are the used lengths of childsRes/childsMode; every loop reads slots 1..num, so
 * slot 0 is never used.
 */
public int numRes;
public TDevArray childsRes;
public int numMode;
public TDevArray childsMode;
/**
 * Characteristics of this device itself.
 */
private Set<TAnyDevice.TCPUDevices> desc;

/**
 * @param newDesc the desc to set
 */
public void setDesc(Set<TAnyDevice.TCPUDevices> newDesc) {
    // The assert only runs with assertions enabled; without them a null newDesc reaches
    // unmodifiableSet, which throws NullPointerException.
    assert newDesc != null;
    // WARNING: here we also enforce abstraction that the set assigned to desc must be immutable.
    desc = Collections.unmodifiableSet(newDesc);
}
@Override
public void _init()
{
        if (_init_called)
            {
                return;
            }
        super._init();
        // The default is the empty set, so contains() is true only for an empty wanted set until
        // setDesc is called.
        desc=TAnyDevice.EMPTY_DEVICE;
        }

/**
 * Child arrays are shared by reference, not duplicated, so calling Destroy on either instance
 * destroys arrays the other still points to.
 */
public void _copy(final TADCompleteDevice _origin) {
    super._copy(_origin);
    desc = _origin.desc;
    numRes = _origin.numRes;
    childsRes = _origin.childsRes;
    numMode = _origin.numMode;
    childsMode = _origin.childsMode;

}

public Object _clone() {
    TADCompleteDevice _inst = new TADCompleteDevice();

    _inst._copy(this);
    return _inst;
}

{
    _init();

// These resets run after _init, so they win over anything set during _init.
numRes = 0;
childsRes=null;
numMode = 0;
childsMode=null;
}
@Override
public void Destroy()
        {
        // References are cleared after destroying, so a second Destroy call skips the arrays.
        if (childsRes != null)
                {
                childsRes.Destroy();
                childsRes = null;
                }
        if (childsMode != null)
                {
                childsMode.Destroy();
                childsMode = null;
                }
        super.Destroy();
        }

@Override
  TInspItem getOwner(boolean SearchChilds, SYSTEM_PLONGINT ix, SYSTEM_PLONGINT jx, SYSTEM_PLONGINT Hops)
{
        TInspItem Result = null;
        int i = 0;
        TInspItem Item = null;
        // ix/jx are overwritten at every visited node, so on success they hold the coordinates of
        // the node whose FOwner was returned. On failure they hold those of the last node visited.
        ix.val = ii;
        jx.val = jj;
        // A node already on the current search path counts as having no owner, which ends cycles.
        if (FEngaged)
                return null;
       // A direct owner wins immediately, without any searching.
       if (FOwner == null)
       {
               FEngaged = true;
                if (SearchChilds)
                {
                        // Hops is set to 0 at the owner and incremented once per level on the way
                        // back, e.g. owner on a grandchild gives 2 here.
                        for(i = 1; i <= numRes; i++)
                                if (childsRes.a[i] != null)
                                {
                                        Item = childsRes.a[i].getOwner(true, ix, jx, Hops);
                                        if (Item != null)
                                        {
                                                Result = Item;
                                                FEngaged = false;
                                                Hops.val++;
                                                return Result ;
                                        }
                                }
                        for(i = 1; i <= numMode; i++)
                                if (childsMode.a[i] != null)
                                {
                                        Item = childsMode.a[i].getOwner(true, ix, jx, Hops);
                                        if (Item != null)
                                        {
                                                Result = Item;
                                                FEngaged = false;
                                                Hops.val++;
                                                return Result ;
                                        }
                                }
                }
                // Fathers are searched with SearchChilds=false, so the search climbs without
                // descending back into sibling branches.
                for(i = 0; i < FFathers.len(); i++)
                {
                        Item = FFathers.a[i].getOwner(false, ix, jx, Hops);
                        if (Item != null)
                        {
                                Result = Item;
                                FEngaged = false;
                                Hops.val++;
                                return Result ;
                        }
                }
                FEngaged = false;
                Result = null;
        }
        else
        {
                Result = FOwner;
                Hops.val = 0;
        }
        return Result ;
        }

@Override
  public  void checkOwners(boolean SearchChilds)
{
        int Ind = 0;
        int i = 0;
        if (FEngaged)
                return;
        // The finally block clears FEngaged even if a child or checkIt_Ex throws, so a failed
        // check does not leave the node permanently skipped.
        try {
                FEngaged = true;
                if (SearchChilds)
                {
                        for(i = 1; i <= numRes; i++)
                                if (childsRes.a[i] != null)
                                        childsRes.a[i].checkOwners(true);
                        for(i = 1; i <= numMode; i++)
                                if (childsMode.a[i] != null)
                                        childsMode.a[i].checkOwners(true);
                }
                // Owner items are checked from the last index down to 0, then the fathers are
                // checked without descending into children.
                Ind = FOwnersList.count();
                while(Ind > 0)
                {
                        Ind--;
                        ((TInspItem)FOwnersList.get(Ind)).checkIt_Ex();
                }
                Ind = FFathers.len();
                while(Ind > 0)
                {
                        Ind--;
                        FFathers.a[Ind].checkOwners(false);
                }
        }finally{FEngaged = false;
        
        
        }}

@Override
  public TObjectList getOwnerItemsDev(boolean SearchChilds, boolean insideChild, TObjectList DevicesTrack)
{
        TObjectList Result = null;
        int Ind = 0;
        int i = 0;
        TObjectList SubList = null;
        Result = null;
        // null is returned only for a node already engaged; otherwise the caller receives and owns
        // a new list.
        if (FEngaged)
                return Result;
        Result = TObjectList.create();
        SubList = null;
        try {
                FEngaged = true;
                if (SearchChilds)
                {
                        for(i = 1; i <= numRes; i++)
                        {
                                        if (childsRes.a[i] != null )
                                                SubList = childsRes.a[i].getOwnerItemsDev(true, true, DevicesTrack);
                                if (SubList != null)
                                {
                                        // laOr merges the child's items into Result, then the
                                        // temporary list is destroyed and SubList reset. This way
                                        // a null slot on the next pass cannot reuse an old list.
                                        Result.assign(SubList, TListAssignOp.laOr);
                                        SysUtils.DestroyNotNil(SubList);
                                        SubList = null;
                                }
                        }
                        for(i = 1; i <= numMode; i++)
                        {
                                if (childsMode.a[i] != null)
                                        SubList = childsMode.a[i].getOwnerItemsDev(true, true, DevicesTrack);

                                if (SubList != null)
                                {
                                        Result.assign(SubList, TListAssignOp.laOr);
                                        SysUtils.DestroyNotNil(SubList);
                                        SubList = null;
                                }

                        }
                }
                Result.assign(FOwnersList, TListAssignOp.laOr);
                // Each node that reaches this point is appended to DevicesTrack, giving the caller
                // the set of devices visited.
                if (DevicesTrack != null)
                        DevicesTrack.add(this );
                Ind = FFathers.len();
                SubList = null;
                while(Ind > 0)
                {
                        Ind--;
                        SubList = FFathers.a[Ind].getOwnerItemsDev(false, false, DevicesTrack);

                        if (SubList != null)
                        {
                                Result.assign(SubList, TListAssignOp.laOr);
                                SysUtils.DestroyNotNil(SubList);
                                SubList = null;
                        }

                }
                }finally{
                        FEngaged = false;
                }                
                
                return Result;
}

        @Override
         public boolean contains(final Set<TAnyDevice.TCPUDevices> dsc) {
        // True when desc has every wanted characteristic; an empty dsc is always contained.
        return desc.containsAll(dsc);
}

@Override
     public boolean doesNotContain(final Set<TAnyDevice.TCPUDevices> dsc) {
        return TAnyDevice.isIntersectEmpty(dsc,desc);
}

@Override
   public boolean containsYesNo(final  Set<TAnyDevice.TCPUDevices> DescYes, final Set<TAnyDevice.TCPUDevices> DescNo) {
        // Needs every DescYes item and no DescNo item, e.g. desc {A,B}, yes {A}, no {C} gives
        // true, while no {B} gives false.
        if (desc.containsAll(DescYes )  && TAnyDevice.isIntersectEmpty(DescNo,desc)) {
                return  true;
        } else {
                return  false;
        }
}

@Override
 public TStringList     getChildsDev(final Set<TAnyDevice.TCPUDevices> wanted)
{
        // Returns flat string pairs ii, jj per matching child, e.g. two matches give four entries.
        // Resource children are searched recursively, mode children only one level deep.
        TStringList ret = new TStringList();
        TStringList tmpsl = null;
        int i = 0;
        TDevHierarchy tmpd =null;
        if (childsRes!=null)
        {
                for(i = 1; i <= numRes; i++)
                        if (childsRes.a[i] != null)
                        {
                                tmpd = childsRes.a[i];
                                if (tmpd.contains(wanted) == true)
                                {
                                        ret.add(String.valueOf(tmpd.ii  ));
                                        ret.add(String.valueOf(tmpd.jj  ));
                                }
                                tmpsl = tmpd.getChildsDev(wanted);
                                ret.addStrings(tmpsl);
                                tmpsl.Destroy();
                        }
        }
        if (childsMode!=null)
        {
                for(i = 1; i<= numMode; i++)
                        if (childsMode.a[i] != null)
                        {
                                tmpd = childsMode.a[i];
                                if (tmpd.contains(wanted) == true)
                                {
                                        ret.add(String.valueOf(tmpd.ii ));
                                        ret.add(String.valueOf(tmpd.jj));
                                }
                        }
                return ret;
        }
        return ret;
}

        @Override
        public void     useDevice(final  int From, final  String UsedBy)
{
        int i = 0;
        if (FEngaged)
                return;
        FEngaged = true;
        // FUsed counts how many times this node has been marked used; releaseDevice decrements it.
        FUsed++;
        if (From >= 0)
        {
                if (childsRes != null)
                {
                        for( i = 1; i <= numRes; i++)
                                if (childsRes.a[i]  != null)
                                        childsRes.a[i].useDevice(1, UsedBy);
                }
                if (childsMode != null)
                {
                        for(i = 1; i <= numMode; i++)
                                if (childsMode.a[i]  != null)
                                        childsMode.a[i].useDevice(1, UsedBy);
                }
        }

        // Only fathers not already engaged are visited, with From=-1 so they do not go back down
        // to their children.
        for (i = 0; i < FFathers.len(); i++)
                if (FFathers.a[i]  != null)
                        if (!FFathers.a[i].FEngaged)
                                FFathers.a[i].useDevice(-1, UsedBy);
        FEngaged = false;
}

@Override
  public void     releaseDevice(final  int From )
{
        int i = 0;
        if (FEngaged)
                return;
        FEngaged = true;
        // Releasing a node whose count is already 0 does nothing and does not propagate, so extra
        // releases cannot push FUsed below zero.
        if (FUsed > 0)
        {
                FUsed--;
                if (From > -1)
                {
					  if (childsRes != null)
                                {
                                        for(i = 1; i <= numRes; i++)
                                                if (childsRes.a[i] != null)
                                                        childsRes.a[i].releaseDevice(1);
                                }
                                if (childsMode != null)
                                {
                                        for(i = 1; i <= numMode; i++)
                                                if (childsMode.a[i] != null)
                                                        childsMode.a[i].releaseDevice(1);
                                }
                }

                for( i = 0; i < FFathers.len(); i++)
                        if (FFathers.a[i]  != null)
                                if (!FFathers.a[i].FEngaged)
                                        FFathers.a[i].releaseDevice(-1);
        }
        FEngaged = false;
}

                @Override
public void writePins(final  TImgIndxsArrWithWrtPos Dst )
{
        int i = 0;
        // Only resource children contribute pins after the leading zero; mode children are never
        // written.
        Dst.writeInt( 0);
        if (childsRes == null)
                return ;
        for( i = 1; i <= numRes; i++)
                if (childsRes.a[i] != null)
                        childsRes.a[i].writePins(Dst);
}
    @Override
    public Set<TAnyDevice.TCPUDevices> getCharacteristics() {
        return desc;
    }

    @Override
    public Set<TAnyDevice.TCPUDevices> getRWaccess(final Set<TAnyDevice.TCPUDevices> wanted) {
        // The device has no register access, address or name of its own, so these return empty,
        // undefined and "".
        return TAnyDevice.EMPTY_DEVICE;
    }

    @Override
    public BigInteger getDevAddress(final Set<TAnyDevice.TCPUDevices> wanted) {
        return UNDEFINED_REGISTER_ADDRESS;
    }

        @Override
        public long getDevValidityMask(final Set<TAnyDevice.TCPUDevices> wanted) {
                // -1 has all 64 bits set, marking every bit of the value as valid.
                return    -0x01; // tricky solution, to assume, that whole value fields will be valid.
}

@Override
 public String                 getDevName(final Set<TAnyDevice.TCPUDevices> wanted)
{
        return "";
}

        @Override
  public int tryTiming(final TDevHierarchy OwnerPresc, final double Clock, final double Prs, final double LastPrs)
{
        int Result = 0;
        Result = 1;
        // Timing is reported through DelphiSystem.Assert(false, ...); 1 is returned only if that
        // call returns normally.
        DelphiSystem.Assert(false,"Device "+getDeviceName()+" should't implement timing functionality");
        return Result;
}

}//class TADCompleteDevice

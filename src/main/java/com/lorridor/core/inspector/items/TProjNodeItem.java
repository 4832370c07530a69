/*
 * Offers as choices the names of the project's enabled components and, optionally, the target
 * processor, and checks that the selected text is one of them. The bit mask FShowProjNodes selects
 * what is listed: bit 1 turns on components, bit 2 the target processor, and bit 4 inherited
 * (predecessor) components. Inherited components only show when bit 1 is also set. The mask is
 * saved and loaded as three booleans.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;

/**
 * A specific Project-related item, lists the enabled components of the Project
 * and optionally the target processor.
 *
 */
public class TProjNodeItem extends TVrntItem 
{
	/**
	 * Bit mask read and written through the getShow/setShow pairs; init sets it to 1, so only
	 * non-inherited components are listed by default.
	 */
	public int FShowProjNodes;

	public void _init()
    {
        if(_init_called)
            return;	
        super._init();
	}
/**
 * <b>WARNING!</b>
 * Do not use directly! Use constructor instead.
 */
public TProjNodeItem()
{
    super();
    _init();
}
public void _copy(TProjNodeItem _origin)
{
    super._copy(_origin);
    FShowProjNodes = _origin.FShowProjNodes;
}
public Object _clone()
{
    TProjNodeItem dest = new TProjNodeItem();
    dest._copy(this);
    return dest;
}
        public TProjNodeItem(TInspList List)
	{
		super(List);
		_init();
	}

    /**{@inheritDoc} */
    @Override
	public void init()
	{
		super.init();
		FShowProjNodes = 1;
	}

    /**{@inheritDoc} */
    @Override
	public TStringList getItems(TImgIndxsArr imageIndexes)
	{
        TStringList Result = null;

		Result=new TStringList();
		TProject project = FList.PE_Sts.Project;
		if(project != null) {
            TCompnt bean = null;
			// The loop condition only gates the whole walk on bit 1; getNextEnabledCompnt is
			// called with the previous component, starting from null, until it returns null.
			while(getShowBeans()) 
            {
                bean = project.getNextEnabledCompnt(bean);
                if(bean == null) break;
                // Predecessor components are skipped unless inherited components are shown.
                if(bean.NodeInfo.Predecessor) 
                {
                    if(!getShowInhrBeans())
                        continue;
                }
				Result.add(bean.getCompName());
				if(imageIndexes != null) 
                {
					// Every listed name gets image index 0, keeping imageIndexes aligned with the
					// list.
					imageIndexes.add(0);
				}// endif
			}//endwhile
			// The target processor, when shown and set, is appended after all components.
			if(getShowTargetCpu()) 
            {
				if(project.getTargetProcessor() != null) 
                {
					Result.add(project.getTargetProcessor().getCompName());
					if(imageIndexes != null) 
                    {
						imageIndexes.add(0);
					}// endif
				}// endif
			}// endif
		}// endif
        return Result;
		
	}

	public boolean getShowBeans()
	{
		if((1 & FShowProjNodes) != 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setShowBeans(boolean Show)
	{
		if(Show)
		{
			FShowProjNodes |= 1;
		}
		else
		{
			FShowProjNodes &= ~1;
		}
	}

	public boolean getShowTargetCpu()
	{
		if((2 & FShowProjNodes) != 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setShowTargetCpu(boolean Show)
	{
		if(Show)
		{
			FShowProjNodes |= 2;
		}
		else
		{
			FShowProjNodes &= ~2;
		}
	}

	public boolean getShowInhrBeans()
	{
		// Inherited components need both bit 1 and bit 4: a mask of 4 alone reports false, a mask
		// of 5 reports true.
		if(((1 & FShowProjNodes) != 0) &&
						((4 & FShowProjNodes) != 0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setShowInhrBeans(boolean Show)
	{
		if(Show)
		{
			FShowProjNodes |= 4;
		}
		else
		{
			FShowProjNodes &= ~4;
		}
	}

    /**{@inheritDoc} */
    @Override
	public void loadItem(TAbstractStorage Strg)
	{
       super.loadItem(Strg);

       // The current flags are the defaults for absent keys. ShowInhrBeans is read last, so its
       // default depends on the ShowBeans value just loaded: with ShowBeans false and the key
       // absent, bit 4 is cleared.
       setShowBeans(Strg.loadBoolean("ShowBeans", getShowBeans()));
       setShowTargetCpu(Strg.loadBoolean("ShowTargetCPU", getShowTargetCpu()));
       setShowInhrBeans(Strg.loadBoolean("ShowInhrBeans", getShowInhrBeans()));
	}

    /**{@inheritDoc} */
    @Override
	public void saveItem(TAbstractStorage Strg, int options)
	{
       super.saveItem(Strg, options);

       Strg.saveBoolean("ShowBeans", getShowBeans());
       Strg.saveBoolean("ShowTargetCPU", getShowTargetCpu());
       Strg.saveBoolean("ShowInhrBeans", getShowInhrBeans());
	}

    /**{@inheritDoc} */
    @Override
	public void check()
	{
        TStringList items = null;

		super.check();
		if(getText().length() == 0) {
			setError("No name selected");
		} else {
			items = getItems(null);
			// The choice list is rebuilt on each check and destroyed afterwards.
			if(items.indexOf(getText()) < 0) setError("Unknown name");
			items.Destroy();
		}// endif
	}
}

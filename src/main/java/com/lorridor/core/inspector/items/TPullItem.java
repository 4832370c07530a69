/*
 * Lets the user pick a pull-resistor mode for the pins or ports linked to this item.
 * getRequestedPull reads the wanted mode from the item text or index. getSelectedPullWithErr then
 * resolves it on the target processor, either for the directly linked FPeriphery or for every port
 * item found by getPullAccess, and retries other modes when those ports disagree. check stores the
 * outcome in FSelPull and reports it as error, warning or OK text, and makeDefines turns it into a
 * macro define. When the processor supports the pin functional properties model, the item is not
 * displayed and its own checks and defines are skipped.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;

import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

/**
 * Inspector item selecting the pull resistor mode of the pin(s) or port(s)
 * it is connected to.
 */
public class TPullItem extends TPrphCtrl
{

	/**
	 * Holds the mode resolved by check; no other method in this class writes it.
	 */
	public Cmpnts.TPullMode FSelPull = Cmpnts.TPullMode.pullOFF;
	
	public void _init()
	{
		if (_init_called) {
			return;
		}
		super._init();
	}

	public TPullItem() {
		_init();
	}

	public void _copy(TPullItem _origin) {
		super._copy(_origin);
		FSelPull = _origin.FSelPull;
	}

	public Object _clone() {
	      TPullItem dest = new TPullItem();
	      dest._copy(this);
	      return dest;
	}

	public TPullItem(TInspList List) {
		super(List);
		_init();
	}
	
	public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
		return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
	}

	// Finds the port items using this pull resistor, optionally collects them
	// into PrphItmsList and returns the last one found.
	public TPrphItem getPullAccess(boolean InclPrphAccess, Set<TAnyDevice.TCPUDevices> Access, TObjectList PrphItmsList)
	{
		TPrphItem Result = null;
		TInspItem Item;
		int Ind;
		TInspList List;
		TCpu MainCpu;
		TObjectList ItmsList;

		// The start set is the widest access to accept; each linked port item then narrows it by
		// intersection.
		if (InclPrphAccess)
		{
			Access.clear();
			Access.addAll(TAnyDevice.CPU_DEVICES_Pin_IOPort_1_portInput_portOutput_8_16_32_PullUp_PullDown_PullsOff);
		}
		else
		{
			Access.clear();
			Access.addAll(TAnyDevice.CPU_DEVICES_PullUp_PullDown_PullsOff);
		}
		List = getMainList();
		// For a component list with a bean, the bean's property list is searched instead.
		if ((List instanceof TCompntList)&&(((TCompntList)List).getBean() != null))
			List = ((TCompntList)List).getBean().PropList;
		MainCpu = getTargetProcessor();
		if ((List != null)&&(List.getCount() > 0)&&(MainCpu != null))
		{
			ItmsList = TObjectList.create();
			try
			{
				List.getAllItems(ItmsList, false);
				Ind = ItmsList.count();
				// Scanning runs from the end, so the returned item is the matching one nearest the
				// start of ItmsList.
				while (Ind > 0)
				{
					Ind--;
					Item = (TInspItem)ItmsList.get(Ind);
					// An item counts only if it is a port item linked to this pull item and its
					// selected peripheral exists on the processor.
					if ((Item instanceof TPortItem)&&(((TPortItem)Item).FPullResistor == this)&&MainCpu.existRes(((TPortItem)Item).getSelPeripheral()))
					{
						Result = (TPrphItem)Item;
						if (PrphItmsList != null)
							PrphItmsList.add(Result);
						// The caller's Access set is narrowed in place to the intersection.
						Access.retainAll(((TPortItem)Item).getPrphAccess());
					}
				}
			}
			finally
			{
				ItmsList.Destroy();
			}
		}
		return Result;
	}

	public void check()
	{
		super.check();
		StringBuffer ErrStr;
		TCpu MainCpu;
		
		MainCpu = getTargetProcessor();
		// When the pin functional properties model is supported, nothing is checked and FSelPull
		// keeps its value.
		if (MainCpu == null || !MainCpu.isPinFunctionalPropertiesModelSupported())
		{
			if (this.FIndex < 0)
			{
				// A negative FIndex means nothing is selected.
				this.setError("Unassigned pull resistor");
				this.FSelPull = Cmpnts.TPullMode.pullAUTO;
			}
			else
			{
				ErrStr = new StringBuffer();
				this.FSelPull = getSelectedPullWithErr(true, ErrStr);
				if (this.FSelPull == Cmpnts.TPullMode.pullAUTO)
					this.setError(ErrStr.toString());
				else
				{
					// Messages prefixed "W:" become warnings, copied from position 3 so the prefix
					// is dropped; other messages are not shown when a mode was resolved.
					if (ErrStr.toString().startsWith("W:"))
						this.setWarning(SYSTEM.Copy(ErrStr, 3, ErrStr.length()));
					else
						this.setExtraTextOK(DevsProc.pullToString(this.FSelPull));
					symbolValue = DevsProc.pullToSymbol(this.FSelPull); 
				}
			}
		}
	}

	public Cmpnts.TPullMode getSelectedPull()
	{
		Cmpnts.TPullMode Result;
		StringBuffer _ErrStr = new StringBuffer();
		// With RetWarn false the per-pin counts are skipped, and the message text is discarded.
		Result = getSelectedPullWithErr(false, _ErrStr);
		return Result;
	}
	
	// Counts the pins of the port that do not support the given pull mode
	public int getSelectedPullWithErr_checkPortPins(String PortName, TCpu MainCpu, Cmpnts.TPullMode PullMode)
	{
		int Result;
		Cmpnts.TPullMode tmpPM;
		StringBuffer _ErrStr = new StringBuffer();
		int ChInd;
		String PinName;
		TStringList Chlds;
	
		Result = 0;
		PinName = "";
		// While FInsideGetItems is set, the pin scan is skipped and 0 is returned.
		if (FInsideGetItems)
			return Result;

		Chlds = MainCpu.getChilds(PortName, TAnyDevice.CPU_DEVICES_Pin_IOport, TAnyDevice.EMPTY_DEVICE, null);
		ChInd = Chlds.count();
	
		while (ChInd > 0)
		{
			ChInd--;
			PinName = Chlds.get(ChInd);
			// A throwaway buffer and a null item are passed, so per-pin messages are lost. A pin
			// counts when the mode it would get differs; for example, 2 of 8 pins falling back
			// gives 2.
			tmpPM = MainCpu.selectPullMode(PinName, PullMode, MainCpu.getResAttr(PinName), null, _ErrStr);
			if (tmpPM != PullMode)
				Result++;
		}
		Chlds.Destroy();
		return Result;
	}
	
	public Cmpnts.TPullMode getSelectedPullWithErr(boolean RetWarn, StringBuffer ErrStr)
	{
		Cmpnts.TPullMode Result;
		Set<TAnyDevice.TCPUDevices> Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
		TPrphItem prphItm;
		int Ind = 0;
		boolean ReTryParticularPull;
		TCpu mainCpu;
		String prphItmSelPrph;
		Cmpnts.TPullMode ReqPullMode;
		Cmpnts.TPullMode OrigReqPullMode;
		Cmpnts.TPullMode NextPullMode;
		int WarnPins;
		TObjectList PrphItmsList;
		TPrphItem curPrphItm;

		ReTryParticularPull = false;
		mainCpu = getTargetProcessor();
		WarnPins = 0;
		PrphItmsList = null;
		// A directly linked peripheral is used with its own access set. Otherwise every port item
		// linked to this item is gathered, and Access becomes their common access.
		if (this.FPeriphery != null)
		{
			prphItm = this.FPeriphery;
			Access = this.FPeriphery.getPrphAccess();
		}
		else
		{
			PrphItmsList = TObjectList.create();
			prphItm = getPullAccess(true, Access, PrphItmsList);
		}
		if (prphItm == null)
			prphItmSelPrph = "";
		else
			prphItmSelPrph = prphItm.getSelPeripheral();
	
		try
		{
			if ((mainCpu != null)&&mainCpu.existRes(prphItmSelPrph))
			{
				ReqPullMode = getRequestedPull();
				OrigReqPullMode = ReqPullMode;
				// Each pass resolves ReqPullMode for the main peripheral and requires every other
				// gathered peripheral to get the same mode; a mismatch may pick another candidate
				// and repeat the pass.
				do // until not ReTryParticularPull
				{
					ReTryParticularPull = false;
					Result = mainCpu.selectPullMode(prphItmSelPrph, ReqPullMode, Access, this, ErrStr);
					if (PrphItmsList != null)
					{
						Ind = PrphItmsList.count();
						while (Ind > 0)
						{
							Ind--;
							curPrphItm = (TPrphItem)PrphItmsList.get(Ind);
							if (curPrphItm != prphItm)
							{
								NextPullMode = mainCpu.selectPullMode(curPrphItm.getSelPeripheral(), ReqPullMode, Access, this, ErrStr);
								if (Result != NextPullMode)
								{
									Result = Cmpnts.TPullMode.pullAUTO;
						          
									// Retry with another pull mode that all peripherals may share
									if (!FInsideGetItems)
									{
										// After a mismatch, pullOFF is tried first, then each
										// following mode, skipping the original request; once past
										// pullDOWN no retry is made. If pullOFF was the original
										// request, it is skipped and the mode after it is tried.
										if (ReqPullMode == OrigReqPullMode)
											ReqPullMode = Cmpnts.TPullMode.pullOFF;
										else
											ReqPullMode = ReqPullMode.next();
								          
										if (ReqPullMode.isLeqThan(Cmpnts.TPullMode.pullDOWN) && ReqPullMode == OrigReqPullMode)
											ReqPullMode = ReqPullMode.next();

										if (ReqPullMode.isLeqThan(Cmpnts.TPullMode.pullDOWN))
										{
											ReTryParticularPull = true;
											break;
										}
									}
									// If the other peripheral cannot resolve the original request,
									// selectPullMode's own message is kept; in every other case it
									// is replaced by the differing-pulls text.
									if ((NextPullMode == Cmpnts.TPullMode.pullAUTO)&&(ReqPullMode == OrigReqPullMode))
									{
										break;
									}
									{
										ErrStr.setLength(0);
										ErrStr.append("Pull resistor for each peripheral is different");
										break;
									}
								}
									else if (RetWarn)
									{
										// Pins are counted only for peripherals whose access
										// includes d_VariedPins, and only when the modes agreed.
										if (curPrphItm.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_VariedPins))
											WarnPins += getSelectedPullWithErr_checkPortPins(curPrphItm.getSelPeripheral(), mainCpu, Result);
									}
							}
						}
					}
					else
						if (RetWarn)
						{
							if (Access.contains(TAnyDevice.TCPUDevices.d_VariedPins))
								WarnPins += getSelectedPullWithErr_checkPortPins(prphItmSelPrph, mainCpu, Result);
						}
				} while (ReTryParticularPull);
			}
			else
			{
				// Without a processor or an existing peripheral resource, the mode comes from the
				// access set alone; the message set here is shown by check only when the result is
				// pullAUTO.
				Result = DevsProc.devsproc_selectPullMode(getRequestedPull(), Access); 
				if (prphItmSelPrph.length() == 0)
				{
					ErrStr.setLength(0);
					ErrStr.append("Unassigned pin/port");
				}
				else
				{
					ErrStr.setLength(0);
					ErrStr.append("Pin/port does not support selected pull resistor");
				}
			}
		}
		finally
		{
			// The list exists only when getPullAccess gathered the peripherals.
			if (PrphItmsList != null)
				PrphItmsList.Destroy();
 		}
	
		// A pin-count warning is built only for a resolved mode. With a named port it replaces the
		// message; otherwise it is appended, e.g. "W:Selected pull resistor is not supported for 3
		// pin(s) of the selected port(s)".
		if (Result != Cmpnts.TPullMode.pullAUTO)
			if (WarnPins > 0)
			{
				if (prphItmSelPrph.length() != 0)
				{
					ErrStr.setLength(0);
					ErrStr.append("W:Selected pull resistor is not supported for " + String.valueOf(WarnPins) + " pin(s) of the port " + prphItmSelPrph);
				}
				else
					ErrStr.append("W:Selected pull resistor is not supported for " + String.valueOf(WarnPins) + " pin(s) of the selected port(s)");
			}
		return Result;
	}

	public Cmpnts.TPullMode getRequestedPull()
	{
		Cmpnts.TPullMode Result;
		// Known phrases are matched exactly. Any other text falls back to FIndex, read as an
		// ordinal of TPullMode, so index 2 gives values()[2] and a negative index gives pullAUTO.
		if (("no pull resistor".contentEquals(getText())) || ("no pull".contentEquals(getText())))
			Result = Cmpnts.TPullMode.pullOFF;
		else
		if ("pull up".contentEquals(getText()))
			Result = Cmpnts.TPullMode.pullUP;
		else
		if ("pull down".contentEquals(getText()))
			Result = Cmpnts.TPullMode.pullDOWN;
		else
		if ("pull up or no pull".contentEquals(getText()))
			Result = Cmpnts.TPullMode.pullAUTOUP;
		else
		if ("pull down or no pull".contentEquals(getText()))
			Result = Cmpnts.TPullMode.pullAUTODOWN;
		else
		if ("autoselected pull".contentEquals(getText()))
			Result = Cmpnts.TPullMode.pullAUTO;
		else
		if (("no initialization".contentEquals(getText())) || ("no init".contentEquals(getText())))
			Result = Cmpnts.TPullMode.pull_NO_INIT;
		else
		if (this.FIndex < 0)
			Result = Cmpnts.TPullMode.pullAUTO;
		else
			Result = Cmpnts.TPullMode.values()[this.FIndex];
		return Result;
	}

	// Hidden when the target processor supports the pin functional properties model
	public boolean getVisible() {
		// In CDE status the processor check is skipped and the inherited visibility applies.
		if (!this.getPE_Sts().CDE) {
			TCpu targetCpu = getTargetProcessor();
			if (targetCpu != null && targetCpu.isPinFunctionalPropertiesModelSupported()) 
				return false;
		}
		return super.getVisible();
	}
	
	public Types.DisplayItemIn getVisibleIn() {
		// Unlike getVisible, this check does not depend on CDE status.
		TCpu targetCpu = getTargetProcessor();
		if (targetCpu != null && targetCpu.isPinFunctionalPropertiesModelSupported()) 
			return Types.DisplayItemIn.NOT_DISPLAYED;
		return super.getVisibleIn();
	}
	
	public void makeDefines(TMP_Bindings mpBinding) {
		super.makeDefines(mpBinding);

		TCpu MainCpu = getTargetProcessor();
		// A define is made only for a directly linked peripheral, and only when the pin functional
		// properties model is not supported.
		if (this.FPeriphery != null && (MainCpu == null || !MainCpu.isPinFunctionalPropertiesModelSupported())) 
		{
			Set<TAnyDevice.TCPUDevices> Access = this.FPeriphery.getPrphAccess();
	
			Cmpnts.TPullMode SelPull = getSelectedPull();
			// The selected mode is reduced to the variant the access set allows. pullAUTO yields
			// no define; otherwise FSymbol plus "Variant" is bound to the mode's symbol.
			SelPull = DevsProc.pullVariant(SelPull, Access); 
			if (SelPull != Cmpnts.TPullMode.pullAUTO) 
				mpBinding.addDefine(this.FSymbol + "Variant", DevsProc.pullToSymbol(SelPull));
		}
	}
}

/*
 * Adjusts the HCS12 model's interrupt and event priority handling on top of the HCS12X model.
 * "medium priority" is treated as "minimal priority". Choosing "interrupts enabled" for a single
 * event over a 0..1 limit range gets a warning, unless the base class already gave one or
 * currEventPriority is -2. An interrupt whose owner has selected priority 0, or that has no owner,
 * is rejected when a different vector already has a user asking for priority 0.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.cpu.TInterruptUser;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

import java.util.Collection;
import java.util.Map;

public class THCS12DataDrivenCpuModel extends THCS12XDataDrivenCpuModel_Pred
{

    @Override
    public void _init() {
           if (_init_called) { return; }
            super._init();
    };

	public THCS12DataDrivenCpuModel(IComponentReference compRef, TPE_Sts sts) {
            super(compRef, sts);
            _init();
	}

        
	public THCS12DataDrivenCpuModel(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) {
            super(cpuRef, PE_Sts, NoBean);
            _init();
        }

	@Override
	public int getSelPriorityValue(String Priority, int Pocet, TPLimit Limits)
	{
		int Result = 0;
		// The base class is asked for the "minimal priority" value in place of "medium priority";
		// every other name is passed on unchanged.
		if("medium priority".contentEquals(Priority))
		{	//medium priority is mapped to minimal priority
			Result = super. getSelPriorityValue("minimal priority", Pocet, Limits);
			return Result;
		}
		Result = super. getSelPriorityValue(Priority, Pocet, Limits);
		return Result;
	}

	@Override
	public int getSameAsIntEventPriority(int Pocet, TPLimit Limits, int currEventPriority)
	{
		StringBuffer dummy = new StringBuffer();		//the warning message is discarded
		// Same-as-interrupt events get the value of "interrupts disabled".
		return getSelEventPriorityValue("interrupts disabled", Pocet, Limits, currEventPriority, dummy);
	}

	@Override
	public int getSelEventPriorityValue(String Priority, int Pocet, TPLimit Limits, int currEventPriority, StringBuffer WarnMsg)
	{
		int Result = 0;
		Result = super. getSelEventPriorityValue(Priority, Pocet, Limits, currEventPriority, WarnMsg);

		// The warning is added only for a single item with limits exactly 0..1, when
		// currEventPriority is not -2 and the base class left WarnMsg empty, so an earlier message
		// is never overwritten.
		if((currEventPriority != -2)		
			  && (WarnMsg.length() == 0) && ((Pocet == 1) && (Limits.getCurFrom() == 0) && (Limits.getCurTill() == 1)))
		{	
			if("interrupts enabled".contentEquals(Priority))
			{	
				WarnMsg.setLength(0);
				WarnMsg.append("Enabling interrupt in the event may cause problems, see documentation for details (Chapter Priority)");		
			}
		}	
		return Result;
	}

	@Override
	public String checkInterrupt(TIntrItem ownerItem, String intVector)
	{
		String Result = "";
		int intrpriority;
		String duplIntvect;
		Result = super. checkInterrupt(ownerItem, intVector);
		// The extra check runs only after the base check passes, and only for a missing owner or
		// an owner whose selected priority is 0.
		if((Result.length() == 0) && ((ownerItem == null) || ((ownerItem.FIntPriority != null) && (ownerItem.FIntPriority.FSelPriority == 0))))
		{	
			for(Map.Entry<String, Collection<TInterruptUser>> vectorAndUsers: interruptUsers.entrySet()) {
				duplIntvect = vectorAndUsers.getKey();
				// Users of the same vector are skipped; the first user of any other vector found
				// with requested priority 0 ends the scan with an error naming that vector.
				if(!duplIntvect.equals(intVector)) {
					for(TInterruptUser user: vectorAndUsers.getValue()) {
						intrpriority = user.reqPriority;
						if(intrpriority == 0) {
							Result = "High interrupt priority sharing error, it is already used by interrupt vector: " + duplIntvect;
							return Result;
						}
					}
				}
			}
		}	
		return Result;
	}
}

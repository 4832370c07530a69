/*
 * Gives scripts an integer inspector item's value and bounds as BigInteger, casting the inherited
 * item field to TIntgItem on each call.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.service.scriptapi.IPExInspectorIntegerItemAPI;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;

public class PExInspectorIntegerItemAPI extends PExInspectorItemAPI implements IPExInspectorIntegerItemAPI {

	public PExInspectorIntegerItemAPI(@NonNull TExecutingScriptType scriptType, @NonNull TIntgItem itm) {
		super(scriptType, itm);
	}
	
	public BigInteger getBigIntValue() {
		return ( (TIntgItem)item ).getValue();
	}
	
	public BigInteger getMinValue() {
		return ( (TIntgItem)item ).getMinValue(); 
	}
	
	public BigInteger getMaxValue() {
		
		// When the stored maximum is below the minimum, no maximum is reported; for example min 10
		// and max 0 gives null, while min 0 and max 10 gives 10.
		if ( ( (TIntgItem)item ).getMaxValue().compareTo( ( (TIntgItem)item ).getMinValue() ) < 0 )
			return null;
		else
			return ( (TIntgItem)item ).getMaxValue(); 		
	}
	
	@Deprecated
	public long getValue() {
		// BigInteger.longValue keeps only the low 64 bits, so values outside the long range come
		// back wrapped.
		return ((TIntgItem)item).getValue().longValue();
	}

}

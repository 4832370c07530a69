/*
 * Adds processor-level lookups to the component API: the family, control registers, their bit
 * fields, and special-register lookups by peripheral function. Bit-field lookups go through
 * getRegister first and return null if the register is missing.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.service.scriptapi.IPExBitFieldAPI;
import com.lorridor.core.service.scriptapi.IPExProcessorAPI;
import com.lorridor.core.service.scriptapi.IPExRegisterAPI;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

public class PExProcessorAPI extends PExComponentAPI implements IPExProcessorAPI {

	public PExProcessorAPI(@NonNull TExecutingScriptType scriptType, @NonNull TCpu component) {
		super(scriptType, component);
		
	}
	
	public @NonNull String getFamily() {
		return ( (TCpu)fComponent ).getFamily();
	}

	public @Nullable IPExRegisterAPI getRegister(@NonNull String regName) {
		// Null-checks the component before the register lookup.
		if ((TCpu)fComponent == null)
			return null;
		// A register name with no control register device gives null, and null also flows out of
		// both getBitField overloads.
		TControlRegDevice register = (TControlRegDevice) ( (TCpu)fComponent ).getControlRegisterDevice(regName);
		if(register != null)
			return new PExRegisterAPI(register);
		else
			return null;
	}

	public @Nullable IPExBitFieldAPI getBitField(@NonNull String regName, @NonNull String bitName){
		IPExRegisterAPI register = getRegister(regName);
		if(register != null) {
			return register.getBitField(bitName);
		} else {
			return null;
		}
	}
	
	/**
	 * The bit is matched by position within the register; see PExRegisterAPI.getBitField(int).
	 */
	public @Nullable IPExBitFieldAPI getBitField(@NonNull String regName, int bitPosition){
		IPExRegisterAPI register = getRegister(regName);
		if(register != null) {
			return register.getBitField(bitPosition);
		} else {
			return null;
		}
	}

	public @Nullable String getPeripheralFeature(@NonNull String peripheral, @NonNull String feature) {
		String ret = ( (TCpu)fComponent ).getSpecialRegisterByFunction(peripheral, feature, false);
		// A result of "#" is turned into null, so scripts see one "not found" value.
		return "#".equals(ret) ? null : ret;
	}
}

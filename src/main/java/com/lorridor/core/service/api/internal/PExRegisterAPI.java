/*
 * Gives scripts a control register's address, width, reset value and bit fields. Bit fields can be
 * found by name, by bit position, or all at once. Each result is a new PExBitFieldAPI paired with
 * this register.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.cpumodel.TBitsGroup;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.service.scriptapi.IPExBitFieldAPI;
import com.lorridor.core.service.scriptapi.IPExRegisterAPI;
import com.lorridor.runtime.classes.TListEnumerator;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;
import java.util.ArrayList;

public class PExRegisterAPI implements IPExRegisterAPI {
	
	@NonNull
	TControlRegDevice register;
	
	PExRegisterAPI(@NonNull TControlRegDevice register) {
		this.register = register;
	}

    public @Nullable BigInteger getAddress() {
    	// The address includes the base and may be null.
    	return register.getAddressWithBase();
    }
    
    public int getWidth() {
    	return register.Width;
    }

    public @NonNull String getHint() {
    	return register.getRegisterName();
    }

    public @NonNull BigInteger getReset() {
    	return register.getAfterResetSetBits();
    }
    
    /**
     * Returns the first group whose name equals bitName. Unlike the position lookup, groups marked
     * unused are not filtered out.
     */
    public @Nullable IPExBitFieldAPI getBitField(String bitName){
    	
    	TBitsGroup bitfield;
    	for (TObject bitfield0 : register.BitsGroups) {
    		bitfield = (TBitsGroup)bitfield0;
    		if(bitName.equals(bitfield.getName())) {
    			return new PExBitFieldAPI(register, bitfield);
    		}
    	}

        return null;
    }
    
    public @Nullable IPExBitFieldAPI getBitField(int bitPosition){
    	
        TBitsGroup bitfield = null;	
	   	TListEnumerator list = register.BitsGroups.getEnumerator();
	   	
	   	while(list.moveNext())
	   	{
	   		TBitsGroup bitGroup = (TBitsGroup)list.getCurrent();
	   		// A group covers offset through offset+width-1. For offset 4 and width 3, positions 4,
	   		// 5 and 6 match and 7 does not. The first covering group wins.
	   		if(bitGroup.getOffset()<=bitPosition && (bitGroup.getOffset()+bitGroup.getWidth()-1)>=bitPosition) {
	   			bitfield = bitGroup;
	   			break;
	   		}
	   	}

            // A position in an unused group, or one not covered by any group, gives null.
            if (bitfield == null || bitfield.isUnused()) {
            	return null;
            }
            return new PExBitFieldAPI(register, bitfield);
    			
    }

	public @Nullable IPExBitFieldAPI[] getAllBitFields() {
		// Gives null when the register has no groups. If every group is unused, an empty array
		// comes back instead.
		if(register.BitsGroups.count() == 0)
			return null;
    	
		ArrayList<IPExBitFieldAPI> bitfields = new ArrayList<IPExBitFieldAPI>();
    	for (TObject bitfield0 : register.BitsGroups) {
    		TBitsGroup bitfield = (TBitsGroup) bitfield0;
    		if(!bitfield.isUnused()) {
	            bitfields.add(new PExBitFieldAPI(register, bitfield));
    		}
    	}

        return bitfields.toArray(new PExBitFieldAPI[0]);
    }

}

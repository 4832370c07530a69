package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;

/**
 * Interface represents an ordered set of register configuration steps. 
 * Each register configuration step is represented by {@link IRegisterConfigurationStep}
 * and it contains set of modifications for registers that can be performed in this configuration step.
 * A modification is represented by {@link IRegisterModification}.
 */
public interface IRegisterConfigSequence {
	/**
	 * Interface representing register config step: step name and set of register modifications. 
	 */	
	public interface IRegisterConfigurationStep {
		/**
		 * Returns unique identifier of this configuration step name.
		 * 
		 * @return name of this configuration step.
		 */
		public String getName();

		/**
		 * Returns configuration step description that precisely describes configuration
		 * stage at which this step is applied.
		 * 
		 * @return configuration step description.
		 */
		public String getDescription();

		/**
		 * Collects set of register modifications in registers for this
		 * configuration step. Each element is an effective modification of one
		 * register in this configuration step. Effective modification is combination
		 * of all modifications for this register in this configuration step.
		 * 
		 * @return set of register modifications in this configuration step.
		 */
		public Set<IRegisterModification> getRegsModitications();
	}
	
	/**
	 * Interface representing modification for register during register config step.
	 */
	public interface IRegisterModification {
		/**
		 * Returns name of the register in which some bit-field(s) are modified.
		 * 
		 * @return some register name.
		 */
		@NonNull
		public String getRegisterName();
		
		/**
		 * Returns name of the bit-field that is modified in this register or null if 
		 * this modification of register is done as a result of modification of
		 * more than one bit-field in register. 
		 * Some of the cases, when bit-field name is null:
		 * <li> setting a bit field value to state "true" and  "false" in one
		 * operation for one register </li>
		 * <li> setting different set of bits for one bitField </li>
		 * <li> setting bits from any polymorphism </li>
		 * 
		 * @return bit-field name or null.
		 */
		@Nullable
		public String getBitFieldName();
		
		/**
		 * Returns mask of cleared orphan bits into this register.
		 * 
		 * @return returns orphan bits cleaning mask for this register..
		 */	
		@NonNull
		public BigInteger getClrRegMask();

		/**
		 * Returns mask of set bits into this register.
		 * 
		 * @return returns bits set mask for this register.
		 */
		@NonNull
		public BigInteger getSetRegMask();
	}	

	/**
	 * <p>Returns collection of configuration steps that can be applied for some 
	 * bean properties in bean configuration.</p>
	 * 
	 * <p>Order of configuration steps should prevail overwriting of register bits
	 * in sequential steps.</p>
	 * 
	 * @return collection of configuration steps.
	 */
	public List<IRegisterConfigurationStep> getConfigSequence();	
}

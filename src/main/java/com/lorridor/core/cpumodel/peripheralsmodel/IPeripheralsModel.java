package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.cpumodel.IControlRegister;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/**
 * <p>Generic interface implemented by peripherals and pins models that generates it's own set
 * of {@link ISetClearMask}s for all properties assignments and can change it's configuration
 * according derivative properties assignments made outside this model.</p>
 *
 * <p>Models that implements this interface can be a source and owner
 * of global context data.</p>
 *
 */
public interface IPeripheralsModel {

    /**
     * Conflict levels are bit flags; HINT and WARNING lie below the error mask.
     */
    public static final int CONFLICT_NONE = 0x00;
    public static final int CONFLICT_HINT = 0x01;
    public static final int CONFLICT_WARNING = 0x02;
    public static final int CONFLICT_DYNAMIC = 0x08;
    public static final int CONFLICT_STATIC = 0x40;
    public static final int CONFLICT_ERROR = 0x80;
    /**
     * Covers bits 0x10 through 0x80, so STATIC (0x40) and ERROR (0x80) both count as errors, while
     * DYNAMIC (0x08) lies outside it.
     */
    public static final int CONFLICT_ERROR_MASK = 0xF0;
    /**
     * Adds DYNAMIC to the error bits, giving 0xF8; a level whose AND with this mask is nonzero is
     * treated as any kind of error.
     */
    public final static int CONFLICT_ANY_ERROR_MASK = (CONFLICT_ERROR_MASK | CONFLICT_DYNAMIC);

	/**
	 * Only Pins models.
	 */
	public final static int MODEL_TYPE_PINS = 1;
	
	/**
	 * Only Peripherals models.
	 */
	public final static int MODEL_TYPE_PROPERTY = 2;

	/**
	 * Both type models.
	 */
	public final static int MODEL_TYPE_ANY = 3;
	
    /**
     * Strategy name used when no other configuration strategy is chosen.
     */
    @NonNull
    public static final String DEFAULT_CONFIGURATION_STRATEGY = "default";

    /**
     * Inits peripherals model.
     *
     * @param generateLocks enable/disable locks operations.
     */
    public void initPeripheralsModel(boolean generateLocks);

    /**
     * Pins model is accessible through peripherals model.
     *
     * @return <code>IPinsModel</code>, or <code>null</code> if this model does not support pins output.
     */
    @Nullable
    public IPinsModel getPinsModel();

    /**
     * Property model is accessible through peripherals model.
     * Property model is accessible through pins model either.
     *
     * @return <code>IPropertyModel</code>, or <code>null</code> if this model does not support property output.
     */
    @Nullable
    public IPropertyModel getPropertyModel();

    /**
     * Retrieve Register generation steps for user defined <code>propertyConfigurations</code> and for peripherals that has model flag set <code>true</code>. The model ordering list will be based on the <code>configurationSequance</code>.
     *
     * @param excludeAutomatic exclude automatic assignments from configuration steps.
     * @param cfgStrategy specify which configuration strategy assignments should be taken.
     * @param configurationStep specifies step for which assignments will be retrieved.
     * @param modelType type of models whose assignments are taken.
     * @return Object that contains setClearMasks.
     */
    @Nullable
    public IRegisterConfigSequence getAllStepsForPeripheralsModelInitSequence(
            boolean excludeAutomatic,
            @Nullable String cfgStrategy,
            @Nullable String configurationStep,
            int modelType);

    /**
     * Finds control register device with the given name.
     *
     * @return control register device with a given name or null if not found.
     */
    @Nullable
    public IControlRegister getControlRegisterDevice(String name);

    /**
     * Reports whether values after reset are enabled for this model.
     */
    boolean isEnabledAfterResetValues();
}

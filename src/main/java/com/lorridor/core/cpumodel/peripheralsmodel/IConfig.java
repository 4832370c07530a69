package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.List;

/**
 * Generic interface for all objects that able to be configured and uses in registers timeline.
 *
 * Every <code>IConfig</code> implementation that call getAutomaticOwners.add() method during
 * automatic requirements calculation should return the owners in owners collection added to
 * automatic requirements or should return continue owners that will be returned
 * in after resolve procedure in <code>IReqOwner</code> implementation classes.
 *
 * <code>setByUser</code>, <code>setByRegisters</code> and <code>setByDefaultValue</code> property
 * represented by different assignment objects in registers effects tree.
 *
 *
 * 1) Automatic property (conditional or not) and (auto)derivative property "conditional".
 * These objects owns all automatic assignments. Other property must has automatic
 * assignments only as a part of MetaConfig.
 *
 * 2) Device/Peripheral property as Baudrate, ClockFreq etc.
 * In first iteration these properties doesn't include into RegisterConfiguration and
 * have setByUser and/or setByRegister settings.
 * As part of (generated) Eq/BitCalc configuration in second iteration these properties
 * are included into registers timeline.
 *
 * @see IReqOwner
 */
public interface IConfig {

    /**
     * All automatic assignments are created with special owner
     * to which calculated requirements are subsume.
     */
    @NonNull
    static final Object AUTO_OWNER = new Object() {
        // Compared by identity, so every automatic assignment shares this single instance; the
        // label is only for display.
        @Override
        public String toString() {
            return CommonStrings.AUTOMATIC_ITEM_VALUE;
        }
    };

    /**
     * Configuration value owner (i.e. all assignments has this owner).
     * If IConfig is created for processed automatic requirement,
     * the owner will be require owner with updated configuration.
     * If IConfig is default value not assigned to requirement owner,
     * the owner will be null if none assignments are created.
     *
     * @return configuration value owner.
     */
    Object getOwner();

    /**
     * True when the owner is neither null nor AUTO_OWNER.
     */
    boolean isSetByUser();

    /**
     * Never true together with isSetByUser.
     */
    boolean isSetByRegisters();

    /**
     * True only when neither isSetByUser nor isSetByRegisters holds.
     */
    boolean isSetByDefault();

    /**
     * Parent configurable fragment that can be configurable itself.
     *
     * @return parent fragment.
     */
    IConfigValue getConfigValue();

    /**
     * Return all configuration value assignments with current configuration owner.
     *
     * @return assignments.
     */
    @Deprecated
    List<ISetClearMask> getAssignments();

    /**
     * Holds this configuration's register restrictions, which filtering searches for assignment
     * membership.
     */
    RegistersSettings getRegistersSettings();

    /**
     * Configuration init type in generation context.
     * {@link IItem} init types (INIT_NONE, INIT_LATER etc.)
     *
     * @return initialization type.
     */
    int getInitType();

    /**
     * Configuration strategy (if any).
     *
     * @return configuration strategy name or null.
     */
    @Nullable
    String getConfigurationStrategy();

    /**
     * Returns all assignment owners that not complete configuration cycle and still uses
     * as computation result.
     * Owners are added according configuration assignments so each owner correspond
     * to configuration value in assignment.
     *
     * @return requirements that was included into IConfig objects.
     */
    Collection<Object> getAutomaticOwners();

}

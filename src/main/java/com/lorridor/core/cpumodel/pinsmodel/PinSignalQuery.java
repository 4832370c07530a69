/*
 * Answers queries about one configured pin: it reads the modeled pin's names, connections and
 * functional properties, and checks a proposed signal routing against the pin's route configs and
 * the global register requirements. The conflict, selected-state and init-sequence queries lock on
 * the inherited registerConfigurations object, so each sees one consistent pin configuration. The
 * base query supplies error codes and conflict messages, and this class can add its own exclusive
 * message to them. Equality and hashing depend only on the wrapped pin, so two queries over the
 * same pin object are equal.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Services for a pin signal
 * */
public class PinSignalQuery extends SignalRouteQuery
implements IPinModel
{
    /**
     * the modeled pin
     * */
    private final ConfiguredPin pin;

    /**
     * The pin is held for the query's whole lifetime and is handed to the base class through
     * getConfigurableRoute, so both work on the same route object.
     */
    public PinSignalQuery(ConfiguredPin pin,
                          PinsModelQuery modelQuery)
    {
        super(modelQuery);
        this.pin=pin;
    }

    @Override
    public String getName()
    {
        return pin.getModeledPin().getName();
    }

    @Override
    public String getPinCoordinates()
    {
        return pin.getModeledPin().getCoords();
    }

    /**
     * Gives the same value as getName, the modeled pin name; no separate user name is kept.
     */
    public String getPinSigUserName()
    {
        return pin.getModeledPin().getName();
    }

    @Override
    public String getNonPeripheralFunctionId()
    {
        // Walks every pin connection and then its peripheral connections in order, and returns the
        // id of the first non-peripheral function reference it finds; null when the pin has none.
        List<IPinConnection> possibleConnections=pin.getModeledPin().getConnections();
        for(IPinConnection pinConnection:possibleConnections)
        {
            for(IPeripheralConnection connection:pinConnection.getConnections())
            {
                INonPeripheralPinFunctionRefType nonPrphRef=connection.getNonPeripheralPinFunctionRef();
                // modeler-defined signal exists
                if(nonPrphRef!=null)
                {
                     return nonPrphRef.getId();
                }
            }
        }
        return null;

    }

    /**
     * Result codes: 0 when this pin cannot carry the signal or no conflict is found;
     * CONFLICT_ERROR_MASK when another owner holds the pin through a different peripheral
     * connection; CONFLICT_ERROR when the route's register settings clash with settings held only
     * by others. A ModelException is logged and reported as 0.
     */
    @Override
    public int getPotentialPinSigRoutingConflictType(IReqOwner item, String module, String signal, String channel, List<String> functionNames)
    {
        try
        {
            // important for complete pin configuration to avoid race conditions with pins model
            synchronized (registerConfigurations)
            {
                // For the "special" module, lookups use the signal name alone and ignore channel
                // and functionNames; other modules match on module, signal, channel and
                // functionNames.
                IPinConnection pinConnection;
                IPeripheralConnection periphConnection;
                RegistersSettings regSettings;

                // non-peripheral (modeler-defined) pin signal
                if(module!=null && module.equals("special"))
                {
                    // searches for possible pin connection
                    pinConnection=pin.getPossiblePinConnection(signal);
                    // searches for possible peripheral connection
                    periphConnection=pin.getPossiblePeripheralConnection(signal);
                    // searches for shared register clients
                    regSettings=pin.getRegistersForConnectionToNonPeripheral(signal);
                }
                else
                {
                    // searches for possible pin connection
                    pinConnection=pin.getPossiblePinConnection(module, signal, channel, functionNames);
                    // searches for shared register clients
                    regSettings=pin.getRegistersForConnectionToPeripheral(module, signal, channel);
                    // searches for possible peripheral connection
                    periphConnection=pin.getPossiblePeripheralConnection(module, signal, channel, functionNames);
                }
                // no connection possible
                if(pinConnection==null)
                {
                    // A null pin connection means this pin cannot carry the signal, so there is
                    // nothing that could conflict.
                    return 0;
                }

                // existing configurations for pin
                Collection<RouteConfig> currentConfigs=pinConnection.getConfigSet();
                // The first config that belongs to another owner and uses a different peripheral
                // connection decides the result. For example, with configs [item's own, another
                // owner on the same connection, another owner on a different connection], the
                // first two are skipped and the third returns the mask.
                for(RouteConfig routeConfig:currentConfigs)
                {
                    // ignore self-conflict
                    if(item.equals(routeConfig.getOwner()))
                    {
                        continue;
                    }
                    // same peripheral connection is no pin conflict
                    if(routeConfig.getPeripheralConnection().equals(periphConnection))
                    {
                        continue;
                    }
                    // report pin routing conflicts if exists
                    return IPeripheralsModel.CONFLICT_ERROR_MASK;
                }


                // model all current configs but not itself
                RegistersSettings configuredRegisters=new RegistersSettings(registerConfigurations.getGlobalRegisterRequirements());
                // The register model starts from a fresh copy of the global requirements, and
                // item's own current route registers are then removed, so a re-route by item is
                // not reported as clashing with itself.
                for(RouteConfig currentConfig:currentConfigs)
                    if(item.equals(currentConfig.getOwner()))
                    {
                        configuredRegisters.remove(currentConfig.getRegistersSettings());
                    }
                // combine registers requirements
                RegisterConflict[] conflicts=RegisterConfigurations.validateAgainstAllPinsSettings(
                        regSettings, configuredRegisters, true);
                // Conflicts with no owners, or whose owners include item, are tolerated; the first
                // conflict owned only by others returns CONFLICT_ERROR.
                for(RegisterConflict conflict:conflicts)
                {
                    // shared register client conflict (another peripheral)
                    Collection<Object> conflictOwners=conflict.getOwners();
                    if(!conflictOwners.isEmpty() && !conflictOwners.contains(item))
                    {
                        return IPeripheralsModel.CONFLICT_ERROR;
                    }
                }

                return 0;
            }
        }
        catch (ModelException e)
        {
            ServiceActivator.logError(e);
            Utils_Console.logConsole_Internal(e.getLocalizedMessage());
            // A model failure is reported as no conflict, so callers do not see an error code for
            // it.
            return 0;
        }
    }

    @Override
    protected int getErrorCode(IConflict[] conflicts, IReqOwner item) throws ModelException
    {
        // Uses the base class result unchanged.
        int result=super.getErrorCode(conflicts, item);

        return result;
    }

    /**
     * exclusive IDE error message
     * */
    private String exclusiveErrorMessage;

    @Override
    public String getPinSigConflictMessage(IReqOwner item)
    {
        // The exclusive message is only ever appended after "; " to a base message. When the base
        // reports no message, null is returned, so the exclusive message never appears on its own.
        String message=super.getPinSigConflictMessage(item);
        if(message!=null)
        {
            if(exclusiveErrorMessage!=null)
            {
                return message+"; "+exclusiveErrorMessage;
            }
            else
            {
                return message;
            }
        }
        else
        {
            return null;
        }
    }


    @Override
    public List<IStateDeclarationType> getPinSigFunctionalPropertyStates(
            String elProperty, RoutingVector specific)
    {
        // Maps each state to its declaration and keeps the model's order. Returns null both for an
        // unknown property and for a null state list, but an empty list when the property yields
        // zero states.
        IFunctionalPropertyType functionalProperty=pin.getFunctionalProperty(elProperty);
        // no such property found
        if(functionalProperty==null)
        {
            return null;
        }

        List<IStateType> states=functionalProperty.getState(specific);
        if(states!=null)
        {
            List<IStateDeclarationType> result=new ArrayList<IStateDeclarationType>();
            for(IStateType state:states)
            {
                result.add(state.getDeclaration());
            }
            return result;
        }
        return null;
    }

    @Override
    public String getPinSigFunctionalPropertyState(String elProperty, RoutingVector specific)
    {
        // important for complete pin configuration to avoid race conditions with pins model
        synchronized (registerConfigurations)
        {
            // The selected state is read under the lock; null when no state is selected for the
            // property and routing specifics.
            IStateType state=pin.getFunctionalPropertySelectedState(elProperty, specific);

            if(state!=null)
            {
                return state.getId();
            }
            else
            {
                return null;
            }
        }
    }

    @Override
    public IRegisterConfigSequence getPinSigFunctionalPropertyInitSequence(IReqOwner item, String elProperty, RoutingVector specific)
    {
        try
        {
            // important for complete pin configuration to avoid race conditions with pins model
            synchronized (registerConfigurations)
            {
                // Builds an init sequence from item's electrical register assignments, ordered by
                // the global non-null configuration sequence. Returns null when item has no
                // settings for this property or when a PinsModelException occurs.
                RegistersSettings regSettings=pin.getElectricalRegistersConfiguration(item, elProperty, specific);
                // no properties set for this element
                if(regSettings==null)
                {
                    return null;
                }

                return new RegisterConfigSequence(regSettings.getAssignments(),
                        registerConfigurations.getNonNullConfigurationSequence());
            }
        }
        catch (PinsModelException e)
        {
            PEDebug.printStackTraceForDebug(e);
            return null;
        }
    }

    @Override
    public boolean isDefaultFunctionalPropertyValueAutoSelected(IReqOwner item, String elProperty, RoutingVector specific)
    {
        // Result is true when the property value is left at its automatic default. It is false
        // when item has no functional property requirement or that requirement is not automatic,
        // and also false when any non-default config lists item among its automatic owners.
        assert(!UtilsText.isEmpty(elProperty));

        IPinsModelRequirement req=pin.getPinsModel().getFunctionalPropertyRequirement(item);
        // no user properties requirement
        if(req==null)
        {
            return false;
        }
        // not automatic requirement
        if(!req.isAutomatic())
        {
            return false;
        }

        // configuration for element
        Collection<FunctionalPropertyConfig> functionalPropertyConfigs=null;
        try
        {
            // A null owner collects the configs of all owners, so defaults and values set by
            // anyone are examined.
            functionalPropertyConfigs = getFunctionalPropertyConfigs(null, elProperty, specific);
        }
        catch (PinsModelException e)
        {
            // report error to log
            ServiceActivator.logError(e);
        }
        // Also covers the failed lookup, where the collection stays null after the exception is
        // logged.
        if(functionalPropertyConfigs==null || functionalPropertyConfigs.isEmpty())
        {
            // no properties set for this element
            return true;
        }

        // Example: configs [default, non-default with another item as automatic owner] match
        // nothing in the loop, so the result stays true.
        for(FunctionalPropertyConfig config: functionalPropertyConfigs)
        {
            // default value is set
            if (config.isSetByDefault())
            {
                continue;
            }

            // non-default value is set by an automatic requirement of the item
            if(config.getAutomaticOwners().contains(item))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * all routing configurations for electrical property
     * @param owner item owner. null is for all owners
     * @param elProperty electrical property id
     * @param specific routing specifics
     * @return will never be null
     * @throws PinsModelException
     */
    private Collection<FunctionalPropertyConfig> getFunctionalPropertyConfigs(@Nullable IReqOwner owner, String elProperty, RoutingVector specific) throws PinsModelException
    {
        List<FunctionalPropertyConfig> result=new ArrayList<FunctionalPropertyConfig>();

        // An unknown property gives an empty list rather than null, which keeps the documented
        // never-null return.
        IFunctionalPropertyType functionalProperty=pin.getFunctionalProperty(elProperty);
        // no such property found
        if(functionalProperty==null)
        {
            return result;
        }

        // The config set is already fetched for specific, yet configs with a different routing
        // specific are filtered out again. When specific is null, every config passes this check.
        for(FunctionalPropertyConfig config:functionalProperty.getConfigSet(specific))
        {
            if((specific!=null && !specific.equals(config.getRoutingSpecific())))
            {
                continue;
            }
            // ignore not item configurations
            if(owner!=null && !config.getOwner().equals(owner))
            {
                continue;
            }
            // owner's config
            result.add(config);
        }
        return result;
    }

    @Override
    protected ConfiguredRoute getConfigurableRoute()
    {
        // Lets the base class conflict logic work on this pin's route.
        return pin;
    }

    @Override
    public String toString()
    {
        return pin.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The hash comes only from pin, in step with equals; a null pin hashes as 0.
        result = prime * result + ((pin == null) ? 0 : pin.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof PinSignalQuery))
        {
            return false;
        }
        PinSignalQuery other = (PinSignalQuery) obj;
        // Pins are compared by reference with != rather than equals, so queries over equal but
        // distinct pin objects are unequal. Identical pins share a hashCode, so hashing stays
        // consistent.
        if (pin == null)
        {
            if (other.pin != null)
            {
                return false;
            }
        }
        else if (pin!=other.pin)
        {
            return false;
        }
        return true;
    }

    @Override
    public String getPowerRailId()
    {
        // The power rail id is the modeled pin's power group id.
        return pin.getModeledPin().getPowerGroup();
    }

    @Override
    public String getPowerRailName()
    {
        // Resolves the name through the pins model's power rails; null when there are no rails or
        // no group matches the id.
        PowerRails powerRails=pin.getPinsModel().getPowerRails();
        if(powerRails!=null)
        {
            IPinPowerGroupType pinPowerGroup=powerRails.getPinPowerGroup(getPowerRailId());
            if(pinPowerGroup!=null)
            {
                return pinPowerGroup.getName();
            }
        }
        return null;
    }
}

/*
 * Answers pin-signal queries for one configured signal route: which peripheral signals it can
 * reach, GUI colours, owners, conflict codes and messages, register init sequences and the pin
 * direction. Most queries delegate to getConfigurableRoute(). Those that read conflicts or
 * register settings lock on the RegisterConfigurations taken from the PinsModelQuery, so every
 * query on the same model shares one lock. getErrorCode turns conflicts into a bit mask.
 * getPinSigConflictMessage reuses it to drop register conflicts that do not concern the owner, and
 * direction lookup prefers the owner's own routes over all connecting routes.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.graphics.RGB;

/**
 * Implementation of IPinSignal
 */
public class SignalRouteQuery implements IPinSignal
{
    /** Stores all signal routing possibilities for this query (ex: ADC0 AN0 Output, ADC1 AN0 Output) */
    private ConfiguredSignalRoute signalRoute;
    
    /**
     * Taken from the model at construction; used as the lock for conflict and register queries and
     * as the source of global register requirements and the configuration sequence.
     */
    protected final RegisterConfigurations registerConfigurations;

    /**
     * Constructor.
     */
    protected SignalRouteQuery (PinsModelQuery model)
    {
        registerConfigurations = model.getRegistersConfigurations();
    }

    /**
     * Constructor.
     */
    public SignalRouteQuery (ConfiguredSignalRoute signalRoute, PinsModelQuery pinsModelQuery)
    {
        // Runs the protected constructor first so registerConfigurations is set before the route
        // is stored.
        this (pinsModelQuery);

        this.signalRoute = signalRoute;
    }

    /**
     * Single access point for the route used by most queries; subclasses may override it, while
     * getName and the potential-conflict query read signalRoute directly.
     */
    protected ConfiguredRoute getConfigurableRoute()
    {
        return signalRoute;
    }
    
    public String getName()
    {
        return signalRoute.getModelSignalRoute().getName();
    }

    public IPeripheralSignalWithSupportedDirections[] getPinSigRoutingInfo()
    {
        return getConfigurableRoute().getPeripheralsRoutingInfo();
    }

    public IPeripheralSignalWithSelectedDirection[] getAssignedPinSigRoutingInfo()
    {
        return getConfigurableRoute().getConnectedPeripheralsRoutingInfo();
    }

    /**
     * Only GUI types that supply a colour contribute, so the array may be shorter than the GUI
     * info array, and it is empty when that info is null.
     */
    public RGB[] getPinSigRoutingColors()
    {
        ArrayList<RGB> colors = new ArrayList<RGB>();

        IGuiType[] guiTypes = getConfigurableRoute().getPinConnectionsGuiInfo();
        if (guiTypes != null)
        {
            for (IGuiType type : guiTypes)
            {
                RGB color = type.getColorAsRGB();
                if (color != null)
                {
                    colors.add(color);
                }
            }
        }

        return colors.toArray(new RGB [colors.size()]);
    }


  /**
   * Returns the id of the first connection, in the collection's iteration order, that refers to a
   * non-peripheral pin function; returns null when none does.
   */
  public String getNonPeripheralFunctionId() {
    Collection<IPeripheralConnection> allPeripherals = getConfigurableRoute().getAllPeripheralConnections();
    for (Iterator iterator = allPeripherals.iterator(); iterator.hasNext();) {
      IPeripheralConnection connection = (IPeripheralConnection) iterator.next();
      INonPeripheralPinFunctionRefType nonPrphRef = connection.getNonPeripheralPinFunctionRef();
      if (nonPrphRef != null)
        return nonPrphRef.getId();
    }
    return null;
  }

  /**
   * Owners are read under the shared lock, then filtered outside it: IReqOwner instances are kept
   * in order and any other object is reported on stderr and dropped.
   */
  public List<IReqOwner> getAllPinSigOwners() {
        ArrayList<IReqOwner> connectionsOwners = new ArrayList<IReqOwner>();
        Object [] owners;

        synchronized(registerConfigurations)
        {
            owners = getConfigurableRoute().getPinConnectionsOwners();
        }

        for (Object owner : owners)
        {
            if (owner instanceof IReqOwner)
            {
                connectionsOwners.add((IReqOwner) owner);
            }
            else
            {
                System.err.println("Warning: "+owner.toString()+" was set as owner property" +
                    " but it is not a IOwner");
            }
        }
        return connectionsOwners;
    }

    /**
     * A ModelException is printed for debugging and reported as 0, which callers cannot tell apart
     * from "no conflict".
     */
    public int getPinSigConflictType(IReqOwner ownerItem)
    {
        try
        {
            synchronized(registerConfigurations)
            {
                Set<IConflict> conflicts = getConfigurableRoute().getConflictsForOwner(ownerItem);
                return getErrorCode(conflicts.toArray(new IConflict[conflicts.size()]), ownerItem);
            }
        }
        catch (ModelException e)
        {
            PEDebug.printStackTraceForDebug(e);
            return 0;
        }
    }

    /**
     * Converts conflict information as returned from database to a conflict type bit mask (0 means no conflict).
     * @throws ModelException
     */
    protected int getErrorCode(IConflict [] conflicts, IReqOwner owner)
        throws ModelException
    {
        int result = 0;
        IConfig theOtherConfigInConflict = null;
        IConfig thisConfigInConflict = null;

        if (conflicts != null && conflicts.length > 0)
        {
            for (IConflict conflict : conflicts)
            {
                if (conflict instanceof RegisterConflict)
                {
                    RegisterConflict registerConfConflict = (RegisterConflict) conflict;
                    // Starts pessimistic; any WARNING level among the three parts downgrades it.
                    // Note that CONFLICT_ERROR itself is never ORed into the result on this path.
                    int res = IPeripheralsModel.CONFLICT_ERROR;
                    
                    IDisallow disallow = registerConfConflict.getDisallow();
                    IAssign firstAssignment = registerConfConflict.getFirstAssignment();
                    IAssign secondAssignment = registerConfConflict.getSecondAssignment();
                    if (disallow != null && disallow.getConflictLevel().equals(ConflictLevel.WARNING))
                    {
                        res = IPeripheralsModel.CONFLICT_WARNING;
                    }
                    if (firstAssignment != null && firstAssignment.getConflictLevel().equals(ConflictLevel.WARNING))
                    {
                        res = IPeripheralsModel.CONFLICT_WARNING;
                    }
                    if (secondAssignment != null && secondAssignment.getConflictLevel().equals(ConflictLevel.WARNING))
                    {
                        res = IPeripheralsModel.CONFLICT_WARNING;
                    }
                    
                    if (res == IPeripheralsModel.CONFLICT_ERROR)
                    {
                        // ugly workaround - find out if it's real ERROR or just INIT_OVERWRITE
                        Collection<IConfigurable> configurables = registerConfConflict.getConfigurables();
                        // For each configurable, the first config owned by the owner decides the
                        // bit: init type 0 gives CONFLICT_STATIC and any other value gives
                        // CONFLICT_DYNAMIC.
                        for (IConfigurable configurable : configurables)
                        {
                            boolean isConfigurableForOwner = false;
                            Collection<? extends IConfig> configs = configurable .getConfigurations();
                            // Configurable could be added by multiple configurations we need to check them all
                            // because we are searching for the initialization type that overwrites our config 
                            // init type
                            for (IConfig config : configs)
                            {
                                if (owner.equals(config.getOwner()))
                                {
                                    isConfigurableForOwner = true;
                                    thisConfigInConflict = config;
                                    if (config.getInitType() != 0)
                                    {
                                        result |= IPeripheralsModel.CONFLICT_DYNAMIC;
                                    }
                                    else
                                    {
                                        result |= IPeripheralsModel.CONFLICT_STATIC;
                                    }
                                    break;
                                }
                            }
                            
                            // When no config of this configurable belongs to the owner, its first
                            // config is kept as the other side of the conflict, and the loop moves
                            // on.
                            if (isConfigurableForOwner == false && configs.size() > 0)
                            {
                                theOtherConfigInConflict = CollectionsUtils.first(configs);
                                continue;
                            }
                            // If configurable is not related to our owner than this is not our conflict.
                            // However in case owner was matched continue normal evaluation.
                        }
                    }
                    else
                    {
                        result |= res;
                    }
                }
                else if (conflict instanceof ExclusivityConflict)
                {
                    result |= ((ExclusivityConflict) conflict).getErrorCode(owner);
                }
                else if (conflict instanceof OneItemPerRoutingVectorConflict)
                {
                    result |= ((OneItemPerRoutingVectorConflict) conflict).getErrorCode(owner);
                }
                else if (conflict instanceof FunctionalPropertiesSetForActiveConnectionOnlyConflict)
                {
                    result |= ((FunctionalPropertiesSetForActiveConnectionOnlyConflict) conflict).getErrorCode();
                }
                else if (conflict instanceof PowerRailsConflict)
                {
                    result |= ((PowerRailsConflict) conflict).getErrorCode();
                }
                else
                {
                    result |= IPeripheralsModel.CONFLICT_ERROR; 
                }
            }
        }
        
        boolean isTheSameParentComponent = false;
        // Runs only when both sides were found. It needs both owners to be IReqOwner with non-null
        // components before comparing them.
        if (thisConfigInConflict != null && theOtherConfigInConflict != null)
        {
            Object thisConfigOwner = thisConfigInConflict.getOwner();
            Object theOtherConfigOwner = theOtherConfigInConflict.getOwner();
            if (thisConfigOwner instanceof IReqOwner && theOtherConfigOwner instanceof IReqOwner)
            {
                TCompPred thisConfigComp = ((IReqOwner)thisConfigOwner).getComponent();
                TCompPred theOtherConfigComp = ((IReqOwner)theOtherConfigOwner).getComponent();
                if (thisConfigComp != null && theOtherConfigComp != null)
                {
                    isTheSameParentComponent = thisConfigComp.equals(theOtherConfigComp);
                    if (isTheSameParentComponent && 
                        thisConfigInConflict.getInitType() == 1)
                    {
                        // Configurables owner belongs to the same c-bean, still exception 
                        // since both configs tries to set INIT_OVERWRITES_OTHERS init type.
                        result |= IPeripheralsModel.CONFLICT_ERROR;
                    }
                }
            }
        }
        
        // Example: a STATIC result where the other config has init type 3, or has init type 1 and
        // sits in a different component, is cleared to 0. The assignment resets the whole mask,
        // including bits that came from other conflicts in the same array.
        if ( (result & IPeripheralsModel.CONFLICT_STATIC) != 0 && 
             theOtherConfigInConflict != null &&
             (  theOtherConfigInConflict.getInitType() == 3 ||
                ( isTheSameParentComponent == false && 
                  theOtherConfigInConflict.getInitType() == 1 ) ) )
        {
            // Conflict marked as conflict since configurable is configured for both configs
            // however the other config does not create conflict since his init type is
            // INIT_OVERWRITTEN_BY_OTHERS 
            // Or
            // Conflict marked as conflict due to INIT_OVERWRITES_OTHERS settings,
            // wherein the configs belong to different c-beans and that's why they are in conflict.
            // This conflict is intended to be suppressed since we are configuring
            // only registers for this config sequence. All routings will take place anyway.
        	result = 0;
        }
        
        return result;
    }

    /**
     * Builds one message from all conflicts for the owner, separated by "; ", or returns null when
     * none applies or a ModelException occurs.
     */
    public String getPinSigConflictMessage(IReqOwner ownerItem)
    {
        try
        {
            synchronized(registerConfigurations)
            {
                StringBuilder messages = new StringBuilder();
                Set<IConflict> conflicts = getConfigurableRoute().getConflictsForOwner(ownerItem);

                if (conflicts != null && conflicts.size() > 0)
                {
                    int conflictCount = 0;
                    
                    for (IConflict conflict : conflicts)
                    {
                        // register conflicts that do not apply to this owner are skipped
                        if (conflict instanceof RegisterConflict && getErrorCode(new IConflict[]{conflict},ownerItem)==0) continue;
                        if (messages.length() > 0)
                        {
                            messages.append("; ");
                        }
                        
                        
                        // Register conflicts supply an owner-specific message with a trailing
                        // space and do not add to conflictCount.
                        if (conflict instanceof RegisterConflict)
                        {
                          messages.append(((RegisterConflict)conflict).getErrorMessage(ownerItem)).append(" ");
                        }
                        else
                        {
                          int counter = 0;
                          for (String error : conflict.getErrors())
                          {
                              assert error != null;
                              if (counter++ > 0)
                              {
                                  messages.append("; ");
                              }
                              messages.append(error);
                          }

                          // Counts only non-register conflicts that produced at least one error;
                          // warnings alone do not count.
                          if (counter > 0)
                          {
                              conflictCount++;
                          }

                          counter = 0;
                          for (String warning : conflict.getWarnings())
                          {
                              assert warning != null;
                              if (counter++ > 0)
                              {
                                  messages.append("; ");
                              }
                              messages.append(warning);
                          }
                        }
                    }

                    // Example: two non-register conflicts with errors "A" and "B" give "2
                    // conflicts: A; B". With only one counted conflict there is no prefix.
                    if (conflictCount > 1)
                    {
                        messages.insert(0, String.valueOf(conflictCount) + " conflicts: ");
                    }

                    return (messages.length() > 0) ? messages.toString() : null;
                }
                else
                {
                    return null;
                }
            }
        }
        catch (ModelException e)
        {
            PEDebug.printStackTraceForDebug(e);
            return null;
        }
    }

    /**
     * Checks the registers for a candidate routing against the global requirements minus those
     * already configured by this owner. It returns 128 as soon as a conflict has owners that do
     * not include ownerItem; otherwise, or on ModelException, it returns 0. The features list is
     * not read.
     */
    public int getPotentialPinSigRoutingConflictType(IReqOwner ownerItem, String prphInst, String signal, String channel, List<String> features)
    {
      try
      {
          synchronized(registerConfigurations)
          {
              RegistersSettings regSettings;
              // The instance name "special" selects a connection to a non-peripheral function,
              // which is identified by the signal alone. Any other value, including null, uses the
              // peripheral, signal and channel lookup.
              if (prphInst != null && prphInst.equals("special"))
              {
                  regSettings = getConfigurableRoute().getRegistersForConnectionToNonPeripheral(signal);
              }
              else
              {
                  regSettings = getConfigurableRoute().getRegistersForConnectionToPeripheral(prphInst, signal, channel);
              }

              // Get the Configured Registes and remove Configured registers for this routing alternative (if they exist)
              Collection<RouteConfig> currentConfigs = signalRoute.getConfiguredRoutes();
              // Starts from the global requirements and removes this owner's existing settings, so
              // the owner's current routing on this pin cannot conflict with the candidate it
              // would replace.
              RegistersSettings configuredRegisters = new RegistersSettings(registerConfigurations.getGlobalRegisterRequirements());
              for (RouteConfig routeConfig : currentConfigs)
              {
                  if (ownerItem.equals(routeConfig.getOwner()))
                  {
                      configuredRegisters.remove(routeConfig.getRegistersSettings());
                  }
              }
              RegisterConflict [] conflicts = RegisterConfigurations.validateAgainstAllPinsSettings(regSettings, configuredRegisters, true);
              for (RegisterConflict conflict : conflicts)
              {
                  // if exists an exclusive conflict
                  Collection<Object> conflictOwners = conflict.getOwners();
                  // A conflict with no owners, or one that includes ownerItem, is not treated as
                  // exclusive.
                  if (!conflictOwners.isEmpty() && !conflictOwners.contains(ownerItem))
                  {
                      return 128;
                  }
              }

              return 0;
          }
      }
      catch (ModelException e)
      {
          ServiceActivator.logError(e);
          Utils_Console.logConsole_Internal(e.getLocalizedMessage());
          return 0;
      }
    }
    
    /**
     * {@inheritDoc}
     */
    public IRegisterConfigSequence getPinSigRoutingInitSequence(IReqOwner ownerItem)
    {
        if (ownerItem == null)
        {
            return null;
        }

        try
        {
            synchronized(registerConfigurations)
            {
                RegistersSettings regSettings = getConfigurableRoute().getRegistersForConnectionsByOwner(ownerItem);
                // Pairs the owner's register assignments with the model's configuration sequence.
                return new RegisterConfigSequence(regSettings.getAssignments(), registerConfigurations.getNonNullConfigurationSequence());
            }
        }
        catch (PinsModelException e)
        {
            ServiceActivator.logError(e);
            Utils_Console.logConsole_Internal(e.getLocalizedMessage());
            return null;
        }

    }

    /**
     * {@inheritDoc}
     */
    public IRegisterConfigSequence getPinSigRoutingInitSequence(String prphInst, String prphSignal, String channel)
    {
        // Checked only when assertions are enabled; with them off, a null prphInst fails at
        // equals.
        assert (prphInst != null && prphSignal != null);
        try
        {
            synchronized(registerConfigurations)
            {
                RegistersSettings regSettings;
                if (prphInst.equals("special"))
                {
                    regSettings = getConfigurableRoute().getRegistersForConnectionToNonPeripheral(prphSignal);
                }
                else
                {
                    regSettings = getConfigurableRoute().getRegistersForConnectionToPeripheral(prphInst, prphSignal, channel);
                }
                return new RegisterConfigSequence(regSettings.getAssignments(), registerConfigurations.getNonNullConfigurationSequence());
            }
        }
        catch (ModelException e)
        {
            ServiceActivator.logError(e);
            Utils_Console.logConsole_Internal(e.getLocalizedMessage());
            return null;
        }
    }


    /**
     * Any conflict on the route makes the direction NOT_SPECIFIED. Otherwise it collects every
     * known direction of the connecting routes, plus those belonging to ownerItem, and returns a
     * direction only when exactly one distinct value exists in the chosen set.
     */
    public PinRoutingDirection getPinSigRoutingDirection(IReqOwner ownerItem)
    {
        ConfiguredRoute route = getConfigurableRoute();
        if (route.getAllConflicts().isEmpty() == false)
        {
            return PinRoutingDirection.NOT_SPECIFIED;
        }

        Set<RouteConfig> connectingRoutes = route.getAllConnectingRoutes(false);
        Set<Direction> dirs = new HashSet<Direction>();
        Set<Direction> ownersDirs = new HashSet<Direction>();
        for (RouteConfig connectingRoute : connectingRoutes)
        {
            Direction dir;
            try
            {
                // An exception here is treated like a missing direction, so the register-derived
                // direction is tried instead.
                dir = connectingRoute.getConfiguredRouteDirection();
            }
            catch (PinsModelException e)
            {
                dir = null;
            }
            if (dir == null || Direction.UNSPECIFIED.equals(dir))
            {
                dir = connectingRoute.getPeripheralConnection().fetchDirectionFromRegisters();
            }

            if (dir != null && !Direction.UNSPECIFIED.equals(dir))
            {
                dirs.add(dir);

                // With a null owner, directions are still collected globally, but ownersDirs stays
                // empty, so the global set decides.
                if (ownerItem == null)
                {
                    continue;
                }

                // A route counts for the owner if the owner configured it, or if it is automatic
                // (AUTO_OWNER or null owner) and the owner is among its connection's automatic
                // requirements.
                if (ownerItem.equals(connectingRoute.getOwner()) ||
                    (IConfig.AUTO_OWNER.equals(connectingRoute.getOwner()) || connectingRoute.getOwner() == null) &&
                    connectingRoute.getPeripheralConnection().getAutomaticRequirements().contains(ownerItem))
                {
                    ownersDirs.add(dir);
                }
            }
        }

        // Example: if routes give INPUT and OUTPUT globally but the owner's route gives only
        // OUTPUT, OUTPUT is returned. If the owner has two different directions, the result is
        // NOT_SPECIFIED even when another rule could pick one.
        if (ownersDirs.isEmpty())
        {
            //if there are no configs of owner specified, then project settings are returned
            if (dirs.size() == 1)
            {
                return PinsModelQuery.convertModelToPExDirection(CollectionsUtils.first(dirs));
            }
        }
        else
        {
            // if there are configs of owner specified, then owner configs settings are returned
            if (ownersDirs.size() == 1)
            {
                return PinsModelQuery.convertModelToPExDirection(CollectionsUtils.first(ownersDirs));
            }
        }

        return PinRoutingDirection.NOT_SPECIFIED;
    }
    
    @Override
    public int hashCode()
    {
    	// Depends only on signalRoute, matching equals. Two queries on the same route hash alike.
    	final int prime = 31;
    	int result = 1;
    	result = prime * result + ((signalRoute == null) ? 0 : signalRoute.hashCode());
    	return result;
    }
    
    @Override
    public boolean equals(Object obj)
    {
    	if (this == obj)
    		return true;
    	if (obj == null)
    		return false;
    	if (!(obj instanceof SignalRouteQuery))
    		return false;
    	SignalRouteQuery other = (SignalRouteQuery) obj;
    	// Routes are compared by identity, not equals. Two queries are equal only when they wrap
    	// the same route object, or both have none, and a subclass instance can equal a base
    	// instance.
    	if (signalRoute == null)
    	{
    		if (other.signalRoute != null)
    			return false;
    	}
    	else if (!(signalRoute == other.signalRoute))
    		return false;
    	return true;
    }
}

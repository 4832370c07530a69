/*
 * Resolves routing requests that use aliases before handing them to the base pins query. A routing
 * vector (peripheral instance, signal, channel) may name an alias from the model's routing-alias
 * section, and each override first turns it into the real peripheral vectors it maps to. initModel
 * loads the EMF resource, connects the register configurations, peripherals model and file name,
 * and returns the query, or a logging wrapper around it. Every override starts with findAliases;
 * when that gives null or an empty list, it falls back to the superclass with the original
 * arguments. Otherwise it either merges results over all resolved vectors (sets, maps, OR of
 * conflict bits) or requires exactly one alias and answers false, null, NOT_SPECIFIED or an error
 * message when several match.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IMappedPeripheral;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralAliasType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralAliasType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelRoot;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRoutingAliasesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.util.PinsModelResourceFactoryImpl;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * class extending {@link PinsModelQuery} - supports aliases
 */
public class PinsModelQueryWithAliases extends PinsModelQuery
{
	protected PinsModelQueryWithAliases(@NonNull ISignalConfigurationType modelFromXml,
					    @NonNull IPeripheralsModel prphsModel,
					    RegisterConfigurations registersConfig)
	{
		super(modelFromXml,prphsModel,registersConfig);
	}

	//---------------------------------------------------------------------------------------
	// factory method, creates an instance or its debugging wrapper
	public static final IPinsModel initModel(@NonNull IPeripheralsModel prphsModel,
						 InputStream inputStream,
						 @NonNull String fileName,
						 RegisterConfigurations registersConfig)
			throws IOException
	//---------------------------------------------------------------------------------------------------------------------------------------------------
	{
		// Calling eClass on the package instance forces the EMF package to initialise and register
		// before loading, so the loader can resolve the pins model types.
		IPinsModelPackage.eINSTANCE.eClass();

		// The URI only names the in-memory resource; the content comes from the stream loaded
		// next.
		Resource resource = new PinsModelResourceFactoryImpl().createResource(URI.createURI("pinsmodel"));

		resource.load(inputStream, null/*OptionsMap*/);

		EList<EObject> contents = resource.getContents();

		// Returns null when the resource is empty or its first object is not a pins model root, so
		// callers must handle a null model.
		if (!contents.isEmpty())
		{
			EObject obj = contents.get(0);
			if (obj instanceof IPinsModelRoot)
			{
				ISignalConfigurationType modelFromXml = ((IPinsModelRoot) obj).getSignalConfiguration();
				// The model is fully wired to its register configuration, peripherals model and
				// file name before registerAssignments reads it, and registersConfig must be
				// non-null for that call.
				modelFromXml.setRegisterConfigurations(registersConfig);
				modelFromXml.setPeripheralsModel(prphsModel);
				modelFromXml.setFileName(fileName);

				registersConfig.registerAssignments(modelFromXml);

				// With the debug flag on, the same query is returned inside
				// LoggingWrapperPinsModel instead of directly.
				if (ServiceActivator.DEBUG_PINS_MODEL_API)
					return new LoggingWrapperPinsModel(new PinsModelQueryWithAliases(modelFromXml,prphsModel,registersConfig));
				return new PinsModelQueryWithAliases(modelFromXml,prphsModel,registersConfig);
			}
		}
		return null;
	}

	//-----------------------------------------------
	private class RoutingVectorAlias
	//-----------------------------------------------
	{
		/**
		 * An empty channel is stored as null, so "no channel" has one form when passed on to the
		 * base query, e.g. ("ADC0","IN","",null) prints as [ADC0,IN,null].
		 */
		RoutingVectorAlias(String _peripheryInstance,String _peripherySignal,@Nullable String _channel,@Nullable List<String> _features)
		//-----------------------------------------------------------------------------------------------------------------------------
		{
			peripheryInstance = _peripheryInstance;
			peripherySignal = _peripherySignal;
			channel = ((_channel==null) || _channel.isEmpty()) ? null : _channel;
			features = _features;
		}

		@Override
		public String toString()
		//----------------------------------------------
		{
			return "["+peripheryInstance+","+peripherySignal+","+channel+"]";
		}

		String peripheryInstance,peripherySignal;
		String channel;
		List<String> features;
	}

	private boolean pinSigMatchesToPrphAlias(@Nullable ConfiguredRoute pinSignal
						 ,@Nullable String mappedToPrph
						 ,@NonNull String mappedToSignal
						 ,@Nullable String mapToChannel)
	//-----------------------------------------------------------------------------------
	{
		// if this check is not about a signal routed to pin
		if(pinSignal==null) return true;

		// A target with no mapped peripheral is queried under the instance name "special", the
		// same name findAliases uses for non-peripheral aliases.
		PinSigAndRoutingVector routingVector = new PinSigAndRoutingVector(pinSignal.getModel(),
									(mappedToPrph!=null) ? mappedToPrph : "special",
									mappedToSignal,
									mapToChannel);
		// The pin counts as reachable by the alias target only if the base model holds at least
		// one peripheral connection for this vector on the pin's model.
		Collection<IPeripheralConnection> foundConnections = getPeripheralConnections(routingVector);
		if(!foundConnections.isEmpty())
		{
			return true;
		}
		else
		{
			return false; // doesn't match
		}
	}

	/**
	 * Returns null when the signal is null, the model has no alias section, the instance is
	 * "special" or the peripheral alias list is null. Otherwise it returns one entry for every
	 * mapped target of every alias matching the vector. An empty list means no alias matched, and
	 * every caller treats it like null.
	 */
	private Collection<RoutingVectorAlias> findAliases(@Nullable String pinSigName /* optional pin or pin signal, used to prefer aliases routable to it */
							  ,@Nullable String prphInst,String prphSignal,@Nullable String channel,@Nullable List<String> features)
	//-------------------------------------------------------------------------------------------------------------------------------------
	{
		if(prphSignal==null) return null;

		IRoutingAliasesType aliasesModel = getModel().getRoutingAliases();
		if(aliasesModel==null) return null;

		// @todo not supported yet - also non-peripheral 'channels'
		if("special".equals(prphInst))
		{
			// Non-peripheral aliases always lead to null here, so callers fall back to the base
			// query with the original vector.
			EList<INonPeripheralAliasType> nonPrphAliases = aliasesModel.getNonPeripheralAlias();
			if(nonPrphAliases==null) return null;
			return null;
		}
		else
		{
			EList<IPeripheralAliasType> prphAliases = aliasesModel.getPeripheralAlias();
			if(prphAliases==null) return null;


		Collection<RoutingVectorAlias> result = new ArrayList<RoutingVectorAlias>();
		Collection<RoutingVectorAlias> notMatchingPins = null;
		ConfiguredRoute pinSignal=null;

		// The name is looked up first as a pin and then as a pin signal; an unknown name leaves
		// pinSignal null, which makes every target count as routable.
		if(pinSigName!=null)
		{
			pinSignal = (ConfiguredRoute)getPinsMap().get(pinSigName);
			if(pinSignal==null)
				pinSignal = (ConfiguredRoute)getPinSignalsMap().get(pinSigName);
		}

		for(IPeripheralAliasType a : prphAliases)
		{
			if(a.matchesRoutingVector(prphInst,prphSignal,channel))
			{
				// When the alias itself carries a channel, the target channels are not filtered
				// against the requested one below.
				boolean aliasMapsChannel = (a.getChannel()!=null);
				for(IMappedPeripheral mt : a.getMappedTo())
				{
					//---------------------------------------------
					// the following line filters aliases by channel
					//---------------------------------------------

					if(!aliasMapsChannel && (mt.getChannel()!=null) && (channel!=null) && !channel.equals(mt.getChannel()))
						continue; // mapped channel differs from the requested one


					// channel to match the original routing channel
					String mapToChannel = (mt.getChannel()==null) ? channel : mt.getChannel(); // alias channel takes precedence over the input channel
					// Features are translated through the target's own feature mapping, so the
					// base query receives the target's feature names.
					if(pinSigMatchesToPrphAlias(pinSignal,mt.getPeripheral(),mt.getSignal(),mapToChannel))
							result.add(new RoutingVectorAlias(mt.getPeripheral(),mt.getSignal(),mapToChannel,mt.getMappedFeatures(features)));
					else
					{
						// collect the aliases not routable to the given pin, used only when no routable alias is found
						if(result.size()==0)
						{
							if(notMatchingPins==null)
								notMatchingPins = new ArrayList<RoutingVectorAlias>();
							notMatchingPins.add(new RoutingVectorAlias(mt.getPeripheral(),mt.getSignal(),mapToChannel,mt.getMappedFeatures(features)));
						}
					}
				}
			}
		}

		// no alias is routable to the given pin, so return the matching aliases without such route
		if(notMatchingPins!=null && result.size()==0)
			return notMatchingPins;
		else
			return result;
		}
	} // findAliases(...)

	//---------------------------------------------------------------------------------------
	// IPeripherals Model API
	//---------------------------------------------------------------------------------------

	@Override
	public Collection<IPinSignal> getPinSigList(int pinTypeMask, String prphInst, String prphSignal, String channel, List<String> features)
	//---------------------------------------------------------------------------------------------------------------------------------------
	{
		// No pin name is given, so every matching target is used without pin preference.
		Collection<RoutingVectorAlias> aliases = findAliases(null,prphInst,prphSignal,channel,features);
		if((aliases==null) || (aliases.size()==0))
			return super.getPinSigList(pinTypeMask,prphInst,prphSignal,channel,features);

		// Pins from all targets are merged into one set; the original order of the base lists is
		// not kept.
		Set<IPinSignal> result = new HashSet<IPinSignal>(); // HashSet - to avoid duplicates
		for(RoutingVectorAlias a : aliases)
		{
			result.addAll(super.getPinSigList(pinTypeMask,a.peripheryInstance,a.peripherySignal,a.channel,a.features));
		}

		return result;
	}

	@Override
	public String checkPinSigRoutingParameters(String pinSigName, String prphInst, String prphSignal, String channel, List<String> features)
	//-----------------------------------------------------------------------------------------------------------------------------------
	{
		// The pin name makes findAliases prefer targets routable to that pin, which can narrow
		// several aliases down to one.
		Collection<RoutingVectorAlias> aliases = findAliases(pinSigName,prphInst,prphSignal,channel,features);
		if((aliases==null) || (aliases.size()==0))
			return super.checkPinSigRoutingParameters(pinSigName,prphInst,prphSignal,channel,features);
		else if(aliases.size()>1)
		{
			// A null pin name stands for the automatic selection, so the message differs from the
			// case of an explicitly named pin.
			if(pinSigName==null)
				return "<Automatic> value cannot be used in this property, because routing parameters (peripheral and function) are not fully specified.";
			else
				return "The routing parameters are not specified correctly, there are several peripherals matching the 'alias' query.";
		}

		// just one alias match
		RoutingVectorAlias a = CollectionsUtils.first(aliases);
		// The single resolved vector is checked by the base query and its answer is returned as
		// is.
		return super.checkPinSigRoutingParameters(pinSigName,a.peripheryInstance,a.peripherySignal,a.channel,a.features);
	} // checkPinSigRoutingParameters(..)

	@Override
	public boolean setPinSigRouting(String pinSigName, IReqOwner ownerItem, String prphInst, String prphSignal, String channel, List<String> features, IPinSignal.PinRoutingDirection dir, int initType, String cfgStrategy)
	//---------------------------------------------------------------------------------------------------------------------
	{
		assert ! ownerItem.isAutomaticValueAssigned(); // should never set <Automatic this way>

		// Several matching targets make the request ambiguous, so false is returned and the base
		// model is not changed.
		Collection<RoutingVectorAlias> aliases = findAliases(pinSigName,prphInst,prphSignal,channel,features);
		if((aliases==null) || (aliases.size()==0))
			return super.setPinSigRouting(pinSigName,ownerItem,prphInst,prphSignal,channel,features,dir,initType,cfgStrategy);
		else if(aliases.size()>1)
			return false;
		else
		{
			// just one alias match
			RoutingVectorAlias a = CollectionsUtils.first(aliases);
			return super.setPinSigRouting(pinSigName,ownerItem,a.peripheryInstance,a.peripherySignal,a.channel,a.features,dir,initType,cfgStrategy);
		}
	}

	@Override
	public boolean registerAutomaticPinSigRoutingAndDir(IReqOwner ownerItem, String prphInst, String prphSignal, String channel, List<String> features, IPinSignal.PinRoutingDirection dir, String cfgStrategy)
	//---------------------------------------------------------------------------------------------------------------------
	{
		assert ownerItem.isAutomaticValueAssigned(); // should be called ONLY for <Automatic> value

		// No pin name is passed, so all matching targets count and an ambiguous alias cannot be
		// narrowed by a pin.
		Collection<RoutingVectorAlias> aliases = findAliases(null,prphInst,prphSignal,channel,features);
		if((aliases==null) || (aliases.size()==0))
			return super.registerAutomaticPinSigRoutingAndDir(ownerItem,prphInst,prphSignal,channel,features,dir,cfgStrategy);
		else if(aliases.size()>1)
		{
			// The log names the requested vector and the owning property so the ambiguous alias
			// can be traced.
			Utils_Console.logConsole_Internal("Failed to find matching aliases, more instances found "+" for vector (" + prphInst + "," + prphSignal + "," + channel + ") "+
							  "from property "+ownerItem.getItemReferenceStr());
			return false;
		}
		else
		{
			// just one alias match
			RoutingVectorAlias a = CollectionsUtils.first(aliases);
			return super.registerAutomaticPinSigRoutingAndDir(ownerItem,a.peripheryInstance,a.peripherySignal,a.channel,a.features,dir,cfgStrategy);
		}
	}

	@Override
	public boolean isDefaultRoutedPinAutoSelected(IReqOwner ownerItem, String prphInst, String prphSignal, String channel, List<String> features,  IPinSignal.PinRoutingDirection dir)
	//----------------------------------------------------------------------------------------------------------------------
	{
		// Ambiguous aliases answer false rather than picking one target.
		Collection<RoutingVectorAlias> aliases = findAliases(null,prphInst,prphSignal,channel,features);
		if((aliases==null) || (aliases.size()==0))
			return super.isDefaultRoutedPinAutoSelected(ownerItem,prphInst,prphSignal,channel,features,dir);
		else if(aliases.size()>1)
			return false;
		else
		{
			// just one alias match
			RoutingVectorAlias a = CollectionsUtils.first(aliases);
			return super.isDefaultRoutedPinAutoSelected(ownerItem,a.peripheryInstance,a.peripherySignal,a.channel,a.features,dir);
		}
	}

	@Override
	public IPinSignal.PinRoutingDirection getPinSigRoutingDirection(IReqOwner ownerItem, String prphInst, String prphSignal, String channel, List<String> features)
	//---------------------------------------------------------------------------------------------------------------------
	{
		// The cache key combines the owner with the full requested vector, so the same vector
		// under different owners is cached separately.
		ExtendedRoutingVector extendedRoutingVector = new ExtendedRoutingVector(ownerItem,prphInst, prphSignal, channel, features, null);


		// Holding the lock over lookup, computation and store means one key is computed once even
		// with concurrent callers; the whole computation runs under the lock.
		synchronized (pinSigRoutingDirectionCache)
		{
			if(pinSigRoutingDirectionCache.containsKey(extendedRoutingVector))
				return pinSigRoutingDirectionCache.get(extendedRoutingVector);



			IPinSignal.PinRoutingDirection result;
			IPinSignal routedPinSignal = null;

			if(ownerItem==null) // in a case of when no ownerItem is known
			{
				// This calls this class's getRoutedPinSignals, so aliases are already resolved;
				// the first entry is taken, which depends on the map's iteration order.
				Map<IPinSignal,IPeripheralConnection> pinSignals = getRoutedPinSignals(prphInst,prphSignal,channel,features);
				if(!pinSignals.isEmpty())
					routedPinSignal = CollectionsUtils.first(pinSignals.entrySet()).getKey();
			}
			else
				routedPinSignal = getRoutedPinSignal(ownerItem, prphInst, prphSignal, channel, features);


			// An already routed pin answers the direction itself; aliases are consulted only when
			// nothing is routed yet.
			if(routedPinSignal!=null)
				result = routedPinSignal.getPinSigRoutingDirection(ownerItem);
			else
			{
				Collection<RoutingVectorAlias> aliases = findAliases(null, prphInst, prphSignal, channel, features);
				if((aliases==null) || (aliases.size()==0))
					result = super.getPinSigRoutingDirection(ownerItem, prphInst, prphSignal, channel, features);
				else
				{
					if(ownerItem==null)
					{
						Utils_Console.logConsole_Internal("PinsModelQueryWithAliases.getPinSigRoutingDirection("+ownerItem+", "+prphInst+", "+prphSignal+", "+channel+", "+features+"): invoked without ownerItem specified, that's not supported for aliases");
						result = IPinSignal.PinRoutingDirection.NOT_SPECIFIED; // cannot be computed, if ownerItem==null
					}
					else if(aliases.size()>1)
						result = IPinSignal.PinRoutingDirection.NOT_SPECIFIED; // routing not specified correctly(multiple peripherals matching the query)
					else
					{
						// just one alias match
						RoutingVectorAlias a = CollectionsUtils.first(aliases);
						result = super.getPinSigRoutingDirection(ownerItem, a.peripheryInstance, a.peripherySignal, a.channel, a.features);
					}
				}
			}

			// Every outcome, NOT_SPECIFIED included, is stored under the key and returned by later
			// calls with the same owner and vector.
			pinSigRoutingDirectionCache.put(extendedRoutingVector, result); // cache result

			return result;
		} // synchronized
	}

	@Override
	public Collection<IPinSignal.PinRoutingDirection> getSupportedPinSigRoutingDirections(String pinSigName, String prphInst, String prphSignal, String channel, List<String> features)
	//-------------------------------------------------------------------------------------------------------------------------------
	{

		// The pin name is not used to choose aliases here, but it is passed to the base query for
		// each target.
		Collection<RoutingVectorAlias> aliases = findAliases(null,prphInst,prphSignal,channel,features);
		if((aliases==null) || (aliases.size()==0))
			return super.getSupportedPinSigRoutingDirections(pinSigName, prphInst, prphSignal, channel, features);

		// The result is the union of the directions supported by all targets.
		Set<IPinSignal.PinRoutingDirection> result = new HashSet<IPinSignal.PinRoutingDirection>();
		for(RoutingVectorAlias a : aliases)
			result.addAll(super.getSupportedPinSigRoutingDirections(pinSigName, a.peripheryInstance, a.peripherySignal, a.channel, a.features));

		return result;
	}

	@Override
	public IPinSignal getRoutedPinSignal(IReqOwner ownerItem, String prphInst, String prphSignal, String channel, List<String> features)
	//---------------------------------------------------------------------------------------------------------------------
	{
		String pinName;
		if(ownerItem==null)
		{
			pinName = null;
		}
		else
		{
			pinName = ownerItem.getText();
			// An empty owner text or the automatic marker gives a null pin name, so alias lookup
			// prefers no pin.
			if(pinName.isEmpty() || pinName.equals(TPortItem.AUTOMATIC_PIN_SELECTION_NO_REQ)) // <Automatic> means no pin assigned bu MCUResiource (selection is automatic)
			{
				pinName = null; // => just lookup routing using routing data
			}
		}

		// An empty instance or signal gives null before any alias lookup.
		if(prphInst.isEmpty())
			return null;

		if(prphSignal.isEmpty())
			return null;

		Collection<RoutingVectorAlias> aliases = findAliases(pinName, prphInst, prphSignal, channel, features);
		if((aliases==null) || (aliases.size()==0))
		{
			return super.getRoutedPinSignal(ownerItem, prphInst, prphSignal, channel, features);
		}

		// A pin is returned only when every target that routes somewhere resolves to the same
		// object; targets without a route are ignored. Example: targets routing to X, nothing, X
		// give X; X, nothing, Y give null.
		IPinSignal result = null;
		for(RoutingVectorAlias a : aliases)
		{
			IPinSignal result4alias = super.getRoutedPinSignal(ownerItem, a.peripheryInstance, a.peripherySignal, a.channel, a.features);
			if(result4alias!=null)
			{
				if(result==null)
					result = result4alias;
				else if(result4alias!=result)
					return null; // routed signal differs over aliases , so return null
				else
					;		 // the route is the same as previous one, so continue
			}
		}

		return result;
	} // getRoutedPinSignal(..)

	//---------------------------------------------------------------------------------------
	@Override
	public PinSigAndRoutingVector getRoutingVector(IReqOwner ownerItem, String prphInst, String prphSignal, String channel, List<String> features)
	//---------------------------------------------------------------------------------------------------------------------
	{
		// Follows the same rule as getRoutedPinSignal, comparing the vectors from the targets by
		// object identity.
		Collection<RoutingVectorAlias> aliases = findAliases(null, prphInst, prphSignal, channel, features);
		if((aliases==null) || (aliases.size()==0))
			return super.getRoutingVector(ownerItem, prphInst, prphSignal, channel, features);

		PinSigAndRoutingVector result = null;
		for(RoutingVectorAlias a : aliases)
		{
			PinSigAndRoutingVector result4alias = super.getRoutingVector(ownerItem, a.peripheryInstance, a.peripherySignal, a.channel, a.features);
			if(result4alias!=null)
			{
				if(result==null)
					result = result4alias;
				else if(result4alias!=result)
					return null; // routed signal differs over aliases , so return null
				else
					;		 // the route is the same as previous one, so continue
			}
		}
		return result;
	}

	//---------------------------------------------------------------------------------------
	@Override
	public Map<IPinSignal, IPeripheralConnection> getRoutedPinSignals(String prphInst, String prphSignal, String channel, List<String> features)
	//---------------------------------------------------------------------------------------------------------------------
	{
		Collection<RoutingVectorAlias> aliases = findAliases(null,prphInst,prphSignal,channel,features);
		if((aliases==null) || (aliases.size()==0))
			return super.getRoutedPinSignals(prphInst, prphSignal, channel, features);

		// The maps of all targets are merged; when two targets route the same pin, the connection
		// from the later target replaces the earlier one.
		Map<IPinSignal, IPeripheralConnection> result = new HashMap<IPinSignal, IPeripheralConnection>();
		for(RoutingVectorAlias a : aliases)
		{
			Map<IPinSignal, IPeripheralConnection> map4alias = super.getRoutedPinSignals(a.peripheryInstance,a.peripherySignal,a.channel,a.features);
			for(Map.Entry<IPinSignal, IPeripheralConnection> e : map4alias.entrySet())
				result.put(e.getKey(),e.getValue());
		}
		return result;
	}

	//---------------------------------------------------------------------------------------
	@Override
	public int getPotentialPinSigRoutingConflictType(IPinSignal pinSignal, IReqOwner ownerItem, String prphInst, String signal, String channel, List<String> features)
	//---------------------------------------------------------------------------------------------------------------------
	{
		assert pinSignal != null;

		// The pin's name makes findAliases prefer targets that can be routed to this pin.
		Collection<RoutingVectorAlias> aliases = findAliases(pinSignal.getName(),prphInst,signal,channel,features);
		if((aliases==null) || (aliases.size()==0))
			return super.getPotentialPinSigRoutingConflictType(pinSignal, ownerItem, prphInst, signal, channel, features);

		// Conflict types are OR-ed over every target whose parameters pass the base check with a
		// null result. Example: targets giving 1 and 4 yield 5; a target failing the check adds
		// nothing.
		int result = 0;
		for(RoutingVectorAlias a : aliases)
		{
			if(super.checkPinSigRoutingParameters(pinSignal.getName(),a.peripheryInstance,a.peripherySignal,a.channel,a.features)==null)
			{
				result |= super.getPotentialPinSigRoutingConflictType(pinSignal, ownerItem, a.peripheryInstance, a.peripherySignal, a.channel, a.features);
			}
		}
		return result;
	}

	//---------------------------------------------------------------------------------------
	@Override
	public IRegisterConfigSequence getPinSigRoutingInitSequence(IPinSignal pinSignal, String prphInst, String prphSignal, String channel)
	//---------------------------------------------------------------------------------------------------------------------
	{
		assert pinSignal != null;

		// Features are passed as null because the init sequence query takes no features.
		Collection<RoutingVectorAlias> aliases = findAliases(pinSignal.getName(),prphInst,prphSignal,channel,null);
		if((aliases==null) || (aliases.size()==0))
			return super.getPinSigRoutingInitSequence(pinSignal,prphInst,prphSignal,channel);
		else if(aliases.size()>1)
			return null;
		else
		{
			// just one alias match
			RoutingVectorAlias a = CollectionsUtils.first(aliases);
			return super.getPinSigRoutingInitSequence(pinSignal,a.peripheryInstance,a.peripherySignal,a.channel);
		}
	}
} // PinsModelQueryWithAliases

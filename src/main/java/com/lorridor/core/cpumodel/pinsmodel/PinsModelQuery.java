/*
 * Answers queries about the pin and signal routing of one device model, and applies changes to it.
 * It finds which package pins or internal signal routes can carry a peripheral signal or a
 * non-peripheral function, what is routed for each requesting owner, and with which direction and
 * functional property state. Lookup maps and a layered set of routing-vector indexes are built
 * lazily from the model, and every routing query reads them. Changes arrive as per-owner
 * requirements held in two containers. Each new requirement replaces the owner's former one, the
 * former one is undone, and the new one is applied inside an owners-refresher transaction and a
 * register-configuration operation. Almost every entry point synchronizes on the shared
 * RegisterConfigurations object, which is also the lock for the lazy initialization.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesDeclarationsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPartNumberType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFunctionalProperty;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRelatedFunctionalPropertiesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRouteType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRoutesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.emf.pinsmodel.impl.PeripheralConnectionImpl;
import com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConstraintsType;
import com.lorridor.core.cpumodel.emf.registersequence.IOneItemPerRoutingVectorValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IValidationType;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.OwnersRefresher;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal.PinRoutingDirection;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.graphics.RGB;

/**
 * Query wrappers such as PinSignalQuery and SignalRouteQuery are created fresh on every call and
 * hold a reference to this model, so two calls for the same pin return two different wrapper
 * objects.
 */
public class PinsModelQuery implements IPinsModel {
    @NonNull private final IPeripheralsModel peripheralsModel;
    /**
     * The parsed signal configuration. Every lookup map below is derived from it, and the
     * constructor gives it a back reference to this object.
     */
    @NonNull private final ISignalConfigurationType model;

    /**
     * Maps pin name to configured pin and is built once by getPinsMap. It is volatile because the
     * first null check there runs without the lock, and it must see the assignment made inside the
     * synchronized block.
     */
    private volatile HashMap<String,ConfiguredPin> pinsMap;
	/**
	 * Maps signal route name to configured route, built once by getPinSignalsMap with the same
	 * check, lock, check-again pattern as pinsMap.
	 */
	private volatile HashMap<String,ConfiguredSignalRoute> signalsMap;
    /**
     * Id-keyed lookups for peripheral instances, peripheral types and non-peripheral functions.
     * Each is filled on first use by its private getter while holding the registersConfigurations
     * lock.
     */
    private HashMap<String, IPeripheralType> peripheralsMap;
    private HashMap<String, IPeripheralTypeType> peripheralTypesMap;
    private HashMap<String, INonPeripheralPinFunctionType> nonPeripheralPinFunctionsMap;

    /**
     * Aggregated register settings of all pins and signal routes.
     * getAllPinsModelRegistersConfiguration rebuilds it whenever configurationChanged is set.
     */
    private RegistersSettings registersSettings;
    
    /**
     * Starts true so the first request for the aggregated register settings builds them.
     * configurationChanged() sets it again.
     */
    private volatile boolean configurationChanged = true;
    /**
     * Nesting depth of beginTransaction/endTransaction. Only the step from 0 to 1 and the step
     * from 1 back to 0 open or close the owners-refresher transaction.
     */
    private volatile int transactionLevel = 0;
	/**
	 * Holds at most one routing requirement per owner. add returns the requirement it displaced,
	 * get(owner) finds an owner's requirement, and get(connection) finds every requirement that
	 * uses a peripheral connection.
	 */
	private RoutingRequirementsContainer routingRequirementsContainer = new RoutingRequirementsContainer();
	/**
	 * Holds at most one functional property requirement per owner. It can also be searched by
	 * functional property or by connection-specific exception, so affected owners can be
	 * refreshed.
	 */
	@NonNull private FunctionalPropertyRequirementsContainer functionalPropertyRequirements = 
	    new FunctionalPropertyRequirementsContainer();

    /**
     * Shared register configuration state. Its monitor is the lock used throughout this class, and
     * its operations and owners refresher bracket every change.
     */
    private RegisterConfigurations registersConfigurations;

    // Routing caches, cleared whenever the routing changes
    protected Map<ExtendedRoutingVector, PinRoutingDirection> pinSigRoutingDirectionCache = 
        new HashMap<ExtendedRoutingVector, PinRoutingDirection>();
    protected Map<ExtendedRoutingVector, RouteConfig> connectionToPeriphAndNonPeriphCache = 
        new HashMap<ExtendedRoutingVector, RouteConfig>();
	/**
	 * Set to true while the maps are built, as soon as any connection reports
	 * isDependentOnDirection. Nothing here sets it back to false.
	 */
	private boolean dependentOnDirection = false;

	/**
	 * Keyed only by peripheral signal name, not by instance. One entry therefore lists every pin
	 * offering that signal name on any peripheral instance, and callers filter by instance
	 * afterwards. Each list holds a pin at most once.
	 */
	private ConcurrentHashMap<String, List<ConfiguredPin>> periphSignalToPinsMap = new ConcurrentHashMap<String, List<ConfiguredPin>>();
	/**
	 * Same as periphSignalToPinsMap, but for signal routes. It is filled while building
	 * signalsMap.
	 */
	private ConcurrentHashMap<String, List<ConfiguredSignalRoute>> periphSignalToInterPeriphSignalMap = new ConcurrentHashMap<String, List<ConfiguredSignalRoute>>();
	/**
	 * Non-peripheral function id, then pin, then the connection that provides it. A pin keeps a
	 * single connection per function, so a later connection to the same function replaces an
	 * earlier one.
	 */
	private ConcurrentHashMap<String, Map<ConfiguredPin, IPeripheralConnection>> nonPeriphFuncToPinToConnectionMap = new ConcurrentHashMap<String, Map<ConfiguredPin, IPeripheralConnection>>();
	/**
	 * Non-peripheral function id, then signal route, then connection. It has the same
	 * one-connection-per-route rule as the pin variant.
	 */
	private ConcurrentHashMap<String, Map<ConfiguredSignalRoute, IPeripheralConnection>> nonPeriphFuncToInterPeriphSignalToConnectionMap = new ConcurrentHashMap<String, Map<ConfiguredSignalRoute, IPeripheralConnection>>();
	/**
	 * Leaf index of the routing-vector hierarchy. Every key is qualified by its pin or signal, and
	 * features are added when present, so two pins with the same peripheral vector never collide.
	 * Only connections whose references resolve in the model are entered.
	 */
	@NonNull private Map<RoutingVector, IPeripheralConnection> routingVectorToConnectionMap = new HashMap<RoutingVector, IPeripheralConnection>();
    /**
     * General vector (instance, signal and channel if any) to all specific vectors below it. A
     * channel-qualified query goes straight through this map.
     */
    @NonNull private Map<RoutingVector, Collection<RoutingVector>> generalToSpecificRoutingVectorsMap = new HashMap<RoutingVector, Collection<RoutingVector>>();
    /**
     * Vector without channel to each general vector sharing its instance and signal. A query with
     * no channel fans out through this map and so matches every channel.
     */
    @NonNull private Map<RoutingVector, Collection<RoutingVector>> noChannelToGeneralRoutingVectorsMap = new HashMap<RoutingVector, Collection<RoutingVector>>();
    /**
     * Pin/signal-qualified counterparts of the two maps above. They let a query restricted to one
     * pin or signal route find only that route's specific vectors.
     */
    @NonNull private Map<PinSigAndRoutingVector, Collection<RoutingVector>> pinSigAndGeneralToSpecificRoutingVectorsMap = new HashMap<PinSigAndRoutingVector, Collection<RoutingVector>>();
    @NonNull private Map<PinSigAndRoutingVector, Collection<PinSigAndRoutingVector>> pinSigAndNoChannelToGeneralRoutingVectorsMap = new HashMap<PinSigAndRoutingVector, Collection<PinSigAndRoutingVector>>();

	/**
	 * Built in the constructor from this model and queried only under the registersConfigurations
	 * lock.
	 */
	@NonNull private PowerRails powerRails;
    /**
     * Two indexes of the same conflict objects, one by routing vector and one by routed pin or
     * signal. updateOneItemPerRoutingVectorConflicts keeps them in step by removing and re-adding
     * each conflict in both.
     */
    @NonNull private Map<RoutingVector, Set<OneItemPerRoutingVectorConflict>> oneItemPerRoutingVectorConflictsByRoutingVector = new HashMap<RoutingVector, Set<OneItemPerRoutingVectorConflict>>();
    @NonNull private Map<ConfiguredRoute, Set<OneItemPerRoutingVectorConflict>> oneItemPerRoutingVectorConflictsByPinSig = new HashMap<ConfiguredRoute, Set<OneItemPerRoutingVectorConflict>>();

    /**
     * Links the model and the register configurations back to this object before anything else. If
     * the register configuration has no sequence, it takes the model's sequence. It throws
     * IllegalArgumentException when neither provides one, then eagerly builds the pin and signal
     * maps.
     */
    protected PinsModelQuery(@NonNull ISignalConfigurationType modelFromXml, @NonNull IPeripheralsModel prphsModel, RegisterConfigurations registersConfig) {
        super();
        this.model = modelFromXml;
        this.model.setPinsModelReference(this);
        this.registersConfigurations = registersConfig;
        this.registersConfigurations.setPinsModelRef(this);

        peripheralsModel = prphsModel;
        
        // The model's sequence is used only as a fallback. A sequence already present in the
        // register configuration is kept.
        if(registersConfig.getConfigurationSequence() == null) {
            registersConfig.setConfigurationSequence(getModel().getConfigurationSequence());
        }
        if(registersConfig.getConfigurationSequence() == null) {
            throw new IllegalArgumentException("Register configuration sequence not set.");
        }

        // Created after the back references are set, since it receives this model.
        powerRails = new PowerRails(this);

        // Building the pin map also builds the signal map, so the following call normally just
        // returns the cached signal map.
        getPinsMap();
		getPinSignalsMap();
    }
    
	@Override
    public ISignalConfigurationType getModel() {
        return model;
    }

	/* (non-Javadoc)
	 * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#getAllPeripheralInstances()
	 */
	@Override
    public Collection<String> getAllPeripheralInstances() {
		// Returns the live key view of the lazily built instance map, so it reflects that map
		// directly.
		return getPeripheralsMap().keySet();
	}

    /* (non-Javadoc)
     * @see com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel#getAllPeripheralTypes()
     */
    @Override
    public String[] getAllPeripheralTypes() {
        // Type ids come out in hash-map order, which is not sorted.
        Set<String> periphTypes = getPeripheralTypesMap().keySet();
        return periphTypes.toArray(new String[periphTypes.size()]);
    }

    @Override
    public RGB getPeripheralTypeColor(String prphType) {
        // Null when the type id is unknown or the type has no GUI element.
        IGuiType gui = getPeripheralTypeGui(prphType);
        if(gui != null) {
            return gui.getColorAsRGB();
        }
        return null;
    }

    public IGuiType getPeripheralTypeGui(String prphType) {
        IPeripheralTypeType periphType = getPeripheralType(prphType);
        if(periphType != null) {
            return periphType.getGui();
        }
        return null;
    }
    
    @Override
    public int getNumberOfPackagePins() {
        // Counts the pin entries in the model directly, without building pinsMap.
        return model.getPins().getPin().size();
    }
    
    @Override
    public List<IPinModel> getAllPinsByPackageNumber() {
    	// Sorts a copy of the configured pins by their package coordinates, then wraps each one in
    	// a new PinSignalQuery.
    	Vector<ConfiguredPin> allPins = new Vector<ConfiguredPin>(getPinsMap().values());
    	Collections.sort(allPins, new Comparator<ConfiguredPin>() {
    		@Override
    		public int compare(ConfiguredPin pin1, ConfiguredPin pin2) {
    			String pin1Coords = pin1.getModeledPin().getCoords();
    			String pin2Coords = pin2.getModeledPin().getCoords();

    			// Pins without coordinates sort before every pin that has them, and two such pins
    			// compare equal.
    			if(pin1Coords == null) {
    				if(pin2Coords == null)
    					return 0;
    				else 
    					return -1;
    			} else if(pin2Coords == null)
					return 1;
    			
    			// Splits a coordinate into its leading non-digit run and the remainder starting at
    			// the first digit. For example, "AB12" gives "AB" and "12", "12" gives "" and
    			// "12", and "AB" gives "AB" and "".
    			int firstDigit;
    			for(firstDigit=0; firstDigit < pin1Coords.length() && !Character.isDigit(pin1Coords.charAt(firstDigit)); firstDigit++);
    			String pin1CoordsLetters = pin1Coords.substring(0,firstDigit);
    			String pin1CoordsDigits = pin1Coords.substring(firstDigit);
    			for(firstDigit=0; firstDigit < pin2Coords.length() && !Character.isDigit(pin2Coords.charAt(firstDigit)); firstDigit++);
    			String pin2CoordsLetters = pin2Coords.substring(0,firstDigit);
    			String pin2CoordsDigits = pin2Coords.substring(firstDigit);

    			// compare letters first
    			while(pin1CoordsLetters.length() < pin2CoordsLetters.length())
    				pin1CoordsLetters = " " + pin1CoordsLetters;
    			while(pin2CoordsLetters.length() < pin1CoordsLetters.length())
    				pin2CoordsLetters = " " + pin2CoordsLetters;
    			
    			// The left padding with spaces makes shorter row labels sort first. For example,
    			// "B" against "AA" becomes " B" against "AA", and since a space precedes letters,
    			// row B comes before row AA.
    			int cmp = pin1CoordsLetters.compareTo(pin2CoordsLetters);
    			if(cmp != 0)
    				return cmp;
    			
    			// same chars 
    			while(pin1CoordsDigits.length() < pin2CoordsDigits.length())
    				pin1CoordsDigits = "0" + pin1CoordsDigits;
    			// Zero padding turns a text comparison into a numeric one for plain digits. For
    			// example, "2" against "10" becomes "02" against "10", so A2 sorts before A10. Any
    			// non-digit characters after the first digit are compared as text.
    			while(pin2CoordsDigits.length() < pin1CoordsDigits.length())
    				pin2CoordsDigits = "0" + pin2CoordsDigits;
    			return pin1CoordsDigits.compareTo(pin2CoordsDigits);
    		}
    	});
    	
    	Vector<IPinModel> pinsCollection = new Vector<IPinModel>();
    	for(ConfiguredPin pin : allPins) {
    		pinsCollection.add(new PinSignalQuery(pin, this));
    	}

    	return pinsCollection;
    }

	@Override
	public IPinSignal getPinSigInfo(String pinSigName) {
		// A signal route name takes precedence over a pin name here, while getPinSig looks at pins
		// first. A name that is used by both resolves differently in the two methods.
		ConfiguredSignalRoute sigRoute = getPinSignalsMap().get(pinSigName);
		if(sigRoute != null)
			return new SignalRouteQuery(sigRoute, this);

		return getPinInfo(pinSigName);
	}
	
	@Override
	public IPinModel getPinInfo(String pinSigName) {
		// Null when the name is not a package pin, including when it names a signal route.
		ConfiguredPin pin = getPin(pinSigName);

		if(pin != null)
			return new PinSignalQuery(pin, this);
		
		return null;
	}

	/* (non-Javadoc)
	 * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#getAllPackageFunctions()
	 */
	@Override
    public String[] getAllPackageFunctions() {
	    // Names are returned in model order, with one array slot per package function entry.
	    List<IPackageFunctionType> allPackageFunctions = model.getPackageFunctions().getPackageFunction();
		String[] pkgFuncNames = new String[allPackageFunctions.size()];
		for(int i=0; i<pkgFuncNames.length; i++)
			pkgFuncNames[i] = allPackageFunctions.get(i).getName();
		return pkgFuncNames;
	}

	/* (non-Javadoc)
	 * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#isPinFunctionalPropertiesModelSupported()
	 */
	@Override
    public boolean isPinFunctionalPropertiesModelSupported() {
		// Support is decided only by the presence of the declarations section, even if it is
		// empty.
		if(model.getFunctionalPropertiesDeclarations() != null)
			return true;

		return false;
	}

	/* (non-Javadoc)
	 * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#getAllFunctionalProperties()
	 */
	@Override
    public List<IFunctionalPropertyDeclarationType> getAllFunctionalProperties() {
		// Null when the declarations section is absent. Otherwise it returns the model's own list.
		IFunctionalPropertiesDeclarationsType funcPropDeclType = model.getFunctionalPropertiesDeclarations();
		if(funcPropDeclType == null)
			return null;

		return funcPropDeclType.getFunctionalPropertyDeclaration();
	}

	/* (non-Javadoc)
	 * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#getAllFunctionalPropertyStates(java.lang.String)
	 */
	@Override
    public List<IStateDeclarationType> getAllFunctionalPropertyStates(String elProperty) {
		IFunctionalPropertiesDeclarationsType funcPropDeclType = model.getFunctionalPropertiesDeclarations();
		if(funcPropDeclType == null)
			return null;

		List<IFunctionalPropertyDeclarationType> functions = funcPropDeclType.getFunctionalPropertyDeclaration();

		// Returns the state list of the first declaration whose id equals elProperty. Returns null
		// when none matches or the section is absent.
		for(IFunctionalPropertyDeclarationType func : functions) {
			if(func.getId().equals(elProperty)) {
				return func.getStateDeclaration();
			}
		}
		
		return null;
	}

    @Override
    public Collection<IPinSignal> getPinSigList(int pinTypeMask, String prphInst,
			String prphSignal, String channel, List<String> features) {
        // Pins are added before signal routes. Within each group the order follows the candidate
        // collection.
        List<IPinSignal> result = new ArrayList<IPinSignal>();

        // The value 1 in pinTypeMask selects package pins and the value 4 selects signal routes,
        // as the two blocks below test. No other bit is read.
        synchronized(registersConfigurations) {
        	// Add pins
        	if((pinTypeMask & 1) != 0) {
        		Collection<ConfiguredPin> confPins;
        		// A non-empty signal name narrows the candidate pins through the signal-name and
        		// function-id indexes. Otherwise every configured pin is a candidate.
        		if(prphSignal != null && prphSignal.length() != 0) {
        			if(prphInst != null && prphInst.length() != 0 && prphInst.equals("special")) {
        				if(!prphInst.equals("special"))
        					confPins = getPinsConnectableToPeripheralSignal(prphSignal);
        				else
        					// just for nonperiph signal, confPins will be corresponding pins of the module
        					confPins = getPinsConnectableToNonPeripheral(prphSignal).keySet();
        			} else {
    					// The candidate list joins pins offering the name as a peripheral signal
    					// with pins offering it as a non-peripheral function.
    					confPins = new ArrayList<ConfiguredPin>();
    					confPins.addAll(getPinsConnectableToPeripheralSignal(prphSignal));
    					confPins.addAll(getPinsConnectableToNonPeripheral(prphSignal).keySet());
        			}
				} else
            		confPins = getPinsMap().values();
                
                // The labeled continue adds each pin at most once, at the first of its pin
                // connections whose peripheral connections pass selectPinForPeripheral.
                CONFPINS:
                for(ConfiguredPin pinConf : confPins) {
                    IPinType pin = pinConf.getModeledPin();
    				List<IPinConnection> possibleConnections = pin.getConnections();
                	for(IPinConnection connectionType : possibleConnections) {
        				if(selectPinForPeripheral(connectionType.getConnections(), 
        						prphInst, prphSignal, channel, features)) {
            				result.add(new PinSignalQuery(pinConf, this));
                			continue CONFPINS;
                		}
                	}
                }
        	}
        	
        	// Add InterPeripheralSignals
        	if( ( pinTypeMask & 4 ) != 0) {
        	    // Signal routes are narrowed by signal name in the same way as pins. Every
        	    // peripheral connection of a route is tested at once instead of per pin
        	    // connection.
        	    Collection<ConfiguredSignalRoute> signalRoutes;
        	    if(prphSignal != null && prphSignal.length() != 0)
        	        signalRoutes = getInterPeripheralSignalsConnectableToPeripheralSignal(prphSignal);
        	    else 
        	        signalRoutes = getPinSignalsMap().values();
        	    
        		for(ConfiguredSignalRoute signalRoute : signalRoutes) {
        			if(selectPinForPeripheral(signalRoute.getAllPeripheralConnections(), 
        					prphInst, prphSignal, channel, features)) {
        				result.add(new SignalRouteQuery(signalRoute, this));
        			}
        		}        		
			}
		}
    
        return result;
	}

    /**
     * Returns true as soon as one connection matches and false for an empty collection. A null
     * instance, signal or channel acts as a wildcard. The instance "special" restricts matching to
     * non-peripheral functions, and any other instance to peripheral signal references.
     */
    protected boolean selectPinForPeripheral(Collection<IPeripheralConnection> periphConnections, String prphInst, String prphSignal, String channel, List<String> features) {
		for(IPeripheralConnection connection : periphConnections) {
			// A non-peripheral function can match only when no instance (or "special") is given,
			// no channel is given and features is null. A null prphSignal then accepts any
			// non-peripheral connection.
			if((prphInst == null || "special".equals(prphInst)) && channel == null && (features == null)) {
				INonPeripheralPinFunctionRefType nonPeriphRef;
				if((nonPeriphRef = connection.getNonPeripheralPinFunctionRef()) != null) {
					if(prphSignal == null || prphSignal.equals(nonPeriphRef.getId())) {
						return true;
					}
				}
			}

			// Once the non-peripheral test above has failed, "special" can never match a
			// peripheral reference, so the rest of the loop body is skipped.
			if(prphInst != null && "special".equals(prphInst)) continue;
			
			IPeripheralSignalRefType periphSignal = connection.getPeripheralSignalRef();
			
			if(periphSignal == null) continue;
			
			if((prphInst == null || periphSignal.getPeripheral().equals(prphInst)) &&
					(prphSignal == null || prphSignal.equals(periphSignal.getSignal()))) {
						// Null or empty features accept any connection. Otherwise the connection
						// must list every requested feature. For example, a request for [a]
						// matches a connection with [a, b], but a request for [a, c] does not.
						if((channel == null || channel.equals(periphSignal.getChannel())) &&
								(features == null || features.size() == 0 ||
										periphSignal.getFeatures() != null && periphSignal.getFeatures().containsAll(features)))
							return true;
			}
		}
		return false;
	}

    @Override
    public List<IPinModel> getNonPeripheralPinsList() {
        // Collects pins that can only serve non-peripheral functions. Such a pin has at least one
        // non-peripheral reference, no peripheral signal reference and no configuration entries on
        // any of its connections.
        List<IPinModel> result = new ArrayList<IPinModel>();

        Collection<ConfiguredPin> confPins = getPinsMap().values();

        synchronized(registersConfigurations) {
                for(ConfiguredPin pinConf : confPins) {
                    IPinType pin = pinConf.getModeledPin();
                    boolean peripheralPin = false;
                    boolean containsConfiguration = false;
                    boolean nonPeripheralSignalFound = false;
                    List<IPinConnection> possibleConnections = pin.getConnections();
                    connectionLoop:
                    	for(IPinConnection connectionType : possibleConnections) {
                    		for(IPeripheralConnection connection : connectionType.getConnections()) {
                    			// A peripheral reference or a non-empty configuration disqualifies
                    			// the pin immediately. Both break out of the outer loop, so the
                    			// pin's remaining connections are not inspected.
                    			if(connection.getPeripheralSignalRef() != null) {
									peripheralPin = true;
									break connectionLoop;
                    			}
                    			if(connection.getConfiguration().size() != 0) {
                    				containsConfiguration = true;
                    				break connectionLoop;
                    			}
                    			if(connection.getNonPeripheralPinFunctionRef() != null) {
                    				nonPeripheralSignalFound = true;
                    			}
                    		}
                    		// Stops scanning further pin connections once the pin is disqualified.
                    		if(peripheralPin || containsConfiguration)
                    			break connectionLoop;
                    	}
                    if(nonPeripheralSignalFound && !peripheralPin && !containsConfiguration) {
                    	result.add(new PinSignalQuery(pinConf, this));
                    }
                }
        }

        return result;
    }

    /**
     * Joins the features with commas and no spaces. For example, null gives null, an empty list
     * gives "" and [a, b] gives "a,b".
     */
    private static String getFeatureCommaList(@Nullable List<String> features) {
        if(features == null) {
            return null;
        }
        StringBuilder listStr = new StringBuilder();
        for(String feature : features) {
            if(listStr.length() != 0 ) {
                listStr.append(',');
            } 
            listStr.append(feature);
        }
        return listStr.toString();
    }

    /* (non-Javadoc)
     * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#checkPinSigRoutingParameters(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.List)
     */
    @Override
    public String checkPinSigRoutingParameters(String pinSigName, String prphInst, String prphSignal, 
            String channel, List<String> features) {
        // A null pin name is not reported as an error. The method returns null, the same result as
        // valid parameters.
        if(pinSigName == null)
			return null;
		
		synchronized(registersConfigurations) {
			// Resolves the name with pins first and then signal routes, under the same lock that
			// setPinSigRouting takes afterwards.
			ConfiguredRoute pinSignal = getPinSig(pinSigName);
			
			if(pinSignal == null)
				return "Unsupported pin/signal name: \"" + pinSigName + "\"";

			if(prphInst == null || prphInst.length() == 0)
				return "Routing peripheral is not selected/specified";
			
			if(prphSignal == null || prphSignal.length() == 0)
			    return "Peripheral connection signal is not specified";
    
			// A non-peripheral function has no channel, so any non-empty channel with "special" is
			// rejected before the connections are examined.
			if(prphInst.equals("special") && !UtilsText.isEmpty(channel))
			    return "Non peripheral function can't specify channel.";
			
			Collection<IPeripheralConnection> connections = pinSignal.getAllPeripheralConnections();
			// For "special" the parameters are valid exactly when some connection references a
			// non-peripheral function whose id equals prphSignal.
			if(prphInst.equals("special")) {
				for(IPeripheralConnection conn : connections) {
					INonPeripheralPinFunctionRefType ref = null;
					if((ref = conn.getNonPeripheralPinFunctionRef()) != null &&
							prphSignal.contentEquals(ref.getId()))
						return null;
				}
				return "Non-Peripheral function/signal \"" + prphSignal + "\" not supported";
			}
			// The instance must exist in the model before individual connections are compared.
			Collection<String> peripherals = getAllPeripheralInstances();
			if(!peripherals.contains(prphInst))
				return "Unsupported peripheral: \"" + prphInst + "\"";

			// Each "any" flag records whether some connection matched that one dimension on its
			// own. The flags are independent, so peripheral and signal may each match on different
			// connections. They only choose which error message is returned.
			boolean anyPeripheralMatches = false;
			boolean anySignalMatches = false;
			boolean anyChannelMatches = false;
			boolean anyFeaturesMatches = false;

			// Seeded only when two or more features are requested. A single missing feature is
			// reported by name directly.
			List<String> unsupportedFeatures = new ArrayList<String>();
			if(features != null && features.size() > 1)
			    unsupportedFeatures.addAll(features);
			
			for(IPeripheralConnection conn : connections) {
				IPeripheralSignalRefType connectionRef = conn.getPeripheralSignalRef();
				if(connectionRef == null)
					continue;

				boolean peripheralMatches = false;
				boolean signalMatches = false;
				boolean channelMatches = false;
				boolean featuresMatches = false;
				
				if(prphInst.contentEquals(connectionRef.getPeripheral())) {
					peripheralMatches = true;
					anyPeripheralMatches = true;
				}
				if(prphSignal.contentEquals(connectionRef.getSignal())) {
					signalMatches = true;
					anySignalMatches = true;
				}
				// A null channel matches any connection's channel.
				if(channel == null || channel.equals(connectionRef.getChannel())) {
					channelMatches = true;
					anyChannelMatches = true;
				}
				// When a connection offers all requested features, no feature is missing overall,
				// so the pending list is emptied for good.
				if(features == null || features.size() == 0 ||
				        connectionRef.getFeatures() != null && connectionRef.getFeatures().containsAll(features)) {
					featuresMatches = true;
					anyFeaturesMatches = true;
					unsupportedFeatures.clear();
				} else {
				    // Removes the features this connection does offer, so what remains are
				    // features offered by no connection checked so far. For example, with a
				    // request for [x, y], a connection with [x] leaves [y], and a later connection
				    // with [y] leaves [].
				    if(unsupportedFeatures.size() > 0 && connectionRef.getFeatures() != null) {
				        unsupportedFeatures.removeAll(connectionRef.getFeatures());
				    }
				}
				// Parameters are valid only when one single connection satisfies all four
				// dimensions.
				if(peripheralMatches && signalMatches && channelMatches && featuresMatches) {
					return null;
				}
			}
			
			// Messages are checked in a fixed order: peripheral, then signal, then channel, then
			// features. Each reports the first dimension that no connection matched at all.
			if(!anyPeripheralMatches)
				return "Selected pin/signal is not connected to peripheral \"" + prphInst + "\"";

			if(!anySignalMatches)
				return "Selected pin/signal does not support function/signal \"" + prphSignal + "\"";

			if(!anyChannelMatches)
				return "Selected pin/signal does not support channel \"" + channel + "\"";

			if(!anyFeaturesMatches) {
			    // If features were null, every connection with a peripheral reference would set
			    // anyFeaturesMatches. With no such connection, anyPeripheralMatches is false and
			    // the method has already returned, so features is non-null here.
			    assert features != null;
			    if(features.size() == 1)
			        return "Selected pin/signal does not support feature \"" + features.get(0) + "\"";
			    
			    // Some requested features are offered by no connection. Those are listed.
			    if(unsupportedFeatures.size() > 0)
			        return "Selected pin/signal does not support the following feature(s) \"" + getFeatureCommaList(unsupportedFeatures) + "\"";
			    
			    // Every requested feature is offered by some connection, but no connection offers
			    // them all together.
			    return "Selected pin/signal does not support all features together \"" + getFeatureCommaList(features) + "\"";
			}
			
			// Every dimension matched on some connection, but never all on the same one.
			return "Selected pin/signal cannot be used for \"" + prphInst + "/" + 
                prphSignal + (channel == null ? "" : channel) + (
                		features == null ? "" : "/" + getFeatureCommaList(features));
		}
    }

    @Override
    public boolean setPinSigRouting(String pinSigName, IReqOwner ownerItem, String prphInst, String prphSignal,
            String channel, List<String> features, PinRoutingDirection dir, int initType, String cfgStrategy) {
    	assert ownerItem != null;

		// Parameters are validated first, under their own lock acquisition. On error the message
		// is logged and false is returned without touching any requirement.
		String errorMessage = checkPinSigRoutingParameters(pinSigName, prphInst, prphSignal, channel, features);
		if(errorMessage != null) {
			Utils_Console.logConsole_Internal(errorMessage);
			return false;
		}

		synchronized(registersConfigurations) {
			// The transaction collects the owners to refresh until endTransaction in the outer
			// finally, which runs on every exit path.
			OwnersRefresher ownersRefresher = registersConfigurations.getOwnersRefresher();
			ownersRefresher.beginTransaction(ownerItem);
			try {
				ConfiguredRoute pin = getPinSig(pinSigName);
				if(pin == null)
					return false;
	
				// The requirement is tied to the chosen pin or signal route. A null direction is
				// stored as NOT_SPECIFIED.
				RoutingRequirement routingRequirement = new RoutingRequirement(ownerItem, pin,
						RoutingVector.valueOf(new RoutingVector(prphInst, prphSignal, channel)),
						(dir != null ? dir : PinRoutingDirection.NOT_SPECIFIED),
							features, initType, cfgStrategy, this);
	
				// add replaces the owner's previous routing requirement and returns it, so an
				// owner never holds two routings at once.
				RoutingRequirement formerRequirement = routingRequirementsContainer.add(routingRequirement);
	
				// The operation opens before the former routing is deleted, so the removal and the
				// new routing fall in one register-configuration operation. endOperation closes it
				// in the inner finally.
				getRegistersConfigurations().startOperation();
				if(formerRequirement != null) {
					deleteRouting(formerRequirement);
				}

				try {
                    // set new routing
                    if(prphInst.equals("special")) {
                        // For "special", prphSignal is the non-peripheral function id. This branch
                        // neither refreshes conflicting owners nor schedules the automatic
                        // property refresh.
                        pin.setPinRoutingToNonPeripheral(ownerItem, prphSignal, initType, true, cfgStrategy);
                    } else {
                        Direction routingDir = convertPExToModelDirection(dir);
                        Set<IConflict> conflicts = pin.setPinRouting(ownerItem, prphInst, prphSignal, 
                                channel, features, routingDir, initType, true, cfgStrategy);
                        // Other owners taking part in the conflicts of the new routing are queued
                        // for refresh.
                        refreshOwnerProperties(ownerItem, conflicts);
        
        				// Inside an outer pins-model transaction the refresh is not scheduled
        				// here. Otherwise it is queued to run after the current operation ends.
        				if(!isInsideTransaction())
        					getRegistersConfigurations().scheduleAfterOperation(new Runnable() {
        						@Override
                                public void run() {
        							getRegistersConfigurations().fireAutomaticPropRefresh();
        						}
        					});
                    }
				} finally {
				    getRegistersConfigurations().endOperation();
				}
			} catch (PinsModelException e) {
				// A PinsModelException is only logged to the console. A ModelException is also
				// written to the error log. Both make the method return false.
				Utils_Console.logConsole_Internal(e.getLocalizedMessage());
				return false;
			} catch (ModelException e) {
				ServiceActivator.logError(e);
				Utils_Console.logConsole_Internal(e.getLocalizedMessage());
				return false;
			} finally {
				ownersRefresher.endTransaction();
			}
		}
		return true;
    }

    /**
     * Queues for refresh every IReqOwner found in the conflicts except ownerItem itself. Owner
     * objects of other types are ignored, and an empty collection does nothing.
     */
    public void refreshOwnerProperties(IReqOwner ownerItem, Collection<IConflict> conflicts) throws ModelException {
        for (IConflict conflict : conflicts) {
            // Refresh all other owners involved in the conflict
            for(Object ownerInConflict : conflict.getOwners())
                if(ownerInConflict instanceof IReqOwner && !ownerInConflict.equals(ownerItem))
                    registersConfigurations.getOwnersRefresher().addOwnerToRefresh((IReqOwner)ownerInConflict);
        }
	}
    
     /**
     * Helper method to convert PinRoutingDirection to Direction and test for 
     * unknown direction.
     * @param dir Direction to be converted
     * @return Converted Direction.
     */
	@NonNull
	protected static Direction convertPExToModelDirection(PinRoutingDirection dir) {
	    // A null input keeps UNSPECIFIED, so the method never returns null.
	    Direction routingDir = Direction.UNSPECIFIED;
	    if(dir != null) {
	        switch(dir) {
	        case INPUT:
	            routingDir = Direction.IN;
	            break;
	        case OUTPUT:
	            routingDir = Direction.OUT;
	            break;
	        case INPUT_OUTPUT:
	            routingDir = Direction.IN_OUT;
	            break;
	        case NOT_SPECIFIED:
	            routingDir = Direction.UNSPECIFIED;
	            break;
	        // A value missing from the switch is logged and mapped to UNSPECIFIED.
	        default:
	            Utils_Console.logConsoleError("Unknown direction : " + dir);
	            break;
	        }
	    }
	    assert (routingDir != null);
	    return routingDir;
	}

	/**
	 * Helper method to convert from Direction to PinRoutingDirection
	 * and test for unknown direction.
	 * @param dir Direction to be converted
	 * @return Converted Direction.
	 */
	static IPinSignal.PinRoutingDirection convertModelToPExDirection(Direction dir) {
	    // The inverse mapping. A null input or an unlisted value gives NOT_SPECIFIED.
	    IPinSignal.PinRoutingDirection routingDir = IPinSignal.PinRoutingDirection.NOT_SPECIFIED;
	    if(dir != null) {
	        switch(dir) {
	        case IN:
	            routingDir = IPinSignal.PinRoutingDirection.INPUT;
	            break;
	        case OUT:
	            routingDir = IPinSignal.PinRoutingDirection.OUTPUT;
	            break;
	        case IN_OUT:
	            routingDir = IPinSignal.PinRoutingDirection.INPUT_OUTPUT;
	            break;
	        case UNSPECIFIED:
	            routingDir = IPinSignal.PinRoutingDirection.NOT_SPECIFIED;
	            break;
	        default:
	            Utils_Console.logConsoleError("Unknown direction : " + dir);
	            break;
	        }
	    }
	    return routingDir;
	}

	/**
	 * Helper function to convert from a collection of Directions to PinRoutingDirections
     * and test for unknown direction.
	 * @param directions Directions to convert
	 * @return Converted Directions.
	 */
	static Collection<PinRoutingDirection> convertModelToPExDirection(Collection<Direction> directions) {
	    // Keeps the iteration order of the input. A TreeSet input therefore yields directions in
	    // enum declaration order.
	    Collection<PinRoutingDirection> retList = new ArrayList<PinRoutingDirection>();
	    for(Direction dir : directions) {
	        retList.add(convertModelToPExDirection(dir));
	    }
        return retList;
	}

    @Override
    public boolean registerAutomaticPinSigRoutingAndDir(IReqOwner ownerItem, String prphInst, String prphSignal, String channel, 
            List<String> features, PinRoutingDirection dir, String cfgStrategy) {
        // The assertion is backed by a runtime check, so with assertions disabled, invalid
        // arguments still return false.
        assert ownerItem != null && !UtilsText.isEmpty(prphInst) && !UtilsText.isEmpty(prphSignal);
        if(ownerItem == null || UtilsText.isEmpty(prphInst) || UtilsText.isEmpty(prphSignal)) 
            return false;
        
        synchronized (registersConfigurations) {
            OwnersRefresher ownersRefresher = registersConfigurations.getOwnersRefresher();
            ownersRefresher.beginTransaction(ownerItem);
            boolean requirementRegistered = false;
            boolean directionModified = false;
            try {
                // This requirement is not tied to a pin. Any connection that can carry the vector
                // is a candidate, which makes the requirement automatic.
                RoutingRequirement routingRequirement = new RoutingRequirement(ownerItem, 
                                                            RoutingVector.valueOf(new RoutingVector(prphInst, prphSignal, channel)),
                                                            (dir != null ? dir : PinRoutingDirection.NOT_SPECIFIED),
                                                            features, cfgStrategy, this);
                RoutingRequirement formerRequirement = routingRequirementsContainer.add(routingRequirement);
                getRegistersConfigurations().startOperation();
                if(formerRequirement != null) {
                    deleteRouting(formerRequirement);
                }

                // Candidate connections come from the routing-vector indexes through the
                // requirement.
                Collection<IPeripheralConnection> foundPeripherals = routingRequirement.getPeripheralConnections();

                // With no candidate, false is returned. The finally block still closes the
                // operation and the transaction.
                if(foundPeripherals.isEmpty())
                    return false;

                Direction routingDir = Direction.UNSPECIFIED;
                if(dir != null) {
                    routingDir = convertPExToModelDirection(dir);
                }
                
                for(IPeripheralConnection selPeripheral : foundPeripherals) {
                    try {
                        // The owner is recorded on every candidate before any check, so
                        // deleteRouting can later find and remove it. This happens even for
                        // connections that are not activated.
                        Collection<Object> autoReqOwners = selPeripheral.getAutomaticRequirements();
                        autoReqOwners.add(ownerItem);

                        // An exclusive conflict means another route on the same pin or signal
                        // route, where either side is exclusive, has initType 0 and an owner other
                        // than AUTO_OWNER.
                        Collection<RouteConfig> routeConfigsInConflict = getExclusivityConflictRoutes(selPeripheral);
                        boolean isExclusiveConflict = false;
                        for(RouteConfig config : routeConfigsInConflict) {
                            if(config.getInitType() == 0 && config.getOwner() != IConfig.AUTO_OWNER) {
                                isExclusiveConflict = true;
                                break;
                            }
                        }

                        //Now, the validation of the connection might be activated automatically:
                        IConfigurable parentPinConnection = Utils.getParent(selPeripheral, IConfigurable.class);
                        // Automatic activation is attempted only when the parent holds no
                        // configurations yet, or when the parent is a signal route.
                        if(parentPinConnection != null && (parentPinConnection.getConfigurations().size() == 0 || parentPinConnection instanceof ISignalRouteType)) {
                            IAssignConfiguration regConfiguration = selPeripheral.getRegistersConfiguration();
                            // Case 1: the connection already has an active register configuration.
                            // It is applied unless an exclusive conflict exists and its register
                            // settings are not strictly required.
                            if(regConfiguration != null && regConfiguration.isActive()) {
                                // Case 1
                                if(isExclusiveConflict && !RegisterConfigurations.registerSettingsRequired(regConfiguration.getRegistersSettings(), getRegistersConfigurations(), true)) {
                                    //Ignore the settings...
                                } else
                                    parentPinConnection.applyConfig(selPeripheral, null, false);
                            } else if(selPeripheral.isDefault() && !isExclusiveConflict) {
                                // Case 2
                                ConfiguredRoute confPin = selPeripheral.getParentConfiguredRoute();
                                // Case 2: a default connection with no exclusive conflict. It is
                                // activated only if its register settings, computed for the
                                // requested direction, clash with none of the settings of all
                                // pins.
                                if(confPin != null) {
                                    RegistersSettings regSettings = confPin.getRegistersForConnection(selPeripheral, routingDir);

                                    RegisterConflict[] conflicts = getRegistersConfigurations().validateAgainstAllPinsSettings(regSettings);
                                    if(conflicts.length == 0) {
                                        // The automatic route has owner AUTO_OWNER, unspecified
                                        // direction and initType 0. It goes into the pin's config
                                        // set or the signal route's configured routes, depending
                                        // on the parent type.
                                        RouteConfig newConfig = new RouteConfig(IConfig.AUTO_OWNER, Direction.UNSPECIFIED, 0, selPeripheral, confPin, cfgStrategy);
                                        if(parentPinConnection instanceof IPinConnection) {
                                            ((IPinConnection)parentPinConnection).getConfigSet().add(newConfig);
                                            // Only pins are checked for direction divergence, and
                                            // the owners in those conflicts are queued for
                                            // refresh.
                                            Collection<IConflict> directionConflicts = ((com.lorridor.core.cpumodel.pinsmodel.ConfiguredPin)confPin).checkPinDirDivergenceConflict(selPeripheral);
                                            refreshOwnerProperties(ownerItem, directionConflicts);
                                        } else {
                                            ((com.lorridor.core.cpumodel.pinsmodel.ConfiguredSignalRoute)confPin).getConfiguredRoutes().add(newConfig);
                                        }
                                        // The connection is activated first, and its settings are
                                        // then added to the global register requirements.
                                        selPeripheral.setActiveState(true);
                                        // second, register the settings, because a connection was activated
                                        getRegistersConfigurations().getGlobalRegisterRequirements().add(regSettings);
                                    }
                                } else
                                    ServiceActivator.logAppend(IStatus.ERROR, "Invalid model: A peripheric vector should be connected to either a pin or a signal route!");
                            }
                        }
                        // A non-null result means the direction violates the connection's
                        // constraints. The connection is skipped and does not count toward the
                        // return value.
                        if(ConfiguredRoute.validateDirectionForPeripheral(selPeripheral, routingDir) != null) { 
                            // Direction can't be set according to constraints
                            continue;
                        }
                        
                        // The direction is compared before and after the set, so the routing
                        // caches are cleared only when some direction actually changed.
                        Direction directionBefore = selPeripheral.getDirection();
                        Collection<IConflict> directionConflicts = selPeripheral.setDirection(routingDir, ownerItem);
                        if(directionBefore != selPeripheral.getDirection())
                            directionModified = true;
                        refreshOwnerProperties(ownerItem, directionConflicts);
                        // The method returns true when at least one candidate accepted the
                        // direction.
                        requirementRegistered = true;
                    } catch (ModelException e) {
						// A failure on one connection is logged, and the remaining candidates are
						// still processed.
						ServiceActivator.logError(e);
                        Utils_Console.logConsole_Internal(e.getLocalizedMessage());
                    }
                }
            } finally {
                getRegistersConfigurations().endOperation();
                ownersRefresher.endTransaction();
            }
            // The caches are cleared outside the finally block, after the operation and
            // transaction have closed.
            if(directionModified) {
                clearRoutingCaches();
            }
            return requirementRegistered;
        }
    }
    
	@Override
	public boolean isDefaultRoutedPinAutoSelected(IReqOwner ownerItem, String prphInst, String prphSignal, String channel,	List<String> features, PinRoutingDirection dir) {
		assert !UtilsText.isEmpty(prphSignal);

		// Only an owner with an automatic routing requirement can be auto-selected. No
		// requirement, or a pinned one, gives false.
		IPinsModelRequirement requirement = getRoutingRequirement(ownerItem);
		if(requirement == null)
			return false;
		if(!requirement.isAutomatic())
			return false;

		// Passing a null owner collects matching routes of every owner, filtered by vector and
		// direction.
		Collection<RouteConfig> routeConfigs = getRoutes(null, prphInst, prphSignal, channel, features, dir);
		if(!routeConfigs.isEmpty()) {
			for(RouteConfig route : routeConfigs) {
				// Routes set by default are ignored. The answer is false only when a non-default
				// route lists this owner among its automatic owners.
				if(route.isSetByDefault())
					continue;

				if(route.getAutomaticOwners().contains(ownerItem))
					return false;
			}
		}

		return true;
	}

	/**
	 * Retrieves a set of route specifications based on the parameters passed and 
	 * the default direction if specified (and if the owner was defined for a 
	 * specific path instead of a specific pin, otherwise owner can be null)
	 * @param ownerItem the owner of the routes in the set (or null)
	 * @param prphInst RoutingVector - Peripheral Instance
	 * @param prphSignal RoutingVector - Peripheral Signal
	 * @param channel RoutingVector - Channel
	 * @param features RoutingVector - list of features or null
	 * @param dir direction or null (for any direction).
	 * @return a collection of route configurations.
	 */
	private Collection<RouteConfig> getRoutes(IReqOwner ownerItem, String prphInst, String prphSignal, 
			String channel, List<String> features, PinRoutingDirection dir) {
		HashSet<RouteConfig> result = new HashSet<RouteConfig>();
		assert !UtilsText.isEmpty(prphInst) && !UtilsText.isEmpty(prphSignal);

		// For "special", only package pins are searched. Signal routes offering the function are
		// not collected here.
		if(prphInst.equals("special")) {
			assert !PEDebug.isFSLdebug() || (channel == null || channel.length() == 0);
			assert !PEDebug.isFSLdebug() || features == null;
			for(ConfiguredPin pin : getPinsConnectableToNonPeripheral(prphSignal).keySet()) {
				RouteConfig route = pin.hasConnectionTo(ownerItem, prphSignal);
				if(route != null) {
					// A route passes the direction filter when no direction is requested, when the
					// request is NOT_SPECIFIED, when the route's own direction is unspecified, or
					// when the converted direction is equal.
					if(dir == null || dir == PinRoutingDirection.NOT_SPECIFIED ||
							route.getDirection().equals(Direction.UNSPECIFIED) ||
							convertModelToPExDirection(route.getDirection()).equals(dir)) {
						result.add(route);
					}
				}
			}
		} else {
			// Candidates are found by signal name alone. hasConnectionTo checks instance, channel
			// and features, and the HashSet removes duplicates.
			Collection<ConfiguredRoute> pinSignals = new HashSet<ConfiguredRoute>(getPinsConnectableToPeripheralSignal(prphSignal));
			pinSignals.addAll(getInterPeripheralSignalsConnectableToPeripheralSignal(prphSignal));

			for(ConfiguredRoute pin : pinSignals) {
                RouteConfig route = pin.hasConnectionTo(ownerItem, prphInst, prphSignal, channel, features);
                if(route != null) {
                    if(dir == null || dir == PinRoutingDirection.NOT_SPECIFIED ||
                            route.getDirection().equals(Direction.UNSPECIFIED) || 
                            convertModelToPExDirection(route.getDirection()).equals(dir)) {
                        result.add(route);
                    }
                }
			}
		}
		return Collections.unmodifiableSet(result);
	}

	@Override
    public PinRoutingDirection getPinSigRoutingDirection(IReqOwner ownerItem, String prphInst, String prphSignal,
            String channel, List<String> features) {
		PinRoutingDirection result = null;

		try {
			synchronized(registersConfigurations) {
				Collection<IPeripheralConnection> connections = null;

				PinRoutingDirection reqDirection = null;
				// An owner with a routing requirement supplies both the connections to inspect and
				// an overriding direction. The requirement's NOT_SPECIFIED counts as no override.
				if(ownerItem != null) {
					RoutingRequirement req = getRoutingRequirement(ownerItem);
					if(req != null) {
						reqDirection = (PinRoutingDirection.NOT_SPECIFIED.equals(req.getDirection()) ? null : req.getDirection());
						connections = req.getPeripheralConnections();
					}
				}
				
				if(result != null)
					return result;

				// Without a requirement, connections are looked up by vector. An empty instance or
				// signal gives null.
				if(connections == null) {
					if(prphInst.isEmpty() || prphSignal.isEmpty())
						return null;

					RoutingVector basicRoutingVector = new RoutingVector(prphInst, prphSignal, channel);
					// Features wrap the plain vector so the lookup keeps only specific vectors
					// that carry all the requested features.
					RoutingVector routingVector = features != null && !features.isEmpty() ? 
							new RoutingVectorWithFeatures(basicRoutingVector, features) : basicRoutingVector;
					connections = getPeripheralConnections(routingVector);
				}
				
				if(connections != null) {
                    for(IPeripheralConnection connection : connections) {
                        if(!connection.isActive())
                            continue;
                        ConfiguredRoute parentConfiguredRoute = connection.getParentConfiguredRoute();
                        // An active connection with no parent route, or whose route has any
                        // conflict, yields NOT_SPECIFIED and ends the search.
                        if(parentConfiguredRoute == null || !parentConfiguredRoute.getAllConflicts().isEmpty()) {
                            result = PinRoutingDirection.NOT_SPECIFIED;
                        } else {
                            PinRoutingDirection dir = (reqDirection != null ? reqDirection : 
                                convertModelToPExDirection(connection.getDirection()));
                            if(dir != PinRoutingDirection.NOT_SPECIFIED) {
                                result = dir;
                            } else {
                                // If neither the requirement nor the connection states a
                                // direction, the registers are consulted. If they also give
                                // UNSPECIFIED, the result stays null and the next active
                                // connection is tried.
                                Direction regDir = connection.fetchDirectionFromRegisters();
                                if(regDir != Direction.UNSPECIFIED) {
                                    result = convertModelToPExDirection(regDir);
                                }
                            }
                        }
                        if(result != null)
                            break;
                    }
                }
			}
		} catch (PinsModelException e) {
			// On failure the exception is logged and the current result is returned, which is null
			// unless a direction was already found.
			ServiceActivator.logError(e);
			Utils_Console.logConsole_Internal(e.getLocalizedMessage());
		}

		return result;
	}

	@Override
    public Collection<PinRoutingDirection> getSupportedPinSigRoutingDirections(
            String pinSigName, String prphInst, String prphSignal,
            String channel, List<String> features) {
        Collection<PinRoutingDirection> result;
        
        assert !UtilsText.isEmpty(prphInst) && !UtilsText.isEmpty(prphSignal);

        Set<Direction> supportedDirections = null;

        try {
            synchronized(registersConfigurations) {
                RoutingVector routingVector = new RoutingVector(prphInst, prphSignal, channel);
                if(features != null && !features.isEmpty()) {
                    routingVector = new RoutingVectorWithFeatures(routingVector, features);
                }
                // A known pin or signal name narrows the vector to that route, so only its
                // connections contribute directions.
                if(pinSigName != null) {
                    ConfiguredRoute pinSignal = getPinSig(pinSigName);
                    if(pinSignal != null) {
                        routingVector = PinSigAndRoutingVector.getPinSigAndRoutingVector(routingVector, pinSignal.getModel());
                    }
                }
                // Takes the union of the supported directions of every matching connection, with
                // duplicates removed.
                for(IPeripheralConnection connection : getPeripheralConnections(routingVector)) {
                    supportedDirections = unitedSupportedDirection(supportedDirections, connection);
                }
            }
            // Null (no matching connection) is kept apart from an empty set (connections that
            // support no direction).
            if(supportedDirections == null)
                return null;
            result = convertModelToPExDirection(supportedDirections);
        } catch (PinsModelException e) {
            PEDebug.printStackTraceForDebug(e);
            result = null;
        }

        return result;
    }
	
	/**
	 * Creates a TreeSet on the first call, so directions come out in enum order. Later calls add
	 * to the same set.
	 */
	private static Set<Direction> unitedSupportedDirection(@Nullable Set<Direction> supportedDirections, IPeripheralConnection periphConnection) throws PinsModelException {
        if(supportedDirections == null) 
            supportedDirections = new TreeSet<Direction>();
        List<Direction> dirs = periphConnection.getSupportedDirections();
        supportedDirections.addAll(dirs);
        return supportedDirections;
    }
	
	private void deleteRouting(RoutingRequirement requirementToDelete) {
		// Clean up routes in pin connection and corresponding registers:
		Collection<IPeripheralConnection> connections = requirementToDelete.getPeripheralConnections();
		// Undoes a requirement that callers have already removed or replaced in
		// routingRequirementsContainer, so it no longer counts in getRoutingRequirements.
		// Automatic requirements touch every candidate connection. Pinned ones first notify the
		// owners in conflict on their route.
		if(requirementToDelete.isAutomatic()) {
			for(IPeripheralConnection connection : connections) {
				// Notify related owners that conflict should be refreshed:
				// we should refresh owners connected to the requirementToDelete
				// owner because the auto requirement, once deleted, will not
				// necessarily delete this pinConnection. Thus the owner of the requirement
				// shall be refreshed as well.
				Collection<IReqOwner> ownersToCheck = connection.getParentConfiguredRoute().getOwnersInConflictWith(requirementToDelete.getOwner());
				// The conflicting owners are queued before anything changes, while the conflicts
				// are still present.
				registersConfigurations.getOwnersRefresher().addOwnersToRefresh(ownersToCheck);

				IReqOwner owner = requirementToDelete.getOwner();
				connection.removeDirectionRequirement(owner);

				// Find the automatic requirement if any
				connection.getAutomaticRequirements().remove(owner);

				// delete configuration
				if(connection.getAutomaticRequirements().isEmpty()) {
					// The AUTO_OWNER configurations are removed only when the last automatic owner
					// has left. Other automatic owners still depend on them.
					IConfigurable configurable = null;
					try {
						configurable = Utils.getParent(connection, IConfigurable.class);
					} catch (ModelException e) {
						// should never happen
						Utils_Console.logConsole_Internal(e.getLocalizedMessage());
					}
					if(configurable != null) {
						Set<RouteConfig> routes = null;
						if(configurable instanceof IPinConnection)
							routes = ((IPinConnection)configurable).getConfigSet();
						else if (configurable instanceof ISignalRouteType)
							routes = ((ISignalRouteType)configurable).getConfigurator().getConfiguredRoutes();
						if(routes != null) {
							Collection<IConfig> configsToDelete = new HashSet<IConfig>();
							for(IConfig config : configurable.getConfigurations(connection)) {
								// Configurations with a null owner count as automatic here,
								// together with AUTO_OWNER ones.
								if((config.getOwner() == null || config.getOwner().equals(IConfig.AUTO_OWNER)))
									configsToDelete.add(config);
							}
							routes.removeAll(configsToDelete);
						}
					}
				}

				// disconnect connexion
				Collection<RoutingRequirement> routingRequirements = getRoutingRequirements(connection);
				// The connection stays active only while some remaining requirement on it is
				// pinned (not automatic). With no requirements left, or only automatic ones, it is
				// deactivated.
				boolean shallDeactivate = true;
				if(!routingRequirements.isEmpty()) {
					for(RoutingRequirement req : routingRequirements) {
						if(!req.isAutomatic()) {
							shallDeactivate = false;
							break;
						}
					}
				}
				if(shallDeactivate)
					connection.deactivate();


				// Refresh or cleanup registers
				try {
					// Re-running the conflict check after the removal returns the conflicts still
					// present on the route, and their owners are queued for refresh.
					for (IConflict removedConflict : connection.getParentConfiguredRoute().checkConflicts()) {
						for(Object conflictOwner : removedConflict.getOwners()) {
							if(conflictOwner instanceof IReqOwner)
								registersConfigurations.getOwnersRefresher().addOwnerToRefresh((IReqOwner)conflictOwner);
						}
					}
				} catch (ModelException e) {
					Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
				}
			}
		} else {
			// A pinned requirement always has a pin or signal route. The assertion documents that.
			ConfiguredRoute pinSig = requirementToDelete.getPinSig();
			assert (pinSig != null);
			// Notify related owners that conflict should be refreshed
			Collection<IReqOwner> ownersToCheck = pinSig.getOwnersInConflictWith(requirementToDelete.getOwner());
			// Owners that conflicted with this owner on the route are queued so their state is
			// recomputed after the removal.
			registersConfigurations.getOwnersRefresher().addOwnersToRefresh(ownersToCheck);

			for(IPeripheralConnection connection : connections) {
				IReqOwner owner = requirementToDelete.getOwner();
				connection.removeDirectionRequirement(owner);

				IConfigurable configurable = null;
				try {
					configurable = Utils.getParent(connection, IConfigurable.class);
				} catch (ModelException e) {
					// should never happen
					Utils_Console.logConsole_Internal(e.getLocalizedMessage());
				}
				if(configurable != null) {
					// delete configuration
					Set<RouteConfig> routes = null;
					if(configurable instanceof IPinConnection)
						routes = ((IPinConnection)configurable).getConfigSet();
					else if (configurable instanceof ISignalRouteType)
						routes = ((ISignalRouteType)configurable).getConfigurator().getConfiguredRoutes();
					if(routes != null) {
						Collection<IConfig> configsToDelete = new HashSet<IConfig>();
						for(IConfig config : configurable.getConfigurations(connection)) {
							// Only configurations owned by this owner are removed. Configurations
							// of other owners on the same connection stay.
							if(owner.equals(config.getOwner()))
								configsToDelete.add(config);
						}
						routes.removeAll(configsToDelete);
					}
				}

				// disconnect connexion
				Collection<RoutingRequirement> routingRequirements = getRoutingRequirements(connection);
				// The same deactivation rule as in the automatic branch: only a remaining pinned
				// requirement keeps the connection active.
				boolean shallDeactivate = true;
				if(!routingRequirements.isEmpty()) {
					for(RoutingRequirement req : routingRequirements) {
						if(!req.isAutomatic()) {
							shallDeactivate = false;
							break;
						}
					}
				}
				if(shallDeactivate)
					connection.deactivate();

				// Refresh or cleanup registers
				try {
					for (IConflict removedConflict : connection.getParentConfiguredRoute().checkConflicts()) {
						for(Object conflictOwner : removedConflict.getOwners()) {
							if(conflictOwner instanceof IReqOwner)
								registersConfigurations.getOwnersRefresher().addOwnerToRefresh((IReqOwner)conflictOwner);
						}
					}
				} catch (ModelException e) {
					Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
				}
			}
			// The refresh is scheduled only outside an outer pins-model transaction, as in
			// setPinSigRouting.
			if(!isInsideTransaction())
				getRegistersConfigurations().scheduleAfterOperation(new Runnable() {
					@Override
                    public void run() {
						getRegistersConfigurations().fireAutomaticPropRefresh();
					}
				});
			// Pending automatic configurations run only in the pinned branch. The automatic branch
			// leaves them to the caller's operation.
			getRegistersConfigurations().runPendingAutoConfigurations();
		}
				
		// The exclusivity conflict of every affected route is recomputed in both branches, and the
		// routing caches are then cleared.
		for(IPeripheralConnection connection : connections)
            connection.getParentConfiguredRoute().updateExclusivityConflict();
		
		clearRoutingCaches();
	}

	@Override
    public boolean delPinSigRouting(IReqOwner ownerItem) {
		synchronized(registersConfigurations) {
			OwnersRefresher ownersRefresher = registersConfigurations.getOwnersRefresher();
			try {
				// The owner being deleted is dropped from the pending refresh list before its
				// routing is undone.
				ownersRefresher.beginTransaction(ownerItem);
				ownersRefresher.removeOwnerToRefresh(ownerItem);
				getRegistersConfigurations().startOperation();
				RoutingRequirement removedRequirement = routingRequirementsContainer.remove(ownerItem);
				// Returning false here is safe for bracketing: startOperation already ran, and the
				// finally block ends both the operation and the transaction.
				if(removedRequirement == null)
					return false;
				
				deleteRouting(removedRequirement);
			} finally {
			    getRegistersConfigurations().endOperation();
				ownersRefresher.endTransaction();
			}
		}
		return true;
	}

    @Override
    public void resetAllPinSigsRoutingAndFunctionalProperties() {
        synchronized(registersConfigurations) {
			OwnersRefresher ownersRefresher = registersConfigurations.getOwnersRefresher();
			// A transaction without an owner. With collection turned off and the pending list
			// cleared, the reset does not queue per-owner refreshes.
			ownersRefresher.beginTransaction();
			ownersRefresher.dontCollectOwnersToRefresh();
			ownersRefresher.clearOwnersToRefresh();
			try {
				registersConfigurations.clearPendingAutoConfigs();
				registersConfigurations.clearConflictsForConfigurables(getModel());

				Collection<ConfiguredPin> allConfiguredPins = getPinsMap().values();
				// Each pin loses its connections, its electrical function settings and its
				// conflicts.
				for (ConfiguredPin pin : allConfiguredPins) {
					pin.resetConnections();
					pin.resetElectricalFunctions();
					pin.resetConflicts();
				}
				Collection<ConfiguredSignalRoute> allConfiguredSignals = getPinSignalsMap().values();
				for (ConfiguredSignalRoute configuredSignalRoute : allConfiguredSignals) {
					// Signal routes are reset the same way, except that they have no electrical
					// functions to reset.
					configuredSignalRoute.resetConnections();
					configuredSignalRoute.resetConflicts();
				}
				
				// Remove all routing and functional property requirements
				routingRequirementsContainer.clear();
				// Both requirement containers are emptied, so later setters find no former
				// requirement to undo.
				functionalPropertyRequirements.clear();
				if(!isInsideTransaction())
					getRegistersConfigurations().scheduleAfterOperation(new Runnable() {
						@Override
                        public void run() {
							getRegistersConfigurations().fireAutomaticPropRefresh();
						}
					});
				clearRoutingCaches();
            } catch (PinsModelException e) {
				ServiceActivator.logError(e);
                Utils_Console.logConsole_Internal(e.getLocalizedMessage());
            } finally {
				ownersRefresher.endTransaction();
			}
        }
    }

	@Override
	public void beginTransaction(boolean checkFirstTransaction) {
		synchronized(registersConfigurations) {
			// With checkFirstTransaction set, the caller asserts this is the outermost
			// transaction.
			assert(!checkFirstTransaction || transactionLevel == 0);
			if(transactionLevel == 0) {
				registersConfigurations.getOwnersRefresher().beginTransaction();
			}
			++transactionLevel;
		}
	}

	@Override
	public void endTransaction() {
		synchronized(registersConfigurations) {
			// An endTransaction without a matching begin is ignored, and the level never goes
			// below zero.
			if(transactionLevel == 0)
				return;
			
			--transactionLevel;
			if(transactionLevel == 0)
				registersConfigurations.getOwnersRefresher().endTransaction();
		}
	}

    @Override
    public boolean isInsideTransaction() {
        // Reads the volatile level without taking the lock.
        if(transactionLevel > 0)
            return true;
        return false;
	}

    /**
     * Retrieves the pin/signal routing the specified peripheral signal 
     * or the specified non-peripheral function for the specified owner
     * or <i>null</i> if no pin/signal is selected.
     * @param ownerItem owner of the peripheral connection to the routed signal
     * @param prphInst RoutingVector - Peripheral Instance
     * @param prphSignal RoutingVector - Peripheral Signal
     * @param channel RoutingVector - Channel
     * @param features RoutingVector - list of features or null
     * @return pin/signal routing the selected peripheral signal 
     *         or the non-peripheral function or <i>null</i>.
     */
    @Override
    public IPinSignal getRoutedPinSignal(IReqOwner ownerItem, String prphInst, String prphSignal, String channel, List<String> features) {
    	// A null owner or an empty instance or signal gives null without a lookup.
    	if(ownerItem == null || prphInst.isEmpty() || prphSignal.isEmpty())
    		return null;

    	PinSigAndRoutingVector routingVector = getRoutingVector(ownerItem, prphInst, prphSignal, channel, features);
    	if(routingVector != null) {
    		return routingVector.getPinSignal();
    	}

    	return null;
    }
    
    @Override
    public PinSigAndRoutingVector getRoutingVector(IReqOwner ownerItem, String prphInst, String prphSignal, String channel, List<String> features) {
    	assert ownerItem != null;
        // An empty signal gives null before the lock is taken.
        if(UtilsText.isEmpty(prphSignal))
            return null;

    	synchronized(registersConfigurations) {
    		RoutingRequirement ownersRequirement = getRoutingRequirement(ownerItem);
    		if(ownersRequirement == null)
    			return null;
    		
    	    // A requirement without a pin is automatic. The routed pin or signal route has to be
    	    // found among the active connections for the vector.
    	    ConfiguredRoute confPinSig = ownersRequirement.getPinSig();
    		if(confPinSig == null) {

        		RoutingVector routingVectorToSearch = new RoutingVector(prphInst, prphSignal, channel);
    			if(features != null && !features.isEmpty()) {
    				routingVectorToSearch = new RoutingVectorWithFeatures(routingVectorToSearch, features);
    			}
    				
				Collection<IPeripheralConnection> connections = getPeripheralConnections(routingVectorToSearch);

				Map<ConfiguredRoute, RoutingVector> pinToRoutingVector = new HashMap<ConfiguredRoute, RoutingVector>();
				Map<ConfiguredRoute, RoutingVector> signalToRoutingVector = new HashMap<ConfiguredRoute, RoutingVector>();

				for(IPeripheralConnection connection : connections) {
					if(!connection.isActive())
						continue;
					// Skip connections in an exclusivity conflict with a user route
					{
						Collection<RouteConfig> routeConfigsInConflict = getExclusivityConflictRoutes(connection);
						boolean isExclusiveConflict = false;
						for(RouteConfig config : routeConfigsInConflict) {
							// A connection is skipped when another route on its parent is in
							// exclusive conflict with it and is a user route: initType 0 and an
							// owner that is neither null nor AUTO_OWNER.
							if(config.getInitType() == 0 && config.getOwner() != null && config.getOwner() != IConfig.AUTO_OWNER) {
								isExclusiveConflict = true;
								break;
							}
						}
						if(isExclusiveConflict) continue;
					}

					ConfiguredRoute pinSig = connection.getParentConfiguredRoute();
					// type 1: pin, type 4: signal route
					if(pinSig.getType() == 1) {
						// Keyed by route, so several connections on one pin count as a single pin.
						// The vector of the last one is kept. Parents of any other type are
						// ignored.
						pinToRoutingVector.put(pinSig, connection.getRoutingVector());
					} else if(pinSig.getType() == 4) {
						signalToRoutingVector.put(pinSig, connection.getRoutingVector());
					}
				}

				// The result is ambiguous when more than one pin matches, or when no pin and more
				// than one signal route match. The ambiguity is logged and null is returned. For
				// example, one pin plus two signal routes is not ambiguous: the pin wins.
				if(pinToRoutingVector.size() > 1 || pinToRoutingVector.isEmpty() && signalToRoutingVector.size() > 1) {
					Collection<ConfiguredRoute> pinList = CollectionsUtils.emptyList();
					if(pinToRoutingVector.size() > 1) {
						pinList = pinToRoutingVector.keySet();
					} else
						pinList = signalToRoutingVector.keySet();
					String pinListStr ="";
					for(ConfiguredRoute pinItem : pinList) {
						if(!pinListStr.isEmpty())
							pinListStr+= ", ";
						pinListStr+= pinItem.getName();
					}
					Utils_Console.logConsole_CDE(
							String.format("getRoutedPinSignals failed, more pins assigned to the peripheral signal %s: %s" , 
									routingVectorToSearch, pinListStr));
					return null;
				}

				Entry<ConfiguredRoute, RoutingVector> onlyOneMatch = null;

				// A single pin match takes precedence over a single signal route match.
				if(pinToRoutingVector.size() == 1)
					onlyOneMatch = CollectionsUtils.first(pinToRoutingVector.entrySet());
				else if (signalToRoutingVector.size() == 1)
					onlyOneMatch = CollectionsUtils.first(signalToRoutingVector.entrySet());

				if(onlyOneMatch != null) {
					IPinSignal pinSignal = onlyOneMatch.getKey().getModel();
					RoutingVector routingVector = onlyOneMatch.getValue();

					return PinSigAndRoutingVector.getPinSigAndRoutingVector(routingVector, pinSignal);
				}
    		}  else {
    			if("special".equals(prphInst)) {
    				RouteConfig route = confPinSig.hasConnectionTo(ownerItem, prphSignal);
    				if(route != null) {
    					// For a pinned non-peripheral routing, the vector is "special", the
    					// function id taken from the connection, and no channel.
    					return PinSigAndRoutingVector.valueOf(new PinSigAndRoutingVector(confPinSig.getModel(), prphInst,
    							route.getPeripheralConnection().getNonPeripheralPinFunctionRef().getId(), null));
    				}
    			}
    			else {
    				RouteConfig route = confPinSig.hasConnectionTo(ownerItem, prphInst, prphSignal, channel, features);
    				if(route != null) {
    					IPeripheralConnection periphConnection = route.getPeripheralConnection();
    					IPeripheralSignalRefType periphSigRef = periphConnection.getPeripheralSignalRef();
    					// The vector carries instance, signal and channel from the connection's
    					// reference, without features.
    					return PinSigAndRoutingVector.valueOf(new PinSigAndRoutingVector(confPinSig.getModel(), 
    							periphSigRef.getPeripheral(), periphSigRef.getSignal(), periphSigRef.getChannel()));
    				}
    	    	}
    		}
        }
        return null;
    }

    /*
     * Creates a PinSignal from a ConfiguredRoute.
     */
    private IPinSignal createPinSignal(ConfiguredRoute confPinSig) {
    	// Picks the query wrapper by runtime type and returns null for any other ConfiguredRoute.
    	if(confPinSig instanceof ConfiguredPin)
    		return new PinSignalQuery((ConfiguredPin)confPinSig, this);
    	
    	if(confPinSig instanceof ConfiguredSignalRoute)
    		return new SignalRouteQuery((ConfiguredSignalRoute)confPinSig, this);
    	
    	return null;
    }

    /**
     * Retrieves the PinSignal and PeripheralConnection to specified peripheral signal
     * @param prphInst RoutingVector - Peripheral Instance
     * @param prphSignal RoutingVector - Peripheral Signal
     * @param channel RoutingVector - Channel
     * @param features RoutingVector - list of features or null
     * @return map with active peripheral connections routing the selected peripheral signal.
     */
    @Override
    public Map<IPinSignal, IPeripheralConnection> getRoutedPinSignals(String prphInst, String prphSignal, String channel, List<String> features) {
    	synchronized (registersConfigurations) {
    		RoutingVector routingVector = new RoutingVector(prphInst, prphSignal, channel);
			if(features != null && !features.isEmpty()) {
				routingVector = new RoutingVectorWithFeatures(routingVector, features);
			}
		
			Collection<IPeripheralConnection> connections = getPeripheralConnections(routingVector);
			Map<IPinSignal, IPeripheralConnection> activeConnections = new HashMap<IPinSignal, IPeripheralConnection>();
			for(IPeripheralConnection connection : connections) {
				if(!connection.isActive()) {
					continue;
				}
				ConfiguredRoute parentConfiguredRoute = connection.getParentConfiguredRoute();
				// Keyed by the route's model object. If two active connections share a parent, the
				// later one replaces the earlier one.
				if(parentConfiguredRoute != null)
					activeConnections.put(parentConfiguredRoute.getModel(), connection);
			}
    		return activeConnections;
		}
    }

	@Override
    public String[] getPartNumbers() {
		// Part number ids are returned in model order.
		List<IPartNumberType> partNoType = model.getPartInformation().getPartNumber();
		String[] allparts = new String[partNoType.size()];
		
		for(int i=0; i < allparts.length; i++) 
			allparts[i] = partNoType.get(i).getId();
		
		return allparts;
	}
	
    @Override
    public String setPinSigFunctionalPropertyState(String pinName, IReqOwner ownerItem, String elProperty, 
                String stateId, String cfgStrategy, RoutingVector routingSpecific) {

	    synchronized(registersConfigurations) {
	        OwnersRefresher ownersRefresher = registersConfigurations.getOwnersRefresher();
	        ownersRefresher.beginTransaction(ownerItem);
	        try {
	            getRegistersConfigurations().startOperation();
	            ConfiguredPin pin = getPin(pinName);
	            // These early returns happen after startOperation, so the endOperation in the
	            // finally block stays balanced.
	            if(pin == null) 
	                return "Unsupported pin: \"" + pinName + "\"";

	            IFunctionalPropertyType functionalProperty = pin.getFunctionalProperty(elProperty);
	            if(functionalProperty == null) 
	                return String.format("Unknown functional property \"%s\" for pin \"%s\"", elProperty, pin.getName());

	            // The state is looked up for routingSpecific. A null result becomes an error
	            // message, and nothing is changed.
	            IStateType state = functionalProperty.getState(stateId, routingSpecific);
	            if(state == null) 
	                return String.format("Unknown state \"%s\" of functional property \"%s\"", stateId, elProperty);

	            // The owner's former functional property requirement is replaced, and its setting
	            // is undone before the new state is applied.
	            FunctionalPropertyRequirement requirement = new FunctionalPropertyRequirement(ownerItem, pin, functionalProperty, state, cfgStrategy, routingSpecific);
	            FunctionalPropertyRequirement formerRequirement = functionalPropertyRequirements.add(requirement);

                if(formerRequirement != null) {
                    deleteFunctionalPropertySetting(formerRequirement);
                }

	            // Owners taking part in conflicts caused by the new state are queued for refresh.
	            Set<IConflict> conflicts = pin.setElectricalFunction(ownerItem, elProperty, stateId, true, cfgStrategy, routingSpecific);
				refreshOwnerProperties(ownerItem, conflicts);

				if(!isInsideTransaction())
					getRegistersConfigurations().scheduleAfterOperation(new Runnable() {
						@Override
                        public void run() {
							getRegistersConfigurations().fireAutomaticPropRefresh();
						}
					});
	        } catch (ModelException e) {
	        	// A model failure is returned as the error text. The finally block still closes
	        	// the operation and the transaction.
	        	return e.getLocalizedMessage();
			} finally {
			    getRegistersConfigurations().endOperation();
                ownersRefresher.endTransaction();
            }
	    }

		// Null means the state was set.
		return null;
    }

    @Override
    public boolean registerAutomaticPinSigFunctionalProperty(String pinName, IReqOwner ownerItem, String elProperty, 
    		String cfgStrategy, RoutingVector routingSpecific) {
        assert ownerItem != null;

        synchronized(registersConfigurations) {
            OwnersRefresher ownersRefresher = registersConfigurations.getOwnersRefresher();
            ownersRefresher.beginTransaction(ownerItem);
            try {
	            getRegistersConfigurations().startOperation();
	            // Each early false return comes after startOperation, and the finally block
	            // balances it.
	            ConfiguredPin pin = getPin(pinName);
	            if(pin == null) 
	                return false;

	            IFunctionalPropertyType functionalProperty = pin.getFunctionalProperty(elProperty);
	            if(functionalProperty == null) 
	                return false;
	            
	            // This requirement has no state, which makes it automatic. The value is chosen by
	            // the pin through setAutomaticFunctionalPropertyValue.
	            FunctionalPropertyRequirement requirement = new FunctionalPropertyRequirement(ownerItem, pin, functionalProperty, cfgStrategy, routingSpecific);
	            FunctionalPropertyRequirement formerRequirement = functionalPropertyRequirements.add(requirement);

                if(formerRequirement != null) {
                    deleteFunctionalPropertySetting(formerRequirement);
                }

	            // The property is fetched again after the former setting is removed, so the
	            // automatic requirement is attached to what the pin holds at that point.
	            functionalProperty = pin.getFunctionalProperty(elProperty);
	            if(functionalProperty == null) 
	                return false;
	            functionalProperty.addAutomaticRequirement(ownerItem, routingSpecific);
	            pin.setAutomaticFunctionalPropertyValue(functionalProperty, routingSpecific);

            } catch (IllegalArgumentException e) {
				Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
				return false;
			} catch (ModelException e) {
				ServiceActivator.logError(e);
				return false;
			} finally {
				getRegistersConfigurations().endOperation();
                ownersRefresher.endTransaction();
            }
            return true;
        }
    }

    public ConfiguredPin getPin(String pinName) {
		HashMap<String, ConfiguredPin> pins = getPinsMap();
		return pins.get(pinName);
	}

	/**
	 * Returns all configured pins, built on first use.
	 *
	 * @return all configured pins.
	 */
    protected HashMap<String, ConfiguredPin> getPinsMap() {
        // Built once under the registersConfigurations lock. The first caller then builds the
        // signal map too. The two getters call each other only on their first build, and the chain
        // stops because each map is non-null once its synchronized block has finished.
        if(pinsMap == null) {
        	synchronized(registersConfigurations) {
        		// Another thread may have initialized the map while this one was waiting
        		if(pinsMap == null) {
        		pinsMap = new HashMap<String, ConfiguredPin>();
		        List<IPinType> pins = getAllPins();
		        for (IPinType pin : pins) {
		            ConfiguredPin configuredPin = new ConfiguredPin(pin, this);
		            // Keyed by pin name. A later pin with the same name replaces the earlier one
		            // in the map.
		            pinsMap.put(pin.getName(), configuredPin);
		            for(IPinConnection pinConnection : pin.getConnections()) {
		            	for(IPeripheralConnection connection : pinConnection.getConnections()) {
		            		assert connection != null;
		            		INonPeripheralPinFunctionRefType nonPeriphRef = connection.getNonPeripheralPinFunctionRef();
		            		IPeripheralSignalRefType periphRef = connection.getPeripheralSignalRef();
		            		boolean isConnectionOk = true;
		            		// A peripheral reference is valid only if the instance, its type and
		            		// the signal on that type all resolve in the model.
		            		if(periphRef != null) {
		            			List<ConfiguredPin> pinsList = periphSignalToPinsMap.get(periphRef.getSignal());

		            			IPeripheralType peripheral = getPeripheral(periphRef.getPeripheral());
		            			IPeripheralSignalType periphSignalType = null;
		            			IPeripheralTypeType peripheralType = null;
		            			if(peripheral != null) {
		            				peripheralType = getPeripheralType(peripheral.getPeripheralType());
		            				if(peripheralType != null)
		            					periphSignalType = peripheralType.getPeripheralSignal(periphRef.getSignal());
		            			}

		            			// An unresolvable reference is logged, and continue skips the
		            			// signal index, initConnectionMapping and the direction-dependence
		            			// check for this connection.
		            			if(periphSignalType == null) {
			            			String message = "Invalid XML model signal_configuration.xml: ";
			            			isConnectionOk = false;
			            			if(peripheral == null)
			            				message += String.format("peripheral instance \"%s\" is not defined.", periphRef.getPeripheral());
			            			else if(peripheralType == null)
		            					message += String.format("peripheral type \"%s\" is not defined.", peripheral.getPeripheralType());
		            				else
			            				message += String.format("signal \"%s\" is not defined for peripheral type %s.", periphRef.getSignal(), peripheralType.getId());
			            			Utils_Console.logConsoleError_Internal(message);
			            			continue;
		            			} else {
			            			if(pinsList == null) {
			            				pinsList = new ArrayList<ConfiguredPin>();
			            				periphSignalToPinsMap.put(periphRef.getSignal(), pinsList);
			            			}
			            			// A pin is listed once per signal name, even when several of
			            			// its connections carry that signal.
			            			if(!pinsList.contains(configuredPin)) {
			            				pinsList.add(configuredPin);
			            			}
		            			}
		            		} else if (nonPeriphRef != null) {
	            				// A non-peripheral reference is indexed only when the connection
	            				// has no peripheral reference.
	            				Map<ConfiguredPin, IPeripheralConnection> pinToConnectionMap = 
	            					nonPeriphFuncToPinToConnectionMap.get(nonPeriphRef.getId());
	            				if(pinToConnectionMap == null) {
	            					pinToConnectionMap = new HashMap<ConfiguredPin, IPeripheralConnection>();
	            					nonPeriphFuncToPinToConnectionMap.put(nonPeriphRef.getId(), pinToConnectionMap);
	            				}
	            				pinToConnectionMap.put(configuredPin, connection);
	            			}
		            		
		            		// Cache routing vector connections:
		            		// Don't put here connections are not correct from XML
		            		if(isConnectionOk)
		            			initConnectionMapping(configuredPin.getModel(), connection);

		            		// One direction-dependent connection anywhere is enough to mark the
		            		// whole model as direction dependent.
		            		if(connection.isDependentOnDirection())
		            			dependentOnDirection = true;
		            	}
		            }
		        }
        		}
            }
    		// Called outside of the synchronized block
            getPinSignalsMap();
        }
        return pinsMap;
    }

    protected HashMap<String, ConfiguredSignalRoute> getPinSignalsMap() {
    	// Built like the pin map. It calls getPinsMap afterwards, which returns at once when the
    	// pin map already exists.
    	if(signalsMap == null) {
    		synchronized (registersConfigurations) {
				// Another thread may have initialized the map while this one was waiting
				if(signalsMap == null) {
				signalsMap = new HashMap<String, ConfiguredSignalRoute>();
				
				ISignalRoutesType sigRoutes = model.getSignalRoutes();
				if(sigRoutes != null)
					for(ISignalRouteType sigRoute : sigRoutes.getSignalRoute()) {
						ConfiguredSignalRoute confSigRoute = new ConfiguredSignalRoute(sigRoute, this);
						// A route is entered in the map before its connections are checked, so a
						// route without connections is still found by name.
						signalsMap.put(sigRoute.getName(), confSigRoute);
					
						IConnectionsType connectionsType = sigRoute.getConnections();
						Collection<IPeripheralConnection> connections = null;
						if(connectionsType != null)
							connections = connectionsType.getConnections();
						// A route without a connections element or list is logged and gets no
						// index entries.
						if(connections == null) {
							ServiceActivator.logAppend(IStatus.ERROR, String.format("Signal route %s has no connection!", sigRoute.getId()));
							continue;
						}
						for(IPeripheralConnection connection : connections) {
		            		assert connection != null;
		            		INonPeripheralPinFunctionRefType nonPeriphRef = connection.getNonPeripheralPinFunctionRef();
		            		IPeripheralSignalRefType periphRef = connection.getPeripheralSignalRef();
		            		boolean isConnectionOk = true;
		            		// Both references of one connection are indexed independently here. A
		            		// connection with both appears in the function index and in the signal
		            		// index.
		            		if(nonPeriphRef != null) {
	            				Map<ConfiguredSignalRoute, IPeripheralConnection> interPeriphSignalToConnectionMap = 
	            					nonPeriphFuncToInterPeriphSignalToConnectionMap.get(nonPeriphRef.getId());
	            				if(interPeriphSignalToConnectionMap == null) {
	            					interPeriphSignalToConnectionMap = new HashMap<ConfiguredSignalRoute, IPeripheralConnection>();
	            					nonPeriphFuncToInterPeriphSignalToConnectionMap.put(nonPeriphRef.getId(), interPeriphSignalToConnectionMap);
	            				}
	            				interPeriphSignalToConnectionMap.put(confSigRoute, connection);
		            		}
		            		if(periphRef != null) {
		            			List<ConfiguredSignalRoute> interPeriphsSignalsList = 
		            				periphSignalToInterPeriphSignalMap.get(periphRef.getSignal());

		            			IPeripheralType peripheral = getPeripheral(periphRef.getPeripheral());
		            			IPeripheralSignalType periphSignalType = null;
		            			IPeripheralTypeType peripheralType = null;
		            			if(peripheral != null) {
		            				peripheralType = getPeripheralType(peripheral.getPeripheralType());
		            				if(peripheralType != null)
		            					periphSignalType = peripheralType.getPeripheralSignal(periphRef.getSignal());
		            			}

		            			// A valid peripheral reference adds the route under the signal
		            			// name once. An invalid one is logged, and the connection is kept
		            			// out of the routing-vector indexes.
		            			if(periphSignalType != null) {
			            			if(interPeriphsSignalsList == null) {
			            				interPeriphsSignalsList = new ArrayList<ConfiguredSignalRoute>();
			            				periphSignalToInterPeriphSignalMap.put(periphRef.getSignal(), interPeriphsSignalsList);
			            			}
			            			if(!interPeriphsSignalsList.contains(confSigRoute)) {
			            				interPeriphsSignalsList.add(confSigRoute);
			            			}
		            			} else {
			            			String message = "Invalid XML model signal_configuration.xml: ";
			            			isConnectionOk = false;
			            			if(peripheral == null)
			            				message += String.format("peripheral instance \"%s\" is not defined.", periphRef.getPeripheral());
			            			else if(peripheralType == null)
		            					message += String.format("peripheral type \"%s\" is not defined.", peripheral.getPeripheralType());
		            				else
			            				message += String.format("signal \"%s\" is not defined for peripheral type %s.", periphRef.getSignal(), peripheralType.getId());
			            			Utils_Console.logConsoleError_Internal(message);
		            			}
		            		}
		            		
		            		// Cache routing vector connections
		            		if(isConnectionOk)
		            			initConnectionMapping(confSigRoute.getModel(), connection);
		            		
		            		// Unlike the pin loop, this check also runs for connections whose
		            		// peripheral reference failed to resolve.
		            		if(connection.isDependentOnDirection())
		            			dependentOnDirection = true;
						}
					}
				}
			}
            // Called outside of the synchronized block
			getPinsMap();
    	}
		return signalsMap;
    }

    private void initConnectionMapping(@NonNull IPinSignal pinSignal, @NonNull IPeripheralConnection connection) {
		// Derives the vectors of one connection and links them in the index hierarchy: no-channel
		// to general to specific, plus pin/signal-qualified copies. A connection with neither
		// reference, or with a null id, instance or signal, adds nothing.
		INonPeripheralPinFunctionRefType nonPeriphRef = connection.getNonPeripheralPinFunctionRef();
		IPeripheralSignalRefType periphRef = connection.getPeripheralSignalRef();
		
		RoutingVector noChannelRoutingVector = null;
		RoutingVector generalRoutingVector = null;
		RoutingVector specificRoutingVector = null;
		PinSigAndRoutingVector pinSigAndNoChannelRoutingVector = null;
		PinSigAndRoutingVector pinSigAndGeneralRoutingVector = null;

        if(nonPeriphRef != null) {
			String nonPeripheralPinFunction = nonPeriphRef.getId();

			if(nonPeripheralPinFunction != null) {
				// A non-peripheral function uses instance "special" and no channel. The no-channel
				// and general vectors are therefore the same, and the specific vector is the
				// pin/signal-qualified one.
				noChannelRoutingVector = RoutingVector.valueOf(new RoutingVector("special", nonPeripheralPinFunction, null));
				generalRoutingVector = noChannelRoutingVector;
                pinSigAndNoChannelRoutingVector = PinSigAndRoutingVector.valueOf(new PinSigAndRoutingVector(noChannelRoutingVector, pinSignal));
				pinSigAndGeneralRoutingVector = pinSigAndNoChannelRoutingVector;
				specificRoutingVector = pinSigAndGeneralRoutingVector;
			}
		} else if(periphRef != null) {
			String peripheralInstance = periphRef.getPeripheral();
			String peripheralSignal = periphRef.getSignal();
			if(peripheralInstance != null && peripheralSignal != null) {
				// An empty channel counts as no channel, so it shares the no-channel vector.
				String channel = UtilsText.isEmpty(periphRef.getChannel()) ? null : periphRef.getChannel();
				List<String> features = periphRef.getFeatures();
				// For example, instance X, signal S, channel 2 and features [f] on pin P give
				// no-channel (X,S), general (X,S,2), pin-qualified (P,X,S) and (P,X,S,2), and
				// specific (P,X,S,2,[f]). Without features, the specific vector is (P,X,S,2).
				noChannelRoutingVector = RoutingVector.valueOf(new RoutingVector(peripheralInstance, peripheralSignal, null));
				generalRoutingVector = channel != null ? 
						RoutingVector.valueOf(new RoutingVector(peripheralInstance, peripheralSignal, channel)) : noChannelRoutingVector;
				pinSigAndNoChannelRoutingVector = PinSigAndRoutingVector.valueOf(new PinSigAndRoutingVector(noChannelRoutingVector, pinSignal));
				pinSigAndGeneralRoutingVector = channel != null ?
						PinSigAndRoutingVector.valueOf(new PinSigAndRoutingVector(generalRoutingVector, pinSignal)) : pinSigAndNoChannelRoutingVector;
				if(features != null && !features.isEmpty()) {
					specificRoutingVector = PinSigAndRoutingVectorWithFeatures.valueOf(
							new PinSigAndRoutingVectorWithFeatures(generalRoutingVector, pinSignal, features));
				} else
					specificRoutingVector = pinSigAndGeneralRoutingVector;
			}
		}

		// Only the specific vector maps to the connection. A second connection of the same pin
		// with an equal specific vector replaces the first.
		if(specificRoutingVector != null) {
			routingVectorToConnectionMap.put(specificRoutingVector, connection);
			// Both branches set all four vectors together with specificRoutingVector, so this test
			// passes whenever a specific vector exists. The index lists stay free of duplicates.
			if(noChannelRoutingVector != null && generalRoutingVector != null && 
					pinSigAndNoChannelRoutingVector != null && pinSigAndGeneralRoutingVector != null) {
				Collection<RoutingVector> generalRoutingVectors = noChannelToGeneralRoutingVectorsMap.get(noChannelRoutingVector);
				if(generalRoutingVectors == null) {
					generalRoutingVectors = new ArrayList<RoutingVector>();
					noChannelToGeneralRoutingVectorsMap.put(noChannelRoutingVector, generalRoutingVectors);
				}
				if(!generalRoutingVectors.contains(generalRoutingVector))
					generalRoutingVectors.add(generalRoutingVector);
				Collection<RoutingVector> specificRoutingVectors = generalToSpecificRoutingVectorsMap.get(generalRoutingVector);
				if(specificRoutingVectors == null) {
					specificRoutingVectors = new ArrayList<RoutingVector>();
					generalToSpecificRoutingVectorsMap.put(generalRoutingVector, specificRoutingVectors);
				}
				if(!specificRoutingVectors.contains(specificRoutingVector))
					specificRoutingVectors.add(specificRoutingVector);

	     		Collection<PinSigAndRoutingVector> pinSigAndNoChannelsGeneralRoutingVectors = pinSigAndNoChannelToGeneralRoutingVectorsMap.get(pinSigAndNoChannelRoutingVector);
	    		if(pinSigAndNoChannelsGeneralRoutingVectors == null) {
	    			pinSigAndNoChannelsGeneralRoutingVectors = new ArrayList<PinSigAndRoutingVector>();
	    			pinSigAndNoChannelToGeneralRoutingVectorsMap.put(pinSigAndNoChannelRoutingVector, pinSigAndNoChannelsGeneralRoutingVectors);
	    		}
	     		if(!pinSigAndNoChannelsGeneralRoutingVectors.contains(pinSigAndGeneralRoutingVector))
	        		pinSigAndNoChannelsGeneralRoutingVectors.add(pinSigAndGeneralRoutingVector);
	     		
	     		Collection<RoutingVector> pinSigAndGeneralsSpecificRoutingVectors = pinSigAndGeneralToSpecificRoutingVectorsMap.get(pinSigAndGeneralRoutingVector);
	     		if(pinSigAndGeneralsSpecificRoutingVectors == null) {
	     			pinSigAndGeneralsSpecificRoutingVectors = new ArrayList<RoutingVector>();
	     			pinSigAndGeneralToSpecificRoutingVectorsMap.put(pinSigAndGeneralRoutingVector, pinSigAndGeneralsSpecificRoutingVectors);
	     		}
	     		if(!pinSigAndGeneralsSpecificRoutingVectors.contains(specificRoutingVector))
	        		pinSigAndGeneralsSpecificRoutingVectors.add(specificRoutingVector);
			}
		}
	}

	protected List<ConfiguredPin> getPinsConnectableToPeripheralSignal(String prphSignal) {
	    // Looked up by signal name across all instances. The result is an empty list or a
	    // read-only view of the indexed list.
	    List<ConfiguredPin> list = periphSignalToPinsMap.get(prphSignal);
	    if(list == null)
	        return Collections.emptyList();
	    return Collections.unmodifiableList(list);
	}

    protected List<ConfiguredSignalRoute> getInterPeripheralSignalsConnectableToPeripheralSignal(String prphSignal) {
        List<ConfiguredSignalRoute> list = periphSignalToInterPeriphSignalMap.get(prphSignal);
        if(list == null)
            return Collections.emptyList();
        return Collections.unmodifiableList(list);
    }

    /**
     * Return collection of pins and corresponding connections for the given non-peripheral function
     */
    protected Map<ConfiguredPin, IPeripheralConnection> getPinsConnectableToNonPeripheral(String nonPeripheralFunctionId) {
    	// Returns an empty map or a read-only view, with the pins as keys and their connections to
    	// the function as values.
    	Map<ConfiguredPin, IPeripheralConnection> map = nonPeriphFuncToPinToConnectionMap.get(nonPeripheralFunctionId);
    	if(map == null)
    		return Collections.emptyMap();

    	return Collections.unmodifiableMap(map);
    }

    /**
     * Return collection of interperipheralsignals and corresponding connections for the given non-peripheral function
     */
    protected Map<ConfiguredSignalRoute, IPeripheralConnection> getInterPeripheralSignalsConnectableToNonPeripheral(
            String nonPeripheralFunctionId) {
        // The signal route counterpart of getPinsConnectableToNonPeripheral, with the same empty
        // and read-only rules.
        Map<ConfiguredSignalRoute, IPeripheralConnection> map = nonPeriphFuncToInterPeriphSignalToConnectionMap.get(nonPeripheralFunctionId);
        if(map == null)
            return Collections.emptyMap();

        return Collections.unmodifiableMap(map);
    }
	
	/**
	 * Gets the instance of Peripheral
	 *
	 * @param id Peripheral ID
	 * @return Peripheral Instance
	 */
	public IPeripheralType getPeripheral(String id) {
	    return getPeripheralsMap().get(id);
	}

	private ConfiguredRoute getPinSig(String pinSigName) {
	    // Pins take precedence over signal routes with the same name, the opposite of
	    // getPinSigInfo.
	    ConfiguredRoute pin = getPin(pinSigName);
	    if(pin != null)
	        return pin;
		return getPinSignalsMap().get(pinSigName);
	}
	
    private HashMap<String, IPeripheralType> getPeripheralsMap() {
        if(peripheralsMap == null) {
			// Built once. A thread that waited for the lock finds the map filled and returns it.
			synchronized(registersConfigurations) {
				if(peripheralsMap != null)
					return peripheralsMap;
				peripheralsMap = new HashMap<String, IPeripheralType>();
				List<IPeripheralType> allPeripherals = model.getPeripherals().getPeripheral();
				for (IPeripheralType peripheral : allPeripherals) {
					// Keyed by instance id. A later instance with the same id replaces the earlier
					// one.
					peripheralsMap.put(peripheral.getId(), peripheral);
				}
			}
        }
        return peripheralsMap;
    }

    /**
     * Get the instance of PeripheralType
     *
     * @param id Peripheral type id
     * @return Peripheral type instance
     */
    public IPeripheralTypeType getPeripheralType(String id) {
    	return getPeripheralTypesMap().get(id);
    }

    private HashMap<String, IPeripheralTypeType> getPeripheralTypesMap() {
    	if(peripheralTypesMap == null) {
    		synchronized(registersConfigurations) {
    			// If this method was called and waiting for access to the method
    			// is another thread then the peripheralTypesMap was already initialized
    			if(peripheralTypesMap != null)
    				return peripheralTypesMap;

    			peripheralTypesMap = new HashMap<String, IPeripheralTypeType>();
				List<IPeripheralTypeType> allPeripheralTypes = model.getPeripheralTypes().getPeripheralType();
				for (IPeripheralTypeType peripheralType : allPeripheralTypes) {
					// Keyed by type id, with the same replace-on-duplicate rule as the instance
					// map.
					peripheralTypesMap.put(peripheralType.getId(), peripheralType);
				}
    		}
    	}
    	return peripheralTypesMap;
    }

    /**
     * Gets the instance of nonPeripheralPinFunction
     * @param id non peripheral pin id
     * @return non peripheral pin instance
     */
    public INonPeripheralPinFunctionType getNonPeripheralPinFunction(String id) {
        return getNonPeripheralPinFunctionsMap().get(id);
    }

    private HashMap<String, INonPeripheralPinFunctionType>  getNonPeripheralPinFunctionsMap() {
        if(nonPeripheralPinFunctionsMap == null) {
            synchronized (registersConfigurations) {
                // If this method was called and waiting for access to the method
                // is another thread then the nonPeripheralPinFunctionsMap was already initialized
                if(nonPeripheralPinFunctionsMap != null)
                    return nonPeripheralPinFunctionsMap;
                nonPeripheralPinFunctionsMap = new HashMap<String, INonPeripheralPinFunctionType>();
                List<INonPeripheralPinFunctionType> allNonPeripheralTypes = model.getNonPeripheralPinFunctions().getNonPeripheralPinFunction();
                for (INonPeripheralPinFunctionType nonPeripheralType : allNonPeripheralTypes) {
                    // Keyed by function id, filled from the model's non-peripheral function list.
                    nonPeripheralPinFunctionsMap.put(nonPeripheralType.getId(), nonPeripheralType);
                }
            }
        }
        return nonPeripheralPinFunctionsMap;
    }
    
	private List<IPinType> getAllPins() {
		return model.getPins().getPin();
	}
    
    private void deleteFunctionalPropertySetting(@NonNull final FunctionalPropertyRequirement requirementToDelete) {
    	ConfiguredPin configuredPin = requirementToDelete.getPin();
        IFunctionalPropertyType functionalProperty = requirementToDelete.getFunctionalProperty();
        RoutingVector routingSpecific = requirementToDelete.getRoutingSpecific();

        try {
            IReqOwner ownerItem = requirementToDelete.getOwner();
            // Removes the owner's electrical requirement for this property and routing vector, and
            // queues the owners of the resulting register conflicts for refresh.
            Collection<IConflict> registerConflicts = configuredPin.removeElectricalRequirements(ownerItem, functionalProperty.getId(), routingSpecific);
            refreshOwnerProperties(ownerItem, registerConflicts);
        } catch (PinsModelException e) {
            // A PinsModelException is logged only in debug mode, and a ModelException only prints
            // a debug trace. Either way the cleanup below still runs.
            if(PEDebug.isFSLdebug())
                ServiceActivator.logError(e);
        } catch (ModelException e) {
        	PEDebug.printStackTraceForDebug(e);
        }
		// An automatic requirement never schedules the property refresh. A pinned one schedules it
		// only outside an outer pins-model transaction.
		if(!requirementToDelete.isAutomatic() && !isInsideTransaction())
			getRegistersConfigurations().scheduleAfterOperation(new Runnable() {
			    @Override
			    public void run() {
			        getRegistersConfigurations().fireAutomaticPropRefresh();
			    }
			});
		registersConfigurations.runPendingAutoConfigurations();
	}
    
    /*
     * (non-Javadoc)
     * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#delPinSigFunctionalPropertyStates(com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner)
     */
    @Override
    public void delPinSigFunctionalPropertyStates(IReqOwner ownerItem) {
    	synchronized(registersConfigurations) {
			OwnersRefresher ownersRefresher = registersConfigurations.getOwnersRefresher();
			ownersRefresher.beginTransaction(ownerItem);
			ownersRefresher.removeOwnerToRefresh(ownerItem);
			// The operation starts before the try, so the finally block always has a matching
			// start to end.
			registersConfigurations.startOperation();
			try {
		        // An owner without a functional property requirement changes nothing except the
		        // refresher bookkeeping.
		        FunctionalPropertyRequirement removedRequirement = functionalPropertyRequirements.remove(ownerItem);
		        if(removedRequirement != null) {
		        	deleteFunctionalPropertySetting(removedRequirement);
		        }
			} finally {
				registersConfigurations.endOperation();
			    ownersRefresher.endTransaction();
			}
		}
    }

    /* (non-Javadoc)
     * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#getPeripheralColor(java.lang.String)
     */
    @Override
    public RGB getPeripheralColor(String prphId) {
        IGuiType guiInfo = getPeripheralGui(prphId);
        if(guiInfo != null) {
            return guiInfo.getColorAsRGB();
        }
        return null;
    }
    
    public IGuiType getPeripheralGui(String prphId) {
        // Resolves instance, then type, then GUI. Null at any step gives null.
        IPeripheralType peripheral = getPeripheral(prphId);
        if(peripheral != null) {
            String peripheralType = peripheral.getPeripheralType();
            return getPeripheralTypeGui(peripheralType);
        }
        return null;
    }
    
    public IGuiType getNonPeripheralPinFunctionGui(String id) {
        INonPeripheralPinFunctionType nonPeriph = getNonPeripheralPinFunction(id);
        return nonPeriph.getGui();
    }

    public void validateAllPinsRegisterConfigurations() throws ModelException {
          // Clears the conflicts held on every pin and signal route, then lets the register
          // configurations validate again from scratch.
          resetAllConflicts();
          getRegistersConfigurations().validateRegisters();
    }
      
    private void resetAllConflicts() {
        // Only conflict state is reset here. Connections and requirements are left as they are.
        Collection<ConfiguredPin> pins = getPinsMap().values();
        for (ConfiguredPin configuredPin : pins) {
            configuredPin.resetConflicts();
        }
        Collection<ConfiguredSignalRoute> signals = getPinSignalsMap().values();
        for (ConfiguredSignalRoute signalRoute : signals) {
            signalRoute.resetConflicts();
        }
    }
      
    public RegistersSettings getAllPinsRegistersConfiguration() throws PinsModelException {
          return getRegistersConfigurations().getGlobalRegisterRequirements();
    }
      
    /**
     * Get all register settings defined in model
     * @return all register settings defined in model
     */
    public RegistersSettings getAllPinsModelRegistersConfiguration() throws PinsModelException {
            // Checks the flag, takes the lock, checks again, and rebuilds from each pin's register
            // configuration and each signal route's connection register configuration.
            if(configurationChanged) {
                synchronized (registersConfigurations) {
                    if(configurationChanged) {
                        registersSettings = new RegistersSettings();
                        Collection<ConfiguredPin> pins = getPinsMap().values();
                        for (ConfiguredPin configuredPin : pins) {
                            registersSettings.add(configuredPin.getRegistersConfiguration());
                        }
                        
                        Collection<ConfiguredSignalRoute> signals = getPinSignalsMap().values();
                        for (ConfiguredSignalRoute signal : signals) {
                            registersSettings.add(signal.getConnectionsRegistersConfiguration());
                        }
                    }
                }
            }
            return registersSettings;
    }
    
    public IRegisterConfigSequence.IRegisterModification getRegisterValue(String regName) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel#getAllStepsForInitSequence(boolean, java.lang.String)
     */
    @Override
    public IRegisterConfigSequence getAllStepsForInitSequence(boolean excludeAutomatic,
            String cfgSequence) {
        synchronized (registersConfigurations) {
            // Taken under the shared lock so the sequence is built from a consistent routing
            // state.
            return getRegistersConfigurations().getAllStepsForInitSequence(excludeAutomatic, cfgSequence);
        }
    }

    /**
     * Call of this method shall clear current register settings model contained 
     * in <code>registersSettings</code>
     */
    public void configurationChanged() {
        configurationChanged = true;
    }

	/**
	 * @return the registersConfigurations
	 */
	public RegisterConfigurations getRegistersConfigurations() {
		return registersConfigurations;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#getPotentialPinSigRoutingConflictType(com.lorridor.core.cpumodel.pinsmodel.IPinSignal, com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner, java.lang.String, java.lang.String, java.lang.String, java.util.List)
	 */
	@Override
	public int getPotentialPinSigRoutingConflictType(IPinSignal pinSignal, IReqOwner ownerItem, String prphInst, String signal,
			String channel, List<String> features) {
		assert pinSignal != null;
		synchronized (registersConfigurations) {
			// The cast requires pinSignal to be a SignalRouteQuery at runtime. Otherwise a
			// ClassCastException is thrown.
			return ((SignalRouteQuery)pinSignal).getPotentialPinSigRoutingConflictType(ownerItem, prphInst, signal, channel, features);
		}
	}
	
	@Override
	public IRegisterConfigSequence getPinSigRoutingInitSequence(IPinSignal pinSignal, 
			String prphInst, String prphSignal, String channel) {
		assert pinSignal != null;
		synchronized (registersConfigurations) {
			// The same runtime type requirement as getPotentialPinSigRoutingConflictType.
			return ((SignalRouteQuery)pinSignal).getPinSigRoutingInitSequence(prphInst, prphSignal, channel);
		}
	}
	
    /**
     * Collects and returns all signal related functional properties of the model.
     * @return Collection of functional properties
     */
    @Override
    public Collection<IModeledProperty> getSignalFunctionalProperties(){
    	// Never returns null. A missing section, or a null property list, gives an empty list.
    	ArrayList<IModeledProperty> enumProperties = new ArrayList<IModeledProperty>();
    	
    	ISignalRelatedFunctionalPropertiesType signalFunctions = model.getSignalRelatedFunctionalProperties();
    	if(signalFunctions!=null){
    		List<ISignalFunctionalProperty> signalFunctionalProperties = signalFunctions.getFunctionalProperty();
    		if(signalFunctionalProperties != null){
    			for(ISignalFunctionalProperty signalFunctionalProperty:signalFunctionalProperties){
    				enumProperties.add(signalFunctionalProperty.getEnumProperty());
    			}
    			return enumProperties;
    		}
    	}
		return enumProperties;
    }
    
    public void clearRoutingCaches() {
        // Each cache is guarded by its own monitor rather than by registersConfigurations, so code
        // that holds only a cache's monitor sees a consistent clear.
        synchronized (pinSigRoutingDirectionCache) {
			pinSigRoutingDirectionCache.clear();
		}
        synchronized (connectionToPeriphAndNonPeriphCache) {
            connectionToPeriphAndNonPeriphCache.clear();    
		}
	}
    
    protected RoutingRequirement getRoutingRequirement(@NonNull IReqOwner ownerItem) {
    	assert ownerItem != null;
    	// Returns the owner's single routing requirement, or null when the owner has none.
    	return routingRequirementsContainer.get(ownerItem);
    }

    protected FunctionalPropertyRequirement getFunctionalPropertyRequirement(
    		@NonNull IReqOwner ownerItem) {
    	assert ownerItem != null;
    	return functionalPropertyRequirements.get(ownerItem);
    }

	@Override
    public boolean isRoutingDependentOnTheDirection() {
		return dependentOnDirection;
	}

	/**
	 * Return the list of conflicting routes passing the connection, except peripheralConnection.
	 */
	public Collection<RouteConfig> getExclusivityConflictRoutes(IPeripheralConnection peripheralConnection) {
		// Collects the other routes on the same pin or signal route that conflict through
		// exclusivity. If either this connection or the other route's connection is exclusive, the
		// route counts. When neither is exclusive, nothing is returned.
		ConfiguredRoute configuredRoute = peripheralConnection.getParentConfiguredRoute();
		Collection<RouteConfig> routesInConflict = new HashSet<RouteConfig>();
        for(RouteConfig routeConfig : configuredRoute.getAllConnectingRoutes(false)) {
        	if(routeConfig.getPeripheralConnection() != peripheralConnection)
    			if(peripheralConnection.isExclusive() || routeConfig.getPeripheralConnection().isExclusive())
    				routesInConflict.add(routeConfig);
        }
	    return routesInConflict;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lorridor.core.cpumodel.pinsmodel.IPinsModel#setPowerRailVoltage(java.lang.String, double)
	 */
	@Override
    public void setPowerRailVoltage(String id, double value) {
        synchronized(registersConfigurations) {
            // An unknown power rail id is logged, and no voltage is changed.
            IPinPowerGroupType pinPowerGroup = powerRails.getPinPowerGroup(id);
            if(pinPowerGroup != null)
                pinPowerGroup.setVoltage(value);
            else 
                Utils_Console.logConsoleError_Internal(String.format("No power rail with id \"%s\".", id));
        }
    }

    @Override
    public double getPowerRailVoltage(String id) {
        synchronized(registersConfigurations) {
            IPinPowerGroupType pinPowerGroup = powerRails.getPinPowerGroup(id);
            if(pinPowerGroup != null)
                return pinPowerGroup.getVoltage();

            Utils_Console.logConsoleError_Internal(String.format("No power rail with id \"%s\".", id));
            // An unknown id is logged and reported as 0.0.
            return 0.0;
        }
    }

    @Override
    public boolean isPowerRailSupported() {
        synchronized(registersConfigurations) {
            return powerRails.isSupported();
        }
    }
    
	public PowerRails getPowerRails() {
		return powerRails;
	}
	
	public IPeripheralConnection getPeripheralConnection(String pin,
			String peripheral, String signal, String channel, List<String> features) {
		// The name is resolved as a pin first, then as a signal route. An unknown name gives null.
		ConfiguredRoute pinSig = getPinSig(pin);
		if(pinSig != null)
			return pinSig.getPossiblePeripheralConnection(peripheral, signal, channel, features);
		return null;
	}
	
	public IPinType getPin(IPeripheralConnection connection) {
		try {
			// Walks up the containment to the enclosing pin. Null is returned when the lookup
			// fails with a ModelException, which is logged.
			return Utils.getParent(connection, IPinType.class);
		} catch (ModelException e) {
			Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * @param connection the peripheral connection
	 * @return Routing requirements for the specified connection, empty if no registered requirements.
	 */
	@NonNull
	public Collection<RoutingRequirement> getRoutingRequirements(IPeripheralConnection connection) {
		// Never returns null. The result is read-only and empty when no requirement uses the
		// connection.
		Collection<RoutingRequirement> reqs = routingRequirementsContainer.get(connection);
		if(reqs == null)
			reqs = CollectionsUtils.emptyList();
		return CollectionsUtils.unmodifiableCollection(reqs);
	}

	/**
	 * Schedules a refresh of the owners of all routing requirements of the connection.
	 * @param peripheralConnection the peripheral connection
	 */
	public void refreshConnectionRequirementsOwners(PeripheralConnectionImpl peripheralConnection) {
		// Queues every owner whose routing requirement uses this connection.
		Collection<RoutingRequirement> requirementsToRefresh = routingRequirementsContainer.get(peripheralConnection);
		for(RoutingRequirement requirement : requirementsToRefresh) {
			registersConfigurations.getOwnersRefresher().addOwnerToRefresh(requirement.getOwner());
		}
	}

	/**
	 * Return all the functional property requirements that refer to the given functional property.
	 * 
	 * @param functionalProperty The functional property.
	 * @return All FunctionalPropertyRequirement that refers the functional property parameter by reference
	 */
	@NonNull
	public Collection<FunctionalPropertyRequirement> getFunctionalPropertyRequirements(
			@NonNull IFunctionalPropertyType functionalProperty) {
		// The container keeps these requirements indexed by the functional property object they
		// reference.
		return functionalPropertyRequirements.get(functionalProperty);
	}

	/**
	 * Return all the functional property requirements that refer to the given connection specific exception.
	 * 
	 * @param cfgSpe The connection specific exception.
	 * @return All FunctionalPropertyRequirement that refers the connection specific exception parameter by reference
	 */
	@NonNull
	public Collection<FunctionalPropertyRequirement> getFunctionalPropertyRequirements(
			@NonNull IConnectionSpecificExceptionType cfgSpe) {
		// Indexed by the connection-specific exception object the requirement references.
		return functionalPropertyRequirements.get(cfgSpe);
	}

	public void refreshFunctionalPropertyRequirementsOwners(
			@NonNull IFunctionalPropertyType functionalProperty) {
		// Queues the owner of every requirement that references this functional property.
		Collection<FunctionalPropertyRequirement> requirementsToRefresh = functionalPropertyRequirements.get(functionalProperty);
		for(FunctionalPropertyRequirement requirement : requirementsToRefresh) {
			registersConfigurations.getOwnersRefresher().addOwnerToRefresh(requirement.getOwner());
		}
	}

	public void refreshFunctionalPropertyRequirementsOwners(
			@NonNull IConnectionSpecificExceptionType connectionSpecificException) {
		// The same as the functional property variant, keyed by the connection-specific exception.
		Collection<FunctionalPropertyRequirement> requirementsToRefresh = functionalPropertyRequirements.get(connectionSpecificException);
		for(FunctionalPropertyRequirement requirement : requirementsToRefresh) {
			registersConfigurations.getOwnersRefresher().addOwnerToRefresh(requirement.getOwner());
		}
	}

	/**
	 * Return all connections for the given routing vector.
	 * 
	 * @param routingVector a RoutingVector or PinSigAndRoutingVector whose corresponding connections are searched.
	 * @return the collection of all connections corresponding to the given routing vector or pin signals and routing vector.
	 */
	@NonNull
	Collection<IPeripheralConnection> getPeripheralConnections(@NonNull RoutingVector routingVector) {
		// Resolves the vector to its specific vectors and returns the connection of each one that
		// has a connection. The order follows the specific-vector lists.
		Collection<IPeripheralConnection> result = new ArrayList<IPeripheralConnection>();
		for(RoutingVector specificRoutingVector : getSpecificRoutingVectors(routingVector)) {
			IPeripheralConnection peripheralConnection = routingVectorToConnectionMap.get(specificRoutingVector);
			if(peripheralConnection != null)
				result.add(peripheralConnection);
		}
		return result;
	}

	/**
	 * Return the specific routing vectors It is a plain routing vector if it does not have features or a PinSigAndRoutingVectorWithFeatures if it has features. It is this specific routing vector that is stored in the files
	 * 
	 * @param routingVector a RoutingVector or PinSigAndRoutingVector whose corresponding specific routing vector are searched.
	 * @return the collection of all specific routing vector corresponding to the given RoutingVector or PinSigAndRoutingVector instantiated as their specific counterpart.
	 */
	@NonNull
	Collection<RoutingVector> getSpecificRoutingVectors(@NonNull RoutingVector routingVector) {
		// Reads the pin/signal and the features from the vector's runtime type. It walks the index
		// hierarchy from the plain part and keeps only the specific vectors whose features include
		// every requested one.
		IPinSignal pinSignal = null;
		Collection<String> features = null;

		if (routingVector instanceof PinSigAndRoutingVector) {
			PinSigAndRoutingVector pinSigAndRoutingVector = (PinSigAndRoutingVector) routingVector;
			pinSignal = pinSigAndRoutingVector.getPinSignal();
		}
		if (routingVector instanceof RoutingVectorWithFeatures) {
			RoutingVectorWithFeatures routingVectorWithFeatures = (RoutingVectorWithFeatures) routingVector;
			features = routingVectorWithFeatures.getFeatures();
		} else if (routingVector instanceof PinSigAndRoutingVectorWithFeatures) {
			PinSigAndRoutingVectorWithFeatures routingVectorWithFeatures = (PinSigAndRoutingVectorWithFeatures) routingVector;
			features = routingVectorWithFeatures.getFeatures();
		}

		Collection<RoutingVector> tempResult = null;
		// The copy drops any pin/signal and feature parts, so it matches the plain keys of the
		// index maps.
		RoutingVector basicRoutingVector = new RoutingVector(routingVector);
		if(pinSignal != null) {
			PinSigAndRoutingVector basicPinSigAndRoutingVector = new PinSigAndRoutingVector(basicRoutingVector, pinSignal);
			// Without a channel, every general vector sharing the instance and signal is expanded.
			// For example, (X,S) covers the specific vectors of (X,S,1) and (X,S,2) on every
			// route.
			if (UtilsText.isEmpty(routingVector.getChannelId())) {
				Collection<PinSigAndRoutingVector> generalRoutingVectors = pinSigAndNoChannelToGeneralRoutingVectorsMap.get(basicPinSigAndRoutingVector);
				if(generalRoutingVectors != null) {
					tempResult = new ArrayList<RoutingVector>();
					for(PinSigAndRoutingVector generalRoutingVector : generalRoutingVectors) {
						// Every general vector listed under a no-channel key was also entered in
						// the general-to-specific map by initConnectionMapping, so this lookup
						// returns a list.
						tempResult.addAll(pinSigAndGeneralToSpecificRoutingVectorsMap.get(generalRoutingVector));
					}
				}
			} else {
				tempResult = pinSigAndGeneralToSpecificRoutingVectorsMap.get(basicPinSigAndRoutingVector);
			}
		} else {
			if (UtilsText.isEmpty(routingVector.getChannelId())) {
				Collection<RoutingVector> generalRoutingVectors = noChannelToGeneralRoutingVectorsMap.get(basicRoutingVector);
				if(generalRoutingVectors != null) {
					tempResult = new ArrayList<RoutingVector>();
					for(RoutingVector generalRoutingVector : generalRoutingVectors) {
						tempResult.addAll(generalToSpecificRoutingVectorsMap.get(generalRoutingVector));
					}
				}
			} else {
				tempResult = generalToSpecificRoutingVectorsMap.get(basicRoutingVector);
			}
		}

		Collection<RoutingVector> result = null;
		if(tempResult != null) {
			// When features are requested, specific vectors without features are dropped, even
			// though they would otherwise match.
			if (features != null) {
				result = new ArrayList<RoutingVector>();
				for (RoutingVector specificRoutingVector : tempResult) {
					if (specificRoutingVector instanceof PinSigAndRoutingVectorWithFeatures) {
						PinSigAndRoutingVectorWithFeatures specificRoutingVectorWithFeatures = (PinSigAndRoutingVectorWithFeatures) specificRoutingVector;
						if (specificRoutingVectorWithFeatures.getFeatures().containsAll(features))
							result.add(specificRoutingVectorWithFeatures);
					}
				}
			} else {
				result = tempResult;
			}
		} else {
			result = CollectionsUtils.emptyList();
		}
		
		return CollectionsUtils.unmodifiableCollection(result);
	}

	@NonNull
	public Collection<IValidationType> getOneItemPerRoutingVectorValidation(RoutingVector routingVector) {
		// Collects the validations in the model's global constraints that mention the vector. The
		// result is empty when the constraints or this validation kind are missing.
		Collection<IValidationType> result = new HashSet<IValidationType>();

		// get global constraints
		IGlobalConstraintsType globalConstraints = getModel().getGlobalConstraints();
		if(globalConstraints == null)
			return result;

		// get the onePerRoutingVector validation
		IOneItemPerRoutingVectorValidation oneItemPerRoutingVectorValidation = globalConstraints.getOneItemPerRoutingVectorValidation();
		if(oneItemPerRoutingVectorValidation == null)
			return result;
		
		// get individual validation instances and keep those mentioning the given routing vector
		for(IValidationType validation : oneItemPerRoutingVectorValidation.getValidation()) {
			// check if the given routing vector is mentioned
			for(IPeripheralSignalRefType peripheralSignalRef : validation.getPeripheralSignalRef()) {
				// A validation can name the vector through any of five kinds of reference.
				// Matching through several of them still adds it only once, since the result is a
				// set.
				if(peripheralSignalRef.isSamePeripheralSignal(routingVector))
					result.add(validation);
			}

			for(IAllPeripheralSignalRefsType allPeripheralSignalRef : validation.getAllPeripheralSignalRefs()) {
				if(allPeripheralSignalRef.isSamePeripheralSignal(routingVector))
					result.add(validation);
			}

			for(IPeripheralTypeSignalRefType peripheralTypeSignalRef : validation.getPeripheralTypeSignalRef()) {
				if(peripheralTypeSignalRef.isSamePeripheralSignal(routingVector))
					result.add(validation);
			}

			for(IAllPeripheralTypeSignalRefsType allPeripheralTypeSignalRef : validation.getAllPeripheralTypeSignalRefs()) {
				if(allPeripheralTypeSignalRef.isSamePeripheralSignal(routingVector))
					result.add(validation);
			}

			for(INonPeripheralPinFunctionRefType nonPeripheralPinFunctionRef : validation.getNonPeripheralPinFunctionRef()) {
				if(nonPeripheralPinFunctionRef.isSameNonPeripheralPinFunction(routingVector))
					result.add(validation);
			}
		}

		return result;
	}

	public Collection<OneItemPerRoutingVectorConflict> getOneItemPerRoutingVectorConflict(@NonNull RoutingVector routingVector) {
		// Collects, for each applicable validation, the active routings of the vector grouped by
		// pin or signal and owner. It reports a conflict wherever one validation sees the vector
		// routed to more than one route.
		Collection<OneItemPerRoutingVectorConflict> result = new HashSet<OneItemPerRoutingVectorConflict>();

		// Get applicable validation instances from XML model
		// These instances to be checked
		Collection<IValidationType> validationInstances = getOneItemPerRoutingVectorValidation(routingVector);
		if(validationInstances.isEmpty())
			return result;
		
		// Validation, then routed pin or signal, then owner, then that owner's routing
		// requirement.
		Map<IValidationType, Map<ConfiguredRoute, Map<IReqOwner, RoutingRequirement>>> routesToValidate = 
			new HashMap<IValidationType, Map<ConfiguredRoute,Map<IReqOwner,RoutingRequirement>>>();
		
		// Get all connections for that the routing vector
		for(IValidationType validation : validationInstances) {
			for(IPeripheralConnection peripheralConnection : getPeripheralConnections(routingVector)) {
				if(!peripheralConnection.isActive())
					continue;
				ConfiguredRoute pinSig = peripheralConnection.getParentConfiguredRoute();
				// Get routing requirements
				for(RoutingRequirement routingRequirement : peripheralConnection.getRoutingRequirements()) {
					// consider direction for in and out settings
					switch(validation.getDirection()) {
					// An IN validation counts only INPUT requirements and an OUT validation counts
					// only OUTPUT requirements. The continue inside the switch skips to the next
					// requirement, not the next case.
					case IN:
						if(!routingRequirement.getDirection().equals(PinRoutingDirection.INPUT))
							continue;
						break;
					case OUT:
						if(!routingRequirement.getDirection().equals(PinRoutingDirection.OUTPUT))
							continue;
						break;
					default:
						// any other direction accepts every requirement
						break;
					}
					// accumulate routings to check
					Map<ConfiguredRoute, Map<IReqOwner, RoutingRequirement>> pinSigToOwners = routesToValidate.get(validation);
					if(pinSigToOwners == null) {
						pinSigToOwners = new HashMap<ConfiguredRoute, Map<IReqOwner,RoutingRequirement>>();
						routesToValidate.put(validation, pinSigToOwners);
					}
					Map<IReqOwner, RoutingRequirement> owners = pinSigToOwners.get(pinSig);
					if(owners == null) {
						owners = new HashMap<IReqOwner, RoutingRequirement>();
						pinSigToOwners.put(pinSig, owners);
					}
					// Several requirements of the same owner on the same route collapse into one
					// entry.
					owners.put(routingRequirement.getOwner(), routingRequirement);
				}
			}
		}
		
		for(Entry<IValidationType, Map<ConfiguredRoute, Map<IReqOwner, RoutingRequirement>>> validationAndPinSigToOwners : routesToValidate.entrySet()) {
			Map<ConfiguredRoute, Map<IReqOwner, RoutingRequirement>> pinSigToOwners = validationAndPinSigToOwners.getValue(); 
			// A conflict needs at least two distinct routes. For example, two owners on one pin is
			// fine, while one owner on each of two pins conflicts.
			if(pinSigToOwners.keySet().size() > 1) {
				result.add(new OneItemPerRoutingVectorConflict(routingVector, pinSigToOwners, validationAndPinSigToOwners.getKey()));
			}
		}
		
		return result;
	}

	private Set<OneItemPerRoutingVectorConflict> getOneItemPerRoutingVectorConflictsByRoutingVector(RoutingVector routingVector) {
		// Creates and stores an empty set on first access, so the method never returns null.
		Set<OneItemPerRoutingVectorConflict> result = oneItemPerRoutingVectorConflictsByRoutingVector.get(routingVector);
		if(result == null) {
			result = new HashSet<OneItemPerRoutingVectorConflict>();
			oneItemPerRoutingVectorConflictsByRoutingVector.put(routingVector, result);
		}
		return result;
	}

	Set<OneItemPerRoutingVectorConflict> getOneItemPerRoutingVectorConflictsByPinSig(ConfiguredRoute pinSig) {
		// The same create-on-first-access lookup, keyed by pin or signal route.
		Set<OneItemPerRoutingVectorConflict> result = oneItemPerRoutingVectorConflictsByPinSig.get(pinSig);
		if(result == null) {
			result = new HashSet<OneItemPerRoutingVectorConflict>();
			oneItemPerRoutingVectorConflictsByPinSig.put(pinSig, result);
		}
		return result;
	}

	public void updateOneItemPerRoutingVectorConflicts(@NonNull RoutingVector routingVector) {
		// Owners of both the old and the new conflicts of the vector are refreshed. That way
		// owners whose conflict has disappeared are updated too.
		Collection<Object> ownersToRefresh = new HashSet<Object>();

		for(OneItemPerRoutingVectorConflict oneItemPerRoutingVectorConflict : getOneItemPerRoutingVectorConflictsByRoutingVector(routingVector)) {
			ownersToRefresh.addAll(oneItemPerRoutingVectorConflict.getOwners());
			for(ConfiguredRoute pinSig : oneItemPerRoutingVectorConflict.getRoutedPinSigs()) {
				getOneItemPerRoutingVectorConflictsByPinSig(pinSig).remove(oneItemPerRoutingVectorConflict);
			}
		}

		// The old conflicts are first removed from the per-route index and then cleared from the
		// per-vector index, before the conflicts are recomputed.
		getOneItemPerRoutingVectorConflictsByRoutingVector(routingVector).clear();

		for(OneItemPerRoutingVectorConflict oneItemPerRoutingVectorConflict : getOneItemPerRoutingVectorConflict(routingVector)) {
			ownersToRefresh.addAll(oneItemPerRoutingVectorConflict.getOwners());
			getOneItemPerRoutingVectorConflictsByRoutingVector(routingVector).add(oneItemPerRoutingVectorConflict);
			for(ConfiguredRoute pinSig : oneItemPerRoutingVectorConflict.getRoutedPinSigs()) {
				getOneItemPerRoutingVectorConflictsByPinSig(pinSig).add(oneItemPerRoutingVectorConflict);
			}
		}

		// The conflict owner collections hold plain objects, and only those that are IReqOwner are
		// queued.
		for(Object ownerToRefresh : ownersToRefresh) {
			if(ownerToRefresh instanceof IReqOwner)
				registersConfigurations.getOwnersRefresher().addOwnerToRefresh((IReqOwner)ownerToRefresh);
		}
	}

	@Override
	public String getPeripheralDescription(String prphId) {
		// Prefers the instance's own description. If it is empty, the type description is used,
		// followed by the instance name in parentheses, for example "Serial port (A1)". Otherwise
		// the empty or null instance description is returned.
		IPeripheralType prphInst = getPeripheral(prphId);
		String result = null;
		if(prphInst != null) {
			// firstly, use peripheral instance description if it is not missing
			result = prphInst.getDescription();
			if(UtilsText.isEmpty(result)) {
				// else, try to use the peripheral type description
				String prphTypeId = getPeripheralTypeId(prphId);
				assert prphTypeId != null;
				if(prphTypeId != null) {
					String prphTypeDesc = getPeripheralTypeDescription(prphTypeId);
					if(prphTypeDesc != null) {
						result = String.format("%s (%s)", prphTypeDesc, prphInst.getName());
					} 
				}
			}
		}
		return result;
	}
	
	@Override
	public String getPeripheralTypeId(String prphId) {
		IPeripheralType prphInst = getPeripheral(prphId);
		if(prphInst != null)
			return prphInst.getPeripheralType();
		return null;
	}

	@Override
	public String getPeripheralTypeName(String prphTypeId) {
		IPeripheralTypeType prphType = getPeripheralType(prphTypeId);
		if(prphType != null)
			return prphType.getName();
	    return null;
	}
	
	@Override
	public String getPeripheralTypeDescription(String prphTypeId) {
		IPeripheralTypeType prphType = getPeripheralType(prphTypeId);
		if(prphType != null)
			return prphType.getDescription();
		return null;
	}
	
	protected static class LabelProvider implements EValidator.SubstitutionLabelProvider {
		@Override
        public String getObjectLabel(EObject eObject) {
			// The classifier id picks out pin objects, as the existing comment states. A pin with
			// a non-empty name is labelled "pin " followed by its name.
			final int classId = eObject.eClass().getClassifierID();
			
			// classifier id of the pin type
			if(classId == 40) {
				IPinType pin = (IPinType)eObject;
				String pinName = pin.getName();
				if(pinName != null && pinName.length() > 0)
					return "pin " + pinName;
			}
			// Other objects, and pins with an empty name, fall back to the standard EMF
			// identification text.
			return EcoreUtil.getIdentification(eObject);
		}

		@Override
        public String getFeatureLabel(EStructuralFeature eStructuralFeature) {
			// Features are labelled by their plain structural feature name.
			return eStructuralFeature.getName();
		}

		@Override
        public String getValueLabel(EDataType eDataType, Object value) {
			// Values are rendered through the data type's standard EMF string conversion.
			return EcoreUtil.convertToString(eDataType, value);
		}
	}
}

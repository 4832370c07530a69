/*
 * Checks out, caches and releases named software licenses through a licensing library object that
 * is loaded from an OSGi bundle and called only by reflection. The constructor picks and
 * initializes that library from a license file. getLicense, getToolLicense and the edition lookups
 * then consult caches of TLicense entries before asking the library: FLicenses for allocations and
 * FLicensesQuery for queries. Kept checkouts are recorded in allocatedLicenses so that
 * closeToolLicense or Destroy can check them in, while query checkouts are checked in at once.
 * Destroy checks in before it calls terminate, because check-ins need the library object.
 */
package com.lorridor.core.license;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.debug.Logging;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.ui.swt.dialogs.MessageBoxDialog;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class TPE_LicenseManager extends TObject {
 
  // <editor-fold defaultstate="collapsed" desc="uses">
  TObjectList FLicenses;
  /**
   * Families whose family license was read in allocation mode; getLicense creates the list on
   * first use and adds a family only after its vendor list was parsed.
   */
  TStringList FFamilies;
  /**
   * Query-mode cache, kept apart so lptQUERY lookups never change the allocation cache; its
   * checkouts are returned at once and never reach allocatedLicenses.
   */
  TObjectList FLicensesQuery;
  /**
   * Query-mode counterpart of FFamilies, also created on first use in getLicense.
   */
  TStringList FFamiliesQuery;
  // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="uses #2">
   // Licensing library object, accessed by reflection
   Object flexLib;

   /**
    * Maps a feature name to its type for each checkout that is kept open; Destroy and
    * closeToolLicense check these in, and a repeated put for the same name keeps a single entry.
    */
   private Map<String, TLicense.LicenseType> allocatedLicenses = new HashMap<String, TLicense.LicenseType>();

  /**
   * Set to the family last passed to getLicense, after the HCS12X mapping.
   */
  String FCurrentFamily;
  /**
   * Holds either the constructor's missing-file text or the key last passed to getLicense;
   * getLastError returns it whenever no library is loaded.
   */
  String FCurrentLicense;
  
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="new/create/constructor">
   @Override
   public void _init() {
      // Prevents the setup from running twice, since every constructor calls _init directly.
      if (_init_called) {
         return;
      }
      super._init();
      FCurrentFamily = "";
      FCurrentLicense = "";
   }
    
  public TPE_LicenseManager() {
    _init();
  }

   @Deprecated
   public TPE_LicenseManager(StringBuffer LicenseFile) {
      // Converts the buffer and delegates to the String constructor.
      this(LicenseFile.toString());
   }
   // </editor-fold>   

  // <editor-fold defaultstate="collapsed" desc="new/create/constructor">
  public TPE_LicenseManager(String licenseFile) {
    // Called directly rather than through this(), so this constructor gets the same field setup as
    // the no-argument one.
    _init();

    String usedLicensing = "";              // Marks what licensing is used, e.g. [mtw]

    String displayLicenseFile = licenseFile;
   // Without a license file no library is loaded, flexLib stays null and every later checkout
   // fails; FCurrentLicense then carries the text that getLastError reports.
   if (licenseFile == null || licenseFile.isEmpty()) {
      displayLicenseFile = "not used (no license file)";
      FCurrentLicense = "Error: No license file found";
   } else {
    try {
       Bundle b = Platform.getBundle("com.freescale.core.ide.license");
       // Only bundle versions from 1.2 on are used: 1.1 fails this test, while 1.2 and 2.0 pass.
       if(b != null && (b.getVersion().getMajor() > 1 ||
                       (b.getVersion().getMajor() == 1 && b.getVersion().getMinor()>=2) ) ) {
     
          b.start();
          Class<?> clazz = b.loadClass("com.freescale.core.ide.license.flexlm.FlexlmActivate11");
          // The activator instance only serves as a factory: createFlexLib below replaces flexLib
          // with the real library object, which may be null.
          flexLib = clazz.newInstance();
          Method m = flexLib.getClass().getMethod("createFlexLib");          
          flexLib = m.invoke(flexLib);
          if(flexLib != null) {
            m = flexLib.getClass().getMethod("initialize", String.class);          
            Object res = m.invoke(flexLib, licenseFile);
            // Success is an Integer 0 from initialize; any other value, null included, discards
            // the library so the fallback below is tried.
            if(new Integer(0).equals(res)) {
              usedLicensing += "[mtw]";
            } else {
              flexLib = null;
            }          
          }
       }      
      } 
      catch(Exception ex) {
          PEDebug.printStackTraceForDebug(ex);
          flexLib = null;
      }
      catch(UnsatisfiedLinkError ex) {      
        Utils_Console.logConsole("Initialization of licensing plugin failed with the following error: "+ex.getLocalizedMessage());
        PEDebug.printStackTraceForDebug(ex);
        flexLib = null;
      }
      // Reached when the first bundle is missing or too old, failed, or returned a non-zero
      // status.
      if(flexLib == null) {
         // Fall back to the stand-alone licensing plugin
         try {
            Bundle b = Platform.getBundle("com.freescale.core.license");
            if(b != null) {         
              b.start();
              if(b.getVersion().getMajor()>=1) {
                  Class<?> clazz = b.loadClass("com.freescale.core.license.flexlm.FlexLibJava");
                  flexLib = clazz.newInstance();           
         
                  if(flexLib != null) {
                    Method m = flexLib.getClass().getMethod("initialize", String.class);          
                    Object res = m.invoke(flexLib, licenseFile);

                    // A non-zero status from initialize drops the library.
                    if(!new Integer(0).equals(res)) {
                      flexLib = null;
                    }
                    usedLicensing = "stand-alone";
                  }
               }
            }
         } catch(Exception ex) {
            PEDebug.printStackTraceForDebug(ex);
            flexLib = null;            
         }
      }
   }
    // A trailing space keeps the tag apart from the next word of the log message; with no tag
    // nothing is added.
    if (!usedLicensing.isEmpty()) {
      usedLicensing += " ";
    }

    // The family lists are not created here; getLicense creates them when first needed.
    FLicenses = TObjectList.create();

    // Licenses looked up by queries are kept apart from FLicenses.
    FLicensesQuery = TObjectList.create();

    Logging.logConsole(MessageFormat.format("Processor Expert {0}license file = {1}", usedLicensing, displayLicenseFile), "com.freescale.lorridor.core.service");
  }

  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="destroy/Destroy">
  @Override
  public void Destroy() {

    int i = 0;
    TLicense license = null;
    String featureName = "";

    // Only FLEX_NATIVE entries need a check-in, and it must happen before terminate below, because
    // checkinNative does nothing once flexLib is null.
    if (allocatedLicenses != null) {
      for (Map.Entry<String, TLicense.LicenseType> entry : allocatedLicenses.entrySet()) {
        featureName = entry.getKey();
        switch (entry.getValue()) {
          case FLEX_NATIVE:
            this.checkinNative(featureName);
            break;
          default:
           break;
        }
      }
      allocatedLicenses.clear();
    }

    // The family lists may still be null, since they are created only on demand.
    SysUtils.DestroyNotNil(FFamilies);
    FFamilies = null;
    SysUtils.DestroyNotNil(FFamiliesQuery);
    FFamiliesQuery = null;

    if (FLicenses != null) {
      // The cached entries are destroyed one by one before the list itself.
      for (i = 0; i <= FLicenses.count() - 1; i++) {
        license = (TLicense) FLicenses.get(i);
        SysUtils.DestroyNotNil(license);
        license = null;
      }
      SysUtils.DestroyNotNil(FLicenses);
      FLicenses = null;
    }

    if (FLicensesQuery != null) {
      for (i = 0; i <= FLicensesQuery.count() - 1; i++) {
        license = (TLicense) FLicensesQuery.get(i);
        SysUtils.DestroyNotNil(license);
        license = null;
      }
      SysUtils.DestroyNotNil(FLicensesQuery);
      FLicensesQuery = null;

    }

    allocatedLicenses = null;
    
    // terminate runs last, after all check-ins; a failure is only logged and the reference is
    // dropped anyway.
    if(flexLib != null) {
      try {
        Method m = flexLib.getClass().getMethod("terminate");
        m.invoke(flexLib);            
      }  catch(Exception ex) {
        PEDebug.printStackTraceForDebug(ex);
      }
      flexLib = null;
    }
    super.Destroy();

  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="findBufferedLicense">
  private static TLicense findBufferedLicense(String License, String CPUfamily, TObjectList Licenses) {
    TLicense result = null;
    // A null list yields null.
    if (Licenses == null) {
      return null;
    }
    // Scans from the end, so the most recently added match wins; keys and families compare
    // ignoring case, and an entry valid for all families matches any CPUfamily, an empty one
    // included.
    for (int i = (Licenses.count() - 1); i >= 0; i--) {
      result = (TLicense) Licenses.get(i);
      if (result.getKey().equalsIgnoreCase(License) && (result.isValidForAllFamilies() || result.getFamily().equalsIgnoreCase(CPUfamily))) {
        break;
      }
      result = null;
    }
    return result;
  }
  // </editor-fold>

  private boolean checkoutNative(String feature, String version) {
    // Without a library every checkout fails.
    if( flexLib == null) {
      return false;
    }
    boolean LicOK;
    Integer flags = new Integer(0);

    try {
      // flags is 0 and Method.invoke unboxes it into the int parameter; only a returned Integer 0
      // counts as success, and any reflection failure counts as a refused checkout.
      Method m = flexLib.getClass().getMethod("checkout", String.class, String.class, int.class);          
      Object res = m.invoke(flexLib, feature, version, flags);              
      LicOK = new Integer(0).equals(res);
    } catch(Exception ex) {
      PEDebug.printStackTraceForDebug(ex);
      LicOK = false;
    }
    return LicOK;
  }

  private void checkinNative(String feature) {
    if( flexLib == null) {
      return;
    }
    try {
      Method m = flexLib.getClass().getMethod("checkin", String.class, boolean.class);          
      // The second argument is always false here; errors are only logged, so callers never learn
      // that a check-in failed.
      m.invoke(flexLib, feature.toString(), false);              
     } catch(Exception ex) {
      PEDebug.printStackTraceForDebug(ex);
    }
  }

  private void checkin(String feature, TLicense.LicenseType LicType) {
    assert feature != null && LicType != null;
    // Only FLEX_NATIVE licenses were checked out through the library, so SW and INVALID entries
    // need no release.
    switch (LicType) {
      case FLEX_NATIVE:
        this.checkinNative(feature);
        break;
      default:
        break;      
    }
  }

  // <editor-fold defaultstate="collapsed" desc="getVendorString">
   private String getVendorString(String feature) {      
      String result = "";
      if (flexLib == null) {
        return result;
      }
      try {
          Method m = flexLib.getClass().getMethod("getAuthenticatedInformation", String.class);
          Object res = m.invoke(flexLib, feature);
          // The result is expected to be a String array whose first element is the vendor text; a
          // wrong type, an empty array or any reflection error is caught and leaves the empty
          // string.
          String[] vendorString = (String[])res;

          if(vendorString != null && vendorString[0] != null) {
            result = vendorString[0];
          }
      } catch(Exception ex) {
         PEDebug.printStackTraceForDebug(ex);
      }
      return result;
   }
   // </editor-fold>

 
  // <editor-fold defaultstate="collapsed" desc="getLastErrorNative">
  @Nullable
  private String getLastErrorNative() {

    if( flexLib == null) {
      // Same fallback text as getLastError when no library is loaded.
      return (FCurrentLicense.length() > 0 )? FCurrentLicense : "No license manager registered!";    
    }
    String result = null;
    try {
      Method m = flexLib.getClass().getMethod("getLastError");
      Object res = m.invoke(flexLib);
      // The library's own value is returned as it is and may be null; on a reflection failure the
      // exception's message is returned instead.
      String err = (String)res;
      result = err;
    } catch(Exception ex) {
      PEDebug.printStackTraceForDebug(ex);
      result = ex.getLocalizedMessage();
    }
    return result;      
  }
  // </editor-fold>
 
  // <editor-fold defaultstate="collapsed" desc="getLastError">  
  @Nullable
  public String getLastError() {
    // Before any library exists this reports FCurrentLicense, and uses the fixed message only when
    // that field is empty.
    if(flexLib == null) {
      return  (FCurrentLicense.length() > 0 )? FCurrentLicense : "No license manager registered!";
    }
    return this.getLastErrorNative();

  }// </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getLicense">
  private TLicense findEditionLicense(String EditionLicense, String LicVersion, PEtypes.TLicencePswrdType LPT) {
    TLicense Result = null;

    // Edition lookups pass an empty family, so only entries that are valid for all families, or
    // that carry an empty family, can match.
    if (LPT == PEtypes.TLicencePswrdType.lptQUERY) {
      Result = this.findBufferedLicense(EditionLicense, "", FLicensesQuery);
    } else {
      Result = this.findBufferedLicense(EditionLicense, "", FLicenses);
    }
    if (Result == null) {
      // The basic edition is granted without any checkout, as an SW license for all families.
      if ("BasicEditionMCU".contentEquals(EditionLicense)) {
        Result = new TLicense(EditionLicense, "{all}", TLicense.LicenseType.SW);
        if (LPT == PEtypes.TLicencePswrdType.lptQUERY) {
          FLicensesQuery.add(Result);
        } else {
          FLicenses.add(Result);
        }
      } else {
        TLicense.LicenseType licenseType = TLicense.LicenseType.INVALID;

        // Any other edition is checked out with the given version; a refusal is still cached as an
        // INVALID entry, so later calls get it from the cache without asking the library again.
        if (this.checkoutNative(EditionLicense, LicVersion)) {
          licenseType = TLicense.LicenseType.FLEX_NATIVE;
        }
        Result = new TLicense(EditionLicense, "{all}", licenseType);
        if (LPT == PEtypes.TLicencePswrdType.lptQUERY) {
          FLicensesQuery.add(Result);
          // Query mode returns the checkout at once; checkin ignores INVALID, so a refused edition
          // has nothing to release.
          this.checkin(EditionLicense, licenseType);
        } else {
          FLicenses.add(Result);
          // A granted edition stays checked out until Destroy; refused editions are not recorded.
          if(licenseType != TLicense.LicenseType.INVALID) allocatedLicenses.put(EditionLicense, licenseType);
        }
      }
    }
    return Result;
  }
  @Deprecated
  public boolean getLicense(String License, StringBuffer CPUfamily, PEtypes.TLicencePswrdType LPT) {
    return getLicense(License, CPUfamily.toString(), LPT);
  }
  public boolean getLicense(String licenseKey, String processorFamily, PEtypes.TLicencePswrdType licenseAllocationType) {

    boolean Result = false;
    TLicense Lic = null;
    String OutMsg = "";
    String VendorString = "";
    StringBuffer LicenseName = new StringBuffer();
    String Code = "";
    String NumBeansStr = "";
    String Mezera = "";
    String LicenseSchemeURL = "";
    String ErrMessage = "";
    boolean Stop = false;
    boolean CheckFamily = false;

    int i = 0;
    int j = 0;
    int NumberBeans = 0;

    // HCS12X uses the HCS12 licenses, so the name is mapped before any lookup or cache entry uses
    // it.
    if ("HCS12X".contentEquals(processorFamily)) {
      processorFamily = "HCS12";
    }

    FCurrentFamily = processorFamily;
    FCurrentLicense = licenseKey;

    // Query mode uses its own caches and returns checkouts at once; the other modes cache into
    // FLicenses and keep checkouts for Destroy.
    boolean Query = (licenseAllocationType == PEtypes.TLicencePswrdType.lptQUERY);

	String failureMessageFamily = null;
	String failureMessageKey = null;

    // Find buffered license to avoid repeated FLEXlm calls....
    if (Query) {
      Lic = this.findBufferedLicense(licenseKey, processorFamily, FLicensesQuery);
    } else {
      Lic = this.findBufferedLicense(licenseKey, processorFamily, FLicenses);
    }
    // A cached hit returns without calling the library; with lptMAXCOUNT it also takes one
    // component slot, and a full license makes the result false even though the license itself is
    // valid.
    if (Lic != null) {
      Result = Lic.isValid();
      if (licenseAllocationType == PEtypes.TLicencePswrdType.lptMAXCOUNT) {
        if (Lic.allocateComponent() == false) {
          Result = false;
        }
      }
      return Result;
    }

    // ...OK, license was not found in the buffered list, now we will try to call FLEXlm...
    if (Query) {
      if (FFamiliesQuery == null) {
        FFamiliesQuery = new TStringList();
      }
      // Has the processor family been checked already?
      CheckFamily = true;
      for (j = 0; j <= FFamiliesQuery.count() - 1; j++) {
        if (FFamiliesQuery.get(j).equalsIgnoreCase(processorFamily)) {
          CheckFamily = false;
        }
      }
    } else {
      if (FFamilies == null) {
        FFamilies = new TStringList();
      }
      // Has the processor family been checked already?
      CheckFamily = true;
      for (j = 0; j <= FFamilies.count() - 1; j++) {
        if (FFamilies.get(j).equalsIgnoreCase(processorFamily)) {
          CheckFamily = false;
        }
      }
    }

    // Can not use spaces in the family name (only in the key name!!)
    Mezera = " ";
    // indexOf returns -1 when there is no space, so 1 + indexOf is above 0 exactly when a space
    // occurs, and the lookup then stops with an exception.
    if ((1 + processorFamily.indexOf(Mezera)) > 0) {
      throw ExceptionDelphi.Create("Error: CPU family contains spaces!");
    }


    /********************************************************************/
    if ("Basic beans".contentEquals(licenseKey) || "Advanced beans".contentEquals(licenseKey)) {
      // Check if "Basic" edition is adequate
      Lic = this.findEditionLicense("BasicEditionMCU", "10.0", licenseAllocationType);
      // Basic and Advanced beans requests accept the basic edition; Free_Beans requests start with
      // the standard edition below.
      if (Lic.isValid()) {
        return true;
      }
    }
    /********************************************************************/
    if ("Basic beans".contentEquals(licenseKey) || "Advanced beans".contentEquals(licenseKey) || "Free_Beans".contentEquals(licenseKey)) {
      // Check if "Standard" MCU edition is adequate
      Lic = this.findEditionLicense("StandardEditionMCU", "10.0", licenseAllocationType);
      // Each edition tried is cached per mode by findEditionLicense, so it is checked out only
      // once.
      if (Lic.isValid()) {
        return true;
      }
    }
    /********************************************************************/
    if ("Basic beans".contentEquals(licenseKey) || "Advanced beans".contentEquals(licenseKey) || "Free_Beans".contentEquals(licenseKey)) {
      // Check if "Professional" MCU edition is adequate
      Lic = this.findEditionLicense("ProfessionalEditionMCU", "10.0", licenseAllocationType);
      if (Lic.isValid()) {
        return true;
      }
    }

    /********************************************************************/
    /* CheckFamily == True --> the family license has to be checked out to obtain the list of licenses */
    if ((CheckFamily) && (processorFamily.length() != 0)) {
      LicenseName.setLength(0);
      // The same feature name is rebuilt later for the error report.
      LicenseName.append(Utils_Text.makeIdentifier_NotNum("LorriDor" + processorFamily));
      TLicense.LicenseType licenseType = TLicense.LicenseType.INVALID;

      if (this.checkoutNative(LicenseName.toString(), Config.CfgLicenceManager_RequiredComponetLicence_Version)) {
        VendorString = getVendorString(LicenseName.toString());
      } else {
		// The library error is saved now, while it still describes this checkout, for the message
		// built at the end.
		failureMessageFamily = this.getLastError();
      }
      if (licenseType != TLicense.LicenseType.INVALID && VendorString.length() != 0) {
        // Erase TABs, newlines and unimportant spaces
        VendorString = Utils_Text.stringReplaceAll(VendorString, "\t", " ");
        VendorString = Utils_Text.stringReplaceAll(VendorString, "\n", " ");
        VendorString = Utils_Text.stringReplaceAll(VendorString, "\r", " ");
        // Longer runs of spaces are replaced first and two spaces last.
        VendorString = Utils_Text.stringReplaceAll(VendorString, "     ", " ");
        VendorString = Utils_Text.stringReplaceAll(VendorString, "    ", " ");
        VendorString = Utils_Text.stringReplaceAll(VendorString, "   ", " ");
        VendorString = Utils_Text.stringReplaceAll(VendorString, "  ", " ");
        // Add family to list only if it was registered as valid
        if (Query) {
          FFamiliesQuery.add(processorFamily.toString());
          // In query mode the family license is returned at once; in the other modes it stays
          // recorded for Destroy.
          this.checkin(LicenseName.toString(), licenseType);
        } else {
          FFamilies.add(processorFamily.toString());
          allocatedLicenses.put(LicenseName.toString(), licenseType);
        }

        Stop = false;
        i = 1;
        // Each round reads a license name, an optional MaxBeans=N item and a code item from the
        // vendor text, moving i past each; the loop ends at the first round whose name or code is
        // empty.
        while (!Stop) {
          LicenseName.setLength(0);

          LicenseName.append(Utils.itemFromCList(VendorString, i, true));
          i++;
          NumBeansStr = Utils.itemFromCList(VendorString, i, true);
          NumBeansStr = Utils_Text.stringReplaceAll(NumBeansStr, " ", "");
          if (NumBeansStr.startsWith("MaxBeans=")) {
            // Start "MaxBeans".length() + 2 = 10 and count length - 9 take the text after
            // "MaxBeans=" with 1-based positions as in Pascal Copy: "MaxBeans=12" (length 11)
            // gives position 10, 2 characters, so 12; text that is not a number gives 0.
            NumberBeans = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(NumBeansStr, "MaxBeans".length() + 2, NumBeansStr.length() - "MaxBeans".length() - 1), 0);
            i++;
          } else {
            // With no MaxBeans item, i is not advanced, so the same item is read as the code.
            NumberBeans = 0;
          }

          Code = Utils.itemFromCList(VendorString, i, true);
          // 1 + indexOf gives the 1-based position of the first comma; for "AB12,x" that is 5, so
          // the code keeps its first 4 characters.
          j = 1 + Code.indexOf(",");
          if (j > 0) {
            Code = SYSTEM.Copy(Code, 1, j - 1);
          }
          i++;
          if (LicenseName.length() == 0 || Code.length() == 0) {
            Stop = true;
          } else {
            // Each listed license is cached as SW for this family with its component limit.
            Lic = new TLicense(LicenseName.toString(), processorFamily, TLicense.LicenseType.SW);
            Lic.setMaxNumberOfAllocatedComponents(NumberBeans);
            if (Query) {
              FLicensesQuery.add(Lic);
            } else {
              FLicenses.add(Lic);
            }

          }
        }//while

        // Now that list of licenses is built, we can start searching what we are here for
        if (Query) {
          // The search uses the freshly filled cache, so the requested key is found only if the
          // vendor text listed it.
          Lic = this.findBufferedLicense(licenseKey, processorFamily, FLicensesQuery);
        } else {
          Lic = this.findBufferedLicense(licenseKey, processorFamily, FLicenses);
        }

        if (Lic != null) {
          Result = Lic.isValid();
          if (licenseAllocationType == PEtypes.TLicencePswrdType.lptMAXCOUNT) {
            if (Lic.allocateComponent() == false) {
              Result = false;
            }
          }
          return Result;
        } else {
          // Records that the family license itself was granted, so a later error report cites the
          // per-key license instead of the family.
          CheckFamily = false;
        }
      }
    }/* if (CheckFamily) and (processorFamily.length() != 0) then */

    /********************************************************************/
    // AddLicenseToList								 
    Lic = new TLicense(licenseKey, processorFamily.toString(), TLicense.LicenseType.INVALID);
    // The INVALID entry is cached before the checkout so that a refusal is remembered; on success
    // its type is changed in place below.
    if (Query) {
      FLicensesQuery.add(Lic);
    } else {
      FLicenses.add(Lic);
    }
    // An empty family skips the per-key checkout and the error report, so the result stays false.
    if ((processorFamily.length() != 0)) {
      LicenseName.setLength(0);
      // The per-key feature name joins "PE_", the key and the family.
      LicenseName.append(Utils_Text.makeIdentifier_NotNum("PE_" + licenseKey + processorFamily));
      TLicense.LicenseType licenseType = TLicense.LicenseType.INVALID;

      if (this.checkoutNative(LicenseName.toString(), Config.CfgLicenceManager_RequiredComponetLicence_Version)) {
        licenseType = TLicense.LicenseType.FLEX_NATIVE;
        VendorString = getVendorString(LicenseName.toString());
      } else {
		failureMessageKey = this.getLastError();
      }

      if (licenseType != TLicense.LicenseType.INVALID) {
        if (Query) {
          this.checkin(LicenseName.toString(), licenseType);
        } else {
          allocatedLicenses.put(LicenseName.toString(), licenseType);
        }

        Lic.setLicenseType(licenseType);
        
          Result = true;
          i = 1;
          // Here only the first vendor item is read for MaxBeans, using the same offsets as in the
          // family loop.
          NumBeansStr = Utils.itemFromCList(VendorString, i, true);
          NumBeansStr = Utils_Text.stringReplaceAll(NumBeansStr, " ", "");
          if (NumBeansStr.startsWith("MaxBeans=")) {
            NumberBeans = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(NumBeansStr, "MaxBeans".length() + 2, NumBeansStr.length() - "MaxBeans".length() - 1), 0);
          } else {
            NumberBeans = 0;
          }
          Lic.setMaxNumberOfAllocatedComponents(NumberBeans);
          if (licenseAllocationType == PEtypes.TLicencePswrdType.lptMAXCOUNT) {
            if (Lic.allocateComponent() == false) {
              Result = false;
            }
          }
        return Result;
      }
    }// if ((processorFamily.length()!=0))     

    /********************************************************************/
    // RegisterInvalidLicense
    if (!Query) {
      if ((processorFamily.length() != 0)) {
        // license is not OK, prepare the license scheme URL (if configured) to be sent with error message
        if (!UtilsText.isEmpty(Config.CfgLicenceSchemeURL)) {
          LicenseSchemeURL = " or see WEB page: "+Config.CfgLicenceSchemeURL;
        } else {
          LicenseSchemeURL = ".";
        }
        ErrMessage = "Processor Expert license '"+licenseKey+"' for "+processorFamily+" family was not found or is not valid." + Utils_Text.CRLF
                + "Certain components licensed with '"+licenseKey+"' license WILL NOT generate code into drivers. "+Utils_Text.CRLF
                + "For detail information about license of components please see README.TXT"+LicenseSchemeURL+Utils_Text.CRLF+Utils_Text.CRLF
                + "FLEXlm detailed info:";
        OutMsg = "";

        // CheckFamily is still true only when the family checkout was attempted in this call and
        // refused, so its saved error is shown; otherwise the per-key error is.
        if (CheckFamily) {
          LicenseName.setLength(0);
          LicenseName.append(Utils_Text.makeIdentifier_NotNum("LorriDor" + processorFamily));
          if (failureMessageFamily != null) {
            OutMsg += failureMessageFamily;
          } else {
            OutMsg += "<not available>";
          }
        } else {
          LicenseName.setLength(0);
          LicenseName.append(Utils_Text.makeIdentifier_NotNum("PE_" + licenseKey + processorFamily));
          if (failureMessageKey != null) {
            OutMsg += failureMessageKey;
          } else {
            OutMsg += "<not available>";
          }
        }
        ErrMessage = ErrMessage + Utils_Text.CRLF + OutMsg;

         Logging.logConsole(ErrMessage, "com.freescale.lorridor.core.service");
      }
    }
    return Result;
  }// </editor-fold>

  //<editor-fold defaultstate="collapsed" desc="getToolLicense">
  public boolean getToolLicense(String ToolName, String LicenseVersion, boolean CheckProfEdition, boolean Query) {
    TLicense Lic = null;

    String License = ToolName;
    String CPUfamily = "{all}";

    // With CheckProfEdition a valid professional edition covers any tool; findEditionLicense
    // caches it per mode.
    if (CheckProfEdition) {
      if (Query) {
        Lic = this.findEditionLicense("ProfessionalEditionMCU", "10.0", PEtypes.TLicencePswrdType.lptQUERY);
      } else {
        Lic = this.findEditionLicense("ProfessionalEditionMCU", "10.0", PEtypes.TLicencePswrdType.lptALLOCATE);
      }
      if (Lic.isValid()) {
        return true;
      }
    }
    // is there this license in the list???	
    Lic = this.findBufferedLicense(License, CPUfamily, FLicenses);

    // Both modes look only in FLicenses under the family "{all}", so an earlier allocation also
    // answers a query.
    if (Lic != null) {
      return Lic.isValid();
    } else {
      // Allocation mode caches an INVALID entry first and upgrades it after a successful checkout;
      // queries cache nothing here.
      if (Query == false) {
        if (FLicenses == null) {
          FLicenses = TObjectList.create();
        }
        Lic = new TLicense(License, CPUfamily, TLicense.LicenseType.INVALID);
        FLicenses.add(Lic);
      }
      // A missing or empty version defaults to 1.0.
      if (LicenseVersion == null || "".contentEquals(LicenseVersion)) {
        LicenseVersion = "1.0";
      }

      TLicense.LicenseType licenseType  = TLicense.LicenseType.INVALID;
      if (this.checkoutNative(ToolName, LicenseVersion)) {
        licenseType = TLicense.LicenseType.FLEX_NATIVE;
      }


      if (Query == false) {
        // A refused allocation shows the library's last error in a message box and then returns
        // false.
        if (licenseType == TLicense.LicenseType.INVALID) {
          String failureMessage = this.getLastError();
          MessageBoxDialog dlg = new MessageBoxDialog();
          dlg.setButtons(1);
          dlg.setMessage(failureMessage);
          dlg.setDialogType(4);
          dlg.openSync(false);
        } else if(Lic != null){

          Lic.setLicenseType(licenseType);
        }
      } else {
        // A granted query checkout is returned at once.
        if (licenseType != TLicense.LicenseType.INVALID) {
          checkin(ToolName, licenseType);
        }
      }

      if (licenseType != TLicense.LicenseType.INVALID) {
        return true;
      } else {
        return false;
      }
    }


  }
  @Deprecated
  public boolean getToolLicense(StringBuffer ToolName, StringBuffer LicenseVersion, boolean CheckProfEdition, boolean Query ) {
    // A null LicenseVersion stays null, so the default version applies.
    return getToolLicense(ToolName.toString(), (LicenseVersion != null)? LicenseVersion.toString():null, CheckProfEdition, Query);
  }  
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="closeToolLicense">

  public void closeToolLicense(String ToolName) {

    TLicense Lic = null;
    String License = "";
    String CPUfamily = "";
    int i = 0;

    // Only a tool recorded in allocatedLicenses is checked in; for an unknown name this step is
    // skipped and the cache removal still runs.
    TLicense.LicenseType licenseType = allocatedLicenses.get(ToolName);
    if (licenseType != null) {
      this.checkin(ToolName, licenseType);
    }

    // find the existing license in the list and remove it
    License = ToolName;
    CPUfamily = "{all}";

    // The cached "{all}" entry is removed from FLicenses and destroyed, so the next getToolLicense
    // call for this tool asks the library again.
    Lic = this.findBufferedLicense(License, CPUfamily, FLicenses);
    if (Lic != null) {
      if (FLicenses != null) {
        i = FLicenses.indexOf(Lic);
        if (i >= 0) {
          FLicenses.delete(i);
        }
      }
      SysUtils.DestroyNotNil(Lic);
      Lic = null;
    }
  }
  //</editor-fold>
  
  //<editor-fold defaultstate="collapsed" desc="clearLicenseMaxCount">

  public void clearLicenseMaxCount() {
    // Only the counters of FLicenses entries are reset, query entries keep theirs; nothing happens
    // when the list was never created.
    if (FLicenses == null) {
      return;
    }

    TLicense License = null;
    int i = 0;
    for (i = 0; i <= FLicenses.count() - 1; i++) {
      License = (TLicense) FLicenses.get(i);
      License.clearAllocatedComponents();
    }
  }
  //</editor-fold>
}

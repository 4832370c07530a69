/*
 * Decides whether a licence string grants a password for a CPU family through the application's
 * licence manager, and caches which processor families have a valid default licence.
 * getLicencePassword fills the sorted licensedFamilies cache lazily: per processor reference when
 * a family is given, or by one scan of the configured families when none is given. It splits
 * ';'-separated licence lists through selectValidFromMultiLicence, which calls back into it for
 * each piece. storeLicencesAndSetPswrdType and restoreLicencesAndSetPswrdType must be called in
 * pairs and cannot nest.
 */
package com.lorridor.core.project;

import com.lorridor.core.IComponentHeader;
import com.lorridor.core.PEApi;
import com.lorridor.core.application.PE_API;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes.TLicencePswrdType;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

public class TProjectWithLicenses extends TProjectWithPEAPI {
  TStringList FLicences;
  /**
   * Snapshot of FLicences taken by storeLicencesAndSetPswrdType; non-null means a store is open
   * and a second store throws.
   */
  TStringList FStoredLicences;
  TLicencePswrdType FLicencesPasswordType = TLicencePswrdType.lptQUERY;
  
  /**
   * Sorted, created on first need; holds families whose processor default licence passed an
   * lptQUERY check.
   */
  private TStringList licensedFamilies;
  /**
   * Set once the scan of the configured families has run, so that scan happens at most once per
   * object.
   */
  private boolean allFamiliesProcessedForLicenses = false;
  
  private Set<String> processorComponentsProcessedForLicensedFamilies;
  
  /**
   * Processor references whose family was already checked, so each reference triggers the database
   * lookup only once.
   */
  @NonNull
  private Set<IComponentReference> processorComponentReferencesProcessedForLicensedFamilies = new HashSet<IComponentReference>();
  
  /**
   * Licence value that is granted at once without asking the licence manager.
   */
  @NonNull
  private static final String NO_LINCENSE_NEEDED = "-";

  public void _init() {
    if(_init_called) return;
    super._init();

    processorComponentsProcessedForLicensedFamilies = new HashSet<String>();
    
    allFamiliesProcessedForLicenses = false;
  }
  
  /**
   * Copies references, so the copy shares the same lists and sets with the original and changes
   * through either are seen by both.
   */
  public void _copy(TProjectWithLicenses _origin) {
    super._copy(_origin);
    FLicences = _origin.FLicences;
    FStoredLicences = _origin.FStoredLicences;
    FLicencesPasswordType = _origin.FLicencesPasswordType;
    licensedFamilies = _origin.licensedFamilies;
    this.processorComponentsProcessedForLicensedFamilies = _origin.processorComponentsProcessedForLicensedFamilies;
    this.processorComponentReferencesProcessedForLicensedFamilies = _origin.processorComponentReferencesProcessedForLicensedFamilies;
    
    allFamiliesProcessedForLicenses = _origin.allFamiliesProcessedForLicenses;
  }
  
  public Object _clone() {
    TProjectWithLicenses dest = new TProjectWithLicenses();
    dest._copy(this);
    return dest;
  }

  public void sharedInit(TPE_Sts PE_Sts) {
    super.sharedInit(PE_Sts);
    FLicences = new TStringList();
    // Replaces the field default lptQUERY.
    FLicencesPasswordType = TLicencePswrdType.lptALLOCATE;
  }

  public TProjectWithLicenses(@NonNull TPE_Sts PE_Sts) {
    super(PE_Sts);
    _init();
  }
  
  public TProjectWithLicenses() {
    _init();
  }

  public void Destroy() {
    processorComponentsProcessedForLicensedFamilies = null;
    
    SysUtils.DestroyNotNil(licensedFamilies);
    licensedFamilies = null;
    
    SysUtils.DestroyNotNil(FLicences);
    FLicences = null;
    super.Destroy();
  }

  public boolean getLicencePassword(@NonNull String Licence, @Nullable IComponentReference processorCompRef, String CpuFamily,
      TLicencePswrdType LPT) {
    boolean Result = false;
    boolean Valid = false;
    
    boolean licensedFamiliesValid = false;
    
    // The recursive calls below pass a null reference and a non-empty family, so they skip both
    // branches and go straight to the licence check.
    if(CpuFamily.length() != 0 && !(processorCompRef == null) && !processorComponentReferencesProcessedForLicensedFamilies.contains(processorCompRef)) {
      if(licensedFamilies == null) {
        licensedFamilies = new TStringList();
        licensedFamilies.setSorted(true);
      }
      IProcessorDBInfo dbInfo = Config.getProcessorComponentDBInfo(processorCompRef);
      IComponentHeader processorHeader = processorCompRef.getComponentHeader();
      if(dbInfo != null && processorHeader != null) {
        // Example: a processor whose default licence is "L" in family "F" adds "F" only if "L"
        // passes a query for "F".
        if(processorHeader.getDefaultLicence().length() != 0 && licensedFamilies.indexOf(dbInfo.getFamily()) < 0) {
          Valid = getLicencePassword(processorHeader.getDefaultLicence(),null, dbInfo.getFamily(), TLicencePswrdType.lptQUERY);
          if (Valid) licensedFamilies.add(dbInfo.getFamily());
        }
        processorComponentReferencesProcessedForLicensedFamilies.add(processorCompRef);
        licensedFamiliesValid = true;
      }
    } else if(CpuFamily.length() == 0) {
      if(!allFamiliesProcessedForLicenses) {
        Collection<String> processorFamilies = Config.getProcessorFamilies();
        if(processorFamilies != null) {
          IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
          if(licensedFamilies == null) {
            licensedFamilies = new TStringList();
            licensedFamilies.setSorted(true);
          }
          for(String family : processorFamilies) {
            // Families already licensed or empty are skipped; for the others, only the first
            // processor of the family with database info and a header is queried, then the inner
            // loop breaks.
            if(licensedFamilies.contains(family)) continue;
            if(family.isEmpty()) continue;
            Collection<String> processorsForFamily = Config.getProcessorsForFamily(family);
            if(processorsForFamily != null) {
              for(String processorComponent : processorsForFamily) {
                assert processorComponent != null;
                IComponentReference procRef = compRepoCenter.findProcessorComponentRef("", processorComponent, "");
                if(procRef != null) {
                  IProcessorDBInfo dbInfo = procRef.getProcessorDBInfo();
                  IComponentHeader procHeader = procRef.getComponentHeader();
                  if(dbInfo != null && procHeader != null && family.equals(dbInfo.getFamily())) {
                    Valid = getLicencePassword(procHeader.getDefaultLicence(),null, dbInfo.getFamily(), TLicencePswrdType.lptQUERY);
                    if (Valid) licensedFamilies.add(dbInfo.getFamily());
                    break;
                  }
                }
              }
            }
          }
          // Stays false when no families are configured, so the scan is retried on a later call.
          allFamiliesProcessedForLicenses = true;
        }
      }
      licensedFamiliesValid = true;
    }
    // In query mode, a family whose default licence was found invalid is refused without asking
    // the licence manager.
    if(CpuFamily.length() != 0 && licensedFamiliesValid && LPT == TLicencePswrdType.lptQUERY && this.licensedFamilies.indexOf(CpuFamily) < 0) {
      return false;
    }
    // True when the licence contains ';'. The piece returned by selectValidFromMultiLicence has no
    // ';', so the recursion ends after one level.
    if(1 + Licence.indexOf(";") > 0){
        // Multiple cpu License
      Licence = selectValidFromMultiLicence(false, Licence, processorCompRef, CpuFamily);
      Result = getLicencePassword(Licence, processorCompRef, CpuFamily, LPT);
    } else if(NO_LINCENSE_NEEDED.equals(Licence)) {
      return true;
    } else {
      if (PE_API.PEApplication.PE_LicenseManager != null)
        Result = PE_API.PEApplication.PE_LicenseManager.getLicense(Licence, CpuFamily, LPT);
      else Result = false;
      
      // With no family given, a failed query is retried once per licensed family, last to first,
      // stopping at the first success.
      if(!Result && CpuFamily.length() == 0 && LPT == TLicencePswrdType.lptQUERY && licensedFamiliesValid) {
        for(int FamInd = this.licensedFamilies.count() - 1; FamInd >= 0; FamInd--) {
          Result = getLicencePassword(Licence,null, this.licensedFamilies.get(FamInd), TLicencePswrdType.lptQUERY);
          if(Result) break;
        }
      }
    }
    return Result;    
  }
  
  @NonNull
  public String selectValidFromMultiLicence(boolean AllocateAllAvailableLicenses, String MultiLicence, @Nullable IComponentReference processorCompRef, String CpuFamily) {
    String Result = "";
    int PPB     = 0;
    int PPE     = 0;
    boolean Valid = false;
    
    if(AllocateAllAvailableLicenses) {
      
      // Positions here are 1-based, as SYSTEM.Copy takes them. Example "AA;BB": PPB becomes 1, PPE
      // 3, segment "AA"; then PPB becomes 4, no ';' follows, so PPE is 6 and the segment is "BB";
      // PPB 6 ends the loop.
      PPB = 0;
      do {
        PPB++;
        DelphiSystem.Assert((PPB < MultiLicence.length()), "TProjectWithLicenses.selectValidFromMultiLicence: PPB < length(MultiLicence)");
        PPE = 1+SYSTEM.Copy(MultiLicence, PPB, MultiLicence.length()).indexOf(";");
        if(PPE <= 0) PPE = MultiLicence.length()+1;
        else PPE += PPB-1;
        Valid = getLicencePassword(SYSTEM.Copy(MultiLicence, PPB, PPE-PPB),processorCompRef, CpuFamily, TLicencePswrdType.lptQUERY);
        if(Valid) {
          // Valid segments are joined again with ';', so the result lists only the licences that
          // passed the query.
          if(!Result.isEmpty()) Result += ";";
          Result += SYSTEM.Copy(MultiLicence, PPB, PPE-PPB);
        }
        PPB = PPE; //next licence
      } while (PPB < MultiLicence.length());
    } else {
      Result += MultiLicence;
      // returns the first valid licence, or the last one if none before it is valid
      do {
        // PPE is the 1-based position of the first ';', or 0 when none is left; in that case the
        // remaining licence is returned without being queried.
        PPE = 1+Result.indexOf(";");
        if(PPE > 0) {
          String crtLic = Result.substring(0, PPE - 1);
          assert crtLic != null;
          DelphiSystem.Assert((PPE < Result.length()), "TProjectWithLicenses.selectValidFromMultiLicence: PPE < length(Result)");
          Valid = getLicencePassword(crtLic, processorCompRef, CpuFamily, TLicencePswrdType.lptQUERY);
          if(Valid) {
            Result = crtLic;
            return Result;
          }
          Result = UtilsText.safeSubString(Result, PPE);
        }
      } while (!(PPE <= 0));
    }
    return Result;
  }

  public void storeLicencesAndSetPswrdType(TLicencePswrdType LPT) {
    if(this.FStoredLicences != null) throw ExceptionDelphi.Create("Stored licences nested");
    this.FStoredLicences = new TStringList();
    this.FStoredLicences.assign(this.FLicences);
    this.FLicencesPasswordType = LPT;
  }
  public void restoreLicencesAndSetPswrdType(TLicencePswrdType LPT) {    
    int Ind; 
    this.FLicencesPasswordType = LPT;
    if(this.FStoredLicences == null) throw ExceptionDelphi.Create("Stored licences nested");
    // Walks downward so that deleting an entry does not shift the entries still to be visited;
    // licences added since the store are removed.
    for(Ind = this.FLicences.count(); (--Ind) >= 0; ) {
      if(this.FStoredLicences.indexOf(this.FLicences.get(Ind)) < 0) this.FLicences.delete(Ind);
    }
    // Clearing the snapshot lets the next store succeed.
    SysUtils.DestroyNotNil(this.FStoredLicences);
    this.FStoredLicences = null;
  }
    

}

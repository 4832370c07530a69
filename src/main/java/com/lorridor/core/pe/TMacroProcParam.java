/*
 * Carries the settings and output buffers of one script-processing run. These are the script type,
 * a fixed package filter, an optional run reason and progress monitor, and many string lists that
 * collect generated code sections, linker and project data. Synchronized static files follow a
 * required call order: setSynchronizedStaticFiles must supply a collection before
 * addSynchronizedStaticFile can accept entries. Each later add merges into the collection or
 * appends to it.
 */
package com.lorridor.core.pe;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.macrolanguage.ChangeScriptResult;
import com.lorridor.core.macrolanguage.IScriptRunReason;
import com.lorridor.core.macrolanguage.SynchronizedFileScriptRequirement;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class TMacroProcParam extends TObject {
  @NonNull public PEtypes.TExecutingScriptType ExecutingScriptType = PEtypes.TExecutingScriptType.estCHG;
  @NonNull public String relSysFileName = "", errorOwnerName = "";
  @Nullable public String forceOwnerName = null;

  /**
   * Final and assigned only in the constructor, so the filter cannot be swapped during a run.
   */
  @NonNull
  public final IPackageFilter packageFilter;
  public TStringList GenConsts_Used;
  public TStringList GenConsts_Unused;
  public TStringList InputCode;
  public TStringList InitCode;
  public TStringList InitCodes;
  public TStringList InitCodeAsm;
  public TStringList EnableCode;
  public TStringList Intrfc;
  public TStringList Implment;
  public TStringList Asembler;
  public TStringList Java;
  public TStringList IntrEnd;
  public TStringList ImplEnd;
  public TStringList Comment;

  // Linker params
  public TStringList Linker;
  public TStringList Maker;
  public TStringList Project;
  public TStringList ExtraFiles;

  public TStringList MethodPos;

  // Embedded code
  public TStringList EmbedCode;
  public TStringList UsrSetReg_ReadOnlyRegBits;
  public TStringList TimeStampLines;

  // Progress monitor properties
  @Nullable public IProgressMonitor progressMonitor = null;
  /**
   * Set only by the constructor and exposed read-only through getScriptRunReason.
   */
  @Nullable private IScriptRunReason scriptRunReason;
  /**
   * the used scripts
   */
  @Nullable public Map<String, Long> usedScripts;

  /**
   * The symbols which are surely defined in change script
   */
  public Map<String, Integer> symbolsSurelyDefinedInChgScript ;

  public boolean EmbedCodeSupported;

  /**
   * Get Script run request
   * @return the request
   */
  @Nullable public IScriptRunReason getScriptRunReason()
  {
    return scriptRunReason;
  }

  public PEtypes.TKeepExtraFiles KeepExtraFiles = PEtypes.TKeepExtraFiles.keepNONE;

  // other components
  public TCompnt comp;

  public boolean SetSection, AllowAddProjectItems, AllowDefineGlobalSymbols;

  public ChangeScriptResult changeScriptResult = null;

  /**
   * set the collection of synchronized static file requirements; may be set only once.
   */
  public void setSynchronizedStaticFiles(Collection<SynchronizedFileScriptRequirement> sharedFilesReqs)
  {
    // The assertion guards the set-once rule only when assertions are enabled; otherwise a second
    // call silently replaces the collection.
    assert synchronizedStaticFilesRequirements == null;
    synchronizedStaticFilesRequirements = sharedFilesReqs;
  }
  /**
   * Null means this script type has no synchronized files. The collection is stored as passed, so
   * later adds go into the caller's own collection object.
   */
  @Nullable Collection<SynchronizedFileScriptRequirement> synchronizedStaticFilesRequirements;
  /**
   * add a synchronized static file requirement, or merge its options into an existing one
   * with the same project file name
   * @return an error string or null if everything ok
   */
  public String addSynchronizedStaticFile(SynchronizedFileScriptRequirement sharedFileReq0)
  {
    Collection<SynchronizedFileScriptRequirement> synchronizedStaticFilesRequirements0 = this.synchronizedStaticFilesRequirements;
    // Without a collection every add fails with an error string instead of throwing.
    if(synchronizedStaticFilesRequirements0 == null)
      return "Synchronized files not supported by this script type";
    assert sharedFileReq0 != null;

    // Entries are matched by project file name ignoring case. For an existing "Main.c" with source
    // "a.c", adding "Main.c"/"a.c" merges options and adding "main.c"/"a.c" returns the case
    // error. Adding "MAIN.C"/"b.c" returns the duplicate error. The first case-insensitive match
    // decides the result.
    for (SynchronizedFileScriptRequirement sFile0 : synchronizedStaticFilesRequirements0) {
      if(sFile0.getPrjFileName().equalsIgnoreCase(sharedFileReq0.getPrjFileName()))
      {
        if(sFile0.getSrcFileName().equals(sharedFileReq0.getSrcFileName()))
        {
          if (!sFile0.getPrjFileName().equals(sharedFileReq0.getPrjFileName())) {
            return "Project file name does not match, check case sensitivity";
          }

          sFile0.mergeOptions(sharedFileReq0.getOptions());
          return null;
        }
        else
          return "Duplicated project file name, source files do no match";
      }
    }

    // No match was found, so the new requirement is appended and null signals success.
    synchronizedStaticFilesRequirements0.add(sharedFileReq0);
    return null;
  }

  @Override public void _init() {
    if ( this._init_called ) return;
    super._init();
  }

  public TMacroProcParam(@NonNull IPackageFilter packageFilter0, @NonNull PEtypes.TExecutingScriptType executingScriptType, @Nullable IScriptRunReason scriptRunReason)
  {
    // _init runs before the fields are assigned, so the constructor arguments override any
    // defaults it sets.
    this._init();
    this.ExecutingScriptType = executingScriptType;
    this.scriptRunReason = scriptRunReason;
    this.packageFilter = packageFilter0;
  }

  ; // TMacroProcParam
}

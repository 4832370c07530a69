package com.lorridor.core.macrolanguage;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.ui.trackchanges.ISynchronizedFileAction;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Pairs a synchronized file with the action chosen for it and the flags that decide whether the
 * user is asked about it.
 */
public class SynchronizedFileAction extends SynchronizedFile implements ISynchronizedFileAction{
  private @NonNull Action action; ///< Action to be done
  private boolean automaticAction; ///< Perform automatically (don't rise asking window)
  private boolean prjFileModifiedByTheUser; ///< File was modified by the user
  protected boolean actionRejected = false; ///< The action was rejected
  
  public Action getAction(){ 
    return action;
  }
  
  /**
   * Text shown for the file state; the modified variants apply when the project file hash differs
   * from the hash recorded at creation.
   */
  public String getFileStatusDescription()
  {
    switch(action){
    case CREATE: 
      return Messages.SynchronizedFileAction_Status_PrjFileNotFound;
    case UPDATE: 
      return prjFileModifiedByTheUser ? Messages.SynchronizedFileAction_Status_ModifiedSrcUpdated : Messages.SynchronizedFileAction_Status_SrcUpdated;
    case DELETE: 
      return prjFileModifiedByTheUser ? Messages.SynchronizedFileAction_Status_ModifiedNoNeeded : Messages.SynchronizedFileAction_Status_NoMoreNeeded;
    case NO_UPDATE: 
      return prjFileModifiedByTheUser ? Messages.SynchronizedFileAction_Status_Modified : Messages.SynchronizedFileAction_Status_UpToDate;
    // DO_NOT_CREATE and PRESERVE_NO_MORE_GENERATED have no status text and yield null.
    default: return null;
    }
  }

  /** true if action is to be performed automatically (without requesting user interaction) */
  public boolean isAutomaticAction(){
    return automaticAction;
  }
  
  /** true if SynchronizedFileAction is visible on performed-action list  */
  public boolean isVisibleInUI(){
    // Automatic actions and the two bookkeeping-only actions are hidden, so only CREATE, UPDATE,
    // DELETE and NO_UPDATE that need user attention are listed.
    if(isAutomaticAction()) return false;  // It's Automatic Action
    // it's Not a manual action
    if((action==Action.DO_NOT_CREATE)||(action==Action.PRESERVE_NO_MORE_GENERATED)) return false;
    return true;
  }
  
  /** true if file was modified by user. */
  public boolean isPrjFileModifiedByTheUser(){
    return prjFileModifiedByTheUser;
  }
   
  /** Constructor
   * @param peSts PE status
   * @param srcFileName source  file name
   * @param reviewedSrcFileHash hash of the source file version accepted by the developer (reviewed)
   * @param prjFileName project file name
   * @param creationProjectFileHash project file hash at creation
   * @param action synchronization action
   * @param automaticAction the action will be performed automatically without user interaction
   * @param prjFileModifiedByTheUser true if the user modified the project File
   */
  public SynchronizedFileAction (
    @NonNull TPE_Sts peSts,
    @NonNull String srcFileName,
    @Nullable String reviewedSrcFileHash,
    @NonNull String prjFileName,
    @NonNull String creationProjectFileHash,
    @NonNull Action action,
    boolean automaticAction,
    boolean prjFileModifiedByTheUser) {
    super(peSts, srcFileName, prjFileName);
    this.reviewedSrcFileHash = reviewedSrcFileHash;
    this.creationPrjFileHash = creationProjectFileHash;
    this.action = action;
    this.automaticAction = automaticAction;
    this.prjFileModifiedByTheUser = prjFileModifiedByTheUser;
  }
  
  /** Constructor - converts generated file to action
   * @param file file to convert to action
   * @param action file action
   * @param prjFileModifiedByTheUser true if the user modified the project File
   */
  public SynchronizedFileAction (
    SynchronizedFileGenerated file,
    @NonNull Action action,
    boolean autocmaticAction,
    boolean prjFileModifiedByTheUser) {
    super(file.peSts, file.getSrcFileName(), file.getPrjFileName());
    reviewedSrcFileHash         =  file.getReviewedSrcFileHash();
    creationPrjFileHash         =  file.getCreationPrjFileHash();
    this.action = action;
    this.automaticAction = autocmaticAction;
    this.prjFileModifiedByTheUser = prjFileModifiedByTheUser;
  }

  /** Constructor
   * @param reqFile script requirement
   * @param prevFile previous generated static file (created by the Synchronizer)
   * @param action synchronization action - to be performed
   * @param prjFileModifiedByTheUser true if the user modified the project File
   */
  public SynchronizedFileAction (
    SynchronizedFileScriptRequirement reqFile,
    SynchronizedFileGenerated prevFile,
    @NonNull Action action,
    boolean autocmaticAction,
    boolean prjFileModifiedByTheUser) {
    super(reqFile.peSts, reqFile.getSrcFileName(), reqFile.getPrjFileName());
    // A null requirement hash leaves the hash set by the superclass in place.
    if (reqFile.srcFileHash != null) srcFileHash = reqFile.srcFileHash;
    // Without a previous record there is no reviewed hash, and the creation hash gets the
    // placeholder so later string comparisons never see null.
    if (prevFile != null) {
      reviewedSrcFileHash = prevFile.getReviewedSrcFileHash();
      creationPrjFileHash = prevFile.getCreationPrjFileHash();
    } else creationPrjFileHash = "{hash-not-available}"; //$NON-NLS-1$
    this.action = action;
    this.automaticAction = autocmaticAction;
    this.prjFileModifiedByTheUser = prjFileModifiedByTheUser;
  } 

  /** Creates all actions based on new script run and previously synchronized files
   * @param peSts -- PE status
   * @param newSynchronizedStaticFiles -- new synchronized files
   * @param previousSynchronizedStaticFiles -- previously synchronized files
   * @return created actions
   */
  public static Collection<SynchronizedFileAction>  createActionsAfterGeneneration
                  (TPE_Sts peSts,
                   Collection<SynchronizedFileScriptRequirement> newSynchronizedStaticFiles,
                   Collection<SynchronizedFileGenerated> previousSynchronizedStaticFiles)
  {
    // First pass covers files the new script still requires; each is matched to its previous
    // record by project file name.
    Collection<SynchronizedFileAction> result = new ArrayList<SynchronizedFileAction>();
    for(SynchronizedFileScriptRequirement newFile: newSynchronizedStaticFiles) {
      SynchronizedFileGenerated prevFile = findStaticFile (previousSynchronizedStaticFiles, newFile.getPrjFileName());
      SynchronizedFileAction action = newFile.createAction(peSts, prevFile);
      // A requirement may decide no action is needed and return null; those are skipped.
      if (action != null) result.add(action);
    }
    // Second pass covers previously synchronized files the new script no longer requires.
    for(SynchronizedFileGenerated prevFile: previousSynchronizedStaticFiles) {
      if (
          (findStaticFile (newSynchronizedStaticFiles, prevFile.getPrjFileName()) == null) 
          ) {
        // Already flagged files are kept automatically with their flag, so the user is not asked
        // again about a file they chose to keep.
        if (prevFile.isNoMoreGenerated()) { 
          result.add(  //-- file is already preserved as no more generated
              new SynchronizedFileAction(prevFile, Action.PRESERVE_NO_MORE_GENERATED, true, true)  
              );            
        }
        else if (!prevFile.getPrjFileHash().equals("{file-not-found}")) { //$NON-NLS-1$
          // A project hash different from the creation hash means the user edited the file, which
          // changes the status text offered for deletion.
          boolean prjFileModifiedByUser = !prevFile.getPrjFileHash().equals(prevFile.getCreationPrjFileHash());
          result.add(new SynchronizedFileAction(prevFile, Action.DELETE, false, prjFileModifiedByUser));
        }
      }
    }
    return result;
  }

  /** Creates actions for all synchronized files that need to be synchronized,
   *   the decision is based on file hashes.
   */
  public static Collection<SynchronizedFileAction> createSynchronizationActions 
     (TPE_Sts peSts, Collection<SynchronizedFileGenerated> synchronizedStaticFiles)
  {
    Collection<SynchronizedFileAction> result = new ArrayList<SynchronizedFileAction>();
    for(SynchronizedFileGenerated file: synchronizedStaticFiles) {
      SynchronizedFileAction action = file.createAction(peSts);
      if (action != null) result.add(action);
    }
    return result;    
  }
  
  private void logFileChange (
      String logMsg    
      ){
    // Actions built from a generated file may carry a null status, so logging is skipped for them.
    TPE_Sts peSts = this.peSts;
    if (peSts != null) 
      peSts.genStaticFilesChangesDescr.put(getPrjFileName(), logMsg);    
  }
  
  /** Performs actions and returns collection of new synchronized files to be stored.
   * @return new collection of SynchronizedFileGenerated
   * @param peSts-- PE status
   * @param synchronizeActions collection of actions
   */
  public static Collection<SynchronizedFileGenerated> applySynchronizeActions (
      TPE_Sts peSts,
      Collection<SynchronizedFileAction> synchronizeActions
      ) {
    Collection<SynchronizedFileGenerated> newSynchronizedStaticFiles = new ArrayList<SynchronizedFileGenerated>();
    // The buffer is shared by every copy in the loop and never cleared, so a later failure message
    // also carries the text of earlier failures.
    StringBuffer errorMessage = new StringBuffer();  
    // Each action yields at most one record; files absent from the result are no longer tracked
    // after the result is stored.
    for (SynchronizedFileAction action: synchronizeActions) {
      switch(action.getAction()) {
      case CREATE: { 
        if (!action.getActionRejected())
        {
          if (!SysUtilsReplacement.copyFileToProject(
                action.getSrcFileName(),
                action.getPrjFileName(),
                peSts.Project.getEclipseProject(),
                errorMessage
            )) {
            action.logFileChange(Messages.SynchronizedFileAction_Log_FileCreationFailed);
            // A failed copy is still recorded, with the hashes kept from before, so the file is
            // checked again next time.
            peSts.ErrAdapter.addOwnerError(513, "Code Generator", Messages.SynchronizedFileAction_Error_FileCreationFailed+errorMessage.toString());          //$NON-NLS-1$
            newSynchronizedStaticFiles.add(new SynchronizedFileGenerated(action,false));      
          }
          else {
            action.logFileChange(Messages.SynchronizedFileAction_Log_StaticFileCreated);
            // true makes the new record take the source hash as project, reviewed and creation
            // hash, matching the freshly copied content.
            newSynchronizedStaticFiles.add(new SynchronizedFileGenerated(action, true));
          }
        } else
          peSts.ErrAdapter.addOwnerError(513, "Code Generator", Messages.SynchronizedFileAction_Error_FileCreationRejected+action.getPrjFileName());          //$NON-NLS-1$
        break; 
      }
      case PRESERVE_NO_MORE_GENERATED: {
        SynchronizedFileGenerated file = new SynchronizedFileGenerated(action,false);
        file.setNoMoreGenerated();
        newSynchronizedStaticFiles.add(file);
        break;
      }
      case DO_NOT_CREATE: {
        SynchronizedFileGenerated file = new SynchronizedFileGenerated(action,false);
        file.setNotCreatedByDefault();
        newSynchronizedStaticFiles.add(file);
        break;
      }
      case DELETE: {
        if (!action.getActionRejected()) {
          // delete file from project
          if (!Idea2Text.deletePrjFile(peSts,peSts.getProjectDirectory() + action.getPrjFileName())) {
            action.logFileChange(Messages.SynchronizedFileAction_Log_FileDeletionFailed);
            peSts.ErrAdapter.addOwnerError(513, "Code Generator", Messages.SynchronizedFileAction_Error_FileDeletionFailed+action.getPrjFileName());        //$NON-NLS-1$
          }
          else
            action.logFileChange(Messages.SynchronizedFileAction_Log_FileDeleted);
        }
        else {
          action.logFileChange(Messages.SynchronizedFileAction_Log_FileDeletionRejected);
          // A rejected deletion keeps the previous record but flags it as no more generated, which
          // later yields PRESERVE_NO_MORE_GENERATED instead of asking again.
          SynchronizedFileGenerated prevFile = findStaticFile (peSts.synchronizedStaticFiles, action.getPrjFileName());
          if (prevFile!= null) {
            prevFile.setNoMoreGenerated();
            newSynchronizedStaticFiles.add(prevFile);
          }
        }
        break;
      } 
      case NO_UPDATE: {
        // Reusing the previous record keeps its reviewed hash and flags; a new record is built
        // only when none exists.
        SynchronizedFileGenerated prevFile = findStaticFile (peSts.synchronizedStaticFiles, action.getPrjFileName());
        if (prevFile!= null) {
          newSynchronizedStaticFiles.add(prevFile);
        }
        else {
          newSynchronizedStaticFiles.add(new SynchronizedFileGenerated(action,false));
        }
        break;
      } 
      case UPDATE: { 
        if (!action.getActionRejected()) {
          if (!SysUtilsReplacement.copyFileToProject(
              action.getSrcFileName(),
              action.getPrjFileName(),
              peSts.Project.getEclipseProject(),
              errorMessage
          )) {
            action.logFileChange(Messages.SynchronizedFileAction_Log_FileUpdateFailed);
            peSts.ErrAdapter.addOwnerError(513, "Code Generator", Messages.SynchronizedFileAction_Error_FileUpdateFailed+errorMessage.toString());        //$NON-NLS-1$
            newSynchronizedStaticFiles.add(new SynchronizedFileGenerated(action, false));
          }
          else {
            action.logFileChange(Messages.SynchronizedFileAction_Log_StaticFileUpdated);
            newSynchronizedStaticFiles.add(new SynchronizedFileGenerated(action, true));
          }
        } else {
          // A rejected update keeps the project file as it is but records the new source hash as
          // accepted, so the same source version is not offered again.
          SynchronizedFileGenerated prevFile = findStaticFile (peSts.synchronizedStaticFiles, action.getPrjFileName());
          if (prevFile != null) {
            action.logFileChange(Messages.SynchronizedFileAction_Log_FileUpdateRejected);
            // The previous record is changed in place, so the stored collection and the new result
            // share the object.
            prevFile.setSrcHashAcceptedByTheUser(action.getSrcFileHash());
            newSynchronizedStaticFiles.add(prevFile);
          }
        }
        break;
      }
      default: assert false: "Not all options handled";
      }
    }
    return newSynchronizedStaticFiles; 
  }

  /** Returns source file name in the format used by Eclipse.
   * 
   * @return source file name in Eclipse format
   */
  public String getSourceFileName() {
    // Converts the stored name to the path form used by Eclipse, so callers compare and display
    // names in one format.
    return UtilsFile.convertToEclipsePathFormat(getSrcFileName());
  }

  /** 
  * Returns normalized project relative target file name as used by Eclipse.
  *  (normalized -- no "." or ".." in the name, separator is '/')
  */
  public String getTargetFileName() {
    return  UtilsFile.convertToEclipsePathFormat(getPrjFileName());
  }
  
  public void setActionRejected(boolean value){
    // Only actions whose type allows rejection may be flagged; the check runs only with assertions
    // on.
    assert getAction().canBeRejected();
    actionRejected = value;
  }

  public boolean getActionRejected(){
    return actionRejected;
  }
}

package com.lorridor.core.macrolanguage;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.ui.trackchanges.ISynchronizedFileAction;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

/**
 * Persisted record of a static file copied into the project, with the hashes used to spot source
 * and user changes between runs.
 */
public class SynchronizedFileGenerated extends SynchronizedFile {

  @NonNull protected static final String STORAGE_ID_SRC_FILE_NAME        = "SrcFileName"; //$NON-NLS-1$
  @NonNull protected static final String STORAGE_ID_SRC_FILE_HASH        = "OrigSrcFileHash"; //$NON-NLS-1$
  @NonNull protected static final String STORAGE_ID_REVIEWED_SRC_FILE_HASH = "ReviewedSrcFileHash"; //$NON-NLS-1$
  @NonNull protected static final String STORAGE_ID_PRJ_FILE_NAME        = "PrjFileName"; //$NON-NLS-1$
  @NonNull protected static final String STORAGE_ID_PRJ_FILE_HASH        = "PrjFileHash"; //$NON-NLS-1$
  /**
   * This key has the same text as STORAGE_ID_PRJ_FILE_HASH, so the creation hash and the project
   * file hash share one stored entry.
   */
  @NonNull protected static final String STORAGE_ID_CREATION_PRJ_FILE_HASH        = "PrjFileHash"; //$NON-NLS-1$
  @NonNull protected static final String STORAGE_ID_NO_MORE_GENERATED     = "NoMoreGenerated"; //$NON-NLS-1$
  @NonNull protected static final String STORAGE_ID_NOT_CREATED_BY_DEFAULT     = "NotCreatedByDefault"; //$NON-NLS-1$
  
  private boolean noMoreGenerated = false; ///< File is no more generated
  private boolean notCreatedByDefault = false; ///< File is not created by default
  
  /** Constructor for loading file from state storage
  * @param peSts PE status
  * @param strg state storage
  */
  public SynchronizedFileGenerated(@NonNull TPE_Sts peSts, TAbstractStorage strg) {
    // The empty names are replaced by loadState; they only serve as defaults when the storage has
    // no value.
    super(peSts,"","");
    // The creation hash is set to a placeholder before loading so the field is never null even if
    // the storage lacks it.
    creationPrjFileHash = "{hash-not-available}"; // NOT SAVED //$NON-NLS-1$
    loadState(strg);
  }
  
  /** Constructor for new generated file based on action.
   * @param action The Action to be converted
   * @param projectFileUpdated -- the action results in fresh update of project file
   */
  public SynchronizedFileGenerated (
      @NonNull SynchronizedFileAction action,
      boolean projectFileUpdated
      ){
    // A null status is passed, so records built here never write to the change log.
    super(null,action.getSrcFileName(), action.getPrjFileName());
    srcFileHash = action.getSrcFileHash();
    prjFileHash = projectFileUpdated ? action.getSrcFileHash()
                                    : action.getPrjFileHash();
    reviewedSrcFileHash =  projectFileUpdated ? action.getSrcFileHash()
                                    : action.getReviewedSrcFileHash();
    creationPrjFileHash = projectFileUpdated ? action.getSrcFileHash()
                                    : action.getCreationPrjFileHash();
    // Holds only with assertions on; the project hash comes from the action's source hash or its
    // project hash.
    assert(
      (srcFileName != null) &&
      (prjFileName != null) &&
      (srcFileHash != null) &&
      (prjFileHash != null)
    );
    if (action.getAction() == ISynchronizedFileAction.Action.PRESERVE_NO_MORE_GENERATED) {
      // Both branches require a record that was not just written to the project.
      assert(projectFileUpdated == false); // file need to be Updated by user but can't be updated now
      setNoMoreGenerated();
    }
    else if (action.getAction() == ISynchronizedFileAction.Action.DO_NOT_CREATE) {
      assert(projectFileUpdated == false); // file need to be Updated by user but can't be updated now
    }
  }
 
  /**
   * Returns true if the file is flagged as no more generated.
  */  
  public boolean isNoMoreGenerated() {
    return noMoreGenerated;
  }

  /**
   * Sets flag - file is no more generated.
  */  
  void setNoMoreGenerated() {
    noMoreGenerated=true;
  }

  /**
   * Returns true if the file is flagged not to be created by default. */  
  public boolean isNotCreatedByDefault() {
    return notCreatedByDefault;
  }

  /**
   * Sets flag - file is not to be created by default.
  */  
  void setNotCreatedByDefault() {
    notCreatedByDefault=true;
  }

  /**
   * Loads state of file from state storage.
  * @param strg -- storage associated with state storage to restore state from
  */  
  public void loadState(TAbstractStorage strg) {
    srcFileName = strg.loadString(STORAGE_ID_SRC_FILE_NAME, getSrcFileName());
    // The older key is read first, and the reviewed key overrides it when present, so state saved
    // with only the older key still loads.
    String newRevwdSrcFileHash = strg.loadString(STORAGE_ID_SRC_FILE_HASH, UtilsText.safeString(reviewedSrcFileHash));
    newRevwdSrcFileHash = strg.loadString(STORAGE_ID_REVIEWED_SRC_FILE_HASH, newRevwdSrcFileHash);
    // An empty string in storage means no reviewed hash and is turned back into null.
    if (newRevwdSrcFileHash.isEmpty()) {
      reviewedSrcFileHash = null;
    }
    else {
    	reviewedSrcFileHash = newRevwdSrcFileHash;
    }
    prjFileName = strg.loadString(STORAGE_ID_PRJ_FILE_NAME, getPrjFileName());
    // Both reads use the same key, so the second only repeats the first.
    creationPrjFileHash = strg.loadString(STORAGE_ID_PRJ_FILE_HASH, "{hash-not-available}"); //$NON-NLS-1$
    creationPrjFileHash = strg.loadString(STORAGE_ID_PRJ_FILE_HASH, creationPrjFileHash);
    noMoreGenerated = strg.loadBoolean(STORAGE_ID_NO_MORE_GENERATED, noMoreGenerated);
    notCreatedByDefault = strg.loadBoolean(STORAGE_ID_NOT_CREATED_BY_DEFAULT, notCreatedByDefault);
  }

  /**
   * Saves state of file into state storage.
  * @param strg storage to save state into
  */  
  public void saveState(TAbstractStorage strg) {
    strg.saveString(STORAGE_ID_SRC_FILE_NAME,        getSrcFileName());
    strg.saveString(STORAGE_ID_SRC_FILE_HASH,        getSrcFileHash());
    // Storage has no null, so a missing reviewed hash is saved as the current source hash and
    // loads back as reviewed.
    if (getReviewedSrcFileHash() == null) {
      strg.saveString(STORAGE_ID_REVIEWED_SRC_FILE_HASH, getSrcFileHash());
    }
    else {
      strg.saveString(STORAGE_ID_REVIEWED_SRC_FILE_HASH, getReviewedSrcFileHash());
    }
    strg.saveString(STORAGE_ID_PRJ_FILE_NAME,        getPrjFileName());
    strg.saveString(STORAGE_ID_PRJ_FILE_HASH,        getCreationPrjFileHash());
    strg.saveBoolean(STORAGE_ID_NO_MORE_GENERATED,   isNoMoreGenerated());
    strg.saveBoolean(STORAGE_ID_NOT_CREATED_BY_DEFAULT,isNotCreatedByDefault());
  }

  /** Sets source file hash to new value - source file hash accepted by the user.
   * No changes the reviewed source file hash used to calculate difference between
   * new version of the file and the old version.
   * @param srcHash source file hash accepted by the user
   */
  public void setSrcHashAcceptedByTheUser(String srcHash) {
    assert((srcHash != null) && (srcHash.length()>0));
    // The placeholder is ignored so a real stored hash is never replaced by it.
    if(!srcHash.equals("{hash-not-available}")) { //$NON-NLS-1$
    	// srcFileHash is not final field
    	srcFileHash = srcHash;
    }
  }

  /** 
  * Creates action from the item, it uses only peSts owner
  * @return new action or null
  */
  public @Nullable SynchronizedFileAction createAction (
      TPE_Sts pe_Sts
  ){
    // The project file is missing: it is recreated unless the user gave it up or the source is
    // also missing.
    if (getPrjFileHash().equals("{file-not-found}")) { //$NON-NLS-1$
      if (isNoMoreGenerated() || getSrcFileHash().equals("{file-not-found}")) //$NON-NLS-1$
        return null;
      else {   
        SynchronizedFileAction createAction = new SynchronizedFileAction(this, ISynchronizedFileAction.Action.CREATE, false, true);  
        if (isNotCreatedByDefault())
          createAction.setActionRejected(true);
        return createAction;
      }          
    }
    if (isNoMoreGenerated()) {
      return new SynchronizedFileAction(this, ISynchronizedFileAction.Action.PRESERVE_NO_MORE_GENERATED, true, true);  
    } 
    // A user edit is detected by comparing the current project hash with the hash recorded when
    // the file was written.
    boolean prjFileModifiedByUser = !getPrjFileHash().equals(getCreationPrjFileHash());
    // The order matters: identical content is checked first, then a removed source, then a source
    // version the user already reviewed; anything else is an UPDATE.
    if (getSrcFileHash().equals(getPrjFileHash())) {
      return new SynchronizedFileAction(this, ISynchronizedFileAction.Action.NO_UPDATE, false, prjFileModifiedByUser);
    }
    else if (getSrcFileHash().equals("{file-not-found}")) { //$NON-NLS-1$
      return new SynchronizedFileAction(this, ISynchronizedFileAction.Action.DELETE, false, prjFileModifiedByUser);
    }
    else if (getSrcFileHash().equals(getReviewedSrcFileHash())) {
      return new SynchronizedFileAction(this, ISynchronizedFileAction.Action.NO_UPDATE, false, prjFileModifiedByUser);
    }
    else {
      return new SynchronizedFileAction(this, ISynchronizedFileAction.Action.UPDATE, false, prjFileModifiedByUser);
    }
  } 
  
  /** 
  * @return item's associated project file hash
  */        
  @Override
  public String getPrjFileHash() {
    return super.getPrjFileHash();
  }
} // SynchronizedFileGenerated

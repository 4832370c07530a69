package com.lorridor.core.macrolanguage;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.ui.trackchanges.ISynchronizedFileAction;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/**
 * Decides what to do with one project file a script requires, from its source and project hashes
 * and the same file's entry in the previous generation.
 */
public class SynchronizedFileScriptRequirement extends SynchronizedFile {
	
	public static final long	STATIC_FILE_OPTION_MASK_CREATE_NEW = 0x00000001;
	public static final @NonNull String STATIC_FILE_OPTION_STR_NOT_CREATE_NEW = "notCreateNew";
	public static final long	STATIC_FILE_OPTION_MASK_CONFIRMATION = 0x00000002;
	public static final @NonNull String STATIC_FILE_OPTION_STR_CONFIRMATION = "confirmation";
	public static final long	STATIC_FILE_OPTION_MASK_NOT_CREATE_AUTOMATICALLY = 0x00000004;
	public static final @NonNull String STATIC_FILE_OPTION_STR_CREATE_AUTOMATICALLY = "autoCreateNew";
	
	private long options;
	
	public long getOptions() { return options; }
	/**
	 * Options only accumulate: a bit once set by any requirement stays set, so merging never turns
	 * an option off.
	 */
	public void mergeOptions(long newOptions) { options |= newOptions; }
	
	public SynchronizedFileScriptRequirement(@NonNull TPE_Sts peSts,
			 @NonNull String srcFileName,
			 @NonNull String prjFileName,
			 long options) {
		super(peSts, srcFileName, prjFileName);
		this.options = options;
	}
	
	public @Nullable SynchronizedFileAction createAction(TPE_Sts pe_Sts,
			SynchronizedFileGenerated previousFile /* can be null */) {
		
		// "{file-not-found}" is the hash marker for a missing file; a missing project file is
		// handled before any comparison with the previous generation.
		if(this.getPrjFileHash().equals("{file-not-found}")) {
			if(this.getSrcFileHash().equals("{file-not-found}")) {
				/*
				 * File not found. NOP
				 */
				return null;
			} else {
				// The create-new bit clear means the file is deliberately not recreated; the
				// action is still returned so the file stays tracked.
				if((this.options & SynchronizedFileScriptRequirement.STATIC_FILE_OPTION_MASK_CREATE_NEW) == 0) {
					// File not found in project. User does not want it to be created, so, do not create it again.
					// Track it.
					return new SynchronizedFileAction(this, previousFile, ISynchronizedFileAction.Action.DO_NOT_CREATE,
							true, (previousFile != null));
				} else {
					// File not found in project. User wants it to be created.
					boolean createAutomatically = ((this.options & SynchronizedFileScriptRequirement.STATIC_FILE_OPTION_MASK_CONFIRMATION) == 0) || 
							((this.options & SynchronizedFileScriptRequirement.STATIC_FILE_OPTION_MASK_NOT_CREATE_AUTOMATICALLY) == 0);
					return new SynchronizedFileAction(this, previousFile, ISynchronizedFileAction.Action.CREATE,
							createAutomatically, (previousFile != null));
				}
			}
		}
			
		
		// Reached only when the project file exists; a null previous file means this requirement
		// is new in this generation.
		if(previousFile == null) {
			// File found in project. Was not required in previous generation.
			
			if(this.getSrcFileHash().equals(this.getPrjFileHash())) {
				// It's fine.
				return new SynchronizedFileAction(this, previousFile, ISynchronizedFileAction.Action.NO_UPDATE,
						true, false);
			} else {
				// We found a file with the same name that is different than expected. Try to update it?
				return new SynchronizedFileAction(this, previousFile, ISynchronizedFileAction.Action.UPDATE,
						((this.options & SynchronizedFileScriptRequirement.STATIC_FILE_OPTION_MASK_CONFIRMATION) == 0),
						true);
			}
		} else {
			// The previous requirement to the file is in the previous generation
			
			/*
			 * Check if the new requirement is different than the
			 * previous one.
			 * 
			 * If the reviewedSrcFileHash is not null, we have to compare this one.
			 */
			String prevSrcHash = previousFile.getReviewedSrcFileHash();
			
			// A reviewed hash takes precedence, so a change the user already accepted is not
			// reported again.
			if(prevSrcHash == null) {
				prevSrcHash = previousFile.getSrcFileHash();
			}
			
			// A change is detected against the previous source hash, not the project file, so
			// edits the user made in the project alone cause no action here.
			if(!this.getSrcFileHash().equals(prevSrcHash)) {
				/*
				 * Requirement changed. Now we have to check if the project file
				 * remained untouched by the user, comparing the project file hash
				 * to the hash of the file created in previous generation.
				 */
				boolean prjFileModifiedByTheUser = !this.getPrjFileHash().equals(previousFile.getCreationPrjFileHash());
								
				// A new source hash equal to the missing marker means the requirement was dropped,
				// so the project file becomes a deletion candidate.
				if(this.getSrcFileHash().equals("{file-not-found}")) {
					// The previous requirement was deleted. Check if the file in project should be deleted too.
					return new SynchronizedFileAction(this, previousFile, ISynchronizedFileAction.Action.DELETE,
							((this.options & SynchronizedFileScriptRequirement.STATIC_FILE_OPTION_MASK_CONFIRMATION) == 0),
							prjFileModifiedByTheUser);
				} else {
					// It seems that we have to update the reviewed requirement.
					// Provide to the user the decision to update the file in the project
					return new SynchronizedFileAction(this, previousFile, ISynchronizedFileAction.Action.UPDATE,
								((this.options & SynchronizedFileScriptRequirement.STATIC_FILE_OPTION_MASK_CONFIRMATION) == 0),
								prjFileModifiedByTheUser);
				}
			} else {
				// If the requirement is not changing, requirement is already reviewed. No action.
				return new SynchronizedFileAction(this, previousFile, ISynchronizedFileAction.Action.NO_UPDATE,
						true, false);
			}
		}
	}
}

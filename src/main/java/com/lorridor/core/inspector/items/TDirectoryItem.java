/*
 * Holds a directory path for the inspector, optionally relative to BaseDir, which is itself
 * resolved against the project directory. setText strips a matching BaseDir prefix, then either
 * keeps or removes the trailing backslash according to FExcludeTrailBackSlash. check and
 * makeDefines resolve the stored text through project directory, then BaseDir, then the text.
 * check reports a missing directory, and makeDefines publishes the result with and without a
 * trailing backslash.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.SysUtilsReplacement;

import mhc.runtime.pas.SYSTEM;

public class TDirectoryItem extends TXtrnEditItem
{
/**
 * Persisted switch: when set, the trailing backslash is removed from the stored path.
 */
public boolean FExcludeTrailBackSlash;
public StringBuffer BaseDir;
/**
 * When set, check never reports a missing directory.
 */
public boolean DontReportNotExisting;

public void _init()
{
    if (_init_called) return;
    super._init();
    //inherited been called
    BaseDir = new StringBuffer();
}

public TDirectoryItem()
{
    _init();
}
    
public void _copy(TDirectoryItem _origin)
{
    super._copy(_origin);
    FExcludeTrailBackSlash = _origin.FExcludeTrailBackSlash;
    BaseDir.setLength(0);
    BaseDir.append(_origin.BaseDir);
    DontReportNotExisting = _origin.DontReportNotExisting;
}

public Object _clone()
{
    TDirectoryItem dest = new TDirectoryItem();
    dest._copy(this);
    return dest;
}

public TDirectoryItem(TInspList List)
{
    super(List);
    _init();
}

public void setText(String NewText)
{
    String TmpNewText;
    TmpNewText = "";
    
    // A path that starts with BaseDir (ignoring case) re-enters setText with only the remainder
    // after the prefix.
    if (BaseDir.length() != 0 && com.lorridor.core.shared.Utils_Text.beginsWith_CaseInsens(com.lorridor.core.shared.Utils_Files.skonciLomitkem(NewText), BaseDir.toString())) setText(SYSTEM.Copy(NewText, BaseDir.length() + 1, NewText.length()));
	else
    {
	// Empty text and text wrapped in '@' at both ends (longer than two characters) are stored
	// unchanged.
	if (NewText.length() == 0 || 
	    (NewText.length() > 2 && 
	     NewText.charAt(0) == '@' && 
	     NewText.charAt(NewText.length() - 1) == '@')) TmpNewText = NewText; else
	    if (FExcludeTrailBackSlash) TmpNewText = SysUtilsReplacement.excludeTrailingBackslash(NewText); else
	    TmpNewText = com.lorridor.core.shared.Utils_Files.skonciLomitkem(NewText);
	super.setText(TmpNewText);
    }
}

public void check()
{
    super.check();
    // Empty text is never checked for existence.
    if (DontReportNotExisting || getText().length() == 0) return;
    
    String base_Dir = com.lorridor.core.shared.Utils_Files.expandRelDir(FList.PE_Sts.getProjectDirectory(), BaseDir.toString(), false);
    
    // check if directory exists
    if (!SysUtilsReplacement.directoryExists(com.lorridor.core.shared.Utils_Files.expandRelDir(base_Dir, getText(), false)))
	setError("Path not found"); //$NON-NLS-1$
}

public void makeDefines(TMP_Bindings mpBinding)
{
    super.makeDefines(mpBinding);
    
    String Dir;
    Dir = com.lorridor.core.shared.Utils_Files.expandRelDir(FList.PE_Sts.getProjectDirectory(), BaseDir.toString(), false);
    Dir = SysUtilsReplacement.includeTrailingBackslash(com.lorridor.core.shared.Utils_Files.expandRelDir(Dir, getText(), false));
    // The symbol with one underscore always ends in a backslash, and the symbol with two
    // underscores never does.
    mpBinding.addDefine(getSymbol() + "_" ,Dir); //$NON-NLS-1$
    Dir = SysUtilsReplacement.excludeTrailingBackslash(Dir);
    mpBinding.addDefine(getSymbol() + "__" ,Dir); //$NON-NLS-1$
}

public void loadItem(TAbstractStorage Strg)
{
    super.loadItem(Strg);
    FExcludeTrailBackSlash = Strg.loadBoolean("ExcludeTrailBackSlash", FExcludeTrailBackSlash);
}

public void saveItem(TAbstractStorage Strg, int options)
{
    super.saveItem(Strg, options);
    Strg.saveBoolean("ExcludeTrailBackSlash", FExcludeTrailBackSlash);
}
}

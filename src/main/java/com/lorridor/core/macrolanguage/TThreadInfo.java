/*
 * Mirrors one collected output section into a target list. Each change to its own list runs
 * auto-indent and, once a target and start line are set, updates or inserts the matching target
 * lines. After any insertion the owning processor is told, so it can shift the other sections; on
 * destruction, sections that point to this content as their previous section drop that link.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

public class TThreadInfo extends TObject
{
	public TStringList FContent;
	public TStringList FTarget;
	public int FTargetStartLine;
	public int FTargetLinesInserted;
	public TStringList FPrevSection;
	@NonNull
	String FPrevOutFileName = "";
	public boolean FRemoveDuplicatedLines;
	public TMacroProcessor FOwnerMP;

	/**
	 * Initializes the object once; repeated calls do nothing.
	 */
	@Override
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}

	/**
	 * Non-copy constructor
	 */
	public TThreadInfo()
	{
		_init();
	}

	/**
	 * Field-by-field copy from the origin.
	 * 
	 * @param _origin Source object to copy from
	 */
	public void _copy(TThreadInfo _origin)
	{
		FContent = _origin.FContent;
		FTarget = _origin.FTarget;
		FTargetStartLine = _origin.FTargetStartLine;
		FTargetLinesInserted = _origin.FTargetLinesInserted;
		FPrevSection = _origin.FPrevSection;
		FPrevOutFileName = _origin.FPrevOutFileName;
		FRemoveDuplicatedLines = _origin.FRemoveDuplicatedLines;
		FOwnerMP = _origin.FOwnerMP;
	}

	/**
	 * Creates a new object filled by {@link #_copy(TThreadInfo)}.
	 */
	public Object _clone()
	{
		TThreadInfo dest = new TThreadInfo();
		dest._copy(this);
		return dest;
	}

	/**
	 * A start line of -1 means there is no target position yet, so changed() mirrors nothing.
	 */
	public TThreadInfo(TMacroProcessor AOwner, boolean ARemoveDuplicatedLines)
	{
		_init();
		DelphiSystem.Assert(AOwner != null, "TThreadInfo.create: (AOwner <> nil)");
		FContent = new TStringList();
		FContent.addListener(new TThreadInfo_Events(this));
		FTargetStartLine = -1;
		FTargetLinesInserted = 0;
		FRemoveDuplicatedLines = ARemoveDuplicatedLines;
		FOwnerMP = AOwner;
	}

	@Override
	public void Destroy()
	{
		// Walks the owner's threads from last to first and clears the previous-section link and
		// file name in any that point to this content before it is destroyed.
		int ThrdInd = FOwnerMP.FThreads.count();
		while (ThrdInd > 0)
		{
			ThrdInd--;
			if ((FOwnerMP.FThreads.getObject(ThrdInd) != null) &&
					(((TThreadInfo)FOwnerMP.FThreads.getObject(ThrdInd)).FPrevSection == FContent))
			{
				((TThreadInfo)FOwnerMP.FThreads.getObject(ThrdInd)).FPrevSection = null;
				((TThreadInfo)FOwnerMP.FThreads.getObject(ThrdInd)).FPrevOutFileName = "";
			}
		}
		SysUtils.DestroyNotNil(FContent);
		FContent = null;
		super.Destroy();
	}

	public void changed(TObject Sender)
	{
		int SrcLine = 0;
		int TgtLine = 0;
		int InsertedLines = 0;
		DelphiSystem.Assert(FContent != null, "TThreadInfo.changed: (FContent <> nil)");
		DelphiSystem.Assert(FContent.count() > 0, "TThreadInfo.changed: (FContent.Count > 0)");
		FOwnerMP.proceedAutoIndent(FContent);
		if ((FTarget == null) || (FTargetStartLine <= -1))
			return;
		if (FRemoveDuplicatedLines)
		{
			SrcLine = FContent.count();
			while (SrcLine > 1)
			{
				SrcLine--;
				if ((FContent.indexOf(FContent.get(SrcLine))) < SrcLine)
				{
					FContent.delete(SrcLine);
				}
			}
		}

		// copy content to target: update already inserted lines, insert the new ones
		InsertedLines = 0;
		SrcLine = 0;
		TgtLine = FTargetStartLine;
		while (SrcLine < FContent.count())
		{
			if (SrcLine < FTargetLinesInserted)
			{
				if (!FTarget.get(TgtLine).contentEquals(FContent.get(SrcLine)))
					FTarget.put(TgtLine, FContent.get(SrcLine));
			}
			else
			{
				FTarget.insert(TgtLine, FContent.get(SrcLine));
				FTargetLinesInserted++;
				InsertedLines++;
			}
			SrcLine++;
			TgtLine++;
		}
		// Only insertions shift the lines below this block, so the owner is notified only when
		// lines were inserted.
		if (InsertedLines > 0)
			FOwnerMP.updateThreadsWithInsertedLines(this, FTarget, FTargetStartLine, InsertedLines);
	}

}

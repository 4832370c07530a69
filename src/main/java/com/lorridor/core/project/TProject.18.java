package com.lorridor.core.project;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.macrolanguage.TExtraFile;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TProject extends IPEProject
{


	
	public @NonNull TPE_Sts FPE_Sts;
	

	
	
	// returns -1 if there is no embend code in the OrigFile
	// otherwise returns index of the last embend line code in UserFile + 1

	protected int findEndOfEmbedCode(	final TExtraFile.TExtraFileType FindType,
										final int ECstartInUser,
										int OrigLinePos,
										final TStringList UserFile,
										final TStringList OrigFile,
										StringBuffer LongestOrigLineStr, 
										final SYSTEM_PLONGINT ULineOfset
										) 
	{
		int Result, ThreeLineIndex, ULineOfsetTmp;
		String TmpOrigLineStr;
		Result = 0;
		TmpOrigLineStr = "";
		LongestOrigLineStr.setLength(0);
		ULineOfsetTmp = 0;
		// Probes up to three original lines from OrigLinePos, forward for extraEMBED_PRIOR_TO and
		// backward otherwise, and keeps the longest as the anchor. On equal length the earliest
		// probe wins.
		for (ThreeLineIndex = 0; ThreeLineIndex <= 2; ThreeLineIndex++)
		{
			if ((OrigLinePos < 0) || (OrigLinePos >= OrigFile.count()))
				break; // exit for ThreeLineIndex
			TmpOrigLineStr = OrigFile.get(OrigLinePos);
			if (TmpOrigLineStr.length() > LongestOrigLineStr.length())
			{
				LongestOrigLineStr.setLength(0);
				LongestOrigLineStr.append( TmpOrigLineStr );
				if (FindType == TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO)
				{
					// The offset maps the anchor's user-file position back to OrigLinePos. For
					// example, if the anchor is the third probe (index 2) and is found at user
					// line 10, the result is 8. For the backward direction the offset is index +
					// 1, so the result is the line after OrigLinePos.
					ULineOfsetTmp = -ThreeLineIndex;
				}
				else
				{
					ULineOfsetTmp = ThreeLineIndex + 1;
				}
			}
			if (FindType == TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO)
			{
				OrigLinePos++;
			}
			else
			{
				OrigLinePos--;
			}
		}
		// If every probed line is empty or out of range, there is no anchor and the result is -1.
		if (LongestOrigLineStr.length() != 0)
		{
			if (ECstartInUser >= 0)
			{
				DelphiSystem.Assert(FindType == TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO,
						"findEndOfEmbedCode: FindType = extraEMBED_PRIOR_TO");
				for (Result = ECstartInUser;; Result++)
				{
					if (!(Result < UserFile.count())) break;
					if (UserFile.get(Result).contentEquals(LongestOrigLineStr)) break;
				}
				if (Result >= UserFile.count())
					Result = -1;
			}
			else
			{
				Result = UserFile.indexOf(LongestOrigLineStr.toString());
			}
			// Only a hit is shifted. A hit near the top with a negative offset can still give a
			// value below zero.
			if (Result >= 0)
				Result = Result + ULineOfsetTmp;
		}
		else
		{
			Result = -1;
		}
		return Result;
	}

	
	// replace all occurences of embedded codes by content from proper Extra file
	// returns  1,  if some change in usr modul was done,
	//          2,  if stsERR occures

	protected int smartEmbedCode(final String ModuleName, // only for messages
									   final TStringList UserFile,
									   final TStringList OrigFile,
									   final TStringList EmbedCodes,
									   final TStringList ChangesDescr) 
	{
		int Result, LineOfECinUsrFile, EndOfECinUsrFile, ULineOfset, EmbedCodeLines, OfsLine, LineOfECinOrig;
		String EC_LastLine;
		StringBuffer OrigLineStr = new StringBuffer();
		StringBuffer matchDecl = new StringBuffer(), matchOpen = new StringBuffer(), matchEnd = new StringBuffer();
		TStringList Embed_Code;
		TExtraFile EC_ExtraFile;
		boolean Modified, Matches;
		Result = 0;
		LineOfECinUsrFile = 0;
		EndOfECinUsrFile = 0;
		ULineOfset = 0;
		EmbedCodeLines = 0;
		OfsLine = 0;
		LineOfECinOrig = 0;
		EC_LastLine = "";
		EC_ExtraFile = null;
		Embed_Code = null;
		Modified = false;
		Matches = false;
		if ((EmbedCodes == null) || (EmbedCodes.count() == 0) ||
			(UserFile == null) || (OrigFile == null))
		{
			return 2;
		}
		// Embed codes are processed from the last entry to the first.
		int ECInd = EmbedCodes.count();
		while( ECInd>0 )
		{
			ECInd = ECInd - 1;
			String EC_Id = EmbedCodes.getName( ECInd );
			EC_ExtraFile = (TExtraFile) EmbedCodes.getObject(ECInd);
			assert EC_ExtraFile != null;
			
			for (LineOfECinUsrFile = 0; LineOfECinUsrFile < UserFile.count(); LineOfECinUsrFile++)
			{
				if (1+UserFile.get( LineOfECinUsrFile ).indexOf(EC_Id) > 0)
				{
					// The line is negated to flag a hit. Without a hit the loop leaves
					// UserFile.count(), which is not negative.
					LineOfECinUsrFile = -LineOfECinUsrFile;
					break; // exit for LineOfECinUsrFile
				}
			}
			if ((LineOfECinUsrFile >= 0) || EC_ExtraFile.embedAlwaysUpdate)
			{
				Embed_Code = EC_ExtraFile.Content;
				EmbedCodeLines = Embed_Code.count();
				if (LineOfECinUsrFile < 0) // embed marks found -> EndOfECinUsrFile
				{
					for (OfsLine = 0; OfsLine < EmbedCodeLines; OfsLine++)
					{
						if (1+Embed_Code.get( OfsLine ).indexOf(EC_Id) > 0)
						{
							// The mark may sit inside the embedded content, so step back OfsLine
							// lines to reach the block's first line in the user file.
							LineOfECinUsrFile = -LineOfECinUsrFile - OfsLine;
							break; // exit for OfsLine
						}
					}
					EC_LastLine = Embed_Code.get( EmbedCodeLines-1 );
					// The last content line serves as the end mark only if it holds the id and
					// does not occur earlier in the content.
					if ((1+EC_LastLine.indexOf(EC_Id) > 0) && (Embed_Code.indexOf(EC_LastLine) == (EmbedCodeLines-1)))
						EndOfECinUsrFile = UserFile.indexOf(EC_LastLine);
					else
						EndOfECinUsrFile = -1;
					if (EndOfECinUsrFile < LineOfECinUsrFile)
					{ // end mark not found -> search by the original file
						// The stored value is the block's line in the original file; adding the
						// content length points past the block there. The -1 on the result turns
						// "after the block" into "last line of the block".
						LineOfECinOrig = SysUtilsReplacement.strToIntDef(EmbedCodes.getValue(ECInd), 0)
									 +  EC_ExtraFile.Content.count();
						if (LineOfECinOrig >= OrigFile.count())
						{
							EndOfECinUsrFile = -1;
						}
						else
						{
							final SYSTEM_PLONGINT ulineOffsetBox = new SYSTEM_PLONGINT(ULineOfset); 
							EndOfECinUsrFile = findEndOfEmbedCode(TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO,
															   LineOfECinUsrFile,
															   LineOfECinOrig, 
															   UserFile,
                    					                       OrigFile,
                    					                       OrigLineStr,
                    					                       ulineOffsetBox) - 1;
							ULineOfset = ulineOffsetBox.val;
						}
					}
					// With no end mark at all, the block is taken to run to the end of the user
					// file.
					if (EndOfECinUsrFile < LineOfECinUsrFile)
						EndOfECinUsrFile = UserFile.count() - 1;
					OfsLine = 0;
					Modified = false;
					for ( ; LineOfECinUsrFile + OfsLine <= EndOfECinUsrFile; OfsLine++)
					{
						if ((OfsLine >= EmbedCodeLines) || !Embed_Code.get(OfsLine).contentEquals(UserFile.get(LineOfECinUsrFile + OfsLine)))
							Modified = true;
						if (UserFile.get(LineOfECinUsrFile + OfsLine).contentEquals(EC_LastLine))
						{
							OfsLine++; // count after last line
							break; // exit for OfsLine
						}
					}
					// A user block shorter than the content always counts as changed.
					if (OfsLine < EmbedCodeLines)
						Modified = true;
					// An unchanged block is neither deleted nor re-inserted.
					if (!Modified)
						continue; // next code to embed
					if (LineOfECinUsrFile + OfsLine <= UserFile.count())
					{
						for ( ; OfsLine > 0; OfsLine--)
						{
							UserFile.delete(LineOfECinUsrFile);
						}
						Result |= 1;
					}
				}
				else
				{ // embed marks not found -> position by the original file
					// Without marks, insert after the original's preceding lines for
					// extraEMBED_PRIOR_TO, otherwise before the line preceding the block.
					LineOfECinOrig = SysUtilsReplacement.strToIntDef( EmbedCodes.getValue( ECInd ) , 0);

					if (EC_ExtraFile.extraFileType == TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO)
						LineOfECinOrig = LineOfECinOrig + EC_ExtraFile.Content.count();
					else 
						LineOfECinOrig--;
					
					if (LineOfECinOrig >= OrigFile.count())
					{
						LineOfECinUsrFile = UserFile.count();
					}
					else if (LineOfECinOrig == 0)
					{
						LineOfECinUsrFile = 0;
					}
					else
					{
						final SYSTEM_PLONGINT ulineOffsetBox = new SYSTEM_PLONGINT(ULineOfset); 	
						LineOfECinUsrFile = findEndOfEmbedCode(EC_ExtraFile.extraFileType, 
														    -1, // unused parameter in this case
														    LineOfECinOrig,
														    UserFile, 
														    OrigFile, 
														    OrigLineStr,
														    ulineOffsetBox);
						ULineOfset = ulineOffsetBox.val;
													    
						// If the anchor is the end-of-main comment, the closing brace of main() is
						// replaced by that comment line and insertion happens there.
						if ((LineOfECinUsrFile < 0) && (1+OrigLineStr.indexOf("End of main routine") > 0))
						{ // line not found: look for the end of main()
							LineOfECinUsrFile = UserFile.count() ;
							while (LineOfECinUsrFile > 0)
							{
								LineOfECinUsrFile =  LineOfECinUsrFile - 1;
								Matches = SimpleSyntax.matchLineWithInternSntx( UserFile.get(LineOfECinUsrFile), " void main ( void ) ",  matchDecl, matchOpen, matchEnd, false, true);
								if (!Matches)
									Matches = SimpleSyntax.matchLineWithInternSntx( UserFile.get(LineOfECinUsrFile), " void main ( void ) { ",  matchDecl, matchOpen, matchEnd, false, true);
								if (Matches)
								{
							        final SYSTEM_PLONGINT lineBox = new SYSTEM_PLONGINT(LineOfECinUsrFile);
									final PE_Compiler.TImplContains tmpIC = PE_Compiler.findEndOfAnsiCImplementation(UserFile, lineBox);
									LineOfECinUsrFile = lineBox.val;
									if ((tmpIC != PE_Compiler.TImplContains.icERROR) && ("}".contentEquals( UserFile.get(LineOfECinUsrFile).trim() )))
									{
										UserFile.put(LineOfECinUsrFile, OrigLineStr.toString());
										LineOfECinUsrFile += ULineOfset;
										break; // exit while
									}
									LineOfECinUsrFile = -1;
								}
							} // while
						}
						
						// Index 0 is also rejected here. In that case nothing is inserted, and the
						// error bit is set.
						if (LineOfECinUsrFile <= 0)
						{
							EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
									"Cannot update code \"" + EC_Id + "\" in the module " + ModuleName +
									", because synchronization marks not found. The following line is missing:\r" + OrigLineStr);
							Result |= 2;
							continue; // next code to embed
						}
					}
				}
				// Bit 1 is set for any non-empty content, including insertion at a fresh position.
				if (EmbedCodeLines > 0)
				{
					Result |= 1;
				}
				OfsLine = EmbedCodeLines;
				// Inserting from the last line to the first at one index keeps the content order.
				while (OfsLine > 0)
				{
					OfsLine--;
					UserFile.insert(LineOfECinUsrFile, Embed_Code.get( OfsLine ));
				} // while OfsLine
				if (EC_ExtraFile.messageIfEmbed.length() != 0)
				{
					ChangesDescr.add("  > " + EC_ExtraFile.messageIfEmbed);
				}
				if (EC_ExtraFile.messageIfEmbed.length() != 0)
				{
					EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprWARN_TYPE, InfoWin.zprWARN_BUTTONS,
							EC_ExtraFile.messageIfEmbed + " (in the module " + ModuleName + ")");
				}
			} // if (LineOfECinUsrFile >= 0) or (EC_ExtraFile.embedAlwaysUpdate)
		} // while ECInd
		
		return Result;
	}


	protected int updateUserModuleAnsiCComment_findBegComment( TStringList Module )
	{
		int Result = 0;
		int indLastCmtChar = 0;
		
		if( !Module.get(0).startsWith("/*") )
		{
			throw ExceptionDelphi.Create("start comment at the beggining not found");
		}
		for(  ; ; Result++ )
		{
			final String strFound = Module.get(Result);
			indLastCmtChar = 1+strFound.indexOf("*/");
			if( indLastCmtChar >0 )
			{
				break;
			}
		}
		if( !"*/".contentEquals( SYSTEM.Copy( Module.get(Result), Module.get(Result).length() -1, 2 ) ) )
		{
			throw ExceptionDelphi.Create("end comment at the beggining not found");
		}
		
		return Result;
	}
	
	protected int updateUserModuleAnsiCComment_findEndComment( TStringList Module )
	{
		int Result;
		int indLastCmtChar;
		
		// Trailing blank lines are skipped. The last non-blank line must end the closing comment,
		// and the result is the line that opens it.
		for( Result = Module.count()-1 ; ; Result-- )
		{
			if( Module.get(Result).trim().length() != 0 )
			{
				break;
			}
		}
		
		if( !"*/".contentEquals( SYSTEM.Copy( Module.get(Result), Module.get(Result).length() -1, 2 ) ) )
		{
			throw ExceptionDelphi.Create("end comment at the end not found");
		}
		for(  ; ; Result-- )
		{
			final String strFound = Module.get(Result);
			indLastCmtChar = 1+strFound.indexOf("/*");
			if( indLastCmtChar >0 )
			{
				break;
			}
		}
		
		if( !Module.get(Result).trim().startsWith("/*") )
		{
			throw ExceptionDelphi.Create("start comment at the end not found");
		}
		
		return Result;
	}
	

	/**
	 * Replaces the user module's header and trailer comments with the generated ones and keeps
	 * everything in between.
	 */
	protected void updateUserModuleAnsiCComment( TStringList UserModule, TStringList GeneratedModule )
	{
		int GenComment = updateUserModuleAnsiCComment_findBegComment( GeneratedModule );
		int UsrComment = updateUserModuleAnsiCComment_findBegComment( UserModule );
		
		for( ; UsrComment>=0; UsrComment-- )
		{
			UserModule.delete(0);
		}
		// Inserting the generated lines in reverse at index 0 keeps their order.
		for( ; GenComment>=0; GenComment-- )
		{
			UserModule.insert( 0, GeneratedModule.get( GenComment ) );
		}
		
		//// end comment of user module
		GenComment = updateUserModuleAnsiCComment_findEndComment( GeneratedModule );
		// The trailer is searched only after the header swap, because that swap shifts user line
		// indices.
		UsrComment = updateUserModuleAnsiCComment_findEndComment( UserModule );
		
		// This removes the trailing comment and any blank lines after it. The generated trailer is
		// then copied as-is, including its own blank lines.
		for(  ; UserModule.count()>UsrComment; )
		{
			UserModule.delete( UsrComment );
		}
		for( ; GeneratedModule.count()>GenComment; GenComment++ )
		{
			UserModule.add( GeneratedModule.get( GenComment ));
		}
		
	}

	// create on demand
	@NonNull
	protected TStringList getUserModuleGenChangesDescr( final @NonNull String UserModuleRelPath )
	{
		TStringList result;
		int Ind;
		
		// Entries are keyed by the relative path, which must carry a file extension.
		DelphiSystem.Assert( SysUtilsReplacement.extractFileExt(UserModuleRelPath).length() != 0, "TProject.getUserModuleGenChangesDescr: extractFileExt(UserModuleRelPath) <> ''" );
		Ind = FPE_Sts.GenUserModuleSmartChangesDescr.indexOf( UserModuleRelPath );
		if( Ind<0 )
		{
			Ind = FPE_Sts.GenUserModuleSmartChangesDescr.addObject(UserModuleRelPath, new TStringList() );
		}
		
		result = (TStringList) FPE_Sts.GenUserModuleSmartChangesDescr.getObject(Ind);
		assert(result != null);
		return result;
	}

}

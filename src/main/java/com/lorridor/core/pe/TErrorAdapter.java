/*
 * Keeps a per-owner tree of error, warning, hint and information messages and running counters of
 * them for a processor status object. Messages enter through addError, addTypedError or
 * addOwnerError, which all funnel into add_Error. add_Error picks a display type from the type
 * bits, may echo to the console, updates the counters and files the text under a named branch. The
 * clear, delete and rename methods walk the same tree and undo the counters through deleteErrMsg,
 * so the totals stay consistent with the stored nodes. Readers export the tree as XML text, as
 * ExpertError objects or as plain lines; the mutating and exporting methods are synchronized on
 * the instance.
 */
package com.lorridor.core.pe;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.errors.ExpertError;
import com.lorridor.core.pe.PEtypes.TErrorType;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

import java.util.ArrayList;

/**
 * Each entry of FErrorTree is a branch: the string is the owner name and the object is a
 * TErrorRootNode whose ErrorMessages list holds prefixed message texts paired with TErrorMsgNode
 * type bits.
 */
public class TErrorAdapter extends TObject
{
  /*
	TErrorAdapter

	Purpose:
	Stringlist adapter for errors
*/
  public static final @NonNull TErrorType COUNTERS_INDEX_FIRST_DEV = TErrorType.errERROR;
  public static final @NonNull TErrorType COUNTERS_INDEX_LAST_DEV = TErrorType.errINTERNAL;
  public static final int COUNTERS_INDEX_FIRST = COUNTERS_INDEX_FIRST_DEV.ordinal();
  public static final int COUNTERS_INDEX_LAST = COUNTERS_INDEX_LAST_DEV.ordinal();
  /**
   * Size of the counter array: the count of ordinals from errERROR through errINTERNAL, both ends
   * included; the getters index it directly by TErrorType ordinal.
   */
  public static final int COUNTERS_NUM_ITEMS = 1 + COUNTERS_INDEX_LAST - COUNTERS_INDEX_FIRST;

  /**
   * Nesting counter for setErrorsEnabled; it starts at zero, and errors are recorded only while it
   * is zero or above.
   */
  public int FErrorsEnabled;
  /**
   * Running totals per counter type, raised in add_Error and lowered in deleteErrMsg, never below
   * zero on the lowering path.
   */
  public int[] FCounters;
  /**
   * Counts messages counted as errERROR whose type bits lack errTOOL_MASK.
   */
  public int FNonToolErrorsCounter;
  public TStringList FErrorTree;
  /**
   * Read by addError, whose CompTesting value decides which extra mask bits go onto errors
   * reported for TCompPred nodes.
   */
  TPE_Sts FPE_Sts; //parent info

  @Override
  public void _init() {
    if (_init_called)
      return;

    super._init();

    // Allocated here rather than at the field so that _init runs only once per instance, guarded
    // by _init_called.
    FCounters = new int[COUNTERS_NUM_ITEMS];
  }

  public void _copy(TErrorAdapter _origin) {
    FErrorsEnabled = _origin.FErrorsEnabled;
    // The destination array must already exist, which holds because every constructor calls _init
    // first.
    System.arraycopy(_origin.FCounters, 0, FCounters, 0, COUNTERS_NUM_ITEMS);
    FNonToolErrorsCounter = _origin.FNonToolErrorsCounter;
    // Only references are copied, so the clone and the source share one error tree and one status
    // object.
    FErrorTree = _origin.FErrorTree;
    FPE_Sts = _origin.FPE_Sts;
  }

  public Object _clone() {
    TErrorAdapter dest = new TErrorAdapter();
    dest._copy(this);
    return dest;
  }

  public TErrorAdapter()
  {
    _init();
  }
	public TErrorAdapter(TPE_Sts PE_Sts)
  {
    int i;
    TEnqueuedErrorObj ErrorObj;

    _init();
    i = 0;
    ErrorObj = null;

		FPE_Sts = PE_Sts;
    FErrorTree = new TStringList();

		//migrate errors enqueued into buffer to real error tree
		synchronized(ErrorAdapter.class)
		{
			// The lock on ErrorAdapter.class guards the shared pending queue, so no other holder
			// of that lock can see it half drained.
			if(ErrorAdapter.EnqueuedErrorsList != null)
			{
				for(i=0; i <= ErrorAdapter.EnqueuedErrorsList.count()-1; i++)
				{
					ErrorObj = (TEnqueuedErrorObj) ErrorAdapter.EnqueuedErrorsList.get(i);

					addOwnerError(ErrorObj.ETypes, ErrorObj.OwnerName.toString(), ErrorObj.ErrorStr.toString());

					ErrorObj.Destroy(); ErrorObj = null;
					// Clearing the slot after destroying the entry leaves the list holding no
					// reference to the destroyed object.
					ErrorAdapter.EnqueuedErrorsList.put(i, null); //memory leak protection
				}
				// Destroying and nulling the queue means only the first adapter built after errors
				// were queued receives them.
				SysUtils.DestroyNotNil(ErrorAdapter.EnqueuedErrorsList);
				ErrorAdapter.EnqueuedErrorsList = null;
			}
		}
  }

  /**
   * Clearing first with an empty owner name visits every branch and routes each removal through
   * deleteErrMsg before the tree itself is destroyed; reversing the order would leave
   * clearErrorsForOwner with no tree to read.
   */
  @Override
  public void Destroy()
  {
    //remove all errors
    clearErrorsForOwner(63, "", null);

    SysUtils.DestroyNotNil(FErrorTree);
    FErrorTree = null;
    super.Destroy();
  }

	public synchronized boolean getErrorsEnabled(){
		// Example: two disable calls give -2, one enable gives -1 and errors stay off, a second
		// enable gives 0 and they are on again.
		if (FErrorsEnabled >= 0)
			return true;
		else
      return false;
  }

	public synchronized void setErrorsEnabled(boolean Enbl){
  /*--- Enabling works as a counter so that nested calls can be paired:
	disabling decrements it, enabling increments it back up to zero.
	Errors are enabled while the counter is not negative. ---*/

		if(Enbl){
			// Enabling never raises the counter above zero, so extra enable calls cannot bank
			// credit against later disables.
			if (FErrorsEnabled < 0)
				FErrorsEnabled++; //INC Enabled flag
		}
		else
			FErrorsEnabled--; //DEC Enabled flag
  }

  public int getNumErrors(){
		// This total also includes small errors and internal errors, because add_Error books both
		// of them under errERROR.
		return FCounters[TErrorType.errERROR.ordinal()];
  }

  public int getNumIntErrors(){
    return FCounters[TErrorType.errINTERNAL.ordinal()];
  }

	public int getNumNonToolErrors(){
		return FNonToolErrorsCounter;
  }

  public int getNumWarnings(){
	  return FCounters[TErrorType.errWARN.ordinal()];
  }

  public int getNumHints(){
	  return FCounters[TErrorType.errHINT.ordinal()];
  }

  public synchronized void deleteErrMsg(TStringList ErrorMessages, int MsgInd){
	  TErrorMsgNode MsgNode;
    TErrorType ETypeCntr;

		// Counters are lowered by the same type priority that add_Error used when raising them, so
		// one delete undoes one add.
		MsgNode = ((TErrorMsgNode)ErrorMessages.getObject(MsgInd));
		//decrement main counters (0x23: error, small error or internal error)
		if((0x23 & MsgNode.ErrorTypes) != 0)
		{
			ETypeCntr = TErrorType.errERROR;
		}
    else if((PEtypes.errWARN_MASK & MsgNode.ErrorTypes) != 0)
    {
			ETypeCntr = TErrorType.errWARN;
    }
    else if((PEtypes.errHINT_MASK & MsgNode.ErrorTypes) != 0)
    {
			ETypeCntr = TErrorType.errHINT;
    }
    else if((PEtypes.errINFORMATION_MASK & MsgNode.ErrorTypes) != 0)
    {
			ETypeCntr = TErrorType.errINFORMATION;
    }
    else
    {
      //empty errMsg
			ETypeCntr = TErrorType.errERROR; //default switch
    }

		// The floor at zero keeps the counter from going negative if a message is deleted after a
		// counter was reset by other means.
		if(FCounters[ETypeCntr.ordinal()] > 0)
			FCounters[ETypeCntr.ordinal()]--;

		// Internal errors have their own counter in addition to the errERROR one, so both are
		// lowered, matching the double increment in add_Error.
		if((PEtypes.errINTERNAL_MASK & MsgNode.ErrorTypes) != 0){
			if(FCounters[TErrorType.errINTERNAL.ordinal()] > 0)
				FCounters[TErrorType.errINTERNAL.ordinal()]--;
    }

		//decrement FNonToolErrorsCounter (only for real_error && non_tool_generated errors)
		if((ETypeCntr == TErrorType.errERROR)){
			// Only messages counted as errERROR and lacking the tool bit were counted in
			// FNonToolErrorsCounter, so only those decrease it.
			if(((PEtypes.errTOOL_MASK & MsgNode.ErrorTypes) == 0)){
				if((FNonToolErrorsCounter > 0))
					FNonToolErrorsCounter--;
      }
    }

		// The entry is removed from the list before its node is destroyed, so the list never holds
		// a destroyed object.
		ErrorMessages.delete(MsgInd);
		MsgNode.Destroy(); MsgNode = null;
  }

  public synchronized int clearErrorsForOwner(int ETypes, String OwnerName, TPrjNode NodeData){
    int Result = 0;
    TErrorRootNode RootNode;
    int Ind, IndMsg;
	  TErrorMsgNode MsgNode;
	  TStringList ErrorMessages;

    Result = 5; //5: neutral, 1: error kept, 2: warning kept, 20: hint kept

    RootNode = null;
    IndMsg = 0;
    MsgNode = null;
    ErrorMessages = null;

    // When the error-mask bit is requested, bit 0 is taken out of ETypes and plain error messages
    // are matched by the narrower 0x301 test below instead of by that bit.
    boolean NonToolGenerErrors = ((ETypes & PEtypes.errERROR_MASK) != 0);
    if(NonToolGenerErrors)
      ETypes &= ~1; //remove flag

    Ind = FErrorTree.count(); //iterate in the inverse order to use indexes
    while((Ind > 0))
    {
      Ind--;
      if((OwnerName.length() == 0 || (FErrorTree.get(Ind).contentEquals(OwnerName))))
      {
        // An empty OwnerName matches every branch; otherwise only branches whose name equals it
        // exactly are visited.
        RootNode = (TErrorRootNode)FErrorTree.getObject(Ind);
        ErrorMessages = RootNode.ErrorMessages;
        IndMsg = ErrorMessages.count();
        while((IndMsg > 0))
        {
          IndMsg--;
          MsgNode = ((TErrorMsgNode)ErrorMessages.getObject(IndMsg));
          //----------
          //kept messages: not of the requested types and not a non-tool error when those are requested
          if(!((MsgNode.ErrorTypes & ETypes) != 0 || ((NonToolGenerErrors) && (MsgNode.ErrorTypes & 0x301) == 1)))
          {
            // Kept messages with any 0x700 bit set leave Result unchanged.
            if(!((MsgNode.ErrorTypes & 0x700) != 0))
            {
              if((MsgNode.ErrorTypes & 0x23) != 0)
                Result = 1;
              else if((MsgNode.ErrorTypes & PEtypes.errWARN_MASK) != 0)
              {
                // Priority is error 1, then warning 2, then hint 20. Example: a kept hint then a
                // kept warning go 5 to 20 to 2, and once Result is 1 no later message changes it.
                if(Result == 5 || Result == 20)
                  Result = 2;
              }
              else if((MsgNode.ErrorTypes & PEtypes.errHINT_MASK) != 0){
                if(Result == 5) Result = 20;
              }
            }
            // Deletion runs only for messages that matched, either by a requested type bit or,
            // when non-tool errors were requested, by having exactly bit 0 among the 0x301 bits.
            continue;
          }
          //----------
          deleteErrMsg(ErrorMessages, IndMsg); //fully remove errorType
        }
        // Emptiness is tested after the backward message walk; a branch left with kept messages
        // survives.
        if((ErrorMessages.count() == 0))
        {
          //delete potentially empty RootNode/branch (do it after inverse index ErrorMessages iteration to use index)
          RootNode.Destroy();
          FErrorTree.delete(Ind);
        }
      }
    }
    return Result;
  }

  private synchronized void add_Error(int ETypes, String ownerName, String errorMsg, TPrjNode nodeData){
    String Str;
    TErrorType EType;
    TErrorRootNode RootNode;
    int Ind;
    String NodeDataId;
    TErrorMsgNode MsgNode;

    Str = "";
    RootNode = null;
    NodeDataId = "";
    MsgNode = null;

    // The first matching mask in this order wins, so a message carrying both internal and error
    // bits is typed as internal.
    if((ETypes & PEtypes.errINTERNAL_MASK) != 0)
    {
      EType = TErrorType.errINTERNAL;
    }
    else if((ETypes & PEtypes.errERROR_MASK) != 0)
    {
      EType = TErrorType.errERROR;
    }
    else if((ETypes & PEtypes.errSMALLERROR_MASK) != 0)
    {
      EType = TErrorType.errSMALLERROR;
    }
    else if((ETypes & PEtypes.errWARN_MASK) != 0)
    {
      EType = TErrorType.errWARN;
    }
    else if((ETypes & PEtypes.errHINT_MASK) != 0)
    {
      EType = TErrorType.errHINT;
    }
    else if((ETypes & PEtypes.errINFORMATION_MASK) != 0)
    {
      EType = TErrorType.errINFORMATION;
    }
    else
    {
      // Assert is called with false, reporting that no known type bit was present; the error type
      // is used from here on.
      DelphiSystem.Assert(false, "TErrorAdapter.add_Error: Unknown error type");
      EType = TErrorType.errERROR; //default switch
    }

    //CDE "messages" ----
    if((ETypes & PEtypes.errDEVELOPMENT_LOG_MASK) != 0)
    {
      // With development debugging off the message is dropped entirely and never reaches the tree
      // or the counters.
      if(!PEDebug.isCDEdebug())
      {
        return;
      }

      if(nodeData!=null)
      {
        Utils_Console.logConsole_CDE(nodeData.getNodeNameWithType() + ": " + errorMsg);
      }
      else if(ownerName.length() == 0)
      {
        Utils_Console.logConsole_CDE(errorMsg);
      }
      else
      {
        //strip the development marker prefix
        if(errorMsg.startsWith("{{DEVELOPMENT}} "))
        {
          Utils_Console.logConsole_CDE(ownerName + ": " + errorMsg.substring("{{DEVELOPMENT}} ".length()));
        }
        else
        {
          Utils_Console.logConsole_CDE(ownerName + ": " + errorMsg);
        }
      }

      // With debugging on, the development bit is subtracted after logging and processing
      // continues, so the message can also be stored below.
      ETypes -= PEtypes.errDEVELOPMENT_LOG_MASK;
    }

    //INTERNAL "messages" ----
    if((ETypes & PEtypes.errINTERNAL_LOG_MASK) != 0)
    {
      // Same pattern as the development branch: without internal debugging the message stops here,
      // otherwise the log bit is stripped and storage continues.
      if(!PEDebug.isFSLdebug())
      {
        return;
      }

      if((nodeData!=null))
        Utils_Console.logConsoleError_Internal(nodeData.getNodeNameWithType() + ": " + errorMsg);
      else if(ownerName.length() == 0)
        Utils_Console.logConsoleError_Internal(errorMsg);
      else
      {
        //strip the internal marker prefix
        if(errorMsg.startsWith("{{INTERNAL}} "))
        {
          Utils_Console.logConsoleError_Internal(ownerName + ": " + errorMsg.substring("{{INTERNAL}} ".length()));
        }
        else
        {
          Utils_Console.logConsoleError_Internal(ownerName + ": " + errorMsg);
        }
      }

      ETypes -= PEtypes.errINTERNAL_LOG_MASK;
    }

    //return on disabled errors
    if(!(getErrorsEnabled()))
    {
      return;
    }

    //------------------<error adding routines>----------------
    TErrorType ETypeCntr = EType; //default: counter of the same type as E Type
    // Example: an internal error raises the errERROR slot here and, through the internal mask test
    // below, the errINTERNAL slot as well.
    if ((EType == TErrorType.errSMALLERROR) || (EType == TErrorType.errINTERNAL))
      ETypeCntr = TErrorType.errERROR; //small errors are assigned to error counter

    // Counting happens before the duplicate check; the duplicate branch below undoes these
    // increments.
    FCounters[ETypeCntr.ordinal()]++;

    if ((ETypes & PEtypes.errINTERNAL_MASK) != 0)
      FCounters[TErrorType.errINTERNAL.ordinal()]++;

    //FNonToolErrorsCounter - only for errors counted as errERROR
    //that are not generated by a tool
    if ((ETypeCntr == TErrorType.errERROR) )
      if (((ETypes & PEtypes.errTOOL_MASK) == 0))
        FNonToolErrorsCounter++;

    //Handle 0-length owner name!
    if (ownerName.length() == 0)
      Str = "Other errors:";
    else
      Str = ownerName;

    // The project node id is what lets two branches share an owner name yet stay separate per
    // project node.
    NodeDataId = Cnfgrtns.getProjectNodeStrId(nodeData);

    //find an existing branch
    Ind = FErrorTree.count();

    while((Ind > 0))
    {
      Ind--;

      // The search runs backward and stops at the first name match that also passes the node test.
      if (!(FErrorTree.get(Ind).contentEquals(Str)))
        continue;

      RootNode = ((TErrorRootNode)FErrorTree.getObject(Ind));

      //the branch matches if either side has no project node or both belong to the same node
      if ((nodeData == null) || (RootNode.ErrorPrjNode == null) ||
        NodeDataId.contentEquals(RootNode.PrjNodeId))
        break;

      RootNode = null;
    }

    // No acceptable branch was found, so a new one is appended under the owner name with the node
    // and its id recorded.
    if ((RootNode == null))
    { //add new branch
      RootNode = new TErrorRootNode();
      RootNode.ErrorPrjNode = nodeData;
      RootNode.PrjNodeId.setLength(0);
      RootNode.PrjNodeId.append(NodeDataId);
      FErrorTree.addObject(Str, RootNode);
    }

    //check whether the same message already exists
    Ind = RootNode.ErrorMessages.indexOf(EType.getErrorMessagePrefix() + errorMsg);
    // The key is the type prefix plus the text, so the same text under a different display type is
    // not a match.
    if ((Ind >= 0)) {
      //check preexisting same error
      MsgNode = ((TErrorMsgNode)RootNode.ErrorMessages.getObject(Ind));
      // A duplicate is only skipped when the stored type bits equal ETypes exactly; with other
      // bits a new node is added even for the same text.
      if (MsgNode.ErrorTypes == ETypes) {
        //decrement error counters
        FCounters[ETypeCntr.ordinal()]--;

        if ((ETypes & PEtypes.errINTERNAL_MASK) != 0)
        {
          FCounters[TErrorType.errINTERNAL.ordinal()]--;
        }

          //decrement FNonToolErrorsCounter
        if ((ETypeCntr == TErrorType.errERROR) )   //only for real_error errors
        {
          if (((ETypes & PEtypes.errTOOL_MASK) == 0) )
          {
            FNonToolErrorsCounter--;
          }
        }
        return; //existing prefix && ETypes - do nothing
      }
    }

    //else add errorMsg+ETypes NODE
    //nested node... for ETypes
    MsgNode = new TErrorMsgNode(ETypes);
    //add prefix ("E:", "W:",...)
    RootNode.ErrorMessages.addObject(EType.getErrorMessagePrefix() + errorMsg, MsgNode);
  }

  public synchronized void addError(TErrorType errType, String errorMsg, TPrjNode PrjNode){
    int ETypes;
    String RootNodeName;

    // One bit per TErrorType, taken from the ordinal; for example an ordinal of 2 gives 4.
    ETypes = 1 << errType.ordinal();
    // Under internal debugging an internal log message is both logged to the console and stored as
    // an internal error.
    if (PEDebug.isFSLdebug() && errType == TErrorType.errINTERNAL_LOG)
      ETypes = PEtypes.errINTERNAL_LOG_MASK | PEtypes.errINTERNAL_MASK; //internal console message and internal error

    if ((PrjNode != null))
    {
      RootNodeName = PrjNode.getNodeName();

      // Only TCompPred nodes receive the testing bits; for other node types ETypes is left as
      // computed above.
      if (PrjNode instanceof TCompPred)
        switch(FPE_Sts.CompTesting)
        {
          case ctCHG: ETypes |= PEtypes.errCHG_MASK;
          break;

          case ctTST: ETypes |= PEtypes.errTST_MASK;
          break;

          case ctTS2: ETypes |= PEtypes.errTS2_MASK;
          break;

          case ctUSR_SET_REG: ETypes |= PEtypes.errTOOL_MASK; //ctNONE: do nothing
          break;

          default:
          break;
        }

      // Internal log messages use the node name with its type as the branch name, so they form a
      // branch separate from the node's ordinary errors.
      if(errType == TErrorType.errINTERNAL_LOG)
        RootNodeName = PrjNode.getNodeNameWithType();
    }
    else
      RootNodeName = "Processor Expert";

    // Passing PrjNode lets add_Error file the message under the branch tied to this node's id.
    add_Error(ETypes, RootNodeName, errorMsg, PrjNode);
  }

  public synchronized void addTypedError(int errTypes, String errorMsg, TPrjNode PrjNode){
    String RootNodeName;

    // Unlike addError, the caller supplies the full type bit set, so no testing bits are added
    // here.
    if((PrjNode != null))
      RootNodeName = PrjNode.getNodeName();
    else
      RootNodeName = "Processor Expert";

    add_Error(errTypes, RootNodeName, errorMsg, PrjNode);
  }

  public synchronized void addOwnerError(int errTypes, String ownerName, String errorMsg){
    // With a null node, add_Error matches any existing branch of this owner name regardless of its
    // project node.
    add_Error(errTypes, ownerName, errorMsg, null);
  }

  @Deprecated
  public void showErrors(boolean SetFocusIfErrors){
  }

  public synchronized int clearErrorsForDevice(String DevName, String TypChybyAndErrorText, boolean KeepChgMsgs, boolean KeepTstMsgs, TPrjNode NodeData){
    int Result = 0;
    int Ind, IndMsg;
    TErrorRootNode RootNode;
    TErrorMsgNode ErrMsg;
    String NodeDataId;

    // Result is never changed later in this method, so it always returns 5.
    Result = 5;
    Ind = 0;
    RootNode = null;
    ErrMsg = null;
    NodeDataId = "";

    //branches are matched by name and by project node id
    NodeDataId = Cnfgrtns.getProjectNodeStrId(NodeData);

    Ind = FErrorTree.count(); //iterate in the inverse order to use indexes
    while((Ind > 0))
    {
      Ind--;
      RootNode = ((TErrorRootNode)FErrorTree.getObject(Ind));
      // A branch is cleared only if both its name and its stored project node id match; branches
      // with the same name but another node are untouched.
      if((FErrorTree.get(Ind).contentEquals(DevName)))
        if((new String(RootNode.PrjNodeId).contentEquals(NodeDataId)))
        {
          IndMsg = RootNode.ErrorMessages.count();
          while((IndMsg > 0))
          {
            IndMsg--;
            // The compared text is the stored key, which includes the type prefix added by
            // add_Error, so a filter text must include that prefix to match.
            ErrMsg = ((TErrorMsgNode)RootNode.ErrorMessages.getObject(IndMsg));
            assert ErrMsg != null;

            // The empty branches keep a message. Messages pass through four filters in turn: kept
            // change bits, kept test bits, any 0x300 bit, and a text mismatch when a text is
            // given.
            if((KeepChgMsgs) && ((ErrMsg.ErrorTypes & PEtypes.errCHG_MASK) != 0))
            {}
            else if((KeepTstMsgs) && ((ErrMsg.ErrorTypes & PEtypes.errTST_MASK) != 0))
            {}
            else if(((ErrMsg.ErrorTypes & 0x300) != 0))
            {}
            else if(((TypChybyAndErrorText.length() != 0) && !(RootNode.ErrorMessages.get(IndMsg).contentEquals(TypChybyAndErrorText))))
            {}
            else
              deleteErrMsg(RootNode.ErrorMessages, IndMsg); //fully remove error/warn/info/hint type
          }

          //delete potentially empty RootNode/branch (do it after inverse index ErrorMessages iteration to use index)
          if(RootNode.ErrorMessages.count() == 0)
          {
            // Here the entry is removed from the tree before the node is destroyed.
            FErrorTree.delete(Ind);
            RootNode.Destroy();
          }
        }
    }

    return Result;
  }

  public synchronized void compNameChanged(TPrjNode PrjNode, String OldName, String NewName){
    int Ind;
    TErrorRootNode RootNode;
    String NodeDataId;

    Ind = 0;
    RootNode = null;
    NodeDataId = "";
    NodeDataId = Cnfgrtns.getProjectNodeStrId(PrjNode);

    // All branches with the old name that belong to this node are processed, not just the first
    // one found.
    Ind = FErrorTree.count();
    while((Ind > 0))
    {
      Ind--;
      RootNode = ((TErrorRootNode)FErrorTree.getObject(Ind));
      //if data are matching (check separately for each TProjectNode) -> set new NodeName
      //- you must do it here! when NewName=="" -> no rename atomic op is possible
      if((FErrorTree.get(Ind).contentEquals(OldName)))
        if(RootNode.ErrorPrjNode == PrjNode || (NodeDataId.length() != 0 && RootNode.PrjNodeId.toString().contentEquals(NodeDataId)))
        {
          // An empty new name means delete: each message goes through deleteErrMsg so the counters
          // drop with it, and then the branch is removed.
          if(NewName.length() == 0)
          {
            //simulate delete of whole branch...
            //all not automatically deleted errors have be deleted here!
            while(RootNode.ErrorMessages.count() > 0)
              deleteErrMsg(RootNode.ErrorMessages, 0);

            // Index 0 is deleted repeatedly because each delete shifts the rest of the list down.
            RootNode.Destroy(); RootNode = null;
            FErrorTree.delete(Ind);
          }
          else //rename
            FErrorTree.put(Ind, NewName);
        }
    }
  }

  private @NonNull String getXmlContent_getMsgType(int ErrorTypes)
  {
    String Result;

    Result = "";
    // The checks follow the same priority as deleteErrMsg, so the reported type matches the
    // counter the message was booked under.
    if((ErrorTypes & 0x23) != 0)
      Result = "error";
    else if((ErrorTypes & PEtypes.errWARN_MASK) != 0)
      Result = "warning";
    else if((ErrorTypes & PEtypes.errHINT_MASK) != 0)
      Result = "hint";
    else if((ErrorTypes & PEtypes.errINFORMATION_MASK) != 0)
      Result = "information";
    else
    {
      // Unknown type bits are reported through Assert and then shown as "error".
      DelphiSystem.Assert(false, "Unsupported ErrorTypes");
      Result = "error"; //Unsupported ErrorType type
    }
    return Result;
  }

  public synchronized String getXmlContent()
  {
    StringBuilder Result;
    int RootInd, MsgInd;
    TErrorRootNode RootNode;
    TErrorMsgNode ErrNode;

    Result = new StringBuilder();
    RootInd = 0;
    MsgInd = 0;
    RootNode = null;
    ErrNode = null;

    Result.setLength(0);
    // Lines are separated by a carriage return alone, and owner names and message texts pass
    // through toXMLformat before being inserted.
    Result.append("<Messages>");
    for(RootInd = 0; RootInd <= FErrorTree.count()-1; RootInd++)
    {
      Result.append('\r').append("  <MsgOwner name=\"");
      Result.append(Utils_XML_Cnv.toXMLformat(FErrorTree.get(RootInd)));
      Result.append('"');
      RootNode = ((TErrorRootNode)FErrorTree.getObject(RootInd));
      // The compID attribute is written only for branches whose project node is a TCompnt.
      if((RootNode.ErrorPrjNode != null))
        if((RootNode.ErrorPrjNode instanceof TCompnt))
        {
          Result.append(" compID=\"");
          Result.append(String.valueOf(RootNode.ErrorPrjNode.getNumbId()));
          Result.append('"');
        }
      Result.append('>');

      // The message text written is the stored key, type prefix included.
      for(MsgInd = 0; MsgInd <= RootNode.ErrorMessages.count()-1; MsgInd++)
      {
        ErrNode = ((TErrorMsgNode)RootNode.ErrorMessages.getObject(MsgInd));
        Result.append('\r').append("    <Msg type=\"");
        Result.append(Utils_XML_Cnv.toXMLformat(getXmlContent_getMsgType(ErrNode.ErrorTypes)));
        Result.append("\">");
        Result.append(Utils_XML_Cnv.toXMLformat(RootNode.ErrorMessages.get(MsgInd)));
        Result.append("</Msg>");
      }
      Result.append('\r').append("  </MsgOwner>");
    }
    Result.append('\r').append("</Messages>");
    return Result.toString();
  }

 public synchronized ExpertError[] getAllErrorMessages()
 {
   TErrorRootNode RootNode;
   TErrorMsgNode ErrNode;
   String owner;
   ExpertError errMsg;
   String compIDStr;
   IComponentReference componentRef;
   int rootInd;
   int msgInd;
   int maxRootIndex;
   int maxErrMsgIndex;

   RootNode = null;
   ErrNode = null;
   ArrayList<ExpertError> messages;
   messages = new ArrayList<>();

   // Owner, component id and reference are resolved once per branch and shared by every
   // ExpertError built for that branch.
   maxRootIndex = FErrorTree.count()-1;
   for(rootInd = 0; rootInd <= maxRootIndex; rootInd++)
   {
     owner = FErrorTree.get(rootInd);
     compIDStr = null;
     componentRef = null;
     RootNode = ((TErrorRootNode)FErrorTree.getObject(rootInd));
     if(RootNode.ErrorPrjNode != null)
     {
       // Non-component branches keep a null compId and a null reference.
       if(RootNode.ErrorPrjNode instanceof TCompnt)
       {
         compIDStr = String.valueOf(RootNode.ErrorPrjNode.getNumbId());
         if(RootNode.ErrorPrjNode instanceof TCompnt)
           componentRef = ((TCompnt)RootNode.ErrorPrjNode).getComponentReference();
       }
     }

    maxErrMsgIndex =  RootNode.ErrorMessages.count()-1;
    for(msgInd = 0; msgInd <= maxErrMsgIndex; msgInd++)
    {
      errMsg = new ExpertError();
      errMsg.setOwner(owner);
      errMsg.setCompId(compIDStr);
      errMsg.setComponentReference(componentRef);

      ErrNode = ((TErrorMsgNode)RootNode.ErrorMessages.getObject(msgInd));
       //message type codes: 2 error, 1 warning, 0 hint, 3 information
       if((ErrNode.ErrorTypes & 0x23) != 0)
       {
         errMsg.setType(2);
       }
       else if((ErrNode.ErrorTypes & PEtypes.errWARN_MASK) != 0)
       {
         errMsg.setType(1);
       }
       else if((ErrNode.ErrorTypes & PEtypes.errHINT_MASK) != 0)
       {
         errMsg.setType(0);
       }
       else if((ErrNode.ErrorTypes & PEtypes.errINFORMATION_MASK) != 0)
       {
         errMsg.setType(3);
       }
       else
       {
         DelphiSystem.Assert(false, "Unsupported ErrorTypes");
         errMsg.setType(2); //Unsupported ErrorType type
       }

       // Messages with a generator bit get a "Generator: " prefix in front of the stored key.
       if((ErrNode.ErrorTypes & PEtypes.errGENER_MASK) != 0)
       {
         errMsg.setMessage("Generator: " + RootNode.ErrorMessages.get(msgInd));
       }
       else
       {
         errMsg.setMessage(RootNode.ErrorMessages.get(msgInd));
       }

       messages.add(errMsg);
     }
   }

   errMsg = null;
   ErrNode = null;
   // The array has exactly one entry per stored message across all branches, in tree order.
   ExpertError[] Result = new ExpertError[messages.size()];
   Result = messages.toArray(Result);

   return Result;
 }


 /**
  * Adds error messages as lines to the given list.
  * If OnlyRootName is not empty, only messages of that root are added; otherwise
  * all roots are added, each preceded by a header line with its name.
  * @param OnlyRootName
  * @param Content
  */
  public synchronized void getAllErrorMessages(String OnlyRootName, TStringList Content)
  {
    int RootInd, MsgInd;
    TErrorRootNode RootNode;
    TErrorMsgNode ErrNode;

    RootInd = 0;
    MsgInd = 0;
    RootNode = null;
    ErrNode = null;

    for(RootInd = 0; RootInd <= FErrorTree.count()-1; RootInd++)
    {
      RootNode = ((TErrorRootNode)FErrorTree.getObject(RootInd));

      // With a root name given, only branches of that exact name are listed and no header line is
      // written; several branches may share that name.
      if(OnlyRootName.length() != 0)
      {
        if(OnlyRootName.contentEquals(FErrorTree.get(RootInd)))
        {}//do nothing (JUST PRINT THIS NODE)
        else
          continue; //not the node we want to get the errors for
      }
      else
        Content.add(FErrorTree.get(RootInd)+":");

      for(MsgInd = 0; MsgInd <= RootNode.ErrorMessages.count()-1; MsgInd++)
      {
        ErrNode = ((TErrorMsgNode)RootNode.ErrorMessages.getObject(MsgInd));
        // Each line is " +-", then the type word from getXmlContent_getMsgType, then the stored
        // prefixed text, with no separator added between the type word and the text.
        Content.add(" +-"+getXmlContent_getMsgType(ErrNode.ErrorTypes)+ RootNode.ErrorMessages.get(MsgInd));
      }
    }
  }

}

/*
 * A folder node created by the user. The constructor fixes the node type, the given folder type,
 * the user-folder flag, a default name and the expanded state. It saves "CompNumb", "FolderType"
 * and "ExpandedAll" after the base folder name, all inside a "UserFolder" section. loading keeps
 * peSts.ProjectCompNumb above every loaded folder number.
 */
package com.lorridor.core.components;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.utils.NonNull;

public class TPrjUserFolder extends TPrjNamedNodeWithId {

  protected void initTypesFiles(String fileList) {
    assert false;
  }
  
	public void _init() {
	  if (_init_called) return;
	  super._init();
	}

	public void _copy(TPrjUserFolder _origin) {
	  super._copy(_origin);
	}
	 
	 public TPrjUserFolder(Cnfgrtns.TFldrType FolderType, @NonNull TPE_Sts PE_Sts)
	 {
	    super(PE_Sts);
	    _init();
		NodeType = Cnfgrtns.TNodeType.ntFOLDER;
		// NodeInfo exists here because _init ran during the base constructor.
		NodeInfo.FldrType	= FolderType;
		NodeInfo.UserFldr	= true;
		setNodeName("User Folder");
		Expanded = true;
	 }
	
	 public boolean loadState(TAbstractStorage strg, int options)
	 {
	   boolean Result = super.loadState(strg, options);
	   
	   // If this folder holds the number issued last, that number is handed back before loading.
	   // For example, with a counter of 8 and FCompNumb of 7, the counter drops to 7.
	   if( (peSts.ProjectCompNumb - 1) == FCompNumb )
	     peSts.ProjectCompNumb--;
	   
	   FCompNumb = strg.loadInt32("CompNumb", FCompNumb);
	   
	   // This keeps the counter past the loaded number. Continuing the example, a loaded 12 raises
	   // the counter to 13, while a loaded 3 leaves it at 7.
	   if( peSts.ProjectCompNumb <= FCompNumb )
	     peSts.ProjectCompNumb = FCompNumb + 1;
	   
	   // The stored id string is mapped back through FOLDER_TYPE_2_IDSTR. ftBEANS's string is the
	   // default when the key is absent, and ftBEANS is the fallback passed to string2enum.
	   NodeInfo.FldrType = Utils_Text.string2enum(strg.loadString("FolderType", Cnfgrtns.FOLDER_TYPE_2_IDSTR[Cnfgrtns.TFldrType.ftBEANS.ordinal()]),
	                 Cnfgrtns.FOLDER_TYPE_2_IDSTR, Cnfgrtns.TFldrType.ftBEANS);
	 
	   Expanded = strg.loadBoolean("ExpandedAll", Expanded);        
	   
	   return Result;
	 }
	
	 public boolean saveState(TAbstractStorage Strg)
	 {
	   boolean Result = super.saveState(Strg);
	   
	   Strg.saveInteger("CompNumb", FCompNumb);
	   Strg.saveString("FolderType", Cnfgrtns.FOLDER_TYPE_2_IDSTR[NodeInfo.FldrType.ordinal()].toString());
	   Strg.saveBoolean("ExpandedAll", Expanded);
	
	   
	   return Result;
	 }
	 
	 public boolean saveContent(TAbstractStorage Strg)
	 {
	  boolean Result = false;

	  Strg.saveSection("UserFolder", true);
	  Result = saveState(Strg);
	  Strg.saveSectionEnd("", "UserFolder", false);
	  
	  return Result;
	 }

}

/*
 * Inspector list item whose children are built from a text items file, or from an in-memory copy
 * of that file in BufferFileContent, with the file name kept in FItemsType. newItem reads that
 * text into a storage, takes the child class from its ListItem section, creates and loads the
 * child, names it, then applies the list's test settings to it. setItemsFile destroys the children
 * when the name changes. setItemsFile_ReloadContent instead writes this item and its children to
 * an in-memory XML storage and loads them back under the new name. saveItem and loadItem persist
 * BufferFileContent alongside the inherited state.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;

import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TListItemFromFile extends TListItem {

	// Text of the items file kept in memory; when set, it is used instead of reading ItemsFile.
	public TStringList BufferFileContent;

	/**
	 * Section names that wrap the saved state in setItemsFile_ReloadContent; the children section
	 * is nested inside the content section.
	 */
	@NonNull
	private static final String STORAGE_SECTION_IN_MEMORY_CONTENT = "ReloadContent";
	@NonNull
	private static final String STORAGE_SECTION_IN_MEMORY_CHILDREN = "ChildrenContent";

	@SuppressWarnings("PMD.UncommentedEmptyConstructor")
	public TListItemFromFile() {
		super();
		_init();
	}

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}

	public void _copy(TListItemFromFile _origin) {
		super._copy(_origin);
		// Assigns the reference, so the clone and the origin share one TStringList for the
		// buffered file content.
		BufferFileContent = _origin.BufferFileContent;
	}

	@Override
	public Object _clone() {
		TListItemFromFile dest = new TListItemFromFile();
		dest._copy(this);
		return dest;
	}

	public TListItemFromFile(TInspList FList) {
		super(FList);
		_init();
	}

	@Override
	// virtual
	public void Destroy() {
		SysUtils.DestroyNotNil(BufferFileContent);
		BufferFileContent = null;
		super.Destroy();
	}

	/**
	 * Returns the owning component when there is one, otherwise the filter of the list's PE
	 * settings, otherwise null; newItem needs it to locate and read the items file.
	 */
	@Nullable
	// virtual
	public IPackageFilter getPackageFilter() {
		TCompnt compnt;
		compnt = getOwnerComponent();
		if (compnt != null) {
			return compnt;
		}

		if (FList != null && FList.PE_Sts != null) {
			return FList.PE_Sts.getPackageFilter();

		}
		return null;
	}

	@Override
	// virtual
	public String getItemsFile() {
		return FItemsType;
	}

	public void setItemsFile(String NewValue) {
		// The comparison ignores case, so a name that differs only in case keeps the current
		// children and name.
		if (!NewValue.equalsIgnoreCase(getItemsFile())) {
			if (FChilds.getCount() > 0) {
				// Each pass destroys the first child, which is expected to leave FChilds; the
				// counter caps the passes at twice the starting count plus 256, e.g. 262 for three
				// children, then asserts and stops.
				for (int maxLoops = 2 * FChilds.getCount() + 256; FChilds.getCount() > 0;) {
					if (--maxLoops == 0) {
						DelphiSystem.Assert(false, "setItemsFile, maxLoops failed");
						break;
					}
					if (FChilds.getItem(0) != null) {
						FChilds.getItem(0).do_destroy();
					}
				}
			}
			FItemsType = NewValue;
			check();
			notifyItemChangedListeners_itemChanged();
		}
	}

	/**
	 * Unlike setItemsFile, keeps the existing children: the item and its children are written to a
	 * temporary XML storage and read back after the name has changed, so their values survive the
	 * switch.
	 */
	public void setItemsFile_ReloadContent(String relFileName) {

		if (!relFileName.equalsIgnoreCase(getItemsFile())) {
			// The new name is stored before saving, so the state is written with it in place.
			FItemsType = relFileName;

			// skladuju si obsah predchozich zarizeni a podrizenych komponent
			TXMLDOC_Storage tempStrg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
			tempStrg.saveSection(STORAGE_SECTION_IN_MEMORY_CONTENT, false);

			saveState(tempStrg, 2);

			tempStrg.saveSection(STORAGE_SECTION_IN_MEMORY_CHILDREN, false);

			FChilds.saveState(tempStrg, null, 3);

			tempStrg.saveSectionEnd("", STORAGE_SECTION_IN_MEMORY_CHILDREN, false);

			tempStrg.saveSectionEnd("", STORAGE_SECTION_IN_MEMORY_CONTENT, false);

			// The same storage is switched to reading and positioned at the outer section before
			// loading.
			tempStrg.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
			tempStrg.loadCorrectSection(STORAGE_SECTION_IN_MEMORY_CONTENT);

			FItemsType = "";

			// --- reload dat komponenty
			TCpu targetCpu = getTargetProcessor();
			// Loading runs inside a resource-changing transaction of the target processor only
			// when that processor exists and is enabled; the finally block tests the same
			// condition to close it.
			if (targetCpu != null && targetCpu.getCompEnabled()) {
				targetCpu.startResChangingTransaction(false);
			}
			try {

				loadState(tempStrg, 2);

				// Children are reloaded only if their nested section is present.
				if (tempStrg.loadCorrectSection(STORAGE_SECTION_IN_MEMORY_CHILDREN)) {
					FChilds.load_State(tempStrg, 0, 2);
				}
			} finally {
				if (targetCpu != null && targetCpu.getCompEnabled()) {
					targetCpu.finalizeResChangingTransaction();
				}
			}

			check();
			notifyItemChangedListeners_itemChanged();
		}
	}

	@Override
	// virtual
	public void saveItem(TAbstractStorage strg, int options) {
		super.saveItem(strg, options);
		if (BufferFileContent != null) {
			strg.saveText("BufferFileContent", BufferFileContent);
		}

	}

	@Override
	// virtual
	public void loadItem(TAbstractStorage strg) {
		super.loadItem(strg);
		// Reads the buffer only when the storage reports its entry, creating the list on first use
		// and otherwise refilling the existing one.
		if (strg.isCorrectName("BufferFileContent")) {
			if (BufferFileContent == null) {
				BufferFileContent = new TStringList();
			}
			strg.loadText("BufferFileContent", BufferFileContent);
		}
	}

	/**
	 * Creates one child from the items file and returns it, or null when adding is disabled, the
	 * limit is reached, the file is missing or loading fails.
	 */
	@Override
	// virtual
	public IPEInspectorItem newItem() {

		if (!FList.PE_Sts.Insp_CanAddItems) {
			return null;
		}
		// A negative FMaxItems means no limit; with FMaxItems 4 and four children the call beeps
		// and returns null.
		if ((FMaxItems >= 0) && (FChilds.getCount() >= FMaxItems)) {
			Insp.error_Beep();
			return null;
		}

		TInspItem Result = null;
		TStringList StrList = null;
		String ClsName = "";
		boolean ItemTypeAsSection = false;
		TLinePos Line = new TLinePos();
		TStringList ItemTestSetting = null;
		TInspItem ItmSmb = null;
		TAbstractStorage Strg = null;
		TInspItem ChItm = null;
		String Sect = "";
		int SetLine = 0;

		String filePath = getItemsFile();
		assert filePath != null;

		try {
			IPackageFilter packageFilter = getPackageFilter();
			assert packageFilter != null;

			if (BufferFileContent != null) {
				// Works on a copy because StrList is destroyed after loading, which must not
				// destroy the buffer.
				StrList = new TStringList();
				StrList.assign(BufferFileContent);
			} else {
				// if the file is not found directly, try the Config\Compiler folder
				if (!Idea2Text.sysfileExists(filePath, packageFilter)) {
					// The prefixed path is tried only when the plain one is not found; if it is
					// also missing, the error is logged and null returned.
					filePath = "Config\\Compiler\\" + filePath; // soubor mohl byt nacten z \config\compiler -> nastavime mu tuto cestu
				}
				if (filePath.isEmpty() || !Idea2Text.sysfileExists(filePath, packageFilter)) {
					Utils_Console.logConsole_Internal("Critical Error: Cannot create list item of " + getItemNameSymbol() + ", because the file not found: " + getItemsFile()
							+ ComponentReferenceFactory.getSourceDirectory(packageFilter.getComponentRepository()));
					return null;
				}
				StrList = Idea2Text.loadSysFileToStringList(filePath, packageFilter);
			}
			if (StrList != null) {
				// Drawing is disabled and the main list locked while the child is created and
				// loaded; both are undone in the finally block.
				getMainList().disableDraw();
				getMainList().lock();
				try {
					// The storage factory receives the list by reference and may replace it, so
					// StrList is read back to destroy the list actually in use.
					SYSTEM_PPOINTER strListRef = new SYSTEM_PPOINTER(StrList);
					Strg = Utils_StorageTxt.createStorageForFileLoading(strListRef);
					StrList = (TStringList) strListRef.getValUnchecked();
					// The text must start with a ListItem section; otherwise the thrown error
					// reaches the catch block, which logs it and returns null.
					if (!Strg.loadCorrectSection("ListItem")) {
						throw ExceptionDelphi.Create("Error in file format");
					}
					// the item class is given either as a nested section name or as the Type value
					if (Strg.isCorrectSection()) {
						ClsName = Strg.loadSection();
						ItemTypeAsSection = true;
					} else {
						ClsName = Strg.loadString("Type", "");
						ItemTypeAsSection = false;
					}

					// The class name selects which inspector item class is instantiated; the child
					// is added before loading, so it is already in FChilds while it loads.
					Result = ClassRegistration.createNewInspItemClass(ClsName, this.FChilds);
					FChilds.add(Result);

					// Adding is blocked while the child loads and re-enabled in finally, even if
					// loading throws.
					FList.PE_Sts.Insp_CanAddItems = false;
					try {
						Result.loadItem(Strg);

						// A class given as a section is read to its end; a class given by Type
						// reads its links directly from the same level.
						if (ItemTypeAsSection) {
							Strg.skipUntilSectionEnd("", ClsName);
						} else {
							Result.loadLinks(Strg);
						}

						if (Strg.loadCorrectSection("Links")) {
							Result.FList.loadAllLinks(Strg, Result);
							Strg.skipUntilSectionEnd("EndOfLinks", "Links");
						}

						if (FItemsName.length() != 0) {
							if (getItemsNameFirstIndex() < 0) {
								Result.setItemName(FItemsName);
							} else {
								// With FItemsName "Port" and a first index of 1, the third child
								// gets 1 + 3 - 1, i.e. "Port3".
								Result.setItemName(FItemsName + String.valueOf(getItemsNameFirstIndex() + FChilds.getCount() - 1));
							}
						}
						if (FItemsSymb.length() != 0) {
							Result.setSymbol(FItemsSymb);
						}
						// The nested id uses the zero-based position of the new child, e.g.
						// FItemsNestId followed by 2 for the third child.
						renameItmSymbol(Result, 0, FItemsNestId + String.valueOf(FChilds.getCount() - 1));
					} finally {
						FList.PE_Sts.Insp_CanAddItems = true;
					}

					if (!FChildsChangedDisabled) {
						FChilds.itemChanged(null);
					}
				} finally {
					getMainList().unlock();
					getMainList().enableDraw();
					if (StrList != null) {
						StrList.Destroy();
					}
					if (Strg != null) {
						Strg.Destroy();
					}
				}
			}
			// Test settings are applied only when the list defines some; they are copied so that
			// symbol substitution leaves FItemTestSetting unchanged.
			if ((FItemTestSetting != null) && (FItemTestSetting.count() > 0)) {
				Line.L = 0;
				ItemTestSetting = new TStringList();
				try {
					ItemTestSetting.addStrings(FItemTestSetting);
					// ItemSymbol values ending with 0 are replaced by the symbols of the created children
					if (Result instanceof TGrupPrev && FChilds.getCount() > 1) {
						ItmSmb = ((TGrupPrev) Result).FChilds.getItem(0);
						while (true) {
							Sect = Utils_StrList.loadSection(ItemTestSetting, Line);
							// Stops at an empty section name, an _end_ section or the end of the
							// text.
							if (Sect.length() == 0 || "_end_".contentEquals(Sect) || Line.L >= ItemTestSetting.count()) {
								break;
							}
							if ("ItemTest".contentEquals(Sect) && Utils_StrList.isCorrectName(ItemTestSetting, Line, "ItemSymbol")) {
								SetLine = Line.L;
								Sect = Utils_StrList.loadString(ItemTestSetting, Line, "ItemSymbol", "");
								if ((Sect.length() > 0) && (Sect.charAt(Sect.length() - 1) == '0') && (ItmSmb != null)) {
									ItemTestSetting.put(SetLine, "ItemSymbol=" + ItmSmb.FSymbol);
								}
								if (ItmSmb instanceof TListItem) {
									((TListItem) ItmSmb).check();
								}
								ItmSmb = FChilds.getNextItem(ItmSmb, true);
							}
						}
						Line.L = 0;
					}
					SYSTEM_PPOINTER itemTestSettingRef = new SYSTEM_PPOINTER(ItemTestSetting);
					Strg = Utils_StorageTxt.createStorageForFileLoading(itemTestSettingRef);
					ItemTestSetting = (TStringList) itemTestSettingRef.getValUnchecked();

					// Test data is marked as loaded even when no ItemTestSetting section is found;
					// the tests of the child and of every child of a group are then checked.
					if (Strg.loadCorrectSection("ItemTestSetting") && Result != null) {
						Result.loadTest(Strg);
					}
					if (Result != null) {
						Result.getAutoTestData().setConfigLoaded();
					}
					Strg.Destroy();
					if (Result != null) {
						Result.checkTest();
						if (Result instanceof TGrupPrev) {
							if ((((TGrupPrev) Result).FChilds != null) && (((TGrupPrev) Result).FChilds.getCount() > 0)) {
								ChItm = ((TGrupPrev) Result).FChilds.getItem(0);
								while (ChItm != null) {
									ChItm.checkTest();
									ChItm = ((TGrupPrev) Result).FChilds.getNextItem(ChItm, false);
								}
							}
						}
					}
				} finally {
					if (ItemTestSetting != null) {
						ItemTestSetting.Destroy();
					}
				}
			}
			if (!FChildsChangedDisabled) {
				changed();
			}
			setButtonIcons();
			updStatusSign();
			notifyItemChangedListeners_childAdded(Result);
			notifyItemChangedListeners_itemChanged();
		} catch (Exception Ex) {
			// Any exception destroys the partly built child and logs the file path and reason, so
			// the method returns null instead of throwing.
			if (Result != null) {
				Result.do_destroy();
			}
			Result = null;
			Utils_Console.logConsole_CDE("Property " + TListItemFromFile.class.getSimpleName() + " " + getItemNameSymbol() + ": Failed to open file "
					+ filePath + "\r" + "Reason: " + Ex.getLocalizedMessage());
		}
		return Result;

	}

	@Override
	public void assign(TPersistent Source) {
		super.assign(Source);
		if ((Source instanceof TListItemFromFile)) {
			TListItemFromFile Item = (TListItemFromFile) Source;
			// Goes through setItemsFile, so a different file name destroys the current children.
			setItemsFile(Item.FItemsType);
		}
	}

	/**
	 * Returns the first non-null reason given by any child item accepted by
	 * Insp.enabledItemsFilter, or null when none objects.
	 */
	public String getReasonToDenyItemFileChangeFromScript() {
		ArrayList<TInspItem> list = new ArrayList<>();
		FChilds.getAllItems(list, Insp.enabledItemsFilter);
		for (TInspItem item : list) {
			String reason = item.getReasonToDenyValueChangeFromScript();
			if (reason != null) {
				return reason;
			}
		}
		return null;
	}
}

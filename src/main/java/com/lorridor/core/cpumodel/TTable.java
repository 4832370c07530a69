/*
 * Keeps name-to-index pairs in slots 1..FMax of FTbl, sorted in StrCmp order, so that getIndex can
 * find a name by binary search. insertTbl preserves that order on every insert.
 */
package com.lorridor.core.cpumodel;

import mhc.runtime.pas.SYSTEM;

public class TTable extends TTableAbstract {
  TSectionTableItem[] FTbl;

  int FMax;

  @Override
  public void _init() {
    if (_init_called) {
      return;
    }
    super._init();
    // Slot 0 stays unused, so entries live in slots 1..25.
    FTbl = new TSectionTableItem[26];
    SYSTEM.InitArray(FTbl);
  }

  public void _copy(final TTable _origin) {
    super._copy(_origin);
    for (int index = 0, max = _origin.FTbl.length; index < max; index++) {
      FTbl[index]._copy(_origin.FTbl[index]);
    }
    FMax = _origin.FMax;
  }

  @Override
  public Object _clone() {
    Object dest = new TTable();
    ((TTable) dest)._copy(this);
    return dest;
  }

  public TTable() {
    _init();
    FMax = 0;
  }

  @Override
  public void insertTbl(String S, int Idx) {
    /* keeps the table sorted by name, so that getIndex can use binary search */
    int i = 0;

    // Insertion step: entries not less than S move up one slot. E.g. inserting C into B,D moves D
    // to slot 3 and stores C in slot 2, while a name before all others falls through to slot 1.
    // Equal names go before existing ones.
    if (FMax != 0) {
      i = FMax;
      while (i > 0) {
        if (SYSTEM.StrCmp(S, FTbl[i].xName.toString()) <= 0) {
          // shift the values
          FTbl[i + 1].xName.setLength(0);
          FTbl[i + 1].xName.append(FTbl[i].xName);
          FTbl[i + 1].Idx = FTbl[i].Idx;
          i--;
        } else {
          i++;
          FMax++;
          FTbl[i].xName.setLength(0);
          FTbl[i].xName.append(S);
          FTbl[i].Idx = Idx;
          break;
        }
      }
      if (i == 0) {
        FTbl[1].xName.setLength(0);
        FTbl[1].xName.append(S);
        FTbl[1].Idx = Idx;
        FMax++;
      }
    } else {
      FMax = 1;
      FTbl[1].xName.setLength(0);
      FTbl[1].xName.append(S);
      FTbl[1].Idx = Idx;
    }
  }

  @Override

  public int getIndex(final String S) {
    int Result = 0;
    int i = 0;
    int j = 0;
    int m = 0;

    if (FMax == 0) {
      Result = -1;
    } else {
      // binary search
      i = 1;
      j = FMax;
      do {
        m = (i + j) / 2;
        // Returns the Idx of a matching slot; with duplicate names any one of them may be hit, and
        // a miss gives -1.
        if (new String(FTbl[m].xName).contentEquals(S)) {
          return FTbl[m].Idx;
        } else if (SYSTEM.StrCmp(S, FTbl[m].xName.toString()) < 0) {
          j = m - 1;
        } else {
          i = m + 1;
        }
      } while (!(i > j));
      Result = -1;
    }
    return Result;
  }
}

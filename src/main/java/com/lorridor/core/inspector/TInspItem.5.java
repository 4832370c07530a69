package com.lorridor.core.inspector;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.IControlRegister;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.help.CPUindex;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.classes.TStringsEnumerator;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.List;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public abstract class TInspItem extends TPersistent implements IPEInspectorItem, IReqOwner {

  @Nullable
  protected TRequiredValueInfo requiredValueInfo;

  @NonNull
  private String fChgTs2Warn = "";

  @NonNull
  public String FHint = "";

  public TInspList FList;  

  /**
   * Returns index of first enum value for case insensitive item value
   * @param newText
   *          value to check
   * @return -1 - not found or it is not a drop-down item type.
   *         0,1... - index of the first case insensitive match in the drop-down value list
   */
  protected int getDropDownIndexForCaseInsensitiveText(@NonNull String newText) {
    IInspectorDropDownItemTypeSpec type = getDropDownListType();
    if (type == null) {
      return -1;
    }

    List<IInspectorDropDownValue> values = type.getDropDownValues();
    // Returns the first match, so among values that differ only in case the earlier one wins.
    for (int newIndex = 0; newIndex < values.size(); newIndex++) {
      if (values.get(newIndex).getText().equalsIgnoreCase(newText)) {
        return newIndex;
      }
    }

    return -1;
  }
  
  /**
   * Lists the item's symbol, then every symbol and list that makeDefines creates, sorted, one per
   * line. maxLines counts symbols and lists together. The counter is incremented before the
   * compare, so a maxLines of 0 or less never matches and everything is listed.
   */
  public String getDefinedSymbols(boolean html, int maxLines) {
    StringBuilder Result = new StringBuilder();
    String NewLine = html ? "<BR/>" : "\r";
    int TotalCnt = 0;
    StringBuffer Str = new StringBuffer();

    Result.setLength(0);
    Result.append("--------");
    Result.append(NewLine);
    Result.append("SYMBOL=");
    if (html) {
      Result.append("<tt>");
    }
    Result.append(getIdSymbol());
    if (html) {
      Result.append("</tt>");
    }

    TMP_Bindings mpBinding = new TMP_Bindings(true);
    try {
      makeDefines(mpBinding);
      TStringList symbols = mpBinding.getAllSymbolsSorted();
      TStringList lists = mpBinding.getAllListNamesSorted();

      if (symbols.count() > 0 || lists.count() > 0) {
        TotalCnt = 0;
        TStringsEnumerator listE = symbols.getEnumerator();
        while (listE.moveNext()) {
          Str.setLength(0);
          Str.append(listE.getCurrent());
          Str.append('=');
          String symbValue = mpBinding.getSymbolValueForDisplay(listE.getCurrent());
          assert (symbValue != null);
          Str.append(symbValue);
          // An empty value is shown as "" so it stays visible after the '='.
          if (symbValue.length() == 0) {
            Str.append("\"\"");
          }
          // An entry over 128 characters is cut to 64 plus "...", so 200 characters become 67.
          // Cutting happens before HTML escaping, so the limit counts raw characters.
          if (Str.length() > 128) {
            SYSTEM.makeSubString(Str, 1, 64);
            Str.append("...");
          }
          if (html) {
            String escaped = Utils_Text.stringReplaceAll(Utils_Text.stringReplaceAll(
                UtilsText.safeToString(Str), "<", "&lt;"), ">", "&gt;");
            Str.setLength(0);
            Str.append(escaped);
          }
          Result.append(NewLine);
          Result.append(' ');
          Result.append(Str);
          if (++TotalCnt == maxLines) {
            Result.append(NewLine);
            Result.append(" ... and some other symbols ...");
            break;
          }
        }
        // Lists are printed only when the symbols have not already reached the limit.
        if (TotalCnt < maxLines) {
          listE = lists.getEnumerator();
          while (listE.moveNext()) {
            TListInfo li = mpBinding.getList(listE.getCurrent());
            Str.setLength(0);
            assert (li != null);
            Str.append(li.getListInString(false, '[', ']', '|'));
            if (Str.length() > 128) {
              SYSTEM.makeSubString(Str, 1, 64);
              Str.append("...");
            }
            Result.append(NewLine);
            Result.append(' ');
            Result.append(listE.getCurrent());
            Result.append('=');
            Result.append(Str);
            if (++TotalCnt == maxLines) {
              Result.append(NewLine);
              Result.append(" ... and some other symbols (lists) ...");
              break;
            }
          }
        }
      } else {
        Result.append(NewLine);
        Result.append(" no symbols defined");
      }
    } finally {
      // The binding is destroyed even when makeDefines or a lookup throws.
      mpBinding.Destroy();
    }

    return UtilsText.safeToString(Result);
  }

  /**
   * <p>
   * Gets current project configuration status.
   * </p>
   * 
   * @return reference to the project configuration status containing all project level flags that
   *         alters behavior of the items in the inspector editor. Note: the value can be null!
   */
  @Nullable
  public TPE_Sts getPE_Sts() {
    // Null when the item belongs to no list, in which case isCDEmode and isAutoTestRunning report
    // false.
    return FList == null ? null : FList.PE_Sts;
  }

  /**
   * <p>
   * Gets state of the CDE mode.
   * </p>
   * 
   * @return true if Processor Expert is running in CDE mode, otherwise false
   */
  protected final boolean isCDEmode() {
    TPE_Sts peSts = getPE_Sts();
    if (peSts == null) {
      return false;
    }
    return peSts.CDE;
  }

  /**
   * <p>
   * Gets state of the automatic test running.
   * </p>
   * 
   * @return True if an automatic test is running, false otherwise.
   */
  protected final boolean isAutoTestRunning() {
    TPE_Sts peSts = getPE_Sts();
    if (peSts == null) {
      return false;
    }
    return peSts.AutoTest_TestRunning;
  }

  public String getHint() {
    return FHint;
  }
  
  public void setHint(String newHintStr) {
    // The new hint must not be null.
    assert (newHintStr != null);
    FHint = StringPool.intern(newHintStr);
  }

  /**
   * <p>
   * Gets hint without version specific beans information.
   * </p>
   * 
   * @return Hint string with removed version specific information
   */
  @NonNull
  public String getHintWithoutVersionSpecificInfo() {
    try {
      // Without project status or a target processor, version-specific help is removed with no
      // target given.
      if ((FList == null) || (FList.PE_Sts == null)) {
        // We are not able to find target version
        return CPUindex.removeVersionSpecificBeanHelpFromHtmlStr(UtilsText.safeTrim(FHint), null);
      }

      TCpu targetProcessor = getTargetProcessor();
      if (targetProcessor == null) {
        // We are not able to find target version
        return CPUindex.removeVersionSpecificBeanHelpFromHtmlStr(UtilsText.safeTrim(FHint), null);
      }

      String result =
          CPUindex.removeVersionSpecificBeanHelpFromHtml_ForTgtCpu(targetProcessor,
              UtilsText.safeTrim(FHint));

      // Only for an enabled target processor with an assigned property model, every register
      // modification in the item's init sequence is listed.
      if ((getPropertyModelPeripheralPrefix() != null) && targetProcessor.getEnabled()
          && isPropertyModelAssigned(targetProcessor)) {

        // It is property that can be configured by property model

        IPropertyModel propModel = targetProcessor.getPropertyModel();
        assert (propModel != null);

        String propModelId = getPropertyModelIdentifier();
        assert (propModelId != null);

        List<IRegisterConfigSequence.IRegisterConfigurationStep> configSeq =
            propModel.getPropertyModelInitSequence(this).getConfigSequence();

        List<String> modifiedBitFields = new ArrayList<String>();

        for (IRegisterConfigSequence.IRegisterConfigurationStep step : configSeq) {
          for (IRegisterConfigSequence.IRegisterModification reg : step.getRegsModitications()) {

            String bitFieldName = reg.getBitFieldName();
            // A step with no bit-field name gets one looked up from the register, using the union
            // of its clear and set masks. An unknown register or an empty name ends up as
            // "unspecified".
            if (bitFieldName == null) {
              IControlRegister regDB = targetProcessor.getControlRegisterDevice(reg.getRegisterName());
              if (regDB != null) {
                bitFieldName = regDB.getBitFieldName(reg.getClrRegMask().or(reg.getSetRegMask()));
              } else {
                bitFieldName = "";
              }

            }

            if (bitFieldName.isEmpty()) {
              bitFieldName = "unspecified";
            }

            modifiedBitFields.add(bitFieldName + " bit field in the " + reg.getRegisterName()
                + " register");

          }
        }

        if (!modifiedBitFields.isEmpty()) {
          result += "<p/>This item modifies";

          // A single modification is added without a closing dot. getInternHintForUI adds one to
          // the final hint.
          if (modifiedBitFields.size() == 1) {
            result += " " + modifiedBitFields.get(0);
          } else {
            result += ":";
            for (String modification : modifiedBitFields) {
              result += "<br/> - " + modification;
            }
            result += ".";
          }

        }
      }

      return result;
    } catch (Exception ex) {
      PEDebug.printStackTraceForDebug(ex);
      return UtilsText.safeTrim(FHint);
    }
  }

  /**
   * <p>
   * Creates dynamic part of hint describing current value of inspector item set to the user value
   * "Automatic value".
   * </p>
   * 
   * <p>
   * <i>Notes for descendants:</i><br/>
   * <i>For inspector items that have possibility to set value according user settings, override
   * this method and place some commentary about selecting automatic value.</i>
   * </p>
   * 
   * @param htmlFormat
   *          true to create hint using HTML tags (to bold, italic etc., false otherwise
   * @param options
   *          Option flags that alter behavior of the function
   * @return Hint text
   */
  protected String getInternHintForAutomaticValue(boolean htmlFormat, int options) {
    // With bit 4 of options nothing is added.
    if ((options & 4) != 0) {
      return "";
    }

    if (!htmlFormat) {
      return "\r" + "Description for the current value" + " (" + getText() + ") - "
          + "The value represents \"no user requirement\". In this case requirements from other component may be applied. If there are no requirements, after reset configuration is used.";
    } else {
      return "<P/><I>"
          + "Description for the current value"
          + "</I> ("
          + Utils_XML_Cnv.textToAmpersand(getText())
          + ") - "
          + "The value represents \"no user requirement\". In this case requirements from other component may be applied. If there are no requirements, after reset configuration is used.";
    }
  }

  /***
   * <p>
   * Gets hint displayed in third column of the inspector.
   * </p>
   * 
   * @param htmlFormat
   *          true to create hint using HTML tags (to bold, italic etc., false otherwise
   * @param options
   *          Option flags that alter behavior of the function
   * @return Hint text or empty string
   */
  protected String getInternHintForThirdColumn(boolean htmlFormat, int options) {
    String Result;
    String NewLine = htmlFormat ? "<P/>" : "\r";
    String fontHighlightBegin = htmlFormat ? "<FONT COLOR=\"DarkSlateBlue\">" : "";
    String fontHighlightEnd = htmlFormat ? "</FONT>" : "";

    String autoSelectedText = getAutoSelectedText();

    String displayExtraText;
    // An error or a pending change warning suppresses the extra text. Bit 4 takes the text from
    // getUI_DetailText instead of getExtraText.
    if (get_Error() || (fChgTs2Warn.length() != 0)) {
      displayExtraText = "";
    } else if ((options & 4) == 0) {
      displayExtraText = getExtraText();
    } else {
      displayExtraText = getUI_DetailText();
    }

    // "Selected value" is used only without bit 4, and only when the extra text exactly equals the
    // automatically selected text.
    if (((options & 4) == 0) && (autoSelectedText != null)
        && (!autoSelectedText.isEmpty()) && autoSelectedText.equals(displayExtraText)) {
      Result = NewLine + "Selected value: " + fontHighlightBegin + autoSelectedText + fontHighlightEnd;
    } else if ((displayExtraText != null) && (!displayExtraText.isEmpty())
        && (!displayExtraText.equals(getText()))
        && !(((options & 4) != 0) && isAutomaticValueAssigned() && displayExtraText.equals(autoSelectedText))) {

      // Detailed info is shown only when it differs from getText. Under bit 4 it is also left out
      // when it just repeats the automatically selected value of an item in automatic state.
      Result =
          NewLine + "Detailed info related to the selected value: " + fontHighlightBegin
              + displayExtraText + fontHighlightEnd;
    } else {
      Result = "";
    }
    return Result;
  }

  /**
   * <p>
   * Gets string with possibly formated hint for UI item text.
   * </p>
   * 
   * @param htmlFormat
   *          Indication that result should be html formated
   * @param options
   *          Option flags that alter behavior of the function
   * @return Hint text, possibly empty
   */
  @NonNull
  public String getInternHintForUI(boolean htmlFormat, int options) {
    StringBuilder TmpBuf = new StringBuilder();
    StringBuffer Result = new StringBuffer();
    int PP = 0;
    int PPA = 0;
    int PPE = 0;
    String Alt = "";

    TCompnt Bean = null;
    String uses = "";
    String str = "";
    String str2 = "";
    StringBuilder ReasonHint = new StringBuilder();
    String ResultUpperCase = "";
    TStringList ReqValReasons = null;

    int ReplaceBeg = 0;
    int ReplaceParamEnd = 0;
    int ReplaceEnd = 0;

    Result.setLength(0);
    Result.append(getHintWithoutVersionSpecificInfo());

    // Replace %INDEX by symbols
    // <A HREF='..\..\DOCS\DynamicregisterName.HTML' NAME='%symbolName'>text</A>
    ResultUpperCase = SysUtils.UpperCase(UtilsText.safeToString(Result));
    if (ResultUpperCase.length() != 0) {
      // Positions in this method are 1-based, as SYSTEM.Copy, Delete and Insert expect, so 1 is
      // added to every indexOf result. A miss (-1) becomes 0, which is why "found" is tested as
      // greater than zero.
      ReplaceBeg = 1 + ResultUpperCase.indexOf("<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%");
      if (ReplaceBeg > 0) {
        Bean = getOwnerComponent();
        // Symbol values come from the owning component's defines. Without an owner component the
        // links stay as they are.
        if (Bean != null) {
          do {
            ReplaceParamEnd =
                1 + SYSTEM.Copy(ResultUpperCase,
                    ReplaceBeg + "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%".length(),
                    ResultUpperCase.length()).indexOf("\"");
            // A tag without a closing quote ends all replacement, leaving the rest of the hint as
            // it is.
            if (ReplaceParamEnd <= 0) {
              break;
            }
            // Turns the quote's offset, found in the copy that starts right after the prefix, into
            // an absolute position. With the tag at position 1 and a prefix of length L, a
            // one-character name sits at L+1 and its quote at L+2.
            ReplaceParamEnd += ReplaceBeg
                + "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%".length() - 1;

            PP = ReplaceBeg; // Start of <A tag
            // The name is cut from Result, not from the upper-cased copy, so it keeps its case for
            // the lookup. Both buffers share positions, which relies on upper-casing keeping the
            // length.
            Alt =
                SYSTEM.Copy(
                    Result,
                    ReplaceBeg + "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%".length(),
                    ReplaceParamEnd
                        - (ReplaceBeg
                            + "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%".length())).trim();

            assert (Alt != null);

            // A name the owner component does not define leaves the whole link untouched, and the
            // search below moves past it.
            String symbVal = Bean.PrgDefines.getSymbolValue(Alt);
            if (symbVal != null) {
              ReplaceEnd =
                  1 + SYSTEM.Copy(ResultUpperCase, ReplaceParamEnd, ResultUpperCase.length())
                      .indexOf("</A>");
              // Likewise, a link without "</A>" stops the replacement.
              if (ReplaceEnd <= 0) {
                break;
              }
              ReplaceEnd += ReplaceParamEnd - 1;
              // PPE is the first position after "</A>". Everything from PP up to it, the whole
              // link, is replaced by the symbol value.
              PPE = ReplaceEnd + "</A>".length() + 1;
              TmpBuf.setLength(0);
              TmpBuf.append(SYSTEM.Copy(Result, 1, PP - 1));
              TmpBuf.append(symbVal);
              TmpBuf.append(SYSTEM.Copy(Result, PPE, Result.length()));
              Result.setLength(0);
              Result.append(TmpBuf);
              // The upper-cased copy is rebuilt after each replacement, because the next search
              // must use positions of the changed text.
              ResultUpperCase = SysUtils.UpperCase(UtilsText.safeToString(Result));
            }
            // The next search starts one character after the current tag. An unresolved tag is
            // thus skipped, while text put in place of a resolved one is scanned as well.
            ReplaceBeg =
                1 + SYSTEM.Copy(ResultUpperCase, PP + 1, ResultUpperCase.length()).indexOf(
                    "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%");
            if (ReplaceBeg <= 0) {
              break;
            }
            ReplaceBeg += PP;
          } while (true);
        } // if (Bean != null)
      } // if (ReplaceBeg > 0)
    }

    if (htmlFormat) {
      String fixed = Utils_XML_Cnv.fixTextForHtml(UtilsText.safeToString(Result), true);
      Result.setLength(0);
      Result.append(fixed);

      // Replace every image tag by its alternate text
      do {
        // Find '<IMG '
        PP = 1 + SysUtils.UpperCase(UtilsText.safeToString(Result)).indexOf("<IMG ");
        if (PP <= 0) {
          break;
        } // if
        // Find portion ALT=
        PPE = PP;
        while (true) {
          PPE = PPE + 1;
          // Reaching the end without a closing '>' leaves the image in place. Since PPE then
          // exceeds the length, the outer loop ends too.
          if (PPE > Result.length()) {
            break;
          } // if
          // The attribute is matched case-insensitively. The alternate text runs from PPA up to
          // the next double quote, where PPE stops.
          if ("ALT=\"".equalsIgnoreCase(SYSTEM.Copy(Result, PPE, 5))) {
            PPE = PPE + 5; // ALT=" is 5 chars long
            PPA = PPE;
            while (PPE < Result.length() && Result.charAt(PPE - 1) != '"') { // while
              PPE = PPE + 1;
            } // while
            // An ALT value with no closing quote before the end stops the scan for this image. As
            // PPE is then at the end, the outer loop stops as well.
            if (PPE >= Result.length()) {
              break;
            } // if
            Alt = SYSTEM.Copy(Result, PPA, PPE - PPA);
          } // if
          // PPE is 1-based, so charAt(PPE - 1) is the character at it. Scanning goes on until the
          // '>' that closes the tag.
          if (Result.charAt(PPE - 1) != '>') {
            continue;
          }
          // Image is found and point PP indicates to its begin, take a whole tag out
          SYSTEM.Delete(Result, PP, PPE - PP + 1);
          if (Alt.length() != 0) {
            // Insert alternate text at PP
            SYSTEM.Insert(Alt, Result, PP);
            PP = PP + Alt.length();
          }
          // Leaving PPE at PP keeps the outer loop running while any text follows the inserted
          // alternate text.
          PPE = PP;
          break;
        }
      } while (PPE < Result.length());
    }

    // Bit 2 of options suppresses the automatic-value notes, the third-column text and the
    // requirement reasons. The not-enabled notice at the end is still added.
    if ((options & 2) == 0) {

      // With bit 4 set, a note about automatic configuration goes before the hint. Bit 0x10 drops
      // the sentence on how to enable it.
      if ((options & 4) != 0) {

        if (isAutomaticValueAssigned()) {

          Result.insert(
              0,
              (htmlFormat ? "<i><FONT COLOR=\"DarkSlateBlue\">" : "")
                  + "Automatic enabled - there is no user requirement for configuration. The value was selected automatically based on register configuration specified by other properties or based on after reset value."
                  + (htmlFormat ? "</FONT></i><p/>" : ""));

        } else if (isAutomaticValueAssignable()) {
          // A read-only item gets the note only when getItemReadOnly is false.
          if (getReadOnly()) {
            if (!getItemReadOnly()) {
              Result.insert(
                  0,
                  (htmlFormat ? "<i><FONT COLOR=\"DarkSlateBlue\">" : "")
                      + "Automatic configuration of the property is disabled."
                      + (htmlFormat ? "</FONT></i><p/>" : ""));
            }
          } else {
            str = "Automatic configuration of the property is currently disabled.";
            if ((options & 0x10) == 0) {
              str += " To enable this feature, enter empty value or use popup menu.";
            }
            Result.insert(0,
                (htmlFormat ? "<i><FONT COLOR=\"DarkSlateBlue\">" : "") + str
                    + (htmlFormat ? "</FONT></i><p/>" : ""));
          }
        }

      }

      if (((options & 4) != 0)
          && isExtraTextDisplayedInTooltip((options & 8) != 0)) {

        Result.append(getInternHintForThirdColumn(htmlFormat, options));

      }

      if (isPropertyModelAutomaticValueAssigned()) {
        Result.append(getInternHintForAutomaticValue(htmlFormat, options));
      }

      TRequiredValueInfo reqValueInfo = requiredValueInfo;

      // Info about requirements
      if (reqValueInfo != null) {

        if (Result.length() != 0) {
          if (htmlFormat) {
            Result.append("<p/>");
          } else {
            Result.append("\r");
          }
        }

        if (htmlFormat) {
          Result.append("<FONT COLOR=\"DarkSlateBlue\">");
        }
        
        
        ReasonHint.setLength(0);
        ReasonHint.append("This value is required by the component(s): ");
        
        // Groups the requiring components by their trimmed reason text. Each string is a reason,
        // and its object is a TStringList of the names of the components that gave it.
        ReqValReasons = new TStringList();        
        
        for (TRequiredValueInfo.RequirmentOwnerInfo ownerInfo : reqValueInfo.owners) {
          
          // Get reason text trimmed (for comporing)
          uses = ownerInfo.getReasonDescription().trim();
          assert (uses != null);
          
          // Look for wether the text already exists
          PPA = ReqValReasons.indexOf(uses);
          if (PPA < 0) {
            PPA = ReqValReasons.addObject(uses, new TStringList());
          }
          
          // FList.PE_Sts is used without a check, so an item with requirement info must belong to
          // a list that has project status.
          Bean = (TCompnt)FList.PE_Sts.Project.findNumbId(Cnfgrtns.TNodeType.ntBEAN, ownerInfo.getOwnerCompId());
           if(Bean != null) {
             
             
             // When the item's own component is the single requirer, a different sentence is used.
             // The groups are then emptied, so the loop below appends nothing.
             if (reqValueInfo.owners.size() == 1 && Bean == this.getOwnerComponent()) {
               ReasonHint.setLength(0);
               ReasonHint.append("This value is required due to another component setting");
               if (uses.length() != 0) {
                 ReasonHint.append(": ");
                 ReasonHint.append(uses);
               }
               
               // Clear whole list (unassing string store from objects)
               Utils_Mem.clearStringsWithObjects(ReqValReasons);
               
             } else {
               ((TStringList)ReqValReasons.getObject(PPA)).add(Bean.getNodeNameWithType());
             }             
           }
        } 
        
        // Add reasons to hint
        PP = ReqValReasons.count();
        // Groups are appended from the last one created back to the first. The first group follows
        // "component(s): ", which ends in a space, so it gets no ", " before it.
        while(PP > 0) {
          PP--;
          if (ReasonHint.charAt(ReasonHint.length() - 1) != ' ') {
            ReasonHint.append(", ");
          }
          ReasonHint.append(((TStringList)ReqValReasons.getObject(PP)).getCommaText());
          uses = ReqValReasons.get(PP);
          if (uses.length() != 0) {
            ReasonHint.append(" because of the following reason: ");
            ReasonHint.append(uses);
          }
        }
        // Frees the name lists held as objects together with the outer list.
        Utils_Mem.freeStringsWithObjects(ReqValReasons);
        ReqValReasons = null;
        
        if (htmlFormat) {
          Result.append(ReasonHint);
          Result.append(".</FONT>");
        } else {
          Result.append(ReasonHint);
          Result.append('.');
        }

      }
    }

    if (Result.length() != 0) {
      // Trailing spaces are dropped so the closing dot lands right after the text. No dot follows
      // text that ends in '.' or '>', such as a closing HTML tag.
      while ((Result.length() > 0)
          && Character.isSpaceChar(Result.charAt(Result.length() - 1))) {
        SYSTEM.Delete(Result, Result.length(), 1);
      }
      // Add a dot at the end
      int len = Result.length();
      if (Result.charAt(len - 1) != '.' && Result.charAt(len - 1) != '>') {
        Result.append('.');
      }
    }

    // The not-enabled notice goes in front of everything added above.
    str2 = getReasonWhyNotEnabled(false, false);
    if (str2 != null) {
      uses =
          "<FONT COLOR=\"DarkSlateBlue\">" + "This item is <b>not enabled</b>" + str2 + "."
              + "</FONT>" + "<P/>";

      Result.insert(0, uses);
    } else if (PEDebug.isCDEdebug()) {
      if (!canBeDisplayed()) {
        Result.insert(0, "This item is <b>not visible</b>.<P/>");
      } else {
        if (getItemLevel() == Insp.TItemLevel.itlHIDDEN) {
          Result.insert(0, "This item is <b>HIDDEN</b>.<P/>");
        }
      }
    }

    return UtilsText.safeToString(Result);
  }

  @Deprecated
  public String getShowHint(SYSTEM_PBOOLEAN htmlRef) {
    return getInternHintForUI(htmlRef.val, 0);
  }

}

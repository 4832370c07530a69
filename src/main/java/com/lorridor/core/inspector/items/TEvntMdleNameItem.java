/*
 * Holds an event module name as a text inspector item, checked as a file name identifier and
 * rejected if it equals any device name already in the project.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.Config;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.utils.text.UtilsText;

public class TEvntMdleNameItem extends TStrgItem
{
  public TEvntMdleNameItem() {   _init();
	 }
  public void _copy(TEvntMdleNameItem _origin) { super._copy(_origin);
   }
  @Override
  public void _init() {if (_init_called) return; super._init() ;
   }	

  @Override
  public Object  _clone() {  TEvntMdleNameItem dest= new TEvntMdleNameItem(); dest._copy(this);  return dest; }
  public TEvntMdleNameItem(TInspList List)
  {   super(List);
	_init();
 }
  @Override
  public void check()
  {
    StringBuffer ChybaStr = new StringBuffer();

    super.check();
    Config.TCheckIdentResult tmpCheckIdentRes;
    tmpCheckIdentRes = Config.checkIdent(Config.TIdentifierType.idtFILENAME, getText(),  ChybaStr, FList.PE_Sts);
		// A warning is set only if no error is already set on the item, such as one from the
		// parent check, so it never masks an error.
		switch (tmpCheckIdentRes) {
			case chirWARN:
				if (!get_Error())
					setWarning(UtilsText.safeToString(ChybaStr));
				break;
			case chirERROR:
				setError(Utils_Text.firstLetterCapital(UtilsText.safeToString(ChybaStr)));
				// An identifier error ends the check here, so the duplicate-name test below runs
				// only for names that passed or only warned.
				return;
			default:
				break;
		}
    // indexOf gives -1 when the text is absent, so any match with an existing device name marks a
    // duplicate.
    if (FList.PE_Sts.DeviceNames.indexOf(getText()) >= 0)
    	setError("Event module name is duplicated with another module from project.");
    
  }

}

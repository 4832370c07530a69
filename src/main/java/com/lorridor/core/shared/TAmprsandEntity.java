/*
 * Plain data holder for a text sequence, an identifier and an HTML-conversion flag.
 */
package com.lorridor.core.shared;

import com.lorridor.utils.NonNull;

public class TAmprsandEntity
{
  public @NonNull String TxtSequence ="";
  public @NonNull String AmprsandId = "";
  public boolean ConvertToHtml;

}

%-- %include Common\SetReg16.prg(register, value): writes the value into the 16-bit register; for the
%-- register values (rgi) the program reads the arguments and does not include this file
  %1 = %2U;

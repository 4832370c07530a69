%-- Test script of the component MinCAN: the bit rate is checked by its timing item

%-- Test script of the component MinBit: the settings need no check

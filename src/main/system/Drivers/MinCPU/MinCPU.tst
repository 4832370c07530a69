%-- Test script of the processor component MinCPU: the settings need no check

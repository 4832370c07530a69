%-- Test script of the component MinTimer: the period is checked by its timing item

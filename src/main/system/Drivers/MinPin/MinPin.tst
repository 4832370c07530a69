%-- Test script of the component MinPin: the pin is checked by its item

[Types]
TypeSpecCount=2

[Type]
Type=TBoolSpec
Name=TYesNo
Items=2
Line=yes
Line=no

[Type]
Type=TEnumSpec
Name=TUART0_TX_Pin
Items=2
Line=PTA2
Line=PTA3

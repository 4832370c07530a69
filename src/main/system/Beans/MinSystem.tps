[Types]
TypeSpecCount=1

[Type]
Type=TBoolSpec
Name=TYesNo
Items=2
Line=yes
Line=no

[Types]
TypeSpecCount=1

[Type]
Type=TEnumSpec
Name=TPinDirection
Items=2
Line=Output
Line=Input

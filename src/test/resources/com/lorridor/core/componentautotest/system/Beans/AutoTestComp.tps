[Types]
TypeSpecCount=1

[Type]
Type=TEnumSpec
Name=TBufferMode
Items=3
Line=Linear
Line=Circular
Line=Disabled

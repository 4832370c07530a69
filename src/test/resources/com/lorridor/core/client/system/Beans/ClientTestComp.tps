[Types]
TypeSpecCount=1

[Type]
Type=TEnumSpec
Name=TBufferMode
Items=2
Line=Linear
Line=Circular

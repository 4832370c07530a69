%-- Test script of the component AutoTestComp: the circular buffer is not supported
%if BufferMode='Circular'
  %error The circular buffer is not supported
%endif

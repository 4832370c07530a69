/* MinTimer_Types.h: types of the MinTimer components, a static file that the MinTimer driver keeps
   synchronized with its copy in the system directory */
#ifndef __MinTimer_Types_H
#define __MinTimer_Types_H

typedef unsigned short MinTimer_TCompareValue;   /* compare value of the 16-bit timer counter */
typedef unsigned char  MinTimer_TPrescaler;      /* prescaler of the counter, 1 to 128 */

#endif

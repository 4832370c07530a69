package com.lorridor.core.service.api;

import com.lorridor.utils.NonNull;

/**

* This interface provide comunication channel to external

* plugin that can start some external process on TCL command

*

*/

public interface IExternalLaunch {

        /**

         * Contain empty result, when launch was not succefull.

         * There's no such function or some errors in TCL script or no list are returned

         */

        @NonNull public static final String[][] EMPTY_RESULT = new String [2][0];

            /**

         * <b>runExternalFunction</b> this required function runs some external process during loading.

         * It find and runs specified function called by parameters functionName

         * @param context context from which the function should be run

         * @param formFunctionName Name of function that should be executed in TCL script.

         * @param parameterName Specific Parameter name

         * @return String[2][n] of information composite list.

         * If external program executed and return some content, the contain is interpreted as values and associate them

         * with propery and value. If external content don't return any value, the TCL script can return some

         * equal error and set that text as second value. This will directly send to user

         */

        String[][] runExternalFunction(Object context, String formFunctionName, String parameterName);

}

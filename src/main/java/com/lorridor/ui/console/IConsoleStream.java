/*
 * Text output for a console: print with or without a newline, and ask whether the stream is
 * closed.
 */
package com.lorridor.ui.console;

import com.lorridor.utils.NonNull;

public interface IConsoleStream {
    public void print(@NonNull String str);
    public void println(@NonNull String str);
    public void println();
    public boolean isClosed();
}

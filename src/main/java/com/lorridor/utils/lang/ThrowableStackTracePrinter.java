/*
 * Renders stack traces to strings by writing through a PrintWriter into a StringWriter and
 * returning the collected text. Traces come from a throwable, a given frame array, the current
 * thread, or every live thread; for each thread a header with its kind, name and state comes
 * first. printTrace does the per-frame output, with an optional prefix and a count of leading
 * frames to skip. dumpTestOutputs prints three of these renderings to standard output.
 */
package com.lorridor.utils.lang;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Map;

public class ThrowableStackTracePrinter
{
	public static String getStackTrace(Throwable throwable)
	{
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		return writer.toString();
	}

	public static String getStackTrace(StackTraceElement[] trace,String prefix,int skipFirstFrames)
	{
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		printTrace(printWriter,trace,prefix,skipFirstFrames);
		return writer.toString();
	}

	public static String getAllThreadStackTraces()
	{
		Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		for (Thread t : map.keySet())
		{
			printWriter.println(MessageFormat.format(
					"{0} [{1}] ({2})",
					t.isDaemon() ? "Daemon Thread" : "Thread",
					t.getName(),
					t.getState().toString()));
			StackTraceElement[] trace = map.get(t);
			printTrace(printWriter,trace,"\t ",0);
		}
		return writer.toString();
	}

	private static void printTrace(PrintWriter printWriter,StackTraceElement[] trace,String prefix,int skipFirstFrames)
	{
		for (StackTraceElement traceElement : trace)
		{
			// The count is post-decremented on every frame, so with 1 the first frame sees 1 and
			// is skipped, while the second sees 0 and prints.
			if (skipFirstFrames--<=0)
			{
				// A null prefix adds nothing before the frame text.
				printWriter.println(new StringBuilder( ""
						+(prefix==null ? "" : prefix))
						.append(traceElement).toString());
			}
		}
	}

	public static String getThreadStackTrace()
	{
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		printTrace(printWriter,trace,null,0);
		return writer.toString();
	}

	public static void dumpTestOutputs()
	{
		System.out.println(getAllThreadStackTraces());
		System.out.println();
		System.out.println(getThreadStackTrace());
		System.out.println();
		System.out.println(getStackTrace(Thread.currentThread().getStackTrace(),null,1));
		System.out.println();
	}
}

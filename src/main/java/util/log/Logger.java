/*
 * Writes verbose log lines through android.util.Log, using as tag the file name, without
 * extension, of one stack frame chosen by index. v checks the level, picks the frame, and prefixes
 * the message with describeCaller's text, which is always empty.
 */
package util.log;

import android.util.Log;

/**
 * 日志输出工具,以调用者的文件名作为标签
 */
public class Logger 
{
	private static final int verboseLevel=1;
	private static int currentLevel=verboseLevel;
	
	
	/**
	 * 根据 StackTraceElement 获取文件名	[去掉".java"]
	 */
	public static String fileBaseName(StackTraceElement e)
	{
		// Keeps the text before the first dot, so "Foo.java" gives "Foo". The frame must carry a
		// file name.
		return e.getFileName().split("\\.")[0];
	}
	
	/**
	 * 根据 StackTraceElement 收集调用者信息,当前返回空字符串
	 */
	public static String describeCaller(StackTraceElement e)
	{
		final Thread currentThread = Thread.currentThread();
		final String threadName=currentThread.getName();
		final long threadID=currentThread.getId();
		final String fileName=e.getFileName();
		final String className=e.getClassName();
		final String methodName=e.getMethodName();
		final int lineNumber=e.getLineNumber();
		new StringBuilder().append("threadID=").append(threadID);
		new StringBuilder().append("threadName=").append(threadName);
		new StringBuilder().append("fileName=").append(fileName);
		new StringBuilder().append("className=").append(className);
		new StringBuilder().append("methodName=").append(methodName);
		new StringBuilder().append("lineNumber=").append(lineNumber);
		return "";
	}
	/************************VERBOSE**************************/
	public static void v(String tag) 
	{
		// Both levels start at 1, so the check passes and every call is logged.
		if(verboseLevel<=currentLevel)
		{
			// The index counts from the top of the array getStackTrace returns, so adding or
			// removing call layers changes which frame names the tag.
			StackTraceElement e=Thread.currentThread().getStackTrace()[4];
			Log.v(fileBaseName(e),describeCaller(e)+tag);
		}
	}
}

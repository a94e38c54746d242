/*
 * Static logging front end built on android.util.Log. Each public method first checks the static
 * switches (disabled, enabled, warningsEnabled, infoEnabled) and either minLevel or level. It then
 * defers the formatting and the Log call to a Runnable passed to ThreadUtils.runOnSlowSingle.
 * Message text comes from buildMessage, which joins the arguments and appends a millisecond
 * timestamp. Exceptions and level-based messages are also written to AppLogger, which has its own
 * enabled switch. collectLogs builds a size-limited report from a logcat dump and the app log
 * database, and appendLogs enforces the byte budget of each section.
 */
package ru.valvonex.logging;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.logging.applog.ILogDatabase;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.LogMode;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.ShellUtils;
import ru.valvonex.utils.ThreadUtils;

public final class L {
	/**
	 * Threshold for the logDebug/logError/logInfo family: most of those methods print only when it
	 * is 0 (or ≤ 0), while logDebugLevel and logDebugTag skip calls whose level is below it.
	 */
	public static int minLevel = 0;

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss.SSS");
	/**
	 * Byte count of the applog header plus footer, measured with getBytes() in the platform
	 * default charset; it must match the literals passed in collectLogs, or appendLogs budgets the
	 * wrong size.
	 */
	private static final int applogHeaderLength = ("\r\n------------------------------------------------------------------------" +
			"\r\napplog >>>" +
			"\r\n------------------------------------------------------------------------\r\n")
			.getBytes().length +
			("\r\n------------------------------------------------------------------------" +
					"\r\n<<< applog" +
					"\r\n------------------------------------------------------------------------\r\n")
					.getBytes().length;
	/**
	 * Same byte count for the adblog header and footer that wrap the logcat section.
	 */
	private static final int adblogHeaderLength = ("\r\n------------------------------------------------------------------------" +
			"\r\nadblog >>>" +
			"\r\n------------------------------------------------------------------------\r\n").getBytes().length +
			("\r\n------------------------------------------------------------------------" +
					"\r\n<<< adblog" +
					"\r\n------------------------------------------------------------------------\r\n").getBytes().length;

	/**
	 * Byte length of the four-CRLF separator that appendLogs inserts between sections.
	 */
	private static final int separatorLength = "\r\n\r\n\r\n\r\n".getBytes().length;

	/**
	 * Silences most entry points regardless of the other flags; the warning methods and logInfo
	 * use warningsEnabled or infoEnabled instead of enabled, so disabled is what turns those off.
	 */
	public static boolean disabled = false;
	public static boolean enabled = true;
	public static boolean warningsEnabled = true;
	public static boolean infoEnabled = true;

	/**
	 * Verbosity for logAtLevel and logLevel0..7: a message of level n passes only when level > n,
	 * so level 3 lets levels 0, 1 and 2 through, and 0 lets nothing through.
	 */
	public static int level = 0;

	/**
	 * Logs the joined arguments at info priority under the given tag, inside the posted task.
	 */
	private static void printInfo(String tag, final Object... message) {
		ThreadUtils.runOnSlowSingle(new Runnable() {
			@Override
            public void run() {
                Log.i(tag, buildMessage(message).toString());
            }
        });
    }

    private static void printInfoWithTag(String tag, String message, final Object... values) {
        ThreadUtils.runOnSlowSingle(new Runnable() {
            @Override
            public void run() {
                Log.i(message, buildMessage(values).toString());
            }
        });
    }

    /**
     * Error-priority counterpart of printInfoWithTag, used by logErrorTag.
     */
    private static void printErrorWithTag(String tag, String message, final Object... values) {
        ThreadUtils.runOnSlowSingle(new Runnable() {
            @Override
            public void run() {
                Log.e(message, buildMessage(values).toString());
            }
        });
    }

    /**
     * Dumps the logcat buffer (-d exits after dumping, threadtime adds time, pid and tid) in a
     * task on ThreadUtils.runOnSlowPool and sends each line as its own Analytics message; an
     * exception or a null result sends nothing.
     */
    public static void sendLogcatToAnalytics() {
        ThreadUtils.runOnSlowPool(new Runnable() {
            @Override
            public void run() {
                String[] logs = null;
                try {
                    logs = ShellUtils.runCommand("logcat -d -v threadtime");
                } catch (Exception ignored) {
                }
                if (logs != null) {
                    for (String log : logs) {
                        Analytics.logMessage(log);
                    }
                }
            }
        });
    }

    /**
     * Appends one section: a separator if builder already has text, then the header, the entries
     * and the footer. usedSize starts with the separator and headerLength, which already includes
     * the footer bytes, so the footer is reserved up front. Entries stop at the first one that
     * would exceed availableSize, even if later ones would fit. Returns the bytes counted, or -1
     * for a null array with builder untouched.
     */
    private static <T> int appendLogs(T[] logs, boolean isReverse, StringBuilder builder, int availableSize, String header, String footer, int headerLength) {
        if (logs == null) return -1;
        int usedSize = 0;
        if (builder.length() > 0) {
            usedSize += separatorLength;
            builder.append("\r\n\r\n\r\n\r\n");
        }
        usedSize += headerLength;
        builder.append(header);
        // Walking from the last element means the earliest entries are the ones dropped when the
        // budget runs out; the kept entries are appended last-first.
        if (isReverse) {
            for (int i = logs.length - 1; i >= 0; --i) {
                // Every element except index 0 gets a leading CRLF, and that prefix counts toward
                // the budget.
                final String targetLog = (i > 0 ? "\r\n" : "") + logs[i].toString();
                // Example: availableSize 1000 and headerLength 300 with entries of 400 and 350
                // bytes; the first brings the total to 700, the second would make 1050, so the
                // loop ends.
                int logSize = usedSize + targetLog.getBytes().length;
                if (logSize > availableSize) {
                    break;
                }
                builder.append(targetLog);
				usedSize = logSize;
			}
		} else {
			for (int i = 0; i < logs.length; i++) {
				final String targetLog = (i > 0 ? "\r\n" : "") + logs[i].toString();
				int logSize = usedSize + targetLog.getBytes().length;
				if (logSize > availableSize) {
					break;
				}
				builder.append(targetLog);
				usedSize = logSize;
			}
		}
		builder.append(footer);
		return usedSize;
	}

	/**
	 * LOGCAT or MAPI mode gives its single section the whole maxLength, while ALL splits it 70/30,
	 * so maxLength 10000 gives logcat 7000 bytes and applog 3000. Sizes are default-charset bytes,
	 * not chars. The database is read only in ALL and MAPI modes.
	 */
	public static String collectLogs(final int maxLength, LogMode mode, final ILogDatabase database) {
        final StringBuilder builder = new StringBuilder();
        if (mode == LogMode.ALL || mode == LogMode.LOGCAT) {
            final String logcat[] = ShellUtils.runCommand("logcat -d -v threadtime");
            // Logcat output runs oldest first, so the reverse walk keeps the newest lines; a null
            // command result leaves this section out.
            appendLogs(logcat, true, builder, mode == LogMode.LOGCAT ? maxLength : (int) (maxLength * 0.7f),
                    "\r\n------------------------------------------------------------------------" +
                            "\r\nadblog >>>" +
                            "\r\n------------------------------------------------------------------------\r\n",

                    "\r\n------------------------------------------------------------------------" +
                            "\r\n<<< adblog" +
                            "\r\n------------------------------------------------------------------------\r\n",
                    adblogHeaderLength
            );
        }

        if (mode == LogMode.ALL || mode == LogMode.MAPI) {
            final AppLog[] applog = database.getLogs();
            // When the logcat section was written, the separator before this one is charged to the
            // applog share, not the logcat one.
            appendLogs(applog, false, builder, mode == LogMode.MAPI ? maxLength : (int) (maxLength * 0.3f),
                    "\r\n------------------------------------------------------------------------" +
                            "\r\napplog >>>" +
                            "\r\n------------------------------------------------------------------------\r\n",

                    "\r\n------------------------------------------------------------------------" +
                            "\r\n<<< applog" +
                            "\r\n------------------------------------------------------------------------\r\n",
                    applogHeaderLength
            );
        }
        return builder.toString();
    }

	/**
	 * Appends each argument followed by a space (StringBuilder prints null as "null") and adds the
	 * stack trace after any Throwable. It then ends with " (<currentTimeMillis>)", so ("x", 2)
	 * gives "x 2  (<millis>)". With no arguments only the timestamp part remains.
	 */
	private static StringBuilder buildMessage(Object... message) {
		StringBuilder builder = new StringBuilder();
		for (Object msg : message) {
			builder.append(msg).append(" ");
			if (msg instanceof Throwable) {
				builder.append(ExceptionsUtils.getStackTraceString((Throwable) msg));
			}
		}
		builder.append(" (").append(System.currentTimeMillis()).append(')');
		return builder;
	}

	/**
	 * Prints the tag text itself as the message under logcat tag "d", only when level is at least
	 * minLevel.
	 */
	public static void logDebugLevel(int level, final String tag) {
		if (disabled || !enabled) {
			return;
		}
		if (level < minLevel) {
			return;
		}
		printInfo("d", tag);

	}

	/**
	 * Info output under the fixed tag UNKNOWN_CLASS; it requires enabled and minLevel exactly 0.
	 */
	public static void printInfoUnknown(final String text) {
        if (disabled) {
            return;
        }
        if (enabled && minLevel == 0) {
            ThreadUtils.runOnSlowSingle(new Runnable() {
                @Override
                public void run() {
                    Log.i("UNKNOWN_CLASS", buildMessage(text).toString());
                }
            });
        }
    }

	public static void logDebug(Object... text) {
		if (enabled && minLevel <= 0) {
			printInfo("d", text);
		}
	}

	/**
	 * level is compared only with minLevel: with minLevel 2, level 1 is dropped and level 2
	 * prints.
	 */
	public static void logDebugTag(int level, String tag, Object... values) {
		if (disabled || !enabled) {
			return;
		}
		if (level < minLevel) {
			return;
		}
		printInfoWithTag("dTag", tag, values);
    }

	public static void logDebugWithTag(String tag, Object... values) {
		if (disabled || !enabled) {
			return;
		}
		if (minLevel <= 0) {
			printInfoWithTag("dTag", tag, values);
		}
	}

	/**
	 * Unless disabled, the posted task always records the exception in AppLogger (still subject to
	 * AppLogger.enabled). The stack-trace print and logErrorWithException run only when enabled
	 * and minLevel is 0, and that call posts a second task.
	 */
	public static void logException(final Exception exception) {
		if (disabled) {
			return;
		}
		ThreadUtils.runOnSlowSingle(new Runnable() {
			@Override
			public void run() {
				AppLogger.getInstance().logThrowable(exception);

                if (enabled && minLevel == 0) {
                    exception.printStackTrace();
                    logErrorWithException("error", exception);
                }
            }
        });
    }

	/**
	 * Passes a null exception, so only the text is logged and no device parameters are sent.
	 */
	public static void logErrorText(final String text) {
		if (enabled && minLevel == 0) {
			logErrorWithException(text, null);
		}
	}

	/**
	 * With a non-null exception it first tries to send device parameters using the EventBus
	 * context; any Throwable there is swallowed, so the Log.e with the stack trace still runs.
	 */
	public static void logErrorWithException(final String text, final Exception e) {
		if (disabled) {
			return;
		}
		if (enabled && minLevel == 0) {
			ThreadUtils.runOnSlowSingle(new Runnable() {
				@Override
                public void run() {
                    StringBuilder builder = buildMessage(text);
                    if (e == null) {
                        Log.e("UNKNOWN_CLASS", builder.toString());
                    } else {
                        try {
                            EventBus eventBus = EventBus.getInstance();
                            if (eventBus != null) {
                                DeviceParametersLogger.sendParameters(eventBus.getContext());
                            }
                        } catch (Throwable ignored) {
                        }
                        Log.e("UNKNOWN_CLASS", builder.toString(), e);
                    }
                }
            });
		}
	}

	/**
	 * Prints at info priority through printInfo, under tag "e".
	 */
	public static void logErrorValues(Object... text) {
		if (disabled) {
			return;
		}
		if (enabled && minLevel <= 0) {
			printInfo("e", text);
		}
	}

	/**
	 * The body is only the timestamp from buildMessage(); the caller's tag is used, and a non-null
	 * exception supplies the stack trace.
	 */
	public static void logErrorTagged(final String tag, final Exception e) {
		if (disabled) {
			return;
		}
		if (enabled && minLevel == 0) {
			ThreadUtils.runOnSlowSingle(new Runnable() {
				@Override
				public void run() {
					final StringBuilder builder = buildMessage();
					if (e == null) {
						Log.e(tag, builder.toString());
					} else {
						Log.e(tag, builder.toString(), e);
					}
				}
			});
		}
	}

	public static void logErrorTag(String tag, Object... values) {
		if (disabled || !enabled) {
			return;
		}
		if (minLevel <= 0) {
			printErrorWithTag("eTag", tag, values);
		}
	}

	/**
	 * Gated by warningsEnabled rather than enabled, and logged at error priority under
	 * UNKNOWN_CLASS.
	 */
	public static void logWarningText(final String text) {
		if (disabled) {
			return;
		}
		if (warningsEnabled && minLevel == 0) {
			ThreadUtils.runOnSlowSingle(new Runnable() {
				@Override
                public void run() {
                    Log.e("UNKNOWN_CLASS", buildMessage(text).toString());
                }
            });
		}
	}

	/**
	 * Posts two independent tasks: the AppLogger record whenever not disabled, and the logcat
	 * print only when warningsEnabled and minLevel is 0.
	 */
	public static void logWarningThrowable(final Throwable e) {
		if (disabled) {
			return;
		}
        ThreadUtils.runOnSlowSingle(new Runnable() {
            @Override
            public void run() {
                AppLogger.getInstance().logThrowable(e);
            }
        });
        if (warningsEnabled && minLevel == 0) {
			ThreadUtils.runOnSlowSingle(new Runnable() {
				@Override
                public void run() {
                    Log.e("UNKNOWN_CLASS", buildMessage().toString(), e);
                }
            });
		}
	}

	/**
	 * Prints at info priority under tag "ee".
	 */
	public static void logWarnings(Object... text) {
		if (disabled) {
			return;
		}
		if (warningsEnabled && minLevel <= 0) {
			printInfo("ee", text);
		}
	}

	private static DateFormat getTimeFormat() {
		return timeFormat;
	}

	/**
	 * Gated by infoEnabled instead of enabled.
	 */
	public static void logInfo(Object... text) {
		if (disabled || !infoEnabled) {
			return;
		}
		if (minLevel <= 0) {
			printInfo("i", text);
		}
    }

    /**
     * The time, thread and stack trace are captured before posting, so they describe the caller
     * and not the thread that runs the task.
     */
    public static void logAtLevel(final int logLevel, final Object... messages) {
        if (disabled) {
            return;
        }
        if (L.level > logLevel) {
            final long time = System.currentTimeMillis();
            final Thread thread = Thread.currentThread();
            // stackTrace[0] is this method and [1] its direct caller, so [2] and [3] are the two
            // frames above that; through logLevelN they are the code that called logLevelN and
            // that code's caller.
            final StackTraceElement[] stackTrace = new Exception().getStackTrace();
            ThreadUtils.runOnSlowSingle(new Runnable() {
                @Override
                public void run() {
                    final String timeString = getTimeFormat().format(new Date(time));
                    // An argument list that ArrayUtils.isEmptyArray treats as empty gives an empty
                    // message; otherwise toStringLimited is given a limit of 300.
                    final String messageString = ArrayUtils.isEmptyArray(messages) ? "" : ArrayUtils.toStringLimited(300, messages);
                    final StringBuilder builder = new StringBuilder();
                    builder.append(thread.getId()).append('\t');
                    ExceptionsUtils.appendStackTraceElement(builder, stackTrace[2]);
                    builder.append("\n\t\t\t\t\t\t\t\t\t\t");
                    ExceptionsUtils.appendStackTraceElement(builder, stackTrace[3]);
                    builder.append(messageString).append('\t').append(timeString);
                    final String message = builder.toString();
                    // The tag carries the level, e.g. ru.valvonex.log.2, and the same line is also
                    // written to AppLogger.
                    Log.i("ru.valvonex.log." + logLevel, message);
                    AppLogger.getInstance().logMessage(message);
                }
            });
        }
	}

	/**
	 * Repeats logAtLevel's level check before calling it.
	 */
	public static void logLevel0(Object... messages) {
		if (level > 0) {
			L.logAtLevel(0, messages);
		}
	}

	public static void logLevel1(Object... messages) {
		if (level > 1) {
			L.logAtLevel(1, messages);
		}
	}

	public static void logLevel2(Object... messages) {
		if (level > 2) {
			L.logAtLevel(2, messages);
		}
	}

	public static void logLevel3(Object... messages) {
		if (level > 3) {
			L.logAtLevel(3, messages);
		}
	}

	public static void logLevel4(Object... messages) {
		if (level > 4) {
			L.logAtLevel(4, messages);
		}
	}

	public static void logLevel5(Object... messages) {
		if (level > 5) {
			L.logAtLevel(5, messages);
		}
	}

	public static void logLevel6(Object... messages) {
		if (level > 6) {
			L.logAtLevel(6, messages);
		}
	}

	public static void logLevel7(Object... messages) {
		if (level > 7) {
			L.logAtLevel(7, messages);
		}
	}
}

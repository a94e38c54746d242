package ru.valvonex.utils;

import java.io.PrintWriter;
import java.util.Collection;

/**
 * Запуск shell-команд.<br/>
 */
public final class ShellUtils {

    /**
     * Запускает команду {@code processes[0]} и построчно передаёт ей на вход остальные аргументы.<br/>
     * Возвращает строки вывода команды либо пустой массив при ошибке.
     *
     * @param processes команда и строки для её входного потока
     * @see #destroyIfAlive(Process)
     */
    public static String[] runCommand(final String... processes) {
        Process p = null;
        PrintWriter output = null;
        try {
            // exec(String) splits the command on whitespace, so only processes[0] is parsed as the
            // command line.
            p = Runtime.getRuntime().exec(processes[0]);
            if (processes.length > 1) {
                try {
                    output = new PrintWriter(p.getOutputStream());
                    for (int i = 1; i < processes.length; i++) {
                        output.println(processes[i]);
                    }
                    output.flush();
                } catch (Exception ignored) {
                } finally {
                    if (output != null) {
                        try {
                            // Closing stdin signals end of input, so a command that reads until
                            // EOF can finish and write its output.
                            output.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // Output is read only after stdin is closed, and the read waits until the command
            // closes its output.
            final Collection<String> rawOut = IoUtils.readLines(p.getInputStream(), true);
            return rawOut.toArray(new String[rawOut.size()]);
        } catch (Exception e) {
            // Any failure, including an empty processes array, gives an empty array instead of an
            // exception.
            return new String[0];
        } finally {
            destroyIfAlive(p);
        }
    }

    /**
     * Остановка процесса {@link Process}, если он еще выполняется.
     *
     * @param process процесс
     * @see Process#destroy()
     */
    private static void destroyIfAlive(final Process process) {
        if (process != null) {
            try {
                // exitValue throws IllegalThreadStateException only while the process is still
                // running, so only a live process is destroyed.
                process.exitValue();
            } catch (IllegalThreadStateException e) {
                try {
                    process.destroy();
                } catch (Exception ignore) {
                }
            }
        }
    }
}

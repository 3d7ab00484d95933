/*
 * Runs an external tool from a given working directory and streams everything it prints, character
 * by character, to a caller-supplied callback. `execute` picks the Windows or Unix executable name
 * by the `os.name` property and appends it to the directory path. It echoes the full command line
 * to the callback, splits the parameters into an argument array and hands off to `startProcess`.
 * `startProcess` merges stderr into stdout, pumps that single stream to the callback on a
 * background thread, waits for the process and reports success only for exit code 0.
 */
package com.badlogic.gdx.setup;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class Executor {
    public static boolean execute (File workingDir, String windowsExecutable, String unixExecutable, String parameters, CharCallback callback) {
        // A forward slash is used on every platform; the tool path is always absolute, resolved
        // from `workingDir`.
        String toolCmd = workingDir.getAbsolutePath() + "/";
        if (System.getProperty("os.name").contains("Windows"))
            toolCmd += windowsExecutable;
        else
            toolCmd += unixExecutable;

        String print = "Executing '" + toolCmd + " " + parameters + "'";
        for (int i = 0; i < print.length(); i++)
            callback.character(print.charAt(i));
        callback.character('\n');

        // A single space separates arguments, so no argument can itself contain a space; for
        // example "a b" becomes { tool, "a", "b" }.
        String[] params = parameters.split(" ");
        String[] command = new String[params.length + 1];
        command[0] = toolCmd;
        for (int i = 0; i < params.length; i++)
            command[i + 1] = params[i];

        return startProcess(command, workingDir, callback);
    }

    private static boolean startProcess (final String[] command, File workingDir, final CharCallback callback) {
        try {
            final ProcessBuilder pb = new ProcessBuilder(command);
            // Merging stderr into stdout lets the one reader thread below capture both streams in
            // their original interleaving.
            pb.redirectErrorStream(true);
            pb.directory(workingDir);
            final Process process = pb.start();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run () {
                    // A buffer size of 1 makes each character reach the callback as soon as the
                    // process emits it.
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()), 1);
                    while (true) {
                        try {
                            int c = in.read();
                            if (c == -1) break;
                            callback.character((char)c);
                        } catch (IOException e) {
                            break;
                        }
                    }
                }
            });
            // As a daemon, the reader thread cannot keep the JVM alive if the stream never reaches
            // end of file.
            thread.setDaemon(true);
            thread.start();
            process.waitFor();
            thread.interrupt();
            return process.exitValue() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static interface CharCallback {
        public void character (char c);
    }
}

/*
 * Runs Executor.execute on small shell scripts written into a JUnit temporary folder and checks
 * both its result and the text it passes to the callback. Each test writes a script with tool,
 * then calls execute with the folder, a .bat name, a .sh name, an argument string and a callback.
 * It then reads the collected text through output. The assertions expect the .sh script to run, so
 * the tests need /bin/sh.
 */
package com.badlogic.gdx.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExecutorTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A StringBuffer, because the callback may still be appending on another thread while the test
     * reads it.
     */
    private final StringBuffer out = new StringBuffer();

    private void tool(String name, String body) throws Exception {
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), ("#!/bin/sh\n" + body + "\n").getBytes("UTF-8"));
        // Without the execute bit the script cannot start, so the test stops here instead of at a
        // misleading execute result.
        assertTrue(f.setExecutable(true));
    }

    /**
     * Polls at most 100 times, 20 ms apart, so it waits about two seconds. If time runs out it
     * returns whatever has arrived, and the caller's assertion shows the mismatch.
     */
    private String output(String expectedEnd) throws Exception {
        // The reader thread is not joined: give late characters a moment to arrive.
        for (int i = 0; i < 100 && !out.toString().endsWith(expectedEnd); i++) Thread.sleep(20);
        return out.toString();
    }

    @Test
    public void echoesTheCommandStreamsOutputAndSucceedsOnExitZero() throws Exception {
        tool("tool.sh", "echo \"args:$#:$1:$2\"; echo oops >&2");
        // The script prints "args:$#:$1:$2", so "args:2:a:b" proves that "a b" arrives as two
        // arguments.
        boolean ok = Executor.execute(dir.getRoot(), "tool.bat", "tool.sh", "a b", out::append);
        assertTrue(ok);
        String tool = dir.getRoot().getAbsolutePath() + "/tool.sh";
        // A header naming the absolute script path and the arguments comes first. Stdout follows,
        // then stderr, both through the same callback and in the order the script wrote them.
        assertEquals("Executing '" + tool + " a b'\nargs:2:a:b\noops\n", output("oops\n"));
    }

    @Test
    public void failsOnNonZeroExitAndOnMissingTool() throws Exception {
        tool("fail.sh", "echo no; exit 3");
        // An exit code of 3 makes execute return false.
        assertFalse(Executor.execute(dir.getRoot(), "fail.bat", "fail.sh", "", out::append));
        // none.sh is never written, so execute returns false. The output is not checked, so the
        // callback discards it.
        assertFalse(Executor.execute(dir.getRoot(), "none.bat", "none.sh", "x", c -> { }));
    }

    @Test
    public void splitsOnSingleSpacesSoDoubleSpacesGiveEmptyArguments() throws Exception {
        tool("count.sh", "echo \"n=$#\"");
        // The string is split on each single space: "a  b" gives "a", "" and "b", so the script
        // sees $# as 3.
        assertTrue(Executor.execute(dir.getRoot(), "count.bat", "count.sh", "a  b", out::append));
        assertTrue(output("n=3\n").endsWith("n=3\n"));
    }
}

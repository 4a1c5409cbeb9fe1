/*
 * Checks DatabaseCopier's two line filters on files written into a JUnit temporary folder. One
 * filter keeps lines of 14 or more characters and the other keeps only lines longer than 14.
 */
package com.renvania.mx.eyevision;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.utils.DatabaseCopier;

/** The maintenance filter keeps the JSON lines of a check log and drops its time lines. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseCopierTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keepsJsonLinesAndDropsTimeLines() throws Exception {
        File log = folder.newFile("a.txt");
        // As FileLogUtils.writeCheck writes: "\r\n" + time + ":" + "\r\n" + json
        String text = "\r\n02:15:33:120:\r\n{\"list\":[1,2,3,4]}\r\n03:01:02:003:\r\n{\"key\":\"value\"}";
        Files.write(log.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // Each time line such as "02:15:33:120:" is 13 characters and the leading empty line is 0,
        // so only the two JSON lines reach 14 and survive.
        assertEquals(Arrays.asList("{\"list\":[1,2,3,4]}", "{\"key\":\"value\"}"), DatabaseCopier.readLinesAtLeast14Chars(log));

        Files.write(log.toPath(), "12345678901234\n123456789012345\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("12345678901234", "123456789012345"), DatabaseCopier.readLinesAtLeast14Chars(log));
        // The line of exactly 14 characters separates the two filters: the at-least variant keeps
        // it and the over variant drops it.
        assertEquals(Collections.singletonList("123456789012345"), DatabaseCopier.readLinesOver14Chars(log));
        // A file that does not exist gives an empty list instead of an exception.
        assertEquals(Collections.emptyList(), DatabaseCopier.readLinesOver14Chars(new File(folder.getRoot(), "none")));
    }
}

/*
 * Runs Compile on sources written into a JUnit temporary folder: a valid class must make start()
 * return true and leave Good.class beside its source, while a syntax error must make start(writer)
 * return false, write messages naming the file and leave no class file.
 */
package javautilities.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompileTest
{
    @Test
    void compilesAGoodFileAndReportsABadOne(@TempDir Path dir) throws Exception
    {
        File good = dir.resolve("Good.java").toFile();
        Files.writeString(good.toPath(), "public class Good { int x = 1; }\n");
        assertTrue(new Compile(new File[]{good}).start());
        assertTrue(dir.resolve("Good.class").toFile().isFile());
        
        File bad = dir.resolve("Bad.java").toFile();
        Files.writeString(bad.toPath(), "public class Bad { int x = ; }\n");
        StringWriter messages = new StringWriter();
        // Autoflush makes the messages reach the StringWriter before they are read.
        assertFalse(new Compile(new File[]{bad}).start(new PrintWriter(messages, true)));
        assertTrue(messages.toString().contains("Bad.java"), messages.toString());
        assertFalse(dir.resolve("Bad.class").toFile().exists());
    }
}

/*
 * Compiles a fixed set of source files with the platform's system Java compiler and reports
 * whether compilation succeeded. The constructor stores the files and looks up the compiler. Each
 * start call opens a standard file manager, runs one task that writes its diagnostics to the given
 * writer, then closes the manager.
 */
package javautilities.common;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
* <p>
* Utility for compiling files like javac would do in command line.
* </p>
*/
public class Compile
{
    JavaCompiler compiler;
    File[] files;
    public Compile(File[] f)
    {
        files = f;
        compiler = ToolProvider.getSystemJavaCompiler();
    }
    
    public boolean start() throws IOException
    {
        return start(new PrintWriter(System.out, true));
    }
    
    public boolean start(PrintWriter writer) throws IOException
    {
        StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null);
        
        Iterable i = fileManager.getJavaFileObjectsFromFiles(Arrays.asList(files));
        JavaCompiler.CompilationTask task =  compiler.getTask(writer, fileManager, null, null, null, i);
        // True only when every file compiled without errors.
        boolean result = task.call();
        fileManager.close();
        return result;
    }
    
    public static void main(String[] args) throws IOException
    {
        Compile c = new Compile(new File[]{new File(args[0])});
        System.out.println(c.start());
    }
}

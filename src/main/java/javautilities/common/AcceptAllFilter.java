package javautilities.common;

import java.io.File;
import java.io.FileFilter;

/**
 * A FileFilter that accepts all file names.
 */
final class AcceptAllFilter implements FileFilter{
/**
 * Accepts every file and directory, so nothing is filtered out.
 */
public boolean accept(File file){
        return true;
}
}

/*
 * Two JUnit tests build JULinkedList and JUTree straight from arrays, with no folder or jar behind
 * them, and compare what the objects hold with expected lists.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

/**
 * The installer's own copies of JULinkedList and JUTree, which Setup Maker packs into each jar.
 */
class InstallerRuntimeTest
{
    @Test
    void aListOfUrlsShowsFilePathsAndWebLinks() throws Exception
    {
        JULinkedList list = new JULinkedList(new URL[]{new URL("file:/a.htm"), new URL("http://example.com/b.htm")}, "Pages");
        // The lines field holds each row's shown text: a file URL shows only its path, while an
        // http URL shows in full.
        assertEquals(List.of("/a.htm", "http://example.com/b.htm"), List.of(list.lines));
    }
    
    @Test
    void anAddedRowKeepsItsPlaceAndAnEmptyTreeCopies()
    {
        // Each row is id, name, tick field, expand field and path; the tree reads the tick and
        // expand states from the lengths of those arrays.
        char[][][] rows = {
            {"0.0".toCharArray(), "a".toCharArray(), new char[1], new char[0], "a".toCharArray()},
            {"0.0.0".toCharArray(), "b".toCharArray(), new char[1], new char[2], "b".toCharArray()},
            {"0.1".toCharArray(), "c".toCharArray(), new char[1], new char[2], "c".toCharArray()}};
        // The images are given, as setup does, since the defaults are found only in the jar.
        ImageIcon[] images = new ImageIcon[6];
        Arrays.fill(images, new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)));
        JUTree tree = new JUTree("", true, 0, images, rows, false, false, null);
        // With 1 the new row lands after top-level node c (id 0.1), here the end, and takes 0.2
        // because 0.0 and 0.1 are in use.
        tree.addAt(1, "n".toCharArray());
        List<String> names = new ArrayList<>();
        for (char[][] entry : tree.getTree()) names.add(new String(entry[0]) + " " + new String(entry[1]));
        assertEquals(List.of("0.0 a", "0.0.0 b", "0.1 c", "0.2 n"), names);
        
        // A null cast to char[][][] picks the row-array constructor; no rows give an empty
        // getTree().
        assertEquals(0, new JUTree("", true, 0, images, (char[][][]) null, false, false, null).getTree().length);
    }
}

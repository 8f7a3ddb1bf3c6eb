/*
 * Tests JUTree built from a folder, from given rows in keyboard mode and from rows with default
 * images. Rows are read back with getPropertyAt(row, column): column 0 is a dotted id, 1 the name,
 * 2 the tick field, 3 the expand field and 4 a path. Tick and expand states are the lengths of
 * their arrays, compared with TICKED and EXPANDED. Clicks and key releases go straight to the
 * listener methods.
 */
package javautilities.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JUTreeTest
{
    @TempDir
    Path root;
    
    JUTree tree;
    
    int row(String name)
    {
        // The first row with this name wins, so the names used in each tree are unique.
        for (int i = 0; ; i++) if (new String(tree.getPropertyAt(i, 1)).equals(name)) return i;
    }
    
    boolean ticked(String name)
    {
        return tree.getPropertyAt(row(name), 2).length == JUTree.TICKED;
    }
    
    // With every node expanded, row r is drawn at y = 15 + 17 r; the expander sits at 19 px per
    // level, the name 10 px further right.
    void click(String name, boolean onExpander)
    {
        // Depth is the dot count: "0.0" splits into two parts, giving 1, so a top-level node's
        // expander is at x = 19 and its name at x = 34.
        int depth = new String(tree.getPropertyAt(row(name), 0)).split("\\.").length - 1;
        int x = depth * 19 + (onExpander ? 0 : 15);
        // The + 8 puts y near the middle of the 17 px row.
        tree.mouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, x, 15 + 17 * row(name) + 8, 1, false, MouseEvent.BUTTON1));
    }
    
    void key(int code)
    {
        tree.keyReleased(new KeyEvent(tree, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }
    
    @Test
    void aFolderTreeHasRowsIdsPathsTerminalsAndClicksThatCollapseAndTick() throws Exception
    {
        Files.createDirectories(root.resolve("a/b"));
        Files.createDirectories(root.resolve("d"));
        Files.writeString(root.resolve("a/tool.jar"), "x");
        Files.writeString(root.resolve("d/readme.txt"), "x");
        tree = new JUTree("Files", true, JUTree.NOT_TICKED, null, root.toFile());
        
        // Only folders are rows by default, and ids follow the nesting.
        assertEquals(3, tree.getNames().length);
        String a = new String(tree.getPropertyAt(row("a"), 0));
        assertEquals(a + ".0", new String(tree.getPropertyAt(row("b"), 0)));
        // A child's row directly follows its parent's.
        assertEquals(row("a") + 1, row("b"));
        assertEquals(root.resolve("a/b").toFile().getAbsolutePath(), new String(tree.getPropertyAt(row("b"), 4)));
        // Only tool.jar is listed, as a path from the root folder that starts with the separator;
        // d/readme.txt is not.
        assertArrayEquals(new String[]{File.separator + "a" + File.separator + "tool.jar"}, tree.getTerminals(null));
        
        // The expander collapses and expands a node, which hides and shows its child row.
        int height = tree.getPreferredSize().height;
        click("a", true);
        assertEquals(JUTree.NOT_EXPANDED, tree.getPropertyAt(row("a"), 3).length);
        // Collapsing a hides the single row b, so the height drops by one 17 px row.
        assertEquals(height - 17, tree.getPreferredSize().height);
        click("a", true);
        assertEquals(JUTree.EXPANDED, tree.getPropertyAt(row("a"), 3).length);
        assertEquals(height, tree.getPreferredSize().height);
        
        // A tick passes to the children, and so does an untick.
        click("a", false);
        // Ticking a reaches its child b but not its sibling d.
        assertEquals(List.of(true, true, false), List.of(ticked("a"), ticked("b"), ticked("d")));
        click("a", false);
        assertEquals(List.of(false, false, false), List.of(ticked("a"), ticked("b"), ticked("d")));
        
        // A ticked child ticks its parent.
        click("b", false);
        // After a was unticked above, ticking b alone ticks a again.
        assertEquals(List.of(true, true, false), List.of(ticked("a"), ticked("b"), ticked("d")));
    }
    
    @Test
    void spaceInKeyboardModeTicksTheFocusedRowBelowACollapsedNode()
    {
        char[][][] rows = {
            {"0.0".toCharArray(), "a".toCharArray(), new char[1], new char[0], "a".toCharArray()},
            {"0.0.0".toCharArray(), "b".toCharArray(), new char[1], new char[1], "b".toCharArray()},
            {"0.0.0.0".toCharArray(), "c".toCharArray(), new char[1], new char[2], "c".toCharArray()},
            {"0.0.1".toCharArray(), "e".toCharArray(), new char[1], new char[2], "e".toCharArray()},
            {"0.1".toCharArray(), "f".toCharArray(), new char[1], new char[2], "f".toCharArray()}};
        List<HyperlinkEvent> events = new ArrayList<>();
        // The listener collects one event per tick so the test can count them.
        tree = new JUTree("Rows", true, JUTree.NOT_TICKED, null, rows, true, true, events::add);
        
        // Down moves over the collapsed b without entering its hidden row c.
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_SPACE);
        assertEquals(JUTree.TICKED, tree.getPropertyAt(row("e"), 2).length);
        // In this tree ticking e leaves its parents b and a unticked.
        assertEquals(Arrays.asList(false, false, false, false), Arrays.asList(ticked("a"), ticked("b"), ticked("c"), ticked("f")));
        assertEquals(1, events.size());
        
        // Up from e goes back to b, again skipping the hidden c.
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_SPACE);
        assertEquals(JUTree.TICKED, tree.getPropertyAt(row("b"), 2).length);
    }
    
    @Test
    void aTreeOfGivenRowsPaintsItsLeavesAndTakesAnAddedRow()
    {
        char[][][] rows = {
            {"0.0".toCharArray(), "a".toCharArray(), new char[1], new char[0], "a".toCharArray()},
            {"0.0.0".toCharArray(), "b".toCharArray(), new char[1], new char[2], "b".toCharArray()},
            {"0.1".toCharArray(), "c".toCharArray(), new char[1], new char[2], "c".toCharArray()}};
        tree = new JUTree(rows);
        // With the default images and no FileView, leaves are painted without an icon.
        tree.setSize(tree.getPreferredSize());
        // The test only requires that painting completes without an exception.
        tree.paint(new BufferedImage(tree.getWidth(), tree.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
        
        // A row added at level 0 follows the rows of top-level node 0, with the next top-level id.
        int height = tree.getPreferredSize().height;
        // The new row goes after a and its child b, before c, with id 0.2 because 0.0 and 0.1 are
        // taken, so ids no longer follow row order.
        tree.addAt(0, "n".toCharArray());
        List<String> names = new ArrayList<>();
        for (char[][] entry : tree.getTree()) names.add(new String(entry[0]) + " " + new String(entry[1]));
        assertEquals(List.of("0.0 a", "0.0.0 b", "0.2 n", "0.1 c"), names);
        assertEquals(height + 17, tree.getPreferredSize().height);
    }
}

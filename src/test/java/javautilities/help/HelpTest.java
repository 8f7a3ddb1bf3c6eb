/*
 * Drives the help viewer through its fields on the Swing event thread: the index tree, the back,
 * forward and home buttons, the search tab with its result list, and link handling. Each test
 * opens the viewer as main does, and the AfterEach method disposes its dialog. Because the pane
 * loads pages in the background, page() polls until the pane shows the page at
 * history[historyIndex]. The last test runs the viewer in a child JVM and checks that closing its
 * window ends that process with status 0.
 */
package javautilities.help;

import static javautilities.setupmaker.Dialogs.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpTest
{
    help viewer;
    
    void onEdt(Runnable r) throws Exception
    {
        // invokeAndWait runs r on the event thread and blocks the test thread until it has
        // finished.
        SwingUtilities.invokeAndWait(r);
    }
    
    // The pane loads a page in the background and shows it when it is read.
    String page() throws Exception
    {
        String[] page = new String[1];
        // At most 100 tries 50 ms apart, about 5 seconds; if the pages never match, the last one
        // seen is returned and the caller's assertion reports the mismatch.
        for (int i = 0; i < 100; i++)
        {
            onEdt(() -> page[0] = new File(viewer.display.getPage().getPath()).getName());
            if (page[0].equals(new File(viewer.history[viewer.historyIndex].getPath()).getName())) break;
            Thread.sleep(50);
        }
        return page[0];
    }
    
    void click(Component c, int x, int y) throws Exception
    {
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }
    
    @AfterEach
    void close() throws Exception
    {
        // viewer is null when open() failed before assigning it.
        if (viewer != null) onEdt(() -> viewer.dialog.dispose());
    }
    
    /** As main starts it. */
    void open() throws Exception
    {
        // Building the viewer in one event-thread task means no test reads its fields half made.
        onEdt(() -> {
            viewer = new help();
            viewer.initialize("Help");
            viewer.createGUI();
        });
    }
    
    @Test
    void indexHistoryAndSearchShowThePages() throws Exception
    {
        open();
        assertEquals("help_main.htm", page());
        assertFalse(viewer.backward.isEnabled());
        
        // A click on a name in the index shows that page; the index rows are 17 px apart from y = 15.
        String[] names = viewer.index.getNames();
        int row = 0;
        while (!names[row].endsWith("building.htm")) row++;
        // x = 34 is where a depth-1 name starts (19 + 15), and the y is the middle of that row.
        click(viewer.index, 34, 15 + 17 * row + 8);
        assertEquals("building.htm", page());
        
        onEdt(() -> viewer.backward.doClick());
        assertEquals("help_main.htm", page());
        // At the first history entry backward is disabled; at the last, forward is.
        assertFalse(viewer.backward.isEnabled());
        onEdt(() -> viewer.forward.doClick());
        assertEquals("building.htm", page());
        assertFalse(viewer.forward.isEnabled());
        onEdt(() -> viewer.home.doClick());
        assertEquals("help_main.htm", page());
        
        // Only building.htm and help_main.htm hold both words, building.htm more often; the new
        // list is laid out in the search tab.
        onEdt(() -> {
            viewer.tabpane.setSelectedIndex(1);
            viewer.searchField.setText("Jar installer");
            viewer.search.doClick();
        });
        // An empty task runs only after the events queued by the search click, so the list is laid
        // out before it is measured.
        onEdt(() -> {});
        // 55 px: two results at 15 px each, plus 25 px.
        assertEquals(2 * 15 + 25, viewer.list.getPreferredSize().height);
        waitFor("the results to show", () -> !viewer.list.getVisibleRect().isEmpty());
        // Results are 15 px apart, so y = 25 hits the first, building.htm, and y = 40 the second,
        // help_main.htm.
        click(viewer.list, 5, 25);
        assertEquals("building.htm", page());
        click(viewer.list, 5, 40);
        assertEquals("help_main.htm", page());
        // The result clicks added history entries, so backward is enabled again.
        assertTrue(viewer.backward.isEnabled());
    }
    
    @Test
    void aLinkInThePageIsFollowedWhenClickedNotWhenPassedOver() throws Exception
    {
        open();
        assertEquals("help_main.htm", page());
        // The viewer measures the click from the press, at the real pointer.
        Point[] at = new Point[1];
        onEdt(() -> at[0] = viewer.display.getLocationOnScreen());
        // The Robot moves the real pointer 20 px into the pane; waitFor then waits until the
        // dialog reports it inside.
        new Robot().mouseMove(at[0].x + 20, at[0].y + 20);
        waitFor("the pointer", () -> viewer.dialog.getMousePosition() != null);
        // The event is null because the viewer takes the position from the pointer, not from the
        // event.
        onEdt(() -> viewer.mousePressed(null));
        URL link = help.class.getResource("helpfile/building.htm");
        
        onEdt(() -> {
            viewer.hyperlinkUpdate(new HyperlinkEvent(viewer.display, HyperlinkEvent.EventType.ENTERED, link));
            viewer.hyperlinkUpdate(new HyperlinkEvent(viewer.display, HyperlinkEvent.EventType.EXITED, link));
        });
        // ENTERED then EXITED loads nothing, so the history stays at its first entry.
        assertEquals(0, viewer.historyIndex);
        onEdt(() -> {
            viewer.hyperlinkUpdate(new HyperlinkEvent(viewer.display, HyperlinkEvent.EventType.ENTERED, link));
            // ACTIVATED after ENTERED, with the pointer still where it was pressed, follows the
            // link.
            viewer.hyperlinkUpdate(new HyperlinkEvent(viewer.display, HyperlinkEvent.EventType.ACTIVATED, link));
        });
        assertEquals("building.htm", page());
    }
    
    @Test
    void startedOnItsOwnTheViewerEndsWhenItsWindowCloses(@TempDir Path dir) throws Exception
    {
        // Both class folders come from the loaded classes, so the child JVM can find help and
        // Standalone.
        String classes = new File(help.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String tests = new File(HelpTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        File log = dir.resolve("help.log").toFile();
        // The child uses the java launcher of the JVM running this test.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", classes + File.pathSeparator + tests, Standalone.class.getName())
            .redirectErrorStream(true).redirectOutput(log).start();
        boolean ended = p.waitFor(1, TimeUnit.MINUTES);
        // A child still running after a minute is killed, and the assertion below fails.
        if (!ended) p.destroyForcibly();
        // Standalone exits with 1 if it is still alive 10 s after the close, so status 0 means
        // closing the window ended the JVM.
        assertTrue(ended && p.exitValue() == 0, Files.readString(log.toPath()));
    }
    
    /** Test main, run in a child JVM: starts the viewer as its users do, then closes its window. */
    public static class Standalone
    {
        public static void main(String[] args) throws Exception
        {
            // The argument "Help" matches the initialize("Help") call in open().
            help.main(new String[]{"Help"});
            JDialog[] shown = new JDialog[1];
            waitFor("the viewer", () -> {
                // The first showing JDialog found is taken as the viewer's window.
                for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) shown[0] = (JDialog) w;
                return shown[0] != null;
            });
            // A WINDOW_CLOSING event stands for a press of the window's close button.
            SwingUtilities.invokeAndWait(() -> shown[0].dispatchEvent(new WindowEvent(shown[0], WindowEvent.WINDOW_CLOSING)));
            Thread.sleep(10000);
            System.out.println("the viewer did not exit");
            System.exit(1);
        }
    }
}

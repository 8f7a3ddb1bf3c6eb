package javautilities.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HelpTest
{
    help viewer;
    
    void onEdt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }
    
    // The pane loads a page in the background and shows it when it is read.
    String page() throws Exception
    {
        String[] page = new String[1];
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
        onEdt(() -> viewer.dialog.dispose());
    }
    
    @Test
    void indexHistoryAndSearchShowThePages() throws Exception
    {
        // As main starts it.
        onEdt(() -> {
            viewer = new help();
            viewer.initialize("Help");
            viewer.createGUI();
        });
        assertEquals("help_main.htm", page());
        assertFalse(viewer.backward.isEnabled());
        
        // A click on a name in the index shows that page; the index rows are 17 px apart from y = 15.
        String[] names = viewer.index.getNames();
        int row = 0;
        while (!names[row].endsWith("building.htm")) row++;
        click(viewer.index, 34, 15 + 17 * row + 8);
        assertEquals("building.htm", page());
        
        onEdt(() -> viewer.backward.doClick());
        assertEquals("help_main.htm", page());
        assertFalse(viewer.backward.isEnabled());
        onEdt(() -> viewer.forward.doClick());
        assertEquals("building.htm", page());
        assertFalse(viewer.forward.isEnabled());
        onEdt(() -> viewer.home.doClick());
        assertEquals("help_main.htm", page());
        
        // Only building.htm and help_main.htm hold both words, building.htm more often.
        onEdt(() -> {
            viewer.searchField.setText("Jar installer");
            viewer.search.doClick();
        });
        onEdt(() -> {});
        assertEquals(2 * 15 + 25, viewer.list.getPreferredSize().height);
        click(viewer.list, 5, 25);
        assertEquals("building.htm", page());
        click(viewer.list, 5, 40);
        assertEquals("help_main.htm", page());
        assertTrue(viewer.backward.isEnabled());
    }
}

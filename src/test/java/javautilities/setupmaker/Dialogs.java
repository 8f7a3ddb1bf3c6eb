package javautilities.setupmaker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the dialogs of Setup Maker and of the installer as a person would, from a thread other
 * than the event thread, since the dialogs are modal.
 */
public class Dialogs
{
    public static void onEdt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }
    
    /** Runs r on the event thread without waiting, for presses that open a modal dialog. */
    public static void later(Runnable r)
    {
        SwingUtilities.invokeLater(r);
    }
    
    public static void waitFor(String what, BooleanSupplier condition) throws Exception
    {
        for (int i = 0; i < 400; i++)
        {
            boolean[] met = new boolean[1];
            onEdt(() -> met[0] = condition.getAsBoolean());
            if (met[0]) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
    
    /** The showing dialog with this title, once it shows. */
    public static JDialog dialog(String title) throws Exception
    {
        JDialog[] found = new JDialog[1];
        waitFor("dialog " + title, () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) found[0] = (JDialog) w;
            return found[0] != null;
        });
        return found[0];
    }
    
    /** Presses the button of that text in the dialog of that title, and waits until it closes. */
    public static void press(String title, String button) throws Exception
    {
        JDialog d = dialog(title);
        onEdt(() -> find(d, AbstractButton.class, b -> button.equals(b.getText())).doClick());
        waitFor("dialog " + title + " to close", () -> !d.isShowing());
    }
    
    /** Presses Escape in the question dialog d. */
    public static void escape(JDialog d)
    {
        JOptionPane pane = find(d, JOptionPane.class, p -> true);
        pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
    }
    
    /** Picks f in the file chooser that shows next, as a double click on it would. */
    public static void choose(File f) throws Exception
    {
        JFileChooser[] chooser = new JFileChooser[1];
        waitFor("a file chooser", () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && (chooser[0] = find(w, JFileChooser.class, c -> true)) != null) return true;
            return false;
        });
        onEdt(() -> {
            chooser[0].setSelectedFile(f);
            chooser[0].approveSelection();
        });
        waitFor("the file chooser to close", () -> !chooser[0].isShowing());
    }
    
    public static <T> T find(Component c, Class<T> type, java.util.function.Predicate<T> which)
    {
        if (type.isInstance(c) && which.test(type.cast(c))) return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
            {
                T t = find(child, type, which);
                if (t != null) return t;
            }
        return null;
    }
}
